/*
 * Holds the service's reply to a work-order type list request: a list of WorkOrderType items, a
 * count and a status string. getWorkOrderTypes creates it through the no-argument constructor,
 * passes it to the network call and then stores its list. The JSON and Parcel methods here hand
 * each list item to WorkOrderType's own readers and writers.
 */
package com.syrirel.workorder.database;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.syrirel.database.APIResponse;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.StatusCode;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class WorkOrderTypeListAPIResponse extends APIResponse
{

	/**
	 * Starting with an empty list means a reply without a workOrderType field leaves an empty list
	 * rather than null.
	 */
	public WorkOrderTypeListAPIResponse() {
		this.workOrderType = new ArrayList<WorkOrderType>();
	}

	public WorkOrderTypeListAPIResponse(Cursor c) throws ManagedObjectTypeException, IllegalAccessException
	{
		readFromCursor(c);
	}

	public WorkOrderTypeListAPIResponse(Parcel parcel) { readFromParcel(parcel); }

	@FieldName("workOrderType")
	public List<WorkOrderType> workOrderType;

	@FieldName("count")
	public int count;

	@FieldName("status")
	@StatusCode("OK")
	public String status;


	//from ManagedObject
	public void writeToParcel(Parcel dest, int flags)
	{
		// A null list is written as a single null value, so the reader gets null back instead of a
		// list.
		if (this.workOrderType != null)
			dest.writeList(this.workOrderType);
		else
			dest.writeValue(null);

		dest.writeInt(this.count);

		dest.writeString(this.status);
	}		// End method writeToParcel

	public static final Parcelable.Creator<WorkOrderTypeListAPIResponse> CREATOR = new Parcelable.Creator<WorkOrderTypeListAPIResponse>()
	{
		public WorkOrderTypeListAPIResponse createFromParcel(Parcel in)   { return new WorkOrderTypeListAPIResponse(in); }
		public WorkOrderTypeListAPIResponse[] newArray(int size)          { return new WorkOrderTypeListAPIResponse[size]; }
	};

	public void readFromParcel(Parcel src)
	{
		// Items are rebuilt with WorkOrderType's class loader through its CREATOR. The read order
		// of list, count and status must match writeToParcel.
		this.workOrderType = src.readArrayList(WorkOrderType.class.getClassLoader());
		this.count = src.readInt();

		this.status = src.readString();
	}

	public void writeJson(JsonWriter json) throws IllegalAccessException, IOException, ManagedObjectTypeException
	{
		json.beginObject();

		// An empty list, a zero count or a null status is left out. Reading that JSON back into a
		// new instance keeps the defaults: an empty list, 0 and null.
		if(this.workOrderType != null && !this.workOrderType.isEmpty())
		{
			json.name("workOrderType");
			json.beginArray();
			for(WorkOrderType item : this.workOrderType)
				item.writeJson(json);

			json.endArray();
		} 		// End if workOrderType != null && !workOrderType.isempty

		if(this.count != 0)
		{
			json.name("count");
			json.value(this.count);
		} 		// End if count != 0

		if(this.status != null)
		{
			json.name("status");
			json.value(this.status);
		} 		// End if status != null

		json.endObject();
	}

	public boolean readFromJson(JsonParser jp, boolean isTopLevelObject) throws ParseException, ManagedObjectTypeException, IOException
	{
		int embeddedLevel = isTopLevelObject ? 1 : 0;		// Top level object will have discarded the opening curly brace $object { }
		int embeddedArrayLevel = 0;
		boolean firstToken = true;
		JsonToken t;

		do
		{
			t = jp.nextToken();

			if(firstToken && t == JsonToken.VALUE_NULL)
				return false;

			firstToken = false;

			if(t == JsonToken.FIELD_NAME && embeddedLevel == 1 && embeddedArrayLevel == 0)
			{
				String fieldName = jp.getText();

				switch (fieldName)
				{
					case "workOrderType":
						// readArrayFromJson consumes the whole array, brackets included, so the
						// depth counters here never see them. Example:
						// {"workOrderType":[{"workOrderTypeId":"a"}],"count":1,"status":"OK"}
						// yields one item, count 1 and status OK, and the closing brace ends the
						// loop.
						this.workOrderType = WorkOrderType.readArrayFromJson(jp);
						break;
					case "count":
						// Moves to the value token; getIntValue throws if that token is not
						// numeric.
						t = jp.nextToken();
						this.count = jp.getIntValue();
						break;
					case "status":
						t = jp.nextToken();
						this.status = jp.getText();
						break;
				}

			} 		// End look for field name
			else if(t == JsonToken.START_OBJECT)
				embeddedLevel++;
			else if(t == JsonToken.END_OBJECT)
				embeddedLevel--;
			else if(t == JsonToken.START_ARRAY)
				embeddedArrayLevel++;
			else if(t == JsonToken.END_ARRAY)
				embeddedArrayLevel--;

		} while((t != JsonToken.END_OBJECT && t != JsonToken.END_ARRAY) || embeddedLevel != 0 || embeddedArrayLevel != 0);
		return true;
	}

}
