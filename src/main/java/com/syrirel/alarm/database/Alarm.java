/*
 * Alarm holds one threshold alarm attached to assets and keeps the same fields in several forms:
 * SQLite rows (writeContentValues and the readFromCursor pair), Android Parcels, a length-prefixed
 * binary stream, and JSON for the REST calls. Static helpers query the alarm table by session, by
 * parent asset, by a caller's WHERE clause or by raw SQL, build threshold display strings, and
 * fill mAssetPathList with readable asset paths. Each writer and its reader must handle fields in
 * the same order, and that order differs between the parcel and the stream. unitLabel and
 * mAssetPathList travel only through the parcel, and the three id lists never enter the stream.
 */
package com.syrirel.alarm.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.syrirel.SmartView.utils.TempUtils;
import com.syrirel.asset.database.Asset;
import com.syrirel.asset.database.AssetAlarmAPIRequest;
import com.syrirel.asset.database.AssetAlarmAPIResponse;
import com.syrirel.database.APIResponse;
import com.syrirel.database.NetworkManagedObject;
import com.syrirel.fccm.BaseIOTGraph;
import com.syrirel.fccm.database.Sensor;
import com.syrirel.fccm.database.Session;
import com.syrirel.util.Constants;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.NetworkUtil;
import com.syrirel.util.StringUtil;
import com.google.common.base.Joiner;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.managedobject.ReferenceField;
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

public class Alarm extends NetworkManagedObject {

    /**
     * Used only as the default requestorId set by the no-argument constructor.
     */
    private static final String EMPTY_STRING = "";

    /**
     * Selectors passed to readStringListFromJson. Any value other than 1 or 2 stores the list into
     * teamMemberUserIds.
     */
    private static final int STRING_LIST_TYPE_CHANNEL_ID = 1;
    private static final int STRING_LIST_TYPE_ASSEST_IDS = 2;
    private static final int STRING_LIST_TYPE_TEAM_MEMBER_USER_IDS = 3;
    /**
     * These path suffixes are appended to the environment's service URI. POST uses the singular
     * path and PUT the plural one, and DELETE_ALARM is a format string that receives alarmId.
     */
    public static final String POST_ALARM = "/asset/alarm";
    public static final String PUT_ALARM = "/asset/alarms";
    public static final String DELETE_ALARM = "/alarm/%s";
    /**
     * getPathList fills this with one " > "-joined string per assetId. It only appends, so a
     * second call on the same alarm adds duplicate entries. It is carried through the parcel only
     * and is not stored in the database, the stream or the JSON.
     */
    public ArrayList<String> mAssetPathList = new ArrayList<>();
    /**
     * Carried only through writeToParcel and readFromParcel. No other shown method reads or writes
     * it.
     */
    public String unitLabel;

    /**
     * Parcel unmarshalling goes through the Alarm(Parcel) constructor, which relies entirely on
     * readFromParcel for field values.
     */
    public static final Parcelable.Creator<Alarm> CREATOR = new Parcelable.Creator<Alarm>() {
        @Override
        public Alarm createFromParcel(Parcel parcel) {
            return new Alarm(parcel);
        }

        @Override
        public Alarm[] newArray(int size) {
            return new Alarm[size];
        }
    };

    /**
     * Maps the integer stored in alarmType to a display label. The codes run 1 to 6.
     */
    public enum ALARM_THRESHOLD_TYPE {
        THRESHOLD_TYPE_BELOW (1, "Below"),
        THRESHOLD_TYPE_WITH_IN_RANGE (2, "With-in Range"),
        THRESHOLD_TYPE_ABOVE (3, "Above"),
        THRESHOLD_TYPE_OUT_OF_RANGE(4, "Out-of-Range"),
        THRESHOLD_TYPE_FOVS(5, "FOVS"),
        THRESHOLD_TYPE_OTHER(6, "Other");

        private int mAlarmType;
        private String mThreshold;

        ALARM_THRESHOLD_TYPE(int alarmType, String threshold) {
            mAlarmType = alarmType;
            mThreshold = threshold;
        }

        /**
         * Linear search over the six constants. An unknown code such as 0 or 7 returns
         * THRESHOLD_TYPE_OTHER rather than null, so callers like getAlarmThresholdTypes always get
         * a label.
         */
        public static ALARM_THRESHOLD_TYPE getEnum(int alarmType) {
            for (ALARM_THRESHOLD_TYPE type : ALARM_THRESHOLD_TYPE.values()) {
                if(type.getAlarmType() == alarmType) {
                    return type;
                }
            }

            return THRESHOLD_TYPE_OTHER;
        }

        public int getAlarmType() {
            return mAlarmType;
        }

        public String getThresholdType() {
            return mThreshold;
        }
    }

    /**
     * Primary key. It is the WHERE key for update, delete, existsInDatabase and getFromDatabase,
     * and it is substituted into the DELETE URL.
     */
    @PrimaryKey
    @FieldName("alarmId")
    public String alarmId; // PK

    /**
     * The Java name differs from the column and JSON key "alarmTypeId", which all serializers use.
     */
    @FieldName("alarmTypeId")
    public String alarmAssetTypeId;

    /**
     * Resolved to a label through ALARM_THRESHOLD_TYPE.getEnum.
     */
    @FieldName("alarmType")
    public int alarmType; // Enum

    @FieldName("adminDesc")
    public String adminDesc;

    @FieldName("measUnitId")
    public String measUnitId;

    /**
     * high and low are written to JSON, the stream and the database even when they are 0.
     */
    @FieldName("high")
    public double high;

    @FieldName("low")
    public double low;

    @FieldName("parentAssetId")
    public String parentAssetId; // The asset to which alarm belongs

    /**
     * In the database this list and the other two id lists are stored as a single string built by
     * listToSQLString and read back with SQLStringToList.
     */
    @FieldName("channelId")
    public List<String> channelId;

    /**
     * Drives getPathList and is the column that isAlarmSet matches with LIKE on quoted ids.
     */
    @FieldName("assetIds")
    public List<String> assetIds;

    @FieldName("requestorId")
    public String requestorId;

    @FieldName("isRequestorNotified")
    public boolean isRequestorNotified; // By default: false.

    @FieldName("isAdminNotified")
    public boolean isAdminNotified; // By default: false.

    /**
     * writeJson always emits this key as an array, even an empty one.
     */
    @FieldName("teamMemberUserIds")
    public List<String> teamMemberUserIds; // By default empty.

    /**
     * readFromDatabase and the Session overload of readListFromDatabase select rows by this
     * column.
     */
    @ReferenceField("Session.sessionId")
    @FieldName("sessionId")
    public String sessionId;

    /**
     * Stored under the key "windowSize" in the database and in JSON. writeJson omits it when it is
     * 0.
     */
    @FieldName("windowSize")
    public int machineRunTime;

    /**
     * Stored under the key "duration" in the database and in JSON.
     */
    @FieldName("duration")
    public String machineLearningDuration;

    /**
     * writeJson emits this only when it is true, so a false value is sent by leaving the key out.
     */
    @FieldName("isAlarmEnabled")
    public boolean isAlarmEnabled;

    @FieldName("severityId")
    public String severityId;


    /**
     * Default Constructor, generates a UUID for this object.
     */
    public Alarm() {
        super();
        // A fresh random UUID is created on every construction. Readers that build a new Alarm and
        // then load a row or JSON overwrite it, but only if the source has alarmId.
        alarmId = UUID.randomUUID().toString();
        // Fixed default status identifier for new alarms. The cursor, parcel, stream and JSON
        // readers replace it.
        objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B";
        // The chained assignment gives both timestamps the same GMT millisecond value.
        createdDate = modifiedDate = TimeUtil.getGMTTimeInMillis();
        requestorId = EMPTY_STRING;
        teamMemberUserIds = new ArrayList<>();
        assetIds = new ArrayList<>();
        isAdminNotified = false;
        // The three lists start empty and non-null. sessionId, parentAssetId, adminDesc and the
        // other references stay null.
        channelId = new ArrayList<>();
    }

    /**
     * Uses the one-argument readFromCursor and calls super() rather than this(), so fields that
     * reader leaves unset stay null.
     */
    public Alarm(Cursor cursor) throws ManagedObjectTypeException,
            IllegalAccessException {
        super();
        readFromCursor(cursor);
    }

    @Override
    public List<List<NetworkManagedObject>> getChildObjects() {
        // Alarms have no child objects. Each call returns a new empty list, so callers may modify
        // it.
        return new ArrayList<>();
    }

    @Override
    public boolean hasSameId(NetworkManagedObject mo) {
        // Identity is alarmId alone, and the other fields may differ. instanceof is already false
        // for null.
        return (mo != null && mo instanceof Alarm)
                && ((Alarm) mo).alarmId.equals(this.alarmId);
    }

    @Override
    public APIResponse networkDelete(String accessToken, Map<String, String> headers) throws Exception {

        // For example, alarmId "abc" gives the suffix "/alarm/abc".
        String urlSuffix = String.format(DELETE_ALARM, alarmId);
        String url = Constants.Environment.getFlukeIOTServiceUri() + urlSuffix;

        // Set server content-type headers
        headers.put("Content-Type", "application/json");

        // An empty response is created by reflection and filled in by NetworkUtil.networkDelete.
        APIResponse resp = APIResponse.class.newInstance();

        NetworkUtil.networkDelete(url, accessToken, headers, resp);

        return resp;
    }

    @Override
    public NetworkManagedObject networkPost(String accessToken,
                                            Map<String, String> headers, SQLiteDatabase db) throws Exception {

        // Sends this alarm's JSON form to the POST path. The filled response is not read, and the
        // method returns this object as it was.
        String url = Constants.Environment.getFlukeIOTServiceUri() + POST_ALARM;

        AssetAlarmAPIResponse resp = AssetAlarmAPIResponse.class.newInstance();

        // Make request
        NetworkUtil.networkPost(this, url, accessToken, headers, resp);
        return this;
    }

    @Override
    public NetworkManagedObject networkPut(String accessToken, Map<String, String> headers, SQLiteDatabase db) throws Exception {

        // The PUT body wraps this single alarm in a one-element assetAlarm list with a null
        // status.
        AssetAlarmAPIRequest req = new AssetAlarmAPIRequest();
        req.assetAlarm = new ArrayList<>();
        req.assetAlarm.add(this);
        req.status = null;

        String url = Constants.Environment.getFlukeIOTServiceUri() + PUT_ALARM;

        AssetAlarmAPIResponse resp = AssetAlarmAPIResponse.class.newInstance();

        // Make request
        NetworkUtil.networkPut(req, url, accessToken, headers, resp);
        // Like networkPost, this returns this object and takes nothing from the response into it.
        return this;
    }

    /**
     * For every alarm and each of its assetIds, fetches the ancestor list, reverses it and joins
     * it with " > ". For example, [A, B, C] becomes "C > B > A". assetIds must be non-null, and
     * results are appended in assetIds order.
     */
    public static void getPathList(SQLiteDatabase database, List<Alarm> alarmList) {
        for(Alarm alarmObj : alarmList) {
            for(String assetId : alarmObj.assetIds) {
                ArrayList<String> pathList = Asset.getParentAssetList(database, assetId);
                // reverse works in place on the list returned by getParentAssetList.
                Collections.reverse(pathList);

                String pathString = Joiner.on(" > ").join(pathList);
                alarmObj.mAssetPathList.add(pathString);
            }
        }
    }

    /**
     * Called just after a FIELD_NAME token. The first nextToken is usually START_ARRAY, which is
     * not a string and is skipped. Strings are collected until END_ARRAY, so ["a", 5, "b"] yields
     * [a, b]. A JSON null ends the loop at once and stores an empty list. Because END_ARRAY is
     * consumed here, readFromJson's array depth never counts these arrays.
     */
    private void readStringListFromJson(JsonParser jp, int stringListType) throws ManagedObjectTypeException, IOException, ParseException {
        JsonToken curToken;
        List<String> itemList = new ArrayList<>();

        do {
            curToken = jp.nextToken();
            if(curToken == JsonToken.VALUE_STRING) {
                itemList.add(jp.getText());
            }
        } while (curToken != JsonToken.VALUE_NULL && curToken != JsonToken.END_ARRAY);

        // The new list replaces the field entirely, so earlier contents are dropped.
        if(stringListType == STRING_LIST_TYPE_CHANNEL_ID) {
            this.channelId = itemList;
        } else if(stringListType == STRING_LIST_TYPE_ASSEST_IDS) {
            this.assetIds = itemList;
        } else {
            this.teamMemberUserIds = itemList;
        }
    }

    /**
     * Returns true as soon as any sensor's assetId, with its quotes, occurs in some non-deleted
     * alarm's stored assetIds column, a list of quoted ids ('a','b'). A failing query is logged
     * and the next sensor is tried.
     * Returns false for a null or empty sensor list.
     */
    public static boolean isAlarmSet(SQLiteDatabase database, List<Sensor> sensors){
        if(sensors != null) {
            for(Sensor sensorObj : sensors) {
                String assetId = sensorObj.assetId;
                ArrayList<String> arrayList = new ArrayList<>();
                // For example, assetId abc gives the pattern %'abc'%. The quotes keep abc from
                // matching an id such as abcd.
                String id = "%'" + assetId + "'%";
                arrayList.add(id);
                String where = "Alarm.assetIds LIKE ?";
                try {
                    // Passing false makes readListFromDatabase append the dirtyFlag clause and add
                    // an argument to arrayList, which is why a fresh list is built for each
                    // sensor.
                    List<Alarm> list = Alarm.readListFromDatabase(database,
                            where, false, arrayList);
                    if (!list.isEmpty()) {
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlyticsUtil.recordException(e);
                }
            }
        }
        return false;
    }

    /**
     * For example, ("10", "V") gives "< 10 V".
     */
    public static String formatBelowValueAlarm(String value, String measUnitId) {
        String threshold = value + " " + measUnitId;
        return String.format("< %s", threshold);
    }

    /**
     * For example, ("1", "5", "V") gives "1 - 5 V". The unit is added only after the end value.
     */
    public static String formatWithinRangeAlarm(String start, String end, String measUnitId) {
        String endWithSymbol = end + " " + measUnitId;
        return String.format("%s - %s", String.valueOf(start), endWithSymbol);
    }

    /**
     * For example, ("30", "A") gives "> 30 A".
     */
    public static String formatAboveRangeAlarm(String high, String measUnitId) {
        String threshold = high + " " + measUnitId;
        return String.format("> %s", threshold);
    }

    /**
     * For example, ("1", "5", "V") gives "< 1 & > 5 V". start is the lower bound and end the upper
     * one.
     */
    public static String formatOutOfRangeAlarm(String start, String end, String measUnitId) {
        String endWithSymbol = end + " " + measUnitId;
        return String.format("< %s & > %s", String.valueOf(start), endWithSymbol);
    }

    /**
     * Shows the threshold in both scales, Celsius first. For a Fahrenheit unit the result is "> "
     * followed by the converted Celsius value with the Celsius unit, then "/", then the raw value
     * with units. For a Celsius unit the result is "> " followed by the formatted Celsius value
     * with units, then "/", then the converted Fahrenheit value. Any other unit returns "".
     */
    public static String formatTempAboveRangeAlarm(Context context, String value, String units) {
        String strAboveTempRange = "";
        if(BaseIOTGraph.Unit.TEMP_F.value().equals(units)) {
            strAboveTempRange = String.format("> %s/%s", StringUtil.getFormatedString(context, TempUtils.getTempInCelcius(value)) + BaseIOTGraph.Unit.TEMP_C.value(), value + units);
        } else if(BaseIOTGraph.Unit.TEMP_C.value().equals(units)) {
            strAboveTempRange = String.format("> %s/%s", StringUtil.getFormatedString(context, TempUtils.getTempInFloat(value)) + units, StringUtil.getFormatedString(context, TempUtils.getTempInFahrenheit(value)) + BaseIOTGraph.Unit.TEMP_F.value());
        }
        return strAboveTempRange;
    }

    /**
     * Gives "< low/low > high/high", each bound shown as Celsius then Fahrenheit. The Fahrenheit
     * input is kept as given and the converted Celsius value is formatted. Celsius input has both
     * numbers formatted. A unit that matches neither returns "".
     */
    public static String formatTempOutOfRangeAlarm(Context context, String start, String end, String measUnitId) {
        String strOutOfTempRange = "";
        if(BaseIOTGraph.Unit.TEMP_F.value().equals(measUnitId)) {
            strOutOfTempRange = String.format("< %s/%s > %s/%s", StringUtil.getFormatedString(context, TempUtils.getTempInCelcius(start)) + BaseIOTGraph.Unit.TEMP_C.value(), start + measUnitId, StringUtil.getFormatedString(context, TempUtils.getTempInCelcius(end)) + BaseIOTGraph.Unit.TEMP_C.value(), end + measUnitId);
        } else if(BaseIOTGraph.Unit.TEMP_C.value().equals(measUnitId)) {
            strOutOfTempRange = String.format("< %s/%s > %s/%s", StringUtil.getFormatedString(context, TempUtils.getTempInFloat(start)) + measUnitId, StringUtil.getFormatedString(context, TempUtils.getTempInFahrenheit(start)) + BaseIOTGraph.Unit.TEMP_F.value(), StringUtil.getFormatedString(context, TempUtils.getTempInFloat(end)) + measUnitId, StringUtil.getFormatedString(context, TempUtils.getTempInFahrenheit(end)) + BaseIOTGraph.Unit.TEMP_F.value());
        }
        return strOutOfTempRange;
    }

    /**
     * Same two-scale layout as formatTempAboveRangeAlarm with "<". A unit that is neither
     * temperature unit returns "".
     */
    public static String formatTempBelowValueAlarm(Context context, String value, String measUnitId) {
        String strBelowTempRange = "";
        if(BaseIOTGraph.Unit.TEMP_F.value().equals(measUnitId)) {
            strBelowTempRange = String.format("< %s/%s", StringUtil.getFormatedString(context, TempUtils.getTempInCelcius(value)) + BaseIOTGraph.Unit.TEMP_C.value(), value + measUnitId);
        } else if(BaseIOTGraph.Unit.TEMP_C.value().equals(measUnitId)) {
            strBelowTempRange = String.format("< %s/%s", StringUtil.getFormatedString(context, TempUtils.getTempInFloat(value)) + measUnitId, StringUtil.getFormatedString(context, TempUtils.getTempInFahrenheit(value)) + BaseIOTGraph.Unit.TEMP_F.value());
        }
        return strBelowTempRange;
    }

    /**
     * Gives "start/start - end/end", each bound shown as Celsius then Fahrenheit. It follows the
     * same formatting rules as the other temperature helpers and returns "" for a unit that is not
     * a temperature unit.
     */
    public static String formatTempWithinRangeAlarm(Context context, String start, String end, String measUnitId) {
        String strWithInTempRange = "";
        if(BaseIOTGraph.Unit.TEMP_F.value().equals(measUnitId)) {
            strWithInTempRange = String.format("%s/%s - %s/%s", StringUtil.getFormatedString(context, TempUtils.getTempInCelcius(start)) + BaseIOTGraph.Unit.TEMP_C.value(), start + measUnitId, StringUtil.getFormatedString(context, TempUtils.getTempInCelcius(end)) + BaseIOTGraph.Unit.TEMP_C.value(), end + measUnitId);
        } else if(BaseIOTGraph.Unit.TEMP_C.value().equals(measUnitId)) {
            strWithInTempRange = String.format("%s/%s - %s/%s", StringUtil.getFormatedString(context, TempUtils.getTempInFloat(start)) + measUnitId, StringUtil.getFormatedString(context, TempUtils.getTempInFahrenheit(start)) + BaseIOTGraph.Unit.TEMP_F.value(), StringUtil.getFormatedString(context, TempUtils.getTempInFloat(end)) + measUnitId, StringUtil.getFormatedString(context, TempUtils.getTempInFahrenheit(end)) + BaseIOTGraph.Unit.TEMP_F.value());
        }
        return strWithInTempRange;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The order here must match readFromParcel field for field. Booleans go out as 1 or 0, and
        // unitLabel and mAssetPathList are included although no other serializer carries them.
        parcel.writeString(alarmId);
        parcel.writeString(alarmAssetTypeId);
        parcel.writeInt(alarmType);
        parcel.writeString(adminDesc);
        parcel.writeString(measUnitId);
        parcel.writeDouble(high);
        parcel.writeDouble(low);
        parcel.writeString(parentAssetId);
        parcel.writeStringList(channelId);
        parcel.writeStringList(assetIds);
        parcel.writeString(requestorId);
        parcel.writeInt(isRequestorNotified ? 1 : 0);
        parcel.writeInt(isAdminNotified ? 1 : 0);
        parcel.writeStringList(teamMemberUserIds);
        parcel.writeString(sessionId);
        parcel.writeLong(createdDate);
        parcel.writeInt(dirtyFlag);
        parcel.writeLong(modifiedDate);
        parcel.writeString(objectStatusId);
        parcel.writeString(unitLabel);
        parcel.writeInt(machineRunTime);
        parcel.writeString(machineLearningDuration);
        parcel.writeInt(isAlarmEnabled ? 1 : 0);
        parcel.writeStringList(mAssetPathList);
        parcel.writeString(severityId);

    }

    public static Alarm getExtra(Intent intent, String key) {
        // Expects a Bundle under key with the alarm stored as "data". getBundleExtra returns null
        // when no such extra exists, and the chained call then throws.
        return intent.getBundleExtra(key).getParcelable("data");
    }

    public static ArrayList<Alarm> getListExtra(Intent intent, String key) {
        // Same Bundle convention as getExtra, with the list stored under "list".
        return intent.getBundleExtra(key).getParcelableArrayList("list");
    }

    @Override
    public void readFromParcel(Parcel parcel) {
        this.alarmId = parcel.readString();
        this.alarmAssetTypeId = parcel.readString();
        this.alarmType = parcel.readInt();
        this.adminDesc = parcel.readString();
        this.measUnitId = parcel.readString();
        this.high = parcel.readDouble();
        this.low = parcel.readDouble();
        this.parentAssetId = parcel.readString();
        // readStringList fills an existing list, so a fresh list is created before each of the
        // three list reads.
        this.channelId = new ArrayList<>();
        parcel.readStringList(this.channelId);
        this.assetIds = new ArrayList<>();
        parcel.readStringList(this.assetIds);
        this.requestorId = parcel.readString();
        // Reads back the 1 or 0 written by writeToParcel.
        this.isRequestorNotified = parcel.readInt() == 1;
        this.isAdminNotified = parcel.readInt() == 1;
        this.teamMemberUserIds = new ArrayList<>();
        parcel.readStringList(this.teamMemberUserIds);
        this.sessionId = parcel.readString();
        this.createdDate = parcel.readLong();
        this.dirtyFlag = parcel.readInt();
        this.modifiedDate = parcel.readLong();
        this.objectStatusId = parcel.readString();
        this.unitLabel = parcel.readString();
        this.machineRunTime = parcel.readInt();
        this.machineLearningDuration = parcel.readString();
        this.isAlarmEnabled = parcel.readInt() ==1;
        // The path list is restored from the parcel and not recomputed, so it reflects what
        // getPathList produced before parceling.
        this.mAssetPathList = new ArrayList<String>();
        parcel.readStringList(mAssetPathList);
        this.severityId = parcel.readString();

    }

    public static Alarm staticReadFromBundle(Bundle bundle) throws IllegalAccessException {
        // Uses the same "data" key as getExtra, for a Bundle the caller already holds.
        return bundle.getParcelable("data");
    }

    public static List<Alarm> readListFromBundle(Bundle bundle) throws IllegalAccessException
    {
        return bundle.getParcelableArrayList("list");
    }

    public Alarm(Parcel parcel) {
        // No constructor defaults apply here. Every field comes from the parcel, in writeToParcel
        // order.
        readFromParcel(parcel);
    }

    @Override
    public void readFromStream(InputStream is) throws Exception {
        // The stream layout, shared with writeToStream: a string is a 4-byte length followed by
        // that many bytes, or -1 for null; ints take 4 bytes; doubles and longs take 8; booleans
        // take one byte. The byte order comes from getByteBuffer. The three id lists, unitLabel
        // and mAssetPathList are not in the stream.
        ByteBuffer buf;

        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        int length = buf.getInt();
        // -1 restores null, and a length of 0 restores an empty string. For example, "ab" is read
        // as length 2 followed by two bytes.
        if (length != -1) {
            byte[] labData = new byte[length];
            is.read(labData);
            // Decodes with the platform default charset, matching the getBytes() calls in
            // writeToStream.
            alarmId = new String(labData);
        } else {
            alarmId = null;
        }

        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        length = buf.getInt();
        if (length != -1) {
            byte[] labData = new byte[length];
            is.read(labData);
            alarmAssetTypeId = new String(labData);
        } else {
            alarmAssetTypeId = null;
        }

        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        this.alarmType = buf.getInt();
        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        length = buf.getInt();
        if (length != -1) {
            byte[] labData = new byte[length];
            is.read(labData);
            adminDesc = new String(labData);
        } else {
            adminDesc = null;
        }

        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        length = buf.getInt();
        if (length != -1) {
            byte[] labData = new byte[length];
            is.read(labData);
            measUnitId = new String(labData);
        } else {
            measUnitId = null;
        }

        buf = getByteBuffer(8);
        is.read(buf.array(), 0, 8);
        this.high= buf.getDouble();

        buf = getByteBuffer(8);
        is.read(buf.array(), 0, 8);
        this.low= buf.getDouble();

        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        length = buf.getInt();
        if (length != -1) {
            byte[] labData = new byte[length];
            is.read(labData);
            parentAssetId = new String(labData);
        } else {
            parentAssetId = null;
        }

        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        length = buf.getInt();
        if (length != -1) {
            byte[] labData = new byte[length];
            is.read(labData);
            requestorId = new String(labData);
        } else {
            requestorId = null;
        }

        // A single byte in which any non-zero value means true. The writer stores 1 or 0.
        this.isRequestorNotified = is.read() != 0;

        this.isAdminNotified = is.read() != 0;

        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        length = buf.getInt();
        if (length != -1) {
            byte[] labData = new byte[length];
            is.read(labData);
            sessionId = new String(labData);
        } else {
            sessionId = null;
        }

        // Timestamps and dirtyFlag follow sessionId. This order differs from writeToParcel, where
        // dirtyFlag sits between the two dates in the same way but the booleans come earlier.
        buf = getByteBuffer(8);
        is.read(buf.array(), 0, 8);
        this.createdDate= buf.getLong();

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
            byte[] labData = new byte[length];
            is.read(labData);
            objectStatusId = new String(labData);
        } else {
            objectStatusId = null;
        }

        // duration is read before windowSize here, the reverse of the parcel order. Both readers
        // must stay in step with their own writers.
        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        length = buf.getInt();
        if (length != -1) {
            byte[] labData = new byte[length];
            is.read(labData);
            machineLearningDuration = new String(labData);
        } else {
            machineLearningDuration = null;
        }

        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        this.machineRunTime = buf.getInt();

        // The enabled flag is another single byte, between windowSize and severityId.
        this.isAlarmEnabled = is.read() != 0;

        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        length = buf.getInt();
        if (length != -1) {
            byte[] labData = new byte[length];
            is.read(labData);
            severityId = new String(labData);
        } else {
            severityId = null;
        }
    }

    @Override
    public void writeToStream(OutputStream os) throws Exception {
        ByteBuffer buf;
        byte[] data;

        // A null string is written as a lone -1 length with no bytes, so readFromStream can tell
        // null apart from "", which is written as length 0.
        if(alarmId != null) {
            data = alarmId.getBytes();
            buf = getByteBuffer(4);
            buf.putInt(data.length);
            ManagedObject.writeBuffer(os, buf);
            os.write(data);
        } else {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            ManagedObject.writeBuffer(os, buf);
        }

        if(alarmAssetTypeId != null) {
            data = alarmAssetTypeId.getBytes();
            buf = getByteBuffer(4);
            buf.putInt(data.length);
            ManagedObject.writeBuffer(os, buf);
            os.write(data);
        } else {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            ManagedObject.writeBuffer(os, buf);
        }

        // Ints such as alarmType are written at a fixed 4 bytes, with no length prefix.
        buf = getByteBuffer(4);
        buf.putInt(alarmType);
        ManagedObject.writeBuffer(os, buf);

        if(adminDesc != null) {
            data = adminDesc.getBytes();
            buf = getByteBuffer(4);
            buf.putInt(data.length);
            ManagedObject.writeBuffer(os, buf);
            os.write(data);
        } else {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            ManagedObject.writeBuffer(os, buf);
        }

        if(measUnitId != null) {
            data = measUnitId.getBytes();
            buf = getByteBuffer(4);
            buf.putInt(data.length);
            ManagedObject.writeBuffer(os, buf);
            os.write(data);
        } else {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            ManagedObject.writeBuffer(os, buf);
        }

        buf = getByteBuffer(8);
        buf.putDouble(high);
        ManagedObject.writeBuffer(os, buf);

        buf = getByteBuffer(8);
        buf.putDouble(low);
        ManagedObject.writeBuffer(os, buf);

        if(parentAssetId != null) {
            data = parentAssetId.getBytes();
            buf = getByteBuffer(4);
            buf.putInt(data.length);
            ManagedObject.writeBuffer(os, buf);
            os.write(data);
        } else {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            ManagedObject.writeBuffer(os, buf);
        }

        if(requestorId != null) {
            data = requestorId.getBytes();
            buf = getByteBuffer(4);
            buf.putInt(data.length);
            ManagedObject.writeBuffer(os, buf);
            os.write(data);
        } else {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            ManagedObject.writeBuffer(os, buf);
        }

        // OutputStream.write(int) writes only the low byte, so each flag takes exactly one byte.
        os.write(isRequestorNotified ? 1 : 0);
        os.write(isAdminNotified ? 1 : 0);


        if(sessionId != null) {
            data = sessionId.getBytes();
            buf = getByteBuffer(4);
            buf.putInt(data.length);
            ManagedObject.writeBuffer(os, buf);
            os.write(data);
        } else {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            ManagedObject.writeBuffer(os, buf);
        }

        buf = getByteBuffer(8);
        buf.putLong(createdDate);
        ManagedObject.writeBuffer(os, buf);

        buf = getByteBuffer(4);
        buf.putInt(dirtyFlag);
        ManagedObject.writeBuffer(os, buf);

        buf = getByteBuffer(8);
        buf.putLong(modifiedDate);
        ManagedObject.writeBuffer(os, buf);

        if (objectStatusId != null) {
            data = objectStatusId.getBytes();
            buf = getByteBuffer(4);
            buf.putInt(data.length);
            ManagedObject.writeBuffer(os, buf);
            os.write(data);
        } else {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            ManagedObject.writeBuffer(os, buf);
        }
        // The order duration, windowSize, isAlarmEnabled, severityId must match the tail of
        // readFromStream.
        if(machineLearningDuration != null) {
            data = machineLearningDuration.getBytes();
            buf = getByteBuffer(4);
            buf.putInt(data.length);
            ManagedObject.writeBuffer(os, buf);
            os.write(data);
        } else {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            ManagedObject.writeBuffer(os, buf);
        }
        buf = getByteBuffer(4);
        buf.putInt(machineRunTime);
        ManagedObject.writeBuffer(os, buf);
        os.write(isAlarmEnabled ? 1 : 0);
        if(severityId != null) {
            data = severityId.getBytes();
            buf = getByteBuffer(4);
            buf.putInt(data.length);
            ManagedObject.writeBuffer(os, buf);
            os.write(data);
        } else {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            ManagedObject.writeBuffer(os, buf);
        }
    }

    @Override
    public void writeContentValues(ContentValues values) throws IllegalAccessException, ManagedObjectTypeException {
        // The keys match getFieldNames. Booleans are read back by both readFromCursor methods with
        // getInt(...) == 1.
        values.put("alarmId", alarmId);
        values.put("alarmTypeId", alarmAssetTypeId);
        values.put("alarmType", alarmType);
        values.put("adminDesc", adminDesc);
        values.put("measUnitId", measUnitId);
        values.put("high", high);
        values.put("low", low);
        values.put("parentAssetId", parentAssetId);
        // A null list leaves its column out of the values. In an update that keeps the existing
        // column value, and in an insert the column gets its default.
        if(channelId != null) {
            values.put("channelId", com.dorvalia.util.StringUtil.listToSQLString(channelId));
        }
        if(assetIds != null) {
            values.put("assetIds", com.dorvalia.util.StringUtil.listToSQLString(assetIds));
        }
        values.put("requestorId", requestorId);
        values.put("isRequestorNotified", isRequestorNotified);
        values.put("isAdminNotified", isAdminNotified);
        if(teamMemberUserIds != null) {
            values.put("teamMemberUserIds", com.dorvalia.util.StringUtil.listToSQLString(teamMemberUserIds));
        }
        values.put("sessionId", sessionId);
        values.put("createdDate", createdDate);
        values.put("dirtyFlag", dirtyFlag);
        values.put("modifiedDate", modifiedDate);
        values.put("objectStatusId", objectStatusId);
        // The Java fields machineRunTime and machineLearningDuration map to the columns windowSize
        // and duration.
        values.put("windowSize",machineRunTime);
        values.put("duration",machineLearningDuration);
        values.put("isAlarmEnabled", isAlarmEnabled);
        values.put("severityId", severityId);
    }

    @Override
    public void insertIntoDatabase(SQLiteDatabase db) throws Exception {
        ContentValues contentValues = new ContentValues();
        writeContentValues(contentValues);
        // CONFLICT_REPLACE replaces an existing row that conflicts on a key, so inserting an alarm
        // whose id is already stored overwrites that row.
        db.insertWithOnConflict(getTableName(), null, contentValues,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public void updateInDatabase(SQLiteDatabase db, boolean includeChildren, boolean lazyIndex) throws Exception {
        ContentValues contentValues = new ContentValues();
        writeContentValues(contentValues);
        // Updates by alarmId. An insert happens only when no row matched and includeChildren is
        // true, so with false a missing alarm stays absent.
        if(db.update(getTableName(), contentValues, "alarmId = ?",
                new String[] { this.alarmId }) == 0 && includeChildren) {
            insertIntoDatabase(db);
        }
    }

    public boolean readFromDatabase(SQLiteDatabase db, Session session,
                                    boolean bDeleted) throws Exception {
        // Takes only the first row for the session. Without bDeleted, rows with dirtyFlag 3 are
        // excluded.
        Cursor cursor = db.query(getTableName(), getFieldNames(false),
                (!bDeleted ? "sessionId = ? AND dirtyFlag <> 3" : "sessionId = ?"),
                new String[] {session.sessionId}, null, null,
                null, null);

        // The finally block closes the cursor on both returns and on a thrown exception.
        try {
            cursor.moveToFirst();
            if(cursor.isAfterLast()) {
                return false;
            }

            readFromCursor(cursor, db, bDeleted);
            return true;
        } finally {
            cursor.close();
        }
    }

    public static List<Alarm> readListFromDatabase(SQLiteDatabase db,
                                                   Session session, boolean bDeleted) throws Exception {
        List<Alarm> list = new ArrayList<>();
        // The first instance also supplies the table name and projection. After each row is added,
        // a new Alarm replaces it, so every list element is a separate object.
        Alarm alarm = new Alarm();
        Cursor cursor = db.query(alarm.getTableName(), alarm.getFieldNames(false),
                (!bDeleted ? "sessionId = ? AND dirtyFlag <> 3" : "sessionId = ?"),
                new String[] {session.sessionId}, null, null,
                null, null);
        try {
            cursor.moveToFirst();
            while(!cursor.isAfterLast()) {
                alarm.readFromCursor(cursor, db, bDeleted);
                list.add(alarm);
                alarm = new Alarm();
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public static List<Alarm> readListFromDatabase(SQLiteDatabase db,
                                                   Asset asset, boolean bDeleted) throws Exception {
        List<Alarm> list = new ArrayList<>();
        Alarm alarm = new Alarm();
        String selection;
        String[] selectionArgs;
        // Without bDeleted, rows whose dirtyFlag equals DirtyFlag.Deleted.ordinal() are excluded
        // through a bound parameter.
        if (bDeleted) {
            selection = "parentAssetId = ?";
            selectionArgs = new String[] { asset.assetId };
        } else {
            selection = "parentAssetId = ? AND dirtyFlag <> ?";
            selectionArgs = new String[] {
                    asset.assetId, String.valueOf(DirtyFlag.Deleted.ordinal())
            };
        }
        Cursor cursor = db.query(alarm.getTableName(), alarm.getFieldNames(false),
                selection, selectionArgs, null, null, null, null);
        try {
            cursor.moveToFirst();
            while(!cursor.isAfterLast()) {
                alarm.readFromCursor(cursor, db, bDeleted);
                list.add(alarm);
                alarm = new Alarm();
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        return list;
    }
    /**
     * Without bDeleted, " AND dirtyFlag <> ?" is appended and the Deleted ordinal is added to the
     * caller's own list, so that list is changed. For example, "Alarm.assetIds LIKE ?" with
     * ["%'x'%"] becomes "Alarm.assetIds LIKE ? AND dirtyFlag <> ?" with ["%'x'%", ordinal]. A null
     * argument list is replaced by an empty one.
     */
    public static List<Alarm> readListFromDatabase(SQLiteDatabase db,
                                                   String strWhere, boolean bDeleted, ArrayList<String> selectionArgs) throws Exception {
        Alarm alarm = new Alarm();
        List<Alarm> list = new ArrayList<>();
        String selection = strWhere;
        String[] selectionArgs1;
        String table = alarm.getTableName();
        String[] columns = alarm.getFieldNames(false);
        if (selectionArgs == null)
            selectionArgs = new ArrayList<>();
        if (bDeleted) {
            selectionArgs1 = selectionArgs.toArray(new String[selectionArgs.size()]);
        } else {
            selection += " AND dirtyFlag <> ?";
            selectionArgs.add(String.valueOf(DirtyFlag.Deleted.ordinal()));
            selectionArgs1 = selectionArgs.toArray(new String[selectionArgs.size()]);
        }
        Cursor cursor = db.query(table, columns,
                selection, selectionArgs1, null, null, null, null);
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                alarm.readFromCursor(cursor, db, bDeleted);
                list.add(alarm);
                alarm = new Alarm();
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        return list;
    }
    public static List<Alarm> selectListFromDatabase(SQLiteDatabase db,
                                                     String strSQL, String[] selectionArgs, boolean bDeleted) throws Exception {
        Alarm alarm = new Alarm();
        List<Alarm> list = new ArrayList<>();
        alarm.getTableName();
        alarm.getFieldNames(false);
        // The raw SQL decides which rows come back, and bDeleted adds no filter. The result must
        // contain columns named as in getFieldNames, because readFromCursor looks each one up by
        // name.
        Cursor cursor = db.rawQuery(strSQL, selectionArgs);
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                alarm.readFromCursor(cursor, db, bDeleted);
                list.add(alarm);
                alarm = new Alarm();
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    @Override
    public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException {
        // A hard delete by id, not a dirtyFlag change. It returns true only when exactly one row
        // was removed.
        int result = db.delete(getTableName(), "alarmId = ?", new String[]{alarmId});
        return result == 1;
    }

    @Override
    public String[] getFieldNames(boolean embedded) {
        // The 23 column names used as the query projection. Each name must exist for the
        // readFromCursor lookups, and the embedded flag does not change the list.
        return new String[]{
                "alarmId",
                "alarmTypeId",
                "alarmType",
                "adminDesc",
                "measUnitId",
                "high",
                "low",
                "parentAssetId",
                "channelId",
                "assetIds",
                "requestorId",
                "isRequestorNotified",
                "isAdminNotified",
                "teamMemberUserIds",
                "sessionId",
                "createdDate",
                "dirtyFlag",
                "modifiedDate",
                "objectStatusId",
                "windowSize",
                "duration",
                "isAlarmEnabled",
                "severityId"
        };
    }

    /**
     * This reader decodes the channelId, assetIds and teamMemberUserIds columns with
     * SQLStringToList, the counterpart of listToSQLString in writeContentValues.
     */
    @Override
    public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException {
        // Every column is read by name, so column order in the projection does not matter.
        alarmId = cursor.getString(cursor.getColumnIndex("alarmId"));
        alarmAssetTypeId = cursor.getString(cursor.getColumnIndex("alarmTypeId"));
        alarmType = cursor.getInt(cursor.getColumnIndex("alarmType"));
        adminDesc = cursor.getString(cursor.getColumnIndex("adminDesc"));
        measUnitId = cursor.getString(cursor.getColumnIndex("measUnitId"));
        high = cursor.getDouble(cursor.getColumnIndex("high"));
        low = cursor.getDouble(cursor.getColumnIndex("low"));
        parentAssetId = cursor.getString(cursor.getColumnIndex("parentAssetId"));
        assetIds = com.dorvalia.util.StringUtil.SQLStringToList(cursor.getString(cursor.getColumnIndex("assetIds")));
        channelId = com.dorvalia.util.StringUtil.SQLStringToList(cursor.getString(cursor.getColumnIndex("channelId")));
        teamMemberUserIds = com.dorvalia.util.StringUtil.SQLStringToList(cursor.getString(cursor.getColumnIndex("teamMemberUserIds")));
        requestorId = cursor.getString(cursor.getColumnIndex("requestorId"));
        isRequestorNotified = cursor.getInt(cursor.getColumnIndex("isRequestorNotified"))==1;
        isAdminNotified = cursor.getInt(cursor.getColumnIndex("isAdminNotified"))==1;
        sessionId = cursor.getString(cursor.getColumnIndex("sessionId"));
        createdDate = cursor.getLong(cursor.getColumnIndex("createdDate"));
        dirtyFlag = cursor.getInt(cursor.getColumnIndex("dirtyFlag"));
        modifiedDate = cursor.getLong(cursor.getColumnIndex("modifiedDate"));
        objectStatusId = cursor.getString(cursor.getColumnIndex("objectStatusId"));
        machineRunTime = cursor.getInt(cursor.getColumnIndex("windowSize"));
        machineLearningDuration = cursor.getString(cursor.getColumnIndex("duration"));
        isAlarmEnabled = cursor.getInt(cursor.getColumnIndex("isAlarmEnabled"))==1;
        severityId = cursor.getString(cursor.getColumnIndex("severityId"));

    }

    @Override
    public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        // Null strings are omitted. alarmType, high, low and both notification flags are always
        // written. channelId and assetIds are omitted when empty, but teamMemberUserIds always
        // appears. Zero dates and a zero windowSize are omitted, and dirtyFlag, unitLabel and
        // mAssetPathList are never written.
        writer.beginObject();
        if(alarmId != null) {
            writer.name("alarmId");
            writer.value(alarmId);
        }
        if(alarmAssetTypeId != null) {
            writer.name("alarmTypeId");
            writer.value(alarmAssetTypeId);
        }

        writer.name("alarmType");
        writer.value(alarmType);

        if(adminDesc != null) {
            writer.name("adminDesc");
            writer.value(adminDesc);
        }
        if(measUnitId != null) {
            writer.name("measUnitId");
            writer.value(measUnitId);
        }

        writer.name("high");
        writer.value(high);

        writer.name("low");
        writer.value(low);

        if(parentAssetId != null) {
            writer.name("parentAssetId");
            writer.value(parentAssetId);
        }
        if(channelId != null && !channelId.isEmpty()) {
            writer.name("channelId");
            writer.beginArray();
            for(String channelIdObj : channelId) {
                writer.value(channelIdObj);
            }
            writer.endArray();
        }
        if(assetIds != null && !assetIds.isEmpty()) {
            writer.name("assetIds");
            writer.beginArray();
            for(String assetIdObj : assetIds) {
                writer.value(assetIdObj);
            }
            writer.endArray();
        }
        if(requestorId != null) {
            writer.name("requestorId");
            writer.value(requestorId);
        }

        writer.name("isRequestorNotified");
        writer.value(isRequestorNotified);
        writer.name("isAdminNotified");
        writer.value(isAdminNotified);
        // Always present, so an empty list is sent as [] rather than left out.
        writer.name("teamMemberUserIds");
        writer.beginArray();
        if(teamMemberUserIds != null && !teamMemberUserIds.isEmpty()) {
            for(String teamMemberUserId : teamMemberUserIds) {
                writer.value(teamMemberUserId);
            }
        }
        writer.endArray();
        if (createdDate != 0) {
            writer.name("createdDate");
            writer.value(createdDate);
        }
        if (modifiedDate != 0) {
            writer.name("modifiedDate");
            writer.value(modifiedDate);
        }

        if (objectStatusId != null) {
            writer.name("objectStatusId");
            writer.value(objectStatusId);
        }
        if(machineRunTime != 0) {
            writer.name("windowSize");
            writer.value(machineRunTime);
        }
        if(machineLearningDuration != null) {
            writer.name("duration");
            writer.value(machineLearningDuration);
        }
        if(isAlarmEnabled) {
            writer.name("isAlarmEnabled");
            writer.value(isAlarmEnabled);
        }
        if(severityId != null) {
            writer.name("severityId");
            writer.value(severityId);
        }

        if(sessionId != null) {
            writer.name("sessionId");
            writer.value(sessionId);
        }
        writer.endObject();
    }

    @Override
    public boolean readFromJson(JsonParser jp, boolean bObjFilter) throws ParseException, ManagedObjectTypeException, IOException {
        JsonToken curToken;
        boolean bFirstToken = true;
        // With bObjFilter the caller has already consumed START_OBJECT, as readArrayFromJson does,
        // so depth starts at 1. Otherwise the first START_OBJECT brings it to 1. Only keys at
        // object depth 1 and array depth 0 are applied.
        int depthObject = (bObjFilter ? 1 : 0);
        int depthArray = 0;
        while (true) {
            curToken = jp.nextToken();
            // A JSON null in place of the object returns false and leaves the alarm unchanged.
            if (bFirstToken && curToken == JsonToken.VALUE_NULL) {
                return false;
            }
            bFirstToken = false;
            if (curToken == JsonToken.FIELD_NAME && depthObject == 1 && depthArray == 0) {
                String currKey = jp.getText();
                // An unknown key's value is not consumed here. A scalar value is then ignored by
                // the depth checks below, and an object or array value raises the depth, so its
                // contents are skipped until it closes.
                switch (currKey) {
                    case "alarmId":
                        // Each scalar case advances to the value token and reads it, so the loop's
                        // next token is the following key.
                        curToken = jp.nextToken();
                        this.alarmId = jp.getText();
                        break;
                    case "alarmTypeId":
                        curToken = jp.nextToken();
                        this.alarmAssetTypeId = jp.getText();
                        break;
                    case "alarmType":
                        curToken = jp.nextToken();
                        this.alarmType = jp.getIntValue();
                        break;
                    case "adminDesc":
                        curToken = jp.nextToken();
                        this.adminDesc = jp.getText();
                        break;
                    case "measUnitId":
                        curToken = jp.nextToken();
                        this.measUnitId = jp.getText();
                        break;
                    case "high":
                        curToken = jp.nextToken();
                        this.high = jp.getDoubleValue();
                        break;
                    case "low":
                        curToken = jp.nextToken();
                        this.low = jp.getDoubleValue();
                        break;
                    case "parentAssetId":
                        curToken = jp.nextToken();
                        this.parentAssetId = jp.getText();
                        break;
                    case "channelId":
                        // The list helper consumes the whole array, including END_ARRAY, so
                        // depthArray stays balanced.
                        readStringListFromJson(jp, STRING_LIST_TYPE_CHANNEL_ID);
                        break;
                    case "assetIds":
                        readStringListFromJson(jp, STRING_LIST_TYPE_ASSEST_IDS);
                        break;
                    case "requestorId":
                        curToken = jp.nextToken();
                        this.requestorId = jp.getText();
                        break;
                    case "isRequestorNotified":
                        curToken = jp.nextToken();
                        this.isRequestorNotified = jp.getBooleanValue();
                        break;
                    case "isAdminNotified":
                        curToken = jp.nextToken();
                        this.isAdminNotified = jp.getBooleanValue();
                        break;
                    case "teamMemberUserIds":
                        readStringListFromJson(jp, STRING_LIST_TYPE_TEAM_MEMBER_USER_IDS);
                        break;
                    case "sessionId":
                        curToken = jp.nextToken();
                        this.sessionId = jp.getText();
                        break;
                    case "createdDate":
                        curToken = jp.nextToken();
                        this.createdDate = jp.getLongValue();
                        break;
                    case "dirtyFlag":
                        curToken = jp.nextToken();
                        this.dirtyFlag = jp.getIntValue();
                        break;
                    case "modifiedDate":
                        curToken = jp.nextToken();
                        this.modifiedDate = jp.getLongValue();
                        break;

                    case "objectStatusId":
                        curToken = jp.nextToken();
                        this.objectStatusId = jp.getText();
                        break;
                    case "windowSize":
                        curToken = jp.nextToken();
                        this.machineRunTime = jp.getIntValue();
                        break;
                    case "duration":
                        curToken = jp.nextToken();
                        this.machineLearningDuration = jp.getText();
                        break;
                    case "isAlarmEnabled":
                        curToken = jp.nextToken();
                        this.isAlarmEnabled = jp.getBooleanValue();
                        break;
                    case "severityId":
                        curToken = jp.nextToken();
                        this.severityId  = jp.getText();
                        break;
                }
            } else if (curToken == JsonToken.START_OBJECT) {
                depthObject++;
            } else if (curToken == JsonToken.END_OBJECT) {
                depthObject--;
            } else if (curToken == JsonToken.START_ARRAY) {
                depthArray++;
            } else if (curToken == JsonToken.END_ARRAY) {
                depthArray--;
            }
            else if(curToken == JsonToken.VALUE_TRUE){
                // A true scalar changes no depth.
            }
            // For example, with bObjFilter false, {"alarmId":"x","meta":{"alarmId":"y"}} sets x.
            // The inner key is at depth 2 and is skipped, and the final END_OBJECT returns depth
            // to 0 and ends the loop.
            if ((curToken == JsonToken.END_OBJECT || curToken == JsonToken.END_ARRAY)
                    && depthObject == 0 && depthArray == 0) break;
        }

        return true;
    }

    /**
     * Reads alarms until END_ARRAY, a JSON null or end of input. Each START_OBJECT starts a new
     * Alarm read with bObjFilter true, since that token is already consumed, and non-object
     * elements are skipped. Fields missing from an element keep the constructor defaults,
     * including a newly generated alarmId.
     */
    public static List<Alarm> readArrayFromJson(JsonParser jp) throws ManagedObjectTypeException, IOException, ParseException {
        JsonToken curToken;
        List<Alarm> list = new ArrayList<>();
        do {
            curToken = jp.nextToken();
            if (curToken == JsonToken.START_OBJECT) {
                Alarm obj = new Alarm();
                obj.readFromJson(jp, true);
                list.add(obj);
            }
        } while (curToken != JsonToken.VALUE_NULL && curToken != null
                && curToken != JsonToken.END_ARRAY);
        return list;
    }

    @Override
    public Alarm newObject() {
        try {
            // Reflection uses the public no-argument constructor, so the new object gets a fresh
            // UUID and the default lists. Any failure is printed and null is returned.
            return getClass().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void readFromCursor(Cursor cursor, SQLiteDatabase db, boolean avoidDeleted) throws Exception {
        alarmId = cursor.getString( cursor.getColumnIndex( "alarmId" ) );
        alarmAssetTypeId = cursor.getString( cursor.getColumnIndex( "alarmTypeId" ) );
        alarmType = cursor.getInt( cursor.getColumnIndex( "alarmType" ) );
        adminDesc= cursor.getString( cursor.getColumnIndex( "adminDesc" ) );
        measUnitId = cursor.getString( cursor.getColumnIndex( "measUnitId" ) );
        high = cursor.getDouble( cursor.getColumnIndex( "high" )) ;
        low = cursor.getDouble( cursor.getColumnIndex( "low" )) ;
        parentAssetId = cursor.getString( cursor.getColumnIndex( "parentAssetId" ) );

        assetIds = com.dorvalia.util.StringUtil.SQLStringToList( cursor.getString( cursor.getColumnIndex( "assetIds" ) ) );
        // Unlike the one-argument reader, channelId is replaced only when the stored string is
        // non-null and non-empty. Otherwise the current list, the constructor's empty list for a
        // new Alarm, is kept.
        String strChannelId= cursor.getString( cursor.getColumnIndex("channelId"));
        if(strChannelId != null && !strChannelId.isEmpty()) {
            channelId = com.dorvalia.util.StringUtil.SQLStringToList( cursor.getString( cursor.getColumnIndex( "channelId" ) ) );
        }
        teamMemberUserIds = com.dorvalia.util.StringUtil.SQLStringToList( cursor.getString( cursor.getColumnIndex( "teamMemberUserIds" ) ) );

        objectStatusId = cursor.getString( cursor.getColumnIndex( "objectStatusId" ) );
        requestorId = cursor.getString( cursor.getColumnIndex( "requestorId" ) );
        isRequestorNotified = cursor.getInt( cursor.getColumnIndex( "isRequestorNotified" ) ) == 1;
        isAdminNotified = cursor.getInt( cursor.getColumnIndex( "isAdminNotified" ) ) == 1;
        sessionId = cursor.getString( cursor.getColumnIndex( "sessionId" ) );
        createdDate = cursor.getLong( cursor.getColumnIndex( "createdDate" ) );
        dirtyFlag = cursor.getInt( cursor.getColumnIndex( "dirtyFlag" ) );
        modifiedDate = cursor.getLong( cursor.getColumnIndex( "modifiedDate" ) );
        objectStatusId = cursor.getString(cursor.getColumnIndex("objectStatusId"));
        machineRunTime = cursor.getInt(cursor.getColumnIndex("windowSize"));
        machineLearningDuration = cursor.getString(cursor.getColumnIndex("duration"));
        isAlarmEnabled = cursor.getInt(cursor.getColumnIndex("isAlarmEnabled")) == 1;
        severityId = cursor.getString(cursor.getColumnIndex("severityId"));
    }

    public static Alarm getFromDatabase(SQLiteDatabase db, String alarmId) throws Exception {
        // A null projection returns all columns. The one-argument reader is used, and rows are
        // returned whatever their dirtyFlag. It returns null when no row has the id.
        Cursor cursor = db.query(getTableName(Alarm.class), null,
                "alarmId = ?", new String[] {alarmId}, null, null, null, null);
        try {
            cursor.moveToFirst();
            if(cursor.isAfterLast()) {
                return null;
            }
            return new Alarm(cursor);
        } finally {
            cursor.close();
        }
    }

    @Override
    public boolean existsInDatabase(SQLiteDatabase db) {
        // True for any row with this id, including rows whose dirtyFlag marks them deleted.
        Cursor cursor = db.query( getTableName(), null,
                "alarmId = ?",
                new String[] { this.alarmId }, null, null, null, null );

        try {
            cursor.moveToFirst();
            if ( !cursor.isAfterLast() )
                return true;
            else
                return false;
        } finally {
            cursor.close();
        }
    }

    /**
     * Returns one label per alarm in the same order. Unknown type codes give "Other" through
     * getEnum.
     */
    public static List<String> getAlarmThresholdTypes(List<Alarm> alarmList) {
        List<String> alarmThresholdTypeList = new ArrayList<>(alarmList.size());
        for(Alarm alarm : alarmList) {
            String alarmThresholdType = Alarm.ALARM_THRESHOLD_TYPE.getEnum(alarm.alarmType).getThresholdType();
            alarmThresholdTypeList.add(alarmThresholdType);
        }
        return alarmThresholdTypeList;
    }

    /**
     * No child objects exist, so there is nothing to clear or prune.
     */
    @Override
    public void clearChildObjects() {}

    @Override
    public void removeInactiveChildren() {}
}
