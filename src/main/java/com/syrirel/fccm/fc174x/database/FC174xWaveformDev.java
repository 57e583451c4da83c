/*
 * Keeps a record of a key string, an enabled flag and a percentage limit, and moves it between
 * SQLite rows, JSON objects and Android Bundle parcels. Database writes go through
 * writeContentValues and reads go through readFromCursor, so both must agree with the three column
 * names in getFieldNames. Update, delete and lookup match rows by configId alone, and
 * readFromDatabase takes that key from a FC174xDeviceConfigEvents parent. JSON carries only the
 * flag and the limit, so a parsed object has no key until the caller sets one.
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

public class FC174xWaveformDev extends ManagedObject {
    /**
     * Written to the database but never to JSON; it is the only column used to find this object's
     * row.
     */
    @PrimaryKey
    @LocalOnly
    @ReferenceField("FC174xDeviceConfigEvents.configId")
    @FieldName("configId")
    public String configId;

    @FieldName("enabled")
    public boolean enabled;

    @FieldName("limit_percentage")
    public float limitPercentage;

    public FC174xWaveformDev() {
        super();
    }

    public FC174xWaveformDev(final Parcel in) {
        readFromParcel(in);
    }

    /**
     * Expects a Bundle extra under name that holds the object at key "data"; if the Intent has no
     * such extra, getBundleExtra returns null and this throws NullPointerException.
     */
    public static FC174xWaveformDev getExtra(final Intent intent, final String name) {
        return intent.getBundleExtra(name).<FC174xWaveformDev>getParcelable("data");
    }

    public static ArrayList<FC174xWaveformDev> getListExtra(final Intent intent, final String name){
        return intent.getBundleExtra(name).<FC174xWaveformDev>getParcelableArrayList("list");
    }

    public static FC174xWaveformDev staticReadFromBundle(final Bundle bundle) throws IllegalAccessException {
        return bundle.<FC174xWaveformDev>getParcelable("data");
    }

    public static List<FC174xWaveformDev> readListFromBundle(final Bundle bundle) throws IllegalAccessException {
        return bundle.<FC174xWaveformDev>getParcelableArrayList("list");
    }

    @Override
    public void writeContentValues(final ContentValues values) throws IllegalAccessException, ManagedObjectTypeException {
        values.put("configId", configId);
        values.put("enabled", enabled);
        values.put("limit_percentage", limitPercentage);
    }

    @Override
    public void insertIntoDatabase(final SQLiteDatabase database) throws Exception {
        final ContentValues values = new ContentValues();
        writeContentValues(values);
        // CONFLICT_REPLACE makes an insert with an existing configId replace that row rather than
        // fail.
        database.insertWithOnConflict(getTableName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public void updateInDatabase(final SQLiteDatabase database, final boolean insertIfMissing, final boolean deleteLocalFields) throws Exception {
        final ContentValues values = new ContentValues();
        writeContentValues(values);
        // Only the row whose configId matches is changed; when none does, insertIfMissing decides
        // whether a new row is added or nothing happens.
        final int count = database.update(getTableName(), values, "configId = ?", new String[] { configId });
        if (count == 0 && insertIfMissing) {
            insertIntoDatabase(database);
        }
    }

    /**
     * whereClause has no bound arguments, so any values must be written into it; a null clause
     * selects every row.
     */
    public static List<FC174xWaveformDev> readListFromDatabase(final SQLiteDatabase database, final String whereClause , final boolean follow) throws Exception {
        FC174xWaveformDev temp = new FC174xWaveformDev();
        final List<FC174xWaveformDev> list = new ArrayList<FC174xWaveformDev>();
        final Cursor cursor = database.query(temp.getTableName(), temp.getFieldNames(false), whereClause, null, null, null, null, null);
        try {
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                temp.readFromCursor(cursor, database, follow);
                list.add(temp);
                // A new instance after each add keeps every list entry a separate object instead
                // of one that later rows overwrite.
                temp = new FC174xWaveformDev();
            }
        }
        finally {
            cursor.close();
        }
        return list;
    }

    public static List<FC174xWaveformDev> selectListFromDatabase(final SQLiteDatabase database, final String sql, final String[] args, final boolean follow) throws Exception {
        FC174xWaveformDev temp = new FC174xWaveformDev();
        final List<FC174xWaveformDev> list = new ArrayList<FC174xWaveformDev>();
        temp.getTableName();
        temp.getFieldNames(false);
        final Cursor cursor = database.rawQuery(sql, args);
        try {
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                temp.readFromCursor(cursor, database, follow);
                list.add(temp);
                temp = new FC174xWaveformDev();
            }
        }
        finally {
            cursor.close();
        }
        return list;
    }

    @Override
    public boolean deleteFromDatabase(final SQLiteDatabase database) throws IllegalAccessException, ManagedObjectTypeException {
        final int count = database.delete(getTableName(), "configId = ?", new String[] { configId });
        // True only when exactly one row was removed; no matching row gives false.
        return count == 1;
    }

    @Override
    public String[] getFieldNames(final boolean allowLocal) {
        return new String[] {
                "configId",
                "enabled",
                "limit_percentage"
        };
    }

    @Override
    public void readFromCursor(final Cursor cursor) throws ManagedObjectTypeException {
        configId = cursor.getString(cursor.getColumnIndex("configId"));
        // Read back as an integer where only 1 means true; 0 or any other number gives false.
        enabled = cursor.getInt(cursor.getColumnIndex("enabled")) == 1;
        limitPercentage = cursor.getFloat(cursor.getColumnIndex("limit_percentage"));
    }

    /**
     * Omits enabled when false and limit_percentage when 0, and never writes configId. For
     * example, enabled=false with limit 12.5 writes {"limit_percentage":12.5}; a new object
     * reading that back ends with the same values, since false and 0 are its defaults.
     */
    @Override
    public void writeJson(final JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        writer.beginObject();
        if(enabled){
            writer.name("enabled");
            writer.value(enabled);
        }
        if(limitPercentage != 0){
            writer.name("limit_percentage");
            writer.value(limitPercentage);
        }
        writer.endObject();
    }

    /**
     * start=true means the caller already consumed the opening brace, so depth starts at 1; with
     * start=false the first START_OBJECT raises it to 1. Only names at depth 1 outside arrays are
     * matched. Trace with start=true on "enabled":true}: FIELD_NAME advances to the value and
     * stores it, then END_OBJECT drops depth to 0 and the loop ends, returning true.
     */
    @Override
    public boolean readFromJson(final JsonParser parser, final boolean start) throws ParseException, ManagedObjectTypeException, IOException {
        int braceCounter = start ? 1 : 0;
        int bracketCounter = 0;
        boolean startObject = true;
        while (true) {
            final JsonToken token = parser.nextToken();
            // A null in place of the object returns false and leaves all fields unchanged.
            if (startObject && token == JsonToken.VALUE_NULL) {
                return false;
            }
            // Unknown names are passed over; a nested object or array value is tracked by the
            // counters below, so its inner fields are not taken for this object's.
            if (token == JsonToken.FIELD_NAME && braceCounter == 1 && bracketCounter == 0) {
                final String name = parser.getText();
                if (name.equals("enabled")) {
                    parser.nextToken();
                    enabled = parser.getBooleanValue();
                }
                else if (name.equals("limit_percentage")) {
                    parser.nextToken();
                    limitPercentage = parser.getFloatValue();
                }
            }
            else if (token == JsonToken.START_OBJECT) {
                ++braceCounter;
            }
            else if (token == JsonToken.END_OBJECT) {
                --braceCounter;
            }
            else if (token == JsonToken.START_ARRAY) {
                ++bracketCounter;
            }
            else if (token == JsonToken.END_ARRAY) {
                --bracketCounter;
            }
            if ((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) && braceCounter == 0 && bracketCounter == 0) {
                break;
            }
            startObject = false;
        }
        return true;
    }

    /**
     * The opening [ is passed over; each { starts a new object that readFromJson fills with
     * start=true, consuming through its closing brace. The loop ends at ] or at any null token,
     * whether it stands for the whole array or for an element.
     */
    public static List<FC174xWaveformDev> readArrayFromJson(final JsonParser parser) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
        FC174xWaveformDev obj = null;
        final List<FC174xWaveformDev> list = new ArrayList<FC174xWaveformDev>();
        while (true) {
            final JsonToken token = parser.nextToken();
            if (token == JsonToken.START_OBJECT) {
                obj = new FC174xWaveformDev();
                obj.readFromJson(parser, true);
                list.add(obj);
            }
            if (token == JsonToken.VALUE_NULL || token == JsonToken.END_ARRAY) {
                break;
            }
        }
        return list;
    }

    /**
     * Creates an instance through the no-argument constructor by reflection; on failure it prints
     * the stack trace and returns null.
     */
    @Override
    public FC174xWaveformDev newObject() {
        try {
            return getClass().newInstance();
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void readFromCursor(final Cursor cursor, final SQLiteDatabase database, final boolean follow) throws Exception {
        configId = cursor.getString(cursor.getColumnIndex("configId"));
        enabled = cursor.getInt(cursor.getColumnIndex("enabled")) == 1;
        limitPercentage = cursor.getFloat(cursor.getColumnIndex("limit_percentage"));
    }

    /**
     * Fills this object from the row keyed by the parent's configId; returns false with fields
     * unchanged when no row matches, and uses only the first row if several do.
     */
    public boolean readFromDatabase(final SQLiteDatabase database, final FC174xDeviceConfigEvents parent, final boolean follow) throws Exception {
        final Cursor cursor = database.query(getTableName(), getFieldNames(false), "configId = ?", new String[] { parent.configId }, null, null, null, null);
        try {
            cursor.moveToFirst();
            if (cursor.isAfterLast()) {
                return false;
            }
            readFromCursor(cursor, database, follow);
        }
        finally {
            cursor.close();
        }
        return true;
    }

    public static final Parcelable.Creator<FC174xWaveformDev> CREATOR = (Parcelable.Creator<FC174xWaveformDev>)new Parcelable.Creator<FC174xWaveformDev>() {
        @Override
        public FC174xWaveformDev createFromParcel(final Parcel in) {
            return new FC174xWaveformDev(in);
        }

        @Override
        public FC174xWaveformDev[] newArray(final int size) {
            return new FC174xWaveformDev[size];
        }
    };
}
