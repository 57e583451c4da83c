/*
 * Shows a form that creates a new work order, or views and edits one passed in under
 * WORKORDER_OBJ, and saves it through a background database task. onCreate picks the work order
 * and initView fills the views and wires the click handlers. Contact pickers and status changes
 * report back through onActivityResult, and the public setters update both mEditedWorkOrder and
 * its labels. One shared date listener serves every date picker, with curDateListener recording
 * which field the open picker edits. On save, buildWorkOrder copies the text fields into the work
 * order before SaveWorkOrderAsyncTask updates or creates it and the activity finishes.
 */
package com.syrirel.deviceApp;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.syrirel.asyncTasks.ActivityDBAsyncTask;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.database.NetworkManagedObject.DirtyFlag;
import com.syrirel.database.UserAccount;
import com.syrirel.database.WorkOrder;
import com.syrirel.database.WorkOrderStatus;
import com.syrirel.deviceApp.util.WorkOrderUtil;
import com.dorvalia.util.TimeUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class AddWorkOrderActivity extends BroadcastReceiverActivity {

	/**
	 * Intent extra key for the work order to view. Whether this extra is present decides every
	 * edit-versus-create branch in this class, and the check is repeated in onCreate, initView,
	 * onResume and the save task.
	 */
	public static final String WORKORDER_OBJ = "workorderobj";
	private RelativeLayout mWorkOrderStatusB;
	private TextView mPriorityText, mWorkTypeText, mEstimateHourT, mEstimationDate, mWOStatusT;
	private EditText mTitle, mDescription;
	private RelativeLayout mViewActivityStream;
	private WorkOrder mEditedWorkOrder;
	/**
	 * Actual start and end times. setActualHours derives hours from their difference. initView
	 * sets both to the current time and overwrites them only when the work order already has
	 * actual dates.
	 */
	private Calendar mStartCal, mEndCal;
	private long mEndDate, mStartDate;
	/**
	 * Values kept in curDateListener so the shared datePickerListener knows which work order field
	 * the chosen date belongs to.
	 */
	private final int SCHEDULE_DATE = 0, ESTIMATED_DATE = 1, ACTUAL_START_DATE = 2, ACTUAL_END_DATE = 3;
	/**
	 * Set by each click handler just before its DatePickerDialog is shown, and read when the date
	 * is set.
	 */
	private int curDateListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.create_workorder_form);
		// Edit path. The work order comes from the intent, and the header switches to the
		// view-work-order title.
		if (getIntent().getParcelableExtra(WORKORDER_OBJ) != null) {
			mEditedWorkOrder = (WorkOrder) getIntent().getParcelableExtra(
					WORKORDER_OBJ);
			TextView title = (TextView) findViewById(R.id.home_text);
			title.setText(getString(R.string.view_work_order));
			// A work order with no status gets the status id 548EC5AF-0512-4B37-BDDA-4756E26A8C23.
			// setWorkOrderStatus hides the note for this id, and the save task replaces it on
			// update.
			if (mEditedWorkOrder.woStatusId == null) {
				mEditedWorkOrder.woStatusId = "548EC5AF-0512-4B37-BDDA-4756E26A8C23";
			}
		} else {
			// Create path. A fresh work order is owned by the application's first organization and
			// first user.
			mEditedWorkOrder = WorkOrder.newWorkOrder(getFlukeApplication().getFirstOrganizationId(), 
					getFlukeApplication().getFirstUserId(), 
					getFlukeApplication().getFirstUserFullName());
		}
		// initView reads mEditedWorkOrder, so it must run after the branch above has assigned it.
		initView();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A picker closed without a result can return null data, and then nothing changes.
		if (data != null) {
			// 1060 is the request code used when the assignee layout starts SelectContactActivity.
			// The chosen id and name replace the assignee only when an id came back.
			if (requestCode == 1060) {
				String userAccountId = data.getStringExtra("useraccountid");
				String userName = data.getStringExtra("useraccountname");
				if (userAccountId != null) {
					mEditedWorkOrder.assigneeId = userAccountId;
					mEditedWorkOrder.assigneeFullName = userName;
					TextView assigneeName = (TextView) findViewById(R.id.assigneename);
					assigneeName.setText(mEditedWorkOrder.assigneeFullName);
				}
			} else if (requestCode == 1061) {
				String userAccountId = data.getStringExtra("useraccountid");
				String userName = data.getStringExtra("useraccountname");
				if (userAccountId != null) {
					mEditedWorkOrder.createdBy = userAccountId;
					mEditedWorkOrder.createdByName = userName;
					TextView requestorName = (TextView) findViewById(R.id.requestor_text);
					requestorName.setText(mEditedWorkOrder.createdByName);
				}
			} else if (requestCode == 1062) {
				mEditedWorkOrder.workOrderStatus.add((WorkOrderStatus) data.getParcelableExtra("workorderststusobj"));
				setWorkOrderStatus(data.getStringExtra("workorderstatusid"));
				// At most one calendar is taken per result, and the start date is checked first,
				// so the end date is read only when no start date was sent.
				if(data.getSerializableExtra("startdatedata") != null){
					mStartCal = (Calendar) data.getSerializableExtra("startdatedata");
				}else if(data.getSerializableExtra("enddatedata") != null){
					mEndCal = (Calendar) data.getSerializableExtra("enddatedata");
				}
				// The end time is applied only when the new status id is
				// A4006179-BC54-11E2-9678-15B654818C3B, and actual hours are then recomputed from
				// both calendars.
				if (mEndCal != null && mEditedWorkOrder.woStatusId != null && mEditedWorkOrder.woStatusId.equals("A4006179-BC54-11E2-9678-15B654818C3B")) {
					TextView endDateT = (TextView) findViewById(R.id.end_date_value);
					endDateT.setText(TimeUtil.getDateString(mEndCal.getTimeInMillis(), AddWorkOrderActivity.this));
					mEditedWorkOrder.actualEndDate = mEndCal.getTimeInMillis();
					TextView endTimeT = (TextView) findViewById(R.id.end_time_value);
					endTimeT.setText(WorkOrderUtil.getInstance().getTimeString(mEditedWorkOrder.actualEndDate, AddWorkOrderActivity.this));
					setActualHours();
				}
				// The start time is applied only for status id
				// A4006178-BC54-11E2-9678-15B654818C3B. Hours are not recomputed on this path.
				if (mStartCal != null && mEditedWorkOrder.woStatusId.equals("A4006178-BC54-11E2-9678-15B654818C3B")) {
					TextView startDateT = (TextView) findViewById(R.id.start_date_value);
					startDateT.setText(TimeUtil.getDateString(mStartCal.getTimeInMillis(), AddWorkOrderActivity.this));
					mEditedWorkOrder.actualStartDate = mStartCal.getTimeInMillis();
					TextView startTimeT = (TextView) findViewById(R.id.start_time_value);
					startTimeT.setText(WorkOrderUtil.getInstance().getTimeString(mEditedWorkOrder.actualStartDate, AddWorkOrderActivity.this));
				}
				// For status id A40062FE-BC54-11E2-9678-15B654818C3B with no actual end date yet,
				// the end date becomes the current time.
				if(mEditedWorkOrder.actualEndDate == 0 && mEditedWorkOrder.woStatusId.equals("A40062FE-BC54-11E2-9678-15B654818C3B")){
					mEditedWorkOrder.actualEndDate = Calendar.getInstance().getTimeInMillis();
				}
				// Sorting newest first puts the entry just added at index 0, unless an existing
				// entry has a later entryDate.
				sortWorkOrderStatusByTime((ArrayList<WorkOrderStatus>)mEditedWorkOrder.workOrderStatus);
				//Set the latest status note in the text view.
				String lastNote = mEditedWorkOrder.workOrderStatus.get(0).note;
				LinearLayout statusNoteLayout = (LinearLayout) findViewById(R.id.status_note_layout);
				// The note is hidden when it is null, empty, or the literal text "null".
				if(mEditedWorkOrder.workOrderStatus.size() == 0 || lastNote == null || lastNote.equals("null") || TextUtils.isEmpty(lastNote)){
					statusNoteLayout.setVisibility(View.GONE);
				}else{//now add last note to text box of work order status note
					TextView latestNoteText = (TextView) findViewById(R.id.status_note_text);
					latestNoteText.setText(lastNote);
					//show the current user as the one who changed the status, with the entry date
					TextView statusChangeBy = (TextView) findViewById(R.id.statuschangeBy);
					// After the sort, index 0 holds the newest entry. That entry gets the
					// current user's name stamped on it and is shown as the changer.
					int woStatusSize = mEditedWorkOrder.workOrderStatus.size();
					mEditedWorkOrder.workOrderStatus.get(0).modifiedByName = getFlukeApplication().getFirstUserFullName();
					statusChangeBy.setText(mEditedWorkOrder.workOrderStatus.get(0).modifiedByName 
							+ " | " + TimeUtil.getDateString(mEditedWorkOrder.workOrderStatus.get(0).entryDate, AddWorkOrderActivity.this));
					statusNoteLayout.setVisibility(View.VISIBLE);
				}
			}

		}
	}

	private void initView() {
		// Both calendars start at the current time. When only one actual date is known, the other
		// stays at "now" for the hours calculation.
		mStartCal = Calendar.getInstance();
		mEndCal = Calendar.getInstance();
		mPriorityText = (TextView) findViewById(R.id.prioritytext);
		mWorkTypeText = (TextView) findViewById(R.id.workTypeText);
		mTitle = (EditText) findViewById(R.id.title);
		mEstimateHourT = (EditText) findViewById(R.id.estimatedhours);
		mEstimationDate = (TextView) findViewById(R.id.estimate_completion_date);
		mDescription = (EditText) findViewById(R.id.longDescription);
		mViewActivityStream = (RelativeLayout) findViewById(R.id.view_activity_stream_button);

		LinearLayout backButton = (LinearLayout) findViewById(R.id.back_button);
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mWorkOrderStatusB = (RelativeLayout) findViewById(R.id.status_layout);

		// Edit path. Every form field is filled from the stored work order.
		if (getIntent().getParcelableExtra(WORKORDER_OBJ) != null) {
			mTitle.setText(mEditedWorkOrder.summaryDesc);
			mDescription.setText(mEditedWorkOrder.workOrderLongDesc);
			setPriority(mEditedWorkOrder.workOrderPriorityId);
			mWorkTypeText.setText(WorkOrderUtil.getInstance().getWorkTypeText(mEditedWorkOrder.woTypeId, this));
			mEstimateHourT.setText(String.valueOf(mEditedWorkOrder.hoursEstimate));
			if (mEditedWorkOrder.targetEndDate > 0 ) {
				mEstimationDate.setText(TimeUtil.getDateString(mEditedWorkOrder.targetEndDate, this));
			}

			//Set the date and time for start date and end date
			TextView startDateT = (TextView) findViewById(R.id.start_date_value);
			TextView startTimeT = (TextView) findViewById(R.id.start_time_value);

			// An actual date of zero or less counts as unset and leaves its labels untouched.
			if (mEditedWorkOrder.actualStartDate > 0) {
				startDateT.setText(TimeUtil.getDateString(mEditedWorkOrder.actualStartDate, this));
				startTimeT.setText(WorkOrderUtil.getInstance().getTimeString(mEditedWorkOrder.actualStartDate, this));
				mStartCal.setTimeInMillis(mEditedWorkOrder.actualStartDate);
			}
			TextView endDateT = (TextView) findViewById(R.id.end_date_value);
			TextView endTimeT = (TextView) findViewById(R.id.end_time_value);

			if (mEditedWorkOrder.actualEndDate > 0) {
				endDateT.setText(TimeUtil.getDateString(mEditedWorkOrder.actualEndDate, this));
				mEndCal.setTimeInMillis(mEditedWorkOrder.actualEndDate);
				endTimeT.setText(WorkOrderUtil.getInstance().getTimeString(mEditedWorkOrder.actualEndDate, this));
			}

			// The status label is set before the hours are computed. setActualHours uses the
			// calendars loaded just above.
			setWorkOrderStatus(mEditedWorkOrder.woStatusId);
			setActualHours();
			SQLiteDatabase db = FlukeDatabaseHelper.getInstance(this).getReadableDatabase();
			// The note display uses the status history read from the database, not the list
			// carried in the parceled work order.
			ArrayList<WorkOrderStatus> woStatus = WorkOrderStatus.readWorkOrderStatus(mEditedWorkOrder.workOrderId, db);
			sortWorkOrderStatusByTime(woStatus);
			//Show the latest status note and who changed it, or hide the note layout when there is none.
			TextView latestText = (TextView) findViewById(R.id.status_note_text);
			LinearLayout statusNoteLayout = (LinearLayout) findViewById(R.id.status_note_layout);
			String note = woStatus.size() != 0 ? woStatus.get(0).note : null;
			if(woStatus.size() ==0 || note == null || note.equals("null") || TextUtils.isEmpty(note) ){
				statusNoteLayout.setVisibility(View.GONE);
			}else{
				latestText.setText(note);
				TextView statusChangeBy = (TextView) findViewById(R.id.statuschangeBy);
				// The statuschangeBy view is null-checked, so the note still shows if the layout
				// lacks that view.
				if(statusChangeBy != null ){
					statusChangeBy.setText( woStatus.get(0).modifiedByName + " | " +  
							TimeUtil.getDateString(woStatus.get(0).entryDate, this));
				}
				statusNoteLayout.setVisibility(View.VISIBLE);
			}

			//Show the status layout.
			findViewById(R.id.statuslinearlayout).setVisibility(View.VISIBLE);
			//Set the visible property for view activity stream.
			findViewById(R.id.view_activity_stream_button).setVisibility(View.VISIBLE);
			findViewById(R.id.actualTimeLayout).setVisibility(View.VISIBLE);

			TextView title = (TextView) findViewById(R.id.home_text);
			title.setText(getString(R.string.view2_work_order) + " " + mEditedWorkOrder.woNum);

			mWorkOrderStatusB.setClickable(true);
			// Opens the status options dialog with the current status text, the work order id, the
			// current status id and the actual start date.
			mWorkOrderStatusB.setOnClickListener( new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					TextView statusText = (TextView)findViewById(R.id.currentstatus);
					OptionDialogBuilder optionDialogBuilder = new OptionDialogBuilder(AddWorkOrderActivity.this
																,"workorderstatus",statusText.getText().toString()
																,mEditedWorkOrder.workOrderId,mEditedWorkOrder.woStatusId
																,mEditedWorkOrder.actualStartDate);
					optionDialogBuilder.show();
				}
			});
			mViewActivityStream.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Intent for View Activity Stream Activity
					Intent intent = new Intent(getApplicationContext(),ViewActivityStream.class);
					intent.putExtra("workOrderId", mEditedWorkOrder.workOrderId);
					startActivity(intent);
				}
			});
		}else{
			// Create path. The status cannot be changed, the activity stream is hidden, and the
			// estimate date and hours show the new work order's defaults.
			mWorkOrderStatusB.setClickable(false);
			mViewActivityStream.setVisibility(View.GONE);
			mEstimationDate.setText(TimeUtil.getDateString(mEditedWorkOrder.targetEndDate, this));
			mEstimateHourT.setText(String.valueOf(mEditedWorkOrder.hoursEstimate));
		}

		RelativeLayout estimateDateLayout = (RelativeLayout) findViewById(R.id.estimateCompletionDateLayout);
		RelativeLayout priorityLayout = (RelativeLayout) findViewById(R.id.priorityLayout);
		// The priority dialog receives the current priority id and no status id.
		priorityLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				OptionDialogBuilder optionBuilder = new OptionDialogBuilder(
						AddWorkOrderActivity.this
						, "priority", mPriorityText.getText().toString()
						, mEditedWorkOrder.workOrderPriorityId, null, mEditedWorkOrder.actualStartDate);
				optionBuilder.show();
			}
		});


		RelativeLayout workTypeLayout = (RelativeLayout) findViewById(R.id.worktypelayout);
		// The work type dialog is given the work order id in the same argument slot where the
		// status dialog passes the work order id.
		workTypeLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				OptionDialogBuilder optionBuilder = new OptionDialogBuilder(AddWorkOrderActivity.this
								, "worktype", mWorkTypeText.getText().toString(), mEditedWorkOrder.workOrderId, null, mEditedWorkOrder.actualStartDate);
				optionBuilder.show();
			}
		});

		// Captured once when initView runs, so each date picker opens on the day the screen was
		// built, not on the previously chosen date.
		final Calendar calendar = Calendar.getInstance();
		estimateDateLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				curDateListener = ESTIMATED_DATE;
				DatePickerDialog datePickerD = new DatePickerDialog(AddWorkOrderActivity.this, datePickerListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
						calendar.get(Calendar.DAY_OF_MONTH));
				// Setting the minimum to one second before now blocks past days while keeping
				// today selectable.
				datePickerD.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
				datePickerD.show();
			}
		});

		LinearLayout mSavedButton = (LinearLayout) findViewById(R.id.save_button);
		mSavedButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				saveWorkOrder();
			}
		});

		TextView assigneeName = (TextView) findViewById(R.id.assigneename);
		RelativeLayout assigneeLayout = (RelativeLayout) findViewById(R.id.assigneelayout);
		assigneeLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), SelectContactActivity.class);
				// The result returns to onActivityResult under request code 1060, and the
				// requestor picker below uses 1061.
				startActivityForResult(intent, 1060);
			}
		});
		
		RelativeLayout requestorLayout = (RelativeLayout) findViewById(R.id.requestor_layout);
		requestorLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), SelectContactActivity.class);
				startActivityForResult(intent, 1061);
			}
		});

		SQLiteDatabase db = FlukeDatabaseHelper.getInstance(this).getReadableDatabase();
				// An assignee id stored as the text "null" is treated the same as no assignee.
				if (mEditedWorkOrder.assigneeId != null && !mEditedWorkOrder.assigneeId.equals("null")) {
					mEditedWorkOrder.assigneeFullName = UserAccount.getUserName(db, mEditedWorkOrder.assigneeId);
					assigneeName.setText(mEditedWorkOrder.assigneeFullName);
				} else {
					assigneeName.setText(getString(R.string.unassigned));
				}
				
		TextView requestorName = (TextView) findViewById(R.id.requestor_text);
		// The requestor name is always looked up again from createdBy, on both the create and edit
		// paths.
		mEditedWorkOrder.createdByName = UserAccount.getUserName(db, mEditedWorkOrder.createdBy);
		requestorName.setText(mEditedWorkOrder.createdByName);
		
		TextView scheduleDateT = (TextView) findViewById(R.id.scheduledDate);
		scheduleDateT.setText(TimeUtil.getDateString(mEditedWorkOrder.schedStartDate, this));
		
		RelativeLayout scheduleLayout = (RelativeLayout) findViewById(R.id.scheduleDateLayout);
		scheduleLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				curDateListener = SCHEDULE_DATE;
				DatePickerDialog datePickerD = new DatePickerDialog(AddWorkOrderActivity.this, datePickerListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
						calendar.get(Calendar.DAY_OF_MONTH));
				datePickerD.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
				datePickerD.show();
			}
		});
		
	}
	
	/**
	 * Orders entries newest first by entryDate. For example, entries dated 100 and 200 end up as
	 * 200, 100. Comparing the two Date objects orders them the same way as comparing the raw long
	 * values.
	 */
	private void sortWorkOrderStatusByTime(ArrayList<WorkOrderStatus> workOrderStatusList){
		Collections.sort(workOrderStatusList, new Comparator<WorkOrderStatus>() {

			@Override
			public int compare(WorkOrderStatus lhs, WorkOrderStatus rhs) {
				Date lhsDate = new Date(lhs.entryDate);
				Date rhsDate = new Date(rhs.entryDate);
				return rhsDate.compareTo(lhsDate);
			}
		});
	}

	/**
	 * Shared by every DatePickerDialog in this activity. The calendar built here keeps the current
	 * time of day and changes only the year, month and day.
	 */
	DatePickerDialog.OnDateSetListener datePickerListener = new OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			Calendar calendar = Calendar.getInstance();
			calendar.set(year, monthOfYear, dayOfMonth);
			// The schedule branch sits outside the else-if chain, but the curDateListener values
			// are distinct, so only one branch runs.
			if (curDateListener == SCHEDULE_DATE) {
				TextView scheduleDateT = (TextView) findViewById(R.id.scheduledDate);
				scheduleDateT.setText(TimeUtil.getDateString(calendar.getTimeInMillis(), AddWorkOrderActivity.this));
				mEditedWorkOrder.schedStartDate = calendar.getTimeInMillis();				
			}
			if (curDateListener == ESTIMATED_DATE ) {
				mEstimationDate.setText(TimeUtil.getDateString(calendar.getTimeInMillis(), AddWorkOrderActivity.this));
				mEditedWorkOrder.targetEndDate = calendar.getTimeInMillis();
			} else if (curDateListener == ACTUAL_START_DATE ) {
				// The actual start and end dates change only the day on their calendars and keep
				// each calendar's existing time of day.
				mStartCal.set(year, monthOfYear, dayOfMonth);
				TextView startDateT = (TextView) findViewById(R.id.start_date_value);
				mStartDate = mStartCal.getTimeInMillis();
				startDateT.setText(TimeUtil.getDateString(mStartCal.getTimeInMillis(), AddWorkOrderActivity.this));
				mEditedWorkOrder.actualStartDate = mStartCal.getTimeInMillis();
			} else if (curDateListener == ACTUAL_END_DATE) {
				TextView endDateT = (TextView) findViewById(R.id.end_date_value);
				mEndCal.set(year, monthOfYear, dayOfMonth);
				mEndDate = calendar.getTimeInMillis();
				endDateT.setText(TimeUtil.getDateString(mEndCal.getTimeInMillis(), AddWorkOrderActivity.this));
				mEditedWorkOrder.actualEndDate = mEndCal.getTimeInMillis();
				setActualHours();
			}
		}
	};

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onResume() {
		// In edit mode the soft keyboard is kept hidden when the screen appears, instead of
		// opening on the first text field.
		if(getIntent().getParcelableExtra(WORKORDER_OBJ) != null){
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		}
		super.onResume();
	}

	/**
	 * Computes whole hours between the two calendars, truncated. For example, 09:00 to 11:59 is
	 * 10,740,000 ms, and dividing by 3,600,000 gives 2. When the end is not after the start, the
	 * field is cleared and hoursActual keeps its previous value.
	 */
	private void setActualHours(){
		if (mEndCal == null || mEndCal == null) return;
		TextView actualHoursT = (TextView) findViewById(R.id.actual_hours_text);
		if(mEndCal.getTimeInMillis() >mStartCal.getTimeInMillis() ){
			long actualHours =(mEndCal.getTimeInMillis() - mStartCal.getTimeInMillis())/3600000;
			mEditedWorkOrder.hoursActual = actualHours;
			actualHoursT.setText(String.valueOf(actualHours));
		}else{
			actualHoursT.setText("");	
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * An empty title shows an alert and saves nothing. Otherwise buildWorkOrder runs first, so the
	 * task writes the current form values.
	 */
	private void saveWorkOrder() {
		if (TextUtils.isEmpty(mTitle.getText().toString())) {
			AlertDialog.Builder alertDialog = new Builder(this);
			alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
			alertDialog.setTitle(R.string.title_verify_header);
			alertDialog.setMessage(R.string.title_verify);
			alertDialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
				}
			});
			alertDialog.show();
		}else{
		buildWorkOrder();
		SaveWorkOrderAsyncTask asyncTask = new SaveWorkOrderAsyncTask(this, R.string.saving_workorder, true);
		asyncTask.execute();
		}
	}

	private class SaveWorkOrderAsyncTask extends ActivityDBAsyncTask<Void> {
		private boolean mFinish;

		/**
		 * Passes the dialog tag and the string resource of the wait message to the base task. The
		 * finish flag is only stored.
		 */
		public SaveWorkOrderAsyncTask(BroadcastReceiverActivity activity, int dialogResId, boolean finish) {
			super(activity, "saveEquipmentWaitDialog", dialogResId);
			mFinish = finish;
		}

		@Override
		public void doInBackground(SQLiteDatabase db, Void paramUnused) throws Exception {
			if (getIntent().getParcelableExtra(WORKORDER_OBJ) != null) {
				// On update, the status id 548EC5AF-0512-4B37-BDDA-4756E26A8C23 is replaced by
				// A400610A-BC54-11E2-9678-15B654818C3B before writing.
				if(mEditedWorkOrder.woStatusId.equals("548EC5AF-0512-4B37-BDDA-4756E26A8C23")){
					mEditedWorkOrder.woStatusId = "A400610A-BC54-11E2-9678-15B654818C3B";
				}
				
				if (mEditedWorkOrder.workOrderStatus.size() > 0) {
					// Only the status entry at index 0, the newest after sorting, is written. Any
					// other entries in the list are not created here.
					mEditedWorkOrder.workOrderStatus.get(0).create(db);
				}
				// Marks the row as modified before the update, so the sync requested after saving
				// can pick it up.
				mEditedWorkOrder.dirtyFlag = DirtyFlag.Modified.ordinal();
				mEditedWorkOrder.update(db);
			} else {
				// Create path. A status entry with the initial status id, owned by the first user,
				// is linked to the new work order and added to its list before create is called.
				WorkOrderStatus woStatus = WorkOrderStatus.newWorkOrderStatus(
						getFlukeApplication().getFirstUserId(),
						null,
						"548EC5AF-0512-4B37-BDDA-4756E26A8C23",
						null);
				woStatus.workOrderId = mEditedWorkOrder.workOrderId;
				mEditedWorkOrder.workOrderStatus.add(woStatus);
				mEditedWorkOrder.create(db);
			}
		}

		@Override
		public void onPostExecute(boolean activityValid, Boolean result) {
			// On failure the activity stays open with the form intact. On success it requests a
			// sync and returns RESULT_OK to its caller.
			if (!result)
				return;
			getFlukeApplication().requestSync();
			setResult(RESULT_OK);
			finish();
		}
	}

	/**
	 * Copies the text fields into mEditedWorkOrder. Dates and ids chosen through pickers and
	 * dialogs were already written when they were picked.
	 */
	private void buildWorkOrder() {
		mEditedWorkOrder.summaryDesc = mTitle.getText().toString();
		mEditedWorkOrder.workOrderLongDesc = mDescription.getText().toString();
		// An empty hours field saves as 0. Any other text must parse as a whole number.
		if (mEstimateHourT.getText().toString().equals("")) {
			mEditedWorkOrder.hoursEstimate = 0;
		} else {
			mEditedWorkOrder.hoursEstimate = Long.parseLong(mEstimateHourT.getText().toString());
		}
		try {
			// The estimate date is read back from its label using the locale's short date format,
			// so only the day survives, not the time. If parsing fails, the error is logged to
			// Crashlytics and targetEndDate keeps its earlier value.
			if(!mEstimationDate.getText().toString().equals("")){
				mEditedWorkOrder.targetEndDate = DateFormat.getDateFormat(this).parse(mEstimationDate.getText().toString()).getTime();
			}
		} catch (ParseException e) {
			e.printStackTrace();
			Crashlytics.logException(e);
		}
	}

	/**
	 * Public so that code outside this class can change the work type. Both the work order and its
	 * label are updated.
	 */
	public void setWorkType(String workTypeId) {
		mEditedWorkOrder.woTypeId = workTypeId;
		mWorkTypeText.setText(WorkOrderUtil.getInstance().getWorkTypeText(workTypeId, this));
	}

	/**
	 * Updates the priority id, its label and its icon together. initView also calls this to show a
	 * stored work order's priority.
	 */
	public void setPriority(String priorityId) {
		mEditedWorkOrder.workOrderPriorityId = priorityId;
		mPriorityText.setText(WorkOrderUtil.getInstance().getPriorityText(priorityId, this));
		ImageView priorityView = (ImageView) findViewById(R.id.priority_icon);
		WorkOrderUtil.getInstance().setWorkOrderPriorityImage(priorityId,this,priorityView);
	}

	/**
	 * Stores the new status id on the work order and shows its label and colour. The note layout
	 * is hidden for status id 548EC5AF-0512-4B37-BDDA-4756E26A8C23.
	 */
	public void setWorkOrderStatus(String workOrderStatusId) {
		LinearLayout statusNoteLayout = (LinearLayout) findViewById(R.id.status_note_layout);
		if (workOrderStatusId.equals("548EC5AF-0512-4B37-BDDA-4756E26A8C23")) {
			statusNoteLayout.setVisibility(View.GONE);
		}
		mEditedWorkOrder.woStatusId = workOrderStatusId;
		int workOrderStatusIndex = WorkOrderUtil.getInstance().getWorkOrderStatus(workOrderStatusId);
		String[] woStatusArray = getResources().getStringArray(R.array.workOrderStatus);
		mWOStatusT = (TextView) findViewById(R.id.currentstatus);
		// An index past the end of the status string array is clamped to the last entry. For
		// example, index 7 in an array of 5 shows entry 4.
		if (workOrderStatusIndex >= woStatusArray.length) {
			workOrderStatusIndex = woStatusArray.length - 1;
		}
		mWOStatusT.setText(woStatusArray[workOrderStatusIndex]);

		View woStatusLine = findViewById(R.id.woStatusLine);
		// A null id is replaced only for the colour lookups below, after the work order has
		// already stored the value as passed.
		if(workOrderStatusId == null){
			workOrderStatusId = "548EC5AF-0512-4B37-BDDA-4756E26A8C23";
		}
		WorkOrderUtil.getInstance().setWorkOrderStatusColor(workOrderStatusId, this, woStatusLine);
		View woStatusNoteLine = findViewById(R.id.woStatusNoteLine);
		WorkOrderUtil.getInstance().setWorkOrderStatusColor(workOrderStatusId, this, woStatusNoteLine);
		if(workOrderStatusId.equals("548EC5AF-0512-4B37-BDDA-4756E26A8C23")){
			findViewById(R.id.status_note_layout).setVisibility(View.GONE);
		}
	}
}
