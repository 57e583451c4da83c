/*
 * Holds one long value under a configId that refers to FC174xMeasConfig.configId, and moves it
 * between an SQLite table, Android parcels and bundles, and JSON. Every database write builds its
 * row through writeContentValues, which both insertIntoDatabase and updateInDatabase call. Every
 * database read fills an instance through readFromCursor, which readListFromDatabase,
 * selectListFromDatabase and readFromDatabase call once per row. JSON carries only value, so
 * configId has to come from the database or a parcel. readFromParcel reads configId and then
 * value, so whatever writes the parcel must use that order.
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

public class FC174xNominalFrequency extends ManagedObject {
    /**
     * Key of the row and the link to the owning measurement config; updateInDatabase,
     * deleteFromDatabase and readFromDatabase match rows on it, and the JSON methods neither write
     * nor read it.
     */
    @FieldName("configId")
    @PrimaryKey
    @ReferenceField("FC174xMeasConfig.configId")
    @LocalOnly
    public String configId;


    /**
     * Stored as a long in column value; writeJson leaves a zero out, and readFromJson then keeps
     * the default 0, so zero survives a round trip.
     */
    @FieldName("value")
    public long value;


    /**
     * Needed by newObject, which creates instances through reflection, and by the list readers,
     * which start each row from a blank instance.
     */
    public FC174xNominalFrequency () {}

    public FC174xNominalFrequency (Parcel in) {
        readFromParcel(in);
    }

    /**
     * Expects the intent to carry a bundle under name whose parcelable entry "data" holds the
     * object; getListExtra reads a list stored under "list" the same way.
     */
    public static FC174xNominalFrequency getExtra (Intent intent, String name) {
        Bundle b = intent.getBundleExtra(name);
        return b.getParcelable("data");
    }

    public static ArrayList<FC174xNominalFrequency> getListExtra (Intent intent, String name) {
        Bundle b = intent.getBundleExtra(name);
        return b.getParcelableArrayList("list");
    }

    public static final Parcelable.Creator<FC174xNominalFrequency> CREATOR = new Parcelable.Creator<FC174xNominalFrequency>() {
        @Override
        public FC174xNominalFrequency createFromParcel(Parcel in) {
            return new FC174xNominalFrequency(in);
        }

        @Override
        public FC174xNominalFrequency[] newArray(int size) {
            return new FC174xNominalFrequency[size];
        }
    };

    /**
     * Reads must follow the order in which the fields were written to the parcel: configId first,
     * then value.
     */
    @Override
    public void readFromParcel(Parcel in) {
        configId = in.readString();
        value = in.readLong();
    }

    public static FC174xNominalFrequency staticReadFromBundle (Bundle b) throws IllegalAccessException {
        return b.getParcelable("data");
    }

    public static List<FC174xNominalFrequency> readListFromBundle(Bundle b) throws IllegalAccessException {
        return b.getParcelableArrayList("list");
    }

    @Override
    public void writeContentValues (ContentValues values) throws IllegalAccessException, ManagedObjectTypeException {

        values.put("configId", configId);

        values.put("value", value);

    }

    /**
     * With CONFLICT_REPLACE, an insert that clashes with an existing row on a unique key replaces
     * that row instead of failing.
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

        // Updates the row with this configId; when none matched and create is true it falls back
        // to an insert, so with create set the call acts as an upsert.
        int rowsUpdated = db.update(getTableName(), values, "configId = ?", new String [] {configId});
        if (rowsUpdated == 0 && create) {
            insertIntoDatabase(db);
        }
    }

    /**
     * where is passed as a raw SQL selection with no bound arguments. Each row is read into a
     * fresh instance because obj is replaced after it is added; an empty result gives an empty
     * list, since the cursor is then already after the last row.
     */
    public static List<FC174xNominalFrequency> readListFromDatabase (SQLiteDatabase db, String where, boolean oneLevelDeep) throws Exception {
        FC174xNominalFrequency obj = new FC174xNominalFrequency();
        List<FC174xNominalFrequency> result = new ArrayList<FC174xNominalFrequency>();
        Cursor cursor = db.query(obj.getTableName(), obj.getFieldNames(false), where, null, null, null, null, null);

        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                obj.readFromCursor(cursor, db, oneLevelDeep);
                result.add(obj);
                obj = new FC174xNominalFrequency();
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }

        return result;
    }

    /**
     * Runs caller-supplied SQL with its arguments; the result must contain columns named configId
     * and value, because readFromCursor looks them up by name.
     */
    public static List<FC174xNominalFrequency> selectListFromDatabase (SQLiteDatabase db, String sql, String [] args, boolean oneLevelDeep) throws Exception {
        FC174xNominalFrequency obj = new FC174xNominalFrequency();
        List<FC174xNominalFrequency> result = new ArrayList<FC174xNominalFrequency>();
        obj.getTableName(); // return value unused
        obj.getFieldNames(false); // return value unused

        Cursor cursor = db.rawQuery(sql, args);
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                obj.readFromCursor(cursor, db, oneLevelDeep);
                result.add(obj);
                obj = new FC174xNominalFrequency();
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    @Override
    public boolean deleteFromDatabase (SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException {
        // Returns true only when exactly one row was removed; no match gives false.
        int rowsDeleted = db.delete(getTableName(), "configId = ?", new String[]{configId});

        return (rowsDeleted == 1);
    }

    @Override
    public String [] getFieldNames (boolean withKeyField) {
        // Both branches return the same columns, so the key is included whichever flag is passed;
        // readListFromDatabase and readFromDatabase use this as the query projection.
        if (withKeyField) {
            return new String[] {"configId","value"};
        } else {
            return new String[] {"configId","value"};
        }
    }

    @Override
    public void readFromCursor (Cursor cursor) throws ManagedObjectTypeException {

        this.configId = cursor.getString(cursor.getColumnIndex("configId"));

        this.value = cursor.getLong(cursor.getColumnIndex("value"));

    }

    @Override
    public void writeJson (JsonWriter jsonWriter) throws IllegalAccessException, IOException,  ManagedObjectTypeException {
        jsonWriter.beginObject();

        // A zero value is omitted, so a default object is written as {}.
        if (this.value != 0) {
            jsonWriter.name("value").value(this.value);
        }

        jsonWriter.endObject();
    }

    @Override
    public boolean readFromJson (JsonParser jp, boolean startedWithObject) throws ParseException, ManagedObjectTypeException, IOException {
        // objectLevel and arrayLevel track nesting so that only fields of the outermost object are
        // read and anything nested is stepped over; startedWithObject true means the caller
        // already consumed the opening brace. Example with startedWithObject true on
        // {"value":50,"x":{"value":7}}: value at level 1 sets 50, x matches nothing, its
        // START_OBJECT raises the level to 2 so the inner value is skipped, and the two END_OBJECT
        // tokens bring it back to 0 and end the loop.
        int objectLevel = 0;
        int arrayLevel = 0;

        if (startedWithObject == true)
            objectLevel = 1;

        JsonToken token;
        boolean first = true;

        while (true) {
            token = jp.nextToken();

            // A JSON null in place of the object returns false and leaves the fields untouched.
            if (first == true && token == JsonToken.VALUE_NULL)
                return false;

            first = false;

            if (token == JsonToken.FIELD_NAME && objectLevel == 1 && arrayLevel == 0) {
                String fieldName = jp.getText();

                if (fieldName.equals("value")) {
                    // Advances onto the number token so getLongValue reads the field's value
                    // rather than its name.
                    token = jp.nextToken();
                    value = jp.getLongValue();
                }
            } else if (token == JsonToken.START_OBJECT)
                ++objectLevel;
            else if (token == JsonToken.END_OBJECT)
                --objectLevel;
            else if (token == JsonToken.START_ARRAY)
                ++arrayLevel;
            else if (token == JsonToken.END_ARRAY)
                --arrayLevel;

            // The loop ends on the closing token that returns both levels to zero, leaving the
            // parser just past this object.
            if ((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) && objectLevel == 0 && arrayLevel == 0)
                break;
        }

        return true;
    }

    /**
     * Works whether or not the START_ARRAY token was already consumed, since it reacts only to
     * START_OBJECT, END_ARRAY and VALUE_NULL. Each element is parsed by readFromJson through its
     * closing brace, so any END_ARRAY seen here is the array's own; a null in place of the array
     * gives an empty list.
     */
    public static List<FC174xNominalFrequency> readArrayFromJson (JsonParser jp) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
        List<FC174xNominalFrequency> result = new ArrayList<FC174xNominalFrequency>();
        while (true) {
            JsonToken token = jp.nextToken();
            if (token == JsonToken.START_OBJECT) {
                FC174xNominalFrequency obj = new FC174xNominalFrequency();
                obj.readFromJson(jp, true);
                result.add(obj);
            }

            if (token == JsonToken.VALUE_NULL || token == JsonToken.END_ARRAY)
                break;

        }

        return result;

    }

    @Override
    public FC174xNominalFrequency newObject () {
        try {
            // Instantiates the runtime class, so a subclass gets an instance of itself; any
            // failure prints a stack trace and returns null.
            return (FC174xNominalFrequency) getClass().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Reads the row the same way as readFromCursor(Cursor), finding columns by name, so their
     * order in the projection does not matter.
     */
    @Override
    public void readFromCursor (Cursor cursor, SQLiteDatabase db, boolean oneLevelDeep) throws Exception {

        this.configId = cursor.getString(cursor.getColumnIndex("configId"));

        this.value = cursor.getLong(cursor.getColumnIndex("value"));

    }


    /**
     * Loads the row whose configId equals the parent's and reads only the first if several match;
     * returns false and leaves this object unchanged when none exists.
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
}
