/*
 * Holds one work-order notification record and carries it between SQLite rows, Android Parcels
 * (also wrapped in Bundles and Intent extras) and JSON text. The Parcel pair writeToParcel and
 * readFromParcel must visit the fields in the same fixed order. The JSON pair uses key names that
 * differ in places from the column names read from cursors. readFromDatabase looks a row up by
 * notification id and fills a new instance through readFromCursor. readArrayFromJson builds one
 * instance per object in a JSON array by handing each object to readFromJson, which tracks nesting
 * depth to know where the object ends.
 */
package com.syrirel.workorder.database;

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
import com.syrirel.fccm.database.Notification;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class WorkOrderNotificationData extends ManagedObject {

    /**
     * Marked as the primary key, and readFromDatabase looks rows up by it, so at most one row is
     * expected per id.
     */
    @PrimaryKey
    @FieldName(value = "notificationId")
    public String notificationId;

    /**
     * The column is named "woid", but writeJson, readFromJson and getFieldNames use "woId", so the
     * spelling depends on the format.
     */
    @FieldName(value = "woid")
    public String woId;

    @FieldName(value = "num")
    public String workOrderNum;

    @FieldName(value = "summaryDesc")
    public String summaryDesc;

    @FieldName(value = "longDesc")
    public String longDesc;

    /**
     * A primitive, so it reads as 0 when a JSON object has no such key, and writeJson always emits
     * it.
     */
    @FieldName(value = "targetEndDate")
    public long targetEndDate;

    /**
     * Android uses this to rebuild instances from a Parcel, including arrays and lists in Bundles,
     * through the Parcel constructor.
     */
    public static final Parcelable.Creator<WorkOrderNotificationData> CREATOR = new Parcelable.Creator<WorkOrderNotificationData>() {

        @Override
        public WorkOrderNotificationData createFromParcel(Parcel source) {

            return new WorkOrderNotificationData(source);
        }

        @Override
        public WorkOrderNotificationData[] newArray(int size) {

            return new WorkOrderNotificationData[size];
        }
    };

    public WorkOrderNotificationData() {
    }

    public WorkOrderNotificationData(Parcel source) {
        readFromParcel(source);
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {
        // A Parcel stores no field names, so this order must match readFromParcel exactly;
        // swapping two writes on one side would shift every later value into the wrong field.
        dest.writeString(this.notificationId);
        dest.writeString(this.woId);
        dest.writeString(this.workOrderNum);
        dest.writeString(this.summaryDesc);
        dest.writeString(this.longDesc);
        dest.writeLong(this.targetEndDate);
    }

    public static WorkOrderNotificationData getExtra(Intent intent, String key) {
        // The Intent must carry a Bundle under key with the item stored under "data";
        // getBundleExtra gives null when that extra is absent.
        return intent.getBundleExtra(key).getParcelable("data");
    }

    public static ArrayList<WorkOrderNotificationData> getListExtra(Intent intent, String key) {
        // Same layout as getExtra, but the Bundle holds a list under "list".
        return intent.getBundleExtra(key).getParcelableArrayList("list");
    }

    @Override
    public void readFromParcel(Parcel source) {
        this.notificationId = source.readString();
        this.woId = source.readString();
        this.workOrderNum = source.readString();
        this.summaryDesc = source.readString();
        this.longDesc = source.readString();
        this.targetEndDate = source.readLong();
    }

    /**
     * Reads "data" straight from the given Bundle, one level below the Intent extra that getExtra
     * unwraps first.
     */
    public static WorkOrderNotificationData staticReadFromBundle(Bundle bundle) throws IllegalAccessException {
        Bundle b = bundle;
        return b.getParcelable("data");
    }

    public static List<WorkOrderNotificationData> readListFromBundle(Bundle bundle) throws IllegalAccessException {
        Bundle b = bundle;
        return b.getParcelableArrayList("list");
    }

    @Override
    public String[] getFieldNames(boolean forJSON) {

        // The same names come back whether forJSON is true or false.
        return new String[]{
                "notificationId",
                "woId",
                "num",
                "summaryDesc",
                "longDesc",
                "targetEndDate"
        };
    }

    @Override
    public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException {

        // Column names must match the table schema; "woid" and "num" differ from the Java field
        // names.
        this.notificationId = cursor.getString(cursor.getColumnIndex("notificationId"));
        this.woId = cursor.getString(cursor.getColumnIndex("woid"));
        this.workOrderNum = cursor.getString(cursor.getColumnIndex("num"));
        this.summaryDesc = cursor.getString(cursor.getColumnIndex("summaryDesc"));
        this.longDesc = cursor.getString(cursor.getColumnIndex("longDesc"));
        this.targetEndDate = cursor.getLong(cursor.getColumnIndex("targetEndDate"));
    }

    @Override
    public void writeJson(JsonWriter out) throws IllegalAccessException, IOException, ManagedObjectTypeException {

        out.beginObject();

        // Null strings are left out rather than written as JSON null, and readFromJson leaves a
        // field unchanged when its key is missing.
        if (this.notificationId != null) {
            out.name("notificationId");
            out.value(this.notificationId);
        }
        if (this.woId != null) {
            out.name("woId");
            out.value(this.woId);
        }
        if (this.workOrderNum != null) {
            out.name("num");
            out.value(this.workOrderNum);
        }
        if (this.summaryDesc != null) {
            out.name("summaryDesc");
            out.value(this.summaryDesc);
        }
        if (this.longDesc != null) {
            out.name("longDesc");
            out.value(this.longDesc);
        }
        out.name("targetEndDate");
        out.value(this.targetEndDate);

        out.endObject();
    }


    @Override
    public boolean readFromJson(JsonParser parser, boolean first) throws ParseException, ManagedObjectTypeException, IOException {
        // When first is true the caller has already consumed the START_OBJECT, so counting starts
        // at 1; otherwise the coming START_OBJECT raises depth to 1.
        int depth = first ? 1 : 0;
        boolean firstToken = true;
        int arrayDepth = 0;
        while (true) {
            JsonToken t = parser.nextToken();
            // A JSON null where the object should be returns false and leaves every field as it
            // was.
            if (firstToken && t == JsonToken.VALUE_NULL)
                return false;

            // only fields at the top level of this object are read
            if (t == JsonToken.FIELD_NAME && depth == 1 && arrayDepth == 0) {
                String fieldName = parser.getText();
                // Keys that match nothing are skipped, and their values are walked past by the
                // depth counting below; in {"x":{"num":"7"}} the inner "num" sits at depth 2 and
                // is ignored.
                if (fieldName.equals("notificationId")) {
                    t = parser.nextToken();
                    this.notificationId = parser.getText();
                } else if (fieldName.equals("woId")) {
                    t = parser.nextToken();
                    this.woId = parser.getText();
                } else if (fieldName.equals("num")) {
                    t = parser.nextToken();
                    this.workOrderNum = parser.getText();
                } else if (fieldName.equals("summaryDesc")) {
                    t = parser.nextToken();
                    this.summaryDesc = parser.getText();
                } else if (fieldName.equals("longDesc")) {
                    t = parser.nextToken();
                    this.longDesc = parser.getText();
                } else if (fieldName.equals("targetEndDate")) {
                    t = parser.nextToken();
                    // getLongValue needs a numeric token here, so a quoted number would not be
                    // read as a long.
                    this.targetEndDate = parser.getLongValue();
                }
            } else if (t == JsonToken.START_OBJECT) {
                depth++;
            } else if (t == JsonToken.END_OBJECT) {
                depth--;
            } else if (t == JsonToken.START_ARRAY) {
                arrayDepth++;
            } else if (t == JsonToken.END_ARRAY) {
                arrayDepth--;
            }
            // With first true, {"num":"7"} runs FIELD_NAME (the value is consumed inside the
            // branch), then END_OBJECT drops depth to 0 and the method returns true.
            if ((t == JsonToken.END_OBJECT || t == JsonToken.END_ARRAY) && depth == 0 && arrayDepth == 0) {
                return true;
            }
            firstToken = false;
        }
    }

    /**
     * Each START_OBJECT token seen here is already consumed, so readFromJson is called with first
     * true and reads until that object closes.
     */
    public static List<WorkOrderNotificationData> readArrayFromJson(JsonParser parser) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
        List<WorkOrderNotificationData> list = new ArrayList<>();
        while (true) {
            JsonToken token = parser.nextToken();
            if (token == JsonToken.START_OBJECT) {
                WorkOrderNotificationData item = new WorkOrderNotificationData();
                item.readFromJson(parser, true);
                list.add(item);
            }
            // A null token means the input ended; END_ARRAY or a JSON null also ends the list, so
            // an empty or null array gives an empty list.
            if (token == null || token == JsonToken.VALUE_NULL || token == JsonToken.END_ARRAY) {
                return list;
            }
        }
    }

    @Override
    public void readFromCursor(Cursor cursor, SQLiteDatabase db, boolean transientOnly) throws Exception {
        // Fills the same columns, in the same way, as readFromCursor(Cursor).
        this.notificationId = cursor.getString(cursor.getColumnIndex("notificationId"));
        this.woId = cursor.getString(cursor.getColumnIndex("woid"));
        this.workOrderNum = cursor.getString(cursor.getColumnIndex("num"));
        this.summaryDesc = cursor.getString(cursor.getColumnIndex("summaryDesc"));
        this.longDesc = cursor.getString(cursor.getColumnIndex("longDesc"));
        this.targetEndDate = cursor.getLong(cursor.getColumnIndex("targetEndDate"));
    }

    public static WorkOrderNotificationData readFromDatabase(SQLiteDatabase db,
                                                             final Notification notification,
                                                             boolean transferOnly)
            throws Exception {
        // Selects every column of the table for this class, matching only the id of the given
        // Notification, passed as a bound argument.
        Cursor cursor = db.query(getTableName(WorkOrderNotificationData.class),
                null,
                "notificationId = ?",
                new String[]{notification.notificationId},
                null,
                null,
                null,
                null);
        try {
            // On an empty result moveToFirst fails and isAfterLast reports true, so no matching
            // row gives null; otherwise only the first row is read.
            cursor.moveToFirst();
            if (cursor.isAfterLast())
                return null;
            WorkOrderNotificationData item = new WorkOrderNotificationData();
            item.readFromCursor(cursor);
            return item;
        } finally {
            // Runs on the null return, the normal return and any exception from readFromCursor, so
            // the cursor is always released.
            cursor.close();
        }

    }
}
