/*
 * Carries an API response holding an optional tool configuration and a status string, and moves it
 * between Parcel, Intent bundle and JSON forms. writeToParcel and readFromParcel share one layout:
 * a presence byte, then the ToolConfig parcelable only when that byte is 1, then the status. The
 * two methods must therefore change together. writeJson emits only non-null members. readFromJson
 * walks tokens while tracking object and array depth, so that only top-level field names are read,
 * and hands the toolConfig value to ToolConfig's own parser.
 */
package com.syrirel.asset.database;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.syrirel.database.APIResponse;
import com.syrirel.fluketools.database.ToolConfig;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;

import java.io.IOException;

public class AssetToolsAPIResponse extends APIResponse
{

    /**
     * Filled from and written to the JSON key "toolConfig"; it stays null when that key is absent
     * or its value is JSON null.
     */
    @FieldName("toolConfig")
    public ToolConfig assetTools;

    public AssetToolsAPIResponse()
    {
        super();
    }

    public AssetToolsAPIResponse(Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException
    {
        readFromCursor(cursor);
    }

    public AssetToolsAPIResponse(Parcel in)
    {
        readFromParcel(in);
    }

    public static final Parcelable.Creator<AssetToolsAPIResponse> CREATOR
            = new Parcelable.Creator<AssetToolsAPIResponse>()
    {
        public AssetToolsAPIResponse createFromParcel(Parcel in)
        {
            return new AssetToolsAPIResponse(in);
        }

        public AssetToolsAPIResponse[] newArray(int size)
        {
            return new AssetToolsAPIResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The presence byte lets the reader tell a null configuration apart without reading a
        // parcelable that was never written.
        if (assetTools != null)
        {
            dest.writeByte((byte) 1);
            dest.writeParcelable(assetTools, 0);
        }
        else
        {
            dest.writeByte((byte) 0);
        }
        dest.writeString(status);
    }

    /**
     * Expects the intent to carry a Bundle under name with the response stored at key "data"; the
     * result is null when that key holds nothing.
     */
    public static AssetToolsAPIResponse getExtra(Intent intent, String name)
    {
        Bundle bundle = intent.getBundleExtra(name);
        return bundle.getParcelable("data");
    }

    public void readFromParcel(Parcel source)
    {

        if (source.readByte() == 1)
        {
            assetTools = source.readParcelable(AssetSeverity.class.getClassLoader());
        }
        else
        {
            assetTools = null;
        }
        status = source.readString();
    }

    public void writeJson(android.util.JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException
    {
        writer.beginObject();
        if (assetTools != null)
        {
            writer.name("toolConfig");
            assetTools.writeJson(writer);
        }
        if (status != null)
        {
            writer.name("status");
            writer.value(status);
        }
        writer.endObject();
    }

    /**
     * Pass startInObject as true when the parser has already consumed the opening brace. Returns
     * false only when the very first token is JSON null, leaving the fields as they were.
     */
    public boolean readFromJson(JsonParser parser, boolean startInObject) throws java.text.ParseException, ManagedObjectTypeException, IOException
    {
        int objectCount = startInObject ? 1 : 0;
        int arrayCount = 0;

        JsonToken token;
        boolean first = true;
        do
        {
            token = parser.nextToken();
            if (first && token == JsonToken.VALUE_NULL)
            {
                return false;
            }

            // Only field names at depth one with no open array belong to this object, so keys
            // inside nested objects or arrays are walked past.
            if ((token == JsonToken.FIELD_NAME) && (objectCount == 1) && (arrayCount == 0))
            {
                String fieldName = parser.getText();
                if (fieldName.equals("toolConfig"))
                {
                    assetTools= new ToolConfig();
                    // false is passed because ToolConfig's opening brace has not been consumed
                    // yet. Its parser reads through the matching end, so this loop never counts
                    // those braces. A false result (JSON null) clears the field.
                    if (!assetTools.readFromJson(parser, false))
                    {
                        assetTools = null;
                    }
                }
                else if (fieldName.equals("status"))
                {
                    // Advances from the field name to its value token so getText returns the value
                    // rather than the key.
                    token = parser.nextToken();
                    status = parser.getText();
                }
            }
            else if (token == JsonToken.START_OBJECT)
            {
                objectCount++;
            }
            else if (token == JsonToken.END_OBJECT)
            {
                objectCount--;
            }
            else if (token == JsonToken.START_ARRAY)
            {
                arrayCount++;
            }
            else if (token == JsonToken.END_ARRAY)
            {
                arrayCount--;
            }
            // Stops at the brace or bracket that closes the starting level. For example, with
            // startInObject false, the tokens { "status" "ok" } raise objectCount to 1 and then
            // drop it back to 0, and the loop ends.
            if ((token == JsonToken.END_OBJECT) || (token == JsonToken.END_ARRAY))
            {
                if ((objectCount == 0) && (arrayCount == 0))
                {
                    break;
                }
            }
            first = false;
        }
        while (true);
        return true;
    }

}
