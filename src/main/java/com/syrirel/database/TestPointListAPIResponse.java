/*
 * Copies a response holding a list of TestPoint objects, a count and a status string between
 * Android Parcels, a JsonWriter and a Jackson token stream, and can also fill itself from a
 * Cursor. The parcel reader expects exactly the list, count, status order that writeToParcel
 * produces. The JSON reader tracks object and array depth so that only top-level field names of
 * this response are handled.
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
import java.util.ArrayList;
import java.util.List;

public class TestPointListAPIResponse extends APIResponse {

	@FieldName("testpoint")
	public List<TestPoint> testPoint;
	@FieldName("count")
	public int count;

	public TestPointListAPIResponse() {
		super();
		// Only the no-argument constructor starts with an empty list; the Cursor and Parcel
		// constructors leave the field to their readers.
		testPoint = new ArrayList<TestPoint>();
	}

	public TestPointListAPIResponse(Cursor c) throws ManagedObjectTypeException,
			IllegalAccessException {
		super();
		readFromCursor(c);
	}

	public TestPointListAPIResponse(Parcel in) {
		readFromParcel(in);
	}

	public static final Parcelable.Creator<TestPointListAPIResponse> CREATOR = new Parcelable.Creator<TestPointListAPIResponse>() {
		@Override
		public TestPointListAPIResponse createFromParcel(Parcel in) {
			return new TestPointListAPIResponse(in);
		}

		@Override
		public TestPointListAPIResponse[] newArray(int size) {
			return new TestPointListAPIResponse[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A null list is written as a null value so the slot is still filled. The order list,
		// count, status must match readFromParcel.
		if (testPoint != null)
			dest.writeList(testPoint);
		else
			dest.writeValue(null);
		dest.writeInt(count);
		dest.writeString(this.status);
	}

	@Override
	public void readFromParcel(Parcel in) {
		testPoint = in.readArrayList(TestPoint.class.getClassLoader());
		count = in.readInt();
		super.status = in.readString();
	}

	@Override
	public void writeJson(JsonWriter jw) throws IllegalAccessException,
			IOException, ManagedObjectTypeException {
		jw.beginObject();
		// An empty list and a zero count are omitted. When read back, they keep the receiver's
		// starting values, for example an empty list and 0 after the no-argument constructor.
		if (testPoint != null && !testPoint.isEmpty()) {
			jw.name("testpoint");
			jw.beginArray();
			for (TestPoint moElement : testPoint)
				moElement.writeJson(jw);
			jw.endArray();
		}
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

	@Override
	public boolean readFromJson(JsonParser jParser, boolean fStarted)
			throws ParseException, ManagedObjectTypeException, IOException {
		JsonToken t;

		// When fStarted is true, the opening START_OBJECT was already consumed by the caller, so
		// depth starts at 1.
		int obdepth = fStarted ? 1 : 0;
		int arraydepth = 0;
		boolean nullcheck = true;
		do {
			t = jParser.nextToken();
			// A bare null in place of the whole object returns false before any field is changed.
			if (nullcheck && t == JsonToken.VALUE_NULL) {
				return false;
			} else {
				nullcheck = false;
			}
			if (t == JsonToken.FIELD_NAME && obdepth == 1 && arraydepth == 0) {
				String field = jParser.getText();
				if (field.equals("testpoint")) {
					// The parsed array replaces the whole list rather than adding to it.
					testPoint = TestPoint.readArrayFromJson(jParser);
				} else if (field.equals("count")) {
					// Moves to the value token first, so getIntValue reads the number and not the
					// field name.
					t = jParser.nextToken();
					count = jParser.getIntValue();
				} else if (field.equals("status")) {
					t = jParser.nextToken();
					status = jParser.getText();
				}
			} else if (t == JsonToken.START_OBJECT) {
				obdepth++;
			} else if (t == JsonToken.END_OBJECT) {
				obdepth--;
			} else if (t == JsonToken.START_ARRAY) {
				arraydepth++;
			} else if (t == JsonToken.END_ARRAY) {
				arraydepth--;
			}
		} while (((t != JsonToken.END_OBJECT) && (t != JsonToken.END_ARRAY))
				|| (obdepth != 0) || (arraydepth != 0));
		return true;
	}
}
