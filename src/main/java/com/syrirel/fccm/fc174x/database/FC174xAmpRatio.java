/*
 * Stores a list of float ratios keyed by configId in SQLite, JSON and Parcels. In the table the
 * list is one comma-joined text column, written by listToSQLString and split again in the
 * three-argument readFromCursor; null elements round-trip as the text null. JSON output is a
 * single value array. Parsing walks the tokens, tracks object and array depth, and takes configId
 * and value at the top level. Record lists come from a where clause, from raw SQL, or from a JSON
 * array of objects; there are no child records.
 */
package com.syrirel.fccm.fc174x.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.LocalOnly;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.managedobject.ReferenceField;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class FC174xAmpRatio extends ManagedObject {

    // Local table field
    @FieldName("configId")
    @PrimaryKey
    @ReferenceField("FC174xConfigInputs.configId")
    @LocalOnly
    public String configId;

    @FieldName("value")
    public List<Float> value;

    public FC174xAmpRatio() {
        super();
        // Starts empty. The three-argument readFromCursor appends to it, and JSON parsing replaces
        // it.
        value = new ArrayList<>();
    }

    @Override
    public void writeContentValues(ContentValues values) throws IllegalAccessException, ManagedObjectTypeException {
        // Note that we write values into the values array even if it is null
        values.put("configId",configId);
        // Stored as comma-joined text, so [1.5, null, 2.0] becomes "1.5,null,2.0". A null or empty
        // list becomes the empty string.
        values.put("value",FC174xAmpRatio.listToSQLString(value));
    }

    @Override
    public void insertIntoDatabase(SQLiteDatabase database) throws Exception {
        ContentValues values = new ContentValues();
        writeContentValues(values);
        // CONFLICT_REPLACE overwrites a row that conflicts on a key instead of failing.
        database.insertWithOnConflict(getTableName(),null,values,SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public void updateInDatabase(SQLiteDatabase database, boolean upsert, boolean handleChildren) throws Exception {
        ContentValues values = new ContentValues();
        writeContentValues(values);
        int recordsUpdated = database.update(getTableName(),values,"configId = ?",new String[] { configId });
        // Inserts only when no row matched and upsert is set. handleChildren has no effect, since
        // there are no children.
        if( recordsUpdated == 0 && upsert ) {
            insertIntoDatabase(database);
        }
    }

    public static List<FC174xAmpRatio> readListFromDatabase(SQLiteDatabase database, String whereClause, boolean getChildren) throws Exception {
        FC174xAmpRatio obj = new FC174xAmpRatio();
        List<FC174xAmpRatio> list = new ArrayList<>();
        Cursor cursor = database.query(obj.getTableName(),obj.getFieldNames(false),whereClause,null,null,null,null,null);
        try {
            cursor.moveToFirst();
            while( !cursor.isAfterLast() ) {
                obj.readFromCursor(cursor, database, getChildren);
                list.add(obj);
                // A fresh instance is needed for each row because readFromCursor appends to value;
                // reusing one object would merge the rows' lists.
                obj = new FC174xAmpRatio();
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public static List<FC174xAmpRatio> selectListFromDatabase(SQLiteDatabase database, String sql, String[] args, boolean getChildren) throws Exception {
        FC174xAmpRatio obj = new FC174xAmpRatio();
        List<FC174xAmpRatio> list = new ArrayList<>();
        obj.getTableName();
        obj.getFieldNames(false);
        // The SQL must return both configId and value columns, because they are looked up by name.
        Cursor cursor = database.rawQuery(sql,args);
        try {
            cursor.moveToFirst();
            while( !cursor.isAfterLast() ) {
                obj.readFromCursor(cursor, database, getChildren);
                list.add(obj);
                obj = new FC174xAmpRatio();
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    @Override
    public boolean deleteFromDatabase(SQLiteDatabase database) throws IllegalAccessException, ManagedObjectTypeException {
        int recordsDeleted = database.delete(getTableName(),"configId = ?",new String[] { configId });
        // True only when exactly one row was deleted.
        return (recordsDeleted == 1);
    }

    @Override
    public String[] getFieldNames(boolean handleChildren) {
        String[] fieldNames = null;
        // Both columns are returned whatever handleChildren is, so every query also reads value.
        fieldNames = new String[] {"configId","value" };
        return fieldNames;
    }

    @Override
    public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException {
        // Fills configId only; the value list is parsed by the three-argument overload.
        configId = cursor.getString(cursor.getColumnIndex("configId"));
    }

    @Override
    public void writeJson(JsonWriter jsonwriter) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        jsonwriter.beginObject();
        // configId is not written. A null or empty list leaves an empty object.
        if( value != null && !value.isEmpty() ) {
            jsonwriter.name("value");
            jsonwriter.beginArray();
            for( Iterator<Float> it = value.iterator(); it.hasNext(); ) {
                jsonwriter.value(it.next());
            }
            jsonwriter.endArray();
        }
        jsonwriter.endObject();
    }

    @Override
    public boolean readFromJson(JsonParser jsonparser, boolean lookAheadToStartObject) throws ParseException, ManagedObjectTypeException, IOException {
        boolean isArrayElement = true; // True only while reading the first token
        int nestLevel = 0;
        int arrayLevel = 0;
        // With lookahead, the caller has already consumed START_OBJECT, so depth starts at 1;
        // otherwise the first token read raises it to 1.
        if( lookAheadToStartObject ) nestLevel = 1;
        boolean foundOurs = false;
        for(;;) {
            JsonToken jsontoken = jsonparser.nextToken();
            if( isArrayElement ) {
                if( jsontoken == JsonToken.VALUE_NULL ) {
                    // We're at the end of an array
                    return false;
                }
                else {
                    foundOurs = true;
                }
            }
            // Only fields directly inside this object count: depth 1 and outside any array.
            if( jsontoken == JsonToken.FIELD_NAME && nestLevel == 1 && arrayLevel == 0 && foundOurs ) {
                // Is it our current object?
                String fieldName = jsonparser.getText();
                if( fieldName.equals("configId") ) {
                    jsontoken = jsonparser.nextToken(); // Move to VALUE
                    configId = jsonparser.getText();
                }
                else
                if( fieldName.equals("value") ) {
                    // A value that is not an array, such as null, is skipped and leaves value as
                    // it was. An array is consumed through its END_ARRAY by
                    // readStringListFromJson, which is why arrayLevel is not raised for it here.
                    jsontoken = jsonparser.nextToken(); // Move to fall into ARRAY
                    if( jsontoken == JsonToken.START_ARRAY ) {
                        readStringListFromJson(jsonparser);
                    }
                }
            }
            else if( jsontoken == JsonToken.START_OBJECT ) {
                nestLevel++;
            }
            else if( jsontoken == JsonToken.END_OBJECT ) {
                nestLevel--;
            }
            else if( jsontoken == JsonToken.START_ARRAY ) {
                arrayLevel++;
            }
            else if( jsontoken == JsonToken.END_ARRAY ) {
                arrayLevel--;
            }
            // Ends on this object's closing token. For example, with lookahead {"value":[1]} keeps
            // depth at 1 while the helper reads the array, and the final END_OBJECT takes depth to
            // 0.
            if( (jsontoken == JsonToken.END_OBJECT || jsontoken == JsonToken.END_ARRAY ) && nestLevel == 0 && arrayLevel == 0 ) {
                break;
            }
            isArrayElement = false;
        }
        return true;
    }

    /**
     * Replaces value and reads up to END_ARRAY. Integers and floats become Float, JSON nulls
     * become null entries, and other tokens are ignored, so [1, 2.5, null] gives [1.0, 2.5, null].
     */
    private void readStringListFromJson(JsonParser jsonparser) throws ManagedObjectTypeException, IOException, ParseException {
        value = new ArrayList<>();
        JsonToken jsontoken;
        do {
            jsontoken = jsonparser.nextToken();
            if( jsontoken == JsonToken.VALUE_NUMBER_INT || jsontoken == JsonToken.VALUE_NUMBER_FLOAT) {
                Float item = jsonparser.getFloatValue();
                value.add(item);
            }
            if (jsontoken == JsonToken.VALUE_NULL) {
                value.add(null);
            }
        } while (jsontoken != JsonToken.END_ARRAY);
    }

    /**
     * Each START_OBJECT is already consumed, hence true. readFromJson's result is ignored, so
     * every object found is added.
     */
    public static List<FC174xAmpRatio> readArrayFromJson(JsonParser jsonparser) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
        List<FC174xAmpRatio> list = new ArrayList<>();
        JsonToken jsontoken;
        do {
            jsontoken = jsonparser.nextToken();
            if( jsontoken == JsonToken.START_OBJECT ) {
                FC174xAmpRatio obj = new FC174xAmpRatio();
                obj.readFromJson(jsonparser, true);
                list.add(obj);
            }
        } while( jsontoken != JsonToken.VALUE_NULL && jsontoken != JsonToken.END_ARRAY );
        return list;
    }

    @Override
    public FC174xAmpRatio newObject() {
        try {
            // Builds an empty instance of the runtime class; any failure is printed and null is
            // returned.
            return (FC174xAmpRatio)(this.getClass().newInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void readFromCursor(Cursor cursor, SQLiteDatabase database, boolean getChildren) throws Exception {
        configId = cursor.getString(cursor.getColumnIndex("configId"));
        String result = cursor.getString(cursor.getColumnIndex("value"));
        // A null or empty column adds nothing. The text "null", which is Jackson's VALUE_NULL
        // string form and what listToSQLString writes for a null element, becomes a null entry.
        // Any other piece must parse as a float, or NumberFormatException propagates.
        if( result != null && !result.isEmpty()) {
            List<String> item = Arrays.asList(result.split(","));
            for (String val : item) {
                if(!val.equalsIgnoreCase(JsonToken.VALUE_NULL.asString())){
                    value.add(Float.parseFloat(val));
                }else{
                    value.add(null);
                }
            }
        }

    }

    public boolean readFromDatabase(SQLiteDatabase database, FC174xConfigInputs parent, boolean getChildren) throws Exception {
        // Reads only the first row with the parent's configId, and returns false when there is
        // none.
        Cursor cursor = database.query(getTableName(), getFieldNames(false),"configId = ?",new String[] { parent.configId },null,null,null,null);
        try {
            cursor.moveToFirst();
            if( cursor.isAfterLast() ) {
                return false;
            }
            else {
                readFromCursor(cursor,database, getChildren);
                return true;
            }
        } finally {
            cursor.close();
        }
    }

//  END TABLE: FC174xAmpRatio

    public static String listToSQLString(List<Float> value) {
        // Appending a null Float writes "null", which readFromCursor maps back to null. Commas go
        // only between elements.
        StringBuffer sb = new StringBuffer();
        if( value != null ) {
            for( int j = 0; j < value.size(); j++ ) {
                sb.append(value.get(j));
                if( j < (value.size()-1) ) {
                    sb.append(",");
                }
            }
        }
        return sb.toString();
    }

    public FC174xAmpRatio(Parcel in) {
        super();
        // readFromParcel is inherited from ManagedObject. CREATOR below rebuilds instances through
        // this constructor.
        readFromParcel(in);
    }

    public static final Parcelable.Creator<FC174xAmpRatio> CREATOR = new Parcelable.Creator<FC174xAmpRatio>() {
        @Override
        public FC174xAmpRatio createFromParcel(Parcel in) {
            return new FC174xAmpRatio(in);
        }

        @Override
        public FC174xAmpRatio[] newArray(int size) {
            return new FC174xAmpRatio[size];
        }
    };

}
