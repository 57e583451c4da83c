/*
 * Sensor record that moves through four channels: Android parcels for Intent and Bundle extras, a
 * length-prefixed binary stream, SQLite rows and JSON. Each channel keeps its own hand-written
 * field order. Adding a field therefore means updating the parcel pair, the stream pair,
 * writeContentValues, getFieldNames, both readFromCursor methods and the JSON pair together.
 * Database updates and deletes match rows on sensorId, while readListFromDatabase finds a
 * session's sensors through the sessionId column. The static list readers run a query, fill one
 * new Sensor per row and close the cursor in a finally block.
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
import com.dorvalia.managedobject.LocalOnly;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.managedobject.ReferenceField;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class Sensor
	extends ManagedObject
{
	// Declare custom fields
	@PrimaryKey
	@FieldName("sensorId")
	public String		sensorId;

	@FieldName("adminDesc")
	public String		adminDesc;

	@FieldName("model")
	public String		model;

	@FieldName("assetId")
	public String		assetId;

	@FieldName("assetDesc")
	public String		assetDesc;

	@FieldName("createdDate")
	public long			createdDate;

	@FieldName("modifiedDate")
	public long			modifiedDate;

	/**
	 * Set by insertIntoDatabase(db, sessionId) and matched by readListFromDatabase(db, Session,
	 * ...) to select one session's sensors.
	 */
	@FieldName("sessionId")
	@LocalOnly
	@ReferenceField("Session.sessionId")
	public String		sessionId;

	// Only carried through parcels, not stored in the database
	public String		sensorMacId;

	/**
	 * Needed by newObject, which instantiates through reflection, and by the list readers, which
	 * create an empty Sensor and then fill it from a cursor row.
	 */
	public Sensor()
	{
	}

	public Sensor(Cursor c) throws ManagedObjectTypeException, IllegalAccessException
	{
		// Reads the cursor's current row by column name, so the caller must have moved the cursor
		// onto a row first.
		readFromCursor(c);
	}

	public Sensor(Parcel in)
	{
		readFromParcel(in);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// readFromParcel reads these nine values back in this exact order, so any reordering or
		// insertion must be made in both methods at once. sensorMacId travels only through
		// parcels.
		dest.writeString(sensorId);
		dest.writeString(adminDesc);
		dest.writeString(model);
		dest.writeString(assetId);
		dest.writeString(assetDesc);
		dest.writeLong(createdDate);
		dest.writeLong(modifiedDate);
		dest.writeString(sessionId);
        dest.writeString(sensorMacId);
	}
	
	public static Sensor getExtra(Intent intent,String key) {
		// The intent must carry a Bundle under key holding the sensor under "data".
		// Intent.getBundleExtra returns null when there is no such extra.
		Bundle b = intent.getBundleExtra(key);
		return (Sensor) b.getParcelable("data");
	}
	
	public static ArrayList<Sensor> getListExtra(Intent intent,String key) {
		// Expects the Bundle under key to hold an ArrayList of Sensor parcelables under "list",
		// the same layout readListFromBundle reads.
		Bundle b = intent.getBundleExtra(key);
		return b.getParcelableArrayList("list");
	}

	@Override
	public void readFromParcel(Parcel in)
	{
		sensorId = in.readString();
		adminDesc = in.readString();
		model = in.readString();
		assetId = in.readString();
		assetDesc = in.readString();
		createdDate = in.readLong();
		modifiedDate = in.readLong();
		sessionId = in.readString();
		sensorMacId = in.readString();
	}
	
	public static Sensor staticReadFromBundle(Bundle b) throws IllegalAccessException
	{
		// Same "data" layout as getExtra, for callers that already hold the Bundle.
		return b.getParcelable("data");
	}

	public static List<Sensor> readListFromBundle(Bundle b) throws IllegalAccessException
	{
		return b.getParcelableArrayList("list");
	}
	
    /**
     * Android uses this creator to rebuild a Sensor when a Bundle or Intent is unparcelled.
     * createFromParcel goes through the Parcel constructor and so through readFromParcel.
     */
    public static final Parcelable.Creator<com.syrirel.database.Sensor> CREATOR = new Parcelable.Creator<com.syrirel.database.Sensor>()
    {
        public com.syrirel.database.Sensor createFromParcel(Parcel in)
        {
            return new com.syrirel.database.Sensor(in);
        }

        public com.syrirel.database.Sensor[] newArray(int size)
        {
            return new com.syrirel.database.Sensor[size];
        }
    };

	@Override
	public void readFromStream(InputStream is) throws Exception
	{
		int length;
		ByteBuffer bBuf;
		String	strData;

		// Stream layout, mirrored by writeToStream: five strings (sensorId, adminDesc, model,
		// assetId, assetDesc), each as a 4-byte length followed by that many bytes, then two
		// 8-byte dates, then sessionId as a string. sensorMacId is not part of the stream.
		bBuf = getByteBuffer(4);
		readFullyFrom(is, bBuf.array(), 0, 4);
		length = bBuf.getInt();
		// A length of -1 marks a null string with no bytes following. A length of 0 reads back as
		// an empty string, not null. For example, "ab" arrives as length 2 followed by two bytes.
		if (length != -1)
		{
			byte[] strbyte = new byte[length];
			readFullyFrom(is, strbyte, 0, strbyte.length);
			// Decodes with the platform default charset, the same one String.getBytes uses in
			// writeToStream.
			strData = new String(strbyte);
			sensorId = strData;
		}
		else
		{
			sensorId = null;
		}
		bBuf = getByteBuffer(4);
		readFullyFrom(is, bBuf.array(), 0, 4);
		length = bBuf.getInt();
		if (length != -1)
		{
			byte[] strbyte = new byte[length];
			readFullyFrom(is, strbyte, 0, strbyte.length);
			strData = new String(strbyte);
			adminDesc = strData;
		}
		else
		{
			adminDesc = null;
		}
		bBuf = getByteBuffer(4);
		readFullyFrom(is, bBuf.array(), 0, 4);
		length = bBuf.getInt();
		if (length != -1)
		{
			byte[] strbyte = new byte[length];
			readFullyFrom(is, strbyte, 0, strbyte.length);
			strData = new String(strbyte);
			model = strData;
		}
		else
		{
			model = null;
		}
		bBuf = getByteBuffer(4);
		readFullyFrom(is, bBuf.array(), 0, 4);
		length = bBuf.getInt();
		if (length != -1)
		{
			byte[] strbyte = new byte[length];
			readFullyFrom(is, strbyte, 0, strbyte.length);
			strData = new String(strbyte);
			assetId = strData;
		}
		else
		{
			assetId = null;
		}
		bBuf = getByteBuffer(4);
		readFullyFrom(is, bBuf.array(), 0, 4);
		length = bBuf.getInt();
		if (length != -1)
		{
			byte[] strbyte = new byte[length];
			readFullyFrom(is, strbyte, 0, strbyte.length);
			strData = new String(strbyte);
			assetDesc = strData;
		}
		else
		{
			assetDesc = null;
		}
		// Each date takes 8 bytes with no length prefix, so both sides must agree that they come
		// right after assetDesc.
		bBuf = getByteBuffer(8);
		readFullyFrom(is, bBuf.array(), 0, 8);
		createdDate = bBuf.getLong();
		bBuf = getByteBuffer(8);
		readFullyFrom(is, bBuf.array(), 0, 8);
		modifiedDate = bBuf.getLong();
		bBuf = getByteBuffer(4);
		readFullyFrom(is, bBuf.array(), 0, 4);
		length = bBuf.getInt();
		if (length != -1)
		{
			byte[] strbyte = new byte[length];
			readFullyFrom(is, strbyte, 0, strbyte.length);
			strData = new String(strbyte);
			sessionId = strData;
		}
		else
		{
			sessionId = null;
		}
	}

	/**
	 * DataInputStream.readFully blocks until exactly len bytes have arrived and throws
	 * EOFException if the stream ends first, so a short stream fails instead of leaving a field
	 * partly filled.
	 */
	private static void readFullyFrom(InputStream is, byte[] b, int off, int len) throws IOException
	{
		new DataInputStream(is).readFully(b, off, len);
	}

	@Override
	public void writeToStream(OutputStream os) throws Exception
	{
		int length;
		byte[] byteData;
		ByteBuffer bBuf;

		// Each string is written as its byte length followed by its bytes, or as -1 alone when it
		// is null. This is the format readFromStream expects.
		if (sensorId != null)
		{
			// The length written is the encoded byte count, not the character count, so multibyte
			// characters are counted correctly.
			byteData = sensorId.getBytes();
			length = byteData.length;
			bBuf = getByteBuffer(4);
			bBuf.putInt(length);
			writeBuffer(os, bBuf);
			os.write(byteData);
		}
		else
		{
			bBuf = getByteBuffer(4);
			bBuf.putInt(-1);
			writeBuffer(os, bBuf);
		}
		if (adminDesc != null)
		{
			byteData = adminDesc.getBytes();
			length = byteData.length;
			bBuf = getByteBuffer(4);
			bBuf.putInt(length);
			writeBuffer(os, bBuf);
			os.write(byteData);
		}
		else
		{
			bBuf = getByteBuffer(4);
			bBuf.putInt(-1);
			writeBuffer(os, bBuf);
		}
		if (model != null)
		{
			byteData = model.getBytes();
			length = byteData.length;
			bBuf = getByteBuffer(4);
			bBuf.putInt(length);
			writeBuffer(os, bBuf);
			os.write(byteData);
		}
		else
		{
			bBuf = getByteBuffer(4);
			bBuf.putInt(-1);
			writeBuffer(os, bBuf);
		}
		if (assetId != null)
		{
			byteData = assetId.getBytes();
			length = byteData.length;
			bBuf = getByteBuffer(4);
			bBuf.putInt(length);
			writeBuffer(os, bBuf);
			os.write(byteData);
		}
		else
		{
			bBuf = getByteBuffer(4);
			bBuf.putInt(-1);
			writeBuffer(os, bBuf);
		}
		if (assetDesc != null)
		{
			byteData = assetDesc.getBytes();
			length = byteData.length;
			bBuf = getByteBuffer(4);
			bBuf.putInt(length);
			writeBuffer(os, bBuf);
			os.write(byteData);
		}
		else
		{
			bBuf = getByteBuffer(4);
			bBuf.putInt(-1);
			writeBuffer(os, bBuf);
		}
		// The dates sit between assetDesc and sessionId, matching the read order.
		bBuf = getByteBuffer(8);
		bBuf.putLong(createdDate);
		writeBuffer(os, bBuf);
		bBuf = getByteBuffer(8);
		bBuf.putLong(modifiedDate);
		writeBuffer(os, bBuf);
		if (sessionId != null)
		{
			byteData = sessionId.getBytes();
			length = byteData.length;
			bBuf = getByteBuffer(4);
			bBuf.putInt(length);
			writeBuffer(os, bBuf);
			os.write(byteData);
		}
		else
		{
			bBuf = getByteBuffer(4);
			bBuf.putInt(-1);
			writeBuffer(os, bBuf);
		}
	}

	@Override
	public void writeContentValues(ContentValues values) throws IllegalAccessException, ManagedObjectTypeException
	{
		// Keys are the column names that getFieldNames and readFromCursor use. sensorMacId is left
		// out, so it is never stored.
		values.put("sensorId", sensorId);
		values.put("adminDesc", adminDesc);
		values.put("model", model);
		values.put("assetId", assetId);
		values.put("assetDesc", assetDesc);
		values.put("createdDate", createdDate);
		values.put("modifiedDate", modifiedDate);
		values.put("sessionId", sessionId);
	}

    public void insertIntoDatabase(SQLiteDatabase db,String sessionId) throws Exception {
    	// Stores the session link on this object before building the row, so it is both written to
    	// the table and kept on the instance.
    	this.sessionId = sessionId;
    	ContentValues cv = new ContentValues();
    	String tableName;

    	writeContentValues(cv);
        tableName = getTableName();
        // With CONFLICT_REPLACE, a new row that clashes with an existing row on a unique key
        // replaces that row instead of failing.
        db.insertWithOnConflict(tableName,null,cv,SQLiteDatabase.CONFLICT_REPLACE);
    }
    
	@Override
	public void insertIntoDatabase(SQLiteDatabase db) throws Exception
	{
		ContentValues cv = new ContentValues();
		String tableName;
		writeContentValues(cv);
        tableName = getTableName();
        db.insertWithOnConflict(tableName,null,cv,SQLiteDatabase.CONFLICT_REPLACE);
	}

	@Override
	public void updateInDatabase(SQLiteDatabase db, boolean insertIfNotExist, boolean fRecursive) throws Exception
	{
		ContentValues cv = new ContentValues();
		String tableName;
		String whereClause;
		String[] whereArgs;
		int updated;
		String whereArg;

		writeContentValues(cv);
		tableName = getTableName();
		whereClause = "sensorId = ?";
		whereArg = sensorId;
		whereArgs = new String[] { whereArg };
		// Updates only the row whose sensorId matches this object's sensorId.
		updated = db.update(tableName, cv, whereClause, whereArgs);
		// A result of zero means no row matched. The row is inserted only if the caller asked for
		// that; otherwise nothing is written.
		if (updated == 0)
		{
			if (insertIfNotExist == true)
			{
				insertIntoDatabase(db);
			}
		}
	}

    public static List<Sensor> readListFromDatabase(SQLiteDatabase db, Session moParent, boolean returnDeleted) throws Exception
        {
        	List<Sensor> moList = new ArrayList<Sensor>();
        	Sensor mo = new Sensor();
        	Cursor cursor;
        	String whereClause;
        	String[] whereArgs;
        	String whereArg;
	        String[] columns;
	        String tableName;

	        // The selected columns come from getFieldNames, and the rows are filtered by the
	        // parent's sessionId, so the parent must have a sessionId set.
	        tableName = mo.getTableName();
	        columns = mo.getFieldNames(false);
	        whereClause = "sessionId = ?";
	        whereArg = moParent.sessionId;
	        whereArgs = new String[]{whereArg};
            cursor = db.query(tableName, columns, whereClause, whereArgs, null, null, null, null);
            try
            {
                // With an empty result, moveToFirst leaves the cursor after the last row, the loop
                // body never runs and an empty list is returned.
                for (cursor.moveToFirst(); !cursor.isAfterLast();)
                {
                	mo.readFromCursor(cursor, db, returnDeleted);
                	moList.add(mo);
                    // A new Sensor is created after each add, so every list element is a distinct
                    // object and no row overwrites an earlier one.
                    mo = new Sensor();
                	cursor.moveToNext();
                }
            }
            finally
            {
                cursor.close();
            }
            return moList;
        }
    public static List<Sensor> readListFromDatabase(SQLiteDatabase db, String where, boolean returnDeleted) throws Exception
    {
        	Sensor mo = new Sensor();
        	List<Sensor> moList = new ArrayList<Sensor>();
        	Cursor cursor;
        	String whereClause;
	        String[] columns;
	        String tableName;

	        tableName = mo.getTableName();
	        columns = mo.getFieldNames(false);
	        whereClause = where;
            // The where text is used as the raw selection with no bound arguments.
            // SQLiteDatabase.query with a null selection returns every row.
            cursor = db.query(tableName, columns, whereClause, null, null, null, null, null);
            try
            {
                for (cursor.moveToFirst(); !cursor.isAfterLast();)
                {
                	mo.readFromCursor(cursor, db, returnDeleted);
                	moList.add(mo);
                    mo = new Sensor();
                	cursor.moveToNext();
                }
            }
            finally
            {
                cursor.close();
            }
            return moList;
    }
    public static List<Sensor> selectListFromDatabase(SQLiteDatabase db, String select, String[] args, boolean returnDeleted) throws Exception
    {
        	Sensor mo = new Sensor();
        	List<Sensor> moList = new ArrayList<Sensor>();
        	Cursor cursor;
	        String tableName;

	        tableName = mo.getTableName();
	        mo.getFieldNames(false);
            // The caller's SQL must return each of the eight columns named in getFieldNames,
            // because readFromCursor looks every column up by name.
            cursor = db.rawQuery(select, args);
            try
            {
                for (cursor.moveToFirst(); !cursor.isAfterLast();)
                {
                	mo.readFromCursor(cursor, db, returnDeleted);
                	moList.add(mo);
                    mo = new Sensor();
                	cursor.moveToNext();
                }
            }
            finally
            {
                cursor.close();
            }
            return moList;
    }

	@Override
	public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException
	{
		String tableName;
		String whereClause;
		String[] whereArgs;
		int deletedRowCount;
		String whereArg;
		boolean ret;

		tableName = getTableName();
		whereClause = "sensorId = ?";
		whereArg = sensorId;
		whereArgs = new String[] { whereArg };
		deletedRowCount = db.delete(tableName, whereClause, whereArgs);
		// Reports success only when exactly one row was deleted. Both zero rows and more than one
		// row give false.
		if (deletedRowCount == 1)
		{
			ret = true;
		}
		else
		{
			ret = false;
		}
		return ret;
	}

	@Override
	public String[] getFieldNames(boolean fDeep)
	{
		// Lists the eight stored columns in table order. fDeep is not consulted, and sensorMacId
		// is absent because it has no column.
		String[] fieldNames =
		{
		"sensorId",
		"adminDesc",
		"model",
		"assetId",
                "assetDesc",
		"createdDate",
		"modifiedDate",
		"sessionId"
	};
		return fieldNames;
	}

	@Override
	public void readFromCursor(Cursor c) throws ManagedObjectTypeException
	{
		// Looks up each column by name, so the column order of the query does not matter.
		sensorId = c.getString(c.getColumnIndex("sensorId"));
		adminDesc = c.getString(c.getColumnIndex("adminDesc"));
		model = c.getString(c.getColumnIndex("model"));
		assetId = c.getString(c.getColumnIndex("assetId"));
		assetDesc = c.getString(c.getColumnIndex("assetDesc"));
		createdDate = c.getLong(c.getColumnIndex("createdDate"));
		modifiedDate = c.getLong(c.getColumnIndex("modifiedDate"));
		sessionId = c.getString(c.getColumnIndex("sessionId"));
	}

	@Override
	public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException
	{
		// String fields are written only when non-null and dates only when non-zero. For example,
		// a sensor with createdDate 0 produces no createdDate key. sessionId and sensorMacId are
		// never written, although readFromJson accepts sessionId.
		jw.beginObject();
		if (sensorId != null)
		{
			jw.name("sensorId");
			jw.value(sensorId);
		}
		if (adminDesc != null)
		{
			jw.name("adminDesc");
			jw.value(adminDesc);
		}
		if (model != null)
		{
			jw.name("model");
			jw.value(model);
		}
		if (assetId != null)
		{
			jw.name("assetId");
			jw.value(assetId);
		}
		if (assetDesc != null)
		{
			jw.name("assetDesc");
			jw.value(assetDesc);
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

	@Override
	public boolean readFromJson(JsonParser jParser, boolean fStarted) throws ParseException, ManagedObjectTypeException, IOException
	{
		boolean ret;
		int arrayLevel;
		int objLevel;
		String fieldName;
		JsonToken jt;
		boolean firstToken;

		arrayLevel = 0;
		// When fStarted is true, the caller has already consumed this object's START_OBJECT, so
		// nesting starts at level 1.
		if (fStarted == true)
		{
			objLevel = 1;
		}
		else
		{
			objLevel = 0;
		}
		firstToken = true;
		// Reads tokens until an END_OBJECT or END_ARRAY brings both nesting counters back to zero.
		// For example, with fStarted true and {"sensorId":"a","x":{"y":1}}, sensorId is set, the
		// inner object raises objLevel to 2 and back to 1, and the final END_OBJECT brings it to 0
		// and ends the loop.
		do
		{
			jt = jParser.nextToken();
			if (firstToken == true)
			{
				// A JSON null in place of the object returns false and leaves all fields
				// unchanged.
				if (jt == JsonToken.VALUE_NULL)
				{
					ret = false;
					return ret;
				}
			}
			firstToken = false;
			// Only names directly inside this object are matched. Names inside nested objects or
			// arrays just pass through the level counting below.
			if ((jt == JsonToken.FIELD_NAME) && (objLevel == 1) && (arrayLevel == 0))
			{
				fieldName = jParser.getText();
				if (fieldName.equals("sensorId"))
				{
					// Advances to the value token. An explicit JSON null becomes a Java null.
					jt = jParser.nextToken();
					sensorId = (jt == JsonToken.VALUE_NULL) ? null : jParser.getText();
				}
				else if (fieldName.equals("adminDesc"))
				{
					jt = jParser.nextToken();
					adminDesc = (jt == JsonToken.VALUE_NULL) ? null : jParser.getText();
				}
				else if (fieldName.equals("model"))
				{
					jt = jParser.nextToken();
					model = (jt == JsonToken.VALUE_NULL) ? null : jParser.getText();
				}
				else if (fieldName.equals("assetId"))
				{
					jt = jParser.nextToken();
					assetId = (jt == JsonToken.VALUE_NULL) ? null : jParser.getText();
				}
				else if (fieldName.equals("assetDesc"))
				{
					jt = jParser.nextToken();
					assetDesc = (jt == JsonToken.VALUE_NULL) ? null : jParser.getText();
				}
				else if (fieldName.equals("createdDate"))
				{
					jt = jParser.nextToken();
					// getLongValue needs a numeric token here. Unknown field names skip this
					// branch, and their scalar values fall through to the else branch, which
					// ignores them.
					createdDate = jParser.getLongValue();
				}
				else if (fieldName.equals("modifiedDate"))
				{
					jt = jParser.nextToken();
					modifiedDate = jParser.getLongValue();
				}
				else if (fieldName.equals("sessionId"))
				{
					jt = jParser.nextToken();
					sessionId = (jt == JsonToken.VALUE_NULL) ? null : jParser.getText();
				}
			}
			else
			{
				// Counting every opening and closing token lets the loop skip nested structures it
				// does not map.
				if (jt == JsonToken.START_OBJECT)
				{
					objLevel++;
				}
				else if (jt == JsonToken.END_OBJECT)
				{
					objLevel--;
				}
				else if (jt == JsonToken.START_ARRAY)
				{
					arrayLevel++;
				}
				else if (jt == JsonToken.END_ARRAY)
				{
					arrayLevel--;
				}
			}
		}
		while (((jt != JsonToken.END_OBJECT) && (jt != JsonToken.END_ARRAY)) || (objLevel != 0) || (arrayLevel != 0));
		ret = true;
		return ret;
	}

	public static List<Sensor> readArrayFromJson(JsonParser jParser) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException
	{
		List<Sensor> list;
		JsonToken token;
		Sensor mo;

		list = new ArrayList<Sensor>();
		// The opening START_ARRAY is read and ignored. Each START_OBJECT then becomes one Sensor
		// read with fStarted true, and the loop stops at the closing END_ARRAY or at a JSON null.
		do
		{
			token = jParser.nextToken();
			if (token == JsonToken.START_OBJECT)
			{
				mo = new Sensor();
				mo.readFromJson(jParser, true);
				list.add(mo);
			}
		}
		while ((token != JsonToken.VALUE_NULL) && (token != JsonToken.END_ARRAY));
		return list;
	}

	/**
	 * A factory method that creates a new ManagedObject of the instance type.
	 */
	@Override
	public Sensor newObject()
	{
		Sensor mo;

		try
		{
			// Uses the runtime class's public no-argument constructor. If instantiation fails, the
			// stack trace is printed and null is returned, so callers must handle null.
			mo = (Sensor) getClass().newInstance();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			mo = null;
		}
		return mo;
	}

	/**
	 * Reads this object's fields from a Cursor on an active database connection.
	 */
	@Override
	public void readFromCursor(Cursor c, SQLiteDatabase db, boolean returnDeleted) throws Exception
	{
		// Reads the same eight columns as the single-argument readFromCursor. db and returnDeleted
		// are accepted but not consulted here.
		sensorId = c.getString(c.getColumnIndex("sensorId"));
		adminDesc = c.getString(c.getColumnIndex("adminDesc"));
		model = c.getString(c.getColumnIndex("model"));
		assetId = c.getString(c.getColumnIndex("assetId"));
		assetDesc = c.getString(c.getColumnIndex("assetDesc"));
		createdDate = c.getLong(c.getColumnIndex("createdDate"));
		modifiedDate = c.getLong(c.getColumnIndex("modifiedDate"));
		sessionId = c.getString(c.getColumnIndex("sessionId"));
	}
}
