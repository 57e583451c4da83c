/*
 * Lets the user pick a new status for one work order, add a note and, for two specific status ids,
 * set an entry date and time, then saves the change. onCreate reads the starting status from the
 * launching intent and starts a background task that loads the status types to show and the entry
 * date of the starting status, then builds the radio list. Tapping a row updates
 * mChangedWorkStatus, which the adapter, the colour bar, the date row and the Done button all
 * read; Done is enabled only when the choice differs from the starting status. Saving runs on a
 * background thread, creates a status record, points the work order at it, and returns the new
 * status id and entry date as the activity result.
 */
package com.syrirel.workorder.ui;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.fcm.AlertTextLocalizer;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.StringUtil;
import com.syrirel.util.ViewUtils;
import com.syrirel.workorder.database.WorkOrder;
import com.syrirel.workorder.database.WorkOrderStatus;
import com.syrirel.workorder.database.WorkOrderStatusTypes;
import com.syrirel.workorder.util.WorkOrderUtil;
import com.dorvalia.util.TimeUtil;

import java.util.Calendar;
import java.util.List;

/**
 * Change WorkOrder status Activity class
 *
 */
public class WorkOrderStatusChangeActivity extends BroadcastReceiverActivity {

    private TextView mActionBarTitle;
    private ListView mStatusList;
    private TextView mMenuText;
    private ImageView mActionBarLeftIcon;
    private View mColorStatus;
    private EditText mNote;
    /**
     * Status id currently chosen in the list and the one that gets saved; onCreate sets it to the
     * incoming status.
     */
    private String mChangedWorkStatus = new String();
    /**
     * Status id the activity was opened with, compared against each tap to decide whether anything
     * has changed.
     */
    private String mSelectedWorkStatus;
    private WorkOrderStatusTypeAdapter mWorkOrderTypeAdapter;
    /**
     * Intent extra key for the incoming status id.
     */
    public static String CURRENT_STATUS = "CURRENT_STATUS";
    /**
     * Result extra keys carrying the saved status id and its entry date back to the caller.
     */
    public static String SELECTED_STATUS = "SELECTED_STATUS";
    public static String SELECTED_DATE = "SELECTED_DATE";
    private LinearLayout mDateLayout;
    private TextView mEntryDate;
    private ImageView mEntryDateIcon;
    private TextView mEntryTime;
    private ImageView mEntryTimeIcon;
    /**
     * Shared calendar that both pickers edit in place, so a date set and then a time set combine
     * into one instant.
     */
    private Calendar mCalender;
    /**
     * Entry date of the starting status, loaded by the fetch task and restored when the user
     * re-selects that status.
     */
    private long mSelectedDate;
    /**
     * Working entry date in milliseconds, shown in the date row and saved with the new status.
     */
    private long mChangedDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.status_change_layout);
        mActionBarTitle = (TextView) findViewById(R.id.action_bar_title);
        mActionBarTitle.setText(R.string.change_status);
        mStatusList = (ListView) findViewById(R.id.status_list);
        mMenuText = (TextView) findViewById(R.id.action_bar_item_menu_text);
        mMenuText.setText(getString(R.string.done_caps));
        // Done starts disabled and dimmed because nothing has changed yet; the list's click
        // handler toggles it.
        mMenuText.setEnabled(false);
        mMenuText.setAlpha(0.5f);
        findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);
        mActionBarLeftIcon = (ImageView) findViewById(R.id.action_bar_item_left);
        mColorStatus = findViewById(R.id.color_bar);
        mDateLayout = (LinearLayout) findViewById(R.id.date_layout);
        mEntryDate = (TextView) findViewById(R.id.start_date);
        mEntryDateIcon = (ImageView) findViewById(R.id.start_date_icon);
        mEntryTime = (TextView) findViewById(R.id.start_time);
        mEntryTimeIcon = (ImageView) findViewById(R.id.start_time_icon);
        mNote = (EditText) findViewById(R.id.text_note);

        mActionBarLeftIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        // Both start at the incoming status, so its row shows as checked and Done stays disabled.
        mChangedWorkStatus = mSelectedWorkStatus = intent.getStringExtra(CURRENT_STATUS);
        mCalender = Calendar.getInstance();
        // Default of the current time until the fetch task replaces it with the stored entry date.
        mChangedDate = mCalender.getTimeInMillis();

        WorkOrderUtil.setWorkOrderStatusColor(mChangedWorkStatus, this, mColorStatus);
        FetchWorkOrderStatusTask fetchWorkOrderStatusTask = new FetchWorkOrderStatusTask();
        // The list, its click handler and the date row are set up only when this task finishes.
        fetchWorkOrderStatusTask.execute();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        mEntryDateIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A positive mChangedDate seeds the picker; otherwise the calendar keeps whatever
                // value it already holds.
                if (mChangedDate > 0) {
                    mCalender.setTimeInMillis(mChangedDate);
                }
                DatePickerDialog dialog = new DatePickerDialog(
                        WorkOrderStatusChangeActivity.this,
                        R.style.work_order_date_picker_theme, datePickerListener,
                        mCalender.get(Calendar.YEAR), mCalender.get(Calendar.MONTH),
                        mCalender.get(Calendar.DAY_OF_MONTH));
                // The minimum is one second before now, so today is the earliest day that can be
                // picked.
                dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                dialog.show();
            }
        });

        mEntryTimeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mChangedDate > 0) {
                    mCalender.setTimeInMillis(mChangedDate);
                }
                // The final false opens the picker in 12-hour mode, and the title shows the time
                // the picker starts from.
                TimePickerDialog dialog = new TimePickerDialog(
                        WorkOrderStatusChangeActivity.this,
                        R.style.work_order_time_picker_theme, timePickerListener,
                        mCalender.get(Calendar.HOUR_OF_DAY), mCalender.get(Calendar.MINUTE),
                        false);
                dialog.setTitle(TimeUtil.getTimeString(mCalender.getTimeInMillis()));
                dialog.show();

            }
        });

        // Done only responds once a different status has been chosen, because it stays disabled
        // until then.
        mMenuText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                (new SaveStatusAsyncTask()).execute();
            }
        });

    }

    /**
     * Sets only year, month and day on the shared calendar, so the hour and minute from an earlier
     * time pick are kept. While the starting status is still chosen, the result is copied to
     * mSelectedDate, so re-selecting that status later restores the edited date rather than the
     * loaded one.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            mCalender.set(selectedYear, selectedMonth, selectedDay);
            String dateString = TimeUtil.getDateString(mCalender.getTimeInMillis(), getContext());
            mEntryDate.setText(dateString);
            mChangedDate = mCalender.getTimeInMillis();
            if (mSelectedWorkStatus.equals(mChangedWorkStatus)) {
                mSelectedDate = mChangedDate;
            }
        }
    };

    /**
     * Counterpart of the date listener: it changes only hour and minute and keeps the day already
     * on the calendar.
     */
    private TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener() {

        @Override
        public void onTimeSet(TimePicker timePicker, int hour, int minute) {
            mCalender.set(Calendar.HOUR_OF_DAY, hour);
            mCalender.set(Calendar.MINUTE, minute);
            mChangedDate = mCalender.getTimeInMillis();
            mEntryTime.setText(TimeUtil.getTimeString(mCalender.getTimeInMillis()));
            if (mSelectedWorkStatus.equals(mChangedWorkStatus)) {
                mSelectedDate = mChangedDate;
            }
        }
    };

    /**
     * Adapter for fill data in list
     *
     */
    public class WorkOrderStatusTypeAdapter extends ArrayAdapter<WorkOrderStatusTypes> {
        private Context mContext;
        private List<WorkOrderStatusTypes> mWorkOrderList;

        /**
         * Keeps its own reference to the list, so getCount and getView read the same items the
         * base class was given.
         */
        public WorkOrderStatusTypeAdapter(Context context, int resourceId,
                                          List<WorkOrderStatusTypes> objects) {
            super(context, resourceId, objects);
            mContext = context;
            mWorkOrderList = objects;
        }

        @Override
        public int getCount() {
            return mWorkOrderList.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call instead of reusing convertView, so each row's
            // checked state is rebuilt from mChangedWorkStatus.
            View rootView = LayoutInflater.from(mContext).inflate(R.layout.container_single_select_list_item, parent, false);
            RadioButton radioButton = (RadioButton) rootView.findViewById(R.id.radio_btn);
            ImageView severity = (ImageView) rootView.findViewById(R.id.image);

            // The label is a string resource named after the lowercased admin description, so
            // "Open" would look up R.string.open. "in-progress" maps to "inprogress" because
            // resource names cannot contain hyphens. A null description leaves the button with its
            // layout text.
            String statusType = mWorkOrderList.get(position).adminDesc;
            if (statusType != null) {
                int id;
                if (statusType.equalsIgnoreCase("in-progress")) {
                    id = AlertTextLocalizer.getResId("inprogress", R.string.class);
                } else {
                    id = AlertTextLocalizer.getResId(statusType.toLowerCase(), R.string.class);
                }

                String string = mContext.getString(id);
                radioButton.setText(StringUtil.capitalize(string));

            }
            // Every row is first unchecked and only the row matching mChangedWorkStatus is
            // checked, so after notifyDataSetChanged exactly that row shows as selected.
            radioButton.setChecked(false);
            if (mChangedWorkStatus.equals(mWorkOrderList.get(position).workOrderStatusType)) {
                radioButton.setChecked(true);
                radioButton.setButtonDrawable(R.drawable.radio_on);
            }
            // The tag carries the status id that the list's click handler reads back.
            radioButton.setTag(mWorkOrderList.get(position).workOrderStatusType);

            RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) severity
                    .getLayoutParams();
            // The colour dot is 10 dp converted to pixels for the screen density, for example 20
            // px at density 2.0.
            relativeParams.height = relativeParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
            WorkOrderUtil.getInstance();
            WorkOrderUtil.setWorkOrderStatusColor(mWorkOrderList.get(position).workOrderStatusType, mContext, severity);

            return rootView;
        }
    }

    /**
     * Task for saving new status on DB
     *
     */
    private class SaveStatusAsyncTask extends AsyncTask<Void, Void, Void> {
        String mTextNote;
        WorkOrderStatus mStatus;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            startWaitDialog(R.string.loading);
            // The note is read here on the UI thread, because views must not be touched from
            // doInBackground.
            mTextNote = mNote.getText().toString();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            FlukeDatabaseHelper flukeDatabaseHelper = FlukeDatabaseHelper.getInstance(getContext());
            SQLiteDatabase db = flukeDatabaseHelper.openDatabase();

            try {
                // Builds the new status from the first user id, the note and the chosen status id.
                mStatus = WorkOrderStatus.newWorkOrderStatus(getFlukeApplication().getFirstUserId(), mTextNote, mChangedWorkStatus,
                        null);
                // The user-picked date is stored only for these two status ids; for any other
                // status, entryDate keeps the value newWorkOrderStatus gave it.
                if (mChangedWorkStatus.equals("A4006178-BC54-11E2-9678-15B654818C3B") || mChangedWorkStatus.equals("A4006179-BC54-11E2-9678-15B654818C3B")) {
                    mStatus.entryDate = mChangedDate;
                }
                // The target work order comes from the launching intent's "WORK_ORDER_ID" extra.
                mStatus.workOrderId = getIntent().getStringExtra("WORK_ORDER_ID");
                mStatus.create(db);
                // The status row is inserted first so its id exists before the reloaded work order
                // is pointed at it and updated.
                WorkOrder order = WorkOrder.getFromDatabase(db, mStatus.workOrderId);
                order.woStatus2Id = mStatus.workOrderStatusId;
                order.update(db);
            } catch (Exception e) {
                // Failures are recorded through the crash reporting utility and not rethrown, so
                // onPostExecute still runs.
                FirebaseCrashlyticsUtil.recordException(e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            dismissWaitDialog();
            Intent intent = new Intent();
            // The caller receives the new status record's id and its entry date under the result
            // keys.
            intent.putExtra(SELECTED_STATUS, mStatus.workOrderStatusId);
            intent.putExtra(SELECTED_DATE, mStatus.entryDate);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Task for fetching status from DB
     *
     */
    private class FetchWorkOrderStatusTask extends AsyncTask<Void, Void, List<WorkOrderStatusTypes>> {

        @Override
        protected void onPreExecute() {
            startWaitDialog(R.string.loading);
        }

        @Override
        protected List<WorkOrderStatusTypes> doInBackground(Void... voids) {
            List<WorkOrderStatusTypes> workOrderStatusTypes = null;
            try {
                FlukeDatabaseHelper flukeDatabaseHelper = FlukeDatabaseHelper.getInstance(getContext());
                SQLiteDatabase db = flukeDatabaseHelper.openDatabase();
                // Reads the status types with the arguments "1" and false, then WorkOrderUtil
                // narrows them to the ones to display.
                List<WorkOrderStatusTypes> allStatusTypes = WorkOrderStatusTypes.readListFromDatabase(db, "1", false);
                WorkOrderUtil workOrderUtil = WorkOrderUtil.getInstance();
                workOrderStatusTypes = workOrderUtil.getWorkOrderStatusToDisplay(allStatusTypes, getContext());
                // Looks up a status record by the incoming status id and uses its entry date as
                // both the original and the working date.
                mSelectedDate = WorkOrderStatus.getFromDatabase(db, mSelectedWorkStatus).entryDate;
                mChangedDate = mSelectedDate;
            } catch (Exception e) {
                FirebaseCrashlyticsUtil.recordException(e);
            }
            // Null if anything threw, in which case onPostExecute leaves the list unset.
            return workOrderStatusTypes;
        }


        @Override
        protected void onPostExecute(List<WorkOrderStatusTypes> workOrderStatusTypes) {
            dismissWaitDialog();
            if (workOrderStatusTypes != null) {
                // Each tap stores the row's status id, redraws the rows so only that one is
                // checked, and recolours the top bar to match.
                mStatusList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        RadioButton radioButton = (RadioButton) view.findViewById(R.id.radio_btn);
                        mChangedWorkStatus = (String) radioButton.getTag();
                        radioButton.setButtonDrawable(R.drawable.radio_on);
                        mWorkOrderTypeAdapter.notifyDataSetChanged();
                        WorkOrderUtil.setWorkOrderStatusColor(mChangedWorkStatus, WorkOrderStatusChangeActivity.this, mColorStatus);

                        // The date row is shown only for the two status ids whose date is saved.
                        if (mChangedWorkStatus.equals("A4006178-BC54-11E2-9678-15B654818C3B") || mChangedWorkStatus.equals("A4006179-BC54-11E2-9678-15B654818C3B")) {
                            mDateLayout.setVisibility(View.VISIBLE);
                        } else {
                            mDateLayout.setVisibility(View.GONE);
                        }
                        // Going back to the starting status disables Done and restores its stored
                        // date. Any other status enables Done and resets the date to now. For
                        // example, choosing another status and then the original again shows the
                        // loaded date once more.
                        if (mSelectedWorkStatus.equals(mChangedWorkStatus)) {
                            mMenuText.setEnabled(false);
                            mMenuText.setAlpha(0.5f);
                            mChangedDate = mSelectedDate;
                        } else {
                            mMenuText.setEnabled(true);
                            mMenuText.setAlpha(1.0f);
                            mChangedDate = Calendar.getInstance().getTimeInMillis();
                        }
                        mEntryDate.setText(TimeUtil.getDateString(mChangedDate, getContext()));
                        mEntryTime.setText(TimeUtil.getTimeString(mChangedDate));
                    }
                });

                mWorkOrderTypeAdapter = new WorkOrderStatusTypeAdapter(getContext(),
                        R.layout.container_single_select_list_item, workOrderStatusTypes);
                mStatusList.setAdapter(mWorkOrderTypeAdapter);
                ViewUtils.justifyListViewHeightBasedOnChildren(mStatusList);
                // Applies the same date-row rule once for the starting status, using the loaded
                // date. The constant is written first, so a null status gives false instead of
                // throwing.
                if ("A4006178-BC54-11E2-9678-15B654818C3B".equals(mChangedWorkStatus) || "A4006179-BC54-11E2-9678-15B654818C3B".equals(mChangedWorkStatus)) {
                    mDateLayout.setVisibility(View.VISIBLE);
                    mEntryDate.setText(TimeUtil.getDateString(mChangedDate, getContext()));
                    mEntryTime.setText(TimeUtil.getTimeString(mChangedDate));
                } else {
                    mDateLayout.setVisibility(View.GONE);
                }
            }
        }
    }
}
