/*
 * Holds a list of ObjectStatus entries with a count and status string, and copies it through
 * parcels and JSON. readFromJson sends the objectStatus field to ObjectStatus.readArrayFromJson
 * and reads count and status directly. writeJson writes the same three names back.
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
import java.util.ArrayList;

@SuppressWarnings("unused") public class ObjectStatusListAPIResponse extends ManagedObject {

	public ObjectStatusListAPIResponse() {
		// Starts with an empty list, so a payload without objectStatus leaves a non-null list and
		// getObjectStatuses caches an empty list rather than null.
		objectStatus = new ArrayList<>();
	};
		
	@SuppressWarnings("unused") public ObjectStatusListAPIResponse(Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException
	{
		this.readFromCursor(cursor);
	}
	
	@Override public void writeToParcel(Parcel dest, int flags)	{
		// The list, count and status are written in the order readFromParcel reads them back.
		if (objectStatus != null)
			dest.writeList(objectStatus);
		else
			dest.writeValue(null);
		dest.writeInt(count);
		dest.writeString(status);
	}
	
	public ObjectStatusListAPIResponse(Parcel in)
	{
		readFromParcel(in);
	}
	
	@Override public void readFromParcel(Parcel in)	{
		objectStatus = in.readArrayList(ObjectStatus.class.getClassLoader());
		count = in.readInt();
		status = in.readString();
	}
	
	@SuppressWarnings("hiding") public static final Parcelable.Creator<ObjectStatusListAPIResponse> CREATOR = new Parcelable.Creator<ObjectStatusListAPIResponse>() {
	    @Override
	    public ObjectStatusListAPIResponse createFromParcel(Parcel in) {
	        return new ObjectStatusListAPIResponse(in);
	    }

	    @Override
	    public ObjectStatusListAPIResponse[] newArray(int size) {
	        return new ObjectStatusListAPIResponse[size];
	    }
	};

	@FieldName("objectStatus") 	public java.util.List<ObjectStatus> objectStatus;
	@FieldName("count") public int count;
	@FieldName("status") @StatusCode("OK") public String status;

	@Override public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException {
		jw.beginObject();
		// Write out object statuses
		if (objectStatus != null && !objectStatus.isEmpty()) {
			jw.name("objectStatus");
			jw.beginArray();
			for (ObjectStatus object : objectStatus) {
				object.writeJson(jw);
			}
			jw.endArray();
		}
		if (count != 0) {
			jw.name("count");
			jw.value(count);
		}
		if (this.status != null) {
			jw.name("status");
			jw.value(status);
		}
		jw.endObject();
	}
	
	@Override public boolean readFromJson(JsonParser jp, boolean hasObjectHeader) throws ParseException, ManagedObjectTypeException, IOException {
		int objectLevel =(hasObjectHeader)?1:0;
		int arrayLevel = 0;
		JsonToken token = null;
		boolean firstPass = true;
		
		for(;;)
		{
		    token = jp.nextToken();
		    // A null token at end of input ends the loop here, so input that stops early returns
		    // true with whatever fields were read.
		    if (token == null)
		    	break;
		    if (firstPass)
		    {
		    	if (token == JsonToken.VALUE_NULL)
		    		return false;
		    	firstPass = false;
		    }
			
			if (token == JsonToken.FIELD_NAME && objectLevel == 1 && arrayLevel == 0) /* Only read top level objects */
			{
				String field = jp.getText();
					
				switch(field) {
				case "objectStatus":
					// readArrayFromJson consumes the whole array, including its START_ARRAY and
					// END_ARRAY, so arrayLevel here stays 0 and later top-level fields are still
					// read.
					objectStatus = ObjectStatus.readArrayFromJson(jp);

					break;
				case "count":
					token = jp.nextToken();
					// getIntValue needs a numeric token; a quoted or non-numeric count makes the
					// parser throw.
					count = jp.getIntValue();
					break;
				case "status":
					token = jp.nextToken();
					status = jp.getText();
					break;
				}
			} else if (token == JsonToken.START_OBJECT)
				objectLevel++;
			else if (token == JsonToken.END_OBJECT)
				objectLevel--;
			else if (token == JsonToken.START_ARRAY)
				arrayLevel++;
			else
				if (token == JsonToken.END_ARRAY)
					arrayLevel--;
			
			if ((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY))
			{
				if (objectLevel == 0 && arrayLevel == 0)
					break;
			}
		}
		
		return true;

	}
}
