/*
 * Wraps a list of FeatureToggle items and moves it between Android parcels, a binary stream and
 * JSON on top of ManagedObject. In each format the writer puts out the list and the matching
 * reader rebuilds it: parcels use writeList and readArrayList, the stream uses a four-byte count
 * followed by each item's own stream form, and JSON uses a "features" array handed to
 * FeatureToggle.readArrayFromJson. Stream reads must consume bytes in exactly the order
 * writeToStream produced them. Both cursor readers have empty bodies, so they leave features as it
 * was.
 */
package com.syrirel.database;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.ManagedObject;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Handle FeatureToggleResponse object
 */
public class FeatureToggleResponse extends ManagedObject
{
    /**
     * List of features
     */
    @FieldName("features")
    public List<FeatureToggle> features;

    /**
     * Ctor
     */
    public FeatureToggleResponse()
    {
        super();
        // Starts with an empty list rather than null, so writeToStream sends a count of 0 and
        // writeJson leaves out the key.
        features = new ArrayList<FeatureToggle>();
    }

    /**
     * Ctor
     * @param cur Cursor
     */
    public FeatureToggleResponse(Cursor cur) throws ManagedObjectTypeException, IllegalAccessException
    {
        // This constructor does not set features, and readFromCursor has an empty body, so the
        // instance ends up with a null list.
        readFromCursor(cur);
    }

    /**
     * Ctor
     * @param p Parcel
     */
    public FeatureToggleResponse(Parcel p)
    {
        super();
        readFromParcel(p);
    }


    // region Parcelable
    public void writeToParcel(Parcel dest, int flags)
    {
        // writeValue(null) writes the parcel's null marker, which readArrayList reads as a
        // negative length, so readFromParcel gets back null instead of an empty list.
        if (features != null)
        {
            dest.writeList(features);
        }
        else
        {
            dest.writeValue(null);
        }
    }

    /**
     * Android uses CREATOR to rebuild instances through the Parcel constructor, for example when a
     * Bundle is unparcelled.
     */
    public static final Parcelable.Creator<FeatureToggleResponse> CREATOR = new Parcelable.Creator<FeatureToggleResponse>()
    {
        public FeatureToggleResponse createFromParcel(Parcel p)
        {
            return new FeatureToggleResponse(p);
        }

        public FeatureToggleResponse[] newArray(int size)
        {
            return new FeatureToggleResponse[size];
        }
    };

    public static FeatureToggleResponse getExtra(Intent intent, String name)
    {
        // Expects the extra to be a Bundle holding the object under "data". If the intent has no
        // bundle under name, the call on the null result throws NullPointerException.
        return intent.getBundleExtra(name).getParcelable("data");
    }

    public static ArrayList<FeatureToggleResponse> getListExtra(Intent intent, String name)
    {
        // Uses the same bundle layout as getExtra, but reads a list stored under "list".
        return intent.getBundleExtra(name).getParcelableArrayList("list");
    }

    public void readFromParcel(Parcel p)
    {
        // Reads the single value that writeToParcel writes; the FeatureToggle class loader lets
        // the parcel find that type's CREATOR.
        features = p.readArrayList(FeatureToggle.class.getClassLoader());
    }

    public static FeatureToggleResponse staticReadFromBundle(Bundle b) throws IllegalAccessException
    {
        return b.getParcelable("data");
    }

    public static List<FeatureToggleResponse> readListFromBundle(Bundle b) throws IllegalAccessException
    {
        return b.getParcelableArrayList("list");
    }
    // endregion


    // region Stream
    public void readFromStream(InputStream in) throws Exception
    {
        int len;

        byte[] basebuffer = new byte[4];
        ByteBuffer buff = getByteBuffer(basebuffer.length);
        // readFully blocks until all four count bytes arrive, or throws EOFException if the stream
        // ends first.
        new DataInputStream(in).readFully(buff.array(), 0, basebuffer.length);
        len = buff.getInt();
        // A count of -1 marks a null list, as written by writeToStream. A count of 2 makes two
        // FeatureToggle reads in a row, each consuming its own bytes from the same stream.
        if (len != -1)
        {
            features = new ArrayList<FeatureToggle>(len);
            for (int i = 0; i < len; i += 1)
            {
                FeatureToggle item = new FeatureToggle();
                item.readFromStream(in);
                features.add(item);
            }
        }
        else
            features = null;
    }

    public void writeToStream(OutputStream out) throws Exception
    {
        if (features != null)
        {
            ByteBuffer buff;

            // Writes the count prefix before the items so that the reader knows how many item
            // records follow.
            buff = getByteBuffer(4);
            buff.putInt(features.size());
            writeBuffer(out, buff);
	    	for (FeatureToggle item: features) {
	    		item.writeToStream(out);
	    	}
        }
    	else
    	{
        	ByteBuffer buff;

            buff = getByteBuffer(4);
	    	// Uses -1 rather than 0 so that readFromStream can tell a null list from an empty one.
	    	buff.putInt(-1);
	    	writeBuffer(out, buff);
    	}
    }
    // endregion


    // region JSON
    public String[] getFieldNames(boolean accesser)
    {
        // Only the accessor form names "features"; a false argument returns an empty array.
        if (accesser)
            return new String[] {
                "features"
            };
        else
            return new String[] { };
    }

    public void writeJson(JsonWriter out) throws IllegalAccessException, IOException, ManagedObjectTypeException
    {
    	out.beginObject();
        // A null list and an empty list both omit the key, so reading the JSON into a new instance
        // yields the constructor's empty list in either case.
        if (features != null && !features.isEmpty()) {
	    	out.name("features");
	    	out.beginArray();
	    	for (FeatureToggle item: features) {
	    		item.writeJson(out);
	    	}
	    	out.endArray();
        }
    	out.endObject();
    }

    /**
     * Reads the entity values out of a JSON stream.
     * @param in The JSON parser from which to read the entity values.
     * @param handled true if the start object token has been handled.
     * @see ManagedObject#readFromJson(com.fasterxml.jackson.core.JsonParser, boolean)
     */
    public boolean readFromJson(JsonParser in, boolean handled) throws ParseException, ManagedObjectTypeException, IOException {
        // When handled is true the caller has already consumed START_OBJECT, so the depth starts
        // at 1. Keys are taken only at depth 1 outside arrays, which skips keys inside nested
        // values.
        int objDepth = handled ? 1 : 0;
        int arrayDepth = 0;

        boolean first = true;
        do
        {
          JsonToken token;
  
          token = in.nextToken();
          // A JSON null in place of the object returns false and leaves the fields untouched.
          if (first && (token == JsonToken.VALUE_NULL)) {
            return false;
          }
          first = false;
          if ((token == JsonToken.FIELD_NAME) && (objDepth == 1) && (arrayDepth == 0)) {
            String name = in.getText();
            if (name.equals("features")) {
              features = FeatureToggle.readArrayFromJson(in);
            }
          }
          else if (token == JsonToken.START_OBJECT) {
            objDepth += 1;
          }
          else if (token == JsonToken.END_OBJECT) {
            objDepth -= 1;
          }
          else if (token == JsonToken.START_ARRAY) {
            arrayDepth += 1;
          }
          else if (token == JsonToken.END_ARRAY) {
            arrayDepth -= 1;
          }
        
          // Stops once the outermost object closes. With handled false, {"features":[]} takes
          // objDepth from 0 to 1 and then back to 0 on the final END_OBJECT.
          if ((token == JsonToken.END_OBJECT) || (token == JsonToken.END_ARRAY)) {
            if ((objDepth == 0) && (arrayDepth == 0))
              break;
          }
        }
        while (true);
        return true;
    }

    public static List<FeatureToggleResponse> readArrayFromJson(JsonParser in) throws ManagedObjectTypeException, IOException, ParseException {
        List<FeatureToggleResponse> items;

        // A START_ARRAY token matches neither branch and is skipped, so the loop works whether or
        // not the caller already consumed it. A null in place of the array returns an empty list.
        items = new ArrayList<FeatureToggleResponse>();
        do {
            JsonToken token = in.nextToken();
            if (token == JsonToken.START_OBJECT) {
            	FeatureToggleResponse item = new FeatureToggleResponse();
                // Passes true because this loop has just consumed the START_OBJECT token.
                item.readFromJson(in, true);
                items.add(item);
            }
            else if ((token == JsonToken.VALUE_NULL) || (token == JsonToken.END_ARRAY)) break;
        } while (true);
        return items;
    }
    // endregion

    public void readFromCursor(Cursor cur) throws ManagedObjectTypeException {
	}

	public FeatureToggleResponse newObject() {
        try
        {
            // Needs a public no-argument constructor. On any failure it prints the stack trace and
            // returns null.
            return getClass().newInstance();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return null;
    }

	public void readFromCursor(Cursor cur, SQLiteDatabase db, boolean trackChanges) throws Exception {
	}

}
