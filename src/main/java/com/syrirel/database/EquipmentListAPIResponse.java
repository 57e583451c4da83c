/*
 * Holds a list of Equipment, a count and a status string, and converts them to and from Android
 * Parcels and JSON. The parcel layout is the list, then count, then status, and readFromParcel
 * reads them back in that order. writeJson leaves out a null or empty list, a zero count and a
 * null status. readFromJson tracks object and array depth, reads only top-level fields and passes
 * the list to Equipment.readArrayFromJson.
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

public class EquipmentListAPIResponse extends APIResponse {

    @FieldName (value = "equipment")
    public List<Equipment> equipment;
    @FieldName (value = "count")
    public int count;

    public EquipmentListAPIResponse() {
        super();

        // If this instance is then filled by readFromJson and the JSON has no "equipment" field,
        // which writeJson omits for an empty list, the list stays empty rather than null.
        this.equipment = new ArrayList<>();
    }

    public EquipmentListAPIResponse(Cursor c) throws ManagedObjectTypeException, IllegalAccessException {
        super();

        readFromCursor(c);
    }

    public static final Parcelable.Creator<EquipmentListAPIResponse> CREATOR = new Parcelable.Creator<EquipmentListAPIResponse>() {
        @Override
        public EquipmentListAPIResponse createFromParcel(Parcel pc) {
            return new EquipmentListAPIResponse(pc);
        }

        @Override
        public EquipmentListAPIResponse[] newArray(int size) {
            return new EquipmentListAPIResponse[size];
        }
    };
    public EquipmentListAPIResponse(Parcel pc) {
        readFromParcel(pc);
    }
    @Override
    public void writeToParcel(Parcel pc, int flags) {
        // Both branches write into the list slot before count and status, which keeps the three
        // fields in the order readFromParcel expects.
        if (this.equipment != null) {
            pc.writeList(this.equipment);
        }
        else {
            pc.writeValue(null);
        }
        pc.writeInt(this.count);
        pc.writeString(this.status);
    }
    @Override
    @SuppressWarnings("unchecked")
    public void readFromParcel(Parcel pc) {
        // readArrayList returns a raw ArrayList, hence the unchecked suppression; elements are
        // rebuilt with Equipment's class loader.
        this.equipment = pc.readArrayList(Equipment.class.getClassLoader());
        this.count = pc.readInt();
        this.status = pc.readString();
    }
    @Override
    public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException {

        jw.beginObject();

        if (this.equipment != null && !this.equipment.isEmpty()) {
            jw.name("equipment");
            jw.beginArray();
            for (Equipment moElement: this.equipment) {
                ((Equipment)moElement).writeJson(jw);
            }
            jw.endArray();
        }
        // A zero count is omitted; a reader filling a new instance still ends with 0, the int
        // default.
        if (this.count != 0){
            jw.name("count");
            jw.value(this.count);
        }
        if (this.status != null){
            jw.name("status");
            jw.value(this.status);
        }

        jw.endObject();
    }
    @Override
    public boolean readFromJson(JsonParser jp, boolean doingArray) throws ParseException, ManagedObjectTypeException, IOException {
        JsonToken t;
        String fieldName;
        // When doingArray is true, the caller has already consumed the opening brace, so depth
        // starts at 1; otherwise the first token, START_OBJECT, lifts depth from 0 to 1.
        int nestedObjectLevel = (doingArray)? 1: 0;
        int nestedArrayLevel = 0;
        boolean isFirstToken = true;

        while (true) {
            t = jp.nextToken();
            if (isFirstToken && t == JsonToken.VALUE_NULL) {
                return false;
            }
            isFirstToken = false;

            if (t == JsonToken.FIELD_NAME  && nestedObjectLevel == 1 && nestedArrayLevel == 0) {
                fieldName = jp.getText();

                if (fieldName.equals("equipment")) {
                    // Equipment.readArrayFromJson receives the parser positioned on the field
                    // name; the depth tracking here does not count the tokens it consumes.
                    this.equipment = Equipment.readArrayFromJson(jp);
                }
                else if (fieldName.equals("count")) {
                    // Moves to the number token, which getIntValue reads as an int; for
                    // {"count":3} this sets count to 3.
                    t = jp.nextToken();
                    this.count = jp.getIntValue();
                }
                else if (fieldName.equals("status")) {
                    t = jp.nextToken();
                    this.status = jp.getText();
                }
            }
            else {
                if (t == JsonToken.START_OBJECT) {
                    nestedObjectLevel++;
                }
                else if (t == JsonToken.END_OBJECT) {
                    nestedObjectLevel--;
                }
                else if (t == JsonToken.START_ARRAY) {
                    nestedArrayLevel++;
                }
                else if (t == JsonToken.END_ARRAY) {
                    nestedArrayLevel--;
                }
            }
            // The loop ends when a closing token returns both depths to 0, for example at the
            // final } of {"count":3}, after object depth went from 0 to 1 and back to 0.
            if ((t == JsonToken.END_OBJECT || t == JsonToken.END_ARRAY) && nestedObjectLevel == 0 && nestedArrayLevel == 0) {
                break;
            }
        }
        return true;
    }
}
