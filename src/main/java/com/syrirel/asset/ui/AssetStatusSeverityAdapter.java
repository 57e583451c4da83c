/*
 * Lists an asset's severity history below a header row that holds a filter button. Position 0 is
 * the header, and every later position shows history entry position - 1. Each history row gets its
 * bar color from the entry's severity id via AssetHierarchyUtil, then its note, then "modifier -
 * modified date". The filter button starts FilterSettingsActivity for a result through the
 * fragment, so the result returns there under AssetStatusFragment.REQUEST_CODE_FILTER.
 */
package com.syrirel.asset.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrirel.asset.database.AssetSeverity;
import com.syrirel.asset.util.AssetHierarchyUtil;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.BroadcastReceiverFragment;
import com.syrirel.fccm.database.Severity;
import com.syrirel.team.database.UserAccount;
import com.dorvalia.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class AssetStatusSeverityAdapter extends BaseAdapter {

	private final Context mContext;
	private final List<AssetSeverity> mAssetSeverityList;
	private final List<UserAccount> mUserList;
	private final List<Severity> mSeverityList;
	private final ArrayList<Integer> mCurrentFilters;
	private final BroadcastReceiverFragment mFragment;
	
	public AssetStatusSeverityAdapter(Context mContext, List<AssetSeverity> mAssetSeverityList, 
			List<UserAccount> mUserList, List<Severity> mSeverityList, ArrayList<Integer> mCurrentFilters,
			BroadcastReceiverFragment mFragment) {
		this.mContext = mContext;
		this.mAssetSeverityList = mAssetSeverityList;
		this.mUserList = mUserList;
		this.mSeverityList = mSeverityList;
		this.mCurrentFilters = mCurrentFilters;
		this.mFragment = mFragment;
	}

	@Override
	public int getCount() {
		// The extra row is the header, so an empty history still shows one row.
		return mAssetSeverityList.size() + 1;
	}

	@Override
	public AssetSeverity getItem(int position) {
		// Takes an index into the history list, not an adapter position, so callers holding an
		// adapter position must subtract one first, as getView does.
		return mAssetSeverityList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView;
		if (position == 0) {
			// Rows are inflated fresh with no parent on each call, so header and history rows
			// never share a recycled view.
			itemView = View.inflate(mContext, R.layout.sort_box_layout, null);
			updateFilterItem(itemView);
		} else {
			itemView = View.inflate(mContext, R.layout.asset_severity_list_item, null);
			TextView note = (TextView) itemView.findViewById(R.id.status_note);
			TextView timestamp = (TextView) itemView.findViewById(R.id.status_change_timestamp);
			View colorBar = itemView.findViewById(R.id.color_bar);
			final AssetSeverity assetSeverity = getItem(position - 1);
			colorBar.setBackgroundColor(AssetHierarchyUtil.getSeverityColor(assetSeverity.severityId, mSeverityList));
			note.setText(assetSeverity.note);
			timestamp.setText(String.format("%s - %s", 
					assetSeverity.getModifiedByName(mContext, mUserList),
					TimeUtil.getDateStringWithTime(assetSeverity.modifiedDate, mContext)));
		}
		
		return itemView;
	}

	private void updateFilterItem(View itemView) {
		ImageView filterImage = (ImageView) itemView.findViewById(R.id.filter_image);
		filterImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				launchFilterSettingsActivity();
			}
		});
	}

	private void launchFilterSettingsActivity() {
		Intent activityIntent = new Intent(mContext, FilterSettingsActivity.class);
		activityIntent.putExtra("filter_type", "filter_type_asset_severity");
		// With no active filters the "filters" extra is left out entirely rather than sent as an
		// empty list.
		if (!mCurrentFilters.isEmpty())
			activityIntent.putIntegerArrayListExtra("filters", mCurrentFilters);
		// Launching through the fragment sends the result to the fragment instead of the hosting
		// activity.
		mFragment.startActivityForResult(activityIntent, AssetStatusFragment.REQUEST_CODE_FILTER);		
	}
}
