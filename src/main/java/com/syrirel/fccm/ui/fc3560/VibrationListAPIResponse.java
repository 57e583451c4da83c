/*
 * Holds the reply to the vibration units list request: a list of VibrationUnit results, a count,
 * and a status string whose StatusCode annotation names "OK". The object moves between screens as
 * a Parcel, where status is written and read twice in matching positions. It is also read from and
 * written to JSON, with the results array handed to VibrationUnit.readArrayFromJson and each
 * unit's writeJson. The JSON reader walks tokens with the same level and array counters as
 * VibrationAlarmConfig.readFromJson.
 */
package com.syrirel.fccm.ui.fc3560;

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
import com.dorvalia.managedobject.StatusCode;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class VibrationListAPIResponse extends APIResponse {

    /** The request URL for a Vibration Unit REST API */
    public static final String REQEST_URL = "/vibrationunits";

    /** Result */
    @FieldName("results")
    public List<VibrationUnit> vibrationUnitList;

    /** Count */
    @FieldName("count")
    public int count;

    /** Status, "OK" on success */
    @FieldName("status")
    @StatusCode("OK")
    public String status;


    public VibrationListAPIResponse() {
        super();
        // The list starts empty, so writeJson leaves out results until units are added.
        vibrationUnitList = new ArrayList<VibrationUnit>();
    }

    public VibrationListAPIResponse(Parcel in) {
        super();
        this.readFromParcel(in);
    }

    public void writeToParcel(Parcel out, int flags) {
        // A null list still writes one value in the list's slot, so count and status keep their
        // positions.
        if (vibrationUnitList != null) {
            out.writeList(vibrationUnitList);
        } else {
            out.writeValue(null);
        }

        // Status is written twice and readFromParcel reads it twice; both sides must change
        // together or the later reads shift.
        out.writeInt(count);
        out.writeString(status);
        out.writeString(status);
    }

    public static VibrationListAPIResponse getExtra(Intent intent, String key) {
        Bundle bundle = intent.getBundleExtra(key);
        // Expects a Bundle extra under key that holds this object under "data". A missing extra
        // makes getBundleExtra return null and this call throw NullPointerException.
        return (VibrationListAPIResponse)bundle.getParcelable("data");
    }

    public static final Parcelable.Creator<VibrationListAPIResponse> CREATOR = new Parcelable.Creator<VibrationListAPIResponse>() {
        public VibrationListAPIResponse createFromParcel(Parcel in) {
            return new VibrationListAPIResponse(in);
        }
        public VibrationListAPIResponse[] newArray(int size) {
            return new VibrationListAPIResponse[size];
        }
    };

    @SuppressWarnings("unchecked")
    public void readFromParcel(Parcel in) {
        // VibrationUnit's class loader lets the elements be unparcelled as VibrationUnit.
        vibrationUnitList = in.readArrayList(VibrationUnit.class.getClassLoader());
        count = in.readInt();
        status = in.readString();
        status = in.readString();
    }

    public void writeJson(JsonWriter out) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        out.beginObject();
        if(vibrationUnitList != null && !vibrationUnitList.isEmpty()){
            out.name("results");
            out.beginArray();
            for(VibrationUnit row: vibrationUnitList){
                row.writeJson(out);
            }
            out.endArray();
        }

        // A count of 0 is left out, and reading then leaves count at its default 0, so zero and
        // missing look the same after a round trip.
        if(count != 0){
            out.name("count");
            out.value(count);
        }
        if(status != null){
            out.name("status");
            out.value(status);
        }

        out.endObject();
    }

    public boolean readFromJson(JsonParser jsonParser, boolean arg) throws ParseException, ManagedObjectTypeException, IOException {
        JsonToken token;
        String name;
        boolean firstToken = true;
        // Starts at 1 when the caller has already consumed the opening brace; fields are matched
        // only at that level and outside arrays.
        int levelCount = (arg ? 1 : 0);
        int arrayCount = 0;

        while (true) {
            token = jsonParser.nextToken();
            // A null token means the input ended before the object closed, so this throws.
            if (token == null) {
                throw new IOException("Unexpected end of JSON input");
            }
            // A bare null returns false and leaves the fields unchanged.
            if (firstToken &&  token == JsonToken.VALUE_NULL) {
                return false;
            }
            if ((token == JsonToken.FIELD_NAME) && (levelCount == 1) && (arrayCount == 0) ) {
                name = jsonParser.getText();
                if(name.equals("results")){
                    // The parser is still on the results key when VibrationUnit.readArrayFromJson
                    // takes over, and the list it returns replaces the current one.
                    vibrationUnitList = VibrationUnit.readArrayFromJson(jsonParser);
                }
                else if (name.equals("count")) {
                    token = jsonParser.nextToken();
                    // getIntValue reads the numeric token after the key; count keeps its previous
                    // value when the key is absent.
                    count = jsonParser.getIntValue();
                }
                else if (name.equals("status")) {
                    token = jsonParser.nextToken();
                    status = jsonParser.getText();
                }
                else if (name.equals("status")) {
                    token = jsonParser.nextToken();
                    status = jsonParser.getText();
                }
            }
            else if(token == JsonToken.START_OBJECT){
                ++levelCount;
            }
            else if(token == JsonToken.END_OBJECT){
                --levelCount;
            }
            else if(token == JsonToken.START_ARRAY){
                ++arrayCount;
            }
            else if(token == JsonToken.END_ARRAY){
                --arrayCount;
            }
            if(token == JsonToken.END_OBJECT   ||  token == JsonToken.END_ARRAY)
            {
                // The loop ends when a closing token returns both counters to 0. For example,
                // reading {"count":3,"status":"OK"} with false ends at its final END_OBJECT.
                if(levelCount == 0 && arrayCount == 0) {
                    break;
                }
            }

            firstToken = false;
        }
        return true;
    }




}
