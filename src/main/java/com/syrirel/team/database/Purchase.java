/*
 * Holds one purchase record and converts it between its public fields and four other forms: an
 * Android Parcel, a length-prefixed binary stream, JSON written with a JsonWriter and read with a
 * Jackson JsonParser, and a SQLite cursor row. Neither the parcel nor the binary stream carries
 * field names, so each write method and its matching read method must handle the fields in the
 * same order. Nested Subscription objects travel with the purchase and are written and read
 * through Subscription's own methods. billingAddressId is marked local-only and is left out of the
 * parcel, the stream, the JSON and the field-name lists in this class.
 */
package com.syrirel.team.database;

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
import com.dorvalia.managedobject.LocalOnly;
import com.dorvalia.managedobject.ManagedObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Extends ManagedObject and overrides its parcel, stream, JSON, cursor and newObject hooks; every
 * hook reads and writes the public fields directly instead of going through reflection.
 */
public class Purchase extends ManagedObject
{
    @FieldName( value = "purchaseId" )
    public  String      purchaseId;
    @FieldName( value = "organizationId" )
    public  String      organizationId;
    @FieldName( value = "purchaseMethodId" )
    public  String      purchaseMethodId;
    /**
     * Stored as a plain long; writeJson omits the key when the value is 0, and a JSON read that
     * finds no key leaves the field at 0, so a zero date still round-trips through JSON.
     */
    @FieldName( value = "purchaseDate" )
    public  long        purchaseDate;
    /**
     * Unlike the other fields, writeJson always emits this one, so a subtotal of 0.0 still appears
     * in the JSON.
     */
    @FieldName( value = "subTotal" )
    public  double      subTotal;
    @FieldName( value = "googleTransactionId" )
    public  String      googleTransactionId;
    @FieldName( value = "packageName" )
    public  String      packageName;
    @FieldName( value = "productId" )
    public  String      productId;
    @FieldName( value = "purchaseToken" )
    public  String      purchaseToken;
    /**
     * May be null. In the parcel and the stream, null and empty are kept apart (a null marker or
     * -1, against a count of 0), but writeJson omits both, so a list read back from JSON stays
     * null.
     */
    @FieldName( value = "subscriptions" )
    public  List<Subscription> subscriptions;

    /**
     * Carried by none of the parcel, stream or JSON methods in this class and not named by
     * getFieldNames, so it keeps its value only while the object itself lives.
     */
    @LocalOnly
    public  String          billingAddressId;
    @FieldName( value = "currencyCode" )
    public  String          currencyCode;


    /**
     * The accessible no-arg constructor is needed by readArrayFromJson, by PurchaseAPIResponse,
     * and by newObject, which creates instances reflectively.
     */
    public Purchase( )
    {
        super();
    }


    /**
     * Fills the fields from the cursor's current row through the inherited one-argument
     * readFromCursor; its exceptions propagate to the caller.
     */
    public Purchase( Cursor cursor )
            throws ManagedObjectTypeException, IllegalAccessException
    {
        super();
        readFromCursor(cursor);
    }

    //
    // Parcelable implementation.  Allows ManagedObject to be used in a bundle.
    //

    public Purchase( Parcel in )
    {
        super();
        // Used by CREATOR when Android rebuilds a Purchase from a Parcel; the read order must
        // match writeToParcel exactly.
        readFromParcel(in);
    }

    @Override
    public void writeToParcel( Parcel out, int flags )
    {
        // Order: three id strings, date, subtotal, four more strings, currencyCode, then the
        // subscription list; readFromParcel reads in the same sequence.
        out.writeString( purchaseId );
        out.writeString( organizationId );
        out.writeString( purchaseMethodId );
        out.writeLong( purchaseDate );
        out.writeDouble( subTotal );
        out.writeString( googleTransactionId );
        out.writeString( packageName );
        out.writeString( productId );
        out.writeString( purchaseToken );
        out.writeString( currencyCode );

        // Writes a single null value in place of a list, so the reader still finds one entry at
        // the end of the parcel.
        if ( subscriptions != null )
            out.writeList( subscriptions );
        else
            out.writeValue( null );
    }


    /**
     * The intent must carry a Bundle under key with the Purchase stored under "data"; if there is
     * no such Bundle, getBundleExtra yields null and the next line throws NullPointerException.
     */
    public static Purchase getExtra( Intent i, String key )
    {
        Bundle bundle = i.getBundleExtra( key );
        return bundle.getParcelable( "data" );
    }


    /**
     * Same layout as getExtra, except the Bundle holds an ArrayList of purchases under "list".
     */
    public static ArrayList<Purchase> getListExtra( Intent i, String key )
    {
        Bundle b = i.getBundleExtra( key );
        return b.getParcelableArrayList( "list" );
    }


    @Override
    public void readFromParcel( Parcel in )
    {
        purchaseId          = in.readString();
        organizationId      = in.readString();
        purchaseMethodId    = in.readString();
        purchaseDate        = in.readLong();
        subTotal            = in.readDouble();
        googleTransactionId = in.readString();
        packageName         = in.readString();
        productId           = in.readString();
        purchaseToken       = in.readString();
        currencyCode        = in.readString();

        // Passes Subscription's class loader so the Parcel can instantiate the Subscription
        // elements of the list.
        subscriptions = in.readArrayList( Subscription.class.getClassLoader() );
    }


    /**
     * Reads the "data" entry from a Bundle the caller already holds, the same key that getExtra
     * uses.
     */
    public static Purchase staticReadFromBundle( Bundle b )
            throws IllegalAccessException
    {
        return b.getParcelable( "data" );
    }


    /**
     * Reads the "list" entry from a Bundle the caller already holds, matching getListExtra.
     */
    public static List<Purchase> readListFromBundle( Bundle b )
            throws IllegalAccessException
    {
        return b.getParcelableArrayList( "list" );
    }


    //
    // Binary stream implementation.
    //

    @Override
    public void readFromStream( InputStream in )
            throws Exception
    {
        // Decodes the layout that writeToStream produces: each string is a 4-byte int length
        // followed by that many bytes, with -1 and no bytes meaning null; the date and subtotal
        // are fixed 8-byte values; the subscriptions are a count followed by each Subscription's
        // own stream form.
        byte[] bytes;
        int length;

        // purchaseId
        length = 4;
        ByteBuffer buffer = getByteBuffer(length);
        byte[] bufferArray = buffer.array();
        // Reads the raw length bytes into the buffer's backing array, and getInt then decodes them
        // through the buffer.
        in.read( bufferArray, 0, length );
        length = buffer.getInt();
        if ( length != -1 )
        {
            // Allocates exactly the prefixed length and decodes with the platform default charset,
            // the same one getBytes uses in writeToStream.
            bytes = new byte[length];
            in.read( bytes );
            purchaseId = new String( bytes );
        }
        else
            purchaseId = null;

        // organizationId
        length = 4;
        buffer = getByteBuffer(length);
        bufferArray = buffer.array();
        in.read( bufferArray, 0, length );
        length = buffer.getInt();
        if ( length != -1 )
        {
            bytes = new byte[length];
            in.read( bytes );
            organizationId = new String( bytes );
        }
        else
            organizationId = null;

        // purchaseMethodId
        length = 4;
        buffer = getByteBuffer(length);
        bufferArray = buffer.array();
        in.read( bufferArray, 0, length );
        length = buffer.getInt();
        if ( length != -1 )
        {
            bytes = new byte[length];
            in.read( bytes );
            purchaseMethodId = new String( bytes );
        }
        else
            purchaseMethodId = null;

        // purchaseDate
        length = 8;
        // Fixed 8-byte value with no length prefix and no null marker, since a primitive long
        // cannot be null.
        buffer = getByteBuffer(length);
        bufferArray = buffer.array();
        in.read( bufferArray, 0, length );
        purchaseDate = buffer.getLong();

        // subTotal
        length = 8;
        // Same fixed 8-byte layout as the date, decoded as a double.
        buffer = getByteBuffer(length);
        bufferArray = buffer.array();
        in.read( bufferArray, 0, length );
        subTotal = buffer.getDouble();

        // googleTransactionId
        length = 4;
        buffer = getByteBuffer(length);
        bufferArray = buffer.array();
        in.read( bufferArray, 0, length );
        length = buffer.getInt();
        if ( length != -1 )
        {
            bytes = new byte[length];
            in.read( bytes );
            googleTransactionId = new String( bytes );
        }
        else
            googleTransactionId = null;

        // packageName
        length = 4;
        buffer = getByteBuffer(length);
        bufferArray = buffer.array();
        in.read( bufferArray, 0, length );
        length = buffer.getInt();
        if ( length != -1 )
        {
            bytes = new byte[length];
            in.read( bytes );
            packageName = new String( bytes );
        }
        else
            packageName = null;

        // productId
        length = 4;
        buffer = getByteBuffer(length);
        bufferArray = buffer.array();
        in.read( bufferArray, 0, length );
        length = buffer.getInt();
        if ( length != -1 )
        {
            bytes = new byte[length];
            in.read( bytes );
            productId = new String( bytes );
        }
        else
            productId = null;

        // purchaseToken
        length = 4;
        buffer = getByteBuffer(length);
        bufferArray = buffer.array();
        in.read( bufferArray, 0, length );
        length = buffer.getInt();
        if ( length != -1 )
        {
            bytes = new byte[length];
            in.read( bytes );
            purchaseToken = new String( bytes );
        }
        else
            purchaseToken = null;

        // currencyCode
        length = 4;
        buffer = getByteBuffer(length);
        bufferArray = buffer.array();
        in.read( bufferArray, 0, length );
        length = buffer.getInt();
        if ( length != -1 )
        {
            bytes = new byte[length];
            in.read( bytes );
            currencyCode = new String( bytes );
        }
        else
            currencyCode = null;

        // subscriptions
        length = 4;
        buffer = getByteBuffer(length);
        bufferArray = buffer.array();
        in.read( bufferArray, 0, length );
        length = buffer.getInt();
        if ( length != -1 )
        {
            // A count of 2 builds two Subscription objects, each reading its own fields from the
            // same stream in turn, so each one must consume exactly what its writeToStream wrote
            // or every later value is misaligned.
            subscriptions = new ArrayList<Subscription>( length );
            for ( int i=0; i<length; i++ )
            {
                Subscription o = new Subscription();
                o.readFromStream(in);
                subscriptions.add( o );
            }
        }
        else
            subscriptions = null;
    }


    @Override
    public void writeToStream( OutputStream out )
            throws Exception
    {
        byte[]  bytes;
        int     length;
        ByteBuffer buffer;

        // purchaseId
        if ( purchaseId != null )
        {
            // For example, a three-byte id is written as the int 3 followed by those 3 bytes,
            // while a null id is written only as the int -1.
            bytes = purchaseId.getBytes();
            length = bytes.length;
            buffer = getByteBuffer(4);
            buffer.putInt(length);
            writeBuffer( out, buffer );
            out.write( bytes );
        }
        else
        {
            buffer = getByteBuffer(4);
            buffer.putInt(-1);
            writeBuffer( out, buffer );
        }

        // organizationId
        if ( organizationId != null )
        {
            bytes = organizationId.getBytes();
            length = bytes.length;
            buffer = getByteBuffer(4);
            buffer.putInt(length);
            writeBuffer( out, buffer );
            out.write( bytes );
        }
        else
        {
            buffer = getByteBuffer(4);
            buffer.putInt(-1);
            writeBuffer( out, buffer );
        }

        // purchaseMethodId
        if ( purchaseMethodId != null )
        {
            bytes = purchaseMethodId.getBytes();
            length = bytes.length;
            buffer = getByteBuffer(4);
            buffer.putInt(length);
            writeBuffer( out, buffer );
            out.write( bytes );
        }
        else
        {
            buffer = getByteBuffer(4);
            buffer.putInt(-1);
            writeBuffer( out, buffer );
        }

        // purchaseDate
        buffer = getByteBuffer(8);
        buffer.putLong( purchaseDate );
        writeBuffer( out, buffer );

        // subTotal
        buffer = getByteBuffer(8);
        buffer.putDouble( subTotal );
        writeBuffer( out, buffer );

        // googleTransactionId
        if ( googleTransactionId != null )
        {
            bytes = googleTransactionId.getBytes();
            length = bytes.length;
            buffer = getByteBuffer(4);
            buffer.putInt(length);
            writeBuffer( out, buffer );
            out.write( bytes );
        }
        else
        {
            buffer = getByteBuffer(4);
            buffer.putInt(-1);
            writeBuffer( out, buffer );
        }

        // packageName
        if ( packageName != null )
        {
            bytes = packageName.getBytes();
            length = bytes.length;
            buffer = getByteBuffer(4);
            buffer.putInt(length);
            writeBuffer( out, buffer );
            out.write( bytes );
        }
        else
        {
            buffer = getByteBuffer(4);
            buffer.putInt(-1);
            writeBuffer( out, buffer );
        }

        // productId
        if ( productId != null )
        {
            bytes = productId.getBytes();
            length = bytes.length;
            buffer = getByteBuffer(4);
            buffer.putInt(length);
            writeBuffer( out, buffer );
            out.write( bytes );
        }
        else
        {
            buffer = getByteBuffer(4);
            buffer.putInt(-1);
            writeBuffer( out, buffer );
        }

        // purchaseToken
        if ( purchaseToken != null )
        {
            bytes = purchaseToken.getBytes();
            length = bytes.length;
            buffer = getByteBuffer(4);
            buffer.putInt(length);
            writeBuffer( out, buffer );
            out.write( bytes );
        }
        else
        {
            buffer = getByteBuffer(4);
            buffer.putInt(-1);
            writeBuffer( out, buffer );
        }

        // currencyCode
        if ( currencyCode != null )
        {
            bytes = currencyCode.getBytes();
            length = bytes.length;
            buffer = getByteBuffer(4);
            buffer.putInt(length);
            writeBuffer( out, buffer );
            out.write( bytes );
        }
        else
        {
            buffer = getByteBuffer(4);
            buffer.putInt(-1);
            writeBuffer( out, buffer );
        }

        // subscriptions
        if ( subscriptions != null )
        {
            // Writes the element count first, then delegates each element's bytes to its own
            // writeToStream; an empty list writes a count of 0, which the reader keeps apart from
            // the -1 written for null.
            buffer = getByteBuffer(4);
            buffer.putInt(subscriptions.size());
            writeBuffer( out, buffer );
            for ( ManagedObject mo : subscriptions )
                mo.writeToStream(out);
        }
        else
        {
            buffer = getByteBuffer(4);
            buffer.putInt(-1);
            writeBuffer( out, buffer );
        }
    }


    /**
     * With complete true the list also names the nested "subscriptions" field (11 names against
     * 10); billingAddressId appears in neither list.
     */
    public String[] getFieldNames( boolean complete )
    {
        if ( complete )
        {
            String[] fields =
                    {
                        "purchaseId",
                        "organizationId",
                        "purchaseMethodId",
                        "purchaseDate",
                        "subTotal",
                        "googleTransactionId",
                        "packageName",
                        "productId",
                        "purchaseToken",
                        "currencyCode",
                        "subscriptions"
                    };
            return fields;
        }
        else
        {
            String[] fields =
                    {
                        "purchaseId",
                        "organizationId",
                        "purchaseMethodId",
                        "purchaseDate",
                        "subTotal",
                        "googleTransactionId",
                        "packageName",
                        "productId",
                        "purchaseToken",
                        "currencyCode"
                    };
            return fields;
        }
    }


    //
    // JSON marshaling
    //

    @Override
    public void writeJson( JsonWriter writer )
            throws IllegalAccessException, IOException, ManagedObjectTypeException
    {
        // Skips null strings and empty subscription lists entirely instead of writing JSON nulls,
        // so the output object holds only keys that have values.
        writer.beginObject();

        if ( purchaseId != null )
        {
            writer.name( "purchaseId" );
            writer.value( purchaseId );
        }

        if ( organizationId != null )
        {
            writer.name( "organizationId" );
            writer.value( organizationId );
        }

        if ( purchaseMethodId != null )
        {
            writer.name( "purchaseMethodId" );
            writer.value( purchaseMethodId );
        }

        // A date of 0 is treated as unset and produces no key.
        if ( purchaseDate != 0 )
        {
            writer.name( "purchaseDate" );
            writer.value( purchaseDate );
        }

        // subTotal
        writer.name( "subTotal" );
        writer.value( subTotal );

        if ( googleTransactionId != null )
        {
            writer.name( "googleTransactionId" );
            writer.value( googleTransactionId );
        }

        if ( packageName != null )
        {
            writer.name( "packageName" );
            writer.value( packageName );
        }

        if ( productId != null )
        {
            writer.name( "productId" );
            writer.value( productId );
        }

        if ( purchaseToken != null )
        {
            writer.name( "purchaseToken" );
            writer.value( purchaseToken );
        }

        if ( currencyCode != null )
        {
            writer.name( "currencyCode" );
            writer.value( currencyCode );
        }

        // An empty list is omitted just like a null one, so readFromJson cannot tell them apart
        // afterwards.
        if ( subscriptions != null && !subscriptions.isEmpty() )
        {
            writer.name( "subscriptions" );
            writer.beginArray();
            // Each subscription writes its own complete object inside the array.
            for ( ManagedObject mo : subscriptions )
                mo.writeJson( writer );
            writer.endArray();
        }
        
        writer.endObject();
    }


    @Override
    public boolean readFromJson( JsonParser jp, boolean isObject )
            throws ParseException, ManagedObjectTypeException, IOException
    {
        // isObject true means the caller has already consumed the START_OBJECT, so depth starts at
        // 1; with false, the next token is expected to be START_OBJECT or a JSON null, and depth
        // starts at 0.
        int     objectLevel = isObject ? 1 : 0;
        int     arrayLevel = 0;
        boolean onFirstToken = true;
        boolean objectExists = true;

        // Iterate through the tokens
        while ( true )
        {
            JsonToken token = jp.nextToken();
            
            // A JSON null where the object should start marks the object as absent; the loop
            // breaks and the method returns false.
            if ( onFirstToken && token == JsonToken.VALUE_NULL )
            {
                objectExists = false;
                break;
            }
            else
                onFirstToken = false;

            // Only keys directly inside this object (depth 1, outside any array) are matched, so a
            // nested key with the same name is never taken for one of these fields.
            if ( token == JsonToken.FIELD_NAME && objectLevel == 1 && arrayLevel == 0 )
            {
                String name = jp.getText();
                switch ( name )
                {
                    case "purchaseId":
                        // Steps from the field name onto its value before reading the text.
                        token = jp.nextToken();
                        purchaseId = jp.getText();
                        break;

                    case "organizationId":
                        token = jp.nextToken();
                        organizationId = jp.getText();
                        break;

                    case "purchaseMethodId":
                        token = jp.nextToken();
                        purchaseMethodId = jp.getText();
                        break;

                    case "purchaseDate":
                        token = jp.nextToken();
                        purchaseDate = jp.getLongValue();
                        break;

                    case "subTotal":
                        token = jp.nextToken();
                        subTotal = jp.getDoubleValue();
                        break;

                    case "googleTransactionId":
                        token = jp.nextToken();
                        googleTransactionId = jp.getText();
                        break;

                    case "packageName":
                        token = jp.nextToken();
                        packageName = jp.getText();
                        break;

                    case "productId":
                        token = jp.nextToken();
                        productId = jp.getText();
                        break;

                    case "purchaseToken":
                        token = jp.nextToken();
                        purchaseToken = jp.getText();
                        break;

                    case "currencyCode":
                        token = jp.nextToken();
                        currencyCode = jp.getText();
                        break;

                    case "subscriptions":
                        // Do not need to call nextToken here because the array parser wants to be at
                        // the same level that we are
                        subscriptions = Subscription.readArrayFromJson(jp);
                        break;
                }
            }
            else if ( token == JsonToken.START_OBJECT )
                objectLevel++;
            else if ( token == JsonToken.END_OBJECT )
                objectLevel--;
            else if ( token == JsonToken.START_ARRAY )
                arrayLevel++;
            else if ( token == JsonToken.END_ARRAY )
                arrayLevel--;

            // Finished with our part of the tree?
            if ( token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY )
                if ( objectLevel == 0 && arrayLevel == 0 )
                    return objectExists;
        }
        
        // Reached only through the break on a leading null, so objectExists is false here.
        return objectExists;
    }


    /**
     * Collects every object of a JSON array into a list; the opening START_ARRAY token is read and
     * passed over, so the parser may sit just before it.
     */
    static public List<Purchase> readArrayFromJson( JsonParser jp)
            throws ManagedObjectTypeException, IOException, ParseException
    {
        List<Purchase> l = new ArrayList<Purchase>();

        while ( true )
        {
            // Read object
            JsonToken token = jp.nextToken();
            if ( token == JsonToken.START_OBJECT )
            {
                Purchase object = new Purchase();
                // isObject is true because this loop has already consumed the START_OBJECT token.
                object.readFromJson(jp, true);
                l.add( object );
            }

            // Stops at the closing bracket, or at once on a JSON null, which yields an empty list
            // rather than null; for example, an array of two objects gives a list of two
            // purchases.
            if ( token == JsonToken.VALUE_NULL || token == JsonToken.END_ARRAY )
                break;
        }

        return l;
    }


    /**
     * Android needs this static field to rebuild Purchase objects from a Parcel, including the
     * nested purchase read by PurchaseAPIResponse.
     */
    public static final Parcelable.Creator<Purchase> CREATOR
            = new Parcelable.Creator<Purchase>()
    {
        public Purchase createFromParcel( Parcel in )
        {
            return new Purchase( in );
        }

        public Purchase[] newArray( int size )
        {
            return new Purchase[size];
        }
    };


    //
    // Create a new instance of the child class.
    //

    @Override
    public Purchase newObject()
    {
        try
        {
            // Instantiates the runtime class, so a subclass gets an instance of its own type; this
            // needs an accessible no-arg constructor.
            return getClass().newInstance();
        }
        catch ( Exception e )
        {
            // On any reflection failure, prints the trace and returns null, so callers must handle
            // a null result.
            e.printStackTrace();
            return null;
        }
    }

    //
    // Database
    //

    @Override
    public void readFromCursor( Cursor cursor, SQLiteDatabase db, boolean includeChildren )
            throws Exception
    {
        // The cursor must expose each named column, since getColumnIndex returns -1 for a missing
        // one and the typed getter then fails. currencyCode and billingAddressId are not read here
        // and keep whatever values they had.
        purchaseId = cursor.getString( cursor.getColumnIndex( "purchaseId" ) );
        organizationId = cursor.getString( cursor.getColumnIndex( "organizationId" ) );
        purchaseMethodId = cursor.getString( cursor.getColumnIndex( "purchaseMethodId" ) );
        purchaseDate = cursor.getLong( cursor.getColumnIndex( "purchaseDate" ) );
        subTotal = cursor.getDouble( cursor.getColumnIndex( "subTotal" ) );
        googleTransactionId = cursor.getString( cursor.getColumnIndex( "googleTransactionId" ) );
        packageName = cursor.getString( cursor.getColumnIndex( "packageName" ) );
        productId = cursor.getString( cursor.getColumnIndex( "productId" ) );
        purchaseToken = cursor.getString( cursor.getColumnIndex( "purchaseToken" ) );

        // The subscriptions come from a separate query on db rather than from this row, and
        // includeChildren is passed through unchanged.
        subscriptions = Subscription.readListFromDatabase( db, "1", includeChildren );
    }
}
