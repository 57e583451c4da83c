/*
 * Models one work order split as a record that moves through four parallel forms: a row in a local
 * SQLite table, an Android Parcel, JSON read from or written to a stream, and a remote delete
 * request. The same fourteen values (ten declared here plus createdDate, dirtyFlag, modifiedDate
 * and objectStatusId inherited from NetworkManagedObject) are mapped separately in each form, so a
 * field added or renamed in one mapping must be changed in all the others. The list readers create
 * a fresh instance per cursor row or JSON object. create and delete also reload the parent
 * WorkOrder by workOrderId and update it.
 */
package com.syrirel.workorder.database;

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
import com.syrirel.database.APIResponse;
import com.syrirel.database.NetworkManagedObject;
import com.syrirel.util.Constants;
import com.syrirel.util.NetworkUtil;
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

public class WorkOrderSplit extends NetworkManagedObject {

    /**
     * The %s receives workOrderSplitId, so an id of "abc" yields the relative path
     * "workordersplit/abc", which networkDelete joins to the service base URI.
     */
    private static final String DELETE_WORKORDER_SPLIT_TEMPLATE = "workordersplit/%s";
    /**
     * This is the key for every single-row operation here: update, delete, existence checks and
     * getFromDatabase all match on it, and hasSameId compares it.
     */
    @PrimaryKey
    @FieldName("workOrderSplitId")
    public String workOrderSplitId;
    @FieldName("workOrderId")
    public String workOrderId;
    @FieldName("summaryDesc")
    public String summaryDesc;
    @FieldName("assigneeId")
    public String assigneeId;
    @FieldName("organizationId")
    public String organizationId;
    @FieldName("schedStartDate")
    public long schedStartDate;
    @FieldName("schedEndDate")
    public long schedEndDate;
    @FieldName("hoursEstimate")
    public long hoursEstimate;
    @FieldName("workOrderPriorityId")
    public String workOrderPriorityId;
    /**
     * The Java name differs from the stored name: ContentValues, cursor columns, getFieldNames and
     * JSON all use "workOrderStatusId", so only the field itself carries the short name.
     */
    @FieldName("workOrderStatusId")
    public String woStatusId;
    /**
     * Parcel reconstruction goes through the Parcel constructor, which relies on readFromParcel
     * reading values in the same order writeToParcel wrote them.
     */
    public static final Parcelable.Creator<WorkOrderSplit> CREATOR = new Parcelable.Creator<WorkOrderSplit>() {
        @Override
        public WorkOrderSplit createFromParcel(Parcel in) {
            return new WorkOrderSplit(in);
        }

        @Override
        public WorkOrderSplit[] newArray(int size) {
            return new WorkOrderSplit[size];
        }
    };

    /**
     * Each new instance gets a random UUID key, equal created and modified timestamps in GMT
     * milliseconds, and the None dirty flag. The list readers build instances with this
     * constructor and then overwrite every field from the cursor, so those defaults only last for
     * objects that are not loaded.
     */
    public WorkOrderSplit() {
        super();

        workOrderSplitId = UUID.randomUUID().toString();
        createdDate = TimeUtil.getGMTTimeInMillis();
        dirtyFlag = DirtyFlag.None.ordinal();
        modifiedDate = createdDate;
        objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B";
    }

    /**
     * The cursor must already be positioned on a row, and it must contain every column that
     * readFromCursor looks up; getFromDatabase meets this by querying with a null projection,
     * which returns all columns.
     */
    public WorkOrderSplit(Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException {
        super();
        readFromCursor(cursor);
    }

    public WorkOrderSplit(Parcel in) {
        super();
        readFromParcel(in);
    }

    /**
     * A split has no child objects, so this returns an empty list and the two child-maintenance
     * hooks below do nothing.
     */
    @Override
    public List<List<NetworkManagedObject>> getChildObjects() {
        return new ArrayList<>();
    }

    @Override
    public void clearChildObjects() {

    }

    @Override
    public void removeInactiveChildren() {

    }

    @Override
    public NetworkManagedObject networkPost(String token,
                                            Map<String, String> headerProperties, SQLiteDatabase db)
            throws Exception {
        return null;
    }

    @Override
    public NetworkManagedObject networkPut(String token, Map<String, String> headerProperties, SQLiteDatabase db) throws Exception {
        return null;
    }

    /**
     * The response object is created empty through reflection and then filled in by
     * NetworkUtil.networkDelete. Any exception from building the URL or from the request
     * propagates to the caller.
     */
    @Override
    public APIResponse networkDelete(String token, Map<String, String> headerProperties) throws Exception {
        String webService = String.format(DELETE_WORKORDER_SPLIT_TEMPLATE, workOrderSplitId);
        String fullUrl = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(), webService);
        APIResponse response = APIResponse.class.newInstance();

        NetworkUtil.networkDelete(fullUrl, token, headerProperties, response);
        return response;
    }

    /**
     * Parcel data is read back by position, so this order must match readFromParcel exactly.
     * Swapping two writeLong calls would not fail but would silently put schedEndDate into
     * schedStartDate. The flags argument is ignored.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(workOrderSplitId);
        dest.writeString(workOrderId);
        dest.writeString(summaryDesc);
        dest.writeString(assigneeId);
        dest.writeString(organizationId);
        dest.writeLong(schedStartDate);
        dest.writeLong(schedEndDate);
        dest.writeLong(hoursEstimate);
        dest.writeString(workOrderPriorityId);
        dest.writeString(woStatusId);
        dest.writeLong(createdDate);
        dest.writeInt(dirtyFlag);
        dest.writeLong(modifiedDate);
        dest.writeString(objectStatusId);
    }

    /**
     * The intent must carry a Bundle under key, with the split stored under "data" inside it. If
     * there is no such extra, b is null and the getParcelable call throws a NullPointerException.
     */
    public static WorkOrderSplit getExtra(Intent inIntent, String key) {
        Bundle b = inIntent.getBundleExtra(key);
        WorkOrderSplit workOrder = b.getParcelable("data");

        return workOrder;
    }

    /**
     * Same contract as getExtra, but the bundle holds a parcelable ArrayList under "list".
     */
    public static ArrayList<WorkOrderSplit> getListExtra(Intent inIntent, String key) {
        Bundle b = inIntent.getBundleExtra(key);
        ArrayList<WorkOrderSplit> workOrders = b.getParcelableArrayList("list");

        return workOrders;
    }

    @Override
    public void readFromParcel(Parcel in) {
        workOrderSplitId = in.readString();
        workOrderId = in.readString();
        summaryDesc = in.readString();
        assigneeId = in.readString();
        organizationId = in.readString();
        schedStartDate = in.readLong();
        schedEndDate = in.readLong();
        hoursEstimate = in.readLong();
        workOrderPriorityId = in.readString();
        woStatusId = in.readString();
        createdDate = in.readLong();
        dirtyFlag = in.readInt();
        modifiedDate = in.readLong();
        objectStatusId = in.readString();
    }

    /**
     * Uses the same "data" key as getExtra, but takes the bundle directly instead of pulling it
     * from an intent.
     */
    public static WorkOrderSplit staticReadFromBundle(Bundle bundle) throws IllegalAccessException{
        return bundle.getParcelable("data");
    }

    public static List<WorkOrderSplit> readListFromBundle(Bundle bundle) throws IllegalAccessException {

        return bundle.getParcelableArrayList("list");
    }

    /**
     * The keys are the table's column names and must match getFieldNames and both readFromCursor
     * methods.
     */
    @Override
    public void writeContentValues(ContentValues values) throws IllegalAccessException, ManagedObjectTypeException {
        values.put("workOrderSplitId", workOrderSplitId);
        values.put("workOrderId", workOrderId);
        values.put("summaryDesc", summaryDesc);
        values.put("assigneeId", assigneeId);
        values.put("organizationId", organizationId);
        values.put("schedStartDate", schedStartDate);
        values.put("schedEndDate", schedEndDate);
        values.put("hoursEstimate", hoursEstimate);
        values.put("workOrderPriorityId", workOrderPriorityId);
        values.put("workOrderStatusId", woStatusId);
        values.put("createdDate", createdDate);
        values.put("dirtyFlag", dirtyFlag);
        values.put("modifiedDate", modifiedDate);
        values.put("objectStatusId", objectStatusId);
    }

    @Override
    public void insertIntoDatabase(SQLiteDatabase db) throws Exception {
        ContentValues values = new ContentValues();
        writeContentValues(values);
        // With CONFLICT_REPLACE, an existing row with the same key is replaced rather than causing
        // an error, so calling this on a split that is already stored overwrites it.
        db.insertWithOnConflict(getTableName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Writes every column onto the row matching workOrderSplitId. If no row matched and updateDate
     * is true, the split is inserted instead. When updateDate is false, a missing row stays
     * missing.
     */
    @Override
    public void updateInDatabase(SQLiteDatabase db, boolean updateDate,
                                 boolean merge) throws Exception {

        ContentValues values = new ContentValues();
        writeContentValues(values);
        // db.update returns the number of rows changed, so 0 means no row had this key.
        int rows = db.update(getTableName(), values, "workOrderSplitId = ?",
                new String[]{workOrderSplitId});
        if (rows == 0 && updateDate) {
            insertIntoDatabase(db);
        }
    }

    /**
     * where is a raw SQL condition with no bound arguments. When includeDeleted is false, it is
     * joined to the dirtyFlag filter with AND, so it must then be a complete condition on its own.
     */
    public static List<WorkOrderSplit> readListFromDatabase(SQLiteDatabase db, String where, boolean includeDeleted) throws Exception {

        WorkOrderSplit pm = new WorkOrderSplit();
        List<WorkOrderSplit> workOrderSplits = new ArrayList<>();
        Cursor cursor = null;
        String whereClause=null;

        if(includeDeleted) {
            whereClause=where;
        } else {
            // For example, where "workOrderId = 'x'" becomes "workOrderId = 'x' AND dirtyFlag <>
            // 3", which leaves out rows whose dirtyFlag is 3.
            whereClause=where+" AND dirtyFlag <> 3";
        }
        cursor = db.query(pm.getTableName(), pm.getFieldNames(false),
                whereClause, null, null, null, null, null);
        try {
            // On an empty result, moveToFirst leaves the cursor after the last row, so the loop is
            // skipped and an empty list is returned.
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                pm.readFromCursor(cursor, db, includeDeleted);
                workOrderSplits.add(pm);
                // A new instance is allocated after each add. Reusing pm would make every list
                // entry the same object, holding only the last row's values.
                pm = new WorkOrderSplit();
                cursor.moveToNext();
            }
        } finally {
            // The finally block closes the cursor even when readFromCursor throws partway through
            // the rows.
            cursor.close();
        }

        return workOrderSplits;
    }

    /**
     * The caller supplies the full SELECT, and args are bound to its ? placeholders. Unlike
     * readListFromDatabase, no dirtyFlag filter is added here, so which rows come back is decided
     * entirely by selectStatement.
     */
    public static List<WorkOrderSplit> selectListFromDatabase(SQLiteDatabase db, String selectStatement, String[] args, boolean includeDeleted) throws Exception {

        WorkOrderSplit pm = new WorkOrderSplit();
        List<WorkOrderSplit> workOrderSplits = new ArrayList<>();
        Cursor cursor = db.rawQuery(selectStatement, args);

        try {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                pm.readFromCursor(cursor, db, includeDeleted);
                workOrderSplits.add(pm);
                pm = new WorkOrderSplit();
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }

        return workOrderSplits;

    }

    @Override
    public boolean deleteFromDatabase(SQLiteDatabase db)
            throws IllegalAccessException, ManagedObjectTypeException {
        // Returns true only when exactly one row was removed; deleting a split that is not stored
        // yields false.
        int rows = db.delete(getTableName(),
                "workOrderSplitId = ?", new String[]{workOrderSplitId});

        if (rows == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The collection flag is ignored. This array serves as the query projection in both list
     * readers, so it must name every column that readFromCursor reads.
     */
    @Override
    public String[] getFieldNames(boolean collection) {
        return new String[]{
                "workOrderSplitId", "workOrderId", "summaryDesc", "assigneeId", "organizationId",
                "schedStartDate", "schedEndDate", "hoursEstimate", "workOrderPriorityId",
                "workOrderStatusId", "createdDate", "dirtyFlag", "modifiedDate", "objectStatusId"};
    }

    /**
     * Each value is looked up by column name, not position, so this works with any projection that
     * includes all fourteen columns.
     */
    @Override
    public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException {
        workOrderSplitId = cursor.getString(cursor.getColumnIndex("workOrderSplitId"));
        workOrderId = cursor.getString(cursor.getColumnIndex("workOrderId"));
        summaryDesc = cursor.getString(cursor.getColumnIndex("summaryDesc"));
        assigneeId = cursor.getString(cursor.getColumnIndex("assigneeId"));
        organizationId = cursor.getString(cursor.getColumnIndex("organizationId"));
        schedStartDate = cursor.getLong(cursor.getColumnIndex("schedStartDate"));
        schedEndDate = cursor.getLong(cursor.getColumnIndex("schedEndDate"));
        hoursEstimate = cursor.getLong(cursor.getColumnIndex("hoursEstimate"));
        workOrderPriorityId = cursor.getString(cursor.getColumnIndex("workOrderPriorityId"));
        woStatusId = cursor.getString(cursor.getColumnIndex("workOrderStatusId"));
        createdDate = cursor.getLong(cursor.getColumnIndex("createdDate"));
        dirtyFlag = cursor.getInt(cursor.getColumnIndex("dirtyFlag"));
        modifiedDate = cursor.getLong(cursor.getColumnIndex("modifiedDate"));
        objectStatusId = cursor.getString(cursor.getColumnIndex("objectStatusId"));
    }

    /**
     * Strings are written only when non-null and longs only when non-zero, so a split with
     * schedStartDate 0 produces no schedStartDate key at all. createdDate, dirtyFlag and
     * modifiedDate are never written, although readFromJson accepts them.
     */
    @Override
    public void writeJson(JsonWriter jsonWriter)
            throws IllegalAccessException, IOException,
            ManagedObjectTypeException {

        jsonWriter.beginObject();

        if (workOrderSplitId != null) {
            jsonWriter.name("workOrderSplitId");
            jsonWriter.value(workOrderSplitId);
        }

        if (workOrderId != null) {
            jsonWriter.name("workOrderId");
            jsonWriter.value(workOrderId);
        }

        if (summaryDesc != null) {
            jsonWriter.name("summaryDesc");
            jsonWriter.value(summaryDesc);
        }

        if (assigneeId != null) {
            jsonWriter.name("assigneeId");
            jsonWriter.value(assigneeId);
        }

        if (organizationId != null) {
            jsonWriter.name("organizationId");
            jsonWriter.value(organizationId);
        }


        if (schedStartDate != 0) {
            jsonWriter.name("schedStartDate");
            jsonWriter.value(schedStartDate);
        }

        if (schedEndDate != 0) {
            jsonWriter.name("schedEndDate");
            jsonWriter.value(schedEndDate);
        }

        if (hoursEstimate != 0) {
            jsonWriter.name("hoursEstimate");
            jsonWriter.value(hoursEstimate);
        }

        if (workOrderPriorityId != null) {
            jsonWriter.name("workOrderPriorityId");
            jsonWriter.value(workOrderPriorityId);
        }

        if (woStatusId != null) {
            jsonWriter.name("workOrderStatusId");
            jsonWriter.value(woStatusId);
        }

        if (objectStatusId != null) {
            jsonWriter.name("objectStatusId");
            jsonWriter.value(objectStatusId);
        }


        jsonWriter.endObject();
    }

    /**
     * Fields are assigned only at the top level of this object. Brace and bracket counters track
     * nesting, so values inside nested objects or arrays are skipped. Returns false when the first
     * token read is a JSON null, and true once the object has closed.
     */
    @Override
    public boolean readFromJson(JsonParser jp, boolean skipParsing) throws ParseException, ManagedObjectTypeException, IOException {
        JsonToken current;
        // when skipParsing is true the caller has already consumed the opening brace
        int braceBracketCounter = skipParsing ? 1 : 0;
        int arrayBracketCounter = 0;
        boolean whileTracker = true;

        do {
            current = jp.nextToken();

            // Only the very first token is checked for null; whileTracker is cleared right after
            // it.
            if (whileTracker && current == JsonToken.VALUE_NULL) {
                return false;
            }
            whileTracker = false;
            // For example, with skipParsing true, input
            // {"x":{"workOrderId":"a"},"workOrderId":"b"} raises the brace count to 2 for the
            // inner object, so "a" is ignored. The count drops back to 1 and "b" is assigned. The
            // final close brace brings the count to 0 and ends the loop.
            if (current == JsonToken.FIELD_NAME && braceBracketCounter == 1 && arrayBracketCounter == 0) {
                String fieldName = jp.getText();

                if (fieldName.equals("workOrderSplitId")) {
                    // nextToken moves from the field name onto its value before it is read. An
                    // unrecognised top-level name is left alone, and its value is handled by the
                    // next loop pass, which counts it if it is an object or array.
                    current = jp.nextToken();
                    workOrderSplitId = jp.getValueAsString();
                } else if (fieldName.equals("workOrderId")) {
                    current = jp.nextToken();
                    workOrderId = jp.getValueAsString();
                } else if (fieldName.equals("summaryDesc")) {
                    current = jp.nextToken();
                    summaryDesc = jp.getValueAsString();
                } else if (fieldName.equals("assigneeId")) {
                    current = jp.nextToken();
                    assigneeId = jp.getValueAsString();
                } else if (fieldName.equals("organizationId")) {
                    current = jp.nextToken();
                    organizationId = jp.getValueAsString();
                } else if (fieldName.equals("schedStartDate")) {
                    current = jp.nextToken();
                    schedStartDate = jp.getLongValue();
                } else if (fieldName.equals("schedEndDate")) {
                    current = jp.nextToken();
                    schedEndDate = jp.getLongValue();
                } else if (fieldName.equals("hoursEstimate")) {
                    current = jp.nextToken();
                    hoursEstimate = jp.getLongValue();
                } else if (fieldName.equals("workOrderPriorityId")) {
                    current = jp.nextToken();
                    workOrderPriorityId = jp.getValueAsString();
                } else if (fieldName.equals("workOrderStatusId")) {
                    current = jp.nextToken();
                    woStatusId = jp.getValueAsString();
                } else if (fieldName.equals("createdDate")) {
                    current = jp.nextToken();
                    createdDate = jp.getLongValue();
                } else if (fieldName.equals("dirtyFlag")) {
                    current = jp.nextToken();
                    dirtyFlag = jp.getIntValue();
                } else if (fieldName.equals("modifiedDate")) {
                    current = jp.nextToken();
                    modifiedDate = jp.getLongValue();
                } else if (fieldName.equals("objectStatusId")) {
                    current = jp.nextToken();
                    objectStatusId = jp.getText();
                }

            } else if (current == JsonToken.START_OBJECT) {
                braceBracketCounter++;
            } else if (current == JsonToken.END_OBJECT) {
                braceBracketCounter--;
            } else if (current == JsonToken.START_ARRAY) {
                arrayBracketCounter++;
            } else if (current == JsonToken.END_ARRAY) {
                arrayBracketCounter--;
            }

        } while ((current != JsonToken.END_OBJECT && current != JsonToken.END_ARRAY) || braceBracketCounter != 0 || arrayBracketCounter != 0);

        return true;

    }

    /**
     * Each START_OBJECT token has already been consumed when readFromJson is called, which is why
     * skipParsing is true there. Other tokens, including the array's own START_ARRAY, are passed
     * over. Reading stops at END_ARRAY or at a top-level null, and a null yields an empty list.
     */
    public static List<WorkOrderSplit> readArrayFromJson(JsonParser jp) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
        List<WorkOrderSplit> workOrderSplits = new ArrayList<>();
        WorkOrderSplit workOrderSplit;
        JsonToken token;

        do {
            token = jp.nextToken();
            if (token == JsonToken.START_OBJECT) {
                workOrderSplit = new WorkOrderSplit();
                workOrderSplit.readFromJson(jp, true);
                workOrderSplits.add(workOrderSplit);
            }
        } while (token != JsonToken.VALUE_NULL && token != JsonToken.END_ARRAY);

        return workOrderSplits;
    }

    /**
     * Maps columns exactly as the one-argument overload does. The db and includeDeleted arguments
     * are not consulted, so filtering happens only in the query that produced the cursor.
     */
    @Override
    public void readFromCursor(Cursor cursor, SQLiteDatabase db, boolean includeDeleted) throws Exception {
        workOrderSplitId = cursor.getString(cursor.getColumnIndex("workOrderSplitId"));
        workOrderId = cursor.getString(cursor.getColumnIndex("workOrderId"));
        summaryDesc = cursor.getString(cursor.getColumnIndex("summaryDesc"));
        assigneeId = cursor.getString(cursor.getColumnIndex("assigneeId"));
        organizationId = cursor.getString(cursor.getColumnIndex("organizationId"));
        schedStartDate = cursor.getLong(cursor.getColumnIndex("schedStartDate"));
        schedEndDate = cursor.getLong(cursor.getColumnIndex("schedEndDate"));
        hoursEstimate = cursor.getLong(cursor.getColumnIndex("hoursEstimate"));
        workOrderPriorityId = cursor.getString(cursor.getColumnIndex("workOrderPriorityId"));
        woStatusId = cursor.getString(cursor.getColumnIndex("workOrderStatusId"));
        createdDate = cursor.getLong(cursor.getColumnIndex("createdDate"));
        dirtyFlag = cursor.getInt(cursor.getColumnIndex("dirtyFlag"));
        modifiedDate = cursor.getLong(cursor.getColumnIndex("modifiedDate"));
        objectStatusId = cursor.getString(cursor.getColumnIndex("objectStatusId"));
    }

    /**
     * markerId is matched against workOrderSplitId. Only the first matching row is read, and null
     * is returned when there is none.
     */
    public static WorkOrderSplit getFromDatabase(SQLiteDatabase db, String markerId) throws Exception {

        Cursor cursor = null;
        WorkOrderSplit pm = null;

        cursor = db.query(getTableName(WorkOrderSplit.class), null,
                "workOrderSplitId = ?", new String[]{markerId}, null,
                null, null, null);
        try {
            cursor.moveToFirst();


            if (!cursor.isAfterLast()) {

                pm = new WorkOrderSplit(cursor);

            }
        } finally {

            cursor.close();
        }

        return pm;

    }

    /**
     * Returns true if at least one row has this split's key, and false when there are no matches.
     */
    @Override
    public boolean existsInDatabase(SQLiteDatabase db) {
        Cursor cursor = null;

        cursor = db.query(getTableName(), null,
                "workOrderSplitId = ?", new String[]{workOrderSplitId}, null,
                null, null, null);
        try {
            cursor.moveToFirst();

            if (!cursor.isAfterLast()) {
                return true;
            }

        } finally {
            cursor.close();
        }

        return false;
    }

    /**
     * Matches only another WorkOrderSplit with an equal workOrderSplitId; null or any other type
     * returns false.
     */
    @Override
    public boolean hasSameId(NetworkManagedObject object) {
        if (object != null && object instanceof WorkOrderSplit) {
            return ((WorkOrderSplit) object).workOrderSplitId.equals(this.workOrderSplitId);
        }
        return false;
    }

    /**
     * Loads every split belonging to the given work order, binding its workOrderId as a query
     * argument. Rows whose dirtyFlag is 3 are left out unless includeDeleted is true.
     */
    protected static List<WorkOrderSplit> readListFromDatabase(SQLiteDatabase db, WorkOrder workOrder, boolean includeDeleted) throws Exception {
        List<WorkOrderSplit> workOrderSplits = new ArrayList<>();
        WorkOrderSplit pm = new WorkOrderSplit();

        Cursor cursor = null;
        String whereClause=null;
        if(includeDeleted) {
            whereClause="workOrderId = ?";
        } else {
            whereClause="workOrderId = ? AND dirtyFlag <> 3";
        }
        cursor = db.query(pm.getTableName(), pm.getFieldNames(false),
                whereClause, new String[]{workOrder.workOrderId}, null, null, null, null);
        try {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                pm.readFromCursor(cursor, db, includeDeleted);
                workOrderSplits.add(pm);
                pm = new WorkOrderSplit();
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }

        return workOrderSplits;

    }

    /**
     * The parent WorkOrder is reloaded and updated only after super.create has run, so the
     * parent's update follows the new split rather than preceding it.
     */
    @Override
    public void create(SQLiteDatabase db) throws Exception {
        super.create(db);
        WorkOrder parent = WorkOrder.getFromDatabase(db, this.workOrderId);
        parent.update(db);
    }

    /**
     * Mirrors create: the split is removed through the superclass first, and then the parent
     * WorkOrder is reloaded and updated.
     */
    @Override
    public void delete(SQLiteDatabase db) throws Exception {
        super.delete(db);
        WorkOrder parent = WorkOrder.getFromDatabase(db, this.workOrderId);
        parent.update(db);
    }
}
