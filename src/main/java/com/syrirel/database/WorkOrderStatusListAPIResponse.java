package com.syrirel.database;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.StatusCode;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class WorkOrderStatusListAPIResponse extends ManagedObject
    {

    /**
     * The default constructor.
     */

    public WorkOrderStatusListAPIResponse()
        {   
        // Only this constructor starts the list empty; the Cursor and Parcel constructors set it
        // from their source.
        workOrderStatus = new ArrayList<WorkOrderStatus>();
        } // end of WorkOrderStatusListAPIResponse() method
        

    
    /**
     * A cursor based constructor.
     * 
     * @param c    A query cursor.
     * 
     * @exception ManagedObjectTypeException
     */

    public WorkOrderStatusListAPIResponse(Cursor c) throws ManagedObjectTypeException, IllegalAccessException
        {
        readFromCursor(c);
        } // end of WorkOrderStatusListAPIResponse() method
        

    @FieldName("workOrderStatus")
    public List<WorkOrderStatus> workOrderStatus;

    @FieldName("count")
    public int count;

    @FieldName("status")
    @StatusCode("OK")
    public String status;

    @SuppressWarnings("hiding")
    public static final Parcelable.Creator<WorkOrderStatusListAPIResponse> CREATOR = new Parcelable.Creator<WorkOrderStatusListAPIResponse>()
        {
        public WorkOrderStatusListAPIResponse createFromParcel(Parcel in)
            {
            return new WorkOrderStatusListAPIResponse(in);
            } // End of createFromParcel() method.

        public WorkOrderStatusListAPIResponse[] newArray(int size)
            {
            return new WorkOrderStatusListAPIResponse[size];
            } // End of newArray() method.

        }; // End of new Parcelable.Creator() method.

    /**
     *  The Parcelable constructor.
     */

    public WorkOrderStatusListAPIResponse(Parcel in)
        {
        readFromParcel(in);
        } // End of the WorkOrderStatusListAPIResponse() method.

    /*
     * (non-Javadoc)
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */

    @Override
    public void writeToParcel(Parcel dest, int flags)
        {
        // A null list is written as a null value so that readArrayList on the other side gives
        // back null. The field order here must match readFromParcel.
        if (workOrderStatus != null) dest.writeList(workOrderStatus);
        else dest.writeValue(null);
        dest.writeInt(count);
        dest.writeString(status);
        } // End of the writeToParcel() method.

    @Override
    public void readFromParcel(Parcel in)
        {
        // Reads in exactly the order writeToParcel wrote: list, count, status.
        workOrderStatus = in.readArrayList(WorkOrderStatus.class.getClassLoader());
        count = in.readInt();
        status = in.readString();
        } // End of the readFromParcel() method.

    /**
     * @param jw
     * @see com.dorvalia.managedobject.ManagedObject#writeJson(android.util.JsonWriter)
     */
    @Override
    public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException
        {
        jw.beginObject();
            // A null or empty list is left out of the JSON. A reader then keeps whatever list it
            // already had.
            if ((workOrderStatus != null) && (workOrderStatus.isEmpty() == false))
                {
                jw.name("workOrderStatus");
                jw.beginArray();
                for (final WorkOrderStatus moElement : workOrderStatus)
                    {
                    moElement.writeJson(jw);
                    } // for (WorkOrderStatus moElement : workOrderStatus)
                    jw.endArray();
                } // if ((workOrderStatus != null) && (workOrderStatus.isEmpty() == false))
            // A count of 0 is not written, so it cannot be told apart from a missing count.
            if (count != 0)
                {
                jw.name("count");
                jw.value(count);
                } // if (count != 0)
            if (status != null)
                {
                jw.name("status");
                jw.value(status);
                } // if (status != null)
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
        
        // fStarted means the caller already consumed START_OBJECT, so depth starts at 1 rather
        // than 0.
        if (fStarted) nestedObjectCount = 1;
        while (true)
            {
            jsonToken = jParser.nextToken();
            // A JSON null where the object should be returns false and leaves every field
            // unchanged.
            if ((fFirstCall == true) && (jsonToken == JsonToken.VALUE_NULL)) return(false);
            fFirstCall = false;
            // Only names at the top level of this object are matched. Same-named keys inside
            // nested objects or arrays are skipped by the depth counters.
            if ((jsonToken == JsonToken.FIELD_NAME) && (nestedObjectCount == 1) && (nestedArrayCount == 0))
                {
                fieldName = jParser.getText();
                if (fieldName.equals("workOrderStatus"))
                    {
                    // The nested array is consumed by the element reader, so this loop's array
                    // counter never sees it.
                    workOrderStatus = WorkOrderStatus.readArrayFromJson(jParser);
                    } // if (fieldName.equals("workOrderStatus"))
                else if (fieldName.equals("count"))
                    {
                    // Moves from the field name onto its value before reading it.
                    jsonToken = jParser.nextToken();
                    count = jParser.getIntValue();
                    } // else if (fieldName.equals("count"))
                else if (fieldName.equals("status"))
                    {
                    jsonToken = jParser.nextToken();
                    status = jParser.getText();
                    } // else if (fieldName.equals("status"))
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
            // Stops when a closing token brings both depths back to zero. For example, with
            // fStarted false and the tokens {, "count", 3, }, the object depth goes 1 and then 0,
            // and the loop breaks.
            if (((jsonToken == JsonToken.END_OBJECT) || (jsonToken == JsonToken.END_ARRAY)) && (nestedObjectCount == 0) && (nestedArrayCount == 0)) break;
            } // while (true)
        return(true);
        } // End of the readFromJson() method.


    } // end of WorkOrderStatusListAPIResponse class
