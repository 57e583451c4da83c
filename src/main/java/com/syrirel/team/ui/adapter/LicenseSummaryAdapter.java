/*
 * Fills each row of a licence-summary list, choosing what to show by whether the current user is
 * an admin and by which of three hard-coded licence type ids the row carries. The summary list, a
 * map of subscription counts keyed by licence type id, and an optional newly purchased licence
 * type id are held as shared state, and getView reads all three on each bind. Rows are recycled
 * through a view holder kept in each row's tag, so the branches below set visibility explicitly
 * instead of relying on layout defaults.
 */
package com.syrirel.team.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrirel.deviceApp.R;
import com.syrirel.team.database.LicenseSummary;
import com.syrirel.team.util.LicenseUtil;

import java.util.List;

public class LicenseSummaryAdapter extends BaseAdapter {


    /**
     * Must be an Activity, because getView casts it to one for the admin check.
     */
    private final Context mContext;
    private LayoutInflater mLayoutInflater;


    private List<LicenseSummary> mLicenseSummaryList;
    /**
     * Licence type id whose row gets the checkmark; null or empty means no row is marked.
     */
    private String mNewlyPurchasedLicenseTypeId;


    /**
     * This map contains licenseTypeId, no of subscriptions
     */
    private ArrayMap<String, Integer> mNoOfSubscriptionsInEachLicenseSummary;

    public LicenseSummaryAdapter(Context context, List<LicenseSummary> licenseSummaryList, ArrayMap<String, Integer> noOfSubscriptionsInEachLicenseSummary) {
        super();
        mContext = context;
        this.mLicenseSummaryList = licenseSummaryList;
        mNoOfSubscriptionsInEachLicenseSummary = noOfSubscriptionsInEachLicenseSummary;
        mLayoutInflater = LayoutInflater.from(context);
    }


    /**
     * Replaces the list without notifying the list view, so the new data appears only on the next
     * getView pass, such as after notifyDataSetChanged.
     */
    public void setLicenseSummaryList(List<LicenseSummary> licenseSummaryList) {
        this.mLicenseSummaryList = licenseSummaryList;
    }


    /**
     * Like the list setter, this swaps the count map without redrawing any rows.
     */
    public void setNoOfSubscriptionsInEachLicenseSummary(ArrayMap<String, Integer> noOfSubscriptionsInEachLicenseSummary) {
        this.mNoOfSubscriptionsInEachLicenseSummary = noOfSubscriptionsInEachLicenseSummary;
    }

    public void setNewlyPurchasedLicenseTypeId(String licenseTypeId) {
        this.mNewlyPurchasedLicenseTypeId = licenseTypeId;
    }


    @Override
    public int getCount() {
        // The count is the list size, so each position maps directly onto a list index, and
        // getItemId returns that same position.
        return mLicenseSummaryList.size();
    }

    @Override
    public LicenseSummary getItem(int position) {
        return mLicenseSummaryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LicenseSummary licenseSummary = getItem(position);

        LicenseSummaryViewHolder licenseSummaryViewHolder;

        // A null convertView means there is no recycled row, so the layout is inflated and its
        // child views are looked up once and cached in a holder stored in the view tag; a recycled
        // row reuses that holder instead.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.assign_license_item, parent, false);
            licenseSummaryViewHolder = new LicenseSummaryViewHolder();
            licenseSummaryViewHolder.mLicenseName = convertView.findViewById(R.id.license_name);
            licenseSummaryViewHolder.mLicenseInfo = convertView.findViewById(R.id.license_info);
            // The availability text goes into the view with the expiryDate id.
            licenseSummaryViewHolder.mAvailableLicenses = convertView.findViewById(R.id.expiryDate);
            licenseSummaryViewHolder.mInfoButton = convertView.findViewById(R.id.license_info_button);
            licenseSummaryViewHolder.mItemRightArrow = convertView.findViewById(R.id.item_right_arrow);
            licenseSummaryViewHolder.mSelectedSubscription = convertView.findViewById(R.id.selected_subscription);
            convertView.setTag(licenseSummaryViewHolder);
        } else {
            licenseSummaryViewHolder = (LicenseSummaryViewHolder) convertView.getTag();
        }

        // Non-admin users see a read-only row: one of three description strings picked by licence
        // type id, or an empty string for any other id, with the availability line and checkmark
        // hidden.
        if (!LicenseUtil.getInstance().isCurrentUserAdmin((Activity) mContext)) {
            String memberDescription = "";
            if ("B3E3E5D5-EBCC-46AF-89E1-F18A8AB09BDE".equals(licenseSummary.licenseTypeId)) {
                memberDescription = mContext.getString(R.string.tier1_subscription_description);
            } else if ("2CC701C3-0E55-45AD-BB1F-E20413DEB3C4".equals(licenseSummary.licenseTypeId)) {
                memberDescription = mContext.getString(R.string.tier2_subscription_description);
            } else if ("cf08d3ca-d1f8-4e98-8090-9bda435b60e3".equals(licenseSummary.licenseTypeId)) {
                memberDescription = mContext.getString(R.string.mystique_subscription_description);
            }
            licenseSummaryViewHolder.mLicenseName.setText(licenseSummary.adminDesc);
            licenseSummaryViewHolder.mLicenseInfo.setText(memberDescription);
            licenseSummaryViewHolder.mAvailableLicenses.setVisibility(View.GONE);
            licenseSummaryViewHolder.mSelectedSubscription.setVisibility(View.GONE);

        } else if ("B3E3E5D5-EBCC-46AF-89E1-F18A8AB09BDE".equals((licenseSummary.licenseTypeId))) {
            licenseSummaryViewHolder.mLicenseName.setText(licenseSummary.adminDesc);
            licenseSummaryViewHolder.mLicenseInfo.setText(R.string.tier1_desc);
            licenseSummaryViewHolder.mAvailableLicenses.setVisibility(View.VISIBLE);
            licenseSummaryViewHolder.mAvailableLicenses.setText(R.string.tier1_expiry_text);
            licenseSummaryViewHolder.mSelectedSubscription.setVisibility(View.GONE);
            licenseSummaryViewHolder.mItemRightArrow.setVisibility(View.VISIBLE);

        } else if ("2CC701C3-0E55-45AD-BB1F-E20413DEB3C4".equals(licenseSummary.licenseTypeId) || "cf08d3ca-d1f8-4e98-8090-9bda435b60e3".equals(licenseSummary.licenseTypeId)) {

            /**
             *
             * Check whether this is newly purchased license, if so display the checkmark image
             */
            if (!TextUtils.isEmpty(mNewlyPurchasedLicenseTypeId) &&
                    licenseSummary.licenseTypeId.equals(mNewlyPurchasedLicenseTypeId)) {
                licenseSummaryViewHolder.mSelectedSubscription.setVisibility(View.VISIBLE);
            } else
                licenseSummaryViewHolder.mSelectedSubscription.setVisibility(View.GONE);

            licenseSummaryViewHolder.mAvailableLicenses.setVisibility(View.VISIBLE);
            licenseSummaryViewHolder.mLicenseName.setText(licenseSummary.adminDesc);

            // Subscription count for this row, looked up by licence type id in the map given to
            // the constructor or setter.
            int numberOfSubscriptions = mNoOfSubscriptionsInEachLicenseSummary.get(licenseSummary.licenseTypeId);

            /**
             *
             * Check whether subscriptions exist if not hide the arrow image
             */

            if (numberOfSubscriptions == 0) {
                licenseSummaryViewHolder.mItemRightArrow.setVisibility(View.GONE);
            } else {
                licenseSummaryViewHolder.mItemRightArrow.setVisibility(View.VISIBLE);
            }

            // Builds the info line from the count; for example, a count of 3 gives "3 " followed
            // by the subscription_text string.
            String subscriptionCommonDesc = numberOfSubscriptions +
                    " "
                    + mContext.getString(R.string.subscription_text);
            licenseSummaryViewHolder.mLicenseInfo.setText(subscriptionCommonDesc);
            int availableLicenses = LicenseUtil.getInstance().getAvailableLicenseForLicenseSummary(licenseSummary);
            // The available_license_info format string is filled with two string arguments in
            // order: the available count computed by LicenseUtil, then the row's totalUsages. For
            // example, 2 and 5 are passed as "2" and "5".
            String availableLicenseInfo = String.format(mContext.getString(R.string.available_license_info),
                    String.valueOf(availableLicenses),
                    String.valueOf(licenseSummary.totalUsages));
            licenseSummaryViewHolder.mAvailableLicenses.setText(availableLicenseInfo);

        }

        // The info button is hidden on every row, whichever branch ran above.
        licenseSummaryViewHolder.mInfoButton.setVisibility(View.GONE);
        return convertView;
    }


    /**
     * Caches the row's child views so that recycled rows skip findViewById.
     */
    private static class LicenseSummaryViewHolder {

        TextView mLicenseName;
        TextView mLicenseInfo;
        TextView mAvailableLicenses;
        ImageView mInfoButton;
        ImageView mItemRightArrow;
        ImageView mSelectedSubscription;
    }


}
