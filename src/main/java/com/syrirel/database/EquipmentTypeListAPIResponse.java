/*
 * Holds the result of parsing an equipment type list: a count, a status and a list of
 * EquipmentType records, convertible to and from Parcel and JSON. EquipmentType.getEquipmentTypes
 * fills one from a JSON asset and keeps its equipmentType list. Parcel reading mirrors writing in
 * the order list, count, status. readFromJson walks tokens with depth counters, reads only
 * top-level keys and hands the equipmentType array to EquipmentType.readArrayFromJson.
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
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.StatusCode;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class EquipmentTypeListAPIResponse extends ManagedObject {
    @FieldName("count")
    public int count;
    /**
     * Written after the list and the count in both Parcel and JSON output; left out of JSON when
     * null.
     */
    @StatusCode({"OK"})
    @FieldName("status")
    public String status;
    @FieldName("equipmentType")
    public List<EquipmentType> equipmentType;

    /**
     * Rebuilds instances through the Parcel constructor; newArray only allocates an array of null
     * slots.
     */
    public static final Parcelable.Creator<EquipmentTypeListAPIResponse> CREATOR = new Parcelable.Creator<EquipmentTypeListAPIResponse>() {
        @Override
        public EquipmentTypeListAPIResponse createFromParcel(Parcel source) {
            return new EquipmentTypeListAPIResponse(source);
        }

        @Override
        public EquipmentTypeListAPIResponse[] newArray(int size) {
            return new EquipmentTypeListAPIResponse[size];
        }
    };

    /**
     * A fresh object starts with an empty list, so JSON without an equipmentType key leaves the
     * list empty rather than null.
     */
    public EquipmentTypeListAPIResponse() {
        equipmentType = new ArrayList<>();
    }

    public EquipmentTypeListAPIResponse(Cursor c) throws ManagedObjectTypeException, IllegalAccessException {
        readFromCursor(c);
    }

    public EquipmentTypeListAPIResponse(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list still takes its slot through writeValue(null), so count and status stay
        // where readFromParcel expects them.
        if( equipmentType != null ) {
            dest.writeList(equipmentType);
        }
        else
            dest.writeValue(null);
        dest.writeInt( count );
        dest.writeString( status );
    }

    @SuppressWarnings("unchecked")
    @Override
    public void readFromParcel(Parcel in) {
        // Reads list, count, status in the same order writeToParcel writes them; the class loader
        // lets the EquipmentType items be rebuilt.
        equipmentType = (List<EquipmentType>) in.readArrayList( EquipmentType.class.getClassLoader() );
        count = in.readInt();
        status = in.readString();
    }

    @Override
    public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        jw.beginObject();
        // An empty list, a zero count and a null status are left out, so reading the output back
        // leaves those fields at their defaults.
        if (equipmentType != null && !equipmentType.isEmpty()) {
            jw.name("equipmentType");
            jw.beginArray();
            for (EquipmentType moElement : equipmentType) {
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
        // Depth starts at 1 when fStarted is true, because the caller has already consumed the
        // opening brace; getEquipmentTypes passes false, so the first START_OBJECT brings depth to
        // 1.
        int objectDepth = fStarted ? 1 : 0;
        int arrayDepth = 0;
        boolean result = false;
        boolean firstToken = true;
        do {
            jsonToken = jParser.nextToken();
            // A null in place of the object returns false and leaves every field untouched.
            if (firstToken && jsonToken == JsonToken.VALUE_NULL)
                return false;
            firstToken = false;
            if (jsonToken == JsonToken.FIELD_NAME && objectDepth == 1 && arrayDepth == 0) {
                fieldName = jParser.getText();
                if (fieldName.equals("equipmentType")) {
                    // EquipmentType.readArrayFromJson consumes everything from START_ARRAY through
                    // END_ARRAY, so this loop's array counter never sees the list; a JSON null
                    // here gives an empty list.
                    equipmentType = EquipmentType.readArrayFromJson(jParser);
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
