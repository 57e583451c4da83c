/*
 * Copies a response holding a single optional TestPoint and a status string between Android
 * Parcels, a JsonWriter and a Jackson token stream, and can also fill itself from a Cursor. Each
 * parcel or JSON reader must consume data in the same layout that its matching writer produces.
 * The JSON reader walks tokens while tracking object and array depth, and only acts on field names
 * at the top level of this response.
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

public class TestPointAPIResponse extends APIResponse {

	@FieldName("testpoint")
	public TestPoint testPoint;

	public TestPointAPIResponse() {
		super();
	}

	public TestPointAPIResponse(Cursor c) throws ManagedObjectTypeException,
			IllegalAccessException {
		super();
		readFromCursor(c);
	}

	public TestPointAPIResponse(Parcel in) {
		readFromParcel(in);
	}

	public static final Parcelable.Creator<TestPointAPIResponse> CREATOR = new Parcelable.Creator<TestPointAPIResponse>() {
		@Override
		public TestPointAPIResponse createFromParcel(Parcel in) {
			return new TestPointAPIResponse(in);
		}

		@Override
		public TestPointAPIResponse[] newArray(int size) {
			return new TestPointAPIResponse[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A marker byte comes before the optional TestPoint so readFromParcel knows whether one
		// follows. The order is marker, testPoint, status, and readFromParcel reads in that same
		// order.
		if (testPoint != null) {
			dest.writeByte((byte) 0x01);
			dest.writeParcelable(testPoint, 0);
		} else {
			dest.writeByte((byte) 0x00);
		}
		dest.writeString(this.status);
	}

	@Override
	public void readFromParcel(Parcel in) {
		if (in.readByte() == 0x01) {
			this.testPoint = in.readParcelable(TestPoint.class
					.getClassLoader());
		} else {
			this.testPoint = null;
		}
		super.status = in.readString();
	}

	@Override
	public void writeJson(JsonWriter jw) throws IllegalAccessException,
			IOException, ManagedObjectTypeException {
		jw.beginObject();
		// Null fields are left out of the object rather than written as JSON null.
		if (testPoint != null) {
			jw.name("testpoint");
			testPoint.writeJson(jw);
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

		// When fStarted is true, the caller has already consumed the opening START_OBJECT, so
		// depth starts at 1. Only field names at object depth 1 and outside any array belong to
		// this response.
		int obdepth = fStarted ? 1 : 0;
		int arraydepth = 0;
		boolean nullcheck = true;
		// The loop stops on a closing token that brings both depths to zero. For example, with
		// fStarted false, {"status":"ok"} gives START_OBJECT (depth 1), then status is read, then
		// END_OBJECT (depth 0), and the method returns true.
		do {
			t = jParser.nextToken();
			// Only the first token is checked: a bare null in place of the object returns false
			// and leaves the fields unchanged.
			if (nullcheck && t == JsonToken.VALUE_NULL) {
				return false;
			} else {
				nullcheck = false;
			}
			if (t == JsonToken.FIELD_NAME && obdepth == 1 && arraydepth == 0) {
				String field = jParser.getText();
				if (field.equals("testpoint")) {
					// TestPoint reads the value itself with fStarted false; if it reports false,
					// the field is set back to null.
					testPoint = new TestPoint();
					if (!testPoint.readFromJson(jParser, false))
						testPoint = null;
				} else if (field.equals("status")) {
					// Moves to the value token so getText returns the status rather than the field
					// name.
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
