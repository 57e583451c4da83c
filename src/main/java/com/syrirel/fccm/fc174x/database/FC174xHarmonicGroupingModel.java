/*
 * Maps one harmonic-grouping setting, a string value keyed by the configId it shares with its
 * FC174xMeasConfig parent, between a SQLite row, JSON and Android bundles. Rows are written
 * through writeContentValues, which both insertIntoDatabase and updateInDatabase build on. They
 * are read back through readFromCursor, which the list queries and the parent lookup call once per
 * row. JSON carries only value, while configId is marked local-only and comes from the database.
 * Bundles passed between activities hold one object under "data" or a list under "list".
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

public class FC174xHarmonicGroupingModel extends ManagedObject
{
	/**
	 * Rebuilds instances through the Parcel constructor, which hands all field decoding to the
	 * inherited readFromParcel.
	 */
	public static final Parcelable.Creator<FC174xHarmonicGroupingModel> CREATOR = new Parcelable.Creator<FC174xHarmonicGroupingModel>()
	{
		public FC174xHarmonicGroupingModel createFromParcel(Parcel in)
		{
			return new FC174xHarmonicGroupingModel(in);
		}

		public FC174xHarmonicGroupingModel[] newArray(int size)
		{
			return new FC174xHarmonicGroupingModel[size];
		}
	};

	/**
	 * Key and link to the owning FC174xMeasConfig row; update, delete and the parent lookup all
	 * select rows by this column.
	 */
	@PrimaryKey @LocalOnly
	@FieldName("configId")
	@ReferenceField("FC174xMeasConfig.configId")
	public String configId;
	
	@FieldName("value")
	public String value;
	

	public FC174xHarmonicGroupingModel()
	{
	}

	public FC174xHarmonicGroupingModel(Parcel parcel)
	{
		readFromParcel(parcel);
	}

	// Activity Communication Methods

	public static FC174xHarmonicGroupingModel getExtra(Intent intent, String name)
	{
		// The intent must hold a Bundle under name with the object under "data"; getBundleExtra
		// returns null when that extra is absent, and the next line then throws
		// NullPointerException.
		Bundle		bundle = intent.getBundleExtra(name);

		return bundle.getParcelable("data");
	}

	public static ArrayList<FC174xHarmonicGroupingModel> getListExtra(Intent intent, String name)
	{
		Bundle		bundle = intent.getBundleExtra(name);

		return bundle.getParcelableArrayList("list");
	}

	public static FC174xHarmonicGroupingModel staticReadFromBundle(Bundle bundle) throws IllegalAccessException
	{
		return (FC174xHarmonicGroupingModel) bundle.getParcelable("data");
	}

	public static List<FC174xHarmonicGroupingModel> readListFromBundle(Bundle bundle) throws IllegalAccessException
	{
		return bundle.getParcelableArrayList("list");
	}

	// Database Methods
	
	@Override
	public void writeContentValues(ContentValues values) throws IllegalAccessException, ManagedObjectTypeException
	{
		// configId is written along with value, so the same values serve both a fresh insert and
		// an update keyed on that configId.
		values.put("configId", this.configId);
		values.put("value", value);
	}

	@Override
	public void insertIntoDatabase(SQLiteDatabase db) throws Exception
	{
		ContentValues		values = new ContentValues();

		writeContentValues(values);
		// CONFLICT_REPLACE makes a duplicate configId replace the existing row instead of failing,
		// so calling insert twice leaves one row holding the latest values.
		db.insertWithOnConflict(getTableName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	@Override
	public void updateInDatabase(SQLiteDatabase db, boolean insert, boolean setDirty) throws Exception
	{
		ContentValues values = new ContentValues();
		writeContentValues(values);
		// update returns the number of rows changed, and zero means no row has this configId yet;
		// only then, and only when insert is true, is the row added, so with insert=false a new
		// object writes nothing.
		if((db.update(getTableName(), values, "configId = ?", new String[] { this.configId }) == 0) && insert)
			insertIntoDatabase(db);
	}

	/**
	 * query is a bare WHERE clause with no bound arguments, and null selects every row. Each row
	 * fills aObject, which is then replaced by a fresh instance so list entries never share state.
	 * An empty result gives an empty list, because isAfterLast is already true after moveToFirst.
	 */
	public static List<FC174xHarmonicGroupingModel> readListFromDatabase(SQLiteDatabase db, String query, boolean nested) throws Exception
	{
		FC174xHarmonicGroupingModel aObject = new FC174xHarmonicGroupingModel();
		List<FC174xHarmonicGroupingModel> list = new ArrayList<FC174xHarmonicGroupingModel>();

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
				aObject = new FC174xHarmonicGroupingModel();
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
	 * Runs a complete SQL statement with bound selectionArgs instead of a WHERE clause; its result
	 * must contain columns named configId and value, since readFromCursor looks both up by name.
	 */
	public static List<FC174xHarmonicGroupingModel> selectListFromDatabase(SQLiteDatabase db, String query, String[] selectionArgs, boolean nested) throws Exception
	{
		FC174xHarmonicGroupingModel aObject = new FC174xHarmonicGroupingModel();
		List<FC174xHarmonicGroupingModel> list = new ArrayList<FC174xHarmonicGroupingModel>();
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
				aObject = new FC174xHarmonicGroupingModel();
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
		// Returns true only when exactly one row was removed, and false when no row has this
		// configId.
		return (db.delete(getTableName(), "configId = ?", new String[] { this.configId }) == 1);
	}

	@Override
	public String[] getFieldNames(boolean local)
	{
		// Both columns are returned whatever local is; this array is the projection for every
		// query in this class.
		return new String[] { "configId", "value" };
	}

	@Override
	public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException
	{
		configId = cursor.getString(cursor.getColumnIndex("configId"));
	}

	// JSON Methods

	@Override
	public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException
	{
		// configId is never written, so the output holds only value, and a null value produces an
		// empty object.
		writer.beginObject();
		if(value != null)
		{
			writer.name("value");
			writer.value(value);
		}
		writer.endObject();
	}

	@Override
	public boolean readFromJson(JsonParser jParser, boolean objectStarted) throws ParseException, ManagedObjectTypeException, IOException
	{
		// objectLevel counts open objects including this one, so objectStarted=true means the
		// caller has already consumed its START_OBJECT.
		int objectLevel = (objectStarted ? 1 : 0);
		int arrayLevel = 0;
		JsonToken token;

		for(boolean firstPass = true; true; firstPass = false)
		{
			token = jParser.nextToken();
			// A JSON null in place of the object returns false and leaves every field unchanged.
			if(firstPass && token == JsonToken.VALUE_NULL)
				return false;

			// Only fields at depth 1 outside arrays are read. With objectStarted=true on
			// {"value":"A","x":{"y":1}}, value becomes "A" and the field x is skipped. Its
			// START_OBJECT raises objectLevel to 2 and the inner END_OBJECT drops it to 1. The
			// last END_OBJECT drops it to 0 and ends the loop.
			if(token == JsonToken.FIELD_NAME && objectLevel == 1 && arrayLevel == 0)
			{
				String fieldName = jParser.getText();
				if(fieldName.equals("value"))
				{
					token = jParser.nextToken();
					// An explicit JSON null clears value instead of storing the null token's text.
					value = (token == JsonToken.VALUE_NULL) ? null : jParser.getText();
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
			// Stops only when the closing token leaves no object or array open, so the parser is
			// left on this object's own END_OBJECT.
			if((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) && objectLevel == 0 && arrayLevel == 0)
			{
				break;
			}
		}
		return true;
	}

	public static List<FC174xHarmonicGroupingModel> readArrayFromJson(JsonParser jParser) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException
	{
		ArrayList<FC174xHarmonicGroupingModel> dList = new ArrayList<FC174xHarmonicGroupingModel>();
		JsonToken token;

		// Each START_OBJECT is handed to readFromJson with objectStarted=true, which consumes
		// everything up to its matching END_OBJECT. A leading START_ARRAY and any non-object
		// tokens are passed over. The loop ends at END_ARRAY, or at a JSON null, which gives an
		// empty list.
		do
		{
			token = jParser.nextToken();
			if(token == JsonToken.START_OBJECT)
			{
				FC174xHarmonicGroupingModel sObject = new FC174xHarmonicGroupingModel();
				sObject.readFromJson(jParser, true);
				dList.add(sObject);
			}
		}
		while(token != JsonToken.VALUE_NULL && token != JsonToken.END_ARRAY);
		return dList;
	}

	@Override
	public FC174xHarmonicGroupingModel newObject()
	{
		try
		{
			// Using getClass() yields an instance of the runtime subclass, which needs an
			// accessible no-argument constructor; any failure is printed and null is returned.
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
		// Columns are found by name, so their order in the cursor doesn't matter, but each one
		// must be present.
		this.configId					= cursor.getString(cursor.getColumnIndex("configId"));
		this.value						= cursor.getString(cursor.getColumnIndex("value"));
	}

	public boolean readFromDatabase(SQLiteDatabase db, FC174xMeasConfig parentObject, boolean nested) throws Exception
	{
		// Selects the row whose configId equals the parent's, returns false when there is none,
		// and otherwise fills this object from the first row; the finally block closes the cursor
		// on both paths.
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
