/*
 * Holds a page of Asset records with a count, a lastModified number and the inherited status, and
 * converts them to and from a Parcel, JsonWriter output and a Jackson token stream; it can also be
 * filled from a Cursor through the inherited readFromCursor. The Parcel layout is list, count,
 * lastModified, status, and readFromParcel must read them back in exactly that order because
 * nothing in the Parcel names them. Only the no-argument constructor starts assetList as an empty
 * ArrayList; the Cursor and Parcel paths set it from what they read. JSON output leaves out empty
 * lists, zero numbers and a null status, and the reader matches only top-level field names.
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
import java.util.ArrayList;
import java.util.List;

public class AssetListAPIResponse extends APIResponse {

    @FieldName("lastModified")
    public long lastModified;
    @FieldName(value = "asset")
    public List<Asset> assetList;
    @FieldName("count")
    public int count;

    public AssetListAPIResponse() {
        super();
        // Starting with an empty list lets callers add to it without a null check, and means a
        // missing "asset" field in JSON leaves an empty list rather than null.
        assetList = new ArrayList<>();
    }

    public AssetListAPIResponse(Cursor in) throws ManagedObjectTypeException, IllegalAccessException {
        readFromCursor(in);
    }

    public AssetListAPIResponse(Parcel in) {
        readFromParcel( in );
    }

    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a null value, which readArrayList turns back into null, not
        // into an empty list.
        if ( assetList != null )
            dest.writeList( assetList );
        else
            dest.writeValue( null );
        // count is an int and lastModified is a long; swapping their order on either side would
        // misread every field after the list.
        dest.writeInt( count );
        dest.writeLong( lastModified );
        dest.writeString( status );
    }

    public static final Parcelable.Creator<AssetListAPIResponse> CREATOR
            = new Parcelable.Creator<AssetListAPIResponse>() {
        public AssetListAPIResponse createFromParcel(Parcel in) {
            return new AssetListAPIResponse( in );
        }

        public AssetListAPIResponse[] newArray(int size) {
            return new AssetListAPIResponse[size];
        }
    };

    public static AssetListAPIResponse getExtra(Intent intent, String key) {
        Bundle extras = intent.getBundleExtra( key );
        return extras.getParcelable( "data" );
    }

    public void readFromParcel(Parcel in) {
        // Unlike the no-argument constructor, this can set assetList to null when a null list was
        // written.
        assetList = in.readArrayList( Asset.class.getClassLoader() );
        count = in.readInt();
        lastModified = in.readLong();
        status = in.readString();
    }

    @Override
    public void writeJson(JsonWriter jsonWriter) throws IllegalAccessException, java.io.IOException, ManagedObjectTypeException {
        jsonWriter.beginObject();
        // An empty list is written the same way as a null one: with no asset field.
        if ( assetList != null && !assetList.isEmpty() ) {
            jsonWriter.name("asset");
            jsonWriter.beginArray();
            for ( Asset i: assetList ) i.writeJson( jsonWriter );
            jsonWriter.endArray();
        }
        if ( count != 0 ) {
            jsonWriter.name("count");
            jsonWriter.value(count);
        }
        // A lastModified of 0 is skipped like a zero count; reading it back leaves the default of
        // 0, so the value still round-trips.
        if ( lastModified != 0 ) {
            jsonWriter.name("lastModified");
            jsonWriter.value(lastModified);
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

        // fStarted means the caller has already read the START_OBJECT.
        if ( fStarted ) depth1++;

        while (true) {
            token = jsonParser.nextToken();
            // Only a null as the first token counts as a missing object; the method then returns
            // false with the fields unchanged.
            if (fNullObject && token == JsonToken.VALUE_NULL) return false;
            fNullObject = false;

            if (token == JsonToken.FIELD_NAME && depth1 == 1 && depth2 == 0) {
                fieldname = jsonParser.getText();
                // Unknown top-level names match no case; a plain value after them is ignored, and
                // a nested value only raises and lowers the depths.
                switch (fieldname) {
                    case "asset":
                        // Parsing the array is handed to Asset; the depth counts assume the parser
                        // is left just past that array.
                        assetList = Asset.readArrayFromJson( jsonParser );
                        break;
                    case "count":
                        token = jsonParser.nextToken();
                        count = jsonParser.getIntValue();
                        break;
                    case "lastModified":
                        token = jsonParser.nextToken();
                        // getLongValue reads the value as a 64-bit number, matching the long that
                        // writeJson writes.
                        lastModified = jsonParser.getLongValue();
                        break;
                    case "status":
                        token = jsonParser.nextToken();
                        status = jsonParser.getText();
                        break;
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

            // Example with fStarted false: {"count":2,"asset":[...]} starts with depth1 at 1,
            // reads both fields, and stops at the final END_OBJECT when depth1 returns to 0.
            if ((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) && depth1 == 0 && depth2 == 0)
                break;
        }

        return true;
    }
}
