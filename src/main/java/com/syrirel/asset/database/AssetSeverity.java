/*
 * Holds one severity entry recorded against an asset and moves it between SQLite rows, Android
 * Parcels and Bundles, a length-prefixed binary stream, JSON and a remote service. The Parcel,
 * stream, ContentValues and cursor paths all carry the same eleven values: the six strings
 * declared here plus the inherited createdDate, dirtyFlag, modifiedDate and objectStatusId. Each
 * path uses its own fixed order, so a writer and its matching reader must change together.
 * Database update, delete and lookup all match rows on assetSeverityId. Network calls build a URL
 * from the service base URI plus an assetseverity path and leave the request to NetworkUtil.
 */
package com.syrirel.asset.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.syrirel.database.APIResponse;
import com.syrirel.database.NetworkManagedObject;
import com.syrirel.deviceApp.R;
import com.syrirel.team.database.UserAccount;
import com.syrirel.util.Constants;
import com.syrirel.util.NetworkUtil;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.util.TimeUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AssetSeverity extends NetworkManagedObject
{
	// Constants
	public static final String DELETE_ASSET_SEVERITY_TEMPLATE = "assetseverity/%s";
	/**
	 * Path appended to the service base URI by networkPut.
	 */
	public static final String PUT_ASSET_SEVERITY = "assetseverity";
	private static final String SYSTEM_TRIGGERED_NAME = "System Triggered";
	/**
	 * getModifiedByName compares modifiedBy against this id before any user lookup, and on a match
	 * returns SYSTEM_TRIGGERED_NAME.
	 */
	private static final String SYSTEM_TRIGGERED_MODIFIED_ID = "44fb2716-102e-11e3-b0f2-001eecc02ec5";
	/**
	 * Expands to "Select AssetSeverity.* from AssetSeverity  where AssetSeverity.assetId=? order
	 * by AssetSeverity.entryDate Desc". It takes a single selection argument, the asset id, and
	 * returns the newest entryDate first, so it fits the rawQuery in selectListFromDatabase.
	 */
	public static final String SELECT_BY_ASSET_ID
	= "Select" + " " + "AssetSeverity" + ".*" + " " 
	+ "from" + " " + "AssetSeverity" + " "
	+ " where " + "AssetSeverity" + ".assetId=?" 
	+ " " + "order by" + " " + "AssetSeverity" + ".entryDate" + " " + "Desc";

	// Public Fields
	@FieldName(value="assetSeverityId")
	@PrimaryKey
	public String assetSeverityId;
	@FieldName(value="severityId")
	public String severityId;
	@FieldName(value="assetId")
	public String assetId;
	@FieldName(value="note")
	public String note;
	@FieldName(value="createdBy")
	public String createdBy;
	@FieldName(value="modifiedBy")
	public String modifiedBy;
	/**
	 * Time in milliseconds from TimeUtil.getGMTTimeInMillis when built by the three-argument
	 * constructor, and the sort key of SELECT_BY_ASSET_ID.
	 */
	@FieldName(value="entryDate")
	public long entryDate;
	
	// Constructor
	public AssetSeverity()
	{
	}
	
	/**
	 * Builds a new entry with a random UUID key and the same user as creator and last modifier.
	 * entryDate, createdDate and modifiedDate all get the same instant.
	 */
	public AssetSeverity(String assetId, String severityId, String userAccountId)
	{
		this.assetSeverityId = UUID.randomUUID().toString();
		this.severityId = severityId;
		this.assetId = assetId;
		// An empty string rather than null, so the stream writes a length of 0 instead of -1 and
		// writeJson emits the note.
		this.note = "";
		this.createdBy = userAccountId;
		this.modifiedBy = userAccountId;
		this.entryDate = TimeUtil.getGMTTimeInMillis();
		this.createdDate = this.entryDate;
		this.dirtyFlag = NetworkManagedObject.DirtyFlag.None.ordinal();
		this.modifiedDate = this.entryDate;
		// A fixed status id copied verbatim into every newly built entry.
		this.objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B";
	}
	
	/**
	 * Fills every field from the cursor's current row by column name, so the cursor must already
	 * be positioned on a row.
	 */
	public AssetSeverity(Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException 
	{
		this.readFromCursor(cursor);
	}
	
	/**
	 * Used by CREATOR; reads fields in the order writeToParcel wrote them.
	 */
	public AssetSeverity(Parcel in)
	{
		this.readFromParcel(in);
	}
	
	/**
	 * Checks in this order: the system-triggered id, then a user whose id matches modifiedBy, then
	 * a user whose id matches createdBy. The first match wins, and if there is none it falls back
	 * to the no_name string resource. With a null users list it goes straight from the system
	 * check to no_name.
	 */
	public String getModifiedByName(Context context, List<UserAccount> users)
	{
		if (SYSTEM_TRIGGERED_MODIFIED_ID.equals(modifiedBy))
		{
			return SYSTEM_TRIGGERED_NAME;
		}
		if (users != null)
		{
			for (UserAccount user : users)
			{
				if (user.userAccountId.equals(modifiedBy))
				{
					return user.fullName;
				}
			}
			// Runs only when no user matched modifiedBy, so the creator's name stands in for an
			// unknown modifier.
			for (UserAccount user : users)
			{
				if (user.userAccountId.equals(createdBy))
				{
					return user.fullName;
				}
			}
		}
		return context.getString(R.string.no_name);
	}
	
	// Methods
	public List<List<NetworkManagedObject>> getChildObjects() 
	{
		// An empty list rather than null, so callers can iterate over it without a check.
		List<List<NetworkManagedObject>> retVal = new ArrayList<List<NetworkManagedObject>>();
		return retVal;
	}

	public void clearChildObjects() 
	{
	}

	public void removeInactiveChildren() 
	{
	}
	
	@Override
	public NetworkManagedObject networkPost(String accessToken, Map<String, String> additionalHeaders,
			SQLiteDatabase db) throws Exception 
	{
		return null;
	}

	/**
	 * Sends this object to the assetseverity endpoint with the given token and headers. It returns
	 * whatever NetworkUtil.networkPut leaves in response.assetSeverity.
	 */
	@Override
	public NetworkManagedObject networkPut(String accessToken, Map<String, String> additionalHeaders,
			SQLiteDatabase db) throws Exception 
	{
		String url = Constants.Environment.getFlukeServiceUri();
		String extension = PUT_ASSET_SEVERITY;
		url = NetworkUtil.getFullUrl(url, extension);
		
		// Created empty through reflection; NetworkUtil.networkPut is given it to fill from the
		// reply.
		AssetSeverityAPIResponse response = AssetSeverityAPIResponse.class.newInstance();
		NetworkUtil.networkPut(this, url, accessToken, additionalHeaders, response);
		return response.assetSeverity;
	}

	/**
	 * Deletes this entry on the server by its id and returns the response object that
	 * NetworkUtil.networkDelete filled.
	 */
	@Override
	public APIResponse networkDelete(String accessToken, Map<String, String> additionalHeaders) throws Exception 
	{
		// For example, an id of "abc" gives the path "assetseverity/abc", which is then appended
		// to the base URI.
		String extension = String.format(DELETE_ASSET_SEVERITY_TEMPLATE, assetSeverityId);
		String url = Constants.Environment.getFlukeServiceUri();
		url = NetworkUtil.getFullUrl(url, extension);
		APIResponse response = APIResponse.class.newInstance();
		NetworkUtil.networkDelete(url, accessToken, additionalHeaders, response);
		return response;
	}
	
	// Parcelable Methods
	public void writeToParcel(Parcel out, int flags) 
	{
		// Write order is assetSeverityId, severityId, assetId, note, createdBy, modifiedBy,
		// entryDate, createdDate, dirtyFlag, modifiedDate, objectStatusId. readFromParcel must
		// read in exactly this order, or values land in the wrong fields.
		out.writeString(this.assetSeverityId);
		out.writeString(this.severityId);
		out.writeString(this.assetId);
		out.writeString(this.note);
		out.writeString(this.createdBy);
		out.writeString(this.modifiedBy);
		out.writeLong(this.entryDate);
		out.writeLong(this.createdDate);
		out.writeInt(this.dirtyFlag);
		out.writeLong(this.modifiedDate);
		out.writeString(this.objectStatusId);
	}

	/**
	 * Lets Android rebuild AssetSeverity instances and arrays from a Parcel through the Parcel
	 * constructor.
	 */
	public static final Parcelable.Creator<AssetSeverity> CREATOR = new Parcelable.Creator<AssetSeverity>() 
	{
		public AssetSeverity createFromParcel(Parcel in) 
		{
			return new AssetSeverity(in);
		}
		public AssetSeverity[] newArray(int size) 
		{
		    return new AssetSeverity[size];
		}
	};
	
	/**
	 * Expects the intent to hold a Bundle under key, with the object stored in it under "data".
	 */
	public static AssetSeverity getExtra(Intent intent, String key)
	{
		Bundle b = intent.getBundleExtra(key);
		return (AssetSeverity)b.getParcelable("data");
	}
	/**
	 * Same layout as getExtra, but the list is stored under "list" inside the Bundle.
	 */
	public static ArrayList<AssetSeverity> getListExtra(Intent intent, String key)
	{
		Bundle b = intent.getBundleExtra(key);
		return b.getParcelableArrayList("list");
	}
	
	public void readFromParcel(Parcel in) 
	{
		// Mirrors writeToParcel one field at a time; one read added or moved here shifts every
		// later field.
		assetSeverityId = in.readString();
		severityId = in.readString();
		assetId = in.readString();
		note = in.readString();
		createdBy = in.readString();
		modifiedBy = in.readString();
		entryDate = in.readLong();
		createdDate = in.readLong();
		dirtyFlag = in.readInt();
		modifiedDate = in.readLong();
		objectStatusId = in.readString();
	}
	
	/**
	 * Uses the same "data" key as getExtra, for a Bundle the caller already holds.
	 */
	public static AssetSeverity staticReadFromBundle(Bundle bundle) throws IllegalAccessException
	{
		return (AssetSeverity)bundle.getParcelable("data");
	}
	public static List<AssetSeverity> readListFromBundle(Bundle in) throws IllegalAccessException
	{
		return in.getParcelableArrayList("list");
	}
    
    /**
     * Reads the binary layout written by writeToStream and replaces every field. Each string is a
     * 4-byte length followed by that many bytes, with -1 standing for null. The three dates take 8
     * bytes each and dirtyFlag takes 4.
     */
    public void readFromStream(InputStream in) throws Exception
    {
		// Each array read below keeps reading until the requested byte count arrives or the
		// stream ends.
		in = fullReads(in);
    	// assetSeverityId
		ByteBuffer b = getByteBuffer(Integer.SIZE/8);
		in.read(b.array(), 0, Integer.SIZE/8);
		// A length of -1 restores null, while 0 gives an empty string, so null and "" stay
		// distinct across a round trip.
		int l = b.getInt();
		if (l != -1)
		{
			byte[] bytes = new byte[l];
			in.read(bytes);
			this.assetSeverityId = new String(bytes);
		}
		else this.assetSeverityId = null;	
		// severityId
		ByteBuffer b2 = getByteBuffer(Integer.SIZE/8);
		in.read(b2.array(), 0, Integer.SIZE/8);
		int l2 = b2.getInt();
		if (l2 != -1)
		{
			byte[] bytes = new byte[l2];
			in.read(bytes);
			this.severityId = new String(bytes);
		}
		else this.severityId = null;		
		// assetId
		ByteBuffer b3 = getByteBuffer(Integer.SIZE/8);
		in.read(b3.array(), 0, Integer.SIZE/8);
		int l3 = b3.getInt();
		if (l3 != -1)
		{
			byte[] bytes = new byte[l3];
			in.read(bytes);
			this.assetId = new String(bytes);
		}
		else this.assetId = null;			
		// note
		ByteBuffer b4 = getByteBuffer(Integer.SIZE/8);
		in.read(b4.array(), 0, Integer.SIZE/8);
		int l4 = b4.getInt();
		if (l4 != -1)
		{
			byte[] bytes = new byte[l4];
			in.read(bytes);
			this.note = new String(bytes);
		}
		else this.note = null;	
		// createdBy
		ByteBuffer b5 = getByteBuffer(Integer.SIZE/8);
		in.read(b5.array(), 0, Integer.SIZE/8);
		int l5 = b5.getInt();
		if (l5 != -1)
		{
			byte[] bytes = new byte[l5];
			in.read(bytes);
			this.createdBy = new String(bytes);
		}
		else this.createdBy = null;	
		// modifiedBy
		ByteBuffer b6 = getByteBuffer(Integer.SIZE/8);
		in.read(b6.array(), 0, Integer.SIZE/8);
		int l6 = b6.getInt();
		if (l6 != -1)
		{
			byte[] bytes = new byte[l6];
			in.read(bytes);
			this.modifiedBy = new String(bytes);
		}
		else this.modifiedBy = null;	
		// entryDate
		ByteBuffer b7 = getByteBuffer(Long.SIZE/8);
		// Fixed-width fields have no length prefix; their position in the sequence alone
		// identifies them.
		in.read(b7.array(), 0, Long.SIZE/8);
		this.entryDate = b7.getLong();		
		// createdDate
		ByteBuffer b8 = getByteBuffer(Long.SIZE/8);
		in.read(b8.array(), 0, Long.SIZE/8);
		this.createdDate = b8.getLong();	
		// dirtyFlag
		ByteBuffer b9 = getByteBuffer(Integer.SIZE/8);
		// dirtyFlag sits between createdDate and modifiedDate here, so it is 4 bytes wide amid
		// 8-byte fields.
		in.read(b9.array(), 0, Integer.SIZE/8);
		this.dirtyFlag = b9.getInt();
		// modifiedDate
		ByteBuffer b10 = getByteBuffer(Long.SIZE/8);
		in.read(b10.array(), 0, Long.SIZE/8);
		this.modifiedDate = b10.getLong();	
    	// objectStatusId
		ByteBuffer b11 = getByteBuffer(Integer.SIZE/8);
		in.read(b11.array(), 0, Integer.SIZE/8);
		int l11 = b11.getInt();
		if (l11 != -1)
		{
			byte[] bytes = new byte[l11];
			in.read(bytes);
			this.objectStatusId = new String(bytes);
		}
		else this.objectStatusId = null;
    }
    /**
     * Writes the fields in the same order readFromStream reads them. For example, a note of "ab"
     * becomes the 4-byte length 2 followed by 2 bytes, 6 bytes in all, while a null note becomes
     * only the 4-byte value -1.
     */
    public void writeToStream(OutputStream out) throws Exception
    {
		// assetSeverityId
		if (this.assetSeverityId != null)
		{
			// The prefix is the encoded byte count, not the character count, so readers size their
			// buffer from bytes.
			byte[] bytes = this.assetSeverityId.getBytes();
			int l = bytes.length;
			ByteBuffer b = getByteBuffer(Integer.SIZE/8);
			b.putInt(l);
			ManagedObject.writeBuffer(out, b);
			out.write(bytes);
		}
		else
		{
			// -1 marks null; a zero-length string is written as 0 instead.
			ByteBuffer b = getByteBuffer(Integer.SIZE/8);
			b.putInt(-1);
			ManagedObject.writeBuffer(out, b);
		}
		// severityId
		if (this.severityId != null)
		{
			byte[] bytes = this.severityId.getBytes();
			int l = bytes.length;
			ByteBuffer b = getByteBuffer(Integer.SIZE/8);
			b.putInt(l);
			ManagedObject.writeBuffer(out, b);
			out.write(bytes);
		}
		else
		{
			ByteBuffer b = getByteBuffer(Integer.SIZE/8);
			b.putInt(-1);
			ManagedObject.writeBuffer(out, b);
		}
		// assetId
		if (this.assetId != null)
		{
			byte[] bytes = this.assetId.getBytes();
			int l = bytes.length;
			ByteBuffer b = getByteBuffer(Integer.SIZE/8);
			b.putInt(l);
			ManagedObject.writeBuffer(out, b);
			out.write(bytes);
		}
		else
		{
			ByteBuffer b = getByteBuffer(Integer.SIZE/8);
			b.putInt(-1);
			ManagedObject.writeBuffer(out, b);
		}
		// note
		if (this.note != null)
		{
			byte[] bytes = this.note.getBytes();
			int l = bytes.length;
			ByteBuffer b = getByteBuffer(Integer.SIZE/8);
			b.putInt(l);
			ManagedObject.writeBuffer(out, b);
			out.write(bytes);
		}
		else
		{
			ByteBuffer b = getByteBuffer(Integer.SIZE/8);
			b.putInt(-1);
			ManagedObject.writeBuffer(out, b);
		}		
		// createdBy
		if (this.createdBy != null)
		{
			byte[] bytes = this.createdBy.getBytes();
			int l = bytes.length;
			ByteBuffer b = getByteBuffer(Integer.SIZE/8);
			b.putInt(l);
			ManagedObject.writeBuffer(out, b);
			out.write(bytes);
		}
		else
		{
			ByteBuffer b = getByteBuffer(Integer.SIZE/8);
			b.putInt(-1);
			ManagedObject.writeBuffer(out, b);
		}		
		// modifiedBy
		if (this.modifiedBy != null)
		{
			byte[] bytes = this.modifiedBy.getBytes();
			int l = bytes.length;
			ByteBuffer b = getByteBuffer(Integer.SIZE/8);
			b.putInt(l);
			ManagedObject.writeBuffer(out, b);
			out.write(bytes);
		}
		else
		{
			ByteBuffer b = getByteBuffer(Integer.SIZE/8);
			b.putInt(-1);
			ManagedObject.writeBuffer(out, b);
		}
		// entryDate
		ByteBuffer b7 = getByteBuffer(Long.SIZE/8);
		// Dates are written raw even when zero, unlike writeJson.
		b7.putLong(this.entryDate);
		ManagedObject.writeBuffer(out, b7);
		// createdDate
		ByteBuffer b8 = getByteBuffer(Long.SIZE/8);
		b8.putLong(this.createdDate);
		ManagedObject.writeBuffer(out, b8);
		// dirtyFlag
		ByteBuffer b9 = getByteBuffer(Integer.SIZE/8);
		b9.putInt(this.dirtyFlag);
		ManagedObject.writeBuffer(out, b9);	
		// modifiedDate
		ByteBuffer b10 = getByteBuffer(Long.SIZE/8);
		b10.putLong(this.modifiedDate);
		ManagedObject.writeBuffer(out, b10);		
		// objectStatusId
		if (this.objectStatusId != null)
		{
			byte[] bytes = this.objectStatusId.getBytes();
			int l = bytes.length;
			ByteBuffer b = getByteBuffer(Integer.SIZE/8);
			b.putInt(l);
			ManagedObject.writeBuffer(out, b);
			out.write(bytes);
		}
		else
		{
			ByteBuffer b = getByteBuffer(Integer.SIZE/8);
			b.putInt(-1);
			ManagedObject.writeBuffer(out, b);
		}
    }
    
	/**
	 * Column names match getFieldNames and the names read back in readFromCursor.
	 */
	public void writeContentValues(ContentValues contentValues)
		throws IllegalAccessException, ManagedObjectTypeException
	{
		contentValues.put("assetSeverityId", this.assetSeverityId);
		contentValues.put("severityId", this.severityId);
		contentValues.put("assetId", this.assetId);
		contentValues.put("note", this.note);
		contentValues.put("createdBy", this.createdBy);
		contentValues.put("modifiedBy", this.modifiedBy);
		contentValues.put("entryDate", this.entryDate);
		contentValues.put("createdDate", this.createdDate);
		contentValues.put("dirtyFlag", this.dirtyFlag);
		contentValues.put("modifiedDate", this.modifiedDate);
		contentValues.put("objectStatusId", this.objectStatusId);
	}
	
	/**
	 * With CONFLICT_REPLACE, a row that already has this primary key is replaced instead of the
	 * insert failing.
	 */
	public void insertIntoDatabase(SQLiteDatabase db) throws Exception
	{		
		ContentValues cv = new ContentValues();
		this.writeContentValues(cv);
		db.insertWithOnConflict(this.getTableName(), null, cv, SQLiteDatabase.CONFLICT_REPLACE);
	}
	
	/**
	 * Tries an update keyed on assetSeverityId first. When no row matched and createIfNotExist is
	 * true, it inserts instead, so a missing row is created only on request.
	 */
	public void updateInDatabase(SQLiteDatabase db, boolean createIfNotExist, boolean updateWhenDirty) throws Exception
	{	
			ContentValues cv = new ContentValues();
			this.writeContentValues(cv);
			// count is the number of rows the update changed; 0 means no row has this id.
			int count = db.update(this.getTableName(), cv, "assetSeverityId = ?", new String[] {this.assetSeverityId});
			if (count == 0 && createIfNotExist)
			{
				this.insertIntoDatabase(db);
			}
	}
	
	/**
	 * Returns every entry for the asset in the order the database yields them. Unless
	 * includeDeleted is true, rows whose dirtyFlag is 3 are left out.
	 */
	public static List<AssetSeverity> readListFromDatabase(SQLiteDatabase db, Asset asset, boolean includeDeleted) throws Exception
	{
		AssetSeverity item = new AssetSeverity();
			
		List<AssetSeverity> list = new ArrayList<AssetSeverity>();
		// Selects only the columns listed by getFieldNames, which readFromCursor then reads by
		// name.
		Cursor cursor = db.query(
				item.getTableName(),
				item.getFieldNames(false),
				!includeDeleted?
				"assetId = ? AND dirtyFlag <> 3"
				:"assetId = ?",
				new String[] {asset.assetId}, null, null, null, null);
		try
		{
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext())
			{
				item.readFromCursor(cursor, db, includeDeleted);
				list.add(item);
				// A fresh instance after each add; reusing item would make every list element the
				// same object holding the last row.
				item = new AssetSeverity();
			}
		}
		finally
		{
			cursor.close();
		}
		return list;
	}
	
	/**
	 * Runs caller-supplied SQL, such as SELECT_BY_ASSET_ID, and maps each row to a new instance.
	 * The statement must return every column readFromCursor looks up.
	 */
	public static List<AssetSeverity> selectListFromDatabase(SQLiteDatabase db, String sqlStatement, String[] selectionArgs, boolean includeDeleted) throws Exception
	{
		AssetSeverity item = new AssetSeverity();
		item.getTableName();
		item.getFieldNames(false);
			
		List<AssetSeverity> list = new ArrayList<AssetSeverity>();
		// The cursor is closed in the finally block even when reading a row throws.
		Cursor cursor = db.rawQuery(sqlStatement, selectionArgs);
		try
		{
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext())
			{
				item.readFromCursor(cursor, db, includeDeleted);
				list.add(item);
				item = new AssetSeverity();
			}
		}
		finally
		{
			cursor.close();
		}
		return list;
	}
	
	/**
	 * Returns true only when exactly one row was removed; a missing id gives false.
	 */
	public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException
	{
		int n = db.delete(this.getTableName(), "assetSeverityId = ?", new String[] {this.assetSeverityId});
		return (n == 1);
	}
    
	/**
	 * Same order as the ContentValues and cursor column names.
	 */
	public String[] getFieldNames(boolean includeDeleted)
	{
		String[] fieldNames = new String[] {"assetSeverityId", "severityId", "assetId", "note", "createdBy", "modifiedBy", "entryDate", "createdDate", "dirtyFlag", "modifiedDate", "objectStatusId"};
			return fieldNames;
	}
	

	/**
	 * Looks each column up by name, so the column order in the query does not matter.
	 */
	public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException
	{
		this.assetSeverityId = cursor.getString(cursor.getColumnIndex("assetSeverityId"));
		this.severityId = cursor.getString(cursor.getColumnIndex("severityId"));
		this.assetId = cursor.getString(cursor.getColumnIndex("assetId"));
		this.note = cursor.getString(cursor.getColumnIndex("note"));
		this.createdBy = cursor.getString(cursor.getColumnIndex("createdBy"));
		this.modifiedBy = cursor.getString(cursor.getColumnIndex("modifiedBy"));
		this.entryDate = cursor.getLong(cursor.getColumnIndex("entryDate"));
		this.createdDate = cursor.getLong(cursor.getColumnIndex("createdDate"));
		this.dirtyFlag = cursor.getInt(cursor.getColumnIndex("dirtyFlag"));
		this.modifiedDate = cursor.getLong(cursor.getColumnIndex("modifiedDate"));
		this.objectStatusId = cursor.getString(cursor.getColumnIndex("objectStatusId"));
	}
    
    /**
     * Writes a JSON object holding only the fields that are set. Null strings are skipped and
     * dates equal to 0 are left out. dirtyFlag is not written.
     */
    public void writeJson(JsonWriter out) throws IllegalAccessException, IOException, ManagedObjectTypeException
	{
		out.beginObject();
		if(this.assetSeverityId != null)
		{
			out.name("assetSeverityId");
			out.value(this.assetSeverityId);
		}
		if(this.severityId != null)
		{
			out.name("severityId");
			out.value(this.severityId);
		}
		if(this.assetId != null)
		{
			out.name("assetId");
			out.value(this.assetId);
		}
		if(this.note != null)
		{
			out.name("note");
			out.value(this.note);
		}
		if(this.createdBy != null)
		{
			out.name("createdBy");
			out.value(this.createdBy);
		}
		if(this.modifiedBy != null)
		{
			out.name("modifiedBy");
			out.value(this.modifiedBy);
		}
		// A zero date is omitted, and readFromJson then leaves the field at its default 0, so the
		// value still reads back as 0.
		if(this.entryDate != 0L)
		{
			out.name("entryDate");
			out.value(this.entryDate);
		}
		if(this.createdDate != 0L)
		{
			out.name("createdDate");
			out.value(this.createdDate);
		}
		if(this.modifiedDate != 0L)
		{
			out.name("modifiedDate");
			out.value(this.modifiedDate);
		}
		if(this.objectStatusId != null)
		{
			out.name("objectStatusId");
			out.value(this.objectStatusId);
		}
		out.endObject();
	}
    
    /**
     * Fills fields from one JSON object and returns false only if the first token read is null.
     * Unknown names are ignored, and nested objects and arrays are skipped by counting depth.
     * nameConsumed tells it that the caller already consumed the opening brace.
     */
    public boolean readFromJson(JsonParser in, boolean nameConsumed) throws ParseException, ManagedObjectTypeException, IOException
	{
		// Depth starts at 1 when the caller has already read the START_OBJECT, as
		// readArrayFromJson does.
		int nestedObjectCount = nameConsumed ? 1 : 0;
		boolean topLevel = true;
		int nestedArrayCount = 0;
		while(true)
		{
			JsonToken token = in.nextToken();
			// Only the very first token is checked for null; later nulls are handled per field.
			if(topLevel && token == JsonToken.VALUE_NULL)
				return false;
			topLevel = false;
			// Only names directly inside the top-level object count. A name inside a nested object
			// or array drops into the depth tracking below.
			if(token == JsonToken.FIELD_NAME
					&& nestedObjectCount == 1
					&& nestedArrayCount == 0)
			{
				switch(in.getText())
				{
					case "assetSeverityId":
					{
						token = in.nextToken();
						this.assetSeverityId = token == JsonToken.VALUE_NULL ? null : in.getText();
						break;
					}
					case "severityId":
					{
						token = in.nextToken();
						this.severityId = token == JsonToken.VALUE_NULL ? null : in.getText();
						break;
					}
					case "assetId":
					{
						token = in.nextToken();
						this.assetId = token == JsonToken.VALUE_NULL ? null : in.getText();
						break;
					}
					case "note":
					{
						token = in.nextToken();
						this.note = token == JsonToken.VALUE_NULL ? null : in.getText();
						break;
					}
					case "createdBy":
					{
						token = in.nextToken();
						this.createdBy = token == JsonToken.VALUE_NULL ? null : in.getText();
						break;
					}
					case "modifiedBy":
					{
						token = in.nextToken();
						this.modifiedBy = token == JsonToken.VALUE_NULL ? null : in.getText();
						break;
					}
					case "entryDate":
					{
						token = in.nextToken();
						this.entryDate = in.getLongValue();
						break;
					}
					case "createdDate":
					{
						token = in.nextToken();
						this.createdDate = in.getLongValue();
						break;
					}
					case "dirtyFlag":
					{
						token = in.nextToken();
						this.dirtyFlag = in.getIntValue();
						break;
					}
					case "modifiedDate":
					{
						token = in.nextToken();
						this.modifiedDate = in.getLongValue();
						break;
					}
					case "objectStatusId":
					{
						token = in.nextToken();
						this.objectStatusId = token == JsonToken.VALUE_NULL ? null : in.getText();
						break;
					}
				}
			}
			else
			{
				// Nested structures only move the counters. For {"note":"x","extra":{"a":1}}, the
				// depth goes 1, then 2 at the inner brace, back to 1, then 0 at the outer end.
				if(token == JsonToken.START_OBJECT)
				{
					++nestedObjectCount;
				}
				else if(token == JsonToken.END_OBJECT)
				{
					--nestedObjectCount;
				}
				else if(token == JsonToken.START_ARRAY)
				{
					++nestedArrayCount;
				}
				else if(token == JsonToken.END_ARRAY)
				{
					--nestedArrayCount;
				}
			}
			// Returns once the depth is back to zero. In the example above, the inner END_OBJECT
			// leaves the depth at 1 and parsing goes on, and the outer one reaches 0 and returns
			// true.
			if((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY)
					&& nestedObjectCount == 0
					&& nestedArrayCount == 0)
			{
				return true;
			}
		}
	}
    /**
     * Builds one instance per object in a JSON array and stops at the array's end or a JSON null.
     * A null therefore gives an empty list.
     */
    public static List<AssetSeverity> readArrayFromJson(JsonParser in) throws ManagedObjectTypeException, IOException, ParseException
	{
		List<AssetSeverity> list = new ArrayList<AssetSeverity>();
		while(true)
		{
			JsonToken token = in.nextToken();
			// The opening brace is already consumed here, which is why readFromJson gets true for
			// nameConsumed.
			if(token == JsonToken.START_OBJECT)
			{
				AssetSeverity item = new AssetSeverity();
				item.readFromJson(in, true);
				list.add(item);
			}
			else if(token == JsonToken.VALUE_NULL || token == JsonToken.END_ARRAY)
			{
				// Other tokens, such as the leading START_ARRAY, are passed over by the loop.
				return list;
			}
		}
	}

	/**
	 * Creates an empty instance of the runtime class by reflection; on failure it prints the stack
	 * trace and returns null.
	 */
	public AssetSeverity newObject()
	{
		try
		{
			AssetSeverity obj = (AssetSeverity) this.getClass().newInstance();
			return obj;
		} 
		catch ( Exception e ) 
		{
			e.printStackTrace();
			return null;
		} 
	}
	
	/**
	 * Reads the same eleven columns by name as the single-argument readFromCursor.
	 */
	public void readFromCursor(Cursor cursor, SQLiteDatabase db, boolean includeDeleted) throws Exception 
	{
		this.assetSeverityId = cursor.getString(cursor.getColumnIndex("assetSeverityId"));
		this.severityId = cursor.getString(cursor.getColumnIndex("severityId"));
		this.assetId = cursor.getString(cursor.getColumnIndex("assetId"));
		this.note = cursor.getString(cursor.getColumnIndex("note"));
		this.createdBy = cursor.getString(cursor.getColumnIndex("createdBy"));
		this.modifiedBy = cursor.getString(cursor.getColumnIndex("modifiedBy"));
		this.entryDate = cursor.getLong(cursor.getColumnIndex("entryDate"));
		this.createdDate = cursor.getLong(cursor.getColumnIndex("createdDate"));
		this.dirtyFlag = cursor.getInt(cursor.getColumnIndex("dirtyFlag"));
		this.modifiedDate = cursor.getLong(cursor.getColumnIndex("modifiedDate"));
		this.objectStatusId = cursor.getString(cursor.getColumnIndex("objectStatusId"));
	}
	/**
	 * Looks up one entry by primary key and returns null when no row has that id.
	 */
	public static AssetSeverity getFromDatabase(SQLiteDatabase db, String id) throws Exception
	{
		AssetSeverity ret = null;
		// Passing null for the columns selects them all, which covers every name the cursor
		// constructor reads.
		Cursor cursor = db.query(
				getTableName(AssetSeverity.class), 
				null, 
				"assetSeverityId = ?", 
				new String[] {id}, null, null, null, null
				);
		try
		{
			cursor.moveToFirst();
			// On an empty result, moveToFirst leaves the cursor after the last row, so this check
			// detects "not found".
			if (!cursor.isAfterLast())
			{
				ret = new AssetSeverity(cursor);
			}
		}
		finally
		{
			cursor.close();
		}
		return ret;
	}
	/**
	 * True when a row with this object's assetSeverityId is present; the cursor is closed on both
	 * return paths.
	 */
	public boolean existsInDatabase(SQLiteDatabase db) 
	{
		Cursor cursor = db.query(this.getTableName(), null, "assetSeverityId = ?", new String[] {this.assetSeverityId}, null, null, null, null);
		try
		{
			cursor.moveToFirst();
			if (!cursor.isAfterLast())
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		finally
		{
			cursor.close();
		}
	}

	/**
	 * Two entries count as the same when their assetSeverityId values are equal. A null argument
	 * or any other subclass gives false.
	 */
	public boolean hasSameId(NetworkManagedObject networkManagedObject)
	{
		if (networkManagedObject != null && networkManagedObject instanceof AssetSeverity)
		{
			AssetSeverity other = (AssetSeverity)networkManagedObject;
			return other.assetSeverityId.equals(this.assetSeverityId);
		}
		return false;
	}
}
