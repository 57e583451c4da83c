/*
 * Holds an API reply made of one optional SessionTextNote plus the inherited status string, and
 * moves it between a Parcel, JSON and an Intent extra. The Parcel form is a presence byte, then
 * the note if present, then status, and readFromParcel must consume it in that same order. JSON
 * writing skips null members. readFromJson walks tokens with depth counters so it only acts on
 * top-level names, and it hands the note's object to SessionTextNote's own reader.
 */
package com.syrirel.fccm.database;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.syrirel.asset.database.Asset;
import com.syrirel.database.APIResponse;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;

import java.io.IOException;
import java.text.ParseException;

public class SessionTextNoteAPIResponse extends APIResponse
{

    @FieldName("textNote")
    public SessionTextNote textNote;

    public SessionTextNoteAPIResponse() { super(); }

    public SessionTextNoteAPIResponse(Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException { readFromCursor(cursor); }

    public SessionTextNoteAPIResponse(Parcel in) { readFromParcel(in); }

    public static final Parcelable.Creator<SessionTextNoteAPIResponse> CREATOR = new Parcelable.Creator<SessionTextNoteAPIResponse>() {
        @Override
        public SessionTextNoteAPIResponse createFromParcel(Parcel source) { return new SessionTextNoteAPIResponse(source); }
        @Override
        public SessionTextNoteAPIResponse[] newArray(int size) { return new SessionTextNoteAPIResponse[size]; }
    };

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        // The presence byte lets readFromParcel tell an absent note (0) from a written one (1), so
        // it never tries to read a Parcelable that was not written.
        if (textNote != null) {
            out.writeByte((byte) 1);
            out.writeParcelable(textNote, 0);
        } else {
            out.writeByte((byte) 0);
        }
        out.writeString(this.status);
    }

    /**
     * The Intent must carry a Bundle under key whose "data" entry is this response.
     */
    public static SessionTextNoteAPIResponse getExtra(Intent data, String key) {
        Bundle bundleReturnData = data.getBundleExtra(key);
        return bundleReturnData.getParcelable("data");
    }

    @Override
    public void readFromParcel(Parcel in)
    {
        if (in.readByte() == 1) {
            this.textNote = in.readParcelable(Asset.class.getClassLoader());
        } else {
            this.textNote = null;
        }
        this.status = in.readString();
    }

    @Override
    public void writeJson(JsonWriter jsonWriter) throws IllegalAccessException, IOException, ManagedObjectTypeException
    {
        jsonWriter.beginObject();
        if (this.textNote != null)
        {
            jsonWriter.name("textNote");
            this.textNote.writeJson(jsonWriter);
        }
        if (this.status != null)
        {
            jsonWriter.name("status");
            jsonWriter.value(this.status);
        }
        jsonWriter.endObject();
    }

    @Override
    public boolean readFromJson(JsonParser parser, boolean started) throws ParseException, ManagedObjectTypeException, IOException
    {
        // started is true when the caller already consumed this object's START_OBJECT, so depth
        // begins at 1. Otherwise the first token read is that START_OBJECT, which raises depth to
        // 1. Example with started false on {"status":"ok"}: START_OBJECT gives depth 1, the
        // FIELD_NAME is handled, and END_OBJECT drops depth to 0, which ends the loop.
        int objectCounter = started? 1 : 0;
        int arrayCounter = 0;
        boolean first = true;
        while (true)
        {
            JsonToken token = parser.nextToken();
            // A JSON null in place of the whole object returns false so the caller can drop the
            // instance, as this method does for textNote.
            if (first && (token == JsonToken.VALUE_NULL)) return false;
            if ((token == JsonToken.FIELD_NAME) && (objectCounter == 1) && (arrayCounter == 0))
            {
                String fieldName = parser.getText();
                if (fieldName.equals("textNote"))
                {
                    textNote = new SessionTextNote();
                    // The nested reader consumes the note's tokens through its closing brace, so
                    // the outer counters never see them. A false return means the value was null.
                    if (!textNote.readFromJson(parser, false))
                    {
                        textNote = null;
                    }
                }
                else if (fieldName.equals("status"))
                {
                    token = parser.nextToken();
                    this.status = parser.getText();
                }
            }
            else
            {
                if (token == JsonToken.START_OBJECT) objectCounter++;
                else if (token == JsonToken.END_OBJECT) objectCounter--;
                else if (token == JsonToken.START_ARRAY) arrayCounter++;
                else if (token == JsonToken.END_ARRAY) arrayCounter--;
            }
            if ((token == JsonToken.END_OBJECT) || (token == JsonToken.END_ARRAY))
            {
                if ((objectCounter == 0) && (arrayCounter == 0)) break;
            }
            first = false;
        }
        return true;
    }

}
