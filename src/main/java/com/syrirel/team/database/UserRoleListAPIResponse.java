/*
 * Carries a list of UserRole objects with a count and a status string, and moves it through
 * Parcels and JSON. Writing and reading in each format use the same order or keys, and the roles
 * list is handed element by element to the JSON methods of UserRole.
 */
package com.syrirel.team.database;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;

import com.syrirel.database.APIResponse;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.StatusCode;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Instances of this class represent a UserRoleListAPIResponse object in the database.
 *
 */

public class UserRoleListAPIResponse extends APIResponse
{
	@FieldName("roles")
	public List<UserRole> roles ;
	@FieldName("count")
	public int count ;
	@FieldName("status")
	@StatusCode("OK")
	public String status ;
	
	/**
	 * Constructs a new UserRoleListAPIResponse and fills it with default values
	 */
	public UserRoleListAPIResponse(){
		// Starting with an empty list means that JSON without a roles key, which writeJson
		// produces for an empty list, still leaves a non-null list when read into a new object.
		roles = new ArrayList<UserRole>();
	}

	/**
	 * Reconstructs a UserRoleListAPIResponse from the given Cursor
	 */
	public UserRoleListAPIResponse(Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException
	{
		super();
		readFromCursor(cursor);
	}

	/**
	 * Reconstructs a UserRoleListAPIResponse from Parcel
	 */
	public UserRoleListAPIResponse(Parcel parcel)
	{
		super();
		this.readFromParcel(parcel);
	}

	public static final Parcelable.Creator<UserRoleListAPIResponse> CREATOR 
		= new Parcelable.Creator<UserRoleListAPIResponse>()
			{
				public UserRoleListAPIResponse createFromParcel(Parcel parcel)
				{
					return new UserRoleListAPIResponse(parcel);
				}
				
				public UserRoleListAPIResponse[] newArray(int i)
				{
					return new UserRoleListAPIResponse[i];
				}
			};

	/**
	 * Parcelable Write method
	 */
	public void writeToParcel(Parcel parcel, int flags)
	{
		// The null branch still writes one value into the roles slot, so count and status are read
		// from the right positions; readArrayList rebuilds the elements with the UserRole class
		// loader.
		if (this.roles != null)
		{
			parcel.writeList(this.roles);
		}
		else
		{
			parcel.writeValue(null);
		}
		parcel.writeInt(this.count);
		parcel.writeString(this.status);
	}

	/**
	 * Reconstruct the UserRoleListAPIResponse from a Parcel
	 */
	public void readFromParcel(Parcel parcel)
	{
		this.roles = parcel.readArrayList(UserRole.class.getClassLoader());
		this.count = parcel.readInt();
		this.status = parcel.readString();
	}

	public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException
	{
		writer.beginObject();
		// An empty roles list, a count of 0 and a null status are all left out; a reader starting
		// from the no-argument constructor gets those same defaults back.
		if (this.roles != null && !this.roles.isEmpty())
		{
			writer.name("roles");
			writer.beginArray();
			for (UserRole object : this.roles)
			{
				object.writeJson(writer);
			}
			writer.endArray();
		}
		if (this.count != 0)
		{
			writer.name("count");
			writer.value(this.count);
		}
		if (this.status != null)
		{
			writer.name("status");
			writer.value(this.status);
		}
		writer.endObject();
	}

	@Override
	public boolean readFromJson(com.fasterxml.jackson.core.JsonParser parser, boolean assumeObjectStart)
			throws ParseException, ManagedObjectTypeException, IOException
	{
		// Depth tracking works as in UserRole.readFromJson: only keys at brace depth 1 outside
		// arrays are read, and the method returns true on the END_OBJECT that brings the depth
		// back to 0, or false if the first token is null.
		int braceCnt = assumeObjectStart ? 1 : 0;
		int bracketCnt = 0;
		boolean checkForNull = true;
		com.fasterxml.jackson.core.JsonToken token = null;

		while (true)
		{
			token = parser.nextToken();

			if(checkForNull && token == com.fasterxml.jackson.core.JsonToken.VALUE_NULL) {
				// A null in place of the object means there is nothing to read
				return false;
			}
			if (token == com.fasterxml.jackson.core.JsonToken.FIELD_NAME && (braceCnt == 1) && (bracketCnt == 0))
			{
				String field = parser.getText();
				switch (field)
				{
					case "roles" :
						// readArrayFromJson consumes the whole array from START_ARRAY to END_ARRAY
						// itself, so the outer bracket count is never touched; a JSON null here
						// gives an empty list, not null.
						this.roles = UserRole.readArrayFromJson(parser);
						break;
					case "count" :
						token = parser.nextToken();
						this.count = parser.getIntValue();
						break;
					case "status" :
						token = parser.nextToken();
						this.status = (token == com.fasterxml.jackson.core.JsonToken.VALUE_NULL) ? null : parser.getText();
						break;
				}
			}
			else if (token == com.fasterxml.jackson.core.JsonToken.START_OBJECT)
			{
				braceCnt++;
			}
			else if (token == com.fasterxml.jackson.core.JsonToken.END_OBJECT)
			{
				braceCnt--;
			}
			else if (token == com.fasterxml.jackson.core.JsonToken.START_ARRAY)
			{
				bracketCnt++;
			}
			else if (token == com.fasterxml.jackson.core.JsonToken.END_ARRAY)
			{
				bracketCnt--;
			}

			if (((token == com.fasterxml.jackson.core.JsonToken.END_OBJECT) || (token == com.fasterxml.jackson.core.JsonToken.END_ARRAY))
					&& (braceCnt == 0) && (bracketCnt == 0))
			{
				return true;
			}
			checkForNull = false;
		}
	}
}
