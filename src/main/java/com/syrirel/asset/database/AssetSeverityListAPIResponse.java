/*
 * Carries a list of AssetSeverity entries, a count and the inherited status, and converts them
 * between a Parcel, JsonWriter output and a Jackson token stream, or fills them from a Cursor
 * through the inherited readFromCursor. The Parcel holds list, count, status in that order, and
 * readFromParcel must read them the same way. In JSON the list goes under "severity", the same
 * name used for a single severity elsewhere in this package. Empty lists, a zero count and a null
 * status are left out when writing, and a read leaves those fields as they were.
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

public class AssetSeverityListAPIResponse extends APIResponse {

    @FieldName("severity")
    public List<AssetSeverity> assetSeverityList;

    @FieldName("count")
    public int count;

    public AssetSeverityListAPIResponse() {
        super();
        // Only this constructor starts with an empty list; the Parcel constructor can leave the
        // field null.
        assetSeverityList = new ArrayList<>();
    }

    public AssetSeverityListAPIResponse(Cursor in) throws ManagedObjectTypeException, IllegalAccessException {
        readFromCursor(in);
    }

    public AssetSeverityListAPIResponse(Parcel in) {
        readFromParcel( in );
    }

    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a null value, which readArrayList reads back as null.
        if ( assetSeverityList != null )
            dest.writeList( assetSeverityList );
        else
            dest.writeValue( null );
        dest.writeInt( count );
        dest.writeString( status );
    }

    public static final Parcelable.Creator<AssetSeverityListAPIResponse> CREATOR
            = new Parcelable.Creator<AssetSeverityListAPIResponse>() {
        public AssetSeverityListAPIResponse createFromParcel(Parcel in) {
            return new AssetSeverityListAPIResponse( in );
        }

        public AssetSeverityListAPIResponse[] newArray(int size) {
            return new AssetSeverityListAPIResponse[size];
        }
    };

    public static AssetSeverityListAPIResponse getExtra(Intent intent, String key) {
        Bundle extras = intent.getBundleExtra( key );
        return extras.getParcelable( "data" );
    }

    public void readFromParcel(Parcel in) {
        // readArrayList uses the AssetSeverity class loader to rebuild each element; a written
        // null comes back as null.
        assetSeverityList = in.readArrayList( AssetSeverity.class.getClassLoader() );
        count = in.readInt();
        status = in.readString();
    }

    @Override
    public void writeJson(JsonWriter jsonWriter) throws IllegalAccessException, java.io.IOException, ManagedObjectTypeException {
        jsonWriter.beginObject();
        // An empty list writes nothing, so reading it back keeps the list the instance started
        // with.
        if ( assetSeverityList != null && !assetSeverityList.isEmpty() ) {
            jsonWriter.name("severity");
            jsonWriter.beginArray();
            for ( AssetSeverity i: assetSeverityList ) i.writeJson( jsonWriter );
            jsonWriter.endArray();
        }
        // A zero count is left out; the reader keeps its default of 0, so the value round-trips.
        if ( count != 0 ) {
            jsonWriter.name("count");
            jsonWriter.value(count);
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

        // fStarted means the opening START_OBJECT was already consumed by the caller.
        if ( fStarted ) depth1++;

        while (true) {
            token = jsonParser.nextToken();
            // Only the first token is tested for null; a null there returns false with no field
            // changed.
            if (fNullObject && token == JsonToken.VALUE_NULL) return false;
            fNullObject = false;

            if (token == JsonToken.FIELD_NAME && depth1 == 1 && depth2 == 0) {
                fieldname = jsonParser.getText();
                // Names that match no case are skipped; any nested value under them is passed over
                // by the depth counting.
                switch (fieldname) {
                    case "severity":
                        // Parsing the list is handed to AssetSeverity; the depth counts here
                        // assume the parser is left just past that array.
                        assetSeverityList = AssetSeverity.readArrayFromJson( jsonParser );
                        break;
                    case "count":
                        token = jsonParser.nextToken();
                        count = jsonParser.getIntValue();
                        break;
                    case "status":
                        token = jsonParser.nextToken();
                        // getText returns the text of whatever token follows, so a non-string
                        // value is kept as its text form.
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

            // Example with fStarted true and the rest of an object "count":1} left: depth1 starts
            // at 1, count reads 1, and the END_OBJECT brings depth1 to 0, ending the loop.
            if ((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) && depth1 == 0 && depth2 == 0)
                break;
        }

        return true;
    }
}
