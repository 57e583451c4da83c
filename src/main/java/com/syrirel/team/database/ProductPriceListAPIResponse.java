/*
 * Wraps at most one ProductPrice together with a status string and moves the pair through an
 * Android Parcel and JSON. The nested price is handed to ProductPrice's own parcel and JSON
 * methods. This class handles only whether that object is present, plus the status field.
 */
package com.syrirel.team.database;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.StatusCode;

import java.io.IOException;

public class ProductPriceListAPIResponse extends com.dorvalia.managedobject.ManagedObject
{
	@FieldName("productprice")
	public ProductPrice productprice;
	@FieldName("status")
	@StatusCode("OK")
	public String status;

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// A presence byte, 0x01 or 0x00, goes before the nested parcelable so that readFromParcel
		// can restore a null productprice. The status string always follows it.
		if (productprice != null)
		{
			dest.writeByte((byte) 0x01);
			dest.writeParcelable(productprice, 0);
		}
		else
		{
			dest.writeByte((byte) 0x00);
		}
		dest.writeString(status);
	}

	public ProductPriceListAPIResponse()
	{
		super();
	}

	public static ProductPriceListAPIResponse getExtra(Intent i, String key)
	{
		Bundle b = i.getBundleExtra(key);
		return b.getParcelable("data");
	}

	public ProductPriceListAPIResponse(Parcel in)
	{
		super();
		readFromParcel(in);
	}

	@Override
	public void readFromParcel(Parcel in)
	{
		if (in.readByte() == 0x01)
		{
			// Uses ProductPrice's class loader so that the nested object's CREATOR can be found
			// while unparcelling.
			productprice = in.readParcelable(ProductPrice.class.getClassLoader());
		}
		else
		{
			productprice = null;
		}
		status = in.readString();
	}

	@Override
	public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException, com.dorvalia.exceptions.ManagedObjectTypeException
	{
		writer.beginObject();
		if (productprice != null)
		{
			writer.name("productprice");
			productprice.writeJson(writer);
		}
		if (status != null)
		{
			writer.name("status");
			writer.value(status);
		}
		writer.endObject();
	}

	/**
	 * Uses the same level and ignoreLevel walk as ProductPrice.readFromJson, so only keys of the
	 * outermost object are matched and nested objects and arrays are passed over.
	 */
	@Override
	public boolean readFromJson(JsonParser parser, boolean fromObjectClause) throws java.text.ParseException, com.dorvalia.exceptions.ManagedObjectTypeException, java.io.IOException
	{
		boolean success = true;
		JsonToken token;
		String text;

		int level = 0;
		if (fromObjectClause)
			level = 1;
		int ignoreLevel = 0;
		boolean initialized = false;

		while (true)
		{
			token = parser.nextToken();
			// if this is the first element, and it is a null, then we know that
			// this object should be nulled out
			if (!initialized)
			{
				if (token == JsonToken.VALUE_NULL)
				{
					return false;
				}
			}
			if (token == JsonToken.FIELD_NAME && level == 1 && ignoreLevel == 0)
			{
				text = parser.getText();
				switch (text)
				{

					case "productprice":
						// The nested reader is called with fromObjectClause false, so its first
						// token is the value itself. For {"productprice":null} it sees null and
						// returns false, which clears the field. For an object it consumes through
						// that object's END_OBJECT, which leaves this loop's level unchanged.
						this.productprice = new ProductPrice();
						if (!productprice.readFromJson(parser, false))
							this.productprice = null;
						break;

					case "status":
						token = parser.nextToken();
						this.status = token == JsonToken.VALUE_NULL ? null : parser.getText();
						break;
				}
			}
			else if (token == JsonToken.START_OBJECT)
			{
				level++;
			}
			else if (token == JsonToken.END_OBJECT)
			{
				level--;
			}
			else if (token == JsonToken.START_ARRAY)
			{
				ignoreLevel++;
			}
			else if (token == JsonToken.END_ARRAY)
			{
				ignoreLevel--;
			}

			if ((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) && level == 0 && ignoreLevel == 0)
			{
				return success;
			}
			initialized = true;

		}
	}

	public static final Parcelable.Creator<ProductPriceListAPIResponse> CREATOR = new Parcelable.Creator<ProductPriceListAPIResponse>()
	{
		public ProductPriceListAPIResponse createFromParcel(Parcel in)
		{
			return new ProductPriceListAPIResponse(in);
		}

		public ProductPriceListAPIResponse[] newArray(int size)
		{
			return new ProductPriceListAPIResponse[size];
		}
	};
}
