/*
 * Holds one stored credit-card record and converts it between several formats: an Android Parcel
 * (and the Intent or Bundle extras that carry it), a length-prefixed binary stream, a SQLite
 * cursor row and JSON. All the formats share one field order: the fifteen string fields, then the
 * two int dates, then the inherited status string. That order is also the order of the keys from
 * getFieldNames. The parcel and stream readers consume values by position, not by key, so a field
 * added to one writer must be added at the same spot in the matching reader. The cursor and JSON
 * paths find fields by external key, and those keys come from the @FieldName annotations.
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
import com.syrirel.database.APIResponse;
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

/**
 * A record whose public fields are filled in place by the read methods. A fresh instance starts
 * with null strings and zero dates. The status field is not declared here and is inherited through
 * APIResponse.
 */
public class CreditCard extends APIResponse {
    @FieldName("creditCardId")
    public String creditCardId;
    /**
     * The external key differs from the Java field name. Every key-based path here (cursor, JSON,
     * getFieldNames) uses "authorizationToken", never "authorizedToken".
     */
    @FieldName("authorizationToken")
    public String authorizedToken;
    @FieldName("paymentProcessor")
    public String paymentProcessor;
    @FieldName("ccType")
    public String ccType;
    @FieldName("fullName")
    public String fullName;
    @FieldName("expireMonth")
    public String expireMonth;
    /**
     * The key is "expiredYear" while the field is expireYear. The cursor, JSON and getFieldNames
     * code all use the key form.
     */
    @FieldName("expiredYear")
    public String expireYear;
    @FieldName("last4Digits")
    public String last4Digits;
    @FieldName("billAddr1")
    public String billAddr1;
    @FieldName("billAddr2")
    public String billAddr2;
    @FieldName("billCity")
    public String billCity;
    @FieldName("billStateProv")
    public String billStateProv;
    /**
     * The key is spelled "billCountyDistrict" while the field is billCountryDistrict. Every
     * key-based read and write uses the annotation's spelling.
     */
    @FieldName("billCountyDistrict")
    public String billCountryDistrict;
    @FieldName("billZipPostal")
    public String billZipPostal;
    @FieldName("billCountryId")
    public String billCountryId;
    /**
     * An int with no unit conversion in this class. writeJson treats 0 as "not set" and leaves the
     * key out.
     */
    @FieldName("createdDate")
    public int ccCreatedDate;
    @FieldName("modifiedDate")
    public int ccModifiedDate;


    /**
     * The no-argument constructor is what readArrayFromJson and newObject use before filling the
     * fields.
     */
    public CreditCard() {}

    /**
     * Fills the fields from the cursor's current row, so the caller must have moved the cursor to
     * a valid row first.
     */
    public CreditCard(Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException {
        readFromCursor(cursor);
    }

    /**
     * Used by CREATOR. It relies on readFromParcel reading values in exactly the order
     * writeToParcel wrote them.
     */
    public CreditCard(Parcel parcel) {
        readFromParcel(parcel);
    }

    /**
     * Writes 18 values in a fixed order: 15 strings, two ints, then status. The flags argument
     * does not change the output. Null strings go through writeString, so readFromParcel gets them
     * back as null.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.creditCardId);
        parcel.writeString(this.authorizedToken);
        parcel.writeString(this.paymentProcessor);
        parcel.writeString(this.ccType);
        parcel.writeString(this.fullName);
        parcel.writeString(this.expireMonth);
        parcel.writeString(this.expireYear);
        parcel.writeString(this.last4Digits);
        parcel.writeString(this.billAddr1);
        parcel.writeString(this.billAddr2);
        parcel.writeString(this.billCity);
        parcel.writeString(this.billStateProv);
        parcel.writeString(this.billCountryDistrict);
        parcel.writeString(this.billZipPostal);
        parcel.writeString(this.billCountryId);
        parcel.writeInt(this.ccCreatedDate);
        parcel.writeInt(this.ccModifiedDate);
        // Status goes last, after the two ints, which is also where readFromParcel and the stream
        // format expect it.
        parcel.writeString(this.status);
    }

    /**
     * Android's Parcelable machinery uses this creator to rebuild CreditCard objects and arrays,
     * for example in getExtra and getListExtra.
     */
    public static final Parcelable.Creator<CreditCard> CREATOR = new Parcelable.Creator<CreditCard>() {
        public CreditCard createFromParcel(Parcel parcel) {
            return new CreditCard(parcel);
        }

        // Returns an array of the requested length with every slot null. The framework fills the
        // slots itself.
        public CreditCard[] newArray(int size) {
            return new CreditCard[size];
        }
    };

    /**
     * Expects the intent to carry a Bundle under the given name, with the card stored inside it
     * under the key "data". If no such Bundle extra exists, getBundleExtra returns null and the
     * next line fails on it.
     */
    public static CreditCard getExtra(Intent intent, String name) {
        Bundle bundle = intent.getBundleExtra(name);
        Parcelable p = bundle.getParcelable("data");
        return (CreditCard)p;
    }

    /**
     * Same layout as getExtra, except the Bundle holds an ArrayList of cards under the key "list"
     * rather than a single card under "data".
     */
    public static ArrayList<CreditCard> getListExtra(Intent intent, String name) {
        Bundle bundle = intent.getBundleExtra(name);
        ArrayList<CreditCard> list = bundle.getParcelableArrayList("list");
        return list;
    }

    /**
     * Reads back, by position, the 18 values that writeToParcel wrote. Reordering a line here
     * without the same change there would shift every later field into the wrong member.
     */
    public void readFromParcel(Parcel parcel) {
        this.creditCardId = parcel.readString();
        this.authorizedToken = parcel.readString();
        this.paymentProcessor = parcel.readString();
        this.ccType = parcel.readString();
        this.fullName = parcel.readString();
        this.expireMonth = parcel.readString();
        this.expireYear = parcel.readString();
        this.last4Digits = parcel.readString();
        this.billAddr1 = parcel.readString();
        this.billAddr2 = parcel.readString();
        this.billCity = parcel.readString();
        this.billStateProv = parcel.readString();
        this.billCountryDistrict = parcel.readString();
        this.billZipPostal = parcel.readString();
        this.billCountryId = parcel.readString();
        this.ccCreatedDate = parcel.readInt();
        this.ccModifiedDate = parcel.readInt();
        this.status = parcel.readString();
    }

    /**
     * Reads the card stored under "data", the same key getExtra uses. Bundle.getParcelable returns
     * null when the key is missing.
     */
    public static CreditCard staticReadFromBundle(Bundle bundle) throws IllegalAccessException {
        return bundle.getParcelable("data");
    }

    /**
     * Reads the list stored under "list", matching getListExtra. A missing key gives null, not an
     * empty list.
     */
    public static List<CreditCard> readListFromBundle(Bundle bundle) throws IllegalAccessException {
        List<CreditCard> list = bundle.getParcelableArrayList("list");
        return list;
    }

    /**
     * Decodes the format that writeToStream produces. Each string is a 4-byte int length followed
     * by that many bytes, and a length of -1 stands for null. The two dates are bare 4-byte ints
     * with no length prefix. For example, a ccType of "abc" in a single-byte charset takes 4
     * length bytes holding 3, then 3 data bytes. A length of 0 gives an empty string, not null. If
     * the stream ends early, readFully throws EOFException, and fields already read keep their new
     * values.
     */
    public void readFromStream(InputStream inputStream) throws Exception {
        int cnt;
        ByteBuffer bBuf;

        // Takes a fresh four-byte buffer from getByteBuffer for each field, the same helper
        // writeToStream uses. The ints are therefore decoded in whatever byte order that helper
        // sets up on the writing side.
        bBuf = getByteBuffer(4);
        // readFully blocks until all four bytes arrive, unlike a plain read, which may return
        // fewer. DataInputStream keeps no buffer of its own, so wrapping the stream again for each
        // read loses no bytes.
        new DataInputStream(inputStream).readFully(bBuf.array(), 0, 4);
        cnt = bBuf.getInt();
        // -1 is the null marker written by writeToStream. Any other count is taken as the byte
        // length of the string that follows.
        if (cnt != -1) {
            byte[] creditCardId = new byte[cnt];
            new DataInputStream(inputStream).readFully(creditCardId);
            // new String(byte[]) decodes with the platform default charset, matching getBytes() in
            // writeToStream. Both sides must therefore run with the same default charset.
            this.creditCardId = new String(creditCardId);
        } else {
            this.creditCardId = null;
        }

        bBuf = getByteBuffer(4);
        new DataInputStream(inputStream).readFully(bBuf.array(), 0, 4);
        cnt = bBuf.getInt();
        if (cnt != -1) {
            byte[] authorizedToken = new byte[cnt];
            new DataInputStream(inputStream).readFully(authorizedToken);
            this.authorizedToken = new String(authorizedToken);
        } else {
            this.authorizedToken = null;
        }

        bBuf = getByteBuffer(4);
        new DataInputStream(inputStream).readFully(bBuf.array(), 0, 4);
        cnt = bBuf.getInt();
        if (cnt != -1) {
            byte[] paymentProcessor = new byte[cnt];
            new DataInputStream(inputStream).readFully(paymentProcessor);
            this.paymentProcessor = new String(paymentProcessor);
        } else {
            this.paymentProcessor = null;
        }

        bBuf = getByteBuffer(4);
        new DataInputStream(inputStream).readFully(bBuf.array(), 0, 4);
        cnt = bBuf.getInt();
        if (cnt != -1) {
            byte[] cctype = new byte[cnt];
            new DataInputStream(inputStream).readFully(cctype);
            this.ccType = new String(cctype);
        } else {
            this.ccType = null;
        }
        bBuf = getByteBuffer(4);
        new DataInputStream(inputStream).readFully(bBuf.array(), 0, 4);
        cnt = bBuf.getInt();
        if (cnt != -1) {
            byte[] fullName = new byte[cnt];
            new DataInputStream(inputStream).readFully(fullName);
            this.fullName = new String(fullName);
        } else {
            this.fullName = null;
        }
        bBuf = getByteBuffer(4);
        new DataInputStream(inputStream).readFully(bBuf.array(), 0, 4);
        cnt = bBuf.getInt();
        if (cnt != -1) {
            byte[] expireMonth = new byte[cnt];
            new DataInputStream(inputStream).readFully(expireMonth);
            this.expireMonth = new String(expireMonth);
        } else {
            this.expireMonth = null;
        }

        bBuf = getByteBuffer(4);
        new DataInputStream(inputStream).readFully(bBuf.array(), 0, 4);
        cnt = bBuf.getInt();
        if (cnt != -1) {
            byte[] expireYear = new byte[cnt];
            new DataInputStream(inputStream).readFully(expireYear);
            this.expireYear = new String(expireYear);
        } else {
            this.expireYear = null;
        }

        bBuf = getByteBuffer(4);
        new DataInputStream(inputStream).readFully(bBuf.array(), 0, 4);
        cnt = bBuf.getInt();
        if (cnt != -1) {
            byte[] last4Digits = new byte[cnt];
            new DataInputStream(inputStream).readFully(last4Digits);
            this.last4Digits = new String(last4Digits);
        } else {
            this.last4Digits = null;
        }
        bBuf = getByteBuffer(4);
        new DataInputStream(inputStream).readFully(bBuf.array(), 0, 4);
        cnt = bBuf.getInt();
        if (cnt != -1) {
            byte[] billAddr1 = new byte[cnt];
            new DataInputStream(inputStream).readFully(billAddr1);
            this.billAddr1 = new String(billAddr1);
        } else {
            this.billAddr1 = null;
        }

        bBuf = getByteBuffer(4);
        new DataInputStream(inputStream).readFully(bBuf.array(), 0, 4);
        cnt = bBuf.getInt();
        if (cnt != -1) {
            byte[] billAddr2 = new byte[cnt];
            new DataInputStream(inputStream).readFully(billAddr2);
            this.billAddr2 = new String(billAddr2);
        } else {
            this.billAddr2 = null;
        }

        bBuf = getByteBuffer(4);
        new DataInputStream(inputStream).readFully(bBuf.array(), 0, 4);
        cnt = bBuf.getInt();
        if (cnt != -1) {
            byte[] billCity = new byte[cnt];
            new DataInputStream(inputStream).readFully(billCity);
            this.billCity = new String(billCity);
        } else {
            this.billCity = null;
        }
        bBuf = getByteBuffer(4);
        new DataInputStream(inputStream).readFully(bBuf.array(), 0, 4);
        cnt = bBuf.getInt();
        if (cnt != -1) {
            byte[] billStateProv = new byte[cnt];
            new DataInputStream(inputStream).readFully(billStateProv);
            this.billStateProv = new String(billStateProv);
        } else {
            this.billStateProv = null;
        }

        bBuf = getByteBuffer(4);
        new DataInputStream(inputStream).readFully(bBuf.array(), 0, 4);
        cnt = bBuf.getInt();
        if (cnt != -1) {
            byte[] billCountryDistrict = new byte[cnt];
            new DataInputStream(inputStream).readFully(billCountryDistrict);
            this.billCountryDistrict = new String(billCountryDistrict);
        } else {
            this.billCountryDistrict = null;
        }
        bBuf = getByteBuffer(4);
        new DataInputStream(inputStream).readFully(bBuf.array(), 0, 4);
        cnt = bBuf.getInt();
        if (cnt != -1) {
            byte[] billZipPostal = new byte[cnt];
            new DataInputStream(inputStream).readFully(billZipPostal);
            this.billZipPostal = new String(billZipPostal);
        } else {
            this.billZipPostal = null;
        }
        bBuf = getByteBuffer(4);
        new DataInputStream(inputStream).readFully(bBuf.array(), 0, 4);
        cnt = bBuf.getInt();
        if (cnt != -1) {
            byte[] billCountryId = new byte[cnt];
            new DataInputStream(inputStream).readFully(billCountryId);
            this.billCountryId = new String(billCountryId);
        } else {
            this.billCountryId = null;
        }

        // The dates have no null marker or length prefix. They are always exactly four bytes each,
        // so a stream read here must have been written with both ints present.
        bBuf = getByteBuffer(4);
        new DataInputStream(inputStream).readFully(bBuf.array(), 0, 4);
        this.ccCreatedDate = bBuf.getInt();

        bBuf = getByteBuffer(4);
        new DataInputStream(inputStream).readFully(bBuf.array(), 0, 4);
        this.ccModifiedDate = bBuf.getInt();
        // Status is read after the dates, matching its place at the end of writeToStream.
        bBuf = getByteBuffer(4);
        new DataInputStream(inputStream).readFully(bBuf.array(), 0, 4);
        cnt = bBuf.getInt();
        if (cnt != -1) {
            byte[] status = new byte[cnt];
            new DataInputStream(inputStream).readFully(status);
            this.status = new String(status);
        } else {
            this.status = null;
        }
    }

    /**
     * Writes the fields in the same order readFromStream reads them. Each string becomes a 4-byte
     * length plus its bytes, or just a 4-byte -1 when it is null. The dates are written as plain
     * 4-byte ints.
     */
    public void writeToStream(OutputStream outputStream) throws Exception {
        int cnt;
        ByteBuffer bBuf;
        byte[] bytes;

        if (this.creditCardId != null) {
            // The length written is the byte count from getBytes() in the default charset, not the
            // character count. A character that encodes to two bytes adds 2 to cnt.
            bytes = this.creditCardId.getBytes();
            cnt = bytes.length;
            bBuf = getByteBuffer(4);
            bBuf.putInt(cnt);
            ManagedObject.writeBuffer(outputStream, bBuf);
            outputStream.write(bytes);
        } else {
            bBuf = getByteBuffer(4);
            // -1 cannot be a real byte length, so readFromStream can tell null apart from an empty
            // string, which is written as length 0.
            bBuf.putInt(-1);
            ManagedObject.writeBuffer(outputStream, bBuf);
        }

        if (this.authorizedToken != null) {
            bytes = this.authorizedToken.getBytes();
            cnt = bytes.length;
            bBuf = getByteBuffer(4);
            bBuf.putInt(cnt);
            ManagedObject.writeBuffer(outputStream, bBuf);
            outputStream.write(bytes);
        } else {
            bBuf = getByteBuffer(4);
            bBuf.putInt(-1);
            ManagedObject.writeBuffer(outputStream, bBuf);
        }

        if (this.paymentProcessor != null) {
            bytes = this.paymentProcessor.getBytes();
            cnt = bytes.length;
            bBuf = getByteBuffer(4);
            bBuf.putInt(cnt);
            ManagedObject.writeBuffer(outputStream, bBuf);
            outputStream.write(bytes);
        } else {
            bBuf = getByteBuffer(4);
            bBuf.putInt(-1);
            ManagedObject.writeBuffer(outputStream, bBuf);
        }
        if (this.ccType != null) {
            bytes = this.ccType.getBytes();
            cnt = bytes.length;
            bBuf = getByteBuffer(4);
            bBuf.putInt(cnt);
            ManagedObject.writeBuffer(outputStream, bBuf);
            outputStream.write(bytes);
        } else {
            bBuf = getByteBuffer(4);
            bBuf.putInt(-1);
            ManagedObject.writeBuffer(outputStream, bBuf);
        }
        if (this.fullName != null) {
            bytes = this.fullName.getBytes();
            cnt = bytes.length;
            bBuf = getByteBuffer(4);
            bBuf.putInt(cnt);
            ManagedObject.writeBuffer(outputStream, bBuf);
            outputStream.write(bytes);
        } else {
            bBuf = getByteBuffer(4);
            bBuf.putInt(-1);
            ManagedObject.writeBuffer(outputStream, bBuf);
        }

        if (this.expireMonth != null) {
            bytes = this.expireMonth.getBytes();
            cnt = bytes.length;
            bBuf = getByteBuffer(4);
            bBuf.putInt(cnt);
            ManagedObject.writeBuffer(outputStream, bBuf);
            outputStream.write(bytes);
        } else {
            bBuf = getByteBuffer(4);
            bBuf.putInt(-1);
            ManagedObject.writeBuffer(outputStream, bBuf);
        }

        if (this.expireYear != null) {
            bytes = this.expireYear.getBytes();
            cnt = bytes.length;
            bBuf = getByteBuffer(4);
            bBuf.putInt(cnt);
            ManagedObject.writeBuffer(outputStream, bBuf);
            outputStream.write(bytes);
        } else {
            bBuf = getByteBuffer(4);
            bBuf.putInt(-1);
            ManagedObject.writeBuffer(outputStream, bBuf);
        }

        if (this.last4Digits != null) {
            bytes = this.last4Digits.getBytes();
            cnt = bytes.length;
            bBuf = getByteBuffer(4);
            bBuf.putInt(cnt);
            ManagedObject.writeBuffer(outputStream, bBuf);
            outputStream.write(bytes);
        } else {
            bBuf = getByteBuffer(4);
            bBuf.putInt(-1);
            ManagedObject.writeBuffer(outputStream, bBuf);
        }



        if (this.billAddr1 != null) {
            bytes = this.billAddr1.getBytes();
            cnt = bytes.length;
            bBuf = getByteBuffer(4);
            bBuf.putInt(cnt);
            ManagedObject.writeBuffer(outputStream, bBuf);
            outputStream.write(bytes);
        } else {
            bBuf = getByteBuffer(4);
            bBuf.putInt(-1);
            ManagedObject.writeBuffer(outputStream, bBuf);
        }

        if (this.billAddr2 != null) {
            bytes = this.billAddr2.getBytes();
            cnt = bytes.length;
            bBuf = getByteBuffer(4);
            bBuf.putInt(cnt);
            ManagedObject.writeBuffer(outputStream, bBuf);
            outputStream.write(bytes);
        } else {
            bBuf = getByteBuffer(4);
            bBuf.putInt(-1);
            ManagedObject.writeBuffer(outputStream, bBuf);
        }

        if (this.billCity != null) {
            bytes = this.billCity.getBytes();
            cnt = bytes.length;
            bBuf = getByteBuffer(4);
            bBuf.putInt(cnt);
            ManagedObject.writeBuffer(outputStream, bBuf);
            outputStream.write(bytes);
        } else {
            bBuf = getByteBuffer(4);
            bBuf.putInt(-1);
            ManagedObject.writeBuffer(outputStream, bBuf);
        }
        if (this.billStateProv != null) {
            bytes = this.billStateProv.getBytes();
            cnt = bytes.length;
            bBuf = getByteBuffer(4);
            bBuf.putInt(cnt);
            ManagedObject.writeBuffer(outputStream, bBuf);
            outputStream.write(bytes);
        } else {
            bBuf = getByteBuffer(4);
            bBuf.putInt(-1);
            ManagedObject.writeBuffer(outputStream, bBuf);
        }

        if (this.billCountryDistrict != null) {
            bytes = this.billCountryDistrict.getBytes();
            cnt = bytes.length;
            bBuf = getByteBuffer(4);
            bBuf.putInt(cnt);
            ManagedObject.writeBuffer(outputStream, bBuf);
            outputStream.write(bytes);
        } else {
            bBuf = getByteBuffer(4);
            bBuf.putInt(-1);
            ManagedObject.writeBuffer(outputStream, bBuf);
        }
        if (this.billZipPostal != null) {
            bytes = this.billZipPostal.getBytes();
            cnt = bytes.length;
            bBuf = getByteBuffer(4);
            bBuf.putInt(cnt);
            ManagedObject.writeBuffer(outputStream, bBuf);
            outputStream.write(bytes);
        } else {
            bBuf = getByteBuffer(4);
            bBuf.putInt(-1);
            ManagedObject.writeBuffer(outputStream, bBuf);
        }
        if (this.billCountryId != null) {
            bytes = this.billCountryId.getBytes();
            cnt = bytes.length;
            bBuf = getByteBuffer(4);
            bBuf.putInt(cnt);
            ManagedObject.writeBuffer(outputStream, bBuf);
            outputStream.write(bytes);
        } else {
            bBuf = getByteBuffer(4);
            bBuf.putInt(-1);
            ManagedObject.writeBuffer(outputStream, bBuf);
        }

        // Written without a null check because an int always has a value. readFromStream reads
        // these two ints back unconditionally.
        bBuf = getByteBuffer(4);
        bBuf.putInt(this.ccCreatedDate);
        ManagedObject.writeBuffer(outputStream, bBuf);

        bBuf = getByteBuffer(4);
        bBuf.putInt(this.ccModifiedDate);
        ManagedObject.writeBuffer(outputStream, bBuf);

        if (this.status != null) {
            bytes = this.status.getBytes();
            cnt = bytes.length;
            bBuf = getByteBuffer(4);
            bBuf.putInt(cnt);
            ManagedObject.writeBuffer(outputStream, bBuf);
            outputStream.write(bytes);
        } else {
            bBuf = getByteBuffer(4);
            bBuf.putInt(-1);
            ManagedObject.writeBuffer(outputStream, bBuf);
        }
    }

    public String[] getFieldNames(boolean files)
    {
        String creditCardColumns[] = { "creditCardId", "authorizationToken", "paymentProcessor", "ccType", "fullName", "expireMonth", "expiredYear", "last4Digits", "billAddr1", "billAddr2", "billCity", "billStateProv", "billCountyDistrict", "billZipPostal", "billCountryId", "createdDate", "modifiedDate", "status" };
        return creditCardColumns;
    }

    /**
     * Looks up each column by its external key and copies its value. String columns keep SQL NULL
     * as null, while the two dates are read with getInt.
     */
    public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException
    {
        creditCardId = cursor.getString(cursor.getColumnIndex("creditCardId"));
        authorizedToken = cursor.getString(cursor.getColumnIndex("authorizationToken"));
        paymentProcessor = cursor.getString(cursor.getColumnIndex("paymentProcessor"));
        ccType = cursor.getString(cursor.getColumnIndex("ccType"));
        fullName = cursor.getString(cursor.getColumnIndex("fullName"));
        expireMonth = cursor.getString(cursor.getColumnIndex("expireMonth"));
        expireYear = cursor.getString(cursor.getColumnIndex("expiredYear"));
        last4Digits  = cursor.getString(cursor.getColumnIndex("last4Digits"));
        billAddr1 = cursor.getString(cursor.getColumnIndex("billAddr1"));
        billAddr2 = cursor.getString(cursor.getColumnIndex("billAddr2"));
        billCity = cursor.getString(cursor.getColumnIndex("billCity"));
        billStateProv = cursor.getString(cursor.getColumnIndex("billStateProv"));
        billCountryDistrict = cursor.getString(cursor.getColumnIndex("billCountyDistrict"));
        billZipPostal = cursor.getString(cursor.getColumnIndex("billZipPostal"));
        billCountryId = cursor.getString(cursor.getColumnIndex("billCountryId"));
        // The dates come from the columns "createdDate" and "modifiedDate", not from names based
        // on the Java fields.
        ccCreatedDate = cursor.getInt(cursor.getColumnIndex("createdDate"));
        ccModifiedDate = cursor.getInt(cursor.getColumnIndex("modifiedDate"));
        status = cursor.getString(cursor.getColumnIndex("status"));
    }

    /**
     * Writes one JSON object using the external keys. Null strings and zero dates are left out
     * entirely, so the output contains only fields that are set. For example, a card with only
     * creditCardId "x" set produces {"creditCardId":"x"}.
     */
    public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException
    {
        jw.beginObject();
        // Skipping nulls means readFromJson leaves such fields at whatever value the target object
        // already holds.
        if (creditCardId != null) {
            jw.name("creditCardId");
            jw.value(creditCardId);
        }
        if (authorizedToken != null) {
            jw.name("authorizationToken");
            jw.value(authorizedToken);
        }
        if (paymentProcessor != null) {
            jw.name("paymentProcessor");
            jw.value(paymentProcessor);
        }
        if (ccType != null) {
            jw.name("ccType");
            jw.value(ccType);
        }
        if (fullName != null) {
            jw.name("fullName");
            jw.value(fullName);
        }
        if (expireMonth != null) {
            jw.name("expireMonth");
            jw.value(expireMonth);
        }
        if (expireYear != null) {
            jw.name("expiredYear");
            jw.value(expireYear);
        }
        if (last4Digits != null) {
            jw.name("last4Digits");
            jw.value(last4Digits);
        }
        if (billAddr1 != null) {
            jw.name("billAddr1");
            jw.value(billAddr1);
        }
        if (billAddr2 != null) {
            jw.name("billAddr2");
            jw.value(billAddr2);
        }
        if (billCity != null) {
            jw.name("billCity");
            jw.value(billCity);
        }
        if (billStateProv != null) {
            jw.name("billStateProv");
            jw.value(billStateProv);
        }
        if (billCountryDistrict != null) {
            jw.name("billCountyDistrict");
            jw.value(billCountryDistrict);
        }
        if (billZipPostal != null) {
            jw.name("billZipPostal");
            jw.value(billZipPostal);
        }
        if (billCountryId != null) {
            jw.name("billCountryId");
            jw.value(billCountryId);
        }
        // A date of 0 is treated as absent and not written. On a fresh object read back through
        // readFromJson it stays 0, so the round trip still matches.
        if (ccCreatedDate != 0) {
            jw.name("createdDate");
            jw.value(ccCreatedDate);
        }
        if (ccModifiedDate != 0) {
            jw.name("modifiedDate");
            jw.value(ccModifiedDate);
        }
        if (status!= null) {
            jw.name("status");
            jw.value(status);
        }
        jw.endObject();
    }

    /**
     * Fills the fields from one JSON object and returns true once that object's closing brace is
     * consumed. It returns false, changing nothing, when the object is a JSON null. Passing name
     * as true means the caller has already consumed the opening START_OBJECT, as readArrayFromJson
     * does. In that case depth starts at 1 so that the object's own fields count as top level.
     * depth tracks object nesting and braceCount tracks array nesting. Only field names seen at
     * depth 1 outside any array are assigned, so keys inside nested values are skipped.
     */
    public boolean readFromJson(JsonParser jp, boolean name) throws ParseException, ManagedObjectTypeException, IOException
    {
        JsonToken token;
        int depth = 0;
        int braceCount = 0;
        // only the very first token may be a null value
        boolean firstToken = true;
        // With name false, depth starts at 0 and the object's own START_OBJECT raises it to 1. In
        // both modes the top-level fields are then read at depth 1.
        if (name == true) {
            depth = 1;
        }

        while (true) {
            token = jp.nextToken();

            // A null in place of the whole object ends the call before any field is touched. Later
            // null tokens are field values and do not trigger this.
            if (firstToken && (token == JsonToken.VALUE_NULL)) {
                return false;
            }
            // Unknown top-level keys fall through the switch without a match. Their values are
            // then handled as ordinary tokens: scalars are ignored, and objects or arrays only
            // adjust depth or braceCount until they close.
            if (token == JsonToken.FIELD_NAME && depth == 1 && braceCount == 0) {
                String fName = jp.getText();
                switch (fName) {
                    case "creditCardId":
                        // Advances to the value token and reads it as a string. Because token now
                        // holds that value, the nesting checks below see the value and not the
                        // field name.
                        token = jp.nextToken();
                        this.creditCardId = jp.getValueAsString();
                        break;
                    case "authorizationToken":
                        token = jp.nextToken();
                        this.authorizedToken = jp.getValueAsString();
                        break;

                    case "paymentProcessor":
                        token = jp.nextToken();
                        this.paymentProcessor = jp.getValueAsString();
                        break;
                    case "ccType":
                        token = jp.nextToken();
                        this.ccType = jp.getValueAsString();
                        break;
                    case "fullName":
                        token = jp.nextToken();
                        this.fullName = jp.getValueAsString();
                        break;
                    case "expireMonth":
                        token = jp.nextToken();
                        this.expireMonth = jp.getValueAsString();
                        break;
                    case "expiredYear":
                        token = jp.nextToken();
                        this.expireYear = jp.getValueAsString();
                        break;
                    case "last4Digits":
                        token = jp.nextToken();
                        this.last4Digits = jp.getValueAsString();
                        break;
                    case "billAddr1":
                        token = jp.nextToken();
                        this.billAddr1 = jp.getValueAsString();
                        break;
                    case "billAddr2":
                        token = jp.nextToken();
                        this.billAddr2 = jp.getValueAsString();
                        break;
                    case "billCity":
                        token = jp.nextToken();
                        this.billCity = jp.getValueAsString();
                        break;
                    case "billStateProv":
                        token = jp.nextToken();
                        this.billStateProv = jp.getValueAsString();
                        break;
                    case "billCountyDistrict":
                        token = jp.nextToken();
                        this.billCountryDistrict = jp.getValueAsString();
                        break;
                    case "billZipPostal":
                        token = jp.nextToken();
                        this.billZipPostal = jp.getValueAsString();
                        break;
                    case "billCountryId":
                        token = jp.nextToken();
                        this.billCountryId = jp.getValueAsString();
                        break;
                    case "createdDate":
                        token = jp.nextToken();
                        // The date keys are read with getIntValue, which throws if the value token
                        // is not numeric. The string fields use getValueAsString instead.
                        this.ccCreatedDate = jp.getIntValue();
                        break;
                    case "modifiedDate":
                        token = jp.nextToken();
                        this.ccModifiedDate = jp.getIntValue();
                        break;
                    case "status":
                        token = jp.nextToken();
                        this.status = jp.getValueAsString();
                        break;
                }
            } else if (token == JsonToken.START_OBJECT) {
                // Entering a nested object raises depth above 1, so field names inside it no
                // longer pass the depth == 1 test.
                depth++;
            } else if (token == JsonToken.END_OBJECT) {
                depth--;
            } else if (token == JsonToken.START_ARRAY) {
                braceCount++;
            } else if (token == JsonToken.END_ARRAY) {
                braceCount--;
            }
            // Ends the read when nesting returns to zero. With name true, the card's own
            // END_OBJECT takes depth from 1 to 0 and the method returns true, leaving the parser
            // just after that brace.
            if (((token == JsonToken.END_OBJECT) || (token == JsonToken.END_ARRAY)) && (depth == 0) && (braceCount == 0)) {
                return true;
            }

            // Cleared after the first token so that a null appearing as a field value is not
            // mistaken for a null object.
            firstToken = false;
        }
    }

    /**
     * Collects cards from a JSON array. Each START_OBJECT creates a new CreditCard, which
     * readFromJson fills up to its closing brace, so the next token is the following element. The
     * loop stops at END_ARRAY or at a bare null. Either [] or null yields an empty list, never
     * null.
     */
    static public List<CreditCard> readArrayFromJson(JsonParser jp) throws ManagedObjectTypeException, IOException, ParseException
    {
        List<CreditCard> list = null;
        CreditCard data = null;
        JsonToken token = null;

        list = new ArrayList<>();
        do {
            token = jp.nextToken();
            // readFromJson is called with true because this START_OBJECT has already been consumed
            // here, so depth must start at 1.
            if (token == JsonToken.START_OBJECT) {
                data = new CreditCard();
                data.readFromJson(jp, true);
                list.add(data);
            }
            // A null token ends the list. This covers a null array, and also a null appearing
            // where an element would be.
            if (token == JsonToken.VALUE_NULL) {
                break;
            }
            else if (token == JsonToken.END_ARRAY) {
                break;
            }
        } while (true);
        return list;
    }

    /**
     * Creates an empty object of the runtime class through reflection, so a subclass instance
     * produces its own type. If instantiation fails, for instance because there is no accessible
     * no-argument constructor, the stack trace is printed and null is returned.
     */
    public CreditCard newObject()
    {
        CreditCard obj = null;
        try {
            obj = this.getClass().newInstance();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Reads the same columns into the same fields as the one-argument readFromCursor. The cursor
     * must already be on the row to load.
     */
    public void readFromCursor(Cursor cursor, SQLiteDatabase db, boolean nested) throws Exception
    {
        creditCardId = cursor.getString(cursor.getColumnIndex("creditCardId"));
        authorizedToken = cursor.getString(cursor.getColumnIndex("authorizationToken"));
        paymentProcessor = cursor.getString(cursor.getColumnIndex("paymentProcessor"));
        ccType = cursor.getString(cursor.getColumnIndex("ccType"));
        fullName = cursor.getString(cursor.getColumnIndex("fullName"));
        expireMonth = cursor.getString(cursor.getColumnIndex("expireMonth"));
        expireYear = cursor.getString(cursor.getColumnIndex("expiredYear"));
        last4Digits = cursor.getString(cursor.getColumnIndex("last4Digits"));
        billAddr1 = cursor.getString(cursor.getColumnIndex("billAddr1"));
        billAddr2 = cursor.getString(cursor.getColumnIndex("billAddr2"));
        billCity = cursor.getString(cursor.getColumnIndex("billCity"));
        billStateProv = cursor.getString(cursor.getColumnIndex("billStateProv"));
        billCountryDistrict = cursor.getString(cursor.getColumnIndex("billCountyDistrict"));
        billZipPostal = cursor.getString(cursor.getColumnIndex("billZipPostal"));
        billCountryId = cursor.getString(cursor.getColumnIndex("billCountryId"));
        ccCreatedDate = cursor.getInt(cursor.getColumnIndex("createdDate"));
        ccModifiedDate = cursor.getInt(cursor.getColumnIndex("modifiedDate"));
        status = cursor.getString(cursor.getColumnIndex("status"));
    }
}
