/*
 * Defines a voice-note record that belongs either to a measurement group or to a work order,
 * linked through objectId and a string objectType of "measurement_group" or "work_order". The
 * record moves through four forms that must stay in step: Parcel, SQLite ContentValues or Cursor
 * rows, and JSON, each holding the same fields. After each local create, update or delete the
 * owner row is reloaded and updated too. Network sync goes through the owner: the owner is posted
 * with only this note attached, and the matching note is taken from the reply. The sound file is
 * stored remotely under a key whose folder is voiceNoteId and locally under a name derived from
 * voiceNoteFile.
 */
package com.syrirel.fluketools.database;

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
import com.syrirel.application.FlukeApplication;
import com.syrirel.database.APIResponse;
import com.syrirel.database.NetworkManagedObject;
import com.syrirel.util.Constants;
import com.syrirel.util.NetworkUtil;
import com.syrirel.util.TimeConversion;
import com.syrirel.workorder.database.WorkOrder;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.DBIndex;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.managedobject.ReferenceField;
import com.dorvalia.util.FileUtil;
import com.dorvalia.util.TimeUtil;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * createdDate, modifiedDate, dirtyFlag and objectStatusId are not declared here and come from the
 * superclass chain, but this class reads and writes them in every serialised form alongside its
 * own fields.
 */
public class VoiceNote extends NetworkManagedObject {

    /**
     * Built from the fully qualified class name plus a suffix, so the action string cannot clash
     * with the actions of other classes.
     */
    public static final String ACTION_ERROR_VOICENOTE = VoiceNote.class.getName() + ".ACTION_ERROR_VOICENOTE";
    /**
     * Filled with voiceNoteId in networkDelete and resolved against the service base URI.
     */
    private static final String DELETE_VOICENOTE_TEMPLATE = "voicenote/%s";
    /**
     * Rebuilds a note through the Parcel constructor, which relies on readFromParcel reading
     * fields in exactly the order writeToParcel wrote them.
     */
    public static final Parcelable.Creator<VoiceNote> CREATOR = new Parcelable.Creator<VoiceNote>() {
        @Override
        public VoiceNote createFromParcel(Parcel parcel) {
            return new VoiceNote(parcel);
        }

        @Override
        public VoiceNote[] newArray(int size) {
            return new VoiceNote[size];
        }
    };
    /**
     * The duration of the audio file.
     */
    @FieldName("duration")
    public int duration;


    /**
     * The objectId of the object this VoiceNote is associated with.
     */
    @FieldName("objectId")
    @DBIndex
    @ReferenceField("CompactMeasurementGroup.measGroupId,WorkOrder.workOrderId")
    public String objectId;

    /**
     * The objectType of the object this VoiceNote is associated with.
     */
    @FieldName("objectType")
    public String objectType;

    /**
     * The filename of the downloaded sound file.
     */
    @FieldName("voiceNoteFile")
    public String voiceNoteFile;

    /**
     * The unique id for this VoiceNote.
     */
    @FieldName("voiceNoteId")
    @PrimaryKey
    public String voiceNoteId;

    /**
     * The name of the voice note.
     */
    @FieldName("voiceNoteName")
    public String voiceNoteName;


    /**
     * The user who created this voice note.
     */
    @FieldName("createdBy")
    public String createdBy;

    /**
     * The date the voice note was entered.
     */
    @FieldName("entryDate")
    public long entryDate;

    /**
     * Instantiates a new voice note.
     */
    public VoiceNote() {

    }

    /**
     * Creates a new note owned by a measurement group; createdBy and entryDate keep their defaults
     * (null and 0), so writeJson leaves them out for notes made this way.
     */
    public VoiceNote(final CompactMeasurementGroup measurementGroup, final String name, final String path, final long duration) {
        voiceNoteId = UUID.randomUUID().toString();
        // The cast binds before the division, so the argument is narrowed to int first and then
        // divided by 1000 with the remainder dropped: 65432 becomes 65, which getDuration shows as
        // 01:05.
        this.duration = (int) duration / 1000;
        objectId = measurementGroup.measGroupId;
        objectType = "measurement_group";
        // Stores the key as voiceNoteId, a separator, then the recording's base name, e.g. id abc
        // and path /rec/a.m4a give abc/a.m4a; getVoiceNotePrefix then yields abc and
        // getVoiceNoteFileName yields a.m4a.
        voiceNoteFile = voiceNoteId + File.separator + new File(path).getName();
        voiceNoteName = name;
        // modifiedDate is set to the same GMT millisecond value, so a new note starts with equal
        // creation and modification times.
        createdDate = TimeUtil.getGMTTimeInMillis();
        modifiedDate = createdDate;
        // Both creating constructors assign this same fixed status id.
        objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B";
    }

    /**
     * Same as the measurement-group constructor, but owned by a work order, and it also records
     * the creating user and sets entryDate equal to createdDate.
     */
    public VoiceNote(final WorkOrder workOrder, final String name, final String path, final long duration, final String userId) {
        voiceNoteId = UUID.randomUUID().toString();
        this.duration = (int) duration / 1000;
        objectId = workOrder.workOrderId;
        objectType = "work_order";
        voiceNoteFile = voiceNoteId + File.separator + new File(path).getName();
        voiceNoteName = name;
        createdDate = TimeUtil.getGMTTimeInMillis();
        modifiedDate = createdDate;
        objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B";
        createdBy = userId;
        entryDate = createdDate;
    }


    /**
     * Reads the cursor's current row, so the caller must position the cursor on a row before
     * calling.
     */
    public VoiceNote(final Cursor c) throws ManagedObjectTypeException, IllegalAccessException {
        readFromCursor(c);
    }

    public VoiceNote(Parcel parcel) {
        readFromParcel(parcel);
    }

    /**
     * Used to download sound file from S3 with the appropriate key.
     *
     * @param successAction action to be broadcasted to indicate the task succeeded.
     * @param errorAction   action to be broadcasted to indicate an error occurred.
     */
    public void downloadFile(FlukeApplication app, final String successAction, final String errorAction) {
        // Downloads the remote object stored under the id folder from getVoiceNotePrefix and the
        // name from getVoiceNoteFileName to getLocalFile; the success or error action is broadcast
        // when the transfer ends.
        app.getS3Client().downloadFile(app.getApplicationContext(), false, getVoiceNotePrefix(), getLocalFile(), getVoiceNoteFileName(), successAction, errorAction);
    }


    @Override
    public void create(final SQLiteDatabase db) throws Exception {
        // The row is written first, and only then is the owner reloaded and updated. A switch on a
        // null objectType throws NullPointerException, and types other than the two known ones
        // skip the owner step.
        super.create(db);
        switch (objectType) {
            case "measurement_group":
                //Update the old owner.
                CompactMeasurementGroup compactMeasurementGroup = CompactMeasurementGroup.getFromDatabase(db, objectId);
                compactMeasurementGroup.update(db);
                break;
            case "work_order":
                WorkOrder workOrder = WorkOrder.getFromDatabase(db, objectId);
                workOrder.update(db);
                break;
        }
    }


    public String getCreatedDate(Context context) {
        // Formats createdDate, not entryDate, for display.
        return TimeConversion.niceDayFormatted(context, createdDate);
    }

    /**
     * Formats time correctly.
     *
     * @return - formatted string
     */
    public String getDuration() {
        // Splits whole seconds into minutes and leftover seconds: 125 gives 2 and 5, shown as
        // 02:05. Minutes are not capped, so 6000 gives 100:00.
        int duration = this.duration;
        int minutes = duration / 60;
        int seconds = duration - minutes * 60;
        return String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * Gets the local sound file.
     *
     * @return the local file
     */
    public File getLocalFile() {
        // Resolves the local file from getVoiceNoteLocalFileName, so notes whose key starts with
        // LF/ use a timestamp-based local name.
        return FileUtil.getVoiceNoteFile(getVoiceNoteLocalFileName());
    }

    /**
     * Takes the part after the last separator, or the whole string if there is none. For keys
     * starting with LF/, the base name before the m4a extension is replaced by createdDate, e.g.
     * LF/x/rec1.m4a with createdDate 1700000000000 gives 1700000000000.m4a.
     */
    public String getVoiceNoteLocalFileName() {
        String localFileName;
        int lastIndex = voiceNoteFile.lastIndexOf(File.separator);
        if (lastIndex != -1) {
            localFileName = voiceNoteFile.substring(lastIndex + 1);

            // If the file path starts with 'LF/', replace the base file name with the creation timestamp
            if (voiceNoteFile.startsWith("LF/")) {
                // lastIndexOf("m4a") minus one drops the dot. The name must contain m4a after at
                // least one character, otherwise substring receives a negative end index and
                // throws StringIndexOutOfBoundsException.
                String nameToRemove = localFileName.substring(0, localFileName.lastIndexOf("m4a") - 1);
                // String.replace swaps every occurrence of the base name, not only the first one.
                localFileName = localFileName.replace(nameToRemove, createdDate+"");
            }
        } else {
            localFileName = voiceNoteFile;
        }
        return localFileName;
    }

    /**
     * Returns the part after the last separator, or the whole key when there is no separator; used
     * as the remote file name in downloadFile.
     */
    public String getVoiceNoteFileName() {
        String fileName;
        int lastIndex = voiceNoteFile.lastIndexOf(File.separator);
        if (lastIndex != -1) {
            fileName = voiceNoteFile.substring(lastIndex + 1);
        } else {
            fileName = voiceNoteFile;
        }
        return fileName;
    }

    /**
     * Returns everything before the last separator. With no separator the whole key is returned,
     * so prefix and file name are then the same string.
     */
    public String getVoiceNotePrefix() {
        String prefix;
        int lastIndex = voiceNoteFile.lastIndexOf(File.separator);
        if (lastIndex != -1) {
            prefix = voiceNoteFile.substring(0, lastIndex);
        } else {
            prefix = voiceNoteFile;
        }
        return prefix;
    }

    public void uploadFile(FlukeApplication app, final String path, final String name, final String action) {
        // Passes voiceNoteId as the key folder, which matches the prefix the creating constructors
        // build into voiceNoteFile.
        app.getS3Client().uploadFile(app.getApplicationContext(), voiceNoteId, new File(path), name, action);
    }


    @Override
    public void delete(final SQLiteDatabase db) throws Exception {
        // Same order as create: the row is removed first, then the owner is reloaded and updated
        // so its stored state reflects the removal.
        super.delete(db);
        switch (objectType) {
            case "measurement_group":
                //Update the old owner.
                CompactMeasurementGroup compactMeasurementGroup = CompactMeasurementGroup.getFromDatabase(db, objectId);
                compactMeasurementGroup.update(db);
                break;
            case "work_order":
                WorkOrder workOrder = WorkOrder.getFromDatabase(db, objectId);
                workOrder.update(db);
                break;
        }
    }

    @Override
    public void removeInactiveChildren() {
        //VoiceNotes do not have any children
    }

    @Override
    public void clearChildObjects() {
        //VoiceNotes do not have any children
    }

    /**
     * Returns a new empty list on every call, so callers can change it without affecting later
     * calls.
     */
    @Override
    public List<List<NetworkManagedObject>> getChildObjects() {
        //VoiceNotes do not have any children
        return new ArrayList<List<NetworkManagedObject>>();
    }

    @Override
    public APIResponse networkDelete(final String credentials, final Map<String, String> headers) throws Exception {
        // Builds the URL as the service base URI joined with voicenote/ and the id.
        final String url = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(), String.format(DELETE_VOICENOTE_TEMPLATE, voiceNoteId));
        // Creates the response reflectively through its no-argument constructor; networkDelete
        // fills it in.
        APIResponse response = APIResponse.class.newInstance();
        NetworkUtil.networkDelete(url, credentials, headers, response);
        return response;
    }

    @Override
    public NetworkManagedObject networkPost(final String credentials, final Map<String, String> headers, final SQLiteDatabase db)
            throws Exception {
        // A note is not posted by itself; it is sent as the only child of its reloaded owner.
        switch (objectType) {
            case "measurement_group":
                //Update the old owner.
                CompactMeasurementGroup compactMeasurementGroup = CompactMeasurementGroup.getFromDatabase(db, objectId);
                // Clearing the owner's loaded children first means the request carries only this
                // note and not the owner's other children.
                compactMeasurementGroup.clearChildObjects();
                compactMeasurementGroup.voiceNotes.add(this);
                CompactMeasurementGroup compactMeasurementGroupResult = compactMeasurementGroup.networkPost(credentials, headers, db);
                // Looks through the owner's reply for the note with the same voiceNoteId and
                // returns that server copy.
                for (VoiceNote result : compactMeasurementGroupResult.voiceNotes) {
                    if (result.hasSameId(this)) {
                        return result;
                    }
                }
                // If the reply holds no matching note, control breaks out of the switch and this
                // unchanged note is returned.
                break;
            case "work_order":
                WorkOrder workOrder = WorkOrder.getFromDatabase(db, objectId);
                workOrder.clearChildObjects();
                workOrder.voiceNote.add(this);
                WorkOrder workOrderResult = workOrder.networkPost(credentials, headers, db);
                for (VoiceNote result : workOrderResult.voiceNote) {
                    if (result.hasSameId(this)) {
                        return result;
                    }
                }
                break;
            default:
                // An objectType other than the two known ones returns null instead of this.
                return null;
        }
        return this;
    }

    @Override
    public NetworkManagedObject networkPut(final String credentials, final Map<String, String> headers, final SQLiteDatabase db)
            throws Exception {
        // Put and post go through the same owner-based request.
        return networkPost(credentials, headers, db);
    }

    @Override
    public void update(final SQLiteDatabase db) throws Exception {
        // The owner is updated after this row is written, the same as in create and delete.
        super.update(db);
        switch (objectType) {
            case "measurement_group":
                //Update the old owner.
                CompactMeasurementGroup compactMeasurementGroup = CompactMeasurementGroup.getFromDatabase(db, objectId);
                compactMeasurementGroup.update(db);
                break;
            case "work_order":
                WorkOrder workOrder = WorkOrder.getFromDatabase(db, objectId);
                workOrder.update(db);
                break;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes twelve values; readFromParcel must read them in the same order and with the same
        // types, or every later field shifts.
        dest.writeInt(duration);
        dest.writeString(objectId);
        dest.writeString(objectType);
        dest.writeString(voiceNoteFile);
        dest.writeString(voiceNoteId);
        dest.writeString(voiceNoteName);
        dest.writeString(createdBy);
        dest.writeLong(entryDate);
        dest.writeLong(createdDate);
        dest.writeInt(dirtyFlag);
        dest.writeLong(modifiedDate);
        dest.writeString(objectStatusId);
    }

    /**
     * Divides out the VoiceNote object from the aggregate Intent
     *
     * @param intent The intent that is received
     * @param key    The key of the bundle extra
     * @return A VoiceNote
     */
    public static VoiceNote getExtra(final Intent intent, final String key) {
        // Expects a Bundle stored under key, holding the note under the fixed key data; a missing
        // bundle extra makes the next call throw NullPointerException.
        Bundle bundle = intent.getBundleExtra(key);
        return (VoiceNote) bundle.getParcelable("data");
    }

    /**
     * Divides out the list of VoiceNotes from the intent
     *
     * @param intent The intent that is received
     * @param key    The key of the array list
     * @return A list of VoiceNotes
     */
    public static ArrayList<VoiceNote> getListExtra(final Intent intent, final String key) {
        Bundle bundle = intent.getBundleExtra(key);
        // Reads the list from the fixed key list inside the bundle stored under the caller's key.
        return bundle.getParcelableArrayList("list");
    }

    @Override
    public void readFromParcel(Parcel src) {
        // Mirrors writeToParcel field for field; any field added to one method has to be added to
        // the other at the same position.
        duration = src.readInt();
        objectId = src.readString();
        objectType = src.readString();
        voiceNoteFile = src.readString();
        voiceNoteId = src.readString();
        voiceNoteName = src.readString();
        createdBy = src.readString();
        entryDate = src.readLong();
        createdDate = src.readLong();
        dirtyFlag = src.readInt();
        modifiedDate = src.readLong();
        objectStatusId = src.readString();
    }

    public static VoiceNote staticReadFromBundle(Bundle b) throws IllegalAccessException {
        // Uses the same data key as getExtra, for callers that already hold the bundle.
        return (VoiceNote) b.getParcelable("data");
    }

    public static List<VoiceNote> readListFromBundle(Bundle b) throws IllegalAccessException {
        // Uses the same list key as getListExtra.
        return b.getParcelableArrayList("list");
    }

    @Override
    public void writeContentValues(final ContentValues v) throws IllegalAccessException, ManagedObjectTypeException {
        // Column keys here must match getFieldNames and the names read in readFromCursor, since
        // rows are read back by column name.
        v.put("duration", duration);
        v.put("objectId", objectId);
        v.put("objectType", objectType);
        v.put("voiceNoteFile", voiceNoteFile);
        v.put("voiceNoteId", voiceNoteId);
        v.put("voiceNoteName", voiceNoteName);
        v.put("createdBy", createdBy);
        v.put("entryDate", entryDate);
        v.put("createdDate", createdDate);
        v.put("dirtyFlag", dirtyFlag);
        v.put("modifiedDate", modifiedDate);
        v.put("objectStatusId", objectStatusId);
    }

    @Override
    public void insertIntoDatabase(final SQLiteDatabase db) throws Exception {
        ContentValues v = new ContentValues();
        writeContentValues(v);
        // CONFLICT_REPLACE makes an insert with an existing voiceNoteId replace that row instead
        // of failing.
        db.insertWithOnConflict(getTableName(), null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public void updateInDatabase(final SQLiteDatabase db, final boolean insertIfNotExists, final boolean withChildren) throws Exception {
        ContentValues v = new ContentValues();
        writeContentValues(v);
        // Updates by primary key. An insert is only attempted when no row matched and
        // insertIfNotExists is true, so a missing row without that flag stays missing.
        int rows = db.update(getTableName(), v, "voiceNoteId = ?", new String[]{
                voiceNoteId
        });
        if (rows == 0 && insertIfNotExists) {
            insertIntoDatabase(db);
        }
    }

    /**
     * Fills this instance from the first stored note of the given group and returns false when
     * there is none. Rows with dirtyFlag 3 are skipped unless includeDeleted is true.
     */
    public boolean readFromDatabase(final SQLiteDatabase db, CompactMeasurementGroup measurementGroup, boolean includeDeleted) throws Exception {
        String whereClause = "objectId = ?";
        if (!includeDeleted) {
            whereClause = whereClause + " AND dirtyFlag <> 3";
        }
        Cursor c = db.query(getTableName(), getFieldNames(false),
                whereClause,
                new String[]{measurementGroup.measGroupId},
                null, null, null, null);
        try {
            // moveToFirst on an empty result leaves the cursor after the last row, which is how an
            // empty query is detected.
            c.moveToFirst();
            if (c.isAfterLast()) {
                return false;
            }
            readFromCursor(c, db, includeDeleted);
            return true;
        } finally {
            c.close();
        }
    }

    public static List<VoiceNote> readListFromDatabase(final SQLiteDatabase db, CompactMeasurementGroup measurementGroup,
                                                       boolean includeDeleted) throws Exception {
        List<VoiceNote> instances = new ArrayList<>();
        // A new instance is made after each row is added, since the list keeps references; reusing
        // one object would fill the list with the same note repeated.
        VoiceNote instance = new VoiceNote();
        String whereClause = "objectId = ?";
        if (!includeDeleted) {
            whereClause = whereClause + " AND dirtyFlag <> 3";
        }
        Cursor c = db.query(instance.getTableName(), instance.getFieldNames(false), whereClause,
                new String[]{measurementGroup.measGroupId},
                null, null, null, null);
        try {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                instance.readFromCursor(c, db, includeDeleted);
                instances.add(instance);
                // Replaces the instance just added, so the next row does not overwrite it.
                instance = new VoiceNote();
                c.moveToNext();
            }
        } finally {
            c.close();
        }
        return instances;
    }

    public static List<VoiceNote> readListFromDatabase(final SQLiteDatabase db, final String whereClause, boolean includeDeleted) throws Exception {
        VoiceNote instance = new VoiceNote();
        List<VoiceNote> instances = new ArrayList<>();
        String where = whereClause;
        // The caller's clause is joined with AND without parentheses, so a clause containing OR
        // must be wrapped by the caller; the clause must also be non-empty, since no arguments are
        // bound.
        if (!includeDeleted) {
            where = where + " AND dirtyFlag <> 3";
        }
        Cursor c = db.query(instance.getTableName(), instance.getFieldNames(false),
                where,
                null, null, null, null, null);
        try {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                instance.readFromCursor(c, db, includeDeleted);
                instances.add(instance);
                instance = new VoiceNote();
                c.moveToNext();
            }
        } finally {
            c.close();
        }
        return instances;
    }

    /**
     * Same as the measurement-group list reader, but matches objectId against the work order id.
     */
    public static List<VoiceNote> readListFromDatabase(final SQLiteDatabase db, WorkOrder workOrder, boolean includeDeleted) throws Exception {
        List<VoiceNote> instances = new ArrayList<>();
        VoiceNote instance = new VoiceNote();
        String whereClause = "objectId = ?";
        if (!includeDeleted) {
            whereClause = whereClause + " AND dirtyFlag <> 3";
        }
        Cursor c = db.query(instance.getTableName(), instance.getFieldNames(false), whereClause,
                new String[]{workOrder.workOrderId},
                null, null, null, null);
        try {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                instance.readFromCursor(c, db, includeDeleted);
                instances.add(instance);
                instance = new VoiceNote();
                c.moveToNext();
            }
        } finally {
            c.close();
        }
        return instances;
    }

    @Override
    public boolean deleteFromDatabase(final SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException {
        // Deletes the row directly by primary key; unlike delete, this does not update the owner.
        int rows = db.delete(getTableName(), "voiceNoteId = ?", new String[]{
                voiceNoteId
        });
        // Returns true only when exactly one row was removed, so false covers both a missing row
        // and a multi-row match.
        return rows == 1;
    }

    @Override
    public String[] getFieldNames(boolean includeDeleted) {
        // Used as the query projection. readFromCursor looks columns up by name, so the order here
        // does not need to match the read order.
        return new String[]{
                "duration",
                "objectId",
                "objectType",
                "voiceNoteFile",
                "voiceNoteId",
                "voiceNoteName",
                "createdBy",
                "entryDate",
                "createdDate",
                "dirtyFlag",
                "modifiedDate",
                "objectStatusId"
        };
    }

    @Override
    public void readFromCursor(final Cursor c) throws ManagedObjectTypeException {
        // Each value is found by column name, so the cursor must include all twelve columns.
        duration = c.getInt(c.getColumnIndex("duration"));
        objectId = c.getString(c.getColumnIndex("objectId"));
        objectType = c.getString(c.getColumnIndex("objectType"));
        voiceNoteFile = c.getString(c.getColumnIndex("voiceNoteFile"));
        voiceNoteId = c.getString(c.getColumnIndex("voiceNoteId"));
        voiceNoteName = c.getString(c.getColumnIndex("voiceNoteName"));
        createdBy = c.getString(c.getColumnIndex("createdBy"));
        entryDate = c.getLong(c.getColumnIndex("entryDate"));
        createdDate = c.getLong(c.getColumnIndex("createdDate"));
        dirtyFlag = c.getInt(c.getColumnIndex("dirtyFlag"));
        modifiedDate = c.getLong(c.getColumnIndex("modifiedDate"));
        objectStatusId = c.getString(c.getColumnIndex("objectStatusId"));
    }

    @Override
    public void writeJson(final JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        writer.beginObject();
        // Numeric fields equal to 0 and string fields equal to null are omitted, so a reader gets
        // the field default. Unlike the parcel and database forms, dirtyFlag is not written here.
        if (duration != 0) {
            writer.name("duration");
            writer.value(duration);
        }
        if (objectId != null) {
            writer.name("objectId");
            writer.value(objectId);
        }
        if (objectType != null) {
            writer.name("objectType");
            writer.value(objectType);
        }
        if (voiceNoteFile != null) {
            writer.name("voiceNoteFile");
            writer.value(voiceNoteFile);
        }
        if (voiceNoteId != null) {
            writer.name("voiceNoteId");
            writer.value(voiceNoteId);
        }
        if (voiceNoteName != null) {
            writer.name("voiceNoteName");
            writer.value(voiceNoteName);
        }
         if (createdBy != null) {
            writer.name("createdBy");
            writer.value(createdBy);
        }
        if (entryDate != 0) {
            writer.name("entryDate");
            writer.value(entryDate);
        }
        if (createdDate != 0) {
            writer.name("createdDate");
            writer.value(createdDate);
        }
        if (modifiedDate != 0) {
            writer.name("modifiedDate");
            writer.value(modifiedDate);
        }
        if (objectStatusId != null) {
            writer.name("objectStatusId");
            writer.value(objectStatusId);
        }

        writer.endObject();
    }

    @Override
    public boolean readFromJson(final JsonParser p, boolean inObject) throws ParseException, ManagedObjectTypeException, IOException {
        boolean firstToken = true;

        // inObject true means the caller has already consumed START_OBJECT, so reading starts at
        // depth 1.
        int objectLevel = inObject ? 1 : 0;
        int arrayLevel = 0;
        while (true) {
            JsonToken token = p.nextToken();
            // If we start with just the value for the object, return false as this is really the same as this value not existing in the json feed.
            if (firstToken && token == JsonToken.VALUE_NULL) {
                return false;
            }
            // Only field names directly in the note object, at depth 1 and outside any array, are
            // assigned; for each known name the next token is read as its value.
            if (token == JsonToken.FIELD_NAME && objectLevel == 1 && arrayLevel == 0) {
                String name = p.getText();
                if (name.equals("duration")) {
                    token = p.nextToken();
                    duration = p.getIntValue();
                } else if (name.equals("objectId")) {
                    token = p.nextToken();
                    objectId = p.getText();
                } else if (name.equals("objectType")) {
                    token = p.nextToken();
                    objectType = p.getText();
                } else if (name.equals("voiceNoteFile")) {
                    token = p.nextToken();
                    voiceNoteFile = p.getText();
                } else if (name.equals("voiceNoteId")) {
                    token = p.nextToken();
                    voiceNoteId = p.getText();
                } else if (name.equals("voiceNoteName")) {
                    token = p.nextToken();
                    voiceNoteName = p.getText();
                } else if (name.equals("createdBy")) {
                    token = p.nextToken();
                    createdBy = p.getText();
                } else if (name.equals("entryDate")) {
                    token = p.nextToken();
                    entryDate = p.getLongValue();
                } else if (name.equals("createdDate")) {
                    token = p.nextToken();
                    createdDate = p.getLongValue();
                } else if (name.equals("dirtyFlag")) {
                    token = p.nextToken();
                    dirtyFlag = p.getIntValue();
                } else if (name.equals("modifiedDate")) {
                    token = p.nextToken();
                    modifiedDate = p.getLongValue();
                } else if (name.equals("objectStatusId")) {
                    token = p.nextToken();
                    objectStatusId = p.getText();
                }
            } else if (token == JsonToken.START_OBJECT) {
                objectLevel++;
            } else if (token == JsonToken.END_OBJECT) {
                objectLevel--;
            } else if (token == JsonToken.START_ARRAY) {
                arrayLevel++;
            } else if (token == JsonToken.END_ARRAY) {
                arrayLevel--;
            }
            // Returns true when a closing token brings both depths back to 0. For example, with
            // inObject true, the tokens FIELD_NAME duration, 30 and END_OBJECT set duration to 30
            // and return.
            if (token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) {
                if (objectLevel == 0 && arrayLevel == 0) {
                    return true;
                }
            }
            firstToken = false;
        }
    }

    /**
     * Reads notes until END_ARRAY, or until a VALUE_NULL in place of the array, which gives an
     * empty list. Each START_OBJECT is handed to readFromJson with inObject true, which consumes
     * the whole object.
     */
    public static List<VoiceNote> readArrayFromJson(final JsonParser p) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
        List<VoiceNote> fields = new ArrayList<>();
        JsonToken token;
        do {
            // The initial START_ARRAY and any tokens between objects fall through unmatched, so
            // only objects produce notes.
            token = p.nextToken();
            if (token == JsonToken.START_OBJECT) {
                VoiceNote field = new VoiceNote();
                field.readFromJson(p, true);
                fields.add(field);
            }
        }
        while (token != JsonToken.VALUE_NULL && token != JsonToken.END_ARRAY);
        return fields;
    }

    @Override
    public void readFromCursor(final Cursor c, final SQLiteDatabase db, boolean includeDeleted) throws Exception {
        // Reads the same twelve columns as the one-argument readFromCursor.
        duration = c.getInt(c.getColumnIndex("duration"));
        objectId = c.getString(c.getColumnIndex("objectId"));
        objectType = c.getString(c.getColumnIndex("objectType"));
        voiceNoteFile = c.getString(c.getColumnIndex("voiceNoteFile"));
        voiceNoteId = c.getString(c.getColumnIndex("voiceNoteId"));
        voiceNoteName = c.getString(c.getColumnIndex("voiceNoteName"));
        createdBy = c.getString(c.getColumnIndex("createdBy"));
        entryDate = c.getLong(c.getColumnIndex("entryDate"));
        createdDate = c.getLong(c.getColumnIndex("createdDate"));
        dirtyFlag = c.getInt(c.getColumnIndex("dirtyFlag"));
        modifiedDate = c.getLong(c.getColumnIndex("modifiedDate"));
        objectStatusId = c.getString(c.getColumnIndex("objectStatusId"));
        //There are no children
    }

    public static VoiceNote getFromDatabase(final SQLiteDatabase db, final String voiceNoteId) throws Exception {
        // A null projection selects all columns. The static table-name lookup is used because
        // there is no instance yet, and null is returned when no row has this id.
        Cursor c = db.query(getTableName(VoiceNote.class), null, "voiceNoteId = ?", new String[]{
                voiceNoteId
        }, null, null, null, null);
        try {
            c.moveToFirst();
            if (c.isAfterLast()) {
                return null;
            }
            return new VoiceNote(c);
        } finally {
            c.close();
        }
    }

    @Override
    public boolean existsInDatabase(final SQLiteDatabase db) {
        Cursor c = db.query(getTableName(), null, "voiceNoteId = ?", new String[]{
                voiceNoteId
        }, null, null, null, null);
        try {
            c.moveToFirst();
            // True when moveToFirst found at least one row with this voiceNoteId.
            return c.isAfterLast() == false;
        } finally {
            c.close();
        }
    }

    @Override
    public boolean hasSameId(final NetworkManagedObject other) {
        if (other != null && other instanceof VoiceNote) {
            // Compares voiceNoteId values only; other's id must be non-null, because equals is
            // called on it.
            return ((VoiceNote) other).voiceNoteId.equals(this.voiceNoteId);
        }
        return false;
    }

}
