/*
 * Holds one session configuration, keyed by configId, and moves it between SQLite, Android Parcels
 * and Bundles, and JSON. Only configId, start_time, end_time and duration are columns of this
 * object's own table. The eight nested section objects are stored by their own insert, update,
 * delete and read methods. Those methods run after this row is handled and are skipped for any
 * null section. Reading from a cursor with a database, or from JSON, rebuilds those sections. A
 * section that cannot be found or parsed is left null.
 */
package com.syrirel.fccm.fc174x.database;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.LocalOnly;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.managedobject.ReferenceField;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class FC174xSessionConfig extends ManagedObject {
	/**
	 * Key used by every WHERE clause in update, delete and readFromDatabase. readFromDatabase
	 * matches it against the parent template's configId. When read from JSON, it is copied into
	 * each nested section as that section is created.
	 */
	@PrimaryKey
	@LocalOnly
	@ReferenceField("FC174xDeviceConfigTemplate.configId")
	@FieldName("configId")
	public String configId;
	/**
	 * Boxed Longs, so they can be null before being read. A null duration is dropped from the JSON
	 * output.
	 */
	@FieldName("start_time")
	public Long startTime;
	@FieldName("end_time")
	public Long endTime;
	@FieldName("duration")
	public Long duration;
	/**
	 * The remaining fields are nested sections, not columns of this table, so getFieldNames(false)
	 * and writeContentValues leave them out.
	 */
	@FieldName("circular_buffer")
	public FC174xCircularBuffer circBuffer;
	@FieldName("cloud_active")
	public FC174xCloudActive cloudActive;
	@FieldName("demand_interval")
	public FC174xSessionDemandInterval demandInterval;
	@FieldName("trend_interval")
	public FC174xSessionTrendInterval trendInt;
	@FieldName("descr")
	public FC174xSessionDescr sessionDescr;
	@FieldName("pq_interval")
	public FC174xSessionPQInterval sessionPQInterval;	
	
	@FieldName("store_3s_harmonics")
	public FC174xStore3sHarmonics storeHarmonics;	
	
	@FieldName("store_3s_mains_signalling")
	public FC174xStore3sMainsSignal store3sMainsSignal;	
	
	public FC174xSessionConfig () {
		super();
	}
	
	// for cursor reading
	public FC174xSessionConfig (Cursor c) throws ManagedObjectTypeException, IllegalAccessException {
		readFromCursor(c);
	}	
	
	/**
	 * Used by CREATOR when the object is rebuilt from a Parcel.
	 */
	public FC174xSessionConfig (Parcel in) {
		readFromParcel(in);				
	}	

    public static final Parcelable.Creator<FC174xSessionConfig> CREATOR
            = new Parcelable.Creator<FC174xSessionConfig>() {
        public FC174xSessionConfig createFromParcel(Parcel in) {
            return new FC174xSessionConfig(in);
        }

        public FC174xSessionConfig[] newArray(int size) {
            return new FC174xSessionConfig[size];
        }
    };
    
	/**
	 * The intent extra must be a Bundle holding the object under the key "data". If no Bundle is
	 * stored under name, getBundleExtra returns null and the chained call throws
	 * NullPointerException.
	 */
	public static FC174xSessionConfig getExtra(Intent in, String name) {
		return (FC174xSessionConfig) in.getBundleExtra(name).getParcelable("data");	
	}
	
	/**
	 * Same layout as getExtra, but the Bundle holds a list under the key "list".
	 */
	public static ArrayList<FC174xSessionConfig> getListExtra(Intent in, String name) {
		return in.getBundleExtra(name).getParcelableArrayList("list");	
	}
	
	public static FC174xSessionConfig staticReadFromBundle (Bundle in) throws IllegalAccessException {
		return in.getParcelable("data");					
	}
	
	public static List<FC174xSessionConfig> readListFromBundle (Bundle in) throws IllegalAccessException {
		return in.getParcelableArrayList("list");
	}
	
	/**
	 * Writes only the four scalar columns. A null Long is stored as SQL NULL.
	 */
	public void writeContentValues(ContentValues values) throws IllegalAccessException, ManagedObjectTypeException {
		values.put("configId", configId);
		values.put("start_time", startTime);
		values.put("end_time", endTime);
		values.put("duration", duration);
	}
	
	/**
	 * CONFLICT_REPLACE means an existing row with the same configId is replaced rather than
	 * failing. Each non-null section then inserts its own row.
	 */
	public void insertIntoDatabase(SQLiteDatabase db) throws Exception {
		
		ContentValues values = new ContentValues();
		writeContentValues(values);
		db.insertWithOnConflict(getTableName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
		
		if (circBuffer != null) {
			circBuffer.insertIntoDatabase(db);	
		}
		if (cloudActive != null) {
			cloudActive.insertIntoDatabase(db);	
		}
		if (demandInterval != null) {
			demandInterval.insertIntoDatabase(db);	
		}
		if (trendInt != null) {
			trendInt.insertIntoDatabase(db);	
		}
		if (sessionDescr != null) {
			sessionDescr.insertIntoDatabase(db);	
		}
		if (sessionPQInterval != null) {
			sessionPQInterval.insertIntoDatabase(db);	
		}
		if (storeHarmonics != null) {
			storeHarmonics.insertIntoDatabase(db);			
		}
		if (store3sMainsSignal != null) {
			store3sMainsSignal.insertIntoDatabase(db);
		}
			
	}
	
	/**
	 * Updates the row matched by configId, and n counts the rows changed. When no row matched and
	 * insert is true, insertIntoDatabase writes this row and every non-null section. With cascade
	 * set, the sections are then also passed to their own updateInDatabase with the same flags.
	 */
	public void updateInDatabase(SQLiteDatabase db, boolean insert, boolean cascade) throws Exception {
		
		ContentValues values = new ContentValues();
		writeContentValues(values);
		int n = db.update(getTableName(), values, "configId = ?", new String[]{configId});
		
		if ((n == 0) && (insert)) {
			insertIntoDatabase(db);
		}
		
		if (cascade) {
			if (circBuffer != null) {
				circBuffer.updateInDatabase(db, insert, cascade);	
			}
			if (cloudActive != null) {
				cloudActive.updateInDatabase(db, insert, cascade);	
			}
			if (demandInterval != null) {
				demandInterval.updateInDatabase(db, insert, cascade);	
			}
			if (trendInt != null) {
				trendInt.updateInDatabase(db, insert, cascade);	
			}
			if (sessionDescr != null) {
				sessionDescr.updateInDatabase(db, insert, cascade);	
			}
			if (sessionPQInterval != null) {
				sessionPQInterval.updateInDatabase(db, insert, cascade);	
			}
			if (storeHarmonics != null) {
				storeHarmonics.updateInDatabase(db, insert, cascade);			
			}
			if (store3sMainsSignal != null) {
				store3sMainsSignal.updateInDatabase(db, insert, cascade);
			}
		}
	}
	
	/**
	 * where is raw SQL with no bound arguments, and null selects every row. An empty result
	 * returns an empty list, because isAfterLast is already true after moveToFirst. The cursor is
	 * closed in the finally block even if a read throws.
	 */
	public static List<FC174xSessionConfig> readListFromDatabase (SQLiteDatabase db, String where, boolean cascade) throws Exception {

		FC174xSessionConfig obj = new FC174xSessionConfig();
		List<FC174xSessionConfig> objects = new ArrayList<FC174xSessionConfig>();
		
		Cursor c = db.query(obj.getTableName(), obj.getFieldNames(false), where, null, null, null, null, null);
		
		try {
			c.moveToFirst();
			while (!c.isAfterLast()) {
				obj.readFromCursor(c, db, cascade);
				objects.add(obj);
				// A fresh instance is needed because the list holds a reference to the one just
				// filled. Reusing it would make every entry the last row.
				obj = new FC174xSessionConfig();
				c.moveToNext();
			}
		} finally {
			c.close();	
		}
		
		return objects;
	}
	
	/**
	 * The caller supplies the full SQL and its arguments. The result must contain configId,
	 * start_time, end_time and duration columns, because readFromCursor looks each one up by name.
	 */
	public static List<FC174xSessionConfig> selectListFromDatabase (SQLiteDatabase db, String query, String[] whereArgs, boolean cascade) throws Exception {
		FC174xSessionConfig obj = new FC174xSessionConfig();
		List<FC174xSessionConfig> objects = new ArrayList<FC174xSessionConfig>();

		obj.getTableName();
		obj.getFieldNames(false);

		Cursor c = db.rawQuery(query, whereArgs);
		
		try {
			c.moveToFirst();
			while (!c.isAfterLast()) {
				obj.readFromCursor(c, db, cascade);
				objects.add(obj);
				obj = new FC174xSessionConfig();
				c.moveToNext();
			}
		} finally {
			c.close();	
		}
		
		return objects;
	}	
	
	/**
	 * The row and every non-null section are deleted regardless of how many rows matched. The
	 * result is true only when exactly one row of this table was removed.
	 */
	public boolean deleteFromDatabase (SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException {
		
		int n = db.delete(getTableName(), "configId = ?", new String[]{configId});
		
		if (circBuffer != null) {
			circBuffer.deleteFromDatabase(db);	
		}
		if (cloudActive != null) {
			cloudActive.deleteFromDatabase(db);	
		}
		if (demandInterval != null) {
			demandInterval.deleteFromDatabase(db);	
		}
		if (trendInt != null) {
			trendInt.deleteFromDatabase(db);	
		}			
		if (sessionDescr != null) {
			sessionDescr.deleteFromDatabase(db);	
		}
		if (sessionPQInterval != null) {
			sessionPQInterval.deleteFromDatabase(db);	
		}
		if (storeHarmonics != null) {
			storeHarmonics.deleteFromDatabase(db);			
		}
		if (store3sMainsSignal != null) {
			store3sMainsSignal.deleteFromDatabase(db);
		}		
		
		return (n == 1);
	}
	
	/**
	 * includeId true gives all twelve JSON and field names, including the sections. false gives
	 * the four scalar columns used as the query projection.
	 */
	public String[] getFieldNames(boolean includeId) {
		
		String[] names;
		
		if (includeId) {
			names = new String[] {"configId", "circular_buffer", "cloud_active", "start_time", "end_time", "duration", "demand_interval", "trend_interval", "descr", "pq_interval", "store_3s_harmonics", "store_3s_mains_signalling"};
		} else {
			names = new String[] {"configId", "start_time", "end_time", "duration"};
		}
		
		return names;
	}
	
	/**
	 * Reads only the scalar columns and leaves the sections untouched.
	 */
	public void readFromCursor(Cursor c) throws ManagedObjectTypeException {
		configId = c.getString(c.getColumnIndex("configId"));
		startTime = c.getLong(c.getColumnIndex("start_time"));
		endTime = c.getLong(c.getColumnIndex("end_time"));
		duration = c.getLong(c.getColumnIndex("duration"));
	}
	
	/**
	 * Writes one JSON object. configId is not written, so parsing this output back leaves configId
	 * and the sections' configId as they were.
	 */
	public void writeJson(JsonWriter out) throws IllegalAccessException, IOException, ManagedObjectTypeException {
		
		out.beginObject();
		
		if (circBuffer != null) {
			out.name("circular_buffer");
			circBuffer.writeJson(out);	
		}
		
		if (cloudActive != null) {
			out.name("cloud_active");
			cloudActive.writeJson(out);
		}
		
		
		out.name("start_time");
		out.value(startTime);
		out.name("end_time");
		out.value(endTime);
		
		// duration may be null here. A null or zero duration is left out of the
		// output, while start_time and end_time are always written.
		if (duration != null && duration != 0) {
			out.name("duration");
			out.value(duration);
		}		
		
		if (demandInterval != null) {
			out.name("demand_interval");
			demandInterval.writeJson(out);
		}
		
		if (trendInt != null) {
			out.name("trend_interval");
			trendInt.writeJson(out);
		}
		
		if (sessionDescr != null) {
			out.name("descr");
			sessionDescr.writeJson(out);
		}
		
		if (sessionPQInterval != null) {
			out.name("pq_interval");
			sessionPQInterval.writeJson(out);
		}
		
		if (storeHarmonics != null) {
			out.name("store_3s_harmonics");
			storeHarmonics.writeJson(out);
		}
		
		if (store3sMainsSignal != null) {
			out.name("store_3s_mains_signalling");
			store3sMainsSignal.writeJson(out);
		}		
		
		out.endObject();
	}
	
	/**
	 * Returns false only when the first token is a JSON null. Otherwise it consumes tokens up to
	 * and including the closing brace of this object, then returns true. nested tells whether the
	 * caller has already consumed the opening START_OBJECT.
	 */
	public boolean readFromJson(JsonParser parser, boolean nested) throws ParseException, ManagedObjectTypeException, IOException {
		
		JsonToken tok;
		boolean firstToken = true;
		int nestLevelObject = 0;
		int nestLevelArray = 0;
		
		// With nested=false, the first token read is START_OBJECT, which raises the level to 1.
		// Both modes therefore handle their own fields at level 1.
		nestLevelObject = ((nested) ? 1 : 0);
		
		// Example with nested=false on {"start_time":5,"descr":{...}}. START_OBJECT sets the level
		// to 1. start_time reads the number 5. descr hands the parser to the section's
		// readFromJson. The final END_OBJECT drops the level to 0, and the loop ends.
		do {
			tok = parser.nextToken();
			
			if ((firstToken) && (tok == JsonToken.VALUE_NULL)) {
				return false; // null value, no object
			}	
			firstToken = false;			
			
			// Field names are handled only directly inside this object, not inside arrays or
			// unknown sub-objects. An unknown field's value falls through to the else branch.
			// There a scalar is ignored, and an object or array is skipped by tracking its depth
			// until it closes.
			if ((tok == JsonToken.FIELD_NAME) && (nestLevelObject == 1) && (nestLevelArray == 0)) {
				// deal with our fields here
				
				String fieldname = parser.getText();
				// Sections receive whatever configId holds when their field is reached. If
				// "configId" appears later in the input, those sections keep the earlier value.
				if (fieldname.equals("configId")) {
					// Scalar fields advance one token to the value before reading it.
					tok = parser.nextToken();
					configId = parser.getText();
				} else if (fieldname.equals("circular_buffer")) {
					circBuffer = new FC174xCircularBuffer();
					circBuffer.configId = configId;
					if (!circBuffer.readFromJson(parser, false)) {
						circBuffer = null;
					}
				} else if (fieldname.equals("cloud_active")) {
					cloudActive = new FC174xCloudActive();
					cloudActive.configId = configId;
					if (!cloudActive.readFromJson(parser, false)) {
						cloudActive = null;
					}
				} else if (fieldname.equals("start_time")) {
					tok = parser.nextToken();
					startTime = parser.getLongValue();
				} else if (fieldname.equals("end_time")) {
					tok = parser.nextToken();
					endTime = parser.getLongValue();
				} else if (fieldname.equals("duration")) {
					tok = parser.nextToken();
					duration = parser.getLongValue();
				} else if (fieldname.equals("demand_interval")) {
					demandInterval = new FC174xSessionDemandInterval();
					demandInterval.configId = configId;
					if (!demandInterval.readFromJson(parser, false)) {
						demandInterval = null;
					}
				} else if (fieldname.equals("trend_interval")) {
					trendInt = new FC174xSessionTrendInterval();
					trendInt.configId = configId;
					if (!trendInt.readFromJson(parser, false)) {
						trendInt = null;
					}				
				} else if (fieldname.equals("descr")) {
					sessionDescr = new FC174xSessionDescr();
					sessionDescr.configId = configId;
					if (!sessionDescr.readFromJson(parser, false)) {
						sessionDescr = null;
					}
				} else if (fieldname.equals("pq_interval")) {
					sessionPQInterval = new FC174xSessionPQInterval();
					sessionPQInterval.configId = configId;
					if (!sessionPQInterval.readFromJson(parser, false)) {
						sessionPQInterval = null;
					}				
				} else if (fieldname.equals("store_3s_harmonics")) {
					storeHarmonics = new FC174xStore3sHarmonics();
					storeHarmonics.configId = configId;
					if (!storeHarmonics.readFromJson(parser, false)) {
						storeHarmonics = null;
					}					
				} else if (fieldname.equals("store_3s_mains_signalling")) {
					store3sMainsSignal = new FC174xStore3sMainsSignal();
					store3sMainsSignal.configId = configId;
					if (!store3sMainsSignal.readFromJson(parser, false)) {
						store3sMainsSignal = null;
					}					
				}
			
			} else {
				if (tok == JsonToken.START_OBJECT) {
					nestLevelObject++;
				} else if (tok == JsonToken.END_OBJECT) {
					nestLevelObject--;
				} else if (tok == JsonToken.START_ARRAY) {
					nestLevelArray++;
				} else if (tok == JsonToken.END_ARRAY) {
					nestLevelArray--;
				}
			
			}

		} while (((tok != JsonToken.END_OBJECT) && (tok != JsonToken.END_ARRAY)) || (nestLevelObject != 0) || (nestLevelArray != 0));
		
		return true;
	}
	
	/**
	 * Collects one object per START_OBJECT token. Each is read with nested=true, because its
	 * opening brace has already been consumed here. Other tokens, such as a leading START_ARRAY,
	 * are skipped. The loop stops at END_ARRAY, or at VALUE_NULL, which gives an empty list for a
	 * null array.
	 */
	public static List<FC174xSessionConfig> readArrayFromJson(JsonParser parser) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
		
		JsonToken tok;
		List<FC174xSessionConfig>objects = new ArrayList<FC174xSessionConfig>();
		
		do {
			tok = parser.nextToken();
			if (tok == JsonToken.START_OBJECT) { // If we see this, this is a new object	
				FC174xSessionConfig obj = new FC174xSessionConfig();
				obj.readFromJson(parser, true);
				objects.add(obj);
			}
		} while ((tok != JsonToken.VALUE_NULL) && (tok != JsonToken.END_ARRAY));
		
		return objects;
	}		

	/**
	 * Creates an instance by reflection through the public no-argument constructor. On failure it
	 * prints the stack trace and returns null.
	 */
	@Override
	public FC174xSessionConfig newObject() {
		try {
			return getClass().newInstance();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * configId is read first because each section's readFromDatabase is given this object as its
	 * parent. A section that readFromDatabase reports as not found is set to null.
	 */
	@Override
	public void readFromCursor(Cursor c, SQLiteDatabase db, boolean cascade)
			throws Exception {
		
		configId = c.getString(c.getColumnIndex("configId"));
		
		circBuffer = new FC174xCircularBuffer();
		if (!circBuffer.readFromDatabase(db, this, cascade)) {
			circBuffer = null;
		}
		
		cloudActive = new FC174xCloudActive();
		if (!cloudActive.readFromDatabase(db, this, cascade)) {
			cloudActive = null;
		}
		
		startTime = c.getLong(c.getColumnIndex("start_time"));
		endTime = c.getLong(c.getColumnIndex("end_time"));
		duration = c.getLong(c.getColumnIndex("duration"));
		
		demandInterval = new FC174xSessionDemandInterval();
		if (!demandInterval.readFromDatabase(db, this, cascade)) {
			demandInterval = null;
		}
		
		trendInt = new FC174xSessionTrendInterval();
		if (!trendInt.readFromDatabase(db, this, cascade)) {
			trendInt = null;
		}	
				
		sessionDescr = new FC174xSessionDescr();
		if (!sessionDescr.readFromDatabase(db, this, cascade)) {
			sessionDescr = null;
		}	
				
		sessionPQInterval = new FC174xSessionPQInterval();
		if (!sessionPQInterval.readFromDatabase(db, this, cascade)) {
			sessionPQInterval = null;
		}		
		
		storeHarmonics = new FC174xStore3sHarmonics();
		if (!storeHarmonics.readFromDatabase(db, this, cascade)) {
			storeHarmonics = null;
		}
		
		store3sMainsSignal = new FC174xStore3sMainsSignal();
		if (!store3sMainsSignal.readFromDatabase(db, this, cascade)) {
			store3sMainsSignal = null;
		}			
	}
	
	/**
	 * Loads this config as the child of a template by looking up the row whose configId equals the
	 * parent's. It returns false when no row exists, and the cursor is still closed by the finally
	 * block. Otherwise it fills every field and section through readFromCursor.
	 */
	public boolean readFromDatabase (SQLiteDatabase db, FC174xDeviceConfigTemplate parent, boolean cascade) throws Exception {
		Cursor c = db.query(getTableName(), getFieldNames(false), "configId = ?", new String[]{parent.configId}, null, null, null, null);
		try {
			c.moveToFirst();
			if (c.isAfterLast()) {
				return false;
			} else {
				readFromCursor(c, db, cascade);
			}
		} finally {
			c.close();	
		}
		return true;
	}	
}
