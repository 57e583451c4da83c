/*
 * Carries a country list response (a list of Country entries, a count and a status string) and
 * converts it to and from an Android Parcel, a length-prefixed binary stream, a database cursor
 * row and JSON. In the binary stream, every field starts with a 4-byte int: the list size, the
 * count itself, or the status byte length, with -1 standing for null. readFromStream consumes
 * fields in exactly the order writeToStream emits them, so the two must change together. The
 * cursor path fills only count and status. The JSON reader tracks object and array depth so that
 * only this object's top-level field names are assigned.
 */
package com.syrirel.team.database;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.syrirel.database.APIResponse;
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

/**
 * Response from the country list API.
 */
public class CountryListAPIResponse extends APIResponse {
	//Constructors.
	public CountryListAPIResponse() {
		// Only this constructor starts with an empty list; the cursor constructor leaves
		// countryList null because readFromCursor sets only count and status.
		countryList = new ArrayList<Country>();
	}
	
	public CountryListAPIResponse(Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException {
		readFromCursor(cursor);
	}
	public CountryListAPIResponse(Parcel parcel) {
		// Fields come back in the order writeToParcel wrote them: list, count, status.
		readFromParcel(parcel);
	}
	//members
	@FieldName(value = "country")
	public List<Country> countryList;
	
	@FieldName(value = "count")
	public int count;
    
    @FieldName(value = "status")
    @StatusCode("OK")
    public String status;
    
    //parcelable implementation
    
    public void writeToParcel(Parcel parcel, int flags) {
    	// The null branch still writes one value, so count and status that follow stay at the
    	// positions readFromParcel expects.
    	if (countryList != null) {
    		parcel.writeList(countryList);
    	}
    	else {
    		parcel.writeValue(null);
    	}
    	// The order of these writes must match the reads in readFromParcel.
    	parcel.writeInt(count);
    	parcel.writeString(status);
    }
    
    /**
     * Android calls this creator to rebuild instances from a parcel, for example when getExtra or
     * staticReadFromBundle pulls one out of a Bundle.
     */
    public static final Parcelable.Creator<CountryListAPIResponse> CREATOR = new Parcelable.Creator<CountryListAPIResponse>() {
        public CountryListAPIResponse createFromParcel(Parcel in) {
            return new CountryListAPIResponse(in);
        }

        public CountryListAPIResponse[] newArray(int size) {
            return new CountryListAPIResponse[size];
        }
    };
    
    public static CountryListAPIResponse getExtra(Intent intent, String name) {
    	// The object is expected under key "data" inside a Bundle extra called name; if the intent
    	// has no such Bundle, getBundleExtra returns null and this line throws
    	// NullPointerException.
    	return (CountryListAPIResponse) intent.getBundleExtra(name).getParcelable("data");
    }
    
    public static ArrayList<CountryListAPIResponse> getListExtra(Intent intent, String name) {
    	// Lists use the same Bundle layout as getExtra, but under key "list".
    	return intent.getBundleExtra(name).getParcelableArrayList("list");
    }
    
    public void readFromParcel(Parcel parcel) {
    	// Country's class loader is passed so the list elements can be unparcelled.
    	countryList = parcel.readArrayList(Country.class.getClassLoader());
    	count = parcel.readInt();
    	status = parcel.readString();
    }
    
    public static CountryListAPIResponse staticReadFromBundle(Bundle bundle) throws IllegalAccessException {
    	// Uses the same "data" key as getExtra, for callers that already hold the Bundle.
    	return (CountryListAPIResponse) bundle.getParcelable("data");
    }
    
    public static List<CountryListAPIResponse> readListFromBundle(Bundle bundle) throws IllegalAccessException {
    	return bundle.getParcelableArrayList("list");
    }
    
    public void readFromStream(InputStream stream) throws Exception {
    	
    	int size;
    	byte[] buffer;
    	ByteBuffer byteBuffer;
    	
        // countryList (-1 marks null)
        byteBuffer = getByteBuffer(4);
        // readFully blocks until all 4 bytes arrive or throws EOFException; wrapping the same
        // stream in a new DataInputStream is harmless because DataInputStream does not read ahead.
        new DataInputStream(stream).readFully(byteBuffer.array(), 0, 4);
        // For example, a size of 2 means two Country records follow directly, and -1 means the
        // list was null when written.
        size = byteBuffer.getInt();
        if (size != -1) {
        	// A negative size other than -1 makes the ArrayList constructor throw
        	// IllegalArgumentException.
        	countryList = new ArrayList<Country>(size);
        	for(int index = 0; index < size; index++) {
        		Country entry = new Country();
        		// Each Country reads its own record from the shared stream, so where the count
        		// field begins depends on Country's stream format.
        		entry.readFromStream(stream);
        		countryList.add(entry);
        	}
        } else {
            countryList = null; 
        }
        
        // count
        byteBuffer = getByteBuffer(4);
        new DataInputStream(stream).readFully(byteBuffer.array(), 0, 4);
        count = byteBuffer.getInt();
        
        // status (-1 marks null)
        byteBuffer = getByteBuffer(4);
        new DataInputStream(stream).readFully(byteBuffer.array(), 0, 4);
        size = byteBuffer.getInt();
        if (size != -1) {
        	// The length is in bytes, not characters; decoding uses the platform default charset,
        	// the same one getBytes uses in writeToStream.
        	buffer = new byte[size];
        	new DataInputStream(stream).readFully(buffer);
        	status = new String(buffer);
        } else {
            status = null;  
        }
    }
    
    public void writeToStream(OutputStream stream) throws Exception {
    	ByteBuffer byteBuffer;
    	
    	// countryList
    	if (countryList != null) {
    		byteBuffer = getByteBuffer(4);
    		byteBuffer.putInt(countryList.size());
    		// The list size goes out before the entries so readFromStream knows how many Country
    		// records to read.
    		ManagedObject.writeBuffer(stream, byteBuffer);
    		for(Country entry : countryList) {
    			entry.writeToStream(stream);
    		}
    	} else {
    		byteBuffer = getByteBuffer(4);
    		// -1 in place of a size tells readFromStream to restore a null list.
    		byteBuffer.putInt(-1);
            ManagedObject.writeBuffer(stream, byteBuffer);
    	}
    	
    	// count
    	byteBuffer = getByteBuffer(4);
        byteBuffer.putInt(count);
        ManagedObject.writeBuffer(stream, byteBuffer);
        
    	// status
        if (status != null) {
        	// The prefix is the encoded byte length, which differs from status.length() for
        	// non-ASCII text; for example, "OK" becomes length 2 followed by two bytes.
        	byte[] buffer = status.getBytes();
        	int size = buffer.length;
        	byteBuffer = getByteBuffer(4);
        	byteBuffer.putInt(size);
        	ManagedObject.writeBuffer(stream, byteBuffer);
        	stream.write(buffer);
        } else {
        	byteBuffer = getByteBuffer(4);
        	byteBuffer.putInt(-1);
            ManagedObject.writeBuffer(stream, byteBuffer);
        }
    }
    
    //database implementation
    
    public String[] getFieldNames(boolean reference) {
    	// With reference set, the "country" name is added after the two plain columns; without it,
    	// the names match exactly the columns readFromCursor reads.
    	if (reference) {
    		return new String[]{"count", "status", "country"};
    	} else {
    		return new String[]{"count", "status"};
    	}
    }
    
    public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException {
        // Only the scalar columns are read; countryList is left as it was.
        count = cursor.getInt(cursor.getColumnIndex("count"));
        status = cursor.getString(cursor.getColumnIndex("status"));
    }
    
    //JSON implementation
    
    public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        JsonWriter jw = writer;
        jw.beginObject();
        
        // country list
        if (countryList != null && !countryList.isEmpty()) {
        	jw.name("country");
    		jw.beginArray();
        	for (Country entry : countryList) {
        		entry.writeJson(jw);
        	}
        	jw.endArray();
        }
        // count
        if (count != 0) {
        	jw.name("count");
        	jw.value(count);
        }
        // status
        if (status != null) {
        	jw.name("status");
            jw.value(status);
        }
        jw.endObject();
    }
    
    public boolean readFromJson(JsonParser jp, boolean considerHeader) throws ParseException, ManagedObjectTypeException, IOException {
        JsonParser parser = jp;
        String name;
        // when the header is considered, the opening object token has already been consumed
        int level = considerHeader ? 1 : 0;
        int arrayLevel = 0;
        boolean first = true;
        while (true) {
        	JsonToken token = parser.nextToken();
        	// A JSON null in place of the object is reported as a failed read, and nothing is
        	// assigned.
        	if (first && token == JsonToken.VALUE_NULL) {
        		return false; // failure to read this object (null)
        	}
            // Field names count as this object's own only at object depth 1 outside any array;
            // names inside nested objects or arrays fall through and only move the depth counters.
            if (token == JsonToken.FIELD_NAME && level == 1 && arrayLevel == 0) {
                name = parser.getText();
                switch (name) {
                case "country":
                	// The depth counters are not changed here, so the loop relies on that call
                	// consuming the whole array value.
                	countryList = Country.readArrayFromJson(parser);
                	break;
                case "count":
            		// Advances from the field name to its value; getIntValue throws if that value
            		// is not a number.
            		token = parser.nextToken();
                	count = parser.getIntValue();
                	break;
                case "status":
                	token = parser.nextToken();
                	// An explicit JSON null keeps status null rather than turning it into text.
                	status = token == JsonToken.VALUE_NULL ? null : parser.getText();
                	break;
                }
            }
            else if (token == JsonToken.START_OBJECT) {
                ++level;
            }
            else if (token == JsonToken.END_OBJECT) {
                --level;
            }
            else if (token == JsonToken.START_ARRAY) {
                ++arrayLevel;
            }
            else if (token == JsonToken.END_ARRAY) {
                --arrayLevel;
            }
            // Returns once a closing token brings both depths to zero: with considerHeader true,
            // level starts at 1 and the object's own END_OBJECT takes it to 0; with false, the
            // opening START_OBJECT first raises it to 1.
            if (token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) {
                if (level == 0 && arrayLevel == 0) {
            		return true; // success in reading this object
                }
            }
            first = false;
        }
    }
    
    /**
     * The parser should sit just before the array: the START_ARRAY token is skipped, each
     * START_OBJECT is handed to readFromJson with considerHeader true, and reading stops at
     * END_ARRAY; a JSON null yields an empty list.
     */
    public static List<CountryListAPIResponse> readArrayFromJson(JsonParser jp) throws ManagedObjectTypeException, IOException, ParseException {
        JsonParser parser = jp;
        List<CountryListAPIResponse> list = new ArrayList<CountryListAPIResponse>();
        JsonToken token;
        do {
        	token = parser.nextToken();
	        if (token == JsonToken.START_OBJECT) {
	        	CountryListAPIResponse entry = new CountryListAPIResponse();
	        	entry.readFromJson(parser, true);
	        	list.add(entry);
	        }
        } while (token != JsonToken.VALUE_NULL && token != JsonToken.END_ARRAY);
        return list;
    }
}
