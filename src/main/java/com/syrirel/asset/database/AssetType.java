/*
 * Represents one asset type row, made of an id, an admin description and sync bookkeeping fields.
 * It converts that row among SQLite rows, Parcels, a length-prefixed binary stream and JSON, and
 * it also looks up small icon drawables by type name. The Parcel, stream, ContentValues and cursor
 * forms all use the same field order: assetTypeId, adminDesc, createdDate, dirtyFlag,
 * modifiedDate, objectStatusId. Each reader must mirror its writer. Database helpers build
 * ContentValues through writeContentValues and fill objects through readFromCursor, with list
 * readers creating a fresh object for each row.
 */
package com.syrirel.asset.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.syrirel.database.APIResponse;
import com.syrirel.database.NetworkManagedObject;
import com.syrirel.deviceApp.R;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.PrimaryKey;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class AssetType extends NetworkManagedObject
{
    /**
     * Maps an asset type display name to its drawable resource id; it stays null until the first
     * getIcon call fills it through createIcons.
     */
    protected static Hashtable<String, Integer> sIcons = null;

    /**
     * assetTypeId is the key that the update, delete, exists and single-row lookup queries all
     * match rows on.
     */
    @PrimaryKey
    @FieldName(value = "assetTypeId")
    public String assetTypeId;

    @FieldName(value = "adminDesc")
    public String adminDesc;

    public static final String ASSET_TYPE_SWITCH = "switch";

    public AssetType()
    {
        super();
    }

    /**
     * Reads the row the cursor is currently positioned on; that row must hold all six columns
     * named in getFieldNames.
     */
    public AssetType(Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException
    {
        readFromCursor(cursor);
    }

    public AssetType(Parcel in)
    {
        readFromParcel(in);
    }

    public AssetType(Cursor cursor, SQLiteDatabase database) throws Exception
    {
        readFromCursor(cursor, database);
    }

    /**
     * Builds the table only once, since later calls see a non-null map and skip the puts. Keys are
     * exact, case-sensitive type names such as "Steam Trap" or "UPS".
     */
    private static void createIcons()
    {
        if (sIcons == null)
        {
            sIcons = new Hashtable<String, Integer>();

            sIcons.put("Boiler", R.drawable.boiler_small);
            sIcons.put("Breaker", R.drawable.breaker_small);
            sIcons.put("Busbar", R.drawable.busbar_small);
            sIcons.put("Chiller", R.drawable.chiller_small);
            sIcons.put("Connector", R.drawable.connector_small);
            sIcons.put("Controller", R.drawable.controller_small);
            sIcons.put("Disconnect", R.drawable.disconnect_small);
            sIcons.put("Electrical Panel", R.drawable.electricalpanel_small);
            sIcons.put("Fuse", R.drawable.fuse_small);
            sIcons.put("Generator", R.drawable.generator_small);
            sIcons.put("Heater", R.drawable.heater_small);
            sIcons.put("Motor", R.drawable.motor_small);
            sIcons.put("Pump", R.drawable.pump_small);
            sIcons.put("Steam Trap", R.drawable.steamtrap_small);
            sIcons.put("Switch", R.drawable.switch_small);
            sIcons.put("Transformer", R.drawable.transformer_small);
            sIcons.put("UPS", R.drawable.ups_small);
            sIcons.put("Valve", R.drawable.valve_small);
            sIcons.put("Fan", R.drawable.fan_small);
            sIcons.put("Compressor", R.drawable.compressor_small);
            sIcons.put("Blower", R.drawable.blower_small);
        }
    }

    /**
     * Returns null when asset is null or has no entry. For example, "pump" finds nothing because
     * only "Pump" is a key.
     */
    public static Drawable getIcon(Context context, String asset)
    {
        Drawable icon = null;
        createIcons();

        if (asset != null)
        {
            Integer value = sIcons.get(asset);
            if (value != null)
            {
                icon = ContextCompat.getDrawable(context, value);
            }
        }
        return icon;
    }

    public void clearChildObjects()
    {
    }

    public void removeInactiveChildren()
    {
    }

    /**
     * Returns a new empty list on each call, because an asset type has no child objects to report.
     */
    public List<List<NetworkManagedObject>> getChildObjects()
    {
        List<List<NetworkManagedObject>> list = new ArrayList<List<NetworkManagedObject>>();
        return list;
    }

    public static final Parcelable.Creator<AssetType> CREATOR
            = new Parcelable.Creator<AssetType>()
    {
        public AssetType createFromParcel(Parcel in)
        {
            return new AssetType(in);
        }

        public AssetType[] newArray(int size)
        {
            return new AssetType[size];
        }
    };
    /**
     * Writes the six fields in a fixed order that readFromParcel reads back one for one; the flags
     * argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(assetTypeId);
        dest.writeString(adminDesc);
        dest.writeLong(createdDate);
        dest.writeInt(dirtyFlag);
        dest.writeLong(modifiedDate);
        dest.writeString(objectStatusId);
    }

    /**
     * Expects a Bundle stored under name with the object at key "data"; getListExtra below reads
     * key "list" from the same kind of bundle.
     */
    public static AssetType getExtra(Intent intent, String name)
    {
        Bundle bundle = intent.getBundleExtra(name);
        return bundle.getParcelable("data");
    }

    public static ArrayList<AssetType> getListExtra(Intent intent, String name)
    {
        Bundle bundle = intent.getBundleExtra(name);
        return bundle.getParcelableArrayList("list");
    }

    @Override
    public void readFromParcel(Parcel source)
    {
        assetTypeId = source.readString();
        adminDesc = source.readString();
        createdDate = source.readLong();
        dirtyFlag = source.readInt();
        modifiedDate = source.readLong();
        objectStatusId = source.readString();
    }

    public static AssetType staticReadFromBundle(Bundle bundle) throws IllegalAccessException
    {
        return bundle.getParcelable("data");
    }

    public static List<AssetType> readListFromBundle(Bundle bundle) throws IllegalAccessException
    {
        return bundle.getParcelableArrayList("list");
    }

    /**
     * Reads the format produced by writeToStream. Each string is a 4-byte length followed by that
     * many bytes, and a length of -1 means null; the dates and flag are fixed 8- and 4-byte
     * values. For example, adminDesc "Fan" arrives as length 3 and three bytes. Strings are
     * decoded with the platform default charset, matching getBytes() on the writing side.
     */
    public void readFromStream(InputStream stream) throws Exception
    {
        ByteBuffer buffer;
        int length;
        byte[] data;

        buffer = getByteBuffer(4);
        readStreamBytes(stream, buffer.array(), 0, 4);
        length = buffer.getInt();
        if (length != -1)
        {
            data = new byte[length];
            readStreamBytes(stream, data, 0, length);
            assetTypeId = new String(data);
        }
        else
        {
            assetTypeId = null;
        }

        buffer = getByteBuffer(4);
        readStreamBytes(stream, buffer.array(), 0, 4);
        length = buffer.getInt();
        if (length != -1)
        {
            data = new byte[length];
            readStreamBytes(stream, data, 0, length);
            adminDesc = new String(data);
        }
        else
        {
            adminDesc = null;
        }

        buffer = getByteBuffer(8);
        readStreamBytes(stream, buffer.array(), 0, 8);
        createdDate = buffer.getLong();

        buffer = getByteBuffer(4);
        readStreamBytes(stream, buffer.array(), 0, 4);
        dirtyFlag = buffer.getInt();

        buffer = getByteBuffer(8);
        readStreamBytes(stream, buffer.array(), 0, 8);
        modifiedDate = buffer.getLong();

        buffer = getByteBuffer(4);
        readStreamBytes(stream, buffer.array(), 0, 4);
        length = buffer.getInt();
        if (length != -1)
        {
            data = new byte[length];
            readStreamBytes(stream, data, 0, length);
            objectStatusId = new String(data);
        }
        else
        {
            objectStatusId = null;
        }
    }

    /**
     * Loops because InputStream.read may return fewer bytes than asked, so a request for 8 bytes
     * answered with 5 and then 3 fills the buffer in two passes. A negative return means the
     * stream ended before count bytes arrived and is reported as an IOException.
     */
    private static void readStreamBytes(InputStream stream, byte[] data, int offset, int count) throws IOException
    {
        while (count > 0)
        {
            int n = stream.read(data, offset, count);
            if (n < 0)
            {
                throw new IOException("Unexpected end of stream");
            }
            offset += n;
            count -= n;
        }
    }

    /**
     * Field order and the length rule must stay in step with readFromStream. A null string writes
     * only the -1 length with no bytes, while an empty string writes length 0.
     */
    public void writeToStream(OutputStream stream) throws Exception
    {
        ByteBuffer buffer;

        if (assetTypeId != null)
        {
            byte[] data = assetTypeId.getBytes();
            int length = data.length;
            buffer = getByteBuffer(4);
            buffer.putInt(length);
            writeBuffer(stream, buffer);
            stream.write(data);
        }
        else
        {
            buffer = getByteBuffer(4);
            buffer.putInt(-1);
            writeBuffer(stream, buffer);
        }

        if (adminDesc != null)
        {
            byte[] data = adminDesc.getBytes();
            int length = data.length;
            buffer = getByteBuffer(4);
            buffer.putInt(length);
            writeBuffer(stream, buffer);
            stream.write(data);
        }
        else
        {
            buffer = getByteBuffer(4);
            buffer.putInt(-1);
            writeBuffer(stream, buffer);
        }

        buffer = getByteBuffer(8);
        buffer.putLong(createdDate);
        writeBuffer(stream, buffer);

        buffer = getByteBuffer(4);
        buffer.putInt(dirtyFlag);
        writeBuffer(stream, buffer);

        buffer = getByteBuffer(8);
        buffer.putLong(modifiedDate);
        writeBuffer(stream, buffer);

        if (objectStatusId != null)
        {
            byte[] data = objectStatusId.getBytes();
            int length = data.length;
            buffer = getByteBuffer(4);
            buffer.putInt(length);
            writeBuffer(stream, buffer);
            stream.write(data);
        }
        else
        {
            buffer = getByteBuffer(4);
            buffer.putInt(-1);
            writeBuffer(stream, buffer);
        }
    }

    /**
     * Keys here must match the column names in getFieldNames and the ones readFromCursor reads
     * back.
     */
    public void writeContentValues(ContentValues values) throws IllegalAccessException, ManagedObjectTypeException
    {
        values.put("assetTypeId", assetTypeId);
        values.put("adminDesc", adminDesc);
        values.put("createdDate", createdDate);
        values.put("dirtyFlag", dirtyFlag);
        values.put("modifiedDate", modifiedDate);
        values.put("objectStatusId", objectStatusId);
    }

    public void insertIntoDatabase(SQLiteDatabase database) throws Exception
    {
        ContentValues values = new ContentValues();
        writeContentValues(values);
        // With CONFLICT_REPLACE, an existing row that clashes on a unique key is replaced instead
        // of the insert failing.
        database.insertWithOnConflict(getTableName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void updateInDatabase(SQLiteDatabase database, boolean generateEvent, boolean preventInvalidation) throws Exception
    {
        ContentValues values = new ContentValues();
        writeContentValues(values);
        int rows = database.update(getTableName(), values, "assetTypeId = ?", new String[] {assetTypeId} );
        // When no row has this id, a new row is inserted only if generateEvent is true; otherwise
        // the call changes nothing.
        if (rows == 0 && generateEvent)
        {
            insertIntoDatabase(database);
        }
    }

    /**
     * stmt is used as the WHERE clause. When markedDeleted is false, " AND dirtyFlag <> 3" is
     * appended, so stmt must be a complete condition: "adminDesc LIKE 'P%'" becomes "adminDesc
     * LIKE 'P%' AND dirtyFlag <> 3".
     */
    public static List<AssetType> readListFromDatabase(SQLiteDatabase database, String stmt, boolean markedDeleted) throws Exception
    {
        AssetType value;
        List<AssetType> list;
        Cursor cursor;

        value = new AssetType();
        list = new ArrayList<AssetType>();
        cursor = database.query(
                value.getTableName(),
                value.getFieldNames(false),
                !markedDeleted ? (stmt + " AND dirtyFlag <> 3") : stmt,
                null,
                null,
                null,
                null,
                null);
        try
        {
            cursor.moveToFirst();
            while (cursor.isAfterLast() != true)
            {
                value.readFromCursor(cursor, database, markedDeleted);
                list.add(value);
                // A fresh object after each add keeps the entries distinct; reusing value would
                // leave every entry pointing at one instance that holds the last row.
                value = new AssetType();
                cursor.moveToNext();
            }
        }
        finally
        {
            // Closing in finally releases the cursor even when reading a row throws.
            cursor.close();
        }

        // Sorting is ascending by adminDesc with case-sensitive String order; a null adminDesc
        // sorts first.
        Collections.sort(list, new Comparator<AssetType>() {
            @Override
            public int compare(final AssetType a1, final AssetType a2)
            {
                if (a1.adminDesc == null || a2.adminDesc == null)
                    return (a1.adminDesc == null ? 0 : 1) - (a2.adminDesc == null ? 0 : 1);
                return a1.adminDesc.compareTo(a2.adminDesc);
            }
        });

        return list;
    }

    /**
     * Runs stmt as a raw query with args bound to its ? placeholders, so the query must return
     * every column readFromCursor reads. Unlike readListFromDatabase, no dirtyFlag filter is added
     * and rows keep the query's own order.
     */
    public static List<AssetType> selectListFromDatabase(SQLiteDatabase database, String stmt, String[] args, boolean markedDeleted) throws Exception
    {
        AssetType value;
        List<AssetType> list;
        Cursor cursor;

        value = new AssetType();
        list = new ArrayList<AssetType>();
        String tableName = value.getTableName();
        String[] selectName = value.getFieldNames(false);
        cursor = database.rawQuery(stmt, args );
        try
        {
            cursor.moveToFirst();
            while (cursor.isAfterLast() != true)
            {
                value.readFromCursor(cursor, database, markedDeleted);
                list.add(value);
                value = new AssetType();
                cursor.moveToNext();
            }
        }
        finally
        {
            cursor.close();
        }

        return list;
    }

    /**
     * Returns true only when exactly one row with this id was removed; no match gives false.
     */
    public boolean deleteFromDatabase(SQLiteDatabase database) throws IllegalAccessException, ManagedObjectTypeException
    {
        int rows;
        rows = database.delete(getTableName(), "assetTypeId = ?", new String[] {assetTypeId} );
        return rows == 1;
    }

    /**
     * allFields is not used, and the same six column names come back each time.
     */
    public String[] getFieldNames(boolean allFields)
    {
        String[] names =
                {
                        "assetTypeId",
                        "adminDesc",
                        "createdDate",
                        "dirtyFlag",
                        "modifiedDate",
                        "objectStatusId",
                };
        return names;
    }

    public void readFromCursor(Cursor cursor) throws ManagedObjectTypeException
    {
        assetTypeId = cursor.getString(cursor.getColumnIndex("assetTypeId"));
        adminDesc = cursor.getString(cursor.getColumnIndex("adminDesc"));
        createdDate = cursor.getLong(cursor.getColumnIndex("createdDate"));
        dirtyFlag = cursor.getInt(cursor.getColumnIndex("dirtyFlag"));
        modifiedDate = cursor.getLong(cursor.getColumnIndex("modifiedDate"));
        objectStatusId = cursor.getString(cursor.getColumnIndex("objectStatusId"));
    }

    /**
     * Skips null strings and dates equal to 0, and dirtyFlag is not written at all, though
     * readFromJson accepts it.
     */
    public void writeJson(android.util.JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException
    {
        writer.beginObject();
        if (assetTypeId != null)
        {
            writer.name("assetTypeId");
            writer.value(assetTypeId);
        }
        if (adminDesc != null)
        {
            writer.name("adminDesc");
            writer.value(adminDesc);
        }
        if (createdDate != 0)
        {
            writer.name("createdDate");
            writer.value(createdDate);
        }
        if (modifiedDate != 0)
        {
            writer.name("modifiedDate");
            writer.value(modifiedDate);
        }
        if (objectStatusId != null)
        {
            writer.name("objectStatusId");
            writer.value(objectStatusId);
        }
        writer.endObject();
    }

    /**
     * Pass startInObject as true when the opening brace has already been consumed, as
     * readArrayFromJson does. Returns false only when the first token is JSON null. Values are
     * taken only at depth one with no open array, so objects under unknown keys are walked past by
     * counting their braces.
     */
    public boolean readFromJson(JsonParser parser, boolean startInObject) throws java.text.ParseException, ManagedObjectTypeException, IOException
    {
        int objectCount = startInObject ? 1 : 0;
        int arrayCount = 0;

        JsonToken token;
        boolean first = true;
        do
        {
            token = parser.nextToken();
            if (first && token == JsonToken.VALUE_NULL)
            {
                return false;
            }

            if ((token == JsonToken.FIELD_NAME) && (objectCount == 1) && (arrayCount == 0))
            {
                String fieldName = parser.getText();
                switch (fieldName)
                {
                    case "assetTypeId":
                        token = parser.nextToken();
                        // A JSON null id becomes a Java null rather than the parser's text.
                        assetTypeId = token == JsonToken.VALUE_NULL ? null : parser.getText();
                        break;
                    case "adminDesc":
                        token = parser.nextToken();
                        adminDesc = parser.getText();
                        break;
                    case "createdDate":
                        token = parser.nextToken();
                        // getLongValue needs a numeric token; a quoted date string would make
                        // Jackson throw.
                        createdDate = parser.getLongValue();
                        break;
                    case "dirtyFlag":
                        token = parser.nextToken();
                        dirtyFlag = parser.getIntValue();
                        break;
                    case "modifiedDate":
                        token = parser.nextToken();
                        modifiedDate = parser.getLongValue();
                        break;
                    case "objectStatusId":
                        token = parser.nextToken();
                        objectStatusId = token == JsonToken.VALUE_NULL ? null : parser.getText();
                        break;
                }
            }
            else if (token == JsonToken.START_OBJECT)
            {
                objectCount++;
            }
            else if (token == JsonToken.END_OBJECT)
            {
                objectCount--;
            }
            else if (token == JsonToken.START_ARRAY)
            {
                arrayCount++;
            }
            else if (token == JsonToken.END_ARRAY)
            {
                arrayCount--;
            }
            if ((token == JsonToken.END_OBJECT) || (token == JsonToken.END_ARRAY))
            {
                if ((objectCount == 0) && (arrayCount == 0))
                {
                    break;
                }
            }
            first = false;
        }
        while (true);
        return true;
    }

    /**
     * Collects objects until END_ARRAY or JSON null. Each START_OBJECT is handed to readFromJson
     * with startInObject true, which consumes up to the matching closing brace, so the next token
     * read here follows that object.
     */
    public static List<AssetType> readArrayFromJson(JsonParser parser) throws ManagedObjectTypeException, IOException, java.text.ParseException
    {
        JsonToken token;
        List<AssetType> list = new ArrayList<AssetType>();

        do
        {
            token = parser.nextToken();
            if (token == JsonToken.START_OBJECT)
            {
                AssetType value = new AssetType();
                value.readFromJson(parser, true);
                list.add(value);
            }
        }
        while ((token != JsonToken.VALUE_NULL) && (token != JsonToken.END_ARRAY));
        return list;
    }

    /**
     * Instantiates the runtime class by reflection, so a subclass yields a subclass instance. If
     * that fails, it prints the stack trace and returns null.
     */
    public AssetType newObject()
    {
        try
        {
            return (AssetType)getClass().newInstance();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * database and markedDeleted are not used here; the same six columns are read as in the
     * single-argument readFromCursor.
     */
    public void readFromCursor(Cursor cursor, SQLiteDatabase database, boolean markedDeleted) throws Exception
    {
        assetTypeId = cursor.getString(cursor.getColumnIndex("assetTypeId"));
        adminDesc = cursor.getString(cursor.getColumnIndex("adminDesc"));
        createdDate = cursor.getLong(cursor.getColumnIndex("createdDate"));
        dirtyFlag = cursor.getInt(cursor.getColumnIndex("dirtyFlag"));
        modifiedDate = cursor.getLong(cursor.getColumnIndex("modifiedDate"));
        objectStatusId = cursor.getString(cursor.getColumnIndex("objectStatusId"));
    }

    /**
     * Returns null and sends no request; networkPost and networkPut below behave the same way.
     */
    public APIResponse networkDelete(String url, Map<String, String> headers) throws Exception
    {
        return null;
    }

    public NetworkManagedObject networkPost(String url, Map<String, String> headers, SQLiteDatabase database) throws Exception
    {
        return null;
    }

    public NetworkManagedObject networkPut(String url, Map<String, String> headers, SQLiteDatabase database) throws Exception
    {
        return null;
    }

    /**
     * A null projection fetches every column. Returns the first row with this id, or null when
     * none exists.
     */
    public static AssetType getFromDatabase(SQLiteDatabase database, String assetTypeId) throws Exception
    {
        AssetType object;
        Cursor cursor;

        cursor = database.query(
                getTableName(AssetType.class),
                null,
                "assetTypeId = ?",
                new String[] {assetTypeId},
                null,
                null,
                null,
                null);
        try
        {
            cursor.moveToFirst();
            if (cursor.isAfterLast())
            {
                return null;
            }
            else
            {
                object = new AssetType(cursor);
                return object;
            }

        }
        finally
        {
            cursor.close();
        }
    }

    /**
     * Returns true when at least one row carries this object's assetTypeId.
     */
    public boolean existsInDatabase(SQLiteDatabase database)
    {
        Cursor cursor;
        cursor = database.query(
                getTableName(),
                null,
                "assetTypeId = ?",
                new String[] {assetTypeId},
                null,
                null,
                null,
                null);
        try
        {
            cursor.moveToFirst();
            if (cursor.isAfterLast())
            {
                return false;
            }
            else
            {
                return true;
            }
        }
        finally
        {
            cursor.close();
        }


    }

    /**
     * True only when value is an AssetType with a non-null id equal to this one; a null id on
     * value never matches, even when this id is null too.
     */
    public  boolean hasSameId(NetworkManagedObject value)
    {
        if (value == null)
        {
            return false;
        }

        if (!(value instanceof AssetType))
        {
            return false;
        }

        AssetType assetType = (AssetType)value;
        if (assetType.assetTypeId != null && assetType.assetTypeId.equals(this.assetTypeId))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * For each non-empty asset id, finds that asset's rootAssetId and returns the adminDesc of the
     * root asset's type, so a child asset reports its root's type. One id may add zero or several
     * names, and names are appended in query order, not by input position.
     */
    public static List<String> getAssetTypesFromAssetIds(SQLiteDatabase db, String[] assetIds)
    {
        List<String> assetTypes = new ArrayList<>();
        // assetIds must not be null, since the loop and the later length check both read it.
        for (String id : assetIds)
        {
            if (!TextUtils.isEmpty(id))
            {
                try (Cursor cursor = db.rawQuery(
                        "select AssetType.adminDesc from AssetType " +
                                "left join Asset " +
                                " where Asset.assetTypeId = AssetType.assetTypeId " +
                                "AND Asset.assetId " +
                                "in ( " +
                                "SELECT  Asset.rootAssetId from Asset where Asset.assetId is ?)",
                        new String[]{"" + id}))
                {
                    if (cursor.moveToFirst())
                    {
                        while (!cursor.isAfterLast())
                        {
                            assetTypes.add(cursor.getString(cursor.getColumnIndex("adminDesc")));
                            cursor.moveToNext();
                        }
                    }
                }
            }
        }
        // pad with "Other" for ids that produced no asset type
        if (assetTypes.size() != assetIds.length)
        {
            // Padding only ever adds. For example, ids {"a", "", "b"} where only "a" resolves give
            // one name plus two "Other". If the queries returned more names than ids, diff is
            // negative and nothing is added.
            int diff = assetIds.length - assetTypes.size();
            for (int i = 0; i < diff; i++)
            {
                assetTypes.add("Other");
            }
        }
        return assetTypes;
    }
}
