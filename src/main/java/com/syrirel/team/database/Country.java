/*
 * Models a country row keyed by countryId and moves it between parcels, intent bundles, a
 * length-prefixed binary stream, SQLite rows and JSON. The five string fields travel in one fixed
 * order in the parcel and stream formats, so each reader must match its writer field for field.
 * Static helpers load every country from the table, or a list sorted by adminDesc that skips
 * entries whose calling code is "0". JSON input is parsed by a depth-tracking token walk, and
 * readArrayFromJson hands each array element to it.
 */
package com.syrirel.team.database;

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
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class Country extends ManagedObject {

    @FieldName("countryId")
    @PrimaryKey
    public String countryId;

    @FieldName("countryCode")
    public String countryCode;

    @FieldName("adminDesc")
    public String adminDesc;

    @FieldName("continentCode")
    public String continentCode;

    @FieldName("countryCallingCode")
    public String countryCallingCode;

    public Country() {
    }

    /**
     * Reads the cursor's current row, so the cursor must already be positioned on a row.
     */
    public Country(Cursor cursor) throws ManagedObjectTypeException {
        readFromCursor(cursor);
    }

    public Country(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order countryId, countryCode, adminDesc, continentCode, countryCallingCode must stay
        // the same as in readFromParcel.
        dest.writeString(countryId);
        dest.writeString(countryCode);
        dest.writeString(adminDesc);
        dest.writeString(continentCode);
        dest.writeString(countryCallingCode);
    }

    public static final Parcelable.Creator<Country> CREATOR = new Parcelable.Creator<Country>() {
        @Override
        public Country createFromParcel(Parcel in) {
            return new Country(in);
        }

        @Override
        public Country[] newArray(int size) {
            return new Country[size];
        }
    };

    /**
     * Expects the extra named name to be a Bundle with the country under "data". getListExtra
     * reads a list under "list" from the same kind of bundle.
     */
    public static Country getExtra(Intent intent, String name) {
        Bundle bundle = intent.getBundleExtra(name);
        return bundle.getParcelable("data");
    }

    public static ArrayList<Country> getListExtra(Intent intent, String name) {
        return intent.getBundleExtra(name).getParcelableArrayList("list");
    }

    @Override
    public void readFromParcel(Parcel in) {
        countryId = in.readString();
        countryCode = in.readString();
        adminDesc = in.readString();
        continentCode = in.readString();
        countryCallingCode = in.readString();
    }

    /**
     * Uses the same "data" key as getExtra, for callers that already hold the bundle.
     */
    public static Country staticReadFromBundle(Bundle bundle) {
        Country item = bundle.getParcelable("data");
        return item;
    }

    public static List<Country> readListFromBundle(Bundle bundle) {
        List<Country> cat = bundle.getParcelableArrayList("list");
        return cat;
    }

    /**
     * Each field is a 4-byte int length followed by that many bytes, with -1 meaning null, read in
     * the order writeToStream writes them. readFully waits until all requested bytes arrive and
     * throws EOFException if the stream ends first. A new DataInputStream per field reads straight
     * from the underlying stream, because DataInputStream keeps no buffer of its own.
     */
    @Override
    public void readFromStream(InputStream stream) throws Exception {
        ByteBuffer buffer = getByteBuffer(4);
        new DataInputStream(stream).readFully(buffer.array(), 0, 4);
        int objectSize = buffer.getInt();

        // A length of 0 restores an empty string, which stays distinct from -1, the marker that
        // restores null.
        if (objectSize != -1) {
            // The length counts bytes, not characters; under UTF-8, "Côte" is 4 characters but 5
            // bytes.
            byte[] stringBuffer = new byte[objectSize];
            new DataInputStream(stream).readFully(stringBuffer);
            // new String decodes with the platform default charset, the same charset getBytes uses
            // in writeToStream, so writer and reader need matching defaults.
            countryId = new String(stringBuffer);
        } else {
            countryId = null;
        }

        // The remaining fields repeat the same length-then-bytes read in their fixed order.
        buffer = getByteBuffer(4);
        new DataInputStream(stream).readFully(buffer.array(), 0, 4);
        objectSize = buffer.getInt();

        if (objectSize != -1) {
            byte[] stringBuffer = new byte[objectSize];
            new DataInputStream(stream).readFully(stringBuffer);
            countryCode = new String(stringBuffer);
        } else {
            countryCode = null;
        }

        buffer = getByteBuffer(4);
        new DataInputStream(stream).readFully(buffer.array(), 0, 4);
        objectSize = buffer.getInt();

        if (objectSize != -1) {
            byte[] stringBuffer = new byte[objectSize];
            new DataInputStream(stream).readFully(stringBuffer);
            adminDesc = new String(stringBuffer);
        } else {
            adminDesc = null;
        }

        buffer = getByteBuffer(4);
        new DataInputStream(stream).readFully(buffer.array(), 0, 4);
        objectSize = buffer.getInt();

        if (objectSize != -1) {
            byte[] stringBuffer = new byte[objectSize];
            new DataInputStream(stream).readFully(stringBuffer);
            continentCode = new String(stringBuffer);
        } else {
            continentCode = null;
        }

        buffer = getByteBuffer(4);
        new DataInputStream(stream).readFully(buffer.array(), 0, 4);
        objectSize = buffer.getInt();

        if (objectSize != -1) {
            byte[] stringBuffer = new byte[objectSize];
            new DataInputStream(stream).readFully(stringBuffer);
            countryCallingCode = new String(stringBuffer);
        } else {
            countryCallingCode = null;
        }
    }

    @Override
    public void writeToStream(OutputStream stream) throws Exception {
        // The length prefix goes before the bytes so readFromStream knows how many bytes to read.
        // A null field writes only the -1 length with no bytes after it.
        if (countryId != null) {
            byte[] byteArray = countryId.getBytes();
            int arrayLen = byteArray.length;

            ByteBuffer lenBuffer = getByteBuffer(4);
            lenBuffer.putInt(arrayLen);
            writeBuffer(stream, lenBuffer);

            stream.write(byteArray);
        } else {
            ByteBuffer l = getByteBuffer(4);
            l.putInt(-1);
            writeBuffer(stream, l);
        }

        // Example: countryCode "FR" writes the length 2, then two bytes.
        if (countryCode != null) {
            byte[] byteArray = countryCode.getBytes();
            int arrayLen = byteArray.length;

            ByteBuffer lenBuffer = getByteBuffer(4);
            lenBuffer.putInt(arrayLen);
            writeBuffer(stream, lenBuffer);

            stream.write(byteArray);
        } else {
            ByteBuffer l = getByteBuffer(4);
            l.putInt(-1);
            writeBuffer(stream, l);
        }

        if (adminDesc != null) {
            byte[] byteArray = adminDesc.getBytes();
            int arrayLen = byteArray.length;

            ByteBuffer lenBuffer = getByteBuffer(4);
            lenBuffer.putInt(arrayLen);
            writeBuffer(stream, lenBuffer);

            stream.write(byteArray);
        } else {
            ByteBuffer l = getByteBuffer(4);
            l.putInt(-1);
            writeBuffer(stream, l);
        }

        if (continentCode != null) {
            byte[] byteArray = continentCode.getBytes();
            int arrayLen = byteArray.length;

            ByteBuffer lenBuffer = getByteBuffer(4);
            lenBuffer.putInt(arrayLen);
            writeBuffer(stream, lenBuffer);

            stream.write(byteArray);
        } else {
            ByteBuffer l = getByteBuffer(4);
            l.putInt(-1);
            writeBuffer(stream, l);
        }

        if (countryCallingCode != null) {
            byte[] byteArray = countryCallingCode.getBytes();
            int arrayLen = byteArray.length;

            ByteBuffer lenBuffer = getByteBuffer(4);
            lenBuffer.putInt(arrayLen);
            writeBuffer(stream, lenBuffer);

            stream.write(byteArray);
        } else {
            ByteBuffer l = getByteBuffer(4);
            l.putInt(-1);
            writeBuffer(stream, l);
        }
    }



    /**
     * Column names match those readFromCursor reads, so a row written here reads back into the
     * same fields. Null fields are stored as SQL NULL.
     */
    @Override
    public void writeContentValues(ContentValues values) throws IllegalAccessException, ManagedObjectTypeException {
        values.put("countryId", countryId);
        values.put("countryCode", countryCode);
        values.put("adminDesc", adminDesc);
        values.put("continentCode", continentCode);
        values.put("countryCallingCode", countryCallingCode);
    }

    @Override
    public void insertIntoDatabase(SQLiteDatabase db) throws Exception {
        ContentValues values = new ContentValues();
        writeContentValues(values);
        // CONFLICT_REPLACE deletes any row that violates a uniqueness constraint before inserting,
        // so inserting a country that already exists replaces it rather than failing.
        db.insertWithOnConflict(getTableName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Loads every row of the table in whatever order the unsorted query returns. On an empty
     * table, isAfterLast is true at once, so the result is an empty list.
     */
    public static List<Country> getCountryListFromDatabase(SQLiteDatabase db, boolean includeReferenceFields) throws Exception {
        Cursor cursor;
        List<Country> list = new ArrayList<>();
        Country country = new Country();

        cursor = db.query(country.getTableName(), null, null, null, null, null, null, null);
        try {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                country.readFromCursor(cursor);
                list.add(country);
                // A fresh Country follows each add because the list holds references; reusing one
                // object would leave every entry showing the last row.
                country = new Country();
                cursor.moveToNext();
            }
        } finally {
            // Closed in finally, so the cursor is released even when readFromCursor throws.
            cursor.close();
        }
        return list;
    }

    public static List<Country> getCountryList(SQLiteDatabase db) throws Exception {


        List<Country> list = new ArrayList<>();
        Country country = new Country();

        // Sorted by adminDesc; try-with-resources closes the cursor on every exit path.
        try (Cursor cursor = db.query(country.getTableName(), null, null, null, null, null, "adminDesc", null)) {

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                country.readFromCursor(cursor);
                // Calling equals on the "0" literal keeps a row with a null calling code instead
                // of throwing. A skipped row was never added, so the same object is reused and
                // overwritten by the next row.
                if (!"0".equals(country.countryCallingCode)) {
                    list.add(country);
                    country = new Country();
                }
                cursor.moveToNext();
            }
        }

        return list;
    }

    @Override
    public String[] getFieldNames(boolean includeAllFields) {
        String[] fieldList = {
                "countryId",
                "countryCode",
                "adminDesc",
                "continentCode",
                "countryCallingCode"
        };

        return fieldList;
    }

    @Override
    public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException {
        countryId = cursor.getString(cursor.getColumnIndex("countryId"));
        countryCode = cursor.getString(cursor.getColumnIndex("countryCode"));
        adminDesc = cursor.getString(cursor.getColumnIndex("adminDesc"));
        continentCode = cursor.getString(cursor.getColumnIndex("continentCode"));
        countryCallingCode = cursor.getString(cursor.getColumnIndex("countryCallingCode"));
    }

    @Override
    public void writeJson(JsonWriter json) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        json.beginObject();

        // Null fields are left out rather than written as JSON null, so reading the output back
        // leaves those fields as they were.
        if (countryId != null) {
            json.name("countryId");
            json.value(countryId);
        }
        if (countryCode != null) {
            json.name("countryCode");
            json.value(countryCode);
        }
        if (adminDesc != null) {
            json.name("adminDesc");
            json.value(adminDesc);
        }
        if (continentCode != null) {
            json.name("continentCode");
            json.value(continentCode);
        }
        if (countryCallingCode != null) {
            json.name("countryCallingCode");
            json.value(countryCallingCode);
        }

        json.endObject();
    }

    @Override
    public boolean readFromJson(JsonParser jp, boolean allFields) throws ParseException, ManagedObjectTypeException, IOException {
        // level counts open objects and arrayCount counts open arrays, and only keys at level 1
        // outside any array are read. allFields true means the caller already consumed the
        // START_OBJECT, so the walk starts at level 1.
        int level = 0;
        int arrayCount = 0;
        String field = "";
        boolean firstCall = true;

        if (allFields) {
            level = 1;
        }

        while (true) {
            JsonToken jsonToken = jp.nextToken();

            // A JSON null where the object should be returns false before any field changes.
            if (firstCall) {
                if (jsonToken == JsonToken.VALUE_NULL) {
                    return false;
                } else {
                    firstCall = false;
                }
            }

            if (jsonToken == JsonToken.FIELD_NAME && level == 1 && arrayCount == 0) {
                field = jp.getText();
                switch (field) {
                    case "countryId":
                        jsonToken = jp.nextToken();
                        // An explicit JSON null becomes a Java null here rather than the token's
                        // text. For example, {"countryId":null} leaves countryId null.
                        countryId = jsonToken == JsonToken.VALUE_NULL ? null : jp.getText();
                        break;

                    case "countryCode":
                        jsonToken = jp.nextToken();
                        countryCode = jsonToken == JsonToken.VALUE_NULL ? null : jp.getText();
                        break;

                    case "adminDesc":
                        jsonToken = jp.nextToken();
                        adminDesc = jsonToken == JsonToken.VALUE_NULL ? null : jp.getText();
                        break;

                    case "continentCode":
                        jsonToken = jp.nextToken();
                        continentCode = jsonToken == JsonToken.VALUE_NULL ? null : jp.getText();
                        break;

                    case "countryCallingCode":
                        jsonToken = jp.nextToken();
                        countryCallingCode = jsonToken == JsonToken.VALUE_NULL ? null : jp.getText();
                        break;

                }
            } else if (jsonToken == JsonToken.START_OBJECT) {
                ++level;
            } else if (jsonToken == JsonToken.END_OBJECT) {
                --level;
            } else if (jsonToken == JsonToken.START_ARRAY) {
                ++arrayCount;
            } else if (jsonToken == JsonToken.END_ARRAY) {
                --arrayCount;
            }

            // Example with allFields false on {"countryId":"x","meta":[{"adminDesc":"y"}]}.
            // START_OBJECT sets level 1 and countryId takes "x". The array raises arrayCount to 1
            // and its inner object raises level to 2, so adminDesc is skipped. Both close,
            // bringing level back to 1 and arrayCount to 0, and the outer END_OBJECT reaches level
            // 0 and returns true.
            if ((jsonToken == JsonToken.END_OBJECT || jsonToken == JsonToken.END_ARRAY) && level == 0 && arrayCount == 0) {
                return true;
            }
        }
    }

    /**
     * Expects to start just before the array's START_ARRAY, which passes through unnoticed. Each
     * START_OBJECT element is read by readFromJson with allFields true. The loop stops at
     * END_ARRAY, or at a JSON null in place of the array, which yields an empty list.
     */
    static public List<Country> readArrayFromJson(JsonParser jp) throws ManagedObjectTypeException, IOException, ParseException {
        List<Country> foods = new ArrayList<>();

        while (true) {
            JsonToken jsonToken = jp.nextToken();

            if (jsonToken == JsonToken.START_OBJECT) {
                Country nd = new Country();
                nd.readFromJson(jp, true);
                foods.add(nd);
            }

            if (jsonToken == JsonToken.VALUE_NULL || jsonToken == JsonToken.END_ARRAY) {
                break;
            }
        }

        return foods;
    }

}
