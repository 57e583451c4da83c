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
import com.syrirel.deviceService.Fluke173x.Fluke173xData;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.LocalOnly;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.managedobject.ReferenceField;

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
 * Table definition for Fluke173xValue table
 *
 */
public class Fluke173xValue extends ManagedObject {


    /**  
     * Class constructors
     */

    /**  
     * Default constructor
     */
    public Fluke173xValue() {
    }

    /**
     * Constructor with a cursor argument.  This constructor will populate the new
     * instance with data from the current row of the cursor.
     * 
     * @param c Cursor positioned on the row to read
     * 
     * @throws ManagedObjectTypeException An error mapping a database/json field to a ManagedObject field.
     * @throws IllegalAccessException An error mapping a database/json field to a ManagedObject field.
     */
    public Fluke173xValue(Cursor c)
            throws ManagedObjectTypeException, IllegalAccessException {
        readFromCursor(c);
    }

    /**
     * Constructor used to populate an instance of this object from a parcel
     *
     * @param in Parcel containing the fields to populate
     */
    public Fluke173xValue(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Builds a row from one device reading under the given parent key. Each call draws a fresh
     * random UUID as valueId, so converting the same reading twice yields two distinct rows.
     * Symbol and prefix are kept as the decimal text of their numeric getValue(), precision as the
     * text of the precision object, and createdDate stays 0.
     */
    public Fluke173xValue(Fluke173xData.Value v, String typedValuesId) {
        valueId = UUID.randomUUID().toString();
        channel = v.getChannel();
        if (v.getSymbol() != null) {
            symbol = String.valueOf(v.getSymbol().getValue());
        }
        if (v != null && v.getPrecision() != null) {
            prefixedPrecision = String.valueOf(v.getPrecision());
        }
        if (v != null && v.getPrefix() != null) {
            prefix = String.valueOf(v.getPrefix().getValue());
        }
        // NaN is kept as NaN in the field so that writeContentValues can store it as -1.0 and
        // writeJson can leave it out.
        if (Double.isNaN(v.getValue())) {
            value = Double.NaN;
        } else {
            value = v.getValue();
        }
        this.typedValuesId = typedValuesId;
    }

    ///////////// Parcelable
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel layout. readFromParcel must read the same eight fields,
        // in the same order and types, or every later field shifts.
        dest.writeString(valueId);
        dest.writeString(channel);
        dest.writeString(prefixedPrecision);
        dest.writeString(symbol);
        dest.writeString(prefix);
        dest.writeDouble(value);
        dest.writeString(typedValuesId);
        dest.writeLong(createdDate);
    }

    public static final Parcelable.Creator<Fluke173xValue> CREATOR
            = new Parcelable.Creator<Fluke173xValue>() {
        @Override
        public Fluke173xValue createFromParcel(Parcel in) {
            return new Fluke173xValue(in);
        }

        @Override
        public Fluke173xValue[] newArray(int size) {
            return new Fluke173xValue[size];
        }
    };

    /**
     * Retrieve an instance of this class from a bundle stored in an intent
     * 
     * @param intent The intent containing the fields to read into the instance
     *        of this class
     * @param bundleKey The key to use to retrieve the bundle from the intent
     * @return The new instance of this class
     */
    public static Fluke173xValue getExtra(Intent intent, String bundleKey) {
        // The intent must carry a bundle under bundleKey, with the object under the fixed key
        // "data". If the bundle is absent, getBundleExtra returns null and the next call throws
        // NullPointerException.
        Bundle b = intent.getBundleExtra(bundleKey);
        return (Fluke173xValue)b.getParcelable("data");
    }

    /**
     * Retrieve an ArrayList of parcellable instances of this class from a
     * bundle stored in an intent
     * 
     * @param intent The intent containing the bundle to read into the list
     * @param bundleKey The key to use to retrieve the bundle from the intent
     * @return The new ArrayList of instances of this class
     */
    public static ArrayList<Fluke173xValue> getListExtra(Intent intent, String bundleKey) {
        // Same layout as getExtra, but the list sits under the key "list".
        Bundle b = intent.getBundleExtra(bundleKey);
        return b.getParcelableArrayList("list");
    }

    @Override
    public void readFromParcel(Parcel in) {
         // Mirrors writeToParcel field for field, so a column added to one must be added to the
         // other at the same position.
         valueId = in.readString();
         channel = in.readString();
         prefixedPrecision = in.readString();
         symbol = in.readString();
         prefix = in.readString();
         value = in.readDouble();
         typedValuesId = in.readString();
         createdDate = in.readLong(); 
    }


    /**
     * Read an instance of this object out of a bundle
     * 
     * @param b Bundle to read fields from into this object
     * @throws IllegalAccessException An error mapping From a bundle field to a ManagedObject field.
     */
    public static Fluke173xValue staticReadFromBundle(Bundle b)
            throws IllegalAccessException {
        // Expects the object under the key "data", as getExtra does.
        return (Fluke173xValue)b.getParcelable("data");
    }

    /**
     * Read an ArrayList of instances of this object out of a bundle
     * 
     * @param b Bundle to read list from
     * @throws IllegalAccessException An error mapping From a bundle field to a ManagedObject field.
     */
    public static List<Fluke173xValue> readListFromBundle(Bundle b)
            throws IllegalAccessException {
        return(b.getParcelableArrayList("list"));
    }

    /**
     * Read an instance of this object out of a stream
     * 
     * @param stream InputStream to read fields from into this object
     * @throws Exception An error reading the fields from the stream.
     */
    @Override
    public void readFromStream(InputStream stream) throws Exception {
        // Reads the layout written by writeToStream, in the same field order. Each string is a
        // 4-byte length followed by that many bytes in the platform default charset. A length of 0
        // or less yields null, so an empty string, written with length 0, comes back as null. The
        // double and the long take 8 bytes each. Example: channel "L1" is a 4-byte length of 2
        // followed by 2 bytes, 6 bytes in all.
        ByteBuffer bb = null;
        int length;

        bb = getByteBuffer(4);
        readFullyFromStream(stream, bb.array(), 0, 4);
        length = bb.getInt();

        if (length > 0) {
            byte[] bte = new byte[length];

            readFullyFromStream(stream, bte, 0, bte.length);

            valueId = new String(bte);
        } else {
            valueId = null;
        }

        bb = getByteBuffer(4);
        readFullyFromStream(stream, bb.array(), 0, 4);
        length = bb.getInt();

        if (length > 0) {
            byte[] bte = new byte[length];

            readFullyFromStream(stream, bte, 0, bte.length);

            channel = new String(bte);
        } else {
            channel = null;
        }

        bb = getByteBuffer(4);
        readFullyFromStream(stream, bb.array(), 0, 4);
        length = bb.getInt();

        if (length > 0) {
            byte[] bte = new byte[length];

            readFullyFromStream(stream, bte, 0, bte.length);

            prefixedPrecision = new String(bte);
        } else {
            prefixedPrecision = null;
        }

        bb = getByteBuffer(4);
        readFullyFromStream(stream, bb.array(), 0, 4);
        length = bb.getInt();

        if (length > 0) {
            byte[] bte = new byte[length];

            readFullyFromStream(stream, bte, 0, bte.length);

            symbol = new String(bte);
        } else {
            symbol = null;
        }

        bb = getByteBuffer(4);
        readFullyFromStream(stream, bb.array(), 0, 4);
        length = bb.getInt();

        if (length > 0) {
            byte[] bte = new byte[length];

            readFullyFromStream(stream, bte, 0, bte.length);

            prefix = new String(bte);
        } else {
            prefix = null;
        }

        // value has no length prefix. It is the raw 8-byte double, NaN included.
        bb = getByteBuffer(8);
        readFullyFromStream(stream, bb.array(), 0, 8);
        value = bb.getDouble();

        bb = getByteBuffer(4);
        readFullyFromStream(stream, bb.array(), 0, 4);
        length = bb.getInt();

        if (length > 0) {
            byte[] bte = new byte[length];

            readFullyFromStream(stream, bte, 0, bte.length);

            typedValuesId = new String(bte);
        } else {
            typedValuesId = null;
        }

        bb = getByteBuffer(8);
        readFullyFromStream(stream, bb.array(), 0, 8);
        createdDate = bb.getLong();

    }

    private static void readFullyFromStream(InputStream stream, byte[] b, int off, int len) throws IOException {
        while (len > 0) {
            int n = stream.read(b, off, len);
            if (n < 0) {
                throw new EOFException();
            }
            off += n;
            len -= n;
        }
    }

    /**
     * Writes the instance of this object to a stream in the format read back
     * by readFromStream.
     * 
     * @param stream OutputStream to be written to.
     * 
     * @throws Exception
     */
    @Override
    public void writeToStream(OutputStream stream) throws Exception {
        // Writes the layout that readFromStream expects. A null string is written as length -1
        // with no bytes after it, and the reader turns it back into null.
        int length;
        ByteBuffer bb;
        byte[] fieldData;

        if ( valueId != null) {
            fieldData = valueId.getBytes();

            length = fieldData.length;
            bb = getByteBuffer(4);
            bb.putInt(length);
            writeBuffer(stream, bb);

            stream.write(fieldData);
        } else {
            bb = getByteBuffer(4);
            bb.putInt(-1);
            ManagedObject.writeBuffer(stream, bb);
        }

        if ( channel != null) {
            fieldData = channel.getBytes();

            length = fieldData.length;
            bb = getByteBuffer(4);
            bb.putInt(length);
            writeBuffer(stream, bb);

            stream.write(fieldData);
        } else {
            bb = getByteBuffer(4);
            bb.putInt(-1);
            ManagedObject.writeBuffer(stream, bb);
        }

        if ( prefixedPrecision != null) {
            fieldData = prefixedPrecision.getBytes();

            length = fieldData.length;
            bb = getByteBuffer(4);
            bb.putInt(length);
            writeBuffer(stream, bb);

            stream.write(fieldData);
        } else {
            bb = getByteBuffer(4);
            bb.putInt(-1);
            ManagedObject.writeBuffer(stream, bb);
        }

        if ( symbol != null) {
            fieldData = symbol.getBytes();

            length = fieldData.length;
            bb = getByteBuffer(4);
            bb.putInt(length);
            writeBuffer(stream, bb);

            stream.write(fieldData);
        } else {
            bb = getByteBuffer(4);
            bb.putInt(-1);
            ManagedObject.writeBuffer(stream, bb);
        }

        if ( prefix != null) {
            fieldData = prefix.getBytes();

            length = fieldData.length;
            bb = getByteBuffer(4);
            bb.putInt(length);
            writeBuffer(stream, bb);

            stream.write(fieldData);
        } else {
            bb = getByteBuffer(4);
            bb.putInt(-1);
            ManagedObject.writeBuffer(stream, bb);
        }

        // value is always written, so NaN survives a stream round trip even though the database
        // and JSON paths do not keep it.
        bb = getByteBuffer(8);
        bb.putDouble(value);
        ManagedObject.writeBuffer(stream, bb);

        if ( typedValuesId != null) {
            fieldData = typedValuesId.getBytes();

            length = fieldData.length;
            bb = getByteBuffer(4);
            bb.putInt(length);
            writeBuffer(stream, bb);

            stream.write(fieldData);
        } else {
            bb = getByteBuffer(4);
            bb.putInt(-1);
            ManagedObject.writeBuffer(stream, bb);
        }

        bb = getByteBuffer(8);
        bb.putLong(createdDate);
        ManagedObject.writeBuffer(stream, bb);

    }

    /**
     * Writes all columns of data into the ContentValues, where each field can be
     * written. 
     *
     * @param values ContentValues to write data to from fields
     * @throws IllegalAccessException An error mapping from a ManagedObject field 
     *   to a content values field.
     * @throws ManagedObjectTypeException An error mapping from a ManagedObject field
     *   to a content values field.
     */
    @Override
    public void writeContentValues(ContentValues values) throws IllegalAccessException, ManagedObjectTypeException {
        // typedValuesId is not written here. insertIntoDatabase adds the parent column itself, so
        // an update leaves the stored parent link as it was.
        values.put("powerLoggerValueId", valueId);
        values.put("channel", channel);
        values.put("prefixed_precision", prefixedPrecision);
        values.put("symbol", symbol);
        values.put("prefix", prefix);
        // The column never holds NaN. A NaN value is stored as -1.0, the same number as the
        // field's default, so after a read the two cases cannot be told apart.
        if (!Double.isNaN(value)) {
            values.put("value", value);
        } else {
            values.put("value", -1.0);
        }
        values.put("createdDate", createdDate);
    }

    /**
     * Inserts an instance of this object into the database, and generate an
     * ownership link to the parent Fluke173xTypedValues object using its key
     *
     * @param db The database to insert this object into
     * @param typedValuesId The typedValuesId key of the Fluke173xTypedValues object that
     *        owns this instance
     */
    public void insertIntoDatabase(SQLiteDatabase db, String typedValuesId) throws Exception {
        ContentValues values = new ContentValues();

        // This is set before writeContentValues so that the object in memory matches the row it
        // links to.
        this.typedValuesId = typedValuesId;
        writeContentValues(values);

        values.put("powerLoggerTypedValueId", typedValuesId);

        String table = (getTableName());
        // With CONFLICT_REPLACE, a row that conflicts with an existing one replaces it instead of
        // failing the insert.
        db.insertWithOnConflict(table, null, values,
                android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Updates an existing instance of this object in the database
     *
     * @param db The database to update this object in
     */
    @Override
    public void updateInDatabase(SQLiteDatabase db, boolean insertIfNotExist, boolean fRecursive) throws Exception {
        ContentValues values = new ContentValues();

        writeContentValues(values);

        String table = (getTableName());
        String whereClause;

        whereClause = "powerLoggerValueId = ?";

        String[] whereArgs = {
            valueId
        };

        // When no row has this valueId and insertIfNotExist is set, this falls back to an insert.
        // Otherwise a missing row stays missing without any error.
        int rowsUpdated = db.update(table, values, whereClause, whereArgs);

        if (rowsUpdated == 0 && insertIfNotExist) {
            insertIntoDatabase(db);
        }
    }

    /**
     * Retrieves an instance of this object from the database
     *
     * @param db The database to read from
     * @param moParent Parent ManagedObject that owns this instance
     */
    public boolean readFromDatabase(SQLiteDatabase db, Fluke173xTypedValues moParent, boolean returnDeleted)
            throws Exception {
        // Loads the first row whose parent key equals moParent.typedValuesId and ignores any
        // further rows. When there is no such row it returns false and leaves the fields
        // unchanged.
        String table;
        Cursor cursor = null;
        String whereClause;

        table = getTableName();

        String[] fieldNames = getFieldNames(false);

        whereClause = "powerLoggerTypedValueId = ?";

        String[] whereArgs = {
            moParent.typedValuesId
        };

        cursor = db.query(
            table,
            fieldNames,
            whereClause,
            whereArgs,
            null,
            null,
            null,
            null);
        try {
            cursor.moveToFirst();

            if (cursor.isAfterLast()) {
                return (false);
            }

            readFromCursor(cursor, db, returnDeleted);
        } finally {
            cursor.close();
        }

        return (true);
    }

    /**
     * Read a list of instances of this object owned by the passed parent from the database
     *
     * @param db The database to read from
     * @param moParent The parent object whose children are read
     */
    protected static List<Fluke173xValue> readListFromDatabase(SQLiteDatabase db, Fluke173xTypedValues moParent, boolean returnDeleted)
            throws Exception {
        // Returns every row whose parent key equals moParent.typedValuesId, in the order the
        // database yields them, or an empty list.
        List<Fluke173xValue> moList = new ArrayList<>();
        Fluke173xValue mo = new Fluke173xValue();

        String table = mo.getTableName();
        Cursor cursor = null;
        String whereClause;

        String[] fieldNames = mo.getFieldNames(false);

        whereClause = "powerLoggerTypedValueId = ?";

        String[] whereArgs = {
            moParent.typedValuesId
        };

        cursor = db.query(
            table,
            fieldNames,
            whereClause,
            whereArgs,
            null,
            null,
            null,
            null);
        try {
            cursor.moveToFirst();

            while (cursor.isAfterLast() == false) {
                mo.readFromCursor(cursor, db, returnDeleted);
                moList.add(mo);

                // A fresh instance after each add keeps the list entries distinct. Reusing mo
                // would leave every entry pointing at the last row read.
                mo = new Fluke173xValue();

                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }

        return (moList);
    }

    /**
     * Read a list of instances of this object matching the passed where clause from the database
     *
     * @param db The database to read from
     * @param whereClause The where clause to filter by
     */
    public static List<Fluke173xValue> readListFromDatabase(SQLiteDatabase db, String whereClause, boolean returnDeleted)
            throws Exception {
        // whereClause is passed as the selection with no bound arguments, so any values must
        // already be written into it. A null clause matches every row.
        Fluke173xValue mo = new Fluke173xValue();
        List<Fluke173xValue> moList = new ArrayList<>();

        String table = mo.getTableName();
        Cursor cursor;

        String[] fieldNames = mo.getFieldNames(false);

        cursor = db.query(
            table,
            fieldNames,
            whereClause,
            null,
            null,
            null,
            null,
            null);
        try {
            cursor.moveToFirst();

            while (cursor.isAfterLast() == false) {
                mo.readFromCursor(cursor, db, returnDeleted);
                moList.add(mo);

                mo = new Fluke173xValue();

                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }

        return (moList);
    }

    /**
     * Read a list of instances of this object returned by a raw query from the database
     *
     * @param db The database to read from
     * @param query The raw SQL query to run
     * @param params The arguments bound to the query
     *
     * @return List of new objects
     */
    public static List<Fluke173xValue> selectListFromDatabase(SQLiteDatabase db, String query, String[] params, boolean returnDeleted)
            throws Exception {
        // The raw query must return every column named in getFieldNames, since readFromCursor
        // looks each one up by name.
        Fluke173xValue mo = new Fluke173xValue();
        List<Fluke173xValue> moList = new ArrayList<>();

        mo.getTableName();
        Cursor cursor;

        mo.getFieldNames(false);
        cursor = db.rawQuery(query, params);

        try {
            cursor.moveToFirst();

            while (cursor.isAfterLast() == false) {
                mo.readFromCursor(cursor, db, returnDeleted);
                moList.add(mo);

                mo = new Fluke173xValue();

                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }

        return (moList);
    }

    /**
     * Deletes an existing instance of this object from the database
     *
     * @param db The database to delete this object from
     */
    @Override
    public boolean deleteFromDatabase(SQLiteDatabase db)
            throws IllegalAccessException, ManagedObjectTypeException {
        // Removes the row with this valueId, and returns true only when exactly one row was
        // deleted.
        String table = getTableName();

        String whereClause;

        whereClause = "powerLoggerValueId = ?";


        String[] whereArgs = {
            valueId
        };

        int rowsDeleted = db.delete(table, whereClause, whereArgs);

        return (rowsDeleted == 1);
    }

    /**
     * Gets field names for every column in the table for this ManagedObject.
     * 
     * @param onlySchemaFields Information parameter, ignored for this implementation.
     * 
     * @return A string array with each field in the Table for this managed object
     */
    @Override
    public String[] getFieldNames(boolean onlySchemaFields) {
        // Column order here does not matter to readFromCursor, which looks columns up by name. A
        // fresh array is built on each call.
        String[] fieldNames = {
            "powerLoggerValueId", "channel", "prefixed_precision", "symbol", "prefix", "value", 
            "powerLoggerTypedValueId", "createdDate", 
        };

        return (fieldNames);
    }

    /**
     * readFromCursor operation to map the current row of a cursor to the member
     * Java attributes of this object.  Typically used to populate an object after
     * a read from the database.
     * 
     * @param c Cursor to read from.  Requires at least one valid row (cursor.moveToFirst())
     *
     */
    @Override
    public void readFromCursor(Cursor c) throws ManagedObjectTypeException {
                    // Columns are mapped by name, and the cursor must already sit on a row.
                    valueId = c.getString(c.getColumnIndex("powerLoggerValueId"));
                    channel = c.getString(c.getColumnIndex("channel"));
                    prefixedPrecision = c.getString(c.getColumnIndex("prefixed_precision"));
                    symbol = c.getString(c.getColumnIndex("symbol"));
                    prefix = c.getString(c.getColumnIndex("prefix"));
                    value = c.getDouble(c.getColumnIndex("value"));
                    typedValuesId = c.getString(c.getColumnIndex("powerLoggerTypedValueId"));
                    createdDate = c.getLong(c.getColumnIndex("createdDate"));
    }

    /**
     * Write instance of this object to a JSONWriter in JSON format
     *
     * @param jw JsonWriter to use to write element in JSON format
     */
    @Override
    public void writeJson(JsonWriter jw)
            throws IllegalAccessException,
                IOException,
                ManagedObjectTypeException {
        // Null strings, a NaN value and a createdDate of 0 are left out rather than written as
        // null. typedValuesId is never written, so a JSON copy carries no parent link.
        jw.beginObject();

        if (valueId != null) {
            jw.name("powerLoggerValueId");
            jw.value(valueId);
        }
        if (channel != null) {
            jw.name("channel");
            jw.value(channel);
        }
        if (prefixedPrecision != null) {
            jw.name("prefixed_precision");
            jw.value(prefixedPrecision);
        }
        if (symbol != null) {
            jw.name("symbol");
            jw.value(symbol);
        }
        if (prefix != null) {
            jw.name("prefix");
            jw.value(prefix);
        }
        if (!Double.isNaN(value)) {
            jw.name("value");
            jw.value(value);
        }
        if (createdDate != 0L) {
            jw.name("createdDate");
            jw.value(createdDate);
        }
        jw.endObject();
    }

    /**
     * Sets the ManagedObject fields from a JSON field if found in JSON parser for this object.
     *
     * @param jParser JsonParser to use to read fields from to map to ManagedObject fields
     * @param fStarted If true, the start object token has already been read off the stream
     *
     * @return True if read successfully, false if object not found
     */
    @Override
    public boolean readFromJson(JsonParser jParser, boolean fStarted)
        throws ParseException, ManagedObjectTypeException, IOException {
            // Reads one object. When fStarted is true the caller has already consumed
            // START_OBJECT, so depth starts at 1. Only field names at depth 1 and outside any
            // array are matched, so same-named keys inside nested objects or arrays are skipped,
            // and unknown keys are passed over.
            JsonToken token;
            boolean fEndObject = false;
            int objectDepth = 0;
            int arrayDepth = 0;
            boolean fEndAllArrays = false;
            boolean fFirstToken = true;

            if (fStarted) {
                objectDepth++;
            }

            do {
                token = jParser.nextToken();

                // A JSON null in place of the object returns false without touching any field.
                if (fFirstToken && token == JsonToken.VALUE_NULL) {
                    return(false);
                }

                fFirstToken = false;

                if (token == JsonToken.FIELD_NAME && objectDepth == 1 && arrayDepth == 0) {
                    String fieldName = jParser.getText();

                    if (fieldName.equals("powerLoggerValueId")) {
                        token = jParser.nextToken();
                        // Text values are taken with getText, so a number given for a string field
                        // is stored as its text.
                        valueId = jParser.getText();
                    } else if (fieldName.equals("channel")) {
                        token = jParser.nextToken();
                        channel = jParser.getText();
                    } else if (fieldName.equals("prefixed_precision")) {
                        token = jParser.nextToken();
                        prefixedPrecision = jParser.getText();
                    } else if (fieldName.equals("symbol")) {
                        token = jParser.nextToken();
                        symbol = jParser.getText();
                    } else if (fieldName.equals("prefix")) {
                        token = jParser.nextToken();
                        prefix = jParser.getText();
                    } else if (fieldName.equals("value")) {
                        token = jParser.nextToken();
                        value = jParser.getDoubleValue();
                    } else if (fieldName.equals("powerLoggerTypedValueId")) {
                        token = jParser.nextToken();
                        typedValuesId = jParser.getText();
                    } else if (fieldName.equals("createdDate")) {
                        token = jParser.nextToken();
                        createdDate = jParser.getLongValue();
                    }
                } else if (token == JsonToken.START_OBJECT) {
                    objectDepth++;
                } else if (token == JsonToken.END_OBJECT) {
                    objectDepth--;
                } else if (token == JsonToken.START_ARRAY) {
                    arrayDepth++;
                } else if (token == JsonToken.END_ARRAY) {
                    arrayDepth--;
                }

                // The loop ends when depth returns to 0 on a closing token, which leaves the
                // parser just past this object's END_OBJECT.
                if ((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) &&
                                objectDepth == 0 && arrayDepth == 0) {
                    fEndObject = true;
                    fEndAllArrays = true;
                }
            } while (!fEndObject);

            // This is always true once the loop ends, since the two flags are set together.
            return(fEndAllArrays);
    }

    /**
     * Create an array of instances of this object by reading from a JSON array
     *
     * @param jParser The JsonParser to parse the object array from
     * 
     * @return Array of ManagedObjects read from stream
     */
    public static List<Fluke173xValue> readArrayFromJson(JsonParser jParser)
            throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
        // Each START_OBJECT starts a new instance. readFromJson consumes that object up to its
        // END_OBJECT, so the loop then sees the next element. A leading START_ARRAY is passed
        // over. The loop stops at END_ARRAY, or at once on a JSON null, which gives an empty list.
        List<Fluke173xValue> mo_list = new ArrayList<>();
        JsonToken token;

        do {
            token = jParser.nextToken();

            if (token == JsonToken.START_OBJECT) {
                Fluke173xValue mo = new Fluke173xValue();
                mo.readFromJson(jParser, true);
                mo_list.add(mo);
            }
        } while (token != JsonToken.VALUE_NULL && 
                    token != JsonToken.END_ARRAY);

        return(mo_list);
    }  

    @Override
    public Fluke173xValue newObject() {
        Fluke173xValue newClass;

        try {
            // Creates an instance of the runtime class through its public no-argument constructor.
            // Any failure prints the stack trace and returns null.
            newClass = getClass().newInstance();
        } catch (Exception ex) {
            ex.printStackTrace();
            return(null);
        }

        return(newClass);
    }

    /**
     * Maps the current row of a cursor to the member Java attributes of this
     * object.  Typically used to populate an object after a read from the database.
     * 
     * @param c Cursor to read from.  Requires at least one valid row (cursor.moveToFirst())
     * @param tx database used for the current operation
     *
     */
    @Override
    public void readFromCursor(Cursor c, SQLiteDatabase tx, boolean fRecursive)
            throws Exception {
                    // Uses the same column mapping as readFromCursor(Cursor).
                    valueId = c.getString(c.getColumnIndex("powerLoggerValueId"));
                    channel = c.getString(c.getColumnIndex("channel"));
                    prefixedPrecision = c.getString(c.getColumnIndex("prefixed_precision"));
                    symbol = c.getString(c.getColumnIndex("symbol"));
                    prefix = c.getString(c.getColumnIndex("prefix"));
                    value = c.getDouble(c.getColumnIndex("value"));
                    typedValuesId = c.getString(c.getColumnIndex("powerLoggerTypedValueId"));
                    createdDate = c.getLong(c.getColumnIndex("createdDate"));

    }

    /**
     * Precision of the reading
     */
    @FieldName("prefixed_precision")
    public String prefixedPrecision;

    /**
     * Channel of the reading
     */
    @FieldName("channel")
    public String channel;

    /**
     * Units
     */
    @FieldName("symbol")
    public String symbol;

    /**
     * scale value (deci, centi, kilo)
     */
    @FieldName("prefix")
    public String prefix;

    /**
     * Value (double precision number)
     */
    @FieldName("value")
    public double value = -1.0;

    /**
     * Foreign key reference to parent object
     */
    @LocalOnly
    @FieldName("powerLoggerTypedValueId")
    @ReferenceField("Fluke173xTypedValues.typedValuesId")
    public String typedValuesId;

    /**
     * Local unique id (generated as UUID)
     */
    @PrimaryKey
    @FieldName("powerLoggerValueId")
    public String valueId;

    /**
     * Created date
     */
    @FieldName("createdDate")
    public long createdDate;

}
