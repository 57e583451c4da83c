/*
 * Holds a response that carries only a count and the inherited status string, and converts it
 * between JSON, Parcels and Bundles. readFromJson and writeJson handle the same two keys.
 * writeToParcel and readFromParcel share one field order, which the CREATOR relies on.
 */
package com.syrirel.fccm.database;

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

public class SensorConfigCountAPIResponse extends APIResponse {

    @FieldName(value = "count")
    public int count;

    public SensorConfigCountAPIResponse() {

    }

    public SensorConfigCountAPIResponse(Parcel parcel) {
        readFromParcel(parcel);
    }

    public static final Parcelable.Creator<SensorConfigCountAPIResponse> CREATOR = new Parcelable.Creator<SensorConfigCountAPIResponse>() {
        public SensorConfigCountAPIResponse createFromParcel(Parcel in) {
            return new SensorConfigCountAPIResponse(in);
        }

        public SensorConfigCountAPIResponse[] newArray(int size) {
            return new SensorConfigCountAPIResponse[size];
        }
    };

    /**
     * Returns the response stored under the key "data" of the given Bundle, or null when nothing
     * is stored there.
     */
    public static SensorConfigCountAPIResponse staticReadFromBundle(Bundle bundle) throws IllegalAccessException {
        return bundle.getParcelable("data");
    }

    public void writeToBundle(Bundle bundle) throws IllegalAccessException {
        super.writeToBundle(bundle);
    }

    @Override
    public void writeToParcel(Parcel out, int arg1) {
        // readFromParcel reads count and then status, so this order must stay the same on both
        // sides.
        out.writeInt(count);
        out.writeString(status);
    }

    @Override
    public void readFromParcel(Parcel in) {
        count = in.readInt();
        status = in.readString();
    }

    public void writeJson(JsonWriter out) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        out.beginObject();
        // A count of 0 and a null status are both omitted, so a response holding neither
        // serializes as {}.
        if(count != 0) {
            out.name("count");
            out.value(count);
        }
        if(status != null) {
            out.name("status");
            out.value(status);
        }
        out.endObject();
    }

    @Override
    public boolean readFromJson(JsonParser in, boolean withObjectToEnd) throws ParseException, ManagedObjectTypeException, IOException {
        boolean readToEnd = true;
        JsonToken token;
        // Starts at 1 when the caller has already consumed the opening brace, so the loop can
        // still tell when that object closes.
        int objectDepth = (withObjectToEnd) ? 1 : 0;
        int arrayDepth = 0;

        while (true) {
            token = in.nextToken();
            if (readToEnd && (token == JsonToken.VALUE_NULL)) {
                // A null in place of the object means there is nothing to read
                return false;
            }
            // Keys are matched only at the top level of the object. Nested objects and arrays are
            // walked through by the depth counters and ignored.
            if (token == JsonToken.FIELD_NAME && objectDepth == 1 && arrayDepth == 0) {
                switch (in.getText()) {
                    case "count":
                        token = in.nextToken();
                        count = in.getIntValue();
                        break;
                    case "status":
                        token = in.nextToken();
                        status = in.getText();
                        break;
                    default:
                        break;
                }
            } else if (token == JsonToken.START_OBJECT) {
                ++objectDepth;
            } else if (token == JsonToken.END_OBJECT) {
                --objectDepth;
            } else if (token == JsonToken.START_ARRAY) {
                ++arrayDepth;
            } else if (token == JsonToken.END_ARRAY) {
                --arrayDepth;
            }
            // Breaks on the brace that closes the outermost object, leaving the parser positioned
            // right after it.
            if (objectDepth == 0 && arrayDepth == 0 && (token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY)) {
                break;
            }
            readToEnd = false;
        }
        return true;
    }

}
