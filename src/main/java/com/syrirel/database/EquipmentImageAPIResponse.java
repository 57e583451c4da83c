/*
 * Holds one EquipmentImage and a status string, and converts them to and from Android Parcels and
 * JSON. writeToParcel and readFromParcel must stay in step: a presence byte, the image only when
 * that byte is 1, then the status. writeJson writes only non-null fields. readFromJson scans
 * tokens while counting object and array depth, takes the top-level "equipmentimage" and "status",
 * and returns false when the whole value is JSON null.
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

public class EquipmentImageAPIResponse extends APIResponse {

    @FieldName (value = "equipmentimage")
    public EquipmentImage equipmentImage;

    public EquipmentImageAPIResponse() {
        super();
    }

    public EquipmentImageAPIResponse(Cursor c) throws ManagedObjectTypeException, IllegalAccessException {
        super();

        readFromCursor(c);
    }

    public static final Parcelable.Creator<EquipmentImageAPIResponse> CREATOR = new Parcelable.Creator<EquipmentImageAPIResponse>() {
        @Override
        public EquipmentImageAPIResponse createFromParcel(Parcel pc) {
            return new EquipmentImageAPIResponse(pc);
        }

        @Override
        public EquipmentImageAPIResponse[] newArray(int size) {
            return new EquipmentImageAPIResponse[size];
        }
    };
    public EquipmentImageAPIResponse(Parcel pc) {
        readFromParcel(pc);
    }
    @Override
    public void writeToParcel(Parcel pc, int flags) {
        // A 1 or 0 marker goes before the optional image so the reader knows whether a Parcelable
        // follows; status is written last in both branches.
        if (this.equipmentImage != null) {
            pc.writeByte((byte)1);
            pc.writeParcelable(this.equipmentImage, 0);
        }
        else {
            pc.writeByte((byte)0);
        }
        pc.writeString(this.status);
    }
    @Override
    public void readFromParcel(Parcel pc) {
        // Reads the fields in the order writeToParcel wrote them; any byte other than 1 leaves the
        // image null.
        if (pc.readByte() == 1) {
            this.equipmentImage = (EquipmentImage) pc.readParcelable(EquipmentImage.class.getClassLoader());
        }
        else {
            this.equipmentImage  = null;
        }
        this.status = pc.readString();
    }
    @Override
    public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException {

        jw.beginObject();

        if (this.equipmentImage != null) {
            jw.name("equipmentimage");
            this.equipmentImage.writeJson(jw);
        }
        if (this.status != null) {
            jw.name("status");
            jw.value(this.status);
        }

        jw.endObject();
    }
    @Override
    public boolean readFromJson(JsonParser jp, boolean doingArray) throws ParseException, ManagedObjectTypeException, IOException {
        JsonToken t;
        String fieldName;
        // When doingArray is true, the caller has already consumed this object's START_OBJECT, so
        // depth starts at 1; otherwise the first token read is that START_OBJECT, which raises
        // depth from 0 to 1.
        int nestedObjectLevel = (doingArray)? 1: 0;
        int nestedArrayLevel = 0;
        boolean isFirstToken = true;

        while (true) {
            t = jp.nextToken();
            if (isFirstToken && t == JsonToken.VALUE_NULL) {
                return false;
            }
            isFirstToken = false;

            // Only names at object depth 1 and outside arrays are matched, so nested fields are
            // skipped. For {"x":{"status":"a"},"status":"ok"}, the inner status is seen at depth 2
            // and ignored, and only "ok" is stored.
            if (t == JsonToken.FIELD_NAME  && nestedObjectLevel == 1 && nestedArrayLevel == 0) {
                fieldName = jp.getText();

                if (fieldName.equals("equipmentimage")) {
                    this.equipmentImage = new EquipmentImage();
                    // A false result drops the newly created image, so the field stays null.
                    if (!equipmentImage.readFromJson(jp, false))
                        equipmentImage = null;
                }
                else if (fieldName.equals("status")) {
                    // Advances from the field name to its value token before reading its text.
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
            // Stops when a closing token brings both depths back to 0, which leaves the parser on
            // the response's last END_OBJECT.
            if ((t == JsonToken.END_OBJECT || t == JsonToken.END_ARRAY) && nestedObjectLevel == 0 && nestedArrayLevel == 0) {
                break;
            }
        }
        return true;
    }
}
