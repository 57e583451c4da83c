/*
 * ReportFooter holds three strings (an id, a name and a format) and converts them to and from
 * Android Parcels and Bundles, a length-prefixed binary stream, SQLite rows and JSON. Every format
 * handles the fields in the same order (id, name, format) and uses the keys footerId, footerName
 * and footerFormat as column and JSON names. The database methods find rows by footerId. The
 * Bundle helpers expect a single object under "data" and a list under "list".
 */
package com.dorvalia.managedobject;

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

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class ReportFooter extends ManagedObject 
{
	/**
	 * This is the key that update and delete match rows on, so it must be set before either of
	 * those calls.
	 */
	@FieldName("footerId")
	@PrimaryKey
	public String footerId;

	@FieldName("footerName")
	public String name;
	
	@FieldName("footerFormat")
	public String format;

	public String getId () 
	{
		return footerId;
	}
	
	public void setId (String id) 
	{
		footerId = id;
	}

	public String getName () 
	{
		return name;
	}
	
	public void setName (String name) 
	{
		this.name = name;
	}

	public String getFormat () 
	{
		return format;
	}
	
	public void setFormat (String format) 
	{
		this.format = format;
	}

	/**
	 * Reads the row the cursor is on now, so the cursor must already be moved to a row.
	 */
	public ReportFooter (Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException
	{
		readFromCursor (cursor);
	}

	public ReportFooter (Parcel in) 
	{ 
		readFromParcel (in);
	}

	public ReportFooter ()
	{
		
	}

	/**
	 * Android calls this to rebuild objects from a Parcel through the Parcel constructor,
	 * including the elements of Bundle array lists.
	 */
	public static final Parcelable.Creator<ReportFooter> CREATOR = new Parcelable.Creator<ReportFooter>() 
	{ 
		@Override
		public ReportFooter createFromParcel(Parcel in) 
		{
			return new ReportFooter(in);
		}
	
		@Override
		public ReportFooter[] newArray(int size) 
		{
			return new ReportFooter[size];
		}
	};
	
	@Override
	public void writeToParcel (Parcel dest, int flags) 
	{
		// The write order must match readFromParcel, because Parcel values are read back by
		// position and not by name.
		dest.writeString (footerId);
		dest.writeString (name);
		dest.writeString (format);
	}

	/**
	 * The intent must carry a Bundle under the given key, with the footer stored inside it under
	 * "data".
	 */
	public static ReportFooter getExtra (Intent source, String key)
	{
		Bundle bundle = source.getBundleExtra (key);
		ReportFooter ret = bundle.getParcelable ("data");
		return ret;
	}

	/**
	 * Same layout as getExtra, but the list sits inside the Bundle under "list".
	 */
	public static ArrayList<ReportFooter> getListExtra (Intent source, String key)
	{
		Bundle bundle = source.getBundleExtra (key);
		ArrayList<ReportFooter> ret = bundle.getParcelableArrayList ("list");
		return ret;
	}


	@Override
	public void readFromParcel (Parcel from) 
	{
		footerId = from.readString ();
		name = from.readString();
		format = from.readString();
	}
	
	public static ReportFooter staticReadFromBundle (Bundle bundle) throws IllegalAccessException
	{
		ReportFooter ret = bundle.getParcelable ("data");
		return ret;
	}

	public static List<ReportFooter> readListFromBundle (Bundle bundle) throws IllegalAccessException 
	
	{
		List<ReportFooter> ret = bundle.getParcelableArrayList ("list");
		return ret;
	}
	
	// binary streaming

	@Override
	public void readFromStream (InputStream in) throws IOException
	{
		// Each field is stored as a 4-byte length followed by that many bytes from getBytes(), and
		// a length of -1 marks null. For example, "ab" is stored as length 2 and then 2 bytes,
		// while null is stored as -1 alone. A fresh buffer is fetched for each length.
		ByteBuffer intbytes = getByteBuffer (4);
		int len;

		// ID
		readStreamFully (in, intbytes.array(), 0, 4);
		len = intbytes.getInt ();
		
		// Only -1 means null, so an empty string has length 0 and reads back as "", not null.
		if (len != -1) {
			byte [] stringBytes = new byte [len];
			readStreamFully (in, stringBytes, 0, len);
			footerId = new String (stringBytes);
		}
		else
			footerId = null;

		// Name
		intbytes = getByteBuffer (4);
		readStreamFully (in, intbytes.array(), 0, 4);
		len = intbytes.getInt ();
		
		if (len != -1) {
			byte [] stringBytes = new byte [len];
			readStreamFully (in, stringBytes, 0, len);
			name = new String (stringBytes);
		}
		else
			name = null;

		// Format
		intbytes = getByteBuffer (4);
		readStreamFully (in, intbytes.array(), 0, 4);
		len = intbytes.getInt ();
		
		if (len != -1) {
			byte [] stringBytes = new byte [len];
			readStreamFully (in, stringBytes, 0, len);
			format = new String (stringBytes);
		}
		else
			format = null;
	}

	/**
	 * A single read may return fewer bytes than asked for, so this loops until the whole length is
	 * filled. It throws if the stream ends first.
	 */
	private static void readStreamFully (InputStream in, byte [] buffer, int offset, int length) throws IOException
	{
		while (length > 0) {
			int count = in.read (buffer, offset, length);
			if (count < 0)
				throw new IOException ("Unexpected end of stream");
			offset += count;
			length -= count;
		}
	}

	@Override
	public void writeToStream (OutputStream out) throws IOException
	{
		// The field order and the -1 null marker must mirror readFromStream exactly, or the fields
		// would shift on read.
		if (footerId != null) {
			byte [] stringBytes = footerId.getBytes ();
			ByteBuffer intbytes = getByteBuffer (4);
			intbytes.putInt (stringBytes.length);
			writeBuffer (out, intbytes);
			out.write (stringBytes);			
		}
		else {
			ByteBuffer intbytes = getByteBuffer (4);
			intbytes.putInt (-1);
			writeBuffer (out, intbytes);
		}

		if (name != null) {
			byte [] stringBytes = name.getBytes ();
			ByteBuffer intbytes = getByteBuffer (4);
			intbytes.putInt (stringBytes.length);
			writeBuffer (out, intbytes);
			out.write (stringBytes);			
		}
		else {
			ByteBuffer intbytes = getByteBuffer (4);
			intbytes.putInt (-1);
			writeBuffer (out, intbytes);
		}

		if (format != null) {
			byte [] stringBytes = format.getBytes ();
			ByteBuffer intbytes = getByteBuffer (4);
			intbytes.putInt (stringBytes.length);
			writeBuffer (out, intbytes);
			out.write (stringBytes);			
		}
		else {
			ByteBuffer intbytes = getByteBuffer (4);
			intbytes.putInt (-1);
			writeBuffer (out, intbytes);
		}
	}
	
	// Required CRUD functions for ManagedObject

	@Override
	public void writeContentValues (ContentValues values) throws IllegalAccessException, ManagedObjectTypeException 
	{
		// These keys must match the column names used by getFieldNames and readFromCursor.
		values.put ("footerId", footerId);
		values.put ("footerName", name);
		values.put ("footerFormat", format);
	}

	@Override
	public void insertIntoDatabase (SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException 
	{
		ContentValues values = new ContentValues ();
		writeContentValues (values);
		// CONFLICT_REPLACE makes an insert with an existing footerId replace that row instead of
		// failing.
		db.insertWithOnConflict (getTableName (), null, values, SQLiteDatabase.CONFLICT_REPLACE); 
	}

	@Override
	public void updateInDatabase (SQLiteDatabase db, boolean insertIfMissing, boolean p_insertKey) throws IllegalAccessException, ManagedObjectTypeException 
	{
		ContentValues values = new ContentValues ();
		writeContentValues (values);
		// update returns the number of rows it changed. Zero means no row has this id, and then
		// the footer is inserted only if insertIfMissing is true.
		int updated = db.update (getTableName(), values, "footerId = ?", new String[]{footerId});
		if (updated == 0 && insertIfMissing) insertIntoDatabase (db);
	}

	@Override
	public void readFromCursor (Cursor cursor, SQLiteDatabase db) throws ManagedObjectTypeException 
	{
		// Columns are looked up by name, so their order in the query does not matter.
		footerId = cursor.getString (cursor.getColumnIndex ("footerId"));
		name = cursor.getString (cursor.getColumnIndex ("footerName"));
		format = cursor.getString (cursor.getColumnIndex ("footerFormat"));
	}

	@Override
	public void readFromCursor (Cursor cursor) throws ManagedObjectTypeException 
	{
		footerId = cursor.getString (cursor.getColumnIndex ("footerId"));
		name = cursor.getString (cursor.getColumnIndex ("footerName"));
		format = cursor.getString (cursor.getColumnIndex ("footerFormat"));
	}
	
	public static List<ReportFooter> readListFromDatabase (SQLiteDatabase db, String where) throws ManagedObjectTypeException
	{
		ReportFooter obj = new ReportFooter ();
		List<ReportFooter> list = new ArrayList<ReportFooter>();
		// The where string is passed as the selection with no arguments, and a null where selects
		// every row. All three columns are requested.
		Cursor c = db.query (obj.getTableName(), obj.getFieldNames(false), where, null, null, null, null, null);
		try
		{
			// On an empty result the cursor is already after the last row, so the loop is skipped
			// and an empty list is returned.
			c.moveToFirst();
			while (! c.isAfterLast()) {
				obj.readFromCursor (c, db);
				list.add (obj);
				// A new object is made after each add, so every list entry is a separate instance
				// and not one object read over again.
				obj = new ReportFooter ();
				c.moveToNext ();
			}
		} finally {
			// Closing in finally releases the cursor even when readFromCursor throws.
			c.close ();
		}
		return list;
	}

	@Override
	public boolean deleteFromDatabase (SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException 
	{
		int deleted = db.delete (getTableName(), "footerId = ?", new String[]{footerId});
		// Returns true only when exactly one row was removed, and false when no row had this id.
		return deleted==1;
	}

	@Override
	public String [] getFieldNames (boolean nonKeyFieldsOnly)
	{
		// Passing true leaves out the key column footerId.
		return nonKeyFieldsOnly ?
				  new String[]{"footerName","footerFormat"} 
				: new String[]{"footerId","footerName","footerFormat"};
	}
	
	// JSON support

	@Override
	public void writeJson (JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException
	{
		// Null fields are left out of the object, not written as JSON null, and readFromJson
		// leaves missing fields unchanged.
		writer.beginObject ();

		if (footerId != null)
		{
			writer.name("footerId");
 			writer.value (footerId);
		}

		if (name != null)
		{
			writer.name("footerName");
 			writer.value (name);
		}

		if (format != null)
		{
			writer.name("footerFormat");
 			writer.value (format);
		}

		writer.endObject ();
	}
	
	@Override
	public boolean readFromJson (JsonParser parser, boolean alreadyInObject) throws ParseException, ManagedObjectTypeException, IOException
	{
		JsonToken token;
		
		// depth counts open objects, starting at 1 when the caller has already used up the opening
		// brace. Field names are only acted on at depth 1 outside any array, so nested objects and
		// arrays are skipped by counting their brackets.
		int depth = alreadyInObject ? 1 : 0;
		int arrayDepth = 0;
		boolean first = true;
		
		do {
			token = parser.nextToken ();
			
			// A JSON null where the object was expected returns false and leaves every field
			// untouched.
			if (first && (token == JsonToken.VALUE_NULL))
				return false;
	
			if (token == JsonToken.FIELD_NAME && (depth == 1) && arrayDepth == 0) {
				String name = parser.getText ();
	
				if (name.equals ("footerId"))
				{
					token = parser.nextToken ();
					// A non-null value is taken from getText, so a number such as 5 is stored as
					// "5".
					footerId = token == JsonToken.VALUE_NULL ? null : parser.getText ();
				}
				else if (name.equals ("footerName"))
				{
					token = parser.nextToken ();
					this.name = token == JsonToken.VALUE_NULL ? null : parser.getText ();
				}
				else if (name.equals ("footerFormat"))
				{
					token = parser.nextToken ();
					format = token == JsonToken.VALUE_NULL ? null : parser.getText ();
				}
			} 
			else if (token == JsonToken.START_OBJECT)
			{
				depth++;
			}
			else if (token == JsonToken.END_OBJECT)
			{
				depth--;
			}
			else if (token == JsonToken.START_ARRAY)
			{
				arrayDepth++;
			}
			else if (token == JsonToken.END_ARRAY)
			{
				arrayDepth--;
			}
			
			// Parsing ends at the closing token that brings both counters back to 0. For example,
			// with alreadyInObject true and {"footerId":"a"}, the tokens after the opening brace
			// are the field name, "a", and then END_OBJECT, which drops depth to 0 and stops the
			// loop.
			if ((token == JsonToken.END_OBJECT || (token == JsonToken.END_ARRAY)) && depth == 0 && arrayDepth == 0)
				break;
			
			first = false;
		} while (true);
		
		return true;
	}

	/**
	 * Each START_OBJECT is handed to readFromJson with alreadyInObject true. The loop stops at
	 * END_ARRAY or VALUE_NULL, so [] and null both give an empty list.
	 */
	public static List<ReportFooter> readArrayFromJson (JsonParser parser) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException
	{
		List<ReportFooter> list = new ArrayList<ReportFooter>();
		JsonToken token;
		
		do {
			token = parser.nextToken ();
			
			if (token == JsonToken.START_OBJECT) {
				ReportFooter value = new ReportFooter ();
				value.readFromJson (parser, true);
				list.add (value);
			}
		} while (token != JsonToken.VALUE_NULL && token != JsonToken.END_ARRAY);
		
		return list;
	}

  @Override
  public ReportFooter newObject() 
  {
    try
    {
      // getClass() makes a subclass create its own type, which needs a no-argument constructor. If
      // creation fails, the stack trace is printed and null is returned.
      return this.getClass ().newInstance ();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }}
