/*
 * Stores, per configId, whether a feature is supported and an optional on/off value that can also
 * be unset, across an SQLite table, Android Bundles and JSON. Writes to the table go through
 * writeContentValues and reads through readFromCursor, one row per object. The nullable value
 * keeps unset apart from false: it becomes SQL NULL in the table and is left out of JSON. JSON
 * never carries configId, so readArrayFromJson takes one from the caller and stamps it on each
 * element. Parcel transport goes through CREATOR and the inherited readFromParcel.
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

public class FC174xCircularBuffer extends ManagedObject {
	/**
	 * Primary key; the session config's configId is used to find the row in readFromDatabase.
	 */
	@PrimaryKey
	@FieldName("configId")  
	@LocalOnly
	@ReferenceField("FC174xSessionConfig.configId")
	public String configId;

	/**
	 * Always present, defaulting to false on a new object.
	 */
	@FieldName("supported")
	public boolean supported;

	/**
	 * Boxed so that null can mean unset, distinct from true and false.
	 */
	@FieldName("value")
	public Boolean value;
	
	public FC174xCircularBuffer() {	
	}

	public FC174xCircularBuffer(Parcel in) {
		// Field values come from the base class's readFromParcel, so they follow the layout that
		// class writes.
		readFromParcel(in);
	}
	
	/**
	 * Needs a Bundle under key on the Intent, with the object held as "data"; lists use "list".
	 */
	public static FC174xCircularBuffer getExtra(Intent intent, String key)
	{
		Bundle b = intent.getBundleExtra(key);
		FC174xCircularBuffer object = b.getParcelable("data");
		
		return object;
	}

	public static ArrayList<FC174xCircularBuffer> getListExtra(Intent intent, String key)
	{
		Bundle b = intent.getBundleExtra(key);
		ArrayList<FC174xCircularBuffer> list = b.getParcelableArrayList("list");
		
		return list;
	}
	
	public static FC174xCircularBuffer staticReadFromBundle(Bundle b) throws IllegalAccessException
	{
		return b.getParcelable("data");
	}

	public static List<FC174xCircularBuffer> readListFromBundle(Bundle b) throws IllegalAccessException
	{
		return b.getParcelableArrayList("list");
	}

	@Override
	public void writeContentValues(ContentValues contentValues) throws IllegalAccessException, ManagedObjectTypeException {
		
		// Copy into database object
		contentValues.put("configId", configId);
		// Android's SQLite binding stores a Boolean as 1 or 0, which readFromCursor compares
		// against 1.
		contentValues.put("supported", supported);
		// A null value becomes SQL NULL, so unset survives a trip through the table.
		contentValues.put("value", value);

	}
	
	@Override
	public void insertIntoDatabase(SQLiteDatabase writableDB) throws Exception {
		ContentValues contentValues;
		contentValues = new ContentValues();

		// The insert below uses CONFLICT_REPLACE, replacing a row that clashes on a key instead of
		// failing.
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
		
		// All three columns are written to each row with this configId.
		rowsAffected = writableDB.update(getTableName(), contentValues, "configId = ?", new String[] {configId});
		
		// A missing row is inserted only when insertIfNotFound is true; with it false the update
		// is a no-op.
		if (rowsAffected == 0 && insertIfNotFound)
		{
			// Do an insert
			insertIntoDatabase(writableDB);
		}
	}
	
	public static List<FC174xCircularBuffer> readListFromDatabase(SQLiteDatabase database, String whereClause, boolean loadReferences) throws Exception
	{
		FC174xCircularBuffer tempObject;
		List<FC174xCircularBuffer> objectList;
		Cursor cursor;

		
		tempObject = new FC174xCircularBuffer();
		objectList = new ArrayList<FC174xCircularBuffer>();
		
		// Raw where clause, no bound arguments; null selects every row.
		cursor = database.query(tempObject.getTableName(), tempObject.getFieldNames(false), whereClause, null, null, null, null, null);
		try {
	
			cursor.moveToFirst();
			// Each row gets a new object so the list never holds one instance several times.
			while (cursor.isAfterLast() == false) {
	
				// Read object from cursor
				tempObject.readFromCursor(cursor, database, loadReferences);
	
				// Save object in the list
				objectList.add(tempObject);
	
				// Next object
				tempObject = new FC174xCircularBuffer();
					
				cursor.moveToNext();
			}		
		} finally {
			cursor.close();
		}		
		
		return objectList;
	}

	public static List<FC174xCircularBuffer> selectListFromDatabase(SQLiteDatabase database, String selectSql, String[] selectionArgs, boolean loadReferences) throws Exception
	{
		FC174xCircularBuffer tempObject;
		List<FC174xCircularBuffer> objectList;
		Cursor cursor;

		
		tempObject = new FC174xCircularBuffer();
		objectList = new ArrayList<FC174xCircularBuffer>();
		
		
		tempObject.getTableName();
		
		tempObject.getFieldNames(false);
		
		// The raw SQL must return configId, supported and value by those names for readFromCursor
		// to find them.
		cursor = database.rawQuery(selectSql, selectionArgs);
		try {
	
			cursor.moveToFirst();
			while (cursor.isAfterLast() == false) {
	
				// Read object from cursor
				tempObject.readFromCursor(cursor, database, loadReferences);
	
				// Save object in the list
				objectList.add(tempObject);
	
				// Next object
				tempObject = new FC174xCircularBuffer();
					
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

		// Only a single deleted row counts as success.
		return rowsAffected == 1;
	}

	@Override
	public String[] getFieldNames(boolean local) {
		// Same three names whether local is true or false.
		return new String[] {"configId", "supported", "value"};
	}

	@Override
	public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException
	{
		// Read in database content values
		configId = cursor.getString(cursor.getColumnIndex("configId"));
		// Any stored integer other than 1, including 0, reads back as false.
		supported = cursor.getInt(cursor.getColumnIndex("supported")) == 1;
		// A NULL column reads back as null, keeping unset apart from false.
		value = cursor.isNull(cursor.getColumnIndex("value")) ? null : cursor.getDouble(cursor.getColumnIndex("value")) == 1;
	}

	@Override
	public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException {
		writer.beginObject(); 

		// supported is written even when false, while value appears only when it is set.
		writer.name("supported");
		writer.value(supported);

		if (value != null) {
			writer.name("value");
			writer.value(value.booleanValue());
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
		for(boolean first = true;;first=false)
		{
			token=jsonParser.nextToken();
			
			// A leading JSON null stands for the whole object, so false is returned and nothing
			// changes.
			if (first == true && token == JsonToken.VALUE_NULL)
			{
				// Move past the null
				return false;
			}
			else if (token == JsonToken.FIELD_NAME && level1Depth == 1 && level2Depth == 0)
			{
				fieldName = jsonParser.getText();
				if (fieldName.equals ("supported"))
				{
					// Moves onto the true or false token so getBooleanValue can read it.
					token = jsonParser.nextToken();
					supported = jsonParser.getBooleanValue();
				}
				else if (fieldName.equals ("value"))
				{
					token = jsonParser.nextToken();
					value = jsonParser.getBooleanValue();
				}
			}
			else if (token == JsonToken.START_OBJECT)
			{
				// Depth counting matches the other readers: fields count only at object depth 1
				// with no array open, so a "value" nested in an inner object or array is ignored.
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
			// Returns once a closing token brings both depths to zero.
			if ((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) && level1Depth == 0 && level2Depth == 0)
				return true;
		}
		
	}	

	public static List<FC174xCircularBuffer> readArrayFromJson(JsonParser jsonParser, String configId) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException
	{
	    JsonToken token;
	    List<FC174xCircularBuffer> retList;
	    FC174xCircularBuffer tempObject;
	    
	    retList = new ArrayList<FC174xCircularBuffer>();
		
		// Read an array of objects
	    do {
			// Stops at END_ARRAY or a JSON null; a null array leaves the list empty.
			token = jsonParser.nextToken();
			if (token == JsonToken.START_OBJECT)
			{
				tempObject = new FC174xCircularBuffer();

				// The JSON holds no configId, so the caller's value is set before parsing, and
				// readFromJson leaves it as it is.
				tempObject.configId = configId;
				tempObject.readFromJson(jsonParser, true);
				retList.add(tempObject);
			}
		}
	    while (token != JsonToken.VALUE_NULL && token != JsonToken.END_ARRAY);

		return retList;
	}
	
	@Override
	public FC174xCircularBuffer newObject() {
		try {
			// Reflection on the runtime class, using its no-argument constructor; failures print a
			// trace and yield null.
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
		supported = cursor.getInt(cursor.getColumnIndex("supported")) == 1;
		// 1 reads as true, any other number as false, and NULL as null.
		value = cursor.isNull(cursor.getColumnIndex("value")) ? null : cursor.getDouble(cursor.getColumnIndex("value")) == 1;
	}

	/**
	 * Lets Android recreate instances from a Parcel, as getParcelable does in getExtra.
	 */
	public static final Parcelable.Creator<FC174xCircularBuffer> CREATOR = new Parcelable.Creator<FC174xCircularBuffer>() {
		public FC174xCircularBuffer createFromParcel(Parcel in) {
		    return new FC174xCircularBuffer(in);
		}
		       
		public FC174xCircularBuffer[] newArray(int size) {
		    return new FC174xCircularBuffer[size];
		}
	};

	public boolean readFromDatabase(SQLiteDatabase database, FC174xSessionConfig sessionConfig, boolean loadReferences) throws Exception {
		// Selects by the session config's configId and reads only the first matching row, which
		// also sets this object's configId.
		Cursor cursor = database.query(getTableName(), getFieldNames(false), "configId = ?", new String[] {sessionConfig.configId}, null, null, null, null);
		try 
		{
			// An empty result returns false with the fields untouched, and finally still closes
			// the cursor.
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
