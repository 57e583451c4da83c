/*
 * Holds one report id, seven on/off flags and a from/to pair of long values, and moves them
 * between five forms: Android Parcel, a length-prefixed binary stream, JSON, a SQLite row and
 * Intent or Bundle extras. The Parcel and binary formats carry no field names, so each reader must
 * take the fields in the same order its writer put them. The JSON keys and the column names call
 * measTable "measurementTable". Both database write paths first overwrite reportId with the parent
 * id they are given.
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
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.LocalOnly;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.managedobject.ReferenceField;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class ReportDetailOptions extends ManagedObject
{
    /**
     * Primary key of the row and the only String field. insertIntoDatabase and updateInDatabase
     * overwrite it with their parntId argument.
     */
    @PrimaryKey
    @ReferenceField("Report.reportId")
    @FieldName("reportId")
    @LocalOnly
    public String reportId;
    @FieldName("thumbnail")
    public boolean thumbnail;
    @FieldName("status")
    public boolean status;
    @FieldName("workOrder")
    public boolean workOrder;
    @FieldName("analysisGraph")
    public boolean analysisGraph;
    /**
     * Appears as "measurementTable", not measTable, in the JSON, the ContentValues keys, the
     * cursor column and getFieldNames.
     */
    @FieldName("measurementTable")
    public boolean measTable;
    /**
     * writeJson only writes this and measToDate when they are non-zero, so 0 and an absent key
     * look the same in JSON.
     */
    @FieldName("measFromDate")
    public long measFromDate;
    @FieldName("measToDate")
    public long measToDate;
    @FieldName("thermalImage")
    public boolean thermalImage;
    @FieldName("alarmInfo")
    public boolean alarmInfo;

    public ReportDetailOptions()
    {
    }

    /**
     * Delegates to a two-argument readFromCursor. The cursor is not closed here; getFromDatabase
     * closes it.
     */
    public ReportDetailOptions(Cursor c, SQLiteDatabase db) throws Exception
    {
        readFromCursor(c, db);
    }

    /**
     * CREATOR calls this, and readFromParcel takes the fields in the order writeToParcel wrote
     * them.
     */
    public ReportDetailOptions(Parcel parcel)
    {
        readFromParcel(parcel);
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        // This order must match readFromParcel exactly. Each boolean goes as an int, 1 for true
        // and 0 for false.
        out.writeString(reportId);
        out.writeInt(thumbnail == true ? 1 : 0);
        out.writeInt(status == true ? 1 : 0);
        out.writeInt(workOrder == true ? 1 : 0);
        out.writeInt(analysisGraph == true ? 1 : 0);
        out.writeInt(measTable == true ? 1 : 0);
        out.writeLong(measFromDate);
        out.writeLong(measToDate);
        out.writeInt(thermalImage == true ? 1 : 0);
        out.writeInt(alarmInfo == true ? 1 : 0);
    }

    /**
     * Expects the named extra to be a Bundle holding the object under the key "data". With no such
     * extra, getBundleExtra returns null and the next line throws a NullPointerException.
     */
    public static ReportDetailOptions getExtra(Intent intent, String name)
    {
        Bundle bundle = intent.getBundleExtra(name);
        return bundle.getParcelable("data");
    }

    /**
     * Same layout as getExtra, but the list sits under the key "list".
     */
    public static ArrayList<ReportDetailOptions> getListExtra(Intent intent, String name)
    {
        Bundle bundle = intent.getBundleExtra(name);
        return bundle.getParcelableArrayList("list");
    }

    public void readFromParcel(Parcel in)
    {
        reportId = in.readString();
        // Any int other than 1 reads as false.
        thumbnail = in.readInt() == 1 ? true : false;
        status = in.readInt() == 1 ? true : false;
        workOrder = in.readInt() == 1 ? true : false;
        analysisGraph = in.readInt() == 1 ? true : false;
        measTable = in.readInt() == 1 ? true : false;
        measFromDate = in.readLong();
        measToDate = in.readLong();
        thermalImage = in.readInt() == 1 ? true : false;
        alarmInfo = in.readInt() == 1 ? true : false;
    }

    /**
     * Bundle.getParcelable and getParcelableArrayList rebuild instances through this creator.
     */
    public static final Parcelable.Creator<ReportDetailOptions> CREATOR = new Parcelable.Creator<ReportDetailOptions>()
    {
        public ReportDetailOptions createFromParcel(Parcel in)
        {
            return new ReportDetailOptions(in);
        }

        public ReportDetailOptions[] newArray(int size)
        {
            return new ReportDetailOptions[size];
        }
    };

    /**
     * Counterparts of getExtra and getListExtra for a Bundle already taken out of the Intent, with
     * the same "data" and "list" keys.
     */
    static public ReportDetailOptions staticReadFromBundle(Bundle bundle)
    {
        return bundle.getParcelable("data");
    }

    static public List<ReportDetailOptions> readListFromBundle(Bundle bundle)
    {
        return bundle.getParcelableArrayList("list");
    }

    /**
     * Reads the layout writeToStream produces: a 4-byte length (Integer.SIZE >> 3 = 32 / 8), then
     * that many id bytes, or just -1 for a null id. After that come five flag bytes, two 8-byte
     * longs and two more flag bytes. Example: id "R1" takes 4 + 2 + 5 + 8 + 8 + 2 = 29 bytes.
     */
    public void readFromStream(InputStream inputStream) throws Exception
    {
        // Every later read goes through the stream that fullReads returns, not the one passed in.
        inputStream = fullReads(inputStream);
        ByteBuffer buffer = getByteBuffer(Integer.SIZE >> 3);
        inputStream.read(buffer.array(), 0, Integer.SIZE >> 3);
        // -1 marks a null id; any other value is the byte count of the id text.
        int size = buffer.getInt();
        if(size != -1)
        {
            byte[] data = new byte[size];
            inputStream.read(data);
            // Decoded with the platform default charset, the same one getBytes uses in
            // writeToStream, so the round trip agrees.
            reportId = new String(data);
        }
        else
        {
            reportId = null;
        }
        // Any non-zero byte reads as true.
        thumbnail = (inputStream.read() == 0) ? false : true;
        status = (inputStream.read() == 0) ? false : true;
        workOrder = (inputStream.read() == 0) ? false : true;
        analysisGraph = (inputStream.read() == 0) ? false : true;
        measTable = (inputStream.read() == 0) ? false : true;
        buffer = getByteBuffer(Long.SIZE >> 3);
        inputStream.read(buffer.array(), 0, Long.SIZE >> 3);
        measFromDate = buffer.getLong();
        buffer = getByteBuffer(Long.SIZE >> 3);
        inputStream.read(buffer.array(), 0, Long.SIZE >> 3);
        measToDate = buffer.getLong();
        thermalImage = (inputStream.read() == 0) ? false : true;
        alarmInfo = (inputStream.read() == 0) ? false : true;
    }

    /**
     * Field order and byte widths must stay in step with readFromStream, which has no other way to
     * find field boundaries.
     */
    public void writeToStream(OutputStream outputStream) throws Exception
    {
        if(reportId != null)
        {
            // The prefix counts encoded bytes, not characters, so an id with multi-byte characters
            // gets a size larger than reportId.length().
            byte[] data = reportId.getBytes();
            int size = data.length;
            ByteBuffer buffer = getByteBuffer(Integer.SIZE >> 3);
            buffer.putInt(size);
            writeBuffer(outputStream, buffer);
            outputStream.write(data);
        }
        else
        {
            // -1 tells readFromStream to set reportId to null rather than read an empty string.
            ByteBuffer buffer = getByteBuffer(Integer.SIZE >> 3);
            buffer.putInt(-1);
            writeBuffer(outputStream, buffer);
        }
        outputStream.write((thumbnail == true) ? 0x01 : 0x00);
        outputStream.write((status == true) ? 0x01 : 0x00);
        outputStream.write((workOrder == true) ? 0x01 : 0x00);
        outputStream.write((analysisGraph == true) ? 0x01 : 0x00);
        outputStream.write((measTable == true) ? 0x01 : 0x00);
        ByteBuffer buffer = getByteBuffer(Long.SIZE >> 3);
        buffer.putLong(measFromDate);
        writeBuffer(outputStream, buffer);
        buffer = getByteBuffer(Long.SIZE >> 3);
        buffer.putLong(measToDate);
        writeBuffer(outputStream, buffer);
        outputStream.write((thermalImage == true) ? 0x01 : 0x00);
        outputStream.write((alarmInfo == true) ? 0x01 : 0x00);
    }

    /**
     * Returns all ten names whatever onlyPrimaryKey is, in field declaration order, with measTable
     * under its column name.
     */
    public String[] getFieldNames(boolean onlyPrimaryKey)
    {
        String[] names = new String[10];
        names[0] = "reportId";
        names[1] = "thumbnail";
        names[2] = "status";
        names[3] = "workOrder";
        names[4] = "analysisGraph";
        names[5] = "measurementTable";
        names[6] = "measFromDate";
        names[7] = "measToDate";
        names[8] = "thermalImage";
        names[9] = "alarmInfo";
        return names;
    }

    /**
     * Reads the row the cursor is already on, without moving it, so the caller must position it
     * first. Only a stored 1 counts as true.
     */
    public void readFromCursor(Cursor c) throws ManagedObjectTypeException
    {
        reportId = c.getString(c.getColumnIndex("reportId"));
        thumbnail = c.getInt(c.getColumnIndex("thumbnail")) == 1 ? true : false;
        status = c.getInt(c.getColumnIndex("status")) == 1 ? true : false;
        workOrder = c.getInt(c.getColumnIndex("workOrder")) == 1 ? true : false;
        analysisGraph = c.getInt(c.getColumnIndex("analysisGraph")) == 1 ? true : false;
        measTable = c.getInt(c.getColumnIndex("measurementTable")) == 1 ? true : false;
        measFromDate = c.getLong(c.getColumnIndex("measFromDate"));
        measToDate = c.getLong(c.getColumnIndex("measToDate"));
        thermalImage = c.getInt(c.getColumnIndex("thermalImage")) == 1 ? true : false;
        alarmInfo = c.getInt(c.getColumnIndex("alarmInfo")) == 1 ? true : false;
    }

    /**
     * Writes only fields that differ from their defaults and leaves out a null id, false flags and
     * zero dates. Example: id "R1" with only alarmInfo set gives
     * {"reportId":"R1","alarmInfo":true}. readFromJson leaves absent fields untouched, so on a
     * fresh object the omitted ones read back as null, false or 0.
     */
    public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException
    {
        writer.beginObject();
        if(reportId != null)
        {
            writer.name("reportId");
            writer.value(reportId);
        }
        if(thumbnail == true)
        {
            writer.name("thumbnail");
            writer.value(thumbnail);
        }
        if(status == true)
        {
            writer.name("status");
            writer.value(status);
        }
        if(workOrder == true)
        {
            writer.name("workOrder");
            writer.value(workOrder);
        }
        if(analysisGraph == true)
        {
            writer.name("analysisGraph");
            writer.value(analysisGraph);
        }
        if(measTable == true)
        {
            writer.name("measurementTable");
            writer.value(measTable);
        }
        if(measFromDate != 0)
        {
            writer.name("measFromDate");
            writer.value(measFromDate);
        }
        if(measToDate != 0)
        {
            writer.name("measToDate");
            writer.value(measToDate);
        }
        if(thermalImage == true)
        {
            writer.name("thermalImage");
            writer.value(thermalImage);
        }
        if(alarmInfo == true)
        {
            writer.name("alarmInfo");
            writer.value(alarmInfo);
        }
        writer.endObject();
    }

    /**
     * Reads one object by tracking depth: openBrackets counts open objects and openArrays counts
     * open arrays. Only field names at depth 1 outside any array are matched, so the nested
     * content of unknown fields is skipped. skipIfFirstNull = true means the caller has already
     * consumed the opening brace, as readArrayFromJson does, so depth starts at 1. Returns false,
     * with no field changed, when the first token is a JSON null.
     */
    public boolean readFromJson(JsonParser p, boolean skipIfFirstNull) throws ParseException, ManagedObjectTypeException, IOException
    {
        boolean stop = false;
        int openBrackets = skipIfFirstNull ? 1 : 0;
        int openArrays = 0;
        boolean first = true;
        String fieldName;
        while (stop == false)
        {
            JsonToken token = p.nextToken();
            if(first == true && token == JsonToken.VALUE_NULL)
            {
                return false;
            }
            if(token == JsonToken.FIELD_NAME && openBrackets == 1 && openArrays == 0)
            {
                fieldName = p.getText();
                // Each known name advances to its value token before reading it. An unknown name
                // leaves its value to the next loop pass, where a scalar is ignored and an object
                // or array only moves the counters.
                if(fieldName.equals("reportId"))
                {
                    token = p.nextToken();
                    reportId = p.getText();
                }
                else if(fieldName.equals("thumbnail"))
                {
                    token = p.nextToken();
                    thumbnail = p.getBooleanValue();
                }
                else if(fieldName.equals("status"))
                {
                    token = p.nextToken();
                    status = p.getBooleanValue();
                }
                else if(fieldName.equals("workOrder"))
                {
                    token = p.nextToken();
                    workOrder = p.getBooleanValue();
                }
                else if(fieldName.equals("analysisGraph"))
                {
                    token = p.nextToken();
                    analysisGraph = p.getBooleanValue();
                }
                else if(fieldName.equals("measurementTable"))
                {
                    token = p.nextToken();
                    measTable = p.getBooleanValue();
                }
                else if(fieldName.equals("measFromDate"))
                {
                    token = p.nextToken();
                    measFromDate = p.getLongValue();
                }
                else if(fieldName.equals("measToDate"))
                {
                    token = p.nextToken();
                    measToDate = p.getLongValue();
                }
                else if(fieldName.equals("thermalImage"))
                {
                    token = p.nextToken();
                    thermalImage = p.getBooleanValue();
                }
                else if(fieldName.equals("alarmInfo"))
                {
                    token = p.nextToken();
                    alarmInfo = p.getBooleanValue();
                }
            }
            else if(token == JsonToken.START_OBJECT)
            {
                openBrackets++;
            }
            else if(token == JsonToken.END_OBJECT)
            {
                openBrackets--;
            }
            else if(token == JsonToken.START_ARRAY)
            {
                openArrays++;
            }
            else if(token == JsonToken.END_ARRAY)
            {
                openArrays--;
            }
            // Stops at the closing token that brings both counters back to 0. Example with
            // skipIfFirstNull true: FIELD_NAME "status" and its VALUE_TRUE are read at depth 1,
            // then END_OBJECT drops openBrackets to 0 and the loop ends.
            if((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY)&& openBrackets == 0 && openArrays == 0)
            {
                stop = true;
            }
            first = false;
        }
        return true;
    }

    /**
     * Reads objects until the array ends or a null token appears; the leading START_ARRAY just
     * passes through the loop. Each START_OBJECT is consumed here, which is why readFromJson gets
     * skipIfFirstNull = true. A JSON null in place of the array gives an empty list, not null.
     */
    static public List<ReportDetailOptions> readArrayFromJson(JsonParser p) throws ManagedObjectTypeException, IOException, ParseException
    {
        List<ReportDetailOptions> list = new ArrayList<>();
        JsonToken token;
        do
        {
            token = p.nextToken();
            if(token == JsonToken.START_OBJECT)
            {
                ReportDetailOptions object = new ReportDetailOptions();
                object.readFromJson(p, true);
                list.add(object);
            }
        }
        while(token != JsonToken.VALUE_NULL && token != JsonToken.END_ARRAY);
        return list;
    }

    /**
     * Makes a blank instance by reflection. On failure it prints the stack trace and returns null.
     */
    @Override
    public ReportDetailOptions newObject()
    {
        try
        {
            return getClass().newInstance();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * CONFLICT_REPLACE deletes any row that clashes with the new one on a unique constraint and
     * then inserts, so a repeated insert replaces the row instead of failing.
     */
    public void insertIntoDatabase(SQLiteDatabase db, String parntId) throws Exception
    {
        reportId = parntId;
        ContentValues values = new ContentValues();
        writeContentValues(values);
        db.insertWithOnConflict(getTableName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Sets reportId to parntId, then updates the row whose reportId equals parntId with every
     * column.
     */
    public void updateInDatabase(SQLiteDatabase db, boolean forPrimaryKey, boolean valuesNeedToBeParsed, String parntId) throws Exception
    {
        reportId = parntId;
        ContentValues values = new ContentValues();
        writeContentValues(values);
        int rowsAffected = db.update(getTableName(), values, "reportId = ?", new String[]{parntId});
        // Nothing to update yet: insert the row instead when asked to
        if(rowsAffected == 0 && forPrimaryKey)
        {
            insertIntoDatabase(db);
        }
    }

    /**
     * Keys are the column names, with measTable stored as "measurementTable". Booleans go in as
     * Boolean values, and both readFromCursor methods read them back as true only when the stored
     * value is 1.
     */
    public void writeContentValues(ContentValues values) throws IllegalAccessException, ManagedObjectTypeException
    {
        values.put("reportId", reportId);
        values.put("thumbnail", thumbnail);
        values.put("status", status);
        values.put("workOrder", workOrder);
        values.put("analysisGraph", analysisGraph);
        values.put("measurementTable", measTable);
        values.put("measFromDate", measFromDate);
        values.put("measToDate", measToDate);
        values.put("thermalImage", thermalImage);
        values.put("alarmInfo", alarmInfo);
    }

    /**
     * Unlike readFromCursor(Cursor), this moves to the first row itself, so it reads the first
     * result row wherever the cursor was. On an empty result the column reads throw.
     */
    public void readFromCursor(Cursor c, SQLiteDatabase database, boolean complete) throws Exception
    {
        c.moveToFirst();
        reportId = c.getString(c.getColumnIndex("reportId"));
        thumbnail = c.getInt(c.getColumnIndex("thumbnail")) == 1 ? true : false;
        status = c.getInt(c.getColumnIndex("status")) == 1 ? true : false;
        workOrder = c.getInt(c.getColumnIndex("workOrder")) == 1 ? true : false;
        analysisGraph = c.getInt(c.getColumnIndex("analysisGraph")) == 1 ? true : false;
        measTable = c.getInt(c.getColumnIndex("measurementTable")) == 1 ? true : false;
        measFromDate = c.getLong(c.getColumnIndex("measFromDate"));
        measToDate = c.getLong(c.getColumnIndex("measToDate"));
        thermalImage = c.getInt(c.getColumnIndex("thermalImage")) == 1 ? true : false;
        alarmInfo = c.getInt(c.getColumnIndex("alarmInfo")) == 1 ? true : false;
    }

    /**
     * Looks up the row for obwID; String.valueOf turns a null id into the text "null". The finally
     * block closes the cursor even when building the object throws.
     */
    static public ReportDetailOptions getFromDatabase(SQLiteDatabase db, String obwID) throws Exception
    {
        Cursor c = db.rawQuery("Select * from ReportDetailOptions where ReportDetailOptions.reportId=?", new String[]{String.valueOf(obwID)});
        try
        {
            return new ReportDetailOptions(c, db);
        }
        finally
        {
            c.close();
        }
    }
}
