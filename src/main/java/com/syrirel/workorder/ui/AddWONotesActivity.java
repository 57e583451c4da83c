/*
 * Shows a note screen for changing a work order's status. For two specific status ids it also
 * shows date and time rows that start at the current moment and open picker dialogs. The launching
 * intent supplies the work order id, the status id and, for the end-date picker, a start instant.
 * Two shared picker listeners write back the choice, and curDateListener and currentTime tell them
 * whether to update mStartCal or mEndCal, so each row's click handler sets that field before
 * showing its dialog. Saving builds a WorkOrderStatus from the note, puts it and the matching
 * calendar into a result intent, and finishes.
 */
package com.syrirel.workorder.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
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

import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.workorder.database.WorkOrderStatus;
import com.syrirel.workorder.util.WorkOrderUtil;
import com.dorvalia.util.TimeUtil;

import java.util.Calendar;

public class AddWONotesActivity extends BroadcastReceiverActivity implements OnClickListener {
	
	/**
	 * Intent extra keys. WORKORDER_STATUSID is read from the launching intent and written again
	 * into the result intent, so caller and result use the same name.
	 */
	public static final String WORKORDER_ID = "workorderid";
	public static final String WORKORDER_STATUSID = "workorderstatusid";
	public static final String WOORDER_STATUS = "workorderststusobj";
	public static final String START_DATE_DATA = "startdatedata";
	public static final String END_DATE_DATA = "enddatedata";
	/**
	 * Codes stored in curDateListener and currentTime so the shared listeners know which row
	 * opened them; date and time codes live in separate fields, so values only need to differ
	 * within each pair.
	 */
	private static final int ACTUAL_START_DATE = 2;
	private static final int ACTUAL_END_DATE = 3;
	private static final int ACTUAL_START_TIME = 4;
	private static final int ACTUAL_END_TIME = 5;
	public static final String ACTUAL_START = "actualstartDate";
	public static final String WORK_ORDER_OBJ = "workorderobj";
	/**
	 * Created only in initView for the matching status id. The picker listeners change these same
	 * instances, and the one for the saved status goes into the result, so the result carries the
	 * last picked date and time.
	 */
	private Calendar mStartCal;
	private Calendar mEndCal;
	/**
	 * Millisecond snapshots taken after each pick; only mStartDate is also set at startup, where
	 * it feeds the start time label.
	 */
	private long mStartDate;
	private long mStartTime;
	private long mEndTime;
	private long mEndDate;
	/**
	 * Holds ACTUAL_START_TIME or ACTUAL_END_TIME once a time row is tapped, and 0 before that.
	 */
	private int currentTime;
	/**
	 * Holds ACTUAL_START_DATE or ACTUAL_END_DATE once a date row is tapped, and 0 before that.
	 */
	private int curDateListener;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, otherwise it
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.add_note_activity);
		initView();
	}

	private void initView(){
		LinearLayout backBtn = (LinearLayout)findViewById(R.id.back_button);
		backBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		// saveWorkOrderStatus sets the result before finish runs, so the caller receives RESULT_OK
		// with the extras; the back button finishes without setting any result.
		LinearLayout saveBtn = (LinearLayout)findViewById(R.id.save_button);
		saveBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String workOrderId = getIntent().getStringExtra(WORKORDER_ID);
				String statusId = getIntent().getStringExtra(WORKORDER_STATUSID);
				saveWorkOrderStatus(workOrderId, statusId);
				finish();
			}
		});

		// Date and time pickers are displayed if the work order status is actual start or complete
		
		String statusId = getIntent().getStringExtra(WORKORDER_STATUSID);
		LinearLayout statusLine = (LinearLayout)findViewById(R.id.work_order_status_line);
		WorkOrderUtil.getInstance().setWorkOrderStatusColor(statusId, this, statusLine);
		RelativeLayout actualstartDate = (RelativeLayout) findViewById(R.id.start_date_layout);
		RelativeLayout actualendDate = (RelativeLayout) findViewById(R.id.end_date_layout);
		RelativeLayout actualstartTime = (RelativeLayout) findViewById(R.id.start_time_layout);
		RelativeLayout actualendTime = (RelativeLayout) findViewById(R.id.end_time_layout);
		// Only these two ids reveal rows. For any other id, including null, both calendars stay
		// null and the rows keep the visibility the layout gives them.
		if (statusId != null &&
				statusId.equals("A4006178-BC54-11E2-9678-15B654818C3B")) {
			// actual start time and date
			mStartCal = Calendar.getInstance();
			actualstartDate.setVisibility(View.VISIBLE);
			actualstartTime.setVisibility(View.VISIBLE);
			TextView dateText = (TextView) findViewById(R.id.start_date_value);
			// The date and time labels both come from this one reading, so they show the same
			// instant.
			mStartDate = mStartCal.getTimeInMillis();
			dateText.setText(TimeUtil.getDateString(mStartCal.getTimeInMillis(),this));
			TextView timeText = (TextView) findViewById(R.id.start_time_value);
			timeText.setText(WorkOrderUtil.getInstance().getTimeString(mStartDate));
		} else if (statusId != null &&
				statusId.equals("A4006179-BC54-11E2-9678-15B654818C3B")) {
			// actual end date and time
			mEndCal = Calendar.getInstance();
			actualendDate.setVisibility(View.VISIBLE);
			actualendTime.setVisibility(View.VISIBLE);
			TextView dateText = (TextView) findViewById(R.id.end_date_value);
			dateText.setText(TimeUtil.getDateString(mEndCal.getTimeInMillis(), this));
			TextView timeText = (TextView) findViewById(R.id.end_time_value);
			timeText.setText(WorkOrderUtil.getInstance().getTimeString(mEndCal.getTimeInMillis()));
		}
		// Taken once and never changed, so every dialog opens at the moment the screen was built
		// rather than at the last picked value.
		final Calendar startCal = Calendar.getInstance();
		actualstartDate.setOnClickListener( new OnClickListener(){
			@Override
			public void onClick(View v) {
				curDateListener = ACTUAL_START_DATE;
				new DatePickerDialog(  AddWONotesActivity.this, datePickerListener, startCal.get(Calendar.YEAR),  startCal.get(Calendar.MONTH), startCal.get(Calendar.DAY_OF_MONTH)).show();
			}
		});
		actualendDate.setOnClickListener( new OnClickListener(){
			@Override
			public void onClick(View v) {
				curDateListener = ACTUAL_END_DATE;
				DatePickerDialog endDateDialog =new DatePickerDialog(  AddWONotesActivity.this, datePickerListener, startCal.get(Calendar.YEAR),  startCal.get(Calendar.MONTH), startCal.get(Calendar.DAY_OF_MONTH));
				// The cap is the caller's start instant plus 1000 * 60 * 60 * 24 * 365 * 3 =
				// 94,608,000,000 ms, three 365-day years with no leap days. A missing extra
				// defaults to 0, so the cap becomes three years past the epoch.
				Long actualstartDatePass = getIntent().getLongExtra(ACTUAL_START,0);
				long threeYearsFuture = 1000L * 60 * 60 * 24 * 365 * 3;
				endDateDialog.getDatePicker().setMaxDate(actualstartDatePass + threeYearsFuture);
				endDateDialog.show();
			}
		});
		actualstartTime.setOnClickListener( new OnClickListener(){
			@Override
			public void onClick(View v) {
				// Set before showing, so timePickerListener updates mStartCal and not mEndCal.
				currentTime = ACTUAL_START_TIME ;
				new TimePickerDialog(  AddWONotesActivity.this, timePickerListener, startCal.get(Calendar.HOUR_OF_DAY),  startCal.get(Calendar.MINUTE), false).show();
			}
		});
		actualendTime.setOnClickListener( new OnClickListener(){
			@Override
			public void onClick(View v) {
				currentTime= ACTUAL_END_TIME ;
				new TimePickerDialog(  AddWONotesActivity.this, timePickerListener, startCal.get(Calendar.HOUR_OF_DAY),  startCal.get(Calendar.MINUTE), false).show();
			}
		});
	}

	// Saves the work order status with the date and time that was set in the GUI
	private void saveWorkOrderStatus(String workOrderId, String statusId) {
		// The note may be empty; it is passed through unchanged.
		EditText noteText = (EditText)findViewById(R.id.add_note_ed);
		String notes = noteText.getText().toString();
		
		// One incoming id is swapped for another only in the stored WorkOrderStatus. The
		// WORKORDER_STATUSID extra below still receives the id before this swap.
		String newStatusId = statusId;
		if (statusId.equals("A400610A-BC54-11E2-9678-15B654818C3B")) {
			newStatusId = "548EC5AF-0512-4B37-BDDA-4756E26A8C23";
		}
		
		WorkOrderStatus wostatus = WorkOrderStatus.newWorkOrderStatus(getFlukeApplication().getFirstUserId(), notes,newStatusId, null);
		wostatus.workOrderId = workOrderId;
		Intent intent = null ;
		try {
			 intent = new Intent();

			// A calendar is attached only when its status id matches, so at most one of
			// START_DATE_DATA and END_DATE_DATA is present. Calendar is Serializable, which
			// selects that putExtra overload.
			if (mStartCal != null && statusId.equals("A4006178-BC54-11E2-9678-15B654818C3B")) {
				intent.putExtra(START_DATE_DATA, mStartCal);
			} else if (mEndCal !=  null && statusId.equals("A4006179-BC54-11E2-9678-15B654818C3B")) {
				intent.putExtra(END_DATE_DATA, mEndCal);
			}
			// The old on-hold status id is replaced by the new id
			if(statusId.equals("08B7DDEE-E3EA-4AA9-9470-C88D6C96C1A1")) {
			   statusId = "A40062FE-BC54-11E2-9678-15B654818C3B";
			} 
			intent.putExtra(WORKORDER_STATUSID, statusId);
			// For this putExtra call to compile, WorkOrderStatus has to be Parcelable or
			// Serializable.
			intent.putExtra(WOORDER_STATUS, wostatus);
			setResult(Activity.RESULT_OK, intent);
		} catch (Exception e) {
			e.printStackTrace();
			FirebaseCrashlyticsUtil.recordException(e);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back button id is handled; any other view id does nothing.
		switch (v.getId()){
			case R.id.back_button:
				finish();
				break;
		}
	}

	/**
	 * The scratch calendar has today's date with the picked hour and minute and only feeds the
	 * label, while the target calendar keeps its own picked date. For example, picking 14:30 when
	 * mStartCal is on the 3rd leaves it at the 3rd, 14:30.
	 */
	TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
			calendar.set(Calendar.MINUTE, minute);
			TextView startTimeText = (TextView)findViewById(R.id.start_time_value);
			TextView endTimeText = (TextView)findViewById(R.id.end_time_value);
			// start and end are set to the currently set values
			if (currentTime == ACTUAL_START_TIME) {
				mStartCal.set(Calendar.HOUR_OF_DAY, hourOfDay);
				mStartCal.set(Calendar.MINUTE, minute);
				startTimeText.setText(WorkOrderUtil.getInstance().getTimeString(calendar.getTimeInMillis()));
				mStartTime = mStartCal.getTimeInMillis();
			} else if(currentTime == ACTUAL_END_TIME) {
				mEndCal.set(Calendar.HOUR_OF_DAY, hourOfDay);
				mEndCal.set(Calendar.MINUTE, minute);
				endTimeText.setText(WorkOrderUtil.getInstance().getTimeString(calendar.getTimeInMillis()));
				mEndTime = mEndCal.getTimeInMillis();
			}
		}
   };

   /**
    * Calendar.set(year, month, day) leaves the hour and minute alone, so a date picked after a
    * time keeps that time. The month is zero-based, as the dialog delivers it.
    */
   DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			TextView startText = null;
			TextView endText = null;
			Calendar calendar = Calendar.getInstance();
			calendar.set(selectedYear, selectedMonth, selectedDay);
			// start and end are set to the currently set values
			if (curDateListener == ACTUAL_START_DATE) {
				mStartCal.set(selectedYear, selectedMonth, selectedDay);
				startText = (TextView) findViewById(R.id.start_date_value);
				mStartDate = mStartCal.getTimeInMillis();
				startText.setText(TimeUtil.getDateString(mStartCal.getTimeInMillis(), AddWONotesActivity.this));
			} else if (curDateListener == ACTUAL_END_DATE){
				endText = (TextView) findViewById(R.id.end_date_value);
				mEndCal.set(selectedYear, selectedMonth, selectedDay);
				mEndDate = calendar.getTimeInMillis();
				endText.setText(TimeUtil.getDateString(mEndCal.getTimeInMillis(),  AddWONotesActivity.this));
			}
		}
	};
}
