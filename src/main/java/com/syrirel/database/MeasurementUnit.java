/*
 * Holds one measurement unit record (unit id, admin description, alarm type id) and converts it
 * between SQLite rows, Android Parcels and Bundles, a length-prefixed binary stream, and JSON.
 * getMeasurementUnits fetches the list from a remote service and replaces the table's rows with
 * it. The static readers rebuild objects from query cursors, Bundles or a JSON array. The Parcel
 * and stream formats both use the field order alarmTypeId, unitId, adminDesc, and their readers
 * depend on that order. Most instance methods override ManagedObject hooks so that shared
 * ManagedObject code can drive them.
 */
package com.syrirel.database;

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
import com.syrirel.networkService.NetworkUtil;
import com.syrirel.util.Constants;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeasurementUnit extends ManagedObject {
    /**
     * Marked as the primary key; updateInDatabase and deleteFromDatabase use it as the only WHERE
     * key, so it must be set before either is called.
     */
    @PrimaryKey
    @FieldName("unitId")
    public String unitId;

    @FieldName("adminDesc")
    public String adminDesc;

    @FieldName("alarmTypeId")
    public String alarmTypeId;

    //Request strings
    private static final String GET_MEAS_UNIT = "/measurementunits";

    public MeasurementUnit() {
    }

    public MeasurementUnit(Parcel in) {
        readFromParcel(in);
    }

    public MeasurementUnit(Cursor c) throws ManagedObjectTypeException, IllegalAccessException {
        readFromCursor(c);
    }

    /**
     * The service URI from Constants.Environment plus the path gives the request URL. Any
     * exception, from the request, the reflective construction or the database, is printed and
     * swallowed. The method then still returns the response's measurementUnitList.
     */
    public static List<MeasurementUnit> getMeasurementUnits(String authToken, Map<String, String> requestHeaders, SQLiteDatabase db) {
        String url = GET_MEAS_UNIT;
        String urlIoc = Constants.Environment.getFlukeIOTServiceUri() + url;
        MeasUnitAPIResponse response = null;

        try {
            // The response object is passed into NetworkUtil.networkGet, and its
            // measurementUnitList field is read afterwards as the parsed result.
            response = MeasUnitAPIResponse.class.newInstance();
           NetworkUtil.networkGet(urlIoc, authToken, requestHeaders, response);
            // Rows are replaced only after the whole response has been parsed into the list, so if
            // the request, the parse or the insert fails, the table keeps its old rows.
            db.beginTransaction();
            try {
                db.execSQL("DELETE FROM MeasurementUnit");
                insertListIntoDatabase(db, response.measurementUnitList);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return response.measurementUnitList;
    }


    /**
     * The write order alarmTypeId, unitId, adminDesc must stay in step with readFromParcel,
     * because Parcel values are read back by position, not by name.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(alarmTypeId);
        dest.writeString(unitId);
        dest.writeString(adminDesc);
    }

    /**
     * Expects the intent to carry a Bundle under Name that holds the object under the key "data".
     * getListExtra uses the key "list" for the ArrayList form.
     */
    public static MeasurementUnit getExtra(Intent intent, String Name) {
        Bundle b = intent.getBundleExtra(Name);
        MeasurementUnit result = b.getParcelable("data");
        return result;

    }

    public static ArrayList<MeasurementUnit> getListExtra(Intent intent, String Name) {
        Bundle b = intent.getBundleExtra(Name);
        ArrayList<MeasurementUnit> result = b.getParcelableArrayList("list");
        return result;

    }

    @Override
    public void readFromParcel(Parcel in) {
        alarmTypeId = in.readString();
        unitId = in.readString();
        adminDesc = in.readString();
    }

    public static MeasurementUnit staticReadFromBundle(Bundle b) throws IllegalAccessException {
        MeasurementUnit result;
        result = b.getParcelable("data");
        return result;
    }

    public static List<MeasurementUnit> readListFromBundle(Bundle b) throws IllegalAccessException {
        List<MeasurementUnit> result;
        result = b.getParcelableArrayList("list");
        return result;
    }

    /**
     * Reads each field as a 4-byte length followed by that many bytes. A length of -1 means null.
     * For example, an unitId of "kg" arrives as the length 2 and then two bytes.
     */
    @Override
    public void readFromStream(InputStream is) throws Exception {
        int length;
        ByteBuffer buf;
        // alarmTypeId
        buf = getByteBuffer(4);
        readExactly(is, buf.array(), 0, 4);
        length = buf.getInt();
        // A length of -1 is the null marker written by writeToStream. Any other value is taken as
        // a byte count.
        if (length != -1) {
            byte[] bytes = new byte[length];
            readExactly(is, bytes, 0, length);
            // The bytes are decoded with the platform default charset. This matches the getBytes()
            // call in writeToStream only when both sides run with the same default.
            alarmTypeId = new String(bytes);
        }
        else
            alarmTypeId = null;
        // unitId
        buf = getByteBuffer(4);
        readExactly(is, buf.array(), 0, 4);
        length = buf.getInt();
        if (length != -1) {
            byte[] bytes = new byte[length];
            readExactly(is, bytes, 0, length);
            unitId = new String(bytes);
        }
        else
            unitId = null;
        // adminDesc
        buf = getByteBuffer(4);
        readExactly(is, buf.array(), 0, 4);
        length = buf.getInt();
        if (length != -1) {
            byte[] bytes = new byte[length];
            readExactly(is, bytes, 0, length);
            adminDesc = new String(bytes);
        }
        else
            adminDesc = null;
    }

    /**
     * InputStream.read may return fewer bytes than asked. The loop therefore keeps reading until
     * len bytes are filled. If a 5-byte read first returns 3, off advances by 3 and the next call
     * asks for 2. End of stream before that point throws EOFException instead of returning a
     * partial value.
     */
    private static void readExactly(InputStream is, byte[] b, int off, int len) throws IOException {
        while (len > 0) {
            int n = is.read(b, off, len);
            if (n < 0)
                throw new EOFException();
            off += n;
            len -= n;
        }
    }

    /**
     * Each field is written as an int length and then the string's bytes. A null field is written
     * as the length -1 with no bytes. Fields are written in the same order that readFromStream
     * reads them.
     */
    @Override
    public void writeToStream(OutputStream os) throws Exception {
        ByteBuffer buf;
        // alarmTypeId
        if (alarmTypeId != null) {
            byte[] bytes = alarmTypeId.getBytes();
            // The prefix is the encoded byte count, not the character count, since readFromStream
            // allocates exactly this many bytes.
            int length = bytes.length;
            buf = getByteBuffer(4);
            buf.putInt(length);
            writeBuffer(os, buf);
            os.write(bytes);
        } else {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(os, buf);
        }
        // unitId
        if (unitId != null) {
            byte[] bytes = unitId.getBytes();
            int length = bytes.length;
            buf = getByteBuffer(4);
            buf.putInt(length);
            writeBuffer(os, buf);
            os.write(bytes);
        } else {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(os, buf);
        }
        // adminDesc
        if (adminDesc != null) {
            byte[] bytes = adminDesc.getBytes();
            int length = bytes.length;
            buf = getByteBuffer(4);
            buf.putInt(length);
            writeBuffer(os, buf);
            os.write(bytes);
        } else {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(os, buf);
        }
    }

    @Override
    public void writeContentValues(ContentValues values) throws IllegalAccessException, ManagedObjectTypeException {
        values.put("alarmTypeId", alarmTypeId);
        values.put("unitId", unitId);
        values.put("adminDesc", adminDesc);
    }

    @Override
    public void insertIntoDatabase(SQLiteDatabase db) throws Exception {
        ContentValues cv = new ContentValues();
        writeContentValues(cv);
        String tableName = getTableName();
        // With CONFLICT_REPLACE, a row that clashes with an existing row on a unique constraint
        // replaces it rather than making the insert fail.
        db.insertWithOnConflict(tableName, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public void updateInDatabase(SQLiteDatabase db, boolean insertIfNotExist, boolean fRecursive) throws Exception {
        ContentValues cv = new ContentValues();
        writeContentValues(cv);
        String tableName = getTableName();
        String where = "unitId = ?";
        String[] params = {unitId};
        // update returns the number of rows changed. Zero means no row has this unitId, and only
        // then, if the caller asked for it, is a fresh insert done.
        int count = db.update(tableName, cv, where, params);
        if (count == 0 && insertIfNotExist) {

            insertIntoDatabase(db);
        }
    }

    /**
     * The where string is passed with null selection arguments, so it must contain literal values.
     * A null where selects every row.
     */
    public static List<MeasurementUnit> readListFromDatabase(SQLiteDatabase db, String where, boolean returnDeleted) throws Exception {
        MeasurementUnit mo = new MeasurementUnit();
        List<MeasurementUnit> moList = new ArrayList<MeasurementUnit>();
        String tableName = mo.getTableName();
        String[] columns = mo.getFieldNames(false);
        Cursor cursor = db.query(tableName, columns, where, null, null, null, null, null);
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                mo.readFromCursor(cursor, db, returnDeleted);
                moList.add(mo);
                // A new instance is created after each add. The list keeps references, so reusing
                // one object would make every entry the same last row.
                mo = new MeasurementUnit();
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        return moList;
    }

    /**
     * Runs the caller's full SQL with bound params. The result must include columns named
     * alarmTypeId, unitId and adminDesc, because readFromCursor looks them up by name.
     */
    public static List<MeasurementUnit> selectListFromDatabase(SQLiteDatabase db, String select, String[] params, boolean returnDeleted) throws Exception {
        MeasurementUnit mo = new MeasurementUnit();
        List<MeasurementUnit> moList = new ArrayList<MeasurementUnit>();
        String tableName = mo.getTableName();
        String[] columns = mo.getFieldNames(false);
        Cursor cursor = db.rawQuery(select, params);
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                mo.readFromCursor(cursor, db, returnDeleted);
                moList.add(mo);
                mo = new MeasurementUnit();
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        return moList;
    }

    @Override
    public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException {
        String tableName = getTableName();
        String where = "unitId = ?";
        String[] params = {unitId};
        int count = db.delete(tableName, where, params);
        // True only when exactly one row was removed. Both zero and several matching rows give
        // false.
        return (count == 1);
    }

    @Override
    public String[] getFieldNames(boolean fDeep) {
        String[] fieldNames = {"alarmTypeId", "unitId", "adminDesc"};
        return fieldNames;
    }

    @Override
    public void readFromCursor(Cursor c) throws ManagedObjectTypeException {
        // Columns are found by name, so the cursor's column order does not matter.
        alarmTypeId = c.getString(c.getColumnIndex("alarmTypeId"));
        unitId = c.getString(c.getColumnIndex("unitId"));
        adminDesc = c.getString(c.getColumnIndex("adminDesc"));
    }

    @Override
    public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        // Null fields are left out instead of being written as JSON null. readFromJson leaves
        // absent fields unchanged, so the pair round-trips a null as long as the target object
        // starts with that field null.
        jw.beginObject();
        if (null != alarmTypeId) {
            jw.name("alarmTypeId");
            jw.value(alarmTypeId);
        }
        if (null != unitId) {
            jw.name("unitId");
            jw.value(unitId);
        }
        if (null != adminDesc) {
            jw.name("adminDesc");
            jw.value(adminDesc);
        }
        jw.endObject();
    }

    @Override
    public boolean readFromJson(JsonParser jParser, boolean fStarted)
            throws ParseException, ManagedObjectTypeException, IOException {
        boolean result = false;

        // fStarted true means the caller has already consumed the opening START_OBJECT, so the
        // depth starts at 1.
        int objectDepth = fStarted ? 1 : 0;
        int arrayDepth = 0;
        boolean firstToken = true;
        while (true) {
            JsonToken jsonToken = jParser.nextToken();
            // A JSON null in place of the object leaves every field untouched and returns false.
            if (firstToken && jsonToken == JsonToken.VALUE_NULL)
                return result;
            firstToken = false;

            // Fields are taken only at the top level of this object. Keys inside nested objects or
            // arrays are skipped, because the depth counters are then above 1 or 0.
            if (jsonToken == JsonToken.FIELD_NAME && objectDepth == 1 && arrayDepth == 0) {
                String fieldName = jParser.getText();
                if (fieldName.equals("alarmTypeId")) {
                    jsonToken = jParser.nextToken();
                    alarmTypeId = jParser.getText();
                } else if (fieldName.equals("unitId")) {
                    jsonToken = jParser.nextToken();
                    unitId = jParser.getText();
                } else if (fieldName.equals("adminDesc")) {
                    jsonToken = jParser.nextToken();
                    adminDesc = jParser.getText();
                }

            } // if FIELD_NAME
            else if (jsonToken == JsonToken.START_OBJECT) {
                objectDepth += 1;
            } else if (jsonToken == JsonToken.END_OBJECT) {
                objectDepth -= 1;
            } else if (jsonToken == JsonToken.START_ARRAY) {
                arrayDepth += 1;
            } else if (jsonToken == JsonToken.END_ARRAY) {
                arrayDepth -= 1;
            }
            // The loop ends when a closing token brings both depths back to zero. For example,
            // with fStarted true, the tokens FIELD_NAME unitId, VALUE_STRING, END_OBJECT take
            // objectDepth from 1 to 0 and return true.
            if ((jsonToken == JsonToken.END_OBJECT || jsonToken == JsonToken.END_ARRAY) && objectDepth == 0 && arrayDepth == 0) {
                result = true;
                break;
            }
        } // while

        return result;
    }

    /**
     * Tokens other than START_OBJECT, such as the array's own START_ARRAY, are passed over.
     * Because readFromJson consumes each element up to its END_OBJECT, the next token read here is
     * the following element or the END_ARRAY that ends the loop. A JSON null also ends it with an
     * empty list.
     */
    public static List<MeasurementUnit> readArrayFromJson(JsonParser jParser)
            throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
        List<MeasurementUnit> moList = new ArrayList<MeasurementUnit>();
        while (true) {
            JsonToken jsonToken = jParser.nextToken();
            if (jsonToken == JsonToken.START_OBJECT) {
                MeasurementUnit mo = new MeasurementUnit();
                mo.readFromJson(jParser, true);
                moList.add(mo);
            }
            if (jsonToken == JsonToken.VALUE_NULL || jsonToken == JsonToken.END_ARRAY) {
                break;
            }
        }
        return moList;
    }

    @Override
    public MeasurementUnit newObject() {
        MeasurementUnit mo;
        try {
            // Instantiates the runtime class, so a subclass gets an instance of the subclass. On
            // failure the stack trace is printed and null is returned.
            mo = (MeasurementUnit) this.getClass().newInstance();
        } catch (Exception ex) {
            ex.printStackTrace();
            mo = null;
        }
        return mo;
    }

    @Override
    public void readFromCursor(Cursor c, SQLiteDatabase db, boolean returnDeleted) throws Exception {
        alarmTypeId = c.getString(c.getColumnIndex("alarmTypeId"));
        unitId = c.getString(c.getColumnIndex("unitId"));
        adminDesc = c.getString(c.getColumnIndex("adminDesc"));
    }

    /**
     * Android uses this creator to unparcel objects, including those taken from Bundles by
     * getExtra and readListFromBundle. createFromParcel goes through the Parcel constructor into
     * readFromParcel.
     */
    public static final Parcelable.Creator<MeasurementUnit> CREATOR = new Parcelable.Creator<MeasurementUnit>() {
        @Override
        public MeasurementUnit createFromParcel(Parcel in) {
            return new MeasurementUnit(in);
        }

        @Override
        public MeasurementUnit[] newArray(int size) {
            return new MeasurementUnit[size];
        }
    };

    public static Map<String, String> readMapFromDatabase(SQLiteDatabase db, String where, boolean returnDeleted) throws Exception {
        MeasurementUnit mo = new MeasurementUnit();
        List<MeasurementUnit> moList = new ArrayList<MeasurementUnit>();

        Map<String, String> measUnitMap = new HashMap<String, String>();
        String tableName = mo.getTableName();
        String[] columns = mo.getFieldNames(false);
        Cursor cursor = db.query(tableName, columns, where, null, null, null, null, null);
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                mo.readFromCursor(cursor, db, returnDeleted);
                moList.add(mo);
                // The map is keyed by unitId and holds adminDesc. If two rows share a unitId, the
                // later row's description overwrites the earlier one.
                measUnitMap.put(mo.unitId, mo.adminDesc);
                mo = new MeasurementUnit();
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        return measUnitMap;
    }

}
