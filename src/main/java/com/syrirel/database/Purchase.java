/*
 * Holds one purchase record and converts it between Android Parcels and Intent/Bundle extras, a
 * length-prefixed binary stream, JSON (written with JsonWriter, read with Jackson) and SQLite
 * cursor rows. Each format walks the scalar fields in the same declared order and then the nested
 * Subscription list, handing each element to Subscription's matching method. Because none of the
 * binary forms carry field names, a write and its matching read must list the fields in exactly
 * the same sequence. The byte-buffer helpers used by the stream methods come from the superclass.
 */
package com.syrirel.database;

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
import com.dorvalia.managedobject.FieldName;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import static com.fasterxml.jackson.core.JsonToken.*;

public class Purchase extends com.dorvalia.managedobject.ManagedObject
{
	@FieldName("purchaseId")
	public String purchaseId;

	@FieldName("organizationId")
	public String organizationId;

	@FieldName("purchaseMethodId")
	public String purchaseMethodId;

	/**
	 * Held as a long in every format; writeJson treats 0 as unset.
	 */
	@FieldName("purchaseDate")
	public long purchaseDate;

	@FieldName("subTotal")
	public double subTotal;

	@FieldName("googleTransactionId")
	public String googleTransactionId;

	@FieldName("packageName")
	public String packageName;

	@FieldName("productId")
	public String productId;

	@FieldName("purchaseToken")
	public String purchaseToken;

	@FieldName("currencyCode")
	public String currencyCode;

	/**
	 * Null and empty are distinct in the Parcel and stream forms (-1 versus a count of 0), but
	 * writeJson omits both, so an empty list read back from JSON stays null on a fresh object.
	 */
	@FieldName("subscriptions")
	public List<Subscription> subscriptions;

	public Purchase()
	{
	}

	/**
	 * Fills the fields from the cursor's current row through the inherited one-argument
	 * readFromCursor, so the cursor must already be positioned on a row.
	 */
	public Purchase(Cursor cur)
		throws ManagedObjectTypeException, IllegalAccessException
	{
		readFromCursor(cur);
	}

	//=================================================
	// Parcelable
	//=================================================

	public Purchase(Parcel in)
	{
		// Used by CREATOR; restores the fields in exactly the order writeToParcel wrote them.
		readFromParcel(in);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// The Parcel holds no field names, so this order must match readFromParcel exactly; a new
		// field has to be added at the same position in both methods.
		dest.writeString(purchaseId);
		dest.writeString(organizationId);
		dest.writeString(purchaseMethodId);
		dest.writeLong(purchaseDate);
		dest.writeDouble(subTotal);
		dest.writeString(googleTransactionId);
		dest.writeString(packageName);
		dest.writeString(productId);
		dest.writeString(purchaseToken);
		dest.writeString(currencyCode);

		// A non-null list goes through writeList and a null one through writeValue(null);
		// readFromParcel reads this slot with readArrayList, passing Subscription's class loader
		// so the elements can be recreated.
		if (subscriptions != null)
		{
			dest.writeList(subscriptions);
		}
		else
			dest.writeValue(null);
	}

	/**
	 * Expects the intent to carry a Bundle under name, with the object stored under key "data"; if
	 * that extra is absent, getBundleExtra returns null and the next call throws
	 * NullPointerException.
	 */
	public static Purchase getExtra(Intent intent, String name)
	{
		Purchase obj;

		Bundle b;
		b = intent.getBundleExtra(name);
		obj = b.getParcelable("data");
		return obj;
	}

	/**
	 * Same layout as getExtra, except the list sits under key "list" in the Bundle.
	 */
	public static ArrayList<Purchase> getListExtra(Intent intent, String name)
	{
		ArrayList<Purchase> mos;

		Bundle b;
		b = intent.getBundleExtra(name);
		mos = b.getParcelableArrayList("list");
		return mos;
	}

	@Override
	public void readFromParcel(Parcel in)
	{
		purchaseId = in.readString();
		organizationId = in.readString();
		purchaseMethodId = in.readString();
		purchaseDate = in.readLong();
		subTotal = in.readDouble();
		googleTransactionId = in.readString();
		packageName = in.readString();
		productId = in.readString();
		purchaseToken = in.readString();
		currencyCode = in.readString();
		subscriptions = in.readArrayList(Subscription.class.getClassLoader());
	}

	/**
	 * Uses the same "data" key as getExtra, so one Bundle layout serves both.
	 */
	public static Purchase staticReadFromBundle(Bundle b) throws IllegalAccessException
	{
		Purchase purchase;

		purchase = b.getParcelable("data");

		return purchase;
	}

	public static List<Purchase> readListFromBundle(Bundle b) throws IllegalAccessException
	{
		return b.getParcelableArrayList("list");
	}

	/**
	 * Reads the layout writeToStream produces. Each string is a 4-byte length followed by that
	 * many bytes, decoded with the platform default charset; a length of -1 means null.
	 * purchaseDate and subTotal are fixed 8-byte values. The list is a 4-byte count (or -1)
	 * followed by each element's own encoding. Example: purchaseId "abc" arrives as length 3 and
	 * then 3 bytes, while an empty string arrives as length 0 with no bytes and reads back as "",
	 * not null.
	 */
	@Override
	public void readFromStream(InputStream is)
		throws Exception
	{
		ByteBuffer bb;
		byte[] bytes;
		int len;

		String val;
		bytes = null;
		
		bb = getByteBuffer(4);
		is.read(bb.array(), 0, 4);
		len = bb.getInt();
		if (len != -1)
		{
			bytes = new byte[len];
			is.read(bytes);
			val = new String(bytes);
			purchaseId = val;
		}
		else
		{
			purchaseId = null;
		}

		bb = getByteBuffer(4);
		is.read(bb.array(), 0, 4);
		len = bb.getInt();
		if (len != -1)
		{
			bytes = new byte[len];
			is.read(bytes);
			val = new String(bytes);
			organizationId = val;
		}
		else
		{
			organizationId = null;
		}

		bb = getByteBuffer(4);
		is.read(bb.array(), 0, 4);
		len = bb.getInt();
		if (len != -1)
		{
			bytes = new byte[len];
			is.read(bytes);
			val = new String(bytes);
			purchaseMethodId = val;
		}
		else
		{
			purchaseMethodId = null;
		}

		{
			// Fixed-width fields have no length prefix and no null marker, so both sides must use
			// the same 8-byte width at this position.
			bb = getByteBuffer(8);
			is.read(bb.array(), 0, 8);
			purchaseDate = bb.getLong();
		}

		{
			bb = getByteBuffer(8);
			is.read(bb.array(), 0, 8);
			subTotal = bb.getDouble();
		}

		bb = getByteBuffer(4);
		is.read(bb.array(), 0, 4);
		len = bb.getInt();
		if (len != -1)
		{
			bytes = new byte[len];
			is.read(bytes);
			val = new String(bytes);
			googleTransactionId = val;
		}
		else
		{
			googleTransactionId = null;
		}

		bb = getByteBuffer(4);
		is.read(bb.array(), 0, 4);
		len = bb.getInt();
		if (len != -1)
		{
			bytes = new byte[len];
			is.read(bytes);
			val = new String(bytes);
			packageName = val;
		}
		else
		{
			packageName = null;
		}

		bb = getByteBuffer(4);
		is.read(bb.array(), 0, 4);
		len = bb.getInt();
		if (len != -1)
		{
			bytes = new byte[len];
			is.read(bytes);
			val = new String(bytes);
			productId = val;
		}
		else
		{
			productId = null;
		}

		bb = getByteBuffer(4);
		is.read(bb.array(), 0, 4);
		len = bb.getInt();
		if (len != -1)
		{
			bytes = new byte[len];
			is.read(bytes);
			val = new String(bytes);
			purchaseToken = val;
		}
		else
		{
			purchaseToken = null;
		}

		bb = getByteBuffer(4);
		is.read(bb.array(), 0, 4);
		len = bb.getInt();
		if (len != -1)
		{
			bytes = new byte[len];
			is.read(bytes);
			val = new String(bytes);
			currencyCode = val;
		}
		else
		{
			currencyCode = null;
		}

		bb = getByteBuffer(4);
		is.read(bb.array(), 0, 4);
		len = bb.getInt();
		if (len != -1)
		{
			// The count sizes the list up front. Each element reads its own fields from the same
			// stream, so after the loop the stream position is just past the last subscription.
			subscriptions = new ArrayList<Subscription>(len);
			Subscription element;
			for(int i = 0; i < len;i++)
			{
				element = new Subscription();
				element.readFromStream(is);
				subscriptions.add(element);
			}
		}
		else
		{
			subscriptions = null;
		}
	}



	/**
	 * Writes the fields in the order readFromStream expects. String lengths are byte counts from
	 * getBytes(), not character counts: under UTF-8, the Android default, "é" is written as length
	 * 2.
	 */
	@Override
	public void writeToStream(OutputStream os)
		throws Exception
	{
		byte[] byteData;
		int length;
		ByteBuffer buffer;

		if (purchaseId != null)
		{
			byteData = purchaseId.getBytes();
			length = byteData.length;
			buffer = getByteBuffer(4);
			buffer.putInt(length);
			writeBuffer(os, buffer);
			os.write(byteData);
		}
		else
		{
			buffer = getByteBuffer(4);
			buffer.putInt(-1);
			writeBuffer(os, buffer);
		}

		if (organizationId != null)
		{
			byteData = organizationId.getBytes();
			length = byteData.length;
			buffer = getByteBuffer(4);
			buffer.putInt(length);
			writeBuffer(os, buffer);
			os.write(byteData);
		}
		else
		{
			buffer = getByteBuffer(4);
			buffer.putInt(-1);
			writeBuffer(os, buffer);
		}

		if (purchaseMethodId != null)
		{
			byteData = purchaseMethodId.getBytes();
			length = byteData.length;
			buffer = getByteBuffer(4);
			buffer.putInt(length);
			writeBuffer(os, buffer);
			os.write(byteData);
		}
		else
		{
			buffer = getByteBuffer(4);
			buffer.putInt(-1);
			writeBuffer(os, buffer);
		}

		{
			buffer = getByteBuffer(8);
			buffer.putLong(purchaseDate);
			writeBuffer(os, buffer);
		}

		{
			buffer = getByteBuffer(8);
			buffer.putDouble(subTotal);
			writeBuffer(os, buffer);
		}

		if (googleTransactionId != null)
		{
			byteData = googleTransactionId.getBytes();
			length = byteData.length;
			buffer = getByteBuffer(4);
			buffer.putInt(length);
			writeBuffer(os, buffer);
			os.write(byteData);
		}
		else
		{
			buffer = getByteBuffer(4);
			buffer.putInt(-1);
			writeBuffer(os, buffer);
		}

		if (packageName != null)
		{
			byteData = packageName.getBytes();
			length = byteData.length;
			buffer = getByteBuffer(4);
			buffer.putInt(length);
			writeBuffer(os, buffer);
			os.write(byteData);
		}
		else
		{
			buffer = getByteBuffer(4);
			buffer.putInt(-1);
			writeBuffer(os, buffer);
		}

		if (productId != null)
		{
			byteData = productId.getBytes();
			length = byteData.length;
			buffer = getByteBuffer(4);
			buffer.putInt(length);
			writeBuffer(os, buffer);
			os.write(byteData);
		}
		else
		{
			buffer = getByteBuffer(4);
			buffer.putInt(-1);
			writeBuffer(os, buffer);
		}

		if (purchaseToken != null)
		{
			byteData = purchaseToken.getBytes();
			length = byteData.length;
			buffer = getByteBuffer(4);
			buffer.putInt(length);
			writeBuffer(os, buffer);
			os.write(byteData);
		}
		else
		{
			buffer = getByteBuffer(4);
			buffer.putInt(-1);
			writeBuffer(os, buffer);
		}

		if (currencyCode != null)
		{
			byteData = currencyCode.getBytes();
			length = byteData.length;
			buffer = getByteBuffer(4);
			buffer.putInt(length);
			writeBuffer(os, buffer);
			os.write(byteData);
		}
		else
		{
			buffer = getByteBuffer(4);
			buffer.putInt(-1);
			writeBuffer(os, buffer);
		}

		// Writes the element count and then each Subscription's encoding back to back, with no
		// per-element length. readFromStream therefore depends on each element reading exactly
		// what it wrote.
		if (subscriptions != null)
		{
			buffer = getByteBuffer(4);
			buffer.putInt(subscriptions.size());
			writeBuffer(os, buffer);
			for (Subscription element : subscriptions)
			{
				element.writeToStream(os);
			}
		}
		else
		{
			buffer = getByteBuffer(4);
			buffer.putInt(-1);
			writeBuffer(os, buffer);
		}

	}
	//=================================================
	// JSON
	//=================================================

	@Override
	public String[] getFieldNames(boolean fDeep)
	{
		int arraySize;
		String[] fieldNames;

		// fDeep decides whether the nested list is included: 11 names with it and 10 without, with
		// "subscriptions" always last at index 10.
		if (fDeep)
			arraySize = 11;
		else
			arraySize = 10;

		fieldNames = new String[arraySize];

		fieldNames[0] = "purchaseId";
		fieldNames[1] = "organizationId";
		fieldNames[2] = "purchaseMethodId";
		fieldNames[3] = "purchaseDate";
		fieldNames[4] = "subTotal";
		fieldNames[5] = "googleTransactionId";
		fieldNames[6] = "packageName";
		fieldNames[7] = "productId";
		fieldNames[8] = "purchaseToken";
		fieldNames[9] = "currencyCode";
		if (fDeep)
			fieldNames[10] = "subscriptions";

		return fieldNames;
	}

	@Override
	public void writeJson(JsonWriter jw)
		throws IllegalAccessException, IOException, ManagedObjectTypeException
	{
		jw.beginObject();

		if (purchaseId != null)
		{
			jw.name("purchaseId");
			jw.value(purchaseId);
		}

		if (organizationId != null)
		{
			jw.name("organizationId");
			jw.value(organizationId);
		}

		if (purchaseMethodId != null)
		{
			jw.name("purchaseMethodId");
			jw.value(purchaseMethodId);
		}

		// A purchaseDate of 0 is treated as unset and omitted. readFromJson then leaves the field
		// at its default 0, so the value still survives a round trip.
		if (purchaseDate != 0)
		{
			jw.name("purchaseDate");
			jw.value(purchaseDate);
		}

		// subTotal has no unset value and is always written, even when it is 0.0.
		jw.name("subTotal");
		jw.value(subTotal);

		if (googleTransactionId != null)
		{
			jw.name("googleTransactionId");
			jw.value(googleTransactionId);
		}

		if (packageName != null)
		{
			jw.name("packageName");
			jw.value(packageName);
		}

		if (productId != null)
		{
			jw.name("productId");
			jw.value(productId);
		}

		if (purchaseToken != null)
		{
			jw.name("purchaseToken");
			jw.value(purchaseToken);
		}

		if (currencyCode != null)
		{
			jw.name("currencyCode");
			jw.value(currencyCode);
		}

		// An empty list is skipped just like a null one.
		if (subscriptions != null && !subscriptions.isEmpty())
		{
			jw.name("subscriptions");
			jw.beginArray();
			for (Subscription moElement : subscriptions)
			{
				moElement.writeJson(jw);
			}
			jw.endArray();
		}

		jw.endObject();
	}

	/**
	 * Consumes one JSON object from the parser and assigns the fields it recognises. fStarted is
	 * true when the caller has already consumed the opening START_OBJECT, so depth starts at 1;
	 * otherwise the first token read is that brace. Only field names at object depth 1 and outside
	 * any array are matched. Unknown names and anything nested deeper are passed over, while the
	 * depth counters follow the nesting.
	 */
	@Override
	public boolean readFromJson(JsonParser jParser, boolean fStarted)
		throws ParseException, ManagedObjectTypeException, IOException
	{
		boolean fResult;

		JsonToken jsonToken;
		int objectDepth;

		String name;

		if (fStarted)
			objectDepth = 1;
		else
			objectDepth = 0;
		int arrayDepth = 0;

		fResult = false;
		boolean fFirstToken = true;
		do
		{
			jsonToken = jParser.nextToken();
			// A JSON null in place of the object returns false with no fields changed, so the
			// caller can discard the instance.
			if (fFirstToken && jsonToken == VALUE_NULL)
				return fResult;

			fFirstToken = false;
			if (jsonToken == FIELD_NAME && objectDepth == 1 && arrayDepth == 0)
			{
				name = jParser.getText();

				if (name.equals("purchaseId"))
				{
					// Each known scalar name advances one token to its value before reading it,
					// which keeps that value token out of the depth bookkeeping.
					jsonToken = jParser.nextToken();
					purchaseId = jParser.getText();
				}
				else if (name.equals("organizationId"))
				{
					jsonToken = jParser.nextToken();
					organizationId = jParser.getText();
				}
				else if (name.equals("purchaseMethodId"))
				{
					jsonToken = jParser.nextToken();
					purchaseMethodId = jParser.getText();
				}
				else if (name.equals("purchaseDate"))
				{
					jsonToken = jParser.nextToken();
					purchaseDate = jParser.getLongValue();
				}
				else if (name.equals("subTotal"))
				{
					jsonToken = jParser.nextToken();
					subTotal = jParser.getDoubleValue();
				}
				else if (name.equals("googleTransactionId"))
				{
					jsonToken = jParser.nextToken();
					googleTransactionId = jParser.getText();
				}
				else if (name.equals("packageName"))
				{
					jsonToken = jParser.nextToken();
					packageName = jParser.getText();
				}
				else if (name.equals("productId"))
				{
					jsonToken = jParser.nextToken();
					productId = jParser.getText();
				}
				else if (name.equals("purchaseToken"))
				{
					jsonToken = jParser.nextToken();
					purchaseToken = jParser.getText();
				}
				else if (name.equals("currencyCode"))
				{
					jsonToken = jParser.nextToken();
					currencyCode = jParser.getText();
				}
				else if (name.equals("subscriptions"))
				{
					// The whole array is handed to Subscription.readArrayFromJson, which reads it
					// from the parser.
					subscriptions = Subscription.readArrayFromJson(jParser);
				}
			}
			else
			{
				if (jsonToken == START_OBJECT)
					objectDepth++;

				else if (jsonToken == END_OBJECT)
					objectDepth--;

				else if (jsonToken == START_ARRAY)
					arrayDepth++;

				else if (jsonToken == END_ARRAY)
					arrayDepth--;
			}

		} while ((jsonToken != END_OBJECT && jsonToken != END_ARRAY) || objectDepth != 0 || arrayDepth != 0);

		// The loop exits only on a closing token with both depths back at 0. Example with fStarted
		// false: START_OBJECT raises depth to 1, FIELD_NAME purchaseId and its value are read, and
		// END_OBJECT drops depth to 0, ending the loop with true.
		if (objectDepth == 0 && arrayDepth == 0)
			fResult = true;

		return fResult;
	}

	/**
	 * Builds one Purchase for each START_OBJECT until END_ARRAY. The opening brace has already
	 * been consumed here, so readFromJson is called with fStarted true and returns after that
	 * object's END_OBJECT. A JSON null instead of an array ends the loop with an empty list.
	 * Example: [{...},{...}] gives START_ARRAY (ignored), two objects and END_ARRAY, producing a
	 * list of 2.
	 */
	public static List<Purchase> readArrayFromJson(JsonParser jParser)
		throws ManagedObjectTypeException, JsonParseException, IOException, ParseException
	{
		JsonToken jsonToken;
		Purchase mo;
		List<Purchase> moList = new ArrayList<Purchase>();

		do
		{
			jsonToken = jParser.nextToken();
			if (jsonToken == START_OBJECT)
			{
				mo = new Purchase();
				mo.readFromJson(jParser, true);
				moList.add(mo);
			}
		} while (jsonToken != VALUE_NULL && jsonToken != END_ARRAY);

		return moList;
	}

	//================================================
	// SQLITE
	//================================================


	@Override
	public Purchase newObject()
	{
		Purchase obj;
		try
		{
			// getClass() returns the runtime class, so a subclass instance produces an object of
			// that subclass, which needs an accessible no-argument constructor. A reflection
			// failure is printed, and null is returned rather than thrown.
			obj = this.getClass().newInstance();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			obj = null;
		}
		return obj;
	}

	/**
	 * Reads columns by name, so their order in the query does not matter. Subscriptions are not
	 * read from this row; they are loaded from sqlDb through Subscription.readListFromDatabase,
	 * which is passed fReturnDeleted.
	 */
	@Override
	public void readFromCursor(Cursor cur, SQLiteDatabase sqlDb, boolean fReturnDeleted)
		throws Exception
	{
		int colidx;

		colidx = cur.getColumnIndex("purchaseId");
		purchaseId = cur.getString(colidx);

		colidx = cur.getColumnIndex("organizationId");
		organizationId = cur.getString(colidx);

		colidx = cur.getColumnIndex("purchaseMethodId");
		purchaseMethodId = cur.getString(colidx);

		colidx = cur.getColumnIndex("purchaseDate");
		purchaseDate = cur.getLong(colidx);

		colidx = cur.getColumnIndex("subTotal");
		subTotal = cur.getDouble(colidx);

		colidx = cur.getColumnIndex("googleTransactionId");
		googleTransactionId = cur.getString(colidx);

		colidx = cur.getColumnIndex("packageName");
		packageName = cur.getString(colidx);

		colidx = cur.getColumnIndex("productId");
		productId = cur.getString(colidx);

		colidx = cur.getColumnIndex("purchaseToken");
		purchaseToken = cur.getString(colidx);

		subscriptions = Subscription.readListFromDatabase(sqlDb, "1", fReturnDeleted);
	}

	/**
	 * Android's Parcelable contract looks up this public static field to rebuild instances;
	 * createFromParcel delegates to the Parcel constructor.
	 */
	public static final Parcelable.Creator<Purchase> CREATOR = new Parcelable.Creator<Purchase>()
	{
		public Purchase createFromParcel(Parcel in)
		{
			return new Purchase(in);
		}

		public Purchase[] newArray(int size)
		{
			return new Purchase[size];
		}
	};
}
