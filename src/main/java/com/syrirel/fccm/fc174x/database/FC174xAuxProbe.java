/*
 * Maps an auxiliary probe configuration between SQLite rows, JSON and Android Parcels, keyed by a
 * configId that also keys its owning input configuration. The probe's own table holds only
 * configId, name and unit. The channel, gain, offset and type parts live in their own tables under
 * the same configId. Inserts, deletes and cursor reads cascade to those parts, and updates cascade
 * when asked. JSON parsing copies the probe's configId into each part before parsing it, so
 * configId must be set beforehand, as readArrayFromJson does.
 */
package com.syrirel.fccm.fc174x.database;

import android.content.ContentValues;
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
import com.dorvalia.managedobject.LocalOnly;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.managedobject.ReferenceField;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class FC174xAuxProbe extends ManagedObject {

    /**
     * Primary key of this row and the lookup key for all four sub-parts; writeJson never writes
     * it, so it must come from outside when parsing JSON.
     */
    @FieldName(value="configId")
    @PrimaryKey
    @ReferenceField("FC174xConfigInputs.configId")
    @LocalOnly
    public String configId;

    /* Constructors */

    public FC174xAuxProbe() { }

    /**
     * Restores the object through the inherited readFromParcel; CREATOR builds instances with this
     * constructor.
     */
    public FC174xAuxProbe(Parcel in) {
        readFromParcel(in);
    }

    /**
     * JSON key is aux_channel; it is not a column of this table but is loaded from its own table
     * by configId in readFromCursor(cursor, db, readSubs).
     */
    @FieldName(value="aux_channel")
    public Fc174xAuxChannel channel;

    @FieldName(value="gain")
    public FC174xAuxProbeGain gain;

    @FieldName(value="name")
    public String name;

    /**
     * An offset whose value is 0 serialises as an empty object, because FC174xAuxOffset.writeJson
     * omits a zero value.
     */
    @FieldName(value="offset")
    public FC174xAuxOffset offset;

    @FieldName(value="type")
    public FC174xAuxType type;

    @FieldName(value="unit")
    public String unit;

    /**
     * Retrieve an instance of the specified Parcelable class from an Intent "extra".
     * @param intent  An Intent object containing the desired extra data
     * @param name    A String containing the "name" attribute of the desired data
     * @return        An unmarshalled object contained within the bundle given by "name"
     */

    public static FC174xAuxProbe getExtra(Intent intent, String name) {
        // The Intent must carry a Bundle extra under name that holds the object under the key
        // data; the Bundle is used without a null check, so a missing extra fails here.
        return (FC174xAuxProbe) intent.getBundleExtra(name).getParcelable("data");
    }

    /**
     * Retrieve a list of the specified Parcelable class from an Intent "extra".
     * @param intent  An Intent object containing the desired extra data
     * @param name    A String containing the "name" attribute of the desired data
     * @return        A List of objects contained within the bundle given by "name"
     */

    public static ArrayList<FC174xAuxProbe> getListExtra(Intent intent, String name) {
        // Same layout as getExtra, but the list sits under the key list.
        return intent.getBundleExtra(name).getParcelableArrayList("list");
    }

    /**
     * Static "getters" to read an instance of this class
     * or a List of instances of this class directly from
     * a Bundle
     * @param  b   A Bundle containing the requested data
     * @return     A object or List of objects read from b
     */

    public static FC174xAuxProbe staticReadFromBundle(Bundle b) throws IllegalAccessException {
        // Uses the same data key as getExtra, and readListFromBundle uses the same list key as
        // getListExtra.
        return (FC174xAuxProbe) b.getParcelable("data");
    }

    public static List<FC174xAuxProbe> readListFromBundle(Bundle b) throws IllegalAccessException {
        return b.getParcelableArrayList("list");
    }

    /**
     * Copies the column values of this object into the given ContentValues.
     * @param values  The ContentValues to fill
     */

    @Override
    public void writeContentValues(ContentValues values) throws IllegalAccessException, ManagedObjectTypeException {
        // Only the three own columns go in; the four sub-parts are written by their own insert and
        // update calls.
        values.put("configId", configId);
        values.put("name", name);
        values.put("unit", unit);
    }

    /**
     * Given a writable SQLiteDatabase object initialized with an
     * appropriate schema, writes a record described by the values
     * contained in this class to the table described by the schema
     * of this class.
     * @param db  The SQLiteDatabase to write to
     */

    @Override
    public void insertIntoDatabase(SQLiteDatabase db) throws Exception {
        ContentValues values = new ContentValues();
        writeContentValues(values);
        // CONFLICT_REPLACE makes an insert for an existing configId replace that row, so this also
        // acts as an upsert; each non-null sub-part is then inserted the same way.
        db.insertWithOnConflict(getTableName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
        if (channel != null) {
            channel.insertIntoDatabase(db);
        }
        if (gain != null) {
            gain.insertIntoDatabase(db);
        }
        if (offset != null) {
            offset.insertIntoDatabase(db);
        }
        if (type != null) {
            type.insertIntoDatabase(db);
        }
    }

    @Override
    public void updateInDatabase(SQLiteDatabase db, boolean write, boolean cascadeWrite) throws Exception {
        ContentValues values = new ContentValues();
        writeContentValues(values);
        // update returns the number of rows changed, so zero means no row has this configId, and
        // only then, with write set, is a fresh insert made. That insert already cascades to
        // non-null sub-parts, so with cascadeWrite they are then updated a second time.
        if (db.update(
                getTableName(), values, "configId = ?",
                new String[] { configId }
        ) == 0 && write) {
            insertIntoDatabase(db);
        }
        // Without cascadeWrite the sub-parts keep their stored values, unless the insert above
        // wrote them.
        if (cascadeWrite) {
            if (channel != null) {
                channel.updateInDatabase(db, write, cascadeWrite);
            }
            if (gain != null) {
                gain.updateInDatabase(db, write, cascadeWrite);
            }
            if (offset != null) {
                offset.updateInDatabase(db, write, cascadeWrite);
            }
            if (type != null) {
                type.updateInDatabase(db, write, cascadeWrite);
            }
        }
    }

    /**
     * where is a raw selection with no arguments, so any values must already be in the string; no
     * matching rows gives an empty list. Only the three own columns are queried, and
     * readFromCursor fetches each row's sub-parts with separate queries.
     */
    public static List<FC174xAuxProbe> readListFromDatabase(SQLiteDatabase db, String where, boolean readSubs) throws Exception {
        Cursor cursor;
        FC174xAuxProbe result = new FC174xAuxProbe();
        List<FC174xAuxProbe> list = new ArrayList<>();
        cursor = db.query(result.getTableName(), result.getFieldNames(false), where, null, null, null, null, null);
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                result.readFromCursor(cursor, db, readSubs);
                list.add(result);
                // A new instance per row keeps the listed objects distinct; the instance made
                // after the last row is discarded.
                result = new FC174xAuxProbe();
                cursor.moveToNext();
            }
        } finally {
            // Closed in finally so that a failing row read does not leak the cursor.
            cursor.close();
        }
        return list;
    }

    /**
     * The SQL must return columns named configId, name and unit, because readFromCursor looks them
     * up by name; selectionArgs bind its ? placeholders in order.
     */
    public static List<FC174xAuxProbe> selectListFromDatabase(SQLiteDatabase db, String sql, String[] selectionArgs, boolean readSubs) throws Exception {
        Cursor cursor;
        FC174xAuxProbe result = new FC174xAuxProbe();
        List<FC174xAuxProbe> list = new ArrayList<>();
        result.getTableName();
        result.getFieldNames(false);
        cursor = db.rawQuery(sql, selectionArgs);
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                result.readFromCursor(cursor, db, readSubs);
                list.add(result);
                result = new FC174xAuxProbe();
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    @Override
    public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException {
        // The probe row is counted before the sub-parts are deleted. Sub-parts are deleted even
        // when no probe row matched, and their results do not affect the return value, which is
        // true only when exactly one row was deleted.
        int rowsDeleted = db.delete(
                getTableName(),
                "configId = ?",
                new String[] { configId }
        );
        if (channel != null) {
            channel.deleteFromDatabase(db);
        }
        if (gain != null) {
            gain.deleteFromDatabase(db);
        }
        if (offset != null) {
            offset.deleteFromDatabase(db);
        }
        if (type != null) {
            type.deleteFromDatabase(db);
        }
        return rowsDeleted == 1;
    }

    @Override
    public String[] getFieldNames(boolean readSubs) {
        // Every query in this class passes false and asks only for the columns this table stores;
        // the true form adds the keys of the four sub-parts.
        String[] fieldNames;
        if (readSubs) {
            fieldNames = new String[] {
                    "configId",
                    "name",
                    "unit",
                    "aux_channel",
                    "gain",
                    "offset",
                    "type"
            };
        } else {
            fieldNames = new String[] {
                    "configId",
                    "name",
                    "unit"
            };
        }
        return fieldNames;
    }

    /**
     * Given a Cursor initialized by a query on the table described
     * by the schema of this class, write the values obtained from
     * that cursor to the corresponding fields in this object
     * @param cursor  A Cursor returned by the android database Query API
     */

    @Override
    public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException {
        // This overload fills only the own columns and leaves the sub-part fields as they were.
        configId = cursor.getString(cursor.getColumnIndex("configId"));
        name = cursor.getString(cursor.getColumnIndex("name"));
        unit = cursor.getString(cursor.getColumnIndex("unit"));
    }

    @Override
    public void writeJson(JsonWriter w) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        // Each field is written only when non-null, so a probe with just a name gives an object
        // holding name alone; sub-parts write nested objects through their own writeJson.
        w.beginObject();
        if (this.channel != null) {
        w.name("aux_channel");
        this.channel.writeJson(w);
        }
        if (this.gain != null) {
        w.name("gain");
        this.gain.writeJson(w);
        }
        if (this.name != null) {
        w.name("name");
        w.value(this.name);
        }
        if (this.offset != null) {
        w.name("offset");
        this.offset.writeJson(w);
        }
        if (this.type != null) {
        w.name("type");
        this.type.writeJson(w);
        }
        if (this.unit != null) {
        w.name("unit");
        w.value(this.unit);
        }
        w.endObject();
    }

    @Override
    public boolean readFromJson(JsonParser p, boolean inArray) throws ParseException, ManagedObjectTypeException, IOException {
        JsonToken tok;
        String name;
        boolean firstTime = true;
        // objCount is the nesting depth. With inArray the caller has already consumed this
        // object's START_OBJECT, so depth starts at 1; otherwise the first token read is
        // START_OBJECT, which brings it to 1. Fields are taken only at depth 1 outside any array,
        // so keys inside unknown nested values are skipped.
        int objCount = inArray ? 1 : 0;
        int arrayCount = 0;
        while (true) {
            tok = p.nextToken();
            // A JSON null in place of the object returns false, so the caller can drop the part;
            // for example, offset set to null in JSON leaves offset null.
            if ((firstTime) && (tok == JsonToken.VALUE_NULL)) return false;
            if ((tok == JsonToken.FIELD_NAME) && (objCount == 1) && (arrayCount == 0)) {
                name = p.getText();
                if (name.equals("aux_channel")) {
                    this.channel = new Fc174xAuxChannel();
                        // configId is copied before parsing because the part's key is not in the
                        // JSON; the part then consumes its whole object and leaves the parser just
                        // after it.
                        this.channel.configId = this.configId;
                    if (!this.channel.readFromJson(p, false)) this.channel = null;
                } else if (name.equals("gain")) {
                    this.gain = new FC174xAuxProbeGain();
                        this.gain.configId = this.configId;
                    if (!this.gain.readFromJson(p, false)) this.gain = null;
                } else if (name.equals("name")) {
                    tok = p.nextToken();
                    // A JSON null gives null, and any other scalar is taken as its text, so the
                    // number 5 becomes the string 5.
                    this.name = (tok == JsonToken.VALUE_NULL) ? null : p.getText();
                } else if (name.equals("offset")) {
                    this.offset = new FC174xAuxOffset();
                        this.offset.configId = this.configId;
                    if (!this.offset.readFromJson(p, false)) this.offset = null;
                } else if (name.equals("type")) {
                    this.type = new FC174xAuxType();
                        this.type.configId = this.configId;
                    if (!this.type.readFromJson(p, false)) this.type = null;
                } else if (name.equals("unit")) {
                    tok = p.nextToken();
                    this.unit = (tok == JsonToken.VALUE_NULL) ? null : p.getText();
                }
            } else if (tok == JsonToken.START_OBJECT) {
                objCount++;
            } else if (tok == JsonToken.END_OBJECT) {
                objCount--;
            } else if (tok == JsonToken.START_ARRAY) {
                arrayCount++;
            } else if (tok == JsonToken.END_ARRAY) {
                arrayCount--;
            }
            // Stops once a closing token returns both counts to zero. Trace with inArray false on
            // an object holding only name: START_OBJECT gives 1, the name is read, END_OBJECT
            // gives 0 and the loop ends.
            if (((tok == JsonToken.END_OBJECT) || (tok == JsonToken.END_ARRAY)) && (objCount == 0) && (arrayCount == 0)) break;
            firstTime = false;
        }
        return true;
    }

    /**
     * Each START_OBJECT starts an element that is parsed with inArray true, since its opening
     * token is already consumed; other tokens, such as the opening START_ARRAY, are passed over.
     * Reading stops at END_ARRAY, a JSON null or end of input, so a null array gives an empty
     * list. configId is given to every element and, through readFromJson, to that element's
     * sub-parts.
     */
    public static List<FC174xAuxProbe> readArrayFromJson(JsonParser p, String configId) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
        JsonToken token;
        FC174xAuxProbe tmp;
        List<FC174xAuxProbe> result = new ArrayList<FC174xAuxProbe>();
        do {
            token = p.nextToken();
            if (token == JsonToken.START_OBJECT) {
                tmp = new FC174xAuxProbe();
                    tmp.configId = configId;
                tmp.readFromJson(p, true);
                result.add(tmp);
            }
        } while ((token != null) && (token != JsonToken.VALUE_NULL) && (token != JsonToken.END_ARRAY));
       return result;
    }

    public static final Parcelable.Creator<FC174xAuxProbe> CREATOR = new Parcelable.Creator<FC174xAuxProbe> () {
        @Override
        public FC174xAuxProbe createFromParcel(Parcel in) { return new FC174xAuxProbe(in); }
        @Override
        public FC174xAuxProbe[] newArray(int size) { return new FC174xAuxProbe[size]; }
    };

    @Override
    public FC174xAuxProbe newObject() {
        try {
            // Creates a new instance by reflection through the no-argument constructor; any
            // failure is printed and null is returned, so callers must expect null.
            return this.getClass().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void readFromCursor(Cursor cursor, SQLiteDatabase db, boolean readSubs) throws Exception {
        // configId is read first because each sub-part's readFromDatabase queries its table by
        // this object's configId.
        this.configId = cursor.getString(cursor.getColumnIndex("configId"));
        this.channel = new Fc174xAuxChannel();
        // A part with no matching row reports false and is set to null rather than left as an
        // empty object.
        if (!this.channel.readFromDatabase(db, this, readSubs)) this.channel = null;
        this.gain = new FC174xAuxProbeGain();
        if (!this.gain.readFromDatabase(db, this, readSubs)) this.gain = null;
        this.name = cursor.getString(cursor.getColumnIndex("name"));
        this.offset = new FC174xAuxOffset();
        if (!this.offset.readFromDatabase(db, this, readSubs)) this.offset = null;
        this.type = new FC174xAuxType();
        if (!this.type.readFromDatabase(db, this, readSubs)) this.type = null;
        this.unit = cursor.getString(cursor.getColumnIndex("unit"));
    }

    /**
     * Loads the probes whose configId equals the owner's, reading sub-parts per row as
     * readListFromDatabase does; no match gives an empty list.
     */
    public static List<FC174xAuxProbe> readListFromDatabase(SQLiteDatabase db, FC174xConfigInputs owner, boolean readSubs) throws Exception {
        Cursor cursor;
        List<FC174xAuxProbe> list = new ArrayList<>();
        FC174xAuxProbe result = new FC174xAuxProbe();
        cursor = db.query(
                result.getTableName(),
                result.getFieldNames(false),
                "configId = ?",
                new String[] { owner.configId },
                null, null, null, null
        );
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                result.readFromCursor(cursor, db, readSubs);
                list.add(result);
                result = new FC174xAuxProbe();
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        return list;
    }

}
