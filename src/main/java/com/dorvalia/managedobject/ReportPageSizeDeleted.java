/*
 * Holds one page size record (id, name, width, height and units) and converts it between Parcels
 * and Bundles, a length-prefixed binary stream, SQLite rows and JSON. The Parcel and stream forms
 * carry no field names, so each writer and its reader must handle the fields in the same order.
 * The id selects the row for update and delete, and insert replaces a conflicting row, so an
 * update that finds nothing can fall back to an insert. The list readers build one new instance
 * per cursor row or JSON object.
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

public class ReportPageSizeDeleted extends ManagedObject {

	/**
	 * Key used by the WHERE clause of updateInDatabase and deleteFromDatabase to find this
	 * record's row.
	 */
	@PrimaryKey
	@FieldName("pageSizeId")
	public String pageSizeId;
	
	public String getId() {
		return pageSizeId;
	}

	public void setId(String string) {
		this.pageSizeId = string;
	}
	
	@FieldName("pageSizeName")
	public String pageSizeName;

	public String getName() {
		return pageSizeName;
	}

	public void setName(String pageSizeName) {
		this.pageSizeName = pageSizeName;
	}
	
	/**
	 * Width and height are primitives, so unlike the strings they are never null and are always
	 * written to the stream, database and JSON; an unset value is 0.0.
	 */
	@FieldName("pageSizeWidth")
	public double pageSizeWidth;

	public double getWidth() {
		return pageSizeWidth;
	}

	public void setWidth(double d) {
		this.pageSizeWidth = d;
	}
	
	@FieldName("pageSizeHeight")
	public double pageSizeHeight;

	public double getHeight() {
		return pageSizeHeight;
	}

	public void setHeight(double d) {
		this.pageSizeHeight = d;
	}
	
	@FieldName("pageSizeUnits")
	public String pageSizeUnits;

	public String getUnits() {
		return pageSizeUnits;
	}

	public void setUnits(String pageSizeUnits) {
		this.pageSizeUnits = pageSizeUnits;
	}
	
	public ReportPageSizeDeleted(Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException {
		readFromCursor(cursor);
	}

	public ReportPageSizeDeleted(Parcel src) {
		readFromParcel(src);
	}	
	
	public ReportPageSizeDeleted() {
	}

	/**
	 * Fields go out in a fixed order with no names; readFromParcel must read them back in exactly
	 * this order and with the same types, or every later field shifts.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(pageSizeId);
		dest.writeString(pageSizeName);
		dest.writeDouble(pageSizeWidth);
		dest.writeDouble(pageSizeHeight);
		dest.writeString(pageSizeUnits);
	}
	
	/**
	 * Parcelable needs this static creator so Bundle.getParcelable and getParcelableArrayList can
	 * rebuild instances; it goes through the Parcel constructor to readFromParcel.
	 */
	public static final Parcelable.Creator<ReportPageSizeDeleted> CREATOR = new Parcelable.Creator<ReportPageSizeDeleted>() {
        public ReportPageSizeDeleted createFromParcel(Parcel in) {
            return new ReportPageSizeDeleted(in);
            
        }
     
        public ReportPageSizeDeleted[] newArray(int size) {
            return new ReportPageSizeDeleted[size];
        }
    };
    
	@Override
	public void readFromParcel(Parcel src) {
		pageSizeId = src.readString();
		pageSizeName = src.readString();
		pageSizeWidth = src.readDouble();
		pageSizeHeight = src.readDouble();
		pageSizeUnits = src.readString();
	}	
	
	/**
	 * Expects the object stored under the key "data"; a Bundle without that key yields null.
	 */
	public static ReportPageSizeDeleted staticReadFromBundle(Bundle bundle) throws IllegalAccessException {
		return bundle.getParcelable("data");
	}
	
	/**
	 * Lists use the separate key "list", so one Bundle can carry both a single object and a list.
	 */
	public static List<ReportPageSizeDeleted> readListFromBundle(Bundle bundle) throws IllegalAccessException {
		return bundle.getParcelableArrayList("list");
	}
	
	/**
	 * The intent must carry a Bundle extra under name; otherwise getBundleExtra returns null and
	 * this call throws NullPointerException.
	 */
	public static ReportPageSizeDeleted getExtra(Intent intent, String name) {
		return intent.getBundleExtra(name).getParcelable("data");
	}
	
	public static ArrayList<ReportPageSizeDeleted> getListExtra(Intent intent, String name) {
		return intent.getBundleExtra(name).getParcelableArrayList("list");
	}	
	
	/**
	 * Reads the layout writeToStream produces: each string is a 4-byte int length followed by that
	 * many bytes, with -1 meaning null, and each double is 8 bytes. readBytes fills every field
	 * completely, so a short read from the stream cannot leave a partial value.
	 */
	@Override
	public void readFromStream(InputStream is) throws IOException {
		int length = -1;
		
		ByteBuffer bb;

		// reading pageSizeId
		bb = getByteBuffer(4);
		// The header is copied into a fresh buffer from the inherited getByteBuffer, whose byte
		// order has to match the one writeBuffer used when writing.
		System.arraycopy(readBytes(is, 4), 0, bb.array(), 0, 4);
		length = bb.getInt();
		// A length of 0 gives an empty string, kept distinct from null, which only -1 marks; any
		// other negative length makes readBytes throw IOException.
		if (length != -1) {
			byte[] bytes = readBytes(is, length);
			this.pageSizeId = new String(bytes);
		} else
			this.pageSizeId = null;

		// reading pageSizeName
		bb = getByteBuffer(4);
		System.arraycopy(readBytes(is, 4), 0, bb.array(), 0, 4);
		length = bb.getInt();
		if (length != -1) {
			byte[] bytes = readBytes(is, length);
			this.pageSizeName = new String(bytes);
		} else
			this.pageSizeName = null;

		// reading pageSizeWidth
		bb = getByteBuffer(8);
		System.arraycopy(readBytes(is, 8), 0, bb.array(), 0, 8);
		this.pageSizeWidth = bb.getDouble();

		// reading pageSizeHeight
		bb = getByteBuffer(8);
		System.arraycopy(readBytes(is, 8), 0, bb.array(), 0, 8);
		this.pageSizeHeight = bb.getDouble();

		// reading pageSizeUnits
		bb = getByteBuffer(4);
		System.arraycopy(readBytes(is, 4), 0, bb.array(), 0, 4);
		length = bb.getInt();
		if (length != -1) {
			byte[] bytes = readBytes(is, length);
			this.pageSizeUnits = new String(bytes);
		} else
			this.pageSizeUnits = null;

	}
	
	/**
	 * Returns exactly length bytes or throws: a negative length raises IOException and an early
	 * end of stream raises EOFException. Reads ask for at most 8192 bytes, so for length 20000
	 * they request 8192, 8192 and then 3616, looping again whenever read returns fewer.
	 */
	private static byte[] readBytes(InputStream is, int length) throws IOException {
		if (length < 0)
			throw new IOException("Invalid length: " + length);
		// Initial capacity is capped at 8192 so a huge length from a corrupt header does not
		// allocate it all before any data arrives.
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
	 * Worked size: id "A4", a null name and units "mm" take 4+2, 4, 8, 8 and 4+2 bytes, 32 in all.
	 * A null string writes only the -1 header and no body.
	 */
	@Override
	public void writeToStream(OutputStream os) throws IOException {
		int length;
		
		ByteBuffer bb;
		byte[] b;

		// writing pageSizeId
		if (pageSizeId != null) {
			// The length written is the byte count from getBytes, not the character count,
			// matching how readFromStream consumes bytes under the same default charset.
			b = pageSizeId.getBytes();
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

		// writing pageSizeName
		if (pageSizeName != null) {
			b = pageSizeName.getBytes();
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

		// writing pageSizeWidth
		bb = getByteBuffer(8);
		bb.putDouble(pageSizeWidth);
		writeBuffer(os, bb);

		// writing pageSizeHeight
		bb = getByteBuffer(8);
		bb.putDouble(pageSizeHeight);
		writeBuffer(os, bb);

		// writing pageSizeUnits
		if (pageSizeUnits != null) {
			b = pageSizeUnits.getBytes();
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
	 * Column keys match getFieldNames and the names the cursor readers look up.
	 */
	@Override
	public void writeContentValues(ContentValues contentValues)
			throws IllegalAccessException, ManagedObjectTypeException {
		 
			
		contentValues.put("pageSizeId", this.pageSizeId);		
			
		contentValues.put("pageSizeName", this.pageSizeName);		
			
		contentValues.put("pageSizeWidth", this.pageSizeWidth);		
			
		contentValues.put("pageSizeHeight", this.pageSizeHeight);		
			
		contentValues.put("pageSizeUnits", this.pageSizeUnits);		
			
	}

	public void insertIntoDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException {	
		ContentValues contentValues = new ContentValues();
		
		writeContentValues(contentValues);

		// CONFLICT_REPLACE removes any row that clashes on a key or unique constraint and inserts
		// this one, so inserting an existing id overwrites it instead of failing.
		db.insertWithOnConflict(getTableName(), null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
		
	}

	@Override
	public void updateInDatabase(SQLiteDatabase db, boolean insertIfFailed, boolean firstUpdate)
			throws IllegalAccessException, ManagedObjectTypeException {

		ContentValues contentValues = new ContentValues();
		
		writeContentValues(contentValues);
	
		// All five columns, the id included, are rewritten on the row whose id matches.
		int rowsAffected = db.update(getTableName(), contentValues, "pageSizeId = ?", new String[] { this.pageSizeId });
		
		// Zero rows means no row had this id; with insertIfFailed the object is inserted instead,
		// making the call an upsert.
		if (rowsAffected == 0 && insertIfFailed) insertIntoDatabase(db);
		
	}

	/**
	 * The cursor must already be on a row; columns are found by name, so their order in the query
	 * does not matter.
	 */
	@Override
	public void readFromCursor(Cursor cursor, SQLiteDatabase db) throws ManagedObjectTypeException {
			
		int idx = cursor.getColumnIndex("pageSizeId");
		this.pageSizeId = cursor.getString(idx);			
		idx = cursor.getColumnIndex("pageSizeName");
		this.pageSizeName = cursor.getString(idx);			
		idx = cursor.getColumnIndex("pageSizeWidth");
		this.pageSizeWidth = cursor.getDouble(idx);			
		idx = cursor.getColumnIndex("pageSizeHeight");
		this.pageSizeHeight = cursor.getDouble(idx);			
		idx = cursor.getColumnIndex("pageSizeUnits");
		this.pageSizeUnits = cursor.getString(idx);			

	}
	
	/**
	 * Same mapping as the two-argument form; the Cursor constructor relies on this one.
	 */
	@Override
	public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException {
			
		int idx = cursor.getColumnIndex("pageSizeId");
		this.pageSizeId = cursor.getString(idx);			
		idx = cursor.getColumnIndex("pageSizeName");
		this.pageSizeName = cursor.getString(idx);			
		idx = cursor.getColumnIndex("pageSizeWidth");
		this.pageSizeWidth = cursor.getDouble(idx);			
		idx = cursor.getColumnIndex("pageSizeHeight");
		this.pageSizeHeight = cursor.getDouble(idx);			
		idx = cursor.getColumnIndex("pageSizeUnits");
		this.pageSizeUnits = cursor.getString(idx);			

	}	
	
	/**
	 * where is passed as a raw selection with no bind arguments, and null selects every row. An
	 * empty result returns an empty list, because isAfterLast is true right after moveToFirst on
	 * an empty cursor.
	 */
	public static List<ReportPageSizeDeleted> readListFromDatabase(SQLiteDatabase db, String where) throws ManagedObjectTypeException {
		
		ReportPageSizeDeleted obj = new ReportPageSizeDeleted();
		
		List<ReportPageSizeDeleted> elements = new ArrayList<ReportPageSizeDeleted>();
		
		// Projection is the same five column names that readFromCursor looks up.
		String[] fieldNames = obj.getFieldNames(false);
		
		Cursor c = db.query(obj.getTableName(), fieldNames, where, null, null, null, null, null);
		
		try {
			
			c.moveToFirst();
			
			while (!c.isAfterLast()) {
				
				obj.readFromCursor(c, db);
				
				elements.add(obj);
				
				// A new instance per row is needed, since reusing obj after adding it would fill
				// the list with one object holding the last row.
				obj = new ReportPageSizeDeleted();
				
				c.moveToNext();
				
			}
						
		} finally {
			
			// Closed in finally so the cursor is released even if reading a row throws.
			c.close();
			
		}	
		
		return elements;
		
	}	
	
	@Override
	public boolean deleteFromDatabase(SQLiteDatabase db)
			throws IllegalAccessException, ManagedObjectTypeException {
		
		// Returns true only when exactly one row was deleted; no matching row gives false.
		int rowsAffected = db.delete(this.getTableName(), "pageSizeId = ?", new String[] { this.pageSizeId });
		
		return rowsAffected == 1;		
		
	}

	/**
	 * Both branches return the same names, so withTableName does not change the result.
	 */
	@Override
	public String[] getFieldNames(boolean withTableName) {
		
		if (withTableName) 
			return new String[] { "pageSizeId","pageSizeName","pageSizeWidth","pageSizeHeight","pageSizeUnits" };
		else
			return new String[] { "pageSizeId","pageSizeName","pageSizeWidth","pageSizeHeight","pageSizeUnits" };
		
	}
	
	
	/**
	 * Null strings are left out rather than written as JSON null, while width and height are
	 * always written; id "A4" with size 210 by 297 and no name or units gives
	 * {"pageSizeId":"A4","pageSizeWidth":210.0,"pageSizeHeight":297.0}. JsonWriter rejects NaN or
	 * infinite sizes unless lenient.
	 */
	@Override
	public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException {
		
		writer.beginObject();
		
			
					if (pageSizeId != null) {
					
						writer.name("pageSizeId");
						
						writer.value(pageSizeId);
					
					}			
	
			
	
			
	
			
					if (pageSizeName != null) {
					
						writer.name("pageSizeName");
						
						writer.value(pageSizeName);
					
					}			
	
			
	
			
					writer.name("pageSizeWidth");
					
					writer.value(pageSizeWidth);
							
	
			
	
			
					writer.name("pageSizeHeight");
					
					writer.value(pageSizeHeight);
							
	
			
	
			
					if (pageSizeUnits != null) {
					
						writer.name("pageSizeUnits");
						
						writer.value(pageSizeUnits);
					
					}			
	
			
		
		writer.endObject();
		
	}

	/**
	 * first means the caller already consumed the opening brace, so depth starts at 1; otherwise
	 * the first START_OBJECT raises it to 1. Only field names at depth 1 outside arrays are
	 * matched. Returns false when the first token is null and true once both counters return to
	 * zero.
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

				if (fieldName.equals("pageSizeId")) {

					token = parser.nextToken();

					pageSizeId = token == JsonToken.VALUE_NULL ? null : parser.getText();



				} else if (fieldName.equals("pageSizeName")) {

						token = parser.nextToken();
	
						pageSizeName = token == JsonToken.VALUE_NULL ? null : parser.getText();



				} else if (fieldName.equals("pageSizeWidth")) {

						token = parser.nextToken();
	
							pageSizeWidth = parser.getDoubleValue();



				} else if (fieldName.equals("pageSizeHeight")) {

						token = parser.nextToken();
	
							pageSizeHeight = parser.getDoubleValue();



				} else if (fieldName.equals("pageSizeUnits")) {

						token = parser.nextToken();
	
						pageSizeUnits = token == JsonToken.VALUE_NULL ? null : parser.getText();



				}

			} else {

				// An unknown field's value arrives here on the next pass: a scalar is ignored,
				// while an object or array raises a counter so its contents are skipped until its
				// end.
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

			// Trace: for {"pageSizeId":"A4"} read with first true, depth stays 1 until END_OBJECT
			// drops it to 0, ending the loop with the parser on that closing brace.
			if ((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY)
					&& objectStarts == 0 && arrayStarts == 0)
				break;

		}

		return true;
	}

	/**
	 * Scans tokens until END_ARRAY or a null, reading each START_OBJECT into a new instance.
	 * readFromJson gets first true because the brace is already consumed, and it stops on the
	 * matching closing brace, so the next token is the next element; [] and null both yield an
	 * empty list.
	 */
	public static List<ReportPageSizeDeleted> readArrayFromJson(JsonParser parser)
			throws ManagedObjectTypeException, JsonParseException, IOException,
			ParseException {

		List<ReportPageSizeDeleted> elements = new ArrayList<ReportPageSizeDeleted>();

		JsonToken token;

		while (true) {

			token = parser.nextToken();
			
			if (token == JsonToken.START_OBJECT) {
			
				ReportPageSizeDeleted obj = new ReportPageSizeDeleted();

				obj.readFromJson(parser, true);

				elements.add(obj);
			
			}

			if (token == JsonToken.VALUE_NULL || token == JsonToken.END_ARRAY)
				break;

		}

		return elements;

	}

	/**
	 * Builds a new instance of the runtime class through its no-argument constructor; any
	 * reflection failure is printed and gives null, so callers must handle null.
	 */
	@Override
	public ReportPageSizeDeleted newObject() {
		try {
			return getClass().newInstance();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
}
