/*
 * Carries an email and a password through parcels, a length-prefixed binary stream, JSON and
 * database cursor rows. Every format handles email before password, and each reader depends on
 * that order. In the stream each string is a four-byte length followed by the bytes from getBytes,
 * and a length of -1 means null. JSON keys and cursor columns are both named "email" and
 * "password".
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
import com.syrirel.util.FirebaseCrashlyticsUtil;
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

public class LoginCredentials extends ManagedObject
{
    @FieldName("email")
    public String mEmail;

    @FieldName("password")
    public String mPassword;

    /**
     * Ctor
     * Default Ctor
     */
    public LoginCredentials()
    {
        super();
    }

    /**
     * Stores the values as given, with no checks, so either one may be null.
     */
    public LoginCredentials(String email, String password)
    {
        super();
        this.mEmail = email;
        this.mPassword = password;
    }

    public LoginCredentials(Parcel p)
    {
        super();
        readFromParcel(p);
    }


    // region Parcelable
    public void writeToParcel(Parcel dest, int flags)
    {
        // Email must come before password to match readFromParcel. writeString accepts null, and
        // readString returns it as null.
        dest.writeString(mEmail);
        dest.writeString(mPassword);
    }

    public static final Parcelable.Creator<LoginCredentials> CREATOR = new Parcelable.Creator<LoginCredentials>()
    {
        public LoginCredentials createFromParcel(Parcel p)
        {
            return new LoginCredentials(p);
        }

        public LoginCredentials[] newArray(int size)
        {
            return new LoginCredentials[size];
        }
    };

    public static LoginCredentials getExtra(Intent intent, String name)
    {
        // Expects a Bundle under name with the object stored as "data". If that bundle is missing,
        // the call on null throws NullPointerException.
        return intent.getBundleExtra(name).getParcelable("data");
    }

    public static ArrayList<LoginCredentials> getListExtra(Intent intent, String name)
    {
        return intent.getBundleExtra(name).getParcelableArrayList("list");
    }

    public void readFromParcel(Parcel p)
    {
        mEmail = p.readString();
        mPassword = p.readString();
    }

    public static LoginCredentials staticReadFromBundle(Bundle b) throws IllegalAccessException
    {
        return b.getParcelable("data");
    }

    public static List<LoginCredentials> readListFromBundle(Bundle b) throws IllegalAccessException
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
        new DataInputStream(in).readFully(buff.array(), 0, basebuffer.length);
        // The length counts bytes, not characters, and -1 marks a null email as written by
        // writeToStream.
        len = buff.getInt();
        if (len != -1)
        {
            byte[] buffer = new byte[len];
            // Each DataInputStream wrapper reads straight through to the shared stream without
            // buffering, so creating a new one for each read does not skip bytes.
            new DataInputStream(in).readFully(buffer);
            // Decodes with the platform default charset, the same one getBytes uses in
            // writeToStream. Non-ASCII text therefore survives a round trip only when both sides
            // share that charset.
            mEmail = new String(buffer);
        }
        else
            mEmail = null;
        // The password record follows immediately, with its own four-byte length prefix.
        buff = getByteBuffer(basebuffer.length);
        new DataInputStream(in).readFully(buff.array(), 0, basebuffer.length);
        len = buff.getInt();
        if (len != -1)
        {
            byte[] buffer = new byte[len];
            new DataInputStream(in).readFully(buffer);
            mPassword = new String(buffer);
        }
        else
            mPassword = null;
    }

    public void writeToStream(OutputStream out) throws Exception
    {
        if (mEmail != null)
        {
            byte[] buffer = mEmail.getBytes();
            int len = buffer.length;

            ByteBuffer buff;

            buff = getByteBuffer(4);
            buff.putInt(len);
            ManagedObject.writeBuffer(out, buff);
            out.write(buffer);
        }
        else
        {
            ByteBuffer buff;

            buff = getByteBuffer(4);
            // Writes -1 instead of 0 so that the reader can tell a null email from an empty one.
            buff.putInt(-1);
            ManagedObject.writeBuffer(out, buff);
        }

        if (mPassword != null)
        {
            byte[] buffer = mPassword.getBytes();
            int len = buffer.length;

            ByteBuffer buff;

            buff = getByteBuffer(4);
            buff.putInt(len);
            ManagedObject.writeBuffer(out, buff);
            out.write(buffer);
        }
        else
        {
            ByteBuffer buff;

            buff = getByteBuffer(4);
            buff.putInt(-1);
            ManagedObject.writeBuffer(out, buff);
        }
    }
    // endregion


    // region JSON
    public String[] getFieldNames(boolean accessor)
    {
        // Unlike the other classes here, both keys are returned whatever the argument is.
        return new String[]{
                "email",
                "password",
        };
    }

    public void writeJson(JsonWriter out) throws IllegalAccessException, IOException, ManagedObjectTypeException
    {
        out.beginObject();
        // Null fields are omitted, so a reader leaves those fields null.
        if (mEmail != null)
        {
            out.name("email");
            out.value(mEmail);
        }
        if (mPassword != null)
        {
            out.name("password");
            out.value(mPassword);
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
                if (name.equals("email"))
                {
                    // nextToken moves the parser onto the value, and getText then returns its
                    // text.
                    token = in.nextToken();
                    mEmail = in.getText();
                }
                else if (name.equals("password"))
                {
                    token = in.nextToken();
                    mPassword = in.getText();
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

            if ((token == JsonToken.END_OBJECT) || (token == JsonToken.END_ARRAY))
            {
                if ((objDepth == 0) && (arrayDepth == 0))
                    break;
            }
        }
        while (true);
        return (true);
    }

    public static List<LoginCredentials> readArrayFromJson(JsonParser in) throws ManagedObjectTypeException, IOException, ParseException
    {
        List<LoginCredentials> items;

        items = new ArrayList<LoginCredentials>();
        do
        {
            // A START_ARRAY token matches neither branch and is skipped. Each object is passed
            // with handled true because its START_OBJECT has just been consumed.
            JsonToken token = in.nextToken();
            if (token == JsonToken.START_OBJECT)
            {
                LoginCredentials item = new LoginCredentials();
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

    public LoginCredentials newObject()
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

    public void readFromCursor(Cursor cur) throws ManagedObjectTypeException
    {
        // Reads the two columns by name from the cursor's current row, so the cursor must already
        // be positioned on a row.
        mEmail = cur.getString(cur.getColumnIndex("email"));
        mPassword = cur.getString(cur.getColumnIndex("password"));
    }

    public void readFromCursor(Cursor cur, SQLiteDatabase db, boolean trackChanges) throws Exception
    {
        // Reads the same two columns as the one-argument overload.
        mEmail = cur.getString(cur.getColumnIndex("email"));
        mPassword = cur.getString(cur.getColumnIndex("password"));
    }

}
