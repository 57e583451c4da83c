/*
 * Maps one registered mobile device, keyed by mobileDeviceId and linked to a user account, between
 * SQLite rows, Android parcels, a length-prefixed binary stream and JSON. Each format lists the
 * same seven fields, and each writer and its matching reader must keep the same field order.
 * Database reads go through readFromCursor, which looks columns up by name, so the query's column
 * order does not matter. List readers build a new instance for each row or JSON object, so every
 * entry in a returned list is a separate object.
 */
package com.syrirel.database;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.syrirel.team.database.UserAccount;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.managedobject.ReferenceField;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MobileDevice extends ManagedObject {
    /**
     * Rows are matched on this value by updateInDatabase and deleteFromDatabase.
     */
    @PrimaryKey
    @FieldName(value = "mobileDeviceId")
    public String mobileDeviceId;

    /**
     * readFromDatabase and the account-based readListFromDatabase select rows by this value.
     */
    @ReferenceField("UserAccount.userAccountId")
    @FieldName(value = "userAccountId")
    public String userAccountId;

    @FieldName(value = "deviceUserId")
    public String deviceUserId;

    @FieldName(value = "deviceToken")
    public String deviceToken;

    @FieldName(value = "devicePlatformId")
    public String devicePlatformId;

    @FieldName(value = "objectStatusId")
    public String objectStatusId;

    /**
     * A value of 0 counts as unset in writeJson and is left out of the JSON.
     */
    @FieldName(value = "createdDate")
    public long createdDate;

    public MobileDevice() {
    }

    public MobileDevice(final android.database.Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException {
        readFromCursor(cursor);
    }

    public MobileDevice(Parcel src) {
        readFromParcel(src);
    }

    /**
     * Builds a new device for an account with a random UUID as its key, the fixed status and
     * platform ids shown, a createdDate of 0 and a null deviceUserId.
     */
    public MobileDevice(String accountID, String deviceToken) {
        createdDate = 0;
        userAccountId = accountID;
        objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B";
        mobileDeviceId = UUID.randomUUID().toString();
        this.deviceToken = deviceToken;
        devicePlatformId = "42d8cb2d-9abb-4959-95a1-76e60905883e";
    }

    /**
     * readFromParcel reads the fields back in this same order, createdDate being the only long, so
     * the two methods must change together.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mobileDeviceId);
        dest.writeString(userAccountId);
        dest.writeString(deviceToken);
        dest.writeString(devicePlatformId);
        dest.writeString(objectStatusId);
        dest.writeLong(createdDate);
        dest.writeString(deviceUserId);
    }

    public static MobileDevice getExtra(final Intent intent, String name) {
        final Bundle bundle = intent.getBundleExtra(name);
        return bundle.getParcelable("data");
    }

    /**
     * Expects a bundle under the given name that holds the parcelled devices under the key "list".
     */
    public static ArrayList<MobileDevice> getListExtra(final Intent intent, String name) {
        final Bundle bundle = intent.getBundleExtra(name);
        return bundle.getParcelableArrayList("list");
    }

    @Override
    public void readFromParcel(Parcel src) {
        mobileDeviceId = src.readString();
        userAccountId = src.readString();
        deviceToken = src.readString();
        devicePlatformId = src.readString();
        objectStatusId = src.readString();
        createdDate = src.readLong();
        deviceUserId = src.readString();
    }

    /**
     * Uses the same "data" key that getExtra reads from an intent's bundle.
     */
    public static MobileDevice staticReadFromBundle(Bundle src) throws IllegalAccessException {
        return src.getParcelable("data");
    }

    public static List<MobileDevice> readListFromBundle(Bundle src) throws IllegalAccessException {
        return src.getParcelableArrayList("list");
    }

    /**
     * Reads the layout written by writeToStream: each string is a 4-byte length followed by that
     * many bytes, with -1 in place of null, and createdDate is a plain 8-byte long. The fields
     * must be read in the same order they were written.
     */
    public void readFromStream(java.io.InputStream deserbuff) throws Exception {
        final java.io.DataInputStream in = new java.io.DataInputStream(deserbuff);
        // A new buffer is taken for each field before its bytes are read into the backing array
        // and decoded.
        java.nio.ByteBuffer sizeBuff = getByteBuffer(4);

        in.readFully(sizeBuff.array(), 0, 4);
        final int mobileDeviceIdLength = sizeBuff.getInt();
        // Any negative length other than -1 makes the array allocation throw
        // NegativeArraySizeException. readFully throws EOFException if the stream ends early.
        if (mobileDeviceIdLength != -1) {
            final byte[] mobileDeviceIdBytes = new byte[mobileDeviceIdLength];
            in.readFully(mobileDeviceIdBytes);
            // Decodes with the platform default charset, the same one getBytes uses in
            // writeToStream. A length of 0 gives an empty string, which stays distinct from null.
            mobileDeviceId = new String(mobileDeviceIdBytes);
        } else {
            mobileDeviceId = null;
        }

        sizeBuff = getByteBuffer(4);
        in.readFully(sizeBuff.array(), 0, 4);
        final int userAccountIdLength = sizeBuff.getInt();
        if (userAccountIdLength != -1) {
            final byte[] userAccountIdBytes = new byte[userAccountIdLength];
            in.readFully(userAccountIdBytes);
            userAccountId = new String(userAccountIdBytes);
        } else {
            userAccountId = null;
        }

        sizeBuff = getByteBuffer(4);
        in.readFully(sizeBuff.array(), 0, 4);
        final int deviceTokenLength = sizeBuff.getInt();
        if (deviceTokenLength != -1) {
            final byte[] deviceTokenBytes = new byte[deviceTokenLength];
            in.readFully(deviceTokenBytes);
            deviceToken = new String(deviceTokenBytes);
        } else {
            deviceToken = null;
        }

        sizeBuff = getByteBuffer(4);
        in.readFully(sizeBuff.array(), 0, 4);
        final int devicePlatformIdLength = sizeBuff.getInt();
        if (devicePlatformIdLength != -1) {
            final byte[] devicePlatformIdBytes = new byte[devicePlatformIdLength];
            in.readFully(devicePlatformIdBytes);
            devicePlatformId = new String(devicePlatformIdBytes);
        } else {
            devicePlatformId = null;
        }

        sizeBuff = getByteBuffer(4);
        in.readFully(sizeBuff.array(), 0, 4);
        final int objectStatusIdLength = sizeBuff.getInt();
        if (objectStatusIdLength != -1) {
            final byte[] objectStatusIdBytes = new byte[objectStatusIdLength];
            in.readFully(objectStatusIdBytes);
            objectStatusId = new String(objectStatusIdBytes);
        } else {
            objectStatusId = null;
        }

        // createdDate has no null marker and always takes exactly 8 bytes, placed between
        // objectStatusId and deviceUserId.
        sizeBuff = getByteBuffer(8);
        in.readFully(sizeBuff.array(), 0, 8);
        createdDate = sizeBuff.getLong();

        sizeBuff = getByteBuffer(4);
        in.readFully(sizeBuff.array(), 0, 4);
        final int deviceUserIdLength = sizeBuff.getInt();
        if (deviceUserIdLength != -1) {
            final byte[] deviceUserIdBytes = new byte[deviceUserIdLength];
            in.readFully(deviceUserIdBytes);
            deviceUserId = new String(deviceUserIdBytes);
        } else {
            deviceUserId = null;
        }
    }

    /**
     * Writes the fields in the order that readFromStream expects. For example, a deviceToken of
     * "abc" is written as the int 3 followed by 3 bytes, seven bytes in all, while a null token is
     * written as the int -1 alone.
     */
    public void writeToStream(java.io.OutputStream deserbuff) throws Exception {
        if (mobileDeviceId != null) {
            // The length prefix counts encoded bytes, not characters, so multi-byte characters
            // give a larger length than the string's own length.
            final byte[] mobileDeviceIdByteArray = mobileDeviceId.getBytes();
            int mobileDeviceIdSize = mobileDeviceIdByteArray.length;
            java.nio.ByteBuffer sizeBuff = getByteBuffer(4);
            sizeBuff.putInt(mobileDeviceIdSize);
            writeBuffer(deserbuff, sizeBuff);
            deserbuff.write(mobileDeviceIdByteArray);
        } else {
            java.nio.ByteBuffer sizeBuff = getByteBuffer(4);
            sizeBuff.putInt(-1);
            writeBuffer(deserbuff, sizeBuff);
        }

        if (userAccountId != null) {
            final byte[] userAccountIdByteArray = userAccountId.getBytes();
            int userAccountIdSize = userAccountIdByteArray.length;
            java.nio.ByteBuffer sizeBuff = getByteBuffer(4);
            sizeBuff.putInt(userAccountIdSize);
            writeBuffer(deserbuff, sizeBuff);
            deserbuff.write(userAccountIdByteArray);
        } else {
            java.nio.ByteBuffer sizeBuff = getByteBuffer(4);
            sizeBuff.putInt(-1);
            writeBuffer(deserbuff, sizeBuff);
        }

        if (deviceToken != null) {
            final byte[] deviceTokenByteArray = deviceToken.getBytes();
            int deviceTokenSize = deviceTokenByteArray.length;
            java.nio.ByteBuffer sizeBuff = getByteBuffer(4);
            sizeBuff.putInt(deviceTokenSize);
            writeBuffer(deserbuff, sizeBuff);
            deserbuff.write(deviceTokenByteArray);
        } else {
            java.nio.ByteBuffer sizeBuff = getByteBuffer(4);
            sizeBuff.putInt(-1);
            writeBuffer(deserbuff, sizeBuff);
        }

        if (devicePlatformId != null) {
            final byte[] devicePlatformIdByteArray = devicePlatformId.getBytes();
            int devicePlatformIdSize = devicePlatformIdByteArray.length;
            java.nio.ByteBuffer sizeBuff = getByteBuffer(4);
            sizeBuff.putInt(devicePlatformIdSize);
            writeBuffer(deserbuff, sizeBuff);
            deserbuff.write(devicePlatformIdByteArray);
        } else {
            java.nio.ByteBuffer sizeBuff = getByteBuffer(4);
            sizeBuff.putInt(-1);
            writeBuffer(deserbuff, sizeBuff);
        }

        if (objectStatusId != null) {
            final byte[] objectStatusIdByteArray = objectStatusId.getBytes();
            int objectStatusIdSize = objectStatusIdByteArray.length;
            java.nio.ByteBuffer sizeBuff = getByteBuffer(4);
            sizeBuff.putInt(objectStatusIdSize);
            writeBuffer(deserbuff, sizeBuff);
            deserbuff.write(objectStatusIdByteArray);
        } else {
            java.nio.ByteBuffer sizeBuff = getByteBuffer(4);
            sizeBuff.putInt(-1);
            writeBuffer(deserbuff, sizeBuff);
        }

        // The long is always written, even when it is 0, so that readFromStream finds all 8 bytes
        // in place.
        final java.nio.ByteBuffer createdDateBuff = getByteBuffer(8);
        createdDateBuff.putLong(createdDate);
        writeBuffer(deserbuff, createdDateBuff);

        if (deviceUserId != null) {
            final byte[] deviceUserIdByteArray = deviceUserId.getBytes();
            int deviceUserIdSize = deviceUserIdByteArray.length;
            java.nio.ByteBuffer sizeBuff = getByteBuffer(4);
            sizeBuff.putInt(deviceUserIdSize);
            writeBuffer(deserbuff, sizeBuff);
            deserbuff.write(deviceUserIdByteArray);
        } else {
            java.nio.ByteBuffer sizeBuff = getByteBuffer(4);
            sizeBuff.putInt(-1);
            writeBuffer(deserbuff, sizeBuff);
        }
    }

    /**
     * The keys match the column names in getFieldNames and those that readFromCursor reads.
     */
    public void writeContentValues(android.content.ContentValues values) throws IllegalAccessException, com.dorvalia.exceptions.ManagedObjectTypeException {
        values.put("mobileDeviceId", mobileDeviceId);
        values.put("userAccountId", userAccountId);
        values.put("deviceToken", deviceToken);
        values.put("devicePlatformId", devicePlatformId);
        values.put("objectStatusId", objectStatusId);
        values.put("createdDate", createdDate);
        values.put("deviceUserId", deviceUserId);
    }

    public void insertIntoDatabase(SQLiteDatabase db) throws Exception {
        final android.content.ContentValues contentValues = new android.content.ContentValues();
        writeContentValues(contentValues);
        // With CONFLICT_REPLACE, a row that clashes on a key or unique constraint is replaced
        // instead of making the insert fail.
        db.insertWithOnConflict(getTableName(), null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void updateInDatabase(SQLiteDatabase db, boolean insertIfMissing, boolean updateReferences) throws Exception {
        final android.content.ContentValues contentValues = new android.content.ContentValues();
        writeContentValues(contentValues);
        // Matches the row by mobileDeviceId; count is the number of rows changed.
        int count = db.update(getTableName(), contentValues, "mobileDeviceId = ?", new String[]{mobileDeviceId});
        // When no row matched, the device is inserted, but only if the caller asked for that.
        if (count == 0 && insertIfMissing) {
            insertIntoDatabase(db);
        }
    }

    public boolean readFromDatabase(SQLiteDatabase db, UserAccount useraccount, boolean loadReferences) throws Exception {
        // Selects by the given account's id and fills this object from the first matching row
        // only, so the result is undefined if the account has several devices.
        final Cursor cursor = db.query(getTableName(), getFieldNames(false), "userAccountId = ?", new String[]{useraccount.userAccountId}, null, null, null, null);
        try {
            cursor.moveToFirst();

            // On an empty result, moveToFirst leaves the cursor after the last row, so the method
            // returns false without changing any field.
            if (cursor.isAfterLast()) {
                return false;
            }

            readFromCursor(cursor, db, loadReferences);
        } finally {
            // Closing in finally releases the cursor both on the early return and when
            // readFromCursor throws.
            cursor.close();
        }

        return true;
    }

    public static List<MobileDevice> readListFromDatabase(SQLiteDatabase db, UserAccount useraccount, boolean loadReferences) throws Exception {
        final List<MobileDevice> results = new ArrayList<MobileDevice>();

        // One instance is filled for each row and then swapped for a new one after being added, so
        // that list entries never share state.
        MobileDevice item = new MobileDevice();

        final Cursor cursor = db.query(item.getTableName(), item.getFieldNames(false), "userAccountId = ?", new String[]{useraccount.userAccountId}, null, null, null, null);

        try {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                item.readFromCursor(cursor, db, loadReferences);

                results.add(item);
                item = new MobileDevice();
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }

        return results;
    }

    public static List<MobileDevice> readListFromDatabase(SQLiteDatabase db, String filterComponent, boolean loadReferences) throws Exception {
        MobileDevice item = new MobileDevice();

        final List<MobileDevice> results = new ArrayList<MobileDevice>();

        // filterComponent is used as the selection clause (without the WHERE keyword) and has no
        // bound arguments; passing null selects every row.
        final Cursor cursor = db.query(item.getTableName(), item.getFieldNames(false), filterComponent, null, null, null, null, null);

        try {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                item.readFromCursor(cursor, db, loadReferences);

                results.add(item);
                item = new MobileDevice();
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }

        return results;
    }

    public static List<MobileDevice> selectListFromDatabase(SQLiteDatabase db, String sql, String[] args, boolean loadReferences) throws Exception {
        MobileDevice item = new MobileDevice();

        final List<MobileDevice> results = new ArrayList<MobileDevice>();
        final String tableName = item.getTableName();
        final String[] fieldNames = item.getFieldNames(false);

        // The query's result columns must include every name that readFromCursor reads, since a
        // missing column gives an index of -1 and the read throws.
        final Cursor cursor = db.rawQuery(sql, args);

        try {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                item.readFromCursor(cursor, db, loadReferences);

                results.add(item);
                item = new MobileDevice();
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }

        return results;
    }

    public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, com.dorvalia.exceptions.ManagedObjectTypeException {
        final String tableName = getTableName();
        final int res = db.delete(tableName, "mobileDeviceId = ?", new String[]{mobileDeviceId});

        // Returns true only when exactly one row was removed; zero rows, or several with the same
        // id, give false.
        return res == 1;
    }

    /**
     * The seven columns are listed in the same order that the parcel and stream formats use.
     */
    public String[] getFieldNames(boolean prependTableName) {

        return new String[]{"mobileDeviceId",
                "userAccountId",
                "deviceToken",
                "devicePlatformId",
                "objectStatusId",
                "createdDate",
                "deviceUserId"};
    }

    /**
     * Columns are found by name, so the query's column order does not matter, and a NULL text
     * column becomes a null field.
     */
    public void readFromCursor(final android.database.Cursor cursor) throws com.dorvalia.exceptions.ManagedObjectTypeException {
        mobileDeviceId = cursor.getString(cursor.getColumnIndex("mobileDeviceId"));
        userAccountId = cursor.getString(cursor.getColumnIndex("userAccountId"));
        deviceToken = cursor.getString(cursor.getColumnIndex("deviceToken"));
        devicePlatformId = cursor.getString(cursor.getColumnIndex("devicePlatformId"));
        objectStatusId = cursor.getString(cursor.getColumnIndex("objectStatusId"));
        createdDate = cursor.getLong(cursor.getColumnIndex("createdDate"));
        deviceUserId = cursor.getString(cursor.getColumnIndex("deviceUserId"));
    }

    public void writeJson(android.util.JsonWriter jsonOut) throws IllegalAccessException, java.io.IOException, com.dorvalia.exceptions.ManagedObjectTypeException {

        jsonOut.beginObject();

        // Each null string is left out completely instead of being written as a JSON null.
        if (mobileDeviceId != null) {
            jsonOut.name("mobileDeviceId");
            jsonOut.value(mobileDeviceId);
        }

        if (userAccountId != null) {
            jsonOut.name("userAccountId");
            jsonOut.value(userAccountId);
        }

        if (deviceToken != null) {
            jsonOut.name("deviceToken");
            jsonOut.value(deviceToken);
        }

        if (devicePlatformId != null) {
            jsonOut.name("devicePlatformId");
            jsonOut.value(devicePlatformId);
        }

        if (objectStatusId != null) {
            jsonOut.name("objectStatusId");
            jsonOut.value(objectStatusId);
        }

        // A createdDate of 0 is left out of the JSON, so a device made by the two-argument
        // constructor has no createdDate key.
        if (createdDate != 0) {
            jsonOut.name("createdDate");
            jsonOut.value(createdDate);
        }

        if (deviceUserId != null) {
            jsonOut.name("deviceUserId");
            jsonOut.value(deviceUserId);
        }

        jsonOut.endObject();
    }

    /**
     * Uses the same depth tracking as the other JSON readers: field names are matched only at
     * object depth one and outside arrays. Keys that are missing leave their fields unchanged, and
     * the method returns false only if the very first token is a JSON null.
     */
    public boolean readFromJson(JsonParser inJson, boolean beginObject) throws java.text.ParseException, com.dorvalia.exceptions.ManagedObjectTypeException, java.io.IOException {
        int openCount = 0;

        if (beginObject) {
            ++openCount;
        }

        JsonToken token;

        int arrayCount = 0;

        boolean first = true;
        while (true) {
            token = inJson.nextToken();

            if (first && token == JsonToken.VALUE_NULL) {
                return false;
            }

            // Unknown keys fall through; their values are seen on the next passes, where a scalar
            // changes nothing and a nested object or array only moves the depth counts.
            if (token == JsonToken.FIELD_NAME && openCount == 1 && arrayCount == 0) {
                final String fieldName = inJson.getText();

                switch (fieldName) {
                    case "mobileDeviceId":
                        // Each known key moves onto its value token so that getText or
                        // getLongValue reads the value itself instead of the key.
                        token = inJson.nextToken();
                        mobileDeviceId = inJson.getText();
                        break;
                    case "userAccountId":
                        token = inJson.nextToken();
                        userAccountId = inJson.getText();
                        break;
                    case "deviceToken":
                        token = inJson.nextToken();
                        deviceToken = inJson.getText();
                        break;
                    case "devicePlatformId":
                        token = inJson.nextToken();
                        devicePlatformId = inJson.getText();
                        break;
                    case "objectStatusId":
                        token = inJson.nextToken();
                        objectStatusId = inJson.getText();
                        break;
                    case "createdDate":
                        token = inJson.nextToken();
                        // getLongValue needs a numeric token here, so a createdDate sent as a
                        // string makes the parser throw.
                        createdDate = inJson.getLongValue();
                        break;
                    case "deviceUserId":
                        token = inJson.nextToken();
                        deviceUserId = inJson.getText();
                        break;
                }
            } else if (token == JsonToken.START_OBJECT) {
                ++openCount;
            } else if (token == JsonToken.END_OBJECT) {
                --openCount;
            } else if (token == JsonToken.START_ARRAY) {
                ++arrayCount;
            } else if (token == JsonToken.END_ARRAY) {
                --arrayCount;
            }

            // The method exits on the closing token that brings both counts back to zero, which is
            // the END_OBJECT of the object it started in.
            if ((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) && openCount == 0 && arrayCount == 0) {
                break; // Exit Condition for function.
            }

            first = false;
        }

        return true;
    }

    /**
     * Reads tokens until the array closes. For [ {…}, {…} ], START_ARRAY is skipped, each
     * START_OBJECT is passed to readFromJson with beginObject true (as its brace is already
     * consumed), and END_ARRAY ends the loop with two devices.
     */
    public static List<MobileDevice> readArrayFromJson(JsonParser inJson) throws com.dorvalia.exceptions.ManagedObjectTypeException, java.io.IOException, java.text.ParseException {
        List<MobileDevice> results = new ArrayList<>();

        JsonToken token;

        do {
            token = inJson.nextToken();

            if (token == JsonToken.START_OBJECT) {
                MobileDevice obj = new MobileDevice();

                obj.readFromJson(inJson, true);

                results.add(obj);
            }
        } while (token != JsonToken.VALUE_NULL && token != JsonToken.END_ARRAY);

        return results;
    }

    /**
     * Creates a blank instance of the runtime class by reflection. On failure, the exception is
     * recorded with FirebaseCrashlyticsUtil and null is returned.
     */
    public MobileDevice newObject() {
        try {
            return getClass().newInstance();
        } catch (Exception e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }

        return null;
    }

    /**
     * Fills the same seven fields by column name, just as the one-argument readFromCursor does.
     */
    public void readFromCursor(Cursor cursor, SQLiteDatabase db, boolean loadReferences) throws Exception {
        mobileDeviceId = cursor.getString(cursor.getColumnIndex("mobileDeviceId"));
        userAccountId = cursor.getString(cursor.getColumnIndex("userAccountId"));
        deviceToken = cursor.getString(cursor.getColumnIndex("deviceToken"));
        devicePlatformId = cursor.getString(cursor.getColumnIndex("devicePlatformId"));
        objectStatusId = cursor.getString(cursor.getColumnIndex("objectStatusId"));
        createdDate = cursor.getLong(cursor.getColumnIndex("createdDate"));
        deviceUserId = cursor.getString(cursor.getColumnIndex("deviceUserId"));
    }

    /**
     * Lets Android rebuild devices from parcels through the Parcel constructor, which calls
     * readFromParcel.
     */
    public static final Parcelable.Creator<MobileDevice> CREATOR
            = new Parcelable.Creator<MobileDevice>() {
        public MobileDevice createFromParcel(Parcel in) {
            return new MobileDevice(in);
        }

        public MobileDevice[] newArray(int size) {
            return new MobileDevice[size];
        }
    };
}
