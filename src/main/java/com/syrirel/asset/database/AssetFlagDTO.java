/*
 * Represents an asset flag with an id, an admin description and a sort order, all kept as strings.
 * It moves the flag between a service download, a local SQLite table, Android Parcels and Bundles,
 * a length-prefixed binary stream and JSON. getWorkOrderAssetFlags fetches the full flag list and
 * replaces every stored row in one transaction. Each paired writer and reader handles the three
 * fields in the same order, so a field added to one method must be added to its partner.
 * isSelected takes part in none of these formats.
 */
package com.syrirel.asset.database;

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
import com.syrirel.util.Constants;
import com.syrirel.util.NetworkUtil;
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
import java.util.List;
import java.util.Map;

public class AssetFlagDTO extends ManagedObject {
    // *************************************
    //               Fields
    // *************************************

    @PrimaryKey
    @FieldName("assetFlagId")
    public String assetFlagId;

    @FieldName("adminDesc")
    public String adminDesc;

    @FieldName("sortOrder")
    public String sortOrder;

    /**
     * In-memory only: no parcel, stream, table or JSON method copies it, so any copy rebuilt from
     * those starts false.
     */
    public boolean isSelected;

    /**
     * Path appended to the environment's service base URI for the flag download.
     */
    private static final String GET_ASSET_FLAGS = "/assetflag";

    // *************************************
    //            Constructors
    // *************************************
    public AssetFlagDTO() {}

    public AssetFlagDTO(Parcel in) {
        this.readFromParcel(in);
    }

    /**
     * Fetches flags with the given token and headers, stores them and returns the fetched list.
     * Any exception, from the network call or the database, is printed and makes the result null.
     * The database handle stays open for the caller.
     */
    public static List<AssetFlagDTO> getWorkOrderAssetFlags(String authToken, Map<String, String> headers, SQLiteDatabase db){

        String requestUri = Constants.Environment.getFlukeServiceUri() + GET_ASSET_FLAGS;
        AssetFlagListAPIResponse workOrderAssetFlagResponse = null;
        try {
            workOrderAssetFlagResponse = AssetFlagListAPIResponse.class.newInstance();
            // networkGet is handed the freshly created response object, whose workOrderAssetFlags
            // list is read afterward.
            NetworkUtil.networkGet(requestUri,  authToken, headers, workOrderAssetFlagResponse);
            db.beginTransaction();
            try {
                // Delete and insert share the transaction. If the insert throws, endTransaction
                // runs without setTransactionSuccessful, so the delete is rolled back and the old
                // rows survive.
                db.execSQL("DELETE FROM AssetFlagDTO");
                insertListIntoDatabase(db, workOrderAssetFlagResponse.workOrderAssetFlags);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return workOrderAssetFlagResponse.workOrderAssetFlags;
    }

    // *************************************
    //         Parcelable Methods
    // *************************************
    //MAKE SURE THAT YOU ADD ANY MODIFIED PROPERTIES FROM THE PARENT HERE, TOO!
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order must match readFromParcel; isSelected is not written, so the CREATOR's copy
        // has it false.
        dest.writeString(this.assetFlagId);

        dest.writeString(this.adminDesc);

        dest.writeString(this.sortOrder);
    }

    /**
     * Needs a Bundle under key with this type under "data"; a missing Bundle throws
     * NullPointerException.
     */
    public static AssetFlagDTO getExtra(Intent i, String key) {
        Bundle bundle = i.getBundleExtra(key);
        AssetFlagDTO obj = (AssetFlagDTO)bundle.getParcelable("data");

        return obj;
    }

    /**
     * Reads the list under the "list" entry of the Bundle stored under key.
     */
    public static ArrayList<AssetFlagDTO> getListExtra(Intent i, String key) {
        Bundle bundle = i.getBundleExtra(key);
        ArrayList<AssetFlagDTO> list = bundle.getParcelableArrayList("list");

        return list;
    }

    //MAKE SURE THAT YOU ADD ANY MODIFIED PROPERTIES FROM THE PARENT HERE, TOO!
    @Override
    public void readFromParcel(Parcel in) {
        this.assetFlagId = in.readString();

        this.adminDesc = in.readString();

        this.sortOrder = in.readString();
    }

    /**
     * Uses the same "data" key as getExtra, but takes the Bundle directly.
     */
    public static AssetFlagDTO staticReadFromBundle(Bundle bundle) throws IllegalAccessException {
        return (AssetFlagDTO)bundle.getParcelable("data");
    }

    public static List<AssetFlagDTO> readListFromBundle(Bundle bundle) throws IllegalAccessException {
        return bundle.getParcelableArrayList("list");
    }

    public static final Parcelable.Creator<AssetFlagDTO> CREATOR = new Parcelable.Creator<AssetFlagDTO>() {
        @Override
        public AssetFlagDTO createFromParcel(Parcel source) {
            return new AssetFlagDTO(source);
        }

        @Override
        public AssetFlagDTO[] newArray(int size) {
            return new AssetFlagDTO[size];
        }
    };

    // *************************************
    //            Stream Methods
    // *************************************
    @Override
    public void readFromStream(InputStream inputStream) throws Exception {
        //MAKE SURE THAT YOU ADD ANY MODIFIED PROPERTIES FROM THE PARENT HERE, TOO!
        int len;
        ByteBuffer buff;

        //assetFlagId
        {
            // Each field is a 4-byte length prefix followed by that many bytes, and -1 marks null.
            // The prefix is decoded with getInt in whatever byte order getByteBuffer sets.
            // writeToStream uses the same helper, so both sides agree on the encoding.
            buff = getByteBuffer(4);
            readBytesFully(inputStream, buff.array(), 4);
            len = buff.getInt();
            if( len != -1 ) {
                // Any other value is a byte count, so 0 gives an empty string, distinct from null;
                // a negative count other than -1 makes this allocation throw.
                byte[] buffer = new byte[len];
                readBytesFully(inputStream, buffer, len);
                // Bytes are decoded with the platform default charset, matching getBytes in
                // writeToStream.
                this.assetFlagId = new String(buffer);
            }
            else {
                this.assetFlagId = null;
            }
        }

        //adminDesc
        {
            buff = getByteBuffer(4);
            readBytesFully(inputStream, buff.array(), 4);
            len = buff.getInt();
            if( len != -1 ) {
                byte[] buffer = new byte[len];
                readBytesFully(inputStream, buffer, len);
                this.adminDesc = new String(buffer);
            }
            else {
                this.adminDesc = null;
            }
        }

        //sortOrder
        {
            buff = getByteBuffer(4);
            readBytesFully(inputStream, buff.array(), 4);
            len = buff.getInt();
            if( len != -1 ) {
                byte[] buffer = new byte[len];
                readBytesFully(inputStream, buffer, len);
                this.sortOrder = new String(buffer);
            }
            else {
                this.sortOrder = null;
            }
        }
    }

    /**
     * InputStream.read may return fewer bytes than asked, so this loops until len bytes are in b.
     * If the stream ends first, it throws EOFException instead of leaving a partly filled field. A
     * len of 0 reads nothing.
     */
    private static void readBytesFully(InputStream in, byte[] b, int len) throws IOException {
        int off = 0;
        while (off < len) {
            int n = in.read(b, off, len - off);
            if (n < 0) {
                throw new EOFException();
            }
            off += n;
        }
    }

    @Override
    public void writeToStream(OutputStream outputStream) throws Exception {
        //MAKE SURE THAT YOU ADD ANY MODIFIED PROPERTIES FROM THE PARENT HERE, TOO!
        //assetFlagId
        {
            if (this.assetFlagId != null) {
                // The prefix counts encoded bytes, not characters: under UTF-8, Android's default
                // charset, "é" is written as length 2 followed by two bytes.
                byte[] test = this.assetFlagId.getBytes();
                int size = test.length;

                ByteBuffer b2 = getByteBuffer(4);
                b2.putInt(size);
                writeBuffer(outputStream, b2);

                outputStream.write(test);
            }
            else {
                // Null is written as a bare -1 length with no bytes after it.
                ByteBuffer b2 = getByteBuffer(4);
                b2.putInt(-1);
                writeBuffer(outputStream, b2);
            }
        }

        //adminDesc
        {
            if (this.adminDesc != null) {
                byte[] test = this.adminDesc.getBytes();
                int size = test.length;

                ByteBuffer b2 = getByteBuffer(4);
                b2.putInt(size);
                writeBuffer(outputStream, b2);

                outputStream.write(test);
            }
            else {
                ByteBuffer b2 = getByteBuffer(4);
                b2.putInt(-1);
                writeBuffer(outputStream, b2);
            }
        }

        //sortOrder
        {
            if (this.sortOrder != null) {
                byte[] test = this.sortOrder.getBytes();
                int size = test.length;

                ByteBuffer b2 = getByteBuffer(4);
                b2.putInt(size);
                writeBuffer(outputStream, b2);

                outputStream.write(test);
            }
            else {
                ByteBuffer b2 = getByteBuffer(4);
                b2.putInt(-1);
                writeBuffer(outputStream, b2);
            }
        }
    }

    // *************************************
    //    Database Overridden DB Methods
    // *************************************
    @Override
    public void writeContentValues(ContentValues cv) throws IllegalAccessException, ManagedObjectTypeException {
        //MAKE SURE THAT YOU ADD ANY MODIFIED PROPERTIES FROM THE PARENT HERE, TOO!
        cv.put("assetFlagId", this.assetFlagId);

        cv.put("adminDesc", this.adminDesc);

        cv.put("sortOrder", this.sortOrder);

    }

    @Override
    public void insertIntoDatabase(SQLiteDatabase db) throws Exception {
        //MAKE SURE THAT YOU ADD INSERT YOUR FOREIGN KEY OBJECT(s) BEFORE YOU INSERT THE CURRENT OBJECT
        // THAT WAY YOU DON'T HAVE FOREIGN KEY CONSTRAINT ERRORS.
        ContentValues cv = new ContentValues();
        writeContentValues(cv);
        // With CONFLICT_REPLACE, a row that clashes on a unique constraint, such as the same key,
        // is deleted and replaced by this one, so inserting a known flag acts as an overwrite.
        db.insertWithOnConflict(getTableName(), null, cv, SQLiteDatabase.CONFLICT_REPLACE);

    }

    @Override
    public void updateInDatabase(SQLiteDatabase db, boolean insertIfNotPresent, boolean isBeingEdited) throws Exception {
        ContentValues cv = new ContentValues();
        writeContentValues(cv);

        // Matches the row by assetFlagId and overwrites all three columns with this object's
        // values.
        int rowsAffected = db.update(getTableName(), cv, "assetFlagId" + " = ?", new String[]{this.assetFlagId});

        // Inserts only when no row matched and the caller asked for it; otherwise a missing row
        // stays missing.
        if (rowsAffected == 0 && insertIfNotPresent) {
            this.insertIntoDatabase(db);
        }
    }

    /**
     * whereClause is raw SQL with no bound arguments, and null returns every row. The selected
     * columns come from getFieldNames.
     */
    public static List<AssetFlagDTO> readListFromDatabase(SQLiteDatabase db, String whereClause, boolean recursive) throws Exception {
        AssetFlagDTO instance = new AssetFlagDTO();

        List<AssetFlagDTO> objectList = new ArrayList<AssetFlagDTO>();
        Cursor c = db.query(instance.getTableName(), instance.getFieldNames(false), whereClause, null, null, null, null, null);

        try {
            // On an empty result the cursor is already after the last row, so the loop is skipped
            // and an empty list is returned.
            c.moveToFirst();
            while (!c.isAfterLast()) {
                instance.readFromCursor(c, db, recursive);
                objectList.add(instance);
                // Each row needs a fresh instance because the list holds references; reusing one
                // would make every entry the same object holding the last row.
                instance = new AssetFlagDTO();
                c.moveToNext();
            }
        }
        finally {
            // Closed in finally so the cursor is released even if reading a row throws.
            c.close();
        }

        return objectList;
    }

    /**
     * Runs the caller's SQL with bound args. readFromCursor finds columns by name, so the query
     * must return assetFlagId, adminDesc and sortOrder under those names.
     */
    public static List<AssetFlagDTO> selectListFromDatabase(SQLiteDatabase db, String query, String[] args, boolean recursive) throws Exception {
        AssetFlagDTO instance = new AssetFlagDTO();

        List<AssetFlagDTO> objectList = new ArrayList<AssetFlagDTO>();
        String table = instance.getTableName();
        String[] fields = instance.getFieldNames(false);
        Cursor c = db.rawQuery(query, args);

        try {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                instance.readFromCursor(c, db, recursive);
                objectList.add(instance);
                instance = new AssetFlagDTO();
                c.moveToNext();
            }
        }
        finally {
            c.close();
        }

        return objectList;
    }

    @Override
    public boolean deleteFromDatabase(SQLiteDatabase database) throws IllegalAccessException, ManagedObjectTypeException {
        // Returns true only when exactly one row was removed; no match, or several rows sharing
        // the id, gives false.
        int rowsAffected = database.delete(getTableName(), "assetFlagId" + " = ?", new String[]{this.assetFlagId});

        return rowsAffected == 1;
    }

    @Override
    public String[] getFieldNames(boolean allFields) {
        // Column list for readListFromDatabase's query, in the same field order the other formats
        // use.
        String rtn[] = {
                "assetFlagId",
                "adminDesc",
                "sortOrder",
        };

        return rtn;
    }

    @Override
    public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException {
        // Looks each column up by name, so column order in the cursor does not matter.
        this.assetFlagId = cursor.getString(cursor.getColumnIndex("assetFlagId"));

        this.adminDesc = cursor.getString(cursor.getColumnIndex("adminDesc"));

        this.sortOrder = cursor.getString(cursor.getColumnIndex("sortOrder"));

    }

    // *************************************
    //           JSON Methods
    // *************************************
    @Override
    public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        //MAKE SURE THAT YOU ADD ANY MODIFIED PROPERTIES FROM THE PARENT HERE, TOO!
        writer.beginObject();

        // Null fields are omitted, not written as JSON null; reading such JSON back leaves that
        // field as it was.
        if (this.assetFlagId != null) {
            writer.name("assetFlagId");
            writer.value(this.assetFlagId);
        }

        if (this.adminDesc != null) {
            writer.name("adminDesc");
            writer.value(this.adminDesc);
        }

        if (this.sortOrder != null) {
            writer.name("sortOrder");
            writer.value(this.sortOrder);
        }

        writer.endObject();
    }

    @Override
    public boolean readFromJson(JsonParser jp, boolean isContainerStarted) throws ParseException, ManagedObjectTypeException, IOException {
        // depth counts open objects and arrayDepth open arrays; only names at depth 1 outside any
        // array are read as this flag's fields.
        int depth = 0;

        if (isContainerStarted) {
            // We started with the container itself. This is a start object.
            depth++;
        }

        JsonToken token;
        String currentFieldName;
        boolean isFirst = true;
        int arrayDepth = 0;

        while (true) {
            token = jp.nextToken();

            // A JSON null in place of the object returns false so callers can drop it.
            if (isFirst && token == JsonToken.VALUE_NULL) {
                // NULL object case
                return false;
            }

            isFirst = false;

            if (token == JsonToken.FIELD_NAME && depth == 1 && arrayDepth == 0) {
                // Field name
                currentFieldName = jp.getText();

                if (currentFieldName.equals("assetFlagId")) {
                    token = jp.nextToken();
                    // An explicit JSON null is kept as null; any other scalar is stored as its
                    // text, so a numeric sortOrder 3 becomes "3".
                    this.assetFlagId = token == JsonToken.VALUE_NULL ? null : jp.getText();
                }
                else if (currentFieldName.equals("adminDesc")) {
                    token = jp.nextToken();
                    this.adminDesc = token == JsonToken.VALUE_NULL ? null : jp.getText();
                }
                else if (currentFieldName.equals("sortOrder")) {
                    token = jp.nextToken();
                    this.sortOrder = token == JsonToken.VALUE_NULL ? null : jp.getText();
                }
            }
            else if (token == JsonToken.START_OBJECT) {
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

            // Stops at the token that closes this flag's object; with isContainerStarted true,
            // depth is 1 from the start and the closing brace returns it to 0.
            if ((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) && depth == 0 && arrayDepth == 0) {
                // End Object for a starting object is the condition to escape
                break;
            }
        }

        return true;
    }

    /**
     * Reads from just before an array. The opening [ is skipped, and each object becomes a flag
     * read by readFromJson with its brace already consumed. The loop ends at ] or at a JSON null.
     * Example: [{...},{...}] gives two flags, while null gives an empty list, not null.
     */
    public static List<AssetFlagDTO> readArrayFromJson(JsonParser jp) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
        List<AssetFlagDTO> list = new ArrayList<AssetFlagDTO>();
        JsonToken token;

        while (true) {
            token = jp.nextToken();

            if (token == JsonToken.START_OBJECT) {

                AssetFlagDTO obj = new AssetFlagDTO();
                obj.readFromJson(jp, true);
                list.add(obj);
            }

            // readFromJson consumes each nested object, including any arrays inside it, so the
            // END_ARRAY seen here closes the outer array.
            if (token == JsonToken.VALUE_NULL || token == JsonToken.END_ARRAY) {
                // A null value or the end of the array ends the read
                break;
            }
        }

        return list;
    }

    // *************************************
    //         Generated Methods
    // *************************************
    @Override
    public AssetFlagDTO newObject() {
        // getClass makes a subclass produce its own type; a reflection failure is printed and
        // yields null.
        try {
            return getClass().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the same three columns by name as the one-argument readFromCursor.
     */
    @Override
    public void readFromCursor(Cursor cursor, SQLiteDatabase database, boolean recursive) throws Exception {

        this.assetFlagId = cursor.getString(cursor.getColumnIndex("assetFlagId"));

        this.adminDesc = cursor.getString(cursor.getColumnIndex("adminDesc"));

        this.sortOrder = cursor.getString(cursor.getColumnIndex("sortOrder"));

    }
}
