/*
 * Holds the metadata of one logged power session (timing, study settings, instrument identity)
 * plus an optional nested MeasurementDetail, and converts it between four forms: an Android
 * Parcel, a length-prefixed binary stream, SQLite rows, and JSON written with JsonWriter and read
 * with Jackson. Each writer and its reader must visit the fields in the same order, and that order
 * departs from the declaration order in the middle, where the created and modified dates follow
 * the demand period. Rows are tied to a parent header through measHeaderId, and database reads use
 * that same id to find the nested detail. Inserts and deletes cascade to the nested detail when it
 * is present, and the overriding update does so only when asked to recurse.
 */
package com.syrirel.database;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;
import android.util.Log;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.syrirel.deviceService.Fluke173x.Fluke173xSessionDetail;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.DBIndex;
import com.dorvalia.managedobject.DatabaseFields;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.LocalOnly;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.managedobject.ReferenceField;
import com.dorvalia.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The extra int column named here has no Java field. insertIntoDatabase and the index-taking
 * updateInDatabase fill it from their measurementIndex argument, and the shallow getFieldNames
 * list includes it, so cursor projections carry it.
 */
@DatabaseFields("powerLoggerSessionMeasurementIndex,int")
public class PowerLoggerSessionMeasurementDetail extends ManagedObject {
	/**
	 * Row key used by every update and delete WHERE clause in this class; the device-session
	 * constructor fills it with a random UUID string.
	 */
	@PrimaryKey
	@FieldName("powerLoggerSessionDetailId")
	public String powerSessionMeasDetailId;

	@FieldName("sessionName")
	public String sessionName;

	@FieldName("sessionDescription")
	public String sessionDescription;

	@FieldName("sessionStartTimestamp")
	public long sessionStartTime;

	@FieldName("sessionEndTimestamp")
	public long sessionEndTime;

	@FieldName("sessionSizeBytes")
	public long sessionSizeBytes;

	@FieldName("sessionStudyType")
	public int sessionStudyType;

	@FieldName("sessionTopology")
	public int sessionTopology;

	@FieldName("sessionUUID")
	public String sessionUUID;

	@FieldName("demandPeriod")
	public long sessionDemandPeriod;

	@FieldName("nominalFrequency")
	public long sessionNominalFrequency;

	@FieldName("nominalVoltage")
	public long sessionNominalVoltage;

	@FieldName("trendPeriod")
	public long sessionTrendPeriod;

	@FieldName("instrumentUUID")
	public String instrumentUUID;

	@FieldName("firmwareVersion")
	public String firmwareVersion;

	@FieldName("instrumentName")
	public String instrumentName;

	@FieldName("instrumentSerialNo")
	public String instrumentSerialNumber;

	@FieldName("instrumentType")
	public String instrumentType;

	@FieldName("modifiedDate")
	public long modifiedDate;

	@FieldName("createdDate")
	public long createdDate;

	/**
	 * Links this row to its parent header. Every parent-based query here filters on it, and
	 * readFromCursor with a database uses it to load the nested detail. writeContentValues does
	 * not write it, so among the database writers only insertIntoDatabase stores it.
	 */
	@DBIndex
	@ReferenceField("CompactMeasurementHeader.measHeaderId,MeasurementHistory.measHeaderId")
	@FieldName("measHeaderId")
	@LocalOnly
	public String measHeaderId;

	/**
	 * Optional nested detail. Every serializer marks whether it is present (a flag byte in the
	 * Parcel and the stream, key presence in JSON), and it is saved through its own database calls
	 * rather than as a column of this row.
	 */
	@FieldName("sessionMeasurementDetail")
	public MeasurementDetail measurementDetail;

	/**
	 * Empty instance for the read methods and for newObject, which creates instances reflectively
	 * and so needs this no-argument constructor.
	 */
	public PowerLoggerSessionMeasurementDetail() {
	}

	/**
	 * Android rebuilds instances from a Parcel through this creator, which passes the parcel to
	 * the Parcel constructor and therefore to readFromParcel.
	 */
	public static final Parcelable.Creator<PowerLoggerSessionMeasurementDetail> CREATOR = new Parcelable.Creator<PowerLoggerSessionMeasurementDetail>() {
		public PowerLoggerSessionMeasurementDetail createFromParcel(Parcel in) {
			return new PowerLoggerSessionMeasurementDetail(in);
		}

		public PowerLoggerSessionMeasurementDetail[] newArray(int size) {
			return new PowerLoggerSessionMeasurementDetail[size];
		}

	};

	/**
	 * Fills every column-backed field from the cursor's current row. The cursor must already be
	 * positioned on a row and must contain all the columns readFromCursor names. The nested detail
	 * is left null.
	 */
	public PowerLoggerSessionMeasurementDetail(Cursor c) throws ManagedObjectTypeException, IllegalAccessException {
		readFromCursor(c);
	}

	/**
	 * Reads no instance state; it matches measTypeId against a fixed set of ids. Four ids return
	 * true whatever the device type, a fifth returns true only when deviceType is
	 * "PowerLoggerImageMode", and a null measTypeId or any other id returns false.
	 */
	public boolean isFile(String measTypeId, String deviceType) {
		if (measTypeId != null) {
			if (measTypeId.equals("C70027CA-BC55-11E2-9678-15B654818C3B")) {
				return true;
			} else if (measTypeId.equals("C70027DE-BC55-11E2-9678-15B654818C3B")) {
				return true;
			} else if (measTypeId.equals("C70027E8-BC55-11E2-9678-15B654818C3B")) {
				return true;
			} else if (measTypeId.equals("C70027PQ-BC55-11E2-9678-15B654818C3B")) {
				return true;
			} else if (measTypeId.equals("C70027PL-BC55-11E2-9678-15B654818C3B") && deviceType != null) {
				return deviceType.equals("PowerLoggerImageMode");
			}
		}
		return false;
	}

	/**
	 * Writes the fields in an order that readFromParcel repeats exactly. Adding or moving a field
	 * here without the same change there shifts every later value read back.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(powerSessionMeasDetailId);
		dest.writeString(sessionName);
		dest.writeString(sessionDescription);
		dest.writeLong(sessionStartTime);
		dest.writeLong(sessionEndTime);
		dest.writeLong(sessionSizeBytes);
		dest.writeInt(sessionStudyType);
		dest.writeInt(sessionTopology);
		dest.writeString(sessionUUID);
		dest.writeLong(sessionDemandPeriod);
		// The created and modified dates go between the demand period and the nominal values, the
		// same slot readFromParcel reads them from.
		dest.writeLong(createdDate);
		dest.writeLong(modifiedDate);
		dest.writeLong(sessionNominalFrequency);
		dest.writeLong(sessionNominalVoltage);
		dest.writeLong(sessionTrendPeriod);
		dest.writeString(instrumentUUID);
		dest.writeString(firmwareVersion);
		// One-byte presence flag before the nested parcelable; readFromParcel reads a parcelable
		// only when it sees exactly 1.
		if (measurementDetail != null) {
			dest.writeByte((byte) (1));
			dest.writeParcelable(measurementDetail, 0);
		} else {
			dest.writeByte((byte) (0));
		}
		dest.writeString(instrumentName);
		dest.writeString(instrumentSerialNumber);
		dest.writeString(instrumentType);
		dest.writeString(measHeaderId);
	}

	/**
	 * Expects the intent to carry a Bundle under name, with the object stored in it under the key
	 * "data". The list variant below uses the key "list" instead.
	 */
	public static PowerLoggerSessionMeasurementDetail getExtra(Intent intent, String name) {
		Bundle b = intent.getBundleExtra(name);
		return b.getParcelable("data");
	}

	public static ArrayList<PowerLoggerSessionMeasurementDetail> getListExtra(Intent intent, String name) {
		Bundle b = intent.getBundleExtra(name);
		return b.getParcelableArrayList("list");
	}

	/**
	 * Mirror of writeToParcel, field for field. A string written as null comes back null, because
	 * Parcel preserves null strings.
	 */
	public void readFromParcel(Parcel in) {
		powerSessionMeasDetailId = in.readString();
		sessionName = in.readString();
		sessionDescription = in.readString();
		sessionStartTime = in.readLong();
		sessionEndTime = in.readLong();
		sessionSizeBytes = in.readLong();
		sessionStudyType = in.readInt();
		sessionTopology = in.readInt();
		sessionUUID = in.readString();
		sessionDemandPeriod = in.readLong();
		createdDate = in.readLong();
		modifiedDate = in.readLong();
		sessionNominalFrequency = in.readLong();
		sessionNominalVoltage = in.readLong();
		sessionTrendPeriod = in.readLong();
		instrumentUUID = in.readString();
		firmwareVersion = in.readString();
		if (in.readByte() == 1) {
			// The MeasurementDetail class loader is passed so that the nested parcelable's class
			// can be resolved while unparcelling.
			measurementDetail = in.readParcelable(MeasurementDetail.class.getClassLoader());
		} else {
			measurementDetail = null;
		}
		instrumentName = in.readString();
		instrumentSerialNumber = in.readString();
		instrumentType = in.readString();
		measHeaderId = in.readString();
	}

	/**
	 * Same key conventions as getExtra and getListExtra, for callers that already hold the Bundle.
	 */
	public static PowerLoggerSessionMeasurementDetail staticReadFromBundle(Bundle b) throws IllegalAccessException {
		return b.getParcelable("data");
	}

	public static List<PowerLoggerSessionMeasurementDetail> readListFromBundle(Bundle b) throws IllegalAccessException {
		return b.getParcelableArrayList("list");
	}

	/**
	 * Used by CREATOR; the field order is that of readFromParcel.
	 */
	public PowerLoggerSessionMeasurementDetail(Parcel in) {
		readFromParcel(in);
	}

	/**
	 * Reads the layout written by writeToStream, in the same field order. Each string is a 4-byte
	 * length followed by that many bytes, decoded with the platform default charset. A length of
	 * zero or less sets the field to null, so the -1 that writeToStream writes for null reads back
	 * as null, and an empty string, written with length 0, also reads back as null. Example: "abc"
	 * arrives as a length of 3 followed by 3 bytes, 7 bytes in all.
	 */
	@Override
	public void readFromStream(InputStream is) throws Exception {
		ByteBuffer buf;
		int length;
		byte[] strBytes;

		// Integer.SIZE / Byte.SIZE is 32 / 8 = 4 bytes, the width of every length prefix and every
		// int field.
		buf = getByteBuffer(Integer.SIZE / Byte.SIZE);
		is.read(buf.array(), 0, Integer.SIZE / Byte.SIZE);
		length = buf.getInt();
		if (length > 0) {
			strBytes = new byte[length];
			is.read(strBytes);
			powerSessionMeasDetailId = new String(strBytes);
		} else {
			powerSessionMeasDetailId = null;
		}
		buf = getByteBuffer(Integer.SIZE / Byte.SIZE);
		is.read(buf.array(), 0, Integer.SIZE / Byte.SIZE);
		length = buf.getInt();
		if (length > 0) {
			strBytes = new byte[length];
			is.read(strBytes);
			sessionName = new String(strBytes);
		} else {
			sessionName = null;
		}
		buf = getByteBuffer(Integer.SIZE / Byte.SIZE);
		is.read(buf.array(), 0, Integer.SIZE / Byte.SIZE);
		length = buf.getInt();
		if (length > 0) {
			strBytes = new byte[length];
			is.read(strBytes);
			sessionDescription = new String(strBytes);
		} else {
			sessionDescription = null;
		}
		// sessionStartTime
		buf = getByteBuffer(Long.SIZE / Byte.SIZE);
		// Long.SIZE / Byte.SIZE is 64 / 8 = 8 bytes for each long field.
		is.read(buf.array(), 0, Long.SIZE / Byte.SIZE);
		sessionStartTime = buf.getLong();
		// sessionEndTime
		buf = getByteBuffer(Long.SIZE / Byte.SIZE);
		is.read(buf.array(), 0, Long.SIZE / Byte.SIZE);
		sessionEndTime = buf.getLong();
		// sessionSizeBytes
		buf = getByteBuffer(Long.SIZE / Byte.SIZE);
		is.read(buf.array(), 0, Long.SIZE / Byte.SIZE);
		sessionSizeBytes = buf.getLong();
		// sessionStudyType
		buf = getByteBuffer(Integer.SIZE / Byte.SIZE);
		is.read(buf.array(), 0, Integer.SIZE / Byte.SIZE);
		sessionStudyType = buf.getInt();
		// sessionTopology
		buf = getByteBuffer(Integer.SIZE / Byte.SIZE);
		is.read(buf.array(), 0, Integer.SIZE / Byte.SIZE);
		sessionTopology = buf.getInt();
		buf = getByteBuffer(Integer.SIZE / Byte.SIZE);
		is.read(buf.array(), 0, Integer.SIZE / Byte.SIZE);
		length = buf.getInt();
		if (length > 0) {
			strBytes = new byte[length];
			is.read(strBytes);
			sessionUUID = new String(strBytes);
		} else {
			sessionUUID = null;
		}
		// sessionDemandPeriod
		buf = getByteBuffer(Long.SIZE / Byte.SIZE);
		is.read(buf.array(), 0, Long.SIZE / Byte.SIZE);
		sessionDemandPeriod = buf.getLong();
		// createdDate
		buf = getByteBuffer(Long.SIZE / Byte.SIZE);
		// The created and modified dates sit between the demand period and the nominal frequency,
		// matching writeToStream rather than the declaration order.
		is.read(buf.array(), 0, Long.SIZE / Byte.SIZE);
		createdDate = buf.getLong();
		// modifiedDate
		buf = getByteBuffer(Long.SIZE / Byte.SIZE);
		is.read(buf.array(), 0, Long.SIZE / Byte.SIZE);
		modifiedDate = buf.getLong();
		// sessionNominalFrequency
		buf = getByteBuffer(Long.SIZE / Byte.SIZE);
		is.read(buf.array(), 0, Long.SIZE / Byte.SIZE);
		sessionNominalFrequency = buf.getLong();
		// sessionNominalVoltage
		buf = getByteBuffer(Long.SIZE / Byte.SIZE);
		is.read(buf.array(), 0, Long.SIZE / Byte.SIZE);
		sessionNominalVoltage = buf.getLong();
		// sessionTrendPeriod
		buf = getByteBuffer(Long.SIZE / Byte.SIZE);
		is.read(buf.array(), 0, Long.SIZE / Byte.SIZE);
		sessionTrendPeriod = buf.getLong();
		// instrumentUUID
		buf = getByteBuffer(Integer.SIZE / Byte.SIZE);
		is.read(buf.array(), 0, Integer.SIZE / Byte.SIZE);
		length = buf.getInt();
		if (length > 0) {
			strBytes = new byte[length];
			is.read(strBytes);
			instrumentUUID = new String(strBytes);
		} else {
			instrumentUUID = null;
		}
		// firmwareVersion
		buf = getByteBuffer(Integer.SIZE / Byte.SIZE);
		is.read(buf.array(), 0, Integer.SIZE / Byte.SIZE);
		length = buf.getInt();
		if (length > 0) {
			strBytes = new byte[length];
			is.read(strBytes);
			firmwareVersion = new String(strBytes);
		} else {
			firmwareVersion = null;
		}
		// measurementDetail
		byte exists = (byte) is.read();
		if (exists > 0) {
			measurementDetail = new MeasurementDetail();
			measurementDetail.readFromStream(is);
		} else {
			measurementDetail = null;
		}
		// instrumentName
		buf = getByteBuffer(Integer.SIZE / Byte.SIZE);
		is.read(buf.array(), 0, Integer.SIZE / Byte.SIZE);
		length = buf.getInt();
		if (length > 0) {
			strBytes = new byte[length];
			is.read(strBytes);
			instrumentName = new String(strBytes);
		} else {
			instrumentName = null;
		}
		// instrumentSerialNumber
		buf = getByteBuffer(Integer.SIZE / Byte.SIZE);
		is.read(buf.array(), 0, Integer.SIZE / Byte.SIZE);
		length = buf.getInt();
		if (length > 0) {
			strBytes = new byte[length];
			is.read(strBytes);
			instrumentSerialNumber = new String(strBytes);
		} else {
			instrumentSerialNumber = null;
		}
		// instrumentType
		buf = getByteBuffer(Integer.SIZE / Byte.SIZE);
		is.read(buf.array(), 0, Integer.SIZE / Byte.SIZE);
		length = buf.getInt();
		if (length > 0) {
			strBytes = new byte[length];
			is.read(strBytes);
			instrumentType = new String(strBytes);
		} else {
			instrumentType = null;
		}
		// measHeaderId
		buf = getByteBuffer(Integer.SIZE / Byte.SIZE);
		// measHeaderId is the last field, so the stream carries the parent link even though
		// writeContentValues leaves it out.
		is.read(buf.array(), 0, Integer.SIZE / Byte.SIZE);
		length = buf.getInt();
		if (length > 0) {
			strBytes = new byte[length];
			is.read(strBytes);
			measHeaderId = new String(strBytes);
		} else {
			measHeaderId = null;
		}
	}

	/**
	 * Writes the layout that readFromStream expects. Each string is a 4-byte length plus the bytes
	 * of String.getBytes in the platform default charset, or a length of -1 for null. Longs take 8
	 * bytes and ints 4, built with getByteBuffer and sent with writeBuffer. Lengths count bytes,
	 * not characters, so a multi-byte character adds more than one to the prefix.
	 */
	@Override
	public void writeToStream(OutputStream os) throws Exception {
		ByteBuffer buf;
		if (powerSessionMeasDetailId != null) {
			byte byteData[] = powerSessionMeasDetailId.getBytes();
			int length = byteData.length;
			buf = getByteBuffer(Integer.SIZE / Byte.SIZE);
			buf.putInt(length);
			writeBuffer(os, buf);
			os.write(byteData);
		} else {
			buf = getByteBuffer(Integer.SIZE / Byte.SIZE);
			// -1 marks null; readFromStream turns any length below 1 into null.
			buf.putInt(-1);
			writeBuffer(os, buf);
		}
		if (sessionName != null) {
			byte byteData[] = sessionName.getBytes();
			int length = byteData.length;
			buf = getByteBuffer(Integer.SIZE / Byte.SIZE);
			buf.putInt(length);
			writeBuffer(os, buf);
			os.write(byteData);
		} else {
			buf = getByteBuffer(Integer.SIZE / Byte.SIZE);
			buf.putInt(-1);
			writeBuffer(os, buf);
		}
		if (sessionDescription != null) {
			byte byteData[] = sessionDescription.getBytes();
			int length = byteData.length;
			buf = getByteBuffer(Integer.SIZE / Byte.SIZE);
			buf.putInt(length);
			writeBuffer(os, buf);
			os.write(byteData);
		} else {
			buf = getByteBuffer(Integer.SIZE / Byte.SIZE);
			buf.putInt(-1);
			writeBuffer(os, buf);
		}
		// sessionStartTime
		buf = getByteBuffer(Long.SIZE / Byte.SIZE);
		buf.putLong(sessionStartTime);
		writeBuffer(os, buf);
		// sessionEndTime
		buf = getByteBuffer(Long.SIZE / Byte.SIZE);
		buf.putLong(sessionEndTime);
		writeBuffer(os, buf);
		// sessionSizeBytes
		buf = getByteBuffer(Long.SIZE / Byte.SIZE);
		buf.putLong(sessionSizeBytes);
		writeBuffer(os, buf);
		// sessionStudyType
		buf = getByteBuffer(Integer.SIZE / Byte.SIZE);
		buf.putInt(sessionStudyType);
		writeBuffer(os, buf);
		// sessionTopology
		buf = getByteBuffer(Integer.SIZE / Byte.SIZE);
		buf.putInt(sessionTopology);
		writeBuffer(os, buf);
		// sessionUUID
		if (sessionUUID != null) {
			byte byteData[] = sessionUUID.getBytes();
			int length = byteData.length;
			buf = getByteBuffer(Integer.SIZE / Byte.SIZE);
			buf.putInt(length);
			writeBuffer(os, buf);
			os.write(byteData);
		} else {
			buf = getByteBuffer(Integer.SIZE / Byte.SIZE);
			buf.putInt(-1);
			writeBuffer(os, buf);
		}
		// sessionDemandPeriod
		buf = getByteBuffer(Long.SIZE / Byte.SIZE);
		buf.putLong(sessionDemandPeriod);
		writeBuffer(os, buf);
		// createdDate
		buf = getByteBuffer(Long.SIZE / Byte.SIZE);
		buf.putLong(createdDate);
		writeBuffer(os, buf);
		// modifiedDate
		buf = getByteBuffer(Long.SIZE / Byte.SIZE);
		buf.putLong(modifiedDate);
		writeBuffer(os, buf);
		// sessionNominalFrequency
		buf = getByteBuffer(Long.SIZE / Byte.SIZE);
		buf.putLong(sessionNominalFrequency);
		writeBuffer(os, buf);
		// sessionNominalVoltage
		buf = getByteBuffer(Long.SIZE / Byte.SIZE);
		buf.putLong(sessionNominalVoltage);
		writeBuffer(os, buf);
		// sessionTrendPeriod
		buf = getByteBuffer(Long.SIZE / Byte.SIZE);
		buf.putLong(sessionTrendPeriod);
		writeBuffer(os, buf);
		// instrumentUUID
		if (instrumentUUID != null) {
			byte byteData[] = instrumentUUID.getBytes();
			int length = byteData.length;
			buf = getByteBuffer(Integer.SIZE / Byte.SIZE);
			buf.putInt(length);
			writeBuffer(os, buf);
			os.write(byteData);
		} else {
			buf = getByteBuffer(Integer.SIZE / Byte.SIZE);
			buf.putInt(-1);
			writeBuffer(os, buf);
		}
		// firmwareVersion
		if (firmwareVersion != null) {
			byte byteData[] = firmwareVersion.getBytes();
			int length = byteData.length;
			buf = getByteBuffer(Integer.SIZE / Byte.SIZE);
			buf.putInt(length);
			writeBuffer(os, buf);
			os.write(byteData);
		} else {
			buf = getByteBuffer(Integer.SIZE / Byte.SIZE);
			buf.putInt(-1);
			writeBuffer(os, buf);
		}
		// measurementDetail
		if (measurementDetail != null) {
			// Flag byte 1 or 0. When it is 1, the nested detail writes its own bytes inline before
			// instrumentName.
			os.write(1);
			measurementDetail.writeToStream(os);
		} else {
			os.write(0);
		}
		// instrumentName
		if (instrumentName != null) {
			byte byteData[] = instrumentName.getBytes();
			int length = byteData.length;
			buf = getByteBuffer(Integer.SIZE / Byte.SIZE);
			buf.putInt(length);
			writeBuffer(os, buf);
			os.write(byteData);
		} else {
			buf = getByteBuffer(Integer.SIZE / Byte.SIZE);
			buf.putInt(-1);
			writeBuffer(os, buf);
		}
		// instrumentSerialNumber
		if (instrumentSerialNumber != null) {
			byte byteData[] = instrumentSerialNumber.getBytes();
			int length = byteData.length;
			buf = getByteBuffer(Integer.SIZE / Byte.SIZE);
			buf.putInt(length);
			writeBuffer(os, buf);
			os.write(byteData);
		} else {
			buf = getByteBuffer(Integer.SIZE / Byte.SIZE);
			buf.putInt(-1);
			writeBuffer(os, buf);
		}
		// instrumentType
		if (instrumentType != null) {
			byte byteData[] = instrumentType.getBytes();
			int length = byteData.length;
			buf = getByteBuffer(Integer.SIZE / Byte.SIZE);
			buf.putInt(length);
			writeBuffer(os, buf);
			os.write(byteData);
		} else {
			buf = getByteBuffer(Integer.SIZE / Byte.SIZE);
			buf.putInt(-1);
			writeBuffer(os, buf);
		}
		// measHeaderId
		if (measHeaderId != null) {
			byte byteData[] = measHeaderId.getBytes();
			int length = byteData.length;
			buf = getByteBuffer(Integer.SIZE / Byte.SIZE);
			buf.putInt(length);
			writeBuffer(os, buf);
			os.write(byteData);
		} else {
			buf = getByteBuffer(Integer.SIZE / Byte.SIZE);
			buf.putInt(-1);
			writeBuffer(os, buf);
		}
	}

	/**
	 * Builds a new record from a device session. Session values come from data.getmSession(),
	 * instrument values from data itself, and the nested detail and parent header id are taken as
	 * passed. modifiedDate is not set, so it stays 0.
	 */
	public PowerLoggerSessionMeasurementDetail(Fluke173xSessionDetail data, MeasurementDetail detail, String measHeaderId, long createdDate) {
		this.measHeaderId = measHeaderId;
		this.createdDate = createdDate;
		// Each construction draws a new random id, so two objects built from the same session get
		// different primary keys and insert as separate rows.
		powerSessionMeasDetailId = UUID.randomUUID().toString();
		sessionName = data.getmSession().getmSessionName();
		sessionDescription = data.getmSession().getmDescription();
		sessionStartTime = data.getmSession().getmStartTime();
		sessionEndTime = data.getmSession().getmEndTime();
		sessionSizeBytes = data.getmSession().getmSessionSize();
		sessionStudyType = data.getmSession().getmStudyType();
		sessionTopology = data.getmSession().getmTopology();
		sessionUUID = data.getmSession().getmSessionUUID();
		sessionDemandPeriod = data.getmSession().getmDemandPeriod();
		sessionNominalFrequency = data.getmSession().getmNominalFrequency();
		sessionNominalVoltage = data.getmSession().getmNominalVoltage();
		sessionTrendPeriod = data.getmSession().getmTrendPeriod();
		instrumentUUID = data.getmInstrumentUUID();
		firmwareVersion = data.getmFirmwareVersion();
		instrumentName = data.getmName();
		instrumentSerialNumber = data.getmSerial();
		instrumentType = data.getmType();

		measurementDetail = detail;
	}

	/**
	 * Puts the column-backed fields under their column names. measHeaderId, the index column and
	 * the nested detail are not written here, so each caller adds what it needs. As a result, both
	 * update methods leave the stored measHeaderId as it was.
	 */
	public void writeContentValues(ContentValues values) throws IllegalAccessException, ManagedObjectTypeException {
		values.put("powerLoggerSessionDetailId", powerSessionMeasDetailId);
		values.put("sessionName", sessionName);
		values.put("sessionDescription", sessionDescription);
		values.put("sessionStartTimestamp", sessionStartTime);
		values.put("sessionEndTimestamp", sessionEndTime);
		values.put("sessionSizeBytes", sessionSizeBytes);
		values.put("sessionStudyType", sessionStudyType);
		values.put("sessionTopology", sessionTopology);
		values.put("sessionUUID", sessionUUID);
		values.put("demandPeriod", sessionDemandPeriod);
		values.put("createdDate", createdDate);
		values.put("modifiedDate", modifiedDate);
		values.put("nominalFrequency", sessionNominalFrequency);
		values.put("nominalVoltage", sessionNominalVoltage);
		values.put("trendPeriod", sessionTrendPeriod);
		values.put("instrumentUUID", instrumentUUID);
		values.put("firmwareVersion", firmwareVersion);
		values.put("instrumentName", instrumentName);
		values.put("instrumentSerialNo", instrumentSerialNumber);
		values.put("instrumentType", instrumentType);
	}

	/**
	 * Inserts this row with the given index and parent header id, then inserts the nested detail
	 * if one is present. The argument also overwrites the measHeaderId field, so the object
	 * matches what was stored.
	 */
	public void insertIntoDatabase(SQLiteDatabase db, int measurementIndex, String measHeaderID) throws Exception {
		ContentValues cv = new ContentValues();
		cv.put("powerLoggerSessionMeasurementIndex", measurementIndex);
		measHeaderId = measHeaderID;
		writeContentValues(cv);
		// Added after writeContentValues because that method leaves out the parent id.
		cv.put("measHeaderId", measHeaderID);

		String tableName = getTableName();

		// With CONFLICT_REPLACE, a repeated insert that hits an existing key replaces the old row
		// instead of failing.
		db.insertWithOnConflict(tableName, null, cv, SQLiteDatabase.CONFLICT_REPLACE);

		if (measurementDetail != null) {
			measurementDetail.insertIntoDatabase(db);
		}
	}

	/**
	 * Updates the row with this id and sets the index column as well. It touches neither the
	 * nested detail nor measHeaderId. The id is placed into the WHERE text through
	 * StringUtil.escapeSQL, and the number of rows changed is only logged, not returned.
	 */
	public void updateInDatabase(SQLiteDatabase db, int measurementIndex) throws IllegalAccessException, ManagedObjectTypeException {
		ContentValues cv = new ContentValues();
		cv.put("powerLoggerSessionMeasurementIndex", measurementIndex);
		writeContentValues(cv);

		String tableName = getTableName();
		String where = "powerLoggerSessionDetailId = " + StringUtil.escapeSQL(powerSessionMeasDetailId);
		int updateCount = db.update(tableName, cv, where, null);
		Log.d("ManagedObject", "update count where = " + where + " count = " + updateCount);
	}

	/**
	 * Updates by the bound primary key without writing the index column. The nested detail is
	 * updated with the same two flags only when fRecursive is true.
	 */
	@Override
	public void updateInDatabase(SQLiteDatabase db, boolean insertIfNotExist, boolean fRecursive) throws Exception {
		ContentValues cv = new ContentValues();
		writeContentValues(cv);

		String tableName = getTableName();
		String where = "powerLoggerSessionDetailId = ?";
		String[] params = new String[] { powerSessionMeasDetailId };

		int updateCount = db.update(tableName, cv, where, params);
		// A count of 0 means no row had this id. With insertIfNotExist set, the code then calls
		// the one-argument insertIntoDatabase, not the three-argument method of this class.
		if (updateCount == 0 && insertIfNotExist) {
			insertIntoDatabase(db);
		}
		if (fRecursive) {
			if (measurementDetail != null) {
				measurementDetail.updateInDatabase(db, insertIfNotExist, fRecursive);
			}
		}
	}

	/**
	 * Deletes by primary key, then deletes the nested detail if present, whatever this delete's
	 * count was. Returns true only when exactly one row was removed, so no match gives false.
	 */
	@Override
	public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException {
		String tableName = getTableName();
		String where = "powerLoggerSessionDetailId = ?";
		String[] params = new String[] { powerSessionMeasDetailId };
		int deleteCount = db.delete(tableName, where, params);

		if (measurementDetail != null) {
			measurementDetail.deleteFromDatabase(db);
		}
		return deleteCount == 1;
	}

	/**
	 * Column lists for queries. The shallow list, used by every read in this class, includes the
	 * index column and leaves out the nested detail's name. The deep list also names
	 * sessionMeasurementDetail. Both lists must stay in step with the names readFromCursor looks
	 * up.
	 */
	@Override
	public String[] getFieldNames(boolean fDeep) {
		String[] fieldNames;
		if (fDeep) {
			fieldNames = new String[] { "powerLoggerSessionDetailId", "sessionName", "sessionDescription", "sessionStartTimestamp", "sessionEndTimestamp", "sessionSizeBytes", "sessionStudyType", "sessionTopology",
					"sessionUUID", "demandPeriod", "createdDate", "modifiedDate", "nominalFrequency", "nominalVoltage", "trendPeriod", "instrumentUUID", "firmwareVersion", "instrumentName", "instrumentSerialNo",
					"instrumentType", "measHeaderId", "sessionMeasurementDetail", "powerLoggerSessionMeasurementIndex" };
		} else {
			fieldNames = new String[] { "powerLoggerSessionDetailId", "sessionName", "sessionDescription", "sessionStartTimestamp", "sessionEndTimestamp", "sessionSizeBytes", "sessionStudyType", "sessionTopology",
					"sessionUUID", "demandPeriod", "createdDate", "modifiedDate", "nominalFrequency", "nominalVoltage", "trendPeriod", "instrumentUUID", "firmwareVersion", "instrumentName", "instrumentSerialNo",
					"instrumentType", "measHeaderId", "powerLoggerSessionMeasurementIndex" };
		}
		return fieldNames;
	}

	@Override
	public void readFromCursor(Cursor c) throws ManagedObjectTypeException {
		// getColumnIndex gives -1 for a column missing from the projection, so every name read
		// here has to be in the query's column list.
		powerSessionMeasDetailId = c.getString(c.getColumnIndex("powerLoggerSessionDetailId"));
		sessionName = c.getString(c.getColumnIndex("sessionName"));
		sessionDescription = c.getString(c.getColumnIndex("sessionDescription"));
		sessionStartTime = c.getLong(c.getColumnIndex("sessionStartTimestamp"));
		sessionEndTime = c.getLong(c.getColumnIndex("sessionEndTimestamp"));
		sessionSizeBytes = c.getLong(c.getColumnIndex("sessionSizeBytes"));
		sessionStudyType = c.getInt(c.getColumnIndex("sessionStudyType"));
		sessionTopology = c.getInt(c.getColumnIndex("sessionTopology"));
		sessionUUID = c.getString(c.getColumnIndex("sessionUUID"));
		sessionDemandPeriod = c.getLong(c.getColumnIndex("demandPeriod"));
		createdDate = c.getLong(c.getColumnIndex("createdDate"));
		modifiedDate = c.getLong(c.getColumnIndex("modifiedDate"));
		sessionNominalFrequency = c.getLong(c.getColumnIndex("nominalFrequency"));
		sessionNominalVoltage = c.getLong(c.getColumnIndex("nominalVoltage"));
		sessionTrendPeriod = c.getLong(c.getColumnIndex("trendPeriod"));
		instrumentUUID = c.getString(c.getColumnIndex("instrumentUUID"));
		firmwareVersion = c.getString(c.getColumnIndex("firmwareVersion"));
		instrumentName = c.getString(c.getColumnIndex("instrumentName"));
		instrumentSerialNumber = c.getString(c.getColumnIndex("instrumentSerialNo"));
		instrumentType = c.getString(c.getColumnIndex("instrumentType"));
		measHeaderId = c.getString(c.getColumnIndex("measHeaderId"));
	}

	/**
	 * Writes one JSON object and skips null strings and zero numbers, so a reader leaves those
	 * fields at their defaults. The nested detail goes under sessionMeasurementDetail through its
	 * own writeJson. measHeaderId and the index column are not written.
	 */
	public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException {
		jw.beginObject();
		{
			if (powerSessionMeasDetailId != null) {
				jw.name("powerLoggerSessionDetailId");
				jw.value(powerSessionMeasDetailId);
			}
			if (sessionName != null) {
				jw.name("sessionName");
				jw.value(sessionName);
			}
			if (sessionDescription != null) {
				jw.name("sessionDescription");
				jw.value(sessionDescription);
			}
			// Zero counts as unset for every numeric field, so a real value of 0 produces no key
			// at all.
			if (sessionStartTime != 0) {
				jw.name("sessionStartTimestamp");
				jw.value(sessionStartTime);
			}
			if (sessionEndTime != 0) {
				jw.name("sessionEndTimestamp");
				jw.value(sessionEndTime);
			}
			if (sessionSizeBytes != 0) {
				jw.name("sessionSizeBytes");
				jw.value(sessionSizeBytes);
			}
			if (sessionStudyType != 0) {
				jw.name("sessionStudyType");
				jw.value(sessionStudyType);
			}
			if (sessionTopology != 0) {
				jw.name("sessionTopology");
				jw.value(sessionTopology);
			}
			if (sessionUUID != null) {
				jw.name("sessionUUID");
				jw.value(sessionUUID);
			}
			if (sessionDemandPeriod != 0) {
				jw.name("demandPeriod");
				jw.value(sessionDemandPeriod);
			}
			if (createdDate != 0) {
				jw.name("createdDate");
				jw.value(createdDate);
			}
			if (modifiedDate != 0) {
				jw.name("modifiedDate");
				jw.value(modifiedDate);
			}
			if (sessionNominalFrequency != 0) {
				jw.name("nominalFrequency");
				jw.value(sessionNominalFrequency);
			}
			if (sessionNominalVoltage != 0) {
				jw.name("nominalVoltage");
				jw.value(sessionNominalVoltage);
			}
			if (sessionTrendPeriod != 0) {
				jw.name("trendPeriod");
				jw.value(sessionTrendPeriod);
			}
			if (instrumentUUID != null) {
				jw.name("instrumentUUID");
				jw.value(instrumentUUID);
			}
			if (firmwareVersion != null) {
				jw.name("firmwareVersion");
				jw.value(firmwareVersion);
			}
			if (measurementDetail != null) {
				jw.name("sessionMeasurementDetail");
				measurementDetail.writeJson(jw);
			}
			if (instrumentName != null) {
				jw.name("instrumentName");
				jw.value(instrumentName);
			}
			if (instrumentSerialNumber != null) {
				jw.name("instrumentSerialNo");
				jw.value(instrumentSerialNumber);
			}
			if (instrumentType != null) {
				jw.name("instrumentType");
				jw.value(instrumentType);
			}
		}
		jw.endObject();
	}

	/**
	 * Reads one object from a Jackson parser, tracking object and array depth so that only keys
	 * directly inside this object are matched. fStarted true means the caller already consumed the
	 * opening brace, so depth starts at 1. Example with fStarted false on {"sessionName":"A"}:
	 * START_OBJECT raises depth to 1, the key matches and its value is read, then END_OBJECT drops
	 * depth to 0 and the method returns true.
	 */
	public boolean readFromJson(JsonParser jParser, boolean fStarted) throws ParseException, ManagedObjectTypeException, IOException {
		JsonToken jsonToken;
		int objectDepth = 0;
		int arrayDepth = 0;
		boolean first = true;

		if (fStarted) {
			objectDepth = 1;
		}

		while (true) {
			jsonToken = jParser.nextToken();

			// A JSON null in place of the object gives false, which callers use to drop the
			// instance.
			if (first && jsonToken == JsonToken.VALUE_NULL)
				return false;

			first = false;

			// Matching only at depth 1 and outside arrays stops same-named keys inside unknown
			// nested values from overwriting fields. Each matched branch advances one token to
			// reach the value.
			if (jsonToken == JsonToken.FIELD_NAME && objectDepth == 1 && arrayDepth == 0) {
				String fieldName = jParser.getText();
				if (fieldName.equals("powerLoggerSessionDetailId")) {
					jsonToken = jParser.nextToken();
					powerSessionMeasDetailId = jParser.getText();
				} else if (fieldName.equals("sessionName")) {
					jsonToken = jParser.nextToken();
					sessionName = jParser.getText();
				} else if (fieldName.equals("sessionDescription")) {
					jsonToken = jParser.nextToken();
					sessionDescription = jParser.getText();
				} else if (fieldName.equals("sessionStartTimestamp")) {
					jsonToken = jParser.nextToken();
					sessionStartTime = jParser.getLongValue();
				} else if (fieldName.equals("sessionEndTimestamp")) {
					jsonToken = jParser.nextToken();
					sessionEndTime = jParser.getLongValue();
				} else if (fieldName.equals("sessionSizeBytes")) {
					jsonToken = jParser.nextToken();
					sessionSizeBytes = jParser.getLongValue();
				} else if (fieldName.equals("sessionStudyType")) {
					jsonToken = jParser.nextToken();
					sessionStudyType = jParser.getIntValue();
				} else if (fieldName.equals("sessionTopology")) {
					jsonToken = jParser.nextToken();
					sessionTopology = jParser.getIntValue();
				} else if (fieldName.equals("sessionUUID")) {
					jsonToken = jParser.nextToken();
					sessionUUID = jParser.getText();
				} else if (fieldName.equals("demandPeriod")) {
					jsonToken = jParser.nextToken();
					sessionDemandPeriod = jParser.getLongValue();
				} else if (fieldName.equals("createdDate")) {
					jsonToken = jParser.nextToken();
					createdDate = jParser.getLongValue();
				} else if (fieldName.equals("modifiedDate")) {
					jsonToken = jParser.nextToken();
					modifiedDate = jParser.getLongValue();
				} else if (fieldName.equals("nominalFrequency")) {
					jsonToken = jParser.nextToken();
					sessionNominalFrequency = jParser.getLongValue();
				} else if (fieldName.equals("nominalVoltage")) {
					jsonToken = jParser.nextToken();
					sessionNominalVoltage = jParser.getLongValue();
				} else if (fieldName.equals("trendPeriod")) {
					jsonToken = jParser.nextToken();
					sessionTrendPeriod = jParser.getLongValue();
				} else if (fieldName.equals("instrumentUUID")) {
					jsonToken = jParser.nextToken();
					instrumentUUID = jParser.getText();
				} else if (fieldName.equals("firmwareVersion")) {
					jsonToken = jParser.nextToken();
					firmwareVersion = jParser.getText();
				} else if (fieldName.equals("instrumentName")) {
					jsonToken = jParser.nextToken();
					instrumentName = jParser.getText();
				} else if (fieldName.equals("instrumentSerialNo")) {
					jsonToken = jParser.nextToken();
					instrumentSerialNumber = jParser.getText();
				} else if (fieldName.equals("instrumentType")) {
					jsonToken = jParser.nextToken();
					instrumentType = jParser.getText();
				} else if (fieldName.equals("sessionMeasurementDetail")) {
					// The nested reader is called without advancing, so it consumes its own
					// opening brace and the whole nested object. This loop never sees those
					// tokens, and its depths stay the same. A JSON null there leaves the field
					// null.
					measurementDetail = new MeasurementDetail();
					if (!measurementDetail.readFromJson(jParser, false))
						measurementDetail = null;
				} else if (fieldName.equals("measHeaderId")) {
					jsonToken = jParser.nextToken();
					measHeaderId = jParser.getText();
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

			// With fStarted true, it is the END_OBJECT of the object the caller opened that takes
			// depth from 1 to 0.
			if ((jsonToken == JsonToken.END_OBJECT || jsonToken == JsonToken.END_ARRAY) && objectDepth == 0 && arrayDepth == 0) {
				return true;
			}
		}
	}

	/**
	 * Collects the objects of an array. Each START_OBJECT starts a fresh instance, read with
	 * fStarted true because the brace is already consumed. readFromJson consumes through the
	 * closing brace, so the next token belongs to the next element. Reading stops at END_ARRAY or
	 * VALUE_NULL, so a null array gives an empty list. The START_ARRAY token itself matches
	 * neither test and is passed over.
	 */
	public static List<PowerLoggerSessionMeasurementDetail> readArrayFromJson(JsonParser jParser) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
		List<PowerLoggerSessionMeasurementDetail> moList = new ArrayList<PowerLoggerSessionMeasurementDetail>();
		JsonToken jsonToken;

		while (true) {
			jsonToken = jParser.nextToken();

			if (jsonToken == JsonToken.START_OBJECT) {
				PowerLoggerSessionMeasurementDetail mo = new PowerLoggerSessionMeasurementDetail();
				mo.readFromJson(jParser, true);
				moList.add(mo);
			}
			if (jsonToken == JsonToken.VALUE_NULL || jsonToken == JsonToken.END_ARRAY) {
				break;
			}
		}
		return moList;
	}

	/**
	 * Creates a new empty instance of the runtime class through its no-argument constructor. On
	 * any failure it prints the stack trace and returns null.
	 */
	public PowerLoggerSessionMeasurementDetail newObject() {
		PowerLoggerSessionMeasurementDetail mo = null;
		try {
			mo = getClass().newInstance();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return mo;
	}

	/**
	 * Reads the same columns as readFromCursor(Cursor), then loads the nested detail from db. The
	 * lookup needs measHeaderId, so it runs last. When the lookup returns false, the nested detail
	 * is set back to null.
	 */
	public void readFromCursor(Cursor c, SQLiteDatabase db, boolean returnDeleted) throws Exception {
		powerSessionMeasDetailId = c.getString(c.getColumnIndex("powerLoggerSessionDetailId"));
		sessionName = c.getString(c.getColumnIndex("sessionName"));
		sessionDescription = c.getString(c.getColumnIndex("sessionDescription"));
		sessionStartTime = c.getLong(c.getColumnIndex("sessionStartTimestamp"));
		sessionEndTime = c.getLong(c.getColumnIndex("sessionEndTimestamp"));
		sessionSizeBytes = c.getLong(c.getColumnIndex("sessionSizeBytes"));
		sessionStudyType = c.getInt(c.getColumnIndex("sessionStudyType"));
		sessionTopology = c.getInt(c.getColumnIndex("sessionTopology"));
		sessionUUID = c.getString(c.getColumnIndex("sessionUUID"));
		sessionDemandPeriod = c.getLong(c.getColumnIndex("demandPeriod"));
		createdDate = c.getLong(c.getColumnIndex("createdDate"));
		modifiedDate = c.getLong(c.getColumnIndex("modifiedDate"));
		sessionNominalFrequency = c.getLong(c.getColumnIndex("nominalFrequency"));
		sessionNominalVoltage = c.getLong(c.getColumnIndex("nominalVoltage"));
		sessionTrendPeriod = c.getLong(c.getColumnIndex("trendPeriod"));
		instrumentUUID = c.getString(c.getColumnIndex("instrumentUUID"));
		firmwareVersion = c.getString(c.getColumnIndex("firmwareVersion"));
		// A new detail is created for every call, so a detail left from an earlier read on this
		// object is never reused.
		measurementDetail = new MeasurementDetail();
		instrumentName = c.getString(c.getColumnIndex("instrumentName"));
		instrumentSerialNumber = c.getString(c.getColumnIndex("instrumentSerialNo"));
		instrumentType = c.getString(c.getColumnIndex("instrumentType"));
		measHeaderId = c.getString(c.getColumnIndex("measHeaderId"));
		// the nested detail is looked up by the same measurement header id
		if (!measurementDetail.readFromDatabase(db, measHeaderId.toString(), returnDeleted))
			measurementDetail = null;
	}

	/*
	 * Reads the session detail that belongs to the given measurement header.
	 */
	public boolean readFromDatabase(SQLiteDatabase db, CompactMeasurementHeader moParent, boolean returnDeleted) throws Exception {
		// Queries by the parent's header id with the shallow column list. Only the first matching
		// row is read. On an empty result, moveToFirst leaves isAfterLast true, so false is
		// returned before any field changes.
		String tableName = getTableName();
		String[] columns = getFieldNames(false);
		String where = "measHeaderId = ?";
		String[] params = new String[] { moParent.measHeaderId };

		Cursor cursor = db.query(tableName, columns, where, params, null, null, null, null);
		try {
			cursor.moveToFirst();
			if (cursor.isAfterLast()) {
				return false;
			} else {
				readFromCursor(cursor, db, returnDeleted);
			}
		} finally {
			// The finally block closes the cursor on the early false return and when reading
			// throws.
			cursor.close();
		}
		return true;
	}

	/**
	 * Same lookup as the CompactMeasurementHeader overload, keyed by a MeasurementHistory parent's
	 * measHeaderId.
	 */
	public boolean readFromDatabase(SQLiteDatabase db, MeasurementHistory moParent, boolean returnDeleted) throws Exception {
		String tableName = getTableName();
		String[] columns = getFieldNames(false);
		String where = "measHeaderId = ?";
		String[] params = new String[] { moParent.measHeaderId };

		Cursor cursor = db.query(tableName, columns, where, params, null, null, null, null);
		try {
			cursor.moveToFirst();
			if (cursor.isAfterLast()) {
				return false;
			} else {
				readFromCursor(cursor, db, returnDeleted);
			}
		} finally {
			cursor.close();
		}
		return true;
	}

	/**
	 * Returns every row for the parent header, each with its nested detail loaded, or an empty
	 * list when none match.
	 */
	protected static List<PowerLoggerSessionMeasurementDetail> readListFromDatabase(SQLiteDatabase db, CompactMeasurementHeader moParent, boolean returnDeleted) throws Exception {
		List<PowerLoggerSessionMeasurementDetail> moList = new ArrayList<PowerLoggerSessionMeasurementDetail>();
		PowerLoggerSessionMeasurementDetail mo = new PowerLoggerSessionMeasurementDetail();

		String tableName = mo.getTableName();
		String[] columns = mo.getFieldNames(false);
		String where = "measHeaderId = ?";
		String[] params = new String[] { moParent.measHeaderId };

		Cursor cursor = db.query(tableName, columns, where, params, null, null, null, null);
		try {
			cursor.moveToFirst();
			// With no rows, isAfterLast is already true after moveToFirst, so the loop body never
			// runs.
			while (!cursor.isAfterLast()) {
				mo.readFromCursor(cursor, db, returnDeleted);
				moList.add(mo);
				// A new object for each row keeps the list entries distinct. The object created
				// after the last row is discarded.
				mo = new PowerLoggerSessionMeasurementDetail();
				cursor.moveToNext();
			}
		} finally {
			cursor.close();
		}
		return moList;
	}

	/**
	 * Same as the overload above, for a MeasurementHistory parent.
	 */
	protected static List<PowerLoggerSessionMeasurementDetail> readListFromDatabase(SQLiteDatabase db, MeasurementHistory moParent, boolean returnDeleted) throws Exception {
		List<PowerLoggerSessionMeasurementDetail> moList = new ArrayList<PowerLoggerSessionMeasurementDetail>();
		PowerLoggerSessionMeasurementDetail mo = new PowerLoggerSessionMeasurementDetail();

		String tableName = mo.getTableName();
		String[] columns = mo.getFieldNames(false);
		String where = "measHeaderId = ?";
		String[] params = new String[] { moParent.measHeaderId };

		Cursor cursor = db.query(tableName, columns, where, params, null, null, null, null);
		try {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				mo.readFromCursor(cursor, db, returnDeleted);
				moList.add(mo);
				mo = new PowerLoggerSessionMeasurementDetail();
				cursor.moveToNext();
			}
		} finally {
			cursor.close();
		}
		return moList;
	}

	/**
	 * Takes a WHERE clause built by the caller, with no bound parameters. SQLiteDatabase.query
	 * treats a null clause as selecting all rows.
	 */
	public static List<PowerLoggerSessionMeasurementDetail> readListFromDatabase(SQLiteDatabase db, String where, boolean returnDeleted) throws Exception {
		PowerLoggerSessionMeasurementDetail mo = new PowerLoggerSessionMeasurementDetail();
		List<PowerLoggerSessionMeasurementDetail> moList = new ArrayList<PowerLoggerSessionMeasurementDetail>();
		String tableName = mo.getTableName();
		String[] columns = mo.getFieldNames(false);

		Cursor cursor = db.query(tableName, columns, where, null, null, null, null, null);
		try {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				mo.readFromCursor(cursor, db, returnDeleted);
				moList.add(mo);
				mo = new PowerLoggerSessionMeasurementDetail();
				cursor.moveToNext();
			}
		} finally {
			cursor.close();
		}
		return moList;
	}

	/**
	 * Runs a caller-supplied SQL statement with bound params. Its result must include every column
	 * that readFromCursor looks up, including measHeaderId for the nested lookup.
	 */
	public static List<PowerLoggerSessionMeasurementDetail> selectListFromDatabase(SQLiteDatabase db, String select, String[] params, boolean returnDeleted) throws Exception {
		PowerLoggerSessionMeasurementDetail mo = new PowerLoggerSessionMeasurementDetail();
		List<PowerLoggerSessionMeasurementDetail> moList = new ArrayList<PowerLoggerSessionMeasurementDetail>();
		mo.getTableName();
		mo.getFieldNames(false);

		Cursor cursor = db.rawQuery(select, params);
		try {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				mo.readFromCursor(cursor, db, returnDeleted);
				moList.add(mo);
				mo = new PowerLoggerSessionMeasurementDetail();
				cursor.moveToNext();
			}
		} finally {
			cursor.close();
		}
		return moList;
	}
}
