/*
 * Wraps a single ProductPrice together with its own status string and moves the pair through
 * Parcels, Intent extras and JSON. The nested object's own Parcel and JSON methods do its work, so
 * this class handles only whether the inner object is present, plus the status value. A null inner
 * object is carried explicitly: as a flag byte in the Parcel, as an omitted key when writing JSON,
 * and as a JSON null when reading.
 */
package com.syrirel.database;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.StatusCode;

import java.io.IOException;
import java.text.ParseException;

public class ProductPriceListAPIResponse extends ManagedObject {
    /* ==================================================================================================================
	 * Fields
	  */
    @FieldName(value = "productprice")
    public ProductPrice productprice;
    /**
     * status follows productprice in both the Parcel and the JSON forms.
     */
    @StatusCode(value = "OK")
    @FieldName(value = "status")
    public String status;

    /* =====================================================================================================================
     * Constructors
     */
    public ProductPriceListAPIResponse() {
        super();
    } // default constructor
    // Parcelable constructors
    public ProductPriceListAPIResponse(Parcel in) {
        readFromParcel(in);
    }
    // Helper/convenience function to return a Activity intent extra for a serialized single object
    public static ProductPriceListAPIResponse getExtra(Intent intent, String key){
        // The intent must carry a bundle under key, with the object stored under "data";
        // getBundleExtra returns null otherwise and the chained call would throw.
        return intent.getBundleExtra(key).getParcelable("data");
    }
    // Parcelable implementation
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Cascades to internal objects
        if (productprice != null) {
            // The flag byte tells readFromParcel whether to call readParcelable at all.
            // writeParcelable also records the class name before calling
            // ProductPrice.writeToParcel.
            dest.writeByte((byte) (1));     // productprice present
            dest.writeParcelable(productprice, 0);
        } else {
            dest.writeByte((byte) (0));     // productprice absent
        }
        dest.writeString(status);
    }
    public static final Parcelable.Creator<ProductPriceListAPIResponse> CREATOR
            = new Parcelable.Creator<ProductPriceListAPIResponse>() {
        public ProductPriceListAPIResponse createFromParcel(Parcel in) {
            return new ProductPriceListAPIResponse(in);
        }
        public ProductPriceListAPIResponse[] newArray(int size) {
            return new ProductPriceListAPIResponse[size];
        }
    };
    @Override
    public void readFromParcel(Parcel in) {
        // Cascades to internal objects
        if (in.readByte() == 1) {
            // ProductPrice's class loader is passed so the class name that writeParcelable
            // recorded can be resolved.
            productprice = in.readParcelable(ProductPrice.class.getClassLoader());
        } else {
            productprice = null;
        }
        // Read after the inner object, matching the write order.
        status = in.readString();
    }
    // Writes this object as a Json object of name/value pairs; null members are skipped
    @Override
    public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        jw.beginObject();
        // Cascades to internal objects
        if (productprice != null) {
            jw.name("productprice");
            // The nested object writes its own braces, so the name is followed directly by a
            // complete object value.
            productprice.writeJson(jw);
        }
        if (status != null) {
            jw.name("status");
            jw.value(status);
        }

        jw.endObject();
    }
    @Override
    public boolean readFromJson(JsonParser jParser, boolean fStarted) throws  ParseException, ManagedObjectTypeException, IOException {
        String fieldName;
        int objectDepth = 0, arrayDepth = 0;
        Boolean fDone = false, fFirstLoop = true;

        objectDepth = ((fStarted) ? 1 : 0);    //if (fStarted == true), 1 , else 0
        do {
            JsonToken jsonToken = jParser.nextToken();
            if (fFirstLoop  && jsonToken == JsonToken.VALUE_NULL) return false;
            fFirstLoop = false;
            // If we have a field name and are at the correct depth to process it
            if (jsonToken == JsonToken.FIELD_NAME && objectDepth == 1 && arrayDepth == 0) {
                fieldName = jParser.getText();
                if (fieldName.equals("productprice")) {
                    // Cascades to internal objects
                    productprice = new ProductPrice();
                    // The inner reader gets fStarted false, so it consumes the value's '{' itself
                    // and returns on its matching '}', leaving this loop at depth 1. If the value
                    // is a JSON null, it consumes that token and returns false, and the field is
                    // cleared.
                    if (!productprice.readFromJson(jParser, false))
                        productprice = null;
                } else if (fieldName.equals("status")) {
                    jsonToken = jParser.nextToken();
                    status = (jsonToken == JsonToken.VALUE_NULL) ? null : jParser.getText();
                }
            } else {
                if (jsonToken == JsonToken.START_OBJECT)
                    objectDepth++;
                else if (jsonToken == JsonToken.END_OBJECT)
                    objectDepth--;
                else if (jsonToken == JsonToken.START_ARRAY)
                    arrayDepth++;
                else if (jsonToken == JsonToken.END_ARRAY)
                    arrayDepth--;
                // Check to see if we've found our match of end array/object that would signal we are done
                if ((jsonToken == JsonToken.END_OBJECT || jsonToken == JsonToken.END_ARRAY) && objectDepth == 0 && arrayDepth == 0) {
                    // Reached on the '}' that closes this object, so the parser is left on that
                    // token.
                    fDone = true;
                }
            }
        } while (!fDone); // Outer loop

        return true;
    }
}
