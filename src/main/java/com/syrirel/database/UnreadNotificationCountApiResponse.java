package com.syrirel.database;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Response carrying an unread notification count and a status string. Every serialized form writes
 * count first and status second.
 */
public class UnreadNotificationCountApiResponse extends APIResponse
{
	@FieldName(value = "count")
	public int count;

	public UnreadNotificationCountApiResponse()
	{
	}

	public UnreadNotificationCountApiResponse(Parcel in)
	{
		readFromParcel(in);
	}

	/**
	 * Must write in the same order that readFromParcel reads: count, then status.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeInt(this.count);
		dest.writeString(this.status);
	}

	/**
	 * The extra called name must be a bundle holding the object under the key "data".
	 */
	public static UnreadNotificationCountApiResponse getExtra(Intent in, String name)
	{
		Bundle extras = in.getBundleExtra(name);
		UnreadNotificationCountApiResponse response = extras.getParcelable("data");
		return response;
	}

	public static ArrayList<UnreadNotificationCountApiResponse> getListExtra(Intent in, String name)
	{
		Bundle extras = in.getBundleExtra(name);
		ArrayList<UnreadNotificationCountApiResponse> list = extras.getParcelableArrayList("list");
		return list;
	}

	@Override
	public void readFromParcel(Parcel in)
	{
		this.count = in.readInt();
		this.status = in.readString();
	}

	public static final Parcelable.Creator<UnreadNotificationCountApiResponse> CREATOR = new Parcelable.Creator<UnreadNotificationCountApiResponse>()
	{
		@Override
		public UnreadNotificationCountApiResponse createFromParcel(Parcel in)
		{
			return new UnreadNotificationCountApiResponse(in);
		}

		@Override
		public UnreadNotificationCountApiResponse[] newArray(int size)
		{
			return new UnreadNotificationCountApiResponse[size];
		}
	};

	public static UnreadNotificationCountApiResponse staticReadFromBundle(Bundle bundle) throws IllegalAccessException
	{
		return bundle.getParcelable("data");
	}

	public static List<UnreadNotificationCountApiResponse> readListFromBundle(Bundle bundle) throws IllegalAccessException
	{
		return bundle.getParcelableArrayList("list");
	}

	/**
	 * Reads the layout that writeToStream produces: a 4-byte count, a 4-byte length, then that
	 * many status bytes. A length of -1 means status is null and no bytes follow.
	 */
	@Override
	public void readFromStream(InputStream is) throws Exception
	{
		ByteBuffer buffer = getByteBuffer(4);
		is.read(buffer.array(), 0, 4);
		this.count = buffer.getInt();
		buffer = getByteBuffer(4);
		is.read(buffer.array(), 0, 4);
		int len = buffer.getInt();
		if (len != -1)
		{
			byte bytes[] = new byte[len];
			is.read(bytes);
			this.status = new String(bytes);
		}
		else
		{
			this.status = null;
		}
	}

	/**
	 * Status bytes use the platform default charset, so reader and writer must share it. For
	 * example, count 5 with status "OK" writes 5, then length 2, then 2 bytes. A null status
	 * writes 5, then -1.
	 */
	@Override
	public void writeToStream(OutputStream os) throws Exception
	{
		ByteBuffer buffer = getByteBuffer(4);
		buffer.putInt(this.count);
		writeBuffer(os, buffer);
		if (this.status != null)
		{
			byte bytes[] = this.status.getBytes();
			int len = bytes.length;
			buffer = getByteBuffer(4);
			buffer.putInt(len);
			writeBuffer(os, buffer);
			os.write(bytes);
		}
		else
		{
			buffer = getByteBuffer(4);
			buffer.putInt(-1);
			writeBuffer(os, buffer);
		}
	}

	@Override
	public String[] getFieldNames(boolean useUniqueConstraints)
	{
		return new String[]
		{ "count", "status" };
	}

	@Override
	public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException
	{
		this.count = cursor.getInt(cursor.getColumnIndex("count"));
		this.status = cursor.getString(cursor.getColumnIndex("status"));
	}

	/**
	 * A zero count and a null status are left out, so readers see a missing key rather than 0 or
	 * null.
	 */
	@Override
	public void writeJson(JsonWriter jsonWriter) throws IllegalAccessException, IOException, ManagedObjectTypeException
	{
		jsonWriter.beginObject();
		if (this.count != 0)
		{
			jsonWriter.name("count");
			jsonWriter.value(this.count);
		}
		if (this.status != null)
		{
			jsonWriter.name("status");
			jsonWriter.value(this.status);
		}
		jsonWriter.endObject();
	}

	/**
	 * objectTag and listTag track nesting depth. Only field names directly in the outer object are
	 * read (depth 1, no open array), so {"count":3,"x":{"count":9}} yields 3. alreadyStarted means
	 * the caller has already consumed the opening brace. Returns false, with fields unchanged,
	 * when the first token is a JSON null.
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
				if (fieldName.equals("count"))
				{
					token = jp.nextToken();
					this.count = jp.getIntValue();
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

	/**
	 * Reads elements until the closing bracket or a JSON null element. Each object is parsed with
	 * alreadyStarted set because its opening brace was just consumed here. Elements that are not
	 * objects are skipped.
	 */
	public static List<UnreadNotificationCountApiResponse> readArrayFromJson(JsonParser jp) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException
	{
		List<UnreadNotificationCountApiResponse> list = new ArrayList<UnreadNotificationCountApiResponse>();
		JsonToken token = null;
		do
		{
			token = jp.nextToken();
			if (token == JsonToken.START_OBJECT)
			{
				UnreadNotificationCountApiResponse obj = new UnreadNotificationCountApiResponse();
				obj.readFromJson(jp, true);
				list.add(obj);
			}
		} while (token != JsonToken.VALUE_NULL && token != JsonToken.END_ARRAY);
		return list;
	}

	/**
	 * Creates an instance of the runtime class, so a subclass gets its own type. Returns null if
	 * reflective construction fails.
	 */
	@Override
	public UnreadNotificationCountApiResponse newObject()
	{
		try
		{
			return getClass().newInstance();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Reads the same columns as the one-argument form. db and networkUpdate are not used.
	 */
	@Override
	public void readFromCursor(Cursor cursor, SQLiteDatabase db, boolean networkUpdate) throws Exception
	{
		count = cursor.getInt(cursor.getColumnIndex("count"));
		status = cursor.getString(cursor.getColumnIndex("status"));
	}
}
