/*
 * Converts a work-order list response, holding the orders, a count and a status, between an
 * Android Parcel, JSON, and a database Cursor row. The Cursor case is delegated to the inherited
 * readFromCursor. The parcel writer emits the list, the count and the status in that order, and
 * readFromParcel must read them back in that same order. writeJson leaves out an empty list, a
 * zero count and a null status. readFromJson applies only top-level keys, tracking nesting depth
 * until the enclosing object closes.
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
import java.util.ArrayList;
import java.util.List;

public class WorkOrderListAPIResponse extends APIResponse {

    @FieldName("workOrders")
    public List<WorkOrder> workOrders;

    @FieldName("count")
    public int count;

    @FieldName("status")
    @StatusCode("OK")
    public String status;

    public static final Parcelable.Creator<WorkOrderListAPIResponse> CREATOR = new Parcelable.Creator<WorkOrderListAPIResponse>() {
        public WorkOrderListAPIResponse createFromParcel(Parcel in) {
            return new WorkOrderListAPIResponse(in);
        }

        public WorkOrderListAPIResponse[] newArray(int size) {
            return new WorkOrderListAPIResponse[size];
        }
    };

    public WorkOrderListAPIResponse() {
        // Only the default constructor allocates a list. The other constructors leave it to the
        // readers.
        workOrders = new ArrayList<WorkOrder>();
    }

    public WorkOrderListAPIResponse(Parcel in) {
        readFromParcel(in);
    }

    public WorkOrderListAPIResponse(Cursor c) throws ManagedObjectTypeException, IllegalAccessException {
        readFromCursor(c);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (workOrders != null) {
            // writeValue(null) writes the null marker that readArrayList turns back into a null
            // list, so a null field survives the parcel round trip.
            dest.writeList(workOrders);
        } else {
            dest.writeValue(null);
        }
        dest.writeInt(count);
        dest.writeString(status);
    }

    @Override
    public void readFromParcel(Parcel in) {
        workOrders = in.readArrayList(WorkOrder.class.getClassLoader());
        count = in.readInt();
        status = in.readString();
    }

    public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        jw.beginObject();

        // Omitted values still round-trip. Reading the output back into a default-built instance
        // leaves its empty list untouched and count at its default 0.
        if (workOrders != null && !workOrders.isEmpty()) {
            jw.name("workOrders");
            jw.beginArray();
            for (WorkOrder moElement : workOrders) {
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

    /**
     * Same token walk as the single-order response. It returns false on a leading JSON null. It
     * returns true once a closing token brings both depths to zero.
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
        do {
            jsonToken = jParser.nextToken();
            if (firstToken && jsonToken == JsonToken.VALUE_NULL) {
                return result;
            }
            firstToken = false;
            if (jsonToken == JsonToken.FIELD_NAME && objectDepth == 1 && arrayDepth == 0) {
                String fieldName = jParser.getText();
                if (fieldName.equals("workOrders")) {
                    // The parser is still on the key when it is handed over, and the returned list
                    // replaces the current one outright.
                    workOrders = WorkOrder.readArrayFromJson(jParser);
                } else if (fieldName.equals("count")) {
                    // Advances from the key to its value first, so "count":3 sets count to 3.
                    jsonToken = jParser.nextToken();
                    count = jParser.getIntValue();
                } else if (fieldName.equals("status")) {
                    jsonToken = jParser.nextToken();
                    // A JSON null becomes a Java null instead of the parser's text for the token.
                    status = (jsonToken == JsonToken.VALUE_NULL) ? null : jParser.getText();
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
