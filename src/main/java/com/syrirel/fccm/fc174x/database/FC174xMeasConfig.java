/*
 * Stores a measurement configuration and its child settings in SQLite, and converts it to and from
 * JSON and Android Parcel and Intent bundles. The children are the flicker lamp model, harmonics
 * grouping, mains signalling list, nominal frequency, nominal voltage, study type and topology.
 * This object's own row holds only configId; each child is inserted, updated, read and deleted
 * through its own methods, matched on that same configId. Database loading always ends in
 * readFromCursor(Cursor, SQLiteDatabase, boolean), which reads configId first and then loads every
 * child keyed on this object. JSON carries only the children, so configId must be set before
 * readFromJson, because each child is given the current configId before it parses.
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
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.LocalOnly;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.managedobject.ReferenceField;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class FC174xMeasConfig extends ManagedObject {
    /**
     * Android rebuilds instances through the Parcel constructor, which hands the work to
     * readFromParcel.
     */
    public static final Parcelable.Creator<FC174xMeasConfig> CREATOR = new Parcelable.Creator<FC174xMeasConfig>() {
        public FC174xMeasConfig createFromParcel(Parcel in) {
            return new FC174xMeasConfig(in);
        }

        public FC174xMeasConfig[] newArray(int size) {
            return new FC174xMeasConfig[size];
        }
    };

    /**
     * Primary key and the only column this class writes itself; every child row is tied to the
     * configuration through this value.
     */
    @FieldName("configId")
    @PrimaryKey
    @LocalOnly
    @ReferenceField("FC174xDeviceConfigTemplate.configId")
    public String configId;

    @FieldName("study_type")
    public FC174xStudyType studyType;

    @FieldName("nominal_voltage")
    public FC174xNominalVoltage nominalVoltage;

    @FieldName("nominal_frequency")
    public FC174xNominalFrequency nominalFreq;

    @FieldName("topology")
    public FC174xTopology topology;

    @FieldName("harmonics_grouping")
    public FC174xHarmonicGroupingModel harmonicGroupingModel;

    @FieldName("flicker_lamp_model")
    public FC174xFlickerLampModel lampModel;

    /**
     * Null and empty are treated alike when writing JSON: both leave out the mains_signalling key.
     */
    @FieldName("mains_signalling")
    public List<FC174xMeasMainsSignalling> measMainSignal;


    /**
     * The Intent must carry a Bundle extra under this name, and that Bundle holds the object under
     * the key "data", the same key staticReadFromBundle reads.
     */
    public static FC174xMeasConfig getExtra(Intent intent, String name) {
        Bundle extraBundle = intent.getBundleExtra(name);
        return extraBundle.getParcelable("data");
    }

    /**
     * Same layout as getExtra, but the Bundle holds a parcelable ArrayList under the key "list".
     */
    public static ArrayList<FC174xMeasConfig> getListExtra(Intent intent, String name) {
        Bundle extraBundle = intent.getBundleExtra(name);
        return extraBundle.getParcelableArrayList("list");
    }

    public static FC174xMeasConfig staticReadFromBundle(Bundle bundle) throws IllegalAccessException {
        return bundle.getParcelable("data");
    }

    public static List<FC174xMeasConfig> readListFromBundle(Bundle bundle) throws IllegalAccessException {
        return bundle.getParcelableArrayList("list");
    }

    /**
     * Only configId is written because the child settings live in their own tables and are saved
     * by their own methods.
     */
    public void writeContentValues(ContentValues values) throws IllegalAccessException,
            ManagedObjectTypeException {
        values.put("configId", configId);
    }

    /**
     * CONFLICT_REPLACE replaces an existing row with the same configId instead of failing. Each
     * non-null child then inserts itself; null children are skipped, not removed.
     */
    public void insertIntoDatabase(SQLiteDatabase db) throws Exception {
        ContentValues values = new ContentValues();
        writeContentValues(values);
        db.insertWithOnConflict(getTableName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);

        if(lampModel != null)
            lampModel.insertIntoDatabase(db);

        if(harmonicGroupingModel != null)
            harmonicGroupingModel.insertIntoDatabase(db);

        if (measMainSignal != null) {
            for (FC174xMeasMainsSignalling measMainsSignalling : measMainSignal)
                measMainsSignalling.insertIntoDatabase(db);
        }

        if(nominalFreq != null)
            nominalFreq.insertIntoDatabase(db);

        if(nominalVoltage != null)
            nominalVoltage.insertIntoDatabase(db);

        if(studyType != null)
            studyType.insertIntoDatabase(db);

        if(topology != null)
            topology.insertIntoDatabase(db);
    }

    /**
     * The update is matched on configId. When no row matches and create is true, it falls back to
     * insertIntoDatabase, which inserts all non-null children; the updateChildren block below then
     * writes them a second time.
     */
    public void updateInDatabase(SQLiteDatabase db, boolean create, boolean updateChildren) throws Exception {
        ContentValues values = new ContentValues();
        writeContentValues(values);

        int updateCount = db.update(getTableName(), values, "configId = ?",
                new String[] { configId });

        if(updateCount == 0 && create)
            insertIntoDatabase(db);

        List<FC174xMeasMainsSignalling> remainingMainsSignallingList;
        // Child sync runs only on request. The lamp model is always upserted with create=true, and
        // when it is null any stored lamp row for this configId is looked up and deleted.
        if(updateChildren) {
            if (lampModel != null)
                lampModel.updateInDatabase(db, true, updateChildren);
            else {
                // if nullObjectPointer, delete
                FC174xFlickerLampModel storedLampModel = new FC174xFlickerLampModel();
                // Loads the stored lamp row keyed on this object; its configId stays null when no
                // row exists, which is what the next check tests.
                storedLampModel.readFromDatabase(db, this, true);
                if (storedLampModel.configId != null)
                    storedLampModel.deleteFromDatabase(db);
            }

            if (harmonicGroupingModel != null)
                harmonicGroupingModel.updateInDatabase(db, create, updateChildren);

            // Every stored mains signalling row for this configId is read and deleted before the
            // in-memory list is upserted with create=true, so entries dropped from the list also
            // drop out of the database.
            remainingMainsSignallingList =
                    FC174xMeasMainsSignalling.readListFromDatabase(db, this, true);

            // The loop variable shadows the field of the same name; inside this loop it is a
            // stored row, not the in-memory list.
            for (FC174xMeasMainsSignalling measMainSignal : remainingMainsSignallingList) {
                measMainSignal.deleteFromDatabase(db);
            }

            if (measMainSignal != null) {
                for (FC174xMeasMainsSignalling singal : measMainSignal) {
                    singal.updateInDatabase(db, true, updateChildren);
                }
            }


            // Unlike the lamp model and mains signalling, these children pass on the caller's
            // create flag, and a null one is skipped rather than deleted.
            if (nominalFreq != null)
                nominalFreq.updateInDatabase(db, create, updateChildren);

            if (nominalVoltage != null)
                nominalVoltage.updateInDatabase(db, create, updateChildren);

            if (studyType != null)
                studyType.updateInDatabase(db, create, updateChildren);

            if (topology != null)
                topology.updateInDatabase(db, create, updateChildren);
        }
    }

    /**
     * Only the configId column is selected; whereClause is raw SQL with no bound arguments. The
     * children are loaded per row by readFromCursor, which passes joins on to each child's
     * readFromDatabase.
     */
    public static List<FC174xMeasConfig> readListFromDatabase(SQLiteDatabase db, String whereClause, boolean joins) throws Exception {
        FC174xMeasConfig rowInstance = new FC174xMeasConfig();
        List<FC174xMeasConfig> companies = new ArrayList<FC174xMeasConfig>();

        Cursor c = db.query(rowInstance.getTableName(), rowInstance.getFieldNames(false), whereClause, null, null, null, null, null);

        try {
            // On an empty result moveToFirst leaves the cursor after the last row, so the loop
            // never runs and an empty list is returned.
            c.moveToFirst();
            while (!c.isAfterLast()) {
                rowInstance.readFromCursor(c, db, joins);
                companies.add(rowInstance);
                // A fresh instance is made after each add so that every list entry is a distinct
                // object; the one made after the last row is dropped.
                rowInstance = new FC174xMeasConfig();
                c.moveToNext();
            }
        } finally {
            c.close();
        }

        return companies;
    }

    /**
     * select is arbitrary SQL run with selectionArgs. Its result must include a configId column
     * because readFromCursor looks that column up by name.
     */
    public static List<FC174xMeasConfig> selectListFromDatabase(SQLiteDatabase db,
                                                                 String select,
                                                                 String[] selectionArgs,
                                                                 boolean loadChildren) throws Exception {
        FC174xMeasConfig rowInstance = new FC174xMeasConfig();

        String tableName = rowInstance.getTableName();
        String[] fieldNames = rowInstance.getFieldNames(false);

        List<FC174xMeasConfig> objectList = new ArrayList<FC174xMeasConfig>();

        Cursor c = db.rawQuery(select, selectionArgs);

        try {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                rowInstance.readFromCursor(c, db, loadChildren);
                objectList.add(rowInstance);
                rowInstance = new FC174xMeasConfig();
                c.moveToNext();
            }
        } finally {
            c.close();
        }

        return objectList;
    }

    /**
     * The child rows removed are only those held in memory; a child that was never loaded or was
     * set to null is left in its table.
     */
    public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException,
            ManagedObjectTypeException {
        boolean result = false;
        int deleteCount = db.delete(getTableName(), "configId = ?",
                new String[]{configId});

        if(lampModel != null)
            lampModel.deleteFromDatabase(db);

        if(harmonicGroupingModel != null)
            harmonicGroupingModel.deleteFromDatabase(db);

        if (measMainSignal != null) {
            for (FC174xMeasMainsSignalling measMainsSignalling : measMainSignal)
                measMainsSignalling.deleteFromDatabase(db);
        }

        if(nominalFreq != null)
            nominalFreq.deleteFromDatabase(db);

        if(nominalVoltage != null)
            nominalVoltage.deleteFromDatabase(db);

        if(studyType != null)
            studyType.deleteFromDatabase(db);

        if(topology != null)
            topology.deleteFromDatabase(db);

        // The result reflects only this table: true when exactly one configuration row was
        // deleted, whatever happened to the children.
        if (deleteCount == 1)
            result = true;

        return result;
    }

    /**
     * With all=true it returns every serialized field name, children included; with false it
     * returns only the column that exists in this table, which is what the queries select.
     */
    public String[] getFieldNames(boolean all) {
        String[] result;
        if (all) {
            result = new String[]{ "configId", "flicker_lamp_model", "harmonics_grouping", "mains_signalling", "nominal_frequency", "nominal_voltage", "study_type", "topology" };
        } else {
            result = new String[]{ "configId" };
        }
        return result;
    }

    /**
     * Reads configId alone and loads no children.
     */
    public void readFromCursor(Cursor c) throws ManagedObjectTypeException {
        configId = c.getString(c.getColumnIndex("configId"));
    }

    /**
     * configId is never written. Each non-null child goes under its field name, so a configuration
     * with only topology set becomes {"topology":{...}}.
     */
    public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException,
            ManagedObjectTypeException {
        writer.beginObject();
        if (lampModel != null) {
            writer.name("flicker_lamp_model");
            lampModel.writeJson(writer);
        }
        if (harmonicGroupingModel != null) {
            writer.name("harmonics_grouping");
            harmonicGroupingModel.writeJson(writer);
        }
        if (measMainSignal != null && !measMainSignal.isEmpty()) {
            writer.name("mains_signalling");
            writer.beginArray();
            for (FC174xMeasMainsSignalling signalling : measMainSignal) {
                signalling.writeJson(writer);
            }
            writer.endArray();
        }
        if (nominalFreq != null) {
            writer.name("nominal_frequency");
            nominalFreq.writeJson(writer);
        }
        if (nominalVoltage != null) {
            writer.name("nominal_voltage");
            nominalVoltage.writeJson(writer);
        }
        if (studyType != null) {
            writer.name("study_type");
            studyType.writeJson(writer);
        }
        if (topology != null) {
            writer.name("topology");
            topology.writeJson(writer);
        }
        writer.endObject();
    }

    /**
     * Reads an JSON object into the fields of this object
     * @param parser the parser positioned just before the object
     * @param readStartObject true if the START_OBJECT token has already been read
     * @throws ParseException
     * @throws com.dorvalia.exceptions.ManagedObjectTypeException
     */
    public boolean readFromJson(JsonParser parser, boolean readStartObject) throws ParseException, ManagedObjectTypeException, IOException {
        // Nesting depth is tracked with objectCount and arrayCount, and a field name counts only
        // at object depth 1 outside any array. Nested values under unknown names are therefore
        // skipped by counting their brackets, and scalars are ignored.
        JsonToken currentToken;
        String currentName;
        int objectCount = 0;
        int arrayCount = 0;
        // When the caller has already consumed START_OBJECT, depth starts at 1; otherwise the
        // START_OBJECT read below raises it to 1.
        if(readStartObject)
            objectCount ++;
        boolean firstToken = true;
        while(true) {
            currentToken = parser.nextToken();
            // A JSON null in place of the object returns false, and callers use that to leave the
            // field null.
            if (firstToken && currentToken == JsonToken.VALUE_NULL) {
                return false;
            }
            if (currentToken == JsonToken.FIELD_NAME && objectCount == 1 && arrayCount == 0) {
                currentName = parser.getText();
                if (currentName.equals("flicker_lamp_model")) {
                    // Each child gets the current configId before parsing, and is discarded when
                    // its reader reports a JSON null.
                    lampModel = new FC174xFlickerLampModel();
                    lampModel.configId = configId;
                    if (!lampModel.readFromJson(parser, false)) {
                        lampModel = null;
                    }
                } else if (currentName.equals("harmonics_grouping")) {
                    harmonicGroupingModel = new FC174xHarmonicGroupingModel();
                    harmonicGroupingModel.configId = configId;
                    if (!harmonicGroupingModel.readFromJson(parser, false)) {
                        harmonicGroupingModel = null;
                    }
                } else if (currentName.equals("mains_signalling")) {
                    // The list reader receives configId so that each element can carry the same
                    // key.
                    measMainSignal = FC174xMeasMainsSignalling.readArrayFromJson(parser, configId);
                } else if (currentName.equals("nominal_frequency")) {
                    nominalFreq = new FC174xNominalFrequency();
                    nominalFreq.configId = configId;
                    if (!nominalFreq.readFromJson(parser, false)) {
                        nominalFreq = null;
                    }
                } else if (currentName.equals("nominal_voltage")) {
                    nominalVoltage = new FC174xNominalVoltage();
                    nominalVoltage.configId = configId;
                    if (!nominalVoltage.readFromJson(parser, false)) {
                        nominalVoltage = null;
                    }
                } else if (currentName.equals("study_type")) {
                    studyType = new FC174xStudyType();
                    studyType.configId = configId;
                    if (!studyType.readFromJson(parser, false)) {
                        studyType = null;
                    }
                } else if (currentName.equals("topology")) {
                    topology = new FC174xTopology();
                    topology.configId = configId;
                    if (!topology.readFromJson(parser, false)) {
                        topology = null;
                    }
                }
            } else if (currentToken == JsonToken.START_OBJECT) {
                objectCount++;
            } else if (currentToken == JsonToken.END_OBJECT) {
                objectCount--;
            } else if (currentToken == JsonToken.START_ARRAY) {
                arrayCount++;
            } else if (currentToken == JsonToken.END_ARRAY) {
                arrayCount--;
            }
            // Returns once the brackets balance back to zero. For example, with readStartObject
            // true and input {"topology":{...}}, depth starts at 1, topology's reader consumes its
            // own object, and the outer END_OBJECT brings depth to 0.
            if ((currentToken == JsonToken.END_OBJECT || currentToken == JsonToken.END_ARRAY) && objectCount == 0 && arrayCount == 0) {
                return true;
            }
            firstToken = false;
        }
    }

    /**
     * Reads an array of JSON objects into a list
     * @param parser the parser positioned at the START_ARRAY token
     * @throws ManagedObjectTypeException
     * @throws JsonParseException
     * @throws IOException
     * @throws ParseException
     */
    public static List<FC174xMeasConfig> readArrayFromJson(JsonParser parser) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
        List<FC174xMeasConfig> objectList = new ArrayList<FC174xMeasConfig>();
        JsonToken currentToken;
        FC174xMeasConfig currentObject;
        do {
            currentToken = parser.nextToken();
            if(currentToken == JsonToken.START_OBJECT) {
                currentObject = new FC174xMeasConfig();
                currentObject.readFromJson(parser, true);
                objectList.add(currentObject);
            }
        } while (currentToken != JsonToken.VALUE_NULL && currentToken != JsonToken.END_ARRAY);
        return objectList;
    }

    /**
     * Builds an instance reflectively through the no-arg constructor; on any failure it prints the
     * stack trace and returns null.
     */
    public FC174xMeasConfig newObject() {
        FC174xMeasConfig result = null;
        try {
            result = getClass().newInstance();
        } catch(Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * configId must be set before the children are loaded because each child's readFromDatabase
     * receives this object as its key. A child is kept only when its read reports a row; otherwise
     * the field becomes null.
     */
    public void readFromCursor(Cursor c, SQLiteDatabase db, boolean joins) throws Exception {
        configId = c.getString(c.getColumnIndex("configId"));
        lampModel = new FC174xFlickerLampModel();
        if (!lampModel.readFromDatabase(db, this, joins)) {
            lampModel = null;
        }
        harmonicGroupingModel = new FC174xHarmonicGroupingModel();
        if (!harmonicGroupingModel.readFromDatabase(db, this, joins)) {
            harmonicGroupingModel = null;
        }
        // The mains signalling list is assigned as returned, with no null check.
        measMainSignal = FC174xMeasMainsSignalling.readListFromDatabase(db, this, joins);
        nominalFreq = new FC174xNominalFrequency();
        if (!nominalFreq.readFromDatabase(db, this, joins)) {
            nominalFreq = null;
        }
        nominalVoltage = new FC174xNominalVoltage();
        if (!nominalVoltage.readFromDatabase(db, this, joins)) {
            nominalVoltage = null;
        }
        studyType = new FC174xStudyType();
        if (!studyType.readFromDatabase(db, this, joins)) {
            studyType = null;
        }
        topology = new FC174xTopology();
        if (!topology.readFromDatabase(db, this, joins)) {
            topology = null;
        }
    }

    /**
     * Required by newObject, the list readers and the JSON readers, which all create empty
     * instances and then fill them.
     */
    public FC174xMeasConfig() {

    }

    public FC174xMeasConfig(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Loads the configuration whose configId equals the template's configId, reading only the
     * first matching row. It returns false and leaves every field unchanged when no row matches.
     */
    public boolean readFromDatabase(SQLiteDatabase db,
                                    FC174xDeviceConfigTemplate foreignKeyObject,
                                    boolean load) throws Exception {
        boolean result = false;
        Cursor c = db.query(getTableName(), getFieldNames(false), "configId = ?", new String[]{ foreignKeyObject.configId }, null, null, null, null);
        try {
            c.moveToFirst();
            if(!c.isAfterLast()) {
                readFromCursor(c, db, load);
                result = true;
            }
        } finally {
            c.close();
        }
        return result;
    }
}
