/*
 * Holds one gateway record and moves it between an Android Parcel (for Intent and Bundle extras),
 * a SQLite row, and JSON, which is written with JsonWriter and read with a Jackson JsonParser, by
 * overriding the ManagedObject methods. The same four keys, gwId, sid, title and sessionId, name
 * the columns in writeContentValues, getFieldNames and both readFromCursor methods, so renaming a
 * column means changing all of them. Rows are scoped by sessionId: one list query filters on it,
 * and updates match on it together with gwId. JSON carries only gwId, sid and title, so sessionId
 * is set locally, from a cursor or by the two-argument insert.
 */
package com.syrirel.fccm.database;

import android.content.ContentValues;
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
import com.dorvalia.managedobject.LocalOnly;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.managedobject.ReferenceField;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class Gateway extends ManagedObject
{
	/**
	 * Primary key, stored and serialized under the key gwId; updateInDatabase and
	 * deleteFromDatabase find the row by it.
	 */
	@PrimaryKey
	@FieldName("gwId")
	
	public String gatewayId;

	@FieldName("sid")
	public String gatewaySID;
	
	@FieldName("title")
	public String gatewayTitle;

	/**
	 * Has no FieldName annotation and is set only by readFromJson, from the objectStatusId key.
	 */
	public String objectStatusId;

	/**
	 * Kept on the device only and points at Session.sessionId; insertIntoDatabase(db, sessionId)
	 * sets it, and writeJson leaves it out.
	 */
	@LocalOnly
	@FieldName("sessionId")
	@ReferenceField("Session.sessionId")

	public String sessionId;


    //region Constructors
    public Gateway() {
        super();
    }

    /**
     * Fills the fields from the row the cursor is already on, so the cursor must be positioned on
     * a row before this runs.
     */
    public Gateway(Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException {
        super();
        this.readFromCursor(cursor);
    }

    public Gateway(Parcel in) {
        readFromParcel(in);
    }

    //endregion

    //region Parcelable

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order gatewayId, gatewaySID, gatewayTitle, sessionId must stay the same as in
        // readFromParcel, because a Parcel is read back by position, not by name.
        dest.writeString(gatewayId);
        dest.writeString(gatewaySID);
        dest.writeString(gatewayTitle);
        dest.writeString(sessionId);

    }

    /**
     * Lets Android rebuild a Gateway from a Parcel through the Parcel constructor, so Bundles and
     * Intents can carry it.
     */
    public static final Parcelable.Creator<Gateway> CREATOR = new Parcelable.Creator<Gateway>() {
        public Gateway createFromParcel(Parcel in) {
            return new Gateway(in);
        }

        public Gateway[] newArray(int size) {
            return new Gateway[size];
        }
    };

    // -------- Intent Extra (Parcelable) Helper Methods --------
    public static Gateway getExtra(Intent intent, String index) {
        // Expects the Intent to hold a Bundle under index with the Gateway stored at key data;
        // getBundleExtra returns null when index is absent, and the chained call then throws
        // NullPointerException.
        return intent.getBundleExtra(index).getParcelable("data");
    }

    public static ArrayList<Gateway> getListExtra(Intent intent, String index) {
        Bundle bundle = intent.getBundleExtra(index);
        // Reads key list from the same Bundle layout that getExtra uses for a single object.
        return bundle.getParcelableArrayList("list");
    }

    //endregion

    //region Bundle
    @Override
    public void readFromParcel(Parcel in) {
        gatewayId = in.readString();
        gatewaySID = in.readString();
        gatewayTitle = in.readString();
        sessionId = in.readString();
    }

    /**
     * Reads key data, the key getExtra uses for one object, while readListFromBundle reads key
     * list.
     */
    public static Gateway staticReadFromBundle(Bundle in) throws IllegalAccessException {
        return in.getParcelable("data");
    }

    public static List<Gateway> readListFromBundle(Bundle in) throws IllegalAccessException {
        return in.getParcelableArrayList("list");
    }

    //endregion

    //region DB
    @Override
    public void writeContentValues(ContentValues values) throws IllegalAccessException, ManagedObjectTypeException {

        // These keys are column names and must match getFieldNames and readFromCursor.
        values.put("gwId", gatewayId);
        values.put("sid", gatewaySID);
        values.put("title", gatewayTitle);
        values.put("sessionId", sessionId);

    }

    public void insertIntoDatabase(SQLiteDatabase db, String sessionId) throws Exception {
        // Must be set before writeContentValues, which copies the field into the row values.
        this.sessionId = sessionId;
        ContentValues values = new ContentValues();
        writeContentValues(values);
        // With CONFLICT_REPLACE, a clash with the table's key constraint deletes the old row and
        // inserts this one instead of failing the insert.
        db.insertWithOnConflict(getTableName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public void insertIntoDatabase(SQLiteDatabase db) throws Exception {
        ContentValues values = new ContentValues();
        writeContentValues(values);
        db.insertWithOnConflict(getTableName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public void updateInDatabase(SQLiteDatabase db, boolean doInsertIfUpdateWasZeroRows, boolean triggerOne) throws Exception {
        ContentValues values = new ContentValues();
        writeContentValues(values);
        // Matches on both gwId and sessionId, so the same gateway id under another session is not
        // touched; with no match and doInsertIfUpdateWasZeroRows true the row is inserted,
        // otherwise nothing changes.
        int rowsUpdated = db.update(getTableName(), values, "gwId = ? AND sessionId = ?", new String[]{gatewayId, sessionId});
        if(rowsUpdated == 0&& doInsertIfUpdateWasZeroRows)
        {
        	insertIntoDatabase(db);
        }

    }


    /**
     * Returns every gateway row for session.sessionId, and an empty result gives an empty list,
     * not null. A fresh Gateway is made after each add, so each list entry is a separate object
     * rather than one instance rewritten for every row.
     */
    public static List<Gateway> readListFromDatabase(SQLiteDatabase db, Session session, boolean readForeignRefs) throws Exception {
        List<Gateway> gateways = new ArrayList<>();
        Gateway temp = new Gateway();
        Cursor cursor = db.query(temp.getTableName(), temp.getFieldNames(false), "sessionId = ?", new String[]{session.sessionId}, null, null, null, null);
        try {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                temp.readFromCursor(cursor, db, readForeignRefs);
                gateways.add(temp);
                temp = new Gateway();
                cursor.moveToNext();
            }
        } finally {
            // Closed in finally so the cursor is released even when readFromCursor throws.
            cursor.close();
        }
        return gateways;
    }
    
    /**
     * statement is used as the raw WHERE clause with no bind arguments, and a null statement
     * selects every row of the table.
     */
    public static List<Gateway> readListFromDatabase(SQLiteDatabase db, String statement, boolean readForeignRefs) throws Exception {
       Gateway temp = new Gateway();
       List<Gateway> gateways = new ArrayList<>();
        
        Cursor cursor = db.query(temp.getTableName(), temp.getFieldNames(false), statement, null, null, null, null, null);
        try {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                temp.readFromCursor(cursor, db, readForeignRefs);
                gateways.add(temp);
                temp = new Gateway();
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        return gateways;
    }

    @Override
    public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException {
        // Returns true only when exactly one row was removed; no match, or several rows sharing
        // gwId, both give false.
        int rowsDeleted = db.delete(getTableName(), "gwId = ?", new String[]{gatewayId});
        return rowsDeleted == 1;
    }

    @Override
    public String[] getFieldNames(boolean includeRefs) {
        // The list queries pass this as the column projection, so a column left out here never
        // reaches readFromCursor.
        return new String[]{
            "gwId",
            "sid",
            "title",
            "sessionId"
        };
    }

    @Override
    public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException {
        // getColumnIndex looks each column up by name, so the column order of the query does not
        // matter.
        gatewayId = cursor.getString(cursor.getColumnIndex("gwId"));
        gatewaySID = cursor.getString(cursor.getColumnIndex("sid"));
        gatewayTitle = cursor.getString(cursor.getColumnIndex("title"));
        sessionId = cursor.getString(cursor.getColumnIndex("sessionId"));
    }

    //endregion

    //region JSON

    @Override
    public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        writer.beginObject();
        // Null fields are left out of the object rather than written as JSON null.
        if(gatewayId != null) {
            writer.name("gwId");
            writer.value(gatewayId);
        }

        if(gatewaySID != null)
        {
        	writer.name("sid");
           	writer.value(gatewaySID);
        }
        
        if(gatewayTitle != null)
        {
        	writer.name("title");
        	writer.value(gatewayTitle);
        }

        writer.endObject();
    }

    @Override
    public boolean readFromJson(JsonParser reader, boolean firstRun) throws ParseException, ManagedObjectTypeException, IOException {
        JsonToken token;
        String fieldName;
        // layer counts open objects and arrayLayer counts open arrays, and only field names at
        // layer 1 with no open array belong to this object. With firstRun, the caller has already
        // consumed this object's START_OBJECT, so counting starts at 1; without it, the first
        // token read must be that START_OBJECT.
        int layer = 0;
        if(firstRun) layer++; // Current token should be the START_OBJECT token for this object
        boolean first = true;
        int arrayLayer = 0;
        do {
            token = reader.nextToken();
            // A JSON null in place of the object makes the method return false with no field
            // changed.
            if(first && token == JsonToken.VALUE_NULL) return false;
            if(token == JsonToken.FIELD_NAME && layer == 1 && arrayLayer == 0) {
                //field we want to keep
                fieldName = reader.getText();
                switch (fieldName) {
                    case "gwId":
                    	// Steps onto the value token so getText returns the value rather than the
                    	// field name.
                    	token = reader.nextToken();
                    	gatewayId = reader.getText();
                        break;
                    case "sid":
                    	token = reader.nextToken();
                    	gatewaySID = reader.getText();
                        break;
                    case "title":
                        token = reader.nextToken();
                        gatewayTitle = reader.getText();
                        break;
                    case "objectStatusId":
                    	token = reader.nextToken();
                    	objectStatusId = reader.getText();
                    	break;
                    
                    default:
                        // Unknown field
                        break;
                }
            } else if(token == JsonToken.START_OBJECT) {
                layer++;
            } else if(token == JsonToken.END_OBJECT) {
                layer--;
            } else if(token == JsonToken.START_ARRAY) {
                arrayLayer++;
            } else if(token == JsonToken.END_ARRAY) {
                arrayLayer--;
            }
            first = false;
        } while((token != JsonToken.END_OBJECT && token != JsonToken.END_ARRAY) || layer != 0 || arrayLayer != 0);
        return true;
    }

    /**
     * Reads gateways from a JSON array, and each START_OBJECT starts a new Gateway read with
     * firstRun true, since that token is already consumed. It stops at END_ARRAY or at a null
     * value, so a null field yields an empty list; a START_ARRAY read first is passed over.
     */
    public static List<Gateway> readArrayFromJson(JsonParser reader) throws ManagedObjectTypeException, IOException, ParseException {
        JsonToken t;
        List<Gateway> list = new ArrayList<>();
        Gateway temp;
        do {
            t = reader.nextToken();
            if(t == JsonToken.START_OBJECT) {
                temp = new Gateway();
                temp.readFromJson(reader, true);
                list.add(temp);
            }
        } while(t != JsonToken.VALUE_NULL && t != JsonToken.END_ARRAY);
        return list;
    }

    //endregion

    //region Internal

    @Override
    public Gateway newObject() {
        try {
            // getClass() is used so that a subclass instance yields an object of that subclass;
            // any reflection failure is printed and null is returned.
            return (Gateway) this.getClass().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    public void readFromCursor(Cursor cursor, SQLiteDatabase db, boolean depthBool) throws Exception {
        // Reads the same four columns as readFromCursor(Cursor), and db and depthBool do not
        // change the result.
        gatewayId = cursor.getString(cursor.getColumnIndex("gwId"));
        gatewaySID = cursor.getString(cursor.getColumnIndex("sid"));
        gatewayTitle = cursor.getString(cursor.getColumnIndex("title"));
        sessionId = cursor.getString(cursor.getColumnIndex("sessionId"));
    }

    //endregion

}
