/*
 * Holds a release's version string and integer upgrade type, and moves those two values between
 * Android Parcels and Bundles, a length-prefixed binary stream, SQLite cursor rows, and JSON
 * written with Android's JsonWriter and read with a Jackson JsonParser. Each write and read pair
 * must handle the fields in the same order, version first and then upgradeType, because only the
 * JSON form carries field names. Bundles passed through Intents are expected to hold one object
 * under the key "data" or a list under "list". The JSON reader walks tokens while counting object
 * depth and array depth, so it can be called either before or after the opening brace has been
 * consumed.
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
import com.dorvalia.managedobject.ManagedObject;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class ReleaseVersion extends ManagedObject
{

    @FieldName("version")
    public String version;

    /**
     * Stays 0 unless set; writeJson leaves it out when it is 0, so reading that JSON back relies
     * on the field's default to restore 0.
     */
    @FieldName("upgradeType")
    public int upgradeType;

    /**
     * newObject and readArrayFromJson both rely on this no-argument constructor to create empty
     * instances before filling them.
     */
    public ReleaseVersion()
    {
    }

    public ReleaseVersion(Parcel aSource)
    {
        readFromParcel(aSource);
    }

    @Override
    public void writeToParcel(Parcel aDest, int aFlags)
    {
        // The order must match readFromParcel, string first and then int; swapping either side
        // would misread the values.
        aDest.writeString(version);
        aDest.writeInt(upgradeType);
    }

    /**
     * Android's Parcelable machinery looks up this static field to rebuild instances, which the
     * Bundle.getParcelable calls in getExtra and staticReadFromBundle depend on.
     */
    public static final Parcelable.Creator<ReleaseVersion> CREATOR = new Parcelable.Creator<ReleaseVersion>()
    {
        @Override
        public ReleaseVersion createFromParcel(Parcel source)
        {
            return new ReleaseVersion(source);
        }

        @Override
        public ReleaseVersion[] newArray(int size)
        {
            return new ReleaseVersion[size];
        }
    };

    public static ReleaseVersion getExtra(Intent aIntent, String aExtraName)
    {
        // Precondition: the intent carries a Bundle extra under aExtraName, and that Bundle holds
        // the object under the fixed key "data".
        Bundle b = aIntent.getBundleExtra(aExtraName);
        ReleaseVersion o = b.getParcelable("data");
        return o;
    }

    public static ArrayList<ReleaseVersion> getListExtra(Intent aIntent, String aExtraName)
    {
        Bundle b = aIntent.getBundleExtra(aExtraName);
        // The list form uses the fixed key "list" inside the same kind of Bundle extra.
        ArrayList<ReleaseVersion> list = b.getParcelableArrayList("list");
        return list;
    }

    @Override
    public void readFromParcel(Parcel aSource)
    {
        version = aSource.readString();
        upgradeType = aSource.readInt();
    }

    public static ReleaseVersion staticReadFromBundle(Bundle aBundle) throws IllegalAccessException
    {
        ReleaseVersion o = aBundle.getParcelable("data");
        return o;
    }

    public static List<ReleaseVersion> readListFromBundle(Bundle aBundle) throws IllegalAccessException
    {
        return aBundle.getParcelableArrayList("list");
    }

    @Override
    public void readFromStream(InputStream input) throws Exception
    {
        // readFully blocks until all four bytes arrive, or throws EOFException if the stream ends
        // first.
        ByteBuffer buf = getByteBuffer(4);
        new DataInputStream(input).readFully(buf.array(), 0, 4);
        // The length comes from the buffer contents.
        int len = buf.getInt();
        // A length of -1 marks a null string
        if (len != -1)
        {
            // The stream layout is a 4-byte length, then that many bytes of text, then a 4-byte
            // upgradeType. For version "1.0" in a single-byte charset the record is 4 + 3 + 4 = 11
            // bytes; for a null version it is 4 + 4 = 8.
            byte[] bytes = new byte[len];
            new DataInputStream(input).readFully(bytes);
            // Decodes with the platform default charset, matching getBytes() in writeToStream, so
            // both ends must share that charset.
            version = new String(bytes);
        }
        else
        {
            version = null;
        }

        // A new buffer is taken instead of reusing buf, whose position getInt has already moved
        // past the length.
        buf = getByteBuffer(4);
        new DataInputStream(input).readFully(buf.array(), 0, 4);
        upgradeType = buf.getInt();
    }

    @Override
    public void writeToStream(OutputStream output) throws Exception
    {
        int len = 0;
        if (version != null)
        {
            byte[] bytes = version.getBytes();
            len = bytes.length;
            ByteBuffer buf = getByteBuffer(4);
            buf.putInt(len);
            writeBuffer(output, buf);
            output.write(bytes);
        }
        else
        {
            ByteBuffer buf = getByteBuffer(4);
            // -1 is the null marker that readFromStream checks for. An empty string is written
            // with length 0 and reads back as an empty string, not null.
            buf.putInt(-1);
            writeBuffer(output, buf);
        }

        ByteBuffer buf = getByteBuffer(4);
        buf.putInt(upgradeType);
        writeBuffer(output, buf);
    }

    @Override
    public String[] getFieldNames(boolean forConfigOnly)
    {
        // These match the @FieldName values and column names, in declaration order; the same array
        // is returned whichever flag is passed.
        String[] fieldNames =
        {
            "version",
            "upgradeType"
        };
        return fieldNames;
    }

    @Override
    public void readFromCursor(Cursor aCursor) throws ManagedObjectTypeException
    {
        // Columns are looked up by name, so their order in the query does not matter, but both
        // must be present.
        version = aCursor.getString(aCursor.getColumnIndex("version"));
        upgradeType = aCursor.getInt(aCursor.getColumnIndex("upgradeType"));
    }

    @Override
    public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException
    {
        writer.beginObject();
        // A null version and a zero upgradeType are omitted, so an object holding both defaults
        // writes {}.
        if (version != null)
        {
            writer.name("version");
            writer.value(version);
        }
        if (upgradeType != 0)
        {
            writer.name("upgradeType");
            writer.value(upgradeType);
        }
        writer.endObject();
    }

    @Override
    public boolean readFromJson(JsonParser jsonParser, boolean checkForObjectStart) throws java.text.ParseException, ManagedObjectTypeException, IOException
    {
        // If the caller has already consumed START_OBJECT, depth starts at 1; otherwise the first
        // token read should be START_OBJECT, which raises depth to 1.
        int level = checkForObjectStart ? 1 : 0;
        boolean isFirst = true;
        int listCount = 0;
        while (true)
        {
            JsonToken token = jsonParser.nextToken();

            // A bare null in place of the object returns false and leaves both fields unchanged.
            if (isFirst && token == JsonToken.VALUE_NULL)
            {
                return false;
            }

            // Only keys at depth 1 outside any array belong to this object. Unknown keys are
            // passed over because their scalar values match none of the branches.
            if (token == JsonToken.FIELD_NAME && (level == 1) && (listCount == 0))
            {
                String fieldName = jsonParser.getText();
                if (fieldName.equals("version"))
                {
                    token = jsonParser.nextToken();
                    version = token == JsonToken.VALUE_NULL ? null : jsonParser.getText();
                }
                else if (fieldName.equals("upgradeType"))
                {
                    token = jsonParser.nextToken();
                    upgradeType = jsonParser.getIntValue();
                }
            }
            else if (token == JsonToken.START_OBJECT)
            {
                ++level;
            }
            else if (token == JsonToken.END_OBJECT)
            {
                --level;
            }
            else if (token == JsonToken.START_ARRAY)
            {
                ++listCount;
            }
            else if (token == JsonToken.END_ARRAY)
            {
                --listCount;
            }

            // Trace for {"version":"1.2","upgradeType":3} with checkForObjectStart false:
            // START_OBJECT sets depth 1, both fields are read, then END_OBJECT drops depth to 0
            // and the loop ends on that closing brace.
            if ((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) && level == 0 && listCount == 0)
            {
                break;
            }

            isFirst = false;
        }

        return true;
    }

    public static List<ReleaseVersion> readArrayFromJson(JsonParser jsonParser) throws ManagedObjectTypeException, JsonParseException, IOException, java.text.ParseException
    {
        // The result is an empty list, not null, when the input is null or an empty array.
        List<ReleaseVersion> list = new ArrayList<ReleaseVersion>();

        JsonToken token = null;
        while (true)
        {
            token = jsonParser.nextToken();

            // START_OBJECT is already consumed here, hence the true. readFromJson reads through
            // the matching END_OBJECT, so the next token is another element or END_ARRAY.
            if (token == JsonToken.START_OBJECT)
            {
                ReleaseVersion o = new ReleaseVersion();
                o.readFromJson(jsonParser, true);
                list.add(o);
            }

            // A leading START_ARRAY matches neither check and is skipped. For
            // [{"version":"a"},{"version":"b"}] the list ends with two entries.
            if (token == JsonToken.VALUE_NULL || token == JsonToken.END_ARRAY)
            {
                break;
            }
        }

        return list;
    }

    @Override
    public ReleaseVersion newObject()
    {
        try
        {
            // Reflection on getClass() creates the runtime class, so a subclass gets its own type;
            // this needs an accessible no-argument constructor.
            return getClass().newInstance();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Reached only when instantiation fails, after the stack trace is printed, so callers must
        // handle null.
        return null;
    }

    @Override
    public void readFromCursor(Cursor aCursor, SQLiteDatabase aDatabase, boolean deep) throws Exception
    {
        // Reads the same two columns as the one-argument overload; aDatabase and deep play no part
        // in the result.
        version = aCursor.getString(aCursor.getColumnIndex("version"));
        upgradeType = aCursor.getInt(aCursor.getColumnIndex("upgradeType"));
    }
}
