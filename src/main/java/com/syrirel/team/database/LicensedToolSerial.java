/*
 * Maps one record of three nullable strings, keyed by subscriptionId, between an SQLite table,
 * Android parcels and intent bundles, a length-prefixed binary stream, and JSON. Each format has a
 * writer and a reader that must handle the fields in the same order: serialNum, objectStatusId,
 * subscriptionId. Database writes go through writeContentValues, and reads go through
 * readFromCursor, which looks up columns by name. Update, delete and the insert guard match rows
 * on subscriptionId, while one lookup matches on serialNum. getTableName, getByteBuffer and
 * writeBuffer are inherited from ManagedObject.
 */
package com.syrirel.team.database;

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

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class LicensedToolSerial extends ManagedObject {

    @FieldName("serialNum") public String serialNum;
    @FieldName("objectStatusId") public String objectStatusId;
    /**
     * Primary key and the only column that update, delete and the insert guard match on; a null
     * value makes insertIntoDatabase write nothing.
     */
    @PrimaryKey @FieldName("subscriptionId") public String subscriptionId;

    /**
     * Fills the fields from the cursor's current row, so the caller must have positioned the
     * cursor on a row first.
     */
    public LicensedToolSerial(Cursor cursor) throws ManagedObjectTypeException  {
        this.readFromCursor(cursor);
    }

    public LicensedToolSerial(Parcel in) {
        this.readFromParcel(in);
    }

    public LicensedToolSerial() {
    }

    /**
     * Android rebuilds instances from a parcel through this creator, which delegates to the Parcel
     * constructor and so to readFromParcel.
     */
    public static final Parcelable.Creator<LicensedToolSerial> CREATOR = new Parcelable.Creator<LicensedToolSerial>() {
        public LicensedToolSerial createFromParcel(Parcel in) {
            return new LicensedToolSerial(in);
        }
        public LicensedToolSerial[] newArray(int size) {
            return new LicensedToolSerial[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.serialNum != null ? this.serialNum : null);
        dest.writeString(this.objectStatusId != null ? this.objectStatusId : null);
        dest.writeString(this.subscriptionId != null ? this.subscriptionId : null);
    }
    
    /**
     * Expects the intent to hold a Bundle under key, with the object stored under the fixed name
     * "data"; getListExtra uses "list" for the same layout.
     */
    public static LicensedToolSerial getExtra(Intent data, String key) {
        Bundle extras = data.getBundleExtra(key);
        return extras.getParcelable("data");
    }
    public static ArrayList<LicensedToolSerial> getListExtra(Intent data, String key) {
        Bundle extras = data.getBundleExtra(key);
        return extras.getParcelableArrayList("list");
    }
    public void readFromParcel(Parcel in) {
        this.serialNum = in.readString();
        this.objectStatusId = in.readString();
        this.subscriptionId = in.readString();
    }

    /**
     * Uses the same fixed keys as getExtra and getListExtra, but takes a Bundle that has already
     * been pulled out of the intent.
     */
    public static LicensedToolSerial staticReadFromBundle(Bundle extras) throws IllegalAccessException {
        return extras.getParcelable("data");
    }
    public static List<LicensedToolSerial> readListFromBundle(Bundle extras) throws IllegalAccessException {
        return extras.getParcelableArrayList("list");
    }

    /**
     * Reads each field as a 4-byte length followed by that many bytes, in the order writeToStream
     * writes them. A length of -1 restores null and a length of 0 yields an empty string, so null
     * and empty stay distinct.
     */
    public void readFromStream(InputStream in) throws Exception {
        {
            ByteBuffer buf = getByteBuffer(4);
            byte[] bytes = buf.array();
            // readFully blocks until all 4 bytes arrive or throws at end of stream, so a truncated
            // record fails instead of yielding a partial length.
            new DataInputStream(in).readFully(bytes, 0, 4);
            int valueLength = buf.getInt();
            if ( valueLength != -1 ) {
                byte[] valueBytes = new byte[valueLength];
                new DataInputStream(in).readFully(valueBytes);
                // Decodes with the platform default charset, which matches the getBytes() call in
                // writeToStream.
                this.serialNum = new String(valueBytes);
            } else {
                this.serialNum = null;
            }
        }
        {
            ByteBuffer buf = getByteBuffer(4);
            byte[] bytes = buf.array();
            new DataInputStream(in).readFully(bytes, 0, 4);
            int valueLength = buf.getInt();
            if ( valueLength != -1 ) {
                byte[] valueBytes = new byte[valueLength];
                new DataInputStream(in).readFully(valueBytes);
                this.objectStatusId = new String(valueBytes);
            } else {
                this.objectStatusId = null;
            }
        }
        {
            ByteBuffer buf = getByteBuffer(4);
            byte[] bytes = buf.array();
            new DataInputStream(in).readFully(bytes, 0, 4);
            int valueLength = buf.getInt();
            if ( valueLength != -1 ) {
                byte[] valueBytes = new byte[valueLength];
                new DataInputStream(in).readFully(valueBytes);
                this.subscriptionId = new String(valueBytes);
            } else {
                this.subscriptionId = null;
            }
        }
    }
    
    /**
     * Example: a serialNum of "AB" writes the length 2 and then two bytes, 6 bytes in all, while a
     * null field writes only the length -1, 4 bytes; readFromStream relies on exactly this layout.
     */
    public void writeToStream(OutputStream out) throws Exception {
        
        if ( this.serialNum != null ) {
            byte[] valueBytes = this.serialNum.getBytes();
            int valueLength = valueBytes.length;
            
            ByteBuffer buf = getByteBuffer(4);
            buf.putInt(valueLength);
            writeBuffer(out,buf);
            out.write(valueBytes);
        } else {
            ByteBuffer buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(out,buf);
        }
        if ( this.objectStatusId != null ) {
            byte[] valueBytes = this.objectStatusId.getBytes();
            int valueLength = valueBytes.length;
            
            ByteBuffer buf = getByteBuffer(4);
            buf.putInt(valueLength);
            writeBuffer(out,buf);
            out.write(valueBytes);
        } else {
            ByteBuffer buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(out,buf);
        }
        if ( this.subscriptionId != null ) {
            byte[] valueBytes = this.subscriptionId.getBytes();
            int valueLength = valueBytes.length;
            
            ByteBuffer buf = getByteBuffer(4);
            buf.putInt(valueLength);
            writeBuffer(out,buf);
            out.write(valueBytes);
        } else {
            ByteBuffer buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(out,buf);
        }
    }

	/**
	 * Null fields are put as null values, so an update also clears those columns rather than
	 * leaving them unchanged.
	 */
	public void writeContentValues(ContentValues values) throws IllegalAccessException, ManagedObjectTypeException {
        values.put("serialNum", this.serialNum);
        values.put("objectStatusId", this.objectStatusId);
        values.put("subscriptionId", this.subscriptionId);
	}

	/**
	 * CONFLICT_REPLACE replaces any existing row that clashes on a unique key, so inserting an
	 * already stored subscriptionId overwrites that row.
	 */
	public void insertIntoDatabase(SQLiteDatabase db) throws Exception {
		ContentValues values = new ContentValues();
		writeContentValues(values);
		String tableName = getTableName();
		// A record without a key is skipped, and nothing tells the caller that no insert happened.
		if ( this.subscriptionId != null )
			db.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * Updates the row whose subscriptionId matches. When no row matched and refresh is true, it
	 * falls back to insertIntoDatabase, which gives an upsert; with refresh false a missing row
	 * stays missing.
	 */
	public void updateInDatabase(SQLiteDatabase db, boolean refresh, boolean wipeIncomingOnConflict) throws Exception {
		ContentValues values = new ContentValues();
		writeContentValues(values);
		String tableName = getTableName();
		int rowsAffected = db.update(tableName, values, "subscriptionId = ?", new String[] { this.subscriptionId });
		if ( rowsAffected == 0 && refresh )
			insertIntoDatabase(db);
	}

	/**
	 * Looks up by serialNum instead of the key and loads no children. Every matching row is read
	 * into the same object, so the last row wins; with no match, the returned object has all
	 * fields null rather than being null itself.
	 */
	public static LicensedToolSerial readFromDatabase(SQLiteDatabase db, String serialNum) throws Exception {
		LicensedToolSerial object = new LicensedToolSerial();
		String tableName = object.getTableName();
		String[] fields = object.getFieldNames(false);
		Cursor cursor = db.query(
			tableName,
			fields,
			"serialNum = ?",
			new String[] { serialNum }, null, null, null, null
		);
		try {
			cursor.moveToFirst();
			while ( !cursor.isAfterLast() ) {
				object.readFromCursor(cursor, db, false);
				cursor.moveToNext();
			}
		} finally {
			cursor.close();
		}
		return object;
	}
	/**
	 * Runs the same loop as the serialNum lookup but matches on subscriptionId, and passes
	 * loadChildren through to readFromCursor.
	 */
	public static LicensedToolSerial readFromDatabase(SQLiteDatabase db, String subscriptionId, boolean loadChildren) throws Exception {
		LicensedToolSerial object = new LicensedToolSerial();
		String tableName = object.getTableName();
		String[] fields = object.getFieldNames(false); 
		Cursor cursor = db.query(
			tableName,
			fields,
			"subscriptionId = ?",
			new String[] { subscriptionId }, null, null, null, null
		);
		try {
			cursor.moveToFirst();
			while ( !cursor.isAfterLast() ) {
				object.readFromCursor(cursor, db, loadChildren);
				cursor.moveToNext();
			}
		} finally {
			cursor.close();
		}
		return object;
	}
	/**
	 * Runs caller-supplied SQL with its parameters; the result must include columns named
	 * serialNum, objectStatusId and subscriptionId, because readFromCursor looks them up by name.
	 */
	public static List<LicensedToolSerial> selectListFromDatabase(SQLiteDatabase db, String sql, String[] parms, boolean loadChildren) throws Exception {
		LicensedToolSerial object = new LicensedToolSerial();
		List<LicensedToolSerial> objects = new ArrayList<LicensedToolSerial>();
		object.getTableName();
		object.getFieldNames(false);
		Cursor cursor = db.rawQuery(sql,parms);
		try {
			cursor.moveToFirst();
			while ( !cursor.isAfterLast() ) {
				object.readFromCursor(cursor, db, loadChildren);
				objects.add(object);
				// A fresh instance per row is needed, since reusing one would make every list
				// entry the same object holding the last row.
				object = new LicensedToolSerial();
				cursor.moveToNext();
			}
		} finally {
			cursor.close();
		}
		return objects;
	}

	/**
	 * Returns true only when exactly one row was removed; zero rows, for example when no row has
	 * this subscriptionId, gives false.
	 */
	public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException {
		int rowsAffected = db.delete(getTableName(), "subscriptionId = ?", new String[] { this.subscriptionId });
		return rowsAffected == 1;
	}

	/**
	 * Serves as the query projection in both readFromDatabase methods, so it must name every
	 * column that readFromCursor reads.
	 */
	public String[] getFieldNames(boolean requestChildren) {
		return new String[] { "serialNum","objectStatusId","subscriptionId" };
	}

	public void readFromCursor(Cursor cursor)
			throws ManagedObjectTypeException {
		// Looking columns up by name keeps this independent of the column order in the projection
		// or SQL.
		this.serialNum = cursor.getString(cursor.getColumnIndex("serialNum"));
		this.objectStatusId = cursor.getString(cursor.getColumnIndex("objectStatusId"));
		this.subscriptionId = cursor.getString(cursor.getColumnIndex("subscriptionId"));
	}

	/**
	 * Null fields are left out entirely rather than written as JSON null, and readFromJson then
	 * leaves those fields at their current value.
	 */
	public void writeJson(JsonWriter out) throws IllegalAccessException, IOException, ManagedObjectTypeException {
		out.beginObject();
		if ( this.serialNum != null ) {
			out.name("serialNum");
			out.value(this.serialNum);
		}
		if ( this.objectStatusId != null ) {
			out.name("objectStatusId");
			out.value(this.objectStatusId);
		}
		if ( this.subscriptionId != null ) {
			out.name("subscriptionId");
			out.value(this.subscriptionId);
		}
		out.endObject();
	}

	/**
	 * Walks tokens while tracking object depth in level and array depth in arrayLevel, and assigns
	 * a field only when its name appears directly in the top object (level 1, outside arrays), so
	 * same-named keys in nested objects are ignored. With inObject true the caller has already
	 * consumed START_OBJECT, so counting starts at 1. Returns false when the very first token is
	 * JSON null, and true once the top object closes and both depths are back at 0.
	 */
	public boolean readFromJson(JsonParser jp, boolean inObject) throws ParseException, ManagedObjectTypeException, IOException {
		int level = inObject ? 1 : 0;
		int arrayLevel = 0;
		boolean first = true;
		
		while ( true ) {
			JsonToken token = jp.nextToken();
			if ( first ) {
				if ( token == JsonToken.VALUE_NULL ) {
					return false;
				}
			}
			String text;
			if ( token == JsonToken.FIELD_NAME && level == 1 && arrayLevel == 0) {
				text = jp.getText();
				switch(text) {

			        case "serialNum":
			    		// Advances to the value token so that getText returns the value instead of
			    		// the field name; the end check below then sees this value token, which
			    		// cannot end the loop.
			    		token = jp.nextToken();
			        	this.serialNum = jp.getText();
				break;

			        case "objectStatusId":
			    		token = jp.nextToken();
			        	this.objectStatusId = jp.getText();
				break;

			        case "subscriptionId":
			    		token = jp.nextToken();
			        	this.subscriptionId = jp.getText();
				break;

				}
			}
			else if ( token == JsonToken.START_OBJECT ) {
				level++;
			}
			else if ( token == JsonToken.END_OBJECT ) {
				level--;
			}
			else if ( token == JsonToken.START_ARRAY ) {
				arrayLevel++;
			}
			else if ( token == JsonToken.END_ARRAY) {
				arrayLevel--;
			}
			// Example with inObject true on {"serialNum":"A1","x":{"serialNum":"B"}}: serialNum
			// becomes A1 at level 1, the nested object raises level to 2 so its key is skipped,
			// its END_OBJECT drops level to 1, and the final END_OBJECT drops it to 0 and returns
			// true.
			if ( token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY ) {
				if ( level == 0 && arrayLevel == 0 )
					return true;	
			}
			first = false;
		}
	}

	/**
	 * START_ARRAY matches neither branch and is passed over. Each START_OBJECT is handed to
	 * readFromJson with inObject true, which consumes that object through its END_OBJECT. A null
	 * token in place of an element or of the array ends the list, as does the closing END_ARRAY.
	 */
	public static List<LicensedToolSerial> readArrayFromJson(JsonParser jp) throws ManagedObjectTypeException, IOException, ParseException {
		List<LicensedToolSerial> serialnumbers = new ArrayList<LicensedToolSerial>();
		while (true) {
			JsonToken token = jp.nextToken();
			if ( token == JsonToken.START_OBJECT ) {
				LicensedToolSerial i = new LicensedToolSerial();
				i.readFromJson(jp, true);
				serialnumbers.add(i);
			}
			if ( token == JsonToken.VALUE_NULL || token == JsonToken.END_ARRAY )
				break;
		}
		return serialnumbers;
	}

	/**
	 * Creates an instance by reflection through the public no-argument constructor, so that
	 * constructor must remain; on failure it prints the stack trace and returns null.
	 */
	public LicensedToolSerial newObject() {
		try {
			return this.getClass().newInstance();
		} catch ( Exception e ) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Called by the database readers for each row, and maps columns by name in the same way as the
	 * one-argument version.
	 */
	public void readFromCursor(Cursor cursor, SQLiteDatabase db, boolean loadChildren) throws Exception {
		this.serialNum = cursor.getString(cursor.getColumnIndex("serialNum"));
		this.objectStatusId = cursor.getString(cursor.getColumnIndex("objectStatusId"));
		this.subscriptionId = cursor.getString(cursor.getColumnIndex("subscriptionId"));
	}

	/**
	 * Deletes every row of the table named by the literal "LicensedToolSerial", independent of
	 * getTableName, and leaves the table itself in place.
	 */
	static void deleteData(SQLiteDatabase db) {
		db.execSQL("DELETE FROM " + "LicensedToolSerial");
	}


}
