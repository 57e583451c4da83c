/*
 * Maps a vibration unit (an id, a name and a list of VibrationSubUnit children) to and from
 * Android parcels, a length-prefixed binary stream, SQLite rows and JSON. Each format writes and
 * reads the fields in the same fixed order, unitId, name, then the sub-unit list, so writer and
 * reader must be changed together. Database and JSON methods recurse into each sub-unit, and
 * children are found in the database through a parentId column equal to this unit's unitId.
 * Helpers such as getTableName, getByteBuffer, fullReads and writeBuffer come from ManagedObject.
 */
package com.syrirel.fccm.ui.fc3560;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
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
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class VibrationUnit extends ManagedObject {

    @FieldName("unitId")
    @PrimaryKey
    public String unitId;

    @FieldName("name")
    public String name;

    @FieldName("subUnits")
    public List<VibrationSubUnit> vibrationSubUnitList;

    public VibrationUnit() {
        vibrationSubUnitList = new ArrayList<VibrationSubUnit>();
    }

    public VibrationUnit(Cursor c, SQLiteDatabase db) throws Exception {
        // Passing false loads only this unit's direct sub-units, without asking them to read their
        // own children.
        readFromCursor(c, db, false);
    }

    public VibrationUnit(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Order must match readFromParcel: unitId, name, then the list.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(unitId);
        dest.writeString(name);
        if (vibrationSubUnitList != null) {
            dest.writeList(vibrationSubUnitList);
        } else {
            dest.writeValue(null);
        }
    }

    /**
     * The intent must carry a Bundle extra under name that holds the unit under the key "data";
     * getListExtra uses the key "list" instead.
     */
    public static VibrationUnit getExtra(Intent intent, String name) {
        Bundle bundle = intent.getBundleExtra(name);
        return bundle.getParcelable("data");
    }

    public static ArrayList<VibrationUnit> getListExtra(Intent intent, String name) {
        Bundle bundle = intent.getBundleExtra(name);
        return bundle.getParcelableArrayList("list");
    }

    public void readFromParcel(Parcel source) {
        unitId = source.readString();
        name = source.readString();
        // The sub-unit class loader is needed so the list elements can be rebuilt as
        // VibrationSubUnit.
        vibrationSubUnitList = source.readArrayList(VibrationSubUnit.class.getClassLoader());
    }

    public static VibrationUnit staticReadFromBundle(Bundle bundle) throws IllegalAccessException {

        return bundle.getParcelable("data");
    }

    public static List<VibrationUnit> readListFromBundle(Bundle bundle) throws IllegalAccessException {
        return bundle.getParcelableArrayList("list");
    }

    /**
     * Reads the record written by writeToStream: for each string, a four-byte length and then that
     * many bytes, where -1 means null; then a four-byte count followed by that many sub-unit
     * records.
     */
    public void readFromStream(InputStream stream) throws Exception {
        stream = fullReads(stream);
        int len;
        // unitId-String
        ByteBuffer buffer = getByteBuffer(4);
        stream.read(buffer.array(), 0, 4);
        len = buffer.getInt();
        if (len != -1) {
            byte[] value = new byte[len];
            stream.read(value);
            // Decoded with the platform default charset, the same one writeToStream's getBytes
            // uses.
            unitId = new String(value);
        } else {
            unitId = null;
        }
        // name-String
        buffer = getByteBuffer(4);
        stream.read(buffer.array(), 0, 4);
        len = buffer.getInt();
        if (len != -1) {
            byte[] value = new byte[len];
            stream.read(value);
            name = new String(value);
        } else {
            name = null;
        }
        // vibSubUnitList-Object
        buffer = getByteBuffer(4);
        stream.read(buffer.array(), 0, 4);
        len = buffer.getInt();
        if (len != -1) {
            // Each sub-unit reads its own record from the same stream, so the count must equal the
            // number of records that follow.
            vibrationSubUnitList = new ArrayList<VibrationSubUnit>(len);
            for (int i = 0; i < len; i++) {
                VibrationSubUnit obj = new VibrationSubUnit();
                obj.readFromStream(stream);
                vibrationSubUnitList.add(obj);
            }
        } else {
            vibrationSubUnitList = null;
        }
    }

    /**
     * Example: unitId "ab", name null and an empty list give a length of 2, the bytes of "ab", a
     * -1 length for the name, then a count of 0 with no sub-unit records.
     */
    public void writeToStream(OutputStream stream) throws Exception {
        byte[] value;
        int len;
        // unitId-String
        if (unitId != null) {
            // getBytes uses the default charset, so the length prefix counts bytes rather than
            // characters.
            value = unitId.getBytes();
            len = value.length;
            ByteBuffer buffer = getByteBuffer(4);
            buffer.putInt(len);
            writeBuffer(stream, buffer);
            stream.write(value);
        } else {
            // a -1 indicates a null string value
            ByteBuffer buffer = getByteBuffer(4);
            buffer.putInt(-1);
            writeBuffer(stream, buffer);
        }
        // name-String
        if (name != null) {
            value = name.getBytes();
            len = value.length;
            ByteBuffer buffer = getByteBuffer(4);
            buffer.putInt(len);
            writeBuffer(stream, buffer);
            stream.write(value);
        } else {
            // a -1 indicates a null string value
            ByteBuffer buffer = getByteBuffer(4);
            buffer.putInt(-1);
            writeBuffer(stream, buffer);
        }
        // vibSubUnitList-Object
        if (vibrationSubUnitList != null) {
            ByteBuffer buffer = getByteBuffer(4);
            buffer.putInt(vibrationSubUnitList.size());
            writeBuffer(stream, buffer);
            for (VibrationSubUnit vibrationSubUnit : vibrationSubUnitList) {
                vibrationSubUnit.writeToStream(stream);
            }
        } else {
            // a -1 indicates a null list
            ByteBuffer buffer = getByteBuffer(4);
            buffer.putInt(-1);
            writeBuffer(stream, buffer);
        }
    }

    public void writeContentValues(ContentValues values) throws IllegalAccessException, ManagedObjectTypeException {
        values.put("unitId", unitId);
        values.put("name", name);
    }

    public void insertIntoDatabase(SQLiteDatabase db) throws Exception {
        ContentValues values = new ContentValues();
        writeContentValues(values);
        // CONFLICT_REPLACE makes a second insert with the same key replace the existing row
        // instead of failing.
        db.insertWithOnConflict(getTableName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);

        // subUnits
        if (vibrationSubUnitList != null) {
            // Children are written after the parent row, each by its own insertIntoDatabase.
            for (VibrationSubUnit vibrationSubUnit : vibrationSubUnitList) {
                vibrationSubUnit.insertIntoDatabase(db);
            }
        }
    }

    public void updateInDatabase(SQLiteDatabase db, boolean insertIfNotFound, boolean updateChildren) throws Exception {
        int numRows;
        ContentValues values = new ContentValues();
        writeContentValues(values);
        // update only this object
        String[] whereArgs = new String[]{
                unitId
        };
        // Matches on unitId alone; numRows is the number of rows changed.
        numRows = db.update(getTableName(), values, "unitId = ?", whereArgs);

        if ((numRows == 0) && (insertIfNotFound)) {
            // insertIntoDatabase also inserts all sub-units, so with updateChildren true as well,
            // those children are inserted here and then updated by the loop below.
            insertIntoDatabase(db);
        }

        if (updateChildren) {
            // subUnits
            if (vibrationSubUnitList != null) {
                for (VibrationSubUnit vibrationSubUnit : vibrationSubUnitList) {
                    vibrationSubUnit.updateInDatabase(db, insertIfNotFound, updateChildren);
                }
            }
        }

    }

    /**
     * condition is used as a raw WHERE clause with no arguments, and null returns every row; an
     * empty result leaves an empty list.
     */
    public static List<VibrationUnit> readListFromDatabase(SQLiteDatabase db, String condition, boolean readChildren) throws Exception {
        VibrationUnit obj = new VibrationUnit();

        List<VibrationUnit> list = new ArrayList<VibrationUnit>();

        // getFieldNames(false) selects only unitId and name.
        Cursor c = db.query(obj.getTableName(), obj.getFieldNames(false), condition, null, null, null, null, null);

        try {
            c.moveToFirst();

            while (!c.isAfterLast()) {

                // read this object
                obj.readFromCursor(c, db, readChildren);
                list.add(obj);

                // create a new object
                obj = new VibrationUnit();

                c.moveToNext();
            }
        } finally {
            c.close();
        }

        return (list);
    }

    /**
     * The caller's SQL must return columns named unitId and name, since readFromCursor looks them
     * up by name.
     */
    public static List<VibrationUnit> selectListFromDatabase(SQLiteDatabase db, String sql, String[] selectionArgs, boolean readChildren) throws Exception {
        VibrationUnit obj = new VibrationUnit();

        List<VibrationUnit> list = new ArrayList<VibrationUnit>();

        obj.getTableName();

        obj.getFieldNames(false);

        Cursor c = db.rawQuery(sql, selectionArgs);

        try {
            c.moveToFirst();

            while (!c.isAfterLast()) {

                // read this object
                obj.readFromCursor(c, db, readChildren);
                list.add(obj);

                // create a new object
                obj = new VibrationUnit();

                c.moveToNext();
            }
        } finally {
            c.close();
        }

        return (list);
    }

    public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException {
        int numRows;

        // Deletes by unitId only.
        numRows = db.delete(getTableName(), "unitId = ?",
                new String[]{
                        unitId
                });

        // subUnits
        if (vibrationSubUnitList != null) {
            // Sub-units are deleted from the in-memory list, not by querying for rows with this
            // parentId, and this happens whatever numRows was.
            for (VibrationSubUnit vibrationSubUnit : vibrationSubUnitList) {
                vibrationSubUnit.deleteFromDatabase(db);
            }
        }
        // True only when exactly one parent row was removed.
        return (numRows == 1);
    }

    /**
     * Only the queries in this class pass false, so they select just unitId and name.
     */
    public String[] getFieldNames(boolean includeChildren) {
        if (includeChildren)
            return new String[]{
                    "unitId",
                    "name",
                    "subUnits"
            };
        else
            return new String[]{
                    "unitId",
                    "name"
            };
    }

    /**
     * Reads only the two columns and leaves vibrationSubUnitList as it was.
     */
    public void readFromCursor(Cursor c) throws ManagedObjectTypeException {
        unitId = c.getString(c.getColumnIndex("unitId"));
        name = c.getString(c.getColumnIndex("name"));
    }

    public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        // begin the object
        writer.beginObject();

        // Null fields are left out rather than written as JSON null.
        if (unitId != null) {
            writer.name("unitId");
            writer.value(unitId);
        }

        if (name != null) {
            writer.name("name");
            writer.value(name);
        }

        // A null or empty list is left out; reading that JSON back keeps the empty list from the
        // constructor, so null does not survive the round trip.
        if (vibrationSubUnitList != null && !vibrationSubUnitList.isEmpty()) {
            writer.name("subUnits");
            writer.beginArray();
            for (VibrationSubUnit vibrationSubUnit : vibrationSubUnitList) {
                vibrationSubUnit.writeJson(writer);
            }
            writer.endArray();
        }

        writer.endObject();
    }

    /**
     * Returns false when the first token is a JSON null, leaving all fields unchanged; otherwise
     * it consumes tokens up to the matching close and returns true. fromArray is true when the
     * caller has already consumed the opening brace, so the depth starts at 1.
     */
    public boolean readFromJson(JsonParser parser, boolean fromArray) throws ParseException, ManagedObjectTypeException, IOException {
        boolean isFirstToken = true;
        int braceBalance = fromArray ? 1 : 0;
        int bracketBalance = 0;
        while (true) {
            JsonToken token = parser.nextToken();

            // check for the case where it returns null (this implies a null value)
            if (isFirstToken && token == JsonToken.VALUE_NULL) {
                return false;
            }
            isFirstToken = false;

            // Field names count only at the top level of this object; fields of nested objects or
            // arrays are skipped. Example: in {"unitId":"a","x":{"name":"b"}}, the inner name is
            // seen at depth 2 and ignored, and the final brace brings the depth from 1 to 0 and
            // returns.
            if (token == JsonToken.FIELD_NAME && braceBalance == 1 && bracketBalance == 0) {
                String name = parser.getText();
                if (name.equals("unitId")) {
                    token = parser.nextToken();
                    unitId = parser.getText();
                } else if (name.equals("name")) {
                    token = parser.nextToken();
                    // The local variable name shadows the field, so the value is copied to
                    // this.name explicitly.
                    name = parser.getText();
                    this.name = name;
                } else if (name.equals("subUnits")) {
                    // The token counters are not changed here, so the sub-unit reader is expected
                    // to consume the whole array.
                    vibrationSubUnitList = VibrationSubUnit.readArrayFromJson(parser);
                }
            } else if (token == JsonToken.START_OBJECT) {
                braceBalance++;
            } else if (token == JsonToken.END_OBJECT) {
                braceBalance--;
            } else if (token == JsonToken.START_ARRAY) {
                bracketBalance++;
            } else if (token == JsonToken.END_ARRAY) {
                bracketBalance--;
            }

            if ((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) && braceBalance == 0 && bracketBalance == 0) {
                return true;
            }
        }
    }

    /**
     * Skips tokens until an object starts; each element's readFromJson consumes through that
     * object's closing brace, so the next token is either the next element or the array's end. A
     * null array yields an empty list.
     */
    public static List<VibrationUnit> readArrayFromJson(JsonParser parser) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
        List<VibrationUnit> list = new ArrayList<VibrationUnit>();
        while (true) {
            JsonToken token = parser.nextToken();
            if (token == JsonToken.START_OBJECT) {
                VibrationUnit obj = new VibrationUnit();
                obj.readFromJson(parser, true);
                list.add(obj);
            }
            if (token == JsonToken.VALUE_NULL || token == JsonToken.END_ARRAY) {
                break;
            }
        }
        return list;
    }

    public VibrationUnit newObject() {
        try {
            // Uses the runtime class, so a subclass gets an instance of its own type. On failure
            // it prints the stack trace and returns null.
            return (VibrationUnit) this.getClass().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public void readFromCursor(Cursor c, SQLiteDatabase db, boolean readChildren) throws Exception {
        unitId = c.getString(c.getColumnIndex("unitId"));
        name = c.getString(c.getColumnIndex("name"));
        // String.valueOf turns a null unitId into the text "null", and sqlEscapeString quotes it,
        // so the child query becomes parentId = 'null'.
        vibrationSubUnitList = VibrationSubUnit.readListFromDatabase(db, "parentId = " + DatabaseUtils.sqlEscapeString(String.valueOf(unitId)), readChildren);
    }

    /**
     * Parcelable factory that rebuilds a unit through the Parcel constructor, which calls
     * readFromParcel.
     */
    public static final Parcelable.Creator<VibrationUnit> CREATOR = new Parcelable.Creator<VibrationUnit>() {

        public VibrationUnit createFromParcel(Parcel in) {
            return new VibrationUnit(in);
        }


        public VibrationUnit[] newArray(int size) {
            return new VibrationUnit[size];
        }
    };
}
