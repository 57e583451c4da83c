/*
 * Holds the work-order and user details attached to one notification, keyed by notificationId. The
 * same ten keys name the SQLite columns, the JSON fields and the getFieldNames projection, while
 * the Parcel stores the ten values by position. readFromDatabase finds the row for a parent
 * Notification and fills the object with the one-argument readFromCursor. JSON is read with a
 * Jackson JsonParser and written with the JsonWriter of Android.
 */
package com.syrirel.fccm.database;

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
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class NotificationMetaData extends ManagedObject
{

	// region Properties

	@FieldName("notificationId")
	@PrimaryKey
	public String notificationId;

	@FieldName("woId")
	public String woId;

	/**
	 * Stored under woNum, though the field is named workOrderNum, and every mapping below uses
	 * woNum.
	 */
	@FieldName("woNum")
	public String workOrderNum;

	@FieldName("woTitle")
	public String woTitle;

	@FieldName("woDesc")
	public String woDesc;

	/**
	 * Stored as a long and, unlike the string fields, always written to JSON, even when 0.
	 */
	@FieldName("woTargetEndDate")
	public long targetEndDate;

	@FieldName("userName")
	public String userName;

	@FieldName("productId")
	public String productId;

	/**
	 * Mapped to the key userNewRole in every form.
	 */
	@FieldName("userNewRole")
	public String newRole;

	@FieldName("licenseRequestId")
	public String licenseRequestId;

	// endregion

	// region Constructors

	public NotificationMetaData()
	{
		super();
	}

	/**
	 * Reads the ten values in the order writeToParcel wrote them.
	 */
	public NotificationMetaData(Parcel in)
	{
		readFromParcel(in);
	}

	// endregion

	// region Parcelable

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// The order must match readFromParcel exactly, because Parcel values are read back by
		// position and moving one write shifts every later field.
		dest.writeString(notificationId);
		dest.writeString(woId);
		dest.writeString(workOrderNum);
		dest.writeString(woTitle);
		dest.writeString(woDesc);
		// The only value that is not a string, written with writeLong, so readFromParcel must read
		// it with readLong at the same position.
		dest.writeLong(targetEndDate);
		dest.writeString(userName);
		dest.writeString(productId);
		dest.writeString(newRole);
		dest.writeString(licenseRequestId);
	}

	public static final Parcelable.Creator<NotificationMetaData> CREATOR = new Parcelable.Creator<NotificationMetaData>()
	{
		public NotificationMetaData createFromParcel(Parcel in)
		{
			return new NotificationMetaData(in);
		}

		public NotificationMetaData[] newArray(int size)
		{
			return new NotificationMetaData[size];
		}
	};

	// -------- Intent Extra (Parcelable) Helper Methods --------
	public static NotificationMetaData getExtra(Intent intent, String index)
	{
		// Expects a Bundle under index with the object at key data, and getListExtra uses key list
		// in the same Bundle.
		return intent.getBundleExtra(index).getParcelable("data");
	}

	public static ArrayList<NotificationMetaData> getListExtra(Intent intent, String index)
	{
		Bundle bundle = intent.getBundleExtra(index);
		return bundle.getParcelableArrayList("list");
	}

	// endregion

	// region Bundle

	@Override
	public void readFromParcel(Parcel in)
	{
		notificationId = in.readString();
		woId = in.readString();
		workOrderNum = in.readString();
		woTitle = in.readString();
		woDesc = in.readString();
		targetEndDate = in.readLong();
		userName = in.readString();
		productId = in.readString();
		newRole = in.readString();
		licenseRequestId = in.readString();
	}

	public static NotificationMetaData staticReadFromBundle(Bundle in) throws IllegalAccessException
	{
		return in.getParcelable("data");
	}

	public static List<NotificationMetaData> readListFromBundle(Bundle in) throws IllegalAccessException
	{
		return in.getParcelableArrayList("list");
	}

	// endregion

	// region DB

	@Override
	public String[] getFieldNames(boolean includeRefs)
	{
		// Lists the ten names in the same order as the fields, and readFromDatabase queries all
		// columns instead of this list.
		return new String[] { "notificationId", "woId", "woNum", "woTitle", "woDesc", "woTargetEndDate", "userName",
				"productId", "userNewRole", "licenseRequestId" };
	}

	@Override
	public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException
	{
		notificationId = cursor.getString(cursor.getColumnIndex("notificationId"));
		woId = cursor.getString(cursor.getColumnIndex("woId"));
		workOrderNum = cursor.getString(cursor.getColumnIndex("woNum"));
		woTitle = cursor.getString(cursor.getColumnIndex("woTitle"));
		woDesc = cursor.getString(cursor.getColumnIndex("woDesc"));
		// getLong is used because targetEndDate is a long, while every other column is read as a
		// string.
		targetEndDate = cursor.getLong(cursor.getColumnIndex("woTargetEndDate"));
		userName = cursor.getString(cursor.getColumnIndex("userName"));
		productId = cursor.getString(cursor.getColumnIndex("productId"));
		newRole = cursor.getString(cursor.getColumnIndex("userNewRole"));
		licenseRequestId = cursor.getString(cursor.getColumnIndex("licenseRequestId"));
	}

	// endregion

	// region JSON

	@Override
	public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException
	{
		writer.beginObject();
		// String fields are written only when non-null, while targetEndDate is written every time.
		if (notificationId != null)
		{
			writer.name("notificationId");
			writer.value(notificationId);
		}

		if (woId != null)
		{
			writer.name("woId");
			writer.value(woId);
		}

		if (workOrderNum != null)
		{
			writer.name("woNum");
			writer.value(workOrderNum);
		}

		if (woTitle != null)
		{
			writer.name("woTitle");
			writer.value(woTitle);
		}

		if (woDesc != null)
		{
			writer.name("woDesc");
			writer.value(woDesc);
		}

		writer.name("woTargetEndDate");
		writer.value(targetEndDate);

		if (userName != null)
		{
			writer.name("userName");
			writer.value(userName);
		}

		if (productId != null)
		{
			writer.name("productId");
			writer.value(productId);
		}

		if (newRole != null)
		{
			writer.name("userNewRole");
			writer.value(newRole);
		}

		if (licenseRequestId != null)
		{
			writer.name("licenseRequestId");
			writer.value(licenseRequestId);
		}
		writer.endObject();
	}

	@Override
	public boolean readFromJson(JsonParser reader, boolean firstRun) throws ParseException, ManagedObjectTypeException,
			IOException
	{
		JsonToken token;
		String fieldName;
		// layer tracks open objects and arrayLayer open arrays, and only field names at layer 1
		// with no open array are read as this object's fields.
		int layer = 0;
		if (firstRun)
			layer++; // Current token should be the START_OBJECT token for this object
		boolean first = true;
		int arrayLayer = 0;
		do
		{
			token = reader.nextToken();
			// A JSON null in place of the object returns false without changing any field.
			if (first && token == JsonToken.VALUE_NULL)
				return false;
			if (token == JsonToken.FIELD_NAME && layer == 1 && arrayLayer == 0)
			{
				// field we want to keep
				fieldName = reader.getText();
				// Field names are compared one by one, and a name that matches none falls through,
				// leaving its value token to the bracket counting below.
				if (fieldName.equals("notificationId"))
				{
					token = reader.nextToken();
					notificationId = reader.getText();
				}
				else if (fieldName.equals("woId"))
				{
					token = reader.nextToken();
					woId = reader.getText();
				}
				else if (fieldName.equals("woNum"))
				{
					token = reader.nextToken();
					workOrderNum = reader.getText();
				}
				else if (fieldName.equals("woTitle"))
				{
					token = reader.nextToken();
					woTitle = reader.getText();
				}
				else if (fieldName.equals("woDesc"))
				{
					token = reader.nextToken();
					woDesc = reader.getText();
				}
				else if (fieldName.equals("woTargetEndDate"))
				{
					token = reader.nextToken();
					// getLongValue reads the number after the field name into targetEndDate.
					targetEndDate = reader.getLongValue();
				}
				else if (fieldName.equals("userName"))
				{
					token = reader.nextToken();
					userName = reader.getText();
				}
				else if (fieldName.equals("productId"))
				{
					token = reader.nextToken();
					productId = reader.getText();
				}
				else if (fieldName.equals("userNewRole"))
				{
					token = reader.nextToken();
					newRole = reader.getText();
				}
				else if (fieldName.equals("licenseRequestId"))
				{
					token = reader.nextToken();
					licenseRequestId = reader.getText();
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

	/**
	 * Collects objects from a JSON array until END_ARRAY or a null value. Each START_OBJECT is
	 * read with firstRun true because that token is already consumed, and a null value gives an
	 * empty list.
	 */
	public static List<NotificationMetaData> readArrayFromJson(JsonParser reader) throws ManagedObjectTypeException,
			JsonParseException, IOException, ParseException
	{
		JsonToken t;
		List<NotificationMetaData> list = new ArrayList<>();
		NotificationMetaData temp;
		do
		{
			t = reader.nextToken();
			if (t == JsonToken.START_OBJECT)
			{
				temp = new NotificationMetaData();
				temp.readFromJson(reader, true);
				list.add(temp);
			}
		}
		while (t != JsonToken.VALUE_NULL && t != JsonToken.END_ARRAY);
		return list;
	}

	// endregion

	// region Internal

	@Override
	public void readFromCursor(Cursor cursor, SQLiteDatabase db, boolean depthBool) throws Exception
	{
		// Reads the same ten columns as readFromCursor(Cursor), and db and depthBool do not change
		// the result.
		notificationId = cursor.getString(cursor.getColumnIndex("notificationId"));
		woId = cursor.getString(cursor.getColumnIndex("woId"));
		workOrderNum = cursor.getString(cursor.getColumnIndex("woNum"));
		woTitle = cursor.getString(cursor.getColumnIndex("woTitle"));
		woDesc = cursor.getString(cursor.getColumnIndex("woDesc"));
		targetEndDate = cursor.getLong(cursor.getColumnIndex("woTargetEndDate"));
		userName = cursor.getString(cursor.getColumnIndex("userName"));
		productId = cursor.getString(cursor.getColumnIndex("productId"));
		newRole = cursor.getString(cursor.getColumnIndex("userNewRole"));
		licenseRequestId = cursor.getString(cursor.getColumnIndex("licenseRequestId"));
	}

	/**
	 * Finds the row whose notificationId equals parent.notificationId and returns it, or null when
	 * there is none; if several rows match, only the first is read.
	 */
	public static NotificationMetaData readFromDatabase(SQLiteDatabase db, Notification parent,
			boolean readForeignRefs) throws Exception
	{
		NotificationMetaData temp;
		// A null column list selects every column, so readFromCursor can find each name it asks
		// for.
		Cursor cursor = db.query(getTableName(NotificationMetaData.class), null, "notificationId = ?",
				new String[] { parent.notificationId }, null, null, null, null);
		try
		{
			cursor.moveToFirst();
			if (cursor.isAfterLast())
			{
				return null;
			}
			else
			{
				temp = new NotificationMetaData();
				temp.readFromCursor(cursor);
				return temp;
			}
		}
		finally
		{
			// Runs on both return paths and on exceptions, so the cursor is closed in every case.
			cursor.close();
		}
	}

	// endregion

}
