/*
 * Holds the asset hierarchy's filter and sort choices in static fields, turns the filters into
 * display text, and looks up severity colors, severity records and asset type descriptions by id
 * in lists the caller passes in. The two filter lists hold positions into the severity and asset
 * type lists read from the database, not ids. So the descriptions built from them depend on the
 * database returning rows in the same order each time. The state is process-wide: whatever a
 * setter stores is what the getters and the description builders see next.
 */
package com.syrirel.deviceApp.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.syrirel.database.AssetType;
import com.syrirel.database.Container;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.database.Severity;
import com.syrirel.deviceApp.R;

import java.util.List;

public class AssetHierarchyUtil {

    /**
     * Positions into the asset type list read in getAssetTypeFilterAdminDesc; while this is null,
     * the description is always view all.
     */
    private static List<Integer> mAssetTypeFilterList;
    /**
     * When the asset type filter holds exactly this many entries, the description is view all
     * instead of a joined list.
     */
    private static int ASSET_TYPE_SIZE = 19;
    /**
     * Entry count of the status filter that is shown as view all instead of a joined list of
     * severity descriptions.
     */
    private static int ASSET_STATUS_SIZE = 5;
    private static List<Integer> mStatusFilterList;
    /**
     * Sort choice shared by every caller; it stays 0 until setSortOption is called.
     */
    private static int mSortOption = 0;

    /**
     * To get the corresponding severity color for severity id .
     *
     * @return The corresponding severity color from the given list, or 0 if not found.
     */
    public static int getSeverityColor(String severityId, List<Severity> mSeverityList) {
        // The match ignores case and the first match wins, so later duplicates are never reached;
        // an id that matches nothing gives color 0.
        for (Severity severity : mSeverityList) {
            if (severity.severityId.equalsIgnoreCase(severityId)) return severity.getSeverityColor();
        }
        return 0;
    }

    /**
     * To get the corresponding severity model for severity id .
     *
     * @return The corresponding severity from the given list, or null if not found.
     */
    public static Severity getSeverityBySeverityId(String severityId, List<Severity> mSeverityList) {
        for (Severity severity : mSeverityList) {
            if (severity.severityId.equalsIgnoreCase(severityId)) return severity;
        }
        return null;
    }

    /**
     * To get the admin description of the asset type for asset type id.
     *
     * @return The admin description of the matching asset type, or an empty string if not found.
     */

    public static String getAssetTypeAdminDesc(String assetTypeId, List<AssetType> mAssetTypeList) {
        for (AssetType assetType : mAssetTypeList) {
            // Unlike the severity lookups, this comparison is case-sensitive.
            if (assetType.assetTypeId.equals(assetTypeId)) return assetType.adminDesc;
        }
        return "";
    }

    public static void setSortOption(int sortID) {
        mSortOption = sortID;
    }

    public static int getSortOption() {
        return mSortOption;
    }

    public static List<Integer> getStatusFilterList() {
        return mStatusFilterList;
    }


    public static List<Integer> getAssetTypeFilterList() {
        return mAssetTypeFilterList;
    }

    public static void setAssetTypeFilterList(List<Integer> mAssetTypeFilterList) {
        AssetHierarchyUtil.mAssetTypeFilterList = mAssetTypeFilterList;
    }

    public static void setStatusFilterList(List<Integer> mStatusFilterList) {
        AssetHierarchyUtil.mStatusFilterList = mStatusFilterList;
    }

    public static String getStatusFilterDesc(Context context) {
        List<Severity> mSeverityList = null;
        String builder = "";
        try {
            // A failure opening or reading the database is only logged and leaves the list null,
            // which leads to view all below.
            SQLiteDatabase mDatabase = FlukeDatabaseHelper.getInstance(context).getReadableDatabase();
            mSeverityList = Severity.readListFromDatabase(mDatabase, "1", true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mStatusFilterList != null && mSeverityList != null) {
            // Keeps rows whose position is in the filter, e.g. filter [0, 2] over rows A, B, C
            // builds "A,C," and the trim below turns it into "A,C".
            for (int i = 0; i < mSeverityList.size(); i++) {
                if (mStatusFilterList.contains(i)) {
                    builder += mSeverityList.get(i).adminDesc + ",";
                }
            }

            if (builder.length() != 0) {
                // Drops the trailing comma left by the last appended description.
                builder = builder.substring(0, builder.length() - 1);
            }

            // A full selection reads as view all even though the descriptions were collected; a
            // filter whose positions match no row also ends as view all.
            if (mStatusFilterList.size() == ASSET_STATUS_SIZE) {
                return context.getString(R.string.view_all);
            } else if (builder.isEmpty()) {
                return context.getString(R.string.view_all);
            } else {
                return  builder;
            }
        } else {
            return context.getString(R.string.view_all);
        }
    }

    public static String getAssetTypeFilterAdminDesc(Context context) {
        List<AssetType> assetTypeList = null;
        String builder = "";
        // Opening the database is outside the try, so a failure there reaches the caller, while
        // failures while reading or iterating are caught.
        SQLiteDatabase mDatabase = FlukeDatabaseHelper.getInstance(context).getReadableDatabase();
        try {
            assetTypeList = AssetType.readListFromDatabase(mDatabase, "1", false);

        // With no filter set, control falls through to the view all return at the end.
        if (mAssetTypeFilterList != null) {
            for(int i = 0; i < assetTypeList.size() ; i++) {
                if(mAssetTypeFilterList.contains(i)) {
                    builder += assetTypeList.get(i).adminDesc + ",";
                }
            }

            if (builder.length() != 0) {
                builder = builder.substring(0, builder.length() - 1);
            }

            if(mAssetTypeFilterList.size() == ASSET_TYPE_SIZE) {
                return context.getString(R.string.view_all);
            } else if (builder.isEmpty()) {
                return context.getString(R.string.view_all);
            } else {
                return  builder;
            }
        }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the filter is null or anything inside the try throws, including iterating a
        // list the read did not return.
        return context.getString(R.string.view_all);
    }

    public static boolean isGroupNameAlreadyPresent(String groupName, List<Container> mContents) {
        for(Container container : mContents){
            // Only the candidate name is trimmed; stored descriptions are compared as they are,
            // ignoring case, so " Pumps " matches "pumps" but not "pumps ".
            if(groupName.trim().equalsIgnoreCase(container.adminDesc)){
                return true;
            }
        }
        return false;
    }
}
