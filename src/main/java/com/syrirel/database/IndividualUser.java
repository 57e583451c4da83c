/*
 * Pairs a UserAccount with an Organization and carries both through parcels, a binary stream and
 * JSON. The parcel and stream forms write user first and organization second, each preceded by a
 * one-byte presence flag, and the readers take flags and values in that same order. writeJson
 * emits each present field as a nested object. readFromJson hands each key to that type's own
 * readFromJson and clears the field when the nested reader returns false, which happens when the
 * value is a JSON null.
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
import com.syrirel.team.database.Organization;
import com.syrirel.team.database.UserAccount;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.ManagedObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class IndividualUser extends ManagedObject
{
    @FieldName("user")
    public UserAccount user;

    @FieldName("organization")
    public Organization organization;

    /**
     * Ctor
     * Default Ctor
     */
    public IndividualUser()
    {
        super();
    }

    /**
     * Ctor
     * @param cur Cursor
     */
    public IndividualUser(Cursor cur) throws ManagedObjectTypeException, IllegalAccessException
    {
        // Fields are filled by the readFromCursor that ManagedObject provides, because this class
        // does not define one.
        readFromCursor(cur);
    }

    public IndividualUser(Parcel p)
    {
        super();
        readFromParcel(p);
    }


    // region Parcelable
    public void writeToParcel(Parcel dest, int flags)
    {
        if (user != null)
        {
            // readFromParcel treats only a byte of exactly 1 as present; any other value reads as
            // absent.
            dest.writeByte((byte) 1);
            dest.writeParcelable(user, 0);
        }
        else
        {
            dest.writeByte((byte) 0);
        }

        // Organization always follows user. Changing the order on one side but not the other
        // misaligns every later read from the parcel.
        if (organization != null)
        {
            dest.writeByte((byte) 1);
            dest.writeParcelable(organization, 0);
        }
        else
        {
            dest.writeByte((byte) 0);
        }
    }

    public static final Parcelable.Creator<IndividualUser> CREATOR = new Parcelable.Creator<IndividualUser>()
    {
        public IndividualUser createFromParcel(Parcel p)
        {
            return new IndividualUser(p);
        }

        public IndividualUser[] newArray(int size)
        {
            return new IndividualUser[size];
        }
    };

    public static IndividualUser getExtra(Intent intent, String name)
    {
        return intent.getBundleExtra(name).getParcelable("data");
    }

    public static ArrayList<IndividualUser> getListExtra(Intent intent, String name)
    {
        return intent.getBundleExtra(name).getParcelableArrayList("list");
    }

    public void readFromParcel(Parcel p)
    {
        // Reads each flag and then its value in writeToParcel's order. The class loaders let the
        // parcel locate each nested type's CREATOR.
        if (p.readByte() == (byte) 1)
            user = p.readParcelable(UserAccount.class.getClassLoader());
        else
            user = null;

        if (p.readByte() == (byte) 1)
            organization = p.readParcelable(Organization.class.getClassLoader());
        else
            organization = null;
    }

    public static IndividualUser staticReadFromBundle(Bundle b) throws IllegalAccessException
    {
        return b.getParcelable("data");
    }

    public static List<IndividualUser> readListFromBundle(Bundle b) throws IllegalAccessException
    {
        return b.getParcelableArrayList("list");
    }
    // endregion


    // region Stream
    public void readFromStream(InputStream in) throws Exception
    {
        // A leading 1 marks a present value, matching writeToStream
        if (in.read() == 1)
        {
            user = new UserAccount();
            user.readFromStream(in);
        }
        else
            user = null;

        // At end of stream in.read() returns -1, which counts as absent, so a truncated stream
        // leaves organization null instead of throwing.
        if (in.read() == 1)
        {
            organization = new Organization();
            organization.readFromStream(in);
        }
        else
            organization = null;
    }

    public void writeToStream(OutputStream out) throws Exception
    {
        if (user != null)
        {
            // out.write(int) writes only the low byte, so each field costs exactly one flag byte
            // ahead of its own data.
            out.write((byte) 1);
            user.writeToStream(out);
        }
        else
        {
            out.write((byte) 0);
        }

        if (organization != null)
        {
            out.write((byte) 1);
            organization.writeToStream(out);
        }
        else
        {
            out.write((byte) 0);
        }
    }
    // endregion


    // region JSON
    public String[] getFieldNames(boolean accessor)
    {
        // A true argument returns both JSON keys, and false returns none.
        if (accessor)
        {
            return new String[]{
                    "user",
                    "organization",
            };
        }
        else
            return new String[]{};
    }

    //Stream the user object to json
    public void writeJson(JsonWriter out) throws IllegalAccessException, IOException, ManagedObjectTypeException
    {
        out.beginObject();
        // Absent fields are left out rather than written as JSON null, and a reader then keeps its
        // fields unset.
        if (user != null)
        {
            out.name("user");
            user.writeJson(out);
        }
        if (organization != null)
        {
            out.name("organization");
            organization.writeJson(out);
        }
        out.endObject();
    }


    /**
     * Reads the entity values out of a JSON stream.
     * @param in The JSON parser from which to read the entity values.
     * @param handled true if the start object token has been handled.
     * @see ManagedObject#readFromJson(com.fasterxml.jackson.core.JsonParser, boolean)
     */
    public boolean readFromJson(JsonParser in, boolean handled) throws ParseException, ManagedObjectTypeException, IOException
    {
        // As in the other readers, a true handled flag means START_OBJECT is already consumed, and
        // only top-level keys outside arrays are read.
        int objDepth = (handled ? 1 : 0);
        int arrayDepth = 0;

        boolean first = true;
        do
        {
            JsonToken token;

            token = in.nextToken();
            if (first && (token == JsonToken.VALUE_NULL))
                return (false);

            first = false;
            if ((token == JsonToken.FIELD_NAME) && (objDepth == 1) && (arrayDepth == 0))
            {
                String name = in.getText();

                if (name.equals("user"))
                {
                    user = new UserAccount();
                    // Passes false so that the nested reader consumes the value's own
                    // START_OBJECT. If that value is JSON null the nested reader returns false and
                    // the field is cleared, so "user":null yields a null user.
                    if (!user.readFromJson(in, false))
                        user = null;
                }
                else if (name.equals("organization"))
                {
                    organization = new Organization();
                    if (!organization.readFromJson(in, false))
                        organization = null;
                }
            }
            else if (token == JsonToken.START_OBJECT)
                objDepth += 1;
            else if (token == JsonToken.END_OBJECT)
                objDepth -= 1;
            else if (token == JsonToken.START_ARRAY)
                arrayDepth += 1;
            else if (token == JsonToken.END_ARRAY)
                arrayDepth -= 1;

            // The loop ends when the closing token brings both depths back to 0.
            if ((token == JsonToken.END_OBJECT) || (token == JsonToken.END_ARRAY))
            {
                if ((objDepth == 0) && (arrayDepth == 0))
                    break;
            }
        }
        while (true);
        return (true);
    }

    public static List<IndividualUser> readArrayFromJson(JsonParser in) throws ManagedObjectTypeException, IOException, ParseException
    {
        List<IndividualUser> items;

        items = new ArrayList<IndividualUser>();
        do
        {
            JsonToken token = in.nextToken();
            // Every object in the array becomes one IndividualUser. Reading stops at END_ARRAY or
            // when a null stands in for the whole array.
            if (token == JsonToken.START_OBJECT)
            {
                IndividualUser item = new IndividualUser();
                item.readFromJson(in, true);
                items.add(item);
            }
            else if ((token == JsonToken.VALUE_NULL) || (token == JsonToken.END_ARRAY))
                break;
        }
        while (true);
        return (items);
    }
    // endregion

    public IndividualUser newObject()
    {
        try
        {
            // If reflection fails, the exception is recorded through FirebaseCrashlyticsUtil and
            // the method returns null.
            return getClass().newInstance();
        }
        catch (Exception ex)
        {
            FirebaseCrashlyticsUtil.recordException(ex);
        }
        return null;
    }
}
