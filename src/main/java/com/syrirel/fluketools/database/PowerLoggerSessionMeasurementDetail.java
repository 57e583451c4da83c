/*
 * Holds the metadata of one recorded power-logger session, the identity of the instrument that
 * recorded it and an optional nested MeasurementDetail, and converts it to and from Android
 * Parcels, a length-prefixed binary stream, SQLite rows, JSON, and Bundle or Intent extras. Each
 * writer and its matching reader walk the fields in the same fixed order. The nested detail is
 * marked by a presence flag in the parcel and the stream, and by a key in JSON. Rows are tied to a
 * parent header through measHeaderId, which the read-by-header queries filter on and which the
 * database-aware cursor reader uses to load the nested detail. That detail's own insert, update or
 * delete call always runs after this object's row operation.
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
import android.util.Log;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.DBIndex;
import com.dorvalia.managedobject.DatabaseFields;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.LocalOnly;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.managedobject.ReferenceField;
import com.dorvalia.util.StringUtil;

import fluke.com.flukewifisdk.device.fluke173x.FLKFluke173xSessionDetail;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Names an int column with no matching Java field; the two insert and update methods that take an
 * index argument fill it, and getFieldNames lists it in both of its arrays.
 */
@DatabaseFields("powerLoggerSessionMeasurementIndex,int")
public class PowerLoggerSessionMeasurementDetail extends ManagedObject {

    /**
     * Primary key, stored under the column name powerLoggerSessionDetailId rather than the Java
     * field name; update and delete match rows on it.
     */
    @PrimaryKey
    @FieldName("powerLoggerSessionDetailId")
    public String powerSessionMeasDetailId;

    @FieldName("sessionName")
    public String sessionName;

    @FieldName("sessionDescription")
    public String sessionDescription;

    @FieldName("sessionStartTimestamp")
    public long sessionStartTime;

    @FieldName("sessionEndTimestamp")
    public long sessionEndTime;

    @FieldName("sessionSizeBytes")
    public long sessionSizeBytes;

    @FieldName("sessionStudyType")
    public int sessionStudyType;

    @FieldName("sessionTopology")
    public int sessionTopology;

    @FieldName("sessionUUID")
    public String sessionUUID;

    @FieldName("demandPeriod")
    public long sessionDemandPeriod;

    @FieldName("createdDate")
    public long createdDate;

    @FieldName("modifiedDate")
    public long modifiedDate;

    @FieldName("nominalFrequency")
    public long sessionNominalFrequency;

    @FieldName("nominalVoltage")
    public long sessionNominalVoltage;

    @FieldName("trendPeriod")
    public long sessionTrendPeriod;

    @FieldName("instrumentUUID")
    public String instrumentUUID;

    @FieldName("firmwareVersion")
    public String firmwareVersion;

    /**
     * Nested child, kept in its own storage rather than in a column of this row:
     * writeContentValues never puts it, and the database-aware cursor reader loads it separately
     * by measHeaderId.
     */
    @FieldName("sessionMeasurementDetail")
    public MeasurementDetail measurementDetail;

    @FieldName("instrumentName")
    public String instrumentName;

    @FieldName("instrumentSerialNo")
    public String instrumentSerialNumber;

    @FieldName("instrumentType")
    public String instrumentType;

    /**
     * Link to the parent header row; both readFromDatabase overloads and the protected list
     * readers filter on this column using the measHeaderId of a CompactMeasurementHeader or a
     * MeasurementHistory.
     */
    @DBIndex
    @ReferenceField("CompactMeasurementHeader.measHeaderId,MeasurementHistory.measHeaderId")
    @FieldName("measHeaderId")
    @LocalOnly
    public String measHeaderId;

    /**
     * Leaves every field at its default, so strings are null and numbers are 0; the list readers
     * and the JSON readers start from this state and then fill the fields.
     */
    public PowerLoggerSessionMeasurementDetail(){
        super();
    }

    /**
     * Builds a new record from a session read off an instrument; the id is a fresh random UUID
     * string, so two calls for the same session give two distinct keys, and modifiedDate stays 0
     * because only createdDate is set from timestamp.
     */
    public PowerLoggerSessionMeasurementDetail(FLKFluke173xSessionDetail sessionDetail, MeasurementDetail measurementDetail, String measHeaderId, long timestamp){
        this.measHeaderId = measHeaderId;
        this.createdDate = timestamp;
        this.powerSessionMeasDetailId = UUID.randomUUID().toString();
        this.sessionName = sessionDetail.getSession().getSessionName();
        this.sessionDescription = sessionDetail.getSession().getDescription();
        this.sessionStartTime = sessionDetail.getSession().getStartTime();
        this.sessionEndTime = sessionDetail.getSession().getEndTime();
        this.sessionSizeBytes = sessionDetail.getSession().getSessionSize();
        this.sessionStudyType = sessionDetail.getSession().getStudyType();
        this.sessionTopology = sessionDetail.getSession().getTopology();
        this.sessionUUID = sessionDetail.getSession().getSessionUUID();
        this.sessionDemandPeriod = sessionDetail.getSession().getDemandPeriod();
        this.sessionNominalFrequency = sessionDetail.getSession().getNominalFrequency();
        this.sessionNominalVoltage = sessionDetail.getSession().getNominalVoltage();
        this.sessionTrendPeriod = sessionDetail.getSession().getTrendPeriod();
        this.instrumentUUID = sessionDetail.getInstrumentUUID();
        this.firmwareVersion = sessionDetail.getFirmwareVersion();
        this.instrumentName = sessionDetail.getName();
        this.instrumentSerialNumber = sessionDetail.getSerial();
        this.instrumentType = sessionDetail.getType();
        this.measurementDetail = measurementDetail;
    }


    /**
     * Fills the fields from the cursor's current row through the single-argument readFromCursor,
     * which leaves measurementDetail null; use the three-argument reader when the nested detail is
     * also wanted.
     */
    public PowerLoggerSessionMeasurementDetail(Cursor c) throws ManagedObjectTypeException, IllegalAccessException {
        super();
        readFromCursor(c);
    }

    /**
     * Required by Android to rebuild instances from a Parcel; createFromParcel delegates to the
     * Parcel constructor, so the field order in readFromParcel fixes the wire layout.
     */
    public static final Parcelable.Creator<PowerLoggerSessionMeasurementDetail> CREATOR = new Parcelable.Creator<PowerLoggerSessionMeasurementDetail>() {
        public PowerLoggerSessionMeasurementDetail createFromParcel(Parcel in) {
            return new PowerLoggerSessionMeasurementDetail(in);
        }

        @Override
        public PowerLoggerSessionMeasurementDetail[] newArray(int size) {
            return new PowerLoggerSessionMeasurementDetail[size];
        }
    };

    /**
     * Restores the fields in the exact order writeToParcel wrote them; a Parcel written by any
     * other layout misaligns every following value.
     */
    public PowerLoggerSessionMeasurementDetail(Parcel in){
        super();
        readFromParcel(in);
    }

    /**
     * Field order here must mirror readFromParcel exactly, because a Parcel carries no field
     * names; inserting or moving a field means changing both methods together.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.powerSessionMeasDetailId);
        dest.writeString(this.sessionName);
        dest.writeString(this.sessionDescription);
        dest.writeLong(this.sessionStartTime);
        dest.writeLong(this.sessionEndTime);
        dest.writeLong(this.sessionSizeBytes);
        dest.writeInt(this.sessionStudyType);
        dest.writeInt(this.sessionTopology);
        dest.writeString(this.sessionUUID);
        dest.writeLong(this.sessionDemandPeriod);
        dest.writeLong(this.createdDate);
        dest.writeLong(this.modifiedDate);
        dest.writeLong(this.sessionNominalFrequency);
        dest.writeLong(this.sessionNominalVoltage);
        dest.writeLong(this.sessionTrendPeriod);
        dest.writeString(this.instrumentUUID);
        dest.writeString(this.firmwareVersion);
        // A one-byte presence flag comes first so the reader knows whether a nested parcelable
        // follows; 1 means present and 0 means null.
        if (measurementDetail != null) {
            dest.writeByte((byte) 1);
            dest.writeParcelable(measurementDetail, 0);
        }
        else {
            dest.writeByte((byte) 0);
        }
        dest.writeString(this.instrumentName);
        dest.writeString(this.instrumentSerialNumber);
        dest.writeString(this.instrumentType);
        dest.writeString(this.measHeaderId);
    }

    /**
     * Expects the Intent to carry a Bundle under the given name with the object stored under the
     * key "data"; if no Bundle is found, args is null and the call throws NullPointerException.
     */
    @SuppressWarnings("unused")
    public static PowerLoggerSessionMeasurementDetail getExtra(Intent i, String name) {
        Bundle args = i.getBundleExtra(name);
        return (PowerLoggerSessionMeasurementDetail)args.getParcelable("data");
    }

    /**
     * Same Bundle convention as getExtra, but reads a parcelable list stored under the key "list".
     */
    @SuppressWarnings("unused")
    public static ArrayList<PowerLoggerSessionMeasurementDetail> getListExtra(Intent i, String name) {
        Bundle args = i.getBundleExtra(name);
        return args.getParcelableArrayList("list");
    }

    /**
     * The nested detail is read with MeasurementDetail's class loader so the Parcel can
     * instantiate it; any flag value other than 1 yields null.
     */
    @Override
    public void readFromParcel(Parcel in) {
        this.powerSessionMeasDetailId = in.readString();
        this.sessionName = in.readString();
        this.sessionDescription = in.readString();
        this.sessionStartTime = in.readLong();
        this.sessionEndTime = in.readLong();
        this.sessionSizeBytes = in.readLong();
        this.sessionStudyType = in.readInt();
        this.sessionTopology = in.readInt();
        this.sessionUUID = in.readString();
        this.sessionDemandPeriod = in.readLong();
        this.createdDate = in.readLong();
        this.modifiedDate = in.readLong();
        this.sessionNominalFrequency = in.readLong();
        this.sessionNominalVoltage = in.readLong();
        this.sessionTrendPeriod = in.readLong();
        this.instrumentUUID = in.readString();
        this.firmwareVersion = in.readString();
        // Reads the presence flag that writeToParcel put before the nested object.
        if (in.readByte() == 1) {
            measurementDetail = in.readParcelable(MeasurementDetail.class.getClassLoader());
        } else {
            measurementDetail = null;
        }
        this.instrumentName = in.readString();
        this.instrumentSerialNumber = in.readString();
        this.instrumentType = in.readString();
        this.measHeaderId = in.readString();
    }

    /**
     * Reads the single-object form from a Bundle directly, using the same "data" key as getExtra.
     */
    @SuppressWarnings("unused")
    public static PowerLoggerSessionMeasurementDetail staticReadFromBundle(Bundle args) throws IllegalAccessException{
        return (PowerLoggerSessionMeasurementDetail)args.getParcelable("data");
    }

    /**
     * List counterpart of staticReadFromBundle, using the "list" key.
     */
    @SuppressWarnings("unused")
    public static List<PowerLoggerSessionMeasurementDetail> readListFromBundle(Bundle args) throws IllegalAccessException{
        return args.getParcelableArrayList("list");
    }

    /**
     * Creates a blank instance of the runtime class through its no-argument constructor; on any
     * reflection failure the stack trace is printed and null is returned, so callers must check
     * for null.
     */
    public PowerLoggerSessionMeasurementDetail  newObject(){
        try {
            return this.getClass().newInstance();
        }
        catch (Exception ex){
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Reads the binary layout that writeToStream produces, field by field in the same order: each
     * string is a 4-byte length followed by that many bytes, each long is 8 bytes, each int is 4
     * bytes, and the nested detail is preceded by one flag byte.
     */
    public void readFromStream(InputStream is) throws Exception {
        // Each field gets its own buffer from getByteBuffer so the position of one read never
        // carries over into the next.
        ByteBuffer b1 = getByteBuffer(4);
        is.read(b1.array(), 0, 4);
        int len = b1.getInt();
        // A length of zero or less gives null, so a null written as -1 and an empty string written
        // as length 0 both come back as null; for example, "ABC" is stored as length 3 followed by
        // three bytes and read back as "ABC".
        if (len > 0) {
            byte[] bytes = new byte[len];
            is.read(bytes);
            this.powerSessionMeasDetailId = new String(bytes);
        } else {
            this.powerSessionMeasDetailId = null;
        }

        b1 = getByteBuffer(4);
        is.read(b1.array(), 0, 4);
        len = b1.getInt();
        if (len > 0) {
            byte[] bytes = new byte[len];
            is.read(bytes);
            this.sessionName = new String(bytes);
        } else {
            this.sessionName = null;
        }

        b1 = getByteBuffer(4);
        is.read(b1.array(), 0, 4);
        len = b1.getInt();
        if (len > 0) {
            byte[] bytes = new byte[len];
            is.read(bytes);
            this.sessionDescription = new String(bytes);
        } else {
            this.sessionDescription = null;
        }

        // Fixed-width numeric fields follow the three leading strings: three longs, then two ints,
        // in the same order writeToStream uses.
        b1 = getByteBuffer(8);
        is.read(b1.array(), 0, 8);
        this.sessionStartTime = b1.getLong();

        b1 = getByteBuffer(8);
        is.read(b1.array(), 0, 8);
        this.sessionEndTime = b1.getLong();

        b1 = getByteBuffer(8);
        is.read(b1.array(), 0, 8);
        this.sessionSizeBytes = b1.getLong();

        b1 = getByteBuffer(4);
        is.read(b1.array(), 0, 4);
        this.sessionStudyType = b1.getInt();

        b1 = getByteBuffer(4);
        is.read(b1.array(), 0, 4);
        this.sessionTopology = b1.getInt();

        b1 = getByteBuffer(4);
        is.read(b1.array(), 0, 4);
        len = b1.getInt();
        if (len > 0) {
            byte[] bytes = new byte[len];
            is.read(bytes);
            this.sessionUUID = new String(bytes);
        } else {
            this.sessionUUID = null;
        }

        b1 = getByteBuffer(8);
        is.read(b1.array(), 0, 8);
        this.sessionDemandPeriod = b1.getLong();

        b1 = getByteBuffer(8);
        is.read(b1.array(), 0, 8);
        this.createdDate = b1.getLong();

        b1 = getByteBuffer(8);
        is.read(b1.array(), 0, 8);
        this.modifiedDate = b1.getLong();

        b1 = getByteBuffer(8);
        is.read(b1.array(), 0, 8);
        this.sessionNominalFrequency = b1.getLong();

        b1 = getByteBuffer(8);
        is.read(b1.array(), 0, 8);
        this.sessionNominalVoltage = b1.getLong();

        b1 = getByteBuffer(8);
        is.read(b1.array(), 0, 8);
        this.sessionTrendPeriod = b1.getLong();

        b1 = getByteBuffer(4);
        is.read(b1.array(), 0, 4);
        len = b1.getInt();
        if (len > 0) {
            byte[] bytes = new byte[len];
            is.read(bytes);
            this.instrumentUUID = new String(bytes);
        } else {
            this.instrumentUUID = null;
        }

        b1 = getByteBuffer(4);
        is.read(b1.array(), 0, 4);
        len = b1.getInt();
        if (len > 0) {
            byte[] bytes = new byte[len];
            is.read(bytes);
            this.firmwareVersion = new String(bytes);
        } else {
            this.firmwareVersion = null;
        }

        // Flag byte written by writeToStream: 1 means a nested MeasurementDetail follows in the
        // stream and is read by its own readFromStream; 0 means no nested data, and a -1 returned
        // at end of stream also gives null because it is not above zero.
        byte b = (byte)is.read();
        if (b > 0){
            measurementDetail = new MeasurementDetail();
            measurementDetail.readFromStream(is);
        }
        else{
            measurementDetail = null;
        }

        b1 = getByteBuffer(4);
        is.read(b1.array(), 0, 4);
        len = b1.getInt();
        if (len > 0) {
            byte[] bytes = new byte[len];
            is.read(bytes);
            this.instrumentName = new String(bytes);
        } else {
            this.instrumentName = null;
        }

        b1 = getByteBuffer(4);
        is.read(b1.array(), 0, 4);
        len = b1.getInt();
        if (len > 0) {
            byte[] bytes = new byte[len];
            is.read(bytes);
            this.instrumentSerialNumber = new String(bytes);
        } else {
            this.instrumentSerialNumber = null;
        }

        b1 = getByteBuffer(4);
        is.read(b1.array(), 0, 4);
        len = b1.getInt();
        if (len > 0) {
            byte[] bytes = new byte[len];
            is.read(bytes);
            this.instrumentType = new String(bytes);
        } else {
            this.instrumentType = null;
        }

        // measHeaderId is the last field of the layout, so any bytes after it belong to whatever
        // the caller writes next.
        b1 = getByteBuffer(4);
        is.read(b1.array(), 0, 4);
        len = b1.getInt();
        if (len > 0) {
            byte[] bytes = new byte[len];
            is.read(bytes);
            this.measHeaderId = new String(bytes);
        } else {
            this.measHeaderId = null;
        }
    }

    /**
     * Writes the layout that readFromStream expects; strings become platform-default-charset bytes
     * prefixed by their byte count, null strings become the length -1 with no bytes, and the
     * nested detail is wrapped in a one-byte flag.
     */
    public void writeToStream(OutputStream os) throws Exception {
        // The length prefix counts bytes, not characters, so a string with multi-byte characters
        // has a prefix larger than its length().
        if (this.powerSessionMeasDetailId != null){
            byte[] bytes = this.powerSessionMeasDetailId.getBytes();
            int len = bytes.length;
            ByteBuffer b = getByteBuffer(4);
            b.putInt(len);
            writeBuffer(os, b);
            os.write(bytes);
        } else {
            ByteBuffer b = getByteBuffer(4);
            // -1 marks null; readFromStream treats any length at or below zero as null.
            b.putInt(-1);
            writeBuffer(os, b);
        }

        if (this.sessionName != null){
            byte[] bytes = this.sessionName.getBytes();
            int len = bytes.length;
            ByteBuffer b = getByteBuffer(4);
            b.putInt(len);
            writeBuffer(os, b);
            os.write(bytes);
        } else {
            ByteBuffer b = getByteBuffer(4);
            b.putInt(-1);
            writeBuffer(os, b);
        }

        if (this.sessionDescription != null){
            byte[] bytes = this.sessionDescription.getBytes();
            int len = bytes.length;
            ByteBuffer b = getByteBuffer(4);
            b.putInt(len);
            writeBuffer(os, b);
            os.write(bytes);
        } else {
            ByteBuffer b = getByteBuffer(4);
            b.putInt(-1);
            writeBuffer(os, b);
        }

        {
            // Numeric fields are written whole in their fixed width, with no presence marker, so 0
            // and an unset value look the same in the stream.
            ByteBuffer b = getByteBuffer(8);
            b.putLong(this.sessionStartTime);
            writeBuffer(os, b);
        }

        {
            ByteBuffer b = getByteBuffer(8);
            b.putLong(this.sessionEndTime);
            writeBuffer(os, b);
        }

        {
            ByteBuffer b = getByteBuffer(8);
            b.putLong(this.sessionSizeBytes);
            writeBuffer(os, b);
        }

        {
            ByteBuffer b = getByteBuffer(4);
            b.putInt(this.sessionStudyType);
            writeBuffer(os, b);
        }

        {
            ByteBuffer b = getByteBuffer(4);
            b.putInt(this.sessionTopology);
            writeBuffer(os, b);
        }

        if (this.sessionUUID != null){
            byte[] bytes = this.sessionUUID.getBytes();
            int len = bytes.length;
            ByteBuffer b = getByteBuffer(4);
            b.putInt(len);
            writeBuffer(os, b);
            os.write(bytes);
        } else {
            ByteBuffer b = getByteBuffer(4);
            b.putInt(-1);
            writeBuffer(os, b);
        }

        {
            ByteBuffer b = getByteBuffer(8);
            b.putLong(this.sessionDemandPeriod);
            writeBuffer(os, b);
        }

        {
            ByteBuffer b = getByteBuffer(8);
            b.putLong(this.createdDate);
            writeBuffer(os, b);
        }

        {
            ByteBuffer b = getByteBuffer(8);
            b.putLong(this.modifiedDate);
            writeBuffer(os, b);
        }

        {
            ByteBuffer b = getByteBuffer(8);
            b.putLong(this.sessionNominalFrequency);
            writeBuffer(os, b);
        }

        {
            ByteBuffer b = getByteBuffer(8);
            b.putLong(this.sessionNominalVoltage);
            writeBuffer(os, b);
        }

        {
            ByteBuffer b = getByteBuffer(8);
            b.putLong(this.sessionTrendPeriod);
            writeBuffer(os, b);
        }

        if (this.instrumentUUID != null){
            byte[] bytes = this.instrumentUUID.getBytes();
            int len = bytes.length;
            ByteBuffer b = getByteBuffer(4);
            b.putInt(len);
            writeBuffer(os, b);
            os.write(bytes);
        } else {
            ByteBuffer b = getByteBuffer(4);
            b.putInt(-1);
            writeBuffer(os, b);
        }

        if (this.firmwareVersion != null){
            byte[] bytes = this.firmwareVersion.getBytes();
            int len = bytes.length;
            ByteBuffer b = getByteBuffer(4);
            b.putInt(len);
            writeBuffer(os, b);
            os.write(bytes);
        } else {
            ByteBuffer b = getByteBuffer(4);
            b.putInt(-1);
            writeBuffer(os, b);
        }

        // The flag byte sits between firmwareVersion and instrumentName in both writer and reader;
        // moving it on one side only shifts every later field.
        if (measurementDetail != null){
            os.write(1);
            measurementDetail.writeToStream(os);
        }
        else{
            os.write(0);
        }

        if (this.instrumentName != null){
            byte[] bytes = this.instrumentName.getBytes();
            int len = bytes.length;
            ByteBuffer b = getByteBuffer(4);
            b.putInt(len);
            writeBuffer(os, b);
            os.write(bytes);
        } else {
            ByteBuffer b = getByteBuffer(4);
            b.putInt(-1);
            writeBuffer(os, b);
        }

        if (this.instrumentSerialNumber != null){
            byte[] bytes = this.instrumentSerialNumber.getBytes();
            int len = bytes.length;
            ByteBuffer b = getByteBuffer(4);
            b.putInt(len);
            writeBuffer(os, b);
            os.write(bytes);
        } else {
            ByteBuffer b = getByteBuffer(4);
            b.putInt(-1);
            writeBuffer(os, b);
        }

        if (this.instrumentType != null){
            byte[] bytes = this.instrumentType.getBytes();
            int len = bytes.length;
            ByteBuffer b = getByteBuffer(4);
            b.putInt(len);
            writeBuffer(os, b);
            os.write(bytes);
        } else {
            ByteBuffer b = getByteBuffer(4);
            b.putInt(-1);
            writeBuffer(os, b);
        }

        if (this.measHeaderId != null){
            byte[] bytes = this.measHeaderId.getBytes();
            int len = bytes.length;
            ByteBuffer b = getByteBuffer(4);
            b.putInt(len);
            writeBuffer(os, b);
            os.write(bytes);
        } else {
            ByteBuffer b = getByteBuffer(4);
            b.putInt(-1);
            writeBuffer(os, b);
        }
    }
    /**
     * Maps each scalar field to its column name; measHeaderId, the index column and the nested
     * detail are not put here, so the insert adds measHeaderId itself and both update paths leave
     * those columns as stored.
     */
    public void writeContentValues(ContentValues cv) throws IllegalAccessException, ManagedObjectTypeException {

        cv.put("powerLoggerSessionDetailId", this.powerSessionMeasDetailId);
        cv.put("sessionName", this.sessionName);
        cv.put("sessionDescription", this.sessionDescription);
        cv.put("sessionStartTimestamp", this.sessionStartTime);
        cv.put("sessionEndTimestamp", this.sessionEndTime);
        cv.put("sessionSizeBytes", this.sessionSizeBytes);
        cv.put("sessionStudyType", this.sessionStudyType);
        cv.put("sessionTopology", this.sessionTopology);
        cv.put("sessionUUID", this.sessionUUID);
        cv.put("demandPeriod", this.sessionDemandPeriod);
        cv.put("createdDate", this.createdDate);
        cv.put("modifiedDate", this.modifiedDate);
        cv.put("nominalFrequency", this.sessionNominalFrequency);
        cv.put("nominalVoltage", this.sessionNominalVoltage);
        cv.put("trendPeriod", this.sessionTrendPeriod);
        cv.put("instrumentUUID", this.instrumentUUID);
        cv.put("firmwareVersion", this.firmwareVersion);
        cv.put("instrumentName", this.instrumentName);
        cv.put("instrumentSerialNo", this.instrumentSerialNumber);
        cv.put("instrumentType", this.instrumentType);

    }

    /**
     * Writes this row with the given index and parent header id, then inserts the nested detail
     * through its own insert.
     */
    public void insertIntoDatabase(SQLiteDatabase db, int index, String measurementHeaderId)  throws Exception {
        ContentValues cv = new ContentValues();
        cv.put("powerLoggerSessionMeasurementIndex", Integer.valueOf(index));
        // The field is set before the row is written, so this object matches the stored row
        // afterwards.
        this.measHeaderId = measurementHeaderId;
        writeContentValues(cv);
        // Added after writeContentValues because that method does not include the header link.
        cv.put("measHeaderId", measurementHeaderId);
        // CONFLICT_REPLACE makes a second insert with the same primary key overwrite the existing
        // row instead of failing.
        db.insertWithOnConflict(getTableName(), null, cv, SQLiteDatabase.CONFLICT_REPLACE);

        // The child row is written only when a nested detail is present, and always after this
        // row.
        if (measurementDetail != null) {
            measurementDetail.insertIntoDatabase(db);
        }
    }

    /**
     * Updates the row whose id matches, also storing the index; the nested detail is not touched,
     * and the number of rows changed is only logged.
     */
    public void updateInDatabase(SQLiteDatabase db, int index) throws IllegalAccessException, ManagedObjectTypeException {
        ContentValues cv = new ContentValues();
        cv.put("powerLoggerSessionMeasurementIndex", Integer.valueOf(index));
        writeContentValues(cv);

        // The id is passed through StringUtil.escapeSQL and then spliced into the clause text
        // instead of being bound as an argument, unlike the other update and delete.
        String whereClause = "powerLoggerSessionDetailId = " + StringUtil.escapeSQL(this.powerSessionMeasDetailId);
        int updates = db.update(getTableName(), cv, whereClause, null);
        Log.d("ManagedObject", "update count where = " + whereClause + " count = " + updates);
    }

    /**
     * Updates the scalar columns by primary key, inserts the row if none matched and
     * createIfMissing is set, then optionally updates the nested detail with the same two flags.
     */
    @Override
    public void updateInDatabase(SQLiteDatabase db, boolean createIfMissing, boolean updateChildren) throws Exception {
        ContentValues v = new ContentValues();
        writeContentValues(v);

        // The update count decides whether a missing row must be created: zero rows means no row
        // has this id.
        int rowsAffected = db.update(this.getTableName(), v, "powerLoggerSessionDetailId = ?", new String[] {this.powerSessionMeasDetailId});

        // Falls back to the single-argument insertIntoDatabase from the base class, not the
        // three-argument overload declared here, so the index and header link are not supplied by
        // this method.
        if (rowsAffected == 0 && createIfMissing) {
            this.insertIntoDatabase(db);
        }

        // Children are updated only on request, and only when a nested detail is loaded; the flags
        // are passed down so the child follows the same rules.
        if (updateChildren){
            if (measurementDetail != null){
                measurementDetail.updateInDatabase(db, createIfMissing, updateChildren);
            }
        }
    }

    /**
     * Loads the first row linked to the given compact header into this object, along with its
     * nested detail, and returns false without changing any field when no row matches.
     */
    public boolean readFromDatabase(SQLiteDatabase db, CompactMeasurementHeader cmh, boolean readRelated) throws Exception {

        String where = "measHeaderId = ?";

        Cursor c = db.query(getTableName(), getFieldNames(false), where, new String[]{cmh.measHeaderId}, null, null, null, null);
        boolean result = false;
        try {
            // Only the first matching row is read, even if the header has several linked rows; the
            // list readers return all of them.
            c.moveToFirst();
            if (!c.isAfterLast()) {
                result = true;
                readFromCursor(c, db, readRelated);
            }
        } finally {
            c.close();
        }
        return result;
    }

    /**
     * Same lookup as the CompactMeasurementHeader overload, keyed by the MeasurementHistory's
     * measHeaderId.
     */
    public boolean readFromDatabase(SQLiteDatabase db, MeasurementHistory mh, boolean readRelated) throws Exception {

        String where = "measHeaderId = ?";

        Cursor c = db.query(getTableName(), getFieldNames(false), where, new String[]{mh.measHeaderId}, null, null, null, null);
        boolean result = false;
        try {
            c.moveToFirst();
            if (!c.isAfterLast()) {
                result = true;
                readFromCursor(c, db, readRelated);
            }
        } finally {
            c.close();
        }
        return result;
    }

    /**
     * Returns every row linked to the given compact header, each as its own object with its nested
     * detail loaded; with no match the list is empty, not null.
     */
    protected static List<PowerLoggerSessionMeasurementDetail> readListFromDatabase(SQLiteDatabase db, CompactMeasurementHeader cmh, boolean readRelated) throws Exception {
        List<PowerLoggerSessionMeasurementDetail> list = new ArrayList<>();

        PowerLoggerSessionMeasurementDetail powerSessionDetail = new PowerLoggerSessionMeasurementDetail();

        String where = "measHeaderId = ?";

        Cursor c = db.query(powerSessionDetail.getTableName(), powerSessionDetail.getFieldNames(false), where, new String[]{cmh.measHeaderId}, null, null, null, null);
        try {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                // Reads the current row into the object that the next line adds to the list.
                powerSessionDetail.readFromCursor(c, db, readRelated);
                list.add(powerSessionDetail);
                // A fresh object is created after each add, so list entries never share one
                // instance.
                powerSessionDetail = new PowerLoggerSessionMeasurementDetail();
                c.moveToNext();
            }
        } finally {
            c.close();
        }

        return list;
    }

    /**
     * Same as the CompactMeasurementHeader overload, filtered by the MeasurementHistory's
     * measHeaderId.
     */
    protected static List<PowerLoggerSessionMeasurementDetail> readListFromDatabase(SQLiteDatabase db, MeasurementHistory mh, boolean readRelated) throws Exception {
        List<PowerLoggerSessionMeasurementDetail> list = new ArrayList<>();

        PowerLoggerSessionMeasurementDetail powerSessionDetail = new PowerLoggerSessionMeasurementDetail();

        String where = "measHeaderId = ?";

        Cursor c = db.query(powerSessionDetail.getTableName(), powerSessionDetail.getFieldNames(false), where, new String[]{mh.measHeaderId}, null, null, null, null);
        try {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                powerSessionDetail.readFromCursor(c, db, readRelated);
                list.add(powerSessionDetail);
                powerSessionDetail = new PowerLoggerSessionMeasurementDetail();
                c.moveToNext();
            }
        } finally {
            c.close();
        }

        return list;
    }

    /**
     * The caller supplies the whole WHERE clause with no bound arguments, so any values must
     * already be written into the text; a null clause selects every row of the table.
     */
    public static List<PowerLoggerSessionMeasurementDetail> readListFromDatabase(SQLiteDatabase db, String where, boolean readRelated) throws Exception {
        PowerLoggerSessionMeasurementDetail powerSessionDetail = new PowerLoggerSessionMeasurementDetail();
        List<PowerLoggerSessionMeasurementDetail> list = new ArrayList<>();
        Cursor c = db.query(powerSessionDetail.getTableName(), powerSessionDetail.getFieldNames(false), where, null, null, null, null, null);

        try {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                powerSessionDetail.readFromCursor(c, db, readRelated);
                list.add(powerSessionDetail);
                powerSessionDetail = new PowerLoggerSessionMeasurementDetail();
                c.moveToNext();
            }
        } finally {
            c.close();
        }
        return list;
    }

    /**
     * Runs an arbitrary SQL query and turns each result row into an object; the query must return
     * every column that the three-argument readFromCursor looks up by name.
     */
    public static List<PowerLoggerSessionMeasurementDetail> selectListFromDatabase(SQLiteDatabase db, String selectQuery, String[] selectionArgs, boolean readRelated) throws Exception {
        PowerLoggerSessionMeasurementDetail powerSessionDetail = new PowerLoggerSessionMeasurementDetail();
        List<PowerLoggerSessionMeasurementDetail> list = new ArrayList<>();
        powerSessionDetail.getTableName();
        powerSessionDetail.getFieldNames(false);
        // Uses the caller's SQL and selectionArgs as given, so the table and column list come from
        // selectQuery, not from getTableName and getFieldNames.
        Cursor c = db.rawQuery(selectQuery, selectionArgs);
        try {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                powerSessionDetail.readFromCursor(c, db, readRelated);
                list.add(powerSessionDetail);
                powerSessionDetail = new PowerLoggerSessionMeasurementDetail();
                c.moveToNext();
            }
        } finally {
            c.close();
        }
        return list;
    }

    /**
     * Deletes this object's row by primary key and then the nested detail through its own delete.
     */
    public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException {
        String where = "powerLoggerSessionDetailId = ?";
        String[] whereArgs = new String[1];
        whereArgs[0] = this.powerSessionMeasDetailId;

        int rowsDeleted = db.delete(getTableName(), where, whereArgs);

        // The child delete runs whether or not this row was found, and its result does not affect
        // the return value.
        if (measurementDetail != null){
           measurementDetail.deleteFromDatabase(db);
         }

        // True only when exactly one row was removed; zero rows gives false.
        return (rowsDeleted == 1);
    }


    /**
     * Returns the column list used by the query-based readers; both arrays end with measHeaderId
     * and the index column, and the includeIndex version also lists sessionMeasurementDetail
     * before the index.
     */
    public String[] getFieldNames(boolean includeIndex) {
        String[] strArray;
        // Callers here always pass false, so the shorter array is what the list and header queries
        // select.
        if (includeIndex) {
            strArray = new String[]{"powerLoggerSessionDetailId", "sessionName", "sessionDescription",
                    "sessionStartTimestamp", "sessionEndTimestamp", "sessionSizeBytes", "sessionStudyType",
                    "sessionTopology", "sessionUUID", "demandPeriod", "createdDate", "modifiedDate",
                    "nominalFrequency", "nominalVoltage", "trendPeriod", "instrumentUUID",
                    "firmwareVersion", "instrumentName", "instrumentSerialNo", "instrumentType",
                    "measHeaderId", "sessionMeasurementDetail", "powerLoggerSessionMeasurementIndex"};
        } else {
            strArray = new String[]{"powerLoggerSessionDetailId", "sessionName", "sessionDescription",
                    "sessionStartTimestamp", "sessionEndTimestamp", "sessionSizeBytes", "sessionStudyType",
                    "sessionTopology", "sessionUUID", "demandPeriod", "createdDate", "modifiedDate",
                    "nominalFrequency", "nominalVoltage", "trendPeriod", "instrumentUUID",
                    "firmwareVersion", "instrumentName", "instrumentSerialNo", "instrumentType",
                    "measHeaderId", "powerLoggerSessionMeasurementIndex"};
        }
        return strArray;
    }


    /**
     * Copies the current cursor row into the scalar fields by looking up each column by name;
     * measurementDetail is left as it was, since no database handle is available here.
     */
    public void readFromCursor(Cursor c) throws ManagedObjectTypeException {
        this.powerSessionMeasDetailId = c.getString(c.getColumnIndex("powerLoggerSessionDetailId"));
        this.sessionName = c.getString(c.getColumnIndex("sessionName"));
        this.sessionDescription = c.getString(c.getColumnIndex("sessionDescription"));
        this.sessionStartTime = c.getLong(c.getColumnIndex("sessionStartTimestamp"));
        this.sessionEndTime = c.getLong(c.getColumnIndex("sessionEndTimestamp"));
        this.sessionSizeBytes = c.getLong(c.getColumnIndex("sessionSizeBytes"));
        this.sessionStudyType = c.getInt(c.getColumnIndex("sessionStudyType"));
        this.sessionTopology = c.getInt(c.getColumnIndex("sessionTopology"));
        this.sessionUUID = c.getString(c.getColumnIndex("sessionUUID"));
        this.sessionDemandPeriod = c.getLong(c.getColumnIndex("demandPeriod"));
        this.createdDate = c.getLong(c.getColumnIndex("createdDate"));
        this.modifiedDate = c.getLong(c.getColumnIndex("modifiedDate"));
        this.sessionNominalFrequency = c.getLong(c.getColumnIndex("nominalFrequency"));
        this.sessionNominalVoltage = c.getLong(c.getColumnIndex("nominalVoltage"));
        this.sessionTrendPeriod = c.getLong(c.getColumnIndex("trendPeriod"));
        this.instrumentUUID = c.getString(c.getColumnIndex("instrumentUUID"));
        this.firmwareVersion = c.getString(c.getColumnIndex("firmwareVersion"));
        this.instrumentName = c.getString(c.getColumnIndex("instrumentName"));
        this.instrumentSerialNumber = c.getString(c.getColumnIndex("instrumentSerialNo"));
        this.instrumentType = c.getString(c.getColumnIndex("instrumentType"));
        this.measHeaderId = c.getString(c.getColumnIndex("measHeaderId"));
   }

    /**
     * Same column reads as the single-argument version, plus loading the nested detail from the
     * database through this row's measHeaderId.
     */
    public void readFromCursor(Cursor c, SQLiteDatabase db, boolean readRelated) throws Exception {
        this.powerSessionMeasDetailId = c.getString(c.getColumnIndex("powerLoggerSessionDetailId"));
        this.sessionName = c.getString(c.getColumnIndex("sessionName"));
        this.sessionDescription = c.getString(c.getColumnIndex("sessionDescription"));
        this.sessionStartTime = c.getLong(c.getColumnIndex("sessionStartTimestamp"));
        this.sessionEndTime = c.getLong(c.getColumnIndex("sessionEndTimestamp"));
        this.sessionSizeBytes = c.getLong(c.getColumnIndex("sessionSizeBytes"));
        this.sessionStudyType = c.getInt(c.getColumnIndex("sessionStudyType"));
        this.sessionTopology = c.getInt(c.getColumnIndex("sessionTopology"));
        this.sessionUUID = c.getString(c.getColumnIndex("sessionUUID"));
        this.sessionDemandPeriod = c.getLong(c.getColumnIndex("demandPeriod"));
        this.createdDate = c.getLong(c.getColumnIndex("createdDate"));
        this.modifiedDate = c.getLong(c.getColumnIndex("modifiedDate"));
        this.sessionNominalFrequency = c.getLong(c.getColumnIndex("nominalFrequency"));
        this.sessionNominalVoltage = c.getLong(c.getColumnIndex("nominalVoltage"));
        this.sessionTrendPeriod = c.getLong(c.getColumnIndex("trendPeriod"));
        this.instrumentUUID = c.getString(c.getColumnIndex("instrumentUUID"));
        this.firmwareVersion = c.getString(c.getColumnIndex("firmwareVersion"));

        // A new detail is created on every call, so a detail from an earlier row is never carried
        // over.
        this.measurementDetail = new MeasurementDetail();
        this.instrumentName = c.getString(c.getColumnIndex("instrumentName"));
        this.instrumentSerialNumber = c.getString(c.getColumnIndex("instrumentSerialNo"));
        this.instrumentType = c.getString(c.getColumnIndex("instrumentType"));
        this.measHeaderId = c.getString(c.getColumnIndex("measHeaderId"));

        // measHeaderId is assigned just above and is used as the lookup key; when the child finds
        // no data the field becomes null instead of keeping an empty object.
        if (!measurementDetail.readFromDatabase(db, measHeaderId, readRelated)){
            measurementDetail = null;
        }
    }

    /**
     * Writes one JSON object under the same keys as the database columns, skipping null strings,
     * numbers equal to 0 and a missing nested detail; measHeaderId is not written here, though
     * readFromJson accepts it.
     */
    public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException{
        jw.beginObject();

        if (this.powerSessionMeasDetailId != null){
            jw.name("powerLoggerSessionDetailId");
            jw.value(this.powerSessionMeasDetailId);
        }

        if (this.sessionName != null){
            jw.name("sessionName");
            jw.value(this.sessionName);
        }

        if (this.sessionDescription != null){
            jw.name("sessionDescription");
            jw.value(this.sessionDescription);
        }

        // Zero is left out, and readFromJson leaves an absent field at its default of 0, so a zero
        // value still round-trips as 0.
        if (this.sessionStartTime != 0){
            jw.name("sessionStartTimestamp");
            jw.value(this.sessionStartTime);
        }

        if (this.sessionEndTime != 0){
            jw.name("sessionEndTimestamp");
            jw.value(this.sessionEndTime);
        }

        if (this.sessionSizeBytes != 0){
            jw.name("sessionSizeBytes");
            jw.value(this.sessionSizeBytes);
        }

        if (this.sessionStudyType != 0){
            jw.name("sessionStudyType");
            jw.value(this.sessionStudyType);
        }

        if (this.sessionTopology != 0){
            jw.name("sessionTopology");
            jw.value(this.sessionTopology);
        }

        if (this.sessionUUID != null){
            jw.name("sessionUUID");
            jw.value(this.sessionUUID);
        }

        if (this.sessionDemandPeriod != 0){
            jw.name("demandPeriod");
            jw.value(this.sessionDemandPeriod);
        }

        if (this.createdDate != 0){
            jw.name("createdDate");
            jw.value(this.createdDate);
        }

        if (this.modifiedDate != 0){
            jw.name("modifiedDate");
            jw.value(this.modifiedDate);
        }

        if (this.sessionNominalFrequency != 0){
            jw.name("nominalFrequency");
            jw.value(this.sessionNominalFrequency);
        }

        if (this.sessionNominalVoltage != 0){
            jw.name("nominalVoltage");
            jw.value(this.sessionNominalVoltage);
        }

        if (this.sessionTrendPeriod != 0){
            jw.name("trendPeriod");
            jw.value(this.sessionTrendPeriod);
        }

        if (this.instrumentUUID != null){
            jw.name("instrumentUUID");
            jw.value(this.instrumentUUID);
        }

        if (this.firmwareVersion != null){
            jw.name("firmwareVersion");
            jw.value(this.firmwareVersion);
        }

        // The nested detail writes its own object as the value of this key, which readFromJson
        // hands back to MeasurementDetail.readFromJson.
        if (this.measurementDetail != null){
            jw.name("sessionMeasurementDetail");
            this.measurementDetail.writeJson(jw);
        }

        if (this.instrumentName != null){
            jw.name("instrumentName");
            jw.value(this.instrumentName);
        }

        if (this.instrumentSerialNumber != null){
            jw.name("instrumentSerialNo");
            jw.value(this.instrumentSerialNumber);
        }

        if (this.instrumentType != null){
            jw.name("instrumentType");
            jw.value(this.instrumentType);
        }

        jw.endObject();
    }

    /**
     * Reads one JSON object field by field, tracking object and array depth so that only fields of
     * this object's own top level are taken; it returns false when the first token is JSON null
     * and true after the closing brace.
     */
    public boolean readFromJson(JsonParser jp, boolean inObject) throws ParseException, ManagedObjectTypeException, IOException {
        //Outermost field name will start out as nested one because this is for readFromArray
        int objectNestLevel = inObject ? 1 : 0;
        // Counts open arrays so fields inside array values are not mistaken for this object's own
        // fields.
        int arrayNestLevel = 0;
        // True only for the first token read, the only point where a null value means there is no
        // object at all.
        boolean isRoot = true;
        String fieldName;

        for (;;) {
            JsonToken t = jp.nextToken();
            // A JSON null in place of the object returns false before any field is changed.
            if (isRoot && t == JsonToken.VALUE_NULL){
                return false;
            }

            // For example, with inObject false and input {"sessionName":"A"}: START_OBJECT raises
            // the object depth to 1, the field name is matched here and "A" is stored, and
            // END_OBJECT brings the depth to 0 and ends the loop.
            if (t == JsonToken.FIELD_NAME && objectNestLevel == 1 && arrayNestLevel == 0){
                fieldName = jp.getText();

                // Each case moves to the value token and reads it; unknown names fall through, and
                // if their value is an object or array the depth counters below rise above 1 so
                // its inner fields are skipped.
                switch (fieldName){
                    case "powerLoggerSessionDetailId":
                        t = jp.nextToken();
                        this.powerSessionMeasDetailId = jp.getText();
                        break;

                    case "sessionName":
                        t = jp.nextToken();
                        this.sessionName = jp.getText();
                        break;

                    case "sessionDescription":
                        t = jp.nextToken();
                        this.sessionDescription = jp.getText();
                        break;

                    case "sessionStartTimestamp":
                        t = jp.nextToken();
                        this.sessionStartTime = jp.getLongValue();
                        break;

                    case "sessionEndTimestamp":
                        t = jp.nextToken();
                        this.sessionEndTime = jp.getLongValue();
                        break;

                    case "sessionSizeBytes":
                        t = jp.nextToken();
                        this.sessionSizeBytes = jp.getLongValue();
                        break;

                    case "sessionStudyType":
                        t = jp.nextToken();
                        this.sessionStudyType = jp.getIntValue();
                        break;

                    case "sessionTopology":
                        t = jp.nextToken();
                        this.sessionTopology = jp.getIntValue();
                        break;

                    case "sessionUUID":
                        t = jp.nextToken();
                        this.sessionUUID = jp.getText();
                        break;

                    case "demandPeriod":
                        t = jp.nextToken();
                        this.sessionDemandPeriod = jp.getLongValue();
                        break;

                    case "createdDate":
                        t = jp.nextToken();
                        this.createdDate = jp.getLongValue();
                        break;

                    case "modifiedDate":
                        t = jp.nextToken();
                        this.modifiedDate = jp.getLongValue();
                        break;

                    case "nominalFrequency":
                        t = jp.nextToken();
                        this.sessionNominalFrequency = jp.getLongValue();
                        break;

                    case "nominalVoltage":
                        t = jp.nextToken();
                        this.sessionNominalVoltage = jp.getLongValue();
                        break;

                    case "trendPeriod":
                        t = jp.nextToken();
                        this.sessionTrendPeriod = jp.getLongValue();
                        break;

                    case "instrumentUUID":
                        t = jp.nextToken();
                        this.instrumentUUID = jp.getText();
                        break;

                    case "firmwareVersion":
                        t = jp.nextToken();
                        this.firmwareVersion = jp.getText();
                        break;

                    case "instrumentName":
                        t = jp.nextToken();
                        this.instrumentName = jp.getText();
                        break;

                    case "instrumentSerialNo":
                        t = jp.nextToken();
                        this.instrumentSerialNumber = jp.getText();
                        break;

                    case "instrumentType":
                        t = jp.nextToken();
                        this.instrumentType = jp.getText();
                        break;

                    case "measHeaderId":
                        t = jp.nextToken();
                        this.measHeaderId = jp.getText();
                        break;

                    // The nested reader consumes the whole inner object, including its closing
                    // brace, so this loop's depth counters are unchanged when it returns; a JSON
                    // null value leaves measurementDetail null.
                    case "sessionMeasurementDetail":
                        measurementDetail = new MeasurementDetail();
                        if (!measurementDetail.readFromJson(jp, false)){
                            measurementDetail = null;
                        }
                        break;
                }
            } else if (t == JsonToken.START_OBJECT) {
                objectNestLevel++;
            } else if (t == JsonToken.END_OBJECT) {
                objectNestLevel--;
            } else if (t == JsonToken.START_ARRAY) {
                arrayNestLevel++;
            } else if (t == JsonToken.END_ARRAY) {
                arrayNestLevel--;
            }

            // The loop stops at the close that brings both depths back to 0, which is this
            // object's own closing brace.
            if ((t == JsonToken.END_OBJECT  || t == JsonToken.END_ARRAY) &&
                    objectNestLevel == 0 && arrayNestLevel == 0){
                break;
            }

            isRoot = false;
        }

        return true;
    }

   /**
    * Collects objects from a JSON array, handing each START_OBJECT to readFromJson with inObject
    * true because that token has already been consumed here; an opening START_ARRAY is skipped,
    * and a JSON null in place of the array gives an empty list.
    */
   public static List<PowerLoggerSessionMeasurementDetail> readArrayFromJson(JsonParser jp) throws ManagedObjectTypeException, IOException, ParseException {
        List<PowerLoggerSessionMeasurementDetail> list = new ArrayList<>();

        for(;;){
            JsonToken t = jp.nextToken();

            // readFromJson reads up to and including this object's closing brace, so the next
            // token here is the following element or the array end.
            if (t == JsonToken.START_OBJECT){
                PowerLoggerSessionMeasurementDetail at = new PowerLoggerSessionMeasurementDetail();
                at.readFromJson(jp, true);
                list.add(at);
            }

            // For example, [{"sessionName":"A"},{"sessionName":"B"}] yields two objects and stops
            // at END_ARRAY.
            if (t == JsonToken.VALUE_NULL || t == JsonToken.END_ARRAY){
                break;
            }
        }

        return list;
    }

}
