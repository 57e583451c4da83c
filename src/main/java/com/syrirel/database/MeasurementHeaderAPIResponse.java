/*
 * Carries one compact measurement header record plus the inherited status, and converts it to and
 * from an Android Parcel and JSON. In the parcel the header is a presence byte, followed by the
 * header only when that byte is 1, and then status; readFromParcel reads them in the same order.
 * For JSON the header's own writeJson and readFromJson do the nested work, while this class writes
 * and matches only the top-level names.
 */
package com.syrirel.database;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;

public class MeasurementHeaderAPIResponse extends APIResponse {

    // single measurement header record
    @FieldName("measurementHeader") public CompactMeasurementHeader measurementHeader;

    // constructor
    public MeasurementHeaderAPIResponse() {
        // A null header is what writeJson leaves out, so a new response serializes to at most
        // status.
        this.measurementHeader = null;
    }

    public MeasurementHeaderAPIResponse(Cursor c) throws ManagedObjectTypeException, IllegalAccessException {
        // The header is not set here; that is left to the inherited readFromCursor.
        this.readFromCursor(c);
    }

    // parcelable constuctor
    public MeasurementHeaderAPIResponse(Parcel in) {
        this.readFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (this.measurementHeader != null) {
            // The flag byte tells readFromParcel whether a parcelable follows, so a null header
            // costs one byte and status still lines up.
            dest.writeByte((byte)1);
            dest.writeParcelable(this.measurementHeader, 0);
        } else {
            dest.writeByte((byte)0);
        }
        dest.writeString(this.status);
    }

    @Override
    public void readFromParcel(Parcel in) {
        // Any byte other than 1 means no header, and this flag has to be read before status, just
        // as it was written.
        if (in.readByte() == 1) {
            this.measurementHeader = in.readParcelable(CompactMeasurementHeader.class.getClassLoader());
        } else {
            this.measurementHeader = null;
        }

        this.status = in.readString();
    }

    @Override
    public void writeJson(android.util.JsonWriter jw) throws IllegalAccessException, java.io.IOException, ManagedObjectTypeException {
        jw.beginObject();

        if (this.measurementHeader != null) {
            jw.name("measurementHeader");
            // The nested writeJson writes the header's value right after its name.
            this.measurementHeader.writeJson(jw);
        }

        if (this.status != null) {
            jw.name("status").value(this.status);
        }

        jw.endObject();
    }

    // returns true if record was read, and false if not
    @Override
    public boolean readFromJson(JsonParser jParser, boolean fStarted) throws java.text.ParseException, ManagedObjectTypeException, java.io.IOException {
        JsonToken jsonToken;
        // fStarted true means the caller already consumed the opening brace, so reading starts at
        // depth 1.
        int objectDepth = (fStarted ? 1 : 0);
        int arrayDepth = 0;
        boolean fFirstToken = true;		// used to detect "reading" a null object in a higher object's array or map

        do {
            jsonToken = jParser.nextToken();
            // A JSON null in place of the object returns false after consuming only that token.
            if (fFirstToken && jsonToken == JsonToken.VALUE_NULL) {
                return false;	// record is null
            }
            fFirstToken = false;

            // Only top-level names outside arrays are matched; keys inside the nested values of
            // unknown fields are passed over because the depth counters rise above those levels.
            if (jsonToken == JsonToken.FIELD_NAME && objectDepth == 1 && arrayDepth == 0) {
                String fieldname = jParser.getText();

                if (fieldname.equals("measurementHeader")) {
                    // The nested read starts from the next token with fStarted false; if it
                    // reports no record, the field is reset to null so it does not keep an empty
                    // header.
                    this.measurementHeader = new CompactMeasurementHeader();
                    if (!this.measurementHeader.readFromJson(jParser, false)) {
                        this.measurementHeader = null;
                    }
                    continue;
                }

                if (fieldname.equals("status")) {
                    // Steps onto the value token, so for "status":"ok" this reads ok.
                    jsonToken = jParser.nextToken();
                    this.status = jParser.getText();
                    continue;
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

        return true;
    }

    /**
     * Required by Parcelable; createFromParcel goes through the Parcel constructor, which calls
     * readFromParcel.
     */
    public static final Parcelable.Creator<MeasurementHeaderAPIResponse> CREATOR = new Parcelable.Creator<MeasurementHeaderAPIResponse>() {
        @Override
        public MeasurementHeaderAPIResponse createFromParcel(Parcel in) {
            return new MeasurementHeaderAPIResponse(in);
        }

        @Override
        public MeasurementHeaderAPIResponse[] newArray(int size) {
            return new MeasurementHeaderAPIResponse[size];
        }
    };
}
