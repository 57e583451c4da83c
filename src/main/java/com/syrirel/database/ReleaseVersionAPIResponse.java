/*
 * Wraps a single ReleaseVersion, named "release" in JSON, together with the status string
 * inherited from APIResponse, and converts the pair to and from Parcels and JSON. The Parcel form
 * writes a presence byte, then the nested release, then status, and readFromParcel reads them back
 * in that order. JSON reading hands the "release" value to ReleaseVersion.readFromJson, which
 * consumes the whole nested object, so this class's own depth count is not disturbed by it.
 */
package com.syrirel.database;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;

import java.io.IOException;
import java.text.ParseException;

public class ReleaseVersionAPIResponse extends APIResponse
{


    @FieldName("release")
    public ReleaseVersion releaseVersion;

    /**
     * Field loading goes through readFromCursor, which this class does not override.
     */
    public ReleaseVersionAPIResponse(Cursor aCursor) throws ManagedObjectTypeException, IllegalAccessException
    {
        super();
        readFromCursor(aCursor);
    }

    public ReleaseVersionAPIResponse()
    {
    }

    public ReleaseVersionAPIResponse(Parcel aSource)
    {
        super();
        readFromParcel(aSource);
    }

    @Override
    public void writeToParcel(Parcel aDest, int aFlags)
    {
        // A leading byte marks whether the release follows
        if (releaseVersion != null)
        {
            aDest.writeByte((byte) 1);
            // writeParcelable records the class along with the data, which is why readFromParcel
            // must pass a class loader to rebuild it.
            aDest.writeParcelable(releaseVersion, 0);
        }
        else
        {
            aDest.writeByte((byte) 0);
        }
        // status is written after the optional release in both branches, so its position depends
        // on the flag byte.
        aDest.writeString(status);
    }

    public static final Parcelable.Creator<ReleaseVersionAPIResponse> CREATOR = new Parcelable.Creator<ReleaseVersionAPIResponse>()
    {
        @Override
        public ReleaseVersionAPIResponse createFromParcel(Parcel source)
        {
            return new ReleaseVersionAPIResponse(source);
        }

        @Override
        public ReleaseVersionAPIResponse[] newArray(int size)
        {
            return new ReleaseVersionAPIResponse[size];
        }
    };

    public static ReleaseVersionAPIResponse getExtra(Intent aIntent, String aExtraName)
    {
        Bundle b = aIntent.getBundleExtra(aExtraName);
        // Expects the same Bundle layout as ReleaseVersion.getExtra, with the object under "data".
        ReleaseVersionAPIResponse o = b.getParcelable("data");
        return o;
    }

    @Override
    public void readFromParcel(Parcel aSource)
    {
        int hasValue = aSource.readByte();
        // Any byte other than 1 is treated as no release.
        if (hasValue == (byte) 1)
        {
            // The loader lets the Parcel resolve the class name that writeParcelable stored.
            releaseVersion = aSource.readParcelable( ReleaseVersion.class.getClassLoader());
        }
        else
        {
            releaseVersion = null;
        }
        status = aSource.readString();
    }

    @Override
    public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException
    {
        writer.beginObject();

        if (releaseVersion != null)
        {
            writer.name("release");
            // The nested writer opens and closes its own object, so the release appears inline
            // after its key, and null fields on either level are left out.
            releaseVersion.writeJson(writer);
        }

        if (status != null)
        {
            writer.name("status");
            writer.value(status);
        }

        writer.endObject();
    }

    @Override
    public boolean readFromJson(JsonParser jsonParser, boolean checkForObjectStart) throws ParseException, ManagedObjectTypeException, IOException
    {
        // Depth rules are the same as in ReleaseVersion.readFromJson.
        int level = checkForObjectStart ? 1 : 0;
        boolean isFirst = true;
        int listCount = 0;

        while (true)
        {
            JsonToken token = jsonParser.nextToken();

            // Check if this is an invalid (null) object.
            if (isFirst && token == JsonToken.VALUE_NULL)
            {
                return false;
            }

            // Only top-level fields of this object are read.
            if (token == JsonToken.FIELD_NAME && level == 1 && listCount == 0)
            {
                String fieldName = jsonParser.getText();
                if (fieldName.equals("release"))
                {
                    // A new object replaces any earlier release. Passing false lets the nested
                    // reader take the value's START_OBJECT itself and stop at its END_OBJECT, so
                    // depth here stays 1. For "release": null it returns false and the field is
                    // reset to null.
                    releaseVersion = new ReleaseVersion();
                    if (!releaseVersion.readFromJson(jsonParser, false))
                    {
                        releaseVersion = null;
                    }
                }
                else if (fieldName.equals("status"))
                {
                    // Advance to the value token so that a JSON null maps to a Java null rather
                    // than to text.
                    token = jsonParser.nextToken();
                    status = token == JsonToken.VALUE_NULL ? null : jsonParser.getText();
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

            // We're done processing when the object level reaches zero.
            if ((token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) && level == 0 && listCount == 0)
            {
                break;
            }

            // Only the first token can mark a null object.
            isFirst = false;
        }

        return true;
    }

}
