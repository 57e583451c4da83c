/*
 * Carries a server response made of a list of tool configurations plus a status string, and
 * converts it between an Android Parcel, JSON written with JsonWriter, and JSON read token by
 * token from a Jackson parser. Parcel writing and reading must use the same order, list then
 * status, and the static CREATOR and getExtra let the object travel inside an Intent Bundle. The
 * JSON reader counts object and array nesting so that it takes only the top-level "toolConfigs"
 * and "status" fields. It hands the array itself to ToolConfig.readArrayFromJson, and the Cursor
 * constructor defers to the inherited readFromCursor.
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
 * Tool config APIResponse class
 */

public class ToolConfigApiResponse extends APIResponse {


    /**
     * List of ToolConfigs
     */

    @FieldName("toolConfigs")
    public List<ToolConfig> toolConfigs;


    public ToolConfigApiResponse() {

    }

    public ToolConfigApiResponse(Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException {
        readFromCursor(cursor);
    }

    public ToolConfigApiResponse(Parcel parcel) {
        readFromParcel(parcel);
    }


    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Both branches write exactly one list value. A null list goes out as a single null marker
        // that readArrayList reads back as null, so the status string that follows stays aligned
        // for the reader.
        if (toolConfigs != null) {
            parcel.writeList(toolConfigs);
        } else {
            parcel.writeValue(null);
        }
        // Status must come after the list because readFromParcel reads the two values in that
        // order.
        parcel.writeString(status);
    }

    /**
     * Expects a Bundle under key with this response stored under "data". If the intent has no
     * Bundle under key, getBundleExtra returns null and this call throws NullPointerException.
     */
    public static ToolConfigApiResponse getExtra(Intent intent, String key) {
        return intent.getBundleExtra(key).getParcelable("data");
    }

    @Override
    public void readFromParcel(Parcel parcel) {
        // Reads the values back in the order writeToParcel wrote them: the list first, then
        // status.
        toolConfigs = (parcel.readArrayList(Tools.class.getClassLoader()));
        status = parcel.readString();
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel through the Parcel constructor,
     * which delegates to readFromParcel.
     */
    public static final Parcelable.Creator<ToolConfigApiResponse> CREATOR = new Parcelable.Creator<ToolConfigApiResponse>() {
        @Override
        public ToolConfigApiResponse createFromParcel(Parcel parcel) {
            return new ToolConfigApiResponse(parcel);
        }

        @Override
        public ToolConfigApiResponse[] newArray(int i) {
            return new ToolConfigApiResponse[i];
        }
    };

    @Override
    public void writeJson(JsonWriter jsonWriter) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        jsonWriter.beginObject();
        // An empty list is left out just like a null one, so a fresh object that reads this JSON
        // back keeps toolConfigs null rather than empty.
        if (toolConfigs != null && !toolConfigs.isEmpty()) {
            jsonWriter.name("toolConfigs");
            jsonWriter.beginArray();
            for (ToolConfig config : toolConfigs) {
                config.writeJson(jsonWriter);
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
        // b says whether the caller has already consumed the opening START_OBJECT. If it has,
        // counting starts at depth 1. Otherwise the first START_OBJECT token raises depth from 0
        // to 1, so the object's own fields always sit at depth 1.
        int depth = b ? 1 : 0;
        int arrayDepth = 0;

        boolean firstToken = true;
        for (; ; ) {
            JsonToken xt = jsonParser.nextToken();
            // A JSON null where the object should be returns false and leaves both fields
            // unchanged.
            if (firstToken && (xt == JsonToken.VALUE_NULL)) {
                return false;
            }

            if (xt == JsonToken.FIELD_NAME) {
                // Names inside nested objects or arrays fail this check and are skipped, so only
                // the response's own fields are taken.
                if (depth == 1 && arrayDepth == 0) {
                    String currentName = jsonParser.getText();
                    if (currentName.equals("toolConfigs")) {
                        // The array reader consumes everything up to the array's END_ARRAY. This
                        // loop therefore never sees those brackets, and arrayDepth stays at 0.
                        toolConfigs = ToolConfig.readArrayFromJson(jsonParser);
                    } else if (currentName.equals("status")) {
                        // Moves onto the value token before reading its text, so a non-string
                        // value is stored as its textual form.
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

            // The loop ends when a closing bracket returns both counters to 0. For example, with b
            // true, the object's END_OBJECT takes depth from 1 to 0 and stops the loop.
            if ((xt == JsonToken.END_OBJECT || xt == JsonToken.END_ARRAY) && (depth == 0 && arrayDepth == 0)) {
                break;
            }

            firstToken = false;
        }
        return true;
    }
}
