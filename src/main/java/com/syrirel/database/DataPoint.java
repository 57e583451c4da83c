/*
 * Holds one captured measurement with its capture time and optional alert and alarm details. It
 * converts that measurement between Android parcels and bundles, a length-prefixed binary stream,
 * SQLite cursor rows and JSON. Every format handles the fields in the same fixed order: value,
 * captured time, alarm id, alert title, alert body, then the two flags. A reader and its matching
 * writer must therefore change together. Bundle helpers expect a single point under key "data" and
 * a list under key "list". JSON reading tracks object and array depth so that only top-level keys
 * of the current object are assigned.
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

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class DataPoint extends ManagedObject {

	@FieldName("value")
	public double value;

	/**
	 * Stored under the name "capturedTime", not the Java field name; the cursor column, the JSON
	 * key and the getFieldNames entry all use that spelling.
	 */
	@FieldName("capturedTime")
	public long captureTime;

	@FieldName("alarmId")
	public String alarmId;

	@FieldName("alertTitle")
	public String alertTitle;

	@FieldName("alertBody")
	public String alertBody;

	/**
	 * Written as 1 or 0 in parcels and streams, read as true only from 1 in parcels and cursors,
	 * and written to JSON only when true.
	 */
	@FieldName("alertTriggered")
	public boolean alertTriggered;

	@FieldName("alarmTriggered")
	public boolean alarmTriggered;

	public DataPoint() {
	}

	public DataPoint(Cursor c) throws ManagedObjectTypeException,
			IllegalAccessException {
		this.readFromCursor(c);
	}

	/**
	 * Called by CREATOR; fills every field through readFromParcel.
	 */
	public DataPoint(Parcel in) {
		this.readFromParcel(in);
	}

	// Used to implement the Parcelable interface.
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A Parcel carries no field names, so this order must match readFromParcel exactly;
		// booleans travel as ints 1 or 0.
		dest.writeDouble(value);
		dest.writeLong(captureTime);
		dest.writeString(alarmId);
		dest.writeString(alertTitle);
		dest.writeString(alertBody);
		dest.writeInt(alertTriggered ? 1 : 0);
		dest.writeInt(alarmTriggered ? 1 : 0);
	}

	/**
	 * The gets a single DataPoint object packed in the Parcelable format in a bundle.
	 *
	 * @param intent Intent object to get the extras from
	 * @param strKey String key for extra bundle item
	 * @return DataPoint object or null
	 */
	public static DataPoint getExtra(Intent intent, String strKey) {
		Bundle b = intent.getBundleExtra(strKey);
		// Returns null when the intent has no bundle under strKey; inside that bundle the point
		// must sit under the fixed key "data".
		return (b == null) ? null : b.getParcelable("data");
	}

	/**
	 * The gets a list of DataPoint objects packed in the Parcelable format in a bundle.
	 *
	 * @param intent Intent object to get the extras from
	 * @param strKey String key for extra bundle item
	 * @return ArrayList of DataPoint objects or null
	 */
	public static ArrayList<DataPoint> getListExtra(Intent intent, String strKey) {
		Bundle b = intent.getBundleExtra(strKey);
		// Same lookup as getExtra, but the list must be stored under the key "list".
		return (b == null) ? null : b.getParcelableArrayList("list");
	}

	@Override
	public void readFromParcel(Parcel in) {
		value = in.readDouble();
		captureTime = in.readLong();
		alarmId = in.readString();
		alertTitle = in.readString();
		alertBody = in.readString();
		// Only the int 1 maps to true; any other value, including 2, reads as false.
		alertTriggered = (in.readInt() == 1) ? true : false;
		alarmTriggered = (in.readInt() == 1) ? true : false;
	}

	// Used to implement the Parcelable interface.
	public static final Parcelable.Creator<DataPoint> CREATOR = new Parcelable.Creator<DataPoint>() {
		@Override
		public DataPoint createFromParcel(Parcel in) {
			return new DataPoint(in);
		}

		@Override
		public DataPoint[] newArray(int size) {
			return new DataPoint[size];
		}
	};

	/**
	 * @param b
	 *            Bundle object
	 * @return DataPoint object
	 * @throws IllegalAccessException
	 */
	public static DataPoint staticReadFromBundle(Bundle b) throws IllegalAccessException {
		// Reads the point stored under "data"; Bundle returns null when that key is absent.
		return b.getParcelable("data");
	}

	/**
	 * @param b
	 *            Bundle object
	 * @return List of DataPoint objects
	 * @throws IllegalAccessException
	 */
	public static List<DataPoint> readListFromBundle(Bundle b) throws IllegalAccessException {
		return b.getParcelableArrayList("list");
	}

	@Override
	public void readFromStream(InputStream is) throws Exception {
		// Reads fixed-width fields through 8- or 4-byte buffers filled from the stream, in the
		// same order writeToStream emits them.
		ByteBuffer buff = getByteBuffer(8);
		readFully(is, buff.array(), 8);

		value = buff.getDouble();

		buff = getByteBuffer(8);
		readFully(is, buff.array(), 8);
		captureTime = buff.getLong();

		buff = getByteBuffer(4);
		readFully(is, buff.array(), 4);
		// A length of -1 marks a null string; any other value is the byte count that follows,
		// decoded with the platform default charset.
		int nBytes = buff.getInt();
		if (nBytes != -1) {
			byte[] byteData = new byte[nBytes];
			readFully(is, byteData, nBytes);
			alarmId = new String(byteData);
		} else {
			alarmId = null;
		}
		buff = getByteBuffer(4);
		readFully(is, buff.array(), 4);
		nBytes = buff.getInt();
		if (nBytes != -1) {
			byte[] byteData = new byte[nBytes];
			readFully(is, byteData, nBytes);
			alertTitle = new String(byteData);
		} else {
			alertTitle = null;
		}
		buff = getByteBuffer(4);
		readFully(is, buff.array(), 4);
		nBytes = buff.getInt();
		if (nBytes != -1) {
			byte[] byteData = new byte[nBytes];
			readFully(is, byteData, nBytes);
			alertBody = new String(byteData);
		} else {
			alertBody = null;
		}

		// Each flag is one byte, and any nonzero byte reads as true.
		alertTriggered = ((byte) is.read() == 0) ? false : true;
		alarmTriggered = ((byte) is.read() == 0) ? false : true;
	}

	/**
	 * Loops because a single InputStream.read may return fewer bytes than asked; if the stream
	 * ends first it stops, leaving the rest of data unchanged.
	 */
	private static void readFully(InputStream is, byte[] data, int len) throws IOException {
		int off = 0;
		while (off < len) {
			int n = is.read(data, off, len - off);
			if (n < 0) {
				break;
			}
			off += n;
		}
	}

	@Override
	public void writeToStream(OutputStream os) throws Exception {
		// Example: an alarmId of "A1" encoded with a one-byte-per-character default charset
		// becomes a 4-byte length of 2 followed by 2 bytes; a null alarmId becomes the length -1
		// with no bytes after it.
		ByteBuffer buff = getByteBuffer(8);
		buff.putDouble(value);
		writeBuffer(os, buff);

		buff = getByteBuffer(8);
		buff.putLong(captureTime);
		writeBuffer(os, buff);

		if (alarmId != null) {
			byte[] byteData = alarmId.getBytes();
			int len = byteData.length;
			buff = getByteBuffer(4);
			buff.putInt(len);
			writeBuffer(os, buff);
			os.write(byteData);
		} else {
			buff = getByteBuffer(4);
			buff.putInt(-1);
			writeBuffer(os, buff);
		}

		if (alertTitle != null) {
			byte[] byteData = alertTitle.getBytes();
			int len = byteData.length;
			buff = getByteBuffer(4);
			buff.putInt(len);
			writeBuffer(os, buff);
			os.write(byteData);
		} else {
			buff = getByteBuffer(4);
			buff.putInt(-1);
			writeBuffer(os, buff);
		}

		if (alertBody != null) {
			byte[] byteData = alertBody.getBytes();
			int len = byteData.length;
			buff = getByteBuffer(4);
			buff.putInt(len);
			writeBuffer(os, buff);
			os.write(byteData);
		} else {
			buff = getByteBuffer(4);
			buff.putInt(-1);
			writeBuffer(os, buff);
		}

		// OutputStream.write(int) writes only the low byte, so each flag takes exactly one byte,
		// matching the single reads in readFromStream.
		os.write((alertTriggered) ? 1 : 0);
		os.write((alarmTriggered) ? 1 : 0);
	}

	@Override
	public String[] getFieldNames(boolean fDeep) {
		// Column names used for database reads; they must match the names that readFromCursor
		// looks up.
		String[] fieldNames = {
				"value",
				"capturedTime",
				"alarmId",
				"alertTitle",
				"alertBody",
				"alertTriggered",
				"alarmTriggered" };
		return fieldNames;
	}

	@Override
	public void readFromCursor(Cursor c) throws ManagedObjectTypeException {
		// Looks up each column by name, so the cursor has to contain all seven columns listed by
		// getFieldNames.
		value = c.getDouble(c
				.getColumnIndex("value"));
		captureTime = c.getLong(c
				.getColumnIndex("capturedTime"));
		alarmId = c.getString(c
				.getColumnIndex("alarmId"));
		alertTitle = c.getString(c
				.getColumnIndex("alertTitle"));
		alertBody = c.getString(c
				.getColumnIndex("alertBody"));
		// Only a stored 1 maps to true.
		alertTriggered = (c.getInt(c
				.getColumnIndex("alertTriggered")) == 1) ? true : false;
		alarmTriggered = (c.getInt(c
				.getColumnIndex("alarmTriggered")) == 1) ? true : false;
	}

	@Override
	public void writeJson(JsonWriter jw) throws IllegalAccessException,
			IOException, ManagedObjectTypeException {
		// value is always written, while a zero captureTime, null strings and false flags are
		// omitted; readFromJson leaves a field untouched when its key is absent.
		jw.beginObject();

		jw.name("value");
		jw.value(value);

		if (captureTime != 0) {
			jw.name("capturedTime");
			jw.value(captureTime);
		}

		if (alarmId != null) {
			jw.name("alarmId");
			jw.value(alarmId);
		}

		if (alertTitle != null) {
			jw.name("alertTitle");
			jw.value(alertTitle);
		}

		if (alertBody != null) {
			jw.name("alertBody");
			jw.value(alertBody);
		}

		if( alertTriggered == true) {
			jw.name("alertTriggered");
			jw.value(alertTriggered);
		}

		if( alarmTriggered == true) {
			jw.name("alarmTriggered");
			jw.value(alarmTriggered);
		}

		jw.endObject();

	}

	@Override
	public boolean readFromJson(JsonParser jParser, boolean fStarted)
			throws ParseException, ManagedObjectTypeException, IOException {
		// fStarted true means the caller already consumed START_OBJECT, so depth starts at 1.
		// Example with fStarted false and {"value":2.5}: START_OBJECT raises depth to 1, the
		// "value" name at depth 1 sets value to 2.5, and END_OBJECT drops depth to 0, ending the
		// loop. A JSON null as the first token returns false.
		int nNested = (fStarted ? 1 : 0);
		int nArray = 0;
		boolean fFirstToken = true;
		JsonToken jToken;
		while (true) {
			jToken = jParser.nextToken();
			if (fFirstToken && jToken == JsonToken.VALUE_NULL) {
				return false;
			}
			fFirstToken = false;
			if ((jToken == JsonToken.FIELD_NAME) && (nNested == 1) && (nArray == 0)) {
				String fld = jParser.getText();
				if (fld.equals("value")) {
					// Moves onto the value token before reading it. For an unrecognised name the
					// value is not consumed here; a scalar value then matches no branch on the
					// next pass, and an object or array only changes the counters.
					jToken =jParser.nextToken();
					value = jParser.getDoubleValue();
				} else if (fld.equals("capturedTime")) {
					jToken =jParser.nextToken();
					captureTime = jParser.getLongValue();
				} else if (fld.equals("alarmId")) {
					jToken =jParser.nextToken();
					alarmId = jParser.getText();
				} else if (fld.equals("alertTitle")) {
					jToken =jParser.nextToken();
					alertTitle = jParser.getText();
				} else if (fld.equals("alertBody")) {
					jToken =jParser.nextToken();
					alertBody = jParser.getText();
				} else if (fld.equals("alertTriggered")) {
					jToken =jParser.nextToken();
					alertTriggered = jParser.getBooleanValue();
				} else if (fld.equals("alarmTriggered")) {
					jToken =jParser.nextToken();
					alarmTriggered = jParser.getBooleanValue();
				}
			} else if (jToken == JsonToken.START_OBJECT) {
				nNested++;
			} else if (jToken == JsonToken.END_OBJECT) {
				nNested--;
			} else if (jToken == JsonToken.START_ARRAY) {
				nArray++;
			} else if (jToken == JsonToken.END_ARRAY) {
				nArray--;
			}
			// Ends only once both counters are back to zero, so nested objects and arrays are
			// skipped completely.
			if ((jToken == JsonToken.END_OBJECT || jToken == JsonToken.END_ARRAY) && (nNested == 0) && (nArray == 0)) {
				break;
			}
		}
		return true;
	}

	/**
	 * Scans tokens and parses each START_OBJECT with fStarted true until END_ARRAY or a null; an
	 * opening START_ARRAY matches no branch and passes through. Because readFromJson consumes
	 * tokens through each object's END_OBJECT, the next token seen is the following object or the
	 * closing bracket.
	 */
	public static List<DataPoint> readArrayFromJson(JsonParser jParser) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
		List<DataPoint> moList = new ArrayList<DataPoint>();
		JsonToken jToken;
		while (true) {
			jToken = jParser.nextToken();
			if (jToken == JsonToken.START_OBJECT) {
				DataPoint mo = new DataPoint();
				mo.readFromJson(jParser, true);
				moList.add(mo);
			}
			if ((jToken == JsonToken.VALUE_NULL) || (jToken == JsonToken.END_ARRAY)) {
				break;
			}
		}
		return moList;
	}

	@Override
	public DataPoint newObject() {
        DataPoint p = null;
        try {
            // Reflection on the runtime class yields a subclass's own type; on any failure the
            // stack trace is printed and null is returned.
            p = (DataPoint) getClass().newInstance();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return p;
    }

	/**
	 * Reads the fields of this object from the current row of the cursor.
	 *
	 * @param c
	 *            the Cursor that is the result of the query
	 * @param db
	 *            the SQLiteDatabase object for doing the various read operations
	 * @param returnDeleted if deleted items are to be returned or not
	 * @throws Exception
	 */
	@Override
	public void readFromCursor(Cursor c, SQLiteDatabase db, boolean returnDeleted) throws Exception {
		// Performs the same column reads as the one-argument readFromCursor; db and returnDeleted
		// play no part here.
		value = c.getDouble(c
				.getColumnIndex("value"));
		captureTime = c.getLong(c
				.getColumnIndex("capturedTime"));
		alarmId = c.getString(c
				.getColumnIndex("alarmId"));
		alertTitle = c.getString(c
				.getColumnIndex("alertTitle"));
		alertBody = c.getString(c
				.getColumnIndex("alertBody"));
		alertTriggered = (c.getInt(c
				.getColumnIndex("alertTriggered")) == 1) ? true : false;
		alarmTriggered = (c.getInt(c
				.getColumnIndex("alarmTriggered")) == 1) ? true : false;
	}

}
