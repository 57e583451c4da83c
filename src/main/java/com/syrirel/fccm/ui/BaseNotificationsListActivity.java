/*
 * Base screen for paged lists of notifications in one of three scopes (user, session or sensor),
 * with sort and filter, item selection, and delete or mark-read actions. A subclass picks the
 * scope and layout through one of the set...View methods, then onCreate wires the views and builds
 * a NotificationSortFilterHelper that issues the requests. Results come back as broadcasts that
 * NotificationDownloadReceiver routes into notificationDownloadReceived, which appends pages to
 * mNotificationList, sorts them newest first and rebinds the AlarmNotificationsAdapter. Scrolling
 * to the end asks for the next page from mLastOffset, and changing sort or filter resets the list
 * and offset before refetching. Bulk delete or mark-read checks connectivity, sends one request
 * through NotificationMarkReadDeleteService, and on a 200 response applies the same change to the
 * adapter and the local database.
 */
package com.syrirel.fccm.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.util.SparseArray;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.syrirel.alarm.ui.AlarmNotificationsAdapter;
import com.syrirel.application.FlukeApplication;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.deviceApp.fragments.CustomDialogFragment.DialogType;
import com.syrirel.fccm.database.Notification;
import com.syrirel.fccm.ui.NotificationMarkReadDeleteView.NotificationMarkReadDeleteAction;
import com.syrirel.fccm.ui.NotificationMarkReadDeleteView.NotificationMarkReadDeleteListener;
import com.syrirel.fccm.ui.NotificationSortFilterHelper.NotificationSortFilterListener;
import com.syrirel.fccm.ui.NotificationSortFilterHelper.NotificationType;
import com.syrirel.fccm.ui.NotificationSortFilterOptionsView.NotificationFilterOptions;
import com.syrirel.fccm.ui.NotificationSortFilterOptionsView.NotificationSortOptionListener;
import com.syrirel.fccm.ui.NotificationSortFilterOptionsView.NotificationSortOptions;
import com.syrirel.networkService.NetworkService;
import com.syrirel.receivers.NetworkRequestReceiver;
import com.syrirel.util.Constants;
import com.syrirel.util.FeatureToggleManager;
import com.syrirel.util.FirebaseCrashlyticsUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.observers.ResourceObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Implements the sort-option, sort/filter and mark-read/delete listener interfaces so the option
 * views and the helper can call back into this activity.
 */
public abstract class BaseNotificationsListActivity extends BroadcastReceiverActivity
		implements NotificationSortOptionListener, NotificationSortFilterListener, NotificationMarkReadDeleteListener {

	/**
	 * Page size: a paged download shorter than this means the end of the list was reached, and a
	 * latest-notifications page of exactly this size triggers a request for the next one.
	 */
	private final static int GET_NOTIFICATION_LIST_COUNT = 10;
	public ListView mNotificationListView;
	public ImageView mBackButton, mTopRightMenu, mCloseView;
	public TextView mMenuText;
	private TextView mHeadTitle;
	public AlarmNotificationsAdapter mNotificationAdapter;
	public List<Notification> mNotificationList;
	public boolean mIsRequestInProgress;
	/**
	 * False right after resetData so the next rebind scrolls to the top; set true by each
	 * deleteMenuUpdate so later rebinds keep the scroll position.
	 */
	public boolean mIsResetListViewState;
	protected NotificationSortFilterHelper mNotificationSortFilterHelper;
	public boolean mSelectEnabled;
	private LinearLayout mNotificationMainLayout;
	private LinearLayout mNotificationOfflineLayout;
	private NotificationType mNotificationType;
	/**
	 * Count of items already received through the paged download; used as the offset of the next
	 * page request and zeroed by resetData.
	 */
	public int mLastOffset;
	private NotificationMarkReadDeleteView mNotificationMarkReadDeleteView;
	private LinearLayout mProgressLayout;
	private boolean mIsSelectAllNotifications;
	private boolean mIsAllNotificationsFetched;
	/**
	 * Running count of items received through latest-notification downloads, passed as the offset
	 * when more latest notifications are requested. resetData does not clear it.
	 */
	private int mLatestNotificationOffset;
	/**
	 * Selection handed to the adapter whenever deleteMenuUpdate rebinds; replaced with an empty
	 * array when select-all changes.
	 */
	private SparseArray mSelectedIds;
	private PopupMenu mDeletePopupMenu;
	private String mSensorId;
	private String mSessionId;
	public static final String EXTRA_TEXT_NOTE_ID = "extra_notes_id";
	/**
	 * Its size is subtracted from the list size when deciding whether every selectable item is
	 * selected; resetData empties it.
	 */
	private List<Notification> mSessionNotesList;
	/**
	 * Remembered from the mark-read/delete bar so the bulk request and the local follow-up take
	 * the same branch.
	 */
	private NotificationMarkReadDeleteAction mNotificationMarkReadDeleteAction;
	private CustomDialogFragment mCustomDialogFragment;
	private NotificationSortFilterOptionsView mNotificationSortFilterOptionsView;

	/** Listener for the custom dialog */
	private View.OnClickListener bulkDeleteNotificationListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			bulkDeleteButtonClick();
		}
	};

	/**
	 * Closes the bulk-delete confirmation without sending anything.
	 */
	private View.OnClickListener bulkDeleteNotificationCancelListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			bulkCancelButtonClick();
		}
	};

	/** Listener for the custom dialog */
	private View.OnClickListener deleteNotificationListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			deleteButtonClick();
		}
	};

	/** Listener for the custom dialog */
	private View.OnClickListener cancelNotificationListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			cancelButtonClick();
		}
	};

	/**
	 * initView reads mNotificationListView and mNotificationType, so a subclass must call one of
	 * the set...View methods before this runs.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	/**
	 * Static nested class holding an explicit activity reference; attached to the top-right menu
	 * icon to open the delete popup.
	 */
	public static class DeleteMenuClickListener implements View.OnClickListener {
		private BaseNotificationsListActivity mActivity;

		DeleteMenuClickListener(BaseNotificationsListActivity activity) {
			this.mActivity = activity;
		}

		@Override
		public void onClick(View v) {
			mActivity.deleteMenuClick(v);
		}
	}

	/**
	 * Order matters: setHeaderText and getNotificationSortFilterHelper switch on
	 * mNotificationType, and the scroll listener is attached to mNotificationListView, both set by
	 * a set...View method. Filter option 0 is set on both the options view and the helper so they
	 * start in agreement.
	 */
	public void initView() {
		mHeadTitle = (TextView) findViewById(R.id.action_bar_title);
		setHeaderText();
		mMenuText = (TextView) findViewById(R.id.action_bar_item_menu_text);
		mMenuText.setVisibility(View.GONE);
		mCloseView = (ImageView) findViewById(R.id.action_bar_item_close);
		mTopRightMenu = (ImageView) findViewById(R.id.action_bar_item_menu_icon);
		mTopRightMenu.setOnClickListener(new DeleteMenuClickListener(this));
		mNotificationMarkReadDeleteView = (NotificationMarkReadDeleteView) findViewById(R.id.notification_mark_read_delete_view);
		mNotificationMarkReadDeleteView.setNotificationMarkReadDeleteListener(this);
		mBackButton = (ImageView) findViewById(R.id.action_bar_item_left);
		mBackButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mNotificationMainLayout = (LinearLayout) findViewById(R.id.notification_main_layout);
		mNotificationOfflineLayout = (LinearLayout) findViewById(R.id.notification_offline_layout);
		TextView mOfflineText = (TextView) findViewById(R.id.offline_text);
		// Both messages are resource format strings whose placeholder is filled with another
		// string resource and rendered as HTML.
		mOfflineText.setText(
				Html.fromHtml(String.format(getString(R.string.notifications_offline_msg), getString(R.string.offline_info_text))));
		TextView mConnectionText = (TextView) findViewById(R.id.connection_text);
		mConnectionText.setText(
				Html.fromHtml(String.format(getString(R.string.notifications_connection_msg), getString(R.string.internet_text))));
		mNotificationSortFilterOptionsView = (NotificationSortFilterOptionsView) findViewById(R.id.notification_sort_filter_options_view);
		mNotificationSortFilterOptionsView.setVisibility(View.VISIBLE);
		mNotificationSortFilterOptionsView.setActivityListener(this, this);
		mNotificationSortFilterOptionsView.setSelectedFilterPosition(0);
		mNotificationSortFilterOptionsView.setActivityType(mNotificationType);
		mNotificationSortFilterHelper = getNotificationSortFilterHelper();
		mNotificationSortFilterHelper.setNotificationFilterOption(0);
		// Loads the next page when the user stops scrolling at the bottom, unless a request is
		// still pending or the filter is NOTES_ONLY; a null helper still allows the request.
		mNotificationListView.setOnScrollListener(new OnScrollFinishListener() {
			@Override
			protected void onScrollFinished() {
				if (!mIsRequestInProgress) {
					if (mNotificationSortFilterHelper == null ||
							mNotificationSortFilterHelper.getNotificationFilterOption() != NotificationFilterOptions.NOTES_ONLY) {
						getNotifications();
					}
				}
			}
		});
		// The progress row is inflated once and reused as a list footer while a page is loading.
		final LayoutInflater inflater = LayoutInflater.from(this);
		mProgressLayout = (LinearLayout) inflater.inflate(R.layout.loading_progress_layout, null);
		mSelectedIds = new SparseArray();
		registerReceivers();
	}

	/**
	 * Selects the user scope; the layout must contain list_view_notification and every view
	 * initView looks up.
	 */
	public void setUserNotificationsView() {
		setContentView(R.layout.my_notifications);
		mNotificationListView = (ListView) findViewById(R.id.list_view_notification);
		mNotificationType = NotificationType.USER_NOTIFICATION;
	}

	/**
	 * Selects the session scope and keeps the session id for the helper and the bulk request body.
	 */
	public void setSessionNotificationsView(String sessionId) {
		setContentView(R.layout.activity_view_session);
		mNotificationListView = (ListView) findViewById(R.id.list_session_alarms);
		mNotificationType = NotificationType.SESSION_NOTIFICATION;
		this.mSessionId = sessionId;
	}

	/**
	 * Selects the sensor scope; both ids go to the helper and are sent in bulk requests.
	 */
	public void setSensorNotificationsView(String sessionId, String sensorId) {
		setContentView(R.layout.recent_alarms_asset);
		mNotificationListView = (ListView) findViewById(R.id.recent_alarms_list);
		mNotificationType = NotificationType.SENSOR_NOTIFICATION;
		this.mSessionId = sessionId;
		this.mSensorId = sensorId;
	}

	/**
	 * Dialogs are dismissed when the screen leaves the foreground, which also clears
	 * mIsRequestInProgress through dismissProgressDialog.
	 */
	@Override
	public void onPause() {
		super.onPause();
		dismissProgressDialog();
		dismissWaitDialog();
	}

	/**
	 * Listens for paged and latest download results, their errors, and pushed notifications; the
	 * base activity registers the receiver through addReceiverForRegistration.
	 */
	protected void registerReceivers() {
		NotificationDownloadReceiver receiver = new NotificationDownloadReceiver(this);
		final IntentFilter filter = new IntentFilter();
		filter.addAction(NetworkService.ACTION_NOTIFICATION_DOWNLOADED);
		filter.addAction(NetworkService.ACTION_NOTIFICATION_DOWNLOAD_ERROR);
		filter.addAction(NetworkService.ACTION_LATEST_NOTIFICATION_DOWNLOADED);
		filter.addAction(NetworkService.ACTION_LATEST_NOTIFICATION_DOWNLOAD_ERROR);
		filter.addAction("pushNotificationRecieved");
		addReceiverForRegistration(receiver, filter);
	}

	private static class NotificationDownloadReceiver extends NetworkRequestReceiver {
		private BaseNotificationsListActivity mActivity;

		NotificationDownloadReceiver(BaseNotificationsListActivity activity) {
			this.mActivity = activity;
		}

		/**
		 * Forwards to the activity only when the base receiver's onMessageReceived returns true.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			if (super.onMessageReceived(context, intent)) {
				mActivity.notificationDownloadReceived(intent);
			}
		}
	}

	/**
	 * Also used to restore the scope title after selection mode ends, since both selection modes
	 * overwrite it.
	 */
	private void setHeaderText() {
		switch (mNotificationType) {
			case USER_NOTIFICATION:
				mHeadTitle.setText(getString(R.string.my_notifications));
				break;
			case SESSION_NOTIFICATION:
				mHeadTitle.setText(getString(R.string.sessions_activity));
				break;
			case SENSOR_NOTIFICATION:
				mHeadTitle.setText(getString(R.string.recent_alarms));
				break;
		}
	}

	/**
	 * Builds the helper with the ids its scope needs: none for user, the session id for session,
	 * and session and sensor ids for sensor; any other type falls back to the user scope.
	 */
	private NotificationSortFilterHelper getNotificationSortFilterHelper() {
		switch (mNotificationType) {
			case USER_NOTIFICATION:
				return new NotificationSortFilterHelper(this, NotificationType.USER_NOTIFICATION, this);
			case SESSION_NOTIFICATION:
				return new NotificationSortFilterHelper(this, NotificationType.SESSION_NOTIFICATION, this, mSessionId);
			case SENSOR_NOTIFICATION:
				return new NotificationSortFilterHelper(this, NotificationType.SENSOR_NOTIFICATION, this, mSessionId,
						mSensorId);
			default:
				return new NotificationSortFilterHelper(this, NotificationType.USER_NOTIFICATION, this);
		}
	}

	/**
	 * A new popup is built on each tap, anchored to the tapped view; with the Nocturne7 toggle on,
	 * the first item is retitled Edit. The reference is kept so dismissDeletePopupMenu can close
	 * it.
	 */
	private void deleteMenuClick(View v) {
		ContextThemeWrapper ctw = new ContextThemeWrapper(this, R.style.AssetPopupMenuStyle3);
		mDeletePopupMenu = new PopupMenu(ctw, v);
		mDeletePopupMenu.getMenuInflater().inflate(R.menu.menu_delete_notifications, mDeletePopupMenu.getMenu());
		if (FeatureToggleManager.getInstance(this).isNocturne7Enabled()) {
			mDeletePopupMenu.getMenu().getItem(0).setTitle(R.string.edit);
		}
		mDeletePopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				return menuItemClick(item.getItemId());
			}
		});
		mDeletePopupMenu.show();
	}

	public void dismissDeletePopupMenu() {
		if (mDeletePopupMenu != null) {
			mDeletePopupMenu.dismiss();
		}
	}

	/**
	 * Returns true to consume the delete item and false for any other id. The toggle chooses
	 * between the mark-read/delete bar and the older delete-only selection header.
	 */
	private boolean menuItemClick(int itemId) {
		if (itemId == R.id.menu_item_delete) {
			if (FeatureToggleManager.getInstance(this).isNocturne7Enabled()) {
				enableNotificationMarkReadDeleteView();
			} else {
				selectNotificationsHeader();
			}
			return true;
		}
		return false;
	}

	/**
	 * Selection mode with the mark-read/delete bar: the sort and filter view is hidden and the
	 * header's text item becomes Done, which leads to clickOnDone.
	 */
	private void enableNotificationMarkReadDeleteView() {
		mSelectEnabled = true;
		mMenuText.setVisibility(View.VISIBLE);
		mMenuText.setText(getString(R.string.done));
		mTopRightMenu.setVisibility(View.GONE);
		mHeadTitle.setText(getString(R.string.select_notifications));
		mNotificationSortFilterOptionsView.setVisibility(View.GONE);
		mMenuText.setOnClickListener(view -> clickOnDone());
		mNotificationMarkReadDeleteView.setVisibility(View.VISIBLE);
	}

	/**
	 * Undoes enableNotificationMarkReadDeleteView and drops both select-all and per-item
	 * selection, so re-entering selection mode starts empty.
	 */
	protected void clickOnDone() {
		setHeaderText();
		mSelectEnabled = false;
		mIsSelectAllNotifications = false;
		mNotificationMarkReadDeleteView.setVisibility(View.GONE);
		mNotificationMarkReadDeleteView.resetAllViews();
		mNotificationSortFilterOptionsView.setVisibility(View.VISIBLE);
		mMenuText.setVisibility(View.GONE);
		mTopRightMenu.setVisibility(View.VISIBLE);
		if (mNotificationAdapter != null) {
			mNotificationAdapter.clearSelection();
		}
	}

	/**
	 * Older selection mode: the header text becomes a Delete button, disabled until
	 * itemOnItemClick selects an item, that opens a confirmation dialog; the close icon replaces
	 * back and finishes the activity.
	 */
	private void selectNotificationsHeader() {
		mSelectEnabled = true;
		mHeadTitle.setText(getString(R.string.select_notifications));
		mMenuText.setVisibility(View.VISIBLE);
		mMenuText.setEnabled(false);
		mMenuText.setText(getString(R.string.delete));
		mMenuText.setOnClickListener(view -> {
			mCustomDialogFragment = new CustomDialogFragment(getString(R.string.delete_notifications_title),
					getString(R.string.delete_notifications_desc), getString(R.string.delete), DialogType.INFO_UNDONE,
					deleteNotificationListener, cancelNotificationListener);
			mCustomDialogFragment.show(getSupportFragmentManager(), "delete_notifications");
		});
		mCloseView.setVisibility(View.VISIBLE);
		mCloseView.setOnClickListener(view -> finish());
		mTopRightMenu.setVisibility(View.GONE);
		mBackButton.setVisibility(View.GONE);
	}

	/**
	 * Rebinds the list after data changes. An existing, attached adapter gets the new list and the
	 * scroll state is captured; otherwise a new adapter is created and attached. The captured
	 * state is restored only when mIsResetListViewState is true, else the list jumps to item 0, so
	 * the first rebind after a sort or filter change starts at the top.
	 */
	public void deleteMenuUpdate() {
		// The menu icon stays disabled only when the Nocturne7 toggle is on and the filter is
		// NOTES_ONLY.
		if (!FeatureToggleManager.getInstance(this).isNocturne7Enabled() ||
				mNotificationSortFilterHelper == null ||
				mNotificationSortFilterHelper.getNotificationFilterOption() !=
						NotificationSortFilterOptionsView.NotificationFilterOptions.NOTES_ONLY) {
			enableDeleteMenu(true);
		}
		Parcelable mState = null;
		if (mNotificationAdapter != null && mNotificationListView.getAdapter() != null) {
			mNotificationAdapter.setNotificationsList(mNotificationList, mSelectedIds);
			mState = mNotificationListView.onSaveInstanceState();
		} else {
			mNotificationAdapter = new AlarmNotificationsAdapter(getContext(), R.layout.alarm_notification_item,
					mNotificationList, mSelectedIds);
			// Without the Nocturne7 toggle, session-scope rows are told not to open the session
			// screen.
			if (!FeatureToggleManager.getInstance(this).isNocturne7Enabled() &&
					(mNotificationType == NotificationType.SESSION_NOTIFICATION)) {
				mNotificationAdapter.setPreventSessionScreenLaunch(true);
			}
			mNotificationListView.setAdapter(mNotificationAdapter);
		}
		if (mState != null && mIsResetListViewState) {
			mNotificationListView.onRestoreInstanceState(mState);
		} else {
			mNotificationListView.setSelection(0);
		}
		mIsResetListViewState = true;
	}

	/**
	 * Disables the menu icon when the adapter exists but holds no rows; the item click listener is
	 * attached each time this runs.
	 */
	public void enableListeners() {
		if (mNotificationAdapter != null && mNotificationAdapter.getCount() == 0) {
			mTopRightMenu.setEnabled(false);
		}
		mNotificationListView.setOnItemClickListener((parent, view, position, id) ->
				itemOnItemClick(view, position));
	}

	/**
	 * The row's select_layout visibility stands for its selection: hidden means unselected. In
	 * selection mode a tap toggles it together with the adapter's selection by position and
	 * notification id; outside selection mode it hides the marker, disables the header button and
	 * clears the adapter selection. Taps at positions past the list, such as the progress footer,
	 * are ignored.
	 */
	private void itemOnItemClick(View view, int position) {
		View mSelectLayout = view.findViewById(R.id.select_layout);
		if (mNotificationList.size() > position) {
			if (mSelectEnabled && mSelectLayout.getVisibility() == View.GONE) {
				mMenuText.setEnabled(true);
				mNotificationAdapter.toggleSelection(position,
						((Notification) mNotificationAdapter.getItem(position)).notificationId, true);
				// Keeps the delete and mark as read icons in sync with the selection.
				if (FeatureToggleManager.getInstance(this).isNocturne7Enabled()) {
					enableNotificationMarkReadDeleteIcons();
				}
				mSelectLayout.setVisibility(View.VISIBLE);
			} else if (mSelectEnabled && mSelectLayout.getVisibility() == View.VISIBLE) {
				mNotificationAdapter.toggleSelection(position,
						((Notification) mNotificationAdapter.getItem(position)).notificationId, false);
				// Keeps the delete and mark as read icons in sync with the selection.
				if (FeatureToggleManager.getInstance(this).isNocturne7Enabled()) {
					enableNotificationMarkReadDeleteIcons();
				}
				mSelectLayout.setVisibility(View.GONE);
			} else {
				mSelectLayout.setVisibility(View.GONE);
				if (mMenuText != null) {
					mMenuText.setEnabled(false);
				}
				mNotificationAdapter.clearSelection();
			}
		}
	}

	/**
	 * The progress footer is removed for every action before dispatching, since each of these
	 * answers the pending request. An unmatched action only dismisses the progress dialog.
	 */
	private void notificationDownloadReceived(Intent intent) {
		mNotificationListView.removeFooterView(mProgressLayout);
		if (NetworkService.ACTION_NOTIFICATION_DOWNLOADED.equals(intent.getAction())) {
			actionNotificationDownload(intent);
		} else if (NetworkService.ACTION_LATEST_NOTIFICATION_DOWNLOADED.equals(intent.getAction())) {
			actionLatestNotificationDownload(intent);
		} else if ("pushNotificationRecieved".equals(intent.getAction())) {
			actionPushNotificationReceived();
		} else if (NetworkService.ACTION_NOTIFICATION_DOWNLOAD_ERROR.equals(intent.getAction())
				|| NetworkService.ACTION_LATEST_NOTIFICATION_DOWNLOAD_ERROR.equals(intent.getAction())) {
			actionNotificationDownloadError();
		} else {
			dismissProgressDialog();
		}
	}

	/**
	 * When the list is still empty this is the first page, so item click listeners are attached
	 * before the rows are added.
	 */
	private void actionNotificationDownload(Intent intent) {
		Bundle data = intent.getBundleExtra("data_bundle");
		if (mNotificationList != null && mNotificationList.isEmpty()) {
			enableListeners();
			readListFromBundle(data);
		} else {
			readListFromBundle(data);
		}
	}

	/**
	 * Appends the parsed page, advances mLastOffset by its size and, for a short page, marks the
	 * list as fully fetched: with offset 20 and a page of 7, the offset becomes 27 and the list
	 * counts as complete. mNotificationList must be non-null here. In select-all mode the icons
	 * and check box are recomputed to cover the new rows.
	 */
	private void readListFromBundle(Bundle data) {
		List<Notification> notificationList = mNotificationSortFilterHelper.readListFromBundle(this, data);
		if (notificationList != null) {
			mNotificationList.addAll(notificationList);
			mLastOffset += notificationList.size();
			if (notificationList.size() < GET_NOTIFICATION_LIST_COUNT) {
				mIsAllNotificationsFetched = true;
			}
		}
		if (mIsSelectAllNotifications) {
			enableNotificationMarkReadDeleteIcons();
		}
		updateNotificationListView();
		mIsRequestInProgress = false;
		dismissWaitDialog();
	}

	/**
	 * Latest downloads chain themselves: while a page holds exactly GET_NOTIFICATION_LIST_COUNT
	 * items the next one is requested from the updated mLatestNotificationOffset, so pages of 10
	 * then 4 mean two requests and the offset grows by 14. The list is resorted so new items take
	 * their place by date.
	 */
	private void actionLatestNotificationDownload(Intent intent) {
		Bundle data = intent.getBundleExtra("data_bundle");
		if (data != null) {
			List<Notification> notificationList = mNotificationSortFilterHelper.readListFromBundle(this, data);
			if (notificationList != null) {
				mLatestNotificationOffset += notificationList.size();
				if (notificationList.size() == GET_NOTIFICATION_LIST_COUNT) {
					mNotificationSortFilterHelper.getNotifications(mLatestNotificationOffset, true);
				}
				mNotificationList.addAll(notificationList);
			}
			// Sorts descending by triggeredDate: dates 100, 300, 200 come out as 300, 200, 100.
			Collections.sort(mNotificationList,
					(n1, n2) -> Long.valueOf(n2.triggeredDate).compareTo(Long.valueOf(n1.triggeredDate)));
			updateNotificationListView();
		}
	}

	/**
	 * A pushed notification asks for latest notifications from mLatestNotificationOffset, only
	 * when the Nocturne6 toggle is on.
	 */
	private void actionPushNotificationReceived() {
		if (FeatureToggleManager.getInstance(this).isNocturne6Enabled()) {
			mNotificationSortFilterHelper.getNotifications(mLatestNotificationOffset, true);
		}
	}

	/**
	 * After the error dialog the list is still rebound, so an empty list shows the empty view and
	 * disables the menu.
	 */
	private void actionNotificationDownloadError() {
		dismissWaitDialog();
		showNetworkErrorDialog(getString(R.string.download_error),
				getString(R.string.notification_delete_mark_read_error_msg));
		updateNotificationListView();
	}

	/**
	 * Dismisses only when the inherited dialog fragment is added, and clears mIsRequestInProgress
	 * either way so scrolling can request again.
	 */
	private void dismissProgressDialog() {
		if (null != mProgressDialog && mProgressDialog.isAdded()) {
			mProgressDialog.dismiss();
		}
		mIsRequestInProgress = false;
	}

	/**
	 * A non-empty list is sorted newest first and rebound. An empty one detaches the adapter, so
	 * the next non-empty rebind in deleteMenuUpdate builds a new adapter, then shows the empty
	 * view and disables the menu.
	 */
	private void updateNotificationListView() {
		if (mNotificationList != null && !mNotificationList.isEmpty()) {
			Collections.sort(mNotificationList,
					(n1, n2) -> Long.valueOf(n2.triggeredDate).compareTo(Long.valueOf(n1.triggeredDate)));
			deleteMenuUpdate();
		} else {
			mNotificationListView.setAdapter(null);
			mNotificationListView.setEmptyView(findViewById(R.id.emptyElement));
			enableDeleteMenu(false);
		}
	}

	/**
	 * Swaps the main layout for the offline one and hides the menu icon.
	 */
	@Override
	public void onNoNetworkAvailable() {
		mNotificationMainLayout.setVisibility(View.GONE);
		mNotificationOfflineLayout.setVisibility(View.VISIBLE);
		if (mTopRightMenu != null) {
			mTopRightMenu.setVisibility(View.GONE);
		}
	}

	/**
	 * Reselecting the current sort option does nothing; a different one resets the list and
	 * offsets before refetching with the new option.
	 */
	@Override
	public void onNotificationSortOptionSelected(NotificationSortOptions notificationSortOption) {
		if (mNotificationSortFilterHelper.getNotificationSortOption() == null ||
				!mNotificationSortFilterHelper.getNotificationSortOption().equals(notificationSortOption)) {
			resetData();
			mNotificationSortFilterHelper.setNotificationSortOption(notificationSortOption);
			notificationSortFilterOptionChanged();
		}
	}

	/**
	 * Handles the filter picker result: the chosen position defaults to 0 when absent, and only a
	 * change from the current position resets and refetches. The same position is stored on both
	 * the options view and the helper.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == Constants.RequestCodes.SELECT_NOTIFICATION_FILTER_OPTION) {
			if (resultCode == Activity.RESULT_OK) {
				int selectedPosition = data.getIntExtra("extra_notification_selected_filter_position", 0);
				if (mNotificationSortFilterOptionsView.getSelectedFilterPosition() != selectedPosition) {
					resetData();
					mNotificationSortFilterOptionsView.setSelectedFilterPosition(selectedPosition);
					mNotificationSortFilterHelper.setNotificationFilterOption(selectedPosition);
					notificationSortFilterOptionChanged();
				}
			}
		}
	}

	/**
	 * Switching select-all on or off clears all per-item selection, so a later bulk request
	 * carries either the deselected ids under select-all or only newly picked ids.
	 */
	@Override
	public void onChangedNotificationSelectAll(boolean isSelectAllNotifications) {
		this.mIsSelectAllNotifications = isSelectAllNotifications;
		mSelectedIds = new SparseArray();
		if (mNotificationAdapter != null) {
			mNotificationAdapter.clearSelection();
			mNotificationAdapter.setIsSelectAllNotifications(isSelectAllNotifications);
			enableNotificationMarkReadDeleteIcons();
		}
	}

	/**
	 * Delete needs confirmation first, whose Yes button leads to the connectivity check; any other
	 * action goes straight to it.
	 */
	@Override
	public void onActionNotificationMarkReadDelete(NotificationMarkReadDeleteAction markReadDeleteAction) {
		this.mNotificationMarkReadDeleteAction = markReadDeleteAction;
		if (markReadDeleteAction == NotificationMarkReadDeleteAction.DELETE) {
			mCustomDialogFragment = new CustomDialogFragment(getString(R.string.delete),
					getString(R.string.notifications_bulk_delete_msg), getString(R.string.yes), getString(R.string.no),
					DialogType.INFO_UNDONE, bulkDeleteNotificationListener, bulkDeleteNotificationCancelListener, false);
			mCustomDialogFragment.show(getSupportFragmentManager(), "delete_notifications");
		} else {
			checkInternetForBulkAction();
		}
	}

	/**
	 * Runs the bulk request only when the network check emits true; otherwise an error dialog is
	 * shown and nothing is sent.
	 */
	private void checkInternetForBulkAction() {
		FlukeApplication.isNetworkAvailable()
				.compose(FlukeApplication.standardSchedulers())
				.subscribe(bool -> {
					if (bool) {
						notificationBulkAction();
					} else {
						showErrorDialog(getString(R.string.network_error), getString(R.string.graph_try_again_popup_text));
					}
				});
	}

	/**
	 * Fetches from the start with the new option and re-enables the menu icon.
	 */
	private void notificationSortFilterOptionChanged() {
		mNotificationSortFilterHelper.getNotifications();
		enableDeleteMenu(true);
	}

	private void enableDeleteMenu(boolean enable) {
		if (mTopRightMenu != null) {
			mTopRightMenu.setEnabled(enable);
		}
	}

	/**
	 * Method for handling the rest of the work associated with the delete button in the popup
	 */
	private void deleteButtonClick() {
		// Keys of the selection are list positions, and entries with a null value are skipped. The
		// matched notifications are removed from the adapter only, with no request sent here, and
		// selection mode is then closed.
		final SparseArray selectedNotifications = mNotificationAdapter.getSelectedIds();
		int size = selectedNotifications.size();
		final List<Notification> notifications = new ArrayList<>();
		for (int i = 0; i < size; i++) {
			if (selectedNotifications.valueAt(i) != null) {
				notifications.add((Notification) mNotificationAdapter.getItem(selectedNotifications.keyAt(i)));
			}
		}
		mNotificationAdapter.remove(notifications);
		mNotificationAdapter.notifyDataSetChanged();
		mNotificationListView.invalidate();
		mNotificationAdapter.clearSelection();
		if (mCustomDialogFragment != null) {
			mCustomDialogFragment.dismiss();
		}
		enableNotificationsVisibility();
	}

	/**
	 * Closes the confirmation, then runs the same connectivity check that mark-read uses.
	 */
	private void bulkDeleteButtonClick() {
		if (mCustomDialogFragment != null) {
			mCustomDialogFragment.dismiss();
		}
		checkInternetForBulkAction();
	}

	private void bulkCancelButtonClick() {
		if (mCustomDialogFragment != null) {
			mCustomDialogFragment.dismiss();
		}
	}

	/**
	 * Method for handling the rest of the work associated with the cancel button in the popup
	 */
	private void cancelButtonClick() {
		// Leaves the older selection mode with nothing deleted: selection is cleared and the
		// header restored.
		if (mCustomDialogFragment != null) {
			mCustomDialogFragment.dismiss();
		}
		mNotificationAdapter.clearSelection();
		enableNotificationsVisibility();
		mNotificationAdapter.notifyDataSetChanged();
		mNotificationListView.invalidate();
	}

	/**
	 * Restores the normal header after the older selection mode: scope title, back icon and menu
	 * icon shown, close icon and text button hidden.
	 */
	public void enableNotificationsVisibility() {
		mSelectEnabled = false;
		setHeaderText();
		mCloseView.setVisibility(View.GONE);
		mBackButton.setVisibility(View.VISIBLE);
		mMenuText.setVisibility(View.GONE);
		mTopRightMenu.setVisibility(View.VISIBLE);
	}

	/**
	 * The mark-read and delete icons are enabled in select-all mode or when any item is selected.
	 * The select-all check box is ticked when select-all has no exceptions, or when every page is
	 * loaded and every non-note row is selected: with 12 rows, 2 session notes and all pages
	 * fetched, selecting 10 ticks it.
	 */
	private void enableNotificationMarkReadDeleteIcons() {
		boolean enable = mIsSelectAllNotifications || !mNotificationAdapter.getSelectedListItemIds().isEmpty();
		mNotificationMarkReadDeleteView.enableDisableMarkReadDeleteIcons(enable);
		int size = mNotificationList.size();
		if (null != mSessionNotesList && !mSessionNotesList.isEmpty()) {
			size = size - mSessionNotesList.size();
		}
		if ((mIsSelectAllNotifications && mNotificationAdapter.getDeSelectedListItemIds().isEmpty())
				|| (mIsAllNotificationsFetched && size == mNotificationAdapter.getSelectedListItemIds().size())) {
			mNotificationMarkReadDeleteView.setSelectAllCheckBox(true);
		} else {
			mNotificationMarkReadDeleteView.setSelectAllCheckBox(false);
		}
	}

	/**
	 * Starts a fresh paged load: new lists, offset 0, next rebind scrolls to the top, and no
	 * pending footer. mLatestNotificationOffset and the selection are left as they are.
	 */
	private void resetData() {
		mNotificationList = new ArrayList<>();
		mSessionNotesList = new ArrayList<>();
		mLastOffset = 0;
		mIsResetListViewState = false;
		mIsAllNotificationsFetched = false;
		mNotificationListView.removeFooterView(mProgressLayout);
	}

	/**
	 * Shows the progress footer only when rows already exist, so the first page does not show it.
	 * The request is sent only with the Nocturne6 toggle on, but mIsRequestInProgress is set
	 * either way and blocks further scroll-triggered loads until a result arrives or
	 * dismissProgressDialog runs.
	 */
	public void getNotifications() {
		if (mNotificationList != null && !mNotificationList.isEmpty()) {
			mNotificationListView.addFooterView(mProgressLayout);
		}
		if (FeatureToggleManager.getInstance(this).isNocturne6Enabled()) {
			if (mNotificationSortFilterHelper != null) {
				mNotificationSortFilterHelper.getNotifications(mLastOffset, false);
			}
		}
		mIsRequestInProgress = true;
	}

	/**
	 * Turns raw scroll callbacks into a single event when scrolling stops with the last item
	 * visible.
	 */
	private static abstract class OnScrollFinishListener implements AbsListView.OnScrollListener {

		int mCurrentScrollState;
		boolean mIsScrollEnded;

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Fires onScrollFinished only when the list becomes idle after reaching the end, then
			// clears the end flag so the next event needs another scroll to the bottom.
			this.mCurrentScrollState = scrollState;
			if (isScrollCompleted()) {
				onScrollFinished();
			}
			mIsScrollEnded = false;
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// With first visible item 5, 5 items visible and 10 in total, the last row is on
			// screen and the end flag is set.
			if (firstVisibleItem + visibleItemCount == totalItemCount) {
				mIsScrollEnded = true;
			}
		}

		/**
		 * Method to know whether scroll of list view has finished or not
		 *
		 * @return true : if scroll is finished else false.
		 */
		private boolean isScrollCompleted() {
			return mIsScrollEnded && mCurrentScrollState == SCROLL_STATE_IDLE;
		}

		/**
		 * Helper method called after scroll ends. Implementation class shall implement this method.
		 */
		protected abstract void onScrollFinished();
	}

	/**
	 * Shows a non-cancelable wait dialog, then zips the single request observable through
	 * NotificationBulkActionFunction. onNext is ignored; completion and error close the dialog and
	 * decide what the screen shows.
	 */
	private void notificationBulkAction() {
		startWaitDialog(R.string.please_wait);
		setCancelable(false);
		Observable.zip(getNotificationBulkActionObservables(), new NotificationBulkActionFunction(this))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ResourceObserver<Boolean>() {
					@Override
					public void onError(Throwable throwable) {
						bulkActionOnError(throwable);
					}

					@Override
					public void onComplete() {
						bulkActionOnComplete();
					}

					@Override
					public void onNext(Boolean success) {

					}
				});
	}

	/**
	 * Records the throwable with Crashlytics and shows an error with an empty title; the current
	 * selection and bar are left in place.
	 */
	private void bulkActionOnError(Throwable throwable) {
		dismissWaitDialog();
		FirebaseCrashlyticsUtil.recordException(throwable);
		showErrorDialog("", getString(R.string.notification_delete_mark_read_error_msg));
	}

	/**
	 * Exits select-all and clears the selection; if the action left no rows, the bar is hidden,
	 * sort and filter return, and the empty view replaces the list.
	 */
	private void bulkActionOnComplete() {
		dismissWaitDialog();
		mIsSelectAllNotifications = false;
		mNotificationMarkReadDeleteView.resetAllViews();
		mNotificationAdapter.clearSelection();
		if (mNotificationList == null || mNotificationList.isEmpty()) {
			mNotificationSortFilterOptionsView.setVisibility(View.VISIBLE);
			mNotificationMarkReadDeleteView.setVisibility(View.GONE);
			mNotificationListView.setAdapter(null);
			mNotificationListView.setEmptyView(findViewById(R.id.emptyElement));
			enableDeleteMenu(false);
		}
	}

	/**
	 * Zip combiner: passes each Response to notificationBulkActionFunction and returns true for
	 * any non-empty array, false otherwise; entries that are not Response objects are skipped.
	 * Since each source is observed on the main thread, the adapter updates it triggers run there
	 * too.
	 */
	private static class NotificationBulkActionFunction implements Function<Object[], Boolean> {

		BaseNotificationsListActivity activity;

		NotificationBulkActionFunction(BaseNotificationsListActivity activity) {
			this.activity = activity;
		}

		@Override
		public Boolean apply(Object[] responses) {
			if (responses != null && responses.length > 0) {
				for (Object response : responses) {
					if (response instanceof Response) {
						activity.notificationBulkActionFunction(response);
					}
				}
				return true;
			}
			return false;
		}
	}

	/**
	 * Only a 200 response changes local state: the adapter and the database get the same delete or
	 * mark-read, so any other status leaves both untouched.
	 */
	private void notificationBulkActionFunction(Object response) {
		if (((Response) response).code() == 200) {
			if (mNotificationMarkReadDeleteAction == NotificationMarkReadDeleteAction.DELETE) {
				mNotificationAdapter.deleteNotificationsFromCurrentList();
				deleteNotificationsFromDB();
			} else {
				mNotificationAdapter.updateMarkReadNotificationItems();
				markReadNotificationsFromDB();
			}
		}
	}

	/**
	 * Builds a one-element list holding the delete or mark-read call chosen by
	 * mNotificationMarkReadDeleteAction, subscribed on the io scheduler.
	 */
	private List<Observable<Response<ResponseBody>>> getNotificationBulkActionObservables() {
		List<Observable<Response<ResponseBody>>> responses = new ArrayList<>();
		NotificationBulkRequestBody requestBody = prepareRequestBody();
		responses.add((mNotificationMarkReadDeleteAction == NotificationMarkReadDeleteAction.DELETE
				? NotificationMarkReadDeleteService.getInstance(this).getMarkReadDeleteService().bulkDeleteNotification(requestBody).subscribeOn(Schedulers.io())
				: NotificationMarkReadDeleteService.getInstance(this).getMarkReadDeleteService().bulkMarkReadNotification(requestBody).subscribeOn(Schedulers.io()))
				.observeOn(AndroidSchedulers.mainThread()));
		return responses;
	}

	/**
	 * Null fields mean no restriction: no user id without a login response, no filter for ALL, no
	 * since value for sort ALL, and no date for an empty list. The date is the first item's, which
	 * is the newest after sorting. Under select-all the ids are the exceptions, otherwise the
	 * picked items.
	 */
	private NotificationBulkRequestBody prepareRequestBody() {
		String userId = getFlukeApplication().getLoginAPIResponse() != null ?
				getFlukeApplication().getFirstUserId() : null;
		String filterOption = mNotificationSortFilterHelper.getNotificationFilterOption() != NotificationSortFilterOptionsView.NotificationFilterOptions.ALL ?
				mNotificationSortFilterHelper.getNotificationFilterOption().getFilterOption() : null;
		String sinceOption = mNotificationSortFilterHelper.getNotificationSortOption() != NotificationSortFilterOptionsView.NotificationSortOptions.ALL ?
				String.valueOf(mNotificationSortFilterHelper.getSortModifiedSince()) : null;
		String triggeredDate = null != mNotificationList && !mNotificationList.isEmpty() ?
				String.valueOf(mNotificationList.get(0).triggeredDate) : null;
		List<String> selectionIds = mIsSelectAllNotifications ? mNotificationAdapter.getDeSelectedListItemIds() :
				mNotificationAdapter.getSelectedListItemIds();
		return new NotificationBulkRequestBody(userId, filterOption, mSessionId, mSensorId, sinceOption,
				triggeredDate, mIsSelectAllNotifications, selectionIds);
	}

	private void showErrorDialog(String title, String message) {
		CustomDialogFragment.showErrorDialog(this, title, message, "notification_read_delete_error", null);
	}

	/**
	 * Applies the delete to the local table with the same scope the server got: select-all flag,
	 * filter clause, since value and id list.
	 */
	private void deleteNotificationsFromDB() {
		Notification.deleteNotifications(FlukeDatabaseHelper.getInstance(this).openDatabase(),
				mIsSelectAllNotifications, getFilterWhereCondition(),
				String.valueOf(mNotificationSortFilterHelper.getSortModifiedSince()), getDeleteNotificationList());
	}

	/**
	 * Same arguments as the delete, applied as a mark-read.
	 */
	private void markReadNotificationsFromDB() {
		Notification.markReadNotifications(FlukeDatabaseHelper.getInstance(this).openDatabase(),
				mIsSelectAllNotifications, getFilterWhereCondition(),
				String.valueOf(mNotificationSortFilterHelper.getSortModifiedSince()), getDeleteNotificationList());
	}

	/**
	 * Returns a SQL fragment ending in AND for the caller to extend: a non-null alarmId for alarms
	 * only, a null one for alerts only, and an empty string for any other filter.
	 */
	private String getFilterWhereCondition() {
		String condition = "";
		NotificationSortFilterOptionsView.NotificationFilterOptions filterOptions =
				mNotificationSortFilterHelper.getNotificationFilterOption();
		switch (filterOptions) {
			case ALARMS_ONLY:
				condition = "Notification.alarmId is NOT NULL AND ";
				break;
			case ALERTS_ONLY:
				condition = "Notification.alarmId is NULL AND ";
				break;
		}
		return condition;
	}

	/**
	 * Deselected ids under select-all, selected ids otherwise, matching what prepareRequestBody
	 * sends.
	 */
	private List<String> getDeleteNotificationList() {
		return mIsSelectAllNotifications ? mNotificationAdapter.getDeSelectedListItemIds() :
				mNotificationAdapter.getSelectedListItemIds();
	}
}
