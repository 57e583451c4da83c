/*
 * Holds a list of WorkOrderStatusTypes objects with an int count and a status string, and converts
 * the response to and from Parcels and JSON. JSON reading walks the outer object and passes the
 * array under the "workOrderStatus" key to WorkOrderStatusTypes.readArrayFromJson; writing asks
 * each element to write its own object. It extends APIResponse yet declares its own status field,
 * and the methods here read and write that field.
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
import com.dorvalia.managedobject.StatusCode;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class WorkOrderStatusTypeListAPIresponse extends APIResponse {

    public
    @StatusCode ("OK")
    @FieldName ("status")
    String status;

    public
    @FieldName ("count")
    int count;

    public
    @FieldName ("workOrderStatus")
    List< WorkOrderStatusTypes > workOrderStatus;

    /**
     * The list starts empty, so JSON without the workOrderStatus key leaves an empty list rather
     * than null.
     */
    public WorkOrderStatusTypeListAPIresponse () {
        workOrderStatus = new ArrayList<> ();
    }

    /**
     * Does not create the list itself; the field holds whatever the inherited readFromCursor
     * assigns.
     */
    public WorkOrderStatusTypeListAPIresponse ( Cursor cursor ) throws ManagedObjectTypeException, IllegalAccessException {
        readFromCursor ( cursor );
    }

    @Override
    public void writeToParcel ( Parcel out, int flags ) {
        // Null is written as a null value that readArrayList reads back as null; list, count,
        // status must stay in the order readFromParcel reads them.
        if ( this.workOrderStatus != null ) {
            out.writeList ( this.workOrderStatus );
        } else {
            out.writeValue ( null );
        }
        out.writeInt ( count );
        out.writeString ( status );
    }

    public WorkOrderStatusTypeListAPIresponse ( Parcel parcel ) {
        readFromParcel ( parcel );
    }

    public static final Parcelable.Creator< WorkOrderStatusTypeListAPIresponse > CREATOR = new Parcelable.Creator< WorkOrderStatusTypeListAPIresponse > () {
        @Override
        public WorkOrderStatusTypeListAPIresponse createFromParcel ( Parcel parcel ) {
            return new WorkOrderStatusTypeListAPIresponse ( parcel );
        }

        @Override
        public WorkOrderStatusTypeListAPIresponse[] newArray ( int size ) {
            return new WorkOrderStatusTypeListAPIresponse[ size ];
        }
    };

    @Override
    @SuppressWarnings("unchecked")
    public void readFromParcel ( Parcel in ) {
        workOrderStatus = in.readArrayList ( WorkOrderStatus.class.getClassLoader() );
        // count and status follow the list in the order writeToParcel used.
        count = in.readInt ();
        status = in.readString ();
    }

    @Override
    public void writeJson ( JsonWriter writer ) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        writer.beginObject ();
        // An empty list, a zero count and a null status are left out of the JSON; count and status
        // then read back as 0 and null.
        if ( this.workOrderStatus != null && !workOrderStatus.isEmpty() ) {
            writer.name ( "workOrderStatus" );
            writer.beginArray ();
            for ( WorkOrderStatusTypes obj : this.workOrderStatus ) {
                obj.writeJson ( writer );
            }
            writer.endArray ();
        }
        if ( count != 0 ) {
            writer.name ( "count" );
            writer.value ( this.count );
        }
        if ( status != null ) {
            writer.name ( "status" );
            writer.value ( this.status );
        }
        writer.endObject ();
    }

    @Override
    public boolean readFromJson ( JsonParser parser, boolean currentOpenBracket ) throws ParseException, ManagedObjectTypeException, IOException {
        JsonToken token;
        boolean justStarted = true;
        int bracketlevel = 0;
        int arrayLevel = 0;
        if ( currentOpenBracket ) {
            bracketlevel = 1;
        }
        while ( true ) {
            token = parser.nextToken (); // moves to next (First is curly -- Start Object)
            // A JSON null as the very first token means there is no object; the caller gets false
            // and the fields keep their values.
            if ( justStarted == true && token == JsonToken.VALUE_NULL ) {
                return false;
            }
            if ( token == JsonToken.FIELD_NAME && bracketlevel == 1 && arrayLevel == 0 ) {
                String fieldName = parser.getText (); // The current token is FIELD_NAME, so read its text.
                // Only top-level keys reach this switch; unmatched keys fall through and their
                // values are walked by the counters.
                switch ( fieldName ) {
                    case "workOrderStatus":
                        // Called while the parser is still on the key, so the array's START_ARRAY
                        // and END_ARRAY are consumed there and arrayLevel stays 0; a JSON null
                        // value yields an empty list.
                        workOrderStatus = WorkOrderStatusTypes.readArrayFromJson ( parser );
                        break;
                    case "count":
                        token = parser.nextToken ();
                        count = parser.getIntValue ();
                        break;
                    case "status":
                        token = parser.nextToken ();
                        status = parser.getText ();
                        break;
                }
            } else if ( token == JsonToken.START_OBJECT ) {
                bracketlevel++;
            } else if ( token == JsonToken.END_OBJECT ) {
                bracketlevel--;
            } else if ( token == JsonToken.START_ARRAY ) {
                arrayLevel++;
            } else if ( token == JsonToken.END_ARRAY ) {
                arrayLevel--;
            }
            // Example with currentOpenBracket true on the remainder "status":"OK"} after the
            // caller consumed the opening brace: depth starts at 1, status becomes OK, and the
            // closing brace takes depth to 0 and ends the loop.
            if ( ( token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY ) && bracketlevel == 0 && arrayLevel == 0 ) {
                break;
            }
            justStarted = false;
        }
        return true;
    }
}
