/*
 * Carries an API response with an integer count plus the inherited status string, converting it to
 * and from a Parcel and JSON. Each reader mirrors its writer's order and key names, and CREATOR
 * rebuilds instances through the Parcel constructor, which hands off to readFromParcel.
 */
package com.syrirel.fccm.database;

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

public class ActiveSessionCountAPIResponse extends APIResponse {
    @FieldName("count")
    public int count;

    public ActiveSessionCountAPIResponse() {
        super();
    }

    public ActiveSessionCountAPIResponse(Parcel p_in) {
        super();
        readFromParcel(p_in);
    }

    public static final Parcelable.Creator<ActiveSessionCountAPIResponse> CREATOR
            = new Parcelable.Creator<ActiveSessionCountAPIResponse>() {
        public ActiveSessionCountAPIResponse createFromParcel(Parcel in) {
            return new ActiveSessionCountAPIResponse(in);
        }

        public ActiveSessionCountAPIResponse[] newArray(int size) {
            return new ActiveSessionCountAPIResponse[size];
        }
    };

    /**
     * Order is count then status; readFromParcel must read them in that same order.
     */
    @Override
    public void writeToParcel(Parcel p_dest, int flags) {
        p_dest.writeInt(count);
        p_dest.writeString(status);
    }


    public void readFromParcel(Parcel p_in) {
        count = p_in.readInt();
        status = p_in.readString();
    }

    @Override
    public void writeJson(JsonWriter p_jsonWriter)
            throws IllegalAccessException, IOException, ManagedObjectTypeException {
        p_jsonWriter.beginObject();
        // A count of 0 is left out; reading such JSON leaves count at its default 0, so the value
        // still comes back the same.
        if (count != 0) {
            p_jsonWriter.name("count");
            p_jsonWriter.value(count);
        }
        if (status != null) {
            p_jsonWriter.name("status");
            p_jsonWriter.value(status);
        }
        p_jsonWriter.endObject();
    }

    @Override
    public boolean readFromJson(JsonParser p_jp, boolean p_parentChecked) throws ParseException, ManagedObjectTypeException, IOException {
        // bracketLevel starts at 1 when the caller already consumed the opening brace. For
        // {"count":3} read from the start, START_OBJECT raises the level to 1, count gets 3, and
        // END_OBJECT brings it to 0 and returns true.
        int bracketLevel = 0;
        if (p_parentChecked) {
            bracketLevel++;
        }
        boolean initialized = false;
        int arrayBracketLevel = 0;
        while (true) {
            JsonToken jt = p_jp.nextToken();

            // A null first token means no object was sent, and false is returned without changing
            // any field.
            if (!initialized && jt == JsonToken.VALUE_NULL) {
                return false;
            }
            initialized = true;

            // Keys are matched only directly inside this object; nested objects or arrays under
            // other keys just move the counters, and the names inside them are ignored.
            if (jt == JsonToken.FIELD_NAME && bracketLevel == 1 && arrayBracketLevel == 0) {
                String value = p_jp.getText();
                if (value.equals("count")) {
                    // Step from the name to its value token so getIntValue reads the number.
                    jt = p_jp.nextToken();
                    count = p_jp.getIntValue();
                } else if (value.equals("status")) {
                    jt = p_jp.nextToken();
                    status = p_jp.getText();
                }
            } else if (jt == JsonToken.START_OBJECT) {
                bracketLevel++;
            } else if (jt == JsonToken.END_OBJECT) {
                bracketLevel--;
            } else if (jt == JsonToken.START_ARRAY) {
                arrayBracketLevel++;
            } else if (jt == JsonToken.END_ARRAY) {
                arrayBracketLevel--;
            }

            if ((jt == JsonToken.END_OBJECT || jt == JsonToken.END_ARRAY) && bracketLevel == 0 && arrayBracketLevel == 0) {
                return true;
            }

        }
    }

}
