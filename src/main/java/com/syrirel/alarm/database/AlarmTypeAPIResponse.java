package com.syrirel.alarm.database;

import android.content.Intent;
import android.database.Cursor;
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
import java.util.List;

/**
 * AlarmTypeAPIResponse is the representation of the response object returned by the IOT server
 */
public class AlarmTypeAPIResponse extends APIResponse {

    @FieldName("alarmTypes")
    public List<AlarmType> alarmTypes;

    public AlarmTypeAPIResponse(){}

    public AlarmTypeAPIResponse(Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException
    {
        readFromCursor(cursor);
    }

    public AlarmTypeAPIResponse(Parcel in) {
        readFromParcel(in);
    }

    public void writeToParcel(Parcel out, int flags) {
        // A null list is written as a null value so that readFromParcel() still reads the list
        // slot before status.
        if (alarmTypes != null)
            out.writeList(alarmTypes);
        else
            out.writeValue(null);

        out.writeString(status);
    }

    public static AlarmTypeAPIResponse getExtra(Intent _intent, String _extra)
    {
        return (AlarmTypeAPIResponse)_intent.getBundleExtra(_extra).getParcelable("data");
    }

    public void readFromParcel(Parcel in) {
        // The list is read before status because writeToParcel() writes it first. AlarmType's
        // class loader lets the elements be recreated as AlarmType.
        alarmTypes = in.readArrayList(AlarmType.class.getClassLoader());
        status = in.readString();
    }

    /**
     * public static final Parcelable.Creator CREATOR
     * This field is needed for Android to be able to create new objects, individually or as arrays
     * This also means that you can use use the default constructor to create the object and use
     * another method to hydrate it as necessary.
     */
    public static final Parcelable.Creator<AlarmTypeAPIResponse> CREATOR = new Parcelable.Creator<AlarmTypeAPIResponse>() {
        public AlarmTypeAPIResponse createFromParcel(Parcel in) {
            return new AlarmTypeAPIResponse(in);
        }

        public AlarmTypeAPIResponse[] newArray(int size) {
            return new AlarmTypeAPIResponse[size];
        }
    };
    
    /**
     * Write this AlarmTypeAPIResponse object in Json format as a complete Json object.
     * This method will not call the writer.close() method.
     * @param writer The writer to dump to.
     */
    public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        writer.beginObject();

        // A null or empty list omits the "alarmTypes" key entirely. Reading that JSON back leaves
        // alarmTypes null, not an empty list.
        if (alarmTypes != null && !alarmTypes.isEmpty()) {
            writer.name("alarmTypes"); 
            writer.beginArray();
            for (AlarmType ac : alarmTypes) {
                ac.writeJson(writer);
            }
            writer.endArray();
        }

        if (status != null) {
            writer.name("status");
            writer.value(status);
        }

        writer.endObject();
    }

    /**
     * Read in a AlarmTypeAPIResponse object from the given JsonParser object.
     * @param parser The parser to read the next element from
     * @param startBraceFound Set to true if the caller has already read the START_OBJECT json token, otherwise set to false.
     *                        Typical use of this would be if the user knew that there is one and only one object to be read
     *                        from the input.
     * @return false if the first token read is a null value, otherwise true once the object has been read.
     */
    public boolean readFromJson(JsonParser parser, boolean startBraceFound) throws ParseException, ManagedObjectTypeException, IOException {
        JsonToken token;
        boolean firstToken = true;
        int objectDepth = startBraceFound?1:0;
        int arrayDepth = 0;

        while(true) {
            token = parser.nextToken();
            if (firstToken && token == JsonToken.VALUE_NULL) {
                return false;
            }

            if (token == JsonToken.FIELD_NAME && objectDepth == 1 && arrayDepth == 0) {
                String name = parser.getText();

                if (name.equals("alarmTypes")) {
                    // readArrayFromJson() consumes the whole array, including its closing "]".
                    // That is why the depth counters here never see this array's tokens.
                    alarmTypes = AlarmType.readArrayFromJson(parser);
                }
                else if (name.equals("status")) {
                    token = parser.nextToken();
                    status = parser.getText();
                }
            }
            else if (token == JsonToken.START_OBJECT) {
                objectDepth++;
            }
            else if (token == JsonToken.END_OBJECT) {
                objectDepth--;
            }
            else if (token == JsonToken.START_ARRAY) {
                arrayDepth++;
            }
            else if (token == JsonToken.END_ARRAY) {
                arrayDepth--;
            }
            firstToken = false;
            // Returns once the outer object closes and every nested object or array has closed, so
            // unknown nested values are skipped.
            if ((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) && objectDepth == 0 && arrayDepth == 0) {
                return true;
            }
        }
    }
}
