/*
 * Keeps one float per configId and moves it between an SQLite table, Android Bundles and JSON.
 * Both insertIntoDatabase and updateInDatabase build their row through writeContentValues. Every
 * database read goes through readFromCursor, which readListFromDatabase, selectListFromDatabase
 * and readFromDatabase call row by row. JSON carries only value: configId is neither written nor
 * read there, so objects built by readArrayFromJson keep a null configId until the caller sets
 * one. Parcel transport runs through CREATOR and the Parcel constructor, which hands off to the
 * inherited readFromParcel.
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

public class FC174xAuxProbeGain extends ManagedObject {
	/**
	 * Primary key, and the only column that the update, delete and single-row lookup filter on.
	 */
	@PrimaryKey
	@FieldName("configId")  
	@LocalOnly
	@ReferenceField("FC174xAuxProbe.configId")
	public String configId;
	
	@FieldName("value")  
	public float value;
	
	public FC174xAuxProbeGain() {	
	}

	public FC174xAuxProbeGain(Parcel in) {
		// Fills the fields from the parcel through the base class, so the field order must match
		// whatever the base class writes.
		readFromParcel(in);
	}
	
	/**
	 * Expects the Intent to carry a Bundle under key, holding the object as "data"; the list form
	 * below reads "list" instead.
	 */
	public static FC174xAuxProbeGain getExtra(Intent intent, String key)
	{
		Bundle b = intent.getBundleExtra(key);
		FC174xAuxProbeGain object = b.getParcelable("data");
		
		return object;
	}

	public static ArrayList<FC174xAuxProbeGain> getListExtra(Intent intent, String key)
	{
		Bundle b = intent.getBundleExtra(key);
		ArrayList<FC174xAuxProbeGain> list = b.getParcelableArrayList("list");
		
		return list;
	}
	
	public static FC174xAuxProbeGain staticReadFromBundle(Bundle b) throws IllegalAccessException
	{
		return b.getParcelable("data");
	}

	public static List<FC174xAuxProbeGain> readListFromBundle(Bundle b) throws IllegalAccessException
	{
		return b.getParcelableArrayList("list");
	}

	@Override
	public void writeContentValues(ContentValues contentValues) throws IllegalAccessException, ManagedObjectTypeException {
		
		// Copy into database object
		contentValues.put("configId", configId);
		// The float goes in as a Float, which readFromCursor reads back with getFloat.
		contentValues.put("value", value);

	}
	
	@Override
	public void insertIntoDatabase(SQLiteDatabase writableDB) throws Exception {
		ContentValues contentValues;
		contentValues = new ContentValues();

		// The insert below uses CONFLICT_REPLACE, so a row that clashes on a unique or key
		// constraint is replaced by this one instead of making the insert fail.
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
		
		// Rewrites every row with this configId, setting both columns, so configId is rewritten to
		// itself.
		rowsAffected = writableDB.update(getTableName(), contentValues, "configId = ?", new String[] {configId});
		
		// Zero rows means no row had this configId. The object is inserted only then, and only
		// when insertIfNotFound is set; a new configId with the flag false leaves the table
		// unchanged.
		if (rowsAffected == 0 && insertIfNotFound)
		{
			// Do an insert
			insertIntoDatabase(writableDB);
		}
	}
	
	public static List<FC174xAuxProbeGain> readListFromDatabase(SQLiteDatabase database, String whereClause, boolean loadReferences) throws Exception
	{
		FC174xAuxProbeGain tempObject;
		List<FC174xAuxProbeGain> objectList;
		Cursor cursor;

		
		tempObject = new FC174xAuxProbeGain();
		objectList = new ArrayList<FC174xAuxProbeGain>();
		
		// whereClause goes in as raw SQL with no bound arguments, and a null clause returns every
		// row.
		cursor = database.query(tempObject.getTableName(), tempObject.getFieldNames(false), whereClause, null, null, null, null, null);
		// The finally closes the cursor even when reading a row throws.
		try {
	
			cursor.moveToFirst();
			// Each row is read into its own object, which is why a fresh one replaces tempObject
			// after every add; reusing one would fill the list with a single instance.
			while (cursor.isAfterLast() == false) {
	
				// Read object from cursor
				tempObject.readFromCursor(cursor, database, loadReferences);
	
				// Save object in the list
				objectList.add(tempObject);
	
				// Next object
				tempObject = new FC174xAuxProbeGain();
					
				cursor.moveToNext();
			}		
		} finally {
			cursor.close();
		}		
		
		return objectList;
	}

	public static List<FC174xAuxProbeGain> selectListFromDatabase(SQLiteDatabase database, String selectSql, String[] selectionArgs, boolean loadReferences) throws Exception
	{
		FC174xAuxProbeGain tempObject;
		List<FC174xAuxProbeGain> objectList;
		Cursor cursor;

		
		tempObject = new FC174xAuxProbeGain();
		objectList = new ArrayList<FC174xAuxProbeGain>();
		
		
		tempObject.getTableName();
		
		tempObject.getFieldNames(false);
		
		// The SQL must return columns named configId and value, because readFromCursor looks them
		// up by name.
		cursor = database.rawQuery(selectSql, selectionArgs);
		try {
	
			cursor.moveToFirst();
			while (cursor.isAfterLast() == false) {
	
				// Read object from cursor
				tempObject.readFromCursor(cursor, database, loadReferences);
	
				// Save object in the list
				objectList.add(tempObject);
	
				// Next object
				tempObject = new FC174xAuxProbeGain();
					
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

		// True only when exactly one row was removed; no match, or several rows sharing the
		// configId, gives false.
		return rowsAffected == 1;
	}

	@Override
	public String[] getFieldNames(boolean local) {
		// The local flag does not change the result: both columns come back either way.
		return new String[] {"configId", "value"};
	}

	@Override
	public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException
	{
		// Read in database content values
		configId = cursor.getString(cursor.getColumnIndex("configId"));
		value = cursor.getFloat(cursor.getColumnIndex("value"));
	}

	@Override
	public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException {
		writer.beginObject(); 

		// A gain of exactly 0 is left out. Reading that JSON into a new object leaves value at its
		// default 0, so 0 still round-trips.
		if (value != 0) {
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
		// level1Depth counts open objects and level2Depth open arrays, and only field names at
		// depth 1 with no open array belong to this object. With readStart true on
		// {"value":1.5,"x":{"value":9}}, value becomes 1.5, the inner value is at depth 2 and
		// ignored, and the final END_OBJECT brings depth to 0 and returns true.
		for(boolean first = true;;first=false)
		{
			token=jsonParser.nextToken();
			
			// A null as the very first token means the whole object is JSON null, so false is
			// returned and the fields keep their values.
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
					// Steps onto the number itself so getFloatValue reads it; an integer 2 arrives
					// as 2.0f.
					token = jsonParser.nextToken();
					value = jsonParser.getFloatValue();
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
			// Stops on the closing token that brings both counts back to zero, leaving the parser
			// on that token.
			if ((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) && level1Depth == 0 && level2Depth == 0)
				return true;
		}
		
	}	

	/**
	 * Walks tokens until END_ARRAY or a JSON null, so a null array gives an empty list, and each
	 * START_OBJECT seen starts a new element.
	 */
	public static List<FC174xAuxProbeGain> readArrayFromJson(JsonParser jsonParser) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException
	{
	    JsonToken token;
	    List<FC174xAuxProbeGain> retList;
	    FC174xAuxProbeGain tempObject;
	    
	    retList = new ArrayList<FC174xAuxProbeGain>();
		
		// Read an array of objects
	    do {
			token = jsonParser.nextToken();
			if (token == JsonToken.START_OBJECT)
			{
				tempObject = new FC174xAuxProbeGain();
				// readStart is true because the START_OBJECT was just consumed by the loop above.
				tempObject.readFromJson(jsonParser, true);
				retList.add(tempObject);
			}
		}
	    while (token != JsonToken.VALUE_NULL && token != JsonToken.END_ARRAY);

		return retList;
	}
	
	@Override
	public FC174xAuxProbeGain newObject() {
		try {
			// getClass() yields the runtime class, which needs an accessible no-argument
			// constructor; any failure is printed and null returned.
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
		value = cursor.getFloat(cursor.getColumnIndex("value"));
	}

	/**
	 * Android uses this to rebuild objects from a Parcel, for example when getParcelable in
	 * getExtra unpacks one.
	 */
	public static final Parcelable.Creator<FC174xAuxProbeGain> CREATOR = new Parcelable.Creator<FC174xAuxProbeGain>() {
		public FC174xAuxProbeGain createFromParcel(Parcel in) {
		    return new FC174xAuxProbeGain(in);
		}
		       
		public FC174xAuxProbeGain[] newArray(int size) {
		    return new FC174xAuxProbeGain[size];
		}
	};

	public boolean readFromDatabase(SQLiteDatabase database, FC174xAuxProbe probe, boolean loadReferences) throws Exception {
		// Looks up by the probe's configId and reads only the first matching row, which also
		// overwrites this object's configId.
		Cursor cursor = database.query(getTableName(), getFieldNames(false), "configId = ?", new String[] {probe.configId}, null, null, null, null);
		try 
		{
			// With no matching row, false is returned and the fields keep their values, while
			// finally still closes the cursor.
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
