/*
 * Collects a note while a work order changes status and hands a new WorkOrderStatus back to the
 * calling screen through setResult. initView reads the target status id from the intent, colours
 * the status line, and shows the current status name. For two particular status ids it reveals
 * either the start or the end date and time rows, backed by mStartCal or mEndCal. Each date and
 * time row opens a picker dialog, and the shared listeners read curDateListener and currentTime to
 * tell which row opened them. On save, the calendar for the shown rows is added to the result
 * intent together with the status id and the status object.
 */
package com.syrirel.deviceApp;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.TimePickerDialog;
import android.app.TimePickerDialog.OnTimeSetListener;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.crashlytics.android.Crashlytics;
import com.syrirel.database.WorkOrderStatus;
import com.syrirel.deviceApp.util.WorkOrderUtil;
import com.dorvalia.util.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * manage input screen for add note when changing WO status.
 * 
 *
 */
public class AddWONotesActivity extends BroadcastReceiverActivity implements OnClickListener {
	/**
	 * Set by the start or end time row just before its picker opens, so the shared
	 * timePickerListener knows which calendar to update.
	 */
	private int currentTime;
	private static final int ACTUAL_START_DATE = 2;
	private static final int ACTUAL_END_DATE = 3;
	private static final int ACTUAL_START_TIME = 4;
	private static final int ACTUAL_END_TIME = 5;
	private Calendar mStartCal;
	private Calendar mEndCal;
	public static final String ACTUAL_START = "actualstartDate";
	public static final String WORKORDER_STATUSID = "workorderstatusid";
	public static final String WORK_ORDER_OBJ = "workorderobj";
	public static final String WORKORDER_ID = "workorderid";
	public static final String WOORDER_STATUS = "workorderststusobj";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// remove title bar
		setContentView(R.layout.add_note_activity);
		initView();
	}
	/**
	 * to initialize basic views and actions. 
	 */
	private void initView() {
		LinearLayout backButton = (LinearLayout)findViewById(R.id.back_button);
		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();				
			}
		});
		LinearLayout doneButton = (LinearLayout)findViewById(R.id.save_button);
		doneButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String workOrderId = getIntent().getStringExtra(WORKORDER_ID);
				String workOrderStatusId = getIntent().getStringExtra(WORKORDER_STATUSID);
				saveWorkOrderStatus(workOrderId, workOrderStatusId);
				finish();
			}
		});
		// The same status id is read again when saving, so both steps see the intent's value.
		String woStatusId = getIntent().getStringExtra(WORKORDER_STATUSID);
		LinearLayout woStatusLine = (LinearLayout) findViewById(R.id.work_order_status_line);
		WorkOrderUtil.getInstance().setWorkOrderStatusColor(woStatusId, AddWONotesActivity.this, woStatusLine);
		
		
		/*--Actual Start/End views--*/
		RelativeLayout actualStartDate = (RelativeLayout)findViewById(R.id.start_date_layout);
		RelativeLayout actualEndDate = (RelativeLayout)findViewById(R.id.end_date_layout);
		RelativeLayout actualStartTime = (RelativeLayout)findViewById(R.id.start_time_layout);
		RelativeLayout actualEndTime = (RelativeLayout)findViewById(R.id.end_time_layout);
		
		// At most one branch runs, so at most one of mStartCal and mEndCal is created here. The
		// other stays null, and its rows keep the visibility from the layout.
		if(woStatusId != null && woStatusId.equals("A4006178-BC54-11E2-9678-15B654818C3B")){
			mStartCal = Calendar.getInstance();	
			actualStartDate.setVisibility(View.VISIBLE);
			actualStartTime.setVisibility(View.VISIBLE);
			TextView startDateT = (TextView) findViewById(R.id.start_date_value);
			mStartDate = mStartCal.getTimeInMillis();
			startDateT.setText(TimeUtil.getDateString(mStartDate, this));
			TextView startTimeT = (TextView) findViewById(R.id.start_time_value);
			startTimeT.setText(WorkOrderUtil.getInstance().getTimeString(mStartDate, this));				
		}else if(woStatusId != null && woStatusId.equals("A4006179-BC54-11E2-9678-15B654818C3B")){
			mEndCal = Calendar.getInstance();
			actualEndDate.setVisibility(View.VISIBLE);
			actualEndTime.setVisibility(View.VISIBLE);				
			TextView endDateT = (TextView) findViewById(R.id.end_date_value);				
			endDateT.setText(TimeUtil.getDateString(mEndCal.getTimeInMillis(), this));
			TextView endTimeT = (TextView) findViewById(R.id.end_time_value);
			endTimeT.setText(WorkOrderUtil.getInstance().getTimeString(mEndCal.getTimeInMillis(), this));				
		} 


		// The returned index selects the display name from the workOrderStatus string array.
		int workOrderStatusIndex = WorkOrderUtil.getInstance().getWorkOrderStatus(woStatusId);
		String [] woStatusArray = getResources().getStringArray(R.array.workOrderStatus);

		TextView currentStatus = (TextView)findViewById(R.id.workOrderCurrentStatus);
		currentStatus.setText(woStatusArray[workOrderStatusIndex]);


		// Captured once while the views are built, so every picker opens at this moment rather
		// than at a value picked earlier.
		final Calendar calendar = Calendar.getInstance();
		actualStartDate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				curDateListener=ACTUAL_START_DATE ;
				DatePickerDialog datePickerDialog = new DatePickerDialog(AddWONotesActivity.this,
						datePickerListener, 
						calendar.get(Calendar.YEAR),
						calendar.get(Calendar.MONTH),
						calendar.get(Calendar.DAY_OF_MONTH)
						);
				datePickerDialog.show();
			}

		});

		actualEndDate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				curDateListener=ACTUAL_END_DATE ;
				DatePickerDialog datePickerDialog = new DatePickerDialog(AddWONotesActivity.this,
						datePickerListener, 
						calendar.get(Calendar.YEAR),
						calendar.get(Calendar.MONTH),
						calendar.get(Calendar.DAY_OF_MONTH)
						);
				// The end date can be at most three 365-day years after the ACTUAL_START extra,
				// which counts as 0 when absent: 1000L*60*60*24 = 86,400,000 ms a day, times 365
				// times 3 = 94,608,000,000 ms. The L suffix keeps this product in long arithmetic.
				Long actualStartDate = getIntent().getLongExtra(ACTUAL_START, 0);
				long duration = 1000L*60*60*24*365*3;
				datePickerDialog.getDatePicker().setMaxDate(actualStartDate+duration);
				datePickerDialog.show();
			}

		});

		actualStartTime.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				currentTime=ACTUAL_START_TIME;
				TimePickerDialog timePickerDialog = new TimePickerDialog(
						AddWONotesActivity.this, 
						timePickerListener, 
						calendar.get(Calendar.HOUR_OF_DAY), 
						calendar.get(Calendar.MINUTE), 
						false);
				// show the dialog
				timePickerDialog.show();				
			}
		});		

		actualEndTime.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				currentTime=ACTUAL_END_TIME;
				TimePickerDialog timePickerDialog = new TimePickerDialog(
						AddWONotesActivity.this, 
						timePickerListener, 
						calendar.get(Calendar.HOUR_OF_DAY), 
						calendar.get(Calendar.MINUTE), 
						false);
				// show the dialog
				timePickerDialog.show();				
			}
		});		
	}


	/**
	 * save a new workOrder status and return it as the activity result.  
	 * @param workOrderId
	 * @param workOrderStatusId
	 */
	private void saveWorkOrderStatus(String workOrderId, String workOrderStatusId)
	{

		EditText addNoteEd = (EditText)findViewById(R.id.add_note_ed);
		String notesString = addNoteEd.getText().toString();

		// This status is saved under a different status id
		String tempWorkOrderStatusId = workOrderStatusId;
		if (workOrderStatusId.equals("A400610A-BC54-11E2-9678-15B654818C3B"))
			tempWorkOrderStatusId = "548EC5AF-0512-4B37-BDDA-4756E26A8C23";

		// The stored status object gets the remapped id, while the intent extra below is built
		// from workOrderStatusId.
		WorkOrderStatus woStatus = WorkOrderStatus.newWorkOrderStatus(getFlukeApplication().getFirstUserId(), 
				notesString, tempWorkOrderStatusId, null  );
		woStatus.workOrderId = workOrderId;
		try {

			Intent intent = new Intent();
			// A calendar goes into the result only when it was created and the status id is the
			// one whose rows were shown.
			if(mStartCal!=null && workOrderStatusId.equals("A4006178-BC54-11E2-9678-15B654818C3B")){
				intent.putExtra(START_DATE_DATA, mStartCal);
			}else if(mEndCal!=null && workOrderStatusId.equals("A4006179-BC54-11E2-9678-15B654818C3B")){
				intent.putExtra(END_DATE_DATA, mEndCal);
			}
			
			// This remap happens after woStatus was built, so it changes only the
			// WORKORDER_STATUSID extra and not the id inside the status object.
			if(workOrderStatusId.equals("08B7DDEE-E3EA-4AA9-9470-C88D6C96C1A1")){
				workOrderStatusId="A40062FE-BC54-11E2-9678-15B654818C3B";
			}
			
			intent.putExtra(WORKORDER_STATUSID, workOrderStatusId);
			intent.putExtra(WOORDER_STATUS, woStatus);
			// Only the save path sets a result; leaving through the back button finishes without
			// one, so the caller gets Android's default cancelled result.
			setResult(RESULT_OK,intent);
		} catch (Exception e) {

			// The error is printed and logged, and the done button still calls finish afterwards.
			e.printStackTrace();
			Crashlytics.logException(e);
		}

	}


	@SuppressLint("SimpleDateFormat")
	OnDateSetListener datePickerListener = new OnDateSetListener() {

		@SuppressLint("SimpleDateFormat")
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			// c holds the picked date at the current time of day; mStartCal and mEndCal are set to
			// the same date but keep their own hour and minute.
			Calendar c = Calendar.getInstance();
			c.set(year, monthOfYear, dayOfMonth);
			SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy");

			// curDateListener was set by the row that opened this dialog, which decides whether
			// the start or the end calendar and label change.
			if(curDateListener == ACTUAL_START_DATE){
				mStartCal.set(year, monthOfYear, dayOfMonth);
				TextView startDateT = (TextView) findViewById(R.id.start_date_value);
				mStartDate = mStartCal.getTimeInMillis();
				startDateT.setText(TimeUtil.getDateString(mStartCal.getTimeInMillis(), AddWONotesActivity.this));

			} else if(curDateListener==ACTUAL_END_DATE){
				TextView endDateT = (TextView) findViewById(R.id.end_date_value);
				mEndCal.set(year, monthOfYear, dayOfMonth);
				mEndDate = c.getTimeInMillis();				
				endDateT.setText(TimeUtil.getDateString(mEndCal.getTimeInMillis(), AddWONotesActivity.this));

			}
		}
	};
	OnTimeSetListener timePickerListener =new OnTimeSetListener() {

		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			// c holds today's date with the picked hour and minute and is used only to format the
			// label. The stored value comes from mStartCal or mEndCal, which keep the date chosen
			// earlier.
			Calendar c = Calendar.getInstance();
			c.set(Calendar.HOUR_OF_DAY, hourOfDay);
			c.set(Calendar.MINUTE, minute);
			TextView startTimeT = (TextView) findViewById(R.id.start_time_value);
			TextView endTimeT = (TextView) findViewById(R.id.end_time_value);
			// Which calendar changes depends on the row that opened the dialog, as recorded in
			// currentTime.
			if (currentTime == ACTUAL_START_TIME) {
				mStartCal.set(Calendar.HOUR_OF_DAY, hourOfDay);
				mStartCal.set(Calendar.MINUTE, minute);
				startTimeT.setText(WorkOrderUtil.getInstance().getTimeString(c.getTimeInMillis(), AddWONotesActivity.this));
				mStartTime = mStartCal.getTimeInMillis();				
			} else if (currentTime == ACTUAL_END_TIME){
				mEndCal.set(Calendar.HOUR_OF_DAY, hourOfDay);
				mEndCal.set(Calendar.MINUTE, minute);
				endTimeT.setText(WorkOrderUtil.getInstance().getTimeString(c.getTimeInMillis(), AddWONotesActivity.this));
				mEndTime = mEndCal.getTimeInMillis();
			}
		}
	};
	/**
	 * Keys under which the start or end Calendar is placed in the result intent.
	 */
	public static final String START_DATE_DATA="startdatedata";
	public static final String END_DATE_DATA="enddatedata";
	/**
	 * Millisecond copies of the picked values, refreshed by the picker listeners; the result
	 * intent carries the Calendar objects instead.
	 */
	private long mStartDate;
	private long mEndDate;
	private int curDateListener;
	private long mStartTime;
	private long mEndTime;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;

		default:
			break;
		}

	}
}
