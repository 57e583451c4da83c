/*
 * Shows the alarm notifications of one asset, passed in the launching intent, in a list. Each
 * resume starts a background read from the local database, asks the application for a sync when
 * none is running, shows a wait dialog and registers a local receiver for the
 * notification-sync-finished broadcast. The read's result replaces the list, but the dialog is
 * closed and the adapter built only once the list is non-empty or the sync has finished. The
 * receiver sets that flag and runs the read again, so an empty first read waits for fresh data;
 * onStop unregisters the receiver.
 */
package com.syrirel.alarm.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.crashlytics.android.Crashlytics;
import com.syrirel.asset.database.Asset;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.fccm.database.Notification;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RecentAlarmsActivity extends BroadcastReceiverActivity{

	private Asset mAsset;
	private List<Notification> mAlarmsList = new ArrayList<Notification>();
	private AlarmNotificationsAdapter mNotificationsAdapter;
	private TextView mHeadTitle, mMenuText;
	private ImageView mMenuIcon, mBackButton;
	private ListView mRecentLists;	
	private static final String TAG = RecentAlarmsActivity.class.getSimpleName();
	private SyncFinishedReceiver mSyncFinished;
	/**
	 * Set only by SyncFinishedReceiver and never reset here; once true, onPostExecute shows the
	 * list even when it is empty, which lets the empty view appear.
	 */
	private boolean mNotificationSyncFinished;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);        
        requestWindowFeature(Window.FEATURE_NO_TITLE);        
        
        setContentView(R.layout.recent_alarms_asset);
        
        // Read before onResume starts FetchData, which uses mAsset.assetId on a background thread.
        mAsset = (Asset) getIntent().getParcelableExtra("current_asset");
        init();
	}
		
	@Override
	protected void onResume()
	{
		super.onResume();
		
		new FetchData().execute();
		
		if (!getFlukeApplication().isSyncInProgress())
		{
			getFlukeApplication().requestSync();
		}
		
		startWaitDialog(R.string.loading);
		
		registerReceivers();
	}
	
	private void registerReceivers()
	{
		// Drops the receiver from an earlier resume before making a new one, so repeated resumes
		// keep a single registration and a single extra read per broadcast.
		if (mSyncFinished != null)
		{
			LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mSyncFinished);
		}
		mSyncFinished = new SyncFinishedReceiver();		
		mSyncFinished.register(this.getContext());		
	}
	
	public void init()
	{
		mHeadTitle = (TextView) findViewById(R.id.action_bar_title);
		mHeadTitle.setText(getString(R.string.recent_alarms));
		
		mRecentLists = (ListView) findViewById(R.id.recent_alarms_list);
		
		mMenuText = (TextView) findViewById(R.id.action_bar_item_menu_text);
		mMenuText.setVisibility(View.GONE);
		
		mMenuIcon = (ImageView) findViewById(R.id.action_bar_item_menu_icon);
		mMenuIcon.setVisibility(View.GONE);
				
		mBackButton = (ImageView) findViewById(R.id.action_bar_item_left);
	    mBackButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {		
				finish();				
			}
		});
    
	}
	    
	private class FetchData extends AsyncTask<Void, Void, List<Notification>>
	{

		@Override
		protected List<Notification> doInBackground(Void... params) {
			
			// Stays null when the read throws; onPostExecute then keeps the previous mAlarmsList
			// instead of replacing it.
			List<Notification> alarmsList = null;
			try
			{
				Date dateBefore7Days = Notification.getCalculatedDate(-7);
				alarmsList = Notification.readNotificationsFromAssetId(
															FlukeDatabaseHelper.getInstance(getContext()).getReadableDatabase(),
															mAsset.assetId, 
															dateBefore7Days.getTime(), 
															false);
				
				// The path lookups are given the same list object, and they run only when there is
				// something to fill in.
				if (!alarmsList.isEmpty())
				{
					Notification.getComponentPathList(FlukeDatabaseHelper.getInstance(getContext()).getReadableDatabase(),alarmsList);
					Notification.getAssetPathList(FlukeDatabaseHelper.getInstance(getContext()).getReadableDatabase(), alarmsList);
				}
			}
			catch(Exception e)
			{
				Log.e(TAG, "Error reading recent alarms list",e);
				Crashlytics.logException(e);
			}			
			
			return alarmsList;
		}
		
		@Override
		protected void onPostExecute(List<Notification> recentList)
		{
			if (recentList != null)
			{
				mAlarmsList = recentList;
			}
			
			// With an empty read and no finished sync yet, nothing changes here and the wait
			// dialog stays up until the sync broadcast triggers another read.
			if (!mAlarmsList.isEmpty() || mNotificationSyncFinished)
			{
				if (mProgressDialog != null && mProgressDialog.isAdded())
				{
					mProgressDialog.dismiss();
				}
				
				mNotificationsAdapter = new AlarmNotificationsAdapter(getContext(), R.layout.alarm_notification_item, mAlarmsList, new SparseArray());
				
				mRecentLists.setEmptyView(findViewById(R.id.emptyElement));
				
				// save the listview instance state to retain the position
				Parcelable state = mRecentLists.onSaveInstanceState();
				mRecentLists.setAdapter(mNotificationsAdapter);
				mRecentLists.onRestoreInstanceState(state);
			}			
		}
	}
	
	private class SyncFinishedReceiver extends BroadcastReceiver
	{
		public void register(Context context)
		{
			LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
			
			IntentFilter filter = new IntentFilter("fluke.syncadapter.action.NOTIFICATION_SYNC_FINISHED");
			
			lbm.registerReceiver(this, filter);
		}
		
		@Override
		public void onReceive(Context context, Intent intent) {			

			// Setting the flag before starting the new read means that read's onPostExecute builds
			// the list even if it comes back empty.
			if (intent.getAction().equals("fluke.syncadapter.action.NOTIFICATION_SYNC_FINISHED"))
			{
				mNotificationSyncFinished = true;
				
				FetchData fetchData = new FetchData();
				fetchData.execute();
			}
			
		}
	}
	
	@Override
	protected void onStop() {		
		LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(getContext());
		// Pairs with registerReceivers in onResume; the field still holds this receiver, and
		// registerReceivers unregisters it again on the next resume before replacing it.
		lbm.unregisterReceiver(mSyncFinished);
		
		super.onStop();
	}
}
