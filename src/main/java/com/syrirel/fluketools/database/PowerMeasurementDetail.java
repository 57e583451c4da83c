/*
 * Holds one power logger measurement's instrument details and moves them between live device data,
 * Android parcels, a custom binary stream, SQLite rows and JSON. The main constructor gives each
 * record a random identifier and hands it to the status and typed-value children, so every storage
 * path can link the children back to it. Database writes put the scalar columns in this table,
 * then insert, update or delete the status and each typed value through their own methods. Reading
 * from a cursor with a database handle rebuilds the children through child-table lookups that
 * receive this object.
 */
package com.syrirel.fluketools.database;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;
import android.util.Log;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.DBIndex;
import com.dorvalia.managedobject.DatabaseFields;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.LocalOnly;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.managedobject.ReferenceField;
import com.dorvalia.util.StringUtil;
import com.dorvalia.util.UUIDUtils;

import fluke.com.flukewifisdk.device.fluke173x.FLKFluke173xData;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stored information regarding the instrument from a power logger measurement
 */
@DatabaseFields("powerMeasurementIndex,int")
public class PowerMeasurementDetail extends ManagedObject {

	/**
	 * Primary key of the row and the link the status and typed-value children receive when they
	 * are built, inserted or loaded.
	 */
	@FieldName("powerMeasDetailId")
    @PrimaryKey
	public String powerMeasDetailId;

	@FieldName("averaging_interval")
	public int averagingInterval;

	@FieldName("energy_duration")
	public int energyDuration;

	@FieldName("selectedPage")
	public int selectedPage;

	/**
	 * Copied from the device's current time in the main constructor.
	 */
	@FieldName("time")
	public long time;

	/**
	 * A null value is written as two zero halves in the stream and as the text of a zero UUID in
	 * the database.
	 */
	@FieldName("instrument_uuid")
	public UUID instrumentUUID;

	@FieldName("last_screenshot")
	public long lastScreenshot;

	/**
	 * Not a column of this table: the status is stored through its own insert, update and delete
	 * calls and reloaded by the database-aware readFromCursor.
	 */
	@FieldName("status")
	public Fluke173xStatus status;

	@FieldName("time_zone")
	public String timeZone;

	/**
	 * Kept outside this table like the status; every element is linked to this record's
	 * powerMeasDetailId.
	 */
	@FieldName("typed_values")
	public List<Fluke173xTypedValues> typedValues;

	@FieldName("createdDate")
	public long createdDate;   // tag the object with date created

	/**
	 * Indexed reference to the owning header. writeContentValues and writeJson both leave it out,
	 * so it reaches the table only through insertIntoDatabase and is changed by neither update
	 * method.
	 */
	@FieldName("measHeaderId")
	@ReferenceField("CompactMeasurementHeader.measHeaderId,MeasurementHistory.measHeaderId")
    @DBIndex
	@LocalOnly
	public String measHeaderId;

	@FieldName("instrumentSerialNumber")
	public String instrumentSerialNumber;

	@FieldName("protocol_version")
	public String protocolVersion;

	public PowerMeasurementDetail() {
	}

    /**
     * Builds a new record from live device data, assigning a fresh random identifier, so two calls
     * with the same data still give two distinct rows.
     */
    public PowerMeasurementDetail(FLKFluke173xData work, String measurementId, int selected, long createTime) {
        measHeaderId = measurementId;
        createdDate = createTime;
        // Assigned before the status and typed values are built, because each child receives this
        // identifier.
        powerMeasDetailId = UUID.randomUUID().toString();
        averagingInterval = work.getAveragingInterval();
        energyDuration = work.getEnergyDuration();
        selectedPage = selected;
        time = work.getCurrentTime();
        instrumentUUID = work.getInstrumentId();
        lastScreenshot = work.getLastScreenshotTime();
        status = new Fluke173xStatus(work.getStatus(), powerMeasDetailId);
        timeZone = work.getTimezone();
	    instrumentSerialNumber = work.getSerialNumber();
	    protocolVersion = work.getProtocolVersion();
	    typedValues = new ArrayList<>();
	    // Each device value is wrapped in a stored child that carries the new identifier; an empty
	    // device list gives an empty, non-null list.
	    for (FLKFluke173xData.TypedValue value: work.getTypedValues()){
		    Fluke173xTypedValues stored = new Fluke173xTypedValues(value, powerMeasDetailId);
		    typedValues.add(stored);
	    }

    }

	/**
	 * Fills only the scalar columns from the cursor's current row; status and typedValues stay
	 * null.
	 */
	public PowerMeasurementDetail(Cursor c) throws ManagedObjectTypeException, IllegalAccessException {
		readFromCursor(c);
	}

	/**
	 * Used by CREATOR; the parcel must have been written by writeToParcel.
	 */
	public PowerMeasurementDetail(Parcel in) {
		readFromParcel(in);
	}

	/**
	 * Uses no fields of this object. It returns true when instrumentName equals one of the fixed
	 * identifier strings below; the last one counts only when imageMode is exactly
	 * "PowerLoggerImageMode", so a null or different mode gives false for it. A null
	 * instrumentName always gives false.
	 */
	public boolean isFile(String instrumentName, String imageMode){
		boolean itIsFile;

		itIsFile = (instrumentName != null) && (instrumentName.equals("C70027CA-BC55-11E2-9678-15B654818C3B") ||
													instrumentName.equals("C70027DE-BC55-11E2-9678-15B654818C3B") ||
													instrumentName.equals("C70027E8-BC55-11E2-9678-15B654818C3B") ||
													instrumentName.equals("C70027PQ-BC55-11E2-9678-15B654818C3B") ||
													(instrumentName.equals("C70027PL-BC55-11E2-9678-15B654818C3B") && (imageMode != null) && imageMode.equals("PowerLoggerImageMode")));
		return itIsFile;
	}

	/**
	 * The write order here must match readFromParcel exactly, because a parcel carries no field
	 * names; adding a field means adding it at the same position in both.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(powerMeasDetailId);
		dest.writeInt(averagingInterval);
		dest.writeInt(energyDuration);
		dest.writeInt(selectedPage);
		dest.writeLong(time);
		UUIDUtils.writeToParcel(instrumentUUID, dest);
		dest.writeLong(lastScreenshot);
		// A flag byte comes before the status so readFromParcel knows whether a parcelable
		// follows.
		if(status != null) {
			dest.writeByte((byte) 1);
			dest.writeParcelable(status, 0);
		} else {
			dest.writeByte((byte) 0);
		}
		dest.writeString(timeZone);
		// A null list is written as a null value, which readArrayList reads back as null.
		if(typedValues != null) {
			dest.writeList(typedValues);
		} else {
			dest.writeValue(null);
		}
		dest.writeLong(createdDate);
		dest.writeString(measHeaderId);
		dest.writeString(instrumentSerialNumber);
		dest.writeString(protocolVersion);

	}

	/**
	 * Lets Bundle and Intent extras rebuild this type; getExtra and getListExtra rely on it.
	 */
	@SuppressWarnings("unused")
	public static final Parcelable.Creator<PowerMeasurementDetail> CREATOR = new Parcelable.Creator<PowerMeasurementDetail>() {
		@Override
		public PowerMeasurementDetail createFromParcel(Parcel in) {
			return new PowerMeasurementDetail(in);
		}

		@Override
		public PowerMeasurementDetail[] newArray(int size) {
			return new PowerMeasurementDetail[size];
		}
	};

	/**
	 * Expects the intent to hold a Bundle under name with the record under the key "data"; a
	 * missing bundle makes the getParcelable call fail.
	 */
	public static PowerMeasurementDetail getExtra(Intent in, String name){
		Bundle b = in.getBundleExtra(name);
		return b.getParcelable("data");
	}

	/**
	 * Same layout as getExtra, but the records are an ArrayList under the key "list".
	 */
	public static ArrayList<PowerMeasurementDetail> getListExtra(Intent in, String name){
		ArrayList<PowerMeasurementDetail> details;
		Bundle b = in.getBundleExtra(name);
		details = b.getParcelableArrayList("list");
		return details;
	}

	@Override
	public void readFromParcel(Parcel in) {
		powerMeasDetailId = in.readString();
		averagingInterval = in.readInt();
		energyDuration = in.readInt();
		selectedPage = in.readInt();
		time = in.readLong();
		instrumentUUID = UUIDUtils.readFromParcel(in);
		lastScreenshot = in.readLong();
		// Mirrors the flag byte: 1 means a status parcelable follows, any other value leaves
		// status null.
		if(in.readByte()==1) {
			status = in.readParcelable(Fluke173xStatus.class.getClassLoader());
		} else {
			status = null;
		}
		timeZone = in.readString();
		typedValues = in.readArrayList(Fluke173xTypedValues.class.getClassLoader());
		createdDate = in.readLong();
		measHeaderId = in.readString();
		instrumentSerialNumber = in.readString();
		protocolVersion =  in.readString();

	}

	public static PowerMeasurementDetail staticReadFromBundle(Bundle b) throws IllegalAccessException {
		return b.getParcelable("data");
	}
    public static List<PowerMeasurementDetail> readListFromBundle(Bundle b) throws IllegalAccessException {
        return b.getParcelableArrayList("list");
    }

	/**
	 * Reads the layout that writeToStream produces: strings as a 4-byte length and that many
	 * bytes, fixed-size numbers, a 16-byte UUID, a flag byte before the status, and a count before
	 * the typed values. The final two fields are read only while bytes remain, so a stream that
	 * stops after the serial number leaves energyDuration and protocolVersion at their current
	 * values.
	 */
	@Override
	public void readFromStream(InputStream input) throws Exception {
		int s;
		ByteBuffer buffer;

		buffer = getByteBuffer(4);
		input.read(buffer.array(), 0, 4);

		// Any length of zero or less, including the -1 written for null, sets the field to null.
		s = buffer.getInt();
		if(s>0) {
			byte[] buf = new byte[s];
			input.read(buf);
			powerMeasDetailId = new String(buf);
		} else {
			powerMeasDetailId = null;
		}

		buffer = getByteBuffer(4);
		input.read(buffer.array(), 0, 4);
		averagingInterval =  buffer.getInt();

		buffer = getByteBuffer(4);
		input.read(buffer.array(), 0, 4);
		selectedPage = buffer.getInt();

		buffer = getByteBuffer(8);
		input.read(buffer.array(), 0, 8);
		time = buffer.getLong();

		// The first long is the least significant half and the second the most significant, the
		// order writeToStream uses; they are swapped into the UUID constructor's order.
		buffer = getByteBuffer(16);
		input.read(buffer.array(), 0, 16);
		long sigBits = buffer.getLong();
		long Msigbits = buffer.getLong();
		// Either half being zero gives null, matching the zero halves written for a null UUID.
		if (sigBits == 0 || Msigbits == 0){
			instrumentUUID = null;
		} else {
			instrumentUUID = new UUID(Msigbits, sigBits);
		}

		buffer = getByteBuffer(8);
		input.read(buffer.array(), 0, 8);
		lastScreenshot = buffer.getLong();
		// a status is present only when the flag byte is 1
		if((byte)input.read() == (byte)1) {
			status = new Fluke173xStatus();
			status.readFromStream(input);
		} else {
			status = null;
		}
		
		buffer = getByteBuffer(4);
		input.read(buffer.array(), 0, 4);
		s = buffer.getInt();
		if(s>0) {
			byte[] buf = new byte[s];
			input.read(buf);
			timeZone = new String(buf);
		} else {
			timeZone = null;
		}

		buffer = getByteBuffer(4);
		input.read(buffer.array(), 0, 4);
		s = buffer.getInt();
		// A count of zero reads back as null, so an empty list written out does not come back as
		// an empty list.
		if(s>0) {
			typedValues = new ArrayList<>(s);
			for (int i =0; i<s; i++){
				Fluke173xTypedValues value = new Fluke173xTypedValues();
				value.readFromStream(input);
				typedValues.add(value);
			}
		} else {
			typedValues = null;
		}
		buffer = getByteBuffer(8);
		input.read(buffer.array(), 0, 8);
		createdDate = buffer.getLong();
		buffer = getByteBuffer(4);
		input.read(buffer.array(), 0, 4);
		s = buffer.getInt();
		if(s>0) {
			byte[] buf = new byte[s];
			input.read(buf);
			measHeaderId = new String(buf);
		} else {
			measHeaderId = null;
		}
		//instrumentSerialNumber
		buffer = getByteBuffer(4);
		input.read(buffer.array(), 0, 4);
		s = buffer.getInt();
		if(s>0) {
			byte[] buf = new byte[s];
			input.read(buf);
			instrumentSerialNumber = new String(buf);
		} else {
			instrumentSerialNumber = null;
		}
		//energy duration
		if (input.available()>0) {
			buffer = getByteBuffer(4);
			input.read(buffer.array(), 0, 4);
			energyDuration = buffer.getInt();
		}
		//protocol version
		if (input.available()>0) {
			buffer = getByteBuffer(4);
			input.read(buffer.array(), 0, 4);
			s = buffer.getInt();
			if(s>0) {
				byte[] buf = new byte[s];
				input.read(buf);
				protocolVersion = new String(buf);
			} else {
				protocolVersion = null;
			}
		}
	}

	/**
	 * Writes fields in the order readFromStream expects. Strings use getBytes() with the platform
	 * default charset, and null strings and a null list are marked with a length of -1.
	 * energyDuration and protocolVersion are written last so that readFromStream can treat them as
	 * optional.
	 */
	@Override
	public void writeToStream(OutputStream output) throws Exception {
		int s;
		ByteBuffer buffer;

		if (powerMeasDetailId != null) {
			byte[] bytes = powerMeasDetailId.getBytes();
			s = bytes.length;
			buffer = getByteBuffer(4);
			buffer.putInt(s);
			writeBuffer(output, buffer);
			output.write(bytes);
		} else {
			buffer = getByteBuffer(4);
			buffer.putInt(-1);
			writeBuffer(output, buffer);
		}

		buffer = getByteBuffer(4);
		buffer.putInt(averagingInterval);
		writeBuffer(output, buffer);

		buffer = getByteBuffer(4);
		buffer.putInt(selectedPage);
		writeBuffer(output, buffer);

		buffer = getByteBuffer(8);
		buffer.putLong(time);
		writeBuffer(output, buffer);

		// Least significant half first; a null UUID becomes two zero longs, which readFromStream
		// turns back into null.
		if (instrumentUUID != null) {
			buffer = getByteBuffer(16);
			buffer.putLong(instrumentUUID.getLeastSignificantBits());
			buffer.putLong(instrumentUUID.getMostSignificantBits());
			writeBuffer(output, buffer);
		} else {
			buffer = getByteBuffer(16);
			buffer.putLong(0);
			buffer.putLong(0);
			writeBuffer(output, buffer);
		}

		buffer = getByteBuffer(8);
		buffer.putLong(lastScreenshot);
		writeBuffer(output, buffer);
		if(status != null) {
			output.write(1);
			status.writeToStream(output);
		} else {
			output.write(0);
		}

		if (timeZone != null) {
			byte[] bytes = timeZone.getBytes();
			s = bytes.length;
			buffer = getByteBuffer(4);
			buffer.putInt(s);
			writeBuffer(output, buffer);
			output.write(bytes);
		} else {
			buffer = getByteBuffer(4);
			buffer.putInt(-1);
			writeBuffer(output, buffer);
		}

		// The size is written first so the reader knows how many child records follow; each child
		// writes its own bytes.
		if(typedValues !=null){
			buffer = getByteBuffer(4);
			buffer.putInt(typedValues.size());
			writeBuffer(output, buffer);
			for (Fluke173xTypedValues value: typedValues){
				value.writeToStream(output);
			}
		} else {
			buffer = getByteBuffer(4);
			buffer.putInt(-1);
			writeBuffer(output, buffer);
		}
		buffer = getByteBuffer(8);
		buffer.putLong(createdDate);
		writeBuffer(output, buffer);

		if (measHeaderId != null) {
			byte[] bytes = measHeaderId.getBytes();
			s = bytes.length;
			buffer = getByteBuffer(4);
			buffer.putInt(s);
			writeBuffer(output, buffer);
			output.write(bytes);
		} else {
			buffer = getByteBuffer(4);
			buffer.putInt(-1);
			writeBuffer(output, buffer);
		}

		if (instrumentSerialNumber != null) {
			byte[] bytes = instrumentSerialNumber.getBytes();
			s = bytes.length;
			buffer = getByteBuffer(4);
			buffer.putInt(s);
			writeBuffer(output, buffer);
			output.write(bytes);
		} else {
			buffer = getByteBuffer(4);
			buffer.putInt(-1);
			writeBuffer(output, buffer);
		}
		// Written after the serial number, although it sits beside averagingInterval everywhere
		// else, because readFromStream reads it only when bytes remain.
		buffer = getByteBuffer(4);
		buffer.putInt(energyDuration);
		writeBuffer(output, buffer);

		if (protocolVersion != null) {
			byte[] bytes = protocolVersion.getBytes();
			s = bytes.length;
			buffer = getByteBuffer(4);
			buffer.putInt(s);
			writeBuffer(output, buffer);
			output.write(bytes);
		} else {
			buffer = getByteBuffer(4);
			buffer.putInt(-1);
			writeBuffer(output, buffer);
		}

	}

	/**
	 * Puts only the scalar columns. measHeaderId, status, typedValues and powerMeasurementIndex
	 * are left to callers, so both update paths keep whatever those columns already hold.
	 */
	@Override
	public void writeContentValues(ContentValues values) throws IllegalAccessException, ManagedObjectTypeException {
		values.put("powerMeasDetailId", powerMeasDetailId);
		values.put("averaging_interval", averagingInterval);
		values.put("energy_duration", energyDuration);
		values.put("selectedPage", selectedPage);
		values.put("time", time);
		// Storing the text of a zero UUID for null keeps the column non-null, so UUID.fromString
		// in readFromCursor always has text to parse.
		if ( instrumentUUID == null ){
			values.put("instrument_uuid", new UUID(0,0).toString());
		} else 	values.put("instrument_uuid", instrumentUUID.toString());
		values.put("last_screenshot", lastScreenshot);
		values.put("time_zone", timeZone);

		values.put("createdDate", createdDate);
		values.put("instrumentSerialNumber", instrumentSerialNumber);
		values.put("protocol_version", protocolVersion);
	}

    /**
     * Inserts this row with the given index and header, then inserts the status and every typed
     * value under powerMeasDetailId. powerMeasurementIndex exists only as a column declared on the
     * class, so it is passed in here rather than held in a field.
     */
    public void insertIntoDatabase(SQLiteDatabase db, int index, String measId) throws Exception {
	    ContentValues values=new ContentValues();
	    values.put("powerMeasurementIndex", index);

        measHeaderId = measId;
		writeContentValues(values);
		// Needed because writeContentValues leaves measHeaderId out.
		values.put("measHeaderId", measHeaderId);
        // CONFLICT_REPLACE means an existing row with the same primary key is replaced, not
        // rejected.
        db.insertWithOnConflict(getTableName(), null,
                values, SQLiteDatabase.CONFLICT_REPLACE);
	    // Children are written after the parent row, each keyed by this record's identifier.
	    if (status!= null) status.insertIntoDatabase(db, powerMeasDetailId);
	    if (typedValues != null){
		    for (Fluke173xTypedValues value : typedValues) value.insertIntoDatabase(db, powerMeasDetailId);
	    }
    }

	/**
	 * Updates only this row's scalar columns and powerMeasurementIndex; children and measHeaderId
	 * are untouched. The row count is only logged, so a missing row gives no error here.
	 */
	public void updateInDatabase(SQLiteDatabase db, int index) throws IllegalAccessException, ManagedObjectTypeException {
		ContentValues values=new ContentValues();
		values.put("powerMeasurementIndex", index);
		writeContentValues(values);

		// The identifier is escaped with StringUtil.escapeSQL and placed in the clause directly,
		// not bound as an argument.
		String whereString = "powerMeasDetailId = "
				+ StringUtil.escapeSQL(powerMeasDetailId);
		int count = db.update(getTableName(), values, whereString, null);
		Log.d("ManagedObject","update count where = " + whereString + " count = " + count);
	}

	/**
	 * Updates the scalar columns with a bound identifier. When no row matched and objects is true,
	 * it falls back to the single-argument insertIntoDatabase, which this class does not override.
	 */
	@Override
    public void updateInDatabase(SQLiteDatabase db, boolean objects, boolean includeChildren) throws Exception {
        ContentValues values = new ContentValues();
        writeContentValues(values);
        if (db.update(getTableName(), values, "powerMeasDetailId = ?",
                new String[]{powerMeasDetailId}) == 0 && objects) {
            insertIntoDatabase(db);
        }
	    // Children are updated only on request; each receives the same objects and includeChildren
	    // flags, so the fallback to insert applies to them too.
	    if(includeChildren) {
		    if(status != null)
			    status.updateInDatabase(db,objects,includeChildren);
		    if(typedValues != null)
			    for(Fluke173xTypedValues value : typedValues)
				    value.updateInDatabase(db,objects,includeChildren);
	    }
    }
    
	/**
	 * Loads the first row whose measHeaderId matches the header, with children when readChildren
	 * is true; it returns false when none matches. Further matching rows are ignored.
	 */
	public boolean readFromDatabase(SQLiteDatabase db, CompactMeasurementHeader compactHeader, boolean readChildren) throws Exception {

		Cursor c = db.query(getTableName(), getFieldNames(false),
				"measHeaderId = ?", new String[] { compactHeader.measHeaderId }, null, null,
				null, null);
		// The finally block closes the cursor on the early false return and when reading throws.
		try {
			c.moveToFirst();
			if (c.isAfterLast()==true) {
				return false;
			}
			readFromCursor(c, db, readChildren);
		} finally {
			c.close();
		}
		return true;
	}

	/**
	 * Same as the overload above, with the header id taken from a MeasurementHistory.
	 */
	public boolean readFromDatabase(SQLiteDatabase db, MeasurementHistory measHeader, boolean readChildren) throws Exception {

		Cursor c = db.query(getTableName(), getFieldNames(false),
				"measHeaderId = ?", new String[] { measHeader.measHeaderId }, null, null,
				null, null);
		try {
			c.moveToFirst();
			if (c.isAfterLast()==true) {
				return false;
			}
			readFromCursor(c, db, readChildren);
		} finally {
			c.close();
		}
		return true;
	}

	/**
	 * Returns one record per row matching the header's id; an empty result gives an empty list,
	 * not null.
	 */
	protected static List<PowerMeasurementDetail> readListFromDatabase(SQLiteDatabase db, CompactMeasurementHeader compactHeader,
                                             boolean readChildren) throws Exception {
		List<PowerMeasurementDetail> list = new ArrayList<PowerMeasurementDetail>();

		PowerMeasurementDetail obj = new PowerMeasurementDetail();
		Cursor c = db.query(obj.getTableName(), obj.getFieldNames(false),
				"measHeaderId = ?", new String[] { compactHeader.measHeaderId}, null, null,
				null, null);
		try {
			c.moveToFirst();
			while (c.isAfterLast() == false) {

				obj.readFromCursor(c, db, readChildren);
				list.add(obj);
				// A fresh object is needed for each row because the list keeps references; reusing
				// obj would leave every entry showing the last row.
				obj = new PowerMeasurementDetail();
				c.moveToNext();
			}
		} finally {
			c.close();
		}

		return list;
	}

	/**
	 * Same as the overload above, with the header id taken from a MeasurementHistory.
	 */
	protected static List<PowerMeasurementDetail> readListFromDatabase(SQLiteDatabase db, MeasurementHistory measHeader,
                                             boolean readChildren) throws Exception {
		List<PowerMeasurementDetail> list = new ArrayList<PowerMeasurementDetail>();

		PowerMeasurementDetail obj = new PowerMeasurementDetail();
		Cursor c = db.query(obj.getTableName(), obj.getFieldNames(false),
				"measHeaderId = ?", new String[] { measHeader.measHeaderId}, null, null,
				null, null);
		try {
			c.moveToFirst();
			while (c.isAfterLast() == false) {

				obj.readFromCursor(c, db, readChildren);
				list.add(obj);
				obj = new PowerMeasurementDetail();
				c.moveToNext();
			}
		} finally {
			c.close();
		}

		return list;
	}

	/**
	 * where is passed as the selection with no arguments, so any values must already be written
	 * into it; a null where selects every row.
	 */
	public static List<PowerMeasurementDetail> readListFromDatabase(SQLiteDatabase db,
                                              String where, boolean readChildren) throws Exception {
		PowerMeasurementDetail obj = new PowerMeasurementDetail();
		List<PowerMeasurementDetail> list = new ArrayList<PowerMeasurementDetail>();
		Cursor c = db.query(obj.getTableName(), obj.getFieldNames(false),
                where, null, null, null, null,
				null);
		try {
			c.moveToFirst();
			while (c.isAfterLast() == false) {

				obj.readFromCursor(c, db, readChildren);
				list.add(obj);
				obj = new PowerMeasurementDetail();
				c.moveToNext();
			}
		} finally {
			c.close();
		}

		return list;
	}

	/**
	 * where here is a complete SQL statement passed to rawQuery with args bound to its
	 * placeholders. The columns it selects must include those readFromCursor looks up.
	 */
	public static List<PowerMeasurementDetail> selectListFromDatabase(SQLiteDatabase db,
	                                                String where, String[] args, boolean readChildren)
			throws Exception {

		PowerMeasurementDetail obj = new PowerMeasurementDetail();
		List<PowerMeasurementDetail> list = new ArrayList<PowerMeasurementDetail>();
		obj.getTableName();
		obj.getFieldNames(false);
		Cursor c = db.rawQuery(where, args);
		try {
			c.moveToFirst();
			while (c.isAfterLast() == false) {

				obj.readFromCursor(c, db, readChildren);
				list.add(obj);
				obj = new PowerMeasurementDetail();
				c.moveToNext();
			}
		} finally {
			c.close();
		}

		return list;
	}

    /**
     * Deletes this row by identifier and then the status and each typed value, whatever the row
     * count was. It returns true only when exactly one parent row was removed.
     */
    @Override
    public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException {
	    int count = db.delete(getTableName(), "powerMeasDetailId = ?", new String[] { powerMeasDetailId} );
	    if (status != null) status.deleteFromDatabase(db);
	    if (typedValues != null) {
		    for (Fluke173xTypedValues value: typedValues){
			    value.deleteFromDatabase(db);
		    }
	    }
        if (count != 1) {
            return false;
        }
        return true;
    }

    /**
     * The false form is the column list used in the queries above. The true form adds the names of
     * the two child fields.
     */
    @Override
    public String[] getFieldNames(boolean objects) {
        if (objects) {
            return new String[] { "powerMeasDetailId", "averaging_interval", "energy_duration", "selectedPage",
                    "time", "instrument_uuid", "last_screenshot",
                    "time_zone", "createdDate", "measHeaderId", "status", "typed_values","instrumentSerialNumber","powerMeasurementIndex", "protocol_version"};
        } else {
            return new String[] { "powerMeasDetailId", "averaging_interval", "energy_duration", "selectedPage",
                    "time", "instrument_uuid", "last_screenshot",
                    "time_zone", "createdDate", "measHeaderId" , "instrumentSerialNumber","powerMeasurementIndex", "protocol_version"};
        }
    }

	/**
	 * Needs every named column in the cursor's current row. instrument_uuid must hold UUID text,
	 * which writeContentValues always writes.
	 */
	@Override
	public void readFromCursor(Cursor c) throws ManagedObjectTypeException {
		int column;

		column = c.getColumnIndex("powerMeasDetailId");
		powerMeasDetailId = c.getString(column);

		column = c.getColumnIndex("averaging_interval");
		averagingInterval = c.getInt(column);

		column = c.getColumnIndex("energy_duration");
		energyDuration = c.getInt(column);

		column = c.getColumnIndex("selectedPage");
		selectedPage = c.getInt(column);

		column = c.getColumnIndex("time");
		time = c.getLong(column);

		column = c.getColumnIndex("instrument_uuid");
		instrumentUUID = UUID.fromString(c.getString(column));

		column = c.getColumnIndex("last_screenshot");
		lastScreenshot = c.getLong(column);

		column = c.getColumnIndex("time_zone");
		timeZone = c.getString(column);

		column = c.getColumnIndex("createdDate");
		createdDate = c.getLong(column);

		column = c.getColumnIndex("measHeaderId");
		measHeaderId = c.getString(column);

		column = c.getColumnIndex("instrumentSerialNumber");
		instrumentSerialNumber = c.getString(column);
		column = c.getColumnIndex("protocol_version");
		protocolVersion = c.getString(column);
	}

    /**
     * Writes only fields that are non-null or non-zero, so a zero number or a null string is
     * simply absent and reads back through readFromJson as the default. measHeaderId is never
     * written.
     */
    @Override
    public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException{
	    jw.beginObject();
	    if (powerMeasDetailId != null) {
		    jw.name("powerMeasDetailId");
		    jw.value(powerMeasDetailId);
	    }
	    if (averagingInterval != 0) {
		    jw.name("averaging_interval");
		    jw.value(averagingInterval);
	    }
	    if (energyDuration != 0) {
		    jw.name("energy_duration");
		    jw.value(energyDuration);
	    }
	    if (selectedPage != 0) {
		    jw.name("selectedPage");
		    jw.value(selectedPage);
	    }
	    if (time != 0) {
		    jw.name("time");
		    jw.value(time);
	    }
	    // A UUID with either half zero, including the zero UUID stored for null, is left out.
	    if (instrumentUUID != null && instrumentUUID.getLeastSignificantBits() != 0 && instrumentUUID.getMostSignificantBits() != 0) {
		    jw.name("instrument_uuid");
		    jw.value(instrumentUUID.toString());
	    }
	    if (lastScreenshot != 0) {
		    jw.name("last_screenshot");
		    jw.value(lastScreenshot);
	    }
	    if (status != null) {
		    jw.name("status");
		    status.writeJson(jw);
	    }
	    if (timeZone != null) {
		    jw.name("time_zone");
		    jw.value(timeZone);
	    }
	    // An empty list is left out as well as a null one.
	    if (typedValues != null && !typedValues.isEmpty()) {
		    jw.name("typed_values");
		    jw.beginArray();
		    for (Fluke173xTypedValues value : typedValues) {
			    value.writeJson(jw);
		    }
		    jw.endArray();
	    }
	    if (createdDate != 0) {
		    jw.name("createdDate");
		    jw.value(createdDate);
	    }
	    if (instrumentSerialNumber != null) {
		    jw.name("instrumentSerialNumber");
		    jw.value(instrumentSerialNumber);
	    }
	    if (protocolVersion != null) {
		    jw.name("protocol_version");
		    jw.value(protocolVersion);
	    }
	    jw.endObject();
    }

    /**
     * Reads one object's fields and returns false only when the first token is JSON null. level
     * counts open objects and arrayDepth open arrays, so only field names at the top object level
     * are matched, and fields of unknown keys, even nested ones, are skipped.
     */
    @Override
    public boolean readFromJson(JsonParser jp, boolean objectAlreadyStarted) throws ParseException, ManagedObjectTypeException, IOException {
	    // When the caller has already read the object's START_OBJECT token, counting starts at 1
	    // as though it had been seen here.
	    int level = objectAlreadyStarted ? 1 : 0;
	    int arrayDepth = 0;
	    JsonToken token;
	    boolean newObject = true;
	    do {
		    token = jp.nextToken();
		    // Checked only for the first token, so a null value inside the object does not end the
		    // read.
		    if (newObject && token == JsonToken.VALUE_NULL) return false;
		    newObject = false;
		    // Each matched key reads its value with one more nextToken; keys not listed fall
		    // through, and their values are passed over by the counters below.
		    if (token == JsonToken.FIELD_NAME && level == 1 && arrayDepth == 0) {
			    String key = jp.getText();
			    switch (key) {
				    case "powerMeasDetailId":
					    token = jp.nextToken();
					    powerMeasDetailId = jp.getText();
					    break;
				    case "averaging_interval":
					    token = jp.nextToken();
					    averagingInterval = jp.getIntValue();
					    break;
				    case "energy_duration":
					    token = jp.nextToken();
					    energyDuration = jp.getIntValue();
					    break;
				    case "selectedPage":
					    token = jp.nextToken();
					    selectedPage = jp.getIntValue();
					    break;
				    case "time":
					    token = jp.nextToken();
					    time = jp.getLongValue();
					    break;
				    case "instrument_uuid":
					    token = jp.nextToken();
					    instrumentUUID = UUID.fromString(jp.getText());
					    break;
				    case "last_screenshot":
					    token = jp.nextToken();
					    lastScreenshot = jp.getLongValue();
					    break;
				    // The status reader and readArrayFromJson each read their value themselves, so
				    // this loop never sees those tokens and the counters stay balanced.
				    case "status":
					    status = new Fluke173xStatus();
					    if (!status.readFromJson(jp, false)) {
						    status = null;
					    }
					    break;
				    case "time_zone":
					    token = jp.nextToken();
					    timeZone = jp.getText();
					    break;
				    case "typed_values":
					    typedValues = Fluke173xTypedValues.readArrayFromJson(jp);
					    break;
				    case "createdDate":
					    token = jp.nextToken();
					    createdDate = jp.getLongValue();
					    break;
				    case "measHeaderId":
					    token = jp.nextToken();
					    measHeaderId = jp.getText();
					    break;
				    case "instrumentSerialNumber":
					    token = jp.nextToken();
					    instrumentSerialNumber = jp.getText();
					    break;
				    case "protocol_version":
					    token = jp.nextToken();
					    protocolVersion = jp.getText();
					    break;
			    }
		    } else if (token == JsonToken.START_OBJECT) {
			    level++;
		    } else if (token == JsonToken.END_OBJECT) {
			    level--;
		    } else if (token == JsonToken.START_ARRAY) {
			    arrayDepth++;
		    } else if (token == JsonToken.END_ARRAY) {
			    arrayDepth--;
		    }
	    } while (!(((token == JsonToken.END_OBJECT) || (token == JsonToken.END_ARRAY)) && (level == 0) && (arrayDepth == 0)));
	    return true;
    }

    /**
     * Skips tokens until START_OBJECT, then builds one record per object with objectAlreadyStarted
     * true, because the START_OBJECT token has already been read here. It stops at END_ARRAY or a
     * JSON null, so a null array gives an empty list.
     */
    public static List<PowerMeasurementDetail> readArrayFromJson(JsonParser jp) throws ManagedObjectTypeException, IOException, ParseException {
	    List<PowerMeasurementDetail> objects = new ArrayList<PowerMeasurementDetail>();
	    JsonToken token;
	    do {
		    token = jp.nextToken();
		    if (token == JsonToken.START_OBJECT) {
			    PowerMeasurementDetail value = new PowerMeasurementDetail();
			    value.readFromJson(jp, true);
			    objects.add(value);
		    }
	    } while ((token != JsonToken.VALUE_NULL) && (token != JsonToken.END_ARRAY));
	    return objects;
    }

	/**
	 * Makes an instance of the runtime class by reflection, which needs a public no-argument
	 * constructor. On failure it prints the stack trace and returns null.
	 */
	@Override
	public PowerMeasurementDetail newObject() {
		PowerMeasurementDetail newObj = null;
		try {
			newObj = (PowerMeasurementDetail) getClass().newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return newObj;
	}

	/**
	 * Reads the scalar columns like the single-argument form and also rebuilds the children by
	 * passing this object to their database readers.
	 */
	@Override
	public void readFromCursor(Cursor c, SQLiteDatabase db, boolean readChildren) throws Exception {
		int column;

		column = c.getColumnIndex("powerMeasDetailId");
		powerMeasDetailId = c.getString(column);

		column = c.getColumnIndex("averaging_interval");
		averagingInterval = c.getInt(column);

		column = c.getColumnIndex("energy_duration");
		energyDuration = c.getInt(column);

		column = c.getColumnIndex("selectedPage");
		selectedPage = c.getInt(column);

		column = c.getColumnIndex("time");
		time = c.getLong(column);

		column = c.getColumnIndex("instrument_uuid");
		instrumentUUID = UUID.fromString(c.getString(column));

		column = c.getColumnIndex("last_screenshot");
		lastScreenshot = c.getLong(column);

		// By this point powerMeasDetailId has already been read, and the status reader receives
		// this object; a false result leaves status null.
		status = new Fluke173xStatus();
		if(!status.readFromDatabase(db, this, readChildren)) {
			status = null;
		}

		column = c.getColumnIndex("time_zone");
		timeZone = c.getString(column);

		// Also runs after powerMeasDetailId is set; the list comes straight from the typed-value
		// reader.
		typedValues = Fluke173xTypedValues.readListFromDatabase(db, this,readChildren);

		column = c.getColumnIndex("createdDate");
		createdDate = c.getLong(column);

		column = c.getColumnIndex("measHeaderId");
		measHeaderId = c.getString(column);

		column = c.getColumnIndex("instrumentSerialNumber");
		instrumentSerialNumber = c.getString(column);

		column = c.getColumnIndex("protocol_version");
		protocolVersion = c.getString(column);

	}
}
