/*
 * Holds one measurement test record (an id, a test number, a description, a ramp flag, a time
 * limit, a duration, an end reason, a creation time and a status id) and converts it to and from
 * Parcels, Intent Bundles, a custom binary stream, SQLite rows and JSON. Each format pairs a
 * writer with a reader that must handle the fields in the same order and encoding, so a field
 * added to one side has to be added to the other. Database updates and deletes match rows on
 * measTestId. The no-argument constructor assigns a random UUID id, which every reader then
 * overwrites when the source holds one. The list readers build a fresh instance for each cursor
 * row or JSON element.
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
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.MappingKey;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.managedobject.Required;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MeasurementTest extends ManagedObject
{

	/*
	 * Declarations
	 */
	@PrimaryKey
	@FieldName("measTestId")
	@MappingKey ("com.syrirel.database.CompactMeasurementGroup,measurementHeader,measTestId")
	public String measTestId;
	

	@Required
	@FieldName("testNum")
	public int testNum;
	

	@FieldName("testDesc")
	public String testDesc;
	

	/**
	 * The ramp flag is stored as int 1 or 0 in a Parcel, as one byte in the stream and as a
	 * boolean in ContentValues. It reads back as true only for 1 from a Parcel or cursor, but as
	 * true for any non-zero byte from the stream.
	 */
	@Required
	@FieldName("ramp")
	public boolean ramp=false;
	

	@Required
	@FieldName("timeLimit")
	public int timeLimit;
	

	@Required
	@FieldName("testDuration")
	public int testDuration;
	
	@Required
	@FieldName("testEndReason")
	public int testEndReason;

	/**
	 * JSON output omits createdDate when it is 0.
	 */
	@FieldName("createdDate")
	public long createdDate;

	@FieldName("objectStatusId")
	public String objectStatusId;

	/*
	 * Constructors
	 */
	public MeasurementTest(Cursor cursor ) throws ManagedObjectTypeException, IllegalAccessException
	{
		readFromCursor(cursor);
	}

    /**
     * The random id lets a new record be inserted without the caller supplying a key. Readers that
     * find no measTestId in their source leave this generated value in place.
     */
    public MeasurementTest ()
    {
        super ();
        measTestId = UUID.randomUUID().toString();
    }

    public MeasurementTest(Parcel parcel)
	{
		readFromParcel(parcel);
	}

	/*
	 * Required interface implementations
	 */
	@Override
	public void
	writeToParcel(Parcel parcel, int i)
	{
		// The order here must match readFromParcel exactly, because a Parcel stores values by
		// position, not by name.
		parcel.writeString(measTestId);
		parcel.writeInt(testNum);
		parcel.writeString(testDesc);
		parcel.writeInt(ramp ? 1 : 0);
		parcel.writeInt(timeLimit);
		parcel.writeInt(testDuration);
		parcel.writeInt(testEndReason);
		parcel.writeLong(createdDate);
		parcel.writeString(objectStatusId);
	}
	
	public static MeasurementTest
	getExtra(Intent intent, String label) 
	{
		// The intent must carry a Bundle under label, with the object stored under the key "data".
		Bundle bundle = intent.getBundleExtra(label);
		return (MeasurementTest)bundle.getParcelable("data");
	}
	
	public static ArrayList<MeasurementTest>
	getListExtra (Intent intent, String label)
	{
		// The list must be stored in the Bundle under the key "list".
		Bundle bundle = intent.getBundleExtra(label);
		return bundle.getParcelableArrayList("list");
	}

	@Override
	public void
	readFromParcel(Parcel parcel)
	{
		measTestId	= parcel.readString();
		testNum		= parcel.readInt();
		testDesc	= parcel.readString();
		ramp		= parcel.readInt() == 1;
		timeLimit	= parcel.readInt();
		testDuration= parcel.readInt();
		testEndReason	= parcel.readInt();
		createdDate	= parcel.readLong();
		objectStatusId	= parcel.readString();
	}

	public static MeasurementTest
	staticReadFromBundle(Bundle bundle) throws IllegalAccessException
	{
		// This uses the same "data" key as getExtra, for a Bundle the caller already holds.
		return (MeasurementTest)bundle.getParcelable("data");
	}
	
	public static List<MeasurementTest> readListFromBundle(Bundle bundle) throws IllegalAccessException
	{
		return bundle.getParcelableArrayList ("list");
	}
	
	/**
	 * Read From a binary stream, this method must only read data written by writeToStream or
	 * the binary content will be corrupt.
	 * @param stream The stream to use as a source for the population of data.
	 */
	public void
	readFromStream (InputStream stream) throws Exception
	{
		// Stream layout in order: an int length and the bytes for measTestId, the int testNum, the
		// length and bytes for testDesc, one ramp byte, three ints (timeLimit, testDuration,
		// testEndReason), a long createdDate, then the length and bytes for objectStatusId. For
		// example, testDesc "ab" takes a length of 2 followed by two bytes.
		DataInputStream dis = new DataInputStream(stream);
		ByteBuffer buffer;
		int length = 0;
		
		buffer = getByteBuffer(Integer.SIZE / 8);
		dis.readFully(buffer.array(), 0, Integer.SIZE / 8);
		length = buffer.getInt();
		// A length of -1 marks a null string, while 0 gives an empty string.
		if (length != -1)
		{
			byte[] data = new byte[length];
			dis.readFully(data);
			// new String(data) and getBytes() in writeToStream both use the platform default
			// charset, so the two sides must run with the same one.
			this.measTestId = new String (data);
		}
		else
			this.measTestId = null;
		
		buffer = getByteBuffer(Integer.SIZE / 8);
		dis.readFully(buffer.array(), 0, Integer.SIZE / 8);
	    this.testNum = buffer.getInt();
	    
		buffer = getByteBuffer(Integer.SIZE / 8);
		dis.readFully(buffer.array(), 0, Integer.SIZE / 8);
		length = buffer.getInt();
		if (length != -1)
		{
			byte[] data = new byte[length];
			dis.readFully(data);
			this.testDesc = new String (data);
		}
		else
			this.testDesc = null;
		
		// This byte is read from the underlying stream directly; DataInputStream adds no
		// buffering, so the position stays in step with dis.
		byte value = (byte)stream.read();
		this.ramp = value != 0;

		buffer = getByteBuffer(Integer.SIZE / 8);
		dis.readFully(buffer.array(), 0, Integer.SIZE / 8);
	    this.timeLimit = buffer.getInt();

		buffer = getByteBuffer(Integer.SIZE / 8);
		dis.readFully(buffer.array(), 0, Integer.SIZE / 8);
	    this.testDuration = buffer.getInt();

		buffer = getByteBuffer(Integer.SIZE / 8);
		dis.readFully(buffer.array(), 0, Integer.SIZE / 8);
	    this.testEndReason= buffer.getInt();
	    
		buffer = getByteBuffer(Long.SIZE / 8);
		dis.readFully(buffer.array(), 0, Long.SIZE / 8);
	    this.createdDate= buffer.getLong();

		buffer = getByteBuffer(Integer.SIZE / 8);
		dis.readFully(buffer.array(), 0, Integer.SIZE / 8);
		length = buffer.getInt();
		if (length != -1)
		{
			byte[] data2 = new byte[length];
			dis.readFully(data2);
			this.objectStatusId = new String (data2);
		}
		else
			this.objectStatusId = null;        
	}
	
	/**
	 * Writes the object out as a binary stream.  Data written to the stream should be read from
	 * readFromStream.  This method should not write anything that readFromStream does not know
	 * how to read.
	 * @param stream The stream to write the objects data into.
	 */
	public void
	writeToStream (OutputStream stream) throws Exception
	{
		ByteBuffer buffer;
		
        // Each string is written as an int length and then its bytes, with -1 and no bytes
        // standing for null, matching what readFromStream checks.
        if (this.measTestId!= null)
		{
			byte[] bytes = this.measTestId.getBytes();
			int length = bytes.length;
			
			buffer = getByteBuffer(Integer.SIZE / 8);
			buffer.putInt(length);
			ManagedObject.writeBuffer(stream, buffer);
			
			stream.write(bytes);
		}
		else
		{
			buffer = getByteBuffer(Integer.SIZE / 8);
			buffer.putInt(-1);
			ManagedObject.writeBuffer(stream, buffer);
		}
		
		buffer = getByteBuffer(Integer.SIZE / 8);
		buffer.putInt(this.testNum);
		ManagedObject.writeBuffer(stream, buffer);

        if (this.testDesc!= null)
		{
			byte[] bytes = this.testDesc.getBytes();
			int length = bytes.length;
			
			buffer = getByteBuffer(Integer.SIZE / 8);
			buffer.putInt(length);
			ManagedObject.writeBuffer(stream, buffer);

			stream.write(bytes);
		}
		else
		{
			buffer = getByteBuffer(Integer.SIZE / 8);
			buffer.putInt(-1);
			ManagedObject.writeBuffer(stream, buffer);
		}

		// ramp takes exactly one byte, the only field here not framed through getByteBuffer.
		stream.write(this.ramp ? (byte)1 : (byte)0);

		buffer = getByteBuffer(Integer.SIZE / 8);
		buffer.putInt(this.timeLimit);
		ManagedObject.writeBuffer(stream, buffer);

		buffer = getByteBuffer(Integer.SIZE / 8);
		buffer.putInt(this.testDuration);
		ManagedObject.writeBuffer(stream, buffer);

		buffer = getByteBuffer(Integer.SIZE / 8);
		buffer.putInt(this.testEndReason);
		ManagedObject.writeBuffer(stream, buffer);
		
		buffer = getByteBuffer(Long.SIZE / 8);
		buffer.putLong(this.createdDate);
		ManagedObject.writeBuffer(stream, buffer);

        if (this.objectStatusId!= null)
		{
			byte[] bytes = this.objectStatusId.getBytes();
			int length = bytes.length;
			
			buffer = getByteBuffer(Integer.SIZE / 8);
			buffer.putInt(length);
			ManagedObject.writeBuffer(stream, buffer);

			stream.write(bytes);
		}
		else
		{
			buffer = getByteBuffer(Integer.SIZE / 8);
			buffer.putInt(-1);
			ManagedObject.writeBuffer(stream, buffer);
		}
    }

	@Override
	public void
	writeContentValues(ContentValues values)
		throws IllegalAccessException, ManagedObjectTypeException
	{
		// These keys are the column names that getFieldNames lists and readFromCursor reads back.
		values.put("measTestId", this.measTestId);		
		values.put("testNum", this.testNum);		
		values.put("testDesc", this.testDesc);		
		values.put("ramp", this.ramp);		
		values.put("timeLimit", this.timeLimit);		
        values.put("testDuration", this.testDuration);
        values.put("testEndReason", this.testEndReason);
        values.put("createdDate", this.createdDate);
        values.put("objectStatusId", this.objectStatusId);
	}
	
	@Override
	public void
	insertIntoDatabase(SQLiteDatabase database) throws Exception
	{
		ContentValues values = new  ContentValues();
		this.writeContentValues(values);
		// With CONFLICT_REPLACE, a row that conflicts with the new one is replaced instead of the
		// insert failing.
		database.insertWithOnConflict(this.getTableName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	@Override
	public void
	updateInDatabase(SQLiteDatabase database, boolean insert, boolean dirty) throws Exception
	{
		ContentValues values = new  ContentValues();
		this.writeContentValues(values);
		
		// When no row has this measTestId, the record is inserted only if insert is true;
		// otherwise nothing is written.
		if (database.update(this.getTableName(), values, "measTestId = ?", new String[] {this.measTestId}) == 0)
			if (insert)
				this.insertIntoDatabase (database);
	}
	
	@Override
	public boolean
	deleteFromDatabase(SQLiteDatabase database) throws IllegalAccessException, ManagedObjectTypeException
	{
		// The method returns true only when exactly one row was deleted; zero rows, or more than
		// one, give false.
		return database.delete (this.getTableName(), "measTestId = ?", new String[]{this.measTestId}) == 1;
	}
	
	protected static List<MeasurementTest>
	readListFromDatabase (SQLiteDatabase database, CompactMeasurementGroup masterObject, boolean recurseRelationships) throws Exception 
	{
		List<MeasurementTest> list = new ArrayList<MeasurementTest> ();
		
		MeasurementTest object = new MeasurementTest ();
		object.getTableName();
		object.getFieldNames(false);
        // The query joins the test table with the CompactMeasurementHeader table on measTestId and
        // keeps headers whose measGroupId equals the master group's id. DISTINCT makes a test
        // linked by several headers of the group appear only once.
        String name = getTableName(MeasurementTest.class) + "," + getTableName(CompactMeasurementHeader.class);
		Cursor cursor = database.rawQuery(String.format("SELECT DISTINCT %s FROM %s WHERE %s", getTableName(MeasurementTest.class) + ".*", name, getTableName(CompactMeasurementHeader.class)+ ".measTestId = " + getTableName(MeasurementTest.class) + ".measTestId AND " + getTableName(CompactMeasurementHeader.class) + ".measGroupId = ?"), new String[] { masterObject.measGroupId });
		
		try
		{
			// An empty cursor leaves the loop at once, giving an empty list. A new instance is
			// made after each add so that list entries are separate objects.
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext())
			{
				object.readFromCursor(cursor, database, recurseRelationships);
								
				list.add (object);
				object = new MeasurementTest ();
			}
		}
		finally
		{
			// The finally block closes the cursor even when reading a row throws.
			cursor.close (); 
		}
		
		return list;
	}
	
	public static List<MeasurementTest>
	readListFromDatabase (SQLiteDatabase database, String whereClause, boolean recurseRelationships) throws Exception 
	{
		MeasurementTest object = new MeasurementTest ();
		List<MeasurementTest> list = new ArrayList<MeasurementTest> ();
		
		// whereClause is used as given, with no bound arguments; a null clause selects every row.
		// The columns come from getFieldNames.
		Cursor cursor = database.query(object.getTableName(), object.getFieldNames(false), whereClause, null, null, null, null, null);
		
		try
		{
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext())
			{
				object.readFromCursor(cursor, database, recurseRelationships);
								
				list.add (object);
				object = new MeasurementTest ();
			}
		}
		finally
		{
			cursor.close (); 
		}
		
		return list;
	}

	@Override
	public String[]
	getFieldNames (boolean plusId)
	{
		// The same nine column names are returned whatever plusId is.
		return new String[]
		{
			"measTestId",
			"testNum",
			"testDesc",
			"ramp",
			"timeLimit",
			"testDuration",
			"testEndReason",
			"createdDate",
			"objectStatusId"

		};
	}

	@Override
	public void
	readFromCursor(Cursor cursor) throws ManagedObjectTypeException {
		// Each column is found by name, so column order in the query does not matter.
		this.measTestId				= cursor.getString(cursor.getColumnIndex("measTestId"));
		this.testNum				= cursor.getInt(cursor.getColumnIndex("testNum"));
		this.testDesc  				= cursor.getString(cursor.getColumnIndex("testDesc"));
		this.ramp					= cursor.getInt(cursor.getColumnIndex("ramp")) == 1;
		this.timeLimit				= cursor.getInt(cursor.getColumnIndex("timeLimit"));
		this.testDuration         	= cursor.getInt(cursor.getColumnIndex("testDuration"));
		this.testEndReason        	= cursor.getInt(cursor.getColumnIndex("testEndReason"));
		this.createdDate			= cursor.getLong(cursor.getColumnIndex("createdDate"));
        this.objectStatusId			= cursor.getString(cursor.getColumnIndex("objectStatusId"));
	}

	 public void
	writeJson(JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException
	{
		// testNum, ramp, timeLimit, testDuration and testEndReason are always written; the three
		// strings are written only when non-null, and createdDate only when non-zero.
		writer.beginObject ();
		
		if (this.measTestId != null)
		{
			writer.name ("measTestId");
			writer.value (this.measTestId);
		}
		
		writer.name ("testNum");
		writer.value (this.testNum);

        if (this.testDesc != null)
        {
            writer.name ("testDesc");
            writer.value (this.testDesc);
        }

		writer.name ("ramp");
		writer.value (this.ramp);

		writer.name ("timeLimit");
		writer.value (this.timeLimit);

		writer.name ("testDuration");
		writer.value (this.testDuration);
		
		writer.name("testEndReason");
		writer.value(this.testEndReason);
		
		if (this.createdDate != 0)
		{
			writer.name("createdDate");
			writer.value(this.createdDate);
		}
		
		if (this.objectStatusId != null)
		{
			writer.name ("objectStatusId");
			writer.value (this.objectStatusId);
		}
		
		writer.endObject ();
	}

	public boolean 
	readFromJson(JsonParser parser, boolean nested) throws ParseException, ManagedObjectTypeException, IOException
	{
		JsonToken token;
		// With nested true the caller has already consumed the object's START_OBJECT, so depth
		// starts at 1 and the matching END_OBJECT brings it to 0.
		int depth = nested ? 1 : 0, arrayDepth = 0;
		boolean firstToken = true;

		do
		{
			token = parser.nextToken();

			// A null value in place of the object means there is nothing to read
			if ((firstToken) && (token == JsonToken.VALUE_NULL))
				return false;

			// Only fields at depth 1 outside any array are assigned. Fields missing from the JSON
			// keep their current values, which for a new instance includes the random id.
			if ((token == JsonToken.FIELD_NAME) && (depth == 1) && (arrayDepth == 0))
			{
				switch (parser.getText ())
				{
					case "measTestId":
						token = parser.nextToken ();
						this.measTestId = parser.getText ();
						break;
					case "testNum":
						token = parser.nextToken ();
						this.testNum = parser.getIntValue ();
						break;
                    case "testDesc":
                        token = parser.nextToken ();
                        this.testDesc = parser.getText ();
                        break;
					case "ramp":
						token = parser.nextToken ();
						this.ramp = parser.getBooleanValue ();
						break;
					case "timeLimit":
						token = parser.nextToken ();
						this.timeLimit = parser.getIntValue ();
						break;
					case "testDuration":
						token = parser.nextToken ();
						this.testDuration = parser.getIntValue ();
						break;
					case "testEndReason":
						token = parser.nextToken();
						this.testEndReason = parser.getIntValue();
						break;
					case "createdDate":
						token = parser.nextToken();
						this.createdDate = parser.getLongValue();
						break;
					case "objectStatusId":
						token = parser.nextToken ();
						this.objectStatusId = parser.getText ();
						break;

				}
			}

			else if (token == JsonToken.START_OBJECT)
				depth++;

			else if (token == JsonToken.END_OBJECT)
				depth--;

			else if (token == JsonToken.START_ARRAY)
				arrayDepth++;

			else if (token == JsonToken.END_ARRAY)
				arrayDepth--;

			// The method returns true once an END_OBJECT or END_ARRAY brings both counters back to
			// 0, which leaves the parser just past this object.
			if (((token == JsonToken.END_OBJECT) || (token == JsonToken.END_ARRAY)) && (depth == 0) && (arrayDepth == 0))
				return true;

			firstToken = false;
		}
		while (true);
	}

	/**
	 * The parser must sit just before the array's tokens. Each START_OBJECT is parsed with nested
	 * true and added to the list. The loop stops at END_ARRAY or at a null value, so [{...},{...}]
	 * yields two items and a null yields an empty list. Elements that are not objects are skipped.
	 */
	public static List<MeasurementTest>
	readArrayFromJson(JsonParser parser) throws ManagedObjectTypeException, IOException, ParseException
	{
		JsonToken token;
		List<MeasurementTest> list = new ArrayList<MeasurementTest>();

		do
		{
			token = parser.nextToken ();

			if (token == JsonToken.START_OBJECT)
			{
				MeasurementTest instance = new MeasurementTest ();

				instance.readFromJson (parser, true);
				list.add (instance);
			}
		}
		while ((token != JsonToken.VALUE_NULL) && (token != JsonToken.END_ARRAY));

		return list;
	}

	@Override
	public MeasurementTest
	newObject ()
	{
		// The instance is made by reflection from the runtime class, so a subclass gets its own
		// type. If construction fails, the exception goes to Crashlytics and null is returned.
		MeasurementTest newObject = null;

		try
		{
			// Create new object
			newObject = this.getClass ().newInstance ();
		}
		catch (Exception e)
		{
			FirebaseCrashlyticsUtil.recordException(e);
		}

		return newObject;
	}
	
	@Override
	public void
	readFromCursor (Cursor cursor, SQLiteDatabase database, boolean recurseRelationships) throws Exception
	{
			// This fills the same nine fields, read the same way, as the single-argument
			// readFromCursor.
			this.measTestId				= cursor.getString(cursor.getColumnIndex("measTestId"));
			this.testNum				= cursor.getInt(cursor.getColumnIndex("testNum"));
			this.testDesc  				= cursor.getString(cursor.getColumnIndex("testDesc"));
			this.ramp					= cursor.getInt(cursor.getColumnIndex("ramp")) == 1;
			this.timeLimit				= cursor.getInt(cursor.getColumnIndex("timeLimit"));
			this.testDuration         	= cursor.getInt(cursor.getColumnIndex("testDuration"));
			this.testEndReason			= cursor.getInt(cursor.getColumnIndex("testEndReason"));
			this.createdDate			= cursor.getLong(cursor.getColumnIndex("createdDate"));
			this.objectStatusId			= cursor.getString(cursor.getColumnIndex("objectStatusId"));

	}

	/**
	 * Android uses this creator to rebuild instances, and arrays of them, from Parcels, such as
	 * the Bundle entries read by getExtra and getListExtra.
	 */
	public static final Parcelable.Creator<MeasurementTest> CREATOR = new Parcelable.Creator<MeasurementTest>() 
	{
		public MeasurementTest
		createFromParcel (Parcel source) 
		{
			return new MeasurementTest(source);
		}
		
		public MeasurementTest[]
		newArray (int size) 
		{
			return new MeasurementTest[size];
		}
	};
	
}
