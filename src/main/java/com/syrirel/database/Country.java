/*
 * Holds one country row of three strings and moves it between Android Parcels and Intent bundles,
 * a length-prefixed binary stream, SQLite rows through ContentValues and Cursors, and JSON through
 * JsonWriter and a Jackson parser. Each format carries the fields in the same order: countryId,
 * countryCode, adminDesc. Each reader must consume them in the order its writer produced them.
 * countryId is the primary key and the match column for update and delete. The static list readers
 * build a fresh Country per cursor row or JSON object, and CountryListAPIResponse reuses
 * readArrayFromJson and the stream methods for its nested list.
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

public class Country extends ManagedObject {

	/**
	 * Lets Parcel and Bundle rebuild Country instances; createFromParcel delegates to the Parcel
	 * constructor, which reads the fields back in writeToParcel order.
	 */
	public static final Parcelable.Creator<Country> CREATOR
                = new Parcelable.Creator<Country>() {
        
		@Override
		public Country createFromParcel(Parcel in) {
            return new Country(in); 
        }
   
		@Override
		public Country[] newArray(int size) {
            return new Country[size];
        }
    };
    
	public Country() {
		super();
	}

	/**
	 * Fills the fields from the cursor's current row, so the cursor must already be positioned on
	 * a row that has all three columns.
	 */
	public Country(Cursor c) throws ManagedObjectTypeException, IllegalAccessException {
		super();
		readFromCursor(c);
	}

	public Country(Parcel in) {
		super();
		readFromParcel(in);
	}

	/**
	 * Writes the three strings in the fixed order readFromParcel reads them; writeString and
	 * readString carry null, so null fields survive the trip.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(countryId);
		dest.writeString(countryCode);
		dest.writeString(adminDesc);
	}
	
	/**
	 * Expects the intent to carry a Bundle under extraName with the Country stored at key "data";
	 * without such a bundle, bundle is null and the next line throws NullPointerException.
	 */
	static public Country getExtra(Intent intent, String extraName) {
		Bundle bundle = intent.getBundleExtra(extraName);
		Country mo = bundle.getParcelable("data");
		return mo;
	}
	
	/**
	 * Uses the same bundle layout, but reads the list from key "list"; the result is null when
	 * that key is absent.
	 */
	static public ArrayList<Country> getListExtra(Intent intent, String extraName) {
		Bundle bundle = intent.getBundleExtra(extraName);
		ArrayList<Country> list = bundle.getParcelableArrayList("list");
		return list;
	}
	
	@Override
	public void readFromParcel(Parcel in) {

		countryId = in.readString();
		countryCode = in.readString();
		adminDesc = in.readString();
	}
	
	/**
	 * Reads the same "data" key as getExtra, from a bundle already taken out of an intent.
	 */
	static public Country staticReadFromBundle(Bundle bundle) throws IllegalAccessException {
		Country mo = bundle.getParcelable("data");
		return mo;
	}

	static public List<Country> readListFromBundle(Bundle bundle) throws IllegalAccessException {
		List<Country> moList = bundle.getParcelableArrayList("list");
		return moList;
	}

	/**
	 * updateInDatabase and deleteFromDatabase match rows on this key.
	 */
	@PrimaryKey
	@FieldName("countryId")
	public String countryId;

	@FieldName("countryCode")
	public String countryCode;

	@FieldName("adminDesc")
	public String adminDesc;

	/**
	 * Each string arrives as a 4-byte length followed by that many bytes, and a length of -1 means
	 * null, mirroring writeToStream. Bytes are decoded with the platform default charset, so both
	 * ends must share it. Example: countryCode "FR" arrives as length 2 then two bytes, while an
	 * empty string arrives as length 0 and becomes "".
	 */
	@Override
	public void readFromStream(InputStream is) throws Exception {
		ByteBuffer buffer;
		byte[] byteData;
		buffer = getByteBuffer(4); readStreamFully(is, buffer.array(), 0, 4); 
		int countryId_nullable = buffer.getInt();
		if (countryId_nullable != -1) {
			byteData = new byte[countryId_nullable]; readStreamFully(is, byteData, 0, byteData.length); countryId = new String(byteData);
		} else {
			countryId = null;
		}
		buffer = getByteBuffer(4); readStreamFully(is, buffer.array(), 0, 4); 
		int countryCode_nullable = buffer.getInt();
		if (countryCode_nullable != -1) {
			byteData = new byte[countryCode_nullable]; readStreamFully(is, byteData, 0, byteData.length); countryCode = new String(byteData);
		} else {
			countryCode = null;
		}
		buffer = getByteBuffer(4); readStreamFully(is, buffer.array(), 0, 4); 
		int adminDesc_nullable = buffer.getInt();
		if (adminDesc_nullable != -1) {
			byteData = new byte[adminDesc_nullable]; readStreamFully(is, byteData, 0, byteData.length); adminDesc = new String(byteData);
		} else {
			adminDesc = null;
		}
	}

	/**
	 * InputStream.read may return fewer bytes than asked, so this loops until len bytes have
	 * arrived. A -1 result before that means the stream ended mid-field and raises EOFException.
	 * With len 0 it returns without reading.
	 */
	private static void readStreamFully(InputStream is, byte[] b, int off, int len) throws IOException {
		while (len > 0) {
			int n = is.read(b, off, len);
			if (n < 0) {
				throw new EOFException();
			}
			off += n;
			len -= n;
		}
	}

	/**
	 * Writes each field as its encoded byte length and then the bytes, or just -1 for null. The
	 * length counts bytes, not characters, so a multi-byte character adds more than one.
	 */
	@Override
	public void writeToStream(OutputStream os) throws Exception {
		ByteBuffer buffer;
		byte[] byteData;
		int stringSize;
		if (countryId != null) {
			byteData = countryId.getBytes(); stringSize = byteData.length; buffer = getByteBuffer(4); buffer.putInt(stringSize); writeBuffer(os,buffer);os.write(byteData);
		} else {
			buffer = getByteBuffer(4); buffer.putInt(-1); writeBuffer(os,buffer);
		}
		if (countryCode != null) {
			byteData = countryCode.getBytes(); stringSize = byteData.length; buffer = getByteBuffer(4); buffer.putInt(stringSize); writeBuffer(os,buffer);os.write(byteData);
		} else {
			buffer = getByteBuffer(4); buffer.putInt(-1); writeBuffer(os,buffer);
		}
		if (adminDesc != null) {
			byteData = adminDesc.getBytes(); stringSize = byteData.length; buffer = getByteBuffer(4); buffer.putInt(stringSize); writeBuffer(os,buffer);os.write(byteData);
		} else {
			buffer = getByteBuffer(4); buffer.putInt(-1); writeBuffer(os,buffer);
		}
	}

	/**
	 * Keys match the column names in getFieldNames and readFromCursor; null fields become SQL
	 * NULL.
	 */
	public void writeContentValues(ContentValues cv) throws IllegalAccessException, ManagedObjectTypeException {

		cv.put("countryId", countryId);
		cv.put("countryCode", countryCode);
		cv.put("adminDesc", adminDesc);
	}

	/**
	 * CONFLICT_REPLACE makes this an upsert: a row that clashes on a unique or primary key is
	 * removed and this one is inserted in its place.
	 */
	public void insertIntoDatabase(SQLiteDatabase db) throws Exception  {
		ContentValues cv = new ContentValues();
		writeContentValues(cv);
		String tableName = getTableName();
 		db.insertWithOnConflict(tableName, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * Updates the row whose countryId equals this object's. When no row matches and
	 * insertIfNotExists is true, it falls back to insertIntoDatabase, so the row exists
	 * afterwards.
	 */
	public void updateInDatabase(SQLiteDatabase db, boolean insertIfNotExists, boolean doDeep) throws Exception  {
		ContentValues cv = new ContentValues();
		writeContentValues(cv);
		String tableName = getTableName();
		String where = "countryId = ?";
		String [] whereArgs = { countryId };
		int rowsUpdated = db.update(tableName, cv, where, whereArgs);
		if (rowsUpdated == 0 && insertIfNotExists) {
			insertIntoDatabase(db);
		}
	}

	/**
	 * where is passed with no bound arguments, so it must be complete SQL text, or null to read
	 * the whole table. A new instance is created after each add so list entries don't share one
	 * object. The finally block closes the cursor even when a row read throws.
	 */
	public static List<Country> readListFromDatabase( SQLiteDatabase db, String where, boolean deletedToo) throws Exception {
		Country mo = new Country();
		List<Country>moList = new ArrayList<Country>();
		String tableName = mo.getTableName();
		String [] fieldNames = mo.getFieldNames(false);
		Cursor cursor = db.query(tableName, fieldNames, where, null, null, null, null, null);
		try {
			// On an empty result moveToFirst leaves the cursor after the last row, so the loop
			// body never runs and an empty list comes back.
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				mo.readFromCursor(cursor,db,deletedToo);
				moList.add(mo);
				mo = new Country();
				cursor.moveToNext();
			}
		}
		finally {
			cursor.close();
		}
		return moList;
	}

	/**
	 * Runs caller-supplied SQL with bound selectArgs; the result columns must be named like the
	 * fields for the row reader to find them.
	 */
	public static List<Country> selectListFromDatabase( SQLiteDatabase db, String select, String [] selectArgs, boolean deletedToo) throws Exception {
		Country mo = new Country();
		List<Country>moList = new ArrayList<Country>();
		mo.getTableName();
		mo.getFieldNames(false);
		Cursor cursor = db.rawQuery(select, selectArgs);
		try {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				mo.readFromCursor(cursor,db,deletedToo);
				moList.add(mo);
				mo = new Country();
				cursor.moveToNext();
			}
		}
		finally {
			cursor.close();
		}
		return moList;
	}

	public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException {
		String tableName = getTableName();
		String where = "countryId = ?";
		String [] whereArgs = { countryId };
		// Returns true only when exactly one row was removed, so zero matches gives false.
		int rowsDeleted = db.delete(tableName, where, whereArgs);
		return rowsDeleted == 1;
	}

	public String[] getFieldNames(boolean deep) {
		String [] fieldNames = { "countryId", "countryCode", "adminDesc" };
		return fieldNames;
	}

	/**
	 * Columns are looked up by name, so their position in the query doesn't matter. A missing
	 * column gives index -1, and getString then fails.
	 */
	public void readFromCursor(Cursor c) throws ManagedObjectTypeException  {
		countryId = c.getString(c.getColumnIndex("countryId"));
		countryCode = c.getString(c.getColumnIndex("countryCode"));
		adminDesc = c.getString(c.getColumnIndex("adminDesc"));
	}

	/**
	 * Null fields are left out of the object entirely, so readFromJson on the result leaves those
	 * fields at the target's current value, which is null for a new Country.
	 */
	@Override
	public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException {
		writer.beginObject();

		if (countryId != null) {
			writer.name("countryId");
			writer.value(countryId);
		}

		if (countryCode != null) {
			writer.name("countryCode");
			writer.value(countryCode);
		}

		if (adminDesc != null) {
			writer.name("adminDesc");
			writer.value(adminDesc);
		}


		writer.endObject();
	}

	@Override
	public boolean readFromJson(JsonParser parser, boolean readObjectBegin) throws ParseException, ManagedObjectTypeException, IOException {
		JsonToken token;
		String field;
		int levelObject = (readObjectBegin)?1:0;
		int levelArray = 0;
		boolean first = true;
		do {
			token = parser.nextToken();
			// A JSON null in place of the object returns false and leaves all fields unchanged.
			if (first && token == JsonToken.VALUE_NULL) {	
				return false;
			}
			first = false;
			if (token == JsonToken.FIELD_NAME && levelObject == 1 && levelArray == 0) {
				field = parser.getText();
				if (field.equals("countryId")) {
    				parser.nextToken();
					// getText takes the value's text whatever its JSON type; a JSON null gives null.
					countryId = parser.getCurrentToken() == JsonToken.VALUE_NULL ? null : parser.getText();
				} else
				if (field.equals("countryCode")) {
    				parser.nextToken();
					countryCode = parser.getCurrentToken() == JsonToken.VALUE_NULL ? null : parser.getText();
				} else
				if (field.equals("adminDesc")) {
    				parser.nextToken();
					adminDesc = parser.getCurrentToken() == JsonToken.VALUE_NULL ? null : parser.getText();
				} 
			} else
			if (token == JsonToken.START_OBJECT) {
				levelObject++;
			} else 
			if (token == JsonToken.END_OBJECT) {
				levelObject--;
			} else
			if (token == JsonToken.START_ARRAY) {
				levelArray++;
			} else 
			if (token == JsonToken.END_ARRAY) {
				levelArray--;
			}			
		} while (!((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) && levelObject == 0 && levelArray == 0));
		return true;
	}

	/**
	 * Skips the opening "[" and reads one Country per "{"; each readFromJson call consumes tokens
	 * through that object's "}". It stops at "]", leaving the parser on the array's close, or at a
	 * JSON null, which yields an empty list.
	 */
	static public List<Country> readArrayFromJson(JsonParser parser) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
		JsonToken token;
		List <Country> moList = new ArrayList<Country>();
		do {
			token = parser.nextToken();
			if (token == JsonToken.START_OBJECT) {
				Country mo = new Country();
				mo.readFromJson(parser, true);
				moList.add(mo);
			}
		}
		while ( token != JsonToken.VALUE_NULL && token != JsonToken.END_ARRAY);
		return moList;
	}
}
