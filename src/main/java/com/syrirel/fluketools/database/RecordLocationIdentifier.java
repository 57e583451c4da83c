/*
 * Stores one three-part record location (locationA, locationB, locationC) linked to a parent test
 * result record, and moves it between memory and four forms: an Android Parcel, a custom binary
 * stream, SQLite rows, and JSON (written with Android's JsonWriter and read with a Jackson
 * JsonParser). An instance built from a device location or a record ID gets a random UUID as
 * recordLocationID and a creation timestamp, and that ID is the key for update and delete. The
 * testResultRecordID links the row to its parent: insert and update overwrite it with the ID
 * passed in, and the parent-based readers select rows by it. The Parcel pair and the stream pair
 * each write and read fields in the same fixed order (locationA, locationB, locationC,
 * recordLocationID, createdDate, testResultRecordID), so a change to one writer must be matched in
 * its reader.
 */
package com.syrirel.fluketools.database;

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
import com.syrirel.deviceService.Fluke166x.FlukeMFTRecordLocation;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.LocalOnly;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.util.TimeUtil;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class RecordLocationIdentifier extends ManagedObject {
    /**
     * First of the three location coordinates copied from a FlukeMFTRecordLocation; it stays 0
     * when the object is built from a record ID alone or left unset.
     */
    @FieldName("locationA")
	public int locationA;

    @FieldName("locationB")
	public int locationB;

    @FieldName("locationC")
	public int locationC;

    /**
     * Row key: update and delete match on this column, and both ID-taking constructors fill it
     * with a random UUID string of 36 characters.
     */
    @FieldName("recordLocationID")
    @PrimaryKey
	public String recordLocationID;

    /**
     * Creation time in milliseconds from TimeUtil.getGMTTimeInMillis; writeJson leaves it out when
     * it is 0.
     */
    @FieldName("createdDate")
	public long createdDate;

    /**
     * ID of the owning test result record; the parent-based readers select rows by it, and
     * writeJson never emits it, though readFromJson and the Parcel, stream and database forms
     * carry it.
     */
    @FieldName("testResultRecordID")
    @LocalOnly
	public String testResultRecordID;
	
	private static final String TAG = "RecordLocationIdentifier";

    /**
     * Leaves every field at its default (0 or null); the database, stream and JSON readers and
     * newObject start from this and fill the fields afterwards.
     */
    public RecordLocationIdentifier() {
        super();
    }

    /**
     * Used by CREATOR to rebuild an instance from a Parcel written by writeToParcel.
     */
    public RecordLocationIdentifier(Parcel source) {
        super();
        readFromParcel(source);
    }
	
	/**
	 * Builds a new row for a device location: copies its three coordinates, links it to recordID,
	 * and assigns a fresh random ID and the current timestamp.
	 */
	public RecordLocationIdentifier(FlukeMFTRecordLocation location, String recordID)
	{
		super();
		this.testResultRecordID = recordID;
		this.recordLocationID = UUID.randomUUID().toString();
		this.createdDate = TimeUtil.getGMTTimeInMillis();
		this.locationA = location.getLocationA();
		this.locationB = location.getLocationB();
		this.locationC = location.getLocationC();
	}
	
	/**
	 * Same as the location constructor but with all three coordinates set to 0, for a record that
	 * has no device location.
	 */
	public RecordLocationIdentifier(String recordID) {
		super();
		this.testResultRecordID = recordID;
		this.recordLocationID = UUID.randomUUID().toString();
		this.createdDate = TimeUtil.getGMTTimeInMillis();
		this.locationA = 0;
		this.locationB = 0;
		this.locationC = 0;
	}	
	
    /**
     * Order here must match readFromParcel exactly: three ints, the ID string, the long timestamp,
     * then the record ID string. A Parcel has no field names, so a mismatch makes reads land in
     * the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.locationA);
        dest.writeInt(this.locationB);
        dest.writeInt(this.locationC);
        dest.writeString(this.recordLocationID);
        dest.writeLong(this.createdDate);
        dest.writeString(this.testResultRecordID);
    }

    /**
     * Expects the intent to hold a Bundle under key with the object stored under "data";
     * getBundleExtra returns null when the key is absent, and the lookup then throws a
     * NullPointerException.
     */
    public static RecordLocationIdentifier getExtra(Intent intent, String key) {
        Bundle temp = intent.getBundleExtra(key);
        return temp.getParcelable("data");
    }

    /**
     * List counterpart of getExtra: the Bundle under key must hold the list under "list".
     */
    public static ArrayList<RecordLocationIdentifier> getListExtra(Intent intent, String key) {
        Bundle temp = intent.getBundleExtra(key);
        return temp.getParcelableArrayList("list");
    }

    @Override
    public void readFromParcel(Parcel source) {
        this.locationA = source.readInt();
        this.locationB = source.readInt();
        this.locationC = source.readInt();
        this.recordLocationID = source.readString();
        this.createdDate = source.readLong();
        this.testResultRecordID = source.readString();
    }

    /**
     * Reads the same "data" entry that getExtra reads, from a Bundle already in hand.
     */
    public static RecordLocationIdentifier staticReadFromBundle(Bundle b) throws IllegalAccessException {
        return (RecordLocationIdentifier) b.getParcelable("data");
    }

    public static List<RecordLocationIdentifier> readListFromBundle(Bundle b) throws IllegalAccessException {
        return b.getParcelableArrayList("list");
    }

    /**
     * Reads the layout written by writeToStream, in the same order: three 4-byte ints, a
     * length-prefixed recordLocationID, an 8-byte createdDate and a length-prefixed
     * testResultRecordID. readFully blocks until all requested bytes arrive and throws
     * EOFException if the stream ends first.
     */
    @Override
    public void readFromStream(InputStream is) throws Exception {
        DataInputStream dis = new DataInputStream(is);
        // readFully fills the backing array without moving the buffer's position, so getInt reads
        // from 0. A fresh buffer per field is needed because getInt leaves the position at 4.
        ByteBuffer buffer = getByteBuffer(Integer.SIZE / 8);
        dis.readFully(buffer.array(), 0, Integer.SIZE / 8);
        this.locationA = buffer.getInt();
        buffer = getByteBuffer(Integer.SIZE / 8);
        dis.readFully(buffer.array(), 0, Integer.SIZE / 8);
        this.locationB = buffer.getInt();
        buffer = getByteBuffer(Integer.SIZE / 8);
        dis.readFully(buffer.array(), 0, Integer.SIZE / 8);
        this.locationC = buffer.getInt();
        buffer = getByteBuffer(Integer.SIZE / 8);
        dis.readFully(buffer.array(), 0, Integer.SIZE / 8);
        int len = buffer.getInt();
        // A length of -1 marks a null string; any other value is the byte count that follows,
        // decoded with the platform default charset.
        if (len != -1) {
            byte[] bytes = new byte[len];
            dis.readFully(bytes);
            this.recordLocationID = new String(bytes);
        }
        else {
            this.recordLocationID = null;
        }
        // createdDate is the only 8-byte field in the layout.
        buffer = getByteBuffer(Long.SIZE / 8);
        dis.readFully(buffer.array(), 0, Long.SIZE / 8);
        this.createdDate = buffer.getLong();
        buffer = getByteBuffer(Integer.SIZE / 8);
        dis.readFully(buffer.array(), 0, Integer.SIZE / 8);
        len = buffer.getInt();
        if (len != -1) {
            byte[] bytes = new byte[len];
            dis.readFully(bytes);
            this.testResultRecordID = new String(bytes);
        }
        else {
            this.testResultRecordID = null;
        }
    }

    /**
     * For a 36-byte ID and a record ID of n bytes, the output is 4+4+4 coordinate bytes, 4+36 for
     * the ID, 8 for the date and 4+n for the record ID, which is 64+n bytes in all.
     */
    @Override
    public void writeToStream(OutputStream os) throws Exception {
        ByteBuffer buffer = getByteBuffer(Integer.SIZE / 8);
        buffer.putInt(this.locationA);
        writeBuffer(os, buffer);
        buffer = getByteBuffer(Integer.SIZE / 8);
        buffer.putInt(this.locationB);
        writeBuffer(os, buffer);
        buffer = getByteBuffer(Integer.SIZE / 8);
        buffer.putInt(this.locationC);
        writeBuffer(os, buffer);
        // Null is written as a lone length of -1 with no bytes after it, and readFromStream turns
        // that back into null; an empty string writes length 0 instead.
        if (this.recordLocationID != null) {
            byte[] bytes = this.recordLocationID.getBytes();
            int len = bytes.length;
            buffer = getByteBuffer(Integer.SIZE / 8);
            buffer.putInt(len);
            writeBuffer(os, buffer);
            os.write(bytes);
        }
        else {
            buffer = getByteBuffer(Integer.SIZE / 8);
            buffer.putInt(-1);
            writeBuffer(os, buffer);
        }
        buffer = getByteBuffer(Long.SIZE / 8);
        buffer.putLong(this.createdDate);
        writeBuffer(os, buffer);
        if (this.testResultRecordID != null) {
            byte[] bytes = this.testResultRecordID.getBytes();
            int len = bytes.length;
            buffer = getByteBuffer(Integer.SIZE / 8);
            buffer.putInt(len);
            writeBuffer(os, buffer);
            os.write(bytes);
        }
        else {
            buffer = getByteBuffer(Integer.SIZE / 8);
            buffer.putInt(-1);
            writeBuffer(os, buffer);
        }
    }

    /**
     * Keys are the column names from getFieldNames; a null ID is stored as SQL NULL.
     */
    @Override
    public void writeContentValues(ContentValues values)
            throws IllegalAccessException, ManagedObjectTypeException {
        values.put("locationA", this.locationA);
        values.put("locationB", this.locationB);
        values.put("locationC", this.locationC);
        values.put("recordLocationID", this.recordLocationID);
        values.put("createdDate", this.createdDate);
        values.put("testResultRecordID", this.testResultRecordID);
    }
	
    /**
     * Sets the parent link before building the values so the row carries recordID.
     * CONFLICT_REPLACE replaces an existing row that clashes on a unique or primary-key column
     * instead of failing.
     */
    public void insertIntoDatabase(SQLiteDatabase db, String recordID)
            throws Exception {
        this.testResultRecordID = recordID;
        ContentValues values = new ContentValues();
        writeContentValues(values);
        db.insertWithOnConflict(getTableName(), null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Points the object at recordID, then updates the row whose recordLocationID matches. When no
     * row matched and append is true, it falls back to insertIntoDatabase(db), so an
     * update-or-insert needs append set.
     */
    public void updateInDatabase(SQLiteDatabase db, boolean append, boolean withPrimaryKeys, String recordID)
            throws Exception {
        this.testResultRecordID = recordID;
        ContentValues values = new ContentValues();
        writeContentValues(values);
        int count = db.update(getTableName(), values, "recordLocationID = ?", new String[]{this.recordLocationID});
        if (count == 0 && append) {
            insertIntoDatabase(db);
        }
    }

    /**
     * Loads only the first row whose testResultRecordID equals the parent's. It returns false,
     * with fields unchanged, when there is none, and the finally block closes the cursor on both
     * paths.
     */
    public boolean readFromDatabase(SQLiteDatabase db, TestResultRecord parent, boolean force) throws Exception {
        String selectTable = getTableName();
        String[] columns = getFieldNames(false);
        String selection = "testResultRecordID = ?";
        String[] selectionArgs = { parent.testResultRecordID };
        Cursor c = db.query(selectTable, columns, selection, selectionArgs,
                null, null, null, null);
        try {
            c.moveToFirst();
            if (c.isAfterLast()) {
                return false;
            }
            readFromCursor(c, db, force);
        } finally {
            c.close();
        }
        return true;
    }
	
    /**
     * Returns one object per row linked to the parent, or an empty list when none match.
     */
    protected static List<RecordLocationIdentifier> readListFromDatabase(SQLiteDatabase db, TestResultRecord parent, boolean force) throws Exception {
        List<RecordLocationIdentifier> list = new ArrayList<RecordLocationIdentifier>();
        RecordLocationIdentifier newObj = new RecordLocationIdentifier();
        String selectTable = newObj.getTableName();
        String[] columns = newObj.getFieldNames(false);
        String selection = "testResultRecordID = ?";
        String[] selectionArgs = { parent.testResultRecordID };
        Cursor c = db.query(selectTable, columns, selection, selectionArgs,
                null, null, null, null);
        try {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                newObj.readFromCursor(c, db, force);
                list.add(newObj);
                // A new instance is made after each add so list entries are distinct objects; the
                // last spare instance is dropped when the loop ends.
                newObj = new RecordLocationIdentifier();
                c.moveToNext();
            }
        } finally {
            c.close();
        }
        return list;
    }

    /**
     * where is raw SQL with no bound arguments; a null where selects every row of the table.
     */
    public static List<RecordLocationIdentifier> readListFromDatabase(SQLiteDatabase db, String where, boolean force) throws Exception {
        RecordLocationIdentifier newObj = new RecordLocationIdentifier();
        List<RecordLocationIdentifier> list = new ArrayList<RecordLocationIdentifier>();
        String selectTable = newObj.getTableName();
        String[] columns = newObj.getFieldNames(false);
        String selection = where;
        String[] selectionArgs = null;
        Cursor c = db.query(selectTable, columns, selection, selectionArgs,
                null, null, null, null);
        try {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                newObj.readFromCursor(c, db, force);
                list.add(newObj);
                newObj = new RecordLocationIdentifier();
                c.moveToNext();
            }
        } finally {
            c.close();
        }
        return list;
    }

    /**
     * Runs query as full SQL with where supplying its ? arguments. The result must include all six
     * column names because readFromCursor looks them up by name.
     */
    public static List<RecordLocationIdentifier> selectListFromDatabase(SQLiteDatabase db, String query, String[] where, boolean force) throws Exception {
        RecordLocationIdentifier newObj = new RecordLocationIdentifier();
        List<RecordLocationIdentifier> list = new ArrayList<RecordLocationIdentifier>();
        String selectTable = newObj.getTableName();
        String[] columns = newObj.getFieldNames(false);
        String selection = query;
        String[] selectionArgs = where;
        Cursor c = db.rawQuery(selection, selectionArgs);
        try {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                newObj.readFromCursor(c, db, force);
                list.add(newObj);
                newObj = new RecordLocationIdentifier();
                c.moveToNext();
            }
        } finally {
            c.close();
        }
        return list;
    }

    /**
     * Returns true only when exactly one row had this recordLocationID; an object that was never
     * inserted deletes 0 rows and gives false.
     */
    @Override
    public boolean deleteFromDatabase(SQLiteDatabase db)
            throws IllegalAccessException, ManagedObjectTypeException {
        int count = db.delete(getTableName(), "recordLocationID = ?",
                new String[]{this.recordLocationID});
        return count == 1;
    }

    /**
     * Same six columns whether or not forCreateTable is set; the readers use this list as the
     * query projection.
     */
    @Override
    public String[] getFieldNames(boolean forCreateTable) {
        return new String[]{"locationA", "locationB", "locationC", "recordLocationID", "createdDate", "testResultRecordID"};
    }

    /**
     * Reads each column by name, so the order of columns in the query does not matter.
     */
    @Override
    public void readFromCursor(Cursor c) throws ManagedObjectTypeException {
        this.locationA = c.getInt(c.getColumnIndex("locationA"));
        this.locationB = c.getInt(c.getColumnIndex("locationB"));
        this.locationC = c.getInt(c.getColumnIndex("locationC"));
        this.recordLocationID = c.getString(c.getColumnIndex("recordLocationID"));
        this.createdDate = c.getLong(c.getColumnIndex("createdDate"));
        this.testResultRecordID = c.getString(c.getColumnIndex("testResultRecordID"));
    }

    /**
     * Emits the three coordinates always, recordLocationID only when non-null and createdDate only
     * when non-zero. testResultRecordID is never written, so a JSON round trip loses the parent
     * link.
     */
    @Override
    public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException,
            ManagedObjectTypeException {
        writer.beginObject();
        writer.name("locationA");
        writer.value(this.locationA);
        writer.name("locationB");
        writer.value(this.locationB);
        writer.name("locationC");
        writer.value(this.locationC);
        if (this.recordLocationID != null) {
            writer.name("recordLocationID");
            writer.value(this.recordLocationID);
        }
        if (this.createdDate != 0) {
            writer.name("createdDate");
            writer.value(this.createdDate);
        }
        writer.endObject();
    }

    /**
     * Walks tokens while tracking object and array depth, and assigns a field only when its name
     * sits directly in the top object (depth 1, no open array); nested values are skipped by
     * counting. With readFirstToken true the caller has already consumed the opening brace, so
     * depth starts at 1. A null as the very first token returns false and leaves fields unchanged.
     */
    @Override
    public boolean readFromJson(JsonParser p, boolean readFirstToken)
            throws ParseException, ManagedObjectTypeException, IOException {
        JsonToken token;
        boolean firstLoop = true;
        int depth = readFirstToken ? 1 : 0;
        int arrayDepth = 0;
        while (true) {
            token = p.nextToken();
            if (firstLoop && token == JsonToken.VALUE_NULL) {
                return false;
            }
            firstLoop = false;
            if (token == JsonToken.FIELD_NAME && depth == 1
                    && arrayDepth == 0) {
                String fieldName = p.getText();
                // Unknown names match no case; a scalar value after one is passed over as an
                // ordinary token, and an object or array value is skipped by the depth counters.
                switch (fieldName) {
                    case "locationA":
                        token = p.nextToken();
                        this.locationA = p.getIntValue();
                        break;
                    case "locationB":
                        token = p.nextToken();
                        this.locationB = p.getIntValue();
                        break;
                    case "locationC":
                        token = p.nextToken();
                        this.locationC = p.getIntValue();
                        break;
                    case "recordLocationID":
                        token = p.nextToken();
                        this.recordLocationID = p.getText();
                        break;
                    case "createdDate":
                        token = p.nextToken();
                        this.createdDate = p.getLongValue();
                        break;
                    case "testResultRecordID":
                        token = p.nextToken();
                        this.testResultRecordID = p.getText();
                        break;
                }
            } else if (token == JsonToken.START_OBJECT) {
                depth++;
            } else if (token == JsonToken.END_OBJECT) {
                depth--;
            } else if (token == JsonToken.START_ARRAY) {
                arrayDepth++;
            } else if (token == JsonToken.END_ARRAY) {
                arrayDepth--;
            }
            // Example with readFirstToken true on {"locationA":3,"x":{"y":1}}: locationA becomes
            // 3, the inner brace raises depth to 2, its close drops it to 1, and the final close
            // drops it to 0 and returns true.
            if ((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY)
                    && depth == 0 && arrayDepth == 0) {
                return true;
            }
        }
    }

    /**
     * Reads objects until the array's closing bracket or a null token, and START_ARRAY itself is
     * just passed over. Each START_OBJECT goes to readFromJson with readFirstToken true because
     * that brace is already consumed.
     */
    public static List<RecordLocationIdentifier> readArrayFromJson(JsonParser p) throws ManagedObjectTypeException, IOException, ParseException {
        JsonToken token = null;
        List<RecordLocationIdentifier> list = new ArrayList<RecordLocationIdentifier>();
        do {
            token = p.nextToken();
            if (token == JsonToken.START_OBJECT) {
                RecordLocationIdentifier newObj = new RecordLocationIdentifier();
                newObj.readFromJson(p, true);
                list.add(newObj);
            }
        } while (token != JsonToken.VALUE_NULL
                && token != JsonToken.END_ARRAY);
        return list;
    }


    /**
     * Builds an instance reflectively through the no-argument constructor; if that fails, it
     * prints the stack trace and returns null.
     */
    @Override
    public RecordLocationIdentifier newObject() {
        try {
            return getClass().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same column reads as readFromCursor(Cursor); this is the overload the database readers call.
     */
    @Override
    public void readFromCursor(Cursor c, SQLiteDatabase db, boolean force) throws Exception {
        this.locationA = c.getInt(c.getColumnIndex("locationA"));
        this.locationB = c.getInt(c.getColumnIndex("locationB"));
        this.locationC = c.getInt(c.getColumnIndex("locationC"));
        this.recordLocationID = c.getString(c.getColumnIndex("recordLocationID"));
        this.createdDate = c.getLong(c.getColumnIndex("createdDate"));
        this.testResultRecordID = c.getString(c.getColumnIndex("testResultRecordID"));
    }

    /**
     * 0 means the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by the Parcelable contract for unmarshalling; createFromParcel defers to the Parcel
     * constructor and so to readFromParcel.
     */
    public static final Parcelable.Creator<RecordLocationIdentifier> CREATOR = new Parcelable.Creator<RecordLocationIdentifier>() {
        public RecordLocationIdentifier createFromParcel(Parcel source) {
            return new RecordLocationIdentifier(source);
        }

        public RecordLocationIdentifier[] newArray(int size) {
            return new RecordLocationIdentifier[size];
        }
    };


}
