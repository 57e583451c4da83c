/*
 * Shows a form for creating a work order, or for editing one passed in the intent, and stores it
 * in the local SQLite database. onCreate picks the mode from the intent extras, and initView fills
 * the views and attaches the listeners. Pickers and child activities write straight into the
 * shared mWorkOrder field and its mirrors: mCurrentStatus, mAssigneeIds and mAssigneeNames. Saving
 * runs buildWorkOrder, which copies the text fields into mWorkOrder, and then
 * SaveWorkOrderAsyncTask, which inserts a new order with its splits or updates the stored one and
 * requests a sync on success. Duplicating opens another instance of this activity, and deleting
 * goes through a confirmation dialog and DeleteWorkOrderAsyncTask.
 */
package com.syrirel.workorder.ui;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.format.DateFormat;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.syrirel.application.FlukeApplication;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.database.NetworkManagedObject;
import com.syrirel.device.flukeDevices.Fluke805Device;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.SelectContactActivity;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.fcm.AlertTextLocalizer;
import com.syrirel.fluketools.ui.activity.SendWorkOrderActivity;
import com.syrirel.fluketools.ui.views.FC805CaptureView;
import com.syrirel.team.database.UserAccount;
import com.syrirel.util.Constants;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.StringUtil;
import com.syrirel.workorder.database.Priority;
import com.syrirel.workorder.database.WorkOrder;
import com.syrirel.workorder.database.WorkOrderSplit;
import com.syrirel.workorder.database.WorkOrderStatus;
import com.syrirel.workorder.database.WorkOrderStatusTypes;
import com.syrirel.workorder.database.WorkOrderType;
import com.syrirel.workorder.util.WorkOrderUtil;
import com.dorvalia.util.TimeUtil;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

/**
 * The activity is its own click listener: onClick dispatches on the clicked view id for the views
 * registered in initView and onResume, while a few buttons get their own anonymous listeners.
 */
public class AddWorkOrderActivity extends BroadcastReceiverActivity implements OnClickListener {
	/**
	 * Intent key for the parcelable WorkOrder. It is read from the starting intent and from the
	 * result of request 1087, and it is put on the intents for the duplicate, saved-data and
	 * measurement screens.
	 */
	public static final String EXTRA_WORKORDER_OBJ = "workorderobj";
	private SQLiteDatabase mDb;
	private TextView mPriorityText,mWorkTypeText,mEstimationDate, mEstimateHourT, mActualHours, mStartTimeText, mEndTimeText ;
	private EditText mTitle, mDescription;
	private WorkOrder mWorkOrder;
	/**
	 * Status id shown in the status row. Only the edit branch of onCreate and later status changes
	 * set it, so it stays null for new and duplicated orders.
	 */
	private String mCurrentStatus;
    private ImageView mStatusIcon, menuIcon;
	private TextView mStatusText, mStartDateText, mEndDateText, savedButton, mAssignees, mScheduleDateText;
	private Calendar mCalendar;
	/**
	 * Parallel lists of assignee ids and display names, kept index for index by
	 * getAssigneesFromSplit and replaced as a whole by the result of the schedule screen.
	 */
	private ArrayList<String> mAssigneeIds = new ArrayList<String>();
    private ArrayList<String> mAssigneeNames = new ArrayList<>();
	private LinearLayout mShowSchedule;
	private RelativeLayout mAddScheduleLayout;
	private CustomDialogFragment mCustomDialogFragment;
    private Button mStartWorkOrder;
    /**
     * mIsEditedWorkOrder selects the edit layout and the update path. mIsSplitEdited forces the
     * update even when isWorkOrderModified sees no field change, and is reset after the update.
     * mIsDuplicateCalled makes the next back exit report RESULT_OK.
     */
    private boolean mIsEditedWorkOrder, mIsSplitEdited, mIsDuplicateCalled;
    /**
     * Codes stored in curDateListener or curTimeListener before a dialog opens, so the shared
     * picker callbacks know which field the open dialog edits.
     */
    private static final int ESTIMATED_DATE = 1, ACTUAL_START_DATE = 2, ACTUAL_END_DATE = 3, ACTUAL_START_TIME = 4, ACTUAL_END_TIME = 5;
    private static final String IS_DUPLICATE = "IS_DUPLICATE";
    private int curDateListener, curTimeListener;
    private FlukeApplication mFlukeApp;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.create_workorder_form);

        //Get reference from FlukeApplication
        mFlukeApp = getFlukeApplication();

		// A missing extra means a new order. An order without IS_DUPLICATE is an edit. An order
		// with IS_DUPLICATE is kept as passed but saved as a new one.
		mWorkOrder = getIntent().getParcelableExtra(EXTRA_WORKORDER_OBJ);
		boolean isDuplicate = getIntent().getBooleanExtra(IS_DUPLICATE, false);

		//Add new workorder case
		if (mWorkOrder == null) {
			// The new order is built for the application's first organization and first user, and
			// mIsEditedWorkOrder stays false, so saving inserts it.
			mWorkOrder = WorkOrder.newWorkOrder(mFlukeApp.getFirstOrganizationId(), mFlukeApp.getFirstUserId(), mFlukeApp.getFirstUserFullName());
        } else
	        if (!isDuplicate){
		        mIsEditedWorkOrder = true;
		        mCurrentStatus = mWorkOrder.woStatus2Id;
	        }

		// initView reads mWorkOrder and mIsEditedWorkOrder, so it must run after both are settled
		// above.
		initView();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// A child activity that returns no data leaves every field unchanged; each branch below
		// reads its values from the returned extras.
		if (intent == null)
			return;

		switch (requestCode) {
			case Constants.RequestCodes.WORK_TYPE_OPTION:
				setWorkType(intent.getStringExtra("SELECTED_WORK_ORDER_TYPE"));
				break;

            case Constants.RequestCodes.STATUS_CHANGE_NOTE:
	            mCurrentStatus = intent.getStringExtra(WorkOrderStatusChangeActivity.SELECTED_STATUS);
	            WorkOrderUtil.setWorkOrderStatusColor(mCurrentStatus, this, mStatusIcon);
                String status = WorkOrderStatusTypes.getStatusName(mCurrentStatus, this);
	            if (status != null) {
		            // The status name is turned into a string resource name by lowercasing it,
		            // with "in-progress" mapped to "inprogress" because resource names cannot hold
		            // a hyphen.
		            int id = AlertTextLocalizer.getResId(status.equalsIgnoreCase("in-progress") ? "inprogress" : status.toLowerCase(), R.string.class);
		            mStatusText.setText(StringUtil.capitalize(getString(id)));
	            }
                mWorkOrder.woStatus2Id = mCurrentStatus;
                // The date chosen on the status screen fills only an empty actual start, for the
                // status id that the start path in doInBackground also writes, or an empty actual
                // end, for the other id. A date already set is not overwritten here.
                if (mCurrentStatus.equals("A4006178-BC54-11E2-9678-15B654818C3B") && mWorkOrder.actualStartDate == 0) {
                    mWorkOrder.actualStartDate = intent.getLongExtra(WorkOrderStatusChangeActivity.SELECTED_DATE, 0);
                    mStartDateText.setText(TimeUtil.getDateString(mWorkOrder.actualStartDate, getContext()));
	                mStartTimeText.setText(TimeUtil.getTimeString(mWorkOrder.actualStartDate));
                } else if (mCurrentStatus.equals("A4006179-BC54-11E2-9678-15B654818C3B") && mWorkOrder.actualEndDate == 0) {
                    mWorkOrder.actualEndDate = intent.getLongExtra(WorkOrderStatusChangeActivity.SELECTED_DATE, 0);
                    mEndDateText.setText(TimeUtil.getDateString(mWorkOrder.actualEndDate, getContext()));
	                mEndTimeText.setText(TimeUtil.getTimeString(mWorkOrder.actualEndDate));
                }
	            // The actual start or end may have just been filled, so the actual hours are
	            // recomputed and shown.
	            setActualHours();
                break;

			case Constants.RequestCodes.PRIORITY_OPTION:
				setPriority(intent.getStringExtra("SELECTED_WORK_ORDER_PRIORITY"));
				break;

			case Constants.RequestCodes.SELECT_REQUESTOR_NAME:
				String accountId = intent.getStringExtra("useraccountid");
				String accountName = intent.getStringExtra("useraccountname");

				// A null id means nothing was picked, and the current requestor is kept.
				if (accountId != null) {
					mWorkOrder.createdBy = accountId;
					mWorkOrder.createdByName = accountName;
					TextView t = (TextView) findViewById(R.id.requestor_text);
					t.setText(mWorkOrder.createdByName);
				}
				break;

			// Request code 1087 is the one onPostExecute uses to open the measurement screen. The
			// returned order replaces mWorkOrder as a whole, including its assets, and the form
			// views are not refreshed here.
			case 1087:
				mWorkOrder = intent.getParcelableExtra(EXTRA_WORKORDER_OBJ);
				break;

			case Constants.RequestCodes.SCHEDULE_WORORDER:
				mAssigneeIds = intent.getStringArrayListExtra("ASSIGNEE_ID_LIST");
				mAssigneeNames = intent.getStringArrayListExtra("ASSIGNEE_NAME_LIST");
				// A result without SCHEDULE_DATE yields 0, which setSchedule shows as the empty
				// indicator.
				long schedDate = intent.getLongExtra("SCHEDULE_DATE", 0);
				mWorkOrder.schedStartDate = schedDate;
				mAssigneeIds = intent.getStringArrayListExtra("ASSIGNEE_ID_LIST");
				setSchedule(mAssigneeNames, schedDate);
				break;

		}
	}

	private void initView() {
		// Get the member views from the activity
		mPriorityText = (TextView) findViewById(R.id.prioritytext);
        mWorkTypeText = (TextView) findViewById(R.id.workTypeText);
		mTitle = (EditText) findViewById(androidx.media.R.id.title);
		mEstimateHourT = (EditText) findViewById(R.id.estimatedhours);
		mEstimationDate = (TextView) findViewById(R.id.estimate_completion_date);
		mDescription = (EditText) findViewById(R.id.longDescription);
		//initializing back button
		ImageView backButton = (ImageView) findViewById(R.id.back_button);
		ImageView backLeftButton = (ImageView) findViewById(R.id.back_left);
		menuIcon = (ImageView) findViewById(R.id.menu_icon);

		//initializing header text
		TextView headerText = (TextView) findViewById(R.id.home_text);
		//Activity section view
		LinearLayout statusStreamLayout = (LinearLayout) findViewById(R.id.status_stream_layout);
		//Priority section view
		LinearLayout priorityLayout = (LinearLayout) findViewById(R.id.priority_layout);
		//Work Order section view
		LinearLayout actualWorkLayout = (LinearLayout) findViewById(R.id.actual_work_layout);
		mStatusIcon = (ImageView) findViewById(R.id.status_icon);
		mStatusText = (TextView) findViewById(R.id.current_status);
		RelativeLayout statusLayout = (RelativeLayout) findViewById(R.id.status_layout);
		RelativeLayout activtyStreamLayout = (RelativeLayout) findViewById(R.id.activty_stream);

		ImageView dateStartIcon = (ImageView) findViewById(R.id.start_date_icon);
		mStartDateText = (TextView) findViewById(R.id.start_date);
		ImageView dateEndIcon = (ImageView) findViewById(R.id.end_date_icon);
		mEndDateText = (TextView) findViewById(R.id.end_date);
		ImageView timeStartIcon = (ImageView) findViewById(R.id.start_time_icon);
        mStartTimeText = (TextView) findViewById(R.id.start_time);
        ImageView timeEndIcon = (ImageView) findViewById(R.id.end_time_icon);
        mEndTimeText = (TextView) findViewById(R.id.end_time);
        mActualHours = (TextView) findViewById(R.id.actualhours);
        mStartWorkOrder = (Button) findViewById(R.id.start_work_order);

		//Set estimated hours to text view
		if (mWorkOrder.hoursEstimate > 0)
			mEstimateHourT.setText(String.valueOf(mWorkOrder.hoursEstimate));

		//Set Summary title value
		mTitle.setText(mWorkOrder.summaryDesc);

		//Set long description value
		mDescription.setText(mWorkOrder.workOrderLongDesc);

        //Setting back button
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                finish();
			}
		});

		backLeftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // The left back arrow is shown only in edit mode. It saves instead of leaving, and
                // the save task finishes the activity once the save completes.
                if (mIsEditedWorkOrder) {
                    saveWorkOrder(false);
                } else {
                    // When a duplicate was opened from here, the caller receives RESULT_OK on the
                    // way out, so it can refresh its list.
                    if(mIsDuplicateCalled){
                        mIsDuplicateCalled = false;
                        setResult(RESULT_OK);
                    }
                    finish();
                }
			}
		});

        ImageView dateIcon = (ImageView) findViewById(R.id.estimated_date_icon);
        RelativeLayout priorityClickLayout = (RelativeLayout) findViewById(R.id.priorityLayout);

        //Setting priority value
        setPriority(mWorkOrder.workOrderPriorityId);

        //Setting estimation completion date
        if (mWorkOrder.targetEndDate != 0)
            mEstimationDate.setText(TimeUtil.getDateString(mWorkOrder.targetEndDate, getContext()));

		//Setting work type layout
		RelativeLayout workTypelayout = (RelativeLayout) findViewById(R.id.worktypelayout);
        //Setting work type value
        setWorkType(mWorkOrder.woTypeId);

        //Save button at top
		savedButton = (TextView) findViewById(R.id.save_button);
		TextView requestorText = (TextView) findViewById(R.id.requestor_text);

		// This single handle is kept in mDb and used by both async tasks and the split helpers.
		mDb = FlukeDatabaseHelper.getInstance(this).openDatabase();
		// The requestor name is looked up again in the accounts table by createdBy, replacing the
		// name that arrived in the parcel.
		mWorkOrder.createdByName = UserAccount.getUserName(mDb, mWorkOrder.createdBy);

		//Showing the requester of the work order
		requestorText.setText(mWorkOrder.createdByName);
		requestorText.setEnabled(false);
		mCalendar = Calendar.getInstance();

		//Dual button
		mAddScheduleLayout = (RelativeLayout) findViewById(R.id.scheduleDateLayout);
		Button Schedule = (Button) findViewById(R.id.add_work_order);
		Schedule.setText(getString(R.string.schedule_work_order));

		// Replace 'Add Schedule' with date icon and Assignees
		mShowSchedule = (LinearLayout) findViewById(R.id.show_schedule);
		mScheduleDateText = (TextView) findViewById(R.id.schedule_range);
		ImageView dotIcon = (ImageView) findViewById(R.id.schedule_options);
		mAssignees = (TextView) findViewById(R.id.assignee);

		//Read-only accounts get dimmed, non-editable views
		if(mFlukeApp.isReadOnlyAccount()) {
			requestorText.setAlpha(0.5f);
            workTypelayout.setAlpha(0.5f);
            priorityClickLayout.setAlpha(0.5f);
			dateIcon.setAlpha(0.5f);
			statusLayout.setAlpha(0.5f);
			activtyStreamLayout.setAlpha(0.5f);
			Schedule.setAlpha(0.5f);
			savedButton.setAlpha(0.5f);
			dotIcon.setAlpha(0.5f);
			mEstimateHourT.setEnabled(false);
			mTitle.setEnabled(false);
			mDescription.setEnabled(false);
			mEstimateHourT.setFocusable(false);
			mTitle.setFocusable(false);
			mDescription.setFocusable(false);
		} else {
			requestorText.setOnClickListener(this);
            workTypelayout.setOnClickListener(this);
			priorityClickLayout.setOnClickListener(this);
			dateIcon.setOnClickListener(this);
			statusLayout.setOnClickListener(this);
			activtyStreamLayout.setOnClickListener(this);
			Schedule.setOnClickListener(this);
			// Save has its own listener instead of going through onClick, so that
			// updateActionBarFor805WorkOrder can replace it with the send action.
			savedButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
                    saveWorkOrder(false);
				}
			});

			dotIcon.setOnClickListener(new ScheduleMenuClickListener());
		}


        //Changing activity appearance if we are editing existing workorder
		if (mIsEditedWorkOrder) {
            //Setting back button and header
            backLeftButton.setVisibility(View.VISIBLE);
			backButton.setVisibility(View.GONE);
			//Hide save button at top
			savedButton.setVisibility(View.GONE);
			//Show right menu
			menuIcon.setVisibility(View.VISIBLE);
			//Work order number at top
			headerText.setText(getString(R.string.workorder) + " " + mWorkOrder.woNum);
			//Show activity stream section
			statusStreamLayout.setVisibility(View.VISIBLE);
			//Show Work order section
			actualWorkLayout.setVisibility(View.VISIBLE);

			//Showing the schedule UI if schedule work order exist
			mShowSchedule.setVisibility(View.VISIBLE);
			// In edit mode the schedule row is always shown, since setSchedule never hides it
			// while mIsEditedWorkOrder is true.
			mAddScheduleLayout.setVisibility(View.GONE);

            //Setting status
            WorkOrderUtil.setWorkOrderStatusColor(mCurrentStatus, this, mStatusIcon);
            String status = WorkOrderStatusTypes.getStatusName(mCurrentStatus, this);
            if (status != null) {
	            int id = AlertTextLocalizer.getResId(status.equalsIgnoreCase("in-progress") ? "inprogress" : status.toLowerCase(), R.string.class);
	            mStatusText.setText(StringUtil.capitalize(getString(id)));
            }

			//Setting Actual Time
            if (mWorkOrder.actualStartDate != 0) {
	            mStartDateText.setText(TimeUtil.getDateString(mWorkOrder.actualStartDate, getContext()));
	            mStartTimeText.setText(TimeUtil.getTimeString(mWorkOrder.actualStartDate));
            }
            if (mWorkOrder.actualEndDate != 0) {
	            mEndDateText.setText(TimeUtil.getDateString(mWorkOrder.actualEndDate, getContext()));
	            mEndTimeText.setText(TimeUtil.getTimeString(mWorkOrder.actualEndDate));
            }
			// The assignee lists must be filled before setSchedule displays them. setActualHours
			// runs after the start and end texts are set, because it only updates the hours field.
			getAssigneesFromSplit(mWorkOrder);
			setSchedule(mAssigneeNames, mWorkOrder.schedStartDate);
            setActualHours();

			//Read-only accounts get dimmed, non-clickable views
			if(mFlukeApp.isReadOnlyAccount()) {
				menuIcon.setAlpha(0.5f);
				dateStartIcon.setAlpha(0.5f);
				timeStartIcon.setAlpha(0.5f);
				dateEndIcon.setAlpha(0.5f);
				timeEndIcon.setAlpha(0.5f);
			} else {
				menuIcon.setOnClickListener(this);
				dateStartIcon.setOnClickListener(this);
				timeStartIcon.setOnClickListener(this);
				dateEndIcon.setOnClickListener(this);
				timeEndIcon.setOnClickListener(this);
			}
		} else {
            //Showing back button and header
            backLeftButton.setVisibility(View.GONE);
			backButton.setVisibility(View.VISIBLE);
			//Show save button at top
			savedButton.setVisibility(View.VISIBLE);
			//Hide right menu
			menuIcon.setVisibility(View.GONE);
			//Work order number at top
			headerText.setText(getString(R.string.add_workOrder));
			//Hide activity stream section
			statusStreamLayout.setVisibility(View.GONE);
			//Show priority section
			priorityLayout.setVisibility(View.VISIBLE);
			//Hide Work order section
			actualWorkLayout.setVisibility(View.GONE);
		}

		/*
		 * Switch the save button to sending the work order when opened from the send work order flow
		 */
		if(getIntent().hasExtra(FC805CaptureView.IS_FROM_SENDWO) &&
				getIntent().getBooleanExtra(FC805CaptureView.IS_FROM_SENDWO, false)) {
			// When opened from the send work order flow, the save button becomes a send button in
			// both modes and the menu is hidden.
			updateActionBarFor805WorkOrder();
		}
	}

	/**
	 * Updates text and actions of the action bar for sending the work order
	 */

	private void updateActionBarFor805WorkOrder(){
		// Replaces the save listener set in initView, so in this flow the button no longer saves
		// the order.
		savedButton.setText(this.getString(R.string.fc805_send_wo_button));
		savedButton.setVisibility(View.VISIBLE);
		menuIcon.setVisibility(View.GONE);

		savedButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sending needs between 1 and 30 assets. Otherwise an error dialog opens, with one
				// message for no assets and another for too many, and its OK button only dismisses
				// it.
				if(mWorkOrder.workOrderAssets.size() > 0 && mWorkOrder.workOrderAssets.size() <= 30) {
					Intent intent = new Intent(AddWorkOrderActivity.this, SendWorkOrderActivity.class);
					Fluke805Device fc805DeviceInfo = getIntent().getParcelableExtra(FC805CaptureView.FC_805_DEVICE_INFO);
					intent.putExtra(SendWorkOrderActivity.INTENT_EXTRA_WORK_ORDER, mWorkOrder);
					intent.putExtra(FC805CaptureView.FC_805_DEVICE_INFO, fc805DeviceInfo);
					startActivity(intent);
				} else {
					final String desc = mWorkOrder.workOrderAssets.isEmpty() ? getString(R.string.send_workorder_error_title_desc) :
						getString(R.string.send_workorder_error_more_asset_desc);
					mCustomDialogFragment = new CustomDialogFragment(getString(R.string.send_workorder_error_title),
							desc, getString(R.string.ok), null, CustomDialogFragment.DialogType.ERROR_INFO, errorComponentListener, null, false);
					mCustomDialogFragment.show(getSupportFragmentManager(), "error_dialog");
				}
			}
		});
	}

	/**
	 * ErrorListener when clicking on OK of the error dialog
	 */
	private final View.OnClickListener errorComponentListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The dialog field is null until some dialog has been created, so OK is ignored in
			// that case.
			if (mCustomDialogFragment != null)
				mCustomDialogFragment.dismiss();
		}
	};

    @Override
    public void onBackPressed() {
        // The system back button follows the same rules as the left back arrow in initView.
        if(mIsEditedWorkOrder){
            saveWorkOrder(false);
        } else {
            if(mIsDuplicateCalled){
                mIsDuplicateCalled = false;
                setResult(RESULT_OK);
            }
            finish();
        }
    }

    @Override
    protected void onResume() {
        // The start button exists only for edited orders, so it is configured here on every
        // resume, with the soft keyboard kept hidden.
        if (mIsEditedWorkOrder) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            // Because && binds tighter than ||, the label switches when an actual start exists, or
            // when the status is neither of the two ids that the start path in doInBackground
            // accepts. Once switched, the label is not set back.
            if (mWorkOrder.actualStartDate > 0 || !mCurrentStatus.equals("548EC5AF-0512-4B37-BDDA-4756E26A8C23")
		            && !mCurrentStatus.equals("A400610A-BC54-11E2-9678-15B654818C3B")) {
                mStartWorkOrder.setText(getString(R.string.review_resume_work_order));
            }
            mStartWorkOrder.setVisibility(View.VISIBLE);
            // Read-only accounts see the start button dimmed and without a listener.
            if (mFlukeApp.isReadOnlyAccount()) {
                mStartWorkOrder.setAlpha(0.5f);
            } else {
                mStartWorkOrder.setOnClickListener(this);
            }
        }
        super.onResume();
    }

    @Override
	public void onClick(View v) {
		// One switch over the view id covers every view that registered this activity as its
		// listener.
		int id = v.getId();
		Intent intent;
		switch(id) {
			//Requestor
			case R.id.requestor_text:
				intent = new Intent(getApplicationContext(), SelectContactActivity.class);
				intent.putExtra("SELECTED_REQUESTOR", mWorkOrder.createdBy);
				startActivityForResult(intent, Constants.RequestCodes.SELECT_REQUESTOR_NAME);
				break;

            //Work order types
            case R.id.worktypelayout:
                intent = new Intent(this, SelectWorkOrderType.class);
                intent.putExtra("SELECTED_WORK_ORDER_TYPE", mWorkOrder.woTypeId);
                startActivityForResult(intent, Constants.RequestCodes.WORK_TYPE_OPTION);
                break;

			//Make estimation date picker appear
			case R.id.estimated_date_icon:
				// The picker opens at the stored target date or, when none is set, at whatever
				// value mCalendar last held. mCalendar is shared by all pickers, so that may be a
				// date from another field.
				curDateListener = ESTIMATED_DATE;
				if (mWorkOrder.targetEndDate > 0)
					mCalendar.setTimeInMillis(mWorkOrder.targetEndDate);
				DatePickerDialog dPicker = new DatePickerDialog(this, R.style.work_order_date_picker_theme, datePickerListener, mCalendar.get(Calendar.YEAR),	mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DATE));
                // A target date in the past becomes the minimum, so it stays selectable but
                // earlier days do not. Otherwise the minimum is one second before now. For
                // example, a target two days ago allows that day onward, and a target next week
                // opens at next week with today as the earliest day.
                if (mWorkOrder.targetEndDate != 0 && mWorkOrder.targetEndDate <= System.currentTimeMillis()) {
                    dPicker.getDatePicker().setMinDate(mWorkOrder.targetEndDate);
                } else {
                    dPicker.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                    if (mWorkOrder.targetEndDate > 0)
                        mCalendar.setTimeInMillis(mWorkOrder.targetEndDate);
                }
				dPicker.show();
				break;

			//Priority
            case R.id.priorityLayout:
                intent = new Intent(this, SelectWorkOrderType.class);
                intent.putExtra("SELECTED_WORK_ORDER_PRIORITY", mWorkOrder.workOrderPriorityId);
                intent.putExtra("WORK_ORDER_PRIORITY", true);
                startActivityForResult(intent, Constants.RequestCodes.PRIORITY_OPTION);
                break;

			case R.id.activty_stream:
				intent = new Intent(this, ViewActivityStream.class);
				intent.putExtra("WORK_ORDER_ID", mWorkOrder.workOrderId);
				startActivityForResult(intent, Constants.RequestCodes.ACTIVITY_STREAM);
				break;

			case R.id.status_layout:
				intent = new Intent(this, WorkOrderStatusChangeActivity.class);
				intent.putExtra(WorkOrderStatusChangeActivity.CURRENT_STATUS, mCurrentStatus);
				intent.putExtra("WORK_ORDER_ID", mWorkOrder.workOrderId);
				startActivityForResult(intent, Constants.RequestCodes.STATUS_CHANGE_NOTE);
				break;

			case R.id.start_work_order:
                saveWorkOrder(true);
				break;

			// Opens contact selection in schedule mode with the ids already chosen. The result
			// comes back under SCHEDULE_WORORDER, and no schedule date is sent, unlike the edit
			// item in ScheduleMenuClickListener.
			case R.id.add_work_order:
				intent = new Intent(getApplicationContext(), SelectContactActivity.class);
                intent.putExtra("IS_SCHEDULE_FLOW", true);
				intent.putStringArrayListExtra("ASSIGNEE_ID_LIST", mAssigneeIds);
				startActivityForResult(intent, Constants.RequestCodes.SCHEDULE_WORORDER);
				break;

			case R.id.start_date_icon:
				curDateListener = ACTUAL_START_DATE;
				if (mWorkOrder.actualStartDate > 0) {
					mCalendar.setTimeInMillis(mWorkOrder.actualStartDate);
				}
				dPicker = new DatePickerDialog(this, R.style.work_order_date_picker_theme, datePickerListener, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DATE));
                // Same minimum rule as the estimated date: a past stored value is the earliest
                // day, otherwise now. The end date picker below uses the same rule.
                if (mWorkOrder.actualStartDate != 0 && mWorkOrder.actualStartDate <= System.currentTimeMillis())
                    dPicker.getDatePicker().setMinDate(mWorkOrder.actualStartDate);
                else
                    dPicker.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
				dPicker.show();
				break;

			case R.id.end_date_icon:
				curDateListener = ACTUAL_END_DATE;
				if (mWorkOrder.actualEndDate > 0) {
					mCalendar.setTimeInMillis(mWorkOrder.actualEndDate);
				}
				dPicker = new DatePickerDialog(this, R.style.work_order_date_picker_theme, datePickerListener, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DATE));
                if (mWorkOrder.actualEndDate != 0 && mWorkOrder.actualEndDate <= System.currentTimeMillis())
                    dPicker.getDatePicker().setMinDate(mWorkOrder.actualEndDate);
                else
                    dPicker.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
				dPicker.show();
				break;

			case R.id.start_time_icon:
				// The time dialog starts at the stored start time, or at mCalendar's last value
				// when no start is set. The false argument selects the 12-hour display, and the
				// title shows the starting time.
				curTimeListener = ACTUAL_START_TIME;
				if (mWorkOrder.actualStartDate > 0) {
					mCalendar.setTimeInMillis(mWorkOrder.actualStartDate);
				}
				TimePickerDialog mTimePicker = new TimePickerDialog(this, R.style.work_order_time_picker_theme, mTimePickerListener, mCalendar.get(Calendar.HOUR_OF_DAY), mCalendar.get(Calendar.MINUTE), false);
				mTimePicker.setTitle(TimeUtil.getTimeString(mCalendar.getTimeInMillis()));
				mTimePicker.show();
				break;

			case R.id.end_time_icon:
				curTimeListener = ACTUAL_END_TIME;
				if (mWorkOrder.actualEndDate > 0) {
					mCalendar.setTimeInMillis(mWorkOrder.actualEndDate);
				}
				mTimePicker = new TimePickerDialog(this, R.style.work_order_time_picker_theme, mTimePickerListener, mCalendar.get(Calendar.HOUR_OF_DAY), mCalendar.get(Calendar.MINUTE), false);
				mTimePicker.setTitle(TimeUtil.getTimeString(mCalendar.getTimeInMillis()));
				mTimePicker.show();
				break;

			case R.id.menu_icon:
				// The shared work order menu is reused here. Its add item is retitled to duplicate
				// and its edit schedule item to delete, so the ids handled below mean duplicate
				// and delete in this menu.
				ContextThemeWrapper wrapper = new ContextThemeWrapper(AddWorkOrderActivity.this,
						R.style.AssetPopupMenuStyle3);
				PopupMenu popupMenu = new PopupMenu(wrapper, v);
				popupMenu.getMenuInflater().inflate(R.menu.menu_work_order, popupMenu.getMenu());
				popupMenu.getMenu().findItem(R.id.add_work_order).setTitle(R.string.duplicate_work_order);
				MenuItem scheduleMenuItem = popupMenu.getMenu().findItem(R.id.edit_schedule);
				scheduleMenuItem.setVisible(true);
				scheduleMenuItem.setTitle(R.string.delete_work_order);
				popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

					@Override
					public boolean onMenuItemClick(MenuItem item) {
						Intent intent;
						switch (item.getItemId()) {
							case R.id.add_work_order:
								// The flag is set before the duplicate opens with startActivity,
								// which returns no result. Leaving this screen afterwards reports
								// RESULT_OK.
								mIsDuplicateCalled = true;
								intent = new Intent(getApplicationContext(), AddWorkOrderActivity.class);
                                intent.putExtra(IS_DUPLICATE, true);
								intent.putExtra(EXTRA_WORKORDER_OBJ, WorkOrderUtil.getInstance().getDuplicateWorkOrder(mWorkOrder, mFlukeApp));
								startActivity(intent);
								break;

							case R.id.edit_schedule:
								mCustomDialogFragment = new CustomDialogFragment(getString(R.string.delete_work_order),
										getString(R.string.delete_work_order_msg),
										getString(R.string.delete),
										getString(R.string.cancel),
										CustomDialogFragment.DialogType.INFO_UNDONE,
										deleteWorkOrderListener, deleteWorkOrderListener, true);
								mCustomDialogFragment.show(getSupportFragmentManager(), "delete_work_order");
								break;
						}

						return false;
					}
				});
				popupMenu.show();

				break;
		}
	}

    /**
     * Date picker callback
     */
    DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(android.widget.DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {
            // An actual start or end that is already set keeps its time of day. Otherwise
            // Calendar.getInstance() supplies the current time of day, not midnight. monthOfYear
            // is 0-based, as Calendar.set expects.
            Calendar calendar = Calendar.getInstance();
            if (curDateListener == ACTUAL_START_DATE && mWorkOrder.actualStartDate > 0)
                calendar.setTimeInMillis(mWorkOrder.actualStartDate);
            else if (curDateListener == ACTUAL_END_DATE && mWorkOrder.actualEndDate > 0)
                calendar.setTimeInMillis(mWorkOrder.actualEndDate);
            // Calendar.set with year, month and day keeps the hour and minute already in the
            // calendar. For example, a stored start of 3 March 14:30 changed to 5 March becomes 5
            // March 14:30. A new estimated date keeps the current time of day.
            calendar.set(year, monthOfYear, dayOfMonth);
            String dateString = TimeUtil.getDateString(calendar.getTimeInMillis(), getContext());
            if (curDateListener == ESTIMATED_DATE) {
                mEstimationDate.setText(dateString);
                mWorkOrder.targetEndDate = calendar.getTimeInMillis();
            }
            if (curDateListener == ACTUAL_START_DATE) {
                mStartDateText.setText(dateString);
                mWorkOrder.actualStartDate = calendar.getTimeInMillis();
            }
            if (curDateListener == ACTUAL_END_DATE) {
                mEndDateText.setText(dateString);
                mWorkOrder.actualEndDate = calendar.getTimeInMillis();
            }
            // Actual hours depend on both actual timestamps, so they are recomputed after any date
            // change.
            setActualHours();
        }
    };

	/**
	 * Shared callback for both time dialogs; curTimeListener tells it whether the start or the end
	 * is being changed.
	 */
	private TimePickerDialog.OnTimeSetListener mTimePickerListener = new TimePickerDialog.OnTimeSetListener() {
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			// The new hour and minute are applied to the date part of the stored value. With no
			// stored value (0) the date part is today.
			Calendar c = Calendar.getInstance();
            if (curTimeListener == ACTUAL_START_TIME) {
                if (mWorkOrder.actualStartDate > 0)
                    c.setTimeInMillis(mWorkOrder.actualStartDate);
                // Only the hour and minute change. Seconds and milliseconds stay from the stored
                // value, or from now when nothing was stored. For example, a stored 09:15:42 set
                // to 10:00 becomes 10:00:42.
                c.set(Calendar.HOUR_OF_DAY, hourOfDay);
                c.set(Calendar.MINUTE, minute);
                mWorkOrder.actualStartDate = c.getTimeInMillis();
                mStartTimeText.setText(TimeUtil.getTimeString(c.getTimeInMillis()));
            } else if (curTimeListener == ACTUAL_END_TIME) {
                if (mWorkOrder.actualEndDate > 0)
                    c.setTimeInMillis(mWorkOrder.actualEndDate);
                c.set(Calendar.HOUR_OF_DAY, hourOfDay);
                c.set(Calendar.MINUTE, minute);
                mWorkOrder.actualEndDate = c.getTimeInMillis();
                mEndTimeText.setText(TimeUtil.getTimeString(c.getTimeInMillis()));
            }
            setActualHours();
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
	}

    /**
     * Building workOrder object by reading values from UI.
     * Also adding workOrder to database on capture mode
     */
    private void saveWorkOrder(boolean startWorkOrder) {
        // Nothing is saved when buildWorkOrder rejects the form. startWorkOrder is passed through
        // so the task can apply the start status and open the next screen.
        if (buildWorkOrder()) {
            new SaveWorkOrderAsyncTask(startWorkOrder).execute();
        }
    }

	/**
	 * Copies the form's text fields into mWorkOrder and returns whether the order may be saved.
	 * The only rule checked is a non-empty title.
	 */
	private boolean buildWorkOrder() {
		String summary = mTitle.getText().toString();
		if (!summary.isEmpty()) {
			mWorkOrder.summaryDesc = summary;
			mWorkOrder.workOrderLongDesc = mDescription.getText().toString();

			if (mEstimateHourT.getText().toString().equals(""))
				mWorkOrder.hoursEstimate = 0;
			else
				mWorkOrder.hoursEstimate = Long.parseLong(mEstimateHourT.getText().toString());

			try {
				// The target date is read back from the displayed text in the device's short date
				// format. A successful parse yields the start of that day, replacing the time of
				// day the picker stored. A parse failure is recorded, and the picker's value
				// stays.
				if (!mEstimationDate.getText().toString().equals("") && !mEstimationDate.getText().toString().equals(getString(R.string.empty_data_indicator)))
                    mWorkOrder.targetEndDate = DateFormat.getDateFormat(this).parse(mEstimationDate.getText().toString()).getTime();
			} catch (ParseException e) {
				e.printStackTrace();
                FirebaseCrashlyticsUtil.recordException(e);
			}

			return true;
		} else {
			// Set Error message to Title Text
			mTitle.setError(getString(R.string.title_verify));
			mTitle.requestFocus();
			return false;
		}
	}

	/**
	 * Stores the type id even when the lookup finds no name. The label changes only when a name is
	 * found, using the string resource named after it, and any exception is recorded and
	 * swallowed. The local mDb hides the field of the same name.
	 */
	public void setWorkType(String id) {
		SQLiteDatabase mDb = FlukeDatabaseHelper.getInstance(this).openDatabase();
        mWorkOrder.woTypeId = id;
		try {
			String workOrderTypeText = WorkOrderType.getWorkOrderTypeById(mDb, id);
			if (workOrderTypeText != null) {
				int resId = AlertTextLocalizer.getResId(workOrderTypeText, R.string.class);
				mWorkTypeText.setText(getString(resId));
			}
		} catch (Exception e) {
            FirebaseCrashlyticsUtil.recordException(e);
		}
	}

    /**
     * Works like setWorkType, except the name is lowercased before the resource lookup and the
     * priority icon is also updated from the id.
     */
    public void setPriority(String id) {
        SQLiteDatabase mDb = FlukeDatabaseHelper.getInstance(this).openDatabase();
        mWorkOrder.workOrderPriorityId = id;
        try {
            //sets priority name
            String WorkOrderPriorityText = Priority.getWorkOrderPrioriyById(mDb, id);
            if (WorkOrderPriorityText != null) {
                int resId = AlertTextLocalizer.getResId(WorkOrderPriorityText.toLowerCase(), R.string.class);
                mPriorityText.setText(getString(resId));
            }

            //Sets priority indicator
            ImageView mPriorityIndicator;
            mPriorityIndicator = (ImageView) findViewById(R.id.priority_icon);
            WorkOrderUtil.getInstance().setWorkOrderPriorityIndicator(id,this,mPriorityIndicator);

        } catch (Exception e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }

	/**
	 * Only a new order with no date and no assignees shows the add schedule button. Otherwise the
	 * schedule row is shown, with the empty indicator for whichever part is missing.
	 */
	public void setSchedule(ArrayList<String> s, long date) {
		if (date == 0 && s.isEmpty() && !mIsEditedWorkOrder) {
			mShowSchedule.setVisibility(View.GONE);
			mAddScheduleLayout.setVisibility(View.VISIBLE);
			mScheduleDateText.setText(getString(R.string.empty_data_indicator));
			mAssignees.setText(getString(R.string.empty_data_indicator));
		} else {
			mShowSchedule.setVisibility(View.VISIBLE);
			mAddScheduleLayout.setVisibility(View.GONE);
            if (date == 0)
                mScheduleDateText.setText(getString(R.string.empty_data_indicator));
            else
                mScheduleDateText.setText(TimeUtil.getDateString(date, getContext()));

			if (s.isEmpty())
				mAssignees.setText(getString(R.string.empty_data_indicator));
			else
				mAssignees.setText(WorkOrderUtil.getInstance().getListAsString(s));
		}
	}

	/**
	 * Helper method for building work order split while adding work order
	 */
	private ArrayList<WorkOrderSplit> createWorkOrderSplit(WorkOrder workOrder, ArrayList<String> AssigneeIdList, SQLiteDatabase db) {
		// Builds one split per assignee id, with dirty flag None and GMT timestamps. Splits are
		// written at once only in edit mode; for a new order the caller attaches them to woSplit
		// and create stores them. Any non-empty list sets mIsSplitEdited.
		ArrayList<WorkOrderSplit> workOrderSplitList = new ArrayList<WorkOrderSplit>();

		if (!AssigneeIdList.isEmpty()) {
			for (String assigneeId : AssigneeIdList) {
				mIsSplitEdited = true;
				WorkOrderSplit split = new WorkOrderSplit();
				split.assigneeId = assigneeId;
				split.workOrderId = workOrder.workOrderId;
				split.organizationId = workOrder.organizationId;
				split.dirtyFlag    = NetworkManagedObject.DirtyFlag.None.ordinal();
                split.createdDate = TimeUtil.getGMTTimeInMillis();
                split.modifiedDate = TimeUtil.getGMTTimeInMillis();

                if (mIsEditedWorkOrder) {
                    try {
                        split.create(db);
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlyticsUtil.recordException(e);
                    }
                }
				workOrderSplitList.add(split);
			}
		}
		return workOrderSplitList;
	}

	/**
	 * Deletes splits of assignees no longer selected and creates splits for newly selected ones
	 */
	private ArrayList<WorkOrderSplit> editWorkOrderSplit(WorkOrder workOrder, ArrayList<String> AssigneeIdList, SQLiteDatabase db) {
		// Compares the stored splits with the selected ids. For example, stored A and B against
		// selected B and C deletes A, keeps B and creates C. The returned list holds only the new
		// splits, here just C.
		ArrayList<String> idList = new ArrayList<>();
		List<WorkOrderSplit> prevSplitList = workOrder.woSplit;
		// Copied so that removeAll below does not change mAssigneeIds.
		ArrayList<String> selectedList = new ArrayList<>(AssigneeIdList);

        if (prevSplitList != null && !prevSplitList.isEmpty()) {
			for (WorkOrderSplit split : prevSplitList) {
				if (selectedList.contains(split.assigneeId)) {
					idList.add(split.assigneeId);
				} else {
					try {
                        // The object status id is set on the split before delete is called on it.
                        split.objectStatusId = "5BBB9CA2-BC4F-11E2-9678-15B654818C3B";
						split.delete(db);
						mIsSplitEdited = true;
					} catch (Exception e) {
                        FirebaseCrashlyticsUtil.recordException(e);
					}
				}
			}
			selectedList.removeAll(idList);
		}

		return createWorkOrderSplit(workOrder, selectedList, db);
	}

	/**
	 * Helper method for getting schedule assignees from WorkOrderSplit entity
	 */
	private void getAssigneesFromSplit(WorkOrder workOrder) {
		// Appends to the lists without clearing them, and skips ids already present. The single
		// assigneeId field is used only when there are no splits, and the text "null" counts as no
		// assignee. woSplit must not be null.
		SQLiteDatabase mDb = FlukeDatabaseHelper.getInstance(this).openDatabase();

		/*
         * Check for work order split to display schedule assignees on UI
         */
		if (!workOrder.woSplit.isEmpty()) {
			for (WorkOrderSplit woSplit : workOrder.woSplit) {
                if (!mAssigneeIds.contains(woSplit.assigneeId)) {
                    mAssigneeIds.add(woSplit.assigneeId);
                    mAssigneeNames.add(UserAccount.getUserName(mDb, woSplit.assigneeId));
                }
			}
		} else if (workOrder.assigneeId != null && !workOrder.assigneeId.isEmpty() && !workOrder.assigneeId.equals("null")) {
			mAssigneeIds.add(workOrder.assigneeId);
            mAssigneeNames.add(UserAccount.getUserName(mDb, workOrder.assigneeId));
		}
	}

    /**
     * Setting calculated actual hours based on start and end date.
     */
    private void setActualHours() {
        // Hours are recomputed only when both timestamps are set and the start is earlier.
        // Otherwise the previous hoursActual stays. For example, 09:00 to 11:30 gives 9,000,000
        // ms, which is passed to getHoursFromMillis.
        if (mWorkOrder.actualStartDate > 0 && mWorkOrder.actualEndDate > 0 &&
                mWorkOrder.actualStartDate < mWorkOrder.actualEndDate) {
            long diff = mWorkOrder.actualEndDate - mWorkOrder.actualStartDate;
            mWorkOrder.hoursActual = WorkOrderUtil.getInstance().getHoursFromMillis(diff);
        }

        // The field is written only for a positive value, so a zero result leaves the text that
        // was shown before.
        if (mWorkOrder.hoursActual > 0) {
            mActualHours.setText(String.valueOf(mWorkOrder.hoursActual));
        }
    }

	/**
	 * Any newly created split counts as a change. The description fields are compared with equals
	 * on the form's values, which buildWorkOrder never leaves null. The ids are compared with
	 * Objects.equals, so null on either side is handled.
	 */
	private boolean isWorkOrderModified(List<WorkOrderSplit> woSplitList, WorkOrder dbWorkOrder) {
		if (!woSplitList.isEmpty() || !mWorkOrder.summaryDesc.equals(dbWorkOrder.summaryDesc) ||
				!mWorkOrder.workOrderLongDesc.equals(dbWorkOrder.workOrderLongDesc) ||
				mWorkOrder.targetEndDate != dbWorkOrder.targetEndDate ||
				mWorkOrder.schedStartDate != dbWorkOrder.schedStartDate ||
				mWorkOrder.actualEndDate != dbWorkOrder.actualEndDate ||
				mWorkOrder.actualStartDate != dbWorkOrder.actualStartDate ||
				mWorkOrder.hoursActual != dbWorkOrder.hoursActual ||
				mWorkOrder.hoursEstimate != dbWorkOrder.hoursEstimate ||
                !Objects.equals(mWorkOrder.workOrderPriorityId, dbWorkOrder.workOrderPriorityId) ||
                !Objects.equals(mWorkOrder.woTypeId, dbWorkOrder.woTypeId) ||
				!Objects.equals(mWorkOrder.woStatus2Id, dbWorkOrder.woStatus2Id)) {
			return true;
		}
		return false;
	}

	/**
	 * OK clears the schedule date and the assignee ids and refreshes the row. The cleared schedule
	 * reaches the database only with the next save, and cancel just dismisses the dialog.
	 */
	private View.OnClickListener deleteScheduleListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			int id = v.getId();
			if (id == R.id.dialog_ok) {
				if (mCustomDialogFragment.isAdded()) {
					mCustomDialogFragment.dismiss();
				}
				mWorkOrder.schedStartDate = 0;
				mAssigneeIds.clear();
				setSchedule(mAssigneeIds, mWorkOrder.schedStartDate);
			} else {
				mCustomDialogFragment.dismiss();
			}
		}
	};

	/**
	 * OK dismisses the dialog and deletes the order in the background, and cancel only dismisses
	 * it.
	 */
	private View.OnClickListener deleteWorkOrderListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			int id = v.getId();
			if (id == R.id.dialog_ok) {
				if (mCustomDialogFragment.isAdded()) {
					mCustomDialogFragment.dismiss();
				}
				new DeleteWorkOrderAsyncTask().execute();
			} else {
				mCustomDialogFragment.dismiss();
			}
		}
	};

	/**
	 * Menu for the three-dot icon of the schedule row: the duplicate item is hidden, and the edit
	 * item keeps its own title here.
	 */
	private class ScheduleMenuClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			ContextThemeWrapper wrapper = new ContextThemeWrapper(AddWorkOrderActivity.this,
					R.style.AssetPopupMenuStyle3);
			PopupMenu popupMenu = new PopupMenu(wrapper, v);
			popupMenu.getMenuInflater().inflate(R.menu.menu_work_order, popupMenu.getMenu());
			popupMenu.getMenu().findItem(R.id.add_work_order).setVisible(false);
			popupMenu.getMenu().findItem(R.id.edit_schedule).setVisible(true);
			// Delete schedule is offered only when a date or an assignee is set.
			if (mWorkOrder.schedStartDate > 0 || !mAssigneeIds.isEmpty())
				popupMenu.getMenu().findItem(R.id.delete_schedule).setVisible(true);
			popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

				@Override
				public boolean onMenuItemClick(MenuItem item) {
					Intent intent;
					switch (item.getItemId()) {
						case R.id.delete_schedule:
							mCustomDialogFragment = new CustomDialogFragment(getString(R.string.delete_schedule_title),
									getString(R.string.delete_schedule_msg),
									getString(R.string.delete),
									getString(R.string.cancel),
									CustomDialogFragment.DialogType.DISCONNECT_FROM_TOOL,
									deleteScheduleListener, deleteScheduleListener, true);
							mCustomDialogFragment.show(getSupportFragmentManager(), "delete_schedule");
							break;

						case R.id.edit_schedule:
							intent = new Intent(getApplicationContext(), SelectContactActivity.class);
							intent.putExtra("IS_SCHEDULE_FLOW", true);
							intent.putStringArrayListExtra("ASSIGNEE_ID_LIST", mAssigneeIds);
							// Unlike the add schedule button, edit passes the current schedule
							// date along with the assignee ids.
							intent.putExtra("SCHEDULE_DATE", mWorkOrder.schedStartDate);
							startActivityForResult(intent, Constants.RequestCodes.SCHEDULE_WORORDER);
							break;
					}
					return false;
				}
			});
			popupMenu.show();
		}
	}

    /**
     * Async task class for saving or updated work order on capture mode with progress dialog
     */

	private class SaveWorkOrderAsyncTask extends AsyncTask {
		/**
		 * Runs the insert or update off the main thread. It reads and writes the activity's fields
		 * directly; the weak reference is only checked in onPreExecute and onPostExecute.
		 */
		private boolean mIsStartWorkOrder;
		private boolean mIsFailed;
		private WeakReference<AddWorkOrderActivity> mWeakReference;

		SaveWorkOrderAsyncTask(boolean isStartWorkOrder) {
			mIsStartWorkOrder = isStartWorkOrder;
			mWeakReference = new WeakReference<AddWorkOrderActivity>(AddWorkOrderActivity.this);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			AddWorkOrderActivity activity = mWeakReference.get();
			if (activity != null) {
				startWaitDialog(R.string.saving_workorder);
			}
		}

		@Override
		public Void doInBackground(Object... params) {
			try {
				if (mIsEditedWorkOrder) {
					// Saving from the start button with one of these two statuses first writes a
					// new status record with the start status, then makes it current, so the
					// update below stores it.
					if ((mCurrentStatus.equals("A400610A-BC54-11E2-9678-15B654818C3B")
							|| mCurrentStatus.equals("548EC5AF-0512-4B37-BDDA-4756E26A8C23"))
							&& mIsStartWorkOrder) {

						WorkOrderStatus workStatus = WorkOrderStatus.newWorkOrderStatus(mFlukeApp.getFirstUserId(), "", "A4006178-BC54-11E2-9678-15B654818C3B", mWorkOrder.workOrderId);
						workStatus.create(mDb);
						mCurrentStatus = "A4006178-BC54-11E2-9678-15B654818C3B";
						mWorkOrder.woStatus2Id = mCurrentStatus;
					}

					// Splits are reconciled and written before the stored order is loaded, so
					// splitList holds only the newly created splits.
					ArrayList<WorkOrderSplit> splitList = editWorkOrderSplit(mWorkOrder, mAssigneeIds, mDb);
					WorkOrder dbWorkOrder = WorkOrder.getFromDatabase(mDb, mWorkOrder.workOrderId);

					// The edited fields are copied onto the freshly loaded row, so columns not
					// edited on this screen keep their stored values. mWorkOrder is then replaced
					// by that stored object.
					if (isWorkOrderModified(splitList, dbWorkOrder) || mIsSplitEdited) {
						dbWorkOrder.summaryDesc = mWorkOrder.summaryDesc;
						dbWorkOrder.workOrderLongDesc = mWorkOrder.workOrderLongDesc;
						dbWorkOrder.targetEndDate = mWorkOrder.targetEndDate;
						dbWorkOrder.actualEndDate = mWorkOrder.actualEndDate;
						dbWorkOrder.actualStartDate = mWorkOrder.actualStartDate;
						dbWorkOrder.schedStartDate = mWorkOrder.schedStartDate;
						dbWorkOrder.hoursActual = mWorkOrder.hoursActual;
						dbWorkOrder.hoursEstimate = mWorkOrder.hoursEstimate;
                        dbWorkOrder.woTypeId = mWorkOrder.woTypeId;
                        dbWorkOrder.workOrderPriorityId = mWorkOrder.workOrderPriorityId;
						dbWorkOrder.woStatus2Id = mCurrentStatus;
						dbWorkOrder.update(mDb);
						mWorkOrder = dbWorkOrder;
						mIsSplitEdited = false;
					}
				} else {
					//Add work order status as DRAFT for the newly added work order
					WorkOrderStatus status = WorkOrderStatus.newWorkOrderStatus(mFlukeApp.getFirstUserId(), "", "548EC5AF-0512-4B37-BDDA-4756E26A8C23", mWorkOrder.workOrderId);
					mWorkOrder.workOrderStatus.add(status);
					mWorkOrder.woStatus2Id = status.workOrderStatusId;
					mWorkOrder.woNum = WorkOrder.getTempWorkOrderNumber(mDb, AddWorkOrderActivity.this, mFlukeApp.getFirstOrganizationId());

					//Add work order split
					mWorkOrder.woSplit.addAll(createWorkOrderSplit(mWorkOrder, mAssigneeIds, mDb));

					mWorkOrder.create(mDb);
				}
			} catch (Exception e) {
                // Any exception marks the save as failed. This method does not roll back writes
                // made before the exception, such as a status record or splits.
                FirebaseCrashlyticsUtil.recordException(e);
				e.printStackTrace();
				mIsFailed = true;
			}
			return null;
		}

		@Override
		public void onPostExecute(Object result) {
			AddWorkOrderActivity activity = mWeakReference.get();
			if (activity != null) {
				if (AddWorkOrderActivity.this.mProgressDialog != null)
					mProgressDialog.dismiss();

				// A failed save is told and neither synced nor reported as a success. Leaving an
				// edited order still leaves; a new order or a start stays open to be tried again.
				if (mIsFailed) {
					Toast.makeText(activity, R.string.save_workorder_failed, Toast.LENGTH_LONG).show();
					if (mIsEditedWorkOrder && !mIsStartWorkOrder)
						finish();
					return;
				}

				// Sync with the server
				mFlukeApp.requestSync();

				// New orders leave mCurrentStatus null, so the status row is refreshed only for
				// edited ones.
				if (mCurrentStatus != null) {
					WorkOrderUtil.setWorkOrderStatusColor(mCurrentStatus, activity, mStatusIcon);
					String status = WorkOrderStatusTypes.getStatusName(mCurrentStatus, activity);
					if (status != null) {
						int id = AlertTextLocalizer.getResId(status.equalsIgnoreCase("in-progress") ? "inprogress" : status.toLowerCase(), R.string.class);
						mStatusText.setText(StringUtil.capitalize(getString(id)));
					}
				}

				//Navigate to the saved data or measurement activity after starting the work order
				if (mIsStartWorkOrder && mWorkOrder.workOrderAssets.isEmpty()) {
					Intent intent = new Intent(activity, AssetWorkOrderSavedDataActivity.class);
					intent.putExtra(EXTRA_WORKORDER_OBJ, mWorkOrder);
					startActivity(intent);
				} else if(mIsStartWorkOrder) {
					Intent intent = new Intent(activity, AddWorkOrderAssetMeasurementsActivity.class);
					intent.putExtra(EXTRA_WORKORDER_OBJ, mWorkOrder);
					intent.putExtra(FC805CaptureView.IS_FROM_SENDWO, getIntent().getBooleanExtra(FC805CaptureView.IS_FROM_SENDWO, false));
					//Attaching Fluke805 device object for send wo
					if(getIntent().hasExtra(FC805CaptureView.FC_805_DEVICE_INFO)) {
						Parcelable deviceInfo = getIntent().getParcelableExtra(FC805CaptureView.FC_805_DEVICE_INFO);
						intent.putExtra(FC805CaptureView.FC_805_DEVICE_INFO, deviceInfo);
					}
					startActivityForResult(intent, 1087);
				} else {
					setResult(RESULT_OK);
					finish();
				}
			}
		}
	}

    /**
     * Async task class for deleting existing work order with progress dialog
     */
	private class DeleteWorkOrderAsyncTask extends AsyncTask {
		/**
		 * Deletes mWorkOrder in the background. On failure it only closes the wait dialog and
		 * stays on screen without a message; on success it requests a sync and finishes with
		 * RESULT_OK.
		 */
		private boolean mIsFailed;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			startWaitDialog(R.string.delete_work_order);
		}

		@Override
		public Void doInBackground(Object... params) {

            try {
				mWorkOrder.delete(mDb);
			} catch (Exception e) {
                FirebaseCrashlyticsUtil.recordException(e);
				mIsFailed = true;
			}
			return null;
		}

		@Override
		public void onPostExecute(Object result) {
			if (AddWorkOrderActivity.this.mProgressDialog != null) {
				mProgressDialog.dismiss();
			}

			// A failed delete skips the sync and keeps the activity open.
			if (mIsFailed)
				return;

			// Sync with the server
			mFlukeApp.requestSync();

			setResult(RESULT_OK);
			finish();
		}
	}
}
