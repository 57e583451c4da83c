/*
 * Wraps a single AssetImage, named "compositeView" in JSON, together with the inherited status,
 * and moves it between a Parcel, JsonWriter output and a Jackson token stream; it can also be
 * filled from a database Cursor through the inherited readFromCursor. In the Parcel a presence
 * byte comes before the image, so the reader knows whether one follows, and the status comes last;
 * readFromParcel must read them in that order. getExtra expects the instance stored under "data"
 * inside a Bundle held at the given key. When parsing, the nested image is handed to its own
 * readFromJson, and this class only tracks depth to find its own end.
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

public class AssetImageAPIResponse extends APIResponse {

    @FieldName("compositeView")
    public AssetImage assetImage;

    public AssetImageAPIResponse() {
        super();
    }

    public AssetImageAPIResponse(Cursor in) throws ManagedObjectTypeException, IllegalAccessException {
        // The fields are filled by the inherited readFromCursor.
        readFromCursor(in);
    }

    public AssetImageAPIResponse(Parcel in) {
        readFromParcel( in );
    }

    public void writeToParcel(Parcel dest, int flags) {
        if ( assetImage != null ) {
            // 0x01 means a parcelable image follows; 0x00 means nothing follows and the next item
            // is the status.
            dest.writeByte((byte) (0x01));
            dest.writeParcelable( assetImage, 0 );
        } else {
            dest.writeByte((byte) (0x00));
        }
        dest.writeString( status );
    }

    public static final Parcelable.Creator<AssetImageAPIResponse> CREATOR
            = new Parcelable.Creator<AssetImageAPIResponse>() {
        public AssetImageAPIResponse createFromParcel(Parcel in) {
            return new AssetImageAPIResponse( in );
        }

        public AssetImageAPIResponse[] newArray(int size) {
            return new AssetImageAPIResponse[size];
        }
    };

    public static AssetImageAPIResponse getExtra(Intent intent, String key) {
        Bundle extras = intent.getBundleExtra( key );
        return extras.getParcelable( "data" );
    }

    public void readFromParcel(Parcel in) {
        // Any byte other than 0x01 is taken to mean no image, and nothing more is read for it.
        if ( in.readByte() == 0x01 ) {
            assetImage = in.readParcelable( AssetImage.class.getClassLoader() );
        } else {
            assetImage = null;
        }
        status = in.readString();
    }

    @Override
    public void writeJson(JsonWriter jsonWriter) throws IllegalAccessException, java.io.IOException, ManagedObjectTypeException {
        jsonWriter.beginObject();
        // A null image writes no compositeView field at all, not a JSON null.
        if ( assetImage != null ) {
            jsonWriter.name("compositeView");
            assetImage.writeJson(jsonWriter);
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

        // With fStarted set, the caller has already consumed the opening START_OBJECT, so depth
        // starts at one.
        if ( fStarted ) depth1++;

        while (true) {
            token = jsonParser.nextToken();
            // A JSON null where the object should start returns false without touching the fields.
            if (fNullObject && token == JsonToken.VALUE_NULL) return false;
            fNullObject = false;

            if (token == JsonToken.FIELD_NAME && depth1 == 1 && depth2 == 0) {
                fieldname = jsonParser.getText();
                if (fieldname.equals("compositeView")) {
                    // A new AssetImage is parsed with fStarted false, so it reads its own opening
                    // token; if its reader returns false, the field is left null.
                    assetImage = new AssetImage();
                    if ( !assetImage.readFromJson( jsonParser, false ))
                        assetImage = null;
                }
                else
                if (fieldname.equals("status")) {
                    token = jsonParser.nextToken();
                    // A JSON null status becomes a Java null rather than text.
                    status = token == JsonToken.VALUE_NULL ? null : jsonParser.getText();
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

            // The loop ends on the closing token that brings both depths back to zero; with
            // fStarted true, that is the END_OBJECT matching the one the caller consumed.
            if ((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) && depth1 == 0 && depth2 == 0)
                break;
        }

        return true;
    }
}
