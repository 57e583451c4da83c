/*
 * Models one severity level, keyed by severityId, with display fields such as a colour name, sort
 * order, and icon and background names. It moves these between SQLite rows, Parcels, Intent
 * bundles and JSON. Rows are written through writeContentValues, whose column names match
 * getFieldNames and both readFromCursor overloads; writeJson and readFromJson share the same keys.
 * getSeverityColor turns the stored colour text into an ARGB int, and readArrayFromJson parses a
 * JSON array of severities for SeverityListAPIResponse.
 */
package com.syrirel.fccm.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.syrirel.deviceApp.R;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class Severity extends ManagedObject
{

    @FieldName("adminDesc")
    public String adminDesc;

    @FieldName("severityColor")
    public String severityColor;

    /**
     * Rows are matched on this value by updateInDatabase and deleteFromDatabase.
     */
    @FieldName("severityId")
    @PrimaryKey()
    public String severityId;

    /**
     * Zero counts as unset. writeJson omits it, and a reader that finds no key leaves it at 0.
     */
    @FieldName("sortOrder")
    public int sortOrder;

    @FieldName("iconName")
    public String iconName;

    @FieldName("backgroundName")
    public String backgroundName;

    @FieldName("cellTitle")
    public String cellTitle;

    public Severity() { super(); }

    public Severity(Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException { readFromCursor(cursor); }

    public Severity(Parcel in) { readFromParcel(in); }

    /**
     * Instance form of the static lookup below, applied to this severity's stored colour text.
     */
    public int getSeverityColor(){
        return getSeverityColor(severityColor);
    }

    /**
     * Known names map to fixed ARGB ints with full alpha. Any other text goes to Color.parseColor,
     * so "#FF0000" gives 0xFFFF0000. Null input and unparseable text both give 0, a fully
     * transparent value; the parse failure is passed to FirebaseCrashlyticsUtil instead of being
     * thrown.
     */
    public static int getSeverityColor(String severityColor){
        if(severityColor == null){
            return 0;
        }
        // The first three names are compared ignoring case, so "Orange" matches, and "white" and
        // "grey" give the same value. The next three are compared exactly, so "Green" skips them
        // and falls through to Color.parseColor's own name handling.
        if(severityColor.equalsIgnoreCase("orange")){
            return 0xFFF5A623;
        }
        if(severityColor.equalsIgnoreCase("white")){
            return 0xFFCCCCCC;
        }
        if(severityColor.equalsIgnoreCase("grey")){
            return 0xFFCCCCCC;
        }
        if(severityColor.equals("green")){
            return 0xFF7ACC5A;
        }
        if(severityColor.equals("yellow")){
            return 0xFFFFC539;
        }
        if(severityColor.equals("red")){
            return 0xFFE03D3D;
        }
        int severityColorInt = 0;
        try {
            severityColorInt = Color.parseColor(severityColor);
        } catch (IllegalArgumentException ex) {
            FirebaseCrashlyticsUtil.recordException(ex);
        }
        return severityColorInt;
    }

    /**
     * Builds an in-memory placeholder with no severityId and sortOrder 0, labelled with the
     * localized unassigned string. Its grey colour resolves to 0xFFCCCCCC through
     * getSeverityColor.
     */
    public static Severity createUnassignedSeverity(Context context){
        Severity severity = new Severity();
        severity.adminDesc = context.getString(R.string.unassigned);
        severity.severityColor = "grey";
        return severity;
    }

    public static final Parcelable.Creator<Severity> CREATOR = new Parcelable.Creator<Severity>() {
        @Override
        public Severity createFromParcel(Parcel source) { return new Severity(source); }
        @Override
        public Severity[] newArray(int size) { return new Severity[size]; }
    };

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        // The order must match readFromParcel field by field: seven values, with the int sortOrder
        // fourth.
        out.writeString(this.adminDesc);
        out.writeString(this.severityColor);
        out.writeString(this.severityId);
        out.writeInt(this.sortOrder);
        out.writeString(this.iconName);
        out.writeString(this.backgroundName);
        out.writeString(this.cellTitle);
    }

    /**
     * Reads the Bundle stored under key and returns its "data" entry. getListExtra expects the
     * same layout, with the list under "list".
     */
    public static Severity getExtra(Intent data, String key) {
        Bundle bundleReturnData = data.getBundleExtra(key);
        return (Severity)bundleReturnData.getParcelable("data");
    }

    public static ArrayList<Severity> getListExtra(Intent data, String key) {
        Bundle bundleReturnData = data.getBundleExtra(key);
        return bundleReturnData.<Severity>getParcelableArrayList("list");
    }

    @Override
    public void readFromParcel(Parcel in)
    {
        this.adminDesc = in.readString();
        this.severityColor = in.readString();
        this.severityId = in.readString();
        this.sortOrder = in.readInt();
        this.iconName = in.readString();
        this.backgroundName = in.readString();
        this.cellTitle = in.readString();
    }

    /**
     * Bundle-level counterparts of getExtra and getListExtra, using the same "data" and "list"
     * keys.
     */
    public static Severity staticReadFromBundle(Bundle bundle) throws IllegalAccessException {
        return bundle.getParcelable("data");
    }

    public static List<Severity> readListFromBundle(Bundle bundle) throws IllegalAccessException {
        return bundle.<Severity>getParcelableArrayList("list");
    }

    @Override
    public void writeContentValues(ContentValues contentValues) throws IllegalAccessException, ManagedObjectTypeException
    {
        // These column names must match getFieldNames and readFromCursor, because rows written
        // here are read back by name.
        contentValues.put("adminDesc", this.adminDesc);
        contentValues.put("severityColor", this.severityColor);
        contentValues.put("severityId", this.severityId);
        contentValues.put("sortOrder", this.sortOrder);
        contentValues.put("iconName", this.iconName);
        contentValues.put("backgroundName", this.backgroundName);
        contentValues.put("cellTitle", this.cellTitle);
    }

    @Override
    public void insertIntoDatabase(SQLiteDatabase database) throws Exception
    {
        ContentValues contentValues = new ContentValues();
        writeContentValues(contentValues);
        // CONFLICT_REPLACE turns an insert that clashes with an existing row on a table constraint
        // into a replacement instead of a failure.
        database.insertWithOnConflict(getTableName(), null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public void updateInDatabase(SQLiteDatabase database, boolean related, boolean download) throws Exception
    {
        ContentValues contentValues = new ContentValues();
        writeContentValues(contentValues);
        // Rows are matched by severityId only. The download flag is not used here.
        String where = "severityId = ?";
        int updateResult = database.update(getTableName(), contentValues, where, new String[]{this.severityId});
        // update returns the number of changed rows, so 0 means no row had this id. Only when
        // related is also true is the record then inserted; with related false nothing is stored.
        if ((updateResult == 0) && related) insertIntoDatabase(database);
    }

    /**
     * whereClause is passed with no selection arguments, so it must be complete SQL without ?
     * placeholders, and null selects every row. The cursor is closed in finally even if reading a
     * row throws.
     */
    public static List<Severity> readListFromDatabase(SQLiteDatabase db, String whereClause, boolean related) throws Exception {
        List<Severity> list = new ArrayList<>();
        Severity severity = new Severity();
        String tableName = severity.getTableName();
        Cursor cursor = db.query(tableName, severity.getFieldNames(false), whereClause, null, null, null, null, null);
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // The filled object is added and then replaced by a new one, so every list entry
                // is a separate instance.
                severity.readFromCursor(cursor, db, related);
                list.add(severity);
                severity = new Severity();
                cursor.moveToNext();
            }
        }
        finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Returns false while any row in the literal Severity table has adminDesc exactly "Normal".
     * Otherwise it returns true, including when the table is empty.
     */
    public static boolean isSeverityNamesUpdated(SQLiteDatabase db){
        String sql = "select * from Severity where Severity.adminDesc = ?";
        Cursor cursor = db.rawQuery(sql, new String[]{ "Normal" });
        if(cursor.getCount() > 0){
            cursor.close();
            return false;
        }
        cursor.close();
        return true;
    }

    @Override
    public boolean deleteFromDatabase(SQLiteDatabase database) throws IllegalAccessException, ManagedObjectTypeException
    {
        String where = "severityId = ?";
        int deleteResult = database.delete(getTableName(), where, new String[]{this.severityId});
        // Returns true only when exactly one row was removed. No matching row gives false.
        return deleteResult == 1;
    }

    @Override
    public String[] getFieldNames(boolean related)
    {
        // related is ignored. readListFromDatabase uses this array as its column projection, so it
        // must include every column readFromCursor asks for, because getColumnIndex returns -1 for
        // a column the cursor lacks.
        return new String[]{ "adminDesc", "severityColor", "severityId", "sortOrder", "iconName", "backgroundName", "cellTitle" };
    }

    @Override
    public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException
    {
        this.adminDesc = cursor.getString(cursor.getColumnIndex("adminDesc"));
        this.severityColor = cursor.getString(cursor.getColumnIndex("severityColor"));
        this.severityId = cursor.getString(cursor.getColumnIndex("severityId"));
        this.sortOrder = cursor.getInt(cursor.getColumnIndex("sortOrder"));
        this.iconName = cursor.getString(cursor.getColumnIndex("iconName"));
        this.backgroundName = cursor.getString(cursor.getColumnIndex("backgroundName"));
        this.cellTitle = cursor.getString(cursor.getColumnIndex("cellTitle"));
    }

    @Override
    public void writeJson(JsonWriter jsonWriter) throws IllegalAccessException, IOException, ManagedObjectTypeException
    {
        jsonWriter.beginObject();
        if (this.adminDesc != null)
        {
            jsonWriter.name("adminDesc");
            jsonWriter.value(this.adminDesc);
        }
        if (this.severityColor != null)
        {
            jsonWriter.name("severityColor");
            jsonWriter.value(this.severityColor);
        }
        if (this.severityId != null)
        {
            jsonWriter.name("severityId");
            jsonWriter.value(this.severityId);
        }
        // A sortOrder of 0 is omitted, which matches the default a reader gets when the key is
        // missing.
        if (this.sortOrder != 0)
        {
            jsonWriter.name("sortOrder");
            jsonWriter.value(this.sortOrder);
        }
        if (this.iconName != null)
        {
            jsonWriter.name("iconName");
            jsonWriter.value(this.iconName);
        }
        if (this.backgroundName != null)
        {
            jsonWriter.name("backgroundName");
            jsonWriter.value(this.backgroundName);
        }
        if (this.cellTitle != null)
        {
            jsonWriter.name("cellTitle");
            jsonWriter.value(this.cellTitle);
        }
        jsonWriter.endObject();
    }

    @Override
    public boolean readFromJson(JsonParser parser, boolean started) throws ParseException, ManagedObjectTypeException, IOException
    {
        // Depth starts at 1 when the caller already consumed the opening brace, as
        // readArrayFromJson does. Only names at depth 1 outside arrays reach the switch. An
        // unknown key falls through it, and its value then passes through the counting branch,
        // which skips nested objects and arrays whole.
        int objectCounter = started? 1 : 0;
        int arrayCounter = 0;
        boolean first = true;
        while (true)
        {
            JsonToken token = parser.nextToken();
            if (first && (token == JsonToken.VALUE_NULL)) return false;
            if ((token == JsonToken.FIELD_NAME) && (objectCounter == 1) && (arrayCounter == 0))
            {
                String fieldName = parser.getText();
                switch(fieldName){
                    case "adminDesc": {
                        token = parser.nextToken();
                        // A JSON null leaves the field unchanged, so the object keeps whatever
                        // value it already had.
                        if (token != JsonToken.VALUE_NULL) this.adminDesc = parser.getText();
                    }
                    break;
                    case "severityColor": {
                        token = parser.nextToken();
                        if (token != JsonToken.VALUE_NULL) this.severityColor = parser.getText();
                    }
                    break;
                    case "severityId": {
                        token = parser.nextToken();
                        if (token != JsonToken.VALUE_NULL) this.severityId = parser.getText();
                    }
                    break;
                    case "sortOrder": {
                        token = parser.nextToken();
                        // There is no null check here; the value token is read directly as an int.
                        this.sortOrder = parser.getIntValue();
                    }
                    break;
                    case "iconName": {
                        token = parser.nextToken();
                        if (token != JsonToken.VALUE_NULL) this.iconName = parser.getText();
                    }
                    break;
                    case "backgroundName": {
                        token = parser.nextToken();
                        if (token != JsonToken.VALUE_NULL) this.backgroundName = parser.getText();
                    }
                    break;
                    case "cellTitle": {
                        token = parser.nextToken();
                        if (token != JsonToken.VALUE_NULL) this.cellTitle = parser.getText();
                    }
                    break;
                }
            }
            else
            {
                if (token == JsonToken.START_OBJECT) objectCounter++;
                else if (token == JsonToken.END_OBJECT) objectCounter--;
                else if (token == JsonToken.START_ARRAY) arrayCounter++;
                else if (token == JsonToken.END_ARRAY) arrayCounter--;
            }
            // The loop ends when a closing bracket brings both counters back to 0, which is at
            // this object's own closing brace. Example with started true on "sortOrder":3}: the
            // name sets sortOrder to 3, then END_OBJECT drops depth from 1 to 0 and the loop
            // stops.
            if ((token == JsonToken.END_OBJECT) || (token == JsonToken.END_ARRAY))
            {
                if ((objectCounter == 0) && (arrayCounter == 0)) break;
            }
            first = false;
        }
        return true;
    }

    /**
     * Called with the parser just before the array value; the leading START_ARRAY is simply passed
     * over. Each START_OBJECT goes to readFromJson with started true, which consumes up to that
     * object's closing brace, so the next token seen here is the next element or END_ARRAY. A JSON
     * null instead of an array ends the loop at once and returns an empty list.
     */
    public static List<Severity> readArrayFromJson(JsonParser parser) throws ManagedObjectTypeException, IOException, ParseException
    {
        List<Severity> list = new ArrayList<>();
        while (true)
        {
            JsonToken token = parser.nextToken();
            if (token == JsonToken.START_OBJECT)
            {
                Severity severity = new Severity();
                severity.readFromJson(parser, true);
                list.add(severity);
            }
            if ((token == JsonToken.VALUE_NULL) || (token == JsonToken.END_ARRAY)) break;
        }
        return list;
    }

    /**
     * db and related are not used. This overload reads the same seven columns as the one-argument
     * readFromCursor.
     */
    @Override
    public void readFromCursor(Cursor cursor, SQLiteDatabase db, boolean related) throws Exception
    {
        this.adminDesc = cursor.getString(cursor.getColumnIndex("adminDesc"));
        this.severityColor = cursor.getString(cursor.getColumnIndex("severityColor"));
        this.severityId = cursor.getString(cursor.getColumnIndex("severityId"));
        this.sortOrder = cursor.getInt(cursor.getColumnIndex("sortOrder"));
        this.iconName = cursor.getString(cursor.getColumnIndex("iconName"));
        this.backgroundName = cursor.getString(cursor.getColumnIndex("backgroundName"));
        this.cellTitle = cursor.getString(cursor.getColumnIndex("cellTitle"));
    }

}
