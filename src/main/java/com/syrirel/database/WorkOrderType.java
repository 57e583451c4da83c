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
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * One work order type row, keyed by workOrderTypeId, mapped to a table, a Parcel and JSON.
 */
public class WorkOrderType extends ManagedObject
    {

    /**
     * The default constructor.
     */

    public WorkOrderType()
        {   
        } // end of WorkOrderType() method
        

    
    /**
     * A cursor based constructor.
     * 
     * @param c    A query cursor.
     * 
     * @exception ManagedObjectTypeException
     */

    public WorkOrderType(Cursor c) throws ManagedObjectTypeException, IllegalAccessException
        {
        readFromCursor(c);
        } // end of WorkOrderType() method
        

    /**
     * Primary key; updateInDatabase and deleteFromDatabase match rows on this column only.
     */
    @FieldName("workOrderTypeId")
    @PrimaryKey
    public String workOrderTypeId;

    @FieldName("adminDesc")
    public String adminDesc;

    @SuppressWarnings("hiding")
    public static final Parcelable.Creator<WorkOrderType> CREATOR = new Parcelable.Creator<WorkOrderType>()
        {
        public WorkOrderType createFromParcel(Parcel in)
            {
            return new WorkOrderType(in);
            } // End of createFromParcel() method.

        public WorkOrderType[] newArray(int size)
            {
            return new WorkOrderType[size];
            } // End of newArray() method.

        }; // End of new Parcelable.Creator() method.

    /**
     *  The Parcelable constructor.
     */

    public WorkOrderType(Parcel in)
        {
        readFromParcel(in);
        } // End of the WorkOrderType() method.

    /*
     * (non-Javadoc)
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */

    @Override
    public void writeToParcel(Parcel dest, int flags)
        {
        // Field order must match readFromParcel.
        dest.writeString(workOrderTypeId);
        dest.writeString(adminDesc);
        } // End of the writeToParcel() method.

    /**
     * The intent must carry a Bundle under name, with the object stored under the key "data". If
     * the extra is absent, b is null and this call throws NullPointerException.
     */
    public static WorkOrderType getExtra(Intent intent, String name)
        {
        Bundle b;

        b = intent.getBundleExtra(name);
        return(b.getParcelable("data"));
        } // End of the getExtra() method.

    /**
     * Same Bundle layout as getExtra, but the list is stored under the key "list".
     */
    public static ArrayList<WorkOrderType> getListExtra(Intent intent, String name)
        {
        Bundle b;

        b = intent.getBundleExtra(name);
        return (b.getParcelableArrayList("list"));
        } // End of the getListExtra() method.

    @Override
    public void readFromParcel(Parcel in)
        {
        // Reads in the order writeToParcel wrote: id, then description.
        workOrderTypeId = in.readString();
        adminDesc = in.readString();
        } // End of the readFromParcel() method.

    /**
     * Uses the same "data" key as getExtra.
     */
    public static WorkOrderType staticReadFromBundle(Bundle b) throws IllegalAccessException
        {
        return ((WorkOrderType) b.getParcelable("data"));
        } // End of the staticReadFromBundle() method.

    /**
     * Uses the same "list" key as getListExtra.
     */
    public static List<WorkOrderType> readListFromBundle(Bundle b) throws IllegalAccessException
        {
        return (b.getParcelableArrayList("list"));
        } // End of the readListFromBundle() method.

    /**
     * @param cv
     * @throws ManagedObjectTypeException
     * @throws IllegalAccessException
     * @see com.dorvalia.managedobject.ManagedObject#writeContentValues(android.content.ContentValues)
     */
    @Override
    public void writeContentValues(ContentValues cv) throws IllegalAccessException, ManagedObjectTypeException
        {
        // Column names match getFieldNames and the JSON field names.
        cv.put("workOrderTypeId", workOrderTypeId);
        cv.put("adminDesc", adminDesc);
        } // End of the writeContentValues() method.

    /**
     * @param db
     * @throws Exception
     * @see com.dorvalia.managedobject.ManagedObject#insertIntoDatabase(android.database.sqlite.SQLiteDatabase)
     */
    @Override
    public void insertIntoDatabase(SQLiteDatabase db) throws Exception
        {
        ContentValues cv;
        String tableName;
    
        cv = new ContentValues();
        writeContentValues(cv);
        tableName = getTableName();
        // CONFLICT_REPLACE swaps out an existing row with the same primary key instead of failing
        // the insert.
        db.insertWithOnConflict(tableName, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
        } // End of the insertIntoDatabase() method.

    /**
     * @param db
     * @param insertIfNotExist
     * @param fRecursive
     * @throws Exception
     * @see com.dorvalia.managedobject.ManagedObject#updateInDatabase(android.database.sqlite.SQLiteDatabase, boolean, boolean)
     */
    @Override
    public void updateInDatabase(SQLiteDatabase db, boolean insertIfNotExist, boolean fRecursive) throws Exception
        {
        ContentValues cv;
        String tableName;
        String where;
        String[] params = new String[1];
        int rc;
    
        cv = new ContentValues();
        writeContentValues(cv);
        tableName = getTableName();
        where = "workOrderTypeId = ?";
        params[0] = workOrderTypeId;
        rc = db.update(tableName, cv, where, params);
        // Falls back to an insert only when no row matched the id and the caller asked for it.
        if ((rc == 0) && (insertIfNotExist == true)) insertIntoDatabase(db);
        } // End of the updateInDatabase() method.

    /**
     * @param db
     * @param where
     * @param returnDeleted
     * @return
     * @throws Exception
     */
    public static List<WorkOrderType> readListFromDatabase(SQLiteDatabase db, String where, boolean returnDeleted) throws Exception
        {
      WorkOrderType mo;
      List<WorkOrderType> moList;
      String tableName;
        String[] fieldNames;
        Cursor cursor;

        // This first instance supplies the table name and columns, then becomes the first row
        // read.
        mo = new WorkOrderType();
      moList = new ArrayList<WorkOrderType>();
      tableName = mo.getTableName();
      fieldNames = mo.getFieldNames(false);
        // where goes to SQLite with no bound arguments; a null where returns every row.
        cursor = db.query(tableName, fieldNames, where, null, null, null, null, null);
        try
          {
            // On an empty result, moveToFirst leaves the cursor after the last row, so the loop
            // never runs and an empty list is returned.
            cursor.moveToFirst();
            while(cursor.isAfterLast() == false)
              {
              mo.readFromCursor(cursor, db, returnDeleted);
                moList.add(mo);
                // Each row gets a new instance, so list entries are not the same object.
                mo = new WorkOrderType();
                cursor.moveToNext();
                } // while(cursor.isAfterLast() == false)
          } // try
        finally
          {
            // The cursor is closed even if reading a row throws.
            cursor.close();
            } // finally
      return(moList);
        } // End of the readListFromDatabase() method.

    /**
     * @param db
     * @param select
     * @param params
     * @param returnDeleted
     * @return
     * @throws Exception
     */
    public static List<WorkOrderType> selectListFromDatabase(SQLiteDatabase db, String select, String[] params, boolean returnDeleted) throws Exception
        {
      WorkOrderType mo;
      List<WorkOrderType> moList;
      String tableName;
        String[] fieldNames;
        Cursor cursor;

        mo = new WorkOrderType();
      moList = new ArrayList<WorkOrderType>();
      tableName = mo.getTableName();
      fieldNames = mo.getFieldNames(false);
        // The select must return workOrderTypeId and adminDesc columns, because readFromCursor
        // looks them up by name.
        cursor = db.rawQuery(select, params);
        try
          {
            cursor.moveToFirst();
            while(cursor.isAfterLast() == false)
              {
              mo.readFromCursor(cursor, db, returnDeleted);
                moList.add(mo);
                mo = new WorkOrderType();
                cursor.moveToNext();
                } // while(cursor.isAfterLast() == false)
          } // try
        finally
          {
            cursor.close();
            } // finally
      return(moList);
        } // End of the selectListFromDatabase() method.

    /**
     * @param db
     * @return
     * @throws IllegalAccessException
     * @throws ManagedObjectTypeException
     * @see com.dorvalia.managedobject.ManagedObject#deleteFromDatabase(android.database.sqlite.SQLiteDatabase)
     */
    @Override
    public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException
        {
      String tableName;
      String where;
      String[] params = new String[1];
      int count;
    
      tableName = getTableName();
      where = "workOrderTypeId = ?";
      params[0] = workOrderTypeId;
      count = db.delete(tableName, where, params);
        // True only when exactly one row was removed; no match gives false.
        return (count == 1);
        } // End of the deleteFromDatabase() method.

    @Override
    public String[] getFieldNames(boolean fDeep)
        {
        // Names and order used as the query projection; they must match the table's columns.
        String[] fieldNames= {"workOrderTypeId", "adminDesc"};

        return(fieldNames);
        } // End of the getFieldNames() method.

    /**
     * @param c
     * @throws ManagedObjectTypeException
     * @see com.dorvalia.managedobject.ManagedObject#readFromCursor(android.database.Cursor)
     */
    @Override
    public void readFromCursor(Cursor c) throws ManagedObjectTypeException
        {
        // Columns are found by name, so the projection order does not matter.
        workOrderTypeId = c.getString(c.getColumnIndex("workOrderTypeId"));
        adminDesc = c.getString(c.getColumnIndex("adminDesc"));
        } // End of the readFromCursor() method.

    /**
     * @param jw
     * @see com.dorvalia.managedobject.ManagedObject#writeJson(android.util.JsonWriter)
     */
    @Override
    public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException
        {
        jw.beginObject();
            if (workOrderTypeId != null)
                {
                jw.name("workOrderTypeId");
                jw.value(workOrderTypeId);
                } // if (workOrderTypeId != null)
            if (adminDesc != null)
                {
                jw.name("adminDesc");
                jw.value(adminDesc);
                } // if (adminDesc != null)
        jw.endObject();
        } // End of the writeJson() method.

    /**
     * @param jParser
     * @param fStarted
     * @return
     * @see com.dorvalia.managedobject.ManagedObject#readFromJson(com.fasterxml.jackson.core.JsonParser, boolean)
     */
    @Override
    public boolean readFromJson(JsonParser jParser, boolean fStarted) throws ParseException, ManagedObjectTypeException,
    IOException
        {
        JsonToken jsonToken;
        String fieldName;
        int nestedObjectCount = 0;
        int nestedArrayCount = 0;
        boolean fFirstCall = true;
        
        // fStarted means START_OBJECT was already consumed, so depth begins at 1.
        if (fStarted) nestedObjectCount = 1;
        while (true)
            {
            jsonToken = jParser.nextToken();
            // A JSON null in place of the object returns false and leaves the fields unchanged.
            if ((fFirstCall == true) && (jsonToken == JsonToken.VALUE_NULL)) return(false);
            fFirstCall = false;
            // Only keys at this object's top level are read; nested keys are passed over by the
            // depth counters.
            if ((jsonToken == JsonToken.FIELD_NAME) && (nestedObjectCount == 1) && (nestedArrayCount == 0))
                {
                fieldName = jParser.getText();
                if (fieldName.equals("workOrderTypeId"))
                    {
                    // Moves from the field name onto its value before reading the text.
                    jsonToken = jParser.nextToken();
                    workOrderTypeId = (jsonToken == JsonToken.VALUE_NULL) ? null : jParser.getText();
                    } // if (fieldName.equals("workOrderTypeId"))
                else if (fieldName.equals("adminDesc"))
                    {
                    jsonToken = jParser.nextToken();
                    adminDesc = (jsonToken == JsonToken.VALUE_NULL) ? null : jParser.getText();
                    } // else if (fieldName.equals("adminDesc"))
                } // if ((jsonToken == JsonToken.FIELD_NAME) && (nestedObjectCount == 1) && (nestedArrayCount == 0))
            else if (jsonToken == JsonToken.START_OBJECT)
                {
                nestedObjectCount++;
                } // if (jsonToken == JsonToken.START_OBJECT)
            else if (jsonToken == JsonToken.END_OBJECT)
                {
                nestedObjectCount--;
                } // if (jsonToken == JsonToken.END_OBJECT)
            else if (jsonToken == JsonToken.START_ARRAY)
                {
                nestedArrayCount++;
                } // if (jsonToken == JsonToken.START_ARRAY)
            else if (jsonToken == JsonToken.END_ARRAY)
                {
                nestedArrayCount--;
                } // if (jsonToken == JsonToken.END_ARRAY)
            // Ends on the closing token that returns both depths to zero, so any unknown nested
            // content is fully skipped.
            if (((jsonToken == JsonToken.END_OBJECT) || (jsonToken == JsonToken.END_ARRAY)) && (nestedObjectCount == 0) && (nestedArrayCount == 0)) break;
            } // while (true)
        return(true);
        } // End of the readFromJson() method.

    /**
     * Call with the parser on the array's field name. The first token read is START_ARRAY, which
     * matches no branch. Each element object is read until END_ARRAY. A null value instead of an
     * array yields an empty list, not null.
     */
    public static List<WorkOrderType> readArrayFromJson(JsonParser jParser) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException
        {
        JsonToken jsonToken;
        WorkOrderType mo;
        List<WorkOrderType> moList;

        moList = new ArrayList<WorkOrderType>();
        while (true)
            {
            jsonToken = jParser.nextToken();
            if (jsonToken == JsonToken.START_OBJECT)
                {
                mo = new WorkOrderType();
                // Passes true because this loop already consumed the element's START_OBJECT.
                // readFromJson returns after the matching END_OBJECT.
                mo.readFromJson(jParser, true);
                moList.add(mo);
                } // if (jsonToken == JsonToken.START_OBJECT)
            // Ends the loop without reading past the array, so the caller's next token is the one
            // after it.
            if ((jsonToken == JsonToken.VALUE_NULL) || (jsonToken == JsonToken.END_ARRAY)) break;
            } // while (true)
        return(moList);
        } // End of the readArrayFromJson() method.

    /**
     * @param c
     * @param db
     * @param returnDeleted
     * @throws Exception
     * @see com.dorvalia.managedobject.ManagedObject#readFromCursor(android.database.Cursor, android.database.sqlite.SQLiteDatabase, boolean)
     */
    @Override
    public void readFromCursor(Cursor c, SQLiteDatabase db, boolean returnDeleted) throws Exception
        {
        // Same column mapping as readFromCursor(Cursor).
        workOrderTypeId = c.getString(c.getColumnIndex("workOrderTypeId"));
        adminDesc = c.getString(c.getColumnIndex("adminDesc"));
        } // End of the readFromCursor() method.

    } // end of WorkOrderType class
