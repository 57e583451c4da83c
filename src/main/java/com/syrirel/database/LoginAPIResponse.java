/*
 * Holds a login reply: a list of UserAccount, a token string and the status field inherited from
 * APIResponse. It carries these through parcels and JSON. writeToParcel and readFromParcel use the
 * same fixed order of user list, token, status. writeJson emits only the parts that are present,
 * and readFromJson picks up the same three keys at the top level of the object.
 */
package com.syrirel.database;

import android.content.Intent;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.syrirel.team.database.UserAccount;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Handle LoginAPIResponse object
 */
public class LoginAPIResponse extends APIResponse
{
    /**
     * List of users
     */
    @FieldName("user")
    public List<UserAccount> user;

    @FieldName("token")
    public String token;

    /**
     * Get the user
     * @return List<UserAccount>
     */
    public List<UserAccount> getUser()
    {
        return user;
    }

    /**
     * Ctor
     */
    public LoginAPIResponse()
    {
        super();
        // Starts with an empty list rather than null; writeJson omits the "user" key in both
        // cases.
        user = new ArrayList<UserAccount>();
    }

    /**
     * Ctor
     * @param cur Cursor
     */
    public LoginAPIResponse(Cursor cur) throws ManagedObjectTypeException, IllegalAccessException
    {
        // This constructor leaves user null unless the inherited readFromCursor sets it.
        readFromCursor(cur);
    }

    /**
     * Ctor
     * @param p Parcel
     */
    public LoginAPIResponse(Parcel p)
    {
        super();
        readFromParcel(p);
    }


    // region Parcelable
    public void writeToParcel(Parcel dest, int flags)
    {
        if (user != null)
        {
            dest.writeList(user);
        }
        else
        {
            // Writes the parcel's null marker, which readArrayList reads back as a null list.
            dest.writeValue(null);
        }

        // Token and then status must stay in this order to match readFromParcel. writeString also
        // accepts null, which readString returns as null.
        dest.writeString(token);

        dest.writeString(status);
    }

    public static final Parcelable.Creator<LoginAPIResponse> CREATOR = new Parcelable.Creator<LoginAPIResponse>()
    {
        public LoginAPIResponse createFromParcel(Parcel p)
        {
            return new LoginAPIResponse(p);
        }

        public LoginAPIResponse[] newArray(int size)
        {
            return new LoginAPIResponse[size];
        }
    };

    public static LoginAPIResponse getExtra(Intent intent, String name)
    {
        // Expects a Bundle under name with the object stored as "data". A missing bundle causes a
        // NullPointerException.
        return intent.getBundleExtra(name).getParcelable("data");
    }

    public void readFromParcel(Parcel p)
    {
        // The UserAccount class loader lets the parcel rebuild the list's elements.
        user = p.readArrayList(UserAccount.class.getClassLoader());

        token = p.readString();

        status = p.readString();
    }
    // endregion

    public void writeJson(JsonWriter out) throws IllegalAccessException, IOException, ManagedObjectTypeException
    {
        out.beginObject();
        // A null list and an empty list both omit the key, so the two cannot be told apart after a
        // JSON round trip.
        if (user != null && !user.isEmpty()) {
            out.name("user");
            out.beginArray();
            for (UserAccount item: user) {
                item.writeJson(out);
            }
            out.endArray();
        }

        if (token != null) {
            out.name("token");
            out.value(token);
        }

        if (status != null) {
            out.name("status");
            out.value(status);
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
                switch (name)
                {
                    case "user":
                        // The array reader consumes the value that follows the key.
                        user = UserAccount.readArrayFromJson(in);
                        break;
                    case "token":
                        // The local JsonToken named token hides the field, so this.token is needed
                        // to store the text. nextToken moves the parser onto the value, and
                        // getText then returns that value's text.
                        token = in.nextToken();
                        this.token = in.getText();
                        break;
                    case "status":
                        token = in.nextToken();
                        status = in.getText();
                        break;
                    default:
                        break;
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

            // Ends on the token that brings both depths back to 0. With handled true, this is the
            // END_OBJECT that matches the caller's START_OBJECT.
            if ((token == JsonToken.END_OBJECT) || (token == JsonToken.END_ARRAY))
            {
                if ((objDepth == 0) && (arrayDepth == 0))
                    break;
            }
        }
        while (true);
        return (true);
    }

}
