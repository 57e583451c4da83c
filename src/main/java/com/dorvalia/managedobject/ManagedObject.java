/*
 * Maps subclasses' public fields to Android parcels and bundles, a big-endian binary stream,
 * SQLite rows and JSON, all by reflection. A field takes part when it carries a FieldName
 * annotation; getFields and getAllFields pick such fields from the class's public fields, and the
 * parcel and stream formats read them back in the same order they were written, so both sides must
 * see the same field list. Each format handles boolean, int, long, double, String, Date, UUID and
 * byte[] directly, and most of them recurse into fields that hold a ManagedObject or a List of
 * them. Table names live in a static map keyed by class, filled by onCreate or addTableName, and
 * every database method finds its table through that map, so a class must be registered before
 * use. Further helpers compare, copy, collate and navigate objects along dotted path expressions
 * such as items[2].product.
 */
package com.dorvalia.managedobject;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;
import android.util.JsonWriter;
import android.util.Log;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.util.FirebaseCrashlyticsUtil;
import com.dorvalia.util.StringUtil;
import com.dorvalia.util.TimeUtil;
import com.dorvalia.util.UUIDUtils;
import com.dorvalia.util.XMLDictionaryTransformer;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.avro.reflect.AvroIgnore;
import org.xml.sax.InputSource;

/**
 * Subclasses declare their stored data as public fields with a FieldName annotation and need a
 * public no-argument constructor, since the readers here create instances through newInstance or
 * getConstructor. The other annotations read here (PrimaryKey, DBIndex, ReferenceField,
 * MappingKey, LocalOnly, Required, OptionalValue, OptionalFlag, StatusCode, DatabaseFields) steer
 * the database and JSON forms.
 */
public class ManagedObject implements Parcelable {
    /**
     * Log tag used by the file and list stream methods.
     */
    protected static final String TAG = "ManagedObject";
    /**
     * Pattern for Date fields in JSON: the date, then the time to the second, then a numeric zone
     * offset such as +0100. writeAtomicJSonValue formats with it and setFieldFromParser parses
     * with it, so both sides must keep the same pattern.
     */
    protected static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ssZ";

    protected static final String TYPE_TEXT_NOT_NULL = "text not null";
    protected static final String TYPE_TEXT = "text";
    protected static final String TYPE_REAL = "real";
    /**
     * Boolean, int, long and date columns all share SQLite's integer type; booleans are stored as
     * 1 or 0 and dates as epoch milliseconds.
     */
    protected static final String TYPE_INT = "integer";
    protected static final String TYPE_BOOL = "integer";
    protected static final String TYPE_LONG = "integer";
    /**
     * UUID columns hold the canonical text form; the nocase collation makes comparisons, lookups
     * and indexes on them ignore letter case.
     */
    protected static final String TYPE_UUID = "text collate nocase";
    protected static final String TYPE_DATE = "integer";
    /**
     * Column type for byte[] fields, which ContentValues and Cursor pass as blobs.
     */
    protected static final String TYPE_BLOB = "blob";

    /**
     * Appended to a column term by createDBFieldTerm when the field carries PrimaryKey;
     * autoincrement follows when the annotation's value is true.
     */
    protected static final String PRIMARY_KEY = "primary key";
    protected static final String AUTOINCREMENT = "autoincrement";

    /**
     * Bundle key under which writeToBundle and putExtra store a single object; getExtra and
     * readFromBundle read it back from there.
     */
    protected static final String DATA = "data";
    /**
     * Bundle keys for a list of objects and its element count, written together by the static
     * writeToBundle.
     */
    protected static final String LIST = "list";
    protected static final String LIST_LENGTH = "list_length";
    /**
     * Name of the public long field that setModifiedDate and getModifiedDate find by reflection;
     * it is a Java field name, not a FieldName value.
     */
    protected static final String MODIFIED_DATE = "modifiedDate";

    /**
     * Column names of a managed object; subclasses list theirs in a Fields class extending this.
     */
    public static class Fields {
    }

    /**
     * Matches one path part of the form name[index], with letters only before the bracket and
     * digits inside. A part like items[3] matches, while item_2[0] does not and is then handled as
     * a plain field name.
     */
    protected static final String INDEX_REGEX = "[A-Za-z]*\\[\\d+\\]";
    /**
     * Same shape with capture groups: for items[12], group 1 is items and group 2 is 12.
     */
    protected static final String INDEX_EXPR = "([A-Za-z]*)\\[(\\d+)\\]";

    /**
     * One formatter shared by every instance, built with the device's default locale and time
     * zone, so the zone offset it writes follows the device setting.
     */
    protected static final SimpleDateFormat sDateFormat =
            new SimpleDateFormat(DATE_FORMAT);
    protected static final Pattern INDEX_PATTERN = Pattern.compile(INDEX_REGEX);
    /**
     * Used after a part has matched INDEX_REGEX, to pull out the list name and the index.
     */
    protected static final Pattern INDEX_PARSER = Pattern.compile(INDEX_EXPR);


    ////////////
    //
    // Parcelable
    //
    ////////////

    @AvroIgnore
    protected ByteBuffer mByteBuffer = null;

    /**
     * Parcelable entry point; the flags are ignored and the field list is written the same way in
     * every case.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        writeToParcel(out);
    }

    /**
     * getFields(false) keeps only atomic and List<String> fields that carry FieldName, so nested
     * objects and lists of objects are not part of the parcel; readFromParcel uses the same
     * selection and therefore the same order.
     */
    public void writeToParcel(Parcel out)  {
        /**
         * Reflect by iterating of all FieldName
         * annotated fields and writing the field value
         */
        List<Field> fields = getFields(false);

        for(Field f : fields) {
            try {
                writeToParcel(out, f);

            } catch(ManagedObjectTypeException e) {
                // A field of unsupported type writes nothing and the loop goes on; readFromParcel
                // throws for the same field before reading anything, so the two sides stay
                // aligned.
                FirebaseCrashlyticsUtil.recordException(e);

            } catch(IllegalAccessException e) {
                FirebaseCrashlyticsUtil.recordException(e);
            }
        }
    }

    /**
     * Parcel layout per field: boolean one byte, int four bytes, long and double eight, String
     * through writeString, Date as its epoch milliseconds, byte[] through writeByteArray, an
     * object as a presence byte plus the parcelable, a list through writeList.
     */
    protected void writeToParcel(Parcel out, Field f)
            throws ManagedObjectTypeException, IllegalAccessException {
        /**
         * String is 'final' so no polymorphism so list in one block
         * Order of comparison is not important
         */

        if (f.getType() == boolean.class) {
            // Writes 1 for true and 0 for false; readFromParcel treats only 1 as true.
            out.writeByte((byte) (f.getBoolean(this) ? 1 : 0));

        } else if (f.getType() == int.class) {
            out.writeInt(f.getInt(this));

        } else if (f.getType() == long.class) {
            out.writeLong(f.getLong(this));

        } else if (f.getType() == double.class) {
            out.writeDouble(f.getDouble(this));

        } else if (f.getType() == String.class) {
            out.writeString((String) f.get(this));

        } else if (f.getType() == Date.class) {
            // Milliseconds since the epoch; readFromParcel rebuilds the Date from this long.
            out.writeLong(((Date) f.get(this)).getTime());

        } else if (f.getType() == UUID.class) {
            // The byte layout is set by UUIDUtils and must be read back with
            // UUIDUtils.readFromParcel.
            UUIDUtils.writeToParcel((UUID)f.get(this), out);

        } else if (f.getType() == byte[].class) {
            out.writeByteArray((byte[]) f.get(this));

        } else if (ManagedObject.class.isAssignableFrom(f.getType())) {
            // A presence byte goes first so the reader can tell a null member from a written one
            // without parsing further.
            ManagedObject o = (ManagedObject) f.get(this);
            if (o != null) {
                out.writeByte((byte) 1);
                out.writeParcelable(o, 0);

            } else {
                out.writeByte((byte) 0);
            }

        } else if (List.class.isAssignableFrom(f.getType())) {
            /**
             * If list is not null, then write it as a nested parcel
             * If it is null, just write a null value.
             */
            List<?> list = (List<?>) f.get(this);

            if (list != null) {
                // writeList records each element with its own type tag, so a List<String> field
                // round-trips through readArrayList on the reading side.
                out.writeList(list);

            } else {
                // writeValue(null) writes a single negative marker, which readArrayList on the
                // reading side turns back into a null list.
                out.writeValue(null);
            }

        } else {
            // Caught and recorded by writeToParcel(Parcel), which then carries on with the next
            // field.
            throw new ManagedObjectTypeException(
                    "type " + f.getType() +
                            " for field " + f.getName() +
                            " in class " + getClass().getName());
        }
    }

    /**
     * Must walk exactly the fields writeToParcel wrote, in the same order; a parcel produced with
     * a different field set shifts every value after the first difference.
     */
    public void readFromParcel(Parcel in)  {
        List<Field> fields = getFields(false);

        for(Field f : fields) {
            try {
                readFromParcel(in, f);

            } catch(ManagedObjectTypeException e) {
                // Recorded and skipped as on the write side; the field keeps whatever value it
                // had.
                FirebaseCrashlyticsUtil.recordException(e);

            } catch(IllegalAccessException e) {
                FirebaseCrashlyticsUtil.recordException(e);
            }
        }
    }

    /**
     * Each branch consumes exactly what the matching branch of writeToParcel(Parcel, Field)
     * produced.
     */
    protected void readFromParcel(Parcel in, Field f)
            throws ManagedObjectTypeException, IllegalAccessException  {
        /**
         * Order of comparison is not important as long as it is the
         * same order in readFromParcel and writeToParcel
         */
        if (f.getType() == boolean.class) {
            // Only a stored 1 gives true.
            f.setBoolean(this, in.readByte() == 1);

        } else if (f.getType() == int.class) {
            f.setInt(this, in.readInt());

        } else if (f.getType() == long.class) {
            f.setLong(this, in.readLong());

        } else if (f.getType() == double.class) {
            f.setDouble(this, in.readDouble());

        } else if (f.getType() == String.class) {
            f.set(this, in.readString());

        } else if (f.getType() == Date.class) {
            // The Date is rebuilt from the long in every case, so the field is non-null after this
            // step.
            long time = in.readLong();
            f.set(this, new Date(time));

        } else if (f.getType() == UUID.class) {
            f.set(this, UUIDUtils.readFromParcel(in));

        } else if (f.getType() == byte[].class) {
            f.set(this, in.createByteArray());

        } else if (ManagedObject.class.isAssignableFrom(f.getType())) {
            // Anything other than 1 means no object was written and no parcelable follows.
            boolean isNull = in.readByte() != 1;
            if (!isNull) {
                // The class loader of ManagedObject lets the parcel resolve subclasses that live
                // in the same loader.
                ManagedObject o = in.readParcelable(ManagedObject.class.getClassLoader());
                f.set(this, o);
            } else {
                f.set(this, null);
            }

        } else if (List.class.isAssignableFrom(f.getType())) {
            /**
             * The list was either null, or it was written as a
             * nested parcel
             */
            ArrayList<?> list =
                    in.readArrayList(ManagedObject.class.getClassLoader());
            // readArrayList returns an ArrayList, or null when the writer stored the null marker.
            f.set(this, list);

        } else {
            throw new ManagedObjectTypeException(
                    "type " + f.getType() +
                            " for field " + f.getName() +
                            " in class " + getClass().getName());
        }
    }

    /////////
    //
    // static methods
    //
    /////////
    public static ManagedObject getExtra(Intent intent, String name) {
        // Without this loader the extras bundle cannot recreate ManagedObject subclasses when it
        // unparcels.
        intent.setExtrasClassLoader(ManagedObject.class.getClassLoader());
        Bundle objectBundle = intent.getBundleExtra(name);
        // A missing extra gives null rather than an exception.
        if (objectBundle == null)
            return null;

        // The object is stored under the DATA key by writeToBundle, which putExtra calls.
        return objectBundle.getParcelable(DATA);
    }
    
	public static ArrayList<? extends ManagedObject> getListExtra(Intent intent, String name) {
        // Reads the bundle written by the static putExtra for lists, whose LIST key holds the
        // parcelable list.
        intent.setExtrasClassLoader(ManagedObject.class.getClassLoader());

		Bundle listBundle = intent.getBundleExtra(name);
		return listBundle.getParcelableArrayList(LIST);
	}

    ////////
    //
    // data stream
    //
    ////////

    public void writeToFile(File file) throws Exception {
        // The file is overwritten from the start, since FileOutputStream opens it without append.
        Log.d(TAG, "write to file " + file.getAbsolutePath());
        FileOutputStream os = new FileOutputStream(file);
        try {
            writeToStream(os);
            os.flush();

        } finally {
            // Closed in finally so a failed write still releases the file handle; the second log
            // line runs only on success.
            os.close();
        }

        Log.d(TAG, "done write to file "  + file.getAbsolutePath());
    }

    /**
     * Stream layout of a list: a four-byte big-endian element count, then each object's
     * writeToStream record back to back. For three objects the stream begins 00 00 00 03. A fresh
     * buffer is used because this static method has no instance scratch buffer.
     */
    public static void writeListToStream(
            OutputStream os,
            List<? extends ManagedObject> list)
            throws Exception {
        /**
         * Write the size of the list first
         */
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.putInt(list.size());
        writeBuffer(os, buffer);

        // Records carry no class tag, so readListFromStream must be given the element class.
        for(ManagedObject o : list)
            o.writeToStream(os);
    }

    /**
     * Writes the same layout as writeListToStream into a newly opened file and closes it in
     * finally.
     */
    public static void writeListToFile(
            File file,
            List<? extends ManagedObject> list)
            throws Exception {
        Log.d(TAG, "write list to file " + file.getAbsolutePath());
        FileOutputStream os = new FileOutputStream(file);
        try {
            writeListToStream(os, list);
            os.flush();

        } finally {
            os.close();
        }

        Log.d(TAG, "done write list to file "  + file.getAbsolutePath());
    }

    /**
     * getFields(true) returns every public FieldName field, nested objects and lists included, and
     * readFromStream(InputStream) reads the same list, so both sides need the same class.
     */
    public void writeToStream(OutputStream os) throws Exception {
        List<Field> fields = getFields(true);

        for(Field f : fields) {
            writeToStream(os, f);
        }
    }

    /**
     * Binary layout, big-endian through ByteBuffer: boolean 1 byte; int 4; long, double and Date
     * 8; UUID 16, least significant half first; String and byte[] a 4-byte length then the bytes,
     * or -1 for null; an object a presence byte then its fields; a list a 4-byte count or -1, then
     * its elements.
     */
    public void writeToStream(OutputStream os, Field f) throws Exception {
        /**
         * String is final, so no polymorphism.
         */

        if (f.getType() == boolean.class) {
            // OutputStream.write(int) keeps only the low byte, so this writes 01 or 00.
            os.write((byte) (f.getBoolean(this) ? 1 : 0));

        } else if (f.getType() == int.class) {
            // getByteBuffer returns this object's scratch buffer cleared to position 0;
            // writeBuffer then sends only the bytes put since, so a larger earlier capacity adds
            // no extra bytes. Example: 42 goes out as 00 00 00 2A.
            ByteBuffer buffer = getByteBuffer(4);
            buffer.putInt(f.getInt(this));
            writeBuffer(os, buffer);

        } else if (f.getType() == long.class) {
            ByteBuffer buffer = getByteBuffer(8);
            buffer.putLong(f.getLong(this));
            writeBuffer(os, buffer);

        } else if (f.getType() == double.class) {
            ByteBuffer buffer = getByteBuffer(8);
            buffer.putDouble(f.getDouble(this));
            writeBuffer(os, buffer);

        } else if (f.getType() == String.class) {
            /**
             * If the string is null, then write -1
             */
            String value = (String) f.get(this);
            // A non-null value goes through writePrefixedString, so "ab" becomes 00 00 00 02 61
            // 62. Null is the length -1 alone, FF FF FF FF, with no bytes after it.
            if (value != null)
                writePrefixedString(os, value);
            else {
                ByteBuffer buffer = getByteBuffer(4);
                buffer.putInt(-1);
                writeBuffer(os, buffer);
            }

        } else if (f.getType() == Date.class) {
            Date value = (Date) f.get(this);
            ByteBuffer buffer = getByteBuffer(8);
            buffer.putLong(value.getTime());
            writeBuffer(os, buffer);

        } else if (f.getType() == UUID.class) {
            // Written as two 8-byte halves, least significant first; readFromStream(InputStream,
            // Field) reads them in that order and passes them to new UUID(most, least).
            UUID value = (UUID) f.get(this);
            ByteBuffer buffer = getByteBuffer(8);
            buffer.putLong(value.getLeastSignificantBits());
            writeBuffer(os, buffer);
            // Resets the position to 0 so the next writeBuffer sends only the second 8 bytes.
            buffer.clear();
            buffer.putLong(value.getMostSignificantBits());
            writeBuffer(os, buffer);

        } else if (f.getType() == byte[].class) {
            byte[] value = (byte[]) f.get(this);
            // A three-byte array becomes 00 00 00 03 followed by its three bytes; null becomes the
            // -1 length alone.
            if (value != null) {
                ByteBuffer buffer = getByteBuffer(4);
                buffer.putInt(value.length);
                writeBuffer(os, buffer);
                os.write(value);

            } else {
                ByteBuffer buffer = getByteBuffer(4);
                buffer.putInt(-1);
                writeBuffer(os, buffer);
            }

        } else if (ManagedObject.class.isAssignableFrom(f.getType())) {
            /**
             * Write a positive indicator if the object is not null,
             * and then the object data. If the object is null, just
             * write a negative indicator
             */
            ManagedObject mo = (ManagedObject) f.get(this);
            // Marker byte 1, then the nested object's own field list, written through its
            // writeToStream with its own scratch buffer.
            if (mo != null) {
                os.write(1);
                mo.writeToStream(os);

            } else {
                // Only the 0 marker; the reader then sets the field to null and reads nothing
                // further for it.
                os.write(0);
            }

        } else if (List.class.isAssignableFrom(f.getType())) {
            List<? extends ManagedObject> moList;
            List<?> list = (List<?>)f.get(this);

            /**
             * If the list is not null, then write
             * the length of the list, and write
             * all list elements. If the list is null,
             * then just write -1 for the length
             */
            ByteBuffer buffer = getByteBuffer(4);
            // A list of two becomes 00 00 00 02 followed by two element records with no
            // separators; the element class is not written, so the reader takes it from the
            // field's generic type.
            if (list != null) {
                buffer.putInt(list.size());
                writeBuffer(os, buffer);

                // Elements are treated as managed objects and each is written with its own
                // writeToStream.
                moList = (List<? extends ManagedObject>) list;
                for (ManagedObject o : moList)
                    o.writeToStream(os);

            } else {
                buffer.putInt(-1);
                writeBuffer(os, buffer);
            }

        } else {
            // Unlike the parcel path, the exception reaches the caller of writeToStream and stops
            // the whole write.
            throw new ManagedObjectTypeException(
                    "type " + f.getType() +
                            " for field " + f.getName() +
                            " in class " + getClass().getName());
        }
    }

    /**
     * Wraps a stream so that each array read keeps reading until the requested byte count arrives
     * or the stream ends; readFromStream methods read their fields through it.
     */
    protected static InputStream fullReads(InputStream stream) {
        // Anonymous filter that changes only the array read; single-byte reads pass straight
        // through, and FilterInputStream's read(byte[]) calls this method.
        return new FilterInputStream(stream) {
            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                // Loops until len bytes arrive. Example: asked for 8, the wrapped stream returns 3
                // and then 5, so the call returns 8 at once.
                int total = 0;
                while (total < len) {
                    int n = in.read(b, off + total, len - total);
                    // At end of stream the bytes read so far are returned, and -1 only when none
                    // were, as the InputStream contract expects for end of data.
                    if (n < 0)
                        return total == 0 ? -1 : total;
                    total += n;
                }
                return total;
            }
        };
    }

    /**
     * Counterpart of readLengthPrefixedString. The length counts encoded bytes, not characters:
     * with UTF-8, the platform default on Android, one accented letter has length 1 but gets a
     * prefix of 2.
     */
    protected void writePrefixedString(OutputStream os, String value)
            throws IOException {
        /**
         * Length prefixed String format:
         * 4 byte length
         * raw bytes of string
         */
        if (value != null) {
            // Only the first 4 bytes of this buffer are filled and written; the string bytes go
            // straight to the stream after the prefix.
            ByteBuffer buffer = getByteBuffer(value.length() + 4);
            buffer.putInt(value.getBytes().length);
            writeBuffer(os, buffer);
            // getBytes uses the platform default charset, the same one readLengthPrefixedString
            // decodes with.
            os.write(value.getBytes());

        } else {
            ByteBuffer buffer = getByteBuffer(4);
            buffer.putInt(-1);
            writeBuffer(os, buffer);
        }
    }

    /**
     * Reads the layout written by writeToFile. The buffered wrapper cuts the number of small reads
     * the field readers issue, and closing the file stream in finally releases the handle even
     * when parsing fails.
     */
    public void readFromFile(File file) throws Exception {
        Log.d(TAG, "read from file " + file.getAbsolutePath());
        FileInputStream is = new FileInputStream(file);
        try {
            readFromStream(new BufferedInputStream(is));

        } finally {
            is.close();
        }

        Log.d(TAG, "done read from file " + file.getAbsolutePath());
    }

    /**
     * Must see the same getFields(true) list as writeToStream(OutputStream), since the record
     * carries no field names or tags.
     */
    public void readFromStream(InputStream is) throws Exception {
        List<Field> fields = getFields(true);

        for(Field f : fields) {
            readFromStream(is, f);
        }
    }

    /**
     * Counterpart of writeListToFile: opens the file, reads the count-prefixed list through
     * readListFromStream and closes the file in finally.
     */
    public static List<? extends ManagedObject> readListFromFile(
            File file,
            Class<? extends ManagedObject> listType)
            throws Exception {
        Log.d(TAG, "read list from file " + file.getAbsolutePath());
        List<? extends ManagedObject> list = null;
        FileInputStream is = new FileInputStream(file);
        try {
            list = readListFromStream(
                    new BufferedInputStream(is),
                    listType);

        } finally {
            is.close();
        }

        Log.d(TAG, "done read list from file " + file.getAbsolutePath());

        return list;
    }

    /**
     * Reads the four-byte count written by writeListToStream, then that many records, each into a
     * new instance of listType created with its public no-argument constructor.
     */
    public static List<? extends ManagedObject> readListFromStream(
            InputStream is,
            Class<? extends ManagedObject> listType)
            throws Exception {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        is.read(buffer.array(), 0, 4);
        List<ManagedObject> list;

        int listLength = buffer.getInt();
        // The count presizes the list; a count of 0 returns an empty list after reading only the
        // four count bytes.
        list = new ArrayList<ManagedObject>(listLength);

        for(int i=0; i<listLength; i++) {
            // listType must be the exact class that wrote the records, as each instance reads its
            // own field list.
            ManagedObject o = listType.newInstance();
            o.readFromStream(is);
            list.add(o);
        }

        return list;
    }

    /**
     * Mirror of writeToStream(OutputStream, Field); each branch consumes the bytes its writing
     * branch produced, in the same order.
     */
    public void readFromStream(InputStream is, Field f) throws Exception {
        /**
         * String is final, so no polymorphism.
         */
        if (f.getType() == boolean.class) {
            byte b = (byte) is.read();
            // A nonzero byte counts as true, though the writer only produces 1.
            f.setBoolean(this, b != 0);

        } else if (f.getType() == int.class) {
            // The read fills the buffer's backing array directly while the position stays 0, so
            // getInt reads those four bytes from the start.
            ByteBuffer buffer = getByteBuffer(4);
            is.read(buffer.array(), 0, 4);
            f.setInt(this, buffer.getInt());

        } else if (f.getType() == long.class) {
            ByteBuffer buffer = getByteBuffer(8);
            is.read(buffer.array(), 0, 8);
            f.setLong(this, buffer.getLong());

        } else if (f.getType() == double.class) {
            ByteBuffer buffer = getByteBuffer(8);
            is.read(buffer.array(), 0, 8);
            f.setDouble(this, buffer.getDouble());

        } else if (f.getType() == String.class) {
            String value = readLengthPrefixedString(is);
            f.set(this, value);

        } else if (f.getType() == Date.class) {
            ByteBuffer buffer = getByteBuffer(8);
            is.read(buffer.array(), 0, 8);
            long time = buffer.getLong();

            f.set(this, new Date(time));

        } else if (f.getType() == UUID.class) {
            ByteBuffer buffer = getByteBuffer(16);
            is.read(buffer.array(), 0, 16);
            // The first 8 bytes are the least significant half because writeToStream sends that
            // half first.
            long lsBits = buffer.getLong();
            long msBits = buffer.getLong();

            f.set(this, new UUID(msBits, lsBits));

        } else if (f.getType() == byte[].class) {
            ByteBuffer buffer = getByteBuffer(4);
            is.read(buffer.array(), 0, 4);
            int length = buffer.getInt();

            // -1 marks null; any other length allocates that many bytes and reads into them.
            if (length != -1) {
                byte[] value = new byte[length];
                is.read(value);
                f.set(this, value);

            } else {
                f.set(this, null);
            }

        } else if (ManagedObject.class.isAssignableFrom(f.getType())) {
            /**
             * An object consists of a boolean indicator of
             * null or not null, and then followed by the
             * object itself, if not null
             */
            byte b = (byte) is.read();
            // The stored object must be exactly the field's declared class: the reader creates
            // that class through its public no-argument constructor and reads that class's field
            // list, while the writer used the field list of the runtime object.
            if (b != 0) {
                ManagedObject value =
                        (ManagedObject) f.getType()
                                .getConstructor()
                                .newInstance();
                value.readFromStream(is);
                f.set(this, value);

            } else {
                f.set(this, null);
            }
        } else if (List.class.isAssignableFrom(f.getType())) {
            /**
             * A list consists of an integer length,
             * if the length is negative, then the
             * list was null. If it is not negative,
             * then it is followed by the objects in
             * the list.
             */
            ByteBuffer buffer = getByteBuffer(4);
            is.read(buffer.array(), 0, 4);
            int listLength = buffer.getInt();

            /**
             * Check for null list indicator
             */
            if (listLength >= 0) {
                /**
                 * Read into the list, the length of it
                 * was already written out first
                 */
                List<ManagedObject> value =
                        new ArrayList<ManagedObject>(listLength);
                // The element class comes from the field's generic argument, for example Item for
                // a List<Item> field.
                Class<? extends ManagedObject> listType =
                        getListElementType(f);

                for (int i = 0; i < listLength; i++) {
                    ManagedObject o = listType.newInstance();
                    o.readFromStream(is);

                    value.add(o);
                }
                // A length of 0 sets an empty list, which stays distinct from the null set below
                // for a negative length.
                f.set(this, value);

            } else {
                f.set(this, null);
            }

        } else {
            throw new ManagedObjectTypeException(
                    "type " + f.getType() +
                            " for field " + f.getName() +
                            " in class " + getClass().getName());
        }
    }

    /**
     * Reads the format of writePrefixedString: -1 gives null, and any other negative length makes
     * the array allocation throw NegativeArraySizeException.
     */
    protected String readLengthPrefixedString(InputStream is)
            throws IOException {
        /**
         * Length prefixed String format:
         * 4 byte length
         * raw bytes of string
         */
        String value = null;

        ByteBuffer buffer = getByteBuffer(4);
        is.read(buffer.array(), 0, 4);
        int length = buffer.getInt();

        /**
         * Check for null string indicator
         */
        if (length != -1) {
            byte[] bytes = new byte[length];
            is.read(bytes);
            // Decoded with the platform default charset, matching getBytes on the write side.
            value = new String(bytes);
        }

        return value;
    }

    /**
     * Returns this object's single scratch buffer, replacing it only when too small. Example: a
     * call for 4 allocates 4 bytes, a call for 8 then allocates 8, and a later call for 4 clears
     * and returns the 8-byte buffer. Each call wipes what the previous caller put in, so a caller
     * must finish writing before asking again; nested objects use their own buffers.
     */
    public ByteBuffer getByteBuffer(int capacity) {
        if (mByteBuffer == null)
            mByteBuffer = ByteBuffer.allocate(capacity);

        else if (mByteBuffer.capacity() < capacity)
            mByteBuffer = ByteBuffer.allocate(capacity);

        else
            mByteBuffer.clear();

        // clear resets position and limit but not the bytes; callers depend on the position, not
        // on leftover contents.
        return mByteBuffer;
    }

    /**
     * Writes from index 0 up to the current position, which is what was put since the last clear,
     * without flipping the buffer.
     */
    public static void writeBuffer(OutputStream os, ByteBuffer buffer)
            throws IOException {
        os.write(buffer.array(), 0, buffer.position());
    }

    /**
     * Stores the element count and the list itself; each element parcels through writeToParcel, so
     * only atomic and List<String> fields travel.
     */
    public static void writeToBundle(
            ArrayList<? extends ManagedObject> list,
            Bundle listBundle)
            throws IllegalAccessException {
        listBundle.putInt(LIST_LENGTH, list.size());
        listBundle.putParcelableArrayList(LIST, list);
    }

    public static <T extends ManagedObject> List<T> readListFromBundle(Bundle listBundle)
            throws IllegalAccessException, InstantiationException {
    	listBundle.getInt(LIST_LENGTH);
    	
    	// Returns null if the bundle has no LIST entry; the element type T is unchecked.
    	List<T> list = listBundle.getParcelableArrayList(LIST);
    		
    	return list;    	
	}

	public void writeToBundle(Bundle objectBundle) throws
            IllegalAccessException {
        // The object parcels through writeToParcel when the bundle itself is parcelled.
        objectBundle.putParcelable(DATA, this);
    }

    /**
     * Returns the object stored under the data key of the bundle.
     *
     * @param objectBundle
     * @param clazz
     * @param <T>
     * @return
     * @throws IllegalAccessException
     */
    public static <T extends ManagedObject> ManagedObject readFromBundle(
            Bundle objectBundle,
            Class<T> clazz)
            throws IllegalAccessException {
        // Returns null when nothing is stored under DATA.
        return objectBundle.getParcelable(DATA);
    }

    /**
     * Looks up the name registered by onCreate or addTableName for this exact runtime class; an
     * unregistered class gives null, with no fallback to a superclass's name.
     */
    public String getTableName() {
        return getTableName(getClass());
    }

    /**
     * Fills cv with one column per atomic FieldName field, keyed by the annotation value;
     * non-atomic fields are passed on too, but writeContentValue puts nothing for them.
     */
    public void writeContentValues(ContentValues cv)
            throws IllegalAccessException, ManagedObjectTypeException {
        /**
         * The ContentValues class supports null values for
         * keys. Write the corresponding field to null.
         */
        List<Field> fields = getFields(true);

        for(Field f : fields) {
            if (f.isAnnotationPresent(FieldName.class)) {
                String fieldName = getAnnotatedFieldName(f);
                writeContentValue(f, fieldName, cv);
            }
        }
    }

    /**
     * Returns true when a column was put and false for non-atomic types, which leave cv untouched.
     */
    private boolean writeContentValue(
            Field f,
            String fieldName,
            ContentValues cv)
            throws IllegalAccessException {
        if (f.getType() == boolean.class) {
            // ContentValues stores the Boolean, and SQLite keeps it in the integer column as 1 or
            // 0, which readCursor reads back.
            cv.put(fieldName, f.getBoolean(this));

        } else if (f.getType() == int.class) {
            cv.put(fieldName, f.getInt(this));

        } else if (f.getType() == long.class) {
            cv.put(fieldName, f.getLong(this));

        } else if (f.getType() == double.class) {
            cv.put(fieldName, f.getDouble(this));

        } else if (f.getType() == String.class) {
            String value = (String) f.get(this);
            if (value != null) {
                cv.put(fieldName, value);
            } else {
                cv.putNull(fieldName);
            }

        } else if (f.getType() == Date.class) {
            Date value = (Date) f.get(this);
            if (value != null) {
                // Epoch milliseconds, matching the integer column type and readCursor's getLong.
                cv.put(fieldName, value.getTime());
            } else {
                cv.putNull(fieldName);
            }
        } else if (f.getType() == UUID.class) {
            /**
             * If the value is null, then insert null, else
             * insert the string version of the UUID.
             */
            UUID value = (UUID) f.get(this);
            if (value != null) {
                // Canonical text form, which readCursor turns back with UUID.fromString and which
                // the nocase column compares without regard to case.
                cv.put(fieldName, value.toString());

            } else {
                cv.putNull(fieldName);
            }

        } else if (f.getType() == byte[].class) {
            byte[] value = (byte[]) f.get(this);
            // Put as a blob; a null array is put as a null value.
            cv.put(fieldName, value);

        } else {
            /**
             * Not an atomic field
             */
            return false;
        }

        return true;
    }

    /**
     * This does a recursive insertion of the object
     * and any members in the MO that are MOs or Lists of
     * MOs. The insert is done with a conflict resolve of
     * replace.
     *
     * @param db
     * @throws Exception
     */
    public void insertIntoDatabase(SQLiteDatabase db) throws Exception {
        /**
         * Gather up all atomic fields within this object and
         * write them into a content values container
         */
        String tableName = getTableName();
        // Collects the atomic columns of this object only; nested members are inserted into their
        // own tables below.
        ContentValues cv = new ContentValues();
        writeContentValues(cv);
         // CONFLICT_REPLACE deletes any row that clashes on the primary key or another unique
         // constraint and inserts this one, so repeated calls leave one row per key. The returned
         // row id is not checked.
         db.insertWithOnConflict(
                tableName,
                null,
                cv,
                SQLiteDatabase.CONFLICT_REPLACE);

        // Child rows are written after the parent, each through its own table name and again with
        // replace on conflict.
        List<Field> fields = getFields(true);
        for(Field f : fields) {
            if (ManagedObject.class.isAssignableFrom(f.getType())) {
                ManagedObject o = (ManagedObject) f.get(this);
                if (o != null) {
                    /**
                     * A member object, iterate if it is not null
                     */
                    o.insertIntoDatabase(db);
                }
            } else if (List.class.isAssignableFrom(f.getType())) {
                // Elements are cast to ManagedObject; a null list is skipped.
                List<?> list = (List<?>) f.get(this);
                if (list != null) {
                    for(Object o : list) {
                        /**
                         * Process each element in the list if the
                         * array is not null
                         */
                        ((ManagedObject)o).insertIntoDatabase(db);
                    }
                }
            }
        }
    }

    /**
     * Inserts each object with its nested members; the first exception stops the loop and leaves
     * earlier inserts in place unless the caller wraps a transaction.
     */
    public static void insertListIntoDatabase(
            SQLiteDatabase db,
            List<? extends ManagedObject> list)
            throws Exception {
        for(ManagedObject o : list) {
            o.insertIntoDatabase(db);
        }
    }

    /**
     * Runs updateInDatabase with the same insert and cascade flags for each object in order.
     */
    public static void updateListInDatabase(
            SQLiteDatabase db,
            List<? extends ManagedObject> list,
            boolean insert,
            boolean cascade)
            throws Exception {
        for(ManagedObject o : list) {
            o.updateInDatabase(db, insert, cascade);
        }
    }

    public void updateInDatabase(
            SQLiteDatabase db,
            boolean insert,
            boolean cascade)
            throws Exception {
        /**
         * Gather up all atomic fields within this object and
         * write them into a content values container
         */
        String tableName = getTableName();

        // Only atomic columns are updated; a null value sets its column to NULL.
        ContentValues cv = new ContentValues();
        writeContentValues(cv);
        Field pk = getPrimaryKeyField();

        // The where clause uses the Java name of the primary key field, not its FieldName value,
        // so the key column must be named like the Java field. Example: a field id holding 42
        // gives id = ? with the parameter 42.
        String whereClause = pk.getName() + " = ?";
        // toSQLValue turns the key into the text stored for it: decimal for numbers, canonical
        // form for a UUID, epoch milliseconds for a Date.
        String[] whereParams = {toSQLValue(pk)};

        int updated = db.update(tableName, cv, whereClause, whereParams);
        // No row matched the key. With insert set the row is created through insertIntoDatabase,
        // which also inserts nested members; otherwise nothing is written for this object.
        if (updated == 0) {
            if (insert)
                insertIntoDatabase(db);
        }

        // With cascade, nested objects and list elements get the same update-or-insert treatment,
        // recursively and with the same flags; without it only this row is touched.
        if (cascade) {
            /**
             * Update dependencies
             */
            List<Field> fields = getFields(true);
            for (Field f : fields) {
                if (ManagedObject.class.isAssignableFrom(f.getType())) {
                    ManagedObject o = (ManagedObject) f.get(this);
                    if (o != null) {
                        /**
                         * A member object, iterate if it is not null
                         */
                        o.updateInDatabase(db, insert, cascade);
                    }
                } else if (List.class.isAssignableFrom(f.getType())) {
                    List<?> list = (List<?>) f.get(this);
                    if (list != null) {
                        for (Object o : list) {
                            /**
                             * Process each element in the list if the
                             * array is not null
                             */
                            ((ManagedObject) o).updateInDatabase(
                                    db,
                                    insert,
                                    cascade);
                        }
                    }
                }
            }
        }
    }


    /**
     * Deletes each object and its nested members in list order; the per-object results are not
     * collected.
     */
    public static void deleteListFromDatabase(
            SQLiteDatabase db,
            List<? extends ManagedObject> list)
            throws IllegalAccessException, ManagedObjectTypeException {
        for (ManagedObject o : list) {
            o.deleteFromDatabase(db);
        }
    }

    /**
     * Deletes the object and its member objects and lists.
     * @param db
     * @return true if exactly one row of this object was deleted
     * @throws IllegalAccessException
     * @throws ManagedObjectTypeException
     */
    public boolean deleteFromDatabase(SQLiteDatabase db)
            throws IllegalAccessException, ManagedObjectTypeException {
        String tableName = getTableName();
        Field pk = getPrimaryKeyField();

        // Same key rule as updateInDatabase: the column must carry the Java field name of the
        // primary key.
        String whereClause = pk.getName() + " = ?";
        String[] whereParams = {toSQLValue(pk)};

        // The members are deleted below even when no row of this object matched.
        int deleted = db.delete(tableName, whereClause, whereParams);
        Log.d(TAG, "delete from database " + whereClause +
                " count = " + deleted);

        /**
         * Delete dependencies
         */
        List<Field> fields = getFields(true);
        for(Field f : fields) {
            if (ManagedObject.class.isAssignableFrom(f.getType())) {
                ManagedObject o = (ManagedObject) f.get(this);
                if (o != null) {
                    /**
                     * A member object, delete if it is not null
                     */
                    o.deleteFromDatabase(db);
                }
            } else if (List.class.isAssignableFrom(f.getType())) {
                List<?> list = (List<?>) f.get(this);
                if (list != null) {
                    for(Object o : list) {
                        /**
                         * Process each element in the array
                         */
                        ((ManagedObject)o).deleteFromDatabase(db);
                    }
                }
            }
        }

        // True only when exactly one row was deleted; 0 means the key was not found.
        return deleted == 1;
    }

    /**
     * This does a recursive read on the object and
     * any members in the MO that are MOs or Lists of
     * MOs.
     *
     * @param db
     * @throws Exception
     */
    public boolean readFromDatabase(SQLiteDatabase db, boolean includeDirty)
            throws Exception {
        // The primary key field must already hold the value to look up; the row found overwrites
        // this object's atomic fields and reloads its members.
        Field pk = getPrimaryKeyField();
        return readFromDatabase(db, pk, includeDirty);
    }

    protected boolean readFromDatabase(SQLiteDatabase db, Field idField, boolean includeDirty)
            throws Exception {
        // The column is named after the Java field, as in updateInDatabase.
        String whereClause = idField.getName() + " = ?";

        if (!includeDirty) {
            // Applies only when this class has a field whose FieldName is dirtyFlag; rows with
            // dirtyFlag 3 are then left out. Example: id = ? AND dirtyFlag <> 3.
            Field dirty = getFieldByAnnotationName("dirtyFlag");
            if (dirty != null)
                whereClause += " AND dirtyFlag <> 3";
        }

        return readFromDatabase(db, whereClause, idField, includeDirty);
    }

    public boolean readFromDatabase(
            SQLiteDatabase db,
            String whereClause,
            Field idField,
            boolean includeDirty)
            throws Exception {
        // The projection is getFieldNames(false), the FieldName values of the atomic and
        // List<String> fields; the single parameter is the current value of idField on this
        // object.
        Cursor cursor = db.query(
                getTableName(),                         // tables
                getFieldNames(false),                          // projection
                whereClause,                            // selection
                new String[]{toSQLValue(idField)},            // selectionArgs
                null,                                   // groupBy
                null,                                   // having
                null,                                   // sortOrder
                null);                                  // limit

        try {
            // Only the first matching row is used; further rows are ignored.
            cursor.moveToFirst();

            // No row: return false and leave this object unchanged.
            if (cursor.isAfterLast()) {
                return false;
            } else {
                readFromCursor(cursor, db, includeDirty);
            }

        } finally {
            cursor.close();
        }

        return true;
    }

    /**
     * Same as the variant above but with a caller-supplied where clause and parameters, and no
     * dirty filter added here.
     */
    public boolean readFromDatabase(
            SQLiteDatabase db,
            String whereClause,
            String[] whereParams,
            boolean includeDirty)
            throws Exception {
        Cursor cursor = db.query(
                getTableName(),                         // tables
                getFieldNames(false),                          // projection
                whereClause,                            // selection
                whereParams,           // selectionArgs
                null,                                   // groupBy
                null,                                   // having
                null,                                   // sortOrder
                null);                                  // limit

        try {
            cursor.moveToFirst();

            if (cursor.isAfterLast()) {
                return false;
            } else {
                readFromCursor(cursor, db, includeDirty);
            }

        } finally {
            cursor.close();
        }

        return true;
    }

    /**
     * Selects all columns with whereClause inlined and no parameters; a null clause matches any
     * row, so the result then tells whether the table has rows at all.
     */
    public boolean existsInDatabase(SQLiteDatabase db, String whereClause) {
        Cursor cursor = db.query(
                getTableName(),
                null,
                whereClause,
                null,
                null,
                null,
                null,
                null);

        try {
            cursor.moveToFirst();

            if (cursor.isAfterLast()) {
                return false;
            }

        } finally {
            cursor.close();
        }

        return true;
    }

    public static ArrayList<? extends ManagedObject> readListFromDatabase(
            SQLiteDatabase db,
            Class<? extends ManagedObject> clazz,
            boolean includeDirty)
            throws Exception {
        // A null where clause returns every row of the table.
        return readListFromDatabase(db, clazz, null, includeDirty);
    }
    public static ArrayList<? extends ManagedObject> readListFromDatabase(
            SQLiteDatabase db,
            Class<? extends ManagedObject> clazz,
            String whereClause,
            boolean includeDirty)
            throws Exception {
        // A first instance is made up front to get the table name and projection; it then also
        // receives the first row.
        ManagedObject o = clazz.newInstance();
        ArrayList<ManagedObject> list = new ArrayList<ManagedObject>();

        /**
         * Iterate over the cursor adding each element in
         * the list
         */
        Cursor c = db.query(
                o.getTableName(),       // tables
                o.getFieldNames(false),        // projection
                whereClause,                            // selection
                null,                         // selectionArgs
                null,                                   // groupBy
                null,                                   // having
                null,                                   // sortOrder
                null);                                  // limit

        try {
            c.moveToFirst();

            while(!c.isAfterLast()) {
                // Each row fills the atomic fields and then runs the member queries of
                // readFromCursor(Cursor, SQLiteDatabase, boolean), so each row may issue further
                // queries.
                o.readFromCursor(c, db, includeDirty);
                list.add(o);
                // A new instance after each add keeps the list elements distinct objects.
                o = clazz.newInstance();
                c.moveToNext();
            }
        } finally {
            c.close();
        }

        return list;
    }

    /**
     * Runs raw SQL; result columns are matched to fields by their FieldName values, and fields
     * with no matching column keep their defaults because readCursor skips them.
     */
    public static ArrayList<? extends ManagedObject> selectListFromDatabase(
            SQLiteDatabase db,
            Class<? extends ManagedObject> clazz,
            String sql,
            String[] whereArgs,
            boolean includeDirty)
            throws Exception {
        ManagedObject o = clazz.newInstance();
        ArrayList<ManagedObject> list = new ArrayList<ManagedObject>();

        /**
         * Iterate over the cursor adding each element in
         * the list
         */
        Cursor c = db.rawQuery(sql, whereArgs);


        try {
            c.moveToFirst();

            while (!c.isAfterLast()) {
                o.readFromCursor(c, db, includeDirty);
                list.add(o);
                o = clazz.newInstance();
                c.moveToNext();
            }
        } finally {
            c.close();
        }

        return list;
    }

    /**
     * Loads the children of parent that point at it. refField comes from findReferenceField:
     * refField[0] is the parent's key field, refField[1] the child's reference field. Example: a
     * parent field id holding 7 and a child field with FieldName parentId give parentId = ? with
     * the parameter 7.
     */
    protected static List<? extends ManagedObject> readListFromDatabase(
            SQLiteDatabase db,
            Field[] refField,
            Class<? extends ManagedObject> clazz,
            ManagedObject parent,
            boolean includeDirty)
            throws Exception {
        List<ManagedObject> list = new ArrayList<ManagedObject>();

        /**
         * Iterate over the cursor adding each element in
         * the list
         */
        ManagedObject o = clazz.getConstructor().newInstance();
        String tableName = o.getTableName();

        // Unlike the key lookups, this uses the child's FieldName value as the column name.
        String whereClause =
                getAnnotatedFieldName(refField[1]) + " = ?";
        if (!includeDirty) {
            // Dirty rows are filtered when the child class has a dirtyFlag field and includeDirty
            // is false.
            Field dirty = o.getFieldByAnnotationName("dirtyFlag");
            if (dirty != null)
                whereClause += "AND dirtyFlag <> 3";
        }

        Cursor c = db.query(
                tableName,       // tables
                o.getFieldNames(false),        // projection
                whereClause,                            // selection
                new String[]{parent.toSQLValue(refField[0])},
                null,                                   // groupBy
                null,                                   // having
                null,                                   // sortOrder
                null);                                  // limit

        try {
            c.moveToFirst();

            while(!c.isAfterLast()) {
                o.readFromCursor(c, db, includeDirty);
                list.add(o);
                // A fresh instance per row through the public no-argument constructor.
                o = clazz.getConstructor().newInstance();
                c.moveToNext();
            }
        } finally {
            c.close();
        }

        return list;
    }

    /**
     * Reads the atomic fields of this object from the
     * current cursor row.
     */
    public void readFromCursor(Cursor c)
            throws ManagedObjectTypeException, IllegalAccessException {
        // getAllFields returns public fields only; readCursor reads the atomic ones and skips the
        // rest. The cursor must already sit on a row.
        Field[] fields = getAllFields(getClass());
        for(Field f : fields) {
            if (hasFieldNameAnnotation(f)) {
                String fieldName = getAnnotatedFieldName(f);
                readCursor(f, fieldName, c);
            }
        }
    }

    /**
     * Reads from the first row through the last, atomic fields only, with no member queries. The
     * cursor is left open; the caller still owns it and must close it.
     */
    public static ArrayList<? extends ManagedObject> readListFromCursor(
            Cursor c,
            Class<? extends ManagedObject> clazz)
            throws InstantiationException,
            IllegalAccessException,
            ManagedObjectTypeException {
        ArrayList<ManagedObject> list = new ArrayList<ManagedObject>();

        /**
         * Iterate over the cursor adding each element in
         * the list
         */
        ManagedObject o = clazz.newInstance();
        // Rewinds to the first row, so any earlier cursor position is lost.
        c.moveToFirst();

        while(!c.isAfterLast()) {
            o.readFromCursor(c);
            list.add(o);
            o = clazz.newInstance();
            c.moveToNext();
        }

        return list;
    }

    /**
     * Works in two stages: atomic fields from the current row, then one or more queries per
     * non-atomic field to fill lists and nested objects.
     */
    public void readFromCursor(Cursor c, SQLiteDatabase db, boolean includeDirty)
            throws Exception {
        readFromCursor(c);

        /**
         * Iterate over non-atomic fields and add them
         * to this object.
         */
        List<Field> fields = getNonAtomicFields();
        for(Field f : fields) {
            // Lists are loaded one of two ways: through a reference field in the element class
            // that names this class, or, if there is none, through the mapping select built from a
            // MappingKey annotation. With neither, the field keeps its value.
            if (List.class.isAssignableFrom(f.getType())) {
                /**
                 * Extract the containing type in the list
                 * to read
                 */
                Class<? extends ManagedObject> listType =
                        getListElementType(f);

                /**
                 * If the list has a reference field, then
                 * do a read using that, else use the
                 * mapping table.
                 */
                Field[] referenceFields = findReferenceField(listType);
                // Loads the elements whose reference column equals this object's key value.
                if (referenceFields != null) {
                    List<? extends ManagedObject> value =
                            readListFromDatabase(
                                    db,
                                    referenceFields,
                                    listType,
                                    this,
                                    includeDirty);
                    f.set(this, value);

                } else {
                    /**
                     * MappingKey annotation
                     */
                    String selectString = createMappingSelect(listType);
                    String selectParam = createMappingParam(listType);
                    // null means the element class has no MappingKey field, so the list is left as
                    // it is.
                    if (selectString != null) {
                        List<? extends ManagedObject> value =
                                selectListFromDatabase(
                                        db,
                                        listType,
                                        selectString,
                                        new String[] {selectParam},
                                        includeDirty);
                        f.set(this, value);
                    }
                }

            } else if (ManagedObject.class.isAssignableFrom(
                    f.getType())) {
                // A nested object is loaded only when its class has a ReferenceField naming this
                // class.
                Field[] referenceField = findReferenceField(
                        (Class<? extends ManagedObject>) f.getType());
                if (referenceField == null)
                    continue;
                ManagedObject mo = (ManagedObject) f.getType()
                        .newInstance();
                // The child is found by copying this object's key into the child's reference field
                // and then reading the child by that field. A child type without a
                // ReferenceField naming this class is skipped. Both fields must have the same
                // Java type, since copyField picks the setter from the source type.
                copyField(referenceField[0], mo, referenceField[1]);
                boolean isValid = mo.readFromDatabase(
                        db,
                        referenceField[1],
                        includeDirty);

                // A missing child row sets the field to null rather than leaving an empty
                // instance.
                if (isValid)
                    f.set(this, mo);
                else
                    f.set(this, null);
            }
        }
    }

    /**
     * Convenience form that leaves out rows with dirtyFlag 3.
     */
    public void readFromCursor(Cursor c, SQLiteDatabase db)
            throws Exception {
        readFromCursor(c, db, false);
    }

    /**
     * Renders a field as text for a selection argument: Strings as they are (null stays null),
     * booleans as 1 or 0, numbers in decimal, Date as epoch milliseconds, UUID in canonical form.
     * Example: a double 2.5 gives 2.5, and true gives 1.
     */
    public String toSQLValue(Field f) throws ManagedObjectTypeException, IllegalAccessException {
        String value = null;
        if (f.getType() == String.class) {
            value = (String) f.get(this);

        } else if (f.getType() == boolean.class) {
            value = f.getBoolean(this) ? "1" : "0";

        } else if (f.getType() == int.class) {
            value = Integer.toString(f.getInt(this));

        } else if (f.getType() == long.class) {
            value = Long.toString(f.getLong(this));

        } else if (f.getType() == double.class) {
            value = Double.toString(f.getDouble(this));

        } else if (f.getType() == Date.class) {
            value = Long.toString(((Date) f.get(this)).getTime());

        } else if (f.getType() == UUID.class) {
            value = ((UUID)f.get(this)).toString();

        } else {
            /**
             * not a known value
             */
            throw new ManagedObjectTypeException(
                    "field " + f.getName() +
                            " has unsupported type " +
                            f.getType().getName());
        }

        return value;
    }

    /**
     * Produces the same strings as toSQLValue for each supported type and throws for the same
     * other types.
     */
    public String toSQLParam(Field f)
            throws ManagedObjectTypeException, IllegalAccessException {
        String param = null;
        if (f.getType() == String.class) {
            param = (String) f.get(this);

        } else if (f.getType() == boolean.class) {
            param = f.getBoolean(this) ? "1" : "0";

        } else if (f.getType() == int.class) {
            param = Integer.toString(f.getInt(this));

        } else if (f.getType() == long.class) {
            param = Long.toString(f.getLong(this));

        } else if (f.getType() == double.class) {
            param = Double.toString(f.getDouble(this));

        } else if (f.getType() == Date.class) {
            Date value = (Date) f.get(this);
            param = Long.toString(value.getTime());

        } else if (f.getType() == UUID.class) {
            param = f.get(this).toString();

        } else {
            throw new ManagedObjectTypeException(
                    "field " + f.getName() +
                            " has unsupported type " +
                            f.getType().getName());
        }

        return param;
    }

    protected boolean readCursor(Field f, String fieldName, Cursor c)
            throws IllegalAccessException {
        /**
         * Check for existence of column in case loading
         * an older cursor version, don't set if it is not
         * present or unknown.
         */
        int index = c.getColumnIndex(fieldName);
        // A column missing from the cursor leaves the field at its current value, so older tables
        // or narrow projections load without error.
        if (index == -1)
            return false;

        if (f.getType() == boolean.class) {
            int value = c.getInt(c.getColumnIndex(fieldName));
            // Only a stored 1 gives true.
            f.setBoolean(this, value == 1);

        } else if (f.getType() == int.class) {
            int value = c.getInt(c.getColumnIndex(fieldName));
            f.setInt(this, value);

        } else if (f.getType() == long.class) {
            long value = c.getLong(c.getColumnIndex(fieldName));
            f.setLong(this, value);

        } else if (f.getType() == double.class) {
            double value = c.getDouble(c.getColumnIndex(fieldName));
            f.setDouble(this, value);

        } else if (f.getType() == String.class) {
            String value = c.getString(c.getColumnIndex(fieldName));
            f.set(this, value);

        } else if (f.getType() == Date.class) {
            long value = c.getLong(c.getColumnIndex(fieldName));
            // Stored epoch milliseconds become a Date.
            f.set(this, new Date(value));

        } else if (f.getType() == UUID.class) {
            String value = c.getString(c.getColumnIndex(fieldName));
            // A NULL column gives a null UUID; text is parsed with UUID.fromString, which throws
            // IllegalArgumentException for malformed text.
            if (value != null)
                f.set(this, UUID.fromString(value));
            else
                f.set(this, null);

        } else if (f.getType() == byte[].class) {
            byte[] value = c.getBlob(c.getColumnIndex(fieldName));
            f.set(this, value);

        } else {
            /**
             * Not an atomic, do nothing
             */
            return false;
        }

        return true;
    }

    /**
     * Creates the table, then each index, then registers the name; if a statement throws, the
     * class is not registered.
     */
    public static void onCreate(
            SQLiteDatabase db,
            String tableName,
            Class<? extends ManagedObject> clazz) throws ManagedObjectTypeException {
        db.execSQL(createTableString(tableName, clazz));

        String indexStrings = createIndexStrings(tableName, clazz);
        // createIndexStrings puts one statement per line; split drops the trailing empty piece, so
        // each execSQL gets exactly one statement.
        if (indexStrings != null)
            for (String indexString : indexStrings.split("\n"))
                db.execSQL(indexString);

        sTableNames.put(clazz, tableName);
    }

    /**
     * Class-to-table map shared by the whole process and keyed by exact class; getTableName reads
     * it, so database calls on a class cannot find its table until it is registered here.
     */
    protected static Hashtable<Class<? extends ManagedObject>, String> sTableNames =
            new Hashtable<Class<? extends ManagedObject>, String>();

    public static String getTableName(Class<? extends ManagedObject> clazz) {
        return sTableNames.get(clazz);
    }

    /**
     * Registers a name without creating anything, for tables that already exist.
     */
    public static void addTableName(String name, Class<? extends ManagedObject> clazz) {
        sTableNames.put(clazz, name);
    }

    /**
     * Creates the table and indexes for each class registered so far.
     */
    public static void onCreate(SQLiteDatabase db)
            throws ManagedObjectTypeException {
        for(Map.Entry<Class<? extends ManagedObject>, String> e : sTableNames.entrySet()) {
            // onCreate puts the same key and value back; replacing the value of an existing key
            // does not change the Hashtable's structure, so the entry iteration carries on.
            onCreate(
                    db,
                    e.getValue(),
                    e.getKey());
        }
    }

    /**
     * Builds create table name(...) from the column terms of createTableFields, handed with a
     * comma separator to StringUtil.concatenate.
     */
    public static String createTableString(
            String tableName,
            Class<? extends ManagedObject> clazz)
            throws ManagedObjectTypeException {
        StringBuffer buffer = new StringBuffer();
        buffer.append("create table ");
        buffer.append(tableName);
        buffer.append("(");

        buffer.append(StringUtil.concatenate(createTableFields(clazz), ","));
        buffer.append(");");

        return buffer.toString();
    }

    /**
     * Returns one create index statement per DBIndex field, each ending in a newline, or null if
     * there are none. Example: table notes with an indexed field title gives create index
     * notes_title_index on notes(title);
     */
    public static String createIndexStrings(
            String tableName,
            Class<? extends ManagedObject> clazz)
            throws ManagedObjectTypeException {
        List<String> indexFields = getIndexFields(clazz);

        if (!indexFields.isEmpty()) {
            StringBuffer buffer = new StringBuffer();

            for(String f : indexFields) {
                String indexString =
                        "create index " +
                                tableName + "_" + f + "_index" + " on " +
                                tableName + "(" + f + ");\n";

                buffer.append(indexString);
            }

            return buffer.toString();
        }

        return null;
    }

    /**
     * Uses the Java field name, not the FieldName value, so an indexed field's Java name must
     * equal its column name. DBIndex is honoured on any public field, with or without FieldName.
     */
    protected static List<String> getIndexFields(Class<? extends ManagedObject> clazz) throws ManagedObjectTypeException {
        List<String> fieldNames = new ArrayList<String>();
        Field[] fields = getAllFields(clazz);

        for(Field field : fields) {
            if (field.isAnnotationPresent(DBIndex.class)) {
                String name = field.getName();
                fieldNames.add(name);
            }
        }

        return fieldNames;
    }

    /**
     * Column terms come from two sources: each public FieldName field of clazz, then the name and
     * type pairs in DatabaseFields annotations on clazz and on each superclass up to
     * ManagedObject.
     */
    protected static List<String> createTableFields(Class<? extends ManagedObject> clazz)
            throws ManagedObjectTypeException {
        List<String> terms = new ArrayList<String>();
        Field[] fields = getAllFields(clazz);

        for(Field field : fields) {
            // Non-atomic FieldName fields get a column too; createDBFieldTerm gives them no type
            // word.
            if (field.isAnnotationPresent(FieldName.class)) {
                String term = createDBFieldTerm(field);
                terms.add(term);
            }
        }

        /**
         * Add the database fields for all classes
         * in the class hierarchy up to ManagedObject
         */
        while (!clazz.equals(ManagedObject.class)) {
            if (clazz.isAnnotationPresent(DatabaseFields.class)) {
                DatabaseFields df = clazz.getAnnotation(DatabaseFields.class);
                List<String> superTerms = getDatabaseFields(df.value());
                terms.addAll(superTerms);
            }
            // Steps to the superclass until ManagedObject is reached.
            clazz = (Class<? extends ManagedObject>) clazz.getSuperclass();
        }

        return terms;
    }

    /**
     *
     * @param dbFields comma separated list of field name/type pairs
     * @return column definitions for the fields
     */
    protected static List<String> getDatabaseFields(String dbFields) {
        // Splits on commas and reads pairs: "score,int,label,string" gives score integer and label
        // text. An odd number of items makes the last pair index past the array and throw; an
        // unknown type yields the name with no type.
        String[] split = dbFields.split(",");
        List<String> list = new ArrayList<String>();

        for(int i=0; i<split.length; i+=2) {
            String name = split[i].trim();
            String type = split[i+1].trim();
            String term = name + " ";

            if (type.equals("boolean")) {
                term += TYPE_BOOL;

            } else if (type.equals("int")) {
                term += TYPE_INT;

            } else if (type.equals("long")) {
                term += TYPE_LONG;

            } else if (type.equals("double")) {
                term += TYPE_REAL;

            } else if (type.equals("string")) {
                term += TYPE_TEXT;

            } else if (type.equals("date")) {
                // Dates map to integer, the same type as TYPE_DATE, matching storage as epoch
                // milliseconds.
                term += TYPE_LONG;

            } else if (type.equals("uuid")) {
                term += TYPE_UUID;

            } else if (type.equals("byte[]")) {
                term += TYPE_BLOB;
            }

            list.add(term);
        }

        return list;
    }

    /**
     * Builds one column term from the FieldName value, the SQLite type for the Java type and any
     * key clauses. Example: an int field named id with PrimaryKey(true) gives id integer primary
     * key autoincrement; a List field gives just its name.
     */
    protected static String createDBFieldTerm(Field f) throws ManagedObjectTypeException {
        String term = getAnnotatedFieldName(f) + " ";

        if (f.getType() == boolean.class) {
            term += TYPE_BOOL;

        } else if (f.getType() == int.class) {
            term += TYPE_INT;

        } else if (f.getType() == long.class) {
            term += TYPE_LONG;

        } else if (f.getType() == double.class) {
            term += TYPE_REAL;

        } else if (f.getType() == String.class) {
            term += TYPE_TEXT;

        } else if (f.getType() == Date.class) {
            term += TYPE_LONG;

        } else if (f.getType() == UUID.class) {
            term += TYPE_UUID;

        } else if (f.getType() == byte[].class) {
            term += TYPE_BLOB;
        }

        if (f.isAnnotationPresent(PrimaryKey.class)) {
            term += " " + PRIMARY_KEY;

            PrimaryKey pk = f.getAnnotation(PrimaryKey.class);
            if (pk.value()) {
                term += " " + AUTOINCREMENT;
            }
        }

        return term;
    }

    /**
     * Simple class name without the package.
     */
    public String getJsonName() {
        return getClass().getSimpleName();
    }

    /**
     * Serialises this object and its members into a JSON string through writeJson.
     */
    public String getJsonString()
            throws IllegalAccessException, IOException,
            ManagedObjectTypeException {
        StringWriter writer = new StringWriter();
        JsonWriter jWriter = new JsonWriter(writer);

        writeJson(jWriter);

        return writer.toString();
    }

    /**
     * Writes one JSON object keyed by FieldName values. A field is left out when it is LocalOnly,
     * or when isEmptyValue reports its default and it is not Required. Example: an int count of 0
     * with no OptionalValue is skipped unless Required.
     */
    public void writeJson(JsonWriter writer)
            throws IllegalAccessException, IOException,
            ManagedObjectTypeException {
        writer.beginObject();
        Field[] fields = getAllFields(getClass());

        for(Field f : fields) {
            if (hasFieldNameAnnotation(f) &&
                    !hasLocalFieldAnnotation(f)) {
                if (hasRequiredFieldAnnotation(f) ||
                        !isEmptyValue(f)) {
                    writer.name(getAnnotatedFieldName(f));
                    // writeAtomicJSonValue covers the eight atomic types and List<String>; nested
                    // objects and object lists fall through to the branches below.
                    if (!writeAtomicJSonValue(writer, f)) {
                        if (ManagedObject.class.isAssignableFrom(f.getType())) {
                            ManagedObject m = (ManagedObject) f.get(this);
                            m.writeJson(writer);

                        } else if (List.class.isAssignableFrom(f.getType())) {
                            writeArrayToJson(writer, (List<? extends ManagedObject>) f.get(this));
                        }
                    }
                }
            }
        }

        writer.endObject();
    }

    /**
     * Writes a JSON array of the objects; a null list writes nothing.
     */
    public static void writeArrayToJson(JsonWriter writer, List<? extends ManagedObject> array)
            throws IllegalAccessException, IOException,
            ManagedObjectTypeException {
        if (array != null) {
            writer.beginArray();

            for (ManagedObject o : array) {
                o.writeJson(writer);
            }
            writer.endArray();
        }
    }


    /**
     * Creates the instance and delegates to the instance readFromJson, which in this class returns
     * false without touching the parser; unless the subclass overrides it, the result keeps its
     * constructor values.
     */
    public static ManagedObject readFromJson(JsonParser parser,
                                             Class<? extends ManagedObject> clazz)
            throws ParseException,
            ManagedObjectTypeException, IOException,
            IllegalAccessException, InstantiationException {
        ManagedObject o = clazz.newInstance();
        o.readFromJson(parser, false);

        return o;
    }

    /**
     * Token-driven reader. objectCount and arrayCount track nesting so that only field names
     * directly inside this object, at object depth 1 and outside arrays, are handled.
     * objectConsumed is true when the caller already read the opening brace. Example for
     * {"a":1,"b":{"c":2}}: the brace gives depth 1, a is set, b goes to a nested call that reads
     * through its own closing brace, and the final brace returns the depth to 0 and ends the loop.
     */
    public static ManagedObject readFromJson(JsonParser parser,
                                             Class<? extends ManagedObject> clazz,
                                             boolean objectConsumed)
            throws NoSuchMethodException, InvocationTargetException,
            ParseException, IOException, ManagedObjectTypeException,
            IllegalAccessException, InstantiationException {
        JsonToken token;
        int objectCount = objectConsumed ? 1 : 0;
        int arrayCount = 0;

        ManagedObject mo = getConstructor(clazz).newInstance();

        do {
            token = parser.nextToken();

            if (token == JsonToken.FIELD_NAME &&
                    objectCount == 1 &&
                    arrayCount == 0) {
                String fieldName = parser.getText();

                // Fields are matched by FieldName value, case-sensitively; a name with no field
                // goes to the skip branch below.
                Field f = mo.getFieldByAnnotationName(fieldName);
                if (f != null) {
                    if (isAtomicField(f)) {
                        /**
                         * Consume the value only if it is an
                         * atomic type. Objects will do their
                         * own start object consumption
                         */
                        token = parser.nextToken();
                        // The value token is now current; setFieldFromParser reads it according to
                        // the field type.
                        mo.setFieldFromParser(f, parser);

                    } else if (ManagedObject.class.isAssignableFrom(f.getType())) {
                        // objectConsumed is false, so the nested call reads the opening brace
                        // itself and returns after its matching closing brace, leaving this loop's
                        // counters untouched.
                        ManagedObject value = readFromJson(
                                parser,
                                (Class<? extends ManagedObject>) f.getType(),
                                false);

                        f.set(mo, value);

                    } else if (isStringListField(f)) {
                        List<String> value = new ArrayList<String>();
                        // Expects an array; null elements are kept as null entries. Any other
                        // value token gives an empty list.
                        token = parser.nextToken();
                        if (token == JsonToken.START_ARRAY) {
                            while ((token = parser.nextToken()) != JsonToken.END_ARRAY)
                                value.add(token == JsonToken.VALUE_NULL ? null : parser.getText());
                        }
                        f.set(mo, value);

                    } else if (List.class.isAssignableFrom(f.getType())) {
                        Class<? extends ManagedObject> listType =
                                getListElementType(f);

                        // readArrayFromJson consumes the whole array including its closing
                        // bracket.
                        List<? extends ManagedObject> value =
                                readArrayFromJson(parser, listType);
                        f.set(mo, value);
                    }

                } else {
                    /**
                     * If the field is not present, then just consume
                     * the next token so the field and value are
                     * not in conflict.
                     */
                    token = parser.nextToken();
                    // After moving to the value, skipChildren jumps past a nested object or array
                    // to its end token, so the counters below never see it; a scalar value is
                    // already a single token, and the reads below only look at it.
                    parser.skipChildren();
                    if (token == JsonToken.VALUE_STRING) {
                        parser.getText();
                          /* do nothing */

                    } else if (token == JsonToken.VALUE_NUMBER_INT) {
                        parser.getLongValue();
                          /* do nothing */

                    } else if (token == JsonToken.VALUE_NUMBER_FLOAT) {
                        parser.getFloatValue();
                          /* do nothing */
                    }
                }

            } else if (token == JsonToken.START_OBJECT) {
                // Counter updates for structure tokens no branch above consumed; the opening brace
                // of this object raises the object count to 1.
                objectCount ++;

            } else if (token == JsonToken.END_OBJECT) {
                objectCount --;

            } else if (token == JsonToken.START_ARRAY) {
                arrayCount ++;

            } else if (token == JsonToken.END_ARRAY) {
                arrayCount --;
            }
        } while (!((token == JsonToken.END_OBJECT ||
                token == JsonToken.END_ARRAY) &&
                objectCount == 0 &&
                arrayCount == 0));

        // Returned once a closing token brings both counters back to 0.
        return mo;
    }

    /**
     * Called with the parser just before the array: the first token read is the opening bracket,
     * then each opening brace starts an element, read by readFromJson with objectConsumed true.
     * Example: [{...},{...}] gives two elements; a JSON null value gives an empty list.
     */
    public static List<? extends ManagedObject> readArrayFromJson(
            JsonParser parser,
            Class<? extends ManagedObject> clazz)
            throws NoSuchMethodException, InvocationTargetException,
            ParseException, IOException, ManagedObjectTypeException,
            IllegalAccessException, InstantiationException {
        JsonToken token;
        List<ManagedObject> array = new ArrayList<ManagedObject>();

        do {
            token = parser.nextToken();
            if (token == JsonToken.START_OBJECT) {
                // The element call reads through its own closing brace, so the next token here is
                // another brace or the closing bracket.
                array.add(readFromJson(parser, clazz, true));

            } else if (token == JsonToken.VALUE_NULL) {
                break;
            }

        } while (!(token == JsonToken.END_ARRAY));

        return array;
    }

    /**
     * Decides whether writeJson may leave a field out. A UUID is empty when null or when both
     * 64-bit halves are zero; lists, objects and strings when null; int and long when equal to
     * OptionalValue's value, else 0; boolean when equal to OptionalFlag's value, else false.
     * double, Date and byte[] never count as empty. Example: OptionalValue(-1) on an int holding
     * -1 makes it empty.
     */
    protected boolean isEmptyValue(Field f)
            throws IllegalAccessException {
        Class<?> type = f.getType();
        if (type == UUID.class) {
            UUID id = (UUID)f.get(this);
            return id != null ?
                    id.getLeastSignificantBits() == 0 &&
                            id.getMostSignificantBits() == 0 : true;

        } else if (List.class.isAssignableFrom(f.getType())) {
            List<?> l = (List<?>)f.get(this);
            return l != null ? false : true;

        } else if (ManagedObject.class.isAssignableFrom(f.getType())) {
            ManagedObject mo = (ManagedObject)f.get(this);
            return mo != null ? false : true;

        } else if (String.class.isAssignableFrom(f.getType())) {
            String s = (String)f.get(this);
            return s != null ? false : true;

        } else if (f.getType() == int.class) {
            int dfltValue = f.isAnnotationPresent(OptionalValue.class) ?
                    getAnnotation(f, OptionalValue.class).value() : 0;
            return f.getInt(this) != dfltValue ? false : true;

        } else if (f.getType() == long.class) {
            long dfltValue = f.isAnnotationPresent(OptionalValue.class) ?
                    getAnnotation(f, OptionalValue.class).value() : 0;
            return f.getLong(this) != dfltValue ? false : true;

        } else if (f.getType() == boolean.class) {
            boolean dfltValue = f.isAnnotationPresent(OptionalFlag.class) ?
                    getAnnotation(f, OptionalFlag.class).value() : false;
            return f.getBoolean(this) != dfltValue ? false : true;

        } else {
            return false;
        }
    }

    /**
     * Writes the value of an atomic or List<String> field and returns true, or returns false
     * without writing for other types. Dates use sDateFormat and byte arrays Base64 with the
     * DEFAULT flag, whose line breaks Base64.decode in setFieldFromParser accepts.
     */
    protected boolean writeAtomicJSonValue(JsonWriter writer, Field f)
            throws IllegalAccessException, IOException {
        if (f.getType() == boolean.class) {
            writer.value(f.getBoolean(this));

        } else if (f.getType() == int.class) {
            writer.value(f.getInt(this));

        } else if (f.getType() == long.class) {
            writer.value(f.getLong(this));

        } else if (f.getType() == double.class) {
            writer.value(f.getDouble(this));

        } else if (f.getType() == String.class) {
            // JsonWriter writes a null String as JSON null.
            writer.value((String) f.get(this));

        } else if (f.getType() == Date.class) {
            Date d = (Date) f.get(this);
            writer.value(sDateFormat.format(d));

        } else if (f.getType() == UUID.class) {
            UUID id = (UUID) f.get(this);

            writer.value(id.toString());

        } else if (f.getType() == byte[].class) {
            /**
             * Base64 encode the byte array
             */
            byte[] bytes = (byte[]) f.get(this);
            writer.value(Base64.encodeToString(bytes, Base64.DEFAULT));

        } else if (isStringListField(f)) {
            writer.beginArray();

            List<String> list = (List<String>) f.get(this);
            for(String s : list)
                writer.value(s);

            writer.endArray();

        } else {
            /**
             * Not an atomic, do nothing
             */
            return false;
        }

        return true;
    }

    /**
     * The first public field carrying StatusCode decides: a String field must equal the
     * annotation's value, an int field its code. StatusCode fields of other types are passed over,
     * and no matching field gives false.
     */
    public boolean statusOK() throws IllegalAccessException {
        Field[] fields = getAllFields(getClass());

        for(Field f : fields) {
            if (f.isAnnotationPresent(StatusCode.class)) {
                StatusCode statusCode = f.getAnnotation(StatusCode.class);
                if (f.getType() == String.class) {
                    String value = (String) f.get(this);
                    return value != null && value.equals(statusCode.value());

                } else if (f.getType() == int.class) {
                    return f.getInt(this) == statusCode.code();
                }
            }
        }

        return false;
    }

    public boolean hasStatus() {
        Field[] fields = getAllFields(getClass());

        for(Field f : fields) {
            if (f.isAnnotationPresent(StatusCode.class)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Type of the first StatusCode field that is a String or an int, or null if there is none.
     */
    public Class getStatusType() {
        Field[] fields = getAllFields(getClass());

        for(Field f : fields) {
            if (f.isAnnotationPresent(StatusCode.class)) {
                if (f.getType() == String.class) {
                    return String.class;

                } else if (f.getType() == int.class) {
                    return int.class;
                }
            }
        }

        return null;
    }

    /**
     * Reads the first StatusCode field as an int; for a String status field getInt throws
     * IllegalArgumentException. No such field gives 0.
     */
    public int getStatusCode() throws IllegalAccessException {
        Field[] fields = getAllFields(getClass());

        for(Field f : fields) {
            if (f.isAnnotationPresent(StatusCode.class)) {
                return f.getInt(this);
            }
        }

        return 0;
    }

    /**
     * Casts the first StatusCode field to String; an int status field makes the cast fail. No such
     * field gives null.
     */
    public String getStatusValue() throws IllegalAccessException {
        Field[] fields = getAllFields(getClass());

        for(Field f : fields) {
            if (f.isAnnotationPresent(StatusCode.class)) {
                return (String) f.get(this);
            }
        }

        return null;
    }

    /**
     * One line per FieldName field as its Java name, a colon and the value from toString(Field); a
     * field that throws prints an unable-to-resolve line instead, so field values cannot make this
     * method throw.
     */
    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        Field[] fields = getAllFields(getClass());

        for(Field f : fields) {
            try {
                /**
                 * Write only the fields with a FieldName annotation
                 */
                if(f.isAnnotationPresent(FieldName.class)) {
                    buffer.append(f.getName() + ": " + toString(f));
                    buffer.append('\n');
                }
            } catch (Exception e) {
                buffer.append("unable to resolve " + f.getName());
                buffer.append('\n');
            }
        }

        return buffer.toString();
    }

    /**
     * Strings are quoted, Dates print as epoch milliseconds, byte arrays as hex through
     * StringUtil.toHexCode, and nested objects and list elements with their own toString, elements
     * separated by line breaks.
     */
    protected String toString(Field f)
            throws ManagedObjectTypeException, IllegalAccessException {
        /**
         * String is final so no polymorphism, order is
         * not important.
         */

        if (f.getType() == String.class) {
            // A null string prints as null inside quotes.
            return "\"" + (String) f.get(this) + "\"";

        } else if (f.getType() == boolean.class) {
            return Boolean.toString(f.getBoolean(this));

        } else if (f.getType() == int.class) {
            return Integer.toString(f.getInt(this));

        } else if (f.getType() == long.class) {
            return Long.toString(f.getLong(this));

        } else if (f.getType() == double.class) {
            return Double.toString(f.getDouble(this));

        } else if (f.getType() == Date.class) {
            Date value = (Date) f.get(this);
            return Long.toString(value.getTime());

        } else if (f.getType() == UUID.class) {
            return f.get(this).toString();

        } else if (f.getType() == byte[].class) {
            byte[] b = (byte[]) f.get(this);
            return StringUtil.toHexCode(b);

        } else if (ManagedObject.class.isAssignableFrom(f.getType())) {
            ManagedObject mo = (ManagedObject) f.get(this);
            return mo.toString();

        } else if (List.class.isAssignableFrom((f.getType()))) {
            List<?> list = (List<?>)f.get(this);
            StringBuffer buffer = new StringBuffer();

            for(Object o : list) {
                buffer.append(((ManagedObject)o).toString());
                buffer.append("\n");
            }

            return buffer.toString();

        } else {
            /**
             * not a known value
             */
            throw new ManagedObjectTypeException(
                    "field " + f.getName() +
                            " has unsupported type " +
                            f.getType().getName());
        }
    }

    /////////
    //
    // helper methods
    //
    ////////
    protected static Class<? extends ManagedObject> getListElementType(Field f)
            throws ManagedObjectTypeException {
        // Returns the first generic argument of the field's declared type, for example Item for
        // List<Item>. The cast is unchecked, so List<String> yields String.class. A raw List has
        // no argument and throws; a wildcard argument is not a Class and fails the cast.
        Class<? extends ManagedObject> listType;
        Type listElementType = f.getGenericType();

        if (listElementType instanceof ParameterizedType) {
            ParameterizedType pType = (ParameterizedType) listElementType;
            Type[] typeArgs = pType.getActualTypeArguments();
            listType = (Class<? extends ManagedObject>) typeArgs[0];

        } else {
            throw new ManagedObjectTypeException(
                    "field " + f.getName() +
                            " in class " + f.getDeclaringClass().getName() +
                            " is either not a list, or not a list " +
                            "of managed objects");
        }

        return listType;
    }

    /**
     * Returns the public no-argument constructor of the class.
     *
     * @param clazz
     * @return
     * @throws NoSuchMethodException
     */
    public static Constructor<? extends ManagedObject> getConstructor(
            Class<? extends ManagedObject> clazz)
            throws NoSuchMethodException {
        return clazz.getConstructor();
    }

    /**
     * This method find a reference field, either back to this
     * class, or another field in the class that provides the
     * mapping object access to this class. This is returned
     * as a tuple. If it does not exist, null is returned.
     *
     * @param clazz
     * @return
     * @throws NoSuchFieldException
     */
    protected Field[] findReferenceField(Class<? extends ManagedObject> clazz)
            throws NoSuchFieldException {
        // Searches the public fields of clazz for ReferenceField annotations whose comma-separated
        // entries have the form Class.field. Example: an element field carrying
        // ReferenceField("Order.id"), asked from an Order, returns {Order's public field id, that
        // element field}. Only the simple class name is compared, and the first match wins.
        Field referenceFields[] = null;

        Field[] referenceField = getAllFields(clazz);
        for (Field f : referenceField) {
            if (isAnnotationPresent(f, ReferenceField.class)) {
                /**
                 * Get all the keys and find the one that
                 * equals this fields class name
                 */
                ReferenceField refField =
                        getAnnotation(f, ReferenceField.class);
                String[] foreignKeyPairs =
                        refField.value().split(",");
                for (String pairString : foreignKeyPairs) {
                    String[] refKey = pairString.split("\\.");
                    if (refKey[0].equals(getClass().getSimpleName())) {
                        /**
                         * Found a reference field, do read
                         * from database on this class
                         */
                        referenceFields = new Field[2];
                        // getField finds public fields only; a named field that does not exist on
                        // this class throws NoSuchFieldException.
                        referenceFields[0] = getClass().getField(refKey[1]);
                        referenceFields[1] = f;

                        return referenceFields;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Builds a select of the rows of the mapping class joined
     * with the list element table, filtered by the reference
     * field of the list element:
     *
     * SELECT DISTINCT Mapping.* FROM Mapping,Element
     * WHERE Element.key = Mapping.key
     * AND Element.reference = ?
     *
     * @param clazz
     * @return
     */
    public String createMappingSelect(Class<? extends ManagedObject> clazz)
            throws NoSuchFieldException,
            ManagedObjectTypeException, IllegalAccessException {
        String mappingKey;

        /**
         * Find the mapping key where the mapping is from the
         * list type given as a function to the current class
         */
        Field mappingField =
                findFieldByAnnotation(clazz, MappingKey.class);
        if (mappingField == null)
            return null;
        MappingKey mk = getAnnotation(
                mappingField,
                MappingKey.class);
        mappingKey = mk.value();
        // The MappingKey value is split on commas: keys[1] names a List field of this class and
        // keys[2] a field of that list's element class; keys[0] is not read here. The element
        // class must also have a ReferenceField naming this class, since that field supplies the ?
        // condition.
        String[] keys = mappingKey.split("\\,");

        Field listField = getClass().getField(keys[1]);
        Class<? extends ManagedObject> listClass =
                getListElementType(listField);
        Field listElement = listClass.getField(keys[2]);
        Field[] referenceField = findReferenceField(listClass);

        // Both table names come from the registry, so the mapping class and the element class must
        // be registered.
        String tables =
                getTableName(clazz) + "," +
                        getTableName(listClass);
        String where =
                getTableName(listClass) + "." + getAnnotatedFieldName(listElement) + " = " +
                        getTableName(clazz) + "." + getAnnotatedFieldName(mappingField) +
                        " AND " +
                        getTableName(listClass) + "." + getAnnotatedFieldName(referenceField[1]) +
                        " = ?";

        StringBuffer buffer = new StringBuffer();
        buffer.append("SELECT DISTINCT ");
        buffer.append(getTableName(clazz));
        buffer.append(".*");
        buffer.append(" FROM ");
        buffer.append(tables);
        buffer.append(" WHERE ");
        buffer.append(where);

        return buffer.toString();
    }

    /**
     * Repeats the key parsing of createMappingSelect and returns this object's referenced key as
     * text, the value bound to the ? of that select.
     */
    private String createMappingParam(Class<? extends ManagedObject> clazz)
            throws NoSuchFieldException, ManagedObjectTypeException, IllegalAccessException {
        /**
         * Find the mapping key where the mapping is from the
         * list type given as a function to the current class
         */
        Field mappingField =
                findFieldByAnnotation(clazz, MappingKey.class);
        if (mappingField == null)
            return null;
        MappingKey mk = mappingField.getAnnotation(MappingKey.class);
        String mappingKey = mk.value();
        String keys[] = mappingKey.split("\\,");
        Field listField = getClass().getField(keys[1]);
        Class<? extends ManagedObject> listClass =
                getListElementType(listField);
        listClass.getField(keys[2]);
        Field[] referenceField = findReferenceField(listClass);
        // referenceField[0] is this class's field named in the element's ReferenceField;
        // toSQLValue renders its value.
        return toSQLValue(referenceField[0]);
    }

    public Field getPrimaryKeyField() throws ManagedObjectTypeException {
        return getPrimaryKeyField(getClass());
    }

    /**
     * First public field with PrimaryKey, in getAllFields order; a class without one throws
     * ManagedObjectTypeException.
     */
    public static Field getPrimaryKeyField(
            Class<? extends ManagedObject> clazz)
            throws ManagedObjectTypeException {
        Field[] fields = getAllFields(clazz);

        for(Field f : fields) {
            if (isAnnotationPresent(f, PrimaryKey.class)) {
                return f;
            }
        }

        throw new ManagedObjectTypeException(
                "no primary key defined in class " +
                        clazz.getSimpleName());
    }

    public Field getFieldByAnnotationName(String fieldName)
            throws ManagedObjectTypeException {
        return getFieldByAnnotationName(getClass(), fieldName);
    }

    /**
     * Matches the FieldName value exactly, with case, over public fields; returns null when none
     * matches.
     */
    public static Field getFieldByAnnotationName(
            Class<? extends ManagedObject> clazz,
            String fieldName)
            throws ManagedObjectTypeException {
        Field[] fields = getAllFields(clazz);

        for(Field f : fields) {
            if (hasFieldNameAnnotation(f)) {
                FieldName fn = getFieldNameAnnotation(f);
                if (fn.value().equals(fieldName)) {
                    return f;
                }
            }
        }

        return null;
    }

    /**
     * Throws for a field without FieldName, so callers get a non-null column name or an exception.
     */
    protected static String getAnnotatedFieldName(Field f)
            throws ManagedObjectTypeException {
        if (!hasFieldNameAnnotation(f)) {
            throw new ManagedObjectTypeException(
                    "field " + f.getName() + " in class " +
                            f.getDeclaringClass().getSimpleName() +
                            " does not have a FieldName annotation");
        }

        return getFieldNameAnnotation(f).value();
    }

    /**
     * Gives the same result as getAnnotatedFieldName, read directly from the field.
     */
    protected static String getAnnotatedFieldNameForClass(Field f)
            throws ManagedObjectTypeException {
        if (!f.isAnnotationPresent(FieldName.class)) {
            throw new ManagedObjectTypeException(
                    "field " + f.getName() + " in class " +
                            f.getDeclaringClass().getSimpleName() +
                            " does not have a FieldName annotation");
        }

        return f.getAnnotation(FieldName.class).value();
    }

    /**
     * The eight types that the atomic branches in this class handle: boolean, int, long, double,
     * String, Date, UUID and byte[]. Boxed types and subclasses of Date do not count.
     */
    private static boolean isAtomicField(Field f) {
        Class<?> type = f.getType();
        return type == boolean.class ||
                type == int.class ||
                type == long.class ||
                type == double.class ||
                type == String.class ||
                type == Date.class ||
                type == UUID.class ||
                type == byte[].class;
    }

    /**
     * Only a field declared as exactly List, or as ManagedObject or a subclass, counts here. A
     * field declared as ArrayList is not returned, so readFromCursor(Cursor, SQLiteDatabase,
     * boolean) does not load it.
     */
    private static boolean isNonAtomicField(Field f) {
        Class<?> type = f.getType();
        return type == List.class ||
                ManagedObject.class.isAssignableFrom(type);
    }

    /**
     * True only for a field declared exactly as List<String>; ArrayList<String> or a raw List do
     * not count.
     */
    private static boolean isStringListField(Field f) {
        Class<?> type = f.getType();
        if (type == List.class) {
            Type listElementType = f.getGenericType();

            if (listElementType instanceof ParameterizedType) {
                ParameterizedType pType = (ParameterizedType) listElementType;
                Type[] typeArgs = pType.getActualTypeArguments();

                return typeArgs[0] == String.class;
            }
        }

        return false;
    }

    /**
     * Converts the current JSON token by field type. Dates must match DATE_FORMAT or parse throws
     * ParseException; UUID text must be canonical; byte arrays arrive as Base64 text.
     */
    private void setFieldFromParser(Field f, JsonParser parser)
            throws JsonParseException, IOException,
            IllegalAccessException, ParseException,
            ManagedObjectTypeException {
        if (f.getType() == boolean.class) {
            f.setBoolean(this, parser.getBooleanValue());

        } else if (f.getType() == int.class) {
            f.setInt(this, parser.getIntValue());

        } else if (f.getType() == long.class) {
            f.setLong(this, parser.getLongValue());

        } else if (f.getType() == double.class) {
            f.setDouble(this, parser.getDoubleValue());

        } else if (f.getType() == String.class) {
            f.set(this, parser.getText());

        } else if (f.getType() == Date.class) {
            String time = parser.getText();
            f.set(this, sDateFormat.parse(time));

        } else if (f.getType() == UUID.class) {
            String uuid = parser.getText();
            f.set(this, UUID.fromString(uuid));

        } else if (f.getType() == byte[].class) {
            String contents = parser.getText();
            f.set(this, Base64.decode(contents, Base64.DEFAULT));

        } else {
            /**
             * Not an atomic type
             */
            throw new ManagedObjectTypeException(
                    "type " + f.getType() +
                            " for field " + f.getName() +
                            " in class " + getClass().getName());
        }
    }

    /**
     * FieldName values of getFields(local), in the same order, used as column projections.
     */
    public String[] getFieldNames(boolean local) {
        List<String> fields = new ArrayList<String>();

        for(Field f : getFields(local)) {
            FieldName fn = getFieldNameAnnotation(f);
            fields.add(fn.value());
        }

        String[] fieldArray = new String[fields.size()];
        fields.toArray(fieldArray);

        return fieldArray;
    }

    /**
     *
     * @param local True if non-atomic fields should also be returned
     * @return ArrayList of fields that have FieldName annotations,
     * limited to atomic and string list fields unless local is set.
     */
    public List<Field> getFields(boolean local) {
        Field[] fields = getAllFields(getClass());
        List<Field> list = new ArrayList<Field>();

        for (Field f : fields) {
            if (hasFieldNameAnnotation(f)) {
                if (local || isAtomicField(f) || isStringListField(f)) {
                    list.add(f);
                }
            }
        }

        return list;
    }

    /**
     *
     * @return ArrayList of fields that have FieldName annotations
     * and are lists or managed objects.
     */
    private List<Field> getNonAtomicFields() {
        Field[] fields = getAllFields(getClass());
        List<Field> list = new ArrayList<Field>();

        for (Field f : fields) {
            if (hasFieldNameAnnotation(f)) {
                if (isNonAtomicField(f) || isStringListField(f)) {
                    list.add(f);
                }
            }
        }

        return list;
    }

    /**
     * Copies one field value from this object to a field of dest, dispatching on the source type;
     * the destination must take the same type. Date, UUID and byte[] are copied by reference, so
     * both objects share the same array after the call.
     */
    public void copyField(Field src, ManagedObject dest, Field destField)
            throws IllegalAccessException, ManagedObjectTypeException {
        if (src.getType() == String.class) {
            String value = (String) src.get(this);
            destField.set(dest, value);

        } else if (src.getType() == boolean.class) {
            destField.setBoolean(dest, src.getBoolean(this));

        } else if (src.getType() == int.class) {
            destField.setInt(dest, src.getInt(this));

        } else if (src.getType() == long.class) {
            destField.setLong(dest, src.getLong(this));

        } else if (src.getType() == double.class) {
            destField.setDouble(dest, src.getDouble(this));

        } else if (src.getType() == Date.class) {
            Date date = (Date) src.get(this);
            destField.set(dest, date);

        } else if (src.getType() == UUID.class) {
            UUID uuid = (UUID) src.get(this);
            destField.set(dest, uuid);

        } else if (src.getType() == byte[].class) {
            byte[] bytes = (byte[]) src.get(this);
            destField.set(dest, bytes);

        } else {
            throw new ManagedObjectTypeException(
                    src.getType().getName() +
                            " is not a supported type");
        }
    }
    
    /**
     * Compares a field of this object with a field of o2. String, UUID and byte[] treat two nulls
     * as equal and one null as unequal; byte arrays compare element by element. double uses ==, so
     * NaN never equals itself.
     */
    public boolean sameField(Field f1, ManagedObject o2, Field f2)
            throws IllegalAccessException, ManagedObjectTypeException {
        boolean equal = true;

        /**
         * String is final so no polymorphism, order is
         * not important.
         */
        if (f1.getType() == String.class) {
            String value1 = (String) f1.get(this);
            String value2 = (String) f2.get(o2);

            if (value1 != null && value2 != null)
                return value1.equals(value2);
            else
                return (value1 == null) == (value2 == null);

        } else if (f1.getType() == boolean.class) {
            equal = f1.getBoolean(this) == f2.getBoolean(o2);

        } else if (f1.getType() == int.class) {
            equal = f1.getInt(this) == f2.getInt(o2);

        } else if (f1.getType() == long.class) {
            equal = f1.getLong(this) == f2.getLong(o2);

        } else if (f1.getType() == double.class) {
            equal = f1.getDouble(this) == f2.getDouble(o2);

        } else if (f1.getType() == Date.class) {
            Date value1 = (Date) f1.get(this);
            Date value2 = (Date) f2.get(o2);
            equal = value1.equals(value2);

        } else if (f1.getType() == UUID.class) {
            UUID v1 = (UUID) f1.get(this);
            UUID v2 = (UUID) f2.get(o2);
            if (v1 != null && v2 != null)
                return v1.equals(v2);
            else
                return (v1 == null) == (v2 == null);

        } else if (f1.getType() == byte[].class) {
            byte[] b1 = (byte[]) f1.get(this);
            byte[] b2 = (byte[]) f2.get(o2);
            if ((b1 == null) != (b2 == null))
                return false;
            else if (b1 == null && b2 == null)
                return true;

            if (b1.length != b2.length)
                return false;

            for(int i=0; i<b1.length; i++) {
                if (b1[i] != b2[i])
                    return false;
            }

            return true;

        } else {
            throw new ManagedObjectTypeException(
                    f1.getType().getName() +
                            " is not a supported type");
        }

        return equal;
    }

    /**
     * Returns -1, 0 or 1 for the numeric, boolean and Date types, and the String or UUID
     * comparison value otherwise. null sorts before non-null for Strings and UUIDs, false before
     * true. A NaN double is neither equal nor greater, so it gives -1. byte[] is not supported.
     */
    public int compareField(
            Field f1,
            ManagedObject o2,
            Field f2,
            boolean ignoreCase)
            throws IllegalAccessException, ManagedObjectTypeException {
        /**
         * String is final so no polymorphism, order is
         * not important.
         */
        if (f1.getType() == String.class) {
            String value1 = (String) f1.get(this);
            String value2 = (String) f2.get(o2);

            if (value1 != null && value2 != null)
                return ignoreCase ?
                        value1.compareToIgnoreCase(value2) :
                        value1.compareTo(value2);

            else if (value1 == null)
                return value2 == null ? 0 : -1;

            else
                return 1;

        } else if (f1.getType() == boolean.class) {
            boolean value1 = f1.getBoolean(this);
            boolean value2 = f2.getBoolean(o2);

            if (value1 == value2)
                return 0;

            else
                return value1 ? 1 : -1;

        } else if (f1.getType() == int.class) {
            int value1 = f1.getInt(this);
            int value2 = f2.getInt(o2);

            if (value1 == value2)
                return 0;

            else
                return value1 > value2 ? 1 : -1;

        } else if (f1.getType() == long.class) {
            long value1 = f1.getLong(this);
            long value2 = f2.getLong(o2);

            if (value1 == value2)
                return 0;

            else
                return value1 > value2 ? 1 : -1;

        } else if (f1.getType() == double.class) {
            double value1 = f1.getDouble(this);
            double value2 = f2.getDouble(o2);

            if (value1 == value2)
                return 0;

            else
                return value1 > value2 ? 1 : -1;

        } else if (f1.getType() == Date.class) {
            Date value1 = (Date) f1.get(this);
            Date value2 = (Date) f2.get(o2);

            if (value1.getTime() == value2.getTime())
                return 0;

            else
                return value1.getTime() > value2.getTime() ? 1 : -1;

        } else if (f1.getType() == UUID.class) {
            UUID v1 = (UUID) f1.get(this);
            UUID v2 = (UUID) f2.get(o2);

            if (v1 != null && v2 != null)
                return v1.compareTo(v2);

            else if (v1 == null)
                return v2 == null ? 0 : -1;

            else
                return 1;

        } else {
            throw new ManagedObjectTypeException(
                    f1.getType().getName() +
                            " is not a supported type");
        }
    }

    /**
     * Returns the lengths of the runs of consecutive list
     * elements that have the same value in the given field.
     *
     * @param list
     * @param clazz
     * @param idField
     * @return
     * @throws ManagedObjectTypeException
     * @throws IllegalAccessException
     */
    public static int[] collate(
            List<? extends ManagedObject> list,
            Class<? extends ManagedObject> clazz,
            String idField)
            throws ManagedObjectTypeException,
            IllegalAccessException {
        /**
         * Find the correct field
         */
        Field f = getFieldByAnnotationName(clazz, idField);

        // The first pass counts groups as one plus each boundary between neighbours with different
        // values. Example: A, A, B, A has two boundaries and so three groups.
        int groupCount = 1;
        for(int i=0; i<list.size()-1; i++) {
            ManagedObject o1 = list.get(i);
            ManagedObject o2 = list.get(i+1);
            if (!o1.sameField(f, o2, f))
                groupCount++;
        }

        // The second pass fills the run lengths; for A, A, B, A the result is {2, 1, 1}. For an
        // empty or one-element list neither loop runs and the result is {1}.
        int[] collation = new int[groupCount];
        int currentGroup = 0;
        int count = 1;
        int i=0;
        while(i<list.size()-1) {
            ManagedObject o1 = list.get(i);
            i++;
            ManagedObject o2 = list.get(i);
            if (!o1.sameField(f, o2, f)) {
                collation[currentGroup++] = count;
                count = 1;
            } else {
                count++;
            }
        }
        // Closes the last run, which the loop never closes itself.
        collation[currentGroup] = count;

        return collation;
    }

    /**
     * Returns the first element whose f2 value matches this object's f1 value per sameField, or
     * null.
     */
    public ManagedObject find(
            List<? extends ManagedObject> list,
            Field f1,
            Field f2)
            throws ManagedObjectTypeException, IllegalAccessException {

        for(ManagedObject o : list) {
            if (sameField(f1, o, f2))
                return o;
        }

        return null;
    }

    public int findIndex(
            List<? extends ManagedObject> list,
            Field f1,
            Field f2)
            throws ManagedObjectTypeException, IllegalAccessException {

        for(int i=0; i<list.size(); i++) {
            ManagedObject o = list.get(i);
            if (sameField(f1, o, f2))
                return i;
        }

        return -1;
    }

    /**
     * f2 is looked up on the class of the first element and reused for every element, so the
     * elements must share that class. An empty list returns -1 without any lookup on the elements.
     */
    public int findIndex(
            List<? extends ManagedObject> list,
            String fieldName1,
            String fieldName2)
            throws ManagedObjectTypeException, IllegalAccessException {
        Field f1 = getFieldByAnnotationName(getClass(), fieldName1);
        if (!list.isEmpty()) {
            ManagedObject o = list.get(0);
            Field f2 = getFieldByAnnotationName(o.getClass(), fieldName2);

            for (int i = 0; i < list.size(); i++) {
                o = list.get(i);
                if (sameField(f1, o, f2))
                    return i;
            }
        }

        return -1;
    }

    /**
     * Walks a dotted path over types and returns the class reached. Example: from Order with a
     * list field items of Item, and Item with an object field product, items[0].product gives
     * Product. A final atomic part leaves the class of the object that holds it. A null expression
     * returns clazz.
     */
    public static Class<? extends ManagedObject> getFieldClass(
            Class<? extends ManagedObject> clazz,
            String expression)
            throws ManagedObjectTypeException {
        if (expression == null)
            return clazz;

        /**
         * Iterate over the parts (index or field names) to get to
         * the end of the expression. If there is one, then that
         * is the value.
         */
        for(String part : expression.split("\\.")) {
            if (part.matches(INDEX_REGEX)) {
                /**
                 * An indexed part resolves to the element
                 * type of the list
                 */
                Matcher matcher = INDEX_PARSER.matcher(part);
                // matches() must run before group() can be read; the index itself is not needed
                // for a walk over types.
                matcher.matches();
                String listName = matcher.group(1);
                Field f = getFieldByAnnotationName(clazz, listName);
                clazz = getListElementType(f);

            } else {
                Field f = getFieldByAnnotationName(clazz, part);
                if (ManagedObject.class.isAssignableFrom(f.getType())) {
                    clazz = (Class<? extends ManagedObject>) f.getType();

                } else if (List.class.isAssignableFrom(f.getType())) {
                    clazz = getListElementType(f);
                }
            }
        }

        return clazz;
    }

    /**
     * Walks the same path syntax over values. Example: items[1].product returns the product of the
     * second element of items. Plain parts must name object fields; a null along the way fails on
     * the next step, and an index past the list end throws.
     */
    public ManagedObject extract(String expression)
            throws IllegalAccessException, ManagedObjectTypeException {
        if (expression == null)
            return this;

        /**
         * Iterate over the parts (index or field names) to get to
         * the end of the expression. If there is one, then that
         * is the value.
         */
        ManagedObject currentObject = this;
        String[] parts = expression.split("\\.");

        for(int i=0; i<parts.length; i++) {
            String part = parts[i];
            if (part.matches(INDEX_REGEX)) {
                Matcher matcher = INDEX_PARSER.matcher(part);
                matcher.matches();
                String listName = matcher.group(1);
                int index = Integer.parseInt(matcher.group(2));

                Field f = currentObject.getFieldByAnnotationName(listName);
                List<? extends ManagedObject> list = (List<? extends ManagedObject>) f.get(
                        currentObject);

                currentObject = list.get(index);

            } else {
                Field f = currentObject.getFieldByAnnotationName(part);
                currentObject = (ManagedObject) f.get(currentObject);
            }
        }

        return currentObject;
    }

    /**
     * Like extract, but the path must reach a list. If the list is the last part it is returned as
     * is; otherwise the rest of the path is applied to each element. Example: items.product gives
     * a new list of every item's product. The list must be an ArrayList at runtime for the cast.
     */
    public ArrayList<ManagedObject> extractList(String expression)
            throws IllegalAccessException, ManagedObjectTypeException {
        /**
         * Iterate over the parts (index or field names) to get to
         * the end of the expression. If there is one, then that
         * is the value.
         */
        ManagedObject currentObject = this;
        String[] parts = expression.split("\\.");

        for(int i=0; i<parts.length; i++) {
            String part = parts[i];
            if (part.matches(INDEX_REGEX)) {
                Matcher matcher = INDEX_PARSER.matcher(part);
                matcher.matches();
                String listName = matcher.group(1);
                int index = Integer.parseInt(matcher.group(2));

                Field f = currentObject.getFieldByAnnotationName(listName);
                List<? extends ManagedObject> list = (List<? extends ManagedObject>) f.get(
                        currentObject);

                /**
                 * If an expression has an index and there is a
                 * remaining expression, then there must be an
                 * intermediate object in the list to count to,
                 * else return the next level child
                 */
                currentObject = list.get(index);

            } else {
                Field f = currentObject.getFieldByAnnotationName(part);
                Object value = f.get(currentObject);

                if (value instanceof List<?>) {
                    ArrayList<ManagedObject> list =
                            (ArrayList<ManagedObject>) value;
                    if (i == parts.length-1) {
                        return list;

                    } else {
                        // The parts after i and a dot separator go to StringUtil.concatenate to
                        // form the rest of the path, which extract then follows from each element.
                        String newExpression = StringUtil.concatenate(
                                parts, i+1, ".");
                        ArrayList<ManagedObject> mungedList =
                                new ArrayList<ManagedObject>();
                        for (ManagedObject o : list) {
                            ManagedObject element = o.extract(newExpression);
                            mungedList.add(element);
                        }
                        return mungedList;
                    }

                } else {
                    currentObject = (ManagedObject) f.get(currentObject);
                }
            }
        }

        // Reached when no part resolved to a list.
        throw new ManagedObjectTypeException(
                "expression " + expression + " did not resolve to " +
                        "a list expression in " + currentObject.getClass().getName());
    }

    /**
     * Sets the field named fieldName to the objects of the list
     * that reference this object through the reference field of
     * fromClass.
     *
     * @param fieldName
     * @param eventList
     * @param fromClass
     * @return the number of objects added to a list field
     * @throws NoSuchFieldException
     * @throws ManagedObjectTypeException
     */
    public int resolveReferences(
            String fieldName,
            List<ManagedObject> eventList,
            Class<? extends ManagedObject> fromClass)
            throws NoSuchFieldException, ManagedObjectTypeException, IllegalAccessException {

        // fromClass must carry a ReferenceField naming this class; referenceField[0] is this
        // object's key field and referenceField[1] the field in fromClass that holds it.
        Field[] referenceField = findReferenceField(fromClass);

        /**
         * Find the reference field
         */
        boolean isListField = false;
        Field f = getFieldByAnnotationName(fieldName);
        if (List.class.isAssignableFrom(f.getType())) {
            isListField = true;
        }

        int resolved = 0;
        for (ManagedObject o : eventList) {
            // Matches the events whose reference value equals this object's key value.
            if (sameField(referenceField[0], o, referenceField[1])) {
                // A single-valued field takes the first match and stops; the returned count stays
                // 0 in that case.
                if (!isListField) {
                    f.set(this, o);
                    break;

                } else {
                    List<ManagedObject> list =
                            (List<ManagedObject>) f.get(this);
                    // Matches are appended to the list already in the field, which must be
                    // non-null; the same object added by an earlier call is not filtered out.
                    list.add(o);
                    resolved++;
                }
            }
        }

        return resolved;
    }

    /**
     * Collects the named String field of each element in order; the field is looked up on the
     * first element's class only. An empty list gives an empty result, and a non-String field
     * throws.
     */
    public static List<String> getStringList(List<? extends ManagedObject> list, String fieldName)
            throws ManagedObjectTypeException, IllegalAccessException {
        List<String> data = new ArrayList<String>(list.size());

        if (!list.isEmpty()) {
            ManagedObject o = list.get(0);
            Field f = o.getFieldByAnnotationName(fieldName);

            if (f.getType() == String.class) {
                for (ManagedObject e : list) {
                    String value = (String) f.get(e);
                    data.add(value);
                }
            } else {
                throw new ManagedObjectTypeException("field " + fieldName + " is not a string type");
            }
        }

        return data;
    }

    /**
     * Array form of getStringList with the same lookup and type rule; an empty list gives a
     * zero-length array.
     */
    public static String[] getStringArray(List<? extends ManagedObject> list, String fieldName)
            throws ManagedObjectTypeException, IllegalAccessException {
        String[] data = new String[list.size()];

        if (!list.isEmpty()) {
            ManagedObject o = list.get(0);
            Field f = o.getFieldByAnnotationName(fieldName);

            if (f.getType() == String.class) {
                for (int i=0; i<list.size(); i++) {
                    String value = (String) f.get(list.get(i));
                    data[i] = value;
                }
            } else {
                throw new ManagedObjectTypeException("field " + fieldName + " is not a string type");
            }
        }

        return data;
    }

    protected static boolean isAnnotationPresent(
            Field f,
            Class<? extends Annotation> aClass) {
        return f.isAnnotationPresent(aClass);
    }

    public static boolean hasFieldNameAnnotation(Field f) {
        return isAnnotationPresent(f, FieldName.class);
    }

    /**
     * LocalOnly fields are left out of JSON by writeJson.
     */
    public static boolean hasLocalFieldAnnotation(Field f) {
        return isAnnotationPresent(f, LocalOnly.class);
    }

    protected static <T extends Annotation> T getAnnotation(
            Field f,
            Class<T> aClass) {
        return f.getAnnotation(aClass);
    }

    /**
     * Required fields are written to JSON even when isEmptyValue reports a default.
     */
    public static boolean hasRequiredFieldAnnotation(Field f) {
        return f.isAnnotationPresent(Required.class);
    }

    public static FieldName getFieldNameAnnotation(Field f) {
        return f.getAnnotation(FieldName.class);
    }

    public Field findFieldByAnnotation(Class<? extends Annotation> anno) {
        return findFieldByAnnotation(getClass(), anno);
    }

    /**
     * First public field of clazz carrying the annotation, or null.
     */
    public static Field findFieldByAnnotation(
            Class<? extends ManagedObject> clazz,
            Class<? extends Annotation> anno) {
        Field[] fields = clazz.getFields();

        for (Field f : fields) {
            if (f.isAnnotationPresent(anno)) {
                return f;
            }
        }

        return null;
    }

    /**
     * Deep-copies nested objects and lists of objects by calling copy on each, and copies every
     * other public field by reference, so Strings, Dates, UUIDs and byte arrays are shared. The
     * scratch buffer is protected, so getAllFields does not return it and the copy allocates its
     * own.
     */
    public ManagedObject copy()
            throws IllegalAccessException, InstantiationException {
        // Needs an accessible no-argument constructor.
        ManagedObject newObject = getClass().newInstance();
        Field[] fields = getAllFields(getClass());

        for(Field f : fields) {
            /**
             * Ignore static class fields
             */
            if (Modifier.isStatic(f.getModifiers()))
                continue;

            if (ManagedObject.class.isAssignableFrom(f.getType())) {
                ManagedObject fieldObject = (ManagedObject) f.get(this);
                if (fieldObject != null)
                    f.set(newObject, fieldObject.copy());
                else
                    f.set(newObject, null);

            } else if (List.class.isAssignableFrom(f.getType())) {
                List<ManagedObject> fieldList =
                        (List<ManagedObject>) f.get(this);
                // A null list stays null in the copy rather than becoming empty.
                if (fieldList != null) {
                    List<ManagedObject> newList =
                            new ArrayList<ManagedObject>(fieldList.size());

                    for (ManagedObject e : fieldList) {
                        newList.add(e.copy());
                    }
                    f.set(newObject, newList);
                } else {
                    f.set(newObject, null);
                }

            } else {
                f.set(newObject, f.get(this));
            }
        }

        return newObject;
    }

    /**
     * Copies this object's primary key value into o; the same Field object is used on both sides,
     * so o must be of a class that has that field.
     */
    public void copyPrimaryKey(ManagedObject o)
            throws ManagedObjectTypeException, IllegalAccessException {
        Field pk = getPrimaryKeyField();
        copyField(pk, o, pk);
    }

    /**
     * Looks up the public field by its Java name modifiedDate, which must be a long; a class
     * without it records the exception and leaves the object unchanged.
     */
    public void setModifiedDate(long time) {
        try {
            Field f = getClass().getField(MODIFIED_DATE);
            f.setLong(this, time);

        } catch (NoSuchFieldException e) {
            FirebaseCrashlyticsUtil.recordException(e);

        } catch (IllegalAccessException e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }

    public long getModifiedDate() {
        try {
            Field f = getClass().getField(MODIFIED_DATE);
            return f.getLong(this);

        } catch (NoSuchFieldException e) {
            FirebaseCrashlyticsUtil.recordException(e);

        } catch (IllegalAccessException e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }

        // Fallback when the class has no such field: the current time from
        // TimeUtil.getGMTTimeInMillis, so the result differs from call to call.
        return TimeUtil.getGMTTimeInMillis();
    }

    /**
     * Wraps the object in a bundle under DATA and stores that bundle as the extra; getExtra reads
     * it back.
     */
    public void putExtra(
            Intent intent,
            String extra) throws IllegalAccessException {
        Bundle objectBundle = new Bundle();
        writeToBundle(objectBundle);
        intent.putExtra(extra, objectBundle);
    }

    /**
     * Stores the list bundle from writeToBundle as the extra; getListExtra reads it back.
     */
    public static void putExtra(
            Intent intent,
            String extra,
            ArrayList<? extends ManagedObject> list) throws IllegalAccessException {
        Bundle listBundle = new Bundle();
        writeToBundle(list, listBundle);
        intent.putExtra(extra, listBundle);
    }

    @Override
    public int describeContents() {
        // The parcel holds no special contents such as file descriptors.
        return 0;
    }
    
    /**
     * Class.getFields gives public fields only, inherited ones included, so non-public fields take
     * no part in storage, JSON or copy.
     */
    public static Field[] getAllFields(Class clazz) {
        return clazz.getFields();
    }

    /**
     * A fresh instance of the runtime class, or null if creation fails, after the exception is
     * recorded.
     */
    public ManagedObject newObject() {
        ManagedObject o;

        try {
            o = getClass().newInstance();

        } catch (Exception e) {
            o = null;
            FirebaseCrashlyticsUtil.recordException(e);
        }

        return o;
    }

    /**
     * Parses an XML dictionary through XMLDictionaryTransformer into a map; null or zero-length
     * input, or any parse failure, returns null.
     */
    public static HashMap<String, String> parseMetaData(String meta) {
        if (meta == null || meta.equals("")) {
            return null;
        }
        try {
            // sanitize
            meta = meta.trim();
            // Removes the two-character text backslash-n, not real newline characters, since the
            // Java literal is an escaped backslash followed by n.
            meta = meta.replace("\\n", "");

            InputSource source = new InputSource(new StringReader(meta));
            XMLDictionaryTransformer parser = new XMLDictionaryTransformer();
            return parser.parse(source);
        } catch (Exception ex) {
            FirebaseCrashlyticsUtil.recordException(ex);
            return null;

        }
    }

    /**
     * Hook for subclasses with their own JSON parsing; here it consumes nothing and returns false.
     */
    public boolean readFromJson(JsonParser parser, boolean objectConsumed)
            throws ParseException, ManagedObjectTypeException, IOException {
        return false;
    }
}
