/*
 * Holds the "status" string of an API reply and carries it through Parcel and JSON. The date field
 * lives only in memory, since neither the parcel methods nor the JSON methods touch it.
 * readFromJson scans tokens while counting object and array depth, so it takes only a "status" key
 * at the top level of the object and skips everything else.
 */
package com.syrirel.database;

import android.os.Parcel;
import android.util.JsonWriter;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.StatusCode;

import java.io.IOException;
import java.text.ParseException;

public class APIResponse extends ManagedObject
{
	@FieldName("status")
	@StatusCode(value = "OK")
	public String status;

	private long date;

	public long getDate()
	{
		return date;
	}

	public void setDate(long date)
	{
		this.date = date;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(status);
	}

	@Override
	public void readFromParcel(Parcel in)
	{
		status = in.readString();
	}

	@Override
	public void writeJson(JsonWriter json) throws IllegalAccessException, IOException, ManagedObjectTypeException
	{
		json.beginObject();
		if (status != null)
		{
			json.name("status");
			json.value(status);
		}
		json.endObject();
	}

	@Override
	public boolean readFromJson(JsonParser parser, boolean insideObject) throws ParseException, ManagedObjectTypeException, IOException
	{
		// When insideObject is true, the caller has already consumed the opening brace, so depth
		// starts at 1.
		int objectNestLevel = insideObject ? 1 : 0;
		int arrayNestLevel = 0;
		String fieldName;

		JsonToken token;
		for (boolean first = true; true; first = false)
		{
			token = parser.nextToken();

			// A bare JSON null where the object should be returns false and leaves status
			// unchanged.
			if ((first) && (token == JsonToken.VALUE_NULL))
				return false;

			if ((token == JsonToken.FIELD_NAME) && (objectNestLevel == 1) && (arrayNestLevel == 0))
			{
				fieldName = parser.getText();

				if (fieldName.equals("status"))
				{
					token = parser.nextToken();
					status = parser.getText();
				}
			}
			else if (token == JsonToken.START_OBJECT)
			{
				objectNestLevel++;
			}
			else if (token == JsonToken.END_OBJECT)
			{
				objectNestLevel--;
			}
			else if (token == JsonToken.START_ARRAY)
			{
				arrayNestLevel++;
			}
			else if (token == JsonToken.END_ARRAY)
			{
				arrayNestLevel--;
			}

			// Checked after the depth update. For the rest of {"a":[1],"status":"OK"} after its
			// opening brace, the ] brings arrays back to 0 while objects stay at 1, so only the
			// final } ends the loop with true.
			if (((token == JsonToken.END_OBJECT) || (token == JsonToken.END_ARRAY)))
			{
				if ((objectNestLevel == 0) && (arrayNestLevel == 0))
				{
					return true;
				}
			}
		}
	}
}
