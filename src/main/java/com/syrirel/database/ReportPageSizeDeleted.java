/*
 * Holds one page size record (id, name, width, height and units) and converts it to and from an
 * Android Parcel, a length-prefixed binary stream, SQLite rows and JSON. The Parcel and stream
 * pairs read and write the fields in a fixed order, so each reader must stay in step with its
 * writer. The database methods match rows on pageSizeId, and the list readers make a new instance
 * for each cursor row. The Intent and Bundle helpers expect a single object under the key "data"
 * and a list under the key "list".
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

@SuppressWarnings("serial")
public class ReportPageSizeDeleted extends ManagedObject {

	/**
	 * The update and delete methods use this value as the only WHERE match, so it must be set
	 * before either is called.
	 */
	@PrimaryKey
	@FieldName("pageSizeId")
	public String pageSizeId;
	public String getId() {
		return pageSizeId;
	}
	public void setId(String value) {
		pageSizeId = value;
	}
	
	@FieldName("pageSizeName")
	public String pageSizeName;
	public String getName() {
		return pageSizeName;
	}
	public void setName(String value) {
		pageSizeName = value;
	}

	//has setter
	@FieldName("pageSizeWidth")
	public double pageSizeWidth;
	public double getWidth() {
		return pageSizeWidth;
	}
	public void setWidth(double value) {
		pageSizeWidth = value;
	}

	//has setter
	@FieldName("pageSizeHeight")
	public double pageSizeHeight;
	public double getHeight() {
		return pageSizeHeight;
	}
	public void setHeight(double value) {
		pageSizeHeight = value;
	}
	
	//has setter
	@FieldName("pageSizeUnits")
	public String pageSizeUnits;
	public String getUnits() {
		return pageSizeUnits;
	}
	public void setUnits(String value) {
		pageSizeUnits = value;
	}
	
	@Override
	public ReportPageSizeDeleted newObject() {
		// The instance is built from the runtime class, so a subclass gets an instance of its own
		// type. If reflection fails, the stack trace is printed and null is returned.
		ReportPageSizeDeleted mo = null;
		try {
			mo = this.getClass().newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mo;
	}
	
	/**
	 * Fills the fields from the cursor's current row. The cursor must already sit on a row that
	 * has all five columns.
	 */
	public ReportPageSizeDeleted(Cursor c) throws ManagedObjectTypeException, IllegalAccessException { readFromCursor(c); }
	
	public ReportPageSizeDeleted(Parcel in) { readFromParcel(in); }
	
	public ReportPageSizeDeleted() { super(); }
	
	/**
	 * Android calls this when it rebuilds instances from a Parcel. It hands each one to the Parcel
	 * constructor, which calls readFromParcel.
	 */
	public static final Parcelable.Creator<ReportPageSizeDeleted> CREATOR = new Parcelable.Creator<ReportPageSizeDeleted>() {
		public ReportPageSizeDeleted createFromParcel(Parcel in) { return new ReportPageSizeDeleted(in); }
		public ReportPageSizeDeleted[] newArray(int size) { return new ReportPageSizeDeleted[size]; }
	};
	

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order here (string, string, double, double, string) must match readFromParcel
		// exactly, because a Parcel holds no field names.
		dest.writeString(pageSizeId);
		dest.writeString(pageSizeName);
		dest.writeDouble(pageSizeWidth);
		dest.writeDouble(pageSizeHeight);
		dest.writeString(pageSizeUnits);
	}

	/**
	 * The intent must carry a Bundle extra under name that holds the object under the key "data".
	 */
	public static ReportPageSizeDeleted getExtra(Intent intent, String name) {
    	// If the Intent has no Bundle extra under name, getBundleExtra returns null and this call
    	// throws NullPointerException.
    	return intent.getBundleExtra(name).getParcelable("data");
    }

    public static ArrayList<ReportPageSizeDeleted> getListExtra(Intent intent, String name) {
        // Lists use the key "list" rather than "data", so the sender must store them under that
        // key.
        return intent.getBundleExtra(name).getParcelableArrayList("list");
    }

    @Override
	public void readFromParcel(Parcel in) {
		// Reads in the same order that writeToParcel wrote.
		pageSizeId = in.readString();
		pageSizeName = in.readString();
		pageSizeWidth = in.readDouble();
		pageSizeHeight = in.readDouble();
		pageSizeUnits = in.readString();
	}

	/**
	 * Uses the same "data" key as getExtra, so it reads the Bundle that getExtra would take from
	 * an Intent.
	 */
	public static ReportPageSizeDeleted staticReadFromBundle(Bundle b) throws IllegalAccessException {
		return b.getParcelable("data");
	}

	public static List<ReportPageSizeDeleted> readListFromBundle(Bundle b) throws IllegalAccessException {
        return b.getParcelableArrayList("list");
	}


	
	public void readFromStream(InputStream is) throws Exception {
		DataInputStream dis = new DataInputStream(is);
		ByteBuffer buf;
		{
			// Each string is stored as a 4-byte int length followed by that many bytes, and a
			// length of -1 means null. Each double is stored as 8 bytes. For example, "A4" reads
			// as length 2 and then 2 bytes. readFully blocks until every requested byte arrives,
			// and throws EOFException if the stream ends first.
			buf=getByteBuffer(4);dis.readFully(buf.array(),0,4);int len = buf.getInt();if (len != -1) {byte[] strData = new byte[len];dis.readFully(strData);pageSizeId=new String(strData);	} else pageSizeId = null;
			{buf=getByteBuffer(4);dis.readFully(buf.array(),0,4);len = buf.getInt();if (len != -1) {byte[] strData = new byte[len];dis.readFully(strData);pageSizeName=new String(strData);	} else pageSizeName = null;}
			{buf=getByteBuffer(8);dis.readFully(buf.array(),0,8);pageSizeWidth=buf.getDouble();	}
			{buf=getByteBuffer(8);dis.readFully(buf.array(),0,8);pageSizeHeight=buf.getDouble();	}
			{buf=getByteBuffer(4);dis.readFully(buf.array(),0,4);len = buf.getInt();if (len != -1) {byte[] strData = new byte[len];dis.readFully(strData);pageSizeUnits=new String(strData);	} else pageSizeUnits = null;}
		}
	}
	
	public void writeToStream(OutputStream os) throws Exception {
		ByteBuffer buf;
		{
			// Mirrors readFromStream. A null string is written as -1 with no bytes, while an empty
			// string is written as 0 with no bytes, so the reader can tell the two apart.
			if (pageSizeId != null) { byte[] strData = pageSizeId.getBytes();
			int len = strData.length;buf = getByteBuffer(4);buf.putInt(len);ManagedObject.writeBuffer(os, buf);os.write(strData);
				} else {
                ByteBuffer so= getByteBuffer(4);so.putInt(-1);ManagedObject.writeBuffer(os, so);}
				if (pageSizeName != null) { byte[] strData = pageSizeName.getBytes();
            int len = strData.length;buf = getByteBuffer(4);buf.putInt(len);ManagedObject.writeBuffer(os, buf);os.write(strData);
				} else {
                ByteBuffer so= getByteBuffer(4);so.putInt(-1);ManagedObject.writeBuffer(os, so);}
				// The doubles are written as 8 bytes with no length or null marker, which is why
				// readFromStream reads them with no check.
				buf = getByteBuffer(8);buf.putDouble(pageSizeWidth);ManagedObject.writeBuffer(os, buf);
				buf = getByteBuffer(8);buf.putDouble(pageSizeHeight);ManagedObject.writeBuffer(os, buf);
                if (pageSizeUnits != null) { byte[] strData = pageSizeUnits.getBytes();
            int len = strData.length;buf = getByteBuffer(4);buf.putInt(len);ManagedObject.writeBuffer(os, buf);os.write(strData);
				} else {
                ByteBuffer so= getByteBuffer(4);so.putInt(-1);ManagedObject.writeBuffer(os, so);}
				}
	}
	
	
	/**
	 * These column names must match those in getFieldNames and readFromCursor, or the values
	 * stored here will not be read back.
	 */
	public void writeContentValues(ContentValues values) throws IllegalAccessException, ManagedObjectTypeException {
		values.put("pageSizeId",pageSizeId);
		values.put("pageSizeName",pageSizeName);
		values.put("pageSizeWidth",pageSizeWidth);
		values.put("pageSizeHeight",pageSizeHeight);
		values.put("pageSizeUnits",pageSizeUnits);
		}

	public void insertIntoDatabase(SQLiteDatabase db) throws Exception {
		ContentValues cv = new ContentValues();
		writeContentValues(cv);
		String tableName = getTableName();
		// If the new row conflicts with an existing row on a unique constraint, the old row is
		// replaced rather than the insert failing.
		db.insertWithOnConflict(tableName,null,cv,SQLiteDatabase.CONFLICT_REPLACE);
	}
	
	public void updateInDatabase(SQLiteDatabase db, boolean insertIfNotExist, boolean fRecursive) throws Exception {
		ContentValues cv = new ContentValues();
		writeContentValues(cv);
		String tableName = getTableName();
		String where = "pageSizeId = ?";
		String[] params = new String[1];
		int affected = 0;
		params[0] = pageSizeId;
		// update returns the number of rows it changed. Zero means no row had this id, and only
		// then, and only when insertIfNotExist is true, is a new row inserted.
		affected = db.update(tableName,cv,where,params);
		if (affected == 0 && insertIfNotExist)
			insertIntoDatabase(db);
	}

	/**
	 * The where text is passed to the query with no arguments. A null where returns every row in
	 * the table.
	 */
	public static List<ReportPageSizeDeleted> readListFromDatabase(SQLiteDatabase db, String where, boolean returnDeleted) throws Exception {
		ReportPageSizeDeleted mo = new ReportPageSizeDeleted();
		List<ReportPageSizeDeleted> moList = new ArrayList<>();
		String tableName = mo.getTableName();
		String[] columns = mo.getFieldNames(false);
		Cursor cursor = db.query(tableName,columns,where,null,null,null,null,null);
		try {
			// If the result is empty, moveToFirst leaves the cursor after the last row, so the
			// loop does not run and an empty list is returned.
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				mo.readFromCursor(cursor,db,returnDeleted);
				moList.add(mo);
				// A new instance is made after each add, so the list entries do not all share one
				// object that is overwritten by the last row.
				mo = new ReportPageSizeDeleted();
				cursor.moveToNext();
			}
		} finally {
			// The cursor is closed even when reading a row throws.
			cursor.close();
		}
		return moList;
	}
	
	public static List<ReportPageSizeDeleted> selectListFromDatabase(SQLiteDatabase db, String select, String[] selectionArgs_, boolean returnDeleted) throws Exception {
		ReportPageSizeDeleted mo = new ReportPageSizeDeleted();
		List<ReportPageSizeDeleted> moList = new ArrayList<>();
		mo.getTableName();
		mo.getFieldNames(false);
		// The caller's SQL must return columns with the five field names, because readFromCursor
		// looks each column up by name.
		Cursor cursor = db.rawQuery(select, selectionArgs_);
		try {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				mo.readFromCursor(cursor,db,returnDeleted);
				moList.add(mo);
				mo = new ReportPageSizeDeleted();
				cursor.moveToNext();
			}
		} finally {
			cursor.close();
		}
		return moList;
	}
	
    public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException {
		String tableName = getTableName();
		String where = "pageSizeId = ?";
		String[] params = new String[1];
		params[0] = pageSizeId;
		int count = db.delete(tableName, where, params);
		// Returns true only when exactly one row was removed. Zero rows, or more than one row with
		// the same id, gives false.
		return count == 1;
	}
	
	public String[] getFieldNames(boolean fDeep) {
    	// This array is the column list that readListFromDatabase passes to the query.
    	String[] fieldNames = { "pageSizeId", "pageSizeName", "pageSizeWidth", "pageSizeHeight", "pageSizeUnits" };
    	return fieldNames;
    }

	public void readFromCursor(Cursor c) throws ManagedObjectTypeException {
		pageSizeId = c.getString(c.getColumnIndex("pageSizeId"));
		pageSizeName = c.getString(c.getColumnIndex("pageSizeName"));
		pageSizeWidth = c.getDouble(c.getColumnIndex("pageSizeWidth"));
		pageSizeHeight = c.getDouble(c.getColumnIndex("pageSizeHeight"));
		pageSizeUnits = c.getString(c.getColumnIndex("pageSizeUnits"));
	}
	
	/**
	 * Reads the same five columns as the one-argument version. The db and returnDeleted arguments
	 * do not change the result.
	 */
	public void readFromCursor(Cursor c, SQLiteDatabase db, boolean returnDeleted) throws Exception {
		pageSizeId = c.getString(c.getColumnIndex("pageSizeId"));
		pageSizeName = c.getString(c.getColumnIndex("pageSizeName"));
		pageSizeWidth = c.getDouble(c.getColumnIndex("pageSizeWidth"));
		pageSizeHeight = c.getDouble(c.getColumnIndex("pageSizeHeight"));
		pageSizeUnits = c.getString(c.getColumnIndex("pageSizeUnits"));
	}

	public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException {
		jw.beginObject();
		// Null strings are left out of the JSON, but both doubles are always written. When the
		// JSON is read back, a missing key leaves that field at its current value.
		if (pageSizeId != null) {
			jw.name("pageSizeId");
			jw.value(pageSizeId);
		}
		if (pageSizeName != null) {
			jw.name("pageSizeName");
			jw.value(pageSizeName);
		}
		jw.name("pageSizeWidth");
		jw.value(pageSizeWidth);
		jw.name("pageSizeHeight");
		jw.value(pageSizeHeight);
		if (pageSizeUnits != null) {
			jw.name("pageSizeUnits");
			jw.value(pageSizeUnits);
		}
		jw.endObject();
	}

	/**
	 * When fStarted is true, the caller has already read the opening START_OBJECT, so the depth
	 * starts at 1. Only keys at depth 1 outside any array are read, and nested values are skipped
	 * by counting depth. If the first token is JSON null, nothing is read and false is returned.
	 */
	public boolean readFromJson(JsonParser jParser,boolean fStarted) throws ParseException, ManagedObjectTypeException, IOException {
		String fieldname = null;
		int objectDepth = fStarted ? 1 : 0;
		int arrayDepth = 0;
		boolean firstToken = true;
		JsonToken token;

		do {
			token = jParser.nextToken();
			if (firstToken && token == JsonToken.VALUE_NULL)
				return false;
			firstToken = false;
			if (token == JsonToken.FIELD_NAME && objectDepth == 1 && arrayDepth==0) {
				fieldname = jParser.getText();
				if (fieldname.equals("pageSizeId")) {
					token = jParser.nextToken();
					pageSizeId = token == JsonToken.VALUE_NULL ? null : jParser.getText();
				} else if (fieldname.equals("pageSizeName")) {
					token = jParser.nextToken();
					pageSizeName = token == JsonToken.VALUE_NULL ? null : jParser.getText();
				} else if (fieldname.equals("pageSizeWidth")) {
					token = jParser.nextToken();
					// getDoubleValue reads the number token that nextToken has just moved to.
					pageSizeWidth = jParser.getDoubleValue();
				} else if (fieldname.equals("pageSizeHeight")) {
					token = jParser.nextToken();
					pageSizeHeight = jParser.getDoubleValue();
				} else if (fieldname.equals("pageSizeUnits")) {
					token = jParser.nextToken();
					pageSizeUnits = token == JsonToken.VALUE_NULL ? null : jParser.getText();
				}
			} else if (token == JsonToken.START_OBJECT) {
				objectDepth++; // entering an object
			} else if (token == JsonToken.END_OBJECT) {
				objectDepth--;
			} else if (token == JsonToken.START_ARRAY) {
				arrayDepth++;
			} else if (token == JsonToken.END_ARRAY) {
				arrayDepth--;
			}
		} while ((token != JsonToken.END_OBJECT && token != JsonToken.END_ARRAY) || objectDepth != 0 || arrayDepth != 0);
		return true;
	}

    /**
     * Each START_OBJECT token is passed to readFromJson with fStarted true, and readFromJson reads
     * up to the matching END_OBJECT. The loop stops at END_ARRAY or at a JSON null, so the input
     * [{...},{...}] gives two objects.
     */
    public static List<ReportPageSizeDeleted> readArrayFromJson(JsonParser jParser) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
        List<ReportPageSizeDeleted> moList = new ArrayList<>();
        JsonToken token;
        while (true) {
            token = jParser.nextToken();
            if (token == JsonToken.START_OBJECT) {
                ReportPageSizeDeleted mo = new ReportPageSizeDeleted();
                mo.readFromJson(jParser, true);
                moList.add(mo);
            }
            if (token == JsonToken.VALUE_NULL || token == JsonToken.END_ARRAY)
                break;
        }

        return moList;
    }


}
