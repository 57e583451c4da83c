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

public class WorkOrderTypeListAPIResponse extends ManagedObject
    {

    /**
     * The default constructor.
     */

    public WorkOrderTypeListAPIResponse()
        {   
        // Only this constructor starts the list empty; the Cursor and Parcel constructors take it
        // from their source.
        workOrderType = new ArrayList<WorkOrderType>();
        } // end of WorkOrderTypeListAPIResponse() method
        

    
    /**
     * A cursor based constructor.
     * 
     * @param c    A query cursor.
     * 
     * @exception ManagedObjectTypeException
     */

    public WorkOrderTypeListAPIResponse(Cursor c) throws ManagedObjectTypeException, IllegalAccessException
        {
        readFromCursor(c);
        } // end of WorkOrderTypeListAPIResponse() method
        

    @FieldName("workOrderType")
    public List<WorkOrderType> workOrderType;

    @FieldName("count")
    public int count;

    @FieldName("status")
    @StatusCode("OK")
    public String status;

    @SuppressWarnings("hiding")
    public static final Parcelable.Creator<WorkOrderTypeListAPIResponse> CREATOR = new Parcelable.Creator<WorkOrderTypeListAPIResponse>()
        {
        public WorkOrderTypeListAPIResponse createFromParcel(Parcel in)
            {
            return new WorkOrderTypeListAPIResponse(in);
            } // End of createFromParcel() method.

        public WorkOrderTypeListAPIResponse[] newArray(int size)
            {
            return new WorkOrderTypeListAPIResponse[size];
            } // End of newArray() method.

        }; // End of new Parcelable.Creator() method.

    /**
     *  The Parcelable constructor.
     */

    public WorkOrderTypeListAPIResponse(Parcel in)
        {
        readFromParcel(in);
        } // End of the WorkOrderTypeListAPIResponse() method.

    /*
     * (non-Javadoc)
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */

    @Override
    public void writeToParcel(Parcel dest, int flags)
        {
        // A null list is written as a null value so that readArrayList returns null. The field
        // order must match readFromParcel.
        if (workOrderType != null) dest.writeList(workOrderType);
        else dest.writeValue(null);
        dest.writeInt(count);
        dest.writeString(status);
        } // End of the writeToParcel() method.

    @Override
    public void readFromParcel(Parcel in)
        {
        // Reads in writeToParcel's order: list, count, status.
        workOrderType = in.readArrayList(WorkOrderType.class.getClassLoader());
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
            // A null or empty list is left out of the JSON, so a reader keeps its existing list.
            if ((workOrderType != null) && (workOrderType.isEmpty() == false))
                {
                jw.name("workOrderType");
                jw.beginArray();
                for (final WorkOrderType moElement : workOrderType)
                    {
                    moElement.writeJson(jw);
                    } // for (WorkOrderType moElement : workOrderType)
                    jw.endArray();
                } // if ((workOrderType != null) && (workOrderType.isEmpty() == false))
            // A count of 0 is not written, so it reads back the same as an absent count.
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
        
        // fStarted means the caller consumed START_OBJECT, so depth starts at 1.
        if (fStarted) nestedObjectCount = 1;
        while (true)
            {
            jsonToken = jParser.nextToken();
            // A JSON null in place of the object returns false with the fields left unchanged.
            if ((fFirstCall == true) && (jsonToken == JsonToken.VALUE_NULL)) return(false);
            fFirstCall = false;
            // Only top-level keys are matched; keys inside nested objects or arrays are skipped.
            if ((jsonToken == JsonToken.FIELD_NAME) && (nestedObjectCount == 1) && (nestedArrayCount == 0))
                {
                fieldName = jParser.getText();
                if (fieldName.equals("workOrderType"))
                    {
                    // WorkOrderType.readArrayFromJson consumes through END_ARRAY, so this loop's
                    // array counter never changes for it. A null value gives an empty list.
                    workOrderType = WorkOrderType.readArrayFromJson(jParser);
                    } // if (fieldName.equals("workOrderType"))
                else if (fieldName.equals("count"))
                    {
                    // Moves from the field name onto its value.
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
            // Stops once a closing token returns both depths to zero. For example, with fStarted
            // true and the tokens "count", 2, }, the object depth drops from 1 to 0 and the loop
            // ends.
            if (((jsonToken == JsonToken.END_OBJECT) || (jsonToken == JsonToken.END_ARRAY)) && (nestedObjectCount == 0) && (nestedArrayCount == 0)) break;
            } // while (true)
        return(true);
        } // End of the readFromJson() method.

    } // end of WorkOrderTypeListAPIResponse class
