/*
 * Holds one power measurement detail record built from a Fluke173xData reading and moves it
 * between an Android Parcel, a length-prefixed binary stream, SQLite rows and JSON. A record owns
 * an optional Fluke173xStatus and a list of Fluke173xTypedValues, both created with this record's
 * powerMeasDetailId. The parcel, stream, JSON, insert, delete, deep update and three-argument
 * cursor paths recurse into those children, while the one-argument cursor read fills only this
 * row's own columns. Rows hang off a parent through measHeaderId, which the list readers query on.
 * Every write and its matching read must keep the same field order, and the parcel order differs
 * from the stream order.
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
import com.syrirel.deviceService.Fluke173x.Fluke173xData;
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

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Declares an extra int column, powerMeasurementIndex, that has no matching field; only the
 * index-taking insertIntoDatabase and updateInDatabase overloads fill it, getFieldNames lists it,
 * and neither readFromCursor reads it back.
 */
@DatabaseFields("powerMeasurementIndex,int")
public class PowerMeasurementDetail extends ManagedObject
{	
	/**
	 * Leaves every field at its Java default, so JSON or stream reads that skip a field leave 0 or
	 * null there; newObject and the list readers rely on this constructor.
	 */
	public PowerMeasurementDetail()
	{
		super();
	}

	/**
	 * Uses the flat one-argument readFromCursor, so status and typedValues stay null on an object
	 * built this way.
	 */
	public PowerMeasurementDetail(Cursor c) throws ManagedObjectTypeException, IllegalAccessException {
		readFromCursor(c);
	}

	public PowerMeasurementDetail(Parcel p)
	{
		super();
		readFromParcel( p );
	}	
	
	/**
	 * The new random id is assigned before the status and typed values are built because each
	 * child is given powerMeasDetailId; moving that assignment lower would hand the children a
	 * null id.
	 */
	public PowerMeasurementDetail(Fluke173xData data, String cmhId, int selectedPage, long createdDateInMillis )
	{
		super();
		
		this.measHeaderId = cmhId;
		this.createdDate = createdDateInMillis;
		this.powerMeasDetailId = UUID.randomUUID().toString();
		this.averagingInterval = data.getAveragingInterval();
		this.energyDuration = data.getEnergyDuration();
		this.selectedPage = selectedPage;
		this.time = data.getCurrentTime();
		this.instrumentUUID = data.getInstrumentId();
		this.lastScreenshot = data.getLastScreenshotTime();
		this.status = new Fluke173xStatus(data.getStatus(), powerMeasDetailId);
		this.timeZone = data.getTimezone();
		Fluke173xTypedValues typedValue;
		this.instrumentSerialNumber = data.getSerialNumber();
		this.protocolVersion = data.getProtocolVersion();
		
		// One Fluke173xTypedValues is made per reading value, in the order getTypedValues returns
		// them, so a reading with three values yields a list of three.
		typedValues = new ArrayList<Fluke173xTypedValues>();
		for( Fluke173xData.TypedValue tv : data.getTypedValues() )
		{
			typedValue = new Fluke173xTypedValues(tv, powerMeasDetailId);
			typedValues.add(typedValue);
		}
	}
	
	/**
	 * Returns true only for a fixed set of measurement type ids; the last id counts only when
	 * instrumentType is exactly "PowerLoggerImageMode", and a null measTypeId gives false.
	 */
	public boolean isFile(final String measTypeId, final String instrumentType)
	{
		return (measTypeId != null && 
				(measTypeId.equals("C70027CA-BC55-11E2-9678-15B654818C3B") ||
				measTypeId.equals("C70027DE-BC55-11E2-9678-15B654818C3B") ||
				measTypeId.equals("C70027E8-BC55-11E2-9678-15B654818C3B") ||
				measTypeId.equals("C70027PQ-BC55-11E2-9678-15B654818C3B") ||
				(measTypeId.equals("C70027PL-BC55-11E2-9678-15B654818C3B") && 
				 instrumentType != null &&
				 instrumentType.equals("PowerLoggerImageMode"))) );
	}

	/**
	 * Field order here must match readFromParcel exactly; energyDuration sits third here but is
	 * written near the end of the binary stream, so the two formats cannot share code.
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
		// A one-byte flag precedes the status so readFromParcel knows whether a nested parcelable
		// follows.
		if( status != null )
		{
			dest.writeByte((byte)1);
			dest.writeParcelable(status, 0);
		}
		else
			dest.writeByte((byte)0);
		dest.writeString(timeZone);
		// A null list is written as a null value, which readArrayList on the reading side returns
		// as null, so null survives the round trip.
		if( typedValues != null )
			dest.writeList(typedValues);
		else
			dest.writeValue(null);
		dest.writeLong(createdDate);
		dest.writeString(measHeaderId);
		dest.writeString(instrumentSerialNumber);
		dest.writeString(protocolVersion);
	}
		
	/**
	 * Required by the Android Parcelable contract; createFromParcel goes through the Parcel
	 * constructor, which calls readFromParcel.
	 */
	public static final Parcelable.Creator<PowerMeasurementDetail> CREATOR = new Parcelable.Creator<PowerMeasurementDetail>()
	{
	     public PowerMeasurementDetail createFromParcel(Parcel p) 
	     {
	         return new PowerMeasurementDetail( p );
	     }
	     
	     public PowerMeasurementDetail[] newArray(int size) 
	     {       
	         return new PowerMeasurementDetail[size];
	     } 
	};
	
	/**
	 * Expects the object to be stored inside a Bundle under extraKey, keyed "data"; if the intent
	 * has no bundle under that key the call throws NullPointerException.
	 */
	public static PowerMeasurementDetail getExtra(Intent intent, final String extraKey) {
		return (PowerMeasurementDetail)intent.getBundleExtra(extraKey).getParcelable("data");
	}

	/**
	 * Same bundle layout as getExtra, with the list stored under "list".
	 */
	public static ArrayList<PowerMeasurementDetail> getListExtra(Intent intent, final String extraKey) {
		return intent.getBundleExtra(extraKey).getParcelableArrayList("list");
	}

	/**
	 * Reads in the same order writeToParcel writes; the status flag byte decides whether
	 * readParcelable is called at all.
	 */
	@Override
	public void readFromParcel(Parcel in)
	{
		powerMeasDetailId = in.readString();
		averagingInterval = in.readInt();
		energyDuration = in.readInt();
		selectedPage = in.readInt();
		time = in.readLong();
		instrumentUUID = UUIDUtils.readFromParcel(in);
		lastScreenshot = in.readLong();
		if( in.readByte() == (byte)1 )
			status = in.readParcelable(Fluke173xStatus.class.getClassLoader());
		else
			status = null;
		timeZone = in.readString();
		typedValues = in.readArrayList(Fluke173xTypedValues.class.getClassLoader());
		createdDate = in.readLong();
		measHeaderId = in.readString();
		instrumentSerialNumber = in.readString();
		protocolVersion = in.readString();
	}
	
	/**
	 * Reads the "data" entry that getExtra also uses, for callers that already hold the bundle.
	 */
	public static PowerMeasurementDetail staticReadFromBundle(Bundle b) throws IllegalAccessException
	{
		return (PowerMeasurementDetail)b.getParcelable("data");
	}
	
	public static List<PowerMeasurementDetail> readListFromBundle(Bundle b) throws IllegalAccessException
	{
		return b.getParcelableArrayList("list");
	}

	/**
	 * Stream layout: strings are a 4-byte length then that many bytes in the platform default
	 * charset, ints take 4 bytes, longs 8, the UUID 16 with the least significant half first, and
	 * the status a 1-byte flag. A length of zero or less reads back as null, so an empty string
	 * written by writeToStream comes back null. For example "abc" occupies 4+3 bytes.
	 */
	@Override
	public void readFromStream(InputStream is) throws Exception
	{
		ByteBuffer b;

		b = getByteBuffer(Integer.SIZE/8);
		is.read(b.array(), 0, Integer.SIZE / 8);
		int strlen = b.getInt();
		if (strlen > 0)
		{
			byte[] buffer = new byte[strlen];
			is.read(buffer);
			this.powerMeasDetailId = new String(buffer);
		}
		else
			this.powerMeasDetailId = null;
		b = getByteBuffer(Integer.SIZE/8);
		is.read(b.array(), 0, Integer.SIZE / 8);
		this.averagingInterval = b.getInt();
		b = getByteBuffer(Integer.SIZE/8);
		is.read(b.array(), 0, Integer.SIZE / 8);
		this.selectedPage = b.getInt();
		b = getByteBuffer(Long.SIZE/8);
		is.read(b.array(), 0, Long.SIZE / 8);
		this.time = b.getLong();

		// The UUID halves come least significant first, matching writeToStream; if either half is
		// zero the field becomes null, which is also how a null UUID written as two zero longs
		// reads back.
		b = getByteBuffer(Long.SIZE/8*2);
		is.read(b.array(), 0, Long.SIZE / 8*2);
		long mostSig;
		long leastSig;
		leastSig = b.getLong();
		mostSig = b.getLong();
		if( leastSig != 0L && mostSig != 0L )
			this.instrumentUUID = new UUID(mostSig,leastSig);
		else
			this.instrumentUUID = null;
		b = getByteBuffer(Long.SIZE/8);
		is.read(b.array(), 0, Long.SIZE / 8);
		this.lastScreenshot = b.getLong();
		
		// presence flag: 1 when a status follows, 0 when not
		if( (byte)is.read() == 1 )
		{
			this.status = new Fluke173xStatus();
			this.status.readFromStream(is);
		}
		else
			this.status = null;
		
		b = getByteBuffer(Integer.SIZE/8);
		is.read(b.array(), 0, Integer.SIZE / 8);
		strlen = b.getInt();
		if (strlen > 0)
		{
			byte[] buffer = new byte[strlen];
			is.read(buffer);
			this.timeZone = new String(buffer);
		}
		else
			this.timeZone = null;
		
		// The count reuses strlen; a count of zero or the -1 written for a null list both give a
		// null list, so an empty list reads back as null. Each element then reads its own bytes
		// from the same stream, so their layout must stay in step with
		// Fluke173xTypedValues.writeToStream.
		b = getByteBuffer(Integer.SIZE/8);
		is.read(b.array(), 0, Integer.SIZE / 8);
		strlen = b.getInt();
		if( strlen > 0 )
		{
			this.typedValues = new ArrayList<Fluke173xTypedValues>(strlen);
			Fluke173xTypedValues TypedValuesElement = null;
			for (int countTypedValues = 0; countTypedValues < strlen; ++countTypedValues)
			{
				TypedValuesElement = new Fluke173xTypedValues();
				TypedValuesElement.readFromStream(is);
				this.typedValues.add(TypedValuesElement);
			}	
		}
		else
			this.typedValues = null;
		
		b = getByteBuffer( Long.SIZE / 8);
		is.read(b.array(), 0, Long.SIZE / 8 );
		this.createdDate = b.getLong();
		
		b = getByteBuffer(Integer.SIZE/8);
		is.read(b.array(), 0, Integer.SIZE / 8);
		strlen = b.getInt();
		if (strlen > 0)
		{
			byte[] buffer = new byte[strlen];
			is.read(buffer);
			this.measHeaderId = new String(buffer);
		}
		else
			this.measHeaderId = null;
		b = getByteBuffer(Integer.SIZE/8);
		is.read(b.array(), 0, Integer.SIZE / 8);
		strlen = b.getInt();
		if (strlen > 0)
		{
			byte[] buffer = new byte[strlen];
			is.read(buffer);
			this.instrumentSerialNumber = new String(buffer);
		}
		else
			this.instrumentSerialNumber = null;

		// fields appended later; older streams may end here
		if( is.available() > 0 )
		{
			// When these trailing bytes are absent the field is left untouched, 0 or null on a
			// freshly built object.
			b = getByteBuffer(Integer.SIZE/8);
			is.read(b.array(), 0, Integer.SIZE / 8);
			energyDuration = b.getInt();
		}
		
		if( is.available() > 0 )
		{
			b = getByteBuffer(Integer.SIZE/8);
			is.read(b.array(), 0, Integer.SIZE / 8);
			strlen = b.getInt();
			if (strlen > 0)
			{
				byte[] buffer = new byte[strlen];
				is.read(buffer);
				this.protocolVersion = new String(buffer);
			}
			else
				this.protocolVersion = null;
		}
	}
	
	/**
	 * Writes the same sequence readFromStream expects: null strings and a null list are written as
	 * length -1, and energyDuration and protocolVersion go last so readers that stop after the
	 * serial number still parse the earlier fields.
	 */
	@Override
	public void writeToStream(OutputStream os) throws Exception
	{
		ByteBuffer mBuffer;
		if (this.powerMeasDetailId != null)
		{
			byte[] bobj = this.powerMeasDetailId.getBytes();
			int strlen = bobj.length;
			mBuffer = getByteBuffer(Integer.SIZE/8);
			mBuffer.putInt(strlen);
			writeBuffer(os, mBuffer);
			os.write(bobj);
		}
		else
		{
			mBuffer = getByteBuffer(Integer.SIZE/8);
			mBuffer.putInt(-1);
			writeBuffer(os, mBuffer);
		}
		mBuffer = getByteBuffer(Integer.SIZE/8);
		mBuffer.putInt(this.averagingInterval);
		writeBuffer(os, mBuffer);
		mBuffer = getByteBuffer(Integer.SIZE/8);
		mBuffer.putInt(this.selectedPage);
		writeBuffer(os, mBuffer);
		mBuffer = getByteBuffer(Long.SIZE/8);
		mBuffer.putLong(this.time);
		writeBuffer(os, mBuffer);

		// A null UUID is written as two zero longs so the record keeps a fixed 16-byte slot here.
		if( this.instrumentUUID != null )
		{
			mBuffer = getByteBuffer(Long.SIZE/8*2);
			mBuffer.putLong(this.instrumentUUID.getLeastSignificantBits());
			mBuffer.putLong(this.instrumentUUID.getMostSignificantBits());
			writeBuffer(os, mBuffer);
		}
		else
		{
			mBuffer = getByteBuffer(Long.SIZE/8*2);
			mBuffer.putLong(0L);
			mBuffer.putLong(0L);
			writeBuffer(os, mBuffer);
		}
		mBuffer = getByteBuffer(Long.SIZE/8);
		mBuffer.putLong(this.lastScreenshot);
		writeBuffer(os, mBuffer);

		// Writes the single flag byte that readFromStream checks before reading a nested status.
		if( this.status != null )
		{
			os.write(1);
			this.status.writeToStream(os);
		}
		else
			os.write(0);

		if (this.timeZone != null)
		{
			byte[] bobj = this.timeZone.getBytes();
			int strlen = bobj.length;
			mBuffer = getByteBuffer(Integer.SIZE/8);
			mBuffer.putInt(strlen);
			writeBuffer(os, mBuffer);
			os.write(bobj);
		}
		else
		{
			mBuffer = getByteBuffer(Integer.SIZE/8);
			mBuffer.putInt(-1);
			writeBuffer(os, mBuffer);
		}

		if( this.typedValues != null )
		{
			mBuffer = getByteBuffer(Integer.SIZE/8);
			mBuffer.putInt(this.typedValues.size());
			writeBuffer(os, mBuffer);
			for( Fluke173xTypedValues typedValuesElement : this.typedValues )
				typedValuesElement.writeToStream(os);
		}
		else
		{
			mBuffer = getByteBuffer(Integer.SIZE/8);
			mBuffer.putInt(-1);
			writeBuffer(os, mBuffer);
		}

		mBuffer = getByteBuffer(Long.SIZE/8);
		mBuffer.putLong(this.createdDate);
		writeBuffer(os, mBuffer);

		if (this.measHeaderId != null)
		{
			byte[] bobj = this.measHeaderId.getBytes();
			int strlen = bobj.length;
			mBuffer = getByteBuffer(Integer.SIZE/8);
			mBuffer.putInt(strlen);
			writeBuffer(os, mBuffer);
			os.write(bobj);
		}
		else
		{
			mBuffer = getByteBuffer(Integer.SIZE/8);
			mBuffer.putInt(-1);
			writeBuffer(os, mBuffer);
		}
		
		if (this.instrumentSerialNumber != null)
		{
			byte[] bobj = this.instrumentSerialNumber.getBytes();
			int strlen = bobj.length;
			mBuffer = getByteBuffer(Integer.SIZE/8);
			mBuffer.putInt(strlen);
			writeBuffer(os, mBuffer);
			os.write(bobj);
		}
		else
		{
			mBuffer = getByteBuffer(Integer.SIZE/8);
			mBuffer.putInt(-1);
			writeBuffer(os, mBuffer);
		}
		// energyDuration has no null form and is always written as 4 bytes.
		mBuffer = getByteBuffer(Integer.SIZE/8);
		mBuffer.putInt(this.energyDuration);
		writeBuffer(os, mBuffer);

		if (this.protocolVersion != null)
		{
			byte[] bobj = this.protocolVersion.getBytes();
			int strlen = bobj.length;
			mBuffer = getByteBuffer(Integer.SIZE/8);
			mBuffer.putInt(strlen);
			writeBuffer(os, mBuffer);
			os.write(bobj);
		}
		else
		{
			mBuffer = getByteBuffer(Integer.SIZE/8);
			mBuffer.putInt(-1);
			writeBuffer(os, mBuffer);
		}
	}	
	
	/**
	 * Fills the row's own columns only; measHeaderId and powerMeasurementIndex are added by
	 * callers, and status and typedValues go to their own tables. A null UUID is stored as the
	 * all-zero UUID string so the column always holds text that UUID.fromString can parse back.
	 */
	@Override
	public void writeContentValues(ContentValues cv) throws IllegalAccessException, ManagedObjectTypeException
	{
		cv.put("powerMeasDetailId", this.powerMeasDetailId);
		cv.put("averaging_interval", this.averagingInterval);
		cv.put("energy_duration", this.energyDuration);
		cv.put("selectedPage", this.selectedPage);
		cv.put("time", this.time);
		if( this.instrumentUUID == null )
			cv.put("instrument_uuid", new UUID(0,0).toString());
		else
			cv.put("instrument_uuid", this.instrumentUUID.toString());
		cv.put("last_screenshot", this.lastScreenshot);
		cv.put("time_zone", this.timeZone);
		cv.put("createdDate", this.createdDate);
		cv.put("instrumentSerialNumber", this.instrumentSerialNumber);
		cv.put("protocol_version", this.protocolVersion);
	}	
	
	/**
	 * Sets measHeaderId on this object and in the row, then inserts with CONFLICT_REPLACE so an
	 * existing row with the same key is replaced instead of failing. The status and each typed
	 * value are then inserted keyed by powerMeasDetailId, so the id must be set before this call.
	 */
	public void insertIntoDatabase(SQLiteDatabase db, int powerMeasurementIndex, String cmhId ) throws Exception
	{
		ContentValues cv = new ContentValues();
		
		cv.put("powerMeasurementIndex", powerMeasurementIndex);
		this.measHeaderId = cmhId;
		writeContentValues(cv);
		cv.put("measHeaderId", cmhId);
		final String tableName = getTableName();
		db.insertWithOnConflict(tableName, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
		
		if( this.status != null )
			this.status.insertIntoDatabase(db, powerMeasDetailId);
		if( this.typedValues != null )
		{
			for (Fluke173xTypedValues typedValuesElement : this.typedValues)
				typedValuesElement.insertIntoDatabase(db, this.powerMeasDetailId);
		}		
	}

	static final String[] fNames = {
			"powerMeasDetailId",				// 0
			"averaging_interval",				// 1
			"energy_duration",				// 2
			"selectedPage",				// 3
			"time",				// 4
			"instrument_uuid",				// 5
			"last_screenshot",				// 6
			"time_zone",				// 7
			"createdDate",				// 8
			"measHeaderId"								// 9
	};
	
	/**
	 * Updates the row whose powerMeasDetailId matches, also writing powerMeasurementIndex;
	 * measHeaderId is not in the values, so the stored parent link is left as it was. The update
	 * count is only logged, so a missing row goes unnoticed by the caller.
	 */
	public void updateInDatabase(SQLiteDatabase db, int powerMeasurementIndex ) throws IllegalAccessException, ManagedObjectTypeException
	{
		ContentValues cv = new ContentValues();
		
		cv.put("powerMeasurementIndex", powerMeasurementIndex);
		writeContentValues(cv);
		
		final String tableName = getTableName();
		final String whereQuery = "powerMeasDetailId = " + StringUtil.escapeSQL(this.powerMeasDetailId);
		int count = db.update(tableName, cv, whereQuery, null);
		Log.d("ManagedObject", "update count where = " + whereQuery + " count = " + count);	
	}
	
	/**
	 * Updates by primary key through a bound argument; when no row matched and fInsertIfNew is
	 * set, falls back to the single-argument insertIntoDatabase from ManagedObject, which does not
	 * take a powerMeasurementIndex. With fDeep the children are updated whether the parent row was
	 * updated or inserted.
	 */
	@Override
	public void updateInDatabase(SQLiteDatabase db, boolean fInsertIfNew, boolean fDeep) throws Exception
	{
		ContentValues cv = new ContentValues();

		writeContentValues(cv);
		
		final String tableName = getTableName();
		final String whereQuery = fNames[0] + " = ?";
		final String[] selectionArgs = {this.powerMeasDetailId};

		int count = db.update(tableName, cv, whereQuery, selectionArgs);
		if (count == 0 && fInsertIfNew)
		{
			insertIntoDatabase(db);
		}
		
		if (fDeep)
		{
			if( this.status != null )
			{
				this.status.updateInDatabase(db, fInsertIfNew, fDeep);
			}
			if( this.typedValues != null )
			{
				for (Fluke173xTypedValues typedValues : this.typedValues)
				{
					typedValues.updateInDatabase(db, fInsertIfNew, fDeep);
				}
			}			
		
		}
	}	


	/**
	 * Looks up rows by the parent's measHeaderId and loads only the first match, children
	 * included; returns false and leaves this object untouched when no row exists.
	 */
	public boolean readFromDatabase(SQLiteDatabase db, CompactMeasurementHeader cmhId, boolean idAllowTransient ) throws Exception
	{
		boolean result = false;
		final String tableName = getTableName();
		final String[] tableColumns = getFieldNames(false);		
		final String whereClause = fNames[9] + " = ?";
		final String[] whereArgs = {cmhId.measHeaderId};
		final String groupBy = null;
		final String having = null;
		final String orderBy = null;
		
		Cursor c = db.query(tableName, tableColumns, whereClause, whereArgs, groupBy, having, orderBy, null);
		try
		{
			c.moveToFirst();
			if( (result = !c.isAfterLast()) )
				readFromCursor(c, db, idAllowTransient);
		}
		finally
		{
			c.close();
		}		
		
		return result;
	}		
	
	/**
	 * Same lookup as the CompactMeasurementHeader overload, keyed by the history's measHeaderId.
	 */
	public boolean readFromDatabase(SQLiteDatabase db, MeasurementHistory sessionId, boolean idAllowTransient ) throws Exception
	{
		boolean result = false;
		final String tableName = getTableName();
		final String[] tableColumns = getFieldNames(false);		
		final String whereClause = fNames[9] + " = ?";
		final String[] whereArgs = {sessionId.measHeaderId};
		final String groupBy = null;
		final String having = null;
		final String orderBy = null;
		
		Cursor c = db.query(tableName, tableColumns, whereClause, whereArgs, groupBy, having, orderBy, null);
		try
		{
			c.moveToFirst();
			if( (result = !c.isAfterLast()) )
				readFromCursor(c, db, idAllowTransient);
		}
		finally
		{
			c.close();
		}		
		
		return result;
	}	

	/**
	 * Loads every row under the parent, each with its status and typed values through the
	 * three-argument readFromCursor.
	 */
	static protected List<PowerMeasurementDetail> readListFromDatabase(SQLiteDatabase db, CompactMeasurementHeader moParent, boolean idAllowTransient ) throws Exception
	{
		List<PowerMeasurementDetail> moList = new ArrayList<PowerMeasurementDetail>();
		PowerMeasurementDetail mo = new PowerMeasurementDetail();
		final String tableName = mo.getTableName();
		final String[] tableColumns = mo.getFieldNames(false);
		final String whereClause = fNames[9] + " = ?";
		final String[] whereArgs = {moParent.measHeaderId};
		final String groupBy = null;
		final String having = null;
		final String orderBy = null;
		Cursor c = db.query(tableName, tableColumns, whereClause, whereArgs,
				groupBy, having, orderBy, null);
		try
		{
			c.moveToFirst();
			while (!c.isAfterLast())
			{
				mo.readFromCursor(c, db, idAllowTransient);
				moList.add(mo);
				// A fresh object is made after each add because the previous one is now held by
				// the list; reusing it would overwrite every entry with the last row.
				mo = new PowerMeasurementDetail();
				c.moveToNext();
			}
		}
		finally
		{
			c.close();
		}
		return moList;
	}
	
	static protected List<PowerMeasurementDetail> readListFromDatabase(SQLiteDatabase db, MeasurementHistory moParent, boolean idAllowTransient ) throws Exception
	{
		List<PowerMeasurementDetail> moList = new ArrayList<PowerMeasurementDetail>();
		PowerMeasurementDetail mo = new PowerMeasurementDetail();
		final String tableName = mo.getTableName();
		final String[] tableColumns = mo.getFieldNames(false);
		final String whereClause = fNames[9] + " = ?";
		final String[] whereArgs = {moParent.measHeaderId};
		final String groupBy = null;
		final String having = null;
		final String orderBy = null;
		Cursor c = db.query(tableName, tableColumns, whereClause, whereArgs,
				groupBy, having, orderBy, null);
		try
		{
			c.moveToFirst();
			while (!c.isAfterLast())
			{
				mo.readFromCursor(c, db, idAllowTransient);
				moList.add(mo);
				mo = new PowerMeasurementDetail();
				c.moveToNext();
			}
		}
		finally
		{
			c.close();
		}
		return moList;
	}	

	/**
	 * whereClause goes straight into the query with no bound arguments, so any values must already
	 * be written into the string; null selects every row.
	 */
	static public List<PowerMeasurementDetail> readListFromDatabase(SQLiteDatabase db, String whereClause, boolean idAllowTransient ) throws Exception
	{
		PowerMeasurementDetail mo = new PowerMeasurementDetail();
		List<PowerMeasurementDetail> moList = new ArrayList<PowerMeasurementDetail>();
		final String tableName = mo.getTableName();
		final String[] tableColumns = mo.getFieldNames(false);
		final String[] whereArgs = null;
		final String groupBy = null;
		final String having = null;
		final String orderBy = null;
		Cursor c = db.query(tableName, tableColumns, whereClause, whereArgs,
				groupBy, having, orderBy, null);
		try
		{
			c.moveToFirst();
			while (!c.isAfterLast())
			{
				mo.readFromCursor(c, db, idAllowTransient);
				moList.add(mo);
				mo = new PowerMeasurementDetail();
				c.moveToNext();
			}
		}
		finally
		{
			c.close();
		}
		return moList;
	}
	
	/**
	 * The raw query must return every column readFromCursor looks up, by name, and selectionArgs
	 * fill its placeholders in order.
	 */
	public static List<PowerMeasurementDetail> selectListFromDatabase(SQLiteDatabase db, String selectQuery, String[] selectionArgs, boolean idAllowTransient) throws Exception
	{
		PowerMeasurementDetail mo = new PowerMeasurementDetail();
		List<PowerMeasurementDetail> moList = new ArrayList<PowerMeasurementDetail>();
		mo.getTableName();
		mo.getFieldNames(false);
		Cursor c = db.rawQuery(selectQuery, selectionArgs);
		try
		{
			c.moveToFirst();
			while (!c.isAfterLast())
			{
				mo.readFromCursor(c, db, idAllowTransient);
				moList.add(mo);
				mo = new PowerMeasurementDetail();
				c.moveToNext();
			}
		}
		finally
		{
			c.close();
		}
		return moList;
	}
	
	/**
	 * Deletes this row by primary key and then the status and typed values; the children are
	 * deleted even when no parent row matched. Returns true only when exactly one row was removed.
	 */
	@Override
	public boolean deleteFromDatabase(SQLiteDatabase db ) throws IllegalAccessException, ManagedObjectTypeException
	{
		final String tableName = getTableName();
		final String whereClause = fNames[0] + " = ?";
		final String[] whereArgs = {this.powerMeasDetailId};
		
		int result = db.delete(tableName, whereClause, whereArgs);

		if( this.status != null )
			this.status.deleteFromDatabase(db);
		if( this.typedValues != null )
		{
			for( Fluke173xTypedValues mo : this.typedValues )
				mo.deleteFromDatabase(db);
		}
		return result==1;
	}		
		
	/**
	 * Primary key used by every update and delete here, and the id handed to the children when
	 * they are stored.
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
	@FieldName("time") 
	public long time;
	/**
	 * May be null in memory; the database and stream formats store null as a zero UUID.
	 */
	@FieldName("instrument_uuid") 
	public UUID instrumentUUID;
	@FieldName("last_screenshot") 
	public long lastScreenshot;
	/**
	 * Stored in its own table and loaded only by the three-argument readFromCursor; null when the
	 * record has no status.
	 */
	@FieldName("status") 
	public Fluke173xStatus status;							// deep
	@FieldName("time_zone") 
	public String timeZone;
	@FieldName("instrumentSerialNumber") 
	public String instrumentSerialNumber;
	@FieldName("protocol_version") 
	public String protocolVersion;
	/**
	 * Stored in its own table; null rather than empty after a stream read of zero elements.
	 */
	@FieldName("typed_values") 
	public List<Fluke173xTypedValues> typedValues;			// deep
	@FieldName("createdDate") 
	public long createdDate;
	/**
	 * Link to the parent header or history row; set by insertIntoDatabase and queried by the read
	 * methods, never written by writeJson or writeContentValues.
	 */
	@DBIndex
	@FieldName("measHeaderId") 
	@LocalOnly
	@ReferenceField("CompactMeasurementHeader.measHeaderId,MeasurementHistory.measHeaderId")
	public String measHeaderId;



	/**
	 * The deep list adds the status and typed_values names; the database reads use the shallow
	 * list, which names only real columns plus powerMeasurementIndex.
	 */
	@Override
	public String[] getFieldNames(boolean fDeep)
	{

		final String[] names = (fDeep) ? new String[] {
				fNames[0],
				fNames[1],
				fNames[2],
				fNames[3],
				fNames[4],
				fNames[5],
				fNames[6],
				fNames[7],
				fNames[8],
				fNames[9],
				"status", // deep
				"typed_values", // deep
				"instrumentSerialNumber",
				"powerMeasurementIndex",
				"protocol_version", } : new String[] {
				fNames[0],
				fNames[1],
				fNames[2],
				fNames[3],
				fNames[4],
				fNames[5],
				fNames[6],
				fNames[7],
				fNames[8],
				fNames[9],
				"instrumentSerialNumber",
				"powerMeasurementIndex",
				"protocol_version", };
		return names;
	}

	/**
	 * Fills only this row's own columns; status and typedValues are not loaded. The UUID column is
	 * parsed with UUID.fromString, which expects the UUID text that writeContentValues stores.
	 */
	@Override
	public void readFromCursor(Cursor c) throws ManagedObjectTypeException
	{
		int idx;
		
		idx = c.getColumnIndex(fNames[0]);
		this.powerMeasDetailId = c.getString(idx);
		idx = c.getColumnIndex(fNames[1]);
		this.averagingInterval = c.getInt(idx);
		idx = c.getColumnIndex(fNames[2]);
		this.energyDuration = c.getInt(idx);
		idx = c.getColumnIndex(fNames[3]);
		this.selectedPage = c.getInt(idx);
		idx = c.getColumnIndex(fNames[4]);
		this.time = c.getLong(idx);

		idx = c.getColumnIndex(fNames[5]);
		this.instrumentUUID = UUID.fromString( c.getString(idx) );

		idx = c.getColumnIndex(fNames[6]);
		this.lastScreenshot = c.getLong(idx);
		idx = c.getColumnIndex(fNames[7]);
		this.timeZone = c.getString(idx);
		idx = c.getColumnIndex(fNames[8]);
		this.createdDate = c.getLong(idx);
		idx = c.getColumnIndex(fNames[9]);
		this.measHeaderId = c.getString(idx);
		idx = c.getColumnIndex("instrumentSerialNumber");
		this.instrumentSerialNumber = c.getString(idx);
		idx = c.getColumnIndex("protocol_version");
		this.protocolVersion = c.getString(idx);

	}
	
	/**
	 * Writes only fields that are non-null or non-zero, so a zero value and an absent field look
	 * the same to readFromJson. The UUID is skipped when either half is zero, typed_values is
	 * skipped when empty, and measHeaderId is never written.
	 */
	@Override
	public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException
	{
		jw.beginObject();
		
		if( this.powerMeasDetailId != null )
		{
			jw.name(fNames[0]);
			jw.value(this.powerMeasDetailId);
		}
		if( this.averagingInterval != 0 )
		{
			jw.name(fNames[1]);
			jw.value(this.averagingInterval);
		}
		if( this.energyDuration != 0 )
		{
			jw.name(fNames[2]);
			jw.value(this.energyDuration);
		}
		if( this.selectedPage != 0 )
		{
			jw.name(fNames[3]);
			jw.value(this.selectedPage);
		}
		if( this.time != 0L )
		{
			jw.name(fNames[4]);
			jw.value(this.time);
		}
		// Matches the stream reader's rule that a UUID with a zero half counts as absent.
		if( this.instrumentUUID != null && this.instrumentUUID.getLeastSignificantBits() != 0L && this.instrumentUUID.getMostSignificantBits() != 0L)
		{
			jw.name(fNames[5]);
			jw.value(this.instrumentUUID.toString());
		}

		if( this.lastScreenshot != 0L )
		{
			jw.name(fNames[6]);
			jw.value(this.lastScreenshot);
		}
		if( status != null )
		{
			jw.name("status");
			status.writeJson(jw);
		} 
		if( this.timeZone != null )
		{
			jw.name(fNames[7]);
			jw.value(this.timeZone);
		}
		if( typedValues != null && ! typedValues.isEmpty() )
		{
			jw.name("typed_values");
			jw.beginArray();
			{
				for( Fluke173xTypedValues moElement : typedValues )
				{					
					moElement.writeJson(jw);
				}
			}
			jw.endArray();
		}
		if( this.createdDate != 0L )
		{
			jw.name(fNames[8]);
			jw.value(this.createdDate);
		}
		if( this.instrumentSerialNumber != null )
		{
			jw.name("instrumentSerialNumber");
			jw.value(this.instrumentSerialNumber);
		}
		if( this.protocolVersion != null )
		{
			jw.name("protocol_version");
			jw.value(this.protocolVersion);
		}
		
		jw.endObject();
	}

	/**
	 * Tracks object and array depth so only keys directly inside this object, outside any array,
	 * are matched. With fStarted false the first START_OBJECT raises the depth to 1; for example
	 * START_OBJECT, "time", 5, END_OBJECT sets time to 5 and stops when depth returns to 0. A JSON
	 * null as the first token returns false without touching the object.
	 */
	@Override
	public boolean readFromJson(JsonParser jParser, boolean fStarted) throws ParseException, ManagedObjectTypeException, IOException
	{
		boolean result = false;
		JsonToken jt;
		String fieldName;
		int objectDepth = (fStarted) ? 1 : 0;
		int arrayDepth = 0;
		boolean firstToken = true;
		do
		{
			jt = jParser.nextToken();
			if( firstToken && jt == JsonToken.VALUE_NULL )
			{
				return result;
			}
			firstToken = false;
			// Unknown keys fall through: their scalar value is read and ignored on the next pass,
			// and a nested object or array is skipped through the depth counters.
			if( jt == JsonToken.FIELD_NAME && objectDepth == 1 && arrayDepth == 0 )
			{
				fieldName = jParser.getText();

				if( fieldName.equals(fNames[0]) )
				{
					jt = jParser.nextToken();
					this.powerMeasDetailId = jParser.getText();
				}	
				else if( fieldName.equals(fNames[1]) )
				{
					jt = jParser.nextToken();
					this.averagingInterval = jParser.getIntValue();
				}	
				else if( fieldName.equals(fNames[2]) )
				{
					jt = jParser.nextToken();
					this.energyDuration = jParser.getIntValue();
				}	
				else if( fieldName.equals(fNames[3]) )
				{
					jt = jParser.nextToken();
					this.selectedPage = jParser.getIntValue();
				}	
				else if( fieldName.equals(fNames[4]) )
				{
					jt = jParser.nextToken();
					this.time = jParser.getLongValue();
				}	
				else if( fieldName.equals(fNames[5]) )
				{
					jt = jParser.nextToken();
					this.instrumentUUID = UUID.fromString(jParser.getText());
				}	
				else if( fieldName.equals(fNames[6]) )
				{
					jt = jParser.nextToken();
					this.lastScreenshot = jParser.getLongValue();
				}	
				else if( fieldName.equals("status") )
				{
					// The child parser consumes the nested value itself; a false result means it
					// found null, and status is cleared.
					status = new Fluke173xStatus();
					if( !status.readFromJson(jParser, false) )
					{
						status = null;
					}
				}
				else if( fieldName.equals(fNames[7]) )
				{
					jt = jParser.nextToken();
					this.timeZone = jParser.getText();
				}
				else if( fieldName.equals("typed_values") )
				{
					// Replaces any existing list with the parsed one, which reads tokens through
					// the end of the array.
					typedValues = Fluke173xTypedValues.readArrayFromJson(jParser);
				}
				else if( fieldName.equals(fNames[8]) )
				{
					jt = jParser.nextToken();
					this.createdDate = jParser.getLongValue();
				}	
				else if( fieldName.equals(fNames[9]) )
				{
					jt = jParser.nextToken();
					this.measHeaderId = jParser.getText();
				}	
				else if( fieldName.equals("instrumentSerialNumber") )
				{
					jt = jParser.nextToken();
					this.instrumentSerialNumber = jParser.getText();
				}
				else if( fieldName.equals("protocol_version") )
				{
					jt = jParser.nextToken();
					this.protocolVersion = jParser.getText();
				}
			}
			else if( jt == JsonToken.START_OBJECT  )
			{
				objectDepth++;
			}
			else if( jt == JsonToken.END_OBJECT )
			{
				objectDepth--;
			}
			else if( jt == JsonToken.START_ARRAY  )
			{
				arrayDepth++;
			}								
			else if( jt == JsonToken.END_ARRAY )
			{
				arrayDepth--;
			}			
		}
		while( (jt != JsonToken.END_OBJECT && jt != JsonToken.END_ARRAY) || objectDepth != 0 || arrayDepth != 0 );
		result = true;
		return result;
	}
	
	/**
	 * Each START_OBJECT is handed to readFromJson with fStarted true, since that token is already
	 * consumed; reading stops at END_ARRAY, or at once on a JSON null, which gives an empty list.
	 */
	static public List<PowerMeasurementDetail> readArrayFromJson(JsonParser jParser)
		throws ManagedObjectTypeException, JsonParseException, IOException, ParseException
	{
		List<PowerMeasurementDetail> result = new ArrayList<PowerMeasurementDetail>();
		PowerMeasurementDetail mo;
		JsonToken jt;
		do
		{
			jt = jParser.nextToken();
			if( jt == JsonToken.START_OBJECT )
			{
				mo = new PowerMeasurementDetail();
				mo.readFromJson(jParser, true);
				result.add(mo);
			}
		}
		while( jt != JsonToken.VALUE_NULL && jt != JsonToken.END_ARRAY );
		return result;
	}

	/**
	 * Uses reflection on the runtime class, so a subclass gets an instance of itself; it needs an
	 * accessible no-argument constructor and returns null after printing the stack trace if
	 * construction fails.
	 */
	@Override
	public PowerMeasurementDetail newObject()
	{
		PowerMeasurementDetail result;
		try
		{
			result = this.getClass().newInstance();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			result = null;
		}
		
		return result;
	}

	/**
	 * Reads the id column first, so it is already set when the status and typed values are loaded
	 * with this object as their parent. A status lookup that finds nothing leaves status null,
	 * while typedValues takes whatever list readListFromDatabase returns.
	 */
	@Override
	public void readFromCursor(Cursor c, SQLiteDatabase db, boolean idAllowTransient) throws Exception
	{
		int idx;
		
		idx = c.getColumnIndex(fNames[0]);
		this.powerMeasDetailId = c.getString(idx);
		idx = c.getColumnIndex(fNames[1]);
		this.averagingInterval = c.getInt(idx);
		idx = c.getColumnIndex(fNames[2]);
		this.energyDuration = c.getInt(idx);
		idx = c.getColumnIndex(fNames[3]);
		this.selectedPage = c.getInt(idx);
		idx = c.getColumnIndex(fNames[4]);
		this.time = c.getLong(idx);

		idx = c.getColumnIndex(fNames[5]);
		this.instrumentUUID = UUID.fromString( c.getString(idx) );

		idx = c.getColumnIndex(fNames[6]);
		this.lastScreenshot = c.getLong(idx);
		
		status = new Fluke173xStatus();
		if( !status.readFromDatabase(db, this, idAllowTransient) )
		{
			status = null;
		}
		
		idx = c.getColumnIndex(fNames[7]);
		this.timeZone = c.getString(idx);
		
		this.typedValues = Fluke173xTypedValues.readListFromDatabase(db, this, idAllowTransient);
		
		idx = c.getColumnIndex(fNames[8]);
		this.createdDate = c.getLong(idx);

		idx = c.getColumnIndex(fNames[9]);
		this.measHeaderId = c.getString(idx);
		idx = c.getColumnIndex("instrumentSerialNumber");
		this.instrumentSerialNumber = c.getString(idx);
		idx = c.getColumnIndex("protocol_version");
		this.protocolVersion = c.getString(idx);
	}

}
