/*
 * Wraps one UserAccount with a status string and moves the pair through parcels and JSON. The
 * parcel form writes status, then a one-byte presence flag ahead of the nested parcelable. The
 * JSON form nests the account under user and delegates its reading and writing to UserAccount. In
 * each format the read and write methods must agree on this layout.
 */
package com.syrirel.team.database;

import android.database.Cursor;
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

public class UserAccountAPIResponse extends ManagedObject
 {
	
   @FieldName("user")
   public UserAccount user;

   @FieldName("status") @StatusCode("OK")
   public String status;

   public UserAccountAPIResponse() {}

   public UserAccountAPIResponse(Cursor cs) throws ManagedObjectTypeException,
     IllegalAccessException {
     readFromCursor(cs);
   }

   public UserAccountAPIResponse(Parcel in) {
     readFromParcel(in);
   }


   /**
    * 0x01 marks a following UserAccount parcelable and 0x00 marks none. readFromParcel treats any
    * byte other than 0x01 as none, so the flag must sit before the parcelable in both methods.
    */
   @Override
   public void writeToParcel(Parcel out, int flags) {
     out.writeString(this.status);
     if (this.user != null) {
         out.writeByte((byte) 0x01);
         out.writeParcelable(this.user, 0);
     } else {
         out.writeByte((byte) 0x00);
     }
   }

   @Override
   public void readFromParcel(Parcel in) {
     // Reads in the order writeToParcel writes: the status string first, then the flag byte that
     // decides whether a parcelable follows.
     this.status = in.readString();
     byte c = in.readByte();
     if (c == 0x01) {
         this.user =
           in.readParcelable(UserAccount.class.getClassLoader());
     } else {
         this.user = null;
     }
   }

   public static final Parcelable.Creator<UserAccountAPIResponse> CREATOR =
     new Parcelable.Creator<UserAccountAPIResponse>() {
       @Override
       public UserAccountAPIResponse createFromParcel(Parcel in) {
         return new UserAccountAPIResponse(in);
       }

       @Override
       public UserAccountAPIResponse[] newArray(int size) {
         return new UserAccountAPIResponse[size];
       }
     };


   /**
    * status is written before user, and each null member is left out.
    */
   @Override
   public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException,
     ManagedObjectTypeException {
       writer.beginObject();
       if (this.status != null) {
          writer.name("status"); writer.value(this.status); }
       if (this.user != null) {
          writer.name("user");
          this.user.writeJson(writer);
       }
       writer.endObject();
       return;
   }

   /**
    * When init is true, the caller has already consumed the opening brace, so depth starts at 1.
    * For user the parser is still on the field name, so UserAccount.readFromJson is called with
    * init false and reads the account's own opening token itself. If that call returns false, user
    * is reset to null rather than kept as a new empty UserAccount.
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
           if (tk == JsonToken.FIELD_NAME && depth == 1 && arraydepth == 0) {
               name = jp.getText();
               if (name.equals("status")) {
                 tk = jp.nextToken(); this.status = jp.getText(); }
               else if (name.equals("user")) {
                 this.user = new UserAccount();
                 if (!user.readFromJson(jp, false)) {
                 this.user = null;
                 }
               }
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

 }
