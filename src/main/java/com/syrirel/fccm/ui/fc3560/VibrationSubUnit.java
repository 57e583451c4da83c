/*
 * Holds one unit record of three strings (unitId, parentId, name) and converts it between several
 * forms: SQLite rows (cursor reads, ContentValues writes, and insert, update and delete keyed on
 * unitId), Android Parcels and Bundles carried in Intents, a length-prefixed binary stream, and
 * JSON written with JsonWriter and read with a Jackson parser. It also fills in preset records: a
 * default whose three values are chosen by a feature toggle, and temperature units whose names
 * come from string resources. Every reader and writer handles the fields in the same order,
 * unitId, parentId and then name. Changing that order or adding a field means changing each paired
 * reader and writer together.
 */
package com.syrirel.fccm.ui.fc3560;

import android.content.ContentValues;
import android.content.Context;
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
import com.syrirel.deviceApp.R;
import com.syrirel.util.FeatureToggleManager;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Instances are plain mutable holders with public fields, so any caller can overwrite a value
 * between a read and a later write.
 */
public class VibrationSubUnit extends ManagedObject {

    // Database fields
    @PrimaryKey
    @FieldName(value = "unitId")
    public String unitId;

    /**
     * Stored and serialized beside unitId. No method here uses it as a lookup key.
     */
    @FieldName(value = "parentId")
    public String parentId;

    /**
     * A display label. In the temperature presets it comes from a localized string resource, so
     * its text depends on the device locale.
     */
    @FieldName(value = "name")
    public String name;

    /**
     * These three constants are used only by the toggle-enabled branch of getDefaultVibrationUnit.
     */
    private static final String DEFAULT_UNIT_NAME = "in/s";
    private static final String DEFAULT_UNIT_ID = "e90987f0-6090-4918-9ee2-ec8cff0bad5d";
    private static final String DEFAULT_PARENT_ID = "79974570-6109-4d3c-8adc-527b1bfb62c2";

    /**
     * Needed by the list readers and readArrayFromJson, which build empty instances to fill. It is
     * also needed by newObject, whose reflective newInstance call requires a public no-argument
     * constructor.
     */
    public VibrationSubUnit()
    {

    }

    /**
     * Reads whatever row the cursor is on at the moment, with related reading off. The caller must
     * position the cursor first.
     */
    public VibrationSubUnit(Cursor c, SQLiteDatabase db) throws Exception
    {
        this.readFromCursor(c, db, false);
    }

    /**
     * Returns null when no row has the given unitId. If several rows match, only the first is
     * read.
     */
    public static VibrationSubUnit getFromDatabase(SQLiteDatabase db, String unitId) throws Exception {
        VibrationSubUnit result = null;
        String tableName = getTableName(VibrationSubUnit.class);
        Cursor c = db.query(tableName, null, "unitId = ?", new String[] { unitId }, null, null, null);
        try {
            // On an empty result moveToFirst leaves the cursor after the last row, so the
            // isAfterLast check skips construction and null is returned.
            c.moveToFirst();
            if (!c.isAfterLast()) {
                result = new VibrationSubUnit(c, db);
            }
        } finally {
            // The finally block closes the cursor even when building the object throws.
            if (c != null) {
                c.close();
            }
        }

        return result;
    }

    /**
     * Based on the release configuration, set the default vibration sub unit.
     */
    public void getDefaultVibrationUnit(Context context) {
        // Overwrites all three fields of this instance instead of returning a new object. Any
        // values set earlier are lost whichever branch runs.
        FeatureToggleManager featureManager = FeatureToggleManager.getInstance(context);
        if (featureManager.isNocturneRelease3Enabled()) {
            this.name = DEFAULT_UNIT_NAME;
            this.parentId = DEFAULT_PARENT_ID;
            this.unitId = DEFAULT_UNIT_ID;
        } else {
            this.name = "g";
            this.parentId = "11dd783b-45e3-47f8-a6af-fad596d7039a";
            this.unitId = "4c2f2813-02e7-4a19-a483-0ad08c7d5b22";
        }
    }

    /**
     * Also mutates this instance in place. Only the name depends on the context, because it is
     * looked up as a string resource.
     */
    public void setDefaultTemperatureUnit(Context context) {
        this.name = context.getString(R.string.degrees_c);
        this.parentId = "C7001AAA-BC55-11E2-9678-15B654818C3B";
        this.unitId = "C7001ABE-BC55-11E2-9678-15B654818C3B";
    }


    /**
     * Creates a subunit for temperature sensor
     *
     * @param context Context
     * @param unitId  UnitId of the desired temperature units
     * @return VibrationSubUnit
     */
    public static VibrationSubUnit createTemperatureSubUnit(Context context, String unitId) {
        // Builds a new object. Only the two listed unitIds set fields, and any other id returns an
        // instance whose fields are all null. A null unitId throws NullPointerException, because a
        // Java string switch calls hashCode on its operand.
        VibrationSubUnit subUnit = new VibrationSubUnit();
        switch (unitId) {
            case "C7001ABE-BC55-11E2-9678-15B654818C3B":
                subUnit.unitId = "C7001ABE-BC55-11E2-9678-15B654818C3B";
                subUnit.name = context.getString(R.string.degrees_c);
                break;
            case "C7001AE6-BC55-11E2-9678-15B654818C3B":
                subUnit.unitId = "C7001AE6-BC55-11E2-9678-15B654818C3B";
                subUnit.name = context.getString(R.string.degrees_f);
                break;
        }

        return subUnit;
    }

    /**
     * Used by CREATOR. It reads the three strings in the same order writeToParcel wrote them.
     */
    public VibrationSubUnit(Parcel in)
    {
        this.readFromParcel(in);
    }

    // Method to package an instance of this object
    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        // Parcels carry no field names, so this write order must match readFromParcel exactly.
        // Null strings are written as null and read back as null.
        out.writeString(this.unitId);
        out.writeString(this.parentId);
        out.writeString(this.name);
    }

    /**
     * Expects the Intent extra under key to be a Bundle that holds the object under "data". If
     * that Bundle is absent, getBundleExtra returns null and the next call throws.
     */
    public static VibrationSubUnit getExtra(Intent intent, String key) {
        Bundle extras = intent.getBundleExtra(key);
        return (VibrationSubUnit) extras.getParcelable("data");
    }

    /**
     * Same convention as getExtra, but the list is stored under "list".
     */
    public static ArrayList<VibrationSubUnit> getListExtra(Intent intent, String key) {
        Bundle extras = intent.getBundleExtra(key);
        return extras.getParcelableArrayList("list");
    }

    // This field is needed for Android to be able to
    // create new objects, individually or as arrays.
    public static final Creator<VibrationSubUnit> CREATOR = new Parcelable.Creator<VibrationSubUnit>() {
        @Override
        public VibrationSubUnit createFromParcel(Parcel in) {
            // Android calls this when unparcelling, for example from getExtra.
            return new VibrationSubUnit(in);
        }
        @Override
        public VibrationSubUnit[] newArray(int size) {
            // Returns an array of null slots for the framework to fill.
            return new VibrationSubUnit[size];
        }
    };

    @Override
    public void readFromParcel(Parcel in)
    {
        // Reads unitId, parentId and name in the order writeToParcel wrote them.
        this.unitId = in.readString();
        this.parentId = in.readString();
        this.name = in.readString();
    }

    /**
     * Uses the same "data" key as getExtra, applied to a Bundle the caller already holds.
     */
    public static VibrationSubUnit staticReadFromBundle(Bundle in) throws IllegalAccessException {
        return (VibrationSubUnit) in.getParcelable("data");
    }

    public static List<VibrationSubUnit> readListFromBundle(Bundle in) throws IllegalAccessException {
        return in.getParcelableArrayList("list");
    }

    /**
     * Reverses writeToStream. For each field it reads a four-byte length; -1 means null, and any
     * other value is followed by that many bytes. A length of 0 gives an empty string, not null.
     * The bytes are decoded with the platform default charset, which matches the getBytes calls on
     * the writing side.
     */
    @Override
    public void readFromStream(InputStream in) throws Exception {
        in = fullReads(in);
        ByteBuffer b = getByteBuffer(4);
        String s;
        int len;
        byte[] value;

        // unitId
        in.read(b.array(), 0, 4);
        // getInt consumes the four buffered bytes and moves the buffer position to its end. This
        // is why a fresh buffer is taken before each later length is read.
        len = b.getInt();
        if (len != -1) {
            value = new byte[len];
            in.read(value);
            s = new String(value);
            this.unitId = s;
        } else {
            this.unitId = null;
        }

        // parentId
        b = getByteBuffer(4);
        in.read(b.array(), 0, 4);
        len = b.getInt();
        if (len != -1) {
            value = new byte[len];
            in.read(value);
            s = new String(value);
            this.parentId = s;
        } else {
            this.parentId = null;
        }

        // name
        b = getByteBuffer(4);
        in.read(b.array(), 0, 4);
        len = b.getInt();
        if (len != -1) {
            value = new byte[len];
            in.read(value);
            s = new String(value);
            this.name = s;
        } else {
            this.name = null;
        }
    }

    /**
     * Each field is written as a four-byte length followed by its bytes, or as -1 with no payload
     * when the field is null. For example, a name of "g" is written as the length 1 followed by
     * one byte.
     */
    @Override
    public void writeToStream(OutputStream out) throws Exception {
        byte[] value;
        int len;

        // unitId
        if (this.unitId != null) {
            // The prefix holds the byte count from getBytes, not the character count. For a
            // non-ASCII name it can therefore exceed the string's length.
            value = this.unitId.getBytes();
            len = value.length;
            ByteBuffer b = getByteBuffer(4);
            b.putInt(len);
            this.writeBuffer(out,b);
            out.write(value);
        } else {
            ByteBuffer b = getByteBuffer(4);
            // The -1 marker tells readFromStream to set the field to null without reading any
            // payload bytes.
            b.putInt(-1);
            writeBuffer(out, b);
        }

        // parentId
        if (this.parentId != null) {
            value = this.parentId.getBytes();
            len = value.length;
            ByteBuffer b = getByteBuffer(4);
            b.putInt(len);
            this.writeBuffer(out,b);
            out.write(value);
        } else {
            ByteBuffer b = getByteBuffer(4);
            b.putInt(-1);
            writeBuffer(out, b);
        }

        // name
        if (this.name != null) {
            value = this.name.getBytes();
            len = value.length;
            ByteBuffer b = getByteBuffer(4);
            b.putInt(len);
            this.writeBuffer(out,b);
            out.write(value);
        } else {
            ByteBuffer b = getByteBuffer(4);
            b.putInt(-1);
            writeBuffer(out, b);
        }
    }

    /**
     * Returns the same three column names whatever includeRelated is. readListFromDatabase passes
     * these as its query projection.
     */
    @Override
    public String[] getFieldNames(boolean includeRelated) {
        return new String[]{
            "unitId",
                "parentId",
                "name"
        };
    }

    /**
     * Looks up each column by name, so the cursor's projection must include all three. The column
     * order does not matter.
     */
    @Override
    public void readFromCursor(Cursor c) throws ManagedObjectTypeException {
        int index;

        // unitId
        index = c.getColumnIndex("unitId");
        this.unitId = c.getString(index);

        // parentId
        index = c.getColumnIndex("parentId");
        this.parentId = c.getString(index);

        // name
        index = c.getColumnIndex("name");
        this.name = c.getString(index);
    }

    /**
     * Null fields are put as SQL NULL, so writing an instance overwrites the stored columns with
     * NULL instead of leaving them unchanged.
     */
    @Override
    public void writeContentValues(ContentValues cv) throws IllegalAccessException, ManagedObjectTypeException {
        // unitId
        cv.put("unitId", this.unitId);

        // parentId
        cv.put("parentId", this.parentId);

        // name
        cv.put("name", this.name);
    }

    @Override
    public void insertIntoDatabase(SQLiteDatabase database) throws Exception {
        ContentValues cv = new ContentValues();
        writeContentValues(cv);

        // With CONFLICT_REPLACE, a row that clashes on a unique key such as unitId is replaced
        // instead of making the insert fail.
        database.insertWithOnConflict(this.getTableName(), null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Updates rows whose unitId matches this one. When no row matched and alwaysUpdate is true, it
     * inserts the record instead. With alwaysUpdate false, a missing row means nothing is written.
     */
    @Override
    public void updateInDatabase(SQLiteDatabase database, boolean alwaysUpdate, boolean dirtyOnly) throws Exception {
        int rowsAffected = 0;

        ContentValues cv = new ContentValues();
        writeContentValues(cv);

        rowsAffected = database.update(getTableName(), cv, "unitId = ?", new String[] { this.unitId });
        if (rowsAffected == 0 && alwaysUpdate) {
            insertIntoDatabase(database);
        }
    }

    // Static read list from database:
    public static List<VibrationSubUnit> readListFromDatabase(SQLiteDatabase database, String where, boolean includeRelated) throws Exception {
        // Create default object:
        VibrationSubUnit defaultObject = new VibrationSubUnit();

        // List that will be returned from this method:
        List<VibrationSubUnit> list = new ArrayList<VibrationSubUnit>();

        // Query database:
        Cursor cursor = database.query(defaultObject.getTableName(), defaultObject.getFieldNames(false), where, null, null, null, null, null);

        // The where string is passed as the selection with no bound arguments, so it must be a
        // complete condition, and null returns every row. A new instance is made after each add so
        // that every list element is a separate object. Reusing one instance would leave every
        // element holding the last row's values.
        try {
            // move to first row in cursor:
            cursor.moveToFirst();

            // loop until reached end of cursor:
            while (!cursor.isAfterLast()) {
                // read object from cursor:
                defaultObject.readFromCursor(cursor, database, includeRelated);

                // Add object to list:
                list.add(defaultObject);

                // Assign default object to new instance:
                defaultObject = new VibrationSubUnit();

                // Move to next item from cursor:
                cursor.moveToNext();
            }
        }
        finally {
            // close cursor:
            cursor.close();
        }

        // return the list:
        return list;
    }

    /**
     * Despite the parameter's name, where is passed to rawQuery, so it must be a full SQL
     * statement, with args bound to its ? placeholders.
     */
    public static List<VibrationSubUnit> selectListFromDatabase(SQLiteDatabase database, String where, String[] args, boolean includeRelated) throws Exception {
        // Create default object:
        VibrationSubUnit defaultObject = new VibrationSubUnit();

        // List that will be returned from this method:
        List<VibrationSubUnit> list = new ArrayList<VibrationSubUnit>();

        // Query database:
        String tableName = defaultObject.getTableName();
        String[] fields = defaultObject.getFieldNames(false);
        // The result columns must include unitId, parentId and name, because readFromCursor looks
        // each one up by name.
        Cursor cursor = database.rawQuery(where, args);

        // Uses the same loop as readListFromDatabase: read the current row, add it to the list,
        // start a new instance, then move to the next row.
        try {
            // move to first row in cursor:
            cursor.moveToFirst();

            // loop until reached end of cursor:
            while (!cursor.isAfterLast()) {
                // read object from cursor:
                defaultObject.readFromCursor(cursor, database, includeRelated);

                // Add object to list:
                list.add(defaultObject);

                // Assign default object to new instance:
                defaultObject = new VibrationSubUnit();

                // Move to next item from cursor:
                cursor.moveToNext();
            }
        }
        finally {
            // close cursor:
            cursor.close();
        }

        // return the list:
        return list;
    }

    /**
     * Reads the same three columns by name as readFromCursor(Cursor). The db and readRelated
     * arguments do not change the result.
     */
    @Override
    public void readFromCursor(Cursor c, SQLiteDatabase db, boolean readRelated) throws Exception {
        int index;

        // unitId
        index = c.getColumnIndex("unitId");
        this.unitId = c.getString(index);

        // parentId
        index = c.getColumnIndex("parentId");
        this.parentId = c.getString(index);

        // name
        index = c.getColumnIndex("name");
        this.name = c.getString(index);

    }

    /**
     * Null fields are left out of the object instead of being written as JSON null. A record with
     * only unitId "x" and name "g" gives {"unitId":"x","name":"g"}, and reading that back leaves
     * parentId at its previous value.
     */
    @Override
    public void writeJson(JsonWriter out) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        out.beginObject();
        if (this.unitId != null) {
            out.name("unitId");
            out.value(this.unitId);
        }

        if (this.parentId != null) {
            out.name("parentId");
            out.value(this.parentId);
        }

        if (this.name != null) {
            out.name("name");
            out.value(this.name);
        }

        out.endObject();
    }

    /**
     * Returns false when the first token is JSON null, and true when the closing token that brings
     * both depth counters back to zero is reached. Known field names are matched only at object
     * depth 1 and outside any array. Each value is taken as text whatever its JSON type. An
     * unknown field's value is passed over by the depth counting on the next loop pass.
     */
    @Override
    public boolean readFromJson(JsonParser p, boolean readingObject) throws ParseException, ManagedObjectTypeException, IOException {
        boolean isFirstToken = true;
        // readingObject true means the caller has already consumed the opening brace, as
        // readArrayFromJson does, so depth starts at 1. With false, the sequence {"unitId":"a"}
        // runs: the brace sets depth 1, unitId is read as "a", and the closing brace drops depth
        // to 0 and returns true.
        int objectCount = readingObject ? 1 : 0;
        int arrayCount = 0;
        JsonToken token;

        // for each JSON token:
        while (true) {
            // read the token:
            token = p.nextToken();

            // if this is the first token, check if the JsonObject is null:
            if (isFirstToken == true && token == JsonToken.VALUE_NULL) {
                // it is null, we're done... return false since data was not read:
                return false;
            }

            // if we're reading a field name:
            if (token == JsonToken.FIELD_NAME && objectCount == 1 && arrayCount == 0) {
                String value = p.getText();
                if (value.equals("unitId") == true) {
                    // read value:
                    token = p.nextToken();
                    String valueUnitId = p.getText();
                    this.unitId = valueUnitId;
                } else
                    if (value.equals("parentId") == true) {
                        // read value:
                        token = p.nextToken();
                        String valueParentId = p.getText();
                        this.parentId = valueParentId;
                    } else
                        if (value.equals("name") == true) {
                            // read value:
                            token = p.nextToken();
                            String valueName = p.getText();
                            this.name = valueName;
                        }

            } else {
                // if we're reading an object:
                if (token == JsonToken.START_OBJECT) {
                    // increment object count:
                    objectCount++;
                } else
                    // if we're done reading an object:
                    if (token == JsonToken.END_OBJECT) {
                        // decrement object count:
                        objectCount--;
                    } else
                        // if we're reading an array:
                        if (token == JsonToken.START_ARRAY) {
                            // increment array count:
                            arrayCount++;
                        } else
                            // if we're done reading an array:
                            if (token == JsonToken.END_ARRAY) {
                                // decrement array count:
                                arrayCount--;
                            }
            }

            // is this the last token:
            if ((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) && objectCount == 0 && arrayCount == 0) {
                // done reading object, return true:
                return true;
            }

            // The null check applies only to the very first token. A null found later is treated
            // as an ordinary value token.
            isFirstToken = false;
        }

    }

    // read JSON array:
    public static List<VibrationSubUnit> readArrayFromJson(JsonParser p) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
        // Reads tokens until END_ARRAY or a JSON null. Each START_OBJECT is handed to readFromJson
        // with readingObject true, because the opening brace is already consumed. An opening
        // START_ARRAY matches no branch and is passed over. For [{"name":"g"},{"name":"in/s"}] it
        // returns two objects.
        List<VibrationSubUnit> list = new ArrayList<VibrationSubUnit>();
        JsonToken token;

        // loop:
        do {
            // read next token:
            token = p.nextToken();

            // if there's another object:
            if (token == JsonToken.START_OBJECT) {
                // declare object variable:
                VibrationSubUnit object = new VibrationSubUnit();

                // read it from json:
                object.readFromJson(p, true);

                // add object:
                list.add(object);
            }

            // if we reached the end of the array or the end of the stream:
        }
        while (token != JsonToken.VALUE_NULL && token != JsonToken.END_ARRAY);

        // return the list:
        return list;
    }

    @Override
    public boolean deleteFromDatabase(SQLiteDatabase database) throws IllegalAccessException, ManagedObjectTypeException {
        String tableName = getTableName();
        // Deletes by unitId. It returns true only when exactly one row was removed, and false both
        // when no row matched and when several did.
        int rowCount = database.delete(tableName, "unitId = ?", new String[] { this.unitId });

        // it will return 1 if it were deleted:
        return rowCount == 1;
    }

    @Override
    public VibrationSubUnit newObject()
    {
        try
        {
            // Reflection needs the public no-argument constructor. On any failure the stack trace
            // is printed and null is returned, so callers must handle a null result.
            return this.getClass().newInstance();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return null;
        }
    }
}
