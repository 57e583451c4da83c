/*
 * Wraps a single AssetSeverity, named "severity" in JSON, with the inherited status, and converts
 * it between a Parcel, JsonWriter output and a Jackson token stream, or fills it from a Cursor
 * through the inherited readFromCursor. The Parcel holds a presence byte, then the severity if the
 * byte says one is there, then the status; readFromParcel must follow the same sequence. getExtra
 * takes the instance from "data" inside a Bundle stored at the given key. Parsing hands the nested
 * object to the severity's own readFromJson and only counts depth here to find where this object
 * ends.
 */
package com.syrirel.asset.database;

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

public class AssetSeverityAPIResponse extends APIResponse {

    @FieldName("severity")
    public AssetSeverity assetSeverity;

    public AssetSeverityAPIResponse() {
        super();
    }

    public AssetSeverityAPIResponse(Cursor in) throws ManagedObjectTypeException, IllegalAccessException {
        // The fields are filled by the inherited readFromCursor.
        readFromCursor(in);
    }

    public AssetSeverityAPIResponse(Parcel in) {
        readFromParcel( in );
    }

    public void writeToParcel(Parcel dest, int flags) {
        if ( assetSeverity != null ) {
            // The presence byte lets the reader know whether a parcelable follows before it reads
            // the status.
            dest.writeByte((byte) (0x01));
            dest.writeParcelable( assetSeverity, 0 );
        } else {
            dest.writeByte((byte) (0x00));
        }
        dest.writeString( status );
    }

    public static final Parcelable.Creator<AssetSeverityAPIResponse> CREATOR
            = new Parcelable.Creator<AssetSeverityAPIResponse>() {
        public AssetSeverityAPIResponse createFromParcel(Parcel in) {
            return new AssetSeverityAPIResponse( in );
        }

        public AssetSeverityAPIResponse[] newArray(int size) {
            return new AssetSeverityAPIResponse[size];
        }
    };

    public static AssetSeverityAPIResponse getExtra(Intent intent, String key) {
        Bundle extras = intent.getBundleExtra( key );
        return extras.getParcelable( "data" );
    }

    public void readFromParcel(Parcel in) {
        // The presence byte is read first; only 0x01 is followed by a parcelable, so any other
        // byte gives a null severity.
        if ( in.readByte() == 0x01 ) {
            assetSeverity = in.readParcelable( AssetSeverity.class.getClassLoader() );
        } else {
            assetSeverity = null;
        }
        status = in.readString();
    }

    @Override
    public void writeJson(JsonWriter jsonWriter) throws IllegalAccessException, java.io.IOException, ManagedObjectTypeException {
        jsonWriter.beginObject();
        // A null severity writes no severity field rather than a JSON null.
        if ( assetSeverity != null ) {
            jsonWriter.name("severity");
            assetSeverity.writeJson(jsonWriter);
        }
        if ( status != null ) {
            jsonWriter.name("status");
            jsonWriter.value(status);
        }
        jsonWriter.endObject();
    }

    @Override
    public boolean readFromJson(JsonParser jsonParser, boolean fStarted) throws java.text.ParseException, ManagedObjectTypeException, IOException {
        // depth1 tracks open objects, depth2 open arrays
        int depth1 = 0;
        int depth2 = 0;
        JsonToken token;
        String fieldname = "";
        boolean fNullObject = true;

        // fStarted means the caller has already consumed the opening START_OBJECT, so depth starts
        // at one.
        if ( fStarted ) depth1++;

        while (true) {
            token = jsonParser.nextToken();
            // A JSON null as the first token returns false and leaves the fields as they were.
            if (fNullObject && token == JsonToken.VALUE_NULL) return false;
            fNullObject = false;

            if (token == JsonToken.FIELD_NAME && depth1 == 1 && depth2 == 0) {
                fieldname = jsonParser.getText();
                if (fieldname.equals("severity")) {
                    // The nested severity reads its own opening token because fStarted is false;
                    // if its reader returns false, the field is set back to null.
                    assetSeverity = new AssetSeverity();
                    if ( !assetSeverity.readFromJson( jsonParser, false ))
                        assetSeverity = null;
                }
                else
                if (fieldname.equals("status")) {
                    token = jsonParser.nextToken();
                    // The value is taken with getText whatever its token type, so a number or
                    // boolean here becomes its text.
                    status = jsonParser.getText();
                }
            } else if (token == JsonToken.START_OBJECT) {
                depth1++;
            } else if (token == JsonToken.END_OBJECT) {
                depth1--;
            } else if (token == JsonToken.START_ARRAY) {
                depth2++;
            } else if (token == JsonToken.END_ARRAY) {
                depth2--;
            }

            // Stop on the closing token that returns both depths to zero; with fStarted false,
            // that is the END_OBJECT matching the first START_OBJECT read.
            if ((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) && depth1 == 0 && depth2 == 0)
                break;
        }

        return true;
    }
}
