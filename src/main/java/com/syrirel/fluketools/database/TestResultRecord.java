/*
 * Holds one test result and its child readings, memory nodes, configuration, additional status and
 * record location, and moves it between device objects, Android parcels and bundles, a binary
 * stream, SQLite tables and JSON. Each device constructor sets testResultRecordID to a fresh
 * random UUID before building any child, and every child is given that ID as its parent key. The
 * parcel and stream pairs write and read the same eight fields in one fixed order, so each reader
 * must mirror its writer step for step. Database writes store the parent row first and then
 * recurse into children. Cursor reads fill the three scalar columns and then load each child by
 * passing this record to that child's reader.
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
import com.syrirel.database.TestConfiguration;
import com.syrirel.device.FlukeDevice;
import com.syrirel.device.FlukeReading;
import com.syrirel.deviceService.Fluke166x.FlukeMFTMemoryNode;
import com.syrirel.deviceService.Fluke166x.FlukeMFTReading;
import com.syrirel.deviceService.Fluke166x.FlukeMFTResultsRecord;
import com.syrirel.deviceService.Fluke166x.FlukeMFTTestConfiguration;
import com.syrirel.integration.inspections.type.TestResultStatus;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.LocalOnly;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.util.TimeUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class TestResultRecord extends ManagedObject
{
	/**
	 * Primary key of this table and the parent key handed to every child row. When built by either
	 * device constructor it is a UUID string of 36 characters.
	 */
	@FieldName("testResultRecordID")
	@PrimaryKey
	public String       testResultRecordID;
	@FieldName("createdDate")
	public long         createdDate;
        /**
         * Null and empty differ in the stream, which writes -1 for a null list and 0 for an empty
         * one. writeJson omits the field in both cases.
         */
        @FieldName("readings")
	public List<Readings>   readings;
        @FieldName("testConfiguration")
        public TestConfiguration testConfiguration;
        @FieldName("additionalStatus")
        public AdditionalStatus    additionalStatus;
        @FieldName("memoryNodes")
        public List<MemoryNode> memoryNodes;
        @FieldName("recordLocationIdentifier")
        public RecordLocationIdentifier recordLocationIdentifier;
        /**
         * No parcel, stream, database or JSON method in this class writes or reads this field.
         */
        @LocalOnly
        public TestResultStatus testResultStatus;
        /**
         * Stored as a database column and carried in parcels and streams, but writeJson does not
         * emit it. readFromJson still accepts it when present.
         */
        @FieldName("measDetailId")
        @LocalOnly
        public String           measDetailId;

	/**
	 * Leaves every field null or zero; the stream, JSON, cursor and reflection readers create
	 * records this way and fill the fields afterwards.
	 */
	public TestResultRecord()
	{
		
	}
	public TestResultRecord(Parcel in)
	{
		readFromParcel(in);
	}
	/**
	 * Builds a record from a full results record, copying location, status, configuration, every
	 * memory node and every reading. The ID is assigned first because each child constructor
	 * receives it as its parent key.
	 */
	public TestResultRecord(FlukeMFTResultsRecord testResKey, String measDetailId, int testType)
	{
		testResultRecordID = UUID.randomUUID().toString();
		this.measDetailId = measDetailId;
                // The created time is taken at construction, not from the results record.
                this.createdDate = TimeUtil.getGMTTimeInMillis();
                recordLocationIdentifier = new RecordLocationIdentifier(testResKey.getRecordLocation(), this.testResultRecordID);
                
                additionalStatus = new AdditionalStatus(testResKey.getAdditionalStatus(), testResultRecordID);
                testConfiguration = new TestConfiguration(testResKey.getTestConfiguration(), testResultRecordID, testType);
                
                memoryNodes = new ArrayList<>();
                for (FlukeMFTMemoryNode node : testResKey.getMemoryNodes())
                {
                    MemoryNode mNode = new MemoryNode(node, testResultRecordID);
                    memoryNodes.add(mNode);
                }
                readings = new ArrayList<>();
                for (FlukeReading reading : testResKey.getReadings())
                {
                    Readings r = new Readings(reading, testResultRecordID);
                    readings.add(r);
                }
        }
        
        /**
         * Builds a record from one live reading: memory nodes stay empty, location and status are
         * built from the ID alone, and the configuration is built with test type 0. For the VAC
         * function the list holds two readings, the primary then the secondary; any other function
         * gives one.
         */
        public TestResultRecord(FlukeMFTReading reading, FlukeDevice.BLE_READING_FUNC testType,
                FlukeMFTTestConfiguration mftConfig, String measDetailId)
        {
            testResultRecordID = UUID.randomUUID().toString();
            this.measDetailId = measDetailId;
            this.createdDate = TimeUtil.getGMTTimeInMillis();
            recordLocationIdentifier = new RecordLocationIdentifier(this.testResultRecordID);

            additionalStatus = new AdditionalStatus(this.testResultRecordID);
            testConfiguration = new TestConfiguration(mftConfig, testResultRecordID, 0);

            memoryNodes = new ArrayList<>();
            readings = new ArrayList<>();
            
            Readings r = new Readings(reading, testResultRecordID);
            readings.add(r);

            //VAC readings also carry a secondary reading
            if (testType == FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_VAC)
            {
                Readings r2 = new Readings(reading.getSecondaryReading(), testResultRecordID);
                readings.add(r2);
            }
        }
        
	
	/**
	 * Lets Android rebuild records from a Parcel by delegating to the Parcel constructor, which
	 * runs readFromParcel.
	 */
	public static final Parcelable.Creator<TestResultRecord> CREATOR = new Parcelable.Creator<TestResultRecord>(){
	    @Override
	    public TestResultRecord createFromParcel(Parcel in) {
	         return new TestResultRecord(in);
	    }

		@Override
		public TestResultRecord[] newArray(int arg0) {
			return new TestResultRecord[arg0];
		}
	};
	private final static String TAG = "Readings";

    /**
     * Order is readings, configuration flag and value, ID, status flag and value, memory nodes,
     * location flag and value, created date, measDetailId, and readFromParcel repeats it exactly.
     * Each nullable single child is preceded by a byte, 1 when present and 0 when null, so the
     * reader knows whether a parcelable follows.
     */
    public void writeToParcel(Parcel dest, int flags) {
	    if (readings != null)
	    	dest.writeList(readings);
	    else
	    	dest.writeValue(null);
		if (testConfiguration != null)
		{
			dest.writeByte((byte)1);
			dest.writeParcelable(testConfiguration, 0);
		}
		else
			dest.writeByte((byte)0);
		dest.writeString(testResultRecordID);
		if (additionalStatus != null)
		{
			dest.writeByte((byte)1);
			dest.writeParcelable(additionalStatus, 0);
		}
		else
			dest.writeByte((byte)0);
		if (memoryNodes != null)
	    	dest.writeList(memoryNodes);
	    else
	    	dest.writeValue(null);
		if (recordLocationIdentifier != null)
		{
			dest.writeByte((byte)1);
			dest.writeParcelable(recordLocationIdentifier, 0);
		}
		else
			dest.writeByte((byte)0);
		// The created date has no null marker; a record built by the no-argument constructor
		// writes 0 here.
		dest.writeLong(createdDate);
		dest.writeString(measDetailId);
    }
    
    /**
     * Expects the intent to carry a bundle extra under the given name with the record stored under
     * the key "data". If the extra is absent, getBundleExtra returns null and this call throws.
     */
    public static TestResultRecord getExtra(Intent intent, String name)
    {
        return (TestResultRecord)intent.getBundleExtra(name).getParcelable("data");
    }

    /**
     * Same layout as getExtra, but the list is stored under the key "list".
     */
    public static ArrayList<TestResultRecord> getListExtra(Intent intent, String name)
    {
        return intent.getBundleExtra(name).getParcelableArrayList("list");
    }
    
   /**
    * Reads in exactly the order writeToParcel wrote; swapping any two steps would misalign every
    * later field. The class loaders let Parcel find the child Parcelable classes.
    */
   public void readFromParcel(Parcel in) {
	   readings = in.readArrayList(Readings.class.getClassLoader());
		if (in.readByte() == 1)
	    	testConfiguration = in.readParcelable(TestConfiguration.class.getClassLoader());
		else
			testConfiguration = null;
		testResultRecordID = in.readString();
		if (in.readByte() == 1)
			additionalStatus = in.readParcelable(AdditionalStatus.class.getClassLoader());
		else
			additionalStatus = null;
		memoryNodes = in.readArrayList(MemoryNode.class.getClassLoader());
		if (in.readByte() == 1)
			recordLocationIdentifier = in.readParcelable(RecordLocationIdentifier.class.getClassLoader());
		else
			recordLocationIdentifier = null;
		createdDate = in.readLong();
		measDetailId = in.readString();
	}
		/**
		 * Reads the same "data" key that getExtra uses, from a bundle already taken out of an
		 * intent.
		 */
		public static TestResultRecord staticReadFromBundle(Bundle bundle) throws IllegalAccessException
	{
		return bundle.getParcelable("data");
	}
	public static List<TestResultRecord> readListFromBundle(Bundle bundle) throws IllegalAccessException
	{
		return bundle.getParcelableArrayList("list");
	}

	/**
     * This retrieves the entire object from the data stream
     */
    public void readFromStream(InputStream stream) throws Exception
    {
        ByteBuffer buffer;
        int bufferSize = 4;
		int length;

        byte[] output;

        // Layout, in writeToStream order: a 4-byte readings count (-1 for null) and each reading,
        // a configuration flag byte, a 4-byte ID length and its bytes, a status flag byte, a
        // 4-byte memory node count and each node, a location flag byte, an 8-byte created date,
        // then a 4-byte measDetailId length and its bytes. The stream is passed through fullReads
        // before the first field is read.
        stream = fullReads(stream);
        buffer = getByteBuffer(bufferSize);
        stream.read(buffer.array(), 0, bufferSize);
		length = buffer.getInt();
		// -1 gives a null list and 0 an empty one. For example, a record with two readings starts
		// with a count of 2, followed by the two readings' own encodings.
		if (length != -1)
		{
			readings = new ArrayList<Readings>(length);
			Readings newReadings;
            for (int x=0; x<length; x++)
			{
				newReadings = new Readings();
				newReadings.readFromStream(stream);
				this.readings.add(newReadings);
			}
		}
		else
    		readings = null;
        // One flag byte: 1 means a configuration follows; any other value leaves it null.
        if ((byte)stream.read() == 1)
    	{
        	testConfiguration = new TestConfiguration();
        	testConfiguration.readFromStream(stream);
    	}
        else
        	testConfiguration = null;
        buffer = getByteBuffer(bufferSize);
        stream.read(buffer.array(), 0, bufferSize);
		length = buffer.getInt();
		// For a 36-character UUID ID the length is 36, and the next 36 bytes are decoded with the
		// platform default charset, matching getBytes in writeToStream.
		if (length != -1)
		{
	        output = new byte[length];
    		stream.read(output);
	        testResultRecordID = new String(output);
		}
		else
    		testResultRecordID = null;
        if ((byte)stream.read() == 1)
    	{
        	additionalStatus = new AdditionalStatus();
        	additionalStatus.readFromStream(stream);
    	}
        else
        	additionalStatus = null;
        buffer = getByteBuffer(bufferSize);
        stream.read(buffer.array(), 0, bufferSize);
		length = buffer.getInt();
		if (length != -1)
		{
			memoryNodes = new ArrayList<MemoryNode>(length);
			MemoryNode memoryNode;
            for (int x=0; x<length; x++)
			{
				memoryNode = new MemoryNode();
				memoryNode.readFromStream(stream);
				this.memoryNodes.add(memoryNode);
			}
		}
		else
    		memoryNodes = null;
        if ((byte)stream.read() == 1)
    	{
        	recordLocationIdentifier = new RecordLocationIdentifier();
        	recordLocationIdentifier.readFromStream(stream);
    	}
        else
        	recordLocationIdentifier = null;
        // The created date is a fixed 8-byte field, so the buffer size switches to 8 here and back
        // to 4 for the trailing string length.
        bufferSize = 8;
        buffer = getByteBuffer(bufferSize);
        stream.read(buffer.array(), 0, bufferSize);
        createdDate = buffer.getLong();
        bufferSize = 4;
        buffer = getByteBuffer(bufferSize);
        stream.read(buffer.array(), 0, bufferSize);
		length = buffer.getInt();
		if (length != -1)
		{
	        output = new byte[length];
    		stream.read(output);
	        measDetailId = new String(output);
		}
		else
    		measDetailId = null;
   }

	/**
	 * Produces the byte layout readFromStream expects. Counts and lengths go through 4-byte
	 * buffers from getByteBuffer, the date through an 8-byte one, and presence flags are single
	 * bytes.
	 */
	public void writeToStream(OutputStream stream) throws Exception
	{
        byte[] stringBytes;
        int length;
        ByteBuffer buffer;
    	
        // Writes the list size, then each reading in list order, so readFromStream rebuilds them
        // in the same order.
        if (readings != null)
        {
			buffer = getByteBuffer(4);
			buffer.putInt(readings.size());
			ManagedObject.writeBuffer(stream, buffer);
	        for (Readings readings : this.readings)
				readings.writeToStream(stream);
        }
        else
        {
        	buffer = getByteBuffer(4);
    		buffer.putInt(-1);
    		ManagedObject.writeBuffer(stream, buffer);
        }
        if (testConfiguration != null)
        {
            stream.write(1);
            testConfiguration.writeToStream(stream);
        }
        else
        {
            stream.write(0);
         }
    	if (testResultRecordID != null)
		{
	    	// The length is the encoded byte count, not the character count, so characters that
	    	// take several bytes still read back with the matching length.
	    	stringBytes = testResultRecordID.getBytes();
	    	length = stringBytes.length;
			buffer = getByteBuffer(4);
			buffer.putInt(length);
			ManagedObject.writeBuffer(stream, buffer);
	    	stream.write(stringBytes);
		}
		else
		{
			buffer = getByteBuffer(4);
			buffer.putInt(-1);
			ManagedObject.writeBuffer(stream, buffer);
		}
        if (additionalStatus != null)
        {
            stream.write(1);
            additionalStatus.writeToStream(stream);
        }
        else
        {
            stream.write(0);
         }
        if (memoryNodes != null)
        {
			buffer = getByteBuffer(4);
			buffer.putInt(memoryNodes.size());
			ManagedObject.writeBuffer(stream, buffer);
	        for (MemoryNode memoryNode : this.memoryNodes)
				memoryNode.writeToStream(stream);
        }
        else
        {
        	buffer = getByteBuffer(4);
    		buffer.putInt(-1);
    		ManagedObject.writeBuffer(stream, buffer);
        }
        if (recordLocationIdentifier != null)
        {
            stream.write(1);
            recordLocationIdentifier.writeToStream(stream);
        }
        else
        {
            stream.write(0);
         }
        buffer = getByteBuffer(8);
        buffer.putLong(createdDate);
        ManagedObject.writeBuffer(stream, buffer);
        if (measDetailId != null)
		{
	    	stringBytes = measDetailId.getBytes();
	    	length = stringBytes.length;
			buffer = getByteBuffer(4);
			buffer.putInt(length);
			ManagedObject.writeBuffer(stream, buffer);
	    	stream.write(stringBytes);
		}
		else
		{
			buffer = getByteBuffer(4);
			buffer.putInt(-1);
			ManagedObject.writeBuffer(stream, buffer);
		}
    }

    /**
     * Only the three scalar columns go into this table's row; children are stored through their
     * own database methods, keyed by the ID.
     */
    public void writeContentValues(ContentValues values)
    throws IllegalAccessException, ManagedObjectTypeException
    {
        values.put("testResultRecordID", testResultRecordID);
        values.put("createdDate", createdDate);
        values.put("measDetailId", measDetailId);
    }
    
    /**
     * Sets measDetailId from the argument before building the row, so the stored value is the
     * caller's. CONFLICT_REPLACE replaces an existing row with the same key instead of failing.
     * Children are inserted after the parent row, each with this record's ID; null children are
     * skipped.
     */
    public void insertIntoDatabase(SQLiteDatabase database, String measDetailId) throws Exception
    {
        this.measDetailId = measDetailId;
    	ContentValues values = new ContentValues();

        writeContentValues(values);

        database.insertWithOnConflict(getTableName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
		if (readings != null)
		{
	        for(Readings temp:readings)
	        	temp.insertIntoDatabase(database, testResultRecordID);
		}
		if (testConfiguration != null)
			testConfiguration.insertIntoDatabase(database, testResultRecordID);
		if (additionalStatus != null)
			additionalStatus.insertIntoDatabase(database, testResultRecordID);
		if (memoryNodes != null)
		{
	        for(MemoryNode temp:memoryNodes)
	        	temp.insertIntoDatabase(database, testResultRecordID);
		}
		if (recordLocationIdentifier != null)
			recordLocationIdentifier.insertIntoDatabase(database, testResultRecordID);
    }

    /**
     * Updates the row matched by ID; when no row matched and write_missing is true, it inserts
     * instead. With recurse true, every non-null child is updated the same way with this record's
     * ID. With recurse false, the children are left untouched.
     */
    public void updateInDatabase(SQLiteDatabase database, boolean write_missing, boolean recurse,
                                 String measDetailId) throws Exception
    {
        this.measDetailId = measDetailId;
		ContentValues values = new ContentValues();
    	
        writeContentValues(values);

        // update returns the number of rows changed, so 0 means no row with this ID exists yet.
        if (database.update(
            getTableName(), values, "testResultRecordID = ?",
            new String[] {testResultRecordID}
        ) == 0)
        {
            if (write_missing)
                insertIntoDatabase(database);
        }
        if (recurse)
        {
    		if (readings != null)
    		{
    	        for(Readings temp:readings)
    	        	temp.updateInDatabase(database, write_missing, recurse, testResultRecordID);
    		}    		
    		if (testConfiguration != null)
    			testConfiguration.updateInDatabase(database, write_missing, recurse, testResultRecordID);
    		if (additionalStatus != null)
    			additionalStatus.updateInDatabase(database, write_missing, recurse, testResultRecordID);
    		if (memoryNodes != null)
    		{
    	        for(MemoryNode temp:memoryNodes)
    	        	temp.updateInDatabase(database, write_missing, recurse, testResultRecordID);
    		}
    		if (recordLocationIdentifier != null)
    			recordLocationIdentifier.updateInDatabase(database, write_missing, recurse, testResultRecordID);
        }
    }

    /**
     * Looks up rows by hmd's measDetailId and fills this record from the first match only,
     * returning false when none match. Only the three scalar columns are selected; readFromCursor
     * then loads the children.
     */
    public boolean readFromDatabase(SQLiteDatabase database, HudsonMeasurementDetail hmd, boolean recurse) throws Exception
    {
        boolean retVal = true;
        String selection = "measDetailId = ?";
        Cursor cursor = database.query(
                getTableName(), getFieldNames(false), selection,
                new String[] {hmd.measDetailId},
                null, null, null, null
        );

        // On an empty result, moveToFirst leaves the cursor after the last row, which the next
        // check detects. The finally block closes the cursor even when reading throws.
        try {
            cursor.moveToFirst();
            if (!cursor.isAfterLast() )
                readFromCursor(cursor, database, recurse);
            else
                retVal = false;
        }
        finally {
            cursor.close();
        }
        return retVal;
    }
    
    /**
     * Returns every record whose measDetailId matches hmd, in cursor order, or an empty list when
     * none match.
     */
    protected static List<TestResultRecord> readListFromDatabase(
            SQLiteDatabase database, HudsonMeasurementDetail hmd, boolean recurse) throws Exception
    {
        List<TestResultRecord> tResRecords = new ArrayList<>();
    	TestResultRecord tmpTResRecord = new TestResultRecord();
        String selection = "measDetailId = ?";
        Cursor cursor = database.query(
                tmpTResRecord.getTableName(), tmpTResRecord.getFieldNames(false), selection,
                new String[] {hmd.measDetailId},
                null, null, null,null
        );

        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast() )
            {
            	tmpTResRecord.readFromCursor(cursor, database, recurse);
            	tResRecords.add(tmpTResRecord);
            	// A fresh instance is made after each add so every list element is a distinct
            	// object; otherwise every entry would be the same object holding the last row.
            	// With three rows, three records are returned and one unused instance is dropped.
            	tmpTResRecord = new TestResultRecord();
            	cursor.moveToNext();
            }
        }
        finally {
            cursor.close();
        }
        return tResRecords;
    }

    /**
     * where is passed as a raw selection with no arguments, so any values must already be written
     * into it; a null where selects every row.
     */
    public static List<TestResultRecord> readListFromDatabase(
            SQLiteDatabase database, String where, boolean recurse) throws Exception
    {
        TestResultRecord tmpTResRecord = new TestResultRecord();
        List<TestResultRecord> tResRecords = new ArrayList<>();
        Cursor cursor = database.query(
                tmpTResRecord.getTableName(), tmpTResRecord.getFieldNames(false),
                where, null, null, null, null, null
        );

        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast() )
            {
            	tmpTResRecord.readFromCursor(cursor, database, recurse);
            	tResRecords.add(tmpTResRecord);
            	tmpTResRecord = new TestResultRecord();
            	cursor.moveToNext();
            }
        }
        finally {
            cursor.close();
        }
        return tResRecords;
    }
    
    /**
     * selection here is a whole SQL statement for rawQuery, not a WHERE clause. Its result must
     * include the testResultRecordID, createdDate and measDetailId columns, since readFromCursor
     * looks them up by name.
     */
    public static List<TestResultRecord> selectListFromDatabase(
            SQLiteDatabase database, String selection, String[] selectionArgs, boolean recurse) throws Exception
    {
        TestResultRecord tmpTResRecord = new TestResultRecord();
        List<TestResultRecord> tResRecords = new ArrayList<>();
        Cursor cursor = null;
		tmpTResRecord.getTableName();
		tmpTResRecord.getFieldNames(false);

        cursor = database.rawQuery(selection, selectionArgs);

        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast() )
            {
            	tmpTResRecord.readFromCursor(cursor, database, recurse);
            	tResRecords.add(tmpTResRecord);
            	tmpTResRecord = new TestResultRecord();
            	cursor.moveToNext();
            }
        }
        finally {
            cursor.close();
        }
        return tResRecords;
    }
    
    /**
     * Deletes the parent row by ID, then every non-null child whatever the parent delete count
     * was. Returns true only when exactly one parent row was removed, so a record that was never
     * stored gives false, though its children were still asked to delete.
     */
    public boolean deleteFromDatabase(SQLiteDatabase database)
    throws IllegalAccessException, ManagedObjectTypeException
    {
    	boolean retVal = true;
		int deleteCount = database.delete(getTableName(),
	    		"testResultRecordID = ?",
	    		new String[]{testResultRecordID});
		if (readings != null)
		{
	        for(Readings temp:readings)
	        	temp.deleteFromDatabase(database);
		}
		if (testConfiguration != null)
			testConfiguration.deleteFromDatabase(database);
		if (additionalStatus != null)
			additionalStatus.deleteFromDatabase(database);
		if (memoryNodes != null)
		{
	        for(MemoryNode temp:memoryNodes)
	        	temp.deleteFromDatabase(database);
		}
		if (recordLocationIdentifier != null)
			recordLocationIdentifier.deleteFromDatabase(database);
        if (deleteCount != 1)
            retVal = false;
    	return retVal;
    }

    /**
     * With includeCrossProducts false, the names are exactly this table's stored columns, which
     * every query here selects. True adds the five child names, which have no columns in this
     * table.
     */
    public String[] getFieldNames(boolean includeCrossProducts)
    {
        if (includeCrossProducts)
            return new String[] {
                "testResultRecordID", "createdDate", "measDetailId",
                "readings", "testConfiguration", "additionalStatus",
                "memoryNodes", "recordLocationIdentifier"
            };
        else
        {
            return new String[] {
                "testResultRecordID", "createdDate", "measDetailId"};
        }
    }

    /**
     * Fills only the three scalar fields from the current row and leaves the children as they
     * were.
     */
    public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException
    {
    	testResultRecordID = cursor.getString(cursor.getColumnIndex("testResultRecordID"));
        createdDate = cursor.getLong(cursor.getColumnIndex("createdDate"));
        measDetailId = cursor.getString(cursor.getColumnIndex("measDetailId"));
    }

    /**
     * Emits only present values: null fields are skipped, and an empty readings list is skipped,
     * while an empty memoryNodes list is still written as []. A created date of 0 counts as unset
     * and is omitted.
     */
    public void writeJson(JsonWriter writer)
    throws IllegalAccessException,
        IOException, ManagedObjectTypeException
    {
        writer.beginObject();
        if (testResultRecordID != null)
        { 
	        writer.name("testResultRecordID");
	        writer.value(testResultRecordID);
        }
        if ( (readings != null) && (!readings.isEmpty()) )
        {
	        writer.name("readings");
	        writer.beginArray();
        	for (Readings temp : readings )
        		temp.writeJson(writer);
        	writer.endArray();
        }
        if (testConfiguration != null)
        {
            writer.name("testConfiguration");
            testConfiguration.writeJson(writer);
        }
        if (additionalStatus != null)
        {
            writer.name("additionalStatus");
            additionalStatus.writeJson(writer);
        }
        if (memoryNodes != null)
        {
        	writer.name("memoryNodes");
        	writer.beginArray();
	        for (MemoryNode memoryNode : memoryNodes)
	        	memoryNode.writeJson(writer);
	        writer.endArray();
        }
        if (createdDate != 0)
        { 
	        writer.name("createdDate");
    		writer.value(createdDate);
        }
        if (recordLocationIdentifier != null)
        {
            writer.name("recordLocationIdentifier");
            recordLocationIdentifier.writeJson(writer);
        }
        writer.endObject();
   }
    
    /**
     * in_object says whether the caller already consumed the opening brace; true starts depth at
     * 1. depth counts objects and depth2 arrays, and a field is handled only at depth 1 outside
     * any array, so nested names are ignored. Returns true once a closing token brings both
     * counters to 0, and false when the first token is JSON null.
     */
    public boolean readFromJson(JsonParser jp, boolean in_object)
    throws ManagedObjectTypeException, IOException,
    	ParseException
    {
        JsonToken token;
    	String fieldName;
    	boolean retVal = false;
    	boolean first = true;
    	int depth = 0;
    	int depth2 = 0;

    	if (in_object)
    		depth = 1;
    	while (true)
    	{
    		token = jp.nextToken();
    		if ( (first) && (token == JsonToken.VALUE_NULL) )
    			break;
			if ( (token == JsonToken.FIELD_NAME) && (depth == 1) && (depth2 == 0) )
			{
		    	fieldName = jp.getText();
				switch (fieldName)
				{
					// The loop relies on each nested reader consuming its whole value; any tokens
					// it left behind would be counted by depth and depth2 here.
					case "readings":
						readings = Readings.readArrayFromJson(jp);
						break;
					case "recordLocationIdentifier":
						// A child whose reader returns false is stored as null instead of as an
						// empty object.
						recordLocationIdentifier = new RecordLocationIdentifier();
						if (!recordLocationIdentifier.readFromJson(jp, false))
							recordLocationIdentifier = null;
						break;
					case "memoryNodes":
						memoryNodes = MemoryNode.readArrayFromJson(jp);
						break;
					case "createdDate":
						// A scalar value is the token after its field name, so the parser is
						// advanced once before the value is read.
						token = jp.nextToken();
						createdDate = jp.getLongValue();
						break;
					case "testResultRecordID":
						token = jp.nextToken();
						testResultRecordID = jp.getText();
						break;
					case "measDetailId":
						token = jp.nextToken();
						measDetailId = jp.getText();
						break;
					case "testConfiguration":
						testConfiguration = new TestConfiguration();
						if (!testConfiguration.readFromJson(jp, false))
							testConfiguration = null;
						break;
					case "additionalStatus":
						additionalStatus = new AdditionalStatus();
						if (!additionalStatus.readFromJson(jp, false))
							additionalStatus = null;
						break;
				}
			}
			else if (token == JsonToken.START_OBJECT)
				depth += 1;
			else if (token == JsonToken.END_OBJECT)
				depth -= 1;
			else if (token == JsonToken.START_ARRAY)
				depth2 += 1;
			else if (token == JsonToken.END_ARRAY)
				depth2 -= 1;
			// Example with in_object false on {"createdDate":5}: START_OBJECT raises depth to 1,
			// the field is read, END_OBJECT drops depth to 0, and the method returns true.
			if ( ( (token == JsonToken.END_OBJECT) || (token == JsonToken.END_ARRAY) ) &&
				(depth == 0) && (depth2 == 0) )
			{
    			retVal = true;
    			break;
			}
        	first = false;
    	}
    	return retVal;
    }
    
  /**
   * Reads records until the array ends or the value is JSON null. The opening bracket is passed
   * over because it is neither an object start nor a terminator. For [{...},{...}] two records are
   * returned; for null the list is empty.
   */
  public static List<TestResultRecord> readArrayFromJson(JsonParser jp)
  throws ManagedObjectTypeException, IOException, ParseException
{
	JsonToken token;
	TestResultRecord testResultRecord;
	List<TestResultRecord> testResultRecords = new ArrayList<>();

	do
	{
		token = jp.nextToken();
		if (token == JsonToken.START_OBJECT)
		{
            testResultRecord = new TestResultRecord();
			// in_object is true because this loop has already consumed the record's opening brace.
			testResultRecord.readFromJson(jp, true);
			testResultRecords.add(testResultRecord);
		}
	} while ( (token != JsonToken.VALUE_NULL) && (token != JsonToken.END_ARRAY) );
	return testResultRecords;
}

      /**
       * Creates an instance by reflection through the public no-argument constructor. On any
       * failure it prints the stack trace and returns null.
       */
      public TestResultRecord newObject()
    {
        try
        {
            return this.getClass().newInstance();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fills the scalar fields first, because each child reader is passed this record. Lists come
     * back from the child list readers. Each single child starts as an empty instance and is set
     * to null when its reader returns false.
     */
    @Override
    public void readFromCursor(Cursor cursor, SQLiteDatabase database, boolean recurse)
        throws Exception
    {
        testResultRecordID = cursor.getString(cursor.getColumnIndex("testResultRecordID"));
        createdDate = cursor.getLong(cursor.getColumnIndex("createdDate"));
        measDetailId = cursor.getString(cursor.getColumnIndex("measDetailId"));
        readings = Readings.readListFromDatabase(database, this, recurse);
		testConfiguration = new TestConfiguration();
		if (!testConfiguration.readFromDatabase(database, this, recurse))
			testConfiguration = null;
		additionalStatus = new AdditionalStatus();
		if (!additionalStatus.readFromDatabase(database, this, recurse))
			additionalStatus = null;
		memoryNodes = MemoryNode.readListFromDatabase(database, this, recurse);
		recordLocationIdentifier = new RecordLocationIdentifier();
		if (!recordLocationIdentifier.readFromDatabase(database, this, recurse))
			recordLocationIdentifier = null;
   }

    /**
     * Reports no special contents such as file descriptors in the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
     }
}
