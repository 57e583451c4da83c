/*
 * Holds one report-list reply: a list of Report objects, a count, a lastModified value and the
 * status field inherited from APIResponse. It moves that data through a Parcel and through JSON.
 * The Parcel reader must take the values in the write order: list, count, lastModified, status.
 * JSON output leaves out empty or default values, and the reader hands the "report" array to
 * Report.readArrayFromJson.
 */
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
import java.util.ArrayList;
import java.util.List;

public class ReportListAPIResponse extends APIResponse
{
    @FieldName("report")
    public List<Report> report;
    @FieldName("count")
    public int count;
    @FieldName("lastModified")
    public long lastModified;

    /**
     * Starts with an empty list, so writeJson sees an empty list rather than null until a list is
     * set. The Cursor and Parcel constructors do not create a list here.
     */
    public ReportListAPIResponse()
    {
        report = new ArrayList<>();
    }

    public ReportListAPIResponse(Cursor c) throws ManagedObjectTypeException, IllegalAccessException
    {
        readFromCursor(c);
    }

    public ReportListAPIResponse(Parcel parcel)
    {
        readFromParcel(parcel);
    }

    /**
     * The order here must match readFromParcel: list, count, lastModified, status.
     */
    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        if(report != null)
        {
            out.writeList(report);
        }
        else
        {
            out.writeValue(null);
        }
        out.writeInt(count);
        out.writeLong(lastModified);
        out.writeString(status);
    }

    public static ReportListAPIResponse getExtra(Intent intent, String name)
    {
        Bundle bundle = intent.getBundleExtra(name);
        return bundle.getParcelable("data");
    }

    public void readFromParcel(Parcel in)
    {
        // Report's class loader lets the parcel rebuild the Report elements of the list.
        report = in.readArrayList(Report.class.getClassLoader());
        count = in.readInt();
        lastModified = in.readLong();
        status = in.readString();
    }

    public static final Parcelable.Creator<ReportListAPIResponse> CREATOR = new Parcelable.Creator<ReportListAPIResponse>()
    {
        public ReportListAPIResponse createFromParcel(Parcel in)
        {
            return new ReportListAPIResponse(in);
        }

        public ReportListAPIResponse[] newArray(int size)
        {
            return new ReportListAPIResponse[size];
        }
    };

    /**
     * Leaves out a null or empty list, a zero count or lastModified, and a null status. Each
     * Report writes its own nested object inside the array.
     */
    public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException
    {
        writer.beginObject();
        if(report != null && !report.isEmpty())
        {
            writer.name("report");
            writer.beginArray();
            for (Report object : report)
            {
                object.writeJson(writer);
            }
            writer.endArray();
        }
        if(count != 0)
        {
            writer.name("count");
            writer.value(count);
        }
        if(lastModified != 0)
        {
            writer.name("lastModified");
            writer.value(lastModified);
        }
        if(status != null)
        {
            writer.name("status");
            writer.value(status);
        }
        writer.endObject();
    }

    /**
     * Uses the same depth tracking as ReportDetailOptions.readFromJson: only names at depth 1
     * outside arrays are matched, and the loop stops when a closing token returns both counters to
     * 0.
     */
    public boolean readFromJson(JsonParser p, boolean skipIfFirstNull) throws ParseException, ManagedObjectTypeException, IOException
    {
        boolean stop = false;
        int openBrackets = skipIfFirstNull ? 1 : 0;
        int openArrays = 0;
        boolean first = true;
        String fieldName;
        while (stop == false)
        {
            JsonToken token = p.nextToken();
            if(first == true && token == JsonToken.VALUE_NULL)
            {
                return false;
            }
            if(token == JsonToken.FIELD_NAME && openBrackets == 1 && openArrays == 0)
            {
                fieldName = p.getText();
                // Unknown names match no case, so their value is left to the next loop pass and
                // skipped by the counters.
                switch (fieldName)
                {
                    // The parser is not advanced to the value here, and the counters do not change
                    // for this array. Report.readArrayFromJson must therefore consume up to and
                    // including its closing bracket, or the depth tracking here goes wrong.
                    case "report":
                        report = Report.readArrayFromJson(p);
                        break;
                    case "count":
                        token = p.nextToken();
                        count = p.getIntValue();
                        break;
                    case "lastModified":
                        token = p.nextToken();
                        lastModified = p.getLongValue();
                        break;
                    case "status":
                        token = p.nextToken();
                        status = p.getText();
                        break;
                }
            }
            else if(token == JsonToken.START_OBJECT)
            {
                openBrackets++;
            }
            else if(token == JsonToken.END_OBJECT)
            {
                openBrackets--;
            }
            else if(token == JsonToken.START_ARRAY)
            {
                openArrays++;
            }
            else if(token == JsonToken.END_ARRAY)
            {
                openArrays--;
            }
            if((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY)&& openBrackets == 0 && openArrays == 0)
            {
                stop = true;
            }
            first = false;
        }
        return true;
    }
}
