/*
 * Holds a server response made of a list of Configuration objects, a count, the inherited status
 * string and a lastModified value, and converts it between JSON, Android Parcels and Bundles.
 * readFromJson fills the fields from a Jackson token stream and writeJson writes the same keys
 * back. writeToParcel and readFromParcel share one field order, which the CREATOR relies on to
 * rebuild an instance from a Parcel.
 */
package com.syrirel.fccm.database;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.syrirel.database.APIResponse;
import com.syrirel.fccm.ui.fc3550.Configuration;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;

import java.io.IOException;
import java.text.ParseException;
import java.util.List;

public class SensorConfigAPIResponse extends APIResponse {

    @FieldName(value = "configurations")
    public List<Configuration>  configurations;
    @FieldName(value = "count")
    public int                  count;
    @FieldName(value = "lastModified")
    public long                 lastModified;

    public SensorConfigAPIResponse() {

    }

    public SensorConfigAPIResponse(Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException {
        readFromCursor(cursor);
    }

    public SensorConfigAPIResponse(Parcel parcel) {
        readFromParcel(parcel);
    }

    public static final Parcelable.Creator<SensorConfigAPIResponse> CREATOR = new Parcelable.Creator<SensorConfigAPIResponse>() {
        public SensorConfigAPIResponse createFromParcel(Parcel in) {
            return new SensorConfigAPIResponse(in);
        }

        public SensorConfigAPIResponse[] newArray(int size) {
            return new SensorConfigAPIResponse[size];
        }
    };

    /**
     * Expects the intent to hold a Bundle under the extra name s, with the response stored inside
     * it under the key "data_bundle".
     */
    public static SensorConfigAPIResponse getExtra(Intent intent, String s) {
        return intent.getBundleExtra(s).getParcelable("data_bundle");
    }

    public void writeToBundle(Bundle bundle) throws IllegalAccessException {
        super.writeToBundle(bundle);
    }

    @Override
    public void writeToParcel(Parcel out, int arg1) {
        // The null branch still writes a value into the list slot, so count, status and
        // lastModified stay at the positions readFromParcel expects.
        if(configurations != null) {
            out.writeList(configurations);
        } else {
            out.writeValue(null);
        }
        out.writeInt(count);
        out.writeString(status);
        out.writeLong(lastModified);
    }

    @Override
    public void readFromParcel(Parcel in) {
        // Reads in the order writeToParcel writes: list, count, status, lastModified. Adding a
        // field to only one of the two methods shifts every later read.
        configurations = in.readArrayList(Configuration.class.getClassLoader());
        count = in.readInt();
        status = in.readString();
        lastModified = in.readLong();
    }

    public void writeJson(JsonWriter out) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        out.beginObject();
        // Zero and null values are left out, so a count or lastModified of 0 produces no key, and
        // reading the JSON into a new object leaves those fields at their defaults.
        if(configurations != null && !configurations.isEmpty()) {
            out.name("configurations");
            out.beginArray();
            for(Configuration configuration : configurations) {
                configuration.writeJson(out);
            }
            out.endArray();
        }
        if(count != 0) {
            out.name("count");
            out.value(count);
        }
        if(status != null) {
            out.name("status");
            out.value(status);
        }
        if(lastModified != 0) {
            out.name("lastModified");
            out.value(lastModified);
        }
        out.endObject();
    }

    @Override
    public boolean readFromJson(JsonParser in, boolean withObjectToEnd) throws ParseException, ManagedObjectTypeException, IOException {
        boolean readToEnd = true;
        JsonToken token;
        // When withObjectToEnd is true, the caller has already consumed the opening START_OBJECT,
        // so depth starts at 1. Otherwise the first token read here is that brace, and it raises
        // depth to 1.
        int objectDepth = (withObjectToEnd) ? 1 : 0;
        int arrayDepth = 0;

        while (true) {
            token = in.nextToken();
            if (readToEnd && (token == JsonToken.VALUE_NULL)) {
                // A null in place of the object means there is nothing to read
                return false;
            }
            // Only keys of the top-level object are matched. For example,
            // {"count":3,"x":{"count":9}} leaves count at 3, because the inner key is seen at
            // depth 2.
            if (token == JsonToken.FIELD_NAME && objectDepth == 1 && arrayDepth == 0) {
                switch (in.getText()) {
                    case "configurations":
                        // Whatever tokens this call consumes never reach the depth counters below.
                        configurations = Configuration.readArrayFromJson(in);
                        break;
                    case "count":
                        token = in.nextToken();
                        count = in.getIntValue();
                        break;
                    case "status":
                        token = in.nextToken();
                        status = (token == JsonToken.VALUE_NULL) ? null : in.getText();
                        break;
                    case "lastModified":
                        token = in.nextToken();
                        lastModified = in.getLongValue();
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
            // Stops on the token that closes the outermost object, leaving the parser just past
            // this response so a caller can keep reading the enclosing stream.
            if (objectDepth == 0 && arrayDepth == 0 && (token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY)) {
                break;
            }
            // Only the very first token may be the null that stands for a missing object.
            readToEnd = false;
        }
        return true;
    }

}
