/*
 * Stores an amp-probe record keyed by configId, with one optional Fc174xInputRange child, in
 * SQLite, JSON and Parcels. Its own table holds only configId, and the input range lives in the
 * child's table. Inserts, deletes, updates with handleChildren, and reads through the
 * three-argument readFromCursor all pass on to the child; a missing child row leaves inputRange
 * null. The JSON form carries only input_range and is parsed by a depth-tracking token loop that
 * hands the nested object to the child's parser. Lists come from a where clause, from raw SQL, or
 * from a JSON array of objects.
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
import java.util.List;

public class FC174xAmpProbes extends ManagedObject {

    // Local table field
    @FieldName("configId")
    @PrimaryKey
    @ReferenceField("FC174xConfigInputs.configId")
    @LocalOnly
    public String configId;

    /**
     * Stored in its own table under the same configId. It is null when no such row or JSON field
     * exists.
     */
    @FieldName("input_range")
    public Fc174xInputRange inputRange;

    public FC174xAmpProbes() {
        super();
    }

    @Override
    public void writeContentValues(ContentValues values) throws IllegalAccessException, ManagedObjectTypeException {
        // Note that we write values into the values array even if it is null
        values.put("configId",configId);
    }

    @Override
    public void insertIntoDatabase(SQLiteDatabase database) throws Exception {
        ContentValues values = new ContentValues();
        writeContentValues(values);
        // CONFLICT_REPLACE overwrites a row that conflicts on a key instead of failing. The child
        // is then inserted the same way.
        database.insertWithOnConflict(getTableName(),null,values,SQLiteDatabase.CONFLICT_REPLACE);

        if( inputRange != null ) {
            inputRange.insertIntoDatabase(database);
        }
    }

    @Override
    public void updateInDatabase(SQLiteDatabase database, boolean upsert, boolean handleChildren) throws Exception {
        ContentValues values = new ContentValues();
        writeContentValues(values);
        int recordsUpdated = database.update(getTableName(),values,"configId = ?",new String[] { configId });
        // If no row matched and upsert is set, this falls back to insertIntoDatabase, which also
        // inserts the child. With handleChildren set, the child is then updated as well.
        if( recordsUpdated == 0 && upsert ) {
            insertIntoDatabase(database);
        }
        if( handleChildren ) {
            if( inputRange != null ) {
                inputRange.updateInDatabase(database, upsert, handleChildren);
            }
        }
    }

    /**
     * A null whereClause selects every row. Each row fills obj, which is then replaced by a fresh
     * instance so that list entries stay distinct; each row's child is looked up separately.
     */
    public static List<FC174xAmpProbes> readListFromDatabase(SQLiteDatabase database, String whereClause, boolean getChildren) throws Exception {
        FC174xAmpProbes obj = new FC174xAmpProbes();
        List<FC174xAmpProbes> list = new ArrayList<>();
        Cursor cursor = database.query(obj.getTableName(),obj.getFieldNames(false),whereClause,null,null,null,null,null);
        try {
            cursor.moveToFirst();
            while( !cursor.isAfterLast() ) {
            obj.readFromCursor(cursor, database, getChildren);
                list.add(obj);
                obj = new FC174xAmpProbes();
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * The caller's SQL must return a configId column, because readFromCursor looks it up by name.
     */
    public static List<FC174xAmpProbes> selectListFromDatabase(SQLiteDatabase database, String sql, String[] args, boolean getChildren) throws Exception {
        FC174xAmpProbes obj = new FC174xAmpProbes();
        List<FC174xAmpProbes> list = new ArrayList<>();
        obj.getTableName();
        obj.getFieldNames(false);
        Cursor cursor = database.rawQuery(sql,args);
        try {
            cursor.moveToFirst();
            while( !cursor.isAfterLast() ) {
            obj.readFromCursor(cursor, database, getChildren);
                list.add(obj);
                obj = new FC174xAmpProbes();
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    @Override
    public boolean deleteFromDatabase(SQLiteDatabase database) throws IllegalAccessException, ManagedObjectTypeException {
        // The child is deleted whatever this result is. The return value reports only this table:
        // true exactly when one row was removed.
        int recordsDeleted = database.delete(getTableName(),"configId = ?",new String[] { configId });
        if( inputRange != null ) {
            inputRange.deleteFromDatabase(database);
        }
        return (recordsDeleted == 1);
    }

    @Override
    public String[] getFieldNames(boolean handleChildren) {
        // Queries pass false, so only configId is selected.
        String[] fieldNames = null;
        if( handleChildren )
            fieldNames = new String[] {"configId","input_range" };
        else
            fieldNames = new String[] {"configId" };
        return fieldNames;
    }

    @Override
    public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException {
        configId = cursor.getString(cursor.getColumnIndex("configId"));
    }

    @Override
    public void writeJson(JsonWriter jsonwriter) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        // configId is not written, so an object with no input range serialises as {}.
        jsonwriter.beginObject();
        if( inputRange != null ) {
            jsonwriter.name("input_range");
            inputRange.writeJson(jsonwriter);
        }
        jsonwriter.endObject();
    }

    @Override
    public boolean readFromJson(JsonParser jsonparser, boolean lookAheadToStartObject) throws ParseException, ManagedObjectTypeException, IOException {
        boolean isArrayElement = true; // True only while reading the first token
        int nestLevel = 0;
        int arrayLevel = 0;
        // With lookAheadToStartObject set, the caller has already consumed this object's
        // START_OBJECT, so depth starts at 1. Otherwise the first token read should be that
        // START_OBJECT, which raises depth to 1.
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
            // Only field names directly inside this object are handled: depth 1 and outside any
            // array. Deeper tokens only move the counters.
            if( jsontoken == JsonToken.FIELD_NAME && nestLevel == 1 && arrayLevel == 0 && foundOurs ) {
                // Is it our current object?
                String fieldName = jsonparser.getText();
                if( fieldName.equals("input_range") ) {
                        inputRange = new Fc174xInputRange();
                        // The child takes whatever configId this object holds now, since configId
                        // is not parsed here. false is passed because the parser still sits on the
                        // field name, before the child's opening token.
                        inputRange.configId = configId;
                        if( !inputRange.readFromJson(jsonparser, false) ) {
                            inputRange = null;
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
            // Ends on the token that closes this object. For example, with lookahead {"x":{}}
            // moves depth 1→2→1, and the last END_OBJECT reaches 0.
            if( (jsontoken == JsonToken.END_OBJECT || jsontoken == JsonToken.END_ARRAY ) && nestLevel == 0 && arrayLevel == 0 ) {
                break;
            }
            isArrayElement = false;
        }
        return true;
    }

    /**
     * Each START_OBJECT is already consumed, hence true. Other tokens are skipped, and
     * readFromJson's result is ignored, so every object found is added.
     */
    public static List<FC174xAmpProbes> readArrayFromJson(JsonParser jsonparser) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
        List<FC174xAmpProbes> list = new ArrayList<>();
        JsonToken jsontoken;
        do {
            jsontoken = jsonparser.nextToken();
            if( jsontoken == JsonToken.START_OBJECT ) {
            FC174xAmpProbes obj = new FC174xAmpProbes();
                obj.readFromJson(jsonparser, true);
                list.add(obj);
            }
        } while( jsontoken != JsonToken.VALUE_NULL && jsontoken != JsonToken.END_ARRAY );
        return list;
    }

    @Override
    public FC174xAmpProbes newObject() {
        try {
            // Builds an empty instance of the runtime class. Any failure is printed and null is
            // returned.
            return (FC174xAmpProbes)(this.getClass().newInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void readFromCursor(Cursor cursor, SQLiteDatabase database, boolean getChildren) throws Exception {
        configId = cursor.getString(cursor.getColumnIndex("configId"));
        // The child lookup runs even when getChildren is false; the flag is only passed on. A
        // false result means there is no child row, so inputRange becomes null.
        inputRange = new Fc174xInputRange();
        if( !inputRange.readFromDatabase(database,this, getChildren)) {
            inputRange = null;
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

//  END TABLE: FC174xAmpProbes

    public FC174xAmpProbes(Parcel in) {
        // readFromParcel is inherited from ManagedObject. CREATOR below rebuilds instances through
        // this constructor.
        super();
        readFromParcel(in);
    }

    public static final Parcelable.Creator<FC174xAmpProbes> CREATOR = new Parcelable.Creator<FC174xAmpProbes>() {
        @Override
        public FC174xAmpProbes createFromParcel(Parcel in) {
            return new FC174xAmpProbes(in);
        }

        @Override
        public FC174xAmpProbes[] newArray(int size) {
            return new FC174xAmpProbes[size];
        }
    };


}
