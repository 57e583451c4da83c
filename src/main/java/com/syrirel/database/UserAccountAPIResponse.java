/*
 * Holds a service reply carrying a status string and an optional user account, read from JSON and
 * passed between Android components as a Parcelable. The parcel form writes a presence byte before
 * the user so the reader knows whether a user follows. In JSON, the user's own writeJson and
 * readFromJson handle the nested object inside this object's braces.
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
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.StatusCode;

import java.io.IOException;
import java.text.ParseException;

public class UserAccountAPIResponse extends ManagedObject {
	
	@FieldName("status")
	@StatusCode("OK")
	public String status;
	
	@FieldName("user")
	public UserAccount  user;

	public UserAccountAPIResponse() {
		super();
	}
	
	public UserAccountAPIResponse(Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException
	{
		readFromCursor(cursor);
	}
	
	public UserAccountAPIResponse(Parcel parcel)
	{
        readFromParcel(parcel);
	}

	/**
	 * Order is status, then the presence byte, then the user; readFromParcel reads them back in
	 * that order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(status);
		
		// Presence marker for the optional user
		if (user != null) {
			dest.writeByte((byte)1);
			dest.writeParcelable(user, 0);
		}
		else {
			dest.writeByte((byte)0);
		}
	}

	@Override
	public void readFromParcel(Parcel parcel) {

		status = parcel.readString();
		// Byte 1 means a user follows, and any other value leaves user null. The user is read with
		// UserAccount's class loader, matching the type that was written.
		byte hasChild = parcel.readByte();
		if (hasChild == 1) {
			user = (UserAccount)parcel.readParcelable(UserAccount.class.getClassLoader());
		}
		else {
			user = null;
		}
		
	}

	@Override
	public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException,
			ManagedObjectTypeException {
		jw.beginObject();

		if (status != null) {
			jw.name("status");
			jw.value(status);
		}
		if (user != null) {
			jw.name("user");
			user.writeJson(jw);
		}

		jw.endObject();
	}

	/**
	 * Same depth-counting parse as the other models: only fields at object depth 1 outside arrays
	 * are read.
	 */
	@Override
	public boolean readFromJson(JsonParser jParser, boolean fStarted) throws ParseException,
			ManagedObjectTypeException, IOException {
		JsonToken token;
		boolean success = false;
		int objectDepth = (fStarted)? 1 : 0;
		int arrayDepth = 0;
		boolean firstTime = true;
		
		do {
			token = jParser.nextToken();
			if (firstTime && token == JsonToken.VALUE_NULL) return success;
			firstTime = false;
			
			if (token == JsonToken.FIELD_NAME && objectDepth == 1 && arrayDepth == 0) {
			
				String fieldName = jParser.getText();
				if (fieldName.equals("status"))
				{
					token = jParser.nextToken();
					status = jParser.getText();
				}
				else if (fieldName.equals("user"))
				{
						// At this point the parser is still on the "user" field name, so
						// UserAccount.readFromJson is called with fStarted false and consumes the
						// nested value itself. That leaves this loop's depth counts unchanged. If
						// it returns false, user is cleared.
						user = new UserAccount();
						boolean fOK = user.readFromJson(jParser, false);
						if (fOK == false)
						{
							user = null;
						}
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
		} while ((token != JsonToken.END_OBJECT && token != JsonToken.END_ARRAY) || (objectDepth != 0 || arrayDepth != 0));
			
		success = true;
		return success;
	}
	
	/**
	 * Rebuilds replies through the Parcel constructor, which reads fields in writeToParcel order.
	 */
	public static final Parcelable.Creator<UserAccountAPIResponse> CREATOR = new Parcelable.Creator<UserAccountAPIResponse>()
	{
		@Override
		public UserAccountAPIResponse createFromParcel(Parcel source)
		{
			return new UserAccountAPIResponse(source);
		}

		@Override
		public UserAccountAPIResponse[] newArray(int size)
		{
			return new UserAccountAPIResponse[size];
		}		
	};
	
}
