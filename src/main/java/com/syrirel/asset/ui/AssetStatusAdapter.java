/*
 * Shows one row with an asset's current status: the severity label, the status note, a colored
 * bar, and who changed it and when. getView fills the row only when a current severity was
 * supplied; otherwise the inflated layout is returned without text. Tapping the status area opens
 * SetAssetStatusActivity with the current severity and asset. If the fragment's application
 * reports a read-only account, the area is dimmed to half opacity and gets no click listener.
 */
package com.syrirel.asset.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrirel.asset.database.Asset;
import com.syrirel.asset.database.AssetSeverity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.BroadcastReceiverFragment;
import com.syrirel.fccm.database.Severity;
import com.syrirel.fcm.AlertTextLocalizer;
import com.dorvalia.util.TimeUtil;

public class AssetStatusAdapter extends BaseAdapter {
	/**
	 * The list always has exactly one row, so getItem returns the same AssetSeverity for any
	 * position.
	 */
	private static final int ASSET_STATUS_COUNT = 1;
	private final AssetSeverity mAssetSeverity;
	private final Context mContext;
	private final Asset mAsset;
	private final Severity mCurrentSeverity;
	private final String mModifiedUser;
	private final LayoutInflater mInflater;
	private final BroadcastReceiverFragment mFragment;
	
	public AssetStatusAdapter(Context mContext, AssetSeverity mAssetSeverity, Severity mCurrentSeverity,
			String mModifiedUser, Asset mAsset, BroadcastReceiverFragment mFragment) {
		this.mAssetSeverity = mAssetSeverity;
		this.mCurrentSeverity = mCurrentSeverity;
		this.mModifiedUser = mModifiedUser;
		this.mContext = mContext;
		this.mAsset = mAsset;
		this.mFragment = mFragment;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return ASSET_STATUS_COUNT;
	}

	@Override
	public AssetSeverity getItem(int position) {
		return mAssetSeverity;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The row is inflated fresh on each call and convertView is ignored.
		final View itemView = mInflater.inflate(R.layout.asset_status_text_layout, parent, false);
		TextView severityText = (TextView) itemView.findViewById(R.id.current_status_text);
		TextView note = (TextView) itemView.findViewById(R.id.status_note);
		View colorBar = itemView.findViewById(R.id.color_bar);
		TextView timestamp = (TextView) itemView.findViewById(R.id.status_change_timestamp);
		RelativeLayout setStatusLayout = (RelativeLayout) itemView.findViewById(R.id.set_status_layout);
		
		if (mCurrentSeverity != null) {
			// The lowercased severity description is looked up as a string resource name, so
			// "Critical" looks for a resource named "critical". A result of -1 means there is no
			// match, and the raw adminDesc is shown untranslated.
			int resourceId = AlertTextLocalizer.getResId(mCurrentSeverity.adminDesc.toLowerCase(), R.string.class);
			if (resourceId != -1) 
				severityText.setText(mContext.getString(resourceId));
			else
				severityText.setText(mCurrentSeverity.adminDesc);
			note.setText(mAssetSeverity.note);
			colorBar.setBackgroundColor(mCurrentSeverity.getSeverityColor());
			// The timestamp reads as "user - date", with the date taken from the severity entry's
			// entryDate.
			timestamp.setText(String.format("%s - %s", mModifiedUser, 
					TimeUtil.getDateStringWithTime(mAssetSeverity.entryDate, mContext)));
			// A null application counts as not read-only, so the click listener is still attached.
			if (((mFragment.getFlukeApplication() != null) && (mFragment.getFlukeApplication().isReadOnlyAccount()))) {
				setStatusLayout.setAlpha (0.5f);
			} else {			
				setStatusLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						launchSetAssetStatusActivity();
					}
				});
			}
		}
		
		return itemView;
	}

	private void launchSetAssetStatusActivity() {
		Intent activityIntent = new Intent(mContext, SetAssetStatusActivity.class);
		// SetAssetStatusActivity receives both values under these extra keys, so any change to a
		// key must also be made where the activity reads it.
		activityIntent.putExtra("current_severity", mCurrentSeverity);
		activityIntent.putExtra("current_asset", mAsset);
		mContext.startActivity(activityIntent);
	}
}
