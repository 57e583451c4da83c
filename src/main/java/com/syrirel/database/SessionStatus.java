/*
 * Stores one session status record with four fields and converts it between an Android Parcel, a
 * length-prefixed binary stream, SQLite rows and JSON. Each format lists the fields in a fixed
 * order, so each pair of methods, writeToParcel with readFromParcel and writeToStream with
 * readFromStream, must keep the same sequence. Database writes and deletes find rows by sessionId.
 * The list readers create a fresh instance for each row or JSON object. The Bundle helpers expect
 * a single object under the key "data" and a list under "list".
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
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class SessionStatus extends ManagedObject
{
	@FieldName("sessionId")
	@PrimaryKey
	public String sessionId;
	@FieldName("sessionEndTime")
	public long sessionEndTime;
	@FieldName("endRequestorId")
	public String endRequestorId;
	@FieldName("objectStatusId")
	public String objectStatusId;
	
	/**
	 * Parcelable creator that Bundle.getParcelable and getParcelableArrayList use to rebuild
	 * instances through the Parcel constructor.
	 */
	public static final Parcelable.Creator<SessionStatus> CREATOR = new Parcelable.Creator<SessionStatus>()
	{
		public SessionStatus createFromParcel(final Parcel in)
		{
			return new SessionStatus(in);
		}

		public SessionStatus[] newArray(final int size)
		{
			return new SessionStatus[size];
		}
	};

	public SessionStatus()
	{
	}

	public SessionStatus(final Cursor c) throws ManagedObjectTypeException, IllegalAccessException
	{
		readFromCursor(c);
	}

	public SessionStatus(final Parcel in)
	{
		readFromParcel(in);
	}

	@Override
	public void writeToParcel(final Parcel dest, int flags)
	{
		dest.writeString(sessionId);
		dest.writeLong(sessionEndTime);
		dest.writeString(endRequestorId);
		dest.writeString(objectStatusId);
	}

	/**
	 * The intent must carry a bundle under name, because getBundleExtra returns null when it is
	 * absent and the next line then throws.
	 */
	public static SessionStatus getExtra(final Intent intent, final String name)
	{
		Bundle bundle = intent.getBundleExtra(name);

		return (SessionStatus) bundle.getParcelable("data");
	}

	public static ArrayList<SessionStatus> getListExtra(final Intent intent, final String name)
	{
		Bundle bundle = intent.getBundleExtra(name);

		return (ArrayList<SessionStatus>) bundle.getParcelableArrayList("list");
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them, since a Parcel holds no field
	 * names; reordering either method alone would shift every value.
	 */
	@Override
	public void readFromParcel(final Parcel in)
	{
		sessionId = in.readString();
		sessionEndTime = in.readLong();
		endRequestorId = in.readString();
		objectStatusId = in.readString();
	}

	public static SessionStatus staticReadFromBundle(final Bundle b) throws IllegalAccessException
	{
		return (SessionStatus) b.getParcelable("data");
	}

	public static List<SessionStatus> readListFromBundle(final Bundle b) throws IllegalAccessException
	{
		return (List<SessionStatus>) b.getParcelableArrayList("list");
	}

	/**
	 * Mirrors writeToStream: each string is a 4-byte length followed by that many bytes, with
	 * length -1 meaning null, and the end time is an 8-byte long between the first and second
	 * strings.
	 */
	public void readFromStream(final InputStream is) throws Exception
	{
		ByteBuffer buf;
		int l;
		DataInputStream dis = new DataInputStream(is);
		
		buf = getByteBuffer(4);
			dis.readFully(buf.array(), 0, 4);
			l = buf.getInt();
			if (l != -1)
			{
				// The length is used as read, so a corrupt or negative value other than -1 fails
				// here when the array is allocated.
				byte b[] = new byte[l];
				dis.readFully(b);
				sessionId = new String(b);
			}
			else
				sessionId = null;
		buf = getByteBuffer(8);
			dis.readFully(buf.array(), 0, 8);
			sessionEndTime = buf.getLong();
		buf = getByteBuffer(4);
			dis.readFully(buf.array(), 0, 4);
			l = buf.getInt();
			if (l != -1)
			{
				byte b[] = new byte[l];
				dis.readFully(b);
				endRequestorId = new String(b);
			}
			else
				endRequestorId = null;
		buf = getByteBuffer(4);
			dis.readFully(buf.array(), 0, 4);
			l = buf.getInt();
			if (l != -1)
			{
				byte b[] = new byte[l];
				dis.readFully(b);
				objectStatusId = new String(b);
			}
			else
				objectStatusId = null;
	}

	public void writeToStream(final OutputStream os) throws Exception
	{
		ByteBuffer buf;
		
		// For example, "abc" is written as the int 3 followed by three bytes, while null is
		// written as -1 with no bytes after it, so readFromStream can tell null apart from the
		// empty string (length 0).
		if (sessionId != null)
		{
			// getBytes uses the platform default charset, and readFromStream's new String(b)
			// decodes with the same default.
			byte[] b = sessionId.getBytes();
			int l = b.length;
			buf = getByteBuffer(4);
				buf.putInt(l);
				writeBuffer(os, buf);
			os.write(b);
		}
		else
		{
			buf = getByteBuffer(4);
				buf.putInt(-1);
				writeBuffer(os, buf);
		}
		buf = getByteBuffer(8);
			buf.putLong(sessionEndTime);
			writeBuffer(os, buf);
		if (endRequestorId != null)
		{
			byte[] b = endRequestorId.getBytes();
			int l = b.length;
			buf = getByteBuffer(4);
				buf.putInt(l);
				writeBuffer(os, buf);
			os.write(b);
		}
		else
		{
			buf = getByteBuffer(4);
				buf.putInt(-1);
				writeBuffer(os, buf);
		}
		if (objectStatusId != null)
		{
			byte[] b = objectStatusId.getBytes();
			int l = b.length;
			buf = getByteBuffer(4);
				buf.putInt(l);
				writeBuffer(os, buf);
			os.write(b);
		}
		else
		{
			buf = getByteBuffer(4);
				buf.putInt(-1);
				writeBuffer(os, buf);
		}
	}
	
	public void writeContentValues(ContentValues cv) throws IllegalAccessException, ManagedObjectTypeException
	{
		cv.put("sessionId", sessionId);
		cv.put("sessionEndTime", sessionEndTime);
		cv.put("endRequestorId", endRequestorId);
		cv.put("objectStatusId", objectStatusId);
		
	}
	
    /**
     * CONFLICT_REPLACE makes SQLite delete any row that collides on a unique or primary key before
     * inserting, so this acts as an upsert.
     */
    public void insertIntoDatabase(final SQLiteDatabase db) throws Exception
    {
   		ContentValues cv = new ContentValues();
   		writeContentValues(cv);
	    String TableName = getTableName();
	    db.insertWithOnConflict(TableName, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }
    
    public void updateInDatabase(final SQLiteDatabase db, final boolean insertIfNotExist, final boolean fRecursive) throws Exception
    {
   		ContentValues cv = new ContentValues();
   		writeContentValues(cv);
   		String tableName = getTableName();
	    String where = "sessionId = ?";
	    String[] whereArgs = {sessionId
};
	    int res = db.update(tableName, cv, where, whereArgs);
	    // If no row matched sessionId, the record is inserted only when the caller asks for it;
	    // otherwise the update silently affects nothing.
	    if (res == 0 && insertIfNotExist)
	    	insertIntoDatabase(db);
    }
    
    /**
     * The where text is passed as raw SQL with no bound arguments, and a null where returns every
     * row.
     */
    public static List<SessionStatus> readListFromDatabase(final SQLiteDatabase db, final String where, final boolean returnDeleted) throws Exception
    {
    	SessionStatus mo = new SessionStatus();
    	List<SessionStatus> moList = new ArrayList<SessionStatus>();
    	String tableName = mo.getTableName();
    	String[] fieldNames = mo.getFieldNames(false);
    	Cursor cursor = db.query(tableName, fieldNames, where, null, null, null, null, null);
    	try
    	{
    		cursor.moveToFirst();
    		while (!cursor.isAfterLast())
    		{
    			mo.readFromCursor(cursor, db, returnDeleted);
    			moList.add(mo);
    			// A new instance is created after each add so the list entries are not the same
    			// object overwritten row after row.
    			mo = new SessionStatus();
    			cursor.moveToNext();
    		}
    	}
    	finally
    	{
      		// Closed in finally so the cursor is released even when reading a row throws.
      		cursor.close();
    	}
    	return moList;
    }

    /**
     * The caller supplies the whole query, which must return columns named like the four fields,
     * because readFromCursor looks up each column by name.
     */
    public static List<SessionStatus> selectListFromDatabase(final SQLiteDatabase db, final String select, final String[] selectArgs, final boolean returnDeleted) throws Exception
    {
    	SessionStatus mo = new SessionStatus();
    	List<SessionStatus> moList = new ArrayList<SessionStatus>();
    	String tableName = mo.getTableName();
    	String[] fieldNames = mo.getFieldNames(false);
    	Cursor cursor = db.rawQuery(select, selectArgs);
    	try
    	{
    		cursor.moveToFirst();
    		while (!cursor.isAfterLast())
    		{
    			mo.readFromCursor(cursor, db, returnDeleted);
    			moList.add(mo);
    			mo = new SessionStatus();
    			cursor.moveToNext();
    		}
    	}
    	finally
    	{
      		cursor.close();
    	}
    	return moList;
    }
    
    public boolean deleteFromDatabase(final SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException
    {
   		String tableName = getTableName();
	    String where = "sessionId = ?";
	    String[] whereArgs = {sessionId
};
	    int res = db.delete(tableName, where, whereArgs);
	    // Returns true only when exactly one row was deleted, so both zero and several matching
	    // rows give false.
	    return res == 1;
    }

	public String[] getFieldNames(final boolean fDeep)
	{
		// Built anew on each call and in the same order as the columns, and fDeep does not change
		// the result.
		final String names[] = {"sessionId","sessionEndTime","endRequestorId","objectStatusId"};
		return names;
	}
		
    public void readFromCursor(final Cursor c) throws ManagedObjectTypeException
    {
		sessionId = c.getString(c.getColumnIndex("sessionId"));
		sessionEndTime = c.getLong(c.getColumnIndex("sessionEndTime"));
		endRequestorId = c.getString(c.getColumnIndex("endRequestorId"));
		objectStatusId = c.getString(c.getColumnIndex("objectStatusId"));
    }

	public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException
	{
		jw.beginObject();
		if (sessionId != null)
		{
	    	jw.name("sessionId");
	    	jw.value(sessionId);
	    }
		// A zero end time is left out like a null string, and readFromJson then leaves the field
		// at its default of 0, so a zero end time still survives a round trip.
		if (sessionEndTime != 0)
		{
	    	jw.name("sessionEndTime");
	    	jw.value(sessionEndTime);
	    }
		if (endRequestorId != null)
		{
	    	jw.name("endRequestorId");
	    	jw.value(endRequestorId);
	    }
		if (objectStatusId != null)
		{
	    	jw.name("objectStatusId");
	    	jw.value(objectStatusId);
	    }
	    jw.endObject();
    }

    public boolean readFromJson(JsonParser jParser, boolean fStarted) throws ParseException, ManagedObjectTypeException, IOException
    {
    	// fStarted means the caller has already consumed the opening START_OBJECT, so depth begins
    	// at 1; otherwise the first token read is that START_OBJECT.
    	int objectDepth = (fStarted) ? 1: 0; 
       	int arrayDepth = 0; 
    	boolean firstToken = true;
    	JsonToken jsonToken = null;
    	do
    	{
    		jsonToken = jParser.nextToken();
    		if (firstToken && jsonToken == JsonToken.VALUE_NULL)
    			return false;
    		firstToken = false;
    		// Only names directly inside the top object are assigned, and unknown names are
    		// ignored, so their scalar value token passes through the loop with no effect.
    		if (jsonToken == JsonToken.FIELD_NAME && objectDepth == 1 && arrayDepth == 0)
    		{
    			String fieldName = jParser.getText();
    			if (fieldName.equals("sessionId"))
    			{
    				jsonToken = jParser.nextToken();
    				sessionId = (jsonToken == JsonToken.VALUE_NULL) ? null : jParser.getText();
    			}
    				
    			else if (fieldName.equals("sessionEndTime"))
    			{
    				jsonToken = jParser.nextToken();
    				sessionEndTime = jParser.getLongValue();
    			}
    				
    			else if (fieldName.equals("endRequestorId"))
    			{
    				jsonToken = jParser.nextToken();
    				endRequestorId = (jsonToken == JsonToken.VALUE_NULL) ? null : jParser.getText();
    			}
    				
    			else if (fieldName.equals("objectStatusId"))
    			{
    				jsonToken = jParser.nextToken();
    				objectStatusId = (jsonToken == JsonToken.VALUE_NULL) ? null : jParser.getText();
    			}
    				
    		}
    		else if (jsonToken == JsonToken.START_OBJECT)
    			objectDepth++;
    		else if (jsonToken == JsonToken.END_OBJECT)
      			objectDepth--;
    		else if (jsonToken == JsonToken.START_ARRAY)
    			arrayDepth++;
    		else if (jsonToken == JsonToken.END_ARRAY)
       			arrayDepth--;
    	}
    	while (!(jsonToken == JsonToken.END_OBJECT || jsonToken == JsonToken.END_ARRAY) || objectDepth != 0 || arrayDepth != 0);
    	return true;
    }

	/**
	 * Each START_OBJECT hands control to readFromJson, which consumes through the matching
	 * END_OBJECT, so this loop sees only top-level tokens and stops at END_ARRAY or a VALUE_NULL
	 * token.
	 */
	public static List<SessionStatus> readArrayFromJson(JsonParser jParser) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException
	{
		List<SessionStatus> moList = new ArrayList<SessionStatus>();
    	JsonToken jsonToken = null;
    	do
    	{
    		jsonToken = jParser.nextToken();
    		if (jsonToken == JsonToken.START_OBJECT)
    		{
    			SessionStatus mo = new SessionStatus();
    			mo.readFromJson(jParser, true);
    			moList.add(mo);
    		}
    	}
    	while (!(jsonToken == JsonToken.VALUE_NULL || jsonToken == JsonToken.END_ARRAY));
		return moList;
    }
	
	/**
	 * Instantiates the runtime class reflectively, so a subclass gets its own type; if
	 * instantiation fails, the stack trace is printed and null is returned.
	 */
	public SessionStatus newObject()
	{ 
		SessionStatus mo = null;
		try
		{
			mo = getClass().newInstance();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return mo;
	}

	/**
	 * Reads the same four columns by name as the one-argument version.
	 */
	@Override
	public void readFromCursor(Cursor c, SQLiteDatabase db, boolean returnDeleted) throws Exception
	{
		sessionId = c.getString(c.getColumnIndex("sessionId"));
		sessionEndTime = c.getLong(c.getColumnIndex("sessionEndTime"));
		endRequestorId = c.getString(c.getColumnIndex("endRequestorId"));
		objectStatusId = c.getString(c.getColumnIndex("objectStatusId"));
	}
}
