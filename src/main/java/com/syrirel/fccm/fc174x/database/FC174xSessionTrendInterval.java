/*
 * Holds one long value per configId and moves it between Intent extras, SQLite rows and JSON.
 * Database writes go through writeContentValues and reads go through readFromCursor by column
 * name. The list readers build one fresh instance per cursor row. The JSON writer emits only a
 * nonzero value, while the JSON reader also accepts configId. writeToParcel and readFromParcel are
 * not defined in this class, so the Parcel constructor and CREATOR use the inherited ones.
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

public class FC174xSessionTrendInterval extends ManagedObject {

    @FieldName("configId")
    @PrimaryKey
    @ReferenceField("FC174xSessionConfig.configId")
    @LocalOnly
    public String configId;

    @FieldName("value")
    public long value;

    public FC174xSessionTrendInterval() {
    }

    public FC174xSessionTrendInterval(Parcel in) {
        // Uses the inherited readFromParcel, since this class does not override it.
        readFromParcel(in);
    }

    public FC174xSessionTrendInterval(Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException {
        readFromCursor(cursor);
    }

    public static FC174xSessionTrendInterval getExtra(Intent intent, String name) {
        // Expects a Bundle extra under name, holding the object under the key data.
        Bundle bundle = intent.getBundleExtra(name);
        return (FC174xSessionTrendInterval)bundle.getParcelable("data");
    }

    public static ArrayList<FC174xSessionTrendInterval> getListExtra(Intent intent, String name) {
        Bundle bundle = intent.getBundleExtra(name);
        // List counterpart of getExtra, stored under the key list.
        return bundle.getParcelableArrayList("list");
    }

    /**
     * Android calls this to rebuild instances from a Parcel; it routes through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<FC174xSessionTrendInterval> CREATOR = new Parcelable.Creator<FC174xSessionTrendInterval>() {
        @Override
        public FC174xSessionTrendInterval createFromParcel(Parcel in) {
            return new FC174xSessionTrendInterval(in);
        }

        @Override
        public FC174xSessionTrendInterval[] newArray(int size) {
            return new FC174xSessionTrendInterval[size];
        }
    };

    public static FC174xSessionTrendInterval staticReadFromBundle(Bundle bundle) throws IllegalAccessException {
        return bundle.getParcelable("data");
    }

    public static List<FC174xSessionTrendInterval> readListFromBundle(Bundle bundle) throws IllegalAccessException {
        return bundle.getParcelableArrayList("list");
    }

    @Override
    public void writeContentValues(ContentValues values) throws IllegalAccessException, ManagedObjectTypeException {
        values.put("configId", configId);
        // Column names here must match getFieldNames and readFromCursor.
        values.put("value", value);
    }

    @Override
    public void insertIntoDatabase(SQLiteDatabase database) throws Exception {
        final ContentValues values = new ContentValues();
        writeContentValues(values);
        // Replaces any row that clashes on a unique key instead of failing.
        database.insertWithOnConflict(getTableName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public void updateInDatabase(SQLiteDatabase database, boolean insertIfUpdateFails, boolean insertReferences) throws Exception {
        final ContentValues values = new ContentValues();
        writeContentValues(values);
        // When no row has this configId and insertIfUpdateFails is true, the row is inserted
        // instead.
        int rowUpdateCount = database.update(getTableName(), values, "configId = ?", new String[]{configId});
        if (rowUpdateCount == 0 && insertIfUpdateFails) {
            insertIntoDatabase(database);
        }
    }



    public static List<FC174xSessionTrendInterval> readListFromDatabase(SQLiteDatabase database, String where, boolean readReferences) throws Exception {
        FC174xSessionTrendInterval object = new FC174xSessionTrendInterval();
        String[] fields = object.getFieldNames(false);
        List<FC174xSessionTrendInterval> objects = new ArrayList<>();
        // where is raw SQL with no bound arguments; null returns every row.
        final Cursor cursor = database.query(object.getTableName(), fields, where, null, null, null, null, null);
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                object.readFromCursor(cursor, database, readReferences);
                objects.add(object);
                // A fresh instance is made per row because the list holds a reference to each
                // added object.
                object = new FC174xSessionTrendInterval();
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        return objects;

    }

    public static List<FC174xSessionTrendInterval> selectListFromDatabase(SQLiteDatabase database, String sql, String[] values, boolean readReferences) throws Exception {
        FC174xSessionTrendInterval object = new FC174xSessionTrendInterval();
        String tableName = object.getTableName();
        String[] fields = object.getFieldNames(false);
        List<FC174xSessionTrendInterval> objects = new ArrayList<>();
        // Result columns must be named configId and value for readFromCursor to find them.
        final Cursor cursor = database.rawQuery(sql, values);
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                object.readFromCursor(cursor, database, readReferences);
                objects.add(object);
                object = new FC174xSessionTrendInterval();
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        return objects;
    }

    @Override
    public boolean deleteFromDatabase(SQLiteDatabase database) throws IllegalAccessException, ManagedObjectTypeException {
        int count = database.delete(getTableName(), "configId = ?", new String[]{configId});
        // True only when exactly one row was deleted.
        return count == 1;
    }

    @Override
    public String[] getFieldNames(boolean includeVirtualFields) {
        // includeVirtualFields is ignored; the same two columns are always returned.
        return new String[]{
                "configId",
                "value",
        };
    }

    @Override
    public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException {
        configId = cursor.getString(cursor.getColumnIndex("configId"));
        // Read with getLong so the full 64-bit range is kept.
        value = cursor.getLong(cursor.getColumnIndex("value"));
    }


    @Override
    public void writeJson(android.util.JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        writer.beginObject();
        // A value of 0 is omitted and configId is never written, so a default object serialises as
        // {}.
        if(value != 0L){
            writer.name("value");
            writer.value(value);
        }
        writer.endObject();
    }

    @Override
    public boolean readFromJson(JsonParser jp, boolean startOnToken) throws ParseException, ManagedObjectTypeException, IOException {
        // Field names are honoured only at object depth 1 outside any array; all other tokens
        // adjust the depth counters, so nested objects and arrays are skipped whole. With
        // startOnToken false, the first START_OBJECT takes nesting from 0 to 1. Its matching
        // END_OBJECT brings nesting back to 0 and ends the loop with true.
        boolean first = true;

        // when the opening token has already been consumed, we start inside the object
        int nesting = startOnToken ? 1 : 0;
        int arrayNesting = 0;

        while (true) {
            JsonToken token = jp.nextToken();
            // a null value in place of the object means there is nothing to read
            if (first && token == JsonToken.VALUE_NULL) {
                return false;
            }

            if (token == JsonToken.FIELD_NAME && nesting == 1 && arrayNesting == 0) {
                String fieldName = jp.getText();
                 if (fieldName.equals("value")) {
                    token = jp.nextToken();
                    // getLongValue needs a numeric token that fits in a long.
                    value = jp.getLongValue();
                } else if(fieldName.equals("configId")){
                    token = jp.nextToken();
                    // Unlike writeJson, this reader accepts configId, taken as the text of the
                    // token after the field name.
                    configId = jp.getText();
                 }
            } else {
                if (token == JsonToken.START_OBJECT) nesting++;
                else if (token == JsonToken.END_OBJECT) nesting--;
                else if (token == JsonToken.START_ARRAY) arrayNesting++;
                else if (token == JsonToken.END_ARRAY) arrayNesting--;
            }

            if ((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) && nesting == 0 && arrayNesting == 0) {
                return true;
            }

            first = false;
        }
    }

    public static List<FC174xSessionTrendInterval> readArrayFromJson(JsonParser jp) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
        List<FC174xSessionTrendInterval> result = new ArrayList<FC174xSessionTrendInterval>();
        JsonToken token = null;
        while (true) {
            // Stops at the array's end or at a null; each object start is read fully by
            // readFromJson before the next token is fetched.
            token = jp.nextToken();
            if (token == JsonToken.START_OBJECT) {
                FC174xSessionTrendInterval object = new FC174xSessionTrendInterval();
                object.readFromJson(jp, true);
                result.add(object);
            }
            if (token == JsonToken.VALUE_NULL || token == JsonToken.END_ARRAY) break;
        }
        return result;
    }

    @Override
    public FC174xSessionTrendInterval newObject() {
        try {
            // Returns null, after printing the stack trace, if reflective construction fails.
            return getClass().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void readFromCursor(Cursor cursor, SQLiteDatabase database, boolean readReferences) throws Exception {
        // Same reads as readFromCursor(Cursor); database and readReferences are not used.
        configId = cursor.getString(cursor.getColumnIndex("configId"));
        value = cursor.getLong(cursor.getColumnIndex("value"));
    }

    public boolean readFromDatabase(SQLiteDatabase database, FC174xSessionConfig object, boolean readReferences) throws Exception {
        boolean success = false;
        String[] fields = getFieldNames(false);
        // Matches the given config's configId and reads only the first row; returns false with the
        // fields untouched when nothing matches.
        final Cursor cursor = database.query(getTableName(), fields, "configId = ?", new String[]{object.configId}, null, null, null, null);
        try {
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                readFromCursor(cursor, database, readReferences);
                success = true;
            }
        } finally {
            cursor.close();
        }
        return success;
    }


}
