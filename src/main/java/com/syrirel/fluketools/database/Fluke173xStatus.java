/*
 * Captures one device status reading (battery level, session state, study type, topology) as
 * strings and moves it between Parcels, a length-prefixed binary stream, SQLite rows and JSON.
 * Each format handles the same fields in a fixed order, so a new field has to be added to the
 * parcel pair, the stream pair, getFieldNames, both readFromCursor methods and the JSON pair. Rows
 * are keyed by statusId and grouped by powerMeasDetailId, which the list readers filter on.
 * writeContentValues leaves powerMeasDetailId out, so insertIntoDatabase takes the detail id and
 * puts that column itself.
 */
package com.syrirel.fluketools.database;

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
import com.dorvalia.managedobject.LocalOnly;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.managedobject.ReferenceField;

import fluke.com.flukewifisdk.device.fluke173x.FLKFluke173xData;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Fluke173xStatus extends ManagedObject {
	
	/**
	 * Primary key column; updateInDatabase and deleteFromDatabase match rows on it.
	 */
	@FieldName("powerLoggerStatusId") @PrimaryKey public String statusId;
	
	/**
	 * Device values hold the String.valueOf text of getValue(), so if getValue() returns 3 the
	 * field holds "3".
	 */
	@FieldName("battery_level") public String batteryLevel;
	
	@FieldName("session_state") public String sessionState;
	
	@FieldName("study_type") public String studyType;
	
	@FieldName("topology") public String topology;
	
	/**
	 * writeJson never emits this field, though readFromJson accepts it.
	 */
	@FieldName("powerMeasDetailId") @LocalOnly @ReferenceField("PowerMeasurementDetail.powerMeasDetailId") public String powerMeasDetailId;
	
	/**
	 * The DeviceStatus constructor leaves this at 0, and writeJson omits it while it is 0.
	 */
	@FieldName("createdDate") public long createdDate;
	
	public Fluke173xStatus() {}
	
	/**
	 * The cursor must already sit on a row; columns are looked up by name.
	 */
	public Fluke173xStatus(Cursor c) throws ManagedObjectTypeException, IllegalAccessException {
		readFromCursor(c);
	}
	
	/**
	 * A fresh random UUID per call means two objects built from the same DeviceStatus get distinct
	 * keys, so inserting both keeps two rows rather than one replacing the other.
	 */
	public Fluke173xStatus(FLKFluke173xData.DeviceStatus pl, String _powerMeasDetailId) {
        this.statusId = UUID.randomUUID().toString();
        this.batteryLevel = String.valueOf(pl.getBatteryLevel().getValue());
        this.sessionState = String.valueOf(pl.getSessionState().getValue());
        this.studyType = String.valueOf(pl.getStudyType().getValue());
        this.topology = String.valueOf(pl.getTopology().getValue());
        this.powerMeasDetailId = _powerMeasDetailId;
	}
	
	public static final Parcelable.Creator<Fluke173xStatus> CREATOR = new Parcelable.Creator<Fluke173xStatus>() {
		public Fluke173xStatus createFromParcel(Parcel in) {
	        return new Fluke173xStatus(in);
	    }
	
	    public Fluke173xStatus[] newArray(int size) {
	        return new Fluke173xStatus[size];
	    }
	};
	
	/**
	 * Reads the values back in the order writeToParcel wrote them.
	 */
	public Fluke173xStatus(Parcel in) {
		readFromParcel(in);
	}
	
	/**
	 * This order is the parcel format: six strings, then the long. readFromParcel must read them
	 * in exactly this order, or every later field shifts.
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
	
	/**
	 * The Intent must carry a Bundle under key holding the object under "data"; if the extra is
	 * absent, getBundleExtra gives null and the next line throws NullPointerException.
	 */
	public static Fluke173xStatus getExtra(Intent data, String key) {
		Bundle _data = data.getBundleExtra(key);
		
		return (Fluke173xStatus)_data.getParcelable("data");
	}

	/**
	 * Same Bundle layout as getExtra, but the list sits under "list".
	 */
	public static ArrayList<Fluke173xStatus> getListExtra(Intent data, String key) {
		Bundle _data = data.getBundleExtra(key);
		
		return _data.getParcelableArrayList("list");
	}

	@Override
	public void readFromParcel(Parcel in) {
    	statusId = in.readString();
    	batteryLevel = in.readString();
    	sessionState = in.readString();
    	studyType = in.readString();
    	topology = in.readString();
    	powerMeasDetailId = in.readString();

    	createdDate = in.readLong();
    }

   /**
    * Uses the same "data" key as getExtra, for a Bundle the caller already holds.
    */
   public static Fluke173xStatus staticReadFromBundle(Bundle data) throws IllegalAccessException {
        return data.getParcelable("data");
	}
        
	static public List<Fluke173xStatus> readListFromBundle(Bundle data) throws IllegalAccessException {
        return data.getParcelableArrayList("list");
	}
	
	/**
	 * Reads the layout writeToStream produces. Each of the six strings is a 4-byte length followed
	 * by that many bytes, and createdDate is a final 8 bytes. For example, batteryLevel "75"
	 * arrives as the length 2 and then two bytes.
	 */
	@Override
	public void readFromStream(InputStream is) throws Exception {
    	int len;
    	byte [] data;
    	ByteBuffer buf = getByteBuffer(4);
    	// readFully waits for every byte, so a stream that returns fewer bytes per read stays in
    	// step.
    	DataInputStream in = new DataInputStream(is);

    	in.readFully(buf.array(), 0, 4);
    	len = buf.getInt();
    	// A length of 0 or less gives null. writeToStream writes -1 for null, and an empty string,
    	// written as length 0, also comes back as null.
    	if (len > 0) {
    		data = new byte[len];
        	in.readFully(data);
        	// Decodes with the platform default charset, the same one getBytes uses in
        	// writeToStream.
        	statusId = new String(data);
    	} else
    		statusId = null;
    	
    	// getByteBuffer is called again for each field, because getInt has moved the previous
    	// buffer's position past its four bytes.
    	buf = getByteBuffer(4);
    	in.readFully(buf.array(), 0, 4);
    	len = buf.getInt();
    	if (len > 0) {
    		data = new byte[len];
        	in.readFully(data);
        	batteryLevel = new String(data);
    	} else
    		batteryLevel = null;
    	
    	buf = getByteBuffer(4);
    	in.readFully(buf.array(), 0, 4);
    	len = buf.getInt();
    	if (len > 0) {
    		data = new byte[len];
        	in.readFully(data);
        	sessionState = new String(data);
    	} else
    		sessionState = null;
    	
    	buf = getByteBuffer(4);
    	in.readFully(buf.array(), 0, 4);
    	len = buf.getInt();
    	if (len > 0) {
    		data = new byte[len];
        	in.readFully(data);
        	studyType = new String(data);
    	} else
    		studyType = null;
    	
    	buf = getByteBuffer(4);
    	in.readFully(buf.array(), 0, 4);
    	len = buf.getInt();
    	if (len > 0) {
    		data = new byte[len];
        	in.readFully(data);
        	topology = new String(data);
    	} else
    		topology = null;
    	
    	buf = getByteBuffer(4);
    	in.readFully(buf.array(), 0, 4);
    	len = buf.getInt();
    	if (len > 0) {
    		data = new byte[len];
        	in.readFully(data);
        	powerMeasDetailId = new String(data);
    	} else
    		powerMeasDetailId = null;
    	
    	// createdDate has no length prefix; it is always 8 bytes.
    	buf = getByteBuffer(8);
    	in.readFully(buf.array(), 0, 8);
    	createdDate = buf.getLong();
	}
	
	/**
	 * Writes each string as a 4-byte byte count followed by its default-charset bytes, or -1 with
	 * no bytes for null, then createdDate as 8 bytes. The count is of bytes, not characters:
	 * topology "2" becomes 1 and then one byte.
	 */
	@Override
	public void writeToStream(OutputStream os) throws Exception {
    	byte [] data;
    	ByteBuffer buf;
    	
    	if (statusId != null) {
        	data = statusId.getBytes();
    		int len = data.length;
        	
    		buf = getByteBuffer(4);
    		buf.putInt(len);
    		writeBuffer(os, buf);
    		
    		os.write(data);
    	} else {
    		buf = getByteBuffer(4);
    		buf.putInt(-1);
    		writeBuffer(os, buf);    		
    	}
    	
    	if (batteryLevel != null) {
        	data = batteryLevel.getBytes();
    		int len = data.length;
        	
    		buf = getByteBuffer(4);
    		buf.putInt(len);
    		writeBuffer(os, buf);
    		
    		os.write(data);
    	} else {
    		buf = getByteBuffer(4);
    		buf.putInt(-1);
    		writeBuffer(os, buf);    		
    	}

    	if (sessionState != null) {
        	data = sessionState.getBytes();
    		int len = data.length;
        	
    		buf = getByteBuffer(4);
    		buf.putInt(len);
    		writeBuffer(os, buf);
    		
    		os.write(data);
    	} else {
    		buf = getByteBuffer(4);
    		buf.putInt(-1);
    		writeBuffer(os, buf);    		
    	}

    	if (studyType != null) {
        	data = studyType.getBytes();
    		int len = data.length;
        	
    		buf = getByteBuffer(4);
    		buf.putInt(len);
    		writeBuffer(os, buf);
    		
    		os.write(data);
    	} else {
    		buf = getByteBuffer(4);
    		buf.putInt(-1);
    		writeBuffer(os, buf);    		
    	}

    	if (topology != null) {
        	data = topology.getBytes();
    		int len = data.length;
        	
    		buf = getByteBuffer(4);
    		buf.putInt(len);
    		writeBuffer(os, buf);
    		
    		os.write(data);
    	} else {
    		buf = getByteBuffer(4);
    		buf.putInt(-1);
    		writeBuffer(os, buf);    		
    	}
    	
    	if (powerMeasDetailId != null) {
        	data = powerMeasDetailId.getBytes();
    		int len = data.length;
        	
    		buf = getByteBuffer(4);
    		buf.putInt(len);
    		writeBuffer(os, buf);
    		
    		os.write(data);
    	} else {
    		buf = getByteBuffer(4);
    		buf.putInt(-1);
    		writeBuffer(os, buf);    		
    	}

    	buf = getByteBuffer(8);    	
    	buf.putLong(createdDate);
    	writeBuffer(os, buf);
	}

	/**
	 * Fills every stored column except powerMeasDetailId, so an update through updateInDatabase
	 * leaves a row's detail link unchanged.
	 */
	@Override
	public void writeContentValues(ContentValues cv) throws IllegalAccessException, ManagedObjectTypeException {
		cv.put("powerLoggerStatusId", statusId);
		
		cv.put("battery_level", batteryLevel);
		
		cv.put("session_state", sessionState);
		
		cv.put("study_type", studyType);
		
		cv.put("topology", topology);
		
		cv.put("createdDate", createdDate);
	}
	
	/**
	 * Sets both the field and the column so the object and its row agree. CONFLICT_REPLACE
	 * replaces a row with the same powerLoggerStatusId instead of failing.
	 */
	public void insertIntoDatabase(SQLiteDatabase db, String pmdi) throws Exception {
		ContentValues cv = new ContentValues();

		powerMeasDetailId = pmdi;
		writeContentValues(cv);
		cv.put("powerMeasDetailId", pmdi);
		
		db.insertWithOnConflict(getTableName(), null, cv, SQLiteDatabase.CONFLICT_REPLACE);
	}

	@Override
	public void updateInDatabase(SQLiteDatabase db, boolean insertIfMissing, boolean ignoreRelationships) throws Exception {
		ContentValues cv = new ContentValues();
		writeContentValues(cv);
		// An insert happens only when no row had this statusId and insertIfMissing is true. It
		// goes through the one-argument insertIntoDatabase, not the overload here that takes a
		// detail id.
		if (db.update(getTableName(), cv, "powerLoggerStatusId = ?", new String[] { statusId }) == 0 && insertIfMissing)
			insertIntoDatabase(db);
	}
	
	/**
	 * Loads the first row linked to pmd's detail id. It returns false and leaves the fields
	 * untouched when none exists. With several matches, only the first row the query returns is
	 * read.
	 */
	public boolean readFromDatabase(SQLiteDatabase db, PowerMeasurementDetail pmd, boolean getReferences) throws Exception {
		String fields[] = getFieldNames(false);
		Cursor c = db.query(getTableName(), fields, "powerMeasDetailId = ?", new String[] { pmd.powerMeasDetailId }, null, null, null, null);
		
		try {
			c.moveToFirst();
			// An empty result makes isAfterLast true, and the finally block still closes the
			// cursor on this early return.
			if (c.isAfterLast())
				return false;
			
			readFromCursor(c, db, getReferences);
		} finally {
			c.close();
		}
		
		return true;
	}

	/**
	 * Collects every status row linked to pmd's detail id; an empty list means none.
	 */
	protected static List<Fluke173xStatus> readListFromDatabase(SQLiteDatabase db, PowerMeasurementDetail pmd, boolean getReferences) throws Exception {
		List<Fluke173xStatus> val = new ArrayList<Fluke173xStatus>();
		Fluke173xStatus cur = new Fluke173xStatus();
		
		String fields[] = cur.getFieldNames(false);
		Cursor c = db.query(cur.getTableName(), fields, "powerMeasDetailId = ?", new String[] { pmd.powerMeasDetailId }, null, null, null, null);
		
		try {
			c.moveToFirst();
			while (!c.isAfterLast()) {
				cur.readFromCursor(c, db, getReferences);
				val.add(cur);
				// A new object after each add keeps each list entry on its own row, instead of
				// every entry sharing the last row's values.
				cur = new Fluke173xStatus();
				c.moveToNext();
			}
		} finally {
			c.close();
		}
		
		return val;
	}
	
	/**
	 * where goes into the query as written, with no bind arguments; a null where selects every
	 * row.
	 */
	public static List<Fluke173xStatus> readListFromDatabase(SQLiteDatabase db, String where, boolean getReferences) throws Exception {
		Fluke173xStatus cur = new Fluke173xStatus();
		List<Fluke173xStatus> val = new ArrayList<Fluke173xStatus>();
		
		String fields[] = cur.getFieldNames(false);
		Cursor c = db.query(cur.getTableName(), fields, where, null, null, null, null, null);
		
		try {
			c.moveToFirst();
			while (!c.isAfterLast()) {
				cur.readFromCursor(c, db, getReferences);
				val.add(cur);
				cur = new Fluke173xStatus();
				c.moveToNext();
			}
		} finally {
			c.close();
		}
		
		return val;
	}
	
	public static List<Fluke173xStatus> selectListFromDatabase(SQLiteDatabase db, String query, String[] args, boolean getReferences) throws Exception {
		Fluke173xStatus cur = new Fluke173xStatus();
		List<Fluke173xStatus> val = new ArrayList<Fluke173xStatus>();
		
		cur.getTableName();
		cur.getFieldNames(false);
		
		// The query's result must include all seven column names, because readFromCursor looks
		// each one up by name; a missing column gives index -1 and getString fails.
		Cursor c = db.rawQuery(query, args);
		try {
			c.moveToFirst();
			while (!c.isAfterLast()) {
				cur.readFromCursor(c, db, getReferences);
				val.add(cur);
				cur = new Fluke173xStatus();
				c.moveToNext();
			}
		} finally {
			c.close();
		}
		
		return val;
	}

	@Override
	public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException {
		// Returns true only when exactly one row was removed, and false when no row has this
		// statusId.
		return (db.delete(getTableName(), "powerLoggerStatusId = ?", new String[] { statusId }) == 1);
	}

	@Override
	public String[] getFieldNames(boolean recursive) {
		// recursive has no effect. This list includes powerMeasDetailId, which writeContentValues
		// leaves out.
		return new String[] { "powerLoggerStatusId", 
				"battery_level",
				"session_state",
				"study_type",
				"topology",
				"powerMeasDetailId",
				"createdDate"};
	}

	/**
	 * Reads by column name, so column order in the cursor doesn't matter, but each column must be
	 * present.
	 */
	@Override
	public void readFromCursor(Cursor c) throws ManagedObjectTypeException {
		statusId = c.getString(c.getColumnIndex("powerLoggerStatusId"));
		
		batteryLevel = c.getString(c.getColumnIndex("battery_level"));
		
		sessionState = c.getString(c.getColumnIndex("session_state"));
		
		studyType = c.getString(c.getColumnIndex("study_type"));
		
		topology = c.getString(c.getColumnIndex("topology"));
		
		powerMeasDetailId = c.getString(c.getColumnIndex("powerMeasDetailId"));
		
		createdDate = c.getLong(c.getColumnIndex("createdDate"));
	}

	@Override
	public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException,
			ManagedObjectTypeException {
        // Nulls are skipped, createdDate is written as a number only when nonzero, and the other
        // values are JSON strings.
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
        if (createdDate != 0L) {
            jw.name("createdDate");
            jw.value(createdDate);
		}
        
        jw.endObject();		
	}

	@Override
	public boolean readFromJson(JsonParser jp, boolean started) throws ParseException, ManagedObjectTypeException, IOException {
		// Assigns only at object depth 1 outside arrays, so same-named keys in nested objects are
		// ignored. With started false, {"topology":"4","x":{"topology":"9"}} sets topology to "4":
		// the inner object raises the depth to 2, and the two END_OBJECTs bring it back to 0,
		// which stops the loop.
		int childLevel = 0;
		int arrayLevel = 0;
		JsonToken curToken;
		String name;
		boolean firstTime = true;
		
		// started means the caller already consumed this object's START_OBJECT, so the depth
		// begins at 1.
		if (started)
			childLevel++;
		
		while (true) {
			curToken = jp.nextToken();
			if (firstTime) {
				firstTime = false;
				// A JSON null where the object was expected returns false with no fields changed.
				if (curToken == JsonToken.VALUE_NULL)
					return false;
			}
				
			if (curToken == JsonToken.FIELD_NAME) {
				if (childLevel == 1 && arrayLevel == 0) {
					name = jp.getText();
					switch (name) {
    				case "powerLoggerStatusId":
    					// getText returns the text of any scalar, so a numeric value 5 is stored
    					// as "5".
    					curToken = jp.nextToken();
    					statusId = jp.getText();
						break;
					case "battery_level":
    					curToken = jp.nextToken();
    					batteryLevel = jp.getText();
						break;
					case "session_state":
    					curToken = jp.nextToken();
    					sessionState = jp.getText();
						break;
					case "study_type":
    					curToken = jp.nextToken();
    					studyType = jp.getText();
						break;
					case "topology":
    					curToken = jp.nextToken();
    					topology = jp.getText();
						break;
					case "powerMeasDetailId":
    					curToken = jp.nextToken();
    					powerMeasDetailId = jp.getText();
						break;
					case "createdDate":
    					curToken = jp.nextToken();
    					// getLongValue needs a numeric token; a quoted date string here makes the
    					// parser throw.
    					createdDate = jp.getLongValue();
						break;
						// An unknown name's value is not consumed here. A scalar then passes
						// through as an ignored token, and an object or array value is skipped by
						// the depth counting.
						default:
					}					
				}
			} else if (curToken == JsonToken.START_OBJECT) {
				childLevel++;
			} else if (curToken == JsonToken.END_OBJECT) {
				childLevel--;
			} else if (curToken == JsonToken.START_ARRAY) {
				arrayLevel++;
			} else if (curToken == JsonToken.END_ARRAY) {
				arrayLevel--;
			}
			
			// Stops once the closing token that returns both depths to 0 has been read, leaving
			// the parser on it.
			if ((curToken == JsonToken.END_OBJECT || curToken == JsonToken.END_ARRAY) && childLevel == 0 && arrayLevel == 0)
				break;
		}
		
		return true;
	}
	
	/**
	 * Collects objects until END_ARRAY or a null token. Each START_OBJECT is handed to
	 * readFromJson with started true, which reads through the matching END_OBJECT. Non-object
	 * elements are skipped.
	 */
	static public List<Fluke173xStatus> readArrayFromJson(JsonParser jp)throws ManagedObjectTypeException, IOException, ParseException {
		List<Fluke173xStatus> list = new ArrayList<Fluke173xStatus>();
		
		while (true) {
			JsonToken curToken = jp.nextToken();
			
			if (curToken == JsonToken.START_OBJECT) {
				Fluke173xStatus jo = new Fluke173xStatus();
				jo.readFromJson(jp, true);
				list.add(jo);
			}
			
			if (curToken == JsonToken.VALUE_NULL || curToken == JsonToken.END_ARRAY)
				break;
		}
		return list;
	}

	@Override
	public Fluke173xStatus newObject() {
		try {
			// Builds through the no-argument constructor by reflection; on failure it prints the
			// stack trace and returns null.
			return getClass().newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void readFromCursor(Cursor c, SQLiteDatabase db, boolean getReferences) throws Exception {
		statusId = c.getString(c.getColumnIndex("powerLoggerStatusId"));
		
		batteryLevel = c.getString(c.getColumnIndex("battery_level"));
		
		sessionState = c.getString(c.getColumnIndex("session_state"));
		
		studyType = c.getString(c.getColumnIndex("study_type"));
		
		topology = c.getString(c.getColumnIndex("topology"));
		
		powerMeasDetailId = c.getString(c.getColumnIndex("powerMeasDetailId"));
		
		createdDate = c.getLong(c.getColumnIndex("createdDate"));
	}
}
