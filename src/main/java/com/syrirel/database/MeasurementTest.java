/*
 * Holds one measurement test record and moves it between several forms: Android Parcel, Bundle and
 * Intent extras, a length-prefixed binary stream, SQLite rows and JSON. Each form handles the same
 * nine fields in the same order, so the reader and writer of a form must be changed together.
 * Database writes go through writeContentValues, and reads come back through readFromCursor. One
 * list query joins test rows to CompactMeasurementHeader rows on measTestId and filters them by a
 * group id. No state is shared between instances beyond each object's own fields.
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

import com.crashlytics.android.Crashlytics;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.MappingKey;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.managedobject.Required;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Each field's annotation repeats its column name, and the same strings are hard-coded in the
 * methods below, so renaming a field means editing every one of those places.
 */
public class MeasurementTest extends ManagedObject
{
    /**
     * Acts as the row key: update and delete match on it, and the group query joins header rows to
     * tests through it.
     */
    @FieldName("measTestId")
    @MappingKey("com.syrirel.database.CompactMeasurementGroup,measurementHeader,measTestId")
    @PrimaryKey
    public String measTestId;
    @Required
    @FieldName("testNum")
    public int testNum;
    @FieldName("testDesc")
    public String testDesc;
    @Required
    @FieldName("ramp")
    public boolean ramp;
    @Required
    @FieldName("timeLimit")
    public int timeLimit;
    @Required
    @FieldName("testDuration")
    public int testDuration;
    @Required
    @FieldName("testEndReason")
    public int testEndReason;
    /**
     * writeJson leaves this out when it is 0, and a freshly built object already starts at 0, so a
     * JSON round trip still gives 0.
     */
    @FieldName("createdDate")
    public long createdDate;
    @FieldName("objectStatusId")
    public String objectStatusId;

    /**
     * Only this constructor creates a new random id; the Cursor and Parcel constructors take the
     * id from their source. The other fields keep Java defaults: 0, false and null.
     */
    public MeasurementTest()
    {
        measTestId = UUID.randomUUID().toString();
    }

    /**
     * The cursor must already be on a row, because only that current row is read.
     */
    public MeasurementTest(Cursor c) throws ManagedObjectTypeException, IllegalAccessException
    {
        readFromCursor(c);
    }

    public MeasurementTest(Parcel in)
    {
        readFromParcel(in);
    }

    /**
     * The field order here is the wire format, and readFromParcel must read back in exactly this
     * order. ramp goes out as the int 1 or 0, because the fields are written with int, string and
     * long calls only.
     */
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(measTestId);
        dest.writeInt(testNum);
        dest.writeString(testDesc);
        dest.writeInt(ramp ? 1 : 0);
        dest.writeInt(timeLimit);
        dest.writeInt(testDuration);
        dest.writeInt(testEndReason);
        dest.writeLong(createdDate);
        dest.writeString(objectStatusId);
    }

    /**
     * The intent must carry a Bundle under name, with the object stored inside it under the key
     * "data".
     */
    public static MeasurementTest getExtra(Intent i, String name) {
        Bundle bb=i.getBundleExtra(name);
        return bb.getParcelable("data");
    }
    /**
     * Same layout as getExtra, except the list is stored in the inner Bundle under "list".
     */
    public static ArrayList<MeasurementTest>  getListExtra(Intent i, String name) {
        Bundle bb=i.getBundleExtra(name);
        return bb.getParcelableArrayList("list");
    }

    /**
     * Mirrors writeToParcel step by step; ramp is true only when the stored int is exactly 1.
     */
    public void readFromParcel(Parcel in)
    {
        measTestId=in.readString();
        testNum = in.readInt();
        testDesc = in.readString();
        ramp = in.readInt()==1;
        timeLimit = in.readInt();
        testDuration = in.readInt();
        testEndReason = in.readInt();
        createdDate = in.readLong();
        objectStatusId = in.readString();
    }

    /**
     * Uses the same "data" key as getExtra, so it can read a Bundle that was built for an intent
     * extra.
     */
    public static MeasurementTest staticReadFromBundle(Bundle b) throws IllegalAccessException
    {
        MeasurementTest mo=b.getParcelable("data");
        return mo;
    }
    /**
     * The cast to ArrayList<MeasurementTest> is unchecked; the list's elements are rebuilt through
     * CREATOR.
     */
    public static List<MeasurementTest> readListFromBundle(Bundle b) throws IllegalAccessException
    {
        ArrayList<MeasurementTest> mo2=(ArrayList<MeasurementTest>)b.getParcelableArrayList("list");
        return mo2;
    }


    /**
     * Android uses this to rebuild objects inside getParcelable and getParcelableArrayList, and it
     * delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<MeasurementTest> CREATOR = new Parcelable.Creator<MeasurementTest>()
    {
        public MeasurementTest createFromParcel(Parcel in)
        {
            return new MeasurementTest(in);
        }

        public MeasurementTest[] newArray(int size)
        {
            return new MeasurementTest[size];
        }
    };

    /**
     * Each string is stored as a 4-byte int length followed by that many bytes, and a length of -1
     * means null. Ints take 4 bytes, createdDate takes 8 and ramp takes one. For example, testDesc
     * "abc" is stored as length 3 and then 3 bytes. The read order must match writeToStream
     * exactly, or every later field is misread.
     */
    public void readFromStream(InputStream is) throws Exception
    {
        int length;
        byte[] strBytes;
        // readStreamBytes fills the buffer's backing array directly, and getInt then decodes those
        // bytes. A new buffer is fetched for each field, so each value is read from the start of
        // its own buffer.
        ByteBuffer buf = getByteBuffer(Integer.SIZE/8);
        readStreamBytes(is, buf.array(), 0, Integer.SIZE/8);
        length = buf.getInt();
        // A length of 0 gives an empty string, so null and "" stay distinct across a round trip.
        if (length != -1)
        {
            strBytes = new byte[length];
            readStreamBytes(is, strBytes, 0, strBytes.length);
            measTestId = new String(strBytes);
        }
        else
            measTestId = null;
        buf = getByteBuffer(Integer.SIZE/8);
        readStreamBytes(is, buf.array(), 0, Integer.SIZE/8);
        testNum = buf.getInt();
        buf = getByteBuffer(Integer.SIZE/8);
        readStreamBytes(is, buf.array(), 0, Integer.SIZE/8);
        length = buf.getInt();
        if (length != -1)
        {
            strBytes = new byte[length];
            readStreamBytes(is, strBytes, 0, strBytes.length);
            testDesc = new String(strBytes);
        }
        else
            testDesc = null;
        // This read skips readStreamBytes, so at end of stream read() returns -1, which also casts
        // to a nonzero byte and counts as true. Any nonzero byte means true.
        byte b = (byte)is.read();
        ramp = b != 0;
        buf = getByteBuffer(Integer.SIZE/8);
        readStreamBytes(is, buf.array(), 0, Integer.SIZE/8);
        timeLimit = buf.getInt();
        buf = getByteBuffer(Integer.SIZE/8);
        readStreamBytes(is, buf.array(), 0, Integer.SIZE/8);
        testDuration = buf.getInt();
        buf = getByteBuffer(Integer.SIZE/8);
        readStreamBytes(is, buf.array(), 0, Integer.SIZE/8);
        testEndReason = buf.getInt();
        buf = getByteBuffer(Long.SIZE/8);
        readStreamBytes(is, buf.array(), 0, Long.SIZE/8);
        createdDate = buf.getLong();
        buf = getByteBuffer(Integer.SIZE/8);
        readStreamBytes(is, buf.array(), 0, Integer.SIZE/8);
        length = buf.getInt();
        if (length != -1)
        {
            strBytes = new byte[length];
            readStreamBytes(is, strBytes, 0, strBytes.length);
            objectStatusId = new String(strBytes);
        }
        else
            objectStatusId = null;
    }

    /**
     * Loops because a single read may return fewer bytes than asked. For example, with len 8,
     * reads of 5 and then 3 bytes finish the loop. If the stream ends before len bytes arrive, it
     * throws EOFException.
     */
    private static void readStreamBytes(InputStream is, byte[] data, int off, int len) throws IOException
    {
        while (len > 0)
        {
            int n = is.read(data, off, len);
            if (n < 0)
                throw new EOFException();
            off += n;
            len -= n;
        }
    }

    /**
     * Writes the layout that readFromStream expects. The length written is the encoded byte count,
     * not the char count: "é" encodes to 2 bytes under Android's default UTF-8.
     */
    public void writeToStream(OutputStream os) throws Exception
    {
        byte[] byteData;
        ByteBuffer buf;
        int length;
        ByteBuffer nullBuf;
        if (measTestId != null)
        {
            byteData = measTestId.getBytes();
            length = byteData.length;
            buf = getByteBuffer(Integer.SIZE/8);
            buf.putInt(length);
            writeBuffer(os, buf);
            os.write(byteData);
        }
        else
        {
            // The -1 marker is what lets the reader set null; an empty string is written as length
            // 0 followed by no bytes.
            nullBuf = getByteBuffer(Integer.SIZE/8);
            nullBuf.putInt(-1);
            writeBuffer(os, nullBuf);
        }
        buf = getByteBuffer(Integer.SIZE/8);
        buf.putInt(testNum);
        writeBuffer(os, buf);
        if (testDesc != null)
        {
            byteData = testDesc.getBytes();
            length = byteData.length;
            buf = getByteBuffer(Integer.SIZE/8);
            buf.putInt(length);
            writeBuffer(os, buf);
            os.write(byteData);
        }
        else
        {
            nullBuf = getByteBuffer(Integer.SIZE/8);
            nullBuf.putInt(-1);
            writeBuffer(os, nullBuf);
        }
        // write(int) sends only the low 8 bits, so this is exactly one byte, 1 or 0.
        os.write(ramp ? 1 : 0);
        buf = getByteBuffer(Integer.SIZE/8);
        buf.putInt(timeLimit);
        writeBuffer(os, buf);
        buf = getByteBuffer(Integer.SIZE/8);
        buf.putInt(testDuration);
        writeBuffer(os, buf);
        buf = getByteBuffer(Integer.SIZE/8);
        buf.putInt(testEndReason);
        writeBuffer(os, buf);
        buf = getByteBuffer(Long.SIZE/8);
        buf.putLong(createdDate);
        writeBuffer(os, buf);
        if (objectStatusId != null)
        {
            byteData = objectStatusId.getBytes();
            length = byteData.length;
            buf = getByteBuffer(Integer.SIZE/8);
            buf.putInt(length);
            writeBuffer(os, buf);
            os.write(byteData);
        }
        else
        {
            nullBuf = getByteBuffer(Integer.SIZE/8);
            nullBuf.putInt(-1);
            writeBuffer(os, nullBuf);
        }
    }

    /**
     * These keys must match the column names in getFieldNames and readFromCursor. The Boolean ramp
     * is stored by SQLite as 1 or 0, and readFromCursor treats only 1 as true.
     */
    public void writeContentValues(ContentValues values) throws IllegalAccessException, ManagedObjectTypeException
    {
        values.put("measTestId", measTestId);
        values.put("testNum", testNum);
        values.put("testDesc", testDesc);
        values.put("ramp", ramp);
        values.put("timeLimit", timeLimit);
        values.put("testDuration", testDuration);
        values.put("testEndReason", testEndReason);
        values.put("createdDate", createdDate);
        values.put("objectStatusId", objectStatusId);
    }

    /**
     * With CONFLICT_REPLACE, a row that clashes on a unique key such as measTestId is removed and
     * this one is inserted in its place, so calling this twice leaves one row.
     */
    public void insertIntoDatabase(SQLiteDatabase db) throws Exception
    {
        ContentValues cv = new ContentValues();
        writeContentValues(cv);
        String tableName = getTableName();
        db.insertWithOnConflict(tableName, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Matches the row by measTestId. When no row matches and insertIfNotExist is set, it falls
     * back to insertIntoDatabase; otherwise a missing row is left missing.
     */
    public void updateInDatabase(SQLiteDatabase db, boolean insertIfNotExist, boolean fRecursive) throws Exception
    {
        ContentValues cv = new ContentValues();
        writeContentValues(cv);
        String tableName = getTableName();
        String where = "measTestId = ?";
        String[] params = {measTestId};
        int count = db.update(tableName, cv, where, params);
        if (count == 0 && insertIfNotExist)
            insertIntoDatabase(db);
    }

    /**
     * Returns the tests linked to moParent's group by selecting test rows that have a header row
     * in that group with the same measTestId. The group id is passed as a bound argument rather
     * than pasted into the SQL. DISTINCT collapses duplicates: if two header rows in the group
     * name the same test, that test appears once.
     */
    protected static List<MeasurementTest> readListFromDatabase(SQLiteDatabase db, CompactMeasurementGroup moParent, boolean returnDeleted) throws Exception
    {
        List<MeasurementTest> moList = new ArrayList<MeasurementTest>();
        MeasurementTest mo = new MeasurementTest();
        mo.getTableName();
        mo.getFieldNames(false);
        String tables = getTableName(MeasurementTest.class)+","+getTableName(CompactMeasurementHeader.class);
        String fields = getTableName(MeasurementTest.class)+".*";
        String where =  getTableName(CompactMeasurementHeader.class)+".measTestId = "+getTableName(MeasurementTest.class)+".measTestId AND "+getTableName(CompactMeasurementHeader.class)+".measGroupId = ?";
        String sql = String.format("SELECT DISTINCT %s FROM %s WHERE %s", fields, tables, where);
        Cursor cursor = db.rawQuery(sql, new String[] {moParent.measGroupId});
        try
        {
            // On an empty result, moveToFirst leaves the cursor after the last row, so the loop
            // never runs and an empty list is returned.
            cursor.moveToFirst();
            while (!cursor.isAfterLast())
            {
                mo.readFromCursor(cursor, db, returnDeleted);
                moList.add(mo);
                // A new instance is needed for each row because the list keeps references; reusing
                // mo would make every entry the same object holding the last row. The instance
                // built after the final row is discarded.
                mo = new MeasurementTest();
                cursor.moveToNext();
            }
        }
        finally
        {
            // The cursor is closed in finally, so it is released even when reading a row throws.
            cursor.close();
        }
        return moList;
    }

    /**
     * where is a raw SQL selection with no bound arguments, and null returns every row. The
     * columns requested come from getFieldNames.
     */
    public static List<MeasurementTest> readListFromDatabase(SQLiteDatabase db, String where, boolean returnDeleted) throws Exception
    {
        MeasurementTest mo = new MeasurementTest();
        List<MeasurementTest> moList = new ArrayList<MeasurementTest>();
        String tableName = mo.getTableName();
        String[] columns = mo.getFieldNames(false);
        Cursor cursor = db.query(tableName, columns, where, null, null, null, null, null);
        try
        {
            cursor.moveToFirst();
            while (!cursor.isAfterLast())
            {
                mo.readFromCursor(cursor, db, returnDeleted);
                moList.add(mo);
                mo = new MeasurementTest();
                cursor.moveToNext();
            }
        }
        finally
        {
            cursor.close();
        }
        return moList;
    }

    /**
     * Returns true only when exactly one row was removed; a missing id deletes 0 rows and returns
     * false.
     */
    public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException
    {
        String tableName = getTableName();
        String where = "measTestId = ?";
        String[] params = {measTestId};
        int count = db.delete(tableName, where, params);
        return count == 1;
    }

    /**
     * Returns the same nine names whatever fDeep is. The trailing comma after the last name is
     * allowed by Java and adds no element.
     */
    public String[] getFieldNames(boolean fDeep)
    {
        String[] fieldNames = {"measTestId",
                "testNum",
                "testDesc",
                "ramp",
                "timeLimit",
                "testDuration",
                "testEndReason",
                "createdDate",
                "objectStatusId",
                };
        return fieldNames;
    }

    /**
     * Every one of these columns must be in the cursor's projection. ramp is true only when the
     * stored value is 1.
     */
    public void readFromCursor(Cursor c) throws ManagedObjectTypeException
    {
        measTestId = c.getString(c.getColumnIndex("measTestId"));
        testNum = c.getInt(c.getColumnIndex("testNum"));
        testDesc = c.getString(c.getColumnIndex("testDesc"));
        ramp = c.getInt(c.getColumnIndex("ramp")) == 1;
        timeLimit = c.getInt(c.getColumnIndex("timeLimit"));
        testDuration = c.getInt(c.getColumnIndex("testDuration"));
        testEndReason = c.getInt(c.getColumnIndex("testEndReason"));
        createdDate = c.getLong(c.getColumnIndex("createdDate"));
        objectStatusId = c.getString(c.getColumnIndex("objectStatusId"));
    }

    /**
     * Null strings and a createdDate of 0 are left out, while testNum, ramp, timeLimit,
     * testDuration and testEndReason are always written. For example, an object with only an id
     * gives
     * {"measTestId":…,"testNum":0,"ramp":false,"timeLimit":0,"testDuration":0,"testEndReason":0}.
     */
    public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException
    {
        jw.beginObject();
        if (measTestId != null)
        {
            jw.name("measTestId");
            jw.value(measTestId);
        }
        jw.name("testNum");
        jw.value(testNum);
        if (testDesc != null)
        {
            jw.name("testDesc");
            jw.value(testDesc);
        }
        jw.name("ramp");
        jw.value(ramp);
        jw.name("timeLimit");
        jw.value(timeLimit);
        jw.name("testDuration");
        jw.value(testDuration);
        jw.name("testEndReason");
        jw.value(testEndReason);
        if (createdDate != 0)
        {
            jw.name("createdDate");
            jw.value(createdDate);
        }
        if (objectStatusId != null)
        {
            jw.name("objectStatusId");
            jw.value(objectStatusId);
        }
        jw.endObject();
    }

    /**
     * fStarted means the caller has already taken START_OBJECT, so depth starts at 1. Fields are
     * taken only at object depth 1 and array depth 0, so same-named keys inside nested objects or
     * arrays are ignored. The loop stops on the closing token that brings both depths back to 0.
     * If the first token is a JSON null, it returns false and leaves the fields unchanged.
     */
    public boolean readFromJson(JsonParser jParser, boolean fStarted) throws ParseException, ManagedObjectTypeException, IOException
    {
        JsonToken jsonToken = null;
        int objectDepth = 0;
        int arrayDepth = 0;
        boolean firstToken = true;
        
        if (fStarted)
            objectDepth = 1;
        do
        {
            jsonToken = jParser.nextToken();
            if (firstToken)
            {
                if (jsonToken == JsonToken.VALUE_NULL)
                    return false;
                firstToken = false;
            }
            // For example, with fStarted false, the tokens START_OBJECT, FIELD_NAME testNum, 5 and
            // END_OBJECT set the depth to 1, assign testNum=5, and then drop the depth to 0, which
            // ends the loop.
            if (jsonToken == JsonToken.FIELD_NAME && objectDepth == 1 && arrayDepth == 0)
            {
                String fieldName = jParser.getText();
                if (fieldName.equals("measTestId"))
                {
                    // Each branch advances onto the value itself, so the next loop pass starts at
                    // the following field name. An unknown field's value is instead consumed by
                    // later passes, where depth counting skips any nested object or array.
                    jsonToken = jParser.nextToken();
                    measTestId = jParser.getText();
                }
                else if (fieldName.equals("testNum"))
                {
                    jsonToken = jParser.nextToken();
                    testNum = jParser.getIntValue();
                }
                else if (fieldName.equals("testDesc"))
                {
                    jsonToken = jParser.nextToken();
                    testDesc = jParser.getText();
                }
                else if (fieldName.equals("ramp"))
                {
                    jsonToken = jParser.nextToken();
                    ramp = jParser.getBooleanValue();
                }
                else if (fieldName.equals("timeLimit"))
                {
                    jsonToken = jParser.nextToken();
                    timeLimit = jParser.getIntValue();
                }
                else if (fieldName.equals("testDuration"))
                {
                    jsonToken = jParser.nextToken();
                    testDuration = jParser.getIntValue();
                }
                else if (fieldName.equals("testEndReason"))
                {
                    jsonToken = jParser.nextToken();
                    testEndReason = jParser.getIntValue();
                }
                else if (fieldName.equals("createdDate"))
                {
                    jsonToken = jParser.nextToken();
                    createdDate = jParser.getLongValue();
                }
                else if (fieldName.equals("objectStatusId"))
                {
                    jsonToken = jParser.nextToken();
                    objectStatusId = jParser.getText();
                }
            }
            else if (jsonToken == JsonToken.START_OBJECT)
                ++ objectDepth;
            else if (jsonToken == JsonToken.END_OBJECT)
                -- objectDepth;
            else if (jsonToken == JsonToken.START_ARRAY)
                ++ arrayDepth;
            else if (jsonToken == JsonToken.END_ARRAY)
                -- arrayDepth;
        }
        while ((jsonToken != JsonToken.END_OBJECT && jsonToken != JsonToken.END_ARRAY) || objectDepth != 0 || arrayDepth != 0);
        return true;
    }

    /**
     * Each START_OBJECT gets a new object, and readFromJson, told it has already started, consumes
     * up to the matching END_OBJECT. A leading START_ARRAY is simply passed over. A null token,
     * whether the whole array is null or one element is, ends the loop, and END_ARRAY ends it too.
     */
    public static List<MeasurementTest> readArrayFromJson(JsonParser jParser) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException
    {
        JsonToken jsonToken;
        List<MeasurementTest> moList = new ArrayList<MeasurementTest>();
        
        do
        {
            jsonToken = jParser.nextToken();
            if (jsonToken == JsonToken.START_OBJECT)
            {
                MeasurementTest mo = new MeasurementTest();
                mo.readFromJson(jParser, true);
                moList.add(mo);
            }
        }
        while (jsonToken != JsonToken.VALUE_NULL && jsonToken != JsonToken.END_ARRAY);
        return moList;
    }

    /**
     * Creates the new instance from the runtime class, so a subclass gets its own type; the no-arg
     * constructor gives it a fresh id. If creation fails, the exception is logged and null is
     * returned.
     */
    @Override
    public MeasurementTest newObject()
    {
    	Class<?> cl = this.getClass();
    	MeasurementTest test = null;
    	
    	try
    	{
    		test = (MeasurementTest)cl.newInstance();
    	}
    	catch(Exception ex)
    	{	
    		Crashlytics.logException(ex);
    	}
    	
    	return test;
    }

    /**
     * Reads the same nine columns as the one-argument overload; both list readers call this form.
     */
    public void readFromCursor(Cursor c, SQLiteDatabase db, boolean returnDeleted) throws Exception{
        measTestId = c.getString(c.getColumnIndex("measTestId"));
        testNum = c.getInt(c.getColumnIndex("testNum"));
        testDesc = c.getString(c.getColumnIndex("testDesc"));
        ramp = c.getInt(c.getColumnIndex("ramp")) == 1;
        timeLimit = c.getInt(c.getColumnIndex("timeLimit"));
        testDuration = c.getInt(c.getColumnIndex("testDuration"));
        testEndReason = c.getInt(c.getColumnIndex("testEndReason"));
        createdDate = c.getLong(c.getColumnIndex("createdDate"));
        objectStatusId = c.getString(c.getColumnIndex("objectStatusId"));
    }
    	   
}
