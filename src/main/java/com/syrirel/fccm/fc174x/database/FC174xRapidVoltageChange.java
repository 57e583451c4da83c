/*
 * Stores an enabled flag and two float settings, limit_percentage and hysteresis, under a configId
 * that refers to FC174xDeviceConfigEvents.configId. Rows are written through writeContentValues,
 * used by insertIntoDatabase and updateInDatabase. They are read back through readFromCursor, used
 * by both list readers and by readFromDatabase. Instances also travel in Android parcels and
 * bundles, and as JSON objects that carry every field except configId.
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

public class FC174xRapidVoltageChange extends ManagedObject {
    /**
     * Row key and link to the owning event configuration; update, delete and readFromDatabase
     * match on it, and JSON leaves it out.
     */
    @FieldName("configId")
    @PrimaryKey
    @ReferenceField("FC174xDeviceConfigEvents.configId")
    @LocalOnly
    public String configId;


    /**
     * Stored in SQLite as an integer through ContentValues; reading treats only 1 as true.
     */
    @FieldName("enabled")
    public boolean enabled;


    @FieldName("limit_percentage")
    public float limitPercentage;


    /**
     * Maps to the column and JSON key "hysteresis".
     */
    @FieldName("hysteresis")
    public float hysterisis;


    /**
     * Needed by newObject's reflective creation and by the list readers, which start each row from
     * a blank instance.
     */
    public FC174xRapidVoltageChange () {}

    public FC174xRapidVoltageChange (Parcel in) {
        readFromParcel(in);
    }

    public static FC174xRapidVoltageChange getExtra (Intent intent, String name) {
        Bundle b = intent.getBundleExtra(name);
        return b.getParcelable("data");
    }

    public static ArrayList<FC174xRapidVoltageChange> getListExtra (Intent intent, String name) {
        Bundle b = intent.getBundleExtra(name);
        return b.getParcelableArrayList("list");
    }

    public static final Parcelable.Creator<FC174xRapidVoltageChange> CREATOR = new Parcelable.Creator<FC174xRapidVoltageChange>() {
        @Override
        public FC174xRapidVoltageChange createFromParcel(Parcel in) {
            return new FC174xRapidVoltageChange(in);
        }

        @Override
        public FC174xRapidVoltageChange[] newArray(int size) {
            return new FC174xRapidVoltageChange[size];
        }
    };

    public static FC174xRapidVoltageChange staticReadFromBundle (Bundle b) throws IllegalAccessException {
        return b.getParcelable("data");
    }

    public static List<FC174xRapidVoltageChange> readListFromBundle(Bundle b) throws IllegalAccessException {
        return b.getParcelableArrayList("list");
    }

    @Override
    public void writeContentValues (ContentValues values) throws IllegalAccessException, ManagedObjectTypeException {

        // Column names here must match those in getFieldNames and readFromCursor, which look the
        // same names up.
        values.put("configId", this.configId);

        values.put("enabled", this.enabled);

        values.put("limit_percentage", this.limitPercentage);

        values.put("hysteresis", this.hysterisis);

    }

    /**
     * CONFLICT_REPLACE replaces an existing row on a unique key clash instead of failing the
     * insert.
     */
    @Override
    public void insertIntoDatabase (SQLiteDatabase db) throws Exception {
        ContentValues values = new ContentValues();
        writeContentValues(values);
        db.insertWithOnConflict(getTableName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public void updateInDatabase (SQLiteDatabase db, boolean create, boolean ignoreCacheOnInsert) throws Exception {
        ContentValues values = new ContentValues();
        writeContentValues(values);

        // An update that matches no row falls back to insertIntoDatabase when create is true; with
        // create false nothing is written.
        int rowsUpdated = db.update(getTableName(), values, "configId = ?", new String [] {configId});
        if (rowsUpdated == 0 && create) {
            insertIntoDatabase(db);
        }
    }

    /**
     * where is a raw selection without bound arguments, or null for every row. obj is replaced
     * after each add, so every entry is its own instance; no rows yields an empty list.
     */
    public static List<FC174xRapidVoltageChange> readListFromDatabase (SQLiteDatabase db, String where, boolean oneLevelDeep) throws Exception {
        FC174xRapidVoltageChange obj = new FC174xRapidVoltageChange();
        List<FC174xRapidVoltageChange> result = new ArrayList<FC174xRapidVoltageChange>();
        Cursor cursor = db.query(obj.getTableName(), obj.getFieldNames(false), where, null, null, null, null, null);

        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                obj.readFromCursor(cursor, db, oneLevelDeep);
                result.add(obj);
                obj = new FC174xRapidVoltageChange();
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }

        return result;
    }

    /**
     * The caller's SQL must return columns configId, enabled, limit_percentage and hysteresis,
     * since readFromCursor finds them by name.
     */
    public static List<FC174xRapidVoltageChange> selectListFromDatabase (SQLiteDatabase db, String sql, String [] args, boolean oneLevelDeep) throws Exception {
        FC174xRapidVoltageChange obj = new FC174xRapidVoltageChange();
        List<FC174xRapidVoltageChange> result = new ArrayList<FC174xRapidVoltageChange>();
        obj.getTableName(); // return value unused
        obj.getFieldNames(false); // return value unused

        Cursor cursor = db.rawQuery(sql, args);
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                obj.readFromCursor(cursor, db, oneLevelDeep);
                result.add(obj);
                obj = new FC174xRapidVoltageChange();
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    @Override
    public boolean deleteFromDatabase (SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException {
        // True only when exactly one row was removed; no match gives false.
        int rowsDeleted = db.delete(getTableName(), "configId = ?", new String[]{configId});

        return (rowsDeleted == 1);
    }

    @Override
    public String [] getFieldNames (boolean withKeyField) {
        // Same columns either way, key included; used as the projection in readListFromDatabase
        // and readFromDatabase.
        if (withKeyField) {
            return new String[] {"configId","enabled","limit_percentage","hysteresis"};
        } else {
            return new String[] {"configId","enabled","limit_percentage","hysteresis"};
        }
    }

    @Override
    public void readFromCursor (Cursor cursor) throws ManagedObjectTypeException {

        this.configId = cursor.getString(cursor.getColumnIndex("configId"));

        // A stored 1 gives true and any other integer gives false.
        this.enabled = (1 == cursor.getInt(cursor.getColumnIndex("enabled")));

        this.limitPercentage = cursor.getFloat(cursor.getColumnIndex("limit_percentage"));

        this.hysterisis = cursor.getFloat(cursor.getColumnIndex("hysteresis"));

    }

    @Override
    public void writeJson (JsonWriter jsonWriter) throws IllegalAccessException, IOException,  ManagedObjectTypeException {
        jsonWriter.beginObject();

        // All three settings are always written, so a default object yields enabled false and both
        // numbers zero.
        jsonWriter.name("enabled").value(this.enabled);

        jsonWriter.name("limit_percentage").value(this.limitPercentage);

        jsonWriter.name("hysteresis").value(this.hysterisis);

        jsonWriter.endObject();
    }

    @Override
    public boolean readFromJson (JsonParser jp, boolean startedWithObject) throws ParseException, ManagedObjectTypeException, IOException {
        // Depth counters confine reading to the outer object's fields and step over anything
        // nested. Example with startedWithObject true on
        // {"enabled":true,"limit_percentage":5.0,"extra":[1,2]}: enabled and limit_percentage are
        // set, hysteresis keeps its prior value, the array raises arrayLevel to 1 and back to 0
        // without ending the loop, and the final END_OBJECT brings objectLevel to 0 and stops.
        int objectLevel = 0;
        int arrayLevel = 0;

        if (startedWithObject == true)
            objectLevel = 1;

        JsonToken token;
        boolean first = true;

        while (true) {
            token = jp.nextToken();

            // A leading null means no object; false is returned with no field touched.
            if (first == true && token == JsonToken.VALUE_NULL)
                return false;

            first = false;

            if (token == JsonToken.FIELD_NAME && objectLevel == 1 && arrayLevel == 0) {
                String fieldName = jp.getText();

                if (fieldName.equals("enabled")) {
                    // Each branch moves onto the value token before reading it; getBooleanValue
                    // needs a JSON true or false there.
                    token = jp.nextToken();
                    enabled = jp.getBooleanValue();
                } else if (fieldName.equals("limit_percentage")) {
                    token = jp.nextToken();
                    limitPercentage = jp.getFloatValue();
                } else if (fieldName.equals("hysteresis")) {
                    token = jp.nextToken();
                    hysterisis = jp.getFloatValue();
                }
            } else if (token == JsonToken.START_OBJECT)
                ++objectLevel;
            else if (token == JsonToken.END_OBJECT)
                --objectLevel;
            else if (token == JsonToken.START_ARRAY)
                ++arrayLevel;
            else if (token == JsonToken.END_ARRAY)
                --arrayLevel;

            if ((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) && objectLevel == 0 && arrayLevel == 0)
                break;
        }

        return true;
    }

    /**
     * Reads objects until the array closes, each through readFromJson on a new instance; a
     * START_ARRAY as first token is passed over, and a null in place of the array ends at once
     * with an empty list.
     */
    public static List<FC174xRapidVoltageChange> readArrayFromJson (JsonParser jp) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
        List<FC174xRapidVoltageChange> result = new ArrayList<FC174xRapidVoltageChange>();
        while (true) {
            JsonToken token = jp.nextToken();
            if (token == JsonToken.START_OBJECT) {
                FC174xRapidVoltageChange obj = new FC174xRapidVoltageChange();
                obj.readFromJson(jp, true);
                result.add(obj);
            }

            if (token == JsonToken.VALUE_NULL || token == JsonToken.END_ARRAY)
                break;

        }

        return result;

    }

    @Override
    public FC174xRapidVoltageChange newObject () {
        try {
            // Creates the runtime class reflectively; on failure prints a stack trace and returns
            // null.
            return (FC174xRapidVoltageChange) getClass().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Reads the row the same way as readFromCursor(Cursor), finding each column by name.
     */
    @Override
    public void readFromCursor (Cursor cursor, SQLiteDatabase db, boolean oneLevelDeep) throws Exception {

        this.configId = cursor.getString(cursor.getColumnIndex("configId"));

        this.enabled = (1 == cursor.getInt(cursor.getColumnIndex("enabled")));

        this.limitPercentage = cursor.getFloat(cursor.getColumnIndex("limit_percentage"));

        this.hysterisis = cursor.getFloat(cursor.getColumnIndex("hysteresis"));

    }


    /**
     * Selects by the parent's configId and reads only the first row; returns false when none
     * matches, leaving this object as it was.
     */
    public boolean readFromDatabase (SQLiteDatabase db, FC174xDeviceConfigEvents parent, boolean oneLevelDeep) throws Exception {
        Cursor cursor = db.query(getTableName(), getFieldNames(false), "configId = ?", new String[] {parent.configId}, null, null, null, null);
        try {
            cursor.moveToFirst();
            if (cursor.isAfterLast()) {
                return false;
            }

            readFromCursor(cursor, db, oneLevelDeep);
        } finally {
            cursor.close();
        }
        return true;
    }
}
