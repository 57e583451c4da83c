/*
 * Shows the organization's work orders, read from the local database, as a list the user can
 * narrow to their own assignments, filter, search and sort. Each load goes through refreshData:
 * the list is read off the main thread, copied into the display list, then narrowed in a fixed
 * order (own assignments, status, priority and type filters, search text) and finally sorted and
 * handed to the adapter. Sort and filter choices live in the shared WorkOrderUtil singleton, so
 * the filter screen and this list see the same state. Reloads are triggered by view creation,
 * search edits, tab switches, returning with an OK result, and a local sync-update broadcast.
 * Launch extras decide whether a tap returns the chosen work order to the caller or opens it for
 * editing.
 */
package com.syrirel.workorder.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syrirel.application.FlukeApplication;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.BroadcastReceiverFragment;
import com.syrirel.deviceApp.fragments.IFlukeFragmentActivity;
import com.syrirel.fluketools.ui.views.FC805CaptureView;
import com.syrirel.team.ui.fragment.LockDialogFragment;
import com.syrirel.util.Constants;
import com.syrirel.util.FeatureToggleManager;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.ViewUtils;
import com.syrirel.workorder.database.Priority;
import com.syrirel.workorder.database.WorkOrder;
import com.syrirel.workorder.database.WorkOrderSplit;
import com.syrirel.workorder.database.WorkOrderStatusTypes;
import com.syrirel.workorder.database.WorkOrderType;
import com.syrirel.workorder.util.WorkOrderUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * Fragment that owns both lists, the sync receiver and every view reference; the view fields are
 * valid only between onCreateView and view destruction.
 */
public class WorkOrdersFragment extends BroadcastReceiverFragment implements View.OnClickListener {
    /**
     * Argument key; when true in the fragment arguments, the list opens on the "my work orders"
     * tab.
     */
    public final static String IS_FROM_HOME = "IS_FROM_HOME";
    private TextView mSortText;
    private TextView mWorkOrderTitle;
    /**
     * Set from the "isAssignAsset" intent extra; in this flow a tap hands the work order back to
     * the caller instead of opening it.
     */
    private boolean mIsHistoryFlow;
    /**
     * True when the host was started from the 805 capture view to send to a work order; the flag
     * is forwarded to the editor on tap.
     */
    private boolean mIs805Flow;
    /**
     * Set in onActivityResult on an OK result and consumed in onResume, which then reloads the
     * list once.
     */
    private boolean mIsFromResult;
    /**
     * Like the history flow, this flow returns the tapped work order as the activity result.
     */
    private boolean mIsFromCaptureFragment;
    private TextView mNoFilterItems;
    private EditText mSearch;
    private ImageView mClearSearch;
    /**
     * Full result of the last database read; replaced wholesale on each load and may become null
     * if the application object was unavailable.
     */
    private ArrayList<WorkOrder> mOriginalWorkOrderList = new ArrayList<>();
    /**
     * Working copy shown by the adapter; rebuilt from the original list on each load and then
     * narrowed in place, so filters never touch the original list.
     */
    private ArrayList<WorkOrder> mDisplayWorkOrderList = new ArrayList<>();
    private WorkOrderAdapter mAdapter;
    private LinearLayout mSearchLayout;
    private LinearLayout mAddWorkOrderLayout;
    private ListView mWorkOrderListView;
    private TextView mSearchHeader;
    private TextView mMyWorkOrderTV;
    private TextView mAllWorkOrderTV;
    /**
     * Chooses between "my" and "all" work orders; refreshData reads it on every load to decide
     * whether setMyWOList runs.
     */
    private boolean mIsMyWorkOrderShown;
    private View mMyRecentBottomBar;
    private View mAllRecentBottomBar;
    private SwipeRefreshLayout mWOListSwipe;
    private IFlukeFragmentActivity mMainActivity;
    /**
     * Receiver for the sync-update broadcast; created in onCreateView and unregistered in
     * onDestroy.
     */
    private SyncUpdateReceiver mSyncFinished;

    public WorkOrdersFragment()
    {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The three launch flags come from the host activity's intent, so they stay fixed for the
        // life of this fragment.
        mIsHistoryFlow = getActivity().getIntent().getBooleanExtra("isAssignAsset", false);
        mIs805Flow = getActivity().getIntent().getBooleanExtra(FC805CaptureView.IS_FROM_SENDWO, false);
        mIsFromCaptureFragment = getActivity().getIntent().getBooleanExtra("IS_FROM_CAPTURE_FRAGMENT", false);
        // The host is treated as an IFlukeFragmentActivity only in the normal flow; in the other
        // flows mMainActivity stays null, and the code that uses it checks the same condition or
        // null first.
        if (!mIsHistoryFlow && !mIs805Flow && !mIsFromCaptureFragment) {
            mMainActivity = (IFlukeFragmentActivity) getActivity();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before the superclass teardown so that no sync broadcast reaches the
        // fragment after it is destroyed.
        unRegisterReciever();
        super.onDestroy();
    }

    /**
     * Builds the views, wires all listeners, starts the first load and registers for sync updates;
     * the adapter is bound to mDisplayWorkOrderList itself, so later in-place edits show after
     * notifyDataSetChanged.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.work_orders_layout, container, false);
        initView(rootView);
        TextView createWorkOrderButton = (TextView) rootView.findViewById(R.id.add_work_order);
        mAdapter = new WorkOrderAdapter(getActivity(), mDisplayWorkOrderList);
        mWorkOrderListView.setAdapter(mAdapter);
        mWOListSwipe.setColorSchemeResources(R.color.dark_green,
                R.color.red,
                R.color.yellow);
        mMyWorkOrderTV.setText(getString(R.string.my_work_orders).toUpperCase());
        // Pull-to-refresh only asks for a sync. The spinner is stopped by SyncUpdateReceiver when
        // the update broadcast arrives, or right away here when no sync can start.
        mWOListSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                                          @Override
                                          public void onRefresh() {
                                              FlukeApplication.isNetworkAvailable()
                                                      .compose(FlukeApplication.standardSchedulers())
                                                      .subscribe(new Action1<Boolean>() {
                                                          @Override
                                                          public void call(Boolean isNetworkAvailable) {
                                                              // A sync is requested only when the network check
                                                              // reports true and the application says it can sync;
                                                              // otherwise there is nothing to wait for, so the
                                                              // spinner is stopped at once.
                                                              if (isNetworkAvailable && getFlukeApplication().isSyncable()) {
                                                                  getFlukeApplication().requestSync();
                                                              } else {
                                                                  mWOListSwipe.setRefreshing(false);
                                                              }
                                                          }
                                                      }, new Action1<Throwable>() {
                                                          @Override
                                                          public void call(Throwable throwable) {
                                                              // Network-check failures are reported to
                                                              // Crashlytics.
                                                              FirebaseCrashlyticsUtil.recordException(throwable);
                                                          }
                                                      });
                                          }
                                      }
        );
        mSearch.setHint(R.string.workorder_search_hint);
        mSearch.addTextChangedListener(
            new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                // Every text change shows or hides the clear icon and then reloads from the
                // database with the wait dialog. The search is applied during the reload, not on
                // the list already shown.
                @Override
                public void afterTextChanged(Editable s) {
                    if(s.toString().isEmpty()) {
                        mClearSearch.setVisibility(View.GONE);
                    } else {
                        mClearSearch.setVisibility(View.VISIBLE);
                    }
                    refreshWorkOrderList(true);
                }
            }
        );

        // The position indexes mDisplayWorkOrderList, which is the same list the adapter shows, so
        // the tapped row and the chosen work order match.
        mWorkOrderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In the picker flows the selected WorkOrder goes back under the "work_order"
                // extra and the host finishes; the 805 flow falls through to the editor instead.
                if (mIsHistoryFlow | mIsFromCaptureFragment) {
                    Intent intent = new Intent();
                    intent.putExtra("work_order", mDisplayWorkOrderList.get(position));
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                } else {
                    // Opens the editor for the tapped work order. ADD_WORKORDER is the request
                    // code, so an OK result sets mIsFromResult and causes a reload in onResume.
                    Intent i = new Intent(getActivity(), AddWorkOrderActivity.class);
                    i.putExtra("workorderobj", mDisplayWorkOrderList.get(position));
                    i.putExtra(FC805CaptureView.IS_FROM_SENDWO, mIs805Flow);
                    // The 805 device info is forwarded only when the launching intent carries it.
                    if (getActivity().getIntent().hasExtra(FC805CaptureView.FC_805_DEVICE_INFO)) {
                        i.putExtra(FC805CaptureView.FC_805_DEVICE_INFO, (Parcelable) getActivity().getIntent().getParcelableExtra(FC805CaptureView.FC_805_DEVICE_INFO));
                    }
                    startActivityForResult(i, Constants.RequestCodes.ADD_WORKORDER);
                }
            }
        });

        // Read-only accounts see the create button dimmed to half opacity with no click listener,
        // so tapping it does nothing.
        if(getFlukeApplication()!=null && getFlukeApplication().isReadOnlyAccount()) {
            createWorkOrderButton.setAlpha(0.5F);
        } else {
            createWorkOrderButton.setOnClickListener(this);
        }
        mClearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearch.getText().clear();
            }
        });
        // The shared action bar and the host's title text are changed only in the normal flow,
        // where mMainActivity was set in onCreate.
        if (!mIsHistoryFlow && !mIs805Flow && !mIsFromCaptureFragment) {
            populateFakeActionBar(inflater);
            TextView title = ((TextView) (getActivity().findViewById(R.id.home_text)));
            title.setText(R.string.work_order);
        }

        // Opening from home selects the "my" tab before the first load so that the first list is
        // already narrowed.
        if (getArguments() != null && getArguments().getBoolean(IS_FROM_HOME)) {
            toggleWorkOrderTab(false);
            mIsMyWorkOrderShown = true;
        }

        // First load, without the wait dialog.
        refreshData(false);
        // onCreateView can run again for the same fragment, so any earlier receiver is
        // unregistered before a new one is made, which avoids two registrations and double
        // reloads.
        if (mSyncFinished != null) {
            unRegisterReciever();
        }
        mSyncFinished = new SyncUpdateReceiver();
        mSyncFinished.register(getContext());
        return rootView;
    }

    /**
     * Looks up every view the other methods use and routes the sort and both tab buttons to
     * onClick.
     */
    private void initView(View rootView) {
        mMyWorkOrderTV = rootView.findViewById(R.id.myWorkOrderT);
        mAddWorkOrderLayout = (LinearLayout) rootView.findViewById(R.id.add_work_order_layout);
        mWorkOrderTitle = (TextView) rootView.findViewById(R.id.work_order);
        mSortText = (TextView) rootView.findViewById(R.id.filter_text);
        mNoFilterItems = (TextView) rootView.findViewById(R.id.no_filter_items);
        mClearSearch = (ImageView) rootView.findViewById(R.id.clear);
        mSearchLayout = (LinearLayout) rootView.findViewById(R.id.wo_search_layout);
        mWorkOrderListView = (ListView) rootView.findViewById(R.id.workorderlist);
        mSearchHeader = (TextView) rootView.findViewById(R.id.search_header);
        mWOListSwipe = (SwipeRefreshLayout) rootView.findViewById(R.id.history_swipe_refresh);
        mSearch = (EditText) rootView.findViewById(R.id.search_text);
        mAllWorkOrderTV = rootView.findViewById(R.id.allWorkOrderT);
        mAllRecentBottomBar = rootView.findViewById(R.id.all_recent_bottom_bar);
        mMyRecentBottomBar = rootView.findViewById(R.id.my_recent_bottom_bar);
        ImageButton sortB = (ImageButton) rootView.findViewById(R.id.sortB);
        LinearLayout allWorkOrderB = (LinearLayout) rootView.findViewById(R.id.allWorkorderB);
        LinearLayout myWorkOrderB = (LinearLayout) rootView.findViewById(R.id.myworkOrderB);
        sortB.setOnClickListener(this);
        allWorkOrderB.setOnClickListener(this);
        myWorkOrderB.setOnClickListener(this);
    }

    /**
     * Handles create, sort and the two tab buttons; the sort screen returns its choice through
     * onActivityResult.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_work_order:
                Intent addWorkOrderIntent = new Intent(getActivity(), AddWorkOrderActivity.class);
                startActivityForResult(addWorkOrderIntent, Constants.RequestCodes.ADD_WORKORDER);
                break;
            case R.id.sortB:
                Intent filterIntent = new Intent(getActivity(), FilterWorkOrderActivity.class);
                startActivityForResult(filterIntent, Constants.RequestCodes.SELECT_WO_SORT_FILTER);
                break;
            // Switching tabs clears the shared sort and filter options before reloading, so a
            // filter chosen on one tab does not carry over to the other.
            case R.id.allWorkorderB:
                toggleWorkOrderTab(true);
                mIsMyWorkOrderShown = false;
                WorkOrderUtil.getInstance().clearSortAndFilterOptions();
                refreshWorkOrderList(false);
                break;
            case R.id.myworkOrderB:
                toggleWorkOrderTab(false);
                mIsMyWorkOrderShown = true;
                WorkOrderUtil.getInstance().clearSortAndFilterOptions();
                refreshWorkOrderList(false);
                break;
        }
    }

    /**
     * Highlights the chosen tab with gray_dim text and a button-colored bar, and resets the other
     * tab to the small-label color on a white bar.
     */
    private void toggleWorkOrderTab(boolean isClickAll) {
        if (isClickAll) {
            mAllWorkOrderTV.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_dim));
            mAllRecentBottomBar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.fluke_button_background));
            mMyWorkOrderTV.setTextColor(ContextCompat.getColor(getContext(), R.color.small_label_text_color));
            mMyRecentBottomBar.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.white));
        } else {
            mAllWorkOrderTV.setTextColor(ContextCompat.getColor(getContext(), R.color.small_label_text_color));
            mAllRecentBottomBar.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.white));
            mMyWorkOrderTV.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_dim));
            mMyRecentBottomBar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.fluke_button_background));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // When subscriptions are off and the work order feature is locked, the lock dialog is
        // shown and the method returns early, so no reload, keyboard change or sync request
        // happens.
        if (!FeatureToggleManager.getInstance(getActivity()).isSubscriptionFeatureEnabled()
                && FragmentSwitcherActivity.isWorkOrderFeatureLocked()) {
            showLockDialog();
            return;
        }

        // onActivityResult runs before onResume, so the flag set there causes exactly one reload
        // here, after which it is cleared.
        if(mIsFromResult) {
            mIsFromResult = false;
            refreshWorkOrderList(false);
        }

        // In the picker and 805 flows the keyboard stays hidden until the user taps the search
        // field.
        if (mIsHistoryFlow || mIs805Flow || mIsFromCaptureFragment) {
            getActivity().getWindow().setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        // Every resume outside the asset-assign flow asks for a sync; when it finishes, the
        // broadcast reloads the list.
        if (!getActivity().getIntent().getBooleanExtra("isAssignAsset",false)) {
            getFlukeApplication().requestSync();
        }
    }

    /**
     * The flag is passed through as whether the wait dialog is shown during the reload.
     */
    private void refreshWorkOrderList(boolean b) {
        refreshData(b);
    }

    /**
     * Stores the sort choice in WorkOrderUtil before onResume reloads; filter choices are not read
     * here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            mIsFromResult = true;
            if (requestCode == Constants.RequestCodes.SELECT_WO_SORT_FILTER) {
                // A missing extra gives 0, which matches SORT_ESTIMATED_COMPLETION by ordinal.
                int sortOption = data.getIntExtra("sortoption", 0);
                WorkOrderUtil.getInstance().setSortOption(sortOption);
            }
        }
    }

    /**
     * Changes the work order objects in the original list. The display list holds the same
     * objects, so the change shows there too, and a status filter can then match on that id.
     */
    private void updateNullStatusWorkOrder() {
        if(mOriginalWorkOrderList==null) {
            return;
        }
        // Work orders without a secondary status get a fixed default status id
        for(int index=0; index<mOriginalWorkOrderList.size();index++) {
            if (mOriginalWorkOrderList.get(index).woStatus2Id == null) {
                mOriginalWorkOrderList.get(index).woStatus2Id = "548EC5AF-0512-4B37-BDDA-4756E26A8C23";
            }
        }
    }

    /**
     * Removes from the display list every work order not assigned to the application's first user.
     * When a work order has splits, only the split assignees count and the work order's own
     * assigneeId is ignored. For example, a work order assigned to the user but split only to
     * others is removed.
     */
    public void setMyWOList() {
        FlukeApplication flukeApplication = (FlukeApplication) getActivity().getApplication();
        String currentUserId = flukeApplication.getFirstUserId();
        Iterator<WorkOrder> iterator = mDisplayWorkOrderList.iterator();
        while (iterator.hasNext()) {
            WorkOrder wo = iterator.next();
            List<WorkOrderSplit> woSplitList = wo.woSplit;
            boolean showWo = false;
            // woSplit must be non-null here; an empty list falls back to the work order's own
            // assignee.
            if (!woSplitList.isEmpty()) {
                for (WorkOrderSplit split : woSplitList) {
                    if (split.assigneeId != null && split.assigneeId.equals(currentUserId)) {
                        showWo = true;
                        break;
                    }
                }
            } else if (wo.assigneeId != null && wo.assigneeId.equals(currentUserId)) {
                    showWo = true;
            }
            // Removal goes through the iterator so the list can be changed safely while it is
            // walked.
            if (!showWo) {
                iterator.remove();
            }
        }
    }

    /**
     * Keeps only work orders whose woNum or summaryDesc contains the search text as a
     * case-sensitive substring; both fields must be non-null. With no text the list is left as it
     * is.
     */
    private void applySearchOnWorkOrderList() {
        String searchText = mSearch.getText().toString();
        if(!searchText.isEmpty()) {
            Iterator<WorkOrder> iterator = mDisplayWorkOrderList.iterator();
            while (iterator.hasNext()) {
                WorkOrder search = iterator.next();
                if (!search.woNum.contains(searchText) && !search.summaryDesc.contains(searchText)) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Runs the status, priority and type filters one after another, so a work order must pass
     * every filter that is not set to view all, while within one filter any selected id is enough.
     */
    private void applyFiltersOnWorkOrderList() {
        WorkOrderUtil workOrderUtil = WorkOrderUtil.getInstance();
        // A view-all status filter skips this step, and with it any cost of building the id list.
        if(!workOrderUtil.getStatusFilterViewAll()) {
            List<String> selectedStatusIds = new ArrayList<>();
            for(WorkOrderStatusTypes workOrderStatus : workOrderUtil.getStatusFilterSelection()) {
                selectedStatusIds.add(workOrderStatus.workOrderStatusType);
            }
            Iterator<WorkOrder> iterator = mDisplayWorkOrderList.iterator();
            while (iterator.hasNext()) {
                WorkOrder search = iterator.next();
                // A work order passes if either its primary or its secondary status id is
                // selected. For example, selecting only the secondary id keeps orders whose
                // primary id is unselected.
                if (!selectedStatusIds.contains(search.woStatusId) && !selectedStatusIds.contains(search.woStatus2Id)) {
                    iterator.remove();
                }
            }
        }
        // Matches on workOrderPriorityId only; an empty selection with view-all off removes every
        // work order.
        if(!workOrderUtil.getPriorityFilterViewAll()) {
            List<String> selectedPriorityIds = new ArrayList<>();
            for(Priority priority : workOrderUtil.getPriorityFilterSelection()) {
                selectedPriorityIds.add(priority.priorityId);
            }
            Iterator<WorkOrder> iterator = mDisplayWorkOrderList.iterator();
            while (iterator.hasNext()) {
                WorkOrder search = iterator.next();
                if (!selectedPriorityIds.contains(search.workOrderPriorityId)) {
                    iterator.remove();
                }
            }
        }
        // Same rule for type, matched on woTypeId.
        if(!workOrderUtil.getTypeFilterViewAll()) {
            List<String> selectedTypeIds = new ArrayList<>();
            for(WorkOrderType type : workOrderUtil.getTypeFilterSelection()) {
                selectedTypeIds.add(type.workOrderTypeId);
            }
            Iterator<WorkOrder> iterator = mDisplayWorkOrderList.iterator();
            while (iterator.hasNext()) {
                WorkOrder search = iterator.next();
                if (!selectedTypeIds.contains(search.woTypeId)) {
                    iterator.remove();
                }
            }
        }

    }

    /**
     * Sorts the display list ascending in place by the field the mode selects, sets the "SORT:"
     * label and refreshes the adapter. A mode matching no ordinal leaves the order unchanged and
     * the label ends after the colon.
     */
    private void sortWorkOrderList(int sortMode) {
        String sortString = "";
        // Modes are compared by ordinal, so reordering SortModes changes which field a stored sort
        // option selects. For example, option 1 is the scheduled date.
        if(sortMode == SortModes.SORT_SCHEDULED_DATE.ordinal()) {
            sortString = getString(R.string.scheduled_date);
            Collections.sort(mDisplayWorkOrderList, new Comparator<WorkOrder>() {
                @Override
                public int compare(WorkOrder lhs, WorkOrder rhs) {
                    // Each date comparator builds a Date from the stored field for both sides, so
                    // the field must be a form the Date constructor accepts.
                    return new Date(lhs.schedStartDate).compareTo(new Date(rhs.schedStartDate));
                }
            });
        } else if(sortMode == SortModes.SORT_COMPLETION_DATE.ordinal()) {
            sortString = getString(R.string.completion_date);
            Collections.sort(mDisplayWorkOrderList, new Comparator<WorkOrder>() {
                @Override
                public int compare(WorkOrder lhs, WorkOrder rhs) {
                    return new Date(lhs.actualEndDate).compareTo(new Date(rhs.actualEndDate));
                }
            });
        } else if(sortMode == SortModes.SORT_START_DATE.ordinal()) {
            sortString = getString(R.string.start_date);
            Collections.sort(mDisplayWorkOrderList, new Comparator<WorkOrder>() {
                @Override
                public int compare(WorkOrder lhs, WorkOrder rhs) {
                    return new Date(lhs.actualStartDate).compareTo(new Date(rhs.actualStartDate));
                }
            });
        } else if(sortMode == SortModes.SORT_ESTIMATED_COMPLETION.ordinal()) {
            sortString = getString(R.string.estimated_completion_date);
            Collections.sort(mDisplayWorkOrderList, new Comparator<WorkOrder>() {
                @Override
                public int compare(WorkOrder lhs, WorkOrder rhs) {
                    return new Date(lhs.targetEndDate).compareTo(new Date(rhs.targetEndDate));
                }
            });
        } else if(sortMode == SortModes.SORT_PRIORITY.ordinal()) {
            sortString = getString(R.string.priority);
            Collections.sort(mDisplayWorkOrderList, new Comparator<WorkOrder>() {
                @Override
                public int compare(WorkOrder lhs, WorkOrder rhs) {
                    // Priority sorts by the natural order of the priority id, not by any rank the
                    // ids stand for.
                    return lhs.workOrderPriorityId.compareTo(rhs.workOrderPriorityId);
                }
            });
        }
        // getString needs an attached fragment, which is why refreshData sorts only when isAdded()
        // is true.
        mSortText.setText(getString(R.string.sort).toUpperCase() + getString(R.string.colon) + sortString);
        mAdapter.setData(mDisplayWorkOrderList);
        mAdapter.notifyDataSetChanged();

    }

    /**
     * Only the order of the constants matters here; their ordinals are the sort option values kept
     * by WorkOrderUtil.
     */
    private enum SortModes {
        SORT_ESTIMATED_COMPLETION,
        SORT_SCHEDULED_DATE,
        SORT_START_DATE,
        SORT_COMPLETION_DATE,
        SORT_PRIORITY
    }

    /**
     * Takes over the host's shared action bar: it removes every child except the listed ones,
     * hides the notification count and adds the history menu button on the right. It needs
     * mMainActivity, so it is called only in the normal flow.
     */
    public void populateFakeActionBar(LayoutInflater inflater) {
        RelativeLayout fakeActionBar = mMainActivity.getFakeActionBar();
        ViewUtils.removeViewsExcept(fakeActionBar,
                new int[]{
                        R.id.menu_button, R.id.fluke_small_logo,R.id.dirty_text,
                        R.id.team_name,R.id.title_layout, R.id.notification_count});
        fakeActionBar.findViewById(R.id.notification_count).setVisibility(View.GONE);
        // The button is inflated into the bar first, so the following findViewById can find it.
        ViewUtils.addtoRelativeLayoutFromRight(fakeActionBar, inflater, new int[]
                {R.layout.history_menu_button});

        View historyMenuButton = fakeActionBar.findViewById(R.id.history_menu_button);
        // Read-only accounts get a dimmed menu button with no listener, matching the create
        // button.
        if(getFlukeApplication()!=null && getFlukeApplication().isReadOnlyAccount()) {
            historyMenuButton.setAlpha(0.5F);
        } else {
            historyMenuButton.setOnClickListener(new WorkOrderMenuClickListener());
        }
    }

    /**
     * Shows the work order popup menu; any item in it opens the editor for a new work order.
     */
    private class WorkOrderMenuClickListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            ContextThemeWrapper ctw = new ContextThemeWrapper(getActivity(), R.style.AssetPopupMenuStyle3);
            PopupMenu popup = new PopupMenu(ctw, view);
            MenuInflater inflater = popup.getMenuInflater();
            inflater.inflate(R.menu.menu_work_order, popup.getMenu());
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    Intent addWorkOrderIntent = new Intent(getActivity(), AddWorkOrderActivity.class);
                    startActivityForResult(addWorkOrderIntent, Constants.RequestCodes.ADD_WORKORDER);
                    // Returning false does not consume the event; the editor has already been
                    // started.
                    return false;
                }
            });
            popup.show();
        }
    }
    /**
     * Covers the screen with the lock dialog fragment and disables the action-bar menu button. It
     * does nothing if the fragment is detached, because it needs the activity's views and the
     * fragment manager.
     */
    private void showLockDialog() {
        if (getActivity() == null || !isAdded()){
            return;
        }
        // mMainActivity is null in the picker and 805 flows, where the history menu button was
        // never added.
        if (mMainActivity != null) {
            View historyMenuButton = mMainActivity.getFakeActionBar().findViewById(R.id.history_menu_button);
            historyMenuButton.setAlpha(0.5F);
            historyMenuButton.setOnClickListener(null);
        }
        // The container belongs to the host activity's layout; it is made visible before the
        // dialog fragment replaces its content.
        final FrameLayout dialogLayout = (FrameLayout) getActivity().findViewById(R.id.lock_dialog_layout);
        dialogLayout.setVisibility(View.VISIBLE);
        LockDialogFragment lockDialogFragment = new LockDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isfromworkorder", true);
        lockDialogFragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.lock_dialog_layout, lockDialogFragment, "lockDialog");
        fragmentTransaction.commit();
    }

    /**
     * Single load pipeline behind every refresh: read on io, then on the main thread copy, narrow,
     * set visibility and sort. The add-button state depends on the list after the "my" step but
     * before filters, so a list emptied only by filters or search shows the no-match message
     * instead.
     */
    private void refreshData(boolean isWaitDialogAllowed) {
        if(isWaitDialogAllowed) {
            startWaitDialog(R.string.loading);
        }
        // Observable.defer evaluates getWorkOrderData() only on subscription, so the database read
        // runs on the io scheduler and the result is delivered to call() on the main thread.
        Observable.defer(new Func0<Observable<ArrayList<WorkOrder>>>() {
            @Override
            public Observable<ArrayList<WorkOrder>> call() {
                return Observable.just(getWorkOrderData());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ArrayList<WorkOrder>>() {
            @Override
            public void call(final ArrayList<WorkOrder> workOrderArrayList) {
                // The old list is cleared before the reference is replaced; the display list is
                // rebuilt from the new list right after.
                if (mOriginalWorkOrderList != null)
                    mOriginalWorkOrderList.clear();
                // May assign null when no application object was available; the later null checks
                // handle that case.
                mOriginalWorkOrderList = workOrderArrayList;
                mDisplayWorkOrderList.clear();
                if (mOriginalWorkOrderList != null)
                    mDisplayWorkOrderList.addAll(mOriginalWorkOrderList);
                // Default secondary statuses are set before filtering so the status filter sees
                // them.
                updateNullStatusWorkOrder();
                if (mIsMyWorkOrderShown) {
                    setMyWOList();
                }
                // The empty-list layout (title, add button, no search or sort) is chosen from the
                // list after the "my" step only.
                addWorkOrderButtonVisibility();
                if(!mDisplayWorkOrderList.isEmpty()) {
                    applyFiltersOnWorkOrderList();
                    applySearchOnWorkOrderList();
                    // Filters or search removed everything, so the no-match message replaces the
                    // list.
                    if (mDisplayWorkOrderList.isEmpty()) {
                        mNoFilterItems.setVisibility(View.VISIBLE);
                        mWorkOrderListView.setVisibility(View.GONE);
                    } else {
                        mNoFilterItems.setVisibility(View.GONE);
                        mWorkOrderListView.setVisibility(View.VISIBLE);
                        if (isAdded())
                            sortWorkOrderList(WorkOrderUtil.getInstance().getSortOption());
                    }
                }
                // Called on every load, including loads started without the wait dialog.
                dismissWaitDialog();
            }
        });
    }
    /**
     * Runs on the io scheduler; returns null when the application object is unavailable and
     * otherwise reads the work orders of the first organization.
     */
    private ArrayList<WorkOrder> getWorkOrderData()
    {
        FlukeDatabaseHelper dbHelper = FlukeDatabaseHelper.getInstance(getContext());
        SQLiteDatabase db = dbHelper.openDatabase();
        FlukeApplication flukeApplication = getFlukeApplication();
        ArrayList<WorkOrder> woList = null;
        if(flukeApplication!=null) {
            woList = WorkOrder.readWorkOrder(flukeApplication.getFirstOrganizationId(), db);
        }
        return woList;
    }

    private void addWorkOrderButtonVisibility() {
        if (mDisplayWorkOrderList.isEmpty()) {
            mWorkOrderTitle.setVisibility(View.VISIBLE);
            mAddWorkOrderLayout.setVisibility(View.VISIBLE);
            mWorkOrderListView.setVisibility(View.GONE);
            mSearchLayout.setVisibility(View.GONE);
            mSortText.setVisibility(View.GONE);
            mSearchHeader.setVisibility(View.GONE);
        } else {
            mWorkOrderTitle.setVisibility(View.GONE);
            mAddWorkOrderLayout.setVisibility(View.GONE);
            mWorkOrderListView.setVisibility(View.VISIBLE);
            mSearchLayout.setVisibility(View.VISIBLE);
            mSortText.setVisibility(View.VISIBLE);
            mSearchHeader.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Local broadcast receiver tied to the sync-update action; register must be called with a
     * context before it receives anything.
     */
    private class SyncUpdateReceiver extends BroadcastReceiver {
        public void register(Context context) {
            LocalBroadcastManager.getInstance(context).registerReceiver(this, new IntentFilter("fluke.syncadapter.action.SYNC_UPDATE_WO"));
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Each sync update reloads the list with the wait dialog.
            if (intent.getAction().equals("fluke.syncadapter.action.SYNC_UPDATE_WO")) {
                refreshWorkOrderList(true);
            }
            // Ends a pull-to-refresh spinner; the view check covers a broadcast arriving while no
            // view exists.
            if (mWOListSwipe != null && mWOListSwipe.isRefreshing()) {
                mWOListSwipe.setRefreshing(false);
            }
        }
    }

    /**
     * AsyncTask form of the refreshData pipeline. It holds the fragment weakly so a running task
     * does not keep it alive, and it checks attachment before touching it.
     */
    private static class LoadWorkOrdersTask extends AsyncTask<Void, Void, ArrayList<WorkOrder>> {
        private WeakReference<WorkOrdersFragment> mWeakReference;
        /**
         * When true, the wait dialog is not shown before loading.
         */
        private boolean mIsFromSyncComplete;

        LoadWorkOrdersTask(WorkOrdersFragment fragment, boolean isFromSyncComplete) {
            mWeakReference = new WeakReference<>(fragment);
            mIsFromSyncComplete = isFromSyncComplete;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            WorkOrdersFragment mWorkOrdersFragment = mWeakReference.get();
            // The fragment may already be gone by the time the task starts, so the weak reference
            // is checked before any use.
            if(mWorkOrdersFragment != null && !mIsFromSyncComplete) {
                mWorkOrdersFragment.startWaitDialog(R.string.loading);
            }
        }

        @Override
        protected ArrayList<WorkOrder> doInBackground(Void... arg0) {
            WorkOrdersFragment mWorkOrdersFragment = mWeakReference.get();
            // A detached fragment or finishing activity gives null, which onPostExecute treats as
            // "do nothing".
            if (mWorkOrdersFragment == null || !mWorkOrdersFragment.isAdded()) {
                return null;
            }
            Activity activity = mWorkOrdersFragment.getActivity();
            if(activity == null || activity.isFinishing()) {
                return null;
            }
            FlukeDatabaseHelper dbHelper = FlukeDatabaseHelper.getInstance(activity);
            SQLiteDatabase db = dbHelper.openDatabase();
            FlukeApplication flukeApplication = mWorkOrdersFragment.getFlukeApplication();
            // Unlike getWorkOrderData, this read does not check the application object for null.
            return WorkOrder.readWorkOrder(flukeApplication.getFirstOrganizationId(), db);
        }

        @Override
        protected void onPostExecute(final ArrayList<WorkOrder> workOrderArrayList) {
            WorkOrdersFragment mWorkOrdersFragment = mWeakReference.get();
            // Returns before any list is touched when the fragment is gone or the read gave no
            // result, so a failed load leaves the shown list as it was.
            if (mWorkOrdersFragment == null || !mWorkOrdersFragment.isAdded() || workOrderArrayList==null) {
                return;
            }

            // From here the steps match refreshData's main-thread part. Sorting happens without
            // the isAdded check because attachment was checked above.
            mWorkOrdersFragment.mOriginalWorkOrderList.clear();
            mWorkOrdersFragment.mOriginalWorkOrderList = workOrderArrayList;
            mWorkOrdersFragment.mDisplayWorkOrderList.clear();
            if (mWorkOrdersFragment.mOriginalWorkOrderList != null)
                mWorkOrdersFragment.mDisplayWorkOrderList.addAll(mWorkOrdersFragment.mOriginalWorkOrderList);
            mWorkOrdersFragment.updateNullStatusWorkOrder();
            if (mWorkOrdersFragment.mIsMyWorkOrderShown) {
                mWorkOrdersFragment.setMyWOList();
            }
            mWorkOrdersFragment.addWorkOrderButtonVisibility();
            if(!mWorkOrdersFragment.mDisplayWorkOrderList.isEmpty()) {
                mWorkOrdersFragment.applyFiltersOnWorkOrderList();
                mWorkOrdersFragment.applySearchOnWorkOrderList();
                if (mWorkOrdersFragment.mDisplayWorkOrderList.isEmpty()) {
                    mWorkOrdersFragment.mNoFilterItems.setVisibility(View.VISIBLE);
                    mWorkOrdersFragment.mWorkOrderListView.setVisibility(View.GONE);
                } else {
                    mWorkOrdersFragment.mNoFilterItems.setVisibility(View.GONE);
                    mWorkOrdersFragment.mWorkOrderListView.setVisibility(View.VISIBLE);
                    mWorkOrdersFragment.sortWorkOrderList(WorkOrderUtil.getInstance().getSortOption());
                }
            }
            mWorkOrdersFragment.dismissWaitDialog();
        }
    }

    /**
     * Unregisters the current receiver from the local broadcast manager; used before
     * re-registering and in onDestroy.
     */
    private void unRegisterReciever() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mSyncFinished);
    }
}
