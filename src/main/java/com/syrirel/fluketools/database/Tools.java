/*
 * A managed record with a toolId primary key and a name, which this class converts to and from an
 * Android Parcel, a length-prefixed byte stream, SQLite rows through ContentValues and Cursor, and
 * JSON. getToolList fetches the tool list from the service into a ToolListAPIResponse, clears the
 * Tools table and inserts the fetched rows. The static list readers build one new Tools per cursor
 * row. Every format handles toolId before name, and each reader must follow the same order as its
 * writer. readArrayFromJson and readFromJson cooperate to parse an array of tool objects from an
 * open parser.
 */
package com.syrirel.fluketools.database;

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
import com.syrirel.util.Constants;
import com.syrirel.util.NetworkUtil;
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
import java.util.Map;

/**
 * Tools Object from DB
 */

public class Tools extends ManagedObject {

    /**
     * Tool Id
     */


    @PrimaryKey
    @FieldName("toolId")
    public String toolId;

    /**
     * Tool name
     */
    @FieldName("name")
    public String name;

    /**
     * Path segment joined to the service base URI to form the tool list URL in getToolList.
     */
    private static final String GET_TOOLS_LIST = "tools";


    /**
     * From DB Cursor
     *
     * @param cursor Cursor
     * @throws ManagedObjectTypeException ManagedObjectTypeException
     * @throws IllegalAccessException     IllegalAccessException
     */


    public Tools(Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException {
        readFromCursor(cursor);
    }

    public Tools(Parcel parcel) {
        readFromParcel(parcel);
    }

    public Tools() {
    }

    /**
     * flukeUrl and headerMap are passed straight to NetworkUtil.networkGet, which fills the
     * response object. Any exception is printed and swallowed. If the network call throws, the
     * delete and insert are skipped and the existing rows stay in place.
     */
    public static List<Tools> getToolList(String flukeUrl, Map<String, String> headerMap, SQLiteDatabase db) {
        String url = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(), GET_TOOLS_LIST);
        ToolListAPIResponse response = null;
        try {
            response = ToolListAPIResponse.class.newInstance();
            NetworkUtil.networkGet(url, flukeUrl, headerMap, response);
            // Clearing the table before inserting means rows that are no longer in the fetched
            // list do not stay behind.
            db.execSQL("DELETE FROM Tools");
            insertListIntoDatabase(db, response.toolsList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response.toolsList;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes toolId before name, the order readFromParcel expects.
        parcel.writeString(toolId);
        parcel.writeString(name);
    }



    /**
     * Single objects are stored in the Bundle under "data"; getListExtra uses "list" for an
     * ArrayList. A missing Bundle under key makes getBundleExtra return null and these calls throw
     * NullPointerException.
     */
    public static Tools getExtra(Intent intent, String key) {
        return intent.getBundleExtra(key).getParcelable("data");
    }

    public static ArrayList<Tools> getListExtra(Intent intent, String key) {
        return intent.getBundleExtra(key).getParcelableArrayList("list");
    }

    @Override
    public void readFromParcel(Parcel parcel) {
        this.toolId = parcel.readString();
        this.name = parcel.readString();
    }

    /**
     * Uses the same "data" and "list" keys as the Intent helpers, but reads from a Bundle the
     * caller already holds.
     */
    public static Tools staticReadFromBundle(Bundle bundle) throws IllegalAccessException {
        return bundle.getParcelable("data");
    }

    public static List<Tools> readListFromBundle(Bundle bundle) throws IllegalAccessException {
        return bundle.getParcelableArrayList("list");
    }

    @Override
    public void readFromStream(InputStream inputStream) throws Exception {
        // All reads below go through the stream returned by fullReads, not the one passed in.
        inputStream = fullReads(inputStream);
        int length;

        // Each string is stored as a 4-byte int length followed by that many bytes, with -1
        // standing for null. For example, "abc" is read as length 3 and then 3 bytes.
        ByteBuffer buffer = getByteBuffer(4);
        inputStream.read(buffer.array(), 0, 4);
        length = buffer.getInt();
        if (length != -1) {
            byte[] bytes = new byte[length];
            inputStream.read(bytes);
            // Decodes with the platform default charset, the same one getBytes uses in
            // writeToStream.
            toolId = new String(bytes);
        } else {
            toolId = null;
        }
        buffer = getByteBuffer(4);
        inputStream.read(buffer.array(), 0, 4);
        length = buffer.getInt();
        if (length != -1) {
            byte[] bytes = new byte[length];
            inputStream.read(bytes);
            name = new String(bytes);
        } else {
            name = null;
        }
    }

    @Override
    public void writeToStream(OutputStream outputStream) throws Exception {
        int length;

        // Writing -1 for null lets readFromStream tell a null field apart from an empty string,
        // which is written as length 0.
        if (toolId != null) {
            byte[] bytes = toolId.getBytes();
            length = bytes.length;
            ByteBuffer buffer = getByteBuffer(4);
            buffer.putInt(length);
            writeBuffer(outputStream, buffer);
            outputStream.write(bytes);
        } else {
            ByteBuffer buffer = getByteBuffer(4);
            buffer.putInt(-1);
            writeBuffer(outputStream, buffer);
        }
        if (name != null) {
            byte[] bytes = name.getBytes();
            length = bytes.length;
            ByteBuffer buffer = getByteBuffer(4);
            buffer.putInt(length);
            writeBuffer(outputStream, buffer);
            outputStream.write(bytes);
        } else {
            ByteBuffer buffer = getByteBuffer(4);
            buffer.putInt(-1);
            writeBuffer(outputStream, buffer);
        }
    }

    @Override
    public void writeContentValues(ContentValues contentValues) throws IllegalAccessException, ManagedObjectTypeException {
        // These column names match the ones readFromCursor looks up and getFieldNames lists.
        contentValues.put("toolId", toolId);
        contentValues.put("name", name);
    }

    @Override
    public void insertIntoDatabase(SQLiteDatabase sqLiteDatabase) throws Exception {
        ContentValues cv = new ContentValues();
        writeContentValues(cv);
        // With CONFLICT_REPLACE, an insert that collides with an existing row on a uniqueness
        // constraint deletes that row and stores this one, instead of failing.
        sqLiteDatabase.insertWithOnConflict(getTableName(), null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public void updateInDatabase(SQLiteDatabase sqLiteDatabase, boolean b, boolean forceUpdate) throws Exception {
        ContentValues cv = new ContentValues();
        writeContentValues(cv);
        // Matches the row by toolId. result is the number of rows changed.
        int result = sqLiteDatabase.update(getTableName(), cv, "toolId = ?", new String[]{toolId});
        // When b is true this acts as an upsert: if no row matched toolId, the object is inserted
        // instead.
        if (result == 0 && b) {
            insertIntoDatabase(sqLiteDatabase);
        }
    }

    /**
     * values must not be null, since it is turned into the String[] of bind arguments for
     * whereClause. A fresh Tools is created after each row so that every list entry is a separate
     * object.
     */
    public static List<Tools> readListFromDatabase(SQLiteDatabase sqLiteDatabase, String whereClause, boolean withRelated, ArrayList<String> values) throws Exception {
        Tools dto = new Tools();
        List<Tools> result = new ArrayList<Tools>();
        Cursor cursor = sqLiteDatabase.query(dto.getTableName(), dto.getFieldNames(false), whereClause, values.toArray(new String[0]), null, null, null, null);
        try {
            // On an empty cursor, isAfterLast is already true after moveToFirst, so an empty list
            // is returned. The finally block closes the cursor even if a row fails to read.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                dto.readFromCursor(cursor, sqLiteDatabase, withRelated);
                result.add(dto);
                dto = new Tools();
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    public static List<Tools> selectListFromDatabase(SQLiteDatabase sqLiteDatabase, String statement, String[] values, boolean withRelated) throws Exception {
        Tools dto = new Tools();
        List<Tools> result = new ArrayList<Tools>();
        dto.getTableName();
        dto.getFieldNames(false);
        // The statement runs as given. Its result columns must include toolId and name because
        // rows are read by column name.
        Cursor cursor = sqLiteDatabase.rawQuery(statement, values);
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                dto.readFromCursor(cursor, sqLiteDatabase, withRelated);
                result.add(dto);
                dto = new Tools();
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    @Override
    public boolean deleteFromDatabase(SQLiteDatabase sqLiteDatabase) throws IllegalAccessException, ManagedObjectTypeException {
        // Deletes by primary key and reports true only when exactly one row was removed.
        int result = sqLiteDatabase.delete(getTableName(), "toolId = ?", new String[]{toolId});

        if (result == 1) return true;
        else return false;
    }

    @Override
    public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException {
        // Columns are looked up by name, so their order in the query does not matter.
        toolId = cursor.getString(cursor.getColumnIndex("toolId"));
        name = cursor.getString(cursor.getColumnIndex("name"));
    }

    @Override
    public void writeJson(JsonWriter jsonWriter) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        // Null fields are left out of the object entirely rather than written as JSON null.
        jsonWriter.beginObject();
        if (toolId != null) {
            jsonWriter.name("toolId");
            jsonWriter.value(toolId);
        }
        if (name != null) {
            jsonWriter.name("name");
            jsonWriter.value(name);
        }
        jsonWriter.endObject();
    }

    @Override
    public boolean readFromJson(JsonParser jsonParser, boolean b) throws ParseException, ManagedObjectTypeException, IOException {
        // When b is true, the caller has already consumed this object's START_OBJECT, so depth
        // starts at 1. Fields at depth 1 belong to this tool.
        int depth = b ? 1 : 0;
        int arrayDepth = 0;

        boolean firstToken = true;
        for (; ; ) {
            JsonToken xt = jsonParser.nextToken();
            // A JSON null instead of an object returns false and leaves toolId and name untouched.
            if (firstToken && (xt == JsonToken.VALUE_NULL)) {
                return false;
            }

            if (xt == JsonToken.FIELD_NAME) {
                // Fields of any nested object or array fail this check and are skipped. Unknown
                // names at depth 1 are ignored by the switch.
                if (depth == 1 && arrayDepth == 0) {
                    String currentName = jsonParser.getText();
                    switch (currentName) {
                        case "toolId":
                            // Steps onto the value token and stores its text, so a numeric id
                            // arrives as its digits.
                            xt = jsonParser.nextToken();
                            toolId = jsonParser.getText();
                            break;
                        case "name":
                            xt = jsonParser.nextToken();
                            name = jsonParser.getText();
                            break;
                    }
                }
            } else if (xt == JsonToken.START_OBJECT) {
                depth++;
            } else if (xt == JsonToken.END_OBJECT) {
                depth--;
            } else if (xt == JsonToken.START_ARRAY) {
                arrayDepth++;
            } else if (xt == JsonToken.END_ARRAY) {
                arrayDepth--;
            }

            // Stops at the closing bracket that brings both counters to 0. With b true, this
            // object's END_OBJECT takes depth from 1 to 0.
            if ((xt == JsonToken.END_OBJECT || xt == JsonToken.END_ARRAY) && (depth == 0 && arrayDepth == 0)) {
                break;
            }

            firstToken = false;
        }
        return true;
    }

    /**
     * Called with the parser on the array's field name. The first token read is START_ARRAY, which
     * matches no branch. Each START_OBJECT is parsed by readFromJson with true, because that token
     * is already consumed, and that call returns after the object's END_OBJECT. For example,
     * [{"toolId":"1"},{"toolId":"2"}] gives two Tools. A JSON null instead of an array ends the
     * loop at once, and the result is an empty list, not null.
     */
    public static List<Tools> readArrayFromJson(JsonParser jsonParser) throws ManagedObjectTypeException, IOException, ParseException {
        List<Tools> result = new ArrayList<Tools>();
        JsonToken xt = null;
        do {
            xt = jsonParser.nextToken();
            if (xt == JsonToken.START_OBJECT) {
                Tools mo = new Tools();
                mo.readFromJson(jsonParser, true);
                result.add(mo);
            }
        } while (xt != JsonToken.VALUE_NULL && xt != JsonToken.END_ARRAY);
        return result;
    }

    @Override
    public Tools newObject() {
        try {
            return getClass().newInstance();
        } catch (Exception x) {
            x.printStackTrace();
            return null;
        }
    }

    @Override
    public void readFromCursor(Cursor cursor, SQLiteDatabase sqLiteDatabase, boolean b) throws Exception {
        toolId = cursor.getString(cursor.getColumnIndex("toolId"));
        name = cursor.getString(cursor.getColumnIndex("name"));
    }

    @Override
    public String[] getFieldNames(boolean excludeNoneReadable) {
        String[] result = new String[3];
        result[0] = "toolId";
        result[1] = "name";
        return result;
    }

    /**
     * Android uses CREATOR to rebuild Tools from a Parcel. This is what lets ToolListAPIResponse
     * read its list back with the Tools class loader.
     */
    public static final Parcelable.Creator<Tools> CREATOR = new Parcelable.Creator<Tools>() {
        @Override
        public Tools createFromParcel(Parcel parcel) {
            return new Tools(parcel);
        }

        @Override
        public Tools[] newArray(int i) {
            return new Tools[i];
        }
    };

}
