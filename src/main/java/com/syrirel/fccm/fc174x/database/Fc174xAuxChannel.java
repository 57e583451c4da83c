/*
 * Keeps a record of a key string and one float value, and moves it between SQLite rows, JSON
 * objects and Android Bundle parcels. writeContentValues and readFromCursor both use the two
 * column names listed in getFieldNames, so adding a column means changing all three together.
 * configId alone identifies the row for update, delete and lookup, and readFromDatabase takes it
 * from a FC174xAuxProbe parent. The key never goes into JSON, so the caller must set it on objects
 * parsed from JSON before any database call.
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

public class Fc174xAuxChannel extends ManagedObject {
    /**
     * Local-only key linked to the parent's configId; it is stored in the table but left out of
     * JSON output.
     */
    @PrimaryKey
    @LocalOnly
    @ReferenceField("FC174xAuxProbe.configId")
    @FieldName("configId")
    public String configId;

    @FieldName("value")
    public float value;

    public Fc174xAuxChannel() {
        super();
    }

    public Fc174xAuxChannel(final Parcel in) {
        readFromParcel(in);
    }

    public static Fc174xAuxChannel getExtra(final Intent intent, final String name) {
        return intent.getBundleExtra(name).<Fc174xAuxChannel>getParcelable("data");
    }

    /**
     * Reads the list from key "list" of the Bundle extra under name, the same way the
     * single-object getter above reads "data"; a missing extra makes this throw
     * NullPointerException.
     */
    public static ArrayList<Fc174xAuxChannel> getListExtra(final Intent intent, final String name){
        return intent.getBundleExtra(name).<Fc174xAuxChannel>getParcelableArrayList("list");
    }

    /**
     * Takes a Bundle already taken out of the Intent and reads the "data" key directly.
     */
    public static Fc174xAuxChannel staticReadFromBundle(final Bundle bundle) throws IllegalAccessException {
        return bundle.<Fc174xAuxChannel>getParcelable("data");
    }

    public static List<Fc174xAuxChannel> readListFromBundle(final Bundle bundle) throws IllegalAccessException {
        return bundle.<Fc174xAuxChannel>getParcelableArrayList("list");
    }

    @Override
    public void writeContentValues(final ContentValues values) throws IllegalAccessException, ManagedObjectTypeException {
        values.put("configId", configId);
        values.put("value", value);
    }

    @Override
    public void insertIntoDatabase(final SQLiteDatabase database) throws Exception {
        final ContentValues values = new ContentValues();
        writeContentValues(values);
        // With CONFLICT_REPLACE, inserting a configId that already exists overwrites the old row,
        // so this acts as an insert-or-replace.
        database.insertWithOnConflict(getTableName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public void updateInDatabase(final SQLiteDatabase database, final boolean insertIfMissing, final boolean deleteLocalFields) throws Exception {
        final ContentValues values = new ContentValues();
        writeContentValues(values);
        // Matches by key only; a zero count with insertIfMissing false leaves the table unchanged.
        final int count = database.update(getTableName(), values, "configId = ?", new String[] { configId });
        if (count == 0 && insertIfMissing) {
            insertIntoDatabase(database);
        }
    }

    /**
     * Returns an empty list when nothing matches; whereClause is used with no arguments bound.
     */
    public static List<Fc174xAuxChannel> readListFromDatabase(final SQLiteDatabase database, final String whereClause , final boolean follow) throws Exception {
        Fc174xAuxChannel temp = new Fc174xAuxChannel();
        final List<Fc174xAuxChannel> list = new ArrayList<Fc174xAuxChannel>();
        final Cursor cursor = database.query(temp.getTableName(), temp.getFieldNames(false), whereClause, null, null, null, null, null);
        try {
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                temp.readFromCursor(cursor, database, follow);
                list.add(temp);
                // Replacing temp after each add stops the next row from overwriting earlier list
                // entries.
                temp = new Fc174xAuxChannel();
            }
        }
        finally {
            cursor.close();
        }
        return list;
    }

    /**
     * The SQL must return columns named configId and value, because readFromCursor looks them up
     * by name.
     */
    public static List<Fc174xAuxChannel> selectListFromDatabase(final SQLiteDatabase database, final String sql, final String[] args, final boolean follow) throws Exception {
        Fc174xAuxChannel temp = new Fc174xAuxChannel();
        final List<Fc174xAuxChannel> list = new ArrayList<Fc174xAuxChannel>();
        temp.getTableName();
        temp.getFieldNames(false);
        final Cursor cursor = database.rawQuery(sql, args);
        try {
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                temp.readFromCursor(cursor, database, follow);
                list.add(temp);
                temp = new Fc174xAuxChannel();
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
        // Exactly one deleted row gives true; zero rows gives false.
        return count == 1;
    }

    /**
     * Lists both columns whatever allowLocal is, so queries built from it always include the key.
     */
    @Override
    public String[] getFieldNames(final boolean allowLocal) {
        return new String[] {
                "configId",
                "value"
        };
    }

    @Override
    public void readFromCursor(final Cursor cursor) throws ManagedObjectTypeException {
        configId = cursor.getString(cursor.getColumnIndex("configId"));
        value = cursor.getFloat(cursor.getColumnIndex("value"));
    }

    /**
     * Always writes value, even when it is 0, and never writes configId; for example, value 3.5
     * writes {"value":3.5}.
     */
    @Override
    public void writeJson(final JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        writer.beginObject();
        writer.name("value");
        writer.value(value);
        writer.endObject();
    }

    /**
     * Tracks object depth and array depth so that only "value" at the top level of this object is
     * stored, while nested objects and arrays are stepped over. With start=false, the stream
     * {"value":2,"x":{"value":9}} stores 2: the first { sets depth 1, the inner { raises it to 2
     * so its "value" is ignored, and the last } returns depth to 0 and ends the loop.
     */
    @Override
    public boolean readFromJson(final JsonParser parser, final boolean start) throws ParseException, ManagedObjectTypeException, IOException {
        int braceCounter = start ? 1 : 0;
        int bracketCounter = 0;
        boolean startObject = true;
        while (true) {
            final JsonToken token = parser.nextToken();
            // Returns false without touching value when the first token read is null.
            if (startObject && token == JsonToken.VALUE_NULL) {
                return false;
            }
            if (token == JsonToken.FIELD_NAME && braceCounter == 1 && bracketCounter == 0) {
                final String name = parser.getText();
                if (name.equals("value")) {
                    parser.nextToken();
                    value = parser.getFloatValue();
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
     * Skips the opening [ and reads one object per top-level {, stopping at ] or a null token; an
     * empty array [] yields an empty list.
     */
    public static List<Fc174xAuxChannel> readArrayFromJson(final JsonParser parser) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
        Fc174xAuxChannel obj = null;
        final List<Fc174xAuxChannel> list = new ArrayList<Fc174xAuxChannel>();
        while (true) {
            final JsonToken token = parser.nextToken();
            if (token == JsonToken.START_OBJECT) {
                obj = new Fc174xAuxChannel();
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
     * Calls the no-argument constructor by reflection, returning null after printing the stack
     * trace if that fails.
     */
    @Override
    public Fc174xAuxChannel newObject() {
        try {
            return getClass().newInstance();
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same column mapping as the single-argument overload; follow loads nothing more here.
     */
    @Override
    public void readFromCursor(final Cursor cursor, final SQLiteDatabase database, final boolean follow) throws Exception {
        configId = cursor.getString(cursor.getColumnIndex("configId"));
        value = cursor.getFloat(cursor.getColumnIndex("value"));
    }

    /**
     * Returns true after loading the first row whose configId equals the parent's, or false when
     * there is none.
     */
    public boolean readFromDatabase(final SQLiteDatabase database, final FC174xAuxProbe parent, final boolean follow) throws Exception {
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

    /**
     * Used by Bundle's parcelable getters to rebuild instances through the Parcel constructor.
     */
    public static final Parcelable.Creator<Fc174xAuxChannel> CREATOR = (Parcelable.Creator<Fc174xAuxChannel>)new Parcelable.Creator<Fc174xAuxChannel>() {
        @Override
        public Fc174xAuxChannel createFromParcel(final Parcel in) {
            return new Fc174xAuxChannel(in);
        }

        @Override
        public Fc174xAuxChannel[] newArray(final int size) {
            return new Fc174xAuxChannel[size];
        }
    };
}
