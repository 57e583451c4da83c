/*
 * Holds one monitoring session (asset and session ids, start and end times, a duration and a list
 * of SensorData readings) and converts it to and from four forms: an Android Parcel, a
 * length-prefixed binary stream, a SQLite Cursor row, and JSON written with JsonWriter or read
 * with a Jackson JsonParser. Each form's writer and reader must visit the fields in the same
 * order. Only the Parcel, stream and JSON forms carry payload; the Cursor readers and the shallow
 * getFieldNames list stop at the five scalar fields.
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

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class ActiveMonitorSessionData extends ManagedObject {

	@FieldName("assetId")
	public String assetId;

	@FieldName("sessionId")
	public String sessionId;

	@FieldName("sessionStartTime")
	public long sessionStartTime;

	/**
	 * Stored under the key sessionEndTimestamp in JSON, in cursor columns and in getFieldNames,
	 * not under the Java field name.
	 */
	@FieldName("sessionEndTimestamp")
	public long sessionEndTime;

	@FieldName("duration")
	public long duration;

	/**
	 * Null and empty are kept apart in the Parcel and stream forms, but writeJson omits both, so
	 * an empty list read back from JSON into a fresh object comes back null.
	 */
	@FieldName("payload")
	public List<SensorData> payload;

	public ActiveMonitorSessionData() {
	}

	public ActiveMonitorSessionData(Cursor c) throws ManagedObjectTypeException, IllegalAccessException {
		readFromCursor(c);
	}

	public ActiveMonitorSessionData(Parcel in) {

		readFromParcel(in);
	}

	/**
	 * Fields are written in exactly the order readFromParcel reads them, so reordering either side
	 * misaligns every later value. A null payload goes through writeValue, so readArrayList on the
	 * reading side restores it as null.
	 */
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeString(assetId);
		dest.writeString(sessionId);
		dest.writeLong(sessionStartTime);
		dest.writeLong(sessionEndTime);
		dest.writeLong(duration);
		if (this.payload != null)
			dest.writeList(this.payload);
		else
			dest.writeValue(null);
	}

	public static final Parcelable.Creator<ActiveMonitorSessionData> CREATOR = new Parcelable.Creator<ActiveMonitorSessionData>() {

		public ActiveMonitorSessionData createFromParcel(Parcel in) {

			return new ActiveMonitorSessionData(in);
		}

		public ActiveMonitorSessionData[] newArray(int size) {

			return new ActiveMonitorSessionData[size];
		}

	};

	/**
	 * Expects the intent to carry a Bundle under name, with the object stored at the key data;
	 * getListExtra uses the key list instead. A missing extra makes the getParcelable call throw a
	 * NullPointerException.
	 */
	public static ActiveMonitorSessionData getExtra(Intent intent, String name) {
		Bundle bundle = intent.getBundleExtra(name);
		return (ActiveMonitorSessionData) bundle.getParcelable("data");
	}

	public static ArrayList<ActiveMonitorSessionData> getListExtra(Intent intent, String name) {
		Bundle bundle = intent.getBundleExtra(name);
		return bundle.getParcelableArrayList("list");
	}

	public void readFromParcel(Parcel in) {

		this.assetId = in.readString();
		this.sessionId = in.readString();
		this.sessionStartTime = in.readLong();
		this.sessionEndTime = in.readLong();
		this.duration = in.readLong();
		// The SensorData class loader lets the parcel rebuild each list element as a SensorData.
		this.payload = in.readArrayList(SensorData.class.getClassLoader());
	}

	public static ActiveMonitorSessionData staticReadFromBundle(Bundle b) throws IllegalAccessException {
		return b.getParcelable("data");
	}

	public static List<ActiveMonitorSessionData> readListFromBundle(Bundle b) throws IllegalAccessException {
		return b.getParcelableArrayList("list");
	}

	/**
	 * InputStream.read may return fewer bytes than asked for, so this loops until len bytes are in
	 * b. A stream that ends first raises EOFException rather than leaving a partly filled array.
	 */
	private static void readExactly(InputStream is, byte[] b, int off, int len) throws IOException {
		while (len > 0) {
			int n = is.read(b, off, len);
			if (n < 0)
				throw new EOFException();
			off += n;
			len -= n;
		}
	}

	/**
	 * Reads the layout writeToStream produces: each string as a 4-byte length followed by that
	 * many bytes, with -1 meaning null; then three 8-byte longs; then a 4-byte element count (-1
	 * for null) and each SensorData in its own stream form. For example, assetId "ab" is the
	 * length 2 followed by two bytes, while an empty string has length 0 and reads back as empty,
	 * not null.
	 */
	public void readFromStream(InputStream is) throws Exception {
		ByteBuffer buf = getByteBuffer(4);
		readExactly(is, buf.array(), 0, 4);
		int length = buf.getInt();
		if (length != -1) {
			byte[] strBytes = new byte[length];
			readExactly(is, strBytes, 0, length);
			// new String uses the platform default charset, as getBytes in writeToStream does, so
			// both ends need the same default for non-ASCII text to survive.
			assetId = new String(strBytes);
		} else
			assetId = null;
		buf = getByteBuffer(4);
		readExactly(is, buf.array(), 0, 4);
		length = buf.getInt();
		if (length != -1) {
			byte[] strBytes = new byte[length];
			readExactly(is, strBytes, 0, length);
			sessionId = new String(strBytes);
		} else
			sessionId = null;
		buf = getByteBuffer(8);
		readExactly(is, buf.array(), 0, 8);
		sessionStartTime = buf.getLong();
		buf = getByteBuffer(8);
		readExactly(is, buf.array(), 0, 8);
		sessionEndTime = buf.getLong();
		buf = getByteBuffer(8);
		readExactly(is, buf.array(), 0, 8);
		duration = buf.getLong();
		buf = getByteBuffer(4);
		readExactly(is, buf.array(), 0, 4);
		length = buf.getInt();
		if (length != -1) {
			// The count presizes the list, and exactly that many SensorData records are then read
			// from the same stream.
			payload = new ArrayList<SensorData>(length);
			for (int i = 0; i < length; i++) {
				SensorData element;
				element = new SensorData();
				element.readFromStream(is);
				payload.add(element);
			}
		} else
			payload = null;
	}

	public void writeToStream(OutputStream os) throws Exception {
		ByteBuffer buf;
		if (assetId != null) {
			// The string bytes follow their length prefix directly, so the prefix counts bytes,
			// not characters.
			byte[] byteData = assetId.getBytes();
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
		if (sessionId != null) {
			byte[] byteData = sessionId.getBytes();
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
		buf = getByteBuffer(8);
		buf.putLong(sessionStartTime);
		ManagedObject.writeBuffer(os, buf);
		buf = getByteBuffer(8);
		buf.putLong(sessionEndTime);
		ManagedObject.writeBuffer(os, buf);
		buf = getByteBuffer(8);
		buf.putLong(duration);
		ManagedObject.writeBuffer(os, buf);
		if (payload != null) {
			buf = getByteBuffer(4);
			// The prefix is the list size, which readFromStream uses as the number of SensorData
			// records to read back.
			buf.putInt(payload.size());
			ManagedObject.writeBuffer(os, buf);
			for (SensorData element : payload) {
				element.writeToStream(os);
			}
		} else {
			buf = getByteBuffer(4);
			buf.putInt(-1);
			ManagedObject.writeBuffer(os, buf);
		}
	}

	/**
	 * The deep list adds payload, the only list-valued field and the one the Cursor readers don't
	 * fill.
	 */
	public String[] getFieldNames(boolean fDeep) {
		String[] fieldNames;
		if (fDeep)
			fieldNames = new String[] { "assetId", "sessionId", "sessionStartTime", "sessionEndTimestamp", "duration", "payload" };
		else
			fieldNames = new String[] { "assetId", "sessionId", "sessionStartTime", "sessionEndTimestamp", "duration", };
		return fieldNames;
	}

	/**
	 * Fills only the five scalar columns, taking the end time from sessionEndTimestamp; payload
	 * keeps whatever value it had.
	 */
	public void readFromCursor(Cursor c) throws ManagedObjectTypeException {
		assetId = c.getString(c.getColumnIndex("assetId"));
		sessionId = c.getString(c.getColumnIndex("sessionId"));
		sessionStartTime = c.getLong(c.getColumnIndex("sessionStartTime"));
		sessionEndTime = c.getLong(c.getColumnIndex("sessionEndTimestamp"));
		duration = c.getLong(c.getColumnIndex("duration"));
	}

	/**
	 * Skips null strings, zero numbers and null or empty lists. A zero start time is therefore
	 * absent from the JSON, and a reader leaves the field at its default of 0.
	 */
	public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException {
		jw.beginObject();
		if (assetId != null) {
			jw.name("assetId");
			jw.value(assetId);
		}
		if (sessionId != null) {
			jw.name("sessionId");
			jw.value(sessionId);
		}
		if (sessionStartTime != 0) {
			jw.name("sessionStartTime");
			jw.value(sessionStartTime);
		}
		if (sessionEndTime != 0) {
			jw.name("sessionEndTimestamp");
			jw.value(sessionEndTime);
		}
		if (duration != 0) {
			jw.name("duration");
			jw.value(duration);
		}
		if (payload != null && !payload.isEmpty()) {
			jw.name("payload");
			jw.beginArray();
			for (SensorData moElement : payload) {
				moElement.writeJson(jw);
			}
			jw.endArray();
		}
		jw.endObject();
	}

	/**
	 * fStarted says whether the caller already consumed the opening START_OBJECT, which is why
	 * objectDepth starts at 1. Field names count only at depth 1 outside arrays, so names inside
	 * the nested objects or arrays of unknown fields are passed over while the counters track
	 * depth. The method returns false if the first token is a JSON null, and true once a closing
	 * token brings both depths back to 0. Example with fStarted false: START_OBJECT (depth 1),
	 * FIELD_NAME duration, 5, END_OBJECT (depth 0) returns true with duration 5.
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
				if (fieldName.equals("assetId")) {
					jsonToken = jParser.nextToken();
					assetId = jParser.getText();
				} else if (fieldName.equals("sessionId")) {
					jsonToken = jParser.nextToken();
					sessionId = jParser.getText();
				} else if (fieldName.equals("sessionStartTime")) {
					jsonToken = jParser.nextToken();
					sessionStartTime = jParser.getLongValue();
				} else if (fieldName.equals("sessionEndTimestamp")) {
					jsonToken = jParser.nextToken();
					sessionEndTime = jParser.getLongValue();
				} else if (fieldName.equals("duration")) {
					jsonToken = jParser.nextToken();
					duration = jParser.getLongValue();
				} else if (fieldName.equals("payload")) {
					// The array tokens are left to SensorData.readArrayFromJson and never counted
					// here, so the depths stay balanced only if that call reads through the
					// closing bracket.
					payload = SensorData.readArrayFromJson(jParser);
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
	 * Called just before an array. The START_ARRAY token is not an object and is skipped. Each
	 * START_OBJECT is parsed by readFromJson with fStarted true, which reads through its
	 * END_OBJECT, and the loop stops at END_ARRAY or a JSON null. So [{...},{...}] gives two
	 * elements, and a null value gives an empty list rather than null.
	 */
	public static List<ActiveMonitorSessionData> readArrayFromJson(JsonParser jParser) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
		List<ActiveMonitorSessionData> moList = new ArrayList<ActiveMonitorSessionData>();
		JsonToken jsonToken;
		do {
			jsonToken = jParser.nextToken();
			if (jsonToken == JsonToken.START_OBJECT) {
				ActiveMonitorSessionData mo = new ActiveMonitorSessionData();
				mo.readFromJson(jParser, true);
				moList.add(mo);
			}
		} while (jsonToken != JsonToken.VALUE_NULL && jsonToken != JsonToken.END_ARRAY);
		return moList;
	}

	/**
	 * Instantiates the runtime class through its no-argument constructor, so a subclass gets a
	 * subclass instance; on failure it prints the stack trace and returns null.
	 */
	public ActiveMonitorSessionData newObject() {
		ActiveMonitorSessionData obj;
		try {
			obj = getClass().newInstance();
		} catch (Exception ex) {
			ex.printStackTrace();
			obj = null;
		}
		return obj;
	}

	/**
	 * Reads the same five columns as readFromCursor(Cursor); db and returnDeleted don't change the
	 * result.
	 */
	public void readFromCursor(Cursor c, SQLiteDatabase db, boolean returnDeleted) throws Exception {
		assetId = c.getString(c.getColumnIndex("assetId"));
		sessionId = c.getString(c.getColumnIndex("sessionId"));
		sessionStartTime = c.getLong(c.getColumnIndex("sessionStartTime"));
		sessionEndTime = c.getLong(c.getColumnIndex("sessionEndTimestamp"));
		duration = c.getLong(c.getColumnIndex("duration"));
	}
}
