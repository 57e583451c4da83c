/*
 * Carries one upload record (prefix, filename, metaData, a fileType code, bucket and an integer
 * id) between three forms: Parcel and Bundle extras, SQLite rows, and JSON. The Parcel writer and
 * reader share one fixed field order. The database methods list the same six columns that the
 * cursor readers fetch by name, and they key updates and deletes on id. JSON output leaves out
 * null strings and zero ints, and readFromJson counts object and array depth so that names inside
 * nested values are not taken as fields.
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

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class UploadFile extends ManagedObject
{
	/**
	 * fileType codes; none of them is 0, which matters because writeJson leaves fileType out
	 * whenever it is 0.
	 */
	public final static int CAMERA = 1;
	public final static int VIDEO = 2;
	public final static int THERMAL = 3;
	public final static int VOICE = 4;
	public final static int LOG = 5;
	
	@FieldName(value = "prefix")
	public String prefix;

	@FieldName(value = "filename")
	public String filename;
	
	@FieldName(value = "metaData")
	public String metaData;

	@FieldName(value = "fileType")
	public int fileType;

	@FieldName(value = "bucket")
	public String bucket;
	
	/**
	 * Key for update and delete; a newly built object keeps 0 here until a cursor, parcel or JSON
	 * read sets it, and writeJson leaves a 0 id out.
	 */
	@FieldName(value = "id")
	@PrimaryKey(true)
	public int id;

	public UploadFile()
	{
	}

	/**
	 * Sets every field except id, which stays 0 and is still written to the row by
	 * writeContentValues.
	 */
	public UploadFile(String prefix, String filename, String metaData, int fileType, String bucket)
	{
		this.prefix = prefix;
		this.filename = filename;
		this.metaData = metaData;
		this.fileType = fileType;
		this.bucket = bucket;
	}
	
	public UploadFile(Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException
	{
		readFromCursor(cursor);
	}

	public UploadFile(Parcel in)
	{
		readFromParcel(in);
	}

	/**
	 * The order prefix, filename, metaData, fileType, bucket, id must match readFromParcel
	 * exactly, or values land in the wrong fields.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(this.prefix);
		dest.writeString(this.filename);
		dest.writeString(this.metaData);
		dest.writeInt(this.fileType);
		dest.writeString(this.bucket);
		dest.writeInt(this.id);
	}

	/**
	 * Expects a Bundle stored under name with the object under key "data"; getBundleExtra returns
	 * null when that extra is absent, and extras is then dereferenced.
	 */
	public static UploadFile getExtra(Intent in, String name)
	{
		Bundle extras = in.getBundleExtra(name);
		UploadFile uploadFile = extras.getParcelable("data");
		return uploadFile;
	}

	/**
	 * Same layout as getExtra, but the list sits under key "list".
	 */
	public static ArrayList<UploadFile> getListExtra(Intent in, String name)
	{
		Bundle extras = in.getBundleExtra(name);
		ArrayList<UploadFile> list = extras.getParcelableArrayList("list");
		return list;
	}

	@Override
	public void readFromParcel(Parcel in)
	{
		this.prefix = in.readString();
		this.filename = in.readString();
		this.metaData = in.readString();
		this.fileType = in.readInt();
		this.bucket = in.readString();
		this.id = in.readInt();
	}

	/**
	 * Parcelable requires this creator; it rebuilds each object through the Parcel constructor,
	 * which reads in the order writeToParcel wrote.
	 */
	public static final Parcelable.Creator<UploadFile> CREATOR = new Parcelable.Creator<UploadFile>()
	{
		@Override
		public UploadFile createFromParcel(Parcel in)
		{
			return new UploadFile(in);
		}

		@Override
		public UploadFile[] newArray(int size)
		{
			return new UploadFile[size];
		}
	};

	/**
	 * Uses the same "data" and "list" keys as getExtra and getListExtra.
	 */
	public static UploadFile staticReadFromBundle(Bundle bundle) throws IllegalAccessException
	{
		return bundle.getParcelable("data");
	}

	public static List<UploadFile> readListFromBundle(Bundle bundle) throws IllegalAccessException
	{
		return bundle.getParcelableArrayList("list");
	}

	@Override
	public void writeContentValues(ContentValues values) throws IllegalAccessException, ManagedObjectTypeException
	{
		values.put("prefix", this.prefix);
		values.put("filename", this.filename);
		values.put("metaData", this.metaData);
		values.put("fileType", this.fileType);
		values.put("bucket", this.bucket);
		values.put("id", this.id);
	}

	/**
	 * With CONFLICT_REPLACE, a row that clashes on the key is deleted and replaced, so this call
	 * also overwrites an existing record.
	 */
	@Override
	public void insertIntoDatabase(SQLiteDatabase db) throws Exception
	{
		ContentValues values = new ContentValues();
		writeContentValues(values);
		db.insertWithOnConflict(getTableName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * Updates the row whose id matches; when no row matched and insertIfNotFound is set, it falls
	 * back to insertIntoDatabase.
	 */
	@Override
	public void updateInDatabase(SQLiteDatabase db, boolean insertIfNotFound, boolean updateSubObjects) throws Exception
	{
		ContentValues values = new ContentValues();
		writeContentValues(values);
		int rows = db.update(getTableName(), values, "id = ?", new String[]
		{ Integer.toString(this.id) });
		if (rows == 0 && insertIfNotFound)
		{
			insertIntoDatabase(db);
		}
	}

	/**
	 * selection is a raw WHERE clause with no bound arguments, and null selects every row; an
	 * empty result gives an empty list, because isAfterLast is already true.
	 */
	public static List<UploadFile> readListFromDatabase(SQLiteDatabase db, String selection, boolean readSubObjects) throws Exception
	{
		// This first instance also supplies the table name and column list for the query.
		UploadFile obj = new UploadFile();
		List<UploadFile> list = new ArrayList<UploadFile>();
		Cursor cursor = db.query(obj.getTableName(), obj.getFieldNames(false), selection, null, null, null, null, null);
		try
		{
			cursor.moveToFirst();
			while (!cursor.isAfterLast())
			{
				obj.readFromCursor(cursor, db, readSubObjects);
				list.add(obj);
				// A new instance per row is needed; reusing obj would fill the list with one
				// object holding the last row.
				obj = new UploadFile();
				cursor.moveToNext();
			}
		}
		finally
		{
			// Closed in finally so the cursor is released even when reading a row throws.
			cursor.close();
		}
		return list;
	}

	@Override
	public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException
	{
		int rows = db.delete(getTableName(), "id = ?", new String[]
		{ Integer.toString(this.id) });
		return rows == 1;
	}

	@Override
	public String[] getFieldNames(boolean useUniqueConstraints)
	{
		return new String[]
		{ "prefix", "filename", "metaData", "fileType", "bucket", "id" };
	}

	/**
	 * Columns are found by name, so their order in the query does not matter.
	 */
	@Override
	public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException
	{
		this.prefix = cursor.getString(cursor.getColumnIndex("prefix"));
		this.filename = cursor.getString(cursor.getColumnIndex("filename"));
		this.metaData = cursor.getString(cursor.getColumnIndex("metaData"));
		this.fileType = cursor.getInt(cursor.getColumnIndex("fileType"));
		this.bucket = cursor.getString(cursor.getColumnIndex("bucket"));
		this.id = cursor.getInt(cursor.getColumnIndex("id"));
	}

	/**
	 * Null strings and zero ints are skipped; reading that JSON back leaves those fields at their
	 * defaults, so a 0 fileType or id looks the same as an absent one.
	 */
	@Override
	public void writeJson(JsonWriter jsonWriter) throws IllegalAccessException, IOException, ManagedObjectTypeException
	{
		jsonWriter.beginObject();
		if (this.prefix != null)
		{
			jsonWriter.name("prefix");
			jsonWriter.value(this.prefix);
		}
		if (this.filename != null)
		{
			jsonWriter.name("filename");
			jsonWriter.value(this.filename);
		}
		if (this.metaData != null)
		{
			jsonWriter.name("metaData");
			jsonWriter.value(this.metaData);
		}
		if (this.fileType != 0)
		{
			jsonWriter.name("fileType");
			jsonWriter.value(this.fileType);
		}
		if (this.bucket != null)
		{
			jsonWriter.name("bucket");
			jsonWriter.value(this.bucket);
		}
		if (this.id != 0)
		{
			jsonWriter.name("id");
			jsonWriter.value(this.id);
		}
		jsonWriter.endObject();
	}

	/**
	 * objectTag counts open objects and listTag open arrays; alreadyStarted means the caller has
	 * already consumed this object's START_OBJECT. Fields are taken only at object depth 1 outside
	 * arrays. Trace with alreadyStarted false and {"id":5,"x":{"id":9}}: START_OBJECT gives 1, id
	 * reads 5, x matches no case, the inner START_OBJECT gives 2 so the inner id is ignored, then
	 * two END_OBJECTs bring it to 0 and the loop ends, returning true. A leading null token
	 * returns false.
	 */
	@Override
	public boolean readFromJson(JsonParser jp, boolean alreadyStarted) throws ParseException, ManagedObjectTypeException, IOException
	{
		int objectTag = alreadyStarted ? 1 : 0;
		int listTag = 0;
		boolean first = true;
		JsonToken token = null;
		do
		{
			token = jp.nextToken();
			if (first && token == JsonToken.VALUE_NULL)
			{
				return false;
			}
			else if (token == JsonToken.FIELD_NAME && objectTag == 1 && listTag == 0)
			{
				String fieldName = jp.getText();
				switch (fieldName)
				{
				case "prefix":
					// The value token is consumed here, so the next pass starts at the following
					// field name; names that match no case leave their values to later passes,
					// where no branch acts on them.
					token = jp.nextToken();
					this.prefix = jp.getText();
					break;
				case "filename":
					token = jp.nextToken();
					this.filename = jp.getText();
					break;
				case "metaData":
					token = jp.nextToken();
					this.metaData = jp.getText();
					break;
				case "fileType":
					token = jp.nextToken();
					this.fileType = jp.getIntValue();
					break;
				case "bucket":
					token = jp.nextToken();
					this.bucket = jp.getText();
					break;
				case "id":
					token = jp.nextToken();
					this.id = jp.getIntValue();
					break;
				}
			}
			else if (token == JsonToken.START_OBJECT)
			{
				objectTag++;
			}
			else if (token == JsonToken.END_OBJECT)
			{
				objectTag--;
			}
			else if (token == JsonToken.START_ARRAY)
			{
				listTag++;
			}
			else if (token == JsonToken.END_ARRAY)
			{
				listTag--;
			}
			first = false;
		} while (!((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) && objectTag == 0 && listTag == 0));
		return true;
	}

	/**
	 * Reads tokens up to the closing END_ARRAY or a null token. Each START_OBJECT is handed to
	 * readFromJson with alreadyStarted true, which reads through that object's own END_OBJECT. Any
	 * START_ARRAY token is skipped, so the parser may sit before or just after it.
	 */
	public static List<UploadFile> readArrayFromJson(JsonParser jp) throws ManagedObjectTypeException, IOException, ParseException
	{
		List<UploadFile> list = new ArrayList<UploadFile>();
		JsonToken token = null;
		do
		{
			token = jp.nextToken();
			if (token == JsonToken.START_OBJECT)
			{
				UploadFile obj = new UploadFile();
				obj.readFromJson(jp, true);
				list.add(obj);
			}
		} while (token != JsonToken.VALUE_NULL && token != JsonToken.END_ARRAY);
		return list;
	}

	/**
	 * Reads the same columns as readFromCursor(Cursor); readListFromDatabase calls this form for
	 * each row.
	 */
	@Override
	public void readFromCursor(Cursor cursor, SQLiteDatabase db, boolean networkUpdate) throws Exception
	{
		this.prefix = cursor.getString(cursor.getColumnIndex("prefix"));
		this.filename = cursor.getString(cursor.getColumnIndex("filename"));
		this.metaData = cursor.getString(cursor.getColumnIndex("metaData"));
		this.fileType = cursor.getInt(cursor.getColumnIndex("fileType"));
		this.bucket = cursor.getString(cursor.getColumnIndex("bucket"));
		this.id = cursor.getInt(cursor.getColumnIndex("id"));

	}
}
