/*
 * Maps one organization record between four forms: SQLite rows, Android Parcels and Intent or
 * Bundle extras, a length-prefixed binary stream, and JSON. statusId is the key. It is stored
 * under the column and JSON name "objectStatusId", and update and delete match rows on it. Each
 * pair of read and write methods must handle the fields in the same order. The Parcel pair and the
 * stream pair each use their own fixed order, which is not the order in which the fields are
 * declared.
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

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class Organization extends ManagedObject
{
	/**
	 * The key field's external name is "objectStatusId", not its Java name, so writeContentValues,
	 * both readFromCursor overloads, getFieldNames, writeJson and readFromJson all spell it that
	 * way.
	 */
	@PrimaryKey @FieldName ("objectStatusId") public String statusId;
	@FieldName ("adminDesc") public String adminDesc;
	/**
	 * writeJson leaves out a date of 0, so after a JSON round trip a zero date and a missing one
	 * look the same.
	 */
	@FieldName ("createdDate") public long createdDate;
	@FieldName ("modifiedDate") public long modifiedDate;
	@FieldName ("name") public String name;
	@FieldName ("organizationId") public String organizationId;
	@FieldName ("registrationCode") public String registrationCode;
	@FieldName ("orgDesc") public String orgDesc;

	/**
	 * Android calls this to rebuild objects from a Parcel; createFromParcel goes through the
	 * Parcel constructor and so through readFromParcel.
	 */
	public static final Parcelable.Creator<Organization> CREATOR = new Parcelable.Creator<Organization>()
	{
		@Override
		public Organization createFromParcel(Parcel in)
		{
			return new Organization(in);
		}
		@Override
		public Organization[] newArray(int size)
		{
			return new Organization[size];
		}
	};

	public Organization()
	{
	}
	public Organization(Cursor c) throws ManagedObjectTypeException, IllegalAccessException
	{
		readFromCursor(c);
	}

	public Organization(Parcel in)
	{
		readFromParcel(in);
	}

	/**
	 * Returns every row of the Organization table, or an empty list for an empty table. If a
	 * ManagedObjectTypeException is thrown, its trace is printed and the rows read so far are
	 * returned. The cursor is closed in every case.
	 */
	public static ArrayList<Organization> readOrganization(SQLiteDatabase database)
	{
		String customSql = "SELECT * from Organization";
		// The query has no placeholders, so the argument array is empty.
		Cursor c = database.rawQuery(customSql, new String[]{});
		ArrayList<Organization> OrganizationList = new ArrayList<>();

		try
		{
			// an empty result has no row to read
			if (c.moveToFirst())
			{
				do
				{

					Organization organization = new Organization();
					organization.readFromCursor(c);
					OrganizationList.add(organization);

				} while (c.moveToNext());
			}

		}catch (ManagedObjectTypeException e)
		{
			e.printStackTrace();
		}
		finally
		{
			c.close();
		}

		return OrganizationList;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// The write order is adminDesc, createdDate, modifiedDate, name, organizationId, statusId,
		// registrationCode, orgDesc. readFromParcel must read in exactly this order, or the values
		// land in the wrong fields.
		dest.writeString(adminDesc);
		dest.writeLong(createdDate);
		dest.writeLong(modifiedDate);
		dest.writeString(name);
		dest.writeString(organizationId);
		dest.writeString(statusId);
		dest.writeString(registrationCode);
		dest.writeString(orgDesc);
	}

	public static Organization getExtra(Intent intent, String name)
	{
		Organization mo;
		// Expects a Bundle extra under the given name, holding the object under the key "data". If
		// the extra is absent, getBundleExtra gives null and this line throws a
		// NullPointerException.
		mo = (Organization) intent.getBundleExtra(name).getParcelable("data");
		return mo;
	}

	public static ArrayList<Organization> getListExtra(Intent intent, String name)
	{
		ArrayList<Organization> moList;
		// Same layout as getExtra, but the list sits under the key "list" inside the named Bundle
		// extra.
		moList = intent.getBundleExtra(name).getParcelableArrayList("list");
		return moList;
	}

	@Override
	public void readFromParcel(Parcel in) {
		adminDesc = in.readString();
		createdDate = in.readLong();
		modifiedDate = in.readLong();
		name = in.readString();
		organizationId = in.readString();
		statusId = in.readString();
		registrationCode = in.readString();
		orgDesc = in.readString();
	}

	public static Organization staticReadFromBundle(Bundle b) throws IllegalAccessException {
		Organization mo = b.getParcelable("data");
		return mo;
	}

	public static List<Organization> readListFromBundle(Bundle b) throws IllegalAccessException {
		List<Organization> moList = b.getParcelableArrayList("list");
		return moList;
	}

	/**
	 * InputStream.read may return fewer bytes than asked for, so this loops until len bytes have
	 * arrived. For example, with len 10 a read of 6 leaves off+6 and len 4 for the next pass. A
	 * negative return means the stream ended early and raises EOFException.
	 */
	private static void readExactly(InputStream is, byte[] b, int off, int len) throws IOException {
		while (len > 0) {
			int n = is.read(b, off, len);
			if (n < 0)
				throw new EOFException();
			off += n;
			len -= n;
		}
	}

	@Override
	public void readFromStream(InputStream is) throws Exception {
		// The stream format per string is a 4-byte int length followed by that many bytes, with -1
		// marking null. Each long takes 8 bytes. The field order matches writeToStream.
		int length = 0;
		ByteBuffer buf;
		byte[] strBytes;

		buf = getByteBuffer(4); readExactly(is, buf.array(), 0, 4);
		length = buf.getInt();
		// A length of 0 gives an empty string, not null; only -1 means null.
		if (length != -1) {
			strBytes = new byte[length];
			readExactly(is, strBytes, 0, length);
			// Decodes with the platform default charset, the same one getBytes uses in
			// writeToStream, so both ends must share it.
			adminDesc = new String(strBytes);
		} else
			adminDesc = null;
		buf = getByteBuffer(8); readExactly(is, buf.array(), 0, 8); createdDate = buf.getLong();
		buf = getByteBuffer(8); readExactly(is, buf.array(), 0, 8); modifiedDate = buf.getLong();
		buf = getByteBuffer(4); readExactly(is, buf.array(), 0, 4);
		length = buf.getInt();
		if (length != -1) {
			strBytes = new byte[length];
			readExactly(is, strBytes, 0, length);
			name = new String(strBytes);
		} else
			name = null;
		buf = getByteBuffer(4); readExactly(is, buf.array(), 0, 4);
		length = buf.getInt();
		if (length != -1) {
			strBytes = new byte[length];
			readExactly(is, strBytes, 0, length);
			organizationId = new String(strBytes);
		} else
			organizationId = null;
		buf = getByteBuffer(4); readExactly(is, buf.array(), 0, 4);
		length = buf.getInt();
		if (length != -1) {
			strBytes = new byte[length];
			readExactly(is, strBytes, 0, length);
			statusId = new String(strBytes);
		} else
			statusId = null;
		buf = getByteBuffer(4); readExactly(is, buf.array(), 0, 4);
		length = buf.getInt();
		if (length != -1) {
			strBytes = new byte[length];
			readExactly(is, strBytes, 0, length);
			registrationCode = new String(strBytes);
		} else
			registrationCode = null;
		buf = getByteBuffer(4); readExactly(is, buf.array(), 0, 4);
		length = buf.getInt();
		if (length != -1) {
			strBytes = new byte[length];
			readExactly(is, strBytes, 0, length);
			orgDesc = new String(strBytes);
		} else
			orgDesc = null;
	}

	@Override
	public void writeToStream(OutputStream os) throws Exception {
		ByteBuffer buf;
		byte[] byteData;
		int length;

		if (adminDesc != null) {
			// The prefix counts bytes, not characters. With UTF-8, "café" is 4 characters but
			// writes a length of 5 followed by 5 bytes.
			byteData = adminDesc.getBytes();
			length = byteData.length;
			buf = getByteBuffer(4); buf.putInt(length);
			writeBuffer(os, buf);
			os.write(byteData);
		} else {
			// -1 stands for null, so readFromStream can tell a null apart from an empty string,
			// which writes a length of 0.
			buf = getByteBuffer(4); buf.putInt(-1);
			writeBuffer(os, buf);
		}
		buf = getByteBuffer(8); buf.putLong(createdDate); writeBuffer(os, buf);
		buf = getByteBuffer(8); buf.putLong(modifiedDate); writeBuffer(os, buf);
		if (name != null) {
			byteData = name.getBytes();
			length = byteData.length;
			buf = getByteBuffer(4); buf.putInt(length);
			writeBuffer(os, buf);
			os.write(byteData);
		} else {
			buf = getByteBuffer(4); buf.putInt(-1);
			writeBuffer(os, buf);
		}
		if (organizationId != null) {
			byteData = organizationId.getBytes();
			length = byteData.length;
			buf = getByteBuffer(4); buf.putInt(length);
			writeBuffer(os, buf);
			os.write(byteData);
		} else {
			buf = getByteBuffer(4); buf.putInt(-1);
			writeBuffer(os, buf);
		}
		if (statusId != null) {
			byteData = statusId.getBytes();
			length = byteData.length;
			buf = getByteBuffer(4); buf.putInt(length);
			writeBuffer(os, buf);
			os.write(byteData);
		} else {
			buf = getByteBuffer(4); buf.putInt(-1);
			writeBuffer(os, buf);
		}
		if (registrationCode != null) {
			byteData = registrationCode.getBytes();
			length = byteData.length;
			buf = getByteBuffer(4); buf.putInt(length);
			writeBuffer(os, buf);
			os.write(byteData);
		} else {
			buf = getByteBuffer(4); buf.putInt(-1);
			writeBuffer(os, buf);
		}
		if (orgDesc != null) {
			byteData = orgDesc.getBytes();
			length = byteData.length;
			buf = getByteBuffer(4); buf.putInt(length);
			writeBuffer(os, buf);
			os.write(byteData);
		} else {
			buf = getByteBuffer(4); buf.putInt(-1);
			writeBuffer(os, buf);
		}
	}

	@Override
	public void writeContentValues(ContentValues values) throws IllegalAccessException, ManagedObjectTypeException {
		// The keys are the column names and must agree with getFieldNames and readFromCursor.
		values.put("adminDesc", adminDesc);
		values.put("createdDate", createdDate);
		values.put("modifiedDate", modifiedDate);
		values.put("name", name);
		values.put("organizationId", organizationId);
		values.put("objectStatusId", statusId);
		values.put("registrationCode", registrationCode);
		values.put("orgDesc", orgDesc);
	}

	@Override
	public void insertIntoDatabase(SQLiteDatabase db) throws Exception {
		ContentValues cv = new ContentValues();

		writeContentValues(cv);
		String tableName = getTableName();
		// CONFLICT_REPLACE deletes any row that clashes on a unique constraint and then inserts,
		// so calling this again with the same key overwrites the row instead of failing.
		db.insertWithOnConflict(tableName, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
	}

	@Override
	public void updateInDatabase(SQLiteDatabase db, boolean insertIfNotExist, boolean fRecursive) throws Exception {
		ContentValues cv = new ContentValues();

		writeContentValues(cv);
		String tableName = getTableName();
		String where = "objectStatusId = ?";
		String[] params = { statusId };
		// Updates the rows whose objectStatusId equals statusId. Only when no row matched and
		// insertIfNotExist is true does it fall back to insertIntoDatabase.
		int count = db.update(tableName, cv, where, params);
		if (count == 0) {
			if (insertIfNotExist)
				insertIntoDatabase(db);
		}
	}

	public static List<Organization> readListFromDatabase(SQLiteDatabase db, String where, boolean returnDeleted) throws Exception {
		Organization mo = new Organization();
		List<Organization> moList = new ArrayList<Organization>();
		String tableName = mo.getTableName();
		String[] columns = mo.getFieldNames(false);
		// where is passed raw, with null selection arguments, so any values must be written into
		// the clause itself. A null where returns all rows. The columns come from getFieldNames.
		Cursor cursor = db.query(tableName, columns, where, null, null, null, null, null);
		try {
			// On an empty cursor, moveToFirst fails and isAfterLast is already true, so the loop
			// body never runs.
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				mo.readFromCursor(cursor, db, returnDeleted);
				moList.add(mo);
				// A fresh object is needed for each row because the list holds references. Reusing
				// mo would leave every entry pointing at the last row read.
				mo = new Organization();
			}
		} finally {
			cursor.close();
		}
		return (moList);
	}
	public static List<Organization> selectListFromDatabase(SQLiteDatabase db, String select, String[] params, boolean returnDeleted) throws Exception {
		Organization mo = new Organization();
		List<Organization> moList = new ArrayList<Organization>();
		String tableName = mo.getTableName();
		String[] columns = mo.getFieldNames(false);
		// Runs the caller's full SQL with bound params. The result must contain columns named as
		// in getFieldNames, since readFromCursor looks each one up by name.
		Cursor cursor = db.rawQuery(select, params);
		try {
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				mo.readFromCursor(cursor, db, returnDeleted);
				moList.add(mo);
				mo = new Organization();
			}
		} finally {
			cursor.close();
		}
		return (moList);
	}
	@Override
	public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException {
		String tableName = getTableName();
		String where = "objectStatusId = ?";
		String[] params = { statusId };
		int count = db.delete(tableName, where, params);
		// Returns true only when exactly one row was removed. No match, or several matches (which
		// are all deleted), both give false.
		return (count == 1);
	}
	@Override
	public String[] getFieldNames(boolean fDeep) {
		// A new array is built on each call, so callers may change it. The names must match the
		// keys used in writeContentValues.
		String[] fieldNames = {
			"adminDesc",	// 0
			"createdDate",	// 1
			"modifiedDate",	// 2
			"name",	// 3
			"organizationId",	// 4
			"objectStatusId",	// 5
			"registrationCode",	// 6
			"orgDesc",	// 7
		};
		return (fieldNames);
	}
	@Override
	public void readFromCursor(Cursor c) throws ManagedObjectTypeException {
		// Each column is found by name, so the cursor's column order does not matter.
		adminDesc = c.getString(c.getColumnIndex("adminDesc"));
		createdDate = c.getLong(c.getColumnIndex("createdDate"));
		modifiedDate = c.getLong(c.getColumnIndex("modifiedDate"));
		name = c.getString(c.getColumnIndex("name"));
		organizationId = c.getString(c.getColumnIndex("organizationId"));
		statusId = c.getString(c.getColumnIndex("objectStatusId"));
		registrationCode = c.getString(c.getColumnIndex("registrationCode"));
		orgDesc = c.getString(c.getColumnIndex("orgDesc"));
	}
	@Override
	public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException {
		// Null strings and zero dates are left out. readFromJson leaves fields that are missing
		// from the input unchanged.
		jw.beginObject();
		if (adminDesc != null) {
			jw.name("adminDesc");
			jw.value(adminDesc);
		}
		if (createdDate != 0) {
			jw.name("createdDate");
			jw.value(createdDate);
		}
		if (modifiedDate != 0) {
			jw.name("modifiedDate");
			jw.value(modifiedDate);
		}
		if (name != null) {
			jw.name("name");
			jw.value(name);
		}
		if (organizationId != null) {
			jw.name("organizationId");
			jw.value(organizationId);
		}
		if (statusId != null) {
			jw.name("objectStatusId");
			jw.value(statusId);
		}
		if (registrationCode != null) {
			jw.name("registrationCode");
			jw.value(registrationCode);
		}
		if (orgDesc != null) {
			jw.name("orgDesc");
			jw.value(orgDesc);
		}
		jw.endObject();
	}

	@Override
	public boolean readFromJson(JsonParser jParser, boolean fStarted) throws ParseException, ManagedObjectTypeException, IOException {
		String fieldName;
		int objectDepth = 0;
		int arrayDepth = 0;
		JsonToken jsonToken;
		boolean firstToken = true;

		// fStarted true means the caller has already consumed the opening START_OBJECT, so reading
		// begins at depth 1.
		if (fStarted)
			objectDepth = 1;
		do {
			jsonToken = jParser.nextToken();
			// A JSON null where an object was expected returns false and leaves every field
			// untouched.
			if (firstToken && (jsonToken == JsonToken.VALUE_NULL))
				return (false);
			firstToken = false;
			// Only names at object depth 1 and outside any array are assigned; nested content is
			// skipped by tracking depth. Trace with fStarted false on
			// {"name":"A","x":{"name":"B"}}. START_OBJECT sets depth 1, then name becomes "A". "x"
			// matches nothing. START_OBJECT sets depth 2, and the inner "name" is ignored.
			// END_OBJECT drops to 1 and the loop continues. The final END_OBJECT reaches 0 and the
			// loop ends, with name still "A".
			if ((jsonToken == JsonToken.FIELD_NAME) && (objectDepth == 1) && (arrayDepth == 0)) {
				fieldName = jParser.getText();
				if (fieldName.equals("adminDesc")) {
					jsonToken = jParser.nextToken();
					adminDesc = jsonToken == JsonToken.VALUE_NULL ? null : jParser.getText();
				} else if (fieldName.equals("createdDate")) {
					jsonToken = jParser.nextToken();
					// The date value is read from the token that follows the name; no null check
					// is made here, unlike the string fields.
					createdDate = jParser.getLongValue();
				} else if (fieldName.equals("modifiedDate")) {
					jsonToken = jParser.nextToken();
					modifiedDate = jParser.getLongValue();
				} else if (fieldName.equals("name")) {
					jsonToken = jParser.nextToken();
					name = jsonToken == JsonToken.VALUE_NULL ? null : jParser.getText();
				} else if (fieldName.equals("organizationId")) {
					jsonToken = jParser.nextToken();
					organizationId = jsonToken == JsonToken.VALUE_NULL ? null : jParser.getText();
				} else if (fieldName.equals("objectStatusId")) {
					jsonToken = jParser.nextToken();
					statusId = jsonToken == JsonToken.VALUE_NULL ? null : jParser.getText();
				} else if (fieldName.equals("registrationCode")) {
					jsonToken = jParser.nextToken();
					registrationCode = jsonToken == JsonToken.VALUE_NULL ? null : jParser.getText();
				} else if (fieldName.equals("orgDesc")) {
					jsonToken = jParser.nextToken();
					orgDesc = jsonToken == JsonToken.VALUE_NULL ? null : jParser.getText();
				}
			} else if (jsonToken == JsonToken.START_OBJECT)
				objectDepth += 1;
			else if (jsonToken == JsonToken.END_OBJECT)
				objectDepth -= 1;
			else if (jsonToken == JsonToken.START_ARRAY)
				arrayDepth += 1;
			else if (jsonToken == JsonToken.END_ARRAY)
				arrayDepth -= 1;
		} while (((jsonToken != JsonToken.END_OBJECT) && (jsonToken != JsonToken.END_ARRAY)) || (objectDepth != 0) || (arrayDepth != 0));
		return (true);
	}
	public static List<Organization> readArrayFromJson(JsonParser jParser) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
		List<Organization> moList = new ArrayList<Organization>();
		JsonToken jsonToken;

		// Reads tokens until END_ARRAY, a JSON null, or the end of input, where nextToken returns
		// null. Every START_OBJECT starts a new Organization, and readFromJson with fStarted true
		// consumes it through its matching END_OBJECT. Other tokens at this level are skipped.
		do {
			jsonToken = jParser.nextToken();
			if (jsonToken == JsonToken.START_OBJECT) {
				Organization mo = new Organization();
				mo.readFromJson(jParser, true);
				moList.add(mo);
			}
		} while ((jsonToken != JsonToken.VALUE_NULL) && (jsonToken != null) && (jsonToken != JsonToken.END_ARRAY));
		return (moList);
	}
	@Override
	public Organization newObject() {
		Organization mo;

		try {
			// Creates the runtime class reflectively, so a subclass yields its own type. This
			// needs an accessible no-argument constructor. On any failure the trace is printed and
			// null is returned.
			mo = (Organization)this.getClass().newInstance();
		} catch (Exception ex) {
			ex.printStackTrace();
			mo = null;
		}
		return (mo);
	}
	@Override
	public void readFromCursor(Cursor c, SQLiteDatabase db, boolean returnDeleted) throws Exception {
		// skip special processing, read like a normal field..
		adminDesc = c.getString(c.getColumnIndex("adminDesc"));
		// Called for each row by readListFromDatabase and selectListFromDatabase; it reads the
		// same eight columns by name as readFromCursor(Cursor).
		createdDate = c.getLong(c.getColumnIndex("createdDate"));
		modifiedDate = c.getLong(c.getColumnIndex("modifiedDate"));
		name = c.getString(c.getColumnIndex("name"));
		organizationId = c.getString(c.getColumnIndex("organizationId"));
		statusId = c.getString(c.getColumnIndex("objectStatusId"));
		registrationCode = c.getString(c.getColumnIndex("registrationCode"));
		orgDesc = c.getString(c.getColumnIndex("orgDesc"));
	}
}
