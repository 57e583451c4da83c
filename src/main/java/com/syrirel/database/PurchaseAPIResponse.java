/*
 * Wraps one Purchase and a status string as an API response and converts it to and from Parcels
 * and JSON. The nested Purchase is serialized through its own parcel and JSON methods, so this
 * class only adds the framing around it and the status field.
 */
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
import com.dorvalia.managedobject.StatusCode;

import java.io.IOException;
import java.text.ParseException;

import static com.fasterxml.jackson.core.JsonToken.*;

public class PurchaseAPIResponse extends APIResponse
{
	@FieldName("purchase")
	public Purchase purchase;

	@StatusCode("OK")
	@FieldName("status")
	public String status;

	public PurchaseAPIResponse()
	{
	}

	public PurchaseAPIResponse(Cursor cur)
		throws ManagedObjectTypeException, IllegalAccessException
	{
		readFromCursor(cur);
	}

	//=================================================
	// Parcelable
	//=================================================

	public PurchaseAPIResponse(Parcel in)
	{
		readFromParcel(in);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// A presence byte (1 or 0) comes before the nested Purchase so that readFromParcel knows
		// whether to read one. This byte and the strings after it must stay in the same order as
		// in readFromParcel.
		if (purchase != null)
		{
			dest.writeByte((byte)1);
			dest.writeParcelable(purchase, 0);
		}
		else
			dest.writeByte((byte)0);

		dest.writeString(status);
		dest.writeString(status);
	}

	/**
	 * Expects the intent to carry a Bundle under name, with the object stored under key "data";
	 * without that extra, b is null and the next call throws NullPointerException.
	 */
	public static PurchaseAPIResponse getExtra(Intent intent, String name)
	{
		PurchaseAPIResponse obj;

		Bundle b;
		b = intent.getBundleExtra(name);
		obj = b.getParcelable("data");
		return obj;
	}

	@Override
	public void readFromParcel(Parcel in)
	{
		Object mo;

		mo = null;
		byte isNotNull = in.readByte();
		if (isNotNull == 1)
		{
			// Passing Purchase's class loader lets the Parcel recreate the nested object through
			// Purchase.CREATOR.
			mo = in.readParcelable(Purchase.class.getClassLoader());
		}
		purchase = (Purchase)mo;

		status = in.readString();
		status = in.readString();
	}

	//=================================================
	// JSON
	//=================================================

	@Override
	public void writeJson(JsonWriter jw)
		throws IllegalAccessException, IOException, ManagedObjectTypeException
	{
		jw.beginObject();

		// The purchase is written by its own writeJson as an embedded object under "purchase"; a
		// null purchase leaves the key out.
		if (purchase != null)
		{
			jw.name("purchase");
			purchase.writeJson(jw);
		}

		if (status != null)
		{
			jw.name("status");
			jw.value(status);
		}

		if (status != null)
		{
			jw.name("status");
			jw.value(status);
		}

		jw.endObject();
	}

	@Override
	public boolean readFromJson(JsonParser jParser, boolean fStarted)
		throws ParseException, ManagedObjectTypeException, IOException
	{
		boolean fResult;

		JsonToken jsonToken;
		int objectDepth;

		String name;

		if (fStarted)
			objectDepth = 1;
		else
			objectDepth = 0;
		int arrayDepth = 0;

		fResult = false;
		boolean fFirstToken = true;
		do
		{
			jsonToken = jParser.nextToken();
			if (fFirstToken && jsonToken == VALUE_NULL)
				return fResult;

			fFirstToken = false;
			if (jsonToken == FIELD_NAME && objectDepth == 1 && arrayDepth == 0)
			{
				name = jParser.getText();

				if (name.equals("purchase"))
				{
					// fStarted is false because the nested object's START_OBJECT has not been
					// consumed yet, so Purchase.readFromJson reads it itself. If the value is JSON
					// null, that call returns false at once and purchase is reset to null.
					purchase = new Purchase();
					if (!purchase.readFromJson(jParser, false))
						purchase = null;
				}
				else if (name.equals("status"))
				{
					jsonToken = jParser.nextToken();
					status = jParser.getText();
				}
				else if (name.equals("status"))
				{
					jsonToken = jParser.nextToken();
					status = jParser.getText();
				}
			}
			else
			{
				if (jsonToken == START_OBJECT)
					objectDepth++;

				else if (jsonToken == END_OBJECT)
					objectDepth--;

				else if (jsonToken == START_ARRAY)
					arrayDepth++;

				else if (jsonToken == END_ARRAY)
					arrayDepth--;
			}

		} while ((jsonToken != END_OBJECT && jsonToken != END_ARRAY) || objectDepth != 0 || arrayDepth != 0);

		if (objectDepth == 0 && arrayDepth == 0)
			fResult = true;

		return fResult;
	}

	public static final Parcelable.Creator<PurchaseAPIResponse> CREATOR = new Parcelable.Creator<PurchaseAPIResponse>()
	{
		public PurchaseAPIResponse createFromParcel(Parcel in)
		{
			return new PurchaseAPIResponse(in);
		}

		public PurchaseAPIResponse[] newArray(int size)
		{
			return new PurchaseAPIResponse[size];
		}
	};
}
