/*
 * Holds one text value per configId and carries it between an SQLite table, Android Bundles and
 * JSON. Inserts and updates both take their row from writeContentValues, and every database read
 * fills an object through readFromCursor, one cursor row per object. JSON holds only value, so
 * configId never appears there and objects built from JSON keep a null configId until the caller
 * sets it. Parcel transport goes through CREATOR and the inherited readFromParcel.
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

public class FC174xAuxType extends ManagedObject {
	/**
	 * Primary key; update, delete and the single-row lookup all select on this column alone.
	 */
	@PrimaryKey
	@FieldName("configId")  
	@LocalOnly
	@ReferenceField("FC174xAuxProbe.configId")
	public String configId;
	
	@FieldName("value")  
	public String value;
	
	public FC174xAuxType() {	
	}

	public FC174xAuxType(Parcel in) {
		// Defers to the base class to fill fields from the parcel, so reading depends on the
		// layout that class writes.
		readFromParcel(in);
	}
	
	/**
	 * The Intent must carry a Bundle under key with the object stored as "data"; getListExtra
	 * reads "list" from the same kind of Bundle.
	 */
	public static FC174xAuxType getExtra(Intent intent, String key)
	{
		Bundle b = intent.getBundleExtra(key);
		FC174xAuxType object = b.getParcelable("data");
		
		return object;
	}

	public static ArrayList<FC174xAuxType> getListExtra(Intent intent, String key)
	{
		Bundle b = intent.getBundleExtra(key);
		ArrayList<FC174xAuxType> list = b.getParcelableArrayList("list");
		
		return list;
	}
	
	public static FC174xAuxType staticReadFromBundle(Bundle b) throws IllegalAccessException
	{
		return b.getParcelable("data");
	}

	public static List<FC174xAuxType> readListFromBundle(Bundle b) throws IllegalAccessException
	{
		return b.getParcelableArrayList("list");
	}

	@Override
	public void writeContentValues(ContentValues contentValues) throws IllegalAccessException, ManagedObjectTypeException {
		
		// Copy into database object
		contentValues.put("configId", configId);
		// A null value is stored as SQL NULL, and getString later gives null for it.
		contentValues.put("value", value);

	}
	
	@Override
	public void insertIntoDatabase(SQLiteDatabase writableDB) throws Exception {
		ContentValues contentValues;
		contentValues = new ContentValues();

		// CONFLICT_REPLACE in the call below swaps out a clashing row instead of failing, so
		// inserting an existing key overwrites it.
		writeContentValues(contentValues);

		// Update database
		writableDB.insertWithOnConflict(getTableName(), null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
	}

	@Override
	public void updateInDatabase(SQLiteDatabase writableDB, boolean primaryKeyMatch, boolean insertIfNotFound) throws Exception {
		ContentValues contentValues = new ContentValues();

		// Copy into database object
		writeContentValues(contentValues);

		// Update database
		int rowsAffected;
		
		// Every row whose configId equals this one's gets both columns set.
		rowsAffected = writableDB.update(getTableName(), contentValues, "configId = ?", new String[] {configId});
		
		// Only when nothing matched and insertIfNotFound is true does the insert run; otherwise a
		// missing key is left missing.
		if (rowsAffected == 0 && insertIfNotFound)
		{
			// Do an insert
			insertIntoDatabase(writableDB);
		}
	}
	
	public static List<FC174xAuxType> readListFromDatabase(SQLiteDatabase database, String whereClause, boolean loadReferences) throws Exception
	{
		FC174xAuxType tempObject;
		List<FC174xAuxType> objectList;
		Cursor cursor;

		
		tempObject = new FC174xAuxType();
		objectList = new ArrayList<FC174xAuxType>();
		
		// The where clause is raw SQL without bound arguments; passing null returns the whole
		// table.
		cursor = database.query(tempObject.getTableName(), tempObject.getFieldNames(false), whereClause, null, null, null, null, null);
		// The cursor is closed in finally whether or not a row read throws.
		try {
	
			cursor.moveToFirst();
			// A fresh object is created after each add so every list entry is its own instance
			// rather than one object read over and over.
			while (cursor.isAfterLast() == false) {
	
				// Read object from cursor
				tempObject.readFromCursor(cursor, database, loadReferences);
	
				// Save object in the list
				objectList.add(tempObject);
	
				// Next object
				tempObject = new FC174xAuxType();
					
				cursor.moveToNext();
			}		
		} finally {
			cursor.close();
		}		
		
		return objectList;
	}

	public static List<FC174xAuxType> selectListFromDatabase(SQLiteDatabase database, String selectSql, String[] selectionArgs, boolean loadReferences) throws Exception
	{
		FC174xAuxType tempObject;
		List<FC174xAuxType> objectList;
		Cursor cursor;

		
		tempObject = new FC174xAuxType();
		objectList = new ArrayList<FC174xAuxType>();
		
		
		tempObject.getTableName();
		
		tempObject.getFieldNames(false);
		
		// The query's result must include columns named configId and value, since readFromCursor
		// finds them by name.
		cursor = database.rawQuery(selectSql, selectionArgs);
		try {
	
			cursor.moveToFirst();
			while (cursor.isAfterLast() == false) {
	
				// Read object from cursor
				tempObject.readFromCursor(cursor, database, loadReferences);
	
				// Save object in the list
				objectList.add(tempObject);
	
				// Next object
				tempObject = new FC174xAuxType();
					
				cursor.moveToNext();
			}		
		} finally {
			cursor.close();
		}		
		
		return objectList;
	}

	@Override
	public boolean deleteFromDatabase(SQLiteDatabase writableDB) throws IllegalAccessException, ManagedObjectTypeException {
		int rowsAffected = writableDB.delete(getTableName(), "configId = ?", new String[] {configId});

		// Exactly one deleted row gives true; zero rows, or more than one with the same configId,
		// gives false.
		return rowsAffected == 1;
	}

	@Override
	public String[] getFieldNames(boolean local) {
		// Both column names are returned whatever local is.
		return new String[] {"configId", "value"};
	}

	@Override
	public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException
	{
		// Read in database content values
		configId = cursor.getString(cursor.getColumnIndex("configId"));
		value = cursor.getString(cursor.getColumnIndex("value"));
	}

	@Override
	public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException {
		writer.beginObject(); 

		// A null value is omitted, so on a freshly built object it reads back as null; an empty
		// string is still written.
		if (value != null) {
			writer.name("value");
			writer.value(value);
		}

		writer.endObject();
	}
	
	@Override
	public boolean readFromJson(JsonParser jsonParser, boolean readStart) throws ParseException, ManagedObjectTypeException, IOException
	{
		JsonToken token;
		String fieldName;
		
		// Start one level deep when the opening brace was already consumed
		int level1Depth = readStart ? 1 : 0;
		int level2Depth = 0;
		// Objects are counted in level1Depth and arrays in level2Depth, and a field counts only at
		// object depth 1 with no array open. With readStart false on
		// {"value":"a","list":[{"value":"b"}]}, START_OBJECT sets depth 1, value becomes "a", the
		// inner "b" is skipped because an array is open, and the last END_OBJECT returns true.
		for(boolean first = true;;first=false)
		{
			token=jsonParser.nextToken();
			
			// JSON null in place of the object returns false before anything is changed.
			if (first == true && token == JsonToken.VALUE_NULL)
			{
				// Move past the null
				return false;
			}
			else if (token == JsonToken.FIELD_NAME && level1Depth == 1 && level2Depth == 0)
			{
				fieldName = jsonParser.getText();
				if (fieldName.equals ("value"))
				{
					// getText takes the text of whatever scalar follows, so the number 3 is stored
					// as "3". A JSON null gives null.
					token = jsonParser.nextToken();
					value = (token == JsonToken.VALUE_NULL) ? null : jsonParser.getText();
				}
			}
			else if (token == JsonToken.START_OBJECT)
			{
				level1Depth++;
			}
			else if (token == JsonToken.END_OBJECT)
			{
				level1Depth--;
			}
			else if (token == JsonToken.START_ARRAY)
			{
				level2Depth++;
			}
			else if (token == JsonToken.END_ARRAY)
			{
				level2Depth--;
			}
			// The closing token that returns both counts to zero ends the read, with the parser
			// left on it.
			if ((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) && level1Depth == 0 && level2Depth == 0)
				return true;
		}
		
	}	

	/**
	 * Reads tokens until END_ARRAY or a JSON null, turning each START_OBJECT into a new element; a
	 * null array yields an empty list.
	 */
	public static List<FC174xAuxType> readArrayFromJson(JsonParser jsonParser) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException
	{
	    JsonToken token;
	    List<FC174xAuxType> retList;
	    FC174xAuxType tempObject;
	    
	    retList = new ArrayList<FC174xAuxType>();
		
		// Read an array of objects
	    do {
			token = jsonParser.nextToken();
			if (token == JsonToken.START_OBJECT)
			{
				tempObject = new FC174xAuxType();
				// The opening brace is already consumed, which readStart true tells readFromJson.
				tempObject.readFromJson(jsonParser, true);
				retList.add(tempObject);
			}
		}
	    while (token != JsonToken.VALUE_NULL && token != JsonToken.END_ARRAY);

		return retList;
	}
	
	@Override
	public FC174xAuxType newObject() {
		try {
			// Builds an instance of the runtime class through its no-argument constructor; on
			// failure the stack trace is printed and null comes back.
			return this.getClass().newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
			
		return null;
	}

	@Override
	public void readFromCursor(Cursor cursor, SQLiteDatabase database, boolean loadReferences) throws Exception {
		// Read in database content values
		configId = cursor.getString(cursor.getColumnIndex("configId"));
		value = cursor.getString(cursor.getColumnIndex("value"));
	}

	/**
	 * Used by Android to recreate instances from a Parcel, as getParcelable does in getExtra.
	 */
	public static final Parcelable.Creator<FC174xAuxType> CREATOR = new Parcelable.Creator<FC174xAuxType>() {
		public FC174xAuxType createFromParcel(Parcel in) {
		    return new FC174xAuxType(in);
		}
		       
		public FC174xAuxType[] newArray(int size) {
		    return new FC174xAuxType[size];
		}
	};

	public boolean readFromDatabase(SQLiteDatabase database, FC174xAuxProbe probe, boolean loadReferences) throws Exception {
		// Matches the probe's configId and reads just the first row found, replacing this object's
		// configId with the row's.
		Cursor cursor = database.query(getTableName(), getFieldNames(false), "configId = ?", new String[] {probe.configId}, null, null, null, null);
		try 
		{
			// No row means false and untouched fields; the finally block closes the cursor in both
			// outcomes.
			cursor.moveToFirst();
			// Did we get to the end?
			if (cursor.isAfterLast())
			{
				// Failed
				return false;
			}

			readFromCursor(cursor, database, loadReferences);			
		}
		finally
		{
			cursor.close();
		}

		// Did read
		return true;
	}

}
