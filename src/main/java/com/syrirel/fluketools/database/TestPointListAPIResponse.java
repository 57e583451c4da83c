/*
 * Holds a list of test points with a count and a status, and converts them to and from a Parcel,
 * an Android JsonWriter and a Jackson parser. writeToParcel and readFromParcel must handle the
 * fields in the same order: list, count, then status. writeJson leaves out an empty list, a zero
 * count and a null status. readFromJson fills the fields from top-level names and tracks object
 * and array depth to find where the response ends.
 */
package com.syrirel.fluketools.database;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.syrirel.database.APIResponse;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class TestPointListAPIResponse extends APIResponse
{
    @FieldName("testpoint")
    public List<TestPoint> testPoint;

    @FieldName("count")
    public int count;

    public TestPointListAPIResponse()
    {
        // Only this constructor creates an empty list; the Cursor and Parcel constructors leave
        // the list to their read methods.
        testPoint = new ArrayList<>();
    }

    public TestPointListAPIResponse(Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException
    {
        readFromCursor(cursor);
    }

    public TestPointListAPIResponse(Parcel in)
    {
        readFromParcel(in);
    }

    // ------------------------------------------------------------------------
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        if(testPoint != null)
        {
            dest.writeList(testPoint);
        }
        else
        {
            // Writes a null placeholder in the list's slot so that count and status are still read
            // from the right positions.
            dest.writeValue(null);
        }

        dest.writeInt(count);

        dest.writeString(status);
    }

    @Override
    public void readFromParcel(Parcel in)
    {
        // The read order must mirror writeToParcel exactly; the TestPoint class loader is used to
        // rebuild the list elements.
        testPoint = in.readArrayList(TestPoint.class.getClassLoader());

        count = in.readInt();

        status = in.readString();
    }

    public static final Parcelable.Creator<TestPointListAPIResponse> CREATOR = new Parcelable.Creator<TestPointListAPIResponse>()
    {
        public TestPointListAPIResponse createFromParcel(Parcel in)
        {
            return new TestPointListAPIResponse(in);
        }

        public TestPointListAPIResponse[] newArray(int size)
        {
            return new TestPointListAPIResponse[size];
        }
    };

    @Override
    public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException
    {
        writer.beginObject();

        if (testPoint != null && !testPoint.isEmpty())
        {
            writer.name("testpoint");
            writer.beginArray();

            for (TestPoint tp: testPoint)
            {
                tp.writeJson(writer);
            }

            writer.endArray();
        }

        // A zero count is skipped, and a reader that finds no count keeps its default of 0.
        if (count != 0)
        {
            writer.name("count");
            writer.value(count);
        }

        if(status != null)
        {
            writer.name("status");
            writer.value(status);
        }

        writer.endObject();
    }

    @Override
    public boolean readFromJson(JsonParser jp, boolean isFirst) throws ParseException, ManagedObjectTypeException, IOException
    {
        // When isFirst is true, the opening brace has already been read, so reading starts at
        // depth 1. Otherwise the first START_OBJECT brings the depth to 1. For example, with
        // isFirst false, the tokens { "count" 3 } set topLevel to 1, read count as 3, and the
        // closing brace brings topLevel back to 0.
        int topLevel = isFirst ? 1 : 0;
        int nestedLevel = 0;
        // a null value as the very first token means there is nothing to read
        boolean firstToken = true;

        JsonToken token;
        do
        {
            token = jp.nextToken();

            if(firstToken && token == JsonToken.VALUE_NULL)
            {
                return false;
            }

            // Only names directly in this object and outside any array are read. Names inside
            // nested objects only change the depth.
            if(token == JsonToken.FIELD_NAME && topLevel == 1 && nestedLevel == 0)
            {
                String fieldname = jp.getText();
                switch(fieldname)
                {
                    case "testpoint":
                        testPoint = TestPoint.readArrayFromJson(jp);
                        break;
                    case "count":
                        // Advances to the value token before its int is read.
                        token = jp.nextToken();
                        count = jp.getIntValue();
                        break;
                    case "status":
                        token = jp.nextToken();
                        status = jp.getText();
                        break;
                }
            }
            else if(token == JsonToken.START_OBJECT)
            {
                topLevel++;
            }
            else if(token == JsonToken.END_OBJECT)
            {
                topLevel--;
            }
            else if(token == JsonToken.START_ARRAY)
            {
                nestedLevel++;
            }
            else if(token == JsonToken.END_ARRAY)
            {
                nestedLevel--;
            }

            firstToken = false;
        }
        while(!((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) && topLevel == 0 && nestedLevel == 0));

        // Returns true when the object has been read; false is returned only for a leading null.
        return true;
    }
}
