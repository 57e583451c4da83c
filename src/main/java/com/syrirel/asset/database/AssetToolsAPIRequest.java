/*
 * Carries a list of ToolConfig entries plus the inherited status and converts them between a
 * Parcel, JsonWriter output and a Jackson token stream, or fills them from a Cursor through the
 * inherited readFromCursor. The Parcel holds the list and then the status, and readFromParcel
 * reads them in that order. The JSON reader accepts the list under either "tools" or "assetTools"
 * at the top level of an object, and hands each array to ToolConfig for parsing.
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
import com.syrirel.fluketools.database.ToolConfig;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;

import java.io.IOException;
import java.util.List;

public class AssetToolsAPIRequest extends APIResponse {

    @FieldName("tools")
    public List<ToolConfig> assetTools;

    public AssetToolsAPIRequest() {
        super();
    }

    public AssetToolsAPIRequest(Cursor in) throws ManagedObjectTypeException, IllegalAccessException {
        // The fields are filled by the inherited readFromCursor.
        readFromCursor(in);
    }

    public AssetToolsAPIRequest(Parcel in) {
        readFromParcel( in );
    }

    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a null value, which readArrayList reads back as null.
        if ( assetTools != null )
            dest.writeList( assetTools );
        else
            dest.writeValue( null );
        dest.writeString( status );
    }

    public static final Parcelable.Creator<AssetToolsAPIRequest> CREATOR
            = new Parcelable.Creator<AssetToolsAPIRequest>() {
        public AssetToolsAPIRequest createFromParcel(Parcel in) {
            return new AssetToolsAPIRequest( in );
        }

        public AssetToolsAPIRequest[] newArray(int size) {
            return new AssetToolsAPIRequest[size];
        }
    };

    /**
     * The intent must hold a Bundle under key; the parcelable is looked up under "data" inside it.
     */
    public static AssetAlarmAPIRequest getExtra(Intent intent, String key) {
        Bundle extras = intent.getBundleExtra( key );
        return extras.getParcelable( "data" );
    }

    public void readFromParcel(Parcel in) {
        // The ToolConfig class loader is needed to rebuild each element; a written null list comes
        // back as null.
        assetTools = in.readArrayList( ToolConfig.class.getClassLoader() );
        status = in.readString();
    }

    @Override
    public void writeJson(JsonWriter jsonWriter) throws IllegalAccessException, java.io.IOException, ManagedObjectTypeException {
        // A null or empty tool list writes nothing for the tools. The tools go as a bare list;
        // only a status, which a list cannot carry, wraps them in an object under "tools".
        if ( status != null ) jsonWriter.beginObject();
        if ( assetTools != null && !assetTools.isEmpty() ) {
            if ( status != null ) jsonWriter.name("tools");
            jsonWriter.beginArray();
            for ( ToolConfig i : assetTools) i.writeJson( jsonWriter );
            jsonWriter.endArray();
        }
        // With status null nothing follows the array, so the output is a bare array, or nothing at
        // all when the list is also null or empty.
        if ( status != null ) {
            jsonWriter.name("status");
            jsonWriter.value(status);
            jsonWriter.endObject();
        }
    }

    @Override
    public boolean readFromJson(JsonParser jsonParser, boolean fStarted) throws java.text.ParseException, ManagedObjectTypeException, IOException {
        // depth1 tracks open objects, depth2 open arrays
        int depth1 = 0;
        int depth2 = 0;
        JsonToken token;
        String fieldname = "";
        boolean fNullObject = true;

        // fStarted means the caller has already read the opening START_OBJECT, so depth starts at
        // one.
        if ( fStarted ) depth1++;

        while (true) {
            token = jsonParser.nextToken();
            // A JSON null as the first token returns false and leaves the fields unchanged.
            if (fNullObject && token == JsonToken.VALUE_NULL) return false;
            fNullObject = false;

            if (token == JsonToken.FIELD_NAME && depth1 == 1 && depth2 == 0) {
                fieldname = jsonParser.getText();
                // Both names fill the same field; if both appear, the one read later replaces the
                // earlier list.
                if (fieldname.equals("tools") || fieldname.equals("assetTools")) {
                    assetTools = ToolConfig.readArrayFromJson( jsonParser );
                }
                else
                if (fieldname.equals("status")) {
                    token = jsonParser.nextToken();
                    // getText is used whatever the value's token type, so a non-string status is
                    // kept as text.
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

            // Example with fStarted false and {"status":"x"}: START_OBJECT sets depth1 to 1,
            // status reads "x", and END_OBJECT returns depth1 to 0, ending the loop.
            if ((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) && depth1 == 0 && depth2 == 0)
                break;
        }

        return true;
    }
}
