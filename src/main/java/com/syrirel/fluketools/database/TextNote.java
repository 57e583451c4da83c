/*
 * Holds a text note attached to a measurement group, report or work order, and moves it between
 * SQLite rows, Android parcels and bundles, and JSON. objectId and objectType together name the
 * owner. The create, update and delete overrides run the base-class step, then reload that owner
 * and call its update. networkPost sends the note by posting the owner with this note in its note
 * list, then picks the server's copy back out by textNoteId. The column list, ContentValues keys,
 * cursor reads and parcel order all cover the same eleven values, so a new field has to be added
 * to each of them in step.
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

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.syrirel.database.APIResponse;
import com.syrirel.database.NetworkManagedObject;
import com.syrirel.reports.database.Report;
import com.syrirel.util.Constants;
import com.syrirel.util.NetworkUtil;
import com.syrirel.workorder.database.WorkOrder;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.DBIndex;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.managedobject.ReferenceField;
import com.dorvalia.util.TimeUtil;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class TextNote extends NetworkManagedObject
{
    /**
     * Path for the delete call, with the note id filled in; for example an id of "abc" gives
     * "textnote/abc".
     */
    private static final String DELETE_TEXTNOTE_TEMPLATE = "textnote/%s";

    /**
     * Id of the owning measurement group, report or work order. The annotation lists all three
     * possible targets, and objectType says which one applies; every switch in this class uses the
     * pair to load the owner.
     */
    @DBIndex
    @ReferenceField("CompactMeasurementGroup.measGroupId,Report.reportId,WorkOrder.workOrderId")
    @FieldName("objectId")
    public String objectId;

    /**
     * Set by the factories to "measurement_group", "report" or "work_order". Any other value makes
     * create, update and delete skip the owner step, and makes networkPost return null.
     */
    @FieldName("objectType")
    public String objectType;

    @FieldName("textNote")
    public String textNote;

    @FieldName("textTitle")
    public String textTitle;

    /**
     * Key for every local row lookup (update, delete, exists, getFromDatabase), the delete URL and
     * hasSameId. Client-made notes get a random UUID here.
     */
    @PrimaryKey
    @FieldName("textNoteId")
    public String textNoteId;

    @FieldName("createdBy")
    public String createdBy;

    /**
     * Only the work order factory sets this; notes from the other two factories keep 0, so
     * writeJson leaves the field out for them.
     */
    @FieldName("entryDate")
    public long entryDate;

    /**
     * Used when a TextNote is added by the client.
     */
    public static TextNote newTextNote(CompactMeasurementGroup measurementGroup, String noteText, String createdBy)
    {
        // Both timestamps take the same GMT millisecond reading, so a new note starts with
        // modifiedDate equal to createdDate. objectStatusId is a fixed literal that all three
        // factories share.
        TextNote textNote = new TextNote();
        textNote.objectId = measurementGroup.measGroupId;
        textNote.objectType = "measurement_group";
        textNote.textNote = noteText;
        textNote.textNoteId = UUID.randomUUID().toString();
        textNote.createdDate = TimeUtil.getGMTTimeInMillis();
        textNote.modifiedDate = textNote.createdDate;
        textNote.createdBy = createdBy;
        textNote.objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B";

        return textNote;
    }

    /**
     * Used when a TextNote is added by the client.
     */
    public static TextNote newTextNote(Report report, String noteText)
    {
        // Unlike the other two factories, this one sets neither createdBy nor entryDate, so both
        // keep their defaults (null and 0).
        TextNote textNote = new TextNote();
        textNote.objectId = report.reportId;
        textNote.objectType = "report";
        textNote.textNote = noteText;
        textNote.textNoteId = UUID.randomUUID().toString();
        textNote.createdDate = TimeUtil.getGMTTimeInMillis();
        textNote.modifiedDate = textNote.createdDate;
        textNote.objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B";

        return textNote;
    }
    
    /**
     * Used when a TextNote is added by the client.
     */
    public static TextNote newTextNote(WorkOrder order, String noteText, String createdBy)
    {
        // Sets entryDate to the creation time as well. Of the three factories, only this one does
        // that.
        TextNote textNote = new TextNote();
        textNote.objectId = order.workOrderId;
        textNote.objectType = "work_order";
        textNote.textNote = noteText;
        textNote.textNoteId = UUID.randomUUID().toString();
        textNote.createdDate = TimeUtil.getGMTTimeInMillis();
        textNote.modifiedDate = textNote.createdDate;
        textNote.objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B";
        textNote.createdBy = createdBy;
        textNote.entryDate = textNote.createdDate;

        return textNote;
    }

    /**
     * Used by the factories and by the list readers, which fill each instance from a cursor.
     */
    public TextNote()
    {
    }


    /**
     * The cursor must already sit on a row; it is read in place and not advanced.
     */
    public TextNote(Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException
    {
        readFromCursor(cursor);
    }

    /**
     * Reached through CREATOR; the parcel must have been written by writeToParcel, because the
     * values are read back by position.
     */
    public TextNote(Parcel in)
    {
        readFromParcel(in);
    }

    @Override
    public void create(SQLiteDatabase database) throws Exception
    {
        // The base-class create runs first, and only after it does the owner get reloaded by
        // objectId and updated.
        super.create(database);

        // The object that owns this TextNote is updated as well.
        switch (objectType)
        {
            case "report":
                Report report = Report.getFromDatabase(database, this.objectId);
                report.update(database);
                break;
            
            case "work_order":
            	WorkOrder order = WorkOrder.getFromDatabase(database, this.objectId);
            	order.update(database);
            	break;

            case "measurement_group":
                CompactMeasurementGroup measurementGroup = CompactMeasurementGroup.getFromDatabase(database, objectId);
                measurementGroup.update(database);
                break;
        }
    }

    @Override
    public void delete(SQLiteDatabase database) throws Exception
    {
        // Same order as create: the base-class delete first, then an update of the owner.
        super.delete(database);

        // The object that owns this TextNote is updated as well.
        switch (objectType)
        {
            case "report":
                Report report = Report.getFromDatabase(database, this.objectId);
                report.update(database);
                break;

            case "measurement_group":
                CompactMeasurementGroup measurementGroup = CompactMeasurementGroup.getFromDatabase(database, objectId);
                measurementGroup.update(database);
                break;
                
            case "work_order":
            	WorkOrder order = WorkOrder.getFromDatabase(database, objectId);
            	order.update(database);
            	break;
        }
    }

    @Override
    public List<List<NetworkManagedObject>> getChildObjects()
    {
        // Returns a new empty list on each call; no other objects hang off a note.
        return new ArrayList<List<NetworkManagedObject>>();
    }
    
    @Override
    public APIResponse networkDelete(String accessToken, Map<String, String> parameters)
            throws Exception
    {
        // The note is deleted on the server by its own id, unlike networkPost, which goes through
        // the owner.
        String uriPath = String.format(DELETE_TEXTNOTE_TEMPLATE, textNoteId);
        String fullUrlString = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(), uriPath);
        // An empty response object is made by reflection and handed to NetworkUtil.networkDelete
        // with the token and parameters; that same object is returned afterwards.
        APIResponse responseJson = APIResponse.class.newInstance();
        NetworkUtil.networkDelete(fullUrlString, accessToken , parameters, responseJson);
        return responseJson;
    }

    @Override
    public NetworkManagedObject networkPost(String accessToken, Map<String, String> parameters, SQLiteDatabase database)
            throws Exception
    {
        // A note is never posted on its own. The owner is loaded by objectId, clearChildObjects is
        // called on it, this note is added to its note list, and the owner is posted.
        switch (objectType)
        {
            case "report":

                Report report = Report.getFromDatabase(database, objectId);
                report.clearChildObjects();
                report.textNotes.add(this);
                Report returnedReport = report.networkPost(accessToken, parameters, database);
                // The server's returned owner is searched by textNoteId so the server's copy of
                // this note can be returned. If no match is found, this unchanged object is
                // returned instead.
                for (TextNote returnedTextNote : returnedReport.textNotes)
                {
                    if (returnedTextNote.hasSameId(this))
                    {
                        return returnedTextNote;
                    }
                }

                return this;
            	
            case "work_order":
            	WorkOrder order = WorkOrder.getFromDatabase(database, objectId);
            	order.clearChildObjects();
            	// The work order's note list is the field named textNote, not textNotes as on the
            	// other two owners.
            	order.textNote.add(this);
            	WorkOrder returnedOrder = order.networkPost(accessToken, parameters, database);
            	for (TextNote returnedTextNote : returnedOrder.textNote)
                {
                    if (returnedTextNote.hasSameId(this))
                    {
                        return returnedTextNote;
                    }
                }
            	
                return this;

            case "measurement_group":

                CompactMeasurementGroup measurementGroup = CompactMeasurementGroup.getFromDatabase(database, objectId);
                measurementGroup.clearChildObjects();
                measurementGroup.textNotes.add(this);
                CompactMeasurementGroup returnedMeasurementGroup = measurementGroup.networkPost(accessToken, parameters, database);
                for (TextNote returnedTextNote : returnedMeasurementGroup.textNotes)
                {
                    if (returnedTextNote.hasSameId(this))
                    {
                        return returnedTextNote;
                    }
                }
                
                return this;
                
        }
        // Reached only when objectType matches none of the three owner kinds.
        return null;
    }

    @Override
    public NetworkManagedObject networkPut(String accessToken, Map<String, String> parameters, SQLiteDatabase database)
            throws Exception
    {
        // An update goes through exactly the same owner post as a create.
        return networkPost(accessToken, parameters, database);
    }
    
    @Override
    public void removeInactiveChildren()
    {
        // Nothing to do here
    }

    @Override
    public void update(SQLiteDatabase database) throws Exception
    {
        // As in create and delete, the base-class update runs before the owner is reloaded and
        // updated.
        super.update(database);

        // The object that owns this TextNote is updated as well.
        switch (objectType)
        {
            case "report":
                Report report = Report.getFromDatabase(database, this.objectId);
                report.update(database);
                break;

            case "measurement_group":
                CompactMeasurementGroup measurementGroup = CompactMeasurementGroup.getFromDatabase(database, objectId);
                measurementGroup.update(database);
                break;

            case "work_order":
                WorkOrder order = WorkOrder.getFromDatabase(database, this.objectId);
                order.update(database);
                break;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Eleven values are written in a fixed order. readFromParcel must read them in the same
        // order and with the same types, or every later field gets the wrong value.
        dest.writeString(objectId);
        dest.writeString(objectType);
        dest.writeString(textNote);
        dest.writeString(textTitle);
        dest.writeString(textNoteId);
        dest.writeString(createdBy);
        dest.writeLong(entryDate);
        dest.writeLong(createdDate);
        // dirtyFlag is the only int, and it sits between createdDate and modifiedDate.
        dest.writeInt(dirtyFlag);
        dest.writeLong(modifiedDate);
        dest.writeString(objectStatusId);
    }

    /**
     * Expects a Bundle stored under extraName that holds the note under the key "data".
     */
    public static TextNote getExtra(Intent intent, String extraName)
    {
        Bundle bundle = intent.getBundleExtra(extraName);
        return (TextNote) bundle.getParcelable("data");
    }

    /**
     * Same layout as getExtra, but the list is stored under the key "list".
     */
    public static ArrayList<TextNote> getListExtra(Intent intent, String extraName)
    {
        Bundle bundle = intent.getBundleExtra(extraName);
        return bundle.getParcelableArrayList("list");
    }

    @Override
    public void readFromParcel(Parcel in)
    {
        objectId = in.readString();
        objectType = in.readString();
        textNote = in.readString();
        textTitle = in.readString();
        textNoteId = in.readString();
        createdBy = in.readString();
        entryDate = in.readLong();
        createdDate = in.readLong();
        dirtyFlag = in.readInt();
        modifiedDate = in.readLong();
        objectStatusId = in.readString();
    }

    /**
     * Reads the same "data" key as getExtra, directly from a bundle that is already at hand.
     */
    public static TextNote staticReadFromBundle(Bundle data) throws IllegalAccessException
    {
        return (TextNote) data.getParcelable("data");
    }

    /**
     * Reads the same "list" key as getListExtra.
     */
    public static List<TextNote> readListFromBundle(Bundle data) throws IllegalAccessException
    {
        return data.getParcelableArrayList("list");
    }

    @Override
    public void writeContentValues(ContentValues values) throws IllegalAccessException, ManagedObjectTypeException
    {
        // The keys are the table's column names and must match getFieldNames and both
        // readFromCursor versions.
        values.put("objectId", objectId);
        values.put("objectType", objectType);
        values.put("textNote", textNote);
        values.put("textTitle", textTitle);
        values.put("textNoteId", textNoteId);
        values.put("createdBy", createdBy);
        values.put("entryDate", entryDate);
        values.put("createdDate", createdDate);
        values.put("dirtyFlag", dirtyFlag);
        values.put("modifiedDate", modifiedDate);
        values.put("objectStatusId", objectStatusId);
    }

    @Override
    public void insertIntoDatabase(SQLiteDatabase database) throws Exception
    {
        ContentValues values = new ContentValues();
        writeContentValues(values);
        // With CONFLICT_REPLACE, a row that clashes on a constraint is replaced by this one
        // instead of the insert failing.
        database.insertWithOnConflict(getTableName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public void updateInDatabase(SQLiteDatabase database, boolean insertIfUpdateFails, boolean ignoreCascade) throws Exception
    {
        ContentValues values = new ContentValues();
        writeContentValues(values);
        // The row is matched by textNoteId. When no row matches and insertIfUpdateFails is false,
        // nothing is written and no error is raised.
        int rowsUpdated = database.update(getTableName(), values, "textNoteId = ?", new String[]{textNoteId});
        if (rowsUpdated == 0)
        {
            if (insertIfUpdateFails)
                insertIntoDatabase(database);
        }
    }

    public boolean readFromDatabase(SQLiteDatabase database, CompactMeasurementGroup measurementGroup, boolean includeInactive) throws Exception
    {
        // Rows with dirtyFlag 3 are filtered out unless includeInactive is set. Only the first
        // matching row is read into this object; the result is false when nothing matches and true
        // otherwise.
        Cursor cursor = database.query(getTableName(), getFieldNames(false),
                includeInactive ? "objectId = ?" : "objectId = ? AND dirtyFlag <> 3",
                new String[]{measurementGroup.measGroupId}, null, null, null, null);
        try
        {
            // On an empty result, moveToFirst leaves the cursor after the last row, and that is
            // how the no-row case is detected.
            cursor.moveToFirst();
            if (cursor.isAfterLast())
                return false;

            // includeInactive is passed on as includeChildren, which the cursor reader does not
            // use, since a note has no children.
            readFromCursor(cursor, database, includeInactive);
        }
        finally
        {
            // The cursor is closed in finally, so it is released even when a read throws.
            cursor.close();
        }
        return true;
    }

    /**
     * Same as the measurement group version, but it matches on the report's id.
     */
    public boolean readFromDatabase(SQLiteDatabase database, Report report, boolean includeInactive) throws Exception
    {
        Cursor cursor = database.query(getTableName(), getFieldNames(false),
                includeInactive ? "objectId = ?" : "objectId = ? AND dirtyFlag <> 3",
                new String[] {report.reportId}, null, null, null, null);
        try
        {
            cursor.moveToFirst();
            if (cursor.isAfterLast())
                return false;

            readFromCursor(cursor, database, includeInactive);
        }
        finally
        {
            cursor.close();
        }
        return true;
    }

    public static List<TextNote> readListFromDatabase(SQLiteDatabase database, CompactMeasurementGroup measurementGroup,
                                                         boolean includeInactive) throws Exception
    {
        // Returns an empty list when no row matches; the dirtyFlag 3 filter is the same as in the
        // single-row readers.
        List<TextNote> results = new ArrayList<TextNote>();
        TextNote result = new TextNote();
        Cursor cursor = database.query(result.getTableName(), result.getFieldNames(false),
                includeInactive ? "objectId = ?" : "objectId = ? AND dirtyFlag <> 3",
                new String[] {measurementGroup.measGroupId}, null, null, null, null);
        try
        {
            cursor.moveToFirst();
            while (!cursor.isAfterLast())
            {
                result.readFromCursor(cursor, database, includeInactive);
                results.add(result);
                // A fresh object is made for each row. Reusing the old one would fill every list
                // entry with the last row's values.
                result = new TextNote();
                cursor.moveToNext();
            }
        }
        finally
        {
            cursor.close();
        }
        return results;
    }


    /**
     * Same loop as the measurement group version, keyed by the report's id.
     */
    public static List<TextNote> readListFromDatabase(SQLiteDatabase database, Report report,
            boolean includeInactive) throws Exception
    {
        List<TextNote> results = new ArrayList<TextNote>();
        TextNote result = new TextNote();
        Cursor cursor = database.query(result.getTableName(), result.getFieldNames(false),
                includeInactive ? "objectId = ?" : "objectId = ? AND dirtyFlag <> 3",
                        new String[] {report.reportId}, null, null, null, null);
        try
        {
            cursor.moveToFirst();
            while (!cursor.isAfterLast())
            {
                result.readFromCursor(cursor, database, includeInactive);
                results.add(result);
                result = new TextNote();
                cursor.moveToNext();
            }
        }
        finally
        {
            cursor.close();
        }
        return results;
    }

    public static List<TextNote> readListFromDatabase(SQLiteDatabase database, String whereClause,
                                                         boolean includeInactive) throws Exception
    {
        TextNote result = new TextNote();
        List<TextNote> results = new ArrayList<TextNote>();
        // The caller's clause is used as given, with no bound arguments. Without includeInactive,
        // " AND dirtyFlag <> 3" is appended to it.
        Cursor cursor = database.query(result.getTableName(), result.getFieldNames(false),
                includeInactive ? whereClause : whereClause + " AND dirtyFlag <> 3",
                null, null, null, null, null);
        try
        {
            cursor.moveToFirst();
            while (!cursor.isAfterLast())
            {
                result.readFromCursor(cursor, database, includeInactive);
                results.add(result);
                result = new TextNote();
                cursor.moveToNext();
            }
        }
        finally
        {
            cursor.close();
        }
        return results;
    }

    
    // For WorkOrder TextNotes
    public static List<TextNote> readListFromDatabase(SQLiteDatabase database, WorkOrder workOrder,boolean includeInactive) throws Exception
    {
        // Same loop as the other owner-keyed readers, matching objectId against the work order's
        // id.
        List<TextNote> results = new ArrayList<TextNote>();
        TextNote result = new TextNote();
        Cursor cursor = database.query(result.getTableName(), result.getFieldNames(false),
                includeInactive ? "objectId = ?" : "objectId = ? AND dirtyFlag <> 3",
                        new String[] {workOrder.workOrderId}, null, null, null, null);
        try
        {
            cursor.moveToFirst();
            while (!cursor.isAfterLast())
            {
                result.readFromCursor(cursor, database, includeInactive);
                results.add(result);
                result = new TextNote();
                cursor.moveToNext();
            }
        }
        finally
        {
            cursor.close();
        }
        return results;
    }
    
    @Override
    public boolean deleteFromDatabase(SQLiteDatabase database) throws IllegalAccessException, ManagedObjectTypeException
    {
        // Returns true only when exactly one row was removed; zero rows gives false.
        return database.delete(getTableName(), "textNoteId = ?", new String[]{textNoteId}) == 1;
    }

    @Override
    public String[] getFieldNames(boolean shortVersion)
    {
        // shortVersion is ignored, so the same eleven columns come back either way.
        return new String[]{
                "objectId",
                "objectType",
                "textNote",
                "textTitle",
                "textNoteId",
                "createdBy",
                "entryDate",
                "createdDate",
                "dirtyFlag",
                "modifiedDate",
                "objectStatusId"
        };
    }

    @Override
    public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException
    {
        // Reads the row the cursor is on, using the same column names that writeContentValues
        // writes.
        objectId = cursor.getString(cursor.getColumnIndex("objectId"));
        objectType = cursor.getString(cursor.getColumnIndex("objectType"));
        textNote = cursor.getString(cursor.getColumnIndex("textNote"));
        textTitle = cursor.getString(cursor.getColumnIndex("textTitle"));
        textNoteId = cursor.getString(cursor.getColumnIndex("textNoteId"));
        createdBy = cursor.getString(cursor.getColumnIndex("createdBy"));
        entryDate = cursor.getLong(cursor.getColumnIndex("entryDate"));
        createdDate = cursor.getLong(cursor.getColumnIndex("createdDate"));
        dirtyFlag = cursor.getInt(cursor.getColumnIndex("dirtyFlag"));
        modifiedDate = cursor.getLong(cursor.getColumnIndex("modifiedDate"));
        objectStatusId = cursor.getString(cursor.getColumnIndex("objectStatusId"));
    }

    @Override
    public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException
    {
        // A string is written only when it is non-null, and a date only when it is non-zero.
        // dirtyFlag is never written, although readFromJson accepts it. For example, a report note
        // from the factory has no entryDate key.
        writer.beginObject();
        {
            if (objectId != null)
            {
                writer.name("objectId");
                writer.value(objectId);
            }
            if (objectType != null)
            {
                writer.name("objectType");
                writer.value(objectType);
            }
            if (textNote != null)
            {
                writer.name("textNote");
                writer.value(textNote);
            }
            if (textTitle != null)
            {
                writer.name("textTitle");
                writer.value(textTitle);
            }
            if (textNoteId != null)
            {
                writer.name("textNoteId");
                writer.value(textNoteId);
            }
            if (createdBy != null)
            {
                writer.name("createdBy");
                writer.value(createdBy);
            }
            if (entryDate != 0)
            {
            	writer.name("entryDate");
            	writer.value(entryDate);
            }
            if (createdDate != 0)
            {
                writer.name("createdDate");
                writer.value(createdDate);
            }
            if (modifiedDate != 0)
            {
                writer.name("modifiedDate");
                writer.value(modifiedDate);
            }
            if (objectStatusId != null)
            {
                writer.name("objectStatusId");
                writer.value(objectStatusId);
            }
        }
        writer.endObject();
    }

    @Override
    public boolean readFromJson(JsonParser jsonParser, boolean readFirstToken) throws ParseException, ManagedObjectTypeException, IOException
    {
        // When readFirstToken is true, the caller has already consumed the opening START_OBJECT,
        // so counting starts at depth 1; otherwise the first token read raises depth from 0 to 1.
        int depth = readFirstToken ? 1 : 0;
        int arrayDepth = 0;
        JsonToken token;
        boolean firstToken = true;
        do
        {
            token = jsonParser.nextToken();

            // A JSON null in place of the object returns false and leaves every field unchanged.
            if (firstToken && token == JsonToken.VALUE_NULL)
            {
                return false;
            }

            // Fields are taken only at depth 1 outside arrays, so names inside nested objects or
            // arrays are ignored. An unknown name at the top level is skipped: its value is read
            // on the next pass, and if it is an object or array, the depth counters skip its
            // contents.
            if (token == JsonToken.FIELD_NAME && depth == 1 && arrayDepth == 0)
            {
                final String name = jsonParser.getText();

                if (name.equals("objectId"))
                {
                    // Each known field moves one token ahead to its value. A JSON null value for a
                    // text field is read as a Java null, not as the text "null".
                    token = jsonParser.nextToken();
                    objectId = jsonParser.getValueAsString();
                }
                else if (name.equals("objectType"))
                {
                    token = jsonParser.nextToken();
                    objectType = jsonParser.getValueAsString();
                }
                else if (name.equals("textNote"))
                {
                    token = jsonParser.nextToken();
                    textNote = jsonParser.getValueAsString();
                }
                else if (name.equals("textTitle"))
                {
                    token = jsonParser.nextToken();
                    textTitle = jsonParser.getValueAsString();
                }
                else if (name.equals("textNoteId"))
                {
                    token = jsonParser.nextToken();
                    textNoteId = jsonParser.getValueAsString();
                }
                else if (name.equals("createdBy"))
                {
                    token = jsonParser.nextToken();
                    createdBy = jsonParser.getValueAsString();
                }
                else if (name.equals("entryDate"))
                {
                	token = jsonParser.nextToken();
                	// For the dates and dirtyFlag, the value is read as a number.
                	entryDate = jsonParser.getLongValue();
                }
                else if (name.equals("createdDate"))
                {
                    token = jsonParser.nextToken();
                    createdDate = jsonParser.getLongValue();
                }
                else if (name.equals("dirtyFlag"))
                {
                    token = jsonParser.nextToken();
                    dirtyFlag = jsonParser.getIntValue();
                }
                else if (name.equals("modifiedDate"))
                {
                    token = jsonParser.nextToken();
                    modifiedDate = jsonParser.getLongValue();
                }
                else if (name.equals("objectStatusId"))
                {
                    token = jsonParser.nextToken();
                    objectStatusId = jsonParser.getValueAsString();
                }
            }
            else if (token == JsonToken.START_OBJECT)
            {
                depth++;
            }
            else if (token == JsonToken.END_OBJECT)
            {
                depth--;
            }
            else if (token == JsonToken.START_ARRAY)
            {
                arrayDepth++;
            }
            else if (token == JsonToken.END_ARRAY)
            {
                arrayDepth--;
            }
            // The loop ends only on a closing brace or bracket after which both depths are back at
            // zero. For example, with readFirstToken true, the note's own END_OBJECT drops depth
            // from 1 to 0 and ends the read.
            firstToken = false;
        } while ((token != JsonToken.END_OBJECT && token != JsonToken.END_ARRAY) || depth != 0 || arrayDepth != 0);

        return true;
    }

    public static List<TextNote> readArrayFromJson(JsonParser jsonParser) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException
    {
        // Returns an empty list for "[]" or null. Each top-level object starts a readFromJson call
        // that consumes tokens up to its own END_OBJECT, so the loop here only ever sees the
        // separating tokens and the closing bracket.
        List<TextNote> textNotes = new ArrayList<TextNote>();
        JsonToken token;
        do
        {
            token = jsonParser.nextToken();

            if (token == JsonToken.START_OBJECT)
            {
                TextNote textNote = new TextNote();
                textNote.readFromJson(jsonParser, true);
                textNotes.add(textNote);
            }
        } while (token != JsonToken.VALUE_NULL && token != JsonToken.END_ARRAY);

        return textNotes;
    }

    @Override
    public void readFromCursor(Cursor cursor, SQLiteDatabase database, boolean includeChildren) throws Exception
    {
        // There are no child objects for TextNote.
        objectId = cursor.getString(cursor.getColumnIndex("objectId"));
        objectType = cursor.getString(cursor.getColumnIndex("objectType"));
        textNote = cursor.getString(cursor.getColumnIndex("textNote"));
        textTitle = cursor.getString(cursor.getColumnIndex("textTitle"));
        textNoteId = cursor.getString(cursor.getColumnIndex("textNoteId"));
        createdBy = cursor.getString(cursor.getColumnIndex("createdBy"));
        entryDate = cursor.getLong(cursor.getColumnIndex("entryDate"));
        createdDate = cursor.getLong(cursor.getColumnIndex("createdDate"));
        dirtyFlag = cursor.getInt(cursor.getColumnIndex("dirtyFlag"));
        modifiedDate = cursor.getLong(cursor.getColumnIndex("modifiedDate"));
        objectStatusId = cursor.getString(cursor.getColumnIndex("objectStatusId"));
    }

    public static TextNote getFromDatabase(SQLiteDatabase database, String textNoteId) throws Exception
    {
        // Static lookup that uses the class-level table name and reads all columns. It returns
        // null when no row has this id.
        Cursor cursor = database.query(getTableName(TextNote.class), null, "textNoteId = ?",
                new String[]{textNoteId}, null, null, null, null);
        try
        {
            cursor.moveToFirst();
            if (cursor.isAfterLast())
                return null;

            return new TextNote(cursor);
        }
        finally
        {
            cursor.close();
        }
    }

    @Override
    public boolean existsInDatabase(SQLiteDatabase database)
    {
        // True when at least one row has this textNoteId; the row's contents are not read.
        Cursor cursor = database.query(getTableName(), null, "textNoteId = ?",
                new String[]{textNoteId}, null, null, null, null);
        try
        {
            cursor.moveToFirst();
            return !cursor.isAfterLast();
        }
        finally
        {
            cursor.close();
        }
    }

    @Override
    public boolean hasSameId(NetworkManagedObject object)
    {
        // Notes are matched by textNoteId alone. Null, and any object that is not a TextNote, give
        // false.
        if (object == null || !(object instanceof TextNote))
            return false;
        return ((TextNote)object).textNoteId.equals(textNoteId);
    }

    @Override
    public void clearChildObjects()
    {
        // There are no children
    }

    /**
     * Required by Parcelable so a TextNote can be taken back out of a Bundle or Intent.
     * createFromParcel goes through the Parcel constructor and readFromParcel.
     */
    public static final Parcelable.Creator<TextNote> CREATOR = new Parcelable.Creator<TextNote>()
    {
        @Override
        public TextNote createFromParcel(Parcel in)
        {
            return new TextNote(in);
        }

        @Override
        public TextNote[] newArray(int size)
        {
            // Gives an array of the requested size with every slot null.
            return new TextNote[size];
        }
    };
}
