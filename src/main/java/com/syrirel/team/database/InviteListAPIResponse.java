/*
 * Carries an invite list response (a list of Invite entries, a count and a status string) and
 * converts it to and from an Android Parcel and JSON. Parcel writes and reads follow the same
 * order: list, count, status. JSON output omits an empty list, a zero count and a null status. The
 * reader assigns only field names at top-level depth and delegates the array to
 * Invite.readArrayFromJson.
 */
package com.syrirel.team.database;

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
import java.util.ArrayList;
import java.util.List;

/**
 * Response from the invite API for
 * a list of Invite objects.
 *
 */
public class InviteListAPIResponse extends ManagedObject {
	//constructors
	public InviteListAPIResponse() {
		// Only this constructor starts with an empty list; the cursor and parcel constructors set
		// the field from their source instead.
		invite = new ArrayList<Invite>();
	}
	
	public InviteListAPIResponse(Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException {
		readFromCursor(cursor);
	}
	public InviteListAPIResponse(Parcel parcel) {
		readFromParcel(parcel);
	}
	
	@FieldName(value = "invite")
	public List<Invite> invite;
	
	@FieldName(value = "count")
	public int count;
    
    @FieldName(value = "status")
    @StatusCode("OK")
    public String status;

    //parcelable implementation
    public void writeToParcel(Parcel parcel, int flags) {
    	if (invite != null) {
    		// Invite entries are written with writeList, so readFromParcel reads them back with
    		// readArrayList.
    		parcel.writeList(invite);
    	}
    	else {
    		// Writing a null value keeps one slot in place of the list, so count and status still
    		// follow where readFromParcel expects them.
    		parcel.writeValue(null);
    	}
    	parcel.writeInt(count);
    	parcel.writeString(status);
    }
    
    public static final Parcelable.Creator<InviteListAPIResponse> CREATOR = new Parcelable.Creator<InviteListAPIResponse>() {
        public InviteListAPIResponse createFromParcel(Parcel in) {
            return new InviteListAPIResponse(in);
        }

        public InviteListAPIResponse[] newArray(int size) {
            return new InviteListAPIResponse[size];
        }
    };
    
    public void readFromParcel(Parcel parcel) {
    	// Invite's class loader is passed so the list elements can be unparcelled.
    	invite = parcel.readArrayList(Invite.class.getClassLoader());
    	count = parcel.readInt();
    	status = parcel.readString();
    }
    
    //JSON implementation
    
    public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        JsonWriter jw = writer;
        jw.beginObject();
       
        // A null list and an empty list both omit the "invite" key, so a reader built with the
        // no-argument constructor keeps its empty list.
        if (invite != null && !invite.isEmpty()) {
        	jw.name("invite");
    		jw.beginArray();
        	for (Invite entry : invite) {
        		entry.writeJson(jw);
        	}
        	jw.endArray();
        }
        // A zero count is omitted; the reader's default of 0 restores it.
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
    
    public boolean readFromJson(JsonParser jp, boolean considerHeader) throws ParseException, ManagedObjectTypeException, IOException {
        JsonParser parser = jp;
        String name;
        // when the header is considered, the opening object token has already been consumed
        int level = considerHeader ? 1 : 0;
        int arrayLevel = 0;
        boolean first = true;
        while (true) {
        	JsonToken token = parser.nextToken();
        	if (first && token == JsonToken.VALUE_NULL) {
        		return false; // failure to read this object (null)
        	}
            if (token == JsonToken.FIELD_NAME && level == 1 && arrayLevel == 0) {
                name = parser.getText();
                switch (name) {
                case "invite":
                	// The depth counters are not touched here, so the loop relies on this call
                	// consuming the whole array value.
                	invite = Invite.readArrayFromJson(parser);
                	break;
                case "count":
                	token = parser.nextToken();
                	// Advances to the value token; getIntValue throws if it is not numeric.
                	count = parser.getIntValue();
                	break;
                case "status":
                	token = parser.nextToken();
                	status = parser.getText();
                	break;	
                }
            }
            else if (token == JsonToken.START_OBJECT) {
                ++level;
            }
            else if (token == JsonToken.END_OBJECT) {
                --level;
            }
            else if (token == JsonToken.START_ARRAY) {
                ++arrayLevel;
            }
            else if (token == JsonToken.END_ARRAY) {
                --arrayLevel;
            }
            // For example, with considerHeader true, level starts at 1 and the object's own
            // END_OBJECT takes it to 0, which ends the read successfully.
            if (token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) {
                if (level == 0 && arrayLevel == 0) {
            		return true; // success in reading this object
                }
            }
            first = false;
        }
    }
}
