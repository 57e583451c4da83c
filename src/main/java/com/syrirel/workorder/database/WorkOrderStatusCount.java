/*
 * Carries three values, two strings and an int, and converts them between Android Parcels and
 * Bundles, SQLite cursor rows, and JSON written with JsonWriter or read with a Jackson JsonParser.
 * Parcel writing and reading depend on one shared field order, and the Bundle helpers expect a
 * single object under "data" or a list under "list". readArrayFromJson calls readFromJson once per
 * array element, which is how the list response classes parse their nested arrays.
 */
package com.syrirel.workorder.database;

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

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class WorkOrderStatusCount extends ManagedObject {

    public
    @FieldName ("adminDesc")
    String adminDesc;

    public
    @FieldName ("count")
    int count;

    public
    @FieldName ("workOrderStatusId")
    String workOrderStatusId;

    public WorkOrderStatusCount () {
    }

    public WorkOrderStatusCount (Parcel parcel) {
        readFromParcel ( parcel );
    }

    /**
     * A Parcel stores no field names, so readFromParcel must read these three in this same order;
     * changing one side alone shifts every later value.
     */
    @Override
    public void writeToParcel ( Parcel out, int flags ) {
        out.writeString ( adminDesc );
        out.writeInt ( count );
        out.writeString ( workOrderStatusId );
    }

    /**
     * The intent must carry a Bundle under key; the object comes from that Bundle's "data" entry,
     * rebuilt by Android through CREATOR.
     */
    public static WorkOrderStatusCount getExtra ( Intent intent, String key ) {
        Bundle extras = intent.getBundleExtra ( key );
        WorkOrderStatusCount line = extras.getParcelable ( "data" );
        return line;
    }

    public static ArrayList< WorkOrderStatusCount > getListExtra ( Intent intent, String key ) {
        Bundle extras = intent.getBundleExtra ( key );
        ArrayList< WorkOrderStatusCount > line = extras.getParcelableArrayList ( "list" );
        return line;
    }

    public static final Parcelable.Creator< WorkOrderStatusCount > CREATOR = new Parcelable.Creator< WorkOrderStatusCount > () {
        @Override
        public WorkOrderStatusCount createFromParcel ( Parcel parcel ) {
            return new WorkOrderStatusCount ( parcel );
        }

        @Override
        public WorkOrderStatusCount[] newArray ( int size ) {
            return new WorkOrderStatusCount[ size ];
        }
    };

    @Override
    public void readFromParcel ( Parcel in ) {
        adminDesc = in.readString ();
        count = in.readInt ();
        workOrderStatusId = in.readString ();
    }

    @Override
    public String[] getFieldNames ( boolean includeAll ) {
        // includeAll makes no difference here; the names match the @FieldName values and the
        // column names readFromCursor looks up.
        return new String[] { "adminDesc", "count", "workOrderStatusId" };
    }

    /**
     * The cursor must sit on a row with columns named like the fields; lookup is by name, so
     * column order in the query does not matter.
     */
    @Override
    public void readFromCursor ( Cursor cursor ) throws ManagedObjectTypeException {
        adminDesc = cursor.getString ( cursor.getColumnIndex ( "adminDesc" ) );
        count = cursor.getInt ( cursor.getColumnIndex ( "count" ) );
        workOrderStatusId = cursor.getString ( cursor.getColumnIndex ( "workOrderStatusId" ) );
    }

    @Override
    public void writeJson ( JsonWriter writer ) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        writer.beginObject ();
        if ( adminDesc != null ) {
            writer.name ( "adminDesc" );
            writer.value ( adminDesc );
        }
        // A zero count and null strings are left out; readFromJson then leaves those fields at 0
        // or null, so reading the output into a new object gives back the same values.
        if ( count != 0 ) {
            writer.name ( "count" );
            writer.value ( count );
        }
        if ( workOrderStatusId != null ) {
            writer.name ( "workOrderStatusId" );
            writer.value ( workOrderStatusId );
        }
        writer.endObject ();
    }

    /**
     * Returns false only when the first token is a JSON null. currentOpenBracket must be true when
     * the caller has already consumed this object's START_OBJECT, as readArrayFromJson does, so
     * that depth starts at 1.
     */
    @Override
    public boolean readFromJson ( JsonParser parser, boolean currentOpenBracket )
            throws ParseException, ManagedObjectTypeException, IOException {
        JsonToken token;
        boolean justStarted = true;
        int bracketlevel = 0;
        int arrayLevel = 0;
        if ( currentOpenBracket ) {
            bracketlevel = 1;
        }
        while ( true ) {
            token = parser.nextToken (); // moves to next (First is curly -- Start Object)
            if ( justStarted == true && token == JsonToken.VALUE_NULL ) {
                return false;
            }
            // Only keys at depth 1 outside any array are read, so keys of nested objects are
            // skipped; an unknown key's value is walked by the counters below.
            if ( token == JsonToken.FIELD_NAME && bracketlevel == 1 && arrayLevel == 0 ) {
                String fieldName = parser.getText (); // The current token is FIELD_NAME, so read its text.
                if ( fieldName.equals ( "adminDesc" ) ) {
                    // Step from the key to its value before reading it.
                    token = parser.nextToken ();
                    adminDesc = parser.getText ();
                } else if ( fieldName.equals ( "count" ) ) {
                    token = parser.nextToken ();
                    count = parser.getIntValue ();
                } else if ( fieldName.equals ( "workOrderStatusId" ) ) {
                    token = parser.nextToken ();
                    workOrderStatusId = parser.getText ();
                }
            } else if ( token == JsonToken.START_OBJECT ) {
                bracketlevel++;
            } else if ( token == JsonToken.END_OBJECT ) {
                bracketlevel--;
            } else if ( token == JsonToken.START_ARRAY ) {
                arrayLevel++;
            } else if ( token == JsonToken.END_ARRAY ) {
                arrayLevel--;
            }
            // Example with currentOpenBracket true on {"count":3,"x":{"a":1}}: count becomes 3,
            // x's braces move depth to 2 and back to 1, and the final END_OBJECT reaches 0 and
            // ends the loop.
            if ( ( token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY ) && bracketlevel == 0 && arrayLevel == 0 ) {
                break;
            }
            justStarted = false;
        }
        return true;
    }

    /**
     * On [{"count":3},{"count":5}]: START_ARRAY is passed over, each START_OBJECT yields an object
     * that readFromJson reads through its END_OBJECT, and END_ARRAY stops the loop with two
     * elements; a JSON null value stops it at once with an empty list.
     */
    public static List< WorkOrderStatusCount > readArrayFromJson ( JsonParser parser )
            throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
        List< WorkOrderStatusCount > results = new ArrayList<> ();
        JsonToken token;
        do {
            token = parser.nextToken ();
            if ( token == JsonToken.START_OBJECT ) {
                WorkOrderStatusCount newobj = new WorkOrderStatusCount ();
                newobj.readFromJson ( parser, true );
                results.add ( newobj );
            }
        } while ( token != JsonToken.VALUE_NULL && token != JsonToken.END_ARRAY );
        return results;
    }

    public static WorkOrderStatusCount staticReadFromBundle ( Bundle bundle ) throws IllegalAccessException {
        WorkOrderStatusCount obj = ( WorkOrderStatusCount ) bundle.getParcelable ( "data" );
        return obj;
    }

    /**
     * Counterpart of staticReadFromBundle for a Bundle whose "list" entry holds these objects.
     */
    public static List< WorkOrderStatusCount > readListFromBundle ( Bundle bundle ) throws IllegalAccessException {
        List< WorkOrderStatusCount > results = bundle.getParcelableArrayList ( "list" );
        return results;
    }

    /**
     * db and autopop are not used; this reads the same three columns as the one-argument overload.
     */
    @Override
    public void readFromCursor ( Cursor cursor, SQLiteDatabase db, boolean autopop ) throws Exception {
        adminDesc = cursor.getString ( cursor.getColumnIndex ( "adminDesc" ) );
        count = cursor.getInt ( cursor.getColumnIndex ( "count" ) );
        workOrderStatusId = cursor.getString ( cursor.getColumnIndex ( "workOrderStatusId" ) );
    }

}
