/*
 * Holds one text note tied to a session and moves it between Android parcels and intent bundles, a
 * length-prefixed binary stream, SQLite rows, JSON, and network PUT and POST calls. The parcel,
 * stream and row forms all carry the same nine values: the five note strings plus the inherited
 * status id, created date, dirty flag and modified date. Each reader must take these values in
 * exactly the order its matching writer emits them. Row update and delete match on textNoteId,
 * while the list readers filter by a parent session id, a caller's where clause or raw SQL. The
 * note has no child objects, so the child hooks return nothing or do nothing.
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
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.util.TimeUtil;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SessionTextNote 
extends NetworkManagedObject<SessionTextNote> 
{
	/**
	 * Primary key and row identity: update, delete and hasSameId all match on this value.
	 */
	@PrimaryKey
	@FieldName("textNoteId")
	public String textNoteId;
	@FieldName("sessionId")	
	public String sessionId;
	@FieldName("textTitle")	
	public String textTitle;
	@FieldName("textNote")	
	public String textNote;
	@FieldName("userId")
	public String userId;

	/**
	 * The PUT and POST paths are the same relative path, so networkPut and networkPost differ only
	 * in which NetworkUtil call they make.
	 */
	private static final String POST_SESSION_NOTE = "textnote";
	private static final String PUT_SESSION_NOTE = "textnote";

	
	public SessionTextNote()
	{		
	}

	/**
	 * Fills the note from the cursor's current row, so the cursor must already be positioned on a
	 * row. The row must also include all nine columns, because getColumnIndex returns -1 for a
	 * missing name.
	 */
	public SessionTextNote(Cursor c)
	throws ManagedObjectTypeException, IllegalAccessException
	{
		this.readFromCursor(c);
	}

	/**
	 * Builds a new note with a random UUID as its id and with createdDate and modifiedDate set to
	 * the same GMT millisecond value. The status id is set to a fixed constant, and dirtyFlag
	 * keeps its inherited default.
	 */
	public SessionTextNote(String sessionIdP, String textTitle, String textNote, String userId)
	{
		textNoteId = UUID.randomUUID().toString();
		sessionId = sessionIdP;
		this.textTitle = textTitle;
		this.textNote = textNote;
		
		createdDate = TimeUtil.getGMTTimeInMillis();
		modifiedDate = createdDate;
		
		objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B";
		this.userId = userId;
	}

	/**
	 * Reads values in the order writeToParcel writes them, with userId before textTitle, unlike
	 * the field declarations. Changing the order on one side only would shift every later value
	 * into the wrong field.
	 */
	@Override
    public void readFromParcel( Parcel source ) 
	{
		textNoteId = source.readString();
		sessionId = source.readString();
		userId = source.readString();
		textTitle = source.readString();
		textNote = source.readString();
		objectStatusId = source.readString();
		createdDate = source.readLong();
		dirtyFlag = source.readInt();
		modifiedDate = source.readLong();
    }
	
	/**
	 * Android uses this creator to rebuild notes from parcels, including bundles read by getExtra
	 * and getListExtra. Each object is rebuilt through the Parcel constructor.
	 */
	public static final Parcelable.Creator<SessionTextNote> CREATOR = new Parcelable.Creator<SessionTextNote>() 
	{
		public SessionTextNote createFromParcel(Parcel source) 
		{
			return new SessionTextNote( source );
		}

		public SessionTextNote[] newArray(int size) 
		{
			return new SessionTextNote[size];
		}
    };
	

	public SessionTextNote( Parcel in )
	{
		readFromParcel( in );
	}


	/**
	 * The intent must hold a bundle under key, and that bundle must hold the note under "data". If
	 * the bundle is absent, b is null and the getParcelable call throws NullPointerException.
	 */
	public static SessionTextNote getExtra(Intent i, String key)
    {
		Bundle b = i.getBundleExtra(key);
		return b.getParcelable("data");
    }
	
	/**
	 * Same lookup as getExtra, but it reads a parcelable list stored under "list" inside the keyed
	 * bundle.
	 */
	public static ArrayList<SessionTextNote> getListExtra(Intent i,String key)
	{
		Bundle b=i.getBundleExtra(key);
		ArrayList<SessionTextNote> moList= b.getParcelableArrayList("list");
		
		return moList;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) 
	{
		dest.writeString(textNoteId);
		dest.writeString(sessionId);
		dest.writeString(userId);
		dest.writeString(textTitle);
		dest.writeString(textNote);
		dest.writeString(objectStatusId);
		dest.writeLong(createdDate);
		dest.writeInt(dirtyFlag);
		dest.writeLong(modifiedDate);
	}

	/**
	 * Uses the same "data" key as getExtra, but reads from a bundle the caller has already
	 * extracted.
	 */
	public static SessionTextNote staticReadFromBundle(Bundle b) throws IllegalAccessException
	{
		SessionTextNote mo=null;
		mo=b.getParcelable("data");
		return mo;
	}

	public static List<SessionTextNote> readListFromBundle(Bundle b) throws IllegalAccessException
	{
		List<SessionTextNote> moList=null;
		moList=b.getParcelableArrayList("list");
		return moList;
	}
	

	/**
	 * Decodes the record that writeToStream produces. Each string is a 4-byte length followed by
	 * that many bytes, and a length of -1 means null. The record ends with an 8-byte createdDate,
	 * a 4-byte dirtyFlag and an 8-byte modifiedDate. For example, a 36-character ASCII id arrives
	 * as length 36 followed by 36 bytes, and a length of 0 yields an empty string rather than
	 * null.
	 */
	public void readFromStream(InputStream s)
	throws Exception
	{
		int length = 0;
		byte[] strData;
		ByteBuffer buf;
		
		// Each value gets a fresh buffer, so getInt and getLong read from position 0 of the bytes
		// just filled.
		buf = getByteBuffer(4);
		readStreamFully(s, buf.array(), 0, 4);
		length = buf.getInt();
		if (length != -1)
		{
			strData = new byte[length];
			readStreamFully(s, strData, 0, length);
			// Decodes with the platform default charset, the same one writeToStream uses with
			// getBytes, so both ends must run with matching defaults.
			this.textNoteId = new String(strData);
		}
		else
		{
			this.textNoteId = null;
		}
		
		buf = getByteBuffer(4);
		readStreamFully(s, buf.array(), 0, 4);
		length = buf.getInt();
		if (length != -1)
		{
			strData = new byte[length];
			readStreamFully(s, strData, 0, length);
			this.sessionId = new String(strData);
		}
		else
		{
			this.sessionId = null;
		}
		
		buf = getByteBuffer(4);
		readStreamFully(s, buf.array(), 0, 4);
		length = buf.getInt();
		if (length != -1)
		{
			strData = new byte[length];
			readStreamFully(s, strData, 0, length);
			this.userId = new String(strData);
		}
		else
		{
			this.userId = null;
		}
		
		buf = getByteBuffer(4);
		readStreamFully(s, buf.array(), 0, 4);
		length = buf.getInt();
		if (length != -1)
		{
			strData = new byte[length];
			readStreamFully(s, strData, 0, length);
			this.textTitle = new String(strData);
		}
		else
		{
			this.textTitle = null;
		}
		
		buf = getByteBuffer(4);
		readStreamFully(s, buf.array(), 0, 4);
		length = buf.getInt();
		if (length != -1)
		{
			strData = new byte[length];
			readStreamFully(s, strData, 0, length);
			this.textNote = new String(strData);
		}
		else
		{
			this.textNote = null;
		}
		
		buf = getByteBuffer(4);
		readStreamFully(s, buf.array(), 0, 4);
		length = buf.getInt();
		if (length != -1)
		{
			strData = new byte[length];
			readStreamFully(s, strData, 0, length);
			this.objectStatusId = new String(strData);
		}
		else
		{
			this.objectStatusId = null;
		}
		
		// The three fixed-width numbers have no null marker, so they are always present after the
		// six strings.
		buf = getByteBuffer(8);
		readStreamFully(s, buf.array(), 0, 8);
		createdDate = buf.getLong();
		buf = getByteBuffer(4);
		readStreamFully(s, buf.array(), 0, 4);
		dirtyFlag = buf.getInt();
		buf = getByteBuffer(8);
		readStreamFully(s, buf.array(), 0, 8);
		modifiedDate = buf.getLong();
	}

	/**
	 * A single InputStream.read may return fewer bytes than requested, so this loops until len
	 * bytes are filled. For example, with len 8, a first read of 5 moves off forward by 5 and
	 * leaves len at 3 for the next read. A negative result means the stream ended early and is
	 * reported as EOFException.
	 */
	private static void readStreamFully(InputStream s, byte[] b, int off, int len)
	throws IOException
	{
		while (len > 0)
		{
			int n = s.read(b, off, len);
			if (n < 0)
			{
				throw new EOFException();
			}
			off += n;
			len -= n;
		}
	}
	
	/**
	 * Field order here must match readFromStream exactly, because the format has no field names or
	 * tags to realign a reader.
	 */
	public void writeToStream(OutputStream s)
	throws Exception
	{
		ByteBuffer buf;

		if (textNoteId != null)
		{
			// The prefix counts bytes rather than characters, so multi-byte characters still let
			// the reader take exactly the right amount.
			byte[] strBuf = textNoteId.getBytes();
			int len = strBuf.length;
			buf = getByteBuffer(4);
			buf.putInt(len);
			ManagedObject.writeBuffer(s, buf);
			s.write(strBuf);
		}
		else
		{
			// A -1 length with no following bytes marks a null string, and readFromStream turns it
			// back into null.
			buf = getByteBuffer(4);
			buf.putInt(-1);
			ManagedObject.writeBuffer(s, buf);
		}

		if (sessionId != null)
		{
			byte[] strBuf = sessionId.getBytes();
			int len = strBuf.length;
			buf = getByteBuffer(4);
			buf.putInt(len);
			ManagedObject.writeBuffer(s, buf);
			s.write(strBuf);
		}
		else
		{
			buf = getByteBuffer(4);
			buf.putInt(-1);
			ManagedObject.writeBuffer(s, buf);
		}

		if (userId != null)
		{
			byte[] strBuf = userId.getBytes();
			int len = strBuf.length;
			buf = getByteBuffer(4);
			buf.putInt(len);
			ManagedObject.writeBuffer(s, buf);
			s.write(strBuf);
		}
		else
		{
			buf = getByteBuffer(4);
			buf.putInt(-1);
			ManagedObject.writeBuffer(s, buf);
		}

		if (textTitle != null)
		{
			byte[] strBuf = textTitle.getBytes();
			int len = strBuf.length;
			buf = getByteBuffer(4);
			buf.putInt(len);
			ManagedObject.writeBuffer(s, buf);
			s.write(strBuf);
		}
		else
		{
			buf = getByteBuffer(4);
			buf.putInt(-1);
			ManagedObject.writeBuffer(s, buf);
		}

		if (textNote != null)
		{
			byte[] strBuf = textNote.getBytes();
			int len = strBuf.length;
			buf = getByteBuffer(4);
			buf.putInt(len);
			ManagedObject.writeBuffer(s, buf);
			s.write(strBuf);
		}
		else
		{
			buf = getByteBuffer(4);
			buf.putInt(-1);
			ManagedObject.writeBuffer(s, buf);
		}

		if (objectStatusId != null)
		{
			byte[] strBuf = objectStatusId.getBytes();
			int len = strBuf.length;
			buf = getByteBuffer(4);
			buf.putInt(len);
			ManagedObject.writeBuffer(s, buf);
			s.write(strBuf);
		}
		else
		{
			buf = getByteBuffer(4);
			buf.putInt(-1);
			ManagedObject.writeBuffer(s, buf);
		}

		// The numbers are written last and unconditionally, matching the fixed-width tail that
		// readFromStream expects.
		buf = getByteBuffer(8);
		buf.putLong(createdDate);
		ManagedObject.writeBuffer(s, buf);
		
		buf = getByteBuffer(4);
		buf.putInt(dirtyFlag);
		ManagedObject.writeBuffer(s, buf);
		
		buf = getByteBuffer(8);
		buf.putLong(modifiedDate);
		ManagedObject.writeBuffer(s, buf);

	}
	
	/**
	 * Column names here match getFieldNames and both cursor readers, so a value written through
	 * this method reads back under the same name.
	 */
	public void writeContentValues(ContentValues cv)
	throws IllegalAccessException,
	ManagedObjectTypeException 
	{
		cv.put("textNoteId", textNoteId);
		cv.put("sessionId", sessionId);
		cv.put("userId", userId);
		cv.put("textTitle", textTitle);
		cv.put("textNote", textNote);
		cv.put("objectStatusId", objectStatusId);
		cv.put("createdDate", createdDate);
		cv.put("dirtyFlag", dirtyFlag);
		cv.put("modifiedDate", modifiedDate);
	}

	/**
	 * With CONFLICT_REPLACE, a row that collides on a key is replaced instead of making the insert
	 * fail. For example, inserting the same textNoteId twice leaves one row holding the second set
	 * of values.
	 */
	public void insertIntoDatabase(SQLiteDatabase db)
	throws Exception 
	{
		ContentValues cv = new ContentValues();
		writeContentValues(cv);
		String tableName = getTableName();
		db.insertWithOnConflict(tableName,null,cv,SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * Updates the row whose textNoteId matches this note. When no row matched and fCondition is
	 * true, it inserts the note instead, giving upsert behaviour.
	 */
	public void updateInDatabase(SQLiteDatabase db, boolean fCondition, boolean fRecursive)
	throws Exception 
	{
		ContentValues cv = new ContentValues();
		writeContentValues(cv);
		String tableName = getTableName();
		String clause = "textNoteId = ?";
		String[] clauseArray = {textNoteId};
		int cbAffected = 0;
		cbAffected = db.update(tableName,cv,clause,clauseArray);
		if (cbAffected == 0 && fCondition)
		{
			insertIntoDatabase(db);
		}
		return;
	}
	
	/**
	 * Returns every note whose sessionId equals the parent's. A new object is made after each add,
	 * so every list entry is a separate instance. An empty result leaves the cursor after its last
	 * row at once, and the method returns an empty list.
	 */
	protected static List<SessionTextNote> readListFromDatabase(SQLiteDatabase db, Session moParent, boolean returnDeleted)
	throws Exception 
	{
		List<SessionTextNote> moList = new ArrayList<SessionTextNote>();
		SessionTextNote mo = new SessionTextNote();
		String tableName = mo.getTableName();
		String[] columns = mo.getFieldNames(false);
		String clause = "sessionId = ?";
		String[] args = {moParent.sessionId};

		// The column list comes from getFieldNames(false), so the cursor holds exactly the nine
		// names that readFromCursor looks up.
		Cursor cursor = db.query(tableName,columns,clause,args,null,null,null,null);
		try
		{
			cursor.moveToFirst();
			while(!cursor.isAfterLast())
			{
				mo.readFromCursor(cursor, db, returnDeleted);
				moList.add(mo);
				mo = new SessionTextNote();
				cursor.moveToNext();
			}
		}
		finally
		{
			// Closing the cursor in finally releases it even when reading a row throws.
			cursor.close();
		}
		
		return moList;
	}
	
	/**
	 * The where string is passed with no bound arguments, so any values must already be embedded
	 * in it. A null where selects every row of the table.
	 */
	public static List<SessionTextNote> readListFromDatabase(SQLiteDatabase db, String where, boolean returnDeleted)
	throws Exception 
	{
		SessionTextNote mo = new SessionTextNote();
		List<SessionTextNote> moList = new ArrayList<SessionTextNote>();
		String tableName = mo.getTableName();
		String[] columns = mo.getFieldNames(false);
		Cursor cursor = db.query(tableName,columns,where,null,null,null,null,null);
		try
		{
			cursor.moveToFirst();
			while(!cursor.isAfterLast())
			{
				mo.readFromCursor(cursor, db, returnDeleted);
				moList.add(mo);
				mo = new SessionTextNote();				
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
	 * Runs the caller's SQL as given. Its result must expose all nine column names under the exact
	 * names that readFromCursor looks up.
	 */
	public static List<SessionTextNote> selectListFromDatabase(SQLiteDatabase db, String select, String[] args, boolean returnDeleted)
	throws Exception 
	{
		SessionTextNote mo = new SessionTextNote();
		List<SessionTextNote> moList = new ArrayList<SessionTextNote>();
		mo.getTableName();
		mo.getFieldNames(false);
		Cursor cursor = db.rawQuery(select,args);
		try
		{
			cursor.moveToFirst();
			while(!cursor.isAfterLast())
			{
				mo.readFromCursor(cursor, db, returnDeleted);
				moList.add(mo);
				mo = new SessionTextNote();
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
	 * Returns true only when exactly one row was removed. When no row has this id, the result is
	 * false.
	 */
	public boolean deleteFromDatabase(SQLiteDatabase db)
	throws IllegalAccessException, ManagedObjectTypeException
	{
		String tableName = this.getTableName();
		String clause = "textNoteId = ?";
		String[] clauseArray = {textNoteId};
		int cbAffected = db.delete(tableName, clause, clauseArray);
		return (cbAffected == 1);
	}
	
	/**
	 * Returns the same nine names whatever fDeep is. The order matches the parcel and stream
	 * layouts.
	 */
	public String[] getFieldNames(boolean fDeep)
	{
		String[] fieldNames = {
				"textNoteId",
				"sessionId",
				"userId",
				"textTitle",
				"textNote",
				"objectStatusId",
				"createdDate",
				"dirtyFlag",
				"modifiedDate"
		};
		return fieldNames;
	}
	

	/**
	 * This is the reader the Cursor constructor calls, and it pulls each column by name rather
	 * than by position.
	 */
	public void readFromCursor(Cursor c) 
	throws ManagedObjectTypeException
	{
		textNoteId = c.getString(c.getColumnIndex("textNoteId"));
		sessionId = c.getString(c.getColumnIndex("sessionId"));
		userId = c.getString(c.getColumnIndex("userId"));
		textTitle = c.getString(c.getColumnIndex("textTitle"));
		textNote = c.getString(c.getColumnIndex("textNote"));
		objectStatusId = c.getString(c.getColumnIndex("objectStatusId"));
		createdDate = c.getLong(c.getColumnIndex("createdDate"));
		dirtyFlag = c.getInt(c.getColumnIndex("dirtyFlag"));
		modifiedDate = c.getLong(c.getColumnIndex("modifiedDate"));
	}
	
	
	/**
	 * Emits only non-null strings and non-zero dates, so a createdDate of 0 produces no
	 * "createdDate" key. dirtyFlag is not among the keys written.
	 */
	public void writeJson(JsonWriter jw)
	throws IllegalAccessException,
	IOException,
	ManagedObjectTypeException
	{
		jw.beginObject();
		
		if (textNoteId != null)
		{
			jw.name("textNoteId");
			jw.value(textNoteId);
		}
		if (sessionId != null)
		{
			jw.name("sessionId");
			jw.value(sessionId);
		}
		if (userId != null)
		{
			jw.name("userId");
			jw.value(userId);
		}
		if (textTitle != null)
		{
			jw.name("textTitle");
			jw.value(textTitle);
		}
		if (textNote != null)
		{
			jw.name("textNote");
			jw.value(textNote);
		}
		if (objectStatusId != null)
		{
			jw.name("objectStatusId");
			jw.value(objectStatusId);
		}
		if (createdDate != 0)
		{
			jw.name("createdDate");
			jw.value(createdDate);
		}
		if (modifiedDate != 0)
		{
			jw.name("modifiedDate");
			jw.value(modifiedDate);
		}
		jw.endObject();
	}

	/**
	 * Walks tokens until the closing brace of this note. nestCount tracks object depth, and it
	 * starts at 1 when fStarted says the caller has already consumed the opening START_OBJECT.
	 * Only field names at depth 1 and outside any array are assigned, so nested objects and arrays
	 * are passed over and unknown names are ignored. For example, with fStarted false the tokens
	 * START_OBJECT (depth 1), the fields, then END_OBJECT (depth 0) end the loop.
	 */
	public boolean readFromJson(JsonParser jParser, boolean fStarted)
	throws ParseException,
	ManagedObjectTypeException,
	IOException
	{
		boolean fReturn = false;
		
		int nestCount = (fStarted ? 1 : 0);
		int nestArray = 0;
		JsonToken token;
		boolean fFirst = true;

		do
		{
			token = jParser.nextToken();
			// A JSON null where the object would begin returns false and leaves every field
			// unchanged.
			if (fFirst && token == JsonToken.VALUE_NULL)
			{
				return false;
			}
			fFirst = false;
			if (token == JsonToken.FIELD_NAME && nestCount == 1 && nestArray == 0)
			{
				String fieldName = jParser.getText();
				if (fieldName.equals("textNoteId"))
				{
					token = jParser.nextToken();
					textNoteId = token == JsonToken.VALUE_NULL ? null : jParser.getText();
				}
				else if (fieldName.equals("sessionId"))
				{
					token = jParser.nextToken();
					sessionId = token == JsonToken.VALUE_NULL ? null : jParser.getText();
				}
				else if (fieldName.equals("userId"))
				{
					token = jParser.nextToken();
					userId = token == JsonToken.VALUE_NULL ? null : jParser.getText();
				}
				else if (fieldName.equals("textTitle"))
				{
					token = jParser.nextToken();
					textTitle = token == JsonToken.VALUE_NULL ? null : jParser.getText();
				}
				else if (fieldName.equals("textNote"))
				{
					token = jParser.nextToken();
					textNote = token == JsonToken.VALUE_NULL ? null : jParser.getText();
				}
				else if (fieldName.equals("objectStatusId"))
				{
					token = jParser.nextToken();
					objectStatusId = token == JsonToken.VALUE_NULL ? null : jParser.getText();
				}
				else if (fieldName.equals("createdDate"))
				{
					token = jParser.nextToken();
					createdDate = jParser.getLongValue();
				}
				else if (fieldName.equals("dirtyFlag"))
				{
					token = jParser.nextToken();
					dirtyFlag = jParser.getIntValue();
				}
				else if (fieldName.equals("modifiedDate"))
				{
					token = jParser.nextToken();
					modifiedDate = jParser.getLongValue();
				}
			}
			else if (token == JsonToken.START_OBJECT)
			{
				nestCount++;
			}
			else if (token == JsonToken.END_OBJECT)
			{
				nestCount--;
			}
			else if (token == JsonToken.START_ARRAY)
			{
				nestArray++;
			}
			else if (token == JsonToken.END_ARRAY)
			{
				nestArray--;
			}
		} while ((token != JsonToken.END_OBJECT && token != JsonToken.END_ARRAY) || nestCount != 0 || nestArray != 0);
		
		fReturn = true;

		return fReturn;
	}

	/**
	 * Each START_OBJECT is handed to readFromJson with fStarted true, which consumes the object
	 * through its END_OBJECT before the next element. The loop stops at END_ARRAY, and it also
	 * stops at a JSON null token.
	 */
	public static List<SessionTextNote> readArrayFromJson(JsonParser jParser)
	throws ManagedObjectTypeException,
	JsonParseException,
	IOException,
	ParseException
	{
		List<SessionTextNote> moList = new ArrayList<SessionTextNote>();

		JsonToken token;
		do
		{
			token = jParser.nextToken();
			if (token == JsonToken.START_OBJECT)
			{					
				SessionTextNote mo = new SessionTextNote();
				mo.readFromJson(jParser, true);
				moList.add(mo);
			}
		}
		while(token != JsonToken.VALUE_NULL && token != JsonToken.END_ARRAY);
		
		return moList;
	}

	/**
	 * Creates the instance reflectively through the public no-arg constructor. If that fails, it
	 * prints the stack trace and returns null.
	 */
	@Override
	public SessionTextNote newObject() 
	{
		SessionTextNote ret = null;
		try {ret = getClass().newInstance();}
		catch(Exception ex) {ex.printStackTrace();}
		return ret;
	}

	/**
	 * Reads the same nine columns as the single-argument reader. The db and returnDeleted
	 * arguments are not consulted here.
	 */
	@Override
	public void readFromCursor(Cursor c, SQLiteDatabase db,
			boolean returnDeleted) throws Exception 
	{
		textNoteId = c.getString(c.getColumnIndex("textNoteId"));
		sessionId = c.getString(c.getColumnIndex("sessionId"));
		userId = c.getString(c.getColumnIndex("userId"));
		textTitle = c.getString(c.getColumnIndex("textTitle"));
		textNote = c.getString(c.getColumnIndex("textNote"));
		objectStatusId = c.getString(c.getColumnIndex("objectStatusId"));
		createdDate = c.getLong(c.getColumnIndex("createdDate"));
		dirtyFlag = c.getInt(c.getColumnIndex("dirtyFlag"));
		modifiedDate = c.getLong(c.getColumnIndex("modifiedDate"));
		
	}

	@Override
	public void removeInactiveChildren() 
	{
		
	}

	@Override
	public void clearDirtyFlag(SQLiteDatabase db) 
	throws Exception 
	{
		super.clearDirtyFlag(db);
	}

	/**
	 * A note has no children, so this returns a new empty list on each call.
	 */
	@Override
	public List<List<NetworkManagedObject>> getChildObjects() 
	{
		List<List<NetworkManagedObject>> children = new ArrayList<List<NetworkManagedObject>>();
		
		return children;
	}

	@Override
	public void clearChildObjects() 
	{		
	}

	/**
	 * Joins the service base URI with the relative path, and NetworkUtil fills apiResp during the
	 * call. The method returns the note that the response holds afterwards.
	 */
	@Override
	public NetworkManagedObject networkPut(String authToken,
			Map<String, String> cookies,
			SQLiteDatabase db) throws Exception 
	{
		String entityUrl = String.format(PUT_SESSION_NOTE);
		String entityRequest = NetworkUtil.getFullUrl(Constants.Environment.getFlukeIOTServiceUri(), entityUrl);
		
		SessionTextNoteAPIResponse apiResp = SessionTextNoteAPIResponse.class.newInstance();
		NetworkUtil.networkPut(this, entityRequest, authToken, cookies,apiResp);
		return apiResp.textNote;
	}

	/**
	 * Same flow as networkPut, but it goes through NetworkUtil.networkPost.
	 */
	@Override
	public NetworkManagedObject networkPost(String authToken, Map<String, String> cookies,SQLiteDatabase db) 
	throws Exception 
	{
		String entityUrl = String.format(POST_SESSION_NOTE);
		String entityRequest = NetworkUtil.getFullUrl(Constants.Environment.getFlukeIOTServiceUri(), entityUrl);
		
		SessionTextNoteAPIResponse apiResp = SessionTextNoteAPIResponse.class.newInstance();
		NetworkUtil.networkPost(this, entityRequest, authToken, cookies, apiResp);
		return apiResp.textNote;
	}

	@Override
	public APIResponse<SessionTextNote> networkDelete(String authToken, Map<String, String> cookies)
			throws Exception 
	{
		return null;
	}

	@Override
	public boolean existsInDatabase(SQLiteDatabase db) {
		return false;
	}
	
	
	/**
	 * Returns true only when mo is a SessionTextNote with an equal textNoteId. A null mo, or an
	 * object of another type, fails the instanceof test and gives false.
	 */
	@Override
	public boolean hasSameId(NetworkManagedObject mo) 
	{
		boolean fReturn = false;

		if(mo!=null && mo instanceof SessionTextNote)
		{
			SessionTextNote sessionNote=(SessionTextNote)mo;
			fReturn = sessionNote.textNoteId.equals(this.textNoteId);
		}

		return fReturn;
	}


}
