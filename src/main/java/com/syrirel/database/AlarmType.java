/*
 * Holds one alarm type record, an id and an admin description, and moves it between an Android
 * Parcel, a length-prefixed byte stream, SQLite rows and JSON. The Parcel and stream forms write
 * alarmTypeId before adminDesc, and each reader must keep that order. getAlarmTypes fills an
 * AlarmTypeAPIResponse through NetworkUtil.networkGet and stores the list with
 * ManagedObject.insertListIntoDatabase. readListFromDatabase and selectListFromDatabase build
 * lists from cursor rows through readFromCursor. Updates and deletes match rows on alarmTypeId.
 */
package com.syrirel.database;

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
import com.syrirel.networkService.NetworkUtil;
import com.syrirel.util.Constants;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AlarmType extends ManagedObject
{

    /**
     * Expects the intent to hold a Bundle under key with the object stored as "data", the same
     * layout staticReadFromBundle reads.
     */
    public static AlarmType getExtra(Intent intent, String key)
    {
        return (AlarmType)intent.getBundleExtra(key).getParcelable("data");
    }

    public static ArrayList<AlarmType> getListExtra(Intent intent, String key)
    {
        return intent.getBundleExtra(key).getParcelableArrayList("list");
    }

    private static final String GET_ALARM_TYPES = "/module/FC3000/alarms";

    @FieldName("alarmTypeId")
    @PrimaryKey
    public String alarmTypeId;

    @FieldName("adminDesc")
    public String adminDesc;

    public AlarmType(Cursor c) throws ManagedObjectTypeException, IllegalAccessException
    {
        readFromCursor(c);
    }

  /**
   * Reads in the order writeToParcel writes, id then description; changing one side alone would
   * swap the two values.
   */
  @Override
  public void readFromParcel(Parcel source) {
    alarmTypeId = source.readString();
    adminDesc = source.readString();
  }

    public static AlarmType staticReadFromBundle(Bundle b) throws IllegalAccessException
    {
        return (AlarmType)b.getParcelable("data");
    }

    public static List<AlarmType> readListFromBundle(Bundle b) throws IllegalAccessException
    {
        return (List<AlarmType>)b.getParcelableArrayList("list");
    }

    public AlarmType(Parcel in)
    {
        readFromParcel(in);
    }


    @Override
    public void writeToParcel(Parcel parcel, int i) {

        parcel.writeString(alarmTypeId);
        parcel.writeString(adminDesc);
    }

    /**
     * Android calls this to rebuild instances and arrays from a parcel, including the lists
     * getListExtra returns.
     */
    public static final Parcelable.Creator<AlarmType> CREATOR = new Parcelable.Creator<AlarmType>() {
        public AlarmType createFromParcel(Parcel in) {
            return new AlarmType(in);
        }

        public AlarmType[] newArray(int size) {
            return new AlarmType[size];
        }
    };

    public AlarmType()
    {
    }

    /**
     * Each string is a 4-byte length followed by that many bytes, decoded with the platform
     * default charset to match getBytes in writeToStream; a length of -1 means null. For example,
     * "AB" arrives as length 2 then two bytes, while "" arrives as length 0 and reads back as an
     * empty string, not null.
     */
    @Override
    public void readFromStream(InputStream is) throws Exception
    {
        ByteBuffer b = getByteBuffer(4);
        readFully(is, b.array(), 4);
        int len = b.getInt();
        if (len != -1)
        {
            byte[] strBytes = new byte[len];
            readFully(is, strBytes, len);
            this.alarmTypeId = new String(strBytes);
        }
        else
        {
            this.alarmTypeId = null;
        }
        b = getByteBuffer(4);
        readFully(is, b.array(), 4);
        len = b.getInt();
        if (len != -1)
        {
            byte[] strBytes = new byte[len];
            readFully(is, strBytes, len);
            this.adminDesc = new String(strBytes);
        }
        else
        {
            this.adminDesc = null;
        }
    }

    /**
     * InputStream.read may return fewer bytes than asked, so this loops until len bytes are in
     * buf; a stream that ends first raises EOFException rather than leaving a partial value.
     */
    private static void readFully(InputStream is, byte[] buf, int len) throws IOException
    {
        int off = 0;
        while (off < len) {
            int n = is.read(buf, off, len - off);
            if (n < 0)
                throw new EOFException();
            off += n;
        }
    }

    /**
     * Writes the layout readFromStream expects; the length counts encoded bytes, not characters,
     * and null is written as -1 with no bytes after it.
     */
    @Override
    public void writeToStream(OutputStream os) throws Exception
    {
        ByteBuffer b;
        if (this.alarmTypeId != null)
        {
            byte[] byteData = this.alarmTypeId.getBytes();
            int len = byteData.length;
            b = getByteBuffer(4);
            b.putInt(len);
            writeBuffer(os, b);
            os.write(byteData);
        }
        else
        {
            b = getByteBuffer(4);
            b.putInt(-1);
            writeBuffer(os, b);
        }
        if (this.adminDesc != null)
        {
            byte[] byteData = this.adminDesc.getBytes();
            int len = byteData.length;
            b = getByteBuffer(4);
            b.putInt(len);
            writeBuffer(os, b);
            os.write(byteData);
        }
        else
        {
            b = getByteBuffer(4);
            b.putInt(-1);
            writeBuffer(os, b);
        }
    }

    /**
     * Creates an instance of the runtime class through its no-arg constructor, so a subclass gets
     * its own type; on any failure it prints the trace and returns null.
     */
    @Override
    public AlarmType newObject()
    {
        AlarmType mo;
        try
        {
            mo = (AlarmType)this.getClass().newInstance();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            mo = null;
        }
        return mo;
    }

    @Override
    public void writeContentValues(ContentValues cv) throws IllegalAccessException, ManagedObjectTypeException
    {
        cv.put("alarmTypeId", this.alarmTypeId);
        cv.put("adminDesc", this.adminDesc);
    }

    /**
     * With CONFLICT_REPLACE, a row that conflicts with a table constraint is replaced instead of
     * the insert failing.
     */
    @Override
    public void insertIntoDatabase(SQLiteDatabase db) throws Exception
    {
        ContentValues cv = new ContentValues();

        this.writeContentValues(cv);
        String tableName = this.getTableName();
        db.insertWithOnConflict(tableName, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Matches the row on alarmTypeId; when nothing matched and insertIfNotExist is true it falls
     * back to insertIntoDatabase, so the pair acts as an upsert.
     */
    @Override
    public void updateInDatabase(SQLiteDatabase db, boolean insertIfNotExist, boolean fRecursive) throws Exception
    {
        ContentValues cv = new ContentValues();

        this.writeContentValues(cv);
        String tableName = this.getTableName();
        String whereClause = "alarmTypeId = ?";
        String[] whereValues = {this.alarmTypeId};

        int rows = db.update(tableName,cv, whereClause, whereValues);
        if (rows == 0 && insertIfNotExist)
        {
            insertIntoDatabase(db);
        }
    }

    /**
     * Joins the service host from Constants.Environment with GET_ALARM_TYPES, passes the token,
     * parameters and a new response object to NetworkUtil.networkGet, then stores and returns
     * response.alarmTypes.
     */
    public static List<AlarmType> getAlarmTypes(String authToken,
            Map<String,String> requestParams, SQLiteDatabase db)
    {
        String url = GET_ALARM_TYPES;
        String host = Constants.Environment.getFlukeIOTServiceUri();
        String fullUrl = host + url;

        AlarmTypeAPIResponse response = null;
        try
        {
            response = (AlarmTypeAPIResponse) AlarmTypeAPIResponse.class.newInstance();
            NetworkUtil.networkGet(fullUrl, authToken, requestParams, response);
            ManagedObject.insertListIntoDatabase(db, response.alarmTypes);
        }
        catch (Exception e)
        {
            // Failures in the request or the insert are printed, not rethrown, and the method goes
            // on to return the response's list.
            e.printStackTrace();
        }
        return response.alarmTypes;
    }

    /**
     * True only when exactly one row matched; zero rows, or several with the same id, give false.
     */
    @Override
    public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException
    {
        String tableName = this.getTableName();
        String whereClause = "alarmTypeId = ?";
        String[] whereValues = {this.alarmTypeId};

        int rows = db.delete(tableName, whereClause, whereValues);
        return (rows == 1);
    }

    /**
     * Returns the same two column names whatever fDeep is; readListFromDatabase uses them as its
     * projection.
     */
    @Override
    public String[] getFieldNames(boolean fDeep)
    {
        String[] fieldNames =
            {"alarmTypeId", "adminDesc"};
        return fieldNames;
    }

    /**
     * Columns are found by name, so their order in the query does not matter, but both names must
     * be present.
     */
    @Override
    public void readFromCursor(Cursor c) throws ManagedObjectTypeException
    {
        this.alarmTypeId = c.getString(c.getColumnIndex("alarmTypeId"));
        this.adminDesc = c.getString(c.getColumnIndex("adminDesc"));
    }

    @Override
    public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException
    {
        jw.beginObject();
        if (alarmTypeId != null)
        {
            jw.name("alarmTypeId");
            jw.value(this.alarmTypeId);
        }
        if (adminDesc != null)
        {
            jw.name("adminDesc");
            jw.value(this.adminDesc);
        }
        jw.endObject();
    }

    /**
     * Walks tokens while counting object and array nesting, and takes field names only at object
     * depth 1 outside arrays. With fStarted false the opening START_OBJECT is still ahead and
     * raises the depth to 1; readArrayFromJson passes true because it already consumed it.
     * Example: {"alarmTypeId":"a1","x":{"alarmTypeId":"b"}} sets the id to "a1" only, since the
     * inner key comes at depth 2. A JSON null as the first token returns false and leaves the
     * fields unchanged.
     */
    @Override
    public boolean readFromJson(JsonParser jParser, boolean fStarted) throws ParseException, ManagedObjectTypeException, IOException
    {
        boolean fFoundObjectEnd;
        int objectDepth = fStarted ? 1:0;
        int arrayDepth = 0;
        boolean firstToken = true;
        JsonToken jsonToken;
        do
        {
            jsonToken = jParser.nextToken();
            if (firstToken && jsonToken == JsonToken.VALUE_NULL)
            {
                return false;
            }
            firstToken = false;
            // An unknown key's scalar value is skipped on the next pass, and an object or array
            // value only moves the depth counters.
            if (jsonToken == JsonToken.FIELD_NAME && objectDepth == 1 && arrayDepth == 0)
            {
                String fieldName = jParser.getText();
                if (fieldName.equals("alarmTypeId"))
                {
                    // Consumes the value token so the loop does not see it again; a JSON null
                    // clears the field, and other values are stored as their text.
                    jsonToken = jParser.nextToken();
                    this.alarmTypeId = (jsonToken == JsonToken.VALUE_NULL) ? null : jParser.getText();
                }
                else if (fieldName.equals("adminDesc"))
                {
                    jsonToken = jParser.nextToken();
                    this.adminDesc = (jsonToken == JsonToken.VALUE_NULL) ? null : jParser.getText();
                }
            }
            else if (jsonToken == JsonToken.START_OBJECT)
            {
                objectDepth++;
            }
            else if (jsonToken == JsonToken.END_OBJECT)
            {
                objectDepth--;
            }
            else if (jsonToken == JsonToken.START_ARRAY)
            {
                arrayDepth++;
            }
            else if (jsonToken == JsonToken.END_ARRAY)
            {
                arrayDepth--;
            }
            // Stops at the token that brings both depths back to 0, the closing brace of this
            // object.
            fFoundObjectEnd = ((jsonToken == JsonToken.END_OBJECT || jsonToken == JsonToken.END_ARRAY) && objectDepth == 0 && arrayDepth == 0);
        } while (!fFoundObjectEnd);
        return true;
    }

    /**
     * Meant to be called just after an array's field name: the START_ARRAY and any non-object
     * elements go unhandled, and each START_OBJECT goes to readFromJson with fStarted true. It
     * stops at END_ARRAY, or at a JSON null, which gives an empty list rather than null.
     */
    public static List<AlarmType> readArrayFromJson(JsonParser jParser) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException
    {
        List<AlarmType> moList = new ArrayList<AlarmType>();
        while (true)
        {
            JsonToken jsonToken;
            jsonToken = jParser.nextToken();
            if (jsonToken == JsonToken.START_OBJECT)
            {
                AlarmType mo = new AlarmType();
                mo.readFromJson(jParser, true);
                moList.add(mo);
            }
            else if (jsonToken == JsonToken.VALUE_NULL || jsonToken == JsonToken.END_ARRAY)
            {
                break;
            }
        }
        return moList;
    }

    /**
     * whereClause is used as SQL text with no bound arguments, and null selects every row.
     */
    public static List<AlarmType> readListFromDatabase(SQLiteDatabase db, String whereClause, boolean fIncludeDeleted)
    {
        List<AlarmType> moList = new ArrayList<AlarmType>();

        AlarmType mo = new AlarmType();
        String tableName = mo.getTableName();
        String[] columns = mo.getFieldNames(false);
        Cursor c = db.query(tableName, columns, whereClause, null, null, null, null, null);
        try
        {
            try
            {
                c.moveToFirst();
                while (!c.isAfterLast())
                {
                    mo.readFromCursor(c, db, fIncludeDeleted);
                    moList.add(mo);
                    mo = new AlarmType();
                    c.moveToNext();
                }
            }
            catch (Exception ex)
            {
                // An error partway through is printed, and the rows read so far are still
                // returned; finally closes the cursor either way.
                ex.printStackTrace();
            }
        }
        finally
        {
            c.close();
        }
        return moList;
    }

    @Override
    public void readFromCursor(Cursor c, SQLiteDatabase db, boolean fIncludeDeleted) throws Exception
    {
        this.alarmTypeId = c.getString(c.getColumnIndex("alarmTypeId"));
        this.adminDesc = c.getString(c.getColumnIndex("adminDesc"));
    }

    /**
     * Runs caller-written SQL with selectionArgs bound to its ? placeholders, and the result must
     * expose columns named alarmTypeId and adminDesc. Exceptions reach the caller here, with
     * finally still closing the cursor.
     */
    public static List<AlarmType> selectListFromDatabase(SQLiteDatabase db, String selectClause, String[] selectionArgs, boolean fIncludeDeleted) throws Exception
    {
        List<AlarmType> moList = new ArrayList<AlarmType>();
        AlarmType mo = new AlarmType();

        mo.getTableName();
        mo.getFieldNames(false);
        Cursor c = db.rawQuery(selectClause, selectionArgs);
        try
        {
            c.moveToFirst();
            while (!c.isAfterLast())
            {
                mo.readFromCursor(c, db, fIncludeDeleted);
                moList.add(mo);
                mo = new AlarmType();
                c.moveToNext();
            }
        }
        finally
        {
            c.close();
        }
        return moList;
    }
}
