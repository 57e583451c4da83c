/*
 * Holds a supported flag and an optional Boolean value for one configuration row keyed by
 * configId, and moves that row between SQLite, JSON and Parcel or Intent-extra forms. Every
 * database write builds its columns in writeContentValues, and every read maps columns by name in
 * readFromCursor, so getFieldNames, writeContentValues and both readFromCursor overloads must list
 * the same three columns. JSON carries only supported and value, so configId has to come from the
 * database side or from the caller. The static bundle readers expect one object under the key
 * "data" and a list under "list".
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

public class FC174xStore3sMainsSignal extends ManagedObject
{
    /**
     * Primary key, and the only column used in the WHERE clauses of update, delete and
     * readFromDatabase. writeJson never emits it, and readFromJson never sets it.
     */
    @PrimaryKey
    @ReferenceField("FC174xSessionConfig.configId")
    @LocalOnly
    @FieldName("configId")
    public String configId;

    @FieldName("supported")
    public boolean supported;

    /**
     * Boxed so that "no value" (null) can be told apart from false. writeJson skips it when null,
     * while the primitive supported defaults to false and is always written.
     */
    @FieldName("value")
    public Boolean value;


    public FC174xStore3sMainsSignal() {}

    /**
     * Delegates to the inherited readFromParcel. CREATOR uses it to rebuild instances from a
     * Parcel.
     */
    public FC174xStore3sMainsSignal(Parcel in) { readFromParcel(in); }

    public static final Parcelable.Creator<FC174xStore3sMainsSignal> CREATOR = new Parcelable.Creator<FC174xStore3sMainsSignal>()
    {
        public FC174xStore3sMainsSignal createFromParcel(Parcel in) { return new FC174xStore3sMainsSignal(in); }
        public FC174xStore3sMainsSignal[] newArray(int size) { return new FC174xStore3sMainsSignal[size]; }
    };

    /**
     * Unwraps the Bundle stored under key and returns its "data" entry. If the Intent has no such
     * extra, bundle is null and the call throws NullPointerException.
     */
    public static FC174xStore3sMainsSignal getExtra(Intent data, String key)
    {
        Bundle bundle = data.getBundleExtra(key);
        return (FC174xStore3sMainsSignal) bundle.getParcelable("data");
    }

    /**
     * List counterpart of getExtra, reading the "list" entry of the same nested Bundle.
     */
    public static ArrayList<FC174xStore3sMainsSignal> getListExtra(Intent data, String key)
    {
        Bundle bundle = data.getBundleExtra(key);
        return bundle.getParcelableArrayList("list");
    }

    public static FC174xStore3sMainsSignal staticReadFromBundle(Bundle bundle)
        throws IllegalAccessException
    {
        return bundle.getParcelable("data");
    }

    public static List<FC174xStore3sMainsSignal> readListFromBundle(Bundle bundle)
        throws IllegalAccessException
    {
        return bundle.getParcelableArrayList("list");
    }

    /**
     * The single field-to-column mapping for inserts and updates. A null value is put as SQL NULL,
     * and the booleans are stored by SQLite as 1 or 0, which readFromCursor compares against 1.
     */
    public void writeContentValues(ContentValues values)
        throws IllegalAccessException, ManagedObjectTypeException
    {
        values.put("configId", configId);
        values.put("supported", supported);
        values.put("value", value);
    }

    public void insertIntoDatabase(SQLiteDatabase db)
        throws Exception
    {
        ContentValues values = new ContentValues();
        writeContentValues(values);

        // With CONFLICT_REPLACE, a row that clashes on a unique key is removed and this row is
        // written in its place, so inserting an existing configId overwrites that row instead of
        // failing.
        db.insertWithOnConflict(getTableName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void updateInDatabase(SQLiteDatabase db, boolean insertIfMissing, boolean updateReferences)
        throws Exception
    {
        ContentValues values = new ContentValues();
        writeContentValues(values);

        // Matches on configId only. With insertIfMissing, zero affected rows fall through to an
        // insert. For example, an unseen configId updates 0 rows, then inserts 1.
        int numRowsAffected = db.update(getTableName(), values, "configId = ?", new String[] { configId });
        if ((numRowsAffected == 0) && (insertIfMissing)) {
            insertIntoDatabase(db);
        }
    }

    /**
     * whereClause is passed without selection arguments, so it must be complete SQL with any
     * literals inlined. A null clause selects every row.
     */
    public static List<FC174xStore3sMainsSignal> readListFromDatabase(SQLiteDatabase db, String whereClause, boolean readReferences)
        throws Exception
    {
        FC174xStore3sMainsSignal mo = new FC174xStore3sMainsSignal();
        List<FC174xStore3sMainsSignal> list = new ArrayList();

        Cursor c = db.query(mo.getTableName(), mo.getFieldNames(false), whereClause, null, null, null, null, null);
        try {
            for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext())
            {
                mo.readFromCursor(c, db, readReferences);
                list.add(mo);

                // A new instance is made per row because the list keeps the reference. Reusing mo
                // would leave every list entry pointing at one object holding the last row.
                mo = new FC174xStore3sMainsSignal();
            }
        } finally {
            c.close();
        }
        return list;
    }

    public static List<FC174xStore3sMainsSignal> selectListFromDatabase(SQLiteDatabase db, String sql, String[] selectionArgs, boolean readReferences)
            throws Exception
    {
        FC174xStore3sMainsSignal mo = new FC174xStore3sMainsSignal();
        List<FC174xStore3sMainsSignal> list = new ArrayList();

        mo.getTableName();
        mo.getFieldNames(false);
        // The query must return columns named configId, supported and value, because
        // readFromCursor looks each one up by name.
        Cursor c = db.rawQuery(sql, selectionArgs);
        try {
            for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext())
            {
                mo.readFromCursor(c, db, readReferences);
                list.add(mo);

                mo = new FC174xStore3sMainsSignal();
            }
        } finally {
            c.close();
        }
        return list;
    }

    public boolean deleteFromDatabase(SQLiteDatabase db)
        throws IllegalAccessException, ManagedObjectTypeException
    {
        int deletions = db.delete(getTableName(), "configId = ?", new String[] { configId });
        // True only when exactly one row went. Both zero (no such configId) and several deleted
        // rows give false.
        return deletions == 1;
    }

    public String[] getFieldNames(boolean readReferences)
    {
        String[] fieldNames = { "configId", "supported", "value" };
        return fieldNames;
    }

    /**
     * A stored 1 becomes true and any other integer false. A stored 0 in value therefore reads
     * back as Boolean.FALSE rather than null.
     */
    public void readFromCursor(Cursor c)
        throws ManagedObjectTypeException
    {
        configId = c.getString(c.getColumnIndex("configId"));
        supported = c.getInt(c.getColumnIndex("supported")) == 1;
        value = c.getInt(c.getColumnIndex("value")) == 1;
    }

    /**
     * Example: supported true with value null writes {"supported":true}. No configId key is
     * produced.
     */
    public void writeJson(JsonWriter writer)
        throws IllegalAccessException, IOException, ManagedObjectTypeException
    {
        writer.beginObject();

        writer.name("supported");
        writer.value(supported);

        if (value != null) {
            writer.name("value");
            writer.value(value.booleanValue());
        }
        writer.endObject();
    }

    /**
     * Walks tokens until this object closes, taking only fields that sit directly in it. count is
     * object depth and nest is array depth. tupleRead means the caller has already consumed the
     * opening START_OBJECT, so the walk starts at depth 1. It returns false if the first token is
     * JSON null, leaving the fields untouched.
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
            // Fields inside nested objects (count 2 or more) or inside arrays (nest above 0) are
            // ignored. Unknown keys are skipped because their values only move the depth counters.
            if ((t == JsonToken.FIELD_NAME) && (count == 1) && (nest == 0))
            {
                String fieldname = jsp.getText();

                if (fieldname.equals("supported"))
                {
                    // Steps onto the value token. Jackson's getBooleanValue then reads it as true
                    // or false.
                    t = jsp.nextToken();
                    supported = jsp.getBooleanValue();
                }

                else if (fieldname.equals("value"))
                {
                    t = jsp.nextToken();
                    value = Boolean.valueOf(jsp.getBooleanValue());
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

            // Trace with tupleRead true over FIELD_NAME "supported", VALUE_TRUE, END_OBJECT: the
            // field is read at count 1, then END_OBJECT drops count to 0 and the method returns
            // true.
            if (((t == JsonToken.END_OBJECT) || (t == JsonToken.END_ARRAY)) && (count == 0) && (nest == 0)) {
                return true;
            }
            start = false;
        }
    }

    /**
     * Expects the parser before or on a START_ARRAY of objects. Each START_OBJECT is consumed
     * here, which is why readFromJson is called with tupleRead true. The loop stops at the closing
     * END_ARRAY, and a JSON null in place of the array yields an empty list.
     */
    public static List<FC174xStore3sMainsSignal> readArrayFromJson(JsonParser jsp)
        throws ManagedObjectTypeException, JsonParseException, IOException, ParseException
    {
        List<FC174xStore3sMainsSignal> list = new ArrayList();

        JsonToken t = null;
        do
        {
            t = jsp.nextToken();
            if (t == JsonToken.START_OBJECT)
            {
                FC174xStore3sMainsSignal mo = new FC174xStore3sMainsSignal();
                mo.readFromJson(jsp, true);
                list.add(mo);
            }
        } while ((t != JsonToken.VALUE_NULL) && (t != JsonToken.END_ARRAY));
        return list;
    }

    /**
     * Uses getClass(), so a subclass instance produces a new instance of that subclass. On any
     * reflection failure it prints the stack trace and returns null.
     */
    public FC174xStore3sMainsSignal newObject()
    {
        try
        {
            return (FC174xStore3sMainsSignal)getClass().newInstance();
        }
        catch (Exception e)
        {
            e.printStackTrace(); }
        return null;
    }

    /**
     * Fills the fields with the same by-name column mapping as the one-argument readFromCursor.
     */
    public void readFromCursor(Cursor c, SQLiteDatabase db, boolean readReferences)
            throws Exception
    {
        configId = c.getString(c.getColumnIndex("configId"));
        supported = c.getInt(c.getColumnIndex("supported")) == 1;
        value = c.getInt(c.getColumnIndex("value")) == 1;
    }

    /**
     * Looks up the row for the given session config's configId, not this object's, and copies the
     * first match into this object. Returns false when no row matches. The finally block closes
     * the cursor on every path.
     */
    public boolean readFromDatabase(SQLiteDatabase db, FC174xSessionConfig mo, boolean readReferences)
            throws Exception
    {
        Cursor c = db.query(getTableName(), getFieldNames(false), "configId = ?", new String[] { mo.configId }, null, null, null, null);
        try {
            // On an empty result moveToFirst leaves the cursor after the last row, which the next
            // check detects.
            c.moveToFirst();
            if (c.isAfterLast())
                return false;
            readFromCursor(c, db, readReferences);
            return true;
        } finally {
            c.close();
        }
    }
}
