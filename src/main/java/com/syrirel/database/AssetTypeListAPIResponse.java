/*
 * Carries a server response of asset types between Jackson JSON, Android JSON output and a Parcel.
 * readFromJson hands the "assetType" array to AssetType.readArrayFromJson, which consumes the
 * whole array, so this reader's depth counters never see those brackets. The Parcel writer and
 * reader must keep the same field order.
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

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

// Response holding a list of asset types together with its count and last-modified time.

public class AssetTypeListAPIResponse extends APIResponse
{
	/**
	 * Both JSON directions use the key "assetType"; the constructor starts it as an empty list,
	 * and JSON input replaces it.
	 */
	@FieldName("assetType")
	public List<AssetType> assetTypeList;

	@FieldName("count")
    public int count;

	@FieldName("lastModified")
    public long lastModified;

    //----------------------------------------

    public AssetTypeListAPIResponse()
	{
		this.assetTypeList = new ArrayList<AssetType>();
	}

	public AssetTypeListAPIResponse(Cursor c) throws ManagedObjectTypeException, IllegalAccessException
	{
		this.readFromCursor(c);
	}

	//----------------------------------------

	public AssetTypeListAPIResponse(Parcel in)
	{
		readFromParcel(in);
	}

	/**
	 * Order here (list, count, lastModified, status) must match readFromParcel.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		if (this.assetTypeList != null)
			dest.writeList(this.assetTypeList);
		else
			dest.writeValue(null);
		dest.writeInt(count);
		dest.writeLong(lastModified);

		dest.writeString(status);
	}

	public static final Parcelable.Creator<AssetTypeListAPIResponse> CREATOR = new Parcelable.Creator<AssetTypeListAPIResponse>()
	{
		public AssetTypeListAPIResponse createFromParcel(Parcel in) {
			return new AssetTypeListAPIResponse(in);
		}

		public AssetTypeListAPIResponse[] newArray(int size) {
			return new AssetTypeListAPIResponse[size];
		}
	};

	public static AssetTypeListAPIResponse getExtra(Intent intent, String name)
	{
		Bundle bundle = intent.getBundleExtra(name);
		return (AssetTypeListAPIResponse)bundle.getParcelable("data");
	}

	/**
	 * The AssetType class loader lets the Parcel rebuild the list elements through
	 * AssetType.CREATOR.
	 */
	@Override
	public void readFromParcel(Parcel in)
	{
		List<AssetType> sdList;

		sdList = in.readArrayList(AssetType.class.getClassLoader());
		assetTypeList = (List<AssetType>)sdList;

		count = in.readInt();
		lastModified = in.readLong();

		status = in.readString();
	}


	/**
	 * Omits an empty or null list, zero count and zero lastModified, so a response with no items
	 * writes only status, if set.
	 */
	@Override
	public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException {
		jw.beginObject();

		if (this.assetTypeList != null && !this.assetTypeList.isEmpty())
		{
			jw.name("assetType");
			jw.beginArray();

			for (AssetType moElement : assetTypeList)
			{
				moElement.writeJson(jw);
			}

			jw.endArray();
		}

		if (count != 0)
		{
			jw.name("count");
			jw.value(this.count);
		}

		if (lastModified != 0)
		{
			jw.name("lastModified");
			jw.value(this.lastModified);
		}

		if (status != null)
		{
			jw.name("status");
			jw.value(this.status);
		}

		jw.endObject();
	}

	/**
	 * Same depth-counting loop as AssetType.readFromJson: false on a leading JSON null, otherwise
	 * it reads top-level fields until the closing brace brings both depths to 0.
	 */
	@Override
	public boolean readFromJson(JsonParser jParser, boolean fStarted) throws ParseException, ManagedObjectTypeException, IOException {
		JsonToken jt;
		String fieldName;

		int objNesting = (fStarted ? 1 : 0);	// One object level to make sure we've read the entire response, in case someone tries to feed us too much
		int arrayNesting = 0;					// Used to make sure we've gotten to the end of the response, so as to avoid taking any child object(s) at face value.
		boolean firstTime = true;

		do
		{
			jt = jParser.nextToken();

			if (firstTime && jt == JsonToken.VALUE_NULL) return false; // Issue an empty conversion notice.
			firstTime = false;

			if (jt == JsonToken.FIELD_NAME)
			{
				if (objNesting == 1 && arrayNesting == 0)    // Allow for arrays and child objects, but ignore them unless they exist as *exactly one* level from the top.
				{
					fieldName = jParser.getText();

					if (fieldName.equals("assetType"))
					{
						// Consumes the value through its END_ARRAY, so the next token read here is
						// the following field name or the closing brace.
						assetTypeList = AssetType.readArrayFromJson(jParser);
					}
					else if (fieldName.equals("count"))
					{
						jt = jParser.nextToken();
						this.count = jParser.getIntValue();
					}
					else if (fieldName.equals("lastModified"))
					{
						jt = jParser.nextToken();
						this.lastModified = jParser.getLongValue();
					}
					else if (fieldName.equals("status"))
					{
						jt = jParser.nextToken();
						// getText is used without a null check, so a JSON null status ends up as
						// the token's text rather than null.
						this.status = jParser.getText();
					}
				}
			}
			else if (jt == JsonToken.START_OBJECT)
			{
				objNesting++;
			}
			else if (jt == JsonToken.END_OBJECT)
			{
				objNesting--;
			}
			else if (jt == JsonToken.START_ARRAY)
			{
				arrayNesting++;
			}
			else if (jt == JsonToken.END_ARRAY)
			{
				arrayNesting--;
			}
		} while ((jt != JsonToken.END_OBJECT && jt != JsonToken.END_ARRAY) || objNesting != 0 || arrayNesting != 0);

		return true;
	}
}
