/*
 * Shows a single-choice list of either work order types or priorities, picked by the boolean
 * EXTRA_WORK_ORDER_PRIORITY. The currently chosen id comes in as a string extra, and the row with
 * that id is drawn checked. Each onResume starts an AsyncTask that reads the list from the
 * database off the main thread behind a wait dialog, then installs the click listener and adapter
 * in onPostExecute. Tapping a row returns that row's id with RESULT_OK and finishes; the action
 * bar icon finishes without a result.
 */
package com.syrirel.workorder.ui;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.fcm.AlertTextLocalizer;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.workorder.database.Priority;
import com.syrirel.workorder.database.WorkOrderType;
import com.syrirel.workorder.util.WorkOrderUtil;

import java.util.List;

/**
 * Screen that is launched when selecting the Work order type or Priority
 * 
 */
public class SelectWorkOrderType extends BroadcastReceiverActivity implements
        View.OnClickListener {

    /**
     * Log tag for read failures.
     */
    private static final String TAG = SelectWorkOrderType.class
            .getSimpleName();

    // Intent extra that contains the selected work order type id
    public static final String EXTRA_SELECTED_WORK_ORDER_TYPE = "SELECTED_WORK_ORDER_TYPE";

    /**
     * Carries the current priority id in and the chosen priority id back out.
     */
    public static final String EXTRA_SELECTED_WORK_ORDER_PRIORITY = "SELECTED_WORK_ORDER_PRIORITY";

    /**
     * Mode flag; when the extra is absent it defaults to false, which means work type mode.
     */
    public static final String EXTRA_WORK_ORDER_PRIORITY = "WORK_ORDER_PRIORITY";

    // Action bar views
    private TextView mActionBarTitle;
    private ImageView mActionBarLeftIcon;

    // View List
    private ListView mWorkOrderTypesListView;

    private TextView mListTitle;

    /**
     * Rows call equals on this value, so a caller opening work type mode must supply
     * EXTRA_SELECTED_WORK_ORDER_TYPE.
     */
    private String mSelectedWorkType;

    /**
     * Read once in onCreate; it picks both titles, the fetch task and the adapter.
     */
    private boolean isPrioritySelection;

    /**
     * Rows call equals on this value, so a caller opening priority mode must supply
     * EXTRA_SELECTED_WORK_ORDER_PRIORITY.
     */
    private String mSelectedPriority;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.work_order_priority);

        mSelectedWorkType = getIntent().getStringExtra(
                SelectWorkOrderType.EXTRA_SELECTED_WORK_ORDER_TYPE);

        mSelectedPriority = getIntent().getStringExtra(
                EXTRA_SELECTED_WORK_ORDER_PRIORITY);

        // The extras are read before init() because init picks its titles from
        // isPrioritySelection.
        isPrioritySelection = getIntent().getBooleanExtra(
                EXTRA_WORK_ORDER_PRIORITY, false);

        init();

    }

    @Override
    protected void onResume() {
        // The list is reloaded on every resume, so returning to the screen re-reads the database
        // and replaces the adapter.
        super.onResume();
        if (isPrioritySelection) {
            new FetchWorkOrderPrioritiesTask().execute();
        } else {
            new FetchWorkOrderTypesTask().execute();
        }

    }

    private void init() {
        // Action bar
        mActionBarTitle = (TextView) findViewById(R.id.action_bar_title);
        mListTitle = (TextView) findViewById(R.id.list_tilte);

        if (isPrioritySelection) {
            mActionBarTitle.setText(R.string.priority);
        } else {
            mActionBarTitle.setText(R.string.work_type);
        }

        mWorkOrderTypesListView = (ListView) this
                .findViewById(R.id.priority_list);

        findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);
        findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);
        mActionBarLeftIcon = (ImageView) findViewById(R.id.action_bar_item_left);
        mActionBarLeftIcon.setOnClickListener(this);

        if (isPrioritySelection) {
            mListTitle.setText(R.string.priority);
        } else {
            mListTitle.setText(R.string.work_type);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.action_bar_item_left:
            // No setResult here, so the caller receives RESULT_CANCELED and no selection.
            finish();
            break;
        }

    }

    private class FetchWorkOrderTypesTask extends
            AsyncTask<Void, Void, List<WorkOrderType>> {
        @Override
        protected void onPreExecute() {
            // The dialog is dismissed in onPostExecute whether or not the read succeeded.
            startWaitDialog(R.string.loading);
        }

        @Override
        protected List<WorkOrderType> doInBackground(Void... params) {

            // Any exception is logged and reported, and null is returned so onPostExecute leaves
            // the list as it was.
            try {
                return WorkOrderType.readListFromDatabase(
                        FlukeDatabaseHelper.getInstance(getContext())
                                .openDatabase(), "1", false);
            } catch (Exception e) {
                Log.e(TAG, "Unable to fetch Workorder Type list");
                FirebaseCrashlyticsUtil.recordException(e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<WorkOrderType> workorderTypeList) {
            dismissWaitDialog();
            // The listener and adapter are installed only after a successful read; on failure the
            // list keeps whatever it showed before.
            if (workorderTypeList != null) {
                mWorkOrderTypesListView
                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent,
                                    View v, int position, long id) {
                                final RadioButton checked = (RadioButton) v
                                        .findViewById(R.id.radio_btn);
                                // The tapped row's icon is switched on at once, for feedback
                                // before the screen closes.
                                checked.setButtonDrawable(R.drawable.radio_on);

                                final Intent intent = new Intent();
                                // The id comes from the adapter item at the tapped position, so
                                // tapping the third row returns getItem(2).workOrderTypeId.
                                intent.putExtra(EXTRA_SELECTED_WORK_ORDER_TYPE,
                                        ((WorkOrderType) mWorkOrderTypesListView
                                                .getAdapter().getItem(position)).workOrderTypeId);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        });
                final WorkOrderTypeAdapter adapter = new WorkOrderTypeAdapter(
                        getContext(), R.layout.container_single_select_list_item,
                        workorderTypeList);
                mWorkOrderTypesListView.setAdapter(adapter);
            }

        }
    }

    private class FetchWorkOrderPrioritiesTask extends
            AsyncTask<Void, Void, List<Priority>> {

        @Override
        protected void onPreExecute() {
            startWaitDialog(R.string.loading);

        }

        @Override
        protected java.util.List<Priority> doInBackground(Void... params) {

            try {
                // Same failure handling as the type task: log, report, return null.
                return Priority.readListFromDatabase(FlukeDatabaseHelper
                        .getInstance(getContext()).openDatabase(), "1", false);
            } catch (Exception e) {
                Log.e(TAG, "Unable to fetch priority list");
                FirebaseCrashlyticsUtil.recordException(e);
                return null;
            }
        };

        @Override
        protected void onPostExecute(List<Priority> priorityList) {
            dismissWaitDialog();
            if (priorityList != null) {
                mWorkOrderTypesListView
                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent,
                                    View v, int position, long id) {
                                final RadioButton checked = (RadioButton) v
                                        .findViewById(R.id.radio_btn);
                                checked.setButtonDrawable(R.drawable.radio_on);

                                final Intent intent = new Intent();
                                // In priority mode, the tapped row's priorityId is returned under
                                // EXTRA_SELECTED_WORK_ORDER_PRIORITY.
                                if (isPrioritySelection) {
                                    intent.putExtra(
                                            EXTRA_SELECTED_WORK_ORDER_PRIORITY,
                                            ((Priority) mWorkOrderTypesListView
                                                    .getAdapter().getItem(position)).priorityId);
                                } else {
                                    intent.putExtra(
                                            EXTRA_SELECTED_WORK_ORDER_TYPE,
                                            ((WorkOrderType) mWorkOrderTypesListView
                                                    .getAdapter().getItem(position)).workOrderTypeId);
                                }

                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        });
                final WorkOrderPriorityAdapter adapter = new WorkOrderPriorityAdapter(
                        getContext(), R.layout.container_single_select_list_item,
                        priorityList);
                mWorkOrderTypesListView.setAdapter(adapter);
            }

        }

    }

    /**
     * Inflates a fresh row on every call, ignoring convertView, so no checked state carries over
     * from recycling. The label is the string resource named by the lowercased adminDesc, the
     * radio is checked when the row's id equals mSelectedWorkType, and the indicator image is
     * hidden.
     */
    public class WorkOrderTypeAdapter extends ArrayAdapter<WorkOrderType> {

        private Context mContext;
        private List<WorkOrderType> mWorkOrderList;

        public WorkOrderTypeAdapter(Context context, int resource,
                List<WorkOrderType> workOrders) {
            super(context, resource, workOrders);
            mContext = context;
            this.mWorkOrderList = workOrders;
        }

        @Override
        public int getCount() {
            return mWorkOrderList.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = LayoutInflater.from(mContext).inflate(
                    R.layout.container_single_select_list_item, parent, false);

            final RadioButton radioButton = (RadioButton) row
                    .findViewById(R.id.radio_btn);
            final ImageView indicator = (ImageView) row
                    .findViewById(R.id.image);

            String key = mWorkOrderList.get(position).adminDesc;
            // A null description leaves the radio button with the layout's default text.
            if (key != null) {
                final int id = AlertTextLocalizer.getResId(key.toLowerCase(),
                        R.string.class);

                radioButton.setText(mContext.getString(id));
            }

            // Each row starts unchecked, and only the row whose workOrderTypeId equals the
            // incoming id is switched on with the radio_on drawable.
            radioButton.setChecked(false);

            if (mSelectedWorkType.equals(mWorkOrderList.get(position).workOrderTypeId)) {
                radioButton.setChecked(true);
                radioButton.setButtonDrawable(R.drawable.radio_on);
            }

            // Hide indicator for work order type items

            indicator.setVisibility(View.GONE);

            return row;

        }

    }

    /**
     * Same row building as WorkOrderTypeAdapter, keyed on priorityId and mSelectedPriority, except
     * that the indicator image is shown.
     */
    public class WorkOrderPriorityAdapter extends ArrayAdapter<Priority> {

        private Context mContext;
        private List<Priority> mWorkOrderList;

        public WorkOrderPriorityAdapter(Context context, int resource,
                List<Priority> workOrders) {
            super(context, resource, workOrders);
            mContext = context;
            this.mWorkOrderList = workOrders;
        }

        @Override
        public int getCount() {
            return mWorkOrderList.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = LayoutInflater.from(mContext).inflate(
                    R.layout.container_single_select_list_item, parent, false);

            final RadioButton radioButton = (RadioButton) row
                    .findViewById(R.id.radio_btn);
            final ImageView indicator = (ImageView) row
                    .findViewById(R.id.image);

            final String key = mWorkOrderList.get(position).adminDesc;
            if (key != null) {
                final int id = AlertTextLocalizer.getResId(key.toLowerCase(),
                        R.string.class);

                radioButton.setText(mContext.getString(id));
            }

            // Each row starts unchecked, and only the row matching the incoming priority id is
            // checked.
            radioButton.setChecked(false);

            if (mSelectedPriority.equals(mWorkOrderList.get(position).priorityId)) {
                radioButton.setChecked(true);
                radioButton.setButtonDrawable(R.drawable.radio_on);
            }

            // WorkOrderUtil picks the indicator image for this row from its priority id; type rows
            // hide the indicator instead.
            WorkOrderUtil.getInstance().setWorkOrderPriorityIndicator(
                    mWorkOrderList.get(position).priorityId, mContext, indicator);

            return row;

        }

    }

}
