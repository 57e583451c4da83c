/*
 * Maps a product record between several representations: SQLite rows through ContentValues and
 * Cursors, Android Parcels and Intent Bundles, a length-prefixed binary stream, and JSON written
 * with JsonWriter and read with Jackson. Each representation has a writer and a reader that must
 * visit the same seven values in the same order: productId, licenseTypeId, units, bundleTypeId,
 * objectStatusId, status and adminDesc. Every database method finds its row through productId in a
 * "productId = ?" clause. Adding a field means touching every pair of methods together, or data
 * shifts into the wrong fields.
 */
package com.syrirel.team.database;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.syrirel.database.APIResponse;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class Product extends APIResponse {

	@FieldName("productId")
	@PrimaryKey
	public String productId;

	@FieldName("licenseTypeId")
	public String licenseTypeId;

	@FieldName("units")
	public int units;

	@FieldName("bundleTypeId")
	public String bundleTypeId;

	@FieldName("objectStatusId")
	public String objectStatusId;

	@FieldName("adminDesc")
	public String adminDesc;

	public Product() {
	}

	/**
	 * Fills the fields from the row the cursor is on now, so the caller must position the cursor
	 * first.
	 */
	public Product(Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException {
		this.readFromCursor(cursor);
	}

	public Product(Parcel in) {
		readFromParcel(in);
	}

	/**
	 * Looks up a single column for one product, returning null when the query raises an
	 * SQLiteException, which is recorded rather than rethrown. The try-with-resources closes the
	 * cursor on every path.
	 */
	public static String getLicenseTypeId(SQLiteDatabase database, String productId) {
		String result = null;
		String[] args = new String[] { productId };
		try (Cursor cur = database.rawQuery("select licenseTypeId from Product where productId = ?", args)) {
			try {
				cur.moveToFirst();
				result = cur.getString(cur.getColumnIndex("licenseTypeId"));
			} catch (SQLiteException ex) {
				FirebaseCrashlyticsUtil.recordException(ex);
			}
		}
		return result;
	}

	/**
	 * The write order here is the read order in readFromParcel; status is not declared in this
	 * class and comes from a superclass.
	 */
	public void writeToParcel(android.os.Parcel out, int flags) {
		out.writeString(productId);
		out.writeString(licenseTypeId);
		out.writeInt(units);
		out.writeString(bundleTypeId);
		out.writeString(objectStatusId);
		out.writeString(status);
		out.writeString(adminDesc);
	}

	/**
	 * The Intent must carry a Bundle under the given extra name, with the product stored under the
	 * key "data".
	 */
	public static Product getExtra(Intent intent, String extra) {
		Bundle b = intent.getBundleExtra(extra);
		Product result = b.getParcelable("data");
		return result;
	}

	/**
	 * Reads from the same Bundle layout as getExtra, but from the key "list".
	 */
	public static ArrayList<Product> getListExtra(Intent intent, String extra) {
		Bundle b = intent.getBundleExtra(extra);
		return b.getParcelableArrayList("list");
	}

	public void readFromParcel(Parcel in) {
		productId = in.readString();
		licenseTypeId = in.readString();
		units = in.readInt();
		bundleTypeId = in.readString();
		objectStatusId = in.readString();
		status = in.readString();
		adminDesc = in.readString();
	}

	/**
	 * Unlike getExtra, takes the Bundle itself; the declared IllegalAccessException is never
	 * thrown by this body.
	 */
	public static Product staticReadFromBundle(Bundle bundle) throws IllegalAccessException {
		return bundle.getParcelable("data");
	}

	public static List<Product> readListFromBundle(Bundle bundle) throws IllegalAccessException {
		return bundle.getParcelableArrayList("list");
	}

	/**
	 * Each string arrives as a 4-byte length followed by that many bytes, and a length of -1 means
	 * null. units is a bare 4-byte int with no length. The block order must match writeToStream
	 * exactly, since nothing in the stream names the fields.
	 */
	@Override
	public void readFromStream(InputStream inStream) throws Exception {
		int byteSize = 4;
		byte[] bytes = null;
		ByteBuffer lengthToRead = null;

		{
			lengthToRead = getByteBuffer(byteSize);
			inStream.read(lengthToRead.array(), 0, byteSize);
			int length = lengthToRead.getInt();
			// A length of 0 gives an empty string, which is kept distinct from the -1 null marker.
			if (length != -1) {
				bytes = new byte[length];
				inStream.read(bytes);
				// Decodes with the platform default charset, the same one String.getBytes uses in
				// writeToStream.
				productId = new String(bytes);
			} else {
				productId = null;
			}
			bytes = null;
		}

		{
			lengthToRead = getByteBuffer(byteSize);
			inStream.read(lengthToRead.array(), 0, byteSize);
			int length = lengthToRead.getInt();
			if (length != -1) {
				bytes = new byte[length];
				inStream.read(bytes);
				licenseTypeId = new String(bytes);
			} else {
				licenseTypeId = null;
			}
			bytes = null;
		}

		{
			// units has no null marker, so a negative value here is taken as the number itself.
			lengthToRead = getByteBuffer(byteSize);
			inStream.read(lengthToRead.array(), 0, byteSize);
			units = lengthToRead.getInt();
		}

		{
			lengthToRead = getByteBuffer(byteSize);
			inStream.read(lengthToRead.array(), 0, byteSize);
			int length = lengthToRead.getInt();
			if (length != -1) {
				bytes = new byte[length];
				inStream.read(bytes);
				bundleTypeId = new String(bytes);
			} else {
				bundleTypeId = null;
			}
			bytes = null;
		}

		{
			lengthToRead = getByteBuffer(byteSize);
			inStream.read(lengthToRead.array(), 0, byteSize);
			int length = lengthToRead.getInt();
			if (length != -1) {
				bytes = new byte[length];
				inStream.read(bytes);
				objectStatusId = new String(bytes);
			} else {
				objectStatusId = null;
			}
			bytes = null;
		}

		{
			lengthToRead = getByteBuffer(byteSize);
			inStream.read(lengthToRead.array(), 0, byteSize);
			int length = lengthToRead.getInt();
			if (length != -1) {
				bytes = new byte[length];
				inStream.read(bytes);
				status = new String(bytes);
			} else {
				status = null;
			}
			bytes = null;
		}

		{
			lengthToRead = getByteBuffer(byteSize);
			inStream.read(lengthToRead.array(), 0, byteSize);
			int length = lengthToRead.getInt();
			if (length != -1) {
				bytes = new byte[length];
				inStream.read(bytes);
				adminDesc = new String(bytes);
			} else {
				adminDesc = null;
			}
			bytes = null;
		}
	}

	/**
	 * For example, productId "ab" is written as the length 2 followed by 2 bytes, 6 bytes in all,
	 * while a null productId is written as the 4 bytes of -1 alone.
	 */
	@Override
	public void writeToStream(OutputStream outStream) throws Exception {
		{
			if (productId != null) {
				String str = productId;
				// The prefix is the byte count, not the character count, so a multi-byte character
				// adds more than 1 to len.
				byte[] bytes = str.getBytes();
				int len = bytes.length;
				ByteBuffer bytesToWrite = getByteBuffer(4);
				bytesToWrite.putInt(len);
				writeBuffer(outStream, bytesToWrite);
				outStream.write(bytes);
			} else {
				ByteBuffer bytesToWrite = getByteBuffer(4);
				bytesToWrite.putInt(-1);
				ManagedObject.writeBuffer(outStream, bytesToWrite);
			}
		}

		{
			if (licenseTypeId != null) {
				String str = licenseTypeId;
				byte[] bytes = str.getBytes();
				int len = bytes.length;
				ByteBuffer bytesToWrite = getByteBuffer(4);
				bytesToWrite.putInt(len);
				writeBuffer(outStream, bytesToWrite);
				outStream.write(bytes);
			} else {
				ByteBuffer bytesToWrite = getByteBuffer(4);
				bytesToWrite.putInt(-1);
				ManagedObject.writeBuffer(outStream, bytesToWrite);
			}
		}

		{
			int v = units;
			ByteBuffer bytesToWrite = getByteBuffer(4);
			bytesToWrite.putInt(v);
			ManagedObject.writeBuffer(outStream, bytesToWrite);
		}

		{
			if (bundleTypeId != null) {
				String str = bundleTypeId;
				byte[] bytes = str.getBytes();
				int len = bytes.length;
				ByteBuffer bytesToWrite = getByteBuffer(4);
				bytesToWrite.putInt(len);
				writeBuffer(outStream, bytesToWrite);
				outStream.write(bytes);
			} else {
				ByteBuffer bytesToWrite = getByteBuffer(4);
				bytesToWrite.putInt(-1);
				ManagedObject.writeBuffer(outStream, bytesToWrite);
			}
		}

		{
			if (objectStatusId != null) {
				String str = objectStatusId;
				byte[] bytes = str.getBytes();
				int len = bytes.length;
				ByteBuffer bytesToWrite = getByteBuffer(4);
				bytesToWrite.putInt(len);
				writeBuffer(outStream, bytesToWrite);
				outStream.write(bytes);
			} else {
				ByteBuffer bytesToWrite = getByteBuffer(4);
				bytesToWrite.putInt(-1);
				ManagedObject.writeBuffer(outStream, bytesToWrite);
			}
		}

		{
			if (status != null) {
				String str = status;
				byte[] bytes = str.getBytes();
				int len = bytes.length;
				ByteBuffer bytesToWrite = getByteBuffer(4);
				bytesToWrite.putInt(len);
				writeBuffer(outStream, bytesToWrite);
				outStream.write(bytes);
			} else {
				ByteBuffer bytesToWrite = getByteBuffer(4);
				bytesToWrite.putInt(-1);
				ManagedObject.writeBuffer(outStream, bytesToWrite);
			}
		}

		{
			if (adminDesc != null) {
				String str = adminDesc;
				byte[] bytes = str.getBytes();
				int len = bytes.length;
				ByteBuffer bytesToWrite = getByteBuffer(4);
				bytesToWrite.putInt(len);
				writeBuffer(outStream, bytesToWrite);
				outStream.write(bytes);
			} else {
				ByteBuffer bytesToWrite = getByteBuffer(4);
				bytesToWrite.putInt(-1);
				ManagedObject.writeBuffer(outStream, bytesToWrite);
			}
		}
	}

	/**
	 * Column names match getFieldNames and readFromCursor, so a row written here reads back into
	 * the same fields.
	 */
	public void writeContentValues(ContentValues values) throws IllegalAccessException, ManagedObjectTypeException {
		values.put("productId", productId);
		values.put("licenseTypeId", licenseTypeId);
		values.put("units", units);
		values.put("bundleTypeId", bundleTypeId);
		values.put("objectStatusId", objectStatusId);
		values.put("status", status);
		values.put("adminDesc", adminDesc);
	}

	@Override
	public void insertIntoDatabase(SQLiteDatabase db) throws Exception {
		ContentValues values = new ContentValues();
		writeContentValues(values);
		// On a constraint conflict the existing row is replaced rather than the insert failing.
		db.insertWithOnConflict(getTableName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	@Override
	public void updateInDatabase(SQLiteDatabase db, boolean ignoreExisting, boolean unused) throws Exception {
		ContentValues values = new ContentValues();
		writeContentValues(values);
		if (db.update(getTableName(), values, "productId = ?", new String[] { productId }) == 0) {
			if (ignoreExisting) {
				insertIntoDatabase(db);
			}
		}
	}

	/**
	 * Returns every row whose productId matches, in cursor order, or an empty list when none
	 * match.
	 */
	public static List<Product> readListFromDatabase(SQLiteDatabase db, String productId, boolean recursive) throws Exception {
		Product self = new Product();
		List<Product> list = new ArrayList<Product>();
		Cursor cursor = db.query(self.getTableName(), self.getFieldNames(false), "productId = ?", new String[] { productId }, null, null, null, null);
		try {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				self.readFromCursor(cursor, db, recursive);
				list.add(self);
				// A fresh instance for each row keeps the list entries from all being the same
				// object holding the last row.
				self = new Product();
				cursor.moveToNext();
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	/**
	 * whereClause is passed to rawQuery as the whole SQL statement, so it must be a full SELECT
	 * that returns the columns readFromCursor expects.
	 */
	public static List<Product> selectListFromDatabase(SQLiteDatabase db, String whereClause, String[] whereArgs, boolean recursive)
			throws Exception {
		Product self = new Product();
		List<Product> list = new ArrayList<Product>();
		self.getFieldNames(false);
		self.getTableName();
		Cursor cursor = db.rawQuery(whereClause, whereArgs);
		try {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				self.readFromCursor(cursor, db, recursive);
				list.add(self);
				self = new Product();
				cursor.moveToNext();
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	@Override
	public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException {
		// Returns true only when exactly one row was deleted; zero rows, or more than one, give
		// false.
		return db.delete(getTableName(), "productId = ?", new String[] { productId }) == 1;
	}

	@Override
	public String[] getFieldNames(boolean selectAll) {
		// selectAll is ignored, so every call gives the same seven columns.
		String[] fieldNames = new String[] { "productId", "licenseTypeId", "units", "bundleTypeId", "objectStatusId", "status", "adminDesc" };
		return fieldNames;
	}

	@Override
	public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException {
		productId = cursor.getString(cursor.getColumnIndex("productId"));
		licenseTypeId = cursor.getString(cursor.getColumnIndex("licenseTypeId"));
		units = cursor.getInt(cursor.getColumnIndex("units"));
		bundleTypeId = cursor.getString(cursor.getColumnIndex("bundleTypeId"));
		objectStatusId = cursor.getString(cursor.getColumnIndex("objectStatusId"));
		status = cursor.getString(cursor.getColumnIndex("status"));
		adminDesc = cursor.getString(cursor.getColumnIndex("adminDesc"));
	}

	/**
	 * Null strings are left out, and so is units when it is 0. A product with 0 units therefore
	 * has no units key, and reading it back leaves units at the default 0.
	 */
	@Override
	public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException {
		writer.beginObject();
		{
			if (productId != null) {
				writer.name("productId");
				writer.value(productId);
			}
		}
		{
			if (licenseTypeId != null) {
				writer.name("licenseTypeId");
				writer.value(licenseTypeId);
			}
		}
		{
			if (units != 0) {
				writer.name("units");
				writer.value(units);
			}
		}
		{
			if (bundleTypeId != null) {
				writer.name("bundleTypeId");
				writer.value(bundleTypeId);
			}
		}
		{
			if (objectStatusId != null) {
				writer.name("objectStatusId");
				writer.value(objectStatusId);
			}
		}
		{
			if (status != null) {
				writer.name("status");
				writer.value(status);
			}
		}
		{
			if (adminDesc != null) {
				writer.name("adminDesc");
				writer.value(adminDesc);
			}
		}
		writer.endObject();
	}

	@Override
	public boolean readFromJson(JsonParser parser, boolean isArray) throws ParseException, ManagedObjectTypeException, IOException {
		JsonToken jsonToken = null;
		boolean topLevel = true;
		int arrayDepth = 0;
		int objectDepth = isArray ? 1 : 0;

		while (true) {
			jsonToken = parser.nextToken();
			if (topLevel && jsonToken == JsonToken.VALUE_NULL) {
				return false;
			}
			if (jsonToken == JsonToken.FIELD_NAME && objectDepth == 1 && arrayDepth == 0) {
				String fieldName = parser.getText();
				switch (fieldName) {
				case "productId": {
					// Moves onto the value token, so the value is consumed here and never reaches
					// the depth counting below.
					jsonToken = parser.nextToken();
					productId = parser.getText();
					break;
				}
				case "licenseTypeId": {
					jsonToken = parser.nextToken();
					licenseTypeId = parser.getText();
					break;
				}
				case "units": {
					jsonToken = parser.nextToken();
					units = parser.getIntValue();
					break;
				}
				case "bundleTypeId": {
					jsonToken = parser.nextToken();
					bundleTypeId = parser.getText();
					break;
				}
				case "objectStatusId": {
					jsonToken = parser.nextToken();
					objectStatusId = parser.getText();
					break;
				}
				case "status": {
					jsonToken = parser.nextToken();
					status = parser.getText();
					break;
				}
				case "adminDesc": {
					jsonToken = parser.nextToken();
					adminDesc = parser.getText();
					break;
				}
				default: {
					break;
				}
				}
			} else {
				if (jsonToken == JsonToken.START_OBJECT) {
					objectDepth++;
				} else if (jsonToken == JsonToken.END_OBJECT) {
					objectDepth--;
				} else if (jsonToken == JsonToken.START_ARRAY) {
					arrayDepth++;
				} else if (jsonToken == JsonToken.END_ARRAY) {
					arrayDepth--;
				}
			}

			// Stops as soon as the closing token brings both depths back to 0, leaving the parser
			// just past this object.
			if (jsonToken == JsonToken.END_OBJECT || jsonToken == JsonToken.END_ARRAY) {
				if (objectDepth == 0 && arrayDepth == 0) {
					break;
				}
			}

			topLevel = false;
		}

		return true;
	}

	/**
	 * Reads tokens until END_ARRAY or VALUE_NULL. Each START_OBJECT is handed to readFromJson with
	 * isArray true, so that call consumes the matching END_OBJECT. When the value is null, the
	 * result is an empty list rather than null.
	 */
	public static List<Product> readArrayFromJson(JsonParser parser) throws ManagedObjectTypeException, IOException, ParseException {
		List<Product> list = new ArrayList<Product>();
		JsonToken jsonToken = null;
		do {
			jsonToken = parser.nextToken();
			if (jsonToken == JsonToken.START_OBJECT) {
				Product obj = new Product();
				obj.readFromJson(parser, true);
				list.add(obj);
			}
		} while (jsonToken != JsonToken.VALUE_NULL && jsonToken != JsonToken.END_ARRAY);
		return list;
	}

	@Override
	public Product newObject() {
		Product newObject = null;
		try {
			newObject = this.getClass().newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return newObject;
	}

	@Override
	public void readFromCursor(Cursor cursor, SQLiteDatabase db, boolean isRecursive) throws Exception {
		productId = cursor.getString(cursor.getColumnIndex("productId"));
		licenseTypeId = cursor.getString(cursor.getColumnIndex("licenseTypeId"));
		units = cursor.getInt(cursor.getColumnIndex("units"));
		bundleTypeId = cursor.getString(cursor.getColumnIndex("bundleTypeId"));
		objectStatusId = cursor.getString(cursor.getColumnIndex("objectStatusId"));
		status = cursor.getString(cursor.getColumnIndex("status"));
		adminDesc = cursor.getString(cursor.getColumnIndex("adminDesc"));
	}

	/**
	 * Lets Parcel and Bundle rebuild a Product through the Parcel constructor, which calls
	 * readFromParcel.
	 */
	public static final Parcelable.Creator<Product> CREATOR = new Parcelable.Creator<Product>() {
		public Product createFromParcel(android.os.Parcel in) {
			return new Product(in);
		}

		public Product[] newArray(int size) {
			return new Product[size];
		}
	};
}
