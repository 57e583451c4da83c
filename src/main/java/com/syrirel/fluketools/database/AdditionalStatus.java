/*
 * Stores the extra status flags for one test result record (nine booleans, a random string key, a
 * creation time and the owning record's id) and moves them between several forms: Android Parcel
 * and Bundle extras, a hand-built binary stream, SQLite rows through ContentValues and Cursor, and
 * JSON through JsonWriter and a Jackson parser. An object starts either from a device status
 * object, with every flag false, or empty for a reader to fill. Each writer has a matching reader
 * that must handle the same fields, and the Parcel and stream pairs depend on the same field order
 * on both sides. Rows link to a parent TestResultRecord through the testResultRecordID column.
 * Every list reader walks a cursor and creates a fresh object for each row.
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
import com.syrirel.deviceService.Fluke166x.FlukeMFTAdditionalStatus;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.LocalOnly;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.util.TimeUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Persist and maintain the additional status of a test result record
 */
public class AdditionalStatus extends ManagedObject {
    private final static String TAG = "AdditionalStatus";

    /**
     * The key is a random UUID string set by the two data constructors, and update and delete
     * match rows on it. It stays null in an object from the no-argument constructor until one of
     * the readers fills it.
     */
    @PrimaryKey
    @FieldName("additionalStatusID")
    public String additionalStatusID;

    /**
     * The list readers and newObject create instances through this constructor, the latter by
     * reflection. Every flag starts false, the strings null and createdDate 0.
     */
    public AdditionalStatus() {
    }

    /**
     * Rebuilds an object from a parcel laid out by writeToParcel, and CREATOR calls it during
     * unmarshalling.
     */
    public AdditionalStatus(Parcel in) {
        readFromParcel(in);
    }

    /**
     * This foreign key ties the row to its parent record. insertIntoDatabase and updateInDatabase
     * overwrite it with their argument before writing, and writeJson does not emit it.
     */
    @FieldName("testResultRecordID")
    @LocalOnly
    public String testResultRecordID;

    /**
     * Milliseconds from TimeUtil.getGMTTimeInMillis at construction. writeJson leaves it out when
     * it is 0.
     */
    @FieldName("createdDate")
    public long createdDate;
    /**
     * The nine flags keep the same order in writeToParcel, readFromParcel, writeToStream and
     * readFromStream, and any reordering must be made on both sides of each pair.
     */
    @FieldName("areLineNeutralSwapped")
    public boolean areLineNeutralSwapped;
    @FieldName("areLinePeSwapped")
    public boolean areLinePeSwapped;
    @FieldName("rcdFaultVoltageTooHigh")
    public boolean rcdFaultVoltageTooHigh;
    @FieldName("rcdOk")
    public boolean rcdOk;
    @FieldName("rcdTripLevelTooHigh")
    public boolean rcdTripLevelTooHigh;
    @FieldName("rcdTripLevelTooLow")
    public boolean rcdTripLevelTooLow;
    @FieldName("rcdTripped")
    public boolean rcdTripped;
    @FieldName("rcdTripTimeTooLong")
    public boolean rcdTripTimeTooLong;
    @FieldName("rcdTripTimeTooShort")
    public boolean rcdTripTimeTooShort;


    /**
     * Copies each flag from the device status, so flukeAdditionalStatus must be non-null because
     * each getter is called on it. The caller's record id becomes the foreign key, and a new UUID
     * and timestamp are generated on every call.
     */
    public AdditionalStatus(FlukeMFTAdditionalStatus flukeAdditionalStatus, String testResultRecordID) {
        this.testResultRecordID = testResultRecordID;
        this.additionalStatusID = UUID.randomUUID().toString();
        this.createdDate = TimeUtil.getGMTTimeInMillis();
        this.areLineNeutralSwapped = flukeAdditionalStatus.isLineAndNeutralSwapped();
        this.areLinePeSwapped = flukeAdditionalStatus.isLineAndPotentialEarthSwapped();
        this.rcdFaultVoltageTooHigh = flukeAdditionalStatus.isFaultVoltageTooHigh();
        this.rcdOk = flukeAdditionalStatus.isRCDOK();
        this.rcdTripLevelTooHigh = flukeAdditionalStatus.isRCDTripLevelTooHigh();
        this.rcdTripLevelTooLow = flukeAdditionalStatus.isRCDTripLevelTooLow();
        this.rcdTripped = flukeAdditionalStatus.isRCDTripped();
        this.rcdTripTimeTooLong = flukeAdditionalStatus.isRCDTripTimeTooLong();
        this.rcdTripTimeTooShort = flukeAdditionalStatus.isRCDTripTimeTooShort();
    }

    /**
     * Sets up the key and timestamp the same way as the device constructor but clears every flag.
     * The explicit false assignments match the values Java already gives boolean fields.
     */
    public AdditionalStatus(String testResultRecordID) {
        this.testResultRecordID = testResultRecordID;
        this.additionalStatusID = UUID.randomUUID().toString();
        this.createdDate = TimeUtil.getGMTTimeInMillis();
        this.areLineNeutralSwapped = false;
        this.areLinePeSwapped = false;
        this.rcdFaultVoltageTooHigh = false;
        this.rcdOk = false;
        this.rcdTripLevelTooHigh = false;
        this.rcdTripLevelTooLow = false;
        this.rcdTripped = false;
        this.rcdTripTimeTooLong = false;
        this.rcdTripTimeTooShort = false;
    }

    /**
     * Returns 0 because the parcel carries only plain values and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel layout: nine ints, each 1 or 0, in field order, then the key string, the createdDate
     * long and the record id string. readFromParcel must read in exactly this order, or every
     * later value shifts into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.areLineNeutralSwapped ? 1 : 0);
        parcel.writeInt(this.areLinePeSwapped ? 1 : 0);
        parcel.writeInt(this.rcdFaultVoltageTooHigh ? 1 : 0);
        parcel.writeInt(this.rcdOk ? 1 : 0);
        parcel.writeInt(this.rcdTripLevelTooHigh ? 1 : 0);
        parcel.writeInt(this.rcdTripLevelTooLow ? 1 : 0);
        parcel.writeInt(this.rcdTripped ? 1 : 0);
        parcel.writeInt(this.rcdTripTimeTooLong ? 1 : 0);
        parcel.writeInt(this.rcdTripTimeTooShort ? 1 : 0);
        parcel.writeString(additionalStatusID);
        parcel.writeLong(createdDate);
        parcel.writeString(testResultRecordID);
    }

    /**
     * Android needs this static CREATOR to unmarshal the type. createFromParcel hands the parcel
     * to the Parcel constructor, and newArray builds typed arrays of the given size.
     */
    public static final Parcelable.Creator<AdditionalStatus> CREATOR = new Parcelable.Creator<AdditionalStatus>() {
        @Override
        public AdditionalStatus createFromParcel(Parcel in) {
            return new AdditionalStatus(in);
        }

        @Override
        public AdditionalStatus[] newArray(int i) {
            return new AdditionalStatus[i];
        }
    };


    //<Others.extras>
    public static AdditionalStatus getExtra(Intent i, String key) {
        // Expects the intent to hold a Bundle under key with the object stored under "data". If
        // that extra is absent, b is null and the next call throws NullPointerException.
        Bundle b = i.getBundleExtra(key);
        return b.getParcelable("data");
    }

    /**
     * Uses the same convention as getExtra, with the list stored under "list" in the bundle found
     * at key.
     */
    public static ArrayList<AdditionalStatus> getListExtra(Intent i, String key) {
        Bundle b = i.getBundleExtra(key);
        return b.getParcelableArrayList("list");
    }

    //<ManagedObject.Extras>
    @Override
    public void readFromParcel(Parcel parcel) {
        // Mirrors writeToParcel field by field. Only an int of exactly 1 becomes true.
        areLineNeutralSwapped = parcel.readInt() == 1;
        areLinePeSwapped = parcel.readInt() == 1;
        rcdFaultVoltageTooHigh = parcel.readInt() == 1;
        rcdOk = parcel.readInt() == 1;
        rcdTripLevelTooHigh = parcel.readInt() == 1;
        rcdTripLevelTooLow = parcel.readInt() == 1;
        rcdTripped = parcel.readInt() == 1;
        rcdTripTimeTooLong = parcel.readInt() == 1;
        rcdTripTimeTooShort = parcel.readInt() == 1;
        additionalStatusID = parcel.readString();
        createdDate = parcel.readLong();
        testResultRecordID = parcel.readString();
    }

    /**
     * Reads the "data" entry of a Bundle already at hand, the same key getExtra uses.
     */
    public static AdditionalStatus staticReadFromBundle(Bundle bundle) throws IllegalAccessException {
        return bundle.getParcelable("data");
    }

    /**
     * Reads the "list" entry, matching getListExtra.
     */
    public static List<AdditionalStatus> readListFromBundle(Bundle bundle) throws IllegalAccessException {
        return bundle.getParcelableArrayList("list");
    }
    //</ManagedObject.Extras>

    @Override
    public void readFromStream(InputStream inputStream) throws Exception {
        // All later reads use the stream returned by the inherited fullReads. The nine flag bytes
        // come first, and any nonzero byte becomes true, so 0x02 would read as true just like the
        // 0x01 that writeToStream emits.
        inputStream = fullReads(inputStream);
        this.areLineNeutralSwapped = (byte)inputStream.read() != 0x00;
        this.areLinePeSwapped = (byte)inputStream.read() != 0x00;
        this.rcdFaultVoltageTooHigh = (byte)inputStream.read() != 0x00;
        this.rcdOk = (byte)inputStream.read() != 0x00;
        this.rcdTripLevelTooHigh = (byte)inputStream.read() != 0x00;
        this.rcdTripLevelTooLow = (byte)inputStream.read() != 0x00;
        this.rcdTripped = (byte)inputStream.read() != 0x00;
        this.rcdTripTimeTooLong = (byte)inputStream.read() != 0x00;
        this.rcdTripTimeTooShort = (byte)inputStream.read() != 0x00;

        // Each string has a 4-byte length prefix decoded by getInt. A length of -1 stands for
        // null, exactly as writeToStream writes it. Otherwise that many bytes follow and are
        // decoded with the platform default charset. For example, "abc" arrives as length 3 and
        // then 3 bytes, and a length of 0 gives an empty string, not null.
        ByteBuffer lenBuf = getByteBuffer(4);
        int len;
        inputStream.read(lenBuf.array(), 0, 4);
        len = lenBuf.getInt();
        if (len != -1) {
            byte[] additionalStatusIDBytes = new byte[len];
            inputStream.read(additionalStatusIDBytes);
            this.additionalStatusID = new String(additionalStatusIDBytes);
        } else {
            this.additionalStatusID = null;
        }

        // The next 8 bytes carry createdDate, read as one long.
        ByteBuffer createdDateBuf = getByteBuffer(8);
        inputStream.read(createdDateBuf.array(), 0, 8);
        this.createdDate = createdDateBuf.getLong();

        // A new 4-byte buffer is taken because getInt on the previous one has already moved its
        // position past the four bytes.
        lenBuf = getByteBuffer(4);
        inputStream.read(lenBuf.array(), 0, 4);
        len = lenBuf.getInt();
        if (len != -1) {
            byte[] testResultRecordIDBytes = new byte[len];
            inputStream.read(testResultRecordIDBytes);
            this.testResultRecordID = new String(testResultRecordIDBytes);
        } else {
            this.testResultRecordID = null;
        }
    }

    @Override
    public void writeToStream(OutputStream outputStream) throws Exception {
        // Stream layout: nine flag bytes, the key as length plus bytes (length -1 when null), 8
        // bytes of createdDate, then the record id in the same length-prefixed form. With two
        // 36-character UUID strings in a single-byte charset the record takes 9 + 4 + 36 + 8 + 4 +
        // 36 = 97 bytes.
        outputStream.write(this.areLineNeutralSwapped ? 0x01 : 0x00);
        outputStream.write(this.areLinePeSwapped ? 0x01 : 0x00);
        outputStream.write(this.rcdFaultVoltageTooHigh ? 0x01 : 0x00);
        outputStream.write(this.rcdOk ? 0x01 : 0x00);
        outputStream.write(this.rcdTripLevelTooHigh ? 0x01 : 0x00);
        outputStream.write(this.rcdTripLevelTooLow ? 0x01 : 0x00);
        outputStream.write(this.rcdTripped ? 0x01 : 0x00);
        outputStream.write(this.rcdTripTimeTooLong ? 0x01 : 0x00);
        outputStream.write(this.rcdTripTimeTooShort ? 0x01 : 0x00);

        // getBytes uses the platform default charset, the same one readFromStream decodes with,
        // and the prefix counts bytes, not characters.
        if (this.additionalStatusID != null) {
            byte[] additionalStatusIDBytes = this.additionalStatusID.getBytes();
            int len = additionalStatusIDBytes.length;
            ByteBuffer lenBuf = getByteBuffer(4);
            lenBuf.putInt(len);
            writeBuffer(outputStream, lenBuf);
            outputStream.write(additionalStatusIDBytes);
        } else {
            ByteBuffer lenBuf = getByteBuffer(4);
            lenBuf.putInt(-1);
            writeBuffer(outputStream, lenBuf);
        }

        // createdDate goes out as 8 bytes, matching the 8-byte buffer readFromStream reads it back
        // from.
        ByteBuffer buf = getByteBuffer(8);
        buf.putLong(createdDate);
        writeBuffer(outputStream, buf);

        if (this.testResultRecordID != null) {
            byte[] testResultRecordIDBytes = this.testResultRecordID.getBytes();
            int len = testResultRecordIDBytes.length;
            ByteBuffer lenBuf = getByteBuffer(4);
            lenBuf.putInt(len);
            writeBuffer(outputStream, lenBuf);
            outputStream.write(testResultRecordIDBytes);
        } else {
            ByteBuffer lenBuf = getByteBuffer(4);
            lenBuf.putInt(-1);
            writeBuffer(outputStream, lenBuf);
        }

    }

    /**
     * Prepare a ContentValues object containing the field
     * names and values needed to write this object
     * into an sqlite database record.
     *
     * @param values The object that will receive the field values.
     * @throws IllegalAccessException
     * @throws ManagedObjectTypeException
     */
    @Override
    public void writeContentValues(ContentValues values) throws IllegalAccessException, ManagedObjectTypeException {
        // These column names match getFieldNames and both readFromCursor methods. The booleans go
        // in as Boolean values, which Android's SQLite binding stores as 1 or 0, and the cursor
        // readers compare against 1 to restore them.
        values.put("areLineNeutralSwapped", areLineNeutralSwapped);
        values.put("areLinePeSwapped", areLinePeSwapped);
        values.put("rcdFaultVoltageTooHigh", rcdFaultVoltageTooHigh);
        values.put("rcdOk", rcdOk);
        values.put("rcdTripLevelTooHigh", rcdTripLevelTooHigh);
        values.put("rcdTripLevelTooLow", rcdTripLevelTooLow);
        values.put("rcdTripped", rcdTripped);
        values.put("rcdTripTimeTooLong", rcdTripTimeTooLong);
        values.put("rcdTripTimeTooShort", rcdTripTimeTooShort);
        values.put("additionalStatusID", additionalStatusID);
        values.put("createdDate", createdDate);
        values.put("testResultRecordID", testResultRecordID);
    }

    /**
     * Write the fields of this object into a new record in
     * an sqlite database table.
     * Note that only those field objects tagged as
     * @FieldName or @PrimaryKey are written to the database.
     *
     * @param database             The sqlite database to write to.
     * @param testResultRecordID1
     * @throws Exception
     */
    public void insertIntoDatabase(SQLiteDatabase database, String testResultRecordID1) throws Exception {
        // The record id is set from the argument first so the new row links to the given parent.
        // CONFLICT_REPLACE makes SQLite delete a row that clashes on a unique constraint and
        // insert this one instead of failing.
        testResultRecordID = testResultRecordID1;
        ContentValues values = new ContentValues();
        writeContentValues(values);
        database.insertWithOnConflict(getTableName(),
                null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Write the fields of this object into an existing record in
     * an sqlite database table.
     * Note that only those field objects tagged as
     * @FieldName or @PrimaryKey are written to the database.
     *
     * @param database             The sqlite database to write to.
     * @param insertIfMissing
     * @param insertOnlyIfMissing
     * @param testResultRecordID1
     * @throws Exception
     */
    public void updateInDatabase(SQLiteDatabase database,
                                 boolean insertIfMissing,
                                 boolean insertOnlyIfMissing,
                                 String testResultRecordID1) throws Exception {
        // The foreign key is set from the argument before the values are built, as in
        // insertIntoDatabase, and the row is then matched by additionalStatusID.
        testResultRecordID = testResultRecordID1;
        ContentValues values = new ContentValues();
        writeContentValues(values);
        int nRows =
                database.update(getTableName(),
                        values, "additionalStatusID" +
                                " = ?", new String[]{
                                additionalStatusID
                        });
        // When no row had this key and insertIfMissing is true, the one-argument
        // insertIntoDatabase overload is called, not the two-argument method above.
        if (nRows == 0 && insertIfMissing)
            insertIntoDatabase(database);
    }

    /**
     * Read the fields from an sqlite database table record
     * and set them into this object.  Return true if the record was
     * found, or false if it is not in the database.
     *
     * @param database          The database where this object is stored.
     * @param parentObject
     * @param setForeignKeys
     * @throws Exception
     */
    public boolean readFromDatabase(SQLiteDatabase database,
                                    TestResultRecord parentObject,
                                    boolean setForeignKeys) throws Exception {
        // Selects by the parent's testResultRecordID, not by this object's key. If several rows
        // match, only the first is loaded. If none match, the method returns false and leaves this
        // object's fields as they were.
        String sQuery = "testResultRecordID = ?";
        Cursor c = database.query(getTableName(), getFieldNames(false),
                sQuery, new String[]{parentObject.testResultRecordID}, null, null, null, null);
        try {
            c.moveToFirst();
            if (!c.isAfterLast()) {
                readFromCursor(c, database, setForeignKeys);
                return true; // Exit on first match
            }
            return false; // Return false because no record was found
        } finally {
            // The cursor closes on every path, including an exception thrown from readFromCursor.
            c.close();
        }
    }

    /**
     * Read all records from an sqlite database table, and return
     * them in a list.
     *
     * @param database          The sqlite database to read from.
     * @param parentObject
     * @param setForeignKeys
     * @return A list of objects of this type.
     * @throws Exception
     */
    protected static List<AdditionalStatus> readListFromDatabase(
            SQLiteDatabase database,
            TestResultRecord parentObject, boolean setForeignKeys) throws Exception {
        // Collects every row that belongs to the parent record.
        List<AdditionalStatus> result = new ArrayList<AdditionalStatus>();
        AdditionalStatus obj = new AdditionalStatus();
        String sQuery = "testResultRecordID = ?";
        Cursor c = database.query(obj.getTableName(), obj.getFieldNames(false),
                sQuery, new String[]{parentObject.testResultRecordID}, null, null, null, null);
        try {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                obj.readFromCursor(c, database, setForeignKeys);
                result.add(obj);
                // A new object is created after each add so that every list entry is a separate
                // instance. Without this step, every entry would be the same object holding the
                // last row's values.
                obj = new AdditionalStatus();
                c.moveToNext();
            }
            return result;
        } finally {
            c.close();
        }
    }

    /**
     * Read all records from an sqlite database table, and return
     * them in a list.
     *
     * @param database          The sqlite database to read from.
     * @param sQuery
     * @param setForeignKeys
     * @return A list of objects of this type.
     * @throws Exception
     */
    public static List<AdditionalStatus> readListFromDatabase(
            SQLiteDatabase database, String sQuery, boolean setForeignKeys) throws Exception {
        // sQuery is used as the WHERE clause with no bound arguments, so any values must be
        // written into the string itself. A null sQuery selects every row of the table.
        AdditionalStatus obj = new AdditionalStatus();
        List<AdditionalStatus> result = new ArrayList<AdditionalStatus>();
        Cursor c = database.query(obj.getTableName(), obj.getFieldNames(false),
                sQuery, null, null, null, null, null);
        try {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                obj.readFromCursor(c, database, setForeignKeys);
                result.add(obj);
                obj = new AdditionalStatus();
                c.moveToNext();
            }
            return result;
        } finally {
            c.close();
        }
    }

    /**
     * Read all records from an sqlite database table, and return
     * them in a list.
     *
     * @param database          The sqlite database to read from.
     * @param sQuery
     * @param args
     * @param setForeignKeys
     * @return A list of objects of this type.
     * @throws Exception
     */
    public static List<AdditionalStatus> selectListFromDatabase(
            SQLiteDatabase database, String sQuery, String[] args,
            boolean setForeignKeys) throws Exception {
        // Runs the caller's complete SQL statement with args bound to its placeholders. The
        // statement must select all twelve columns the cursor reader looks up by name.
        AdditionalStatus obj = new AdditionalStatus();
        List<AdditionalStatus> result = new ArrayList<AdditionalStatus>();
        String sTable = obj.getTableName();
        String[] names = obj.getFieldNames(false);
        Cursor c = database.rawQuery(sQuery, args);
        try {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                obj.readFromCursor(c, database, setForeignKeys);
                result.add(obj);
                obj = new AdditionalStatus();
                c.moveToNext();
            }
            return result;
        } finally {
            c.close();
        }
    }

    /**
     * Delete the record containing the object with the same
     * Primary Key as the object
     *
     * @param database The SQLite database containing the record
     * @return true if a record was deleted, false otherwise
     */
    @Override
    public boolean deleteFromDatabase(SQLiteDatabase database)
            throws IllegalAccessException, ManagedObjectTypeException {
        // Deletes by primary key. The method returns true only when exactly one row was removed: 0
        // rows gives false, and so would more than one.
        int nRowsDeleted = database.delete(getTableName(), "additionalStatusID = ?", new String[]{
                additionalStatusID
        });
        return nRowsDeleted == 1;
    }

    @Override
    public String[] getFieldNames(boolean withPK) {
        // Returns the same twelve names whichever withPK is passed, so the key column is part of
        // every projection built from it.
        String[] result = new String[]{"areLineNeutralSwapped",
                "areLinePeSwapped", "rcdFaultVoltageTooHigh",
                "rcdOk", "rcdTripLevelTooHigh",
                "rcdTripLevelTooLow", "rcdTripped",
                "rcdTripTimeTooLong", "rcdTripTimeTooShort",
                "additionalStatusID", "createdDate",
                "testResultRecordID"};
        return result;
    }

    /**
     * Read the values from one SQLite record into the fields of
     * this object.  Note boolean values are read as int = 0 or 1.
     *
     * @param cursor  A Cursor containing the data.
     * @throws ManagedObjectTypeException
     */
    @Override
    public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException {
        // Looks up each column by name, so the column order in the cursor does not matter. A flag
        // is true only when the stored value is 1.
        this.areLineNeutralSwapped = cursor.getInt(cursor.getColumnIndex("areLineNeutralSwapped")) == 1;
        this.areLinePeSwapped = cursor.getInt(cursor.getColumnIndex("areLinePeSwapped")) == 1;
        this.rcdFaultVoltageTooHigh = cursor.getInt(cursor.getColumnIndex("rcdFaultVoltageTooHigh")) == 1;
        this.rcdOk = cursor.getInt(cursor.getColumnIndex("rcdOk")) == 1;
        this.rcdTripLevelTooHigh = cursor.getInt(cursor.getColumnIndex("rcdTripLevelTooHigh")) == 1;
        this.rcdTripLevelTooLow = cursor.getInt(cursor.getColumnIndex("rcdTripLevelTooLow")) == 1;
        this.rcdTripped = cursor.getInt(cursor.getColumnIndex("rcdTripped")) == 1;
        this.rcdTripTimeTooLong = cursor.getInt(cursor.getColumnIndex("rcdTripTimeTooLong")) == 1;
        this.rcdTripTimeTooShort = cursor.getInt(cursor.getColumnIndex("rcdTripTimeTooShort")) == 1;
        this.additionalStatusID = cursor.getString(cursor.getColumnIndex("additionalStatusID"));
        this.createdDate = cursor.getLong(cursor.getColumnIndex("createdDate"));
        this.testResultRecordID = cursor.getString(cursor.getColumnIndex("testResultRecordID"));
    }

    /**
     * Write the JSON representation of this object into an
     * appropriate JsonWriter object.
     *
     * @param json The output Json writer object to write into.
     * @throws IllegalAccessException
     * @throws IOException
     * @throws ManagedObjectTypeException
     */
    @Override
    public void writeJson(JsonWriter json) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        // Emits the key, the nine flags and createdDate; testResultRecordID is not written.
        json.beginObject();
        // The key is written only when it is non-null, and a null key leaves the name out
        // entirely.
        if (additionalStatusID != null) {
            json.name("additionalStatusID"); json.value(additionalStatusID);
        }
        json.name("areLineNeutralSwapped"); json.value(areLineNeutralSwapped);
        json.name("areLinePeSwapped"); json.value(areLinePeSwapped);
        json.name("rcdFaultVoltageTooHigh"); json.value(rcdFaultVoltageTooHigh);
        json.name("rcdOk"); json.value(rcdOk);
        json.name("rcdTripLevelTooHigh"); json.value(rcdTripLevelTooHigh);
        json.name("rcdTripLevelTooLow"); json.value(rcdTripLevelTooLow);
        json.name("rcdTripped"); json.value(rcdTripped);
        json.name("rcdTripTimeTooLong"); json.value(rcdTripTimeTooLong);
        json.name("rcdTripTimeTooShort"); json.value(rcdTripTimeTooShort);
        // createdDate is omitted when it is 0, as in an object from the no-argument constructor
        // that was never filled. A reader given such JSON keeps its own createdDate.
        if (createdDate != 0) {
            json.name("createdDate"); json.value(createdDate);
        }
        json.endObject();
    }

    /**
     * Read the JSON representation of an object into this one.
     * If the JSON is preceded by a name, then readName must
     * be set to true to cause the name to be read and discarded,
     * otherwise false.
     *
     * @param parser   The Json reader object to read from.
     * @param readName Read the name of the field first.
     * @return true if the JSON object was read successfully.
     *          Otherwise returns false to indicate a null JSON object.
     * @throws ParseException
     * @throws IOException
     * @throws ManagedObjectTypeException
     */
    @Override
    public boolean readFromJson(JsonParser parser, boolean readName)
            throws ParseException, ManagedObjectTypeException, IOException {
        // level1 tracks object depth and level2 array depth. Starting level1 at 1 means the caller
        // has already consumed the opening brace, which is how readArrayFromJson calls this
        // method. With false, the first START_OBJECT raises level1 to 1 here instead.
        int level1 = readName ? 1 : 0;
        int level2 = 0;
        boolean isFirstToken = true;
        while (true) {
            JsonToken nextToken = parser.nextToken();
            // A JSON null in place of the object returns false at once and changes no field.
            if (isFirstToken && nextToken == JsonToken.VALUE_NULL)
                return false; // Return false to indicate a null object
            // Only names directly inside this object, at object depth 1 with no open array, are
            // matched. Each case advances to the value token and reads it there. Names inside
            // nested objects or arrays are passed over while the depth counters follow them.
            if (nextToken == JsonToken.FIELD_NAME && level1 == 1 && level2 == 0) {
                switch (parser.getText()) {
                    case "areLineNeutralSwapped":
                        nextToken = parser.nextToken();
                        areLineNeutralSwapped = parser.getBooleanValue();
                        break;
                    case "areLinePeSwapped":
                        nextToken = parser.nextToken();
                        areLinePeSwapped = parser.getBooleanValue();
                        break;
                    case "rcdFaultVoltageTooHigh":
                        nextToken = parser.nextToken();
                        rcdFaultVoltageTooHigh = parser.getBooleanValue();
                        break;
                    case "rcdOk":
                        nextToken = parser.nextToken();
                        rcdOk = parser.getBooleanValue();
                        break;
                    case "rcdTripLevelTooHigh":
                        nextToken = parser.nextToken();
                        rcdTripLevelTooHigh = parser.getBooleanValue();
                        break;
                    case "rcdTripLevelTooLow":
                        nextToken = parser.nextToken();
                        rcdTripLevelTooLow = parser.getBooleanValue();
                        break;
                    case "rcdTripped":
                        nextToken = parser.nextToken();
                        rcdTripped = parser.getBooleanValue();
                        break;
                    case "rcdTripTimeTooLong":
                        nextToken = parser.nextToken();
                        rcdTripTimeTooLong = parser.getBooleanValue();
                        break;
                    case "rcdTripTimeTooShort":
                        nextToken = parser.nextToken();
                        rcdTripTimeTooShort = parser.getBooleanValue();
                        break;
                    case "createdDate":
                        nextToken = parser.nextToken();
                        createdDate = parser.getLongValue();
                        break;
                    // testResultRecordID is accepted here even though writeJson never emits it.
                    case "testResultRecordID":
                        nextToken = parser.nextToken();
                        testResultRecordID = parser.getText();
                        break;
                    case "additionalStatusID":
                        nextToken = parser.nextToken();
                        additionalStatusID = parser.getText();
                        break;
                    // Unknown names are ignored here.
                    default:
                        break;
                }
            } else if (nextToken == JsonToken.START_OBJECT)
                level1++;
            else if (nextToken == JsonToken.END_OBJECT)
                level1--;
            else if (nextToken == JsonToken.START_ARRAY)
                level2++;
            else if (nextToken == JsonToken.END_ARRAY)
                level2--;
            // Ends when a closing token brings both depths back to 0. Tracing
            // {"rcdOk":true,"x":{"a":1}} with readName false: START_OBJECT sets level1 to 1, rcdOk
            // is read, "x" hits default, its START_OBJECT raises level1 to 2, "a" is skipped at
            // depth 2, the inner END_OBJECT returns level1 to 1 and the outer one brings it to 0,
            // and the method returns true.
            if ((nextToken == JsonToken.END_OBJECT || nextToken == JsonToken.END_ARRAY)
                    && level1 == 0 && level2 == 0)
                return true;
            isFirstToken = false;
        }
    }

    /**
     * Reads tokens until END_ARRAY or VALUE_NULL. At each START_OBJECT it builds a new element and
     * calls readFromJson with true, because the brace is already consumed. A JSON null in place of
     * the array yields an empty list.
     */
    public static List<AdditionalStatus> readArrayFromJson(JsonParser parser)
            throws ManagedObjectTypeException, IOException, ParseException {
        List<AdditionalStatus> result = new ArrayList<AdditionalStatus>();
        JsonToken nextToken;
        do {
            nextToken = parser.nextToken();
            if (nextToken == JsonToken.START_OBJECT) {
                AdditionalStatus nextObject = new AdditionalStatus();
                nextObject.readFromJson(parser, true);
                result.add(nextObject);
            }
        } while (nextToken != JsonToken.VALUE_NULL &&
                nextToken != JsonToken.END_ARRAY);
        return result;
    }

    /**
     * Creates an instance by reflection through the public no-argument constructor. If that fails,
     * the stack trace is printed and null is returned, so callers receive null rather than an
     * exception.
     */
    @Override
    public AdditionalStatus newObject() {
        try {
            return this.getClass().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Every database reader in this class calls this overload. It reads the same twelve columns by
     * name as readFromCursor(Cursor), and a flag becomes true only for a stored 1.
     */
    @Override
    public void readFromCursor(Cursor c, SQLiteDatabase database,
                               boolean setForeignKeys) throws Exception {
        this.areLineNeutralSwapped = c.getInt(c.getColumnIndex("areLineNeutralSwapped")) == 1;
        this.areLinePeSwapped = c.getInt(c.getColumnIndex("areLinePeSwapped")) == 1;
        this.rcdFaultVoltageTooHigh = c.getInt(c.getColumnIndex("rcdFaultVoltageTooHigh")) == 1;
        this.rcdOk = c.getInt(c.getColumnIndex("rcdOk")) == 1;
        this.rcdTripLevelTooHigh = c.getInt(c.getColumnIndex("rcdTripLevelTooHigh")) == 1;
        this.rcdTripLevelTooLow = c.getInt(c.getColumnIndex("rcdTripLevelTooLow")) == 1;
        this.rcdTripped = c.getInt(c.getColumnIndex("rcdTripped")) == 1;
        this.rcdTripTimeTooLong = c.getInt(c.getColumnIndex("rcdTripTimeTooLong")) == 1;
        this.rcdTripTimeTooShort = c.getInt(c.getColumnIndex("rcdTripTimeTooShort")) == 1;
        this.additionalStatusID = c.getString(c.getColumnIndex("additionalStatusID"));
        this.createdDate = c.getLong(c.getColumnIndex("createdDate"));
        this.testResultRecordID = c.getString(c.getColumnIndex("testResultRecordID"));
    }


}
