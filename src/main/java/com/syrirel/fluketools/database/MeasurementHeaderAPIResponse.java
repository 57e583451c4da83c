/*
 * Wraps one CompactMeasurementHeader and the inherited status string so a single-header response
 * can pass between Android components as a Parcelable and be written to or read from JSON. The
 * parcel layout is a presence byte, then the header parcelable only when that byte is 1, then
 * status, and readFromParcel must read them back in exactly that order. readFromJson walks the
 * token stream with object and array depth counters, acts only on field names at the top level,
 * and passes the nested header object to CompactMeasurementHeader.readFromJson.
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

public class MeasurementHeaderAPIResponse extends APIResponse
{
    /**
     * Rebuilds instances through the Parcel constructor, which reads fields in the same order
     * writeToParcel wrote them.
     */
    public static final Parcelable.Creator<MeasurementHeaderAPIResponse> CREATOR = new Parcelable.Creator<MeasurementHeaderAPIResponse>()
    {
        public MeasurementHeaderAPIResponse createFromParcel(Parcel in)
        {
            return new MeasurementHeaderAPIResponse(in);
        }

        public MeasurementHeaderAPIResponse[] newArray(int size)
        {
            return new MeasurementHeaderAPIResponse[size];
        }
    };

    //------------------------------------------------------------------------------
    //	Local Data
    //------------------------------------------------------------------------------
    @FieldName(value="measurementHeader")
    public CompactMeasurementHeader measurementHeader = null;

    //------------------------------------------------------------------------------
    //	Constructors
    //------------------------------------------------------------------------------
    public MeasurementHeaderAPIResponse()
    {
        super();
    }

    /**
     * Field loading is done by the inherited readFromCursor, and its exceptions propagate to the
     * caller.
     */
    public MeasurementHeaderAPIResponse( Cursor cursor ) throws ManagedObjectTypeException, IllegalAccessException
    {
        super();
        this.readFromCursor(cursor);
    }

    public MeasurementHeaderAPIResponse( Parcel source )
    {
        super();
        this.readFromParcel(source);
    }

    //------------------------------------------------------------------------------
    //
    //	UTILITY METHODS
    //
    //------------------------------------------------------------------------------
    public void writeToParcel(Parcel dest, int flags )
    {
        // The marker byte tells readFromParcel whether a parcelable follows; without it a null
        // header could not be told apart from the status string that comes next.
        if( this.measurementHeader != null )
        {
            dest.writeByte((byte) 1);
            dest.writeParcelable( this.measurementHeader, 0 );
        }
        else
        {
            dest.writeByte((byte) 0);
        }
        // Status is written last, so it is read only after the optional header has been consumed.
        dest.writeString(this.status);
    }

    public void readFromParcel( Parcel in )
    {
        // Only a byte equal to 1 means a header follows; 0, or any other value, leaves
        // measurementHeader null.
        byte one = in.readByte();
        if( one == (byte)1 )
            this.measurementHeader = in.readParcelable(CompactMeasurementHeader.class.getClassLoader());
        else
            this.measurementHeader = null;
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
        // Null fields are left out rather than written as JSON null, so an instance with neither
        // field set writes an empty object.
        if( this.measurementHeader != null )
        {
            writer.name("measurementHeader");
            this.measurementHeader.writeJson(writer);
        }
        if( this.status != null )
            writer.name("status").value(this.status);
        writer.endObject();
    }

    public boolean readFromJson( JsonParser parser, boolean bInsideObject ) throws ParseException, ManagedObjectTypeException, IOException
    {
        // A caller that has already consumed the opening brace passes true, so depth starts at 1
        // and top-level field names are matched straight away.
        int levelCount = (bInsideObject) ? 1 : 0;
        int arrayLevel = 0;
        boolean bFirstToken = true;

        while( true )
        {
            JsonToken token = parser.nextToken();

            // A literal null where the object was expected returns false without touching any
            // field.
            if( (bFirstToken) && (token == JsonToken.VALUE_NULL) )
                return false;

            // Field names inside nested objects or arrays are ignored; only depth 1 outside any
            // array belongs to this object.
            if( (token == JsonToken.FIELD_NAME) && (levelCount==1) && (arrayLevel==0) )
            {
                final String currentName = parser.getText();
                if( currentName.equals("measurementHeader") )
                {
                    // The nested reader is given false, so it starts on the header's opening brace
                    // itself; a false result, meaning the value was JSON null, discards the new
                    // header.
                    this.measurementHeader = new CompactMeasurementHeader();
                    if( !this.measurementHeader.readFromJson(parser, false) )
                        this.measurementHeader = null;
                }
                else if( currentName.equals("status") )
                {
                    // Moves from the field name to its value token before reading the text.
                    token = parser.nextToken();
                    this.status = parser.getText();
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

            // Stops on the closing token that brings both counters back to zero; e.g. with
            // bInsideObject false, the opening brace makes depth 1, fields are read, and the
            // closing brace returns it to 0.
            if( (token == JsonToken.END_OBJECT) || (token == JsonToken.END_ARRAY) )
            {
                if( (levelCount==0) && (arrayLevel==0) )
                    break;
            }

            bFirstToken = false;
        }
        // Reached only when a full object was read, as opposed to the null case that returns
        // false.
        return true;
    }
}
