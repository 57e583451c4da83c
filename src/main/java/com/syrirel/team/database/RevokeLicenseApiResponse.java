/*
 * Holds a subscriptionId and userAccountId pair and converts it between parcels and intent
 * bundles, a length-prefixed binary stream, cursor rows and JSON. The parcel and stream forms
 * identify values only by position, so each reader must take subscriptionId before userAccountId,
 * as the writers do. The JSON reader is a token loop that counts object and array depth so that
 * only top-level fields are assigned, and readArrayFromJson runs it once per array element.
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
import com.dorvalia.managedobject.ManagedObject;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class RevokeLicenseApiResponse extends ManagedObject
 {
	
   @FieldName("subscriptionId")
   public String mSubscriptionId;

   @FieldName("userAccountId")
   public String mUserAccountId;

   public RevokeLicenseApiResponse() {}

   public RevokeLicenseApiResponse(String subscriptionId, String userAccountId) {
     mSubscriptionId = subscriptionId;
     mUserAccountId = userAccountId;
   }

   public RevokeLicenseApiResponse(Parcel in) {
     readFromParcel(in);
   }


   /**
    * Must write in the same order readFromParcel reads, so a new field goes at the same position
    * in both methods.
    */
   @Override
   public void writeToParcel(Parcel out, int flags) {
     out.writeString(mSubscriptionId);
     out.writeString(mUserAccountId);
   }

  /**
   * Expects a Bundle extra under name that holds the object under the key data; getListExtra,
   * staticReadFromBundle and readListFromBundle use the same keys, data and list.
   */
  public static RevokeLicenseApiResponse getExtra(Intent intent, String name) {
    Bundle b = intent.getBundleExtra(name);
    return b.getParcelable("data");
  }

  public static ArrayList<RevokeLicenseApiResponse> getListExtra(Intent intent, String name) {
    Bundle b = intent.getBundleExtra(name);
    return b.getParcelableArrayList("list");
  }

   @Override
   public void readFromParcel(Parcel in) {
     mSubscriptionId = in.readString();
     mUserAccountId = in.readString();
   }

   public static final Parcelable.Creator<RevokeLicenseApiResponse> CREATOR =
     new Parcelable.Creator<RevokeLicenseApiResponse>() {
       @Override
       public RevokeLicenseApiResponse createFromParcel(Parcel in) {
         return new RevokeLicenseApiResponse(in);
       }

       @Override
       public RevokeLicenseApiResponse[] newArray(int size) {
         return new RevokeLicenseApiResponse[size];
       }
     };

  public static RevokeLicenseApiResponse staticReadFromBundle(Bundle data)
    throws IllegalAccessException {
    Bundle b = data;
    return b.getParcelable("data");
  }

  public static List<RevokeLicenseApiResponse> readListFromBundle(Bundle data)
    throws IllegalAccessException {
    Bundle b = data;
    return b.getParcelableArrayList("list");
  }

   /**
    * Reads what writeToStream writes: for each field, four bytes decoded with getInt as a length,
    * then that many bytes, with -1 meaning null. readFully throws EOFException on a short stream,
    * and by then subscriptionId may already be replaced.
    */
   @Override
   public void readFromStream(InputStream in) throws Exception {
     ByteBuffer bint = getByteBuffer(Integer.BYTES);
     new DataInputStream(in).readFully(bint.array(), 0, Integer.BYTES);
     int len = bint.getInt();
     if (len != -1) {
       byte[] buf = new byte[len];
       new DataInputStream(in).readFully(buf);
       this.mSubscriptionId = new String(buf);
     } else {
       this.mSubscriptionId = null;
     }
     bint = getByteBuffer(Integer.BYTES);
     new DataInputStream(in).readFully(bint.array(), 0, Integer.BYTES);
     len = bint.getInt();
     if (len != -1) {
       byte[] buf = new byte[len];
       new DataInputStream(in).readFully(buf);
       this.mUserAccountId = new String(buf);
     } else {
       this.mUserAccountId = null;
     }
   }

   /**
    * Each field becomes a four-byte length followed by its getBytes() bytes, or only -1 when null.
    * So two null fields take eight bytes, and a three-byte id takes seven.
    */
   @Override
   public void writeToStream(OutputStream out) throws Exception {
     int code = 0;

     if (this.mSubscriptionId != null) {
       byte[] f = this.mSubscriptionId.getBytes();
       code = f.length;
       ByteBuffer buffer = getByteBuffer(Integer.BYTES);
       buffer.putInt(code);
       writeBuffer(out, buffer);
       out.write(f);
     } else {
       ByteBuffer buffer = getByteBuffer(Integer.BYTES);
       buffer.putInt(-1);
       ManagedObject.writeBuffer(out, buffer);
     }
     if (this.mUserAccountId != null) {
       byte[] f = this.mUserAccountId.getBytes();
       code = f.length;
       ByteBuffer buffer = getByteBuffer(Integer.BYTES);
       buffer.putInt(code);
       writeBuffer(out, buffer);
       out.write(f);
     } else {
       ByteBuffer buffer = getByteBuffer(Integer.BYTES);
       buffer.putInt(-1);
       ManagedObject.writeBuffer(out, buffer);
     }
   }

   @Override
   public String[] getFieldNames(boolean isUpdate) {
       return new String[] { "subscriptionId", "userAccountId" };
   }

   @Override
   public void readFromCursor(Cursor cs) throws ManagedObjectTypeException {
     this.mSubscriptionId = cs.getString(cs.getColumnIndex("subscriptionId"));
     this.mUserAccountId = cs.getString(cs.getColumnIndex("userAccountId"));
   }

   /**
    * Null fields are left out, so an object with both fields null writes {} and readFromJson then
    * assigns nothing.
    */
   @Override
   public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException,
     ManagedObjectTypeException {
       writer.beginObject();
       if (this.mSubscriptionId != null) {
         writer.name("subscriptionId"); writer.value(this.mSubscriptionId); }
      if (this.mUserAccountId != null) {
         writer.name("userAccountId"); writer.value(this.mUserAccountId); }
       writer.endObject();
       return;
   }

   /**
    * When init is true, the caller has already consumed this object's START_OBJECT, so depth
    * starts at 1; when false, the first token read is the START_OBJECT. For {"subscriptionId":"a"}
    * with init true, the FIELD_NAME at depth 1 takes a, then END_OBJECT drops depth to 0 and the
    * method returns true. A leading null returns false and leaves both fields unchanged.
    */
   @Override
   public boolean readFromJson(JsonParser jp, boolean init) throws ParseException, ManagedObjectTypeException,
     java.io.IOException {
       JsonToken tk;
       String name;
       boolean first = true;
       int depth = init ? 1 : 0;    // deals with objects nested in an object
       int arraydepth = 0; // objects and arrays in an array
       while (true) {
           tk = jp.nextToken();
           if (first && tk == JsonToken.VALUE_NULL) { return false; } else { first = false; }
           // Fields inside nested objects or arrays are skipped because depth or arraydepth is
           // then not at its top-level value. An unknown top-level name falls through, and its
           // scalar value matches no branch.
           if (tk == JsonToken.FIELD_NAME && depth == 1 && arraydepth == 0) {
               name = jp.getText();
               if (name.equals("subscriptionId")) {
                 tk = jp.nextToken(); this.mSubscriptionId = jp.getText(); }
               else if (name.equals("userAccountId")) {
                 tk = jp.nextToken(); this.mUserAccountId = jp.getText(); }
           } else if (tk == JsonToken.START_OBJECT) { depth++; }
           else if (tk == JsonToken.END_OBJECT) { depth--; }
           else if (tk == JsonToken.START_ARRAY) { arraydepth++; }
           else if (tk == JsonToken.END_ARRAY) { arraydepth--; }
           // done once the enclosing object or array is closed
           if ((tk == JsonToken.END_OBJECT || tk == JsonToken.END_ARRAY) && depth == 0 && arraydepth == 0) {
               return true;
           }
       }
   }

   /**
    * The first token read is the array's START_ARRAY, which is ignored. Each START_OBJECT then
    * yields one element, parsed with init true so that readFromJson consumes through its
    * END_OBJECT. The loop stops on END_ARRAY, so [] gives an empty list, or on a null value.
    */
   public static List<RevokeLicenseApiResponse> readArrayFromJson(JsonParser jp) throws ManagedObjectTypeException,
     java.io.IOException, java.text.ParseException {
       JsonToken tk;
       ArrayList<RevokeLicenseApiResponse> list = new ArrayList<RevokeLicenseApiResponse>();
       do {
           tk = jp.nextToken();
           if (tk == JsonToken.START_OBJECT) {
        	   RevokeLicenseApiResponse obj = new RevokeLicenseApiResponse();
               obj.readFromJson(jp, true);
               list.add(obj);
           }
       } while (tk != JsonToken.VALUE_NULL && tk != JsonToken.END_ARRAY);
       return list;
   }

   /**
    * Instantiates the runtime class reflectively, so a subclass gets its own type. If construction
    * throws, the stack trace is printed and null is returned.
    */
   @Override
   public RevokeLicenseApiResponse newObject() {
     try { return this.getClass().newInstance(); } catch (Exception ex) { ex.printStackTrace(); }
       return null;
   }

   @Override
   public void readFromCursor(Cursor cs, SQLiteDatabase db, boolean isUpdate /* unused */) throws Exception {
    this.mSubscriptionId = cs.getString(cs.getColumnIndex("subscriptionId"));
    this.mUserAccountId = cs.getString(cs.getColumnIndex("userAccountId"));
   }

 }
