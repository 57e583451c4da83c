/*
 * Carries a list of Alarm objects with the status string inherited from APIResponse. It converts
 * them to and from an Android Parcel, a JSON object and a database Cursor row. readFromParcel must
 * read in the order writeToParcel writes. The JSON reader walks tokens with depth counters and
 * passes the "alarms" value to Alarm.readArrayFromJson.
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
import com.syrirel.alarm.database.Alarm;
import com.syrirel.database.APIResponse;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;

import java.io.IOException;
import java.text.ParseException;
import java.util.List;

public class AssetAlarmAPIResponse extends APIResponse {
    // *************************************
    //               Fields
    // *************************************
    @FieldName("alarms")
    public List<Alarm> assetAlarm;

    // *************************************
    //            Constructors
    // *************************************
    public AssetAlarmAPIResponse() {}

    /**
     * Fills the fields from the cursor's current row through the inherited readFromCursor.
     */
    public AssetAlarmAPIResponse(Cursor c) throws ManagedObjectTypeException, IllegalAccessException {
        this.readFromCursor(c);
    }

    public AssetAlarmAPIResponse(Parcel in) {
        this.readFromParcel(in);
    }

    // *************************************
    //         Parcelable Methods
    // *************************************
    //MAKE SURE THAT YOU ADD ANY MODIFIED PROPERTIES FROM THE PARENT HERE, TOO!
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList puts the list through Parcel's generic value encoding, one value per element.
        // readFromParcel reads it back with readArrayList before the status.
        if (this.assetAlarm != null) {
            dest.writeList(this.assetAlarm);
        }
        else {
            dest.writeValue(null);
        }

        dest.writeString(this.status);
    }

    /**
     * Needs a Bundle under key with this type under "data"; a missing Bundle throws
     * NullPointerException.
     */
    public static AssetAlarmAPIResponse getExtra(Intent i, String key) {
        Bundle bundle = i.getBundleExtra(key);
        AssetAlarmAPIResponse obj = (AssetAlarmAPIResponse)bundle.getParcelable("data");

        return obj;
    }

    //MAKE SURE THAT YOU ADD ANY MODIFIED PROPERTIES FROM THE PARENT HERE, TOO!
    @Override
    public void readFromParcel(Parcel in) {
        // Alarm's class loader lets the parcel rebuild the Alarm elements.
        this.assetAlarm = in.readArrayList(Alarm.class.getClassLoader());

        this.status = in.readString();
    }

    public static final Parcelable.Creator<AssetAlarmAPIResponse> CREATOR = new Parcelable.Creator<AssetAlarmAPIResponse>() {
        @Override
        public AssetAlarmAPIResponse createFromParcel(Parcel source) {
            return new AssetAlarmAPIResponse(source);
        }

        @Override
        public AssetAlarmAPIResponse[] newArray(int size) {
            return new AssetAlarmAPIResponse[size];
        }
    };

    // *************************************
    //           JSON Methods
    // *************************************
    @Override
    public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        writer.beginObject();
        // An empty list is omitted just like a null one, so reading the JSON back into a new
        // object leaves assetAlarm null rather than empty.
        if (this.assetAlarm != null && !this.assetAlarm.isEmpty()) {
            writer.name("alarms");
            writer.beginArray();
            for (Alarm a : this.assetAlarm) {
                a.writeJson(writer);
            }
            writer.endArray();
        }
        // A null status is omitted; with both fields empty the output is {}.
        if (this.status != null) {
            writer.name("status");
            writer.value(this.status);
        }
        writer.endObject();
    }

    @Override
    public boolean readFromJson(JsonParser jp, boolean isContainerStarted) throws ParseException, ManagedObjectTypeException, IOException {
        // depth counts open objects and arrayDepth open arrays; only a name at depth 1 with no
        // array open is treated as a field of this response.
        int depth = 0;

        if (isContainerStarted) {
            // We started with the container itself. This is a start object.
            depth++;
        }

        JsonToken token;
        String currentFieldName;
        boolean isFirst = true;
        int arrayDepth = 0;

        // The loop ends in one of two ways, and both return true: at end of input, where nextToken
        // returns null, or at the closing token that brings both counters to 0. At end of input
        // this holds even if no closing brace was seen.
        while (true) {
            token = jp.nextToken();

            // A JSON null as the first token means no object was present, reported as false.
            if (isFirst && token == JsonToken.VALUE_NULL) {
                // NULL object case
                return false;
            }

            isFirst = false;

            if (token == JsonToken.FIELD_NAME && depth == 1 && arrayDepth == 0) {
                // Field name
                currentFieldName = jp.getText();

                if (currentFieldName.equals("alarms")) {
                    // The parser stands right after the field name, so Alarm.readArrayFromJson
                    // starts at the array value itself.
                    this.assetAlarm = Alarm.readArrayFromJson(jp);
                }
                else if (currentFieldName.equals("status")) {
                    // Step from the name to its value before taking the text.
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
            else if (token == null) {
                //End of the stream
                break;
            }

            // Example: with isContainerStarted true, depth starts at 1, so the response's own
            // closing brace brings it to 0 and stops the read.
            if ((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) && depth == 0 && arrayDepth == 0) {
                // End Object for a starting object is the condition to escape
                break;
            }
        }
        return true;
    }

}
