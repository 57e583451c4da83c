/*
 * Holds one stored test result together with its readings, test configuration, additional status,
 * memory nodes and record location, and moves that tree between meter objects, Android parcels, a
 * length-prefixed binary stream, SQLite tables and JSON. Both meter constructors generate the
 * record ID first and hand it to every child, and the database methods pass the same ID, or this
 * object, down as the parent when children are inserted, updated, deleted or loaded. The parcel
 * and stream formats write fields in one fixed order (readings, test configuration, ID, additional
 * status, memory nodes, record location, created date, parent ID), and each reader consumes them
 * in exactly that order. Only the ID, created date and parent ID are columns of this record's own
 * row; the children are stored through their own classes.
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
import com.syrirel.device.FlukeDevice;
import com.syrirel.device.FlukeReading;
import com.syrirel.deviceService.Fluke166x.FlukeMFTMemoryNode;
import com.syrirel.deviceService.Fluke166x.FlukeMFTReading;
import com.syrirel.deviceService.Fluke166x.FlukeMFTResultsRecord;
import com.syrirel.deviceService.Fluke166x.FlukeMFTTestConfiguration;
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

public class TestResultRecord extends ManagedObject
{
    private static final String TAG = Readings.class.getSimpleName();
    
    /**
     * Row key used by update and delete; the meter constructors fill it with a random UUID string,
     * 36 characters long.
     */
    @FieldName("testResultRecordID") @PrimaryKey		public String testResultRecordID;
    /**
     * Parent measurement detail ID; insert and update overwrite it with the parent ID they are
     * given, and writeJson never emits it although readFromJson accepts it.
     */
    @FieldName("measDetailId") @LocalOnly               public String measDetailId;
    /**
     * Creation time taken from TimeUtil.getGMTTimeInMillis() in the meter constructors; writeJson
     * leaves it out when it is 0.
     */
    @FieldName("createdDate")                           public long createdDate;
    @FieldName("recordLocationIdentifier")              public RecordLocationIdentifier recordLocationIdentifier;
    @FieldName("additionalStatus")                      public AdditionalStatus additionalStatus;
    @FieldName("testConfiguration")                     public TestConfiguration testConfiguration;
    /**
     * May be null after parcel, stream or JSON reads; every writer keeps null distinct from an
     * empty list except writeJson for readings.
     */
    @FieldName("memoryNodes")                           public List<MemoryNode> memoryNodes;
    @FieldName("readings")                              public List<Readings> readings;

    /**
     * No-argument constructor used by the stream, JSON, cursor and reflective readers, which fill
     * the fields afterwards.
     */
    public TestResultRecord()
    {
        super();
    }

    /**
     * Rebuilds a record from a parcel through readFromParcel; called by CREATOR.
     */
    public TestResultRecord(Parcel src)
    {
        readFromParcel(src);
    }

    @Override
    public int describeContents()
    {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }
    
    /**
     * Builds a record from one results record read from the meter. The ID is generated before any
     * child is built because every child constructor takes it as its parent key; recordNumber goes
     * only to the test configuration. Memory nodes and readings keep the order in which the
     * results record returns them.
     */
    public TestResultRecord(FlukeMFTResultsRecord record, String measDetailId, int recordNumber)
    {
        // Build the stored record from a record read from the meter
        this.testResultRecordID = UUID.randomUUID().toString();
        this.measDetailId = measDetailId;
        this.createdDate = TimeUtil.getGMTTimeInMillis();
        this.recordLocationIdentifier = new RecordLocationIdentifier(record.getRecordLocation(), this.testResultRecordID);
        this.additionalStatus = new AdditionalStatus(record.getAdditionalStatus(), this.testResultRecordID);
        this.testConfiguration = new TestConfiguration(record.getTestConfiguration(), this.testResultRecordID, recordNumber);
        this.memoryNodes = new ArrayList<MemoryNode>();
        for (FlukeMFTMemoryNode node : record.getMemoryNodes())
        {
            MemoryNode memoryNode = new MemoryNode(node, this.testResultRecordID);
            if (memoryNode != null)
            {
                this.memoryNodes.add(memoryNode);
            }
        }
        this.readings = new ArrayList<Readings>();
        for (FlukeReading flukeReading : record.getReadings())
        {
            Readings reading = new Readings(flukeReading, this.testResultRecordID);
            if (reading != null)
            {
                this.readings.add(reading);
            }
        }
    }

    /**
     * Builds a record from a single live reading, so location and status are created from the ID
     * alone and the test configuration gets record number 0. No memory nodes are added; readings
     * ends up with one entry, or two when function is BLE_READING_FUNC_VAC.
     */
    public TestResultRecord(FlukeMFTReading reading, FlukeDevice.BLE_READING_FUNC function, FlukeMFTTestConfiguration testConfiguration, String measDetailId)
    {
        // Build the stored record from a live reading
        this.testResultRecordID = UUID.randomUUID().toString();
        this.measDetailId = measDetailId;
        this.createdDate = TimeUtil.getGMTTimeInMillis();
        this.recordLocationIdentifier = new RecordLocationIdentifier(this.testResultRecordID);
        this.additionalStatus = new AdditionalStatus(this.testResultRecordID);
        this.testConfiguration = new TestConfiguration(testConfiguration, this.testResultRecordID, 0);
        this.memoryNodes = new ArrayList<MemoryNode>();
        this.readings = new ArrayList<Readings>();
        Readings r1 = new Readings(reading, this.testResultRecordID);
        if (r1 != null)
        {
            this.readings.add(r1);
        }
        if (function == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_VAC)
        {
            // For BLE_READING_FUNC_VAC the reading's secondary value is stored as a second
            // Readings entry after the primary one.
            Readings r2 = new Readings(reading.getSecondaryReading(), this.testResultRecordID);
            if (r2 != null)
                this.readings.add(r2);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        if (readings != null) {
            dest.writeList(readings);
        } else {
            dest.writeValue(null);
        }
        if (testConfiguration != null) {
            dest.writeByte((byte) 1);
            dest.writeParcelable(testConfiguration, 0);
        } else {
            dest.writeByte((byte) 0);
        }
        dest.writeString(testResultRecordID);
        if (additionalStatus != null) {
            dest.writeByte((byte) 1);
            dest.writeParcelable(additionalStatus, 0);
        } else {
            dest.writeByte((byte) 0);
        }
        if (memoryNodes != null) {
            dest.writeList(memoryNodes);
        } else {
            dest.writeValue(null);
        }
        if (recordLocationIdentifier != null) {
            dest.writeByte((byte) 1);
            dest.writeParcelable(recordLocationIdentifier, 0);
        } else {
            dest.writeByte((byte) 0);
        }
        dest.writeLong(createdDate);
        dest.writeString(measDetailId);
    }

    /**
     * Android uses this creator to rebuild records from a parcel, for example when getParcelable
     * or getParcelableArrayList is called on a bundle.
     */
    public static final Parcelable.Creator<TestResultRecord> CREATOR = new Parcelable.Creator<TestResultRecord>() {
        @Override
        public TestResultRecord createFromParcel(Parcel in) {
            return new TestResultRecord(in);
        }

        @Override
        public TestResultRecord[] newArray(int size) {
            return new TestResultRecord[size];
        }
    };
    
    /**
     * Expects the intent to hold a bundle under intentTag with the record stored under the key
     * "data".
     */
    public static TestResultRecord getExtra(Intent intent, String intentTag)
    {
        Bundle bundle = (Bundle) intent.getBundleExtra(intentTag);
        return bundle.getParcelable("data");
    }

    /**
     * Same bundle layout as getExtra, but the list is stored under the key "list".
     */
    public static ArrayList<TestResultRecord> getListExtra(Intent intent, String intentTag)
    {
        Bundle bundle = (Bundle) intent.getBundleExtra(intentTag);
        return bundle.getParcelableArrayList("list");
    }

    @SuppressWarnings("unchecked")
    public void readFromParcel(Parcel src) {
        readings = src.readArrayList(Readings.class.getClassLoader());
        if (src.readByte() == 1) {
            testConfiguration = src.readParcelable(TestConfiguration.class.getClassLoader());
        } else {
            testConfiguration = null;
        }
        testResultRecordID = src.readString();
        if (src.readByte() == 1) {
            additionalStatus = src.readParcelable(AdditionalStatus.class.getClassLoader());
        } else {
            additionalStatus = null;
        }
        memoryNodes = src.readArrayList(MemoryNode.class.getClassLoader());
        if (src.readByte() == 1) {
            recordLocationIdentifier = src.readParcelable(RecordLocationIdentifier.class.getClassLoader());
        } else {
            recordLocationIdentifier = null;
        }
        createdDate = src.readLong();
        measDetailId = src.readString();
    }

    /**
     * Reads the single record from the "data" key, the same key getExtra uses.
     */
    public static TestResultRecord staticReadFromBundle(Bundle b) throws IllegalAccessException
    {
        return b.getParcelable("data");
    }

    /**
     * Reads the list from the "list" key, the same key getListExtra uses.
     */
    public static List<TestResultRecord> readListFromBundle(Bundle b) throws IllegalAccessException
    {
        return b.getParcelableArrayList("list");
    }
	
    // Read from stream - Deserialize object
    public void readFromStream(InputStream input) throws Exception
    {
        // Stream layout, all from writeToStream: list counts and string lengths are 4-byte ints
        // where -1 means null, nested objects carry a 1 or 0 presence byte, and createdDate is 8
        // bytes. With every field null and a date of 0 the record takes 4+1+4+1+4+1+8+4 = 27
        // bytes.
        input = fullReads(input);
        ByteBuffer buf = ManagedObject.getByteBuffer(4);
        input.read(buf.array(), 0, 4);
        // Read list
        int listSize = buf.getInt();
        if (listSize != -1)
        {
            readings = new ArrayList<Readings>(listSize);
            // Each reading reads its own bytes from the same stream, so the loop leaves the stream
            // positioned at the test configuration presence byte.
            for (int i = 0; i < listSize; i++)
            {
                Readings newObject = new Readings();
                newObject.readFromStream(input);
                readings.add(newObject);
            }
        }
        else
        {   // list null
            readings = null;
        }
        // input.read() returns a single byte; only 1 means a test configuration follows.
        int nextField = input.read();
        if (nextField == 1)
        {
            testConfiguration = new TestConfiguration();
            testConfiguration.readFromStream(input);
        }
        else
        {
            testConfiguration = null;
        }
        buf = ManagedObject.getByteBuffer(4);
        input.read(buf.array(), 0, 4);
        nextField = buf.getInt();
        if (nextField != -1)
        {
            // A length of 0 produces an empty string, which is distinct from the -1 null marker.
            byte[] readBuffer = new byte[nextField];
            input.read(readBuffer);
            // Decoded with the platform default charset, matching getBytes() in writeToStream; for
            // a UUID ID the length prefix is 36.
            testResultRecordID = new String(readBuffer);
        }
        else
        {
            testResultRecordID = null;
        }
        nextField = input.read();
        if (nextField == 1)
        {
            additionalStatus = new AdditionalStatus();
            additionalStatus.readFromStream(input);
        }
        else
        {
            additionalStatus = null;
        }
        buf = ManagedObject.getByteBuffer(4);
        input.read(buf.array(), 0, 4);
        // Read list
        listSize = buf.getInt();
        if (listSize != -1)
        {
            memoryNodes = new ArrayList<MemoryNode>(listSize);
            for (int i = 0; i < listSize; i++)
            {
                MemoryNode newObject = new MemoryNode();
                newObject.readFromStream(input);
                memoryNodes.add(newObject);
            }
        }
        else
        {   // list null
            memoryNodes = null;
        }
        nextField = input.read();
        if (nextField == 1)
        {
            recordLocationIdentifier = new RecordLocationIdentifier();
            recordLocationIdentifier.readFromStream(input);
        }
        else
        {
            recordLocationIdentifier = null;
        }
        // createdDate takes 8 bytes, the size putLong writes on the write side.
        buf = ManagedObject.getByteBuffer(8);
        input.read(buf.array(), 0, 8);
        createdDate = buf.getLong();
        buf = ManagedObject.getByteBuffer(4);
        input.read(buf.array(), 0, 4);
        // The parent ID closes the record and uses the same length-prefixed string encoding as the
        // record ID.
        nextField = buf.getInt();
        if (nextField != -1)
        {
            byte[] readBuffer = new byte[nextField];
            input.read(readBuffer);
            measDetailId = new String(readBuffer);
        }
        else
        {
            measDetailId = null;
        }
    }

    // Write to stream - Serialize object
    public void writeToStream(OutputStream output) throws Exception
    {
        ByteBuffer buf = null;
        // List is not null, create output loop and write records
        if (readings != null)
        {
            buf = ManagedObject.getByteBuffer(4);
            buf.putInt(readings.size());
            ManagedObject.writeBuffer(output, buf);
            // Each reading writes its own encoding directly after the count, so the count must
            // equal the number of elements that follow.
            for (Readings newObject : readings)
                newObject.writeToStream(output);
        }
        else
        {	// List is null
            buf = ManagedObject.getByteBuffer(4);
            buf.putInt(-1);
            ManagedObject.writeBuffer(output, buf);
        }
        if (testConfiguration != null)
        {
            output.write(1);
            testConfiguration.writeToStream(output);
        }
        else
        {   // nested object null
            output.write(0);
        }
        if (testResultRecordID != null)
        {
            // Encoded with the platform default charset; the byte length, not the character count,
            // is written as the prefix.
            byte[] writeBuffer = testResultRecordID.getBytes();
            int size = writeBuffer.length;
            buf = ManagedObject.getByteBuffer(4);
            buf.putInt(size);
            ManagedObject.writeBuffer(output, buf);
            output.write(writeBuffer);
        }
        else
        {
            buf = ManagedObject.getByteBuffer(4);
            buf.putInt(-1);
            ManagedObject.writeBuffer(output, buf);
        }
        if (additionalStatus != null)
        {
            output.write(1);
            additionalStatus.writeToStream(output);
        }
        else
        {   // nested object null
            output.write(0);
        }
        // List is not null, create output loop and write records
        if (memoryNodes != null)
        {
            buf = ManagedObject.getByteBuffer(4);
            buf.putInt(memoryNodes.size());
            ManagedObject.writeBuffer(output, buf);
            for (MemoryNode newObject : memoryNodes)
                newObject.writeToStream(output);
        }
        else
        {	// List is null
            buf = ManagedObject.getByteBuffer(4);
            buf.putInt(-1);
            ManagedObject.writeBuffer(output, buf);
        }
        if (recordLocationIdentifier != null)
        {
            output.write(1);
            recordLocationIdentifier.writeToStream(output);
        }
        else
        {   // nested object null
            output.write(0);
        }
        // Written even when 0, so the record always has its 8 date bytes.
        buf = ManagedObject.getByteBuffer(8);
        buf.putLong(createdDate);
        ManagedObject.writeBuffer(output, buf);
        if (measDetailId != null)
        {
            byte[] writeBuffer = measDetailId.getBytes();
            int size = writeBuffer.length;
            buf = ManagedObject.getByteBuffer(4);
            buf.putInt(size);
            ManagedObject.writeBuffer(output, buf);
            output.write(writeBuffer);
        }
        else
        {
            buf = ManagedObject.getByteBuffer(4);
            buf.putInt(-1);
            ManagedObject.writeBuffer(output, buf);
        }
    }

    // Write to ContentValues
    public void writeContentValues(ContentValues values) throws IllegalAccessException, ManagedObjectTypeException
    {
        values.put("testResultRecordID", testResultRecordID);
        values.put("createdDate", createdDate);
        values.put("measDetailId", measDetailId);
    }

    /**
     * Stores this record under parent moParentId and then its whole child tree. The parent ID is
     * assigned before the content values are built so the row links to that parent.
     * CONFLICT_REPLACE replaces a row with the same key, so re-inserting a record overwrites it.
     * Every child is inserted with this record's ID as its parent.
     */
    public void insertIntoDatabase(SQLiteDatabase db, String moParentId) throws Exception
    {
        this.measDetailId = moParentId;
        ContentValues cv = new ContentValues();
        writeContentValues(cv);
        String tableName = getTableName();
        db.insertWithOnConflict(tableName, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
        if (readings!= null)
            for (Readings mo : readings)
                mo.insertIntoDatabase(db, testResultRecordID);
        if (testConfiguration != null)
            testConfiguration.insertIntoDatabase(db, testResultRecordID);
        if (additionalStatus != null)
            additionalStatus.insertIntoDatabase(db, testResultRecordID);
        if (memoryNodes!= null)
            for (MemoryNode mo : memoryNodes)
                mo.insertIntoDatabase(db, testResultRecordID);
        if (recordLocationIdentifier != null)
            recordLocationIdentifier.insertIntoDatabase(db, testResultRecordID);
    }

    /**
     * Updates this record's row by ID and, only when fRecursive is set, each child with the same
     * flags and this ID as parent. If no row matched and fInsertIfNotExist is set, it falls back
     * to an insert instead.
     */
    public void updateInDatabase(SQLiteDatabase db, boolean fInsertIfNotExist, boolean fRecursive, String moParentId) throws Exception
    {
        this.measDetailId = moParentId;
        ContentValues cv = new ContentValues();
        writeContentValues(cv);
        String tableName = getTableName();
        String whereClause = "testResultRecordID = ?";
        String[] whereArgs = {testResultRecordID};
        int rowCount = db.update(tableName, cv, whereClause, whereArgs);
        // rowCount 0 means no row has this ID; without fInsertIfNotExist the method writes nothing
        // for this row but may still recurse into the children.
        if ((rowCount == 0) && fInsertIfNotExist)
        {
            insertIntoDatabase(db);
        }
        if (fRecursive)
        {
            if (readings!= null)
                for (Readings mo : readings)
                    mo.updateInDatabase(db, fInsertIfNotExist, fRecursive, testResultRecordID);
            if (testConfiguration != null)
                testConfiguration.updateInDatabase(db, fInsertIfNotExist, fRecursive, testResultRecordID);
            if (additionalStatus != null)
                additionalStatus.updateInDatabase(db, fInsertIfNotExist, fRecursive, testResultRecordID);
            if (memoryNodes!= null)
                for (MemoryNode mo : memoryNodes)
                    mo.updateInDatabase(db, fInsertIfNotExist, fRecursive, testResultRecordID);
            if (recordLocationIdentifier != null)
                recordLocationIdentifier.updateInDatabase(db, fInsertIfNotExist, fRecursive, testResultRecordID);
        }
    }

    /**
     * Loads the first record whose measDetailId equals the parent's, including its children, and
     * returns false when no row matches. Only the shallow column list is queried, because children
     * come from their own tables.
     */
    public boolean readFromDatabase(SQLiteDatabase db, HudsonMeasurementDetail moParent, boolean fReturnDeleted) throws Exception
    {
        String tableName = getTableName();
        String[] whereFields = getFieldNames(false);
        String whereClause = "measDetailId = ?";
        String[] whereArgs = {moParent.measDetailId};
        Cursor c = db.query(tableName, whereFields, whereClause, whereArgs, null, null, null, null);
        try
        {
            // An empty cursor is already after the last row after moveToFirst, which is how the
            // no-match case is found.
            c.moveToFirst();
            if (!c.isAfterLast())
                readFromCursor(c, db, fReturnDeleted);
            else
                return false;
        }
        finally
        {
            c.close();
        }
        return true;
    }

    /**
     * Loads every record of the given parent in cursor order; an empty list means none.
     */
    protected static List<TestResultRecord> readListFromDatabase(SQLiteDatabase db, HudsonMeasurementDetail moParent, boolean fReturnDeleted) throws Exception
    {
        List<TestResultRecord> moList = new ArrayList<TestResultRecord>();
        TestResultRecord mo = new TestResultRecord();
        String tableName = mo.getTableName();
        String[] whereFields = mo.getFieldNames(false);
        String whereClause = "measDetailId = ?";
        String[] whereArgs = {moParent.measDetailId};
        Cursor c = db.query(tableName, whereFields, whereClause, whereArgs, null, null, null, null);
        try
        {
            c.moveToFirst();
            while (!c.isAfterLast())
            {
                mo.readFromCursor(c, db, fReturnDeleted);
                moList.add(mo);
                // A fresh instance is made after each add because the previous one now belongs to
                // the list; reusing it would overwrite entries already returned.
                mo = new TestResultRecord();
                c.moveToNext();
            }
        }
        finally
        {
            c.close();
        }
        return moList;
    }

    /**
     * whereClause is passed to the query with no arguments, so it must be a complete SQL condition
     * with values inlined; null selects every row.
     */
    public static List<TestResultRecord> readListFromDatabase(SQLiteDatabase db, String whereClause, boolean fReturnDeleted) throws Exception
    {
        TestResultRecord mo = new TestResultRecord();
        List<TestResultRecord> moList = new ArrayList<TestResultRecord>();
        String tableName = mo.getTableName();
        String[] whereFields = mo.getFieldNames(false);
        Cursor c = db.query(tableName, whereFields, whereClause, null, null, null, null, null);
        try
        {
            c.moveToFirst();
            while (!c.isAfterLast())
            {
                mo.readFromCursor(c, db, fReturnDeleted);
                moList.add(mo);
                mo = new TestResultRecord();
                c.moveToNext();
            }
        }
        finally
        {
            c.close();
        }
        return moList;
    }

    /**
     * Runs arbitrary SQL; its result must include the testResultRecordID, createdDate and
     * measDetailId columns that readFromCursor looks up.
     */
    public static List<TestResultRecord> selectListFromDatabase(SQLiteDatabase db, String sqlSelect, String[] selectArgs, boolean fReturnDeleted) throws Exception
    {
        TestResultRecord mo = new TestResultRecord();
        List<TestResultRecord> moList = new ArrayList<TestResultRecord>();
        mo.getTableName();
        mo.getFieldNames(false);
        Cursor c = db.rawQuery(sqlSelect, selectArgs);
        try
        {
            c.moveToFirst();
            while (!c.isAfterLast())
            {
                mo.readFromCursor(c, db, fReturnDeleted);
                moList.add(mo);
                mo = new TestResultRecord();
                c.moveToNext();
            }
        }
        finally
        {
            c.close();
        }
        return moList;
    }

    // delete from database
    public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException
    {
        boolean rc = false;
        String tableName = getTableName();
        String whereClause = "testResultRecordID = ?";
        String[] whereArgs = {testResultRecordID};
        int rowCount = db.delete(tableName, whereClause, whereArgs);
        if (readings!= null)
            for (Readings mo : readings)
                mo.deleteFromDatabase(db);
        if (testConfiguration != null)
            testConfiguration.deleteFromDatabase(db);
        if (additionalStatus != null)
            additionalStatus.deleteFromDatabase(db);
        if (memoryNodes!= null)
            for (MemoryNode mo : memoryNodes)
                mo.deleteFromDatabase(db);
        if (recordLocationIdentifier != null)
            recordLocationIdentifier.deleteFromDatabase(db);
        if (rowCount == 1)
            rc = true;
        return rc;
    }

    // Returns the fields that should be used in the readFromCursor method
    public String[] getFieldNames(boolean fDeep)
    {
        String [] fieldNames;
        if (fDeep)
        {
            fieldNames = new String[] {
                    "testResultRecordID",
                    "createdDate",
                    "measDetailId",
                    "readings",
                    "testConfiguration",
                    "additionalStatus",
                    "memoryNodes",
                    "recordLocationIdentifier"
            };
        }
        else
        {
            fieldNames = new String[] {
                    "testResultRecordID",
                    "createdDate",
                    "measDetailId"
            };
        }
        return fieldNames;
    }

    // Read the current row of the supplied cursor into the object
    public void readFromCursor(Cursor c) throws ManagedObjectTypeException
    {
        testResultRecordID = c.getString(c.getColumnIndex("testResultRecordID"));
        createdDate = c.getLong(c.getColumnIndex("createdDate"));
        measDetailId = c.getString(c.getColumnIndex("measDetailId"));
    }

    public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException
    {
        jw.beginObject();
        if (testResultRecordID != null)
        {
            jw.name("testResultRecordID");
            jw.value(testResultRecordID);
        }
        if ((readings != null) && !readings.isEmpty())
        {
            jw.name("readings");
            jw.beginArray();
            for (Readings mo : readings)
            {
                mo.writeJson(jw);
            }
            jw.endArray();
        }
        if (testConfiguration != null)
        {
            jw.name("testConfiguration");
            testConfiguration.writeJson(jw);
        }
        if (additionalStatus != null)
        {
            jw.name("additionalStatus");
            additionalStatus.writeJson(jw);
        }
        if (memoryNodes != null)
        {
            jw.name("memoryNodes");
            jw.beginArray();
            for (MemoryNode mo : memoryNodes)
            {
                mo.writeJson(jw);
            }
            jw.endArray();
        }
        if (createdDate != 0)
        {
            jw.name("createdDate");
            jw.value(createdDate);
        }
        if (recordLocationIdentifier != null)
        {
            jw.name("recordLocationIdentifier");
            recordLocationIdentifier.writeJson(jw);
        }
        jw.endObject();
    }

    // Read the object from Json token stream
    public boolean readFromJson(JsonParser jParser, boolean fStarted) throws ParseException, ManagedObjectTypeException, IOException
    {
        boolean rc = false;
        JsonToken jToken = null;
        int nestedLevel;
        int arrayLevel;
        boolean firstPass;
        String fName;
        if (fStarted)
        {   // The assumption is that the first "{" has been consumed
            nestedLevel = 1;
        }
        else
        {   // There is a possibility that the "{" exists
            nestedLevel = 0;
        }
        arrayLevel = 0;
        firstPass = true;
        while (true)
        {
            jToken = jParser.nextToken();
            if (firstPass && (jToken == JsonToken.VALUE_NULL))
            {   // This object is intended to be "null", just return empty object with rc = false
                break;
            }
            else
            {
                firstPass = false;
            }
            // Field names inside nested objects or arrays fall to the else branch and are ignored.
            // For unknown top-level fields, nested object and array values are skipped by depth
            // counting and plain values are ignored.
            if ((jToken == JsonToken.FIELD_NAME) && (nestedLevel == 1) && (arrayLevel == 0))
            {
                fName = jParser.getText();
                if (fName.equals("readings"))
                    readings = Readings.readArrayFromJson(jParser);
                else if (fName.equals("testConfiguration"))
                {
                    testConfiguration = new TestConfiguration();
                    // A nested reader returning false, for example when the value is null, leaves
                    // the field null rather than an empty object.
                    if (!testConfiguration.readFromJson(jParser, false))
                        testConfiguration = null;
                }
                else if (fName.equals("testResultRecordID"))
                {
                    // Scalar fields advance one token to the value and read it. For example, with
                    // fStarted false, {"createdDate":5} goes START_OBJECT to depth 1, reads 5
                    // here, and END_OBJECT drops the depth to 0 and returns true.
                    jToken = jParser.nextToken();
                    testResultRecordID = jParser.getText();
                }
                else if (fName.equals("additionalStatus"))
                {
                    additionalStatus = new AdditionalStatus();
                    if (!additionalStatus.readFromJson(jParser, false))
                        additionalStatus = null;
                }
                else if (fName.equals("memoryNodes"))
                    memoryNodes = MemoryNode.readArrayFromJson(jParser);
                else if (fName.equals("recordLocationIdentifier"))
                {
                    recordLocationIdentifier = new RecordLocationIdentifier();
                    if (!recordLocationIdentifier.readFromJson(jParser, false))
                        recordLocationIdentifier = null;
                }
                else if (fName.equals("createdDate"))
                {
                    jToken = jParser.nextToken();
                    createdDate = jParser.getLongValue();
                }
                else if (fName.equals("measDetailId"))
                {
                    jToken = jParser.nextToken();
                    measDetailId = jParser.getText();
                }
            }
            else
            {
                // Only structural tokens change the counters; a START_OBJECT with fStarted false
                // raises nestedLevel from 0 to 1.
                if (jToken == JsonToken.START_OBJECT)
                    nestedLevel++;
                else if (jToken == JsonToken.END_OBJECT)
                    nestedLevel--;
                else if (jToken == JsonToken.START_ARRAY)
                    arrayLevel++;
                else if (jToken == JsonToken.END_ARRAY)
                    arrayLevel--;
            }
            // Returning at depth 0 leaves the parser on this object's closing token, so a caller
            // such as readArrayFromJson continues with the next element.
            if (((jToken == JsonToken.END_OBJECT) || (jToken == JsonToken.END_ARRAY)) &&
                    (nestedLevel == 0) && (arrayLevel == 0))
            {
                rc = true;
                break;
            }
        }
        return rc;
    }

    /**
     * Reads a JSON array of records and stops at END_ARRAY or a null value. A null value gives an
     * empty list, not null. The opening START_ARRAY is simply consumed by the loop.
     */
    static public List<TestResultRecord> readArrayFromJson(JsonParser jParser) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException
    {
        List<TestResultRecord> moList = new ArrayList<TestResultRecord>();
        JsonToken jToken = null;
        while (true)
        {
            jToken = jParser.nextToken();
            if (jToken == JsonToken.START_OBJECT)
            {   // We need to skip the "{", so set fStarted to true for next level
                TestResultRecord mo = new TestResultRecord();
                // The START_OBJECT token is already consumed, so the record starts with fStarted
                // true at depth 1 and returns on its own closing brace.
                mo.readFromJson(jParser, true);
                moList.add(mo);
            }
            if ((jToken == JsonToken.VALUE_NULL) || (jToken == JsonToken.END_ARRAY))
                break;
        }
        return moList;
    }

    @Override
    public TestResultRecord newObject()
    {
        TestResultRecord mo = null;
        try
        {
            mo = this.getClass().newInstance();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return mo;
    }

    /**
     * Fills the scalar columns from the current row and then loads all children. The scalars are
     * read first so this object already carries its ID when passed to the child readers as their
     * parent. A single child whose readFromDatabase returns false is set to null, while the list
     * children are taken as their list readers return them.
     */
    public void readFromCursor(Cursor c, SQLiteDatabase db, boolean fReturnDeleted) throws Exception
    {
        testResultRecordID = c.getString(c.getColumnIndex("testResultRecordID"));
        createdDate = c.getLong(c.getColumnIndex("createdDate"));
        measDetailId = c.getString(c.getColumnIndex("measDetailId"));
        readings = Readings.readListFromDatabase(db, this, fReturnDeleted);
        testConfiguration = new TestConfiguration();
        if (!testConfiguration.readFromDatabase(db, this, fReturnDeleted))
            testConfiguration = null;
        additionalStatus = new AdditionalStatus();
        if (!additionalStatus.readFromDatabase(db, this, fReturnDeleted))
            additionalStatus = null;
        memoryNodes = MemoryNode.readListFromDatabase(db, this, fReturnDeleted);
        recordLocationIdentifier = new RecordLocationIdentifier();
        if (!recordLocationIdentifier.readFromDatabase(db, this, fReturnDeleted))
            recordLocationIdentifier = null;
    }
}
