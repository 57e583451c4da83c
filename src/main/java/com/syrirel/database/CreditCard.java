/*
 * Holds one payment card record, made of fifteen string fields, two int dates and the inherited
 * status string, and copies it to and from an Android Parcel, a SQLite cursor row, a
 * length-prefixed binary stream and JSON. JSON is written with Android's JsonWriter and read with
 * a Jackson JsonParser. Each reader is paired with a writer that must visit the same values in the
 * same order, or use the same keys. The keys are the @FieldName strings, which JSON, the cursor
 * readers and getFieldNames all share. Intent and Bundle helpers unwrap records that were passed
 * between components as Parcelables stored under the inner keys "data" and "list".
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

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * The status value that every format reads and writes as its last entry is not declared here, so
 * it comes from APIResponse; all eighteen values travel together.
 */
public class CreditCard extends APIResponse
{
    @FieldName("creditCardId")
    public String   creditCardId;
    /**
     * Stored under the key "authorizationToken", not under the field's own name.
     */
    @FieldName("authorizationToken")
    public String   authorizedToken;
    @FieldName("paymentProcessor")
    public String   paymentProcessor;
    @FieldName("ccType")
    public String   ccType;
    @FieldName("fullName")
    public String   fullName;
    @FieldName("expireMonth")
    public String   expireMonth;
    /**
     * The key is "expiredYear" even though the field is expireYear; writeJson, readFromJson, both
     * cursor readers and getFieldNames all use "expiredYear".
     */
    @FieldName("expiredYear")
    public String   expireYear;
    @FieldName("last4Digits")
    public String   last4Digits;
    @FieldName("billAddr1")
    public String   billAddr1;
    @FieldName("billAddr2")
    public String   billAddr2;
    @FieldName("billCity")
    public String   billCity;
    @FieldName("billStateProv")
    public String   billStateProv;
    /**
     * The key is "billCountyDistrict" while the field is billCountryDistrict, and every reader and
     * writer in this class uses that key.
     */
    @FieldName("billCountyDistrict")
    public String   billCountryDistrict;
    @FieldName("billZipPostal")
    public String   billZipPostal;
    @FieldName("billCountryId")
    public String   billCountryId;
    /**
     * Dates are plain ints, and zero doubles as "absent" in writeJson, which leaves out a date
     * that equals 0.
     */
    @FieldName("createdDate")
    public int      ccCreatedDate;
    @FieldName("modifiedDate")
    public int      ccModifiedDate;

    public CreditCard() {
        super();
    }

    /**
     * Reads whatever row the cursor is on at the moment, so the caller must have moved it to a
     * valid row first; the superclass no-arg constructor runs implicitly before the read.
     */
    public CreditCard(Cursor c) throws ManagedObjectTypeException, IllegalAccessException
    {
        readFromCursor(c);
    }

    /**
     * The Parcelable creator below rebuilds instances through this constructor, so the read order
     * it uses is the one in readFromParcel.
     */
    public CreditCard(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Parcel entries carry no names, so this order of fifteen strings, two ints and status is
        // the format itself, and readFromParcel must read in exactly the same sequence.
        dest.writeString(creditCardId);
        dest.writeString(authorizedToken);
        dest.writeString(paymentProcessor);
        dest.writeString(ccType);
        dest.writeString(fullName);
        dest.writeString(expireMonth);
        dest.writeString(expireYear);
        dest.writeString(last4Digits);
        dest.writeString(billAddr1);
        dest.writeString(billAddr2);
        dest.writeString(billCity);
        dest.writeString(billStateProv);
        dest.writeString(billCountryDistrict);
        dest.writeString(billZipPostal);
        dest.writeString(billCountryId);
        dest.writeInt(ccCreatedDate);
        dest.writeInt(ccModifiedDate);
        // Status goes last here and is read last in readFromParcel; a new field must be added at
        // the same place in both methods.
        dest.writeString(status);
    }

    /**
     * Android's Parcelable machinery calls this creator when it unpacks a Bundle or Intent extra,
     * for example inside getParcelable("data") in getExtra and staticReadFromBundle.
     */
    public static final Parcelable.Creator<CreditCard> CREATOR
            = new Parcelable.Creator<CreditCard>()
    {
        public CreditCard createFromParcel(Parcel in) {
            return new CreditCard(in);
        }

        public CreditCard[] newArray(int size) {
            return new CreditCard[size];
        }
    };

    /**
     * Expects the intent to hold a Bundle under the given key with the record inside it under
     * "data", the same inner key that staticReadFromBundle reads.
     */
    public static CreditCard getExtra(Intent intent, String key) {
        Bundle bundle = intent.getBundleExtra(key);
        return (CreditCard)bundle.getParcelable("data");
    }

    /**
     * Same nesting as getExtra, but the bundle must hold a Parcelable ArrayList under "list";
     * readListFromBundle reads the same inner key.
     */
    public static ArrayList<CreditCard> getListExtra(Intent intent, String key) {
        Bundle bundle = intent.getBundleExtra(key);
        return bundle.getParcelableArrayList("list");
    }

    @Override
    public void readFromParcel(Parcel in)
    {
        // Mirrors writeToParcel entry for entry. Because a Parcel holds only a sequence of values,
        // a swapped pair of lines here would quietly move data between fields and raise no error.
        creditCardId = in.readString();;
        authorizedToken = in.readString();;
        paymentProcessor = in.readString();;
        ccType = in.readString();;
        fullName = in.readString();;
        expireMonth = in.readString();;
        expireYear = in.readString();;
        last4Digits = in.readString();;
        billAddr1 = in.readString();;
        billAddr2 = in.readString();;
        billCity = in.readString();;
        billStateProv = in.readString();;
        billCountryDistrict = in.readString();;
        billZipPostal = in.readString();;
        billCountryId = in.readString();;
        ccCreatedDate = in.readInt();
        ccModifiedDate = in.readInt();
        status = in.readString();;
    }

    /**
     * Counterpart of getExtra for callers that already hold the inner Bundle; the record must have
     * been stored under "data".
     */
    public static CreditCard staticReadFromBundle(Bundle b) throws IllegalAccessException
    {
        return (CreditCard)b.getParcelable("data");
    }

    /**
     * Returns the list stored under "list", with the same inner key that getListExtra uses.
     */
    public static List<CreditCard> readListFromBundle(Bundle b) throws IllegalAccessException
    {
        return b.getParcelableArrayList("list");
    }

    @Override
    public void readFromStream(InputStream is) throws Exception
    {
        int size;
        ByteBuffer sizeBuffer;
        byte[] strData;
        // A fresh four-byte buffer is taken for every value, and readExactly fills its backing
        // array directly, so getInt decodes the bytes just read without any rewind.
        sizeBuffer = ManagedObject.getByteBuffer(4);
        readExactly(is, sizeBuffer.array(), 0, 4);
        // Worked example: a creditCardId of "ab" arrives as a length of 2 and then two bytes,
        // giving "ab". A null arrives as a length of -1 with no body, and the empty string arrives
        // as a length of 0 with no body and comes back as "" rather than null.
        size = sizeBuffer.getInt();
        if (size != -1) {
            // Only -1 is treated as the null marker, so any other negative length reaches this
            // allocation, and Java rejects a negative array size by throwing
            // NegativeArraySizeException.
            strData = new byte[size];
            readExactly(is, strData, 0, strData.length);
            // The bytes are decoded with the platform default charset, just as getBytes encodes
            // them in writeToStream, so text round-trips byte for byte only when the writer and
            // reader share that charset.
            creditCardId = new String(strData);
        } else {
            creditCardId = null;
        }
        sizeBuffer = ManagedObject.getByteBuffer(4);
        readExactly(is, sizeBuffer.array(), 0, 4);
        size = sizeBuffer.getInt();
        if (size != -1) {
            strData = new byte[size];
            readExactly(is, strData, 0, strData.length);
            authorizedToken = new String(strData);
        } else {
            authorizedToken = null;
        }
        sizeBuffer = ManagedObject.getByteBuffer(4);
        readExactly(is, sizeBuffer.array(), 0, 4);
        size = sizeBuffer.getInt();
        if (size != -1) {
            strData = new byte[size];
            readExactly(is, strData, 0, strData.length);
            paymentProcessor = new String(strData);
        } else {
            paymentProcessor = null;
        }
        sizeBuffer = ManagedObject.getByteBuffer(4);
        readExactly(is, sizeBuffer.array(), 0, 4);
        size = sizeBuffer.getInt();
        if (size != -1) {
            strData = new byte[size];
            readExactly(is, strData, 0, strData.length);
            ccType = new String(strData);
        } else {
            ccType = null;
        }
        sizeBuffer = ManagedObject.getByteBuffer(4);
        readExactly(is, sizeBuffer.array(), 0, 4);
        size = sizeBuffer.getInt();
        if (size != -1) {
            strData = new byte[size];
            readExactly(is, strData, 0, strData.length);
            fullName = new String(strData);
        } else {
            fullName = null;
        }
        sizeBuffer = ManagedObject.getByteBuffer(4);
        readExactly(is, sizeBuffer.array(), 0, 4);
        size = sizeBuffer.getInt();
        if (size != -1) {
            strData = new byte[size];
            readExactly(is, strData, 0, strData.length);
            expireMonth = new String(strData);
        } else {
            expireMonth = null;
        }
        sizeBuffer = ManagedObject.getByteBuffer(4);
        readExactly(is, sizeBuffer.array(), 0, 4);
        size = sizeBuffer.getInt();
        if (size != -1) {
            strData = new byte[size];
            readExactly(is, strData, 0, strData.length);
            expireYear = new String(strData);
        } else {
            expireYear = null;
        }
        sizeBuffer = ManagedObject.getByteBuffer(4);
        readExactly(is, sizeBuffer.array(), 0, 4);
        size = sizeBuffer.getInt();
        if (size != -1) {
            strData = new byte[size];
            readExactly(is, strData, 0, strData.length);
            last4Digits = new String(strData);
        } else {
            last4Digits = null;
        }
        sizeBuffer = ManagedObject.getByteBuffer(4);
        readExactly(is, sizeBuffer.array(), 0, 4);
        size = sizeBuffer.getInt();
        if (size != -1) {
            strData = new byte[size];
            readExactly(is, strData, 0, strData.length);
            billAddr1 = new String(strData);
        } else {
            billAddr1 = null;
        }
        sizeBuffer = ManagedObject.getByteBuffer(4);
        readExactly(is, sizeBuffer.array(), 0, 4);
        size = sizeBuffer.getInt();
        if (size != -1) {
            strData = new byte[size];
            readExactly(is, strData, 0, strData.length);
            billAddr2 = new String(strData);
        } else {
            billAddr2 = null;
        }
        sizeBuffer = ManagedObject.getByteBuffer(4);
        readExactly(is, sizeBuffer.array(), 0, 4);
        size = sizeBuffer.getInt();
        if (size != -1) {
            strData = new byte[size];
            readExactly(is, strData, 0, strData.length);
            billCity = new String(strData);
        } else {
            billCity = null;
        }
        sizeBuffer = ManagedObject.getByteBuffer(4);
        readExactly(is, sizeBuffer.array(), 0, 4);
        size = sizeBuffer.getInt();
        if (size != -1) {
            strData = new byte[size];
            readExactly(is, strData, 0, strData.length);
            billStateProv = new String(strData);
        } else {
            billStateProv = null;
        }
        sizeBuffer = ManagedObject.getByteBuffer(4);
        readExactly(is, sizeBuffer.array(), 0, 4);
        size = sizeBuffer.getInt();
        if (size != -1) {
            strData = new byte[size];
            readExactly(is, strData, 0, strData.length);
            billCountryDistrict = new String(strData);
        } else {
            billCountryDistrict = null;
        }
        sizeBuffer = ManagedObject.getByteBuffer(4);
        readExactly(is, sizeBuffer.array(), 0, 4);
        size = sizeBuffer.getInt();
        if (size != -1) {
            strData = new byte[size];
            readExactly(is, strData, 0, strData.length);
            billZipPostal = new String(strData);
        } else {
            billZipPostal = null;
        }
        sizeBuffer = ManagedObject.getByteBuffer(4);
        readExactly(is, sizeBuffer.array(), 0, 4);
        size = sizeBuffer.getInt();
        if (size != -1) {
            strData = new byte[size];
            readExactly(is, strData, 0, strData.length);
            billCountryId = new String(strData);
        } else {
            billCountryId = null;
        }
        // The dates carry no length or null marker: exactly four bytes each, placed between
        // billCountryId and status.
        sizeBuffer = ManagedObject.getByteBuffer(4);
        readExactly(is, sizeBuffer.array(), 0, 4);
        ccCreatedDate = sizeBuffer.getInt();
        sizeBuffer = ManagedObject.getByteBuffer(4);
        readExactly(is, sizeBuffer.array(), 0, 4);
        ccModifiedDate = sizeBuffer.getInt();
        sizeBuffer = ManagedObject.getByteBuffer(4);
        readExactly(is, sizeBuffer.array(), 0, 4);
        // Status is read last, with the same length-or-minus-one rule as the other strings.
        size = sizeBuffer.getInt();
        if (size != -1) {
            strData = new byte[size];
            readExactly(is, strData, 0, strData.length);
            status = new String(strData);
        } else {
            status = null;
        }
    }

    /**
     * InputStream.read may return fewer bytes than asked, so this loops until all len bytes have
     * arrived and advances off each time. A negative count means the stream ended, which becomes
     * EOFException, so a truncated record never yields a half-filled field. With len 0, for an
     * empty string, it returns at once.
     */
    private static void readExactly(InputStream is, byte[] b, int off, int len) throws IOException
    {
        while (len > 0) {
            int n = is.read(b, off, len);
            if (n < 0) {
                throw new EOFException();
            }
            off += n;
            len -= n;
        }
    }

    @Override
    public void writeToStream(OutputStream os) throws Exception
    {
        byte[] byteData;
        int size;
        ByteBuffer buffer;
        // Worked example: "ab" is written as getBytes giving two bytes, so the length 2 goes first
        // and the two bytes follow. A null skips the body and writes only -1, which readFromStream
        // turns back into null.
        if (creditCardId != null) {
            byteData = creditCardId.getBytes();
            // The prefix is the encoded byte count, not the character count, so a string with
            // multibyte characters gets a longer prefix than its length().
            size = byteData.length;
            buffer = ManagedObject.getByteBuffer(4);
            buffer.putInt(size);
            writeBuffer(os, buffer);
            os.write(byteData);
        } else {
            buffer = ManagedObject.getByteBuffer(4);
            buffer.putInt(-1);
            ManagedObject.writeBuffer(os, buffer);
        }
        if (authorizedToken != null) {
            byteData = authorizedToken.getBytes();
            size = byteData.length;
            buffer = ManagedObject.getByteBuffer(4);
            buffer.putInt(size);
            writeBuffer(os, buffer);
            os.write(byteData);
        } else {
            buffer = ManagedObject.getByteBuffer(4);
            buffer.putInt(-1);
            ManagedObject.writeBuffer(os, buffer);
        }
        if (paymentProcessor != null) {
            byteData = paymentProcessor.getBytes();
            size = byteData.length;
            buffer = ManagedObject.getByteBuffer(4);
            buffer.putInt(size);
            writeBuffer(os, buffer);
            os.write(byteData);
        } else {
            buffer = ManagedObject.getByteBuffer(4);
            buffer.putInt(-1);
            ManagedObject.writeBuffer(os, buffer);
        }
        if (ccType != null) {
            byteData = ccType.getBytes();
            size = byteData.length;
            buffer = ManagedObject.getByteBuffer(4);
            buffer.putInt(size);
            writeBuffer(os, buffer);
            os.write(byteData);
        } else {
            buffer = ManagedObject.getByteBuffer(4);
            buffer.putInt(-1);
            ManagedObject.writeBuffer(os, buffer);
        }
        if (fullName != null) {
            byteData = fullName.getBytes();
            size = byteData.length;
            buffer = ManagedObject.getByteBuffer(4);
            buffer.putInt(size);
            writeBuffer(os, buffer);
            os.write(byteData);
        } else {
            buffer = ManagedObject.getByteBuffer(4);
            buffer.putInt(-1);
            ManagedObject.writeBuffer(os, buffer);
        }
        if (expireMonth != null) {
            byteData = expireMonth.getBytes();
            size = byteData.length;
            buffer = ManagedObject.getByteBuffer(4);
            buffer.putInt(size);
            writeBuffer(os, buffer);
            os.write(byteData);
        } else {
            buffer = ManagedObject.getByteBuffer(4);
            buffer.putInt(-1);
            ManagedObject.writeBuffer(os, buffer);
        }
        if (expireYear != null) {
            byteData = expireYear.getBytes();
            size = byteData.length;
            buffer = ManagedObject.getByteBuffer(4);
            buffer.putInt(size);
            writeBuffer(os, buffer);
            os.write(byteData);
        } else {
            buffer = ManagedObject.getByteBuffer(4);
            buffer.putInt(-1);
            ManagedObject.writeBuffer(os, buffer);
        }
        if (last4Digits != null) {
            byteData = last4Digits.getBytes();
            size = byteData.length;
            buffer = ManagedObject.getByteBuffer(4);
            buffer.putInt(size);
            writeBuffer(os, buffer);
            os.write(byteData);
        } else {
            buffer = ManagedObject.getByteBuffer(4);
            buffer.putInt(-1);
            ManagedObject.writeBuffer(os, buffer);
        }
        if (billAddr1 != null) {
            byteData = billAddr1.getBytes();
            size = byteData.length;
            buffer = ManagedObject.getByteBuffer(4);
            buffer.putInt(size);
            writeBuffer(os, buffer);
            os.write(byteData);
        } else {
            buffer = ManagedObject.getByteBuffer(4);
            buffer.putInt(-1);
            ManagedObject.writeBuffer(os, buffer);
        }
        if (billAddr2 != null) {
            byteData = billAddr2.getBytes();
            size = byteData.length;
            buffer = ManagedObject.getByteBuffer(4);
            buffer.putInt(size);
            writeBuffer(os, buffer);
            os.write(byteData);
        } else {
            buffer = ManagedObject.getByteBuffer(4);
            buffer.putInt(-1);
            ManagedObject.writeBuffer(os, buffer);
        }
        if (billCity != null) {
            byteData = billCity.getBytes();
            size = byteData.length;
            buffer = ManagedObject.getByteBuffer(4);
            buffer.putInt(size);
            writeBuffer(os, buffer);
            os.write(byteData);
        } else {
            buffer = ManagedObject.getByteBuffer(4);
            buffer.putInt(-1);
            ManagedObject.writeBuffer(os, buffer);
        }
        if (billStateProv != null) {
            byteData = billStateProv.getBytes();
            size = byteData.length;
            buffer = ManagedObject.getByteBuffer(4);
            buffer.putInt(size);
            writeBuffer(os, buffer);
            os.write(byteData);
        } else {
            buffer = ManagedObject.getByteBuffer(4);
            buffer.putInt(-1);
            ManagedObject.writeBuffer(os, buffer);
        }
        if (billCountryDistrict != null) {
            byteData = billCountryDistrict.getBytes();
            size = byteData.length;
            buffer = ManagedObject.getByteBuffer(4);
            buffer.putInt(size);
            writeBuffer(os, buffer);
            os.write(byteData);
        } else {
            buffer = ManagedObject.getByteBuffer(4);
            buffer.putInt(-1);
            ManagedObject.writeBuffer(os, buffer);
        }
        if (billZipPostal != null) {
            byteData = billZipPostal.getBytes();
            size = byteData.length;
            buffer = ManagedObject.getByteBuffer(4);
            buffer.putInt(size);
            writeBuffer(os, buffer);
            os.write(byteData);
        } else {
            buffer = ManagedObject.getByteBuffer(4);
            buffer.putInt(-1);
            ManagedObject.writeBuffer(os, buffer);
        }
        if (billCountryId != null) {
            byteData = billCountryId.getBytes();
            size = byteData.length;
            buffer = ManagedObject.getByteBuffer(4);
            buffer.putInt(size);
            writeBuffer(os, buffer);
            os.write(byteData);
        } else {
            buffer = ManagedObject.getByteBuffer(4);
            buffer.putInt(-1);
            ManagedObject.writeBuffer(os, buffer);
        }
        // Dates have no null form and are always written as four bytes, so a value of 0 survives
        // this format, unlike in writeJson.
        buffer = ManagedObject.getByteBuffer(4);
        buffer.putInt(ccCreatedDate);
        ManagedObject.writeBuffer(os, buffer);
        buffer = ManagedObject.getByteBuffer(4);
        buffer.putInt(ccModifiedDate);
        ManagedObject.writeBuffer(os, buffer);
        // Status is written last so that it lines up with the last read in readFromStream.
        if (status != null) {
            byteData = status.getBytes();
            size = byteData.length;
            buffer = ManagedObject.getByteBuffer(4);
            buffer.putInt(size);
            writeBuffer(os, buffer);
            os.write(byteData);
        } else {
            buffer = ManagedObject.getByteBuffer(4);
            buffer.putInt(-1);
            ManagedObject.writeBuffer(os, buffer);
        }
    }

    @Override
    public String[] getFieldNames(boolean fDeep)
    {
        // A new array is built on each call, so callers may change the result. It lists the
        // eighteen keys in the same order as the parcel and stream formats, with the same
        // spellings as the annotations, and it is the same whatever fDeep is.
        String[] fields =
        {
            "creditCardId",
            "authorizationToken",
            "paymentProcessor",
            "ccType",
            "fullName",
            "expireMonth",
            "expiredYear",
            "last4Digits",
            "billAddr1",
            "billAddr2",
            "billCity",
            "billStateProv",
            "billCountyDistrict",
            "billZipPostal",
            "billCountryId",
            "createdDate",
            "modifiedDate",
            "status"
        };
        return fields;
    }

// cursor.getColumnIndex("") - requires that its data matching the field names of this class
    @Override
    public void readFromCursor(Cursor c) throws ManagedObjectTypeException
    {
        // Each value is looked up by column name, not by position, so the query's column order
        // does not matter, but every key below must exist as a column. The one-key mapping between
        // fields and keys is the same as in JSON.
        creditCardId = c.getString(c.getColumnIndex("creditCardId"));
        authorizedToken = c.getString(c.getColumnIndex("authorizationToken"));
        paymentProcessor = c.getString(c.getColumnIndex("paymentProcessor"));
        ccType = c.getString(c.getColumnIndex("ccType"));
        fullName = c.getString(c.getColumnIndex("fullName"));
        expireMonth = c.getString(c.getColumnIndex("expireMonth"));
        expireYear = c.getString(c.getColumnIndex("expiredYear"));
        last4Digits = c.getString(c.getColumnIndex("last4Digits"));
        billAddr1 = c.getString(c.getColumnIndex("billAddr1"));
        billAddr2 = c.getString(c.getColumnIndex("billAddr2"));
        billCity = c.getString(c.getColumnIndex("billCity"));
        billStateProv = c.getString(c.getColumnIndex("billStateProv"));
        billCountryDistrict = c.getString(c.getColumnIndex("billCountyDistrict"));
        billZipPostal = c.getString(c.getColumnIndex("billZipPostal"));
        billCountryId = c.getString(c.getColumnIndex("billCountryId"));
        // The dates come back through getInt, unlike the text columns, which all go through
        // getString.
        ccCreatedDate = c.getInt(c.getColumnIndex("createdDate"));
        ccModifiedDate = c.getInt(c.getColumnIndex("modifiedDate"));
        status = c.getString(c.getColumnIndex("status"));
    }

    @Override
    public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException
    {
        // Leaves out any string that is null and any date that equals 0. For example,
        // ccCreatedDate = 0 writes no "createdDate" name at all, and readFromJson then leaves the
        // field at its default 0, so a freshly created object round-trips to the same value.
        jw.beginObject();
        if (creditCardId != null)
        {
            jw.name("creditCardId");
            jw.value(creditCardId);
        }
        if (authorizedToken != null)
        {
            jw.name("authorizationToken");
            jw.value(authorizedToken);
        }
        if (paymentProcessor != null)
        {
            jw.name("paymentProcessor");
            jw.value(paymentProcessor);
        }
        if (ccType != null)
        {
            jw.name("ccType");
            jw.value(ccType);
        }
        if (fullName != null)
        {
            jw.name("fullName");
            jw.value(fullName);
        }
        if (expireMonth != null)
        {
            jw.name("expireMonth");
            jw.value(expireMonth);
        }
        if (expireYear != null)
        {
            jw.name("expiredYear");
            jw.value(expireYear);
        }
        if (last4Digits != null)
        {
            jw.name("last4Digits");
            jw.value(last4Digits);
        }
        if (billAddr1 != null)
        {
            jw.name("billAddr1");
            jw.value(billAddr1);
        }
        if (billAddr2 != null)
        {
            jw.name("billAddr2");
            jw.value(billAddr2);
        }
        if (billCity != null)
        {
            jw.name("billCity");
            jw.value(billCity);
        }
        if (billStateProv != null)
        {
            jw.name("billStateProv");
            jw.value(billStateProv);
        }
        if (billCountryDistrict != null)
        {
            jw.name("billCountyDistrict");
            jw.value(billCountryDistrict);
        }
        if (billZipPostal != null)
        {
            jw.name("billZipPostal");
            jw.value(billZipPostal);
        }
        if (billCountryId != null)
        {
            jw.name("billCountryId");
            jw.value(billCountryId);
        }
        if (ccCreatedDate != 0)
        {
            jw.name("createdDate");
            jw.value(ccCreatedDate);
        }
        if (ccModifiedDate != 0)
        {
            jw.name("modifiedDate");
            jw.value(ccModifiedDate);
        }
        if (status != null)
        {
            jw.name("status");
            jw.value(status);
        }
        jw.endObject();
    }

    @Override
    public boolean readFromJson(JsonParser jParser, boolean fStarted) throws ParseException, ManagedObjectTypeException, IOException
    {
        JsonToken jsonToken;
        String fieldName;
        int objectCount = 0, arrayCount = 0;
        boolean fValid = false;
        boolean fFirst = true;

        // fStarted tells the method that the caller has already consumed the opening START_OBJECT,
        // as readArrayFromJson does, so the depth starts at 1 instead of waiting for that token.
        if (fStarted) {
            objectCount++;
        }

        do {
            jsonToken = jParser.nextToken();
            // Checks only the very first token. A JSON null in place of the object returns false
            // at once and leaves every field unchanged.
            if (fFirst) {
                if (jsonToken == JsonToken.VALUE_NULL) {
                    return fValid;
                }
                else {
                    fFirst = false;
                }
            }
            // Field names are matched only at depth one with no open array. Keys inside nested
            // objects or arrays are counted past and never assigned, and an unknown top-level key
            // is skipped because its scalar value token matches no branch below.
            if (jsonToken == JsonToken.FIELD_NAME && objectCount == 1 && arrayCount == 0)
            {
                fieldName = jParser.getText();
                if (fieldName.equals("creditCardId"))
                {
                    // Moves to the value token. getValueAsString() returns the value's text, so a JSON
                    // null becomes null and a number becomes its digits.
                    jsonToken = jParser.nextToken();
                    creditCardId = jParser.getValueAsString();
                }
                else if (fieldName.equals("authorizationToken"))
                {
                    jsonToken = jParser.nextToken();
                    authorizedToken = jParser.getValueAsString();
                }
                else if (fieldName.equals("paymentProcessor"))
                {
                    jsonToken = jParser.nextToken();
                    paymentProcessor = jParser.getValueAsString();
                }
                else if (fieldName.equals("ccType"))
                {
                    jsonToken = jParser.nextToken();
                    ccType = jParser.getValueAsString();
                }
                else if (fieldName.equals("fullName"))
                {
                    jsonToken = jParser.nextToken();
                    fullName = jParser.getValueAsString();
                }
                else if (fieldName.equals("expireMonth"))
                {
                    jsonToken = jParser.nextToken();
                    expireMonth = jParser.getValueAsString();
                }
                else if (fieldName.equals("expiredYear"))
                {
                    jsonToken = jParser.nextToken();
                    expireYear = jParser.getValueAsString();
                }
                else if (fieldName.equals("last4Digits"))
                {
                    jsonToken = jParser.nextToken();
                    last4Digits = jParser.getValueAsString();
                }
                else if (fieldName.equals("billAddr1"))
                {
                    jsonToken = jParser.nextToken();
                    billAddr1 = jParser.getValueAsString();
                }
                else if (fieldName.equals("billAddr2"))
                {
                    jsonToken = jParser.nextToken();
                    billAddr2 = jParser.getValueAsString();
                }
                else if (fieldName.equals("billCity"))
                {
                    jsonToken = jParser.nextToken();
                    billCity = jParser.getValueAsString();
                }
                else if (fieldName.equals("billStateProv"))
                {
                    jsonToken = jParser.nextToken();
                    billStateProv = jParser.getValueAsString();
                }
                else if (fieldName.equals("billCountyDistrict"))
                {
                    jsonToken = jParser.nextToken();
                    billCountryDistrict = jParser.getValueAsString();
                }
                else if (fieldName.equals("billZipPostal"))
                {
                    jsonToken = jParser.nextToken();
                    billZipPostal = jParser.getValueAsString();
                }
                else if (fieldName.equals("billCountryId"))
                {
                    jsonToken = jParser.nextToken();
                    billCountryId = jParser.getValueAsString();
                }
                else if (fieldName.equals("createdDate"))
                {
                    // Unlike the string fields, the dates are read with getIntValue, so the value
                    // token must be numeric instead of being turned into text.
                    jsonToken = jParser.nextToken();
                    ccCreatedDate = jParser.getIntValue();
                }
                else if (fieldName.equals("modifiedDate"))
                {
                    jsonToken = jParser.nextToken();
                    ccModifiedDate = jParser.getIntValue();
                }
                else if (fieldName.equals("status"))
                {
                    jsonToken = jParser.nextToken();
                    status = jParser.getValueAsString();
                }
            }
            else if (jsonToken == JsonToken.START_OBJECT)
            {
                objectCount++;
            }
            else if (jsonToken == JsonToken.END_OBJECT)
            {
                objectCount--;
            }
            else if (jsonToken == JsonToken.START_ARRAY)
            {
                arrayCount++;
            }
            else if (jsonToken == JsonToken.END_ARRAY)
            {
                arrayCount--;
            }
            // Trace with fStarted false: START_OBJECT sets the depth to 1, FIELD_NAME "ccType" and
            // its string fill ccType, and END_OBJECT brings the depth back to 0 with no open
            // array, so the loop marks the object valid and stops right after its closing brace.
            if ((jsonToken == JsonToken.END_OBJECT || jsonToken == JsonToken.END_ARRAY) && objectCount == 0 && arrayCount == 0)
            {
                fValid = true;
                break;
            }
        } while (true);
        // Reached only through the break, so the value here is true; the only false result is the
        // early return for a leading null.
        return fValid;
    }

    /**
     * Reads tokens until END_ARRAY or a JSON null and turns each START_OBJECT into a record. A
     * leading START_ARRAY matches no branch and is just passed over, and a null array gives an
     * empty list.
     */
    public static List<CreditCard> readArrayFromJson(JsonParser jParser) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException
    {
        List<CreditCard> moList = new ArrayList<CreditCard>();
        JsonToken jsonToken;
        CreditCard mo;

        do
        {
            jsonToken = jParser.nextToken();
            if (jsonToken == JsonToken.START_OBJECT)
            {
                mo = new CreditCard();
                // The opening brace has already been consumed, so fStarted is true. readFromJson
                // consumes the whole object, including any nested arrays, which means the
                // END_ARRAY this loop stops on belongs to the outer array.
                mo.readFromJson(jParser, true);
                moList.add(mo);
            }
        } while (! (jsonToken == JsonToken.VALUE_NULL || jsonToken == JsonToken.END_ARRAY) );
        return moList;
    }

    @Override
    public CreditCard newObject()
    {
        CreditCard mo = null;

        try
        {
            // Builds an instance of the runtime class through its no-arg constructor, so a
            // subclass gets its own type. If reflection fails, the stack trace is printed and null
            // is returned.
            mo = (CreditCard)getClass().newInstance();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return mo;

    }

    @Override
    public void readFromCursor(Cursor c, SQLiteDatabase db, boolean cacheCursor) throws Exception
    {
        // Fills the fields with the same column mapping as the one-argument readFromCursor; db and
        // cacheCursor play no part in the lookups, and the two readers must be changed together
        // when a column is added or renamed.
        creditCardId = c.getString(c.getColumnIndex("creditCardId"));
        authorizedToken = c.getString(c.getColumnIndex("authorizationToken"));
        paymentProcessor = c.getString(c.getColumnIndex("paymentProcessor"));
        ccType = c.getString(c.getColumnIndex("ccType"));
        fullName = c.getString(c.getColumnIndex("fullName"));
        expireMonth = c.getString(c.getColumnIndex("expireMonth"));
        expireYear = c.getString(c.getColumnIndex("expiredYear"));
        last4Digits = c.getString(c.getColumnIndex("last4Digits"));
        billAddr1 = c.getString(c.getColumnIndex("billAddr1"));
        billAddr2 = c.getString(c.getColumnIndex("billAddr2"));
        billCity = c.getString(c.getColumnIndex("billCity"));
        billStateProv = c.getString(c.getColumnIndex("billStateProv"));
        billCountryDistrict = c.getString(c.getColumnIndex("billCountyDistrict"));
        billZipPostal = c.getString(c.getColumnIndex("billZipPostal"));
        billCountryId = c.getString(c.getColumnIndex("billCountryId"));
        ccCreatedDate = c.getInt(c.getColumnIndex("createdDate"));
        ccModifiedDate = c.getInt(c.getColumnIndex("modifiedDate"));
        status = c.getString (c.getColumnIndex("status"));
    }
}
