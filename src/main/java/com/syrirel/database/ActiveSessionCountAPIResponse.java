/*
 * Response carrying an int count alongside the status field it inherits from APIResponse, with
 * Parcel and JSON conversions only. writeToParcel and readFromParcel both go count then status,
 * and the JSON writer leaves out a zero count and a null status.
 */
package com.syrirel.database;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;

import java.io.IOException;
import java.text.ParseException;

public class ActiveSessionCountAPIResponse extends APIResponse {

	@FieldName("count")
	public int count;

	public ActiveSessionCountAPIResponse() {
	}

	public ActiveSessionCountAPIResponse(Parcel in) {

		readFromParcel(in);
	}

	/**
	 * The order count then status must match readFromParcel exactly, since a Parcel has no field
	 * names.
	 */
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeInt(count);
		dest.writeString(status);
	}

	public static final Parcelable.Creator<ActiveSessionCountAPIResponse> CREATOR = new Parcelable.Creator<ActiveSessionCountAPIResponse>() {

		public ActiveSessionCountAPIResponse createFromParcel(Parcel in) {

			return new ActiveSessionCountAPIResponse(in);
		}

		public ActiveSessionCountAPIResponse[] newArray(int size) {

			return new ActiveSessionCountAPIResponse[size];
		}

	};

	public void readFromParcel(Parcel in) {

		this.count = in.readInt();
		this.status = in.readString();
	}

	public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException {
		jw.beginObject();
		// Because zero is skipped, a fresh reader leaves count at 0 whether the value was 0 or
		// missing.
		if (count != 0) {
			jw.name("count");
			jw.value(count);
		}
		if (status != null) {
			jw.name("status");
			jw.value(status);
		}
		jw.endObject();
	}

	/**
	 * fStarted true means the opening START_OBJECT was already consumed. A first token of JSON
	 * null returns false, only top-level count and status are taken, and the method returns true
	 * once the closing brace brings both depths to 0. Example: {"count":4} read with fStarted
	 * false sets count to 4 and returns true.
	 */
	public boolean readFromJson(JsonParser jParser, boolean fStarted) throws ParseException, ManagedObjectTypeException, IOException {
		JsonToken jsonToken;
		int objectDepth = fStarted ? 1 : 0;
		int arrayDepth = 0;
		boolean firstToken = true;
		while (true) {
			jsonToken = jParser.nextToken();
			if (firstToken && jsonToken == JsonToken.VALUE_NULL) {
				return false;
			}
			firstToken = false;
			if (jsonToken == JsonToken.FIELD_NAME && objectDepth == 1 && arrayDepth == 0) {
				String fieldName = jParser.getText();
				if (fieldName.equals("count")) {
					jsonToken = jParser.nextToken();
					count = jParser.getIntValue();
				} else if (fieldName.equals("status")) {
					jsonToken = jParser.nextToken();
					status = jParser.getText();
				}
			} else if (jsonToken == JsonToken.START_OBJECT) {
				objectDepth++;
			} else if (jsonToken == JsonToken.END_OBJECT) {
				objectDepth--;
			} else if (jsonToken == JsonToken.START_ARRAY) {
				arrayDepth++;
			} else if (jsonToken == JsonToken.END_ARRAY) {
				arrayDepth--;
			}
			if ((jsonToken == JsonToken.END_OBJECT || jsonToken == JsonToken.END_ARRAY) && objectDepth == 0 && arrayDepth == 0) {
				return true;
			}
		}
	}
}
