/*
 * Wraps the service's allowable-phase reply: a list of AllowablePhase objects plus the status
 * string inherited from APIResponse. getAllowablePhases passes a fresh instance to
 * NetworkUtil.networkGet, and readFromJson fills it by delegating the phases array to
 * AllowablePhase.readArrayFromJson. The same two fields also travel through Parcels, written as
 * the list followed by status.
 */
package com.syrirel.fluketools.database;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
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

public class AllowablePhaseAPIResponse extends APIResponse
{

	@FieldName("phases")
	public List<AllowablePhase> phases;


	public AllowablePhaseAPIResponse(Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException
	{
		readFromCursor(cursor);
	}

	public AllowablePhaseAPIResponse() {
		super();
	}

	public AllowablePhaseAPIResponse(Parcel parcel)
	{
		readFromParcel(parcel);
	}

	public void writeToParcel(Parcel parcel, int parcelableFlags)
	{
		// A null list is written as a null value so that readFromParcel still finds a list slot
		// before the status string.
		if (phases != null)
		{
			parcel.writeList(phases);
		}
		else
		{
			parcel.writeValue(null);
		}
		parcel.writeString(status);
	}

	public static AllowablePhaseAPIResponse getExtra(Intent intent, String key)
	{
		Bundle bundle = intent.getBundleExtra(key);
		return bundle.getParcelable("data");
	}


	@Override
	public void readFromParcel(Parcel parcel)
	{
		// The read order mirrors writeToParcel: the list comes first, using AllowablePhase's class
		// loader so its elements can be recreated, then status.
		phases = parcel.readArrayList(AllowablePhase.class.getClassLoader());
		status = parcel.readString();
	}


	@Override
	public void writeJson(final JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException
	{
		writer.beginObject();

		// A null or empty list is left out, so reading this JSON back leaves phases unset instead
		// of giving an empty list.
		if (phases != null && !phases.isEmpty())
		{
			writer.name("phases");
			writer.beginArray();
			for(AllowablePhase phases : this.phases)
			{
				phases.writeJson(writer);
			}
			writer.endArray();
		}

		if (status != null)
		{
			writer.name("status");
			writer.value(status);
		}

		writer.endObject();
	}


	@Override
	public boolean readFromJson(final JsonParser parser, final boolean inObject) throws ParseException, ManagedObjectTypeException, IOException
	{
		// Uses the same depth tracking as AllowablePhase.readFromJson: with inObject false, the
		// top-level START_OBJECT raises depth to 1, and its END_OBJECT returning depth to 0 ends
		// the loop.
		int objectDepth = 0;
		int arrayDepth = 0;
		if (inObject)
		{
			objectDepth++;
		}

		boolean firstToken = true;

		for(;;)
		{
		    JsonToken token = parser.nextToken();

		    if (firstToken && token == JsonToken.VALUE_NULL)
		    {
		    	//we got a null back and we are expecting an object: return false meaning it doesn't exist.
		    	return (false);
		    }

		    firstToken = false;

		    //check some of the base cases first: increment, decrement object depth
		    if (token == JsonToken.FIELD_NAME && objectDepth == 1 && arrayDepth == 0)
		    {
		    	String fieldName = parser.getText();
		    	// readArrayFromJson consumes the whole array from START_ARRAY through END_ARRAY,
		    	// so token stays FIELD_NAME here and the phases array never changes arrayDepth.
		    	if (fieldName.equals("phases"))
		    	{
		    		phases = AllowablePhase.readArrayFromJson(parser);
		    	}
		    	else if (fieldName.equals("status"))
		    	{
		    		token = parser.nextToken();
		    		// A JSON null status is stored as null rather than as the token's text.
		    		status = (token == JsonToken.VALUE_NULL) ? null : parser.getText();
		    	}
		    }
		    else if (token == JsonToken.START_OBJECT)
		    {
		    	objectDepth++;
		    }
		    else if (token == JsonToken.END_OBJECT)
		    {
		    	objectDepth--;
		    }
		    else if (token == JsonToken.START_ARRAY)
		    {
		    	arrayDepth++;
		    }
		    else if (token == JsonToken.END_ARRAY)
		    {
		    	arrayDepth--;
		    }

		    //the following case will skip other types of fields...
		    if ((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) && objectDepth == 0 && arrayDepth == 0)
			{
				//we are done parsing this object: either we reached the end of the object or the end of the list.
				break;
			}
		}

		return (true);
	}


	//***********************************************
	//** Allow objects to be written into Bundles so they can be used in Intents.
	//***********************************************
	public static final Parcelable.Creator<AllowablePhaseAPIResponse> CREATOR = new Parcelable.Creator<AllowablePhaseAPIResponse>()
	{
		@Override
		public AllowablePhaseAPIResponse createFromParcel(Parcel in)
		{
			return new AllowablePhaseAPIResponse(in);
		}

		@Override
		public AllowablePhaseAPIResponse[] newArray(int size) {
			return new AllowablePhaseAPIResponse[size];
		}
	};


}//end of class.
