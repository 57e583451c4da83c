/*
 * Holds a list of WorkOrderStatusCount objects plus an int count and the inherited status string,
 * and converts the whole response to and from Parcels and JSON. Parsing walks the outer object
 * itself and hands the nested array to WorkOrderStatusCount.readArrayFromJson, which turns each
 * element into its own object; writing likewise asks each element to write its own JSON object.
 */
package com.syrirel.workorder.database;

import android.content.Intent;
import android.os.Bundle;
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
import java.util.List;

public class WorkOrderStatusCountsAPIResponse extends APIResponse {

    public
    @FieldName("workOrderStatusCount")
    List< WorkOrderStatusCount > workOrderStatusCount;

    public
    @FieldName("count")
    int count;

    public WorkOrderStatusCountsAPIResponse () {
    }

    /**
     * A null list is written as a null value, which readArrayList in readFromParcel reads back as
     * null; list, count, status must stay in this order for readFromParcel.
     */
    @Override
    public void writeToParcel ( Parcel out, int flags ) {
        if ( this.workOrderStatusCount != null ) {
            out.writeList ( this.workOrderStatusCount );
        } else {
            out.writeValue ( null );
        }
        out.writeInt ( count );
        // status is not declared here and comes from APIResponse.
        out.writeString ( status );
    }

    /**
     * The intent must carry a Bundle under key whose "data" entry holds this response.
     */
    public static WorkOrderStatusCountsAPIResponse getExtra ( Intent intent, String key ) {
        Bundle extras = intent.getBundleExtra ( key );
        WorkOrderStatusCountsAPIResponse line = extras.getParcelable ( "data" );
        return line;
    }

    public WorkOrderStatusCountsAPIResponse ( Parcel parcel ) {
        readFromParcel ( parcel );
    }

    public static final Parcelable.Creator< WorkOrderStatusCountsAPIResponse > CREATOR = new Parcelable.Creator< WorkOrderStatusCountsAPIResponse > () {
        @Override
        public WorkOrderStatusCountsAPIResponse createFromParcel ( Parcel parcel ) {
            return new WorkOrderStatusCountsAPIResponse ( parcel );
        }

        @Override
        public WorkOrderStatusCountsAPIResponse[] newArray ( int size ) {
            return new WorkOrderStatusCountsAPIResponse[ size ];
        }
    };

    @Override
    @SuppressWarnings("unchecked")
    public void readFromParcel ( Parcel in ) {
        // Elements are found through WorkOrderStatusCount's class loader, so each is rebuilt
        // through its own CREATOR.
        workOrderStatusCount = in.readArrayList (
                WorkOrderStatusCount.class.getClassLoader() );
        count = in.readInt();
        status = in.readString ();
    }

    @Override
    public void writeJson ( JsonWriter writer ) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        writer.beginObject ();
        // An empty list is omitted just like a null one, so after a round trip it reads back as
        // null, since the no-argument constructor creates no list; a zero count is omitted too and
        // reads back as 0.
        if ( this.workOrderStatusCount != null && !workOrderStatusCount.isEmpty() ) {
            writer.name ( "workOrderStatusCount" );
            writer.beginArray ();
            for ( WorkOrderStatusCount obj : this.workOrderStatusCount ) {
                obj.writeJson ( writer );
            }
            writer.endArray ();
        }
        if ( count != 0 ) {
            writer.name ( "count" );
            writer.value ( count );
        }
        if ( status != null ) {
            writer.name ( "status" );
            writer.value ( this.status );
        }
        writer.endObject ();

    }

    /**
     * Uses the same depth tracking as WorkOrderStatusCount.readFromJson and returns false only
     * when the first token is a JSON null.
     */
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
            if ( justStarted == true && token == JsonToken.VALUE_NULL ) {
                return false;
            }
            if ( token == JsonToken.FIELD_NAME && bracketlevel == 1 && arrayLevel == 0 ) {
                String fieldName = parser.getText (); // The current token is FIELD_NAME, so read its text.
                if ( fieldName.equals ( "workOrderStatusCount" ) ) {
                    // The parser is still on the key, so readArrayFromJson consumes the
                    // START_ARRAY and the matching END_ARRAY itself; arrayLevel here never sees
                    // them and stays 0. A JSON null value gives an empty list rather than null.
                    workOrderStatusCount = WorkOrderStatusCount.readArrayFromJson ( parser);
                }
                else if ( fieldName.equals ( "count" ) ) {
                    token = parser.nextToken();
                    count = parser.getIntValue ();
                } else if ( fieldName.equals ( "status" ) ) {
                    token = parser.nextToken();
                    status = parser.getText ();
                }
            } else if ( token == JsonToken.START_OBJECT) {
                bracketlevel++;
            } else if ( token == JsonToken.END_OBJECT ) {
                bracketlevel--;
            } else if ( token == JsonToken.START_ARRAY) {
                arrayLevel++;
            } else if ( token == JsonToken.END_ARRAY ) {
                arrayLevel--;
            }
            // Ends once the outer object's closing brace brings both counters to zero; with
            // currentOpenBracket false the first START_OBJECT had raised depth to 1.
            if ( ( token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY ) && bracketlevel == 0 && arrayLevel == 0 ) {
                break;
            }
            justStarted = false;
        }
        return true;
    }

}
