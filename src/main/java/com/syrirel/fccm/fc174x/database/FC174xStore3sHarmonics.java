/*
 * Keeps two nullable flags, supported and value, per configId and moves them between an SQLite
 * table, Android Parcels and Bundles, and JSON. Writes put all three fields into ContentValues and
 * either update the row matching configId or insert with replace-on-conflict. Reads fill the
 * fields from the current cursor row. A null flag is left out of JSON, and readFromJson sets only
 * the names it finds, so missing names keep their previous values. configId never appears in JSON
 * and must be set separately before update or delete can match a row.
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
 * configId keys every update, delete and readFromDatabase lookup; its annotation ties it to the
 * configId of FC174xSessionConfig.
 */
public class FC174xStore3sHarmonics extends ManagedObject {
	/* -------------------------------------------------------------------------
	 * Data fields
	 * -------------------------------------------------------------------------
	 */
	@FieldName("configId") @PrimaryKey @LocalOnly
	@ReferenceField("FC174xSessionConfig.configId")
	public String configId;

	/**
	 * Boxed so it can be null, and writeJson omits it when null, but both cursor readers always
	 * give it a true or false value.
	 */
	@FieldName("supported")
	public Boolean supported;

	/**
	 * Unlike supported, a NULL column reads back as null here, and a null is also left out of
	 * JSON.
	 */
	@FieldName("value")
	public Boolean value;
	/* -------------------------------------------------------------------------
	 * Constructors
	 * -------------------------------------------------------------------------
	 */
	public FC174xStore3sHarmonics() {
	}

	/**
	 * Fills the fields from the row the cursor is on, so the caller has to position the cursor
	 * first.
	 */
	public FC174xStore3sHarmonics(Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException {
	    readFromCursor(cursor);
	}

	/**
	 * Used by CREATOR; the field values come from the inherited readFromParcel.
	 */
	public FC174xStore3sHarmonics(Parcel in) {
		readFromParcel(in);
	}
	/* -------------------------------------------------------------------------
	 * Parcelable implementation
	 * -------------------------------------------------------------------------
	 */
	public static FC174xStore3sHarmonics getExtra(Intent in, String key) {
		// The intent must hold a Bundle under key whose "data" entry is an instance of this class,
		// the same entry staticReadFromBundle reads.
		return (FC174xStore3sHarmonics)in.getBundleExtra(key).getParcelable("data");
	}

	public static ArrayList<FC174xStore3sHarmonics> getListExtra(Intent in, String key) {
		// Lists are kept under the "list" entry, matching readListFromBundle.
		return in.getBundleExtra(key).getParcelableArrayList("list");
	}

	public static FC174xStore3sHarmonics staticReadFromBundle(Bundle b) throws IllegalAccessException {
	    return (FC174xStore3sHarmonics)b.getParcelable("data");
	}
	
	public static List<FC174xStore3sHarmonics> readListFromBundle(Bundle b) throws IllegalAccessException {
		return b.getParcelableArrayList("list");
	}

	/**
	 * Android rebuilds parceled instances through this field via the Parcel constructor; newArray
	 * only allocates an empty array of the given size.
	 */
	public static final Parcelable.Creator<FC174xStore3sHarmonics> CREATOR = new Parcelable.Creator<FC174xStore3sHarmonics>() {
		public FC174xStore3sHarmonics createFromParcel(Parcel in) { return new FC174xStore3sHarmonics(in); }
		public FC174xStore3sHarmonics[] newArray(int size) { return new FC174xStore3sHarmonics[size]; }
	};
	/* -------------------------------------------------------------------------
	 * Database operations
	 * -------------------------------------------------------------------------
	 */
	public String[] getFieldNames(boolean local) {
		// Returns the same three columns regardless of local; the query methods use it as the
		// projection, so readFromCursor finds the columns by name.
		return new String[] { "configId", "supported", "value" };
	}

	public void writeContentValues(ContentValues cv) throws IllegalAccessException, ManagedObjectTypeException {
        // A null Boolean is put as a null value, which stores NULL in that column.
        cv.put("configId", configId);
        cv.put("supported", supported);
        cv.put("value", value);
	}

	public void insertIntoDatabase(SQLiteDatabase db) throws Exception {
		ContentValues cv = new ContentValues();
		writeContentValues(cv);
		// CONFLICT_REPLACE replaces a row that clashes on a unique constraint instead of failing
		// the insert.
		db.insertWithOnConflict(getTableName(), null, cv, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public void updateInDatabase(SQLiteDatabase db, boolean create, boolean delete) throws Exception {
		ContentValues cv = new ContentValues();
		writeContentValues(cv);
		// Rewrites all three columns of the row whose configId matches, so a null flag overwrites
		// the stored value with NULL.
		int affected = db.update(getTableName(),
				cv,
				"configId = ?",
				new String[] { configId });

		// Inserts only when no row matched and create is set; with create false, an unmatched
		// update writes nothing.
		if(affected==0 && create)
			insertIntoDatabase(db);
	}
	
	/**
	 * Looks up by ref.configId rather than this object's configId, and overwrites all three fields
	 * from the first match.
	 */
	public boolean readFromDatabase(SQLiteDatabase db, FC174xSessionConfig ref, boolean full) throws Exception {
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
			// An empty result leaves the cursor after the last row, which gives false.
			if(!cursor.isAfterLast()) {
				readFromCursor(cursor, db, full);
				return true;
			}
			else {
				return false;
			}
		}
		finally {
			// The finally block closes the cursor even when reading the row throws.
			cursor.close();
		}
	}
	
	public static List<FC174xStore3sHarmonics> readListFromDatabase(SQLiteDatabase db, String whereClause, boolean full) throws Exception {
		FC174xStore3sHarmonics temp = new FC174xStore3sHarmonics();
		List<FC174xStore3sHarmonics> list = new ArrayList<FC174xStore3sHarmonics>();

		// whereClause is used as given with no bound arguments; a null clause selects every row.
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
				// A new instance per row keeps list entries distinct instead of all pointing at
				// the last row read.
				temp = new FC174xStore3sHarmonics();
				cursor.moveToNext();
			}
		}
		finally {
			cursor.close();
		}

		return list;
	}

	public static List<FC174xStore3sHarmonics> selectListFromDatabase(SQLiteDatabase db, String sql, String[] sqlArgs, boolean full) throws Exception {
		FC174xStore3sHarmonics temp = new FC174xStore3sHarmonics();
		List<FC174xStore3sHarmonics> list = new ArrayList<FC174xStore3sHarmonics>();
		temp.getTableName();
		temp.getFieldNames(false);

    // The sql must return columns named configId, supported and value, since readFromCursor looks
    // them up by name.
    Cursor cursor = db.rawQuery(sql, sqlArgs);

		try {
			cursor.moveToFirst();
			while(!cursor.isAfterLast()) {
				temp.readFromCursor(cursor, db, full);
				list.add(temp);
				temp = new FC174xStore3sHarmonics();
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
		// Returns true only when exactly one row was deleted.
		if (affected == 1) 	return true;
		else 				return false;
	}
	/* -------------------------------------------------------------------------
	 * Internal utility functions
	 * -------------------------------------------------------------------------
	 */

	public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException {
		configId = cursor.getString(cursor.getColumnIndex("configId"));
		// supported is read without a NULL check, unlike value below.
		supported = cursor.getInt(cursor.getColumnIndex("supported")) == 1;
		// Only 1 reads as true and any other value as false. A NULL value column reads back as
		// null.
		value = cursor.isNull(cursor.getColumnIndex("value")) ? null : cursor.getInt(cursor.getColumnIndex("value")) == 1;
	}

	public FC174xStore3sHarmonics newObject() {
		try {
			// Needs the public no-argument constructor; any failure is printed and gives null.
			return getClass().newInstance();
		} catch(Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public void readFromCursor(Cursor cursor, SQLiteDatabase db, boolean full) throws Exception {
		configId = cursor.getString(cursor.getColumnIndex("configId"));
		// Handles the columns the same way as the one-argument readFromCursor; db and full are not
		// consulted.
		supported = cursor.getInt(cursor.getColumnIndex("supported")) == 1;
		value = cursor.isNull(cursor.getColumnIndex("value")) ? null : cursor.getInt(cursor.getColumnIndex("value")) == 1;
	}
	/* -------------------------------------------------------------------------
	 * JSON-handling functions
	 * -------------------------------------------------------------------------
	 */
	public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException {
		jw.beginObject();
			// Null fields are skipped, so an object with both flags null is written as {};
			// configId is never written.
			if(supported != null) {
				jw.name("supported");
				jw.value(supported.booleanValue());
			}
			if(value != null) {
				jw.name("value");
				jw.value(value.booleanValue());
			}
		jw.endObject();
	}
	
	public boolean readFromJson(JsonParser jp, boolean started) throws ParseException, ManagedObjectTypeException, IOException {
		JsonToken jt;
		// count tracks object nesting and starts at 1 when the caller already consumed the opening
		// brace. Only names at depth 1 outside arrays are read. Example with started false on
		// {"value":false,"x":{"supported":true}}: START_OBJECT makes count 1 and value reads
		// VALUE_FALSE. x is unknown, so its START_OBJECT raises count to 2 and the inner supported
		// is ignored. The two END_OBJECT tokens bring count to 0 and end the loop.
		int count = started ? 1 : 0;
		boolean first = true;
		int arrayDepth = 0;
		do {
			jt = jp.nextToken();
			
			// A null in place of the object means there is nothing to read
			if(first && jt == JsonToken.VALUE_NULL) return false;
			
			if(jt==JsonToken.FIELD_NAME && count == 1 && arrayDepth == 0) {
				String fieldName = jp.getText();
				if(fieldName.equals("supported")) {
					jt = jp.nextToken();
					// Stepping onto the value here keeps it from being handled as a separate token
					// in the next pass.
					supported = jp.getBooleanValue();
				}
				else if(fieldName.equals("value")) {
					jt = jp.nextToken();
					value = jp.getBooleanValue();
				}
			}	
			else if(jt==JsonToken.START_OBJECT) count++;
			else if(jt==JsonToken.END_OBJECT) count--;
			else if(jt==JsonToken.START_ARRAY) arrayDepth++;
			else if(jt==JsonToken.END_ARRAY) arrayDepth--;
			// Only the first token may be the null that ends the read with false.
			first = false;
		} while(!((jt == JsonToken.END_OBJECT|| jt == JsonToken.END_ARRAY) && count == 0 && arrayDepth == 0));
		return true;
	}

	public static List<FC174xStore3sHarmonics> readArrayFromJson(JsonParser jp) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
		ArrayList<FC174xStore3sHarmonics> results = new ArrayList<FC174xStore3sHarmonics>();
	    JsonToken jt;
	    do {
	    	// Reads elements until END_ARRAY or a null token. Each START_OBJECT becomes a new
	    	// instance read with started true, and readFromJson consumes through its closing
	    	// brace, so arrays nested in an element do not stop this loop.
	    	jt = jp.nextToken();
	    	if(jt == JsonToken.START_OBJECT) {
	    		FC174xStore3sHarmonics inst = new FC174xStore3sHarmonics();
    			inst.readFromJson(jp, true);
    			results.add(inst);
	    	}
	    } while (!(jt == JsonToken.VALUE_NULL || jt == JsonToken.END_ARRAY));
	    return results;
	}
}
