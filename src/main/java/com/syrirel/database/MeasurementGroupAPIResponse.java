/*
 * Wraps one CompactMeasurementGroup plus the inherited status so they can travel through an
 * Android Parcel and JSON. The group may be absent, so each format marks whether it is present: a
 * flag byte in the parcel and an omitted key in JSON.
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

import java.io.IOException;
import java.text.ParseException;

public class MeasurementGroupAPIResponse extends APIResponse {

	@FieldName("measurementGroup")
	public CompactMeasurementGroup measurementGroup;

	public MeasurementGroupAPIResponse() {
		super();
		this.measurementGroup = null;
	}

	public MeasurementGroupAPIResponse(Cursor c)
			throws ManagedObjectTypeException, IllegalAccessException {
		super();
		readFromCursor(c);
	}

	public MeasurementGroupAPIResponse(Parcel in) {
		readFromParcel(in);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The byte 1 or 0 tells readFromParcel whether a parcelable follows. status is always
		// written after it, so the two methods must keep this order.
		if (this.measurementGroup != null) {
			dest.writeByte((byte) (1));
			dest.writeParcelable(this.measurementGroup, 0);
		} else {
			dest.writeByte((byte) (0));
		}
		dest.writeString(this.status);

	}

	

	public void readFromParcel(Parcel in) {
		// Any flag other than 1 is treated as no group.
		if ((in.readByte()) == 1) {
			this.measurementGroup = in
					.readParcelable(CompactMeasurementGroup.class
							.getClassLoader());
		} else {
			this.measurementGroup = null;
		}
		this.status = in.readString();
	}

	

	public void writeJson(JsonWriter jw) throws IllegalAccessException,
			IOException, ManagedObjectTypeException {

		jw.beginObject();

		// The group's own writeJson supplies the value for the measurementGroup key. A null group
		// or a null status is simply left out.
		if (this.measurementGroup != null) {
			jw.name("measurementGroup");
			this.measurementGroup.writeJson(jw);
		}
		if (this.status != null) {
			jw.name("status");
			jw.value(this.status);
		}

		jw.endObject();
	}

	/**
	 * Uses the depth tracking of the other responses: only keys at object depth 1 outside arrays
	 * are read.
	 */
	public boolean readFromJson(JsonParser jParser, boolean fStarted)
			throws ParseException, ManagedObjectTypeException, IOException {

		int objectDepth = (fStarted) ? 1 : 0;
		int arrayDepth = 0;
		JsonToken jsonToken;
		boolean firstToken = true;

		do {
			jsonToken = jParser.nextToken();
			if (firstToken && (jsonToken == JsonToken.VALUE_NULL)) {
				return false;
			}
			firstToken = false;
			if (jsonToken == JsonToken.FIELD_NAME && objectDepth == 1
					&& arrayDepth == 0) {
				String fieldName = jParser.getText();
				if (fieldName.equals("measurementGroup")) {
					// The group is passed fStarted false because its opening token has not been
					// read yet. If its readFromJson returns false, the field is set back to null.
					this.measurementGroup = new CompactMeasurementGroup();
					if (!this.measurementGroup.readFromJson(jParser, false)) {
						this.measurementGroup = null;
					}
				} else if (fieldName.equals("status")) {
					jsonToken = jParser.nextToken();
					this.status = jParser.getText();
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
		} while (!((jsonToken == JsonToken.END_OBJECT || (jsonToken == JsonToken.END_ARRAY))
				&& (objectDepth == 0) && (arrayDepth == 0)));
		return true;
	}

	
	public static final Parcelable.Creator<MeasurementGroupAPIResponse> CREATOR = new Parcelable.Creator<MeasurementGroupAPIResponse>() {
		public MeasurementGroupAPIResponse createFromParcel(Parcel in) {
			return new MeasurementGroupAPIResponse(in);
		}

		public MeasurementGroupAPIResponse[] newArray(int size) {
			return new MeasurementGroupAPIResponse[size];
		}
	};

}
