/*
 * Maps one device record between SQLite rows (via ContentValues and Cursor), Android Parcels, JSON
 * written with JsonWriter and JSON read with a Jackson JsonParser. registerDevice builds a new
 * record from a DeviceInfo and inserts it inside a transaction. readListFromDatabase queries rows,
 * by default leaving out those whose dirtyFlag is 3, and fills one new Device per row. The Parcel
 * writer and reader must keep the same field order, and the column names used by
 * writeContentValues, getFieldNames and the cursor readers must agree. dirtyFlag comes from the
 * DirtyManagedObject base and travels with every form except JSON output.
 */
package com.syrirel.fluketools.database;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;
import android.util.Log;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.syrirel.application.FlukeApplication;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.device.DeviceInfo;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.DirtyManagedObject;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.util.TimeUtil;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Device extends DirtyManagedObject {

    /**
     * Primary key, a random UUID string for records built from a model and serial number; updates
     * and deletes match rows by it under the column name uuId, spelled differently from the field.
     */
    @PrimaryKey
    @FieldName("uuId")
    public String uuid;
    @FieldName("adminDesc")
    public String adminDesc;
    /**
     * Set from TimeUtil.getGMTTimeInMillis at construction; getModifiedDate and setModifiedDate
     * read and write this same field, so it also serves as the modification timestamp.
     */
    @FieldName("createdDate")
    public long createdDate;
    @FieldName("deviceId")
    public String deviceId;
    @FieldName("modelNum")
    public String modelNum;
    @FieldName("serialNum")
    public String serialNum;
    @FieldName("objectStatusId")
    public String objectStatusId;

    /**
     * Empty record for a later readFrom* call to fill: all strings start null and createdDate 0.
     */
    public Device() {
        super();
    }

    /**
     * Reads the cursor's current row, so the cursor must already be positioned on a row.
     */
    public Device(Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException {
        super();
        this.readFromCursor(cursor);
    }

    public Device(Parcel in) {
        super();
        this.readFromParcel(in);
    }

    /**
     * Builds a new record ready to insert: random uuid, current time, fixed constant strings for
     * deviceId and objectStatusId, and the model number doubling as adminDesc.
     */
    public Device(String modelNum, String serialNum) {
        this.createdDate = TimeUtil.getGMTTimeInMillis();
        this.deviceId = "25F1A35E-B98F-11E2-9678-15B654818C3B";
        this.modelNum = modelNum;
        this.serialNum = serialNum;
        this.uuid = UUID.randomUUID().toString();
        this.adminDesc = modelNum;
        this.objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B";
    }

    @Override
    public String createPutURL() {
        // The path is the fixed resource name device, with no uuid appended.
        return "device";
    }

    /**
     * POST and DELETE are not offered for this type; calling either throws
     * UnsupportedOperationException.
     */
    @Override
    public String createPostURL() {
        throw new UnsupportedOperationException();
    }

    @Override
    public String createDeleteURL() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setModifiedDate(long value) {
        this.createdDate = value;
    }

    @Override
    public long getModifiedDate() {
        return this.createdDate;
    }

    /**
     * If the insert throws, the error is only logged and setTransactionSuccessful is skipped, so
     * endTransaction rolls the write back; the in-memory device is returned either way, so the
     * result alone does not show whether it was stored.
     */
    public static Device registerDevice(FlukeApplication application, DeviceInfo deviceInfo) {
        Device device = new Device(deviceInfo.getModelNumber(), deviceInfo.getSerialNumber());
        FlukeDatabaseHelper databaseHelper = FlukeDatabaseHelper.getInstance(application.getApplicationContext());
        SQLiteDatabase database = databaseHelper.openDatabase();
        database.beginTransaction();
        try {
            device.insertIntoDatabase(database);
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("ManagedObject", "threw an exception trying to write the device to the database");
        } finally {
            database.endTransaction();
        }

        return device;
    }

    /**
     * A Parcel has no field names, so this order must match readFromParcel exactly: adminDesc,
     * createdDate, deviceId, modelNum, serialNum, objectStatusId, uuid, dirtyFlag.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.adminDesc);
        out.writeLong(this.createdDate);
        out.writeString(this.deviceId);
        out.writeString(this.modelNum);
        out.writeString(this.serialNum);
        out.writeString(this.objectStatusId);
        out.writeString(this.uuid);
        out.writeInt(this.dirtyFlag);
    }

    /**
     * Lets Bundle.getParcelable, getParcelableArrayList and Parcel.readParcelable rebuild Device
     * instances, including the one nested in DeviceAPIResponse.
     */
    public static final Parcelable.Creator<Device> CREATOR = new Parcelable.Creator<Device>() {
        public Device createFromParcel(Parcel in) {
            return new Device(in);
        }

        public Device[] newArray(int size) {
            return new Device[size];
        }
    };

    /**
     * Expects the extra to be a Bundle holding the device under the key data; getListExtra uses
     * the key list. If the extra is absent, getBundleExtra returns null and the next call throws
     * NullPointerException.
     */
    public static Device getExtra(Intent intent, String extraName) {
        Bundle bundle = intent.getBundleExtra(extraName);
        return (Device)bundle.getParcelable("data");
    }

    public static ArrayList<Device> getListExtra(Intent intent, String extraName) {
        Bundle bundle = intent.getBundleExtra(extraName);
        return bundle.getParcelableArrayList("list");
    }

    /**
     * Reads in the same order writeToParcel writes.
     */
    public void readFromParcel(Parcel in) {
        this.adminDesc = in.readString();
        this.createdDate = in.readLong();
        this.deviceId = in.readString();
        this.modelNum = in.readString();
        this.serialNum = in.readString();
        this.objectStatusId = in.readString();
        this.uuid = in.readString();
        this.dirtyFlag = in.readInt();
    }

    /**
     * Uses the same bundle keys as getExtra and getListExtra: data for one device, list for
     * several.
     */
    public static Device staticReadFromBundle(Bundle bundle) throws IllegalAccessException {
        return (Device)bundle.getParcelable("data");
    }

    public static List<Device> readListFromBundle(Bundle bundle) throws IllegalAccessException {
        return bundle.getParcelableArrayList("list");
    }

    /**
     * The primary key goes under the column uuId, and dirtyFlag is stored too, so a saved row
     * keeps its dirtyFlag value.
     */
    public void writeContentValues(ContentValues values) throws IllegalAccessException, ManagedObjectTypeException {
        values.put("adminDesc", this.adminDesc);
        values.put("createdDate", this.createdDate);
        values.put("deviceId", this.deviceId);
        values.put("modelNum", this.modelNum);
        values.put("serialNum", this.serialNum);
        values.put("objectStatusId", this.objectStatusId);
        values.put("uuId", this.uuid);
        values.put("dirtyFlag", this.dirtyFlag);
    }

    /**
     * A row that conflicts on a unique or primary-key column is replaced instead of failing the
     * insert, so inserting the same record twice does not raise a constraint error.
     */
    @Override
    public void insertIntoDatabase(SQLiteDatabase database) throws Exception {
        ContentValues values = new ContentValues();
        this.writeContentValues(values);
        // 5 = SQLiteDatabase.CONFLICT_REPLACE
        database.insertWithOnConflict(this.getTableName(), null, values, 5);
    }

    /**
     * Updates the row whose uuId equals this uuid. When update reports 0 rows and insertIfMissing
     * is true, it falls back to insertIntoDatabase; with insertIfMissing false a missing row means
     * nothing is written.
     */
    public void updateInDatabase(SQLiteDatabase database, boolean insertIfMissing, boolean recurseSubObjects) throws Exception {
        ContentValues values = new ContentValues();
        this.writeContentValues(values);
        if (database.update(this.getTableName(), values, "uuId = ?", new String[]{this.uuid}) == 0 && insertIfMissing) {
            this.insertIntoDatabase(database);
        }

    }

    /**
     * Unless includeDeleted is true, rows with dirtyFlag 3 are excluded: whereClause "modelNum =
     * 'X'" becomes "modelNum = 'X' AND dirtyFlag <> 3", and a null or empty clause becomes just
     * "dirtyFlag <> 3". The clause is raw SQL with no selection arguments.
     */
    public static List<Device> readListFromDatabase(SQLiteDatabase database, String whereClause, boolean includeDeleted) throws Exception {
        Device object = new Device();
        List<Device> list = new ArrayList<>();
        String whereClause2 = whereClause;
        if (!includeDeleted) {
             whereClause2 = (whereClause2 == null || whereClause2.isEmpty()) ? "dirtyFlag <> 3" : whereClause2 + " AND dirtyFlag <> 3";
        }

        // The first Device is used here only for its table name and column list, which match the
        // columns readFromCursor reads.
        Cursor cursor = database.query(object.getTableName(), object.getFieldNames(false), whereClause2, null, null, null, null, null);

        try {
            // On an empty result moveToFirst fails and isAfterLast is already true, so the body
            // never runs and an empty list is returned.
            for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                object.readFromCursor(cursor, database, includeDeleted);
                list.add(object);
                // A fresh instance after each add keeps list entries from sharing one object; the
                // last one created is simply dropped when the loop ends.
                object = new Device();
            }
        } finally {
            // Closing in finally releases the cursor even when a row read throws.
            cursor.close();
        }

        return list;
    }

    public boolean deleteFromDatabase(SQLiteDatabase database) throws IllegalAccessException, ManagedObjectTypeException {
        // True only when exactly one row was removed; a record never stored gives false.
        return database.delete(this.getTableName(), "uuId = ?", new String[]{this.uuid}) == 1;
    }

    public String[] getFieldNames(boolean changesOnly) {
        // The list is fixed and the same for both values of changesOnly.
        return new String[]{"adminDesc", "createdDate", "deviceId", "modelNum", "serialNum", "objectStatusId", "uuId", "dirtyFlag"};
    }

    /**
     * Columns are looked up by name, so their order in the query does not matter, but every one
     * must be present; getColumnIndex returns -1 for a missing column.
     */
    public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException {
        this.adminDesc = cursor.getString(cursor.getColumnIndex("adminDesc"));
        this.createdDate = cursor.getLong(cursor.getColumnIndex("createdDate"));
        this.deviceId = cursor.getString(cursor.getColumnIndex("deviceId"));
        this.modelNum = cursor.getString(cursor.getColumnIndex("modelNum"));
        this.serialNum = cursor.getString(cursor.getColumnIndex("serialNum"));
        this.objectStatusId = cursor.getString(cursor.getColumnIndex("objectStatusId"));
        this.uuid = cursor.getString(cursor.getColumnIndex("uuId"));
        this.dirtyFlag = cursor.getInt(cursor.getColumnIndex("dirtyFlag"));
    }

    /**
     * Writes only non-null strings and a non-zero createdDate, so absent values are left out
     * instead of written as null; dirtyFlag is never written, unlike in the database and parcel
     * forms.
     */
    public void writeJson(JsonWriter jsonWriter) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        jsonWriter.beginObject();
        if (this.adminDesc != null) {
            jsonWriter.name("adminDesc");
            jsonWriter.value(this.adminDesc);
        }

        if (this.createdDate != 0) {
            jsonWriter.name("createdDate");
            jsonWriter.value(this.createdDate);
        }

        if (this.deviceId != null) {
            jsonWriter.name("deviceId");
            jsonWriter.value(this.deviceId);
        }

        if (this.modelNum != null) {
            jsonWriter.name("modelNum");
            jsonWriter.value(this.modelNum);
        }

        if (this.serialNum != null) {
            jsonWriter.name("serialNum");
            jsonWriter.value(this.serialNum);
        }

        if (this.objectStatusId != null) {
            jsonWriter.name("objectStatusId");
            jsonWriter.value(this.objectStatusId);
        }

        if (this.uuid != null) {
            jsonWriter.name("uuId");
            jsonWriter.value(this.uuid);
        }

        jsonWriter.endObject();
    }

    /**
     * Returns false when the first token is a JSON null, otherwise true after the object closes.
     * level counts open objects and listDepth open arrays; fields are taken only at level 1
     * outside arrays. With isRoot true the caller has already consumed START_OBJECT, so level
     * starts at 1; with isRoot false the first token read is that START_OBJECT. Example, isRoot
     * false, {"modelNum":"A","x":{"modelNum":"B"}}: A is stored at level 1, B is ignored at level
     * 2, and the last END_OBJECT brings level to 0 and returns.
     */
    public boolean readFromJson(JsonParser jsonParser, boolean isRoot) throws ParseException, ManagedObjectTypeException, IOException {
        int level = isRoot ? 1 : 0;
        int listDepth = 0;

        for(boolean isBeginning = true; true; isBeginning = false) {
            JsonToken token = jsonParser.nextToken();
            if (isBeginning && token == JsonToken.VALUE_NULL) {
                return false;
            }

            String fieldName;
            // An unknown key falls through the switch with its value unread; that value arrives on
            // the next pass and is ignored, or counted if it opens an object or array.
            if (token == JsonToken.FIELD_NAME && level == 1 && listDepth == 0) {
                fieldName = jsonParser.getText();
                switch(fieldName) {
                    case "adminDesc":
                        token = jsonParser.nextToken();
                        this.adminDesc = jsonParser.getText();
                        break;
                    case "createdDate":
                        token = jsonParser.nextToken();
                        this.createdDate = jsonParser.getLongValue();
                        break;
                    case "deviceId":
                        token = jsonParser.nextToken();
                        this.deviceId = jsonParser.getText();
                        break;
                    case "modelNum":
                        token = jsonParser.nextToken();
                        this.modelNum = jsonParser.getText();
                        break;
                    case "serialNum":
                        token = jsonParser.nextToken();
                        this.serialNum = jsonParser.getText();
                        break;
                    case "objectStatusId":
                        token = jsonParser.nextToken();
                        this.objectStatusId = jsonParser.getText();
                        break;
                    case "uuId":
                        token = jsonParser.nextToken();
                        this.uuid = jsonParser.getText();
                        break;
                    case "dirtyFlag":
                        token = jsonParser.nextToken();
                        this.dirtyFlag = jsonParser.getIntValue();
                        break;
                }
            } else if (token == JsonToken.START_OBJECT) {
                ++level;
            } else if (token == JsonToken.END_OBJECT) {
                --level;
            } else if (token == JsonToken.START_ARRAY) {
                ++listDepth;
            } else if (token == JsonToken.END_ARRAY) {
                --listDepth;
            }

            if ((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) && level == 0 && listDepth == 0) {
                return true;
            }
        }
    }

    /**
     * Each START_OBJECT is handed to readFromJson with isRoot true, which consumes through the
     * matching END_OBJECT, giving one Device per object element. Other tokens, such as the opening
     * START_ARRAY, are skipped. The loop returns at END_ARRAY, or at a null token, so a JSON null
     * yields an empty list.
     */
    public static List<Device> readArrayFromJson(JsonParser jsonParser) throws ManagedObjectTypeException, IOException, ParseException {
        List<Device> list = new ArrayList<>();

        while(true) {
            JsonToken token = jsonParser.nextToken();
            if (token == JsonToken.START_OBJECT) {
                Device object = new Device();
                object.readFromJson(jsonParser, true);
                list.add(object);
            }

            if (token == JsonToken.VALUE_NULL || token == JsonToken.END_ARRAY) {
                return list;
            }
        }
    }

    @Override
    public void readFromCursor(Cursor cursor, SQLiteDatabase database, boolean getObjects) throws Exception {

        this.adminDesc = cursor.getString(cursor.getColumnIndex("adminDesc"));
        this.createdDate = cursor.getLong(cursor.getColumnIndex("createdDate"));
        this.deviceId = cursor.getString(cursor.getColumnIndex("deviceId"));
        this.modelNum = cursor.getString(cursor.getColumnIndex("modelNum"));
        this.serialNum = cursor.getString(cursor.getColumnIndex("serialNum"));
        this.objectStatusId = cursor.getString(cursor.getColumnIndex("objectStatusId"));
        this.uuid = cursor.getString(cursor.getColumnIndex("uuId"));
        this.dirtyFlag = cursor.getInt(cursor.getColumnIndex("dirtyFlag"));

    }

}
