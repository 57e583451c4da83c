/*
 * Fills one row of the 155x test-result list from a CompactMeasurementGroup. The instance built
 * with the constructor acts as a template. newInstance creates a holder for each row that copies
 * the template's mode flag and its equipment and test-point lists, and binds the row's views.
 * After that, assign(group, id) writes the title, date, test number, duration and three readings.
 * The mode flag chooses between showing the assigned equipment and test point, or a link that
 * opens TestDetail155x; getEquipmentTestPoint builds the assignment label from the shared lists.
 */
package com.syrirel.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrirel.fluketools.database.CompactMeasurementGroup;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.database.Equipment;
import com.syrirel.fluketools.database.MeasurementTest;
import com.syrirel.fluketools.database.TestPoint;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.TestDetail155x;
import com.syrirel.util.TimeConversion;
import com.syrirel.views.SizingTextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TestResult155xHolder extends ManagedObjectHolder<CompactMeasurementGroup>{

	private Context mContext;
	/**
	 * Display mode read in assign: 0 shows the equipment/test-point label and hides the details
	 * link, and 1 does the reverse. Any other value leaves both visibilities as the recycled row
	 * had them.
	 */
	private int mTarget;
	private List<Equipment> mEquipment;
	private List<TestPoint> mTestPoints;
	
	// General Views
	public TextView numberTextView;
	public TextView durationTextView;
	public TextView dateTextView;
	public TextView currentTextView;
	public TextView voltageTextView;
	public TextView resistanceTextView;
	public TextView titleTextView;
	public TextView moreDetailsTextView;
	
	//Assigning Equipment to Tests
	public RelativeLayout assignEquipmentLayout;
	public TextView assignedEquipment;
	
	public TestResult155xHolder(Context context, int target, List<Equipment> equipment, List<TestPoint> testPoint) {
		this.mContext = context;
		this.mTarget = target;
		this.mEquipment = equipment;
		this.mTestPoints = testPoint;
	}

	@Override
	public TestResult155xHolder newInstance(View v) {
		// The new holder takes the row view's context rather than the template's, so string
		// lookups and startActivity use the view's context. Each cast requires the layout to hold
		// a SizingTextView (or a RelativeLayout) at that id, otherwise a ClassCastException is
		// thrown.
		TestResult155xHolder holder = new TestResult155xHolder(v.getContext(), mTarget, mEquipment, mTestPoints);
		holder.titleTextView = (SizingTextView)v.findViewById(R.id.device_title);
		holder.dateTextView = (SizingTextView)v.findViewById(R.id.downloaded_date);
		holder.numberTextView = (SizingTextView)v.findViewById(R.id.test_number);
		holder.durationTextView = (SizingTextView)v.findViewById(R.id.test_duration);
		holder.resistanceTextView = (SizingTextView)v.findViewById(R.id.resistance);
		holder.voltageTextView = (SizingTextView)v.findViewById(R.id.test_voltage);
		holder.currentTextView = (SizingTextView)v.findViewById(R.id.test_current);
		holder.moreDetailsTextView = (SizingTextView)v.findViewById(R.id.test_details);
		holder.assignEquipmentLayout = (RelativeLayout)v.findViewById(R.id.test_result_equipment_container);
		holder.assignedEquipment = (SizingTextView)v.findViewById(R.id.equipment_testpoint_name);
		return holder;
	}
	
	/**
	 * Returns the label for the group's test point, or null when the first header has no test
	 * point id or no test point matches it; ids are compared ignoring case. The first equipment
	 * whose test points include the match has its description put in front, so equipment "Pump 4"
	 * with test point "Inlet" gives "Pump 4 Inlet". With no owning equipment, only the test point
	 * description is returned.
	 */
	private String getEquipmentTestPoint(CompactMeasurementGroup group){
		String result = null;
		TestPoint testPoint = null;
		if(!mTestPoints.isEmpty()){
			for(TestPoint test : mTestPoints){
				if(group.measurementHeader.get(0).testPointId != null && group.measurementHeader.get(0).testPointId.equalsIgnoreCase(test.testPointId)){
					testPoint = test;
					result = test.adminDesc;
					break;
				}
			}
		}
		if(testPoint == null){
			result = null;
		}else{
			if(!mEquipment.isEmpty()){
				for(Equipment equipment : mEquipment){
					// Lets the outer loop stop at the first owning equipment once the inner loop
					// has found the id.
					boolean breakLoop = false;
					for (TestPoint tp : equipment.testPoint){
						if(tp.testPointId.equalsIgnoreCase(testPoint.testPointId)){
							result = equipment.adminDesc + " " + result;
							breakLoop = true;
							break;
						}
					}
					if(breakLoop){
						break;
					}
				}
			}
		}
		return result;
	}

	/**
	 * Does nothing; rows are filled by assign(group, id), which also needs the row position.
	 */
	@Override
	public void assign(final CompactMeasurementGroup group) {
	}
		
	/**
	 * id is the zero-based row position. It is shown and passed on as id + 1, so position 0
	 * appears as number 1 after the R.string.test text.
	 */
	public void assign(final CompactMeasurementGroup group, final int id){
		MeasurementTest mt = group.measurementTests.get(0);
		titleTextView.setText(mContext.getString(R.string.device_name_155x));
		//Set up the time value for this test
		SimpleDateFormat sdf = new SimpleDateFormat(mContext.getString(R.string.date_year_month_day_hour_minute_seconds), Locale.getDefault());
        // createdDate is read as epoch milliseconds and formatted with the pattern from resources
        // in the device locale.
        String date = sdf.format(new Date(group.createdDate));
        dateTextView.setText(date);
        //Set up the number string, i.e., TEST 1, TEST 2 etc.
        numberTextView.setText(String.format("%s %d", mContext.getString(R.string.test), id + 1));
        // A new listener is set on every call, so a recycled row opens the group it currently
        // shows.
        moreDetailsTextView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				final Intent testResultDetailIntent = new Intent(mContext, TestDetail155x.class);
				testResultDetailIntent.putExtra(TestDetail155x.EXTRA_MEASUREMENT_GROUP, group);
				testResultDetailIntent.putExtra(TestDetail155x.EXTRA_MEASUREMENT_GROUP_ID, id + 1);
				mContext.startActivity(testResultDetailIntent);
			}        
        });
        if(mTarget == 0){
        	String tp = getEquipmentTestPoint(group);
        	if(tp != null){
        		assignedEquipment.setText(tp);
        	}else{
        		assignedEquipment.setText(mContext.getString(R.string.not_assigned));
        	}
        	moreDetailsTextView.setVisibility(View.GONE);
        	assignEquipmentLayout.setVisibility(View.VISIBLE);
        }else
        if(mTarget == 1){
        	assignEquipmentLayout.setVisibility(View.GONE);
        	moreDetailsTextView.setVisibility(View.VISIBLE);
        }
        if(mt!=null)
        	durationTextView.setText(TimeConversion.formatSeconds(mt.testDuration));
        // Headers 1, 2 and 3 are shown as voltage, current and resistance, each read from its
        // first detail. The group needs at least four headers or get throws; the null checks only
        // skip entries that are null.
        CompactMeasurementHeader cmh = group.measurementHeader.get(1);
        if(cmh != null)
        	voltageTextView.setText(cmh.measurementDetail.get(0).toString(mContext, cmh.measTypeId, cmh.captureModeId));
        cmh = group.measurementHeader.get(2);
        if(cmh != null)
        	currentTextView.setText(cmh.measurementDetail.get(0).toString(mContext, cmh.measTypeId, cmh.captureModeId));
        cmh = group.measurementHeader.get(3);
        if(cmh != null)
        	resistanceTextView.setText(cmh.measurementDetail.get(0).toString(mContext, cmh.measTypeId, cmh.captureModeId));
	}

}
