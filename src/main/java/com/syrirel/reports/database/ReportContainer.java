/*
 * Links a container, plus a list of asset ids to exclude from it, to a report, and stores that
 * link in SQLite, Parcels, Bundles and JSON. The row key is not taken from a field when writing:
 * writeContentValues, updateInDatabase and existsInDatabase all build it as reportId +
 * containerId. The insert and update overloads first set reportId from their argument, so the key
 * and the reportId column come from the same value. JSON carries only containerId and
 * excludeAssetIds, and the database keeps the exclusion list in a single column through the
 * StringUtil list and string conversions.
 */
package com.syrirel.reports.database;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ReportContainer extends com.dorvalia.managedobject.ManagedObject {
    /**
     * Holds whatever a Parcel, a cursor or writeToParcel last set; database writes and lookups
     * compute the key afresh from reportId and containerId.
     */
    @com.dorvalia.managedobject.PrimaryKey
    @com.dorvalia.managedobject.FieldName("reportContainerId")
    @com.dorvalia.managedobject.LocalOnly
    public String reportContainerId;
    /**
     * Set by the report-aware insert and update overloads and used by the report-based queries; it
     * is never written to or read from JSON.
     */
    @com.dorvalia.managedobject.FieldName("reportId")
    @com.dorvalia.managedobject.LocalOnly
    @com.dorvalia.managedobject.ReferenceField("Report.reportId")
    public String reportId;
    @com.dorvalia.managedobject.FieldName("containerId")
    public String containerId;
    /**
     * Stored as one SQL string column through StringUtil, and as a JSON string array.
     */
    @com.dorvalia.managedobject.FieldName("excludeAssetIds")
    public List<String> excludeAssetIds;

    public static final Parcelable.Creator<ReportContainer> CREATOR = new Parcelable.Creator<ReportContainer>() {
        public ReportContainer createFromParcel(Parcel in) {
            return new ReportContainer(in);
        }

        public ReportContainer[] newArray(int size) {
            return new ReportContainer[size];
        }
    };

    /**
     * Starts with an empty list so writeJson and writeContentValues have a list to work with on a
     * new object.
     */
    public ReportContainer() {
        excludeAssetIds = new ArrayList<>();
    }

    public ReportContainer(Parcel parcel) {
        readFromParcel(parcel);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Also stores the derived key in reportContainerId as a side effect, so the receiving side
        // gets the same key the database would use. Example: reportId "R1" and containerId "C7"
        // give "R1C7".
        parcel.writeString(this.reportContainerId = reportId + containerId);
        parcel.writeString(reportId);
        parcel.writeString(containerId);
        parcel.writeStringList(excludeAssetIds);
    }

    public static ReportContainer getExtra(Intent intent, String key) {
        return (ReportContainer) intent.getBundleExtra(key).getParcelable("data");
    }

    public static ArrayList<ReportContainer> getListExtra(Intent intent, String key) {
        return intent.getBundleExtra(key).getParcelableArrayList("list");
    }

    /**
     * Reads the four values in the same order writeToParcel wrote them.
     */
    @Override
    public void readFromParcel(Parcel parcel) {
        reportContainerId = parcel.readString();
        reportId = parcel.readString();
        containerId = parcel.readString();
        // readStringList fills an existing list, so a new one has to be created before the call.
        excludeAssetIds = new ArrayList<>();
        parcel.readStringList(excludeAssetIds);
    }


    public static ReportContainer staticReadFromBundle(Bundle bundle) {
        return (ReportContainer) bundle.getParcelable("data");
    }

    public static List<ReportContainer> readListFromBundle(Bundle bundle) {
        return bundle.getParcelableArrayList("list");
    }

    /**
     * Lists the local-only columns as well, for either value of includeLocal.
     */
    @Override
    public String[] getFieldNames(boolean includeLocal) {
        return new String[]{
                "reportContainerId",
                "reportId",
                "containerId",
                "excludeAssetIds"
        };
    }

    @Override
    public void readFromCursor(Cursor cursor) throws com.dorvalia.exceptions.ManagedObjectTypeException {
        reportContainerId = cursor.getString(cursor.getColumnIndex("reportContainerId"));
        reportId = cursor.getString(cursor.getColumnIndex("reportId"));
        containerId = cursor.getString(cursor.getColumnIndex("containerId"));
        excludeAssetIds = com.dorvalia.util.StringUtil.SQLStringToList(cursor.getString(cursor.getColumnIndex("excludeAssetIds")));
        // Copies the result into an ArrayList so the field is an ArrayList whatever type
        // SQLStringToList returns.
        excludeAssetIds = new ArrayList<>(excludeAssetIds);
    }

    /**
     * reportContainerId and reportId are left out. An empty exclusion list is left out as well,
     * and a reader built with the no-argument constructor then keeps its own empty list.
     */
    @Override
    public void writeJson(android.util.JsonWriter writer) throws IllegalAccessException, java.io.IOException, com.dorvalia.exceptions.ManagedObjectTypeException {
        writer.beginObject();
        if (containerId != null) {
            writer.name("containerId");
            writer.value(containerId);
        }
        if (excludeAssetIds != null && !excludeAssetIds.isEmpty()) {
            writer.name("excludeAssetIds");
            writer.beginArray();
            for (String str : excludeAssetIds) {
                writer.value(str);
            }
            writer.endArray();
        }
        writer.endObject();
    }

    /**
     * Uses the same depth tracking as the other managed objects; see the existing inline note for
     * which fields are read.
     */
    @Override
    public boolean readFromJson(com.fasterxml.jackson.core.JsonParser jsonParser, boolean started) throws java.text.ParseException, com.dorvalia.exceptions.ManagedObjectTypeException, java.io.IOException {
        boolean first = true;
        int objectCount = 0;
        int arrayCount = 0;
        if (started) {
            objectCount++;
        }
        com.fasterxml.jackson.core.JsonToken token;
        do {
            token = jsonParser.nextToken();
            if (first && token == com.fasterxml.jackson.core.JsonToken.VALUE_NULL) {
                return false;
            }

            // only fields directly inside this object are read
            if (token == com.fasterxml.jackson.core.JsonToken.FIELD_NAME && objectCount == 1 && arrayCount == 0) {
                String fieldName = jsonParser.getText();
                if (fieldName.equals("containerId")) {
                    token = jsonParser.nextToken();
                    containerId = token == com.fasterxml.jackson.core.JsonToken.VALUE_NULL ? null : jsonParser.getText();
                } else if(fieldName.equals("excludeAssetIds")) {
                    // readStringListFromJson consumes the whole array, START_ARRAY through
                    // END_ARRAY, so arrayCount here stays unchanged. A JSON null value stops it at
                    // once and leaves an empty list, not null.
                    readStringListFromJson(jsonParser);
                }
            } else if (token == com.fasterxml.jackson.core.JsonToken.START_OBJECT) {
                objectCount++;
            } else if (token == com.fasterxml.jackson.core.JsonToken.END_OBJECT) {
                objectCount--;
            } else if (token == com.fasterxml.jackson.core.JsonToken.START_ARRAY) {
                arrayCount++;
            } else if (token == com.fasterxml.jackson.core.JsonToken.END_ARRAY) {
                arrayCount--;
            }
            first = false;
        } while (!((token == com.fasterxml.jackson.core.JsonToken.END_OBJECT || token == com.fasterxml.jackson.core.JsonToken.END_ARRAY) && objectCount == 0 && arrayCount == 0));
        return true;
    }

    /**
     * Each START_OBJECT is handed to readFromJson with started=true, because this loop has already
     * consumed that token.
     */
    public static List<ReportContainer> readArrayFromJson(com.fasterxml.jackson.core.JsonParser jsonParser) throws com.dorvalia.exceptions.ManagedObjectTypeException, java.io.IOException, java.text.ParseException {
        List<ReportContainer> reportContainerList = new ArrayList<>();
        com.fasterxml.jackson.core.JsonToken token;
        do {
            token = jsonParser.nextToken();
            if (token == com.fasterxml.jackson.core.JsonToken.START_OBJECT) {
                ReportContainer obj = new ReportContainer();
                obj.readFromJson(jsonParser, true);
                reportContainerList.add(obj);
            }
        } while (token != com.fasterxml.jackson.core.JsonToken.VALUE_NULL && token != com.fasterxml.jackson.core.JsonToken.END_ARRAY);
        return reportContainerList;
    }

    /**
     * Reflective copy of the type; it needs the public no-argument constructor and returns null
     * after printing the stack trace if reflection fails.
     */
    @Override
    public ReportContainer newObject() {
        try {
            return getClass().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same column reads as the one-argument form; db and readCascading are not consulted.
     */
    @Override
    public void readFromCursor(Cursor cursor, android.database.sqlite.SQLiteDatabase db, boolean readCascading) throws Exception {
        reportContainerId = cursor.getString(cursor.getColumnIndex("reportContainerId"));
        reportId = cursor.getString(cursor.getColumnIndex("reportId"));
        containerId = cursor.getString(cursor.getColumnIndex("containerId"));
        excludeAssetIds = com.dorvalia.util.StringUtil.SQLStringToList(cursor.getString(cursor.getColumnIndex("excludeAssetIds")));
        excludeAssetIds = new ArrayList<>(excludeAssetIds);
    }

    /**
     * Sets reportId before building the values so the derived key and the reportId column both use
     * the argument. With CONFLICT_REPLACE, a conflicting existing row is replaced.
     */
    public void insertIntoDatabase(android.database.sqlite.SQLiteDatabase db, String reportId) throws Exception {
        this.reportId = reportId;
        ContentValues values = new ContentValues();
        writeContentValues(values);
        db.insertWithOnConflict(getTableName(),
                null,
                values,
                android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The WHERE argument is computed from the reportId argument and containerId, the same way
     * writeContentValues computes the key.
     */
    public void updateInDatabase(android.database.sqlite.SQLiteDatabase db, boolean insertNonExisting, boolean cascade, String reportId) throws Exception {
        this.reportId = reportId;
        ContentValues values = new ContentValues();
        writeContentValues(values);
        int count = db.update(getTableName(),
                values,
                "reportContainerId = ?",
                new String[] { reportId + containerId });
        if(count == 0 && insertNonExisting) {
            // The fallback calls the one-argument insertIntoDatabase, not the report-aware
            // overload; by this point reportId has already been set from the argument.
            insertIntoDatabase(db);
        }
    }

    @Override
    public void writeContentValues(ContentValues values) throws IllegalAccessException, com.dorvalia.exceptions.ManagedObjectTypeException {
        // Plain Java concatenation, so a null part turns into the text "null" inside the key.
        values.put("reportContainerId", reportId + containerId);
        values.put("reportId", reportId);
        values.put("containerId", containerId);
        values.put("excludeAssetIds", com.dorvalia.util.StringUtil.listToSQLString(excludeAssetIds));
    }

    /**
     * report must be non-null. Only the first matching row is read even when the report has
     * several containers, and the method returns false with the fields unchanged when there are
     * none.
     */
    public boolean readFromDatabase(android.database.sqlite.SQLiteDatabase db,
                                    com.syrirel.reports.database.Report report,
                                    boolean readCascading) throws Exception {
        Cursor cursor = db.query(getTableName(),
                getFieldNames(false),
                "reportId = ?",
                new String[]{report.reportId},
                null,
                null,
                null,
                null);
        try {
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                readFromCursor(cursor, db, readCascading);
                return true;
            } else {
                return false;
            }

        } finally {
            cursor.close();
        }

    }

    /**
     * Returns every container row for the report, each in its own object.
     */
    public static List<ReportContainer> readListFromDatabase(android.database.sqlite.SQLiteDatabase db,
                                                            com.syrirel.reports.database.Report report,
                                                            boolean readCascading) throws Exception {
        List<ReportContainer> reportContainerArrayList = new ArrayList<ReportContainer>();
        ReportContainer tempObject = new ReportContainer();
        Cursor cursor = db.query(tempObject.getTableName(),
                tempObject.getFieldNames(false),
                "reportId = ?",
                new String[]{ report.reportId },
                null, null, null, null);
        try{
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                tempObject.readFromCursor(cursor, db, readCascading);
                reportContainerArrayList.add(tempObject);
                // A new object for each row keeps list entries separate, because the previous
                // object is already in the list.
                tempObject = new ReportContainer();
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        return reportContainerArrayList;
    }



    /**
     * Collects only VALUE_STRING tokens, so numbers or nested values inside the array are skipped.
     * It replaces the field with a new list instead of adding to the old one.
     */
    private void readStringListFromJson(com.fasterxml.jackson.core.JsonParser jsonParser) throws java.io.IOException {
        com.fasterxml.jackson.core.JsonToken token;
        List<String> stringList = new ArrayList<>();
        do {
            token = jsonParser.nextToken();
            if (token == com.fasterxml.jackson.core.JsonToken.VALUE_STRING) {
                stringList.add(jsonParser.getText());
            }
        } while (token != com.fasterxml.jackson.core.JsonToken.VALUE_NULL && token != com.fasterxml.jackson.core.JsonToken.END_ARRAY);
        this.excludeAssetIds = stringList;
    }

    /**
     * Matches on the key as writeContentValues derives it from reportId and containerId, not on the
     * reportContainerId field, which only writeToParcel, readFromParcel and the cursor reads set.
     */
    public boolean existsInDatabase(android.database.sqlite.SQLiteDatabase db) {
        // Passing null for the columns selects every column; only whether a first row exists
        // decides the result.
        Cursor cursor = db.query(this.getTableName(), null, "reportContainerId = ?", new String[]{reportId + containerId}, null, null, null, null);
        try {
            cursor.moveToFirst();
            return !cursor.isAfterLast();
        } finally {
            cursor.close();
        }
    }
}
