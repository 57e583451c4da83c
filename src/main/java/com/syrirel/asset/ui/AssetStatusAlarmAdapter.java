/*
 * Shows one row with an asset's alarm count, fixed when the adapter is built. A new count
 * therefore needs a new adapter. Tapping the row opens RecentAlarmsActivity for the asset, but
 * only when the count is not zero.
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

import com.syrirel.alarm.ui.RecentAlarmsActivity;
import com.syrirel.asset.database.Asset;
import com.syrirel.deviceApp.R;

public class AssetStatusAlarmAdapter extends BaseAdapter {
	/**
	 * The list always has exactly one row, and getItem returns the asset for any position.
	 */
	private static final int ASSET_STATUS_ALARM_COUNT = 1;
	private final Context mContext;
	private final int mAlarmCount;
	private final Asset mAsset;
	private final LayoutInflater mInflater;
	
	public AssetStatusAlarmAdapter(Context mContext, Asset mAsset, int mAlarmCount) {
		this.mContext = mContext;
		this.mAlarmCount = mAlarmCount;
		this.mAsset = mAsset;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {
		return ASSET_STATUS_ALARM_COUNT;
	}

	@Override
	public Asset getItem(int position) {
		return mAsset;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The row is inflated fresh on each call and convertView is ignored.
		final View itemView = mInflater.inflate(R.layout.asset_status_alarm_layout, parent, false);
		RelativeLayout alarmsLayout = (RelativeLayout)itemView.findViewById(R.id.alarms_layout);
		TextView alarmUnreadCount = (TextView) itemView.findViewById(R.id.alarm_unread_count);
		alarmsLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				launchRecentAlarmActivity();
			}
		});
		// The count is shown and made visible even when it is zero.
		alarmUnreadCount.setText(String.valueOf(mAlarmCount));
		alarmUnreadCount.setVisibility(View.VISIBLE);
		return itemView;
	}
	
	private void launchRecentAlarmActivity() {
		// With a zero count the tap is accepted but nothing is launched.
		if (mAlarmCount != 0) {
			Intent activityIntent = new Intent(mContext, RecentAlarmsActivity.class);
			activityIntent.putExtra("current_asset", mAsset);
			mContext.startActivity(activityIntent);
		}
	}
}
