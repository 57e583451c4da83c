/*
 * Pairs one Asset with the status string inherited from APIResponse. It converts the pair to and
 * from an Android Parcel, a JSON object and a database Cursor row. The Parcel writer and reader
 * must list fields in the same order. The JSON reader walks tokens with depth counters and hands
 * the "asset" value to Asset's own parser.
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
import java.text.ParseException;

public class AssetAPIResponse extends APIResponse {
    // *************************************
    //              Fields
    // *************************************
    @FieldName("asset")
    public Asset asset;

    // *************************************
    //            Constructors
    // *************************************
    public AssetAPIResponse() {}

    /**
     * Fills the fields from the cursor's current row through the inherited readFromCursor.
     */
    public AssetAPIResponse(Cursor c) throws ManagedObjectTypeException, IllegalAccessException {
        this.readFromCursor(c);
    }

    public AssetAPIResponse(Parcel in) {
        this.readFromParcel(in);
    }

    // *************************************
    //         Parcelable Methods
    // *************************************
    //MAKE SURE THAT YOU ADD ANY MODIFIED PROPERTIES FROM THE PARENT HERE, TOO!
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A presence byte, 1 or 0, tells readFromParcel whether an asset Parcelable follows; a
        // null asset writes only the 0, then status.
        if (asset != null) {
            dest.writeByte((byte)1);
            dest.writeParcelable(this.asset, 0);

        }
        else {
            dest.writeByte((byte)0);
        }

        dest.writeString(this.status);
    }

    /**
     * Needs a Bundle stored under key whose "data" entry is this type; a missing Bundle throws
     * NullPointerException and an entry of another type fails the cast.
     */
    public static AssetAPIResponse getExtra(Intent i, String key) {
        Bundle bundle = i.getBundleExtra(key);
        AssetAPIResponse obj = (AssetAPIResponse)bundle.getParcelable("data");

        return obj;
    }

    //MAKE SURE THAT YOU ADD ANY MODIFIED PROPERTIES FROM THE PARENT HERE, TOO!
    @Override
    public void readFromParcel(Parcel in) {
        // Mirrors writeToParcel's order: presence byte, then the asset loaded with Asset's class
        // loader, then status.
        if (in.readByte() == (byte)1) {
            this.asset = in.readParcelable(Asset.class.getClassLoader());

        }
        else {
            this.asset = null;
        }

        this.status = in.readString();
    }

    public static final Parcelable.Creator<AssetAPIResponse> CREATOR = new Parcelable.Creator<AssetAPIResponse>() {
        @Override
        public AssetAPIResponse createFromParcel(Parcel source) {
            return new AssetAPIResponse(source);
        }

        @Override
        public AssetAPIResponse[] newArray(int size) {
            return new AssetAPIResponse[size];
        }
    };

    // *************************************
    //           JSON Methods
    // *************************************
    @Override
    public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        // Null fields are left out rather than written as JSON null, so a response with neither
        // field set becomes {}.
        writer.beginObject();

        if (this.asset != null) {
            writer.name("asset");
            this.asset.writeJson(writer);
        }

        if (this.status != null) {
            writer.name("status");
            writer.value(this.status);
        }

        writer.endObject();
    }

    @Override
    public boolean readFromJson(JsonParser jp, boolean isContainerStarted) throws ParseException, ManagedObjectTypeException, IOException {
        // depth counts open objects and arrayDepth open arrays; a name counts as this response's
        // field only at depth 1 with no array open, so names inside unknown nested values are
        // skipped.
        int depth = 0;

        if (isContainerStarted) {
            // We started with the container itself. This is a start object.
            depth++;
        }

        JsonToken token;
        String currentFieldName;
        boolean isFirst = true;
        int arrayDepth = 0;

        while (true) {
            token = jp.nextToken();

            // Only a JSON null as the very first token means the whole value is absent; the false
            // return tells the caller no object was read.
            if (isFirst && token == JsonToken.VALUE_NULL) {
                // NULL object case
                return false;
            }

            isFirst = false;

            if (token == JsonToken.FIELD_NAME && depth == 1 && arrayDepth == 0) {
                // Field name
                currentFieldName = jp.getText();

                if (currentFieldName.equals("asset")) {
                    this.asset = new Asset();
                    // false tells Asset's parser that the asset's START_OBJECT has not been read
                    // yet; when it returns false, asset is reset to null rather than kept as an
                    // empty object.
                    boolean weHaveData = this.asset.readFromJson(jp, false);

                    if (!weHaveData) {
                        this.asset = null;
                    }
                }
                else if (currentFieldName.equals("status")) {
                    token = jp.nextToken();
                    this.status = jp.getText();
                }
            }
            else if (token == JsonToken.START_OBJECT) {
                depth++;
            }
            else if (token == JsonToken.END_OBJECT) {
                depth--;
            }
            else if (token == JsonToken.START_ARRAY) {
                arrayDepth++;
            }
            else if (token == JsonToken.END_ARRAY) {
                arrayDepth--;
            }

            // Example with isContainerStarted false: the tokens {, "status", "ok", } raise depth
            // to 1 and set status to ok. The closing brace returns depth to 0 and ends the loop.
            if ((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) && depth == 0 && arrayDepth == 0) {
                // End Object for a starting object is the condition to escape
                break;
            }
        }

        return true;
    }

}
