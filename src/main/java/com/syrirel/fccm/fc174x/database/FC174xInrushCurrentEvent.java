/*
 * Maps an event setting made of a boolean enabled flag and a float limit, keyed by the configId it
 * shares with its FC174xDeviceConfigEvents parent, between a SQLite row, JSON and Android bundles.
 * writeContentValues feeds both insertIntoDatabase and updateInDatabase. The readFromCursor
 * overloads turn a cursor row back into fields for the list queries and the parent lookup.
 * writeJson drops fields that still hold their defaults, and readFromJson leaves missing fields
 * untouched. Bundles passed between activities hold one object under "data" or a list under
 * "list".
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

public class FC174xInrushCurrentEvent extends ManagedObject
{
	/**
	 * Rebuilds instances through the Parcel constructor, which hands all field decoding to the
	 * inherited readFromParcel.
	 */
	public static final Parcelable.Creator<FC174xInrushCurrentEvent> CREATOR = new Parcelable.Creator<FC174xInrushCurrentEvent>()
	{
		public FC174xInrushCurrentEvent createFromParcel(Parcel in)
		{
			return new FC174xInrushCurrentEvent(in);
		}

		public FC174xInrushCurrentEvent[] newArray(int size)
		{
			return new FC174xInrushCurrentEvent[size];
		}
	};

	/**
	 * Key and link to the owning FC174xDeviceConfigEvents row; update, delete and the parent
	 * lookup all select rows by this column.
	 */
	@PrimaryKey @LocalOnly
	@FieldName("configId")
	@ReferenceField("FC174xDeviceConfigEvents.configId")
	public String configId;
	
	@FieldName("enabled")
	public boolean enabled;
	
	@FieldName("limit_amps")
	public float limitAmps;
	

	public FC174xInrushCurrentEvent()
	{
	}

	public FC174xInrushCurrentEvent(Parcel parcel)
	{
		readFromParcel(parcel);
	}

	// Activity Communication Methods

	public static FC174xInrushCurrentEvent getExtra(Intent intent, String name)
	{
		// The intent must carry a Bundle under name holding the object under "data"; without it
		// getBundleExtra returns null and the next line throws NullPointerException.
		Bundle		bundle = intent.getBundleExtra(name);

		return bundle.getParcelable("data");
	}

	public static ArrayList<FC174xInrushCurrentEvent> getListExtra(Intent intent, String name)
	{
		Bundle		bundle = intent.getBundleExtra(name);

		return bundle.getParcelableArrayList("list");
	}

	public static FC174xInrushCurrentEvent staticReadFromBundle(Bundle bundle) throws IllegalAccessException
	{
		return (FC174xInrushCurrentEvent) bundle.getParcelable("data");
	}

	public static List<FC174xInrushCurrentEvent> readListFromBundle(Bundle bundle) throws IllegalAccessException
	{
		return bundle.getParcelableArrayList("list");
	}

	// Database Methods
	
	@Override
	public void writeContentValues(ContentValues values) throws IllegalAccessException, ManagedObjectTypeException
	{
		values.put("configId", this.configId);
		// The boolean goes in as is, and both readFromCursor overloads turn it back into true only
		// when the integer column equals 1.
		values.put("enabled", this.enabled);
		values.put("limit_amps", this.limitAmps);
	}

	@Override
	public void insertIntoDatabase(SQLiteDatabase db) throws Exception
	{
		ContentValues		values = new ContentValues();

		writeContentValues(values);
		// CONFLICT_REPLACE makes an insert with an existing configId overwrite that row instead of
		// failing.
		db.insertWithOnConflict(getTableName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	@Override
	public void updateInDatabase(SQLiteDatabase db, boolean insert, boolean setDirty) throws Exception
	{
		ContentValues values = new ContentValues();
		writeContentValues(values);
		// Zero changed rows means no row has this configId yet, and only then, when insert is
		// true, does the method fall back to inserting; with insert=false a missing row stays
		// missing.
		if((db.update(getTableName(), values, "configId = ?", new String[] { this.configId }) == 0) && insert)
			insertIntoDatabase(db);
	}

	/**
	 * query is a bare WHERE clause with no arguments, and null matches every row. After each row
	 * is read, aObject is swapped for a fresh instance so the list never holds the same object
	 * twice. An empty result yields an empty list.
	 */
	public static List<FC174xInrushCurrentEvent> readListFromDatabase(SQLiteDatabase db, String query, boolean nested) throws Exception
	{
		FC174xInrushCurrentEvent aObject = new FC174xInrushCurrentEvent();
		List<FC174xInrushCurrentEvent> list = new ArrayList<FC174xInrushCurrentEvent>();

		Cursor cursor = db.query(aObject.getTableName(), aObject.getFieldNames(false),
							query, null, null, null,
							null, null);
		try
		{
			cursor.moveToFirst();
			while(!cursor.isAfterLast())
			{
				aObject.readFromCursor(cursor, db, nested);
				list.add(aObject);
				aObject = new FC174xInrushCurrentEvent();
				cursor.moveToNext();
			}
		}
		finally
		{
			cursor.close();
		}

		return list;
	}

	/**
	 * Takes a full SQL statement plus bound selectionArgs; the result must expose configId,
	 * enabled and limit_amps by those names, since readFromCursor looks each one up.
	 */
	public static List<FC174xInrushCurrentEvent> selectListFromDatabase(SQLiteDatabase db, String query, String[] selectionArgs, boolean nested) throws Exception
	{
		FC174xInrushCurrentEvent aObject = new FC174xInrushCurrentEvent();
		List<FC174xInrushCurrentEvent> list = new ArrayList<FC174xInrushCurrentEvent>();
		String tableName = aObject.getTableName();
		String fieldNames[] = aObject.getFieldNames(false);

		Cursor cursor = db.rawQuery(query, selectionArgs);
		try
		{
			cursor.moveToFirst();
			while(!cursor.isAfterLast())
			{
				aObject.readFromCursor(cursor, db, nested);
				list.add(aObject);
				aObject = new FC174xInrushCurrentEvent();
				cursor.moveToNext();
			}
		}
		finally
		{
			cursor.close();
		}

		return list;
	}

	@Override
	public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException
	{
		// True only when exactly one row was deleted; a configId with no row yields false.
		return (db.delete(getTableName(), "configId = ?", new String[] { this.configId }) == 1);
	}

	@Override
	public String[] getFieldNames(boolean local)
	{
		// The local flag has no effect: all three columns are always returned, and this array is
		// the projection for every query here.
		return new String[] { "configId", "enabled", "limit_amps" };
	}

	@Override
	public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException
	{
		configId = cursor.getString(cursor.getColumnIndex("configId"));
		// Any stored integer other than 1 gives false.
		enabled = (cursor.getInt(cursor.getColumnIndex("enabled")) == 1);
		limitAmps = cursor.getFloat(cursor.getColumnIndex("limit_amps"));
	}

	// JSON Methods

	@Override
	public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException
	{
		writer.beginObject();
		// Defaults are omitted, so enabled=true with limitAmps=0.0 writes {"enabled":true}, and an
		// object left entirely at defaults writes {}. configId is never emitted.
		if(enabled != false)
		{
			writer.name("enabled");
			writer.value(enabled);
		}
		// The test compares exactly against 0.0f, so any nonzero limit, however small, is written.
		if(limitAmps != 0.0f)
		{
			writer.name("limit_amps");
			writer.value(limitAmps);
		}
		writer.endObject();
	}

	@Override
	public boolean readFromJson(JsonParser jParser, boolean objectStarted) throws ParseException, ManagedObjectTypeException, IOException
	{
		// objectLevel starts at 1 when the caller has already consumed this object's START_OBJECT.
		// It starts at 0 when the first token read here is that START_OBJECT.
		int objectLevel = (objectStarted ? 1 : 0);
		int arrayLevel = 0;
		JsonToken token;

		for(boolean firstPass = true; true; firstPass = false)
		{
			token = jParser.nextToken();
			// A JSON null where the object should be returns false and changes nothing.
			if(firstPass && token == JsonToken.VALUE_NULL)
				return false;

			// Keys count only at depth 1 outside arrays, and unknown keys and nested values are
			// skipped by level counting. For example, {"limit_amps":12.5,"enabled":true} sets
			// limitAmps to 12.5 and enabled to true. Unlike writeJson, this method also accepts
			// configId.
			if(token == JsonToken.FIELD_NAME && objectLevel == 1 && arrayLevel == 0)
			{
				String fieldName = jParser.getText();
				if(fieldName.equals("configId"))
				{
					token = jParser.nextToken();
					configId = jParser.getText();
				}
				else if(fieldName.equals("enabled"))
				{
					token = jParser.nextToken();
					// getBooleanValue and getFloatValue throw a parse exception when the value
					// token isn't a boolean or a number respectively.
					enabled = jParser.getBooleanValue();
				}
				else if(fieldName.equals("limit_amps"))
				{
					token = jParser.nextToken();
					limitAmps = jParser.getFloatValue();
				}
			}
			else if(token == JsonToken.START_OBJECT)
			{
				objectLevel++;
			}
			else if(token == JsonToken.END_OBJECT)
			{
				objectLevel--;
			}
			else if(token == JsonToken.START_ARRAY)
			{
				arrayLevel++;
			}
			else if(token == JsonToken.END_ARRAY)
			{
				arrayLevel--;
			}
			// The loop ends only once the closing token leaves nothing open, with the parser on
			// this object's END_OBJECT.
			if((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) && objectLevel == 0 && arrayLevel == 0)
			{
				break;
			}
		}
		return true;
	}

	public static List<FC174xInrushCurrentEvent> readArrayFromJson(JsonParser jParser) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException
	{
		ArrayList<FC174xInrushCurrentEvent> dList = new ArrayList<FC174xInrushCurrentEvent>();
		JsonToken token;

		// Starts readFromJson at each START_OBJECT, and that call consumes the whole element. The
		// loop stops at END_ARRAY, or at a JSON null, which yields an empty list. Other tokens,
		// including the opening START_ARRAY, are ignored.
		do
		{
			token = jParser.nextToken();
			if(token == JsonToken.START_OBJECT)
			{
				FC174xInrushCurrentEvent sObject = new FC174xInrushCurrentEvent();
				sObject.readFromJson(jParser, true);
				dList.add(sObject);
			}
		}
		while(token != JsonToken.VALUE_NULL && token != JsonToken.END_ARRAY);
		return dList;
	}

	@Override
	public FC174xInrushCurrentEvent newObject()
	{
		try
		{
			// getClass() returns an instance of the runtime subclass through its no-argument
			// constructor; on any failure the trace is printed and null is returned.
			return this.getClass().newInstance();
		}
		catch (Exception e)
		{
			// Should never get here
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public void readFromCursor(Cursor cursor, SQLiteDatabase db, boolean nested) throws Exception
	{
		// All three columns are looked up by name, so each must be present in the cursor; the
		// enabled value is decoded the same way as in the one-argument overload.
		this.configId					= cursor.getString(cursor.getColumnIndex("configId"));
		this.enabled					= (cursor.getInt(cursor.getColumnIndex("enabled")) == 1);
		this.limitAmps					= cursor.getFloat(cursor.getColumnIndex("limit_amps"));
	}

	public boolean readFromDatabase(SQLiteDatabase db, FC174xDeviceConfigEvents parentObject, boolean nested) throws Exception
	{
		// Loads the row whose configId matches the parent's. It returns false when none exists and
		// otherwise fills this object from the first row. The cursor is closed in finally even on
		// the early return.
		Cursor cursor = db.query(getTableName(), getFieldNames(false),
							"configId = ?", new String[] { parentObject.configId }, null, null,
							null, null);
		try
		{
			cursor.moveToFirst();
			if(cursor.isAfterLast())
			{
				return false;
			}
			readFromCursor(cursor, db, nested);
		}
		finally
		{
			cursor.close();
		}
		return true;
	}

}
