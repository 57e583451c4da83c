/*
 * Maps a machine category, made of a string key, a name and a list of MachineSubCategory children,
 * to and from Android Parcels, SQLite rows, a length-prefixed binary stream and JSON. In the
 * database, children live in their own table and are linked by a parentId column equal to this
 * categoryId, so every database operation here either queries or loops over MachineSubCategory as
 * well. Each reader consumes fields in exactly the order its matching writer produces them:
 * categoryId, then name, then the child list. A writer and its reader must therefore change
 * together. The walkTree flag decides whether database reads and updates recurse past the
 * immediate children.
 */
package com.syrirel.fluketools.database;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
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
import com.dorvalia.managedobject.PrimaryKey;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import static com.fasterxml.jackson.core.JsonToken.END_ARRAY;
import static com.fasterxml.jackson.core.JsonToken.END_OBJECT;
import static com.fasterxml.jackson.core.JsonToken.FIELD_NAME;
import static com.fasterxml.jackson.core.JsonToken.START_ARRAY;
import static com.fasterxml.jackson.core.JsonToken.START_OBJECT;
import static com.fasterxml.jackson.core.JsonToken.VALUE_NULL;

public class MachineCategory extends ManagedObject {

    /**
     * Key used as the bound argument for update and delete, and escaped into the parentId filter
     * when children are loaded.
     */
    @FieldName("categoryId")
    @PrimaryKey
    public String categoryId;

    @FieldName("name")
    public String name;

    /**
     * Not a table column: writeContentValues leaves it out and children are stored in their own
     * rows. It can be null after reading a parcel or stream that recorded no list.
     */
    @FieldName("subCategories")
    public List<MachineSubCategory> machineSubCategoryList;

    // Constructor

    public MachineCategory() {
        // Starts with an empty list so callers can add children at once; the cursor and parcel
        // constructors replace it with whatever their source holds.
        machineSubCategoryList = new ArrayList<MachineSubCategory>();
    } // end of MachineCategory()

    /**
     * Loads the two columns and the immediate children only, because walkTree false is passed on
     * to the child query.
     */
    public MachineCategory(Cursor cursor, SQLiteDatabase connection) throws Exception {
        readFromCursor(cursor, connection, false);
    } // end of MachineCategory(Cursor, SQLiteDatabase)

    // Parcelable Methods

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of writes (id, name, list) must stay identical to the order of reads in
        // readFromParcel.
        dest.writeString(categoryId);
        dest.writeString(name);
        if (machineSubCategoryList != null) {
            dest.writeList(machineSubCategoryList);
        } else {
            dest.writeValue(null);
        }

    } // end of writeToParcel(Parcel, int)

    /**
     * Expects a Bundle stored under key that holds the object at "data", the layout
     * staticReadFromBundle also reads.
     */
    public static MachineCategory getExtra(Intent intent, String key) {
        return intent.getBundleExtra(key).getParcelable("data");
    } // end of getExtra(Intent, String)

    /**
     * Same layout as getExtra, but the Bundle must hold an ArrayList under "list".
     */
    public static ArrayList<MachineCategory> getListExtra(Intent intent, String key) {
        return intent.getBundleExtra(key).getParcelableArrayList("list");
    } // end of getListExtra(Intent, String)

    /**
     * Android uses this to rebuild instances from a Parcel; it delegates to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<MachineCategory> CREATOR = new Parcelable.Creator<MachineCategory>() {
        public MachineCategory createFromParcel(Parcel in) {
            return new MachineCategory(in);
        } // end of createFromParcel(Parcel)

        public MachineCategory[] newArray(int size) {
            return new MachineCategory[size];
        } // end of newArray(int)
    };

    public MachineCategory(Parcel in) {
        readFromParcel(in);
    } // end of MachineCategory(Parcel)

    @Override
    public void readFromParcel(Parcel in) {
        categoryId = in.readString();
        name = in.readString();
        // Passing MachineSubCategory's class loader lets the list elements be unmarshalled as that
        // type.
        machineSubCategoryList = in.readArrayList(MachineSubCategory.class.getClassLoader());
    } // end of readFromParcel(Parcel)

    // Public Methods

    @Override
    public MachineCategory newObject() {
        // Instantiates the runtime class reflectively, so a subclass gets its own type. On any
        // failure it prints the stack trace and returns null.
        try {
            return getClass().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    } // end of newObject()

    /**
     * Reads the two columns by name, then queries children whose parentId matches and passes
     * walkTree on to them. For example, categoryId O'K becomes the filter parentId = 'O''K' after
     * sqlEscapeString. A null id becomes the text 'null'.
     */
    @Override
    public void readFromCursor(Cursor cursor, SQLiteDatabase connection, boolean walkTree) throws Exception {
        // Fill in the attributes of this object.
        categoryId = cursor.getString(cursor.getColumnIndex("categoryId"));
        name = cursor.getString(cursor.getColumnIndex("name"));
        machineSubCategoryList = MachineSubCategory.readListFromDatabase(connection, "parentId = " + DatabaseUtils.sqlEscapeString(String.valueOf(categoryId)), walkTree);
    } // end of readFromCursor(Cursor, SQLiteDatabase, boolean)

    public static MachineCategory staticReadFromBundle(Bundle extra) throws IllegalAccessException {
        return extra.getParcelable("data");
    }

    public static List<MachineCategory> readListFromBundle(Bundle extra)
            throws IllegalAccessException {
        return extra.getParcelableArrayList("list");
    }

    /**
     * Clears both tables completely, including sub categories of every category, not just the ones
     * linked to rows here.
     */
    public static void deleteData(SQLiteDatabase db) throws Exception {
        db.execSQL("DELETE FROM MachineCategory");
        db.execSQL("DELETE FROM MachineSubCategory");
    } // end of deleteData(SQLiteDatabase)

    /**
     * With walkTree the list's JSON name is added; the database queries pass false so that only
     * the two real columns are projected.
     */
    @Override
    public String[] getFieldNames(boolean walkTree) {
        String[] fields = null;
        if (walkTree) {
            fields = new String[]{"categoryId", "name", "subCategories"};
        } else {
            fields = new String[]{"categoryId", "name"};
        }
        return fields;
    }

    /**
     * Fills the current object from each row, then allocates a fresh one so list entries stay
     * distinct. Each row triggers its own child query, so N rows cost N+1 queries. A null
     * whereClause selects every row, and no match gives an empty list. The cursor is closed even
     * when reading throws.
     */
    public static List<MachineCategory> readListFromDatabase
            (SQLiteDatabase db, String whereClause, boolean walkTree) throws Exception {
        // Create the generic model object.
        MachineCategory obj = new MachineCategory();

        // Create the list to return to the caller.
        List<MachineCategory> list = new ArrayList<MachineCategory>();

        Cursor cursor = db.query(obj.getTableName(), obj.getFieldNames(false),
                whereClause, null, null, null, null, null);
        try {
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                obj.readFromCursor(cursor, db, walkTree);
                list.add(obj);
                obj = new MachineCategory();
            }
        } finally {
            cursor.close();
        }

        return list;
    } // end of readListFromDatabase(SQLiteDatabase, String, boolean)
    /**
     * Runs caller-supplied SQL. Its result must include columns named categoryId and name, because
     * readFromCursor looks them up by name.
     */
    public static List<MachineCategory> selectListFromDatabase
            (SQLiteDatabase db, String sql, String[] args,boolean walkTree) throws Exception {
        // Create the generic model object.
        MachineCategory obj = new MachineCategory();
        // Create the list to return to the caller.
        List<MachineCategory> list = new ArrayList<MachineCategory>();
        obj.getTableName();
        obj.getFieldNames(false);
        Cursor cursor = db.rawQuery(sql, args);
        try {
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                obj.readFromCursor(cursor, db, walkTree);
                list.add(obj);
                obj = new MachineCategory();
            }
        } finally {
            cursor.close();
        }

        return list;
    } // end of selectListFromDatabase(SQLiteDatabase, String, String[], boolean)

    /**
     * Deletes this row by key, then every child whether or not this row existed, and ignores the
     * children's results. Returns true only when exactly one row was removed.
     */
    @Override
    public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException {
        int n = db.delete(getTableName(), "categoryId = ?", new String[]{ categoryId });
        if (machineSubCategoryList != null) {
            for (MachineSubCategory machineSubCategory : machineSubCategoryList) {
                machineSubCategory.deleteFromDatabase(db);
            }
        }
        if (n != 1) {
            return false;
        }
        else {
            return true;
        }
    } // end of deleteFromDatabase(SQLiteDatabase)

    /**
     * CONFLICT_REPLACE replaces any existing row with the same key instead of failing. Children
     * are always inserted, unlike updateInDatabase, which only recurses when walkTree is set.
     */
    @Override
    public void insertIntoDatabase(SQLiteDatabase db)
            throws Exception {
        // Write the contentValues object.
        ContentValues contentValues = new ContentValues();
        writeContentValues(contentValues);

        // Insert the object into the database.
        db.insertWithOnConflict(getTableName(), null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);

        // Add all of it's children, if they exist.
        if (machineSubCategoryList != null) {
            for (MachineSubCategory machineSubCategory : machineSubCategoryList) {
                machineSubCategory.insertIntoDatabase(db);
            }
        }
    } // end of insertIntoDatabase(SQLiteDatabase)

    /**
     * Updates by key. If no row matched and autoInsertOption is set, it inserts, and that inserts
     * the children too. With walkTree also set, those just-inserted children are then updated a
     * second time.
     */
    @Override
    public void updateInDatabase
            (SQLiteDatabase db, boolean autoInsertOption, boolean walkTree) throws Exception {
        // Write the contentValues object.
        ContentValues contentValues = new ContentValues();
        writeContentValues(contentValues);

        // Update the object in the database.
        int rowsUpdated = db.update(getTableName(), contentValues, "categoryId = ?", new String[]{ categoryId });
        // If we are told to auto insert and there were no updated rows, insert the object.
        if ((rowsUpdated == 0) && autoInsertOption) {
            insertIntoDatabase(db);
        }

        if (walkTree) {
            // Add all of it's children, if they exist.
            if (machineSubCategoryList != null) {
                for (MachineSubCategory machineSubCategory : machineSubCategoryList) {
                    machineSubCategory.updateInDatabase(db, autoInsertOption, walkTree);
                }
            }
        }
    } // end of updateInDatabase(SQLiteDatabase, boolean, boolean)

    /**
     * Writes only the two columns; the child list reaches the database through the children's own
     * rows.
     */
    @Override
    public void writeContentValues(ContentValues contentValues) throws IllegalAccessException, ManagedObjectTypeException {
        // Populate the contentValues map.
        contentValues.put("categoryId", categoryId);

        contentValues.put("name", name);
    }

    // JsonI Methods

    @Override
    public void readFromStream(InputStream inp) throws Exception {
        // Mirrors writeToStream: a 4-byte length and its bytes for each string, with -1 standing
        // for null, then a 4-byte child count (-1 for null) followed by each child's own record.
        // new String uses the platform charset, just as getBytes does in the writer.
        inp = fullReads(inp);
        ByteBuffer buf = getByteBuffer(4);
        inp.read(buf.array(), 0, 4);
        int size = buf.getInt();
        byte[] bytes = null;
        if (size != -1) {
            bytes = new byte[size];
            inp.read(bytes);
            categoryId = new String(bytes);
        }
        else {
            categoryId = null;
        }

        buf = getByteBuffer(4);
        inp.read(buf.array(), 0, 4);
        size = buf.getInt();
        bytes = null;
        if (size != -1) {
            bytes = new byte[size];
            inp.read(bytes);
            name = new String(bytes);
        }
        else {
            name = null;
        }

        // A count of 0 yields an empty list, distinct from -1, which leaves the list null.
        buf = getByteBuffer(4);
        inp.read(buf.array(), 0, 4);
        int listSize = buf.getInt();
        if (listSize != -1) {
            machineSubCategoryList = new ArrayList<MachineSubCategory>(listSize);
            for (int i = 0; i < listSize; i++) {
                MachineSubCategory obj = new MachineSubCategory();
                obj.readFromStream(inp);
                machineSubCategoryList.add(obj);
            }
        }
        else {
            machineSubCategoryList = null;
        }

    } // end of readFromStream(InputStream)

    /**
     * For example, categoryId "C7" is written as the int 2 followed by 2 bytes, and a null name as
     * -1 with no bytes. Children are written in list order, each in its own format.
     */
    @Override
    public void writeToStream(OutputStream out) throws Exception {
        byte[] bytes = null;
        ByteBuffer buf;

        if (categoryId != null) {
            bytes = categoryId.getBytes();
            int size = bytes.length;
            buf = getByteBuffer(4);
            buf.putInt(size);
            writeBuffer(out, buf);
            out.write(bytes);
        }
        else {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(out, buf);
        }

        if (name != null) {
            bytes = name.getBytes();
            int size = bytes.length;
            buf = getByteBuffer(4);
            buf.putInt(size);
            writeBuffer(out, buf);
            out.write(bytes);
        }
        else {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(out, buf);
        }

        if (machineSubCategoryList != null) {
            buf = getByteBuffer(4);
            buf.putInt(machineSubCategoryList.size());
            writeBuffer(out, buf);
            for (MachineSubCategory object : machineSubCategoryList) {
                object.writeToStream(out);
            }
        }
        else {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(out, buf);
        }

    } // end of writeToStream(OutputStream)

    /**
     * Skips null fields and skips subCategories when the list is null or empty. When that JSON is
     * read into a fresh object, the constructor's empty list stays in place.
     */
    @Override
    public void writeJson(JsonWriter json) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        json.beginObject();

        if (categoryId != null) {
            json.name("categoryId");
            json.value(categoryId);
        }

        if (name != null) {
            json.name("name");
            json.value(name);
        }


        if ((machineSubCategoryList != null) && !machineSubCategoryList.isEmpty()) {
            json.name("subCategories");
            json.beginArray();
            for (MachineSubCategory obj : machineSubCategoryList) {
                obj.writeJson(json);
            }
            json.endArray();
        }

        json.endObject();
    } // end of writeJson(JsonWriter)

    /**
     * level counts open objects and arrayLevel counts open arrays. When requiresStartToken is true
     * the caller has already consumed the opening brace, so level starts at 1. Only field names at
     * level 1 outside any array are taken, so nested objects are counted and skipped. The loop
     * ends when a closing token brings both counters to 0. A VALUE_NULL as the very first token
     * returns false and leaves the fields untouched.
     */
    @Override
    public boolean readFromJson(JsonParser json, boolean requiresStartToken) throws ParseException, ManagedObjectTypeException, IOException {
        int level = requiresStartToken == true ? 1 : 0;
        int arrayLevel = 0;
        boolean firstTime = true;

        JsonToken token;
        while (true) {
            token = json.nextToken();
            if (firstTime && token == VALUE_NULL) {
                return false;
            }
            else if ((token == FIELD_NAME) && (level == 1) && (arrayLevel == 0)) {
                String fieldName = json.getText();
                if (fieldName.equals("categoryId")) {
                    token = json.nextToken();
                    categoryId = (token == VALUE_NULL) ? null : json.getText();
                }
                else if (fieldName.equals("name")) {
                    token = json.nextToken();
                    name = (token == VALUE_NULL) ? null : json.getText();
                }
                else if (fieldName.equals("subCategories")) {
                    // Array parsing is handed to MachineSubCategory.readArrayFromJson, which
                    // continues from the parser's current position.
                    machineSubCategoryList = MachineSubCategory.readArrayFromJson(json);
                }
            }
            else if (token == START_OBJECT) {
                level++;
            }
            else if (token == END_OBJECT) {
                level--;
            }
            else if (token == START_ARRAY) {
                arrayLevel++;
            }
            else if (token == END_ARRAY) {
                arrayLevel--;
            }

            if (((token == END_OBJECT) || (token == END_ARRAY)) && (level == 0) && (arrayLevel == 0)) {
                break;
            }

            firstTime = false;
        }

        return true;
    } // end of readFromJson(JsonParser, boolean)

    /**
     * Fills only the two columns and runs no child query, so the list keeps its previous contents.
     */
    @Override
    public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException {
        categoryId = cursor.getString(cursor.getColumnIndex("categoryId"));
        name = cursor.getString(cursor.getColumnIndex("name"));
    }

    /**
     * Called after the field name, so the leading START_ARRAY is read and ignored. Each
     * START_OBJECT has already been consumed, which is why readFromJson gets true, and it returns
     * after the element's closing brace. A JSON null ends the loop with an empty list.
     */
    public static List<MachineCategory> readArrayFromJson(JsonParser json) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
        // This handles all JsonTokens for this class.
        List<MachineCategory> list = new ArrayList<MachineCategory>();
        JsonToken token;
        while (true) {
            token = json.nextToken();
            if (token == START_OBJECT) {
                MachineCategory obj = new MachineCategory();
                obj.readFromJson(json, true);
                list.add(obj);
            }
            if ((token == END_ARRAY) || (token == VALUE_NULL)) {
                break;
            }
        }

        return list;
    }

} // end of class MachineCategory
