/*
 * Readings holds one measurement taken from a meter reading and moves it between several forms: an
 * Android Parcel, a length-prefixed binary stream, SQLite rows built from ContentValues and read
 * from a Cursor, and JSON written with Android's JsonWriter and read with a Jackson parser. Every
 * form carries the same nine fields, and the parcel and stream forms only work if the writer and
 * the reader handle those fields in the same fixed order. Rows are keyed by measDetailId and
 * grouped by testResultRecordID, which links a reading to its parent TestResultRecord. A new
 * reading comes from the FlukeReading constructor, which assigns a fresh random id and derives the
 * magnitude id, the display text and the metadata.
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
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.LocalOnly;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.managedobject.ReferenceField;
import com.dorvalia.util.TimeUtil;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Subclass of ManagedObject whose public fields carry FieldName, PrimaryKey, LocalOnly and
 * ReferenceField annotations; every conversion method below lists the fields explicitly, by name
 * or by position.
 */
public class Readings extends ManagedObject {
    private final static String TAG = Readings.class.getSimpleName();

    /**
     * Leaves every field at its default (0 or null); the list readers and newObject depend on this
     * public no-argument constructor, and newObject reaches it through reflection.
     */
    public Readings(){
    }


    /**
     * Fills the fields in the exact order that writeToParcel wrote them.
     */
    public Readings(Parcel parcel){
        readFromParcel(parcel);
    }

    @Override
    public int describeContents(){
        // Returning 0 declares that the parcel holds no special objects such as file descriptors.
        return 0;
    }



    /**
     *  Initialize the Readings object with a FlukeReading and a testResultRecordId.
     */
    public Readings(FlukeReading reading, String testResultRecordId){

        this.testResultRecordID = testResultRecordId;
        // Each constructed reading gets a new random primary key, so building two objects from the
        // same meter reading produces two distinct rows.
        this.measDetailId = UUID.randomUUID().toString();
        this.captureDate = reading.mTimestamp;
        this.createdDate = TimeUtil.getGMTTimeInMillis();
        // modifiedDate starts at the capture time, not the creation time, so a fresh reading
        // reports that it was last changed when it was measured.
        this.modifiedDate = this.captureDate;

        // Finds the magnitude entry that matches reading.mMagnitude in the list from
        // getMeasurementMagnitudes; the next line dereferences the result, so a match must exist.
        MeasurementMagnitude measurementMagnitude =
                MeasurementMagnitude.fromReadingMagnitude(reading.mMagnitude, MeasurementMagnitude.getMeasurementMagnitudes());
        this.measurementMagnitudeId = measurementMagnitude.measMagnitudeId;

        this.measValue = reading.mValue;

        // If the state of the reading is BLE_READING_STATE_NORMAL, then the displayValue can be 'reading.valueToString()'
        // otherwise, use the "0.0" representation.
        if( reading.mState == FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_NORMAL ) {
            this.measDisplayValue = reading.valueToString();
        }
        else{
            this.measDisplayValue = "0.0";
        }

        // The metadata string is built from the whole FlukeReading, not only from the fields
        // copied above.
        this.metaData = CompactMeasurementDetail.createMetaDataXML(reading);
    }


    @Override
    public void writeToParcel(Parcel parcel, int flags){
        // Write order is the parcel contract (long, string, long, long, double, then four
        // strings); readFromParcel must read in this same sequence, and changing only one side
        // would shift every field after the change.
        parcel.writeLong(this.createdDate);
        parcel.writeString(this.measurementMagnitudeId);
        parcel.writeLong(this.modifiedDate);
        parcel.writeLong(this.captureDate);
        parcel.writeDouble(this.measValue);
        parcel.writeString(this.measDisplayValue);
        parcel.writeString(this.measDetailId);
        parcel.writeString(this.metaData);
        parcel.writeString(this.testResultRecordID);
    }

    public static Readings getExtra(Intent intent, String name){
        // The Intent extra must be a Bundle that holds the object under the key "data";
        // getBundleExtra returns null when the name is absent, and the chained call would then
        // throw a NullPointerException.
        return intent.getBundleExtra(name).getParcelable("data");
    }

    public static ArrayList<Readings> getListExtra(Intent intent, String name){
        // Same layout as getExtra, but the list is stored under the key "list".
        return intent.getBundleExtra(name).getParcelableArrayList("list");
    }

    /**
     * Android uses CREATOR to rebuild Readings from a Parcel; createFromParcel delegates to the
     * Parcel constructor, which calls readFromParcel.
     */
    public static final Parcelable.Creator<Readings> CREATOR = new Parcelable.Creator<Readings>() {
        public Readings createFromParcel(Parcel in) {
            Readings readings = new Readings(in);
            return readings;
        }

        public Readings[] newArray(int size) {
            return new Readings[size];
        }
    };

    @Override
    public void readFromParcel(Parcel parcel){
        // Mirrors writeToParcel field for field; see its order.
        this.createdDate = parcel.readLong();
        this.measurementMagnitudeId = parcel.readString();
        this.modifiedDate = parcel.readLong();
        this.captureDate = parcel.readLong();
        this.measValue = parcel.readDouble();
        this.measDisplayValue = parcel.readString();
        this.measDetailId = parcel.readString();
        this.metaData = parcel.readString();
        this.testResultRecordID = parcel.readString();
    }

    /**
     * Reads from a Bundle that is already unwrapped, using the same "data" key that getExtra looks
     * up inside the intent's bundle.
     */
    public static Readings staticReadFromBundle(Bundle bundle) throws IllegalAccessException{
        Readings readings = bundle.getParcelable("data");
        return readings;
    }

    /**
     * Counterpart of getListExtra for an unwrapped Bundle, using the key "list".
     */
    public static List<Readings> readListFromBundle(Bundle bundle) throws IllegalAccessException{
        List<Readings> readingsList = bundle.getParcelableArrayList("list");
        return readingsList;
    }

    @Override
    public void readFromStream(InputStream is) throws Exception{
        // Stream layout, in writeToStream's order: each long and the double take 8 bytes, and each
        // string is a 4-byte length followed by that many bytes, with a length of -1 meaning null;
        // for example the id "ab" is stored as length 2 followed by two bytes.
        ByteBuffer buf = null;
        int stringLen = 0;
        byte[] strBytes = null; // used for temporarily storing String field bytes

        // Each fixed-width field gets a buffer of its own size, and readExactly fills the backing
        // array, so getLong decodes the 8 bytes just read.
        buf = getByteBuffer(8);
        readExactly(is, buf.array(), 0, 8);
        this.createdDate = buf.getLong();

        buf = getByteBuffer(4);
        readExactly(is, buf.array(), 0, 4);
        stringLen = buf.getInt();
        // Only -1 is treated as null; a length of 0 gives an empty string, and any other negative
        // length makes the array allocation throw NegativeArraySizeException.
        if (stringLen != -1 ){
            strBytes = new byte[stringLen];
            readExactly(is, strBytes, 0, strBytes.length);
            // new String(bytes) decodes with the platform default charset, which matches
            // getBytes() in writeToStream only when both run with the same default.
            this.measurementMagnitudeId = new String(strBytes);
        }
        else{
            this.measurementMagnitudeId = null;
        }

        buf = getByteBuffer(8);
        readExactly(is, buf.array(), 0, 8);
        this.modifiedDate = buf.getLong();

        buf = getByteBuffer(8);
        readExactly(is, buf.array(), 0, 8);
        this.captureDate = buf.getLong();

        buf = getByteBuffer(8);
        readExactly(is, buf.array(), 0, 8);
        this.measValue = buf.getDouble();

        buf = getByteBuffer(4);
        readExactly(is, buf.array(), 0, 4);
        stringLen = buf.getInt();
        if (stringLen != -1 ){
            strBytes = new byte[stringLen];
            readExactly(is, strBytes, 0, strBytes.length);
            this.measDisplayValue = new String(strBytes);
        }
        else{
            this.measDisplayValue = null;
        }

        buf = getByteBuffer(4);
        readExactly(is, buf.array(), 0, 4);
        stringLen = buf.getInt();
        if (stringLen != -1 ){
            strBytes = new byte[stringLen];
            readExactly(is, strBytes, 0, strBytes.length);
            this.measDetailId = new String(strBytes);
        }
        else{
            this.measDetailId = null;
        }

        buf = getByteBuffer(4);
        readExactly(is, buf.array(), 0, 4);
        stringLen = buf.getInt();
        if (stringLen != -1 ){
            strBytes = new byte[stringLen];
            readExactly(is, strBytes, 0, strBytes.length);
            this.metaData = new String(strBytes);
        }
        else{
            this.metaData = null;
        }

        buf = getByteBuffer(4);
        readExactly(is, buf.array(), 0, 4);
        stringLen = buf.getInt();
        if (stringLen != -1 ){
            strBytes = new byte[stringLen];
            readExactly(is, strBytes, 0, strBytes.length);
            this.testResultRecordID = new String(strBytes);
        }
        else{
            this.testResultRecordID = null;
        }
    }

    /**
     * InputStream.read may return fewer bytes than requested, so this loops until len bytes have
     * arrived; for example, with len 8 and a first read of 5, off moves to 5 and the next read
     * asks for the remaining 3.
     */
    private static void readExactly(InputStream is, byte[] b, int off, int len) throws IOException{
        while (len > 0){
            int n = is.read(b, off, len);
            // A negative count means the stream ended before the field was complete, which is
            // reported as EOFException instead of leaving part of the field unfilled.
            if (n < 0){
                throw new EOFException();
            }
            off += n;
            len -= n;
        }
    }

    /**
     * Emits the fields in the exact order readFromStream consumes them: createdDate,
     * measurementMagnitudeId, modifiedDate, captureDate, measValue, then the four remaining
     * strings.
     */
    public void writeToStream(OutputStream os) throws Exception{
        ByteBuffer buf = null;
        int count = 0;
        byte[] strBytes = null; // used for writing String field bytes

        buf = getByteBuffer(8);
        buf.putLong(this.createdDate);
        writeBuffer(os, buf);

        // A null string is written as length -1 with no payload; otherwise count is the encoded
        // byte length, not the character count, so a non-ASCII character such as µ adds 2 under
        // UTF-8.
        if (this.measurementMagnitudeId != null){
            strBytes = this.measurementMagnitudeId.getBytes();
            count = strBytes.length;
            buf = getByteBuffer(4);
            buf.putInt(count);
            writeBuffer(os, buf);
            os.write(strBytes);
        }
        else{
            buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(os, buf);
        }

        buf = getByteBuffer(8);
        buf.putLong(this.modifiedDate);
        writeBuffer(os, buf);

        buf = getByteBuffer(8);
        buf.putLong(this.captureDate);
        writeBuffer(os, buf);

        buf = getByteBuffer(8);
        buf.putDouble(this.measValue);
        writeBuffer(os, buf);

        if (this.measDisplayValue != null){
            strBytes = this.measDisplayValue.getBytes();
            count = strBytes.length;
            buf = getByteBuffer(4);
            buf.putInt(count);
            writeBuffer(os, buf);
            os.write(strBytes);
        }
        else{
            buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(os, buf);
        }

        if (this.measDetailId != null){
            strBytes = this.measDetailId.getBytes();
            count = strBytes.length;
            buf = getByteBuffer(4);
            buf.putInt(count);
            writeBuffer(os, buf);
            os.write(strBytes);
        }
        else{
            buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(os, buf);
        }

        if (this.metaData != null){
            strBytes = this.metaData.getBytes();
            count = strBytes.length;
            buf = getByteBuffer(4);
            buf.putInt(count);
            writeBuffer(os, buf);
            os.write(strBytes);
        }
        else{
            buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(os, buf);
        }

        if (this.testResultRecordID != null){
            strBytes = this.testResultRecordID.getBytes();
            count = strBytes.length;
            buf = getByteBuffer(4);
            buf.putInt(count);
            writeBuffer(os, buf);
            os.write(strBytes);
        }
        else{
            buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(os, buf);
        }
    }


    /**
     * Keys match the column names returned by getFieldNames; a null String field is stored as a
     * SQL NULL value.
     */
    public void writeContentValues(ContentValues cv) throws IllegalAccessException, ManagedObjectTypeException{

        cv.put("createdDate", this.createdDate);

        cv.put("measurementMagnitudeId", this.measurementMagnitudeId);

        cv.put("modifiedDate", this.modifiedDate);

        cv.put("captureDate", this.captureDate);

        cv.put("measValue", this.measValue);

        cv.put("measDisplayValue", this.measDisplayValue);

        cv.put("measDetailId", this.measDetailId);

        cv.put("metaData", this.metaData);

        cv.put("testResultRecordID", this.testResultRecordID);
    }

    public void insertIntoDatabase(SQLiteDatabase db, String testResultRecordId ) throws Exception{

        // The parent id is assigned before the values are built, so the inserted row links to the
        // given record even when the object carried another id.
        this.testResultRecordID = testResultRecordId;

        ContentValues cv = new ContentValues();

        writeContentValues(cv);

        String tableName = getTableName();
                // CONFLICT_REPLACE replaces any existing row that conflicts on a unique
                // constraint, so inserting again with the same key overwrites the row instead of
                // failing; the returned row id is discarded.
                db.insertWithOnConflict(tableName, null , cv, SQLiteDatabase.CONFLICT_REPLACE) ;

    }

    public void updateInDatabase(SQLiteDatabase db, boolean fInsert, boolean fRecursive, String testResultRecordId ) throws Exception{

        this.testResultRecordID = testResultRecordId;

        ContentValues cv = new ContentValues();

        writeContentValues(cv);

        String tableName = getTableName();

        // Rows are matched by the primary key measDetailId, so measDetailId must be set before
        // calling.
        String whereClause = "measDetailId = ?";

        String[] whereArgs = { this.measDetailId };

        int rowCount = db.update(tableName, cv, whereClause, whereArgs);
        // When no row matched and fInsert is true, this falls back to an insert;
        // testResultRecordID was already set above, which is why the one-argument
        // insertIntoDatabase overload is enough.
        if (rowCount == 0 && fInsert){
            insertIntoDatabase(db);
        }
    }

    /**
     * Loads the first row whose testResultRecordID equals the parent's; returns false when no row
     * matches, and when several match only the first one is read.
     */
    public boolean  readFromDatabase(SQLiteDatabase db, TestResultRecord modfk1, boolean returnDeleted ) throws Exception{

        String tableName = getTableName();

        String[] fields = getFieldNames(false);

        String whereClause = "testResultRecordID = ?";

        String[] whereArgs = { modfk1.testResultRecordID };

        Cursor c = db.query(tableName, fields, whereClause, whereArgs, null, null, null, null);
        try{
            // On an empty result isAfterLast reports true, so this check catches the no-row case
            // before any column is read; the finally block closes the cursor on that early return
            // too.
            c.moveToFirst();
            if (c.isAfterLast()){
                return false;
            }
            readFromCursor(c, db, returnDeleted);
        }
        finally{
            c.close();
        }
        return true;
    }

    /**
     * Read a list of Readings for the parent moParent.
     */
    protected static List<Readings> readListFromDatabase(SQLiteDatabase db, TestResultRecord moParent, boolean returnDeleted) throws Exception{

        Readings mo = null;
        List<Readings> moList = new ArrayList<Readings>();
        mo = new Readings();
        String tableName = mo.getTableName();

        String[] fields = mo.getFieldNames(false);

        String whereClause = "testResultRecordID = ?";

        String[] whereArgs = { moParent.testResultRecordID };

        Cursor c = db.query(tableName, fields, whereClause, whereArgs, null, null, null, null);
        try{
            c.moveToFirst();
            while(!c.isAfterLast()){
                mo.readFromCursor(c, db, returnDeleted);
                moList.add(mo);
                // A new object is created after each add because the list stores references;
                // reusing mo would leave every entry pointing at one object that holds the last
                // row.
                mo = new Readings();
                c.moveToNext();
            }
        }
        finally{
            c.close();
        }
        return moList;
    }

    /**
     * Read a list of Readings using the specified where clause.
     * This form is used to read all Readings.
     */
    public static List<Readings> readListFromDatabase(SQLiteDatabase db, String whereClause, boolean returnDeleted) throws Exception{

        Readings mo = new Readings();
        List<Readings> moList = new ArrayList<Readings>();
        String tableName = mo.getTableName();

        String[] fields = mo.getFieldNames(false);

        // The where clause is passed with no arguments, so it must be complete SQL with its values
        // written inline; a null clause selects every row in the table.
        Cursor c = db.query(tableName, fields, whereClause, null, null, null, null, null);
        try{
            c.moveToFirst();
            while(!c.isAfterLast()){
                mo.readFromCursor(c, db, returnDeleted);
                moList.add(mo);
                mo = new Readings();
                c.moveToNext();
            }
        }
        finally{
            c.close();
        }
        return moList;
    }


    public static List<Readings> selectListFromDatabase(SQLiteDatabase db, String sqlSelect, String[] sqlArgs, boolean returnDeleted) throws Exception{

        Readings mo = null;
        List<Readings> moList = new ArrayList<>();
        mo = new Readings();
        String tableName = mo.getTableName();

        String[] fields = mo.getFieldNames(false);

        // The caller's SQL must return columns with these exact names, because readFromCursor
        // finds each column by name and getColumnIndex yields -1 for a missing one, which the
        // getters reject.
        Cursor c = db.rawQuery(sqlSelect, sqlArgs);
        try{
            c.moveToFirst();
            while(!c.isAfterLast()){
                mo.readFromCursor(c, db, returnDeleted);
                moList.add(mo);
                mo = new Readings();
                c.moveToNext();
            }
        }
        finally{
            c.close();
        }
        return moList;
    }

    /**
     * Deletes by measDetailId and returns true only when exactly one row was removed; zero rows
     * gives false.
     */
    public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException{

        String tableName = getTableName();

        String whereClause = "measDetailId = ?";

        String[] whereArgs = { this.measDetailId };

        int deleteCount = db.delete(tableName, whereClause, whereArgs);
        return deleteCount == 1;
    }

    public String[] getFieldNames(boolean fDeep){

        // This order matches the parcel and stream layouts, and the list serves as the query
        // projection for the database readers.
        String[] fields = {
        "createdDate",
        "measurementMagnitudeId",
        "modifiedDate",
        "captureDate",
        "measValue",
        "measDisplayValue",
        "measDetailId",
        "metaData",
        "testResultRecordID"};
        return fields;
    }

    /**
     * Creation time in milliseconds, taken from TimeUtil when the object is built from a
     * FlukeReading.
     */
    @FieldName("createdDate")
    public long createdDate;

    @FieldName("measurementMagnitudeId")
    public String measurementMagnitudeId;

    @FieldName("modifiedDate")
    public long modifiedDate;

    /**
     * Copied from the reading's mTimestamp.
     */
    @FieldName("captureDate")
    public long captureDate;

    /**
     * Raw numeric value; measDisplayValue holds the formatted text, or "0.0" when the reading
     * state was not normal.
     */
    @FieldName("measValue")
    public double measValue;

    @FieldName("measDisplayValue")
    public String measDisplayValue;

    /**
     * Primary key used by the update and delete where clauses.
     */
    @PrimaryKey
    @FieldName("measDetailId")
    public String measDetailId;

    @FieldName("metaData")
    public String metaData;

    /**
     * Reference to the parent TestResultRecord; writeJson never writes it, while readFromJson
     * accepts it when present.
     */
    @LocalOnly
    @FieldName("testResultRecordID")
    @ReferenceField(value = "TestResultRecord.testResultRecordID")
    public String testResultRecordID;


    /**
     * Same column mapping as the three-argument readFromCursor; columns are looked up by name, so
     * the projection order does not matter.
     */
    public void readFromCursor(Cursor c) throws ManagedObjectTypeException{

        this.createdDate = c.getLong(c.getColumnIndex("createdDate"));

        this.measurementMagnitudeId = c.getString(c.getColumnIndex("measurementMagnitudeId"));

        this.modifiedDate = c.getLong(c.getColumnIndex("modifiedDate"));

        this.captureDate = c.getLong(c.getColumnIndex("captureDate"));

        this.measValue = c.getDouble(c.getColumnIndex("measValue"));

        this.measDisplayValue = c.getString(c.getColumnIndex("measDisplayValue"));

        this.measDetailId = c.getString(c.getColumnIndex("measDetailId"));

        this.metaData = c.getString(c.getColumnIndex("metaData"));

        this.testResultRecordID = c.getString(c.getColumnIndex("testResultRecordID"));
    }



    /**
     * Keys are written in alphabetical order; null String fields are left out entirely, while the
     * dates and measValue are always written, and testResultRecordID is never written, so a JSON
     * round trip leaves it at whatever the reader had.
     */
    public void writeJson(JsonWriter jg) throws IllegalAccessException, IOException, ManagedObjectTypeException{

        jg.beginObject();
        jg.name("captureDate");
        jg.value(this.captureDate);
        jg.name("createdDate");
        jg.value(this.createdDate);
        if( this.measDetailId != null ) {
            jg.name("measDetailId");
            jg.value(this.measDetailId);
        }
        if( this.measDisplayValue != null ) {
            jg.name("measDisplayValue");
            jg.value(this.measDisplayValue);
        }
        jg.name("measValue");
        jg.value(this.measValue);
        if( this.measurementMagnitudeId != null ) {
            jg.name("measurementMagnitudeId");
            jg.value(this.measurementMagnitudeId);
        }
        if (this.metaData != null) {
            jg.name("metaData");
            jg.value(this.metaData);
        }
        jg.name("modifiedDate");
        jg.value(this.modifiedDate);
        jg.endObject();
        return;
    }

    // Reads the fields of this Readings object from JSON.
    // If fStarted is true, the START_OBJECT token is assumed to have been read.
    // Returns true if the object was correctly read, otherwise false.
    public boolean readFromJson(JsonParser jp, boolean fStarted) throws ParseException,
            ManagedObjectTypeException, IOException{

        boolean fCompleted = false;
        // depth counts the open objects; when fStarted is true the caller has already consumed
        // START_OBJECT, so counting starts at 1.
        int depth = (fStarted) ? 1 : 0;
        int arrayDepth = 0;
        boolean first = true;
        while(true){

            JsonToken event = jp.nextToken();

            // A JSON null in place of the object returns false at once, with no field changed.
            if (first) {
                if (event == JsonToken.VALUE_NULL)
                    return fCompleted;
            }
            first = false;
            // Only names directly inside this object and outside any array are taken; nested
            // objects and arrays are skipped by the depth counters, and an unknown name's scalar
            // value simply falls through on the next iteration.
            if ( (event == JsonToken.FIELD_NAME) &&
                    (depth == 1) && (arrayDepth == 0) ) {
                String name = jp.getText();

                if ( (name.equals("createdDate")) ) {
                    // Each known name advances to its value token before reading it, so that value
                    // is not seen again as a separate event.
                    event = jp.nextToken();
                    this.createdDate = jp.getLongValue();
                }
                else if ( (name.equals("measurementMagnitudeId")) ) {
                    event = jp.nextToken();
                    this.measurementMagnitudeId = jp.getText();
                }
                else if ( (name.equals("modifiedDate")) ) {
                    event = jp.nextToken();
                    this.modifiedDate = jp.getLongValue();
                }
                else if ( (name.equals("captureDate")) ) {
                    event = jp.nextToken();
                    this.captureDate = jp.getLongValue();
                }
                else if ( (name.equals("measValue")) ) {
                    event = jp.nextToken();
                    this.measValue = jp.getDoubleValue();
                }
                else if ( (name.equals("measDisplayValue")) ) {
                    event = jp.nextToken();
                    this.measDisplayValue = jp.getText();
                }
                else if ( (name.equals("measDetailId")) ) {
                    event = jp.nextToken();
                    this.measDetailId = jp.getText();
                }
                else if ( (name.equals("metaData")) ) {
                    event = jp.nextToken();
                    this.metaData = jp.getText();
                }
                else if ( (name.equals("testResultRecordID")) ) {
                    event = jp.nextToken();
                    this.testResultRecordID = jp.getText();
                }

            }
            else if ( event == JsonToken.START_OBJECT ) {
                depth++;
            }
            else if ( event == JsonToken.END_OBJECT ) {
                depth--;
            }
            else if ( event == JsonToken.START_ARRAY ) {
                arrayDepth++;
            }
            else if ( event == JsonToken.END_ARRAY ) {
                arrayDepth--;
            }
            // Completion is the token that brings both counters back to 0; with fStarted true,
            // {"x":{"y":1}} raises depth to 2 at the inner object, drops it to 1 at the inner end,
            // and ends the loop at the outer end.
            if ( (event == JsonToken.END_OBJECT || event == JsonToken.END_ARRAY) && (depth == 0) && (arrayDepth==0)) {
                fCompleted = true;
                break;
            }
        }
        return fCompleted;
    }


    /**
     * Reads an array of Readings items from the parser.  It is assumed that the
     * Start Array event has already been read.  This method will read the Start
     * Object and its matching END for each of the Readings items and create
     * an object for each.  It returns a List of the objects in the order
     * they were read.  If the array is empty, the returned list is empty.
     */
    public static List<Readings> readArrayFromJson(JsonParser jp) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException{

        // Each START_OBJECT becomes a new Readings read with fStarted true, so readFromJson
        // consumes the object through its matching END_OBJECT; the loop stops at END_ARRAY or a
        // null, and any other token is skipped.
        List<Readings> moList = new ArrayList<Readings>();
        while(true){
            JsonToken event = jp.nextToken();
            if ( event == JsonToken.START_OBJECT ) {
                Readings mo = new Readings();
                mo.readFromJson(jp, true);
                moList.add(mo);
            }
            else if ( (event == JsonToken.VALUE_NULL) || (event == JsonToken.END_ARRAY) ) {
                break;
            }
        }
        return moList;
    }

    /**
     * Creates an instance of the runtime class through reflection, so a subclass gets its own
     * type; if creation fails the stack trace is printed and null is returned.
     */
    public Readings newObject(){
        Readings result = null;

        try {
            result = this.getClass().newInstance();
        }
        catch( Exception ex ) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Same column mapping as the one-argument readFromCursor; the list readers and
     * readFromDatabase use this form.
     */
    public void readFromCursor(Cursor c, SQLiteDatabase db, boolean returnDeleted) throws Exception{

        this.createdDate = c.getLong(c.getColumnIndex("createdDate"));

        this.measurementMagnitudeId = c.getString(c.getColumnIndex("measurementMagnitudeId"));

        this.modifiedDate = c.getLong(c.getColumnIndex("modifiedDate"));

        this.captureDate = c.getLong(c.getColumnIndex("captureDate"));

        this.measValue = c.getDouble(c.getColumnIndex("measValue"));

        this.measDisplayValue = c.getString(c.getColumnIndex("measDisplayValue"));

        this.measDetailId = c.getString(c.getColumnIndex("measDetailId"));

        this.metaData = c.getString(c.getColumnIndex("metaData"));

        this.testResultRecordID = c.getString(c.getColumnIndex("testResultRecordID"));

    }

}
