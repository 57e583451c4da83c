/*
 * Maps one row of the work-order status table (an id, a description and a sort order) to an object
 * and moves it between SQLite rows, Android Parcels and Bundles, and JSON. Each reader must mirror
 * its writer: Parcel fields are read in the order they are written, and JSON fields are written
 * only when non-null, so absent ones stay null on a fresh object. Database reads go through
 * readListFromDatabase, which orders rows by sortOrder. getWorkOrderStatusList refreshes the whole
 * local table from the service, and getStatusName then looks up one description by id in that
 * table.
 */
package com.syrirel.workorder.database;

import android.content.ContentValues;
import android.content.Context;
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
import com.syrirel.database.FlukeDatabaseHelper;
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

public class WorkOrderStatusTypes extends ManagedObject
{

	public class Fields extends ManagedObject.Fields
	{

		public final static String workOrderStatusId = "workOrderStatusId";
		public final static String adminDesc = "adminDesc";
		public final static String sortOrder = "sortOrder";


	}

	public WorkOrderStatusTypes() { }

	public WorkOrderStatusTypes(Cursor c) throws ManagedObjectTypeException, IllegalAccessException
	{
		readFromCursor(c);
	}

	public WorkOrderStatusTypes(Parcel parcel) { readFromParcel(parcel); }

	/**
	 * The key column is named workOrderStatusId while this field is workOrderStatusType; the
	 * cursor, ContentValues and JSON code all use the column name, so renaming the field changes
	 * none of them.
	 */
	@FieldName(Fields.workOrderStatusId)
	@PrimaryKey
	public String workOrderStatusType;

	@FieldName(Fields.adminDesc)
	public String adminDesc;

	@FieldName(Fields.sortOrder)
	public String sortOrder;

	/**
	 * Not parceled, stored or written to JSON, so it comes back false after any of those round
	 * trips.
	 */
	public boolean isSelected = false;

	//from ManagedObject
	public void writeToParcel(Parcel dest, int flags)
	{
		// The write order must match readFromParcel: id, description, then sort order.
		dest.writeString(this.workOrderStatusType);
		dest.writeString(this.adminDesc);
		dest.writeString(this.sortOrder);
	}		// End method writeToParcel

	/**
	 * Expects the extra under extraKey to be a Bundle holding the object under "data"; the list
	 * variant below reads the key "list" instead.
	 */
	public static WorkOrderStatusTypes getExtra(Intent intent, String extraKey)
	{
		Bundle bundle = intent.getBundleExtra(extraKey);
		return (WorkOrderStatusTypes)bundle.getParcelable("data");
	}

	public static ArrayList<WorkOrderStatusTypes> getListExtra(Intent intent, String extraKey)
	{
		Bundle bundle = intent.getBundleExtra(extraKey);
		return bundle.getParcelableArrayList("list");
	}

	/**
	 * Android rebuilds parceled objects through this creator, which goes through the Parcel
	 * constructor and so through readFromParcel.
	 */
	public static final Parcelable.Creator<WorkOrderStatusTypes> CREATOR = new Parcelable.Creator<WorkOrderStatusTypes>()
	{
		public WorkOrderStatusTypes createFromParcel(Parcel in)                {
			return new WorkOrderStatusTypes(in);
		}
		public WorkOrderStatusTypes[] newArray(int size)                       {
			return new WorkOrderStatusTypes[size];
		}
	};

	public void readFromParcel(Parcel src)
	{
		this.workOrderStatusType = src.readString();
		this.adminDesc = src.readString();
		this.sortOrder = src.readString();
	}

	public static WorkOrderStatusTypes staticReadFromBundle(Bundle bundle) throws IllegalAccessException
	{
		return bundle.getParcelable("data");
	}

	public static List<WorkOrderStatusTypes> readListFromBundle(Bundle bundle) throws IllegalAccessException
	{
		return bundle.getParcelableArrayList("list");
	}

	/**
	 * A null field is stored as an SQL NULL value.
	 */
	public void writeContentValues(ContentValues cv) throws IllegalAccessException, ManagedObjectTypeException
	{
		cv.put(Fields.workOrderStatusId, workOrderStatusType);
		cv.put(Fields.adminDesc, adminDesc);
		cv.put(Fields.sortOrder, sortOrder);
	}

	public void insertIntoDatabase(SQLiteDatabase db) throws Exception
	{
		ContentValues cv = new ContentValues();
		writeContentValues(cv);
		// If the insert hits a constraint conflict, such as an existing row with the same key,
		// SQLite replaces that row instead of failing.
		db.insertWithOnConflict(getTableName(), null, cv, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public void updateInDatabase(SQLiteDatabase db, boolean insertIfMissing, boolean syncToServerIfUpdatedByOtherThread) throws Exception
	{
        ContentValues cv = new ContentValues();
        writeContentValues(cv);
		// Matches on the key only; when no row matches and insertIfMissing is true, the object is
		// inserted, so the pair acts as an upsert.
		int count = db.update(getTableName(), cv, Fields.workOrderStatusId + " = ?", new String[]{workOrderStatusType});

		if(count == 0 && insertIfMissing)
			insertIntoDatabase(db);
	}

	public static List<WorkOrderStatusTypes> readListFromDatabase(SQLiteDatabase db, String where, boolean useSingleQuery) throws Exception
	{
		WorkOrderStatusTypes obj = new WorkOrderStatusTypes();
		List<WorkOrderStatusTypes> list = new ArrayList<WorkOrderStatusTypes>();

		// where is passed as a raw selection with no arguments, so any value inside it must
		// already be quoted, as getStatusName does.
		Cursor c = db.query(obj.getTableName(), obj.getFieldNames(false), where, null, null, null, Fields.sortOrder + " ASC", null);

		try
		{
			// On an empty result moveToFirst fails and isAfterLast is true, so the loop is skipped
			// and an empty list is returned.
			c.moveToFirst();
			while(!c.isAfterLast())
			{
				obj.readFromCursor(c, db, useSingleQuery);
				list.add(obj);
				// A new object is created after each add so every list entry holds its own row
				// instead of all sharing the last one read.
				obj = new WorkOrderStatusTypes();
				c.moveToNext();
			}		// End while loop (cursor not empty)
		}
		finally
		{
			c.close();
		}

		return list;
	}

	public static List<WorkOrderStatusTypes> selectListFromDatabase(SQLiteDatabase db, String where, String[] selectionArgs, boolean useSingleQuery) throws Exception
	{
		WorkOrderStatusTypes obj = new WorkOrderStatusTypes();
		List<WorkOrderStatusTypes> list = new ArrayList<WorkOrderStatusTypes>();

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
				// workOrderStatusId, adminDesc and sortOrder.
				obj.readFromCursor(c, db, useSingleQuery);
				list.add(obj);
				obj = new WorkOrderStatusTypes();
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
		// Returns true only when exactly one row was deleted; no match and several matches both
		// give false.
		int count = db.delete(getTableName(), Fields.workOrderStatusId + " = ?", new String[]{workOrderStatusType});
		return(count == 1);
	}

	public String[] getFieldNames(boolean includePrimaryKeys)
	{
		// The flag does not change the result: the same three column names, the key included, are
		// returned either way.
		String[] result = new String[]{
				Fields.workOrderStatusId, Fields.adminDesc, Fields.sortOrder
		};
		return result;
	}

	public void readFromCursor(Cursor c) throws ManagedObjectTypeException
	{
		// Reads only the row the cursor is on; moving the cursor is left to the caller.
		this.workOrderStatusType = c.getString(c.getColumnIndex(Fields.workOrderStatusId));
		this.adminDesc = c.getString(c.getColumnIndex(Fields.adminDesc));
		this.sortOrder = c.getString(c.getColumnIndex(Fields.sortOrder));
	}

	public void writeJson(JsonWriter json) throws IllegalAccessException, IOException, ManagedObjectTypeException
	{
		json.beginObject();

		if(this.workOrderStatusType != null)
		{
			json.name(Fields.workOrderStatusId);
			json.value(this.workOrderStatusType);
		} 		// End if workOrderStatusType != null
		if(this.adminDesc != null)
		{
			json.name(Fields.adminDesc);
			json.value(this.adminDesc);
		} 		// End if adminDesc != null
		if(this.sortOrder != null)
		{
			json.name(Fields.sortOrder);
			json.value(this.sortOrder);
		} 		// End if sortOrder != null

		json.endObject();
	}

	public boolean readFromJson(JsonParser jp, boolean isTopLevelObject) throws ParseException, ManagedObjectTypeException, IOException
	{
		// Reads one JSON object into this instance, tracking object and array depth so that only
		// field names directly inside this object are matched. With isTopLevelObject true the
		// caller has already consumed the opening brace, so depth starts at 1.
		int embeddedLevel = isTopLevelObject ? 1 : 0;		// Top level object will have discarded the opening curly brace $object { }
		int embeddedArrayLevel = 0;
		boolean firstToken = true;
		JsonToken t;

		do
		{
			t = jp.nextToken();

			// A JSON null in place of the object returns false and leaves every field unchanged.
			if(firstToken && t == JsonToken.VALUE_NULL)
				return false;

			firstToken = false;

			// Example: reading {"adminDesc":"Open","x":{"adminDesc":"y"}} at depth 1 stores Open.
			// The inner START_OBJECT raises depth to 2, so the inner adminDesc is skipped, and its
			// END_OBJECT drops depth back to 1. The final END_OBJECT takes depth to 0 and ends the
			// loop.
			if(t == JsonToken.FIELD_NAME && embeddedLevel == 1 && embeddedArrayLevel == 0)
			{
				String fieldName = jp.getText();

				if(fieldName.equals(Fields.workOrderStatusId))
				{
					t = jp.nextToken();
					// Moves to the value token; a JSON null clears the field, and any other scalar
					// is stored as its text.
					this.workOrderStatusType = (t == JsonToken.VALUE_NULL) ? null : jp.getText();
				} 			// End if fieldName = Fields.workOrderStatusId
				else if(fieldName.equals(Fields.adminDesc))
				{
					t = jp.nextToken();
					this.adminDesc = (t == JsonToken.VALUE_NULL) ? null : jp.getText();
				} 			// End if fieldName = Fields.adminDesc
				else if(fieldName.equals(Fields.sortOrder))
				{
					t = jp.nextToken();
					this.sortOrder = (t == JsonToken.VALUE_NULL) ? null : jp.getText();
				} 			// End if fieldName = Fields.sortOrder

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
	 * Expects the parser just before the array value. Each START_OBJECT is handed to readFromJson,
	 * which consumes it through its closing brace, so this loop sees only array-level tokens. A
	 * null in place of the array ends the loop at once with an empty list.
	 */
	public static List<WorkOrderStatusTypes> readArrayFromJson(JsonParser jp) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException
	{
		List<WorkOrderStatusTypes> result = new ArrayList<WorkOrderStatusTypes>();
		JsonToken t;

		do
		{
			t = jp.nextToken();

			if(t == JsonToken.START_OBJECT)
			{
				WorkOrderStatusTypes obj = new WorkOrderStatusTypes();

				obj.readFromJson(jp, true);
				result.add(obj);
			} 		// End if t == JsonToken.START_OBJECT
		} while(t != JsonToken.VALUE_NULL && t != JsonToken.END_ARRAY);

		return result;
	}

	public void readFromCursor(Cursor c, SQLiteDatabase db, boolean useSingleQuery) throws Exception
	{
		this.workOrderStatusType = c.getString(c.getColumnIndex(Fields.workOrderStatusId));
		this.adminDesc = c.getString(c.getColumnIndex(Fields.adminDesc));
		this.sortOrder = c.getString(c.getColumnIndex(Fields.sortOrder));
	}

    public static String getStatusName(String statusId,Context context){
        // Quotes are doubled so the id stays a single SQL string literal
        String where = Fields.workOrderStatusId + " = '" + String.valueOf(statusId).replace("'", "''") + "'";
        String statusName = null;
        try {
            // Opens the database through the shared helper with the application context.
            List<WorkOrderStatusTypes> workOrderStatusTypesList = readListFromDatabase(FlukeDatabaseHelper.getInstance(context.getApplicationContext()).openDatabase(), where, false);
            if (workOrderStatusTypesList != null && !workOrderStatusTypesList.isEmpty()) {
                WorkOrderStatusTypes order = workOrderStatusTypesList.get(0);
                // When the first match has this fixed id, its description is replaced with
                // "Closed" before it is returned; the stored row is not changed.
                if (order.workOrderStatusType.equals("08B7DDEE-E3EA-4AA9-9470-C88D6C96C1A1")) {
                    order.adminDesc = "Closed";
                }
                statusName = workOrderStatusTypesList.get(0).adminDesc;
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        // Null when no row matches or when any step throws; the exception is only printed.
        return statusName;
    }

    public static List<WorkOrderStatusTypes> getWorkOrderStatusList(String token, Map<String, String> otherParams, SQLiteDatabase db) {

        // The endpoint is relative to the configured service base URI.
        String endPoint = Constants.Environment.getFlukeServiceUri() + "/workorderstatus2";
        WorkOrderStatusTypeListAPIresponse response = null;

        try{
            response = WorkOrderStatusTypeListAPIresponse.class.newInstance();
            NetworkUtil.networkGet(endPoint, token, otherParams, response);

            // Deleting and re-inserting inside one transaction means a failure during the insert
            // skips setTransactionSuccessful. endTransaction then rolls back, and the old rows
            // remain.
            db.beginTransaction();
            try {
                db.execSQL("DELETE FROM WorkOrderStatusTypes");
                ManagedObject.insertListIntoDatabase(db, response.workOrderStatus);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }

        }catch(Exception e){
            // Network and database exceptions are printed and not rethrown.
            e.printStackTrace();
        }
        return response.workOrderStatus;
    }
}
