/*
 * Maps one row of the work-order type table, an id and a description, to an object and moves it
 * between SQLite rows, Android Parcels and Bundles, and JSON, with each reader mirroring its
 * writer's field order or names. getWorkOrderTypes fetches the type list from the service into a
 * WorkOrderTypeListAPIResponse and replaces the local table's rows with it in one transaction.
 * getWorkOrderTypeById later resolves an id to its description from that table. The JSON readers
 * here are also called by WorkOrderTypeListAPIResponse to parse the list inside a service reply.
 */
package com.syrirel.workorder.database;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.syrirel.util.Constants;
import com.syrirel.util.NetworkUtil;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WorkOrderType extends ManagedObject
{

	public class Fields extends ManagedObject.Fields
	{

		public final static String workOrderTypeId = "workOrderTypeId";
		public final static String adminDesc = "adminDesc";


	}

	public WorkOrderType() { }

	public WorkOrderType(Cursor c) throws ManagedObjectTypeException, IllegalAccessException
	{
		readFromCursor(c);
	}

	public WorkOrderType(Parcel parcel) { readFromParcel(parcel); }

	@FieldName(Fields.workOrderTypeId)
	@PrimaryKey
	public String workOrderTypeId;

	@FieldName(Fields.adminDesc)
	public String adminDesc;

	/**
	 * Not parceled, stored or written to JSON, so it comes back false after any of those round
	 * trips.
	 */
	public boolean isSelected = false;


	//from ManagedObject
	public void writeToParcel(Parcel dest, int flags)
	{
		// The write order must match readFromParcel: id, then description.
		dest.writeString(this.workOrderTypeId);
		dest.writeString(this.adminDesc);
	}		// End method writeToParcel

	/**
	 * Expects the extra under extraKey to be a Bundle holding the object under "data"; the list
	 * variant reads the key "list".
	 */
	public static WorkOrderType getExtra(Intent intent, String extraKey)
	{
		Bundle bundle = intent.getBundleExtra(extraKey);
		return (WorkOrderType)bundle.getParcelable("data");
	}

	public static ArrayList<WorkOrderType> getListExtra(Intent intent, String extraKey)
	{
		Bundle bundle = intent.getBundleExtra(extraKey);
		return bundle.getParcelableArrayList("list");
	}

	/**
	 * Android rebuilds parceled objects through this creator, which calls the Parcel constructor
	 * and so readFromParcel.
	 */
	public static final Parcelable.Creator<WorkOrderType> CREATOR = new Parcelable.Creator<WorkOrderType>()
	{
		public WorkOrderType createFromParcel(Parcel in)                { return new WorkOrderType(in); }
		public WorkOrderType[] newArray(int size)                       { return new WorkOrderType[size]; }
	};

	public void readFromParcel(Parcel src)
	{
		this.workOrderTypeId = src.readString();
		this.adminDesc = src.readString();
	}

	public static WorkOrderType staticReadFromBundle(Bundle bundle) throws IllegalAccessException
	{
		return bundle.getParcelable("data");
	}

	public static List<WorkOrderType> readListFromBundle(Bundle bundle) throws IllegalAccessException
	{
		return bundle.getParcelableArrayList("list");
	}

	public void writeContentValues(ContentValues cv) throws IllegalAccessException, ManagedObjectTypeException
	{
		cv.put(Fields.workOrderTypeId, workOrderTypeId);
		cv.put(Fields.adminDesc, adminDesc);
	}

	public void insertIntoDatabase(SQLiteDatabase db) throws Exception
	{
		ContentValues cv = new ContentValues();
		writeContentValues(cv);
		// A constraint conflict, such as an existing row with the same key, replaces that row
		// instead of failing the insert.
		db.insertWithOnConflict(getTableName(), null, cv, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public void updateInDatabase(SQLiteDatabase db, boolean insertIfMissing, boolean syncToServerIfUpdatedByOtherThread) throws Exception
	{
        ContentValues cv = new ContentValues();
        writeContentValues(cv);
		// Matches on the key only; with no match and insertIfMissing true, the object is inserted
		// instead.
		int count = db.update(getTableName(), cv, Fields.workOrderTypeId + " = ?", new String[]{workOrderTypeId});

		if(count == 0 && insertIfMissing)
			insertIntoDatabase(db);
	}

	public static List<WorkOrderType> readListFromDatabase(SQLiteDatabase db, String where, boolean useSingleQuery) throws Exception
	{
		WorkOrderType obj = new WorkOrderType();
		List<WorkOrderType> list = new ArrayList<WorkOrderType>();

		// There is no order clause, so the list follows whatever order SQLite returns; where is a
		// raw selection with no arguments, so values in it must already be quoted.
		Cursor c = db.query(obj.getTableName(), obj.getFieldNames(false), where, null, null, null, null, null);

		try
		{
			c.moveToFirst();
			while(!c.isAfterLast())
			{
				obj.readFromCursor(c, db, useSingleQuery);
				list.add(obj);
				// A fresh object after each add keeps every list entry separate from the next row
				// read.
				obj = new WorkOrderType();
				c.moveToNext();
			}		// End while loop (cursor not empty)
		}
		finally
		{
			c.close();
		}

		return list;
	}

	public static List<WorkOrderType> selectListFromDatabase(SQLiteDatabase db, String where, String[] selectionArgs, boolean useSingleQuery) throws Exception
	{
		WorkOrderType obj = new WorkOrderType();
		List<WorkOrderType> list = new ArrayList<WorkOrderType>();

		obj.getTableName();
		obj.getFieldNames(false);
		// The given string is run as the complete SQL statement
		Cursor c = db.rawQuery(where, selectionArgs);
		try
		{
			c.moveToFirst();
			while(!c.isAfterLast())
			{
				// readFromCursor finds columns by name, so the statement must select columns named
				// workOrderTypeId and adminDesc.
				obj.readFromCursor(c, db, useSingleQuery);
				list.add(obj);
				obj = new WorkOrderType();
				c.moveToNext();
			}		// End while loop (cursor not empty)
		}
		finally
		{
			c.close();
		}
		return list;
	}

	public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException
	{
		// True only when exactly one row was deleted; zero or several give false.
		int count = db.delete(getTableName(), Fields.workOrderTypeId + " = ?", new String[]{workOrderTypeId});
		return(count == 1);
	}

	public String[] getFieldNames(boolean includePrimaryKeys)
	{
		// The flag does not change the result; both names, the key included, are returned.
		String[] result = new String[]{
				Fields.workOrderTypeId, Fields.adminDesc
		};
		return result;
	}

	public void readFromCursor(Cursor c) throws ManagedObjectTypeException
	{
		this.workOrderTypeId = c.getString(c.getColumnIndex(Fields.workOrderTypeId));
		this.adminDesc = c.getString(c.getColumnIndex(Fields.adminDesc));
	}

	public void writeJson(JsonWriter json) throws IllegalAccessException, IOException, ManagedObjectTypeException
	{
		json.beginObject();

		if(this.workOrderTypeId != null)
		{
			json.name(Fields.workOrderTypeId);
			json.value(this.workOrderTypeId);
		} 		// End if workOrderTypeId != null
		if(this.adminDesc != null)
		{
			json.name(Fields.adminDesc);
			json.value(this.adminDesc);
		} 		// End if adminDesc != null

		json.endObject();
	}

	public boolean readFromJson(JsonParser jp, boolean isTopLevelObject) throws ParseException, ManagedObjectTypeException, IOException
	{
		// Reads one JSON object into this instance, matching only field names at depth 1 outside
		// any array. Depth starts at 1 when the caller has already consumed the opening brace.
		int embeddedLevel = isTopLevelObject ? 1 : 0;		// Top level object will have discarded the opening curly brace $object { }
		int embeddedArrayLevel = 0;
		boolean firstToken = true;
		JsonToken t;

		do
		{
			t = jp.nextToken();

			// A JSON null in place of the object returns false with the fields unchanged.
			if(firstToken && t == JsonToken.VALUE_NULL)
				return false;

			firstToken = false;

			// Example: reading {"workOrderTypeId":"a","tags":["b"]} at depth 1 stores a.
			// START_ARRAY raises the array level to 1 and END_ARRAY lowers it back to 0. The loop
			// goes on because depth is still 1, and the final END_OBJECT takes depth to 0 and ends
			// it.
			if(t == JsonToken.FIELD_NAME && embeddedLevel == 1 && embeddedArrayLevel == 0)
			{
				String fieldName = jp.getText();

				if(fieldName.equals(Fields.workOrderTypeId))
				{
					t = jp.nextToken();
					// Moves to the value token; a JSON null clears the field, and otherwise its
					// text is stored.
					this.workOrderTypeId = (t == JsonToken.VALUE_NULL) ? null : jp.getText();
				} 			// End if fieldName = Fields.workOrderTypeId
				else if(fieldName.equals(Fields.adminDesc))
				{
					t = jp.nextToken();
					this.adminDesc = (t == JsonToken.VALUE_NULL) ? null : jp.getText();
				} 			// End if fieldName = Fields.adminDesc

			} 		// End look for field name
			else if(t == JsonToken.START_OBJECT)
				embeddedLevel++;
			else if(t == JsonToken.END_OBJECT)
				embeddedLevel--;
			else if(t == JsonToken.START_ARRAY)
				embeddedArrayLevel++;
			else if(t == JsonToken.END_ARRAY)
				embeddedArrayLevel--;

		} while((t != JsonToken.END_OBJECT && t != JsonToken.END_ARRAY) || embeddedLevel != 0 || embeddedArrayLevel != 0);
		return true;
	}

	/**
	 * Expects the parser just before the array value, and hands each START_OBJECT to readFromJson,
	 * which consumes that element fully. A null in place of the array returns an empty list.
	 */
	public static List<WorkOrderType> readArrayFromJson(JsonParser jp) throws ManagedObjectTypeException, IOException, ParseException
	{
		List<WorkOrderType> result = new ArrayList<WorkOrderType>();
		JsonToken t;

		do
		{
			t = jp.nextToken();

			if(t == JsonToken.START_OBJECT)
			{
				WorkOrderType obj = new WorkOrderType();

				obj.readFromJson(jp, true);
				result.add(obj);
			} 		// End if t == JsonToken.START_OBJECT
		} while(t != JsonToken.VALUE_NULL && t != JsonToken.END_ARRAY);

		return result;
	}

	public void readFromCursor(Cursor c, SQLiteDatabase db, boolean useSingleQuery) throws Exception
	{
		this.workOrderTypeId = c.getString(c.getColumnIndex(Fields.workOrderTypeId));
		this.adminDesc = c.getString(c.getColumnIndex(Fields.adminDesc));
	}

    public static String getWorkOrderTypeById(SQLiteDatabase db, String workOrderTypeId) throws Exception {
        WorkOrderType workOrderType = new WorkOrderType();
        // The id is passed as a bound argument, so it needs no quoting.
        Cursor c = db.query(workOrderType.getTableName(), workOrderType.getFieldNames(false),
                WorkOrderType.Fields.workOrderTypeId + " = ?", new String[]{workOrderTypeId},
                null, null, null, null);
        try {
            // Only the first matching row is read; with no match, adminDesc stays null and null is
            // returned.
            if (c.moveToFirst()) {
                workOrderType.readFromCursor(c, db);
            }
        } finally {
            c.close();
        }
        return workOrderType.adminDesc;
    }

    public static List<WorkOrderType> getWorkOrderTypes(String token, Map<String, String> otherParams, SQLiteDatabase db) {

        // The endpoint is relative to the configured service base URI.
        String endPoint = Constants.Environment.getFlukeServiceUri() + "/workordertype";
        WorkOrderTypeListAPIResponse response = null;

        try{
            response = WorkOrderTypeListAPIResponse.class.newInstance();
            NetworkUtil.networkGet(endPoint, token, otherParams, response);

            // Delete and insert share one transaction; if the insert throws,
            // setTransactionSuccessful is skipped and endTransaction rolls back to the old rows.
            db.beginTransaction();
            try {
                db.execSQL("DELETE FROM WorkOrderType");
                ManagedObject.insertListIntoDatabase(db, response.workOrderType);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }

        }catch(Exception e){
            e.printStackTrace();
            // Any network or database failure returns null, so callers must check for it; on
            // success the fetched list is returned.
            return null;
        }
        return response.workOrderType;
    }
}
