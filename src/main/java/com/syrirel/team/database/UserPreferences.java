package com.syrirel.team.database;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.syrirel.database.APIResponse;
import com.syrirel.database.NetworkManagedObject;
import com.syrirel.util.Constants;
import com.syrirel.util.NetworkUtil;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;
import com.dorvalia.util.TimeUtil;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * This class represents a userPreference that can be stored in the database.  It stores information about the
 * user's individual preferences, such as the temperature unit.
 */
public class UserPreferences extends NetworkManagedObject {

    /**
     * The class that creates an instance of this class from a Parcel
     */
    public static final Parcelable.Creator<UserPreferences> CREATOR = new Parcelable.Creator<UserPreferences>() {
        @Override
        public UserPreferences createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which reads fields in writeToParcel order.
            return new UserPreferences(in);
        }

        @Override
        public UserPreferences[] newArray(int size) {
            return new UserPreferences[size];
        }
    };

    /**
     * This is the UUID identifying this userPreference.
     */
    @PrimaryKey
    @FieldName( "preferenceId" )
    public String preferenceId;

    /**
     * This is the db identifier UUID of the userAccount associated with this userPreference
     */
    @FieldName( "userAccountId" )
    public String userAccountId;

    /**
     * This is the type name of this particular preference.  We use the word type since preference is used as a
     * field name so this tends to be less confusing.
     */
    @FieldName( "preferenceType" )
    public String preferenceType;

    /**
     * This is the value of this particular preference, stored as a String.
     */
    @FieldName( "preferenceValue" )
    public String preferenceValue;

    /**
     * This initializes an empty UserPreferences
     */
    public UserPreferences() {
        super();
    }

    /**
     * This initializes a new active UserPreferences with a random id and the current time
     *
     * @param userAccountId The id of the user account this preference belongs to
     * @param type          The userPreference type
     * @param value         The userPreference value
     */
    public UserPreferences( String userAccountId, String type, String value ) {
        // Each new preference gets a fresh random id, which is the key that update and delete
        // match on.
        this.preferenceId = UUID.randomUUID().toString();

        this.userAccountId = userAccountId;
        this.preferenceType = type;
        this.preferenceValue = value;
        // The two timestamps come from separate calls and can differ by a millisecond.
        this.modifiedDate = TimeUtil.getGMTTimeInMillis();
        this.createdDate = TimeUtil.getGMTTimeInMillis();
        // The flag is stored as the enum ordinal, the same int insertOrUpdate compares against.
        this.dirtyFlag = DirtyFlag.None.ordinal();
        this.objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B";
    }

    /**
     * This creates a userPreference from an existing cursor
     *
     * @param cursor
     * @throws ManagedObjectTypeException
     * @throws IllegalAccessException
     */
    public UserPreferences( Cursor cursor ) throws ManagedObjectTypeException, IllegalAccessException {
        super();
        readFromCursor( cursor );
    }

    /**
     * This will initialize creating a UserPreferences Object from a Parcel
     *
     * @param in The Parcel we are initializing the UserPreferences Object from.
     */
    public UserPreferences( Parcel in ) {
        super();
        readFromParcel( in );
    }

    /**
     * This writes the UserPreferences Object to a Parcel
     *
     * @param out   The Parcel to write the UserPreferences Object to.
     * @param flags Additional flag about how the UserPreferences Object should be written.  May be 0 or PARCELABLE_WRITE_RETURN_VALUE
     */
    @Override
    public void writeToParcel( Parcel out, int flags ) {
        // Parcel fields are positional. This order must match readFromParcel exactly, including
        // the dates and dirtyFlag coming after preferenceValue.
        out.writeString( preferenceId );
        out.writeString( userAccountId );
        out.writeString( preferenceType );
        out.writeString( preferenceValue );
        out.writeLong( createdDate );
        out.writeInt( dirtyFlag );
        out.writeLong( modifiedDate );
        out.writeString( objectStatusId );
    }

    /**
     * Use this to get the userPreference from a BroadcastReceiver that has received a callback.
     *
     * @param intent The intent that caused the broadcast to be sent
     * @param query  The name of the bundle extra holding the result
     * @return A UserPreference object
     */
    public static UserPreferences getExtra( Intent intent, String query ) {
        // The extra named by query must be present, since getBundleExtra returns null otherwise.
        // The sender must store the object under the key "data".
        Bundle bundle = intent.getBundleExtra( query );
        return bundle.getParcelable( "data" );
    }

    /**
     * Use this to get a list of userPreferences from a BroadcastReceiver that has received a callback.
     *
     * @param intent The intent that caused the broadcast to be sent
     * @param query  The name of the bundle extra holding the result
     * @return A list of UserPreference objects that can be cycled through
     */
    public static ArrayList<UserPreferences> getListExtra( Intent intent, String query ) {
        // The sender must store the list under the key "list", the same key readListFromBundle
        // uses.
        Bundle bundle = intent.getBundleExtra( query );
        return bundle.getParcelableArrayList( "list" );
    }

    /**
     * This creates a UserPreferences Object from a Parcel
     *
     * @param in The Parcel we are initializing the UserPreferences Object from.
     */
    @Override
    public void readFromParcel( Parcel in ) {
        // Reads in the same order writeToParcel writes, so any change to one must be made to the
        // other.
        preferenceId = in.readString();
        userAccountId = in.readString();
        preferenceType = in.readString();
        preferenceValue = in.readString();
        createdDate = in.readLong();
        dirtyFlag = in.readInt();
        modifiedDate = in.readLong();
        objectStatusId = in.readString();
    }

    /**
     * This reads the userPreference from a bundle.
     *
     * @param b the bundle to read from
     * @return the userPreferences object read from the bundle
     * @throws IllegalAccessException
     */
    public static UserPreferences staticReadFromBundle( Bundle b ) throws IllegalAccessException {
        // The key "data" matches getExtra. A missing entry returns null.
        return (UserPreferences) b.getParcelable( "data" );
    }

    /**
     * This reads a list of userPreferences objects from a bundle.
     *
     * @param b the bundle to read from
     * @return A list of UserPreferences objects from the bundle
     * @throws IllegalAccessException
     */
    @SuppressWarnings("unchecked")
    public static List<UserPreferences> readListFromBundle( Bundle b ) throws IllegalAccessException {
        return b.getParcelableArrayList( "list" );
    }

    /**
     * This reads the object from a specified stream
     *
     * @param stream The stream to read the object from
     * @throws Exception -- if there is a problem reading the stream
     */
    @Override
    public void readFromStream( InputStream stream ) throws Exception {
        // The stream layout is fixed and must match writeToStream field for field: preferenceId,
        // userAccountId, preferenceType, preferenceValue, createdDate, dirtyFlag, modifiedDate,
        // objectStatusId. Reordering either method breaks every stream written by the other.
        ByteBuffer byteBuffer = getByteBuffer( 4 );//The Size of the int
        new DataInputStream( stream ).readFully( byteBuffer.array(), 0, 4 );

        int preferenceId_size = byteBuffer.getInt();
        // A length of -1 marks a null string. A length of 0 yields an empty string, so null and ""
        // come back as distinct values.
        if( preferenceId_size != -1 ) {
            byte[] preferenceId_buffer = new byte[preferenceId_size];
            new DataInputStream( stream ).readFully( preferenceId_buffer );
            // Bytes are decoded with the platform default charset, the same one getBytes uses in
            // writeToStream.
            this.preferenceId = new String( preferenceId_buffer );
        }
        else {
            this.preferenceId = null;
        }

        byteBuffer = getByteBuffer( 4 );//The Size of the int
        new DataInputStream( stream ).readFully( byteBuffer.array(), 0, 4 );
        int userAccountId_size = byteBuffer.getInt();
        if( userAccountId_size != -1 ) {
            byte[] userAccountId_buffer = new byte[userAccountId_size];
            new DataInputStream( stream ).readFully( userAccountId_buffer );
            this.userAccountId = new String( userAccountId_buffer );
        }
        else {
            this.userAccountId = null;
        }

        byteBuffer = getByteBuffer( 4 );//The Size of the int
        new DataInputStream( stream ).readFully( byteBuffer.array(), 0, 4 );
        int preferenceType_size = byteBuffer.getInt();
        if( preferenceType_size != -1 ) {
            byte[] preferenceType_buffer = new byte[preferenceType_size];
            new DataInputStream( stream ).readFully( preferenceType_buffer );
            this.preferenceType = new String( preferenceType_buffer );
        }
        else {
            this.preferenceType = null;
        }

        byteBuffer = getByteBuffer( 4 );//The Size of the int
        new DataInputStream( stream ).readFully( byteBuffer.array(), 0, 4 );
        int preferenceValue_size = byteBuffer.getInt();
        if( preferenceValue_size != -1 ) {
            byte[] preferenceValue_buffer = new byte[preferenceValue_size];
            new DataInputStream( stream ).readFully( preferenceValue_buffer );
            this.preferenceValue = new String( preferenceValue_buffer );
        }
        else {
            this.preferenceValue = null;
        }

        byteBuffer = getByteBuffer( 8 );//The Size of the long
        new DataInputStream( stream ).readFully( byteBuffer.array(), 0, 8 );
        this.createdDate = byteBuffer.getLong();

        byteBuffer = getByteBuffer( 4 );//The Size of the int
        new DataInputStream( stream ).readFully( byteBuffer.array(), 0, 4 );
        this.dirtyFlag = byteBuffer.getInt();

        byteBuffer = getByteBuffer( 8 );//The Size of the long
        new DataInputStream( stream ).readFully( byteBuffer.array(), 0, 8 );
        this.modifiedDate = byteBuffer.getLong();

        byteBuffer = getByteBuffer( 4 );
        new DataInputStream( stream ).readFully( byteBuffer.array(), 0, 4 );
        int objectStatusId_size = byteBuffer.getInt();
        if( objectStatusId_size != -1 ) {
            byte[] objectStatusId_buffer = new byte[objectStatusId_size];
            new DataInputStream( stream ).readFully( objectStatusId_buffer );
            this.objectStatusId = new String( objectStatusId_buffer );
        }
        else {
            this.objectStatusId = null;
        }
    }

    /**
     * This writes the object to a specified stream
     *
     * @param stream the stream to write to
     * @throws Exception -- if there is a problem with the stream
     */
    @Override
    public void writeToStream( OutputStream stream ) throws Exception {
        // Each string is written as a 4-byte length followed by its bytes. A null string is
        // written as a length of -1 with no bytes. For example "abc" takes 7 bytes (length 3 plus
        // 3 bytes), and null takes 4.
        if( preferenceId != null ) {
            // The length is the byte count, not the character count. A string with multibyte
            // characters writes a larger length than its length().
            byte[] preferenceId_buffer = preferenceId.getBytes();
            int preferenceId_size = preferenceId_buffer.length;
            ByteBuffer byteBuffer = getByteBuffer( 4 );//The Size of the int
            byteBuffer.putInt( preferenceId_size );
            writeBuffer( stream, byteBuffer );
            stream.write( preferenceId_buffer );
        }
        else {
            ByteBuffer byteBuffer = getByteBuffer( 4 );//The Size of the int
            byteBuffer.putInt( -1 );
            writeBuffer( stream, byteBuffer );
        }

        if( userAccountId != null ) {
            byte[] userAccountId_buffer = userAccountId.getBytes();
            int userAccountId_size = userAccountId_buffer.length;
            ByteBuffer byteBuffer = getByteBuffer( 4 );//The Size of the int
            byteBuffer.putInt( userAccountId_size );
            writeBuffer( stream, byteBuffer );
            stream.write( userAccountId_buffer );
        }
        else {
            ByteBuffer byteBuffer = getByteBuffer( 4 );//The Size of the int
            byteBuffer.putInt( -1 );
            writeBuffer( stream, byteBuffer );
        }

        if( preferenceType != null ) {
            byte[] preferenceType_buffer = preferenceType.getBytes();
            int preferenceType_size = preferenceType_buffer.length;
            ByteBuffer byteBuffer = getByteBuffer( 4 );//The Size of the int
            byteBuffer.putInt( preferenceType_size );
            writeBuffer( stream, byteBuffer );
            stream.write( preferenceType_buffer );
        }
        else {
            ByteBuffer byteBuffer = getByteBuffer( 4 );//The Size of the int
            byteBuffer.putInt( -1 );
            writeBuffer( stream, byteBuffer );
        }

        if( preferenceValue != null ) {
            byte[] preferenceValue_buffer = preferenceValue.getBytes();
            int preferenceValue_size = preferenceValue_buffer.length;
            ByteBuffer byteBuffer = getByteBuffer( 4 );//The Size of the int
            byteBuffer.putInt( preferenceValue_size );
            writeBuffer( stream, byteBuffer );
            stream.write( preferenceValue_buffer );
        }
        else {
            ByteBuffer byteBuffer = getByteBuffer( 4 );//The Size of the int
            byteBuffer.putInt( -1 );
            writeBuffer( stream, byteBuffer );
        }

        // Fixed-width fields carry no length prefix: 8 bytes for each date and 4 for dirtyFlag.
        ByteBuffer byteBuffer = getByteBuffer( 8 );//The Size of the long
        byteBuffer.putLong( createdDate );
        writeBuffer( stream, byteBuffer );

        byteBuffer = getByteBuffer( 4 );//The Size of the int
        byteBuffer.putInt( dirtyFlag );
        writeBuffer( stream, byteBuffer );

        byteBuffer = getByteBuffer( 8 );//The Size of the long
        byteBuffer.putLong( modifiedDate );
        writeBuffer( stream, byteBuffer );

        if( objectStatusId != null ) {
            byte[] objectStatusId_buffer = objectStatusId.getBytes();
            int objectStatusId_size = objectStatusId_buffer.length;
            byteBuffer = getByteBuffer( 4 );//The Size of the int
            byteBuffer.putInt( objectStatusId_size );
            writeBuffer( stream, byteBuffer );
            stream.write( objectStatusId_buffer );
        }
        else {
            byteBuffer = getByteBuffer( 4 );
            byteBuffer.putInt( -1 );
            writeBuffer( stream, byteBuffer );
        }
    }

    /**
     * This creates the content values that can be written to
     *
     * @param values the values to write to
     * @throws IllegalAccessException
     * @throws ManagedObjectTypeException
     */
    @Override
    public void writeContentValues( android.content.ContentValues values )
            throws IllegalAccessException, ManagedObjectTypeException {
        // Keys must match the column names in getFieldNames. createdDate and modifiedDate are
        // stored as longs.
        values.put( "preferenceId", this.preferenceId );
        values.put( "userAccountId", this.userAccountId );
        values.put( "preferenceType", this.preferenceType );
        values.put( "preferenceValue", this.preferenceValue );
        values.put( "createdDate", this.createdDate );
        values.put( "dirtyFlag", this.dirtyFlag );
        values.put( "modifiedDate", this.modifiedDate );
        values.put( "objectStatusId", this.objectStatusId );
    }

    /**
     * This will insert the object into the phones database, replacing any row with the same key
     *
     * @param writableDatabase the database to write to
     * @throws Exception problem writing to the database
     */
    @Override
    public void insertIntoDatabase( SQLiteDatabase writableDatabase ) throws Exception {
        ContentValues values = new ContentValues();
        writeContentValues( values );
        // CONFLICT_REPLACE removes any row that clashes on a unique key and inserts this one.
        // Calling this for an existing preferenceId overwrites that row rather than failing.
        writableDatabase.insertWithOnConflict( getTableName(), null, values, SQLiteDatabase.CONFLICT_REPLACE );
    }

    /**
     * This updates the userPreference in the phone database
     *
     * @param db       The database we are updating
     * @param isUserId Whether to insert the userPreference if no row was updated
     * @throws Exception problem writing to the database
     */
    @Override
    public void updateInDatabase( SQLiteDatabase db, boolean isUserId, boolean determineDirtyFlag )
            throws Exception {
        ContentValues values = new ContentValues();
        writeContentValues( values );

        // Rows are matched on preferenceId alone. Every column, including the account id, is
        // overwritten with this object's values.
        int cnt = db.update( getTableName(), values, "preferenceId = ?", new String[] { this.preferenceId } );
        // A row is inserted only when no row matched and the caller asked for it. With isUserId
        // false, a missing row stays missing.
        if( cnt == 0 && isUserId ) {
            insertIntoDatabase( db );
        }
    }

    /**
     * Read the UserPreferences matching the selection from the database
     *
     * @param db the database we are creating the the list from
     * @throws Exception problem reading from the database
     */
    public static List<UserPreferences> readListFromDatabase(
            SQLiteDatabase db, String userAccountClause, boolean deep )
            throws Exception {
        UserPreferences tempUserPreferences = new UserPreferences();
        List<UserPreferences> results = new ArrayList<>();
        // userAccountClause is used verbatim as the WHERE clause with no bound arguments, so any
        // value inside it must already be escaped, as insertOrUpdate does. A null clause returns
        // every row.
        Cursor c = db.query( tempUserPreferences.getTableName(),
                tempUserPreferences.getFieldNames( false ),
                userAccountClause, null, null, null, null, null );
        try {
            // On an empty result moveToFirst leaves the cursor after the last row, so the loop
            // never runs and an empty list is returned.
            c.moveToFirst();
            while( c.isAfterLast() == false ) {
                tempUserPreferences.readFromCursor( c, db, deep );
                // A fresh instance is created after each row because the list holds references.
                // Reusing one object would leave every entry showing the last row.
                results.add( tempUserPreferences );
                tempUserPreferences = new UserPreferences();
                c.moveToNext();
            }
        }
        finally {
            // The cursor is closed in finally, so it is released even when reading a row throws.
            c.close();
        }
        return results;
    }

    /**
     * Read from the database a list of objects that belong to a user account.
     *
     * @param db             The database we are reading from
     * @param parentObject   The object whose children we are reading
     * @param shouldReadDeep Whether or not we should read the managed object deep
     * @return the list of UserPreferences of the userAccount
     * @throws Exception -- there are problems reading from the database
     */
    protected static List<UserPreferences> readListFromDatabase(
            SQLiteDatabase db, UserAccount parentObject, boolean shouldReadDeep ) throws Exception {
        List<UserPreferences> list = new ArrayList<>();
        UserPreferences tempUserPreferences = new UserPreferences();
        String userAccountId = parentObject.userAccountId;
        // Here the account id is bound as an argument, so it needs no escaping.
        Cursor c = db.query( tempUserPreferences.getTableName(), tempUserPreferences.getFieldNames( false ),
                "userAccountId = ?", new String[]{ userAccountId }, null, null, null, null );
        try {
            c.moveToFirst();
            while( !c.isAfterLast() ) {
                tempUserPreferences.readFromCursor( c, db, shouldReadDeep );
                list.add( tempUserPreferences );
                tempUserPreferences = new UserPreferences();
                c.moveToNext();
            }
        }
        finally {
            c.close();
        }
        return list;
    }

    /**
     * This returns a list of the objects based on the selection argument that is passed in
     *
     * @param db             The database we are reading from
     * @param selection      The raw select statement that will select the list of types
     * @param shouldReadDeep Whether or not we should read the object deep.
     * @return A list of the objects read from the database
     * @throws Exception -- this is thrown if there are problems reading from the database
     */
    public static List<UserPreferences> selectListFromDatabase(
            SQLiteDatabase db, String selection, String[] selectionArgs, boolean shouldReadDeep ) throws Exception {
        UserPreferences tempUserPreferences = new UserPreferences();
        List<UserPreferences> results = new ArrayList<>();
        // The query must select all eight columns, since readFromCursor looks each one up by name.
        Cursor cursor = db.rawQuery( selection, selectionArgs );
        try {
            cursor.moveToFirst();
            while( cursor.isAfterLast() == false ) {
                tempUserPreferences.readFromCursor( cursor, db, shouldReadDeep );
                results.add( tempUserPreferences );
                tempUserPreferences = new UserPreferences();
                cursor.moveToNext();
            }
        }
        finally {
            cursor.close();
        }
        return results;
    }

    /**
     * This deletes this object from the database
     *
     * @param db the database we are deleting from
     * @return whether or not exactly one row was deleted
     * @throws IllegalAccessException
     * @throws ManagedObjectTypeException
     */
    @Override
    public boolean deleteFromDatabase( SQLiteDatabase db )
            throws IllegalAccessException, ManagedObjectTypeException {
        // Returns false both when no row matched and when more than one did.
        int result = db.delete( getTableName(), "preferenceId = ?", new String[] { this.preferenceId } );
        if( result == 1 ) {
            return true;
        }
        return false;
    }

    /**
     * This check is not implemented for userPreferences.
     *
     * @param db - the database we are checking for the userPreference
     * @return always false
     */
    @Override
    public boolean existsInDatabase( SQLiteDatabase db ) {
        return false;
    }

    /**
     * This creates an array of strings comprising of the defined fields
     * for this class. We use this to create the database tables
     *
     * @param deep Whether or not this was a deep call
     * @return the fields of the object
     */
    @Override
    public String[] getFieldNames( boolean deep ) {
        // The same columns are returned for deep and shallow calls because a preference has no
        // child objects. The names must match writeContentValues and readFromCursor.
        return new String[] { "preferenceId", "userAccountId", "preferenceType", "preferenceValue", "createdDate",
                              "dirtyFlag", "modifiedDate", "objectStatusId" };
    }

    /**
     * This method reads a cursor object.  It grabs the elements of the cursor.
     *
     * @param cursor the cursor to read from.
     * @throws ManagedObjectTypeException
     */
    @Override
    public void readFromCursor( Cursor cursor ) throws ManagedObjectTypeException {
        // Each column is looked up by name, so the column order in the cursor does not matter. All
        // eight names from getFieldNames must be present.
        this.preferenceId = cursor.getString( cursor.getColumnIndex( "preferenceId" ) );
        this.userAccountId = cursor.getString( cursor.getColumnIndex( "userAccountId" ) );
        this.preferenceType = cursor.getString( cursor.getColumnIndex( "preferenceType" ) );
        this.preferenceValue = cursor.getString( cursor.getColumnIndex( "preferenceValue" ) );
        this.createdDate = cursor.getLong( cursor.getColumnIndex( "createdDate" ) );
        this.dirtyFlag = cursor.getInt( cursor.getColumnIndex( "dirtyFlag" ) );
        this.modifiedDate = cursor.getLong( cursor.getColumnIndex( "modifiedDate" ) );
        this.objectStatusId = cursor.getString( cursor.getColumnIndex( "objectStatusId" ) );
    }

    /**
     * Write this userPreference to json
     *
     * @param jw the writer we write the json to
     */
    @Override
    public void writeJson( JsonWriter jw )
            throws IllegalAccessException, IOException, ManagedObjectTypeException {
        // Only the four string fields are written, and null ones are left out entirely. Dates,
        // dirtyFlag and objectStatusId never appear in the JSON, and readFromJson reads the same
        // four names.
        jw.beginObject();
        if( this.preferenceId != null ) {
            jw.name( "preferenceId" ).value( this.preferenceId );
        }
        if( this.userAccountId != null ) {
            jw.name( "userAccountId" ).value( this.userAccountId );
        }
        if( this.preferenceType != null ) {
            jw.name( "preferenceType" ).value( this.preferenceType );
        }
        if( this.preferenceValue != null ) {
            jw.name( "preferenceValue" ).value( this.preferenceValue );
        }
        jw.endObject();
    }

    /**
     * Read the fields from this json using the streaming parser
     *
     * @return true if we were able to succeed, false if it was null
     */
    @Override
    public boolean readFromJson( JsonParser jp, boolean parentIsObject )
            throws ParseException, ManagedObjectTypeException, IOException {
        //only fields at the top level of this object are read; nested objects and arrays are skipped
        int nest = parentIsObject ? 1 : 0;
        // Open arrays are counted separately from objects, so field names inside an array of
        // objects are not taken as top-level fields.
        int arrestNest = 0;
        JsonToken cur = null;
        String curName = null;
        boolean isFirst = true;
        do {
            cur = jp.nextToken();
            // A JSON null where the object should start means there is no object. The method
            // returns false and leaves every field as it was.
            if( isFirst && cur == JsonToken.VALUE_NULL ) {
                return false;
            }
            // Only field names at object depth 1 and outside any array belong to this preference.
            // With parentIsObject true the caller has already consumed the opening brace, so depth
            // starts at 1. Otherwise the first START_OBJECT raises it to 1.
            if( cur == JsonToken.FIELD_NAME && nest == 1 && arrestNest == 0 ) {
                curName = jp.getText();
                switch( curName ) {
                    case "preferenceId":
                        // The value token is consumed here, so the loop resumes at the next field
                        // name. Unknown names are not consumed this way. Their value is seen on
                        // the next pass, and an object or array value only changes the depth
                        // counters, which skips its contents.
                        cur = jp.nextToken();
                        this.preferenceId = cur == JsonToken.VALUE_NULL ? null : jp.getText();
                        break;
                    case "userAccountId":
                        cur = jp.nextToken();
                        this.userAccountId = cur == JsonToken.VALUE_NULL ? null : jp.getText();
                        break;
                    case "preferenceType":
                        cur = jp.nextToken();
                        this.preferenceType = cur == JsonToken.VALUE_NULL ? null : jp.getText();
                        break;
                    case "preferenceValue":
                        cur = jp.nextToken();
                        this.preferenceValue = cur == JsonToken.VALUE_NULL ? null : jp.getText();
                        break;
                }
            }
            else if( cur == JsonToken.START_OBJECT ) {
                nest += 1;
            }
            else if( cur == JsonToken.END_OBJECT ) {
                // Worked depth for {"a":{"b":1}} with parentIsObject true: the inner brace raises
                // depth to 2 and its close drops it to 1. The outer close drops it to 0, which
                // ends the loop.
                nest -= 1;
            }
            else if( cur == JsonToken.START_ARRAY ) {
                arrestNest += 1;
            }
            else if( cur == JsonToken.END_ARRAY ) {
                arrestNest -= 1;
            }
            isFirst = false;

        }
        //Stop once the closing token brings both object and array nesting back to zero
        while( !( ( cur == JsonToken.END_OBJECT || cur == JsonToken.END_ARRAY ) && nest == 0 && arrestNest == 0 ) );
        return true;
    }

    /**
     * Read an array of userPreferences from json.
     *
     * @param jp the parser to read from
     */
    public static List<UserPreferences> readArrayFromJson( JsonParser jp ) throws ManagedObjectTypeException,
                                                                                  IOException, ParseException {
        List<UserPreferences> results = new ArrayList<>();
        JsonToken cur = null;
        // Reading stops at the array's closing bracket or at the first null token. An empty array
        // yields an empty list.
        do {
            cur = jp.nextToken();

            //make sure we have a start object since if it is not an object we don't know the tag and therefore can't handle it anyways
            if( cur == JsonToken.START_OBJECT ) {
                // Elements that are not objects are skipped.
                UserPreferences c = new UserPreferences();
                // The START_OBJECT is already consumed here, so parentIsObject is true and
                // readFromJson starts at depth 1.
                c.readFromJson( jp, true );
                results.add( c );
            }
        }
        while( cur != JsonToken.VALUE_NULL && cur != JsonToken.END_ARRAY );
        return results;
    }

    /**
     * Create a new object from this one
     *
     * @return a new object that contains a new instance
     */
    @Override
    public UserPreferences newObject() {
        try {
            // Using the runtime class gives a subclass an instance of its own type. Returns null
            // if instantiation fails.
            UserPreferences tempObject = getClass().newInstance();
            return tempObject;
        }
        catch( Exception ex ) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Read from a cursor that came from a single select
     *
     * @param cursor         The cursor of the object
     * @param db             The database we are reading from
     * @param shouldReadDeep Whether or not we should read this object deep
     * @throws Exception Something went wrong with reading the object.
     */
    @Override
    public void readFromCursor( Cursor cursor, SQLiteDatabase db, boolean shouldReadDeep )
            throws Exception {
        // This does the same mapping as readFromCursor(Cursor). db and shouldReadDeep have no
        // effect, because a preference has no children.
        this.preferenceId = cursor.getString( cursor.getColumnIndex( "preferenceId" ) );
        this.userAccountId = cursor.getString( cursor.getColumnIndex( "userAccountId" ) );
        this.preferenceType = cursor.getString( cursor.getColumnIndex( "preferenceType" ) );
        this.preferenceValue = cursor.getString( cursor.getColumnIndex( "preferenceValue" ) );
        this.createdDate = cursor.getLong( cursor.getColumnIndex( "createdDate" ) );
        this.dirtyFlag = cursor.getInt( cursor.getColumnIndex( "dirtyFlag" ) );
        this.modifiedDate = cursor.getLong( cursor.getColumnIndex( "modifiedDate" ) );
        this.objectStatusId = cursor.getString( cursor.getColumnIndex( "objectStatusId" ) );
    }

    /**
     * This posts the userPreferences to the server.  If the server responds OK, the dirty flag of each is cleared.
     *
     * @param loginToken        The access token the user is logged in with
     * @param shiftedTokens     Additional token values passed with the request
     * @param writeDatabase     The database in which the dirty flags are cleared
     * @param userPreferenceSet The objects we post to the network
     * @throws Exception -- This will throw an exception on problems posting data
     */
    public static <R extends NetworkManagedObject> void updatePreferencesToServer(
            String loginToken, Map<String, String> shiftedTokens, SQLiteDatabase writeDatabase,
            List<R> userPreferenceSet ) throws Exception {
        // A null or empty list makes no network call and clears nothing.
        if( userPreferenceSet != null && !userPreferenceSet.isEmpty() ) {
            List<ManagedObject> managedObjects = new ArrayList<>();
            // The list is copied into a List<ManagedObject> because networkPost takes that type.
            // The same objects are then cleared below.
            managedObjects.addAll( userPreferenceSet );
            String url = NetworkUtil.getFullUrl( Constants.Environment.getFlukeServiceUri(), "userpreference" );
            APIResponse response = APIResponse.class.newInstance();
            NetworkUtil.networkPost( managedObjects, url, loginToken, shiftedTokens, response );
            // Dirty flags are cleared only on an "OK" status. On any other status they stay set,
            // and the preferences remain pending for a later post.
            if( response.status.equals( "OK" ) ) {
                // Each element must be a UserPreferences. Any other NetworkManagedObject makes
                // this cast throw.
                for( ManagedObject returnedUserPreferences : managedObjects ) {
                    ( (UserPreferences) returnedUserPreferences ).clearDirtyFlag( writeDatabase );
                }
            }
        }
    }

    /**
     * If the user's temperature unit preference is already stored and not dirty, update it.
     * If none is stored, insert this one.
     *
     * @param writeDatabase The database we will be reading and writing to
     */
    public void insertOrUpdate( SQLiteDatabase writeDatabase, UserAccount userAccount ) throws Exception {
        // The account id is escaped with sqlEscapeString because this clause is passed as raw SQL
        // with no bound arguments. Only the TEMPERATURE_UNIT preference type is considered.
        List<UserPreferences> userPreferences = readListFromDatabase( writeDatabase, "userAccountId = " +
                                                                                     DatabaseUtils.sqlEscapeString( String.valueOf( userAccount.getUserAccountId() ) ) +
                                                                                     " AND preferenceType = 'TEMPERATURE_UNIT'", false );
        // Only the first matching row is checked. A stored row that is dirty matches neither
        // branch, so a local change not yet posted is not overwritten.
        if( !userPreferences.isEmpty() && userPreferences.get( 0 ).dirtyFlag == DirtyFlag.None.ordinal() ) {
            // Takes the stored row's preferenceId, so the update below replaces that row.
            this.preferenceId = userPreferences.get( 0 ).preferenceId;
            updateInDatabase( writeDatabase, false, false );
        }
        else if( userPreferences.isEmpty() ) {
            insertIntoDatabase( writeDatabase );
        }
    }

    /**
     * There are no children for a UserPreferences object so this is an empty function.
     */
    @Override
    public void clearChildObjects() {
    }

    /**
     * There are no children for a UserPreferences object.
     *
     * @return always null
     */
    @Override
    public List<List<NetworkManagedObject>> getChildObjects() {
        return null;
    }

    /**
     * There are no children for a UserPreferences object so this is an empty function.
     *
     */
    @Override
    public void removeInactiveChildren() {
    }

    /**
     * Not implemented for userPreferences.
     *
     * @param managedObject the object to compare with
     * @return always false
     */
    @Override
    public boolean hasSameId( NetworkManagedObject managedObject ) {
        return false;
    }

    /**
     * Not implemented for userPreferences.
     *
     * @return always null
     */
    @Override
    public APIResponse networkDelete( String loginToken, Map<String, String> shiftedTokens ) throws Exception {
        return null;
    }

    /**
     * Not implemented for userPreferences.
     *
     * @param loginToken    The access token the user is logged in with
     * @param shiftedTokens Additional token values passed with the request
     * @param writeDatabase The database to update
     * @return always null
     */
    @Override
    public NetworkManagedObject networkPut( String loginToken, Map<String, String> shiftedTokens,
                                            SQLiteDatabase writeDatabase ) throws Exception {
        return null;
    }

    /**
     * Not implemented for userPreferences.
     *
     * @param loginToken    The access token the user is logged in with
     * @param shiftedTokens Additional token values passed with the request
     * @param writeDatabase The database to update
     * @return always null
     */
    @Override
    public NetworkManagedObject networkPost( String loginToken, Map<String, String> shiftedTokens,
                                             SQLiteDatabase writeDatabase ) throws Exception {
        return null;
    }
}
