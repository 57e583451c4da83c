/*
 * Maps one report component type record, made of an id used as primary key, a report type id and
 * an admin description, between SQLite rows, Android Parcels and Bundles, a length-prefixed byte
 * stream and JSON. Every format handles the three fields in the same fixed order, so each reader
 * depends on its matching writer keeping that order. The database helpers build ContentValues or
 * read cursor columns by name, and key updates and deletes on reportCompTypeId. The JSON reader
 * walks Jackson tokens and counts object and array depth, so unknown or nested content is skipped
 * rather than misread.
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
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class ReportComponentType extends ManagedObject {

    /**
     * Fills the fields from the row the cursor is on now, so the caller must have moved the cursor
     * to a valid row first.
     */
    public ReportComponentType(Cursor c) throws ManagedObjectTypeException, IllegalAccessException {
        readFromCursor(c);
    }

    /**
     * Used by CREATOR; the fields are read in the order that writeToParcel writes them.
     */
    public ReportComponentType(Parcel in) {
        readFromParcel(in);
    }

    public ReportComponentType() {};

    // primary keys
    @FieldName("reportCompTypeId")
    @PrimaryKey
    public String reportCompTypeId;

    // other fields
    @FieldName("reportTypeId")
    public String reportTypeId;

    @FieldName("adminDesc")
    public String adminDesc;


    // local (API infrastructure) helper methods
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match readFromParcel, because a Parcel is read back by position and not
        // by name.
        dest.writeString(reportCompTypeId);
        dest.writeString(reportTypeId);
        dest.writeString(adminDesc);
    }

    public static ReportComponentType getExtra(Intent intent, String name) {
        // Expects a Bundle extra under the given name holding the object under the key "data"; if
        // that Bundle extra is absent, the call on null throws NullPointerException.
        return (ReportComponentType) intent.getBundleExtra(name).getParcelable("data");
    }

    public static ArrayList<ReportComponentType> getListExtra(Intent intent, String name) {
        // Same as getExtra, but the Bundle holds a list under the key "list".
        return (ArrayList<ReportComponentType>) intent.getBundleExtra(name).getParcelableArrayList("list");
    }

    @Override
    public void readFromParcel(Parcel in) {
        this.reportCompTypeId = in.readString();
        this.reportTypeId = in.readString();
        this.adminDesc = in.readString();
    }

    /**
     * Android needs this static CREATOR to rebuild instances from a Parcel; newArray gives typed
     * arrays for Parcel array reads.
     */
    public static final Parcelable.Creator<ReportComponentType> CREATOR = new Creator<ReportComponentType>() {
        public ReportComponentType createFromParcel(Parcel in) {
            return new ReportComponentType(in);
        }

        public ReportComponentType[] newArray(int size) {
            return new ReportComponentType[size];
        }
    };

    /**
     * Reads the object stored under "data", the key that getExtra also uses.
     */
    static public ReportComponentType staticReadFromBundle(Bundle b) throws IllegalAccessException {
        ReportComponentType mo = (ReportComponentType) b.getParcelable("data");
        return mo;
    }

    static public List<ReportComponentType> readListFromBundle(Bundle b) throws IllegalAccessException {
        List<ReportComponentType> moList = b.getParcelableArrayList("list");
        return moList;
    }

    @Override
    public void readFromStream(InputStream is) throws Exception {
        // Each field is a 4-byte length followed by that many bytes, and a length of -1 stands for
        // null; the three fields come in the order that writeToStream writes them.
        ByteBuffer buf = getByteBuffer(4);
        // readFully blocks until all four bytes arrive, or throws if the stream ends first, so a
        // truncated stream fails instead of leaving a partly filled length.
        new DataInputStream(is).readFully(buf.array(), 0, 4);
        int length = buf.getInt();
        if (length != -1) {
            byte[] strBytes = new byte[length];
            new DataInputStream(is).readFully(strBytes);
            // new String(byte[]) decodes with the platform default charset, the same one
            // getBytes() uses in writeToStream.
            this.reportCompTypeId = new String(strBytes);
        } else {
            this.reportCompTypeId = null;
        }

        buf = getByteBuffer(4);
        new DataInputStream(is).readFully(buf.array(), 0, 4);
        length = buf.getInt();
        if (length != -1) {
            byte[] strBytes = new byte[length];
            new DataInputStream(is).readFully(strBytes);
            this.reportTypeId = new String(strBytes);
        } else {
            this.reportTypeId = null;
        }

        buf = getByteBuffer(4);
        new DataInputStream(is).readFully(buf.array(), 0, 4);
        length = buf.getInt();
        if (length != -1) {
            byte[] strBytes = new byte[length];
            new DataInputStream(is).readFully(strBytes);
            this.adminDesc = new String(strBytes);
        } else {
            this.adminDesc = null;
        }

    }

    @Override
    public void writeToStream(OutputStream os) throws Exception {
        ByteBuffer buf;

        // Example: "abc" is written as length 3 and then its 3 bytes, 7 bytes in all; a null field
        // writes only the 4-byte value -1.
        if (this.reportCompTypeId != null) {
            byte[] byteData = this.reportCompTypeId.getBytes();
            int length = byteData.length;
            ByteBuffer buffer = getByteBuffer(4);
            buffer.putInt(length);
            writeBuffer(os, buffer);
            os.write(byteData);
        } else {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(os, buf);
        }

        if (this.reportTypeId != null) {
            byte[] byteData = this.reportTypeId.getBytes();
            int length = byteData.length;
            ByteBuffer buffer = getByteBuffer(4);
            buffer.putInt(length);
            writeBuffer(os, buffer);
            os.write(byteData);
        } else {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(os, buf);
        }

        if (this.adminDesc != null) {
            byte[] byteData = this.adminDesc.getBytes();
            int length = byteData.length;
            ByteBuffer buffer = getByteBuffer(4);
            buffer.putInt(length);
            writeBuffer(os, buffer);
            os.write(byteData);
        } else {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(os, buf);
        }

    }

    @Override
    public void writeContentValues(ContentValues values) throws IllegalAccessException, ManagedObjectTypeException {
        // The keys are the column names that getFieldNames returns and readFromCursor reads.
        values.put("reportCompTypeId", this.reportCompTypeId);
        values.put("reportTypeId", this.reportTypeId);
        values.put("adminDesc", this.adminDesc);
    }

    public void insertIntoDatabase(SQLiteDatabase db) throws Exception {
        // create content values from object and insert, replacing on conflict
        ContentValues cv = new ContentValues();
        this.writeContentValues(cv);

        String tableName = getTableName();
        // CONFLICT_REPLACE deletes any row that clashes on a unique constraint and inserts this
        // one, so a second insert with the same key acts as an overwrite.
        db.insertWithOnConflict(tableName, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public void updateInDatabase(SQLiteDatabase db, boolean insertIfNotExist, boolean fRecursive) throws Exception {
        // create content values from object for db update
        ContentValues cv = new ContentValues();
        this.writeContentValues(cv);

        String tableName = getTableName();
        String where = "reportCompTypeId = ?";
        String args[] = { this.reportCompTypeId };
        // The update is matched on the primary key only; the returned count is the number of rows
        // it changed.
        int count = db.update(tableName, cv, where, args);

        // No row had this key, so nothing was updated; a new row is inserted only when
        // insertIfNotExist is set.
        if (count == 0) {
            if (insertIfNotExist) {
                insertIntoDatabase(db);
            }
        }
    }

    static public List<ReportComponentType> readListFromDatabase(
            SQLiteDatabase db,
            String where,
            boolean fRecursive)
            throws Exception {

        ReportComponentType mo = new ReportComponentType();
        List<ReportComponentType> moList = new ArrayList<ReportComponentType>();

        String tableName = mo.getTableName();
        String[] columns = mo.getFieldNames(false);

        // where is raw SQL with no bound arguments; a null where returns every row of the table.
        Cursor cursor = db.query(tableName, columns, where, null, null, null, null, null);

        try {
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                mo.readFromCursor(cursor, db, fRecursive);
                moList.add(mo);
                // A fresh instance follows each add, because reusing one object would make every
                // list entry point to the last row read.
                mo = new ReportComponentType();
            }
        } finally {
            // Make sure to close the cursor
            cursor.close();
        }

        return moList;
    }

    static public List<ReportComponentType> selectListFromDatabase(
            SQLiteDatabase db,
            String select,
            String [] selectParams,
            boolean fRecursive)
            throws Exception {

        ReportComponentType mo = new ReportComponentType();
        List<ReportComponentType> moList =
                new ArrayList<ReportComponentType>();

        String tableName = mo.getTableName();
        String [] columns = mo.getFieldNames(false);

        // The query may select any columns, but each row must provide the three column names that
        // readFromCursor looks up.
        Cursor cursor = db.rawQuery(select, selectParams);
        try {
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                mo.readFromCursor(cursor, db, fRecursive);
                moList.add(mo);
                // A fresh instance is made for each row, for the same reason as in
                // readListFromDatabase.
                mo = new ReportComponentType();
            }
        }
        finally {
            // Make sure to close the cursor
            cursor.close();
        }
        return (moList);
    }

    @Override
    public boolean deleteFromDatabase(SQLiteDatabase db)
            throws IllegalAccessException,
            ManagedObjectTypeException {

        String tableName = getTableName();
        String where = "reportCompTypeId = ?";
        String args[] = { this.reportCompTypeId };
        int count = db.delete(tableName, where, args);

        // Returns true only when exactly one row was deleted; zero rows gives false.
        if (count == 1) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String[] getFieldNames(boolean fDeep) {
        // Both the query projection in readListFromDatabase and the column names used elsewhere
        // rely on this list.
        String[] fieldNames = {
            "reportCompTypeId",
            "reportTypeId",
            "adminDesc",
        };

        return fieldNames;
    }

    @Override
    public void readFromCursor(Cursor c)
            throws ManagedObjectTypeException {
        // Columns are found by name, so the order of columns in the cursor does not matter.
        this.reportCompTypeId = c.getString(c.getColumnIndex("reportCompTypeId"));
        this.reportTypeId = c.getString(c.getColumnIndex("reportTypeId"));
        this.adminDesc = c.getString(c.getColumnIndex("adminDesc"));
    }

    @Override
    public void writeJson(JsonWriter jw)
            throws IllegalAccessException,
            IOException,
            ManagedObjectTypeException {
        jw.beginObject();

        // A null field is left out of the JSON and not written as null; a reader on an existing
        // object then keeps that field's old value.
        if (this.reportCompTypeId != null) {
            jw.name("reportCompTypeId");
            jw.value(this.reportCompTypeId);
        }

        if (this.reportTypeId != null) {
            jw.name("reportTypeId");
            jw.value(this.reportTypeId);
        }

        if (this.adminDesc != null) {
            jw.name("adminDesc");
            jw.value(this.adminDesc);
        }

        jw.endObject();
    }

    @Override
    public boolean readFromJson(JsonParser jParser, boolean fStarted)
            throws ParseException,
            ManagedObjectTypeException,
            IOException {
        JsonToken jsonToken;
        int objectDepth = 0;
        int arrayDepth = 0;

        // fStarted means the caller has already consumed the opening START_OBJECT, so the depth
        // starts at 1. Otherwise the first token read is that START_OBJECT and brings the depth to
        // 1.
        if (fStarted) {
            objectDepth = 1;
        }

        boolean firstToken = true;
        do {
            jsonToken = jParser.nextToken();
            if (firstToken) {
                // A JSON null where an object was expected gives false, and no field is changed.
                if (jsonToken == JsonToken.VALUE_NULL) {
                    return false;
                }
                firstToken = false;
            }

            // Only names directly inside the top object are matched. Example with fStarted true on
            // "reportCompTypeId":"a","x":{"y":1}}: the id name is read at depth 1 and its next
            // token gives "a". For "x" nothing matches, its START_OBJECT raises the depth to 2,
            // "y" is ignored there, the first END_OBJECT lowers it to 1, and the last END_OBJECT
            // lowers it to 0 and ends the loop.
            if ((jsonToken == JsonToken.FIELD_NAME) && (objectDepth == 1) && (arrayDepth == 0)) {
                String fieldName = jParser.getText();
                if (fieldName.equals("reportCompTypeId")) {
                    jsonToken = jParser.nextToken();
                    // The value token is read here, so the loop does not see it again; a JSON null
                    // becomes a Java null.
                    this.reportCompTypeId = jsonToken == JsonToken.VALUE_NULL ? null : jParser.getText();

                } else if (fieldName.equals("reportTypeId")) {
                    jsonToken = jParser.nextToken();
                    this.reportTypeId = jsonToken == JsonToken.VALUE_NULL ? null : jParser.getText();

                } else if (fieldName.equals("adminDesc")) {
                    jsonToken = jParser.nextToken();
                    this.adminDesc = jsonToken == JsonToken.VALUE_NULL ? null : jParser.getText();

                }

            } else if (jsonToken == JsonToken.START_OBJECT) {
                objectDepth++;
            } else if (jsonToken == JsonToken.END_OBJECT) {
                objectDepth--;
            } else if (jsonToken == JsonToken.START_ARRAY) {
                arrayDepth++;
            } else if (jsonToken == JsonToken.END_ARRAY) {
                arrayDepth--;
            }
        }
        // The loop stops only on a closing token that brings both counters back to zero, which is
        // after the object's own closing brace.
        while (((jsonToken != JsonToken.END_OBJECT) && (jsonToken != JsonToken.END_ARRAY)) ||
                (objectDepth != 0) || (arrayDepth != 0));

        return true;
    }
    static public List<ReportComponentType>
    readArrayFromJson(JsonParser jParser)
            throws ManagedObjectTypeException,
            JsonParseException,
            IOException,
            ParseException {
        JsonToken jsonToken;

        List<ReportComponentType> moList = new ArrayList<ReportComponentType>();
        // Tokens between objects, such as the array's START_ARRAY, are skipped. Each START_OBJECT
        // is handed to readFromJson with fStarted true, which consumes up to the matching
        // END_OBJECT.
        do {
            jsonToken = jParser.nextToken();
            if (jsonToken == JsonToken.START_OBJECT) {
                ReportComponentType mo = new ReportComponentType();
                mo.readFromJson(jParser, true);
                moList.add(mo);
            }
        } while ((jsonToken != JsonToken.VALUE_NULL) &&
                (jsonToken != JsonToken.END_ARRAY));

        return moList;
    }

    public ReportComponentType newObject() {
        ReportComponentType mo = null;
        try {
            // Reflection builds an instance of the runtime class, which needs an accessible
            // no-argument constructor; if that fails, the stack trace is printed and null is
            // returned.
            mo = getClass().newInstance();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return mo;
    }

    /**
     * Reads the same three columns by name as readFromCursor(Cursor); the list readers call this
     * form once per row.
     */
    public void readFromCursor(Cursor c, SQLiteDatabase db, boolean fRecursive)
            throws Exception {
        this.reportCompTypeId = c.getString(c.getColumnIndex("reportCompTypeId"));
        this.reportTypeId = c.getString(c.getColumnIndex("reportTypeId"));
        this.adminDesc = c.getString(c.getColumnIndex("adminDesc"));
    }
}
