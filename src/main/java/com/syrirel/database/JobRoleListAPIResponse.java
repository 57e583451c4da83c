/*
 * Holds one API reply: a status string, a count and a list of JobRole objects, with Parcel and
 * JSON conversion. The JSON reader hands the "jobRole" array to JobRole.readArrayFromJson, and
 * writeJson calls each element's writeJson. The Parcel writer and reader must keep the order list,
 * count, status.
 */
package com.syrirel.database;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.StatusCode;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class JobRoleListAPIResponse extends ManagedObject {
	@FieldName("status")
	@StatusCode("OK")
	public String status;
	@FieldName("jobRole")
	public List<JobRole> jobRole;
	@FieldName("count")
	public int count;

	// Default constructor
	public JobRoleListAPIResponse() {
		// Starts non-null, so a reply without a "jobRole" field still yields an empty list;
		// readFromParcel can replace it with null.
		jobRole = new ArrayList<JobRole>(); // Make one to hold any that might
											// be sent from the server
	}

	// Creator for inflating Parcelable
	public static final Parcelable.Creator<JobRoleListAPIResponse> CREATOR = new Parcelable.Creator<JobRoleListAPIResponse>() {
		public JobRoleListAPIResponse createFromParcel(Parcel in) {
			return new JobRoleListAPIResponse(in);
		}

		public JobRoleListAPIResponse[] newArray(int size) {
			return new JobRoleListAPIResponse[size];
		}
	};

	// Constructor from Cursor
	public JobRoleListAPIResponse(Cursor c) throws ManagedObjectTypeException, IllegalAccessException {
		readFromCursor(c);
	}

	// Constructor for Parcelable
	public JobRoleListAPIResponse(Parcel in) {
		readFromParcel(in);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A null list is written as a null value, so readArrayList reads it back without breaking
		// the order of the following fields.
		if( jobRole != null )
			dest.writeList(jobRole);
		else
			dest.writeValue(null);
		dest.writeInt(count);
		dest.writeString(status);
	}

	// ManagedObject method
	@Override
	public void readFromParcel(Parcel in) {
		// JobRole's class loader is needed so the list elements unparcel through JobRole.CREATOR.
		jobRole = in.readArrayList(JobRole.class.getClassLoader());
		count = in.readInt();
		status = in.readString();
	}

	// ManagedObject method
	@Override
	public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException {
		jw.beginObject();
		// An empty or null list, a zero count and a null status are all omitted from the output.
		if( jobRole != null && !jobRole.isEmpty() ) {
			jw.name("jobRole");
			jw.beginArray();
			for( JobRole moElement : jobRole ) {
				// Recurse into JobRole
				moElement.writeJson(jw);
			}
			jw.endArray();
		}
		if( count != 0 ) {
			jw.name("count");
			jw.value(count);
		}
		if( status != null ) {
			jw.name("status");
			jw.value(status);
		}
		jw.endObject();
	}

	// ManagedObject method
	@Override
	public boolean readFromJson(JsonParser jParser, boolean fStarted) throws ParseException, ManagedObjectTypeException, IOException {
		boolean ret = false;
		int objDepth = fStarted ? 1 : 0, arrayDepth = 0;
		JsonToken token;
		boolean fFirstDone = false;
		do {
			token = jParser.nextToken();
			if( fFirstDone == false && token == JsonToken.VALUE_NULL )
				return ret; // Must have started with a NULL
			fFirstDone = true;
			if( token == JsonToken.FIELD_NAME && objDepth == 1 && arrayDepth == 0 ) {
				String field = jParser.getText();
				// *** jobRole ***
				if( field.equals("jobRole") ) {
					// JsonParser is on the field name; the array follows
					jobRole = JobRole.readArrayFromJson(jParser);
				} else // *** count ***
				if( field.equals("count") ) {
					token = jParser.nextToken();
					count = jParser.getIntValue();
				} else // *** status ***
				if( field.equals("status") ) {
					token = jParser.nextToken();
					status = jParser.getText();
				}
			} else if( token == JsonToken.START_OBJECT )
				objDepth++;
			else if( token == JsonToken.END_OBJECT )
				objDepth--;
			else if( token == JsonToken.START_ARRAY )
				arrayDepth++;
			else if( token == JsonToken.END_ARRAY )
				arrayDepth--;
		} while( (token != JsonToken.END_OBJECT && token != JsonToken.END_ARRAY) || objDepth != 0 || arrayDepth != 0 );
		// Reached when the outer object's END_OBJECT returns objDepth to 0; an initial JSON null
		// returns false earlier.
		ret = true;
		return ret;
	}
}
