/*
 * Holds one measurement type record and keeps a static cache of all of them.
 * getMeasurementTypes(Context) fills that cache once from the bundled measurement_types.json
 * asset: it parses the asset through MeasurementTypeAPIListResponse, then writes the list to the
 * database. The static lookups search the cache by baseMeasTypeKey or by measTypeId, so they only
 * find anything after that load has run. Each instance moves between forms that must agree on
 * field order or names: Parcel, a length-prefixed byte stream, ContentValues and Cursor columns,
 * JSON read with Jackson, and JSON written with android.util.JsonWriter.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.device.FlukeDevice;
import com.syrirel.fccm.database.Severity;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.util.FileUtils;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/***************************************************************************
 * This class provides information on the type of measurement for a reading.
 */
@SuppressWarnings("unused")

public class MeasurementType extends ManagedObject {
    /**
     * Shared cache filled by getMeasurementTypes(Context). It stays null until that load parses
     * the asset, and every static lookup reads it.
     */
    private static List<MeasurementType> sMeasurementTypes;

    /**
     * Row key: updateInDatabase and deleteFromDatabase match rows by this value, and
     * getMeasurementUnit compares it ignoring case.
     */
    @FieldName("measTypeId")
    @PrimaryKey
    public String measTypeId;

    @FieldName("adminDesc")
    public String adminDesc;

    @FieldName("baseMultiplier")
    public double baseMultiplier;

    @FieldName("symbol")
    public String symbol;

    @FieldName("measCategoryId")
    public String measCategoryId;

    @FieldName("baseMeasTypeId")
    public String baseMeasTypeId;

    /**
     * Numeric key the lookups compare against reading unit values; writeJson leaves it out when it
     * is 0.
     */
    @FieldName("baseMeasTypeKey")
    public int baseMeasTypeKey;

    /***************************************************************************
     * Default constructor.
     */
    public MeasurementType() {
    }

    /***************************************************************************
     * Construct data from a cursor.
     *
     * @param cursor cursor which contains the serialized data of this object
     */
    public MeasurementType(@NonNull final Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException {
        readFromCursor(cursor);
    }

    /***************************************************************************
     * Construct data from a Parcel.
     *
     * @param in parcel to unmarshal
     */
    public MeasurementType(final @NonNull Parcel in) {
        // The parcel must be positioned at data written by writeToParcel, since readFromParcel
        // reads fields purely by position.
        readFromParcel(in);
    }

    /***************************************************************************
     * Gets the measurement type corresponding to a common hub and/or ble reading unit type.
     *
     * @param list           A list of MeasurementType objects.
     * @param measReadingUnit The type of measurement unit for the reading.
     * @return A MeasurementType object.
     */
    @Nullable
    public static MeasurementType getMeasurementType(@NonNull final List<MeasurementType> list, @NonNull final FlukeDevice.BLE_READING_UNIT measReadingUnit) {
        // Linear scan where the first entry whose key equals the unit's value wins. Duplicate keys
        // resolve to the earlier list position, and an empty list or no match gives null.
        for (MeasurementType measurementType : list) {
            if (measurementType.baseMeasTypeKey == measReadingUnit.getValue()) {
                return measurementType;
            }
        }

        return null;
    }

    /***************************************************************************
     * Gets the measurement type based on the measurement unit value.
     *
     * @param unitValue The unit of measurement for the reading.
     * @return A MeasurementType object.
     */
    @Nullable
    public static MeasurementType getMeasurementType(final int unitValue) {
        // Precondition: getMeasurementTypes(Context) must already have loaded the cache, because
        // iterating a null list throws NullPointerException. Here too the first matching key wins
        // and no match gives null.
        for (MeasurementType measurementType : sMeasurementTypes) {
            if (measurementType.baseMeasTypeKey == unitValue) {
                return measurementType;
            }
        }

        return null;
    }

    /***************************************************************************
     * Gets the measurement unit key for a measurement type id.
     *
     * @param measCategory The measurement type id, compared ignoring case.
     * @return The base measurement type key, or 0 if none matches.
     */
    public static int getMeasurementUnit(final String measCategory) {
        // An unloaded cache falls through to 0, the same result as no match, so callers cannot
        // tell the two apart.
        if (sMeasurementTypes != null) {
            for (MeasurementType measType : sMeasurementTypes) {
                // Ids that differ only in letter case match, and the first match in cache order is
                // returned.
                if (measType.measTypeId.equalsIgnoreCase(measCategory)) {
                    return measType.baseMeasTypeKey;
                }
            }
        }

        return 0;
    }

    /***************************************************************************
     * Gets the measurement types.
     *
     * @param context The context of the activity.
     * @return A list of MeasurementType objects.
     */
    @SuppressWarnings("ConstantConditions")
    @Nullable
    public static List<MeasurementType> getMeasurementTypes(@NonNull final Context context) {
        // The asset is read at most once while this static field holds a list; later calls return
        // the cached list without reading it again.
        if (sMeasurementTypes == null) {
            final JsonFactory jsonFactory = new JsonFactory();
            JsonParser parser = null;

            try {
                // The asset is parsed as a top-level object (nested false), so readFromJson counts
                // its opening brace itself and collects the list from its measurementType field.
                parser = jsonFactory.createJsonParser(FileUtils.readAsset(context, "measurement_types.json"));
                final MeasurementTypeAPIListResponse measurementTypeAPIListResponse = new MeasurementTypeAPIListResponse();
                measurementTypeAPIListResponse.readFromJson(parser, false);
                // The cache is assigned before the database step. A failure while writing to the
                // database therefore still leaves the parsed list cached. A failure while reading
                // or parsing leaves it null, and the next call tries the whole load again.
                sMeasurementTypes = measurementTypeAPIListResponse.measurementType;

                final FlukeDatabaseHelper databaseHelper = FlukeDatabaseHelper.getInstance(context);
                // Persists the freshly parsed list through the shared database helper; this runs
                // only on the call that performs the load.
                Severity.insertListIntoDatabase(databaseHelper.openDatabase(), sMeasurementTypes);
            }
            catch (Exception exception) {
                // Any exception is logged to Crashlytics and swallowed; the caller then gets
                // whatever the cache holds, possibly null.
                FirebaseCrashlyticsUtil.recordException(exception);
            }
            finally {
                // The parser is closed on both success and failure; if creating it threw, it is
                // still null and there is nothing to close.
                if (parser != null) {
                    try {
                        parser.close();
                    }
                    catch (IOException exception) {
                        FirebaseCrashlyticsUtil.recordException(exception);
                    }
                }
            }
        }

        return sMeasurementTypes;
    }

    /***************************************************************************
     * Gets the measurement types.
     *
     * @return A List of MeasurementType objects.
     */
    public static List<MeasurementType> getMeasurementTypes() {
        // Returns the cache without loading it, so this is null until getMeasurementTypes(Context)
        // has parsed the asset.
        return sMeasurementTypes;
    }

    // region - Parcelable Overrides

    /***************************************************************************
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel format: readFromParcel reads the same seven values in the
        // same order, so adding or reordering a field needs the same change in both.
        dest.writeString(measTypeId);
        dest.writeString(adminDesc);
        dest.writeDouble(baseMultiplier);
        dest.writeString(symbol);
        dest.writeString(measCategoryId);
        dest.writeString(baseMeasTypeId);
        dest.writeInt(baseMeasTypeKey);
    }

    /***************************************************************************
     * Extracts the MeasurementType from the bundle in an intent.
     *
     * @param intent The intent with the bundle containing the MeasurementType.
     * @param name   The name of the value to be returned.
     * @return A MeasurementType object.
     */
    @SuppressWarnings("WeakerAccess")
    public static MeasurementType getExtra(Intent intent, String name) {
        // Expects a Bundle stored under the given name with the object inside it under the key
        // "data"; if no such bundle exists, the next line throws NullPointerException.
        final Bundle bundle = intent.getBundleExtra(name);

        return bundle.getParcelable("data");
    }

    /***************************************************************************
     * Extracts the MeasurementType array from the bundle in an intent.
     *
     * @param intent The intent with the bundle containing the MeasurementType.
     * @param name   The name of the value to be returned.
     * @return A list of MeasurementType objects.
     */
    @SuppressWarnings("WeakerAccess")
    public static ArrayList<MeasurementType> getListExtra(Intent intent, String name) {
        final Bundle bundle = intent.getBundleExtra(name);

        // List form of the same layout, keyed by "list" instead of "data".
        return bundle.getParcelableArrayList("list");
    }

    /***************************************************************************
     * {@inheritDoc}
     */
    @Override
    public void readFromParcel(Parcel in) {
        // Mirrors writeToParcel exactly; any mismatch would shift every value that follows.
        measTypeId = in.readString();
        adminDesc = in.readString();
        baseMultiplier = in.readDouble();
        symbol = in.readString();
        measCategoryId = in.readString();
        baseMeasTypeId = in.readString();
        baseMeasTypeKey = in.readInt();
    }

    // endregion

    // region ManagedObject commands

    /***************************************************************************
     * Extracts the MeasurementType from a bundle.
     *
     * @param bundle The bundle containing the MeasurementType.
     * @return A MeasurementType object.
     */
    @SuppressWarnings("unused")
    public static MeasurementType staticReadFromBundle(final Bundle bundle) throws IllegalAccessException {
        // Uses the same "data" key as getExtra, so bundles built for one work with the other.
        return (MeasurementType)bundle.getParcelable("data");
    }

    /***************************************************************************
     * Extracts a List of MeasurementType from a bundle.
     *
     * @param bundle The bundle containing the MeasurementType list.
     * @return A List of MeasurementType objects.
     */
    @SuppressWarnings("unused")
    public static List<MeasurementType> readListFromBundle(final Bundle bundle) throws IllegalAccessException {
        return bundle.getParcelableArrayList("list");
    }

    /***************************************************************************
     * Reads the MeasurementType from a stream.
     *
     * @param stream The stream which contains the serialized data membership of this object.
     */
    @Override
    public void readFromStream(final InputStream stream) throws Exception {
        // Layout matches writeToStream: each string is a 4-byte length then that many bytes, and
        // length -1 marks null. The double takes 8 bytes and the key 4. Byte order is whatever
        // getByteBuffer configures, so both sides must use it.
        DataInputStream dis = new DataInputStream(stream);
        ByteBuffer retBuff = getByteBuffer(4);
        // readFully blocks until all 4 bytes arrive and throws EOFException if the stream ends
        // first, so a truncated record fails instead of yielding partial fields.
        dis.readFully(retBuff.array(), 0, 4);
        int strLen = retBuff.getInt();

        // -1 is the null marker; a length of 0 gives an empty string, which stays distinct from
        // null.
        if (strLen != -1) {
            byte[] string = new byte[strLen];
            dis.readFully(string);
            // Decoded with the platform default charset, the same one getBytes uses in
            // writeToStream.
            measTypeId = new String(string);
        }
        else {
            measTypeId = null;
        }

        retBuff = getByteBuffer(4);
        dis.readFully(retBuff.array(), 0, 4);
        strLen = retBuff.getInt();

        if (strLen != -1) {
            byte[] string = new byte[strLen];
            dis.readFully(string);
            adminDesc = new String(string);
        }
        else {
            adminDesc = null;
        }

        // The double sits between the second and third strings, and this position must match
        // writeToStream.
        retBuff = getByteBuffer(8);
        dis.readFully(retBuff.array(), 0, 8);
        baseMultiplier = retBuff.getDouble();

        retBuff = getByteBuffer(4);
        dis.readFully(retBuff.array(), 0, 4);
        strLen = retBuff.getInt();

        if (strLen != -1) {
            byte[] string = new byte[strLen];
            dis.readFully(string);
            symbol = new String(string);
        }
        else {
            symbol = null;
        }

        retBuff = getByteBuffer(4);
        dis.readFully(retBuff.array(), 0, 4);
        strLen = retBuff.getInt();

        if (strLen != -1) {
            byte[] string = new byte[strLen];
            dis.readFully(string);
            measCategoryId = new String(string);
        }
        else {
            measCategoryId = null;
        }

        retBuff = getByteBuffer(4);
        dis.readFully(retBuff.array(), 0, 4);
        strLen = retBuff.getInt();

        if (strLen != -1) {
            byte[] string = new byte[strLen];
            dis.readFully(string);
            baseMeasTypeId = new String(string);
        }
        else {
            baseMeasTypeId = null;
        }

        // The int key is the final field, with no length prefix and no null marker.
        retBuff = getByteBuffer(4);
        dis.readFully(retBuff.array(), 0, 4);
        baseMeasTypeKey = retBuff.getInt();
    }

    /***************************************************************************
     * Writes the MeasurementType to a stream.
     *
     * @param stream The stream which contains the serialized data membership of this object.
     */
    @Override
    public void writeToStream(final OutputStream stream) throws Exception {
        ByteBuffer retBuff;

        // For example, an id of three ASCII characters writes a length of 3 followed by 3 bytes, 7
        // bytes in all; a null id writes only the 4-byte value -1.
        if (measTypeId != null) {
            // The length written is the encoded byte count, not the character count, so
            // readFromStream reads exactly the bytes of multi-byte characters too.
            byte[] string = measTypeId.getBytes();
            int strLen = string.length;
            retBuff = getByteBuffer(4);
            retBuff.putInt(strLen);
            writeBuffer(stream, retBuff);
            stream.write(string);
        }
        else {
            retBuff = getByteBuffer(4);
            retBuff.putInt(-1);
            writeBuffer(stream, retBuff);
        }

        if (adminDesc != null) {
            byte[] string = adminDesc.getBytes();
            int strLen = string.length;
            retBuff = getByteBuffer(4);
            retBuff.putInt(strLen);
            writeBuffer(stream, retBuff);
            stream.write(string);
        }
        else {
            retBuff = getByteBuffer(4);
            retBuff.putInt(-1);
            writeBuffer(stream, retBuff);
        }

        // The fixed 8-byte double is written here, after two strings, matching the read order.
        retBuff = getByteBuffer(8);
        retBuff.putDouble(baseMultiplier);
        writeBuffer(stream, retBuff);

        if (symbol != null) {
            byte[] string = symbol.getBytes();
            int strLen = string.length;
            retBuff = getByteBuffer(4);
            retBuff.putInt(strLen);
            writeBuffer(stream, retBuff);
            stream.write(string);
        }
        else {
            retBuff = getByteBuffer(4);
            retBuff.putInt(-1);
            writeBuffer(stream, retBuff);
        }

        if (measCategoryId != null) {
            byte[] string = measCategoryId.getBytes();
            int strLen = string.length;
            retBuff = getByteBuffer(4);
            retBuff.putInt(strLen);
            writeBuffer(stream, retBuff);
            stream.write(string);
        }
        else {
            retBuff = getByteBuffer(4);
            retBuff.putInt(-1);
            writeBuffer(stream, retBuff);
        }

        if (baseMeasTypeId != null) {
            byte[] string = baseMeasTypeId.getBytes();
            int strLen = string.length;
            retBuff = getByteBuffer(4);
            retBuff.putInt(strLen);
            writeBuffer(stream, retBuff);
            stream.write(string);
        }
        else {
            retBuff = getByteBuffer(4);
            retBuff.putInt(-1);
            writeBuffer(stream, retBuff);
        }

        // The key closes the record as a plain 4-byte int.
        retBuff = getByteBuffer(4);
        retBuff.putInt(baseMeasTypeKey);
        writeBuffer(stream, retBuff);
    }

    /***************************************************************************
     * Writes the MeasurementType content values.
     *
     * @param values The content values to fill with the MeasurementType fields.
     */
    @Override
    public void writeContentValues(ContentValues values) throws IllegalAccessException, ManagedObjectTypeException {
        // The keys are the column names and must match getFieldNames and the names readFromCursor
        // looks up.
        values.put("measTypeId", measTypeId);
        values.put("adminDesc", adminDesc);
        values.put("baseMultiplier", baseMultiplier);
        values.put("symbol", symbol);
        values.put("measCategoryId", measCategoryId);
        values.put("baseMeasTypeId", baseMeasTypeId);
        values.put("baseMeasTypeKey", baseMeasTypeKey);
    }

    /***************************************************************************
     * Inserts the MeasurementType into the database.
     *
     * @param database The SQLite database where the MeasurementType is stored.
     */
    @Override
    public void insertIntoDatabase(final SQLiteDatabase database) throws Exception {
        ContentValues values = new ContentValues();
        writeContentValues(values);

        // CONFLICT_REPLACE makes a row that breaks a uniqueness constraint replace the existing
        // one, so inserting an existing key overwrites it rather than failing.
        database.insertWithOnConflict(getTableName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /***************************************************************************
     * Updates the MeasurementType in the database. If the data does not exist, create it.
     *
     * @param database The SQLite database where the MeasurementType is stored.
     * @param create If true, creates a row if one does not exist.
     */
    @Override
    public void updateInDatabase(final SQLiteDatabase database, final boolean create, boolean nested) throws Exception {
        ContentValues values = new ContentValues();
        writeContentValues(values);
        String whereClause = "measTypeId = ?";

        // Upsert: the update matches by measTypeId, and only when no row changed and create is
        // true does it fall back to an insert. With create false a missing row stays missing;
        // nested is not used.
        if (database.update(getTableName(), values, whereClause, new String[]{measTypeId}) == 0 && create) {
            insertIntoDatabase(database);
        }
    }

    /***************************************************************************
     * Read a list of MeasurementType from a database.
     *
     * @param database The SQLite database where the MeasurementType is stored.
     * @param whereClause The criteria to select records. Passing null will return all rows for the
     *                    given table.
     * @return A List containing all objects that match the whereClause.
     */
    @SuppressWarnings("ConstantConditions")
    public static List<MeasurementType> readListFromDatabase(final SQLiteDatabase database, final String whereClause, boolean nested) throws Exception {
        MeasurementType managedObject = new MeasurementType();
        List<MeasurementType> results = new ArrayList<>();
        // Selection arguments are null, so any values must be written into whereClause itself; a
        // null whereClause selects every row.
        Cursor cursor = database.query(managedObject.getTableName(), managedObject.getFieldNames(false), whereClause, null, null, null, null, null);

        try {
            // On an empty result moveToFirst leaves the cursor after the last row, so the loop is
            // skipped and an empty list is returned.
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                managedObject.readFromCursor(cursor, database, nested);
                results.add(managedObject);
                // Each row needs a new instance because the previous one is already in the list;
                // reusing it would overwrite every entry with the last row.
                managedObject = new MeasurementType();
                cursor.moveToNext();
            }
        }
        finally {
            // Closed in finally so the cursor is released even when reading a row throws.
            cursor.close();
        }

        return results;
    }

    public static List<MeasurementType> selectListFromDatabase(final SQLiteDatabase database, final String sql, final String[] selectionArgs, boolean nested) throws Exception {
        MeasurementType managedObject = new MeasurementType();
        List<MeasurementType> results = new ArrayList<>();
        String tableName = managedObject.getTableName();
        String[] fields = managedObject.getFieldNames(false);

        // The caller's SQL must return all seven columns under these names, because readFromCursor
        // looks each one up by name.
        Cursor cursor = database.rawQuery(sql, selectionArgs);

        try {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                managedObject.readFromCursor(cursor, database, nested);
                results.add(managedObject);
                managedObject = new MeasurementType();
                cursor.moveToNext();
            }
        }
        finally {
            cursor.close();
        }

        return results;
    }

    /***************************************************************************
     * Delete the MeasurementType from the database.
     *
     * @param database The SQLite database where the MeasurementType is stored.
     * @return If data was deleted, returns true. Otherwise returns false.
     */
    @Override
    public boolean deleteFromDatabase(final SQLiteDatabase database) throws IllegalAccessException, ManagedObjectTypeException {
        String whereClause = "measTypeId = ?";
        int count = database.delete(getTableName(), whereClause, new String[]{measTypeId});

        // True only when exactly one row was deleted; zero rows gives false.
        return (count == 1);
    }

    /***************************************************************************
     * {@inheritDoc}
     */
    @Override
    public String[] getFieldNames(boolean includeCompoundFields) {
        // includeCompoundFields is ignored, so the same seven columns are always returned;
        // readListFromDatabase uses them as the query's column list.
        return new String[] { "measTypeId", "adminDesc", "baseMultiplier", "symbol", "measCategoryId", "baseMeasTypeId", "baseMeasTypeKey" };
    }

    /**
     * Reads columns by name, so column order in the cursor does not matter, but every one of them
     * must be present.
     */
    @Override
    public void readFromCursor(final Cursor cursor) throws ManagedObjectTypeException {
        measTypeId = cursor.getString(cursor.getColumnIndex("measTypeId"));
        adminDesc = cursor.getString(cursor.getColumnIndex("adminDesc"));
        baseMultiplier = cursor.getDouble(cursor.getColumnIndex("baseMultiplier"));
        symbol = cursor.getString(cursor.getColumnIndex("symbol"));
        measCategoryId = cursor.getString(cursor.getColumnIndex("measCategoryId"));
        baseMeasTypeId = cursor.getString(cursor.getColumnIndex("baseMeasTypeId"));
        baseMeasTypeKey = cursor.getInt(cursor.getColumnIndex("baseMeasTypeKey"));
    }

    /**
     * Null strings and a key of 0 are omitted, while baseMultiplier is always written.
     * readFromJson leaves omitted fields at their defaults, so a 0 key reads back as 0.
     */
    @Override
    public void writeJson(JsonWriter jsonWriter) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        jsonWriter.beginObject();
        if (measTypeId != null) {
            jsonWriter.name("measTypeId");
            jsonWriter.value(measTypeId);
        }
        if (adminDesc != null) {
            jsonWriter.name("adminDesc");
            jsonWriter.value(adminDesc);
        }
        jsonWriter.name("baseMultiplier");
        jsonWriter.value(baseMultiplier);
        if (symbol != null) {
            jsonWriter.name("symbol");
            jsonWriter.value(symbol);
        }
        if (measCategoryId != null) {
            jsonWriter.name("measCategoryId");
            jsonWriter.value(measCategoryId);
        }
        if (baseMeasTypeId != null) {
            jsonWriter.name("baseMeasTypeId");
            jsonWriter.value(baseMeasTypeId);
        }
        if (baseMeasTypeKey != 0) {
            jsonWriter.name("baseMeasTypeKey");
            jsonWriter.value(baseMeasTypeKey);
        }
        jsonWriter.endObject();
    }

    /**
     * Walks tokens while tracking object and array depth. Only field names at object depth 1 and
     * array depth 0 belong to this object, so keys inside nested values are skipped.
     */
    @SuppressWarnings("SwitchStatementWithoutDefaultBranch")
    @Override
    public boolean readFromJson(JsonParser jsonParser, boolean nested) throws ParseException, ManagedObjectTypeException, IOException {
        JsonToken jsonToken;
        String field;
        // With nested true the caller has already consumed this object's START_OBJECT, so depth
        // starts at 1; otherwise the first START_OBJECT raises it to 1.
        int objectPosition = nested ? 1 : 0;
        int arrayPosition = 0;
        boolean firstTime = true;

        for (;;) {
            jsonToken = jsonParser.nextToken();
            // A JSON null where the object should begin yields false and leaves every field
            // unchanged.
            if (firstTime && jsonToken == JsonToken.VALUE_NULL)
                return false;
            firstTime = false;

            if (jsonToken == JsonToken.FIELD_NAME && objectPosition == 1 && arrayPosition == 0) {
                field = jsonParser.getText();

                switch (field) {
                    case "adminDesc":
                        // Each known field advances to its value token before reading it, so that
                        // value never reaches the depth tracking below.
                        jsonToken = jsonParser.nextToken();
                        adminDesc = jsonParser.getText();
                        break;
                    case "baseMeasTypeId":
                        jsonToken = jsonParser.nextToken();
                        baseMeasTypeId = jsonParser.getText();
                        break;
                    case "baseMeasTypeKey":
                        jsonToken = jsonParser.nextToken();
                        baseMeasTypeKey = jsonParser.getIntValue();
                        break;
                    case "baseMultiplier":
                        jsonToken = jsonParser.nextToken();
                        baseMultiplier = jsonParser.getDoubleValue();
                        break;
                    case "measCategoryId":
                        jsonToken = jsonParser.nextToken();
                        measCategoryId = jsonParser.getText();
                        break;
                    case "measTypeId":
                        jsonToken = jsonParser.nextToken();
                        measTypeId = jsonParser.getText();
                        break;
                    case "symbol":
                        jsonToken = jsonParser.nextToken();
                        symbol = jsonParser.getText();
                        break;
                }
            }
            else if (jsonToken == JsonToken.START_OBJECT)
                ++objectPosition;
            else if (jsonToken == JsonToken.END_OBJECT)
                --objectPosition;
            else if (jsonToken == JsonToken.START_ARRAY)
                ++arrayPosition;
            else if (jsonToken == JsonToken.END_ARRAY)
                --arrayPosition;
            // Stops once both depths return to zero. Example with nested true: a known field is
            // read at depth 1, and an unknown field whose value is an object raises depth to 2 and
            // back to 1. The closing END_OBJECT then brings it to 0 and ends the loop.
            if ((jsonToken == JsonToken.END_OBJECT || jsonToken == JsonToken.END_ARRAY) && objectPosition == 0 && arrayPosition == 0) {
                break;
            }
        }

        return true;
    }

    /***************************************************************************
     * JSON read method.
     *
     * @param jsonParser The parser containing the JSON string.
     * @return A list of MeasurementType objects.
     */
    public static List<MeasurementType> readArrayFromJson(JsonParser jsonParser) throws ManagedObjectTypeException, IOException, ParseException {
        // Intended to start just before the array. Its START_ARRAY token is skipped, and each
        // START_OBJECT goes to readFromJson with nested true, which consumes up to the matching
        // END_OBJECT.
        List<MeasurementType> returnList = new ArrayList<>();
        JsonToken jsonToken;
        // The loop ends at the array's END_ARRAY, or at VALUE_NULL when the field's value was
        // null, which gives an empty list.
        do {
            jsonToken = jsonParser.nextToken();
            if (jsonToken == JsonToken.START_OBJECT) {
                MeasurementType managedObject = new MeasurementType();
                managedObject.readFromJson(jsonParser, true);
                returnList.add(managedObject);
            }
        }
        while (jsonToken != JsonToken.VALUE_NULL && jsonToken != JsonToken.END_ARRAY);

        return returnList;
    }

    /**
     * Builds a fresh instance reflectively through the public no-argument constructor; any failure
     * is logged and gives null.
     */
    @Override
    public MeasurementType newObject() {
        try {
            return getClass().newInstance();
        }
        catch (Exception exception) {
            FirebaseCrashlyticsUtil.recordException(exception);
            return null;
        }
    }

    /**
     * Same column mapping as the one-argument readFromCursor; database and nested are not used.
     */
    @Override
    public void readFromCursor(Cursor cursor, SQLiteDatabase database, boolean nested) throws Exception {
        measTypeId = cursor.getString(cursor.getColumnIndex("measTypeId"));
        adminDesc = cursor.getString(cursor.getColumnIndex("adminDesc"));
        baseMultiplier = cursor.getDouble(cursor.getColumnIndex("baseMultiplier"));
        symbol = cursor.getString(cursor.getColumnIndex("symbol"));
        measCategoryId = cursor.getString(cursor.getColumnIndex("measCategoryId"));
        baseMeasTypeId = cursor.getString(cursor.getColumnIndex("baseMeasTypeId"));
        baseMeasTypeKey = cursor.getInt(cursor.getColumnIndex("baseMeasTypeKey"));
    }

    // endregion

    // region Creator Overrides

    /***************************************************************************
     * Creator allows MeasurementType to be sent between activities in a bundle.
     */
    public static final Parcelable.Creator<MeasurementType> CREATOR = new Parcelable.Creator<MeasurementType>() {
        /***************************************************************************
         * {@inheritDoc}
         */
        @Override
        public MeasurementType createFromParcel(Parcel in) {
            // Used by Parcel and Bundle unmarshalling such as getParcelable, and relies on
            // readFromParcel's field order through the Parcel constructor.
            return new MeasurementType(in);
        }

        /***************************************************************************
         * {@inheritDoc}
         */
        @Override
        public MeasurementType[] newArray(int size) {
            return new MeasurementType[size];
        }
    };

    // endregion
}
