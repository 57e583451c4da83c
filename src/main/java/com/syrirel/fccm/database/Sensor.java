/*
 * Holds one sensor record and moves it between five forms: an Android Parcel, a length-prefixed
 * binary stream, a SQLite row written from ContentValues and read back from a Cursor, and JSON
 * written with JsonWriter and parsed with a Jackson JsonParser. A child SensorMetaData travels
 * with the sensor in the parcel, the stream, JSON and the database, where it gets its own row that
 * is linked back by copying sensorId into it before it is saved. Each read method must take fields
 * in exactly the order its paired write method emits them. The five forms do not all carry the
 * same fields. The UpdateData callbacks change only the child metadata, so they need
 * sensorMetaData to be set first.
 */
package com.syrirel.fccm.database;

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
import com.syrirel.fccm.UpdateData;
import com.syrirel.fccm.ui.fc3550.Configuration;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.LocalOnly;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.managedobject.ReferenceField;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Each persisted column is named twice: once by the FieldName annotations and once by the literal
 * strings in writeContentValues, getFieldNames and both readFromCursor overloads, so a rename has
 * to touch all of them.
 */
public class Sensor extends ManagedObject implements UpdateData
{

    /**
     * Database key: update, delete and the metadata link all select or copy by this value.
     */
    @PrimaryKey
    @FieldName("sensorId")
    public String sensorId;
    @FieldName("adminDesc")
    public String adminDesc;
    @FieldName("instrumentId")
    public String instrumentId;
    @FieldName("model")
    public String model;
    @FieldName("assetId")
    public String assetId;
    @FieldName("assetDesc")
    public String assetDesc;
    @FieldName("createdDate")
    public long createdDate;
    @FieldName("modifiedDate")
    public long modifiedDate;
    /**
     * Set from the session argument in insertIntoDatabase(db, sessionId). Two readListFromDatabase
     * overloads filter on it, and writeJson never emits it.
     */
    @ReferenceField("Session.sessionId")
    @FieldName("sessionId")
    @LocalOnly
    public String sessionId;
    @FieldName("batteryLevel")
    public int batteryLevel;
    @FieldName("assetHierarchyDesc")
    public String assetHierarchyDesc;
    @FieldName("containerHierarchyDesc")
    public String containerHierarchyDesc;
    @FieldName("rotation")
    public int rotation;
    @FieldName("powerSource")
    public int powerSource;
    /**
     * Has no FieldName annotation. Only the parcel carries it; the stream, the database columns
     * and JSON leave it out.
     */
    public String sensorMacId;
    /**
     * Optional child record. Null means no metadata, and every serializer writes a presence marker
     * or skips it when it is null.
     */
    @FieldName("sensorMetaData")
    public SensorMetaData sensorMetaData;
    @FieldName("beaconPolicyId")
    public String beaconPolicyId;
    /**
     * Set only by readFromJson. No write path in this class emits it.
     */
    public String objectStatusId;

    /**
     * Stored in the database and parcel and in the stream, but writeJson leaves it out.
     */
    @FieldName("machineLearningStatus")
    @LocalOnly
    public String machineLearningStatus;
    /**
     * Kept in the database column named "duration" and under the JSON key "duration", not under
     * the field's own name.
     */
    @FieldName("duration")
    @LocalOnly
    public long machineLearningDuration;

    /**
     * Only writeToParcel and readFromParcel carry this value, as the last int after the metadata
     * marker.
     */
    public int sensorInstallationStatus;

    /**
     * Path template with two %s slots, one for each string argument given to String.format.
     */
    private static final String DELETE_SENSOR = "/deleteSensor/%s/%s";


    /**
     * Writes into the child metadata rather than into this object. A sensor with null
     * sensorMetaData throws NullPointerException here, as do the other UpdateData callbacks below.
     */
    @Override
    public void updateSignalStrength(int signalStrength) {
        this.sensorMetaData.signalStrength = signalStrength;
    }

    @Override
    public void updateSensorStatus(String deviceJobStatus) {
        this.sensorMetaData.deviceJobStatus = deviceJobStatus;
    }

    @Override
    public void updateBatteryLevel(double batteryLevel) {
        // The cast truncates toward zero, so 87.9 is stored as 87. The value goes to
        // sensorMetaData.batteryLevel, while this object's own batteryLevel field stays unchanged.
        this.sensorMetaData.batteryLevel = (int)batteryLevel;
    }

    @Override
    public void updateDeviceJobConfigType(String deviceJobConfigType) {
        this.sensorMetaData.deviceJobConfigType = deviceJobConfigType;
    }

    @Override
    public void updateFirmwareVersion(String fwVersion) {
        this.sensorMetaData.fwVersion = fwVersion;
    }


    /**
     * Fills the fields from whatever row the cursor is already on. It uses the one-argument
     * readFromCursor, so sensorMetaData is not loaded and stays null.
     */
    public Sensor(Cursor c) throws ManagedObjectTypeException, IllegalAccessException
    {
        super();

        readFromCursor(c);
    }


    /**
     * No-argument constructor used by the list readers, by readArrayFromJson and by the reflective
     * newObject.
     */
    public Sensor()
    {
    }


    /**
     * The order written here is the contract with readFromParcel. Adding, removing or reordering a
     * field has to be mirrored there, or every later value is read into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        out.writeString(sensorId);
        out.writeString(adminDesc);
        out.writeString(model);
        out.writeString(assetId);
        out.writeString(assetDesc);
        out.writeLong(createdDate);
        out.writeLong(modifiedDate);
        out.writeString(sessionId);
        out.writeString(sensorMacId);
        out.writeString(assetHierarchyDesc);
        out.writeString(containerHierarchyDesc);
        out.writeInt(rotation);
        out.writeString(instrumentId);
        out.writeInt(batteryLevel);
        out.writeInt(powerSource);
        out.writeString(beaconPolicyId);
        out.writeString(machineLearningStatus);
        out.writeLong(machineLearningDuration);
        // A single byte marks whether metadata follows: 1 means a SensorMetaData parcelable comes
        // next, and 0 means nothing does.
        if (sensorMetaData != null) {
            out.writeByte((byte) 1);
            out.writeParcelable(sensorMetaData, 0);
        } else {
            out.writeByte((byte) 0);
        }
        // Written after the metadata block, so readFromParcel must read it only after it has
        // handled that block.
        out.writeInt(sensorInstallationStatus);
    }

    /**
     * For Parcelable
     * @param intent
     * @param name
     * @return sensor object
     */
    public static Sensor getExtra(Intent intent, String name)
    {
        // Expects the intent extra under name to be a Bundle whose Parcelable is stored under the
        // key "data". If the extra is absent, getBundleExtra returns null and the next call
        // throws.
        Bundle b = intent.getBundleExtra(name);
        return (Sensor)b.getParcelable("data");
    }

    /**
     * For Parcelable
     * @param intent
     * @param name
     * @return list of sensor objects
     */
    static public ArrayList<Sensor> getListExtra(Intent intent, String name)
    {
        // Same layout as getExtra, except that the list sits under the key "list" inside the named
        // Bundle.
        Bundle b = intent.getBundleExtra(name);
        return b.getParcelableArrayList("list");
    }

    /**
     * Mirrors writeToParcel one read per write. Strings, longs and ints are taken in the same
     * sequence, and the marker byte and sensorInstallationStatus come at the end.
     */
    @Override
    public void readFromParcel(Parcel in)
    {
        sensorId = in.readString();
        adminDesc = in.readString();
        model = in.readString();
        assetId = in.readString();
        assetDesc = in.readString();
        createdDate = in.readLong();
        modifiedDate = in.readLong();
        sessionId = in.readString();
        sensorMacId = in.readString();
        assetHierarchyDesc = in.readString();
        containerHierarchyDesc = in.readString();
        rotation = in.readInt();
        instrumentId = in.readString();
        batteryLevel = in.readInt();
        powerSource = in.readInt();
        beaconPolicyId = in.readString();
        machineLearningStatus = in.readString();
        machineLearningDuration = in.readLong();
        // Reads the presence byte. Only the value 1 leads to a read of the nested parcelable with
        // SensorMetaData's class loader, and anything else leaves the field null.
        if (in.readByte() == 1) {
            sensorMetaData = in.readParcelable(SensorMetaData.class.getClassLoader());
        } else {
            sensorMetaData = null;
        }
        sensorInstallationStatus = in.readInt();
    }

    /**
     * Uses the same "data" key as getExtra, but takes the Bundle directly instead of pulling it
     * out of an Intent.
     */
    static public Sensor staticReadFromBundle(Bundle b) throws IllegalAccessException
    {
        return b.getParcelable("data");
    }

    static public List<Sensor> readListFromBundle(Bundle b) throws IllegalAccessException
    {
        return b.getParcelableArrayList("list");
    }

    /**
     * Android finds this field by its name to rebuild Sensor objects from a Parcel, for example
     * when getParcelable or getParcelableArrayList is called on a Bundle.
     */
    public static final Parcelable.Creator<Sensor> CREATOR = new Parcelable.Creator<Sensor>()
    {
        @Override
        public Sensor createFromParcel(Parcel in)
        {
            return new Sensor(in);
        }


        @Override
        public Sensor[] newArray(int size)
        {
            return new Sensor[size];
        }
    };

    /**
     * Used by CREATOR. Passing the whole parcel to readFromParcel means the read order is defined
     * in only one place.
     */
    public Sensor(Parcel in)
    {
        readFromParcel(in);
    }

    /**
     * Decodes the layout produced by writeToStream. A string is a 4-byte length followed by that
     * many bytes, or the length -1 for null. An int takes 4 bytes and a long takes 8. The fields
     * come in the same order as the writer puts them.
     */
    @Override
    public void readFromStream(InputStream stream) throws Exception
    {
        // All later reads use the stream returned by fullReads, not the stream that was passed in.
        stream = fullReads(stream);
        ByteBuffer buffer;
        // Each fixed-size value is read into the backing array of the buffer and then decoded with
        // getInt or getLong, so the buffer's byte order has to match the order used by
        // writeToStream.
        buffer = getByteBuffer(4);
        stream.read(buffer.array(), 0, 4);
        int len = buffer.getInt();
        // A length of 0 gives an empty string, which stays distinct from null (-1). For example
        // "FC" arrives as length 2 followed by 2 bytes.
        if (len != -1)
        {
            // The byte array is sized from the length read off the stream, and new String decodes
            // it with the platform default charset, the same charset getBytes uses when writing.
            byte strBytes[] = new byte[len];
            stream.read(strBytes);
            sensorId = new String(strBytes);
        }
        else
        {
            sensorId = null;
        }
        buffer = getByteBuffer(4);
        stream.read(buffer.array(), 0, 4);
        len = buffer.getInt();
        if (len != -1)
        {
            byte strBytes[] = new byte[len];
            stream.read(strBytes);
            adminDesc = new String(strBytes);
        }
        else
        {
            adminDesc = null;
        }
        buffer = getByteBuffer(4);
        stream.read(buffer.array(), 0, 4);
        len = buffer.getInt();
        if (len != -1)
        {
            byte strBytes[] = new byte[len];
            stream.read(strBytes);
            model = new String(strBytes);
        }
        else
        {
            model = null;
        }
        buffer = getByteBuffer(4);
        stream.read(buffer.array(), 0, 4);
        len = buffer.getInt();
        if (len != -1)
        {
            byte strBytes[] = new byte[len];
            stream.read(strBytes);
            assetId = new String(strBytes);
        }
        else
        {
            assetId = null;
        }
        buffer = getByteBuffer(4);
        stream.read(buffer.array(), 0, 4);
        len = buffer.getInt();
        if (len != -1)
        {
            byte strBytes[] = new byte[len];
            stream.read(strBytes);
            assetDesc = new String(strBytes);
        }
        else
        {
            assetDesc = null;
        }
        // The two dates are 8-byte longs with no null marker.
        buffer = getByteBuffer(8);
        stream.read(buffer.array(), 0, 8);
        createdDate = buffer.getLong();
        buffer = getByteBuffer(8);
        stream.read(buffer.array(), 0, 8);
        modifiedDate = buffer.getLong();
        buffer = getByteBuffer(4);
        stream.read(buffer.array(), 0, 4);
        len = buffer.getInt();
        if (len != -1)
        {
            byte strBytes[] = new byte[len];
            stream.read(strBytes);
            sessionId = new String(strBytes);
        }
        else
        {
            sessionId = null;
        }
        buffer = getByteBuffer(4);
        stream.read(buffer.array(), 0, 4);
        len = buffer.getInt();
        if (len != -1)
        {
            byte strBytes[] = new byte[len];
            stream.read(strBytes);
            assetHierarchyDesc = new String(strBytes);
        }
        else
        {
            assetHierarchyDesc = null;
        }
        buffer = getByteBuffer(4);
        stream.read(buffer.array(), 0, 4);
        len = buffer.getInt();
        if (len != -1)
        {
            byte strBytes[] = new byte[len];
            stream.read(strBytes);
            containerHierarchyDesc = new String(strBytes);
        }
        else
        {
            containerHierarchyDesc = null;
        }
        // rotation, batteryLevel and powerSource are plain 4-byte ints. The strings between them
        // still carry their own length prefixes.
        buffer = getByteBuffer(4);
        stream.read(buffer.array(), 0, 4);
        this.rotation = buffer.getInt();
        buffer = getByteBuffer(4);
        stream.read(buffer.array(), 0, 4);
        len = buffer.getInt();
        if (len != -1)
        {
            byte strBytes[] = new byte[len];
            stream.read(strBytes);
            instrumentId = new String(strBytes);
        }
        else
        {
            instrumentId = null;
        }
        buffer = getByteBuffer(4);
        stream.read(buffer.array(), 0, 4);
        this.batteryLevel = buffer.getInt();
        buffer = getByteBuffer(4);
        stream.read(buffer.array(), 0, 4);
        this.powerSource = buffer.getInt();
        buffer = getByteBuffer(4);
        stream.read(buffer.array(), 0, 4);
        len = buffer.getInt();
        if (len != -1)
        {
            byte strBytes[] = new byte[len];
            stream.read(strBytes);
            beaconPolicyId = new String(strBytes);
        }
        else
        {
            beaconPolicyId = null;
        }
        buffer = getByteBuffer(4);
        stream.read(buffer.array(), 0, 4);
        len = buffer.getInt();
        if (len != -1)
        {
            byte strBytes[] = new byte[len];
            stream.read(strBytes);
            machineLearningStatus = new String(strBytes);
        }
        else
        {
            machineLearningStatus = null;
        }
        // machineLearningDuration is the last fixed field before the metadata marker byte.
        buffer = getByteBuffer(8);
        stream.read(buffer.array(), 0, 8);
        machineLearningDuration = buffer.getLong();
        // writeToStream marks a present sensorMetaData with 1 and a missing one with 0
        byte hasobj = (byte) stream.read();
        if (hasobj == 1)
        {
            sensorMetaData = new SensorMetaData();
            sensorMetaData.readFromStream(stream);
        }
        else
        {
            sensorMetaData = null;
        }
    }

    /**
     * Produces the layout that readFromStream parses. sensorMacId, objectStatusId and
     * sensorInstallationStatus are not part of it.
     */
    @Override
    public void writeToStream(OutputStream stream) throws Exception
    {
        ByteBuffer buffer;
        // For each string, the length written is the byte count from getBytes, not the character
        // count, so text that encodes to several bytes per character still reads back at the right
        // size.
        if (sensorId != null)
        {
            byte strBytes[] = sensorId.getBytes();
            int len = strBytes.length;
            buffer = getByteBuffer(4);
            buffer.putInt(len);
            writeBuffer(stream, buffer);
            stream.write(strBytes);
        }
        else
        {
            // Null is written as the length -1 with no bytes after it.
            buffer = getByteBuffer(4);
            buffer.putInt(-1);
            writeBuffer(stream, buffer);
        }
        if (adminDesc != null)
        {
            byte strBytes[] = adminDesc.getBytes();
            int len = strBytes.length;
            buffer = getByteBuffer(4);
            buffer.putInt(len);
            writeBuffer(stream, buffer);
            stream.write(strBytes);
        }
        else
        {
            buffer = getByteBuffer(4);
            buffer.putInt(-1);
            writeBuffer(stream, buffer);
        }
        if (model != null)
        {
            byte strBytes[] = model.getBytes();
            int len = strBytes.length;
            buffer = getByteBuffer(4);
            buffer.putInt(len);
            writeBuffer(stream, buffer);
            stream.write(strBytes);
        }
        else
        {
            buffer = getByteBuffer(4);
            buffer.putInt(-1);
            writeBuffer(stream, buffer);
        }
        if (assetId != null)
        {
            byte strBytes[] = assetId.getBytes();
            int len = strBytes.length;
            buffer = getByteBuffer(4);
            buffer.putInt(len);
            writeBuffer(stream, buffer);
            stream.write(strBytes);
        }
        else
        {
            buffer = getByteBuffer(4);
            buffer.putInt(-1);
            writeBuffer(stream, buffer);
        }
        if (assetDesc != null)
        {
            byte strBytes[] = assetDesc.getBytes();
            int len = strBytes.length;
            buffer = getByteBuffer(4);
            buffer.putInt(len);
            writeBuffer(stream, buffer);
            stream.write(strBytes);
        }
        else
        {
            buffer = getByteBuffer(4);
            buffer.putInt(-1);
            writeBuffer(stream, buffer);
        }
        // The dates go between assetDesc and sessionId, matching where readFromStream expects
        // them.
        buffer = getByteBuffer(8);
        buffer.putLong(createdDate);
        writeBuffer(stream, buffer);
        buffer = getByteBuffer(8);
        buffer.putLong(modifiedDate);
        writeBuffer(stream, buffer);
        if (sessionId != null)
        {
            byte strBytes[] = sessionId.getBytes();
            int len = strBytes.length;
            buffer = getByteBuffer(4);
            buffer.putInt(len);
            writeBuffer(stream, buffer);
            stream.write(strBytes);
        }
        else
        {
            buffer = getByteBuffer(4);
            buffer.putInt(-1);
            writeBuffer(stream, buffer);
        }
        if (assetHierarchyDesc != null)
        {
            byte strBytes[] = assetHierarchyDesc.getBytes();
            int len = strBytes.length;
            buffer = getByteBuffer(4);
            buffer.putInt(len);
            writeBuffer(stream, buffer);
            stream.write(strBytes);
        }
        else
        {
            buffer = getByteBuffer(4);
            buffer.putInt(-1);
            writeBuffer(stream, buffer);
        }
        if (containerHierarchyDesc != null)
        {
            byte strBytes[] = containerHierarchyDesc.getBytes();
            int len = strBytes.length;
            buffer = getByteBuffer(4);
            buffer.putInt(len);
            writeBuffer(stream, buffer);
            stream.write(strBytes);
        }
        else
        {
            buffer = getByteBuffer(4);
            buffer.putInt(-1);
            writeBuffer(stream, buffer);
        }
        // rotation comes before instrumentId, while batteryLevel and powerSource come after it.
        // This interleaving must match readFromStream.
        buffer = getByteBuffer(4);
        buffer.putInt(this.rotation);
        writeBuffer(stream, buffer);
        if (instrumentId != null)
        {
            byte strBytes[] = instrumentId.getBytes();
            int len = strBytes.length;
            buffer = getByteBuffer(4);
            buffer.putInt(len);
            writeBuffer(stream, buffer);
            stream.write(strBytes);
        }
        else
        {
            buffer = getByteBuffer(4);
            buffer.putInt(-1);
            writeBuffer(stream, buffer);
        }
        buffer = getByteBuffer(4);
        buffer.putInt(this.batteryLevel);
        writeBuffer(stream, buffer);
        buffer = getByteBuffer(4);
        buffer.putInt(this.powerSource);
        writeBuffer(stream, buffer);
        if (beaconPolicyId != null)
        {
            byte strBytes[] = beaconPolicyId.getBytes();
            int len = strBytes.length;
            buffer = getByteBuffer(4);
            buffer.putInt(len);
            writeBuffer(stream, buffer);
            stream.write(strBytes);
        }
        else
        {
            buffer = getByteBuffer(4);
            buffer.putInt(-1);
            writeBuffer(stream, buffer);
        }
        if (machineLearningStatus != null)
        {
            byte strBytes[] = machineLearningStatus.getBytes();
            int len = strBytes.length;
            buffer = getByteBuffer(4);
            buffer.putInt(len);
            writeBuffer(stream, buffer);
            stream.write(strBytes);
        }
        else
        {
            buffer = getByteBuffer(4);
            buffer.putInt(-1);
            writeBuffer(stream, buffer);
        }
        buffer = getByteBuffer(8);
        buffer.putLong(machineLearningDuration);
        writeBuffer(stream, buffer);
        // A single marker byte, 1 or 0, followed by the metadata's own stream form only when it is
        // present.
        if (sensorMetaData != null)
        {
            stream.write(1);
            sensorMetaData.writeToStream(stream);
        }
        else
        {
            stream.write(0);
        }
    }

    /**
     * Fills one row of this sensor's table. sensorMacId, objectStatusId, sensorInstallationStatus
     * and the metadata are not columns here, and the metadata is saved separately through its own
     * insert and update calls.
     */
    @Override
    public void writeContentValues(ContentValues cv) throws IllegalAccessException, ManagedObjectTypeException
    {
        cv.put("sensorId",sensorId);
        cv.put("adminDesc", adminDesc);
        cv.put("model", model);
        cv.put("assetId", assetId);
        cv.put("assetDesc", assetDesc);
        cv.put("createdDate", createdDate);
        cv.put("modifiedDate", modifiedDate);
        // sessionId is written even though JSON leaves it out, because the session-based list
        // queries select on this column.
        cv.put("sessionId", sessionId);
        cv.put("assetHierarchyDesc", assetHierarchyDesc);
        cv.put("containerHierarchyDesc", containerHierarchyDesc);
        cv.put("rotation", rotation);
        cv.put("instrumentId", instrumentId);
        cv.put("batteryLevel", batteryLevel);
        cv.put("powerSource", powerSource);
        cv.put("beaconPolicyId", beaconPolicyId);
        cv.put("machineLearningStatus", machineLearningStatus);
        // The column name is "duration", to match getFieldNames and readFromCursor.
        cv.put("duration", machineLearningDuration);

    }

    /**
     * Stamps the given session onto this object before building the row, so the row is found later
     * by readListFromDatabase for that session.
     */
    public void insertIntoDatabase(SQLiteDatabase db, String sessionId) throws Exception
    {
        this.sessionId = sessionId;
        ContentValues cv = new ContentValues();
        writeContentValues(cv);
        // CONFLICT_REPLACE means a row that clashes with this one on a unique constraint is
        // deleted and replaced rather than causing a failure.
        db.insertWithOnConflict(getTableName(),
                null,
                cv,
                SQLiteDatabase.CONFLICT_REPLACE);

        // Copies sensorId into the child before saving it, which keeps the metadata row linked to
        // this sensor even if the child was built without it.
        if (sensorMetaData != null) {
            sensorMetaData.sensorId = this.sensorId;
            sensorMetaData.insertIntoDatabase(db);
        }

    }

    /**
     * Same as the session overload, except that sessionId is saved exactly as it currently is on
     * the object.
     */
    @Override
    public void insertIntoDatabase(SQLiteDatabase db) throws Exception
    {
        ContentValues cv = new ContentValues();
        writeContentValues(cv);
        db.insertWithOnConflict(getTableName(),
                null,
                cv,
                SQLiteDatabase.CONFLICT_REPLACE);

        if (sensorMetaData != null) {
            sensorMetaData.sensorId = this.sensorId;
            sensorMetaData.insertIntoDatabase(db);
        }

    }

    /**
     * Updates the row matched by sensorId. When no row matches and insertIfMissing is true, it
     * inserts instead, and that insert also saves the metadata. When updateChildren is true, the
     * metadata is then also sent an update.
     */
    @Override
    public void updateInDatabase(SQLiteDatabase db, boolean insertIfMissing, boolean updateChildren) throws Exception
    {
        ContentValues cv = new ContentValues();
        writeContentValues(cv);
        int updated;
        updated =
                db.update(
                        getTableName(),
                        cv,
                        "sensorId = ?",
                        new String[]{
                                sensorId});
        // db.update returns the number of rows changed. Zero means no row has this sensorId, and a
        // new row is created only when the caller allows it.
        if (updated == 0 && insertIfMissing)
        {
            // couldn't find an existing one to update -- create a new one
            insertIntoDatabase(db);
        }
        if (updateChildren)
        {
            if (sensorMetaData != null) {
                sensorMetaData.sensorId = this.sensorId;
                sensorMetaData.updateInDatabase(db, insertIfMissing, updateChildren);
            }

        }
    }

    /**
     * Returns every sensor whose sessionId column equals sess.sessionId. If no row matches, the
     * result is an empty list, not null.
     */
    public static List<Sensor> readListFromDatabase(SQLiteDatabase db, Session sess, boolean loadChildObjects) throws Exception
    {
        List<Sensor> result = new ArrayList<>();
        Sensor obj = new Sensor();
        // getFieldNames(false) leaves out "sensorMetaData", which is not a column of this table.
        // The child is loaded inside readFromCursor with its own query.
        Cursor c = db.query(obj.getTableName(),
                obj.getFieldNames(false),
                "sessionId = ?",
                new String[]{
                        sess.sessionId}, null, null, null, null);
        try
        {
            // On an empty result, moveToFirst fails and isAfterLast is already true, so the loop
            // body never runs.
            c.moveToFirst();
            while (c.isAfterLast() == false)
            {
                obj.readFromCursor(c, db, loadChildObjects);
                result.add(obj);
                // A new Sensor is made after each add, so every list entry is a separate object
                // instead of the same one overwritten row after row.
                obj = new Sensor();
                c.moveToNext();
            }
        }
        finally
        {
            // The cursor is closed even when readFromCursor throws partway through the rows.
            c.close();
        }
        return result;
    }

    /**
     * Same as the Session overload, but the filter value comes from configuration.sessionId.
     */
    public static List<Sensor> readListFromDatabase(SQLiteDatabase db, Configuration configuration, boolean loadChildObjects) throws Exception
    {
        List<Sensor> result = new ArrayList<>();
        Sensor obj = new Sensor();
        Cursor c = db.query(obj.getTableName(),
                obj.getFieldNames(false),
                "sessionId = ?",
                new String[]{
                        configuration.sessionId}, null, null, null, null);
        try
        {
            c.moveToFirst();
            while (c.isAfterLast() == false)
            {
                obj.readFromCursor(c, db, loadChildObjects);
                result.add(obj);
                obj = new Sensor();
                c.moveToNext();
            }
        }
        finally
        {
            c.close();
        }
        return result;
    }

    /**
     * selection is a raw WHERE clause with no bound arguments, so any values have to be written
     * into the string itself. A null selection returns every row in the table.
     */
    public static List<Sensor> readListFromDatabase(SQLiteDatabase db, String selection, boolean loadChildObjects) throws Exception
    {
        Sensor obj = new Sensor();
        List<Sensor> result = new ArrayList<>();
        Cursor c = db.query(obj.getTableName(),
                obj.getFieldNames(false),
                selection,
                null,
                null,
                null,
                null,
                null);
        try
        {
            c.moveToFirst();
            while (c.isAfterLast() == false)
            {
                obj.readFromCursor(c, db, loadChildObjects);
                result.add(obj);
                obj = new Sensor();
                c.moveToNext();
            }
        }
        finally
        {
            c.close();
        }
        return result;

    }

    /**
     * Runs a complete SQL statement through rawQuery. The result must contain the column names
     * that readFromCursor looks up, such as sensorId and duration.
     */
    public static List<Sensor> selectListFromDatabase(SQLiteDatabase db, String selection, String[] args, boolean loadChildObjects) throws Exception
    {
        Sensor obj = new Sensor();
        List<Sensor> result = new ArrayList<>();
        obj.getTableName();
        obj.getFieldNames(false);

        // Positional ? placeholders in selection are bound from args in order.
        Cursor c = db.rawQuery(selection, args);
        try
        {
            c.moveToFirst();
            while (c.isAfterLast() == false)
            {
                obj.readFromCursor(c, db, loadChildObjects);
                result.add(obj);
                obj = new Sensor();
                c.moveToNext();
            }
        }
        finally
        {
            c.close();
        }
        return result;

    }


    /**
     * Removes the row with this sensorId, then the child metadata if it is present, whether or not
     * a sensor row was actually deleted.
     */
    @Override
    public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException
    {
        int count = 0;
        count =
                db.delete(getTableName(),
                        "sensorId = ?",
                        new String[]{
                                sensorId});
        if (sensorMetaData != null){
            sensorMetaData.deleteFromDatabase(db);
        }
        // Returns true only when exactly one sensor row was deleted. Zero rows gives false, and so
        // would more than one.
        return count == 1;
    }

    /**
     * Column list used in queries. The false form has 17 names, and the true form adds
     * "sensorMetaData" as an 18th.
     */
    @Override
    public String[] getFieldNames(boolean loadChildObjects)
    {
        if (loadChildObjects)
        {
            return new String[]{
                    "sensorId",
                    "adminDesc",
                    "model",
                    "assetId",
                    "assetDesc",
                    "createdDate",
                    "modifiedDate",
                    "sessionId",
                    "assetHierarchyDesc",
                    "containerHierarchyDesc",
                    "rotation",
                    "instrumentId",
                    "batteryLevel",
                    "powerSource",
                    "beaconPolicyId",
                    "machineLearningStatus",
                    "duration",
                    "sensorMetaData"

            };

        }
        else
        {
            return new String[]{
                    "sensorId",
                    "adminDesc",
                    "model",
                    "assetId",
                    "assetDesc",
                    "createdDate",
                    "modifiedDate",
                    "sessionId",
                    "assetHierarchyDesc",
                    "containerHierarchyDesc",
                    "rotation",
                    "instrumentId",
                    "batteryLevel",
                    "powerSource",
                    "beaconPolicyId",
                    "machineLearningStatus",
                    "duration"

            };

        }
    }

    /**
     * Reads only this table's columns from the current cursor row and leaves sensorMetaData
     * unchanged. The two-argument overload below also loads the child.
     */
    @Override
    public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException
    {
        int index;
        index = cursor.getColumnIndex("sensorId");
        sensorId = cursor.getString(index);
        index = cursor.getColumnIndex("adminDesc");
        adminDesc = cursor.getString(index);
        index = cursor.getColumnIndex("model");
        model = cursor.getString(index);
        index = cursor.getColumnIndex("assetId");
        assetId = cursor.getString(index);
        index = cursor.getColumnIndex("assetDesc");
        assetDesc = cursor.getString(index);
        index = cursor.getColumnIndex("createdDate");
        createdDate = cursor.getLong(index);
        index = cursor.getColumnIndex("modifiedDate");
        modifiedDate = cursor.getLong(index);
        index = cursor.getColumnIndex("sessionId");
        sessionId = cursor.getString(index);
        index = cursor.getColumnIndex("assetHierarchyDesc");
        assetHierarchyDesc = cursor.getString(index);
        index = cursor.getColumnIndex("containerHierarchyDesc");
        containerHierarchyDesc = cursor.getString(index);
        index = cursor.getColumnIndex("rotation");
        rotation = cursor.getInt(index);
        index = cursor.getColumnIndex("instrumentId");
        instrumentId = cursor.getString(index);
        index = cursor.getColumnIndex("batteryLevel");
        batteryLevel = cursor.getInt(index);
        index = cursor.getColumnIndex("powerSource");
        powerSource = cursor.getInt(index);
        index = cursor.getColumnIndex("beaconPolicyId");
        beaconPolicyId = cursor.getString(index);
        index = cursor.getColumnIndex("machineLearningStatus");
        machineLearningStatus = cursor.getString(index);
        index = cursor.getColumnIndex("duration");
        machineLearningDuration = cursor.getLong(index);

    }

    /**
     * Null strings and zero numbers are left out, so a rotation of 0 does not appear at all.
     * readFromJson then leaves the field at its default, which is also 0 on a new Sensor.
     * sessionId, machineLearningStatus and duration are never written here.
     */
    @Override
    public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException
    {
        writer.beginObject();
        if (sensorId != null)
        {
            writer.name("sensorId");
            writer.value(sensorId);
        }
        if (adminDesc != null)
        {
            writer.name("adminDesc");
            writer.value(adminDesc);
        }
        if (model != null)
        {
            writer.name("model");
            writer.value(model);
        }
        if (assetId != null)
        {
            writer.name("assetId");
            writer.value(assetId);
        }
        if (assetDesc != null)
        {
            writer.name("assetDesc");
            writer.value(assetDesc);
        }
        if (createdDate != 0)
        {
            writer.name("createdDate");
            writer.value(createdDate);
        }
        if (modifiedDate != 0)
        {
            writer.name("modifiedDate");
            writer.value(modifiedDate);
        }
        if (assetHierarchyDesc != null)
        {
            writer.name("assetHierarchyDesc");
            writer.value(assetHierarchyDesc);
        }
        if (containerHierarchyDesc != null)
        {
            writer.name("containerHierarchyDesc");
            writer.value(containerHierarchyDesc);
        }
        if (rotation != 0)
        {
            writer.name("rotation");
            writer.value(rotation);
        }
        if (instrumentId != null)
        {
            writer.name("instrumentId");
            writer.value(instrumentId);
        }
        if (batteryLevel != 0)
        {
            writer.name("batteryLevel");
            writer.value(batteryLevel);
        }
        if (powerSource != 0)
        {
            writer.name("powerSource");
            writer.value(powerSource);
        }
        if (beaconPolicyId != null)
        {
            writer.name("beaconPolicyId");
            writer.value(beaconPolicyId);
        }
        // The metadata is written as a nested object under the key "sensorMetaData", in its own
        // writeJson format.
        if (sensorMetaData!=null) {
            writer.name("sensorMetaData");
            sensorMetaData.writeJson(writer);
        }
        writer.endObject();
    }

    /**
     * Copies known keys of one JSON object into the fields. It returns false only when the very
     * first token is JSON null, and true once the object has been closed.
     */
    @Override
    public boolean readFromJson(JsonParser parser, boolean stopAtEndObject) throws ParseException, ManagedObjectTypeException, IOException
    {
        // objectDepth counts how many open objects the parser is inside. Fields are assigned only
        // at depth 1 with no array open, so keys inside nested objects or arrays are skipped.
        int objectDepth = 0;
        if (stopAtEndObject)
        {
            // we have to start out inside an object, not outside it
            objectDepth = 1;
        }
        int arrayDepth = 0;
        // firstToken is true only while the first token is being handled, so a null is treated as
        // "no object" only in that position, not later as a field value.
        boolean firstToken = true;
        JsonToken cur;
        while (true)
        {
            cur = parser.nextToken();
            // A JSON null in place of the object makes the caller treat the value as absent. The
            // sensorMetaData case below relies on this to set the field to null.
            if (firstToken && cur == JsonToken.VALUE_NULL) {
                return false;
            }
            // Each case reads the value token itself, so the loop continues with the token after
            // the value. A key with no matching case is left alone, and its value token is then
            // counted by the depth branches below if it opens an object or array.
            if (cur == JsonToken.FIELD_NAME && objectDepth ==  1 && arrayDepth == 0) {
                switch (parser.getText()) {
                    case "sensorId":
                        cur = parser.nextToken();
                        sensorId = (cur == JsonToken.VALUE_NULL) ? null : parser.getText();
                        break;
                    case "adminDesc":
                        cur = parser.nextToken();
                        adminDesc = (cur == JsonToken.VALUE_NULL) ? null : parser.getText();
                        break;
                    case "model":
                        cur = parser.nextToken();
                        model = (cur == JsonToken.VALUE_NULL) ? null : parser.getText();
                        break;
                    case "assetId":
                        cur = parser.nextToken();
                        assetId = (cur == JsonToken.VALUE_NULL) ? null : parser.getText();
                        break;
                    case "assetDesc":
                        cur = parser.nextToken();
                        assetDesc = (cur == JsonToken.VALUE_NULL) ? null : parser.getText();
                        break;
                    // objectStatusId is filled only from JSON. No serializer in this class writes
                    // it back out.
                    case "objectStatusId":
                        cur = parser.nextToken();
                        objectStatusId = (cur == JsonToken.VALUE_NULL) ? null : parser.getText();
                        break;
                    case "createdDate":
                        cur = parser.nextToken();
                        // Numeric fields are read as the parser's number straight after the name.
                        // There is no null branch like the one the string fields have.
                        createdDate = parser.getLongValue();
                        break;
                    case "modifiedDate":
                        cur = parser.nextToken();
                        modifiedDate = parser.getLongValue();
                        break;
                    case "sessionId":
                        cur = parser.nextToken();
                        sessionId = (cur == JsonToken.VALUE_NULL) ? null : parser.getText();
                        break;
                    case "assetHierarchyDesc":
                        cur = parser.nextToken();
                        assetHierarchyDesc = (cur == JsonToken.VALUE_NULL) ? null : parser.getText();
                        break;
                    case "containerHierarchyDesc":
                        cur = parser.nextToken();
                        containerHierarchyDesc = (cur == JsonToken.VALUE_NULL) ? null : parser.getText();
                        break;
                    case "rotation":
                        cur = parser.nextToken();
                        rotation = parser.getIntValue();
                        break;
                    case "instrumentId":
                        cur = parser.nextToken();
                        instrumentId = (cur == JsonToken.VALUE_NULL) ? null : parser.getText();
                        break;
                    case "batteryLevel":
                        cur = parser.nextToken();
                        batteryLevel = parser.getIntValue();
                        break;
                    case "powerSource":
                        cur = parser.nextToken();
                        powerSource = parser.getIntValue();
                        break;
                    case "beaconPolicyId":
                        cur = parser.nextToken();
                        beaconPolicyId = (cur == JsonToken.VALUE_NULL) ? null : parser.getText();
                        break;
                    case "machineLearningStatus":
                        cur = parser.nextToken();
                        machineLearningStatus = (cur == JsonToken.VALUE_NULL) ? null : parser.getText();
                        break;
                    case "duration":
                        cur = parser.nextToken();
                        machineLearningDuration = parser.getLongValue();
                        break;
                    // The parser is still on the field name. The nested reader is called with
                    // false, so it reads the START_OBJECT itself. The outer counters stay at depth
                    // 1 only if that call consumes the whole nested object.
                    case "sensorMetaData":
                        sensorMetaData = new SensorMetaData();
                        if (!sensorMetaData.readFromJson(parser, false)) {
                            sensorMetaData = null;
                        }
                }
            }
            else if (cur == JsonToken.START_OBJECT) {
                // Trace with stopAtEndObject false on {"sensorId":"A","x":{"y":1}}. START_OBJECT
                // sets the depth to 1, and sensorId is assigned. The key x matches no case. Its
                // object raises the depth to 2, where y is ignored. Two END_OBJECT tokens then
                // bring the depth back to 0.
                objectDepth = objectDepth + 1;
            }
            else if (cur == JsonToken.END_OBJECT) {
                objectDepth = objectDepth - 1;
            } else if (cur == JsonToken.START_ARRAY) {
                arrayDepth++;
            } else if (cur == JsonToken.END_ARRAY) {
                arrayDepth--;
            }

            // The loop stops once the closing token brings both depths back to 0. The same check
            // lets an unknown key's array close without ending the read, because objectDepth is
            // still 1 at that point.
            if ((cur == JsonToken.END_OBJECT || cur == JsonToken.END_ARRAY) && objectDepth == 0 && arrayDepth == 0) {
                break;
            }
            firstToken = false;
        }
        // true means an object was read. Fields whose keys were missing keep the values they had
        // before the call.
        return true;
    }

    /**
     * Collects one Sensor per object in a JSON array. The loop ends at END_ARRAY, or at a JSON
     * null where the array would be, and an empty or null array gives an empty list.
     */
    static public List<Sensor> readArrayFromJson(JsonParser parser) throws ManagedObjectTypeException, IOException, ParseException
    {
        List<Sensor> retval = new ArrayList<>();
        while (true) {
            JsonToken cur = parser.nextToken();
            // START_OBJECT has already been consumed here, so readFromJson is called with true to
            // start at depth 1 and stop at that object's END_OBJECT.
            if (cur == JsonToken.START_OBJECT) {
                Sensor obj = new Sensor();
                obj.readFromJson(parser, true);
                retval.add(obj);
            }
            // After each object, the next token is either another START_OBJECT or the END_ARRAY,
            // which ends the loop. A leading START_ARRAY matches neither check and is simply
            // skipped.
            if (cur == JsonToken.VALUE_NULL || cur == JsonToken.END_ARRAY) {
                break;
            }
        }
        return retval;
    }

    /**
     * Creates an instance of the runtime class by reflection, so a subclass produces its own type.
     * This requires an accessible no-argument constructor.
     */
    @Override
    public Sensor newObject()
    {
        try
        {
            return (Sensor) this.getClass().newInstance();
        }
        catch (Exception e)
        {
            // A reflection failure is printed, not thrown, and the method then returns null.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the same columns as readFromCursor(Cursor), then queries the child metadata through
     * the database. The cursor's position is not moved, so the caller controls which row is read.
     */
    @Override
    public void readFromCursor(Cursor c, SQLiteDatabase db, boolean loadChildObjects) throws Exception
    {
        // set each field from the Cursor based on the column index
        int index;
        index = c.getColumnIndex("sensorId");
        sensorId = c.getString(index);
        index = c.getColumnIndex("adminDesc");
        adminDesc = c.getString(index);
        index = c.getColumnIndex("model");
        model = c.getString(index);
        index = c.getColumnIndex("assetId");
        assetId = c.getString(index);
        index = c.getColumnIndex("assetDesc");
        assetDesc = c.getString(index);
        index = c.getColumnIndex("createdDate");
        createdDate = c.getLong(index);
        index = c.getColumnIndex("modifiedDate");
        modifiedDate = c.getLong(index);
        index = c.getColumnIndex("sessionId");
        sessionId = c.getString(index);
        index = c.getColumnIndex("assetHierarchyDesc");
        assetHierarchyDesc = c.getString(index);
        index = c.getColumnIndex("containerHierarchyDesc");
        containerHierarchyDesc = c.getString(index);
        index = c.getColumnIndex("rotation");
        rotation = c.getInt(index);
        index = c.getColumnIndex("instrumentId");
        instrumentId = c.getString(index);
        index = c.getColumnIndex("batteryLevel");
        batteryLevel = c.getInt(index);
        index = c.getColumnIndex("powerSource");
        powerSource = c.getInt(index);
        index = c.getColumnIndex("beaconPolicyId");
        beaconPolicyId = c.getString(index);
        index = c.getColumnIndex("machineLearningStatus");
        machineLearningStatus = c.getString(index);
        index = c.getColumnIndex("duration");
        machineLearningDuration = c.getLong(index);

        // A fresh SensorMetaData is created on every call. When readFromDatabase reports false,
        // sensorMetaData is set back to null, so a sensor with no stored metadata ends up with
        // null.
        sensorMetaData = new SensorMetaData();
        if (!sensorMetaData.readFromDatabase(db, this, loadChildObjects)) {
            sensorMetaData = null;
        }
    }

}
