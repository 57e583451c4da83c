/*
 * Wraps a reply that carries one Asset plus the inherited status, and moves it through a Parcel
 * and JSON. The Parcel form puts a presence byte before the asset so a null asset can be told
 * apart on reading. In JSON the asset's own object is nested under "asset".
 */
package com.syrirel.database;

import android.content.Intent;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;

import java.io.IOException;
import java.text.ParseException;

public class AssetAPIResponse extends APIResponse
{
    @FieldName("asset")
    public Asset asset;

    public AssetAPIResponse()
    {
    }

    public AssetAPIResponse(Cursor c) throws ManagedObjectTypeException, IllegalAccessException
    {
        readFromCursor(c);
    }

    public AssetAPIResponse(Parcel in)
    {
        readFromParcel(in);
    }

    /**
     * The order is presence byte, then the asset if present, then status; readFromParcel reads in
     * that order, so both must change together.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        if (this.asset != null)
        {
            parcel.writeByte((byte)1);
            parcel.writeParcelable(this.asset, 0);
        }
        else
        {
            parcel.writeByte((byte)0);
        }
        parcel.writeString(status);
    }

    /**
     * Expects a Bundle under key that holds the response as "data".
     */
    public static AssetAPIResponse getExtra(Intent intent, String key)
    {
        return (AssetAPIResponse)intent.getBundleExtra(key).getParcelable("data");
    }

    public static final Parcelable.Creator<AssetAPIResponse> CREATOR = new Parcelable.Creator<AssetAPIResponse>() {
        public AssetAPIResponse createFromParcel(Parcel in) {
            return new AssetAPIResponse(in);
        }

        public AssetAPIResponse[] newArray(int size) {
            return new AssetAPIResponse[size];
        }
    };

    /**
     * Only a byte of exactly 1 reads an asset; any other value leaves it null and goes straight on
     * to status.
     */
    @Override
    public void readFromParcel(Parcel in)
    {
        if (in.readByte() == 1)
        {
            this.asset = (Asset)in.readParcelable(Asset.class.getClassLoader());
        }
        else
        {
            this.asset = null;
        }
        this.status = in.readString();
    }

    /**
     * Fields that are null are left out, so a response with neither field writes {}.
     */
    @Override
    public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException
    {
        jw.beginObject();
        if (this.asset != null)
        {
            jw.name("asset");
            this.asset.writeJson(jw);
        }
        if (this.status != null)
        {
            jw.name("status");
            jw.value(this.status);
        }
        jw.endObject();
    }

    /**
     * Counts object and array depth and takes "asset" and "status" only at depth 1 outside arrays,
     * so nested keys with the same names are ignored. The loop ends on the token that brings both
     * depths back to 0.
     */
    @Override
    public boolean readFromJson(JsonParser jParser, boolean fStarted) throws ParseException, ManagedObjectTypeException, IOException
    {
        boolean fFoundObjectEnd;
        int objectDepth = fStarted ? 1:0;
        int arrayDepth = 0;
        boolean firstToken = true;
        JsonToken jsonToken;
        do
        {
            jsonToken = jParser.nextToken();
            if (firstToken && jsonToken == JsonToken.VALUE_NULL)
            {
                return false;
            }
            firstToken = false;
            if (jsonToken == JsonToken.FIELD_NAME && objectDepth == 1 && arrayDepth == 0)
            {
                String fieldName = jParser.getText();
                if (fieldName.equals("asset"))
                {
                    // Passes false because the parser is on the field name and the asset's
                    // START_OBJECT is still ahead; if the call returns false, as AlarmType's
                    // version does for a JSON null, the field goes back to null.
                    this.asset = new Asset();
                    if (!this.asset.readFromJson(jParser, false))
                    {
                        this.asset = null;
                    }
                }
                else if (fieldName.equals("status"))
                {
                    // Consumes the value token and stores its text.
                    jsonToken = jParser.nextToken();
                    this.status = jParser.getText();
                }
            }
            else if (jsonToken == JsonToken.START_OBJECT)
            {
                objectDepth++;
            }
            else if (jsonToken == JsonToken.END_OBJECT)
            {
                objectDepth--;
            }
            else if (jsonToken == JsonToken.START_ARRAY)
            {
                arrayDepth++;
            }
            else if (jsonToken == JsonToken.END_ARRAY)
            {
                arrayDepth--;
            }
            fFoundObjectEnd = ((jsonToken == JsonToken.END_OBJECT || jsonToken == JsonToken.END_ARRAY) && objectDepth == 0 && arrayDepth == 0);
        }
        while (!fFoundObjectEnd);
        return true;
    }
}
