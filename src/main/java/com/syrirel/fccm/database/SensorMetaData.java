/*
 * Holds a sensor's metadata strings and one boolean flag, keyed by sensorId, and moves them
 * through Parcels, a length-prefixed binary stream, SQLite rows, JSON and Intent Bundles. Each
 * channel carries its own subset of fields. The parcel also carries signalStrength, the stream has
 * no slot for the firmware version or job status, and JSON output never includes sensorId. Every
 * database read goes through readFromCursor, which finds columns by name among those listed by
 * getFieldNames. Every list reader allocates a fresh object for each row.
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

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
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

public class SensorMetaData extends ManagedObject {

    /**
     * Primary key of the row, and the value that update, delete and the parent lookups match on.
     * writeJson never emits it, though readFromJson accepts it.
     */
    @PrimaryKey
    @ReferenceField("Sensor.sensorId")
    @FieldName(value = "sensorId")
    @LocalOnly
    public String sensorId;
    @FieldName(value = "temperatureUnit")
    public String temperatureUnit;
    @FieldName(value = "machineCategoryId")
    public String machineCategoryId;
    @FieldName(value = "vibrationUnit")
    public String vibrationUnit;
    @FieldName(value = "fovsEnabled")
    public boolean fovsEnabled;
    @FieldName(value = "fwVersion")
    public String fwVersion;
    /**
     * Stored and exchanged under the column and JSON key "fwUpdateStatus", not under the field's
     * own name.
     */
    @FieldName(value = "fwUpdateStatus")
    public String deviceJobStatus;
    public int batteryLevel = Integer.MIN_VALUE;
    public String deviceJobConfigType;
    /**
     * Travels only through the parcel; no column, JSON key or stream slot holds it.
     */
    public int signalStrength;
    public boolean retryTriggered;


    public SensorMetaData() {

    }

    /**
     * Fills the object from the cursor's current row, so the cursor must already be positioned on
     * a row.
     */
    public SensorMetaData(Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException {
        readFromCursor(cursor);
    }

    public SensorMetaData(Parcel parcel) {
        readFromParcel(parcel);
    }

    public static final Parcelable.Creator<SensorMetaData> CREATOR = new Parcelable.Creator<SensorMetaData>() {
        public SensorMetaData createFromParcel(Parcel in) {
            return new SensorMetaData(in);
        }

        public SensorMetaData[] newArray(int size) {
            return new SensorMetaData[size];
        }

    };

    @Override
    public void writeToParcel(Parcel out, int arg1) {
        // Eight values are written in a fixed order that readFromParcel repeats, with the flag
        // sent as an int, 1 or 0.
        out.writeString(sensorId);
        out.writeString(temperatureUnit);
        out.writeString(machineCategoryId);
        out.writeString(vibrationUnit);
        out.writeInt(signalStrength);
        out.writeString(deviceJobStatus);
        out.writeString(fwVersion);
        out.writeInt((fovsEnabled ? 1 : 0));
    }

    /**
     * Expects a Bundle under the extra name s holding the object under "data". getListExtra reads
     * the same Bundle layout under "list".
     */
    public static SensorMetaData getExtra(Intent intent, String s) {
        return intent.getBundleExtra(s).getParcelable("data");
    }

    public static ArrayList<SensorMetaData> getListExtra(Intent intent, String s) {
        return intent.getBundleExtra(s).getParcelableArrayList("list");
    }

    @Override
    public void readFromParcel(Parcel in) {
        sensorId = in.readString();
        temperatureUnit = in.readString();
        machineCategoryId = in.readString();
        vibrationUnit = in.readString();
        signalStrength = in.readInt();
        deviceJobStatus = in.readString();
        fwVersion = in.readString();
        // Any int other than 1 reads back as false.
        fovsEnabled = (in.readInt()) == 1;
    }

    public static SensorMetaData staticReadFromBundle(Bundle bundle) throws IllegalAccessException {
        return bundle.getParcelable("data");
    }

    public static List<SensorMetaData> readListFromBundle(Bundle bundle) throws IllegalAccessException {
        return bundle.getParcelableArrayList("list");
    }

    @Override
    public void readFromStream(InputStream in) throws Exception {
        in = fullReads(in);
        // Each string arrives as a four-byte length followed by that many bytes, decoded with the
        // platform default charset. A length of -1 stands for null and has no bytes after it.
        // Fields come in writeToStream's order: sensorId, temperatureUnit, machineCategoryId,
        // vibrationUnit, then the flag.
        ByteBuffer buffer = getByteBuffer(Integer.SIZE / 8);
        in.read(buffer.array(), 0, Integer.SIZE / 8);
        int length = buffer.getInt();
        if(length != -1) {
            byte[] bytes = new byte[length];
            in.read(bytes);
            sensorId = new String(bytes);
        } else {
            sensorId = null;
        }
        buffer = getByteBuffer(Integer.SIZE / 8);
        in.read(buffer.array(), 0, Integer.SIZE / 8);
        length = buffer.getInt();
        if(length != -1) {
            byte[] bytes = new byte[length];
            in.read(bytes);
            temperatureUnit = new String(bytes);
        } else {
            temperatureUnit = null;
        }
        buffer = getByteBuffer(Integer.SIZE / 8);
        in.read(buffer.array(), 0, Integer.SIZE / 8);
        length = buffer.getInt();
        if(length != -1) {
            byte[] bytes = new byte[length];
            in.read(bytes);
            machineCategoryId = new String(bytes);
        } else {
            machineCategoryId = null;
        }
        buffer = getByteBuffer(Integer.SIZE / 8);
        in.read(buffer.array(), 0, Integer.SIZE / 8);
        length = buffer.getInt();
        if(length != -1) {
            byte[] bytes = new byte[length];
            in.read(bytes);
            vibrationUnit = new String(bytes);
        } else {
            vibrationUnit = null;
        }
        buffer = getByteBuffer(Integer.SIZE / 8);
        in.read(buffer.array(), 0, Integer.SIZE / 8);
        // The flag is a four-byte int, and only 1 reads as true.
        fovsEnabled = buffer.getInt() == 1;
    }

    @Override
    public void writeToStream(OutputStream out) throws Exception {
        // For "ab" this writes a length of 2 and then the two bytes, while a null string writes
        // only -1. fwVersion, deviceJobStatus and signalStrength have no slot, so readFromStream
        // leaves them as they were.
        if(sensorId != null) {
            byte[] bytes = sensorId.getBytes();
            ByteBuffer  buffer = getByteBuffer(Integer.SIZE / 8);
            buffer.putInt(bytes.length);
            writeBuffer(out, buffer);
            out.write(bytes);
        } else {
            ByteBuffer buffer = getByteBuffer(Integer.SIZE / 8);
            buffer.putInt(-1);
            SensorMetaData.writeBuffer(out, buffer);
        }
        if(temperatureUnit != null) {
            byte[] bytes = temperatureUnit.getBytes();
            ByteBuffer buffer = getByteBuffer(Integer.SIZE / 8);
            buffer.putInt(bytes.length);
            writeBuffer(out, buffer);
            out.write(bytes);
        } else {
            ByteBuffer buffer = getByteBuffer(Integer.SIZE / 8);
            buffer.putInt(-1);
            SensorMetaData.writeBuffer(out, buffer);
        }
        if(machineCategoryId != null) {
            byte[] bytes = machineCategoryId.getBytes();
            ByteBuffer buffer = getByteBuffer(Integer.SIZE / 8);
            buffer.putInt(bytes.length);
            writeBuffer(out, buffer);
            out.write(bytes);
        } else {
            ByteBuffer buffer = getByteBuffer(Integer.SIZE / 8);
            buffer.putInt(-1);
            SensorMetaData.writeBuffer(out, buffer);
        }
        if(vibrationUnit != null) {
            byte[] bytes = vibrationUnit.getBytes();
            ByteBuffer buffer = getByteBuffer(Integer.SIZE / 8);
            buffer.putInt(bytes.length);
            writeBuffer(out, buffer);
            out.write(bytes);
        } else {
            ByteBuffer buffer = getByteBuffer(Integer.SIZE / 8);
            buffer.putInt(-1);
            SensorMetaData.writeBuffer(out, buffer);
        }
        // The flag is written last, as 1 or 0.
        ByteBuffer buffer = getByteBuffer(Integer.SIZE / 8);
        buffer.putInt(fovsEnabled ? 1 : 0);
        SensorMetaData.writeBuffer(out, buffer);
    }

    @Override
    public void writeContentValues(ContentValues values) throws IllegalAccessException, ManagedObjectTypeException  {
        // These column names match getFieldNames, so readFromCursor finds each value written here.
        values.put("sensorId", sensorId);
        values.put("temperatureUnit", temperatureUnit);
        values.put("machineCategoryId", machineCategoryId);
        values.put("vibrationUnit", vibrationUnit);
        values.put("fwUpdateStatus", deviceJobStatus);
        values.put("fwVersion", fwVersion);
        // Put as a Boolean, which SQLite stores as 1 or 0; readFromCursor reads it back as an int
        // and compares it with 1.
        values.put("fovsEnabled", fovsEnabled);
    }

    @Override
    public void insertIntoDatabase(SQLiteDatabase db) throws Exception  {
        ContentValues values = new ContentValues();
        writeContentValues(values);
        // With CONFLICT_REPLACE, an insert that breaks a uniqueness constraint removes the
        // conflicting row and stores this one instead of failing.
        db.insertWithOnConflict(getTableName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public void updateInDatabase(SQLiteDatabase db, boolean deep, boolean withLimits) throws Exception {
        ContentValues values = new ContentValues();
        writeContentValues(values);
        // Rows are matched on sensorId. When no row matches and deep is true, the object is
        // inserted instead, so a deep update acts as an upsert, while a shallow update of a
        // missing row writes nothing.
        int rows = db.update(getTableName(), values, "sensorId = ?", new String[] { sensorId });
        if(rows == 0 && deep) {
            insertIntoDatabase(db);
        }
    }

    /**
     * Loads only the first row whose sensorId equals the parent Sensor's sensorId. It returns
     * false and leaves the fields untouched when no row matches.
     */
    public boolean readFromDatabase(SQLiteDatabase db, Sensor parent, boolean deep) throws Exception {
        Cursor cursor = db.query(getTableName(), getFieldNames(false), "sensorId = ?",
                new String[]{parent.sensorId }, null,
                null, null, null);
        try {
            cursor.moveToFirst();
            if (cursor.isAfterLast()) {
                return false;
            }
            readFromCursor(cursor, db, deep);
            return true;
        } finally {
            // The finally block closes the cursor on every path, including the early return and
            // any exception thrown while reading.
            cursor.close();
        }
    }

    protected static List<SensorMetaData> readListFromDatabase(SQLiteDatabase db, Sensor parent, boolean deep) throws Exception {
        List<SensorMetaData> list = new ArrayList<SensorMetaData>();
        SensorMetaData obj = new SensorMetaData();
        Cursor cursor = db.query(obj.getTableName(), obj.getFieldNames(false), "sensorId = ?", new String[] { parent.sensorId }, null, null, null, null);
        try {
            cursor.moveToFirst();
            while(!cursor.isAfterLast()) {
                obj.readFromCursor(cursor, db, deep);
                list.add(obj);
                // A fresh object is allocated after each add. Reusing obj would make every list
                // element the same instance, holding the last row.
                obj = new SensorMetaData();
                cursor.moveToNext();
            }
            return list;
        } finally {
            cursor.close();
        }
    }

    /**
     * query is a raw WHERE clause with no bound arguments, and null selects every row of the
     * table.
     */
    public static List<SensorMetaData> readListFromDatabase(SQLiteDatabase db, String query, boolean deep) throws Exception {
        SensorMetaData obj = new SensorMetaData();
        List<SensorMetaData> list = new ArrayList<SensorMetaData>();
        Cursor cursor = db.query(obj.getTableName(), obj.getFieldNames(false), query, null, null, null, null, null);
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                obj.readFromCursor(cursor, db, deep);
                list.add(obj);
                obj = new SensorMetaData();
                cursor.moveToNext();
            }
            return list;
        } finally {
            cursor.close();
        }
    }

    /**
     * Runs the caller's SQL as given. Its result must include every column named in getFieldNames,
     * because readFromCursor looks each one up by name.
     */
    public static List<SensorMetaData> selectListFromDatabase(SQLiteDatabase db,
                                                              String projectionQuery, String[] selectionArgs, boolean deep) throws Exception {
        SensorMetaData obj = new SensorMetaData();
        List<SensorMetaData> list = new ArrayList<SensorMetaData>();
        obj.getTableName();
        obj.getFieldNames(false);
        Cursor cursor = db.rawQuery( projectionQuery, selectionArgs);
        try {
            cursor.moveToFirst();
            while(!cursor.isAfterLast()) {
                obj.readFromCursor(cursor, db, deep);
                list.add(obj);
                obj = new SensorMetaData();
                cursor.moveToNext();
            }
            return list;
        } finally {
            cursor.close();
        }
    }

    @Override
    public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException {
        // Returns true only when exactly one row was removed. No match, or several rows sharing
        // the sensorId, both give false.
        int numRows = db.delete(getTableName(), "sensorId = ?", new String[] { sensorId });
        return numRows == 1;
    }

    @Override
    public String[] getFieldNames(boolean allFields) {
        // Returns the same seven columns whatever allFields is. These are the columns the table
        // queries here select and the ones readFromCursor reads.
        return new String[]{
                "sensorId",
                "temperatureUnit",
                "machineCategoryId",
                "vibrationUnit",
                "fwUpdateStatus",
                "fwVersion",
                "fovsEnabled"
        };
    }

    @Override
    public void writeJson(JsonWriter out) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        // Null strings are omitted, sensorId is never written and fovsEnabled is always written,
        // so the smallest possible output is {"fovsEnabled":false}.
        out.beginObject();
        if(this.temperatureUnit != null) {
            out.name("temperatureUnit");
            out.value(this.temperatureUnit);
        }
        if(this.machineCategoryId != null) {
            out.name("machineCategoryId");
            out.value(this.machineCategoryId);
        }
        if(this.vibrationUnit != null) {
            out.name("vibrationUnit");
            out.value(this.vibrationUnit);
        }
        if(this.deviceJobStatus != null) {
            out.name("fwUpdateStatus");
            out.value(this.deviceJobStatus);
        }
        if (this.fwVersion != null) {
            out.name("fwVersion");
            out.value(this.fwVersion);
        }
        out.name("fovsEnabled");
        out.value(this.fovsEnabled);
        out.endObject();
    }

    @Override
    public boolean readFromJson(JsonParser in, boolean withObjectToEnd) throws ParseException, ManagedObjectTypeException, IOException {
        boolean readToEnd = true;
        JsonToken token;
        // Starts at 1 when the caller has already consumed the opening brace, as readArrayFromJson
        // does, so the loop still knows when the object closes.
        int objectDepth = (withObjectToEnd) ? 1 : 0;
        int arrayDepth = 0;

        while (true) {
            token = in.nextToken();
            if (readToEnd && (token == JsonToken.VALUE_NULL)) {
                // A null in place of the object means there is nothing to read
                return false;
            }
            // Only keys of the top-level object are read. A key such as fwVersion inside a nested
            // object is passed over by the depth counters.
            if (token == JsonToken.FIELD_NAME && objectDepth == 1 && arrayDepth == 0) {
                String fieldName = in.getText();
                if(fieldName.equals("sensorId")) {
                    token = in.nextToken();
                    // getValueAsString turns a JSON null into null and a number into its text, so
                    // a numeric value lands in these string fields as digits.
                    sensorId = in.getValueAsString();
                } else if (fieldName.equals("temperatureUnit")) {
                    token = in.nextToken();
                    temperatureUnit = in.getValueAsString();
                } else if (fieldName.equals("machineCategoryId")) {
                    token = in.nextToken();
                    machineCategoryId = in.getValueAsString();
                } else if (fieldName.equals("vibrationUnit")) {
                    token = in.nextToken();
                    vibrationUnit = in.getValueAsString();
                } else if (fieldName.equals("fwUpdateStatus")) {
                    token = in.nextToken();
                    deviceJobStatus = in.getValueAsString();
                } else if (fieldName.equals("fwVersion")) {
                    token = in.nextToken();
                    fwVersion = in.getValueAsString();
                } else if (fieldName.equals("fovsEnabled")) {
                    // A JSON true or the string "true" sets the flag, while false, 1 or any other
                    // string clears it. When the key is absent, this branch never runs and the
                    // flag keeps its current value.
                    token = in.nextToken();
                    // A missing or null value counts as enabled
                    if (in.getValueAsString() == null || in.getValueAsString().equals("null")) {
                        fovsEnabled = true;
                    } else {
                        fovsEnabled = in.getValueAsString().equals("true") ? true : false;
                    }
                }

            } else if (token == JsonToken.START_OBJECT) {
                ++objectDepth;
            } else if (token == JsonToken.END_OBJECT) {
                --objectDepth;
            } else if (token == JsonToken.START_ARRAY) {
                ++arrayDepth;
            } else if (token == JsonToken.END_ARRAY) {
                --arrayDepth;
            }
            // Ends on the brace that closes the outermost object, leaving the parser just past it.
            if (objectDepth == 0 && arrayDepth == 0 && (token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY)) {
                break;
            }
            readToEnd = false;
        }
        return true;
    }

    /**
     * Expects the parser just before an array value. It steps past START_ARRAY, reads each element
     * object with withObjectToEnd true because its START_OBJECT has already been consumed, and
     * stops at END_ARRAY. A JSON null in place of the array yields an empty list rather than null,
     * and elements that are not objects are skipped.
     */
    public static List<SensorMetaData> readArrayFromJson(JsonParser in) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
        SensorMetaData obj;
        List<SensorMetaData> list = new ArrayList<SensorMetaData>();
        JsonToken token;
        do {
            token = in.nextToken();
            if (token == JsonToken.START_OBJECT) {
                obj = new SensorMetaData();
                obj.readFromJson(in, true);
                list.add(obj);
            }
        } while (token != JsonToken.VALUE_NULL
                && token != JsonToken.END_ARRAY);
        return list;
    }

    @Override
    public SensorMetaData newObject() {
        // Instantiates the runtime class, so a subclass gets its own type back. If reflection
        // fails, the stack trace is printed and null is returned.
        Class<? extends ManagedObject> objectClass = this.getClass();
        SensorMetaData object = null;
        try {
            object = (SensorMetaData) objectClass.newInstance();
        }  catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public void readFromCursor(Cursor cursor, SQLiteDatabase db, boolean deep) throws Exception {
        // Reads only this row's columns; db and deep are not used.
        readFromCursor(cursor);
    }

    @Override
    public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException {
        // Columns are found by name, so their order in the query does not matter, but each one
        // must be present in the result.
        int index = cursor.getColumnIndex("sensorId");
        String sensorId = cursor.getString(index);
        this.sensorId = sensorId;
        index = cursor.getColumnIndex("temperatureUnit");
        String temperatureUnit = cursor.getString(index);
        this.temperatureUnit = temperatureUnit;
        index = cursor.getColumnIndex("machineCategoryId");
        String machineCategoryId = cursor.getString(index);
        this.machineCategoryId = machineCategoryId;
        index = cursor.getColumnIndex("vibrationUnit");
        String vibrationUnit = cursor.getString(index);
        this.vibrationUnit = vibrationUnit;
        index = cursor.getColumnIndex("fwUpdateStatus");
        String deviceJobStatus = cursor.getString(index);
        this.deviceJobStatus = deviceJobStatus;
        index = cursor.getColumnIndex("fwVersion");
        String fwVersion = cursor.getString(index);
        this.fwVersion = fwVersion;
        index = cursor.getColumnIndex("fovsEnabled");
        int fovsEnabled = cursor.getInt(index);
        // Only a stored 1 reads as true.
        this.fovsEnabled = (fovsEnabled == 1);
    }

}
