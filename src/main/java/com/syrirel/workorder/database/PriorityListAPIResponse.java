package com.syrirel.workorder.database;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.syrirel.database.APIResponse;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Envelope for the /priority response: the list of priorities plus count and the inherited status.
 */
public class PriorityListAPIResponse extends APIResponse {

    public static final Parcelable.Creator<PriorityListAPIResponse> CREATOR = new Parcelable.Creator<PriorityListAPIResponse>() {

        //----------------------------------------------------------------------
        @Override
        public PriorityListAPIResponse [] newArray(int size)
        {
            return(new PriorityListAPIResponse[size]);
        } // public PriorityListAPIResponse[] newArray(int)


        //----------------------------------------------------------------------
        @Override
        public PriorityListAPIResponse createFromParcel(Parcel in)
        {
            return(new PriorityListAPIResponse(in));
        } // public PriorityListAPIResponse createFromParcel(Parcel)

    }; // public static final Parcelable.Creator<PriorityListAPIResponse> CREATOR
    
    //--------------------------------------------------------------------------
    /**
     * List of priorities returned by the service
     */
    @FieldName("priority")
    public List<Priority> priority;
    
    //--------------------------------------------------------------------------
    /**
     * Number of elements in the list 'priority'
     */
    @FieldName("count")
    public int         count;

    //----------------------------------------------------------------------
    public PriorityListAPIResponse() {
        super();
        // Starts with an empty list, so a response without a "priority" field still exposes a
        // non-null list.
        priority = new ArrayList<Priority>();
        
    } // public PriorityListAPIResponse()

    //----------------------------------------------------------------------
    public PriorityListAPIResponse(Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException
    {
        readFromCursor(cursor);
    }

    //----------------------------------------------------------------------
    public PriorityListAPIResponse(Parcel in) {
        readFromParcel(in);
    } // public PriorityListAPIResponse(Parcel)

    //----------------------------------------------------------------------
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Field order here, priority then count then status, must match readFromParcel.
        if (priority!= null)
            dest.writeList(priority);
        else
            dest.writeValue(null);
        dest.writeInt(count);
        dest.writeString(status);
        
    } // public void writeToParcel(Parcel, int)

    //----------------------------------------------------------------------
    @Override
    public void readFromParcel(Parcel in)
    {

        // Priority's class loader is needed so the list elements can be recreated through
        // Priority.CREATOR.
        priority= in.readArrayList(Priority.class.getClassLoader());
        count= in.readInt();
        status= in.readString();
    } // public void readFromParcel(Parcel)

    //--------------------------------------------------------------------------
    @Override
    public void writeJson(JsonWriter jsonWriter) throws IllegalAccessException, IOException, ManagedObjectTypeException {

        //
        // Start the object
        //
        jsonWriter.beginObject();
        
        //
        // Write out the list if it is not null or empty
        //
        if (priority!= null && !priority.isEmpty()) {
            //
            // First write out the name of the list and then start an array
            //
            jsonWriter.name("priority");
            // This is skipped for an empty list, so a parsed copy of this JSON has no "priority"
            // field and keeps its constructor's empty list.
            jsonWriter.beginArray();
            
            //
            // Call the writeJson method recursively for each element in the list
            //
            for (Priority _object: priority)
                _object.writeJson(jsonWriter);
            
            //
            // End the array
            //
            jsonWriter.endArray();
        }
        
        //
        // Write out the value of the count variable
        //
        if (count!= 0) {
            // count is omitted when 0, and a reader then keeps its default of 0, so a count of 0
            // and an absent count look the same.
            jsonWriter.name("count");
            jsonWriter.value(count);
        }

        //
        // Write out the status
        //
        if (status!= null) {
            jsonWriter.name("status");
            jsonWriter.value(status);
        }

        jsonWriter.endObject();
    }

    //--------------------------------------------------------------------------
    @Override
    public boolean readFromJson(JsonParser parser, boolean startPending) throws ParseException, ManagedObjectTypeException, IOException {

        // Same depth tracking as Priority.readFromJson: startPending true means the opening
        // START_OBJECT was already consumed, so depth starts at 1.
        int _objectCount= startPending ? 1 : 0;
        int _listCount= 0;
        
        boolean  _firstToken= true;

        JsonToken token;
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
            _firstToken= false;
            if (token== JsonToken.FIELD_NAME && _objectCount== 1 && _listCount== 0) {
                
                String _fieldName= parser.getText();

                switch(_fieldName){
                
                // readArrayFromJson consumes the array's START_ARRAY and END_ARRAY itself, so
                // _listCount here is not changed by the list. A JSON null becomes an empty list,
                // so parsing never leaves priority null.
                case "priority":
                    //
                    // This is field priority of type priority. Read the objects in the list
                    // using the readArrayFromJson method
                    //
                    priority= Priority.readArrayFromJson(parser);
                    break;
                case "count":
                    //
                    // read the int field count from the parser
                    //
                    token= parser.nextToken();
                    // count must be a JSON number; getIntValue throws for other tokens, such as a
                    // string.
                    count= parser.getIntValue();
                    break;
                case "status":
                    //
                    // read the string field status from the parser
                    //
                    token= parser.nextToken();
                    status= (token== JsonToken.VALUE_NULL) ? null : parser.getText();
                    break;
                // Values of unknown fields are passed over by the following nextToken or balanced
                // by the depth counters.
                default:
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

   
}
