/*
 * Maps one work order to asset link record between an Android Parcel, a SQLite row, JSON and
 * Intent or Bundle extras. Each pair of mirror methods must cover the same fields: writeToParcel
 * and readFromParcel match by position, while writeContentValues, readFromCursor, writeJson and
 * readFromJson match by name. Static list readers run a query, fill one fresh instance per cursor
 * row and close the cursor in a finally block. The record has no child objects. Update, delete,
 * single-row lookup, existence checks and hasSameId all match on workOrderAssetId.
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
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.PrimaryKey;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WorkOrderAssets extends NetworkManagedObject {

    /**
     * Android builds Parcelable instances through this static CREATOR, so unparcelling goes
     * through the Parcel constructor and readFromParcel.
     */
    public static final Parcelable.Creator<WorkOrderAssets> CREATOR = new Parcelable.Creator<WorkOrderAssets>() {
        @Override
        public WorkOrderAssets createFromParcel(Parcel in) {
            return new WorkOrderAssets(in);
        }

        @Override
        public WorkOrderAssets[] newArray(int size) {
            return new WorkOrderAssets[size];
        }
    };

    /**
     * Primary key: every single-row update, delete, lookup and existence query in this class
     * matches on this column.
     */
    @PrimaryKey
    @FieldName("workOrderAssetId")
    public String workOrderAssetId;

    /**
     * The parent-based list reader selects rows by comparing this column with the parent's
     * workOrderId.
     */
    @FieldName("workOrderId")
    public String workOrderId;

    @FieldName("assetId")
    public String assetId;

    @FieldName("assetFlagId")
    public String assetFlagId;

    @FieldName("createdBy")
    public String createdBy;

    @FieldName("modifiedBy")
    public String modifiedBy;

    @FieldName("rootAssetId")
    public String rootAssetId;

    @FieldName("assetHierarchyDesc")
    public String assetHierarchyDesc;

    @FieldName("containerHierarchyDesc")
    public String containerHierarchyDesc;
    
    /**
     * The list readers and readArrayFromJson use this constructor, so every field stays null or
     * zero until a reader fills it.
     */
    public WorkOrderAssets() {
        super();
    }

    public WorkOrderAssets(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Fills fields from the cursor's current row, so the caller must first move the cursor onto a
     * row, as getFromDatabase does.
     */
    public WorkOrderAssets( Cursor cursor ) throws ManagedObjectTypeException, IllegalAccessException {
        readFromCursor(cursor);
    }

    @Override
    public APIResponse networkDelete(String bearerKey, Map<String, String> headers) throws Exception {
        return null;
    }

    @Override
    public NetworkManagedObject networkPost(String bearerKey, Map<String, String> headers, SQLiteDatabase db) throws Exception {
        return null;
    }

    @Override
    public NetworkManagedObject networkPut(String bearerKey, Map<String, String> headers, SQLiteDatabase db) throws Exception {
        return null;
    }

    /**
     * This record has no child collections, so a new empty list is returned on each call, and the
     * two child hooks below do nothing.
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

    /**
     * The write order here must match readFromParcel exactly, because Parcel values are read back
     * by position. The last four values are inherited fields. Inserting a field in only one of the
     * two methods shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString( this.workOrderAssetId );
        dest.writeString( this.workOrderId );
        dest.writeString( this.assetId );
        dest.writeString( this.assetFlagId );
        dest.writeString( this.createdBy );
        dest.writeString( this.modifiedBy );
        dest.writeString( this.rootAssetId );
        dest.writeString( this.assetHierarchyDesc );
        dest.writeString( this.containerHierarchyDesc );
        dest.writeLong( this.createdDate );
        dest.writeInt( this.dirtyFlag );
        dest.writeLong( this.modifiedDate );
        dest.writeString( this.objectStatusId );
    }

    /**
     * Expects the Intent to carry a Bundle under key that holds the record under "data", the same
     * layout staticReadFromBundle reads.
     */
    public static WorkOrderAssets getExtra(Intent intent, String key) {
        Bundle b = intent.getBundleExtra(key);
        return b.getParcelable("data");
    }

    /**
     * The list counterpart of getExtra: the Bundle under key must hold the records under "list",
     * matching readListFromBundle.
     */
    public static ArrayList<WorkOrderAssets> getListExtra(Intent intent, String key) {
        Bundle b = intent.getBundleExtra(key);
        return b.getParcelableArrayList("list");
    }

    /**
     * Reads in the same order writeToParcel wrote: nine strings, then createdDate, dirtyFlag,
     * modifiedDate and objectStatusId.
     */
    @Override
    public void readFromParcel(Parcel source) {
        this.workOrderAssetId = source.readString();
        this.workOrderId = source.readString();
        this.assetId = source.readString();
        this.assetFlagId = source.readString();
        this.createdBy = source.readString();
        this.modifiedBy = source.readString();
        this.rootAssetId = source.readString();
        this.assetHierarchyDesc = source.readString();
        this.containerHierarchyDesc = source.readString();
        this.createdDate = source.readLong();
        this.dirtyFlag = source.readInt();
        this.modifiedDate = source.readLong();
        this.objectStatusId = source.readString();
    }
    
    public static WorkOrderAssets staticReadFromBundle(Bundle source) throws IllegalAccessException {
        return source.getParcelable("data");
    }

    public static List<WorkOrderAssets> readListFromBundle(Bundle bundle) throws IllegalAccessException {
        return bundle.getParcelableArrayList("list");
    }

    /**
     * Column names here must match getFieldNames and the names readFromCursor looks up. All
     * thirteen values are put, including nulls.
     */
    @Override
    public void writeContentValues(ContentValues cv) throws IllegalAccessException, ManagedObjectTypeException {
        cv.put("workOrderAssetId", this.workOrderAssetId);
        cv.put("workOrderId", this.workOrderId);
        cv.put("assetId", this.assetId);
        cv.put("assetFlagId", this.assetFlagId);
        cv.put("createdBy", this.createdBy);
        cv.put("modifiedBy", this.modifiedBy);
        cv.put("rootAssetId", this.rootAssetId);
        cv.put("assetHierarchyDesc", this.assetHierarchyDesc);
        cv.put("containerHierarchyDesc", this.containerHierarchyDesc);
        cv.put("createdDate", this.createdDate);
        cv.put("dirtyFlag", this.dirtyFlag);
        cv.put("modifiedDate", this.modifiedDate);
        cv.put("objectStatusId", this.objectStatusId);
    }

    /**
     * CONFLICT_REPLACE makes this an upsert. If a row already holds the same workOrderAssetId,
     * that row is replaced instead of the insert failing.
     */
    @Override
    public void insertIntoDatabase(SQLiteDatabase db) throws Exception {
        ContentValues cv = new ContentValues();
        writeContentValues(cv);

        db.insertWithOnConflict(getTableName(), null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public void updateInDatabase(SQLiteDatabase db, boolean removeDeletedChildren, boolean chainDown) throws Exception {
        ContentValues cv = new ContentValues();
        writeContentValues(cv);

        // Matches the row by primary key. updateResult is the number of rows changed, so 0 means
        // no row with this id exists yet.
        int updateResult = db.update(getTableName(),cv ,"workOrderAssetId = ?", new String[] { this.workOrderAssetId } );

        // An insert only follows when no row matched and removeDeletedChildren is true. With
        // false, a missing row stays missing. chainDown has no effect in this method.
        if(updateResult == 0 && removeDeletedChildren) {
            insertIntoDatabase(db);
        }
    }

    /**
     * query is raw WHERE text, inserted as is. When includeDeleted is false, " AND dirtyFlag <> 3"
     * is appended, so "workOrderId = 'W1'" becomes "workOrderId = 'W1' AND dirtyFlag <> 3". For
     * that reason query must not be empty in that case.
     */
    public static List<WorkOrderAssets> readListFromDatabase(SQLiteDatabase db, String query, boolean includeDeleted) throws Exception {
        WorkOrderAssets workOrderAssets = new WorkOrderAssets();
        List<WorkOrderAssets> list = new ArrayList<>();
        String whereClause = query;
        if(!includeDeleted) {
            whereClause = query+" AND dirtyFlag <> 3";
        }
        Cursor cursor = db.query(workOrderAssets.getTableName(), workOrderAssets.getFieldNames(false), whereClause,null,null,null,null,null);
        try {

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // Fills the current instance and stores it, then makes a new one, so every list
                // entry is a separate object rather than one instance overwritten on each row.
                workOrderAssets.readFromCursor(cursor,db, includeDeleted);
                list.add(workOrderAssets);
                workOrderAssets = new WorkOrderAssets();
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }

        return list;
    }

    /**
     * The caller supplies the full SQL and bind args. includeDeleted filters nothing here: rows
     * come back exactly as sql selects them. The result columns must include every name
     * readFromCursor reads.
     */
    public static List<WorkOrderAssets> selectListFromDatabase(SQLiteDatabase db, String sql, String[] args, boolean includeDeleted) throws Exception {
        WorkOrderAssets workOrderAssets = new WorkOrderAssets();
        List<WorkOrderAssets> list = new ArrayList<>();

        workOrderAssets.getTableName();
        workOrderAssets.getFieldNames(false);
        Cursor cursor = db.rawQuery(sql,args);
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                workOrderAssets.readFromCursor(cursor, db, includeDeleted);
                list.add(workOrderAssets);
                workOrderAssets = new WorkOrderAssets();
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }

        return list;
    }

    /**
     * Returns true only when exactly one row was removed. No row with this id gives false.
     */
    @Override
    public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException {
        String whereClause = "workOrderAssetId = ?";
        String[] whereArgs = new String[] { this.workOrderAssetId };

        int deleteResult = db.delete(getTableName(), whereClause, whereArgs);
        return deleteResult==1;
    }

    /**
     * forNetwork does not change the result. The array is the column projection for the list
     * readers, so every column readFromCursor reads must appear in it. Order is irrelevant because
     * columns are found by name.
     */
    @Override
    public String[] getFieldNames(boolean forNetwork) {
        return new String[] {
                "workOrderAssetId",
                "workOrderId",
                "assetId",
                "assetFlagId",
                "createdBy",
                "modifiedBy",
                "rootAssetId",
                "createdDate",
                "dirtyFlag",
                "modifiedDate",
                "objectStatusId",
                "assetHierarchyDesc",
                "containerHierarchyDesc"
        };
    }

    /**
     * Each column is found by name; getColumnIndex returns -1 for a column absent from the cursor,
     * so the cursor must carry all thirteen.
     */
    @Override
    public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException {
        this.workOrderAssetId = cursor.getString(cursor.getColumnIndex("workOrderAssetId"));
        this.workOrderId = cursor.getString(cursor.getColumnIndex("workOrderId"));
        this.assetId = cursor.getString(cursor.getColumnIndex("assetId"));
        this.assetFlagId = cursor.getString(cursor.getColumnIndex("assetFlagId"));
        this.createdBy = cursor.getString(cursor.getColumnIndex("createdBy"));
        this.modifiedBy = cursor.getString(cursor.getColumnIndex("modifiedBy"));
        this.rootAssetId = cursor.getString(cursor.getColumnIndex("rootAssetId"));
        this.assetHierarchyDesc = cursor.getString(cursor.getColumnIndex("assetHierarchyDesc"));
        this.containerHierarchyDesc = cursor.getString(cursor.getColumnIndex("containerHierarchyDesc"));
        this.createdDate = cursor.getLong(cursor.getColumnIndex("createdDate"));
        this.dirtyFlag = cursor.getInt(cursor.getColumnIndex("dirtyFlag"));
        this.modifiedDate = cursor.getLong(cursor.getColumnIndex("modifiedDate"));
        this.objectStatusId = cursor.getString(cursor.getColumnIndex("objectStatusId"));
    }

    /**
     * Writes only fields that are set: null strings and zero dates are left out, and dirtyFlag is
     * not written. For example, a record with only assetId "A" set produces {"assetId":"A"}.
     */
    @Override
    public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        writer.beginObject();

        if( this.workOrderAssetId != null ) {
            writer.name("workOrderAssetId");
            writer.value(this.workOrderAssetId);
        }

        if( this.workOrderId != null ) {
            writer.name("workOrderId");
            writer.value(this.workOrderId);
        }

        if( this.assetId != null ) {
            writer.name("assetId");
            writer.value(this.assetId);
        }

        if( this.assetFlagId != null ) {
            writer.name("assetFlagId");
            writer.value(this.assetFlagId);
        }

        if( this.createdBy != null ) {
            writer.name("createdBy");
            writer.value(this.createdBy);
        }

        if( this.modifiedBy != null ) {
            writer.name("modifiedBy");
            writer.value(this.modifiedBy);
        }

        if( this.rootAssetId != null ) {
            writer.name("rootAssetId");
            writer.value(this.rootAssetId);
        }

        if( this.assetHierarchyDesc != null ) {
            writer.name("assetHierarchyDesc");
            writer.value(this.assetHierarchyDesc);
        }

        if( this.containerHierarchyDesc != null ) {
            writer.name("containerHierarchyDesc");
            writer.value(this.containerHierarchyDesc);
        }

        if( this.createdDate != 0 ) {
            writer.name("createdDate");
            writer.value(this.createdDate);
        }

        if( this.modifiedDate != 0 ) {
            writer.name("modifiedDate");
            writer.value(this.modifiedDate);
        }

        if( this.objectStatusId != null ) {
            writer.name("objectStatusId");
            writer.value(this.objectStatusId);
        }

        writer.endObject();
    }

    /**
     * objectStarted tells the method whether the caller has already consumed the opening brace.
     * Returns false only when the value is a bare null; otherwise it reads up to the object's
     * closing brace and returns true.
     */
    @Override
    public boolean readFromJson(JsonParser jparser, boolean objectStarted) throws ParseException, ManagedObjectTypeException, IOException {
        JsonToken token;
        int nestedObjectLevel = 0;
        int nestedArrayLevel = 0;
        boolean objectEnded = false;
        boolean firstToken = true;

        // The caller has already taken the START_OBJECT token, so depth starts at one, the level
        // where field names are matched.
        if( objectStarted ) {
            nestedObjectLevel++;
        }

        // Only fields of the top-level object are read; nested objects and arrays are skipped.
        do {
            token = jparser.nextToken();
            // A JSON null where the object should be leaves every field untouched and reports
            // false.
            if( firstToken && token == JsonToken.VALUE_NULL ) {
                return false;
            }
            // For a known name, the parser is moved to its value before reading. An unknown name
            // matches no case: its scalar value is passed over on the next loop pass, and an
            // object or array value raises the depth counters so its contents are ignored.
            if( token == JsonToken.FIELD_NAME && nestedObjectLevel==1 && nestedArrayLevel==0 ) {
                String fieldName = jparser.getText();
                switch( fieldName ) {
                    case "workOrderAssetId":
                        token = jparser.nextToken();
                        this.workOrderAssetId = jparser.getText();
                        break;
                    case "workOrderId":
                        token = jparser.nextToken();
                        this.workOrderId = jparser.getText();
                        break;
                    case "assetId":
                        token = jparser.nextToken();
                        this.assetId = jparser.getText();
                        break;
                    case "assetFlagId":
                        token = jparser.nextToken();
                        // getValueAsString accepts any scalar value, so a numeric id such as 42 is
                        // stored as "42".
                        this.assetFlagId = jparser.getValueAsString();
                        break;
                    case "createdBy":
                        token = jparser.nextToken();
                        this.createdBy = jparser.getText();
                        break;
                    case "modifiedBy":
                        token = jparser.nextToken();
                        this.modifiedBy = jparser.getText();
                        break;
                    case "rootAssetId":
                        token = jparser.nextToken();
                        this.rootAssetId = jparser.getText();
                        break;
                    case "assetHierarchyDesc":
                        token = jparser.nextToken();
                        this.assetHierarchyDesc = jparser.getText();
                        break;
                    case "containerHierarchyDesc":
                        token = jparser.nextToken();
                        this.containerHierarchyDesc = jparser.getText();
                        break;
                    case "createdDate":
                        token = jparser.nextToken();
                        this.createdDate = jparser.getLongValue();
                        break;
                    case "dirtyFlag":
                        token = jparser.nextToken();
                        this.dirtyFlag = jparser.getIntValue();
                        break;
                    case "modifiedDate":
                        token = jparser.nextToken();
                        this.modifiedDate = jparser.getLongValue();
                        break;
                    case "objectStatusId":
                        token = jparser.nextToken();
                        this.objectStatusId = jparser.getText();
                        break;
                }
            }
            else if( token == JsonToken.START_OBJECT ) {
                nestedObjectLevel++;
            }
            else if( token == JsonToken.END_OBJECT ) {
                nestedObjectLevel--;
            }
            else if( token == JsonToken.START_ARRAY ) {
                nestedArrayLevel++;
            }
            else if( token == JsonToken.END_ARRAY ) {
                nestedArrayLevel--;
            }

            // Reading stops when a closing token brings both depths back to zero. For
            // {"x":{"y":1},"assetId":"A"} with objectStarted false, depth goes 1, 2, back to 1,
            // assetId is read, and the final brace reaches 0.
            if( (token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) && nestedObjectLevel==0 && nestedArrayLevel==0 ) {
                objectEnded = true;
            }

            firstToken = false;
        } while( !objectEnded );

        return true;
    }

    /**
     * Call this with the parser just before the array. Each START_OBJECT is handed to readFromJson
     * with objectStarted true, which consumes up to the matching END_OBJECT. The loop ends at
     * END_ARRAY, or at once on a JSON null, which gives an empty list.
     */
    public static List<WorkOrderAssets> readArrayFromJson(JsonParser jparser) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
        JsonToken token;
        List<WorkOrderAssets> readObjects = new ArrayList<>();
        do {
            token = jparser.nextToken();
            if (token == JsonToken.START_OBJECT) {
                WorkOrderAssets object = new WorkOrderAssets();
                object.readFromJson(jparser, true);
                readObjects.add(object);
            }
        } while( token != (JsonToken.VALUE_NULL) && token != (JsonToken.END_ARRAY) );

        return readObjects;
    }

    @Override
    public void readFromCursor(Cursor c, SQLiteDatabase db, boolean includeDeleted) throws Exception {
        this.workOrderAssetId = c.getString(c.getColumnIndex("workOrderAssetId"));
        this.workOrderId = c.getString(c.getColumnIndex("workOrderId"));
        this.assetId = c.getString(c.getColumnIndex("assetId"));
        this.assetFlagId = c.getString(c.getColumnIndex("assetFlagId"));
        this.createdBy = c.getString(c.getColumnIndex("createdBy"));
        this.modifiedBy = c.getString(c.getColumnIndex("modifiedBy"));
        this.rootAssetId = c.getString(c.getColumnIndex("rootAssetId"));
        this.assetHierarchyDesc = c.getString(c.getColumnIndex("assetHierarchyDesc"));
        this.containerHierarchyDesc = c.getString(c.getColumnIndex("containerHierarchyDesc"));
        this.createdDate = c.getLong(c.getColumnIndex("createdDate"));
        this.dirtyFlag = c.getInt(c.getColumnIndex("dirtyFlag"));
        this.modifiedDate = c.getLong(c.getColumnIndex("modifiedDate"));
        this.objectStatusId = c.getString(c.getColumnIndex("objectStatusId"));
    }

    /**
     * Queries all columns for the given id. Returns null when no row matches; otherwise only the
     * first matching row is read.
     */
    public static WorkOrderAssets getFromDatabase( SQLiteDatabase db, String workOrderAssetId ) throws Exception {
        String tableName = getTableName(WorkOrderAssets.class);
        Cursor cursor = db.query(tableName, null, "workOrderAssetId = ?", new String[] { workOrderAssetId }, null, null, null, null);
        WorkOrderAssets rval;
        try {
            cursor.moveToFirst();
            if( cursor.isAfterLast() ) {
                rval = null;
            }
            else {
                rval = new WorkOrderAssets(cursor);
            }
        } finally {
            cursor.close();
        }

        return rval;
    }

    /**
     * True when at least one row carries this record's workOrderAssetId.
     */
    public boolean existsInDatabase(SQLiteDatabase db) {
        boolean exists = false;
        Cursor cursor = db.query(getTableName(), null, "workOrderAssetId = ?", new String[] { workOrderAssetId }, null, null, null, null);
        try {
            cursor.moveToFirst();
            exists = !cursor.isAfterLast();
        } finally {
            cursor.close();
        }

        return exists;
    }

    /**
     * Only another WorkOrderAssets can match. The comparison calls equals on the other record's
     * workOrderAssetId.
     */
    public boolean hasSameId(NetworkManagedObject cmpElement) {
        if( cmpElement!=null && cmpElement instanceof WorkOrderAssets ) {
            WorkOrderAssets other = (WorkOrderAssets) cmpElement;

            return other.workOrderAssetId.equals(this.workOrderAssetId);
        }

        return false;
    }

    /**
     * When includeDeleted is false, the clause also drops dirtyFlag 3 rows and carries ORDER BY
     * createdDate ASC, so results come oldest first. When includeDeleted is true, no order is
     * requested.
     */
    protected static List<WorkOrderAssets> readListFromDatabase(SQLiteDatabase db, WorkOrder parent, boolean includeDeleted) throws Exception {
        List<WorkOrderAssets> list = new ArrayList<>();
        WorkOrderAssets workOrderAssets = new WorkOrderAssets();

        String whereClause = "workOrderId = ?";
        if(!includeDeleted) {
            whereClause += " AND dirtyFlag <> 3 ORDER BY createdDate ASC";
        }

        Cursor cursor = db.query(workOrderAssets.getTableName(),
                workOrderAssets.getFieldNames(false),
                whereClause,
                new String[] { parent.workOrderId },
                null,
                null,
                null,
                null);

        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                workOrderAssets.readFromCursor(cursor, db, includeDeleted);
                list.add(workOrderAssets);
                workOrderAssets = new WorkOrderAssets();
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }

        return list;
    }
}
