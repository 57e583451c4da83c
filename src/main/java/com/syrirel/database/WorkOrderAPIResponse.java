/*
 * Converts a single-work-order API response between an Android Parcel, JSON, and a database Cursor
 * row, with the Cursor case handled by the inherited readFromCursor. The parcel writer and reader
 * must stay in step: a presence byte, then the nested WorkOrder, then the status string. writeJson
 * emits only non-null fields. readFromJson walks the Jackson tokens and tracks nesting depth, so
 * that only top-level keys are applied and the object's closing brace ends the read.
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
import com.dorvalia.managedobject.StatusCode;

import java.io.IOException;
import java.text.ParseException;

public class WorkOrderAPIResponse extends APIResponse {

    @FieldName("workOrders")
    public WorkOrder workOrders;

    @FieldName("status")
    @StatusCode("OK")
    public String status;

    public static final Parcelable.Creator<WorkOrderAPIResponse> CREATOR = new Parcelable.Creator<WorkOrderAPIResponse>() {
        public WorkOrderAPIResponse createFromParcel(Parcel in) {
            return new WorkOrderAPIResponse(in);
        }

        public WorkOrderAPIResponse[] newArray(int size) {
            return new WorkOrderAPIResponse[size];
        }
    };

    /**
     * Only this constructor allocates the nested WorkOrder, so writeJson on a new instance emits
     * an empty "workOrders" entry.
     */
    public WorkOrderAPIResponse() {
        workOrders = new WorkOrder();
    }

    public WorkOrderAPIResponse(Parcel in) {
        readFromParcel(in);
    }

    public WorkOrderAPIResponse(Cursor c) throws ManagedObjectTypeException, IllegalAccessException {
        readFromCursor(c);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The 1 or 0 byte lets readFromParcel tell a null field from a written one.
        if (workOrders != null) {
            dest.writeByte((byte) (1));
            dest.writeParcelable(workOrders, 0);
        } else {
            dest.writeByte((byte) (0));
        }
        dest.writeString(status);
    }

    @Override
    public void readFromParcel(Parcel in) {
        byte workOrdersPresent = in.readByte();
        if (workOrdersPresent == 1) {
            workOrders = in.readParcelable(WorkOrder.class.getClassLoader());
        } else {
            workOrders = null;
        }
        status = in.readString();
    }

    public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        jw.beginObject();

        if (workOrders != null) {
            jw.name("workOrders");
            workOrders.writeJson(jw);
        }


        if (status != null) {
            jw.name("status");
            jw.value(status);
        }

        jw.endObject();
    }

    /**
     * fStarted means the caller has already consumed the opening brace, so depth starts at 1.
     * Returns false with no field changed when the first token is a JSON null.
     */
    public boolean readFromJson(JsonParser jParser, boolean fStarted) throws ParseException, ManagedObjectTypeException, IOException {
        boolean result = false;

        int objectDepth = 0;
        if (fStarted) {
            objectDepth = 1;
        }
        int arrayDepth = 0;

        boolean firstToken = true;

        JsonToken jsonToken;
        // Example: for {"status":"OK"} with fStarted false, START_OBJECT raises depth to 1, the
        // status key stores "OK", and END_OBJECT drops depth to 0, which ends the loop and returns
        // true.
        do {
            jsonToken = jParser.nextToken();
            if (firstToken && jsonToken == JsonToken.VALUE_NULL) {
                return result;
            }
            firstToken = false;
            // Keys are matched only at object depth 1 outside any array, so same-named keys inside
            // nested values are ignored.
            if (jsonToken == JsonToken.FIELD_NAME && objectDepth == 1 && arrayDepth == 0) {
                String fieldName = jParser.getText();
                if (fieldName.equals("workOrders")) {
                    workOrders = new WorkOrder();
                    boolean fResult = workOrders.readFromJson(jParser, false);
                    // The field is cleared whenever the nested reader reports false.
                    if (!fResult) {
                        workOrders = null;
                    }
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
        } while (!(((jsonToken == JsonToken.END_OBJECT) || (jsonToken == JsonToken.END_ARRAY)) && objectDepth == 0 && arrayDepth == 0));

        result = true;
        return result;
    }

}
