/*
 * Maps one configuration's list of voltage ratio numbers to a SQLite row, an Android Parcelable
 * and a JSON object, keyed by configId. In the table the list is one text column: listToSQLString
 * joins it with commas on write, and readFromCursor splits and parses it back. JSON holds the list
 * as a numeric array, which readFromJson hands to readStringListFromJson. Intents and Bundles
 * carry one instance under "data" and a list under "list", and readArrayFromJson builds one
 * instance per JSON object.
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
import java.util.Arrays;
import java.util.List;

public class FC174xVoltageRatio extends ManagedObject {

	/**
	 * Row key for update, delete and readFromDatabase, linked by its annotation to
	 * FC174xConfigInputs.configId.
	 */
	@PrimaryKey
	@LocalOnly
	@ReferenceField("FC174xConfigInputs.configId")
	@FieldName("configId")
	public String configId;

	@FieldName("value")
	public List<Float> value;
	
    public FC174xVoltageRatio() {
        super();
        // Starting with an empty list lets readFromCursor append parsed items without a null
        // check.
        this.value = new ArrayList<Float>();
    }

    public FC174xVoltageRatio(Parcel in) {
    	readFromParcel(in);
    }

	public static final Parcelable.Creator<FC174xVoltageRatio> CREATOR = new Parcelable.Creator<FC174xVoltageRatio>() {
		public FC174xVoltageRatio createFromParcel(Parcel in) {
			return new FC174xVoltageRatio(in);
		}
		public FC174xVoltageRatio[] newArray(int size) {
			return new FC174xVoltageRatio[size];
		}
	};
    
    /**
     * Needs a Bundle stored under key in the intent, holding the object as "data"; getListExtra
     * reads "list" from such a Bundle.
     */
    public static FC174xVoltageRatio getExtra(Intent intent, String key) {
    	Bundle bundle = intent.getBundleExtra(key);
        return bundle.getParcelable("data");
    }
    
    public static ArrayList<FC174xVoltageRatio> getListExtra(Intent intent, String key) {
    	Bundle bundle = intent.getBundleExtra(key);
        return bundle.getParcelableArrayList("list");
    }
    
    public static FC174xVoltageRatio staticReadFromBundle(Bundle data) throws IllegalAccessException {
        return data.getParcelable("data");
    }

    public static List<FC174xVoltageRatio> readListFromBundle(Bundle data) throws IllegalAccessException {
        return data.getParcelableArrayList("list");
    }
    
	@Override
	public void writeContentValues(ContentValues values) throws IllegalAccessException, ManagedObjectTypeException {
		values.put("configId", configId);
		// The list is stored flattened, for example [1.5, 2.0] becomes "1.5,2.0", and an empty or
		// null list becomes "".
		values.put("value", listToSQLString(value));
	}

	@Override
	public void insertIntoDatabase(SQLiteDatabase db) throws Exception {
		ContentValues values = new ContentValues();
		writeContentValues(values);
		// A constraint clash replaces the existing row rather than raising an error.
		db.insertWithOnConflict(getTableName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * Updates the row matching configId; with no match and replaceExisting set, falls through to
	 * an insert.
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
     * Rows are read with the two-column projection and each goes into its own new instance, so
     * parsed lists are never shared between entries.
     */
    public static List<FC174xVoltageRatio> readListFromDatabase(SQLiteDatabase db, String where, boolean compact) throws Exception {
    	FC174xVoltageRatio obj = new FC174xVoltageRatio();
    	List<FC174xVoltageRatio> list = new ArrayList<FC174xVoltageRatio>();
        Cursor c = db.query(obj.getTableName(), obj.getFieldNames(false), where, null, null, null, null, null);
        try {
            c.moveToFirst();
            
            while(!c.isAfterLast()) {
            	obj.readFromCursor(c, db, compact);
                list.add(obj);
                obj = new FC174xVoltageRatio();
                c.moveToNext();
            }
        } finally {
            c.close();
        }       
        return list;
    }
	
    /**
     * The caller's SQL decides the columns, and readFromCursor needs configId and value among
     * them.
     */
    public static List<FC174xVoltageRatio> selectListFromDatabase(SQLiteDatabase db, String query, String[] selectionArgs, boolean compact) throws Exception {
    	FC174xVoltageRatio obj = new FC174xVoltageRatio();
    	List<FC174xVoltageRatio> list = new ArrayList<FC174xVoltageRatio>();
        obj.getTableName();
        obj.getFieldNames(false);
        Cursor c = db.rawQuery(query, selectionArgs);
        try {
            c.moveToFirst();
            
            while(!c.isAfterLast()) {
            	obj.readFromCursor(c, db, compact);
                list.add(obj);
                obj = new FC174xVoltageRatio();
                c.moveToNext();
            }
        } finally {
            c.close();
        }       
        return list;
    }

	/**
	 * True only when exactly one row matched configId.
	 */
	@Override
	public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException {
		int count = db.delete(getTableName(), "configId = ?", new String[] {configId});
		return count == 1;
	}

	@Override
	public String[] getFieldNames(boolean localOnly) {
		String [] fields = {"configId", "value"};
		return fields;
	}
	
	@Override
	public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException {
        configId = cursor.getString(cursor.getColumnIndex("configId"));
	}

	@Override
	public void writeJson(JsonWriter json) throws IllegalAccessException, IOException, ManagedObjectTypeException {
		json.beginObject();
		// Both an empty and a null list leave out the "value" key, so after a JSON round trip
		// either case comes back as an empty list.
		if (value != null && !value.isEmpty()) {
			json.name("value");
			json.beginArray();
			for (Float item : value) {
				json.value(item);
			}
			json.endArray();
		}
		json.endObject();
	}

	/**
	 * Depth is tracked as in a plain object reader, and only a "value" name at depth 1 outside
	 * arrays is taken as this object's list.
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
			
			if (token == JsonToken.FIELD_NAME && nestedObject == 1 && nestedArray == 0) {
				fieldName = parser.getText();
				if (fieldName.equals("value")) {
					token = parser.nextToken();
					// The helper consumes the whole array, including its END_ARRAY, and the name
					// branch skips the depth counters, so nestedArray stays unchanged; a non-array
					// value after "value" is left as the field stands.
					if (token == JsonToken.START_ARRAY) {
						readStringListFromJson(parser);
					}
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
			if ((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) && nestedObject == 0 && nestedArray == 0) {
				break;
			}
			firstToken = false;
		}

		return true;
	}

	/**
	 * Replaces value with a new list, then turns each integer or float token into a Float and each
	 * JSON null into a null entry, so [1, 2.5, null] gives [1.0, 2.5, null]; other tokens are
	 * skipped and the first END_ARRAY ends the read.
	 */
	private void readStringListFromJson(JsonParser parser) throws ManagedObjectTypeException, IOException, ParseException {
		value = new ArrayList<Float>();
		while (true) {
			JsonToken token = parser.nextToken();
			if (token == JsonToken.VALUE_NUMBER_INT || token == JsonToken.VALUE_NUMBER_FLOAT) {
				Float item = parser.getFloatValue();
				value.add(item);
			}
			if (token == JsonToken.VALUE_NULL) {
				value.add(null);
			}
			if (token == JsonToken.END_ARRAY) {
				break;
			}
		}
	}

	/**
	 * Skips every token but START_OBJECT, lets readFromJson consume each object through its
	 * closing brace, and stops at the END_ARRAY after the last element or at a null.
	 */
	public static List<FC174xVoltageRatio> readArrayFromJson(JsonParser parser) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
		ArrayList<FC174xVoltageRatio> arrayList = new ArrayList<FC174xVoltageRatio>();
		JsonToken e = null;
		do {
			e = parser.nextToken();
			if (e == JsonToken.START_OBJECT) {
				FC174xVoltageRatio	obj = new FC174xVoltageRatio();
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
	public FC174xVoltageRatio newObject() {
		// Creates through the runtime class's no-argument constructor, so value starts as an empty
		// list; on failure the trace is printed and null returned.
		try {
			return (FC174xVoltageRatio) this.getClass().newInstance();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public void readFromCursor(Cursor cursor, SQLiteDatabase db, boolean compact) throws Exception {
        configId = cursor.getString(cursor.getColumnIndex("configId"));
        // The stored text is split on commas, and each piece that equals the JSON null literal,
        // ignoring case, becomes a null entry; so "1.5,null" gives [1.5, null], and null or empty
        // text adds nothing.
        String valueString = cursor.getString(cursor.getColumnIndex("value"));

        if (valueString != null && !valueString.isEmpty()) {
        	List<String> items = Arrays.asList(valueString.split("\\,"));
        	for (String item : items) {
        		if (!item.equalsIgnoreCase(JsonToken.VALUE_NULL.asString())) {
        			// Items are appended to whatever value already holds, which is empty for
        			// instances made by the constructor.
        			value.add(Float.parseFloat(item));
        		}
        		else {
        			value.add(null);
        		}
        	}
        }
	}

    /**
     * Loads the row whose configId equals the given config inputs' configId, reading only the
     * first match; false means no row and no field was changed.
     */
    public boolean readFromDatabase(SQLiteDatabase db, FC174xConfigInputs configInputObj, boolean compact) throws Exception {
    	Cursor c = db.query(getTableName(), getFieldNames(false), "configId = ?", 
    			new String [] {
    				configInputObj.configId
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

     /**
      * Writes each element in Float's own text form with a comma between neighbours and none at
      * the end, so [1.0, 2.5] gives "1.0,2.5"; a null element is written as "null", which
      * readFromCursor maps back to null.
      */
     public static String listToSQLString(List<Float> list) {
	  	  StringBuffer buffer = null;
	  	  
	  	  buffer = new StringBuffer("");
	  	  if (list != null) {
	  		  for (int i = 0; i < list.size(); i++) {
	  			  buffer.append(list.get(i));
	  			  if (i < list.size() - 1) {
	  				  buffer.append(",");
	  			  }
	  		  }
	  	  }
	  	  return buffer.toString();
    }

}
