/*
 * Maps one report component record between its public fields and several forms: Android Parcels
 * and Intent or Bundle extras, a length-prefixed binary stream, SQLite rows through ContentValues
 * and Cursors, and JSON written with Android's JsonWriter and read with Jackson's JsonParser. Each
 * form writes and reads the same five fields in the same order: reportComponentId, reportId,
 * reportCompTypeId, enableReportComp, reportCompSetting. A writer and its matching reader must
 * therefore change together. reportComponentId is the key for update and delete, and reportId
 * links rows to a parent Report in the parent-filtered queries.
 */
package com.dorvalia.managedobject;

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
import com.dorvalia.exceptions.ManagedObjectTypeException;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ReportComponent extends ManagedObject {

	/**
	 * Lets Parcel and Bundle rebuild instances; createFromParcel delegates to the Parcel
	 * constructor, which reads fields in the order writeToParcel wrote them.
	 */
	public static final Parcelable.Creator<ReportComponent> CREATOR = new Parcelable.Creator<ReportComponent>() {
		public ReportComponent createFromParcel(Parcel in) {
			return new ReportComponent(in);
		}

		public ReportComponent[] newArray(int size) {
			return new ReportComponent[size];
		}
	};
	/**
	 * Update and delete match rows on this value, so it must be set before either is called.
	 */
	@PrimaryKey
	@FieldName("reportComponentId")
	public String reportComponentId;
	/**
	 * The Report-filtered readFromDatabase and readListFromDatabase select rows whose reportId
	 * equals the parent's.
	 */
	@ReferenceField("Report.reportId")
	@FieldName("reportId")
	public String reportId;
	@FieldName("objectStatusId")
	public boolean objectStatusId;
	@FieldName("reportCompTypeId")
	public String reportCompTypeId;
	/**
	 * Stored as 1 or 0 in Parcels and the binary stream; the cursor readers treat only 1 as true.
	 */
	@FieldName("enableReportComp")
	public boolean enableReportComp;
	@FieldName("reportCompSetting")
	public String reportCompSetting;


	/**
	 * The cursor must already sit on a row; its current row supplies every field.
	 */
	public ReportComponent(Cursor cursor) throws ManagedObjectTypeException,
			IllegalAccessException {

		readFromCursor(cursor);
	}

	public ReportComponent(Parcel in) {

		readFromParcel(in);
	}

	/**
	 * Only this constructor generates a key; the Cursor and Parcel constructors take the key from
	 * their source.
	 */
	public ReportComponent() {
		this.reportComponentId = UUID.randomUUID().toString();
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// Parcel values carry no names, so this order must match readFromParcel exactly.
		parcel.writeString(this.reportComponentId);
		parcel.writeString(this.reportId);
		parcel.writeString(this.reportCompTypeId);
		parcel.writeInt(this.enableReportComp ? 1 : 0); // 1 = true, 0 = false
		parcel.writeString(this.reportCompSetting);
	}

	/**
	 * Expects the extra under name to be a Bundle holding the object at key "data"; getBundleExtra
	 * returns null when no such extra exists, and the next line then throws NullPointerException.
	 */
	public static ReportComponent getExtra(Intent intent, String name) {
		Bundle bundle = intent.getBundleExtra(name);
		ReportComponent object = bundle
				.getParcelable("data");

		return object;
	}

	/**
	 * Same layout as getExtra, but the Bundle holds an ArrayList under key "list".
	 */
	public static ArrayList<ReportComponent> getListExtra(Intent intent,
			String name) {
		Bundle bundle = intent.getBundleExtra(name);
		ArrayList<ReportComponent> resultList = bundle
				.getParcelableArrayList("list");

		return resultList;
	}

	public void readFromParcel(Parcel in) {
		this.reportComponentId = in.readString();
		this.reportId = in.readString();
		this.reportCompTypeId = in.readString();
		// Any int other than 1 reads as false.
		this.enableReportComp = in.readInt() == 1;
		this.reportCompSetting = in.readString();
	}

	/**
	 * Reads the same "data" key that getExtra uses.
	 */
	public static ReportComponent staticReadFromBundle(Bundle bundle) throws IllegalAccessException {
		return bundle.getParcelable("data");
	}

	public static List<ReportComponent> readListFromBundle(Bundle bundle) throws IllegalAccessException {
		return bundle.<ReportComponent>getParcelableArrayList("list");
	}

	@Override
	public void readFromStream(InputStream inStream) throws IOException {
		// reportComponentId
		ByteBuffer bb = getByteBuffer(Integer.SIZE / Byte.SIZE);
		// Each string is a 4-byte int length followed by that many bytes, and a length of -1 marks
		// null. For example, "abc" takes 4 + 3 = 7 bytes, and an empty string takes 4 bytes with
		// length 0, so it stays distinct from null.
		readFully(inStream, bb.array(), 0, Integer.SIZE / Byte.SIZE);
		int numBytes = bb.getInt();
		if (numBytes != -1) {
			byte[] byteArray = new byte[numBytes];
			readFully(inStream, byteArray, 0, numBytes);
			// new String uses the platform default charset, matching getBytes in writeToStream.
			this.reportComponentId = new String(byteArray);
		} else {
			this.reportComponentId = null;
		}

		// reportId
		bb = getByteBuffer(Integer.SIZE / Byte.SIZE);
		readFully(inStream, bb.array(), 0, Integer.SIZE / Byte.SIZE);
		numBytes = bb.getInt();
		if (numBytes != -1) {
			byte[] byteArray = new byte[numBytes];
			readFully(inStream, byteArray, 0, numBytes);
			this.reportId = new String(byteArray);
		} else {
			this.reportId = null;
		}

		// reportCompTypeId
		bb = getByteBuffer(Integer.SIZE / Byte.SIZE);
		readFully(inStream, bb.array(), 0, Integer.SIZE / Byte.SIZE);
		numBytes = bb.getInt();
		if (numBytes != -1) {
			byte[] byteArray = new byte[numBytes];
			readFully(inStream, byteArray, 0, numBytes);
			this.reportCompTypeId = new String(byteArray);
		} else {
			this.reportCompTypeId = null;
		}

		// enableReportComp
		this.enableReportComp = inStream.read() != 0;

		// reportCompSetting
		bb = getByteBuffer(Integer.SIZE / Byte.SIZE);
		// The boolean just before this field is a single byte with no length prefix, so this
		// length starts one byte after it.
		readFully(inStream, bb.array(), 0, Integer.SIZE / Byte.SIZE);
		numBytes = bb.getInt();
		if (numBytes != -1) {
			byte[] byteArray = new byte[numBytes];
			readFully(inStream, byteArray, 0, numBytes);
			this.reportCompSetting = new String(byteArray);
		} else {
			this.reportCompSetting = null;
		}
	}

	/**
	 * Loops because InputStream.read may return fewer bytes than asked. Asking for 8 and getting 5
	 * moves off forward by 5 and leaves len at 3. A negative return means the stream ended early,
	 * and the EOFException stops a truncated record from being accepted.
	 */
	private static void readFully(InputStream in, byte[] b, int off, int len) throws IOException {
		while (len > 0) {
			int n = in.read(b, off, len);
			if (n < 0) {
				throw new EOFException();
			}
			off += n;
			len -= n;
		}
	}

	@Override
	public void writeToStream(OutputStream outStream) throws IOException {
		// reportComponentId
		if (reportComponentId != null) {
			// The prefix counts encoded bytes, not chars; the two differ for text outside ASCII.
			byte[] byteArray = reportComponentId.getBytes();
			int numBytes = byteArray.length;
			ByteBuffer bb = getByteBuffer(Integer.SIZE / Byte.SIZE);
			bb.putInt(numBytes);
			writeBuffer(outStream, bb);
			outStream.write(byteArray);
		} else {
			ByteBuffer bb = getByteBuffer(Integer.SIZE / Byte.SIZE);
			// A -1 length with no payload lets readFromStream restore null.
			bb.putInt(-1);
			writeBuffer(outStream, bb);
		}

		// reportId
		if (reportId != null) {
			byte[] byteArray = reportId.getBytes();
			int numBytes = byteArray.length;
			ByteBuffer bb = getByteBuffer(Integer.SIZE / Byte.SIZE);
			bb.putInt(numBytes);
			writeBuffer(outStream, bb);
			outStream.write(byteArray);
		} else {
			ByteBuffer bb = getByteBuffer(Integer.SIZE / Byte.SIZE);
			bb.putInt(-1);
			writeBuffer(outStream, bb);
		}

		// reportCompTypeId
		if (reportCompTypeId != null) {
			byte[] byteArray = reportCompTypeId.getBytes();
			int numBytes = byteArray.length;
			ByteBuffer bb = getByteBuffer(Integer.SIZE / Byte.SIZE);
			bb.putInt(numBytes);
			writeBuffer(outStream, bb);
			outStream.write(byteArray);
		} else {
			ByteBuffer bb = getByteBuffer(Integer.SIZE / Byte.SIZE);
			bb.putInt(-1);
			writeBuffer(outStream, bb);
		}

		// enableReportComp
		outStream.write(enableReportComp ? 1 : 0);

		// reportCompSetting
		if (reportCompSetting != null) {
			byte[] byteArray = reportCompSetting.getBytes();
			int numBytes = byteArray.length;
			ByteBuffer bb = getByteBuffer(Integer.SIZE / Byte.SIZE);
			bb.putInt(numBytes);
			writeBuffer(outStream, bb);
			outStream.write(byteArray);
		} else {
			ByteBuffer bb = getByteBuffer(Integer.SIZE / Byte.SIZE);
			bb.putInt(-1);
			writeBuffer(outStream, bb);
		}
	}

	/**
	 * Writes object fields to {@link ContentValues}.
	 * 
	 * @throws IllegalAccessException
	 * @throws ManagedObjectTypeException 
	 */
	@Override
	public void writeContentValues(ContentValues cv)
			throws IllegalAccessException, ManagedObjectTypeException {

		// Column names match getFieldNames and the cursor readers; renaming one means renaming all
		// three.
		cv.put("reportComponentId", reportComponentId);
		cv.put("reportId", reportId);
		cv.put("reportCompTypeId", reportCompTypeId);
		// Android binds a Boolean as integer 1 or 0, which readFromCursor compares to 1.
		cv.put("enableReportComp", enableReportComp);
		cv.put("reportCompSetting", reportCompSetting);
	}

	@Override
	public void insertIntoDatabase(SQLiteDatabase db)
			throws IllegalAccessException, ManagedObjectTypeException {

		ContentValues cv = new ContentValues();
		writeContentValues(cv);
		// With CONFLICT_REPLACE, a row with the same key is deleted and replaced, so an insert of
		// an existing id overwrites it.
		db.insertWithOnConflict(getTableName(), null, cv,
				SQLiteDatabase.CONFLICT_REPLACE);
	}

	@Override
	public void updateInDatabase(SQLiteDatabase db, boolean useDateTimeStamp,
			boolean useUserStamp) throws IllegalAccessException,
			ManagedObjectTypeException {

		ContentValues cv = new ContentValues();
		writeContentValues(cv);
		// Rewrites every column of the row whose key matches; the key column is written back with
		// its own value.
		int rowsUpdated = db.update(getTableName(), cv,
				"reportComponentId = ?", new String[] { reportComponentId });
		// Inserts only when no row matched and useDateTimeStamp is true. With 0 rows updated and
		// useDateTimeStamp false, nothing is written; useUserStamp is not consulted.
		if (rowsUpdated == 0 && useDateTimeStamp) {
			insertIntoDatabase(db);
		}
	}

	/**
	 * The db argument is unused; this body is identical to the one-argument version.
	 */
	@Override
	public void readFromCursor(Cursor cursor, SQLiteDatabase db)
			throws ManagedObjectTypeException {
		// getColumnIndex returns -1 when the column is not in the cursor's projection.
		this.reportComponentId = cursor.getString(cursor.getColumnIndex("reportComponentId"));
		this.reportId = cursor.getString(cursor.getColumnIndex("reportId"));
		this.reportCompTypeId = cursor.getString(cursor.getColumnIndex("reportCompTypeId"));
		this.enableReportComp = cursor.getInt(cursor.getColumnIndex("enableReportComp")) == 1;
		this.reportCompSetting = cursor.getString(cursor.getColumnIndex("reportCompSetting"));
	}

	@Override
	public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException {
		this.reportComponentId = cursor.getString(cursor.getColumnIndex("reportComponentId"));
		this.reportId = cursor.getString(cursor.getColumnIndex("reportId"));
		this.reportCompTypeId = cursor.getString(cursor.getColumnIndex("reportCompTypeId"));
		this.enableReportComp = cursor.getInt(cursor.getColumnIndex("enableReportComp")) == 1;
		this.reportCompSetting = cursor.getString(cursor.getColumnIndex("reportCompSetting"));
	}

	public boolean readFromDatabase(SQLiteDatabase db, Report parent) throws ManagedObjectTypeException {

		// Reads only the first row whose reportId equals the parent's and returns false if there
		// is none.
		Cursor cursor = db.query(getTableName(), getFieldNames(false),
				"reportId = ?", new String[] { parent.reportId }, null, null, null, null);
		try {
			// On an empty result moveToFirst leaves the cursor after the last row, which the
			// isAfterLast check detects.
			cursor.moveToFirst();
			if (!cursor.isAfterLast()) {
				this.readFromCursor(cursor, db);
			} else {
				return false;
			}
		} finally {
			// Runs on both the false return and the normal path, so the cursor is closed either
			// way.
			cursor.close();
		}
		return true;
	}

	protected static List<ReportComponent> readListFromDatabase(SQLiteDatabase db, Report parent) throws ManagedObjectTypeException {

		List<ReportComponent> objList = new ArrayList<ReportComponent>();
		// Each row gets its own instance because every object added stays in the list; reusing one
		// would make all elements the same object. Each new instance's random id is overwritten by
		// the row, and the spare made after the last row is dropped.
		ReportComponent obj = new ReportComponent();
		Cursor cursor = db.query(obj.getTableName(), obj.getFieldNames(false),
				"reportId = ?", new String[] { parent.reportId }, null, null, null, null);
		try {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				obj.readFromCursor(cursor, db);
				objList.add(obj);
				obj = new ReportComponent();
				cursor.moveToNext();
			}
		} finally {
			cursor.close();
		}

		return objList;
	}

	public static List<ReportComponent> readListFromDatabase(SQLiteDatabase db,
			String whereClause) throws ManagedObjectTypeException {

		// The template first supplies the table name and columns, then becomes the first row's
		// object.
		ReportComponent template = new ReportComponent();
		List<ReportComponent> objList = new ArrayList<ReportComponent>();
		// whereClause goes to SQLite as is, with no bind arguments; null selects every row.
		Cursor cursor = db.query(template.getTableName(),
				template.getFieldNames(false), whereClause, null, null, null,
				null, null);
		try {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				template.readFromCursor(cursor, db);
				objList.add(template);
				template = new ReportComponent();
				cursor.moveToNext();
			}
		} finally {
			cursor.close();
		}

		return objList;
	}

	@Override
	public boolean deleteFromDatabase(SQLiteDatabase db)
			throws IllegalAccessException, ManagedObjectTypeException {

		// Returns true only when exactly one row was removed; zero matches gives false.
		return db.delete(getTableName(), "reportComponentId = ?",
				new String[] { reportComponentId }) == 1;
	}

	@Override
	public String[] getFieldNames(boolean fullyQualified) {
		// Both branches return the same unqualified names.
		if (fullyQualified)
			return new String[] { "reportComponentId", "reportId",
					"reportCompTypeId", "enableReportComp", "reportCompSetting" };
		return new String[] { "reportComponentId", "reportId", "reportCompTypeId",
				"enableReportComp", "reportCompSetting" };
	}

	@Override
	public void writeJson(JsonWriter writer) throws IllegalAccessException,
			IOException, ManagedObjectTypeException {

		// Null strings and a false enableReportComp are left out, so a reader sees a missing key
		// for null and for false alike.
		writer.beginObject();
		if (reportComponentId != null) {
			writer.name("reportComponentId");
			writer.value(reportComponentId);
		}
		if (reportId != null) {
			writer.name("reportId");
			writer.value(reportId);
		}
		if (reportCompTypeId != null) {
			writer.name("reportCompTypeId");
			writer.value(reportCompTypeId);
		}
		if (enableReportComp) {
			writer.name("enableReportComp");
			writer.value(enableReportComp);
		}
		if (reportCompSetting != null) {
			writer.name("reportCompSetting");
			writer.value(reportCompSetting);
		}
		writer.endObject();
	}

	@Override
	public boolean readFromJson(JsonParser parser, boolean isField) throws ParseException,
			ManagedObjectTypeException, IOException {

		// When isField is true, the caller has already consumed the START_OBJECT, so depth starts
		// at 1. Only keys at depth 1 outside arrays are assigned. For
		// {"reportId":"r1","x":{"a":1}} with isField false: START_OBJECT gives 1; reportId is set;
		// x's object gives 2; a is skipped; its END_OBJECT gives 1; the last END_OBJECT gives 0
		// and returns true.
		int objectDepth = isField ? 1 : 0;
		int arrayDepth = 0;
		boolean firstLoop = true;
		while (true) {
			JsonToken nextToken = parser.nextToken();
			// A null as the very first token means no object; the method returns false with fields
			// untouched.
			if (firstLoop && nextToken == JsonToken.VALUE_NULL) {
				return false;
			}
			// Unknown keys fall through, and their scalar values are skipped on the next pass
			// because they are neither field names nor structural tokens.
			if (nextToken == JsonToken.FIELD_NAME && objectDepth == 1
					&& arrayDepth == 0) {
				String fieldName = parser.getText();
				if (fieldName.equals("reportComponentId")) {
					// Advances to the value; getText yields the text of string and number tokens
					// alike.
					nextToken = parser.nextToken();
					this.reportComponentId = nextToken == JsonToken.VALUE_NULL ? null : parser.getText();
				} else if (fieldName.equals("reportId")) {
					nextToken = parser.nextToken();
					this.reportId = nextToken == JsonToken.VALUE_NULL ? null : parser.getText();
				} else if (fieldName.equals("reportCompTypeId")) {
					nextToken = parser.nextToken();
					this.reportCompTypeId = nextToken == JsonToken.VALUE_NULL ? null : parser.getText();
				} else if (fieldName.equals("enableReportComp")) {
					nextToken = parser.nextToken();
					// getBooleanValue needs a true or false token; any other token makes Jackson
					// throw.
					this.enableReportComp = parser.getBooleanValue();
				} else if (fieldName.equals("reportCompSetting")) {
					nextToken = parser.nextToken();
					this.reportCompSetting = nextToken == JsonToken.VALUE_NULL ? null : parser.getText();
				}
			} else if (nextToken == JsonToken.START_OBJECT) {
				objectDepth++;
			} else if (nextToken == JsonToken.END_OBJECT) {
				objectDepth--;
			} else if (nextToken == JsonToken.START_ARRAY) {
				arrayDepth++;
			} else if (nextToken == JsonToken.END_ARRAY) {
				arrayDepth--;
			}
			if ((nextToken == JsonToken.END_OBJECT || nextToken == JsonToken.END_ARRAY)
					&& objectDepth == 0 && arrayDepth == 0) {
				return true;
			}
			if (firstLoop) {
				firstLoop = false;
			}
		}

	}

	/**
	 * Reads tokens until END_ARRAY or a JSON null. Each START_OBJECT element is passed to
	 * readFromJson with isField true, because its opening brace has already been read here. The
	 * opening START_ARRAY is read and ignored.
	 */
	public static List<ReportComponent> readArrayFromJson(JsonParser parser)
			throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {

		List<ReportComponent> objList = new ArrayList<ReportComponent>();
		JsonToken nextToken;
		do {
			nextToken = parser.nextToken();
			if (nextToken == JsonToken.START_OBJECT) {
				ReportComponent obj = new ReportComponent();
				obj.readFromJson(parser, true);
				objList.add(obj);
			}
		} while (nextToken != JsonToken.VALUE_NULL
				&& nextToken != JsonToken.END_ARRAY);
		return objList;
	}

	@Override
	public ReportComponent newObject() {

		try {
			// Reflection builds the runtime class, so a subclass gets its own type; this needs an
			// accessible no-argument constructor. On failure it prints the stack trace and returns
			// null.
			return this.getClass().newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
