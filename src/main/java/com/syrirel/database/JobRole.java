/*
 * Maps one job-role record (key, description, visibility flag, sort order) between Android
 * Parcels, a length-prefixed binary stream, SQLite rows and Jackson/JsonWriter JSON. Each format
 * has a writer and a reader that must handle the fields in the same order, and most readers fill
 * the current instance in place. The static helpers build fresh instances per cursor row or JSON
 * array element. The database methods locate rows by jobRoleId through the table name and column
 * list that ManagedObject supplies.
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

import com.crashlytics.android.Crashlytics;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class JobRole extends ManagedObject {
	/**
	 * The primary key; updateInDatabase and deleteFromDatabase match rows on it with "jobRoleId =
	 * ?".
	 */
	@FieldName("jobRoleId")
	@PrimaryKey
	public String jobRoleId;
	@FieldName("adminDesc")
	public String adminDesc;
	@FieldName("visibilityFlg")
	public boolean visibilityFlg;
	@FieldName("sortOrder")
	public int sortOrder;

	// Default constructor
	public JobRole() {
	}

	// Creator for inflating Parcelable
	public static final Parcelable.Creator<JobRole> CREATOR = new Parcelable.Creator<JobRole>() {
		// Goes through the Parcel constructor, so readFromParcel must read fields in exactly the
		// order writeToParcel writes them.
		public JobRole createFromParcel(Parcel in) {
			return new JobRole(in);
		}

		public JobRole[] newArray(int size) {
			return new JobRole[size];
		}
	};

	// Constructor from Cursor
	public JobRole(Cursor c) throws ManagedObjectTypeException, IllegalAccessException {
		readFromCursor(c);
	}

	// Constructor for Parcelable
	public JobRole(Parcel in) {
		readFromParcel(in);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Order is id, description, flag as int 1/0, sort order; readFromParcel depends on this
		// exact sequence.
		dest.writeString(jobRoleId);
		dest.writeString(adminDesc);
		dest.writeInt(visibilityFlg ? 1 : 0);
		dest.writeInt(sortOrder);
	}

	// Utility method to get a single JobRole from an Intent
	public static JobRole getExtra(Intent intent, String extra) {
		// Expects the extra to hold a Bundle whose Parcelable sits under "data", the same key
		// staticReadFromBundle uses.
		Bundle b = intent.getBundleExtra(extra);
		return b.getParcelable("data");
	}

	// Utility method to get a list of JobRole from an Intent
	public static ArrayList<JobRole> getListExtra(Intent intent, String extra) {
		// The list must sit under the key "list", as in readListFromBundle.
		Bundle b = intent.getBundleExtra(extra);
		return b.getParcelableArrayList("list");
	}

	// ManagedObject method
	@Override
	public void readFromParcel(Parcel in) {
		jobRoleId = in.readString();
		adminDesc = in.readString();
		// The flag is true only when the stored int is 1, matching the 1/0 that writeToParcel
		// produces.
		visibilityFlg = (in.readInt() == 1 ? true : false);
		sortOrder = in.readInt();
	}

	// Static utility method to get a 'JobRole' from the provided Bundle
	public static JobRole staticReadFromBundle(Bundle b) throws IllegalAccessException {
		JobRole mo = null;
		mo = b.getParcelable("data");
		return mo;
	}

	// Static utility method to get a 'List<JobRole>' from the provided Bundle
	public static List<JobRole> readListFromBundle(Bundle b) throws IllegalAccessException {
		List<JobRole> moList = null;
		moList = b.getParcelableArrayList("list");
		return moList;
	}

	// ManagedObject method
	@Override
	public void readFromStream(InputStream is) throws Exception {
		// Reads the layout writeToStream produces: a 4-byte length and bytes for each string, then
		// one flag byte, then a 4-byte sort order.
		ByteBuffer buf;
		int length;
		byte[] byteData;
		buf = getByteBuffer(4);
		is.read(buf.array(), 0, 4);
		length = buf.getInt();
		// A length of -1 marks a null string, and no bytes follow it.
		if( length != -1 ) {
			byteData = new byte[length];
			is.read(byteData);
			jobRoleId = new String(byteData);
		} else
			jobRoleId = null;
		buf = getByteBuffer(4);
		is.read(buf.array(), 0, 4);
		length = buf.getInt();
		if( length != -1 ) {
			byteData = new byte[length];
			is.read(byteData);
			adminDesc = new String(byteData);
		} else
			adminDesc = null;
		// Any nonzero byte counts as true, whereas the cursor readers accept only 1.
		byte bFlag = (byte) is.read();
		visibilityFlg = (bFlag == 0 ? false : true);
		buf = getByteBuffer(4);
		is.read(buf.array(), 0, 4);
		sortOrder = buf.getInt();
	}

	// ManagedObject method
	@Override
	public void writeToStream(OutputStream os) throws Exception {
		ByteBuffer buf;
		byte[] byteData;
		int length;
		// Strings are encoded with the platform default charset. For example, id "AB" with a null
		// description writes 4+2 bytes, then 4 bytes of -1, then 1 flag byte and 4 sort-order
		// bytes, 15 bytes in all.
		if( jobRoleId != null ) {
			byteData = jobRoleId.getBytes();
			length = byteData.length;
			buf = getByteBuffer(4);
			buf.putInt(length);
			writeBuffer(os, buf);
			os.write(byteData);
		} else {
			// Negative means it's null
			buf = getByteBuffer(4);
			buf.putInt(-1);
			writeBuffer(os, buf);
		}
		if( adminDesc != null ) {
			byteData = adminDesc.getBytes();
			length = byteData.length;
			buf = getByteBuffer(4);
			buf.putInt(length);
			writeBuffer(os, buf);
			os.write(byteData);
		} else {
			// Negative means it's null
			buf = getByteBuffer(4);
			buf.putInt(-1);
			writeBuffer(os, buf);
		}
		// The flag is a single byte rather than an int, which readFromStream expects.
		os.write(visibilityFlg ? 1 : 0);
		buf = getByteBuffer(4);
		buf.putInt(sortOrder);
		writeBuffer(os, buf);
	}

	// ManagedObject method
	@Override
	public void writeContentValues(ContentValues values) throws IllegalAccessException, ManagedObjectTypeException {
		// The keys must equal the column names returned by getFieldNames and read by
		// readFromCursor.
		values.put("jobRoleId", jobRoleId);
		values.put("adminDesc", adminDesc);
		values.put("visibilityFlg", visibilityFlg);
		values.put("sortOrder", sortOrder);
	}

	// ManagedObject method
	@Override
	public void insertIntoDatabase(SQLiteDatabase db) throws Exception {
		ContentValues cv = new ContentValues();
		writeContentValues(cv);
		String tableName = getTableName();
		// CONFLICT_REPLACE makes an insert with an existing jobRoleId overwrite that row instead
		// of failing.
		db.insertWithOnConflict(tableName, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
	}

	// ManagedObject method
	@Override
	public void updateInDatabase(SQLiteDatabase db, boolean insertIfNotExist, boolean fRecursive) throws Exception {
		ContentValues cv = new ContentValues();
		writeContentValues(cv);
		String tableName = getTableName();
		String where = "jobRoleId = ?";
		String[] args = new String[] { jobRoleId };
		int nRows = db.update(tableName, cv, where, args);
		// When no row matched the key, a new row is added only if insertIfNotExist is set;
		// otherwise nothing is written.
		if( nRows == 0 ) {
			if( insertIfNotExist ) {
				insertIntoDatabase(db);
			}
		}
	}

	// Static utility method to get a 'List<JobRole>' from the database matching
	// the provided 'where'
	public static List<JobRole> readListFromDatabase(SQLiteDatabase db, String where, boolean returnDeleted) throws Exception {
		Cursor cursor = null;
		JobRole mo = new JobRole();
		List<JobRole> moList = new ArrayList<JobRole>();
		String tableName = mo.getTableName();
		String[] columns = mo.getFieldNames(false);
		// The where text is passed with no selection arguments, so any values must already be
		// inside it.
		cursor = db.query(tableName, columns, where, null, null, null, null, null);
		try {
			// On an empty cursor isAfterLast is already true, so the method returns an empty list.
			cursor.moveToFirst();
			while( cursor.isAfterLast() == false ) {
				mo.readFromCursor(cursor, db, returnDeleted);
				moList.add(mo);
				// A fresh instance is needed after each add; reusing mo would leave the list
				// holding one object many times.
				mo = new JobRole();
				cursor.moveToNext();
			}
		} finally {
			cursor.close();
		}
		return moList;
	}

	// Static utility method to get a 'List<JobRole>' from the database using
	// the provided select statement
	public static List<JobRole> selectListFromDatabase(SQLiteDatabase db, String select, String[] selectionArgs, boolean returnDeleted) throws Exception {
		Cursor cursor = null;
		JobRole mo = new JobRole();
		List<JobRole> moList = new ArrayList<JobRole>();
		String tableName = mo.getTableName();
		String[] columns = mo.getFieldNames(false);
		// Rows are read by column name, so the select must return columns named jobRoleId,
		// adminDesc, visibilityFlg and sortOrder.
		cursor = db.rawQuery(select, selectionArgs);
		try {
			cursor.moveToFirst();
			while( cursor.isAfterLast() == false ) {
				mo.readFromCursor(cursor, db, returnDeleted);
				moList.add(mo);
				mo = new JobRole();
				cursor.moveToNext();
			}
		} finally {
			cursor.close();
		}
		return moList;
	}

	// ManagedObject method
	@Override
	public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException {
		boolean ret = false;
		String tableName = getTableName();
		String where = "jobRoleId = ?";
		String[] args = new String[] { jobRoleId };
		int count = db.delete(tableName, where, args);
		// True only when exactly one row was deleted; zero rows gives false.
		if( count == 1 )
			ret = true;
		return ret;
	}

	// ManagedObject method
	@Override
	public String[] getFieldNames(boolean fDeep) {
		String[] fieldNames = { "jobRoleId", "adminDesc", "visibilityFlg", "sortOrder" };
		return fieldNames;
	}

	// ManagedObject method
	@Override
	public void readFromCursor(Cursor c) throws ManagedObjectTypeException {
		jobRoleId = c.getString(c.getColumnIndex("jobRoleId"));
		adminDesc = c.getString(c.getColumnIndex("adminDesc"));
		int val = c.getInt(c.getColumnIndex("visibilityFlg"));
		// Only a stored 1 is true; ContentValues stores the boolean as 1 or 0.
		visibilityFlg = (val == 1) ? true : false;
		sortOrder = c.getInt(c.getColumnIndex("sortOrder"));
	}

	// ManagedObject method
	@Override
	public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException {
		// Null strings, a false flag and a zero sort order are left out. For example, id "x" with
		// sortOrder 0 writes just {"jobRoleId":"x"}, and reading that back into a new object
		// restores the defaults.
		jw.beginObject();
		if( jobRoleId != null ) {
			jw.name("jobRoleId");
			jw.value(jobRoleId);
		}
		if( adminDesc != null ) {
			jw.name("adminDesc");
			jw.value(adminDesc);
		}
		if( visibilityFlg ) {
			jw.name("visibilityFlg");
			jw.value(visibilityFlg);
		}
		if( sortOrder != 0 ) {
			jw.name("sortOrder");
			jw.value(sortOrder);
		}
		jw.endObject();
	}

	// ManagedObject method
	@Override
	public boolean readFromJson(JsonParser jParser, boolean fStarted) throws ParseException, ManagedObjectTypeException, IOException {
		boolean ret = false;
		// When fStarted is true, the parser has already consumed START_OBJECT, so depth begins at
		// 1 and fields are taken only at depth 1 outside arrays.
		int objDepth = fStarted ? 1 : 0, arrayDepth = 0;
		JsonToken token;
		boolean fFirstDone = false;
		do {
			token = jParser.nextToken();
			// A JSON null in place of the object returns false and leaves the fields unchanged.
			if( fFirstDone == false && token == JsonToken.VALUE_NULL )
				return ret; // Must have started with a NULL
			fFirstDone = true;
			// Names inside nested objects or arrays of unknown fields sit at a deeper depth and
			// are skipped by the depth counters.
			if( token == JsonToken.FIELD_NAME && objDepth == 1 && arrayDepth == 0 ) {
				String field = jParser.getText();
				// *** jobRoleId ***
				if( field.equals("jobRoleId") ) {
					token = jParser.nextToken();
					jobRoleId = jParser.getText();
				} else // *** adminDesc ***
				if( field.equals("adminDesc") ) {
					token = jParser.nextToken();
					adminDesc = jParser.getText();
				} else // *** visibilityFlg ***
				if( field.equals("visibilityFlg") ) {
					token = jParser.nextToken();
					visibilityFlg = jParser.getBooleanValue();
				} else // *** sortOrder ***
				if( field.equals("sortOrder") ) {
					token = jParser.nextToken();
					sortOrder = jParser.getIntValue();
				}
			} else
			if( token == JsonToken.START_OBJECT )
				objDepth++;
			else
			if( token == JsonToken.END_OBJECT )
				objDepth--;
			else
			if( token == JsonToken.START_ARRAY )
				arrayDepth++;
			else
			if( token == JsonToken.END_ARRAY )
				arrayDepth--;
		} while( (token != JsonToken.END_OBJECT && token != JsonToken.END_ARRAY) || objDepth != 0 || arrayDepth != 0 );
		// The loop ends once the closing token brings both depths back to 0. Starting at depth 1,
		// the object's own END_OBJECT takes it to 0.
		ret = true;
		return ret;
	}

	// Static utility method to read an array of JSON objects as a
	// List<JobRole>.
	public static List<JobRole> readArrayFromJson(JsonParser jParser) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
		List<JobRole> moList = new ArrayList<JobRole>();
		JsonToken token;
		// The first token read is the array's START_ARRAY, which is ignored. Each START_OBJECT is
		// then parsed with fStarted true until the closing END_OBJECT. A null value or END_ARRAY
		// stops the loop, so "jobRole": null gives an empty list.
		do {
			token = jParser.nextToken();
			if( token == JsonToken.START_OBJECT ) {
				// reader is positioned within object
				JobRole mo = new JobRole();
				mo.readFromJson(jParser, true);
				moList.add(mo);
			}
		} while( token != JsonToken.VALUE_NULL && token != JsonToken.END_ARRAY );
		return moList;
	}

	@Override
	public JobRole newObject() {
		JobRole obj = null;
		try {
			// Instantiates the runtime class, so a subclass yields its own type; on failure the
			// exception is logged and null is returned.
			obj = this.getClass().newInstance();
		} catch (Exception ex) {
			Crashlytics.logException(ex);
		}
		return obj;
	}

	// ManagedObject method
	@Override
	public void readFromCursor(Cursor c, SQLiteDatabase db, boolean returnDeleted) throws Exception {
		// Same column mapping as the one-argument readFromCursor; db and returnDeleted are not
		// consulted here.
		jobRoleId = c.getString(c.getColumnIndex("jobRoleId"));
		adminDesc = c.getString(c.getColumnIndex("adminDesc"));
		int val = c.getInt(c.getColumnIndex("visibilityFlg"));
		visibilityFlg = (val == 1) ? true : false;
		sortOrder = c.getInt(c.getColumnIndex("sortOrder"));
	}

}
