/*
 * Holds one entry of a work order's status log and moves it between SQLite rows, Android parcels
 * and bundles, JSON and a remote service. The no-argument constructor gives each new object a
 * random UUID as workOrderStatusLogId, and that key drives updates, deletes, existence checks and
 * hasSameId. The create, update and delete methods run the base operation and then reload the
 * owning WorkOrder by workOrderId and update it, so the work order is written whenever its log
 * changes. The same twelve columns appear in getFieldNames, writeContentValues and both cursor
 * readers, and the parcel writer and reader must list them in the same order.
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

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.syrirel.database.APIResponse;
import com.syrirel.database.NetworkManagedObject;
import com.syrirel.fluketools.database.TextNote;
import com.syrirel.fluketools.database.VoiceNote;
import com.syrirel.team.database.UserAccount;
import com.syrirel.util.Constants;
import com.syrirel.util.NetworkUtil;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.managedobject.ReferenceField;
import com.dorvalia.util.TimeUtil;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class WorkOrderStatus extends NetworkManagedObject {
    private static final String POST_STATUS_LOG = "workorderstatuslog";
    /**
     * The %s is filled with workOrderStatusLogId in networkDelete to address a single log entry.
     */
    private static final String DELETE_STATUS_LOG = "workorderstatuslog/%s";
    private static final String PUT_STATUS_LOG = "workorderstatuslog";

    /**
     * Set to a random UUID by the no-argument constructor and overwritten whenever a row, parcel
     * or JSON object is read. Row updates, row deletes, existsInDatabase and hasSameId all match
     * on this value.
     */
    @PrimaryKey
    @FieldName("workOrderStatusLogId")
    public String workOrderStatusLogId;
    @FieldName("workOrderStatusId")
    public String workOrderStatusId;
    @FieldName("adminDesc")
    public String adminDesc;
    /**
     * Identifies the owning work order; create, update and delete use it to reload that WorkOrder
     * and update it after changing this row.
     */
    @FieldName("workOrderId")
    @ReferenceField("WorkOrder.workOrderId")
    public String workOrderId;
    /**
     * newWorkOrderStatus sets this to the same moment as createdDate and modifiedDate; writeJson
     * omits it while it is 0.
     */
    @FieldName("entryDate")
    public long entryDate;
    @FieldName("note")
    public String note;
    @FieldName("createdBy")
    public String createdBy;
    /**
     * Has no FieldName annotation and is not a column, parcel field or JSON key here, so it only
     * lives in memory.
     */
    public String createdByName;
    @FieldName("modifiedBy")
    public String modifiedBy;
    /**
     * Filled only by readWorkOrderStatus and the WorkOrder overload of readListFromDatabase,
     * through UserAccount.getUserName on modifiedBy; it is not stored, parceled or sent as JSON.
     */
    public String modifiedByName;

    /**
     * Neither note object is written or read by the column, parcel or JSON methods of this class.
     */
    public VoiceNote voiceNote;
    public TextNote textNote;

    /**
     * Creates a new entity from the specified information.
     *
     * @param modifiedByUser         Id of the user making the modification
     * @param note                   Description of the status change
     * @param workOrderStatusId Id of the new status
     * @param workOrderId       Id of the work order
     */
    public static WorkOrderStatus newWorkOrderStatus(String modifiedByUser, String note, String workOrderStatusId, String workOrderId) {
        // The no-argument constructor has already assigned a fresh workOrderStatusLogId, so the
        // entry is ready to insert.
        WorkOrderStatus workOrderStatus = new WorkOrderStatus();
        workOrderStatus.note = note;
        workOrderStatus.workOrderId = workOrderId;
        workOrderStatus.createdByName = "";
        workOrderStatus.modifiedBy = modifiedByUser;
        // The creator and modifier are both the acting user, since a new entry has only one
        // author.
        workOrderStatus.createdBy = modifiedByUser;
        workOrderStatus.dirtyFlag = DirtyFlag.None.ordinal();
        // Every entry built here gets this same fixed objectStatusId.
        workOrderStatus.objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B";
        workOrderStatus.workOrderStatusId = workOrderStatusId;
        // One GMT millisecond reading is reused for createdDate, modifiedDate and entryDate, so
        // all three are equal on a new entry.
        workOrderStatus.createdDate = TimeUtil.getGMTTimeInMillis();
        workOrderStatus.modifiedDate = workOrderStatus.createdDate;
        workOrderStatus.entryDate = workOrderStatus.createdDate;
        return workOrderStatus;
    }

    /**
     * For a given workorder id, I want to get all the corresponding workOrderStatus objects
     *
     * @param workOrderId workorderid to be looked for
     * @param database database instance.
     * @return returns a populated list of workOrderStatus objects.
     */
    public static ArrayList<WorkOrderStatus> readWorkOrderStatus(String workOrderId, SQLiteDatabase database) {
        // The work order id is bound through the ? placeholder rather than joined into the SQL
        // text.
        Cursor cursor = database.rawQuery("SELECT * from WorkOrderStatus where WorkOrderStatus.workOrderId = ?", new String[]{workOrderId});
        WorkOrderStatus data;
        ArrayList<WorkOrderStatus> workOrderStatusList = new ArrayList<>();
        try {
            while (cursor != null && cursor.moveToNext()) {
                data = new WorkOrderStatus();
                data.readFromCursor(cursor);
                // Each row costs one extra lookup of the modifying user's display name.
                data.modifiedByName = (UserAccount.getUserName(database, data.modifiedBy));
                // Rows marked Deleted are read but left out of the result, so the list holds only
                // live entries.
                if (data.dirtyFlag != NetworkManagedObject.DirtyFlag.Deleted.ordinal()) {
                    workOrderStatusList.add(data);
                }
            }
        } catch (ManagedObjectTypeException e) {
            // A read failure is printed, and the entries gathered before it are still returned.
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return workOrderStatusList;
    }

    /**
     * Calls no UUID generation of its own; the log id and every other column come from the current
     * cursor row.
     */
    public WorkOrderStatus(Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException {
        readFromCursor(cursor);
    }

    /**
     * Used by CREATOR to rebuild an object from a parcel written by writeToParcel.
     */
    public WorkOrderStatus(Parcel in) {
        readFromParcel(in);
    }

    public WorkOrderStatus() {
        super();
        // Gives every new object a unique key before it is first inserted.
        workOrderStatusLogId = UUID.randomUUID().toString();
    }

    @Override
    public void clearDirtyFlag(SQLiteDatabase db) throws Exception {
        dirtyFlag = DirtyFlag.None.ordinal();
        // Calls updateInDatabase with insertIfDoesntExist false, so a missing row stays missing.
        // It bypasses update(), so the owning WorkOrder is not rewritten.
        updateInDatabase(db, false, true);
    }

    @Override
    public void create(SQLiteDatabase database) throws Exception {
        super.create(database);
        // Runs after the base insert so the owning WorkOrder's update sees the new log entry.
        WorkOrder.getFromDatabase(database, workOrderId).update(database);
    }

    @Override
    public void delete(SQLiteDatabase database) throws Exception {
        super.delete(database);
        // Deletes through the base class first, then updates the owning WorkOrder.
        WorkOrder.getFromDatabase(database, workOrderId).update(database);
    }

    @Override
    public void update(SQLiteDatabase database) throws Exception {
        super.update(database);
        // The owning WorkOrder is updated after every change to a log entry.
        WorkOrder.getFromDatabase(database, workOrderId).update(database);
    }

    @Override
    public void clearChildObjects() {
        // Do Nothing.
    }

    @Override
    public void removeInactiveChildren() {
        // Do nothing.
    }

    @Override
    public List<List<NetworkManagedObject>> getChildObjects() {
        return new ArrayList<>();
    }

    @Override
    public NetworkManagedObject networkPut(String accessToken, Map<String, String> version, SQLiteDatabase objectWriteDb) throws Exception {
        return null;
    }

    @Override
    public WorkOrderStatus networkPost(String accessToken, Map<String, String> version, SQLiteDatabase objectWriteDb) throws Exception {

        NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(),
                POST_STATUS_LOG);
        WorkOrderStatusListAPIResponse response = new WorkOrderStatusListAPIResponse();
        return response.workOrderStatus.get(0);
    }

    @Override
    public APIResponse networkDelete(String accessToken, Map<String, String> version) throws Exception {

        // The path is built from the log entry's key, workOrderStatusLogId. For example, "abc"
        // gives "workorderstatuslog/abc", which is then joined to the service URI.
        String completeUrl = String.format(DELETE_STATUS_LOG, workOrderStatusLogId);
        completeUrl = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(), completeUrl);
        // The same APIResponse instance is handed to networkDelete and then returned to the
        // caller.
        APIResponse response = new APIResponse();
        NetworkUtil.networkDelete(completeUrl, accessToken, version, response);
        return response;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of writes here is the order readFromParcel reads them back. Adding, removing
        // or reordering a field in only one of the two methods shifts every later value. The name
        // fields and note objects are not parceled.
        dest.writeString(workOrderStatusId);
        dest.writeString(adminDesc);
        dest.writeString(workOrderStatusLogId);
        dest.writeString(workOrderId);
        dest.writeLong(entryDate);
        dest.writeString(note);
        dest.writeString(createdBy);
        dest.writeString(modifiedBy);
        dest.writeLong(createdDate);
        dest.writeInt(dirtyFlag);
        dest.writeLong(modifiedDate);
        dest.writeString(objectStatusId);
    }

    /**
     * Expects the intent to carry a Bundle under the given name with the entry stored under
     * "data". If no such bundle exists, getBundleExtra returns null and the next call throws
     * NullPointerException.
     */
    public static WorkOrderStatus getExtra(Intent intent, String name) {
        Bundle bundle = intent.getBundleExtra(name);
        return bundle.getParcelable("data");
    }

    /**
     * Same layout as getExtra, but the list is read from the key "list".
     */
    public static ArrayList<WorkOrderStatus> getListExtra(Intent intent, String name) {
        Bundle bundle = intent.getBundleExtra(name);
        return bundle.getParcelableArrayList("list");
    }

    @Override
    public void readFromParcel(Parcel parcel) {
        // Reads fields in exactly the order writeToParcel writes them.
        workOrderStatusId = parcel.readString();
        adminDesc = parcel.readString();
        workOrderStatusLogId = parcel.readString();
        workOrderId = parcel.readString();
        entryDate = parcel.readLong();
        note = parcel.readString();
        createdBy = parcel.readString();
        modifiedBy = parcel.readString();
        createdDate = parcel.readLong();
        dirtyFlag = parcel.readInt();
        modifiedDate = parcel.readLong();
        objectStatusId = parcel.readString();
    }

    /**
     * Uses the same "data" key as getExtra, for a bundle already taken out of an intent.
     */
    public static WorkOrderStatus staticReadFromBundle(Bundle bundle) throws IllegalAccessException {
        return bundle.getParcelable("data");
    }

    public static List<WorkOrderStatus> readListFromBundle(Bundle bundle) throws IllegalAccessException {
        return bundle.getParcelableArrayList("list");
    }

    /**
     * Android's Parcelable contract requires this public static CREATOR to rebuild objects and
     * arrays from parcels.
     */
    public static final Parcelable.Creator<WorkOrderStatus> CREATOR = new Parcelable.Creator<WorkOrderStatus>() {
        @Override
        public WorkOrderStatus createFromParcel(Parcel in) {
            return new WorkOrderStatus(in);
        }

        @Override
        public WorkOrderStatus[] newArray(int size) {
            return new WorkOrderStatus[size];
        }
    };

    @Override
    public void writeContentValues(ContentValues cv) throws IllegalAccessException, ManagedObjectTypeException {
        // The keys must match the column names in getFieldNames and in the cursor readers.
        cv.put("workOrderStatusId", workOrderStatusId);
        cv.put("adminDesc", adminDesc);
        cv.put("workOrderStatusLogId", workOrderStatusLogId);
        cv.put("workOrderId", workOrderId);
        cv.put("entryDate", entryDate);
        cv.put("note", note);
        cv.put("createdBy", createdBy);
        cv.put("modifiedBy", modifiedBy);
        cv.put("createdDate", createdDate);
        cv.put("dirtyFlag", dirtyFlag);
        cv.put("modifiedDate", modifiedDate);
        cv.put("objectStatusId", objectStatusId);
    }

    @Override
    public void insertIntoDatabase(SQLiteDatabase database) throws Exception {

        ContentValues cv = new ContentValues();
        writeContentValues(cv);

        // With CONFLICT_REPLACE, a row that clashes on a unique or primary key is removed and
        // replaced, so inserting the same entry twice overwrites it instead of failing.
        database.insertWithOnConflict(getTableName(), null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public void updateInDatabase(SQLiteDatabase database, boolean insertIfDoesntExist, boolean createUpdateTimestamp)
            throws Exception {

        ContentValues cv = new ContentValues();
        writeContentValues(cv);

        // Matches the row by its log id, so only this one entry is changed.
        String updateStr = "workOrderStatusLogId = ?";
        int rowsChanged = database.update(getTableName(), cv, updateStr, new String[]{workOrderStatusLogId});

        // If no row matched and the caller allows it, the entry is inserted instead. For example,
        // rowsChanged 0 with insertIfDoesntExist true leads to insertIntoDatabase.
        if (rowsChanged == 0 && insertIfDoesntExist) {
            insertIntoDatabase(database);
        }
    }

    /**
     * Reads the first status entry of the given work order into this object.
     *
     * @return false if no matching row was found
     */
    public boolean readFromDatabase(SQLiteDatabase database, WorkOrder workOrder, boolean readDeleted) throws Exception {
        // Unless readDeleted is set, rows with dirtyFlag 3 are filtered out in SQL. No ORDER BY is
        // given, so the first row is whichever row SQLite returns first.
        Cursor cursor = database.query(getTableName(), getFieldNames(false),
                readDeleted ? "workOrderId = ?" :
                        "workOrderId = ? AND dirtyFlag <> 3", new String[]{workOrder.workOrderId},
                null, null, null, null);

        try {
            // On an empty result, moveToFirst leaves the cursor after the last row, and the method
            // returns false without changing any field.
            cursor.moveToFirst();
            if (cursor.isAfterLast()) {
                return false;
            }

            readFromCursor(cursor, database, readDeleted);

        } finally {
            // The cursor is closed on both the early return and the normal path.
            cursor.close();
        }

        return true;
    }

    /**
     * Reads all status entries of the given work order, including the name of the modifying user.
     */
    protected static List<WorkOrderStatus> readListFromDatabase(SQLiteDatabase database, WorkOrder workOrder, boolean readDeleted) throws Exception {
        List<WorkOrderStatus> list = new ArrayList<>();
        // This first instance supplies the table name and column list, and it also receives the
        // first row.
        WorkOrderStatus item = new WorkOrderStatus();

        Cursor cursor = database.query(item.getTableName(), item.getFieldNames(false),
                readDeleted ? "workOrderId = ?" :
                        "workOrderId = ? AND dirtyFlag <> 3", new String[]{workOrder.workOrderId},
                null, null, null, null);

        try {
            cursor.moveToFirst();

            // Each pass reads the current row, adds the object to the list, then moves on. An
            // empty result leaves the list empty.
            while (!cursor.isAfterLast()) {

                item.readFromCursor(cursor, database, readDeleted);
                // Unlike the other list readers, this one also resolves the modifier's display
                // name for each entry.
                item.modifiedByName = (UserAccount.getUserName(database, item.modifiedBy));
                list.add(item);

                // A fresh object is needed for each row; reusing one would leave every list slot
                // pointing to the last row read. Its random UUID is overwritten by readFromCursor.
                item = new WorkOrderStatus();
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }

        return list;
    }

    /**
     * The caller's whereClause is used verbatim, with no bound arguments. When readDeleted is
     * false the filter is appended: "workOrderId = 'x'" becomes "workOrderId = 'x' AND dirtyFlag
     * <> 3". Display names are not filled in here.
     */
    public static List<WorkOrderStatus> readListFromDatabase(SQLiteDatabase database,
                                                             String whereClause, boolean readDeleted) throws Exception {

        WorkOrderStatus item = new WorkOrderStatus(); // used to query database table name

        List<WorkOrderStatus> list = new ArrayList<>();

        Cursor cursor = database.query(item.getTableName(), item.getFieldNames(false),
                readDeleted ? whereClause : whereClause + " AND dirtyFlag <> 3", null, null, null, null, null);

        try {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {

                item.readFromCursor(cursor, database, readDeleted);
                list.add(item);

                item = new WorkOrderStatus();
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }

        return list;
    }

    /**
     * Runs the caller's raw SQL with its arguments, and no dirtyFlag filter is added. The result
     * must include every column that readFromCursor reads by name.
     */
    public static List<WorkOrderStatus> selectListFromDatabase(SQLiteDatabase database,
                                                               String query, String[] query_Arguments,
                                                               boolean readDeleted) throws Exception {

        WorkOrderStatus item = new WorkOrderStatus(); // used to query database table name

        List<WorkOrderStatus> list = new ArrayList<>();

        item.getTableName();
        item.getFieldNames(false);

        Cursor cursor = database.rawQuery(query, query_Arguments);

        try {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {

                item.readFromCursor(cursor, database, readDeleted);
                list.add(item);

                // A new object is used for each row so that list entries don't share state.
                item = new WorkOrderStatus();
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }

        return list;
    }

    @Override
    public boolean deleteFromDatabase(SQLiteDatabase database) throws IllegalAccessException, ManagedObjectTypeException {
        // Removes the row physically instead of marking it Deleted. The method returns true only
        // when exactly one row was removed, and false when no row matched.
        int affected = database.delete(getTableName(),
                "workOrderStatusLogId = ?",
                new String[]{workOrderStatusLogId});
        return (affected == 1);
    }

    @Override
    public String[] getFieldNames(boolean databaseCompatibleOnly) {
        // This list is the projection for the query-based readers, so a column left out here
        // cannot be read by readFromCursor in those paths.
        return new String[]
                {
                        "workOrderStatusId",
                        "adminDesc",
                        "workOrderStatusLogId",
                        "workOrderId",
                        "entryDate",
                        "note",
                        "createdBy",
                        "modifiedBy",
                        "createdDate",
                        "dirtyFlag",
                        "modifiedDate",
                        "objectStatusId"
                };
    }

    @Override
    public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException {
        // Columns are looked up by name, so the order of columns in the cursor does not matter.
        workOrderStatusId = cursor.getString(cursor.getColumnIndex("workOrderStatusId"));
        adminDesc = cursor.getString(cursor.getColumnIndex("adminDesc"));
        workOrderStatusLogId = cursor.getString(cursor.getColumnIndex("workOrderStatusLogId"));
        workOrderId = cursor.getString(cursor.getColumnIndex("workOrderId"));
        entryDate = cursor.getLong(cursor.getColumnIndex("entryDate"));
        note = cursor.getString(cursor.getColumnIndex("note"));
        createdBy = cursor.getString(cursor.getColumnIndex("createdBy"));
        modifiedBy = cursor.getString(cursor.getColumnIndex("modifiedBy"));
        createdDate = cursor.getLong(cursor.getColumnIndex("createdDate"));
        dirtyFlag = cursor.getInt(cursor.getColumnIndex("dirtyFlag"));
        modifiedDate = cursor.getLong(cursor.getColumnIndex("modifiedDate"));
        objectStatusId = cursor.getString(cursor.getColumnIndex("objectStatusId"));
    }

    /**
     * Writes out WorkOrderStatus as JSON
     */
    @Override
    public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException {

        // Null strings and zero timestamps are left out rather than written as null or 0. For
        // example, an entry with entryDate 0 has no "entryDate" key. dirtyFlag is never written,
        // although readFromJson accepts it.
        writer.beginObject(); //{

        if (workOrderStatusId != null) {
            writer.name("workOrderStatusId");
            writer.value(workOrderStatusId);
        }
        if (adminDesc != null) {
            writer.name("adminDesc");
            writer.value(adminDesc);
        }
        if (workOrderStatusLogId != null) {
            writer.name("workOrderStatusLogId");
            writer.value(workOrderStatusLogId);
        }
        if (workOrderId != null) {
            writer.name("workOrderId");
            writer.value(workOrderId);
        }
        if (entryDate != 0) {
            writer.name("entryDate");
            writer.value(entryDate);
        }
        if (note != null) {
            writer.name("note");
            writer.value(note);
        }
        if (createdBy != null) {
            writer.name("createdBy");
            writer.value(createdBy);
        }
        if (modifiedBy != null) {
            writer.name("modifiedBy");
            writer.value(modifiedBy);
        }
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

        writer.endObject();
    }

    @Override
    public boolean readFromJson(JsonParser reader, boolean firsttime) throws ParseException, ManagedObjectTypeException, IOException {
        // When firsttime is true, the caller has already consumed the opening START_OBJECT, so
        // depth starts at 1. Fields are taken only at depth 1 outside any array, which keeps
        // nested keys with the same names from overwriting the top-level ones.
        int objLevel = firsttime ? 1 : 0, arrayLevel = 0;
        JsonToken token;
        boolean isFirst = true;

        while (true) {
            token = reader.nextToken();

            // A JSON null in place of the object yields false and leaves every field unchanged.
            if (isFirst && token == JsonToken.VALUE_NULL) {
                return false;
            } else if (token == JsonToken.FIELD_NAME && objLevel == 1 && arrayLevel == 0) {
                switch (reader.getText()) {
                    case "adminDesc":
                        // For each known field, the value token is consumed here so the loop never
                        // treats it as structure. Values of unknown fields are still seen by the
                        // loop, and their nested objects or arrays raise the depth so their keys
                        // are ignored.
                        token = reader.nextToken();
                        adminDesc = reader.getText();
                        break;

                    case "modifiedBy":
                        token = reader.nextToken();
                        modifiedBy = reader.getText();
                        break;

                    case "createdBy":
                        token = reader.nextToken();
                        createdBy = reader.getText();
                        break;

                    case "note":
                        token = reader.nextToken();
                        note = reader.getText();
                        break;

                    case "objectStatusId":
                        token = reader.nextToken();
                        objectStatusId = reader.getText();
                        break;

                    case "entryDate":
                        token = reader.nextToken();
                        entryDate = reader.getLongValue();
                        break;

                    case "dirtyFlag":
                        token = reader.nextToken();
                        dirtyFlag = reader.getIntValue();
                        break;

                    case "workOrderId":
                        token = reader.nextToken();
                        workOrderId = reader.getText();
                        break;

                    case "workOrderStatusLogId":
                        token = reader.nextToken();
                        workOrderStatusLogId = reader.getText();
                        break;

                    case "workOrderStatusId":
                        token = reader.nextToken();
                        workOrderStatusId = reader.getText();
                        break;

                    case "createdDate":
                        token = reader.nextToken();
                        createdDate = reader.getLongValue();
                        break;

                    case "modifiedDate":
                        token = reader.nextToken();
                        modifiedDate = reader.getLongValue();
                        break;

                    default:
                        //Unknown field...
                        break;
                }
            } else if (token == JsonToken.START_OBJECT) {
                // Tracks object nesting so that closing a nested object does not end the read.
                objLevel++;
            } else if (token == JsonToken.END_OBJECT) {
                objLevel--;
            } else if (token == JsonToken.START_ARRAY) {
                arrayLevel++;
            } else if (token == JsonToken.END_ARRAY) {
                arrayLevel--;
            }

            // The read ends when the closing token returns both depths to 0. For example, with
            // firsttime true, the token sequence FIELD_NAME "note", VALUE_STRING, END_OBJECT sets
            // note, brings objLevel from 1 to 0 and returns true.
            if ((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) && objLevel == 0 && arrayLevel == 0) {
                return true;
            }
            isFirst = false;
        }
    }

    /**
     * Reads a list of WorkOrderStatus objects from a JSON array.
     *
     * @param reader the JsonReader
     * @return a list of WorkOrderStatus objects
     * @throws ManagedObjectTypeException parse exceptions
     * @throws IOException                IO exceptions
     * @throws ParseException             Parse excpetions
     */
    public static List<WorkOrderStatus> readArrayFromJson(JsonParser reader)
            throws ManagedObjectTypeException, IOException, ParseException {
        // Starts with an empty list, so a JSON null or an empty array gives an empty result.
        List<WorkOrderStatus> result = new ArrayList<>();

        JsonToken token = null;
        do {
            token = reader.nextToken();
            WorkOrderStatus item = null;

            // The START_OBJECT has just been consumed, which is why readFromJson is called with
            // firsttime true.
            if (token == JsonToken.START_OBJECT) {
                item = new WorkOrderStatus();
                item.readFromJson(reader, true);
                result.add(item);
            }
        } while (token != JsonToken.VALUE_NULL && token != JsonToken.END_ARRAY);
        return result;
    }

    @Override
    public void readFromCursor(Cursor cursor, SQLiteDatabase db, boolean readDeleted) throws Exception {
        // Reads the same twelve columns by name as the single-argument readFromCursor.
        workOrderStatusId = cursor.getString(cursor.getColumnIndex("workOrderStatusId"));
        adminDesc = cursor.getString(cursor.getColumnIndex("adminDesc"));
        workOrderStatusLogId = cursor.getString(cursor.getColumnIndex("workOrderStatusLogId"));
        workOrderId = cursor.getString(cursor.getColumnIndex("workOrderId"));
        entryDate = cursor.getLong(cursor.getColumnIndex("entryDate"));
        note = cursor.getString(cursor.getColumnIndex("note"));
        createdBy = cursor.getString(cursor.getColumnIndex("createdBy"));
        modifiedBy = cursor.getString(cursor.getColumnIndex("modifiedBy"));
        createdDate = cursor.getLong(cursor.getColumnIndex("createdDate"));
        dirtyFlag = cursor.getInt(cursor.getColumnIndex("dirtyFlag"));
        modifiedDate = cursor.getLong(cursor.getColumnIndex("modifiedDate"));
        objectStatusId = cursor.getString(cursor.getColumnIndex("objectStatusId"));

    }


    /**
     * Matches on workOrderStatusId, the status type, not on the log entry key, so among several
     * entries with that status only the first returned row is used. It returns null when none
     * match.
     */
    public static WorkOrderStatus getFromDatabase(SQLiteDatabase database, String status_id)
            throws Exception {

        // A null projection selects all columns, so the Cursor constructor can find every column
        // it reads by name.
        Cursor cursor = database.query(
                getTableName(WorkOrderStatus.class),
                null,
                "workOrderStatusId = ?",
                new String[]{status_id},
                null,
                null,
                null,
                null);

        try {
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                // The object is built from the row before the finally block closes the cursor.
                return new WorkOrderStatus(cursor);
            }
        } finally {
            cursor.close();
        }

        return null;
    }

    @Override
    public boolean existsInDatabase(SQLiteDatabase database) {
        boolean exists;

        Cursor cursor = database.query(getTableName(),
                null,
                "workOrderStatusLogId = ?",
                new String[]{workOrderStatusLogId},
                null, null, null, null
        );

        try {
            cursor.moveToFirst();
            // True when at least one row carries this log id.
            exists = !cursor.isAfterLast();
        } finally {
            cursor.close();
        }

        return exists;
    }

    @Override
    public boolean hasSameId(NetworkManagedObject object) {
        // Any object that is null or not a WorkOrderStatus gives false.
        if (object == null || !(object instanceof WorkOrderStatus))
            return false;

        WorkOrderStatus that = (WorkOrderStatus) object;
        // Two entries count as the same when their log ids match, whatever their other fields
        // hold.
        return that.workOrderStatusLogId.equals(this.workOrderStatusLogId);
    }

}
