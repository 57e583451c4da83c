/*
 * Maps a text description and a supported flag, keyed by a session configuration id, to an SQLite
 * row, an Android Parcel or Bundle payload, and a JSON object. writeContentValues feeds both
 * insert and update. readFromCursor, whose one- and three-argument forms read the same columns,
 * rebuilds an object from a cursor row for the list loaders, readFromDatabase and getFromDatabase.
 * The boolean is stored through ContentValues and read back as an integer compared with 1. JSON
 * reading tracks object and array depth so only top-level fields are taken, and the array reader
 * hands each element object to it.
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

public class FC174xSessionDescr extends ManagedObject {
    /**
     * Every update, delete, existence check and single-row read matches on this id, which also
     * refers to an FC174xSessionConfig's configId.
     */
    @PrimaryKey
    @LocalOnly
    @FieldName("configId")
    @ReferenceField("FC174xSessionConfig.configId")
    public String configId;

    @FieldName("value")
    public String value;

    /**
     * Stored in an integer column. readFromCursor treats only 1 as true, so any other stored
     * number, such as 2, reads as false.
     */
    @FieldName("supported")
    public boolean supported;

    public FC174xSessionDescr() { }

    /**
     * Uses the one-argument readFromCursor, so the cursor must already be positioned on a row;
     * getFromDatabase relies on this.
     */
    public FC174xSessionDescr(Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException {
        readFromCursor(cursor);
    }

    // Parcelable
    static public final Parcelable.Creator<FC174xSessionDescr> CREATOR = new Parcelable.Creator<FC174xSessionDescr>() {
        @Override
        public FC174xSessionDescr createFromParcel(Parcel parcel) {
            return new FC174xSessionDescr(parcel);
        }

        @Override
        public FC174xSessionDescr[] newArray(int i) {
            return new FC174xSessionDescr[i];
        }
    };

    /**
     * CREATOR routes Parcel unmarshalling here, and the inherited readFromParcel restores the
     * fields.
     */
    public FC174xSessionDescr(Parcel parcel) { readFromParcel(parcel); }

    /**
     * The extra must name a Bundle holding the object under "data"; the list helpers use "list".
     * If the intent lacks the extra, getBundleExtra returns null and this call throws
     * NullPointerException.
     */
    public static FC174xSessionDescr getExtra(Intent intent, String extra) { return intent.getBundleExtra(extra).getParcelable("data"); }

    public static ArrayList<FC174xSessionDescr> getListExtra(Intent intent, String extra) { return intent.getBundleExtra(extra).getParcelableArrayList("list"); }

    public static FC174xSessionDescr staticReadFromBundle(Bundle bundle) throws IllegalAccessException { return bundle.getParcelable("data"); }

    public static List<FC174xSessionDescr> readListFromBundle(Bundle bundle) throws IllegalAccessException { return bundle.getParcelableArrayList("list"); }

    // Database

    public void writeContentValues(ContentValues values) throws IllegalAccessException, ManagedObjectTypeException {
        values.put("configId", configId);
        values.put("value", value);
        values.put("supported", supported);
    }

    public void insertIntoDatabase(SQLiteDatabase database) throws Exception {
        ContentValues values = new ContentValues();
        this.writeContentValues(values);

        // CONFLICT_REPLACE deletes a row that conflicts on a unique or primary key constraint and
        // inserts this one, so inserting the same key again overwrites instead of failing.
        database.insertWithOnConflict(this.getTableName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void updateInDatabase(SQLiteDatabase database, boolean create, boolean withChildren) throws Exception {
        ContentValues values = new ContentValues();
        this.writeContentValues(values);
        
        // Falls back to insertIntoDatabase only when no row matched configId and create is true;
        // with create false, a missing row stays missing.
        if (database.update(this.getTableName(), values, "configId = ?", new String[] { configId }) == 0 && create) { this.insertIntoDatabase(database); }
    }

    /**
     * Fills this object from the row whose configId equals config.configId, or returns false with
     * fields untouched when there is none. Extra matching rows are ignored, and the finally block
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

    /**
     * Collects every row for config.configId, whereas readFromDatabase keeps only the first; only
     * package and subclass callers can reach it.
     */
    protected static List<FC174xSessionDescr> readListFromDatabase(SQLiteDatabase database, FC174xSessionConfig config, boolean withChildren) throws Exception {
        List<FC174xSessionDescr> descrList = new ArrayList<>();

        FC174xSessionDescr object = new FC174xSessionDescr();
        Cursor cursor = database.query(object.getTableName(), object.getFieldNames(false), "configId = ?", new String[] { config.configId }, null, null, null, null);

        try {
            cursor.moveToFirst();
            
            while (!cursor.isAfterLast()) {
                object.readFromCursor(cursor, database, withChildren);
                descrList.add(object);

                // A new object after each add keeps list entries distinct; without it, every entry
                // would be the same instance holding the last row.
                object = new FC174xSessionDescr();
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }

        return descrList;
    }

    /**
     * where goes in with no selection arguments, so it must be full SQL with literal values, or
     * null for all rows. An empty table yields an empty list, because moveToFirst then leaves the
     * cursor after the last row.
     */
    public static List<FC174xSessionDescr> readListFromDatabase(SQLiteDatabase database, String where, boolean withChildren) throws Exception {
        FC174xSessionDescr stats = new FC174xSessionDescr();
        List<FC174xSessionDescr> lstStats = new ArrayList<>();

        String tableName = stats.getTableName();
        String[] columns = stats.getFieldNames(false);

        Cursor cursor = database.query(tableName, columns, where, null, null, null, null, null);

        try {
            cursor.moveToFirst();
            
            while (!cursor.isAfterLast()) {
                stats.readFromCursor(cursor, database, withChildren);
                lstStats.add(stats);

                stats = new FC174xSessionDescr();
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }

        return lstStats;
    }

    /**
     * The query must return columns named configId, value and supported, since readFromCursor
     * finds them by name; sqlArgs bind the ? placeholders in order.
     */
    public static List<FC174xSessionDescr> selectListFromDatabase(SQLiteDatabase database, String sql, String[] sqlArgs, boolean withChildren) throws Exception {
        FC174xSessionDescr object = new FC174xSessionDescr();
        List<FC174xSessionDescr> objectList = new ArrayList<>();

        String tableName = object.getTableName();
        String[] columns = object.getFieldNames(false);

        Cursor cursor = database.rawQuery(sql, sqlArgs);

        try {
            cursor.moveToFirst();
            
            while (!cursor.isAfterLast()) {
                object.readFromCursor(cursor, database, withChildren);
                objectList.add(object);

                object = new FC174xSessionDescr();
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }

        return objectList;
    }

    public boolean deleteFromDatabase(SQLiteDatabase database) throws IllegalAccessException, ManagedObjectTypeException {
        // Returns true only when exactly one row was removed; zero matches, or several rows with
        // the id, give false even though any matching rows are deleted.
        return database.delete(this.getTableName(), "configId = ?", new String[] { this.configId }) == 1;
    }

    public String[] getFieldNames(boolean includeLocalOnly) {
        return new String[] {
            "configId",
            "value",
            "supported"
        };
    }

    public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException {
        configId = cursor.getString(cursor.getColumnIndex("configId"));
        value = cursor.getString(cursor.getColumnIndex("value"));
        // SQLite keeps the boolean as an integer, so it is compared with 1 here.
        supported = cursor.getInt(cursor.getColumnIndex("supported")) == 1;
    }

    // JSON

    public void writeJson(JsonWriter jsonWriter) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        jsonWriter.beginObject();

        // value is omitted when null, while supported is always written. configId is never
        // written, so JSON produced here does not carry the key back.
        if (value != null) {
            jsonWriter.name("value");
            jsonWriter.value(value);
        }
        
        jsonWriter.name("supported");
        jsonWriter.value(supported);
    
        jsonWriter.endObject();
    }

    /**
     * Returns false, without changing fields, when the first token is JSON null. With
     * objectStarted true the caller has already consumed the opening brace, so depth starts at 1.
     */
    public boolean readFromJson(JsonParser jsonParser, boolean objectStarted) throws ParseException, ManagedObjectTypeException, IOException {
        boolean firstTime = true;
        JsonToken token;
        int objectCount = 0,
            arrayCount  = 0;

        if (objectStarted) { objectCount = 1; }

        // Example with objectStarted false and {"supported":true,"a":[1,{"value":"x"}]}: the brace
        // sets depth 1 and supported is read. The array raises arrayCount, so the inner value is
        // ignored. The inner END_OBJECT and END_ARRAY leave depth 1, and the final END_OBJECT
        // brings both counters to 0, ending the loop.
        do {                            
            token = jsonParser.nextToken();                         

            if (firstTime && (token == JsonToken.VALUE_NULL)) { return false; }

            // Fields are matched only directly inside the object being read, at object depth 1
            // with no open array. Keys in nested objects or arrays are skipped as the counters
            // rise and fall, and unknown keys fall through with their scalar values ignored.
            if (token == JsonToken.FIELD_NAME && objectCount == 1 && arrayCount == 0) {

                switch (jsonParser.getText()) {
                case "configId":
                    token = jsonParser.nextToken();
                    configId = jsonParser.getText();
                    break;
                case "value":
                    token = jsonParser.nextToken();
                    // A JSON null here sets value to null instead of storing text.
                    value = (token == JsonToken.VALUE_NULL) ? null : jsonParser.getText();
                    break;
                case "supported":
                    token = jsonParser.nextToken();
                    // getBooleanValue needs a true or false token; a string such as "true", or a
                    // number, makes Jackson throw.
                    supported = jsonParser.getBooleanValue();
                    break;
                }
            }
            else if (token == JsonToken.START_OBJECT) { objectCount++; }
            else if (token == JsonToken.END_OBJECT  ) { objectCount--; }
            else if (token == JsonToken.START_ARRAY ) { arrayCount++;  }
            else if (token == JsonToken.END_ARRAY   ) { arrayCount--;  }

            firstTime = false;
        } while ((token != JsonToken.END_OBJECT || (objectCount != 0 || arrayCount != 0)) && (token != JsonToken.END_ARRAY || (objectCount != 0 || arrayCount != 0)));

        return true;
    }

    /**
     * Each START_OBJECT begins one element, read with objectStarted true. Because readFromJson
     * consumes through that element's closing brace, the following token is the next element or
     * the closing bracket. Reading stops at END_ARRAY, JSON null or end of input (a null token),
     * and a leading START_ARRAY and non-object elements are skipped.
     */
    public static List<FC174xSessionDescr> readArrayFromJson(JsonParser jsonParser) throws ManagedObjectTypeException, IOException, ParseException {
        List<FC174xSessionDescr> list = new ArrayList<>();

        JsonToken token;

        do {
            token = jsonParser.nextToken();

            if (token == JsonToken.START_OBJECT) {
                FC174xSessionDescr trend = new FC174xSessionDescr();
                trend.readFromJson(jsonParser, true);
                list.add(trend);
            }
        } while (!(token == JsonToken.VALUE_NULL || token == null || token == JsonToken.END_ARRAY));

        return list;
    }

    public FC174xSessionDescr newObject() { 
        try {
            // Reflectively creates the runtime class through its no-argument constructor; failures
            // are printed and turn into a null return.
            return this.getClass().newInstance(); 
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Uses the same columns and boolean conversion as readFromCursor(Cursor); nothing outside this
     * row is loaded.
     */
    public void readFromCursor(Cursor cursor, SQLiteDatabase database, boolean withChildren) throws Exception {
        configId = cursor.getString(cursor.getColumnIndex("configId"));
        value = cursor.getString(cursor.getColumnIndex("value"));
        supported = cursor.getInt(cursor.getColumnIndex("supported")) == 1;
    }

    public static FC174xSessionDescr getFromDatabase(SQLiteDatabase database, String configId) throws Exception {
        // A null column list fetches every column, and the new object reads configId, value and
        // supported by name. Returns null when no row has the id, and the cursor is closed only
        // after the object is built.
        Cursor cursor = database.query(getTableName(FC174xSessionDescr.class), null, "configId = ?", new String[] { configId }, null, null, null, null);

        try {
            cursor.moveToFirst();
            
            return cursor.isAfterLast() ? null : new FC174xSessionDescr(cursor);
        } finally {
            cursor.close();
        }
    }

    public boolean existsInDatabase(SQLiteDatabase dataBase) {
        // Returns true when at least one row carries this object's configId; it checks only that a
        // row exists, not its values.
        Cursor cursor = dataBase.query(getTableName(), null, "configId = ?", new String[] { configId }, null, null, null, null);

        try {
            cursor.moveToFirst();
            
            if (cursor.isAfterLast()) { return false; }
        } finally {
            cursor.close();
        }

        return true;
    }
}
