package com.syrirel.reports.database;

import android.content.Intent;
import android.database.Cursor;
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

public class ReportAPIResponse extends APIResponse {

    public ReportAPIResponse() {
    }

    public ReportAPIResponse(Cursor c) throws ManagedObjectTypeException, IllegalAccessException {
        super();
        readFromCursor(c);
    }

    public ReportAPIResponse(Parcel in) {
        super();
        readFromParcel(in);
    }

    @FieldName("report")
    public Report report;

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A presence byte goes before the optional report. readFromParcel must read a byte, then
        // the report only if the byte is 1, then status, in the same order.
        if (this.report != null) {
            parcel.writeByte((byte) 1);
            parcel.writeParcelable(this.report, 0);
        } else {
            parcel.writeByte((byte) 0);
        }

        parcel.writeString(this.status);
    }

    /**
     * Extract this response from an intent and bundle
     *
     * @param data   the intent
     * @param bundle the bundle
     * @return the response object
     */
    public static ReportAPIResponse getExtra(Intent data, String bundle) {
        Bundle extra = data.getBundleExtra(bundle);
        // Throws if the intent has no bundle under that key. Returns null if the bundle has no
        // "data".
        ReportAPIResponse response = extra.getParcelable("data");
        return response;
    }

    public static final Parcelable.Creator<ReportAPIResponse> CREATOR = new Parcelable.Creator<ReportAPIResponse>() {
        @Override
        public ReportAPIResponse createFromParcel(Parcel in) {
            return new ReportAPIResponse(in);
        }
        @Override
        public ReportAPIResponse[] newArray(int size) {
            return new ReportAPIResponse[size];
        }
    };

    @Override
    public void readFromParcel(Parcel in) {
        if (in.readByte() == 1) {
            this.report = in.readParcelable(Report.class.getClassLoader());
        } else {
            this.report = null;
        }

        this.status = in.readString();
    }

    @Override
    public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException {

        writer.beginObject();

        // Null fields are left out, not written as JSON null.
        if (this.report != null) {
            writer.name("report");
            this.report.writeJson(writer);
        }

        if (this.status != null) {
            writer.name("status");
            writer.value(this.status);
        }

        writer.endObject();
    }

    @Override
    public boolean readFromJson(JsonParser responseParser, boolean nextStart) throws ParseException, ManagedObjectTypeException, IOException {
        int objectNest;
        int arrayNest;
        // nextStart true means the caller already consumed this object's START_OBJECT, so counting
        // starts at depth 1.
        objectNest = (nextStart) ? 1 : 0;
        arrayNest = 0;
        boolean checkedNull = false;
        while (true) {
            JsonToken token = responseParser.nextToken();
            // Only the first token is tested. A JSON null returns false, so the caller drops the
            // object.
            if (!checkedNull && token == JsonToken.VALUE_NULL) {
                return false;
            } else checkedNull = true;

            //if the current value is a FIELD_NAME matching one of the FieldNames, gets the input from the parser and sets the appropriate values
            if (token == JsonToken.FIELD_NAME && objectNest == 1 && arrayNest == 0) {
                String name = responseParser.getText();
                if (name.equals("report")) {
                    this.report = new Report();
                    // Report reads from the next token itself (nextStart false). If it returns
                    // false, report stays null.
                    if (!this.report.readFromJson(responseParser, false)) this.report = null;
                } else if (name.equals("status")) {
                    token = responseParser.nextToken();
                    this.status = responseParser.getText();
                }
            }

            //objectNest is incremented if the parser hits an START_OBJECT combination
            //arrayNest is incremented if the parser hits an START_ARRAY combination
            else if (token == JsonToken.START_OBJECT) objectNest++;
            else if (token == JsonToken.END_OBJECT) objectNest--;
            else if (token == JsonToken.START_ARRAY) arrayNest++;
            else if (token == JsonToken.END_ARRAY) arrayNest--;

            //controls if an end tag of an JSON object/Array is hit. If objectNest/arrayNest is 0 afterwards, that means the currently
            //parsed object is fully parsed
            if ((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) && objectNest == 0 && arrayNest == 0) {
                // Example with nextStart false on {"status":"x"}: START_OBJECT makes depth 1, the
                // field is read, and END_OBJECT makes depth 0, which returns true.
                return true;
            }
        }
    }
}
