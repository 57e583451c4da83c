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
import com.dorvalia.managedobject.StatusCode;

import java.io.IOException;
import java.text.ParseException;

/**
 * Envelope for a single work order returned by the service, together with its status text. status
 * is declared here as well as inherited from APIResponse, and the methods in this class read and
 * write this declaration.
 */
public class WorkOrderAPIResponse extends APIResponse {
    
    public static final Parcelable.Creator<WorkOrderAPIResponse> CREATOR = new Parcelable.Creator<WorkOrderAPIResponse>() {

        //----------------------------------------------------------------------
        @Override
        public WorkOrderAPIResponse [] newArray(int size)
        {
            return(new WorkOrderAPIResponse[size]);
        } // public WorkOrderAPIResponse[] newArray(int)


        //----------------------------------------------------------------------
        @Override
        public WorkOrderAPIResponse createFromParcel(Parcel in)
        {
            return(new WorkOrderAPIResponse(in));
        } // public WorkOrderAPIResponse createFromParcel(Parcel)

    }; // public static final Parcelable.Creator<WorkOrderAPIResponse> CREATOR

    /**
     * Work order returned by the service
     */
    @FieldName("workOrders")
    public WorkOrder   workOrders;
    
    /**
     * Message describing the result of the operation
     */
    @FieldName("status")
    @StatusCode("OK")
    public String      status;
    
    //----------------------------------------------------------------------
    public WorkOrderAPIResponse()
    {
        super();
        // Preallocated so a response without a "workOrders" field still holds a WorkOrder;
        // readFromJson replaces it when the field is present.
        workOrders = new WorkOrder();
    } // public WorkOrderAPIResponse()

    //----------------------------------------------------------------------
    public WorkOrderAPIResponse(Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException
    {
        readFromCursor(cursor);
    }

    //----------------------------------------------------------------------
    public WorkOrderAPIResponse(Parcel in)
    {
        readFromParcel(in);
    } // public WorkOrderAPIResponse(Parcel)

    //----------------------------------------------------------------------
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        
    	// A presence byte of 1 or 0 precedes the work order so readFromParcel knows whether a
    	// parcelable follows. The order byte, work order, status must match readFromParcel.
    	if (workOrders!= null) {
            dest.writeByte((byte) 1);
            dest.writeParcelable(workOrders, 0);
        } else {
            dest.writeByte((byte) 0);
        }
        dest.writeString(status);
        
    } // public void writeToParcel(Parcel, int)

    //----------------------------------------------------------------------
    @Override
    public void readFromParcel(Parcel in)
    {

    	// Any byte other than 1 is treated as absent and leaves workOrders null.
    	if (in.readByte() == 1) {
            workOrders = (WorkOrder) in.readParcelable(WorkOrder.class.getClassLoader());
        } else {
            workOrders= null;
        }
        status= in.readString();
        
    } // public void readFromParcel(Parcel)

    //----------------------------------------------------------------------
    @Override
    public void writeJson(JsonWriter jsonWriter) throws IllegalAccessException, IOException, ManagedObjectTypeException {

        //
        // Start the object
        //
        jsonWriter.beginObject();
        
        //
        // Write out the value of the workOrders variable
        //
        if (workOrders!= null) {
            jsonWriter.name("workOrders");
            // The nested writeJson supplies the value for the "workOrders" name, so it must write
            // exactly one JSON value.
            workOrders.writeJson(jsonWriter);
        }
       
        //
        // Write out the status
        //
        if (status!= null) {
            jsonWriter.name("status");
            jsonWriter.value(status);
        }

        jsonWriter.endObject();

    } // public void writeJson(JsonWriter)

    //--------------------------------------------------------------------------
    @Override
    public boolean readFromJson(JsonParser parser, boolean startPending) throws ParseException, ManagedObjectTypeException, IOException {

        // startPending true means the caller already consumed this object's START_OBJECT, so depth
        // starts at 1.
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
                // Only "workOrders" and "status" are recognised; other names at depth 1 fall
                // through, and their values are balanced by the counters.
                if (_fieldName.equals("workOrders")) {
                    
                    //
                    // This is a field of object type. Create a new object and then populate it by
                    // parsing the JSON string.
                    //
                	workOrders= new WorkOrder();
                    // startPending is false because the work order's opening token has not been
                    // read yet. When the call returns false, the field becomes null instead of
                    // keeping a partly filled object.
                    if (!workOrders.readFromJson(parser, false))
                    	workOrders= null;
                    
                } else if (_fieldName.equals("status")) {
                    //
                    // read the string field status from the parser
                    //
                    token= parser.nextToken();
                    // status is taken as text, so a numeric status is kept as its digits.
                    status= parser.getText();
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
