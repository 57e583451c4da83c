/*
 * Wraps a country list API reply: a list of Country objects plus an integer count and a status
 * string, convertible to and from Parcels, a binary stream, JSON and a database cursor. The list
 * is delegated to Country. The stream form writes a size and then each Country's own stream
 * record, and JSON parsing hands the "country" array to Country.readArrayFromJson. Only count and
 * status are read from a cursor, and the list appears in getFieldNames only when deep is true.
 */
package com.syrirel.database;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.StatusCode;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class CountryListAPIResponse extends ManagedObject {

	public static final Parcelable.Creator<CountryListAPIResponse> CREATOR
                = new Parcelable.Creator<CountryListAPIResponse>() {
        
		@Override
		public CountryListAPIResponse createFromParcel(Parcel in) {
            return new CountryListAPIResponse(in); 
        }
   
		@Override
		public CountryListAPIResponse[] newArray(int size) {
            return new CountryListAPIResponse[size];
        }
    };
    
	/**
	 * Starts with an empty list, so a reply whose JSON omits "country" still has a non-null list.
	 */
	public CountryListAPIResponse() {
		super();
		countryList = new ArrayList<Country>();
	}

	/**
	 * Unlike the no-argument constructor, this leaves countryList null, because readFromCursor
	 * sets only count and status.
	 */
	public CountryListAPIResponse(Cursor c) throws ManagedObjectTypeException, IllegalAccessException {
		super();
		readFromCursor(c);
	}

	public CountryListAPIResponse(Parcel in) {
		super();
		readFromParcel(in);
	}

	/**
	 * Order is list, count, status, matching readFromParcel. writeList stores each Country through
	 * its Parcelable form. A null list is written with writeValue(null), whose negative marker
	 * readArrayList reads back as null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		if (countryList != null) {
			dest.writeList(countryList);
		} else {
			dest.writeValue(null);
		}
		dest.writeInt(count);
		dest.writeString(status);
	}
	
	/**
	 * Expects a Bundle under extraName holding the reply at key "data"; a missing bundle makes the
	 * next line throw NullPointerException.
	 */
	static public CountryListAPIResponse getExtra(Intent intent, String extraName) {
		Bundle bundle = intent.getBundleExtra(extraName);
		CountryListAPIResponse mo = bundle.getParcelable("data");
		return mo;
	}
	
	static public ArrayList<CountryListAPIResponse> getListExtra(Intent intent, String extraName) {
		Bundle bundle = intent.getBundleExtra(extraName);
		ArrayList<CountryListAPIResponse> list = bundle.getParcelableArrayList("list");
		return list;
	}
	
	@Override
	public void readFromParcel(Parcel in) {

		// Country's class loader lets the Parcel instantiate the Country elements it unmarshals.
		countryList = in.readArrayList(Country.class.getClassLoader());
		count = in.readInt();
		status = in.readString();
	}
	
	static public CountryListAPIResponse staticReadFromBundle(Bundle bundle) throws IllegalAccessException {
		CountryListAPIResponse mo = bundle.getParcelable("data");
		return mo;
	}

	static public List<CountryListAPIResponse> readListFromBundle(Bundle bundle) throws IllegalAccessException {
		List<CountryListAPIResponse> moList = bundle.getParcelableArrayList("list");
		return moList;
	}

	@FieldName("country")
	public List<Country> countryList;

	@FieldName("count")
	public int count;

	@StatusCode("OK")
	@FieldName("status")
	public String status;

	/**
	 * Reads a 4-byte list size, then that many nested Country records from the same stream, then
	 * the count and the length-prefixed status. A size of -1 means a null list, and size 0 gives
	 * an empty list. Example: size 2 makes two Country.readFromStream calls, each consuming three
	 * length-prefixed strings. readFully throws EOFException if the stream ends early.
	 */
	@Override
	public void readFromStream(InputStream is) throws Exception {
		ByteBuffer buffer;
		byte[] byteData;
		buffer = getByteBuffer(4); new DataInputStream(is).readFully(buffer.array(),0,4); 
		int countryList_size = buffer.getInt();
		if (countryList_size != -1) {
			countryList = new ArrayList<Country>(countryList_size);
			for(int i = 0; i < countryList_size; i++) {
				Country countryList_value = new Country();
				countryList_value.readFromStream(is);
				countryList.add(countryList_value);
			}
		} else {
			countryList = null;
		}
		buffer = getByteBuffer(4); new DataInputStream(is).readFully(buffer.array(),0,4); 
		count = buffer.getInt();
		buffer = getByteBuffer(4); new DataInputStream(is).readFully(buffer.array(),0,4); 
		int status_nullable = buffer.getInt();
		if (status_nullable != -1) {
			byteData = new byte[status_nullable]; new DataInputStream(is).readFully(byteData); status = new String(byteData);
		} else {
			status = null;
		}
	}

	/**
	 * Layout must stay in step with readFromStream: list size or -1, each Country record, count as
	 * 4 bytes, then status as byte length and bytes, or -1.
	 */
	@Override
	public void writeToStream(OutputStream os) throws Exception {
		ByteBuffer buffer;
		byte[] byteData;
		int stringSize;
		if (countryList != null) {
			buffer = getByteBuffer(4);
			buffer.putInt(countryList.size());
			writeBuffer(os,buffer);
			for( Country countryList_element : countryList ) {
				countryList_element.writeToStream(os);
			}

		} else {
			buffer = getByteBuffer(4); buffer.putInt(-1); writeBuffer(os,buffer);
		}
		buffer = getByteBuffer(4); buffer.putInt(count); writeBuffer(os,buffer);
		if (status != null) {
			byteData = status.getBytes(); stringSize = byteData.length; buffer = getByteBuffer(4); buffer.putInt(stringSize); writeBuffer(os,buffer);os.write(byteData);
		} else {
			buffer = getByteBuffer(4); buffer.putInt(-1); writeBuffer(os,buffer);
		}
	}

	/**
	 * The list is named "country", matching its FieldName, and is listed only for deep requests;
	 * readFromCursor never reads it as a column.
	 */
	public String[] getFieldNames(boolean deep) {
		String [] fieldNames = deep? new String[] { "count", "status", "country" }:new String[] { "count", "status" };
		return fieldNames;
	}

	public void readFromCursor(Cursor c) throws ManagedObjectTypeException  {
		count = c.getInt(c.getColumnIndex("count"));
		status = c.getString(c.getColumnIndex("status"));
	}

	/**
	 * An empty list and a count of 0 are omitted just like null, so after a round trip through
	 * readFromJson a fresh instance has an empty list and count 0 either way.
	 */
	@Override
	public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException {
		writer.beginObject();


		if (countryList != null && !countryList.isEmpty()) {
			writer.name("country");
			writer.beginArray();
			for(Country moElement:countryList) {
				moElement.writeJson(writer);
			}
			writer.endArray();
		}

		if (count != 0) {
			writer.name("count");
			writer.value(count);
		}

		if (status != null) {
			writer.name("status");
			writer.value(status);
		}


		writer.endObject();
	}

	@Override
	public boolean readFromJson(JsonParser parser, boolean readObjectBegin) throws ParseException, ManagedObjectTypeException, IOException {
		JsonToken token;
		String field;
		int levelObject = (readObjectBegin)?1:0;
		int levelArray = 0;
		boolean first = true;
		do {
			token = parser.nextToken();
			if (first && token == JsonToken.VALUE_NULL) {	
				return false;
			}
			first = false;
			if (token == JsonToken.FIELD_NAME && levelObject == 1 && levelArray == 0) {
				field = parser.getText();
				// Country.readArrayFromJson consumes the whole array, including its "]", so this
				// loop never sees those tokens and levelArray stays 0. A JSON null here yields an
				// empty list.
				if (field.equals("country")) {
					countryList = Country.readArrayFromJson(parser);
				} else
				if (field.equals("count")) {
    				parser.nextToken();
					// getIntValue needs a numeric token; the parser throws for a string or other
					// non-number.
					count = parser.getIntValue();
				} else
				if (field.equals("status")) {
    				parser.nextToken();
					status = parser.getCurrentToken() == JsonToken.VALUE_NULL ? null : parser.getText();
				} 
			} else
			if (token == JsonToken.START_OBJECT) {
				levelObject++;
			} else 
			if (token == JsonToken.END_OBJECT) {
				levelObject--;
			} else
			if (token == JsonToken.START_ARRAY) {
				levelArray++;
			} else 
			if (token == JsonToken.END_ARRAY) {
				levelArray--;
			}			
		} while (!((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) && levelObject == 0 && levelArray == 0));
		return true;
	}

	/**
	 * Reads replies from a JSON array the same way Country.readArrayFromJson does: one per "{",
	 * stopping at "]" or a JSON null.
	 */
	static public List<CountryListAPIResponse> readArrayFromJson(JsonParser parser) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
		JsonToken token;
		List <CountryListAPIResponse> moList = new ArrayList<CountryListAPIResponse>();
		do {
			token = parser.nextToken();
			if (token == JsonToken.START_OBJECT) {
				CountryListAPIResponse mo = new CountryListAPIResponse();
				mo.readFromJson(parser, true);
				moList.add(mo);
			}
		}
		while ( token != JsonToken.VALUE_NULL && token != JsonToken.END_ARRAY );
		return moList;
	}
}
