/*
 * Shows the work order sort options and the summaries of three filters: status, priority and work
 * type. Tapping a filter row opens WorkOrderFilterSelectionActivity with one boolean extra naming
 * that filter. On return, the row's summary is rebuilt from the selections held in the shared
 * WorkOrderUtil singleton, not from the result intent. The checked sort row starts from
 * WorkOrderUtil's stored option, changes in mSortChecked as rows are tapped, and goes back to the
 * caller as the SORT_OPTION extra with RESULT_OK when the screen is left by back or the action bar
 * icon.
 */
package com.syrirel.workorder.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrirel.deviceApp.R;
import com.syrirel.fcm.AlertTextLocalizer;
import com.syrirel.util.StringUtil;
import com.syrirel.workorder.database.Priority;
import com.syrirel.workorder.database.WorkOrderStatusTypes;
import com.syrirel.workorder.database.WorkOrderType;
import com.syrirel.workorder.util.WorkOrderUtil;

import java.util.ArrayList;
import java.util.List;

public class FilterWorkOrderActivity extends Activity implements
        View.OnClickListener {
    /**
     * These codes tell onActivityResult which filter row launched the selection screen, so only
     * that row's summary is rebuilt.
     */
    private static final int REQUEST_CODE_STATUS = 1;
    private static final int REQUEST_CODE_PRIORITY = 2;
    private static final int REQUEST_CODE_WORKTYPE = 3;

    /**
     * Only one of these extras is put on each launch, and always as true, naming the filter being
     * edited.
     */
    public static final String EXTRA_IS_STATUS_FILTER = "IS_STATUS_FILTER";
    public static final String EXTRA_IS_PRIORITY_FILTER = "IS_PRIORITY_FILTER";
    public static final String EXTRA_IS_WORKTYPE_FILTER = "IS_WORKTYPE_FILTER";
    /**
     * Key of the int extra in the result intent that holds the index of the checked sort row.
     */
    public static final String SORT_OPTION = "sortoption";

    private RelativeLayout mStatusLayout;
    private RelativeLayout mPriorotylayout;
    private RelativeLayout mWorktypelayout;

    private TextView mStatusSelected;
    private TextView mPrioritySelected;
    private TextView mWorktypeSelected;
    /**
     * Labels from the workOrderSort array; a row's index in this array is the sort option value.
     */
    private String[] mSortArray;
    /**
     * Row positions run from 0 to length-1, so -1 checks no row until onCreate loads the stored
     * option.
     */
    private int mSortChecked = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; the layout supplies its own action bar views in place
        // of the window title.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_filter_work_order);
        ((TextView) findViewById(R.id.action_bar_title))
                .setText(R.string.wo_sort_filter);
        // This screen has no menu action, so both action bar menu views are hidden.
        findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);
        findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);

        // get references
        mStatusLayout = (RelativeLayout) findViewById(R.id.status_layout);
        mPriorotylayout = (RelativeLayout) findViewById(R.id.priorotylayout);
        mWorktypelayout = (RelativeLayout) findViewById(R.id.worktypelayout);

        mStatusSelected = (TextView) findViewById(R.id.status_selected_text);
        mPrioritySelected = (TextView) findViewById(R.id.priority_selected_text);
        mWorktypeSelected = (TextView) findViewById(R.id.worktype_selected_text);

        ((ImageView) findViewById(R.id.action_bar_item_left))
                .setOnClickListener(this);
        mStatusLayout.setOnClickListener(this);
        mPriorotylayout.setOnClickListener(this);
        mWorktypelayout.setOnClickListener(this);

        ListView list = (ListView) findViewById(R.id.sortListView);
        mSortArray = getResources().getStringArray(R.array.workOrderSort);
        final SortAdapter sortAdapter = new SortAdapter();
        list.setAdapter(sortAdapter);

        // The adapter reads this field when it binds rows, so the stored option is drawn as
        // checked.
        mSortChecked = WorkOrderUtil.getInstance().getSortOption();

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // A tap only records the index and redraws the radio icons; nothing is stored or
                // returned until the screen is left.
                mSortChecked = position;

                sortAdapter.notifyDataSetChanged();

            }
        });

        // Fill all three summaries once from the current WorkOrderUtil state.
        applyStatusFilterSelection();
        applyPriorityFilterSelection();
        applyTypeFilterSelection();

    }

    /**
     * Back returns the sort choice as a result instead of a plain cancel; finishing happens in
     * setStatusFilterList, so super is not called.
     */
    @Override
    public void onBackPressed() {
        setStatusFilterList();
    }

    /**
     * Returns only the sort index, because filter selections travel through WorkOrderUtil. If the
     * user tapped the third row, SORT_OPTION is 2; if nothing was tapped, the stored option goes
     * back unchanged.
     */
    public void setStatusFilterList() {
        final Intent intent = new Intent();
        intent.putExtra(SORT_OPTION, mSortChecked);

        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Same exit path as the back button.
        case R.id.action_bar_item_left:
            setStatusFilterList();
            this.finish();
            break;
        case R.id.status_layout:
            // All three rows open the same selection screen; only the extra and the request code
            // differ.
            final Intent intentStatus = new Intent(this,
                    WorkOrderFilterSelectionActivity.class);
            intentStatus.putExtra(EXTRA_IS_STATUS_FILTER, true);
            startActivityForResult(intentStatus, REQUEST_CODE_STATUS);
            break;
        case R.id.priorotylayout:
            final Intent intentPriority = new Intent(this,
                    WorkOrderFilterSelectionActivity.class);
            intentPriority.putExtra(EXTRA_IS_PRIORITY_FILTER, true);
            startActivityForResult(intentPriority, REQUEST_CODE_PRIORITY);
            break;
        case R.id.worktypelayout:
            final Intent intentWorkType = new Intent(this,
                    WorkOrderFilterSelectionActivity.class);
            intentWorkType.putExtra(EXTRA_IS_WORKTYPE_FILTER, true);
            startActivityForResult(intentWorkType, REQUEST_CODE_WORKTYPE);
            break;

        default:
            break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode and data are ignored, so the summary is re-read from WorkOrderUtil even when
        // the selection screen was cancelled.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case REQUEST_CODE_STATUS:
            applyStatusFilterSelection();
            break;
        case REQUEST_CODE_PRIORITY:
            applyPriorityFilterSelection();
            break;
        case REQUEST_CODE_WORKTYPE:
            applyTypeFilterSelection();
            break;

        default:
            break;
        }

    }

    /**
     * The view-all flag takes precedence over the selection list. Otherwise each non-null
     * adminDesc is lowercased, looked up by name as a string resource through AlertTextLocalizer,
     * localized, capitalized, and joined by getListAsString.
     */
    private void applyStatusFilterSelection() {
        final WorkOrderUtil workOrderUtil = WorkOrderUtil.getInstance();
        if (workOrderUtil.getStatusFilterViewAll()) {
            mStatusSelected.setText(getString(R.string.view_all));
        } else {
            final List<WorkOrderStatusTypes> statusModel = workOrderUtil
                    .getStatusFilterSelection();
            final ArrayList<String> statusSelectedList = new ArrayList<String>();
            for (WorkOrderStatusTypes wstatus : statusModel) {
                String key = wstatus.adminDesc;
                if (key != null) {
                    // Resource names are Java identifiers and cannot hold a hyphen, so
                    // "In-Progress" becomes "inprogress" and resolves to R.string.inprogress.
                    if (key.equalsIgnoreCase("in-progress")) {
                        key = "inprogress";
                    }
                    final int id = AlertTextLocalizer.getResId(
                            key.toLowerCase(), R.string.class);

                    statusSelectedList.add(StringUtil
                            .capitalize(getString(id)));
                }
                // This runs on each pass, so the label holds the list built so far and ends with
                // the full list. When the selection is empty the loop body never runs and the
                // label keeps its previous text.
                mStatusSelected.setText(workOrderUtil
                        .getListAsString(statusSelectedList));
            }
        }
    }

    /**
     * Same lookup as the status summary, but without the hyphen mapping and with the label set
     * once after the loop. An empty selection therefore still updates the label, with
     * getListAsString of an empty list.
     */
    private void applyPriorityFilterSelection() {
        final WorkOrderUtil workOrderUtil = WorkOrderUtil.getInstance();
        if (workOrderUtil.getPriorityFilterViewAll()) {
            mPrioritySelected.setText(getString(R.string.view_all));
        } else {
            final List<Priority> priorityModel = workOrderUtil
                    .getPriorityFilterSelection();
            final ArrayList<String> prioritySelectedList = new ArrayList<String>();
            for (Priority prio : priorityModel) {
                final String key = prio.adminDesc;
                if (key != null) {
                    final int id = AlertTextLocalizer.getResId(
                            key.toLowerCase(), R.string.class);
                    // An entry whose lookup yields -1 is left out rather than passed to getString.
                    if (id != -1) {
                        prioritySelectedList.add(StringUtil
                                .capitalize(getString(id)));
                    }

                }
            }
            mPrioritySelected.setText(workOrderUtil
                    .getListAsString(prioritySelectedList));

        }

    }

    private void applyTypeFilterSelection() {
        final WorkOrderUtil workOrderUtil = WorkOrderUtil.getInstance();

        if (workOrderUtil.getTypeFilterViewAll()) {
            mWorktypeSelected.setText(getString(R.string.view_all));
        } else {
            final List<WorkOrderType> workOrderTypes = workOrderUtil
                    .getTypeFilterSelection();
            final ArrayList<String> typeSelectedList = new ArrayList<String>();

            for (WorkOrderType wtype : workOrderTypes) {
                if (wtype.adminDesc != null) {
                    // Unlike the status and priority summaries, adminDesc is passed here without
                    // lowercasing.
                    int id = AlertTextLocalizer.getResId(wtype.adminDesc,
                            R.string.class);
                    if (id != -1) {
                        typeSelectedList.add(StringUtil
                                .capitalize(getString(id)));
                    }
                }
            }

            mWorktypeSelected.setText(workOrderUtil
                    .getListAsString(typeSelectedList));
        }
    }

    /**
     * Inner class that reads mSortArray and mSortChecked from the activity. It draws one row per
     * label, with the radio drawable on only at position mSortChecked. getItem and getItemId
     * return placeholders because the click listener uses only the position.
     */
    public class SortAdapter extends BaseAdapter {

        boolean mInitializedView = false;
        ViewHolder mHolder = null;

        @Override
        public int getCount() {
            return mSortArray.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            mInitializedView = false;
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // A new row is inflated and its child views cached in a ViewHolder tag only when the
            // list offers no recycled view.
            if (convertView == null) {

                convertView = inflater.inflate(R.layout.sort_item, parent,
                        false);
                mHolder = new ViewHolder();
                mHolder.sortTypeT = (TextView) convertView
                        .findViewById(R.id.sort_type_text);
                mHolder.checkIcon = (RadioButton) convertView
                        .findViewById(R.id.selectionCheck);

                convertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
            }

            // Render the correct item
            if (mSortChecked == position) {
                // Both branches set a drawable because a recycled row keeps the drawable from the
                // position it last showed.
                mHolder.checkIcon.setButtonDrawable(R.drawable.radio_on);
            } else {
                mHolder.checkIcon.setButtonDrawable(R.drawable.radio_off);
            }
            mHolder.sortTypeT.setText(mSortArray[position]);

            return convertView;
        }

    }

    /**
     * Caches a row's label and radio button so that rebinding a recycled row skips findViewById.
     */
    static class ViewHolder {
        TextView sortTypeT;
        RadioButton checkIcon;
    }

}
