/*
 * Represents an equipment type record (id, admin description and two timestamps) and moves it
 * between SQLite rows, ContentValues, JSON, Parcels and Intent bundles. The full list of types is
 * parsed once from a bundled JSON asset through EquipmentTypeListAPIResponse, cached in a static
 * field and written to the database on that first load. A second static cache maps admin
 * descriptions to drawable resource ids for icons. The column names in getFieldNames,
 * writeContentValues and the cursor readers, and the JSON keys, must stay in step, because each
 * path finds values by those names.
 */
package com.syrirel.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;

import com.crashlytics.android.Crashlytics;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.syrirel.deviceApp.R;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.util.FileUtils;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class EquipmentType extends ManagedObject {

    /**
     * Primary key; updateInDatabase and deleteFromDatabase match rows on this column.
     */
    @PrimaryKey
    @FieldName("equipmentTypeId")
    public String equipmentTypeId;

    @FieldName("adminDesc")
    public String adminDesc;
    /**
     * Zero means unset: writeJson leaves zero dates out.
     */
    @FieldName("modifiedDate")
    public long modifiedDate;
    @FieldName("createdDate")
    public long createdDate;

    /**
     * Rebuilds instances through the Parcel constructor, so readFromParcel must read in the order
     * writeToParcel writes.
     */
    public static final Parcelable.Creator<EquipmentType> CREATOR = new Parcelable.Creator<EquipmentType>() {
        @Override
        public EquipmentType createFromParcel(Parcel source) {
            return new EquipmentType(source);
        }

        @Override
        public EquipmentType[] newArray(int size) {
            return new EquipmentType[size];
        }
    };

    public EquipmentType() {
    }

    public EquipmentType(Cursor c) throws ManagedObjectTypeException, IllegalAccessException {
        readFromCursor(c);
    }


    public EquipmentType(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Sets only the id and the description; both dates stay 0.
     */
    public EquipmentType(String typeId, String adminDesc) {
        super();
        this.equipmentTypeId = typeId;
        this.adminDesc = adminDesc;
    }

    /**
     * Static caches, filled lazily on first use; after that the methods shown here only read them.
     */
    protected static List<EquipmentType> sEquipmentTypes = null;
    protected static Hashtable<String, Integer> sIcons = null;

    private static void createIcons() {


        // Builds the map only once, and later calls reuse it. Keys are exact adminDesc texts, so a
        // lookup must match spelling and case: "Steam Trap" finds an icon but "steam trap" does
        // not.
        if (sIcons == null) {
            sIcons = new Hashtable<>();
            sIcons.put("Boiler", R.drawable.boiler_icon);
            sIcons.put("Breaker", R.drawable.breaker_icon);
            sIcons.put("Busbar", R.drawable.busbar_icon);
            sIcons.put("Chiller", R.drawable.chiller_icon);
            sIcons.put("Connector", R.drawable.connector_icon);
            sIcons.put("Controller", R.drawable.controller_icon);
            sIcons.put("Disconnect", R.drawable.disconnect_icon);
            sIcons.put("Electrical Panel", R.drawable.electrical_panel_icon);
            sIcons.put("Fuse", R.drawable.fuse_icon);
            sIcons.put("Generator", R.drawable.generator_icon);
            sIcons.put("Heater", R.drawable.heater_icon);
            sIcons.put("Motor", R.drawable.motor_icon);
            sIcons.put("Pump", R.drawable.pump_icon);
            sIcons.put("Steam Trap", R.drawable.steam_trap_icon);
            sIcons.put("Switch", R.drawable.switch_icon);
            sIcons.put("Transformer", R.drawable.transformer_icon);
            sIcons.put("UPS", R.drawable.ups_icon);
            sIcons.put("Valve", R.drawable.valve_icon);
        }

    }

    public Drawable getIcon(Context ctx) {
        return getIcon(ctx, adminDesc);
    }
    /**
     * Returns null when the description is null or has no entry in the map; otherwise loads the
     * drawable for the mapped resource id.
     */
    public static Drawable getIcon(Context ctx, String passedAdminDesc) {
        createIcons();
        if (passedAdminDesc == null)
            return null;

        Integer id = sIcons.get(passedAdminDesc);
        if (id == null)
            return null;
        else
            return ctx.getResources().getDrawable(id.intValue());
    }

    public static List<EquipmentType> getEquipmentTypes(Context context) {

        // Only the first successful call reads the asset; later calls return the cached list.
        if (sEquipmentTypes == null) {

            JsonFactory jfactory = new JsonFactory();
            JsonParser jParser = null;

            try {
                // The asset is parsed as a top-level object (fStarted false), and its
                // equipmentType array becomes the cache.
                String json = FileUtils.readAsset(context, "equipment_types.json");
                jParser = jfactory.createJsonParser(json);
                EquipmentTypeListAPIResponse apiResponse = new EquipmentTypeListAPIResponse();
                apiResponse.readFromJson(jParser, false);
                // The cache is set before the database write, so if that write throws, the list is
                // still kept and the write is not retried on later calls.
                sEquipmentTypes = apiResponse.equipmentType;

                SQLiteDatabase db = FlukeDatabaseHelper.getInstance(context).getWritableDatabase();
                Severity.insertListIntoDatabase(db, sEquipmentTypes);

            } catch (Exception ex) {
                // Any failure is logged and swallowed; if it happens before the cache is set, the
                // method returns null and the next call tries again.
                Crashlytics.logException(ex);
            }

        }
        return sEquipmentTypes;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match readFromParcel: id, description, modified date, created date.
        dest.writeString(equipmentTypeId);
        dest.writeString(adminDesc);
        dest.writeLong(modifiedDate);
        dest.writeLong(createdDate);
    }

    @Override
    public void readFromParcel(Parcel in) {
        equipmentTypeId = in.readString();
        adminDesc = in.readString();
        modifiedDate = in.readLong();
        createdDate = in.readLong();
    }

    /**
     * Expects a Bundle extra under name that holds the object under the key "data"; getBundleExtra
     * returns null when that extra is absent, and this call then throws.
     */
    public static EquipmentType getExtra(Intent intent, String name) {
        Bundle b = intent.getBundleExtra(name);
        return (EquipmentType) b.getParcelable("data");
    }

    /**
     * Same layout as getExtra, but the list sits under the key "list".
     */
    public static ArrayList<EquipmentType> getListExtra(Intent intent, String name) {
        Bundle b = intent.getBundleExtra(name);
        return b.getParcelableArrayList("list");
    }

    public static EquipmentType staticReadFromBundle(Bundle b) throws IllegalAccessException {
        return (EquipmentType) b.getParcelable("data");
    }


    public static List<EquipmentType> readListFromBundle(Bundle b) throws IllegalAccessException {
        return b.getParcelableArrayList("list");
    }

    @Override
    public void writeContentValues(ContentValues values) throws IllegalAccessException, ManagedObjectTypeException {

        // Keys are column names and must match getFieldNames and the cursor readers.
        values.put("equipmentTypeId", equipmentTypeId);
        values.put("adminDesc", adminDesc);
        values.put("modifiedDate", modifiedDate);
        values.put("createdDate", createdDate);
    }

    @Override
    public void insertIntoDatabase(SQLiteDatabase db) throws Exception {
        ContentValues cv = new ContentValues();
        this.writeContentValues(cv);

        String tableName = getTableName();
        // CONFLICT_REPLACE makes SQLite replace a row that would break a unique constraint instead
        // of failing the insert.
        db.insertWithOnConflict(tableName, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public void updateInDatabase(SQLiteDatabase db, boolean insertIfNotExist, boolean fRecursive) throws Exception {

        ContentValues cv = new ContentValues();
        this.writeContentValues(cv);

        String tableName = getTableName();
        String where = "equipmentTypeId = ?";
        String[] params = {this.equipmentTypeId};
        // Targets the row whose equipmentTypeId matches; count is the number of rows changed.
        int count = db.update(tableName, cv, where, params);
        // When no row matched and insertIfNotExist is set, falls back to an insert; when it is
        // unset, a missing row stays missing.
        if (count == 0 && insertIfNotExist) {
            this.insertIntoDatabase(db);
        }
    }

    /**
     * The where string goes into the query as given, with no bound arguments, and null reads the
     * whole table. Returns an empty list when no row matches.
     */
    public static List<EquipmentType> readListFromDatabase(SQLiteDatabase db, String where, boolean returnDeleted) throws Exception {
        EquipmentType mo = new EquipmentType();
        String tableName = mo.getTableName();
        List<EquipmentType> moList = new ArrayList<>();

        // Retrieve data from the database

        String[] columns = mo.getFieldNames(false); // false means don't enter sub-entities such as children
        Cursor cursor = db.query(tableName, columns, where, null, null, null, null, null);

        try {
            // loop through entries and return parsed objects
            cursor.moveToFirst();
            // On an empty cursor moveToFirst leaves it after the last row, so the loop body never
            // runs.
            while (!cursor.isAfterLast()) {
                mo.readFromCursor(cursor, db, returnDeleted);
                moList.add(mo);
                // A new object after each add keeps the list entries distinct, instead of one
                // object being read over and over.
                mo = new EquipmentType();
                cursor.moveToNext();
            }
        } finally {
            // Closes the cursor even when a row fails to read and the exception goes on to the
            // caller.
            cursor.close();
        }
        return moList;
    }

    /**
     * Runs caller-supplied SQL with bound params. The result must contain columns named like the
     * four fields, because each row is read by column name.
     */
    public static List<EquipmentType> selectListFromDatabase(SQLiteDatabase db, String select, String[] params, boolean returnDeleted) throws Exception {
        EquipmentType mo = new EquipmentType();
        String tableName = mo.getTableName();
        List<EquipmentType> moList = new ArrayList<>();

        // Retrieve data from the database

        String[] columns = mo.getFieldNames(false); // false means don't enter sub-entities such as children
        Cursor cursor = db.rawQuery(select, params);

        try {
            // loop through entries and return parsed objects
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                mo.readFromCursor(cursor, db, returnDeleted);
                moList.add(mo);
                mo = new EquipmentType();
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
        String where = "equipmentTypeId = ?";
        String[] params = { this.equipmentTypeId };
        int count = db.delete(tableName, where, params);
        // True only when exactly one row was removed; no match gives false.
        return count == 1;
    }

    /**
     * The four stored columns, used as the query projection in readListFromDatabase.
     */
    public String[] getFieldNames(boolean fDeep) {
        String[] fieldNames = {"equipmentTypeId", "adminDesc", "modifiedDate", "createdDate"};
        return fieldNames;
    }

    public void readFromCursor(Cursor c) throws ManagedObjectTypeException {
        // Columns are looked up by name, so their order in the cursor does not matter.
        this.equipmentTypeId = c.getString(c.getColumnIndex("equipmentTypeId"));
        this.adminDesc = c.getString(c.getColumnIndex("adminDesc"));
        this.modifiedDate = c.getLong(c.getColumnIndex("modifiedDate"));
        this.createdDate = c.getLong(c.getColumnIndex("createdDate"));
    }

    @Override
    public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        jw.beginObject();
        if (equipmentTypeId != null) {
            jw.name("equipmentTypeId");
            jw.value(equipmentTypeId);
        }
        if (adminDesc != null) {
            jw.name("adminDesc");
            jw.value(adminDesc);
        }
        // Zero dates and null strings are omitted; reading such output back leaves them at 0 and
        // null.
        if (modifiedDate != 0) {
            jw.name("modifiedDate");
            jw.value(modifiedDate);
        }
        if (createdDate != 0) {
            jw.name("createdDate");
            jw.value(createdDate);
        }
        jw.endObject();
    }

    @Override
    public boolean readFromJson(JsonParser jParser, boolean fStarted) throws ParseException, ManagedObjectTypeException, IOException {
        String fieldName;
        JsonToken jsonToken;
        // Depth starts at 1 when the caller has already consumed START_OBJECT. Example:
        // {"equipmentTypeId":"a","modifiedDate":5} read with fStarted true sets the id to "a" and
        // modifiedDate to 5, and the closing brace drops depth from 1 to 0, which ends the loop.
        int objectDepth = fStarted ? 1 : 0;
        int arrayDepth = 0;
        boolean result = false;
        boolean firstToken = true;
        do {
            jsonToken = jParser.nextToken();
            // A null in place of the object returns false and changes nothing.
            if (firstToken && jsonToken == JsonToken.VALUE_NULL)
                return false;
            firstToken = false;
            // Only top-level keys are read; tokens of nested objects or arrays only move the
            // counters, so unknown structured values are skipped.
            if (jsonToken == JsonToken.FIELD_NAME && objectDepth == 1 && arrayDepth == 0) {
                fieldName = jParser.getText();
                if (fieldName.equals("equipmentTypeId")) {
                    // Each known key advances one token to its value before reading it; keys not
                    // listed here are skipped.
                    jsonToken = jParser.nextToken();
                    equipmentTypeId = jParser.getText();
                } else if (fieldName.equals("adminDesc")) {
                    jsonToken = jParser.nextToken();
                    adminDesc = jParser.getText();
                } else if (fieldName.equals("modifiedDate")) {
                    jsonToken = jParser.nextToken();
                    modifiedDate = jParser.getLongValue();
                } else if (fieldName.equals("createdDate")) {
                    jsonToken = jParser.nextToken();
                    createdDate = jParser.getLongValue();
                }

            } else if (jsonToken == JsonToken.START_OBJECT) {
                objectDepth++;
            } else if (jsonToken == JsonToken.END_OBJECT) {
                objectDepth--;
            } else if (jsonToken == JsonToken.START_ARRAY) {
                arrayDepth++;
            } else if (jsonToken == JsonToken.END_ARRAY) {
                arrayDepth--;
            }
        } while ((jsonToken != JsonToken.END_OBJECT && jsonToken != JsonToken.END_ARRAY) || objectDepth != 0 || arrayDepth != 0);
        result = true;
        return result;
    }

    /**
     * Called with the parser on the array's field name. Each START_OBJECT inside is read by
     * readFromJson with fStarted true, which consumes through that object's closing brace. Stops
     * at END_ARRAY, or at a null value, in which case the list is empty.
     */
    public static List<EquipmentType> readArrayFromJson(JsonParser jParser) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
        EquipmentType mo = null;
        List<EquipmentType> moList = new ArrayList<>();
        JsonToken jsonToken;
        do {
            jsonToken = jParser.nextToken();
            if ( jsonToken == JsonToken.START_OBJECT ) {
                mo = new EquipmentType();
                mo.readFromJson(jParser, true);
                moList.add(mo);
            }

        } while ( (jsonToken != JsonToken.VALUE_NULL) && (jsonToken != JsonToken.END_ARRAY) );
        return moList;
    }

    @Override
    public void readFromCursor(Cursor c, SQLiteDatabase db, boolean returnDeleted) throws Exception {

        this.equipmentTypeId = c.getString(c.getColumnIndex("equipmentTypeId"));
        this.adminDesc = c.getString(c.getColumnIndex("adminDesc"));
        this.modifiedDate = c.getLong(c.getColumnIndex("modifiedDate"));
        this.createdDate = c.getLong(c.getColumnIndex("createdDate"));
    }

}
