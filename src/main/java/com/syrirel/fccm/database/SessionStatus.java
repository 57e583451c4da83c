/*
 * Holds the end state of one session, keyed by sessionId, and moves it between SQLite rows,
 * Parcels, Intent extras, a length-prefixed binary stream and JSON. Every format carries the same
 * six values in the same order: sessionId, sessionEndTime, endRequestorId, objectStatusId,
 * modelName, isForceEnded. The keys written by writeContentValues are the column names that both
 * readFromCursor variants read and that getFieldNames lists, so renaming a field means changing it
 * in all of them. updateInDatabase and deleteFromDatabase match rows on sessionId, while
 * insertIntoDatabase replaces any row that conflicts.
 */
package com.syrirel.fccm.database;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class SessionStatus extends ManagedObject {

	/**
	 * Updates and deletes match rows by this value alone.
	 */
	@PrimaryKey
	@FieldName("sessionId")
	public String sessionId;

	/**
	 * Zero means unset: writeJson leaves it out, and a new instance starts there.
	 */
	@FieldName("sessionEndTime")
	public long sessionEndTime;

	@FieldName("endRequestorId")
	public String endRequestorId;

	@FieldName("objectStatusId")
	public String objectStatusId;

	@FieldName("modelName")
	public String modelName;

	@FieldName("isForceEnded")
	public String isForceEnded;

	/**
	 * Starts every field empty. JSON reads assign only the fields that appear, so missing ones
	 * stay null or zero.
	 */
	public SessionStatus() {
		super();
		this.sessionId = null;
		this.sessionEndTime = 0;
		this.endRequestorId = null;
		this.objectStatusId = null;
		this.modelName = null;
		this.isForceEnded = null;
	}

	public SessionStatus(Cursor cursor)
			throws ManagedObjectTypeException, IllegalAccessException {
		super();

		this.readFromCursor(cursor);
	}

	public SessionStatus(Parcel in) {
		super();

		this.readFromParcel(in);
	}

	public static final Parcelable.Creator<SessionStatus> CREATOR = new Parcelable.Creator<SessionStatus>() {
		public SessionStatus createFromParcel(Parcel parcel) {
			return new SessionStatus(parcel);
		}

		public SessionStatus[] newArray(int size) {
			return new SessionStatus[size];
		}
	};

	/**
	 * The order here must match readFromParcel exactly, because Parcel values carry no names.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.sessionId);
		dest.writeLong(this.sessionEndTime);
		dest.writeString(this.endRequestorId);
		dest.writeString(this.objectStatusId);
		dest.writeString(this.modelName);
		dest.writeString(this.isForceEnded);
	}

	/**
	 * Both Intent helpers expect a Bundle under key. A single object is stored under "data" and a
	 * list under "list".
	 */
	static public SessionStatus getExtra(Intent intent, String key) {
		Bundle bundle = intent.getBundleExtra(key);
		SessionStatus result = bundle.getParcelable("data");
		return (SessionStatus) result;
	}

	static public ArrayList<SessionStatus> getListExtra(Intent intent, String key) {
		Bundle bundle = intent.getBundleExtra(key);
		return bundle.getParcelableArrayList("list");
	}

	public void readFromParcel(Parcel in) {

		this.sessionId = in.readString();
		this.sessionEndTime = in.readLong();
		this.endRequestorId = in.readString();
		this.objectStatusId = in.readString();
		this.modelName = in.readString();
		this.isForceEnded = in.readString();
	}

	/**
	 * Uses the same "data" key as getExtra, but reads a Bundle the caller already holds.
	 */
	static public SessionStatus staticReadFromBundle(Bundle bundle)
			throws IllegalAccessException {
		return bundle.getParcelable("data");
	}

	/**
	 * Counterpart of getListExtra for a Bundle already in hand, reading the "list" entry.
	 */
	static public List<SessionStatus> readListFromBundle(Bundle bundle)
			throws IllegalAccessException {
		return bundle.<SessionStatus>getParcelableArrayList("list");
	}

	/**
	 * Reads each string as a 4-byte length followed by that many bytes, with -1 meaning null, and
	 * reads sessionEndTime as 8 bytes. The order must mirror writeToStream. Example: a length of 3
	 * reads the next three bytes into sessionId, while -1 reads no bytes and sets it to null.
	 */
	public void readFromStream(InputStream in) throws Exception {
		in = fullReads(in);
		byte[] data;
		int elementSize;
		ByteBuffer dataBuffer = getByteBuffer(4);

		// Read Primary Key 
		in.read(dataBuffer.array(), 0, 4);

		elementSize = dataBuffer.getInt();
		// -1 is the null marker that writeToStream writes. A length of 0 gives an empty string,
		// which stays distinct from null.
		if (elementSize != -1) {
			data = new byte[elementSize];
			in.read(data);
			this.sessionId = new String(data);
		} else {
			this.sessionId = null;
		}
		// Read sessionEndTime
		dataBuffer = getByteBuffer(8);
		in.read(dataBuffer.array(), 0, 8);

		this.sessionEndTime = dataBuffer.getLong();

		// Read endRequestorId
		dataBuffer = getByteBuffer(4);
		in.read(dataBuffer.array(), 0, 4);

		elementSize = dataBuffer.getInt();
		if (elementSize != -1) {
			data = new byte[elementSize];
			in.read(data);
			this.endRequestorId = new String(data);
		} else {
			this.endRequestorId = null;
		}
		// Read objectStatusId
		dataBuffer = getByteBuffer(4);
		in.read(dataBuffer.array(), 0, 4);

		elementSize = dataBuffer.getInt();
		if (elementSize != -1) {
			data = new byte[elementSize];
			in.read(data);
			this.objectStatusId = new String(data);
		} else {
			this.objectStatusId = null;
		}
		// Read modelName
		dataBuffer = getByteBuffer(4);
		in.read(dataBuffer.array(), 0, 4);

		elementSize = dataBuffer.getInt();
		if (elementSize != -1) {
			data = new byte[elementSize];
			in.read(data);
			this.modelName = new String(data);
		} else {
			this.modelName = null;
		}
		// Read isForceEnded
		dataBuffer = getByteBuffer(4);
		in.read(dataBuffer.array(), 0, 4);

		elementSize = dataBuffer.getInt();
		if (elementSize != -1) {
			data = new byte[elementSize];
			in.read(data);
			this.isForceEnded = new String(data);
		} else {
			this.isForceEnded = null;
		}
	}

	/**
	 * Writes each string as a 4-byte length followed by its bytes from getBytes(), or only -1 for
	 * null. sessionEndTime goes out as 8 bytes between sessionId and endRequestorId. Example:
	 * sessionId "ab" writes length 2 and then two bytes, while a null modelName writes only the
	 * four bytes of -1.
	 */
	public void writeToStream(OutputStream out) throws Exception {
		byte[] data;
		int elementSize;
		ByteBuffer dataBuffer;
		if (this.sessionId != null) {
			// The byte count, not the character count, is written, so readFromStream allocates the
			// right buffer when characters take several bytes.
			data = this.sessionId.getBytes();
			elementSize = data.length;
			dataBuffer = getByteBuffer(4);
			dataBuffer.putInt(elementSize);

			writeBuffer(out, dataBuffer);

			out.write(data);
		} else {
			elementSize = -1;
			dataBuffer = getByteBuffer(4);
			dataBuffer.putInt(elementSize);

			writeBuffer(out, dataBuffer);
		}

		// The long is always written with no null marker, since a primitive cannot be null.
		dataBuffer = getByteBuffer(8);
		dataBuffer.putLong(this.sessionEndTime);

		writeBuffer(out, dataBuffer);

		if (this.endRequestorId != null) {
			data = this.endRequestorId.getBytes();
			elementSize = data.length;
			dataBuffer = getByteBuffer(4);
			dataBuffer.putInt(elementSize);

			writeBuffer(out, dataBuffer);

			out.write(data);
		} else {
			elementSize = -1;
			dataBuffer = getByteBuffer(4);
			dataBuffer.putInt(elementSize);

			writeBuffer(out, dataBuffer);
		}

		if (this.objectStatusId != null) {
			data = this.objectStatusId.getBytes();
			elementSize = data.length;
			dataBuffer = getByteBuffer(4);
			dataBuffer.putInt(elementSize);

			writeBuffer(out, dataBuffer);

			out.write(data);
		} else {
			elementSize = -1;
			dataBuffer = getByteBuffer(4);
			dataBuffer.putInt(elementSize);

			writeBuffer(out, dataBuffer);
		}

		if (this.modelName != null) {
			data = this.modelName.getBytes();
			elementSize = data.length;
			dataBuffer = getByteBuffer(4);
			dataBuffer.putInt(elementSize);

			writeBuffer(out, dataBuffer);

			out.write(data);
		} else {
			elementSize = -1;
			dataBuffer = getByteBuffer(4);
			dataBuffer.putInt(elementSize);

			writeBuffer(out, dataBuffer);
		}

		if (this.isForceEnded != null) {
			data = this.isForceEnded.getBytes();
			elementSize = data.length;
			dataBuffer = getByteBuffer(4);
			dataBuffer.putInt(elementSize);

			writeBuffer(out, dataBuffer);

			out.write(data);
		} else {
			elementSize = -1;
			dataBuffer = getByteBuffer(4);
			dataBuffer.putInt(elementSize);

			writeBuffer(out, dataBuffer);
		}
	}

	/**
	 * The keys double as column names. sessionEndTime goes in as a long, and the rest as strings
	 * or null.
	 */
	public void writeContentValues(ContentValues values)
			throws IllegalAccessException, ManagedObjectTypeException {
		values.put("sessionId", this.sessionId);
		values.put("sessionEndTime", this.sessionEndTime);
		values.put("endRequestorId", this.endRequestorId);
		values.put("objectStatusId", this.objectStatusId);
		values.put("modelName", this.modelName);
		values.put("isForceEnded", this.isForceEnded);
	}

	/**
	 * CONFLICT_REPLACE turns an insert with an existing key into a replacement of that row.
	 */
	public void insertIntoDatabase(SQLiteDatabase db) throws Exception {
		ContentValues values = new ContentValues();
		this.writeContentValues(values);
		db.insertWithOnConflict(this.getTableName(), null, values,
				SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * Tries an update keyed by sessionId first. It inserts only when no row matched and
	 * insertIfAbsent is set, so an existing row is never duplicated.
	 */
	public void updateInDatabase(SQLiteDatabase db, boolean insertIfAbsent,
			boolean withRelations) throws Exception {
		ContentValues values = new ContentValues();
		this.writeContentValues(values);
		int count = db.update(this.getTableName(), values,
				"sessionId = ?", new String[] { this.sessionId });


		if (count == 0 && insertIfAbsent) {
			this.insertIntoDatabase(db);
		}
	}

	/**
	 * Queries the table with the given where clause over the columns from getFieldNames and builds
	 * one object per row. An empty result gives an empty list.
	 */
	static public List<SessionStatus> readListFromDatabase(SQLiteDatabase db,
			String where, boolean withRelationships) throws Exception {

		SessionStatus m = new SessionStatus();

		List<SessionStatus> results = new ArrayList<SessionStatus>();
		Cursor cursor = db.query(m.getTableName(), m.getFieldNames(false), where, null,
				null, null, null, null);
		try {
			// On an empty cursor, moveToFirst leaves it after the last row, so the loop body never
			// runs.
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				m.readFromCursor(cursor, db, withRelationships);
				results.add(m);
				// A new instance is created after each add, so every list entry is a separate
				// object rather than one object overwritten row after row.
				m = new SessionStatus();
				cursor.moveToNext();
			}
		} finally {
			// Closing in finally releases the cursor even when a row fails to read.
			cursor.close();
		}
		return results;
	}

	/**
	 * Uses the same row loop as readListFromDatabase, but the caller supplies the whole SQL and
	 * its bind parameters. The selected columns must include the six names that readFromCursor
	 * looks up.
	 */
	static public List<SessionStatus> selectListFromDatabase(SQLiteDatabase db, String query,
			String[] params, boolean withRelationships) throws Exception {

		SessionStatus m = new SessionStatus();

		List<SessionStatus> results = new ArrayList<SessionStatus>();

		Cursor cursor = db.rawQuery(query, params);
		try {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				m.readFromCursor(cursor, db, withRelationships);
				results.add(m);
				m = new SessionStatus();
				cursor.moveToNext();
			}
		} finally {
			cursor.close();
		}
		return results;
	}

	/**
	 * Reports success only when exactly one row was deleted; zero matches return false.
	 */
	public boolean deleteFromDatabase(SQLiteDatabase db)
			throws IllegalAccessException, ManagedObjectTypeException {

		boolean success = true;
		int count = db.delete(this.getTableName(), " sessionId = ? ", new String[] { this.sessionId });
		if (count != 1) {
			success = false;
		}
		return success;
	}

	/**
	 * This order is the column projection that readListFromDatabase passes to db.query.
	 */
	public String[] getFieldNames(boolean stripRelationships) {

		String[] fields = { "sessionId", "sessionEndTime",
				"endRequestorId", "objectStatusId", "modelName",
				"isForceEnded" };
		return fields;
	}

	/**
	 * Looks up each column by name, so the cursor's column order does not matter, but all six
	 * columns are expected.
	 */
	public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException {
		this.sessionId = cursor.getString(cursor.getColumnIndex("sessionId"));

		this.sessionEndTime = cursor.getLong(cursor
				.getColumnIndex("sessionEndTime"));

		this.endRequestorId = cursor.getString(cursor
				.getColumnIndex("endRequestorId"));

		this.objectStatusId = cursor.getString(cursor
				.getColumnIndex("objectStatusId"));

		this.modelName = cursor.getString(cursor
				.getColumnIndex("modelName"));

		this.isForceEnded = cursor.getString(cursor
				.getColumnIndex("isForceEnded"));

	}

	/**
	 * Null strings and a zero sessionEndTime are left out, matching the defaults a new instance
	 * starts with.
	 */
	public void writeJson(JsonWriter writer) throws IllegalAccessException,
			IOException, ManagedObjectTypeException {
		writer.beginObject();

		if (this.sessionId != null) {
			writer.name("sessionId");

			writer.value(this.sessionId);
		}

		if (this.sessionEndTime != 0) {
			writer.name("sessionEndTime");

			writer.value(this.sessionEndTime);
		}

		if (this.endRequestorId != null) {
			writer.name("endRequestorId");

			writer.value(this.endRequestorId);
		}

		if (this.objectStatusId != null) {
			writer.name("objectStatusId");

			writer.value(this.objectStatusId);
		}

		if (this.modelName != null) {
			writer.name("modelName");

			writer.value(this.modelName);
		}

		if (this.isForceEnded != null) {
			writer.name("isForceEnded");

			writer.value(this.isForceEnded);
		}

		writer.endObject();
	}

	public boolean readFromJson(JsonParser parser, boolean skip)
			throws ParseException, ManagedObjectTypeException, IOException {
		// first turns a leading JSON null into a false return, meaning no object.
		boolean first = true;
		// When skip is set the opening brace has already been consumed.
		int nest = skip ? 1 : 0;
		int sub_nest = 0;
		boolean loop = false;

		while (!loop) {
			JsonToken current = parser.nextToken();

			if (first) {
				if (current == JsonToken.VALUE_NULL) {
					return false;
				}
			}

			// Only names at depth 1 outside arrays are this object's fields. Unknown names are
			// passed over, and any object or array under them raises nest or sub_nest so that its
			// inner names are ignored.
			if (current == JsonToken.FIELD_NAME && nest == 1 && sub_nest == 0) {
				String fieldname = parser.getText();

				switch (fieldname) {
				case "sessionId":
					current = parser.nextToken();
					// A JSON null becomes Java null; any other scalar is kept as its text.
					this.sessionId = (current == JsonToken.VALUE_NULL) ? null : parser.getText();
					break;
			

				case "sessionEndTime":
					current = parser.nextToken();
					// getLongValue reads the number token just moved to.
					this.sessionEndTime = parser.getLongValue();
					break;
			

				case "endRequestorId":
					current = parser.nextToken();
					this.endRequestorId = (current == JsonToken.VALUE_NULL) ? null : parser.getText();
					break;
			

				case "objectStatusId":
					current = parser.nextToken();
					this.objectStatusId = (current == JsonToken.VALUE_NULL) ? null : parser.getText();
					break;
			

				case "modelName":
					current = parser.nextToken();
					this.modelName = (current == JsonToken.VALUE_NULL) ? null : parser.getText();
					break;
			

				case "isForceEnded":
					current = parser.nextToken();
					this.isForceEnded = (current == JsonToken.VALUE_NULL) ? null : parser.getText();
					break;
			
				}
			} else if (current == JsonToken.START_OBJECT) {
				nest += 1;
			} else if (current == JsonToken.END_OBJECT) {
				nest -= 1;
			} else if (current == JsonToken.START_ARRAY) {
				sub_nest += 1;
			} else if (current == JsonToken.END_ARRAY) {
				sub_nest -= 1;

			}

			// Stops on the closing token that brings both counters to zero. Example with skip
			// false: the opening { raises nest to 1, the fields are read, and the final } drops it
			// to 0 and ends the loop.
			loop = (current == JsonToken.END_OBJECT || current == JsonToken.END_ARRAY)
					&& (nest == 0) && (sub_nest == 0);
			first = false;
		}
		return true;
	}

	/**
	 * Reads from just before an array value up to its END_ARRAY, or returns an empty list at once
	 * if the value is JSON null. Each START_OBJECT found is passed to readFromJson with skip set,
	 * which reads up to that object's closing brace. For [{...},{...}] this yields two objects.
	 */
	static public List<SessionStatus> readArrayFromJson(JsonParser parser)
			throws ManagedObjectTypeException, IOException, ParseException {
		JsonToken current;

		List<SessionStatus> datas = new ArrayList<SessionStatus>();

		do {
			current = parser.nextToken();

			if (current == JsonToken.START_OBJECT) {
				SessionStatus data = new SessionStatus();
				data.readFromJson(parser, true);

				datas.add(data);
			}
		} while (current != JsonToken.VALUE_NULL
				&& current != JsonToken.END_ARRAY);

		return datas;
	}

	/**
	 * Creates another instance of the runtime class by reflection. On failure it prints the stack
	 * trace and returns null.
	 */
	public SessionStatus newObject() {
		SessionStatus object = null;
		try {
			object = this.getClass().newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return object;
	}

	/**
	 * Reads the same six columns as readFromCursor(Cursor). This is the variant the two list
	 * loaders call for each row.
	 */
	public void readFromCursor(Cursor cursor, SQLiteDatabase db,
			boolean withRelationships) throws Exception {
		this.sessionId = cursor.getString(cursor.getColumnIndex("sessionId"));

		this.sessionEndTime = cursor.getLong(cursor
				.getColumnIndex("sessionEndTime"));

		this.endRequestorId = cursor.getString(cursor
				.getColumnIndex("endRequestorId"));

		this.objectStatusId = cursor.getString(cursor
				.getColumnIndex("objectStatusId"));

		this.modelName = cursor.getString(cursor
				.getColumnIndex("modelName"));

		this.isForceEnded = cursor.getString(cursor
				.getColumnIndex("isForceEnded"));

	}
}
