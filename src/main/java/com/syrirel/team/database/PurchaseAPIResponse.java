/*
 * Wraps one Purchase together with the status string inherited from APIResponse and moves both
 * through a Parcel and through JSON. The nested purchase is handed to Purchase's own parcel and
 * JSON methods, so this class adds only the outer framing and the status.
 */
package com.syrirel.team.database;

import android.content.Intent;
import android.database.Cursor;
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

public class PurchaseAPIResponse extends APIResponse
{
    /**
     * May be null; both the parcel form and the JSON form record its absence instead of failing.
     */
    @FieldName( value = "purchase" )
    public  Purchase    purchase;


    public PurchaseAPIResponse( )
    {
        super();
    }


    public PurchaseAPIResponse( Cursor cursor )
            throws ManagedObjectTypeException, IllegalAccessException
    {
        super();
        readFromCursor(cursor);
    }

    //
    // Parcelable implementation.  Allows ManagedObject to be used in a bundle.
    //

    public PurchaseAPIResponse( Parcel in )
    {
        super();
        readFromParcel(in);
    }

    @Override
    public void writeToParcel( Parcel out, int flags )
    {
        // A leading presence byte (1 for a purchase, 0 for none) tells readFromParcel whether a
        // nested parcelable follows.
        if ( purchase != null )
        {
            out.writeByte((byte) 1);
            out.writeParcelable(purchase, 0);
        }
        else
            out.writeByte((byte) 0);

        // The status is written last, after the optional purchase, and readFromParcel reads it in
        // the same position.
        out.writeString( status );
    }


    /**
     * The intent must carry a Bundle under key holding the response under "data"; otherwise
     * getBundleExtra yields null and the next line throws.
     */
    public static PurchaseAPIResponse getExtra( Intent i, String key )
    {
        Bundle bundle = i.getBundleExtra( key );
        return bundle.getParcelable( "data" );
    }


    @Override
    public void readFromParcel( Parcel in )
    {
        // The class loader lets the Parcel find Purchase's CREATOR when it rebuilds the nested
        // object.
        if ( in.readByte() == 1 )
             purchase = in.readParcelable( Purchase.class.getClassLoader() );
        else
             purchase = null;

        status = in.readString();
    }


    //
    // JSON marshaling
    //

    @Override
    public void writeJson( JsonWriter writer )
            throws IllegalAccessException, IOException, ManagedObjectTypeException
    {
        // Omits null members, so an empty response is written as {}.
        writer.beginObject();

        if ( purchase != null )
        {
            writer.name( "purchase" );
            purchase.writeJson( writer );
        }

        if ( status != null )
        {
            writer.name( "status" );
            writer.value( status );
        }

        writer.endObject();
    }


    @Override
    public boolean readFromJson( JsonParser jp, boolean isObject )
            throws ParseException, ManagedObjectTypeException, IOException
    {
        // Uses the same depth-tracking scheme as Purchase.readFromJson: only keys at depth 1
        // outside any array are matched, and the method returns when the depth falls back to 0.
        int     objectLevel = isObject ? 1 : 0;
        int     arrayLevel = 0;
        boolean onFirstToken = true;
        boolean objectExists = true;

        // Iterate through the tokens
        while ( true )
        {
            JsonToken token = jp.nextToken();

            if ( onFirstToken && token == JsonToken.VALUE_NULL )
            {
                objectExists = false;
                break;
            }
            else
                onFirstToken = false;

            if ( token == JsonToken.FIELD_NAME && objectLevel == 1 && arrayLevel == 0 )
            {
                String name = jp.getText();
                switch ( name )
                {
                    case "purchase":
                        purchase = new Purchase();
                        // The parser still sits on the field name, so Purchase is called with
                        // isObject false and reads the START_OBJECT or null itself; for
                        // {"purchase":null}, it returns false and the field is set back to null.
                        if ( ! purchase.readFromJson( jp, false ) )
                            purchase = null;
                        break;

                    case "status":
                        // Steps from the field name onto its value before reading the text.
                        token = jp.nextToken();
                        status = jp.getText();
                        break;
                }
            }
            else if ( token == JsonToken.START_OBJECT )
                objectLevel++;
            else if ( token == JsonToken.END_OBJECT )
                objectLevel--;
            else if ( token == JsonToken.START_ARRAY )
                arrayLevel++;
            else if ( token == JsonToken.END_ARRAY )
                arrayLevel--;

            // Finished with our part of the tree?
            if ( token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY )
                if ( objectLevel == 0 && arrayLevel == 0 )
                    return objectExists;
        }

        return objectExists;
    }


    public static final Parcelable.Creator<PurchaseAPIResponse> CREATOR
            = new Parcelable.Creator<PurchaseAPIResponse>()
    {
        public PurchaseAPIResponse createFromParcel( Parcel in )
        {
            return new PurchaseAPIResponse( in );
        }

        public PurchaseAPIResponse[] newArray( int size )
        {
            return new PurchaseAPIResponse[size];
        }
    };
}
