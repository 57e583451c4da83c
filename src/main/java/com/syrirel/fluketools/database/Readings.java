/*
 * Stores one meter measurement and moves it between several forms. It is built from a FlukeReading
 * with a fresh random measDetailId, passed between components through Parcels and Intent bundles,
 * written to and read from a length-prefixed binary stream, kept in SQLite rows keyed by
 * measDetailId, and exchanged as JSON. The parcel and stream formats carry no field names, so each
 * write method and its matching read method must handle the fields in the same order. Rows link
 * each reading to a TestResultRecord through testResultRecordID, which insertIntoDatabase and
 * updateInDatabase overwrite with the id they are given before saving.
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

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.syrirel.device.FlukeDevice;
import com.syrirel.device.FlukeReading;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.LocalOnly;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.managedobject.ReferenceField;
import com.dorvalia.util.TimeUtil;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * ManagedObject subclass whose annotated public fields map one to one onto the column names listed
 * in getFieldNames.
 */
public class Readings extends ManagedObject
	{
	private static final String TAG = "Readings";
	/**
	 * Parcelable requires this static CREATOR so Android can rebuild a Readings from a Parcel;
	 * createFromParcel delegates to the Parcel constructor, which reads the fields in
	 * writeToParcel's order.
	 */
	public static final Parcelable.Creator<Readings> CREATOR = new Parcelable.Creator<Readings>()
		{
		@Override
		public Readings createFromParcel( Parcel in )
			{
			return new Readings(in);
			}
		@Override
		public Readings[] newArray( int size )
			{
			return new Readings[size];
			}
		};
	@FieldName("createdDate")
	public long createdDate;
	@FieldName("measurementMagnitudeId")
	public String measurementMagnitudeId;
	/**
	 * The FlukeReading constructor sets this equal to captureDate rather than to the creation
	 * time.
	 */
	@FieldName("modifiedDate")
	public long modifiedDate;
	@FieldName("captureDate")
	public long captureDate;
	@FieldName("measValue")
	public double measValue;
	/**
	 * Formatted text for the value. It is "0.0" when the source reading was not in the normal
	 * state, and writeJson rewrites any commas in it to periods.
	 */
	@FieldName("measDisplayValue")
	public String measDisplayValue;
	/**
	 * Primary key: update and delete match rows on this column, and the FlukeReading constructor
	 * fills it with a random UUID string.
	 */
	@FieldName("measDetailId")
	@PrimaryKey
	public String measDetailId;
	@FieldName("metaData")
	public String metaData;
	/**
	 * Marked local-only and linked to TestResultRecord. writeJson leaves it out, while
	 * readFromJson still accepts it.
	 */
	@FieldName("testResultRecordID")
	@LocalOnly
	@ReferenceField("TestResultRecord.testResultRecordID")
	public String testResultRecordID;
	/**
	 * Zero tells Parcel that no special objects such as file descriptors are flattened here.
	 */
	@Override
	public int describeContents()
		{
		return 0;
		}
	/**
	 * This order is the parcel layout. readFromParcel must read the same types in the same order,
	 * or every later field is misread.
	 */
	@Override
	public void writeToParcel( Parcel dest, int flags )
		{
		dest.writeLong(this.createdDate);
		dest.writeString(this.measurementMagnitudeId);
		dest.writeLong(this.modifiedDate);
		dest.writeLong(this.captureDate);
		dest.writeDouble(this.measValue);
		dest.writeString(this.measDisplayValue);
		dest.writeString(this.measDetailId);
		dest.writeString(this.metaData);
		dest.writeString(this.testResultRecordID);
		}
	/**
	 * Rebuilds an object from a parcel produced by writeToParcel; used by CREATOR.
	 */
	public Readings( Parcel in )
		{
		super();
		readFromParcel(in);
		}
	public Readings()
		{
		super();
		}
	/**
	 * Converts a live meter reading into a storable row tied to testRecordID, so each call
	 * produces a new, distinct record.
	 */
	public Readings( FlukeReading reading, String testRecordID )
		{
		this.testResultRecordID = testRecordID;
		// A random UUID gives each reading a distinct key, so building two Readings from the same
		// FlukeReading yields two separate rows.
		this.measDetailId = UUID.randomUUID().toString();
		this.captureDate = reading.mTimestamp;
		// createdDate is the time this object is built, while captureDate carries the meter's own
		// timestamp.
		this.createdDate = TimeUtil.getGMTTimeInMillis();
		this.modifiedDate = this.captureDate;
		// Looks up the known MeasurementMagnitude that matches the reading's magnitude and stores
		// its id as the link.
		MeasurementMagnitude mag = MeasurementMagnitude.fromReadingMagnitude(reading.mMagnitude,MeasurementMagnitude.getMeasurementMagnitudes());
		this.measurementMagnitudeId = mag.measMagnitudeId;
		this.measValue = reading.mValue;
		// Only normal-state readings keep their formatted text; any other state stores the literal
		// "0.0".
		if (reading.mState == FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_NORMAL)
			{
			this.measDisplayValue = reading.valueToString();
			}
		else
			{
			this.measDisplayValue = "0.0";
			}
		// The metadata string is built by CompactMeasurementDetail from the whole reading.
		this.metaData = CompactMeasurementDetail.createMetaDataXML(reading);
		}
	/**
	 * Expects the intent to hold a Bundle under name, with the Readings stored in it under the key
	 * "data".
	 */
	public static Readings getExtra(Intent i, String name) 
		{
		Bundle b = i.getBundleExtra(name);
		return (Readings)b.getParcelable("data");
		}
	/**
	 * Same bundle convention as getExtra, but the list sits under the key "list".
	 */
	public static ArrayList<Readings> getListExtra(Intent i, String name)
		{
		Bundle b = i.getBundleExtra(name);
		return b.getParcelableArrayList("list");
		}
	/**
	* read values from a parcel 
	*/
	@Override
	public void readFromParcel( Parcel in )
		{
		// Reads the same types in the same order that writeToParcel writes them.
		this.createdDate = in.readLong();
		this.measurementMagnitudeId = in.readString();
		this.modifiedDate = in.readLong();
		this.captureDate = in.readLong();
		this.measValue = in.readDouble();
		this.measDisplayValue = in.readString();
		this.measDetailId = in.readString();
		this.metaData = in.readString();
		this.testResultRecordID = in.readString();
		}
	/**
	* static methods to read from a bundle
	* @throws IllegalAccessException
	*/
	public static Readings staticReadFromBundle( Bundle bundle )
					throws IllegalAccessException
		{
		Readings ret;
		// Reads the "data" key used for single objects. The cast throws ClassCastException if a
		// different Parcelable type is stored there.
		Parcelable p = bundle.getParcelable("data");
		ret = (Readings)p;
		return ret;
		}
	/**
	* static methods to read from a bundle
	* @throws IllegalAccessException
	*/
	public static List<Readings> readListFromBundle( Bundle bundle )
					throws IllegalAccessException
		{
		List<Readings> ret;
		// Uses the "list" key, matching getListExtra.
		ret = bundle.getParcelableArrayList("list");
		return ret;
		}
	/**
	* read values from an inputstream 
	*/
	@SuppressWarnings( "null" )
	@Override
	public void readFromStream(InputStream in) throws Exception
		{
		// Reads the layout writeToStream produces: 8 bytes for each long and for the double, and
		// each string as a 4-byte length followed by that many bytes. For example, a 36-character
		// UUID measDetailId arrives as length 36 and then 36 bytes.
		DataInputStream dis = new DataInputStream(in);
		
		// createdDate
		ByteBuffer bb = getByteBuffer(8);
		// readFully waits for all 8 bytes and throws EOFException if the stream ends first, so a
		// truncated record fails instead of yielding a partial value.
		dis.readFully(bb.array(),0,8);
		this.createdDate = bb.getLong();
		
		// measurementMagnitudeId
		bb = getByteBuffer(4);
		dis.readFully(bb.array(),0,4);
		
		int size = bb.getInt();
		
		// A length of -1 marks null, while a length of 0 yields an empty string, so the two stay
		// distinct across the stream.
		if( size != -1 )
			{
			byte[] bytes = new byte[size];
			
			dis.readFully(bytes);
			// new String uses the platform default charset, as getBytes does in writeToStream;
			// both sides must decode with the same charset.
			this.measurementMagnitudeId = new String( bytes );
			}
		else
			{
			this.measurementMagnitudeId = null;
			}
		
		// modifiedDate
		bb = getByteBuffer(8);
		dis.readFully(bb.array(),0,8);
		this.modifiedDate = bb.getLong();
		
		// captureDate
		bb = getByteBuffer(8);
		dis.readFully(bb.array(),0,8);
		this.captureDate = bb.getLong();
		
		// measValue
		bb = getByteBuffer(8);
		dis.readFully(bb.array(),0,8);
		this.measValue = bb.getDouble();
		
		// measDisplayValue
		bb = getByteBuffer(4);
		dis.readFully(bb.array(),0,4);
		
		size = bb.getInt();
		
		if( size != -1 )
			{
			byte[] bytes = new byte[size];
			
			dis.readFully(bytes);
			this.measDisplayValue = new String( bytes );
			}
		else
			{
			this.measDisplayValue = null;
			}
		
		// measDetailId
		bb = getByteBuffer(4);
		dis.readFully(bb.array(),0,4);
		
		size = bb.getInt();
		
		if( size != -1 )
			{
			byte[] bytes = new byte[size];
			
			dis.readFully(bytes);
			this.measDetailId = new String( bytes );
			}
		else
			{
			this.measDetailId = null;
			}
		
		// metaData
		bb = getByteBuffer(4);
		dis.readFully(bb.array(),0,4);
		
		size = bb.getInt();
		
		if( size != -1 )
			{
			byte[] bytes = new byte[size];
			
			dis.readFully(bytes);
			this.metaData = new String( bytes );
			}
		else
			{
			this.metaData = null;
			}
		
		// testResultRecordID
		bb = getByteBuffer(4);
		dis.readFully(bb.array(),0,4);
		
		size = bb.getInt();
		
		if( size != -1 )
			{
			byte[] bytes = new byte[size];
			
			dis.readFully(bytes);
			this.testResultRecordID = new String( bytes );
			}
		else
			{
			this.testResultRecordID = null;
			}
		
		}
	/**
	* writes values to a stream
	*/
	@Override
	public void writeToStream(OutputStream out) throws Exception
		{
		
		// createdDate
		ByteBuffer bb = getByteBuffer(8);
		// Each value goes through a fresh buffer from getByteBuffer and is then handed to
		// writeBuffer, in exactly the order readFromStream expects.
		bb.putLong(this.createdDate);
		writeBuffer(out,bb);
		
		// measurementMagnitudeId
		if( this.measurementMagnitudeId != null )
			{
			// The size is the count of encoded bytes, not characters. Under UTF-8 the
			// two-character "µV" encodes to three bytes, so 3 is written.
			byte[] bytes = this.measurementMagnitudeId.getBytes();
			
			int size = bytes.length;
			
			bb = getByteBuffer(4);
			bb.putInt(size);
			writeBuffer(out,bb);
			
			out.write(bytes);
			}
		else
			{
			bb = getByteBuffer(4);
			// A null string is written as length -1 with no bytes after it.
			bb.putInt(-1);
			writeBuffer(out,bb);
			}
		
		// modifiedDate
		bb = getByteBuffer(8);
		bb.putLong(this.modifiedDate);
		writeBuffer(out,bb);
		
		// captureDate
		bb = getByteBuffer(8);
		bb.putLong(this.captureDate);
		writeBuffer(out,bb);
		
		// measValue
		bb = getByteBuffer(8);
		bb.putDouble(this.measValue);
		writeBuffer(out,bb);
		
		// measDisplayValue
		if( this.measDisplayValue != null )
			{
			byte[] bytes = this.measDisplayValue.getBytes();
			
			int size = bytes.length;
			
			bb = getByteBuffer(4);
			bb.putInt(size);
			writeBuffer(out,bb);
			
			out.write(bytes);
			}
		else
			{
			bb = getByteBuffer(4);
			bb.putInt(-1);
			writeBuffer(out,bb);
			}
		
		// measDetailId
		if( this.measDetailId != null )
			{
			byte[] bytes = this.measDetailId.getBytes();
			
			int size = bytes.length;
			
			bb = getByteBuffer(4);
			bb.putInt(size);
			writeBuffer(out,bb);
			
			out.write(bytes);
			}
		else
			{
			bb = getByteBuffer(4);
			bb.putInt(-1);
			writeBuffer(out,bb);
			}
		
		// metaData
		if( this.metaData != null )
			{
			byte[] bytes = this.metaData.getBytes();
			
			int size = bytes.length;
			
			bb = getByteBuffer(4);
			bb.putInt(size);
			writeBuffer(out,bb);
			
			out.write(bytes);
			}
		else
			{
			bb = getByteBuffer(4);
			bb.putInt(-1);
			writeBuffer(out,bb);
			}
		
		// testResultRecordID
		if( this.testResultRecordID != null )
			{
			byte[] bytes = this.testResultRecordID.getBytes();
			
			int size = bytes.length;
			
			bb = getByteBuffer(4);
			bb.putInt(size);
			writeBuffer(out,bb);
			
			out.write(bytes);
			}
		else
			{
			bb = getByteBuffer(4);
			bb.putInt(-1);
			writeBuffer(out,bb);
			}
		
		return;
		}
	/**
	* write data to ContentValues
	* @throws IllegalAccessException
	* @throws ManagedObjectTypeException
	*/
	@Override
	public void writeContentValues( ContentValues values )
					throws IllegalAccessException, ManagedObjectTypeException
		{
		// The keys are the column names from getFieldNames; null strings are stored as SQL NULL.
		values.put("createdDate",this.createdDate);
		values.put("measurementMagnitudeId",this.measurementMagnitudeId);
		values.put("modifiedDate",this.modifiedDate);
		values.put("captureDate",this.captureDate);
		values.put("measValue",this.measValue);
		values.put("measDisplayValue",this.measDisplayValue);
		values.put("measDetailId",this.measDetailId);
		values.put("metaData",this.metaData);
		values.put("testResultRecordID",this.testResultRecordID);
		return;
		}
	/**
	* insert a database row from a ManagedObject
	*/
	public void insertIntoDatabase(SQLiteDatabase db, String thetestResultRecordID) throws Exception
		{
		// The record id is assigned first so the stored row links to the given TestResultRecord.
		this.testResultRecordID = thetestResultRecordID;
		ContentValues cv = new ContentValues();
		this.writeContentValues(cv);
		// CONFLICT_REPLACE makes a row that clashes on a unique or primary key constraint get
		// replaced instead of causing a failure.
		db.insertWithOnConflict(getTableName(),null,cv,SQLiteDatabase.CONFLICT_REPLACE);
		return;
		}
	/**
	* update the database row of this object, inserting it if no row matched and updateKey is set
	*/
	public void updateInDatabase(SQLiteDatabase db, boolean updateKey, boolean includeLocalOnly, String thetestResultRecordID ) throws Exception
		{
		// The record link is overwritten before the values are built, so the update also
		// re-parents the row.
		this.testResultRecordID = thetestResultRecordID;
		
		ContentValues cv = new ContentValues();
		this.writeContentValues(cv);
		String key = "measDetailId";
		// Matches the row by measDetailId; count is the number of rows changed.
		int count = db.update(getTableName(),cv,key + " = ?",new String[]{this.measDetailId});
		// Inserts only when no row matched and updateKey is set; otherwise a missing row is left
		// absent.
		if( count == 0 && updateKey )
			{
			this.insertIntoDatabase(db);
			}
		return;
		}
	/**
	* read the first object belonging to the given TestResultRecord from the
	* database into this object
	*/
	public boolean readFromDatabase(SQLiteDatabase db, TestResultRecord testResultRecord, boolean includeChildren ) throws Exception
		{
		// Selects every row for the record but reads only the first one; returns false when there
		// are none, leaving this object unchanged.
		String where = "testResultRecordID = ?";
		String[] args = new String[1];
		args[0] = testResultRecord.testResultRecordID;
		String[] fieldNames = this.getFieldNames(false);
		Cursor cursor = db.query(this.getTableName(),fieldNames,where,args,null,null,null,null);
		try
			{
			cursor.moveToFirst();
			// On an empty cursor moveToFirst fails and isAfterLast reports true, which leads to
			// the false result.
			if( cursor.isAfterLast() )
				{
				return false;
				}
			this.readFromCursor(cursor, db, includeChildren);
			}
		finally
			{
			// The finally block closes the cursor on the early false return as well.
			cursor.close();
			}
		return true;
		}
	/**
	* read a list of Readings which all belong to the same TestResultRecord
	*/
	public static List<Readings> readListFromDatabase( SQLiteDatabase db, TestResultRecord testResultRecord, boolean includeChildren ) throws Exception
		{
		// Collects every row whose testResultRecordID equals the given record's id; an empty
		// result gives an empty list.
		List<Readings> list = new ArrayList<Readings>();
		Readings object = new Readings();
		String[] fieldNames = object.getFieldNames(false);
		String where = "testResultRecordID = ?";
		Cursor cursor = db.query(object.getTableName(),fieldNames,where,new String[]{testResultRecord.testResultRecordID},null,null,null,null);
		try
			{
			cursor.moveToFirst();
			while( cursor.isAfterLast() == false )
				{
				object.readFromCursor(cursor, db, includeChildren);
				list.add(object);
				// A fresh object is needed for each row because the list holds references; reusing
				// one object would make every entry show the last row.
				object = new Readings();
				cursor.moveToNext();
				}
			}
		finally
			{
			cursor.close();
			}
		return list;
		}
	/**
	* read a list of objects from the database
	*/
	public static List<Readings>readListFromDatabase(SQLiteDatabase db, String filter, boolean includeChildren) throws Exception
		{
		Readings object = new Readings();
		List<Readings> list = new ArrayList<Readings>();
		// filter is used as the WHERE clause with no bind arguments; a null filter returns every
		// row in the table.
		Cursor cursor = db.query(object.getTableName(),object.getFieldNames(false),filter,null,null,null,null,null);
		try
			{
			cursor.moveToFirst();
			while( cursor.isAfterLast() == false )
				{
				object.readFromCursor(cursor,db, includeChildren);
				list.add(object);
				object = new Readings();
				cursor.moveToNext();
				}
			}
		finally
			{
			cursor.close();
			}
		return list;
		}
	/**
	* read a list of objects from the database
	*/
	public static List<Readings> selectListFromDatabase( SQLiteDatabase db, String where, String[] args, boolean includeChildren ) throws Exception
		{
		Readings object = new Readings();
		List<Readings> list = new ArrayList<Readings>();
		object.getTableName();
		object.getFieldNames(false);
		// where is the complete SQL statement passed to rawQuery, and its result must contain
		// every column that readFromCursor looks up by name.
		Cursor cursor = db.rawQuery(where,args);
		try
			{
			cursor.moveToFirst();
			while( cursor.isAfterLast() == false )
				{
				object.readFromCursor(cursor,db, includeChildren);
				list.add(object);
				object = new Readings();
				cursor.moveToNext();
				}
			}
		finally
			{
			cursor.close();
			}
		return list;
		}
	/**
	* delete a record from the database
	*/
	@Override
	public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException
		{
		String key = "measDetailId";
		// Deletes by primary key measDetailId.
		int count = db.delete(getTableName(),key + " = ?",new String[]{this.measDetailId});
		// Returns true only when exactly one row went away; zero rows gives false.
		if( count == 1 )
			{
			return true;
			}
		return false;
		}
	/**
	* get a list of the field names in the schema that are part of the object
	*/
	@Override
	public String[] getFieldNames(boolean includeChildren)
		{
		// Returns the same nine names whatever includeChildren is; the queries use this list as
		// their projection so that readFromCursor finds each column.
		String[] names = {"createdDate","measurementMagnitudeId","modifiedDate","captureDate","measValue","measDisplayValue","measDetailId","metaData","testResultRecordID"};
		return names;
		}
	@Override
	public void readFromCursor( Cursor cursor ) throws ManagedObjectTypeException
		{
		// Columns are found by name, so their order in the cursor does not matter. getColumnIndex
		// returns -1 for a column missing from the projection.
		int i = cursor.getColumnIndex("createdDate");
		this.createdDate = cursor.getLong(i);
		i = cursor.getColumnIndex("measurementMagnitudeId");
		this.measurementMagnitudeId = cursor.getString(i);
		i = cursor.getColumnIndex("modifiedDate");
		this.modifiedDate = cursor.getLong(i);
		i = cursor.getColumnIndex("captureDate");
		this.captureDate = cursor.getLong(i);
		i = cursor.getColumnIndex("measValue");
		this.measValue = cursor.getDouble(i);
		i = cursor.getColumnIndex("measDisplayValue");
		this.measDisplayValue = cursor.getString(i);
		i = cursor.getColumnIndex("measDetailId");
		this.measDetailId = cursor.getString(i);
		i = cursor.getColumnIndex("metaData");
		this.metaData = cursor.getString(i);
		i = cursor.getColumnIndex("testResultRecordID");
		this.testResultRecordID = cursor.getString(i);
		}
	/**
	* write a json representation of this object to a stream
	* @throws IllegalAccessException
	* @throws IOException
	* @throws ManagedObjectTypeException
	*/
	@Override
	public void writeJson( JsonWriter writer ) throws IllegalAccessException,IOException, ManagedObjectTypeException
		{
		// Writes the keys in ASCII order of their names and skips string fields that are null;
		// testResultRecordID is never written.
		writer.beginObject();
		writer.name("captureDate");
		writer.value(this.captureDate);
		writer.name("createdDate");
		writer.value(this.createdDate);
		String str = this.measDetailId;
		if( str != null )
			{
			writer.name("measDetailId");
			writer.value(this.measDetailId);
			}
		str = this.measDisplayValue;
		if( str != null )
			{
			// The normalized text is stored back into the field, so after this call the object
			// itself holds "1.5" where it held "1,5".
			this.measDisplayValue = str.replace(',','.');
			writer.name("measDisplayValue");
			writer.value(this.measDisplayValue);
			}
		writer.name("measValue");
		writer.value(this.measValue);
		str = this.measurementMagnitudeId;
		if( str != null )
			{
			writer.name("measurementMagnitudeId");
			writer.value(this.measurementMagnitudeId);
			}
		str = this.metaData;
		if( str != null )
			{
			writer.name("metaData");
			writer.value(this.metaData);
			}
		writer.name("modifiedDate");
		writer.value(this.modifiedDate);
		writer.endObject();
		return;
		}
	/**
	* create an instance from json
	*/
	@Override
	public boolean readFromJson( JsonParser parser, boolean parseCurrent ) throws ParseException, ManagedObjectTypeException, IOException
		{
		JsonToken token = null;
		String fieldName = null;
		boolean first = true;
		// With parseCurrent the caller has already consumed the opening START_OBJECT, so the depth
		// starts at 1.
		int objectLevel = parseCurrent?1:0;
		int listLevel = 0;
		while( true )
			{
			token = parser.nextToken();
			// A JSON null in place of the object returns false and leaves every field untouched.
			if( first && token == JsonToken.VALUE_NULL )
				{
				return false;
				}
			// Only keys directly inside the top object are taken; keys inside nested objects or
			// arrays fall through to the depth counters.
			if( token == JsonToken.FIELD_NAME && objectLevel == 1 && listLevel == 0 )	
				{
				fieldName = parser.getText();
				switch( fieldName )
					{
					case("createdDate"):
						// Advances to the value token so the following getter reads the value, not
						// the key.
						token = parser.nextToken();
					this.createdDate = parser.getLongValue();
					break;
					case("measurementMagnitudeId"):
						token = parser.nextToken();
					this.measurementMagnitudeId = parser.getText();
					break;
					case("modifiedDate"):
						token = parser.nextToken();
					this.modifiedDate = parser.getLongValue();
					break;
					case("captureDate"):
						token = parser.nextToken();
					this.captureDate = parser.getLongValue();
					break;
					case("measValue"):
						token = parser.nextToken();
					this.measValue = parser.getDoubleValue();
					break;
					case("measDisplayValue"):
						token = parser.nextToken();
					this.measDisplayValue = parser.getText();
					break;
					case("measDetailId"):
						token = parser.nextToken();
					this.measDetailId = parser.getText();
					break;
					case("metaData"):
						token = parser.nextToken();
					this.metaData = parser.getText();
					break;
					case("testResultRecordID"):
						token = parser.nextToken();
					this.testResultRecordID = parser.getText();
					break;
					// An unknown key is ignored. A scalar value after it is skipped on the next
					// pass, while an object or array value raises the counters and its contents
					// are skipped until it closes.
					default:
						break;
					}
				}
			else if( token == JsonToken.START_OBJECT )
				{
				++objectLevel;
				}
			else if( token == JsonToken.END_OBJECT )
				{
				--objectLevel;
				}
			else if( token == JsonToken.START_ARRAY )
				{
				++listLevel;
				}
			else if( token == JsonToken.END_ARRAY )
				{
				--listLevel;
				}
			// Stops when a closing token brings both depths to zero. For parseCurrent true, the
			// final END_OBJECT drops objectLevel from 1 to 0 and ends the loop.
			if( (token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) && objectLevel == 0 && listLevel == 0)
				{
				break;
				}
			first = false;
			}
		return true;
		}
	/**
	* readArrayFromJson parses a list of elements in the json string extracting the values
	*/
	public static List<Readings> readArrayFromJson(JsonParser parser) throws ManagedObjectTypeException, IOException, ParseException
		{
		// Walks the tokens of a JSON array, turning each top-level object into a Readings, until
		// the array ends or a null appears.
		JsonToken token;
		List<Readings> list = new ArrayList<Readings>();
		while( true )
			{
			token = parser.nextToken();
			if( token == JsonToken.START_OBJECT )
				{
				Readings readings = new Readings();
				
				// parseCurrent is true because this loop has already consumed the START_OBJECT.
				readings.readFromJson(parser,true);
				list.add(readings);
				}
			// A JSON null where the array was expected ends the loop with an empty list.
			if( token == JsonToken.VALUE_NULL )
				{
				break;
				}
			if( token == JsonToken.END_ARRAY )
				{
				break;
				}
			}
		return list;
		}
	/**
	* create a new instance of this class
	*/
	@Override
	public Readings newObject()
		{
		try
			{
			// Creates an instance through the runtime class's no-argument constructor; on any
			// failure it prints the stack trace and returns null.
			return this.getClass().newInstance();
			}
		catch (Exception e)
			{
			e.printStackTrace();
			}
		return null;
		}
	/**
	* populate this object's fields from the current row of the cursor
	*/
	@Override
	public void readFromCursor(Cursor cursor, SQLiteDatabase db, boolean includeChildren) throws Exception
		{
			{
			// Same column mapping as the one-argument readFromCursor; this is the form that
			// readFromDatabase and the list readers call.
			int i = cursor.getColumnIndex("createdDate");
			this.createdDate = cursor.getLong(i);
			i = cursor.getColumnIndex("measurementMagnitudeId");
			this.measurementMagnitudeId = cursor.getString(i);
			i = cursor.getColumnIndex("modifiedDate");
			this.modifiedDate = cursor.getLong(i);
			i = cursor.getColumnIndex("captureDate");
			this.captureDate = cursor.getLong(i);
			i = cursor.getColumnIndex("measValue");
			this.measValue = cursor.getDouble(i);
			i = cursor.getColumnIndex("measDisplayValue");
			this.measDisplayValue = cursor.getString(i);
			i = cursor.getColumnIndex("measDetailId");
			this.measDetailId = cursor.getString(i);
			i = cursor.getColumnIndex("metaData");
			this.metaData = cursor.getString(i);
			i = cursor.getColumnIndex("testResultRecordID");
			this.testResultRecordID = cursor.getString(i);
			}
		}
	}
