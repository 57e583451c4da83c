/*
 * Carries a list of user accounts, a count and the inherited status, and moves them between JSON,
 * Parcel and Cursor forms. The Parcel writer and reader must keep the same field order: count,
 * then the list, then status. writeJson leaves out default values. readFromJson steps through
 * tokens with depth counters, takes known fields only at the outer object level, and hands the
 * user array to UserAccount.readArrayFromJson.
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
import java.util.List;

//----------------------------------------------------------------------------------------------
// UserAccountListAPIResponse
//----------------------------------------------------------------------------------------------
public class UserAccountListAPIResponse extends APIResponse {

    @FieldName("user")
    public List<UserAccount> user;

    @FieldName("count")
    public int count;

    /**
     * Leaves user null, so a JSON read that finds no user field keeps it null.
     */
    public UserAccountListAPIResponse() {
    }

    /**
     * Fields are filled by the inherited readFromCursor, which this class does not override.
     */
    public UserAccountListAPIResponse(Cursor fromCursor) throws ManagedObjectTypeException, IllegalAccessException {
        readFromCursor(fromCursor);
    }

    public UserAccountListAPIResponse(Parcel fromParcel) {
        readFromParcel(fromParcel);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel values are read back by position, so this order must match readFromParcel
        // exactly; reordering one side misaligns every later value.
        dest.writeInt(count);

        if (user != null) {
            dest.writeList(user);
        }
        else {
            dest.writeValue(null);
        }
        dest.writeString(status);
    }

    public void readFromParcel(Parcel incoming) {
        count = incoming.readInt();
        // Uses UserAccount's class loader so the list elements can be unparcelled as UserAccount
        // objects.
        user = incoming.readArrayList(UserAccount.class.getClassLoader());
        status = incoming.readString();
    }

    public static final Parcelable.Creator<UserAccountListAPIResponse> CREATOR = new Parcelable.Creator<UserAccountListAPIResponse>() {

        public UserAccountListAPIResponse createFromParcel(Parcel incoming) {
            return new UserAccountListAPIResponse(incoming);
        }

        public UserAccountListAPIResponse[] newArray(int size) {
            return new UserAccountListAPIResponse[size];
        }

    };

    @Override
    public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        jw.beginObject();

        // A count of 0, a null or empty user list and a null status are all left out, so a reader
        // sees those fields as absent and keeps its own defaults.
        if (count != 0) {
            jw.name("count"); jw.value(count);
        }

        if (user != null && !user.isEmpty()) {
            jw.name("user"); jw.beginArray();
            for (UserAccount moElement : user) {
                moElement.writeJson(jw);   // Implied name for array items (no common name for array elements)
            }
            jw.endArray();
        }

        if (status != null) {
            jw.name("status"); jw.value(status);
        }

        jw.endObject();
    }

    public boolean readFromJson(JsonParser jParser, boolean fObjectStarted) throws ParseException, ManagedObjectTypeException, IOException {
        boolean fMOFounded = false;
        JsonToken token;
        // With fObjectStarted true the caller has already consumed the opening brace, so depth
        // starts at 1; otherwise the first START_OBJECT raises it to 1.
        int nestingLevel = fObjectStarted ? 1 : 0;    // Objects could unnecessarily wrap this one, so we use nesting depth to cope
        int nestedArrayLevel = 0;
        boolean fAcceptNull = true;   // We allow a null at the beginning, and none thereafter
        do {
            token = jParser.nextToken();
            // Only the very first token may be a null, which means no object at all and returns
            // false; any later null token is simply skipped by the loop.
            if (fAcceptNull && token == JsonToken.VALUE_NULL) {
                return fMOFounded;
            }
            else {
                fAcceptNull = false;
            }
            // Fields of nested objects or arrays, including unknown fields whose values are
            // objects, are seen at a greater depth and ignored.
            if (token == JsonToken.FIELD_NAME && nestingLevel == 1 && nestedArrayLevel == 0)    // Only check for our known field names when outer nesting
            {
                String fieldName = jParser.getText();
                if (fieldName.equals("count")) {
                    token = jParser.nextToken();
                    // Moves to the value token first; getIntValue fails if that value is not a
                    // number.
                    count = jParser.getIntValue();
                }
                else if (fieldName.equals("user")) {
                    // The parser still sits on the field name, so the array reader is given the
                    // whole value, brackets included.
                    user = UserAccount.readArrayFromJson(jParser);
                }
                else if (fieldName.equals("status")) {
                    token = jParser.nextToken();
                    status = jParser.getText();
                }
            }
            else if (token == JsonToken.START_OBJECT)
            {
                ++nestingLevel;
            }
            else if (token == JsonToken.END_OBJECT)
            {
                --nestingLevel;
            }
            else if (token == JsonToken.START_ARRAY)
            {
                ++nestedArrayLevel;
            }
            else if (token == JsonToken.END_ARRAY)
            {
                --nestedArrayLevel;
            }
        } while ((token != JsonToken.END_OBJECT && token != JsonToken.END_ARRAY) || nestingLevel != 0 || nestedArrayLevel != 0);     // Continue as long as we haven't come to the end value associated with the outer nesting level
        return true;
    }
}
