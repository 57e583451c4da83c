/*
 * Maps one long value, keyed by a session configuration id, to an SQLite row, an Android Parcel or
 * Bundle payload, and a JSON object. Insert and update both build their row through
 * writeContentValues. Every list and single-row loader rebuilds objects per cursor row through
 * readFromCursor. The loaders fill one instance per row and allocate a fresh one after adding it,
 * so the returned list holds distinct objects. JSON reading counts object and array depth so that
 * only top-level fields are taken and nested content is skipped.
 */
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

public class FC174xSessionDemandInterval extends ManagedObject {
    /**
     * The primary key also refers to the configId of an FC174xSessionConfig; every update, delete
     * and single-row read matches on it.
     */
    @PrimaryKey
    @LocalOnly
    @FieldName("configId")
    @ReferenceField("FC174xSessionConfig.configId")
    public String configId;

    @FieldName("value")
    public long value;

    /**
     * The no-argument constructor is needed by newObject and by the loaders, which fill the fields
     * afterwards.
     */
    public FC174xSessionDemandInterval() { }

    public FC174xSessionDemandInterval(Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException {
        readFromCursor(cursor);
    }

    // Parcelable
    static public final Parcelable.Creator<FC174xSessionDemandInterval> CREATOR = new Parcelable.Creator<FC174xSessionDemandInterval>() {
        @Override
        public FC174xSessionDemandInterval createFromParcel(Parcel parcel) {
            return new FC174xSessionDemandInterval(parcel);
        }

        @Override
        public FC174xSessionDemandInterval[] newArray(int i) {
            return new FC174xSessionDemandInterval[i];
        }
    };

    /**
     * CREATOR routes Parcel unmarshalling here, and the inherited readFromParcel restores the
     * fields.
     */
    public FC174xSessionDemandInterval(Parcel parcel) { readFromParcel(parcel); }

    /**
     * The extra must name a Bundle holding the object under the key "data"; getListExtra and
     * readListFromBundle use "list" instead. If the intent lacks the extra, getBundleExtra returns
     * null and this call throws NullPointerException.
     */
    public static FC174xSessionDemandInterval getExtra(Intent intent, String extra) { return intent.getBundleExtra(extra).getParcelable("data"); }

    public static ArrayList<FC174xSessionDemandInterval> getListExtra(Intent intent, String extra) { return intent.getBundleExtra(extra).getParcelableArrayList("list"); }

    public static FC174xSessionDemandInterval staticReadFromBundle(Bundle bundle) throws IllegalAccessException { return bundle.getParcelable("data"); }

    public static List<FC174xSessionDemandInterval> readListFromBundle(Bundle bundle) throws IllegalAccessException { return bundle.getParcelableArrayList("list"); }

    // Database

    public void writeContentValues(ContentValues values) throws IllegalAccessException, ManagedObjectTypeException {
        values.put("configId", configId);
        values.put("value", value);
    }

    /**
     * With CONFLICT_REPLACE, a row that conflicts on a unique or primary key constraint is deleted
     * and this one is inserted, so inserting the same key again overwrites instead of failing.
     */
    public void insertIntoDatabase(SQLiteDatabase database) throws Exception {
        ContentValues values = new ContentValues();
        this.writeContentValues(values);
        database.insertWithOnConflict(this.getTableName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void updateInDatabase(SQLiteDatabase database, boolean create, boolean withChildren) throws Exception {
        ContentValues values = new ContentValues();
        this.writeContentValues(values);
        
        // update returns the number of rows changed. Only when no row has this configId and create
        // is true does it fall back to an insert, so create=false never adds a row.
        if (database.update(this.getTableName(), values, "configId = ?", new String[] { configId }) == 0 && create) { this.insertIntoDatabase(database); }
    }

    /**
     * where is passed with no selection arguments, so it must be complete SQL with literal values,
     * or null to read every row.
     */
    public static List<FC174xSessionDemandInterval> readListFromDatabase(SQLiteDatabase database, String where, boolean withChildren) throws Exception {
        FC174xSessionDemandInterval demandInterval = new FC174xSessionDemandInterval();
        List<FC174xSessionDemandInterval> demandIntervals = new ArrayList<>();

        Cursor cursor = database.query(demandInterval.getTableName(), demandInterval.getFieldNames(false), where, null, null, null, null, null);

        try {
            // On an empty result moveToFirst leaves the cursor after the last row, so the loop
            // never runs and an empty list is returned.
            cursor.moveToFirst();
            
            while (!cursor.isAfterLast()) {
                demandInterval.readFromCursor(cursor, database, withChildren);
                demandIntervals.add(demandInterval);

                // Allocating a new instance after each add keeps list entries distinct; reusing
                // one object would leave every element holding the last row read.
                demandInterval = new FC174xSessionDemandInterval();
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }

        return demandIntervals;
    }

    /**
     * sql must return columns named configId and value, because readFromCursor looks them up by
     * name; sqlArgs bind the ? placeholders in order.
     */
    public static List<FC174xSessionDemandInterval> selectListFromDatabase(SQLiteDatabase database, String sql, String[] sqlArgs, boolean withChildren) throws Exception {
        FC174xSessionDemandInterval demandInterval = new FC174xSessionDemandInterval();
        List<FC174xSessionDemandInterval> demandIntervals = new ArrayList<>();

        String tableName = demandInterval.getTableName();
        String[] columns = demandInterval.getFieldNames(false);

        Cursor cursor = database.rawQuery(sql, sqlArgs);

        try {
            cursor.moveToFirst();
            
            while (!cursor.isAfterLast()) {
                demandInterval.readFromCursor(cursor, database, withChildren);
                demandIntervals.add(demandInterval);

                demandInterval = new FC174xSessionDemandInterval();
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }

        return demandIntervals;
    }

    public boolean deleteFromDatabase(SQLiteDatabase database) throws IllegalAccessException, ManagedObjectTypeException {
        // Returns true only when exactly one row was removed; zero matches, or several rows
        // sharing the id, give false even though those rows are still deleted.
        return (database.delete(this.getTableName(), "configId = ?", new String[] { configId }) == 1);
    }

    public String[] getFieldNames(boolean includeLocalOnly) {
        String[] fieldNames = new String[] {
            "configId",
            "value"
        };

        return fieldNames;
    }

    public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException {
        configId = cursor.getString(cursor.getColumnIndex("configId"));
        value = cursor.getLong(cursor.getColumnIndex("value"));
    }

    // JSON

    public void writeJson(JsonWriter jsonWriter) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        // Only value is written and configId is left out, so an object read back from this JSON
        // has no configId unless the input supplies one.
        jsonWriter.beginObject();
        
        jsonWriter.name("value");
        jsonWriter.value(value);
    
        jsonWriter.endObject();
    }

    /**
     * Returns false, leaving fields unchanged, when the first token is JSON null, and true
     * otherwise. objectStarted true means the caller has already consumed the opening brace, so
     * depth starts at 1.
     */
    public boolean readFromJson(JsonParser jsonParser, boolean objectStarted) throws ParseException, ManagedObjectTypeException, IOException {
        JsonToken token;

        int objectCount = 0,
            arrayCount  = 0;

        if (objectStarted) { objectCount = 1; }

        boolean firstTime = true;

        // The loop ends on an END_OBJECT or END_ARRAY token that leaves both counters at zero.
        do {							
            token = jsonParser.nextToken();							

            if (firstTime && (token == JsonToken.VALUE_NULL)) { return false; }

            // Example with objectStarted true and {"value":5,"x":{"value":9}}: value at depth 1
            // sets 5. x is unmatched, and its START_OBJECT raises depth to 2, so the inner value
            // is ignored. The inner END_OBJECT drops depth to 1, and the outer one drops it to 0,
            // ending the loop.
            if (token == JsonToken.FIELD_NAME && objectCount == 1 && arrayCount == 0) {
                String fieldName = jsonParser.getText();

                if (fieldName.equals("configId")) {
                    token = jsonParser.nextToken();
                    configId = jsonParser.getText();
                } else if (fieldName.equals("value")) {
                    token = jsonParser.nextToken();
                    // getLongValue expects a numeric token; a string, or a number beyond the long
                    // range, makes Jackson throw.
                    value = jsonParser.getLongValue();
                }
            } else if (token == JsonToken.START_OBJECT) { objectCount++; }
            else if (token == JsonToken.END_OBJECT  ) { objectCount--; }
            else if (token == JsonToken.START_ARRAY ) { arrayCount++; }
            else if (token == JsonToken.END_ARRAY   ) { arrayCount--; }

            firstTime = false;
        } while ((token != JsonToken.END_OBJECT || (objectCount != 0 || arrayCount != 0)) && (token != JsonToken.END_ARRAY || (objectCount != 0 || arrayCount != 0)));

        return true;
    }

    /**
     * Each START_OBJECT begins one element, read with objectStarted true because its brace is
     * already consumed. readFromJson stops at that element's closing brace, so the next token is
     * the next element or the closing bracket. Reading stops at END_ARRAY, JSON null or end of
     * input, and a leading START_ARRAY and non-object elements are passed over.
     */
    public static List<FC174xSessionDemandInterval> readArrayFromJson(JsonParser jsonParser) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
        List<FC174xSessionDemandInterval> list = new ArrayList<>();

        JsonToken token;

        do {
            token = jsonParser.nextToken();

            if (token == JsonToken.START_OBJECT) {
                FC174xSessionDemandInterval object = new FC174xSessionDemandInterval();
                object.readFromJson(jsonParser, true);
                list.add(object);
            }
        } while (!(token == null || token == JsonToken.VALUE_NULL || token == JsonToken.END_ARRAY));

        return list;
    }

    public FC174xSessionDemandInterval newObject() { 
        try {
            // Creates an instance of the runtime class through its no-argument constructor; any
            // failure is printed and null is returned, so callers must check for null.
            return this.getClass().newInstance(); 
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the same two columns as readFromCursor(Cursor); nothing beyond this row is loaded.
     */
    public void readFromCursor(Cursor cursor, SQLiteDatabase database, boolean withChildren) throws Exception {
        configId = cursor.getString(cursor.getColumnIndex("configId"));
        value = cursor.getLong(cursor.getColumnIndex("value"));
    }

    /**
     * Loads the row whose configId equals config.configId and returns false, with fields
     * unchanged, when none exists. Only the first matching row is read, and the finally block
     * closes the cursor even on the early return.
     */
    public boolean readFromDatabase(SQLiteDatabase database, FC174xSessionConfig config, boolean withChildren) throws Exception {
        Cursor cursor = database.query(this.getTableName(), getFieldNames(false), "configId = ?", new String[] { config.configId }, null, null, null, null);

        try {
            cursor.moveToFirst();
            
            if (cursor.isAfterLast()) { return false; }

            this.readFromCursor(cursor, database, withChildren);
        } finally {
            cursor.close();
        }

        return true;
    }
}
