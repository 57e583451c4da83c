/*
 * Holds a server response made of a list of Tools plus a status string, and moves it between an
 * Android Parcel, JSON output through JsonWriter, and JSON input from a Jackson token stream. The
 * parcel reader expects exactly what writeToParcel produced: the list first, then the status. In
 * JSON the list travels under the key "tools", and on input it is rebuilt by
 * Tools.readArrayFromJson, while nesting counters keep deeper fields from being mistaken for
 * top-level ones. Tools.getToolList fills an instance of this class from the network.
 */
package com.syrirel.fluketools.database;

import android.content.Intent;
import android.database.Cursor;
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
import java.util.List;

/**
 * Tools list APIResponse class
 */

public class ToolListAPIResponse extends APIResponse {


    /**
     * List of tools
     */

    @FieldName("toolList")
    public List<Tools> toolsList;


    public ToolListAPIResponse() {

    }

    public ToolListAPIResponse(Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException {
        readFromCursor(cursor);
    }

    public ToolListAPIResponse(Parcel parcel) {
        readFromParcel(parcel);
    }


    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Either branch writes one value. For a null list that value is a marker that
        // readArrayList returns as null, so status is still read from the right place.
        if (toolsList != null) {
            parcel.writeList(toolsList);
        } else {
            parcel.writeValue(null);
        }
        // Must stay second, matching the read order in readFromParcel.
        parcel.writeString(status);
    }

    /**
     * Needs a Bundle under key holding the response as "data". A missing Bundle makes
     * getBundleExtra return null, and this call then throws NullPointerException.
     */
    public static ToolListAPIResponse getExtra(Intent intent, String key) {
        return intent.getBundleExtra(key).getParcelable("data");
    }

    @Override
    public void readFromParcel(Parcel parcel) {
        // Uses the Tools class loader so that the list elements can be recreated as Tools through
        // its CREATOR.
        toolsList = (parcel.readArrayList(Tools.class.getClassLoader()));
        status = parcel.readString();
    }

    /**
     * Android calls CREATOR to recreate instances from a Parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<ToolListAPIResponse> CREATOR = new Parcelable.Creator<ToolListAPIResponse>() {
        @Override
        public ToolListAPIResponse createFromParcel(Parcel parcel) {
            return new ToolListAPIResponse(parcel);
        }

        @Override
        public ToolListAPIResponse[] newArray(int i) {
            return new ToolListAPIResponse[i];
        }
    };

    @Override
    public void writeJson(JsonWriter jsonWriter) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        jsonWriter.beginObject();
        // Both null and empty lists produce no "tools" key. Reading such output leaves toolsList
        // null on a new object.
        if (toolsList != null && !toolsList.isEmpty()) {
            jsonWriter.name("tools");
            jsonWriter.beginArray();
            for (Tools tools : toolsList) {
                tools.writeJson(jsonWriter);
            }
            jsonWriter.endArray();
        }
        if (status != null) {
            jsonWriter.name("status");
            jsonWriter.value(status);
        }
        jsonWriter.endObject();
    }

    @Override
    public boolean readFromJson(JsonParser jsonParser, boolean b) throws ParseException, ManagedObjectTypeException, IOException {
        // When b is true, the caller has already consumed the START_OBJECT, so depth begins at 1.
        // Otherwise the first START_OBJECT brings depth from 0 to 1.
        int depth = b ? 1 : 0;
        int arrayDepth = 0;

        boolean firstToken = true;
        for (; ; ) {
            JsonToken xt = jsonParser.nextToken();
            // A null value in place of the object returns false without touching any field.
            if (firstToken && (xt == JsonToken.VALUE_NULL)) {
                return false;
            }

            if (xt == JsonToken.FIELD_NAME) {
                // Only names directly inside the response object are matched. Fields of nested
                // objects or arrays fall through and are skipped.
                if (depth == 1 && arrayDepth == 0) {
                    String currentName = jsonParser.getText();
                    if (currentName.equals("tools")) {
                        // Tools.readArrayFromJson reads the whole array, including its END_ARRAY,
                        // so arrayDepth is never changed by it.
                        toolsList = Tools.readArrayFromJson(jsonParser);
                    } else if (currentName.equals("status")) {
                        // Steps onto the value token and keeps its text, so non-string values
                        // arrive as text.
                        xt = jsonParser.nextToken();
                        status = jsonParser.getText();
                    }
                }
            } else if (xt == JsonToken.START_OBJECT) {
                depth++;
            } else if (xt == JsonToken.END_OBJECT) {
                depth--;
            } else if (xt == JsonToken.START_ARRAY) {
                arrayDepth++;
            } else if (xt == JsonToken.END_ARRAY) {
                arrayDepth--;
            }

            // Stops once a closing bracket brings both object depth and array depth back to 0. For
            // example, {"status":"ok"} read with b false goes from depth 1 at the field to depth 0
            // at the final brace.
            if ((xt == JsonToken.END_OBJECT || xt == JsonToken.END_ARRAY) && (depth == 0 && arrayDepth == 0)) {
                break;
            }

            firstToken = false;
        }
        return true;
    }
}
