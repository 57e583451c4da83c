/*
 * Carries an invite response made of a single Invite plus a status string, and converts it to and
 * from an Android Parcel and JSON. In the parcel, a presence byte comes before the invite, so a
 * missing invite still leaves the status string at a fixed position. The JSON reader follows
 * object and array depth so that only the top-level "invite" and "status" names are assigned, and
 * it delegates the nested object to Invite's own reader.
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

/**
 * Response from the invite API for
 * a single Invite object.
 *
 */
public class InviteAPIResponse extends ManagedObject {
	//constructors
	public InviteAPIResponse() {}
	
	public InviteAPIResponse(Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException {
		readFromCursor(cursor);
	}
	public InviteAPIResponse(Parcel parcel) {
		readFromParcel(parcel);
	}
	
	@FieldName(value = "invite")
	public Invite invite;
	
	@FieldName(value = "status")
    @StatusCode("OK")
	public String status;

    //parcelable implementation
    public void writeToParcel(Parcel parcel, int flags) {
    	if (invite != null) {
    		// Byte 1 marks that an Invite follows; byte 0 is written alone, and readFromParcel
    		// checks the same byte before reading anything further.
    		parcel.writeByte((byte)1);
    		parcel.writeParcelable(invite, 0);
    	}
    	else {
    		parcel.writeByte((byte)0);
    	}
    	parcel.writeString(status);
    }
    
    public static final Parcelable.Creator<InviteAPIResponse> CREATOR = new Parcelable.Creator<InviteAPIResponse>() {
        public InviteAPIResponse createFromParcel(Parcel in) {
            return new InviteAPIResponse(in);
        }

        public InviteAPIResponse[] newArray(int size) {
            return new InviteAPIResponse[size];
        }
    };
    
    public void readFromParcel(Parcel parcel) {
    	// Any byte other than 1 is taken as no invite, and the parcel moves straight on to status.
    	if (parcel.readByte() == 1) {
    		invite = parcel.readParcelable(Invite.class.getClassLoader());
    	}
    	else {
    		invite = null;
    	}
    	// Status is read last because writeToParcel writes it last.
    	status = parcel.readString();
    }
    
    //JSON implementation
    
    public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        JsonWriter jw = writer;
        jw.beginObject();
        // A null invite omits the key, so reading the JSON back leaves invite null.
        if (invite != null) {
        	jw.name("invite");
        	invite.writeJson(jw);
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
                if (name.equals("invite")) {
                	invite = new Invite();
                	// Invite reads the value from its own opening brace, since considerHeader is
                	// false; if it reports failure, as this class's reader does for a JSON null,
                	// the field is reset to null instead of keeping an empty Invite.
                	if (!invite.readFromJson(parser, false)) {
                		invite = null;
                	}
                }
                
                else if (name.equals("status")) {
                	// Moves from the field name to its value token before taking the text.
                	token = parser.nextToken();
                    status = parser.getText();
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
            // Returns once a closing token brings both object and array depth back to zero, which
            // is this object's own closing brace.
            if (token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) {
                if (level == 0 && arrayLevel == 0) {
            		return true; // success in reading this object
                }
            }
            first = false;
        }
    }
}
