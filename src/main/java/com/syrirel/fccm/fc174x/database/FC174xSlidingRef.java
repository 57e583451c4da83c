/*
 * Keeps one boolean flag, enabled, per configId and moves it between an SQLite table, Android
 * Parcels and Bundles, and JSON. Database writes put both fields into ContentValues and either
 * update the row matching configId or insert with replace-on-conflict. Database reads fill the
 * fields from a cursor row positioned by the query methods. JSON carries only enabled, so an
 * object filled by readFromJson keeps whatever configId it already had, and configId has to be set
 * elsewhere before update or delete can match a row.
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

/**
 * configId is the only key: update, delete and the lookup in readFromDatabase all match rows on
 * it, and its annotation ties it to the configId of FC174xDeviceConfigEvents.
 */
public class FC174xSlidingRef extends ManagedObject {
	/* -------------------------------------------------------------------------
	 * Data fields
	 * -------------------------------------------------------------------------
	 */
	@FieldName("configId") @PrimaryKey @LocalOnly
	@ReferenceField("FC174xDeviceConfigEvents.configId")
	public String configId;

	/**
	 * On read, readFromCursor turns a stored 1 into true and every other stored value into false.
	 */
	@FieldName("enabled")
	public boolean enabled;
	/* -------------------------------------------------------------------------
	 * Constructors
	 * -------------------------------------------------------------------------
	 */
	public FC174xSlidingRef() {
	}

	/**
	 * Used by CREATOR; the field values come from the inherited readFromParcel.
	 */
	public FC174xSlidingRef(Parcel in) {
		readFromParcel(in);
	}
	/* -------------------------------------------------------------------------
	 * Parcelable implementation
	 * -------------------------------------------------------------------------
	 */
	public static FC174xSlidingRef getExtra(Intent in, String key) {
		// The intent must hold a Bundle under key whose "data" entry is an instance of this class;
		// staticReadFromBundle reads the same "data" entry.
		return (FC174xSlidingRef)in.getBundleExtra(key).getParcelable("data");
	}

	public static ArrayList<FC174xSlidingRef> getListExtra(Intent in, String key) {
		// Lists travel under the "list" entry of that Bundle, the same entry readListFromBundle
		// reads.
		return in.getBundleExtra(key).getParcelableArrayList("list");
	}

	public static FC174xSlidingRef staticReadFromBundle(Bundle b) throws IllegalAccessException {
	    return (FC174xSlidingRef)b.getParcelable("data");
	}
	
	public static List<FC174xSlidingRef> readListFromBundle(Bundle b) throws IllegalAccessException {
		return b.getParcelableArrayList("list");
	}

	/**
	 * Android rebuilds parceled instances through this field; createFromParcel goes through the
	 * Parcel constructor and newArray only allocates an empty array of the given size.
	 */
	public static final Parcelable.Creator<FC174xSlidingRef> CREATOR = new Parcelable.Creator<FC174xSlidingRef>() {
		public FC174xSlidingRef createFromParcel(Parcel in) { return new FC174xSlidingRef(in); }
		public FC174xSlidingRef[] newArray(int size) { return new FC174xSlidingRef[size]; }
	};
	/* -------------------------------------------------------------------------
	 * Database operations
	 * -------------------------------------------------------------------------
	 */
	public String[] getFieldNames(boolean local) {
		// Returns the same two columns whatever local is; the query methods pass it as the
		// projection, so readFromCursor can find both columns by name.
		return new String[] { "configId", "enabled" };
	}

	public void writeContentValues(ContentValues cv) throws IllegalAccessException, ManagedObjectTypeException {
        cv.put("configId", configId);
        cv.put("enabled", enabled);
	}

	public void insertIntoDatabase(SQLiteDatabase db) throws Exception {
		ContentValues cv = new ContentValues();
		writeContentValues(cv);
		// With CONFLICT_REPLACE, a row that clashes on a unique constraint is replaced instead of
		// failing the insert.
		db.insertWithOnConflict(getTableName(), null, cv, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public void updateInDatabase(SQLiteDatabase db, boolean create, boolean delete) throws Exception {
		ContentValues cv = new ContentValues();
		writeContentValues(cv);
		// Rewrites every column of the row whose configId equals this object's, including configId
		// itself with the same value.
		int affected = db.update(getTableName(),
				cv,
				"configId = ?",
				new String[] { configId });

		// Falls back to an insert only when no row matched and create is set; with affected 0 and
		// create false, nothing is written.
		if(affected==0 && create)
			insertIntoDatabase(db);
	}
	
	/**
	 * Matches on ref.configId, not on this object's own configId, and on a hit overwrites both
	 * fields from the first matching row.
	 */
	public boolean readFromDatabase(SQLiteDatabase db, FC174xDeviceConfigEvents ref, boolean full) throws Exception {
		Cursor cursor = db.query(getTableName(),
				getFieldNames(false),
				"configId = ?",
				new String[] { ref.configId },
				null,
				null,
				null,
				null
				);

		try {
			cursor.moveToFirst();
			// moveToFirst on an empty result leaves the cursor after the last row, which is how a
			// missing row yields false.
			if(!cursor.isAfterLast()) {
				readFromCursor(cursor, db, full);
				return true;
			}
			else {
				return false;
			}
		}
		finally {
			// Closing in finally releases the cursor even when readFromCursor throws.
			cursor.close();
		}
	}
	
	public static List<FC174xSlidingRef> readListFromDatabase(SQLiteDatabase db, String whereClause, boolean full) throws Exception {
		FC174xSlidingRef temp = new FC174xSlidingRef();
		List<FC174xSlidingRef> list = new ArrayList<FC174xSlidingRef>();

		// whereClause is used as given with no bound arguments, so any values must already be in
		// the string; a null clause selects every row.
		Cursor cursor = db.query(temp.getTableName(),
				temp.getFieldNames(false),
				whereClause,
				null,
				null,
				null,
				null,
				null);

		try {
			cursor.moveToFirst();
			while(!cursor.isAfterLast()) {
				temp.readFromCursor(cursor, db, full);
				list.add(temp);
				// A fresh instance after each add keeps list entries distinct; refilling one
				// object would leave every entry holding the last row.
				temp = new FC174xSlidingRef();
				cursor.moveToNext();
			}
		}
		finally {
			cursor.close();
		}

		return list;
	}

	public static List<FC174xSlidingRef> selectListFromDatabase(SQLiteDatabase db, String sql, String[] sqlArgs, boolean full) throws Exception {
		FC174xSlidingRef temp = new FC174xSlidingRef();
		List<FC174xSlidingRef> list = new ArrayList<FC174xSlidingRef>();
		temp.getTableName();
		temp.getFieldNames(false);

    // The columns come from sql alone, so the query must return columns named configId and enabled
    // for readFromCursor to find them.
    Cursor cursor = db.rawQuery(sql, sqlArgs);

		try {
			cursor.moveToFirst();
			while(!cursor.isAfterLast()) {
				temp.readFromCursor(cursor, db, full);
				list.add(temp);
				temp = new FC174xSlidingRef();
				cursor.moveToNext();
			}
		}
		finally {
			cursor.close();
		}

		return list;
	}

	public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException {
		int affected = db.delete(getTableName(), "configId = ?", new String[] { configId });
		// Returns true only when exactly one row was deleted; zero rows gives false.
		if (affected == 1) 	return true;
		else 				return false;
	}
	/* -------------------------------------------------------------------------
	 * Internal utility functions
	 * -------------------------------------------------------------------------
	 */

	public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException {
		configId = cursor.getString(cursor.getColumnIndex("configId"));
		enabled = cursor.getInt(cursor.getColumnIndex("enabled")) == 1;
	}

	public FC174xSlidingRef newObject() {
		try {
			// Reflective creation needs the public no-argument constructor; any failure is printed
			// and reported as null.
			return getClass().newInstance();
		} catch(Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public void readFromCursor(Cursor cursor, SQLiteDatabase db, boolean full) throws Exception {
		// Reads the same two columns as the one-argument version; db and full are not consulted.
		configId = cursor.getString(cursor.getColumnIndex("configId"));
		enabled = cursor.getInt(cursor.getColumnIndex("enabled")) == 1;
	}
	/* -------------------------------------------------------------------------
	 * JSON-handling functions
	 * -------------------------------------------------------------------------
	 */
	public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException {
		// configId is left out, so the JSON holds only enabled.
		jw.beginObject();
			jw.name("enabled");
			jw.value(enabled);
		jw.endObject();
	}
	
	public boolean readFromJson(JsonParser jp, boolean started) throws ParseException, ManagedObjectTypeException, IOException {
		JsonToken jt;
		// count tracks object nesting, starting at 1 when the caller already consumed the opening
		// brace, as readArrayFromJson does. Fields are taken only at depth 1 outside arrays.
		// Example with started false on {"enabled":true}: START_OBJECT sets count to 1, FIELD_NAME
		// enabled reads VALUE_TRUE, then END_OBJECT drops count to 0 and ends the loop.
		int count = started ? 1 : 0;
		boolean first = true;
		int arrayDepth = 0;
		do {
			jt = jp.nextToken();
			
			// A null in place of the object means there is nothing to read
			if(first && jt == JsonToken.VALUE_NULL) return false;
			
			if(jt==JsonToken.FIELD_NAME && count == 1 && arrayDepth == 0) {
				String fieldName = jp.getText();
				if(fieldName.equals("enabled")) {
					// Advancing onto the value keeps it from being seen as a token of its own. An
					// unknown name leaves its value to the next pass, where an object or array
					// value only moves the depth counters.
					jt = jp.nextToken();
					enabled = jp.getBooleanValue();
				}
			}	
			else if(jt==JsonToken.START_OBJECT) count++;
			else if(jt==JsonToken.END_OBJECT) count--;
			else if(jt==JsonToken.START_ARRAY) arrayDepth++;
			else if(jt==JsonToken.END_ARRAY) arrayDepth--;
			// Only the very first token may be the null that ends the read with false.
			first = false;
		} while(!((jt == JsonToken.END_OBJECT|| jt == JsonToken.END_ARRAY) && count == 0 && arrayDepth == 0));
		return true;
	}

	public static List<FC174xSlidingRef> readArrayFromJson(JsonParser jp) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
		ArrayList<FC174xSlidingRef> results = new ArrayList<FC174xSlidingRef>();
	    JsonToken jt;
	    do {
	    	// Each START_OBJECT starts a new instance read with started true. readFromJson
	    	// consumes through its matching END_OBJECT, so arrays inside an element do not end
	    	// this loop. The loop stops at END_ARRAY or at a null token, so a null in place of the
	    	// array yields an empty list.
	    	jt = jp.nextToken();
	    	if(jt == JsonToken.START_OBJECT) {
	    		FC174xSlidingRef inst = new FC174xSlidingRef();
    			inst.readFromJson(jp, true);
    			results.add(inst);
	    	}
	    } while (!(jt == JsonToken.VALUE_NULL || jt == JsonToken.END_ARRAY));
	    return results;
	}
}
