/*
 * Wraps a response holding one optional nested MobileDevice and a status string, and moves it
 * between Android parcels, a JsonWriter and a Jackson token stream. Parceling writes a presence
 * byte before the device so that a null device can be restored. readFromJson walks the tokens
 * while counting object and array depth, reads fields only at the top level and hands the nested
 * device to MobileDevice's own reader.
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

@SuppressWarnings("unused") public class MobileDeviceAPIResponse extends ManagedObject {

	public MobileDeviceAPIResponse() {
	};
	
	@SuppressWarnings("unused") public MobileDeviceAPIResponse(Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException
	{
		this.readFromCursor(cursor);
	}
	
	@Override public void writeToParcel(Parcel dest, int flags)	{
		
		// A marker byte of 1 or 0 records whether a device follows, and readFromParcel reads this
		// byte first, so both methods must change together.
		if (mobileDevice != null)
		{
			dest.writeByte((byte) 1);
			dest.writeParcelable(mobileDevice, 0);
		}
		else
			dest.writeByte((byte) 0);

		// Status comes after the optional device on both the write and read side; the field order
		// here and in readFromParcel must stay identical.
		dest.writeString(status);
	}
	
	public MobileDeviceAPIResponse(Parcel in)
	{
		readFromParcel(in);
	}
	
	@Override public void readFromParcel(Parcel in)	{
		if (in.readByte() == 1)
			mobileDevice = in.readParcelable(MobileDevice.class.getClassLoader());
		else
			mobileDevice = null;

		status = in.readString();
	}
	
	@SuppressWarnings("hiding") public static final Parcelable.Creator<MobileDeviceAPIResponse> CREATOR = new Parcelable.Creator<MobileDeviceAPIResponse>() {
	    @Override
	    public MobileDeviceAPIResponse createFromParcel(Parcel in) {
	        return new MobileDeviceAPIResponse(in);
	    }

	    @Override
	    public MobileDeviceAPIResponse[] newArray(int size) {
	        return new MobileDeviceAPIResponse[size];
	    }
	};

	@FieldName("mobileDevice") public com.syrirel.database.MobileDevice mobileDevice;
	@FieldName("status") @StatusCode("OK") public String status;

	@Override public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException {
		jw.beginObject();
		// Write out nested mobile device object
		if (mobileDevice != null) {
			jw.name("mobileDevice");
			mobileDevice.writeJson(jw);
		}
		// Null fields are left out entirely rather than written as JSON null, so a reader keeps
		// its default for them.
		if (status != null) {
			jw.name("status");
			jw.value(status);
		}
		jw.endObject();
	}
	
	@Override public boolean readFromJson(JsonParser jp, boolean hasObjectHeader) throws ParseException, ManagedObjectTypeException, IOException {
		// hasObjectHeader says whether the caller already consumed the opening START_OBJECT; with
		// false the first token raises objectLevel to 1. Example for {"status":"OK"} with false:
		// START_OBJECT gives 1, the status field is read, END_OBJECT gives 0 and the loop stops.
		int objectLevel =(hasObjectHeader)?1:0;
		int arrayLevel = 0;
		JsonToken token = null;
		boolean firstPass = true;
		
		for(;;)
		{
		    token = jp.nextToken();
		    if (firstPass)
		    {
		    	// A JSON null where the object should be yields false, so the caller can leave its
		    	// field null.
		    	if (token == JsonToken.VALUE_NULL)
		    		return false;
		    	firstPass = false;
		    }
			
			if (token == JsonToken.FIELD_NAME && objectLevel == 1 && arrayLevel == 0) /* Only read top level objects */
			{
				String field = jp.getText();
				if (field.equals("mobileDevice")) {
					// false is passed because the nested START_OBJECT has not been read yet at
					// this point; when the nested reader returns false for a null value, the field
					// is reset to null.
					mobileDevice = new MobileDevice();
					if (mobileDevice.readFromJson(jp, false) == false)
						mobileDevice = null;
				}
				else if (field.equals("status")) {
					token = jp.nextToken();
					status = jp.getText();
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
