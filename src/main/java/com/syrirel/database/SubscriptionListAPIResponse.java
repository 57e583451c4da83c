/*
 * Holds a subscription list reply, made of license summaries, subscriptions and a count, and
 * converts it between Parcel, Intent extras and JSON. Both Parcel methods handle the fields in the
 * same fixed order. The JSON reader matches fields only at the top level of the object, and tracks
 * object and array depth to step past anything nested. The writer leaves out empty or null lists
 * and a zero count, so reading that JSON back gives null lists and a count of 0.
 */
package com.syrirel.database;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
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

public class SubscriptionListAPIResponse extends ManagedObject {
	
	@FieldName(value="summary")
	public  List <LicenseSummary> licenseSummary = null;
	
	@FieldName(value="subscriptionlist")
	public  List<Subscription> subscriptionList = null;

	@FieldName(value="count")
	public int count;

	public SubscriptionListAPIResponse() {
		
	}

	public SubscriptionListAPIResponse (Cursor c) throws ManagedObjectTypeException, IllegalAccessException {
		readFromCursor(c);
	}
	
	public SubscriptionListAPIResponse(Parcel in) {
		readFromParcel(in);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Order must match readFromParcel: licenseSummary, subscriptionList, then count. A null
		// list is written as a null value instead of a list.
		if (licenseSummary != null) dest.writeList(this.licenseSummary);
		else dest.writeValue(null);	
		if (subscriptionList != null) dest.writeList(this.subscriptionList);
		else dest.writeValue(null);	
		dest.writeInt(count);
	}

	public static final Parcelable.Creator<SubscriptionListAPIResponse> CREATOR = new Parcelable.Creator<SubscriptionListAPIResponse>() {
		@Override
		public SubscriptionListAPIResponse createFromParcel(Parcel in) {
			return new SubscriptionListAPIResponse(in);
		}
		@Override
		public SubscriptionListAPIResponse[] newArray(int size) {
			return new SubscriptionListAPIResponse[size];
		}
	};


	/**
	 * Expects a Bundle under the given key with the object stored under "data"; if the Bundle is
	 * missing, getBundleExtra returns null and the next line throws.
	 */
	public static SubscriptionListAPIResponse getExtra (Intent intent, String constant) {
		Bundle dataBundle = intent.getBundleExtra(constant);
		SubscriptionListAPIResponse stTemp = (SubscriptionListAPIResponse) dataBundle.getParcelable("data");
		return stTemp;
	}

	@Override
	public void readFromParcel(Parcel in) {
		this.licenseSummary = in.readArrayList(LicenseSummary.class.getClassLoader());
		this.subscriptionList = in.readArrayList(Subscription.class.getClassLoader());
		this.count = in.readInt();
	}

	@Override
	public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException {
		jw.beginObject();
		if (licenseSummary != null && !licenseSummary.isEmpty()) {
			jw.name("summary");
			jw.beginArray();
			for (LicenseSummary moElement : licenseSummary) {
				moElement.writeJson(jw);
			}
			jw.endArray();
		}
		if (subscriptionList != null && !subscriptionList.isEmpty()) {
			jw.name("subscriptionlist");
			jw.beginArray();
			for (Subscription moElement : subscriptionList) {
				moElement.writeJson(jw);
			}
			jw.endArray();
		}
		if(count != 0) {
			jw.name("count"); 
			jw.value(count);
		}
		jw.endObject();
	}

	@Override
	public boolean readFromJson(JsonParser jParser, boolean fStarted) throws ParseException, ManagedObjectTypeException, IOException {
		JsonToken currToken;
		// If fStarted is true, the caller has already consumed the opening START_OBJECT, so the
		// depth starts at 1.
		int objectDepth = fStarted?1:0;
		int arrayDepth = 0;
		boolean firstToken = true;
		do {
			currToken = jParser.nextToken();
			// A JSON null in place of the object yields false, and the fields keep their values.
			if (firstToken && currToken == JsonToken.VALUE_NULL) {
				return false;
			}
			firstToken = false;

			// The depth checks restrict matching to top-level keys, so a nested "count" inside
			// another value is ignored.
			if (currToken == JsonToken.FIELD_NAME && objectDepth == 1 && arrayDepth == 0) {
				String jsonFieldName = jParser.getText();

				if (jsonFieldName.equals("summary")) {
					licenseSummary = LicenseSummary.readArrayFromJson(jParser);
				} else if (jsonFieldName.equals("subscriptionlist")) {
					subscriptionList = Subscription.readArrayFromJson(jParser);
				} else if (jsonFieldName.equals("count")) {
					// Moves from the field name onto its number. For {"count":3}, START_OBJECT
					// raises the depth to 1, this sets count to 3, and END_OBJECT drops the depth
					// to 0, which ends the loop.
					currToken = jParser.nextToken();
					count = jParser.getIntValue();
				}
			} else if (currToken == JsonToken.START_OBJECT) {
				objectDepth++;
			} else if (currToken == JsonToken.END_OBJECT) {
				objectDepth--;
			} else if (currToken == JsonToken.START_ARRAY) {
				arrayDepth++;
			} else if (currToken == JsonToken.END_ARRAY) {
				arrayDepth--;
			}
		} while (((currToken != JsonToken.END_OBJECT) && (currToken != JsonToken.END_ARRAY)) || objectDepth != 0 || arrayDepth != 0);

		return true;
	}
}
