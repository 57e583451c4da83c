/*
 * Represents an object status made of a description and an id. The statuses are loaded once from a
 * bundled JSON asset, cached in a static list and written to SQLite, and they also move through
 * parcels, intent bundles, ContentValues, cursors and JSON. getObjectStatuses parses the asset
 * through ObjectStatusListAPIResponse, which in turn calls readArrayFromJson and readFromJson
 * here. Updates and deletes match rows by objectStatusId. The parcel, cursor, content-value and
 * JSON code all handle the same two fields, so adding a field means changing each of them.
 */
package com.syrirel.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.syrirel.fccm.database.Severity;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.util.FileUtils;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class ObjectStatus extends ManagedObject {

	public ObjectStatus()
	{
		
	};
	
	/**
	 * Custom constructor to populate fields from a database Cursor
	 * @param cursor Cursor that has current position set to instantiate fields from
	 * @throws ManagedObjectTypeException
	 * @throws IllegalAccessException
	 */
	@SuppressWarnings("unused") 
	public ObjectStatus(Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException
	{
		this.readFromCursor(cursor);
	}

	/**
	 * The first call parses the asset and caches the result, and later calls return the cache
	 * without reading the asset or database. If parsing fails, the exception is recorded, null is
	 * returned and the next call retries. If only the database insert fails, the parsed list is
	 * already cached and is returned without retrying the insert.
	 */
	public static List<ObjectStatus> getObjectStatuses(Context context) {
		if (sObjectStatuses == null) {
			JsonFactory jf = new JsonFactory();
			try {
				com.fasterxml.jackson.core.JsonParser parser = jf.createJsonParser(FileUtils.readAsset(context, "object_statuses.json"));
				ObjectStatusListAPIResponse objectStatusListAPIResponse = new ObjectStatusListAPIResponse();
				objectStatusListAPIResponse.readFromJson(parser, false);
				sObjectStatuses = objectStatusListAPIResponse.objectStatus;
				Severity.insertListIntoDatabase(FlukeDatabaseHelper.getInstance(context).openDatabase(), sObjectStatuses);
			} catch (Exception e) {
				FirebaseCrashlyticsUtil.recordException(e);
			}
		}
		return sObjectStatuses;
	}

	/**
	 * Writes adminDesc then objectStatusId; readFromParcel must read them in this same order.
	 */
	@Override public void writeToParcel(Parcel dest, int flags)	{
		dest.writeString(adminDesc);
		dest.writeString(objectStatusId);
	}
	
	/**
	 * The intent must carry a Bundle under key whose Parcelable sits under "data"; getListExtra
	 * and readListFromBundle use "list" instead. Without that bundle getBundleExtra returns null
	 * and the next call throws NullPointerException.
	 */
	public static ObjectStatus getExtra(Intent i, String key){
		Bundle b = i.getBundleExtra(key);
		ObjectStatus c = b.getParcelable("data");
		return c;
	}

	public static ArrayList<ObjectStatus> getListExtra(Intent i, String key){
		Bundle b = i.getBundleExtra(key);
		ArrayList<ObjectStatus> c = b.getParcelableArrayList("list");
		return c;
	}	
	
	
	public ObjectStatus(Parcel in)
	{
		readFromParcel(in);
	}
	
	@Override public void readFromParcel(Parcel in)	{
		adminDesc = in.readString();
		objectStatusId = in.readString();
	}
	
	@SuppressWarnings("hiding") public static final Parcelable.Creator<ObjectStatus> CREATOR = new Parcelable.Creator<ObjectStatus>() {
	    @Override
	    public ObjectStatus createFromParcel(Parcel in) {
	        return new ObjectStatus(in);
	    }

	    @Override
	    public ObjectStatus[] newArray(int size) {
	        return new ObjectStatus[size];
	    }
	};

	public static ObjectStatus staticReadFromBundle(Bundle bundle) throws IllegalAccessException {
		return bundle.getParcelable("data");
	}
	public static java.util.List<ObjectStatus> readListFromBundle(Bundle bundle) throws IllegalAccessException {
		return bundle.getParcelableArrayList("list");
	}

	@Override public void writeContentValues(ContentValues contentValues) throws IllegalAccessException, ManagedObjectTypeException {
		contentValues.put("adminDesc", adminDesc);
		contentValues.put("objectStatusId", objectStatusId);
	}
	
	@Override public void insertIntoDatabase(SQLiteDatabase db) throws Exception {
		ContentValues contentValues = new ContentValues();
		this.writeContentValues(contentValues);
		// CONFLICT_REPLACE makes an insert that collides with an existing row's unique constraint
		// replace that row instead of failing.
		db.insertWithOnConflict(getTableName(), null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
	
	}
	
	@Override public void updateInDatabase(SQLiteDatabase db, boolean reinsert, boolean dontReplace) throws Exception {
		ContentValues contentValues = new ContentValues();
		this.writeContentValues(contentValues);
			
		StringBuilder where = new StringBuilder();
		
		int rowsAffected = 0;
		where.append("objectStatusId = ?");
		// Rows are matched only by objectStatusId; when none match and reinsert is true, the
		// record is inserted instead.
		rowsAffected = db.update(getTableName(), contentValues, where.toString(), new String[] {objectStatusId});
		
		if (rowsAffected == 0 && reinsert)
			this.insertIntoDatabase(db);
	}
		
	@SuppressWarnings("unused") public static java.util.List<ObjectStatus> readListFromDatabase(SQLiteDatabase db, String where, boolean includeChildren) throws Exception {
		ObjectStatus instance = new ObjectStatus();
		java.util.List<ObjectStatus> result = new ArrayList<>();
		
		// where is used as literal SQL with no selection arguments, so any values in it must
		// already be embedded; a null where selects every row.
		Cursor cursor = db.query(instance.getTableName(), instance.getFieldNames(false), where, null, null, null, null, null);
		
		try
		{
			for (cursor.moveToFirst(); cursor.isAfterLast() == false; cursor.moveToNext())
			{
				// A new instance is made after each add so every list entry is a distinct object;
				// the first instance also supplies the table and column names for the query.
				instance.readFromCursor(cursor, db, includeChildren);
				result.add(instance);
				instance = new ObjectStatus();
			}
		}
		finally
		{
			cursor.close();
		}
		return result;
	}
	
	@SuppressWarnings("unused") @Override public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException
	{
		// Returns true only when exactly one row was removed; zero or several matches give false.
		return db.delete(getTableName(), "objectStatusId = ?", new String[] {objectStatusId}) == 1;
	}
	
	@Override public String[] getFieldNames(boolean nonLocalOnly) {
		return new String[] {"adminDesc","objectStatusId"};
	}

	@Override public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException {
		// getColumnIndex returns -1 for a column missing from the cursor, and getString then
		// fails, so queries must select both columns that getFieldNames lists.
		adminDesc = cursor.getString(cursor.getColumnIndex("adminDesc"));
		objectStatusId = cursor.getString(cursor.getColumnIndex("objectStatusId"));
	}

	@FieldName("adminDesc") public String adminDesc;
	@FieldName("objectStatusId") @PrimaryKey public String objectStatusId;


	// Cached statuses loaded once from the bundled asset
	private static List<ObjectStatus> sObjectStatuses;

	@Override public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException {
		jw.beginObject();
		
		// Write out properties for the class here
		if (adminDesc != null) {
			jw.name("adminDesc");
			jw.value(adminDesc);
		}
		if (objectStatusId != null) {
			jw.name("objectStatusId");
			jw.value(objectStatusId);
		}
		
		jw.endObject();
	}
	
	@Override public boolean readFromJson(JsonParser jp, boolean hasObjectHeader) throws ParseException, ManagedObjectTypeException, IOException {
		// With hasObjectHeader true, as readArrayFromJson passes after seeing START_OBJECT,
		// objectLevel starts at 1 and the closing END_OBJECT brings it to 0, which ends the loop.
		// Fields inside nested objects or arrays are skipped because their FIELD_NAME tokens
		// arrive at another depth.
		int objectLevel =(hasObjectHeader)?1:0;
		int arrayLevel = 0;
		JsonToken token = null;
		boolean firstPass = true;
		
		for(;;)
		{
		    token = jp.nextToken();
		    if (firstPass)
		    {
		    	if (token == JsonToken.VALUE_NULL)
		    		return false;
		    	firstPass = false;
		    }
			
			if (token == JsonToken.FIELD_NAME && objectLevel == 1 && arrayLevel == 0) /* Only read top level objects */
			{
				String field = jp.getText();
					
				if (field.equals("adminDesc")) {
					// Advances to the value token and takes its text, so a numeric value arrives
					// here in its string form.
					token = jp.nextToken();
					this.adminDesc = jp.getText();
				} else if (field.equals("objectStatusId")) {
					token = jp.nextToken();
					this.objectStatusId = jp.getText();
				} 
			} else if (token == JsonToken.START_OBJECT)
				objectLevel++;
			else if (token == JsonToken.END_OBJECT)
				objectLevel--;
			else if (token == JsonToken.START_ARRAY)
				arrayLevel++;
			else if (token == JsonToken.END_ARRAY)
				arrayLevel--;
			
			if ((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY))
			{
				if (objectLevel == 0 && arrayLevel == 0)
					break;
			}
		}
		
		return true;
	}

	/**
	 * Reads each element object with hasObjectHeader true, since its START_OBJECT has already been
	 * consumed here. Other tokens, such as the opening START_ARRAY, are passed over. The loop
	 * stops at END_ARRAY, or at VALUE_NULL when the array is JSON null, so a null array gives an
	 * empty list. Example: [{"objectStatusId":"a"},{"objectStatusId":"b"}] gives two entries.
	 */
	public static List<ObjectStatus> readArrayFromJson(JsonParser jp) throws ManagedObjectTypeException, IOException, ParseException {
		List<ObjectStatus> objectStatuses = new ArrayList<>();
		
		JsonToken token;
		
		for(;;)
		{
		    token = jp.nextToken();
			
			if (token == JsonToken.START_OBJECT)
			{
				ObjectStatus objectStatus = new ObjectStatus();
				objectStatus.readFromJson(jp, true);
				objectStatuses.add(objectStatus);
			}
			
			if (token == JsonToken.VALUE_NULL || token == JsonToken.END_ARRAY)
				break;
		}
		
		return objectStatuses;
	}

	/**
	 * Reads the same two columns as the single-argument readFromCursor; db and includeChildren
	 * play no part here.
	 */
	@SuppressWarnings("unused") @Override public void readFromCursor(Cursor cursor, SQLiteDatabase db, boolean includeChildren) throws Exception {
		adminDesc = cursor.getString(cursor.getColumnIndex("adminDesc"));
		objectStatusId = cursor.getString(cursor.getColumnIndex("objectStatusId"));
	}

}
