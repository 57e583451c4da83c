/*
 * Persists a test mode setup (a mode number plus four group values) that belongs to a test
 * configuration, and moves it between Android components, a binary stream, SQLite and JSON. Each
 * channel has a write and read pair that must handle the same fields in the same order: the parcel
 * and the stream both use group1 to group4, testModeSetupID, createdDate, testMode,
 * testConfigurationID, which is also the order getFieldNames returns. Rows are tied to their
 * configuration through the testConfigurationID column, and insert and update overwrite that field
 * from their argument before writing. The list readers fill a fresh instance for each cursor row
 * or JSON object, so list entries are distinct objects.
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

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.syrirel.deviceService.Fluke166x.FlukeMFTTestModeSetup;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.LocalOnly;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;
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
 * Managed object whose columns are named by the FieldName annotations below, with testModeSetupID
 * marked as the primary key.
 */
public class TestModeSetUp extends ManagedObject {
    private static final String TAG = "TestModeSetUp";
    
    /**
     * Random UUID string set by the device-setup constructor; update and delete match rows on this
     * value.
     */
    @PrimaryKey
    @FieldName(value = "testModeSetupID")
    public String testModeSetupID;
    
    /**
     * Id of the owning TestConfiguration; readFromDatabase and the protected readListFromDatabase
     * select rows on this column.
     */
    @LocalOnly
    @FieldName(value = "testConfigurationID")
    public String testConfigurationID;

    @FieldName(value = "testMode")
    public int testMode;

    @FieldName(value = "createdDate")
    public long createdDate;

    @FieldName(value = "group1")
    public int group1;

    @FieldName(value = "group2")
    public int group2;

    @FieldName(value = "group3")
    public int group3;

    @FieldName(value = "group4")
    public int group4;

    public TestModeSetUp() {
        super();
    }
    
    public TestModeSetUp(Parcel source) {
        readFromParcel(source);
    }
    
    /**
     * Builds a new setup from a device setup: it gets a fresh random id and the current time from
     * TimeUtil, and the four groups are copied from the device object's getters at this moment, so
     * later changes to that object are not seen here.
     */
    public TestModeSetUp(FlukeMFTTestModeSetup flukeMFTTestConfig, String testConfigurationUUID, int testModeInt) {
        this.testConfigurationID = testConfigurationUUID;
        this.testModeSetupID = UUID.randomUUID().toString();
        this.createdDate = TimeUtil.getGMTTimeInMillis();         
        this.testMode = testModeInt;

        this.group1 = flukeMFTTestConfig.getGroup1();
        this.group2 = flukeMFTTestConfig.getGroup2();
        this.group3 = flukeMFTTestConfig.getGroup3();
        this.group4 = flukeMFTTestConfig.getGroup4();
    }
        
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes eight values; the four ints come first, so reading them back in any other order would
     * silently shift every field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	// Must match the same order as readFromParcel
    	dest.writeInt(group1);
    	dest.writeInt(group2);
    	dest.writeInt(group3);
    	dest.writeInt(group4);
    	dest.writeString(testModeSetupID);
    	dest.writeLong(createdDate);
    	dest.writeInt(testMode);
    	dest.writeString(testConfigurationID);
    }

    /**
     * Creator that Android uses to rebuild instances from a parcel, including for
     * Bundle.getParcelable and getParcelableArrayList.
     */
    public static final Parcelable.Creator<TestModeSetUp> CREATOR = 
    		new Parcelable.Creator<TestModeSetUp>() {
   		@Override
		public TestModeSetUp createFromParcel(Parcel source) {
			return new TestModeSetUp(source);
		}
		@Override
		public TestModeSetUp[] newArray(int size) {
			return new TestModeSetUp[size];
		}
    };
    
    /**
     * Expects the sender to have put a Bundle under key, with the setup itself stored inside it
     * under "data".
     */
    public static TestModeSetUp getExtra(Intent intent, String key) {
    	Bundle bundle = intent.getBundleExtra(key);
    	
    	return bundle.getParcelable("data");
    }
    

    /**
     * Same Bundle convention as getExtra, but the list is stored under "list" inside the bundle.
     */
    public static ArrayList<TestModeSetUp> getListExtra(Intent intent, String key) {
    	Bundle bundle = intent.getBundleExtra(key);

    	return bundle.getParcelableArrayList("list");
    }
    

	@Override
	public void readFromParcel(Parcel source) {
    	// Must match the same order as writeToParcel
		group1 = source.readInt();
		group2 = source.readInt();
		group3 = source.readInt();
		group4 = source.readInt();
		
		testModeSetupID = source.readString();
		createdDate = source.readLong();
		testMode = source.readInt();
		testConfigurationID = source.readString();
	}
    
	/**
	 * Reads the same "data" entry as getExtra, from a bundle the caller already has.
	 */
	public static TestModeSetUp staticReadFromBundle(Bundle bundle) throws IllegalAccessException {
		
		return bundle.getParcelable("data");
	}

	public static List<TestModeSetUp> readListFromBundle(Bundle bundle) throws IllegalAccessException {
		return bundle.getParcelableArrayList("list");
	}
	
	
	
	
	//----------------------------------------------------------------------------
	// Stream
	//----------------------------------------------------------------------------
	
	@Override
	public void readFromStream(InputStream inputStream) throws Exception {
		// Binary layout, in order: four 4-byte ints, a 4-byte length then the id bytes (-1 means
		// null), an 8-byte date, a 4-byte mode, then the configuration id as another length and
		// bytes. For example, a 36-character id and a null configuration id take 16 + 4 + 36 + 8 +
		// 4 + 4 = 72 bytes.
		String testModeSetupIDStr;
		String testConfigurationIDStr;
		ByteBuffer buffer;
		DataInputStream dataInput = new DataInputStream(inputStream);
		buffer = getByteBuffer(4);
		// readFully blocks until all 4 bytes arrive and throws at end of stream, so a short stream
		// fails here rather than yielding partial values.
		dataInput.readFully(buffer.array(), 0, 4);
		group1 = buffer.getInt();
		
		buffer = getByteBuffer(4);
		dataInput.readFully(buffer.array(), 0, 4);
		group2 = buffer.getInt();
		
		buffer = getByteBuffer(4);
		dataInput.readFully(buffer.array(), 0, 4);
		group3 = buffer.getInt();
		
		buffer = getByteBuffer(4);
		dataInput.readFully(buffer.array(), 0, 4);
		group4 = buffer.getInt();
		
		// testModeSetupID
		buffer = getByteBuffer(4);
		dataInput.readFully(buffer.array(), 0, 4);
		int testModeSetupIDLength = buffer.getInt();
		// A length of -1 is the null marker that writeToStream emits; a length of 0 gives an empty
		// string instead of null.
		if (testModeSetupIDLength != -1){
			byte[] testModeSetupIDBuffer = new byte[testModeSetupIDLength];
			dataInput.readFully(testModeSetupIDBuffer);
			// Decodes with the platform default charset, matching getBytes() in writeToStream.
			testModeSetupIDStr = new String(testModeSetupIDBuffer);
			testModeSetupID = testModeSetupIDStr;
		}
		else
			testModeSetupID = null;
		
		// createdDate 8
		buffer = getByteBuffer(8);
		dataInput.readFully(buffer.array(), 0, 8);
		createdDate = buffer.getLong();
		
		buffer = getByteBuffer(4);
		dataInput.readFully(buffer.array(), 0, 4);
		testMode = buffer.getInt();
		
		// testConfigurationID
		buffer = getByteBuffer(4);
		dataInput.readFully(buffer.array(), 0, 4);
		int testConfigurationIDLength = buffer.getInt();
		// Same -1 null convention as the id above.
		if (testConfigurationIDLength != -1){
			byte[] testConfigurationIDBuffer = new byte[testConfigurationIDLength];
			dataInput.readFully(testConfigurationIDBuffer);
			testConfigurationIDStr = new String(testConfigurationIDBuffer);
			testConfigurationID = testConfigurationIDStr;
		}
		else
			testConfigurationID = null;
	}

	/**
	 * Mirror of readFromStream; the "order" comments give each field's position, and the two
	 * methods must change together.
	 */
	@Override
	public void writeToStream(OutputStream outputStream) throws Exception {
		ByteBuffer buffer;
		// group1 order 0
		buffer = getByteBuffer(4);
		buffer.putInt(group1);
		writeBuffer(outputStream, buffer);
		// group2 order 1
		buffer = getByteBuffer(4);
		buffer.putInt(group2);
		writeBuffer(outputStream, buffer);
		// group3 order 2
		buffer = getByteBuffer(4);
		buffer.putInt(group3);
		writeBuffer(outputStream, buffer);
		// group4 order 3
		buffer = getByteBuffer(4);
		buffer.putInt(group4);
		writeBuffer(outputStream, buffer);
		
		// testModeSetupID order 4
		if (testModeSetupID != null) {
			byte[] testModeSetupIDBuffer = testModeSetupID.getBytes();
			int length = testModeSetupIDBuffer.length;
			buffer = getByteBuffer(4);
			buffer.putInt(length);
			writeBuffer(outputStream, buffer);
			outputStream.write(testModeSetupIDBuffer);
		} else {
			buffer = getByteBuffer(4);
			buffer.putInt(-1);
			writeBuffer(outputStream, buffer);
		}
		
		// createdDate order 5
		buffer = getByteBuffer(8);
		buffer.putLong(createdDate);
		writeBuffer(outputStream, buffer);

		// testMode order 6
		buffer = getByteBuffer(4);
		buffer.putInt(testMode);
		writeBuffer(outputStream, buffer);
		
		// testConfigurationID order 7
		if (testConfigurationID != null){
			byte[] testConfigurationIDBuffer = testConfigurationID.getBytes();
			int ifweblLeghth = testConfigurationIDBuffer.length;
			buffer = getByteBuffer(4);
			buffer.putInt(ifweblLeghth);
			writeBuffer(outputStream, buffer);
			outputStream.write(testConfigurationIDBuffer);
		}
		else{
			buffer = getByteBuffer(4);
			buffer.putInt(-1);
			writeBuffer(outputStream, buffer);
		}
	}
	
	//----------------------------------------------------------------------------
	// Database
	//----------------------------------------------------------------------------
	
	@Override
	public void writeContentValues(ContentValues contentValues) throws IllegalAccessException, ManagedObjectTypeException {
		contentValues.put("group1", group1);
		contentValues.put("group2", group2);
		contentValues.put("group3", group3);
		contentValues.put("group4", group4);
		
		contentValues.put("testModeSetupID", testModeSetupID);
		contentValues.put("createdDate", createdDate);
		contentValues.put("testMode", testMode);
		contentValues.put("testConfigurationID", testConfigurationID);
	}

	/**
	 * Sets the configuration link from the argument first, so the stored row always points at the
	 * given configuration whatever the field held before.
	 */
	public void insertIntoDatabase(SQLiteDatabase db, String testConfigurationID) throws Exception {
		this.testConfigurationID = testConfigurationID;
		
		ContentValues contentValues = new ContentValues();
		writeContentValues(contentValues);
		
		// CONFLICT_REPLACE makes SQLite delete a row that clashes on a unique constraint and
		// insert this one in its place, instead of failing.
		db.insertWithOnConflict(
				getTableName(),
				null,
				contentValues,
				SQLiteDatabase.CONFLICT_REPLACE
		);
	}

	/**
	 * Updates the row whose testModeSetupID matches; when no row matched and currentVersion is
	 * true it inserts instead, and when currentVersion is false a missing row stays missing.
	 */
	public void updateInDatabase(SQLiteDatabase db, boolean currentVersion, boolean partOfBackup, String testConfigurationID) throws Exception {
		this.testConfigurationID = testConfigurationID; 
		
		ContentValues contentValues = new ContentValues();
		writeContentValues(contentValues);
		
		int count = db.update(
	            getTableName(),
	            contentValues,
	            "testModeSetupID = ?",
	            new String[] { testModeSetupID }
	    );
	    if (count == 0 && currentVersion)
	    	 insertIntoDatabase(db);
	}
	
	/**
	 * Loads only the first row for the configuration's id; returns false and leaves the fields
	 * untouched when no row exists.
	 */
	public boolean readFromDatabase(SQLiteDatabase db, TestConfiguration currentTestConfiguration, boolean loadRelated) throws Exception {
		Cursor cursor = db.query(getTableName(),
						getFieldNames(false),
						"testConfigurationID = ?",
						new String[] { currentTestConfiguration.testConfigurationID },
						null,
						null,
						null,
						null
					);
		try {
			// On an empty cursor moveToFirst leaves the position after the last row, which is what
			// the isAfterLast check below detects.
			cursor.moveToFirst();
			if (cursor.isAfterLast())
				 return false;
			readFromCursor(cursor, db, loadRelated);
		} finally {
			cursor.close();
		}
		
		return true;
	}

	/**
	 * Returns every setup of the given configuration, or an empty list when there are none.
	 */
	protected static List<TestModeSetUp> readListFromDatabase(SQLiteDatabase db, TestConfiguration currentTestConfiguration, boolean loadRelated) throws Exception {
		List<TestModeSetUp> list = new ArrayList<TestModeSetUp>();
		TestModeSetUp testModeSetUp = new TestModeSetUp();
		
		Cursor cursor = db.query(testModeSetUp.getTableName(),
						testModeSetUp.getFieldNames(false),
						"testConfigurationID = ?",
						new String[] { currentTestConfiguration.testConfigurationID },
						null,
						null,
						null,
						null
					);
		try {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				testModeSetUp.readFromCursor(cursor, db, loadRelated);
				list.add(testModeSetUp);
				// A new instance is needed after each add; refilling the same object would leave
				// every list entry pointing at the last row's values.
				testModeSetUp = new TestModeSetUp();
				
				cursor.moveToNext();
			}
		} finally {
			cursor.close();
		}
		
		return list;
	}
	
	/**
	 * The where text goes to SQLite unchanged with no bind arguments, so any values in it must
	 * already be written into the string.
	 */
	public static List<TestModeSetUp> readListFromDatabase(SQLiteDatabase db, String where, boolean loadRelated) throws Exception {
		TestModeSetUp testModeSetUp = new TestModeSetUp();
		List<TestModeSetUp> list = new ArrayList<>();
		
		Cursor cursor = db.query(testModeSetUp.getTableName(),
				testModeSetUp.getFieldNames(false),
				where,
				null,
				null,
				null,
				null,
				null
				);
		try {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				testModeSetUp.readFromCursor(cursor, db, loadRelated);
				list.add(testModeSetUp);
				testModeSetUp = new TestModeSetUp();
				
				cursor.moveToNext();
			}
		} finally {
			cursor.close();
		}
		
		return list;
	}

	/**
	 * Runs caller-supplied SQL; readFromCursor looks up columns by name, so the query must return
	 * columns named as in getFieldNames.
	 */
	public static List<TestModeSetUp> selectListFromDatabase(SQLiteDatabase db, String sql, String[] args, boolean loadRelated) throws Exception {
		TestModeSetUp testModeSetUp = new TestModeSetUp();
		List<TestModeSetUp> list = new ArrayList<>();
		
		String tableName = testModeSetUp.getTableName();
		String[] fieldNames = testModeSetUp.getFieldNames(false);
		Cursor cursor = db.rawQuery(sql, args);
		try {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				testModeSetUp.readFromCursor(cursor, db, loadRelated);
				list.add(testModeSetUp);
				testModeSetUp = new TestModeSetUp();
				
				cursor.moveToNext();
			}
		} finally {
			cursor.close();
		}
		
		return list;
	}

	@Override
	public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException {
		// Deletes by testModeSetupID and reports true only when exactly one row was removed; zero
		// or several matches give false.
		int count = db.delete(getTableName(),
				"testModeSetupID = ?",
				new String[] { testModeSetupID }
		);
	
		return count == 1;
	}
	
	@Override
	public String[] getFieldNames(boolean all) {
		String[] fieldNames = new String[] {
				"group1",
				"group2",
				"group3",
				"group4",
				"testModeSetupID",
				"createdDate",
				"testMode",
				"testConfigurationID"
			};
		
		return fieldNames;
	}
	
	@Override
	public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException {
		group1 = cursor.getInt(cursor.getColumnIndex("group1"));
		group2 = cursor.getInt(cursor.getColumnIndex("group2"));
		group3 = cursor.getInt(cursor.getColumnIndex("group3"));
		group4 = cursor.getInt(cursor.getColumnIndex("group4"));
		
		testModeSetupID = cursor.getString(cursor.getColumnIndex("testModeSetupID"));
		createdDate = cursor.getLong(cursor.getColumnIndex("createdDate"));
		testMode = cursor.getInt(cursor.getColumnIndex("testMode"));
		testConfigurationID = cursor.getString(cursor.getColumnIndex("testConfigurationID"));
	}

	//------------------------------------------------------------------------------------------
    // JSON
    //------------------------------------------------------------------------------------------

    @Override
    public void writeJson(JsonWriter jsWtr) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        jsWtr.beginObject();

        jsWtr.name("group1");
        jsWtr.value(this.group1);

        jsWtr.name("group2");
        jsWtr.value(this.group2);

        jsWtr.name("group3");
        jsWtr.value(this.group3);

        jsWtr.name("group4");
        jsWtr.value(this.group4);

        jsWtr.name("testMode");
        jsWtr.value(this.testMode);

        if (this.testModeSetupID != null) {
            jsWtr.name("testModeSetupID");
            jsWtr.value(this.testModeSetupID);
        }

        if (this.createdDate != 0) {
            jsWtr.name("createdDate");
            jsWtr.value(this.createdDate);
        }

        jsWtr.endObject();
    }

    @Override
    public boolean readFromJson(JsonParser jsonParser, boolean complexObject) throws ParseException, ManagedObjectTypeException, IOException {

        JsonToken token;
        boolean startOfObj = true,nullFound = false;
        int objectDepth = complexObject ? 1 : 0, arrayDepth = 0;

        while (true)
        {
            token = jsonParser.nextToken();

            // A JSON null as the very first token means no object, and the method returns false
            // without changing any field.
            if( startOfObj && (JsonToken.VALUE_NULL == token)) {
                nullFound = true;
                break;
            }
            else if (token == JsonToken.FIELD_NAME && objectDepth == 1 && arrayDepth == 0) {
                String fieldName = jsonParser.getText();
                switch (fieldName) {
                    case "group1" :
                        // Each known field advances to its value token before reading it; names
                        // not listed fall through, and their value is handled as an ordinary token
                        // on the next pass.
                        token = jsonParser.nextToken();
                        this.group1 = jsonParser.getIntValue();
                        break;
                    case "group2" :
                        token = jsonParser.nextToken();
                        this.group2 = jsonParser.getIntValue();
                        break;
                    case "group3" :
                        token = jsonParser.nextToken();
                        this.group3 = jsonParser.getIntValue();
                        break;
                    case "group4" :
                        token = jsonParser.nextToken();
                        this.group4 = jsonParser.getIntValue();
                        break;
                    case "testMode" :
                        token = jsonParser.nextToken();
                        this.testMode = jsonParser.getIntValue();
                        break;
                    case "createdDate" :
                        token = jsonParser.nextToken();
                        this.createdDate = jsonParser.getLongValue();
                        break;
                    case "testModeSetupID" :
                        token = jsonParser.nextToken();
                        this.testModeSetupID = jsonParser.getText();
                        break;
                    case "testConfigurationID" :
                        token = jsonParser.nextToken();
                        this.testConfigurationID = jsonParser.getText();
                        break;
                }
            } else if (token == JsonToken.START_OBJECT) {
                objectDepth += 1;
            } else if (token == JsonToken.END_OBJECT) {
                objectDepth -= 1;
            } else if (token == JsonToken.START_ARRAY) {
                arrayDepth += 1;
            } else if (token == JsonToken.END_ARRAY) {
                arrayDepth -= 1;
            }

            // Stops once the closing bracket returns both depths to zero, leaving the parser just
            // past this object.
            if ((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) && objectDepth == 0 && arrayDepth == 0)
                break;

            startOfObj = false;
        }

        return !nullFound;
    }

    /**
     * Reads tokens until END_ARRAY or a JSON null; the opening START_ARRAY and any other token are
     * passed over, and each START_OBJECT is consumed here and handed to readFromJson with
     * complexObject true.
     */
    public static List<TestModeSetUp> readArrayFromJson(JsonParser jsonParser) throws ManagedObjectTypeException, IOException, ParseException {

        JsonToken token;
        List<TestModeSetUp> list = new ArrayList<>();

        while (true)
        {
            token  = jsonParser.nextToken();

            if (token == JsonToken.START_OBJECT) {
                TestModeSetUp tmSetUp = new TestModeSetUp();
                tmSetUp.readFromJson(jsonParser,true);
                list.add(tmSetUp);
            }

            if (token == JsonToken.VALUE_NULL || token == JsonToken.END_ARRAY )
                break;
        }

        return list;
    }

	@Override
	public TestModeSetUp newObject() {
		TestModeSetUp object = null;
		
		try {
			object = this.getClass().newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return object;
	}
	
	
	/**
	 * Same column mapping as the one-argument readFromCursor; db and loadRelated are not used
	 * because this type loads no related objects.
	 */
	@Override
	public void readFromCursor(Cursor cursor, 
			SQLiteDatabase db, 
			boolean loadRelated) throws Exception {
		
		this.group1 = cursor.getInt(cursor.getColumnIndex("group1"));
		this.group2 = cursor.getInt(cursor.getColumnIndex("group2"));
		this.group3 = cursor.getInt(cursor.getColumnIndex("group3"));
		this.group4 = cursor.getInt(cursor.getColumnIndex("group4"));
		
		this.testModeSetupID = cursor.getString(cursor.getColumnIndex("testModeSetupID"));
		this.createdDate = cursor.getLong(cursor.getColumnIndex("createdDate"));
		this.testMode = cursor.getInt(cursor.getColumnIndex("testMode"));
		this.testConfigurationID = cursor.getString(cursor.getColumnIndex("testConfigurationID"));
	}
}
