/*
 * ReportMeasurement holds six string fields that tie a measurement file and measurement group to a
 * report, and it converts them to and from Android Parcels and Bundles, a length-prefixed binary
 * stream, SQLite rows and JSON. Each format uses the same six fields, and the Parcel and stream
 * formats are read back by position, so each reader must keep its writer's field order. SQLite and
 * JSON use the key strings from the FieldName annotations, and some differ from the field names.
 * Rows are matched by repMeasId, which the no-argument constructor fills with a random UUID.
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

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ReportMeasurement extends ManagedObject {
	@FieldName("repMeasId")
	@PrimaryKey
	public String 			repMeasId;
	/**
	 * Stored under the key "measFile", not the field name; measGroupEquipment and
	 * measGroupWorkOrder are likewise stored as "measEquipment" and "measWorkOrder".
	 */
	@FieldName("measFile")
	public String			repMeasFile;
	/**
	 * Both parent-based database reads select rows by this column, matching it to the parent
	 * Report's reportId.
	 */
	@DBIndex
	@FieldName("reportId")
	@ReferenceField("Report.reportId")
	public String			reportId;
	@FieldName("measGroupId")
	public String			measGroupId;
	@FieldName("measEquipment")
	public String			measGroupEquipment;
	@FieldName("measWorkOrder")
	public String			measGroupWorkOrder;
	
    /**
     * The cursor must already sit on a row and must include the six column names that
     * getFieldNames returns.
     */
    public ReportMeasurement(Cursor cursor) 
    		throws ManagedObjectTypeException, IllegalAccessException {
    	readFromCursor(cursor);
    }
	
    public ReportMeasurement(Parcel in) {
    	readFromParcel(in);
    }

    /**
     * Parcel strings are read back by position, so this order must match readFromParcel exactly;
     * swapping two writes would silently swap the two values on the receiving side.
     */
    @Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(repMeasId);
		out.writeString(repMeasFile);
		out.writeString(reportId);
		out.writeString(measGroupId);
		out.writeString(measGroupEquipment);
		out.writeString(measGroupWorkOrder);
	}
    
    /**
     * Each new object gets a fresh key; database and JSON reads later overwrite it with the stored
     * value, if one is present.
     */
    public ReportMeasurement() {
    	repMeasId = UUID.randomUUID().toString();
    }
	
	/**
	 * The intent must carry a Bundle under key whose "data" entry holds the parcelled object;
	 * CREATOR rebuilds it.
	 */
	public static ReportMeasurement getExtra(Intent intent, String key) {
		Bundle wrapper = intent.getBundleExtra(key);
		ReportMeasurement data = wrapper.getParcelable("data");
		return data;
	}
	
	/**
	 * Same layout as getExtra, except the Bundle holds a parcelled list under "list".
	 */
	public static ArrayList<ReportMeasurement> getListExtra(
			Intent intent, String key) {
		Bundle wrapper = intent.getBundleExtra(key);
		ArrayList<ReportMeasurement> data = 
				wrapper.getParcelableArrayList("list");
		return data;
	}
	
	@Override
	public void readFromParcel(Parcel in) {
		repMeasId = in.readString();
		repMeasFile = in.readString();
		reportId = in.readString();
		measGroupId = in.readString();
		measGroupEquipment = in.readString();
		measGroupWorkOrder = in.readString();
	}
	
	public static ReportMeasurement staticReadFromBundle(Bundle in) 
			throws IllegalAccessException {
		
		ReportMeasurement data = in.getParcelable("data");
		return data;
	}
	
	public static List<ReportMeasurement> readListFromBundle(Bundle in) 
			throws IllegalAccessException {
		
		return in.getParcelableArrayList("list");
	}
	
	/**
	 * Each field is a 4-byte length followed by that many bytes, with length -1 meaning null. For
	 * example, "ab" is read as length 2 plus two bytes, and null as -1 with no bytes after it.
	 * Fields come in the same order writeToStream writes them.
	 */
	@Override
	public void readFromStream(InputStream in) throws IOException {
		ByteBuffer buf;
		int			blobSize;
		DataInputStream din = new DataInputStream(in);
		
		// repMeasId
		buf = getByteBuffer(4);
		// readFully blocks until all four bytes arrive, and throws EOFException if the stream ends
		// first.
		din.readFully(buf.array(), 0, 4);
		blobSize = buf.getInt();
		if (blobSize != -1) {
			// A length of 0 yields an empty string, which is kept distinct from null.
			byte[] content = new byte[blobSize];
			din.readFully(content);
			// Decodes with the platform default charset, matching the getBytes call used when
			// writing.
			repMeasId = new String(content);
		} else {
			repMeasId = null;
		}
		
		// repMeasFile
		buf = getByteBuffer(4);
		din.readFully(buf.array(), 0, 4);
		blobSize = buf.getInt();
		if (blobSize != -1) {
			byte[] content = new byte[blobSize];
			din.readFully(content);
			repMeasFile = new String(content);
		} else {
			repMeasFile = null;
		}
		
		// reportId
		buf = getByteBuffer(4);
		din.readFully(buf.array(), 0, 4);
		blobSize = buf.getInt();
		if (blobSize != -1) {
			byte[] content = new byte[blobSize];
			din.readFully(content);
			reportId = new String(content);
		} else {
			reportId = null;
		}
		
		// measGroupId
		buf = getByteBuffer(4);
		din.readFully(buf.array(), 0, 4);
		blobSize = buf.getInt();
		if (blobSize != -1) {
			byte[] content = new byte[blobSize];
			din.readFully(content);
			measGroupId = new String(content);
		} else {
			measGroupId = null;
		}
		
		// measEquipment
		buf = getByteBuffer(4);
		din.readFully(buf.array(), 0, 4);
		blobSize = buf.getInt();
		if (blobSize != -1) {
			byte[] content = new byte[blobSize];
			din.readFully(content);
			measGroupEquipment = new String(content);
		} else {
			measGroupEquipment = null;
		}
		
		// measWorkOrder
		buf = getByteBuffer(4);
		din.readFully(buf.array(), 0, 4);
		blobSize = buf.getInt();
		if (blobSize != -1) {
			byte[] content = new byte[blobSize];
			din.readFully(content);
			measGroupWorkOrder = new String(content);
		} else {
			measGroupWorkOrder = null;
		}
	}
	
	/**
	 * Mirrors readFromStream field by field. The prefix counts encoded bytes, not characters, so a
	 * character that encodes to several bytes adds more than one to it.
	 */
	@Override
	public void writeToStream(OutputStream out) throws IOException {
		ByteBuffer	buf;
		
		if (repMeasId != null) {
			byte[]	content = repMeasId.getBytes();
			int		blobSize = content.length;
			
			buf = getByteBuffer(4);
			buf.putInt(blobSize);
			writeBuffer(out, buf);
			out.write(content);
		} else {
			buf = getByteBuffer(4);
			buf.putInt(-1);
			writeBuffer(out, buf);
		}
		
		if (repMeasFile != null) {
			byte[]	content = repMeasFile.getBytes();
			int		blobSize = content.length;
			
			buf = getByteBuffer(4);
			buf.putInt(blobSize);
			writeBuffer(out, buf);
			out.write(content);
		} else {
			buf = getByteBuffer(4);
			buf.putInt(-1);
			writeBuffer(out, buf);
		}
		
		if (reportId != null) {
			byte[]	content = reportId.getBytes();
			int		blobSize = content.length;
			
			buf = getByteBuffer(4);
			buf.putInt(blobSize);
			writeBuffer(out, buf);
			out.write(content);
		} else {
			buf = getByteBuffer(4);
			buf.putInt(-1);
			writeBuffer(out, buf);
		}
		
		if (measGroupId != null) {
			byte[]	content = measGroupId.getBytes();
			int		blobSize = content.length;
			
			buf = getByteBuffer(4);
			buf.putInt(blobSize);
			writeBuffer(out, buf);
			out.write(content);
		} else {
			buf = getByteBuffer(4);
			buf.putInt(-1);
			writeBuffer(out, buf);
		}
		
		if (measGroupEquipment != null) {
			byte[]	content = measGroupEquipment.getBytes();
			int		blobSize = content.length;
			
			buf = getByteBuffer(4);
			buf.putInt(blobSize);
			writeBuffer(out, buf);
			out.write(content);
		} else {
			buf = getByteBuffer(4);
			buf.putInt(-1);
			writeBuffer(out, buf);
		}
		
		if (measGroupWorkOrder != null) {
			byte[]	content = measGroupWorkOrder.getBytes();
			int		blobSize = content.length;
			
			buf = getByteBuffer(4);
			buf.putInt(blobSize);
			writeBuffer(out, buf);
			out.write(content);
		} else {
			buf = getByteBuffer(4);
			buf.putInt(-1);
			writeBuffer(out, buf);
		}
	}
	
	/**
	 * The keys are column names. A null field is put as a null value, so the column is stored as
	 * SQL NULL.
	 */
	@Override
	public void writeContentValues(ContentValues content) 
			throws IllegalAccessException, ManagedObjectTypeException {
		
		content.put("repMeasId", repMeasId);
		content.put("measFile", repMeasFile);
		content.put("reportId", reportId);
		content.put("measGroupId", measGroupId);
		content.put("measEquipment", measGroupEquipment);
		content.put("measWorkOrder", measGroupWorkOrder);
	}
	
	@Override
	public void insertIntoDatabase(SQLiteDatabase db) 
			throws IllegalAccessException, ManagedObjectTypeException {
		ContentValues content = new ContentValues();
		writeContentValues(content);
		// CONFLICT_REPLACE replaces a row that clashes on a unique or key column instead of
		// failing, so inserting an existing repMeasId overwrites that row.
		db.insertWithOnConflict(getTableName(), null, content, 
				SQLiteDatabase.CONFLICT_REPLACE);
	}
	
	@Override
	public void updateInDatabase(SQLiteDatabase db, 
			boolean recurse, boolean isNewRoot) 
			throws IllegalAccessException, ManagedObjectTypeException {
		
		ContentValues content = new ContentValues();
		writeContentValues(content);
		int count = db.update(getTableName(), content, "repMeasId = ?", 
				new String[] {repMeasId});
		// Inserts only when no row matched repMeasId and recurse is set; with recurse false, a
		// missing row stays missing.
		if (count == 0 && recurse) {
			insertIntoDatabase(db);
		}
	}
	
	@Override
	public void readFromCursor(Cursor cursor, SQLiteDatabase db) 
				throws ManagedObjectTypeException {
		// getColumnIndex looks columns up by name, so the query must have selected these names, as
		// getFieldNames(false) supplies.
		this.repMeasId = cursor.getString(cursor.getColumnIndex("repMeasId"));
		this.repMeasFile = cursor.getString(cursor.getColumnIndex("measFile"));
		this.reportId = cursor.getString(cursor.getColumnIndex("reportId"));
		this.measGroupId = cursor.getString(cursor.getColumnIndex("measGroupId"));
		this.measGroupEquipment = cursor.getString(cursor.getColumnIndex("measEquipment"));
		this.measGroupWorkOrder = cursor.getString(cursor.getColumnIndex("measWorkOrder"));
	}
	
	@Override
	public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException {
		this.repMeasId = cursor.getString(cursor.getColumnIndex("repMeasId"));
		this.repMeasFile = cursor.getString(cursor.getColumnIndex("measFile"));
		this.reportId = cursor.getString(cursor.getColumnIndex("reportId"));
		this.measGroupId = cursor.getString(cursor.getColumnIndex("measGroupId"));
		this.measGroupEquipment = cursor.getString(cursor.getColumnIndex("measEquipment"));
		this.measGroupWorkOrder = cursor.getString(cursor.getColumnIndex("measWorkOrder"));
	}
	
	/**
	 * Loads the first row whose reportId equals the parent's and returns false if no row matches;
	 * any further matching rows are ignored.
	 */
	public boolean readFromDatabase(
			SQLiteDatabase db, Report parent)
			throws ManagedObjectTypeException {
		Cursor c = db.query(getTableName(), getFieldNames(false), 
				"reportId = ?", new String[] {parent.reportId},
				null, null, null, null);
		try {
			c.moveToFirst();
			// On an empty result, moveToFirst leaves the cursor after the last row, so this check
			// detects that no row matched.
			if (c.isAfterLast()) {
				return false;
			}
			readFromCursor(c, db);
			return true;
		} finally {
			// Runs on both return paths and on exceptions, so the cursor is never left open.
			c.close();
		}
	}
	
	protected static List<ReportMeasurement> readListFromDatabase(
			SQLiteDatabase db, Report parent) 
			throws ManagedObjectTypeException {
		
		List<ReportMeasurement> result = new ArrayList<ReportMeasurement>();
		ReportMeasurement item = new ReportMeasurement();
		Cursor c = db.query(item.getTableName(), item.getFieldNames(false), 
				"reportId = ?", new String[] {parent.reportId},
				null, null, null, null);
		try {
			c.moveToFirst();
			while (!c.isAfterLast()) {
				item.readFromCursor(c, db);
				result.add(item);
				// A new object is made after each add so every list entry is distinct; reusing one
				// object would fill the list with references to the same, last-read row.
				item = new ReportMeasurement();
				c.moveToNext();
			}
		} finally {
			c.close();
		}
		return result;
	}
	
	/**
	 * whereClause is raw SQL with no bound arguments, and a null clause selects all rows.
	 */
	public static List<ReportMeasurement> readListFromDatabase(
			SQLiteDatabase db, String whereClause) 
			throws ManagedObjectTypeException {
		ReportMeasurement	item = new ReportMeasurement();
		List<ReportMeasurement>	result = new ArrayList<ReportMeasurement>();
		Cursor c = db.query(item.getTableName(), 
				item.getFieldNames(false), whereClause,
				null, null, null, null, null);
		try {
			c.moveToFirst();
			while (!c.isAfterLast()) {
				item.readFromCursor(c, db);
				result.add(item);
				item = new ReportMeasurement();
				c.moveToNext();
			}
		} finally {
			c.close();
		}
		return result;
	}
	
	@Override
	public boolean deleteFromDatabase(SQLiteDatabase db) 
			throws IllegalAccessException, ManagedObjectTypeException {
		int count = db.delete(getTableName(), "repMeasId = ?", 
				new String[] {repMeasId});
		// True only when exactly one row was removed; zero rows gives false.
		return (count == 1);
	}

	@Override
	public String[] getFieldNames(boolean includeReferences) {
		if (!includeReferences) {
			return new String[] {
					"repMeasId",
					"measFile",
					"reportId",
					"measGroupId",
					"measEquipment",
					"measWorkOrder"
			};
		} else {
			return new String[] {
					"repMeasId",
					"measFile",
					"reportId",
					"measGroupId",
					"measEquipment",
					"measWorkOrder"
			};
		}
	}

	/**
	 * Null fields are left out rather than written as JSON null. Because readFromJson leaves a
	 * missing key's field unchanged, an object read back this way keeps whatever value that field
	 * already had, such as the constructor's random repMeasId.
	 */
	@Override
	public void writeJson(JsonWriter writer) throws IllegalAccessException, 
			IOException, ManagedObjectTypeException {
		writer.beginObject();
		if (repMeasId != null) {
			writer.name("repMeasId");
			writer.value(repMeasId);
		}
		if (repMeasFile != null) {
			writer.name("measFile");
			writer.value(repMeasFile);
		}
		if (reportId != null) {
			writer.name("reportId");
			writer.value(reportId);
		}
		if (measGroupId != null) {
			writer.name("measGroupId");
			writer.value(measGroupId);
		}
		if (measGroupEquipment != null) {
			writer.name("measEquipment");
			writer.value(measGroupEquipment);
		}
		if (measGroupWorkOrder != null) {
			writer.name("measWorkOrder");
			writer.value(measGroupWorkOrder);
		}
		writer.endObject();
	}

	/**
	 * depth counts open objects and collectionDepth counts open arrays. With objectExpected true,
	 * the caller has already consumed the opening brace, so depth starts at 1. Keys are only taken
	 * at depth 1 outside arrays. For example, in {"a":{"repMeasId":"x"},"measFile":"f"} the inner
	 * repMeasId is skipped at depth 2, while measFile is set.
	 */
	@Override
	public boolean readFromJson(JsonParser parser, boolean objectExpected) 
			throws ParseException, ManagedObjectTypeException, IOException {
		JsonToken	t;
		int			depth = (objectExpected ? 1 : 0);
		int			collectionDepth = 0;
		boolean	firstIter = true;
		
		// Loop infinitely
		for (;;) {
			// Next.
			t = parser.nextToken();

			// The first piece of data could be a simple null value. Return
			// false if it is null.
			if (firstIter && (t == JsonToken.VALUE_NULL)) {
				// A leading null means there is no object; the fields are left untouched and false
				// tells the caller so.
				return false;
			}
			
			// Parse values here. For values, we only need to handle them if
			// it is not an array.
			if ((t == JsonToken.FIELD_NAME) && (depth == 1) 
					&& (collectionDepth == 0)) {
				String fieldName = parser.getText();
				
				if (fieldName.equals("repMeasId")) {
					t = parser.nextToken();
					// getText also returns the textual form of number or boolean tokens, so such
					// values are stored as strings.
					repMeasId = t == JsonToken.VALUE_NULL ? null : parser.getText();
				} else if (fieldName.equals("measFile")) {
					t = parser.nextToken();
					repMeasFile = t == JsonToken.VALUE_NULL ? null : parser.getText();
				} else if (fieldName.equals("reportId")) {
					t = parser.nextToken();
					reportId = t == JsonToken.VALUE_NULL ? null : parser.getText();
				} else if (fieldName.equals("measGroupId")) {
					t = parser.nextToken();
					measGroupId = t == JsonToken.VALUE_NULL ? null : parser.getText();
				} else if (fieldName.equals("measEquipment")) {
					t = parser.nextToken();
					measGroupEquipment = t == JsonToken.VALUE_NULL ? null : parser.getText();
				} else if (fieldName.equals("measWorkOrder")) {
					t = parser.nextToken();
					measGroupWorkOrder = t == JsonToken.VALUE_NULL ? null : parser.getText();
				}
			} else if (t == JsonToken.START_OBJECT) {
				++depth;
			} else if (t == JsonToken.END_OBJECT) {
				--depth;
			} else if (t == JsonToken.START_ARRAY) {
				++collectionDepth;
			} else if (t == JsonToken.END_ARRAY) {
				--collectionDepth;
			}
			
			firstIter = false;
			
			// End of current object or array. Just return.
			if (((t == JsonToken.END_OBJECT) || (t == JsonToken.END_ARRAY)) 
					&& (depth == 0) && (collectionDepth == 0)) {
				break;
			}
		}

		return true;
	}
	
	/**
	 * Each START_OBJECT token becomes one item, and readFromJson consumes it through its matching
	 * END_OBJECT, so arrays nested inside an item never end this loop. For example,
	 * [{"repMeasId":"a"},{"repMeasId":"b"}] yields two items, and the loop stops at the closing
	 * bracket.
	 */
	public static List<ReportMeasurement> readArrayFromJson(JsonParser parser)
			throws ManagedObjectTypeException, 
			JsonParseException, IOException, ParseException {
		List<ReportMeasurement>	results = new ArrayList<ReportMeasurement>();
		JsonToken						t;
		
		do {
			t = parser.nextToken();
			if (t == JsonToken.START_OBJECT) {
				ReportMeasurement	item;
				
				item = new ReportMeasurement();
				item.readFromJson(parser, true);
				results.add(item);
			}
		} while ((t != JsonToken.VALUE_NULL) && (t != JsonToken.END_ARRAY));
		
		return results;
	}

	/**
	 * Reflection calls the public no-argument constructor of the runtime class; any failure is
	 * printed and null is returned.
	 */
	@Override
	public ReportMeasurement newObject() {
		try {
			return getClass().newInstance();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Parcelable requires this field. getParcelable and getParcelableArrayList use it to rebuild
	 * objects through the Parcel constructor.
	 */
	public static final Parcelable.Creator<ReportMeasurement> CREATOR =
			new Parcelable.Creator<ReportMeasurement>() {
		public ReportMeasurement createFromParcel(Parcel in) {
			return new ReportMeasurement(in);
		}

		public ReportMeasurement[] newArray(int size) {
			return new ReportMeasurement[size];
		}
	};
}
