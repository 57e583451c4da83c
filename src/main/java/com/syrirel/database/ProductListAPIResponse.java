/*
 * Carries a list of Product records under the key "productlist" and moves it through Parcels and
 * JSON. Parceling relies on each element's own Parcelable form, and JSON writing and reading hand
 * each element to Product.writeJson and Product.readArrayFromJson, so the per-product format is
 * defined in Product.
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
import com.dorvalia.managedobject.ManagedObject;

import java.io.IOException;
import java.text.ParseException;
import java.util.List;

public class ProductListAPIResponse extends ManagedObject {
  
  // Constructors
  
  public ProductListAPIResponse() {

  }
  
  public ProductListAPIResponse(Cursor c) throws ManagedObjectTypeException, IllegalAccessException {
    readFromCursor(c);
  }
  
  public ProductListAPIResponse(Parcel in) {
    readFromParcel(in);
  }
  
  /**
   * Stays null until it is assigned, unparceled or read from JSON.
   */
  @FieldName("productlist")
  public List<Product> productList;
    
  // Parcelable
  
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // writeList writes each Product through its Parcelable form; the else branch writes a null
    // value in the list's place.
    if (productList != null) {
      dest.writeList(productList);
    } else {
      dest.writeValue(null);
    }
  }
  
  public static ProductListAPIResponse getExtra(Intent intent, String name) {
    // Expects a Bundle under name holding this object under the key "data", the same layout as
    // Product.getExtra.
    return (ProductListAPIResponse) intent.getBundleExtra(name).getParcelable("data");
  }
  
  @SuppressWarnings("unchecked")
  @Override
  public void readFromParcel(Parcel in)
  {
    // Product's class loader is passed so the Product CREATOR can be found when the list elements
    // are rebuilt.
    productList = in.readArrayList(Product.class.getClassLoader());
  }
  

  
  public static final Parcelable.Creator<ProductListAPIResponse> CREATOR = new Parcelable.Creator<ProductListAPIResponse>() {

    @Override
    public ProductListAPIResponse createFromParcel(Parcel in) {
      return new  ProductListAPIResponse(in);
    }

    @Override
    public ProductListAPIResponse[] newArray(int size) {
      return new ProductListAPIResponse[size];
    }

  };
  
  // JSON
  
  public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException {
    
    jw.beginObject();
    
    // A null or empty list omits the key entirely, so reading this output back leaves productList
    // null rather than empty.
    if (productList != null && !productList.isEmpty())    {
      
      jw.name("productlist");
      
      jw.beginArray();
      
      for (Product moElement : productList) {
        
        moElement.writeJson(jw);
      }
      
      jw.endArray();
    }
    
    jw.endObject();
  }
  
  /**
   * Follows the same depth rules as Product.readFromJson: a leading null returns false, and
   * otherwise the method returns true once the outer object closes.
   */
  public boolean readFromJson(JsonParser jParser, boolean fStarted) 
      throws ParseException, ManagedObjectTypeException, IOException {
    boolean result = false;
    int objectDepth = (fStarted ? 1 : 0);
    int arrayDepth  = 0;
    String fieldName;
    JsonToken jsonToken;
    boolean firstToken = true;
    
    do {

      jsonToken = jParser.nextToken();
      
      if (firstToken && jsonToken == JsonToken.VALUE_NULL) {
        return result;
      }
      
      firstToken = false;
      
      if (jsonToken == JsonToken.FIELD_NAME && objectDepth == 1 && arrayDepth == 0) {
        fieldName = jParser.getText();
        // Product.readArrayFromJson consumes the whole array, including its END_ARRAY, so this
        // loop never counts those tokens and arrayDepth stays 0. Trace with fStarted false on
        // {"productlist":[{...}]}: START_OBJECT sets the depth to 1, the FIELD_NAME is handled
        // here, and the final END_OBJECT drops the depth to 0 and ends the loop.
        if (fieldName.equals("productlist")) {
          productList = Product.readArrayFromJson(jParser);
        }
      }
      else if (jsonToken == JsonToken.START_OBJECT) {
        objectDepth++;
      }
      else if (jsonToken == JsonToken.END_OBJECT) {
        objectDepth--;
      }
      else if (jsonToken == JsonToken.START_ARRAY) {
        arrayDepth++;
      }
      else if (jsonToken == JsonToken.END_ARRAY) {
        arrayDepth--;
      }

    } while ((jsonToken != JsonToken.END_OBJECT && jsonToken != JsonToken.END_ARRAY) 
            || objectDepth != 0 || arrayDepth != 0);
    
    result = true;
    
    return result;
  }
  
}
