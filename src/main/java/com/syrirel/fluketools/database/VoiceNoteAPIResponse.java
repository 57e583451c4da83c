/*
 * Holds an API reply made of an optional nested VoiceNote and a status string, and converts it to
 * and from an Android Parcel, a JsonWriter stream and a Jackson JsonParser stream; the Cursor
 * constructor fills it through the inherited readFromCursor. writeToParcel and readFromParcel must
 * stay in step: a presence byte, then the nested note if the byte is 1, then the status.
 * readFromJson counts object and array depth so that only top-level keys are read, and it hands
 * the nested object to VoiceNote's own readFromJson.
 */
package com.syrirel.fluketools.database;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.StatusCode;

import java.io.IOException;
import java.text.ParseException;

public class VoiceNoteAPIResponse extends ManagedObject
{
    // ForeignKeys
    @FieldName("voiceNote") public VoiceNote voiceNote;
    
    // Fields
    @FieldName("status") @StatusCode("OK") public String status;
    
    // Cursor support
    public VoiceNoteAPIResponse()
    {
    }
    
    /**
     * Any exception from readFromCursor propagates, so a half-read cursor row never yields an
     * object.
     */
    public VoiceNoteAPIResponse(Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException
    {
        readFromCursor(cursor);
    }
    
    // Parcelable support
    public static final Parcelable.Creator<VoiceNoteAPIResponse> CREATOR =
            new Parcelable.Creator<VoiceNoteAPIResponse>()
            {
                // Android calls this when unparceling, for example from another object's
                // readParcelable, and it delegates to the Parcel constructor.
                @Override public VoiceNoteAPIResponse createFromParcel(Parcel parcel)
                {
                    return new VoiceNoteAPIResponse(parcel);
                }
                @Override public VoiceNoteAPIResponse[] newArray(int size)
                {
                    return new VoiceNoteAPIResponse[size];
                }
            };
    
    public VoiceNoteAPIResponse(Parcel parcel)
    {
        readFromParcel(parcel);
    }
    
    public void writeToParcel(Parcel parcel, int flags)
    {
        // The marker byte tells readFromParcel whether a nested note follows, because a missing
        // note writes nothing else.
        if(voiceNote != null)
        {
            parcel.writeByte((byte)1);
            parcel.writeParcelable(voiceNote, 0);
        }
        else
        {
            parcel.writeByte((byte)0);
        }
        parcel.writeString(status);
    }
    
    public void readFromParcel(Parcel parcel)
    {
        if(parcel.readByte() == (byte)1)
        {
            // The VoiceNote class loader is passed so the nested Parcelable's creator can be
            // found.
            voiceNote = (VoiceNote) parcel.readParcelable(VoiceNote.class.getClassLoader());
        }
        else
        {
            voiceNote = null;
        }
        status = parcel.readString();
    }
    
    // Stream support
    public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException
    {
        // Null fields are left out entirely rather than written as JSON null, and the nested note
        // writes its own braces.
        writer.beginObject();
        if(voiceNote != null)
        {
            writer.name("voiceNote");
            voiceNote.writeJson(writer);
        }
        if(status != null)
        {
            writer.name("status");
            writer.value(status);
        }
        writer.endObject();
    }
    
    /**
     * With reset true the parser is taken to be already inside the object, so depth starts at 1;
     * with reset false, as in the nested call, the first token must be START_OBJECT, which raises
     * depth to 1. For example, reset false on {"status":"OK"} goes to depth 1, reads "OK" and ends
     * when END_OBJECT returns depth to 0.
     */
    public boolean readFromJson(JsonParser parser, boolean reset) throws ParseException, ManagedObjectTypeException, IOException
    {
        boolean isFirstCall = true;
        int depthLevel = reset ? 1 : 0;
        int arrayLevel = 0;
        JsonToken token;
        while(true)
        {
            token = parser.nextToken();
            if(isFirstCall)
            {
                // A JSON null in place of the object returns false, and a caller such as this one
                // drops the nested reference.
                if(token == JsonToken.VALUE_NULL)
                    return false;
                else
                    isFirstCall = false;
            }
            // Keys inside nested objects or arrays are skipped, and unknown top-level keys only
            // move the depth counters while their values are passed over.
            if(token == JsonToken.FIELD_NAME && depthLevel == 1 && arrayLevel == 0)
            {
                String field = parser.getText();
                if(field.equals("voiceNote"))
                {
                    voiceNote = new VoiceNote();
                    // The nested call consumes the whole nested object, including its END_OBJECT,
                    // so the outer depth count is unchanged.
                    if(!voiceNote.readFromJson(parser, false))
                        voiceNote = null;
                }
                else if(field.equals("status"))
                {
                    token = parser.nextToken();
                    status = parser.getText();
                }
            }
            else if(token == JsonToken.START_OBJECT)
            {
                ++depthLevel;
            }
            else if(token == JsonToken.END_OBJECT)
            {
                --depthLevel;
            }
            else if(token == JsonToken.START_ARRAY)
            {
                ++arrayLevel;
            }
            else if(token == JsonToken.END_ARRAY)
            {
                --arrayLevel;
            }
            // The loop ends only when a closing token brings both counters back to zero, which
            // means the object that was opened is fully read.
            if((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) && depthLevel == 0 && arrayLevel == 0)
                break;
        }
        return true;
    }
}
