/*
 * Holds one status snapshot of a power logger (battery level, session state, study type, topology)
 * as strings, tied to a parent measurement-detail row by powerMeasDetailId. The same seven fields
 * are carried through several formats: Android Parcel and Intent/Bundle extras, a length-prefixed
 * binary stream, SQLite rows via ContentValues and Cursor, and JSON written with
 * android.util.JsonWriter and read with a Jackson parser. Each pair of writer and reader must list
 * the fields in the same order, because neither the parcel nor the stream carries field names.
 * Rows are keyed by powerLoggerStatusId, and lists are fetched by the parent id.
 */
package com.syrirel.database;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.syrirel.deviceService.Fluke173x.Fluke173xData;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.LocalOnly;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.managedobject.ReferenceField;

import java.io.DataInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Subclass of the managed-object base; getTableName, getByteBuffer and writeBuffer used below come
 * from that base.
 */
public class Fluke173xStatus extends com.dorvalia.managedobject.ManagedObject  {

	/**
	 * The column name here matches the string used in every SQL where clause, cursor lookup and
	 * JSON key below, so renaming one means renaming all of them.
	 */
	@FieldName("powerLoggerStatusId")
	@PrimaryKey
	public String statusId;
	@FieldName("battery_level")
	public String batteryLevel;
    @FieldName("session_state")
    public String sessionState;
    @FieldName("study_type")
    public String studyType;
    @FieldName("topology")
    public String topology;

    /**
     * The parent link is written to SQLite by insertIntoDatabase and carried in parcels, streams
     * and JSON input, but writeJson never emits it.
     */
    @LocalOnly
    @FieldName("powerMeasDetailId")
    @ReferenceField("PowerMeasurementDetail.powerMeasDetailId")
    public String powerMeasDetailId;

    /**
     * Stays 0 unless set by a reader or by other code; writeJson treats 0 as absent and omits it.
     */
    @FieldName("createdDate")
    public long createdDate;

	public Fluke173xStatus() {
	}

	// Construct a Fluke173xStatus from the values in a DeviceStatus
	public Fluke173xStatus(Fluke173xData.DeviceStatus status, String powerMeasDetailId) {
		// Every status built from device data gets a fresh random UUID, so two snapshots of
		// identical readings still become separate rows.
		statusId = java.util.UUID.randomUUID().toString();
		// Each reading's numeric value is stored as its decimal string, for example a battery
		// value of 87 becomes "87"; createdDate keeps its default of 0 here.
		batteryLevel = String.valueOf(status.getBatteryLevel().getValue());
		sessionState = String.valueOf(status.getSessionState().getValue());
		studyType = String.valueOf(status.getStudyType().getValue());
		topology = String.valueOf(status.getTopology().getValue());
		this.powerMeasDetailId = powerMeasDetailId;
	}

	public Fluke173xStatus(Cursor c) throws com.dorvalia.exceptions.ManagedObjectTypeException, IllegalAccessException {
		// Reads columns by name, so the cursor must include all seven columns listed by
		// getFieldNames.
		readFromCursor(c);
	}

	public Fluke173xStatus(Parcel in) {
		readFromParcel(in);
	}

	/**
	 * The order of writes here must match readFromParcel exactly, since a Parcel is read back
	 * positionally.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(statusId);
		dest.writeString(batteryLevel);
		dest.writeString(sessionState);
		dest.writeString(studyType);
		dest.writeString(topology);
		dest.writeString(powerMeasDetailId);
		dest.writeLong(createdDate);
	}

	// Static method to extract a Fluke173xStatus from an intent.
	public static Fluke173xStatus getExtra(Intent intent, String intentKey) {
		// getBundleExtra returns null when the key is missing, and the next line would then throw,
		// so callers must have stored a Bundle under intentKey.
		Bundle b = intent.getBundleExtra(intentKey);
		// A single object is expected under the key "data" inside the Bundle; list variants use
		// "list".
		return b.getParcelable("data");
	}
	// Static method to extract a List<Fluke173xStatus> from an Intent.
	public static ArrayList<Fluke173xStatus> getListExtra(Intent intent, String intentKey) {
		Bundle b = intent.getBundleExtra(intentKey);
		return b.getParcelableArrayList("list");
	}

	@Override
	public void readFromParcel(Parcel in) {
        // Reads the fields in the same order that writeToParcel wrote them: six strings, then the
        // long.
        this.statusId = in.readString();
		this.batteryLevel = in.readString();
        this.sessionState = in.readString();
        this.studyType = in.readString();
        this.topology = in.readString();
		this.powerMeasDetailId = in.readString();
        this.createdDate = in.readLong();
	}
	// Static method to extract a Fluke173xStatus from a Bundle
	public static Fluke173xStatus staticReadFromBundle(Bundle b) throws IllegalAccessException {
		return b.getParcelable("data");
	}
	// Static method to read a List<Fluke173xStatus> from a Bundle
	public static List<Fluke173xStatus> readListFromBundle(Bundle b) throws IllegalAccessException {
		return b.getParcelableArrayList("list");
	}
	/**
	 * Android requires this static CREATOR for Parcelable types; getParcelable and
	 * getParcelableArrayList above use it to rebuild objects through the Parcel constructor.
	 */
	public static final Parcelable.Creator<Fluke173xStatus> CREATOR =
			new Parcelable.Creator<Fluke173xStatus>() {
				public Fluke173xStatus createFromParcel(Parcel in) {
					return new Fluke173xStatus(in);
				}

				public Fluke173xStatus[] newArray(int size) {
					return new Fluke173xStatus[size];
				}
			};


	/**
	 * Reads the layout produced by writeToStream: six fields, each a 4-byte length followed by
	 * that many bytes, then an 8-byte createdDate.
	 */
	public void readFromStream(InputStream is) throws Exception {
		byte buf_b[] = null;
		ByteBuffer buf = null;
		int len = 0;

		buf = getByteBuffer(4);
		// Wrapping the same stream in a new DataInputStream each time consumes no extra bytes,
		// because DataInputStream does not buffer; readFully throws EOFException if the stream
		// ends first.
		new DataInputStream(is).readFully(buf.array(), 0, 4);
		len = buf.getInt();
		// Only a positive length yields a string, so both the -1 null marker and an empty string
		// (length 0) read back as null.
		if (len > 0) {
			buf_b = new byte[len];
			new DataInputStream(is).readFully(buf_b);
			// Decodes with the platform default charset, which matches the getBytes call in
			// writeToStream.
			statusId = new String(buf_b);
		} else {
			statusId = null;
		}

		buf = getByteBuffer(4);
		new DataInputStream(is).readFully(buf.array(), 0, 4);
		len = buf.getInt();
		if (len > 0) {
			buf_b = new byte[len];
			new DataInputStream(is).readFully(buf_b);
			batteryLevel = new String(buf_b);
		} else {
			batteryLevel = null;
		}

		buf = getByteBuffer(4);
		new DataInputStream(is).readFully(buf.array(), 0, 4);
		len = buf.getInt();
		if (len > 0) {
			buf_b = new byte[len];
			new DataInputStream(is).readFully(buf_b);
			sessionState = new String(buf_b);
		} else {
			sessionState = null;
		}

		buf = getByteBuffer(4);
		new DataInputStream(is).readFully(buf.array(), 0, 4);
		len = buf.getInt();
		if (len > 0) {
			buf_b = new byte[len];
			new DataInputStream(is).readFully(buf_b);
			studyType = new String(buf_b);
		} else {
			studyType = null;
		}

		buf = getByteBuffer(4);
		new DataInputStream(is).readFully(buf.array(), 0, 4);
		len = buf.getInt();
		if (len > 0) {
			buf_b = new byte[len];
			new DataInputStream(is).readFully(buf_b);
			topology = new String(buf_b);
		} else {
			topology = null;
		}

		buf = getByteBuffer(4);
		new DataInputStream(is).readFully(buf.array(), 0, 4);
		len = buf.getInt();
		if (len > 0) {
			buf_b = new byte[len];
			new DataInputStream(is).readFully(buf_b);
			powerMeasDetailId = new String(buf_b);
		} else {
			powerMeasDetailId = null;
		}

		// The trailing long takes 8 bytes, read the same way as the length prefixes.
		buf = getByteBuffer(8);
		new DataInputStream(is).readFully(buf.array(), 0, 8);
		createdDate = buf.getLong();
	}

	/**
	 * Writes each string as a 4-byte byte count followed by its bytes, or just -1 when null; for
	 * example batteryLevel "87" takes 4 + 2 = 6 bytes, and the stream ends with the 8-byte
	 * createdDate.
	 */
	public void writeToStream(OutputStream os) throws Exception {
		byte buf_b[] = null;
		ByteBuffer buf = null;
		ByteBuffer nullBuf = null;

		// statusId
		if (statusId != null) {
			// getBytes uses the platform default charset, so the length prefix counts bytes, not
			// characters.
			buf_b = statusId.getBytes();
			int len = buf_b.length;
			buf = getByteBuffer(4);
			buf.putInt(len);
			writeBuffer(os, buf);
			os.write(buf_b);
		} else {
			nullBuf = getByteBuffer(4);
			nullBuf.putInt(-1);
			writeBuffer(os, nullBuf);
		}

		// batteryLevel
		if (batteryLevel != null) {
			buf_b = batteryLevel.getBytes();
			int len = buf_b.length;
			buf = getByteBuffer(4);
			buf.putInt(len);
			writeBuffer(os, buf);
			os.write(buf_b);
		} else {
			nullBuf = getByteBuffer(4);
			nullBuf.putInt(-1);
			writeBuffer(os, nullBuf);
		}

		// sessionState
		if (sessionState != null) {
			buf_b = sessionState.getBytes();
			int len = buf_b.length;
			buf = getByteBuffer(4);
			buf.putInt(len);
			writeBuffer(os, buf);
			os.write(buf_b);
		} else {
			nullBuf = getByteBuffer(4);
			nullBuf.putInt(-1);
			writeBuffer(os, nullBuf);
		}

		// studyType
		if (studyType != null) {
			buf_b = studyType.getBytes();
			int len = buf_b.length;
			buf = getByteBuffer(4);
			buf.putInt(len);
			writeBuffer(os, buf);
			os.write(buf_b);
		} else {
			nullBuf = getByteBuffer(4);
			nullBuf.putInt(-1);
			writeBuffer(os, nullBuf);
		}

		// topology
		if (topology != null) {
			buf_b = topology.getBytes();
			int len = buf_b.length;
			buf = getByteBuffer(4);
			buf.putInt(len);
			writeBuffer(os, buf);
			os.write(buf_b);
		} else {
			nullBuf = getByteBuffer(4);
			nullBuf.putInt(-1);
			writeBuffer(os, nullBuf);	// negative length means null
		}

		// powerMeasDetailId
		if (powerMeasDetailId != null) {
			buf_b = powerMeasDetailId.getBytes();
			int len = buf_b.length;
			buf = getByteBuffer(4);
			buf.putInt(len);
			writeBuffer(os, buf);
			os.write(buf_b);
		} else {
			nullBuf = getByteBuffer(4);
			nullBuf.putInt(-1);
			writeBuffer(os, nullBuf);	// negative length means null
		}

		buf = getByteBuffer(8);
		buf.putLong(createdDate);
		writeBuffer(os, buf);
	}

	/**
	 * Puts six of the seven columns; powerMeasDetailId is not written here, so callers that need
	 * it in the row must add it themselves, as insertIntoDatabase does.
	 */
	public void writeContentValues(ContentValues values) throws IllegalAccessException, com.dorvalia.exceptions.ManagedObjectTypeException {
		values.put("powerLoggerStatusId", this.statusId);
		values.put("battery_level", this.batteryLevel);
		values.put("session_state", this.sessionState);
		values.put("study_type", this.studyType);
		values.put("topology", this.topology);
		values.put("createdDate", this.createdDate);
	}

	public void insertIntoDatabase(android.database.sqlite.SQLiteDatabase db, String powerMeasDetailId) throws Exception {

		ContentValues cv = new ContentValues();
		// Updates the in-memory parent link first, so this object matches the row it is about to
		// write.
		this.powerMeasDetailId = powerMeasDetailId;
		this.writeContentValues(cv);
		cv.put("powerMeasDetailId", powerMeasDetailId);
		String tableName = this.getTableName();
		// CONFLICT_REPLACE means inserting a status whose powerLoggerStatusId already exists
		// replaces the old row instead of failing.
		db.insertWithOnConflict(tableName, null, cv, SQLiteDatabase.CONFLICT_REPLACE);

	}

	public void updateInDatabase(android.database.sqlite.SQLiteDatabase db,
								 boolean insertIfNotExist, boolean fRecursive) throws Exception {

		ContentValues cv = new ContentValues();
		this.writeContentValues(cv);
		String tableName = this.getTableName();
		String where = "powerLoggerStatusId = ?";
		String whereArgs[] = { this.statusId };
		// Updates only the row whose primary key equals statusId; the returned count is 0 when no
		// such row exists.
		int updated = db.update(tableName, cv, where, whereArgs);
		// Inserting on a miss turns this into an upsert when insertIfNotExist is true.
		if (updated == 0 && insertIfNotExist)
			insertIntoDatabase(db);

	}

	/**
	 * Looks up by the parent's id rather than by statusId, and loads only the first matching row;
	 * returns false and leaves the fields untouched when the parent has no status rows.
	 */
	public boolean readFromDatabase(android.database.sqlite.SQLiteDatabase db,
									PowerMeasurementDetail moParent,
									boolean returnDeleted) throws Exception {

		String tableName = this.getTableName();
		String fieldNames[] = this.getFieldNames(false);
		String selection = "powerMeasDetailId = ?";
		String selectionArgs[] = { moParent.powerMeasDetailId };
		Cursor c = db.query(tableName, fieldNames, selection, selectionArgs, null, null, null, null);
		try {
			// moveToFirst on an empty cursor leaves it after the last row, which the next check
			// detects.
			c.moveToFirst();
			if (c.isAfterLast()) {	// empty cursor
				return false;
			}
			this.readFromCursor(c, db, returnDeleted);
		} finally {
			c.close();
		}
		return true;
	}

	/**
	 * Collects every status row belonging to the given parent, one object per row, in the order
	 * the query returns them.
	 */
	protected static List<Fluke173xStatus> readListFromDatabase(SQLiteDatabase db,
																PowerMeasurementDetail moParent,
																boolean returnDeleted) throws Exception {

		List<Fluke173xStatus> moList = new ArrayList<Fluke173xStatus>();
		Fluke173xStatus mo = new Fluke173xStatus();
		String tableName = mo.getTableName();
		String fieldNames[] = mo.getFieldNames(false);
		String selection = "powerMeasDetailId = ?";
		String selectionArgs[] = { moParent.powerMeasDetailId };
		Cursor c = db.query(tableName, fieldNames, selection, selectionArgs, null, null, null, null);
		try {
			c.moveToFirst();
			while (!c.isAfterLast()) {
				mo.readFromCursor(c, db, returnDeleted);
				moList.add(mo);
				// A new object is needed after each add because the list holds references; reusing
				// mo would leave every entry pointing at the last row read.
				mo = new Fluke173xStatus();
				c.moveToNext();
			}
		} finally {
			c.close();
		}
		return moList;
	}

	/**
	 * The selection string is passed as-is with no arguments, so any values in it must already be
	 * written into the SQL text.
	 */
	public static List<Fluke173xStatus> readListFromDatabase(android.database.sqlite.SQLiteDatabase db,
															  String selection1,
															  boolean returnDeleted) throws Exception {

		Fluke173xStatus mo = new Fluke173xStatus();
		List<Fluke173xStatus> moList = new ArrayList<Fluke173xStatus>();
		String tableName = mo.getTableName();
		String fieldNames[] = mo.getFieldNames(false);
		String selection = selection1;
		Cursor c = db.query(tableName, fieldNames, selection, null, null, null, null, null);
		try {
			c.moveToFirst();
			while (!c.isAfterLast()) {
				mo.readFromCursor(c, db, returnDeleted);
				moList.add(mo);
				mo = new Fluke173xStatus();
				c.moveToNext();
			}
		} finally {
			c.close();
		}
		return moList;
	}

	public static List<Fluke173xStatus>  selectListFromDatabase(android.database.sqlite.SQLiteDatabase db,
																String sql,
																String selectionArgs[],
																boolean returnDeleted) throws Exception {

		Fluke173xStatus mo = new Fluke173xStatus();
		List<Fluke173xStatus> moList = new ArrayList<Fluke173xStatus>();
		mo.getTableName();
		mo.getFieldNames(false);
		// The caller's SQL must return columns named like those in getFieldNames, since
		// readFromCursor looks each one up by name.
		Cursor c = db.rawQuery(sql, selectionArgs);
		try {
			c.moveToFirst();
			while (!c.isAfterLast()) {
				mo.readFromCursor(c, db, returnDeleted);
				moList.add(mo);
				mo = new Fluke173xStatus();
				c.moveToNext();
			}
		} finally {
			c.close();
		}
		return moList;
	}

	public boolean deleteFromDatabase(SQLiteDatabase db)
			throws IllegalAccessException,
			com.dorvalia.exceptions.ManagedObjectTypeException {
		String tableName = getTableName();
		String whereClause = "powerLoggerStatusId = ?";
		String whereArgs[] = { statusId };

		// Deletes by primary key; the result is true only when exactly one row was removed, so an
		// already-deleted status yields false.
		int numDeleted = db.delete(tableName, whereClause, whereArgs);
		return (numDeleted == 1);
	}

	/**
	 * Always returns the same seven column names regardless of fDeep; the queries use this list as
	 * the projection.
	 */
	public String[] getFieldNames(boolean fDeep) {
		String fieldNames[] =
				{"powerLoggerStatusId", "battery_level", "session_state",
						"study_type", "topology", "powerMeasDetailId",
						"createdDate"};
		return fieldNames;
	}

	public void readFromCursor(Cursor c) throws com.dorvalia.exceptions.ManagedObjectTypeException {
		// Looks columns up by name, so the projection order in getFieldNames does not matter here.
		statusId = c.getString(c.getColumnIndex("powerLoggerStatusId"));
		batteryLevel = c.getString(c.getColumnIndex("battery_level"));
		sessionState = c.getString(c.getColumnIndex("session_state"));
		studyType = c.getString(c.getColumnIndex("study_type"));
		topology = c.getString(c.getColumnIndex("topology"));
		powerMeasDetailId = c.getString(c.getColumnIndex("powerMeasDetailId"));
		createdDate = c.getLong(c.getColumnIndex("createdDate"));
	}

	/**
	 * Writes a flat object with null strings skipped; powerMeasDetailId is never included, and
	 * createdDate only when non-zero.
	 */
	public void writeJson(android.util.JsonWriter jw) throws IllegalAccessException, java.io.IOException, com.dorvalia.exceptions.ManagedObjectTypeException {
		jw.beginObject();
		if (statusId != null) {
			jw.name("powerLoggerStatusId");
			jw.value(statusId);
		}
		if (batteryLevel != null) {
			jw.name("battery_level");
			jw.value(batteryLevel);
		}
		if (sessionState != null) {
			jw.name("session_state");
			jw.value(sessionState);
		}
		if (studyType != null) {
			jw.name("study_type");
			jw.value(studyType);
		}
		if (topology != null) {
			jw.name("topology");
			jw.value(topology);
		}
		if (createdDate != 0) {
			jw.name("createdDate");
			jw.value(createdDate);
		}
		jw.endObject();

	}

	/**
	 * Fills fields from the next JSON object; fStarted is true when the caller has already
	 * consumed its START_OBJECT, so depth starts at 1. Returns false only when the first token is
	 * a JSON null, and true once the object closes.
	 */
	public boolean readFromJson(com.fasterxml.jackson.core.JsonParser jParser,
								boolean fStarted) throws java.text.ParseException, com.dorvalia.exceptions.ManagedObjectTypeException, java.io.IOException {
		com.fasterxml.jackson.core.JsonToken jsonToken = null;
		String fieldName = null;

		boolean result = false;
		int objectDepth = 0;
		int arrayDepth = 0;
		boolean firstToken = true;
		if (fStarted) { objectDepth++; }

		while (true) {
			jsonToken = jParser.nextToken();
			// A top-level null means there is no object to read, so no field is touched.
			if (firstToken && jsonToken == com.fasterxml.jackson.core.JsonToken.VALUE_NULL) {
				return result;
			}
			firstToken = false;
			// Only keys at depth 1 outside arrays belong to this object; keys inside nested
			// objects or arrays are skipped by the depth counting below.
			if (jsonToken == com.fasterxml.jackson.core.JsonToken.FIELD_NAME && objectDepth == 1 && arrayDepth == 0) {
				fieldName = jParser.getText();
				if (fieldName.equals("powerLoggerStatusId")) {
					// Each recognised key advances one token to its value; an unrecognised key's
					// value is left for the next loop pass, where a nested object or array only
					// moves the counters.
					jsonToken = jParser.nextToken();
					statusId = jParser.getText();
				} else if (fieldName.equals("battery_level")) {
					jsonToken = jParser.nextToken();
					batteryLevel = jParser.getText();
				} else if (fieldName.equals("session_state")) {
					jsonToken = jParser.nextToken();
					sessionState = jParser.getText();
				} else if (fieldName.equals("study_type")) {
					jsonToken = jParser.nextToken();
					studyType = jParser.getText();
				} else if (fieldName.equals("topology")) {
					jsonToken = jParser.nextToken();
					topology = jParser.getText();
				} else if (fieldName.equals("powerMeasDetailId")) {
					jsonToken = jParser.nextToken();
					powerMeasDetailId = jParser.getText();
				} else if (fieldName.equals("createdDate")) {
					jsonToken = jParser.nextToken();
					// createdDate is read as a number, while every other field is read with
					// getText, so numeric JSON values for them are kept as their text.
					createdDate = jParser.getLongValue();
				}
  			} else if (jsonToken == com.fasterxml.jackson.core.JsonToken.START_OBJECT) {
			  objectDepth++;
			} else if (jsonToken == com.fasterxml.jackson.core.JsonToken.END_OBJECT) {
			  objectDepth--;
			} else if (jsonToken == com.fasterxml.jackson.core.JsonToken.START_ARRAY) {
			  arrayDepth++;
			} else if (jsonToken == com.fasterxml.jackson.core.JsonToken.END_ARRAY) {
			  arrayDepth--;
			}

			// Stop when we hit the end object.
			if ((jsonToken == com.fasterxml.jackson.core.JsonToken.END_OBJECT ||
							jsonToken == com.fasterxml.jackson.core.JsonToken.END_ARRAY) &&
					objectDepth == 0 && arrayDepth == 0) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * Reads objects until the closing bracket; the opening START_ARRAY and any non-object tokens
	 * are passed over, so an input of [{...},{...}] yields two objects.
	 */
	public static List<Fluke173xStatus> readArrayFromJson(com.fasterxml.jackson.core.JsonParser jParser) throws com.dorvalia.exceptions.ManagedObjectTypeException, com.fasterxml.jackson.core.JsonParseException, java.io.IOException, java.text.ParseException {
		com.fasterxml.jackson.core.JsonToken jsonToken = null;

		List<Fluke173xStatus> moList = new ArrayList<Fluke173xStatus>();
		while (true) {
			jsonToken = jParser.nextToken();
			if (jsonToken == com.fasterxml.jackson.core.JsonToken.START_OBJECT) {
				Fluke173xStatus mo = new Fluke173xStatus();
				// Passing true tells readFromJson that this START_OBJECT is already consumed, so
				// it stops at the matching END_OBJECT and leaves the parser positioned for the
				// next element.
				mo.readFromJson(jParser, true);
				moList.add(mo);
			}
			// A JSON null in place of the array, or the closing bracket, ends the loop; an empty
			// array returns an empty list.
			if (jsonToken == com.fasterxml.jackson.core.JsonToken.VALUE_NULL || jsonToken == com.fasterxml.jackson.core.JsonToken.END_ARRAY) break;
		}
		return moList;

	}

	public Fluke173xStatus newObject() {
		Fluke173xStatus result = null;
		// Creates an instance of the runtime class through its no-arg constructor; if that fails
		// the stack trace is printed and null is returned.
		try { result = (Fluke173xStatus)this.getClass().newInstance(); } catch (Exception ex) { ex.printStackTrace(); }
		return result;
	}

	/**
	 * Loads the same seven columns by name as the one-argument readFromCursor; the list readers
	 * call this form.
	 */
	public void readFromCursor(Cursor c, SQLiteDatabase db, boolean returnDeleted) throws Exception {
        statusId = c.getString(c.getColumnIndex("powerLoggerStatusId"));
        batteryLevel = c.getString(c.getColumnIndex("battery_level"));
        sessionState = c.getString(c.getColumnIndex("session_state"));
        studyType = c.getString(c.getColumnIndex("study_type"));
        topology = c.getString(c.getColumnIndex("topology"));
        powerMeasDetailId = c.getString(c.getColumnIndex("powerMeasDetailId"));
        createdDate = c.getLong(c.getColumnIndex("createdDate"));
	}

}
