/*
 * Holds one row of report component type data, three strings with reportCompTypeId as the primary
 * key, and moves it between a SQLite table, Android Parcels and Bundles, a length-prefixed binary
 * stream, ContentValues and JSON. Every format handles the fields in the same order:
 * reportCompTypeId, reportTypeId, adminDesc. Database reads and writes use the table from
 * getTableName and the columns from getFieldNames, and rows are matched by reportCompTypeId.
 * Static helpers build lists by creating one fresh object per cursor row or JSON object.
 */
package com.syrirel.reports.database;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ReportComponentType extends com.dorvalia.managedobject.ManagedObject {
	/**
	 * Primary key; updateInDatabase and deleteFromDatabase match rows on this value alone.
	 */
	@com.dorvalia.managedobject.PrimaryKey
	@com.dorvalia.managedobject.FieldName("reportCompTypeId")
	public String reportCompTypeId;
	@com.dorvalia.managedobject.FieldName("reportTypeId")
	public String reportTypeId;
	@com.dorvalia.managedobject.FieldName("adminDesc")
	public String adminDesc;

	/**
	 * Lets Android rebuild instances and arrays from a Parcel; createFromParcel goes through the
	 * Parcel constructor and so through readFromParcel.
	 */
	public static final Parcelable.Creator<ReportComponentType> CREATOR = new Parcelable.Creator<ReportComponentType>() {
	public ReportComponentType createFromParcel(Parcel in) {
	    return new ReportComponentType(in);
	}

	public ReportComponentType[] newArray(int size) {
	    return new ReportComponentType[size];
	}
	};

	/**
	 * Fills the fields from the cursor's current row, so the caller must position the cursor
	 * first.
	 */
	public ReportComponentType(Cursor cursor) throws com.dorvalia.exceptions.ManagedObjectTypeException {
		readFromCursor(cursor);
	}

	public ReportComponentType(Parcel parcel) {
		readFromParcel(parcel);
	}

	public ReportComponentType() {
	}

	/**
	 * The write order here must match the read order in readFromParcel, since a Parcel holds
	 * values without names.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
	    parcel.writeString(reportCompTypeId);
	    parcel.writeString(reportTypeId);
	    parcel.writeString(adminDesc);
	}

	/**
	 * Expects a Bundle stored under key that holds the object under "data"; a missing key makes
	 * getBundleExtra return null and this call throw NullPointerException.
	 */
	public static ReportComponentType getExtra(Intent intent, String key) {
		return (ReportComponentType) intent.getBundleExtra(key).getParcelable("data");
	}

	/**
	 * Same layout as getExtra, but the list sits under "list" inside the Bundle.
	 */
	public static ArrayList<ReportComponentType> getListExtra(Intent intent, String key) {
		return intent.getBundleExtra(key).getParcelableArrayList("list");
	}

	@Override
	public void readFromParcel(Parcel parcel) {
		reportCompTypeId = parcel.readString();
		reportTypeId = parcel.readString();
		adminDesc = parcel.readString();
	}


	/**
	 * Reads the same "data" entry that getExtra uses, for callers that already hold the Bundle.
	 */
	public static ReportComponentType staticReadFromBundle(Bundle bundle) throws IllegalAccessException {
		return (ReportComponentType) bundle.getParcelable("data");
	}

	public static List<ReportComponentType> readListFromBundle(Bundle bundle) throws IllegalAccessException {
		return bundle.getParcelableArrayList("list");
	}

	/**
	 * Each field is a 4-byte int length followed by that many bytes, and -1 stands for null; an
	 * empty string has length 0 and reads back as "", not null.
	 */
	@Override
	public void readFromStream(java.io.InputStream stream) throws Exception {
		int stringLength;

		//read the reportCompTypeId
		java.nio.ByteBuffer reportCompTypeIdLengthBuffer = getByteBuffer(4);
		// Wrapping the stream in a fresh DataInputStream for each read loses no bytes, because
		// DataInputStream does not buffer ahead; readFully throws EOFException if the stream ends
		// early.
		new java.io.DataInputStream(stream).readFully(reportCompTypeIdLengthBuffer.array(), 0, 4);
		stringLength = reportCompTypeIdLengthBuffer.getInt();
		if(stringLength != -1) {
			// Any negative length other than -1 makes this allocation throw
			// NegativeArraySizeException.
			byte[] reportCompTypeIdBuffer = new byte[stringLength];
			new java.io.DataInputStream(stream).readFully(reportCompTypeIdBuffer);
			reportCompTypeId = new String(reportCompTypeIdBuffer);
		} else {
			reportCompTypeId = null;
		}

		//read the reportTypeId
		java.nio.ByteBuffer reportTypeIdLengthBuffer = getByteBuffer(4);
		new java.io.DataInputStream(stream).readFully(reportTypeIdLengthBuffer.array(), 0, 4);
		stringLength = reportTypeIdLengthBuffer.getInt();
		if(stringLength != -1) {
			byte[] reportTypeIdBuffer = new byte[stringLength];
			new java.io.DataInputStream(stream).readFully(reportTypeIdBuffer);
			reportTypeId = new String(reportTypeIdBuffer);
		} else {
			reportTypeId = null;
		}

		//read the adminDesc
		java.nio.ByteBuffer adminDescLengthBuffer = getByteBuffer(4);
		new java.io.DataInputStream(stream).readFully(adminDescLengthBuffer.array(), 0, 4);
		stringLength = adminDescLengthBuffer.getInt();
		if(stringLength != -1) {
			byte[] adminDescBuffer = new byte[stringLength];
			new java.io.DataInputStream(stream).readFully(adminDescBuffer);
			adminDesc = new String(adminDescBuffer);
		} else {
			adminDesc = null;
		}
	}

	/**
	 * Writes the layout that readFromStream expects. getBytes and new String both use the platform
	 * default charset, so the writer and the reader must share it.
	 */
	@Override
	public void writeToStream(java.io.OutputStream stream) throws Exception {
		byte[] stringBuffer;
		if(reportCompTypeId != null) {
			stringBuffer = reportCompTypeId.getBytes();
			int stringLength = stringBuffer.length;
			java.nio.ByteBuffer reportCompTypeIdLengthBuffer = getByteBuffer(4);
			reportCompTypeIdLengthBuffer.putInt(stringLength);
			writeBuffer(stream, reportCompTypeIdLengthBuffer);
			stream.write(stringBuffer);
		} else {
			// The -1 length with no bytes after it is how readFromStream tells null apart from "".
			java.nio.ByteBuffer reportCompTypeIdLengthBuffer = getByteBuffer(4);
			reportCompTypeIdLengthBuffer.putInt(-1);
			writeBuffer(stream, reportCompTypeIdLengthBuffer);
		}

		if(reportTypeId != null) {
			stringBuffer = reportTypeId.getBytes();
			int stringLength = stringBuffer.length;
			java.nio.ByteBuffer reportTypeIdLengthBuffer = getByteBuffer(4);
			reportTypeIdLengthBuffer.putInt(stringLength);
			writeBuffer(stream, reportTypeIdLengthBuffer);
			stream.write(stringBuffer);
		} else {
			java.nio.ByteBuffer reportTypeIdLengthBuffer = getByteBuffer(4);
			reportTypeIdLengthBuffer.putInt(-1);
			writeBuffer(stream, reportTypeIdLengthBuffer);
		}

		if(adminDesc != null) {
			stringBuffer = adminDesc.getBytes();
			int stringLength = stringBuffer.length;
			java.nio.ByteBuffer adminDescLengthBuffer = getByteBuffer(4);
			adminDescLengthBuffer.putInt(stringLength);
			writeBuffer(stream, adminDescLengthBuffer);
			stream.write(stringBuffer);
		} else {
			java.nio.ByteBuffer adminDescLengthBuffer = getByteBuffer(4);
			adminDescLengthBuffer.putInt(-1);
			writeBuffer(stream, adminDescLengthBuffer);
		}
	}

	@Override
	public void writeContentValues(ContentValues values) throws IllegalAccessException, com.dorvalia.exceptions.ManagedObjectTypeException {
		values.put("reportCompTypeId", reportCompTypeId);
		values.put("reportTypeId", reportTypeId);
		values.put("adminDesc", adminDesc);
	}

	/**
	 * With CONFLICT_REPLACE, an insert that hits a constraint conflict replaces the existing row
	 * instead of failing.
	 */
	@Override
	public void insertIntoDatabase(android.database.sqlite.SQLiteDatabase db) throws Exception {
		ContentValues values = new ContentValues();
		writeContentValues(values);
		db.insertWithOnConflict(getTableName(),
				null,
				values,
				android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * Tries an update by primary key first; only when no row matched and insertNonExisting is true
	 * does it fall back to insertIntoDatabase. The cascade flag is not used here.
	 */
	@Override
	public void updateInDatabase(android.database.sqlite.SQLiteDatabase db, boolean insertNonExisting, boolean cascade) throws Exception {
		ContentValues values = new ContentValues();
		writeContentValues(values);
		int count = db.update(getTableName(),
				values,
				"reportCompTypeId = ?",
				new String[] { reportCompTypeId });
		if(count == 0 && insertNonExisting) {
			insertIntoDatabase(db);
		}
	}

	/**
	 * whereClause goes into the query as raw SQL with no selection arguments, so any values in it
	 * must already be written into the text; per SQLiteDatabase.query, a null clause returns every
	 * row.
	 */
	public static List<ReportComponentType> readListFromDatabase(android.database.sqlite.SQLiteDatabase db, String whereClause, boolean readCascading) throws Exception {
		ReportComponentType obj = new ReportComponentType();
		List<ReportComponentType> reportComponentTypeList = new ArrayList<ReportComponentType>();
		Cursor cursor = db.query(obj.getTableName(), obj.getFieldNames(false), whereClause, null, null, null, null, null);
		try {
			cursor.moveToFirst();
			while(!cursor.isAfterLast()) {
				obj.readFromCursor(cursor, db, readCascading);
				reportComponentTypeList.add(obj);
				// A new object is needed for each row because the previous one is already in the
				// list; reusing it would leave every entry pointing at the last row.
				obj = new ReportComponentType();
				cursor.moveToNext();
			}
		} finally {
			// The cursor is closed even when readFromCursor throws partway through the rows.
			cursor.close();
		}
		return reportComponentTypeList;
	}

	/**
	 * Runs arbitrary SQL with bound args; the result must contain columns named reportCompTypeId,
	 * reportTypeId and adminDesc, because readFromCursor looks them up by name.
	 */
	public static List<ReportComponentType> selectListFromDatabase(android.database.sqlite.SQLiteDatabase db, String sql, String[] args, boolean readCascading) throws Exception {
		ReportComponentType obj = new ReportComponentType();
		List<ReportComponentType> reportComponentTypeList = new ArrayList<ReportComponentType>();
		Cursor cursor = db.rawQuery(sql, args);
		try {
			cursor.moveToFirst();
			while(!cursor.isAfterLast()) {
				obj.readFromCursor(cursor, db, readCascading);
				reportComponentTypeList.add(obj);
				obj = new ReportComponentType();
				cursor.moveToNext();
			}
		} finally {
			cursor.close();
		}
		return reportComponentTypeList;
	}

	/**
	 * Returns true only when exactly one row was removed, so an id with no matching row gives
	 * false.
	 */
	@Override
	public boolean deleteFromDatabase(android.database.sqlite.SQLiteDatabase db) throws IllegalAccessException, com.dorvalia.exceptions.ManagedObjectTypeException {
		return db.delete(getTableName(),
				"reportCompTypeId = ?",
				new String[] { reportCompTypeId } ) == 1;
	}

	/**
	 * Returns the same three columns for either value of includeLocal.
	 */
	@Override
	public String[] getFieldNames(boolean includeLocal) {
		return new String[] {
				"reportCompTypeId",
				"reportTypeId",
				"adminDesc"
		};
	}

	/**
	 * Columns are looked up by name, so the order of columns in the query does not matter.
	 */
	@Override
	public void readFromCursor(Cursor cursor) throws com.dorvalia.exceptions.ManagedObjectTypeException {
		reportCompTypeId = cursor.getString(cursor.getColumnIndex("reportCompTypeId"));
		reportTypeId = cursor.getString(cursor.getColumnIndex("reportTypeId"));
		adminDesc = cursor.getString(cursor.getColumnIndex("adminDesc"));
	}

	/**
	 * Null fields are left out instead of written as JSON null; readFromJson then leaves those
	 * fields as they are.
	 */
	@Override
	public void writeJson(android.util.JsonWriter writer) throws IllegalAccessException, java.io.IOException, com.dorvalia.exceptions.ManagedObjectTypeException {
		writer.beginObject();
		if (reportCompTypeId != null) {
			writer.name("reportCompTypeId");
			writer.value(reportCompTypeId);
		}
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
	 * The object and array depth counters track where the parser is. Example with started false
	 * and input {"adminDesc":"x","extra":{"reportTypeId":"y"}}: START_OBJECT makes objectCount 1,
	 * and adminDesc is read at depth 1. The nested START_OBJECT raises the count to 2, so its
	 * reportTypeId is skipped. The two END_OBJECT tokens bring the count back to 0, which ends the
	 * loop.
	 */
	@Override
	public boolean readFromJson(com.fasterxml.jackson.core.JsonParser jsonParser, boolean started) throws java.text.ParseException, com.dorvalia.exceptions.ManagedObjectTypeException, java.io.IOException {
		boolean first = true;
		int objectCount = 0;
		int arrayCount = 0;
		// When the caller has already consumed this object's START_OBJECT, it passes started=true
		// so the depth starts at 1.
		if (started) {
			objectCount++;
		}
		com.fasterxml.jackson.core.JsonToken token;
		do {
			token = jsonParser.nextToken();
			// A JSON null in place of the object returns false and changes no fields.
			if (first && token == com.fasterxml.jackson.core.JsonToken.VALUE_NULL) {
				return false;
			}
			// only fields directly inside this object are read
			if (token == com.fasterxml.jackson.core.JsonToken.FIELD_NAME && objectCount == 1 && arrayCount == 0) {
				String fieldName = jsonParser.getText();
				// Unknown names at depth 1 fall through; their scalar values are skipped on the
				// next pass, and object or array values go through the depth counters.
				switch (fieldName) {
					case "reportCompTypeId":
						token = jsonParser.nextToken();
						reportCompTypeId = token == com.fasterxml.jackson.core.JsonToken.VALUE_NULL ? null : jsonParser.getText();
						break;
					case "reportTypeId":
						token = jsonParser.nextToken();
						reportTypeId = token == com.fasterxml.jackson.core.JsonToken.VALUE_NULL ? null : jsonParser.getText();
						break;
					case "adminDesc":
						token = jsonParser.nextToken();
						adminDesc = token == com.fasterxml.jackson.core.JsonToken.VALUE_NULL ? null : jsonParser.getText();
						break;
				}
			} else if (token == com.fasterxml.jackson.core.JsonToken.START_OBJECT) {
				objectCount++;
			} else if (token == com.fasterxml.jackson.core.JsonToken.END_OBJECT) {
				objectCount--;
			} else if (token == com.fasterxml.jackson.core.JsonToken.START_ARRAY) {
				arrayCount++;
			} else if (token == com.fasterxml.jackson.core.JsonToken.END_ARRAY) {
				arrayCount--;
			}
			first = false;
		} while (!((token == com.fasterxml.jackson.core.JsonToken.END_OBJECT || token == com.fasterxml.jackson.core.JsonToken.END_ARRAY) && objectCount == 0 && arrayCount == 0));
		return true;
	}

	/**
	 * Scans tokens until END_ARRAY or a JSON null and builds one object for each START_OBJECT it
	 * meets.
	 */
	public static List<ReportComponentType> readArrayFromJson(com.fasterxml.jackson.core.JsonParser jsonParser) throws com.dorvalia.exceptions.ManagedObjectTypeException, java.io.IOException, java.text.ParseException {
		List<ReportComponentType> reportComponentTypeList = new ArrayList<>();
		com.fasterxml.jackson.core.JsonToken token;
		do {
			token = jsonParser.nextToken();
			if (token == com.fasterxml.jackson.core.JsonToken.START_OBJECT) {
				ReportComponentType obj = new ReportComponentType();
				// started=true because this loop has already consumed the object's START_OBJECT;
				// readFromJson then consumes everything up to the matching END_OBJECT.
				obj.readFromJson(jsonParser, true);
				reportComponentTypeList.add(obj);
			}
		} while (token != com.fasterxml.jackson.core.JsonToken.VALUE_NULL && token != com.fasterxml.jackson.core.JsonToken.END_ARRAY);
		return reportComponentTypeList;
	}

	/**
	 * Uses getClass() so a subclass gets its own type; it needs a public no-argument constructor
	 * and returns null, after printing the stack trace, if reflection fails.
	 */
	@Override
	public ReportComponentType newObject() {
		try {
			return getClass().newInstance();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Reads the same three columns as the one-argument readFromCursor; db and readCascading are
	 * not consulted.
	 */
	@Override
	public void readFromCursor(Cursor cursor, android.database.sqlite.SQLiteDatabase db, boolean readCascading) throws Exception {
		reportCompTypeId = cursor.getString(cursor.getColumnIndex("reportCompTypeId"));
		reportTypeId = cursor.getString(cursor.getColumnIndex("reportTypeId"));
		adminDesc = cursor.getString(cursor.getColumnIndex("adminDesc"));
	}

}
