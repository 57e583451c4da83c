/*
 * Holds one subscription row and moves it between SQLite, Android Parcels and Bundles, a
 * length-prefixed byte stream, and JSON. Static helpers run raw queries against the Subscription
 * table, often joined to Product. They filter by organization, product id, subscription id and
 * expirationDate compared with the current GMT time in milliseconds. Several helpers add up the
 * seat counters into counts, maps or a LicenseSummary, and a few update those counters in place.
 * Parcel and stream output each write the fields in one fixed order that the matching reader must
 * consume in that same order. Insert and update pass on to the creditCard and device child objects
 * after the Subscription row is written.
 */
package com.syrirel.team.database;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.syrirel.util.DBUtils;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.util.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Each public field is stored under the name in its FieldName annotation, with subscriptionId as
 * the key that update and delete match on. writeContentValues leaves creditCard and device out, so
 * they are not columns of this table. They are saved and loaded through their own classes.
 */
public class Subscription extends com.dorvalia.managedobject.ManagedObject
{

	/**
	 * Needed so Bundle.getParcelable and getParcelableArrayList can rebuild Subscription objects.
	 * It delegates to the Parcel constructor, so the field order used is the one in
	 * readFromParcel.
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

	@com.dorvalia.managedobject.PrimaryKey
	@com.dorvalia.managedobject.FieldName ("subscriptionId")
	public String subscriptionId;
	@com.dorvalia.managedobject.FieldName ("organizationId")
	public String organizationId;
	@com.dorvalia.managedobject.FieldName ("purchaseDate")
	public double purchaseDate;
	@com.dorvalia.managedobject.FieldName ("productId")
	public String productId;
	@com.dorvalia.managedobject.FieldName ("objectStatusId")
	public String objectStatusId;
	@com.dorvalia.managedobject.FieldName ("purchaseId")
	public String purchaseId;
	@com.dorvalia.managedobject.FieldName ("description")
	public String description;
	@com.dorvalia.managedobject.FieldName ("quantity")
	public int quantity;
	@com.dorvalia.managedobject.FieldName ("price")
	public double price;
	@com.dorvalia.managedobject.FieldName ("tax")
	public double tax;
	@com.dorvalia.managedobject.FieldName ("totalPrice")
	public double totalPrice;
	@com.dorvalia.managedobject.FieldName ("currencyCode")
	public String currencyCode;
	@com.dorvalia.managedobject.FieldName ("purchaseMethodId")
	public String purchaseMethodId;
	@com.dorvalia.managedobject.FieldName ("creditCard")
	public CreditCard creditCard;
	@com.dorvalia.managedobject.FieldName ("appleReceipt")
	public String appleReceipt;
	@com.dorvalia.managedobject.FieldName ("appleTransactionId")
	public String appleTransactionId;
	/**
	 * activeUsers, pendingInvites and totalUsages are the seat counters. Free seats are derived as
	 * totalUsages minus activeUsers minus pendingInvites in getProductIdCountMap and
	 * getLicensesAvailable.
	 */
	@com.dorvalia.managedobject.FieldName ("activeUsers")
	public int activeUsers;
	@com.dorvalia.managedobject.FieldName ("pendingInvites")
	public int pendingInvites;
	@com.dorvalia.managedobject.FieldName ("totalUsages")
	public int totalUsages;
	@com.dorvalia.managedobject.FieldName ("expirationDate")
	public long expirationDate;
	@com.dorvalia.managedobject.FieldName ("createdDate")
	public double createdDate;
	@com.dorvalia.managedobject.FieldName ("modifiedDate")
	public double modifiedDate;
	@com.dorvalia.managedobject.FieldName ("status")
	public String status;
	@com.dorvalia.managedobject.FieldName ("device")
	public LicensedToolSerial device;
	@com.dorvalia.managedobject.FieldName ("comment")
    public String comment;

	/**
	 * Used by every query helper and by newObject, whose reflective newInstance call needs this
	 * no-argument form.
	 */
	public Subscription()
	{
	}

	public Subscription(Parcel in) {
		readFromParcel(in);
	}

	/**
	 * Uses the single-argument readFromCursor, so only scalar columns are filled and creditCard
	 * and device stay null.
	 */
	public Subscription(android.database.Cursor in) throws com.dorvalia.exceptions.ManagedObjectTypeException, IllegalAccessException {

		readFromCursor(in);
	}

	/**
	 * This method reads the organization's software subscriptions from DB, leaving out two fixed product ids
	 * unless all products are requested.
	 */
	public static ArrayList<Subscription> readSubscriptions(String organizationId, SQLiteDatabase db, boolean includeAllProducts){
        // The Product join makes the adminDesc column available below. When includeAllProducts is
        // false, two fixed product ids are appended as extra exclusions. No expiration filter is
        // applied, so expired subscriptions are returned too.
        Cursor cursor = db.rawQuery("SELECT * from subscription INNER JOIN Product ON Subscription.productId = Product.productId where organizationId = ? " +
                        (includeAllProducts ? ""
                                : "AND Subscription.productId !='04A8D2E4-48A5-48B4-9213-4B48BF185179'" +"AND Subscription.productId != '4E9D5F64-8997-4E12-BCAA-69FBB4294C71'" )
                , new String[]{organizationId});
		ArrayList<Subscription> subs = new ArrayList<>();
		try {
			while (cursor != null && cursor.moveToNext()) {
				Subscription subscription = new Subscription();
				// loadReferences is false, but this overload still runs one LicensedToolSerial
				// query per row to fill device.
				subscription.readFromCursor(cursor, db, false);
				// Replaces the subscription's own description with the joined Product.adminDesc.
				// The list therefore shows the product's text, not the stored description.
				subscription.description = cursor.getString(cursor.getColumnIndex("adminDesc"));
				subs.add(subscription);
			}

		} catch (Exception e){
			e.printStackTrace();
            FirebaseCrashlyticsUtil.recordException(e);
        }finally {
			cursor.close();
		}
		return subs;
	}

	/**
	 * This method reads the organization's software subscriptions from DB based on license type.
	 */
	public static ArrayList<Subscription> readSubscriptionFromLicenseType(String licenseTypeId, SQLiteDatabase db, String organizationId){
		ArrayList<Subscription> subs = new ArrayList<>();
		// The license type is matched on the Product side through the join. One fixed id is
		// excluded on Product.productId and another on Subscription.productId. There is no
		// expiration filter, and description is again replaced with adminDesc below.
		Cursor cursor = db.rawQuery("select * from Subscription INNER JOIN Product ON Subscription.productId = Product.productId where Subscription.organizationId = ? AND Product.licenseTypeId = ? AND Product.productId != '04A8D2E4-48A5-48B4-9213-4B48BF185179' AND Subscription.productId != '16ECE06B-06A9-4D16-AD56-BDBE23587911'"
				,new String[]{organizationId, licenseTypeId});
		try {
			while (cursor != null && cursor.moveToNext()) {
				Subscription subscription = new Subscription();
				subscription.readFromCursor(cursor, db, false);
				subscription.description = cursor.getString(cursor.getColumnIndex("adminDesc"));
				subs.add(subscription);
			}
		} catch (Exception e){
			e.printStackTrace();
		}finally {
			cursor.close();
		}
		return subs;
	}

	/**
	 * Get all the product id's belonging to all the readable subscriptions. Filtering out the expired subscriptions
	 */
	public static List<String> getProductIds(SQLiteDatabase db, List<String> subIds){
		List<String> productIds = new ArrayList<>();
		// DBUtils.createInExpr turns the ids into the parenthesised list used after IN. The values
		// are placed in the SQL text itself, not bound as arguments.
		String expr = DBUtils.createInExpr(subIds.toArray(new String[subIds.size()]));
		// Only subscriptions whose expirationDate is at or after now are kept. With no DISTINCT,
		// two live subscriptions on one product add that product id twice. try-with-resources
		// closes the cursor.
		try (Cursor cursor = db.rawQuery("select Subscription.productId from Subscription where Subscription.subscriptionId IN "+expr+" AND Subscription.expirationDate >= "+ TimeUtil.getGMTTimeInMillis(), null)) {
			while (cursor != null && cursor.moveToNext()) {
				productIds.add(cursor.getString(cursor.getColumnIndex("productId")));
			}
		}
		return productIds;
	}

    /**
     * DISTINCT gives each product at most once. Two fixed product ids are excluded and only
     * unexpired rows count. Sorting by description fixes the order of the returned ids.
     */
    public static List<String> getProductIdsInOrg(SQLiteDatabase db, String orgId){
        List<String> productIds = new ArrayList<>();
        Cursor cursor = db.rawQuery("select DISTINCT Subscription.productId from Subscription where Subscription.organizationId = ? AND " +
                        "Subscription.productId != '04A8D2E4-48A5-48B4-9213-4B48BF185179' AND Subscription.productId != '358603F4-DC47-4C76-AC30-42B3EFA883CB' " +
                        "AND Subscription.expirationDate >= "+ TimeUtil.getGMTTimeInMillis() +" ORDER BY Subscription.description ASC"
                        , new String[]{orgId});
        while (cursor != null && cursor.moveToNext()) {
            productIds.add(cursor.getString(cursor.getColumnIndex("productId")));
        }
        return productIds;
    }

    /**
     * Returns the product id of the unexpired subscription that expires last, or null when none is
     * live. Example: for a product expiring in 10 days and another in 40 days, DESC LIMIT 1 yields
     * the 40-day one.
     */
    public static String getProductIdWithAssetSubscriptionExpiryMore (SQLiteDatabase db, String[] productIds, String orgId){
        try (
		    Cursor cursor = db.rawQuery("select Subscription.productId from Subscription where Subscription.organizationId = ? AND Subscription.productId IN "+
                        DBUtils.createInExpr(productIds) +" AND Subscription.expirationDate >= "+ TimeUtil.getGMTTimeInMillis() +" ORDER BY Subscription.expirationDate DESC LIMIT 1"
                        , new String[]{orgId})) {
            if (cursor != null && cursor.moveToNext()) {
                return cursor.getString(cursor.getColumnIndex("productId"));
            }
        }
        return null;
	}

    /**
     * Builds a map from product id to free seats, added up over that product's unexpired
     * subscriptions. The ORDER BY has no effect on the sums.
     */
    public static Map<String, Integer> getProductIdCountMap(SQLiteDatabase db, String[] productIds, String orgId){
        String rawQuery = "select Subscription.productId, Subscription.activeUsers,  Subscription.pendingInvites,  Subscription.totalUsages from Subscription where Subscription.organizationId = ? AND Subscription.productId IN "+DBUtils.createInExpr(productIds) +" AND Subscription.expirationDate >= "+ TimeUtil.getGMTTimeInMillis() +" ORDER BY Subscription.expirationDate";
        Map<String, Integer> productIdActiveUserMap = new HashMap<>();
        try (Cursor cursor = db.rawQuery(rawQuery, new String[]{orgId})) {
            while (cursor != null && cursor.moveToNext()) {
                String prodId = cursor.getString(cursor.getColumnIndex("productId"));
                int activeUsers = cursor.getInt(cursor.getColumnIndex("activeUsers"));
                int pendingInvites = cursor.getInt(cursor.getColumnIndex("pendingInvites"));
                int totalUsages = cursor.getInt(cursor.getColumnIndex("totalUsages"));
                // Free seats for one row can be negative. Example: totalUsages 4, activeUsers 4,
                // pendingInvites 1 gives -1.
                int totalCount = totalUsages - activeUsers - pendingInvites;
                // Merges rows that share a product. Example: rows for P giving 5 and -1 leave P
                // mapped to 4.
                if (productIdActiveUserMap.containsKey(prodId)) {
                    int existingCount = productIdActiveUserMap.get(prodId);
                    productIdActiveUserMap.put(prodId, existingCount + totalCount);
                } else {
                    productIdActiveUserMap.put(prodId, totalCount);
                }
            }
        }
        return productIdActiveUserMap;
    }

	/**
	 * This method returns the Subscription object for the current logged in user. If the subscription is expired then
	 * returns either expired or null subscription.
	 */
	public static Subscription readUserSubscriptionByProductId(SQLiteDatabase db, List<String> subscriptionIds, String productId) {
		String expr = DBUtils.createInExpr(subscriptionIds.toArray(new String[subscriptionIds.size()]));
		// Matches either the requested product or one fixed product id, bound as the second
		// argument. Only the first row SQLite yields is used, since there is no ORDER BY. There is
		// no expiration filter, so an expired row can be returned.
		Cursor cursor = db.rawQuery("select * from Subscription where Subscription.subscriptionId IN "+expr+" AND (Subscription.productId = ? OR Subscription.productId = ?)"
				,new String[]{productId, "4381d1b6-13cf-4bc7-88d5-b775cefd127c"});
		try {
			if (cursor != null && cursor.moveToNext()) {
				Subscription subscription = new Subscription();
				subscription.readFromCursor(cursor, db, false);
				return subscription;
			}
		}catch (Exception e){
			// On a read failure this falls through to return null, the same result as no match.
			e.printStackTrace();
		}finally {
			cursor.close();
		}
		return null;
	}

    /**
     * This method returns the first Subscription among the given subscription id's that has the given product id
     */
    public static Subscription readUserSubscriptionByNonFCCMProductId(SQLiteDatabase db, List<String> subscriptionIds, String productId) {
        String expr = DBUtils.createInExpr(subscriptionIds.toArray(new String[subscriptionIds.size()]));
        // Only the first matching row is read, with no ordering and no expiration filter. Null
        // means no row matched or the read failed.
        Cursor cursor = db.rawQuery("select * from Subscription where Subscription.subscriptionId IN "+expr+" AND (Subscription.productId = ?)"
                ,new String[]{productId});
        try {
            if (cursor != null && cursor.moveToNext()) {
                Subscription subscription = new Subscription();
                subscription.readFromCursor(cursor, db, false);
                return subscription;
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

	/**
	 * This method returns the Subscription object for the current logged in user based on the entire list of productIds.
	 */
	public static Subscription readUserSubscriptionByProductIds(SQLiteDatabase db, List<String> subscriptionIds, List<String> productIds) {
		String subExpr = DBUtils.createInExpr(subscriptionIds.toArray(new String[subscriptionIds.size()]));
		String prodExpr = DBUtils.createInExpr(productIds.toArray(new String[productIds.size()]));
		// Both id lists are inlined through createInExpr, so no bind arguments are passed. The
		// first row wins when several subscriptions match several products.
		Cursor cursor = db.rawQuery(new StringBuilder("select * from Subscription where Subscription.subscriptionId IN ").append(subExpr)
						.append(" AND Subscription.productId IN ").append(prodExpr).toString()
				,new String[]{});
		try {
			if (cursor != null && cursor.moveToNext()) {
				Subscription subscription = new Subscription();
				subscription.readFromCursor(cursor, db, false);
				return subscription;
			}
		}catch (Exception e){
			e.printStackTrace();
		}finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * This method returns the Subscription objects for the current logged in user based on list of subscription id's
	 */
	public static List<Subscription> readUserSubscriptionBySubscriptionIds(SQLiteDatabase db, List<String> subscriptionIds, String organizationId) {
		String expr = DBUtils.createInExpr(subscriptionIds.toArray(new String[subscriptionIds.size()]));
		List<Subscription> tempSubList = new ArrayList<>();
		// Keeps only live subscriptions of the organization and always excludes one fixed product
		// id. Row order is whatever SQLite returns.
		Cursor cursor = db.rawQuery("select * from Subscription where Subscription.subscriptionId IN "+expr+" AND Subscription.organizationId = ? " +
						"AND Subscription.productId != '04A8D2E4-48A5-48B4-9213-4B48BF185179' AND Subscription.expirationDate >= "+TimeUtil.getGMTTimeInMillis()
				, new String[]{organizationId});
		try {
			while(cursor != null && cursor.moveToNext()){
				Subscription subscription = new Subscription();
				subscription.readFromCursor(cursor, db, false);
				tempSubList.add(subscription);
			}
		}catch (Exception e){
			e.printStackTrace();
		}finally {
			cursor.close();
		}
		return tempSubList;
	}


	/**
	 * Same as readUserSubscriptionBySubscriptionIds except that the fixed product id is not
	 * excluded and the rows are sorted by description.
	 */
	public static List<Subscription> readUserSubscriptionBySubscriptionIdsWithFreeTrial(SQLiteDatabase db, List<String> subscriptionIds, String organizationId) {
		String expr = DBUtils.createInExpr(subscriptionIds.toArray(new String[subscriptionIds.size()]));
		List<Subscription> tempSubList = new ArrayList<>();
		Cursor cursor = db.rawQuery("select * from Subscription where Subscription.subscriptionId IN "+expr+" AND Subscription.organizationId = ?  AND Subscription.expirationDate >= "+TimeUtil.getGMTTimeInMillis() + " ORDER BY Subscription.description ASC"
				, new String[]{organizationId});
		try {
			while(cursor != null && cursor.moveToNext()){
				Subscription subscription = new Subscription();
				subscription.readFromCursor(cursor, db, false);
				tempSubList.add(subscription);
			}
		}catch (Exception e){
			e.printStackTrace();
		}finally {
			cursor.close();
		}
		return tempSubList;
	}

    /**
     * Loads the org's subscriptions to the given products, leaving out a fixed set of product ids
     */
    public static List<Subscription> readAllOrgPaidSubscriptions(SQLiteDatabase db, String orgId, String[] productIds) {
        List<Subscription> list = new ArrayList<>();

        // These ids are removed even when the caller lists them in productIds, because NOT IN is
        // applied after IN.
        String[] nonTeamProductIds = new String[]{"04A8D2E4-48A5-48B4-9213-4B48BF185179", "4E9D5F64-8997-4E12-BCAA-69FBB4294C71", "16ECE06B-06A9-4D16-AD56-BDBE23587911", "358603F4-DC47-4C76-AC30-42B3EFA883CB"};
        // There is no expiration filter, so expired subscriptions are included. They are ordered
        // soonest-expiring first.
        Cursor cursor = db.rawQuery("select * from Subscription Where Subscription.organizationId = ? " +
                "AND Subscription.productId IN "+DBUtils.createInExpr(productIds) + " AND Subscription.productId NOT IN " +DBUtils.createInExpr(nonTeamProductIds)+
                " ORDER BY Subscription.expirationDate ASC", new String[]{orgId});
        try {
            while (cursor != null && cursor.moveToNext()) {
                Subscription subscription = new Subscription();
                subscription.readFromCursor(cursor, db, false);
                list.add(subscription);
            }
        }catch (Exception e){
            // The failure is recorded but not rethrown, so callers get the rows read before it.
            FirebaseCrashlyticsUtil.recordException(e);
        }finally {
            cursor.close();
        }
        return list;
    }


	/**
	 * This method checks if asset already has a subscription for the given product id
	 * @return true if product exists in the sub
	 */
	public static boolean isSubscriptionActive(SQLiteDatabase db, String productId, String serialNum, String assetSubSubscriptionId) {
		// The third parameter, assetSubSubscriptionId, is bound to the organizationId placeholder.
		// serialNum is used only in the device comparison below.
		Cursor cursor = db.rawQuery("select Subscription.subscriptionId from Subscription where Subscription.organizationId = ? " +
						"AND Subscription.productId = ? AND Subscription.expirationDate >= "+TimeUtil.getGMTTimeInMillis()
				, new String[]{assetSubSubscriptionId, productId});
		try {
			while(cursor != null && cursor.moveToNext()) {
				Subscription subscription = new Subscription();
				subscription.subscriptionId = cursor.getString(cursor.getColumnIndex("subscriptionId"));
				// The device is looked up per candidate row, without loading its references.
				subscription.device = LicensedToolSerial.readFromDatabase(db, subscription.subscriptionId, false);
				// A subscription without a device serial also counts as a match
				if(subscription.device == null || subscription.device.serialNum == null || subscription.device.serialNum.equals(serialNum)){
					return true;
				}
			}
		}catch (Exception e){
			// A failure is printed and the method reports false, as if no active subscription
			// existed.
			e.printStackTrace();
		}finally {
			cursor.close();
		}
		return false;
	}

	/**
	 * Summary includes all the active licenses details like active users, pending invites, total usages.
	 */
	public static LicenseSummary getLicensesSummary(SQLiteDatabase db, String[] productIds, String organizationId){
		String expr = DBUtils.createInExpr(productIds);
        // Stays null until a row is read. Callers can then tell "no live subscription" from a
        // summary whose totals are zero.
        LicenseSummary summary = null;
        Cursor cursor = db.rawQuery("select Subscription.totalUsages,Subscription.activeUsers,Subscription.pendingInvites " +
                "from Subscription where Subscription.organizationId = ? AND Subscription.productId IN "+expr+" AND Subscription.expirationDate >= "+ TimeUtil.getGMTTimeInMillis(), new String[]{organizationId});
        try {
            while (cursor != null && cursor.moveToNext()) {
                if (summary == null) summary = new LicenseSummary();
                // The three counters are added over all unexpired subscriptions of the listed
                // products. Expired rows never reach this loop because of the query filter.
                summary.activeUsers += cursor.getInt(cursor.getColumnIndex("activeUsers"));
                summary.pendingInvites += cursor.getInt(cursor.getColumnIndex("pendingInvites"));
                summary.totalUsages += cursor.getInt(cursor.getColumnIndex("totalUsages"));
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            cursor.close();
        }
        return summary;
	}

    /**
     * Get the summary of all licenses for the given products, including expired and soon expiring counts
     */
    public static LicenseSummary getLicensesSummaryTotal(SQLiteDatabase db, String[] productIds, String organizationId){
        String expr = DBUtils.createInExpr(productIds);
        LicenseSummary summary = null;
        // Unlike getLicensesSummary, expired subscriptions are included here so that they can be
        // counted as expired.
        Cursor cursor = db.rawQuery("select Subscription.totalUsages,Subscription.activeUsers,Subscription.pendingInvites,Subscription.expirationDate " +
                "from Subscription where Subscription.organizationId = ? AND Subscription.productId IN "+expr, new String[]{organizationId});
        try {
            while (cursor != null && cursor.moveToNext()) {
                if (summary == null) summary = new LicenseSummary();
                int activeUsers = cursor.getInt(cursor.getColumnIndex("activeUsers"));
                int pendingInvites = cursor.getInt(cursor.getColumnIndex("pendingInvites"));
                int totalUsages = cursor.getInt(cursor.getColumnIndex("totalUsages"));
                long expirationDate = cursor.getLong(cursor.getColumnIndex("expirationDate"));
                // Now is read again for every row, so rows are compared against slightly different
                // instants.
                long todaysDate = TimeUtil.getGMTTimeInMillis();
                // Example with now = N: a row expiring at N-1 with totalUsages 5 adds 5 to
                // expiredLicensesCount. A row expiring in 10 days with totalUsages 3 adds 3 to
                // aboutToExpireCount.
                if (expirationDate < todaysDate) {
                    summary.expiredLicensesCount += cursor.getInt(cursor.getColumnIndex("totalUsages"));
                } else if (expirationDate < todaysDate + TimeUnit.MILLISECONDS.convert(30, TimeUnit.DAYS)) {
                    summary.aboutToExpireCount += cursor.getInt(cursor.getColumnIndex("totalUsages"));
                }
                // Strictly greater, so a row expiring exactly at now counts toward about-to-expire
                // but adds no active users or pending invites.
                if (expirationDate > todaysDate) {
                    summary.activeUsers += activeUsers;
                    summary.pendingInvites += pendingInvites;
                }
                // totalUsages is added for every row, expired or not.
                summary.totalUsages += totalUsages;
            }
        }catch (Exception e){
            FirebaseCrashlyticsUtil.recordException(e);
        }finally {
            cursor.close();
        }
        return summary;
    }

	/**
	 * Total Available licences = Total usages - (pendingInvites + activeUsers); -1 when there is no summary or no usages
	 */
	public static int getLicensesAvailable(SQLiteDatabase db, String[] productIds, String organizationId){
		// Example: totals 10, pending 2 and active 5 give 3. -1 is returned both when no live
		// subscription exists and when totalUsages adds up to 0 or less.
		LicenseSummary summary = getLicensesSummary(db, productIds, organizationId);
		if(summary != null && summary.totalUsages > 0){
			return summary.totalUsages - summary.pendingInvites - summary.activeUsers;
		}else{
			return -1;
		}
	}

	/**
	 * Walks all joined rows and keeps the last licenseTypeId seen. It keeps the initial empty
	 * value when the subscription or its product row is absent.
	 */
	public static String getLicenseTypeId(String subScriptionId, SQLiteDatabase db){
		String licenseTypeId = "";
		Cursor cursor = db.rawQuery("select Product.licenseTypeId from Product INNER JOIN Subscription ON Subscription.productId=Product.productId where Subscription.subscriptionId = ?", new String[]{subScriptionId});
		try {
			while (cursor != null && cursor.moveToNext()) {
				licenseTypeId = cursor.getString(cursor.getColumnIndex("licenseTypeId"));
			}
		}finally {
			cursor.close();
		}
		return licenseTypeId;
	}


	/**
	 * The loop keeps the last matching row. It returns null when nothing matches or when the first
	 * read fails.
	 */
	public static Subscription readSubscriptionFromSubscriptionID(SQLiteDatabase db, String subscriptionId){
		Subscription subscription = null;
		Cursor cursor = db.rawQuery("select * from Subscription where Subscription.subscriptionId = ?"
				,new String[]{subscriptionId});
		try {
			while (cursor != null && cursor.moveToNext()) {
				subscription = new Subscription();
				subscription.readFromCursor(cursor, db, false);
			}
		} catch (Exception e){
			e.printStackTrace();
		} finally {
			cursor.close();
		}
		return subscription;
	}

	/**
	 * Method returns the first subscription for the given product id
	 *
	 * @param database SQLite database reference for querying
	 * @param productId product id for which the subscription is to be fetched
	 * @return subscription for given product id, or null
	 */
	public static Subscription getSubscriptionByProductId(SQLiteDatabase database, String productId) {
		String sql = "select * from Subscription where productId = ?";
		Subscription subscription = null;
		// Uses the single-argument readFromCursor, so device and creditCard stay null. Only
		// ManagedObjectTypeException is caught, so other exceptions reach the caller.
		try (Cursor cursor = database.rawQuery(sql, new String[]{productId})) {
			if (cursor != null && cursor.getCount() > 0) {
				// Only the first row is used, even when several subscriptions share the product
				// id.
				cursor.moveToFirst();
				subscription = new Subscription();
				subscription.readFromCursor(cursor);
			}
		}  catch (ManagedObjectTypeException e) {
            e.printStackTrace();
            FirebaseCrashlyticsUtil.recordException(e);
        }
		return subscription;
	}

    /**
     * Get Subscription details for subscription id
     */
    public static List<Subscription>  getSubscriptionDetailForCurrentUser(SQLiteDatabase database, String subscriptionId) {
        // Returns a list of at most one element, and only expirationDate, productId, description
        // and purchaseMethodId are filled. Product.LicenseTypeId is selected but not read into the
        // object. An empty list means no row matched.
        Subscription subscription = null;
        List<Subscription> subList = new ArrayList<>();
        String sql = "SELECT Subscription.expirationDate, Subscription.productId, Subscription.description, Subscription.purchaseMethodId, Product.LicenseTypeId" +
                " FROM Subscription INNER JOIN PRODUCT ON Subscription.productId= Product.productId WHERE subscription.subscriptionId= ?";
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, new String[]{subscriptionId});
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                subscription = new Subscription();
                subscription.expirationDate = cursor.getLong(cursor.getColumnIndex("expirationDate"));
                subscription.productId = cursor.getString(cursor.getColumnIndex("productId"));
                subscription.description = cursor.getString(cursor.getColumnIndex("description"));
                subscription.purchaseMethodId = cursor.getString(cursor.getColumnIndex("purchaseMethodId"));
                subList.add(subscription);
                cursor.moveToNext();
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return subList;
    }

	/**
	 * Field order here must match readFromParcel exactly. Each nullable child is preceded by a
	 * byte, 1 when present and 0 when absent, so the reader knows whether a Parcelable follows.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(subscriptionId);
		dest.writeString(organizationId);
		dest.writeDouble(purchaseDate);
		dest.writeString(productId);
		dest.writeString(objectStatusId);
		dest.writeString(purchaseId);
		dest.writeString(description);
		dest.writeInt(quantity);
		dest.writeDouble(price);
		dest.writeDouble(tax);
		dest.writeDouble(totalPrice);
		dest.writeString(currencyCode);
		dest.writeString(purchaseMethodId);
		if (creditCard != null) {
			dest.writeByte((byte) (0x01));
			dest.writeParcelable(creditCard, 0);
		} else {
			dest.writeByte((byte) (0x00));
		}
		dest.writeString(appleReceipt);
		dest.writeString(appleTransactionId);
		dest.writeInt(activeUsers);
		dest.writeInt(pendingInvites);
		dest.writeInt(totalUsages);
		dest.writeLong(expirationDate);
		dest.writeDouble(createdDate);
		dest.writeDouble(modifiedDate);
		dest.writeString(status);
		if (device != null) {
			dest.writeByte((byte) (0x01));
			dest.writeParcelable(device, 0);
		} else {
			dest.writeByte((byte) (0x00));
		}
		dest.writeString(comment);
	}

	/**
	 * Expects a Bundle stored in the intent under key, with the object under "data" inside it. A
	 * missing bundle makes getBundleExtra return null and the call throw NullPointerException.
	 */
	public static Subscription getExtra(Intent intent, String key) {
		return intent.getBundleExtra(key).getParcelable("data");
	}

    /**
     * Same layout as getExtra, but the list sits under "list" in the inner Bundle.
     */
    public static ArrayList<Subscription> getListExtra(Intent intent, String key) {
        return intent.getBundleExtra(key).getParcelableArrayList("list");
    }
	/**
	 * Reads the fields in the order writeToParcel wrote them. The class loaders of CreditCard and
	 * LicensedToolSerial are passed so that the nested Parcelables can be rebuilt.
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
		if (in.readByte() == 0x01) {
			creditCard = in.readParcelable(CreditCard.class.getClassLoader());
		} else {
			creditCard = null;
		}
		appleReceipt = in.readString();
		appleTransactionId = in.readString();
		activeUsers = in.readInt();
		pendingInvites = in.readInt();
		totalUsages = in.readInt();
		expirationDate = in.readLong();
		createdDate = in.readDouble();
		modifiedDate = in.readDouble();
		status = in.readString();
		if (in.readByte() == 0x01) {
			device = in.readParcelable(LicensedToolSerial.class.getClassLoader());
		} else {
			device = null;
		}
		comment = in.readString();
	}

    /**
     * Reads the "data" entry, the same key getExtra uses.
     */
    public static Subscription staticReadFromBundle(Bundle bundle) throws IllegalAccessException {
        return bundle.getParcelable("data");
    }

    public static List<Subscription> readListFromBundle(Bundle bundle) throws IllegalAccessException {
        return bundle.getParcelableArrayList("list");
    }

	/**
	 * Stream layout: each string is a 4-byte length then its bytes, with -1 meaning null and no
	 * bytes. Ints take 4 bytes, doubles and longs 8. Each child object is preceded by one flag
	 * byte. The order matches writeToStream and the Parcel order.
	 */
	@Override
	public void readFromStream(java.io.InputStream in) throws Exception
	{

		java.nio.ByteBuffer buff;

		int useLen;

		// A fresh 4-byte buffer from getByteBuffer is filled for each field. Its byte order
		// decides how the length is decoded, and it must match the writer.
		buff = getByteBuffer(4);
		in.read(buff.array(), 0, 4);
		useLen = buff.getInt();
		if (useLen != -1)
		{
			// A length of 0 gives an empty string, which differs from the -1 null marker. The
			// bytes are decoded with the platform default charset, as getBytes encoded them.
			byte[] strBytes = new byte[useLen];
			in.read(strBytes);
			subscriptionId = new String(strBytes);
		}
		else
		{
			subscriptionId = null;
		}

		buff = getByteBuffer(4);
		in.read(buff.array(), 0, 4);
		useLen = buff.getInt();
		if (useLen != -1)
		{
			byte[] strBytes = new byte[useLen];
			in.read(strBytes);
			organizationId = new String(strBytes);
		}
		else
		{
			organizationId = null;
		}

		buff = getByteBuffer(8);
		in.read(buff.array(), 0, 8);
		purchaseDate = buff.getDouble();

		buff = getByteBuffer(4);
		in.read(buff.array(), 0, 4);
		useLen = buff.getInt();
		if (useLen != -1)
		{
			byte[] strBytes = new byte[useLen];
			in.read(strBytes);
			productId = new String(strBytes);
		}
		else
		{
			productId = null;
		}

		buff = getByteBuffer(4);
		in.read(buff.array(), 0, 4);
		useLen = buff.getInt();
		if (useLen != -1)
		{
			byte[] strBytes = new byte[useLen];
			in.read(strBytes);
			objectStatusId = new String(strBytes);
		}
		else
		{
			objectStatusId = null;
		}

		buff = getByteBuffer(4);
		in.read(buff.array(), 0, 4);
		useLen = buff.getInt();
		if (useLen != -1)
		{
			byte[] strBytes = new byte[useLen];
			in.read(strBytes);
			purchaseId = new String(strBytes);
		}
		else
		{
			purchaseId = null;
		}

		buff = getByteBuffer(4);
		in.read(buff.array(), 0, 4);
		useLen = buff.getInt();
		if (useLen != -1)
		{
			byte[] strBytes = new byte[useLen];
			in.read(strBytes);
			description = new String(strBytes);
		}
		else
		{
			description = null;
		}

		buff = getByteBuffer(4);
		in.read(buff.array(), 0, 4);
		quantity = buff.getInt();

		buff = getByteBuffer(8);
		in.read(buff.array(), 0, 8);
		price = buff.getDouble();

		buff = getByteBuffer(8);
		in.read(buff.array(), 0, 8);
		tax = buff.getDouble();

		buff = getByteBuffer(8);
		in.read(buff.array(), 0, 8);
		totalPrice = buff.getDouble();

		buff = getByteBuffer(4);
		in.read(buff.array(), 0, 4);
		useLen = buff.getInt();
		if (useLen != -1)
		{
			byte[] strBytes = new byte[useLen];
			in.read(strBytes);
			currencyCode = new String(strBytes);
		}
		else
		{
			currencyCode = null;
		}

		buff = getByteBuffer(4);
		in.read(buff.array(), 0, 4);
		useLen = buff.getInt();
		if (useLen != -1)
		{
			byte[] strBytes = new byte[useLen];
			in.read(strBytes);
			purchaseMethodId = new String(strBytes);
		}
		else
		{
			purchaseMethodId = null;
		}

		// One raw byte decides whether a CreditCard follows. Any value other than 1, including the
		// -1 that read returns at end of stream, leaves creditCard null.
		if (((byte)in.read()) == 1)
		{
			creditCard = new CreditCard();
			// The card reads its own fields from the same stream. Its bytes must sit exactly
			// between purchaseMethodId and appleReceipt.
			creditCard.readFromStream(in);
		}
		else
		{
			creditCard = null;
		}

		buff = getByteBuffer(4);
		in.read(buff.array(), 0, 4);
		useLen = buff.getInt();
		if (useLen != -1)
		{
			byte[] strBytes = new byte[useLen];
			in.read(strBytes);
			appleReceipt = new String(strBytes);
		}
		else
		{
			appleReceipt = null;
		}

		buff = getByteBuffer(4);
		in.read(buff.array(), 0, 4);
		useLen = buff.getInt();
		if (useLen != -1)
		{
			byte[] strBytes = new byte[useLen];
			in.read(strBytes);
			appleTransactionId = new String(strBytes);
		}
		else
		{
			appleTransactionId = null;
		}

		buff = getByteBuffer(4);
		in.read(buff.array(), 0, 4);
		activeUsers = buff.getInt();

		buff = getByteBuffer(4);
		in.read(buff.array(), 0, 4);
		pendingInvites = buff.getInt();

		buff = getByteBuffer(4);
		in.read(buff.array(), 0, 4);
		totalUsages = buff.getInt();

		buff = getByteBuffer(8);
		in.read(buff.array(), 0, 8);
		expirationDate = buff.getLong();

		buff = getByteBuffer(8);
		in.read(buff.array(), 0, 8);
		createdDate = buff.getDouble();

		buff = getByteBuffer(8);
		in.read(buff.array(), 0, 8);
		modifiedDate = buff.getDouble();

		buff = getByteBuffer(4);
		in.read(buff.array(), 0, 4);
		useLen = buff.getInt();
		if (useLen != -1)
		{
			byte[] strBytes = new byte[useLen];
			in.read(strBytes);
			status = new String(strBytes);
		}
		else
		{
			status = null;
		}

		// Same flag-byte scheme as creditCard. The device's bytes must come before comment, which
		// is read last.
		if (((byte)in.read()) == 1)
		{
			device = new LicensedToolSerial();
			device.readFromStream(in);
		}
		else
		{
			device = null;
		}

		buff = getByteBuffer(4);
		in.read(buff.array(), 0, 4);
		useLen = buff.getInt();
		if (useLen != -1)
		{
			byte[] strBytes = new byte[useLen];
			in.read(strBytes);
			comment = new String(strBytes);
		}
		else
		{
			comment = null;
		}
	}

	/**
	 * Mirrors readFromStream field for field. Adding or moving a field here needs the same change
	 * there, or every later field is misread.
	 */
	@Override
	public void writeToStream(java.io.OutputStream out) throws Exception
	{
		java.nio.ByteBuffer buff;
		byte[] outBytes;

		if (subscriptionId != null)
		{
			// The length written is the encoded byte count, not the character count. Example: "é"
			// under UTF-8 gives length 2.
			outBytes = subscriptionId.getBytes();
			int outLen = outBytes.length;
			buff = getByteBuffer(4);
			buff.putInt(outLen);
			writeBuffer(out, buff);
			out.write(outBytes);
		}
		else
		{
			// -1 marks a null string. An empty string instead writes length 0.
			buff = getByteBuffer(4);
			buff.putInt(-1);
			writeBuffer(out, buff);
		}

		if (organizationId != null)
		{
			outBytes = organizationId.getBytes();
			int outLen = outBytes.length;
			buff = getByteBuffer(4);
			buff.putInt(outLen);
			writeBuffer(out, buff);
			out.write(outBytes);
		}
		else
		{
			buff = getByteBuffer(4);
			buff.putInt(-1);
			writeBuffer(out, buff);
		}

		buff = getByteBuffer(8);
		buff.putDouble(purchaseDate);
		writeBuffer(out, buff);

		if (productId != null)
		{
			outBytes = productId.getBytes();
			int outLen = outBytes.length;
			buff = getByteBuffer(4);
			buff.putInt(outLen);
			writeBuffer(out, buff);
			out.write(outBytes);
		}
		else
		{
			buff = getByteBuffer(4);
			buff.putInt(-1);
			writeBuffer(out, buff);
		}

		if (objectStatusId != null)
		{
			outBytes = objectStatusId.getBytes();
			int outLen = outBytes.length;
			buff = getByteBuffer(4);
			buff.putInt(outLen);
			writeBuffer(out, buff);
			out.write(outBytes);
		}
		else
		{
			buff = getByteBuffer(4);
			buff.putInt(-1);
			writeBuffer(out, buff);
		}

		if (purchaseId != null)
		{
			outBytes = purchaseId.getBytes();
			int outLen = outBytes.length;
			buff = getByteBuffer(4);
			buff.putInt(outLen);
			writeBuffer(out, buff);
			out.write(outBytes);
		}
		else
		{
			buff = getByteBuffer(4);
			buff.putInt(-1);
			writeBuffer(out, buff);
		}

		if (description != null)
		{
			outBytes = description.getBytes();
			int outLen = outBytes.length;
			buff = getByteBuffer(4);
			buff.putInt(outLen);
			writeBuffer(out, buff);
			out.write(outBytes);
		}
		else
		{
			buff = getByteBuffer(4);
			buff.putInt(-1);
			writeBuffer(out, buff);
		}

		buff = getByteBuffer(4);
		buff.putInt(quantity);
		writeBuffer(out, buff);

		buff = getByteBuffer(8);
		buff.putDouble(price);
		writeBuffer(out, buff);

		buff = getByteBuffer(8);
		buff.putDouble(tax);
		writeBuffer(out, buff);

		buff = getByteBuffer(8);
		buff.putDouble(totalPrice);
		writeBuffer(out, buff);

		if (currencyCode != null)
		{
			outBytes = currencyCode.getBytes();
			int outLen = outBytes.length;
			buff = getByteBuffer(4);
			buff.putInt(outLen);
			writeBuffer(out, buff);
			out.write(outBytes);
		}
		else
		{
			buff = getByteBuffer(4);
			buff.putInt(-1);
			writeBuffer(out, buff);
		}

		if (purchaseMethodId != null)
		{
			outBytes = purchaseMethodId.getBytes();
			int outLen = outBytes.length;
			buff = getByteBuffer(4);
			buff.putInt(outLen);
			writeBuffer(out, buff);
			out.write(outBytes);
		}
		else
		{
			buff = getByteBuffer(4);
			buff.putInt(-1);
			writeBuffer(out, buff);
		}

		if (creditCard != null)
		{
			// out.write(int) emits only the low-order byte, so the flag is a single byte 1 or 0.
			out.write(1);
			creditCard.writeToStream(out);
		}
		else
		{
			out.write(0);
		}

		if (appleReceipt != null)
		{
			outBytes = appleReceipt.getBytes();
			int outLen = outBytes.length;
			buff = getByteBuffer(4);
			buff.putInt(outLen);
			writeBuffer(out, buff);
			out.write(outBytes);
		}
		else
		{
			buff = getByteBuffer(4);
			buff.putInt(-1);
			writeBuffer(out, buff);
		}

		if (appleTransactionId != null)
		{
			outBytes = appleTransactionId.getBytes();
			int outLen = outBytes.length;
			buff = getByteBuffer(4);
			buff.putInt(outLen);
			writeBuffer(out, buff);
			out.write(outBytes);
		}
		else
		{
			buff = getByteBuffer(4);
			buff.putInt(-1);
			writeBuffer(out, buff);
		}

		buff = getByteBuffer(4);
		buff.putInt(activeUsers);
		writeBuffer(out, buff);

		buff = getByteBuffer(4);
		buff.putInt(pendingInvites);
		writeBuffer(out, buff);

		buff = getByteBuffer(4);
		buff.putInt(totalUsages);
		writeBuffer(out, buff);

		buff = getByteBuffer(8);
		buff.putLong(expirationDate);
		writeBuffer(out, buff);

		buff = getByteBuffer(8);
		buff.putDouble(createdDate);
		writeBuffer(out, buff);

		buff = getByteBuffer(8);
		buff.putDouble(modifiedDate);
		writeBuffer(out, buff);

		if (status != null)
		{
			outBytes = status.getBytes();
			int outLen = outBytes.length;
			buff = getByteBuffer(4);
			buff.putInt(outLen);
			writeBuffer(out, buff);
			out.write(outBytes);
		}
		else
		{
			buff = getByteBuffer(4);
			buff.putInt(-1);
			writeBuffer(out, buff);
		}

		if (device != null)
		{
			out.write(1);
			device.writeToStream(out);
		}
		else
		{
			out.write(0);
		}

		if (comment != null)
		{
			outBytes = comment.getBytes();
			int outLen = outBytes.length;
			buff = getByteBuffer(4);
			buff.putInt(outLen);
			writeBuffer(out, buff);
			out.write(outBytes);
		}
		else
		{
			buff = getByteBuffer(4);
			buff.putInt(-1);
			writeBuffer(out, buff);
		}
	}

	/**
	 * Puts every scalar field under its column name. creditCard and device are omitted because
	 * their own classes store them.
	 */
	@Override
	public void writeContentValues(android.content.ContentValues contentValues) throws IllegalAccessException,
        com.dorvalia.exceptions.ManagedObjectTypeException
	{
		contentValues.put("subscriptionId", subscriptionId);
		contentValues.put("organizationId", organizationId);
		contentValues.put("purchaseDate", purchaseDate);
		contentValues.put("productId", productId);
		contentValues.put("objectStatusId", objectStatusId);
		contentValues.put("purchaseId", purchaseId);
		contentValues.put("description", description);
		contentValues.put("quantity", quantity);
		contentValues.put("price", price);
		contentValues.put("tax", tax);
		contentValues.put("totalPrice", totalPrice);
		contentValues.put("currencyCode", currencyCode);
		contentValues.put("purchaseMethodId", purchaseMethodId);
		contentValues.put("appleReceipt", appleReceipt);
		contentValues.put("appleTransactionId", appleTransactionId);
		contentValues.put("activeUsers", activeUsers);
		contentValues.put("pendingInvites", pendingInvites);
		contentValues.put("totalUsages", totalUsages);
		contentValues.put("expirationDate", expirationDate);
		contentValues.put("createdDate", createdDate);
		contentValues.put("modifiedDate", modifiedDate);
		contentValues.put("status", status);
		contentValues.put("comment", comment);
	}

	/**
	 * CONFLICT_REPLACE replaces any existing row with the same key instead of failing. The
	 * children are inserted after the parent row.
	 */
	@Override
	public void insertIntoDatabase(SQLiteDatabase database) throws Exception
	{
		ContentValues contentValues = new ContentValues();
		writeContentValues(contentValues);
		database.insertWithOnConflict(this.getTableName(), null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);

		if (creditCard != null)
		{
			creditCard.insertIntoDatabase(database);
		}
		if (device != null)
		{
			device.insertIntoDatabase(database);
		}
	}

	@Override
	public void updateInDatabase(SQLiteDatabase database, boolean createIfNeeded, boolean updateRelated) throws Exception
	{
		ContentValues contentValues = new ContentValues();
		writeContentValues(contentValues);
		// Matches on subscriptionId. Only when no row was updated and createIfNeeded is true does
		// it fall back to insertIntoDatabase, which also inserts the children.
		if (database.update(this.getTableName(), contentValues, "subscriptionId = ?",
			new String[]{subscriptionId}) == 0 && createIfNeeded) insertIntoDatabase(database);

		// With both flags set after a fallback insert, the children are written by the insert and
		// then again by these updates.
		if (updateRelated)
		{
			if (creditCard != null)
			{
				creditCard.updateInDatabase(database, createIfNeeded, updateRelated);
			}
			if (device != null)
			{
				device.updateInDatabase(database, createIfNeeded, updateRelated);
			}
		}
	}

	/**
	 * whereClause is passed to query without arguments, so any values must already be in its text.
	 * The column list is getFieldNames(false).
	 */
	public static List<Subscription> readListFromDatabase(SQLiteDatabase database, String whereClause, boolean loadChildren) throws Exception
	{
		Subscription itemInstance = new Subscription();
		List<Subscription> objList = new ArrayList<Subscription>();
		Cursor cursor = database.query(itemInstance.getTableName(), itemInstance.getFieldNames(false), whereClause, null, null, null, null, null);

		try
		{
			cursor.moveToFirst();
			while (!cursor.isAfterLast())
			{
				itemInstance.readFromCursor(cursor, database, loadChildren);
				objList.add(itemInstance);
				// readFromCursor fills the instance in place. A new object is needed after each
				// add, or every list entry would be the same object holding the last row.
				itemInstance = new Subscription();
				cursor.moveToNext();
			}
		}
		finally
		{
			cursor.close();
		}

		return objList;
	}

	public static List<Subscription> selectListFromDatabase(SQLiteDatabase database, String whereClause,
															String[] args, boolean loadChildren) throws Exception
    {
        Subscription itemInstance = new Subscription();
        List<Subscription> objList = new ArrayList<Subscription>();
        String table = itemInstance.getTableName();
        String[] columnsToReturn = itemInstance.getFieldNames(false);
        // whereClause is passed to rawQuery as the whole statement. It must be a full SELECT that
        // returns every column readFromCursor reads by name.
        Cursor cursor = database.rawQuery(whereClause, args);

        try
        {
            cursor.moveToFirst();
            while (!cursor.isAfterLast())
            {
                itemInstance.readFromCursor(cursor, database, loadChildren);
                objList.add(itemInstance);
                itemInstance = new Subscription();
                cursor.moveToNext();
            }
        }
        finally
        {
            cursor.close();
        }

        return objList;
    }


	@Override
	public boolean deleteFromDatabase(SQLiteDatabase database) throws IllegalAccessException, com.dorvalia.exceptions.ManagedObjectTypeException
	{
		boolean retVal;
		// True only when exactly one row was deleted. The credit card is then deleted whether or
		// not the row existed.
		retVal = database.delete(this.getTableName(), "subscriptionId = ?", new String[]{subscriptionId}) == 1;

		if (creditCard != null)
		{
			creditCard.deleteFromDatabase(database);
		}

		return retVal;
	}

	/**
	 * With loadChildren true the names creditCard and device are added. Without it, the list
	 * matches the columns writeContentValues stores, which is what readListFromDatabase queries.
	 */
	@Override
	public String[] getFieldNames(boolean loadChildren)
	{
		if (loadChildren) return new String[]{ "subscriptionId", "organizationId", "purchaseDate", "productId",
				"objectStatusId", "purchaseId", "description", "quantity", "price", "tax", "totalPrice", "currencyCode",
				"purchaseMethodId", "appleReceipt", "appleTransactionId", "activeUsers", "pendingInvites",
				"totalUsages", "expirationDate", "createdDate", "modifiedDate", "status", "creditCard", "device", "comment"};
		else return new String[]{ "subscriptionId", "organizationId", "purchaseDate", "productId", "objectStatusId",
				"purchaseId", "description", "quantity", "price", "tax", "totalPrice", "currencyCode", "purchaseMethodId",
				"appleReceipt", "appleTransactionId", "activeUsers", "pendingInvites", "totalUsages", "expirationDate",
				"createdDate", "modifiedDate", "status", "comment"};
	}

	/**
	 * Reads only scalar columns and leaves creditCard and device untouched. Every named column
	 * must be in the cursor, because getColumnIndex returns -1 for a missing one.
	 */
	@Override
    public void readFromCursor(android.database.Cursor cursor) throws com.dorvalia.exceptions.ManagedObjectTypeException
    {
        subscriptionId = cursor.getString(cursor.getColumnIndex("subscriptionId"));
        organizationId = cursor.getString(cursor.getColumnIndex("organizationId"));
        purchaseDate = cursor.getDouble(cursor.getColumnIndex("purchaseDate"));
        productId = cursor.getString(cursor.getColumnIndex("productId"));
        objectStatusId = cursor.getString(cursor.getColumnIndex("objectStatusId"));
        purchaseId = cursor.getString(cursor.getColumnIndex("purchaseId"));
        description = cursor.getString(cursor.getColumnIndex("description"));
        quantity = cursor.getInt(cursor.getColumnIndex("quantity"));
        price = cursor.getDouble(cursor.getColumnIndex("price"));
        tax = cursor.getDouble(cursor.getColumnIndex("tax"));
        totalPrice = cursor.getDouble(cursor.getColumnIndex("totalPrice"));
        currencyCode = cursor.getString(cursor.getColumnIndex("currencyCode"));
        purchaseMethodId = cursor.getString(cursor.getColumnIndex("purchaseMethodId"));
        appleReceipt = cursor.getString(cursor.getColumnIndex("appleReceipt"));
        appleTransactionId = cursor.getString(cursor.getColumnIndex("appleTransactionId"));
        activeUsers = cursor.getInt(cursor.getColumnIndex("activeUsers"));
        pendingInvites = cursor.getInt(cursor.getColumnIndex("pendingInvites"));
        totalUsages = cursor.getInt(cursor.getColumnIndex("totalUsages"));
        expirationDate = cursor.getLong(cursor.getColumnIndex("expirationDate"));
        createdDate = cursor.getDouble(cursor.getColumnIndex("createdDate"));
        modifiedDate = cursor.getDouble(cursor.getColumnIndex("modifiedDate"));
        status = cursor.getString(cursor.getColumnIndex("status"));
        comment = cursor.getString(cursor.getColumnIndex("comment"));
    }

	/**
	 * Null strings are left out. quantity, activeUsers, pendingInvites, totalUsages and
	 * expirationDate are left out when 0, while every double is always written. Reading the JSON
	 * back leaves omitted fields at their defaults.
	 */
	@Override
	public void writeJson(android.util.JsonWriter out)
        throws IllegalAccessException, java.io.IOException, com.dorvalia.exceptions.ManagedObjectTypeException
	{
		out.beginObject();
		if (subscriptionId != null)
		{
			out.name("subscriptionId");
			out.value(subscriptionId);
		}

		if (organizationId != null)
		{
			out.name("organizationId");
			out.value(organizationId);
		}

		out.name("purchaseDate");
		out.value(purchaseDate);

		if (productId != null)
		{
			out.name("productId");
			out.value(productId);
		}

		if (objectStatusId != null)
		{
			out.name("objectStatusId");
			out.value(objectStatusId);
		}

		if (purchaseId != null)
		{
			out.name("purchaseId");
			out.value(purchaseId);
		}

		if (description != null)
		{
			out.name("description");
			out.value(description);
		}

		if (quantity != 0)
		{
			out.name("quantity");
			out.value(quantity);
		}

		out.name("price");
		out.value(price);

		out.name("tax");
		out.value(tax);

		out.name("totalPrice");
		out.value(totalPrice);

		if (currencyCode != null)
		{
			out.name("currencyCode");
			out.value(currencyCode);
		}

		if (purchaseMethodId != null)
		{
			out.name("purchaseMethodId");
			out.value(purchaseMethodId);
		}

		if (creditCard != null)
		{
			out.name("creditCard");
			creditCard.writeJson(out);
		}

		if (appleReceipt != null)
		{
			out.name("appleReceipt");
			out.value(appleReceipt);
		}

		if (appleTransactionId != null)
		{
			out.name("appleTransactionId");
			out.value(appleTransactionId);
		}

		if (activeUsers != 0)
		{
			out.name("activeUsers");
			out.value(activeUsers);
		}

		if (pendingInvites != 0)
		{
			out.name("pendingInvites");
			out.value(pendingInvites);
		}

		if (totalUsages != 0)
		{
			out.name("totalUsages");
			out.value(totalUsages);
		}

		if (expirationDate != 0)
		{
			out.name("expirationDate");
			out.value(expirationDate);
		}

		out.name("createdDate");
		out.value(createdDate);

		out.name("modifiedDate");
		out.value(modifiedDate);

		if (status != null)
		{
			out.name("status");
			out.value(status);
		}

		if (device != null)
		{
			out.name("device");
			device.writeJson(out);
		}

		if (comment != null)
		{
			out.name("comment");
			out.value(comment);
		}
        out.endObject();
	}

	/**
	 * Tracks object depth in curLev and array depth in arrayLevel. Only field names at depth 1
	 * outside any array are matched, so nested or unknown values are stepped over. Example:
	 * {"quantity":2,"x":{"a":1}} sets quantity, lifts curLev to 2 inside "x" so "a" is ignored,
	 * and stops when the last END_OBJECT brings it to 0.
	 */
	@Override
	public boolean readFromJson(JsonParser parser, boolean startToken)
        throws java.text.ParseException, com.dorvalia.exceptions.ManagedObjectTypeException, java.io.IOException
	{
		int curLev = 0;
		int arrayLevel = 0;
		// startToken true means the caller has already consumed this object's START_OBJECT, as
		// readArrayFromJson does. Otherwise the first START_OBJECT read here raises the depth to
		// 1.
		if (startToken)
		{
			curLev = 1;
		}

		JsonToken curToken;
		boolean firstToken = true;

		while (true)
		{
			curToken = parser.nextToken();
			// A JSON null in place of the object returns false. Nested callers such as the
			// creditCard and device cases use this to set the child to null.
			if (firstToken && curToken == JsonToken.VALUE_NULL)
			{
				return false;
			}
			firstToken = false;
			if (curToken == JsonToken.FIELD_NAME && curLev == 1 && arrayLevel == 0)
			{
				switch (parser.getText())
				{
					case ("subscriptionId"):
					{
						curToken = parser.nextToken();
						subscriptionId = parser.getText();
						break;
					}
					case ("organizationId"):
					{
						curToken = parser.nextToken();
						organizationId = parser.getText();
						break;
					}
					case ("purchaseDate"):
					{
						curToken = parser.nextToken();
						purchaseDate = parser.getDoubleValue();
						break;
					}
					case ("productId"):
					{
						curToken = parser.nextToken();
						productId = parser.getText();
						break;
					}
					case ("objectStatusId"):
					{
						curToken = parser.nextToken();
						objectStatusId = parser.getText();
						break;
					}
					case ("purchaseId"):
					{
						curToken = parser.nextToken();
						purchaseId = parser.getText();
						break;
					}
					case ("description"):
					{
						curToken = parser.nextToken();
						description = parser.getText();
						break;
					}
					case ("quantity"):
					{
						curToken = parser.nextToken();
						quantity = parser.getIntValue();
						break;
					}
					case ("price"):
					{
						curToken = parser.nextToken();
						price = parser.getDoubleValue();
						break;
					}
					case ("tax"):
					{
						curToken = parser.nextToken();
						tax = parser.getDoubleValue();
						break;
					}
					case ("totalPrice"):
					{
						curToken = parser.nextToken();
						totalPrice = parser.getDoubleValue();
						break;
					}
					case ("currencyCode"):
					{
						curToken = parser.nextToken();
						currencyCode = parser.getText();
						break;
					}
					case ("purchaseMethodId"):
					{
						curToken = parser.nextToken();
						purchaseMethodId = parser.getText();
						break;
					}
					// No nextToken here: the child parser is called with startToken false, so it
					// consumes the child's START_OBJECT and END_OBJECT itself. The parent's depth
					// is left unchanged.
					case ("creditCard"):
					{
						creditCard = new CreditCard();
						if (!creditCard.readFromJson(parser, false))
						{
							creditCard = null;
						}
						break;
					}
					case ("appleReceipt"):
					{
						curToken = parser.nextToken();
						appleReceipt = parser.getText();
						break;
					}
					case ("appleTransactionId"):
					{
						curToken = parser.nextToken();
						appleTransactionId = parser.getText();
						break;
					}
					case ("activeUsers"):
					{
						curToken = parser.nextToken();
						activeUsers = parser.getIntValue();
						break;
					}
					case ("pendingInvites"):
					{
						curToken = parser.nextToken();
						pendingInvites = parser.getIntValue();
						break;
					}
					case ("totalUsages"):
					{
						curToken = parser.nextToken();
						totalUsages = parser.getIntValue();
						break;
					}
					case ("expirationDate"):
					{
						curToken = parser.nextToken();
						expirationDate = parser.getLongValue();
						break;
					}
					case ("createdDate"):
					{
						curToken = parser.nextToken();
						createdDate = parser.getDoubleValue();
						break;
					}
					case ("modifiedDate"):
					{
						curToken = parser.nextToken();
						modifiedDate = parser.getDoubleValue();
						break;
					}
					case ("status"):
					{
						curToken = parser.nextToken();
						status = parser.getText();
						break;
					}
					case ("device"):
					{
						// The device is given subscriptionId and objectStatusId before parsing. It
						// only receives values that appeared earlier in the JSON; if "device"
						// comes first, it gets whatever the fields held then.
						device = new LicensedToolSerial();
						device.subscriptionId = subscriptionId;
						device.objectStatusId = objectStatusId;
						if (!device.readFromJson(parser, false))
						{
							device = null;
						}
						break;
					}
					case ("comment"):
					{
						curToken = parser.nextToken();
						comment = parser.getText();
						break;
					}
				}
			}
			else if (curToken == JsonToken.START_OBJECT)
			{
				curLev++;
			}
			else if (curToken == JsonToken.END_OBJECT)
			{
				curLev--;
			}
			else if (curToken == JsonToken.START_ARRAY)
			{
				arrayLevel++;
			}
			else if (curToken == JsonToken.END_ARRAY)
			{
				arrayLevel--;
			}
			// Ends once depth returns to 0 on a closing token. Anything left in the stream belongs
			// to the caller.
			if ((curToken == JsonToken.END_OBJECT || curToken == JsonToken.END_ARRAY) && curLev == 0 && arrayLevel == 0)
			{
				break;
			}
		}
		return true;
	}

	/**
	 * Skips tokens until each START_OBJECT and parses it with startToken true. It stops at
	 * END_ARRAY or a JSON null, so a null array gives an empty list.
	 */
	public static List<Subscription> readArrayFromJson(JsonParser jsonParser)
        throws com.dorvalia.exceptions.ManagedObjectTypeException, java.io.IOException, java.text.ParseException
	{
		List<Subscription> retList = new ArrayList<Subscription>();
		JsonToken curToken;
		while (true)
		{
			curToken = jsonParser.nextToken();
			if (curToken == JsonToken.START_OBJECT)
			{
				Subscription temp = new Subscription();
				temp.readFromJson(jsonParser, true);
				retList.add(temp);
			}
			if (curToken == JsonToken.VALUE_NULL || curToken == JsonToken.END_ARRAY)
			{
				break;
			}
		}

		return retList;
	}

	/**
	 * Reflection creates an instance of the runtime class, so a subclass gets its own type. A
	 * failure is printed and yields null.
	 */
	@Override
	public Subscription newObject() {
		try {
			return this.getClass().newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Every named column must be in the cursor. The device is loaded by a separate
	 * LicensedToolSerial query keyed on the subscriptionId just read, so subscriptionId must be
	 * set first. loadReferences is passed on to that lookup.
	 */
	@Override
	public void readFromCursor(Cursor cursor, SQLiteDatabase db, boolean loadReferences) throws Exception {
		subscriptionId = cursor.getString(cursor.getColumnIndex("subscriptionId"));
		organizationId = cursor.getString(cursor.getColumnIndex("organizationId"));
		purchaseDate = cursor.getDouble(cursor.getColumnIndex("purchaseDate"));
		productId = cursor.getString(cursor.getColumnIndex("productId"));
		objectStatusId = cursor.getString(cursor.getColumnIndex("objectStatusId"));
		purchaseId = cursor.getString(cursor.getColumnIndex("purchaseId"));
		description = cursor.getString(cursor.getColumnIndex("description"));
		quantity = cursor.getInt(cursor.getColumnIndex("quantity"));
		price = cursor.getDouble(cursor.getColumnIndex("price"));
		tax = cursor.getDouble(cursor.getColumnIndex("tax"));
		totalPrice = cursor.getDouble(cursor.getColumnIndex("totalPrice"));
		currencyCode = cursor.getString(cursor.getColumnIndex("currencyCode"));
		purchaseMethodId = cursor.getString(cursor.getColumnIndex("purchaseMethodId"));
		// creditCard is given a new empty CreditCard here instead of being read from the database.
		creditCard = new CreditCard();
		appleReceipt = cursor.getString(cursor.getColumnIndex("appleReceipt"));
		appleTransactionId = cursor.getString(cursor.getColumnIndex("appleTransactionId"));
		activeUsers = cursor.getInt(cursor.getColumnIndex("activeUsers"));
		pendingInvites = cursor.getInt(cursor.getColumnIndex("pendingInvites"));
		totalUsages = cursor.getInt(cursor.getColumnIndex("totalUsages"));
		expirationDate = cursor.getLong(cursor.getColumnIndex("expirationDate"));
		createdDate = cursor.getDouble(cursor.getColumnIndex("createdDate"));
		modifiedDate = cursor.getDouble(cursor.getColumnIndex("modifiedDate"));
		status = cursor.getString(cursor.getColumnIndex("status"));
		device = LicensedToolSerial.readFromDatabase(db, subscriptionId, loadReferences);
        comment = cursor.getString(cursor.getColumnIndex("comment"));
	}

	/**
	 * Writes an absolute count to the stored row only. This object's activeUsers field is not
	 * changed, so callers holding it see the old value.
	 */
	public void updateActiveUsers(SQLiteDatabase db, int activeUser) {
		db.execSQL("UPDATE Subscription set activeUsers=? WHERE Subscription.subscriptionId=?",
				new Object[]{String.valueOf(activeUser), subscriptionId});
	}

	/**
	 * Adds one active user to each subscription in newSubIds and removes one from each in
	 * oldSubIds. Example: moving a user from A to B with new=[B], old=[A] leaves B up one and A
	 * down one. An id in both lists nets zero. newSubIds must not be null.
	 */
	public static void updateActiveUsers(SQLiteDatabase db, List<String> newSubIds, List<String> oldSubIds) {
		db.execSQL("UPDATE Subscription set activeUsers=activeUsers+1 WHERE subscriptionId IN " +DBUtils.createInExpr(newSubIds.toArray(new String[newSubIds.size()])));
		if(oldSubIds != null && !oldSubIds.isEmpty()){
			db.execSQL("UPDATE Subscription set activeUsers=activeUsers-1 WHERE subscriptionId IN " +DBUtils.createInExpr(oldSubIds.toArray(new String[oldSubIds.size()])));
		}
	}

	/**
	 * Adds one pending invite to every listed subscription in a single statement.
	 */
	public static void updatePendingInvites(SQLiteDatabase db, List<String> subIds) {
		db.execSQL("UPDATE Subscription set pendingInvites=pendingInvites+1 WHERE subscriptionId IN " +DBUtils.createInExpr(subIds.toArray(new String[subIds.size()])));
	}

	/**
	 * Subtracts one fixed product's quantity, active users and pending invites from the
	 * LicenseSummary row of one fixed license type. Each call subtracts again, so running it twice
	 * without refreshing LicenseSummary removes those counts twice. Only SQLiteException is
	 * caught, and it is recorded.
	 */
	public static void upDateLicenseSummary(SQLiteDatabase db) {
		Cursor cursor = null;
		Cursor c = null;
		try {
			//read new updated subscription values from subscription table
			cursor = db.rawQuery("select SUM(Subscription.quantity) AS totalUsages, SUM(Subscription.activeUsers) AS activeUsers, SUM(Subscription.pendingInvites) AS pendingInvites " +
					"from Subscription where Subscription.productId" + " = ?", new String[]{"04A8D2E4-48A5-48B4-9213-4B48BF185179"});
			int freeTotalusages = 0, freeactiveUsers = 0, freependingInvites = 0;
			// An aggregate query returns one row even when no subscription matches, and the SUM
			// values are then NULL.
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				freeTotalusages = cursor.getInt(cursor.getColumnIndex("totalUsages"));
				freeactiveUsers = cursor.getInt(cursor.getColumnIndex("activeUsers"));
				freependingInvites = cursor.getInt(cursor.getColumnIndex("pendingInvites"));
			}

			//read existing values of license summary table
			c = db.rawQuery("select LicenseSummary.activeUsers, LicenseSummary.totalUsages " +
					"from LicenseSummary where LicenseSummary.licenseTypeId='2CC701C3-0E55-45AD-BB1F-E20413DEB3C4'", null);
			if (c != null && c.getCount() > 0) {
				c.moveToFirst();

				int totalUsages = c.getInt(c.getColumnIndex("totalUsages"));
				int activeUsers = c.getInt(c.getColumnIndex("activeUsers"));

				// update license summary table
				int finalTotalUsages = totalUsages - freeTotalusages;
				// Pending invites of the fixed product are taken out of activeUsers too. Example:
				// stored totals 20 and active 8 with sums 5, 2 and 1 give totalUsages 15 and
				// activeUsers 5.
				int finalActiveUsers = activeUsers - freeactiveUsers - freependingInvites;
				db.execSQL("UPDATE LicenseSummary SET activeUsers = "+finalActiveUsers +", totalUsages = "+finalTotalUsages +" where LicenseSummary.licenseTypeId='2CC701C3-0E55-45AD-BB1F-E20413DEB3C4'");
			}
		}catch (SQLiteException e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }finally {
			if (cursor != null) {
				cursor.close();
			}
			if (c != null) {
				c.close();
			}
		}
	}

}
