/*
 * Carries a list of compact measurement group records with a count and the inherited status, and
 * converts it to and from three forms: an Android Parcel, JSON written with
 * android.util.JsonWriter, and JSON read with a Jackson JsonParser. writeToParcel and
 * readFromParcel must keep the same order: list, then count, then status. writeJson leaves out
 * empty or default values. readFromJson sets only the fields whose names it meets at the top
 * level, so absent fields keep whatever value the object already held.
 */
package com.syrirel.database;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;

public class MeasurementGroupListAPIResponse extends APIResponse {

    // list of compact measurement group records
    @FieldName("measurementGroup") public java.util.List<CompactMeasurementGroup> measurementGroup;
    @FieldName("count") public int count;

    // constructor
    public MeasurementGroupListAPIResponse() {
        // The empty list and zero count are exactly the values writeJson leaves out, so a new
        // response serializes to at most a status field.
        this.measurementGroup = new java.util.ArrayList<CompactMeasurementGroup>();
        this.count = 0;
    }

    /**
     * Neither field is set here; both are left to the inherited readFromCursor.
     */
    public MeasurementGroupListAPIResponse(Cursor c) throws ManagedObjectTypeException, IllegalAccessException {
        this.readFromCursor(c);
    }

    // parcelable constuctor
    public MeasurementGroupListAPIResponse(Parcel in) {
        // Fields are filled from the parcel in the order writeToParcel wrote them.
        this.readFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (this.measurementGroup != null) {
            dest.writeList(this.measurementGroup);
        } else {
            // Something is still written for a null list so that the count and status after it
            // stay where readFromParcel expects them.
            dest.writeValue(null);
        }

        dest.writeInt(this.count);
        dest.writeString(this.status);
    }

    @Override
    @SuppressWarnings("unchecked")	// Needed because of no generics in Parcel API
    public void readFromParcel(Parcel in) {
        // Reads in write order (list, count, status); changing the order in only one of the two
        // methods would misalign every later read.
        this.measurementGroup = in.readArrayList(CompactMeasurementGroup.class.getClassLoader());
        this.count = in.readInt();

        this.status = in.readString();
    }

    @Override
    public void writeJson(android.util.JsonWriter jw) throws IllegalAccessException, java.io.IOException, ManagedObjectTypeException {
        jw.beginObject();

        // An empty list is omitted just like a null one, so a reader of this JSON cannot tell the
        // two apart.
        if (this.measurementGroup != null && !this.measurementGroup.isEmpty()) {
            jw.name("measurementGroup");
            jw.beginArray();
            for (CompactMeasurementGroup moElement : this.measurementGroup) {
                moElement.writeJson(jw);
            }
            jw.endArray();
        }

        // A count of 0 is omitted, so a reader sees the field as absent.
        if (this.count != 0) {
            jw.name("count").value(this.count);
        }

        if (this.status != null) {
            jw.name("status").value(this.status);
        }

        jw.endObject();
    }

    // returns true if record was read, and false if not
    @Override
    public boolean readFromJson(JsonParser jParser, boolean fStarted) throws java.text.ParseException, ManagedObjectTypeException, java.io.IOException {
        JsonToken jsonToken;
        // When fStarted is true the caller has already consumed the opening brace, so counting
        // starts inside the object at depth 1.
        int objectDepth = (fStarted ? 1 : 0);
        int arrayDepth = 0;
        boolean fFirstToken = true;		// used to detect "reading" a null object in a higher object's array or map

        do {
            jsonToken = jParser.nextToken();
            // A JSON null where the object should be ends the read at once, after consuming only
            // that token.
            if (fFirstToken && jsonToken == JsonToken.VALUE_NULL) {
                return false;	// record is null
            }
            fFirstToken = false;

            // Names are matched only at depth 1 outside any array, so same-named keys inside the
            // nested values of unknown fields are skipped.
            if (jsonToken == JsonToken.FIELD_NAME && objectDepth == 1 && arrayDepth == 0) {
                String fieldname = jParser.getText();

                if (fieldname.equals("measurementGroup")) {
                    // A continue in a do-while goes to the loop test; the current token is still
                    // the field name, not an end token, so the loop keeps running.
                    this.measurementGroup = CompactMeasurementGroup.readArrayFromJson(jParser);
                    continue;
                }

                if (fieldname.equals("count")) {
                    jsonToken = jParser.nextToken();
                    this.count = jParser.getIntValue();
                    continue;
                }

                if (fieldname.equals("status")) {
                    jsonToken = jParser.nextToken();
                    this.status = jParser.getText();
                    continue;
                }
            } else if (jsonToken == JsonToken.START_OBJECT) {
                objectDepth++;
            } else if (jsonToken == JsonToken.END_OBJECT) {
                objectDepth--;
            } else if (jsonToken == JsonToken.START_ARRAY) {
                arrayDepth++;
            } else if (jsonToken == JsonToken.END_ARRAY) {
                arrayDepth--;
            }
        } while ((jsonToken != JsonToken.END_OBJECT && jsonToken != JsonToken.END_ARRAY) || objectDepth != 0 || arrayDepth != 0);

        return true;
    }

    /**
     * Required by Parcelable; createFromParcel builds through the Parcel constructor.
     */
    public static final Parcelable.Creator<MeasurementGroupListAPIResponse> CREATOR = new Parcelable.Creator<MeasurementGroupListAPIResponse>() {
        @Override
        public MeasurementGroupListAPIResponse createFromParcel(Parcel in) {
            return new MeasurementGroupListAPIResponse(in);
        }

        @Override
        public MeasurementGroupListAPIResponse[] newArray(int size) {
            return new MeasurementGroupListAPIResponse[size];
        }
    };
}
