/*
 * Holds one float value under a configId that refers to FC174xMeasConfig.configId, and moves it
 * between an SQLite table, Android parcels and bundles, and JSON. insertIntoDatabase builds its
 * row through writeContentValues, and readFromDatabase fills the object through readFromCursor
 * from the first row matching a parent config. JSON carries only value, written even when it is
 * zero, so configId has to come from the database or a parcel.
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

public class FC174xNominalVoltage extends ManagedObject {
    /**
     * Row key and link to the owning measurement config; readFromDatabase matches on it through
     * the parent, and the JSON methods neither write nor read it.
     */
    @FieldName("configId")
    @PrimaryKey
    @ReferenceField("FC174xMeasConfig.configId")
    @LocalOnly
    public String configId;


    /**
     * Stored through ContentValues as a float and read back with getFloat.
     */
    @FieldName("value")
    public float value;


    public FC174xNominalVoltage () {}

    public FC174xNominalVoltage (Parcel in) {
        readFromParcel(in);
    }

    public static FC174xNominalVoltage getExtra (Intent intent, String name) {
        Bundle b = intent.getBundleExtra(name);
        return b.getParcelable("data");
    }

    public static ArrayList<FC174xNominalVoltage> getListExtra (Intent intent, String name) {
        Bundle b = intent.getBundleExtra(name);
        return b.getParcelableArrayList("list");
    }

    /**
     * Lets Android rebuild instances from a parcel, as getExtra, getListExtra and the bundle
     * readers need when they unpack "data" or "list".
     */
    public static final Parcelable.Creator<FC174xNominalVoltage> CREATOR = new Parcelable.Creator<FC174xNominalVoltage>() {
        @Override
        public FC174xNominalVoltage createFromParcel(Parcel in) {
            return new FC174xNominalVoltage(in);
        }

        @Override
        public FC174xNominalVoltage[] newArray(int size) {
            return new FC174xNominalVoltage[size];
        }
    };

    public static FC174xNominalVoltage staticReadFromBundle (Bundle b) throws IllegalAccessException {
        return b.getParcelable("data");
    }

    public static List<FC174xNominalVoltage> readListFromBundle(Bundle b) throws IllegalAccessException {
        return b.getParcelableArrayList("list");
    }

    @Override
    public String [] getFieldNames (boolean withKeyField) {
        if (withKeyField) {
            return new String[] {"configId","value"};
        } else {
            return new String[] {"configId","value"};
        }
    }

    @Override
    public void writeContentValues (ContentValues values) throws IllegalAccessException, ManagedObjectTypeException {

        values.put("configId", this.configId);

        values.put("value", this.value);

    }

    @Override
    public void readFromCursor (Cursor cursor) throws ManagedObjectTypeException {

        this.configId = cursor.getString(cursor.getColumnIndex("configId"));

        this.value = cursor.getFloat(cursor.getColumnIndex("value"));

    }

    @Override
    public void writeJson (JsonWriter jsonWriter) throws IllegalAccessException, IOException,  ManagedObjectTypeException {
        jsonWriter.beginObject();

        // Always written, including 0, so every object written here carries the value key.
        jsonWriter.name("value").value(this.value);

        jsonWriter.endObject();
    }

    @Override
    public boolean readFromJson (JsonParser jp, boolean startedWithObject) throws ParseException, ManagedObjectTypeException, IOException {
        // Counts object and array depth so value is read only at the outer level and nested
        // content is skipped; startedWithObject true means the opening brace was already consumed.
        // A leading null returns false with fields unchanged. Example with startedWithObject false
        // on {"value":230.0}: START_OBJECT raises objectLevel to 1, value is read as 230.0, and
        // END_OBJECT drops it to 0 and ends the loop.
        int objectLevel = 0;
        int arrayLevel = 0;

        if (startedWithObject == true)
            objectLevel = 1;

        JsonToken token;
        boolean first = true;

        while (true) {
            token = jp.nextToken();

            if (first == true && token == JsonToken.VALUE_NULL)
                return false;

            first = false;

            if (token == JsonToken.FIELD_NAME && objectLevel == 1 && arrayLevel == 0) {
                String fieldName = jp.getText();

                if (fieldName.equals("value")) {
                    // Moves from the field name onto its number token before reading it.
                    token = jp.nextToken();
                    value = jp.getFloatValue();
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
     * Parses each element object into a new instance through readFromJson and stops at the array's
     * end; a null in place of the array gives an empty list.
     */
    public static List<FC174xNominalVoltage> readArrayFromJson (JsonParser jp) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
        List<FC174xNominalVoltage> result = new ArrayList<FC174xNominalVoltage>();
        while (true) {
            JsonToken token = jp.nextToken();
            if (token == JsonToken.START_OBJECT) {
                FC174xNominalVoltage obj = new FC174xNominalVoltage();
                obj.readFromJson(jp, true);
                result.add(obj);
            }

            if (token == JsonToken.VALUE_NULL || token == JsonToken.END_ARRAY)
                break;

        }

        return result;

    }

    @Override
    public FC174xNominalVoltage newObject () {
        try {
            // Creates the runtime class reflectively; a failure prints a stack trace and returns
            // null.
            return (FC174xNominalVoltage) getClass().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    @Override
    public void readFromCursor (Cursor cursor, SQLiteDatabase db, boolean oneLevelDeep) throws Exception {

        this.configId = cursor.getString(cursor.getColumnIndex("configId"));

        this.value = cursor.getFloat(cursor.getColumnIndex("value"));

    }


    /**
     * Looks up by the parent's configId and reads only the first matching row; returns false,
     * leaving fields as they were, when there is none.
     */
    public boolean readFromDatabase (SQLiteDatabase db, FC174xMeasConfig parent, boolean oneLevelDeep) throws Exception {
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
    /**
     * CONFLICT_REPLACE lets a second insert for the same key replace the earlier row instead of
     * failing.
     */
    @Override
    public void insertIntoDatabase (SQLiteDatabase db) throws Exception {
        ContentValues values = new ContentValues();
        writeContentValues(values);
        db.insertWithOnConflict(getTableName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
