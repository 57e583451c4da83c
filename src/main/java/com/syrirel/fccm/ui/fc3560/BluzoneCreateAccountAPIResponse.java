/*
 * Response for an account-creation request: a single IntegrationPoints object and a status string,
 * where the status field carries the StatusCode marker "OK". It supports Parcel output and JSON
 * output and input, and it delegates the nested object to IntegrationPoints in both JSON
 * directions.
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

public class BluzoneCreateAccountAPIResponse extends APIResponse {
	
	@FieldName("integrationPoint")
	public IntegrationPoints integrationPoint;
	
	@FieldName("status")
	@StatusCode("OK")
	public String status;
	
	public BluzoneCreateAccountAPIResponse() {
	}

	public BluzoneCreateAccountAPIResponse(Cursor c) throws ManagedObjectTypeException, IllegalAccessException {
		readFromCursor(c);
	}
	
	public BluzoneCreateAccountAPIResponse(Parcel in) {
		readFromParcel(in);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeValue records the value's type along with the data, so a null integrationPoint can
		// also be written.
		dest.writeValue(integrationPoint);
		dest.writeString(status);
		dest.writeString(status);
	}
	
	public static BluzoneCreateAccountAPIResponse getExtra(Intent intent, String name)
	{
		// Expects a Bundle under the given extra name, holding the response under the key "data".
		return (BluzoneCreateAccountAPIResponse) intent.getBundleExtra(name).getParcelable("data");
	}
	
	public static final Parcelable.Creator<BluzoneCreateAccountAPIResponse> CREATOR = new Parcelable.Creator<BluzoneCreateAccountAPIResponse>() {
		public BluzoneCreateAccountAPIResponse createFromParcel(Parcel in) {
			return new BluzoneCreateAccountAPIResponse(in);
		}

		public BluzoneCreateAccountAPIResponse[] newArray(int size) {
			return new BluzoneCreateAccountAPIResponse[size];
		}
	};
	
	@Override
	public void writeJson(JsonWriter jsonWriter) throws IllegalAccessException, IOException, ManagedObjectTypeException {
		jsonWriter.beginObject();
		
		// Null members are omitted, so on a JSON read the matching fields keep their defaults.
		if (integrationPoint != null) {
			jsonWriter.name("integrationPoint");
			integrationPoint.writeJson(jsonWriter);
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
				if(label.equals("integrationPoint")) {
					integrationPoint = new IntegrationPoints();
					// false lets the nested reader consume the object's own START_OBJECT; its
					// boolean result is ignored here, so integrationPoint stays non-null even when
					// the JSON value was null.
					integrationPoint.readFromJson(jsonParser, false);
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
