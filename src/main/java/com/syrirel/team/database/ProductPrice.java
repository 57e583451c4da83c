/*
 * Holds one product price record and converts it between an Android Parcel, a length-prefixed
 * binary stream, SQLite cursor rows, and JSON, written with Android's JsonWriter and read with
 * Jackson's JsonParser. Every format carries the same nine values: six strings, two double dates
 * and the inherited status. Each writer and its matching reader must keep the same field order.
 * Parcelled instances travel inside an Intent Bundle, a single one under "data" and several under
 * "list". CREATOR rebuilds them through the Parcel constructor.
 */
package com.syrirel.team.database;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.syrirel.database.APIResponse;
import com.dorvalia.managedobject.FieldName;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class ProductPrice extends APIResponse
{
	@FieldName("productPriceId")
	public String productPriceId;
	@FieldName("productId")
	public String productId;
	@FieldName("countryId")
	public String countryId;
	@FieldName("price")
	public String price;
	@FieldName("currencyCode")
	public String currencyCode;
	@FieldName("objectStatusId")
	public String objectStatusId;
	/**
	 * The two dates are doubles in every format: 8 raw bytes in the stream, a double in the parcel
	 * and cursor, and a JSON number. Unlike the strings they have no null marker and start at 0.
	 */
	@FieldName("createdDate")
	public double createdDate;
	@FieldName("modifiedDate")
	public double modifiedDate;


	/**
	 * Writes six strings, then the two dates, then the inherited status. readFromParcel reads in
	 * exactly this order, so adding or moving a field must be done in both places.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(productPriceId);
		dest.writeString(productId);
		dest.writeString(countryId);
		dest.writeString(price);
		dest.writeString(currencyCode);
		dest.writeString(objectStatusId);
		dest.writeDouble(createdDate);
		dest.writeDouble(modifiedDate);
		dest.writeString(status);
	}

	public ProductPrice()
	{
		super();
	}

	/**
	 * Fills the fields from the cursor's current row, so the cursor must already be positioned on
	 * a row that has all nine named columns.
	 */
	public ProductPrice(Cursor c) throws com.dorvalia.exceptions.ManagedObjectTypeException, IllegalAccessException
	{
		super();
		readFromCursor(c);
	}

	/**
	 * Expects the Intent extra under key to be a Bundle holding a single ProductPrice under
	 * "data". getListExtra uses the same layout with the list under "list".
	 */
	public static ProductPrice getExtra(Intent i, String key)
	{
		Bundle b = i.getBundleExtra(key);
		return b.getParcelable("data");
	}

	public static ArrayList<ProductPrice> getListExtra(Intent i, String key)
	{
		Bundle b = i.getBundleExtra(key);
		return b.getParcelableArrayList("list");
	}

	public ProductPrice(Parcel in)
	{
		super();
		readFromParcel(in);
	}

	@Override
	public void readFromParcel(Parcel in)
	{
		productPriceId = in.readString();
		productId = in.readString();
		countryId = in.readString();
		price = in.readString();
		currencyCode = in.readString();
		objectStatusId = in.readString();
		createdDate = in.readDouble();
		modifiedDate = in.readDouble();
		status = in.readString();
	}

	/**
	 * Uses the same Bundle keys as getExtra and getListExtra, for callers that already hold the
	 * inner Bundle.
	 */
	public static ProductPrice staticReadFromBundle(Bundle b) throws IllegalAccessException
	{
		return b.getParcelable("data");
	}

	public static List<ProductPrice> readListFromBundle(Bundle b) throws IllegalAccessException
	{
		return b.getParcelableArrayList("list");
	}

	/**
	 * Reverses writeToStream: each string is a 4-byte length from getByteBuffer followed by that
	 * many bytes, and each date is 8 bytes. A price of "9.99" arrives as length 4 followed by its
	 * 4 bytes. readFully blocks until the bytes arrive and throws EOFException if the stream ends
	 * first; fields read before that point keep their new values.
	 */
	@Override
	public void readFromStream(InputStream is) throws Exception
	{

		String lin;
		ByteBuffer b;
		b = getByteBuffer(4);
		new DataInputStream(is).readFully(b.array(), 0, 4);
		// read length; -1 marks a null string
		int len = b.getInt();
		if (len != -1)
		{
			// read actual data
			byte[] buffer = new byte[len];
			new DataInputStream(is).readFully(buffer);
			// Bytes are decoded with the platform default charset, matching getBytes() in
			// writeToStream, so both ends must share that charset for non-ASCII text to come
			// through unchanged.
			lin = new String(buffer);
			productPriceId = lin;
		}
		else
			productPriceId = null;

		b = getByteBuffer(4);
		new DataInputStream(is).readFully(b.array(), 0, 4);
		// read length
		len = b.getInt();
		if (len != -1)
		{
			// read actual data
			byte[] buffer = new byte[len];
			new DataInputStream(is).readFully(buffer);
			lin = new String(buffer);
			productId = lin;
		}
		else
			productId = null;

		b = getByteBuffer(4);
		new DataInputStream(is).readFully(b.array(), 0, 4);
		// read length
		len = b.getInt();
		if (len != -1)
		{
			// read actual data
			byte[] buffer = new byte[len];
			new DataInputStream(is).readFully(buffer);
			lin = new String(buffer);
			countryId = lin;
		}
		else
			countryId = null;

		b = getByteBuffer(4);
		new DataInputStream(is).readFully(b.array(), 0, 4);
		// read length
		len = b.getInt();
		if (len != -1)
		{
			// read actual data
			byte[] buffer = new byte[len];
			new DataInputStream(is).readFully(buffer);
			lin = new String(buffer);
			price = lin;
		}
		else
			price = null;

		b = getByteBuffer(4);
		new DataInputStream(is).readFully(b.array(), 0, 4);
		// read length
		 len = b.getInt();
		if (len != -1)
		{
			// read actual data
			byte[] buffer = new byte[len];
			new DataInputStream(is).readFully(buffer);
			lin = new String(buffer);
			currencyCode = lin;
		}
		else
			currencyCode = null;
		
		b = getByteBuffer(4);
		new DataInputStream(is).readFully(b.array(), 0, 4);
		// read length
		len = b.getInt();
		if (len != -1)
		{
			// read actual data
			byte[] buffer = new byte[len];
			new DataInputStream(is).readFully(buffer);
			lin = new String(buffer);
			objectStatusId = lin;
		}
		else
			objectStatusId = null;
		
		// The dates follow the six strings and come before status. They have no length prefix,
		// since a double always takes 8 bytes.
		b = getByteBuffer(8);
		new DataInputStream(is).readFully(b.array(), 0, 8);
		createdDate = b.getDouble();

		b = getByteBuffer(8);
		new DataInputStream(is).readFully(b.array(), 0, 8);
		modifiedDate = b.getDouble();
		
		b = getByteBuffer(4);
		new DataInputStream(is).readFully(b.array(), 0, 4);
		// read length
		len = b.getInt();
		if (len != -1)
		{
			// read actual data
			byte[] buffer = new byte[len];
			new DataInputStream(is).readFully(buffer);
			lin = new String(buffer);
			status = lin;
		}
		else
			status = null;
	}

	/**
	 * Field order must mirror readFromStream exactly. A currencyCode of "EUR" becomes length 3
	 * then 3 bytes, and an empty string becomes length 0 with no bytes. Null becomes length -1
	 * with no bytes, which is how the reader tells null from empty.
	 */
	@Override
	public void writeToStream(OutputStream os) throws Exception
	{
		
		if (productPriceId != null)
		{
			// The length prefix counts encoded bytes, not characters, so a multibyte character
			// adds more than one to len.
			byte[] bytes = productPriceId.getBytes();
			int len = bytes.length;
			ByteBuffer b = getByteBuffer(4);
			b.putInt(len);
			com.dorvalia.managedobject.ManagedObject.writeBuffer(os, b);
			os.write(bytes);

		}
		else
		{
			ByteBuffer byteBuff = getByteBuffer(4);
			// -1 as length marks a null string
			byteBuff.putInt(-1);
			com.dorvalia.managedobject.ManagedObject.writeBuffer(os, byteBuff);
		}

		if (productId != null)
		{
			byte[] bytes = productId.getBytes();
			int len = bytes.length;
			ByteBuffer b = getByteBuffer(4);
			b.putInt(len);
			com.dorvalia.managedobject.ManagedObject.writeBuffer(os, b);
			os.write(bytes);

		}
		else
		{
			ByteBuffer byteBuff = getByteBuffer(4);
			byteBuff.putInt(-1);
			com.dorvalia.managedobject.ManagedObject.writeBuffer(os, byteBuff);
		}

		if (countryId != null)
		{
			byte[] bytes = countryId.getBytes();
			int len = bytes.length;
			ByteBuffer b = getByteBuffer(4);
			b.putInt(len);
			com.dorvalia.managedobject.ManagedObject.writeBuffer(os, b);
			os.write(bytes);

		}
		else
		{
			ByteBuffer byteBuff = getByteBuffer(4);
			byteBuff.putInt(-1);
			com.dorvalia.managedobject.ManagedObject.writeBuffer(os, byteBuff);
		}

		if (price != null)
		{
			byte[] bytes = price.getBytes();
			int len = bytes.length;
			ByteBuffer b = getByteBuffer(4);
			b.putInt(len);
			com.dorvalia.managedobject.ManagedObject.writeBuffer(os, b);
			os.write(bytes);

		}
		else
		{
			ByteBuffer byteBuff = getByteBuffer(4);
			byteBuff.putInt(-1);
			com.dorvalia.managedobject.ManagedObject.writeBuffer(os, byteBuff);
		}
		
		if (currencyCode != null)
		{
			byte[] bytes = currencyCode.getBytes();
			int len = bytes.length;
			ByteBuffer b = getByteBuffer(4);
			b.putInt(len);
			com.dorvalia.managedobject.ManagedObject.writeBuffer(os, b);
			os.write(bytes);

		}
		else
		{
			ByteBuffer byteBuff = getByteBuffer(4);
			byteBuff.putInt(-1);
			com.dorvalia.managedobject.ManagedObject.writeBuffer(os, byteBuff);
		}

		if (objectStatusId != null)
		{
			byte[] bytes = objectStatusId.getBytes();
			int len = bytes.length;
			ByteBuffer b = getByteBuffer(4);
			b.putInt(len);
			com.dorvalia.managedobject.ManagedObject.writeBuffer(os, b);
			os.write(bytes);

		}
		else
		{
			ByteBuffer byteBuff = getByteBuffer(4);
			byteBuff.putInt(-1);
			com.dorvalia.managedobject.ManagedObject.writeBuffer(os, byteBuff);
		}

		ByteBuffer byteBuff = getByteBuffer(8);
		byteBuff.putDouble(createdDate);
		com.dorvalia.managedobject.ManagedObject.writeBuffer(os, byteBuff);

		byteBuff = getByteBuffer(8);
		byteBuff.putDouble(modifiedDate);
		com.dorvalia.managedobject.ManagedObject.writeBuffer(os, byteBuff);
		
		if (status != null)
		{
			byte[] bytes = status.getBytes();
			int len = bytes.length;
			ByteBuffer b = getByteBuffer(4);
			b.putInt(len);
			com.dorvalia.managedobject.ManagedObject.writeBuffer(os, b);
			os.write(bytes);

		}
		else
		{
			ByteBuffer byteBuff2 = getByteBuffer(4);
			byteBuff2.putInt(-1);
			com.dorvalia.managedobject.ManagedObject.writeBuffer(os, byteBuff2);
		}
	}

	/**
	 * Returns the same nine names whatever includeSuper is, and lists status although a superclass
	 * declares it. The order matches the order used by the parcel and stream methods.
	 */
	@Override
	public String[] getFieldNames(boolean includeSuper) {
    return new String[]{"productPriceId","productId","countryId","price","currencyCode","objectStatusId","createdDate","modifiedDate","status"};
  }

	/**
	 * Looks up each column by name, so the query's column order does not matter.
	 */
	@Override
	public void readFromCursor(Cursor c) throws com.dorvalia.exceptions.ManagedObjectTypeException
	{
		productPriceId = c.getString(c.getColumnIndex("productPriceId"));
		productId =c.getString(c.getColumnIndex("productId"));
		countryId = c.getString(c.getColumnIndex("countryId"));
		price = c.getString(c.getColumnIndex("price"));
		currencyCode = c.getString(c.getColumnIndex("currencyCode"));
		objectStatusId = c.getString(c.getColumnIndex("objectStatusId"));
		createdDate = c.getDouble(c.getColumnIndex("createdDate"));
		modifiedDate = c.getDouble(c.getColumnIndex("modifiedDate"));
		status = c.getString(c.getColumnIndex("status"));
	}

	/**
	 * Null strings are left out of the object rather than written as JSON null, while both dates
	 * are always written. readFromJson leaves the field of an absent key unchanged.
	 */
	@Override
	public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException, com.dorvalia.exceptions.ManagedObjectTypeException
	{
		writer.beginObject();

		if (productPriceId != null)
		{
			writer.name("productPriceId");
			writer.value(productPriceId);
		}

		if (productId != null)
		{
			writer.name("productId");
			writer.value(productId);
		}

		if (countryId != null)
		{
			writer.name("countryId");
			writer.value(countryId);
		}

		if (price != null)
		{
			writer.name("price");
			writer.value(price);
		}

		if (currencyCode != null)
		{
			writer.name("currencyCode");
			writer.value(currencyCode);
		}

		if (objectStatusId != null)
		{
			writer.name("objectStatusId");
			writer.value(objectStatusId);
		}
		
		writer.name("createdDate");
		writer.value(createdDate);

		writer.name("modifiedDate");
		writer.value(modifiedDate);
		
		if (status != null)
		{
			writer.name("status");
			writer.value(status);
		}

		writer.endObject();
	}

	/**
	 * Walks tokens until the object holding these fields closes. level counts open objects and
	 * ignoreLevel counts open arrays. Only keys at level 1 outside any array are matched, so
	 * nested objects and arrays are passed over. A true fromObjectClause means the caller already
	 * consumed START_OBJECT, so level starts at 1. Returns false without touching fields when the
	 * first token is JSON null, and true otherwise.
	 */
	@Override
	public boolean readFromJson(JsonParser parser, boolean fromObjectClause) throws java.text.ParseException, com.dorvalia.exceptions.ManagedObjectTypeException, java.io.IOException
	{
		boolean success = true;
		JsonToken token;
		String text;

		int level = 0;
		if (fromObjectClause)
			level = 1;
		int ignoreLevel = 0;
		boolean initialized = false;

		while (true)
		{
			token = parser.nextToken();
			// if this is the first element, and it is a null, then we know that
			// this object should be nulled out
			if (!initialized)
			{
				if (token == JsonToken.VALUE_NULL)
				{
					return false;
				}
			}
			// Trace for {"price":"9.99","tags":[1]} with fromObjectClause false: START_OBJECT sets
			// level to 1 and "price" reads its value. "tags" matches no case, so its START_ARRAY
			// raises ignoreLevel to 1 and END_ARRAY drops it to 0. The final END_OBJECT sets level
			// to 0 and the method returns.
			if (token == JsonToken.FIELD_NAME && level == 1 && ignoreLevel == 0)
			{
				text = parser.getText();
				switch (text)
				{

					case "productPriceId":
						// Advances to the value token so the next pass starts after it. A JSON
						// null becomes a Java null, and any other scalar is taken as its text, so
						// a number 9.99 is stored as the string "9.99".
						token = parser.nextToken();
						this.productPriceId = token == JsonToken.VALUE_NULL ? null : parser.getText();
						break;

					case "productId":
						token = parser.nextToken();
						this.productId = token == JsonToken.VALUE_NULL ? null : parser.getText();
						break;

					case "countryId":
						token = parser.nextToken();
						this.countryId = token == JsonToken.VALUE_NULL ? null : parser.getText();
						break;

					case "price":
						token = parser.nextToken();
						this.price = token == JsonToken.VALUE_NULL ? null : parser.getText();
						break;

					case "currencyCode":
						token = parser.nextToken();
						this.currencyCode = token == JsonToken.VALUE_NULL ? null : parser.getText();
						break;

					case "objectStatusId":
						token = parser.nextToken();
						this.objectStatusId = token == JsonToken.VALUE_NULL ? null : parser.getText();
						break;
						
					case "createdDate":
						// The dates are read as numbers with getDoubleValue rather than as text.
						token = parser.nextToken();
						this.createdDate = parser.getDoubleValue();
						break;
	
					case "modifiedDate":
						token = parser.nextToken();
						this.modifiedDate = parser.getDoubleValue();
						break;
	
					case "status":
						token = parser.nextToken();
						this.status = token == JsonToken.VALUE_NULL ? null : parser.getText();
						break;
				}
			}
			else if (token == JsonToken.START_OBJECT)
			{
				level++;
			}
			else if (token == JsonToken.END_OBJECT)
			{
				level--;
			}
			else if (token == JsonToken.START_ARRAY)
			{
				ignoreLevel++;
			}
			else if (token == JsonToken.END_ARRAY)
			{
				ignoreLevel--;
			}

			// The loop ends when the object or array that began the walk closes with nothing still
			// open inside it.
			if ((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) && level == 0 && ignoreLevel == 0)
			{
				return success;
			}
			initialized = true;

		}
	}

	/**
	 * Tokens other than START_OBJECT, null and END_ARRAY are passed over, so the read can begin
	 * before or just after the array's START_ARRAY. Each START_OBJECT goes to readFromJson with
	 * fromObjectClause true, which consumes through that object's END_OBJECT, so the loop next
	 * sees the following element. A null token or END_ARRAY ends the read, and the objects read so
	 * far are returned, possibly none.
	 */
	public static List<ProductPrice> readArrayFromJson(JsonParser parser) throws com.dorvalia.exceptions.ManagedObjectTypeException, java.io.IOException, java.text.ParseException
	{
		List<ProductPrice> list = new ArrayList<ProductPrice>();
		JsonToken token;
		while (true)
		{
			token = parser.nextToken();
			if (token == JsonToken.START_OBJECT)
			{
				ProductPrice o = new ProductPrice();
				o.readFromJson(parser, true);
				list.add(o);
			}
			if (token == JsonToken.VALUE_NULL)
			{
				// stop at a null value
				break;
			}
			if (token == JsonToken.END_ARRAY)
			{
				// this will break when the Json array is finished
				break;
			}
		}
		return list;
	}

	/**
	 * Android rebuilds parcelled ProductPrice objects through this CREATOR, which calls the Parcel
	 * constructor and so readFromParcel.
	 */
	public static final Parcelable.Creator<ProductPrice> CREATOR = new Parcelable.Creator<ProductPrice>()
	{
		public ProductPrice createFromParcel(Parcel in)
		{
			return new ProductPrice(in);
		}

		public ProductPrice[] newArray(int size)
		{
			return new ProductPrice[size];
		}
	};

	/**
	 * Creates a fresh instance of the runtime class by reflection, so a subclass gets its own
	 * type. This needs an accessible no-argument constructor; on any failure it prints the stack
	 * trace and returns null.
	 */
	@Override
	public ProductPrice newObject()
	{
		try
		{
			return (ProductPrice) this.getClass().newInstance();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Reads the same nine columns by name from the cursor's current row, as readFromCursor(Cursor)
	 * does.
	 */
	@Override
	public void readFromCursor(Cursor c, SQLiteDatabase db, boolean flat) throws Exception {
		productPriceId = c.getString(c.getColumnIndex("productPriceId"));
		productId =c.getString(c.getColumnIndex("productId"));
		countryId = c.getString(c.getColumnIndex("countryId"));
		price = c.getString(c.getColumnIndex("price"));
		currencyCode = c.getString(c.getColumnIndex("currencyCode"));
		objectStatusId = c.getString(c.getColumnIndex("objectStatusId"));
		createdDate = c.getDouble(c.getColumnIndex("createdDate"));
		modifiedDate = c.getDouble(c.getColumnIndex("modifiedDate"));
		status = c.getString(c.getColumnIndex("status"));
	}
}
