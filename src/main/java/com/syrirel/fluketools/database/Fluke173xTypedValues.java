/*
 * Holds one named, unit-tagged series of Fluke 173x measurement values and moves it between the
 * device SDK, a SQLite table, Android parcels and bundles, a length-prefixed binary stream and
 * JSON. Every format carries the scalar fields plus the child list of Fluke173xValue objects, and
 * each child encodes itself. In SQLite the children live in their own table and are linked back
 * through typedValuesId, so the database methods handle the parent row first and then walk the
 * children. The row is tied to a PowerMeasurementDetail through powerMeasDetailId, which is set on
 * insert and is not written to JSON.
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
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.LocalOnly;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.managedobject.ReferenceField;

import fluke.com.flukewifisdk.device.fluke173x.FLKFluke173xData;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Fluke173xTypedValues extends ManagedObject {
    /**
     * Rebuilds instances from a parcel through the Parcel constructor, which reads the fields in
     * the same order that writeToParcel writes them.
     */
    public static final Parcelable.Creator<Fluke173xTypedValues> CREATOR = new Parcelable.Creator<Fluke173xTypedValues>() {
        @Override
        public Fluke173xTypedValues createFromParcel(Parcel source) {
            return new Fluke173xTypedValues(source);
        }

        @Override
        public Fluke173xTypedValues[] newArray(int size) {
            return new Fluke173xTypedValues[size];
        }
    };
    /**
     * Primary key, stored under the column and JSON key powerLoggerTypedValueId, and passed to
     * each child value as its parent id.
     */
    @FieldName("powerLoggerTypedValueId")
    @PrimaryKey
    public String typedValuesId;
    @FieldName("name")
    public String name;
    @FieldName("unit")
    public String unit;
    /**
     * Child values, which are not a column of this table. Only the deep cursor read, the parcel,
     * stream and JSON readers, or the SDK constructor fill this list, so it can stay null.
     */
    @FieldName("meas_values")
    public List<Fluke173xValue> measValues;
    /**
     * Stays 0 unless a reader sets it; writeJson leaves it out while it is 0.
     */
    @FieldName("createdDate")
    public long createdDate;
    /**
     * Column that links the row to its PowerMeasurementDetail. writeContentValues leaves it out,
     * so only insertIntoDatabase puts it into the row.
     */
    @FieldName("powerMeasDetailId")
    @LocalOnly
    @ReferenceField("PowerMeasurementDetail.powerMeasDetailId")
    public String powerMeasDetailId;

    /**
     * Empty instance that the readers and list builders fill afterwards.
     */
    public Fluke173xTypedValues() {
    }

    /**
     * Uses the shallow cursor read, so measValues stays null; use the three-argument read to load
     * children.
     */
    public Fluke173xTypedValues(Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException {
        readFromCursor(cursor);
    }

    /**
     * Builds a new record from SDK data under a fresh random UUID key and copies each SDK value
     * into a Fluke173xValue that gets this key as its parent id. createdDate is left at 0.
     */
    public Fluke173xTypedValues(FLKFluke173xData.TypedValue typedValue, String powerMeasDetailId) {
        this.typedValuesId = UUID.randomUUID().toString();
        this.powerMeasDetailId = powerMeasDetailId;

        name = typedValue.getName();
        unit = typedValue.getUnit();
        measValues = new ArrayList<Fluke173xValue>();

        for(FLKFluke173xData.Value value : typedValue.getValues()) {
            Fluke173xValue val = new Fluke173xValue(value, typedValuesId);
            measValues.add(val);
        }
    }

    public Fluke173xTypedValues(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Parcels carry no field names, so the write order must match readFromParcel exactly. A null
     * list is written as a null value, which readArrayList on the read side turns back into null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(typedValuesId);
        dest.writeString(name);
        dest.writeString(unit);
        if (measValues != null) dest.writeList(measValues);
        else dest.writeValue(null);
        dest.writeString(powerMeasDetailId);
        dest.writeLong(createdDate);
    }

    @Override
    public void readFromParcel(Parcel source) {
        typedValuesId = source.readString();
        name = source.readString();
        unit = source.readString();
        measValues = source.readArrayList(Fluke173xValue.class.getClassLoader());
        powerMeasDetailId = source.readString();
        createdDate = source.readLong();
    }

    /**
     * Shallow read: takes only the scalar columns and leaves measValues as it was.
     */
    @Override
    public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException {
        typedValuesId = cursor.getString(cursor.getColumnIndex("powerLoggerTypedValueId"));
        name = cursor.getString(cursor.getColumnIndex("name"));
        unit = cursor.getString(cursor.getColumnIndex("unit"));
        powerMeasDetailId = cursor.getString(cursor.getColumnIndex("powerMeasDetailId"));
        createdDate = cursor.getLong(cursor.getColumnIndex("createdDate"));
    }

    /**
     * typedValuesId is assigned before the child lookup, which receives this object, and the deep
     * flag is passed on to that lookup.
     */
    @Override
    public void readFromCursor(Cursor cursor, SQLiteDatabase db, boolean deep) throws Exception {
        typedValuesId = cursor.getString(cursor.getColumnIndex("powerLoggerTypedValueId"));
        name = cursor.getString(cursor.getColumnIndex("name"));
        unit = cursor.getString(cursor.getColumnIndex("unit"));
        measValues = Fluke173xValue.readListFromDatabase(db, this, deep);
        powerMeasDetailId = cursor.getString(cursor.getColumnIndex("powerMeasDetailId"));
        createdDate = cursor.getLong(cursor.getColumnIndex("createdDate"));
    }

    /**
     * The shallow list names the table columns used by the queries below; the deep list adds
     * meas_values, the key of the child list.
     */
    @Override
    public String[] getFieldNames(boolean deep) {
        if (deep)
            return new String[]{
                    "powerLoggerTypedValueId",
                    "name",
                    "unit",
                    "powerMeasDetailId",
                    "createdDate",
                    "meas_values"
            };
        else
            return new String[]{
                    "powerLoggerTypedValueId",
                    "name",
                    "unit",
                    "powerMeasDetailId",
                    "createdDate"
            };
    }

    /**
     * Each string is written as a 4-byte length followed by its getBytes() bytes in the platform
     * default charset, or as -1 with no bytes when it is null. For example, name "V" writes length
     * 1 and then one byte. The list is a 4-byte count followed by each child's own stream form,
     * and createdDate ends the record as 8 bytes. readFromStream expects exactly this order.
     */
    @Override
    public void writeToStream(OutputStream stream) throws Exception {
        if (typedValuesId != null) {
            byte[] data = typedValuesId.getBytes();
            int length = data.length;

            ByteBuffer buffer = getByteBuffer(4);
            buffer.putInt(length);
            ManagedObject.writeBuffer(stream, buffer);
            stream.write(data);
        } else {
            ByteBuffer buffer = getByteBuffer(4);
            buffer.putInt(-1);
            ManagedObject.writeBuffer(stream, buffer);
        }

        if (name != null) {
            byte[] data = name.getBytes();
            int length = data.length;

            ByteBuffer buffer = getByteBuffer(4);
            buffer.putInt(length);
            ManagedObject.writeBuffer(stream, buffer);
            stream.write(data);
        } else {
            ByteBuffer buffer = getByteBuffer(4);
            buffer.putInt(-1);
            ManagedObject.writeBuffer(stream, buffer);
        }

        if (unit != null) {
            byte[] data = unit.getBytes();
            int length = data.length;

            ByteBuffer buffer = getByteBuffer(4);
            buffer.putInt(length);
            ManagedObject.writeBuffer(stream, buffer);
            stream.write(data);
        } else {
            ByteBuffer buffer = getByteBuffer(4);
            buffer.putInt(-1);
            ManagedObject.writeBuffer(stream, buffer);
        }

        // The count comes first, then each child serializes itself in turn. There is no per-child
        // length, so the reader depends on each child reading back exactly what it wrote.
        if (measValues != null) {
            ByteBuffer buffer = getByteBuffer(4);
            buffer.putInt(measValues.size());
            ManagedObject.writeBuffer(stream, buffer);

            for (Fluke173xValue val : measValues) {
                val.writeToStream(stream);
            }
        } else {
            ByteBuffer buffer = getByteBuffer(4);
            buffer.putInt(-1);
            ManagedObject.writeBuffer(stream, buffer);
        }

        if (powerMeasDetailId != null) {
            byte[] data = powerMeasDetailId.getBytes();
            int length = data.length;

            ByteBuffer buffer = getByteBuffer(4);
            buffer.putInt(length);
            ManagedObject.writeBuffer(stream, buffer);
            stream.write(data);
        } else {
            ByteBuffer buffer = getByteBuffer(4);
            buffer.putInt(-1);
            ManagedObject.writeBuffer(stream, buffer);
        }

        ByteBuffer buffer = getByteBuffer(8);
        buffer.putLong(createdDate);
        ManagedObject.writeBuffer(stream, buffer);
    }

    /**
     * Mirrors writeToStream field by field, decoding strings with the same default charset. Any
     * length of 0 or less reads back as null, which covers both the -1 null marker and the 0 of an
     * empty string. A list count of 0 also yields null rather than an empty list.
     */
    @Override
    public void readFromStream(InputStream stream) throws Exception {
        int length;

        ByteBuffer buffer = getByteBuffer(4);
        stream.read(buffer.array(), 0, 4);
        length = buffer.getInt();

        if (length > 0) {
            byte data[] = new byte[length];
            stream.read(data);
            typedValuesId = new String(data);
        } else {
            typedValuesId = null;
        }

        buffer = getByteBuffer(4);
        stream.read(buffer.array(), 0, 4);
        length = buffer.getInt();

        if (length > 0) {
            byte data[] = new byte[length];
            stream.read(data);
            name = new String(data);
        } else {
            name = null;
        }

        buffer = getByteBuffer(4);
        stream.read(buffer.array(), 0, 4);
        length = buffer.getInt();

        if (length > 0) {
            byte data[] = new byte[length];
            stream.read(data);
            unit = new String(data);
        } else {
            unit = null;
        }

        buffer = getByteBuffer(4);
        stream.read(buffer.array(), 0, 4);
        length = buffer.getInt();

        // Each child is created empty and reads its own bytes from the same stream, in the order
        // they were written.
        if (length > 0) {
            measValues = new ArrayList<Fluke173xValue>(length);

            for (int i = 0; i < length; i++) {
                Fluke173xValue value = new Fluke173xValue();
                value.readFromStream(stream);

                measValues.add(value);
            }
        } else {
            measValues = null;
        }

        buffer = getByteBuffer(4);
        stream.read(buffer.array(), 0, 4);
        length = buffer.getInt();

        if (length > 0) {
            byte data[] = new byte[length];
            stream.read(data);
            powerMeasDetailId = new String(data);
        } else {
            powerMeasDetailId = null;
        }

        buffer = getByteBuffer(8);
        stream.read(buffer.array(), 0, 8);
        createdDate = buffer.getLong();
    }

    /**
     * Writes only the scalar columns. powerMeasDetailId is left out, so an update built from these
     * values never changes the parent link, and the children go to their own table.
     */
    @Override
    public void writeContentValues(ContentValues contentValue) throws IllegalAccessException, ManagedObjectTypeException {
        contentValue.put("powerLoggerTypedValueId", typedValuesId);
        contentValue.put("name", name);
        contentValue.put("unit", unit);
        contentValue.put("createdDate", createdDate);
    }

    /**
     * Writes one JSON object and omits null strings, a null or empty list, and a createdDate of 0.
     * The children go under "values" rather than the meas_values name, and powerMeasDetailId is
     * not written.
     */
    @Override
    public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        writer.beginObject();

        if (typedValuesId != null) {
            writer.name("powerLoggerTypedValueId");
            writer.value(typedValuesId);
        }

        if (name != null) {
            writer.name("name");
            writer.value(name);
        }

        if (unit != null) {
            writer.name("unit");
            writer.value(unit);
        }

        if (measValues != null && !measValues.isEmpty()) {
            writer.name("values");
            writer.beginArray();

            for (Fluke173xValue value : measValues)
                value.writeJson(writer);

            writer.endArray();
        }

        if(createdDate != 0) {
            writer.name("createdDate");
            writer.value(createdDate);
        }

        writer.endObject();
    }

    /**
     * With deep set, the caller has already consumed this object's START_OBJECT, so the depth
     * starts at 1. Otherwise the first token read should be that START_OBJECT, which raises the
     * depth to 1. Only field names at object depth 1 and outside any array count as this object's
     * fields. The loop stops at the END_OBJECT or END_ARRAY that brings both depths back to 0.
     * Example with deep set and remaining input "name":"V"}: the name is read at depth 1, then the
     * closing brace drops the depth to 0 and ends the loop.
     */
    @Override
    public boolean readFromJson(JsonParser parser, boolean deep) throws ParseException, ManagedObjectTypeException, IOException {
        int objectLevel = deep ? 1 : 0;
        int arrayLevel = 0;
        JsonToken current;
        String name;

        boolean isFirstToken = true;

        do {
            current = parser.nextToken();

            // A JSON null in place of the object means there is no record, so the method returns
            // false and assigns nothing.
            if (isFirstToken) {
                if (current == JsonToken.VALUE_NULL) {
                    return false;
                }

                isFirstToken = false;
            }

            if (current == JsonToken.FIELD_NAME && objectLevel == 1 && arrayLevel == 0) {
                name = parser.getText();

                // Each scalar case moves to the value token before reading it. Unknown keys match
                // no case; a scalar value is then skipped, and nested objects or arrays are passed
                // over by the depth counting below.
                switch(name) {
                    case "powerLoggerTypedValueId":
                        current = parser.nextToken();
                        typedValuesId = parser.getText();
                        break;
                    case "name":
                        current = parser.nextToken();
                        this.name = parser.getText();
                        break;
                    case "unit":
                        current = parser.nextToken();
                        unit = parser.getText();
                        break;
                    // From here the child list reader takes over the parser, which sits just after
                    // the key.
                    case "values":
                        measValues = Fluke173xValue.readArrayFromJson(parser);
                        break;
                    case "powerMeasDetailId":
                        current = parser.nextToken();
                        powerMeasDetailId = parser.getText();
                        break;
                    case "createdDate":
                        current = parser.nextToken();
                        createdDate = parser.getLongValue();
                        break;
                }
            }
            else if (current == JsonToken.START_OBJECT) {
                objectLevel++;
            }
            else if (current == JsonToken.END_OBJECT) {
                objectLevel--;
            }
            else if (current == JsonToken.START_ARRAY) {
                arrayLevel++;
            }
            else if (current == JsonToken.END_ARRAY) {
                arrayLevel--;
            }

        } while ((current != JsonToken.END_OBJECT && current != JsonToken.END_ARRAY) || objectLevel != 0 || arrayLevel != 0);

        return true;
    }

    /**
     * Each START_OBJECT is passed to readFromJson with deep set, because that token has already
     * been consumed. readFromJson consumes the whole object, nested arrays included, so the
     * END_ARRAY seen here closes the outer array. A null token also ends the loop.
     */
    public static List<Fluke173xTypedValues> readArrayFromJson(JsonParser parser) throws ManagedObjectTypeException, IOException, ParseException {
        List<Fluke173xTypedValues> objects = new ArrayList<Fluke173xTypedValues>();
        JsonToken current;

        do {
            current = parser.nextToken();

            if (current == JsonToken.START_OBJECT) {
                Fluke173xTypedValues object = new Fluke173xTypedValues();
                object.readFromJson(parser, true);
                objects.add(object);
            }
        } while (current != JsonToken.VALUE_NULL && current != JsonToken.END_ARRAY);

        return objects;
    }

    /**
     * Creates an empty instance of the runtime class by reflection; if that fails, it prints the
     * exception and returns null.
     */
    @Override
    public Fluke173xTypedValues newObject() {
        try {
            return (Fluke173xTypedValues) getClass().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sets the parent link both on the object and in the row. The insert uses CONFLICT_REPLACE, so
     * an existing row with the same key is replaced rather than duplicated. Children are inserted
     * after the parent, each with typedValuesId as its parent id.
     */
    public void insertIntoDatabase(SQLiteDatabase db, String powerMeasDetailId) throws Exception {
        ContentValues contentValue = new ContentValues();
        this.powerMeasDetailId = powerMeasDetailId;
        writeContentValues(contentValue);

        contentValue.put("powerMeasDetailId", powerMeasDetailId);

        db.insertWithOnConflict(getTableName(), null, contentValue, SQLiteDatabase.CONFLICT_REPLACE);

        if (measValues != null) {
            for (Fluke173xValue value : measValues) {
                value.insertIntoDatabase(db, typedValuesId);
            }
        }
    }

    /**
     * Updates the row matched by typedValuesId. When no row matches and forceInsert is set, it
     * falls back to the one-argument insert. Children are updated only when deep is set, and each
     * child receives the same flags.
     */
    @Override
    public void updateInDatabase(SQLiteDatabase db, boolean forceInsert, boolean deep) throws Exception {
        ContentValues contentValue = new ContentValues();

        writeContentValues(contentValue);
        int affectedRows = db.update(
                getTableName(),
                contentValue,
                "powerLoggerTypedValueId = ?",
                new String[]{typedValuesId});

        if (affectedRows == 0 && forceInsert) {
            insertIntoDatabase(db);
        }

        if (measValues != null && deep) {
            for (Fluke173xValue value : measValues) {
                value.updateInDatabase(db, forceInsert, deep);
            }
        }
    }

    /*
        Database Methods
     */
    public boolean readFromDatabase(SQLiteDatabase db, PowerMeasurementDetail parent, boolean deep) throws Exception {
        // Reads only the first row whose powerMeasDetailId matches the parent and returns false
        // when there is none. The query uses the shallow field list because meas_values is not a
        // column; the three-argument cursor read loads the children separately.
        Cursor cursor = db.query(getTableName(),
                getFieldNames(false),
                "powerMeasDetailId = ?",
                new String[]{parent.powerMeasDetailId},
                null,
                null,
                null,
                null);

        // The finally block closes the cursor on the early false return and on any failed read as
        // well.
        try {
            cursor.moveToFirst();

            if (cursor.isAfterLast()) {
                return false;
            }

            readFromCursor(cursor, db, deep);

        } finally {
            cursor.close();
        }

        return true;
    }

    /**
     * Builds one record per matching row. A new record is created after each add so that every
     * list entry is a distinct object; reusing one instance would fill the list with the last row
     * many times over.
     */
    protected static List<Fluke173xTypedValues> readListFromDatabase(SQLiteDatabase db, PowerMeasurementDetail parent, boolean deep) throws Exception {
        List<Fluke173xTypedValues> records = new ArrayList<>();
        Fluke173xTypedValues record = new Fluke173xTypedValues();

        Cursor cursor = db.query(record.getTableName(),
                record.getFieldNames(false),
                "powerMeasDetailId = ?",
                new String[]{parent.powerMeasDetailId},
                null,
                null,
                null,
                null);

        try {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                record.readFromCursor(cursor, db, deep);
                records.add(record);
                record = new Fluke173xTypedValues();
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }

        return records;
    }

    /**
     * Same loop, driven by a WHERE clause from the caller with no bound arguments; a null
     * selection returns every row.
     */
    public static List<Fluke173xTypedValues> readListFromDatabase(SQLiteDatabase db, String selection, boolean deep) throws Exception {
        Fluke173xTypedValues record = new Fluke173xTypedValues();
        List<Fluke173xTypedValues> records = new ArrayList<Fluke173xTypedValues>();

        Cursor cursor = db.query(record.getTableName(), record.getFieldNames(false), selection, null, null, null, null, null);

        try {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                record.readFromCursor(cursor, db, deep);

                records.add(record);
                record = new Fluke173xTypedValues();

                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }

        return records;
    }

    /**
     * Runs raw SQL, so the result rows must include every column that readFromCursor looks up by
     * name.
     */
    public static List<Fluke173xTypedValues> selectListFromDatabase(SQLiteDatabase db, String query, String[] args, boolean deep) throws Exception {
        Fluke173xTypedValues record = new Fluke173xTypedValues();
        List<Fluke173xTypedValues> records = new ArrayList<Fluke173xTypedValues>();

        record.getTableName();
        record.getFieldNames(false);

        Cursor cursor = db.rawQuery(query, args);

        try {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                record.readFromCursor(cursor, db, deep);

                records.add(record);
                record = new Fluke173xTypedValues();

                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }

        return records;
    }

    /**
     * Deletes this row by key, then deletes each child currently in measValues whether or not the
     * row existed. Children that were never loaded into the list are not touched here. Returns
     * true only when exactly one row was removed.
     */
    @Override
    public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException {
        int rows = db.delete(
                getTableName(),
                "powerLoggerTypedValueId = ?",
                new String[]{typedValuesId});

        if (measValues != null) {
            for (Fluke173xValue value : measValues) {
                value.deleteFromDatabase(db);
            }
        }

        return rows == 1;
    }

    /**
     * Expects the object to be parceled under the key "data" inside a bundle stored as the named
     * extra, and that bundle must be present.
     */
    public static Fluke173xTypedValues getExtra(Intent intent, String extraName) {
        Bundle bundle = intent.getBundleExtra(extraName);
        return bundle.getParcelable("data");
    }

    /**
     * List counterpart, read from the key "list" of the same kind of bundle.
     */
    public static ArrayList<Fluke173xTypedValues> getListExtra(Intent intent, String extraName) {
        Bundle bundle = intent.getBundleExtra(extraName);
        return bundle.getParcelableArrayList("list");
    }

    /**
     * Bundle forms of the two extras, using the same "data" and "list" keys.
     */
    public static Fluke173xTypedValues staticReadFromBundle(Bundle data) throws IllegalAccessException {
        return data.getParcelable("data");
    }

    public static List<Fluke173xTypedValues> readListFromBundle(Bundle data) throws IllegalAccessException {
        return data.getParcelableArrayList("list");
    }
}
