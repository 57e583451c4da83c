/*
 * Wraps a single SessionTextNote together with the status string held by APIResponse, and moves
 * that pair between Android Parcels, JSON written with JsonWriter and JSON read with a Jackson
 * JsonParser. writeToParcel and readFromParcel must stay in step: a presence byte, then the note
 * when the byte is 1, then the status. readFromJson hands the nested note object to
 * SessionTextNote.readFromJson and keeps only fields found at the top level of this object.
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
import com.dorvalia.managedobject.FieldName;

import java.io.IOException;
import java.text.ParseException;

public class SessionTextNoteAPIResponse extends APIResponse {

    @FieldName("textNote")
    public  SessionTextNote textNote;

    public SessionTextNoteAPIResponse(){
    }

    public SessionTextNoteAPIResponse(Cursor c) throws com.dorvalia.exceptions.ManagedObjectTypeException, IllegalAccessException {
        readFromCursor(c);
    }

    public SessionTextNoteAPIResponse(Parcel in) {
        readFromParcel(in);
    }

    public static final Parcelable.Creator<SessionTextNoteAPIResponse> CREATOR = new Parcelable.Creator<SessionTextNoteAPIResponse>() {
        public SessionTextNoteAPIResponse createFromParcel(Parcel in) {
            return new SessionTextNoteAPIResponse(in);
        }

        public SessionTextNoteAPIResponse[] newArray(int size) {
            return new SessionTextNoteAPIResponse[size];
        }
    };

    /**
     * A leading byte of 1 or 0 marks whether a note follows, so readFromParcel can restore a null
     * note without trying to read a parcelable.
     */
    public void writeToParcel(Parcel dest, int flags) {
        if(textNote != null){
            dest.writeByte((byte) 1);
            dest.writeParcelable(textNote, 0);
        } else {
            dest.writeByte((byte)0);
        }
        dest.writeString(status);
    }

    public static SessionTextNoteAPIResponse getExtra(Intent origIntent, String key) {
        Bundle b = origIntent.getBundleExtra(key);
        return b.getParcelable("data");
    }

    public void readFromParcel(Parcel in) {

        if (in.readByte() == 1) {
            textNote =  in.readParcelable(Asset.class.getClassLoader());
        } else {
            textNote = null;
        }
        status = (String)in.readString();
    }

    public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, com.dorvalia.exceptions.ManagedObjectTypeException {

        jw.beginObject();
        // Null fields are left out of the output rather than written as JSON null, so a response
        // with neither field set serialises as {}.
        if(textNote!=null){
            jw.name("textNote");
            textNote.writeJson(jw);
        }
        if(status!=null){
            jw.name("status");
            jw.value(status);
        }
        jw.endObject();
    }

    public boolean readFromJson(JsonParser jParser, boolean fStarted) throws ParseException, com.dorvalia.exceptions.ManagedObjectTypeException, IOException {

        // fStarted means the caller already consumed this object's START_OBJECT, so depth starts
        // at 1; otherwise the first token read here is expected to open it. Example:
        // {"status":"ok"} with fStarted false goes START_OBJECT (depth 1), FIELD_NAME, string
        // value, END_OBJECT (depth 0), and the loop test then ends the loop.
        int objectDepth = fStarted ? 1 : 0;
        int arrayDepth = 0;

        JsonToken jsonToken;
        String fieldName;
        boolean first = true;

        do {
            jsonToken = jParser.nextToken();

            // A JSON null in place of the whole object reports false so the caller can drop the
            // instance, as this class does for its own nested note.
            if(first && jsonToken==JsonToken.VALUE_NULL)
                return false;
            first = false;

            // Names are matched only at depth 1 outside arrays; keys inside nested objects and the
            // values of unknown fields just move the depth counters and are otherwise skipped.
            if (jsonToken == JsonToken.FIELD_NAME && objectDepth==1 && arrayDepth==0) {
                fieldName = jParser.getText();

                if(fieldName.equals("textNote")){
                    this.textNote = new SessionTextNote();
                    // The nested call reads the note's whole object itself, so no depth change
                    // happens here; continue in a do-while jumps to the loop test, which passes
                    // because the current token is still FIELD_NAME.
                    if(!this.textNote.readFromJson(jParser, false))
                        this.textNote  = null;
                    continue;
                }

                if(fieldName.equals("status")){

                    jsonToken = jParser.nextToken();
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
