/*
 * Response for an integration-points request: a list of IntegrationPoints, a count and a status
 * string, where the status field carries the StatusCode marker "OK". It is carried between
 * components as a Parcel, written as JSON with JsonWriter and read from JSON with Jackson, and
 * list elements are delegated to IntegrationPoints for both JSON directions.
 */
package com.syrirel.fccm.ui.fc3560;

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
import com.dorvalia.managedobject.StatusCode;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class BluzoneAuthTokenAPIResponse extends APIResponse {
	
	/**
	 * Format templates for request paths: REQEST_URL takes one %s and CREATE_ACCOUNT takes two.
	 */
	public static final String REQEST_URL = "org/%s/integrationpoints";
	public static final String CREATE_ACCOUNT = "org/%s/bluvisionaccount/%s";
	
	@FieldName("integrationPoints")
	public List<IntegrationPoints> integrationPointsList;

	@FieldName("count")
	public int count;

	@FieldName("status")
	@StatusCode("OK")
	public String status;
	
	public BluzoneAuthTokenAPIResponse() {
		integrationPointsList = new ArrayList<IntegrationPoints>();
	}

	public BluzoneAuthTokenAPIResponse(Cursor c) throws ManagedObjectTypeException, IllegalAccessException {
		readFromCursor(c);
	}
	
	public BluzoneAuthTokenAPIResponse(Parcel in) {
		readFromParcel(in);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A null list is written through writeValue(null) instead of writeList, and readArrayList
		// reads it back in the same slot.
		if (integrationPointsList != null) {
			dest.writeList(integrationPointsList);
		}
		else {
			dest.writeValue(null);
		}
		dest.writeInt(count);
		// status is written twice; readFromParcel reads two strings at the same position, so the
		// two sequences stay aligned.
		dest.writeString(status);
		dest.writeString(status);
	}
	
	public static BluzoneAuthTokenAPIResponse getExtra(Intent intent, String name)
	{
		// Expects a Bundle under the given extra name, holding the response under the key "data".
		return (BluzoneAuthTokenAPIResponse) intent.getBundleExtra(name).getParcelable("data");
	}
	
	public static final Parcelable.Creator<BluzoneAuthTokenAPIResponse> CREATOR = new Parcelable.Creator<BluzoneAuthTokenAPIResponse>() {
		public BluzoneAuthTokenAPIResponse createFromParcel(Parcel in) {
			return new BluzoneAuthTokenAPIResponse(in);
		}

		public BluzoneAuthTokenAPIResponse[] newArray(int size) {
			return new BluzoneAuthTokenAPIResponse[size];
		}
	};
	
	@Override
	public void readFromParcel(Parcel in) {
		integrationPointsList = in.readArrayList(IntegrationPoints.class.getClassLoader());
		count = in.readInt();
		status = in.readString();
		status = in.readString();
	}

	@Override
	public void writeJson(JsonWriter jsonWriter) throws IllegalAccessException, IOException, ManagedObjectTypeException {
		jsonWriter.beginObject();
		
		// An empty list is left out completely rather than written as [], and a count of 0 is also
		// left out, so a reader keeps its default values.
		if (integrationPointsList != null && integrationPointsList.isEmpty() == false) {
			jsonWriter.name("integrationPoints");
			jsonWriter.beginArray();
			
			for (IntegrationPoints ep : integrationPointsList) {
				ep.writeJson(jsonWriter);
			}
			
			jsonWriter.endArray();
		}
		
		if (count != 0) {
			jsonWriter.name("count");
			jsonWriter.value(count);
		}
		
		if (status != null) {
			jsonWriter.name("status");
			jsonWriter.value(status);
		}
				
		if (status != null) {
			jsonWriter.name("status");
			jsonWriter.value(status);
		}
		
		jsonWriter.endObject();
	}
	
	@Override
	public boolean readFromJson(JsonParser jsonParser, boolean readNextToken) throws ParseException, ManagedObjectTypeException, IOException {
		boolean retval = true;
		boolean done = false;
		boolean isSpan = true;
		int objDepth = (readNextToken ? 1 : 0);
		int arrayDepth = 0;
	
		while(done == false) {
			JsonToken jsonToken = jsonParser.nextToken();
			
			if(isSpan == true) {
				if(jsonToken == JsonToken.VALUE_NULL) {
					retval = false;
					break;
				}
				else {
					isSpan = false;
				}
			}

			if((jsonToken == JsonToken.FIELD_NAME) && (objDepth == 1) && (arrayDepth == 0)) {
				String label = jsonParser.getText();
				if(label.equals("integrationPoints")) {
					// The array is handed to IntegrationPoints.readArrayFromJson while the parser
					// sits just after the field name; the outer depth counters see only the tokens
					// that call leaves unread.
					integrationPointsList = IntegrationPoints.readArrayFromJson(jsonParser);
				}
				else if(label.equals("count")) {
					jsonToken = jsonParser.nextToken();
					count = jsonParser.getIntValue();
				}
				else if(label.equals("status")) {
					jsonToken = jsonParser.nextToken();
					status = jsonParser.getText();
				}
				else if(label.equals("status")) {
					jsonToken = jsonParser.nextToken();
					status = jsonParser.getText();
				}
			}
			else if(jsonToken == JsonToken.START_OBJECT) {
				++objDepth;
			}
			else if(jsonToken == JsonToken.END_OBJECT) {
				--objDepth;
			}
			else if(jsonToken == JsonToken.START_ARRAY ) {
				++arrayDepth;
			}
			else if(jsonToken == JsonToken.END_ARRAY ) {
				--arrayDepth;
			}
			
			if(((jsonToken == JsonToken.END_OBJECT) || (jsonToken == JsonToken.END_ARRAY)) && (objDepth == 0) && (arrayDepth == 0)) {
				done = true;
			}
		}
		
		return retval;
	}
}
