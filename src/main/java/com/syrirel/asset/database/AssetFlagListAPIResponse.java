/*
 * Carries a list of asset flags, a count and the inherited status, and converts them between three
 * forms: an Android Parcel for passing between components, JSON written with
 * android.util.JsonWriter, and JSON read token by token with a Jackson parser. writeToParcel and
 * readFromParcel must handle the fields in the same order (list, count, status), because a Parcel
 * stores no field names. getExtra takes an instance back out of an Intent that wraps it in a
 * Bundle under "data". The JSON writer leaves out empty or default values, so reading its output
 * leaves those fields at whatever the instance already held.
 */
package com.syrirel.asset.database;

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
import java.util.List;

public class AssetFlagListAPIResponse extends APIResponse {

    @FieldName("assetFlags")
    public List<AssetFlagDTO> workOrderAssetFlags;

    @FieldName("count")
    public int count;

    public AssetFlagListAPIResponse() {
        super();
    }

    public AssetFlagListAPIResponse(Parcel in) {
        readFromParcel( in );
    }

    public void writeToParcel(Parcel dest, int flags) {
        // writeValue(null) writes a null marker, and readArrayList on the reading side returns it
        // as null, so a missing list stays missing instead of becoming an empty one.
        if ( workOrderAssetFlags != null )
            dest.writeList( workOrderAssetFlags );
        else
            dest.writeValue( null );
        dest.writeInt( count );
        dest.writeString( status );
    }

    public static final Parcelable.Creator<AssetFlagListAPIResponse> CREATOR
            = new Parcelable.Creator<AssetFlagListAPIResponse>() {
        public AssetFlagListAPIResponse createFromParcel(Parcel in) {
            return new AssetFlagListAPIResponse( in );
        }

        public AssetFlagListAPIResponse[] newArray(int size) {
            return new AssetFlagListAPIResponse[size];
        }
    };

    /**
     * Precondition: the intent holds a Bundle under key, because getBundleExtra yields null when
     * it is absent and the next line would then throw.
     */
    public static AssetFlagListAPIResponse getExtra(Intent intent, String key) {
        Bundle extras = intent.getBundleExtra( key );
        return extras.getParcelable( "data" );
    }

    public void readFromParcel(Parcel in) {
        // readArrayList needs the element class loader to rebuild each AssetFlagDTO; the null
        // marker written for a missing list comes back as null here.
        workOrderAssetFlags = in.readArrayList( AssetFlagDTO.class.getClassLoader() );
        count = in.readInt();
        status = in.readString();
    }

    @Override
    public void writeJson(JsonWriter jsonWriter) throws IllegalAccessException, java.io.IOException, ManagedObjectTypeException {
        jsonWriter.beginObject();
        // A null list and an empty list both write no assetFlags field, so after a read the field
        // keeps its earlier value, which is null for a newly built instance.
        if ( workOrderAssetFlags != null && !workOrderAssetFlags.isEmpty() ) {
            jsonWriter.name("assetFlags");
            jsonWriter.beginArray();
            for ( AssetFlagDTO i: workOrderAssetFlags ) i.writeJson( jsonWriter );
            jsonWriter.endArray();
        }
        // A count of 0 is not written; a reader finds the field absent and leaves count at its
        // default of 0, so zero still round-trips.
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

        // fStarted means the caller has already consumed the opening START_OBJECT, so counting
        // starts as if inside it.
        if ( fStarted ) depth1++;

        while (true) {
            token = jsonParser.nextToken();
            // Only the very first token is checked: a JSON null in place of the object returns
            // false and leaves every field untouched.
            if (fNullObject && token == JsonToken.VALUE_NULL) return false;
            fNullObject = false;

            // Field names are matched only at the top level of this object; names inside nested
            // objects or arrays, including those under unknown fields, fall through to the depth
            // counting and are skipped.
            if (token == JsonToken.FIELD_NAME && depth1 == 1 && depth2 == 0) {
                fieldname = jsonParser.getText();
                if (fieldname.equals("assetFlags")) {
                    // Parsing the list is handed to AssetFlagDTO; the depth counts here stay
                    // correct only if it leaves the parser just past the array it read.
                    workOrderAssetFlags = AssetFlagDTO.readArrayFromJson( jsonParser );
                }
                else
                if (fieldname.equals("count")) {
                    // Step from the field name to its value before reading it; a value that is not
                    // a number makes Jackson throw.
                    token = jsonParser.nextToken();
                    count = jsonParser.getIntValue();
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

            // Trace with fStarted false and {"count":3}: START_OBJECT sets depth1 to 1, the count
            // field reads 3, then END_OBJECT drops depth1 to 0 and the loop stops with the parser
            // on that closing token.
            if ((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) && depth1 == 0 && depth2 == 0)
                break;
        }

        return true;
    }
}
