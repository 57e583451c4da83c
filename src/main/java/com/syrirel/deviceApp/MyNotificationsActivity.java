/*
 * Shows the first user's alarm notifications, newest first, and lets the user mark rows and remove
 * them from the list. Each resume shows a wait dialog, loads the list in a background task, asks
 * the application for a sync when none is running, and registers a local receiver whose
 * sync-finished broadcast reloads the list. The load task replaces the adapter and sets up row
 * taps. The popup menu switches the header into select mode, where row taps toggle marks and the
 * Delete text opens a confirm dialog. Back and close leave select mode before they finish the
 * screen.
 */
package com.syrirel.deviceApp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.syrirel.adapters.AlarmNotificationsAdapter;
import com.syrirel.application.FlukeApplication;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.database.Notification;
import com.syrirel.deviceApp.fragments.AssetDialogFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MyNotificationsActivity extends BroadcastReceiverActivity {

	private static final String TAG = MyNotificationsActivity.class.getSimpleName();
	private ListView mNotifListView;
	/**
	 * Holds the confirm dialog so that both the delete and cancel listeners can dismiss it.
	 */
	public AssetDialogFragment mAssetDialogFragment;
	private ImageView mCloseView;
	/**
	 * FetchData writes this on its background thread and onPostExecute reads it on the UI thread;
	 * it stays null until the first load finishes or fails.
	 */
	private List<Notification> mNotificationList;
	private ImageView mBackButton;
	/**
	 * Created only when a load returns at least one notification, so it is null until such a load
	 * completes.
	 */
	private AlarmNotificationsAdapter mNotifAdapter;// adapter
	private TextView mHeadTitle;
	private ImageView deleteMenu;
	private TextView mMenuText;
	/**
	 * True while select mode is on; row taps, back and close read it to choose between marking,
	 * leaving select mode and finishing.
	 */
	private boolean selectEnabled;
	/**
	 * Kept so that registerReceivers and onStop unregister the same instance they registered.
	 */
	private SyncFinishedReceiver mSyncFinished;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView; the layout supplies its own action bar views, which init
		// looks up.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_notifications);
		init();
	}

	/**
	 * Looks up the action bar views that the other methods toggle, so it must run before any of
	 * them; the screen starts in normal mode with the Delete text hidden.
	 */
	public void init() {
		mHeadTitle = (TextView) findViewById(R.id.action_bar_title);
		mHeadTitle.setText(getString(R.string.my_notifications));
		mMenuText = (TextView) findViewById(R.id.action_bar_item_menu_text);
		mMenuText.setVisibility(View.GONE);
		mNotifListView = (ListView) findViewById(R.id.list_view_notification);
		mCloseView = (ImageView) findViewById(R.id.action_bar_item_close);
		mBackButton = (ImageView) findViewById(R.id.action_bar_item_left);
		deleteMenu = (ImageView) findViewById(R.id.action_bar_item_menu_icon);
		deleteMenu.setOnClickListener(new DeleteMenuClickListener());
		mBackButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The wait dialog is dismissed in FetchData.onPostExecute.
		startWaitDialog(R.string.loading);
		new FetchData().execute();
		// Requests a sync only when none is running, so a resume during a sync doesn't request
		// another.
		if (getFlukeApplication().isSyncInProgress() == false)
			getFlukeApplication().requestSync();
		registerReceivers();
	}
	
	/**
	 * Unregisters any receiver left from an earlier resume before registering a new one, so at
	 * most one receiver stays registered.
	 */
	private void registerReceivers() {
		if (mSyncFinished != null)
			LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mSyncFinished);
		mSyncFinished = new SyncFinishedReceiver();
		mSyncFinished.register(getContext());
	}

	/**
	 * Called after each load. The outer if has no braces and governs only the inner if, so the row
	 * listener below is set whether or not an adapter exists. The delete icon is disabled only
	 * when an adapter exists and is empty.
	 */
	public void enableListeners() {
		if (mNotifAdapter != null )
			if ( mNotifAdapter.getCount() == 0)
				deleteMenu.setEnabled(false);
			
		mNotifListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						// The row's selection overlay; whether it is visible decides which branch
						// below runs.
						View select_layout = (View) view
								.findViewById(R.id.select_layout);

						// In select mode, a tap on an unmarked row marks it and shows its overlay.
						// Any other tap unmarks the row and disables the Delete text when no row stays marked.
						if (true == selectEnabled
								&& select_layout.getVisibility() == View.GONE) {
							mMenuText.setEnabled(true);
							mNotifAdapter.toggleSelection(position);
							// Sizes the overlay to the measured height of the row's item view so
							// that it covers the whole row.
							select_layout
									.setLayoutParams(new RelativeLayout.LayoutParams(
											RelativeLayout.LayoutParams.MATCH_PARENT,
											view.findViewById(R.id.item)
													.getMeasuredHeight()));
							select_layout.setVisibility(View.VISIBLE);
						} else {
							select_layout.setVisibility(View.GONE);
							mNotifAdapter.clearSelectionAtPosition(position);
							// indexOfValue(true) >= 0 means some position is still marked; with
							// marks at 2 and 5, unmarking 5 leaves 2 marked and keeps Delete
							// enabled.
							mMenuText.setEnabled(mNotifAdapter.getSelectedIds().indexOfValue(true) >= 0);
						}

					}
				});
	}

	/**
	 * Returns to normal mode, with the back arrow and delete icon shown and the close icon and
	 * Delete text hidden; callers clear the adapter's selection themselves.
	 */
	public void enableNotificationsVisibility() {
		this.selectEnabled = false;
		mHeadTitle.setText(getString(R.string.my_notifications));
		mCloseView.setVisibility(View.GONE);
		mBackButton.setVisibility(View.VISIBLE);
		mMenuText.setVisibility(View.GONE);
		deleteMenu.setVisibility(View.VISIBLE);
	}

	/**
	 * Enters select mode. Delete starts disabled until a row tap marks something, and its click
	 * opens a confirm dialog wired to the two listeners below.
	 */
	private void selectNotificationsHeader() {
		this.selectEnabled = true;
		mHeadTitle.setText(getString(R.string.select_notifications));
		mMenuText.setVisibility(View.VISIBLE);
		mMenuText.setEnabled(false);
		mMenuText.setText(getString(R.string.delete));
		mMenuText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mAssetDialogFragment = new AssetDialogFragment(
						getString(R.string.delete_notifications_title),
						getString(R.string.delete_notifications_desc),
						getString(R.string.delete),
						AssetDialogFragment.DialogType.INFO_UNDONE,
						deleteNotificationListener,
						cancelNotificationListener);
				mAssetDialogFragment.show(getFragmentManager(),
						"delete_notifications");
			}
		});
		mCloseView.setVisibility(View.VISIBLE);
		mCloseView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// In select mode, close leaves select mode and unmarks the rows; outside it, close
				// finishes the screen.
				if (true == selectEnabled) {
					enableNotificationsVisibility();
					if (mNotifAdapter != null)
						mNotifAdapter.clearSelection();
				} else
					finish();
			}
		});
		deleteMenu.setVisibility(View.GONE);
		mBackButton.setVisibility(View.GONE);
	}

	/**
	 * Confirm action: collects the notifications whose selection flag is true, keyed by list
	 * position, and passes them to the adapter's remove. It then refreshes the list, clears the
	 * marks, dismisses the dialog and returns to normal mode.
	 */
	private View.OnClickListener deleteNotificationListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			SparseBooleanArray selected = mNotifAdapter.getSelectedIds();
			int size = selected.size();
			ArrayList<Notification> itemsToDelete = new ArrayList<Notification>();
			// Entries may hold false, so only positions with a true value are collected.
			for (int i = 0; i < size; i++) {
				if (selected.valueAt(i)) {
					itemsToDelete.add((Notification) mNotifAdapter.getItem(selected
									.keyAt(i)));
				}
			}
			mNotifAdapter.remove(itemsToDelete);
			mNotifAdapter.notifyDataSetChanged();
			mNotifListView.invalidate();
			mNotifAdapter.clearSelection();
			mAssetDialogFragment.dismiss();
			enableNotificationsVisibility();
		}
	};

	/**
	 * Cancel keeps every row, clears the marks, returns to normal mode and redraws the list.
	 */
	private View.OnClickListener cancelNotificationListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mAssetDialogFragment != null)
				mAssetDialogFragment.dismiss();
			mNotifAdapter.clearSelection();
			enableNotificationsVisibility();
			mNotifAdapter.notifyDataSetChanged();
			mNotifListView.invalidate();
		}
	};

	@Override
	protected void onStop() {
		// Pairs with the registration made in onResume, so no sync broadcast reloads the list
		// while the screen is stopped.
		LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(getContext());
		lbm.unregisterReceiver(mSyncFinished);
		super.onStop();
	}

	@Override
	public void onBackPressed() {
		// In select mode, back leaves select mode instead of closing the screen.
		if (true == selectEnabled) {
			enableNotificationsVisibility();
			if (mNotifAdapter != null)
				mNotifAdapter.clearSelection();
		} else
			finish();
	}

	private class DeleteMenuClickListener implements
			View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The theme wrapper applies the popup menu style to the popup.
			Context wrapper = new ContextThemeWrapper(
					MyNotificationsActivity.this,
					R.style.AssetPopupMenuStyle3);
			PopupMenu popup = new PopupMenu(wrapper, v);
			popup.getMenuInflater().inflate(R.menu.menu_delete_notifications,
					popup.getMenu());
			popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
				public boolean onMenuItemClick(MenuItem item) {
					boolean handled = false;
					if (item.getItemId() == R.id.menu_item_delete) {
						selectNotificationsHeader();
						handled = true;
					}
					// Returns false for any other menu item, so this listener does not consume it.
					return handled;
				}
			});
			popup.show();
		}
	}
	
	/**
	 * Runs the database reads off the UI thread; onPostExecute then applies the result on the UI
	 * thread.
	 */
	private class FetchData extends AsyncTask<Object, Void, Void> {
		@Override
		protected Void doInBackground(Object... arg) {
			try {
				mNotificationList = Notification.readFromAlarmTable(
						FlukeDatabaseHelper.getInstance(getContext())
								.getReadableDatabase(),
						((FlukeApplication) getApplication()).getFirstUserId(),
						false);
				// Path lookups run only when the list is non-empty.
				if (mNotificationList.isEmpty() == false) {
					/*
					 * Get notification path even if the notification
					 * 		is a measurement or component
					 */
					Notification.getAssetPathList(FlukeDatabaseHelper
							.getInstance(getContext()).getReadableDatabase(),
							mNotificationList);
					Notification.getComponentPathList(FlukeDatabaseHelper.getInstance(getContext())
							.getReadableDatabase(), mNotificationList);
				}
				// Sorts by triggeredDate in descending order because rhs is compared to lhs; dates
				// 100 and 200 come out as 200, then 100.
				Collections.sort(mNotificationList,
						new Comparator<Notification>() {
							@Override
							public int compare(Notification lhs, Notification rhs) {
								return Long.valueOf(rhs.triggeredDate).compareTo(
										Long.valueOf(lhs.triggeredDate));
							}
						});

			} catch (Exception e) {
				// If reading fails, mNotificationList keeps its previous value, or is empty if none.
				if (mNotificationList == null)
					mNotificationList = new ArrayList<Notification>();
				Log.e(TAG, "exception thrown while trying to read notification list ", e);
				Crashlytics.logException(e);
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(final Void unused) {
			// Dismisses only a dialog that is attached; a reload started by the sync receiver
			// opens no wait dialog.
			if ((mProgressDialog != null) && mProgressDialog.isAdded()) {
				mProgressDialog.dismiss();
			}
			// An empty result sets no new adapter and shows the empty view.
			if (mNotificationList.isEmpty()) {
				mNotifListView.setEmptyView(findViewById(R.id.emptyElement));
				deleteMenu.setEnabled(false);
			} else {
				deleteMenu.setEnabled(true);
				mNotifAdapter = new AlarmNotificationsAdapter(getContext(),
						R.layout.alarm_notification_item, mNotificationList);
				// Saving and restoring the list state around setAdapter keeps the scroll position
				// when the adapter is replaced.
				Parcelable state = mNotifListView.onSaveInstanceState();
				mNotifListView.setAdapter(mNotifAdapter);
				mNotifListView.onRestoreInstanceState(state);
			}
			enableListeners();
		}
	}

	/**
	 * Listens only for the notification sync-finished action on the local broadcast bus.
	 */
	private class SyncFinishedReceiver extends BroadcastReceiver {

		public void register(Context context) {
			LocalBroadcastManager lbm = LocalBroadcastManager
					.getInstance(context);
			IntentFilter filter = new IntentFilter(
					"fluke.syncadapter.action.NOTIFICATION_SYNC_FINISHED");
			lbm.registerReceiver(this, filter);
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Marks the sync as finished in the application and reloads with a new task, because
			// an AsyncTask instance can execute only once.
			if (intent.getAction().equals("fluke.syncadapter.action.NOTIFICATION_SYNC_FINISHED")) {
				getFlukeApplication().setNotificationSyncFinished(true);
				FetchData fetchData = new FetchData();
				fetchData.execute();
			}
		}
	}

}
