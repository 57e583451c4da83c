/*
 * Holds one measurement detail row and its list of TestResultRecord children, built either from a
 * batch of stored tester results or from one live reading. It moves that data between memory,
 * Android parcels and bundles, a custom binary stream, SQLite and JSON. Each format writes the
 * scalar fields in its own fixed order, so each read method must mirror its matching write method
 * field for field. In the database the detail row is keyed by measDetailId and found through
 * measHeaderId, while the children sit in their own table and are written and loaded through
 * TestResultRecord with this row's measDetailId. A static helper also packs a stored reading's
 * value and XML metadata into an 8-byte command block.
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

import com.crashlytics.android.Crashlytics;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.syrirel.device.FlukeDevice;
import com.syrirel.device.FlukeReading;
import com.syrirel.deviceService.Fluke166x.FlukeMFTReading;
import com.syrirel.deviceService.Fluke166x.FlukeMFTResultsRecord;
import com.syrirel.deviceService.Fluke166x.FlukeMFTResultsRecords;
import com.syrirel.deviceService.Fluke166x.FlukeMFTTestConfiguration;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.DBIndex;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.managedobject.ReferenceField;
import com.dorvalia.util.BitUtils;
import com.dorvalia.util.TimeUtil;
import com.dorvalia.util.XMLDictionaryTransformer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.xml.sax.InputSource;

public class HudsonMeasurementDetail extends ManagedObject
{
	/**
	 * Log tag used when metadata parsing fails.
	 */
	private final static String TAG = HudsonMeasurementDetail.class.getSimpleName();

	/**
	 * Primary key of the detail table; the update and delete methods match on this column, and
	 * children are stored against it.
	 */
	@PrimaryKey
	@FieldName("measDetailId")
	public String measDetailId;
	
	/**
	 * Both constructors set this and savedResult to the same value, but every format carries them
	 * as two separate columns or fields.
	 */
	@FieldName("isSavedResult")
	public boolean isSavedResult;
	
	@FieldName("savedResult")
	public boolean savedResult;
	
	@FieldName("testMode")
	public int testMode;

	@FieldName("createdDate")
	public long createdDate;

	/**
	 * Not a column of the detail table: writeContentValues leaves it out, and the records are
	 * stored and loaded through TestResultRecord under this object's measDetailId.
	 */
	@FieldName("testResult")
	public List<TestResultRecord> testResult;

	/**
	 * Indexed link to a parent header; every readFromDatabase and readListFromDatabase variant
	 * selects rows by this column.
	 */
	@DBIndex
	@FieldName("measHeaderId")
	@ReferenceField("CompactMeasurementHeader.measHeaderId,MeasurementHistory.measHeaderId")
	public String measHeaderId;

	@FieldName("measValue")
	public double measValue;
	
	@FieldName("measDisplayValue")
	public String measDisplayValue;
	
	/**
	 * Empty object for the list readers, newObject and readFromJson to fill; testResult stays null
	 * until one of them sets it.
	 */
	public HudsonMeasurementDetail()
	{
		
	}

	/**
	 * Used by CREATOR; the fields are filled in the order writeToParcel wrote them.
	 */
	public HudsonMeasurementDetail(Parcel in)
	{
		readFromParcel(in);
	}
	
	@Override
	public int describeContents()
	{
		return 0;
	}
	
    /**
     * Both ids are fresh random UUIDs, so the detail does not yet point at an existing header. The
     * value fields start at zero until set elsewhere.
     */
    public HudsonMeasurementDetail(FlukeMFTResultsRecords resultsRecords, boolean isSaved,int testNumber)
    {
    	measHeaderId = UUID.randomUUID().toString();
        measDetailId = UUID.randomUUID().toString();
        isSavedResult = isSaved;
        savedResult = isSaved;
        testMode = testNumber;
        createdDate = TimeUtil.getGMTTimeInMillis();
        
        this.measValue = 0.0;
        this.measDisplayValue = "0.0";
        
        this.testResult = new ArrayList<TestResultRecord>();
        
        // Records are numbered from 1 in iteration order, because the pre-increment runs before
        // the first record is built.
        int seq = 0;
        for (FlukeMFTResultsRecord record : resultsRecords) {        	
			TestResultRecord testResultRecord = new TestResultRecord(record, measDetailId, ++seq);
			if (testResultRecord != null)
			{
				this.testResult.add(testResultRecord);
			}
		}
    }
	
	/**
	 * A live reading is never a saved result, and testMode takes the numeric value of the test
	 * function. Exactly one TestResultRecord is created, from the reading and the test
	 * configuration.
	 */
	public HudsonMeasurementDetail(FlukeMFTReading liveReadings, FlukeDevice.BLE_READING_FUNC testFunction, FlukeMFTTestConfiguration testConfiguration) {
		measHeaderId = UUID.randomUUID().toString();
		measDetailId = UUID.randomUUID().toString();
        isSavedResult = false;
        savedResult = false;
        testMode = testFunction.getValue();
        createdDate = TimeUtil.getGMTTimeInMillis();
        
        this.measValue = 0.0;
        this.measDisplayValue = "0.0";
        
        this.testResult = new ArrayList<TestResultRecord>();
        
		TestResultRecord testResultRecord = new TestResultRecord(liveReadings,testFunction, testConfiguration, measDetailId);
		if (testResultRecord != null)
		{
			this.testResult.add(testResultRecord);
		}        
	}
	
	/**
	 * Returns null when the metadata is missing or cannot be parsed. Otherwise eleven integers are
	 * packed LSB-first into 8 bytes, using the bit widths from FlukeReading, in the order that
	 * array expects.
	 */
	public static byte[] captureDataFromMetaData(Readings reading, List<MeasurementMagnitude> magList)
	{
		HashMap<String, String> parsed = parseMetaData(reading.metaData, reading.measDetailId);

		byte[] cmdData = null;
		
		if (parsed != null)
		{
			FlukeDevice.BLE_READING_STATE readingState = FlukeDevice.BLE_READING_STATE.getEnum(MeasurementDetail.getMetaMapInt(parsed, "state"));
			FlukeDevice.BLE_READING_UNIT readingUnit = FlukeDevice.BLE_READING_UNIT.getEnum(MeasurementDetail.getMetaMapInt(parsed, "unit"));
			// When the reading names no magnitude, the first entry of the global magnitude list is
			// used instead.
			String measMagId = (reading.measurementMagnitudeId != null) ? 
				reading.measurementMagnitudeId : MeasurementMagnitude.getMeasurementMagnitudes().get(0).measMagnitudeId;
			
			FlukeDevice.BLE_READING_MAGNITUDE readingMag = MeasurementMagnitude.toReadingMagnitude(measMagId, magList);
			int decPlaces = MeasurementDetail.getMetaMapInt(parsed, "decimalPlaces");
			double range = MeasurementDetail.getMetaMapDouble(parsed, "range");
			FlukeDevice.BLE_READING_ATTRIB readingAttr = FlukeDevice.BLE_READING_ATTRIB.getEnum(MeasurementDetail.getMetaMapInt(parsed, "attribute"));
			FlukeDevice.BLE_READING_FUNC readingFunc = FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_NONE;
			
			// The value is stored as a non-negative integer plus a separate sign flag. For
			// example, with decPlaces 3 and a magnitude exponent of 0, a value of -12.345 gives
			// rounded 12345 and a sign flag of 1.
			boolean neg = (reading.measValue < 0);
			int rounded = (int)Math.round(Math.abs(reading.measValue)*Math.pow(10, decPlaces - readingMag.getExponent()));
			int digit4 = 0;
			// The truncated power of ten of the range, shifted by the magnitude's value. For
			// example, a range of 1000 gives 3 before the shift.
			int range2 = (int)Math.log10(range);
			
			range2 -= readingMag.getValue();

			// The function field is always NONE, digit4 is always 0 and the final field is always
			// 1. Only the metadata and the value vary.
			int[] ints = new int[]
			{
				rounded,
				readingState.getValue(),
				decPlaces,
				(int)readingMag.getValue(),
				(neg) ? 1 : 0,
				(int)readingUnit.getValue(),
				(int)readingFunc.getValue(),
				digit4,
				range2,
				(int)readingAttr.getValue(),
				1				
			};

			cmdData = new byte[8];
			BitUtils.putIntsLSB(cmdData, FlukeReading.BIT_WIDTHS, ints);
		}

		return cmdData;
	}

	/**
	 * Returns null for null or empty input and when parsing throws; the failure is logged with the
	 * detail id but not rethrown.
	 */
	public static HashMap<String, String> parseMetaData(String metaData, String measDetailId)
	{
		HashMap<String, String> parsed = null;

		try
		{
			if (metaData != null && ! metaData.equals(""))
			{
				metaData = metaData.trim();
				// Removes the two-character text sequence backslash-n, not real newline
				// characters, before the text is handed to the XML parser.
				metaData = metaData.replace("\\n", "");
				
				XMLDictionaryTransformer transformer = new XMLDictionaryTransformer();
				InputSource is = new InputSource(new StringReader(metaData));
				parsed = transformer.parse(is);
			}
		}
		catch(Exception ex)
		{
			Crashlytics.logException(ex);
			Log.e(TAG, "failed to parse metadata " + metaData + " from measurement detail " + measDetailId, ex);
		}
		
		return parsed;
	}
	
	@Override
	public void writeToParcel(Parcel parcel, int flags)
	{
		parcel.writeInt(testMode);
		
		// A null list is written as a null value so that readArrayList on the other side gives
		// back null.
		if(testResult != null)
		{
			parcel.writeList(testResult);
		}
		else
		{
			parcel.writeValue(null);
		}
		
		parcel.writeInt((isSavedResult) ? 1 : 0);
		parcel.writeInt((savedResult) ? 1 : 0);

		parcel.writeLong(createdDate);
		parcel.writeDouble(measValue);
		parcel.writeString(measDisplayValue);

		parcel.writeString(measDetailId);
		parcel.writeString(measHeaderId);
	}

	/**
	 * Expects a Bundle stored under key that holds the object under "data". A missing bundle makes
	 * the cast line fail with a NullPointerException.
	 */
	public static HudsonMeasurementDetail getExtra(Intent intent, String key)
	{
		Bundle bundle = intent.getBundleExtra(key);
		return (HudsonMeasurementDetail)bundle.getParcelable("data");
	}

	/**
	 * Same bundle layout as getExtra, but the list is stored under "list".
	 */
	public static ArrayList<HudsonMeasurementDetail> getListExtra(Intent intent, String key)
	{
		Bundle bundle = intent.getBundleExtra(key);
		return bundle.getParcelableArrayList("list");
	}
	
	@Override
	public void readFromParcel(Parcel parcel)
	{
		testMode = parcel.readInt();
		// Must stay second and the other reads must follow writeToParcel's order exactly, or every
		// later field is misread.
		testResult = parcel.readArrayList(TestResultRecord.class.getClassLoader());
		
		isSavedResult = parcel.readInt() == 1;
		savedResult = parcel.readInt() == 1;
		
		createdDate = parcel.readLong();
		measValue = parcel.readDouble();
		measDisplayValue = parcel.readString();
		
		measDetailId = parcel.readString();
		measHeaderId = parcel.readString();
	}
	
	/**
	 * Reads the same "data" key that getExtra uses, from a bundle the caller already has.
	 */
	public static HudsonMeasurementDetail staticReadFromBundle(Bundle bundle)
			throws IllegalAccessException
	{
		return (HudsonMeasurementDetail)bundle.getParcelable("data");
	}

	public static List<HudsonMeasurementDetail> readListFromBundle(Bundle bundle)
			throws IllegalAccessException
	{
		return bundle.getParcelableArrayList("list");
	}
	
	@Override
	public void readFromStream(InputStream stream)
			throws Exception
	{
		// Fixed-size fields are read into buffers from getByteBuffer, so the byte order must match
		// the one writeToStream uses.
		ByteBuffer buffer = getByteBuffer(4);
		stream.read(buffer.array(), 0, 4);

		// read first integer field
		testMode = buffer.getInt();
		
		// figure out how many records we're expecting
		buffer = getByteBuffer(4);
		stream.read(buffer.array(), 0, 4);

		int nTestResults = buffer.getInt();

		// writeToStream writes -1 for a null list and the real size otherwise, so both -1 and 0
		// read back as null. An empty list therefore does not survive a round trip.
		if(nTestResults > 0)
		{
			testResult = new ArrayList<TestResultRecord>(nTestResults);
		
			for(int i = 0; i < nTestResults; i++)
			{
				TestResultRecord element = new TestResultRecord();
				element.readFromStream(stream);
				testResult.add(element);
			}
		}
		else
		{
			testResult = null;
		}

		// Each flag is a single byte; any non-zero value counts as true.
		byte val = (byte)stream.read();
		
		isSavedResult = (val != 0);
		
		val = (byte)stream.read();
		
		savedResult = (val != 0);
		
		buffer = getByteBuffer(8);
		stream.read(buffer.array(), 0, 8);
		createdDate = buffer.getLong();

		buffer = getByteBuffer(8);
		stream.read(buffer.array(), 0, 8);
		measValue = buffer.getDouble();
		
		buffer = getByteBuffer(4);
		stream.read(buffer.array(), 0, 4);
		// A length of -1 marks a null string. Otherwise that many bytes follow, decoded with the
		// platform default charset just as getBytes encoded them.
		int length = buffer.getInt();
		
		if(length != -1)
		{
			byte[] data = new byte[length];
			stream.read(data);
			measDisplayValue = new String(data);
		}
		else
		{
			measDisplayValue = null;
		}
		
		buffer = getByteBuffer(4);
		stream.read(buffer.array(), 0, 4);
		
		length = buffer.getInt();
		
		if(length != -1)
		{
			byte[] data = new byte[length];
			stream.read(data);
			measDetailId = new String(data);
		}
		else
		{
			measDetailId = null;
		}
		
		buffer = getByteBuffer(4);
		stream.read(buffer.array(), 0, 4);
		length = buffer.getInt();
		
		if(length != -1)
		{
			byte[] data = new byte[length];
			stream.read(data);
			measHeaderId = new String(data);
		}
		else
		{
			measHeaderId = null;
		}
	}
	
	/**
	 * Layout: testMode, the record count or -1 followed by each record, two flag bytes,
	 * createdDate, measValue, then three strings each written as a length or -1 followed by their
	 * bytes.
	 */
	@Override
	public void writeToStream(OutputStream stream)
			throws Exception
	{
		ByteBuffer buffer = getByteBuffer(4);
		buffer.putInt(testMode);
		ManagedObject.writeBuffer(stream, buffer);

		if(testResult != null)
		{
			buffer = getByteBuffer(4);
			buffer.putInt(testResult.size());
			ManagedObject.writeBuffer(stream, buffer);
		
			for(TestResultRecord element : testResult)
			{
				element.writeToStream(stream);
			}
		}
		else
		{
			buffer = getByteBuffer(4);
			buffer.putInt(-1);
			ManagedObject.writeBuffer(stream, buffer);
		}

		stream.write((isSavedResult) ? 1 : 0);
		stream.write((savedResult) ? 1 : 0);
		
		buffer = getByteBuffer(8);
		buffer.putLong(createdDate);
		ManagedObject.writeBuffer(stream, buffer);

		buffer = getByteBuffer(8);
		buffer.putDouble(measValue);
		ManagedObject.writeBuffer(stream, buffer);
		
		if(measDisplayValue != null)
		{
			byte[] data = measDisplayValue.getBytes();
			int length = data.length;
			
			buffer = getByteBuffer(4);
			buffer.putInt(length);
			writeBuffer(stream, buffer);
			
			stream.write(data);
		}
		else
		{
			buffer = getByteBuffer(4);
			buffer.putInt(-1);			
			ManagedObject.writeBuffer(stream, buffer);
		}
		
		if(measDetailId != null)
		{
			byte[] data = measDetailId.getBytes();
			int length = data.length;
			
			buffer = getByteBuffer(4);
			buffer.putInt(length);
			writeBuffer(stream, buffer);
			
			stream.write(data);
		}
		else
		{
			buffer = getByteBuffer(4);
			buffer.putInt(-1);			
			ManagedObject.writeBuffer(stream, buffer);
		}
		
		if(measHeaderId != null)
		{
			byte[] data = measHeaderId.getBytes();
			int length = data.length;
			
			buffer = getByteBuffer(4);
			buffer.putInt(length);
			writeBuffer(stream, buffer);
			
			stream.write(data);
		}
		else
		{
			buffer = getByteBuffer(4);
			buffer.putInt(-1);			
			ManagedObject.writeBuffer(stream, buffer);
		}
	}
	
	/**
	 * Holds the detail row's columns only; the children are written separately by the insert and
	 * update methods.
	 */
	@Override
	public void writeContentValues(ContentValues cv)
			throws IllegalAccessException,
			ManagedObjectTypeException
	{
 		cv.put("testMode", testMode);
 		cv.put("isSavedResult", isSavedResult);
 		cv.put("savedResult", savedResult);
		
		cv.put("createdDate", createdDate);
		cv.put("measValue", measValue);
		cv.put("measDisplayValue", measDisplayValue);
		cv.put("measDetailId", measDetailId);
		cv.put("measHeaderId", measHeaderId);
	}
	
	@Override
	public void insertIntoDatabase(SQLiteDatabase db)
			throws Exception
	{
		ContentValues cv = new ContentValues();
		writeContentValues(cv);

		String table = getTableName();
		// CONFLICT_REPLACE swaps out any existing row that has the same key instead of failing.
		// Each child is then inserted against this measDetailId.
		db.insertWithOnConflict(table, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
		
		if(testResult != null)
		{
			for(TestResultRecord testResultElement : testResult)
			{
				testResultElement.insertIntoDatabase(db, measDetailId);
			}
		}
	}
	
	@Override
	public void updateInDatabase(SQLiteDatabase db, boolean insertIfNotExist, boolean fRecursive)
			throws Exception
	{
		ContentValues cv = new ContentValues();
		writeContentValues(cv);
		
		String table = getTableName();
		String where = "measDetailId = ?";
		String[] whereArgs = { measDetailId };

		// A zero row count means no row has this measDetailId; only then, and only if
		// insertIfNotExist is set, is a full insert done, children included.
		int nRows = db.update(table, cv, where, whereArgs);
		
		if(nRows == 0)
		{
			if(insertIfNotExist)
			{
				insertIntoDatabase(db);
			}
		}
		
		// Children are updated only when fRecursive is set, whatever the outcome of the row
		// update.
		if(fRecursive)
		{
			if(testResult != null)
			{
				for(TestResultRecord testResultElement : testResult)
				{
					testResultElement.updateInDatabase(db, insertIfNotExist, fRecursive, measDetailId);
				}
			}
		}
	}
	
	/**
	 * Loads the first detail row whose measHeaderId matches the parent header and returns false
	 * when there is none; readFromCursor then loads that row's children too.
	 */
	public boolean readFromDatabase(SQLiteDatabase db, CompactMeasurementHeader moParent, boolean returnDeleted)
			throws Exception
	{
		String table = getTableName();
		String[] columns = getFieldNames(false);
		String selection = "measHeaderId = ?";
		
		String[] selectionArgs = { moParent.measHeaderId };
		
		Cursor c = db.query(table, columns, selection, selectionArgs, null, null, null, null);
		
		try
		{
			// only the first matching record is read
			c.moveToFirst();
			
			if(c.isAfterLast()) return false;
			
			readFromCursor(c, db, returnDeleted);
		}
		finally
		{
			c.close();
		}
		
		return true;
	}
	
	/**
	 * Same as the CompactMeasurementHeader variant, keyed by a MeasurementHistory parent's
	 * measHeaderId.
	 */
	public boolean readFromDatabase(SQLiteDatabase db, MeasurementHistory moParent, boolean returnDeleted)
			throws Exception
	{
		String table = getTableName();
		String[] columns = getFieldNames(false);
		String selection = "measHeaderId = ?";
		
		String[] selectionArgs = { moParent.measHeaderId };
		
		Cursor c = db.query(table, columns, selection, selectionArgs, null, null, null, null);
		
		try
		{
			// only the first matching record is read
			c.moveToFirst();
			
			if(c.isAfterLast()) return false;
			
			readFromCursor(c, db, returnDeleted);
		}
		finally
		{
			c.close();
		}
		
		return true;
	}
	
	/**
	 * Returns every matching detail with its children loaded, or an empty list when none match.
	 */
	protected static List<HudsonMeasurementDetail> readListFromDatabase(SQLiteDatabase db, CompactMeasurementHeader moParent, boolean returnDeleted)
			throws Exception
	{
		List<HudsonMeasurementDetail> moList = new ArrayList<HudsonMeasurementDetail>();
		HudsonMeasurementDetail mo = new HudsonMeasurementDetail();
		
		String table = mo.getTableName();
		String[] columns = mo.getFieldNames(false);
		String selection = "measHeaderId = ?";
		
		String[] selectionArgs = { moParent.measHeaderId };
		
		Cursor c = db.query(table, columns, selection, selectionArgs, null, null, null, null);
		
		try
		{
			c.moveToFirst();
			
			while(!c.isAfterLast())
			{
				mo.readFromCursor(c, db, returnDeleted);
				moList.add(mo);
				
				// A new instance for each row is needed because the previous one is already in the
				// list; reusing it would leave every entry pointing at the last row.
				mo = new HudsonMeasurementDetail();
				c.moveToNext();
			}
		}
		finally
		{
			c.close();
		}
		
		return moList;
	}
	
	protected static List<HudsonMeasurementDetail> readListFromDatabase(SQLiteDatabase db, MeasurementHistory moParent, boolean returnDeleted)
			throws Exception
	{
		List<HudsonMeasurementDetail> moList = new ArrayList<HudsonMeasurementDetail>();
		HudsonMeasurementDetail mo = new HudsonMeasurementDetail();
		
		String table = mo.getTableName();
		String[] columns = mo.getFieldNames(false);
		String selection = "measHeaderId = ?";
		
		String[] selectionArgs = { moParent.measHeaderId };
		
		Cursor c = db.query(table, columns, selection, selectionArgs, null, null, null, null);
		
		try
		{
			c.moveToFirst();
			
			while(!c.isAfterLast())
			{
				mo.readFromCursor(c, db, returnDeleted);
				moList.add(mo);
				
				mo = new HudsonMeasurementDetail();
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
	 * Like the parent-based variants, but takes the header id string directly.
	 */
	public static List<HudsonMeasurementDetail> readListFromDatabase(SQLiteDatabase db, String moId, boolean returnDeleted)
			throws Exception
	{
		HudsonMeasurementDetail mo = new HudsonMeasurementDetail();
		List<HudsonMeasurementDetail> moList = new ArrayList<HudsonMeasurementDetail>();
		
		String selection = "measHeaderId = ?";
		
		String table = mo.getTableName();
		String[] columns = mo.getFieldNames(false);
		String[] selectionArgs = { moId };
		
		Cursor c = db.query(table, columns, selection, selectionArgs, null, null, null, null);
		
		try
		{
			c.moveToFirst();
			
			while(!c.isAfterLast())
			{
				mo.readFromCursor(c, db, returnDeleted);
				moList.add(mo);
				
				mo = new HudsonMeasurementDetail();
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
	 * selection is a complete SQL statement passed to rawQuery, not a WHERE clause. Its result
	 * must contain every column readFromCursor reads, since getColumnIndex returns -1 for a
	 * missing one.
	 */
	public static List<HudsonMeasurementDetail> selectListFromDatabase(SQLiteDatabase db, String selection, String[] selectionArgs, boolean returnDeleted)
			throws Exception
	{
		HudsonMeasurementDetail mo = new HudsonMeasurementDetail();
		List<HudsonMeasurementDetail> moList = new ArrayList<HudsonMeasurementDetail>();
		
		String table = mo.getTableName();
		String[] columns = mo.getFieldNames(false);

		Cursor c = db.rawQuery(selection, selectionArgs);
		
		try
		{
			c.moveToFirst();
			
			while(!c.isAfterLast())
			{
				mo.readFromCursor(c, db, returnDeleted);
				moList.add(mo);
				
				mo = new HudsonMeasurementDetail();
				c.moveToNext();
			}
		}
		finally
		{
			c.close();
		}
		
		return moList;
	}
	
	@Override
	public boolean deleteFromDatabase(SQLiteDatabase db)
			throws IllegalAccessException,
			ManagedObjectTypeException
	{
		String table = getTableName();
		String where = "measDetailId = ?";
		String[] whereArgs = { measDetailId };
		
		// The children are deleted even when no detail row was removed.
		int count = db.delete(table, where, whereArgs);
		
		if(testResult != null)
		{
			for(TestResultRecord moElement : testResult)
			{
				moElement.deleteFromDatabase(db);
			}
		}
		
		// True only when exactly one row was deleted; zero or more than one both give false.
		return (count != 1) ? false : true;
	}
	
	/**
	 * The deep list adds "testResult", which is not a column. Queries use the shallow list.
	 */
	@Override
	public String[] getFieldNames(boolean fDeep)
	{
		if(fDeep)
		{
			return new String[] { "testMode", "isSavedResult", "savedResult", "createdDate", "measValue", "measDisplayValue", "measDetailId", "measHeaderId", "testResult" };
		}
		else
		{
			return new String[] { "testMode", "isSavedResult", "savedResult", "createdDate", "measValue", "measDisplayValue", "measDetailId", "measHeaderId" };
		}
	}
	
	/**
	 * Reads the row's columns only and leaves testResult as it was; the overload that takes a
	 * database also loads the children.
	 */
	@Override
	public void readFromCursor(Cursor c)
			throws ManagedObjectTypeException
	{
		testMode = c.getInt(c.getColumnIndex("testMode"));
		
		isSavedResult = c.getInt(c.getColumnIndex("isSavedResult")) == 1;
		savedResult = c.getInt(c.getColumnIndex("savedResult")) == 1;
		
		createdDate = c.getLong(c.getColumnIndex("createdDate"));
		measValue = c.getDouble(c.getColumnIndex("measValue"));
		measDisplayValue =  c.getString(c.getColumnIndex("measDisplayValue"));
		measDetailId =  c.getString(c.getColumnIndex("measDetailId"));
		measHeaderId =  c.getString(c.getColumnIndex("measHeaderId"));
	}

	/**
	 * savedResult is never written, so a JSON round trip leaves it at its default of false.
	 * testResult is left out when null or empty, and null strings are left out.
	 */
	@Override
	public void writeJson(JsonWriter writer)
			throws IllegalAccessException,
					IOException,
					ManagedObjectTypeException
	{
		writer.beginObject();
		
		writer.name("isSavedResult");
		writer.value(isSavedResult);
		
		writer.name("testMode");
		writer.value(testMode);
		
		if(testResult != null && !testResult.isEmpty())
		{
			writer.name("testResult");
			writer.beginArray();
			
			for(TestResultRecord moElement : testResult)
			{
				moElement.writeJson(writer);
			}
			
			writer.endArray();
		}
		
		writer.name("createdDate");
		writer.value(createdDate);
		
		writer.name("measValue");
		writer.value(measValue);
		
		if(measDisplayValue != null)
		{
			writer.name("measDisplayValue");
			writer.value(measDisplayValue);
		}
		
		if(measDetailId != null)
		{
			writer.name("measDetailId");
			writer.value(measDetailId);
		}
		
		if(measHeaderId != null)
		{
			writer.name("measHeaderId");
			writer.value(measHeaderId);
		}
		
		writer.endObject();
	}

	/*
	* All keys in json data that dont have an associated field in this class are ignored.
	*/
	@Override
	public boolean readFromJson(JsonParser jParser, boolean startObjectConsumed)
			throws ParseException,
			ManagedObjectTypeException,
			IOException
	{
		// Returns false only when the first token is a JSON null, and true once the closing token
		// of the object has been consumed.
		boolean bitsConsumed = false;
		JsonToken jToken;
		// When the caller has already consumed the opening brace the object depth starts at 1;
		// otherwise the first START_OBJECT raises it to 1.
		int startObjectEndObjectMatch = (startObjectConsumed)? 1:0;
		int startArrayEndArrayMatch = 0;
		boolean fJust_Started = true;
		do
		{
			jToken = jParser.nextToken();

			if(fJust_Started && jToken == JsonToken.VALUE_NULL)
			{
				return bitsConsumed;
			}

			fJust_Started = false;

			// Only names directly inside the outermost object count; names inside nested objects
			// or arrays of unknown keys are skipped through the depth counters.
			if(jToken == JsonToken.FIELD_NAME && startObjectEndObjectMatch == 1 && startArrayEndArrayMatch == 0)
			{
				String fieldname = jParser.getText();

				// Known names step to their value and read it. An unknown name's scalar value is
				// then seen as a plain token on the next pass and ignored.
				if(fieldname.equals("testMode"))
				{
					jToken = jParser.nextToken();
					testMode = jParser.getIntValue();
				}
				else if(fieldname.equals("testResult"))
				{
					// TestResultRecord reads the array value itself, so this loop never sees its
					// brackets.
					testResult = TestResultRecord.readArrayFromJson(jParser);
				}
				else if(fieldname.equals("isSavedResult"))
				{
					jToken = jParser.nextToken();
					isSavedResult = jParser.getBooleanValue();
				}
				else if(fieldname.equals("savedResult"))
				{
					jToken = jParser.nextToken();
					savedResult = jParser.getBooleanValue();
				}
				else if(fieldname.equals("createdDate"))
				{
					jToken = jParser.nextToken();
					createdDate = jParser.getLongValue();
				}
				else if(fieldname.equals("measValue"))
				{
					jToken = jParser.nextToken();
					measValue = jParser.getDoubleValue();
				}
				else if(fieldname.equals("measDisplayValue"))
				{
					jToken = jParser.nextToken();
					measDisplayValue = jParser.getText();
				}
				else if(fieldname.equals("measDetailId"))
				{
					jToken = jParser.nextToken();
					measDetailId = jParser.getText();
				}
				else if(fieldname.equals("measHeaderId"))
				{
					jToken = jParser.nextToken();
					measHeaderId = jParser.getText();
				}
				continue;
			}
			else if(jToken == JsonToken.START_OBJECT)
			{
				++startObjectEndObjectMatch;
				continue;
			}
			else if(jToken == JsonToken.END_OBJECT)
			{
				--startObjectEndObjectMatch;
				continue;
			}
			else if(jToken == JsonToken.START_ARRAY)
			{
				++startArrayEndArrayMatch;
				continue;
			}
			else if(jToken == JsonToken.END_ARRAY)
			{
				--startArrayEndArrayMatch;
				continue;
			}
		}
		// Stops on a closing brace or bracket that brings both depths back to 0. For example, with
		// startObjectConsumed true, a stream of FIELD_NAME testMode, 3 and END_OBJECT drops the
		// object depth to 0 and ends the loop.
		while(!(
				((jToken == JsonToken.END_OBJECT) || (jToken == JsonToken.END_ARRAY)) &&
						((startObjectEndObjectMatch == 0) && (startArrayEndArrayMatch == 0))));
		bitsConsumed = true;
		return bitsConsumed;
	}

	/**
	 * Called with the parser just before an array value. A JSON null gives an empty list;
	 * otherwise each object is parsed with its opening brace already consumed, until the closing
	 * bracket.
	 */
	public static List<HudsonMeasurementDetail> readArrayFromJson(JsonParser jParser)
			throws ManagedObjectTypeException,
			JsonParseException,
			IOException,
			ParseException
	{
		List<HudsonMeasurementDetail> MOList = new ArrayList<HudsonMeasurementDetail>();
		JsonToken jToken;

		do
		{
			jToken = jParser.nextToken();

			if (jToken == JsonToken.START_OBJECT)
			{
				HudsonMeasurementDetail mo = new HudsonMeasurementDetail();
				mo.readFromJson(jParser, true);
				MOList.add(mo);
			}
		}
		while(!((jToken == JsonToken.VALUE_NULL) || (jToken == JsonToken.END_ARRAY)));
		return MOList;
	}
	
	/**
	 * Creates a blank instance of the runtime class by reflection; if that fails it prints the
	 * stack trace and returns null.
	 */
	@Override
	public HudsonMeasurementDetail newObject()
	{
		HudsonMeasurementDetail result = null;
		
		try
		{
			result = this.getClass().newInstance();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		return result;
	}

	@Override
	public void readFromCursor(Cursor c, SQLiteDatabase db, boolean returnDeleted)
			throws Exception
	{
		testMode = c.getInt(c.getColumnIndex("testMode"));
		
		isSavedResult = c.getInt(c.getColumnIndex("isSavedResult")) == 1;
		savedResult = c.getInt(c.getColumnIndex("savedResult")) == 1;
		
		createdDate = c.getLong(c.getColumnIndex("createdDate"));
		measValue = c.getDouble(c.getColumnIndex("measValue"));
		measDisplayValue =  c.getString(c.getColumnIndex("measDisplayValue"));
		measDetailId =  c.getString(c.getColumnIndex("measDetailId"));
		measHeaderId =  c.getString(c.getColumnIndex("measHeaderId"));
		
		// Runs last, once this object's fields hold the row's values, and replaces any existing
		// list with the children read from the database.
		testResult = TestResultRecord.readListFromDatabase(db, this, returnDeleted);
	}
	
    /**
     * Android uses this to rebuild objects from a parcel, including those stored in the bundles
     * read by getExtra and getListExtra.
     */
    public static final Parcelable.Creator<HudsonMeasurementDetail> CREATOR = new Parcelable.Creator<HudsonMeasurementDetail>()
    {
        @Override
        public HudsonMeasurementDetail createFromParcel(Parcel parcel)
        {
            return new HudsonMeasurementDetail(parcel);
        }

        @Override
        public HudsonMeasurementDetail[] newArray(int size)
        {
            return new HudsonMeasurementDetail[size];
        }
	};
}
