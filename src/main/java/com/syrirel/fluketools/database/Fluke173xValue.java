/*
 * Holds one measured value (channel, symbol, prefix and precision text, a double reading, a
 * creation time and the id of its parent Fluke173xTypedValues) and converts it to and from Android
 * Parcels, a length-prefixed binary stream, SQLite rows and JSON. The parcel and stream formats
 * are positional, so each writer and its reader must list the fields in the same order; the
 * database and JSON forms go by the column and key names returned by getFieldNames. Rows are
 * linked to a parent through the powerLoggerTypedValueId column, which only insertIntoDatabase
 * writes and the parent-based readers filter on. Instances come from SDK readings, cursors,
 * parcels or the empty constructor that the readers fill in.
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

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Fluke173xValue extends ManagedObject {

    /**
     * The Parcel is read back positionally by readFromParcel, so any added or reordered field must
     * change both methods in the same way; unlike the database and JSON writers, this one carries
     * typedValuesId.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(valueId);
        dest.writeString(channel);
        dest.writeString(prefixedPrecision);
        dest.writeString(symbol);
        dest.writeString(prefix);
        dest.writeDouble(value);
        dest.writeString(typedValuesId);
        dest.writeLong(createdDate);
    }

    /**
     * Parcel unpacking goes through the Parcel constructor, which delegates to readFromParcel.
     */
    public static final Parcelable.Creator<Fluke173xValue> CREATOR = new Parcelable.Creator<Fluke173xValue>() {
        @Override
        public Fluke173xValue createFromParcel(Parcel source) {
            return new Fluke173xValue(source);
        }

        @Override
        public Fluke173xValue[] newArray(int size) {
            return new Fluke173xValue[size];
        }
    };

    /**
     * The caller must have put a Bundle under key holding this object under "data"; getBundleExtra
     * returns null when the key is absent, and the next line would then fail.
     */
    public static Fluke173xValue getExtra(Intent intent, String key) {
        Bundle extras = intent.getBundleExtra(key);
        return extras.getParcelable("data");
    }

    /**
     * Same contract as getExtra, but the Bundle must hold an ArrayList under "list".
     */
    public static ArrayList<Fluke173xValue> getListExtra(Intent intent, String key) {
        Bundle extras = intent.getBundleExtra(key);
        return extras.getParcelableArrayList("list");
    }

    @Override
    public void readFromParcel(Parcel source) {
        valueId = source.readString();
        channel = source.readString();
        prefixedPrecision = source.readString();
        symbol = source.readString();
        prefix = source.readString();
        value = source.readDouble();
        typedValuesId = source.readString();
        createdDate = source.readLong();
    }

    /**
     * Uses the same "data" key as getExtra, for a Bundle the caller already holds.
     */
    public static Fluke173xValue staticReadFromBundle(Bundle bundle) throws IllegalAccessException {
        return bundle.getParcelable("data");
    }

    public static List<Fluke173xValue> readListFromBundle(Bundle bundle) throws IllegalAccessException {
        return bundle.getParcelableArrayList("list");
    }

    @Override
    public void readFromStream(InputStream stream) throws Exception {
        ByteBuffer intBuffer;
        int byteLength;
        // readFully waits for every byte, so a stream that returns fewer bytes per read stays in
        // step.
        DataInputStream in = new DataInputStream(stream);

        intBuffer = getByteBuffer(4);
        in.readFully(intBuffer.array(), 0, 4);
        byteLength = intBuffer.getInt();
        // Length 2 reads the next 2 bytes as the string; -1 or 0 reads nothing, and the next 4
        // bytes belong to the following field.
        if (byteLength > 0) {
            byte[] bytes = new byte[byteLength];
            in.readFully(bytes);
            valueId = new String(bytes);
        } else {
            valueId = null;
        }

        intBuffer = getByteBuffer(4);
        in.readFully(intBuffer.array(), 0, 4);
        byteLength = intBuffer.getInt();
        if (byteLength > 0) {
            byte[] bytes = new byte[byteLength];
            in.readFully(bytes);
            channel = new String(bytes);
        } else {
            channel = null;
        }

        intBuffer = getByteBuffer(4);
        in.readFully(intBuffer.array(), 0, 4);
        byteLength = intBuffer.getInt();
        if (byteLength > 0) {
            byte[] bytes = new byte[byteLength];
            in.readFully(bytes);
            prefixedPrecision = new String(bytes);
        } else {
            prefixedPrecision = null;
        }

        intBuffer = getByteBuffer(4);
        in.readFully(intBuffer.array(), 0, 4);
        byteLength = intBuffer.getInt();
        if (byteLength > 0) {
            byte[] bytes = new byte[byteLength];
            in.readFully(bytes);
            symbol = new String(bytes);
        } else {
            symbol = null;
        }

        intBuffer = getByteBuffer(4);
        in.readFully(intBuffer.array(), 0, 4);
        byteLength = intBuffer.getInt();
        if (byteLength > 0) {
            byte[] bytes = new byte[byteLength];
            in.readFully(bytes);
            prefix = new String(bytes);
        } else {
            prefix = null;
        }

        // The value is not length-prefixed; it always takes exactly 8 bytes here, and a NaN is
        // read back as NaN.
        ByteBuffer valueBuffer = getByteBuffer(8);
        in.readFully(valueBuffer.array(), 0, 8);
        value = valueBuffer.getDouble();

        intBuffer = getByteBuffer(4);
        in.readFully(intBuffer.array(), 0, 4);
        byteLength = intBuffer.getInt();
        if (byteLength > 0) {
            byte[] bytes = new byte[byteLength];
            in.readFully(bytes);
            typedValuesId = new String(bytes);
        } else {
            typedValuesId = null;
        }

        // createdDate ends the record, so a reader positioned after it can start on the next
        // object in the same stream.
        ByteBuffer longBuffer = getByteBuffer(8);
        in.readFully(longBuffer.array(), 0, 8);
        createdDate = longBuffer.getLong();

    }

    /**
     * Mirrors readFromStream field for field: a non-null string writes its byte length and bytes
     * (e.g. "L1" writes length 2, then 2 bytes), while a null writes only a length of -1.
     */
    @Override
    public void writeToStream(OutputStream stream) throws Exception {
        ByteBuffer intBuffer;
        ByteBuffer longBuffer;
        int length;
        if (valueId != null) {
            byte[] bytes = valueId.getBytes();
            length = bytes.length;
            intBuffer = getByteBuffer(4);
            intBuffer.putInt(length);
            writeBuffer(stream, intBuffer);
            stream.write(bytes);
        } else {
            intBuffer = getByteBuffer(4);
            intBuffer.putInt(-1);
            ManagedObject.writeBuffer(stream, intBuffer);
        }
        if (channel != null) {
            byte[] bytes = channel.getBytes();
            length = bytes.length;
            intBuffer = getByteBuffer(4);
            intBuffer.putInt(length);
            writeBuffer(stream, intBuffer);
            stream.write(bytes);
        } else {
            intBuffer = getByteBuffer(4);
            intBuffer.putInt(-1);
            ManagedObject.writeBuffer(stream, intBuffer);
        }
        if (prefixedPrecision != null) {
            byte[] bytes = prefixedPrecision.getBytes();
            length = bytes.length;
            intBuffer = getByteBuffer(4);
            intBuffer.putInt(length);
            writeBuffer(stream, intBuffer);
            stream.write(bytes);
        } else {
            intBuffer = getByteBuffer(4);
            intBuffer.putInt(-1);
            ManagedObject.writeBuffer(stream, intBuffer);
        }
        if (symbol != null) {
            byte[] bytes = symbol.getBytes();
            length = bytes.length;
            intBuffer = getByteBuffer(4);
            intBuffer.putInt(length);
            writeBuffer(stream, intBuffer);
            stream.write(bytes);
        } else {
            intBuffer = getByteBuffer(4);
            intBuffer.putInt(-1);
            ManagedObject.writeBuffer(stream, intBuffer);
        }
        if (prefix != null) {
            byte[] bytes = prefix.getBytes();
            length = bytes.length;
            intBuffer = getByteBuffer(4);
            intBuffer.putInt(length);
            writeBuffer(stream, intBuffer);
            stream.write(bytes);
        } else {
            intBuffer = getByteBuffer(4);
            intBuffer.putInt(-1);
            ManagedObject.writeBuffer(stream, intBuffer);
        }

        // Unlike writeContentValues, a NaN value is written unchanged here.
        ByteBuffer valueBuffer = getByteBuffer(8);
        valueBuffer.putDouble(value);
        ManagedObject.writeBuffer(stream, valueBuffer);

        if (typedValuesId != null) {
            byte[] bytes = typedValuesId.getBytes();
            length = bytes.length;
            intBuffer = getByteBuffer(4);
            intBuffer.putInt(length);
            writeBuffer(stream, intBuffer);
            stream.write(bytes);
        } else {
            intBuffer = getByteBuffer(4);
            intBuffer.putInt(-1);
            ManagedObject.writeBuffer(stream, intBuffer);
        }

        longBuffer = getByteBuffer(8);
        longBuffer.putLong(createdDate);
        ManagedObject.writeBuffer(stream, longBuffer);

    }

    /**
     * typedValuesId is not put here, so updateInDatabase leaves a row's parent link as it was, and
     * insertIntoDatabase adds that column itself. A NaN value is stored as -1.0, so after a
     * database round trip NaN and the field's default -1 look the same.
     */
    @Override
    public void writeContentValues(ContentValues values) throws IllegalAccessException, ManagedObjectTypeException {
        values.put("powerLoggerValueId", valueId);
        values.put("channel", channel);
        values.put("prefixed_precision", prefixedPrecision);
        values.put("symbol", symbol);
        values.put("prefix", prefix);
        if (!Double.isNaN(value)) {
            values.put("value", value);
        } else {
            values.put("value", -1.0);
        }
        values.put("createdDate", createdDate);
    }

    /**
     * Assigns the parent id to the field first, so the object in memory matches the row just
     * written. CONFLICT_REPLACE makes an insert that breaks a unique constraint replace the
     * existing row instead of failing.
     */
    public void insertIntoDatabase(SQLiteDatabase db, String typedValuesId) throws Exception{
        ContentValues values = new ContentValues();

        this.typedValuesId = typedValuesId;
        writeContentValues(values);
        values.put("powerLoggerTypedValueId", typedValuesId);
        db.insertWithOnConflict(getTableName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Matches the row by powerLoggerValueId alone. If no row matched and insertIfMissing is set,
     * the one-argument insertIntoDatabase inherited from ManagedObject runs, not the two-argument
     * overload above.
     */
    @Override
    public void updateInDatabase(SQLiteDatabase db, boolean insertIfMissing, boolean delete) throws Exception{
        ContentValues values = new ContentValues();
        writeContentValues(values);
        int updatedRows = db.update(getTableName(), values, "powerLoggerValueId = ?", new String[]{ valueId });
        if (updatedRows == 0) {
            if (insertIfMissing) {
                insertIntoDatabase(db);
            }
        }
    }

    /**
     * Fills this object from the first row whose parent id equals parent.typedValuesId and returns
     * whether one was found; with no ORDER BY, which row comes first when several match is up to
     * SQLite. Field values come from the three-argument readFromCursor inherited from
     * ManagedObject.
     */
    public boolean readFromDatabase(SQLiteDatabase db, Fluke173xTypedValues parent, boolean readForeignKeys) throws Exception {
        boolean found = false;
        String[] selectionArgs = { parent.typedValuesId };
        Cursor cursor = db.query(getTableName(), getFieldNames(false), "powerLoggerTypedValueId = ?", selectionArgs, null, null, null, null);
        try {
            // On an empty result moveToFirst leaves the cursor after the last row, so found stays
            // false and the fields are untouched.
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                found = true;
                readFromCursor(cursor, db, readForeignKeys);
            }
        } finally {
            cursor.close();
        }
        return found;
    }

    /**
     * Returns every row of the given parent as separate objects, empty if none match; the cursor
     * is closed even when reading a row throws.
     */
    protected static List<Fluke173xValue> readListFromDatabase(SQLiteDatabase db, Fluke173xTypedValues parent, boolean readForeignKeys) throws Exception {
        List<Fluke173xValue> list = new ArrayList<Fluke173xValue>();
        Fluke173xValue value = new Fluke173xValue();
        String[] selectionArgs = { parent.typedValuesId };
        Cursor cursor = db.query(value.getTableName(), value.getFieldNames(false), "powerLoggerTypedValueId = ?", selectionArgs, null, null, null, null);
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                value.readFromCursor(cursor, db, readForeignKeys);
                list.add(value);
                // A new instance is made after each add, since reusing one would leave every list
                // entry pointing to the same object holding the last row.
                value = new Fluke173xValue();
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * selection is raw WHERE text with no bound arguments, so any value in it must already be
     * quoted by the caller; a null selection returns every row of the table.
     */
    public static List<Fluke173xValue> readListFromDatabase(SQLiteDatabase db, String selection, boolean readForeignKeys) throws Exception {
        Fluke173xValue value = new Fluke173xValue();
        List<Fluke173xValue> list = new ArrayList<Fluke173xValue>();
        Cursor cursor = db.query(
            value.getTableName(),
            value.getFieldNames(false),
            selection,
            null,
            null, null, null, null
        );
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                value.readFromCursor(cursor, db, readForeignKeys);
                list.add(value);
                value = new Fluke173xValue();
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Runs any SQL the caller gives; rows are read by column name, so the query must return all
     * eight columns of getFieldNames under those names.
     */
    public static List<Fluke173xValue> selectListFromDatabase(SQLiteDatabase db, String sql, String[] selectionArgs, boolean readForeignKeys) throws Exception {
        Fluke173xValue value = new Fluke173xValue();
        List<Fluke173xValue> list = new ArrayList<Fluke173xValue>();
        String tableName = value.getTableName();
        String[] fieldNames = value.getFieldNames(false);

        Cursor cursor = db.rawQuery(sql, selectionArgs);
        try {
            cursor.moveToFirst();
            while(!cursor.isAfterLast()) {
                value.readFromCursor(cursor, db, readForeignKeys);
                list.add(value);
                value = new Fluke173xValue();
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Returns true only when exactly one row with this valueId was removed, so a missing row gives
     * false.
     */
    @Override
    public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException {
        int deleted = db.delete(getTableName(), "powerLoggerValueId = ?", new String[]{valueId});
        return (deleted == 1);
    }

    @Override
    public String[] getFieldNames(boolean includeParent) {
        return new String[]{
                "powerLoggerValueId",
                "channel",
                "prefixed_precision",
                "symbol",
                "prefix",
                "value",
                "powerLoggerTypedValueId",
                "createdDate"
        };
    }

    /**
     * Every one of these columns must be in the cursor, since each is looked up by name and read
     * from the current row.
     */
    @Override
    public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException {
        valueId = cursor.getString(cursor.getColumnIndex("powerLoggerValueId"));
        channel = cursor.getString(cursor.getColumnIndex("channel"));
        prefixedPrecision = cursor.getString(cursor.getColumnIndex("prefixed_precision"));
        symbol = cursor.getString(cursor.getColumnIndex("symbol"));
        prefix = cursor.getString(cursor.getColumnIndex("prefix"));
        value = cursor.getDouble(cursor.getColumnIndex("value"));
        typedValuesId = cursor.getString(cursor.getColumnIndex("powerLoggerTypedValueId"));
        createdDate = cursor.getLong(cursor.getColumnIndex("createdDate"));
    }

    /**
     * Null strings are left out, as is a NaN value and a createdDate of 0, so an object from the
     * SDK constructor has no createdDate key. typedValuesId is never written, even though
     * readFromJson accepts it.
     */
    @Override
    public void writeJson(JsonWriter pWriter) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        pWriter.beginObject();
        if (valueId != null) {
            pWriter.name("powerLoggerValueId");
            pWriter.value(valueId);
        }
        if (channel != null) {
            pWriter.name("channel");
            pWriter.value(channel);
        }
        if (prefixedPrecision != null) {
            pWriter.name("prefixed_precision");
            pWriter.value(prefixedPrecision);
        }
        if (symbol != null) {
            pWriter.name("symbol");
            pWriter.value(symbol);
        }
        if (prefix != null) {
            pWriter.name("prefix");
            pWriter.value(prefix);
        }
        if (!Double.isNaN(value)) {
            pWriter.name("value");
            pWriter.value(value);
        }
        if (createdDate != 0) {
            pWriter.name("createdDate");
            pWriter.value(createdDate);
        }
        pWriter.endObject();
    }

    /**
     * Walks tokens while counting object and array depth, applying only field names at object
     * depth 1 outside any array. With pTopLevel true the caller has already consumed the opening
     * START_OBJECT, so depth starts at 1; with false the first token read is the value itself, and
     * a null there returns false without touching any field. For {"channel":"L1","x":{"a":1}} read
     * top-level, channel is set, the nested object takes depth to 2 and back to 1, and the final
     * END_OBJECT brings depth to 0 and ends the loop.
     */
    @Override
    public boolean readFromJson(JsonParser pParser, boolean pTopLevel) throws ParseException, ManagedObjectTypeException, IOException {
        boolean isFirst = true;
        int depth = 0;
        int arrayDepth = 0;
        if (pTopLevel) {
            depth++;
        }
        while (true) {
            JsonToken pToken = pParser.nextToken();
            if (isFirst && pToken == JsonToken.VALUE_NULL) {
                return false;
            } else if (pToken == JsonToken.FIELD_NAME) {
                if (depth == 1) {
                    if (arrayDepth == 0) {
                        switch (pParser.getText()) {
                            case "powerLoggerValueId":
                                // Each known key advances to its value token and reads it at once;
                                // an unknown key's value is then passed through by the depth
                                // counting below.
                                pToken = pParser.nextToken();
                                valueId = pParser.getText();
                                break;
                            case "channel":
                                pToken = pParser.nextToken();
                                channel = pParser.getText();
                                break;
                            case "prefixed_precision":
                                pToken = pParser.nextToken();
                                prefixedPrecision = pParser.getText();
                                break;
                            case "symbol":
                                pToken = pParser.nextToken();
                                symbol = pParser.getText();
                                break;
                            case "prefix":
                                pToken = pParser.nextToken();
                                prefix = pParser.getText();
                                break;
                            case "value":
                                pToken = pParser.nextToken();
                                value = pParser.getDoubleValue();
                                break;
                            case "createdDate":
                                pToken = pParser.nextToken();
                                createdDate = pParser.getLongValue();
                                break;
                            case "powerLoggerTypedValueId":
                                pToken = pParser.nextToken();
                                typedValuesId = pParser.getText();
                                break;
                        }
                    }
                }
            } else if (pToken == JsonToken.START_OBJECT) {
                depth++;
            } else if (pToken == JsonToken.END_OBJECT) {
                depth--;
            } else if (pToken == JsonToken.START_ARRAY) {
                arrayDepth++;
            } else if (pToken == JsonToken.END_ARRAY) {
                arrayDepth--;
            }
            // The loop ends only when a closing token returns both counters to 0, that is, at the
            // end of the object this call started in.
            if (pToken == JsonToken.END_ARRAY || pToken == JsonToken.END_OBJECT) {
                if (depth == 0 && arrayDepth == 0) {
                    break;
                }
            }
            isFirst = false;
        }
        return true;
    }

    /**
     * Expects to read up to and through a JSON array of objects: each START_OBJECT is handed to
     * readFromJson with pTopLevel true, which consumes that whole object, and END_ARRAY or a null
     * ends the list. A START_ARRAY token, if read here first, is simply passed over.
     */
    public static List<Fluke173xValue> readArrayFromJson(JsonParser pParser) throws ManagedObjectTypeException, IOException, ParseException {
        List<Fluke173xValue> list = new ArrayList<Fluke173xValue>();
        while(true) {
            JsonToken pToken = pParser.nextToken();
            if(pToken == JsonToken.START_OBJECT) {
                Fluke173xValue value = new Fluke173xValue();
                value.readFromJson(pParser, true);
                list.add(value);
            }
            if(pToken == JsonToken.VALUE_NULL || pToken == JsonToken.END_ARRAY) {
                return list;
            }
        }
    }

    /**
     * Makes a blank instance through the no-argument constructor by reflection; if that fails it
     * prints the stack trace and returns null.
     */
    @Override
    public Fluke173xValue newObject() {
        try {
            return getClass().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @FieldName("powerLoggerValueId")
    @PrimaryKey
    public String valueId;

    @FieldName("channel")
    public String channel;

    @FieldName("prefixed_precision")
    public String prefixedPrecision;

    @FieldName("symbol")
    public String symbol;

    @FieldName("prefix")
    public String prefix;

    /**
     * Defaults to -1, the same number writeContentValues stores in place of NaN.
     */
    @FieldName("value")
    public double value = -1d;

    /**
     * Id of the parent Fluke173xTypedValues row. Only insertIntoDatabase stores it in the
     * database, and writeJson leaves it out.
     */
    @FieldName("powerLoggerTypedValueId")
    @LocalOnly
    @ReferenceField("Fluke173xTypedValues.typedValuesId")
    public String typedValuesId;

    /**
     * No constructor here sets it, so values built from SDK readings keep 0 until a caller assigns
     * it.
     */
    @FieldName("createdDate")
    public long createdDate;

    /**
     * Uses the one-argument readFromCursor, so the cursor must already sit on the row to read.
     */
    public Fluke173xValue(Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException {
        super();
        readFromCursor(cursor);
    }

    /**
     * Each call draws a new random UUID, so building twice from the same reading yields two
     * distinct values and rows. Symbol and prefix are stored as the string form of their
     * getValue(), and precision as the string form of the precision object.
     */
    public Fluke173xValue(FLKFluke173xData.Value tValue, String pParentId) {
        valueId = UUID.randomUUID().toString();
        channel = tValue.getChannel();
        if (tValue.getSymbol() != null) {
            symbol = String.valueOf(tValue.getSymbol().getValue());
        }
        if(tValue != null && tValue.getPrecision() != null) {
            prefixedPrecision = String.valueOf(tValue.getPrecision());
        }
        if(tValue != null && tValue.getPrefix() != null) {
            prefix = String.valueOf(tValue.getPrefix().getValue());
        }
        if(Double.isNaN(tValue.getValue())) {
            value = Double.NaN;
        } else {
            value = tValue.getValue();
        }
        typedValuesId = pParentId;
    }

    /**
     * Used by the readers and newObject to get a blank instance before filling it.
     */
    public Fluke173xValue() {
        super();
    }

    /**
     * Fills the fields by reading them from the Parcel in the order writeToParcel wrote them.
     */
    public Fluke173xValue(Parcel source) {
        super();
        readFromParcel(source);
    }

}
