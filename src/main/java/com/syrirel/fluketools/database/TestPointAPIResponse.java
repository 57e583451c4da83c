package com.syrirel.fluketools.database;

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

// Class: TestPointAPIResponse
public class TestPointAPIResponse extends APIResponse {
	
	// Members
	@FieldName("testpoint")
	public TestPoint testPoint;
	
	// Default constructor
	public TestPointAPIResponse() {
	}
	
	// Parse the Cursor from the Database
	public TestPointAPIResponse(Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException {
		// Call readFromCursor
		readFromCursor(cursor);
	}
	
	
	/**
	 * The order must match writeToParcel: a presence byte, then the optional TestPoint, then
	 * status.
	 */
	public TestPointAPIResponse(Parcel parcel) {
		readFromParcel(parcel);
	}

	public void writeToParcel(Parcel parcel, int arg1) {
		if(testPoint != null) {
			parcel.writeByte((byte)1);
			parcel.writeParcelable(testPoint, 0);
		} else {
			parcel.writeByte((byte)0);
		}
		parcel.writeString(status);
	}
		
	public static final Parcelable.Creator<TestPointAPIResponse> CREATOR = new Parcelable.Creator<TestPointAPIResponse>() {
		public TestPointAPIResponse createFromParcel(Parcel in) {
			return new TestPointAPIResponse(in);
		}
 
		public TestPointAPIResponse[] newArray(int size) {
			return new TestPointAPIResponse[size];
		}
	};
	
	public void readFromParcel(Parcel parcel) {
		if(parcel.readByte() == 1) {
			testPoint = (TestPoint)parcel.readParcelable(TestPoint.class.getClassLoader());
		} else {
			testPoint = null;
		}
		status = parcel.readString();
	}
	
	// writeJson ---------------------------------------------------------------------------------------------------------
	public void writeJson(JsonWriter writer)
		throws IllegalAccessException, IOException, ManagedObjectTypeException {
		// Start the object
		writer.beginObject();
		
		// testPoint
		if(testPoint != null) {
			// The JSON key is the lowercase "testpoint", matching the FieldName annotation, not
			// the Java field name.
			writer.name("testpoint");
			testPoint.writeJson(writer);
		}

		// status
		if(status != null) {
			writer.name("status");
			writer.value(status);
		}
		
		// End the object
		writer.endObject();
	}

	// readJson -------------------------------------------------------------------------------------------------------
	public boolean readFromJson(JsonParser parser, boolean fieldNameRead)
		throws ParseException, ManagedObjectTypeException, IOException {
		// If in an array then need to make sure levels don't get out whack
		int structureLevel = 0;
		// Same level tracking as TestPoint.readFromJson. Only top-level keys are read, and unknown
		// keys and nested content are skipped.
		if(fieldNameRead)
			structureLevel++;
		
		int arrayLevel = 0;
		
		// Parse the list
		JsonToken token;
		boolean firstTime = true;
		for(;;) {
			token = parser.nextToken();
			
			// If first time through and this token is null then there is no object
			if(firstTime && token == JsonToken.VALUE_NULL) {
				return false;
			}
			
			// If just read a field name and this is the main object then switch on the fields
			if(token == JsonToken.FIELD_NAME && structureLevel == 1 && arrayLevel == 0)  {
				String fieldName = parser.getText();
				// The nested TestPoint parser consumes the whole value. A JSON null there leaves
				// testPoint null.
				if(fieldName.equals("testpoint"))    { testPoint = new TestPoint(); if(!testPoint.readFromJson(parser, false)) testPoint = null; }
				else if(fieldName.equals("status"))    { token = parser.nextToken(); status = parser.getText(); }
			} else if(token == JsonToken.START_OBJECT) {
				structureLevel++;
			} else if(token == JsonToken.END_OBJECT) {
				structureLevel--;
			} else if(token == JsonToken.START_ARRAY) {
				arrayLevel++;
			} else if(token == JsonToken.END_ARRAY) {
				arrayLevel--;
			}

			// See if the end of the object was reached
			if((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) && structureLevel == 0 && arrayLevel == 0)
				break;

			firstTime = false;
		}

		return true;
	}
	
}
