/*
 * Holds a server reply carrying a list of work orders, a count and the inherited status, and
 * converts it to and from a Parcel and JSON. The JSON reader walks the token stream, tracking
 * object and array depth so that only top-level fields are assigned. It hands the work-order array
 * to WorkOrder.readArrayFromJson.
 */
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

public class WorkOrderListAPIResponse extends APIResponse {

    @FieldName("workOrders")
    public List<WorkOrder> workOrders;

    @FieldName("count")
    public int count;

    /**
     * Starts with an empty list rather than null, so an unfilled reply has no work orders and
     * writeJson leaves the key out.
     */
    public WorkOrderListAPIResponse() {
        super();

        workOrders = new ArrayList<>();
    }

    public WorkOrderListAPIResponse( Cursor cursor ) throws ManagedObjectTypeException, IllegalAccessException {
        readFromCursor(cursor);
    }

    public WorkOrderListAPIResponse(Parcel in) {
        readFromParcel(in);
    }

    /**
     * The write order must match readFromParcel: list, count, then the inherited status.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if( this.workOrders != null ) {
            dest.writeList( this.workOrders );
        }
        else {
            dest.writeValue(null);
        }
        dest.writeInt( this.count );
        dest.writeString( this.status );
    }

    public static final Parcelable.Creator<WorkOrderListAPIResponse> CREATOR = new Parcelable.Creator<WorkOrderListAPIResponse>() {
        public WorkOrderListAPIResponse createFromParcel(Parcel in) {
            return new WorkOrderListAPIResponse(in);
        }

        public WorkOrderListAPIResponse[] newArray(int size) {
            return new WorkOrderListAPIResponse[size];
        }
    };

    @Override
    public void readFromParcel(Parcel source) {
        // The WorkOrder class loader is passed so the list entries can be rebuilt as WorkOrder
        // objects.
        this.workOrders = source.readArrayList(WorkOrder.class.getClassLoader());
        this.count = source.readInt();
        this.status = source.readString();
    }
    
    @Override
    public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        writer.beginObject();

        // An empty or null list omits the "workOrders" key entirely, and a zero count is likewise
        // left out.
        if( this.workOrders != null && !this.workOrders.isEmpty() ) {
            writer.name("workOrders");
            writer.beginArray();
            for(WorkOrder child : this.workOrders) {
                child.writeJson( writer );
            }
            writer.endArray();
        }
        
        if( this.count != 0 ) {
            writer.name("count");
            writer.value(this.count);
        }

        if( this.status != null ) {
            writer.name("status");
            writer.value(this.status);
        }

        writer.endObject();
    }

    @Override
    public boolean readFromJson(JsonParser jparser, boolean objectStarted) throws ParseException, ManagedObjectTypeException, IOException {
        JsonToken token;
        int nestedObjectLevel = 0;
        int nestedArrayLevel = 0;
        boolean objectEnded = false;
        boolean firstToken = true;

        if( objectStarted ) {
            nestedObjectLevel++;
        }

        // Only fields of the top-level object are read; nested objects and arrays are skipped.
        do {
            token = jparser.nextToken();
            // A bare JSON null instead of an object returns false and leaves the fields as they
            // were.
            if( firstToken && token == JsonToken.VALUE_NULL ) {
                return false;
            }
            if( token == JsonToken.FIELD_NAME && nestedObjectLevel==1 && nestedArrayLevel==0 ) {
                String fieldName = jparser.getText();
                switch( fieldName ) {
                    case "workOrders":
                        // No value token is taken here before the call, and whatever tokens
                        // WorkOrder.readArrayFromJson consumes bypass the depth counters of this
                        // loop.
                        this.workOrders = WorkOrder.readArrayFromJson(jparser);
                        break;
                    case "count":
                        token = jparser.nextToken();
                        this.count = jparser.getIntValue();
                        break;
                    case "status":
                        token = jparser.nextToken();
                        // A JSON null is checked for explicitly because getText on a null token
                        // returns its literal text instead of a Java null.
                        this.status = (token == JsonToken.VALUE_NULL) ? null : jparser.getText();
                        break;
                }
            }
            else if( token == JsonToken.START_OBJECT ) {
                nestedObjectLevel++;
            }
            else if( token == JsonToken.END_OBJECT ) {
                nestedObjectLevel--;
            }
            else if( token == JsonToken.START_ARRAY ) {
                nestedArrayLevel++;
            }
            else if( token == JsonToken.END_ARRAY ) {
                nestedArrayLevel--;
            }

            // Reading ends when a closing token returns both depths to zero, which is the reply's
            // own closing brace.
            if( (token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) && nestedObjectLevel==0 && nestedArrayLevel==0 ) {
                objectEnded = true;
            }

            firstToken = false;
        } while( !objectEnded );

        return true;
    }
}
