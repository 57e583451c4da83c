/*
 * Holds one API reply (a list of device configuration templates, a count and the inherited status)
 * and moves it between Android intents and parcels, an Android JsonWriter and a Jackson streaming
 * parser. Parcel writing and reading must use the same order: list, then count, then status. JSON
 * reading walks the token stream with depth counters so that only top-level keys are taken. It
 * hands the configuration array to FC174xDeviceConfigTemplate.readArrayFromJson.
 */
package com.syrirel.fccm.fc174x.database;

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
import java.util.ArrayList;
import java.util.List;

public class FC174xConfigurationAPIResponse extends APIResponse
{
	/**
	 * The field's JSON name is "configurations", but writeJson emits "configs"; readFromJson
	 * accepts both, so its own output can be read back.
	 */
	@FieldName(value = "configurations")	public List<FC174xDeviceConfigTemplate> configs;
	@FieldName(value = "count")	public int count;
	
	public FC174xConfigurationAPIResponse()
	{
		configs = new ArrayList<FC174xDeviceConfigTemplate>();
		count = 0;
	}
	
	public FC174xConfigurationAPIResponse(Cursor cursor)
			throws ManagedObjectTypeException, IllegalAccessException
	{
		this.readFromCursor(cursor);
	}
	
	public FC174xConfigurationAPIResponse(Parcel parcel)
	{
		this.readFromParcel(parcel);
	}
	
	public static FC174xConfigurationAPIResponse getExtra(Intent intent, String name)
	{
		Bundle bundle = intent.getBundleExtra(name);
		// The named bundle extra must exist, because it is dereferenced without a check; the
		// response itself is stored under the key "data".
		return bundle.getParcelable("data");
	}
	
	public void writeToBundle(Bundle bundle) throws IllegalAccessException
	{
		super.writeToBundle(bundle);
	}
	
	public void writeToParcel(Parcel dest, int flags) 
	{
		// A null list is written as a null value, which readArrayList reads back as a null list,
		// so null survives a parcel round trip.
		if(configs != null) dest.writeList(configs);
		else dest.writeValue((Object)null);
		dest.writeInt(count);
		dest.writeString(status);
	}
	
	public void readFromParcel(Parcel source)
	{
		// The template class loader is needed to rebuild the list's elements from the parcel.
		configs = source.readArrayList(FC174xDeviceConfigTemplate.class.getClassLoader());
		count = source.readInt();
		status = source.readString();
	}
	
	public static final Parcelable.Creator<FC174xConfigurationAPIResponse> CREATOR =
			new Parcelable.Creator<FC174xConfigurationAPIResponse>() 
	{
		public FC174xConfigurationAPIResponse createFromParcel(Parcel in)
		{
			return new FC174xConfigurationAPIResponse(in);
		}
		
		public FC174xConfigurationAPIResponse[] newArray(int size)
		{
			return new FC174xConfigurationAPIResponse[size];
		}
	};
	
	@Override
	public void writeJson(JsonWriter writer) 
			throws IllegalAccessException, IOException, ManagedObjectTypeException 
	{
		writer.beginObject();
		// A null or empty list, a zero count and a null status are left out of the JSON entirely,
		// so a reader sees its defaults for them.
		if(configs != null && !configs.isEmpty())
		{
			writer.name("configs"); writer.beginArray();
			for(FC174xDeviceConfigTemplate item : configs)
			{
				item.writeJson(writer);
			}
			writer.endArray();
		}
		if(count != 0) { writer.name("count"); writer.value(count); }
		if(status != null) { writer.name("status"); writer.value(status); }
		writer.endObject();
	}

	@Override
	public boolean readFromJson(JsonParser parser, boolean readStartObject)
			throws ParseException, ManagedObjectTypeException, IOException 
	{
		// When readStartObject is true the caller has already consumed START_OBJECT, so depth
		// starts at one.
		int objectCount = readStartObject ? 1 : 0;
		int arrayCount = 0;
		JsonToken currentToken;
		boolean checkForNull = true;
		do
		{
			currentToken = parser.nextToken();
			// Only the first token is tested, so a JSON null in place of the object returns false
			// and leaves every field unchanged.
			if(checkForNull && currentToken == JsonToken.VALUE_NULL) return false;
			checkForNull = false;
			// Keys are handled only at depth one and outside arrays, so same-named keys inside
			// nested objects are skipped.
			if(currentToken == JsonToken.FIELD_NAME && objectCount == 1 // handle only top level objects!
					&& arrayCount == 0)
			{
				String name = parser.getText();
				switch (name) 
				{
				case "configurations":
				case "configs":
					configs = FC174xDeviceConfigTemplate.readArrayFromJson(parser);
					break;
				// The parser is advanced to the value token before reading it, so the value is not
				// taken as the next key.
				case "count": currentToken = parser.nextToken(); count = parser.getIntValue();  break;
				case "status": currentToken = parser.nextToken(); status = parser.getText();  break;
				default: break;
				}
			}
			else 
			if(currentToken == JsonToken.START_OBJECT) ++objectCount;
			else
			if(currentToken == JsonToken.END_OBJECT) --objectCount;
			else
			if(currentToken == JsonToken.START_ARRAY) ++arrayCount;
			else
			if(currentToken == JsonToken.END_ARRAY) --arrayCount;
		}
		// Ends on a closing token once both counters are back at zero; for example, with
		// readStartObject true, {"count":3} sets count and then stops at the END_OBJECT that drops
		// objectCount to zero.
		while((currentToken != JsonToken.END_OBJECT && currentToken != JsonToken.END_ARRAY) 
				|| arrayCount != 0 || objectCount != 0);
		return true;
	}
}
