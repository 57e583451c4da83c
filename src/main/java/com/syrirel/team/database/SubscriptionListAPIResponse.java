/*
 * Carries lists of subscriptions and license summaries plus a count, together with the status
 * field inherited from APIResponse, and moves them through parcels and JSON. The parcel form is
 * positional, with summary, then subscriptionlist, then count, so writeToParcel and readFromParcel
 * must keep that order. JSON reading is a depth-tracking token loop that assigns only top-level
 * fields and passes each list to its element type's readArrayFromJson.
 */
package com.syrirel.team.database;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.syrirel.database.APIResponse;
import com.google.gson.annotations.SerializedName;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;

import java.io.IOException;
import java.text.ParseException;
import java.util.List;

public class SubscriptionListAPIResponse extends APIResponse
{

   @FieldName("subscriptionlist")
   public List<Subscription> subscriptionlist;

   @FieldName("summary")
   public List<LicenseSummary> summary;

   @FieldName("count")
    @SerializedName("count")
    public int count;

   public SubscriptionListAPIResponse() {}

   public SubscriptionListAPIResponse(Cursor cs) throws ManagedObjectTypeException,
     IllegalAccessException {
     readFromCursor(cs);
   }

   public SubscriptionListAPIResponse(Parcel in) {
     readFromParcel(in);
   }


   /**
    * A null list is written with writeValue(null), whose null marker makes readArrayList return
    * null. So null survives a parcel round trip, while an empty list comes back empty.
    */
   @Override
   public void writeToParcel(Parcel out, int flags) {
	 if (this.summary != null) {
       out.writeList(this.summary);
     } else {
          out.writeValue(null);
     }
	 if (this.subscriptionlist != null) {
       out.writeList(this.subscriptionlist);
     } else {
          out.writeValue(null);
     }
     out.writeInt(this.count);
   }

  /**
   * Reads the parcelable stored under the key data inside the Bundle extra called name.
   */
  public static SubscriptionListAPIResponse getExtra(Intent intent, String name) {
    Bundle b = intent.getBundleExtra(name);
    return b.getParcelable("data");
  }


   @Override
   public void readFromParcel(Parcel in) {
     this.summary = in.readArrayList(LicenseSummary.class.getClassLoader());
     this.subscriptionlist = in.readArrayList(Subscription.class.getClassLoader());
     this.count = in.readInt();
   }

   public static final Parcelable.Creator<SubscriptionListAPIResponse> CREATOR =
     new Parcelable.Creator<SubscriptionListAPIResponse>() {
       @Override
       public SubscriptionListAPIResponse createFromParcel(Parcel in) {
         return new SubscriptionListAPIResponse(in);
       }

       @Override
       public SubscriptionListAPIResponse[] newArray(int size) {
         return new SubscriptionListAPIResponse[size];
       }
     };


   /**
    * Null or empty lists and a count of 0 are omitted. So a response with an empty summary list
    * and a count of 0 writes {}, and reading that into a fresh object gives summary null and count
    * 0.
    */
   @Override
   public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException,
     ManagedObjectTypeException {
       writer.beginObject();
       if (this.summary != null && !this.summary.isEmpty()) {
          writer.name("summary");
          writer.beginArray();
          for (LicenseSummary obj : this.summary) {
              obj.writeJson(writer);
          }
         writer.endArray();
       }
       if (this.subscriptionlist != null && !this.subscriptionlist.isEmpty()) {
          writer.name("subscriptionlist");
          writer.beginArray();
          for (Subscription obj : this.subscriptionlist) {
              obj.writeJson(writer);
          }
         writer.endArray();
       }
       if (this.count != 0) {
         writer.name("count"); writer.value(this.count); }
       writer.endObject();
       return;
   }

   /**
    * As in the other responses, init true means the opening brace was already consumed. For the
    * two list fields the parser is left on the field name, and the element type's
    * readArrayFromJson must read through the matching END_ARRAY. Otherwise arraydepth here would
    * drop below zero and the exit check would not fire on the closing brace.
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
               switch (name) {
               case "summary":
                 this.summary = LicenseSummary.readArrayFromJson(jp);
                 break;
               case "subscriptionlist":
                 this.subscriptionlist = Subscription.readArrayFromJson(jp);
                 break;
               case "status":
                 tk = jp.nextToken(); this.status = jp.getText();
                 break;
               case "count":
                 // getIntValue reads the number token just advanced to, for example 12 from
                 // "count":12.
                 tk = jp.nextToken(); this.count = jp.getIntValue();
                 break;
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
