/*
 * Holds one tester measurement detail: its ids, two saved flags, a creation time, a value with
 * display text and a list of TestResultRecord children. Objects are built from a batch of stored
 * result records or from one live reading. They then move through Parcel, a binary stream, SQLite
 * rows and JSON, and each writer has a reader that expects the same field order. Database writes
 * and deletes cascade to the children, which are linked by measDetailId. The static export helpers
 * turn measurement headers into delimited text rows, one row per test result record, by decoding
 * each reading's XML metadata into packed bytes for FlukeReading.
 */
package com.syrirel.fluketools.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.JsonWriter;
import android.util.Log;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.syrirel.application.FlukeApplication;
import com.syrirel.comparator.CaptureDateComparator;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.device.FlukeDevice;
import com.syrirel.device.FlukeReading;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceService.Fluke166x.FlukeMFTReading;
import com.syrirel.deviceService.Fluke166x.FlukeMFTResultsRecord;
import com.syrirel.deviceService.Fluke166x.FlukeMFTResultsRecords;
import com.syrirel.deviceService.Fluke166x.FlukeMFTTestConfiguration;
import com.syrirel.fluketools.helper.FlukeEeVeeHelper;
import com.syrirel.inspection.database.InspectionAssociateMeasurement;
import com.syrirel.util.CommonUtils;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.DBIndex;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.LocalOnly;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.managedobject.ReferenceField;
import com.dorvalia.util.BitUtils;
import com.dorvalia.util.TimeUtil;
import com.dorvalia.util.XMLDictionaryTransformer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.xml.sax.InputSource;

/**
 * A managed object whose annotated fields map onto table columns; testResult is kept in its own
 * child table rather than as a column here.
 */
public class HudsonMeasurementDetail extends ManagedObject {

    private static final String TAG = HudsonMeasurementDetail.class.getSimpleName();

    /**
     * Unique key of the row; child TestResultRecords are inserted, updated and loaded against this
     * id.
     */
    @PrimaryKey
    @FieldName(value = "measDetailId")
    public String measDetailId;

    /**
     * Indexed link to a header id; every readFromDatabase and readListFromDatabase variant here
     * filters on this column.
     */
    @DBIndex
    @ReferenceField(value = "CompactMeasurementHeader.measHeaderId,MeasurementHistory.measHeaderId")
    @FieldName(value = "measHeaderId")
    public String measHeaderId;
    /**
     * Both constructors set this and isSavedResult to the same value, but they are stored
     * separately, and writeJson emits only isSavedResult.
     */
    @FieldName(value = "savedResult")
    public boolean savedResult;
    @FieldName(value = "isSavedResult")
    public boolean isSavedResult;
    /**
     * GMT milliseconds at construction unless the batch constructor replaces it with record
     * timestamps.
     */
    @FieldName(value = "createdDate")
    public long createdDate;
    /**
     * Child records; readFromStream leaves this null when the stored count is zero or negative, so
     * null and empty both occur.
     */
    @FieldName(value = "testResult")
    public List<TestResultRecord> testResult;
    @FieldName(value = "testMode")
    public int testMode;
    @FieldName(value = "measValue")
    public double measValue;
    @FieldName(value = "measDisplayValue")
    public String measDisplayValue;
    /**
     * Filled only by the readListFromDatabase overload that takes an associate id; no parcel,
     * stream, table or JSON path here carries it.
     */
    @LocalOnly
    public InspectionAssociateMeasurement inspectionAssociateMeasurement;

    /**
     * Leaves every field at its default; the database and JSON readers start from this and fill
     * fields afterwards.
     */
    public HudsonMeasurementDetail() {
        // Default constructor
    }

    //region ParcelStuff

    public HudsonMeasurementDetail(Parcel in) {
        // Used by CREATOR; field order comes entirely from readFromParcel.
        readFromParcel(in);
    }

    //region Initializer Methods
    public HudsonMeasurementDetail(FlukeMFTResultsRecords records, boolean isSavedResult, int testMode) {
        // Both ids are fresh random UUIDs, so this detail points at no existing header until
        // measHeaderId is reassigned.
        measHeaderId = UUID.randomUUID().toString();
        measDetailId = UUID.randomUUID().toString();
        this.isSavedResult = isSavedResult;
        this.savedResult = isSavedResult;
        this.testMode = testMode;
        // Starts at the current time but the loop overwrites it with each record's timestamp, so
        // the last record wins; with no records it stays at now.
        createdDate = TimeUtil.getGMTTimeInMillis();
        measValue = 0;
        measDisplayValue = "0.0";
        testResult = new ArrayList<>();
        // Group numbers are 1-based: three records get groups 1, 2 and 3 in iteration order.
        int groupNumber = 0;
        for (FlukeMFTResultsRecord resultsRecord: records)
        {
            groupNumber++;
            // Each child is given this detail's id so it can later be stored and found under it.
            TestResultRecord testResultRecord = new TestResultRecord(resultsRecord, measDetailId, groupNumber);
            testResult.add(testResultRecord);
            createdDate = resultsRecord.getTimeStamp();
        }
    }

    /**
     * Builds an unsaved detail around one live reading; testMode is the function enum's integer
     * value and the result list always has exactly one record.
     */
    public HudsonMeasurementDetail(FlukeMFTReading hudsonReading, FlukeDevice.BLE_READING_FUNC testFunction,
                                   FlukeMFTTestConfiguration flukeTestConfiguration) {
        measHeaderId = UUID.randomUUID().toString();
        measDetailId = UUID.randomUUID().toString();
        isSavedResult = false;
        savedResult = false;
        testMode = testFunction.getValue();
        createdDate = TimeUtil.getGMTTimeInMillis();
        measValue = 0;
        measDisplayValue = "0.0";
        testResult = new ArrayList<>();
        TestResultRecord testResultRecord = new TestResultRecord(hudsonReading, testFunction, flukeTestConfiguration,
                measDetailId);
        testResult.add(testResultRecord);
    }
    //endregion

    public static byte[] captureDataFromMetaData(Readings reading, List<MeasurementMagnitude> magnitudes) {
        // Returns null when the metadata is null, empty or unparseable; otherwise packs the
        // reading into 8 bytes that FlukeReading decodes in getHudsonReading.
        HashMap<String,String> map = parseMetaData(reading.metaData, reading.measDetailId);
        byte[] captureData = null;
        if (map != null)
        {
            FlukeDevice.BLE_READING_STATE state = FlukeDevice.BLE_READING_STATE.getEnum(MeasurementDetail.getMetaMapInt(map, "state"));
            FlukeDevice.BLE_READING_UNIT unit = FlukeDevice.BLE_READING_UNIT.getEnum(MeasurementDetail.getMetaMapInt(map, "unit"));

            String measMagnitudeId = reading.measurementMagnitudeId;
            // A null magnitude id falls back to the first entry of the global magnitude list; an
            // empty list there would make get(0) throw.
            if (measMagnitudeId == null)
            {
                // get the first
                measMagnitudeId = MeasurementMagnitude.getMeasurementMagnitudes().get(0).measMagnitudeId;
            }

            FlukeDevice.BLE_READING_MAGNITUDE magnitude = MeasurementMagnitude.toReadingMagnitude(measMagnitudeId, magnitudes);
            int decimalPlaces = MeasurementDetail.getMetaMapInt(map, "decimalPlaces");
            double range = MeasurementDetail.getMetaMapDouble(map, "range");
            FlukeDevice.BLE_READING_ATTRIB attrib = FlukeDevice.BLE_READING_ATTRIB.getEnum(MeasurementDetail.getMetaMapInt(map, "attribute"));
            // The packed function field is always NONE, whatever test mode the reading came from.
            FlukeDevice.BLE_READING_FUNC function = FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_NONE;

            // ditch doubles and convert to integers for BitUtils.putIntsLSB
            int isNegative = (reading.measValue < 0) ? 1 : 0;
            // The sign goes into isNegative and only the magnitude is scaled. For measValue
            // -12.34, decimalPlaces 2 and exponent 0: isNegative is 1 and processedValue is
            // round(12.34 * 100) = 1234. With exponent 3 the factor is 10^-1, giving round(1.234)
            // = 1.
            int processedValue = (int) Math.round(Math.abs(reading.measValue) *
                    Math.pow(10.0, (decimalPlaces - magnitude.getExponent())));
            // The cast truncates toward zero. For range 1000 and a magnitude value of 3, this
            // gives 3 - 3 = 0; for range 0, log10 is negative infinity, which the cast clamps to
            // Integer.MIN_VALUE.
            int rangePower = (int) Math.log10(range) - magnitude.getValue();
            // The order of this array must match FlukeReading.BIT_WIDTHS slot for slot, including
            // the literal 0 and 1 slots.
            int[] values = {processedValue,state.getValue(), decimalPlaces,
                    magnitude.getValue(), isNegative, unit.getValue(), function.getValue(),
                    0, rangePower, attrib.getValue(), 1};
            captureData = new byte[8];//magicNumber
            BitUtils.putIntsLSB(captureData, FlukeReading.BIT_WIDTHS, values);
        }
        return captureData;
    }

    /**
     * Parse failures are recorded and logged but never thrown; the caller only sees a null map.
     */
    public static HashMap<String, String> parseMetaData(String metaData, String measDetailId)
    {
        HashMap<String, String> map = null;
        if (metaData != null && !metaData.equals(""))
        {
            try {
                metaData = metaData.trim();
                // Removes the two-character sequence backslash-n that appears in the stored text,
                // not real newline characters.
                metaData = metaData.replace("\\n", "");
                InputSource source = new InputSource(new StringReader(metaData));
                map = new XMLDictionaryTransformer().parse(source);
            }
            catch (Exception excp)
            {
                FirebaseCrashlyticsUtil.recordException(excp);
                Log.e(TAG, "failed to parse metadata " + metaData + " from measurement detail " + measDetailId, excp);
            }
        }
        return map;
    }
    //endregion

    //region Helper methods
    @SuppressWarnings("null")
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match readFromParcel exactly, or every later field is read
        // from the wrong offset.
        dest.writeInt(testMode);
        if (testResult != null) {
            dest.writeList(testResult);
        } else {
            // A null list writes a null marker in the list's slot so the remaining fields keep
            // their positions.
            dest.writeValue(null);
        }
        // Booleans are written as 1 or 0 and read back as equal-to-1.
        dest.writeInt(isSavedResult ? 1: 0);
        dest.writeInt(savedResult ? 1: 0);
        dest.writeLong(createdDate);
        dest.writeDouble(measValue);
        dest.writeString(measDisplayValue);
        dest.writeString(measDetailId);
        dest.writeString(measHeaderId);
    }

    /**
     * Required by Parcelable; it rebuilds instances through the Parcel constructor.
     */
    public static final Parcelable.Creator<HudsonMeasurementDetail> CREATOR = new Parcelable.Creator<HudsonMeasurementDetail>() {
        @Override
        public HudsonMeasurementDetail createFromParcel(Parcel source) {
            return new HudsonMeasurementDetail(source);
        }
        @Override
        public HudsonMeasurementDetail[] newArray(int size) {
            return new HudsonMeasurementDetail[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Expects a Bundle extra under the given name holding the object under "data"; a missing
     * bundle makes the call throw NullPointerException.
     */
    public static HudsonMeasurementDetail getExtra(Intent intent, String item) {
        Bundle bundle = intent.getBundleExtra(item);
        return (HudsonMeasurementDetail) bundle.getParcelable("data");
    }

    /**
     * Same bundle convention as getExtra, but the list is stored under the "list" key.
     */
    public static ArrayList<HudsonMeasurementDetail> getListExtra(Intent intent, String item) {
        Bundle bundle = intent.getBundleExtra(item);
        return bundle.getParcelableArrayList("list");
    }

    @Override
    public void readFromParcel(Parcel in) {
        testMode = in.readInt();
        // Passes TestResultRecord's class loader so the child records can be unmarshalled.
        testResult = in.readArrayList(TestResultRecord.class.getClassLoader());
        isSavedResult = in.readInt() == 1;
        savedResult = in.readInt() == 1;
        createdDate = in.readLong();
        measValue = in.readDouble();
        measDisplayValue = in.readString();
        measDetailId = in.readString();
        measHeaderId = in.readString();
    }

    /**
     * Reads the same "data" key used by getExtra; nothing here throws the declared
     * IllegalAccessException.
     */
    public static HudsonMeasurementDetail staticReadFromBundle(Bundle bundle) throws IllegalAccessException {
        return (HudsonMeasurementDetail) bundle.getParcelable("data");
    }

    public static List<HudsonMeasurementDetail> readListFromBundle(Bundle bundle) throws IllegalAccessException {
        return bundle.getParcelableArrayList("list");
    }
    //endregion

    //region Stream read/write
    @Override
    public void readFromStream(InputStream inStream) throws Exception {

        // Reads the layout written by writeToStream in the same order: an int testMode, an int
        // record count followed by that many records, two single-byte booleans, a long date, a
        // double value, then three length-prefixed strings.
        ByteBuffer lengthBuffer;
        int length;
        //read test mode
        lengthBuffer = getByteBuffer(Integer.SIZE/8);
        inStream.read(lengthBuffer.array(), 0, Integer.SIZE/8);

        this.testMode = lengthBuffer.getInt();

        //work out number of test results in the list
        ByteBuffer testResultsSize = getByteBuffer(Integer.SIZE/8);
        inStream.read(testResultsSize.array(), 0, Integer.SIZE/8);

        int numTestResultsItems = testResultsSize.getInt();

        // Any count of zero or less, including the -1 written for a null list, yields a null list,
        // so an empty list that was written reads back as null.
        if (numTestResultsItems > 0) {
            this.testResult = new ArrayList<>(numTestResultsItems);
            for (int i = 0; i < numTestResultsItems; i++) {
                TestResultRecord newTestResultRecord = new TestResultRecord();
                newTestResultRecord.readFromStream(inStream);
                testResult.add(newTestResultRecord);
            }
        } else {
            this.testResult = null;
        }

        // Each flag is one byte, and any non-zero byte means true.
        byte booleanByte = (byte)inStream.read();
        this.isSavedResult = booleanByte != 0;
        booleanByte = (byte)inStream.read();
        this.savedResult = booleanByte != 0;

        ByteBuffer saveBuf = getByteBuffer(Long.SIZE/8);
        inStream.read(saveBuf.array(), 0, Long.SIZE/8);
        this.createdDate = saveBuf.getLong();

        saveBuf = getByteBuffer(Double.SIZE/8);
        inStream.read(saveBuf.array(), 0, Double.SIZE/8);
        this.measValue = saveBuf.getDouble();

        saveBuf = getByteBuffer(Integer.SIZE/8);
        inStream.read(saveBuf.array(), 0, Integer.SIZE/8);

        length = saveBuf.getInt();

        // A length of -1 marks a null string. The bytes are decoded with the platform default
        // charset, matching getBytes() in writeToStream.
        if ( length != -1 )
        {
            byte[] objectName = new byte[length];
            inStream.read(objectName);
            this.measDisplayValue = new String(objectName);
        } else {
            this.measDisplayValue = null;
        }

        //read the id as a string
        lengthBuffer = getByteBuffer(Integer.SIZE/8);
        inStream.read(lengthBuffer.array(), 0, Integer.SIZE/8);

        //read the length of the id string
        length = lengthBuffer.getInt();

        if ( length != -1 )
        {
            byte[] objectId = new byte[length];
            inStream.read(objectId);
            this.measDetailId = new String(objectId);
        } else {
            this.measDetailId = null;
        }

        // The header id uses the same length-prefixed, -1-for-null format as the two strings
        // before it.
        lengthBuffer = getByteBuffer(Integer.SIZE/8);
        inStream.read(lengthBuffer.array(), 0, Integer.SIZE/8);

        length = lengthBuffer.getInt();

        if ( length != -1 )
        {
            byte[] objectId = new byte[length];
            inStream.read(objectId);
            this.measHeaderId = new String(objectId);
        } else {
            this.measHeaderId = null;
        }
    }

    @SuppressWarnings({ "resource", "IOResourceOpenedButNotSafelyClosed" })
    @Override
    public void writeToStream(OutputStream outStream) throws Exception {

        //Write the test mode
        ByteBuffer buf = getByteBuffer(Integer.SIZE/8);
        // Mirror of readFromStream; reordering or adding fields here makes previously written
        // streams unreadable.
        buf.putInt(this.testMode);
        writeBuffer(outStream, buf);

        // A non-null list writes its size then each record; a null list writes -1 with no records
        // after it.
        if ( testResult != null )
        {
            buf = getByteBuffer(Integer.SIZE/8);
            buf.putInt(testResult.size());

            writeBuffer(outStream, buf);
            for ( TestResultRecord testResultRecord: testResult)
            {
                testResultRecord.writeToStream(outStream);
            }

        } else {

            buf = getByteBuffer(Integer.SIZE/8);
            buf.putInt(-1);
            writeBuffer(outStream, buf);
        }

        // OutputStream.write(int) writes only the low byte, so each flag takes exactly one byte.
        outStream.write(this.isSavedResult ? 1: 0);
        outStream.write(this.savedResult ? 1: 0);

        buf = getByteBuffer(Long.SIZE/8);
        buf.putLong(this.createdDate);
        writeBuffer(outStream, buf);

        buf = getByteBuffer(Double.SIZE/8);
        buf.putDouble(this.measValue);
        writeBuffer(outStream, buf);

        if ( this.measDisplayValue != null )
        {
            // The prefix is the byte count, not the character count, so a character needing
            // several bytes in the default charset is counted once per byte.
            byte[] contents = this.measDisplayValue.getBytes();
            int length = contents.length;

            buf = getByteBuffer(Integer.SIZE/8);
            buf.putInt(length);
            writeBuffer(outStream, buf);

            //write the string
            outStream.write(contents);

        } else {
            buf = getByteBuffer(Integer.SIZE/8);
            buf.putInt(-1);
            writeBuffer(outStream, buf);
        }

        //write out the length of the detail id, then the id

        if ( this.measDetailId != null )
        {
            byte[] contents = this.measDetailId.getBytes();
            int length = contents.length;

            buf = getByteBuffer(Integer.SIZE/8);
            buf.putInt(length);
            writeBuffer(outStream, buf);

            //write the string
            outStream.write(contents);

        } else {
            buf = getByteBuffer(Integer.SIZE/8);
            buf.putInt(-1);
            writeBuffer(outStream, buf);
        }

        //write out the length of the header id, then the id
        if ( this.measHeaderId != null )
        {
            byte[] contents = this.measHeaderId.getBytes();
            int length = contents.length;

            buf = getByteBuffer(Integer.SIZE/8);
            buf.putInt(length);
            writeBuffer(outStream, buf);

            //write the string
            outStream.write(contents);

        } else {
            buf = getByteBuffer(Integer.SIZE/8);
            buf.putInt(-1);
            writeBuffer(outStream, buf);
        }
    }
    //endregion

    //region Database methods
    @SuppressWarnings("ConstantConditions")
    @Override
    public void writeContentValues(ContentValues contentValues) throws IllegalAccessException, ManagedObjectTypeException {
        // Writes the eight scalar columns only; child records are persisted through
        // TestResultRecord.
        contentValues.put("testMode", testMode);
        contentValues.put("isSavedResult", isSavedResult);
        contentValues.put("savedResult", savedResult);
        contentValues.put("createdDate", createdDate);
        contentValues.put("measValue", measValue);
        contentValues.put("measDisplayValue", measDisplayValue);
        contentValues.put("measDetailId", measDetailId);
        contentValues.put("measHeaderId", measHeaderId);
    }

    @Override
    public void insertIntoDatabase(SQLiteDatabase database) throws Exception {
        ContentValues contentValues = new ContentValues();
        writeContentValues(contentValues);
        // An existing row with the same key is replaced, then each child is inserted under this
        // detail's id.
        database.insertWithOnConflict(getTableName(), null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
        if (testResult != null) {
            for (TestResultRecord record : testResult) {
                record.insertIntoDatabase(database, measDetailId);
            }
        }
    }

    @Override
    public void updateInDatabase(SQLiteDatabase database, boolean insertIfMissing, boolean markToSync) throws Exception {
        ContentValues contentValues = new ContentValues();
        writeContentValues(contentValues);

        // Updates by detail id. With no matching row and insertIfMissing set, it falls back to a
        // full insert that also inserts the children. Children are updated only when markToSync is
        // true.
        int updateRecord = database.update(getTableName(), contentValues, "measDetailId = ?", new String[] {measDetailId});
        if (updateRecord == 0 && insertIfMissing) {
            insertIntoDatabase(database);
        }
        if (markToSync && testResult != null) {
            for (TestResultRecord record: testResult) {
                record.updateInDatabase(database, insertIfMissing, markToSync, measDetailId);
            }
        }
    }

    @SuppressWarnings("SameParameterValue")
    public boolean readFromDatabase(SQLiteDatabase database, CompactMeasurementHeader measHeader,
                                    boolean readChildren) throws Exception {
        // Loads only the first row whose header id matches into this object; it returns false when
        // there is none, and the cursor is closed on every path.
        String tableName = getTableName();
        String[] columns = getFieldNames(false);
        String where = "measHeaderId = ?";
        String[] selectArgs  = {measHeader.measHeaderId};
        Cursor cursor = database.query(tableName, columns, where, selectArgs, null, null, null, null);
        try {
            cursor.moveToFirst();
            if (cursor.isAfterLast()) {
                return false;
            } else {
                readFromCursor(cursor, database, readChildren);
            }
        } finally {
            cursor.close();
        }
        return true;
    }

    public boolean readFromDatabase(SQLiteDatabase database, MeasurementHistory measHeader,
                                    boolean readChildren) throws Exception {
        // Same lookup as the CompactMeasurementHeader overload, keyed by the MeasurementHistory
        // header id.
        String tableName = getTableName();
        String[] columns = getFieldNames(false);
        String where = "measHeaderId = ?";
        String[] selectArgs  = {measHeader.measHeaderId};
        Cursor cursor = database.query(tableName, columns, where, selectArgs, null, null, null, null);
        try {
            cursor.moveToFirst();
            if (cursor.isAfterLast()) {
                return false;
            } else {
                readFromCursor(cursor, database, readChildren);
            }
        } finally {
            cursor.close();
        }
        return true;
    }

    protected static List<HudsonMeasurementDetail> readListFromDatabase(SQLiteDatabase database,
                                                                        CompactMeasurementHeader header, boolean readChildren) throws Exception {
        // Returns one object per matching row; an empty result gives an empty list, never null.
        List<HudsonMeasurementDetail> results = new ArrayList<>();
        HudsonMeasurementDetail newObject = new HudsonMeasurementDetail();

        String tableName = newObject.getTableName();
        String[] columns = newObject.getFieldNames(false);
        String where = "measHeaderId = ?";
        String[] selectArgs = {header.measHeaderId};
        Cursor cursor = database.query(tableName, columns, where, selectArgs, null, null, null, null);
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                newObject.readFromCursor(cursor, database, readChildren);
                results.add(newObject);
                // A fresh instance after each add keeps the list entries distinct instead of all
                // pointing at one reused object.
                newObject = new HudsonMeasurementDetail();
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        return results;
    }

    protected static List<HudsonMeasurementDetail> readListFromDatabase(SQLiteDatabase database,
                                                                        MeasurementHistory header, boolean readChildren) throws Exception {
        // Same row-per-object read as the CompactMeasurementHeader overload, keyed by a
        // MeasurementHistory header id.
        List<HudsonMeasurementDetail> results = new ArrayList<>();
        HudsonMeasurementDetail newObject = new HudsonMeasurementDetail();

        String tableName = newObject.getTableName();
        String[] columns = newObject.getFieldNames(false);
        String where = "measHeaderId = ?";
        String[] selectArgs = {header.measHeaderId};
        Cursor cursor = database.query(tableName, columns, where, selectArgs, null, null, null, null);
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                newObject.readFromCursor(cursor, database, readChildren);
                results.add(newObject);
                newObject = new HudsonMeasurementDetail();
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        return results;
    }

    public static List<HudsonMeasurementDetail> readListFromDatabase(SQLiteDatabase database, String measHeaderId, String associateMeasurementId, boolean readChildren) throws Exception {
        // Reads the details for a header and attaches associate measurement data found by
        // associateMeasurementId. The outer cursor closes through try-with-resources and the
        // associate cursor in the finally block.
        List<HudsonMeasurementDetail> results = new ArrayList<>();
        HudsonMeasurementDetail newObject = new HudsonMeasurementDetail();

        String tableName = newObject.getTableName();
        String[] columns = newObject.getFieldNames(false);
        String where = "measHeaderId = ?";
        String[] selectArgs = {measHeaderId};


        try (Cursor cursor = database.query(tableName, columns, where, selectArgs, null, null, null, null)) {

            where = "measurementId = ?";
            selectArgs = new String[]{associateMeasurementId};
            // The associate query runs once, so every detail in the result gets its data from the
            // same row.
            Cursor cursor2 = database.query("AssociateMeasurement",
                    (new InspectionAssociateMeasurement()).getFieldNames(false),
                    where, selectArgs, null, null, null);

            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    newObject.readFromCursor(cursor, database, readChildren);

                    // Rewinds on each pass so every detail reads the associate cursor's first row.
                    cursor2.moveToFirst();
                    if (cursor2.getCount() > 0) {
                        newObject.inspectionAssociateMeasurement = new InspectionAssociateMeasurement();
                        newObject.inspectionAssociateMeasurement.readFromCursor(cursor2, database, readChildren);
                    }

                    results.add(newObject);
                    newObject = new HudsonMeasurementDetail();
                    cursor.moveToNext();
                }
            } finally {
                cursor2.close();
            }
        }
        return results;
    }

    public static List<HudsonMeasurementDetail> selectListFromDatabase(
            SQLiteDatabase database,
            String sql,
            String[] params,
            boolean readChildren) throws Exception {

        // Runs caller-supplied SQL; the result set must contain the column names readFromCursor
        // looks up, or the reads fail.
        List<HudsonMeasurementDetail> results = new ArrayList<>();

        HudsonMeasurementDetail newObject = new HudsonMeasurementDetail();
        String tableName = newObject.getTableName();
        String[] columns = newObject.getFieldNames(false);

        Cursor cursor = database.rawQuery(sql, params);
        try
        {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {

                newObject.readFromCursor(cursor, database, readChildren);
                results.add(newObject);

                newObject = new HudsonMeasurementDetail();

                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        return results;
    }

    @Override
    public boolean deleteFromDatabase(SQLiteDatabase database)
            throws IllegalAccessException, ManagedObjectTypeException {
        // Deletes this row by detail id, then deletes every child whatever the row count was.
        // Returns true only when exactly one row was removed.
        int deletedRows;
        String tableName = getTableName();
        String whereClause = "measDetailId = ?";
        String[] selectArgs  = {measDetailId};
        deletedRows = database.delete(tableName, whereClause, selectArgs);

        if (this.testResult != null)
        {
            for (TestResultRecord trr : this.testResult)
            {
                trr.deleteFromDatabase(database);
            }
        }
        return (deletedRows == 1);
    }

    @Override
    public String[] getFieldNames(boolean includeChildren) {
        // The true form adds "testResult", which is not a column written by writeContentValues;
        // every query here uses the false form.
        if (includeChildren) {
            return new String[]{"testMode", "isSavedResult", "savedResult", "createdDate", "measValue",
                    "measDisplayValue", "measDetailId", "measHeaderId", "testResult"};
        } else {
            return new String[]{"testMode", "isSavedResult", "savedResult", "createdDate", "measValue",
                    "measDisplayValue", "measDetailId", "measHeaderId"};
        }
    }

    @Override
    public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException {

        HudsonMeasurementDetail item;

        item = this;

        item.testMode = cursor.getInt(cursor.getColumnIndex("testMode"));
        // Booleans come back from SQLite as integers, so only 1 counts as true.
        item.isSavedResult = cursor.getInt(cursor.getColumnIndex("isSavedResult")) == 1;
        item.savedResult = cursor.getInt(cursor.getColumnIndex("savedResult")) == 1;
        item.createdDate = cursor.getLong(cursor.getColumnIndex("createdDate"));
        item.measValue = cursor.getDouble(cursor.getColumnIndex("measValue"));
        item.measDisplayValue = cursor.getString(cursor.getColumnIndex("measDisplayValue"));
        item.measDetailId = cursor.getString(cursor.getColumnIndex("measDetailId"));
        item.measHeaderId = cursor.getString(cursor.getColumnIndex("measHeaderId"));
    }

    @Override
    public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException{
        // Emits isSavedResult but not savedResult. It skips the testResult array when it is null
        // or empty, and skips each string field when it is null.
        writer.beginObject();

        writer.name("isSavedResult");
        writer.value(isSavedResult);
        writer.name("testMode");
        writer.value(testMode);

        if (testResult != null && !testResult.isEmpty()) {
            writer.name("testResult");
            writer.beginArray();

            for (TestResultRecord childObject: testResult) {
                childObject.writeJson(writer);
            }
            writer.endArray();
        }

        writer.name("createdDate");
        writer.value(createdDate);
        writer.name("measValue");
        writer.value(measValue);
        if (measDisplayValue != null) {
            // The comma-to-dot replacement is assigned back to the field, so writing JSON also
            // changes this object, e.g. "1,5" becomes "1.5".
            measDisplayValue = measDisplayValue.replace( ',', '.');
            writer.name("measDisplayValue");
            writer.value(measDisplayValue);
        }
        if (measDetailId != null) {
            writer.name("measDetailId");
            writer.value(measDetailId);
        }
        if (measHeaderId != null) {
            writer.name("measHeaderId");
            writer.value(measHeaderId);
        }
        writer.endObject();
    }

    @Override
    public boolean readFromJson(JsonParser p, boolean includeChildren) throws ParseException, ManagedObjectTypeException, IOException {

        // Tracks nesting depth and reads fields only at object depth 1 outside arrays. Returns
        // false when the first token is JSON null, and true when a closing token brings both
        // depths back to zero.
        JsonToken token;
        boolean isFirstToke = true;

        // With includeChildren the caller has already consumed the opening brace, as
        // readArrayFromJson does, so depth starts at 1; otherwise the first START_OBJECT raises it
        // to 1.
        int objectLevel = (includeChildren) ? 1 : 0;
        int arrayLevel = 0;

        while (true) {
            token = p.nextToken();
            if (isFirstToke && (token == JsonToken.VALUE_NULL)) {
                return false;
            }

            if (token == JsonToken.FIELD_NAME && objectLevel == 1 && (arrayLevel == 0)) {
                String fieldName = p.getText();
                switch (fieldName) {
                    case "isSavedResult":
                        token = p.nextToken();
                        this.isSavedResult = p.getBooleanValue();
                        break;
                    case "testResult":
                        // The parser is handed over while positioned on the field name, so
                        // TestResultRecord reads the array from there.
                        this.testResult = TestResultRecord.readArrayFromJson(p);
                        break;
                    case "savedResult":
                        token = p.nextToken();
                        this.savedResult = p.getBooleanValue();
                        break;
                    case "createdDate":
                        token = p.nextToken();
                        this.createdDate = p.getLongValue();
                        break;
                    case "measValue":
                        token = p.nextToken();
                        this.measValue = p.getDoubleValue();
                        break;
                    case "measDisplayValue":
                        token = p.nextToken();
                        this.measDisplayValue = p.getText();
                        break;
                    case "measDetailId":
                        token = p.nextToken();
                        this.measDetailId = p.getText();
                        break;
                    case "measHeaderId":
                        token = p.nextToken();
                        this.measHeaderId = p.getText();
                        break;
                    case "testMode":
                        token = p.nextToken();
                        this.testMode = p.getIntValue();
                        break;
                    // Only the field name is consumed here; the value's tokens pass through the
                    // depth tracking below, so nested objects and arrays of unknown fields are
                    // skipped.
                    default:
                        break;
                }
            } else if (token == JsonToken.START_OBJECT) {
                objectLevel++;
            } else if (token == JsonToken.END_OBJECT) {
                objectLevel--;
            } else if (token == JsonToken.START_ARRAY) {
                arrayLevel++;
            } else if (token == JsonToken.END_ARRAY) {
                arrayLevel--;
            }
            // For {"a":1} read with includeChildren true: FIELD_NAME and the value leave depth at
            // 1, then END_OBJECT drops it to 0 and the method returns true.
            if ((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) && objectLevel == 0 && arrayLevel == 0) {
                return true;
            }

            isFirstToke = false;
        }
    }

    public static List<HudsonMeasurementDetail> readArrayFromJson(JsonParser jsonParser)
            throws ManagedObjectTypeException, IOException, ParseException {
        JsonToken token;
        // Each START_OBJECT is read with includeChildren true because its brace is already
        // consumed; readFromJson consumes the matching END_OBJECT, so this loop sees the next
        // object or the closing bracket.
        List<HudsonMeasurementDetail> results = new ArrayList<>();
        do {
            token = jsonParser.nextToken();
            if (token == JsonToken.START_OBJECT) {
                HudsonMeasurementDetail object = new HudsonMeasurementDetail();
                object.readFromJson(jsonParser, true);
                results.add(object);
            }
        } while (token != JsonToken.VALUE_NULL && token != JsonToken.END_ARRAY);
        return results;
    }

    @Override
    public HudsonMeasurementDetail newObject() {
        // Creates an instance of the runtime class by reflection; on failure it prints the stack
        // trace and returns null.
        HudsonMeasurementDetail obj = null;
        try {
            obj = this.getClass().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public void readFromCursor(
            Cursor cursor,
            SQLiteDatabase database,
            boolean readChildren) throws Exception {

        HudsonMeasurementDetail item;

        item = this;

        // The same column mapping as the one-argument readFromCursor, followed by loading the
        // children.
        item.testMode = cursor.getInt(cursor.getColumnIndex("testMode"));
        item.isSavedResult = cursor.getInt(cursor.getColumnIndex("isSavedResult")) == 1;
        item.savedResult = cursor.getInt(cursor.getColumnIndex("savedResult")) == 1;
        item.createdDate = cursor.getLong(cursor.getColumnIndex("createdDate"));
        item.measValue = cursor.getDouble(cursor.getColumnIndex("measValue"));
        item.measDisplayValue = cursor.getString(cursor.getColumnIndex("measDisplayValue"));
        item.measDetailId = cursor.getString(cursor.getColumnIndex("measDetailId"));
        item.measHeaderId = cursor.getString(cursor.getColumnIndex("measHeaderId"));
        // Children are loaded after measDetailId is set from the row, since the child lookup is
        // given this object.
        item.testResult = TestResultRecord.readListFromDatabase(database, this, readChildren);
    }

    //endregion

    //region Specific usage methods
    public static String getHudsonCsvOrXls(Context context, String delimiter,
                                           List<CompactMeasurementHeader> compactMeasHeaderList, Map<String,
            List<TextNote>> headerNoteMap) {
        // The header line comes first, then the rows. Sorting changes the caller's list in place
        // by capture date before any rows are appended.
        StringBuilder builder = new StringBuilder();
        builder.append(appendHudsonHeader(context, delimiter));
        builder.append("\n");
        Collections.sort(compactMeasHeaderList, new CaptureDateComparator());
        for (CompactMeasurementHeader compactMeasHeader : compactMeasHeaderList) {
            appendHudsonData(context, compactMeasHeader, builder, delimiter, headerNoteMap);
        }
        return builder.toString();
    }

    private static String appendHudsonHeader(Context context, String delimiter) {
        // Produces 24 column titles separated by 23 delimiters; appendHudsonData must emit a
        // matching column count per row.
        StringBuilder builder = new StringBuilder();
        builder.append(context.getString(R.string.capture_date));
        builder.append(delimiter);
        builder.append(context.getString(R.string.level_a));
        builder.append(delimiter);
        builder.append(context.getString(R.string.description_level_a));
        builder.append(delimiter);
        builder.append(context.getString(R.string.level_b));
        builder.append(delimiter);
        builder.append(context.getString(R.string.description_level_b));
        builder.append(delimiter);
        builder.append(context.getString(R.string.level_c));
        builder.append(delimiter);
        builder.append(context.getString(R.string.description_level_c));
        builder.append(delimiter);
        builder.append(context.getString(R.string.test_function));
        builder.append(delimiter);
        builder.append(context.getString(R.string.configuration));
        builder.append(delimiter);
        builder.append(context.getString(R.string.primary_measurement));
        builder.append(delimiter);
        builder.append(context.getString(R.string.sub_measurement_1));
        builder.append(delimiter);
        builder.append(context.getString(R.string.sub_measurement_2));
        builder.append(delimiter);
        builder.append(context.getString(R.string.sub_measurement_3));
        builder.append(delimiter);
        builder.append(context.getString(R.string.sub_measurement_4));
        builder.append(delimiter);
        builder.append(context.getString(R.string.sub_measurement_5));
        builder.append(delimiter);
        builder.append(context.getString(R.string.sub_measurement_6));
        builder.append(delimiter);
        builder.append(context.getString(R.string.remark));
        builder.append(delimiter);
        builder.append(context.getString(R.string.notes));
        builder.append(delimiter);
        builder.append(context.getString(R.string.asset));
        builder.append(delimiter);
        builder.append(context.getString(R.string.workorder));
        builder.append(delimiter);
        builder.append(context.getString(R.string.user_id));
        builder.append(delimiter);
        builder.append(context.getString(R.string.model_number));
        builder.append(delimiter);
        builder.append(context.getString(R.string.tool_name_text));
        builder.append(delimiter);
        builder.append(context.getString(R.string.serial_number));
        return builder.toString();
    }

    private static void appendHudsonData(Context context,
                                         CompactMeasurementHeader compactMeasHeader,
                                         StringBuilder builder,
                                         String delimiter,
                                         Map<String, List<TextNote>> headerNoteMap) {

        // Only the first detail of each header is exported, with one row per test result record;
        // an empty detail list makes get(0) throw.
        HudsonMeasurementDetail hudsonMeasDetail = compactMeasHeader.hudsonMeasurementDetail.get(0);
        boolean isAutoInAuto = HudsonMeasurementDetail.isAutoInAuto(hudsonMeasDetail);
        for (TestResultRecord testResultRecord : hudsonMeasDetail.testResult) {
            String captureDate = TimeUtil.getDateStringWithTime(compactMeasHeader.captureDate, context);
            // Commas are stripped from the date so they do not split the field when a comma is the
            // delimiter.
            captureDate = captureDate.replaceAll(",", "");
            builder.append(captureDate);
            builder.append(delimiter);

            // Location levels appear only for saved results or stored data groups. The description
            // columns after each level are always left empty by the doubled delimiter.
            boolean showLocation = hudsonMeasDetail.isSavedResult || compactMeasHeader.isStoredDataGroup;

            builder.append(showLocation ? testResultRecord.recordLocationIdentifier.locationA : "");
            builder.append(delimiter);
            builder.append(delimiter);
            builder.append(showLocation ? testResultRecord.recordLocationIdentifier.locationB : "");
            builder.append(delimiter);
            builder.append(delimiter);
            builder.append(showLocation ? testResultRecord.recordLocationIdentifier.locationC : "");
            builder.append(delimiter);
            builder.append(delimiter);
            builder.append(getHudsonTestFunction(
                    context, testResultRecord.testConfiguration.testMode, isAutoInAuto));
            builder.append(delimiter);
            builder.append(getHudsonConfiguration(context, testResultRecord));
            builder.append(delimiter);

            for (Readings reading : testResultRecord.readings) {
                builder.append(getHudsonReading(context, reading, testResultRecord.testConfiguration.testMode, true));
                builder.append(delimiter);
            }

            // pad the remaining measurement columns
            int actualCounter = testResultRecord.readings.size();
            // Readings fill the primary and six sub-measurement columns. With 3 readings, 4 empty
            // columns are padded; with more than 7 readings, no padding is added and the row gains
            // extra columns.
            for (int counter = 0; counter < 7 - actualCounter; counter++) {
                builder.append(delimiter);
            }
            // This extra delimiter leaves the remark column empty.
            builder.append(delimiter);
            builder.append(buildHudsonTextNotes(compactMeasHeader.measGroupId, headerNoteMap));
            builder.append(delimiter);

            // The database is opened and the asset and work order are looked up inside the loop,
            // once for every exported record.
            SQLiteDatabase readableDatabase = FlukeDatabaseHelper.getInstance(context).openDatabase();
            String assetName = FlukeEeVeeHelper.formatAsset(context, readableDatabase, compactMeasHeader.assetId);
            String workOrderName = FlukeEeVeeHelper.formatWorkOrder(readableDatabase, compactMeasHeader.workOrderId);

            assetName = TextUtils.isEmpty(assetName) ? context.getString(R.string.unassigned) : assetName;
            builder.append(assetName);
            builder.append(delimiter);

            workOrderName = TextUtils.isEmpty(workOrderName) ? "" : workOrderName;
            builder.append(workOrderName);
            builder.append(delimiter);

            // The user column is the application's first user email, the same for every row.
            String firstUserEmailAddress = ((FlukeApplication) FlukeApplication.getAppContext()).getFirstUserEmailAddress();
            builder.append(firstUserEmailAddress);
            builder.append(delimiter);
            // The fixed string fills the model-number column and the header's modelName fills the
            // tool-name column.
            builder.append("FLUKE 1664FC");
            builder.append(delimiter);
            String modelName = !TextUtils.isEmpty(compactMeasHeader.modelName) ? compactMeasHeader.modelName : "";
            builder.append(modelName);
            builder.append(delimiter);
            String toolSerialNumber = !TextUtils.isEmpty(compactMeasHeader.toolSerialNum) ? compactMeasHeader.toolSerialNum : "";
            builder.append(toolSerialNumber);
            builder.append("\n");
        }
    }

    private static String buildHudsonTextNotes(String measGroupId, Map<String, List<TextNote>> headerNoteMap) {

        // Joins the notes for the group with "||" and no trailing separator, so notes "a" and "b"
        // give "a||b"; a group with no entry gives an empty string.
        List<TextNote> listOfNotes = headerNoteMap.get(measGroupId);

        StringBuilder concatenatedNotes = new StringBuilder();
        if (listOfNotes != null) {
            for (int index = 0; index < listOfNotes.size(); index++) {
                concatenatedNotes.append(listOfNotes.get(index).textNote);
                if (index < listOfNotes.size() -1) {
                    concatenatedNotes.append("||");
                }
            }
        }
        return concatenatedNotes.toString();
    }

    public static String getHudsonTestFunction(Context context, int testMode, boolean isAutoInAuto) {

        // Maps the mode to a localized label, and any value without its own case gets the "none"
        // label. A plain RCD time test is labeled as the auto variant when the detail is
        // auto-in-auto.
        FlukeDevice.BLE_READING_FUNC readingFunc = FlukeDevice.BLE_READING_FUNC.getEnum(testMode);

        switch (readingFunc) {
            case BLE_READING_FUNC_NONE:
                return context.getString(R.string.none);
            case BLE_READING_FUNC_VAC:
                return context.getString(R.string.voltage);
            case BLE_READING_FUNC_RCD_TIME:
                return isAutoInAuto ? context.getString(R.string.rcd_tripping_time_test_auto) :
                        context.getString(R.string.rcd_tripping_time_test);
            case BLE_READING_FUNC_RCD_TIME_AUTO:
                return context.getString(R.string.rcd_tripping_time_test_auto);
            case BLE_READING_FUNC_RCD_RAMP:
                return context.getString(R.string.rcd_tripping_current_test);
            case BLE_READING_FUNC_LOOP_TRIP:
                return context.getString(R.string.high_current_loop_test);
            case BLE_READING_FUNC_LOOP_NO_TRIP:
                return context.getString(R.string.no_trip_loop_test);
            case BLE_READING_FUNC_CONTINUITY:
                return context.getString(R.string.continuity_test);
            case BLE_READING_FUNC_EARTH_RESISTANCE:
                return context.getString(R.string.earth_ground_test);
            case BLE_READING_FUNC_INSULATION:
                return context.getString(R.string.insulation_test);
            case BLE_READING_FUNC_PHASE_ROTATION:
                return context.getString(R.string.phase_sequence_test);
            case BLE_READING_FUNC_MFT_AUTO_TEST:
                return context.getString(R.string.auto_test);
            default:
                return context.getString(R.string.none);
        }
    }

    public static String getHudsonReading(Context context,
                                          Readings readings,
                                          int testMode,
                                          boolean isShare) {
        // Builds " value unit" from the reading's metadata and falls back to the no-value string
        // when decoding fails. All commas are finally turned into dots, so if the value were
        // "12,5" and the unit string "V", the result would be " 12.5 V".
        StringBuilder stringBuilder = new StringBuilder();

        FlukeReading capturedReading = null;
        try {
            // Any exception from decoding is recorded and leaves capturedReading null, which
            // selects the no-value branch below.
            byte[] metaStringBytes = captureDataFromMetaData(readings,
                    MeasurementMagnitude.getMeasurementMagnitudes());
            capturedReading = new FlukeReading(metaStringBytes, TimeUtil.getGMTTimeInMillis());
        } catch (Exception e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }

        if (capturedReading != null) {
            String value = isShare ? capturedReading.valueToStringForShare() : capturedReading.valueToString();
            if (value != null) {
                // A missing-phase state is shown as " ---" rather than its label.
                if (value.equals(FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_MISSING_PHASE.getLabel())) {
                    stringBuilder.append(" ---");
                } else {
                    stringBuilder.append(" ");
                    stringBuilder.append(value);
                }
            } else {
                stringBuilder.append(context.getString(R.string.invalid_data));
            }

            String unit = capturedReading.unitToString();
            // Ohm units are spelled as the magnitude label plus "ohm" instead of unitToString's
            // text.
            if (FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_OHMS.equals(capturedReading.mUnit)) {
                stringBuilder.append(" ");
                stringBuilder.append(capturedReading.mMagnitude.getLabel());
                stringBuilder.append("ohm");
            } else if (unit == null || "none".equals(unit)) {
                // When there is no unit text, " Hz" is added only for a voltage test whose reading
                // unit is hertz; otherwise nothing is appended.
                String frequencyUnit = FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_VAC.getValue() == testMode
                        && FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_HZ.equals(capturedReading.mUnit)
                        ? " Hz" : "";
                stringBuilder.append(frequencyUnit);
            } else {
                stringBuilder.append(" ");
                stringBuilder.append(unit);
            }
        } else {
            stringBuilder.append(context.getString(R.string.no_value));
        }
        return stringBuilder.toString().replaceAll(",", ".");
    }

    private static String getHudsonConfiguration(Context context,
                                                 TestResultRecord testResultRecord) {

        // Only test modes accepted by the CommonUtils check get a label: group1 values 0, 1 and 2
        // map to L-N, L-PE and N-PE, and any other value leaves the string empty.
        String configuration = "";

        if (CommonUtils.isTestConfigurationIsL_PEOrL_N_OrN_PE(testResultRecord.testConfiguration.testMode)) {
            int outlet = testResultRecord.testConfiguration.testModeSetup.group1;
            if (outlet == 0) {
                configuration = context.getString(R.string.l_n);
            } else  if (outlet == 1) {
                configuration = context.getString(R.string.l_pe);
            } else if (outlet == 2) {
                configuration = context.getString(R.string.n_pe);
            }
        }

        return configuration;
    }

    public static boolean isAutoInAuto(HudsonMeasurementDetail inAutoTestMode) {
        // True only for a non-null detail with more than six test result records; seven records
        // give true and six give false.
        return ((inAutoTestMode != null) && inAutoTestMode.testResult.size() > 6);
    }
    //endregion
}
