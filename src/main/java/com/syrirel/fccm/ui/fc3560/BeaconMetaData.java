/*
 * Holds the asset, asset-path, container-path, machine-category and vibration-unit strings for one
 * beacon, plus an alarm flag and an optional VibrationAlarmConfig. It moves them between four
 * forms: an Android Parcel, a length-prefixed binary stream, a SQLite Cursor row, and JSON written
 * with JsonWriter and read with Jackson's JsonParser. The Parcel and stream formats carry no field
 * names, so each pair of read and write methods must visit the fields in the same order. JSON and
 * cursor keys are the names returned by getFieldNames, not the Java field names, and the nested
 * config is delegated to its own methods but never filled from a cursor.
 */
package com.syrirel.fccm.ui.fc3560;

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

public class BeaconMetaData  extends ManagedObject
{
	@FieldName("assetId")
	public String assetId;

	@FieldName("assetHierarchyDesc")
	public String assetPath;

	@FieldName("containerHierarchyDesc")
	public String containerPath;

	@FieldName("machineSubCategoryId")
	public String machineCategoryId;

	@FieldName("vibrationUnitId")
	public String vibrationUnitId;

	@FieldName("alarmEnabled")
	public boolean alarmEnable;

	@FieldName("alarm_configuration")
	public VibrationAlarmConfig alarmConfig;

	/**
	 * Starts with an empty alarm config, so JSON and stream writes include one unless it is
	 * cleared; the Parcel constructor sets the field only from the parcel.
	 */
	public BeaconMetaData() {
		alarmConfig = new VibrationAlarmConfig();
	}
	public BeaconMetaData(Parcel in) {
		readFromParcel(in);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(assetId);
		dest.writeString(assetPath);
		dest.writeString(containerPath);
		dest.writeString(machineCategoryId);
		dest.writeString(vibrationUnitId);
		dest.writeInt(alarmEnable ? 1 : 0);

		// A presence byte comes before the config so that readFromParcel knows whether a nested
		// parcelable follows; 1 means present and 0 means null.
		if (alarmConfig != null) {
			dest.writeByte((byte) 1);
			dest.writeParcelable(alarmConfig, 0);
		}
		else {
			dest.writeByte((byte) 0);
		}
	}


	/**
	 * Expects the sender to have put a Bundle under the given extra name, holding the object under
	 * the key "data".
	 */
	public static BeaconMetaData getExtra(Intent intent, String name)
	{
		Bundle extras = intent.getBundleExtra(name);
		return (BeaconMetaData) extras.getParcelable("data");
	}

	/**
	 * Uses the same Bundle layout as getExtra, but the list sits under the key "list".
	 */
	public static ArrayList<BeaconMetaData> getListExtra(Intent intent, String name)
	{
		Bundle extras = intent.getBundleExtra(name);
		return extras.getParcelableArrayList("list");
	}

	/**
	 * Android uses this creator to rebuild instances and arrays when unparceling.
	 */
	public static final Parcelable.Creator<BeaconMetaData> CREATOR = new Parcelable.Creator<BeaconMetaData>() {
		public BeaconMetaData createFromParcel(Parcel in) {
			return new BeaconMetaData(in);
		}

		public BeaconMetaData[] newArray(int size) {
			return new BeaconMetaData[size];
		}
	};

	@Override
	public void readFromParcel(Parcel in) {
		assetId = in.readString();
		assetPath = in.readString();
		containerPath = in.readString();
		machineCategoryId = in.readString();
		vibrationUnitId = in.readString();
		alarmEnable = in.readInt() == 1;

		if (in.readByte() == 1) {
			// The nested class's own class loader is passed so that the VibrationAlarmConfig type
			// can be resolved while unparceling.
			alarmConfig = in.readParcelable(VibrationAlarmConfig.class.getClassLoader());
		}
		else {
			alarmConfig = null;
		}
	}

	/**
	 * Reads the "data" key, matching the Bundle layout used by getExtra.
	 */
	public static BeaconMetaData staticReadFromBundle(Bundle b) throws IllegalAccessException {
		Parcelable p = b.getParcelable("data");
		return (BeaconMetaData)p;
	}

	public static List<BeaconMetaData> readListFromBundle(Bundle b) throws IllegalAccessException {
		return b.getParcelableArrayList("list");
	}

	@Override
	public void readFromStream(InputStream inStream) throws Exception {
		// Each string is framed as a 4-byte int (Integer.SIZE/8 = 32/8) giving its byte count,
		// followed by that many bytes, with -1 standing for null; for example "ab" is the int 2
		// followed by two bytes. After the five strings, one byte holds the alarm flag and one
		// byte holds the config presence flag.
		inStream = fullReads(inStream);

		int temp;
		byte[] bytes;

		ByteBuffer buffer = getByteBuffer(Integer.SIZE/8);

		inStream.read(buffer.array(), 0, Integer.SIZE/8);
		temp = buffer.getInt();
		if (temp != -1)  {
			bytes = new byte[temp];
			inStream.read(bytes);
			// new String(bytes) and getBytes() in writeToStream both use the platform default
			// charset, so both ends must share it.
			assetId = new String(bytes);
		}
		else
			assetId = null;

		buffer = getByteBuffer(Integer.SIZE/8);

		inStream.read(buffer.array(), 0, Integer.SIZE/8);
		temp = buffer.getInt();
		if (temp != -1)  {
			bytes = new byte[temp];
			inStream.read(bytes);
			assetPath = new String(bytes);
		}
		else
			assetPath = null;

		buffer = getByteBuffer(Integer.SIZE/8);

		inStream.read(buffer.array(), 0, Integer.SIZE/8);
		temp = buffer.getInt();
		if (temp != -1)  {
			bytes = new byte[temp];
			inStream.read(bytes);
			containerPath = new String(bytes);
		}
		else
			containerPath = null;


		buffer = getByteBuffer(Integer.SIZE/8);

		inStream.read(buffer.array(), 0, Integer.SIZE/8);
		temp = buffer.getInt();
		if (temp != -1)  {
			bytes = new byte[temp];
			inStream.read(bytes);
			machineCategoryId = new String(bytes);
		}
		else
			machineCategoryId = null;


		buffer = getByteBuffer(Integer.SIZE/8);

		inStream.read(buffer.array(), 0, Integer.SIZE/8);
		temp = buffer.getInt();
		if (temp != -1)  {
			bytes = new byte[temp];
			inStream.read(bytes);
			vibrationUnitId = new String(bytes);
		}
		else
			vibrationUnitId = null;

		/* Byte 1 (1) */
		temp = inStream.read();
		// Any nonzero byte counts as enabled, while the config below is read only when its flag
		// byte is exactly 1.
		alarmEnable = (byte)temp != 0;

		/* Byte 1 (2) */
		temp = inStream.read();
		if ((byte)temp == 1)  {
			alarmConfig = new VibrationAlarmConfig();
			alarmConfig.readFromStream(inStream);
		}
		else
			alarmConfig = null;
	}

	@Override
	public void writeToStream(OutputStream outStream) throws Exception {

		byte[] bytes;
		int length;
		ByteBuffer buffer = null;

		// A null string is written as the length -1 with no bytes after it, which readFromStream
		// turns back into null.
		if (assetId != null) {
			bytes = assetId.getBytes();
			length = bytes.length;
			buffer = getByteBuffer(Integer.SIZE/8);
			buffer.putInt(length);
			writeBuffer(outStream, buffer);
			outStream.write(bytes);
		}
		else {
			buffer = getByteBuffer(Integer.SIZE/8);
			buffer.putInt(-1);
			writeBuffer(outStream, buffer);
		}

		if (assetPath != null) {
			bytes = assetPath.getBytes();
			length = bytes.length;
			buffer = getByteBuffer(Integer.SIZE/8);
			buffer.putInt(length);
			writeBuffer(outStream, buffer);
			outStream.write(bytes);
		}
		else {
			buffer = getByteBuffer(Integer.SIZE/8);
			buffer.putInt(-1);
			writeBuffer(outStream, buffer);
		}

		if (containerPath != null) {
			bytes = containerPath.getBytes();
			length = bytes.length;
			buffer = getByteBuffer(Integer.SIZE/8);
			buffer.putInt(length);
			writeBuffer(outStream, buffer);
			outStream.write(bytes);
		}
		else {
			buffer = getByteBuffer(Integer.SIZE/8);
			buffer.putInt(-1);
			writeBuffer(outStream, buffer);
		}

		if (machineCategoryId != null) {
			bytes = machineCategoryId.getBytes();
			length = bytes.length;
			buffer = getByteBuffer(Integer.SIZE/8);
			buffer.putInt(length);
			writeBuffer(outStream, buffer);
			outStream.write(bytes);
		}
		else {
			buffer = getByteBuffer(Integer.SIZE/8);
			buffer.putInt(-1);
			writeBuffer(outStream, buffer);
		}

		if (vibrationUnitId != null) {
			bytes = vibrationUnitId.getBytes();
			length = bytes.length;
			buffer = getByteBuffer(Integer.SIZE/8);
			buffer.putInt(length);
			writeBuffer(outStream, buffer);
			outStream.write(bytes);
		}
		else {
			buffer = getByteBuffer(Integer.SIZE/8);
			buffer.putInt(-1);
			writeBuffer(outStream, buffer);
		}

		outStream.write(alarmEnable ? 1 : 0);

		/* Presence flag for alarmConfig */
		if (alarmConfig != null) {
			outStream.write(1);
			// The config's bytes follow its presence flag directly, so readFromStream must read
			// the flag before it delegates to the config.
			alarmConfig.writeToStream(outStream);
		}
		else
			outStream.write(0);
	}

	@Override
	public String[] getFieldNames(boolean includeObjects) {
		String[] fields = null;

		if (includeObjects) {
			fields = new String[7];
			fields[0] = "assetId";
			fields[1] = "assetHierarchyDesc";
			fields[2] = "containerHierarchyDesc";
			fields[3] = "machineSubCategoryId";
			fields[4] = "vibrationUnitId";
			fields[5] = "alarmEnabled";
			fields[6] = "alarm_configuration";
		}
		else {
			fields = new String[6];
			fields[0] = "assetId";
			fields[1] = "assetHierarchyDesc";
			fields[2] = "containerHierarchyDesc";
			fields[3] = "machineSubCategoryId";
			fields[4] = "vibrationUnitId";
			fields[5] = "alarmEnabled";
		}

		return fields;
	}

	@Override
	public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException {
		assetId = cursor.getString(cursor.getColumnIndex("assetId"));
		assetPath = cursor.getString(cursor.getColumnIndex("assetHierarchyDesc"));
		containerPath = cursor.getString(cursor.getColumnIndex("containerHierarchyDesc"));
		machineCategoryId = cursor.getString(cursor.getColumnIndex("machineSubCategoryId"));
		vibrationUnitId = cursor.getString(cursor.getColumnIndex("vibrationUnitId"));
		alarmEnable = cursor.getInt(cursor.getColumnIndex("alarmEnabled")) == 1;
	}

	@Override
	public void writeJson(JsonWriter jsonWriter) throws IllegalAccessException, IOException, ManagedObjectTypeException {
		// Null strings are omitted, and alarmEnabled is written only when true; a reader that sees
		// no key keeps false, so the flag still round-trips.
		jsonWriter.beginObject();

		if (assetId != null)  {
			jsonWriter .name("assetId");
			jsonWriter.value(assetId);
		}

		if (assetPath != null)  {
			jsonWriter .name("assetHierarchyDesc");
			jsonWriter.value(assetPath);
		}

		if (containerPath != null)  {
			jsonWriter .name("containerHierarchyDesc");
			jsonWriter.value(containerPath);
		}

		if (machineCategoryId != null)  {
			jsonWriter .name("machineSubCategoryId");
			jsonWriter.value(machineCategoryId);
		}

		if (vibrationUnitId != null)  {
			jsonWriter .name("vibrationUnitId");
			jsonWriter.value(vibrationUnitId);
		}

		if (alarmEnable)  {
			jsonWriter .name("alarmEnabled");
			jsonWriter.value(alarmEnable);
		}

		if (alarmConfig != null)  {
			jsonWriter .name("alarm_configuration");
			alarmConfig.writeJson(jsonWriter);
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

		while (!done) {
			JsonToken jsonToken = jsonParser.nextToken();

			if (isSpan) {
				// A JSON null as the first token means there is no object: the method returns
				// false and leaves every field unchanged.
				if (jsonToken == JsonToken.VALUE_NULL) {
					retval = false;
					break;
				}
				isSpan = false;
			}

			if ((jsonToken == JsonToken.FIELD_NAME) && (objDepth == 1) && (arrayDepth == 0)) {

				String label = jsonParser.getText();

				if (label.equals("assetId")) {
					jsonToken = jsonParser.nextToken();
					assetId = jsonParser.getText();
				}
				else if (label.equals("assetHierarchyDesc")) {
					jsonToken = jsonParser.nextToken();
					assetPath = jsonParser.getText();
				}
				else if (label.equals("containerHierarchyDesc")) {
					jsonToken = jsonParser.nextToken();
					containerPath = jsonParser.getText();
				}
				else if (label.equals("machineSubCategoryId")) {
					jsonToken = jsonParser.nextToken();
					machineCategoryId = jsonParser.getText();
				}
				else if (label.equals("vibrationUnitId")) {
					jsonToken = jsonParser.nextToken();
					vibrationUnitId = jsonParser.getText();
				}
				else if (label.equals("alarmEnabled")) {
					jsonToken = jsonParser.nextToken();
					alarmEnable = jsonParser.getBooleanValue();
				}
				else if (label.equals("alarm_configuration")) {
					alarmConfig = new VibrationAlarmConfig();

					// Passing false lets the nested reader consume the config's own START_OBJECT;
					// a false result means the value was not an object, so the field is cleared.
					if (alarmConfig.readFromJson(jsonParser,false) == false) {
						alarmConfig = null;
					}
				}
			}
			else if (jsonToken == JsonToken.START_OBJECT) {
				objDepth++;
			}
			else if (jsonToken == JsonToken.END_OBJECT) {
				objDepth--;
			}
			else if (jsonToken == JsonToken.START_ARRAY) {
				arrayDepth++;
			}
			else if (jsonToken == JsonToken.END_ARRAY) {
				arrayDepth--;
			}

			// The loop ends only when a closing token brings both depths back to zero, meaning the
			// object this call started with has been fully consumed.
			if (((jsonToken == JsonToken.END_OBJECT) || (jsonToken == JsonToken.END_ARRAY)) && (objDepth == 0) && (arrayDepth == 0)) {
				done = true;
			}
		}
		return retval;
	}

	/**
	 * Expects the parser to be just before the array's START_ARRAY, a token this loop reads and
	 * ignores. Each START_OBJECT has already been consumed when readFromJson is called, so true is
	 * passed. For example, [{...},{...}] yields two elements and stops at END_ARRAY, while a JSON
	 * null yields an empty list.
	 */
	static public List<BeaconMetaData> readArrayFromJson(JsonParser jsonParser) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
		List<BeaconMetaData> list = new ArrayList<BeaconMetaData>();

		while (true) {
			JsonToken jsonToken = jsonParser.nextToken();

			if (jsonToken == JsonToken.START_OBJECT) {
				BeaconMetaData obj = new BeaconMetaData();
				obj.readFromJson(jsonParser, true);
				list.add(obj);
			}

			if ((jsonToken == JsonToken.VALUE_NULL) || (jsonToken == JsonToken.END_ARRAY)) {
				break;
			}
		}
		return list;
	}


	@Override
	public BeaconMetaData newObject() {
		BeaconMetaData object = null;

		try {
			object = (BeaconMetaData) this.getClass().newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return object;
	}

	@Override
	public void readFromCursor(Cursor cursor, SQLiteDatabase database, boolean readChildren) throws Exception {
		assetId = cursor.getString(cursor.getColumnIndex("assetId"));
		assetPath = cursor.getString(cursor.getColumnIndex("assetHierarchyDesc"));
		containerPath = cursor.getString(cursor.getColumnIndex("containerHierarchyDesc"));
		machineCategoryId = cursor.getString(cursor.getColumnIndex("machineSubCategoryId"));
		vibrationUnitId = cursor.getString(cursor.getColumnIndex("vibrationUnitId"));
		alarmEnable = cursor.getInt(cursor.getColumnIndex("alarmEnabled")) == 1;
		alarmConfig = new VibrationAlarmConfig();
	}
}
