/*
 * Carries an API reply made of a list of Report objects, a count and the status inherited from
 * APIResponse, and moves it through Parcels and JSON. The JSON writer leaves out empty or default
 * values, and the JSON reader walks tokens with depth counters and hands the report array to
 * Report.readArrayFromJson.
 */
package com.syrirel.database;

import android.content.Intent;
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

public class ReportListAPIResponse extends APIResponse {
    @FieldName("count")
    public int count;

    @FieldName("report")
    public List<Report> report;

    /**
     * Only this constructor starts with an empty list; the Cursor and Parcel constructors leave
     * report as their readers set it.
     */
    public ReportListAPIResponse() {
        this.report = new ArrayList<Report>();
    }

    public ReportListAPIResponse(Cursor c) throws ManagedObjectTypeException, IllegalAccessException {
        readFromCursor(c);
    }

    public ReportListAPIResponse(Parcel in) {
        readFromParcel(in);
    }

    // local (API infrastructure) helper methods
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list is written first, then count, then status; readFromParcel must read them in
        // this order.
        if (this.report != null) {
            dest.writeList(this.report);
        } else {
            dest.writeValue(null);
        }
        dest.writeInt(this.count);
        dest.writeString(this.status);
    }

    public static ReportListAPIResponse getExtra(Intent intent, String name) {
        return (ReportListAPIResponse) intent.getBundleExtra(name).getParcelable("data");
    }

    @Override
    public void readFromParcel(Parcel in) {
        // Report's class loader is passed so that the Report elements in the list can be rebuilt.
        this.report = in.readArrayList(Report.class.getClassLoader());
        this.count = in.readInt();
        this.status = in.readString();
    }

    public static final Parcelable.Creator<ReportListAPIResponse> CREATOR = new Creator<ReportListAPIResponse>() {
        public ReportListAPIResponse createFromParcel(Parcel in) {
            return new ReportListAPIResponse(in);
        }

        public ReportListAPIResponse[] newArray(int size) {
            return new ReportListAPIResponse[size];
        }
    };

    @Override
    public void writeJson(JsonWriter jw)
            throws IllegalAccessException,
            IOException,
            ManagedObjectTypeException {
        jw.beginObject();

        // An empty or null list is left out. Example: count 0, no reports and status "ok" give
        // {"status":"ok"}, so a reader keeps its own default for the missing fields.
        if (this.report != null) {
            if (!this.report.isEmpty()) {
                jw.name("report");
                jw.beginArray();
                for (Report moElement : report) {
                    moElement.writeJson(jw);
                }
                jw.endArray();
            }
        }

        // Zero is the default and is not written.
        if (this.count != 0) {
            jw.name("count");
            jw.value(this.count);
        }

        if (this.status != null) {
            jw.name("status");
            jw.value(this.status);
        }
        jw.endObject();
    }

    @Override
    public boolean readFromJson(JsonParser jParser, boolean fStarted)
            throws ParseException,
            ManagedObjectTypeException,
            IOException {
        JsonToken jsonToken;
        int objectDepth = 0;
        int arrayDepth = 0;

        // The depth rules match ReportComponentType.readFromJson: fStarted means the opening brace
        // has already been consumed.
        if (fStarted) {
            objectDepth = 1;
        }

        boolean firstToken = true;
        do {
            jsonToken = jParser.nextToken();
            if (firstToken) {
                if (jsonToken == JsonToken.VALUE_NULL) {
                    return false;
                }
                firstToken = false;
            }

            if ((jsonToken == JsonToken.FIELD_NAME) && (objectDepth == 1) && (arrayDepth == 0)) {
                String fieldName = jParser.getText();
                if (fieldName.equals("report")) {
                    // Parsing of the array value is handed to Report.readArrayFromJson, and its
                    // result replaces the whole list.
                    this.report = Report.readArrayFromJson(jParser);
                } else if (fieldName.equals("count")) {
                    jsonToken = jParser.nextToken();
                    // nextToken moves onto the value before getIntValue reads it as an int.
                    this.count = jParser.getIntValue();
                } else if (fieldName.equals("status")) {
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
        }
        // The loop ends when a closing token brings both depth counters back to zero.
        while (((jsonToken != JsonToken.END_OBJECT) && (jsonToken != JsonToken.END_ARRAY)) ||
                (objectDepth != 0) || (arrayDepth != 0));

        return true;
    }
}
