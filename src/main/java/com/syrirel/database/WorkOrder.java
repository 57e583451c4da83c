/*
 * Maps one work order between a SQLite row, an Android Parcel, a JSON object and the REST calls
 * that create, update or delete it on the server. The same columns are written and read in
 * matching order by writeContentValues and readFromCursor, by writeToParcel and readFromParcel,
 * and by writeJson and readFromJson. A field added to one pair must therefore be added to the
 * others and to getFieldNames. The status log list is not a column: insert, update and delete walk
 * it and call each WorkOrderStatus entry, and the deep cursor read reloads it with
 * WorkOrderStatus.readListFromDatabase. The display names assigneeFullName and createdByName
 * travel in none of these forms and are filled only by newWorkOrder and readWorkOrder.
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

import com.crashlytics.android.Crashlytics;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.syrirel.networkService.NetworkUtil;
import com.syrirel.util.Constants;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.util.TimeUtil;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * A work order keyed by workOrderId, carrying a list of status log entries that are saved and
 * deleted through WorkOrderStatus's own database methods.
 */
public class WorkOrder extends NetworkManagedObject {

    /**
     * The FieldName value is the column and JSON key used by writeContentValues, writeJson and
     * readFromJson; for most fields it equals the Java name.
     */
    @FieldName(value = "createdBy") public String createdBy;
    @FieldName(value = "organizationId") public String organizationId;
    @FieldName(value = "summaryDesc") public String summaryDesc;
    @FieldName(value = "woDate") public long woDate;
    @FieldName(value = "woNum") public String woNum;
    /**
     * Every lookup, update and delete in this class matches rows on "workOrderId = ?" against this
     * field.
     */
    @PrimaryKey
    @FieldName(value = "workOrderId") public String workOrderId;
    /**
     * Stored and sent as workOrderStatusId, not under the Java name; woTypeId, workOrderLongDesc
     * (longDesc) and workOrderStatus (statuslog) are renamed the same way.
     */
    @FieldName(value = "workOrderStatusId") public String woStatusId;
    @FieldName(value = "workOrderTypeId") public String woTypeId;
    @FieldName(value = "assigneeId") public String assigneeId;
    @FieldName(value = "workOrderPriorityId") public String workOrderPriorityId;
    @FieldName(value = "longDesc") public String workOrderLongDesc;
    /**
     * Times are longs in milliseconds, as newWorkOrder fills them from getGMTTimeInMillis;
     * writeJson skips a value of zero, so an unset date is absent from the JSON.
     */
    @FieldName(value = "schedStartDate") public long schedStartDate;
    @FieldName(value = "actualStartDate") public long actualStartDate;
    @FieldName(value = "targetEndDate") public long targetEndDate;
    @FieldName(value = "actualEndDate") public long actualEndDate;
    /**
     * Hours are whole numbers held in a long; newWorkOrder starts the estimate at 1.
     */
    @FieldName(value = "hoursEstimate") public long hoursEstimate;
    @FieldName(value = "hoursActual") public long hoursActual;
    /**
     * Child entries: not part of the WorkOrder row, but carried in the parcel and in JSON under
     * statuslog.
     */
    @FieldName(value = "statuslog") public List<WorkOrderStatus> workOrderStatus;

    /**
     * No FieldName: these names are not stored, not parceled and not sent, so they are null after
     * any read except readWorkOrder.
     */
    public String assigneeFullName;
    public String createdByName;

    /**
     * POST and PUT use the same relative path; only DELETE puts the id into the path through
     * String.format.
     */
    private static final String POST_WORK_ORDER = "workorder";
    private static final String PUT_WORK_ORDER = "workorder";
    private static final String DELETE_WORK_ORDER = "workorder/%s";

    /**
     * Each new instance gets a fresh random UUID, so it has a unique key before it reaches the
     * database or the server; the readers overwrite it. The empty list gives writeJson and the
     * insert, update and delete loops a list to walk.
     */
    public WorkOrder() {
        super();
        this.workOrderId = UUID.randomUUID().toString();
        this.workOrderStatus = new ArrayList<>();
    }

    @Override
    public List<List<NetworkManagedObject>> getChildObjects() {
        List<List<NetworkManagedObject>> lLists = new ArrayList<>();
        return lLists;
    }

    @Override
    public void clearChildObjects() {
    }

    @Override
    public void removeInactiveChildren() {
    }

    /**
     * Builds an unsaved order with defaults for the given organization and creator; woStatusId
     * stays null, so writeJson leaves it out.
     */
    public static WorkOrder newWorkOrder(String orgId, String userId, String username) {
        WorkOrder workOrder = new WorkOrder();
        workOrder.woNum = "";
        // Each getGMTTimeInMillis call is separate, so the scheduled start, creation and target
        // end times can differ by a few milliseconds; only modifiedDate is copied exactly from
        // createdDate.
        workOrder.schedStartDate = TimeUtil.getGMTTimeInMillis();
        workOrder.organizationId = orgId;
        // Fixed identifier for the default priority; objectStatusId and woTypeId below are set
        // from fixed identifiers in the same way.
        workOrder.workOrderPriorityId = "22326295-26DF-4392-BA37-C59DAC9D696B";
        workOrder.summaryDesc = "";
        workOrder.createdByName = username;
        workOrder.createdBy = userId;
        // No assignee yet: both the id and its display name are null, which keeps assigneeId out
        // of the JSON.
        workOrder.assigneeFullName = null;
        workOrder.assigneeId = null;
        workOrder.createdDate = TimeUtil.getGMTTimeInMillis();
        workOrder.modifiedDate = workOrder.createdDate;
        workOrder.dirtyFlag = DirtyFlag.None.ordinal();
        workOrder.objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B";
        workOrder.woTypeId = "B5607637-1B97-43FD-8F32-FFF57CC87BA9";
        workOrder.targetEndDate = TimeUtil.getGMTTimeInMillis();
        workOrder.hoursEstimate = 1;
        return workOrder;
    }

    /**
     * Returns the organization's orders that are not marked deleted, with display names filled in.
     * Only the row itself is read, so each status log stays the empty list from the constructor.
     * Example: three rows for the organization, one whose dirtyFlag equals DirtyFlag.Deleted's
     * ordinal, give a list of two.
     */
    public static ArrayList<WorkOrder> readWorkOrder(String organizationId, SQLiteDatabase database) {
        String[] args = {
                organizationId
        };
        // Yields "SELECT * from WorkOrder where WorkOrder.organizationId = ?", with the
        // organization id bound as a parameter rather than joined into the text.
        String sqlQuery = "SELECT * from WorkOrder" + " where " + WorkOrder.class.getSimpleName() + "." + "organizationId" + " = ?";

        Cursor cursor = database.rawQuery(sqlQuery, args);
        ArrayList<WorkOrder> workOrders = new ArrayList<WorkOrder>();
        try {
            while (cursor != null && cursor.moveToNext()) {
                WorkOrder workOrder = new WorkOrder();
                workOrder.readFromCursor(cursor);
                // Names are looked up once per row through UserAccount.getUserName, one for the
                // assignee and one for the creator.
                workOrder.assigneeFullName = UserAccount.getUserName(database, workOrder.assigneeId);
                workOrder.createdByName = UserAccount.getUserName(database, workOrder.createdBy);

                // Deleted rows are dropped in Java here, while readListFromDatabase drops them in
                // the SQL condition.
                if (workOrder.dirtyFlag != DirtyFlag.Deleted.ordinal())
                {
                    workOrders.add(workOrder);


                }
            }
        } catch (ManagedObjectTypeException e) {
            // A mapping failure ends the loop; after logging, the orders read before it are still
            // returned.
            e.printStackTrace();
            Crashlytics.logException(e);
        } finally {
            cursor.close();
        }
        return workOrders;
    }

    @Override
    public NetworkManagedObject networkPut(String accessToken, Map<String, String> queryParams,
                                           SQLiteDatabase database)
            throws Exception {
        // With no format arguments and no placeholders, String.format returns the path unchanged.
        String method = String.format(PUT_WORK_ORDER);
        String url = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(), method);
        // A fresh response object is filled by NetworkUtil.networkPut, and its workOrders field is
        // returned as the server's copy.
        WorkOrderAPIResponse response = WorkOrderAPIResponse.class.newInstance();
        NetworkUtil.networkPut(this, url, accessToken, queryParams, response);
        return response.workOrders;
    }

    @Override
    public NetworkManagedObject networkPost(String accessToken, Map<String, String> queryParams, SQLiteDatabase database)
            throws Exception {
        String method = String.format(POST_WORK_ORDER);
        String url = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(), method);
        WorkOrderAPIResponse response = WorkOrderAPIResponse.class.newInstance();
        // A JSON null read by readFromJson through getText arrives as the text "null". Turning it
        // back into a real null keeps writeJson from sending "null" as an assignee id. This
        // changes the field on this object, not just in the request.
        if ("null".equals(assigneeId)) {
            assigneeId = null;
        }
        NetworkUtil.networkPost(this, url, accessToken, queryParams, response);
        return response.workOrders;
    }

    @Override
    public APIResponse networkDelete(String accessToken, Map<String, String> queryParams)
            throws Exception {
        // For example, a workOrderId of "abc" gives the path "workorder/abc".
        String method = String.format(DELETE_WORK_ORDER, workOrderId);
        String url = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(), method);
        APIResponse response = APIResponse.class.newInstance();
        // Returns the plain APIResponse: unlike put and post, there is no work order body to read
        // back.
        NetworkUtil.networkDelete(url, accessToken, queryParams, response);
        return response;
    }

    /**
     * Fills every parceled field from the stream; the display names stay null because
     * writeToParcel does not write them.
     */
    public WorkOrder(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Reads the current cursor row and, through the deep readFromCursor, its status log from db,
     * passing returnDeleted as false.
     */
    public WorkOrder(Cursor cursor, SQLiteDatabase db)
            throws Exception {
        readFromCursor(cursor, db, false);
    }
    @Override
    public void clearDirtyFlag(SQLiteDatabase database) throws Exception {
        super.clearDirtyFlag(database);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes must match readFromParcel exactly, because a Parcel has no
        // field names and a mismatch shifts every later value.
        dest.writeString(createdBy);
        dest.writeString(organizationId);
        dest.writeString(summaryDesc);
        dest.writeLong(woDate);
        dest.writeString(woNum);
        dest.writeString(workOrderId);
        dest.writeString(woStatusId);
        dest.writeString(woTypeId);
        dest.writeString(assigneeId);
        dest.writeString(workOrderPriorityId);
        dest.writeString(workOrderLongDesc);
        dest.writeLong(schedStartDate);
        dest.writeLong(actualStartDate);
        dest.writeLong(targetEndDate);
        dest.writeLong(actualEndDate);
        dest.writeLong(hoursEstimate);
        dest.writeLong(hoursActual);
        // A value is written for the list slot in both branches, so createdDate and the values
        // after it keep their place in the stream.
        if (workOrderStatus != null) {
            dest.writeList(workOrderStatus);
        } else {
            dest.writeValue(null);
        }
        dest.writeLong(createdDate);
        dest.writeInt(dirtyFlag);
        dest.writeLong(modifiedDate);
        dest.writeString(objectStatusId);
        // make sure to modify CREATOR
        // readFromParcel
        // staticReadFromBundle
        // readListFromBundle
    }

    /**
     * Android uses this to rebuild instances from a Parcel, as getParcelable does in getExtra and
     * staticReadFromBundle.
     */
    public static final Parcelable.Creator<WorkOrder> CREATOR = new Parcelable.Creator<WorkOrder>() {
        @Override
        public WorkOrder createFromParcel(Parcel in) {
            return new WorkOrder(in);
        }

        @Override
        public WorkOrder[] newArray(int size) {
            return new WorkOrder[size];
        }
    };

    /**
     * The intent must hold a Bundle under idIntent with the order stored under the key "data".
     * getListExtra uses the key "list", the same keys as staticReadFromBundle and
     * readListFromBundle.
     */
    public static WorkOrder getExtra(Intent i, String idIntent) {
        return (WorkOrder) i.getBundleExtra(idIntent).getParcelable("data");
    }

    public static ArrayList<WorkOrder> getListExtra(Intent i, String idIntent) {
        return i.getBundleExtra(idIntent).getParcelableArrayList("list");
    }

    @Override
    public void readFromParcel(Parcel in) {
        createdBy = in.readString();
        organizationId = in.readString();
        summaryDesc = in.readString();
        woDate = in.readLong();
        woNum = in.readString();
        workOrderId = in.readString();
        woStatusId = in.readString();
        woTypeId = in.readString();
        assigneeId = in.readString();
        workOrderPriorityId = in.readString();
        workOrderLongDesc = in.readString();
        schedStartDate = in.readLong();
        actualStartDate = in.readLong();
        targetEndDate = in.readLong();
        actualEndDate = in.readLong();
        hoursEstimate = in.readLong();
        hoursActual = in.readLong();
        // WorkOrderStatus's class loader lets the parcel rebuild the list entries as that type.
        workOrderStatus = in.readArrayList(WorkOrderStatus.class.getClassLoader());
        createdDate = in.readLong();
        dirtyFlag = in.readInt();
        modifiedDate = in.readLong();
        objectStatusId = in.readString();
    }

    public static WorkOrder staticReadFromBundle(Bundle b)
            throws IllegalAccessException {
        return b.getParcelable("data");
    }

    public static List<WorkOrder> readListFromBundle(Bundle b)
            throws IllegalAccessException {
        return b.getParcelableArrayList("list");
    }

    @Override
    public void writeContentValues(ContentValues cv)
            throws IllegalAccessException, ManagedObjectTypeException {
        // Writes the shallow column set, the same names in the same order as getFieldNames(false);
        // the status log and display names are not columns.
        cv.put("createdBy", createdBy);
        cv.put("organizationId", organizationId);
        cv.put("summaryDesc", summaryDesc);
        cv.put("woDate", woDate);
        cv.put("woNum", woNum);
        cv.put("workOrderId", workOrderId);
        cv.put("workOrderStatusId", woStatusId);
        cv.put("workOrderTypeId", woTypeId);
        cv.put("assigneeId", assigneeId);
        cv.put("workOrderPriorityId", workOrderPriorityId);
        cv.put("longDesc", workOrderLongDesc);
        cv.put("schedStartDate", schedStartDate);
        cv.put("actualStartDate", actualStartDate);
        cv.put("targetEndDate", targetEndDate);
        cv.put("actualEndDate", actualEndDate);
        cv.put("hoursEstimate", hoursEstimate);
        cv.put("hoursActual", hoursActual);
        cv.put("createdDate", createdDate);
        cv.put("dirtyFlag", dirtyFlag);
        cv.put("modifiedDate", modifiedDate);
        cv.put("objectStatusId", objectStatusId);
    }

    @Override
    public void insertIntoDatabase(SQLiteDatabase db)
            throws Exception {
        // Replaces any row with the same key instead of failing, then inserts each status entry
        // through its own insertIntoDatabase.
        ContentValues cv = new ContentValues();
        writeContentValues(cv);
        String strTableName = getTableName();
        // CONFLICT_REPLACE makes SQLite remove a conflicting row before inserting, so a repeated
        // insert of the same order leaves one row.
        db.insertWithOnConflict(strTableName, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
        if (workOrderStatus != null) {
            for (WorkOrderStatus workOrderStatusElement : workOrderStatus) {

                workOrderStatusElement.insertIntoDatabase(db);
            }
        }
    }

    @Override
    public void updateInDatabase(SQLiteDatabase db, boolean insertIfNotExist, boolean fRecursive)
            throws Exception {
        // Tries an update first and falls back to an insert. Example: a new order with
        // insertIfNotExist true updates 0 rows, so insertIntoDatabase writes the row and its
        // status entries; with fRecursive true those entries are then updated as well.
        ContentValues cv = new ContentValues();
        writeContentValues(cv);
        String strTableName = getTableName();
        String strWhere = "workOrderId = ?";
        String[] args = {
                workOrderId
        };
        int nRows = db.update(strTableName, cv, strWhere, args);
        // With insertIfNotExist false, a missing row stays missing and the method returns without
        // an error.
        if (nRows == 0 && insertIfNotExist) {
            insertIntoDatabase(db);
        }

        // Status entries are touched only when fRecursive is true and a list exists.
        if (fRecursive && workOrderStatus != null) {
            for (WorkOrderStatus workOrderStatusElement : workOrderStatus) {
                workOrderStatusElement.updateInDatabase(db, insertIfNotExist, fRecursive);
            }
        }
    }

    /**
     * Returns the orders matching a raw SQL condition, each with its status log loaded through the
     * deep readFromCursor.
     */
    public static List<WorkOrder> readListFromDatabase(SQLiteDatabase db, String strWhere, boolean returnDeleted)
            throws Exception {
        WorkOrder mo = new WorkOrder();
        List<WorkOrder> moList = new ArrayList<WorkOrder>();
        String strTableName = mo.getTableName();
        String strFields[] = mo.getFieldNames(false);

        // The condition is extended with " AND ", so strWhere must be a non-empty condition
        // whenever returnDeleted is false. Example: "organizationId = 'x'" becomes "organizationId
        // = 'x' AND dirtyFlag <> 3".
        if (!returnDeleted) {
            strWhere += " AND dirtyFlag <> 3";
        }
        // The projection is the shallow column list, which holds every column readFromCursor
        // reads.
        Cursor cursor = db.query(strTableName, strFields, strWhere,
                null, null, null, null, null);

        try {
            // On an empty result the cursor is already after the last row, so the loop is skipped
            // and an empty list is returned.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                mo.readFromCursor(cursor, db, returnDeleted);
                moList.add(mo);
                // Each row gets its own instance; the first row reuses the one built for the table
                // and field names.
                mo = new WorkOrder();
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        return moList;
    }

    @Override
    public boolean deleteFromDatabase(SQLiteDatabase db)
            throws IllegalAccessException, ManagedObjectTypeException {
        // Deletes the row, then each status entry in the in-memory list; entries not loaded into
        // that list are not touched here.
        String strTableName = getTableName();
        String strWhere = "workOrderId = ?";
        String[] args = {
                workOrderId
        };
        int nRows = db.delete(strTableName, strWhere, args);
        // The status entries are deleted even when no work order row matched.
        if (workOrderStatus != null) {
            for (WorkOrderStatus moElement : workOrderStatus) {
                moElement.deleteFromDatabase(db);
            }
        }
        // True only when exactly one row was removed.
        return nRows == 1;
    }

    @Override
    public String[] getFieldNames(boolean fDeep) {
        // The deep set is the shallow column list plus "statuslog".
        String[] strReturn = null;
        if (fDeep) {
            strReturn = new String[]{
                    "createdBy", "organizationId", "summaryDesc", "woDate", "woNum",
                    "workOrderId", "workOrderStatusId", "workOrderTypeId",
                    "assigneeId", "workOrderPriorityId", "longDesc",
                    "schedStartDate", "actualStartDate",
                    "targetEndDate", "actualEndDate", "hoursEstimate", "hoursActual",
                    "createdDate", "dirtyFlag", "modifiedDate", "objectStatusId",
                    "statuslog"
            };
        } else {
            strReturn = new String[]{
                    "createdBy", "organizationId", "summaryDesc", "woDate", "woNum",
                    "workOrderId", "workOrderStatusId", "workOrderTypeId",
                    "assigneeId", "workOrderPriorityId", "longDesc",
                    "schedStartDate", "actualStartDate",
                    "targetEndDate", "actualEndDate", "hoursEstimate", "hoursActual",
                    "createdDate", "dirtyFlag", "modifiedDate", "objectStatusId"
            };
        }
        return strReturn;
    }

    @Override
    public void readFromCursor(Cursor cursor)
            throws ManagedObjectTypeException {
        // Shallow read of the current row: no status log query is made, and the list keeps
        // whatever it held before.
        this.createdBy
                = cursor.getString(cursor.getColumnIndex("createdBy"));
        this.organizationId
                = cursor.getString(cursor.getColumnIndex("organizationId"));
        this.summaryDesc
                = cursor.getString(cursor.getColumnIndex("summaryDesc"));
        this.woDate
                = cursor.getLong(cursor.getColumnIndex("woDate"));
        this.woNum
                = cursor.getString(cursor.getColumnIndex("woNum"));
        this.workOrderId
                = cursor.getString(cursor.getColumnIndex("workOrderId"));
        this.woStatusId
                = cursor.getString(cursor.getColumnIndex("workOrderStatusId"));
        this.woTypeId
                = cursor.getString(cursor.getColumnIndex("workOrderTypeId"));
        this.assigneeId
                = cursor.getString(cursor.getColumnIndex("assigneeId"));
        this.workOrderPriorityId
                = cursor.getString(cursor.getColumnIndex("workOrderPriorityId"));
        this.workOrderLongDesc
                = cursor.getString(cursor.getColumnIndex("longDesc"));
        this.schedStartDate
                = cursor.getLong(cursor.getColumnIndex("schedStartDate"));
        this.actualStartDate
                = cursor.getLong(cursor.getColumnIndex("actualStartDate"));
        this.targetEndDate
                = cursor.getLong(cursor.getColumnIndex("targetEndDate"));
        this.actualEndDate
                = cursor.getLong(cursor.getColumnIndex("actualEndDate"));
        this.hoursEstimate
                = cursor.getLong(cursor.getColumnIndex("hoursEstimate"));
        this.hoursActual
                = cursor.getLong(cursor.getColumnIndex("hoursActual"));
        this.createdDate
                = cursor.getLong(cursor.getColumnIndex("createdDate"));
        this.dirtyFlag
                = cursor.getInt(cursor.getColumnIndex("dirtyFlag"));
        this.modifiedDate
                = cursor.getLong(cursor.getColumnIndex("modifiedDate"));
        this.objectStatusId
                = cursor.getString(cursor.getColumnIndex("objectStatusId"));
    }

    @Override
    public void writeJson(JsonWriter jWriter)
            throws IllegalAccessException, IOException, ManagedObjectTypeException {
        // Emits only set values: null strings, zero longs and a null or empty status log are left
        // out, and dirtyFlag is never sent. Example: an order from newWorkOrder has no assigneeId,
        // workOrderStatusId or actualStartDate keys.
        jWriter.beginObject();
        if (createdBy != null) {
            jWriter.name("createdBy");
            jWriter.value(createdBy);
        }
        if (organizationId != null) {
            jWriter.name("organizationId");
            jWriter.value(organizationId);
        }
        if (summaryDesc != null) {
            jWriter.name("summaryDesc");
            jWriter.value(summaryDesc);
        }
        if (woDate != 0) {
            jWriter.name("woDate");
            jWriter.value(woDate);
        }
        if (woNum != null) {
            jWriter.name("woNum");
            jWriter.value(woNum);
        }
        if (workOrderId != null) {
            jWriter.name("workOrderId");
            jWriter.value(workOrderId);
        }
        if (woStatusId != null) {
            jWriter.name("workOrderStatusId");
            jWriter.value(woStatusId);
        }
        if (woTypeId != null) {
            jWriter.name("workOrderTypeId");
            jWriter.value(woTypeId);
        }
        if (assigneeId != null) {
            jWriter.name("assigneeId");
            jWriter.value(assigneeId);
        }
        if (workOrderPriorityId != null) {
            jWriter.name("workOrderPriorityId");
            jWriter.value(workOrderPriorityId);
        }
        if (workOrderLongDesc != null) {
            jWriter.name("longDesc");
            jWriter.value(workOrderLongDesc);
        }
        if (schedStartDate != 0) {
            jWriter.name("schedStartDate");
            jWriter.value(schedStartDate);
        }
        if (actualStartDate != 0) {
            jWriter.name("actualStartDate");
            jWriter.value(actualStartDate);
        }
        if (targetEndDate != 0) {
            jWriter.name("targetEndDate");
            jWriter.value(targetEndDate);
        }
        if (actualEndDate != 0) {
            jWriter.name("actualEndDate");
            jWriter.value(actualEndDate);
        }
        if (hoursEstimate != 0) {
            jWriter.name("hoursEstimate");
            jWriter.value(hoursEstimate);
        }
        if (hoursActual != 0) {
            jWriter.name("hoursActual");
            jWriter.value(hoursActual);
        }
        // Each entry writes itself as a nested object inside the statuslog array.
        if (workOrderStatus != null && !workOrderStatus.isEmpty()) {
            jWriter.name("statuslog");
            jWriter.beginArray();
            for (WorkOrderStatus moElement : workOrderStatus) {
                moElement.writeJson(jWriter);
            }
            jWriter.endArray();
        }
        if (createdDate != 0) {
            jWriter.name("createdDate");
            jWriter.value(createdDate);
        }
        if (modifiedDate != 0) {
            jWriter.name("modifiedDate");
            jWriter.value(modifiedDate);
        }
        if (objectStatusId != null) {
            jWriter.name("objectStatusId");
            jWriter.value(objectStatusId);
        }
        jWriter.endObject();
    }

    @Override
    public boolean readFromJson(JsonParser jParser, boolean fStarted)
            throws ParseException, ManagedObjectTypeException, IOException {
        // Walks tokens and tracks object depth in nLevel and array depth in nLevelArray, so that
        // only this object's own fields are assigned.
        boolean fSuccess = false;
        JsonToken jToken;
        boolean fFirst = true;
        // fStarted true means the caller has already consumed this object's START_OBJECT, as
        // readArrayFromJson does, so reading starts at depth 1; otherwise the first START_OBJECT
        // token brings it to 1.
        int nLevel = fStarted ? 1 : 0;
        int nLevelArray = 0;
        do {
            jToken = jParser.nextToken();
            // A "null" literal in place of the object leaves it unread
            if (fFirst && jToken == JsonToken.VALUE_NULL) {
                return fSuccess;
            }
            fFirst = false;
            // Only names directly inside this object are matched; names within nested objects or
            // arrays raise a level above its base and are skipped.
            if (jToken == JsonToken.FIELD_NAME && nLevel == 1 && nLevelArray == 0) {
                String strName = jParser.getText();
                if (strName.equals("createdBy")) {
                    // For a known name, the parser is moved one token onto the value before it is
                    // read. Unknown names are not advanced, so their value token simply passes
                    // through the next iteration.
                    jToken = jParser.nextToken();
                    this.createdBy = jParser.getText();
                } else if (strName.equals("organizationId")) {
                    jToken = jParser.nextToken();
                    this.organizationId = jParser.getText();
                } else if (strName.equals("summaryDesc")) {
                    jToken = jParser.nextToken();
                    this.summaryDesc = jParser.getText();
                } else if (strName.equals("woDate")) {
                    jToken = jParser.nextToken();
                    this.woDate = jParser.getLongValue();
                } else if (strName.equals("woNum")) {
                    jToken = jParser.nextToken();
                    this.woNum = jParser.getText();
                } else if (strName.equals("workOrderId")) {
                    jToken = jParser.nextToken();
                    this.workOrderId = jParser.getText();
                } else if (strName.equals("workOrderStatusId")) {
                    jToken = jParser.nextToken();
                    this.woStatusId = jParser.getText();
                } else if (strName.equals("workOrderTypeId")) {
                    jToken = jParser.nextToken();
                    this.woTypeId = jParser.getText();
                } else if (strName.equals("assigneeId")) {
                    jToken = jParser.nextToken();
                    this.assigneeId = jParser.getText();
                } else if (strName.equals("workOrderPriorityId")) {
                    jToken = jParser.nextToken();
                    this.workOrderPriorityId = jParser.getText();
                } else if (strName.equals("longDesc")) {
                    jToken = jParser.nextToken();
                    this.workOrderLongDesc = jParser.getText();
                } else if (strName.equals("schedStartDate")) {
                    jToken = jParser.nextToken();
                    this.schedStartDate = jParser.getLongValue();
                } else if (strName.equals("actualStartDate")) {
                    jToken = jParser.nextToken();
                    this.actualStartDate = jParser.getLongValue();
                } else if (strName.equals("targetEndDate")) {
                    jToken = jParser.nextToken();
                    this.targetEndDate = jParser.getLongValue();
                } else if (strName.equals("actualEndDate")) {
                    jToken = jParser.nextToken();
                    this.actualEndDate = jParser.getLongValue();
                } else if (strName.equals("hoursEstimate")) {
                    jToken = jParser.nextToken();
                    this.hoursEstimate = jParser.getLongValue();
                } else if (strName.equals("hoursActual")) {
                    jToken = jParser.nextToken();
                    this.hoursActual = jParser.getLongValue();
                } else if (strName.equals("statuslog")) {
                    // The parser is handed over without advancing here; the level counts stay
                    // right only if that call consumes the array through its END_ARRAY.
                    this.workOrderStatus = WorkOrderStatus.readArrayFromJson(jParser);
                } else if (strName.equals("createdDate")) {
                    jToken = jParser.nextToken();
                    this.createdDate = jParser.getLongValue();
                } else if (strName.equals("dirtyFlag")) {
                    jToken = jParser.nextToken();
                    // dirtyFlag is taken when present, even though writeJson never sends it.
                    this.dirtyFlag = jParser.getIntValue();
                } else if (strName.equals("modifiedDate")) {
                    jToken = jParser.nextToken();
                    this.modifiedDate = jParser.getLongValue();
                } else if (strName.equals("objectStatusId")) {
                    jToken = jParser.nextToken();
                    this.objectStatusId = jParser.getText();
                }
            } else if (jToken == JsonToken.START_OBJECT) {
                ++nLevel;
            } else if (jToken == JsonToken.END_OBJECT) {
                --nLevel;
            } else if (jToken == JsonToken.START_ARRAY) {
                ++nLevelArray;
            } else if (jToken == JsonToken.END_ARRAY) {
                --nLevelArray;
            }
        } while ((jToken != JsonToken.END_OBJECT && jToken != JsonToken.END_ARRAY) || (nLevel != 0 || nLevelArray != 0));
        // Only an initial null literal returns false; any object read to its end returns true.
        fSuccess = true;
        return fSuccess;
    }

    /**
     * Reads a JSON array of work orders, starting before or just inside its START_ARRAY.
     */
    public static List<WorkOrder> readArrayFromJson(JsonParser jParser)
            throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
        List<WorkOrder> moList = new ArrayList<WorkOrder>();
        JsonToken jToken;
        do {
            jToken = jParser.nextToken();
            if (jToken == JsonToken.START_OBJECT) {
                // The new instance keeps its random UUID if the element has no workOrderId.
                WorkOrder mo = new WorkOrder();
                // With fStarted true, readFromJson reads up to this element's matching END_OBJECT,
                // so the next token here is the next element or END_ARRAY.
                mo.readFromJson(jParser, true);
                moList.add(mo);
            }
        } while (jToken != JsonToken.VALUE_NULL && jToken != JsonToken.END_ARRAY);
        return moList;
    }

    @Override
    public void readFromCursor(Cursor cursor, SQLiteDatabase db, boolean returnDeleted)
            throws Exception {
        // Deep read: the same columns as readFromCursor(Cursor), plus the status log fetched from
        // db for this order.
        this.createdBy
                = cursor.getString(cursor.getColumnIndex("createdBy"));
        this.organizationId = cursor.getString(cursor.getColumnIndex("organizationId"));
        this.summaryDesc
                = cursor.getString(cursor.getColumnIndex("summaryDesc"));
        this.woDate
                = cursor.getLong(cursor.getColumnIndex("woDate"));
        this.woNum
                = cursor.getString(cursor.getColumnIndex("woNum"));
        this.workOrderId
                = cursor.getString(cursor.getColumnIndex("workOrderId"));
        this.woStatusId
                = cursor.getString(cursor.getColumnIndex("workOrderStatusId"));
        this.woTypeId
                = cursor.getString(cursor.getColumnIndex("workOrderTypeId"));
        this.assigneeId
                = cursor.getString(cursor.getColumnIndex("assigneeId"));
        this.workOrderPriorityId
                = cursor.getString(cursor.getColumnIndex("workOrderPriorityId"));
        this.workOrderLongDesc
                = cursor.getString(cursor.getColumnIndex("longDesc"));
        this.schedStartDate
                = cursor.getLong(cursor.getColumnIndex("schedStartDate"));
        this.actualStartDate
                = cursor.getLong(cursor.getColumnIndex("actualStartDate"));
        this.targetEndDate
                = cursor.getLong(cursor.getColumnIndex("targetEndDate"));
        this.actualEndDate
                = cursor.getLong(cursor.getColumnIndex("actualEndDate"));
        this.hoursEstimate
                = cursor.getLong(cursor.getColumnIndex("hoursEstimate"));
        this.hoursActual
                = cursor.getLong(cursor.getColumnIndex("hoursActual"));
        // One WorkOrderStatus.readListFromDatabase call per row read this way, with returnDeleted
        // passed through.
        this.workOrderStatus = WorkOrderStatus.readListFromDatabase(db, this, returnDeleted);
        this.createdDate
                = cursor.getLong(cursor.getColumnIndex("createdDate"));
        this.dirtyFlag
                = cursor.getInt(cursor.getColumnIndex("dirtyFlag"));
        this.modifiedDate
                = cursor.getLong(cursor.getColumnIndex("modifiedDate"));
        this.objectStatusId
                = cursor.getString(cursor.getColumnIndex("objectStatusId"));
    }

    public static WorkOrder getFromDatabase(SQLiteDatabase db, String id)
            throws Exception {
        // Returns the order with the given id and its status log, or null when no row matches;
        // only the first matching row is used.
        String strTableName = getTableName(WorkOrder.class);
        String strWhere = "workOrderId = ?";
        // Null columns select every column of the table.
        Cursor cursor = db.query(strTableName, null, strWhere, new String[]{
                id
        }, null, null, null, null);
        try {
            cursor.moveToFirst();
            if (cursor.isAfterLast()) {
                return null;
            } else {
                return new WorkOrder(cursor, db);
            }
        } finally {
            cursor.close();
        }
    }

    @Override
    public boolean existsInDatabase(SQLiteDatabase db) {
        // True when at least one row has this workOrderId.
        String strTableName = getTableName();
        String strWhere = "workOrderId = ?";
        Cursor cursor = db.query(strTableName, null, strWhere, new String[]{
                workOrderId
        }, null, null, null, null);
        try {
            cursor.moveToFirst();
            return !cursor.isAfterLast();
        } finally {
            cursor.close();
        }
    }

    @Override
    public boolean hasSameId(NetworkManagedObject mo) {
        // False for null or a different type; otherwise the ids are compared, so the other
        // object's workOrderId must not be null.
        if (mo == null || ! (mo instanceof WorkOrder)) {
            return false;
        } else {
            WorkOrder woMo = (WorkOrder)mo;
            return woMo.workOrderId.equals(this.workOrderId);
        }
    }
}
