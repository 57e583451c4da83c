/*
 * Wraps a list of LicenseType objects and a count so they can travel through an Android Parcel and
 * JSON. Reading JSON hands the array under licensetypelist to LicenseType.readArrayFromJson, and
 * writing calls each element's writeJson in turn.
 */
package com.syrirel.database;

import android.content.Intent;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.ManagedObject;

import java.io.IOException;
import java.text.ParseException;
import java.util.List;

public class LicenseTypeListAPIResponse extends ManagedObject{

	/**
	 * The JSON key is the lowercase licensetypelist, unlike the field name, and both readFromJson
	 * and writeJson use that key.
	 */
	@FieldName("licensetypelist")
	public List<LicenseType> licenseType;
	@FieldName("count")
	public int count;

	public LicenseTypeListAPIResponse() {
		super();
	}

	public LicenseTypeListAPIResponse(Cursor c)
			throws ManagedObjectTypeException, IllegalAccessException {
		super();
		readFromCursor(c);
	}

	public LicenseTypeListAPIResponse(Parcel in) {
		readFromParcel(in);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The list is written before count, and readFromParcel reads them in that same order. A
		// null list is written as a null value.
		if (this.licenseType != null)
			dest.writeList(this.licenseType);
		else {
			dest.writeValue(null);
		}
		dest.writeInt(this.count);
	}

	public static final Parcelable.Creator<LicenseTypeListAPIResponse> CREATOR = new Parcelable.Creator<LicenseTypeListAPIResponse>() {
		@Override
		public LicenseTypeListAPIResponse createFromParcel(Parcel in) {
			return new LicenseTypeListAPIResponse(in);
		}

		@Override
		public LicenseTypeListAPIResponse[] newArray(int size) {
			return new LicenseTypeListAPIResponse[size];
		}
	};

	public static LicenseTypeListAPIResponse getExtra(Intent intent,
			String name) {
		return (LicenseTypeListAPIResponse)intent.getBundleExtra(name).getParcelable("data");
	}

	
	@Override
	public void readFromParcel(Parcel in) {

		// Passing LicenseType's class loader lets the Parcel rebuild each element through
		// LicenseType's CREATOR.
		this.licenseType = in.readArrayList(LicenseType.class.getClassLoader());
		this.count = in.readInt();

	}

	public void writeJson(JsonWriter jw) throws IllegalAccessException,
			IOException, ManagedObjectTypeException {

		jw.beginObject();

		// An empty list and a zero count are both omitted. After a JSON round trip into a fresh
		// object, an empty list comes back as null and count stays 0.
		if (this.licenseType != null && !this.licenseType.isEmpty()) {
			jw.name("licensetypelist");
			jw.beginArray();
			for (LicenseType moElement : this.licenseType) {
				moElement.writeJson(jw);
			}
			jw.endArray();
		}

		 if (this.count != 0) {
	            jw.name("count");
	            jw.value(this.count);
	        }

		jw.endObject();

	}

	/**
	 * Uses the same depth tracking as LicenseType.readFromJson: only keys at object depth 1
	 * outside arrays are matched.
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

				// readArrayFromJson consumes the whole array, brackets included, so arrayDepth
				// here never counts it and the loop resumes at the next key.
				if (fieldName.equals("licensetypelist")) {
					this.licenseType = LicenseType
							.readArrayFromJson(jParser);
					
				} else if (fieldName.equals("count")) {
	                jsonToken = jParser.nextToken();
	                this.count = jParser.getIntValue();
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

	

}
