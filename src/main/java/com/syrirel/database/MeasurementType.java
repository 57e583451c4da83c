/*
 * Describes one unit of measurement: an id, a description, a multiplier, a symbol, a category, a
 * base type, and an integer key that is compared against FlukeDevice.BLE_READING_UNIT values. It
 * moves that data between four forms: an Android Parcel, a length-prefixed binary stream, SQLite
 * rows, and JSON (read with Jackson and written with android.util.JsonWriter).
 * getMeasurementTypes(Context) fills a static cache from the bundled measurement_types.json asset
 * by parsing it through MeasurementTypeAPIListResponse, which calls back into readArrayFromJson
 * and readFromJson here. The other lookups only read that cache or a list the caller passes in.
 * Each writer and its matching reader handle the seven fields in the same order, and that order is
 * the format.
 */
package com.syrirel.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;

import com.crashlytics.android.Crashlytics;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.syrirel.device.FlukeDevice;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.util.FileUtils;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Extends ManagedObject and supplies the Parcelable CREATOR plus per-field database, stream and
 * JSON code for the seven annotated fields.
 */
@SuppressWarnings("unused")
public class MeasurementType extends ManagedObject
{
    // This is used to determine and maintain a cache of known MeasurementType's
    private static List<MeasurementType> sMeasurementTypes = null;

    /**
     * Key used by the update and delete WHERE clauses; it is written as SQL NULL, stream length
     * -1, or an omitted JSON name when null.
     */
    @FieldName("measTypeId")
    @PrimaryKey
    public String measTypeId;

    @FieldName("adminDesc")
    public String adminDesc;

    /**
     * A primitive, so it has no null form: JSON and the stream always carry it, and it stays 0.0
     * when a JSON object lacks it.
     */
    @FieldName("baseMultiplier")
    public double baseMultiplier;

    @FieldName("symbol")
    public String symbol;

    @FieldName("measCategoryId")
    public String measCategoryId;

    @FieldName("baseMeasTypeId")
    public String baseMeasTypeId;

    // This is the key from the FlukeDevice.BLE_READING_UNIT that this Measurement type identifies.
    @FieldName("baseMeasTypeKey")
    public int baseMeasTypeKey;


    /**
     * Needed by newObject's reflective newInstance and by the list readers, which build one empty
     * instance per row or JSON object.
     */
    public MeasurementType() {

    }

    /**
     * Scans in list order and returns the first type whose baseMeasTypeKey equals
     * readingUnit.getValue(), or null if none match; duplicates after the first are never reached.
     */
    public static MeasurementType getMeasurementType(List<MeasurementType> measurementTypeList, FlukeDevice.BLE_READING_UNIT readingUnit) {
        for (MeasurementType type : measurementTypeList) {
            if (type.baseMeasTypeKey == readingUnit.getValue()) {
                return type;
            }
        }
        return null;
    }

    public static List<MeasurementType> getMeasurementTypes(Context context) {
        // The cache is built once; after a failed parse it is still null, so the next call with a
        // Context tries again.
        if (sMeasurementTypes == null) {
            JsonFactory jfactory = new JsonFactory();
            try {
                String json = FileUtils.readAsset(context, "measurement_types.json");
                // The parse is started with fStarted false, so the response reader consumes the
                // opening START_OBJECT itself.
                JsonParser jParser = jfactory.createJsonParser(json);
                MeasurementTypeAPIListResponse apiResponse = new MeasurementTypeAPIListResponse();
                apiResponse.readFromJson(jParser, false);
                // The cache is assigned before the database step, so a failure in the insert below
                // is logged but the parsed list is still kept and returned.
                sMeasurementTypes = apiResponse.measurementType;

                SQLiteDatabase db = FlukeDatabaseHelper.getInstance(context).getWritableDatabase();

                // Hands the whole parsed list to Severity.insertListIntoDatabase using the
                // writable database.
                Severity.insertListIntoDatabase(db, sMeasurementTypes);
            }
            catch (Exception ex) {
                // Any exception, from the asset read, the JSON parse or the database, is reported
                // to Crashlytics and not rethrown.
                Crashlytics.logException(ex);
            }
        }
        return sMeasurementTypes;
    }

    /**
     * Returns only what getMeasurementTypes(Context) has already cached, and gives null before
     * that has succeeded.
     */
    public static List<MeasurementType> getMeasurementTypes() {
        return sMeasurementTypes;
    }

    /**
     * Fills the fields from the cursor's current row through the one-argument readFromCursor
     * below.
     */
    public MeasurementType(Cursor c) throws ManagedObjectTypeException, IllegalAccessException {
        readFromCursor(c);
    }

    public MeasurementType(Parcel in) {
        readFromParcel(in);
    }

    /**
     * The write order here must match readFromParcel exactly, because a Parcel is read back
     * positionally with no field names.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.measTypeId);
        dest.writeString(this.adminDesc);
        dest.writeDouble(this.baseMultiplier);
        dest.writeString(this.symbol);
        dest.writeString(this.measCategoryId);
        dest.writeString(this.baseMeasTypeId);
        dest.writeInt(this.baseMeasTypeKey);
    }

    /**
     * Expects the Intent to hold a Bundle under the given name, with the object stored under the
     * key "data".
     */
    public static MeasurementType getExtra(Intent intent, String name) {
        Bundle b = intent.getBundleExtra(name);
        return b.getParcelable("data");
    }

    /**
     * Same convention as getExtra, but the list is stored under the key "list".
     */
    public static ArrayList<MeasurementType> getListExtra(Intent intent, String name) {
        Bundle b = intent.getBundleExtra(name);
        return b.getParcelableArrayList("list");
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them.
     */
    public void readFromParcel(Parcel in) {
        this.measTypeId = in.readString();
        this.adminDesc = in.readString();
        this.baseMultiplier = in.readDouble();
        this.symbol = in.readString();
        this.measCategoryId = in.readString();
        this.baseMeasTypeId = in.readString();
        this.baseMeasTypeKey = in.readInt();
    }

    /**
     * Reads the "data" entry, matching the key used by getExtra.
     */
    public static MeasurementType staticReadFromBundle(Bundle b) throws IllegalAccessException {
        MeasurementType c = b.getParcelable("data");
        return c;
    }

    /**
     * Reads the "list" entry, matching the key used by getListExtra.
     */
    public static List<MeasurementType> readListFromBundle(Bundle b) throws IllegalAccessException {
        List<MeasurementType> cList = b.getParcelableArrayList("list");
        return cList;
    }

    /**
     * Android uses this creator to rebuild instances from a Parcel, for example for lists read
     * with getParcelableArrayList; it delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<MeasurementType> CREATOR = new Parcelable.Creator<MeasurementType>() {
        @Override
        public MeasurementType createFromParcel(Parcel in) {
            return new MeasurementType(in);
        }

        @Override
        public MeasurementType[] newArray(int size) {
            return new MeasurementType[size];
        }
    };

    /**
     * Reads the layout writeToStream produces: each String is a 4-byte int length followed by that
     * many bytes, with -1 meaning null; the double takes 8 bytes and the int 4.
     */
    public void readFromStream(InputStream is) throws Exception {
        // measTypeId: String

        ByteBuffer buf = getByteBuffer(4);
        readStreamBytes(is, buf.array(), 4);
        // For example, a 1-byte symbol is stored as the length 1 and then 1 byte, and an empty
        // string as the length 0 and no bytes.
        int _stringLength = buf.getInt();
        if (_stringLength != -1) {
            byte[] _stringBuffer = new byte[_stringLength];
            readStreamBytes(is, _stringBuffer, _stringBuffer.length);
            // Decodes with the platform default charset, the same one String.getBytes uses in
            // writeToStream.
            measTypeId = new String(_stringBuffer);
        }
        else
            measTypeId = null;

        // adminDesc: String

        buf = getByteBuffer(4);
        readStreamBytes(is, buf.array(), 4);
        _stringLength = buf.getInt();
        if (_stringLength != -1) {
            byte[] _stringBuffer = new byte[_stringLength];
            readStreamBytes(is, _stringBuffer, _stringBuffer.length);
            adminDesc = new String(_stringBuffer);
        }
        else
            adminDesc = null;

        // baseMultiplier: double

        buf = getByteBuffer(8);
        readStreamBytes(is, buf.array(), 8);
        // The fields have no separators, so skipping or reordering any one read shifts every field
        // after it.
        baseMultiplier = buf.getDouble();

        // symbol: String

        buf = getByteBuffer(4);
        readStreamBytes(is, buf.array(), 4);
        _stringLength = buf.getInt();
        if (_stringLength != -1) {
            byte[] _stringBuffer = new byte[_stringLength];
            readStreamBytes(is, _stringBuffer, _stringBuffer.length);
            symbol = new String(_stringBuffer);
        }
        else
            symbol = null;

        // measCategoryId: String

        buf = getByteBuffer(4);
        readStreamBytes(is, buf.array(), 4);
        _stringLength = buf.getInt();
        if (_stringLength != -1) {
            byte[] _stringBuffer = new byte[_stringLength];
            readStreamBytes(is, _stringBuffer, _stringBuffer.length);
            measCategoryId = new String(_stringBuffer);
        }
        else
            measCategoryId = null;

        // baseMeasTypeId: String

        buf = getByteBuffer(4);
        readStreamBytes(is, buf.array(), 4);
        _stringLength = buf.getInt();
        if (_stringLength != -1) {
            byte[] _stringBuffer = new byte[_stringLength];
            readStreamBytes(is, _stringBuffer, _stringBuffer.length);
            baseMeasTypeId = new String(_stringBuffer);
        }
        else
            baseMeasTypeId = null;

        // baseMeasTypeKey: int

        buf = getByteBuffer(4);
        readStreamBytes(is, buf.array(), 4);
        baseMeasTypeKey = buf.getInt();
    }

    /**
     * InputStream.read may return fewer bytes than asked, so it loops until len bytes are in b; an
     * end of stream before that throws EOFException instead of leaving a partial field.
     */
    private static void readStreamBytes(InputStream is, byte[] b, int len) throws IOException {
        int off = 0;
        while (off < len) {
            int n = is.read(b, off, len - off);
            if (n < 0)
                throw new EOFException();
            off += n;
        }
    }

    /**
     * Writes the fields in the order readFromStream reads them; any change must be made in both
     * methods.
     */
    public void writeToStream(OutputStream os) throws Exception {
        // measTypeId: String

        ByteBuffer buf;
        if (measTypeId != null) {
            // The length prefix counts encoded bytes, not characters, so non-ASCII text gets a
            // longer prefix than its String length.
            byte[] _byteData = measTypeId.getBytes();
            int _dataLen = _byteData.length;
            buf = getByteBuffer(4);
            buf.putInt(_dataLen);
            writeBuffer(os, buf);
            os.write(_byteData);
        } else {
             buf = getByteBuffer(4);
             // A length of -1 marks null, so readFromStream can tell null apart from an empty
             // string, whose length is 0.
             buf.putInt(-1);
             writeBuffer(os, buf);
        }
        // adminDesc: String

        if (adminDesc != null) {
            byte[] _byteData = adminDesc.getBytes();
            int _dataLen = _byteData.length;
            buf = getByteBuffer(4);
            buf.putInt(_dataLen);
            writeBuffer(os, buf);
            os.write(_byteData);
        } else {
             buf = getByteBuffer(4);
             buf.putInt(-1);
             writeBuffer(os, buf);
        }
        // baseMultiplier: double

        buf = getByteBuffer(8);
        buf.putDouble(baseMultiplier);
        writeBuffer(os, buf);

        // symbol: String

        if (symbol != null) {
            byte[] _byteData = symbol.getBytes();
            int _dataLen = _byteData.length;
            buf = getByteBuffer(4);
            buf.putInt(_dataLen);
            writeBuffer(os, buf);
            os.write(_byteData);
        } else {
             buf = getByteBuffer(4);
             buf.putInt(-1);
             writeBuffer(os, buf);
        }
        // measCategoryId: String

        if (measCategoryId != null) {
            byte[] _byteData = measCategoryId.getBytes();
            int _dataLen = _byteData.length;
            buf = getByteBuffer(4);
            buf.putInt(_dataLen);
            writeBuffer(os, buf);
            os.write(_byteData);
        } else {
             buf = getByteBuffer(4);
             buf.putInt(-1);
             writeBuffer(os, buf);
        }
        // baseMeasTypeId: String

        if (baseMeasTypeId != null) {
            byte[] _byteData = baseMeasTypeId.getBytes();
            int _dataLen = _byteData.length;
            buf = getByteBuffer(4);
            buf.putInt(_dataLen);
            writeBuffer(os, buf);
            os.write(_byteData);
        } else {
             buf = getByteBuffer(4);
             buf.putInt(-1);
             writeBuffer(os, buf);
        }
        // baseMeasTypeKey: int

        buf = getByteBuffer(4);
        buf.putInt(baseMeasTypeKey);
        writeBuffer(os, buf);
    }

    /**
     * Column names match getFieldNames and the cursor readers; null Strings are stored as SQL
     * NULL.
     */
    public void writeContentValues(ContentValues cv) throws IllegalAccessException, ManagedObjectTypeException
    {
        cv.put("measTypeId", measTypeId);
        cv.put("adminDesc", adminDesc);
        cv.put("baseMultiplier", baseMultiplier);
        cv.put("symbol", symbol);
        cv.put("measCategoryId", measCategoryId);
        cv.put("baseMeasTypeId", baseMeasTypeId);
        cv.put("baseMeasTypeKey", baseMeasTypeKey);
    }

    public void insertIntoDatabase(SQLiteDatabase db) throws Exception
    {
        ContentValues cv = new ContentValues();
        writeContentValues(cv);
        String tableName = getTableName();
        // CONFLICT_REPLACE makes this an upsert: a row that violates a unique constraint is
        // replaced, not rejected.
        db.insertWithOnConflict(tableName, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void updateInDatabase(SQLiteDatabase db, boolean insertIfNotExist, boolean fRecursive) throws Exception
    {
	    ContentValues cv = new ContentValues();
	    writeContentValues(cv);
	    String tableName = getTableName();

        String where = "measTypeId = ?";
        String whereParams[] = { measTypeId };
	    // Matches only on measTypeId, so every column of the matching row is overwritten with this
	    // object's values.
	    int rowsUpdated = db.update(tableName, cv, where, whereParams);
	    // No row updated means no row has this id; the insert only happens when the caller asked
	    // for it.
	    if (rowsUpdated == 0 && insertIfNotExist)
	        insertIntoDatabase(db);
    }

    /**
     * The where string goes to SQLite as written, with no bound arguments, and a null where
     * selects every row.
     */
    public static List<MeasurementType> readListFromDatabase(SQLiteDatabase db, String where, boolean returnDeleted) throws Exception {
        MeasurementType mo = new MeasurementType();
        List<MeasurementType> moList = new ArrayList<MeasurementType>();
        String tableName = mo.getTableName();
        String fields[] = mo.getFieldNames(false);
        Cursor cursor = null;

        cursor = db.query(tableName, fields, where, null, null, null, null, null);

        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // The three-argument readFromCursor reads the same seven columns as the
                // one-argument version.
                mo.readFromCursor(cursor, db, returnDeleted);
                moList.add(mo);
                // A fresh instance is made after each add, so every list entry is its own object
                // and not one reused object.
                mo = new MeasurementType();
                cursor.moveToNext();
            }
        } finally {
            // The finally block closes the cursor even if reading a row throws.
            cursor.close();
        }
        return moList;
    }

    /**
     * Runs the caller's full SQL with bound parameters; the query must return columns named as in
     * getFieldNames.
     */
    public static List<MeasurementType> selectListFromDatabase(SQLiteDatabase db, String select, String selectParams[], boolean returnDeleted) throws Exception {
        MeasurementType mo = new MeasurementType();
        List<MeasurementType> moList = new ArrayList<MeasurementType>();
        mo.getTableName();
        mo.getFieldNames(false);
        Cursor cursor = null;

        cursor = db.rawQuery(select, selectParams);

        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                mo.readFromCursor(cursor, db, returnDeleted);
                moList.add(mo);
                mo = new MeasurementType();
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        return moList;
    }

    public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException
    {
        String tableName = getTableName();
        String where = "measTypeId = ?";
        String whereArgs[] = {measTypeId};
        int count = db.delete(tableName, where, whereArgs);
        // Returns true only when exactly one row was deleted; it is false both when no row matched
        // and when more than one did.
        return (count == 1);
    }

    /**
     * The column list for readListFromDatabase; fDeep has no effect here.
     */
    public String[] getFieldNames(boolean fDeep) {
        String[] fieldNames = {"measTypeId", "adminDesc", "baseMultiplier", "symbol", "measCategoryId", "baseMeasTypeId", "baseMeasTypeKey"};
        return fieldNames;
    }

    /**
     * Looks up each column by name, so the query's column order does not matter, but every column
     * must be present.
     */
    public void readFromCursor (Cursor c) throws ManagedObjectTypeException  {
        // measTypeId: String

        measTypeId = c.getString(c.getColumnIndex("measTypeId"));

        // adminDesc: String

        adminDesc = c.getString(c.getColumnIndex("adminDesc"));

        // baseMultiplier: double

        baseMultiplier = c.getDouble(c.getColumnIndex("baseMultiplier"));

        // symbol: String

        symbol = c.getString(c.getColumnIndex("symbol"));

        // measCategoryId: String

        measCategoryId = c.getString(c.getColumnIndex("measCategoryId"));

        // baseMeasTypeId: String

        baseMeasTypeId = c.getString(c.getColumnIndex("baseMeasTypeId"));

        // baseMeasTypeKey: int

        baseMeasTypeKey = c.getInt(c.getColumnIndex("baseMeasTypeKey"));

    }

    /**
     * Writes one JSON object; null Strings are left out entirely rather than written as JSON null.
     */
    public void writeJson (JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        jw.beginObject();

        // measTypeId: String

        if (measTypeId != null) {
            jw.name("measTypeId");
            jw.value(measTypeId);
        }
        // adminDesc: String

        if (adminDesc != null) {
            jw.name("adminDesc");
            jw.value(adminDesc);
        }
        // baseMultiplier: double

            jw.name("baseMultiplier");
            // Written without a check, so even a default 0.0 appears in the output.
            jw.value(baseMultiplier);
        // symbol: String

        if (symbol != null) {
            jw.name("symbol");
            jw.value(symbol);
        }
        // measCategoryId: String

        if (measCategoryId != null) {
            jw.name("measCategoryId");
            jw.value(measCategoryId);
        }
        // baseMeasTypeId: String

        if (baseMeasTypeId != null) {
            jw.name("baseMeasTypeId");
            jw.value(baseMeasTypeId);
        }
        // baseMeasTypeKey: int

        if (baseMeasTypeKey != 0) {
            // 0 is treated as absent and left out; see the field note on baseMeasTypeKey.
            jw.name("baseMeasTypeKey");
            jw.value(baseMeasTypeKey);
        }

        jw.endObject();
    }

    /**
     * Pass fStarted true when the caller has already consumed this object's START_OBJECT; returns
     * false only if the very first token read is JSON null.
     */
    public boolean readFromJson(JsonParser jParser, boolean fStarted) throws ParseException, ManagedObjectTypeException, IOException {
        JsonToken token;

        // objectCount and arrayCount track depth, so field names are matched only at this object's
        // own top level.
        int objectCount = fStarted ? 1 : 0;
        int arrayCount = 0;
        boolean firstRead = true;
        boolean isFinished = false;
        do {
            token = jParser.nextToken();

            if (firstRead && token == JsonToken.VALUE_NULL)
                return false;
            firstRead = false;

            // A nested or unknown field's value is not consumed here; any braces or brackets in it
            // only change the depth counters, so its contents are skipped.
            if (token == JsonToken.FIELD_NAME && (objectCount == 1) && (arrayCount == 0)) {
                String parserText = jParser.getText();
                // measTypeId: String
                if (parserText.equals("measTypeId")) {
                    // Advances to the value token before reading its text; without this the field
                    // name itself would be stored.
                    token = jParser.nextToken();
                    measTypeId = jParser.getText();
                } else
                // adminDesc: String
                if (parserText.equals("adminDesc")) {
                    token = jParser.nextToken();
                    adminDesc = jParser.getText();
                } else
                // baseMultiplier: double
                if (parserText.equals("baseMultiplier")) {
                    token = jParser.nextToken();
                    // getDoubleValue needs a numeric token, and a quoted number throws instead of
                    // being converted.
                    baseMultiplier = jParser.getDoubleValue();
                } else
                // symbol: String
                if (parserText.equals("symbol")) {
                    token = jParser.nextToken();
                    symbol = jParser.getText();
                } else
                // measCategoryId: String
                if (parserText.equals("measCategoryId")) {
                    token = jParser.nextToken();
                    measCategoryId = jParser.getText();
                } else
                // baseMeasTypeId: String
                if (parserText.equals("baseMeasTypeId")) {
                    token = jParser.nextToken();
                    baseMeasTypeId = jParser.getText();
                } else
                // baseMeasTypeKey: int
                if (parserText.equals("baseMeasTypeKey")) {
                    token = jParser.nextToken();
                    baseMeasTypeKey = jParser.getIntValue();
                }
            } else if (token == JsonToken.START_OBJECT) {
                objectCount = objectCount + 1;
            } else if (token == JsonToken.END_OBJECT) {
                objectCount = objectCount - 1;
            } else if (token == JsonToken.START_ARRAY) {
                arrayCount = arrayCount + 1;
            } else if (token == JsonToken.END_ARRAY) {
                arrayCount = arrayCount - 1;
            }
            // Stops when a closing token brings both counters back to zero. With fStarted false,
            // {"symbol":"V"} goes depth 1 to 0 and ends at its END_OBJECT.
            isFinished = ((token == JsonToken.END_OBJECT) || (token == JsonToken.END_ARRAY)) && (objectCount == 0) && (arrayCount == 0);

        } while (!isFinished);
        return true;
    }

    /**
     * Call this with the parser positioned just before the array; the opening START_ARRAY is read
     * and ignored here.
     */
    public static List<MeasurementType> readArrayFromJson(JsonParser jParser) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
        JsonToken token;
        List<MeasurementType> moList = new ArrayList<MeasurementType>();
        do {
            token = jParser.nextToken();
            if (token == JsonToken.START_OBJECT) {
                MeasurementType mo = new MeasurementType();
                // fStarted is true because the START_OBJECT was consumed on the line above;
                // readFromJson returns after that object's END_OBJECT.
                mo.readFromJson(jParser, true);
                moList.add(mo);
            }
        } while ((token != JsonToken.VALUE_NULL) && (token != JsonToken.END_ARRAY));

        // A JSON null yields an empty list, and reading stops at the array's END_ARRAY, so the
        // caller's depth count stays balanced.
        return moList;
    }

    /**
     * Uses reflection on the runtime class, so it needs the public no-argument constructor; on
     * failure the error is logged and null is returned.
     */
    public MeasurementType newObject() {
        MeasurementType mo = null;
        try {
            mo = getClass().newInstance();
        } catch (Exception ex) {
            Crashlytics.logException(ex);
        }
        return mo;
    }

    /**
     * Sets the same fields from the same named columns as the one-argument version; db and
     * returnDeleted do not affect the result.
     */
    public void readFromCursor (Cursor c, SQLiteDatabase db, boolean returnDeleted) throws Exception {
        // measTypeId: String

        measTypeId = c.getString(c.getColumnIndex("measTypeId"));

        // adminDesc: String

        adminDesc = c.getString(c.getColumnIndex("adminDesc"));

        // baseMultiplier: double

        baseMultiplier = c.getDouble(c.getColumnIndex("baseMultiplier"));

        // symbol: String

        symbol = c.getString(c.getColumnIndex("symbol"));

        // measCategoryId: String

        measCategoryId = c.getString(c.getColumnIndex("measCategoryId"));

        // baseMeasTypeId: String

        baseMeasTypeId = c.getString(c.getColumnIndex("baseMeasTypeId"));

        // baseMeasTypeKey: int

        baseMeasTypeKey = c.getInt(c.getColumnIndex("baseMeasTypeKey"));

    }
}
