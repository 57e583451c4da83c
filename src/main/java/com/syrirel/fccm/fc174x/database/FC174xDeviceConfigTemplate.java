/*
 * Holds a configuration template as scalar fields plus five child sections (events, measurement,
 * session, metadata, inputs), and moves it between SQLite rows, JSON, Android Parcels and Bundles,
 * and the device-side configuration object. Database writes put the eleven scalar columns in this
 * table and then call each non-null child's own insert, update or delete, while the three-argument
 * readFromCursor loads the children back by passing this template as their parent. JSON output and
 * input use the same keys, and the parent's configId is copied into each child as that child is
 * parsed. Network calls hand the object to NetworkUtil with a configs path built from format
 * strings. The convert methods map fields in both directions, taking support flags and some
 * metadata from a device configuration the caller supplies, and configIdsForClonedObject re-keys a
 * copy and all its sections with a fresh UUID.
 */
package com.syrirel.fccm.fc174x.database;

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
import com.syrirel.fccm.fc174x.utils.Fc174xImageConfigurationDiagram;
import com.syrirel.util.Constants;
import com.syrirel.util.NetworkUtil;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.util.TimeUtil;

import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceConfiguration;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceEvents;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceInputs;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceMeasurement;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceRTC;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xIntegerOptionsValue;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xRangeValueModel;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xSessionConfiguration;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xStringOptionsValue;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Fc174xDeviceConfigTemplate
 * This class has all of the information related to a configuration template.
 *
 */

public class FC174xDeviceConfigTemplate extends NetworkManagedObject implements Cloneable {


    /**
     * Filter part that also accepts templates without a standard.
     */

    public static String INCLUDE_NULL_STANDARD = " and (FC174xDeviceConfigTemplate.standard is NULL or ";

    /**
     * Filter part that excludes two standards.
     */

    public static String  EXCLUDE_ALL_STANDARD_FILTER = "FC174xDeviceConfigTemplate.standard not like %s  and FC174xDeviceConfigTemplate.standard not like %s)";

    /**
     * Standard names that can fill the %s slots of the exclude filters; String.format inserts text
     * as is, so the caller supplies the SQL quotes. Example: INCLUDE_NULL_STANDARD followed by
     * EXCLUDE_IEEE_FILTER filled with 'IEEE' gives " and (FC174xDeviceConfigTemplate.standard is
     * NULL or FC174xDeviceConfigTemplate.standard not like 'IEEE' )", where the bracket opened by
     * the first part is closed by the second.
     */
    public static String  IEEE = "IEEE";

    /**
     * EXCLUDE_ALL_STANDARD_FILTER takes two such quoted values, for example 'IEEE' and 'EN50160',
     * and also ends with the closing bracket that INCLUDE_NULL_STANDARD leaves open.
     */
    public static String  EN50160 = "EN50160";

    /**
     * Filter part that excludes one standard.
     */
    public static String  EXCLUDE_IEEE_FILTER = "FC174xDeviceConfigTemplate.standard not like %s )";


    /**
     * unique id for the configuration
     */
    @FieldName("configId")
    @PrimaryKey
    public String configId;

    /**
     * name of the configuration
     */
    @FieldName("configName")
    public String configName;

    /**
     * description of the configuration
     */
    @FieldName("configDesc")
    public String configDesc;

    /**
     * standard of the configuration
     */
    @FieldName("standard")
    public String standard;

    /**
     * Phase color of the configuration.
     */
    @FieldName("phaseColor")
    public String phaseColor;

    /**
     * The organisation that the configuration is associated to.
     */
    @FieldName("orgId")
    public String orgId;

    /**
     * Defines the type of configuration.
     */
    @FieldName("configType")
    public int configType;

    /**
     * Refer to the FC174xDeviceConfigEvents class.
     * This contains all event based information.
     */
    @FieldName("events")
    public FC174xDeviceConfigEvents events;

    /**
     * Refers to the FC174xMeasConfig class
     * These are global measurement info helps steer the data collection.
     * All of the parameters stored here map to settings in the FC174x .
     */
    @FieldName("measurement")
    public FC174xMeasConfig measConfig;

    /**
     * Refers to the FC174xSessionConfig class
     */
    @FieldName("session")
    public FC174xSessionConfig sessionConfig;

    /**
     * Refers to FC174xMetaData info
     */
    @FieldName("metadata")
    public FC174xMetaData metaData;

    /**
     * Refers to the FC174xConfigInputs info
     */
    @FieldName("inputs")
    public FC174xConfigInputs inputs;

    /***
     * A join part to join FC174xDeviceConfigTemplate and FC174xMetaData on configId
     */
    private static String JOIN_META_DATA = "inner join FC174xMetaData  on FC174xDeviceConfigTemplate.configId = FC174xMetaData.configId ";

    /***
     * A filter on the tool type or the license list of the metadata
     */
    private static String TOOL_TYPE_FILTER = " where (FC174xMetaData.type is %s  or  FC174xMetaData.license_list like %s)";

    /**
     * A select query to get the list of all of saved configs based on Tool type
     */
    public static String SAVED_CONFIG_ALL_QUERY =
            "select FC174xDeviceConfigTemplate.* from FC174xDeviceConfigTemplate "+
                    JOIN_META_DATA+
                    TOOL_TYPE_FILTER+
                    " and (FC174xDeviceConfigTemplate.orgId is NULL or FC174xDeviceConfigTemplate.orgId is %s) and FC174xDeviceConfigTemplate.dirtyFlag <> 3";

    /**
     * A select query to get the associated saved configs based on Tool type and name
     */
    public static String SAVED_CONFIG_SEARCH_QUERY = " and FC174xDeviceConfigTemplate.configName like %s COLLATE NOCASE ";

    /**
     * Create and update share one relative path; networkPost and networkPut differ only in which
     * NetworkUtil call they make, and so in the HTTP method used.
     */
    private static String PUT_CONFIG = "configs";
    private static String POST_CONFIG = "configs";
    /**
     * Filled with configId by networkDelete, so an id of abc gives the path configs/abc.
     */
    private static String DELETE_CONFIG = "configs/%s";
    /**
     * Format slots in order are org id, activeOnly flag, ifModifiedSince, offset and count; the
     * three %d slots need integral arguments, or String.format throws
     * IllegalFormatConversionException. For example ("o1", true, 0L, 0, 50) gives
     * /configs/org/o1?activeOnly=true&ifModifiedSince=0&offset=0&count=50.
     */
    public static String GET_CONFIG_ORG = "/configs/org/%s?activeOnly=%s&ifModifiedSince=%d&offset=%d&count=%d";
    public static String GET_DEFAULT_TEMPLATE = "/configs/templates";

    /**
     * Lets Android rebuild templates from a Parcel, which is how getExtra, getListExtra and the
     * Bundle readers get their objects back.
     */
    public static final Parcelable.Creator<FC174xDeviceConfigTemplate> CREATOR = new Parcelable.Creator<FC174xDeviceConfigTemplate>() {
        @Override
        public FC174xDeviceConfigTemplate createFromParcel(Parcel in) {
            return new FC174xDeviceConfigTemplate(in);
        }

        @Override
        public FC174xDeviceConfigTemplate[] newArray(int size) {
            return new FC174xDeviceConfigTemplate[size];
        }
    };

    /**
     * Starts a new unsaved template: the creation and modification times hold the same GMT
     * millisecond value, the dirty flag is None and the status id is a fixed constant.
     */
    public FC174xDeviceConfigTemplate() {
        super();

        createdDate = TimeUtil.getGMTTimeInMillis();
        dirtyFlag = DirtyFlag.None.ordinal();
        // Copying createdDate rather than reading the clock a second time keeps both stamps
        // exactly equal on a new object.
        modifiedDate = createdDate;

        objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B";
    }

    /**
     * Does not run the no-argument constructor, so the timestamps, dirty flag and status id come
     * only from what readFromParcel restores.
     */
    public FC174xDeviceConfigTemplate(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Reads only the eleven scalar columns through readFromCursor(Cursor); the five child sections
     * stay null until the caller loads them.
     */
    public FC174xDeviceConfigTemplate(Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException {
        super();
        readFromCursor(cursor);
    }


    /**
     * The template has no child object lists, so an empty list is returned.
     */
    public List<List<NetworkManagedObject>> getChildObjects() {
        List<List<NetworkManagedObject>> managedObjectList_List = new ArrayList<>();
        return managedObjectList_List;
    }

    /**
     * Sends a delete for this template's configId to the service base URI taken from
     * Constants.Environment, and returns the response object that was handed to
     * NetworkUtil.networkDelete.
     */
    public APIResponse networkDelete(String accessToken, Map<String, String> headers) throws Exception {
        String PATH = String.format(DELETE_CONFIG,configId);
        String url = NetworkUtil.getFullUrl(Constants.Environment.getFlukeIOTServiceUri(), PATH);
        // Class.newInstance needs an accessible no-argument constructor on APIResponse; the
        // reflective exceptions it can raise pass out through the throws Exception clause.
        APIResponse response = (APIResponse) APIResponse.class.newInstance();
        NetworkUtil.networkDelete(url, accessToken, headers, response);
        return response;
    }

    /**
     * Passes this template and the configs URL to NetworkUtil.networkPost with an
     * FC174xConfigurationAPIResponse as the response holder, then returns this same object rather
     * than the response.
     */
    public NetworkManagedObject networkPost(String accessToken, Map<String, String> headers, SQLiteDatabase db) throws Exception {
        String PATH = POST_CONFIG;
        String url = NetworkUtil.getFullUrl(Constants.Environment.getFlukeIOTServiceUri(), PATH);
        FC174xConfigurationAPIResponse response = (FC174xConfigurationAPIResponse) FC174xConfigurationAPIResponse.class.newInstance();
        NetworkUtil.networkPost(this, url, accessToken, headers, response);

        return this;
    }

    /**
     * Same path as networkPost but through NetworkUtil.networkPut with a plain APIResponse; the
     * caller gets this object back, not the response.
     */
    public NetworkManagedObject networkPut(String accessToken, Map<String, String> headers, SQLiteDatabase db) throws Exception{
        String PATH = PUT_CONFIG;
        String url = NetworkUtil.getFullUrl(Constants.Environment.getFlukeIOTServiceUri(), PATH);
        APIResponse response = (APIResponse) APIResponse.class.newInstance();
        NetworkUtil.networkPut(this, url, accessToken, headers, response);
        return this;
    }

    /**
     * Expects the intent to carry a Bundle under extraName with the template stored under the key
     * data; if that extra is absent, getBundleExtra returns null and the call fails with a
     * NullPointerException.
     */
    public static FC174xDeviceConfigTemplate getExtra(Intent i, String extraName) {
        return ((Bundle)i.getBundleExtra(extraName)).getParcelable("data");
    }

    /**
     * Same contract as getExtra, but the Bundle must hold an ArrayList of templates under the key
     * list.
     */
    public static ArrayList<FC174xDeviceConfigTemplate> getListExtra(Intent i, String extraName) {
        return ((Bundle)i.getBundleExtra(extraName)).getParcelableArrayList("list");
    }

    /**
     * Reconstruct object from a bundle
     * @param b the bundle to be handled.
     * @return a FC174xDeviceConfigTemplate object.
     * @throws IllegalAccessException
     */
    public static FC174xDeviceConfigTemplate staticReadFromBundle(Bundle b) throws IllegalAccessException {
        // Uses the same data key as getExtra, so both read Bundles that were filled the same way.
        return b.getParcelable("data");
    }

    /**
     * Reconstruct list of FC174xDeviceConfigTemplate objects from a bundle
     * @param in the bundle to be passed
     * @return a list of FC174xDeviceConfigTemplate objects.
     * @throws IllegalAccessException
     */
    public static List<FC174xDeviceConfigTemplate> readListFromBundle(Bundle in) throws IllegalAccessException {
        // Uses the list key, matching getListExtra; getParcelableArrayList returns null when the
        // Bundle has no such entry.
        return in.getParcelableArrayList("list");
    }

    /**
     * Write column values to content values of local database.
     * @param cv
     * @throws IllegalAccessException
     * @throws ManagedObjectTypeException
     */
    @Override
    public void writeContentValues(ContentValues cv) throws IllegalAccessException, ManagedObjectTypeException {

        // Keys match getFieldNames(false) one for one; the child sections are not columns of this
        // table and are written by their own insertIntoDatabase or updateInDatabase calls.
        cv.put("configId", configId);
        cv.put("configName", configName);
        cv.put("configDesc", configDesc);
        cv.put("standard", standard);
        cv.put("phaseColor", phaseColor);
        cv.put("orgId", orgId);
        cv.put("configType", configType);
        cv.put("createdDate", createdDate);
        cv.put("dirtyFlag", dirtyFlag);
        cv.put("modifiedDate", modifiedDate);
        cv.put("objectStatusId", objectStatusId);

    }

    /**
     * method to insert the config template into the database.
     * @param db Sqlite database object.
     * @throws Exception
     */
    public void insertIntoDatabase(SQLiteDatabase db) throws Exception {
        ContentValues cv = new ContentValues();
        writeContentValues(cv);
        // With configId as the key, CONFLICT_REPLACE makes a second insert for an existing id
        // replace the old row instead of failing, so this also serves as an upsert for the parent
        // row.
        db.insertWithOnConflict(getTableName(), null, cv, SQLiteDatabase.CONFLICT_REPLACE);
        // Children are written after the parent row; a null child is skipped, which leaves any
        // rows already stored in that child's table as they were.
        if(events!=null)
            events.insertIntoDatabase(db);
        if(measConfig!=null)
            measConfig.insertIntoDatabase(db);
        if(sessionConfig!=null)
            sessionConfig.insertIntoDatabase(db);
        if(metaData!=null)
            metaData.insertIntoDatabase(db);
        if(inputs!=null)
            inputs.insertIntoDatabase(db);

    }

    /**
     * Update the FC174xDeviceConfigTemplate into the database.
     * @param db Sqlite database object.
     * @param insertIfMissing inserts the template when no row was updated.
     * @param withChildren
     * @throws Exception
     */
    public void updateInDatabase(SQLiteDatabase db, boolean insertIfMissing, boolean withChildren) throws Exception {
        ContentValues cv = new ContentValues();
        writeContentValues(cv);
        // Matches on configId alone, so only the row with this id has its scalar columns
        // rewritten; rows is 0 when no such row exists.
        int rows = db.update(getTableName(), cv, "configId = ?", new String[]{configId});

        // When the row was missing, insertIntoDatabase also writes every non-null child, and the
        // child updates below then run over those freshly inserted rows a second time.
        if (rows == 0 && insertIfMissing)
            insertIntoDatabase(db);
        // Events are updated with insertIfMissing forced to true, whereas the other children
        // follow the caller's flag.
        if(events!=null)
            events.updateInDatabase(db, true, true);
        else
        {
            // remove events that are still stored for this template
            FC174xDeviceConfigEvents dbevents = new FC174xDeviceConfigEvents();
            // Reading into a fresh object with this template as parent is how a stored events row
            // is detected; a non-null configId afterwards is taken as the sign that one was found.
            dbevents.readFromDatabase(db, this, true);
            if(dbevents.configId != null)
                dbevents.deleteFromDatabase(db);

        }
        // A null measurement, session, metadata or inputs child is skipped, so unlike events its
        // stored rows are kept.
        if(measConfig!=null)
            measConfig.updateInDatabase(db, insertIfMissing, true);
        if(sessionConfig!=null)
            sessionConfig.updateInDatabase(db, insertIfMissing, true);
        if(metaData!=null)
            metaData.updateInDatabase(db, insertIfMissing, true);
        if(inputs!=null)
            inputs.updateInDatabase(db, insertIfMissing, true);

    }

    /**
     * Reads the templates matching the selection; rows with dirtyFlag 3 are skipped unless includeDeleted is set.
     */
    public static List<FC174xDeviceConfigTemplate> readListFromDatabase(SQLiteDatabase db, String selection, boolean includeDeleted) throws Exception {
        // The scratch object supplies getTableName and getFieldNames(false), which limits the
        // query to the eleven scalar columns, and then doubles as the first row's target.
        FC174xDeviceConfigTemplate template = new FC174xDeviceConfigTemplate();
        List<FC174xDeviceConfigTemplate> templateList = new ArrayList<>();
        Cursor cursor = db.query(template.getTableName(), template.getFieldNames(false),
                !includeDeleted ? selection + " AND dirtyFlag <> 3" : selection, null, null, null, null, null);
        try {
            // On an empty result moveToFirst leaves the cursor after the last row, so the loop
            // body never runs and an empty list is returned.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // includeDeleted is also passed as the includeChildren argument, so the same flag
                // decides what each child read receives.
                template.readFromCursor(cursor, db, includeDeleted);
                templateList.add(template);
                // A new object is made after each add so every list entry is a distinct instance;
                // the one made after the last row is simply dropped.
                template = new FC174xDeviceConfigTemplate();
                cursor.moveToNext();
            }
        } finally {
            // Closing in finally releases the cursor even when reading a row throws.
            cursor.close();
        }
        return templateList;
    }

    /**
     * Reads the templates returned by a raw query.
     */
    public static List<FC174xDeviceConfigTemplate> selectListFromDatabase(SQLiteDatabase db, String query, String[] selectionArgs, boolean includeDeleted) throws Exception {
        FC174xDeviceConfigTemplate template = new FC174xDeviceConfigTemplate();
        List<FC174xDeviceConfigTemplate> templateList = new ArrayList<>();
        template.getTableName();
        template.getFieldNames(false);
        // The raw query runs as given, with selectionArgs bound to its ? marks; it must return
        // this table's columns by name, as SAVED_CONFIG_ALL_QUERY does with
        // FC174xDeviceConfigTemplate.*, because readFromCursor looks each one up with
        // getColumnIndex. That query's three %s slots (tool type, license pattern, org id) are
        // filled verbatim by String.format before it reaches this method.
        Cursor cursor = db.rawQuery(query, selectionArgs);
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // Here includeDeleted only goes to readFromCursor as includeChildren; excluding
                // rows by dirty flag is left to the query text, as in the dirtyFlag clause of
                // SAVED_CONFIG_ALL_QUERY.
                template.readFromCursor(cursor, db, includeDeleted);
                templateList.add(template);
                template = new FC174xDeviceConfigTemplate();
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        return templateList;
    }

    /**
     * deleting from the database.
     * @param db Sqlite database object.
     * @throws IllegalAccessException
     * @throws ManagedObjectTypeException
     */
    @Override
    public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException {
        // The parent row goes first, then every child present in memory; a child left null, as
        // after the Cursor constructor, keeps its stored rows.
        int rows = db.delete(getTableName(),"configId = ?", new String[]{configId});
        if(events!=null)
            events.deleteFromDatabase(db);
        if(measConfig!=null)
            measConfig.deleteFromDatabase(db);
        if(sessionConfig!=null)
            sessionConfig.deleteFromDatabase(db);
        if(metaData!=null)
            metaData.deleteFromDatabase(db);
        if(inputs!=null)
            inputs.deleteFromDatabase(db);
        // True only when exactly one parent row was removed; the child deletes run whatever that
        // count is.
        return rows == 1;
    }

    /**
     * Does nothing: the template keeps no child lists, which matches the empty result of
     * getChildObjects.
     */
    @Override
    public void clearChildObjects() {

    }

    /**
     * Also does nothing; the child sections are single fields, so there are no list entries to
     * filter.
     */
    @Override
    public void removeInactiveChildren() {

    }

    @Override
    public String[] getFieldNames(boolean withChildren) {
        // The five extra names equal the @FieldName values of the child fields and the keys
        // writeJson uses; the short form equals the column keys of writeContentValues and is the
        // projection readListFromDatabase queries.
        if (withChildren)
            return new String[]{"configId", "configName", "configDesc", "standard", "phaseColor", "orgId", "configType", "createdDate",
                    "dirtyFlag",  "modifiedDate", "objectStatusId", "events", "measurement", "session", "metadata", "inputs"};
        else
            return new String[]{"configId", "configName", "configDesc", "standard", "phaseColor", "orgId", "configType", "createdDate",
                    "dirtyFlag", "modifiedDate", "objectStatusId"};
    }

    /**
     * Fills only the scalar fields and leaves the child sections as they are; the three-argument
     * overload also loads the children. Columns are found by name, so their order in the cursor
     * does not matter, but a missing column yields index -1 and the getter call fails.
     */
    public void readFromCursor(Cursor c) throws ManagedObjectTypeException {
        configId = c.getString(c.getColumnIndex("configId"));
        configName = c.getString(c.getColumnIndex("configName"));
        configDesc = c.getString(c.getColumnIndex("configDesc"));
        standard = c.getString(c.getColumnIndex("standard"));
        phaseColor = c.getString(c.getColumnIndex("phaseColor"));
        orgId = c.getString(c.getColumnIndex("orgId"));
        configType = c.getInt(c.getColumnIndex("configType"));
        createdDate = c.getLong(c.getColumnIndex("createdDate"));
        dirtyFlag = c.getInt(c.getColumnIndex("dirtyFlag"));
        modifiedDate = c.getLong(c.getColumnIndex("modifiedDate"));
        objectStatusId = c.getString(c.getColumnIndex("objectStatusId"));


    }

    /**
     * Writes one JSON object in which null strings and zero numbers are left out, so a configType
     * or timestamp of 0 never appears; dirtyFlag is not written, although readFromJson accepts it.
     */
    public void writeJson(JsonWriter jsonWriter) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        jsonWriter.beginObject();

        // configId is written first, which lets readFromJson hand the id to the child sections it
        // meets later in the same object.
        if (configId != null) {
            jsonWriter.name("configId");
            jsonWriter.value(configId);
        }
        if (configName != null) {
            jsonWriter.name("configName");
            jsonWriter.value(configName);
        }
        if (configDesc != null) {
            jsonWriter.name("configDesc");
            jsonWriter.value(configDesc);
        }
        if (standard != null) {
            jsonWriter.name("standard");
            jsonWriter.value(standard);
        }
        if(phaseColor!=null){
            jsonWriter.name("phaseColor");
            jsonWriter.value(phaseColor);
        }

        if(orgId!=null)
        {
            jsonWriter.name("orgId");
            jsonWriter.value(orgId);
        }

        if(configType!=0)
        {
            jsonWriter.name("configType");
            jsonWriter.value(configType);
        }

        // Children go under the keys measurement, session and metadata rather than the Java field
        // names, so these must stay in step with readFromJson and getFieldNames(true).
        if(events!=null)
        {
            jsonWriter.name("events");
            events.writeJson(jsonWriter);
        }

        if(measConfig!=null)
        {
            jsonWriter.name("measurement");
            measConfig.writeJson(jsonWriter);
        }

        if(sessionConfig!=null)
        {
            jsonWriter.name("session");
            sessionConfig.writeJson(jsonWriter);
        }

        if(metaData!=null)
        {
            jsonWriter.name("metadata");
            metaData.writeJson(jsonWriter);
        }

        if(inputs!=null)
        {
            jsonWriter.name("inputs");
            inputs.writeJson(jsonWriter);
        }

        if(createdDate != 0)
        {
            jsonWriter.name("createdDate");
            jsonWriter.value(createdDate);
        }

        if(modifiedDate !=0)
        {
            jsonWriter.name("modifiedDate");
            jsonWriter.value(modifiedDate);
        }

        if(objectStatusId !=null)
        {
            jsonWriter.name("objectStatusId");
            jsonWriter.value(objectStatusId);
        }


        jsonWriter.endObject();
    }

    /**
     * Reads one object from the stream, counting object depth and open arrays so that only keys at
     * the top level of this object are taken; insideObject tells it the caller already consumed
     * the opening brace. Returns false only when the very first token is a JSON null, which a
     * parent uses to leave the child field null.
     */
    public boolean readFromJson(JsonParser jsonParser, boolean insideObject) throws ParseException, ManagedObjectTypeException, IOException {

        int depth = 0;
        int anonymousObjectCount = 0;
        // Starting at depth 1 makes the first FIELD_NAME count as top level when the START_OBJECT
        // was already read by the caller, as in readArrayFromJson.
        if (insideObject)
            ++depth;
        JsonToken curToken;
        boolean firstTime = true;

        for (; ; ) {
            curToken = jsonParser.nextToken();

            // A null in place of the object, for example "events": null seen by the child's
            // reader, ends the read at once.
            if (firstTime && curToken == JsonToken.VALUE_NULL)
                return false;
            firstTime = false;

            // Trace for {"configId":"a","configType":2} with insideObject false: START_OBJECT sets
            // depth 1, both names match here and each value is read with one nextToken, then
            // END_OBJECT drops depth to 0 and the loop breaks with true.
            if ((curToken == JsonToken.FIELD_NAME) && (depth == 1) && (anonymousObjectCount == 0)) {
                String currentName = jsonParser.getText();
                if (currentName.equals("configId")) {
                    curToken = jsonParser.nextToken();
                    // getText returns the value token as text, so a numeric id would also arrive
                    // here as a string.
                    configId = jsonParser.getText();
                } else if (currentName.equals("configName")) {
                    curToken = jsonParser.nextToken();
                    configName = jsonParser.getText();
                } else if (currentName.equals("configDesc")) {
                    curToken = jsonParser.nextToken();
                    configDesc = jsonParser.getText();
                } else if (currentName.equals("standard")) {
                    curToken = jsonParser.nextToken();
                    standard = jsonParser.getText();
                } else if(currentName.equals("phaseColor")){
                    curToken = jsonParser.nextToken();
                    phaseColor = jsonParser.getText();
                } else if(currentName.equals("orgId")) {
                    curToken = jsonParser.nextToken();
                    orgId = jsonParser.getText();
                } else if(currentName.equals("configType")) {
                    curToken = jsonParser.nextToken();
                    // getIntValue needs a numeric token; a quoted value here makes Jackson throw.
                    configType = jsonParser.getIntValue();
                } else if (currentName.equals("events")) {
                    // The child receives configId as read so far, so the id only reaches it when
                    // the configId key comes before events in the input; writeJson writes it
                    // first.
                    events = new FC174xDeviceConfigEvents();
                    events.configId = configId;
                    // The child is called with insideObject false, so it consumes its own
                    // START_OBJECT through the matching END_OBJECT and this loop's depth counter
                    // is left undisturbed.
                    if (!events.readFromJson(jsonParser, false))
                        events = null;

                } else if (currentName.equals("measurement")) {
                    measConfig = new FC174xMeasConfig();
                    measConfig.configId = configId;
                    if (!measConfig.readFromJson(jsonParser, false))
                        measConfig = null;

                } else if (currentName.equals("session")) {
                    sessionConfig= new FC174xSessionConfig();
                    sessionConfig.configId = configId;
                    if (!sessionConfig.readFromJson(jsonParser, false))
                        sessionConfig = null;

                } else if (currentName.equals("metadata")) {
                    metaData = new FC174xMetaData();
                    metaData.configId = configId;
                    if (!metaData.readFromJson(jsonParser, false))
                        metaData = null;

                } else if (currentName.equals("inputs")) {
                    inputs = new FC174xConfigInputs();
                    inputs.configId = configId;
                    if (!inputs.readFromJson(jsonParser, false))
                        inputs = null;

                } else if(currentName.equals("createdDate")) {
                    curToken = jsonParser.nextToken();
                    // getLongValue keeps millisecond timestamps that exceed the int range.
                    createdDate = jsonParser.getLongValue();
                } else if(currentName.equals("dirtyFlag")) {
                    curToken = jsonParser.nextToken();
                    dirtyFlag = jsonParser.getIntValue();
                } else if(currentName.equals("modifiedDate")) {
                    curToken = jsonParser.nextToken();
                    modifiedDate = jsonParser.getLongValue();
                } else if(currentName.equals("objectStatusId")) {
                    curToken = jsonParser.nextToken();
                    objectStatusId = jsonParser.getText();
                }
            } else if (curToken == JsonToken.START_OBJECT)
                ++depth;
            else if (curToken == JsonToken.END_OBJECT)
                --depth;
            else if (curToken == JsonToken.START_ARRAY)
                ++anonymousObjectCount;
            else if (curToken == JsonToken.END_ARRAY)
                --anonymousObjectCount;

            // Unknown keys need no special handling: a nested object or array raises depth or the
            // array count, so its inner names are ignored until the matching close brings the
            // counters back. The loop ends at the close that returns both counters to 0.
            if ((curToken == JsonToken.END_OBJECT || curToken == JsonToken.END_ARRAY)
                    && depth == 0 && anonymousObjectCount == 0)
                break;
        }

        return true;



    }

    /**
     * Collects one template per object until the closing bracket or a null; a START_ARRAY token is
     * passed over, so the parser may sit just before or just after the opening bracket. Example:
     * [{"configId":"a"},{"configId":"b"}] yields two templates in that order.
     */
    public static List<FC174xDeviceConfigTemplate> readArrayFromJson(JsonParser jsonParser) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
        List<FC174xDeviceConfigTemplate> templateList = new ArrayList<FC174xDeviceConfigTemplate>();
        JsonToken curToken;

        for (; ; ) {
            curToken = jsonParser.nextToken();

            if (curToken == JsonToken.START_OBJECT) {
                FC174xDeviceConfigTemplate template = new FC174xDeviceConfigTemplate();

                // insideObject is true because the START_OBJECT was consumed here; the template
                // returns after its matching END_OBJECT while curToken still holds START_OBJECT,
                // so the END_ARRAY test below cannot fire early.
                template.readFromJson(jsonParser, true);
                templateList.add(template);
            }
            // A JSON null where the array was expected ends the loop with whatever has been
            // collected, an empty list if it comes first.
            if (curToken == JsonToken.VALUE_NULL)
                break;

            if (curToken == JsonToken.END_ARRAY)
                break;
        }

        return templateList;
    }

    @Override
    public FC174xDeviceConfigTemplate newObject() {
        // Reflective construction runs the public no-argument constructor, so the result carries
        // fresh timestamps and the default status; on any failure the stack trace is printed and
        // null is returned.
        FC174xDeviceConfigTemplate e = null;
        try {
            e = (FC174xDeviceConfigTemplate) this.getClass().newInstance();
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return e;
    }

    @Override
    public void readFromCursor(Cursor c, SQLiteDatabase db, boolean includeChildren) throws Exception {

        // configId is set before the child reads, each of which is given this object as the parent
        // to load for.
        configId = c.getString(c.getColumnIndex("configId"));
        configName = c.getString(c.getColumnIndex("configName"));
        configDesc = c.getString(c.getColumnIndex("configDesc"));
        standard = c.getString(c.getColumnIndex("standard"));
        phaseColor = c.getString(c.getColumnIndex("phaseColor"));
        orgId = c.getString(c.getColumnIndex("orgId"));
        configType = c.getInt(c.getColumnIndex("configType"));

        events = new FC174xDeviceConfigEvents();
        // A child whose read returns false is set back to null, so absent sections stay null
        // rather than empty objects.
        if(!events.readFromDatabase(db, this, includeChildren))
            events = null;

        measConfig = new FC174xMeasConfig();
        if(!measConfig.readFromDatabase(db, this, includeChildren))
            measConfig = null;

        sessionConfig = new FC174xSessionConfig();
        if(!sessionConfig.readFromDatabase(db, this, includeChildren))
            sessionConfig = null;

        metaData = new FC174xMetaData();
        if(!metaData.readFromDatabase(db, this, includeChildren))
            metaData = null;

        inputs = new FC174xConfigInputs();
        if(!inputs.readFromDatabase(db, this, includeChildren))
            inputs = null;

        createdDate = c.getLong(c.getColumnIndex("createdDate"));
        dirtyFlag = c.getInt(c.getColumnIndex("dirtyFlag"));
        modifiedDate = c.getLong(c.getColumnIndex("modifiedDate"));
        objectStatusId = c.getString(c.getColumnIndex("objectStatusId"));

    }

    public static FC174xDeviceConfigTemplate getFromDatabase(SQLiteDatabase db, String configId) throws Exception {
        // A null projection returns every column; the id is bound as an argument and no dirtyFlag
        // filter is applied, so a row is found whatever its flag.
        Cursor cursor = db.query(NetworkManagedObject.getTableName(FC174xDeviceConfigTemplate.class), null, "configId = ?",
                new String[]{configId}, null, null, null, null);
        try {
            cursor.moveToFirst();
            // Only the first matching row is used, with its children read using includeChildren
            // false; with no row the method falls through to null after the cursor is closed.
            if (!cursor.isAfterLast()) {
                FC174xDeviceConfigTemplate template = new FC174xDeviceConfigTemplate();
                template.readFromCursor(cursor, db, false);
                return template;
            }
        } finally {
            cursor.close();
        }
        return null;
    }

    @Override
    public boolean existsInDatabase(SQLiteDatabase db) {

            // True when at least one row has this configId; the cursor is closed in finally before
            // either result leaves the method.
            Cursor cursor = db.query(getTableName(), null, "configId = ?",
                    new String[]{configId}, null, null, null, null);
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
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Implementing Cloneable lets the inherited clone reach Object.clone without
        // CloneNotSupportedException; configIdsForClonedObject is the companion that gives a copy
        // and its sections their own ids.
        return super.clone();
    }

    @Override
    public boolean hasSameId(NetworkManagedObject networkManagedObject) {
        // Matches only another template with an equal configId; null or any other type gives
        // false.
        if (networkManagedObject != null && networkManagedObject instanceof FC174xDeviceConfigTemplate){
            return ((FC174xDeviceConfigTemplate)networkManagedObject).configId.equals(configId);
        }
        else
            return false;
    }

    /**
     * Convert from instance the config to fluke174x object
     * @return instance of  Fluke174xDeviceConfiguration
     */
    public Fluke174xDeviceConfiguration convertToToolObject(Fluke174xDeviceConfiguration toolconfig) {

            // Builds a new device configuration: events, measurement, inputs and the template
            // identity come from this object, while the clock sync method, aux probes, format
            // version, license list, tool type and the session support flags come from toolconfig,
            // which must be non-null with those parts set.
            Fluke174xDeviceConfiguration config = new Fluke174xDeviceConfiguration();
            config.setDateTime(createDateTime(toolconfig.getDateTime().getSyncMethod().getValue()));
            config.setEvents(createEvents());
            config.setInputs(createInputs(toolconfig));
            config.setMeasurement(createMeasurement());
            config.setMetaData(createMetaData(toolconfig.getMetaData()));
            config.setSession(createSession(toolconfig.getSession()));
        return config;
    }

    /**
     * fills this template from the tool configuration
     * @return this FC174xDeviceConfigTemplate
     */
    public FC174xDeviceConfigTemplate convertFromToolObject(Fluke174xDeviceConfiguration config, String orgId) {
        // Identity fields come from the device metadata; configDesc, phaseColor and configType are
        // left as they were.
        configId = config.getMetaData().getTemplateId();
        configName = config.getMetaData().getTemplateName();
        standard = config.getMetaData().getTemplateStandard();
        this.orgId = orgId;
        // Each create helper also assigns the field it builds, so the assignment here stores the
        // same object again; configId must already be set because every helper copies it into the
        // children.
        inputs = createDBInputs(config, configId);
        events = createDBEvents(config,configId);
        measConfig = createDMMeasurement(config, configId);
        metaData = createDBMetadata(config,configId);
        sessionConfig = createDBSessionConfig(config,configId);

        return this;
    }

    /**
     * Create Configuration inputs object
     * @param config Fluke 174x Configuration
     * @return Instance of FC174xConfigInputs
     */
    private FC174xConfigInputs createDBInputs(Fluke174xDeviceConfiguration config, String configId) {
        // Amp probes with their input range and the amp ratio are required on the device side; the
        // voltage ratio is optional and is not created when the device has none.
        inputs = new FC174xConfigInputs();
        inputs.configId = configId;
        inputs.ampProbes = new FC174xAmpProbes();
        inputs.ampProbes.configId =  configId;
        inputs.ampProbes.inputRange = new Fc174xInputRange();
        inputs.ampProbes.inputRange.configId = configId;
        inputs.ampProbes.inputRange.value = new ArrayList<>();
        // Arrays.asList wraps the device array and addAll copies its items, so the stored list is
        // not backed by that array.
        inputs.ampProbes.inputRange.value.addAll(Arrays.asList(config.getInputs().getAmpProbes().getInputRange().getValue()));
        inputs.ampRatio = new FC174xAmpRatio();
        inputs.ampRatio.configId =  configId;
        inputs.ampRatio.value = new ArrayList<>();
        inputs.ampRatio.value.addAll(Arrays.asList( config.getInputs().getAmpRatio().getValue()));
        if(config.getInputs().getVoltageRatio()!=null){
            inputs.voltageRatio = new FC174xVoltageRatio();
            inputs.voltageRatio.configId =  configId;
            inputs.voltageRatio.value = new ArrayList<>();
            inputs.voltageRatio.value.addAll(Arrays.asList( config.getInputs().getVoltageRatio().getValue()));
        }
        return  inputs;
    }

    /**
     * create configuration object events.
     * @param config instance of fluke 174 x configuration
     * @return instance of device config event
     */
    private FC174xDeviceConfigEvents createDBEvents(Fluke174xDeviceConfiguration config, String configId) {
        // Each device event group is copied only when present, so a template can carry any subset
        // of the six; with no events at all the field becomes null.
        if(config.getEvents()!=null) {
            events = new FC174xDeviceConfigEvents();
            events.configId = configId;

            if (config.getEvents().getDsi() != null) {
                events.dsiEvent = new FC174xDSIEvent();
                events.dsiEvent.configId = configId;
                events.dsiEvent.limitDip = config.getEvents().getDsi().getLimitPercentageDip();
                events.dsiEvent.limitSwell = config.getEvents().getDsi().getLimitPercentageSwell();
                events.dsiEvent.limitInterrupt = config.getEvents().getDsi().getLimitPercentageInterruption();
                events.dsiEvent.hysterisis = config.getEvents().getDsi().getHysteresis();
            }
            if(config.getEvents().getRapidVoltageChange()!=null){
                events.rapidVoltage = new FC174xRapidVoltageChange();
                events.rapidVoltage.configId = configId;
                events.rapidVoltage.enabled = config.getEvents().getRapidVoltageChange().isEnabled();
                events.rapidVoltage.hysterisis = config.getEvents().getRapidVoltageChange().getHysteresis();
                events.rapidVoltage.limitPercentage = config.getEvents().getRapidVoltageChange().getLimitPercentage();
            }
            if(config.getEvents().getMainsSignalling()!=null){
                events.mainsSignal = new FC174xMainsSignalling();
                events.mainsSignal.configId = configId;
                events.mainsSignal.enabled = config.getEvents().getMainsSignalling().isEnabled();
                events.mainsSignal.limitPercentage = config.getEvents().getMainsSignalling().getLimitPercentage();
            }
            if(config.getEvents().getWaveformDeviation()!=null){
                events.waveformDev = new FC174xWaveformDev();
                events.waveformDev.configId = configId;
                events.waveformDev.enabled = config.getEvents().getWaveformDeviation().isEnabled();
                events.waveformDev.limitPercentage = config.getEvents().getWaveformDeviation().getLimitPercentage();
            }
            if(config.getEvents().getInrushCurrent()!= null){
                events.inrushCurrent = new FC174xInrushCurrentEvent();
                events.inrushCurrent.configId = configId;
                events.inrushCurrent.enabled = config.getEvents().getInrushCurrent().isEnabled();
                events.inrushCurrent.limitAmps = config.getEvents().getInrushCurrent().getLimitAmps();
            }
            if(config.getEvents().getSlidingReference()!= null){
                events.slidingRef = new FC174xSlidingRef();
                events.slidingRef.configId = configId;
                events.slidingRef.enabled = config.getEvents().getSlidingReference().isEnabled();
            }
        }
        else
            events = null;

        return events;


    }
    /**
     * to create measurement object
     *
     * @param config instance of fluke 174xconfiguration
     * @return instance of measconfiguration
     */
    private FC174xMeasConfig createDMMeasurement(Fluke174xDeviceConfiguration config, String configId) {
        // Flicker lamp model, harmonics grouping, mains signalling and nominal voltage are
        // optional; nominal frequency, study type and topology are read without checks and so must
        // be present on the device.
        measConfig = new FC174xMeasConfig();
        measConfig.configId = configId;

        if(config.getMeasurement().getFlickerLampModel()!=null) {
            measConfig.lampModel = new FC174xFlickerLampModel();
            measConfig.lampModel.configId = configId;
            measConfig.lampModel.value = config.getMeasurement().getFlickerLampModel().getValue();
        }
        if(config.getMeasurement().getHarmonicsGrouping()!=null) {
            measConfig.harmonicGroupingModel = new FC174xHarmonicGroupingModel();
            measConfig.harmonicGroupingModel.configId = configId;
            measConfig.harmonicGroupingModel.value = config.getMeasurement().getHarmonicsGrouping().getValue();
        }

        // Exactly the first two mains signalling entries are taken, so the device array needs at
        // least two; each copy gets a new random UUID as its id and keeps its position 0 or 1.
        if (config.getMeasurement().getMainsSignalling()!= null ) {
            measConfig.measMainSignal = new ArrayList<>();
            FC174xMeasMainsSignalling signal1 = new FC174xMeasMainsSignalling();
            signal1.id =  UUID.randomUUID().toString();
            signal1.configId = configId;
            signal1.enabled = config.getMeasurement().getMainsSignalling()[0].getIsEnabled();
            signal1.frequency = config.getMeasurement().getMainsSignalling()[0].getFrequency();
            FC174xMeasMainsSignalling signal2 = new FC174xMeasMainsSignalling();
            signal2.id =  UUID.randomUUID().toString();
            signal2.configId = configId;
            signal2.enabled = config.getMeasurement().getMainsSignalling()[1].getIsEnabled();
            signal2.frequency = config.getMeasurement().getMainsSignalling()[1].getFrequency();
            measConfig.measMainSignal.add(0, signal1);
            measConfig.measMainSignal.add(1, signal2);
        }
        if(config.getMeasurement().getNominalVoltage()!=null) {
            measConfig.nominalVoltage = new FC174xNominalVoltage();
            measConfig.nominalVoltage.configId = configId;
            measConfig.nominalVoltage.value = config.getMeasurement().getNominalVoltage().getValue();
        }
        measConfig.nominalFreq = new FC174xNominalFrequency();
        measConfig.nominalFreq.configId = configId;
        measConfig.nominalFreq.value = config.getMeasurement().getNominalFrequency().getValue();

        measConfig.studyType = new FC174xStudyType();
        measConfig.studyType.configId = configId;
        measConfig.studyType.value = config.getMeasurement().getStudyType().getValue();

        measConfig.topology = new FC174xTopology();
        measConfig.topology.configId = configId;
        measConfig.topology.value = config.getMeasurement().getTopology().getValue();

        return measConfig;
    }

    /**
     * Create Metadata
     * @param config instance of fluke 174x configuration
     * @param configId type of  string
     * @return FC174xMetaData
     */
    private FC174xMetaData createDBMetadata(Fluke174xDeviceConfiguration config, String configId) {
        // The license list is copied out of the device array, which must be non-null for
        // Arrays.asList; firmware version, serial, type and timestamp are copied as they are.
        metaData = new FC174xMetaData();
        metaData.configId =  configId;
        metaData.firmwareVersion = config.getMetaData().getFirmwareVersion();
        metaData.formatVersion = config.getMetaData().getFormatVersion();
        metaData.licenseList = new ArrayList<>();
        metaData.licenseList.addAll(Arrays.asList(config.getMetaData().getLicenseList()));
        metaData.serial = config.getMetaData().getSerial();
        metaData.type= config.getMetaData().getType();
        metaData.timeStamp = config.getMetaData().getTimeStamp();
        return metaData;
    }
    /**
     * Create Session configuration
     * @param config instance of fluke 174x configuration
     * @param configId type of  string
     * @return FC174xSessionConfig
     */
    private FC174xSessionConfig createDBSessionConfig(Fluke174xDeviceConfiguration config, String configId) {
        // Circular buffer, demand interval, trend interval, 3 s mains signalling and 3 s harmonics
        // are read without checks on the device side; cloud active, session name and PQ interval
        // may be missing.
        sessionConfig = new FC174xSessionConfig();
        sessionConfig.configId = configId;

        sessionConfig.circBuffer = new FC174xCircularBuffer();
        sessionConfig.circBuffer.configId = configId;
        // A null circular-buffer value is stored as false; here the container itself must exist,
        // whereas for cloud active below a missing container also gives false.
        sessionConfig.circBuffer.value = config.getSession().getIsCircularBuffer().getValue() != null ? config.getSession().getIsCircularBuffer().getValue() : false;

        sessionConfig.cloudActive = new FC174xCloudActive();
        sessionConfig.cloudActive.configId = configId;
        sessionConfig.cloudActive.value = config.getSession().getIsCloudActive() !=null?config.getSession().getIsCloudActive().getValue():false;

        sessionConfig.demandInterval = new FC174xSessionDemandInterval();
        sessionConfig.demandInterval.configId =configId;
        sessionConfig.demandInterval.value = config.getSession().getDemandInterval().getValue();

        sessionConfig.trendInt = new FC174xSessionTrendInterval();
        sessionConfig.trendInt.configId = configId;
        sessionConfig.trendInt.value = config.getSession().getTrendInterval().getValue();

        sessionConfig.duration =config.getSession().getDuration();
        sessionConfig.endTime = config.getSession().getEndTime();
        sessionConfig.startTime = config.getSession().getStartTime();

        sessionConfig.sessionDescr = new FC174xSessionDescr();
        // Without a session name on the device, the description is stored as unsupported with an
        // empty value.
        sessionConfig.sessionDescr.supported = config.getSession().getSessionName() !=null?config.getSession().getSessionName().isSupported():false;
        sessionConfig.sessionDescr.configId = configId;
        sessionConfig.sessionDescr.value = config.getSession().getSessionName() !=null?config.getSession().getSessionName().getValue():"";

        if(config.getSession().getPqInterval()!=null) {
            sessionConfig.sessionPQInterval = new FC174xSessionPQInterval();
            sessionConfig.sessionPQInterval.configId = configId;
            sessionConfig.sessionPQInterval.supported = config.getSession().getPqInterval().isSupported();
            sessionConfig.sessionPQInterval.value = config.getSession().getPqInterval().getAlignToPqInterval() != null ? config.getSession().getPqInterval().getAlignToPqInterval() : false;
        }

        sessionConfig.store3sMainsSignal = new FC174xStore3sMainsSignal();
        sessionConfig.store3sMainsSignal.configId = configId;
        sessionConfig.store3sMainsSignal.supported = config.getSession().getStore3sMainsSignalling().isSupported();
        // The 3 s mains value is kept only when supported and otherwise stored as null, while the
        // harmonics value below is copied regardless of support.
        sessionConfig.store3sMainsSignal.value = config.getSession().getStore3sMainsSignalling().isSupported() ? config.getSession().getStore3sMainsSignalling().getValue() : null;

        sessionConfig.storeHarmonics = new FC174xStore3sHarmonics();
        sessionConfig.storeHarmonics.configId = configId;
        sessionConfig.storeHarmonics.supported = config.getSession().getStore3sHarmonics().isSupported();
        sessionConfig.storeHarmonics.value = config.getSession().getStore3sHarmonics().getValue();


        return sessionConfig;
    }

    /**
     * to create date and time object
     * @param syncMethod
     * @return A Fluke174xDeviceRTC object.
     */
    private Fluke174xDeviceRTC createDateTime(String syncMethod) {
        // Only the sync value is set on the new clock settings object.
        Fluke174xDeviceRTC date = new Fluke174xDeviceRTC();
        date.setSyncValue(syncMethod);
        return date;
    }

    /**
     * to create an Events object.
     *
     * @return A Fluke174xDeviceEVents object
     */
    private Fluke174xDeviceEvents createEvents() {
        // Returns null when the template has no events, so the device configuration then gets no
        // event section; otherwise only the groups present in the template are set.
        Fluke174xDeviceEvents event;
        if (events != null) {
            event = new Fluke174xDeviceEvents();
            Fluke174xDeviceEvents.Dsi dsi = new Fluke174xDeviceEvents.Dsi();
            // The Dsi object is created even when dsiEvent is null but is attached only when
            // dsiEvent is present.
            if (events.dsiEvent != null) {
                dsi.setHysteresis(events.dsiEvent.hysterisis);
                dsi.setLimitPercentageDip(events.dsiEvent.limitDip);
                dsi.setLimitPercentageInterruption(events.dsiEvent.limitInterrupt);
                dsi.setLimitPercentageSwell(events.dsiEvent.limitSwell);
                event.setDsi(dsi);

            }
            if(events.inrushCurrent!=null){
                Fluke174xDeviceEvents.InrushCurrent inrushCurrent = new Fluke174xDeviceEvents.InrushCurrent();
                inrushCurrent.setIsEnabled(events.inrushCurrent.enabled);
                inrushCurrent.setLimitAmps(events.inrushCurrent.limitAmps);
                event.setInrushCurrent(inrushCurrent);
            }
            if(events.mainsSignal!=null){
                Fluke174xDeviceEvents.MainsSignalling mainsSignalling = new Fluke174xDeviceEvents.MainsSignalling();
                mainsSignalling.setIsEnabled(events.mainsSignal.enabled);
                mainsSignalling.setLimitPercentage(events.mainsSignal.limitPercentage);
                event.setMainsSignalling(mainsSignalling);
            }

            if(events.rapidVoltage!=null){
                Fluke174xDeviceEvents.RapidVoltageChange rapidVoltageChange = new Fluke174xDeviceEvents.RapidVoltageChange();
                rapidVoltageChange.setHysteresis(events.rapidVoltage.hysterisis);
                rapidVoltageChange.setIsEnabled(events.rapidVoltage.enabled);
                rapidVoltageChange.setLimitPercentage(events.rapidVoltage.limitPercentage);
                event.setRapidVoltageChange(rapidVoltageChange);
            }
            if(events.slidingRef!=null){
                Fluke174xDeviceEvents.SlidingReference slidingReference = new Fluke174xDeviceEvents.SlidingReference();
                slidingReference.setIsEnabled(events.slidingRef.enabled);
                event.setSlidingReference(slidingReference);
            }
            if(events.waveformDev!=null){
                Fluke174xDeviceEvents.MainsSignalling waveFormdev = new Fluke174xDeviceEvents.MainsSignalling();
                waveFormdev.setIsEnabled(events.waveformDev.enabled);
                waveFormdev.setLimitPercentage(events.waveformDev.limitPercentage);
                event.setWaveformDeviation(waveFormdev);
            }
        } else
            event = null;
        return event;
    }

    /**
     * create configuration object for fluke 174x
     * @param config the tool configuration supplying the aux probes
     * @return Fluke174xDeviceInputs
     */
    private Fluke174xDeviceInputs createInputs( Fluke174xDeviceConfiguration config) {
        // Always returns an object, empty when the template has no inputs; aux probes are not
        // stored in the template and are taken from the device configuration passed in.
        Fluke174xDeviceInputs input = new Fluke174xDeviceInputs();
        if(inputs!=null) {
            Fluke174xDeviceInputs.AmpProbes ampProbes = new Fluke174xDeviceInputs.AmpProbes();
            if (inputs.ampProbes != null) {
                Fluke174xDeviceInputs.AmpProbes.InputRange inputRange = new Fluke174xDeviceInputs.AmpProbes.InputRange();
                // inputRange must be non-null whenever ampProbes is; entries that are null or the
                // text null become null slots, so positions are kept.
                inputRange.setValue(stringListToStringArray(inputs.ampProbes.inputRange.value));
                ampProbes.setInputRange(inputRange);
                input.setAmpProbes(ampProbes);
            }
            if (inputs.ampRatio != null) {
                Fluke174xDeviceInputs.Ratio ratio = new Fluke174xDeviceInputs.Ratio();
                ratio.setValue(floatListToArray(inputs.ampRatio.value));
                input.setAmpRatio(ratio);
            }
            input.setAuxProbes(config.getInputs().getAuxProbes());
            if (inputs.voltageRatio != null) {
                Fluke174xDeviceInputs.Ratio ratio = new Fluke174xDeviceInputs.Ratio();
                ratio.setValue(floatListToArray(inputs.voltageRatio.value));
                input.setVoltageRatio(ratio);
            }
        }
        return input;

    }

    /**
     * to create a device measurement
     *
     * @return instance of measurement
     */
    private Fluke174xDeviceMeasurement createMeasurement() {
        // An empty measurement is returned when measConfig is null; otherwise nominal frequency,
        // study type and topology are read without checks and must be set.
        Fluke174xDeviceMeasurement measurement= new Fluke174xDeviceMeasurement();

        if(this.measConfig != null) {
            if (measConfig.lampModel != null) {
                Fluke174xIntegerOptionsValue flickerLampModel = new Fluke174xIntegerOptionsValue();
                flickerLampModel.setValue(measConfig.lampModel.value);
                measurement.setFlickerLampModel(flickerLampModel);
            }
            if (measConfig.harmonicGroupingModel != null) {
                Fluke174xStringOptionsValue harmonicsGrouping = new Fluke174xStringOptionsValue();
                harmonicsGrouping.setValue(measConfig.harmonicGroupingModel.value);
                measurement.setHarmonicsGrouping(harmonicsGrouping);
            }
            if (measConfig.measMainSignal != null && !measConfig.measMainSignal.isEmpty()) {
                // The array has two slots filled in list order, matching the two entries
                // createDMMeasurement stores; a single stored entry leaves slot 1 null.
                Fluke174xDeviceMeasurement.MainsSignalling[] mainSignalling = new Fluke174xDeviceMeasurement.MainsSignalling[2];
                int count = 0;
                for (FC174xMeasMainsSignalling mainsSignal : measConfig.measMainSignal) {
                    Fluke174xDeviceMeasurement.MainsSignalling signal = new Fluke174xDeviceMeasurement.MainsSignalling();
                    signal.setFrequency(mainsSignal.frequency);
                    signal.setIsEnabled(mainsSignal.enabled);
                    mainSignalling[count] = signal;
                    count++;
                }
                measurement.setMainsSignalling(mainSignalling);
            }
            Fluke174xIntegerOptionsValue nominalFrequency = new Fluke174xIntegerOptionsValue();
            nominalFrequency.setValue(measConfig.nominalFreq.value);
            measurement.setNominalFrequency(nominalFrequency);

            if (measConfig.nominalVoltage != null) {
                Fluke174xRangeValueModel nominalVoltage = new Fluke174xRangeValueModel();
                nominalVoltage.setValue(measConfig.nominalVoltage.value);
                measurement.setNominalVoltage(nominalVoltage);
            }

            Fluke174xStringOptionsValue studyType = new Fluke174xStringOptionsValue();
            studyType.setValue(measConfig.studyType.value);
            measurement.setStudyType(studyType);

            Fluke174xStringOptionsValue topology = new Fluke174xStringOptionsValue();
            topology.setValue(measConfig.topology.value);
            measurement.setTopology(topology);
        }

        return measurement;
    }

    /**
     * value to create a metadata object
     * @param metaData metaData object of fluke174x
     * @return MetaData object
     */
    private Fluke174xDeviceConfiguration.MetaData createMetaData(Fluke174xDeviceConfiguration.MetaData metaData) {
        // Format version, license list and tool type come from the device metadata; id, name and
        // standard come from this template, with a null standard sent as the text None. Firmware
        // version, serial and timestamp are not copied.
        Fluke174xDeviceConfiguration.MetaData metaData1= new Fluke174xDeviceConfiguration.MetaData();
        metaData1.setFormatVersion(metaData.getFormatVersion());
        metaData1.setLicenseList(metaData.getLicenseList());
        metaData1.setTemplateId(configId);
        metaData1.setTemplateName(configName);
        metaData1.setTemplateStandard(standard == null? "None": standard);
        metaData1.setType(metaData.getType());
        return metaData1;

    }

    /**
     * to create Session objects
     *
     * @return instance of Fluke 174x Session configuration model
     */
    private Fluke174xSessionConfiguration createSession(Fluke174xSessionConfiguration config) {

        // sessionConfig must be non-null, and so must sessionDescr, sessionPQInterval,
        // store3sMainsSignal, storeHarmonics and trendInt, since they are read without checks;
        // config supplies the device support flags, and most features count as supported only when
        // both sides allow them.
        Fluke174xSessionConfiguration session = new Fluke174xSessionConfiguration();

        if (sessionConfig.circBuffer != null) {
            Fluke174xSessionConfiguration.SupportedValue circularBuffer = new Fluke174xSessionConfiguration.SupportedValue();
            circularBuffer.setIsSupported(config.getIsCircularBuffer().isSupported() && sessionConfig.circBuffer.supported);
            // The value is null when the device has no circular-buffer support; with device
            // support true and template flags true, supported is true and the template value is
            // sent.
            circularBuffer.setValue(config.getIsCircularBuffer().isSupported() ? sessionConfig.circBuffer.value : null);
            session.setIsCircularBuffer(circularBuffer);
        }

        if (sessionConfig.cloudActive != null) {
            Fluke174xSessionConfiguration.SupportedValue cluodActive = new Fluke174xSessionConfiguration.SupportedValue();
            cluodActive.setIsSupported(config.getIsCloudActive().isSupported() && sessionConfig.cloudActive.supported);
            // Cloud activity is always sent as false, whatever the template holds.
            cluodActive.setValue(false);
            session.setIsCloudActive(cluodActive);
        }

        if (sessionConfig.demandInterval != null) {
            Fluke174xIntegerOptionsValue demandInterval = new Fluke174xIntegerOptionsValue();
            demandInterval.setValue(sessionConfig.demandInterval.value);
            session.setDemandInterval(demandInterval);
        }

        Fluke174xSessionConfiguration.SessionNameDesc description = new Fluke174xSessionConfiguration.SessionNameDesc();
        description.setIsSupported(sessionConfig.sessionDescr.supported);
        description.setValue(sessionConfig.sessionDescr.value != null ? sessionConfig.sessionDescr.value : "");
        session.setDescription(description);


        // A duration of 0 is sent as null, and the start and end times below are always null.
        if (sessionConfig.duration == 0)
            session.setDuration(null);
        else
            session.setDuration(sessionConfig.duration);

        session.setEndTime(null);

        Fluke174xSessionConfiguration.PQInterval pqInterval = new Fluke174xSessionConfiguration.PQInterval();
        // The PQ alignment value depends on the template's support flag only, while the supported
        // flag also needs the device to support it.
        pqInterval.setAlignToPqInterval(sessionConfig.sessionPQInterval.supported ? sessionConfig.sessionPQInterval.value : null);
        pqInterval.setIsSupported(config.getPqInterval().isSupported() && sessionConfig.sessionPQInterval.supported);
        session.setPqInterval(pqInterval);
        session.setStartTime(null);

        Fluke174xSessionConfiguration.SupportedValue harmonic = new Fluke174xSessionConfiguration.SupportedValue();
        // With device support, both flag and value come from the template; without it the flag is
        // false and the value null.
        harmonic.setIsSupported(config.getStore3sHarmonics().isSupported()?sessionConfig.storeHarmonics.supported:false);
        harmonic.setValue(config.getStore3sHarmonics().isSupported()?sessionConfig.storeHarmonics.value:null);
        session.setStore3sHarmonics(harmonic);

        Fluke174xSessionConfiguration.SupportedValue mainSignal = new Fluke174xSessionConfiguration.SupportedValue();
        // Example: the device supports 3 s mains signalling, the template flag is false and the
        // study type equals the load-study label ignoring case, so supported is false and the
        // value is true.
        mainSignal.setIsSupported(!config.getStore3sMainsSignalling().isSupported() ? false : sessionConfig.store3sMainsSignal.supported);
        // When the template does not support 3 s mains signalling, the value follows the study
        // type: true for a load study, false otherwise.
        Boolean mainSignalValue = null;
        if (sessionConfig.store3sMainsSignal.supported)
            mainSignalValue = sessionConfig.store3sMainsSignal.value;
        else
            mainSignalValue = Fc174xImageConfigurationDiagram.StudyTypes.LOAD_STUDY.getLabel().equalsIgnoreCase(measConfig.studyType.value);
        mainSignal.setValue(mainSignalValue);
        session.setStore3sMainsSignalling(mainSignal);


        Fluke174xIntegerOptionsValue trendInterval = new Fluke174xIntegerOptionsValue();
        // trendInt must be set; its value is copied without any support check.
        trendInterval.setValue(sessionConfig.trendInt.value);
        session.setTrendInterval(trendInterval);

        return session;
    }

    /**
     * Copies in list order into an array of the same size; null elements stay null and an empty
     * list gives an empty array.
     */
    private Float[] floatListToArray(List<Float> input) {
        Float[] array = new Float[input.size()];
        int i=0;
        for (Float f : input) {
            array[i] = f;
            i++;
        }
        return array;
    }

    /**
     * Entries that are null or spell null in any letter case are left as null at the same index,
     * so positions line up; for example [10A, NULL, 5A] gives [10A, null, 5A].
     */
    private String[] stringListToStringArray(List<String> input){
        String[] inputRange = new String[input.size()];
        int i = 0;
        for(String s:input){
            if(s!=null && !s.equalsIgnoreCase("null"))
                inputRange[i] = s;
            i++;
        }
        return inputRange;
    }

    /**
     * Gives this object a new random configId and writes it into every section and sub-section, so
     * a copy can be stored beside the original without sharing keys. Events and some sub-sections
     * are checked for null, but measConfig, inputs, metaData, sessionConfig and their unchecked
     * parts must be non-null.
     */
    public void configIdsForClonedObject() {

        configId= UUID.randomUUID().toString();
        if(events!=null){
            events.configId = configId;
            if(events.waveformDev!=null)
                events.waveformDev.configId = configId;
            if(events.slidingRef!=null)
                events.slidingRef.configId = configId;
            if(events.rapidVoltage!=null)
                events.rapidVoltage.configId = configId;
            if(events.mainsSignal!=null)
                events.mainsSignal.configId = configId;
            if(events.inrushCurrent !=null)
                events.inrushCurrent.configId = configId;
            if(events.dsiEvent!=null)
                events.dsiEvent.configId = configId;
        }
        measConfig.configId = configId;
        if(measConfig.measMainSignal!=null && !measConfig.measMainSignal.isEmpty()) {
            measConfig.measMainSignal.get(0).configId = configId;
            // Mains signalling entries also carry their own ids, so both get new UUIDs; a
            // non-empty list must hold at least two entries.
            measConfig.measMainSignal.get(0).id = UUID.randomUUID().toString();
            measConfig.measMainSignal.get(1).configId = configId;
            measConfig.measMainSignal.get(1).id = UUID.randomUUID().toString();
        }
        if(measConfig.nominalVoltage!=null)
            measConfig.nominalVoltage.configId = configId;
        measConfig.topology.configId = configId;
        measConfig.studyType.configId = configId;
        measConfig.nominalFreq.configId = configId;
        if(measConfig.lampModel!=null)
            measConfig.lampModel.configId = configId;
        if(measConfig.harmonicGroupingModel!=null)
            measConfig.harmonicGroupingModel.configId = configId;
        inputs.configId = configId;
        if(inputs.voltageRatio!=null)
            inputs.voltageRatio.configId = configId;
        inputs.ampRatio.configId = configId;
        inputs.ampProbes.configId =  configId;
        inputs.ampProbes.inputRange.configId = configId;
        metaData.configId =  configId;
        sessionConfig.configId = configId;
        sessionConfig.cloudActive.configId = configId;
        sessionConfig.circBuffer.configId = configId;
        sessionConfig.trendInt.configId = configId;
        sessionConfig.store3sMainsSignal.configId = configId;
        sessionConfig.demandInterval.configId = configId;
        sessionConfig.sessionDescr.configId = configId;
        sessionConfig.sessionPQInterval.configId = configId;
        sessionConfig.storeHarmonics.configId = configId;
        // The dirty flag is reset to None, while createdDate and modifiedDate keep the values of
        // the source.
        dirtyFlag = DirtyFlag.None.ordinal();
    }
}
