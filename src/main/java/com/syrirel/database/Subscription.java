/*
 * Holds one subscription record and moves it between four forms: rows of the Subscription table in
 * SQLite, an Android Parcel, a length-prefixed binary stream, and JSON read with a Jackson parser
 * and written with an Android JsonWriter. Static helpers run fixed SQL queries and build lists of
 * instances through readFromCursor, and upDateLicenseSummary rewrites one LicenseSummary row from
 * sums over Subscription rows. The Parcel and stream forms write the same scalar fields in the
 * same order, with the optional CreditCard marked by a presence byte. The database and JSON forms
 * handle the card through its own methods. Every reader must consume fields in exactly the order
 * its writer produced them, so a new field has to be added at the same position on both sides.
 */
package com.syrirel.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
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
import com.dorvalia.managedobject.PrimaryKey;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Extends APIResponse. The status field used throughout is not declared in this class, so it comes
 * from the superclass, and the Parcel, stream and database forms all carry status as their last
 * value.
 */
public class Subscription extends APIResponse {

    /**
     * Leaves every field at its default (0, 0.0 or null). The readers below create instances this
     * way and then fill them, and newObject relies on this constructor through reflection.
     */
    public Subscription() {

    }

    /**
     * Copies the row the cursor currently points at, so the caller must move the cursor onto a row
     * first, and the cursor must expose every column that readFromCursor looks up by name.
     */
    public Subscription(Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException {
        readFromCursor(cursor);
    }

    @FieldName("activeUsers")
    public int activeUsers;

    @FieldName("description")
    public String description;

    /**
     * Stored as a long, while the other date fields are doubles. Every path keeps that width:
     * getLong from the cursor, writeLong to the Parcel, an 8-byte long in the stream and
     * getLongValue in JSON.
     */
    @FieldName("expirationDate")
    public long expirationDate;

    @FieldName("organizationId")
    public String organizationId;

    /**
     * Acts as the row key. updateInDatabase and deleteFromDatabase match rows with subscriptionId
     * = ?, and it is the first value in the Parcel, stream and column-name orders.
     */
    @FieldName("subscriptionId")
    @PrimaryKey
    public String subscriptionId;

    @FieldName("pendingInvites")
    public int pendingInvites;

    /**
     * purchaseDate, createdDate and modifiedDate are doubles. They are written as 8-byte doubles
     * in the stream, and writeJson always emits them, even when they are 0.
     */
    @FieldName("purchaseDate")
    public double purchaseDate;

    @FieldName("purchaseId")
    public String purchaseId;

    @FieldName("purchaseMethodId")
    public String purchaseMethodId;

    @FieldName("productId")
    public String productId;

    @FieldName("quantity")
    public int quantity;

    @FieldName("price")
    public double price;

    @FieldName("tax")
    public double tax;

    @FieldName("totalPrice")
    public double totalPrice;

    @FieldName("createdDate")
    public double createdDate;

    @FieldName("modifiedDate")
    public double modifiedDate;

    @FieldName("currencyCode")
    public String currencyCode;

    /**
     * Not part of writeContentValues. Insert, update and delete pass it to the CreditCard's own
     * methods, and in the Parcel and stream forms it is preceded by a byte that is 1 when present
     * and 0 when null.
     */
    @FieldName("creditCard")
    public CreditCard creditCard;

    /**
     * The field is totalUsage, but the JSON keys, ContentValues keys and cursor columns all spell
     * it "totalUsages", so renaming either spelling needs a matching change in every one of those
     * places.
     */
    @FieldName("totalUsages")
    public int totalUsage;

    @FieldName("appleReceipt")
    public String appleReceipt;

    @FieldName("appleTransactionId")
    public String appleTransactionId;

    @FieldName("objectStatusId")
    public String objectStatusId;


    /**
     * Returns every Subscription row of the organization except rows whose productId equals either
     * of the two fixed ids in the query, with organizationId bound as a parameter. If
     * readFromCursor throws ManagedObjectTypeException, the stack trace is printed and the rows
     * already added are still returned. The cursor is closed in the finally block.
     */
    public static ArrayList<Subscription> readSubscription(String organizationId, SQLiteDatabase database) {
        String[] args = {organizationId};

        ArrayList<Subscription> subscriptionList = new ArrayList<>();

        String customSql = "SELECT * from subscription where organizationId = ? AND Subscription.productId !='04A8D2E4-48A5-48B4-9213-4B48BF185179'AND Subscription.productId != '16ECE06B-06A9-4D16-AD56-BDBE23587911'";
        Cursor c = database.rawQuery(customSql, args);
        try {
            Subscription subscription;
            // A fresh cursor sits before the first row, so the first moveToNext lands on row 0,
            // and an empty result leaves the list empty.
            while (c != null && c.moveToNext()) {
                subscription = new Subscription();
                subscription.readFromCursor(c);
                subscriptionList.add(subscription);
            }
        } catch (ManagedObjectTypeException e) {
            e.printStackTrace();
        } finally {
            c.close();
        }
        return subscriptionList;
    }

    /**
     * Joins each Subscription to its Product and keeps the organization's rows whose product has
     * the given licenseTypeId, excluding the same two fixed product ids as readSubscription. Each
     * joined row is then read by column name through readFromCursor.
     */
    public static ArrayList<Subscription> readSubscriptionFromLicenseType(String licenseTypeId, SQLiteDatabase database, String organizationId) {
        String[] args;
        ArrayList<Subscription> subscriptionList = new ArrayList<>();
        // The array must follow the placeholder order, organizationId first and then
        // licenseTypeId, even though the method takes licenseTypeId as its first argument.
        args = new String[]{organizationId, licenseTypeId};

        String customSql = "select * from Subscription INNER JOIN Product ON Subscription.productId = Product.productId" +
                " where Subscription.organizationId = ? AND Product.licenseTypeId = ?" +
                " AND Product.productId != '04A8D2E4-48A5-48B4-9213-4B48BF185179'" +
                " AND Subscription.productId != '16ECE06B-06A9-4D16-AD56-BDBE23587911'";

        Cursor c = database.rawQuery(customSql, args);
        try {
            Subscription subscription;
            while (c != null && c.moveToNext()) {
                subscription = new Subscription();
                subscription.readFromCursor(c);
                subscriptionList.add(subscription);
            }
        } catch (ManagedObjectTypeException e) {
            e.printStackTrace();
        } finally {
            c.close();
        }
        return subscriptionList;
    }

    /**
     * Returns the rows matching subscriptionId, organizationId and productId all at once. The args
     * array is built in placeholder order, which differs from the method's parameter order.
     */
    public static ArrayList<Subscription> readSubscriptionFromProductId(String productId, SQLiteDatabase database, String organizationId, String subscriptionId) {
        String[] args;
        ArrayList<Subscription> subscriptionList = new ArrayList<>();
        args = new String[]{subscriptionId, organizationId, productId};

        String customSql = "select * from Subscription where Subscription.subscriptionId = ?" +
                " AND Subscription.organizationId = ?" +
                " AND Subscription.productId = ?";

        Cursor c = database.rawQuery(customSql, args);
        try {
            Subscription subscription;
            while (c != null && c.moveToNext()) {
                subscription = new Subscription();
                subscription.readFromCursor(c);
                subscriptionList.add(subscription);
            }
        } catch (ManagedObjectTypeException e) {
            e.printStackTrace();
        } finally {
            c.close();
        }
        return subscriptionList;
    }

    /**
     * Looks up the licenseTypeId of the product attached to the subscription by joining Product to
     * Subscription, using the readable database from the helper singleton instead of a database
     * argument. Returns the empty string when no row matches. When several rows match, the loop
     * keeps overwriting, so the last row's value wins.
     */
    public static String getLicenseTypeId(String subscriptionId, Context context) {
        String licenseTypeId = "";
        FlukeDatabaseHelper flukeDatabaseHelper = FlukeDatabaseHelper.getInstance(context);
        SQLiteDatabase database = flukeDatabaseHelper.getReadableDatabase();
        String customSql = "select Product.licenseTypeId" +
                " from Product" +
                " INNER JOIN Subscription ON Subscription.productId=Product.productId" +
                " where Subscription.subscriptionId = ?";

        String[] params = new String[]{
                subscriptionId
        };

        Cursor cursor = database.rawQuery(customSql, params);
        try {
            while (cursor != null && cursor.moveToNext()) {
                licenseTypeId = cursor.getString(cursor.getColumnIndex("licenseTypeId"));
            }
        } finally {
            cursor.close();
        }

        return licenseTypeId;
    }

    /**
     * Returns the first row with the given subscriptionID, or null when there is none. If
     * readFromCursor throws ManagedObjectTypeException, the instance has already been created, so
     * a partly filled Subscription is returned instead of null.
     */
    public static Subscription readSubscriptionFromSubscriptionID(SQLiteDatabase database, String subscriptionid) {
        String[] args = {subscriptionid};
        Subscription subscription = null;
        String customSql = "select * from Subscription where subscriptionID = ?";
        Cursor c = database.rawQuery(customSql, args);
        try {
            // moveToFirst returns false for an empty result, which leaves subscription null.
            if (c.moveToFirst()) {
                subscription = new Subscription();
                subscription.readFromCursor(c);
            }
        } catch (ManagedObjectTypeException e) {
            e.printStackTrace();
        } finally {
            c.close();
        }
        return subscription;
    }

    /**
     * Fills only expirationDate, productId, description and purchaseMethodId from a join of
     * Subscription and Product. Every other field keeps its default, so callers should read only
     * those four. Returns null when no row matches.
     */
    public static Subscription getSubscriptionDetailForCurrentUser(SQLiteDatabase database, String subscriptionid) {

        String[] args = {subscriptionid};
        Subscription subscription = null;
        String customSql = "SELECT Subscription.expirationDate, Subscription.productId, Subscription.description," +
                " Subscription.purchaseMethodId, Product.LicenseTypeId FROM Subscription INNER JOIN PRODUCT" +
                " ON Subscription.productId= Product.productId" +
                " WHERE subscription.subscriptionId= ?";
        // Declared outside the try so the finally block can see it. It stays null if rawQuery
        // throws, which the null check before close handles.
        Cursor cursor = null;
        try {

            cursor = database.rawQuery(customSql, args);

            if (cursor != null && cursor.moveToFirst()) {

                subscription = new Subscription();

                // Each value is fetched by column name, so a SELECT list without these names would
                // make getColumnIndex return -1.
                subscription.expirationDate = cursor.getLong(cursor.getColumnIndex("expirationDate"));
                subscription.productId = cursor.getString(cursor.getColumnIndex("productId"));
                subscription.description = cursor.getString(cursor.getColumnIndex("description"));
                subscription.purchaseMethodId = cursor.getString(cursor.getColumnIndex("purchaseMethodId"));

            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return subscription;
    }

    /**
     * Overwrites activeUsers on one subscription row. The count is bound as its decimal string, so
     * 7 is passed as "7". When the id matches no row, nothing changes and nothing reports it.
     */
    public static void updateAvailableLicense(SQLiteDatabase database, String subscriptionId, int activeUsers) {
        String customSql = "UPDATE Subscription set activeUsers=?" +
                " WHERE Subscription.subscriptionId=?";
        database.execSQL(customSql, new Object[]{String.valueOf(activeUsers), subscriptionId});
    }

    /**
     * Recomputes one LicenseSummary row, chosen by a fixed licenseTypeId, by subtracting sums over
     * Subscription rows with a fixed productId. Example: stored totalUsages 50 and activeUsers 20,
     * with freeTrial sums of quantity 10, activeUsers 3 and pendingInvites 2, become totalUsages
     * 40 and activeUsers 15. Each call subtracts from the values currently stored, so two calls
     * without the row being rewritten in between subtract the sums twice.
     */
    public static void upDateLicenseSummary(SQLiteDatabase database) {
        String[] args = new String[]{"04A8D2E4-48A5-48B4-9213-4B48BF185179"};
        // An aggregate query without GROUP BY yields exactly one row even when no Subscription
        // matches. The getCount check therefore passes in that case too, and the sums come back as
        // SQL NULL.
        String freeTrialData = "select SUM(Subscription.quantity) AS totalUsages, " +
                "SUM(Subscription.activeUsers) AS activeUsers, " +
                "SUM(Subscription.pendingInvites) AS pendingInvites from " +
                "Subscription where Subscription.productId = ?";

        String summaryData = "select LicenseSummary.activeUsers, LicenseSummary.totalUsages from LicenseSummary " +
                "where LicenseSummary.licenseTypeId='2CC701C3-0E55-45AD-BB1F-E20413DEB3C4'";

        Cursor freeTrialCursor = null;
        Cursor subscriptionCursor = null;
        // These start at zero so that a missing aggregate row subtracts nothing.
        int freeTrialTotalUsage = 0;
        int freeTrialActiveUsers = 0;
        int freeTrialPendingInvites = 0;
        try {
            freeTrialCursor = database.rawQuery(freeTrialData, args);
            if (freeTrialCursor != null && freeTrialCursor.getCount() > 0) {
                freeTrialCursor.moveToFirst();

                freeTrialTotalUsage = freeTrialCursor.getInt(freeTrialCursor.getColumnIndex("totalUsages"));
                freeTrialActiveUsers = freeTrialCursor.getInt(freeTrialCursor.getColumnIndex("activeUsers"));
                freeTrialPendingInvites = freeTrialCursor.getInt(freeTrialCursor.getColumnIndex("pendingInvites"));
            }

            // null is passed for the arguments because the summary query has no placeholders.
            subscriptionCursor = database.rawQuery(summaryData, null);
            if (subscriptionCursor != null && subscriptionCursor.getCount() > 0) {
                subscriptionCursor.moveToFirst();
                int totalusage = subscriptionCursor.getInt(subscriptionCursor.getColumnIndex("totalUsages"));
                int activeusers = subscriptionCursor.getInt(subscriptionCursor.getColumnIndex("activeUsers"));

                // Leave the free trial licenses out of the summary
                totalusage = totalusage - freeTrialTotalUsage;
                // Pending invites are subtracted from activeusers together with the active users,
                // while totalusage only loses the quantity sum.
                activeusers = activeusers - freeTrialActiveUsers - freeTrialPendingInvites;

                // The two computed ints are concatenated into the SQL text, so a negative result
                // is written as it is, for example -5.
                String updateSummary = "UPDATE LicenseSummary SET activeUsers = " +
                        activeusers + ", totalUsages = " + totalusage +
                        " where LicenseSummary.licenseTypeId='2CC701C3-0E55-45AD-BB1F-E20413DEB3C4'";
                database.execSQL(updateSummary);
            }
        } catch (SQLiteException e) {
            Crashlytics.logException(e);
        } finally {
            if (freeTrialCursor != null) {
                freeTrialCursor.close();
            }
            if (subscriptionCursor != null) {
                subscriptionCursor.close();
            }
        }
    }

    /**
     * Writes fields in a fixed order that readFromParcel must mirror exactly. Parcel data carries
     * no field names, so reordering only one side makes every later field read the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(subscriptionId);
        out.writeString(organizationId);
        out.writeDouble(purchaseDate);
        out.writeString(productId);
        out.writeString(objectStatusId);
        out.writeString(purchaseId);
        out.writeString(description);
        out.writeInt(quantity);
        out.writeDouble(price);
        out.writeDouble(tax);
        out.writeDouble(totalPrice);
        out.writeString(currencyCode);
        out.writeString(purchaseMethodId);
        // A presence byte precedes the card: 1 followed by the card's own parcel data, or 0 alone,
        // so the reader knows whether card data follows.
        if (creditCard != null) {
            out.writeByte((byte) 1);
            out.writeParcelable(creditCard, 0);
        } else {
            out.writeByte((byte) 0);
        }
        out.writeString(appleReceipt);
        out.writeString(appleTransactionId);
        out.writeInt(activeUsers);
        out.writeInt(pendingInvites);
        out.writeInt(totalUsage);
        out.writeLong(expirationDate);
        out.writeDouble(createdDate);
        out.writeDouble(modifiedDate);
        out.writeString(status);
    }

    /**
     * Expects the intent to carry a Bundle under key, with this object stored under "data". If the
     * extra is absent, getBundleExtra returns null and the next call throws NullPointerException.
     * The cast throws ClassCastException when "data" holds another Parcelable type.
     */
    public static Subscription getExtra(Intent intent, String key) {
        Bundle b = intent.getBundleExtra(key);
        Parcelable p = b.getParcelable("data");
        return (Subscription) p;
    }

    /**
     * Same layout for a list, which the sender must have stored under "list" as a parcelable array
     * list.
     */
    public static ArrayList<Subscription> getListExtra(Intent intent, String key) {
        Bundle b = intent.getBundleExtra(key);
        return b.getParcelableArrayList("list");
    }

    /**
     * Reads in exactly the order writeToParcel wrote. CreditCard's class loader is passed so the
     * nested card's class can be resolved when it is rebuilt.
     */
    @Override
    public void readFromParcel(Parcel in) {
        subscriptionId = in.readString();
        organizationId = in.readString();
        purchaseDate = in.readDouble();
        productId = in.readString();
        objectStatusId = in.readString();
        purchaseId = in.readString();
        description = in.readString();
        quantity = in.readInt();
        price = in.readDouble();
        tax = in.readDouble();
        totalPrice = in.readDouble();
        currencyCode = in.readString();
        purchaseMethodId = in.readString();
        if (in.readByte() == 1) {
            creditCard = in.readParcelable(CreditCard.class.getClassLoader());
        } else {
            creditCard = null;
        }
        appleReceipt = in.readString();
        appleTransactionId = in.readString();
        activeUsers = in.readInt();
        pendingInvites = in.readInt();
        totalUsage = in.readInt();
        expirationDate = in.readLong();
        createdDate = in.readDouble();
        modifiedDate = in.readDouble();
        status = in.readString();
    }

    /**
     * Used by CREATOR below to fill a new instance directly from the parcel.
     */
    public Subscription(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Android calls createFromParcel when unparceling a Subscription, for example the "data" entry
     * read by getExtra, and calls newArray when it needs a typed array.
     */
    public static final Parcelable.Creator<Subscription> CREATOR = new Parcelable.Creator<Subscription>() {
        @Override
        public Subscription createFromParcel(Parcel in) {
            return new Subscription(in);
        }

        @Override
        public Subscription[] newArray(int size) {
            return new Subscription[size];
        }
    };

    /**
     * Bundle-only counterpart of getExtra. Returns null when "data" is missing and throws
     * ClassCastException if another type is stored there.
     */
    public static Subscription staticReadFromBundle(Bundle b) throws IllegalAccessException {
        Parcelable parcelable = b.getParcelable("data");
        return (Subscription) parcelable;
    }

    /**
     * Returns the list stored under "list", or null when the key is absent.
     */
    public static List<Subscription> readListFromBundle(Bundle b) throws IllegalAccessException {
        return b.getParcelableArrayList("list");
    }

    /**
     * Reads the binary layout produced by writeToStream, field by field in the same order. Each
     * string is a 4-byte length followed by that many bytes, decoded with the platform default
     * charset. Ints take 4 bytes, doubles and longs 8, and a single byte flags the credit card,
     * whose own readFromStream then consumes its bytes.
     */
    @Override
    public void readFromStream(InputStream is) throws Exception {
        String s;
        byte[] buf;
        int l;
        ByteBuffer b;

        b = getByteBuffer(4);
        is.read(b.array(), 0, 4);
        l = b.getInt();
        // A length of -1 marks null and any other value is the byte count that follows. For
        // example, "USD" arrives as 3 and then three bytes, and an empty string arrives as 0 and
        // reads back as "" rather than null.
        if (l != -1) {
            buf = new byte[l];
            is.read(buf);
            s = new String(buf);
            subscriptionId = s;
        } else {
            subscriptionId = null;
        }

        b = getByteBuffer(4);
        is.read(b.array(), 0, 4);
        l = b.getInt();
        if (l != -1) {
            buf = new byte[l];
            is.read(buf);
            s = new String(buf);
            organizationId = s;
        } else {
            organizationId = null;
        }

        // Fixed-width values have no prefix. Doubles and longs cannot be null, so only strings and
        // the card carry a marker.
        b = getByteBuffer(8);
        is.read(b.array(), 0, 8);
        purchaseDate = b.getDouble();

        b = getByteBuffer(4);
        is.read(b.array(), 0, 4);
        l = b.getInt();

        if (l != -1) {
            buf = new byte[l];
            is.read(buf);
            s = new String(buf);
            productId = s;
        } else {
            productId = null;
        }

        b = getByteBuffer(4);
        is.read(b.array(), 0, 4);
        l = b.getInt();
        if (l != -1) {
            buf = new byte[l];
            is.read(buf);
            s = new String(buf);
            objectStatusId = s;
        } else {
            objectStatusId = null;
        }

        b = getByteBuffer(4);
        is.read(b.array(), 0, 4);
        l = b.getInt();
        if (l != -1) {
            buf = new byte[l];
            is.read(buf);
            s = new String(buf);
            purchaseId = s;
        } else {
            purchaseId = null;
        }

        b = getByteBuffer(4);
        is.read(b.array(), 0, 4);
        l = b.getInt();
        if (l != -1) {
            buf = new byte[l];
            is.read(buf);
            s = new String(buf);
            description = s;
        } else {
            description = null;
        }

        b = getByteBuffer(4);
        is.read(b.array(), 0, 4);
        quantity = b.getInt();

        b = getByteBuffer(8);
        is.read(b.array(), 0, 8);
        price = b.getDouble();

        b = getByteBuffer(8);
        is.read(b.array(), 0, 8);
        tax = b.getDouble();

        b = getByteBuffer(8);
        is.read(b.array(), 0, 8);
        totalPrice = b.getDouble();

        b = getByteBuffer(4);
        is.read(b.array(), 0, 4);
        l = b.getInt();
        if (l != -1) {
            buf = new byte[l];
            is.read(buf);
            s = new String(buf);
            currencyCode = s;
        } else {
            currencyCode = null;
        }

        b = getByteBuffer(4);
        is.read(b.array(), 0, 4);
        l = b.getInt();
        if (l != -1) {
            buf = new byte[l];
            is.read(buf);
            s = new String(buf);
            purchaseMethodId = s;
        } else {
            purchaseMethodId = null;
        }

        // is.read() returns a byte as 0 to 255, or -1 at end of stream. Only a value of 1 builds a
        // CreditCard; any other value leaves the field null.
        byte ch = (byte) is.read();
        if (ch == 1) {
            creditCard = new CreditCard();
            creditCard.readFromStream(is);
        } else {
            creditCard = null;
        }

        b = getByteBuffer(4);
        is.read(b.array(), 0, 4);
        l = b.getInt();
        if (l != -1) {
            buf = new byte[l];
            is.read(buf);
            s = new String(buf);
            appleReceipt = s;
        } else {
            appleReceipt = null;
        }

        b = getByteBuffer(4);
        is.read(b.array(), 0, 4);
        l = b.getInt();
        if (l != -1) {
            buf = new byte[l];
            is.read(buf);
            s = new String(buf);
            appleTransactionId = s;
        } else {
            appleTransactionId = null;
        }

        b = getByteBuffer(4);
        is.read(b.array(), 0, 4);
        activeUsers = b.getInt();

        b = getByteBuffer(4);
        is.read(b.array(), 0, 4);
        pendingInvites = b.getInt();

        b = getByteBuffer(4);
        is.read(b.array(), 0, 4);
        totalUsage = b.getInt();


        b = getByteBuffer(8);
        is.read(b.array(), 0, 8);
        expirationDate = b.getLong();

        b = getByteBuffer(8);
        is.read(b.array(), 0, 8);
        createdDate = b.getDouble();

        b = getByteBuffer(8);
        is.read(b.array(), 0, 8);
        modifiedDate = b.getDouble();

        // status is the last value in the layout, so it is read last here and written last in
        // writeToStream.
        b = getByteBuffer(4);
        is.read(b.array(), 0, 4);
        l = b.getInt();
        if (l != -1) {
            buf = new byte[l];
            is.read(buf);
            s = new String(buf);
            status = s;
        } else {
            status = null;
        }
    }

    /**
     * Writes fields in the order readFromStream reads them. Each string goes out as a 4-byte
     * length prefix followed by getBytes() in the platform default charset, and a null string is
     * written as -1 with no bytes. The prefix counts bytes, not characters, so under a multibyte
     * charset it can exceed the string's character count.
     */
    @Override
    public void writeToStream(OutputStream os) throws Exception {
        byte[] buf;
        int l;
        ByteBuffer b;

        if (subscriptionId != null) {
            buf = subscriptionId.getBytes();
            l = buf.length;

            b = getByteBuffer(4);
            b.putInt(l);
            writeBuffer(os, b);

            os.write(buf);
        } else {
            b = getByteBuffer(4);
            b.putInt(-1);
            writeBuffer(os, b);
        }

        if (organizationId != null) {
            buf = organizationId.getBytes();
            l = buf.length;

            b = getByteBuffer(4);
            b.putInt(l);
            writeBuffer(os, b);

            os.write(buf);
        } else {
            b = getByteBuffer(4);
            b.putInt(-1);
            writeBuffer(os, b);
        }

        b = getByteBuffer(8);
        b.putDouble(purchaseDate);
        writeBuffer(os, b);

        if (productId != null) {
            buf = productId.getBytes();
            l = buf.length;

            b = getByteBuffer(4);
            b.putInt(l);
            writeBuffer(os, b);

            os.write(buf);
        } else {
            b = getByteBuffer(4);
            b.putInt(-1);
            writeBuffer(os, b);
        }

        if (objectStatusId != null) {
            buf = objectStatusId.getBytes();
            l = buf.length;

            b = getByteBuffer(4);
            b.putInt(l);
            writeBuffer(os, b);

            os.write(buf);
        } else {
            b = getByteBuffer(4);
            b.putInt(-1);
            writeBuffer(os, b);
        }

        if (purchaseId != null) {
            buf = purchaseId.getBytes();
            l = buf.length;

            b = getByteBuffer(4);
            b.putInt(l);
            writeBuffer(os, b);

            os.write(buf);
        } else {
            b = getByteBuffer(4);
            b.putInt(-1);
            writeBuffer(os, b);
        }

        if (description != null) {
            buf = description.getBytes();
            l = buf.length;

            b = getByteBuffer(4);
            b.putInt(l);
            writeBuffer(os, b);

            os.write(buf);
        } else {
            b = getByteBuffer(4);
            b.putInt(-1);
            writeBuffer(os, b);
        }

        b = getByteBuffer(4);
        b.putInt(quantity);
        writeBuffer(os, b);

        b = getByteBuffer(8);
        b.putDouble(price);
        writeBuffer(os, b);

        b = getByteBuffer(8);
        b.putDouble(tax);
        writeBuffer(os, b);

        b = getByteBuffer(8);
        b.putDouble(totalPrice);
        writeBuffer(os, b);

        if (currencyCode != null) {
            buf = currencyCode.getBytes();
            l = buf.length;

            b = getByteBuffer(4);
            b.putInt(l);
            writeBuffer(os, b);

            os.write(buf);
        } else {
            b = getByteBuffer(4);
            b.putInt(-1);
            writeBuffer(os, b);
        }

        if (purchaseMethodId != null) {
            buf = purchaseMethodId.getBytes();
            l = buf.length;

            b = getByteBuffer(4);
            b.putInt(l);
            writeBuffer(os, b);

            os.write(buf);
        } else {
            b = getByteBuffer(4);
            b.putInt(-1);
            writeBuffer(os, b);
        }

        // os.write(int) keeps only the low 8 bits, so this emits the single marker byte: 1
        // followed by the card's stream data, or 0 alone.
        if (creditCard != null) {
            os.write(1);
            creditCard.writeToStream(os);
        } else {
            os.write(0);
        }

        if (appleReceipt != null) {
            buf = appleReceipt.getBytes();
            l = buf.length;

            b = getByteBuffer(4);
            b.putInt(l);
            writeBuffer(os, b);

            os.write(buf);
        } else {
            b = getByteBuffer(4);
            b.putInt(-1);
            writeBuffer(os, b);
        }

        if (appleTransactionId != null) {
            buf = appleTransactionId.getBytes();
            l = buf.length;

            b = getByteBuffer(4);
            b.putInt(l);
            writeBuffer(os, b);

            os.write(buf);
        } else {
            b = getByteBuffer(4);
            b.putInt(-1);
            writeBuffer(os, b);
        }

        b = getByteBuffer(4);
        b.putInt(activeUsers);
        writeBuffer(os, b);

        b = getByteBuffer(4);
        b.putInt(pendingInvites);
        writeBuffer(os, b);

        b = getByteBuffer(4);
        b.putInt(totalUsage);
        writeBuffer(os, b);

        b = getByteBuffer(8);
        b.putLong(expirationDate);
        writeBuffer(os, b);

        b = getByteBuffer(8);
        b.putDouble(createdDate);
        writeBuffer(os, b);

        b = getByteBuffer(8);
        b.putDouble(modifiedDate);
        writeBuffer(os, b);

        if (status != null) {
            buf = status.getBytes();
            l = buf.length;

            b = getByteBuffer(4);
            b.putInt(l);
            writeBuffer(os, b);

            os.write(buf);
        } else {
            b = getByteBuffer(4);
            b.putInt(-1);
            writeBuffer(os, b);
        }

    }


    /**
     * Maps each scalar field to a key of the same name, with totalUsage stored under
     * "totalUsages", and null strings are put as null values. creditCard is left out; the insert,
     * update and delete methods pass it to the CreditCard's own methods.
     */
    @Override
    public void writeContentValues(ContentValues cv) throws IllegalAccessException, ManagedObjectTypeException {

        cv.put("subscriptionId", subscriptionId);
        cv.put("organizationId", organizationId);
        cv.put("purchaseDate", purchaseDate);
        cv.put("productId", productId);
        cv.put("objectStatusId", objectStatusId);
        cv.put("purchaseId", purchaseId);
        cv.put("description", description);
        cv.put("quantity", quantity);
        cv.put("price", price);
        cv.put("tax", tax);
        cv.put("totalPrice", totalPrice);
        cv.put("currencyCode", currencyCode);
        cv.put("purchaseMethodId", purchaseMethodId);
        cv.put("appleReceipt", appleReceipt);
        cv.put("appleTransactionId", appleTransactionId);
        cv.put("activeUsers", activeUsers);
        cv.put("pendingInvites", pendingInvites);
        cv.put("totalUsages", totalUsage);
        cv.put("expirationDate", expirationDate);
        cv.put("createdDate", createdDate);
        cv.put("modifiedDate", modifiedDate);
        cv.put("status", status);
    }


    /**
     * CONFLICT_REPLACE removes any row that conflicts with this one under the table's constraints
     * before inserting, so a conflicting row is overwritten instead of causing a failure. The
     * credit card, when present, is then inserted through its own method.
     */
    @Override
    public void insertIntoDatabase(SQLiteDatabase db) throws Exception {
        ContentValues cv = new ContentValues();
        writeContentValues(cv);

        String tableName = getTableName();
        db.insertWithOnConflict(tableName, null, cv, SQLiteDatabase.CONFLICT_REPLACE);

        if (creditCard != null) {
            creditCard.insertIntoDatabase(db);
        }

    }


    /**
     * Updates the row whose subscriptionId matches, and inserts it instead when no row was updated
     * and insertIfNotExist is true. The card is updated only when fRecursive is true. When the
     * insert path ran, insertIntoDatabase has already written the card, and the recursive update
     * then runs on it as well.
     */
    @Override
    public void updateInDatabase(SQLiteDatabase db, boolean insertIfNotExist, boolean fRecursive) throws Exception {
        ContentValues cv = new ContentValues();
        writeContentValues(cv);

        String tableName = getTableName();
        String where = "subscriptionId = ?";
        String[] params = {
                subscriptionId
        };

        // update returns the number of rows changed, so 0 means no row had this subscriptionId.
        int updated = db.update(tableName, cv, where, params);
        if (updated == 0 && insertIfNotExist) {
            insertIntoDatabase(db);
        }

        if (fRecursive && creditCard != null) {
            creditCard.updateInDatabase(db, insertIfNotExist, fRecursive);
        }
    }


    /**
     * Queries this table for the 22 column names from getFieldNames(false), filtered by the
     * caller's raw where clause. The clause is passed with no arguments, so any values must be
     * written into it directly, and a null clause returns every row.
     */
    public static List<Subscription> readListFromDatabase(SQLiteDatabase db, String where, boolean returnDeleted) throws Exception {
        Subscription mo = new Subscription();
        List<Subscription> moList = new ArrayList<>();

        String tableName = mo.getTableName();
        String[] columns = mo.getFieldNames(false);

        Cursor cursor = db.query(tableName, columns, where, null, null, null, null, null);
        try {
            // On an empty result moveToFirst fails and isAfterLast is already true, so the loop
            // body never runs and the list stays empty.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                mo.readFromCursor(cursor, db, returnDeleted);
                moList.add(mo);
                // A new instance is created after each add, so every list element is a distinct
                // object. Reusing mo would fill the list with references to one object holding the
                // last row.
                mo = new Subscription();
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        return moList;
    }

    /**
     * Runs the caller's full SELECT with its parameters. The result must contain the columns
     * readFromCursor looks up, because each one is found by name.
     */
    public static List<Subscription> selectListFromDatabase(SQLiteDatabase db, String select, String[] params, boolean returnDeleted) throws Exception {
        Subscription mo = new Subscription();
        List<Subscription> moList = new ArrayList<>();

        String tableName = mo.getTableName();
        String[] columns = mo.getFieldNames(false);

        Cursor cursor = db.rawQuery(select, params);
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                mo.readFromCursor(cursor, db, returnDeleted);
                moList.add(mo);
                mo = new Subscription();
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        return moList;
    }


    /**
     * Deletes by subscriptionId and then deletes the credit card, if present, whatever the row
     * count was. Returns true only when exactly one row was removed; 0 rows or more than one gives
     * false.
     */
    @Override
    public boolean deleteFromDatabase(SQLiteDatabase db) throws IllegalAccessException, ManagedObjectTypeException {

        boolean rc = true;

        String tableName = getTableName();
        String where = "subscriptionId = ?";
        String[] params = {
                subscriptionId
        };

        int deleted = db.delete(tableName, where, params);

        if (creditCard != null) {
            creditCard.deleteFromDatabase(db);
        }

        return deleted == 1 ? rc : !rc;
    }


    /**
     * Lists the names in the same order as the Parcel and stream layouts. fDeep appends
     * "creditCard" at the end. readListFromDatabase uses the shorter list as its query columns,
     * which matches the keys writeContentValues writes.
     */
    public String[] getFieldNames(boolean fDeep) {
        String[] fieldNames;

        if (fDeep) {
            fieldNames = new String[]{
                    "subscriptionId",
                    "organizationId",
                    "purchaseDate",
                    "productId",
                    "objectStatusId",
                    "purchaseId",
                    "description",
                    "quantity",
                    "price",
                    "tax",
                    "totalPrice",
                    "currencyCode",
                    "purchaseMethodId",
                    "appleReceipt",
                    "appleTransactionId",
                    "activeUsers",
                    "pendingInvites",
                    "totalUsages",
                    "expirationDate",
                    "createdDate",
                    "modifiedDate",
                    "status",
                    "creditCard"
            };
        } else {
            fieldNames = new String[]{
                    "subscriptionId",
                    "organizationId",
                    "purchaseDate",
                    "productId",
                    "objectStatusId",
                    "purchaseId",
                    "description",
                    "quantity",
                    "price",
                    "tax",
                    "totalPrice",
                    "currencyCode",
                    "purchaseMethodId",
                    "appleReceipt",
                    "appleTransactionId",
                    "activeUsers",
                    "pendingInvites",
                    "totalUsages",
                    "expirationDate",
                    "createdDate",
                    "modifiedDate",
                    "status"
            };
        }
        return fieldNames;
    }

    /**
     * Copies the current row into every field except creditCard, which keeps whatever it held
     * before. Each name must exist in the cursor, since getColumnIndex gives -1 for a missing
     * column. totalUsage is read from the "totalUsages" column.
     */
    public void readFromCursor(Cursor c) throws ManagedObjectTypeException {
        subscriptionId = c.getString(c.getColumnIndex("subscriptionId"));
        organizationId = c.getString(c.getColumnIndex("organizationId"));
        purchaseDate = c.getDouble(c.getColumnIndex("purchaseDate"));
        productId = c.getString(c.getColumnIndex("productId"));
        objectStatusId = c.getString(c.getColumnIndex("objectStatusId"));
        purchaseId = c.getString(c.getColumnIndex("purchaseId"));
        description = c.getString(c.getColumnIndex("description"));
        quantity = c.getInt(c.getColumnIndex("quantity"));
        price = c.getDouble(c.getColumnIndex("price"));
        tax = c.getDouble(c.getColumnIndex("tax"));
        totalPrice = c.getDouble(c.getColumnIndex("totalPrice"));
        currencyCode = c.getString(c.getColumnIndex("currencyCode"));
        purchaseMethodId = c.getString(c.getColumnIndex("purchaseMethodId"));
        appleReceipt = c.getString(c.getColumnIndex("appleReceipt"));
        appleTransactionId = c.getString(c.getColumnIndex("appleTransactionId"));
        activeUsers = c.getInt(c.getColumnIndex("activeUsers"));
        pendingInvites = c.getInt(c.getColumnIndex("pendingInvites"));
        totalUsage = c.getInt(c.getColumnIndex("totalUsages"));
        expirationDate = c.getLong(c.getColumnIndex("expirationDate"));
        createdDate = c.getDouble(c.getColumnIndex("createdDate"));
        modifiedDate = c.getDouble(c.getColumnIndex("modifiedDate"));
        status = c.getString(c.getColumnIndex("status"));
    }


    /**
     * Writes one JSON object. Null strings are left out, and quantity, activeUsers,
     * pendingInvites, totalUsage and expirationDate are left out when 0, while the three dates and
     * the three price values are always written. An omitted key reads back as the field's default
     * when readFromJson fills a new instance, so the values survive a round trip.
     */
    public void writeJson(JsonWriter jw) throws IllegalAccessException, IOException, ManagedObjectTypeException {
        jw.beginObject();

        if (subscriptionId != null) {
            jw.name("subscriptionId");
            jw.value(subscriptionId);
        }
        if (organizationId != null) {
            jw.name("organizationId");
            jw.value(organizationId);
        }
        jw.name("purchaseDate");
        jw.value(purchaseDate);
        if (productId != null) {
            jw.name("productId");
            jw.value(productId);
        }
        if (objectStatusId != null) {
            jw.name("objectStatusId");
            jw.value(objectStatusId);
        }
        if (purchaseId != null) {
            jw.name("purchaseId");
            jw.value(purchaseId);
        }
        if (description != null) {
            jw.name("description");
            jw.value(description);
        }
        if (quantity != 0) {
            jw.name("quantity");
            jw.value(quantity);
        }
        jw.name("price");
        jw.value(price);
        jw.name("tax");
        jw.value(tax);
        jw.name("totalPrice");
        jw.value(totalPrice);
        if (currencyCode != null) {
            jw.name("currencyCode");
            jw.value(currencyCode);
        }
        if (purchaseMethodId != null) {
            jw.name("purchaseMethodId");
            jw.value(purchaseMethodId);
        }
        // CreditCard.writeJson supplies the value for the "creditCard" name emitted just before
        // it.
        if (creditCard != null) {
            jw.name("creditCard");
            creditCard.writeJson(jw);
        }
        if (appleReceipt != null) {
            jw.name("appleReceipt");
            jw.value(appleReceipt);
        }
        if (appleTransactionId != null) {
            jw.name("appleTransactionId");
            jw.value(appleTransactionId);
        }
        if (activeUsers != 0) {
            jw.name("activeUsers");
            jw.value(activeUsers);
        }
        if (pendingInvites != 0) {
            jw.name("pendingInvites");
            jw.value(pendingInvites);
        }
        if (totalUsage != 0) {
            jw.name("totalUsages");
            jw.value(totalUsage);
        }
        if (expirationDate != 0) {
            jw.name("expirationDate");
            jw.value(expirationDate);
        }
        jw.name("createdDate");
        jw.value(createdDate);
        jw.name("modifiedDate");
        jw.value(modifiedDate);
        if (status != null) {
            jw.name("status");
            jw.value(status);
        }

        jw.endObject();
    }

    /**
     * Reads one object's fields and returns true, or returns false at once when the very first
     * token is a JSON null. fStarted tells whether the caller has already consumed the opening
     * brace: with false, the first START_OBJECT raises objDepth to 1; with true, the depth starts
     * at 1. Only field names at depth 1 and outside any array are matched, so content nested
     * inside unknown fields is skipped.
     */
    public boolean readFromJson(JsonParser jParser, boolean fStarted) throws ParseException, ManagedObjectTypeException, IOException {
        boolean rc = false;

        JsonToken jsonToken;
        String fieldName;
        int objDepth = fStarted ? 1 : 0;
        int arrDepth = 0;
        boolean first = true;

        // Example with fStarted false on {"quantity":3,"x":[1]}: START_OBJECT sets objDepth to 1,
        // and the quantity name is matched and its next token 3 read. The x name matches nothing,
        // START_ARRAY and END_ARRAY move arrDepth to 1 and back to 0, and END_OBJECT drops
        // objDepth to 0 and ends the loop.
        do {
            jsonToken = jParser.nextToken();
            if (first && jsonToken == JsonToken.VALUE_NULL) {
                return rc;
            }
            first = false;

            if (jsonToken == JsonToken.FIELD_NAME && objDepth == 1 && arrDepth == 0) {
                fieldName = jParser.getText();
                if (fieldName.equals("subscriptionId")) {
                    jsonToken = jParser.nextToken();
                    subscriptionId = jParser.getText();
                } else if (fieldName.equals("organizationId")) {
                    jsonToken = jParser.nextToken();
                    organizationId = jParser.getText();
                } else if (fieldName.equals("purchaseDate")) {
                    jsonToken = jParser.nextToken();
                    purchaseDate = jParser.getDoubleValue();
                } else if (fieldName.equals("productId")) {
                    jsonToken = jParser.nextToken();
                    productId = jParser.getText();
                } else if (fieldName.equals("objectStatusId")) {
                    jsonToken = jParser.nextToken();
                    objectStatusId = jParser.getText();
                } else if (fieldName.equals("purchaseId")) {
                    jsonToken = jParser.nextToken();
                    purchaseId = jParser.getText();
                } else if (fieldName.equals("description")) {
                    jsonToken = jParser.nextToken();
                    description = jParser.getText();
                } else if (fieldName.equals("quantity")) {
                    jsonToken = jParser.nextToken();
                    quantity = jParser.getIntValue();
                } else if (fieldName.equals("price")) {
                    jsonToken = jParser.nextToken();
                    price = jParser.getDoubleValue();
                } else if (fieldName.equals("tax")) {
                    jsonToken = jParser.nextToken();
                    tax = jParser.getDoubleValue();
                } else if (fieldName.equals("totalPrice")) {
                    jsonToken = jParser.nextToken();
                    totalPrice = jParser.getDoubleValue();
                } else if (fieldName.equals("currencyCode")) {
                    jsonToken = jParser.nextToken();
                    currencyCode = jParser.getText();
                } else if (fieldName.equals("purchaseMethodId")) {
                    jsonToken = jParser.nextToken();
                    purchaseMethodId = jParser.getText();
                } else if (fieldName.equals("creditCard")) {
                    creditCard = new CreditCard();
                    if (!creditCard.readFromJson(jParser, false)) {
                        creditCard = null;
                    }
                } else if (fieldName.equals("appleReceipt")) {
                    jsonToken = jParser.nextToken();
                    appleReceipt = jParser.getText();
                } else if (fieldName.equals("appleTransactionId")) {
                    jsonToken = jParser.nextToken();
                    appleTransactionId = jParser.getText();
                } else if (fieldName.equals("activeUsers")) {
                    jsonToken = jParser.nextToken();
                    activeUsers = jParser.getIntValue();
                } else if (fieldName.equals("pendingInvites")) {
                    jsonToken = jParser.nextToken();
                    pendingInvites = jParser.getIntValue();
                } else if (fieldName.equals("totalUsages")) {
                    jsonToken = jParser.nextToken();
                    totalUsage = jParser.getIntValue();
                } else if (fieldName.equals("expirationDate")) {
                    jsonToken = jParser.nextToken();
                    expirationDate = jParser.getLongValue();
                } else if (fieldName.equals("createdDate")) {
                    jsonToken = jParser.nextToken();
                    createdDate = jParser.getDoubleValue();
                } else if (fieldName.equals("modifiedDate")) {
                    jsonToken = jParser.nextToken();
                    modifiedDate = jParser.getDoubleValue();
                } else if (fieldName.equals("status")) {
                    jsonToken = jParser.nextToken();
                    status = jParser.getText();
                }
            } else if (jsonToken == JsonToken.START_OBJECT) {
                objDepth++;
            } else if (jsonToken == JsonToken.END_OBJECT) {
                objDepth--;
            } else if (jsonToken == JsonToken.START_ARRAY) {
                arrDepth++;
            } else if (jsonToken == JsonToken.END_ARRAY) {
                arrDepth--;
            }
        }
        while ((jsonToken != JsonToken.END_OBJECT && jsonToken != JsonToken.END_ARRAY) || objDepth != 0 || arrDepth != 0);

        rc = true;
        return rc;
    }

    /**
     * Collects objects until the parser yields END_ARRAY or a JSON null. The opening START_ARRAY
     * matches no branch and is skipped. Each START_OBJECT is handed to readFromJson with fStarted
     * true, which consumes up to the matching END_OBJECT, so the next token seen here is the
     * following element or the closing bracket. Example: two objects in an array yield two
     * instances, and a bare null yields an empty list.
     */
    public static List<Subscription> readArrayFromJson(JsonParser jParser) throws ManagedObjectTypeException, JsonParseException, IOException, ParseException {

        List<Subscription> moList = new ArrayList<>();

        JsonToken jsonToken;
        do {
            jsonToken = jParser.nextToken();
            if (jsonToken == JsonToken.START_OBJECT) {
                Subscription mo = new Subscription();
                mo.readFromJson(jParser, true);
                moList.add(mo);
            }
        } while (jsonToken != JsonToken.VALUE_NULL && jsonToken != JsonToken.END_ARRAY);

        return moList;
    }

    /**
     * Creates an instance of the runtime class through its no-argument constructor, so a subclass
     * gets an instance of the subclass. If reflection fails, the stack trace is printed and null
     * is returned.
     */
    public Subscription newObject() {
        Subscription mo1 = null;

        try {
            mo1 = this.getClass().newInstance();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return mo1;
    }

    /**
     * Reads the same columns as the one-argument readFromCursor, but also sets creditCard to a new
     * CreditCard, so the field is non-null afterwards. A later insertIntoDatabase,
     * deleteFromDatabase, or updateInDatabase with fRecursive on such an object therefore also
     * calls the card's own method.
     */
    public void readFromCursor(Cursor c, SQLiteDatabase db, boolean returnDeleted) throws Exception {
        subscriptionId = c.getString(c.getColumnIndex("subscriptionId"));
        organizationId = c.getString(c.getColumnIndex("organizationId"));
        purchaseDate = c.getDouble(c.getColumnIndex("purchaseDate"));
        productId = c.getString(c.getColumnIndex("productId"));
        objectStatusId = c.getString(c.getColumnIndex("objectStatusId"));
        purchaseId = c.getString(c.getColumnIndex("purchaseId"));
        description = c.getString(c.getColumnIndex("description"));
        quantity = c.getInt(c.getColumnIndex("quantity"));
        price = c.getDouble(c.getColumnIndex("price"));
        tax = c.getDouble(c.getColumnIndex("tax"));
        totalPrice = c.getDouble(c.getColumnIndex("totalPrice"));
        currencyCode = c.getString(c.getColumnIndex("currencyCode"));
        purchaseMethodId = c.getString(c.getColumnIndex("purchaseMethodId"));
        creditCard = new CreditCard();
        appleReceipt = c.getString(c.getColumnIndex("appleReceipt"));
        appleTransactionId = c.getString(c.getColumnIndex("appleTransactionId"));
        activeUsers = c.getInt(c.getColumnIndex("activeUsers"));
        pendingInvites = c.getInt(c.getColumnIndex("pendingInvites"));
        totalUsage = c.getInt(c.getColumnIndex("totalUsages"));
        expirationDate = c.getLong(c.getColumnIndex("expirationDate"));
        createdDate = c.getDouble(c.getColumnIndex("createdDate"));
        modifiedDate = c.getDouble(c.getColumnIndex("modifiedDate"));
        status = c.getString(c.getColumnIndex("status"));

    }
}
