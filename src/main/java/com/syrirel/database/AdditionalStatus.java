/*
 * Holds nine boolean results from an RCD and wiring check, plus its own ID, a creation time and
 * the ID of the test result record that owns it. It converts that state to and from Android
 * Parcels, a length-prefixed binary stream, SQLite rows and JSON. Each format has a write method
 * and a read method that must handle the same fields in the same order. Database writes are keyed
 * by additionalStatusID, while reads select rows by the owning testResultRecordID. The list
 * readers build one new object per row or per JSON object.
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

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.syrirel.deviceService.Fluke166x.FlukeMFTAdditionalStatus;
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

/**
 * Every persisted member appears by the same name in getFieldNames, writeContentValues, both
 * readFromCursor overloads and the JSON methods, and in the field order of the Parcel and stream
 * pairs, so adding a field means editing all of them together.
 */
public class AdditionalStatus extends ManagedObject {
	private static final String TAG = AdditionalStatus.class.getSimpleName();

	@FieldName("areLineNeutralSwapped")
	public boolean areLineNeutralSwapped;

	@FieldName("areLinePeSwapped")
	public boolean areLinePeSwapped;

	@FieldName("rcdFaultVoltageTooHigh")
	public boolean rcdFaultVoltageTooHigh;

	@FieldName("rcdOk")
	public boolean rcdOk;

	@FieldName("rcdTripLevelTooHigh")
	public boolean rcdTripLevelTooHigh;

	@FieldName("rcdTripLevelTooLow")
	public boolean rcdTripLevelTooLow;

	@FieldName("rcdTripped")
	public boolean rcdTripped;

	@FieldName("rcdTripTimeTooLong")
	public boolean rcdTripTimeTooLong;

	@FieldName("rcdTripTimeTooShort")
	public boolean rcdTripTimeTooShort;

	/**
	 * updateInDatabase and deleteFromDatabase match rows on this value, and insertIntoDatabase
	 * replaces any existing row that has the same value.
	 */
	@PrimaryKey
	@FieldName("additionalStatusID")
	public String additionalStatusID;

	/**
	 * writeJson treats 0 as unset and leaves it out, and the no-argument constructor leaves it at
	 * 0.
	 */
	@FieldName("createdDate")
	public long createdDate;  // Time of creation, stored in GMT

	/**
	 * writeJson never exports this field, but readFromJson accepts it. insertIntoDatabase and
	 * updateInDatabase overwrite it with their argument before writing.
	 */
	@LocalOnly
	@FieldName("testResultRecordID")
	public String testResultRecordID;  // ID of the owning test result record.


	/**
	 * Leaves both IDs null, createdDate at 0 and every flag false. The list readers call it, and
	 * so does newObject, whose reflective newInstance call needs a public no-argument constructor.
	 */
	public AdditionalStatus() {}

	/**
	 * Called by CREATOR when Android rebuilds the object from a Parcel.
	 */
	public AdditionalStatus(Parcel in) {
		this.readFromParcel(in);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Copies each flag from the device status object. A new random UUID is generated on every
	 * call, so two objects built from the same status get different keys.
	 */
	public AdditionalStatus(FlukeMFTAdditionalStatus status, String testResultId) {
		this.testResultRecordID = testResultId;
		this.additionalStatusID = UUID.randomUUID().toString();
		this.createdDate = TimeUtil.getGMTTimeInMillis();
		this.areLineNeutralSwapped = status.isLineAndNeutralSwapped();
		this.areLinePeSwapped = status.isLineAndPotentialEarthSwapped();
		this.rcdFaultVoltageTooHigh = status.isFaultVoltageTooHigh();
		this.rcdOk = status.isRCDOK();
		this.rcdTripLevelTooHigh = status.isRCDTripLevelTooHigh();
		this.rcdTripLevelTooLow = status.isRCDTripLevelTooLow();
		this.rcdTripped = status.isRCDTripped();
		this.rcdTripTimeTooLong = status.isRCDTripTimeTooLong();
		this.rcdTripTimeTooShort = status.isRCDTripTimeTooShort();
	}

	/**
	 * Every flag starts false, including rcdOk, so a record created this way reads as not OK until
	 * its flags are set.
	 */
	public AdditionalStatus (String testResultId) {
		this.testResultRecordID = testResultId;
		this.additionalStatusID = UUID.randomUUID().toString();
		this.createdDate = TimeUtil.getGMTTimeInMillis();
		this.areLineNeutralSwapped = false;
		this.areLinePeSwapped = false;
		this.rcdFaultVoltageTooHigh = false;
		this.rcdOk = false;
		this.rcdTripLevelTooHigh = false;
		this.rcdTripLevelTooLow = false;
		this.rcdTripped = false;
		this.rcdTripTimeTooLong = false;
		this.rcdTripTimeTooShort = false;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A Parcel carries no field names, so these twelve writes must stay in exactly the order
		// that readFromParcel reads them. Each boolean is sent as the int 1 or 0.
		dest.writeInt(this.areLineNeutralSwapped ? 1 : 0);
		dest.writeInt(this.areLinePeSwapped ? 1 : 0);
		dest.writeInt(this.rcdFaultVoltageTooHigh ? 1 : 0);
		dest.writeInt(this.rcdOk ? 1 : 0);
		dest.writeInt(this.rcdTripLevelTooHigh ? 1 : 0);
		dest.writeInt(this.rcdTripLevelTooLow ? 1 : 0);
		dest.writeInt(this.rcdTripped ? 1 : 0);
		dest.writeInt(this.rcdTripTimeTooLong ? 1 : 0);
		dest.writeInt(this.rcdTripTimeTooShort ? 1 : 0);
		dest.writeString(this.additionalStatusID);
		dest.writeLong(this.createdDate);
		dest.writeString(this.testResultRecordID);
	}

	/**
	 * Extracts an AdditionalStatus object from the bundle stored in an Intent.
	 * @param intent    - Intent holding the bundle
	 * @param name      - Name of the Intent Extra key
	 * @return          - AdditionalStatus if it was included in the bundle, null otherwise.
	 */
	public static AdditionalStatus getExtra(Intent intent, String name) {
		// The sender must have stored a Bundle under name, with the object inside it under the key
		// "data", which is the same key that staticReadFromBundle uses.
		AdditionalStatus as = null;
		Bundle b = intent.getBundleExtra(name);  // returns a Bundle
		if (b != null) as =  b.getParcelable("data");  // the AdditionalStatus stored under "data" in the Bundle.
		return as;
	}

	/**
	 * Extracts an List of AdditionalStatus object from the bundle stored in an Intent.
	 * @param intent    - Intent holding the bundle
	 * @param name      - Name of the Intent Extra key
	 * @return          - List of AdditionalStatus if it was included in the bundle, null otherwise.
	 */
	public static ArrayList<AdditionalStatus> getListExtra(Intent intent, String name) {
		// The list is read from the key "list" inside the Bundle, which is the same key that
		// readListFromBundle uses.
		ArrayList<AdditionalStatus> asList = null;
		Bundle b = intent.getBundleExtra(name);  // returns a Bundle
		if (b != null) asList =  b.getParcelableArrayList("list");  // return a List<AdditionalStatus> from the list in the Bundle.
		return asList;
	}

	@Override
	public void readFromParcel (Parcel in) {
		// Reads in the order that writeToParcel writes. Only the int 1 becomes true, and any other
		// value becomes false.
		this.areLineNeutralSwapped = in.readInt() == 1;
		this.areLinePeSwapped = in.readInt() == 1;
		this.rcdFaultVoltageTooHigh = in.readInt() == 1;
		this.rcdOk = in.readInt() == 1;
		this.rcdTripLevelTooHigh = in.readInt() == 1;
		this.rcdTripLevelTooLow = in.readInt() == 1;
		this.rcdTripped = in.readInt() == 1;
		this.rcdTripTimeTooLong = in.readInt() == 1;
		this.rcdTripTimeTooShort = in.readInt() == 1;
		this.additionalStatusID = in.readString();
		this.createdDate = in.readLong();
		this.testResultRecordID = in.readString();
	}

	/**
	 * Android calls this creator when getParcelable or getParcelableArrayList rebuilds
	 * AdditionalStatus objects. Without it, the Bundle lookups in this class could not return this
	 * type.
	 */
	public static final Parcelable.Creator<AdditionalStatus> CREATOR = new Parcelable.Creator<AdditionalStatus> () {
		@Override
		public AdditionalStatus createFromParcel(Parcel in) {
			return new AdditionalStatus(in);
		}
		@Override
		public AdditionalStatus[] newArray(int size) {
			return new AdditionalStatus[size];
		}
	};


	/**
	 * Unlike getExtra, this takes the Bundle directly, so the caller must pass one that is not
	 * null. It reads the object stored under "data".
	 */
	public static AdditionalStatus staticReadFromBundle(Bundle b) throws IllegalAccessException {
		AdditionalStatus as =  b.getParcelable("data");
		return as;
	}
	
	/**
	 * Reads the list stored under "list", the same key that getListExtra uses.
	 */
	public static List<AdditionalStatus> readListFromBundle(Bundle b) throws IllegalAccessException {
		List<AdditionalStatus> as =  b.getParcelableArrayList("list");
		return as;
	}


	/**
	 * The stream layout is: nine single bytes for the flags, a 4-byte length and the bytes of
	 * additionalStatusID, an 8-byte createdDate, then a 4-byte length and the bytes of
	 * testResultRecordID. Two 36-character UUID strings encode to 36 bytes each in UTF-8,
	 * Android's default charset, so such a record is 9 + 4 + 36 + 8 + 4 + 36 = 97 bytes.
	 */
	@Override
	public void readFromStream(InputStream is) throws Exception {

		is = fullReads(is);
		byte bValue;

		bValue = (byte) is.read();  // read 1 byte.
		// Any non-zero byte counts as true, which accepts the 1 that writeToStream writes.
		this.areLineNeutralSwapped = (bValue != 0);
		this.areLinePeSwapped = ((byte) is.read()) != 0;
		this.rcdFaultVoltageTooHigh = ((byte) is.read()) != 0;
		this.rcdOk = ((byte) is.read()) != 0;
		this.rcdTripLevelTooHigh = ((byte) is.read()) != 0;
		this.rcdTripLevelTooLow = ((byte) is.read()) != 0;
		this.rcdTripped = ((byte) is.read()) != 0;
		this.rcdTripTimeTooLong = ((byte) is.read()) != 0;
		this.rcdTripTimeTooShort = ((byte) is.read()) != 0;

		// additionalStatusID
		int length;
		// The int is decoded with whatever byte order getByteBuffer gives, and writeToStream
		// encodes with the same helper, so the two sides agree.
		ByteBuffer buf = getByteBuffer(4);
		is.read(buf.array(), 0, 4);
		length = buf.getInt();
		// A length of -1 means the writer had a null ID, and no string bytes follow. A length of 0
		// produces an empty string instead.
		if (length != -1) {
			byte[] str = new byte[length];
			is.read(str);
			this.additionalStatusID = new String (str);
		} else {
			this.additionalStatusID = null;
		}

		// createdDate
		buf = getByteBuffer(8);
		// createdDate always takes exactly 8 bytes, so the reader can consume it without a length
		// prefix.
		is.read(buf.array(), 0, 8);
		this.createdDate = buf.getLong();

		// testResultRecordID
		buf = getByteBuffer(4);
		is.read(buf.array(), 0, 4);
		length = buf.getInt();
		if (length != -1) {
			byte[] str = new byte[length];
			is.read(str);
			this.testResultRecordID = new String (str);
		} else {
			this.testResultRecordID = null;
		}
	}


	@Override
	public void writeToStream(OutputStream os) throws Exception {

		// Writes one byte per flag, 1 for true and 0 for false, in the order that readFromStream
		// reads them back.
		os.write(areLineNeutralSwapped ? (byte)1: (byte)0);
		os.write(areLinePeSwapped ? (byte)1: (byte)0);
		os.write(rcdFaultVoltageTooHigh ? (byte)1: (byte)0);
		os.write(rcdOk ? (byte)1: (byte)0);
		os.write(rcdTripLevelTooHigh ? (byte)1: (byte)0);
		os.write(rcdTripLevelTooLow ? (byte)1: (byte)0);
		os.write(rcdTripped ? (byte)1: (byte)0);
		os.write(rcdTripTimeTooLong ? (byte)1: (byte)0);
		os.write(rcdTripTimeTooShort ? (byte)1: (byte)0);

		// additionalStatusID
		if (additionalStatusID!= null) {
			// getBytes uses the default charset, and the length prefix counts bytes rather than
			// characters, so the reader allocates the right array size.
			byte[] b = additionalStatusID.getBytes();
			int length = b.length;
			ByteBuffer buf = getByteBuffer(4);
			buf.putInt(length);
			writeBuffer(os, buf);
			os.write(b);
		} else {
			ByteBuffer buf = getByteBuffer(4);
			// -1 is the null marker that readFromStream checks for, and no string bytes follow it.
			buf.putInt(-1);
			writeBuffer(os, buf);
		}

		// createdDate
		ByteBuffer buf = getByteBuffer(8);
		buf.putLong(createdDate);
		writeBuffer(os, buf);

		// testResultRecordID
		if (testResultRecordID != null) {
			// Uses the same length-prefix scheme as additionalStatusID, with -1 written for null.
			byte[] b = testResultRecordID.getBytes();
			int length = b.length;
			buf = getByteBuffer(4);
			buf.putInt(length);
			writeBuffer(os, buf);
			os.write(b);
		} else {
			ByteBuffer buf2 = getByteBuffer(4);
			buf2.putInt(-1);
			writeBuffer(os, buf2);
		}

	}


	@Override
	public void writeContentValues(ContentValues cv)
			throws IllegalAccessException, ManagedObjectTypeException {
		// Write values into a ContentValues for insertion into the database.
		cv.put("areLineNeutralSwapped", Boolean.valueOf(this.areLineNeutralSwapped));
		cv.put("areLinePeSwapped", Boolean.valueOf(this.areLinePeSwapped));
		cv.put("rcdFaultVoltageTooHigh", Boolean.valueOf(this.rcdFaultVoltageTooHigh));
		cv.put("rcdOk", Boolean.valueOf(this.rcdOk));
		cv.put("rcdTripLevelTooHigh", Boolean.valueOf(this.rcdTripLevelTooHigh));
		cv.put("rcdTripLevelTooLow", Boolean.valueOf(this.rcdTripLevelTooLow));
		cv.put("rcdTripped", Boolean.valueOf(this.rcdTripped));
		cv.put("rcdTripTimeTooLong", Boolean.valueOf(this.rcdTripTimeTooLong));
		cv.put("rcdTripTimeTooShort", Boolean.valueOf(this.rcdTripTimeTooShort));
		cv.put("additionalStatusID", this.additionalStatusID);
		cv.put("createdDate", this.createdDate);
		cv.put("testResultRecordID", this.testResultRecordID);
	}


    /**
     * The foreign key is set before writeContentValues runs so that the row carries the given
     * parent ID. CONFLICT_REPLACE deletes any row with the same additionalStatusID and inserts
     * this one in its place.
     */
    public void insertIntoDatabase(SQLiteDatabase db, String testResultRecordId) throws Exception{
        // Insert this record to the database.

        // Enforce foreign key
        this.testResultRecordID = testResultRecordId;

        ContentValues cv = new ContentValues();
        this.writeContentValues(cv);

        String tableName = this.getTableName();

        db.insertWithOnConflict(tableName, null, cv, SQLiteDatabase.CONFLICT_REPLACE); // REPLACE also deletes on PK conflict!.
    }


	public void updateInDatabase (SQLiteDatabase db, boolean insertIfNotExist, boolean fRecursive,
                                  String testResultRecordId) throws Exception {

        // Enforce foreign key
        this.testResultRecordID = testResultRecordId;

		ContentValues cv = new ContentValues();
		this.writeContentValues(cv);
		String tableName = this.getTableName();
		// The update is matched on the primary key only. The parent ID in cv is overwritten along
		// with every other column.
		String where = "additionalStatusID = ?";
		String [] whereArgs = { this.additionalStatusID } ;
		// db.update returns the number of rows changed, and 0 means that no row with this
		// additionalStatusID exists.
		int rows = db.update(tableName, cv, where, whereArgs);  // number of rows updated.

		// If requested, insert the record if it is not in the target database.
		if (rows == 0 && insertIfNotExist) {
            this.insertIntoDatabase(db);
		}
	}


	/**
	 * Fills this object from the first row that belongs to moParent and ignores any further rows.
	 * No ordering is given, so which row counts as first is left to SQLite. It returns false and
	 * leaves the fields unchanged when the parent has no rows.
	 */
	public boolean readFromDatabase (SQLiteDatabase db, TestResultRecord moParent, boolean returnDeleted)
			throws Exception {

        String table = this.getTableName();
        String[] columns = this.getFieldNames(false);
        String where ="testResultRecordID = ?";
        String[] whereArgs = { moParent.testResultRecordID } ;
        String groupBy = null;
        String having = null;
        String orderBy = null;
        String limit = null;
        Cursor c = db.query( table, columns, where, whereArgs, groupBy, having, orderBy, limit);

        try {
            c.moveToFirst();

            // For an empty result, moveToFirst fails and the cursor reports isAfterLast. The
            // finally block still closes the cursor on this early return.
            if (c.isAfterLast()) {
                return false;  // not even one AdditionalStatus record to read.
            }

            this.readFromCursor(c, db, returnDeleted);
        } finally {
            c.close();
        }
		return true;
	}

	
	/**
	 * Returns every row whose testResultRecordID equals the parent's, as separate objects. When
	 * there are none, it returns an empty list rather than null.
	 */
	protected static List<AdditionalStatus> readListFromDatabase 
					(SQLiteDatabase db, TestResultRecord moParent, boolean returnDeleted) throws Exception{
		
		List<AdditionalStatus> moList = new ArrayList<AdditionalStatus>();
		AdditionalStatus mo = new AdditionalStatus();

		String table = mo.getTableName();
		String[] columns = mo.getFieldNames(false);
		String where = "testResultRecordID = ?";
        String[] whereArgs = { moParent.testResultRecordID };
		String groupBy = null;
		String having = null;
		String orderBy = null;
		String limit = null;

		Cursor c = db.query( table, columns, where, whereArgs, groupBy, having, orderBy, limit);

		try {
			c.moveToFirst();
			
			while (c.isAfterLast() == false) {
				mo.readFromCursor(c, db, returnDeleted);
				moList.add(mo);
				// A new instance is needed after each add. Reusing mo would make every entry in
				// the list the same object, holding the values of the last row.
				mo = new AdditionalStatus();
				c.moveToNext();
			}
		} finally {
			c.close();
		}
		
		return moList;
	}
	

	/**
	 * where is a raw SQL condition with no bound arguments, so any values must be written into the
	 * string itself. A null where selects every row in the table.
	 */
	public static List<AdditionalStatus> readListFromDatabase 
					(SQLiteDatabase db, String where, boolean returnDeleted) throws Exception {
        AdditionalStatus mo = new AdditionalStatus();
		List<AdditionalStatus> moList = new ArrayList<AdditionalStatus>();


		String table = mo.getTableName();
		String[] columns = mo.getFieldNames(false);
		String groupBy = null;
		String having = null;
		String orderBy = null;
		String limit = null;

		Cursor c = db.query(table, columns, where, null, groupBy, having, orderBy, limit);

		try {
			c.moveToFirst();

			while (!c.isAfterLast()) {
                mo.readFromCursor(c, db, returnDeleted);
				moList.add(mo);
				mo = new AdditionalStatus();
				c.moveToNext();
			}
		} finally {
			c.close();
		}
		return moList;
	}
	

	/**
	 * select is run as given, so it must return every column that readFromCursor looks up by name.
	 * whereArgs fills its ? placeholders in order.
	 */
	public static List<AdditionalStatus> selectListFromDatabase 
				(SQLiteDatabase db, String select, String[] whereArgs, boolean returnDeleted) throws Exception {
		AdditionalStatus mo = new AdditionalStatus();

        List<AdditionalStatus> moList = new ArrayList<AdditionalStatus>();

		mo.getTableName();
		mo.getFieldNames(false);

        Cursor c = db.rawQuery(select, whereArgs);

		try {
			c.moveToFirst();

			while (!c.isAfterLast()) {
                mo.readFromCursor(c, db, returnDeleted);
				moList.add(mo);
				mo = new AdditionalStatus();
				c.moveToNext();
			}
		} finally {
			c.close();
		}
		return moList;
	}
	

	@Override
	public boolean deleteFromDatabase (SQLiteDatabase db)
			throws IllegalAccessException, ManagedObjectTypeException {

		String tableName = this.getTableName();
		String whereClause = "additionalStatusID = ?";
		String [] whereArgs = { this.additionalStatusID } ;

		// Matches on the primary key alone.
		int count = db.delete(tableName, whereClause, whereArgs);  // delete records that match the condition

		// Returns true only when exactly one row was removed, so a missing row (count 0) returns
		// false.
		return count == 1;
	}

    @Override
    public String[] getFieldNames(boolean fDeep) {
        String[] fieldNames = {
                "areLineNeutralSwapped",
                "areLinePeSwapped",
                "rcdFaultVoltageTooHigh",
                "rcdOk",
                "rcdTripLevelTooHigh",
                "rcdTripLevelTooLow",
                "rcdTripped",
                "rcdTripTimeTooLong",
                "rcdTripTimeTooShort",
                "additionalStatusID",
                "createdDate",
                "testResultRecordID",
        };
        return fieldNames;
    }


	@Override
	public void readFromCursor (Cursor c) throws ManagedObjectTypeException {
	// Read values from a cursor record read from the database.

		this.areLineNeutralSwapped = c.getInt(c.getColumnIndex("areLineNeutralSwapped")) == 1;
		this.areLinePeSwapped = c.getInt(c.getColumnIndex("areLinePeSwapped")) == 1;
		this.rcdFaultVoltageTooHigh = c.getInt(c.getColumnIndex("rcdFaultVoltageTooHigh")) == 1;
		this.rcdOk = c.getInt(c.getColumnIndex("rcdOk")) == 1;
		this.rcdTripLevelTooHigh = c.getInt(c.getColumnIndex("rcdTripLevelTooHigh")) == 1;
		this.rcdTripLevelTooLow = c.getInt(c.getColumnIndex("rcdTripLevelTooLow")) == 1;
		this.rcdTripped = c.getInt(c.getColumnIndex("rcdTripped")) == 1;
		this.rcdTripTimeTooLong = c.getInt(c.getColumnIndex("rcdTripTimeTooLong")) == 1;
		this.rcdTripTimeTooShort = c.getInt(c.getColumnIndex("rcdTripTimeTooShort")) == 1;
		this.additionalStatusID = c.getString(c.getColumnIndex("additionalStatusID"));
		this.createdDate = c.getLong(c.getColumnIndex("createdDate"));
		this.testResultRecordID = c.getString(c.getColumnIndex("testResultRecordID"));
	}

	/**
	 * Exports additionalStatusID, the flags and createdDate. The local-only testResultRecordID is
	 * never written. createdDate is omitted when 0, and a reader that does not find it leaves it
	 * at 0 as well.
	 */
	@Override
	public void writeJson(JsonWriter jw)
			throws IllegalAccessException, IOException, ManagedObjectTypeException {

		jw.beginObject();

		// A null ID is left out of the object entirely rather than written as a JSON null.
		if (this.additionalStatusID != null) {
			jw.name("additionalStatusID");
			jw.value(this.additionalStatusID);
		}

		// All nine flags are always written, so a reader always finds them, unlike the ID and
		// createdDate.
		jw.name("areLineNeutralSwapped");
		jw.value(this.areLineNeutralSwapped);

		jw.name("areLinePeSwapped");
		jw.value(this.areLinePeSwapped);

		jw.name("rcdFaultVoltageTooHigh");
		jw.value(this.rcdFaultVoltageTooHigh);

		jw.name("rcdOk");
		jw.value(this.rcdOk);

		jw.name("rcdTripLevelTooHigh");
		jw.value(this.rcdTripLevelTooHigh);

		jw.name("rcdTripLevelTooLow");
		jw.value(this.rcdTripLevelTooLow);

		jw.name("rcdTripped");
		jw.value(this.rcdTripped);

		jw.name("rcdTripTimeTooLong");
		jw.value(this.rcdTripTimeTooLong);

		jw.name("rcdTripTimeTooShort");
		jw.value(this.rcdTripTimeTooShort);

		if (this.createdDate != 0) {
			jw.name("createdDate");
			jw.value(this.createdDate);
		}

		jw.endObject();
	}



	@Override
	public boolean readFromJson(JsonParser jParser, boolean fStarted)
			throws ParseException, ManagedObjectTypeException, IOException {

		JsonToken jsonToken;  // Current Token
		boolean firstToken = true;

		// fStarted true means the caller has already consumed the opening START_OBJECT, so the
		// depth starts at 1 and the next token is already inside the object.
		int objectDepth = fStarted ? 1: 0;
		int arrayDepth = 0;

		for (; ; ) {

			jsonToken = jParser.nextToken();

			// A JSON null in place of the object returns false and leaves every field untouched.
			if (firstToken && jsonToken == JsonToken.VALUE_NULL) return false; // null object
			firstToken = false;

			// Only fields of this object itself are read; nested objects and arrays are skipped.
			if (jsonToken == JsonToken.FIELD_NAME && objectDepth == 1 && arrayDepth == 0) {
				String fieldName = jParser.getText(); // Current field name

				if (fieldName.equals("areLineNeutralSwapped")) {
					// Each known field advances to its value token, so the next pass of the loop
					// sees the following field name rather than this value.
					jsonToken = jParser.nextToken();
					this.areLineNeutralSwapped = jParser.getBooleanValue();

				} else if (fieldName.equals("areLinePeSwapped")) {
					jsonToken = jParser.nextToken();
					this.areLinePeSwapped = jParser.getBooleanValue();

				} else if (fieldName.equals("rcdFaultVoltageTooHigh")) {
					jsonToken = jParser.nextToken();
					this.rcdFaultVoltageTooHigh = jParser.getBooleanValue();

				} else if (fieldName.equals("rcdOk")) {
					jsonToken = jParser.nextToken();
					this.rcdOk = jParser.getBooleanValue();

				} else if (fieldName.equals("rcdTripLevelTooHigh")) {
					jsonToken = jParser.nextToken();
					this.rcdTripLevelTooHigh = jParser.getBooleanValue();

				} else if (fieldName.equals("rcdTripLevelTooLow")) {
					jsonToken = jParser.nextToken();
					this.rcdTripLevelTooLow = jParser.getBooleanValue();

				} else if (fieldName.equals("rcdTripped")) {
					jsonToken = jParser.nextToken();
					this.rcdTripped = jParser.getBooleanValue();

				} else if (fieldName.equals("rcdTripTimeTooLong")) {
					jsonToken = jParser.nextToken();
					this.rcdTripTimeTooLong = jParser.getBooleanValue();

				} else if (fieldName.equals("rcdTripTimeTooShort")) {
					jsonToken = jParser.nextToken();
					this.rcdTripTimeTooShort = jParser.getBooleanValue();
				} else if (fieldName.equals("createdDate")) {
					jsonToken = jParser.nextToken();
					this.createdDate = jParser.getLongValue();

				} else if (fieldName.equals("additionalStatusID")) {
					jsonToken = jParser.nextToken();
					this.additionalStatusID = jParser.getText();

				}  else if (fieldName.equals("testResultRecordID")) {
					// This field is local only.  Do not export... but accept if present.
					jsonToken = jParser.nextToken();
					this.testResultRecordID = jParser.getText();
				}

				// An unknown field's value is not consumed here. A scalar value falls through the
				// checks below without effect, and an object or array value raises the depth, so
				// its contents are skipped.
				continue;
			} 

			// An opening brace can never end the read, so it skips the closing check below.
			if (jsonToken == JsonToken.START_OBJECT) {
				objectDepth++;
				continue;
			}

			else if (jsonToken == JsonToken.END_OBJECT) {
				objectDepth--;

			} else if (jsonToken == JsonToken.START_ARRAY) {
				arrayDepth++;
			} else if (jsonToken == JsonToken.END_ARRAY) {
				arrayDepth--;
			}

			if (jsonToken == JsonToken.END_OBJECT || jsonToken == JsonToken.END_ARRAY) {
				// Returns only when both depths reach 0, which happens at the brace that closes
				// the object this call began in.
				if (objectDepth == 0 && arrayDepth == 0) {
					return true;
				} 
			}
		}
	}
	
	
	/**
	 * Each START_OBJECT is handed to readFromJson with fStarted set to true, and readFromJson
	 * returns after that object's closing brace. Other tokens, such as the opening START_ARRAY,
	 * are passed over. The loop stops at the first VALUE_NULL or END_ARRAY, so [{...}, null,
	 * {...}] gives a list of one element.
	 */
	public static List<AdditionalStatus> readArrayFromJson(JsonParser jParser)
					throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
		
		List<AdditionalStatus> moList = new ArrayList<AdditionalStatus>();
		JsonToken jsonToken;

		for (; ; ) {

			jsonToken = jParser.nextToken();

			if (jsonToken == JsonToken.START_OBJECT) {
                AdditionalStatus mo = new AdditionalStatus();
				mo.readFromJson(jParser, true); // Started, do not read again.
				moList.add(mo);

            } else if ((jsonToken == JsonToken.VALUE_NULL) || (jsonToken == JsonToken.END_ARRAY)) {
				break;
            }

		}
		
		return moList;
	}

	
	@Override
	public AdditionalStatus newObject() {
		AdditionalStatus mo;
		try {
			mo = this.getClass().newInstance();
		} catch (Exception ex) {
			ex.printStackTrace();
			mo = null;
		}
		return mo;
	}


	@Override
	public void readFromCursor (Cursor c, SQLiteDatabase db, boolean returnDeleted) throws Exception {
	// Read values from a cursor record returned from the SQLite database.

		this.areLineNeutralSwapped = c.getInt(c.getColumnIndex("areLineNeutralSwapped")) == 1;
		this.areLinePeSwapped = c.getInt(c.getColumnIndex("areLinePeSwapped")) == 1;
		this.rcdFaultVoltageTooHigh = c.getInt(c.getColumnIndex("rcdFaultVoltageTooHigh")) == 1;
		this.rcdOk = c.getInt(c.getColumnIndex("rcdOk")) == 1;
		this.rcdTripLevelTooHigh = c.getInt(c.getColumnIndex("rcdTripLevelTooHigh")) == 1;
		this.rcdTripLevelTooLow = c.getInt(c.getColumnIndex("rcdTripLevelTooLow")) == 1;
		this.rcdTripped = c.getInt(c.getColumnIndex("rcdTripped")) == 1;
		this.rcdTripTimeTooLong = c.getInt(c.getColumnIndex("rcdTripTimeTooLong")) == 1;
		this.rcdTripTimeTooShort = c.getInt(c.getColumnIndex("rcdTripTimeTooShort")) == 1;
		this.additionalStatusID = c.getString(c.getColumnIndex("additionalStatusID"));
		this.createdDate = c.getLong(c.getColumnIndex("createdDate"));
		this.testResultRecordID = c.getString(c.getColumnIndex("testResultRecordID"));
	}
	
}
