/*
 * Carries a notification list response made of a count, a list of Notification objects and the
 * status field inherited from APIResponse. It can travel through a Parcel or an Intent extra and
 * be read from and written to JSON, where the notification array is handed to the array reader and
 * writer of Notification.
 */
package com.syrirel.fccm.database;

import android.content.Intent;
import android.database.Cursor;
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

public class NotificationListAPIResponse extends APIResponse
{

	@FieldName("count")
	public int count;

	@FieldName("notification")
	public List<Notification> notificationList;

	public NotificationListAPIResponse()
	{
		super();
		// Starts with an empty list so writeJson and callers find a list rather than null; the
		// Parcel constructor replaces it with what the Parcel holds.
		notificationList = new ArrayList<>();
	}

	public NotificationListAPIResponse(Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException
	{
		super();
		this.readFromCursor(cursor);
	}

	public NotificationListAPIResponse(Parcel in)
	{
		readFromParcel(in);
	}

	// region Parcelable

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// The order count, list, status must match readFromParcel, and a null list is written as a
		// null value.
		dest.writeInt(count);
		if (notificationList != null)
			dest.writeList(notificationList);
		else
			dest.writeValue(null);
		dest.writeString(status);

	}
	
	public static final Parcelable.Creator<NotificationListAPIResponse> CREATOR = new Parcelable.Creator<NotificationListAPIResponse>()
	{
		public NotificationListAPIResponse createFromParcel(Parcel in)
		{
			return new NotificationListAPIResponse(in);
		}

		public NotificationListAPIResponse[] newArray(int size)
		{
			return new NotificationListAPIResponse[size];
		}
	};

	// -------- Intent Extra (Parcelable) Helper Methods --------
	public static NotificationListAPIResponse getExtra(Intent intent, String index)
	{
		// Expects a Bundle under index with the response at key data.
		return intent.getBundleExtra(index).getParcelable("data");
	}

	// endregion

	// region Bundle

	@Override
	public void readFromParcel(Parcel in)
	{
		count = in.readInt();
		// The class loader of Notification is passed so the list items can be rebuilt from the
		// Parcel.
		notificationList = in.readArrayList(Notification.class.getClassLoader());
		status = in.readString();
	}
	
	// endregion

	// region JSON

	@Override
	public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException
	{
		writer.beginObject();
		// A count of 0, a null or empty list and a null status are all left out, so a reader sees
		// them as missing.
		if (count != 0)
		{
			writer.name("count");
			writer.value(count);
		}
		
		if (notificationList != null && !notificationList.isEmpty())
		{
			writer.name("notification");
			writer.beginArray();
			for (Notification obj : notificationList)
			{
				obj.writeJson(writer);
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
	public boolean readFromJson(JsonParser reader, boolean firstRun) throws ParseException, ManagedObjectTypeException, IOException
	{
		JsonToken token;
		String fieldName;
		int layer = 0;
		if (firstRun)
			layer++; // Current token should be the START_OBJECT token for this object
		boolean first = true;
		int arrayLayer = 0;
		do
		{
			token = reader.nextToken();
			if (first && token == JsonToken.VALUE_NULL)
				return false;
			// Only direct fields of this object are read, and fields of nested objects or arrays
			// are skipped by the layer counting.
			if (token == JsonToken.FIELD_NAME && layer == 1 && arrayLayer == 0)
			{
				// field we want to keep
				fieldName = reader.getText();
				switch (fieldName)
				{
					case "count":
						token = reader.nextToken();
						// getIntValue reads the number token that follows the field name.
						count = reader.getIntValue();
						break;
					case "status":
						token = reader.nextToken();
						status = reader.getText();
						break;
					case "notification":
						// Tokens consumed inside Notification.readArrayFromJson never reach the
						// counters here, so this array does not raise arrayLayer.
						notificationList = Notification.readArrayFromJson(reader);
						break;
					default:
						// Unknown field
						break;
				}
			}
			else if (token == JsonToken.START_OBJECT)
			{
				layer++;
			}
			else if (token == JsonToken.END_OBJECT)
			{
				layer--;
			}
			else if (token == JsonToken.START_ARRAY)
			{
				arrayLayer++;
			}
			else if (token == JsonToken.END_ARRAY)
			{
				arrayLayer--;
			}
			first = false;
		}
		while ((token != JsonToken.END_OBJECT && token != JsonToken.END_ARRAY) || layer != 0 || arrayLayer != 0);
		return true;
	}
	// endregion
	
}
