/*
 * Holds one alarm record, identified by a random UUID in alarmId, and converts it between an
 * Android Parcel, a length-prefixed binary stream, a SQLite row and JSON, besides sending it to a
 * REST service. Writers and readers come in pairs (writeToParcel/readFromParcel,
 * writeToStream/readFromStream, writeContentValues/readFromCursor, writeJson/readFromJson): the
 * binary pairs depend on identical field order and the others on identical key names, so a field
 * added to one side needs the same change on its partner. Database reads select rows by sessionId,
 * parentAssetId or a caller's clause and, unless returnDeleted is set, leave out rows whose
 * dirtyFlag is 3. The network methods join a path constant to the service base URI and hand the
 * request to NetworkUtil. getPathList fills mAssetPathList, which none of the writers or readers
 * carry.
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
import com.google.common.base.Joiner;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.LocalOnly;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.managedobject.ReferenceField;
import com.dorvalia.util.StringUtil;
import com.dorvalia.util.TimeUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Besides its own fields, the class reads and writes the inherited objectStatusId, createdDate,
 * modifiedDate and dirtyFlag in every format, so those must keep their place in the parcel and
 * stream order too.
 */
public class Alarm extends NetworkManagedObject {

    /**
     * Android builds Alarm instances from a Parcel through this creator; createFromParcel goes
     * through the Parcel constructor and so through readFromParcel.
     */
    public static final Parcelable.Creator<Alarm> CREATOR = new Parcelable.Creator<Alarm>() {
        @Override
        public Alarm createFromParcel(Parcel in) {
            return new Alarm(in);
        }

        @Override
        public Alarm[] newArray(int size) {
            return new Alarm[size];
        }
    };

    /**
     * The %s is filled with alarmId by networkDelete, giving for example "/alarm/a1" for alarmId
     * "a1"; all three paths are appended to the service base URI.
     */
    public static final String DELETE_ALARM = "/alarm/%s";
    public static final String POST_ALARM = "/asset/alarm";
    public static final String PUT_ALARM = "/asset/alarms";

    /**
     * Every update, delete and existence check in this class matches rows on this column, and
     * hasSameId compares only this value.
     */
    @PrimaryKey
    @FieldName("alarmId")
    public String alarmId;

    /**
     * The field name differs from its key: the column, the JSON name and the FieldName annotation
     * all use "alarmTypeId".
     */
    @FieldName("alarmTypeId")
    public String alarmAssetTypeId;

    @FieldName("alarmType")
    public int alarmType;

    @FieldName("adminDesc")
    public String adminDesc;

    @FieldName("measUnitId")
    public String measUnitId;

    @FieldName("high")
    public double high;

    @FieldName("low")
    public double low;
    /**
     * No FieldName and no column: this value travels only through the parcel, so database, stream
     * and JSON round trips leave it as it was.
     */
    public String unitLabel;

    /**
     * Unlike assetIds and teamMemberUserIds, the no-arg constructor leaves this null;
     * writeContentValues skips a null list and writeJson skips a null or empty one.
     */
    @FieldName("channelId")
    public List<String> channelId;

    @FieldName("assetIds")
    public List<String> assetIds;

    @FieldName("requestorId")
    public String requestorId;

    @FieldName("isRequestorNotified")
    public boolean isRequestorNotified;

    @FieldName("isAdminNotified")
    public boolean isAdminNotified;

    @FieldName("teamMemberUserIds")
    public List<String> teamMemberUserIds;

    /**
     * readFromDatabase(Session) and readListFromDatabase(Session) select rows by this column;
     * readFromJson accepts it but writeJson never emits it.
     */
    @FieldName("sessionId")
    @ReferenceField("Session.sessionId")
    @LocalOnly
    public String sessionId;

    /**
     * readListFromDatabase(Asset) selects alarms whose parentAssetId equals the asset's assetId.
     */
    @FieldName("parentAssetId")
    public String parentAssetId;

    /**
     * Display paths built by getPathList, one string appended per element of assetIds.
     */
    public ArrayList<String> mAssetPathList = new ArrayList<>();


    /**
     * A new alarm gets a fresh random id and non-null requestorId, assetIds and teamMemberUserIds,
     * so JSON and database writers see empty values rather than nulls for those.
     */
    public Alarm() {
        this.alarmId = UUID.randomUUID().toString();
        // The status starts at a fixed identifier constant; readers overwrite it when the object
        // is later filled from a cursor, parcel, stream or JSON.
        this.objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B";
        // Both timestamps start at the same GMT millisecond value, so a freshly built alarm has
        // modifiedDate equal to createdDate.
        this.createdDate = TimeUtil.getGMTTimeInMillis();
        this.modifiedDate = this.createdDate;
        this.requestorId = "";
        this.teamMemberUserIds = new ArrayList<>();
        this.assetIds = new ArrayList<>();
        this.isAdminNotified = false;
    }

    /**
     * Fields are read in the exact order writeToParcel wrote them.
     */
    public Alarm(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Fills the object with the one-argument readFromCursor, so the cursor must already sit on a
     * row and contain every column that method names.
     */
    public Alarm(Cursor c) throws ManagedObjectTypeException, IllegalAccessException {
        readFromCursor(c);
    }

    @Override
    public boolean hasSameId(NetworkManagedObject nmo) {
        // Returns false for null or for any object that is not an Alarm; otherwise the result
        // depends only on alarmId equality.
        if (nmo != null) {
            if (nmo instanceof Alarm) {
                Alarm alarm = (Alarm) nmo;
                return alarm.alarmId.equals(this.alarmId);
            }
        }
        return false;
    }

    @Override
    public APIResponse networkDelete(String auth, Map<String, String> requestHeaders) throws Exception {
        String resource = String.format(DELETE_ALARM, this.alarmId);
        String target = Constants.Environment.getFlukeIOTServiceUri() + resource;
        // The header is added to the caller's map, so the same map passed later still carries
        // Content-Type.
        requestHeaders.put("Content-Type", "application/json");
        // A new APIResponse is made by reflection, passed to NetworkUtil.networkDelete and
        // returned to the caller.
        APIResponse response = APIResponse.class.newInstance();
        NetworkUtil.networkDelete(target, auth, requestHeaders, response);
        return response;
    }

    @Override
    public NetworkManagedObject networkPost(String auth, Map<String, String> requestHeaders, SQLiteDatabase db) throws Exception {
        String resource = POST_ALARM;
        String target = Constants.Environment.getFlukeIOTServiceUri() + resource;
        AssetAlarmAPIResponse response = AssetAlarmAPIResponse.class.newInstance();
        NetworkUtil.networkPost(this, target, auth, requestHeaders, response);
        return this;
    }

    @Override
    public NetworkManagedObject networkPut(String auth, Map<String, String> requestHeaders, SQLiteDatabase db) throws Exception {
        String resource = PUT_ALARM;
        // The PUT body is a request wrapper holding a one-element list with this alarm and a null
        // status; the method returns this object.
        AssetAlarmAPIRequest req = new AssetAlarmAPIRequest();
        req.assetAlarm = new ArrayList<Alarm>();
        req.assetAlarm.add(this);
        req.status = null;
        String target = Constants.Environment.getFlukeIOTServiceUri() + resource;
        AssetAlarmAPIResponse response = AssetAlarmAPIResponse.class.newInstance();
        NetworkUtil.networkPut(req, target, auth, requestHeaders, response);
        return this;
    }

    @Override
    public void removeInactiveChildren() {

    }

    @Override
    public List<List<NetworkManagedObject>> getChildObjects() {
        return new ArrayList<>();
    }

    @Override
    public void clearChildObjects() {
    }

    /**
     * Appends one path string per asset id of each alarm, without clearing mAssetPathList first,
     * so calling it twice on the same alarms adds each path again.
     */
    public static void getPathList(SQLiteDatabase db, List<Alarm> alarms) {
        for(Alarm alarm : alarms) {
            for(String currentAssetId : alarm.assetIds) {
                ArrayList<String> assetList = Asset.getParentAssetList(db, currentAssetId);
                // The parent list is reversed before joining; a list [x, y, z] becomes the string
                // "z > y > x".
                Collections.reverse(assetList);
                alarm.mAssetPathList.add(Joiner.on(" > ").join(assetList));
            }
        }
    }

    /**
     * Selectors telling readStringListFromJson which list field receives the parsed strings.
     */
    private static final int STRING_LIST_TYPE_CHANNEL_ID = 1;
    private static final int STRING_LIST_TYPE_ASSEST_IDS = 2;
    private static final int STRING_LIST_TYPE_TEAM_MEMBER_USER_IDS = 3;

    /**
     * Called right after a FIELD_NAME token; it consumes tokens up to and including the closing
     * END_ARRAY, or a single VALUE_NULL, and then replaces the chosen field with a new list.
     */
    private void readStringListFromJson(JsonParser jParser, int stringListType) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
        List<String> moList = new ArrayList<String>();
        // For ["a","b"] the tokens are START_ARRAY, "a", "b", END_ARRAY: START_ARRAY is ignored,
        // both strings are added and END_ARRAY stops the loop, giving [a, b].
        while (true) {
            JsonToken jsonToken = jParser.nextToken();
            if (jsonToken == JsonToken.VALUE_STRING) {
                String item = jParser.getText();
                moList.add(item);
            }
            // A JSON null ends the loop at once, so the field becomes an empty list rather than
            // null; tokens that are not strings are skipped.
            if (jsonToken == JsonToken.VALUE_NULL || jsonToken == JsonToken.END_ARRAY) {
                break;
            }
        }
        // Any selector other than 1 or 2 writes to teamMemberUserIds.
        if (stringListType == STRING_LIST_TYPE_CHANNEL_ID) {
            channelId = moList;
        } else if (stringListType == STRING_LIST_TYPE_ASSEST_IDS) {
            assetIds = moList;
        } else {
            teamMemberUserIds = moList;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.alarmId);
        dest.writeString(this.alarmAssetTypeId);
        dest.writeInt(this.alarmType);
        dest.writeString(this.adminDesc);
        dest.writeString(this.measUnitId);
        dest.writeDouble(this.high);
        dest.writeDouble(this.low);
        dest.writeString(parentAssetId);
        dest.writeStringList(this.channelId);
        dest.writeStringList(this.assetIds);
        dest.writeString(this.requestorId);
        // Booleans travel as int 1 or 0; readFromParcel turns them back by comparing with 1.
        dest.writeInt(this.isRequestorNotified ? 1 : 0);
        dest.writeInt(this.isAdminNotified ? 1 : 0);

        dest.writeStringList(this.teamMemberUserIds);
        dest.writeString(this.sessionId);
        dest.writeLong(this.createdDate);
        dest.writeInt(this.dirtyFlag);
        dest.writeLong(this.modifiedDate);
        dest.writeString(this.objectStatusId);
        dest.writeString(unitLabel);
    }

    /**
     * Expects the intent to hold a Bundle under key, with the alarm stored inside it under "data".
     */
    public static Alarm getExtra(Intent i, String key) {
        return (Alarm)((Bundle)i.getBundleExtra(key)).getParcelable("data");
    }

    /**
     * Same layout as getExtra, but the bundle holds a list of alarms under "list".
     */
    public static ArrayList<Alarm> getListExtra(Intent i, String key) {
        return ((Bundle) i.getBundleExtra(key)).getParcelableArrayList("list");
    }

    @Override
    public void readFromParcel(Parcel in) {
        this.alarmId = in.readString();
        this.alarmAssetTypeId = in.readString();
        this.alarmType = in.readInt();
        this.adminDesc = in.readString();
        this.measUnitId = in.readString();
        this.high = in.readDouble();
        this.low = in.readDouble();
        this.parentAssetId = in.readString();
        // readStringList fills an existing list, so each list field gets a new ArrayList before
        // its read, replacing whatever list the object held.
        this.channelId = new ArrayList<String>();
        in.readStringList(this.channelId);
        this.assetIds = new ArrayList<String>();
        in.readStringList(this.assetIds);
        this.requestorId = in.readString();
        this.isRequestorNotified = in.readInt() == 1;
        this.isAdminNotified = in.readInt() == 1;
        this.teamMemberUserIds = new ArrayList<String>();
        in.readStringList(this.teamMemberUserIds);
        this.sessionId = in.readString();
        this.createdDate = in.readLong();
        this.dirtyFlag = in.readInt();
        this.modifiedDate = in.readLong();
        this.objectStatusId = in.readString();
        this.unitLabel = in.readString();
    }

    /**
     * Reads the single alarm stored under "data", the key getExtra also uses.
     */
    public static Alarm staticReadFromBundle(Bundle b) throws IllegalAccessException {
        return b.getParcelable("data");
    }

    /**
     * Reads the list stored under "list", the key getListExtra also uses.
     */
    public static List<Alarm> readListFromBundle(Bundle b) throws IllegalAccessException {
        return b.getParcelableArrayList("list");
    }

    @Override
    public void readFromStream(InputStream is) throws Exception {
        // Each fixed-size value gets a new buffer from getByteBuffer, so its byte order matches
        // the buffer writeToStream used.
        ByteBuffer buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        int length = buf.getInt();
        // A length of -1 marks a null string; a length of 0 gives an empty string, so null and ""
        // stay apart across a round trip.
        if (length != -1) {
            byte[] tBuf = new byte[length];
            is.read(tBuf);
            // Bytes are decoded with the platform default charset, the same one getBytes used when
            // writing.
            this.alarmId = new String(tBuf);
        } else {
            this.alarmId = null;
        }
        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        length = buf.getInt();
        if (length != -1) {
            byte[] tBuf = new byte[length];
            is.read(tBuf);
            this.alarmAssetTypeId = new String(tBuf);
        } else {
            this.alarmAssetTypeId = null;
        }
        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        this.alarmType = buf.getInt();
        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        length = buf.getInt();
        if (length != -1) {
            byte[] tBuf = new byte[length];
            is.read(tBuf);
            this.adminDesc = new String(tBuf);
        } else {
            this.adminDesc = null;
        }
        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        length = buf.getInt();
        if (length != -1) {
            byte[] tBuf = new byte[length];
            is.read(tBuf);
            this.measUnitId = new String(tBuf);
        } else {
            this.measUnitId = null;
        }
        // Doubles take 8 bytes, so high and low are read with buffers of 8 rather than 4.
        buf = getByteBuffer(8);
        is.read(buf.array(), 0, 8);
        this.high = buf.getDouble();
        buf = getByteBuffer(8);
        is.read(buf.array(), 0, 8);
        this.low = buf.getDouble();

        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        length = buf.getInt();
        if (length != -1) {
            byte[] tBuf = new byte[length];
            is.read(tBuf);
            this.parentAssetId = new String(tBuf);
        } else {
            this.parentAssetId = null;
        }
        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        length = buf.getInt();
        if (length != -1) {
            byte[] tBuf = new byte[length];
            is.read(tBuf);
            this.requestorId = new String(tBuf);
        } else {
            this.requestorId = null;
        }
        // Each boolean is one byte and any non-zero value counts as true.
        byte b = (byte) is.read();
        this.isRequestorNotified = b != 0;
        b = (byte) is.read();
        this.isAdminNotified = b != 0;
        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        length = buf.getInt();
        if (length != -1) {
            byte[] tBuf = new byte[length];
            is.read(tBuf);
            this.sessionId = new String(tBuf);
        } else {
            this.sessionId = null;
        }
        // createdDate and modifiedDate are longs of 8 bytes, with the 4-byte dirtyFlag between
        // them, matching the write order.
        buf = getByteBuffer(8);
        is.read(buf.array(), 0, 8);
        this.createdDate = buf.getLong();
        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        this.dirtyFlag = buf.getInt();
        buf = getByteBuffer(8);
        is.read(buf.array(), 0, 8);
        this.modifiedDate = buf.getLong();
        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        length = buf.getInt();
        if (length != -1) {
            byte[] tBuf = new byte[length];
            is.read(tBuf);
            this.objectStatusId = new String(tBuf);
        } else {
            this.objectStatusId = null;
        }
    }

    @Override
    public void writeToStream(OutputStream os) throws Exception {
        ByteBuffer buf;
        if (alarmId != null) {
            // The length is the byte count of the encoded string, which can exceed its character
            // count when it holds non-ASCII characters.
            byte[] tBuf = alarmId.getBytes();
            int length = tBuf.length;
            buf = getByteBuffer(4);
            buf.putInt(length);
            writeBuffer(os, buf);
            os.write(tBuf);
        } else {
            // A null string is written as the length -1 with no bytes after it.
            ByteBuffer buf1 = getByteBuffer(4);
            buf1.putInt(-1);
            writeBuffer(os, buf1);
        }

        if (alarmAssetTypeId != null) {
            byte[] tBuf = alarmAssetTypeId.getBytes();
            int length = tBuf.length;
            buf = getByteBuffer(4);
            buf.putInt(length);
            writeBuffer(os, buf);
            os.write(tBuf);
        } else {
            ByteBuffer buf1 = getByteBuffer(4);
            buf1.putInt(-1);
            writeBuffer(os, buf1);
        }
        buf = getByteBuffer(4);
        buf.putInt(alarmType);
        writeBuffer(os, buf);

        if (adminDesc != null) {
            byte[] tBuf = adminDesc.getBytes();
            int length = tBuf.length;
            buf = getByteBuffer(4);
            buf.putInt(length);
            writeBuffer(os, buf);
            os.write(tBuf);
        } else {
            ByteBuffer buf1 = getByteBuffer(4);
            buf1.putInt(-1);
            writeBuffer(os, buf1);
        }

        if (measUnitId != null) {
            byte[] tBuf = measUnitId.getBytes();
            int length = tBuf.length;
            buf = getByteBuffer(4);
            buf.putInt(length);
            writeBuffer(os, buf);
            os.write(tBuf);
        } else {
            ByteBuffer buf1 = getByteBuffer(4);
            buf1.putInt(-1);
            writeBuffer(os, buf1);
        }

        buf = getByteBuffer(8);
        buf.putDouble(high);
        writeBuffer(os, buf);
        buf = getByteBuffer(8);
        buf.putDouble(low);
        writeBuffer(os, buf);

        if (parentAssetId != null) {
            byte[] tBuf = parentAssetId.getBytes();
            int length = tBuf.length;
            buf = getByteBuffer(4);
            buf.putInt(length);
            writeBuffer(os, buf);
            os.write(tBuf);
        } else {
            ByteBuffer buf1 = getByteBuffer(4);
            buf1.putInt(-1);
            writeBuffer(os, buf1);
        }

        if (requestorId != null) {
            byte[] tBuf = requestorId.getBytes();
            int length = tBuf.length;
            buf = getByteBuffer(4);
            buf.putInt(length);
            writeBuffer(os, buf);
            os.write(tBuf);
        } else {
            ByteBuffer buf1 = getByteBuffer(4);
            buf1.putInt(-1);
            writeBuffer(os, buf1);
        }

        // OutputStream.write(int) emits only the low byte, so each flag takes one byte, 1 or 0.
        os.write(isRequestorNotified ? 1 : 0);
        os.write(isAdminNotified ? 1 : 0);
        if (sessionId != null) {
            byte[] tBuf = sessionId.getBytes();
            int length = tBuf.length;
            buf = getByteBuffer(4);
            buf.putInt(length);
            writeBuffer(os, buf);
            os.write(tBuf);
        } else {
            ByteBuffer buf1 = getByteBuffer(4);
            buf1.putInt(-1);
            writeBuffer(os, buf1);
        }
        buf = getByteBuffer(8);
        buf.putLong(createdDate);
        writeBuffer(os, buf);
        buf = getByteBuffer(4);
        buf.putInt(dirtyFlag);
        writeBuffer(os, buf);
        buf = getByteBuffer(8);
        buf.putLong(modifiedDate);
        writeBuffer(os, buf);
        if (objectStatusId != null) {
            byte[] tBuf = objectStatusId.getBytes();
            int length = tBuf.length;
            buf = getByteBuffer(4);
            buf.putInt(length);
            writeBuffer(os, buf);
            os.write(tBuf);
        } else {
            ByteBuffer buf1 = getByteBuffer(4);
            buf1.putInt(-1);
            writeBuffer(os, buf1);
        }
    }

    @Override
    public void writeContentValues(android.content.ContentValues cv) throws IllegalAccessException, ManagedObjectTypeException {
        cv.put("alarmId", alarmId);
        cv.put("alarmTypeId", alarmAssetTypeId);
        cv.put("alarmType", alarmType);
        cv.put("adminDesc", adminDesc);
        cv.put("measUnitId", measUnitId);
        cv.put("high", high);
        cv.put("low", low);
        cv.put("parentAssetId", parentAssetId);
        // Each list is stored as one string made by StringUtil.listToSQLString and is skipped when
        // null, so an update with a null list leaves the stored value untouched.
        if (channelId != null) cv.put("channelId", StringUtil.listToSQLString(channelId));
        if (assetIds != null) cv.put("assetIds", StringUtil.listToSQLString(assetIds));

        cv.put("requestorId", requestorId);
        // SQLite stores these booleans as 1 or 0, which the readers turn back by comparing with 1.
        cv.put("isRequestorNotified", isRequestorNotified);
        cv.put("isAdminNotified", isAdminNotified);
        if (teamMemberUserIds != null)
            cv.put("teamMemberUserIds", StringUtil.listToSQLString(teamMemberUserIds));
        cv.put("sessionId", sessionId);
        cv.put("createdDate", createdDate);
        cv.put("dirtyFlag", dirtyFlag);
        cv.put("modifiedDate", modifiedDate);
        cv.put("objectStatusId", objectStatusId);
    }

    @Override
    public void insertIntoDatabase(SQLiteDatabase db) throws Exception {
        ContentValues cv = new ContentValues();
        writeContentValues(cv);
        String tableName = getTableName();
        db.insertWithOnConflict(tableName, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public void updateInDatabase(SQLiteDatabase db, boolean insertIfNotExist, boolean fRecursive) throws Exception {
        ContentValues cv = new ContentValues();
        writeContentValues(cv);
        String tableName = getTableName();
        String where = "alarmId = ?";
        String[] params = {alarmId};
        int nResult = db.update(tableName, cv, where, params);
        // When no row matched, for example when the alarm was never saved, and insertIfNotExist is
        // true, the row is inserted instead.
        if (nResult == 0 && insertIfNotExist) {
            insertIntoDatabase(db);
        }
    }

    /**
     * Loads the first alarm row of the given session into this object and returns false, changing
     * nothing, when there is none.
     */
    public boolean readFromDatabase(SQLiteDatabase db, Session moParent, boolean returnDeleted) throws Exception {
        String tableName = this.getTableName();
        String[] fields = this.getFieldNames(false);
        String where = "sessionId = ?";
        // Rows whose dirtyFlag is 3 are left out unless returnDeleted is true.
        if (!returnDeleted) {
            where += " AND dirtyFlag <> 3";
        }
        String[] params = {moParent.sessionId};
        String sortOrder = null;
        Cursor cursor = db.query(tableName, fields, where, params, null, null, sortOrder, null);

        try {
            // After moveToFirst an empty result is positioned after the last row, which is how the
            // method detects that nothing matched.
            cursor.moveToFirst();
            if (cursor.isAfterLast()) {
                return false;
            }
            // Only the first matching row is read even when the session has several alarms.
            readFromCursor(cursor, db, returnDeleted);
        } finally {
            // The cursor is closed in finally, so it is released on the early return and when
            // reading throws.
            cursor.close();
        }
        return true;
    }

    /**
     * Collects every alarm row of the session, with the same dirtyFlag filter as readFromDatabase.
     */
    protected static List<Alarm> readListFromDatabase(SQLiteDatabase db, Session moParent, boolean returnDeleted) throws Exception {
        List<Alarm> moList = new ArrayList<Alarm>();
        Alarm mo = new Alarm();
        String tableName = mo.getTableName();
        String[] fields = mo.getFieldNames(false);
        String where = "sessionId = ?";
        if (!returnDeleted) {
            where += " AND dirtyFlag <> 3";
        }
        String[] params = {moParent.sessionId};
        String sortOrder = null;
        Cursor cursor = db.query(tableName, fields, where, params, null, null, sortOrder, null);


        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                mo.readFromCursor(cursor, db, returnDeleted);
                moList.add(mo);
                // A new Alarm for each row keeps the object already added to the list from being
                // overwritten by the next row.
                mo = new Alarm();
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        return moList;
    }

    /**
     * Same loop as the session variant, but it selects by parentAssetId equal to the asset's
     * assetId.
     */
    protected static List<Alarm> readListFromDatabase(SQLiteDatabase db, Asset moParent, boolean returnDeleted) throws Exception {
        List<Alarm> moList = new ArrayList<Alarm>();
        Alarm mo = new Alarm();
        String tableName = mo.getTableName();
        String[] fields = mo.getFieldNames(false);
        String where = "parentAssetId = ?";
        if (!returnDeleted) {
            where += " AND dirtyFlag <> 3";
        }
        String[] params = {moParent.assetId};
        String sortOrder = null;
        Cursor cursor = db.query(tableName, fields, where, params, null, null, sortOrder, null);


        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                mo.readFromCursor(cursor, db, returnDeleted);
                moList.add(mo);
                mo = new Alarm();
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        return moList;
    }

    /**
     * The clause is used as given with no bind arguments, so it must contain its own values, and
     * it must not be empty when returnDeleted is false because " AND dirtyFlag <> 3" is appended
     * to it.
     */
    public static List<Alarm> readListFromDatabase(SQLiteDatabase db, String where, boolean returnDeleted) throws Exception {
        Alarm mo = new Alarm();
        List<Alarm> moList = new ArrayList<Alarm>();
        String tableName = mo.getTableName();
        String[] fields = mo.getFieldNames(false);
        if (!returnDeleted) {
            where += " AND dirtyFlag <> 3";
        }
        String sortOrder = null;
        Cursor cursor = db.query(tableName, fields, where, null, null, null, sortOrder, null);
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                mo.readFromCursor(cursor, db, returnDeleted);
                moList.add(mo);
                mo = new Alarm();
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        return moList;
    }

    /**
     * Runs a caller-written query whose result must include every column readFromCursor looks up,
     * since a missing column yields index -1 and reading from it fails.
     */
    public static List<Alarm> selectListFromDatabase(SQLiteDatabase db, String select, String[] whereArgs, boolean returnDeleted) throws Exception {
        Alarm mo = new Alarm();
        List<Alarm> moList = new ArrayList<Alarm>();
        mo.getTableName();
        mo.getFieldNames(false);
        Cursor cursor = db.rawQuery(select, whereArgs);
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // returnDeleted is passed on to readFromCursor only; no dirtyFlag filter is added,
                // so the query itself decides which rows come back.
                mo.readFromCursor(cursor, db, returnDeleted);
                moList.add(mo);
                mo = new Alarm();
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
        String where = "alarmId = ?";
        String[] params = {alarmId};
        int count = db.delete(tableName, where, params);
        return count == 1;
    }

    @Override
    public String[] getFieldNames(boolean fIncludeDeep) {
        String[] fieldNames = {"alarmId", "alarmTypeId", "alarmType", "adminDesc", "measUnitId", "high", "low", "parentAssetId", "channelId", "assetIds", "requestorId",
                "isRequestorNotified", "isAdminNotified", "teamMemberUserIds", "sessionId",
                "createdDate", "dirtyFlag", "modifiedDate", "objectStatusId"
        };
        return fieldNames;
    }

    /**
     * Used by the Cursor constructor and getFromDatabase. The list columns are decoded with
     * StringUtil.SQLStringToList, the counterpart of listToSQLString in writeContentValues.
     */
    @Override
    public void readFromCursor(Cursor c) throws ManagedObjectTypeException {
        // Columns are looked up by name, so extra columns in the cursor are ignored; unitLabel and
        // mAssetPathList are not touched.
        this.alarmId = c.getString(c.getColumnIndex("alarmId"));
        this.alarmAssetTypeId = c.getString(c.getColumnIndex("alarmTypeId"));
        this.alarmType = c.getInt(c.getColumnIndex("alarmType"));
        this.adminDesc = c.getString(c.getColumnIndex("adminDesc"));
        this.measUnitId = c.getString(c.getColumnIndex("measUnitId"));
        this.high = c.getDouble(c.getColumnIndex("high"));
        this.low = c.getDouble(c.getColumnIndex("low"));
        this.parentAssetId = c.getString(c.getColumnIndex("parentAssetId"));
        this.assetIds = StringUtil.SQLStringToList(c.getString(c.getColumnIndex("assetIds")));
        this.channelId = StringUtil.SQLStringToList(c.getString(c.getColumnIndex("channelId")));
        this.teamMemberUserIds = StringUtil.SQLStringToList(c.getString(c.getColumnIndex("teamMemberUserIds")));
        this.requestorId = c.getString(c.getColumnIndex("requestorId"));
        // Booleans stored as 1 or 0 come back true only for exactly 1.
        this.isRequestorNotified = c.getInt(c.getColumnIndex("isRequestorNotified")) == 1;
        this.isAdminNotified = c.getInt(c.getColumnIndex("isAdminNotified")) == 1;
        this.sessionId = c.getString(c.getColumnIndex("sessionId"));
        this.createdDate = c.getLong(c.getColumnIndex("createdDate"));
        this.dirtyFlag = c.getInt(c.getColumnIndex("dirtyFlag"));
        this.modifiedDate = c.getLong(c.getColumnIndex("modifiedDate"));
        this.objectStatusId = c.getString(c.getColumnIndex("objectStatusId"));
    }

    @Override
    public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        jw.beginObject();
        if (this.alarmId != null) {
            jw.name("alarmId");
            jw.value(alarmId);
        }

        if (this.alarmAssetTypeId != null) {
            jw.name("alarmTypeId");
            jw.value(alarmAssetTypeId);
        }

        jw.name("alarmType");
        jw.value(alarmType);

        if (this.adminDesc != null) {
            jw.name("adminDesc");
            jw.value(adminDesc);
        }

        if (this.measUnitId != null) {
            jw.name("measUnitId");
            jw.value(measUnitId);
        }

        jw.name("high");
        jw.value(high);

        jw.name("low");
        jw.value(low);

        if (this.parentAssetId != null) {
            jw.name("parentAssetId");
            jw.value(parentAssetId);
        }

        // An empty list is skipped like a null one, so a reader cannot tell them apart;
        // readFromJson leaves such a field as it was.
        if (channelId != null && !channelId.isEmpty()) {
            jw.name("channelId");
            jw.beginArray();
            for (String channelIdElement : channelId) {
                jw.value(channelIdElement);
            }
            jw.endArray();
        }

        if (assetIds != null && !assetIds.isEmpty()) {
            jw.name("assetIds");
            jw.beginArray();
            for (String assetId : assetIds) {
                jw.value(assetId);
            }
            jw.endArray();
        }

        if (this.requestorId != null) {
            jw.name("requestorId");
            jw.value(requestorId);
        }

        jw.name("isRequestorNotified");
        jw.value(isRequestorNotified);

        jw.name("isAdminNotified");
        jw.value(isAdminNotified);

        if (teamMemberUserIds != null && !teamMemberUserIds.isEmpty()) {
            jw.name("teamMemberUserIds");
            jw.beginArray();
            for (String teamMemberUserIdsElement : teamMemberUserIds) {
                jw.value(teamMemberUserIdsElement);
            }
            jw.endArray();
        }

        // A createdDate of 0 is treated as unset and omitted; modifiedDate below follows the same
        // rule.
        if (this.createdDate != 0) {
            jw.name("createdDate");
            jw.value(createdDate);
        }

        if (this.modifiedDate != 0) {
            jw.name("modifiedDate");
            jw.value(modifiedDate);
        }

        if (this.objectStatusId != null) {
            jw.name("objectStatusId");
            jw.value(objectStatusId);
        }
        jw.endObject();
    }
    @Override
    public boolean readFromJson(JsonParser jParser, boolean fStarted) throws ParseException, ManagedObjectTypeException, IOException {
        String fieldName;
        // fStarted says the caller already consumed the opening START_OBJECT, as readArrayFromJson
        // does, so counting starts at depth 1.
        int objectDepth = fStarted ? 1 : 0;
        int arrayDepth = 0;
        boolean firstToken = true;
        boolean result = false;
        while (true) {
            JsonToken jsonToken = jParser.nextToken();

            // A leading null means the object is absent.
            if (firstToken && jsonToken == JsonToken.VALUE_NULL) {
                return result;
            }
            firstToken = false;

            // Only names directly inside the alarm's own object are matched; names inside nested
            // objects or arrays of unknown fields are skipped by their depth.
            if (jsonToken == JsonToken.FIELD_NAME && objectDepth == 1 && arrayDepth == 0) {
                // Try to read field name
                fieldName = jParser.getText();
                if (fieldName.equals("alarmId")) {
                    jsonToken = jParser.nextToken();
                    this.alarmId = jParser.getText();
                } else if (fieldName.equals("alarmTypeId")) {
                    jsonToken = jParser.nextToken();
                    this.alarmAssetTypeId = jParser.getText();
                } else if (fieldName.equals("alarmType")) {
                    jsonToken = jParser.nextToken();
                    this.alarmType = jParser.getIntValue();
                } else if (fieldName.equals("adminDesc")) {
                    jsonToken = jParser.nextToken();
                    this.adminDesc = jParser.getText();
                } else if (fieldName.equals("measUnitId")) {
                    jsonToken = jParser.nextToken();
                    this.measUnitId = jParser.getText();
                } else if (fieldName.equals("high")) {
                    jsonToken = jParser.nextToken();
                    this.high = jParser.getDoubleValue();
                } else if (fieldName.equals("low")) {
                    jsonToken = jParser.nextToken();
                    this.low = jParser.getDoubleValue();
                } else if (fieldName.equals("parentAssetId")) {
                    jsonToken = jParser.nextToken();
                    this.parentAssetId = jParser.getText();
                } else if (fieldName.equals("channelId")) {
                    // List fields hand parsing to readStringListFromJson, which consumes the
                    // array's own brackets, so arrayDepth is unchanged by known lists.
                    readStringListFromJson(jParser, STRING_LIST_TYPE_CHANNEL_ID);
                } else if (fieldName.equals("assetIds")) {
                    readStringListFromJson(jParser, STRING_LIST_TYPE_ASSEST_IDS);
                } else if (fieldName.equals("requestorId")) {
                    jsonToken = jParser.nextToken();
                    this.requestorId = jParser.getText();
                } else if (fieldName.equals("isRequestorNotified")) {
                    jsonToken = jParser.nextToken();
                    this.isRequestorNotified = jParser.getBooleanValue();
                } else if (fieldName.equals("isAdminNotified")) {
                    jsonToken = jParser.nextToken();
                    this.isAdminNotified = jParser.getBooleanValue();
                } else if (fieldName.equals("teamMemberUserIds")) {
                    readStringListFromJson(jParser, STRING_LIST_TYPE_TEAM_MEMBER_USER_IDS);
                } else if (fieldName.equals("sessionId")) {
                    jsonToken = jParser.nextToken();
                    this.sessionId = jParser.getText();
                } else if (fieldName.equals("createdDate")) {
                    jsonToken = jParser.nextToken();
                    this.createdDate = jParser.getLongValue();
                } else if (fieldName.equals("dirtyFlag")) {
                    jsonToken = jParser.nextToken();
                    this.dirtyFlag = jParser.getIntValue();
                } else if (fieldName.equals("modifiedDate")) {
                    jsonToken = jParser.nextToken();
                    this.modifiedDate = jParser.getLongValue();
                } else if (fieldName.equals("objectStatusId")) {
                    jsonToken = jParser.nextToken();
                    this.objectStatusId = jParser.getText();
                }
            } else if (jsonToken == JsonToken.START_OBJECT) {
                objectDepth++;
            } else if (jsonToken == JsonToken.END_OBJECT) {
                objectDepth--;
            } else if (jsonToken == JsonToken.START_ARRAY) {
                arrayDepth++;
            } else if (jsonToken == JsonToken.END_ARRAY) {
                arrayDepth--;
            } else if (jsonToken == JsonToken.VALUE_TRUE) {
                // A true scalar changes no depth.
            }

            // The loop ends when a closing token brings both depths back to 0; with fStarted
            // false, {"alarmId":"x"} goes to depth 1 at the opening brace and back to 0 at the
            // closing one.
            if ((jsonToken == JsonToken.END_OBJECT || jsonToken == JsonToken.END_ARRAY) &&
                    objectDepth == 0 && arrayDepth == 0) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Reads consecutive alarm objects until END_ARRAY, a null value or the end of input; an
     * opening START_ARRAY token, if still present, is simply passed over.
     */
    public static List<Alarm> readArrayFromJson(JsonParser jParser) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
        List<Alarm> moList = new ArrayList<Alarm>();
        while (true) {
            JsonToken jsonToken = jParser.nextToken();
            if (jsonToken == JsonToken.START_OBJECT) {
                Alarm mo = new Alarm();
                // START_OBJECT has already been consumed here, so readFromJson is told the object
                // is started and reads through its matching END_OBJECT.
                mo.readFromJson(jParser, true);
                moList.add(mo);
            }
            if (jsonToken == JsonToken.VALUE_NULL || jsonToken == null || jsonToken == JsonToken.END_ARRAY) {
                break;
            }
        }
        return moList;
    }

    @Override
    public Alarm newObject() {
        Alarm moSub = null;
        try {
            moSub = this.getClass().newInstance();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return moSub;
    }

    @Override
    public void readFromCursor(Cursor c, SQLiteDatabase db, boolean returnDeleted) throws Exception {
        this.alarmId = c.getString(c.getColumnIndex("alarmId"));
        this.alarmAssetTypeId = c.getString(c.getColumnIndex("alarmTypeId"));
        this.alarmType = c.getInt(c.getColumnIndex("alarmType"));
        this.adminDesc = c.getString(c.getColumnIndex("adminDesc"));
        this.measUnitId = c.getString(c.getColumnIndex("measUnitId"));
        this.high = c.getDouble(c.getColumnIndex("high"));
        this.low = c.getDouble(c.getColumnIndex("low"));
        this.parentAssetId = c.getString(c.getColumnIndex("parentAssetId"));
        this.assetIds = StringUtil.SQLStringToList(c.getString(c.getColumnIndex("assetIds")));
        this.channelId = StringUtil.SQLStringToList(c.getString(c.getColumnIndex("channelId")));
        this.teamMemberUserIds = StringUtil.SQLStringToList(c.getString(c.getColumnIndex("teamMemberUserIds")));
        this.objectStatusId = c.getString(c.getColumnIndex("objectStatusId"));
        this.requestorId = c.getString(c.getColumnIndex("requestorId"));
        this.isRequestorNotified = c.getInt(c.getColumnIndex("isRequestorNotified")) == 1;
        this.isAdminNotified = c.getInt(c.getColumnIndex("isAdminNotified")) == 1;
        this.sessionId = c.getString(c.getColumnIndex("sessionId"));
        this.createdDate = c.getLong(c.getColumnIndex("createdDate"));
        this.dirtyFlag = c.getInt(c.getColumnIndex("dirtyFlag"));
        this.modifiedDate = c.getLong(c.getColumnIndex("modifiedDate"));
        this.objectStatusId = c.getString(c.getColumnIndex("objectStatusId"));

    }

    /**
     * Returns the alarm with the given id, or null when no row matches; it applies no dirtyFlag
     * filter.
     */
    public static Alarm getFromDatabase(SQLiteDatabase db, String alarmId) throws Exception {
        Alarm alarm = null;
        String tableName = getTableName(Alarm.class);
        String where = "alarmId = ?";
        String[] params = {alarmId};
        String sortOrder = null;
        // A null projection returns every column of the table, which covers all the names
        // readFromCursor looks up.
        Cursor cursor = db.query(tableName, null, where, params, null, null, sortOrder, null);
        try {
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                alarm = new Alarm(cursor);
            }
        } finally {
            cursor.close();
        }
        return alarm;
    }

    @Override
    public boolean existsInDatabase(SQLiteDatabase db) {
        String tableName = getTableName();
        String where = "alarmId = ?";
        String[] params = {alarmId};
        String sortOrder = null;
        boolean fResult = false;
        Cursor cursor = db.query(tableName, null, where, params, null, null, sortOrder, null);
        try {
            cursor.moveToFirst();
            fResult = !cursor.isAfterLast();
        } finally {
            cursor.close();
        }
        return fResult;
    }
}
