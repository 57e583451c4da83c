/*
 * Stores one set of DSI event limits (dip, swell and interruption percentages plus hysteresis)
 * keyed by configId, and maps it to SQLite rows, Android intents and bundles, and JSON.
 * writeContentValues, getFieldNames and both readFromCursor overloads must use identical column
 * names, because rows written by one are read back by the others. configId is kept only locally:
 * it goes to the database but is never written to or read from JSON. readFromDatabase loads the
 * row matching a parent FC174xDeviceConfigEvents by that parent's configId.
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

public class FC174xDSIEvent extends ManagedObject
{ 
	/**
	 * This is the primary key of the table and points to the parent configuration's configId; the
	 * JSON methods here never touch it.
	 */
	@FieldName("configId") @PrimaryKey@LocalOnly
	@ReferenceField(value = "FC174xDeviceConfigEvents.configId")
	public String configId;
	@FieldName("limit_percentage_dip")	public float limitDip;
	@FieldName("limit_percentage_swell")	public float limitSwell;
	@FieldName("limit_percentage_interruption")	public float limitInterrupt;
	@FieldName("hysteresis") public float hysterisis;

	public FC174xDSIEvent() {}

	public FC174xDSIEvent(Parcel parcel)
	{
		this.readFromParcel(parcel);
	}

	public static FC174xDSIEvent getExtra(Intent intent, String name)
	{
		Bundle bundle = intent.getBundleExtra(name);
		return bundle.getParcelable("data");
	}

	/**
	 * Lists travel under the key "list" inside the named bundle extra, while single objects use
	 * "data".
	 */
	public static ArrayList<FC174xDSIEvent> getListExtra(Intent intent, String name)
	{
		Bundle bundle = intent.getBundleExtra(name);
		return bundle.getParcelableArrayList("list");
	}

	// read a single object from a bundle
	public static FC174xDSIEvent staticReadFromBundle(Bundle bundle) throws IllegalAccessException
	{
		return bundle.getParcelable("data");
	}

	public static List<FC174xDSIEvent> readListFromBundle(Bundle bundle) throws IllegalAccessException
	{
		return bundle.getParcelableArrayList("list");
	}

	/**
	 * The keys here are the column names that getFieldNames lists and that readFromCursor reads
	 * back.
	 */
	public void writeContentValues(ContentValues values)
			throws IllegalAccessException, ManagedObjectTypeException
	{
		values.put("configId", this.configId); 
		values.put("limit_percentage_dip", this.limitDip); 
		values.put("limit_percentage_swell", this.limitSwell); 
		values.put("limit_percentage_interruption", this.limitInterrupt); 
		values.put("hysteresis", this.hysterisis); 
	}

	public void insertIntoDatabase(SQLiteDatabase database) throws Exception
	{
		ContentValues values = new ContentValues();
		writeContentValues(values);
		// CONFLICT_REPLACE means an existing row with the same configId is replaced instead of the
		// insert failing.
		database.insertWithOnConflict(this.getTableName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public void updateInDatabase(SQLiteDatabase database, boolean insertIfNew, boolean updateReferences) throws Exception
	{
		ContentValues values = new ContentValues();
		writeContentValues(values);
		// The update matches on configId; if no row matched and insertIfNew is set, the object is
		// inserted instead.
		int count = database.update(this.getTableName(), values, "configId = ?" ,
				new String[] { configId });
		if(count == 0 && insertIfNew) insertIntoDatabase(database);
	}

	public static List<FC174xDSIEvent> readListFromDatabase(
			SQLiteDatabase database, String selection, boolean loadReferences) 
					throws Exception
	{
		// A throwaway instance supplies the table and column names. A new instance is made after
		// each add so that list entries never share one object.
		FC174xDSIEvent tmp = new FC174xDSIEvent();
		List<FC174xDSIEvent>  result = new ArrayList<FC174xDSIEvent>();		
		// selection is passed with no arguments, so any values must already be inside the string.
		Cursor cursor = database.query(tmp.getTableName(), tmp.getFieldNames(false), selection, null, null, null, null,null);
		try
		{
			// On an empty result, moveToFirst fails and isAfterLast is already true, so an empty
			// list is returned.
			for(cursor.moveToFirst();!cursor.isAfterLast();cursor.moveToNext())
			{
				tmp.readFromCursor(cursor, database, loadReferences); 
				result.add(tmp);
				tmp = new FC174xDSIEvent();
			}		
		}
		finally
		{
			// Closing in finally releases the cursor even when reading a row throws.
			cursor.close();
		}
		return result;
	}

	public static List<FC174xDSIEvent> selectListFromDatabase(
			SQLiteDatabase database, String selection, 
			String[] selectionArgs, boolean loadReferences) 
					throws Exception
	{
		FC174xDSIEvent tmp = new FC174xDSIEvent();
		List<FC174xDSIEvent>  result = new ArrayList<FC174xDSIEvent>();		
		// selection here is a complete SQL statement, not just a WHERE clause.
		Cursor cursor = database.rawQuery(selection, selectionArgs);
		try
		{
			for(cursor.moveToFirst();!cursor.isAfterLast();cursor.moveToNext())
			{
				tmp.readFromCursor(cursor, database, loadReferences); 
				result.add(tmp);
				tmp = new FC174xDSIEvent();
			}		
		}
		finally
		{
			cursor.close();
		}
		return result;
	}

	public boolean deleteFromDatabase(SQLiteDatabase database) 
			throws IllegalAccessException, ManagedObjectTypeException
	{
		int count = database.delete(this.getTableName(), "configId = ?" ,
				new String[] { configId });		
		// Returns true only when exactly one row was removed; no matching row gives false.
		return count == 1;
	}
	
	public String[] getFieldNames(boolean includeLocals)
	{
		return new String[] {"configId","limit_percentage_dip","limit_percentage_swell","limit_percentage_interruption","hysteresis"};
	}
	
	public void readFromCursor(Cursor cursor) 
			throws ManagedObjectTypeException
	{
		// Columns are looked up by name, so their order in the query does not matter.
		this.configId = cursor.getString(cursor.getColumnIndex("configId")); 
		this.limitDip = cursor.getFloat(cursor.getColumnIndex("limit_percentage_dip")); 
		this.limitSwell = cursor.getFloat(cursor.getColumnIndex("limit_percentage_swell")); 
		this.limitInterrupt = cursor.getFloat(cursor.getColumnIndex("limit_percentage_interruption")); 
		this.hysterisis = cursor.getFloat(cursor.getColumnIndex("hysteresis")); 
	}
	
	@Override
	public void writeJson(JsonWriter writer) 
			throws IllegalAccessException, IOException, ManagedObjectTypeException
	{ 
		writer.beginObject();
		// Zero limits are omitted, so a limit of exactly 0 reads back the same as one that was
		// never set.
		if(limitDip != 0.0f) { writer.name("limit_percentage_dip"); writer.value(limitDip); }
		if(limitSwell != 0.0f) { writer.name("limit_percentage_swell"); writer.value(limitSwell); }
		if(limitInterrupt != 0.0f) { writer.name("limit_percentage_interruption"); writer.value(limitInterrupt);}
		if(hysterisis != 0.0f) { writer.name("hysteresis"); writer.value(hysterisis);}
		writer.endObject();
	}

	public boolean readFromJson(JsonParser parser, boolean readStartObject)
			throws ParseException, ManagedObjectTypeException, IOException 
	{
		// Uses the same depth-counting walk as the other JSON readers: keys are taken only at
		// depth one outside arrays, and a leading JSON null returns false.
		int objectCount = readStartObject ? 1 : 0;
		int arrayCount = 0;
		JsonToken currentToken;
		boolean checkForNull = true;
		do
		{
			currentToken = parser.nextToken();
			if(checkForNull && currentToken == JsonToken.VALUE_NULL) return false;
			checkForNull = false;
			if(currentToken == JsonToken.FIELD_NAME && objectCount == 1 // handle only top level objects!
					&& arrayCount == 0)
			{
				String name = parser.getText();
				// Each known key advances to its value before reading it. Values of unknown keys
				// are simply passed over by the loop, and any nested objects or arrays they hold
				// are tracked by the counters.
				if(name.equals("limit_percentage_dip")) 
				{ currentToken = parser.nextToken(); limitDip= parser.getFloatValue(); }
				else if(name.equals("limit_percentage_swell")) 
				{ currentToken = parser.nextToken(); limitSwell= parser.getFloatValue(); }
				else if(name.equals("limit_percentage_interruption")) 
				{ currentToken = parser.nextToken(); limitInterrupt = parser.getFloatValue();}
				else if(name.equals("hysteresis")) 
				{ currentToken = parser.nextToken(); hysterisis= parser.getFloatValue();} 
			}
			else 
			if(currentToken == JsonToken.START_OBJECT) ++objectCount;
			else
			if(currentToken == JsonToken.END_OBJECT) --objectCount;
			else
			if(currentToken == JsonToken.START_ARRAY) ++arrayCount;
			else
			if(currentToken == JsonToken.END_ARRAY) --arrayCount;
		}
		while((currentToken != JsonToken.END_OBJECT && currentToken != JsonToken.END_ARRAY) 
				|| arrayCount != 0 || objectCount != 0);
		return true;
	}
	
	/**
	 * The first token (the array's START_ARRAY) is ignored. Each START_OBJECT is handed to
	 * readFromJson with readStartObject true, which reads up to that object's END_OBJECT. Reading
	 * stops at END_ARRAY or a null, so [{..},{..}] gives two entries and a JSON null gives an
	 * empty list.
	 */
	public static List<FC174xDSIEvent> readArrayFromJson(JsonParser parser)
			throws ManagedObjectTypeException, JsonParseException, IOException, ParseException 
	{
		List<FC174xDSIEvent>  list = new ArrayList<FC174xDSIEvent>();
		JsonToken currentToken;
		do
		{
			currentToken = parser.nextToken();
			if(currentToken == JsonToken.START_OBJECT)
			{
				FC174xDSIEvent object = new FC174xDSIEvent();
				object.readFromJson(parser, true);
				list.add(object);
			}
		} while(currentToken != JsonToken.VALUE_NULL && currentToken != JsonToken.END_ARRAY);
		return list;
	}

	@Override
	public FC174xDSIEvent newObject() {
		try 
		{
			// Any instantiation failure is printed and null is returned to the caller.
			return this.getClass().newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void readFromCursor(Cursor cursor, SQLiteDatabase database,
			boolean loadReferences) throws Exception {
		this.configId = cursor.getString(cursor.getColumnIndex("configId")); 
		this.limitDip = cursor.getFloat(cursor.getColumnIndex("limit_percentage_dip")); 
		this.limitSwell = cursor.getFloat(cursor.getColumnIndex("limit_percentage_swell")); 
		this.limitInterrupt = cursor.getFloat(cursor.getColumnIndex("limit_percentage_interruption")); 
		this.hysterisis = cursor.getFloat(cursor.getColumnIndex("hysteresis")); 
	}
	
	public boolean readFromDatabase(SQLiteDatabase database, FC174xDeviceConfigEvents parent, boolean loadReferences) throws Exception {
		// The lookup uses the parent's configId, not this object's, and fills this object from the
		// first matching row.
		Cursor cursor = database.query(this.getTableName(), this.getFieldNames(false), "configId = ?" , 
				new String[] { parent.configId }, null, null, null, null);
		try
		{
			cursor.moveToFirst() ;
			// With no matching row the method returns false and the fields stay as they were.
			if(cursor.isAfterLast())
			{
				return false;
			}
			this.readFromCursor(cursor, database, loadReferences); 
		}
		finally
		{
			cursor.close();	
		}
		return true;
	}

}
