package com.syrirel.workorder.database;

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

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A priority as stored in the local Priority table and passed between components as a Parcelable.
 * Only priorityId, adminDesc and sortOrder travel through the parcel, stream, table and JSON
 * forms.
 */
public class Priority extends ManagedObject {

    public static final Parcelable.Creator<Priority> CREATOR = new Parcelable.Creator<Priority>() {

        //----------------------------------------------------------------------
        @Override
        public Priority [] newArray(int size)
        {
            return(new Priority[size]);
        } // public Priority[] newArray(int)


        //----------------------------------------------------------------------
        @Override
        public Priority createFromParcel(Parcel in)
        {
            return(new Priority(in));
        } // public Priority createFromParcel(Parcel)

    }; // public static final Parcelable.Creator<Priority> CREATOR

    //--------------------------------------------------------------------------
    /**
     * Private service API
     */

    private static final String GET_PRIORITY_LIST        = "/priority";

    @PrimaryKey
    @FieldName("priorityId")
    public  String priorityId;
    @FieldName("adminDesc")
    public  String adminDesc;
    @FieldName("sortOrder")
    public  String sortOrder;
    public  boolean isSelected;


    //----------------------------------------------------------------------
    public Priority()
    {
 
    } // public Priority()

    //----------------------------------------------------------------------
    public Priority(Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException
    {
        // The cursor must already be positioned on a row; this constructor does not move it.
        readFromCursor(cursor);
    }

    //----------------------------------------------------------------------
    public Priority(Parcel in)
    {
        readFromParcel(in);
    } // public Priority(Parcel)

    //----------------------------------------------------------------------

    public static List<Priority> getPriorityList(String jwt, Map<String, String> params,
            SQLiteDatabase database) {
        String url = Constants.Environment.getFlukeServiceUri() + GET_PRIORITY_LIST;
        PriorityListAPIResponse _priorityList = null;

        try {
            _priorityList = PriorityListAPIResponse.class.newInstance();

            NetworkUtil.networkGet(url, jwt, params, _priorityList);
            // This runs only after networkGet returns, so a request that throws leaves the
            // previously stored priorities in place.
            database.beginTransaction();
            try {
                database.execSQL("DELETE FROM Priority");
                // After the delete, the table holds only what is written from this response.
                insertListIntoDatabase(database, _priorityList.priority);
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }

        } catch (Exception e) {

            e.printStackTrace();
            return null;
        }
        return _priorityList.priority;
    }

    
    //----------------------------------------------------------------------
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(priorityId);
        dest.writeString(adminDesc);
        dest.writeString(sortOrder);
    } // public void writeToParcel(Parcel, int)

    //----------------------------------------------------------------------
    public static Priority getExtra(Intent intent, String name)
    {
        // The intent must carry a Bundle under name holding the object under the key "data";
        // getListExtra expects the list under "list".
        return(intent.getBundleExtra(name).<Priority> getParcelable("data"));
    } // public static Priority getExtra(Intent, String)

    //----------------------------------------------------------------------
    public static ArrayList<Priority> getListExtra(Intent intent, String name)
    {
        return(intent.getBundleExtra(name).<Priority> getParcelableArrayList("list"));
    } // public static ArrayList<Priority> getListExtra(Intent, String)

    //----------------------------------------------------------------------
    @Override
    public void readFromParcel(Parcel in)
    {
        // Reads happen in the same order writeToParcel wrote them; reordering either side shifts
        // every value into the wrong field.
        priorityId = in.readString();
        adminDesc = in.readString();
        sortOrder = in.readString();
    } //public void readFromParcel(Parcel)

    //--------------------------------------------------------------------------
    public static Priority staticReadFromBundle(Bundle bundle)
            throws IllegalAccessException {
        return bundle.<Priority> getParcelable("data");
    }

    //--------------------------------------------------------------------------
    public static List<Priority> readListFromBundle(Bundle bundle)
            throws IllegalAccessException {
        return bundle.<Priority> getParcelableArrayList("list");
    }
    
    //--------------------------------------------------------------------------
    @Override
    public void readFromStream(InputStream in) throws Exception {
        
        ByteBuffer buffer;
        //
        //read field priorityId
        //
        buffer= getByteBuffer(4);
        // Each string field is stored as a 4-byte length followed by that many bytes, with -1 as
        // the length for null. For example, an adminDesc of "Low" is the length 3 then 3 bytes,
        // and a null sortOrder is just the length -1.
        in.read(buffer.array(), 0, 4);
        int _length= buffer.getInt();
        // A length of 0 gives an empty string, which is distinct from the -1 that restores null.
        if (_length!= -1) {
            byte [] _stringBytes= new byte[_length];
            in.read(_stringBytes);
            // Bytes are decoded with the platform default charset, the same one getBytes used when
            // writing, so both ends need the same default for text to round-trip.
            priorityId= new String(_stringBytes);
        } else {
            priorityId= null;
        }

        //
        //read field adminDesc
        //
        buffer= getByteBuffer(4);
        in.read(buffer.array(), 0, 4);
         _length= buffer.getInt();
        if (_length!= -1) {
            byte [] _stringBytes= new byte[_length];
            in.read(_stringBytes);
            adminDesc= new String(_stringBytes);
        } else {
            adminDesc= null;
        }
        
        //
        //read field sortOrder
        //
        buffer= getByteBuffer(4);
        in.read(buffer.array(), 0, 4);
         _length= buffer.getInt();
        if (_length!= -1) {
            byte [] _stringBytes= new byte[_length];
            in.read(_stringBytes);
            sortOrder= new String(_stringBytes);
        } else {
            sortOrder= null;
        }
}

    //--------------------------------------------------------------------------
    @Override
    public void writeToStream(OutputStream out) throws Exception {

        // Fields are written in the order priorityId, adminDesc, sortOrder, which readFromStream
        // depends on.
        int _length;
        byte [] _stringBytes;
        ByteBuffer buffer;
        
        //
        //write field priorityId
        //
        if (priorityId!= null) {
            _stringBytes= priorityId.getBytes();
            _length= _stringBytes.length;
            
            buffer= getByteBuffer(4);
            buffer.putInt(_length);
            ManagedObject.writeBuffer(out, buffer);
            
            out.write(_stringBytes);
        } else {
            
            buffer= getByteBuffer(4);
            buffer.putInt(-1);
            ManagedObject.writeBuffer(out, buffer);
            
        }

        //
        //write field adminDesc
        //
        if (adminDesc!= null) {
            _stringBytes= adminDesc.getBytes();
            _length= _stringBytes.length;
            
            buffer= getByteBuffer(4);
            buffer.putInt(_length);
            ManagedObject.writeBuffer(out, buffer);
            
            out.write(_stringBytes);
        } else {
            
            buffer= getByteBuffer(4);
            buffer.putInt(-1);
            ManagedObject.writeBuffer(out, buffer);
            
        }
        //
        //write field sortOrder
        //
        if (sortOrder!= null) {
            _stringBytes= sortOrder.getBytes();
            _length= _stringBytes.length;
            
            buffer= getByteBuffer(4);
            buffer.putInt(_length);
            ManagedObject.writeBuffer(out, buffer);
            
            out.write(_stringBytes);
        } else {
            
            buffer= getByteBuffer(4);
            buffer.putInt(-1);
            ManagedObject.writeBuffer(out, buffer);
            
        }
    }

    //--------------------------------------------------------------------------
    @Override
    public void writeContentValues(ContentValues row)
            throws IllegalAccessException, ManagedObjectTypeException {

        // All three columns are always put, null values included, so an update writes NULL over
        // any stored column whose field is null.
        row.put("priorityId", priorityId);
        row.put("adminDesc", adminDesc);
        row.put("sortOrder", sortOrder);
        
}

    //--------------------------------------------------------------------------
    @Override
    public void insertIntoDatabase(SQLiteDatabase db) throws Exception {
        //
        // First, write the values to be inserted in the table corresponding to
        // this object to a ContentValues object.
        //
        ContentValues row= new ContentValues();
        writeContentValues(row);
        
        //
        // Now, insert this new object in the table using replace semantics
        //
        db.insertWithOnConflict(getTableName(), null, row, SQLiteDatabase.CONFLICT_REPLACE);
    }

    //--------------------------------------------------------------------------
    @Override
    public void updateInDatabase(SQLiteDatabase db, boolean ignoreNulls, boolean ignoreEmptyStrings) throws Exception {

        //
        // Write the object to be updated to a ContentValues object.
        //
        ContentValues row= new ContentValues();
        // ignoreNulls does not filter values here; it only decides whether a priorityId with no
        // stored row gets inserted instead.
        writeContentValues(row);
        
        //
        // Now, update the corresponding row in the database
        //
        int rowCount= db.update(getTableName(), row, "priorityId = ?",
                new String[] { priorityId });
        
        //
        // If no row was updated and the first flag is set, insert it into the database
        
        if((rowCount == 0) && ignoreNulls)
          insertIntoDatabase(db);
    }

    //--------------------------------------------------------------------------
    public static List<Priority> readListFromDatabase(SQLiteDatabase db, String whereClause,
            boolean readNestedObjects) throws Exception {
        //
        // Read all the contents of objects that match the where clause from the
        // database  in the cursor. Iterate through all the rows returned  and
        // generate a list of these objects.
        //
        Priority _object= new Priority();
        // whereClause is passed as the selection with no arguments; null reads every row.
        List<Priority> _objectList= new ArrayList<Priority>();

        Cursor _cursor= db.query(_object.getTableName(),
                                 _object.getFieldNames(false),
                                 whereClause, null, null, null, null, null);
        try {
            
            // On an empty result, isAfterLast is already true here, so an empty list is returned.
            _cursor.moveToFirst();
            while (!_cursor.isAfterLast()) {
                
                //
                // read from result set
                //
                _object.readFromCursor(_cursor, db, readNestedObjects);
                // A fresh Priority is allocated after each add because the list keeps the
                // reference; refilling the same object would make every entry hold the last row.
                _objectList.add(_object);
                
                //
                // allocate a new object in the list
                //
                _object= new Priority();
                
                //
                // move to the next row
                //
                _cursor.moveToNext();
            }
            
        } finally {
            //
            // At this point, all rows have been read. If the cursor that was
            // created is not closed it leads to memory leak and subsequent failures
            // The same cursor cannot be closed more than once
            //
            _cursor.close();
        }
        return(_objectList);
    }

    //--------------------------------------------------------------------------
    public static List<Priority> selectListFromDatabase(SQLiteDatabase db, String whereClause,
             String[] whereArgs, boolean readNestedObjects) throws Exception {
         //
         // Run the given raw query against the database. Iterate through all
         // the rows returned and generate a list of these objects.
         //
         Priority _object= new Priority();
         List<Priority> _objectList= new ArrayList<Priority>();

         // whereClause here is a complete SQL statement, not just a condition. Its result must
         // include columns named priorityId, adminDesc and sortOrder, because each is looked up by
         // name and a missing one gives index -1.
         Cursor _cursor= db.rawQuery(whereClause, whereArgs);
                 
         try {
             
             _cursor.moveToFirst();
             while (!_cursor.isAfterLast()) {
                 
                 //
                 // read from result set
                 //
                 _object.readFromCursor(_cursor, db, readNestedObjects);
                 _objectList.add(_object);
                 
                 //
                 // allocate a new object in the list
                 //
                 _object= new Priority();
                 
                 //
                 // move to the next row
                 //
                 _cursor.moveToNext();
             }
             
         } finally {
             //
             // At this point, all rows have been read. If the cursor that was
             // created is not closed it leads to memory leak and subsequent failures
             // The same cursor cannot be closed more than once
             //
             _cursor.close();
         }
         return(_objectList);
    }    
    
    //--------------------------------------------------------------------------
    @Override
    public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException {
        
        //
        // Delete the row from the database
        //
        int _rowCount= db.delete(getTableName(), "priorityId = ?",
                new String[] { priorityId });
        
        //
        // Return true if the row was deleted
        //
        return(_rowCount== 1);
    }

    //--------------------------------------------------------------------------    
    @Override
     public String[] getFieldNames(boolean prefixWithTableName) {
         return(new String [] { 
                 "priorityId", 
                 "adminDesc",
                 "sortOrder"
        });
     }
    
    //--------------------------------------------------------------------------
    @Override
    
    public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException {

        //
        //read field priorityId
        //
        priorityId= cursor.getString(cursor.getColumnIndex("priorityId"));
        
        //
        //read field adminDesc
        //
        adminDesc= cursor.getString(cursor.getColumnIndex("adminDesc"));
        
        //
        //read field sortOrder
        //
        sortOrder = cursor.getString(cursor.getColumnIndex("sortOrder"));

     }

    //--------------------------------------------------------------------------
    @Override
    public void writeJson(JsonWriter jsonWriter) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        //
        // Start the JSON object
        //
        jsonWriter.beginObject();
        
        //
        //write field priorityId
        //
         if (priorityId!= null) {
             // Null fields are omitted rather than written as JSON null, so readFromJson leaves
             // those fields unchanged.
             jsonWriter.name("priorityId"); 
             jsonWriter.value(priorityId);
         }
         //
         //write field adminDesc
         //
         if (adminDesc!= null) {
             jsonWriter.name("adminDesc"); 
             jsonWriter.value(adminDesc);
         }
         //
         //write field sortOrder
         //
         if (sortOrder!= null) {
             jsonWriter.name("sortOrder"); 
             jsonWriter.value(sortOrder);
         }
        
         //
         // End the JSON object
         //
         jsonWriter.endObject();
    }

    //--------------------------------------------------------------------------
    @Override
    public boolean readFromJson(JsonParser parser, boolean startPending) throws ParseException, ManagedObjectTypeException, IOException {

        // startPending true means the caller has already consumed this object's START_OBJECT, so
        // depth starts at 1. With false, the first START_OBJECT read below brings it to 1.
        int _objectCount= startPending ? 1 : 0;
        int _listCount= 0;
        
        boolean  _firstToken= true;

        JsonToken token;
        // The loop ends on the closing token that brings both counters back to 0. For example,
        // with startPending false, the tokens START_OBJECT (depth 1), FIELD_NAME, value,
        // END_OBJECT (depth 0) stop the loop with that END_OBJECT consumed.
        do {
            
            //
            // Get the next token
            //
            token= parser.nextToken();
            
            //
            // Return false right away if we got a null token and it is the very first
            // token while attempting to read an object
            //
            if (_firstToken&& token== JsonToken.VALUE_NULL)
                return(false);
            // Only the very first token can signal a null object, in which case the fields are
            // left as they were; later VALUE_NULL tokens are ordinary values.
            _firstToken= false;

            // Only field names at depth 1 outside any array belong to this object; names inside
            // nested objects or arrays are passed over.
            if (token== JsonToken.FIELD_NAME && _objectCount== 1 && _listCount== 0) {
                
                String _fieldName= parser.getText();
                switch(_fieldName) {
                case "priorityId":
                    //
                    // read the string field priorityId from the parser
                    //
                    token= parser.nextToken();
                    // The value is taken with getText, so a numeric value is stored as its text.
                    priorityId= (token== JsonToken.VALUE_NULL) ? null : parser.getText();
                    break;
                case "adminDesc":
                    //
                    // read the string field adminDesc from the parser
                    //
                    token= parser.nextToken();
                    adminDesc= (token== JsonToken.VALUE_NULL) ? null : parser.getText();
                    break;
                case "sortOrder":
                    //
                    // read the string field sortOrder from the parser
                    //
                    token= parser.nextToken();
                    sortOrder= (token== JsonToken.VALUE_NULL) ? null : parser.getText();
                    break;
                
                // Unknown fields are not skipped explicitly. A scalar value is passed over on the
                // next pass, and an object or array value is balanced by the depth counters before
                // the field check applies again.
                default:
                    // no action
                    break;
                }
                
            } else if (token== JsonToken.START_OBJECT) {

                //
                // We saw the start of an object, we are starting a new object
                //
                ++_objectCount;

            } else if (token== JsonToken.END_OBJECT) {

                //
                // We saw the end of an object, this can either be a nested object
                // or the main object. Decrement the object counter.
                //
                --_objectCount;

            } else if (token== JsonToken.START_ARRAY) {

                //
                // We saw the start of an array, we are starting a new object
                //
                ++_listCount;

            } else if (token== JsonToken.END_ARRAY) {

                //
                // We saw the end of an array, this can either be for a nested array
                // or the main object. Decrement the object counter.
                //
                --_listCount;

            }
            
        } while (!((token== JsonToken.END_OBJECT || token== JsonToken.END_ARRAY) &&
                _objectCount== 0 && _listCount== 0));

        return(true);
    }

    //--------------------------------------------------------------------------
    public static List<Priority> readArrayFromJson(JsonParser parser) throws ManagedObjectTypeException, IOException, ParseException {

        // The parser must sit just before the array value, so the first token read is the
        // START_ARRAY, or VALUE_NULL, that follows the field name. Each START_OBJECT is consumed
        // here and handed to readFromJson with startPending true. That call stops at the matching
        // END_OBJECT, so the next closing token seen here is the array's own END_ARRAY. A JSON
        // null or an empty array both yield an empty list.
        List<Priority> _objects= new ArrayList<Priority>();
        
        //
        // Iterate through all the new objects returned by the server
        //
        JsonToken token;
        do {
            
            //
            // Get the next token
            //
            token= parser.nextToken();

            //
            // If we see the start_object token, read a list of objects from
            // the underlying parser
            //
            if (token== JsonToken.START_OBJECT) {
                Priority _object= new Priority();
                _object.readFromJson(parser, true);
                _objects.add(_object);
            } 
            
        } while (!(token== JsonToken.VALUE_NULL || token== JsonToken.END_ARRAY));
        
        //
        // Return the objects to the caller
        //
        return _objects;

    }
    
    
    //--------------------------------------------------------------------------
    /*
     * Creates a new instance of this object's runtime class; returns null if
     * instantiation fails.
     */
    @Override
    public Priority newObject(){
        try {
            return this.getClass().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //--------------------------------------------------------------------------
    @Override
    public void readFromCursor(Cursor cursor, SQLiteDatabase db, boolean readNestedObjects) throws Exception{
        //
        //read field priorityId
        //
        priorityId= cursor.getString(cursor.getColumnIndex("priorityId"));
        
        //
        //read field adminDesc
        //
        adminDesc= cursor.getString(cursor.getColumnIndex("adminDesc"));
        
        //
        //read field sortOrder
        //
        sortOrder= cursor.getString(cursor.getColumnIndex("sortOrder"));
    }
	
	 /**
	  * Returns the adminDesc for this id, or null when no row matches, because the fresh object's
	  * fields keep their defaults.
	  */
	 public static String getWorkOrderPrioriyById(SQLiteDatabase database,String priorityId) throws Exception {
        //
        // First, read the object corresponding to the primary key
        //
        Priority priority= new Priority();
        Cursor _cursor= database.query(priority.getTableName(), priority.getFieldNames(false), "priorityId = ?",
                                            new String[] { priorityId }, null, null, null, null);
        try {
            if (_cursor.moveToFirst()) {
                priority.readFromCursor(_cursor, database);
            } 
        } finally {
            _cursor.close();
        }        
        return priority.adminDesc;
    }
} // public class Priority extends ManagedObject
