/*
 * Represents one link between an equipment record and a severity, and moves it between Android
 * Parcels, SQLite rows, JSON and a remote service reached through NetworkUtil. The Parcel and
 * SQLite forms carry the same eleven fields under the names listed in getFieldNames, so
 * writeToParcel, readFromParcel, writeContentValues and readFromCursor must stay in step with that
 * list; JSON output leaves out dirtyFlag. Readers either build a fresh instance with the
 * no-argument constructor and fill it, or use the Cursor or Parcel constructors. networkPut sends
 * this record and returns the copy parsed into an EquipmentSeverityAPIResponse.
 */
package com.syrirel.database;

import android.content.ContentValues;
import android.content.Context;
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
import com.syrirel.deviceApp.R;
import com.syrirel.util.NetworkUtil;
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

public class EquipmentSeverity extends NetworkManagedObject {
    /**
     * Relative resource path; networkPut uses it unchanged and the DELETE template appends the
     * record ID to it.
     */
    public static final String PUT_EQUIPMENT_SEVERITY = "equipmentseverity";
    public static final String DELETE_EQUIPMENT_SEVERITY_TEMPLATE = PUT_EQUIPMENT_SEVERITY + "/%s";

    /**
     * Sets only a fresh random ID; readListFromDatabase, readArrayFromJson and the response reader
     * create instances this way and then overwrite the fields they find.
     */
    public EquipmentSeverity() {
        this.equipSeverityId = UUID.randomUUID().toString();
    }

    /**
     * Builds a new record owned by userId: one TimeUtil timestamp is shared by entryDate,
     * createdDate and modifiedDate so all three start equal, note starts as an empty string rather
     * than null, and dirtyFlag starts at the None ordinal.
     */
    public EquipmentSeverity(String equipmentId, String severityId, String userId) {
        this.equipSeverityId = UUID.randomUUID().toString();
        this.severityId = severityId;
        this.equipmentId = equipmentId;
        this.note = "";
        this.createdBy = userId;
        this.modifiedBy = userId;
        this.entryDate = TimeUtil.getGMTTimeInMillis();
        this.createdDate = this.entryDate;
        this.dirtyFlag = DirtyFlag.None.ordinal();
        this.modifiedDate = this.entryDate;

        // Fixed status ID given to every record made by this constructor.
        this.objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B";
    }

    /**
     * Fills every field from the current row, so the cursor must already sit on a row that has all
     * the columns named in getFieldNames.
     */
    public EquipmentSeverity(Cursor c) throws ManagedObjectTypeException, IllegalAccessException {
        readFromCursor(c);
    }

    /**
     * Picks a display name: the user whose userAccountId matches modifiedBy wins, otherwise the
     * one matching createdBy, otherwise the localized no_name string; a null users list goes
     * straight to that fallback.
     */
    public String getModifiedByName(Context context, List<UserAccount> users) {
        if (users != null) {
            for (UserAccount user : users) {
                if (user.userAccountId.equals(modifiedBy))
                    return user.fullName;
            }

            for (UserAccount user : users) {
                if (user.userAccountId.equals(createdBy))
                    return user.fullName;
            }
        }

        return context.getString(R.string.no_name);
    }

    /**
     * Restores a record written by writeToParcel; CREATOR calls this.
     */
    public EquipmentSeverity(Parcel in) {
        readFromParcel(in);
    }

    /**
     * This record has no child collections, so the list is always empty and the two methods below
     * do nothing.
     */
    @Override
    public List<List<NetworkManagedObject>> getChildObjects(){
        return new ArrayList<List<NetworkManagedObject>>();
    }

    @Override
    public void clearChildObjects(){
    }

    @Override
    public void removeInactiveChildren(){
    }

    /**
     * Used as the query projection in readListFromDatabase; order doesn't matter there because
     * readFromCursor looks columns up by name, and fDeep has no effect.
     */
    @Override
    public String[] getFieldNames(boolean fDeep){
        String[] fieldNames = new String[]{"equipSeverityId", "severityId", "equipmentId", "note", "createdBy", "modifiedBy", "entryDate", "createdDate", "dirtyFlag", "modifiedDate", "objectStatusId"};
        return fieldNames;
    }

    @Override
    public EquipmentSeverity networkPut(String authToken, Map<String, String> headers, SQLiteDatabase db) throws Exception {
        String urlTemplate = EquipmentSeverity.PUT_EQUIPMENT_SEVERITY;
        // The template has no format specifiers, so String.format returns it unchanged and the PUT
        // targets the bare collection path.
        String resourceURL = String.format(urlTemplate);
        String fullUrl = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(), resourceURL);

        // NetworkUtil fills this response from the reply; the method returns the parsed severity,
        // which is null when the reply carried none.
        EquipmentSeverityAPIResponse response = EquipmentSeverityAPIResponse.class.newInstance();
        NetworkUtil.networkPut(this, fullUrl, authToken, headers, response);

        return response.severity;
    }

    @Override
    public APIResponse networkDelete(String authToken, Map<String, String> headers) throws Exception {
        String urlTemplate = EquipmentSeverity.DELETE_EQUIPMENT_SEVERITY_TEMPLATE;
        // Puts this record's ID into the %s slot, e.g. equipmentseverity/abc-123.
        String resourceURL = String.format(urlTemplate, equipSeverityId);
        String fullUrl = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(), resourceURL);

        // Returns the response as filled by NetworkUtil; the local table is untouched here,
        // deleteFromDatabase handles that.
        APIResponse response = APIResponse.class.newInstance();
        NetworkUtil.networkDelete(fullUrl, authToken,headers, response);

        return response;
    }

    @Override
    public EquipmentSeverity networkPost(String authToken, Map<String, String> headers, SQLiteDatabase db) throws Exception {
        // Records are sent only through PUT; any POST fails with UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Eleven values in a fixed order; readFromParcel must read them back in exactly this order
        // and with the same types, or every later field is misread.
        dest.writeString(this.equipSeverityId);
        dest.writeString(this.severityId);
        dest.writeString(this.equipmentId);
        dest.writeString(this.note);
        dest.writeString(this.createdBy);
        dest.writeString(this.modifiedBy);
        dest.writeLong(this.entryDate);
        dest.writeLong(this.createdDate);
        dest.writeInt(this.dirtyFlag);
        dest.writeLong(this.modifiedDate);
        dest.writeString(this.objectStatusId);
    }

    /**
     * Expects the Intent to hold a Bundle under key with the record stored under the name data;
     * getListExtra reads an ArrayList stored under the name list.
     */
    public static EquipmentSeverity getExtra(Intent data, String key) {
        Bundle bundle = data.getBundleExtra(key);
        return bundle.getParcelable("data");
    }

    public static ArrayList<EquipmentSeverity> getListExtra(Intent data, String key) {
        Bundle bundle = data.getBundleExtra(key);
        return bundle.getParcelableArrayList("list");
    }

    /**
     * Lets Android rebuild instances and arrays from Parcels, for example when getExtra or
     * EquipmentSeverityAPIResponse.readFromParcel reads one back.
     */
    public static final Parcelable.Creator<EquipmentSeverity> CREATOR = new Parcelable.Creator<EquipmentSeverity>() {
        public EquipmentSeverity createFromParcel(Parcel source) {
            return new EquipmentSeverity(source);
        }

        public EquipmentSeverity[] newArray(int size) {
            return new EquipmentSeverity[size];
        }
    };

    @Override
    public void readFromParcel(Parcel in) {
        this.equipSeverityId = in.readString();
        this.severityId = in.readString();
        this.equipmentId = in.readString();
        this.note = in.readString();
        this.createdBy = in.readString();
        this.modifiedBy = in.readString();
        this.entryDate = in.readLong();
        this.createdDate = in.readLong();
        this.dirtyFlag = in.readInt();
        this.modifiedDate = in.readLong();
        this.objectStatusId = in.readString();
    }

    /**
     * Same Bundle layout as getExtra and getListExtra, for callers that already hold the Bundle.
     */
    public static EquipmentSeverity staticReadFromBundle(Bundle b) throws IllegalAccessException {
        return b.getParcelable("data");
    }

    public static List<EquipmentSeverity> readListFromBundle(Bundle b) throws IllegalAccessException {
        return b.getParcelableArrayList("list");
    }

    @Override
    public void writeContentValues(ContentValues cv) throws IllegalAccessException, ManagedObjectTypeException {
        // Column names match getFieldNames and readFromCursor, so a row written here reads back
        // into the same field values.
        cv.put("equipSeverityId", equipSeverityId);
        cv.put("severityId", severityId);
        cv.put("equipmentId", equipmentId);
        cv.put("note", note);
        cv.put("createdBy", createdBy);
        cv.put("modifiedBy", modifiedBy);
        cv.put("entryDate", entryDate);
        cv.put("createdDate", createdDate);
        cv.put("dirtyFlag", dirtyFlag);
        cv.put("modifiedDate", modifiedDate);
        cv.put("objectStatusId", objectStatusId);
    }

    @Override
    public void insertIntoDatabase(SQLiteDatabase db) throws Exception {
        ContentValues cv = new ContentValues();
        writeContentValues(cv);

        String tableName = getTableName();
        // CONFLICT_REPLACE turns this into an upsert: a row with a clashing key is replaced
        // instead of the insert failing.
        db.insertWithOnConflict(tableName, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public void updateInDatabase(SQLiteDatabase db, boolean insertIfNotExist, boolean fRecursive) throws Exception {
        ContentValues cv = new ContentValues();
        writeContentValues(cv);

        String tableName = getTableName();
        String sWhere = "equipSeverityId = ?";
        String rgsWhereArgs[] = { equipSeverityId };
        // Updates the row with this equipSeverityId; when no row matched and insertIfNotExist is
        // true it falls back to insertIntoDatabase, so the record ends up stored either way.
        int nUpdated = db.update(tableName, cv, sWhere, rgsWhereArgs);
        if((nUpdated == 0) && insertIfNotExist){
            insertIntoDatabase(db);
        }
    }

    /**
     * Returns each row matching sWhere as its own object. When fIncludeDeleted is false, AND
     * dirtyFlag <> 3 is appended, so sWhere must be a condition that can take an AND, e.g.
     * equipmentId = 'E1' becomes equipmentId = 'E1' AND dirtyFlag <> 3.
     */
    public static List<EquipmentSeverity> readListFromDatabase(SQLiteDatabase db, String sWhere, boolean fIncludeDeleted) throws Exception {
        // Created first only to learn the table name and columns, then filled from the first row.
        NetworkManagedObject mo = new EquipmentSeverity();
        List<EquipmentSeverity> moList = new ArrayList<EquipmentSeverity>();

        String tableName = mo.getTableName();
        String rgsColumns[] = mo.getFieldNames(false);

        String sWhereClause = sWhere;
        if(!fIncludeDeleted){
            sWhereClause += " AND dirtyFlag <> 3";
        }

        // No selection arguments are passed, so any values must already be written into sWhere.
        Cursor c = db.query(tableName, rgsColumns, sWhereClause, null, null, null, null, null);
        try{
            c.moveToFirst();
            while( !c.isAfterLast() ) {
                // Fills the current object, after which a fresh one is made for the next row so
                // each list entry is a separate instance.
                mo.readFromCursor(c, db, fIncludeDeleted);
                moList.add((EquipmentSeverity)mo);
                mo = new EquipmentSeverity();

                c.moveToNext();
            }
        }
        finally{
            c.close();
        }

        return moList;
    }

    /**
     * Returns the row whose equipSeverityId equals primaryKey, or null when there is none; the
     * null projection selects all columns so readFromCursor finds each field.
     */
    public static EquipmentSeverity getFromDatabase(SQLiteDatabase db, String primaryKey) throws Exception {
        String tableName = getTableName(EquipmentSeverity.class);
        String sWhere = "equipSeverityId = ?";
        String rgsWhereArgs[] = { primaryKey };

        EquipmentSeverity retVal = null;
        Cursor c = db.query(tableName, null, sWhere, rgsWhereArgs, null, null, null, null);
        try{
            c.moveToFirst();
            if( !c.isAfterLast() ) {
                retVal = new EquipmentSeverity(c);
            }
        }
        finally{
            c.close();
        }

        return retVal;
    }

    @Override
    public boolean existsInDatabase(SQLiteDatabase db) {
        String tableName = getTableName();
        String sWhere = "equipSeverityId = ?";
        String rgsWhereArgs[] = { equipSeverityId };

        Cursor c = db.query(tableName, null, sWhere, rgsWhereArgs, null, null, null, null);
        try{
            c.moveToFirst();
            return !c.isAfterLast();
        }
        finally{
            c.close();
        }
    }

    @Override
    public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException {
        String tableName = getTableName();
        String sWhere = "equipSeverityId = ?";
        String rgsWhereArgs[] = { equipSeverityId };

        int nDeleted = db.delete(tableName, sWhere, rgsWhereArgs);
        boolean isDeleted = (nDeleted == 1);
        return isDeleted;
    }

    @Override
    public void readFromCursor(Cursor c) throws ManagedObjectTypeException{
        this.equipSeverityId = c.getString(c.getColumnIndex("equipSeverityId"));
        this.severityId = c.getString(c.getColumnIndex("severityId"));
        this.equipmentId = c.getString(c.getColumnIndex("equipmentId"));
        this.note = c.getString(c.getColumnIndex("note"));
        this.createdBy = c.getString(c.getColumnIndex("createdBy"));
        this.modifiedBy = c.getString(c.getColumnIndex("modifiedBy"));
        this.entryDate = c.getLong(c.getColumnIndex("entryDate"));
        this.createdDate = c.getLong(c.getColumnIndex("createdDate"));
        this.dirtyFlag = c.getInt(c.getColumnIndex("dirtyFlag"));
        this.modifiedDate = c.getLong(c.getColumnIndex("modifiedDate"));
        this.objectStatusId = c.getString(c.getColumnIndex("objectStatusId"));
    }

    @Override
    public void readFromCursor(Cursor c, SQLiteDatabase db, boolean fIncludeChildren) throws Exception {
        this.readFromCursor(c);

    }

    @Override
    public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        jw.beginObject();
        if(this.equipSeverityId != null) {
            jw.name("equipSeverityId");
            jw.value(this.equipSeverityId);
        }

        if(this.severityId != null) {
            jw.name("severityId");
            jw.value(this.severityId);
        }

        if(this.equipmentId != null) {
            jw.name("equipmentId");
            jw.value(this.equipmentId);
        }

        if(this.note != null) {
            jw.name("note");
            jw.value(this.note);
        }

        if(this.createdBy != null) {
            jw.name("createdBy");
            jw.value(this.createdBy);
        }

        if(this.modifiedBy != null) {
            jw.name("modifiedBy");
            jw.value(this.modifiedBy);
        }

        if(this.entryDate !=  0) {
            jw.name("entryDate");
            jw.value(this.entryDate);
        }

        if(this.createdDate !=  0) {
            jw.name("createdDate");
            jw.value(this.createdDate);
        }

        if(this.modifiedDate !=  0) {
            jw.name("modifiedDate");
            jw.value(this.modifiedDate);
        }

        if(this.objectStatusId != null) {
            jw.name("objectStatusId");
            jw.value(this.objectStatusId);
        }
        jw.endObject();
    }

    @Override
    public boolean readFromJson(JsonParser jParser, boolean fForceStandardFields) throws ParseException, ManagedObjectTypeException, IOException {
        boolean foundObject = false;
        boolean fIsNull = true;
        int objectDepth = (fForceStandardFields ? 1 : 0);
        int arrayDepth = 0;
        JsonToken jsonToken;
        do {
            jsonToken = jParser.nextToken();
            // A JSON null as the very first token means no object: returns false at once, which
            // the response reader uses to leave severity null.
            if (fIsNull && jsonToken == JsonToken.VALUE_NULL) {
                return foundObject;
            }

            fIsNull = false;
            if ((jsonToken == JsonToken.FIELD_NAME) && (objectDepth == 1) && (arrayDepth == 0)) {
                String fieldName = jParser.getText();
                if (fieldName.equals("equipSeverityId")) {
                    jsonToken = jParser.nextToken();
                    this.equipSeverityId = (jsonToken == JsonToken.VALUE_NULL) ? null : jParser.getText();
                }
                else if (fieldName.equals("severityId")) {
                    jsonToken = jParser.nextToken();
                    this.severityId = (jsonToken == JsonToken.VALUE_NULL) ? null : jParser.getText();
                }
                else if (fieldName.equals("equipmentId")) {
                    jsonToken = jParser.nextToken();
                    this.equipmentId = (jsonToken == JsonToken.VALUE_NULL) ? null : jParser.getText();
                }
                else if (fieldName.equals("note")) {
                    jsonToken = jParser.nextToken();
                    this.note = (jsonToken == JsonToken.VALUE_NULL) ? null : jParser.getText();
                }
                else if (fieldName.equals("createdBy")) {
                    jsonToken = jParser.nextToken();
                    this.createdBy = (jsonToken == JsonToken.VALUE_NULL) ? null : jParser.getText();
                }
                else if (fieldName.equals("modifiedBy")) {
                    jsonToken = jParser.nextToken();
                    this.modifiedBy = (jsonToken == JsonToken.VALUE_NULL) ? null : jParser.getText();
                }
                else if (fieldName.equals("entryDate")) {
                    jsonToken = jParser.nextToken();
                    this.entryDate = jParser.getLongValue();
                }
                else if (fieldName.equals("createdDate")) {
                    jsonToken = jParser.nextToken();
                    this.createdDate = jParser.getLongValue();
                }
                else if (fieldName.equals("dirtyFlag")) {
                    jsonToken = jParser.nextToken();
                    this.dirtyFlag = jParser.getIntValue();
                }
                else if (fieldName.equals("modifiedDate")) {
                    jsonToken = jParser.nextToken();
                    this.modifiedDate = jParser.getLongValue();
                }
                else if (fieldName.equals("objectStatusId")) {
                    jsonToken = jParser.nextToken();
                    this.objectStatusId = (jsonToken == JsonToken.VALUE_NULL) ? null : jParser.getText();
                }
            }
            else if (jsonToken == JsonToken.START_OBJECT) {
                objectDepth += 1;
            }
            else if (jsonToken == JsonToken.END_OBJECT) {
                objectDepth -= 1;
            }
            else if (jsonToken == JsonToken.START_ARRAY) {
                arrayDepth += 1;
            }
            else if (jsonToken == JsonToken.END_ARRAY) {
                arrayDepth -= 1;
            }
            // The loop stops only on an END_OBJECT or END_ARRAY that leaves both depths at 0.
            // Trace {"note":"x","tags":[1]} with false: START_OBJECT gives depth 1, note is read,
            // tags is ignored, START_ARRAY gives arrayDepth 1, END_ARRAY returns it to 0 but
            // objectDepth is still 1, then END_OBJECT gives 0 and the method returns true.
            foundObject = true;
        }
        while (((jsonToken != JsonToken.END_OBJECT) && (jsonToken != JsonToken.END_ARRAY)) || ((objectDepth != 0) || (arrayDepth != 0)));

        return foundObject;
    }

    /**
     * Collects records until END_ARRAY. Each START_OBJECT goes to readFromJson with true, which
     * consumes through its matching END_OBJECT, so the next token here is the next element or the
     * array's end. Other tokens, such as the opening START_ARRAY, are skipped, and VALUE_NULL
     * returns what was read so far, e.g. an empty list for a null array.
     */
    public static List<EquipmentSeverity> readArrayFromJson(JsonParser jParser) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
        List<EquipmentSeverity> moList = new ArrayList<EquipmentSeverity>();
        JsonToken jsonToken;
        do {
            jsonToken = jParser.nextToken();
            if (jsonToken == JsonToken.START_OBJECT) {
                NetworkManagedObject nmo = new EquipmentSeverity();
                nmo.readFromJson(jParser, true);
                moList.add((EquipmentSeverity)nmo);
            }
            else if (jsonToken == JsonToken.VALUE_NULL) {
                return moList;
            }
        }
        while (jsonToken != JsonToken.END_ARRAY);

        return moList;
    }

    @Override
    public boolean hasSameId(NetworkManagedObject nmo){
        boolean isSame = false;
        if((nmo == null) || !(nmo instanceof EquipmentSeverity)){
            return isSame;
        }

        EquipmentSeverity otherMO = (EquipmentSeverity)nmo;
        isSame = otherMO.equipSeverityId.equals(this.equipSeverityId);

        return isSame;
    }

    /**
     * Primary key; the no-argument and three-argument constructors fill it with a random UUID
     * string, and each database lookup and the DELETE path use it.
     */
    @PrimaryKey
    @FieldName("equipSeverityId")
    public String equipSeverityId;

    @FieldName("severityId")
    public String severityId;

    @FieldName("equipmentId")
    public String equipmentId;

    @FieldName("note")
    public String note;

    @FieldName("createdBy")
    public String createdBy;

    @FieldName("modifiedBy")
    public String modifiedBy;

    /**
     * GMT time in milliseconds when set by the three-argument constructor; 0 counts as unset and
     * is left out of JSON.
     */
    @FieldName("entryDate")
    public long entryDate;
}
