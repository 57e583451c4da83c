package com.syrirel.database;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Response holding a list of AssetSeverity under "severity", a count and the status inherited from
 * APIResponse.
 */
public class AssetSeverityListAPIResponse extends APIResponse {

	@FieldName("severity")
	public List<AssetSeverity> assetSeverityList;

	@FieldName("count")
	public int count;

	public AssetSeverityListAPIResponse()
	{
		// Only this constructor creates an empty list; the others take the list from their source,
		// so it can be null after a parcel round trip.
		assetSeverityList = new ArrayList<>();
	}

	public AssetSeverityListAPIResponse(Cursor c) throws ManagedObjectTypeException, IllegalAccessException
	{
		readFromCursor(c);
	}

	public AssetSeverityListAPIResponse(Parcel in)
	{
		readFromParcel(in);
	}

	@Override
	public void writeToParcel (Parcel dest, int flags)
	{
		// The list slot is written even when null so count and status keep their positions;
		// readFromParcel reads list, count, status in this order.
		if (assetSeverityList != null)
			dest.writeList (assetSeverityList);
		else
			dest.writeValue (null);

		dest.writeInt (this.count);
		dest.writeString (status);
	}

	public static final Parcelable.Creator <AssetSeverityListAPIResponse> CREATOR = new Parcelable.Creator <AssetSeverityListAPIResponse> ()
	{
		@Override
		public AssetSeverityListAPIResponse createFromParcel (Parcel in)
		{
			return new AssetSeverityListAPIResponse(in);
		}

		@Override
		public AssetSeverityListAPIResponse[] newArray (int size)
		{
			return new AssetSeverityListAPIResponse[size];
		}
	};

	public static AssetSeverityListAPIResponse getExtra (Intent intent , String extraName)
	{
		Bundle b = intent.getBundleExtra (extraName);
		AssetSeverityListAPIResponse data = (AssetSeverityListAPIResponse) b.getParcelable ("data");
		return data;
	}

	@Override
	public void readFromParcel (Parcel in)
	{
		assetSeverityList = in.readArrayList (AssetSeverity.class.getClassLoader ());
		this.count = in.readInt ();
		status = in.readString ();
	}

	/**
	 * Writes this response as a JSon object, skipping empty or null members.
	 *
	 * @param jw The JsonWriter to write the JSon representation of MO
	 */
	@Override
	public void writeJson (JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException
	{
		jw.beginObject ();

		// An empty list and a zero count are left out; reading such JSON into a
		// default-constructed object leaves the same empty list and zero count.
		if (assetSeverityList != null && !assetSeverityList.isEmpty ())
		{
			jw.name ("severity");
			jw.beginArray ();
			for (AssetSeverity moElement : assetSeverityList)
				moElement.writeJson (jw);
			jw.endArray ();
		}

		if (count != 0)
		{
			jw.name ("count");
			jw.value (count);
		}

		if (status != null)
		{
			jw.name ("status");
			jw.value (status);
		}

		jw.endObject ();
	}

	/****************************************************************************
	 * This method should read Managed Objects based on receive JSon parse object.
	 *
	 * @param jParser The jParser to read the Managed Object from
	 * @param fStarted If true, the opening object token has already been read from JSon stream.  If false, this is the container object
	 * @return True if valid MO was created, false if we receive a JSon Null for the MO
	 * @throws ParseException
	 * @throws ManagedObjectTypeException
	 * @throws IOException
	 ****************************************************************************/
	@Override
	public boolean readFromJson (JsonParser jParser, boolean fStarted) throws ParseException, ManagedObjectTypeException, IOException
	{
		int objectDepth = fStarted ? 1 : 0;
		int arrayDepth = 0;
		boolean fInitialJsonValue = true;

		for (;;)
		{
			JsonToken jt = jParser.nextToken();

			if (fInitialJsonValue && jt == JsonToken.VALUE_NULL)  // Some APIs return JSon Null
				return false;
			fInitialJsonValue = false;

			// Only fields of the outer object are matched; fields inside nested objects or arrays
			// pass through the depth counts unread.
			if ((jt == JsonToken.FIELD_NAME) && (objectDepth == 1) && (arrayDepth == 0))
			{
				String fieldName = jParser.getText ();

				// This loop never sees the array's brackets, so its depth counts stay right only
				// if this call consumes the whole array.
				if (fieldName.equals ("severity"))
					assetSeverityList = AssetSeverity.readArrayFromJson (jParser);

				else if (fieldName.equals ("count"))
				{
					jt = jParser.nextToken ();    // move from the Token to the value
					// getIntValue needs a numeric token; a quoted count makes Jackson throw.
					this.count = jParser.getIntValue ();
				}

				else if (fieldName.equals ("status"))
				{
					jt = jParser.nextToken ();    // move from the Token to the value
					this.status = jParser.getText ();
				}
			}

			else if (jt == JsonToken.START_OBJECT)
			{
				objectDepth++;
			}

			else if (jt == JsonToken.END_OBJECT)
			{
				objectDepth--;
			}

			else if (jt == JsonToken.START_ARRAY)
			{
				arrayDepth++;
			}

			else if (jt == JsonToken.END_ARRAY)
			{
				arrayDepth--;
			}

			// Ends when both depths are back to 0, i.e. when the outer object's closing brace is
			// read.
			if (((jt == JsonToken.END_OBJECT) || (jt == JsonToken.END_ARRAY)) && (objectDepth == 0) && (arrayDepth == 0))  // Finished our object
			{
				break;
			}
		}
		return true;
	}

}
