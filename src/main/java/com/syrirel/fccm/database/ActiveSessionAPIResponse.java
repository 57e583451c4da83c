/*
 * Carries an API response made of an optional session tool and the inherited status string, and
 * converts it to and from a Parcel and JSON. Each reader consumes the same order and key names its
 * writer produces, so a field change must be made in both. CREATOR rebuilds instances through the
 * Parcel constructor, which hands off to readFromParcel.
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

public class ActiveSessionAPIResponse extends APIResponse {

    /**
     * Null is encoded as a 0 marker byte in the parcel and as an absent key in JSON.
     */
    @FieldName("sessionTool")
    public SessionToolDTO sessionTool;

    public ActiveSessionAPIResponse(Parcel p_in) {
        super();
        readFromParcel(p_in);
    }

    public ActiveSessionAPIResponse() {
        super();
    }

    /**
     * Returns the session tool stored under the "data" key of the bundle, not a whole response
     * object.
     */
    public static SessionToolDTO staticReadFromBundle(Bundle bundle)
            throws IllegalAccessException {
         return bundle.getParcelable("data");
    }

    /**
     * Layout is a presence byte (1 or 0), the tool only when present, then status; readFromParcel
     * reads this same sequence.
     */
    public void writeToParcel(Parcel p_dest, int flags) {
        if (sessionTool != null) {
            p_dest.writeByte((byte) 1);
            p_dest.writeParcelable(sessionTool, 0);
        } else {
            p_dest.writeByte((byte) 0);
        }

        p_dest.writeString(status);
    }


    public void readFromParcel(Parcel p_in) {

        byte isSessionToolNull = p_in.readByte();
        if (isSessionToolNull == 1) {
            sessionTool = p_in.readParcelable(SessionToolDTO.class.getClassLoader());
        } else {
            sessionTool = null;
        }

        status = p_in.readString();
    }

    public void writeJson(JsonWriter p_jsonWriter)
            throws IllegalAccessException, IOException, ManagedObjectTypeException {
        p_jsonWriter.beginObject();
        if (sessionTool != null) {
            p_jsonWriter.name("sessionTool");
            sessionTool.writeJson(p_jsonWriter);
        }

        if (status != null) {
            p_jsonWriter.name("status");
            p_jsonWriter.value(status);
        }

        p_jsonWriter.endObject();
    }

    public boolean readFromJson(JsonParser p_jp, boolean p_parentChecked)
            throws ParseException, ManagedObjectTypeException, IOException {
        // bracketLevel counts object depth and starts at 1 when the caller already consumed the
        // opening brace. For {"status":"ok"} read from the start, START_OBJECT gives level 1,
        // status gets "ok", and END_OBJECT drops to 0 and returns true.
        int bracketLevel = 0;
        if (p_parentChecked) {
            bracketLevel++;
        }
        boolean initialized = false;
        int arrayBracketLevel = 0;
        while (true) {
            JsonToken jt = p_jp.nextToken();
            // A null first token means no object was sent; false tells the caller to discard this
            // instance.
            if (!initialized && jt == JsonToken.VALUE_NULL) {
                return false;
            }
            initialized = true;

            // Keys are matched only directly inside this object and outside arrays; an unknown key
            // with an object value only moves the counters, so names inside it are skipped.
            if (jt == JsonToken.FIELD_NAME && bracketLevel == 1 && arrayBracketLevel == 0) {
                String value = p_jp.getText();

                if (value.equals("sessionTool")) {
                    sessionTool = new SessionToolDTO();
                    // Passing false makes the nested parse start from the tool's own opening
                    // token; if it reports false, the field is reset to null rather than left as
                    // an empty object.
                    if (!sessionTool.readFromJson(p_jp, false)) {
                        sessionTool = null;
                    }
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

    public static final Parcelable.Creator<ActiveSessionAPIResponse> CREATOR
            = new Parcelable.Creator<ActiveSessionAPIResponse>() {
        public ActiveSessionAPIResponse createFromParcel(Parcel in) {
            return new ActiveSessionAPIResponse(in);
        }

        public ActiveSessionAPIResponse[] newArray(int size) {
            return new ActiveSessionAPIResponse[size];
        }
    };
}
