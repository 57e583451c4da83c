/*
 * Wraps an API reply made of an optional Report and the status string inherited from APIResponse,
 * converting it to and from Android Parcels and JSON. In a Parcel, a leading byte of 1 or 0
 * records whether a Report follows, and the status comes after it; readFromParcel reads them back
 * in that order. In JSON the report is nested through Report's own writeJson and readFromJson.
 * Depth counters here pass over anything not at this object's top level.
 */
package com.syrirel.database;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;

import java.io.IOException;
import java.text.ParseException;

public class ReportAPIResponse extends APIResponse {
    @FieldName("report")
    public Report report;

    public ReportAPIResponse() {
    }

    public ReportAPIResponse(Cursor c) throws ManagedObjectTypeException, IllegalAccessException {
        readFromCursor(c);
    }

    public ReportAPIResponse(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The presence byte lets readFromParcel recognise a null report, since the report's own
        // data is written only when it exists.
        if (this.report != null) {
            dest.writeByte((byte) 1);
            dest.writeParcelable(this.report, 0);
        } else {
            dest.writeByte((byte) 0);
        }
        dest.writeString(this.status);
    }

    /**
     * The intent must carry a Bundle under source that holds the response under "data".
     */
    public static ReportAPIResponse getExtra(Intent data, String source) {
        Bundle bundle = data.getBundleExtra(source);
        return bundle.getParcelable("data");
    }

    @Override
    public void readFromParcel(Parcel in) {
        if (in.readByte() == 1) {
            // Report's class loader is passed so the parcel can locate that class when
            // unmarshalling.
            this.report = in.readParcelable(Report.class.getClassLoader());
        } else {
            this.report = null;
        }
        this.status = in.readString();
    }

    public static final Parcelable.Creator<ReportAPIResponse> CREATOR = new Parcelable.Creator<ReportAPIResponse>() {

        @Override
        public ReportAPIResponse createFromParcel(Parcel source) {
            return new ReportAPIResponse(source);
        }

        @Override
        public ReportAPIResponse[] newArray(int size) {
            return new ReportAPIResponse[size];
        }
    };

    //====================================================================================
    // JSON Methods
    //
    // There are two methods to read/write to/from a JSON stream
    //
    //====================================================================================
    @Override
    public void writeJson(JsonWriter jw)
            throws IllegalAccessException, IOException, ManagedObjectTypeException {
        // A null report or null status is left out, so a response with neither serializes as {}.
        jw.beginObject();
        if (this.report != null) {
            jw.name("report");
            this.report.writeJson(jw);
        }
        if (this.status != null) {
            jw.name("status");
            jw.value(this.status);
        }
        jw.endObject();
    }

    @Override
    public boolean readFromJson(JsonParser jParser,
                                boolean fStarted)
            throws ParseException, ManagedObjectTypeException, IOException {

        JsonToken jsonToken;
        int objectDepth = fStarted ? 1 : 0;
        int arrayDepth = 0;
        boolean fIsFirst = true;
        do {
            jsonToken = jParser.nextToken();
            if (fIsFirst && jsonToken == JsonToken.VALUE_NULL) {
                return false;
            }
            fIsFirst = false;
            if (jsonToken == JsonToken.FIELD_NAME && objectDepth == 1 && arrayDepth == 0) {
                String fieldName = jParser.getText();
                if (fieldName.equals("report")) {
                    // Report parses its value starting from the parser's next token; when its
                    // readFromJson returns false, the field is cleared back to null.
                    this.report = new Report();
                    boolean fRead = this.report.readFromJson(jParser, false);
                    if (!fRead) {
                        this.report = null;
                    }
                } else if (fieldName.equals("status")) {
                    // The status value token is consumed here, so the loop does not treat it as a
                    // new token.
                    jsonToken = jParser.nextToken();
                    this.status = jParser.getText();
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
        } while (!((jsonToken == JsonToken.END_OBJECT) || (jsonToken == JsonToken.END_ARRAY)) || (objectDepth != 0 || arrayDepth != 0));
        return true;
    }
}
