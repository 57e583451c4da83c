/*
 * Holds the version and status strings of a JSON response and passes them through a Parcel.
 * readFromJson takes only the top-level "version" and "status" fields and uses the same depth
 * counting as UploadFile, and writeJson writes back whichever field is not null.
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

public class VersionAPIResponse extends ManagedObject
{
	@FieldName(value = "version")
	public String version;

	@StatusCode(value = "OK")
	@FieldName(value = "status")
	public String status;

	public VersionAPIResponse()
	{
	}

	public VersionAPIResponse(Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException
	{
		readFromCursor(cursor);
	}

	public VersionAPIResponse(Parcel in)
	{
		readFromParcel(in);
	}

	/**
	 * version is written before status, the order readFromParcel reads them in.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(this.version);
		dest.writeString(this.status);
	}

	@Override
	public void readFromParcel(Parcel in)
	{
		this.version = in.readString();
		this.status = in.readString();

	}

	public static final Parcelable.Creator<VersionAPIResponse> CREATOR = new Parcelable.Creator<VersionAPIResponse>()
	{
		@Override
		public VersionAPIResponse createFromParcel(Parcel in)
		{
			return new VersionAPIResponse(in);
		}

		@Override
		public VersionAPIResponse[] newArray(int size)
		{
			return new VersionAPIResponse[size];
		}
	};

	@Override
	public void writeJson(JsonWriter jsonWriter) throws IllegalAccessException, IOException, ManagedObjectTypeException
	{
		jsonWriter.beginObject();
		if (this.version != null)
		{
			jsonWriter.name("version");
			jsonWriter.value(this.version);
		}
		if (this.status != null)
		{
			jsonWriter.name("status");
			jsonWriter.value(this.status);
		}
		jsonWriter.endObject();
	}

	/**
	 * Same depth rules as UploadFile.readFromJson. For {"status":"OK","data":{"version":"2"}},
	 * status becomes "OK" but version stays null, because that name appears at object depth 2. A
	 * null first token returns false and leaves both fields untouched.
	 */
	@Override
	public boolean readFromJson(JsonParser jp, boolean alreadyStarted) throws ParseException, ManagedObjectTypeException, IOException
	{
		int objectTag = alreadyStarted ? 1 : 0;
		int listTag = 0;
		boolean first = true;
		JsonToken token = null;
		do
		{
			token = jp.nextToken();
			if (first && token == JsonToken.VALUE_NULL)
			{
				return false;
			}
			else if (token == JsonToken.FIELD_NAME && objectTag == 1 && listTag == 0)
			{
				String fieldName = jp.getText();
				// The value token is consumed here; values of any other field names are skipped on
				// later passes without being stored.
				if (fieldName.equals("version"))
				{
					token = jp.nextToken();
					this.version = jp.getText();
				}
				else if (fieldName.equals("status"))
				{
					token = jp.nextToken();
					this.status = jp.getText();
				}
			}
			else if (token == JsonToken.START_OBJECT)
			{
				objectTag++;
			}
			else if (token == JsonToken.END_OBJECT)
			{
				objectTag--;
			}
			else if (token == JsonToken.START_ARRAY)
			{
				listTag++;
			}
			else if (token == JsonToken.END_ARRAY)
			{
				listTag--;
			}
			first = false;
		} while (!((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) && objectTag == 0 && listTag == 0));
		return true;
	}
}
