/*
 * Holds one machine sub-category (its id, parent id and display name) and moves it between Android
 * Parcels and Intent bundles, a length-prefixed byte stream, SQLite rows and JSON. Each path
 * handles the same three fields in the same order: categoryId, parentId, name. Each reader must
 * consume them in the order its writer produced them. Database methods key rows on categoryId, and
 * the static list readers build a fresh object for each cursor row or JSON object. A default entry
 * is recognised by its localized unassigned name, not by its id.
 */
package com.syrirel.fluketools.database;

import android.content.ContentValues;
import android.content.Context;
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
import com.syrirel.deviceApp.R;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class MachineSubCategory extends ManagedObject {

    /**
     * Marked as the primary key; update and delete match rows on this column alone.
     */
    @FieldName("categoryId")
    @PrimaryKey
    public String categoryId;

    @FieldName("parentId")
    public String parentCategoryId;

    @FieldName("name")

    public String name;

    public MachineSubCategory() {
    }

    /**
     * Fills in the fallback category with a fixed id and the localized unassigned label, and
     * leaves parentCategoryId as it was. isDefaultSelection later recognises this entry by that
     * label.
     */
    public void setDefaultMachineCategory(Context context) {
        categoryId = String.valueOf(100);
        name = context.getString(R.string.unassigned);
    }

    public MachineSubCategory(Cursor c, SQLiteDatabase db) throws Exception {
        readFromCursor(c, db, false);
    }

    public MachineSubCategory(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Field order here must match readFromParcel, which reads the three strings back in exactly
     * this sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(categoryId);
        dest.writeString(parentCategoryId);
        dest.writeString(name);
    }

    /**
     * Expects the Intent to carry a Bundle under extraKey with the object at key "data".
     * getListExtra reads the same Bundle shape with the list at key "list".
     */
    public static MachineSubCategory getExtra(Intent intent, String extraKey) {
        Bundle bundle = intent.getBundleExtra(extraKey);
        return bundle.getParcelable("data");
    }

    public static ArrayList<MachineSubCategory> getListExtra(Intent intent, String extraKey) {
        Bundle bundle = intent.getBundleExtra(extraKey);
        return bundle.getParcelableArrayList("list");
    }

    @Override
    public void readFromParcel(Parcel src) {
        categoryId = src.readString();
        parentCategoryId = src.readString();
        name = src.readString();
    }

    public static MachineSubCategory staticReadFromBundle(Bundle b) throws IllegalAccessException {
        return b.getParcelable("data");
    }

    public static List<MachineSubCategory> readListFromBundle(Bundle b) throws IllegalAccessException {
        return b.getParcelableArrayList("list");
    }

    /**
     * Mirrors writeToStream: for each field it reads a 4-byte int length, then that many bytes
     * decoded with the platform default charset. A length of -1 restores null, and a length of 0
     * gives an empty string.
     */
    @Override
    public void readFromStream(InputStream in) throws Exception {
        in = fullReads(in);
        ByteBuffer buf = getByteBuffer(4);
        byte[] bytes = null;
        in.read(buf.array(), 0, 4);
        int length = buf.getInt();
        if (length != -1) {
            bytes = new byte[length];
            in.read(bytes);
            categoryId = new String(bytes);
        } else {
            categoryId = null;
        }
        buf = getByteBuffer(4);
        in.read(buf.array(), 0, 4);
        length = buf.getInt();
        if (length != -1) {
            bytes = new byte[length];
            in.read(bytes);
            parentCategoryId = new String(bytes);
        } else {
            parentCategoryId = null;
        }
        buf = getByteBuffer(4);
        in.read(buf.array(), 0, 4);
        length = buf.getInt();
        if (length != -1) {
            bytes = new byte[length];
            in.read(bytes);
            name = new String(bytes);
        } else {
            name = null;
        }
    }

    /**
     * Writes each field as a 4-byte length followed by its bytes in the platform default charset,
     * or only a length of -1 when the field is null. For example, name "Pump" adds 4 length bytes
     * holding 4 and then 4 data bytes, while a null name adds only the 4 bytes holding -1.
     */
    @Override
    public void writeToStream(OutputStream out) throws Exception {
        ByteBuffer buf = null;
        byte[] bytes = null;
        if (categoryId != null) {
            bytes = categoryId.getBytes();
            int length = bytes.length;
            buf = this.getByteBuffer(4);
            buf.putInt(length);
            writeBuffer(out, buf);
            out.write(bytes);
        } else {
            buf = this.getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(out, buf);
        }
        if (parentCategoryId != null) {
            bytes = parentCategoryId.getBytes();
            int length = bytes.length;
            buf = this.getByteBuffer(4);
            buf.putInt(length);
            writeBuffer(out, buf);
            out.write(bytes);
        } else {
            buf = this.getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(out, buf);
        }
        if (name != null) {
            bytes = name.getBytes();
            int length = bytes.length;
            buf = this.getByteBuffer(4);
            buf.putInt(length);
            writeBuffer(out, buf);
            out.write(bytes);
        } else {
            buf = this.getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(out, buf);
        }
    }

    /**
     * Keys are column names, so parentCategoryId is stored under "parentId"; getFieldNames and
     * readFromCursor use the same names.
     */
    @Override
    public void writeContentValues(ContentValues values) throws IllegalAccessException, ManagedObjectTypeException {
        values.put("categoryId", categoryId);
        values.put("parentId", parentCategoryId);
        values.put("name", name);
    }

    @Override
    public void insertIntoDatabase(SQLiteDatabase db) throws Exception {
        ContentValues values = new ContentValues();
        writeContentValues(values);
        // With CONFLICT_REPLACE, a row that clashes with a unique constraint is replaced instead
        // of failing the insert.
        db.insertWithOnConflict(this.getTableName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public void updateInDatabase(SQLiteDatabase db, boolean insertIfMissing, boolean insertChildren) throws Exception {
        ContentValues values = new ContentValues();
        writeContentValues(values);
        // Matches on categoryId only; when no row has that id, update returns 0, and the object is
        // inserted only if insertIfMissing is set.
        int rows = db.update(getTableName(), values, "categoryId = ?", new String[]{categoryId});
        if (rows == 0 && insertIfMissing == true) {
            insertIntoDatabase(db);
        }
    }

    /**
     * Queries the table with the given WHERE clause and no bound arguments, so any values must
     * already be written into selection; a null selection reads every row, and no matches give an
     * empty list.
     */
    public static List<MachineSubCategory> readListFromDatabase(SQLiteDatabase db, String selection, boolean readChildren) throws Exception {
        MachineSubCategory dbobj = new MachineSubCategory();
        List<MachineSubCategory> list = new ArrayList<MachineSubCategory>();
        Cursor c = db.query(dbobj.getTableName(), dbobj.getFieldNames(false), selection, null, null, null, null, null);
        try {
            c.moveToFirst();
            while (c.isAfterLast() == false) {
                dbobj.readFromCursor(c, db, readChildren);
                list.add(dbobj);
                // A new instance follows each add because the list keeps references; reusing dbobj
                // would leave every entry pointing at the last row read.
                dbobj = new MachineSubCategory();
                c.moveToNext();
            }
        } finally {
            // Closed in finally so the cursor is released even when reading a row throws.
            c.close();
        }
        return list;
    }

    /**
     * Runs a full SQL statement with bound arguments. Its result must include the categoryId,
     * parentId and name columns, because readFromCursor looks them up by name.
     */
    public static List<MachineSubCategory> selectListFromDatabase(SQLiteDatabase db, String selection, String[] selectionArgs, boolean readChildren) throws Exception {
        MachineSubCategory dbobj = new MachineSubCategory();
        List<MachineSubCategory> list = new ArrayList<>();
        dbobj.getTableName();
        dbobj.getFieldNames(false);
        Cursor c = db.rawQuery(selection, selectionArgs);
        try {
            c.moveToFirst();
            while (c.isAfterLast() == false) {
                dbobj.readFromCursor(c, db, readChildren);
                list.add(dbobj);
                dbobj = new MachineSubCategory();
                c.moveToNext();
            }
        } finally {
            c.close();
        }
        return list;
    }

    @Override
    public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException {
        // True only when exactly one row with this categoryId was removed; no match gives false.
        int rows = db.delete(this.getTableName(), "categoryId = ?", new String[]{categoryId});
        return rows == 1;
    }

    @Override
    public String[] getFieldNames(boolean readChildren) {
        String[] arr = new String[]{"categoryId", "parentId", "name"};
        return arr;
    }

    @Override
    public void readFromCursor(Cursor c) throws ManagedObjectTypeException {
        categoryId = c.getString(c.getColumnIndex("categoryId"));
        parentCategoryId = c.getString(c.getColumnIndex("parentId"));
        name = c.getString(c.getColumnIndex("name"));
    }

    @Override
    public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        writer.beginObject();
        if (categoryId != null) {
            writer.name("categoryId");
            writer.value(categoryId);
        }
        if (parentCategoryId != null) {
            writer.name("parentId");
            writer.value(parentCategoryId);
        }
        if (name != null) {
            writer.name("name");
            writer.value(name);
        }
        writer.endObject();
    }

    /**
     * Reads one JSON object, taking only this object's top-level keys by tracking nesting depth.
     * With parseStartEndObject true the caller has already consumed START_OBJECT, so depth starts
     * at 1; a leading VALUE_NULL returns false. Example: in {"categoryId":"7","x":{"name":"y"}}
     * read from readArrayFromJson, categoryId is taken at depth 1, the inner name is skipped at
     * depth 2, and the last END_OBJECT brings depth to 0.
     */
    @Override
    public boolean readFromJson(JsonParser parser, boolean parseStartEndObject) throws ParseException,
            ManagedObjectTypeException, IOException {
        JsonToken token;
        String currentFieldName = null;
        boolean firstToken = true;
        int objectCount = (parseStartEndObject == true ? 1 : 0);
        int arrayCount = 0;
        while (true) {
            token = parser.nextToken();
            if (firstToken == true) {
                firstToken = false;
                if (token == JsonToken.VALUE_NULL) {
                    return false;
                }
            }
            // An unknown key's value is not read here; the next pass sees it, and the counters
            // keep the contents of a nested object or array from being taken as fields.
            if ((token == JsonToken.FIELD_NAME) && (objectCount == 1) && (arrayCount == 0)) {
                currentFieldName = parser.getText();
                if (currentFieldName.equals("categoryId")) {
                    token = parser.nextToken();
                    // JSON null clears the field; any other scalar is kept as its text, so a
                    // number 7 becomes "7".
                    categoryId = (token == JsonToken.VALUE_NULL) ? null : parser.getText();
                } else if (currentFieldName.equals("parentId")) {
                    token = parser.nextToken();
                    parentCategoryId = (token == JsonToken.VALUE_NULL) ? null : parser.getText();
                } else if (currentFieldName.equals("name")) {
                    token = parser.nextToken();
                    name = (token == JsonToken.VALUE_NULL) ? null : parser.getText();
                }
            } else if (token == JsonToken.START_OBJECT) {
                objectCount++;
            } else if (token == JsonToken.END_OBJECT) {
                objectCount--;
            } else if (token == JsonToken.START_ARRAY) {
                arrayCount++;
            } else if (token == JsonToken.END_ARRAY) {
                arrayCount--;
            }
            if (((token == JsonToken.END_OBJECT) || (token == JsonToken.END_ARRAY)) && (objectCount == 0) && (arrayCount == 0)) {
                return true;
            }
        }
    }

    /**
     * Adds one object for each START_OBJECT token until END_ARRAY or VALUE_NULL, so a JSON null
     * gives an empty list. The opening START_ARRAY is read and ignored. Each object goes to
     * readFromJson with true because its START_OBJECT is already consumed.
     */
    public static List<MachineSubCategory> readArrayFromJson(JsonParser parser) throws ManagedObjectTypeException,
            JsonParseException, IOException, ParseException {
        JsonToken token = null;
        List<MachineSubCategory> list = new ArrayList<MachineSubCategory>();
        do {
            token = parser.nextToken();
            if (token == JsonToken.START_OBJECT) {
                MachineSubCategory mo = new MachineSubCategory();
                mo.readFromJson(parser, true);
                list.add(mo);
            }
        } while ((token != JsonToken.VALUE_NULL) && (token != JsonToken.END_ARRAY));
        return list;
    }

    /**
     * Creates a blank instance of the runtime class by reflection; if that fails, the stack trace
     * is printed and null is returned.
     */
    @Override
    public MachineSubCategory newObject() {
        Object c;
        try {
            c = this.getClass().newInstance();
            return ((MachineSubCategory) c);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Columns are found by name, so their order in the cursor does not matter.
     */
    @Override
    public void readFromCursor(Cursor c, SQLiteDatabase db, boolean readChildren) throws Exception {
        categoryId = c.getString(c.getColumnIndex("categoryId"));
        parentCategoryId = c.getString(c.getColumnIndex("parentId"));
        name = c.getString(c.getColumnIndex("name"));
    }

    /**
     * Compares with the label setDefaultMachineCategory assigns, ignoring case.
     */
    public boolean isDefaultSelection(Context context) {
        return name.equalsIgnoreCase(context.getString(R.string.unassigned));
    }

    /**
     * Parcelable factory; createFromParcel goes through the Parcel constructor and so through
     * readFromParcel.
     */
    public static final Parcelable.Creator<MachineSubCategory> CREATOR = new Parcelable.Creator<MachineSubCategory>() {
        public MachineSubCategory createFromParcel(Parcel in) {
            return new MachineSubCategory(in);
        }

        public MachineSubCategory[] newArray(int size) {
            return new MachineSubCategory[size];
        }
    };
}
