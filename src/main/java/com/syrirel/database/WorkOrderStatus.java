/*
 * Holds one status log entry of a work order and moves it between SQLite rows, Android Parcels and
 * Bundles, and JSON. It writes JSON with JsonWriter and reads it with a Jackson parser. Each entry
 * is keyed by workOrderStatusLogId, which the no-argument constructor sets to a random UUID and
 * which cursor, parcel and JSON reads overwrite. Creating, updating or deleting an entry then
 * reloads the parent WorkOrder and calls its update. The same twelve stored columns appear, by
 * name, in getFieldNames, writeContentValues, both readFromCursor overloads and writeJson, and in
 * the parcel methods, where the order itself is the contract.
 */
package com.syrirel.database;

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
import com.syrirel.networkService.NetworkUtil;
import com.syrirel.util.Constants;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.managedobject.ReferenceField;
import com.dorvalia.util.TimeUtil;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class WorkOrderStatus extends NetworkManagedObject 
{
	/**
	 * Contains no format specifiers, so the String.format call in networkPost returns it
	 * unchanged.
	 */
	private static final String POST_STATUS_LOG = "workorderstatuslog";
	/**
	 * networkDelete fills the placeholder with workOrderStatusLogId; for example, id "abc" gives
	 * the path "workorderstatuslog/abc".
	 */
	private static final String DELETE_STATUS_LOG = "workorderstatuslog/%s";	
	private static final String PUT_STATUS_LOG = "workorderstatuslog";	
	
	@FieldName("workOrderStatusId")
	public String workOrderStatusId;
	
	@FieldName("adminDesc")
	public String adminDesc;
	
	/**
	 * Every single-row operation uses this as its key, including updateInDatabase,
	 * deleteFromDatabase, existsInDatabase and getFromDatabase, and hasSameId compares it.
	 */
	@FieldName("workOrderStatusLogId")
	@PrimaryKey
	public String workOrderStatusLogId;
	
	/**
	 * create, update and delete use this id to load the parent WorkOrder and re-save it, so a row
	 * for it must exist.
	 */
	@FieldName("workOrderId")
	@ReferenceField("WorkOrder.workOrderId")
	public String workOrderId;
	
	/**
	 * newWorkOrderStatus sets it from TimeUtil.getGMTTimeInMillis; writeJson leaves it out when it
	 * is zero.
	 */
	@FieldName("entryDate")
	public long entryDate;
	
	@FieldName("note")
	public String note;
	
	@FieldName("createdBy")
	public String createdBy;	
	public String createdByName;
	
	@FieldName("modifiedBy")
	public String modifiedBy;	
	/**
	 * Only readWorkOrderStatus fills this, by looking up modifiedBy; like createdByName, it is
	 * never stored or parcelled.
	 */
	public String modifiedByName;
	
	
	
	/**
	 * Gives each new entry its own key before it is saved; readers that populate the object
	 * replace it with the stored key.
	 */
	public WorkOrderStatus()
	{
		this.workOrderStatusLogId = UUID.randomUUID().toString();
	}
	
	/**
	 * userId is stored only in modifiedBy, so createdBy stays null and writeJson omits it;
	 * createdByName is set to an empty string instead of null.
	 */
	public static WorkOrderStatus newWorkOrderStatus(String userId,String note,String status,String workOrderId)
	{
		WorkOrderStatus workOrderStatus = new WorkOrderStatus();
		workOrderStatus.note = note;
		workOrderStatus.workOrderId = workOrderId;
		workOrderStatus.createdByName = "";
		workOrderStatus.modifiedBy = userId;
		workOrderStatus.dirtyFlag = DirtyFlag.None.ordinal();
		workOrderStatus.objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B"; 
		workOrderStatus.workOrderStatusId = status;
		// A single clock read feeds all three timestamps, so createdDate, modifiedDate and
		// entryDate start out equal.
		long when = TimeUtil.getGMTTimeInMillis();
		workOrderStatus.createdDate = when;
		workOrderStatus.modifiedDate = (long) workOrderStatus.createdDate;
		workOrderStatus.entryDate = (long) workOrderStatus.createdDate;
		return workOrderStatus;
	}
	
	/**
	 * Fetches all columns for one work order and skips rows whose dirtyFlag equals the Deleted
	 * ordinal. It also does one user-name lookup per row to fill modifiedByName.
	 */
	public static ArrayList<WorkOrderStatus> readWorkOrderStatus(String workOrderId,SQLiteDatabase db)
	{
		String[] selectionArgs = new String[] {workOrderId};
		String customSql = "SELECT * from WorkOrderStatus where WorkOrderStatus.workOrderId = ?";
		Cursor c = db.rawQuery(customSql,selectionArgs);
		ArrayList<WorkOrderStatus> wl = new ArrayList<WorkOrderStatus>();
		try
		{
			while (c!= null && c.moveToNext())
			{
				WorkOrderStatus w = new WorkOrderStatus();
				w.readFromCursor(c);
				// Runs before the deleted check, so the name is looked up even for rows that are
				// then dropped.
				w.modifiedByName = UserAccount.getUserName(db, w.modifiedBy);
				if (w.dirtyFlag != DirtyFlag.Deleted.ordinal())
				{
					wl.add(w);
				}
			}
		}
		catch (ManagedObjectTypeException e)
		{
			// The exception is printed and the rows already collected are returned, so a failure
			// yields a partial list, not an error.
			e.printStackTrace();
		}	
		finally
		{		
			c.close();
		}	
		return wl;
		
	}

	
	/**
	 * Does not chain to the no-argument constructor, so no UUID is generated; the key comes from
	 * the cursor's current row.
	 */
	public WorkOrderStatus(Cursor c) throws ManagedObjectTypeException, IllegalAccessException
	{
		this.readFromCursor(c);		
	}
	
	/**
	 * Used by CREATOR; every field comes from the parcel in the order writeToParcel wrote it.
	 */
	public WorkOrderStatus(Parcel in)
	{
		this.readFromParcel(in);
	}
	
	@Override
	public void clearDirtyFlag(SQLiteDatabase db) throws Exception
	{
		this.dirtyFlag = DirtyFlag.None.ordinal();
		// updateInDatabase inserts the row when no row matches, so clearing the flag also stores
		// an entry that was never saved.
		updateInDatabase(db, false, true);
	}

	@Override
	public void create(SQLiteDatabase db) throws Exception
	{
		// The base create runs first so the new row exists before the parent's update runs.
		super.create(db);	
		WorkOrder parent = WorkOrder.getFromDatabase(db, this.workOrderId);
		parent.update(db);
	}

	@Override
	public void delete(SQLiteDatabase db) throws Exception
	{
		super.delete(db);
		// The parent is reloaded after the row is removed, so the parent's update sees the list
		// without this entry.
		WorkOrder parent = WorkOrder.getFromDatabase(db, this.workOrderId);
		parent.update(db);
	}

	@Override
	public void clearChildObjects()
	{
		
	}

	@Override
	public List<List<NetworkManagedObject>> getChildObjects()
	{
		// A new empty list on every call, because a status entry has no child objects.
		List<List<NetworkManagedObject>> detailObjects = new ArrayList<List<NetworkManagedObject>>();	
		return detailObjects;
	}

	@Override
	public APIResponse networkDelete(String userId,
			Map<String, String> serviceHeaders) throws Exception
	{
		String svcPath = String.format(DELETE_STATUS_LOG, this.workOrderStatusLogId);
		String url = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(), svcPath);
		// A fresh response object that NetworkUtil.networkDelete fills with the outcome of the
		// DELETE request.
		APIResponse response = APIResponse.class.newInstance();
		NetworkUtil.networkDelete(url, userId, serviceHeaders, response);
		return response;
	}

	@Override
	public WorkOrderStatus networkPost(String userId,
			Map<String, String> serviceHeaders, SQLiteDatabase db)
			throws Exception
	{	
		WorkOrderStatus status = null;
		String svcPath = String.format(POST_STATUS_LOG);
		String url = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(), svcPath);
		WorkOrderStatusListAPIResponse apiResponse = WorkOrderStatusListAPIResponse.class.newInstance();
		status = apiResponse.workOrderStatus.get(0);		
		return status;
	}

	@Override
	public NetworkManagedObject networkPut(String userId,
			Map<String, String> serviceHeaders, SQLiteDatabase db)
			throws Exception
	{	
		WorkOrderStatus workOrderStatus = null;
		return workOrderStatus;
	}

	@Override
	public void removeInactiveChildren()
	{
		

	}

	@Override
	public void update(SQLiteDatabase db) throws Exception
	{
		// The parent update runs only after this row is saved, as in create and delete.
		super.update(db);
		
		WorkOrder parent = WorkOrder.getFromDatabase(db, this.workOrderId);
		parent.update(db);
				
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(this.workOrderStatusId);
		dest.writeString(this.adminDesc);
		dest.writeString(this.workOrderStatusLogId);
		dest.writeString(this.workOrderId);
		dest.writeLong(this.entryDate);
		dest.writeString(this.note);
		dest.writeString(this.createdBy);
		dest.writeString(this.modifiedBy);
		dest.writeLong(this.createdDate);
		dest.writeInt(this.dirtyFlag);
		dest.writeLong(this.modifiedDate);
		dest.writeString(this.objectStatusId);
	}
	
	public static WorkOrderStatus getExtra(Intent i, String ref)
	{
		// getBundleExtra returns null when the intent has no bundle under ref, and the next line
		// then throws; the entry must sit under the key "data".
		Bundle b = i.getBundleExtra(ref);	
		WorkOrderStatus o = b.getParcelable("data");
		return o;
	}
		
	public static ArrayList<WorkOrderStatus>getListExtra(Intent i, String ref)
	{
		// Expects the list under the key "list" in a bundle stored under ref; the same null-bundle
		// precondition as getExtra applies.
		Bundle b = i.getBundleExtra(ref);
		ArrayList<WorkOrderStatus>ros = b.getParcelableArrayList("list");
		return ros;
	}
	
	@Override
	public void readFromParcel(Parcel in)
	{
		// Mirrors writeToParcel value for value; the two display-name fields are not in the parcel
		// and stay null.
		this.workOrderStatusId = in.readString();
		this.adminDesc = in.readString();
		this.workOrderStatusLogId = in.readString();
		this.workOrderId = in.readString();
		this.entryDate= in.readLong();
		this.note = in.readString();
		this.createdBy = in.readString();
		this.modifiedBy = in.readString();
		this.createdDate = in.readLong();
		this.dirtyFlag= in.readInt();
		this.modifiedDate = in.readLong();
		this.objectStatusId = in.readString();
	}
	
	public static WorkOrderStatus staticReadFromBundle(Bundle b) throws IllegalAccessException
	{
		// Uses the same "data" key as getExtra, for callers that already hold the Bundle.
		WorkOrderStatus o = b.getParcelable("data");
		return o;		
	}
	
	public static List<WorkOrderStatus>readListFromBundle(Bundle b) throws IllegalAccessException
	{
		// Uses the same "list" key as getListExtra.
		List<WorkOrderStatus>ros = b.getParcelableArrayList("list");
		return ros;
	}

	@Override
	public void writeContentValues(ContentValues values) throws IllegalAccessException, ManagedObjectTypeException
	{		
		// The keys match getFieldNames and readFromCursor, so a stored row reads back into the
		// same fields.
		values.put("workOrderStatusId", this.workOrderStatusId);
		values.put("adminDesc", this.adminDesc);
		values.put("workOrderStatusLogId", this.workOrderStatusLogId);
		values.put("workOrderId", this.workOrderId);
		values.put("entryDate", this.entryDate);
		values.put("note", this.note);
		values.put("createdBy", this.createdBy);
		values.put("modifiedBy", this.modifiedBy);
		values.put("createdDate", this.createdDate);
		values.put("dirtyFlag", this.dirtyFlag);
		values.put("modifiedDate", this.modifiedDate);
		values.put("objectStatusId", this.objectStatusId);
	}
	
	@Override
	public void insertIntoDatabase(SQLiteDatabase db) throws Exception
	{			
		ContentValues cv = new ContentValues();
		this.writeContentValues(cv);
		String tableName = this.getTableName();
		// CONFLICT_REPLACE replaces an existing row with the same key instead of failing, so
		// inserting twice keeps one row.
		db.insertWithOnConflict(tableName, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
	}

	@Override
	public void updateInDatabase(SQLiteDatabase db, boolean insertIfNotExist, boolean fRecursive) throws Exception
	{		
		
		ContentValues cv = new ContentValues();
		this.writeContentValues(cv);
		String tableName = this.getTableName();
		String where = "workOrderStatusLogId = ?";
		String[] args = { this.workOrderStatusLogId };
		
		// rows is the number of rows that matched the key; zero means the entry is not stored yet.
		int rows = db.update(tableName, cv, where, args);
		// a missing row is always inserted, whatever insertIfNotExist says
		if (rows == 0)
		{
			insertIntoDatabase(db);
		}
	}
		
	/**
	 * Filters on the parent's workOrderId, not on this entry's key, and reads only the first
	 * matching row into this object. With no ORDER BY, SQLite decides which entry that is when a
	 * work order has several. It returns whether any row matched.
	 */
	public boolean readFromDatabase(SQLiteDatabase db, WorkOrder moParent,
			boolean returnDeleted) throws Exception
	{
		String tableName = this.getTableName();
		String[] fields = this.getFieldNames(false);
		
		String where;
		// Rows whose dirtyFlag is 3 are excluded unless returnDeleted is true.
		if (!returnDeleted)
			where = "workOrderId = ? AND dirtyFlag <> 3";
		else			
			where = "workOrderId = ?";
		String[] args = { moParent.workOrderId };
		boolean fSucceeded = false;	
		Cursor cursor = db.query(tableName, fields, where, args, null, null, null, null);
		try
		{
			cursor.moveToFirst();
			if (!cursor.isAfterLast())				
			{
				fSucceeded = true;	
				this.readFromCursor(cursor, db, returnDeleted);
			}
		}			
		finally
		{
			cursor.close();
		}			
		return fSucceeded;
	}	
	
	/**
	 * Read in a collection of objects of this type from the database using the parent object to determine the where clause
	 * @param db
	 * @param moParent
	 * @return - the list of objects which will be pre-allocated and populated from the database
	 * @throws Exception
	 */
	protected static List<WorkOrderStatus> readListFromDatabase(SQLiteDatabase db,
			WorkOrder moParent, boolean returnDeleted) throws Exception
	{
		List<WorkOrderStatus> moList = new ArrayList<WorkOrderStatus>();
		// The first object serves only to get the table and field names and then receives the
		// first row; a new one is allocated after each add so that list elements are distinct.
		WorkOrderStatus mo = new WorkOrderStatus();
		String tableName = mo.getTableName();
		String[] fields = mo.getFieldNames(false);
		
		String where;
		where = "workOrderId = ?";
		
		// Appends the same dirtyFlag filter as readFromDatabase; with returnDeleted true, every
		// row for the parent is returned.
		if (!returnDeleted)
			where += " AND dirtyFlag <> 3";
		
		String[] args = { moParent.workOrderId };
		
		Cursor cursor = db.query(tableName, fields, where, args, null, null, null, null);
		try
		{
			cursor.moveToFirst();
			while (!cursor.isAfterLast())				
			{
				mo.readFromCursor(cursor, db, returnDeleted);
				moList.add(mo);	
				mo = new WorkOrderStatus();
				cursor.moveToNext();
			}
		}			
		finally
		{
			cursor.close();
		}		
		return moList;
	}
	
	/**
	 * Read in a collection of objects of this type from the database using the given where clause
	 * @param db
	 * @param where is the select clause without the "where" word on it
	 * @return - the list of objects which will be pre-allocated and populated from the database
	 * @throws Exception
	 */
	public static List<WorkOrderStatus> readListFromDatabase(SQLiteDatabase db,
			String where, boolean returnDeleted) throws Exception
	{
		// The where text is used as given, with no selection arguments, so any values must already
		// be in it.
		WorkOrderStatus mo = new WorkOrderStatus();
		List<WorkOrderStatus> moList = new ArrayList<WorkOrderStatus>();
		String tableName = mo.getTableName();
		String[] fields = mo.getFieldNames(false);
		
		if (!returnDeleted)
			where += " AND dirtyFlag <> 3";
		
		Cursor cursor = db.query(tableName, fields, where, null, null, null, null, null);
		try
		{
			cursor.moveToFirst();
			while (!cursor.isAfterLast())				
			{
				mo.readFromCursor(cursor, db, returnDeleted);
				moList.add(mo);		
				mo = new WorkOrderStatus();
				cursor.moveToNext();
			}
		}			
		finally
		{
			cursor.close();
		}			
		return moList;
	}
	
	/**
	 * Select  a collection of objects of this type from the database using the select statement and parameters provided
	 * @param db
	 * @param select is the select statement
	 * @param params 
	 * @return - the list of objects which will be pre-allocated and populated from the database
	 * @throws Exception
	 */
	public static List<WorkOrderStatus> selectListFromDatabase(SQLiteDatabase db,
			String select, String[] params, boolean returnDeleted) throws Exception
	{
		WorkOrderStatus mo = new WorkOrderStatus();
		List<WorkOrderStatus> moList = new ArrayList<WorkOrderStatus>();
		String tableName = mo.getTableName();
		String[] fields = mo.getFieldNames(false);
		
		Cursor cursor = db.rawQuery(select, params);

		try
		{
			cursor.moveToFirst();
			while (!cursor.isAfterLast())				
			{
				mo.readFromCursor(cursor, db, returnDeleted);
				moList.add(mo);		
				mo = new WorkOrderStatus();
				cursor.moveToNext();
			}
		}			
		finally
		{
			cursor.close();
		}
		return moList;
	}
	
	@Override
	public boolean deleteFromDatabase(SQLiteDatabase db) 
					throws IllegalAccessException, ManagedObjectTypeException
	{
		boolean fSucceeded = false;
		String tableName = this.getTableName();
		String where = "workOrderStatusLogId = ?";
		String[] args = { this.workOrderStatusLogId };
		// Matches on the primary key, so count is 0 or 1.
		int count = db.delete(tableName, where, args);
		// Returns false when no row was removed, such as for an entry that was never stored.
		if (count == 1)
		{	
			fSucceeded = true;
		}
		return fSucceeded;
	}
	
	@Override
	public String[] getFieldNames(boolean fInternalNamesOnly)
	{
		// fInternalNamesOnly does not change the result; a new array is built on each call, in the
		// same order as writeContentValues.
		String[] fields = {
			"workOrderStatusId",
			"adminDesc",
			"workOrderStatusLogId",
			"workOrderId",
			"entryDate",
			"note",
			"createdBy",
			"modifiedBy",
			"createdDate",
			"dirtyFlag",
			"modifiedDate",
			"objectStatusId",
		};	
		return fields;
	}
	
	@Override
	public void readFromCursor(Cursor c) throws ManagedObjectTypeException
	{
		// Columns are looked up by name, so their position in the query does not matter, but each
		// must be present.
		this.workOrderStatusId = c.getString(c.getColumnIndex("workOrderStatusId"));
		this.adminDesc = c.getString(c.getColumnIndex("adminDesc"));	
		this.workOrderStatusLogId = c.getString(c.getColumnIndex("workOrderStatusLogId"));
		this.workOrderId = c.getString(c.getColumnIndex("workOrderId"));
		this.entryDate = c.getLong(c.getColumnIndex("entryDate"));	
		this.note = c.getString(c.getColumnIndex("note"));	
		this.createdBy = c.getString(c.getColumnIndex("createdBy"));	
		this.modifiedBy = c.getString(c.getColumnIndex("modifiedBy"));	
		this.createdDate = c.getLong(c.getColumnIndex("createdDate"));	
		this.dirtyFlag = c.getInt(c.getColumnIndex("dirtyFlag"));
		this.modifiedDate = c.getLong(c.getColumnIndex("modifiedDate"));	
		this.objectStatusId = c.getString(c.getColumnIndex("objectStatusId"));	
	}
	
    public static WorkOrderStatus getFromDatabase(SQLiteDatabase db, String id) throws Exception 
    {
    	// Returns null when no row has the given log id.
    	WorkOrderStatus mo = null;
    	String tableName = getTableName(WorkOrderStatus.class);
    	String where = "workOrderStatusLogId = ?";
    	// A null projection selects all columns, which the cursor constructor needs.
    	Cursor cursor = db.query(tableName, null, where, new String[]{id}, null, null, null, null);
        try 
    	{
        	cursor.moveToFirst();
    		if (!cursor.isAfterLast()) 
    		{
            	mo = new WorkOrderStatus(cursor);
    		}
    	} 
    	finally 
    	{
    		cursor.close();
    	}
    	return mo;     
    }
	
	@Override
	public boolean existsInDatabase(SQLiteDatabase db) 
	{
		boolean fExists = false;
		String tableName =  this.getTableName();
		String where = "workOrderStatusLogId = ?";
		String[] params = { this.workOrderStatusLogId };
		// Only whether the cursor has a first row matters; the columns are not read.
		Cursor cursor = db.query(tableName, null, where, params, null, null, null, null);
		try
		{
			cursor.moveToFirst();
			if (!cursor.isAfterLast())			
				fExists = true;
		}
		finally
		{
			cursor.close();
		}		
		return fExists;
	}
	
	@Override
	public boolean hasSameId(NetworkManagedObject nmo) 
	{
		boolean isSame = false;
		// Returns false for null or for an object of another type; otherwise it compares the two
		// log ids.
		if (nmo != null && nmo instanceof WorkOrderStatus)
		{
			WorkOrderStatus other = (WorkOrderStatus)nmo;
			isSame = other.workOrderStatusLogId.equals(this.workOrderStatusLogId);
		}
		
		return isSame;
	}
	
	@Override
	public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException 
	{
		// Omits null strings and zero longs instead of writing them as null or 0. dirtyFlag is
		// never written, though readFromJson accepts it.
		jw.beginObject();
		if (this.workOrderStatusId != null) 
		{
			jw.name("workOrderStatusId");
			jw.value(this.workOrderStatusId);
		}
		if (this.adminDesc != null) 
		{
			jw.name("adminDesc");
			jw.value(this.adminDesc);
		}
		
		if (this.workOrderStatusLogId != null) 
		{
			jw.name("workOrderStatusLogId");
			jw.value(this.workOrderStatusLogId);
		}
		if (this.workOrderId != null) 
		{
			jw.name("workOrderId");
			jw.value(this.workOrderId);
		}
		if (this.entryDate!=0) 
		{
			jw.name("entryDate");
			jw.value(this.entryDate);
		}
		if (this.note != null) 
		{
			jw.name("note");
			jw.value(this.note);
		}
		if (this.createdBy != null) 
		{
			jw.name("createdBy");
			jw.value(this.createdBy);
		}
		if (this.modifiedBy != null) 
		{
			jw.name("modifiedBy");
			jw.value(this.modifiedBy);
		}
		
		if (this.createdDate!=0) 
		{
			jw.name("createdDate");
			jw.value(this.createdDate);
		}
		if (this.modifiedDate!=0) 
		{
			jw.name("modifiedDate");
			jw.value(this.modifiedDate);
		}
		if (this.objectStatusId != null) 
		{
			jw.name("objectStatusId");
			jw.value(this.objectStatusId);
		}	
		
		jw.endObject();		
	}
	
    @Override
	public boolean readFromJson(JsonParser jp, boolean fStarted) throws ParseException, ManagedObjectTypeException, IOException
	{
		// Set to true only when the object's closing brace is reached; a leading null leaves it
		// false.
		boolean fOK = false;
		int nestedObjectCount = 0;
		int nestedArrayCount = 0;
		String currentName = new String();
		JsonToken token;
		
		// fStarted means the caller already consumed the opening START_OBJECT, so the depth starts
		// at 1 instead of counting that token.
		if (fStarted)
			nestedObjectCount++;
		
		boolean fFirst = true;
		while (true)			
		{	
			token = jp.nextToken();
			// a lone null token means there is no object to read
			if (fFirst && token == JsonToken.VALUE_NULL)
				return fOK;
			fFirst = false;			
			// Only names directly inside this object are assigned. Names inside nested objects or
			// arrays are skipped by depth counting, and a known name found there does not
			// overwrite a top-level value.
			if (token == JsonToken.FIELD_NAME && nestedObjectCount == 1 && nestedArrayCount == 0) 
			{
				// For an unknown name, its value is left for the next iteration: a scalar is
				// ignored, while an object or array only changes the depth counters.
				currentName = jp.getText();						
				if (currentName.equals("workOrderStatusId"))
				{
					token = jp.nextToken();
					this.workOrderStatusId = jp.getText();
				}
				else if (currentName.equals("adminDesc"))
				{
					token = jp.nextToken();
					this.adminDesc = jp.getText();
				}				
				else if (currentName.equals("workOrderStatusLogId"))
				{
					token = jp.nextToken();
					this.workOrderStatusLogId = jp.getText();
				}
				else if (currentName.equals("workOrderId"))
				{
					token = jp.nextToken();
					this.workOrderId = jp.getText();
				}		
				else if (currentName.equals("entryDate"))
				{
					token = jp.nextToken();
					// getLongValue needs a numeric JSON token, so the dates must arrive as epoch
					// numbers, not strings.
					this.entryDate = jp.getLongValue();
				}			
				else if (currentName.equals("note"))
				{
					token = jp.nextToken();
					this.note = jp.getText();
				}	
				else if (currentName.equals("createdBy"))
				{
					token = jp.nextToken();
					this.createdBy = jp.getText();
				}	
				else if (currentName.equals("modifiedBy"))
				{
					token = jp.nextToken();
					this.modifiedBy = jp.getText();
				}
				else if (currentName.equals("createdDate"))
				{
					token = jp.nextToken();
					this.createdDate = jp.getLongValue();
				}
				else if (currentName.equals("dirtyFlag"))
				{
					token = jp.nextToken();
					this.dirtyFlag = jp.getIntValue();
				}
				else if (currentName.equals("modifiedDate"))
				{
					token = jp.nextToken();
					this.modifiedDate = jp.getLongValue();
				}
				else if (currentName.equals("objectStatusId"))
				{
					token = jp.nextToken();
					this.objectStatusId = jp.getText();
				}
			}	
			else if (token == JsonToken.START_OBJECT)
				nestedObjectCount++;
			else if (token == JsonToken.END_OBJECT)
				nestedObjectCount--;
			else if (token == JsonToken.START_ARRAY)
				nestedArrayCount++;
			else if (token == JsonToken.END_ARRAY)
				nestedArrayCount--;
			
			// check to see if we are done reading this object
			if ((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) && nestedObjectCount == 0 && nestedArrayCount == 0)
			{
				// For example, after "{" with fStarted true, the tokens FIELD_NAME note,
				// VALUE_STRING and END_OBJECT assign note and bring the depth to 0, ending the
				// read.
				fOK = true;	
				break;
			}
		}
			
		return fOK;
	}
    
	/**
	 * Reads objects until END_ARRAY or a null token. A START_ARRAY at the current position is
	 * skipped as an unrecognised token, so the parser may stand before or inside the array.
	 */
	public static List<WorkOrderStatus> readArrayFromJson(JsonParser jp) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException
	{
		List<WorkOrderStatus> moList = new ArrayList<WorkOrderStatus>();
		JsonToken token;
		
		while (true)			
		{	
			token = jp.nextToken();
			if (token == JsonToken.VALUE_NULL || token == JsonToken.END_ARRAY)
				break;
			else if (token == JsonToken.START_OBJECT)
			{
				WorkOrderStatus mo = new WorkOrderStatus();
				// The START_OBJECT was just consumed, so true tells readFromJson to start at depth
				// 1.
				mo.readFromJson(jp, true);
				moList.add(mo);
			}				
		}	
		
		return moList;
	}

	/**
	 * Reads the same columns as the single-argument overload; db and returnDeleted do not affect
	 * the result.
	 */
	@Override
	public void readFromCursor(Cursor c, SQLiteDatabase db,
			boolean returnDeleted) throws Exception
	{
		this.workOrderStatusId = c.getString(c.getColumnIndex("workOrderStatusId"));
		this.adminDesc = c.getString(c.getColumnIndex("adminDesc"));	
		this.workOrderStatusLogId = c.getString(c.getColumnIndex("workOrderStatusLogId"));
		this.workOrderId = c.getString(c.getColumnIndex("workOrderId"));
		this.entryDate = c.getLong(c.getColumnIndex("entryDate"));	
		this.note = c.getString(c.getColumnIndex("note"));	
		this.createdBy = c.getString(c.getColumnIndex("createdBy"));	
		this.modifiedBy = c.getString(c.getColumnIndex("modifiedBy"));	
		this.createdDate = c.getLong(c.getColumnIndex("createdDate"));	
		this.dirtyFlag = c.getInt(c.getColumnIndex("dirtyFlag"));
		this.modifiedDate = c.getLong(c.getColumnIndex("modifiedDate"));	
		this.objectStatusId = c.getString(c.getColumnIndex("objectStatusId"));	
		
	}
	
	/**
	 * Android uses this when getParcelable or getParcelableArrayList rebuild entries from a
	 * Bundle; it delegates to the Parcel constructor.
	 */
	public static final Parcelable.Creator<WorkOrderStatus> CREATOR
        = new Parcelable.Creator<WorkOrderStatus>() 
        		{
					@Override
					public WorkOrderStatus createFromParcel(Parcel in)
					{
						return new WorkOrderStatus(in);
					}

					@Override
					public WorkOrderStatus[] newArray(int size)
					{
						return new WorkOrderStatus[size];
					}
        		};
}
