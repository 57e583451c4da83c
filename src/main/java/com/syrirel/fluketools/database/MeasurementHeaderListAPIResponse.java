/*
 * Carries a list of CompactMeasurementHeader entries, a count and the inherited status so a
 * multi-header response can pass between Android components as a Parcelable and be written to or
 * read from JSON. The parcel layout is the list, then count as an int, then status, and
 * readFromParcel reads them back in that same order. readFromJson uses the same depth-counting
 * token loop as the single-header response but hands the array value to
 * CompactMeasurementHeader.readArrayFromJson, and writeJson omits empty or default fields.
 */
package com.syrirel.fluketools.database;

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

public class MeasurementHeaderListAPIResponse extends APIResponse
{
    /**
     * Rebuilds instances through the Parcel constructor, which reads the list, count and status in
     * writeToParcel's order.
     */
    public static final Parcelable.Creator<MeasurementHeaderListAPIResponse> CREATOR = new Parcelable.Creator<MeasurementHeaderListAPIResponse>()
    {
        public MeasurementHeaderListAPIResponse createFromParcel(Parcel in)
        {
            return new MeasurementHeaderListAPIResponse(in);
        }

        public MeasurementHeaderListAPIResponse[] newArray(int size)
        {
            return new MeasurementHeaderListAPIResponse[size];
        }
    };

    //------------------------------------------------------------------------------
    //	Local Data
    //------------------------------------------------------------------------------
    @FieldName(value="measurementHeader")
    public List<CompactMeasurementHeader> measurementHeader;

    /**
     * Written as a separate value from the list, so nothing here checks that it matches the list's
     * size.
     */
    @FieldName(value="count")
    public int count;

    //------------------------------------------------------------------------------
    //	Constructors
    //------------------------------------------------------------------------------
    public MeasurementHeaderListAPIResponse()
    {
        super();
        // Only this constructor starts with an empty list and zero count; the Cursor and Parcel
        // constructors rely on their readers to set these fields.
        this.measurementHeader = new ArrayList<>();
        this.count = 0;
    }

    public MeasurementHeaderListAPIResponse(Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException
    {
        super();
        // Field loading is done by the inherited readFromCursor, and its exceptions propagate to
        // the caller.
        this.readFromCursor(cursor);
    }

    public MeasurementHeaderListAPIResponse( Parcel source )
    {
        super();
        this.readFromParcel(source);
    }

    //------------------------------------------------------------------------------
    //
    //	UTILITY METHODS
    //
    //------------------------------------------------------------------------------
    public void writeToParcel( Parcel dest, int flags )
    {
        // Even a null list gets an entry in the list position, so the count and status that follow
        // stay where readFromParcel expects them.
        if( this.measurementHeader != null )
            dest.writeList(this.measurementHeader);
        else
            dest.writeValue(null);

        // Count follows the list and precedes status, matching the three reads in readFromParcel.
        dest.writeInt(this.count);
        dest.writeString(this.status);
    }

    public void readFromParcel( Parcel in )
    {
        // The CompactMeasurementHeader class loader is needed to rebuild the parcelable elements
        // of the list.
        this.measurementHeader = in.readArrayList(CompactMeasurementHeader.class.getClassLoader());
        this.count = in.readInt();
        this.status = in.readString();
    }

    //------------------------------------------------------------------------------
    //
    //	JSON METHODS
    //
    //------------------------------------------------------------------------------
    public void writeJson( JsonWriter writer ) throws IllegalAccessException, IOException, ManagedObjectTypeException
    {
        writer.beginObject();
        // A null or empty list is skipped entirely, so the output has no measurementHeader key
        // rather than an empty array.
        if( this.measurementHeader != null && !this.measurementHeader.isEmpty() )
        {
            writer.name("measurementHeader");
            writer.beginArray();
            for( CompactMeasurementHeader data : this.measurementHeader )
                data.writeJson(writer);
            writer.endArray();
        }
        // Zero is treated as absent, so a count of 0 is never written and reads back as the
        // field's default of 0.
        if (this.count != 0)
            writer.name("count").value(this.count);
        // Status is written only when set, keeping a default instance's output to an empty object.
        if( this.status != null )
            writer.name("status").value(this.status);
        writer.endObject();
    }

    public boolean readFromJson( JsonParser parser, boolean bInsideObject ) throws ParseException, ManagedObjectTypeException, IOException
    {
        // Callers that have already consumed the opening brace pass true so depth starts at 1 and
        // top-level names match at once.
        int levelCount = (bInsideObject) ? 1 : 0;
        int arrayLevel = 0;
        boolean bFirstToken = true;

        while( true )
        {
            JsonToken token = parser.nextToken();

            // A literal null where the object was expected returns false and leaves all fields as
            // they were.
            if( (bFirstToken) && (token == JsonToken.VALUE_NULL) )
                return false;

            // Only names at depth 1 outside any array are this object's fields; anything nested is
            // passed over by the counters below.
            if( (token == JsonToken.FIELD_NAME) && (levelCount==1) && (arrayLevel==0) )
            {
                final String currentName = parser.getText();
                switch (currentName) {
                    case "measurementHeader":
                        // The array value is read by CompactMeasurementHeader.readArrayFromJson,
                        // and its result replaces the whole list rather than appending to it.
                        this.measurementHeader = CompactMeasurementHeader.readArrayFromJson(parser);
                        break;
                    case "count":
                        // Moves from the field name to its number token; getIntValue then reads it
                        // as an int.
                        token = parser.nextToken();
                        this.count = parser.getIntValue();
                        break;
                    case "status":
                        // Moves from the field name to its value token before reading the text.
                        token = parser.nextToken();
                        this.status = parser.getText();
                        break;
                }
            }
            else if( token == JsonToken.START_OBJECT )
                ++levelCount;
            else if( token == JsonToken.END_OBJECT )
                --levelCount;
            else if( token == JsonToken.START_ARRAY )
                ++arrayLevel;
            else if( token == JsonToken.END_ARRAY )
                --arrayLevel;

            // Ends on the closing token that returns both counters to zero, i.e. the brace
            // matching this object's opening brace.
            if( (token == JsonToken.END_OBJECT) || (token == JsonToken.END_ARRAY) )
            {
                if( (levelCount==0) && (arrayLevel==0) )
                    break;
            }

            bFirstToken = false;
        }
        // Returned only after a full object was read, unlike the early false for a null value.
        return true;
    }
}
