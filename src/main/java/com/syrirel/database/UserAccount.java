/*
 * Moves a user-account record between a SQLite table, Android Parcels and Bundles, a
 * length-prefixed binary stream, ContentValues and JSON. Static helpers run fixed queries, some
 * joined through Subscription and Product, and fill new objects from the rows. Instance methods
 * insert, update or delete this object's row by userAccountId and pass the same call on to the
 * features and mobileDevices child lists. The Parcel pair and the stream pair each depend on one
 * fixed field order, so a new field must go at the same position in both the writer and the
 * reader. The organization field is not read or written by any method here, so it does not survive
 * any of these round trips.
 */
package com.syrirel.database;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;

import com.crashlytics.android.Crashlytics;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.LocalOnly;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.managedobject.PrimaryKey;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Each persisted field carries a FieldName annotation whose string matches the key used literally
 * in writeContentValues, readFromCursor, writeJson and readFromJson, so renaming a field means
 * changing every one of those literals too.
 */
public class UserAccount extends ManagedObject {

    @FieldName("fullName")
    public String fullName;
    @FieldName("jobRoleId")
    public String jobRoleId;
    @FieldName("countryId")
    public String countryId;
    @FieldName("phoneNum")
    public String phoneNum;
    @FieldName("emailAddr")
    public String emailAddr;
    @FieldName("emailOk")
    public String emailOk;
    /**
     * Unlike the other scalars, this is a primitive with no null form: the stream stores it as a
     * bare 8-byte value with no null marker, and writeJson leaves it out when it is 0, so a zero
     * date and a missing date look the same in JSON.
     */
    @FieldName("modifiedDate")
    public long modifiedDate;
    @FieldName("objectStatusId")
    public String objectStatusId;
    @FieldName("organizationId")
    public String organizationId;
    @FieldName("roleId")
    public String roleId;
    /**
     * This is the key every row-level write here uses: updateInDatabase, deleteFromDatabase and
     * the static updateUserAccount all match on userAccountId = ?.
     */
    @FieldName("userAccountId")
    @PrimaryKey
    public String userAccountId;
    @FieldName("userName")
    public String userName;
    @FieldName("token")
    public String token;
    @FieldName("pword")
    public String pword;
    @FieldName("subscriptionId")
    public String subscriptionId;
    @FieldName("firstName")
    public String firstName;
    @FieldName("lastName")
    public String lastName;
    @FieldName("zipCode")
    public String zipCode;
    @FieldName("companyName")
    public String companyName;

    /**
     * No FieldName annotation, and it appears in no field-name list, ContentValues, Parcel, stream
     * or JSON code here, so only the running process ever holds a value in it.
     */
    public Organization organization;

    /**
     * Null and empty are kept apart in the stream (-1 versus a count of 0) but not in JSON, where
     * writeJson leaves out both.
     */
    @FieldName("features")
    public List<Feature> features;

    /**
     * The join queries fill this from Product.licenseTypeId rather than from the UserAccount row,
     * yet writeContentValues and both readFromCursor methods still use a UserAccount column of the
     * same name; writeJson never emits it, although readFromJson accepts it.
     */
    @FieldName("licenseTypeId")
    @LocalOnly
    public String licenseTypeId;

    /**
     * Fills only the 20 column-backed fields; this constructor does not create the child lists
     * itself, and readFromCursor(Cursor) does not assign them.
     */
    public UserAccount(Cursor c) throws ManagedObjectTypeException, IllegalAccessException {
        super();
        readFromCursor(c);
    }

    /**
     * Starts both child lists empty rather than null, so the cascade loops, writeToStream and
     * writeJson can handle an object built this way without null checks tripping.
     */
    public UserAccount() {
        super();
        mobileDevices = new ArrayList<MobileDevice>();
        features = new ArrayList<Feature>();
    }

    /**
     * Entry point for CREATOR; the Parcel must have been written by writeToParcel, because
     * readFromParcel reads fields back by position only.
     */
    public UserAccount(Parcel in) {
        super();
        readFromParcel(in);
    }

    public String getFullName() {
        return fullName;
    }

    public String getEmailAddress() {
        return emailAddr;
    }
    
    public String getUserAccountId()
    {
    	return userAccountId;
    }

    public String getPhoneNum (){
        return phoneNum;
    }

    /**
     * Declared here but handled like features: inserted, updated and deleted along with the
     * parent, and the only child list that databaseInsert also writes.
     */
    @FieldName("mobileDevices")
    public List<MobileDevice> mobileDevices;

    /**
     * Returns one lightweight object per joined row; only fullName, userAccountId, emailAddr,
     * subscriptionId, roleId and licenseTypeId are set, and the rest keep their defaults. The
     * inner joins drop any user whose subscription or product row is missing. No status or
     * organization filter is applied.
     */
    public static ArrayList<UserAccount> readUserAccount(SQLiteDatabase database) {
        final String customSql = "select UserAccount.fullName, UserAccount.userAccountId," +
                " UserAccount.emailAddr, UserAccount.subscriptionId, UserAccount.roleId, Product.licenseTypeId" +
                " from UserAccount INNER JOIN Subscription ON UserAccount.subscriptionId = Subscription.subscriptionId" +
                " INNER JOIN Product ON Subscription.productId=Product.productId";
        // The column names are looked up unqualified (for example "fullName", not
        // "UserAccount.fullName"), which works because each selected name occurs once in the
        // result set.
        Cursor cursor = database.rawQuery(customSql, new String[]{});
        ArrayList<UserAccount> userAccountList = new ArrayList<UserAccount>();
        try{

            // On an empty result moveToFirst leaves the cursor after the last row, so the loop
            // body never runs and an empty list is returned.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                UserAccount users = new UserAccount();
                users.fullName = cursor.getString(cursor.getColumnIndex("fullName"));
                users.emailAddr = cursor.getString(cursor.getColumnIndex("emailAddr"));
                users.licenseTypeId = cursor.getString(cursor.getColumnIndex("licenseTypeId"));
                users.userAccountId = cursor.getString(cursor.getColumnIndex("userAccountId"));
                users.subscriptionId = cursor.getString(cursor.getColumnIndex("subscriptionId"));
                users.roleId = cursor.getString(cursor.getColumnIndex("roleId"));

                userAccountList.add(users);
                cursor.moveToNext();
            }
        }finally {

            if (cursor != null) {
                cursor.close();
            }
        }
        return userAccountList;
    }

   //Returns the full name of the user account with the given id
    public static String getUserName(SQLiteDatabase db, String userAccountId){
        // The empty string is the result for a null id, for no matching row and for a caught
        // SQLException alike, so callers cannot tell these cases apart.
        String userName = "";
        if(userAccountId!=null) {
           String  customSql="select UserAccount.fullName from UserAccount where UserAccount.userAccountId = ?";
            Cursor cursor = db.rawQuery(customSql, new String[]{ userAccountId});
            try{
                // A fresh cursor sits before the first row, so this single moveToNext lands on the
                // first match; any further matches are ignored.
                if (cursor!=null&&cursor.getCount()!=0&&cursor.moveToNext()){
                    userName = cursor.getString(cursor.getColumnIndex("fullName"));
                }
            }
            catch ( SQLException e){
                e.printStackTrace();
                Crashlytics.logException(e);

            }finally {
                if (cursor!=null){
                    cursor.close();
                }
            }
        }
        return userName;
    }

    /**
     * Writes this row with CONFLICT_REPLACE, so a row that clashes on a unique constraint such as
     * the primary key is replaced instead of failing. It then inserts only the mobileDevices
     * children; unlike insertIntoDatabase, features are not written.
     */
    public void databaseInsert(SQLiteDatabase db)throws Exception{
        ContentValues cv = new ContentValues();
        writeContentValues(cv);

        String tableName = getTableName();
        db.insertWithOnConflict(tableName, null, cv, SQLiteDatabase.CONFLICT_REPLACE);

        if (mobileDevices != null){
            for (MobileDevice mobileDevicesElement: mobileDevices){
                mobileDevicesElement.insertIntoDatabase(db);
            }
        }
    }

    /**
     * Same six-column join as the one-argument overload, narrowed to one organization and to rows
     * whose objectStatusId equals the fixed id written into the SQL.
     */
    public static ArrayList<UserAccount> readUserAccount(SQLiteDatabase database, String OrganizationId) {
        final String customSql = "select UserAccount.fullName, UserAccount.userAccountId," +
                " UserAccount.emailAddr, UserAccount.subscriptionId, UserAccount.roleId, Product.licenseTypeId" +
                " from UserAccount INNER JOIN Subscription ON UserAccount.subscriptionId = Subscription.subscriptionId" +
                " INNER JOIN Product ON Subscription.productId=Product.productId"+" where UserAccount.objectStatusId = '5BBB9C16-BC4F-11E2-9678-15B654818C3B' AND UserAccount.organizationId= ?";

        Cursor cursor = database.rawQuery(customSql, new String[]{OrganizationId});
        ArrayList<UserAccount> userAccountList = new ArrayList<UserAccount>();
        try {
            // moveToNext from the initial before-first position visits every row and returns false
            // once they run out, so no separate moveToFirst call is needed; an empty result gives
            // an empty list.
            while ((cursor!=null&&cursor.moveToNext())) {
                UserAccount users = new UserAccount();
                users.fullName = cursor.getString(cursor.getColumnIndex("fullName"));
                users.emailAddr = cursor.getString(cursor.getColumnIndex("emailAddr"));
                users.licenseTypeId = cursor.getString(cursor.getColumnIndex("licenseTypeId"));
                users.userAccountId = cursor.getString(cursor.getColumnIndex("userAccountId"));
                users.subscriptionId = cursor.getString(cursor.getColumnIndex("subscriptionId"));
                users.roleId = cursor.getString(cursor.getColumnIndex("roleId"));
                userAccountList.add(users);
            }
        } finally {

            if (cursor != null) {
                cursor.close();
            }
        }
        return userAccountList;
    }

    /**
     * Unlike the join overloads, selects every UserAccount column and fills all 20 column-backed
     * fields through readFromCursor(Cursor); the child lists stay as the no-arg constructor left
     * them, empty. The catch sits outside the loop, so a ManagedObjectTypeException ends the scan
     * and the rows read up to then are still returned.
     */
    public static ArrayList<UserAccount> readUserAccountsByOrgId(SQLiteDatabase database, String OrganizationId){
        final String customSql1 = "select * from UserAccount"+
                " where UserAccount.objectStatusId = '5BBB9C16-BC4F-11E2-9678-15B654818C3B' AND UserAccount.organizationId= ?";
        Cursor cursor = database.rawQuery(customSql1, new String[]{OrganizationId});
        ArrayList<UserAccount> userAccountList = new ArrayList<UserAccount>();
        try {
            while ((cursor!=null&&cursor.moveToNext())) {
                UserAccount users = new UserAccount();
                users.readFromCursor(cursor);
                userAccountList.add(users);
            }
        }catch (ManagedObjectTypeException e){
            e.printStackTrace();
            Crashlytics.logException(e);
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return userAccountList;
    }

    /**
     * Changes only the row's objectStatusId, to a second fixed id; modifiedDate and the passed
     * object's own objectStatusId field are left as they were. An id with no matching row changes
     * nothing and raises no error, and a SQLException is logged and swallowed.
     */
    public static void updateUserAccount(SQLiteDatabase db, UserAccount mUserAccount) {
        try {
            // The array order follows the two ? placeholders: the new status first, then the
            // account id for the WHERE clause.
            final String[] updatedBy = new String[]{"5BBB9C8E-BC4F-11E2-9678-15B654818C3B", mUserAccount.userAccountId};

            final String updateQuery = "Update UserAccount SET objectStatusId =? where UserAccount.userAccountId=?";
            db.execSQL(updateQuery,
                    updatedBy);

        } catch (SQLException e ){
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }
    /**
     * Counts rows in one organization that match a fixed roleId and the same fixed objectStatusId
     * used by the readers above. Returns 0 when nothing matches and also when a SQLException is
     * caught.
     */
    public static int getAdminCountFromDB(SQLiteDatabase db, String OrganizationId){
        int count= 0;
        String customSql = "select count(*) from UserAccount where UserAccount.roleId = '66dd3a48-5185-11e3-9430-fbcf1b1a2e9a' AND UserAccount.objectStatusId = '5BBB9C16-BC4F-11E2-9678-15B654818C3B' AND UserAccount.organizationId= ?";
        Cursor cursor = db.rawQuery(customSql, new String[]{OrganizationId});
        try{
            // An aggregate count query yields one row, so this reads it once; column 0 is the
            // count(*) value.
            if (cursor!=null && cursor.moveToNext()){
                count = cursor.getInt(0);
            }
        }catch(SQLException ex){
            ex.printStackTrace();
            Crashlytics.logException(ex);
        }finally{
            if(cursor != null){
                cursor.close();
            }
        }
        return count;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fullName);
        dest.writeString(jobRoleId);
        dest.writeString(countryId);
        dest.writeString(phoneNum);
        dest.writeString(emailAddr);
        dest.writeString(emailOk);
        dest.writeLong(modifiedDate);
        dest.writeString(objectStatusId);
        dest.writeString(organizationId);
        dest.writeString(roleId);
        dest.writeString(userAccountId);
        dest.writeString(userName);
        dest.writeString(token);
        dest.writeString(pword);
        dest.writeString(subscriptionId);
        if (features != null){
            dest.writeList(features);
        }else{
            dest.writeValue(null);
        }
        // licenseTypeId sits between the two lists, not with the other strings, and readFromParcel
        // reads it at the same position.
        dest.writeString(licenseTypeId);
        if (mobileDevices != null){
            dest.writeList(mobileDevices);
        }else{
            dest.writeValue(null);
        }
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(zipCode);
        dest.writeString(companyName);
    }

    /**
     * Required by the Parcelable contract so Bundles and Intents can rebuild instances; it only
     * forwards to the Parcel constructor.
     */
    public static final Parcelable.Creator<UserAccount> CREATOR = new Parcelable.Creator<UserAccount>() {
        @Override
        public UserAccount createFromParcel(Parcel in) {
            return new UserAccount(in);
        }

        @Override
        public UserAccount[] newArray(int size) {

            return new UserAccount[size];
        }
    };

    /**
     * Expects the caller to have stored a Bundle under name that holds the object under the key
     * "data", the same key staticReadFromBundle uses.
     */
    public static UserAccount getExtra(Intent intent, String name) {
        Bundle bundle = intent.getBundleExtra(name);
        return (UserAccount) bundle.getParcelable("data");
    }

    /**
     * Counterpart for lists: the Bundle under name must hold the objects under the key "list", the
     * same key readListFromBundle reads.
     */
    public static ArrayList<UserAccount> getListExtra(Intent intent, String name) {
        Bundle bundle = intent.getBundleExtra(name);
        return bundle.getParcelableArrayList("list");
    }

    @Override
    public void readFromParcel(Parcel in) {
        fullName = in.readString();
        jobRoleId = in.readString();
        countryId = in.readString();
        phoneNum = in.readString();
        emailAddr = in.readString();
        emailOk = in.readString();
        modifiedDate = in.readLong();
        objectStatusId = in.readString();
        organizationId = in.readString();
        roleId = in.readString();
        userAccountId = in.readString();
        userName = in.readString();
        token = in.readString();
        pword = in.readString();
        subscriptionId = in.readString();
        // Passing Feature's class loader lets the Parcel rebuild the Parcelable list elements;
        // mobileDevices below does the same with MobileDevice's loader.
        features = in.readArrayList(Feature.class.getClassLoader());
        licenseTypeId = in.readString();
        mobileDevices = in.readArrayList(MobileDevice.class.getClassLoader());
        firstName = in.readString();
        lastName = in.readString();
        zipCode = in.readString();
        companyName = in.readString();
    }

    /**
     * Returns null when the Bundle has no "data" entry, since the cast lets null through
     * unchanged.
     */
    public static UserAccount staticReadFromBundle(Bundle b) throws IllegalAccessException {
        Parcelable parcelable = b.getParcelable("data");
        UserAccount object;
        object = (UserAccount) parcelable;
        return object;
    }

    public static List<UserAccount> readListFromBundle(Bundle b) throws IllegalAccessException {
        ArrayList<UserAccount> list = b.getParcelableArrayList("list");
        return list;
    }

    // Strings and lists are stored as a 4-byte length/count (-1 for null) followed by their data
    @Override
    public void readFromStream(InputStream is) throws Exception {
        // The field order is fullName through subscriptionId, then features, licenseTypeId,
        // mobileDevices, firstName, lastName, zipCode and companyName, matching writeToStream
        // exactly. Bytes are turned back into text with new String(byte[]), which uses the
        // platform default charset, the same charset getBytes() uses on the writing side.
        ByteBuffer buf;
        byte[] byteData;
        int byteCount;
        int i;

        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        byteCount = buf.getInt();
        // A length of 0 gives an empty string, which stays distinct from -1, the null marker. For
        // example, the bytes for length 3 followed by "abc" decode to fullName "abc".
        if(byteCount != -1){
           byteData = new byte[byteCount];
           is.read(byteData);
           fullName = new String(byteData);
        }else{
            fullName = null;
        }

        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        byteCount = buf.getInt();
        if(byteCount != -1){
           byteData = new byte[byteCount];
           is.read(byteData);
           jobRoleId = new String(byteData);
        }else{
            jobRoleId = null;
        }

        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        byteCount = buf.getInt();
        if(byteCount != -1){
           byteData = new byte[byteCount];
           is.read(byteData);
           countryId = new String(byteData);
        }else{
            countryId = null;
        }

        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        byteCount = buf.getInt();
        if(byteCount != -1){
           byteData = new byte[byteCount];
           is.read(byteData);
           phoneNum = new String(byteData);
        }else{
            phoneNum = null;
        }

        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        byteCount = buf.getInt();
        if(byteCount != -1){
           byteData = new byte[byteCount];
           is.read(byteData);
           emailAddr = new String(byteData);
        }else{
            emailAddr = null;
        }

        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        byteCount = buf.getInt();
        if(byteCount != -1){
           byteData = new byte[byteCount];
           is.read(byteData);
           emailOk = new String(byteData);
        }else{
            emailOk = null;
        }

        // modifiedDate is a fixed 8-byte value with no length prefix or null marker, so it always
        // takes exactly 8 bytes between emailOk and objectStatusId.
        buf = getByteBuffer(8);
        is.read(buf.array(), 0, 8);
        modifiedDate = buf.getLong();

        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        byteCount = buf.getInt();
        if(byteCount != -1){
           byteData = new byte[byteCount];
           is.read(byteData);
           objectStatusId = new String(byteData);
        }else{
            objectStatusId = null;
        }

        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        byteCount = buf.getInt();
        if(byteCount != -1){
           byteData = new byte[byteCount];
           is.read(byteData);
           organizationId = new String(byteData);
        }else{
            organizationId = null;
        }

        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        byteCount = buf.getInt();
        if(byteCount != -1){
           byteData = new byte[byteCount];
           is.read(byteData);
           roleId = new String(byteData);
        }else{
            roleId = null;
        }

        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        byteCount = buf.getInt();
        if(byteCount != -1){
           byteData = new byte[byteCount];
           is.read(byteData);
           userAccountId = new String(byteData);
        }else{
            userAccountId = null;
        }

        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        byteCount = buf.getInt();
        if(byteCount != -1){
           byteData = new byte[byteCount];
           is.read(byteData);
           userName = new String(byteData);
        }else{
            userName = null;
        }

        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        byteCount = buf.getInt();
        if(byteCount != -1){
           byteData = new byte[byteCount];
           is.read(byteData);
           token = new String(byteData);
        }else{
            token = null;
        }

        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        byteCount = buf.getInt();
        if(byteCount != -1){
           byteData = new byte[byteCount];
           is.read(byteData);
           pword = new String(byteData);
        }else{
            pword = null;
        }

        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        byteCount = buf.getInt();
        if(byteCount != -1){
           byteData = new byte[byteCount];
           is.read(byteData);
           subscriptionId = new String(byteData);
        }else{
            subscriptionId = null;
        }

        // Here the prefix is an element count, not a byte count: each Feature then reads its own
        // fields from the same stream, so where the next field starts depends on Feature's own
        // stream format.
        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        byteCount = buf.getInt();
        if (byteCount != -1) {
            features = new ArrayList<Feature>(byteCount);
            for (i = 0; i < byteCount; i++) {
                Feature element = new Feature();
                element.readFromStream(is);
                features.add(element);
            }
        }else{
            features = null;
        }

        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        byteCount = buf.getInt();
        if(byteCount != -1){
           byteData = new byte[byteCount];
           is.read(byteData);
           licenseTypeId = new String(byteData);
        }else{
            licenseTypeId = null;
        }

        buf = getByteBuffer(4);
        is.read(buf.array(), 0, 4);
        byteCount = buf.getInt();
        // Same pattern as features: -1 means null, 0 means an empty list, and each MobileDevice
        // reads its own bytes in turn.
        if (byteCount != -1) {
            mobileDevices = new ArrayList<MobileDevice>(byteCount);
            for (i = 0; i < byteCount; i++) {
                MobileDevice element = new MobileDevice();
                element.readFromStream(is);
                mobileDevices.add(element);
            }
        } else {
            mobileDevices = null;
        }

        // The last four fields go through readLengthPrefixedString, which pairs with
        // writePrefixedString at the end of writeToStream.
        firstName = readLengthPrefixedString(is);
        lastName = readLengthPrefixedString(is);
        zipCode = readLengthPrefixedString(is);
        companyName = readLengthPrefixedString(is);
    }

    @Override
    public void writeToStream(OutputStream os) throws Exception {
        ByteBuffer buf;
        byte[] strData;
        int byteCount;

        // The length written is the number of encoded bytes, not characters, so a multi-byte
        // character counts more than once and the reader allocates exactly that many bytes.
        if (fullName != null) {
            strData = fullName.getBytes();
            byteCount = strData.length;
            buf = getByteBuffer(4);
            buf.putInt(byteCount);
            writeBuffer(os, buf);
            os.write(strData);
        }
        else
        {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(os, buf);
        }

        if (jobRoleId != null) {
            strData = jobRoleId.getBytes();
            byteCount = strData.length;
            buf = getByteBuffer(4);
            buf.putInt(byteCount);
            writeBuffer(os, buf);
            os.write(strData);
        }
        else
        {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(os, buf);
        }

        if (countryId != null) {
            strData = countryId.getBytes();
            byteCount = strData.length;
            buf = getByteBuffer(4);
            buf.putInt(byteCount);
            writeBuffer(os, buf);
            os.write(strData);
        }
        else
        {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(os, buf);
        }

        if (phoneNum != null) {
            strData = phoneNum.getBytes();
            byteCount = strData.length;
            buf = getByteBuffer(4);
            buf.putInt(byteCount);
            writeBuffer(os, buf);
            os.write(strData);
        }
        else
        {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(os, buf);
        }

        if (emailAddr != null) {
            strData = emailAddr.getBytes();
            byteCount = strData.length;
            buf = getByteBuffer(4);
            buf.putInt(byteCount);
            writeBuffer(os, buf);
            os.write(strData);
        }
        else
        {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(os, buf);
        }

        if (emailOk != null) {
            strData = emailOk.getBytes();
            byteCount = strData.length;
            buf = getByteBuffer(4);
            buf.putInt(byteCount);
            writeBuffer(os, buf);
            os.write(strData);
        }
        else
        {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(os, buf);
        }

        // Written with no null marker, since a primitive long always has a value.
        buf = getByteBuffer(8);
        buf.putLong(modifiedDate);
        writeBuffer(os, buf);

        if (objectStatusId != null) {
            strData = objectStatusId.getBytes();
            byteCount = strData.length;
            buf = getByteBuffer(4);
            buf.putInt(byteCount);
            writeBuffer(os, buf);
            os.write(strData);
        }
        else
        {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(os, buf);
        }

        if (organizationId != null) {
            strData = organizationId.getBytes();
            byteCount = strData.length;
            buf = getByteBuffer(4);
            buf.putInt(byteCount);
            writeBuffer(os, buf);
            os.write(strData);
        }
        else
        {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(os, buf);
        }

        if (roleId != null) {
            strData = roleId.getBytes();
            byteCount = strData.length;
            buf = getByteBuffer(4);
            buf.putInt(byteCount);
            writeBuffer(os, buf);
            os.write(strData);
        }
        else
        {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(os, buf);
        }

        if (userAccountId != null) {
            strData = userAccountId.getBytes();
            byteCount = strData.length;
            buf = getByteBuffer(4);
            buf.putInt(byteCount);
            writeBuffer(os, buf);
            os.write(strData);
        }
        else
        {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(os, buf);
        }

        if (userName != null) {
            strData = userName.getBytes();
            byteCount = strData.length;
            buf = getByteBuffer(4);
            buf.putInt(byteCount);
            writeBuffer(os, buf);
            os.write(strData);
        }
        else
        {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(os, buf);
        }

        if (token != null) {
            strData = token.getBytes();
            byteCount = strData.length;
            buf = getByteBuffer(4);
            buf.putInt(byteCount);
            writeBuffer(os, buf);
            os.write(strData);
        }
        else
        {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(os, buf);
        }

        if (pword != null) {
            strData = pword.getBytes();
            byteCount = strData.length;
            buf = getByteBuffer(4);
            buf.putInt(byteCount);
            writeBuffer(os, buf);
            os.write(strData);
        }
        else
        {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(os, buf);
        }

        if (subscriptionId != null) {
            strData = subscriptionId.getBytes();
            byteCount = strData.length;
            buf = getByteBuffer(4);
            buf.putInt(byteCount);
            writeBuffer(os, buf);
            os.write(strData);
        }
        else
        {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(os, buf);
        }

        // A null list is written as -1, and a non-null one as its size followed by each element's
        // own encoding, so an empty list is just a 0.
        if(features != null) {
            buf = getByteBuffer(4);
            buf.putInt(features.size());
            writeBuffer(os, buf);

            for(Feature element : features) {
                element.writeToStream(os);
            }
        } else {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(os, buf);
        }

        if (licenseTypeId != null) {
            strData = licenseTypeId.getBytes();
            byteCount = strData.length;
            buf = getByteBuffer(4);
            buf.putInt(byteCount);
            writeBuffer(os, buf);
            os.write(strData);
        }
        else
        {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(os, buf);
        }

        if(mobileDevices != null) {
            buf = getByteBuffer(4);
            buf.putInt(mobileDevices.size());
            writeBuffer(os, buf);

            for(MobileDevice element : mobileDevices) {
                element.writeToStream(os);
            }
        } else {
            buf = getByteBuffer(4);
            buf.putInt(-1);
            writeBuffer(os, buf);
        }

        // The last four fields use the shared helper instead of the inline pattern above, and
        // readFromStream reads them with readLengthPrefixedString in the same order.
        writePrefixedString(os, firstName);
        writePrefixedString(os, lastName);
        writePrefixedString(os, zipCode);
        writePrefixedString(os, companyName);
    }

    @Override
    public void writeContentValues(ContentValues cv)
            throws IllegalAccessException, ManagedObjectTypeException {
        cv.put("fullName", fullName);
        cv.put("jobRoleId", jobRoleId);
        cv.put("countryId", countryId);
        cv.put("phoneNum", phoneNum);
        cv.put("emailAddr", emailAddr);
        cv.put("emailOk", emailOk);

        cv.put("modifiedDate", modifiedDate);

        cv.put("objectStatusId", objectStatusId);
        cv.put("organizationId", organizationId);
        cv.put("roleId", roleId);
        cv.put("userAccountId", userAccountId);
        cv.put("userName", userName);
        cv.put("token", token);
        cv.put("pword", pword);
        cv.put("subscriptionId", subscriptionId);
        cv.put("licenseTypeId", licenseTypeId);
        cv.put("firstName", firstName);
        cv.put("lastName", lastName);
        cv.put("zipCode", zipCode);
        cv.put("companyName", companyName);
    }

    @Override
    public void insertIntoDatabase(SQLiteDatabase db) throws Exception {
        ContentValues cv = new ContentValues();
        writeContentValues(cv);
        String tableName = getTableName();
        db.insertWithOnConflict(tableName, null, cv, SQLiteDatabase.CONFLICT_REPLACE);

        if (features != null){
            for (Feature featuresElement: features){
                featuresElement.insertIntoDatabase(db);
            }
        }

        if (mobileDevices != null){
            for (MobileDevice mobileDevicesElement: mobileDevices){
                mobileDevicesElement.insertIntoDatabase(db);
            }
        }
    }

    @Override
    public void updateInDatabase(SQLiteDatabase db, boolean insertIfNotExist, boolean fRecursive) throws Exception {
        ContentValues cv = new ContentValues();
        writeContentValues(cv);
        String tableName = getTableName();
        String where = "userAccountId = ?";
        String[] params = new String[]{userAccountId};
        int count = db.update(tableName, cv, where, params);
        // db.update returns the number of rows changed; 0 means no row has this id, and it is the
        // only case that can lead to an insert.
        if (count == 0 && insertIfNotExist){
            insertIntoDatabase(db);
         }

        if (fRecursive){
            if (features != null){
                for (Feature featuresElement: features){
                    featuresElement.updateInDatabase(db, insertIfNotExist, fRecursive);
                }
            }
            if (mobileDevices != null){
                for (MobileDevice mobileDevicesElement: mobileDevices){
                    mobileDevicesElement.updateInDatabase(db, insertIfNotExist, fRecursive);
                }
            }
        }
    }

    /**
     * where is raw SQL inserted into the query with no bound arguments, and null selects every
     * row. Only the 20 column names from getFieldNames(false) are queried, and each row is read
     * with the db-aware readFromCursor, which also loads that row's child lists.
     */
    public static List<UserAccount> readListFromDatabase(SQLiteDatabase db, String where, boolean returnDeleted) throws Exception{
        UserAccount mo = new UserAccount();
        List<UserAccount> moList = new ArrayList<UserAccount>();

        String tableName = mo.getTableName();
        String[] columns = mo.getFieldNames(false);
        Cursor cursor = db.query(tableName, columns, where, null, null, null, null, null);
        try{
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                mo.readFromCursor(cursor, db, returnDeleted);
                // A new instance is created after each add so that every list entry is a distinct
                // object; the one created after the last row is simply dropped.
                moList.add(mo);
                mo = new UserAccount();
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        return moList;
    }

    /**
     * Runs the caller's full SQL with values bound to its ? placeholders. The result must carry
     * every column that readFromCursor reads, because each one is looked up by name; the child
     * lists are loaded separately for each row.
     */
    public static List<UserAccount> selectListFromDatabase(SQLiteDatabase db, String select, String[] values, boolean returnDeleted) throws Exception{
        UserAccount mo = new UserAccount();
        List<UserAccount> moList = new ArrayList<UserAccount>();

        String tableName = mo.getTableName();
        String[] columns = mo.getFieldNames(false);
        Cursor cursor = db.rawQuery(select,  values);
        try{
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                mo.readFromCursor(cursor, db, returnDeleted);
                moList.add(mo);
                mo = new UserAccount();
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        return moList;
    }

    @Override
    public boolean deleteFromDatabase(SQLiteDatabase db)
            throws IllegalAccessException, ManagedObjectTypeException {
        String tableName = getTableName();
        String where = "userAccountId = ?";
        String[] params = new String[]{userAccountId};
        int count = db.delete(tableName, where, params);

        if (features != null){
            for (Feature moElement: features){
                moElement.deleteFromDatabase(db);
            }
        }

        if (mobileDevices != null){
            for (MobileDevice moElement: mobileDevices){
                moElement.deleteFromDatabase(db);
            }
        }

        return count == 1;
    }

    @Override
    public String[] getFieldNames(boolean fDeep) {
        String[] fieldNames;
        if (fDeep){
            fieldNames = new String[]{"fullName", "jobRoleId", "countryId", "phoneNum", "emailAddr", "emailOk", "modifiedDate", "objectStatusId", "organizationId", "roleId", "userAccountId", "userName", "token", "pword", "subscriptionId", "licenseTypeId", "firstName", "lastName", "zipCode", "companyName", "features", "mobileDevices"};
        } else {
            fieldNames = new String[]{"fullName", "jobRoleId", "countryId", "phoneNum", "emailAddr", "emailOk", "modifiedDate", "objectStatusId", "organizationId", "roleId", "userAccountId", "userName", "token", "pword", "subscriptionId", "licenseTypeId", "firstName", "lastName", "zipCode", "companyName"};
        }
        return fieldNames;
    }

    @Override
    public void readFromCursor(Cursor c) throws ManagedObjectTypeException {
        fullName = c.getString(c.getColumnIndex("fullName"));
        jobRoleId = c.getString(c.getColumnIndex("jobRoleId"));
        countryId = c.getString(c.getColumnIndex("countryId"));
        phoneNum = c.getString(c.getColumnIndex("phoneNum"));
        emailAddr = c.getString(c.getColumnIndex("emailAddr"));
        emailOk = c.getString(c.getColumnIndex("emailOk"));
        modifiedDate = c.getLong(c.getColumnIndex("modifiedDate"));
        objectStatusId = c.getString(c.getColumnIndex("objectStatusId"));
        organizationId = c.getString(c.getColumnIndex("organizationId"));
        roleId = c.getString(c.getColumnIndex("roleId"));
        userAccountId = c.getString(c.getColumnIndex("userAccountId"));
        userName = c.getString(c.getColumnIndex("userName"));
        token = c.getString(c.getColumnIndex("token"));
        pword = c.getString(c.getColumnIndex("pword"));
        subscriptionId = c.getString(c.getColumnIndex("subscriptionId"));
        licenseTypeId = c.getString(c.getColumnIndex("licenseTypeId"));
        firstName = c.getString(c.getColumnIndex("firstName"));
        lastName = c.getString(c.getColumnIndex("lastName"));
        zipCode = c.getString(c.getColumnIndex("zipCode"));
        companyName = c.getString(c.getColumnIndex("companyName"));
    }

    @Override
    public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException {

        jw.beginObject();
        if(fullName != null) {
            jw.name("fullName");
            jw.value(fullName);
        }
        if(jobRoleId != null) {
            jw.name("jobRoleId");
            jw.value(jobRoleId);
        }
        if(countryId != null) {
            jw.name("countryId");
            jw.value(countryId);
        }
        if(phoneNum != null) {
            jw.name("phoneNum");
            jw.value(phoneNum);
        }
        if(emailAddr != null) {
            jw.name("emailAddr");
            jw.value(emailAddr);
        }
        if(emailOk != null) {
            jw.name("emailOk");
            jw.value(emailOk);
        }
        if(modifiedDate != 0) {
            jw.name("modifiedDate");
            jw.value(modifiedDate);
        }
        if(objectStatusId != null) {
            jw.name("objectStatusId");
            jw.value(objectStatusId);
        }
        if(organizationId != null) {
            jw.name("organizationId");
            jw.value(organizationId);
        }
        if(roleId != null) {
            jw.name("roleId");
            jw.value(roleId);
        }
        if(userAccountId != null) {
            jw.name("userAccountId");
            jw.value(userAccountId);
        }
        if(userName != null) {
            jw.name("userName");
            jw.value(userName);
        }
        if(token != null) {
            jw.name("token");
            jw.value(token);
        }
        if(pword != null) {
            jw.name("pword");
            jw.value(pword);
        }
        if(subscriptionId != null) {
            jw.name("subscriptionId");
            jw.value(subscriptionId);
        }

        // Skipping an empty list means the key is absent, so readFromJson will not assign features
        // at all and the reading object keeps the list it already had.
        if (features!=null  && !features.isEmpty())
        {
            jw.name("features");
            jw.beginArray();
            for(Feature moElement : features) {

                moElement.writeJson(jw);
            }
            jw.endArray();
        }

        if (mobileDevices!=null  && !mobileDevices.isEmpty())
        {
            jw.name("mobileDevices");
            jw.beginArray();
            for(MobileDevice moElement : mobileDevices) {

                moElement.writeJson(jw);
            }
            jw.endArray();
        }
        if(firstName != null) {
            jw.name("firstName");
            jw.value(firstName);
        }
        if(lastName != null) {
            jw.name("lastName");
            jw.value(lastName);
        }
        if(zipCode != null) {
            jw.name("zipCode");
            jw.value(zipCode);
        }
        if(companyName != null) {
            jw.name("companyName");
            jw.value(companyName);
        }
        jw.endObject();
    }

    @Override
    public boolean readFromJson(JsonParser jParser, boolean fStarted) throws ParseException, ManagedObjectTypeException, IOException
    {
        boolean fFinished = false,
                fFirstToken = true;
        String fieldName;
        int objectDepth = (fStarted ? 1 : 0),
            arrayDepth = 0;
        JsonToken jsonToken;
        do {
            jsonToken = jParser.nextToken();
            // A JSON null in place of the object ends the read at once, leaving every field as it
            // was.
            if (fFirstToken && jsonToken == JsonToken.VALUE_NULL)
                return false;

            fFirstToken = false;
            // Requiring objectDepth 1 and arrayDepth 0 keeps keys inside nested unknown objects,
            // such as a child's own "fullName", from overwriting this object's fields.
            if (jsonToken == JsonToken.FIELD_NAME && objectDepth == 1 && arrayDepth == 0){
                fieldName = jParser.getText();
                if (fieldName.equals("fullName")){
                    jsonToken = jParser.nextToken();
                    fullName = jParser.getText();
                }
                else if (fieldName.equals("jobRoleId")){
                    jsonToken = jParser.nextToken();
                    // For jobRoleId, countryId, phoneNum, emailOk, zipCode and companyName, a JSON
                    // null becomes a Java null.
                    jobRoleId = jsonToken == JsonToken.VALUE_NULL ? null : jParser.getText();
                }
                else if (fieldName.equals("countryId")){
                    jsonToken = jParser.nextToken();
                    countryId = jsonToken == JsonToken.VALUE_NULL ? null : jParser.getText();
                }
                else if (fieldName.equals("phoneNum")){
                    jsonToken = jParser.nextToken();
                    phoneNum = jsonToken == JsonToken.VALUE_NULL ? null : jParser.getText();
                }
                else if (fieldName.equals("emailAddr")){
                    jsonToken = jParser.nextToken();
                    emailAddr = jParser.getText();
                }
                else if (fieldName.equals("emailOk")){
                    jsonToken = jParser.nextToken();
                    emailOk = jsonToken == JsonToken.VALUE_NULL ? null : jParser.getText();
                }
                else if (fieldName.equals("modifiedDate")){
                    jsonToken = jParser.nextToken();
                    // getLongValue needs a numeric token here, so modifiedDate must arrive as a
                    // JSON number.
                    modifiedDate = jParser.getLongValue();
                }
                else if (fieldName.equals("objectStatusId")){
                    jsonToken = jParser.nextToken();
                    objectStatusId = jParser.getText();
                }
                else if (fieldName.equals("organizationId")){
                    jsonToken = jParser.nextToken();
                    organizationId = jParser.getText();
                }
                else if (fieldName.equals("roleId")){
                    jsonToken = jParser.nextToken();
                    roleId = jParser.getText();
                }
                else if (fieldName.equals("userAccountId")){
                    jsonToken = jParser.nextToken();
                    userAccountId = jParser.getText();
                }
                else if (fieldName.equals("userName")){
                    jsonToken = jParser.nextToken();
                    userName = jParser.getText();
                }
                else if (fieldName.equals("token")){
                    jsonToken = jParser.nextToken();
                    token = jParser.getText();
                }
                else if (fieldName.equals("pword")){
                    jsonToken = jParser.nextToken();
                    pword = jParser.getText();
                }
                else if (fieldName.equals("subscriptionId")){
                    jsonToken = jParser.nextToken();
                    subscriptionId = jParser.getText();
                }
                else if (fieldName.equals("features")){
                    // The parser is handed to Feature.readArrayFromJson without a nextToken call
                    // here, so any tokens that method consumes are not counted by this loop's
                    // depth tracking.
                    features = Feature.readArrayFromJson(jParser);
                }
                else if (fieldName.equals("licenseTypeId")){
                    jsonToken = jParser.nextToken();
                    licenseTypeId = jParser.getText();
                }
                else if (fieldName.equals("mobileDevices")){
                    mobileDevices = MobileDevice.readArrayFromJson(jParser);
                }
                else if (fieldName.equals("firstName")) {
                    jsonToken = jParser.nextToken();
                    firstName = jParser.getText();
                }
                else if (fieldName.equals("lastName")) {
                    jsonToken = jParser.nextToken();
                    lastName = jParser.getText();
                }
                else if (fieldName.equals("zipCode")) {
                    jsonToken = jParser.nextToken();
                    zipCode = jsonToken == JsonToken.VALUE_NULL ? null : jParser.getText();
                }
                else if (fieldName.equals("companyName")) {
                    jsonToken = jParser.nextToken();
                    companyName = jsonToken == JsonToken.VALUE_NULL ? null : jParser.getText();
                }
            } else if(jsonToken == JsonToken.START_OBJECT){
                ++objectDepth;
            } else if(jsonToken == JsonToken.END_OBJECT){
                --objectDepth;
            } else if(jsonToken == JsonToken.START_ARRAY){
                ++arrayDepth;
            } else if(jsonToken == JsonToken.END_ARRAY){
                --arrayDepth;
            }
            // Example with fStarted false and input {"fullName":"abc"}: START_OBJECT raises
            // objectDepth to 1, the fullName key at depth 1 reads "abc", and END_OBJECT brings
            // objectDepth back to 0, which ends the loop.
            fFinished = ((jsonToken == JsonToken.END_OBJECT || jsonToken == JsonToken.END_ARRAY) && objectDepth == 0 && arrayDepth == 0);
        } while(!fFinished);
        return true;
    }

    /**
     * Call with the parser just before a JSON array or null. Each START_OBJECT starts a new
     * UserAccount, read with fStarted true because that token has already been consumed, and the
     * loop stops at END_ARRAY or VALUE_NULL. For [{...},{...}] the opening bracket is passed over,
     * each object is read up to its own END_OBJECT, and the closing bracket ends the loop with two
     * entries; a JSON null gives an empty list.
     */
    public static List<UserAccount> readArrayFromJson(JsonParser jParser) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {
        List<UserAccount> moList = new ArrayList<UserAccount>();
        JsonToken jsonToken;
        do {
            jsonToken = jParser.nextToken();
            if (jsonToken == JsonToken.START_OBJECT){
                UserAccount mo = new UserAccount();
                mo.readFromJson(jParser, true);
                moList.add(mo);

            }
         } while(jsonToken != JsonToken.VALUE_NULL && jsonToken != JsonToken.END_ARRAY);
        return moList;
    }


    @Override
    public UserAccount newObject(){
        UserAccount mo = null;

        try{
            mo = (UserAccount)getClass().newInstance();
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        return mo;
    }

    @Override
    public void readFromCursor(Cursor c, SQLiteDatabase db, boolean returnDeleted) throws Exception{
        fullName = c.getString(c.getColumnIndex("fullName"));
        jobRoleId = c.getString(c.getColumnIndex("jobRoleId"));
        countryId = c.getString(c.getColumnIndex("countryId"));
        phoneNum = c.getString(c.getColumnIndex("phoneNum"));
        emailAddr = c.getString(c.getColumnIndex("emailAddr"));
        emailOk = c.getString(c.getColumnIndex("emailOk"));
        modifiedDate = c.getLong(c.getColumnIndex("modifiedDate"));
        objectStatusId = c.getString(c.getColumnIndex("objectStatusId"));
        organizationId = c.getString(c.getColumnIndex("organizationId"));
        roleId = c.getString(c.getColumnIndex("roleId"));
        userAccountId = c.getString(c.getColumnIndex("userAccountId"));
        userName = c.getString(c.getColumnIndex("userName"));
        token = c.getString(c.getColumnIndex("token"));
        pword = c.getString(c.getColumnIndex("pword"));
        subscriptionId = c.getString(c.getColumnIndex("subscriptionId"));

        features = Feature.readListFromDatabase(db, this, returnDeleted);

        licenseTypeId = c.getString(c.getColumnIndex("licenseTypeId"));

        mobileDevices = MobileDevice.readListFromDatabase(db, this, returnDeleted);
        firstName = c.getString(c.getColumnIndex("firstName"));
        lastName = c.getString(c.getColumnIndex("lastName"));
        zipCode = c.getString(c.getColumnIndex("zipCode"));
        companyName = c.getString(c.getColumnIndex("companyName"));
    }
}
