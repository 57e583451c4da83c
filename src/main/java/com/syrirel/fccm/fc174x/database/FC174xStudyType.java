/*
 * Holds a list of option strings and a selected string value for one measurement-configuration row
 * keyed by configId, and converts it between SQLite, JSON and Parcel or Intent-extra forms. The
 * options list has no column type of its own: StringUtil packs it into one text column on write
 * and unpacks it on read. Inserts and updates share writeContentValues, and every query path fills
 * objects through readFromCursor by column name. JSON holds only options and value, with options
 * parsed by the private readStringListFromJson helper. The static bundle readers use the keys
 * "data" and "list".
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
import com.dorvalia.util.StringUtil;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class FC174xStudyType extends ManagedObject
{
    /**
     * Primary key and the only column in the update, delete and readFromDatabase WHERE clauses. It
     * never appears in the JSON this class writes or reads.
     */
    @PrimaryKey
    @ReferenceField("FC174xMeasConfig.configId")
    @LocalOnly
    @FieldName("configId")
    public String configId;

    /**
     * Stored in a single column through StringUtil's list helpers. In JSON, a null list and an
     * empty list are both omitted.
     */
    @FieldName("options")
    public List<String> options;

    @FieldName("value")
    public String value;


    public FC174xStudyType() {}

    public FC174xStudyType(Parcel in)
    {
        readFromParcel(in);
    }

    public static final Parcelable.Creator<FC174xStudyType> CREATOR = new Parcelable.Creator<FC174xStudyType>()
    {
        public FC174xStudyType createFromParcel(Parcel in) {
            return new FC174xStudyType(in);
        }

        public FC174xStudyType[] newArray(int size) {
            return new FC174xStudyType[size];
        }
    };

    /**
     * Reads the "data" entry of the Bundle stored under key. A missing extra leaves bundle null
     * and throws NullPointerException.
     */
    public static FC174xStudyType getExtra(Intent data, String key)
    {
        Bundle bundle = data.getBundleExtra(key);
        return (FC174xStudyType) bundle.getParcelable("data");
    }

    public static ArrayList<FC174xStudyType> getListExtra(Intent data, String key)
    {
        Bundle bundle = data.getBundleExtra(key);
        return bundle.getParcelableArrayList("list");
    }

    public static FC174xStudyType staticReadFromBundle(Bundle bundle)
            throws IllegalAccessException
    {
        return bundle.getParcelable("data");
    }

    public static List<FC174xStudyType> readListFromBundle(Bundle bundle)
            throws IllegalAccessException
    {
        return bundle.getParcelableArrayList("list");
    }

    /**
     * Only place the fields become columns. A null options list is handed to
     * StringUtil.listToSQLString as is, and readFromCursor reverses the packing with
     * SQLStringToList.
     */
    public void writeContentValues(ContentValues values)
            throws IllegalAccessException, ManagedObjectTypeException
    {
        values.put("configId", configId);
        values.put("options", StringUtil.listToSQLString(options));
        values.put("value", value);
    }

    public void insertIntoDatabase(SQLiteDatabase db)
            throws Exception
    {
        ContentValues values = new ContentValues();
        writeContentValues(values);

        // CONFLICT_REPLACE swaps out any row clashing on a unique key, so re-inserting an existing
        // configId overwrites it.
        db.insertWithOnConflict(getTableName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void updateInDatabase(SQLiteDatabase db, boolean insertIfMissing, boolean updateReferences)
            throws Exception
    {
        ContentValues values = new ContentValues();
        writeContentValues(values);

        // Updates by configId only. When nothing matched and insertIfMissing is set, the row is
        // inserted instead, giving upsert behaviour.
        int numRowsAffected = db.update(getTableName(), values, "configId = ?", new String[] { configId });
        if ((numRowsAffected == 0) && (insertIfMissing))
            insertIntoDatabase(db);
    }

    /**
     * whereClause has no argument array, so values must be written into the SQL itself. null
     * returns the whole table.
     */
    public static List<FC174xStudyType> readListFromDatabase(SQLiteDatabase db, String whereClause, boolean readReferences)
            throws Exception
    {
        FC174xStudyType mo = new FC174xStudyType();
        List<FC174xStudyType> list = new ArrayList();

        Cursor c = db.query(mo.getTableName(), mo.getFieldNames(false), whereClause, null, null, null, null, null);
        try {
            for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext())
            {
                mo.readFromCursor(c, db, readReferences);
                list.add(mo);

                // Each row needs its own object because the list holds references, not copies of
                // the fields.
                mo = new FC174xStudyType();
            }
        } finally {
            c.close();
        }
        return list;
    }

    public static List<FC174xStudyType> selectListFromDatabase(SQLiteDatabase db, String sql, String[] selectionArgs, boolean readReferences)
            throws Exception
    {
        FC174xStudyType mo = new FC174xStudyType();
        List<FC174xStudyType> list = new ArrayList();

        mo.getTableName();
        mo.getFieldNames(false);
        // The query must return columns named configId, options and value, because readFromCursor
        // looks them up by name.
        Cursor c = db.rawQuery(sql, selectionArgs);
        try {
            for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext())
            {
                mo.readFromCursor(c, db, readReferences);
                list.add(mo);

                mo = new FC174xStudyType();
            }
        } finally {
            c.close();
        }
        return list;
    }

    public boolean deleteFromDatabase(SQLiteDatabase db)
            throws IllegalAccessException, ManagedObjectTypeException
    {
        // Returns true only for exactly one deleted row, so a missing configId yields false.
        int deletions = db.delete(getTableName(), "configId = ?", new String[] { configId });
        return deletions == 1;
    }

    /**
     * readReferences does not alter the result. The array fixes which columns queries request.
     */
    public String[] getFieldNames(boolean readReferences)
    {
        String[] fieldNames = { "configId", "options", "value" };
        return fieldNames;
    }

    public void readFromCursor(Cursor c)
            throws ManagedObjectTypeException
    {
        configId = c.getString(c.getColumnIndex("configId"));
        String optionsColumn = c.getString(c.getColumnIndex("options"));
        // A NULL column gives a null list rather than an empty one, matching the null check in
        // writeJson.
        options = (optionsColumn != null) ? StringUtil.SQLStringToList(optionsColumn) : null;

        value = c.getString(c.getColumnIndex("value"));
    }

    public void writeJson(JsonWriter writer)
            throws IllegalAccessException, IOException, ManagedObjectTypeException
    {
        writer.beginObject();

        // Example: options ["a","b"] with value "a" writes {"options":["a","b"],"value":"a"}. An
        // empty list is skipped, so reading that JSON into a new object leaves options null.
        if ((options != null) && (!options.isEmpty()))
        {
            writer.name("options");
            writer.beginArray();
            for (String s : options) {
                writer.value(s);
            }
            writer.endArray();
        }

        if (value != null) {
            writer.name("value");
            writer.value(value);
        }
        writer.endObject();
    }

    /**
     * Token walk over one object: count tracks object depth and nest tracks array depth, and
     * fields are taken only at count 1 and nest 0. tupleRead true means the START_OBJECT has
     * already been consumed. A leading JSON null returns false with nothing changed. Otherwise the
     * walk returns true once a closing token brings both counters to 0.
     */
    public boolean readFromJson(JsonParser jsp, boolean tupleRead)
            throws ParseException, ManagedObjectTypeException, IOException
    {
        int count = tupleRead ? 1 : 0;
        int nest = 0;
        boolean start = true;

        for (;;)
        {
            JsonToken t = jsp.nextToken();

            if ((start) && (t == JsonToken.VALUE_NULL)) {
                return false;
            }
            if ((t == JsonToken.FIELD_NAME) && (count == 1) && (nest == 0))
            {
                String fieldname = jsp.getText();

                if (fieldname.equals("options"))
                {
                    // Moves onto the value. For an array the helper consumes through END_ARRAY, so
                    // this loop never sees those array tokens and nest stays 0.
                    t = jsp.nextToken();
                    // Only an array replaces options. A null or scalar here leaves the current
                    // list untouched.
                    if (t == JsonToken.START_ARRAY)
                        readStringListFromJson(jsp);
                }

                else if (fieldname.equals("value"))
                {
                    t = jsp.nextToken();
                    // JSON null clears value. Any other scalar is kept as its text, so 5 becomes
                    // "5" and true becomes "true".
                    value = (t == JsonToken.VALUE_NULL) ? null : jsp.getText();
                }
            }
            else if (t == JsonToken.START_OBJECT) {
                count++;
            } else if (t == JsonToken.END_OBJECT) {
                count--;
            } else if (t == JsonToken.START_ARRAY) {
                nest++;
            } else if (t == JsonToken.END_ARRAY) {
                nest--;
            }

            // Trace with tupleRead true over FIELD_NAME "value", VALUE_STRING "x", END_OBJECT:
            // value becomes "x", count falls from 1 to 0 and the method returns true.
            if (((t == JsonToken.END_OBJECT) || (t == JsonToken.END_ARRAY)) && (count == 0) && (nest == 0)) {
                return true;
            }
            start = false;
        }
    }

    /**
     * The opening START_ARRAY is skipped. Each START_OBJECT is consumed here before
     * readFromJson(jsp, true) reads that element, and END_ARRAY or a top-level null ends the list.
     */
    public static List<FC174xStudyType> readArrayFromJson(JsonParser jsp)
            throws ManagedObjectTypeException, JsonParseException, IOException, ParseException
    {
        List<FC174xStudyType> list = new ArrayList();

        JsonToken t = null;
        do
        {
            t = jsp.nextToken();
            if (t == JsonToken.START_OBJECT)
            {
                FC174xStudyType mo = new FC174xStudyType();
                mo.readFromJson(jsp, true);
                list.add(mo);
            }
        } while ((t != JsonToken.VALUE_NULL) && (t != JsonToken.END_ARRAY));
        return list;
    }

    /**
     * Reflective construction through getClass() keeps the runtime subclass. Failures are printed
     * and turn into a null result.
     */
    public FC174xStudyType newObject()
    {
        try {
            return (FC174xStudyType)getClass().newInstance();
        } catch (Exception e) {
            e.printStackTrace(); }
        return null;
    }

    /**
     * Same by-name column mapping as the single-argument overload, including the null check on the
     * packed options column.
     */
    public void readFromCursor(Cursor c, SQLiteDatabase db, boolean readReferences)
            throws Exception
    {
        configId = c.getString(c.getColumnIndex("configId"));
        String optionsColumn = c.getString(c.getColumnIndex("options"));
        options = (optionsColumn != null) ? StringUtil.SQLStringToList(optionsColumn) : null;

        value = c.getString(c.getColumnIndex("value"));
    }

    /**
     * Keys the lookup on the given measurement config's configId and fills this object from the
     * first matching row. Returns false when none exists, and the cursor is closed either way.
     */
    public boolean readFromDatabase(SQLiteDatabase db, FC174xMeasConfig mo, boolean readReferences)
            throws Exception
    {
        Cursor c = db.query(getTableName(), getFieldNames(false), "configId = ?", new String[] { mo.configId }, null, null, null, null);
        try {
            c.moveToFirst();
            if (c.isAfterLast())
                return false;
            readFromCursor(c, db, readReferences);
            return true;
        } finally {
            c.close();
        }
    }

    /**
     * Must be called with the parser on START_ARRAY. It replaces options with a fresh list and
     * appends only VALUE_STRING elements, so ["a",1,"b"] gives [a, b]. It stops at END_ARRAY or
     * when the parser returns null at end of input.
     */
    private void readStringListFromJson(JsonParser jsp) throws IOException
    {
        options = new ArrayList();

        JsonToken t = null;
        do
        {
            t = jsp.nextToken();
            if (t == JsonToken.VALUE_STRING)
            {
                String s = jsp.getText();
                options.add(s);
            }
        } while ((t != null) && (t != JsonToken.END_ARRAY));
    }
}
