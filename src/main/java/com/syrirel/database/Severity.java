/*
 * Describes one severity level (description, colour name, id, sort order, icon, background and
 * cell title) and moves it between a SQLite table keyed on severityId, Parcels, ContentValues and
 * JSON. getSeverities loads the full list once from the severities.json asset through
 * SeverityListAPIResponse, caches it in a static field and writes it into the database. The same
 * seven columns appear in writeContentValues, getFieldNames and both readFromCursor methods, and
 * the Parcel methods share one fixed field order, so a new field has to be added to each of them
 * together. getSeverityColor turns the stored colour text into an ARGB int.
 */
package com.syrirel.database;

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
import java.util.List;

public class Severity extends ManagedObject {

    @FieldName("adminDesc")
    public String adminDesc;

    @FieldName("severityColor")
    public String severityColor;

    @FieldName("severityId")
    @PrimaryKey
    public String severityId;

    @FieldName("sortOrder")
    public int sortOrder;

    @FieldName("iconName")
    public String iconName;

    @FieldName("backgroundName")
    public String backgroundName;

    @FieldName("cellTitle")
    public String cellTitle;

    public Severity(){
    }

    public Severity(Cursor c) throws ManagedObjectTypeException, IllegalAccessException {
        readFromCursor(c);
    }

    public Severity(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Resolves this instance's own severityColor through the static mapping below.
     */
    public int getSeverityColor(){
        return getSeverityColor(severityColor);
    }

    /**
     * Returns a packed ARGB int, with 0 (fully transparent) for null or unparseable input. Orange,
     * white and grey are matched ignoring case, while green, yellow and red must be lower case;
     * white and grey share 0xffcccccc. Anything else goes to Color.parseColor, so "#ff0000" yields
     * 0xffff0000 and "Red" is not caught by the exact red check.
     */
    public static int getSeverityColor(String passedSeverityColor){
        if(passedSeverityColor == null)
            return 0;

        if(passedSeverityColor.equalsIgnoreCase("orange"))
            return 0xfffe7328;

        if(passedSeverityColor.equalsIgnoreCase("white") || passedSeverityColor.equalsIgnoreCase("grey"))
            return 0xffcccccc;

        if(passedSeverityColor.equals("green"))
            return 0xff7acc5a;

        if(passedSeverityColor.equals("yellow"))
            return 0xffffc539;

        if(passedSeverityColor.equals("red"))
            return 0xffe03d3d;

        int color = 0;
        try {
            color = Color.parseColor(passedSeverityColor);
        } catch (IllegalArgumentException iaex) {
            Crashlytics.logException(iaex);
        }
        return color;
    }

    /**
     * Builds a placeholder with a localised description and the grey colour; severityId stays
     * null, so this object carries no primary key.
     */
    public static Severity createUnassignedSeverity(Context c){
        Severity severity = new Severity();
        severity.adminDesc = c.getString(R.string.unassigned);
        severity.severityColor = "grey";
        return severity;
    }

    /**
     * Process-wide cache filled by getSeverities; it stays null until a load gets as far as
     * assigning the parsed list.
     */
    private static List<Severity> sSeverities = null;

    /**
     * Only a call that finds the cache null reads and parses the asset; later calls return the
     * same list object. If reading or parsing throws, the exception is logged, null is returned
     * and the next call tries again; a failure during the database insert happens after the cache
     * is set, so the list is still returned.
     */
    public static List<Severity> getSeverities(Context context) {
        if (sSeverities == null) {
            JsonFactory jfactory = new JsonFactory();
            try {
                String json = FileUtils.readAsset(context, "severities.json");
                JsonParser jParser = jfactory.createJsonParser(json);
                SeverityListAPIResponse apiResponse = new SeverityListAPIResponse();
                // fStarted is false because the parser is fresh and the top-level START_OBJECT has
                // not been read yet.
                apiResponse.readFromJson(jParser, false);
                sSeverities = apiResponse.severity;

                // The severities read from the asset are inserted directly into the database.
                SQLiteDatabase db = FlukeDatabaseHelper.getInstance(context).getWritableDatabase();
                insertListIntoDatabase(db, sSeverities);
            }
            catch (Exception ex) {
                Crashlytics.logException(ex);
            }
        }
        return sSeverities;
    }

    public static final Parcelable.Creator<Severity> CREATOR = new Parcelable.Creator<Severity>() {
        public Severity createFromParcel(Parcel in) {
            return new Severity(in);
        }

        public Severity[] newArray(int size) {
            return new Severity[size];
        }
    };

    /**
     * The order here must match readFromParcel exactly, since Parcel values carry no names.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(adminDesc);
        dest.writeString(severityColor);
        dest.writeString(severityId);
        dest.writeInt(sortOrder);
        dest.writeString(iconName);
        dest.writeString(backgroundName);
        dest.writeString(cellTitle);
    }

    /**
     * Expects the Intent to hold a Bundle under key with the Parcelable stored as data;
     * getListExtra reads the list entry of the same kind of Bundle.
     */
    public static Severity getExtra(Intent origIntent, String key) {
        Bundle b = origIntent.getBundleExtra(key);
        return b.getParcelable("data");
    }

    public static ArrayList<Severity> getListExtra(Intent origIntent, String key) {
        Bundle b = origIntent.getBundleExtra(key);
        return b.getParcelableArrayList("list");
    }

    public void readFromParcel(Parcel in) {
        adminDesc = in.readString();
        severityColor = in.readString();
        severityId = in.readString();
        sortOrder = in.readInt();
        iconName = in.readString();
        backgroundName = in.readString();
        cellTitle = in.readString();
    }

    public static Severity staticReadFromBundle(Bundle b) throws IllegalAccessException {
        return (Severity)b.getParcelable("data");
    }

    public static List<Severity> readListFromBundle(Bundle b) throws IllegalAccessException {
        return b.getParcelableArrayList("list");
    }

    /**
     * Keys are the column names and must match getFieldNames and the cursor readers.
     */
    public void writeContentValues(ContentValues cv) throws IllegalAccessException, ManagedObjectTypeException {
        cv.put("adminDesc", adminDesc);
        cv.put("severityColor", severityColor);
        cv.put("severityId", severityId);
        cv.put("sortOrder", sortOrder);
        cv.put("iconName", iconName);
        cv.put("backgroundName", backgroundName);
        cv.put("cellTitle", cellTitle);

    }

    public void insertIntoDatabase(SQLiteDatabase db) throws Exception {
        ContentValues cv = new ContentValues();
        writeContentValues(cv);

        String tableName;
        tableName = getTableName();

        // With CONFLICT_REPLACE, when the new row conflicts with an existing one under the table's
        // constraints, that row is replaced instead of the insert failing.
        db.insertWithOnConflict(tableName, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void updateInDatabase(SQLiteDatabase db, boolean insertIfNotExist, boolean fRecursive) throws Exception {
        ContentValues cv = new ContentValues();
        writeContentValues(cv);

        String tableName = getTableName();
        String whereClause = "severityId = ?";
        String[] whereArgs = new String[] { severityId };

        // update returns the number of rows changed; 0 means no row had this severityId, and only
        // then, with insertIfNotExist set, is an insert attempted.
        int cnt = db.update(tableName, cv, whereClause, whereArgs);

        if(cnt==0 && insertIfNotExist)
            insertIntoDatabase(db);
    }

    /**
     * where is passed as raw SQL with no bind arguments, so any values in it must already be
     * quoted; a null where selects every row.
     */
    static public List<Severity> readListFromDatabase(SQLiteDatabase db, String where, boolean returnDeleted) throws Exception {
        Severity mo = new Severity();

        List<Severity> moList = new ArrayList<>();

        String tableName = mo.getTableName();
        String[] tableColumns = mo.getFieldNames(false);

        String whereClause = where;

        Cursor cur = db.query(tableName, tableColumns, whereClause, null, null, null, null, null);

        try {
            // On an empty result moveToFirst leaves the cursor after the last row, so the loop
            // body never runs and an empty list is returned; the cursor is closed in finally even
            // if reading a row throws.
            cur.moveToFirst();
            while (!cur.isAfterLast()) {
                mo.readFromCursor(cur, db, returnDeleted);
                moList.add(mo);
                // A fresh object per row keeps the list elements distinct instead of all pointing
                // at one reused instance.
                mo = new Severity();
                cur.moveToNext();
            }
        } finally {
            cur.close();
        }

        return moList;
    }

    public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException{

        String tableName = getTableName();
        String whereClause = "severityId = ?";
        String[] whereArgs = new String[] { severityId };

        int cnt = db.delete(tableName, whereClause, whereArgs);

        // True only when exactly one row was removed; no match reports false.
        return cnt == 1;
    }

    public String[] getFieldNames(boolean fDeep){
        // The column list readListFromDatabase queries with; fDeep makes no difference to it.
        String[] columns =  {"adminDesc", "severityColor", "severityId", "sortOrder", "iconName", "backgroundName", "cellTitle"};
        return columns;
    }

    public void readFromCursor(Cursor c) throws ManagedObjectTypeException{

        // getColumnIndex gives -1 for a column the cursor lacks, so the cursor has to include
        // every column listed in getFieldNames.
        adminDesc = (String)c.getString(c.getColumnIndex("adminDesc"));
        severityColor = (String)c.getString(c.getColumnIndex("severityColor"));
        severityId = (String)c.getString(c.getColumnIndex("severityId"));
        sortOrder = (int)c.getInt(c.getColumnIndex("sortOrder"));
        iconName = (String)c.getString(c.getColumnIndex("iconName"));
        backgroundName = (String)c.getString(c.getColumnIndex("backgroundName"));
        cellTitle = (String)c.getString(c.getColumnIndex("cellTitle"));
    }

    public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        jw.beginObject();
        if(adminDesc!=null){
            jw.name("adminDesc");
            jw.value(adminDesc);
        }
        if(severityColor!=null){
            jw.name("severityColor");
            jw.value(severityColor);
        }
        if(severityId!=null){
            jw.name("severityId");
            jw.value(severityId);
        }
        // A sortOrder of 0 is not written, which round-trips because a missing field leaves the
        // int at its default 0.
        if(sortOrder!=0){
            jw.name("sortOrder");
            jw.value(sortOrder);
        }

        if(iconName!=null){
            jw.name("iconName");
            jw.value(iconName);
        }

        if(backgroundName!=null){
            jw.name("backgroundName");
            jw.value(backgroundName);
        }

        if(cellTitle!=null){
            jw.name("cellTitle");
            jw.value(cellTitle);
        }

        jw.endObject();
    }

    public boolean readFromJson(JsonParser jParser, boolean fStarted) throws ParseException, ManagedObjectTypeException, IOException {

        // Same depth-counting scheme as the response classes: with fStarted true the caller has
        // already consumed START_OBJECT, as readArrayFromJson does.
        int objectDepth = fStarted ? 1 : 0;
        int arrayDepth = 0;

        JsonToken jsonToken;
        String fieldName;
        boolean first = true;

        do {
            jsonToken = jParser.nextToken();

            if (first && jsonToken == JsonToken.VALUE_NULL)
                return false;
            first = false;

            if (jsonToken == JsonToken.FIELD_NAME && objectDepth==1 && arrayDepth==0) {
                fieldName = jParser.getText();

                if(fieldName.equals("adminDesc")){

                    jsonToken = jParser.nextToken();
                    // A JSON null leaves the field as it was instead of overwriting it; the same
                    // holds for the other string fields below.
                    if (jsonToken != JsonToken.VALUE_NULL) this.adminDesc = (String)jParser.getText();

                    continue;
                }

                if(fieldName.equals("severityColor")){

                    jsonToken = jParser.nextToken();
                    if (jsonToken != JsonToken.VALUE_NULL) this.severityColor = (String)jParser.getText();

                    continue;
                }

                if(fieldName.equals("severityId")){

                    jsonToken = jParser.nextToken();
                    if (jsonToken != JsonToken.VALUE_NULL) this.severityId = (String)jParser.getText();

                    continue;
                }

                if(fieldName.equals("sortOrder")){

                    jsonToken = jParser.nextToken();
                    // Read with getIntValue, so the value is expected to be a JSON number.
                    this.sortOrder = (int)jParser.getIntValue();

                    continue;
                }

                if(fieldName.equals("iconName")){

                    jsonToken = jParser.nextToken();
                    if (jsonToken != JsonToken.VALUE_NULL) this.iconName = (String)jParser.getText();

                    continue;
                }

                if(fieldName.equals("backgroundName")){

                    jsonToken = jParser.nextToken();
                    if (jsonToken != JsonToken.VALUE_NULL) this.backgroundName = (String)jParser.getText();

                    continue;
                }
                if(fieldName.equals("cellTitle")){

                    jsonToken = jParser.nextToken();
                    if (jsonToken != JsonToken.VALUE_NULL) this.cellTitle = (String)jParser.getText();

                    continue;
                }
            } else if(jsonToken == JsonToken.START_OBJECT ) {
                objectDepth++;
            } else if(jsonToken == JsonToken.END_OBJECT) {
                objectDepth--;
            } else if(jsonToken == JsonToken.START_ARRAY) {
                arrayDepth++;
            } else if(jsonToken == JsonToken.END_ARRAY) {
                arrayDepth--;
            }
        } while( (jsonToken!=JsonToken.END_OBJECT && jsonToken != JsonToken.END_ARRAY) || objectDepth!=0 || arrayDepth!=0);

        return true;
    }

    /**
     * Called with the parser just after a field name, so the first token is normally START_ARRAY,
     * which is passed over. Each START_OBJECT goes to readFromJson with fStarted true, which reads
     * through that element's END_OBJECT, nested arrays included. The loop stops at the array's
     * END_ARRAY, or at VALUE_NULL when the field is null; [{...},{...}] gives two elements, and
     * both [] and null give an empty list.
     */
    public static List<Severity> readArrayFromJson(JsonParser jParser) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {

        JsonToken jsonToken;
        List<Severity> moList = new ArrayList<Severity>();

        do {
            jsonToken = jParser.nextToken();
            if(jsonToken==JsonToken.START_OBJECT) {
                Severity mo = new Severity();
                mo.readFromJson(jParser, true);
                moList.add(mo);
            }

        } while(jsonToken!=JsonToken.VALUE_NULL && jsonToken != JsonToken.END_ARRAY );

        return moList;
    }

    /**
     * Fills the same seven fields as readFromCursor(Cursor); readListFromDatabase calls this
     * variant once per row.
     */
    public void readFromCursor(Cursor cursor, SQLiteDatabase db, boolean returnDeleted) throws Exception {
        adminDesc = cursor.getString(cursor.getColumnIndex("adminDesc"));
        severityColor = cursor.getString(cursor.getColumnIndex("severityColor"));
        severityId = cursor.getString(cursor.getColumnIndex("severityId"));
        sortOrder = cursor.getInt(cursor.getColumnIndex("sortOrder"));
        iconName = cursor.getString(cursor.getColumnIndex("iconName"));
        backgroundName = cursor.getString(cursor.getColumnIndex("backgroundName"));
        cellTitle = cursor.getString(cursor.getColumnIndex("cellTitle"));
    }

}
