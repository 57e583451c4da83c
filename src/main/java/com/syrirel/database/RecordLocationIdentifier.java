/*
 * Stores one record-location entry and moves it between memory, Android Parcels, a binary stream,
 * SQLite rows and JSON. The entry holds three integer location values, a random UUID primary key,
 * a creation time and the id of the owning TestResultRecord. Each format lists the fields in its
 * own fixed order, so every writer must stay in step with its reader: writeToParcel with
 * readFromParcel, writeToStream with readFromStream, and writeContentValues and getFieldNames with
 * both readFromCursor overloads. Database lookups go either by recordLocationID or by the parent
 * record's testResultRecordID. JSON output leaves out testResultRecordID, while JSON input still
 * accepts it.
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

    @SuppressWarnings("unused")
    private static final String TAG = RecordLocationIdentifier.class.getSimpleName();

    /**
     * Required by Parcelable so Android can rebuild instances, and arrays of them, from a Parcel;
     * it hands each parcel to the Parcel constructor.
     */
    public static final Parcelable.Creator<RecordLocationIdentifier> CREATOR = new Parcelable.Creator<RecordLocationIdentifier>() {

        @Override
        public RecordLocationIdentifier createFromParcel(Parcel source) {
            return new RecordLocationIdentifier(source);
        }

        @Override
        public RecordLocationIdentifier[] newArray(int size) {
            return new RecordLocationIdentifier[size];
        }
    };

    @FieldName("locationA")
    public int locationA;
    @FieldName("locationB")
    public int locationB;
    @FieldName("locationC")
    public int locationC;
    /**
     * Set to a fresh random UUID string by both non-empty constructors, and used as the row key in
     * updateInDatabase and deleteFromDatabase.
     */
    @FieldName("recordLocationID")
    @PrimaryKey
    public String recordLocationID;
    @FieldName("createdDate")        // GMT in msec
    public long createdDate;

    // Id of the TestResultRecord this is associated with.
    // And the TestResultRecord id as a foreign key
    @FieldName("testResultRecordID")    // local only, not sent to server
    @LocalOnly                      // local only, not sent to server
    public String testResultRecordID;

    //====================================================================================
    // Constructors
    //====================================================================================
    public RecordLocationIdentifier() {
    }

    /**
     * Every field comes from the parcel, read in the order writeToParcel wrote them.
     */
    public RecordLocationIdentifier(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Every call draws a new UUID, so two identifiers built from the same device location still
     * get different primary keys; createdDate is the moment of construction.
     */
    public RecordLocationIdentifier(FlukeMFTRecordLocation locationDetails, String resultID) {
        testResultRecordID = resultID;
        this.recordLocationID = UUID.randomUUID().toString();
        this.createdDate = TimeUtil.getGMTTimeInMillis();
        this.locationA = locationDetails.getLocationA();
        this.locationB = locationDetails.getLocationB();
        this.locationC = locationDetails.getLocationC();
    }

    /**
     * Creates a placeholder RecordLocationIdentifier for the given testResultRecordID.
     * Sets a new recordLocationID and the current createdDate,
     * and leaves the fields of locationX (locationA, locationB and locationC) at 0.
     */
    public RecordLocationIdentifier(String resultID) {
        testResultRecordID = resultID;
        this.recordLocationID = UUID.randomUUID().toString();
        this.createdDate = TimeUtil.getGMTTimeInMillis();
        this.locationA = 0;
        this.locationB = 0;
        this.locationC = 0;
    }


    /**
     * The field order here is the parcel format: ints A, B and C, the id string, the long date,
     * then the parent id. readFromParcel must read them in the same order, so any change has to be
     * made in both places. writeString accepts null, so either id may be null.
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
     * The intent must hold a Bundle under the key source, with the object stored in it under
     * "data". getBundleExtra gives null when that key is absent, and the next line then fails.
     */
    public static RecordLocationIdentifier getExtra(Intent data, String source) {
        Bundle bundle = data.getBundleExtra(source);
        return bundle.getParcelable("data");
    }

    /**
     * Uses the same layout as getExtra, but the list is expected under the key "list".
     */
    public static ArrayList<RecordLocationIdentifier> getListExtra(Intent data, String source) {
        Bundle bundle = data.getBundleExtra(source);
        return bundle.getParcelableArrayList("list");
    }

    @Override
    public void readFromParcel(Parcel in) {
        this.locationA = in.readInt();
        this.locationB = in.readInt();
        this.locationC = in.readInt();
        this.recordLocationID = in.readString();
        this.createdDate = in.readLong();
        this.testResultRecordID = in.readString();
    }

    //====================================================================================
    // Bundle Methods
    //====================================================================================
    public static RecordLocationIdentifier staticReadFromBundle(Bundle b)
            throws IllegalAccessException {

        // Reads the "data" entry directly from a bundle that has already been taken out of its
        // intent.
        return (RecordLocationIdentifier) b.getParcelable("data");
    }

    public static List<RecordLocationIdentifier> readListFromBundle(Bundle b)
            throws IllegalAccessException {
        return b.getParcelableArrayList("list");
    }

    //====================================================================================
    // Stream Methods
    //
    // There are two methods to read/write to/from a Stream (a Java InputStream/OutputStream)
    //
    //====================================================================================
    @Override
    public void readFromStream(InputStream is) throws Exception {
        // Reads the layout written by writeToStream, in this order: three 4-byte ints, a 4-byte
        // length followed by that many bytes for recordLocationID, an 8-byte long, then another
        // length-prefixed string. readFully blocks until each chunk has arrived and throws
        // EOFException if the stream ends first. Byte order is whatever getByteBuffer sets up.
        DataInputStream dis = new DataInputStream(is);
        ByteBuffer buf = getByteBuffer(4);
        dis.readFully(buf.array(), 0, 4);
        this.locationA = buf.getInt();
        buf = getByteBuffer(4);
        dis.readFully(buf.array(), 0, 4);
        this.locationB = buf.getInt();
        buf = getByteBuffer(4);
        dis.readFully(buf.array(), 0, 4);
        this.locationC = buf.getInt();
        buf = getByteBuffer(4);
        dis.readFully(buf.array(), 0, 4);
        int length = buf.getInt();
        // A length of -1 marks a null string, while 0 gives back the empty string. Bytes are
        // decoded with the platform default charset, the same one getBytes uses when writing.
        if (length != -1) {
            byte[] strBytes = new byte[length];
            dis.readFully(strBytes);
            this.recordLocationID = new String(strBytes);
        } else {
            this.recordLocationID = null;
        }
        buf = getByteBuffer(8);
        dis.readFully(buf.array(), 0, 8);
        this.createdDate = buf.getLong();

        buf = getByteBuffer(4);
        dis.readFully(buf.array(), 0, 4);
        length = buf.getInt();
        if (length != -1) {
            byte[] strBytes = new byte[length];
            dis.readFully(strBytes);
            this.testResultRecordID = new String(strBytes);
        } else {
            this.testResultRecordID = null;
        }
    }

    @Override
    public void writeToStream(OutputStream os) throws Exception {
        // Suppose both ids are 36-character ASCII strings and the default charset is
        // ASCII-compatible, as with a UUID. The output is then 4+4+4 + (4+36) + 8 + (4+36) = 132
        // bytes. A null id shrinks to its 4-byte -1 marker alone.
        ByteBuffer buf = getByteBuffer(4);
        buf.putInt(this.locationA);
        writeBuffer(os, buf);
        buf = getByteBuffer(4);
        buf.putInt(this.locationB);
        writeBuffer(os, buf);
        buf = getByteBuffer(4);
        buf.putInt(this.locationC);
        writeBuffer(os, buf);
        if (this.recordLocationID != null) {
            byte[] byteData = recordLocationID.getBytes();
            int length = byteData.length;
            buf = getByteBuffer(4);
            buf.putInt(length);
            writeBuffer(os, buf);
            os.write(byteData);
        } else {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(os, buf);
        }
        buf = getByteBuffer(8);
        buf.putLong(this.createdDate);
        writeBuffer(os, buf);

        if (this.testResultRecordID != null) {
            byte[] byteData = testResultRecordID.getBytes();
            int length = byteData.length;
            buf = getByteBuffer(4);
            buf.putInt(length);
            writeBuffer(os, buf);
            os.write(byteData);
        } else {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(os, buf);
        }
    }


    //====================================================================================
    // Database Methods
    //
    // There are many database methods
    //
    //====================================================================================
    @Override
    public void writeContentValues(ContentValues cv)
            throws IllegalAccessException, ManagedObjectTypeException {
        // These column names match getFieldNames and the lookups in readFromCursor; a null id is
        // stored as SQL NULL.
        cv.put("locationA", this.locationA);
        cv.put("locationB", this.locationB);
        cv.put("locationC", this.locationC);
        cv.put("recordLocationID", this.recordLocationID);
        cv.put("createdDate", this.createdDate);
        cv.put("testResultRecordID", this.testResultRecordID);

    }

    /**
     * testResultRecordID is overwritten with the given parent id before the row is built, so the
     * stored row links to resultRecordId rather than to any earlier value.
     */
    public void insertIntoDatabase(SQLiteDatabase db, String resultRecordId) throws Exception {
        this.testResultRecordID = resultRecordId;
        ContentValues cv = new ContentValues();
        writeContentValues(cv);
        String tableName = getTableName();
        // With CONFLICT_REPLACE, SQLite deletes any existing row that clashes on a unique or
        // primary-key constraint and then inserts this one. Repeated inserts of the same object
        // therefore replace the row rather than fail.
        db.insertWithOnConflict(tableName, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void updateInDatabase(SQLiteDatabase db, boolean fFull, boolean fRecursive, String resultRecordId )
            throws Exception {
        // The object is re-pointed to resultRecordId before the update, so the row whose
        // recordLocationID matches is moved under that parent.
        this.testResultRecordID = resultRecordId;
        ContentValues cv = new ContentValues();
        writeContentValues(cv);
        String tableName = getTableName();
        String where = "recordLocationID = ?";
        String[] params = new String[]{this.recordLocationID};
        int count = db.update(tableName, cv, where, params);
        // When no row matched and fFull is true, the object is inserted through the one-argument
        // insertIntoDatabase instead; with fFull false a missing row stays missing.
        if (count == 0 && fFull) {
            insertIntoDatabase(db);
        }
    }

    /**
     * Loads into this object the first row, in cursor order, whose testResultRecordID equals the
     * parent's id. Further matching rows are ignored. When nothing matches it returns false and
     * leaves the fields unchanged.
     */
    public boolean readFromDatabase(SQLiteDatabase db, TestResultRecord moParent, boolean fFull) throws Exception {
        String tableName = getTableName();
        String[] columns = getFieldNames(false);
        String where = "testResultRecordID = ?";
        String[] params = new String[]{moParent.testResultRecordID};
        Cursor c = db.query(tableName, columns, where, params, null, null, null, null);
        try {
            // On an empty result moveToFirst leaves the cursor after the last row, which the next
            // check detects.
            c.moveToFirst();
            if (c.isAfterLast())
                return false;
            else
                readFromCursor(c, db, fFull);
        } finally {
            // The finally block closes the cursor on every path, including the early return of
            // false.
            c.close();
        }
        return true;

    }
    /**
     * Collects every row linked to the parent record; when none match, the result is an empty
     * list, not null.
     */
    protected static List<RecordLocationIdentifier> readListFromDatabase(SQLiteDatabase db, TestResultRecord moParent, boolean fFull)
            throws Exception {
        List<RecordLocationIdentifier> moList = new ArrayList<RecordLocationIdentifier>();
        RecordLocationIdentifier mo = new RecordLocationIdentifier();
        String tableName = mo.getTableName();
        String[] columns = mo.getFieldNames(false);
        String where = "testResultRecordID = ?";
        String[] params = new String[]{moParent.testResultRecordID};
        Cursor c = db.query(tableName, columns, where, params, null, null, null, null);
        try {
            if (c.moveToFirst())
                for (; !c.isAfterLast(); ) {
                    mo.readFromCursor(c, db, fFull);
                    moList.add(mo);
                    // A new instance is made after each add, so every list element is a distinct
                    // object rather than one object overwritten for each row.
                    mo = new RecordLocationIdentifier();
                    c.moveToNext();
                }
        } finally {
            c.close();
        }
        return moList;
    }

    /**
     * the where is in the form such as "tag = ? AND code < ?"
     *
     * @param db
     * @param where
     * @param fFull
     * @return
     * @throws Exception
     */
    public static List<RecordLocationIdentifier> readListFromDatabase(SQLiteDatabase db, String where, boolean fFull)
            throws Exception {
        RecordLocationIdentifier mo = new RecordLocationIdentifier();
        List<RecordLocationIdentifier> moList = new ArrayList<RecordLocationIdentifier>();
        String tableName = mo.getTableName();
        String[] columns = mo.getFieldNames(false);
        // A null where clause makes SQLiteDatabase.query return every row of the table.
        Cursor c = db.query(tableName, columns, where, null, null, null, null, null);
        try {
            if (c.moveToFirst())
                for (; !c.isAfterLast(); ) {
                    mo.readFromCursor(c, db, fFull);
                    moList.add(mo);
                    mo = new RecordLocationIdentifier();
                    c.moveToNext();
                }
        } finally {
            c.close();
        }
        return moList;
    }

    /**
     * the select is in the form such as "select * from tag where tag = ?"
     *
     * @param db
     * @param select
     * @param fFull
     * @return
     * @throws Exception
     */
    public static List<RecordLocationIdentifier> selectListFromDatabase(SQLiteDatabase db, String select, String[] params, boolean fFull)
            throws Exception {
        // The select must return columns named like the fields, because readFromCursor looks each
        // one up by name; params bind its ? placeholders in order.
        RecordLocationIdentifier mo = new RecordLocationIdentifier();
        List<RecordLocationIdentifier> moList = new ArrayList<RecordLocationIdentifier>();
        String tableName = mo.getTableName();
        String[] columns = mo.getFieldNames(false);
        Cursor c = db.rawQuery(select, params);
        try {
            if (c.moveToFirst())
                for (; !c.isAfterLast(); ) {
                    mo.readFromCursor(c, db, fFull);
                    moList.add(mo);
                    mo = new RecordLocationIdentifier();
                    c.moveToNext();
                }
        } finally {
            c.close();
        }
        return moList;
    }

    @Override
    public boolean deleteFromDatabase(SQLiteDatabase db)
            throws IllegalAccessException, ManagedObjectTypeException {
        String tableName = getTableName();
        String where = "recordLocationID = ?";
        String[] params = new String[]{this.recordLocationID};
        int count = db.delete(tableName, where, params);
        // Returns true only when exactly one row was removed; no match, or more than one, gives
        // false.
        return count == 1;
    }

    @Override
    public String[] getFieldNames(boolean fFull) {
        // fFull has no effect: the same six columns come back in the same order in which
        // writeContentValues puts them.
        String[] fieldNames = {
                "locationA",
                "locationB",
                "locationC",
                "recordLocationID",
                "createdDate",
                "testResultRecordID"
        };
        return fieldNames;
    }

    @Override
    public void readFromCursor(Cursor c)
            throws ManagedObjectTypeException {
        // Each column is found by name, so the cursor must include all six; getColumnIndex gives
        // -1 for a missing one.
        this.locationA = c.getInt(c.getColumnIndex("locationA"));
        this.locationB = c.getInt(c.getColumnIndex("locationB"));
        this.locationC = c.getInt(c.getColumnIndex("locationC"));
        this.recordLocationID = c.getString(c.getColumnIndex("recordLocationID"));
        this.createdDate = c.getLong(c.getColumnIndex("createdDate"));
        this.testResultRecordID = c.getString(c.getColumnIndex("testResultRecordID"));
    }

    //====================================================================================
    // JSON Methods
    //
    // There are two methods to read/write to/from a JSON stream
    //
    //====================================================================================
    @Override
    public void writeJson(JsonWriter jw)
            throws IllegalAccessException, IOException, ManagedObjectTypeException {
        // testResultRecordID is never written, in line with its LocalOnly marking.
        // recordLocationID is skipped when null and createdDate when 0, so a new
        // RecordLocationIdentifier() yields only the three locations.
        jw.beginObject();
        jw.name("locationA"); jw.value(this.locationA);
        jw.name("locationB"); jw.value(this.locationB);
        jw.name("locationC"); jw.value(this.locationC);
        if (this.recordLocationID != null) {
            jw.name("recordLocationID"); jw.value(this.recordLocationID);
        }

        if (this.createdDate != 0L) {
            jw.name("createdDate"); jw.value(this.createdDate);
        }
        jw.endObject();
    }

    @Override
    public boolean readFromJson(JsonParser jParser,
                                boolean fStarted)
            throws ParseException, ManagedObjectTypeException, IOException {

        JsonToken jsonToken;
        // With fStarted true the caller has already consumed the opening START_OBJECT, so depth
        // starts at 1; with false the loop meets that token itself as its first one.
        int objectDepth = fStarted ? 1 : 0;
        int arrayDepth = 0;
        boolean fIsFirst = true;
        do {
            jsonToken = jParser.nextToken();
            // A JSON null as the very first token means there is no object; false tells the caller
            // that nothing was read and the fields are untouched.
            if (fIsFirst && jsonToken == JsonToken.VALUE_NULL) {
                return false;
            }
            fIsFirst = false;
            // Only field names directly inside this object are taken; the depth counters pass over
            // names inside nested objects or arrays, and a scalar value of an unknown field falls
            // through on the next iteration.
            if (jsonToken == JsonToken.FIELD_NAME && objectDepth == 1 && arrayDepth == 0) {
                String fieldName = jParser.getText();
                if (fieldName.equals("locationA")) {
                    // The value token is consumed inside the branch, so the loop's next nextToken
                    // moves past it.
                    jsonToken = jParser.nextToken();
                    this.locationA = jParser.getIntValue();
                } else if (fieldName.equals("locationB")) {
                    jsonToken = jParser.nextToken();
                    this.locationB = jParser.getIntValue();
                } else if (fieldName.equals("locationC")) {
                    jsonToken = jParser.nextToken();
                    this.locationC = jParser.getIntValue();
                } else if (fieldName.equals("recordLocationID")) {
                    jsonToken = jParser.nextToken();
                    this.recordLocationID = jParser.getText();
                } else if (fieldName.equals("createdDate")) {
                    jsonToken = jParser.nextToken();
                    this.createdDate = jParser.getLongValue();
                } else if (fieldName.equals("testResultRecordID")) {
                    jsonToken = jParser.nextToken();
                    this.testResultRecordID = jParser.getText();
                }
            } else if (jsonToken == JsonToken.START_OBJECT) {
                objectDepth++;
            } else if (jsonToken == JsonToken.END_OBJECT) {
                objectDepth--;
            } else if (jsonToken == JsonToken.START_ARRAY) {
                arrayDepth++;
            } else if (jsonToken == JsonToken.END_ARRAY) {
                arrayDepth--;
            }
        } while (!((jsonToken == JsonToken.END_OBJECT) || (jsonToken == JsonToken.END_ARRAY)) || (objectDepth != 0 || arrayDepth != 0));
        return true;
    }

    /**
     * Reads tokens until END_ARRAY or a null. Each START_OBJECT starts a new element, parsed with
     * fStarted true because its opening token was already taken here. A JSON null therefore yields
     * an empty list, and a leading START_ARRAY is simply passed over.
     */
    public static List<RecordLocationIdentifier> readArrayFromJson(JsonParser jParser)
            throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
        List<RecordLocationIdentifier> moList = new ArrayList<RecordLocationIdentifier>();
        JsonToken jsonToken;
        do {
            jsonToken = jParser.nextToken();
            if (jsonToken == JsonToken.START_OBJECT) {
                RecordLocationIdentifier mo = new RecordLocationIdentifier();
                mo.readFromJson(jParser, true);
                moList.add(mo);
            }
        } while(!((jsonToken == JsonToken.VALUE_NULL) || (jsonToken == JsonToken.END_ARRAY)));
        return moList;
    }


    /**
     * Instantiates the runtime class through its no-argument constructor, so a subclass gets an
     * instance of its own type; on failure the stack trace is printed and null is returned.
     */
    @Override
    public RecordLocationIdentifier newObject() {
        RecordLocationIdentifier mo = null;
        try {
            Class<?> cls = getClass();
            mo = (RecordLocationIdentifier) cls.newInstance();
        } catch(Exception ex) {
            ex.printStackTrace();
        }
        return mo;
    }

    @Override
    public void readFromCursor(Cursor c, SQLiteDatabase db, boolean fFull) throws Exception {
        // Uses the same column mapping as the one-argument readFromCursor; db and fFull play no
        // part, since no child objects are loaded.
        this.locationA = c.getInt(c.getColumnIndex("locationA"));
        this.locationB = c.getInt(c.getColumnIndex("locationB"));
        this.locationC = c.getInt(c.getColumnIndex("locationC"));
        this.recordLocationID = c.getString(c.getColumnIndex("recordLocationID"));
        this.createdDate = c.getLong(c.getColumnIndex("createdDate"));
        this.testResultRecordID = c.getString(c.getColumnIndex("testResultRecordID"));

    }
}
