package com.syrirel.fccm.fc174x.database;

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
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * One offset row per probe, keyed by configId, which refers to FC174xAuxProbe.configId. configId
 * is local-only: it is never written to JSON and has to be set by the owner.
 */
public class FC174xAuxOffset extends ManagedObject {

    @FieldName(value="configId")
    @PrimaryKey
    @ReferenceField("FC174xAuxProbe.configId")
    @LocalOnly
    public String configId;

    /* Constructors */

    public FC174xAuxOffset() { }

    public FC174xAuxOffset(Parcel in) {
        readFromParcel(in);
    }

    @FieldName(value="value")
    public float value;

    /**
     * Retrieve an instance of the specified Parcelable class from an Intent "extra".
     * @param intent  An Intent object containing the desired extra data
     * @param name    A String containing the "name" attribute of the desired data
     * @return        An unmarshalled object contained within the bundle given by "name"
     */

    public static FC174xAuxOffset getExtra(Intent intent, String name) {
        // Expects a Bundle extra stored under name, with the object at key "data" inside it.
        return (FC174xAuxOffset) intent.getBundleExtra(name).getParcelable("data");
    }

    /**
     * Retrieve a list of the specified Parcelable class from an Intent "extra".
     * @param intent  An Intent object containing the desired extra data
     * @param name    A String containing the "name" attribute of the desired data
     * @return        A List of objects contained within the bundle given by "name"
     */

    public static ArrayList<FC174xAuxOffset> getListExtra(Intent intent, String name) {
        // Same layout as getExtra, but the list is stored under key "list".
        return intent.getBundleExtra(name).getParcelableArrayList("list");
    }

    /**
     * Static "getters" to read an instance of this class
     * or a List of instances of this class directly from
     * a Bundle
     * @param  b   A Bundle containing the requested data
     * @return     A object or List of objects read from b
     */

    public static FC174xAuxOffset staticReadFromBundle(Bundle b) throws IllegalAccessException {
        return (FC174xAuxOffset) b.getParcelable("data");
    }

    public static List<FC174xAuxOffset> readListFromBundle(Bundle b) throws IllegalAccessException {
        return b.getParcelableArrayList("list");
    }

    /**
     * Copies the column values of this object into the given ContentValues.
     * @param values  The ContentValues to fill
     */

    @Override
    public void writeContentValues(ContentValues values) throws IllegalAccessException, ManagedObjectTypeException {
        values.put("configId", configId);
        values.put("value", value);
    }

    /**
     * Given a writable SQLiteDatabase object initialized with an
     * appropriate schema, writes a record described by the values
     * contained in this class to the table described by the schema
     * of this class.
     * @param db  The SQLiteDatabase to write to
     */

    @Override
    public void insertIntoDatabase(SQLiteDatabase db) throws Exception {
        ContentValues values = new ContentValues();
        writeContentValues(values);
        // CONFLICT_REPLACE makes a second insert with the same configId replace the row instead of
        // failing.
        db.insertWithOnConflict(getTableName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public void updateInDatabase(SQLiteDatabase db, boolean write, boolean cascadeWrite) throws Exception {
        ContentValues values = new ContentValues();
        writeContentValues(values);
        // Updates by configId. If no row matched and write is set, the row is inserted. If write
        // is false, a missing row stays missing.
        if (db.update(
                getTableName(), values, "configId = ?",
                new String[] { configId }
        ) == 0 && write) {
            insertIntoDatabase(db);
        }
    }

    /**
     * where is raw SQL with no bound arguments. An empty result gives an empty list, not null.
     */
    public static List<FC174xAuxOffset> readListFromDatabase(SQLiteDatabase db, String where, boolean readSubs) throws Exception {
        Cursor cursor;
        FC174xAuxOffset result = new FC174xAuxOffset();
        List<FC174xAuxOffset> list = new ArrayList<>();
        cursor = db.query(result.getTableName(), result.getFieldNames(false), where, null, null, null, null, null);
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                result.readFromCursor(cursor, db, readSubs);
                list.add(result);
                // A fresh instance per row keeps the list entries from all pointing at the same
                // object.
                result = new FC174xAuxOffset();
                cursor.moveToNext();
            }
        } finally {
            // The cursor is closed even when a row fails to read.
            cursor.close();
        }
        return list;
    }

    /**
     * The caller's SQL must select columns named configId and value, because rows are read by
     * column name.
     */
    public static List<FC174xAuxOffset> selectListFromDatabase(SQLiteDatabase db, String sql, String[] selectionArgs, boolean readSubs) throws Exception {
        Cursor cursor;
        FC174xAuxOffset result = new FC174xAuxOffset();
        List<FC174xAuxOffset> list = new ArrayList<>();
        result.getTableName();
        result.getFieldNames(false);
        cursor = db.rawQuery(sql, selectionArgs);
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                result.readFromCursor(cursor, db, readSubs);
                list.add(result);
                result = new FC174xAuxOffset();
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    @Override
    public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException {
        // Returns true only when exactly one row was removed. Zero rows gives false.
        return db.delete(
                getTableName(),
                "configId = ?",
                new String[] { configId }
        ) == 1;
    }

    @Override
    public String[] getFieldNames(boolean readSubs) {
        String[] fieldNames = {
                "configId",
                "value"
        };
        return fieldNames;
    }

    /**
     * Given a Cursor initialized by a query on the table described
     * by the schema of this class, write the values obtained from
     * that cursor to the corresponding fields in this object
     * @param cursor  A Cursor returned by the android database Query API
     */

    @Override
    public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException {
        // Columns are looked up by name, so their order in the query does not matter.
        configId = cursor.getString(cursor.getColumnIndex("configId"));
        value = cursor.getFloat(cursor.getColumnIndex("value"));
    }

    @Override
    public void writeJson(JsonWriter w) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        w.beginObject();
        // A value of 0 is left out of the JSON. Reading it back leaves the field at its default 0,
        // so zero and absent round-trip the same.
        if (this.value != 0) {
        w.name("value");
        w.value(this.value);
        }
        w.endObject();
    }

    @Override
    public boolean readFromJson(JsonParser p, boolean inArray) throws ParseException, ManagedObjectTypeException, IOException {
        JsonToken tok;
        String name;
        boolean firstTime = true;
        // When inArray is set, the caller has already consumed this object's START_OBJECT, so
        // depth starts at 1. Otherwise the first token read is the START_OBJECT itself.
        int objCount = inArray ? 1 : 0;
        int arrayCount = 0;
        while (true) {
            tok = p.nextToken();
            // A JSON null in place of the object returns false and leaves the fields unchanged.
            // FC174xAuxProbe then drops the offset.
            if ((firstTime) && (tok == JsonToken.VALUE_NULL)) return false;
            // Only keys at depth 1 outside arrays are matched, so a "value" key inside a nested
            // object or array is passed over.
            if ((tok == JsonToken.FIELD_NAME) && (objCount == 1) && (arrayCount == 0)) {
                name = p.getText();
                if (name.equals("value")) {
                    // Moves to the value token, which must be numeric for getFloatValue.
                    tok = p.nextToken();
                    this.value = p.getFloatValue();
                }
            } else if (tok == JsonToken.START_OBJECT) {
                objCount++;
            } else if (tok == JsonToken.END_OBJECT) {
                objCount--;
            } else if (tok == JsonToken.START_ARRAY) {
                arrayCount++;
            } else if (tok == JsonToken.END_ARRAY) {
                arrayCount--;
            }
            // Stops once the closing token brings both depths back to 0. Example: {"value":1.5}
            // read with inArray false goes to depth 1, reads 1.5, and the END_OBJECT returns it to
            // 0.
            if (((tok == JsonToken.END_OBJECT) || (tok == JsonToken.END_ARRAY)) && (objCount == 0) && (arrayCount == 0)) break;
            firstTime = false;
        }
        return true;
    }

    /**
     * Reads each object element of an array. A leading START_ARRAY and any non-object elements are
     * passed over. Reading stops at END_ARRAY, at a JSON null, or at end of input. configId stays
     * null on the results.
     */
    public static List<FC174xAuxOffset> readArrayFromJson(JsonParser p) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
        JsonToken token;
        FC174xAuxOffset tmp;
        List<FC174xAuxOffset> result = new ArrayList<FC174xAuxOffset>();
        do {
            token = p.nextToken();
            if (token == JsonToken.START_OBJECT) {
                tmp = new FC174xAuxOffset();
                tmp.readFromJson(p, true);
                result.add(tmp);
            }
        } while ((token != null) && (token != JsonToken.VALUE_NULL) && (token != JsonToken.END_ARRAY));
       return result;
    }

    /**
     * Android requires this static CREATOR field for Parcelable unmarshalling.
     */
    public static final Parcelable.Creator<FC174xAuxOffset> CREATOR = new Parcelable.Creator<FC174xAuxOffset> () {
        @Override
        public FC174xAuxOffset createFromParcel(Parcel in) { return new FC174xAuxOffset(in); }
        @Override
        public FC174xAuxOffset[] newArray(int size) { return new FC174xAuxOffset[size]; }
    };

    @Override
    public FC174xAuxOffset newObject() {
        try {
            // Creates the runtime class through its no-arg constructor. If that fails, the stack
            // trace is printed and null is returned.
            return this.getClass().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void readFromCursor(Cursor cursor, SQLiteDatabase db, boolean b) throws Exception {
        this.configId = cursor.getString(cursor.getColumnIndex("configId"));
        this.value = cursor.getFloat(cursor.getColumnIndex("value"));
    }

    /**
     * Loads the offset row whose configId equals the owner's into this object. If several rows
     * match, only the first is used.
     */
    public boolean readFromDatabase(SQLiteDatabase db, FC174xAuxProbe owner, boolean readSubs) throws Exception {
        FC174xAuxOffset result = this;
        Cursor cursor;
        cursor = db.query(
                result.getTableName(),
                result.getFieldNames(false),
                "configId = ?",
                new String[] { owner.configId },
                null, null, null, null
        );
        try {
            cursor.moveToFirst();
            // No matching row returns false with the fields unchanged. The finally block still
            // closes the cursor.
            if (cursor.isAfterLast()) {
                return false;
            }
            result.readFromCursor(cursor, db, readSubs);
        } finally {
            cursor.close();
        }
        return true;
    }

}
