/*
 * Holds one product price record and copies it between five carriers: an SQLite cursor row, JSON
 * (written with Android's JsonWriter and read with a Jackson JsonParser), an Android Parcel,
 * Bundle or Intent extras that wrap Parcels, and a length-prefixed binary stream. Every path
 * handles the same nine values: six strings, two dates held as doubles, and the inherited status.
 * Each writer and its matching reader must keep the same field order. readFromJson assigns only
 * the keys it finds, so any other fields keep their prior values, while the Parcel, stream and
 * cursor readers set all nine. readArrayFromJson and the bundle and intent helpers build on the
 * single-object methods.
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

public class ProductPrice extends APIResponse {
    /* ==================================================================================================================
    * Fields (the status field is inherited)
     */
    @FieldName(value = "productPriceId")
    public String productPriceId;
    @FieldName(value = "productId")
    public String productId;
    @FieldName(value = "countryId")
    public String countryId;
    @FieldName(value = "price")
    public String price;
    @FieldName(value = "currencyCode")
    public String currencyCode;
    @FieldName(value = "objectStatusId")
    public String objectStatusId;
    /**
     * The dates have no null form in any format: an unset date is 0.0, is always written, and
     * takes exactly 8 bytes in the stream.
     */
    @FieldName(value = "createdDate")
    public double createdDate;
    @FieldName(value = "modifiedDate")
    public double modifiedDate;
    /* =====================================================================================================================
     * Constructors
     */
    public ProductPrice() {
        super();
    } // default constructor

    /**
     * Fills the object from the row the cursor is currently on; the column rules are those of
     * readFromCursor.
     */
    public ProductPrice(Cursor c) throws ManagedObjectTypeException, IllegalAccessException {
        // Based on the cursor use one of the defined parameters to populate the object
        readFromCursor(c);
    }

    /**
     * Used by CREATOR to rebuild an object from a Parcel filled by writeToParcel.
     */
    public ProductPrice(Parcel in) {
        readFromParcel(in);
    }

    // Names of the serialized fields
    @Override
    public String[] getFieldNames(boolean fDeep) {
        // Returns the same nine names whatever fDeep is, in the order every serializer here uses,
        // with the inherited status last; the array literal builds a new array on each call.
        final String[] preFieldNames = {
                "productPriceId",
                "productId",
                "countryId",
                "price",
                "currencyCode",
                "objectStatusId",
                "createdDate",
                "modifiedDate",
                "status"};
        return preFieldNames;
    }

    @Override
    public void readFromCursor(Cursor c) throws ManagedObjectTypeException {
        // The cursor must sit on a row and every named column must be in its projection;
        // getColumnIndex returns -1 for a missing name, which the getter cannot read.
        productPriceId = c.getString(c.getColumnIndex("productPriceId"));
        productId = c.getString(c.getColumnIndex("productId"));
        countryId = c.getString(c.getColumnIndex("countryId"));
        price = c.getString(c.getColumnIndex("price"));
        currencyCode = c.getString(c.getColumnIndex("currencyCode"));
        objectStatusId = c.getString(c.getColumnIndex("objectStatusId"));
        createdDate = c.getDouble(c.getColumnIndex("createdDate"));
        modifiedDate = c.getDouble(c.getColumnIndex("modifiedDate"));
        status = c.getString(c.getColumnIndex("status"));
    }

    // Write the object as a Json object of name/value pairs; null strings are skipped
    // This can be used to write a single object or serialize and object when it is contained in another object
    @Override
    public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        // Dates are always written because they cannot be null. For example, an object with only
        // price "9.99" set gives {"price":"9.99","createdDate":0.0,"modifiedDate":0.0}.
        jw.beginObject();
        if (productPriceId != null) {
            jw.name("productPriceId");
            jw.value(productPriceId);
        }
        if (productId != null) {
            jw.name("productId");
            jw.value(productId);
        }
        if (countryId != null) {
            jw.name("countryId");
            jw.value(countryId);
        }
        if (price != null) {
            jw.name("price");
            jw.value(price);
        }
        if (currencyCode != null) {
            jw.name("currencyCode");
            jw.value(currencyCode);
        }
        if (objectStatusId != null) {
            jw.name("objectStatusId");
            jw.value(objectStatusId);
        }
        jw.name("createdDate");
            jw.value(createdDate);
        jw.name("modifiedDate");
            jw.value(modifiedDate);
        if (status != null) {
            jw.name("status");
            jw.value(status);
        }
        jw.endObject();
    }

    // Read object (fStarted: if true have already called JsonParser.nextToken to prepare for read)
    // Returns false if the value is null
    @Override
    public boolean readFromJson(JsonParser jParser, boolean fStarted) throws ParseException, ManagedObjectTypeException, IOException {
        String fieldName = "";
        int objectDepth = 0, arrayDepth = 0;
        Boolean fDone = false, fFirstLoop = true;

        // With fStarted the caller has already consumed the opening '{', so the loop starts inside
        // the object at depth 1; otherwise the first token read here is that '{', which lifts the
        // depth from 0 to 1.
        objectDepth = ((fStarted) ? 1 : 0);

        do {
            JsonToken jsonToken = jParser.nextToken();
            // Only the very first token is checked. A JSON null where the object should be returns
            // false and leaves every field unchanged, and ProductPriceListAPIResponse uses this to
            // clear its reference.
            if (fFirstLoop && jsonToken == JsonToken.VALUE_NULL) return false;
            fFirstLoop = false;
            // Only keys of this object itself are matched: depth 1 and outside any array. Keys
            // inside nested objects or arrays fall to the else branch and are passed over.
            if (jsonToken == JsonToken.FIELD_NAME && objectDepth == 1 && arrayDepth == 0) {
                fieldName = jParser.getText();
                // Each known key reads its value token at once, so that token never reaches the
                // depth counting. An unknown key consumes nothing, and its value then passes
                // through the else branch, where a nested value is skipped by raising and lowering
                // the depths.
                if (fieldName.equals("productPriceId")) {
                    jsonToken = jParser.nextToken();
                    productPriceId = (jsonToken == JsonToken.VALUE_NULL) ? null : jParser.getText();
                } else if (fieldName.equals("productId")) {
                    jsonToken = jParser.nextToken();
                    productId = (jsonToken == JsonToken.VALUE_NULL) ? null : jParser.getText();
                } else if (fieldName.equals("countryId")) {
                    jsonToken = jParser.nextToken();
                    countryId = (jsonToken == JsonToken.VALUE_NULL) ? null : jParser.getText();
                } else if (fieldName.equals("price")) {
                    jsonToken = jParser.nextToken();
                    price = (jsonToken == JsonToken.VALUE_NULL) ? null : jParser.getText();
                } else if (fieldName.equals("currencyCode")) {
                    jsonToken = jParser.nextToken();
                    currencyCode = (jsonToken == JsonToken.VALUE_NULL) ? null : jParser.getText();
                } else if (fieldName.equals("objectStatusId")) {
                    jsonToken = jParser.nextToken();
                    objectStatusId = (jsonToken == JsonToken.VALUE_NULL) ? null : jParser.getText();
                } else if (fieldName.equals("createdDate")) {
                    jsonToken = jParser.nextToken();
                    createdDate = jParser.getDoubleValue();
                } else if (fieldName.equals("modifiedDate")) {
                    jsonToken = jParser.nextToken();
                    modifiedDate = jParser.getDoubleValue();
                } else if (fieldName.equals("status")) {
                    jsonToken = jParser.nextToken();
                    status = (jsonToken == JsonToken.VALUE_NULL) ? null : jParser.getText();
                }
            } else {
                // Example with fStarted false on {"price":"9.99","x":{"a":1}}: '{' sets depth 1,
                // price is read, key x matches nothing, its '{' raises the depth to 2, a and 1 are
                // passed over, '}' drops it to 1, and the final '}' drops it to 0 and ends the
                // loop.
                if (jsonToken == JsonToken.START_OBJECT) objectDepth++;
                else if (jsonToken == JsonToken.END_OBJECT) objectDepth--;
                else if (jsonToken == JsonToken.START_ARRAY) arrayDepth++;
                else if (jsonToken == JsonToken.END_ARRAY) arrayDepth--;
                // The loop ends at the close that returns both depths to zero, which is the '}'
                // matching this object's opening, so the parser is left on that token for the
                // caller.
                if ((jsonToken == JsonToken.END_OBJECT || jsonToken == JsonToken.END_ARRAY) && objectDepth == 0 && arrayDepth == 0)
                    fDone = true;
            }
        } while (!fDone); // Outer loop
        return true;
    }

    // Create an array on objects from a Json stream. Calling function should call JsonParser and nextToken as needed
    // - if the json is a simple array starting with '['
    public static List<ProductPrice> readArrayFromJson(JsonParser jParser) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
        List<ProductPrice> moList = new ArrayList<>();
        ProductPrice mo;

        JsonToken jsonToken;

        // The loop exits only on END_ARRAY or a JSON null token, so '[]' or null yields an empty
        // list.
        do {
            // Use the first available token
            jsonToken = jParser.nextToken();
            // Now see if what we now see to be a token is an object or array
            if (jsonToken == JsonToken.START_OBJECT) {
                mo = new ProductPrice();
                mo.readFromJson(jParser, true);
                moList.add(mo);
            }

        } while (jsonToken != JsonToken.VALUE_NULL && jsonToken != JsonToken.END_ARRAY);
        return moList;
    }

    // Returns the single object stored in the bundle under "data"
    public static ProductPrice staticReadFromBundle(Bundle b) throws IllegalAccessException {
        // Expects the object stored under the key "data"; Bundle.getParcelable returns null when
        // that key is absent.
        ProductPrice productPriceObject;
        productPriceObject = b.getParcelable("data");
        return productPriceObject;
    }

    public static List<ProductPrice> readListFromBundle(Bundle b) throws IllegalAccessException {
        // Lists are stored under "list" and single objects under "data"; a missing key gives null.
        return b.getParcelableArrayList("list");
    }

    // Helper/convenience function to return a Activity intent extra for the serialized array
    public static ArrayList<ProductPrice> getListExtra(Intent intent, String key) {
        // The intent must carry a bundle under key. getBundleExtra returns null otherwise, and the
        // chained call would then throw a NullPointerException.
        return intent.getBundleExtra(key).getParcelableArrayList("list");
    }

    // Helper/convenience function to return a Activity intent extra for a serialized single object
    public static ProductPrice getExtra(Intent intent, String key) {
        // The same rule applies here: a bundle must exist under key, with the object stored under
        // "data".
        return intent.getBundleExtra(key).getParcelable("data");
    }

    // Parcelable implementation
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel keeps no field names, so this order must match readFromParcel exactly.
        // writeString accepts null, so null strings survive the round trip.
        dest.writeString(productPriceId);
        dest.writeString(productId);
        dest.writeString(countryId);
        dest.writeString(price);
        dest.writeString(currencyCode);
        dest.writeString(objectStatusId);
        dest.writeDouble(createdDate);
        dest.writeDouble(modifiedDate);
        dest.writeString(status);
    }

    /**
     * Android looks up this static CREATOR for Parcelable types; Bundle.getParcelable and
     * Parcel.readParcelable use it to rebuild instances.
     */
    public static final Parcelable.Creator<ProductPrice> CREATOR
            = new Parcelable.Creator<ProductPrice>() {
        public ProductPrice createFromParcel(Parcel in) {
            return new ProductPrice(in);
        }

        public ProductPrice[] newArray(int size) {
            return new ProductPrice[size];
        }
    };

    @Override
    public void readFromParcel(Parcel in) {
        // Reads in writeToParcel's order; moving a line on either side shifts every later value.
        productPriceId = in.readString();
        productId = in.readString();
        countryId = in.readString();
        price = in.readString();
        currencyCode = in.readString();
        objectStatusId = in.readString();
        createdDate = in.readDouble();
        modifiedDate = in.readDouble();
        status = in.readString();
    }

    /**
     * Reads the layout written by writeToStream. Each string is a 4-byte length followed by that
     * many bytes, with -1 meaning null, and each date is 8 bytes. For example, currencyCode "USD"
     * takes 4 + 3 = 7 bytes, and a null string only the 4 bytes of -1.
     */
    @Override
    public void readFromStream(InputStream is) throws Exception {
        ByteBuffer bb;
        int fieldLen;

        // productPriceId
        bb = ManagedObject.getByteBuffer(4);
        readBytesFully(is, bb.array(), 0, 4);
        // A length of 0 yields an empty string, which is distinct from null; any other negative
        // length fails when the array is allocated.
        if ((fieldLen = bb.getInt()) != -1) {
            byte[] byteArray = new byte[fieldLen];
            readBytesFully(is, byteArray, 0, byteArray.length);
            // Bytes are decoded with the platform default charset, as getBytes() encodes them in
            // writeToStream, so both ends must share that charset.
            productPriceId = new String(byteArray);
        } else {
            productPriceId = null;
        }

        // productId
        bb = ManagedObject.getByteBuffer(4);
        readBytesFully(is, bb.array(), 0, 4);
        if ((fieldLen = bb.getInt()) != -1) {
            byte[] byteArray = new byte[fieldLen];
            readBytesFully(is, byteArray, 0, byteArray.length);
            productId = new String(byteArray);
        } else {
            productId = null;
        }

        // countryId
        bb = ManagedObject.getByteBuffer(4);
        readBytesFully(is, bb.array(), 0, 4);
        if ((fieldLen = bb.getInt()) != -1) {
            byte[] byteArray = new byte[fieldLen];
            readBytesFully(is, byteArray, 0, byteArray.length);
            countryId = new String(byteArray);
        } else {
            countryId = null;
        }

        // price
        bb = ManagedObject.getByteBuffer(4);
        readBytesFully(is, bb.array(), 0, 4);
        if ((fieldLen = bb.getInt()) != -1) {
            byte[] byteArray = new byte[fieldLen];
            readBytesFully(is, byteArray, 0, byteArray.length);
            price = new String(byteArray);
        } else {
            price = null;
        }

        // currencyCode
        bb = ManagedObject.getByteBuffer(4);
        readBytesFully(is, bb.array(), 0, 4);
        if ((fieldLen = bb.getInt()) != -1) {
            byte[] byteArray = new byte[fieldLen];
            readBytesFully(is, byteArray, 0, byteArray.length);
            currencyCode = new String(byteArray);
        } else {
            currencyCode = null;
        }

        // objectStatusId
        bb = ManagedObject.getByteBuffer(4);
        readBytesFully(is, bb.array(), 0, 4);
        if ((fieldLen = bb.getInt()) != -1) {
            byte[] byteArray = new byte[fieldLen];
            readBytesFully(is, byteArray, 0, byteArray.length);
            objectStatusId = new String(byteArray);
        } else {
            objectStatusId = null;
        }

        // createdDate
        bb = ManagedObject.getByteBuffer(8);
        // No length prefix or null marker comes before a date; it is always exactly 8 bytes.
        readBytesFully(is, bb.array(), 0, 8);
        createdDate = bb.getDouble();

        // modifiedDate
        bb = ManagedObject.getByteBuffer(8);
        readBytesFully(is, bb.array(), 0, 8);
        modifiedDate = bb.getDouble();

        // status
        bb = ManagedObject.getByteBuffer(4);
        readBytesFully(is, bb.array(), 0, 4);
        if ((fieldLen = bb.getInt()) != -1) {
            byte[] byteArray = new byte[fieldLen];
            readBytesFully(is, byteArray, 0, byteArray.length);
            status = new String(byteArray);
        } else {
            status = null;
        }
    } // readFromStream

    // Reads exactly len bytes into b starting at off, or throws EOFException if the stream ends first
    private static void readBytesFully(InputStream is, byte[] b, int off, int len) throws IOException {
        // InputStream.read may return fewer bytes than asked, so the loop keeps reading until len
        // reaches 0. For example, len 10 read as 6 then 4 ends with off advanced by 10.
        while (len > 0) {
            int n = is.read(b, off, len);
            if (n < 0) throw new EOFException();
            off += n;
            len -= n;
        }
    }

    /**
     * Writes fields in the order readFromStream reads them, with no names or count, so the two
     * methods must change together. With all seven strings null, a record is 7×4 + 2×8 = 44 bytes.
     */
    @Override
    public void writeToStream(OutputStream os) throws Exception {
        ByteBuffer bb;

        // productPriceId
        if (productPriceId != null) {
            byte[] byteArray = productPriceId.getBytes();
            // The prefix is the encoded byte count, not the character count, so multi-byte
            // characters read back whole when both ends use the same charset.
            int fieldLen = byteArray.length;
            bb = ManagedObject.getByteBuffer(4);
            bb.putInt(fieldLen);
            ManagedObject.writeBuffer(os, bb);
            os.write(byteArray);
        } else {
            bb = ManagedObject.getByteBuffer(4);
            // -1 marks null so readFromStream can tell it apart from an empty string, which writes
            // a length of 0.
            bb.putInt(-1);
            ManagedObject.writeBuffer(os, bb);
        }

        // productId
        if (productId != null) {
            byte[] byteArray = productId.getBytes();
            int fieldLen = byteArray.length;
            bb = ManagedObject.getByteBuffer(4);
            bb.putInt(fieldLen);
            ManagedObject.writeBuffer(os, bb);
            os.write(byteArray);
        } else {
            bb = ManagedObject.getByteBuffer(4);
            bb.putInt(-1);
            ManagedObject.writeBuffer(os, bb);
        }

        // countryId
        if (countryId != null) {
            byte[] byteArray = countryId.getBytes();
            int fieldLen = byteArray.length;
            bb = ManagedObject.getByteBuffer(4);
            bb.putInt(fieldLen);
            ManagedObject.writeBuffer(os, bb);
            os.write(byteArray);
        } else {
            bb = ManagedObject.getByteBuffer(4);
            bb.putInt(-1);
            ManagedObject.writeBuffer(os, bb);
        }

        // price
        if (price != null) {
            byte[] byteArray = price.getBytes();
            int fieldLen = byteArray.length;
            bb = ManagedObject.getByteBuffer(4);
            bb.putInt(fieldLen);
            ManagedObject.writeBuffer(os, bb);
            os.write(byteArray);
        } else {
            bb = ManagedObject.getByteBuffer(4);
            bb.putInt(-1);
            ManagedObject.writeBuffer(os, bb);
        }

        // currencyCode
        if (currencyCode != null) {
            byte[] byteArray = currencyCode.getBytes();
            int fieldLen = byteArray.length;
            bb = ManagedObject.getByteBuffer(4);
            bb.putInt(fieldLen);
            ManagedObject.writeBuffer(os, bb);
            os.write(byteArray);
        } else {
            bb = ManagedObject.getByteBuffer(4);
            bb.putInt(-1);
            ManagedObject.writeBuffer(os, bb);
        }

        // objectStatusId
        if (objectStatusId != null) {
            byte[] byteArray = objectStatusId.getBytes();
            int fieldLen = byteArray.length;
            bb = ManagedObject.getByteBuffer(4);
            bb.putInt(fieldLen);
            ManagedObject.writeBuffer(os, bb);
            os.write(byteArray);
        } else {
            bb = ManagedObject.getByteBuffer(4);
            bb.putInt(-1);
            ManagedObject.writeBuffer(os, bb);
        }

        // createdDate
        {
            // Dates are always written as 8 bytes, with 0.0 for an unset date.
            bb = ManagedObject.getByteBuffer(8);
            bb.putDouble(createdDate);
            ManagedObject.writeBuffer(os, bb);
        }

        // modifiedDate
        {
            bb = ManagedObject.getByteBuffer(8);
            bb.putDouble(modifiedDate);
            ManagedObject.writeBuffer(os, bb);
        }

        // status
        if (status != null) {
            byte[] byteArray = status.getBytes();
            int fieldLen = byteArray.length;
            bb = ManagedObject.getByteBuffer(4);
            bb.putInt(fieldLen);
            ManagedObject.writeBuffer(os, bb);
            os.write(byteArray);
        } else {
            bb = ManagedObject.getByteBuffer(4);
            bb.putInt(-1);
            ManagedObject.writeBuffer(os, bb);
        }
    } // writeToStream

    /**
     * Instantiates the runtime class reflectively, so a subclass gets an instance of itself; this
     * needs an accessible no-argument constructor. Any failure is printed and null is returned, so
     * callers must check for null.
     */
    @Override
    public ProductPrice newObject() {
        ProductPrice mo = null;

        try {
            mo = (ProductPrice) this.getClass().newInstance();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return mo;
    }

    /**
     * Reads the same nine columns in the same way as readFromCursor(Cursor); db and
     * fCollectionItem do not change the result, and the same cursor rules hold.
     */
    @Override
    public void readFromCursor(Cursor c, SQLiteDatabase db, boolean fCollectionItem) throws Exception {
        productPriceId = c.getString(c.getColumnIndex("productPriceId"));
        productId = c.getString(c.getColumnIndex("productId"));
        countryId = c.getString(c.getColumnIndex("countryId"));
        price = c.getString(c.getColumnIndex("price"));
        currencyCode = c.getString(c.getColumnIndex("currencyCode"));
        objectStatusId = c.getString(c.getColumnIndex("objectStatusId"));
        createdDate = c.getDouble(c.getColumnIndex("createdDate"));
        modifiedDate = c.getDouble(c.getColumnIndex("modifiedDate"));
        status = c.getString(c.getColumnIndex("status"));
    }
}
