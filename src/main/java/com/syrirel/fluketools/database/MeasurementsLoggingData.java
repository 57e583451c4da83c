/*
 * Wraps a batch of measurement details together with a totalDetails count, and carries the batch
 * through parcels, a binary stream, JSON and a database cursor. The details live in one of two
 * lists. Every path that moves a list uses the header's version to pick the same one, so the
 * unchosen list is neither written nor read. A cursor fills only totalDetails; the lists come from
 * a parcel, a stream or direct assignment. In the stream, the chosen list is prefixed by its
 * count, and each element's record is written by that detail type's own writeToStream.
 */
package com.syrirel.fluketools.database;

import android.database.Cursor;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Which payload list is used depends on header.measVersion: a value of 1 selects loggingPayload,
 * and any other value selects payload. header is local-only and is never written to a stream or
 * cursor; a parcel carries it ahead of the lists. It must therefore be set before writeToParcel,
 * readFromStream, writeToStream or writeJson, all of which read it.
 */
public class MeasurementsLoggingData extends com.dorvalia.managedobject.ManagedObject {

	/**
	 * Always the first four bytes of the stream form; writeJson leaves it out when it is 0.
	 */
	@com.dorvalia.managedobject.FieldName("totalDetails")
	public int totalDetails;

	@com.dorvalia.managedobject.FieldName("payload")
    public List<CompactMeasurementDetail> payload;

    /**
     * Has no FieldName annotation, yet writeJson emits it under the same "payload" key as the
     * compact list.
     */
    public List<LoggingMeasurementDetail> loggingPayload;

    @com.dorvalia.managedobject.LocalOnly
    public CompactMeasurementHeader header;

	public MeasurementsLoggingData() {}

	public MeasurementsLoggingData(Cursor cursor)
			throws com.dorvalia.exceptions.ManagedObjectTypeException,
			IllegalAccessException {
        readFromCursor(cursor);
	}

	public MeasurementsLoggingData(android.os.Parcel parcel) {
        readFromParcel(parcel);
	}

	@Override
	public void writeToParcel(android.os.Parcel parcel, int flags) {

		// The order is totalDetails, then header, then one list; readFromParcel reads back in this
		// same order.
		parcel.writeInt(totalDetails);
		parcel.writeParcelable(header, flags);

        // readFromParcel picks the list by the header written just above. A null list is written
        // as writeValue(null), which readArrayList reads back as null.
        if (header.measVersion == 1) {
            if (loggingPayload != null) {
                parcel.writeList(loggingPayload);
            } else {
                parcel.writeValue(null);
            }
        } else {
            if (payload != null) {
                parcel.writeList(payload);
            } else {
                parcel.writeValue(null);
            }
        }
	}

	public static final android.os.Parcelable.Creator<MeasurementsLoggingData> CREATOR = new android.os.Parcelable.Creator<MeasurementsLoggingData>() {
		public MeasurementsLoggingData createFromParcel(android.os.Parcel in) {
			return new MeasurementsLoggingData(in);
		}

		public MeasurementsLoggingData[] newArray(int size) {
			return new MeasurementsLoggingData[size];
		}
	};

	public static MeasurementsLoggingData getExtra(android.content.Intent intent, String key) {
		Bundle bundle = intent.getBundleExtra(key);
		return bundle.getParcelable("data");
	}

	public static ArrayList<MeasurementsLoggingData> getListExtra(android.content.Intent intent, String key) {
		Bundle bundle = intent.getBundleExtra(key);
		return bundle.getParcelableArrayList("list");
	}

	public void readFromParcel(android.os.Parcel in) {

        totalDetails = in.readInt();
        // Read before the list because the list type to expect depends on its version.
        header = in.readParcelable(CompactMeasurementHeader.class.getClassLoader());
        if (header.measVersion == 1) {
            // Only the selected list is assigned; the other keeps whatever value this object
            // already had.
            loggingPayload = in.readArrayList(LoggingMeasurementDetail.class.getClassLoader());
        } else {
            payload = in.readArrayList(CompactMeasurementDetail.class.getClassLoader());
        }
	}

	public static MeasurementsLoggingData staticReadFromBundle(Bundle bundle) throws IllegalAccessException
	{
		return bundle.getParcelable("data");
	}

	public static List<MeasurementsLoggingData> readListFromBundle(Bundle bundle) throws IllegalAccessException
	{
		return bundle.getParcelableArrayList("list");
	}

	/**
	 * The stream is replaced by whatever fullReads returns before any read. The layout is a 4-byte
	 * totalDetails, then a 4-byte count, then count detail records. A count of -1 leaves the
	 * chosen list null, and a count of 0 gives an empty list. For example, a count of 2 makes the
	 * matching detail type read two consecutive records.
	 */
	public void readFromStream(java.io.InputStream stream)
			throws Exception {

		int num;
		int count;
		java.nio.ByteBuffer buffer;

		stream = fullReads(stream);
		buffer = getByteBuffer(4);
		num = stream.read(buffer.array(), 0 ,4);
		totalDetails = buffer.getInt();

        if (header.measVersion == 1) {
            buffer = getByteBuffer(4);
            num = stream.read(buffer.array(), 0, 4);
            count = buffer.getInt();
            if (count != -1) {
                loggingPayload = new java.util.ArrayList<>(count);
                for(int ii = 0; ii < count; ii++) {
                    LoggingMeasurementDetail f = new LoggingMeasurementDetail();
                    f.readFromStream(stream);
                    loggingPayload.add(f);
                }
            } else {
                loggingPayload = null;
            }
        } else {
            buffer = getByteBuffer(4);
            num = stream.read(buffer.array(), 0, 4);
            count = buffer.getInt();
            if (count != -1) {
                payload = new java.util.ArrayList<>(count);
                for (int ii = 0; ii < count; ii++) {
                    CompactMeasurementDetail f = new CompactMeasurementDetail();
                    f.readFromStream(stream);
                    payload.add(f);
                }
            } else {
                payload = null;
            }
        }
	}

	/**
	 * Mirrors readFromStream: totalDetails, then the size of the chosen list, or -1 when it is
	 * null, then each element's own record.
	 */
	public void writeToStream(java.io.OutputStream stream) throws Exception {

		java.nio.ByteBuffer buffer = getByteBuffer(4);
		buffer.putInt(totalDetails);
		com.dorvalia.managedobject.ManagedObject.writeBuffer(stream, buffer);

        if (header.measVersion == 1) {
            if (loggingPayload != null) {
                buffer = getByteBuffer(4);
                buffer.putInt(loggingPayload.size());
                com.dorvalia.managedobject.ManagedObject.writeBuffer(stream, buffer);
                for (LoggingMeasurementDetail f : loggingPayload) {
                    f.writeToStream(stream);
                }
            } else {
                buffer = getByteBuffer(4);
                buffer.putInt(-1);
                com.dorvalia.managedobject.ManagedObject.writeBuffer(stream, buffer);
            }
        } else {
            if (payload != null) {
                buffer = getByteBuffer(4);
                buffer.putInt(payload.size());
                com.dorvalia.managedobject.ManagedObject.writeBuffer(stream, buffer);
                for (CompactMeasurementDetail f : payload) {
                    f.writeToStream(stream);
                }
            } else {
                buffer = getByteBuffer(4);
                buffer.putInt(-1);
                com.dorvalia.managedobject.ManagedObject.writeBuffer(stream, buffer);
            }
        }
	}

	/**
	 * The "payload" column is listed only when loadAll is true; header and loggingPayload are
	 * never listed.
	 */
	public String[] getFieldNames(boolean loadAll) {
        if(loadAll) {
            return new String[] { "totalDetails", "payload" };
        }
        else {
            return new String[] { "totalDetails" };
        }
	}

	/**
	 * Fills only totalDetails; header and both lists are left as they were.
	 */
	public void readFromCursor(android.database.Cursor cursor)
			throws com.dorvalia.exceptions.ManagedObjectTypeException {
		totalDetails = cursor.getInt(cursor.getColumnIndex("totalDetails"));
	}

	/**
	 * Both list variants are written under the key "payload". A null or empty list omits the key
	 * entirely, so a reader cannot tell those two cases apart.
	 */
	public void writeJson(android.util.JsonWriter jWriter) throws IllegalAccessException, java.io.IOException, com.dorvalia.exceptions.ManagedObjectTypeException {
		jWriter.beginObject();

		if (totalDetails != 0) {
			jWriter.name("totalDetails");
			jWriter.value(totalDetails);
		}

        if (header.measVersion == 1) {
            if (loggingPayload != null) {
                if (!loggingPayload.isEmpty()) {
                    jWriter.name("payload");
                    jWriter.beginArray();
                    for (LoggingMeasurementDetail mds : loggingPayload) {
                        mds.writeJson(jWriter);
                    }
                    jWriter.endArray();
                }
            }
        } else {
            if (payload != null) {
                if (!payload.isEmpty()) {
                    jWriter.name("payload");
                    jWriter.beginArray();
                    // Compact details are expanded through the header before being written
                    MeasurementDetail measurementDetail = new MeasurementDetail();
                    for (CompactMeasurementDetail mds : payload) {
                        mds.convert(measurementDetail, header);
                        measurementDetail.writeJson(jWriter);
                    }
                    jWriter.endArray();
                }
            }
        }

		jWriter.endObject();
	}

	/**
	 * Builds one object per START_OBJECT and stops at END_ARRAY or a top-level null. Each object
	 * is parsed by readFromJson with hasStartedObject set to true, because its opening brace was
	 * just consumed here.
	 */
	public static List<MeasurementsLoggingData> readArrayFromJson(com.fasterxml.jackson.core.JsonParser jParser) throws com.dorvalia.exceptions.ManagedObjectTypeException, java.io.IOException, java.text.ParseException {

		com.fasterxml.jackson.core.JsonToken jToken;
		List<MeasurementsLoggingData> list = new ArrayList<MeasurementsLoggingData>();

		while (true) {
			jToken = jParser.nextToken();
			if (jToken == com.fasterxml.jackson.core.JsonToken.START_OBJECT) {
				MeasurementsLoggingData f = new MeasurementsLoggingData();
				f.readFromJson(jParser, true);
				list.add(f);
			}

			if ((jToken == com.fasterxml.jackson.core.JsonToken.VALUE_NULL) || (jToken == com.fasterxml.jackson.core.JsonToken.END_ARRAY)) {
				break;
			}
		}
		return list;
	}

	/**
	 * Creates the runtime class reflectively; on failure it prints the error and returns null.
	 */
	public MeasurementsLoggingData newObject() {
        try {
            return getClass().newInstance();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
	}

	/**
	 * Reads only totalDetails, like the single-argument form; no list is loaded even when
	 * loadChildren is true.
	 */
	public void readFromCursor(android.database.Cursor cursor, android.database.sqlite.SQLiteDatabase db, boolean loadChildren) throws Exception {

		totalDetails = cursor.getInt(cursor.getColumnIndex("totalDetails"));
	}
}
