/*
 * Wraps a list of AssignSpecificLicense records that is read from a JSON object under
 * "subscriptions", along with a top-level "status". The list is also carried through parcels and
 * intent bundles. JSON parsing hands each array element to AssignSpecificLicense, while writeJson
 * nests each element's own object output inside one array.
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
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;

import java.io.IOException;
import java.text.ParseException;
import java.util.List;

public class AssignSpecificLicenseApiResponse extends APIResponse {

  @FieldName("subscriptions")
  public List<AssignSpecificLicense> subscriptions;

  public AssignSpecificLicenseApiResponse() {
  }

  public AssignSpecificLicenseApiResponse(Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException {
    readFromCursor(cursor);
  }

  public AssignSpecificLicenseApiResponse(Parcel in) {
    readFromParcel(in);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Parcel.writeValue(null) writes a negative marker where writeList would write the size, and
    // readArrayList reads that marker back as a null list, so null survives the round trip.
    if (subscriptions != null) {
      dest.writeList(subscriptions);
    } else {
      dest.writeValue(null);
    }
  }

  public static final Parcelable.Creator<AssignSpecificLicenseApiResponse> CREATOR = new Parcelable.Creator<AssignSpecificLicenseApiResponse>() {
    @Override
    public AssignSpecificLicenseApiResponse createFromParcel(Parcel in) {
      return new AssignSpecificLicenseApiResponse(in);
    }

    @Override
    public AssignSpecificLicenseApiResponse[] newArray(int size) {
      return new AssignSpecificLicenseApiResponse[size];
    }
  };

  /**
   * Expects the response under the key "data" in the bundle, the same key getExtra uses.
   */
  public static AssignSpecificLicenseApiResponse staticReadFromBundle(Bundle bundle) {
    AssignSpecificLicenseApiResponse response = bundle.getParcelable("data");
    return response;
  }

  public static AssignSpecificLicenseApiResponse getExtra(Intent intent, String name) {
    Bundle bundle = intent.getBundleExtra(name);
    return bundle.getParcelable("data");
  }

  @Override
  public void readFromParcel(Parcel in) {
    subscriptions = in.readArrayList(Subscription.class.getClassLoader());
  }

  @Override
  public void writeJson(JsonWriter json) throws IllegalAccessException, IOException, ManagedObjectTypeException {
    json.beginObject();

    // A null list and an empty list both write no "subscriptions" key, so either one produces {}.
    if (subscriptions != null && !subscriptions.isEmpty()) {
      json.name("subscriptions");
      json.beginArray();
      for (AssignSpecificLicense nd : subscriptions) {
        nd.writeJson(json);
      }
      json.endArray();
    }

    json.endObject();
  }

  @Override
  public boolean readFromJson(JsonParser jp, boolean allFields) throws ParseException, ManagedObjectTypeException, IOException {
    // Same depth-tracking walk as AssignSpecificLicense.readFromJson: only fields at object level
    // 1 outside any array are taken, and allFields true means the opening brace was already
    // consumed.
    int level = 0;
    int arrayCount = 0;
    String field = "";
    boolean firstCall = true;

    if (allFields) {
      level = 1;
    }

    while (true) {
      JsonToken jsonToken = jp.nextToken();

      if (firstCall) {
        if (jsonToken == JsonToken.VALUE_NULL) {
          return false;
        } else {
          firstCall = false;
        }
      }

      if (jsonToken == JsonToken.FIELD_NAME && level == 1 && arrayCount == 0) {
        field = jp.getText();

        switch (field) {
          case "subscriptions":
            // readArrayFromJson consumes tokens through the array's END_ARRAY, so this loop never
            // sees the array's brackets and arrayCount stays 0 for later fields. Example:
            // {"status":"ok","subscriptions":[{...}]} sets status to "ok", fills the list, and
            // ends when the outer END_OBJECT drops level to 0.
            subscriptions = AssignSpecificLicense.readArrayFromJson(jp);
            break;
          case "status":
            // Advances to the value token and keeps its text in the inherited status field.
            jsonToken = jp.nextToken();
            status = jp.getText();
            break;
        }

      } else if (jsonToken == JsonToken.START_OBJECT) {
        ++level;
      } else if (jsonToken == JsonToken.END_OBJECT) {
        --level;
      } else if (jsonToken == JsonToken.START_ARRAY) {
        ++arrayCount;
      } else if (jsonToken == JsonToken.END_ARRAY) {
        --arrayCount;
      }

      if ((jsonToken == JsonToken.END_OBJECT || jsonToken == JsonToken.END_ARRAY) && level == 0 && arrayCount == 0) {
        return true;
      }
    }
  }
}
