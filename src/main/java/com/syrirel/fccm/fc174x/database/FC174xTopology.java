/*
 * Maps one configuration's topology text to a SQLite row, an Android Parcelable and a JSON object,
 * keyed by configId. Rows are written with writeContentValues feeding insertIntoDatabase or
 * updateInDatabase, and read back through readFromCursor, which the list readers and
 * readFromDatabase call once per cursor row. JSON goes out through writeJson and comes in through
 * readFromJson, which readArrayFromJson calls once for each object in an array. Intents and
 * Bundles carry a single instance under the key "data" and a list under "list".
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

public class FC174xTopology extends ManagedObject {

	/**
	 * Row key for every update, delete and readFromDatabase lookup; the reference annotation ties
	 * it to FC174xMeasConfig.configId.
	 */
	@PrimaryKey
	@LocalOnly
	@ReferenceField("FC174xMeasConfig.configId")
	@FieldName("configId")
	public String configId;

	@FieldName("value")
	public String value;
	
    public FC174xTopology() {
        super();
    }

    public FC174xTopology(Parcel in) {
    	readFromParcel(in);
    }

	public static final Parcelable.Creator<FC174xTopology> CREATOR = new Parcelable.Creator<FC174xTopology>() {
		public FC174xTopology createFromParcel(Parcel in) {
			return new FC174xTopology(in);
		}
		public FC174xTopology[] newArray(int size) {
			return new FC174xTopology[size];
		}
	};
    
    /**
     * The intent must carry a Bundle under key, with the object stored in it as "data";
     * getListExtra reads the "list" entry of the same kind of Bundle.
     */
    public static FC174xTopology getExtra(Intent intent, String key) {
    	Bundle bundle = intent.getBundleExtra(key);
        return bundle.getParcelable("data");
    }
    
    public static ArrayList<FC174xTopology> getListExtra(Intent intent, String key) {
    	Bundle bundle = intent.getBundleExtra(key);
        return bundle.getParcelableArrayList("list");
    }
    
    public static FC174xTopology staticReadFromBundle(Bundle data) throws IllegalAccessException {
        return data.getParcelable("data");
    }

    public static List<FC174xTopology> readListFromBundle(Bundle data) throws IllegalAccessException {
        return data.getParcelableArrayList("list");
    }
    
	@Override
	public void writeContentValues(ContentValues values) throws IllegalAccessException, ManagedObjectTypeException {
		values.put("configId", configId);
		values.put("value", value);
	}

	/**
	 * With CONFLICT_REPLACE, an insert that clashes with a table constraint replaces the clashing
	 * row instead of failing.
	 */
	@Override
	public void insertIntoDatabase(SQLiteDatabase db) throws Exception {
		ContentValues values = new ContentValues();
		writeContentValues(values);
		db.insertWithOnConflict(getTableName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * Only rows whose configId matches are changed; when none match and replaceExisting is true,
	 * the object is inserted instead, so the call acts as an upsert.
	 */
	@Override
	public void updateInDatabase(SQLiteDatabase db, boolean replaceExisting, boolean userAgent) throws Exception {
		ContentValues values = new ContentValues();
		writeContentValues(values);
		int count = db.update(getTableName(), values, "configId = ?", new String[] {configId});
		if (count == 0 && replaceExisting)
			insertIntoDatabase(db);
	}
	
    /**
     * The where text goes to the query with no arguments, so any values must already be inlined; a
     * null where selects every row.
     */
    public static List<FC174xTopology> readListFromDatabase(SQLiteDatabase db, String where, boolean compact) throws Exception {
    	FC174xTopology obj = new FC174xTopology();
    	List<FC174xTopology> list = new ArrayList<FC174xTopology>();
        Cursor c = db.query(obj.getTableName(), obj.getFieldNames(false), where, null, null, null, null, null);
        try {
            c.moveToFirst();
            
            while(!c.isAfterLast()) {
            	obj.readFromCursor(c, db, compact);
                list.add(obj);
                // A fresh instance replaces obj after each add, so every list entry is a separate
                // object rather than one instance overwritten row after row.
                obj = new FC174xTopology();
                c.moveToNext();
            }
        } finally {
            c.close();
        }       
        return list;
    }
	
    public static List<FC174xTopology> selectListFromDatabase(SQLiteDatabase db, String query, String[] selectionArgs, boolean compact) throws Exception {
    	FC174xTopology obj = new FC174xTopology();
    	List<FC174xTopology> list = new ArrayList<FC174xTopology>();
        obj.getTableName();
        obj.getFieldNames(false);
        Cursor c = db.rawQuery(query, selectionArgs);
        try {
            c.moveToFirst();
            
            while(!c.isAfterLast()) {
            	obj.readFromCursor(c, db, compact);
                list.add(obj);
                obj = new FC174xTopology();
                c.moveToNext();
            }
        } finally {
            c.close();
        }       
        return list;
    }

	/**
	 * Returns true only when exactly one row was removed; zero or several matches both give false.
	 */
	@Override
	public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException {
		int count = db.delete(getTableName(), "configId = ?", new String[] {configId});
		return count == 1;
	}

	/**
	 * Gives the same two columns whatever localOnly is, and the database readers use them as the
	 * query projection.
	 */
	@Override
	public String[] getFieldNames(boolean localOnly) {
		String [] fields = {"configId", "value"};
		return fields;
	}
	
	@Override
	public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException {
        configId = cursor.getString(cursor.getColumnIndex("configId"));
        value = cursor.getString(cursor.getColumnIndex("value"));
	}

	/**
	 * Only value is emitted, and only when it is non-null, so a null value yields an empty object;
	 * configId never goes into JSON.
	 */
	@Override
	public void writeJson(JsonWriter json) throws IllegalAccessException, IOException, ManagedObjectTypeException {
		json.beginObject();
		if (value != null) {
			json.name("value");
			json.value(value);
		}
		json.endObject();
	}

	/**
	 * Counts object and array depth until the closing token that brings both back to zero. With
	 * isObject true the caller has already consumed the opening brace, so depth starts at 1; for
	 * example {"value":"a","x":{"y":1}} reads "a", goes to depth 2 inside x, back to 1, then 0 on
	 * the final brace.
	 */
	@Override
	public boolean readFromJson(JsonParser parser, boolean isObject) throws ParseException, ManagedObjectTypeException, IOException {
		String fieldName;
		JsonToken token;
		int nestedObject = 0;
		int nestedArray = 0;
		if (isObject) {
			nestedObject = 1;
		}
		// a null as the very first token means there is no object to read
		boolean firstToken = true;
		
		while (true) {
			
			token = parser.nextToken();
			
			if (firstToken && token == JsonToken.VALUE_NULL) {
				return false;
			}
			
			// Only names at depth 1 outside any array belong to this object, so a "value" key
			// inside a nested object or array is skipped.
			if (token == JsonToken.FIELD_NAME && nestedObject == 1 && nestedArray == 0) {
				fieldName = parser.getText();
				if (fieldName.equals("value")) {
					token = parser.nextToken();
					// The token after the name is read here, so a JSON null clears the field and
					// any other scalar is kept as its text.
					this.value = (token == JsonToken.VALUE_NULL) ? null : parser.getText();
				}
			}
			else if (token == JsonToken.START_OBJECT) {
				nestedObject++;
			}
			else if (token == JsonToken.END_OBJECT) {
				nestedObject--;
			}
			else if (token == JsonToken.START_ARRAY) {
				nestedArray++;
			}
			else if (token == JsonToken.END_ARRAY) {
				nestedArray--;
			}
			// The break is tested after the depth update, so the closing token that returns both
			// counters to zero ends the loop.
			if ((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) && nestedObject == 0 && nestedArray == 0) {
				break;
			}
			firstToken = false;
		}

		return true;
	}

	/**
	 * Tokens other than START_OBJECT are passed over, and readFromJson consumes each object
	 * through its closing brace, so the loop stops at the END_ARRAY after the last element or at a
	 * null.
	 */
	public static List<FC174xTopology> readArrayFromJson(JsonParser parser) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
		ArrayList<FC174xTopology> arrayList = new ArrayList<FC174xTopology>();
		JsonToken e = null;
		do {
			e = parser.nextToken();
			if (e == JsonToken.START_OBJECT) {
				FC174xTopology	obj = new FC174xTopology();
				obj.readFromJson(parser, true);
				arrayList.add(obj);
			}
		} while (e != JsonToken.VALUE_NULL && e != JsonToken.END_ARRAY);
		return arrayList;
	}

	/**
	 * Instantiate another instance of this object.
	 *
	 * @return			A new instance of this object.
	 */
	@Override
	public FC174xTopology newObject() {
		// Reflection on the runtime class uses its no-argument constructor, so a subclass gets an
		// instance of itself; any failure is printed and gives null.
		try {
			return (FC174xTopology) this.getClass().newInstance();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public void readFromCursor(Cursor cursor, SQLiteDatabase db, boolean compact) throws Exception {
        configId = cursor.getString(cursor.getColumnIndex("configId"));
        value = cursor.getString(cursor.getColumnIndex("value"));
	}

    /**
     * Looks up the row sharing the given measurement config's configId and loads only the first
     * match into this object; returns false and leaves the fields untouched when there is none.
     */
    public boolean readFromDatabase(SQLiteDatabase db, FC174xMeasConfig measConfigObj, boolean compact) throws Exception {
    	Cursor c = db.query(getTableName(), getFieldNames(false), "configId = ?", 
    			new String [] {
    				measConfigObj.configId
    			}, null, null, null, null);
    	try {
	    	c.moveToFirst();
	    	if (c.isAfterLast()) {
	    		return false;
	    	}
	    	readFromCursor(c, db, compact);
    	}
    	finally {
    		c.close();
    	}
    	return true;
    }

}
