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

/**
 * The DeviceAPIResponse is a container for a Device
 */

public class DeviceAPIResponse extends ManagedObject 
{
	@FieldName("device") 			public Device			 	device;			// the device returned by the API
	@FieldName("status")			@StatusCode("OK") 			public String status;
	
	/******************
	 * CONSTRUCTOR
	 ******************/
	public DeviceAPIResponse()
	{
		// Only default construction guarantees a non-null device; the parcel and JSON readers may
		// set it to null.
		device			= new Device();		
	}
	/******************
	 * CONSTRUCTOR with Cursor
	 * @throws IllegalAccessException 
	 * @throws ManagedObjectTypeException 
	 ******************/
	public DeviceAPIResponse(Cursor c) throws ManagedObjectTypeException, IllegalAccessException
	{
		readFromCursor(c);
	}

	/******************
	 * CONSTRUCTOR with Parcel
	 ******************/
	public DeviceAPIResponse(Parcel in)
	{
		readFromParcel(in);
	}
	/******************
	 * writeToParcel
	 ******************/
	@Override
	public void writeToParcel(Parcel dest, int flags)
    {
		// device not null?
		if( device != null )
		{
			// 1 = not null
			dest.writeByte((byte) 1);
			// The order flag byte, device, status must match readFromParcel exactly.
			dest.writeParcelable(device,0);
		}
		else
			// 0 = null
			dest.writeByte((byte) 0);
		dest.writeString(status);
    }
	/******************
	 * readFromParcel
	 ******************/
	@Override
	public void readFromParcel(Parcel in)
	{
		// unmarshal a parcel to a device
		if( in.readByte() == 1 )
			device = (Device) in.readParcelable(Device.class.getClassLoader());
		else
			device = null;
		status = in.readString();
	}
	
	// return the object as json text to a json stream
	@Override
	public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException
	{
		// Null fields are left out rather than written as JSON null.
		jw.beginObject();
		// chk if device is set
		if(device != null)
		{
			// output the device object
			jw.name("device");
			device.writeJson(jw);
		}
		// chk if status is set
		if( status != null)
			jw.name("status").value(status);
		jw.endObject();
	}
	@Override
	public boolean readFromJson(final JsonParser jParser, boolean fStarted) throws ParseException, ManagedObjectTypeException, IOException
	{
		boolean fSuccess = false;
		// if already started, we are inside the object
		int nDepthObjects;
		// fStarted means the caller already consumed the opening START_OBJECT, so depth starts at
		// one; otherwise the first START_OBJECT raises it from zero to one.
		if(fStarted)
			nDepthObjects = 1;
		else
			nDepthObjects = 0;
		int nDepthArrays = 0;
		boolean fFirstToken = true;
		JsonToken jt;
		// loop until the end_object or end_array
		do
		{
			jt = jParser.nextToken();
			// blank json
			if(fFirstToken && jt == JsonToken.VALUE_NULL)
				return fSuccess;
			fFirstToken = false;
			// chk for field name
			if( jt == JsonToken.FIELD_NAME && nDepthObjects == 1 && nDepthArrays == 0)
			{
				// get the name of the field
				String fieldName = jParser.getText();
				// Keys are matched only at object depth one with no open array, so same-named keys
				// nested deeper are skipped.
				if (fieldName.equals("device"))
				{
					// set up a new device
					device = new Device();
					// read in the device
					if(!device.readFromJson(jParser, false))
						// json was null, so set the device null
						device = null;
				}
				else if (fieldName.equals("status"))
				{
					// move to the value token
					jt = jParser.nextToken();
					status = jParser.getText();
				}
			}
			// chk if json event is points to another object or array
			else if ( jt == JsonToken.START_OBJECT){ nDepthObjects++;}
			else if ( jt == JsonToken.END_OBJECT) { nDepthObjects--;}
			else if ( jt == JsonToken.START_ARRAY) { nDepthArrays++;}
			else if ( jt == JsonToken.END_ARRAY) { nDepthArrays--;}
			// see if object is done at the appropriate level
		} while ((jt != JsonToken.END_OBJECT && jt != JsonToken.END_ARRAY) || nDepthObjects != 0 || nDepthArrays != 0);
		// The loop ends only on the END_OBJECT or END_ARRAY that brings both depths back to zero,
		// e.g. the outer "{" takes depth from 0 to 1 and its closing "}" back to 0.
		fSuccess = true;
		return fSuccess;
	}
	public static final Parcelable.Creator<DeviceAPIResponse> CREATOR = new Parcelable.Creator<DeviceAPIResponse>() 
	{
        @Override
        public DeviceAPIResponse createFromParcel(Parcel in ) 
        {
            return new DeviceAPIResponse (in );
        }

        @Override
        public DeviceAPIResponse[] newArray(int size) 
        {
            return new DeviceAPIResponse[size];
        }
    };	
	
}
