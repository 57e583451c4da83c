/*
 * Wraps a list of ActiveMonitorSessionData with a status string and an int count. It moves the
 * whole structure through the same Parcel, binary stream, Cursor and JSON forms as its elements,
 * handing each element to that element's own methods. count is a separate field: nothing here ties
 * it to data.size(), and the stream and JSON forms write both. Cursor reads and the shallow field
 * list cover only status and count, leaving data as it was.
 */
package com.syrirel.database;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.StatusCode;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class ActiveMonitorStream extends ManagedObject {

	@FieldName("status")
	@StatusCode("OK")
	public String status;

	@FieldName("count")
	public int count;

	@FieldName("data")
	public List<ActiveMonitorSessionData> data;

	public ActiveMonitorStream() {
	}

	public ActiveMonitorStream(Cursor c) throws ManagedObjectTypeException, IllegalAccessException {
		readFromCursor(c);
	}

	public ActiveMonitorStream(Parcel in) {

		readFromParcel(in);
	}

	/**
	 * The order is status, count, data, matching readFromParcel, since a Parcel carries no field
	 * names.
	 */
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeString(status);
		dest.writeInt(count);
		if (this.data != null)
			dest.writeList(this.data);
		else
			dest.writeValue(null);
	}

	public static final Parcelable.Creator<ActiveMonitorStream> CREATOR = new Parcelable.Creator<ActiveMonitorStream>() {

		public ActiveMonitorStream createFromParcel(Parcel in) {

			return new ActiveMonitorStream(in);
		}

		public ActiveMonitorStream[] newArray(int size) {

			return new ActiveMonitorStream[size];
		}

	};

	/**
	 * Expects a Bundle extra under name holding the object at the key data. A missing extra makes
	 * getParcelable throw a NullPointerException.
	 */
	public static ActiveMonitorStream getExtra(Intent intent, String name) {
		Bundle bundle = intent.getBundleExtra(name);
		return (ActiveMonitorStream) bundle.getParcelable("data");
	}

	public static ArrayList<ActiveMonitorStream> getListExtra(Intent intent, String name) {
		Bundle bundle = intent.getBundleExtra(name);
		return bundle.getParcelableArrayList("list");
	}

	public void readFromParcel(Parcel in) {

		this.status = in.readString();
		this.count = in.readInt();
		// The ActiveMonitorSessionData class loader lets each list element be rebuilt as a session
		// object.
		this.data = in.readArrayList(ActiveMonitorSessionData.class.getClassLoader());
	}

	public static ActiveMonitorStream staticReadFromBundle(Bundle b) throws IllegalAccessException {
		return b.getParcelable("data");
	}

	public static List<ActiveMonitorStream> readListFromBundle(Bundle b) throws IllegalAccessException {
		return b.getParcelableArrayList("list");
	}

	/**
	 * Layout: status as a 4-byte length plus its bytes (-1 for null), count as 4 bytes, then a
	 * 4-byte element count (-1 for null) followed by each session in ActiveMonitorSessionData's
	 * stream form, payload included. Example: status "OK", count 3 and two sessions give length 2,
	 * two bytes, 3, 2, then the two session records.
	 */
	public void readFromStream(InputStream is) throws Exception {
		ByteBuffer buf = getByteBuffer(4);
		readFully(is, buf.array(), 0, 4);
		int length = buf.getInt();
		if (length != -1) {
			byte[] strBytes = new byte[length];
			readFully(is, strBytes, 0, length);
			status = new String(strBytes);
		} else
			status = null;
		buf = getByteBuffer(4);
		readFully(is, buf.array(), 0, 4);
		count = buf.getInt();
		buf = getByteBuffer(4);
		readFully(is, buf.array(), 0, 4);
		length = buf.getInt();
		if (length != -1) {
			data = new ArrayList<ActiveMonitorSessionData>(length);
			for (int i = 0; i < length; i++) {
				ActiveMonitorSessionData element;
				element = new ActiveMonitorSessionData();
				element.readFromStream(is);
				data.add(element);
			}
		} else
			data = null;
	}

	/**
	 * Keeps reading until len bytes arrive, because a single read may return fewer, and throws
	 * EOFException if the stream ends first.
	 */
	private static void readFully(InputStream is, byte[] b, int off, int len) throws IOException {
		while (len > 0) {
			int n = is.read(b, off, len);
			if (n < 0)
				throw new EOFException();
			off += n;
			len -= n;
		}
	}

	public void writeToStream(OutputStream os) throws Exception {
		ByteBuffer buf;
		if (status != null) {
			byte[] byteData = status.getBytes();
			int length = byteData.length;
			buf = getByteBuffer(4);
			buf.putInt(length);
			writeBuffer(os, buf);
			os.write(byteData);
		} else {
			buf = getByteBuffer(4);
			buf.putInt(-1);
			ManagedObject.writeBuffer(os, buf);
		}
		buf = getByteBuffer(4);
		buf.putInt(count);
		ManagedObject.writeBuffer(os, buf);
		if (data != null) {
			buf = getByteBuffer(4);
			// The prefix is data.size(), not count, so readFromStream always reads as many
			// sessions as were written even when count differs.
			buf.putInt(data.size());
			ManagedObject.writeBuffer(os, buf);
			for (ActiveMonitorSessionData element : data) {
				element.writeToStream(os);
			}
		} else {
			buf = getByteBuffer(4);
			buf.putInt(-1);
			ManagedObject.writeBuffer(os, buf);
		}
	}

	public String[] getFieldNames(boolean fDeep) {
		String[] fieldNames;
		if (fDeep)
			fieldNames = new String[] { "status", "count", "data" };
		else
			fieldNames = new String[] { "status", "count", };
		return fieldNames;
	}

	/**
	 * Reads only status and count; data keeps its prior value.
	 */
	public void readFromCursor(Cursor c) throws ManagedObjectTypeException {
		status = c.getString(c.getColumnIndex("status"));
		count = c.getInt(c.getColumnIndex("count"));
	}

	/**
	 * A count of 0 and a null or empty data list are both left out, so readers see them as absent.
	 */
	public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException {
		jw.beginObject();
		if (status != null) {
			jw.name("status");
			jw.value(status);
		}
		if (count != 0) {
			jw.name("count");
			jw.value(count);
		}
		if (data != null && !data.isEmpty()) {
			jw.name("data");
			jw.beginArray();
			for (ActiveMonitorSessionData moElement : data) {
				moElement.writeJson(jw);
			}
			jw.endArray();
		}
		jw.endObject();
	}

	/**
	 * fStarted true means the opening START_OBJECT was already consumed. Fields are matched only
	 * at object depth 1 outside arrays, a leading JSON null returns false, and the method returns
	 * true when a closing token brings both depths to 0.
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
				if (fieldName.equals("status")) {
					jsonToken = jParser.nextToken();
					status = jParser.getText();
				} else if (fieldName.equals("count")) {
					jsonToken = jParser.nextToken();
					count = jParser.getIntValue();
				} else if (fieldName.equals("data")) {
					// readArrayFromJson reads the whole session array, each element through
					// ActiveMonitorSessionData.readFromJson, and stops at the closing bracket, so
					// the depth counters here never see those tokens.
					data = ActiveMonitorSessionData.readArrayFromJson(jParser);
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

	/**
	 * Skips the opening START_ARRAY, parses one stream per START_OBJECT, and stops at END_ARRAY or
	 * a JSON null; a null yields an empty list.
	 */
	public static List<ActiveMonitorStream> readArrayFromJson(JsonParser jParser) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
		List<ActiveMonitorStream> moList = new ArrayList<ActiveMonitorStream>();
		JsonToken jsonToken;
		do {
			jsonToken = jParser.nextToken();
			if (jsonToken == JsonToken.START_OBJECT) {
				ActiveMonitorStream mo = new ActiveMonitorStream();
				mo.readFromJson(jParser, true);
				moList.add(mo);
			}
		} while (jsonToken != JsonToken.VALUE_NULL && jsonToken != JsonToken.END_ARRAY);
		return moList;
	}

	/**
	 * Creates an instance of the runtime class through its no-argument constructor, or prints the
	 * stack trace and returns null if that fails.
	 */
	public ActiveMonitorStream newObject() {
		ActiveMonitorStream obj;
		try {
			obj = getClass().newInstance();
		} catch (Exception ex) {
			ex.printStackTrace();
			obj = null;
		}
		return obj;
	}

	public void readFromCursor(Cursor c, SQLiteDatabase db, boolean returnDeleted) throws Exception {
		status = c.getString(c.getColumnIndex("status"));
		count = c.getInt(c.getColumnIndex("count"));
	}
}
