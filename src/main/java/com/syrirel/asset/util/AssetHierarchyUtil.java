/*
 * Static helpers for the asset hierarchy screens. They look up severities, asset types and
 * containers in lists passed in by the caller, and turn the current filter choices into display
 * text. The sort option and the two filter lists live in static fields, so every caller in the
 * process reads and writes the same state until it is set again. The two description methods read
 * the full list from the database on each call. They treat each filter entry as a position in that
 * list, build a comma-joined string of localized labels, and fall back to the view-all label.
 */
package com.syrirel.asset.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.syrirel.asset.database.AssetType;
import com.syrirel.asset.database.Container;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.fccm.database.Severity;
import com.syrirel.fcm.AlertTextLocalizer;

import java.util.List;

public class AssetHierarchyUtil {

    /**
     * Filter entries are positions in the list read from the database, not ids. Null means no
     * filter has been set, and the description then shows the view-all label.
     */
    private static List<Integer> mAssetTypeFilterList = null;
    private static List<Integer> mStatusFilterList = null;
    private static int mSortOption = 0;
    /**
     * When a filter list holds exactly this many entries, its description becomes the view-all
     * label, whatever labels were built.
     */
    private static int ASSET_TYPE_SIZE = 19;
    private static int ASSET_STATUS_SIZE = 5;


    /**
     * Matches severityId without regard to case and takes the first match. Returns 0 when nothing
     * matches or the list is empty.
     */
    public static int getSeverityColor(String mSeverityId, List<Severity> mLst) {
        int returnColor = 0;
        for (Severity sev : mLst) {
            if (sev.severityId.equalsIgnoreCase(mSeverityId)) {
                returnColor = sev.getSeverityColor();
                break;
            }

        }
        return returnColor;
    }


    /**
     * Uses the same case-insensitive first-match rule as getSeverityColor, but returns null when
     * no severity matches.
     */
    public static Severity getSeverityBySeverityId(String mSeverityId, List<Severity> mLst) {
        Severity severity = null;
        for (Severity sev : mLst) {
            if (sev.severityId.equalsIgnoreCase(mSeverityId)) {
                severity = sev;
                break;
            }

        }
        return severity;
    }

    /**
     * Unlike the severity lookups, this match is case-sensitive. It returns an empty string when
     * no asset type matches.
     */
    public static String getAssetTypeAdminDesc(String assetTypeId, List<AssetType> assetTypeList) {
        String assetTypeAdminDesc = "";
        for (AssetType asset :assetTypeList) {
            if ((asset.assetTypeId.equals(assetTypeId))){
                assetTypeAdminDesc = asset.adminDesc;
                break;
            }
        }
        return assetTypeAdminDesc;
    }


    public static void setSortOption(int sortFilter) {
        mSortOption = sortFilter;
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

    public static void setAssetTypeFilterList(List<Integer> assetTypeFilterList) {
        mAssetTypeFilterList = assetTypeFilterList;
    }

    public static void setStatusFilterList(List<Integer> statusFilterList) {
        mStatusFilterList = statusFilterList;
    }


    /**
     * For example, a filter of [0, 2] over severities [A, B, C] gives "A,C", with each name
     * replaced by its string resource where one exists.
     */
    public static String getStatusFilterDesc(Context context){
        String filterListString= "";

        List<Severity> severityList = null;
        try {
            severityList = Severity.readListFromDatabase(FlukeDatabaseHelper.getInstance(context).openDatabase(), "1", true);
        } catch (Exception e) {
            // If the read fails, severityList stays null, so no labels are built and the view-all
            // label is returned.
            e.printStackTrace();
        }

        String severityAdminDesc;
        if (mStatusFilterList != null && severityList != null) {
            for (int i= 0;i< severityList.size();i++) {
                if(mStatusFilterList.contains(i)){
                    severityAdminDesc = severityList.get(i).adminDesc;
                    // The resource is looked up by the lowercased admin description. A result of
                    // -1 means no resource exists, and the raw description is used instead.
                    int resId = AlertTextLocalizer.getResId(severityAdminDesc.toLowerCase(), R.string.class);
                    if (resId != -1){
                        filterListString = filterListString + context.getString(resId) +",";
                    } else{
                        filterListString = filterListString + severityAdminDesc +",";
                    }
                }
            }
            // Removes the trailing comma left by the loop.
            if (filterListString.length() != 0) {
                filterListString = filterListString.substring(0, filterListString.length() - 1);
            }
        }

        if (mStatusFilterList != null) {
            if (mStatusFilterList.size() == ASSET_STATUS_SIZE) {
                return context.getString(R.string.view_all);
            } else {
                return (filterListString.isEmpty()) ? context.getString(R.string.view_all) : filterListString;
            }
        } else {
            return context.getString(R.string.view_all);
        }
    }



    /**
     * Works like getStatusFilterDesc but for asset types, and it strips whitespace from the admin
     * description before the resource lookup.
     */
    public static String getAssetTypeFilterAdminDesc(Context context) {
        String filterListString = "";
        SQLiteDatabase db = FlukeDatabaseHelper.getInstance(context).openDatabase();

        try {
            List<AssetType> assetTypeList = AssetType.readListFromDatabase(db, "1",  false );

            String assetTypeAdminDesc;
            if (mAssetTypeFilterList != null) {
                for (int i = 0; i < assetTypeList.size();i++) {
                    if(mAssetTypeFilterList.contains(i)){
                        assetTypeAdminDesc = assetTypeList.get(i).adminDesc;
                        int resId;
                        // "switch" is looked up under the key asset_type_switch instead of its own
                        // lowercased text.
                        if ("switch".equalsIgnoreCase(assetTypeAdminDesc)) {
                            resId = AlertTextLocalizer.getResId("asset_type_switch", R.string.class);
                        } else {
                            resId = AlertTextLocalizer
                                    .getResId(assetTypeAdminDesc.replaceAll("\\s+", "").toLowerCase(),
                                            R.string.class);
                        }
                        if (resId != -1){
                            filterListString = filterListString + context.getString(resId) +",";
                        } else{
                            filterListString = filterListString + assetTypeList.get(i).adminDesc +",";
                        }
                    }
                }
                if (filterListString.length() != 0) {
                    filterListString = filterListString.substring(0, filterListString.length() - 1);
                }

                if (mAssetTypeFilterList.size() == ASSET_TYPE_SIZE) {
                    return context.getString(R.string.view_all);
                } else {
                    return (filterListString.isEmpty()) ? context.getString(R.string.view_all) : filterListString;
                }
            }
        } catch (Exception e) {
            // Any failure while reading or building labels falls through to the view-all label
            // below.
            e.printStackTrace();
        }

        return context.getString(R.string.view_all);
    }

    /**
     * Only the new name is trimmed. It is compared without regard to case against each container's
     * adminDesc as stored.
     */
    public static boolean isGroupNameAlreadyPresent(String groupName, List<Container> containerList){
        for (Container container : containerList) {
            if (groupName.trim().equalsIgnoreCase(container.adminDesc)) {
                return true;
            }

        }
        return false;
    }

    public static void showAssetIDFailureDialog(BroadcastReceiverActivity activity,
            View.OnClickListener listener) {
        CustomDialogFragment dialog =
                new CustomDialogFragment(null,
                        activity.getString(R.string.asset_id_error_msg),
                        activity.getString(R.string.ok),
                        activity.getString(R.string.cancel).toUpperCase(),
                        CustomDialogFragment.DialogType.ERROR_INFO, listener, null, true);
        dialog.show(activity.getSupportFragmentManager(), "no_internet");
    }
}
