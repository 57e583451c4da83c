/*
 * Maps one record, a configId key plus a list of strings, between an SQLite table, JSON, Android
 * parcels and bundles, and ContentValues. Writes go through writeContentValues, which flattens the
 * list into one comma-joined column with listToSQLString. Reads come back through the
 * readFromCursor overloads, which the list and single-row queries call once per cursor row. JSON
 * carries only the list: writeJson emits it, and readFromJson walks the tokens and hands the
 * list's array to readStringListFromJson. Table name and parcel reading come from the
 * ManagedObject base.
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
import com.dorvalia.util.StringUtil;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Fc174xInputRange extends ManagedObject{

    public Fc174xInputRange() {
        super();
    }

    /**
     * Fills the new object through the inherited readFromParcel; CREATOR uses this to rebuild
     * instances from a parcel.
     */
    public Fc174xInputRange(Parcel in) {
        super();
        readFromParcel(in);
    }

    /**
     * The intent must carry a bundle under key, with the object stored under "data" inside it; if
     * that bundle is absent, getBundleExtra returns null and this call throws
     * NullPointerException.
     */
    public static Fc174xInputRange getExtra(Intent i, String key) {
        Bundle bundle = i.getBundleExtra(key);
        return (Fc174xInputRange)bundle.getParcelable("data");
    }

    /**
     * Same bundle layout as getExtra, except that the list sits under "list".
     */
    public static ArrayList<Fc174xInputRange> getListExtra(Intent i, String key) {
        Bundle bundle = i.getBundleExtra(key);
        return bundle.getParcelableArrayList("list");
    }

    public static Fc174xInputRange staticReadFromBundle(Bundle args) throws IllegalAccessException {
        return args.getParcelable("data");
    }

    public static List<Fc174xInputRange> readListFromBundle(Bundle args) throws IllegalAccessException {
        return args.getParcelableArrayList("list");
    }

    public static final Parcelable.Creator<Fc174xInputRange> CREATOR =
            new Parcelable.Creator<Fc174xInputRange>() {
                public Fc174xInputRange createFromParcel(Parcel in) {
                    return new Fc174xInputRange(in);
                }

                public Fc174xInputRange[] newArray(int size) {
                    return new Fc174xInputRange[size];
                }
            };

    /**
     * configId is always put, but the list only when non-null, so an update with a null list
     * leaves the stored column as it was. Example: ["2","10"] is written as "2,10".
     */
    public void writeContentValues(ContentValues values) throws IllegalAccessException, ManagedObjectTypeException {
        values.put("configId", this.configId);
        if (value != null)
            values.put("value", listToSQLString(value));
    }

    public void insertIntoDatabase(SQLiteDatabase db) throws Exception {
        ContentValues values = new ContentValues();
        writeContentValues(values);
        // With CONFLICT_REPLACE, a row that clashes on a unique key is deleted and the new row
        // inserted, so columns absent from values get their defaults rather than the old values.
        db.insertWithOnConflict(getTableName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void updateInDatabase(SQLiteDatabase db, boolean insertIfMissing, boolean sendToServer) throws Exception {
        ContentValues values = new ContentValues();
        writeContentValues(values);
        int rowCount = db.update(getTableName(), values, "configId = ?", new String[] {
                this.configId
        });
        // Falls back to an insert only when no row matched and the caller asked for it; otherwise
        // a missing row stays absent.
        if (rowCount == 0 && insertIfMissing)
            insertIntoDatabase(db);
    }

    /**
     * Key for every update, delete and lookup in this class; readFromDatabase matches it against
     * an FC174xAmpProbes configId, and writeJson never emits it.
     */
    @PrimaryKey
    @LocalOnly
    @FieldName("configId")
    @ReferenceField("FC174xAmpProbes.configId")
    public String configId;

    /**
     * Held in memory as a list but stored as a single comma-joined text column.
     */
    @FieldName("value")
    public List<String> value;

    public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException {
        int rowCount = db.delete(getTableName(), "configId = ?", new String[] {
                this.configId
        });
        // True only when exactly one row was removed; zero or several removed rows both give
        // false.
        return (rowCount == 1);
    }

    public static List<Fc174xInputRange> readListFromDatabase(SQLiteDatabase db, String whereClause, boolean includeReferenceData) throws Exception {
        // This first instance supplies the table name and columns, then doubles as the object for
        // the first row.
        Fc174xInputRange link = new Fc174xInputRange();
        List<Fc174xInputRange> list = new ArrayList<>();
        // whereClause is used verbatim with no selection arguments; null selects every row.
        Cursor cursor = db.query(link.getTableName(), link.getFieldNames(false), whereClause, null, null, null, null, null);
        try {
            // On an empty result the cursor is already after the last row, so the loop is skipped
            // and an empty list is returned.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                link.readFromCursor(cursor, db, includeReferenceData);
                list.add(link);
                // A fresh instance per row keeps the list entries distinct; reusing link would
                // fill the list with one object holding the last row.
                link = new Fc174xInputRange();
                cursor.moveToNext();
            }
        } finally {
            // Closed in finally so a failing readFromCursor does not leak the cursor.
            cursor.close();
        }
        return list;
    }

    public static List<Fc174xInputRange> selectListFromDatabase(SQLiteDatabase db, String selectClause, String[] selectionArgs, boolean includeReferenceData) throws Exception {
        Fc174xInputRange link = new Fc174xInputRange();
        List<Fc174xInputRange> list = new ArrayList<>();
        // The select must return columns named configId and value, because readFromCursor looks
        // them up by name.
        Cursor cursor = db.rawQuery(selectClause, selectionArgs);
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                link.readFromCursor(cursor, db, includeReferenceData);
                list.add(link);
                link = new Fc174xInputRange();
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * local does not change the result; both columns, the local-only key included, are always
     * listed.
     */
    public String[] getFieldNames(boolean local) {
        return new String[] {
                "configId",
                "value"
        };
    }

    /**
     * Example: "a,b" becomes [a, b], and "a,b," gives the same because split drops trailing empty
     * items; "" gives one empty item. The list is fixed-size, and a null column leaves value
     * unchanged.
     */
    public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException {
        this.configId = cursor.getString(cursor.getColumnIndex("configId"));
        String temp_value = cursor.getString(cursor.getColumnIndex("value"));
        if (temp_value != null) {
            this.value = Arrays.asList(temp_value.split(","));
        }
    }

    public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        writer.beginObject();
        // A null or empty list is left out, so the object serialises as {}.
        if (this.value != null && !this.value.isEmpty()) {
            writer.name("value");
            writer.beginArray();
            for (String v : value) {
                writer.value(v);
            }
            writer.endArray();
        }
        writer.endObject();
    }

    /**
     * started means the caller already consumed this object's START_OBJECT. Returns false when the
     * first token is a JSON null, with no field touched; otherwise reads through the matching
     * END_OBJECT and returns true.
     */
    public boolean readFromJson(JsonParser parser, boolean started) throws ParseException, ManagedObjectTypeException, IOException {
        JsonToken token;
        // Field names are only read at the top level of this object, outside of any nested array.
        int depth = started ? 1 : 0;
        int arrayDepth = 0;
        boolean first = true;
        do {
            token = parser.nextToken();
            if (first && token == JsonToken.VALUE_NULL) {
                return false;
            }
            // Only the value key is recognised; other keys fall through, and the counters below
            // track their nested objects and arrays so that inner names are ignored.
            if (token == JsonToken.FIELD_NAME && depth == 1 && arrayDepth == 0) {
                String text = parser.getText();
                switch (text) {
                    case "value":
                        token = parser.nextToken();
                        if (token == JsonToken.START_ARRAY)
                            this.readStringListFromJson(parser);
                        break;
                }
            }
            else {
                if (token == JsonToken.START_OBJECT) {
                    depth++;
                }
                else if (token == JsonToken.END_OBJECT) {
                    depth--;
                }
                else if (token == JsonToken.START_ARRAY) {
                    arrayDepth++;
                }
                else if (token == JsonToken.END_ARRAY) {
                    arrayDepth--;
                }
            }
            // Example, with started true: for "x":{"y":1}} depth goes 1, 2, back to 1 and then 0
            // at the last END_OBJECT, which ends the loop.
            if (token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) {
                if (depth == 0 && arrayDepth == 0)
                    break;
            }
            first = false;
        } while (true);
        return true;
    }

    /**
     * Each START_OBJECT goes to readFromJson with started true, which consumes up to that object's
     * END_OBJECT. The loop stops at the closing END_ARRAY or at a JSON null, so null yields an
     * empty list; a leading START_ARRAY is just skipped.
     */
    public static List<Fc174xInputRange> readArrayFromJson(JsonParser parser) throws ManagedObjectTypeException, IOException, ParseException {
        List<Fc174xInputRange> list = new ArrayList<>();
        JsonToken token;
        do {
            token = parser.nextToken();
            if (token == JsonToken.START_OBJECT) {
                Fc174xInputRange object = new Fc174xInputRange();
                object.readFromJson(parser, true);
                list.add(object);
            }
        } while (token != JsonToken.VALUE_NULL && token != JsonToken.END_ARRAY);

        return list;
    }

    public Fc174xInputRange newObject() {
        try {
            // Needs a public no-argument constructor; on any failure it prints the stack trace and
            // returns null.
            return getClass().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;

        }
    }

    /**
     * Unlike the one-argument overload, an empty column is skipped as well, and parsing goes
     * through StringUtil.SQLStringToList.
     */
    public void readFromCursor(android.database.Cursor cursor, SQLiteDatabase db, boolean includeReferenceData) throws Exception {
        this.configId = cursor.getString(cursor.getColumnIndex("configId"));
        String temp_value = cursor.getString(cursor.getColumnIndex("value"));
        if (temp_value != null && !temp_value.isEmpty()) {
            this.value = StringUtil.SQLStringToList(temp_value);
        }
    }

    /**
     * Expects the parser just past a START_ARRAY. Replaces value with a new list, keeping strings
     * and JSON nulls in order and skipping other scalars. Example: ["a",null,1] gives [a, null].
     */
    private void readStringListFromJson(JsonParser parser) throws ManagedObjectTypeException, IOException, ParseException {
        this.value = new ArrayList<>();
        JsonToken token;
        do {
            token = parser.nextToken();
            if (token == JsonToken.VALUE_STRING) {
                String text = parser.getText();
                this.value.add(text);
            }
            if (token == JsonToken.VALUE_NULL)
                this.value.add(null);

        } while (token != JsonToken.END_ARRAY);
    }

    /**
     * Loads the row whose configId equals the given probe's. Returns false, with this object
     * unchanged, when there is none; otherwise reads only the first row.
     */
    public boolean readFromDatabase(SQLiteDatabase db, FC174xAmpProbes link, boolean includeReferenceData) throws Exception {
        Cursor cursor = db.query(getTableName(), getFieldNames(false), "configId = ?", new String[] {
                link.configId
        }, null, null, null, null);
        try {
            cursor.moveToFirst();
            if (cursor.isAfterLast()) {
                return false;
            }
            readFromCursor(cursor, db, includeReferenceData);
        } finally {
            cursor.close();
        }
        return true;
    }

    /**
     * Joins with commas and no trailing separator; a null or empty list gives "", and a null
     * element is appended as the text null. Example: ["1","5"] gives "1,5".
     */
    public static String listToSQLString(List<String> stringList) {
        StringBuffer result = new StringBuffer();
        if (stringList != null) {
            for (int i = 0; i < stringList.size(); i++) {
                result.append(stringList.get(i));
                if (i < stringList.size() - 1) {
                    result.append(",");
                }
            }
        }
        return result.toString();
    }
}
