/*
 * Holds an API response that carries a notification count, a list of Notification objects and the
 * inherited status string. It moves between components as a Parcel and to and from JSON, and
 * Notification handles the per-element JSON work. The Parcel write and read must keep the order
 * count, list, status. The no-argument constructor starts with an empty list.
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
import java.util.ArrayList;
import java.util.List;

public class NotificationListAPIResponse extends APIResponse
{
    @FieldName("count")
    public int count;

    @FieldName("notification")
    public List<Notification> notificationList;

    public NotificationListAPIResponse()
    {
        notificationList = new ArrayList<Notification> ();
    }


    /**
     * Fills fields through the inherited readFromCursor; unlike the no-argument constructor, it
     * does not pre-create the list.
     */
    public NotificationListAPIResponse(Cursor c) throws ManagedObjectTypeException, IllegalAccessException
    {
        this.readFromCursor (c);
    }

    public void writeToParcel(Parcel dest, int flags)
    {
        // Order count, list, status must match readFromParcel; a null list is written as a null
        // value instead of a list.
        dest.writeInt(count);
        if (notificationList != null)
            dest.writeList(notificationList);
        else
            dest.writeValue(null);
        dest.writeString(status);
    }

    public static NotificationListAPIResponse getExtra(Intent intent, String name)
    {
        // Expects the response under the key "data" inside the named bundle extra.
        return (NotificationListAPIResponse)intent.getBundleExtra(name).getParcelable("data");
    }

    public static final Parcelable.Creator<NotificationListAPIResponse> CREATOR = new Parcelable.Creator<NotificationListAPIResponse>()
    {
        @Override
        public NotificationListAPIResponse createFromParcel(Parcel in)
        {
            return new NotificationListAPIResponse(in);
        }

        @Override
        public NotificationListAPIResponse[] newArray(int size)
        {
            return new NotificationListAPIResponse[size];
        }
    };

    public NotificationListAPIResponse(Parcel in)
    {
        readFromParcel(in);
    }

    public void readFromParcel(Parcel source)
    {
        count = source.readInt();
        // Uses Notification's class loader so the parcelable elements in the list can be
        // recreated.
        notificationList = source.readArrayList(Notification.class.getClassLoader());
        status = source.readString();
    }

    public void writeJson (JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException
    {
        // Leaves out count when it is zero, the list when it is null or empty, and status when it
        // is null, so a reader keeps its defaults for those.
        jw.beginObject ();
        if (this.count != 0)
        {
            jw.name ("count");
            jw.value (this.count);
        }
        if (this.notificationList != null && !this.notificationList.isEmpty())
        {
            jw.name ("notification");
            jw.beginArray ();
            for (Notification moElement : this.notificationList)
                moElement.writeJson (jw);
            jw.endArray ();
        }

        if (this.status != null)
        {
            jw.name ("status");
            jw.value (this.status);
        }

        jw.endObject ();
    }

    // This method is only meant for object mappers for lists. Lists are mapped via their parent
    // object in the API. The parent's mapper makes sure the start object is removed.
    public boolean readFromJson (JsonParser jParser, boolean fStarted) throws ParseException, ManagedObjectTypeException, IOException
    {
        String fieldName;
        int objectDepth;
        int arrayDepth;
        JsonToken jsonToken;
        boolean firstToken = true;

        // Fields are taken only at the top level of this object, and the loop ends when both depth
        // counters return to zero.
        objectDepth = fStarted ? 1 : 0;
        arrayDepth = 0;
        do
        {
            jsonToken = jParser.nextToken ();
            if (firstToken && jsonToken == JsonToken.VALUE_NULL)
                return false;
            firstToken = false;
            if (jsonToken == JsonToken.FIELD_NAME && objectDepth == 1 && arrayDepth == 0)
            {
                fieldName = jParser.getText ();
                if (fieldName.equals ("count"))
                {
                    jsonToken = jParser.nextToken ();
                    this.count = jParser.getIntValue ();
                }
                else if (fieldName.equals ("notification"))
                {
                    // Unlike the scalar fields, no nextToken is taken here; the list reader starts
                    // from the token after the field name.
                    this.notificationList = Notification.readArrayFromJson (jParser);
                }
                else if (fieldName.equals ("status"))
                {
                    jsonToken = jParser.nextToken ();
                    this.status = jParser.getText ();
                }
            }
            else if (jsonToken == JsonToken.START_OBJECT)
                objectDepth++;
            else if (jsonToken == JsonToken.END_OBJECT)
                objectDepth--;
            else if (jsonToken == JsonToken.START_ARRAY)
                arrayDepth++;
            else if (jsonToken == JsonToken.END_ARRAY)
                arrayDepth--;
        }
        while ((jsonToken != JsonToken.END_OBJECT && jsonToken != JsonToken.END_ARRAY) || objectDepth != 0 || arrayDepth != 0);
        return true;
    }

}
