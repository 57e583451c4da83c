/*
 * Holds one test configuration taken from a multifunction tester and carries it through four
 * formats: Android Parcel, a length-prefixed binary stream, SQLite rows and JSON. An instance is
 * either built from a device configuration (new UUID, creation time, auto-test index resolved to a
 * concrete mode) or filled by one of the read methods. The nested TestModeSetUp travels with it:
 * it follows a presence flag in the parcel and stream layouts, is inserted, updated and deleted
 * alongside this row keyed by testConfigurationID, and is loaded from the database after this
 * row's columns. Each reader must consume fields in exactly the order its matching writer emits
 * them.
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
import com.syrirel.device.FlukeDevice;
import com.syrirel.deviceService.Fluke166x.FlukeMFTTestConfiguration;
import com.syrirel.fluketools.database.TestResultRecord;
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

public class TestConfiguration extends ManagedObject {
    private static final String TAG = "TestConfiguration";

	// database fields
	@FieldName("testConfigurationID") @PrimaryKey
    public String testConfigurationID;

    /**
     * Copied from getGroup7() of the device's test mode setup when built from a
     * FlukeMFTTestConfiguration.
     */
    @FieldName("userConfiguredValue")
    public int userConfiguredValue;

    @FieldName("ulv")
    public int ulv; // UL voltage setting from the global setup

    /**
     * 1 when the source configuration was in MFT auto-test mode, otherwise 0; the device
     * constructor always sets autoTest to the same value.
     */
    @FieldName("isAutoTest")
    public int isAutoTest;

    /**
     * Set from TimeUtil.getGMTTimeInMillis() in the device constructor; stored as an 8-byte long
     * in the stream layout.
     */
    @FieldName("createdDate")
    public long createdDate;

    @FieldName("testMode")
    public int testMode;

    @FieldName("autoTest")
    public int autoTest;

    /**
     * Link to the owning TestResultRecord; insertIntoDatabase and updateInDatabase overwrite it
     * with their argument, and the database readers select rows by it.
     */
    @FieldName("testResultRecordID") @LocalOnly
    public String testResultRecordID;

    /**
     * Child object kept in its own table, so writeContentValues never puts it in this row;
     * getFieldNames lists it only when children is true.
     */
    @FieldName("testModeSetup")
    public TestModeSetUp testModeSetup;

    public TestConfiguration() {
    }

    /**
     * Used by CREATOR; fields are filled in the order writeToParcel wrote them.
     */
    public TestConfiguration(Parcel in) {
        readFromParcel(in);
    }

    /**
     * The auto-test mode is replaced by one concrete step chosen by autoTestIndex: 1 gives loop
     * no-trip, 2 RCD time, 3 RCD ramp, and any other value, 0 or 7 for example, gives insulation.
     * Outside auto-test the device's mode is kept as is.
     */
    public TestConfiguration(FlukeMFTTestConfiguration srcTC, String testResultID, int autoTestIndex){

        testResultRecordID = testResultID;
        testConfigurationID = UUID.randomUUID().toString();
        createdDate = TimeUtil.getGMTTimeInMillis();
        testMode = srcTC.getTestMode().getValue();

        userConfiguredValue = srcTC.getTestModeSetup().getGroup7();
        ulv = srcTC.getGlobalSetup().getULVoltageSetting();

        if (testMode == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_MFT_AUTO_TEST.getValue()){
            isAutoTest = 1;
            autoTest = 1;

            if (autoTestIndex == 1){
                testMode = FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_LOOP_NO_TRIP.getValue();
            } else if (autoTestIndex == 2) {
                testMode = FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_RCD_TIME.getValue();
            } else if (autoTestIndex == 3) {
                testMode = FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_RCD_RAMP.getValue();
            } else {
                testMode = FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_INSULATION.getValue();
            }
        }else {
            isAutoTest = 0;
            autoTest = 0;
        }

        // Built after the branch so the setup receives the resolved step mode rather than the
        // auto-test mode, and after the UUID so it can be tied to this configuration.
        testModeSetup = new TestModeSetUp(srcTC.getTestModeSetup(), testConfigurationID, testMode);

    }

    /**
     * Layout: one flag byte (1 then the parcelled setup, or 0 with nothing following), then the
     * scalar fields; readFromParcel must read them in this same order.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {

        if (testModeSetup != null) {
            out.writeByte((byte) 0x01);
            out.writeParcelable(testModeSetup, 0);
        }else {
            out.writeByte((byte) 0x00);
        }

        out.writeString(testConfigurationID);
        out.writeInt(userConfiguredValue);
        out.writeInt(ulv);
        out.writeInt(isAutoTest);
        out.writeLong(createdDate);
        out.writeInt(testMode);
        out.writeInt(autoTest);
        out.writeString(testResultRecordID);
    }

    /**
     * The intent must hold a Bundle under name whose Parcelable sits under the key "data"; with no
     * such Bundle, getBundleExtra returns null and the next line throws NullPointerException.
     */
    public static TestConfiguration getExtra(Intent intent, String name) {
        Bundle bundle = intent.getBundleExtra(name);
        TestConfiguration result = bundle.getParcelable("data");
        return result;
    }

    /**
     * Same contract as getExtra, except that the list is stored under the key "list".
     */
    public static ArrayList<TestConfiguration> getListExtra(Intent intent, String name) {
        Bundle bundle = intent.getBundleExtra(name);
        ArrayList<TestConfiguration> result  = bundle.getParcelableArrayList("list");
        return result;
    }

    public void readFromParcel(Parcel in) {
        byte testModeSetupExists;
        testModeSetupExists = in.readByte();
        // Only the exact flag 1 means a setup follows; any other byte leaves the field null and
        // the next field is read straight away.
        if (testModeSetupExists == 0x01) {
            testModeSetup = in.readParcelable(TestModeSetUp.class.getClassLoader());
        } else {
            testModeSetup = null;
        }

        testConfigurationID = in.readString();
        userConfiguredValue = in.readInt();
        ulv = in.readInt();
        isAutoTest = in.readInt();
        createdDate = in.readLong();
        testMode = in.readInt();
        autoTest = in.readInt();
        testResultRecordID = in.readString();

    }

    /**
     * Expects the same "data" key that getExtra reads, so bundles built for one work with the
     * other.
     */
    public static TestConfiguration staticReadFromBundle(Bundle bundle) throws IllegalAccessException {
        return bundle.getParcelable("data");
    }

    public static List<TestConfiguration> readListFromBundle(Bundle bundle) throws IllegalAccessException {
        return bundle.getParcelableArrayList("list");
    }

    /**
     * Parcelable requires this static field; unparcelling calls createFromParcel, which routes
     * through the Parcel constructor.
     */
    public static final Parcelable.Creator<TestConfiguration> CREATOR = new Parcelable.Creator<TestConfiguration>() {
        @Override
        public TestConfiguration createFromParcel(Parcel in) {
            return new TestConfiguration(in);
        }

        @Override
        public TestConfiguration[] newArray(int size) {
            return new TestConfiguration[size];
        }
    };

    /**
     * Mirrors writeToStream byte for byte: flag, optional setup, length-prefixed ID, six
     * fixed-width numbers, length-prefixed result ID.
     */
    @Override
    public void readFromStream(InputStream stream) throws Exception {


        // 1 marks a stored testModeSetup, 0 (or end of stream) marks none
        byte flagValue = (byte)stream.read();
        if (flagValue != 1){
            testModeSetup = null;
        }else{
            testModeSetup = new TestModeSetUp();
            testModeSetup.readFromStream(stream);
        }

        // read testConfigurationID
        ByteBuffer byteBuffer = getByteBuffer(4);
        fillBuffer(stream, byteBuffer.array(), 0, 4);
        // A length of -1 is the null marker; any other value is the byte count that follows, so
        // "abc" arrives as length 3 plus three bytes.
        int length = byteBuffer.getInt();

        if (length != -1){
            byte[] bytes = new byte[length];
            fillBuffer(stream, bytes, 0, bytes.length);
            // Decoded with the platform default charset, matching the getBytes() call used when
            // writing.
            testConfigurationID = new String(bytes);
        }else{
            testConfigurationID = null;
        }

        // read userConfiguredValue
        byteBuffer = getByteBuffer(4);
        fillBuffer(stream, byteBuffer.array(), 0, 4);
        userConfiguredValue = byteBuffer.getInt();

        // read ulv
        byteBuffer = getByteBuffer(4);
        fillBuffer(stream, byteBuffer.array(), 0, 4);
        ulv = byteBuffer.getInt();

        // read isAutoTest
        byteBuffer = getByteBuffer(4);
        fillBuffer(stream, byteBuffer.array(), 0, 4);
        isAutoTest = byteBuffer.getInt();

        // read createdDate
        byteBuffer = getByteBuffer(8);
        fillBuffer(stream, byteBuffer.array(), 0, 8);
        createdDate = byteBuffer.getLong();

        // read testMode
        byteBuffer = getByteBuffer(4);
        fillBuffer(stream, byteBuffer.array(), 0, 4);
        testMode = byteBuffer.getInt();

        // read autoTest
        byteBuffer = getByteBuffer(4);
        fillBuffer(stream, byteBuffer.array(), 0, 4);
        autoTest = byteBuffer.getInt();

        // read testResultRecordID
        byteBuffer = getByteBuffer(4);
        fillBuffer(stream, byteBuffer.array(), 0, 4);
        int testResultRecordIDLength = byteBuffer.getInt();

        // Same -1 null convention as testConfigurationID.
        if (testResultRecordIDLength != -1){
            byte[] testResultRecordIDBuffer = new byte[testResultRecordIDLength];
            fillBuffer(stream, testResultRecordIDBuffer, 0, testResultRecordIDBuffer.length);
            testResultRecordID = new String(testResultRecordIDBuffer);
        }else{
            testResultRecordID = null;
        }

        return;
    }

    /**
     * Loops because InputStream.read may return fewer bytes than requested; at end of stream it
     * stops quietly and leaves the unread part of buffer as it was, so a truncated stream yields
     * no exception here.
     */
    private static void fillBuffer(InputStream stream, byte[] buffer, int offset, int count) throws IOException {
        while (count > 0) {
            int n = stream.read(buffer, offset, count);
            if (n < 0) break;
            offset += n;
            count -= n;
        }
    }

    /**
     * Writes fields in the order readFromStream expects; numeric values go through getByteBuffer
     * and writeBuffer so both sides share the same encoding of ints and longs.
     */
    @Override
    public void writeToStream(OutputStream stream) throws Exception {

        //save testModeSetup
        if (testModeSetup != null){
            // OutputStream.write(int) keeps only the low byte, so the flag takes exactly one byte.
            stream.write((byte)1);
            testModeSetup.writeToStream(stream);
        }else{
            stream.write((byte)0);
        }

        //save testConfigurationID
        if (testConfigurationID != null){
            // Length is counted in encoded bytes, not characters, so the reader allocates the
            // right size for multi-byte text.
            byte[] thisData = testConfigurationID.getBytes();
            int length = thisData.length;
            ByteBuffer bytesBuffer = getByteBuffer(4);
            bytesBuffer.putInt(length);
            writeBuffer(stream, bytesBuffer);

            stream.write(thisData);
        }else{
            // -1 cannot be a real byte count, so readFromStream takes it to mean null.
            int length = -1;
            ByteBuffer bytesBuffer = getByteBuffer(4);
            bytesBuffer.putInt(length);
            writeBuffer(stream, bytesBuffer);
        }

        //save userConfiguredValue
        ByteBuffer bytesBuffer = getByteBuffer(4);
        bytesBuffer.putInt(userConfiguredValue);
        writeBuffer(stream, bytesBuffer);

        //save ulv
        bytesBuffer = getByteBuffer(4);
        bytesBuffer.putInt(ulv);
        writeBuffer(stream, bytesBuffer);

        //save isAutoTest
        bytesBuffer = getByteBuffer(4);
        bytesBuffer.putInt(isAutoTest);
        writeBuffer(stream, bytesBuffer);

        //save createdDate
        bytesBuffer = getByteBuffer(8);
        bytesBuffer.putLong(createdDate);
        writeBuffer(stream, bytesBuffer);

        //save testMode
        bytesBuffer = getByteBuffer(4);
        bytesBuffer.putInt(testMode);
        writeBuffer(stream, bytesBuffer);

        //save autoTest
        bytesBuffer = getByteBuffer(4);
        bytesBuffer.putInt(autoTest);
        writeBuffer(stream, bytesBuffer);

        //save testResultRecordID
        if (testResultRecordID != null){
            byte[] thisData = testResultRecordID.getBytes();
            int length = thisData.length;
            ByteBuffer testResultRecordIDBuffer = getByteBuffer(4);
            testResultRecordIDBuffer.putInt(length);
            writeBuffer(stream, testResultRecordIDBuffer);

            stream.write(thisData);
        }else{
            int length = -1;
            ByteBuffer testResultRecordIDBuffer = getByteBuffer(4);
            testResultRecordIDBuffer.putInt(length);
            writeBuffer(stream, testResultRecordIDBuffer);
        }


    }

    /**
     * Writes only the eight scalar columns under the names getFieldNames(false) lists;
     * testModeSetup is stored by its own insert and update calls.
     */
    @Override
    public void writeContentValues(ContentValues contentValues) throws IllegalAccessException, ManagedObjectTypeException {
        contentValues.put("testConfigurationID", testConfigurationID);
		contentValues.put("userConfiguredValue", userConfiguredValue);
		contentValues.put("ulv", ulv);
		contentValues.put("isAutoTest", isAutoTest);
		contentValues.put("createdDate", createdDate);
		contentValues.put("testMode", testMode);
		contentValues.put("autoTest", autoTest);
		contentValues.put("testResultRecordID", testResultRecordID);
    }

    /**
     * CONFLICT_REPLACE means a second insert with the same testConfigurationID replaces the
     * existing row instead of failing; the child is then written keyed by this configuration's ID.
     */
    public void insertIntoDatabase(SQLiteDatabase database, String testResultRecordID) throws Exception {

        // Set before building the values so the stored row carries the owner link passed in by the
        // caller.
        this.testResultRecordID = testResultRecordID;
        ContentValues contentValues = new ContentValues();
        writeContentValues(contentValues);
        database.insertWithOnConflict(getTableName(), null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);

        if (this.testModeSetup != null){
            this.testModeSetup.insertIntoDatabase(database, testConfigurationID);
        }
    }

    /**
     * Updates by primary key; when no row matched and ifExists is true, it falls back to an
     * insert. Children are touched only when updateChildren is true and a setup is present.
     */
    public void updateInDatabase(SQLiteDatabase database, boolean ifExists, boolean updateChildren, String testResultRecordID) throws Exception {
        this.testResultRecordID = testResultRecordID;
        ContentValues contentValues = new ContentValues();
        writeContentValues(contentValues);
        int rows = database.update(getTableName(), contentValues, "testConfigurationID = ?", new String[] { testConfigurationID });
        if (rows == 0 && ifExists)
            insertIntoDatabase(database);

        if (updateChildren && this.testModeSetup != null){
            this.testModeSetup.updateInDatabase(database, ifExists, updateChildren, testConfigurationID);
        }
    }

    /**
     * Selects by the owner's testResultRecordID and loads only the first matching row; returns
     * false when there is none.
     */
    public boolean readFromDatabase(SQLiteDatabase database, TestResultRecord testResultRecord, boolean fetchChildren) throws Exception {
        Cursor c = database.query(getTableName(), getFieldNames(false), "testResultRecordID = ?", new String[]{testResultRecord.testResultRecordID}, null, null, null, null);
        try {
            // On an empty result moveToFirst fails and isAfterLast reports true, which is how the
            // no-row case is detected.
            c.moveToFirst();
            if (c.isAfterLast()) {
                return false;
            }
            this.readFromCursor(c, database, fetchChildren);
        }
        finally {
            // Closed in finally so the cursor is released even if readFromCursor or the child
            // lookup throws.
            c.close();
        }
        return true;
    }

    /**
     * Returns every configuration linked to the record, each with its setup loaded through
     * readFromCursor when recursive is true.
     */
    protected static List<TestConfiguration> readListFromDatabase(SQLiteDatabase database, TestResultRecord testResultRecord, boolean recursive) throws Exception {

        List<TestConfiguration> list = new ArrayList<TestConfiguration>();
        TestConfiguration object = new TestConfiguration();

        String table = object.getTableName();

        Cursor c = database.query(table, object.getFieldNames(false), "testResultRecordID = ?", new String[]{testResultRecord.testResultRecordID}, null, null, null, null);
        try {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                object.readFromCursor(c, database, recursive);
                list.add(object);
                // A fresh object is needed after each add; reusing one instance would leave every
                // list entry pointing at the last row read.
                object = new TestConfiguration();
                c.moveToNext();
            }
        }
        finally {
            c.close();
        }

        return list;
    }

    /**
     * whereClause is passed with no selection arguments, so any values must already be written
     * into the clause text.
     */
    public static List<TestConfiguration> readListFromDatabase(SQLiteDatabase database, String whereClause, boolean recursive) throws Exception {

        TestConfiguration testResultObject = new TestConfiguration();
        List<TestConfiguration> testResultList = new ArrayList<TestConfiguration>();

        String table = testResultObject.getTableName();

        Cursor c = database.query(table, testResultObject.getFieldNames(false), whereClause, null, null, null, null, null);
        try {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                testResultObject.readFromCursor(c, database, recursive);
                testResultList.add(testResultObject);
                testResultObject = new TestConfiguration();
                c.moveToNext();
            }
        }
        finally {
            c.close();
        }

        return testResultList;
    }

    /**
     * The raw SQL must return columns named as in getFieldNames(false), since readFromCursor looks
     * each one up by name.
     */
    public static List<TestConfiguration> selectListFromDatabase(SQLiteDatabase database, String selectClause, String[] args, boolean recursive) throws Exception {

        TestConfiguration object = new TestConfiguration();
        List<TestConfiguration> list = new ArrayList<TestConfiguration>();

        object.getTableName();
        object.getFieldNames(false);

        Cursor c = database.rawQuery(selectClause, args);
        try {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                object.readFromCursor(c, database, recursive);
                list.add(object);
                object = new TestConfiguration();
                c.moveToNext();
            }
        }
        finally {
            c.close();
        }

        return list;
    }

    /**
     * Deletes the child setup whether or not this row existed; returns true only when exactly one
     * row of this table was removed.
     */
    @Override
    public boolean deleteFromDatabase(SQLiteDatabase database) throws IllegalAccessException, ManagedObjectTypeException {
        int rows = database.delete(getTableName(), "testConfigurationID = ?", new String[] { testConfigurationID });

        if (this.testModeSetup != null){
            this.testModeSetup.deleteFromDatabase(database);
        }

        if (rows == 1) return true;

        return false;
    }


    /**
     * The database queries here pass false, so they request only the eight scalar column names
     * that readFromCursor reads back.
     */
    @Override
    public String[] getFieldNames(boolean children) {

       if (children){
           return new String[]{"testConfigurationID",
                               "userConfiguredValue",
                               "ulv",
                               "isAutoTest",
                               "createdDate",
                               "testMode",
                               "autoTest",
                               "testResultRecordID",
                               "testModeSetup",
                              };
       }
           return  new String[]{"testConfigurationID",
                                "userConfiguredValue",
                                "ulv",
                                "isAutoTest",
                                "createdDate",
                                "testMode",
                                "autoTest",
                                "testResultRecordID",
                                };
    }

    /**
     * Fills the scalar fields only and leaves testModeSetup untouched; the overload that takes a
     * database also loads the child.
     */
    @Override
    public void readFromCursor(Cursor c) throws ManagedObjectTypeException {
        testConfigurationID = c.getString(c.getColumnIndex("testConfigurationID"));
        userConfiguredValue = c.getInt(c.getColumnIndex("userConfiguredValue"));
        ulv = c.getInt(c.getColumnIndex("ulv"));
        isAutoTest = c.getInt(c.getColumnIndex("isAutoTest"));
        createdDate = c.getLong(c.getColumnIndex("createdDate"));
        testMode = c.getInt(c.getColumnIndex("testMode"));
        autoTest = c.getInt(c.getColumnIndex("autoTest"));
        testResultRecordID = c.getString(c.getColumnIndex("testResultRecordID"));
    }

    /**
     * Emits a single JSON object; testConfigurationID and testModeSetup are omitted when null.
     * readFromJson additionally accepts autoTest and testResultRecordID, which this writer does
     * not emit.
     */
    public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException {

        jw.beginObject();

        if (this.testConfigurationID != null){
            jw.name("testConfigurationID");
            jw.value(testConfigurationID);
        }

        jw.name("testMode");
        jw.value(testMode);

        jw.name("userConfiguredValue");
        jw.value(userConfiguredValue);

        if (this.testModeSetup != null){
            jw.name("testModeSetup");
            this.testModeSetup.writeJson(jw);
        }

        jw.name("createdDate");
        jw.value(createdDate);

        jw.name("ulv");
        jw.value(ulv);

        jw.name("isAutoTest");
        jw.value(isAutoTest);

        jw.endObject();
    }

    /**
     * start true means the caller has already consumed the opening brace, as readArrayFromJson
     * does; with false the first token read is that brace and lifts depth to 1. Returns false only
     * when the first token is JSON null.
     */
    public boolean readFromJson(JsonParser jp, boolean start) throws ParseException, ManagedObjectTypeException, IOException {

        JsonToken token = null;
        boolean initial = true;
        // object depth; fields are only read at the top level of this object
        int depth = start ? 1 : 0;
        // Counts open arrays so field names inside array elements are never taken for this
        // object's fields.
        int arrayDepth = 0;
        String name;

        while (true){

            token = jp.nextToken();

            if (initial && (token == JsonToken.VALUE_NULL))
                return false;

            // Only names directly inside this object are matched; in {"testMode":5,"x":{"ulv":1}}
            // the inner ulv is at depth 2 and is ignored. Unknown names are skipped, and their
            // values pass through the depth counters.
            if ((token == JsonToken.FIELD_NAME) && (depth == 1) && (arrayDepth == 0)) {

                name = jp.getText();
                switch (name){
                    case "testModeSetup":
                        this.testModeSetup = new TestModeSetUp();
                        // false is passed so the child reads its own opening token; when it
                        // reports false the field is put back to null.
                        if (!this.testModeSetup.readFromJson(jp, false)){
                            this.testModeSetup = null;
                        }
                        break;
                    case "testConfigurationID":
                        // Moves from the field name to its value token before reading.
                        token = jp.nextToken();
                        this.testConfigurationID = jp.getText();
                        break;
                    case "userConfiguredValue":
                        token = jp.nextToken();
                        this.userConfiguredValue = jp.getIntValue();
                        break;
                    case "ulv":
                        token = jp.nextToken();
                        this.ulv = jp.getIntValue();
                        break;
                    case "isAutoTest":
                        token = jp.nextToken();
                        this.isAutoTest = jp.getIntValue();
                        break;
                    case "autoTest":
                        token = jp.nextToken();
                        this.autoTest = jp.getIntValue();
                        break;
                    case "createdDate":
                        token = jp.nextToken();
                        this.createdDate = jp.getLongValue();
                        break;
                    case "testMode":
                        token = jp.nextToken();
                        this.testMode = jp.getIntValue();
                        break;
                    case "testResultRecordID":
                        token = jp.nextToken();
                        this.testResultRecordID = jp.getText();
                        break;

                }
            }else if (token == JsonToken.START_OBJECT) {
                depth++;
            }else if (token == JsonToken.END_OBJECT){
                depth--;
            }else if (token == JsonToken.START_ARRAY){
                arrayDepth++;
            }else if (token == JsonToken.END_ARRAY){
                arrayDepth--;
            }
            // Ends once the closing token brings both counters back to 0; with start true, this
            // object's closing brace takes depth from 1 to 0.
            if (((token == JsonToken.END_OBJECT) || (token == JsonToken.END_ARRAY)) && (depth == 0) && (arrayDepth == 0)) break;
            initial = false;
        }

        return true;
    }

    /**
     * Each START_OBJECT starts a new element, read with start true because the brace was consumed
     * here; other tokens are skipped until END_ARRAY or a null value.
     */
    public static List<TestConfiguration> readArrayFromJson(JsonParser jp) throws ManagedObjectTypeException, IOException, ParseException {
        List<TestConfiguration> objects = new ArrayList<TestConfiguration>();

        TestConfiguration object;
        JsonToken token = null;

        while (true){
            token = jp.nextToken();

            if (token == JsonToken.START_OBJECT){
                object = new TestConfiguration();
                object.readFromJson(jp, true);
                objects.add(object);
            }

            if ((token == JsonToken.VALUE_NULL) || (token == JsonToken.END_ARRAY))
                break;

        }
        return objects;
    }
	

/**
 * Builds a new instance through the no-argument constructor; on any reflection failure it prints
 * the stack trace and returns null.
 */
@Override
public TestConfiguration newObject() {
	try {
		return this.getClass().newInstance();
	} catch (Exception e) {
		e.printStackTrace();
		return null;
	}
}


    /**
     * Reads the scalar columns first, so testConfigurationID is set before this object is handed
     * to the child lookup.
     */
    public void readFromCursor(Cursor c, SQLiteDatabase database, boolean fetchChildren) throws Exception {
        testConfigurationID = c.getString(c.getColumnIndex("testConfigurationID"));
        userConfiguredValue = c.getInt(c.getColumnIndex("userConfiguredValue"));
        ulv = c.getInt(c.getColumnIndex("ulv"));
        isAutoTest = c.getInt(c.getColumnIndex("isAutoTest"));
        createdDate = c.getLong(c.getColumnIndex("createdDate"));
        testMode = c.getInt(c.getColumnIndex("testMode"));
        autoTest = c.getInt(c.getColumnIndex("autoTest"));
        testResultRecordID = c.getString(c.getColumnIndex("testResultRecordID"));


        testModeSetup = new TestModeSetUp();

        // The setup stays null when TestModeSetUp.readFromDatabase reports it found nothing.
        if (! testModeSetup.readFromDatabase(database, this, fetchChildren))
            testModeSetup = null;
    }
    
	/**
	 * 0 signals that the parcelled form holds no file descriptors.
	 */
	public int describeContents() {
		return 0;
	}
    
}
