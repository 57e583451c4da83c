/*
 * Holds a count, a status and a list of EquipmentSeverity records, and converts them to and from
 * Parcel and JSON forms, with a constructor that reads from a cursor. Parcel reading and writing
 * must keep the same order: list, count, status. JSON output leaves out an empty list, a zero
 * count and a null status. readFromJson walks tokens with object and array depth counters, fills
 * only top-level keys and hands the "severity" array to EquipmentSeverity.readArrayFromJson. The
 * status field is inherited rather than declared here.
 */
package com.syrirel.database;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class EquipmentSeverityListAPIResponse extends APIResponse {

    @FieldName("count")
    public int count;
    @FieldName("severity")
    public List<EquipmentSeverity> severity;

    /**
     * Lets Android rebuild instances through the Parcel constructor; newArray only allocates, so
     * every slot starts null.
     */
    public static final Parcelable.Creator<EquipmentSeverityListAPIResponse> CREATOR = new Parcelable.Creator<EquipmentSeverityListAPIResponse>() {
        @Override
        public EquipmentSeverityListAPIResponse createFromParcel(Parcel source) {
            return new EquipmentSeverityListAPIResponse(source);
        }

        @Override
        public EquipmentSeverityListAPIResponse[] newArray(int size) {
            return new EquipmentSeverityListAPIResponse[size];
        }
    };

    /**
     * Starts with an empty list, so a fresh object or a JSON input without "severity" leaves the
     * list empty rather than null; count stays 0 and status null.
     */
    public EquipmentSeverityListAPIResponse() {
        severity = new ArrayList<>();
    }

    public EquipmentSeverityListAPIResponse(Cursor c) throws ManagedObjectTypeException, IllegalAccessException {
        readFromCursor(c);
    }


    public EquipmentSeverityListAPIResponse(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list still takes its slot through writeValue(null), so count and status stay at
        // the positions readFromParcel expects.
        if( severity != null ) {
            dest.writeList(severity);
        }
        else
            dest.writeValue(null);
        dest.writeInt( count );
        dest.writeString( status );
    }

    @SuppressWarnings("unchecked")
    @Override
    public void readFromParcel(Parcel in) {
        // Reads in the order list, count, status, matching writeToParcel; the class loader lets
        // the list's parcelable items be rebuilt.
        severity = (List<EquipmentSeverity>) in.readArrayList( EquipmentSeverity.class.getClassLoader() );
        count = in.readInt();
        status = in.readString();
    }

    @Override
    public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        jw.beginObject();
        // An empty or null list, a zero count and a null status are left out, so reading the
        // output back leaves those fields at their defaults.
        if (severity != null && !severity.isEmpty()) {
            jw.name("severity");
            jw.beginArray();
            for (EquipmentSeverity moElement : severity) {
                moElement.writeJson(jw);
            }
            jw.endArray();
        }
        if (count != 0) {
            jw.name("count");
            jw.value(count);
        }
        if (status != null) {
            jw.name("status");
            jw.value(status);
        }
        jw.endObject();
    }

    @Override
    public boolean readFromJson(JsonParser jParser, boolean fStarted) throws ParseException, ManagedObjectTypeException, IOException {
        String fieldName;
        JsonToken jsonToken;
        // With fStarted true the caller has already consumed the opening brace, so depth starts at
        // 1; otherwise the first START_OBJECT brings it to 1. Example: {"count":3,"status":"OK"}
        // with fStarted false reaches depth 1, sets count to 3 and status to OK, and the closing
        // brace drops depth to 0, which ends the loop.
        int objectDepth = fStarted ? 1 : 0;
        int arrayDepth = 0;
        boolean result = false;
        boolean firstToken = true;
        do {
            jsonToken = jParser.nextToken();
            // A literal null in place of the object returns false and leaves every field
            // untouched.
            if (firstToken && jsonToken == JsonToken.VALUE_NULL)
                return false;
            firstToken = false;
            // Only keys of the top-level object are read; keys inside nested objects or arrays are
            // skipped by the depth check. An unknown key with a scalar value needs no handling,
            // since the value token matches no branch.
            if (jsonToken == JsonToken.FIELD_NAME && objectDepth == 1 && arrayDepth == 0) {
                fieldName = jParser.getText();
                if (fieldName.equals("severity")) {
                    // The depth counters never see this array's tokens, so the call must leave the
                    // parser past the array's END_ARRAY.
                    severity = EquipmentSeverity.readArrayFromJson(jParser);
                } else if (fieldName.equals("count")) {
                    jsonToken = jParser.nextToken();
                    count = jParser.getIntValue();
                } else if (fieldName.equals("status")) {
                    jsonToken = jParser.nextToken();
                    status = jParser.getText();
                }

            } else if (jsonToken == JsonToken.START_OBJECT) {
                objectDepth++;
            } else if (jsonToken == JsonToken.END_OBJECT) {
                objectDepth--;
            } else if (jsonToken == JsonToken.START_ARRAY) {
                arrayDepth++;
            } else if (jsonToken == JsonToken.END_ARRAY) {
                arrayDepth--;
            }
        } while ((jsonToken != JsonToken.END_OBJECT && jsonToken != JsonToken.END_ARRAY) || objectDepth != 0 || arrayDepth != 0);
        result = true;
        return result;
    }
}
