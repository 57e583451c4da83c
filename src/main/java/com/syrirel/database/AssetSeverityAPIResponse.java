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

/**
 * Response holding one AssetSeverity under the "severity" key, plus the status inherited from
 * APIResponse.
 */
public class AssetSeverityAPIResponse extends APIResponse {

	@FieldName("severity")
	public AssetSeverity assetSeverity;

	public AssetSeverityAPIResponse ()
	{
	}

	public AssetSeverityAPIResponse (Cursor c) throws ManagedObjectTypeException, IllegalAccessException
	{
		readFromCursor(c);
	}

	public AssetSeverityAPIResponse (Parcel in)
	{
		readFromParcel (in);
	}

	@Override
	public void writeToParcel (Parcel dest, int flags)
	{
		// A presence byte goes first so readFromParcel can tell a null severity apart; byte,
		// severity and status must stay in the same order as readFromParcel.
		if (assetSeverity != null)
		{
			dest.writeByte ((byte) 1);
			dest.writeParcelable (assetSeverity, 0);
		}
		else
			dest.writeByte ((byte ) 0);
		dest.writeString (status);
	}

	public static final Parcelable.Creator <AssetSeverityAPIResponse> CREATOR = new Parcelable.Creator <AssetSeverityAPIResponse> ()
	{
		@Override
		public AssetSeverityAPIResponse createFromParcel (Parcel in)
		{
			return new AssetSeverityAPIResponse(in);
		}

		@Override
		public AssetSeverityAPIResponse[] newArray (int size)
		{
			return new AssetSeverityAPIResponse[size];
		}
	};

	public static AssetSeverityAPIResponse getExtra (Intent intent , String extraName)
	{
		Bundle b = intent.getBundleExtra (extraName);
		// The extra must be a Bundle holding this response under "data"; if the extra is absent,
		// getBundleExtra returns null and this line throws.
		AssetSeverityAPIResponse data = (AssetSeverityAPIResponse) b.getParcelable ("data");
		return data;
	}

	@Override
	public void readFromParcel (Parcel in)
	{
		if (in.readByte () == 1)
		{
			assetSeverity = (AssetSeverity) in.readParcelable (AssetSeverity.class.getClassLoader ());  // Parcelable MO
		}
		else
			this.assetSeverity = null;
		status = in.readString ();
	}

	/**
	 * Writes this response as a JSon object, skipping null members.
	 *
	 * @param jw The JsonWriter to write the JSon representation of MO
	 */
	@Override
	public void writeJson (JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException
	{
		jw.beginObject ();

		if (assetSeverity != null)
		{
			jw.name ("severity");
			assetSeverity.writeJson (jw);
		}
		if (status != null)
		{
			jw.name ("status");
			jw.value (this.status);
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
		// Depth counts let only top-level fields be read; with fStarted the opening brace was
		// already consumed, so reading starts at depth 1.
		int objectDepth = fStarted ? 1 : 0;
		int arrayDepth = 0;
		boolean fInitialJsonValue = true;

		for (;;)
		{
			JsonToken jt = jParser.nextToken();

			// Only the very first token may be a JSON null; a later null is skipped like any other
			// token.
			if (fInitialJsonValue && jt == JsonToken.VALUE_NULL)  // Some APIs return JSon Null
				return false;
			fInitialJsonValue = false;

			if ((jt == JsonToken.FIELD_NAME) && (objectDepth == 1) && (arrayDepth == 0))
			{
				String fieldName = jParser.getText ();

				if (fieldName.equals ("severity"))
				{
					assetSeverity = new AssetSeverity ();
					// Passing false makes the nested reader consume the severity object's own
					// braces, so this loop's depth is untouched; a JSON null clears the member.
					if (!assetSeverity.readFromJson (jParser, false))
						assetSeverity = null;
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

			// With fStarted false, "{" raises objectDepth to 1 and its matching "}" brings it back
			// to 0, which ends the loop.
			if (((jt == JsonToken.END_OBJECT) || (jt == JsonToken.END_ARRAY)) && (objectDepth == 0) && (arrayDepth == 0))  // Finished our object
			{
				break;
			}
		}
		return true;
	}

}
