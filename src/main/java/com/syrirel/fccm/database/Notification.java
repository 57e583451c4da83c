/*
 * Holds one alert notification and converts it between a SQLite row, an Android Parcel, JSON read
 * with Jackson and written with JsonWriter, and HTTP calls addressed by userAccountId and
 * notificationId. The workOrder and metaData children travel inside the parcel and the JSON. In
 * the database they have their own insert and update calls and are loaded only by the
 * readFromCursor overload that takes a database. Static helpers query the Notification table, wrap
 * SessionTextNote rows as notifications, fill display-only fields that none of the stored forms
 * keep, and build bulk delete and mark-read statements with one placeholder per id.
 */
package com.syrirel.fccm.database;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;
import android.util.Log;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.syrirel.asset.database.Asset;
import com.syrirel.asset.database.Container;
import com.syrirel.database.APIResponse;
import com.syrirel.database.NetworkManagedObject;
import com.syrirel.fluketools.database.MachineSubCategory;
import com.syrirel.team.database.UserAccount;
import com.syrirel.util.Constants;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.NetworkUtil;
import com.syrirel.workorder.database.WorkOrderNotificationData;
import com.google.common.base.Joiner;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.util.StringUtil;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The Type Notification.
 *
 */
public class Notification extends NetworkManagedObject {
    /**
     * Path template filled with userAccountId then notificationId, so user u1 and id n7 give
     * user/u1/notification/n7, which networkPost appends to the service base URI.
     */
    private static final String POST_NOTIFICATION = "user/%s/notification/%s";
    /**
     * Delete path template with the same argument order as the post template but a plural
     * notifications segment; networkDelete fills it the same way.
     */
    private static final String DELETE_NOTIFICATION = "user/%s/notifications/%s";
    private static final String TAG = "Notification";
    /**
     * Lets Android rebuild instances from a Parcel; each one comes from the Parcel constructor,
     * which reads fields positionally in the exact order writeToParcel wrote them.
     */
    public static final Parcelable.Creator<Notification> CREATOR = new Parcelable.Creator<Notification>() {
        @Override
        public Notification createFromParcel(Parcel in) {
            return new Notification(in);
        }

        @Override
        public Notification[] newArray(int size) {
            // Only allocates the array; its slots stay null until the caller fills them.
            return new Notification[size];
        }
    };

    /**
     * The m-prefixed fields plus machineCategoryName and parentAssetId are not written to the
     * parcel, the content values or the JSON, so they are lost on any round trip and must be
     * refilled after loading. mSessionTextNote and mUserName are set only by the session note
     * readers.
     */
    public SessionTextNote mSessionTextNote;
    public String mAssetName;
    public String mUserName;

    /**
     * Filled by getComponentPathList and getAssetPathList, which append one joined path string per
     * call, so running a helper twice on the same object leaves two entries.
     */
    public ArrayList<String> mComponentPathList = new ArrayList<>();
    public ArrayList<String> mAssetPathList = new ArrayList<>();
    /**
     * Set by getMachineCategoryName from the first matching sub-category row; stays null when
     * categoryId is null or no row matches.
     */
    public String machineCategoryName;
    public String parentAssetId;

    /**
     * The Notification id.
     */
    @FieldName("notificationId")
    @PrimaryKey
    public String notificationId;
    /**
     * The Admin desc.
     */
    @FieldName("adminDesc")
    public String adminDesc;
    /**
     * The Alert desc.
     */
    @FieldName("alertDesc")
    public String alertDesc;
    /**
     * The Alarm id.
     */
    @FieldName("alarmId")
    public String alarmId;
    /**
     * The Alert type.
     */
    @FieldName("alertType")
    public String alertType;
    /**
     * The Triggered date.
     */
    @FieldName(value = "triggeredDate")
    public String triggeredDate;
    /**
     * The Triggered value.
     */
    @FieldName(value = "triggeredValue")
    public String triggeredValue;
    /**
     * The Session id.
     */
    @FieldName(value = "sessionId")
    public String sessionId;
    /**
     * The User id.
     */
    @FieldName(value = "userAccountId")
    public String userAccountId;

    /**
     * The Work order.
     */
    @FieldName("workOrder")
    public WorkOrderNotificationData workOrder;
    /**
     * The Asset id.
     */
    @FieldName(value = "assetId")
    public String assetId;
    /**
     * The Full name.
     */
    @FieldName("fullName")
    public String fullName;
    /**
     * The Already read users.
     */
    @FieldName("alreadyReadUsers")
    public List<String> alreadyReadUsers;
    /**
     * The Is read.
     */
    @FieldName("isRead")
    public boolean isRead;
    /**
     * The Alarm asset type id.
     */
    @FieldName("alarmTypeId")
    public String alarmAssetTypeId;
    /**
     * The Alarm type.
     */
    @FieldName("alarmType")
    public int alarmType;
    /**
     * The Alarm low.
     */
    @FieldName("low")
    public double alarmLow;
    /**
     * The Alarm high.
     */
    @FieldName("high")
    public double alarmHigh;
    /**
     * The Meas unit id.
     */
    @FieldName("measUnitId")
    public String measUnitId;
    /**
     * The Reading state.
     */
    @FieldName("readingState")
    public String readingState;
    /**
     * The Channel type.
     */
    @FieldName("channelType")
    public String channelType;
    /**
     * The Decimal places.
     */
    @FieldName("decimalPlaces")
    public String decimalPlaces;
    /**
     * The Asset hierarchy desc.
     */
    @FieldName("assetHierarchyDesc")
    public String assetHierarchyDesc;
    /**
     * The Container hierarchy desc.
     */
    @FieldName("containerHierarchyDesc")
    public String containerHierarchyDesc;
    /**
     * The Reading unit id.
     */
    @FieldName("readingUnitId")
    public String readingUnitId;
    /**
     * The Sensor id.
     */
    @FieldName("sensorId")
    public String sensorId;
    /**
     * The Category id.
     */
    @FieldName("categoryId")
    public String categoryId;
    /**
     * The Event type.
     */
    @FieldName("eventType")
    public String eventType;
    /**
     * The Nominal value.
     */
    @FieldName("nominalValue")
    public String nominalValue;
    /**
     * The Limit.
     */
    @FieldName("limit_percentage")
    public String limit;
    /**
     * The Sliding ref.
     */
    @FieldName("slidingRef")
    public boolean slidingRef;
    /**
     * The Severity id.
     */
    @FieldName("severityId")
    public String severityId;
    /**
     * The Notification type.
     */
    @FieldName("notificationType")
    public String notificationType;
    /**
     * Notification Metadata.
     */
    @FieldName(" metadata")
    public NotificationMetaData metaData;

    /**
     * Instantiates a new Notification.
     */
    public Notification() {
        // do nothing
    }

    /**
     * Instantiates a new Notification.
     *
     * @param c the c
     * @throws IllegalAccessException the illegal access exception
     * @throws ManagedObjectTypeException    the managed object type exception
     */
    public Notification(Cursor c) throws ManagedObjectTypeException, IllegalAccessException {
        // Reads through the one-argument readFromCursor, so only the flat columns are filled and
        // workOrder and metaData stay null even when child rows exist; getFromDatabase relies on
        // this constructor.
        super();
        readFromCursor(c);
    }

    /**
     * Instantiates a new Notification.
     *
     * @param in the in
     */
    public Notification(Parcel in) {
        // Used by CREATOR; the parcel must have been written by this class's writeToParcel, since
        // every field is read by position.
        super();
        readFromParcel(in);
    }

    /**
     * Returns a fresh empty list, so generic code walking child objects sees none, although
     * workOrder and metaData are saved and updated by this class's own database methods.
     */
    @Override
    public List<List<NetworkManagedObject>> getChildObjects() {
        return new ArrayList<>();
    }

    /**
     * Sends a delete to the per-user notification path and returns whatever NetworkUtil filled
     * into the response.
     */
    @Override
    public APIResponse networkDelete(String env, Map<String, String> authenticationPackage) throws Exception {
        // String.format inserts both ids as they are, userAccountId first, so the two fields must
        // be set before the call.
        String uri = String.format(DELETE_NOTIFICATION, userAccountId, notificationId);
        String url = NetworkUtil.getFullUrl(Constants.Environment.getFlukeIOTServiceUri(), uri);
        // Adds the header to the caller's own map, so the header is still in that map after the
        // call returns.
        authenticationPackage.put("Content-Type", "application/json");
        // An empty response is created by reflection and handed to NetworkUtil, which fills it as
        // an out parameter.
        APIResponse response = APIResponse.class.newInstance();
        NetworkUtil.networkDelete(url, env, authenticationPackage, response);
        return response;
    }

    /**
     * Posts this notification to the per-user path and returns this same instance; as in
     * networkDelete, the Content-Type header is added to the caller's map.
     */
    @Override
    public NetworkManagedObject networkPost(String env, Map<String, String> authenticationPackage,
                                            SQLiteDatabase db) throws Exception {
        String uri = String.format(POST_NOTIFICATION, userAccountId, notificationId);
        String url = NetworkUtil.getFullUrl(Constants.Environment.getFlukeIOTServiceUri(), uri);
        authenticationPackage.put("Content-Type", "application/json");
        APIResponse response = APIResponse.class.newInstance();
        // The object itself is passed to NetworkUtil as the source of the request body.
        NetworkUtil.networkPost(this, url, env, authenticationPackage, response);
        return this;
    }

    @Override
    public NetworkManagedObject networkPut(String env, Map<String, String> authenticationPackage,
                                           SQLiteDatabase db) throws Exception {
        return null;
    }

    /**
     * Write to parcel.
     *
     * @param out   the out
     * @param flags the flags
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Field order here is the wire format: readFromParcel reads the same sequence, so any
        // field added, removed or moved must change both methods in step.
        out.writeString(this.notificationId);
        out.writeString(this.adminDesc);
        out.writeString(this.alertDesc);
        out.writeString(this.alarmId);
        out.writeString(this.alertType);
        out.writeString(this.triggeredDate);
        out.writeString(this.triggeredValue);
        out.writeString(this.sessionId);
        out.writeString(this.userAccountId);
        out.writeString(this.assetId);
        out.writeString(this.fullName);
        // A null list is written as such, and readFromParcel reads it into a new list, so null
        // comes back as an empty list.
        out.writeStringList(this.alreadyReadUsers);
        // Booleans go out as the ints 1 or 0 because the read side compares with 1.
        out.writeInt(this.isRead ? 1 : 0);
        out.writeString(this.alarmAssetTypeId);
        out.writeInt(this.alarmType);
        out.writeDouble(this.alarmLow);
        out.writeDouble(this.alarmHigh);
        out.writeString(this.measUnitId);
        out.writeString(this.readingState);
        out.writeString(this.channelType);
        out.writeString(this.decimalPlaces);
        // A presence byte comes before each nullable child so the reader knows whether a
        // parcelable follows; 1 means one follows, 0 means nothing more is written for that child.
        if (this.workOrder != null) {
            out.writeByte((byte) 1);
            out.writeParcelable(this.workOrder, 0);
        } else {
            out.writeByte((byte) 0);
        }
        // The base class fields sit in the middle of the sequence, after workOrder, and
        // readFromParcel must read them at the same position.
        out.writeLong(this.createdDate);
        out.writeInt(this.dirtyFlag);
        out.writeLong(this.modifiedDate);
        out.writeString(this.objectStatusId);
        out.writeString(this.assetHierarchyDesc);
        out.writeString(this.containerHierarchyDesc);
        out.writeString(this.readingUnitId);
        out.writeString(this.sensorId);
        out.writeString(this.categoryId);
        out.writeString(this.eventType);
        out.writeString(this.nominalValue);
        out.writeString(this.limit);
        out.writeInt(this.slidingRef ? 1 : 0);
        out.writeString(this.severityId);
        out.writeString(this.notificationType);
        // Same presence-byte pattern as workOrder; metaData is the last item in the parcel.
        if (this.metaData != null) {
            out.writeByte((byte) 1);
            out.writeParcelable(this.metaData, 0);
        } else {
            out.writeByte((byte) 0);
        }
    }

    /**
     * Get notification.
     *
     * @param data the data
     * @param key  the key
     * @return the notification
     */
    public static Notification getExtra(Intent data, String key) {
        // The intent must carry a Bundle under key holding the notification as data; without that
        // bundle b is null and the next call throws.
        Bundle b = data.getBundleExtra(key);
        return b.getParcelable("data");
    }

    /**
     * Get extra array list.
     *
     * @param data the data
     * @param key  the key
     * @return the array list
     */
    public static ArrayList<Notification> getListExtra(Intent data, String key) {
        Bundle b = data.getBundleExtra(key);
        // Same layout as getExtra, but the list is stored under list and each entry is rebuilt
        // through CREATOR.
        return b.getParcelableArrayList("list");
    }

    /**
     * Read from parcel.
     *
     * @param in the in
     */
    @SuppressWarnings("unchecked")
    @Override
    public void readFromParcel(Parcel in) {
        // Reads in exactly the order writeToParcel writes; one mismatch shifts every later field
        // onto the wrong value.
        this.notificationId = in.readString();
        this.adminDesc = in.readString();
        this.alertDesc = in.readString();
        this.alarmId = in.readString();
        this.alertType = in.readString();
        this.triggeredDate = in.readString();
        this.triggeredValue = in.readString();
        this.sessionId = in.readString();
        this.userAccountId = in.readString();
        this.assetId = in.readString();
        this.fullName = in.readString();
        // A new list is created before reading, so any list held earlier is replaced rather than
        // merged.
        this.alreadyReadUsers = new ArrayList<>();
        in.readStringList(alreadyReadUsers);
        this.isRead = in.readInt() == 1;
        this.alarmAssetTypeId = in.readString();
        this.alarmType = in.readInt();
        this.alarmLow = in.readDouble();
        this.alarmHigh = in.readDouble();
        this.measUnitId = in.readString();
        this.readingState = in.readString();
        this.channelType = in.readString();
        this.decimalPlaces = in.readString();
        // Only a presence byte of 1 is followed by a parcelable, which is loaded with the child
        // class's class loader; any other value leaves the child null.
        if (in.readByte() == 1) {
            this.workOrder = in.readParcelable(WorkOrderNotificationData.class.getClassLoader());
        } else {
            this.workOrder = null;
        }
        // Base class fields are read at the same position where writeToParcel put them, between
        // workOrder and assetHierarchyDesc.
        this.createdDate = in.readLong();
        this.dirtyFlag = in.readInt();
        this.modifiedDate = in.readLong();
        this.objectStatusId = in.readString();
        this.assetHierarchyDesc = in.readString();
        this.containerHierarchyDesc = in.readString();
        this.readingUnitId = in.readString();
        this.sensorId = in.readString();
        this.categoryId = in.readString();
        this.eventType = in.readString();
        this.nominalValue = in.readString();
        this.limit = in.readString();
        this.slidingRef = in.readInt() == 1;
        this.severityId = in.readString();
        this.notificationType = in.readString();
        // Last item, read with the same presence-byte rule as workOrder.
        if (in.readByte() == 1) {
            this.metaData = in.readParcelable(NotificationMetaData.class.getClassLoader());
        } else {
            this.metaData = null;
        }
    }

    /**
     * Read a notification from a bundle.
     *
     * @param bundle the bundle
     * @return the notification
     * @throws IllegalAccessException the illegal access exception
     */
    public static Notification staticReadFromBundle(Bundle bundle) throws IllegalAccessException {
        // Reads the notification stored under data directly in the given bundle, that is, the
        // inner bundle that getExtra unwraps from an intent.
        return bundle.getParcelable("data");
    }

    /**
     * Read list from bundle list.
     *
     * @param bundle the bundle
     * @return the list
     * @throws IllegalAccessException the illegal access exception
     */
    public static List<Notification> readListFromBundle(Bundle bundle) throws IllegalAccessException {
        // Returns the list stored under list in the bundle, each entry rebuilt through CREATOR.
        return bundle.getParcelableArrayList("list");
    }

    /**
     * Write content values.
     *
     * @param values the values
     * @throws IllegalAccessException     the illegal access exception
     * @throws ManagedObjectTypeException the managed object type exception
     */
    @Override
    public void writeContentValues(ContentValues values) throws IllegalAccessException, ManagedObjectTypeException {
        // Keys are column names and match getFieldNames(false): alarmAssetTypeId goes to
        // alarmTypeId, alarmLow and alarmHigh to low and high, and limit to limit_percentage, the
        // same names as in the FieldName annotations.
        values.put("notificationId", this.notificationId);
        values.put("adminDesc", this.adminDesc);
        values.put("alertDesc", this.alertDesc);
        values.put("alarmId", this.alarmId);
        values.put("alertType", this.alertType);
        values.put("triggeredDate", this.triggeredDate);
        values.put("triggeredValue", this.triggeredValue);
        values.put("sessionId", this.sessionId);
        values.put("userAccountId", this.userAccountId);
        values.put("assetId", this.assetId);
        values.put("fullName", this.fullName);
        // The column is left out when the list is null, so an update keeps the stored value.
        // StringUtil packs the list into one text value, which the cursor readers unpack with
        // SQLStringToList.
        if (this.alreadyReadUsers != null) {
            values.put("alreadyReadUsers", StringUtil.listToSQLString(this.alreadyReadUsers));
        }
        // The boolean is stored by SQLite as 1 or 0, and the cursor readers turn it back with ==
        // 1.
        values.put("isRead", this.isRead);
        values.put("alarmTypeId", this.alarmAssetTypeId);
        values.put("alarmType", this.alarmType);
        values.put("low", this.alarmLow);
        values.put("high", this.alarmHigh);
        values.put("measUnitId", this.measUnitId);
        values.put("readingState", this.readingState);
        values.put("channelType", this.channelType);
        values.put("decimalPlaces", this.decimalPlaces);
        // No workOrder or metadata entry is written here; insertIntoDatabase and updateInDatabase
        // store those children through their own calls.
        values.put("createdDate", this.createdDate);
        values.put("dirtyFlag", this.dirtyFlag);
        values.put("modifiedDate", this.modifiedDate);
        values.put("objectStatusId", this.objectStatusId);
        values.put("assetHierarchyDesc", this.assetHierarchyDesc);
        values.put("containerHierarchyDesc", this.containerHierarchyDesc);
        values.put("readingUnitId", this.readingUnitId);
        values.put("sensorId", this.sensorId);
        values.put("categoryId", this.categoryId);
        values.put("eventType", this.eventType);
        values.put("nominalValue", this.nominalValue);
        values.put("limit_percentage", this.limit);
        values.put("slidingRef", this.slidingRef);
        values.put("severityId", this.severityId);
        values.put("notificationType", this.notificationType);
    }

    /**
     * Insert into database.
     *
     * @param db the db
     * @throws Exception the exception
     */
    @Override
    public void insertIntoDatabase(SQLiteDatabase db) throws Exception {
        // Writes this row first and then each child that is present, each through its own insert.
        ContentValues values = new ContentValues();
        writeContentValues(values);
        // CONFLICT_REPLACE deletes any row that clashes on a unique key before inserting, so
        // calling this for an existing notification replaces the whole row, and any column not put
        // into values takes its table default.
        db.insertWithOnConflict(getTableName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
        // Children are written only when present; nothing here removes a child row stored earlier.
        if (this.workOrder != null) {
            this.workOrder.insertIntoDatabase(db);
        }
        if (metaData != null) {
            metaData.insertIntoDatabase(db);
        }
    }

    /**
     * Update in database.
     *
     * @param db                 the db
     * @param insertIfNotPresent the insert if not present
     * @param updateChildObjects the update child objects
     * @throws Exception the exception
     */
    @Override
    public void updateInDatabase(SQLiteDatabase db, boolean insertIfNotPresent, boolean updateChildObjects) throws Exception {
        ContentValues values = new ContentValues();
        writeContentValues(values);
        // Matches on notificationId only; rows is the number of rows SQLite reports as changed.
        int rows = db.update(getTableName(), values, "notificationId = ?", new String[]{this.notificationId});
        // When nothing matched and insertion is allowed, insertIntoDatabase writes the row and any
        // present children; if updateChildObjects is also true, those children are then updated
        // again right after being inserted.
        if (rows == 0 && insertIfNotPresent) {
            insertIntoDatabase(db);
        }

        // Children are touched only when asked, and the same two flags are passed down to them.
        if (updateChildObjects) {
            if (this.workOrder != null) {
                this.workOrder.updateInDatabase(db, insertIfNotPresent, updateChildObjects);
            }
            if (metaData != null) {
                metaData.updateInDatabase(db, insertIfNotPresent, updateChildObjects);
            }
        }
    }

    /**
     * Builds a display path for each notification from its asset's parent chain. The list from
     * Asset.getParentAssetList is reversed, joined with " > " and appended to mComponentPathList,
     * and its first element after the reversal becomes mAssetName. For example, [A, B, C] becomes
     * "C > B > A" with mAssetName C. Notifications with a null assetId or an empty chain are left
     * unchanged.
     */
    public static void getComponentPathList(SQLiteDatabase db, List<Notification> notificationList) {
        for (Notification notification : notificationList) {
            String assetId = notification.assetId;
            if (assetId != null) {
                ArrayList<String> componentPathList = Asset.getParentAssetList(db, assetId);
                // The reversal works in place on the list returned by Asset.
                Collections.reverse(componentPathList);
                if (componentPathList.size() > 0) {
                    notification.mComponentPathList.add(Joiner.on(" > ").join(componentPathList));
                }
                if (!componentPathList.isEmpty()) {
                    notification.mAssetName = componentPathList.get(0);
                }
            }
        }
    }

    /**
     * For each notification with a categoryId, looks up MachineSubCategory rows and copies the
     * first row's name into machineCategoryName. A failed lookup is printed and reported through
     * recordException; that notification is skipped and the loop goes on.
     */
    public static void getMachineCategoryName(SQLiteDatabase db, List<Notification> notificationList) {
        for (Notification notification : notificationList) {
            String categoryId = notification.categoryId;
            if (categoryId != null) {
                // sqlEscapeString wraps the id in single quotes and doubles any inner quote, so
                // it's becomes 'it''s' and the value is embedded as a literal rather than bound.
                String where = "categoryId = " + DatabaseUtils.sqlEscapeString(categoryId);
                List<MachineSubCategory> records = null;
                try {
                    records = MachineSubCategory.readListFromDatabase(db, where, false);
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlyticsUtil.recordException(e);
                }
                if (records != null && !records.isEmpty()) {
                    notification.machineCategoryName = records.get(0).name;
                }
            }
        }
    }

    /**
     * Builds a container path for each notification: Asset.getValidContainerId gives the asset's
     * container id, and that container's parent list is reversed, joined with " > " and appended
     * to mAssetPathList. One try wraps the whole loop, so an exception on one notification leaves
     * the rest unfilled, and the method still returns normally after logging.
     */
    public static void getAssetPathList(SQLiteDatabase db, List<Notification> notificationList) {
        try {
            for (Notification notification : notificationList) {
                String assetId = notification.assetId;
                if (assetId != null) {
                    String containerId = Asset.getValidContainerId(db, assetId);
                    List<String> assetPathList = Container.getParentContainerList(db, containerId);
                    Collections.reverse(assetPathList);
                    if (assetPathList.size() > 0) {
                        notification.mAssetPathList.add(Joiner.on(" > ").join(assetPathList));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Selects notifications for one asset whose triggeredDate is at or after createdDate and whose
     * alarmId is set. Only the flat columns are read, so workOrder and metaData stay null.
     */
    public static ArrayList<Notification> readNotificationsFromAssetId(SQLiteDatabase db, String assetId, long createdDate, boolean ignoreDeleted) {
        ArrayList<Notification> notifications = new ArrayList<>();
        String sql = "select * from Notification where Notification" + "." + "assetId" + " = ?" + " AND Notification" + "." + "triggeredDate" + " >= ?" + " AND Notification" + "." + "alarmId" + " IS NOT NULL";
        // With ignoreDeleted false the dirtyFlag condition is appended; with true, rows are kept
        // whatever their flag.
        sql = ignoreDeleted ? sql : sql + " AND Notification" + "." + "dirtyFlag" + " <> 3";
        // both values are bound as text, as the quoted literals were
        Cursor c = db.rawQuery(sql, new String[]{String.valueOf(assetId), String.valueOf(createdDate)});
        // The null check on c sits in the loop condition, so a null cursor yields an empty list.
        while (c != null && c.moveToNext()) {
            Notification notification = new Notification();
            try {
                // On ManagedObjectTypeException the notification is still added, holding whatever
                // fields were set before the failure.
                notification.readFromCursor(c);
            } catch (ManagedObjectTypeException e) {
                e.printStackTrace();
            }
            notifications.add(notification);
        }
        if (c != null) {
            c.close();
        }
        return notifications;
    }

    /**
     * Get the calendar date from the current date
     *
     * @param value the number of days to add
     * @return the calculated date
     */
    public static Date getCalculatedDate(int value) {
        // Takes the current time in the default time zone and shifts it by value days, so -7 gives
        // the same clock time a week earlier. DAY_OF_YEAR additions roll across year ends, so 31
        // December plus 1 gives 1 January of the next year.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_YEAR, value);
        return new Date(cal.getTimeInMillis());
    }

    /**
     * Read list from database list.
     *
     * @param db             the db
     * @param where          the where
     * @param includeDeleted the include deleted
     * @param whereArgs      the where args
     * @return the list
     * @throws Exception the exception
     */
    public static List<Notification> readListFromDatabase(SQLiteDatabase db, String where, boolean includeDeleted, List<String> whereArgs) throws Exception {
        // One instance supplies the table name and column list and is then filled by the first
        // row; a new instance replaces it after each add, so every record is a separate object.
        Notification tempObject = new Notification();
        List<Notification> records = new ArrayList<>();
        String tableName = tempObject.getTableName();
        // false leaves out workOrder and metadata, which are not columns of the table.
        String[] columns = tempObject.getFieldNames(false);

        // A null list is replaced with a new one. A list passed by the caller is appended to in
        // place, so the caller sees the extra dirtyFlag argument afterwards.
        if (whereArgs == null) {
            whereArgs = new ArrayList<>();
        }
        // The new argument goes last to match its placeholder at the end of where. Because the
        // text is joined with AND, where must already hold a condition.
        if (!includeDeleted) {
            whereArgs.add(String.valueOf(DirtyFlag.Deleted.ordinal()));
            where += " AND dirtyFlag <> ?";
        }
        Cursor c = db.query(tableName, columns, // columns
                where, // where
                whereArgs.toArray(new String[whereArgs.size()]), // where args
                null, // groupBy
                null, // having
                null, // orderBy
                null // limit
        );

        try {
            // On an empty result moveToFirst leaves the cursor after the last row, so the loop
            // never runs and an empty list is returned.
            c.moveToFirst();
            while (!c.isAfterLast()) {
                // The overload with db also loads workOrder and metaData for each row.
                tempObject.readFromCursor(c, db, includeDeleted);
                records.add(tempObject);
                tempObject = new Notification();
                c.moveToNext();
            }
        } finally {
            // Closed in finally, so the cursor is released even when reading a row throws.
            c.close();
        }
        return records;
    }

    /**
     * select from database list.
     *
     * @param db             the db
     * @param query          the query
     * @param includeDeleted the include deleted
     * @param whereArgs      the where args
     * @return the list
     * @throws Exception the exception
     */
    public static List<Notification> selectListFromDatabase(SQLiteDatabase db, String query, String[] whereArgs, boolean includeDeleted) throws Exception {
        // Runs a query written by the caller, so its result must include every column
        // readFromCursor reads. Rows are read with their children loaded, as in
        // readListFromDatabase.
        Notification tempObject = new Notification();
        List<Notification> records = new ArrayList<>();
        String tableName = tempObject.getTableName();
        String[] columns = tempObject.getFieldNames(false);


        // whereArgs binds to the placeholders in query in order.
        Cursor c = db.rawQuery(query, whereArgs);

        try {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                tempObject.readFromCursor(c, db, includeDeleted);
                records.add(tempObject);
                tempObject = new Notification();
                c.moveToNext();
            }
        } finally {
            c.close();
        }
        return records;
    }

    /**
     * Delete from database boolean.
     *
     * @param db the db
     * @return the boolean
     * @throws IllegalAccessException     the illegal access exception
     * @throws ManagedObjectTypeException the managed object type exception
     */
    @Override
    public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException {
        int result = -1;
        // Returns true only when exactly one row was removed; no row, or more than one, gives
        // false. Child rows are not deleted here.
        result = db.delete(getTableName(), "notificationId = ?", new String[]{this.notificationId});
        return result == 1;
    }

    /**
     * Delete from database boolean.
     *
     * @param db             the db
     * @param primaryKeyVal the primary key val
     * @return the boolean
     */
    public static boolean deleteFromDatabase(SQLiteDatabase db, String primaryKeyVal) {
        // A throwaway instance is made only to get the table name.
        Notification notification = new Notification();
        int result = -1;
        result = db.delete(notification.getTableName(), "notificationId = ?", new String[]{primaryKeyVal});
        return result == 1;
    }

    /**
     * Get field names string [ ].
     *
     * @param includeChildObjects whether the work order and metadata fields are included
     * @return the string [ ]
     */
    @Override
    public String[] getFieldNames(boolean includeChildObjects) {
        // The child-inclusive list adds workOrder and metadata, which are not table columns. The
        // other list is the projection used by readListFromDatabase.
        if (includeChildObjects) {
            return new String[]{
                    "notificationId", "adminDesc", "alertDesc", "alarmId", "alertType",
                    "triggeredDate", "triggeredValue", "sessionId", "userAccountId",
                    "assetId", "fullName", "alreadyReadUsers", "isRead", "alarmTypeId",
                    "alarmType", "low", "high", "measUnitId", "readingState", "channelType",
                    "decimalPlaces", "createdDate", "dirtyFlag", "modifiedDate",
                    "objectStatusId", "workOrder", "assetHierarchyDesc",
                    "containerHierarchyDesc", "readingUnitId", "sensorId", "categoryId",
                    "eventType", "nominalValue", "limit_percentage",
                    "slidingRef", "severityId", "notificationType", "metadata"
            };
        } else {
            return new String[]{
                    "notificationId", "adminDesc", "alertDesc", "alarmId", "alertType",
                    "triggeredDate", "triggeredValue", "sessionId", "userAccountId",
                    "assetId", "fullName", "alreadyReadUsers", "isRead", "alarmTypeId",
                    "alarmType", "low", "high", "measUnitId", "readingState", "channelType",
                    "decimalPlaces", "createdDate", "dirtyFlag", "modifiedDate",
                    "objectStatusId", "assetHierarchyDesc",
                    "containerHierarchyDesc", "readingUnitId", "sensorId", "categoryId",
                    "eventType", "nominalValue", "limit_percentage",
                    "slidingRef", "severityId", "notificationType"
            };
        }
    }

    /**
     * Every column read below must be present in the cursor, and the names must stay in step with
     * writeContentValues.
     */
    @Override
    public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException {
        // Reads only the flat columns and does not touch workOrder or metaData.
        // Use the overload taking a database to load the children.
        this.notificationId = cursor.getString(cursor.getColumnIndex("notificationId"));
        this.adminDesc = cursor.getString(cursor.getColumnIndex("adminDesc"));
        this.alertDesc = cursor.getString(cursor.getColumnIndex("alertDesc"));
        this.alarmId = cursor.getString(cursor.getColumnIndex("alarmId"));
        this.alertType = cursor.getString(cursor.getColumnIndex("alertType"));
        this.triggeredDate = cursor.getString(cursor.getColumnIndex("triggeredDate"));
        this.triggeredValue = cursor.getString(cursor.getColumnIndex("triggeredValue"));
        this.sessionId = cursor.getString(cursor.getColumnIndex("sessionId"));
        this.userAccountId = cursor.getString(cursor.getColumnIndex("userAccountId"));
        this.assetId = cursor.getString(cursor.getColumnIndex("assetId"));
        this.fullName = cursor.getString(cursor.getColumnIndex("fullName"));
        // SQLStringToList reverses the packing that StringUtil.listToSQLString does in
        // writeContentValues.
        this.alreadyReadUsers = StringUtil.SQLStringToList(cursor.getString(cursor.getColumnIndex("alreadyReadUsers")));
        // Any stored value other than 1 reads as false, and that includes a NULL column, which
        // getInt returns as 0.
        this.isRead = cursor.getInt(cursor.getColumnIndex("isRead")) == 1;
        this.alarmAssetTypeId = cursor.getString(cursor.getColumnIndex("alarmTypeId"));
        this.alarmType = cursor.getInt(cursor.getColumnIndex("alarmType"));
        this.alarmLow = cursor.getDouble(cursor.getColumnIndex("low"));
        this.alarmHigh = cursor.getDouble(cursor.getColumnIndex("high"));
        this.measUnitId = cursor.getString(cursor.getColumnIndex("measUnitId"));
        this.readingState = cursor.getString(cursor.getColumnIndex("readingState"));
        this.channelType = cursor.getString(cursor.getColumnIndex("channelType"));
        this.decimalPlaces = cursor.getString(cursor.getColumnIndex("decimalPlaces"));
        this.createdDate = cursor.getLong(cursor.getColumnIndex("createdDate"));
        this.dirtyFlag = cursor.getInt(cursor.getColumnIndex("dirtyFlag"));
        this.modifiedDate = cursor.getLong(cursor.getColumnIndex("modifiedDate"));
        this.objectStatusId = cursor.getString(cursor.getColumnIndex("objectStatusId"));
        this.assetHierarchyDesc = cursor.getString(cursor.getColumnIndex("assetHierarchyDesc"));
        this.containerHierarchyDesc = cursor.getString(cursor.getColumnIndex("containerHierarchyDesc"));
        this.readingUnitId = cursor.getString(cursor.getColumnIndex("readingUnitId"));
        this.sensorId = cursor.getString(cursor.getColumnIndex("sensorId"));
        this.categoryId = cursor.getString(cursor.getColumnIndex("categoryId"));
        this.eventType = cursor.getString(cursor.getColumnIndex("eventType"));
        this.nominalValue = cursor.getString(cursor.getColumnIndex("nominalValue"));
        this.limit = cursor.getString(cursor.getColumnIndex("limit_percentage"));
        this.slidingRef = cursor.getInt(cursor.getColumnIndex("slidingRef")) == 1;
        this.severityId = cursor.getString(cursor.getColumnIndex("severityId"));
        this.notificationType = cursor.getString(cursor.getColumnIndex("notificationType"));
    }

    /**
     * Write json.
     *
     * @param out the out
     * @throws IllegalAccessException     the illegal access exception
     * @throws IOException                the io exception
     * @throws ManagedObjectTypeException the managed object type exception
     */
    @Override
    public void writeJson(JsonWriter out) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        // Each text field is written only when non-null, so missing values are left out rather
        // than sent as JSON null.
        out.beginObject();
        if (this.notificationId != null) {
            out.name("notificationId");
            out.value(this.notificationId);
        }
        if (this.adminDesc != null) {
            out.name("adminDesc");
            out.value(this.adminDesc);
        }
        if (this.alertDesc != null) {
            out.name("alertDesc");
            out.value(this.alertDesc);
        }
        if (this.alarmId != null) {
            out.name("alarmId");
            out.value(this.alarmId);
        }
        if (this.alertType != null) {
            out.name("alertType");
            out.value(this.alertType);
        }
        if (this.triggeredDate != null) {
            out.name("triggeredDate");
            out.value(this.triggeredDate);
        }
        if (this.triggeredValue != null) {
            out.name("triggeredValue");
            out.value(this.triggeredValue);
        }
        if (this.sessionId != null) {
            out.name("sessionId");
            out.value(this.sessionId);
        }
        if (this.userAccountId != null) {
            out.name("userAccountId");
            out.value(this.userAccountId);
        }
        if (this.assetId != null) {
            out.name("assetId");
            out.value(this.assetId);
        }
        if (this.fullName != null) {
            out.name("fullName");
            out.value(this.fullName);
        }
        // An empty list is left out just like a null one.
        if (this.alreadyReadUsers != null && !this.alreadyReadUsers.isEmpty()) {
            out.name("alreadyReadUsers");
            out.beginArray();
            for (String value : this.alreadyReadUsers) {
                out.value(value);
            }
            out.endArray();
        }
        // isRead and slidingRef are written only when true, and alarmType only when non-zero, so a
        // reader keeps its defaults for the missing keys.
        if (this.isRead != false) {
            out.name("isRead");
            out.value(this.isRead);
        }
        if (this.alarmAssetTypeId != null) {
            out.name("alarmTypeId");
            out.value(this.alarmAssetTypeId);
        }
        if (this.alarmType != 0) {
            out.name("alarmType");
            out.value(this.alarmType);
        }
        // low and high are always written, even when they are 0.0.
        out.name("low");
        out.value(this.alarmLow);
        out.name("high");
        out.value(this.alarmHigh);
        if (this.measUnitId != null) {
            out.name("measUnitId");
            out.value(this.measUnitId);
        }
        if (this.readingState != null) {
            out.name("readingState");
            out.value(this.readingState);
        }
        if (this.channelType != null) {
            out.name("channelType");
            out.value(this.channelType);
        }
        if (this.decimalPlaces != null) {
            out.name("decimalPlaces");
            out.value(this.decimalPlaces);
        }
        // The child writes its own object value right after the name.
        if (this.workOrder != null) {
            out.name("workOrder");
            this.workOrder.writeJson(out);
        }
        // Zero dates are left out, and dirtyFlag is never written, although readFromJson accepts
        // it.
        if (this.createdDate != 0) {
            out.name("createdDate");
            out.value(this.createdDate);
        }
        if (this.modifiedDate != 0) {
            out.name("modifiedDate");
            out.value(this.modifiedDate);
        }
        if (this.objectStatusId != null) {
            out.name("objectStatusId");
            out.value(this.objectStatusId);
        }
        if (this.assetHierarchyDesc != null) {
            out.name("assetHierarchyDesc");
            out.value(this.assetHierarchyDesc);
        }
        if (this.containerHierarchyDesc != null) {
            out.name("containerHierarchyDesc");
            out.value(this.containerHierarchyDesc);
        }
        if (this.readingUnitId != null) {
            out.name("readingUnitId");
            out.value(this.readingUnitId);
        }
        if (this.sensorId != null) {
            out.name("sensorId");
            out.value(this.sensorId);
        }
        if (this.categoryId != null) {
            out.name("categoryId");
            out.value(this.categoryId);
        }
        if (this.eventType != null) {
            out.name("eventType");
            out.value(this.eventType);
        }
        if (this.nominalValue != null) {
            out.name("nominalValue");
            out.value(this.nominalValue);
        }
        // The JSON key is limit, while the column and the FieldName annotation use
        // limit_percentage; readFromJson reads the same limit key.
        if (this.limit != null) {
            out.name("limit");
            out.value(this.limit);
        }
        if (this.slidingRef != false) {
            out.name("slidingRef");
            out.value(this.slidingRef);
        }
        if (this.severityId != null) {
            out.name("severityId");
            out.value(this.severityId);
        }
        if (this.notificationType != null) {
            out.name("notificationType");
            out.value(this.notificationType);
        }
        // Written under the metadata key, which the metadata case in readFromJson reads.
        if (this.metaData != null) {
            out.name("metadata");
            this.metaData.writeJson(out);
        }
        out.endObject();
    }

    /**
     * Read from json boolean.
     *
     * @param in             the in
     * @param currentlyInObj the currently in obj
     * @return the boolean
     * @throws ParseException             the parse exception
     * @throws ManagedObjectTypeException the managed object type exception
     * @throws IOException                the io exception
     */
    @Override
    public boolean readFromJson(JsonParser in, boolean currentlyInObj) throws ParseException, ManagedObjectTypeException, IOException {
        // Walks tokens while counting object and array depth, and assigns a field only when its
        // name appears at object depth 1 outside any array, so keys inside unhandled nested values
        // are skipped. With currentlyInObj true the caller has already consumed START_OBJECT, so
        // depth starts at 1; otherwise the first START_OBJECT read here raises it to 1. Returns
        // false only when the first token read is JSON null, and true otherwise.
        JsonToken token = null;
        boolean isNull = true;
        int objectDepth = 0;
        if (currentlyInObj) {
            objectDepth++;
        }
        int arrayDepth = 0;

        while (true) {
            token = in.nextToken();

            //Check if the root is null
            if (isNull && token == JsonToken.VALUE_NULL) {
                // isNull is true only for the first token, so a null value inside the object never
                // ends parsing here.
                return false;
            }

            if (token == JsonToken.FIELD_NAME && objectDepth == 1 && arrayDepth == 0) {
                final String fieldName = in.getText();
                switch (fieldName) {
                    case "notificationId":
                        // Each scalar case advances one token to the value and reads it, leaving
                        // the depth counters untouched.
                        token = in.nextToken();
                        this.notificationId = in.getText();
                        break;
                    case "adminDesc":
                        token = in.nextToken();
                        this.adminDesc = in.getText();
                        break;
                    case "alertDesc":
                        token = in.nextToken();
                        this.alertDesc = in.getText();
                        break;
                    case "alarmId":
                        token = in.nextToken();
                        this.alarmId = in.getText();
                        break;
                    case "alertType":
                        token = in.nextToken();
                        this.alertType = in.getText();
                        break;
                    case "triggeredDate":
                        token = in.nextToken();
                        this.triggeredDate = in.getText();
                        break;
                    case "triggeredValue":
                        token = in.nextToken();
                        this.triggeredValue = in.getText();
                        break;
                    case "sessionId":
                        token = in.nextToken();
                        this.sessionId = in.getText();
                        break;
                    case "userAccountId":
                        token = in.nextToken();
                        this.userAccountId = in.getText();
                        break;
                    case "assetId":
                        token = in.nextToken();
                        this.assetId = in.getText();
                        break;
                    case "fullName":
                        token = in.nextToken();
                        this.fullName = in.getText();
                        break;
                    case "alreadyReadUsers":
                        // The helper consumes the whole array, including its brackets, so the
                        // depth counters here never see them.
                        readUserListFromJson(in);
                        break;
                    case "isRead":
                        token = in.nextToken();
                        this.isRead = in.getBooleanValue();
                        break;
                    case "alarmTypeId":
                        token = in.nextToken();
                        this.alarmAssetTypeId = in.getText();
                        break;
                    case "alarmType":
                        token = in.nextToken();
                        this.alarmType = in.getIntValue();
                        break;
                    case "low":
                        token = in.nextToken();
                        this.alarmLow = in.getDoubleValue();
                        break;
                    case "high":
                        token = in.nextToken();
                        this.alarmHigh = in.getDoubleValue();
                        break;
                    case "measUnitId":
                        token = in.nextToken();
                        this.measUnitId = in.getText();
                        break;
                    case "readingState":
                        token = in.nextToken();
                        this.readingState = in.getText();
                        break;
                    case "channelType":
                        token = in.nextToken();
                        this.channelType = in.getText();
                        break;
                    case "decimalPlaces":
                        token = in.nextToken();
                        this.decimalPlaces = in.getText();
                        break;
                    case "workOrder":
                        // The child is given the notificationId parsed so far, so it gets the id
                        // only when notificationId came earlier in the same object. The child
                        // reads its value from the stream itself, and a false result drops it and
                        // leaves workOrder null.
                        this.workOrder = new WorkOrderNotificationData();
                        // Setting Notification ID.
                        this.workOrder.notificationId = this.notificationId;
                        boolean isWorkOrderData = this.workOrder.readFromJson(in, false);

                        if (!isWorkOrderData)
                            workOrder = null;
                        break;
                    case "createdDate":
                        token = in.nextToken();
                        this.createdDate = in.getLongValue();
                        break;
                    case "dirtyFlag":
                        token = in.nextToken();
                        this.dirtyFlag = in.getIntValue();
                        break;
                    case "modifiedDate":
                        token = in.nextToken();
                        this.modifiedDate = in.getLongValue();
                        break;
                    case "objectStatusId":
                        token = in.nextToken();
                        this.objectStatusId = in.getText();
                        break;
                    case "assetHierarchyDesc":
                        token = in.nextToken();
                        this.assetHierarchyDesc = in.getText();
                        break;
                    case "containerHierarchyDesc":
                        token = in.nextToken();
                        this.containerHierarchyDesc = in.getText();
                        break;
                    case "readingUnitId":
                        token = in.nextToken();
                        this.readingUnitId = in.getText();
                        break;
                    case "sensorId":
                        token = in.nextToken();
                        this.sensorId = in.getText();
                        break;
                    case "categoryId":
                        token = in.nextToken();
                        this.categoryId = in.getText();
                        break;
                    case "eventType":
                        token = in.nextToken();
                        this.eventType = in.getText();
                        break;
                    case "nominalValue":
                        token = in.nextToken();
                        this.nominalValue = in.getText();
                        break;
                    case "limit":
                        token = in.nextToken();
                        this.limit = in.getText();
                        break;
                    case "slidingRef":
                        token = in.nextToken();
                        this.slidingRef = in.getBooleanValue();
                        break;
                    case "severityId":
                        token = in.nextToken();
                        this.severityId = in.getText();
                        break;
                    case "notificationType":
                        token = in.nextToken();
                        this.notificationType = in.getText();
                        break;
                    case "metadata":
                        // Same handling as workOrder: the child receives the id parsed so far,
                        // reads from the stream itself, and is dropped when it returns false.
                        metaData = new NotificationMetaData();
                        // Setting Notification ID.
                        metaData.notificationId = this.notificationId;
                        if (!metaData.readFromJson(in, false)) metaData = null;
                        break;
                }
            } else if (token == JsonToken.START_OBJECT) objectDepth++;
            else if (token == JsonToken.END_OBJECT) objectDepth--;
            else if (token == JsonToken.START_ARRAY) arrayDepth++;
            else if (token == JsonToken.END_ARRAY) arrayDepth--;

            // Stops after the closing token that brings both depths back to 0, normally the
            // END_OBJECT of this notification.
            if ((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) && objectDepth == 0 && arrayDepth == 0)
                break;

            // Cleared after the first token, so only a leading null means there is no object.
            isNull = false;
        }

        return true;
    }

    /**
     * Read array from json list.
     *
     * @param in the in
     * @return the list
     * @throws ManagedObjectTypeException the managed object type exception
     * @throws IOException                the io exception
     * @throws ParseException             the parse exception
     */
    public static List<Notification> readArrayFromJson(JsonParser in) throws ManagedObjectTypeException, IOException, ParseException {
        // Reads a JSON array of notifications. Each START_OBJECT goes to readFromJson with
        // currentlyInObj true, since that token is already consumed. The loop ends at END_ARRAY or
        // a null, so a null in place of the array gives an empty list, and the opening START_ARRAY
        // is simply skipped.
        List<Notification> objects = new ArrayList<>();
        JsonToken token = null;
        do {
            token = in.nextToken();
            if (token == JsonToken.START_OBJECT) {
                Notification jc = new Notification();
                // The returned flag is ignored, so every object found is added.
                jc.readFromJson(in, true);
                objects.add(jc);
            }
        } while (token != JsonToken.VALUE_NULL && token != JsonToken.END_ARRAY);
        return objects;
    }

    /**
     * New object t.
     *
     * @return the t
     */
    @Override
    public Notification newObject() {
        // Creates an instance of the runtime class by reflection, so a subclass gets its own type
        // if it has a no-argument constructor. Any failure is printed and null is returned.
        Notification notification = null;
        try {
            notification = this.getClass().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return notification;
    }

    /**
     * Read from cursor.
     *
     * @param cursor         the cursor
     * @param db             the db
     * @param includeDeleted the include deleted
     * @throws Exception the exception
     */
    @Override
    public void readFromCursor(Cursor cursor, SQLiteDatabase db, boolean includeDeleted) throws Exception {
        // Same column reads as the one-argument overload, plus the children loaded through db.
        this.notificationId = cursor.getString(cursor.getColumnIndex("notificationId"));
        this.adminDesc = cursor.getString(cursor.getColumnIndex("adminDesc"));
        this.alertDesc = cursor.getString(cursor.getColumnIndex("alertDesc"));
        this.alarmId = cursor.getString(cursor.getColumnIndex("alarmId"));
        this.alertType = cursor.getString(cursor.getColumnIndex("alertType"));
        this.triggeredDate = cursor.getString(cursor.getColumnIndex("triggeredDate"));
        this.triggeredValue = cursor.getString(cursor.getColumnIndex("triggeredValue"));
        this.sessionId = cursor.getString(cursor.getColumnIndex("sessionId"));
        this.userAccountId = cursor.getString(cursor.getColumnIndex("userAccountId"));
        this.assetId = cursor.getString(cursor.getColumnIndex("assetId"));
        this.fullName = cursor.getString(cursor.getColumnIndex("fullName"));
        this.alreadyReadUsers = StringUtil.SQLStringToList(cursor.getString(cursor.getColumnIndex("alreadyReadUsers")));
        this.isRead = cursor.getInt(cursor.getColumnIndex("isRead")) == 1;
        this.alarmAssetTypeId = cursor.getString(cursor.getColumnIndex("alarmTypeId"));
        this.alarmType = cursor.getInt(cursor.getColumnIndex("alarmType"));
        this.alarmLow = cursor.getDouble(cursor.getColumnIndex("low"));
        this.alarmHigh = cursor.getDouble(cursor.getColumnIndex("high"));
        this.measUnitId = cursor.getString(cursor.getColumnIndex("measUnitId"));
        this.readingState = cursor.getString(cursor.getColumnIndex("readingState"));
        this.channelType = cursor.getString(cursor.getColumnIndex("channelType"));
        this.decimalPlaces = cursor.getString(cursor.getColumnIndex("decimalPlaces"));
        // Runs after notificationId has been set, since this object is passed to the child lookup;
        // includeDeleted is passed through unchanged.
        this.workOrder = WorkOrderNotificationData.readFromDatabase(db, this, includeDeleted);
        this.createdDate = cursor.getLong(cursor.getColumnIndex("createdDate"));
        this.dirtyFlag = cursor.getInt(cursor.getColumnIndex("dirtyFlag"));
        this.modifiedDate = cursor.getLong(cursor.getColumnIndex("modifiedDate"));
        this.objectStatusId = cursor.getString(cursor.getColumnIndex("objectStatusId"));
        this.assetHierarchyDesc = cursor.getString(cursor.getColumnIndex("assetHierarchyDesc"));
        this.containerHierarchyDesc = cursor.getString(cursor.getColumnIndex("containerHierarchyDesc"));
        this.readingUnitId = cursor.getString(cursor.getColumnIndex("readingUnitId"));
        this.sensorId = cursor.getString(cursor.getColumnIndex("sensorId"));
        this.categoryId = cursor.getString(cursor.getColumnIndex("categoryId"));
        this.eventType = cursor.getString(cursor.getColumnIndex("eventType"));
        this.nominalValue = cursor.getString(cursor.getColumnIndex("nominalValue"));
        this.limit = cursor.getString(cursor.getColumnIndex("limit_percentage"));
        this.slidingRef = cursor.getInt(cursor.getColumnIndex("slidingRef")) == 1;
        this.severityId = cursor.getString(cursor.getColumnIndex("severityId"));
        this.notificationType = cursor.getString(cursor.getColumnIndex("notificationType"));
        // Loaded the same way as workOrder, with this object and the same includeDeleted flag.
        this.metaData = NotificationMetaData.readFromDatabase(db, this, includeDeleted);
    }

    /**
     * Read from database notification.
     *
     * @param db             the db
     * @param primaryKeyVal the primary key val
     * @return the notification
     * @throws Exception the exception
     */
    public static Notification getFromDatabase(SQLiteDatabase db, String primaryKeyVal) throws Exception {
        // Passing null columns selects every column, and the Cursor constructor reads only the
        // flat ones. Returns null when no row has the key.
        Cursor c = db.query(getTableName(Notification.class), // table
                null, // columns
                "notificationId = ?", // where
                new String[]{primaryKeyVal}, // where args
                null, // groupBy
                null, // having
                null, // orderBy
                null // limit
        );
        try {
            c.moveToFirst();

            if (c.isAfterLast()) return null;

            return new Notification(c);
        } finally {
            c.close();
        }
    }

    /**
     * Exists in database boolean.
     *
     * @param db the db
     * @return the boolean
     */
    @Override
    public boolean existsInDatabase(SQLiteDatabase db) {
        // Returns true when at least one row carries this notificationId.
        Cursor c = db.query(getTableName(), // table
                null, // columns
                "notificationId = ?", // where
                new String[]{this.notificationId}, // where args
                null, // groupBy
                null, // having
                null, // orderBy
                null // limit
        );
        try {
            c.moveToFirst();

            if (c.isAfterLast()) return false;

            return true;
        } finally {
            c.close();
        }
    }

    /**
     * Has same id boolean.
     *
     * @param other the other
     * @return the boolean
     */
    @Override
    public boolean hasSameId(NetworkManagedObject other) {
        // Only another Notification can match, by notificationId; null or any other type gives
        // false.
        if (other == null) return false;
        else if (other instanceof Notification)
            return ((Notification) other).notificationId.equals(this.notificationId);
        return false;
    }

    @Override
    public void clearChildObjects() {

    }

    @Override
    public void removeInactiveChildren() {

    }

    /**
     * Reads the alreadyReadUsers value that follows its field name. The list is always replaced by
     * a new one, string tokens are collected, other tokens such as the opening bracket are
     * skipped, and reading stops at END_ARRAY. A JSON null stops it at once, which leaves an empty
     * list rather than null.
     */
    private void readUserListFromJson(JsonParser in) throws ManagedObjectTypeException, IOException, ParseException {
        this.alreadyReadUsers = new ArrayList<>();
        JsonToken token = null;
        do {
            token = in.nextToken();
            if (token == JsonToken.VALUE_STRING) {
                String userId = in.getText();
                this.alreadyReadUsers.add(userId);
            }
        } while (token != JsonToken.VALUE_NULL && token != JsonToken.END_ARRAY);
    }


    /**
     * Returns the session's notifications, newest triggeredDate first, read flat without children.
     * A failure partway through is reported through recordException, and the rows read before it
     * are still returned.
     */
    public static List<Notification> readNotificationsForSession(SQLiteDatabase db, String sessionId, boolean ignoreDeleted) {

        List<Notification> notificationList = new ArrayList<>();
        ArrayList<String> args = new ArrayList<>();
        args.add(sessionId);
        String sql = "select * from Notification where Notification"
                + "." + "sessionId" + " = ?";
        if (!ignoreDeleted) {
            // The Deleted ordinal is bound as the second argument, so the argument list and the
            // placeholders grow together.
            args.add(String.valueOf(DirtyFlag.Deleted.ordinal()));
            sql += " AND Notification" + "." + "dirtyFlag" + " <> ?";
        }
        // The ORDER BY clause is appended after the optional filter so that it stays at the end of
        // the statement.
        sql += " ORDER BY " + "Notification" + "." + "triggeredDate" + " DESC";
        Cursor c = db.rawQuery(sql, args.toArray(new String[0]));
        try {
            while (c != null && c.moveToNext()) {
                Notification item = new Notification();
                item.readFromCursor(c);
                notificationList.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlyticsUtil.recordException(e);
        } finally {
            c.close();
        }
        return notificationList;
    }

    /**
     * Builds notification wrappers for the session's text notes created at or after createdDate.
     * Each wrapper holds only the note, the author's name from UserAccount, and a triggeredDate
     * taken from the note's modifiedDate when positive, else its createdDate. For example,
     * modifiedDate 0 and createdDate 1500 give triggeredDate "1500". All other fields stay at
     * their defaults.
     */
    public static List<Notification> readSessionNotesForSession(SQLiteDatabase db,
                                                                String sessionId,
                                                                long createdDate,
                                                                boolean ignoreDeleted) {
        List<Notification> notifications = new ArrayList<>();
        String sql = "select * from SessionTextNote"
                + " where SessionTextNote"
                + "." + "sessionId" + " is ? AND SessionTextNote" + "."
                + "createdDate" + " >= ?";
        String[] args;
        // With deleted notes excluded, the Deleted ordinal is bound last to match the appended
        // placeholder.
        if (!ignoreDeleted) {
            sql += " AND SessionTextNote" + "." + "dirtyFlag"
                    + " <> ?";
            args = new String[]{sessionId, String.valueOf(createdDate),
                    String.valueOf(NetworkManagedObject.DirtyFlag.Deleted.ordinal())};
        } else {
            args = new String[]{sessionId, String.valueOf(createdDate)};
        }
        Cursor c = db.rawQuery(sql, args);
        try {
            while (c != null && c.moveToNext()) {
                Notification notification = new Notification();
                SessionTextNote sessionTextNote = new SessionTextNote();
                sessionTextNote.readFromCursor(c);
                notification.mSessionTextNote = sessionTextNote;
                notification.mUserName = UserAccount.getUserName(db,
                        sessionTextNote.userId);
                if (sessionTextNote.modifiedDate > 0)
                    notification.triggeredDate = String.valueOf(sessionTextNote.modifiedDate);
                else
                    notification.triggeredDate = String.valueOf(sessionTextNote.createdDate);
                notifications.add(notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlyticsUtil.recordException(e);
        } finally {
            c.close();
        }
        return notifications;
    }

    /**
     * Looks up a text note by textNoteId and wraps it the same way as readSessionNotesForSession.
     * Only the first row is used, and null is returned when no row matches. A failure after the
     * wrapper is created returns that wrapper as built so far.
     */
    public static Notification readNotesFromTextNoteId(SQLiteDatabase db,
                                                       String textNoteId) {
        Notification notification = null;
        String sql = "select * from SessionTextNote"
                + " where SessionTextNote"
                + "." + "textNoteId" + " is ?";

        Cursor c = db.rawQuery(sql, new String[]{textNoteId});
        try {
            // Only a non-empty result creates a wrapper; moveToFirst then places the cursor on the
            // first row.
            if (c.getCount() > 0) {
                c.moveToFirst();
                notification = new Notification();
                SessionTextNote sessionTextNote = new SessionTextNote();
                sessionTextNote.readFromCursor(c);
                notification.mSessionTextNote = sessionTextNote;
                notification.mUserName = UserAccount.getUserName(db,
                        sessionTextNote.userId);
                if (sessionTextNote.modifiedDate > 0) {
                    notification.triggeredDate = String.valueOf(sessionTextNote.modifiedDate);
                } else {
                    notification.triggeredDate = String.valueOf(sessionTextNote.createdDate);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlyticsUtil.recordException(e);
        } finally {
            c.close();
        }
        return notification;
    }

    /**
     * Removes every row of the Notification table, whatever its dirtyFlag; no other table is
     * touched.
     */
    public static void deleteAllRecords(SQLiteDatabase db) {
        db.execSQL("delete from Notification");
    }

    /**
     * Deletes notifications triggered at or after createdDate whose id is in notificationIds, or
     * not in it when isNegativeIds is true. whereString is pasted before the triggeredDate test as
     * is, so it must be empty or end with a connector such as AND, and it must hold no ?. For
     * example, ids a and b with an empty whereString give "... triggeredDate >= ? AND
     * Notification.notificationId in (?,?)" bound to createdDate, a, b.
     */
    public static void deleteNotifications(SQLiteDatabase db, boolean isNegativeIds,
                                           String whereString, String createdDate,
                                           List<String> notificationIds) {
        // args is used only for its length, to emit one placeholder per id.
        String[] args = notificationIds.toArray(getArrayFromList(notificationIds));
        String deleteQuery = "delete from Notification where " + whereString + "Notification"
                + "." + "triggeredDate" + " >= " + "?" + " AND Notification" + "." + "notificationId"
                + " " + getInQuery(isNegativeIds) + " (" + getSelectedGroupsSql(args) + ")";

        db.execSQL(deleteQuery, prepareArgumentsList(notificationIds, createdDate, false));
    }

    /**
     * Uses the same filter as deleteNotifications but sets isRead to a bound 1, so the arguments
     * start with 1, then createdDate, then the ids; two ids a and b give 1, createdDate, a, b.
     */
    public static void markReadNotifications(SQLiteDatabase db, boolean isNegativeIds,
                                             String whereString, String createdDate,
                                             List<String> notificationIds) {
        String[] args = getArrayFromList(notificationIds);
        String deleteQuery = "UPDATE  Notification "
                + " SET isRead = ? where " + whereString + "Notification" + "."
                + "triggeredDate" + " >= " + "?" + " AND Notification" + "."
                + "notificationId" + " " + getInQuery(isNegativeIds) + " ("
                + getSelectedGroupsSql(args) + ")";

        db.execSQL(deleteQuery, prepareArgumentsList(notificationIds, createdDate,
                true));
    }

    /**
     * Copies the list into an array of the right size; an empty list gives an empty array.
     */
    private static String[] getArrayFromList(List<String> notificationIds) {
        return notificationIds.toArray(new String[notificationIds.size()]);
    }

    /**
     * Produces bound values in placeholder order: the isRead value 1 when isUpdated, then
     * createdDate, then every id in list order.
     */
    private static String[] prepareArgumentsList(List<String> notificationIds,
                                                 String createdDate, boolean isUpdated) {
        List<String> list = new ArrayList<>();
        if (isUpdated) {
            list.add("1");
        }
        list.add(createdDate);
        list.addAll(notificationIds);
        return getArrayFromList(list);
    }

    /**
     * Builds one comma separated placeholder per id.
     */
    private static String getSelectedGroupsSql(String[] ids) {
        // Three ids give ?,?,? and no ids give an empty string; only the trailing comma is
        // removed.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < ids.length; i++) {
            builder.append("?,");
        }
        return builder.length() == 0 ? "" : builder.deleteCharAt(builder.length() - 1).toString();
    }

    /**
     * true selects not in, which turns the id filter around so the statement acts on every other
     * notification in the date range.
     */
    private static String getInQuery(boolean isNegativeIds) {
        if (isNegativeIds) {
            return "not in";
        }
        return "in";
    }

}
