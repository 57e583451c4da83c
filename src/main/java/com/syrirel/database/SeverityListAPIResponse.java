/*
 * Holds a list of Severity objects plus a count and the inherited status; Severity.getSeverities
 * parses the severities.json asset into this wrapper. It moves its data between Parcels and JSON,
 * with readFromJson passing the severity array to Severity.readArrayFromJson. The Parcel methods
 * write and read the list, the count and then the status, in that order.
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

public class SeverityListAPIResponse extends APIResponse {

    @FieldName("severity")
    public  List<Severity> severity;

    @FieldName("count")
    public int count;

    public SeverityListAPIResponse(){
        // Only the no-argument constructor starts with an empty list; the Cursor and Parcel
        // constructors leave severity to their readers.
        severity = new ArrayList<Severity>();
    }

    public SeverityListAPIResponse(Cursor c) throws ManagedObjectTypeException, IllegalAccessException {
        readFromCursor(c);
    }

    public SeverityListAPIResponse(Parcel in) {
        readFromParcel(in);
    }

    public static final Parcelable.Creator<SeverityListAPIResponse> CREATOR = new Parcelable.Creator<SeverityListAPIResponse>() {
        public SeverityListAPIResponse createFromParcel(Parcel in) {
            return new SeverityListAPIResponse(in);
        }

        public SeverityListAPIResponse[] newArray(int size) {
            return new SeverityListAPIResponse[size];
        }
    };

    public void writeToParcel(Parcel dest, int flags) {
        if(severity != null){
            // Either branch writes something readArrayList can read back: a null list is written
            // as a null value and reads back as null rather than as an empty list.
            dest.writeList(severity);
        } else {
            dest.writeValue(null);
        }
        dest.writeInt(count);
        dest.writeString(status);
    }

    @SuppressWarnings("unchecked")
    public void readFromParcel(Parcel in) {

        severity = (List<Severity>)in.readArrayList(Severity.class.getClassLoader());
        count = (int)in.readInt();
        status = (String)in.readString();
    }

    public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException {

        jw.beginObject();
        // An empty list is omitted like a null one, so after a JSON round trip into a fresh
        // instance it comes back as the constructor's empty list.
        if(severity!=null&& !severity.isEmpty()){
            jw.name("severity");
            jw.beginArray();
            for(Severity moElement : severity){
                moElement.writeJson(jw);
            }
            jw.endArray();
        }
        if(count!=0){
            jw.name("count");
            jw.value(count);
        }
        if(status!=null){
            jw.name("status");
            jw.value(status);
        }
        jw.endObject();
    }

    public boolean readFromJson(JsonParser jParser, boolean fStarted) throws ParseException, ManagedObjectTypeException, IOException {

        int objectDepth = fStarted ? 1 : 0;
        int arrayDepth = 0;

        JsonToken jsonToken;
        String fieldName;
        boolean first = true;

        do {
            jsonToken = jParser.nextToken();

            if(first && jsonToken==JsonToken.VALUE_NULL)
                return false;
            first = false;

            if (jsonToken == JsonToken.FIELD_NAME && objectDepth==1 && arrayDepth==0) {
                fieldName = jParser.getText();

                if(fieldName.equals("severity")){
                    // readArrayFromJson consumes the array through its END_ARRAY using its own
                    // local token, so this loop's depth counters stay unchanged and its token is
                    // still FIELD_NAME when continue jumps to the loop test.
                    this.severity = Severity.readArrayFromJson(jParser);
                    continue;
                }

                if(fieldName.equals("count")){

                    jsonToken = jParser.nextToken();
                    // getIntValue expects a number token here; count is stored as sent and is not
                    // checked against the list size.
                    this.count = (int)jParser.getIntValue();

                    continue;
                }

                if(fieldName.equals("status")){

                    jsonToken = jParser.nextToken();
                    // The status is taken as the token's text.
                    this.status = (String)jParser.getText();

                    continue;
                }
            } else if(jsonToken == JsonToken.START_OBJECT ) {
                objectDepth++;
            } else if(jsonToken == JsonToken.END_OBJECT) {
                objectDepth--;
            } else if(jsonToken == JsonToken.START_ARRAY) {
                arrayDepth++;
            } else if(jsonToken == JsonToken.END_ARRAY) {
                arrayDepth--;
            }
        }
        while( (jsonToken!=JsonToken.END_OBJECT && jsonToken != JsonToken.END_ARRAY) || objectDepth!=0 || arrayDepth!=0);

        return true;
    }
}
