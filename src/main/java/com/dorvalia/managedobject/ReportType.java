/*
 * Holds a report type, an id plus an admin description, and converts it between Parcels and
 * Bundles, a length-prefixed binary stream, SQLite rows and JSON. The Parcel and stream forms
 * carry no field names, so reader and writer must keep the order id then description. reportTypeId
 * selects the row for update and delete, and insert replaces a conflicting row, so an update that
 * finds nothing can fall back to insert. List readers make one new instance per cursor row or JSON
 * object.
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

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class ReportType extends ManagedObject {

	/**
	 * Primary key: the only column matched by the WHERE clauses of update and delete.
	 */
	@PrimaryKey
	@FieldName("reportTypeId")
	public String reportTypeId;
	
	@FieldName("adminDesc")
	public String adminDesc;
	
	public ReportType(Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException {
		readFromCursor(cursor);
	}

	public ReportType(Parcel src) {
		readFromParcel(src);
	}	
	
	public ReportType() {
	}

	/**
	 * Order here, id then description, must match readFromParcel exactly.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(reportTypeId);
		dest.writeString(adminDesc);
	}
	
	/**
	 * Static creator that Parcelable needs so Bundles can rebuild instances through the Parcel
	 * constructor.
	 */
	public static final Parcelable.Creator<ReportType> CREATOR = new Parcelable.Creator<ReportType>() {
        public ReportType createFromParcel(Parcel in) {
            return new ReportType(in);
            
        }
     
        public ReportType[] newArray(int size) {
            return new ReportType[size];
        }
    };
    
	@Override
	public void readFromParcel(Parcel src) {
		reportTypeId = src.readString();
		adminDesc = src.readString();
	}	
	
	/**
	 * Single objects are stored under "data" and lists under "list"; a missing key yields null.
	 */
	public static ReportType staticReadFromBundle(Bundle bundle) throws IllegalAccessException {
		return bundle.getParcelable("data");
	}
	
	public static List<ReportType> readListFromBundle(Bundle bundle) throws IllegalAccessException {
		return bundle.getParcelableArrayList("list");
	}
	
	/**
	 * Requires a Bundle extra under name, since a missing one makes getBundleExtra return null and
	 * this call throw NullPointerException.
	 */
	public static ReportType getExtra(Intent intent, String name) {
		return intent.getBundleExtra(name).getParcelable("data");
	}
	
	public static ArrayList<ReportType> getListExtra(Intent intent, String name) {
		return intent.getBundleExtra(name).getParcelableArrayList("list");
	}		
	
	/**
	 * Each string comes as a 4-byte length then that many bytes, -1 standing for null, matching
	 * writeToStream; an id "R1" with a null description reads 4+2 then 4 bytes, 10 in all.
	 */
	@Override
	public void readFromStream(InputStream is) throws IOException {
		int length = -1;
		
		ByteBuffer bb;

		// reading reportTypeId
		bb = getByteBuffer(4);
		System.arraycopy(readBytes(is, 4), 0, bb.array(), 0, 4);
		length = bb.getInt();
		// Length 0 gives an empty string, distinct from null; a negative length other than -1
		// makes readBytes throw IOException.
		if (length != -1) {
			byte[] bytes = readBytes(is, length);
			this.reportTypeId = new String(bytes);
		} else
			this.reportTypeId = null;

		// reading adminDesc
		bb = getByteBuffer(4);
		System.arraycopy(readBytes(is, 4), 0, bb.array(), 0, 4);
		length = bb.getInt();
		if (length != -1) {
			byte[] bytes = readBytes(is, length);
			this.adminDesc = new String(bytes);
		} else
			this.adminDesc = null;

	}
	
	/**
	 * Loops until exactly length bytes are collected, since one read may return fewer; reaching
	 * end of stream first raises EOFException. The starting capacity is capped at 8192 so a large
	 * bogus header does not allocate up front.
	 */
	private static byte[] readBytes(InputStream is, int length) throws IOException {
		if (length < 0)
			throw new IOException("Invalid length: " + length);
		ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, 8192));
		byte[] buffer = new byte[8192];
		int remaining = length;
		while (remaining > 0) {
			int n = is.read(buffer, 0, Math.min(buffer.length, remaining));
			if (n == -1)
				throw new EOFException();
			out.write(buffer, 0, n);
			remaining -= n;
		}
		return out.toByteArray();
	}
	
	/**
	 * The length header is the byte count from getBytes, so it agrees with the bytes
	 * readFromStream consumes under the same default charset.
	 */
	@Override
	public void writeToStream(OutputStream os) throws IOException {
		int length;
		
		ByteBuffer bb;
		byte[] b;

		// writing reportTypeId
		if (reportTypeId != null) {
			b = reportTypeId.getBytes();
			length = b.length;

			bb = getByteBuffer(4);
			bb.putInt(length);
			writeBuffer(os, bb);

			os.write(b);
		} else {
			bb = getByteBuffer(4);
			bb.putInt(-1);
			writeBuffer(os, bb);

		}

		// writing adminDesc
		if (adminDesc != null) {
			b = adminDesc.getBytes();
			length = b.length;

			bb = getByteBuffer(4);
			bb.putInt(length);
			writeBuffer(os, bb);

			os.write(b);
		} else {
			bb = getByteBuffer(4);
			bb.putInt(-1);
			writeBuffer(os, bb);

		}

	}	
 
	/**
	 * Keys match getFieldNames and the names the cursor readers look up.
	 */
	@Override
	public void writeContentValues(ContentValues contentValues)
			throws IllegalAccessException, ManagedObjectTypeException {
		 
			
		contentValues.put("reportTypeId", this.reportTypeId);		
			
		contentValues.put("adminDesc", this.adminDesc);		
			
	}

	public void insertIntoDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException {	
		ContentValues contentValues = new ContentValues();
		
		writeContentValues(contentValues);

		// CONFLICT_REPLACE swaps out a row that clashes on a key or unique constraint, so
		// re-inserting an id overwrites it.
		db.insertWithOnConflict(getTableName(), null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
		
	}

	@Override
	public void updateInDatabase(SQLiteDatabase db, boolean insertIfFailed, boolean firstUpdate)
			throws IllegalAccessException, ManagedObjectTypeException {

		ContentValues contentValues = new ContentValues();
		
		writeContentValues(contentValues);
	
		int rowsAffected = db.update(getTableName(), contentValues, "reportTypeId = ?", new String[] { this.reportTypeId });
		
		// No row with this id and insertIfFailed set means the object is inserted instead, giving
		// upsert behaviour.
		if (rowsAffected == 0 && insertIfFailed) insertIntoDatabase(db);
		
	}

	/**
	 * The cursor must be positioned on a row; columns are located by name.
	 */
	@Override
	public void readFromCursor(Cursor cursor, SQLiteDatabase db) throws ManagedObjectTypeException {
			
		int idx = cursor.getColumnIndex("reportTypeId");
		this.reportTypeId = cursor.getString(idx);			
		idx = cursor.getColumnIndex("adminDesc");
		this.adminDesc = cursor.getString(idx);			

	}
	
	@Override
	public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException {
			
		int idx = cursor.getColumnIndex("reportTypeId");
		this.reportTypeId = cursor.getString(idx);			
		idx = cursor.getColumnIndex("adminDesc");
		this.adminDesc = cursor.getString(idx);			

	}	
	
	/**
	 * where is a raw selection without bind arguments, null meaning all rows; the cursor is closed
	 * in finally even if a read throws.
	 */
	public static List<ReportType> readListFromDatabase(SQLiteDatabase db, String where) throws ManagedObjectTypeException {
		
		ReportType obj = new ReportType();
		
		List<ReportType> elements = new ArrayList<ReportType>();
		
		String[] fieldNames = obj.getFieldNames(false);
		
		Cursor c = db.query(obj.getTableName(), fieldNames, where, null, null, null, null, null);
		
		try {
			
			c.moveToFirst();
			
			while (!c.isAfterLast()) {
				
				obj.readFromCursor(c, db);
				
				elements.add(obj);
				
				// Fresh instance for each row so list entries do not share one object.
				obj = new ReportType();
				
				c.moveToNext();
				
			}
						
		} finally {
			
			c.close();
			
		}	
		
		return elements;
		
	}	
	
	@Override
	public boolean deleteFromDatabase(SQLiteDatabase db)
			throws IllegalAccessException, ManagedObjectTypeException {
		
		// True only when exactly one row was removed; no match returns false.
		int rowsAffected = db.delete(this.getTableName(), "reportTypeId = ?", new String[] { this.reportTypeId });
		
		return rowsAffected == 1;		
		
	}

	/**
	 * Same two names either way, so withTableName has no effect on the result.
	 */
	@Override
	public String[] getFieldNames(boolean withTableName) {
		
		if (withTableName) 
			return new String[] { "reportTypeId","adminDesc" };
		else
			return new String[] { "reportTypeId","adminDesc" };
		
	}
	
	
	/**
	 * A null id or description is omitted instead of being written as null, so a record with only
	 * id "R1" gives {"reportTypeId":"R1"}.
	 */
	@Override
	public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException {
		
		writer.beginObject();
		
			
					if (reportTypeId != null) {
					
						writer.name("reportTypeId");
						
						writer.value(reportTypeId);
					
					}			
	
			
	
			
					if (adminDesc != null) {
					
						writer.name("adminDesc");
						
						writer.value(adminDesc);
					
					}			
	
			
		
		writer.endObject();
		
	}

	/**
	 * Depth counting starts at 1 when the caller already consumed the opening brace. Only names at
	 * depth 1 outside arrays set fields; values of unknown fields, and anything nested, pass
	 * through the counters and are ignored. Returns false on a leading null and true once the
	 * matching closing brace is reached.
	 */
	@Override
	public boolean readFromJson(JsonParser parser, boolean first)
			throws ParseException, ManagedObjectTypeException, IOException {
		
		JsonToken token;
		
		boolean first1 = true;
		
		int objectStarts = 0, arrayStarts = 0;
		
		if (first)
			objectStarts++;

		while (true) {

			token = parser.nextToken();

			// a null in place of the object means there is nothing to read
			if (first1 && token == JsonToken.VALUE_NULL)
				return false;

			first1 = false;

			if (token == JsonToken.FIELD_NAME
					&& objectStarts == 1 && arrayStarts == 0) {

				String fieldName = parser.getText();

				if (fieldName.equals("reportTypeId")) {

					token = parser.nextToken();

					reportTypeId = token == JsonToken.VALUE_NULL ? null : parser.getText();



				} else if (fieldName.equals("adminDesc")) {

						token = parser.nextToken();
	
						adminDesc = token == JsonToken.VALUE_NULL ? null : parser.getText();



				}

			} else {

				if (token == JsonToken.START_OBJECT) {

					objectStarts++;

				} else if (token == JsonToken.END_OBJECT) {

					objectStarts--;

				} else if (token == JsonToken.START_ARRAY) {

					arrayStarts++;

				} else if (token == JsonToken.END_ARRAY) {

					arrayStarts--;

				}

			}

			if ((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY)
					&& objectStarts == 0 && arrayStarts == 0)
				break;

		}

		return true;
	}

	/**
	 * Reads objects until END_ARRAY or null; each inner readFromJson stops on its own closing
	 * brace, so the loop resumes at the next element, and [] yields an empty list.
	 */
	public static List<ReportType> readArrayFromJson(JsonParser parser)
			throws ManagedObjectTypeException, JsonParseException, IOException,
			ParseException {

		List<ReportType> elements = new ArrayList<ReportType>();

		JsonToken token;

		while (true) {

			token = parser.nextToken();
			
			if (token == JsonToken.START_OBJECT) {
			
				ReportType obj = new ReportType();

				obj.readFromJson(parser, true);

				elements.add(obj);
			
			}

			if (token == JsonToken.VALUE_NULL || token == JsonToken.END_ARRAY)
				break;

		}

		return elements;

	}

	/**
	 * Reflective no-argument construction of the runtime class; a failure is printed and null is
	 * returned.
	 */
	@Override
	public ReportType newObject() {
		try {
			return getClass().newInstance();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
}
