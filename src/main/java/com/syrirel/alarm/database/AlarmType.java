package com.syrirel.alarm.database;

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
import com.syrirel.util.Constants;
import com.syrirel.util.NetworkUtil;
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

/**
 * AlarmType is the representation of a single Alarm Type on the IOT server to be used
 * elsewhere in the app.
 */
public class AlarmType extends ManagedObject {

    @PrimaryKey
    @FieldName("alarmTypeId")
    public String alarmTypeId;

    @FieldName("adminDesc")
    public String adminDesc;

    private static final String GET_ALARM_TYPES = "/module/ALL/alarms";

    public AlarmType(){}

    public AlarmType(Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException
    {
        readFromCursor(cursor);
    }

    public AlarmType(Parcel in) {
        readFromParcel(in);
    }

    public static List<AlarmType> getAlarmTypes(String tokenID, Map<String, String> queryParameters, SQLiteDatabase db)
    {
        String url = Constants.Environment.getFlukeIOTServiceUri() + GET_ALARM_TYPES;
        AlarmTypeAPIResponse atResponse = null;

        // A request, parse or insert failure is printed and not rethrown. In that case the
        // database insert is skipped.
        try {
            atResponse = AlarmTypeAPIResponse.class.newInstance();
            // The response object is passed in to hold the parsed result. Its alarmTypes list is
            // then stored with insertListIntoDatabase().
            NetworkUtil.networkGet(url, tokenID, queryParameters, atResponse);
            ManagedObject.insertListIntoDatabase(db, atResponse.alarmTypes);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return atResponse.alarmTypes;
    }

    /**
     * The write order here must match readFromParcel(): alarmTypeId first, then adminDesc.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(alarmTypeId);
        out.writeString(adminDesc);
    }

    public static AlarmType getExtra(Intent _intent, String _extra)
    {
        // The intent must carry a Bundle extra under _extra that holds the object under the key
        // "data".
        return (AlarmType)_intent.getBundleExtra(_extra).getParcelable("data");
    }

    public static ArrayList<AlarmType> getListExtra(Intent _intent, String _extra)
    {
        // The list is stored under the key "list" inside the Bundle extra.
        return _intent.getBundleExtra(_extra).getParcelableArrayList("list");
    }

    public void readFromParcel(Parcel in) {
        alarmTypeId = in.readString();
        adminDesc = in.readString();
    }

    public static AlarmType staticReadFromBundle(Bundle bundle) throws IllegalAccessException
    {
        return (AlarmType)bundle.getParcelable("data");
    }

    public static List<AlarmType> readListFromBundle(Bundle bundle) throws IllegalAccessException
    {
        return bundle.getParcelableArrayList("list");
    }

    /**
     * public static final Parcelable.Creator CREATOR
     * This field is needed for Android to be able to create new objects, individually or as arrays
     * This also means that you can use use the default constructor to create the object and use
     * another method to hydrate it as necessary.
     */
    public static final Parcelable.Creator<AlarmType> CREATOR = new Parcelable.Creator<AlarmType>() {
        public AlarmType createFromParcel(Parcel in) {
            return new AlarmType(in);
        }

        public AlarmType[] newArray(int size) {
            return new AlarmType[size];
        }
    };

    /***** Stream read/write methods *****/

    /**
     * Read this AlarmType from a stream. The order and number of the fields in this method must exactly match the
     * fields in the writeToStream() method.
     * @param istr The stream to read from. This method will use the stream passed to it, it will not close it
     * @throws Exception thrown if there is an i/o error.
     */
    public void readFromStream(InputStream istr) throws Exception
    {
        // read alarmTypeId. It may have a length of -1 which signifies that it is null, otherwise a String, or possibly an empty String
        ByteBuffer bb = getByteBuffer(4);
        readFully(istr, bb.array(), 4);
        int alarmTypeIdLen = bb.getInt();
        if (alarmTypeIdLen != -1) {
            byte alarmTypeIdBytes[] = new byte[alarmTypeIdLen];
            readFully(istr, alarmTypeIdBytes, alarmTypeIdLen);
            // The bytes are decoded with the platform default charset, matching the encoding used
            // by getBytes() in writeToStream().
            alarmTypeId = new String(alarmTypeIdBytes);
        }
        else
            alarmTypeId = null;

        // The second field must be read after alarmTypeId, in the same order that writeToStream()
        // writes them.
        bb = getByteBuffer(4);
        readFully(istr, bb.array(), 4);
        int adminDescLen = bb.getInt();
        if (adminDescLen != -1) {
            byte adminDescBytes[] = new byte[adminDescLen];
            readFully(istr, adminDescBytes, adminDescLen);
            adminDesc = new String(adminDescBytes);
        }
        else
            adminDesc = null;
    }

    private static void readFully(InputStream istr, byte[] buf, int len) throws IOException
    {
        int off = 0;
        while (off < len) {
            int n = istr.read(buf, off, len - off);
            if (n < 0)
                throw new EOFException();
            off += n;
        }
    }

    /**
     * Write this AlarmType to a stream. The order and number of the fields in this method must exactly match the
     * fields in the readFromStream() method.
     * @param ostr The stream to write to. This method will use the stream passed to it, it will not close it.
     */
    public void writeToStream(OutputStream ostr) throws Exception {
        // write alarmTypeId. It may have a length of -1 which signifies that it is null, otherwise a String, or possibly an empty String
        if (alarmTypeId != null) {
            byte[] alarmTypeIdBytes = alarmTypeId.getBytes();
            int len = alarmTypeIdBytes.length;
            ByteBuffer bb = getByteBuffer(4);
            bb.putInt(len);
            writeBuffer(ostr, bb);
            ostr.write(alarmTypeIdBytes);
        }
        else {
            ByteBuffer bb = getByteBuffer(4);
            bb.putInt(-1);
            writeBuffer(ostr, bb);
        }

        if (adminDesc != null) {
            byte[] adminDescBytes = adminDesc.getBytes();
            int len = adminDescBytes.length;
            ByteBuffer bb = getByteBuffer(4);
            bb.putInt(len);
            writeBuffer(ostr, bb);
            ostr.write(adminDescBytes);
        }
        else {
            ByteBuffer bb = getByteBuffer(4);
            bb.putInt(-1);
            writeBuffer(ostr, bb);
        }
    }

    /***** Database read/write methods *****/

    /**
     * This method writes this object's fields into a ContentValues object to be inserted into the database.
     * It will be called by the base ManagedObject class when committing to the database.
     */
    public void writeContentValues(ContentValues vals) throws IllegalAccessException, ManagedObjectTypeException
    {
        vals.put("alarmTypeId", alarmTypeId);
        vals.put("adminDesc", adminDesc);
    }

    /**
     * This method inserts this object's fields into the database. This override uses writeContentValues() to
     * send this object's data into the database.
     * @param db The database to insert into. This method will not close the database.
     * @throws Exception thrown in case of an i/o error
     */
    public void insertIntoDatabase(SQLiteDatabase db) throws Exception
    {
        ContentValues cv = new ContentValues();
        writeContentValues(cv);

        // CONFLICT_REPLACE makes a second insert with the same alarmTypeId replace the existing
        // row instead of failing.
        db.insertWithOnConflict(getTableName(), null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Updates this object's data in the database based on the value of the ID field. This method can be called with the
     * insertIfMissing parameter set to true. If no row for this object's ID is found in the database, it will be
     * added.
     * @param db The database to update. This method will not close the given database.
     * @param insertIfMissing If set to true and this object's data is not found in the database, it will be added.
     * @throws Exception thrown in case of an i/o error.
     */
    public void updateInDatabase(SQLiteDatabase db, boolean insertIfMissing, boolean updateAll) throws Exception
    {
        ContentValues cv = new ContentValues();
        writeContentValues(cv);

        // each of the ManagedObject types may use different ids so the class has to provide the actual "where" clause
        int ct = db.update(getTableName(), cv, "alarmTypeId = ?", new String[]{alarmTypeId});
        // A count of 0 means no row had this alarmTypeId. A row is added only when insertIfMissing
        // is true.
        if (ct == 0 && insertIfMissing) {
            insertIntoDatabase(db);
        }
    }

    /**
     * Read a list of this type of object from the database. This method will return an empty list if there are no
     * objects found.
     * @param db The database to access. This method does not close the database
     * @param whereClause A valid String with any where clause for the database. If set to null, it will be ignored.
     * @param fullReadOut if set to true it will return all subitems for this object, not just the top level.
     *                    This is not yet implemented.
     * @return a List of objects.
     */
    public static List<AlarmType> readListFromDatabase(SQLiteDatabase db, String whereClause, boolean fullReadOut)
    {
        AlarmType at = new AlarmType();
        List<AlarmType> atList = new ArrayList<AlarmType>();
        Cursor c = db.query(at.getTableName(), at.getFieldNames(false), whereClause, null, null, null, null, null);
        try {
            // On an empty cursor moveToFirst() leaves it after the last row, so the loop is
            // skipped and an empty list is returned.
            c.moveToFirst();
            while (!c.isAfterLast()) {
                at.readFromCursor(c, db, fullReadOut);
                atList.add(at);
                // Each row needs its own instance because the list holds references. Reusing one
                // object would leave every entry pointing at the last row.
                at = new AlarmType(); // create a new object for the next iterator
                c.moveToNext();
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            c.close();
        }
        return atList;
    }

    /**
     * Create a list of objects from a "raw" SQL statement. This uses the Cursor object that is returned
     * from the SQLiteDatabase.rawQuery() method.
     * @param db The database to access. This method does not close the database
     * @param rawSQL A valid SQL statement. The statement can be anything that returns a fully populated field list for this object
     * @param selectionArgs The arguments to substitute into the rawSQL statement
     * @param fullReadOut ignored in this object. Full sub-object read is not supported in this object
     * @return A list of this instance type.
     * @throws Exception thrown on error
     */
    public static List<AlarmType> selectListFromDatabase(SQLiteDatabase db, String rawSQL, String[] selectionArgs, boolean fullReadOut) throws Exception
    {
        AlarmType at = new AlarmType();
        List<AlarmType> atList = new ArrayList<AlarmType>();
        at.getTableName();
        at.getFieldNames(false);
        Cursor c = db.rawQuery(rawSQL, selectionArgs);
        // Unlike readListFromDatabase(), exceptions from this loop reach the caller. The cursor is
        // closed either way.
        try {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                at.readFromCursor(c, db, fullReadOut);
                atList.add(at);
                at = new AlarmType(); // create a new object for the next iterator
                c.moveToNext();
            }
        }
        finally {
            c.close();
        }
        return atList;
    }

    public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException
    {
        int ct = db.delete(getTableName(), "alarmTypeId = ?", new String[]{alarmTypeId});
        // Returns true only when exactly one row was removed. No match, or more than one row
        // sharing the id, both give false.
        return ct==1;
    }

    /**
     * This is used by the super-class when reading data from the database.
     */
    public String[] getFieldNames(boolean includeSubObjects)
    {
        // These names are the query projection and must match the column names that
        // readFromCursor() looks up.
        return new String[]{"alarmTypeId", "adminDesc"};

    }

    /**
     * This is used by the super-class when reading fields from the database.
     * @param cursor The database object to read from. This method will not close the cursor, that is up to the caller
     */
    public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException
    {
        alarmTypeId = cursor.getString(cursor.getColumnIndex("alarmTypeId"));
        adminDesc =  cursor.getString(cursor.getColumnIndex("adminDesc"));
    }

    /***** Json read/write methods *****/

    /**
     * Write this AlarmType object in Json format as a complete Json object.
     * This method will not call the writer.close() method.
     * @param writer The writer to dump to.
     */
    public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        writer.beginObject();

        // Null fields are left out of the object entirely instead of being written as JSON null.
        if (alarmTypeId != null) {
            writer.name("alarmTypeId");
            writer.value(alarmTypeId);
        }

        if (adminDesc != null) {
            writer.name("adminDesc");
            writer.value(adminDesc);
        }

        writer.endObject();
    }

    /**
     * Read in a AlarmType object from the given JsonParser object.
     * @param parser The parser to read the next element from
     * @param startBraceFound Set to true if the caller has already read the START_OBJECT json token, otherwise set to false.
     *                        Typical use of this would be if the user knew that there is one and only one object to be read
     *                        from the input.
     * @return false if the first token read is a null value, otherwise true once the object has been read.
     */
    public boolean readFromJson(JsonParser parser, boolean startBraceFound) throws ParseException, ManagedObjectTypeException, IOException {
        JsonToken token;
        boolean firstToken = true;
        int objectDepth = startBraceFound?1:0;
        int arrayDepth = 0;

        while(true) {
            token = parser.nextToken();
            // A literal null in place of the object makes this return false before any field is
            // touched, so the fields keep their previous values.
            if (firstToken && token == JsonToken.VALUE_NULL) {
                return false;
            }
            // Only field names directly inside this object are assigned. Names inside nested
            // objects or arrays fall through the depth counting and are skipped. A field name
            // whose value is an unrecognised key is passed over without being read.
            if (token == JsonToken.FIELD_NAME && objectDepth == 1 && arrayDepth == 0) {
                String name = parser.getText();

                if (name.equals("alarmTypeId")) {
                    token = parser.nextToken();
                    alarmTypeId = (token == JsonToken.VALUE_NULL) ? null : parser.getText();
                }
                else if (name.equals("adminDesc")) {
                    token = parser.nextToken();
                    adminDesc = (token == JsonToken.VALUE_NULL) ? null : parser.getText();
                }
            }
            else if (token == JsonToken.START_OBJECT) {
                objectDepth++;
            }
            else if (token == JsonToken.END_OBJECT) {
                objectDepth--;
            }
            else if (token == JsonToken.START_ARRAY) {
                arrayDepth++;
            }
            else if (token == JsonToken.END_ARRAY) {
                arrayDepth--;
            }
            firstToken = false;
            // Returns only once every object and array opened since the start has closed again. A
            // caller that has already consumed "{" starts at depth 1, so the matching "}" brings
            // both counters to 0 and ends the read.
            if ((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) && objectDepth == 0 && arrayDepth == 0) {
                return true;
            }
        }
    }

    public static List<AlarmType> readArrayFromJson(JsonParser parser) throws ManagedObjectTypeException, IOException, ParseException
    {
        List<AlarmType> atList = new ArrayList<AlarmType>();
        AlarmType at = null;
        JsonToken token;
        while(true) {
            token = parser.nextToken();
            // Each element object is handed to readFromJson() with its "{" already consumed, and
            // that call reads up to and including the matching "}".
            if(token == JsonToken.START_OBJECT) {
                at = new AlarmType();
                at.readFromJson(parser, true);
                atList.add(at);
            }
            // The closing "]" ends the list. A null in place of the array also ends it, so that
            // case yields an empty list rather than null.
            if (token == JsonToken.VALUE_NULL || token == JsonToken.END_ARRAY) {
                break;
            }
        }
        return atList;
    }

    /**
     * Return a new AlarmType object. It is up to the caller to initialize the object as necessary.
     * Note: This has to be implemented by each subclass to return one of that class type. This is necessary for
     * List processing in the base ManagedObject class.
     * @return a new AlarmType object
     */
    public AlarmType newObject()
    {
        try {
            // getClass() keeps the runtime class, so a subclass instance produces an object of its
            // own type. The method returns null if the class cannot be instantiated.
            return this.getClass().newInstance();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Reads this object's fields from the current row of the given Cursor. The list reading methods allocate
     * the objects and call this for each row.
     * @param c the Cursor object that has selected the fields from the database
     * @param db  a valid SQLiteDatabase object. It will not be closed by this object
     * @param fullReadOut if true will read all subobjects in the object. This is not supported in this object so will be
     *                    ignored.
     * @throws Exception thrown on error
     */
    public void readFromCursor(Cursor c, SQLiteDatabase db, boolean fullReadOut) throws Exception
    {
        alarmTypeId = c.getString(c.getColumnIndex("alarmTypeId"));
        adminDesc = c.getString(c.getColumnIndex("adminDesc"));
    }
}
