/*
 * Keeps one report component in step across SQLite rows, Android Parcels, a length-prefixed binary
 * stream and JSON, and syncs it with a web service through its parent Report. The Parcel, stream
 * and database paths carry the same nine fields in the same order, so each reader and its writer
 * must change together. Local create and update write this row and then call update on the Report
 * found by reportId. networkPost does not send the component alone: it sends it inside that
 * Report. The static list readers run one query and turn each cursor row into a new instance.
 */
package com.syrirel.reports.database;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.syrirel.database.APIResponse;
import com.syrirel.database.NetworkManagedObject;
import com.syrirel.util.Constants;
import com.syrirel.util.NetworkUtil;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.managedobject.ReferenceField;
import com.dorvalia.util.TimeUtil;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Inherits createdDate, modifiedDate, dirtyFlag and objectStatusId from NetworkManagedObject,
 * along with getTableName, getByteBuffer and writeBuffer, which the serializers below rely on.
 */
public class ReportComponent extends NetworkManagedObject {
    /**
     * The single %s takes reportComponentId, so id "abc" yields the resource path
     * "reportComponent/abc".
     */
    private static final String DELETE_REPORT_COMPONENT_TEMPLATE = "reportComponent/%s";
    /**
     * The key that update, delete, exists and hasSameId all match on; the no-arg constructor fills
     * it with a random UUID.
     */
    @PrimaryKey
    @FieldName("reportComponentId")
    public String reportComponentId;
    /**
     * Links the row to its parent Report; create, update and networkPost all load that Report
     * through this value.
     */
    @FieldName("reportId")
    @ReferenceField("Report.reportId")
    public String reportId;
    @FieldName("reportCompTypeId")
    public String reportCompTypeId;
    @FieldName("enableReportComp")
    public boolean enableReportComp;
    /**
     * Stored and sent as an opaque string; newReportComponent starts it at "00000000".
     */
    @FieldName("reportCompSettings")
    public String reportCompSettings;

    /**
     * Builds an unsaved component for the given report, with createdDate and modifiedDate set to
     * the same GMT millisecond reading and the type set to the BasicInfoId value string. Callers
     * still need create or insertIntoDatabase to persist it.
     */
    public static ReportComponent newReportComponent(Report report) {
        ReportComponent component = new ReportComponent();
        component.reportId = report.reportId;
        component.createdDate = TimeUtil.getGMTTimeInMillis();
        component.dirtyFlag = DirtyFlag.None.ordinal();
        component.modifiedDate = component.createdDate;
        // A fixed status id copied as is; the code gives no meaning for it.
        component.objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B";
        component.reportCompTypeId = ReportComponent.ReportComponentType.BasicInfoId.getValue();
        component.reportCompSettings = "00000000";
        return component;
    }

    /**
     * Every instance made this way gets a fresh random id, including the temporary ones that the
     * list readers overwrite from cursor rows.
     */
    public ReportComponent() { this.reportComponentId = UUID.randomUUID().toString(); }

    /**
     * The id is read from the cursor row, not generated, so the row must contain a
     * reportComponentId column.
     */
    public ReportComponent(Cursor cursor) throws ManagedObjectTypeException { readFromCursor(cursor); }

    public ReportComponent(Cursor cursor, SQLiteDatabase db) throws Exception { readFromCursor(cursor, db); }

    public ReportComponent(Parcel parcel) {
        readFromParcel(parcel);
    }

    @Override
    public void clearDirtyFlag(SQLiteDatabase db) throws Exception {
        super.clearDirtyFlag(db);
    }

    /**
     * The super call writes this row first, then the parent Report is reloaded and updated. This
     * requires a Report with this reportId to exist in the same database.
     */
    @Override
    public void create(SQLiteDatabase db) throws Exception { //Overrode
        super.create(db);
        Report report = Report.getFromDatabase(db, this.reportId);
        report.update(db);
    }

    @Override
    public List<List<NetworkManagedObject>> getChildObjects() {
        return new ArrayList<>();
    }

    @Override
    //DELETE
    public APIResponse networkDelete(String userAuthToken, Map<String,String> headers) throws Exception {
        String resourceString = String.format(DELETE_REPORT_COMPONENT_TEMPLATE, this.reportComponentId);
        String urlString = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(), resourceString);
        APIResponse response = APIResponse.class.newInstance();
        NetworkUtil.networkDelete(urlString, userAuthToken, headers, response);
        return response;
    }

    @Override
    //POST
    public NetworkManagedObject networkPost(String userAuthToken, Map<String,String> headers, SQLiteDatabase database) throws Exception {
        Report report = Report.getFromDatabase(database, this.reportId);
        report.clearChildObjects();
        report.reportComponents.add(this);
        report = (Report)report.networkPost(userAuthToken, headers, database);
        for(ReportComponent component : report.reportComponents) { if(component.hasSameId(this)) return component; }
        return this;
    }

    @Override
    //PUT
    public NetworkManagedObject networkPut(String userAuthToken, Map<String,String> headers, SQLiteDatabase db) throws Exception {
        return networkPost(userAuthToken, headers, db);
    }

    @Override
    public void update(SQLiteDatabase db) throws Exception {
        super.update(db);
        Report report = Report.getFromDatabase(db, this.reportId);
        report.update(db);
    }

    /**
     * Field order here must match readFromParcel exactly, since Parcel data is read back by
     * position; the boolean travels as an int 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.reportComponentId);
        dest.writeString(this.reportId);
        dest.writeString(this.reportCompTypeId);
        dest.writeInt(this.enableReportComp ? 1 : 0);
        dest.writeString(this.reportCompSettings);
        dest.writeLong(this.createdDate);
        dest.writeInt(this.dirtyFlag);
        dest.writeLong(this.modifiedDate);
        dest.writeString(this.objectStatusId);
    }

    /**
     * Expects the intent to carry a Bundle under arg whose "data" entry is a ReportComponent
     * parcelable.
     */
    public static ReportComponent getExtra(Intent intent, String arg) {
        return (ReportComponent)intent.getBundleExtra(arg).getParcelable("data");
    }

    /**
     * Same Bundle layout as getExtra, but reads the "list" entry as an ArrayList of components.
     */
    public static ArrayList<ReportComponent> getListExtra(Intent intent, String arg) {
        return intent.getBundleExtra(arg).getParcelableArrayList("list");
    }

    @Override
    public void readFromParcel(Parcel source) {
        this.reportComponentId = source.readString();
        this.reportId = source.readString();
        this.reportCompTypeId = source.readString();
        this.enableReportComp = source.readInt() == 1;
        this.reportCompSettings = source.readString();
        this.createdDate = source.readLong();
        this.dirtyFlag = source.readInt();
        this.modifiedDate = source.readLong();
        this.objectStatusId = source.readString();
    }

    /**
     * Reads the "data" key, the same key getExtra uses inside the intent's Bundle.
     */
    public static ReportComponent staticReadFromBundle(Bundle bundle) throws IllegalAccessException {
        return (ReportComponent)bundle.getParcelable("data");
    }

    public static List<ReportComponent> readListFromBundle(Bundle bundle) throws IllegalAccessException {
        return bundle.getParcelableArrayList("list");
    }

    /**
     * Reads the layout writeToStream produces. Each string comes as a 4-byte length followed by
     * that many bytes, with a length of -1 meaning null. The boolean is one byte, the dates are 8
     * bytes each and dirtyFlag is 4 bytes. For example, a reportId of "ab" occupies 4 length bytes
     * holding 2, then 2 data bytes. readFully blocks until the requested bytes arrive, or throws
     * EOFException if the stream ends first.
     */
    public void readFromStream(InputStream inputstream) throws Exception {
        int len;
        byte data[];
        ByteBuffer buf = getByteBuffer(4);
        // A new DataInputStream over the same stream is made for each read. This works because
        // DataInputStream does not buffer ahead, so no bytes are taken from the stream beyond
        // those requested.
        new DataInputStream(inputstream).readFully(buf.array(), 0, 4);
        len = buf.getInt();
        if(len != -1) {
            data = new byte[len];
            new DataInputStream(inputstream).readFully(data);
            // new String(byte[]) decodes with the platform default charset, matching getBytes() in
            // writeToStream.
            this.reportComponentId = new String(data);
        } else {
            this.reportComponentId = null;
        }

        buf = getByteBuffer(4);
        new DataInputStream(inputstream).readFully(buf.array(), 0, 4);
        len = buf.getInt();
        if(len != -1) {
            data = new byte[len];
            new DataInputStream(inputstream).readFully(data);
            this.reportId = new String(data);
        } else {
            this.reportId = null;
        }

        buf = getByteBuffer(4);
        new DataInputStream(inputstream).readFully(buf.array(), 0, 4);
        len = buf.getInt();
        if(len != -1) {
            data = new byte[len];
            new DataInputStream(inputstream).readFully(data);
            this.reportCompTypeId = new String(data);
        } else {
            this.reportCompTypeId = null;
        }

        // Sits between reportCompTypeId and reportCompSettings, in the same position where
        // writeToStream writes its single byte.
        this.enableReportComp = (byte)inputstream.read() != 0;
        buf = getByteBuffer(4);
        new DataInputStream(inputstream).readFully(buf.array(), 0, 4);
        len = buf.getInt();
        if(len != -1) {
            data = new byte[len];
            new DataInputStream(inputstream).readFully(data);
            this.reportCompSettings = new String(data);
        } else {
            this.reportCompSettings = null;
        }

        // createdDate, dirtyFlag and modifiedDate have no null marker, so they are fixed-width 8,
        // 4 and 8 bytes.
        buf = getByteBuffer(8);
        new DataInputStream(inputstream).readFully(buf.array(), 0, 8);
        this.createdDate = buf.getLong();
        buf = getByteBuffer(4);
        new DataInputStream(inputstream).readFully(buf.array(), 0, 4);
        this.dirtyFlag = buf.getInt();
        buf = getByteBuffer(8);
        new DataInputStream(inputstream).readFully(buf.array(), 0, 8);
        this.modifiedDate = buf.getLong();
        buf = getByteBuffer(4);
        new DataInputStream(inputstream).readFully(buf.array(), 0, 4);
        len = buf.getInt();
        if(len != -1) {
            data = new byte[len];
            new DataInputStream(inputstream).readFully(data);
            this.objectStatusId = new String(data);
        } else {
            this.objectStatusId = null;
        }

    }

    /**
     * Writes fields in exactly the order readFromStream consumes them. Adding or reordering a
     * field here without the same change there shifts every later read.
     */
    public void writeToStream(OutputStream outputstream) throws Exception {
        if(this.reportComponentId != null) {
            // The length prefix counts encoded bytes, not characters, so multibyte text still
            // reads back with the right size.
            byte b[] = this.reportComponentId.getBytes();
            int length = b.length;
            ByteBuffer b1 = getByteBuffer(4);
            b1.putInt(length);
            writeBuffer(outputstream, b1);
            outputstream.write(b);
        } else {
            // A null string is written as length -1 with no data bytes; an empty string is written
            // as length 0.
            ByteBuffer b2 = getByteBuffer(4);
            b2.putInt(-1);
            writeBuffer(outputstream, b2);
        }

        if(this.reportId != null) {
            byte b[] = this.reportId.getBytes();
            int length = b.length;
            ByteBuffer b1 = getByteBuffer(4);
            b1.putInt(length);
            writeBuffer(outputstream, b1);
            outputstream.write(b);
        } else {
            ByteBuffer b2 = getByteBuffer(4);
            b2.putInt(-1);
            writeBuffer(outputstream, b2);
        }

        if(this.reportCompTypeId != null) {
            byte b[] = this.reportCompTypeId.getBytes();
            int length = b.length;
            ByteBuffer b1 = getByteBuffer(4);
            b1.putInt(length);
            writeBuffer(outputstream, b1);
            outputstream.write(b);
        } else {
            ByteBuffer b2 = getByteBuffer(4);
            b2.putInt(-1);
            writeBuffer(outputstream, b2);
        }

        // One byte, 1 or 0; OutputStream.write(int) keeps only the low 8 bits.
        outputstream.write(this.enableReportComp ? 1 : 0);
        if(this.reportCompSettings != null) {
            byte b[] = this.reportCompSettings.getBytes();
            int length = b.length;
            ByteBuffer b1 = getByteBuffer(4);
            b1.putInt(length);
            writeBuffer(outputstream, b1);
            outputstream.write(b);
        } else {
            ByteBuffer b2 = getByteBuffer(4);
            b2.putInt(-1);
            writeBuffer(outputstream, b2);
        }

        ByteBuffer b3 = getByteBuffer(8);
        b3.putLong(this.createdDate);
        writeBuffer(outputstream, b3);
        b3 = getByteBuffer(4);
        b3.putInt(this.dirtyFlag);
        writeBuffer(outputstream, b3);
        b3 = getByteBuffer(8);
        b3.putLong(this.modifiedDate);
        writeBuffer(outputstream, b3);
        if(this.objectStatusId != null) {
            byte b[] = this.objectStatusId.getBytes();
            int length = b.length;
            ByteBuffer b1 = getByteBuffer(4);
            b1.putInt(length);
            writeBuffer(outputstream, b1);
            outputstream.write(b);
        } else {
            ByteBuffer b2 = getByteBuffer(4);
            b2.putInt(-1);
            writeBuffer(outputstream, b2);
        }

    }

    /**
     * Column names match the field names and the getFieldNames list, so readFromCursor can read
     * back what is written here.
     */
    public void writeContentValues(ContentValues values) throws IllegalAccessException, ManagedObjectTypeException {
        values.put("reportComponentId", this.reportComponentId);
        values.put("reportId", this.reportId);
        values.put("reportCompTypeId", this.reportCompTypeId);
        // Stored through ContentValues' Boolean overload; readFromCursor treats an integer of 1 as
        // true.
        values.put("enableReportComp", this.enableReportComp);
        values.put("reportCompSettings", this.reportCompSettings);
        values.put("createdDate", this.createdDate);
        values.put("dirtyFlag", this.dirtyFlag);
        values.put("modifiedDate", this.modifiedDate);
        values.put("objectStatusId", this.objectStatusId);
    }

    /**
     * With CONFLICT_REPLACE, a row that clashes on a unique or key column is deleted and replaced,
     * so inserting an existing id overwrites it.
     */
    public void insertIntoDatabase(SQLiteDatabase database) throws Exception { //Overrode
        ContentValues contentvalues = new ContentValues();
        writeContentValues(contentvalues);
        database.insertWithOnConflict(getTableName(), null, contentvalues, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Updates the row matching reportComponentId. When flag is true and no row matched, it falls
     * back to an insert, so the call acts as an upsert.
     */
    public void updateInDatabase(SQLiteDatabase db, boolean flag, boolean flag1 ) throws Exception { //Overrode
    	ContentValues contentvalues = new ContentValues();
        writeContentValues(contentvalues);
        int i = db.update(getTableName(), contentvalues, "reportComponentId = ?", new String[]{ this.reportComponentId });
        if(flag && i == 0) {
            insertIntoDatabase(db);
        }
    }

    /**
     * Loads the first row for the report into this object and returns whether one was found. When
     * flag is false, rows whose dirtyFlag is 3 are skipped. The flag parameter is reused to hold
     * the result.
     */
    public boolean readFromDatabase(SQLiteDatabase database, Report report, boolean flag) throws Exception {
		String whereClause = flag ? "reportId = ?" : "reportId = ? AND dirtyFlag <> 3";
		String whereArgs[] = { report.reportId };
		String fieldNames[] = getFieldNames(false);
        Cursor cursor = database.query(getTableName(), fieldNames, whereClause, whereArgs, null, null, null, null);
        try {
            // On an empty result, moveToFirst leaves the cursor after the last row, which the next
            // check detects.
            cursor.moveToFirst();
            if(cursor.isAfterLast())
            {
                flag = false;
            }
            else
            {
                readFromCursor(cursor, database, flag);
                flag = true;
            }
        } finally {
            cursor.close();
        }
        return flag;
    }

    /**
     * Returns every matching row for the report in cursor order, with the same dirtyFlag 3 filter
     * as readFromDatabase when flag is false. An empty result gives an empty list, never null.
     */
    protected static List<ReportComponent> readListFromDatabase(SQLiteDatabase database, Report report, boolean flag) throws Exception {
        List<ReportComponent> list = new ArrayList<>();
        ReportComponent component = new ReportComponent();
        String whereClause = flag ? "reportId = ?" : "reportId = ? AND dirtyFlag <> 3";
        String whereArgs[] = { report.reportId };
        String fieldNames[] = component.getFieldNames(false);
        Cursor cursor = database.query(component.getTableName(), fieldNames, whereClause, whereArgs, null, null, null, null);
        try {
            cursor.moveToFirst();
            do {
                if(cursor.isAfterLast())
                    break;
                component.readFromCursor(cursor, database, flag);
                list.add(component);
                // A new instance is needed after each add; reusing the old one would make every
                // list entry the same object holding the last row.
                component = new ReportComponent();
                cursor.moveToNext();
            } while(true);
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Takes a raw WHERE clause s with no bound arguments. When flag is false, " AND dirtyFlag <>
     * 3" is appended, so "reportId = 'x'" becomes "reportId = 'x' AND dirtyFlag <> 3".
     */
    public static List<ReportComponent> readListFromDatabase(SQLiteDatabase database, String s, boolean flag) throws Exception {
        ReportComponent component = new ReportComponent();
        List<ReportComponent> list = new ArrayList<>();
        if(!flag)
            s = (new StringBuilder()).append(s).append(" AND dirtyFlag <> 3").toString();
        Cursor cursor = database.query(component.getTableName(), component.getFieldNames(false), s, null, null, null, null, null);
        try {
            cursor.moveToFirst();
            do {
                if(cursor.isAfterLast())
                    break;
                component.readFromCursor(cursor, database, flag);
                list.add(component);
                component = new ReportComponent();
                cursor.moveToNext();
            } while(true);
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Runs a full SQL statement with bound args, so the statement must select every column
     * readFromCursor reads. No dirtyFlag filter is added here.
     */
    public static List<ReportComponent> selectListFromDatabase(SQLiteDatabase database, String s, String args[], boolean flag) throws Exception {
        ReportComponent component = new ReportComponent();
        List<ReportComponent> list = new ArrayList<>();
        Cursor cursor = database.rawQuery(s, args);
        try {
            cursor.moveToFirst();
            do {
                if(cursor.isAfterLast())
                    break;
                component.readFromCursor(cursor, database, flag);
                list.add(component);
                component = new ReportComponent();
                cursor.moveToNext();
            } while(true);
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Returns true only when exactly one row was removed; zero matches give false.
     */
    public boolean deleteFromDatabase(SQLiteDatabase database) throws IllegalAccessException, ManagedObjectTypeException { //Overrode
    	String fieldName = "reportComponentId = ?";
        String args[] = { this.reportComponentId };
        return database.delete(getTableName(), fieldName, args) == 1;
    }

    /**
     * The projection used by the list readers, in the same field order as the other serializers.
     */
    public String[] getFieldNames(boolean flag) {
        return (new String[] { 
            "reportComponentId", "reportId", "reportCompTypeId", "enableReportComp", "reportCompSettings", "createdDate", "dirtyFlag", "modifiedDate", "objectStatusId"
         });
    }

    /**
     * Looks up each column by name, so column order in the cursor does not matter, but every named
     * column must be present.
     */
    public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException { //Overrode
        this.reportComponentId = cursor.getString(cursor.getColumnIndex("reportComponentId"));
        this.reportId = cursor.getString(cursor.getColumnIndex("reportId"));
        this.reportCompTypeId = cursor.getString(cursor.getColumnIndex("reportCompTypeId"));
        this.enableReportComp = cursor.getInt(cursor.getColumnIndex("enableReportComp")) == 1;
        this.reportCompSettings = cursor.getString(cursor.getColumnIndex("reportCompSettings"));
        this.createdDate = cursor.getLong(cursor.getColumnIndex("createdDate"));
        this.dirtyFlag = cursor.getInt(cursor.getColumnIndex("dirtyFlag"));
        this.modifiedDate = cursor.getLong(cursor.getColumnIndex("modifiedDate"));
        this.objectStatusId = cursor.getString(cursor.getColumnIndex("objectStatusId"));
    }

    /**
     * Writes a JSON object that leaves out null strings, a false enableReportComp and zero dates.
     * dirtyFlag is never written, though readFromJson accepts it. A reader must therefore treat
     * missing keys as null, false or 0.
     */
    public void writeJson(JsonWriter jsonwriter) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        jsonwriter.beginObject();
        if(this.reportComponentId != null) {
            jsonwriter.name("reportComponentId");
            jsonwriter.value(this.reportComponentId);
        }
        if(this.reportId != null) {
            jsonwriter.name("reportId");
            jsonwriter.value(this.reportId);
        }
        if(this.reportCompTypeId != null) {
            jsonwriter.name("reportCompTypeId");
            jsonwriter.value(this.reportCompTypeId);
        }
        if(this.enableReportComp) {
            jsonwriter.name("enableReportComp");
            jsonwriter.value(this.enableReportComp);
        }
        if(this.reportCompSettings != null) {
            jsonwriter.name("reportCompSettings");
            jsonwriter.value(this.reportCompSettings);
        }
        if(this.createdDate != 0L) {
            jsonwriter.name("createdDate");
            jsonwriter.value(this.createdDate);
        }
        if(this.modifiedDate != 0L) {
            jsonwriter.name("modifiedDate");
            jsonwriter.value(this.modifiedDate);
        }
        if(this.objectStatusId != null) {
            jsonwriter.name("objectStatusId");
            jsonwriter.value(this.objectStatusId);
        }
        jsonwriter.endObject();
    }

    /**
     * Copies known top-level fields from the parser into this object and ignores unknown fields.
     * It returns false if the very first token is a JSON null; otherwise it returns true once
     * nesting drops back to zero. Pass true when the caller has already consumed the opening
     * START_OBJECT token, which starts the depth at 1.
     */
    public boolean readFromJson(JsonParser jsonparser, boolean flag) throws ParseException, ManagedObjectTypeException, IOException {
        // i tracks object nesting, arrayDepth tracks array nesting; fields are read only at the top level
        int i = flag ? 1 : 0;
        // Example: with {"extra":{"reportId":"x"}}, the FIELD_NAME "extra" falls to the default
        // case, the inner START_OBJECT raises i to 2, and the inner reportId is skipped because i
        // is not 1.
        int arrayDepth = 0;
        // True only for the first token, so a null is treated as "no object" only when it takes
        // the place of the whole object.
        boolean flag1 = true;
        while(true)
        {
            JsonToken jsontoken = jsonparser.nextToken();
            // Lets a null where an object was expected produce a false return, leaving the fields
            // as they were.
            if(flag1 && jsontoken == JsonToken.VALUE_NULL)
                return false;
            // Both depth checks keep keys inside nested objects or arrays from overwriting this
            // component's fields.
            if(jsontoken == JsonToken.FIELD_NAME && i == 1 && arrayDepth == 0)
            {
                String s = jsonparser.getText();
                switch (s)
                {
                    case "reportComponentId":
                        // Each case advances to the value token before reading it; the string
                        // fields map a JSON null to a Java null.
                        jsontoken = jsonparser.nextToken();
                        this.reportComponentId = jsontoken == JsonToken.VALUE_NULL ? null : jsonparser.getText();
                        break;

                    case "reportId":
                        jsontoken = jsonparser.nextToken();
                        this.reportId = jsontoken == JsonToken.VALUE_NULL ? null : jsonparser.getText();
                        break;

                    case "reportCompTypeId":
                        jsontoken = jsonparser.nextToken();
                        this.reportCompTypeId = jsontoken == JsonToken.VALUE_NULL ? null : jsonparser.getText();
                        break;

                    case "enableReportComp":
                        jsontoken = jsonparser.nextToken();
                        this.enableReportComp = jsonparser.getBooleanValue();
                        break;

                    case "reportCompSettings":
                        jsontoken = jsonparser.nextToken();
                        this.reportCompSettings = jsontoken == JsonToken.VALUE_NULL ? null : jsonparser.getText();
                        break;

                    case "createdDate":
                        jsontoken = jsonparser.nextToken();
                        this.createdDate = jsonparser.getLongValue();
                        break;

                    case "dirtyFlag":
                        jsontoken = jsonparser.nextToken();
                        this.dirtyFlag = jsonparser.getIntValue();
                        break;

                    case "modifiedDate":
                        jsontoken = jsonparser.nextToken();
                        this.modifiedDate = jsonparser.getLongValue();
                        break;

                    case "objectStatusId":
                        jsontoken = jsonparser.nextToken();
                        this.objectStatusId = jsontoken == JsonToken.VALUE_NULL ? null : jsonparser.getText();
                        break;

                    default:
                        break;
                }
            }
            else if(jsontoken == JsonToken.START_OBJECT)
                i++;
            else if(jsontoken == JsonToken.END_OBJECT)
                i--;
            else if(jsontoken == JsonToken.START_ARRAY)
                arrayDepth++;
            else if(jsontoken == JsonToken.END_ARRAY)
                arrayDepth--;
            // Example with flag true: fields are read at i == 1, then the matching END_OBJECT
            // lowers i to 0 with arrayDepth 0, so the method returns with the parser on that
            // token.
            if((jsontoken == JsonToken.END_OBJECT || jsontoken == JsonToken.END_ARRAY) && i == 0 && arrayDepth == 0)
                return true;
            flag1 = false;
        }
    }

    /**
     * Reads components until END_ARRAY or a JSON null token. Each START_OBJECT is handed to
     * readFromJson with flag true, which consumes the object through its closing brace. A leading
     * START_ARRAY is passed over, so the parser may sit either before or just inside the array.
     */
    public static List<ReportComponent> readArrayFromJson(JsonParser jsonparser) throws ManagedObjectTypeException, IOException, ParseException {
        List<ReportComponent> list = new ArrayList<>();
        JsonToken jsontoken;
        do
        {
            jsontoken = jsonparser.nextToken();
            if(jsontoken == JsonToken.START_OBJECT)
            {
                ReportComponent component = new ReportComponent();
                component.readFromJson(jsonparser, true);
                list.add(component);
            }
        } while(jsontoken != JsonToken.VALUE_NULL && jsontoken != JsonToken.END_ARRAY);
        return list;
    }

    /**
     * Creates an instance by reflection through the no-arg constructor, so it gets a new random
     * id. Returns null after printing the stack trace if instantiation fails.
     */
    public ReportComponent newObject() {
        try {
            return (ReportComponent)getClass().newInstance();
        } catch(Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    /**
     * Fills the same nine fields as the one-argument readFromCursor; the list readers call this
     * version.
     */
    public void readFromCursor(Cursor cursor, SQLiteDatabase db, boolean flag) throws Exception { //Overrode
        this.reportComponentId = cursor.getString(cursor.getColumnIndex("reportComponentId"));
        this.reportId = cursor.getString(cursor.getColumnIndex("reportId"));
        this.reportCompTypeId = cursor.getString(cursor.getColumnIndex("reportCompTypeId"));
        this.enableReportComp = cursor.getInt(cursor.getColumnIndex("enableReportComp")) == 1;
        this.reportCompSettings = cursor.getString(cursor.getColumnIndex("reportCompSettings"));
        this.createdDate = cursor.getLong(cursor.getColumnIndex("createdDate"));
        this.dirtyFlag = cursor.getInt(cursor.getColumnIndex("dirtyFlag"));
        this.modifiedDate = cursor.getLong(cursor.getColumnIndex("modifiedDate"));
        this.objectStatusId = cursor.getString(cursor.getColumnIndex("objectStatusId"));
    }

    /**
     * Queries with a null projection, so all columns come back. Returns null when no row has this
     * id; the cursor is closed by the finally block even after the return.
     */
    public static ReportComponent getFromDatabase(SQLiteDatabase database, String componentId) throws Exception {
        Class<ReportComponent> componentClass = ReportComponent.class;
        String s = getTableName(componentClass);
        String[] selection = { componentId };
        Cursor cursor = database.query(s, null, "reportComponentId = ?", selection, null, null, null, null);
        try {
            cursor.moveToFirst();
            ReportComponent component;
            if(cursor.isAfterLast()) {
                component = null;
            } else {
                component = new ReportComponent(cursor);
            }
            return component;
        } finally {
            cursor.close();
        }
    }

    /**
     * Returns true when at least one row has this reportComponentId, since isAfterLast right after
     * moveToFirst means the result was empty.
     */
    public boolean existsInDatabase(SQLiteDatabase db) { //Override
    	String s = getTableName();
    	String selection = "reportComponentId = ?";
        String selectionArgs[] = { this.reportComponentId };
        Cursor cursor = db.query(s, null, selection, selectionArgs, null, null, null, null);
        boolean flag;
        try {
            cursor.moveToFirst();
            flag = cursor.isAfterLast();
        } finally {
            cursor.close();
        }
        return !flag;
    }

    /**
     * No child objects exist to clear, so the body stays empty.
     */
    public void clearChildObjects() {
    }

    public void removeInactiveChildren() {
    }

    /**
     * Matches only by reportComponentId and returns false for any object that is not a
     * ReportComponent; networkPost uses this to find itself in the server's reply.
     */
    public boolean hasSameId(NetworkManagedObject managedObject) {
        if(managedObject instanceof ReportComponent) {
            return ((ReportComponent)managedObject).reportComponentId.equals(this.reportComponentId);
        } else {
            return false;
        }
    }

    /**
     * Android requires this public static CREATOR to rebuild components from a Parcel;
     * createFromParcel reads fields through readFromParcel's fixed order.
     */
    public static final Parcelable.Creator<ReportComponent> CREATOR = new Parcelable.Creator<ReportComponent>()
    {

        public ReportComponent createFromParcel(Parcel source)
        {
            return new ReportComponent(source);
        }

        public ReportComponent[] newArray(int size)
        {
            return new ReportComponent[size];
        }
    };

    /**
     * Each type pairs a small index with the id string stored in reportCompTypeId;
     * newReportComponent uses BasicInfoId's string as the default.
     */
    public static enum ReportComponentType {
    	BasicInfoId(1, "5f289d99-2f09-4f1f-b79c-a67419747171"),
        BasicInfoTiId(2, "30faaece-0ca2-4661-9e13-62e4adb697a1"),
        ImageInfoId(3, "4895a7c5-70ca-4feb-89f3-9f2c4373e600"),
        OptionsId(4, "58746bff-d366-42e6-9b8d-0dbd83135a39"),
        MarkerInfoId(5, "9c678c35-60a9-48a0-bc91-416f29ebee01");
    	
    	private int mIndex;
    	private String mValue;
    	
    	private ReportComponentType(int idx, String value) {
    		mIndex = idx;
    		mValue = value;
    	}
    	
    	public int getIndex() { return mIndex; }
    	
    	public String getValue() { return mValue; }
    }
}
