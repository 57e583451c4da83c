/*
 * Builds the report-options screen for the report held by CurrentReport and keeps that shared
 * report in step with the screen. Three switches write the cover, table-of-contents and summary
 * flags into the report and save it. Five text items pass navigation to the host activity through
 * ThermalImageReportFragmentListener. onResume reloads the report, drops measurements whose group
 * is gone from the database, saves the result, and refreshes the image count and page-size label.
 * The loadedFragment flag tells the switch listeners whether a change came from the user or from
 * filling in the screen in onCreateView.
 */
package com.syrirel.deviceApp.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.syrirel.database.CompactMeasurementGroup;
import com.syrirel.database.Report;
import com.syrirel.database.ReportMeasurement;
import com.syrirel.database.SmartViewDatabaseHelper;
import com.syrirel.deviceApp.R;
import com.syrirel.util.CurrentReport;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a reference to the shared report object and changes it in place; the switch listeners read
 * currentReport when they fire, so they use whatever report initCurrentReport last loaded.
 */
public class ThermalImageReportFragment extends Fragment{
	
	private TextView txtThermalImages, txtCoverPage, txtEditCoverPage, txtTableOfContents,
	                 txtFormatPageLayout, txtReportSummary, txtEditReportSummary, txtPageSize, txtSelectedPageSize;
	
	private Switch switchCoverPage, switchTableOfContents, switchReportSummary;
	
	/**
	 * Set in onAttach from the host activity and cleared in onDetach, so the click handlers depend
	 * on the fragment being attached.
	 */
	private ThermalImageReportFragmentListener listenerFragmentInteraction;
	
	private SharedPreferences sharedPreferences;
	
	private SmartViewDatabaseHelper databaseHelper;
	
	private Typeface fontMedium;
	
	private Report currentReport;
	
	//to avoid entering report to modified mode when the switches are set while the fragment is started
    private boolean loadedFragment;
	
	
	/**
	 * Implemented by the host activity; each method is called from one clickable text item, and
	 * this fragment does not start any of those screens itself.
	 */
	public interface ThermalImageReportFragmentListener{
		public void startThermalImagesActivity();
		public void startEditCoverPageActivity();
		public void startFormatPageLayoutActivity();
		public void startEditReportSummaryActivity();
		public void startPageSizeActivity();
	} 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	loadedFragment = false;
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View viewThermalImageReport = inflater.inflate(R.layout.fragment_thermal_image_report, container, false);
		// The flag stays false during init, so the setChecked calls in initReportValues fire the
		// switch listeners without marking the report modified or saving it; it becomes true only
		// once the view is fully set up.
		loadedFragment = false;
		init(viewThermalImageReport);
		loadedFragment = true;
		return viewThermalImageReport;
		
	}
	
	private void init(View viewThermalImageReport){
		// Order matters: fontMedium must exist before initViews applies it, the report must be
		// loaded before initReportValues reads it, and the listeners are attached before the
		// switches are set, so the listeners see those initial setChecked calls while
		// loadedFragment is still false.
		initFields();
		initCurrentReport();
		initViews(viewThermalImageReport);
		initListeners();
		initReportValues();
	}
	
	/**
	 * Switches are only ever turned on here, never off. The image count is written only when at
	 * least one measurement is selected; onResume rewrites the label anyway, including for zero.
	 */
	private void initReportValues() {
		if(currentReport != null){
			if(currentReport.showTOC){
				switchTableOfContents.setChecked(true);
			}
			if(currentReport.showCover){
				switchCoverPage.setChecked(true);
			}
			if(currentReport.showSummary){
				switchReportSummary.setChecked(true);
			}
			setReportPageSizeValue();
			List<ReportMeasurement> reportMeasurements = currentReport.reportMeasurements;
			if(reportMeasurements.size()>0){
				txtThermalImages.setText(getResources().getString(R.string.thermal_images) + " " + "(" 
						+ reportMeasurements.size() + " " + getResources().getString(R.string.selected) + ")");
			}
		}
    }
	
	/**
	 * Maps pageSizeNum to a label: 0 shows the US letter string and 1 shows the A4 string. Any
	 * other value leaves the label as it was. Does nothing while no report is loaded.
	 */
	private void setReportPageSizeValue(){
		if(currentReport != null){
			if(currentReport.pageSizeNum == 0){
				txtSelectedPageSize.setText(getResources().getString(R.string.us_letter));
				
			}else if(currentReport.pageSizeNum == 1){
				txtSelectedPageSize.setText(getResources().getString(R.string.a4));
			}
		}
	}
	
	private void initFields(){
		// The database helper comes from a singleton keyed on the application;
		// setThermalImagesCount only does its work when this field has been set.
		databaseHelper = SmartViewDatabaseHelper.getInstance(getActivity().getApplication());
		fontMedium = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Medium.ttf");
	}
	
	private void initViews(View viewThermalImageReport) {
		txtThermalImages = (TextView)viewThermalImageReport.findViewById(R.id.txt_thermal_images);
		txtCoverPage = (TextView)viewThermalImageReport.findViewById(R.id.txt_cover_page);
		txtEditCoverPage = (TextView)viewThermalImageReport.findViewById(R.id.txt_edit_cover_page);
		txtTableOfContents = (TextView)viewThermalImageReport.findViewById(R.id.txt_table_of_contents);
		txtFormatPageLayout = (TextView)viewThermalImageReport.findViewById(R.id.txt_format_page_layout);
		txtReportSummary = (TextView)viewThermalImageReport.findViewById(R.id.txt_report_summary);
		txtEditReportSummary = (TextView)viewThermalImageReport.findViewById(R.id.txt_edit_report_summary);
		txtPageSize = (TextView)viewThermalImageReport.findViewById(R.id.txt_page_size);
		txtSelectedPageSize = (TextView)viewThermalImageReport.findViewById(R.id.txt_selected_page_size);
		switchCoverPage = (Switch)viewThermalImageReport.findViewById(R.id.switch_cover_page);
		switchTableOfContents = (Switch)viewThermalImageReport.findViewById(R.id.switch_table_of_contents);
		switchReportSummary = (Switch)viewThermalImageReport.findViewById(R.id.switch_report_summary);
		
		txtThermalImages.setTypeface(fontMedium);
		txtCoverPage.setTypeface(fontMedium);
		txtEditCoverPage.setTypeface(fontMedium);
		txtTableOfContents.setTypeface(fontMedium);
		txtFormatPageLayout.setTypeface(fontMedium);
		txtReportSummary.setTypeface(fontMedium);
		txtEditReportSummary.setTypeface(fontMedium);
		txtPageSize.setTypeface(fontMedium);
		txtSelectedPageSize.setTypeface(fontMedium);
	}
	
	private void initListeners(){
		txtThermalImages.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listenerFragmentInteraction.startThermalImagesActivity();
			}
		});
		
		txtEditCoverPage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listenerFragmentInteraction.startEditCoverPageActivity();
			}
		});
		
		txtFormatPageLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listenerFragmentInteraction.startFormatPageLayoutActivity();
			}
		});
		
		txtEditReportSummary.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listenerFragmentInteraction.startEditReportSummaryActivity();
			}
		});
		
		txtPageSize.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listenerFragmentInteraction.startPageSizeActivity();
			}
		});
		
		//report switches listeners
		switchCoverPage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
				 currentReport.showCover = true;
				}else{
					currentReport.showCover = false;
				}
				// Outside the initial load, any toggle marks the whole report modified and saves
				// it straight away through CurrentReport.
				if(loadedFragment){
					currentReport.isModified = true;
					CurrentReport.saveInstance(getActivity(), currentReport);
				}
			}
		});
		
		switchTableOfContents.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
				 currentReport.showTOC = true;
				}else{
					currentReport.showTOC = false;
				}
				if(loadedFragment){
					currentReport.isModified = true;
					CurrentReport.saveInstance(getActivity(), currentReport);
				}
			}
		});
		
		switchReportSummary.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
				 currentReport.showSummary = true;
				}else{
					currentReport.showSummary = false;
				}
				if(loadedFragment){
					currentReport.isModified = true;
					CurrentReport.saveInstance(getActivity(), currentReport);
				}
			}
		});
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the host activity does not implement
		// ThermalImageReportFragmentListener.
		listenerFragmentInteraction = (ThermalImageReportFragmentListener)activity;
	}
	
	
    @Override
    public void onResume() {
    	// Reloads the report before counting, so changes made in the screens opened through the
    	// listener are picked up when the user returns.
    	initCurrentReport();
    	setThermalImagesCount();
    	setReportPageSizeValue();
    	super.onResume();
    }
    
    
	/**
	 * Checks each selected measurement against the database and drops it when its group is missing
	 * or has no measurement headers. Then it saves the report, even when nothing was removed, and
	 * shows the remaining count. For example, if 3 measurements are selected and 1 group was
	 * deleted, the label becomes the thermal_images string followed by "(2 " and the selected
	 * string and ")".
	 */
	private void setThermalImagesCount() {
		if(databaseHelper != null){
			List<ReportMeasurement> measToRemove = new ArrayList<>();
			for(ReportMeasurement reportMeasurement: currentReport.reportMeasurements){
				CompactMeasurementGroup measGroup = SmartViewDatabaseHelper.getInstance(getActivity()).getCompactMeasGroup(reportMeasurement.measGroupId);
				if(measGroup == null || measGroup.measurementHeader.size() == 0) {
					// Measurements of this meas group have been deleted, so it will be removed.
					measToRemove.add(reportMeasurement);
				}
			}
			// Removal happens after the loop over reportMeasurements, because removing from a list
			// while a for-each loop walks it would throw ConcurrentModificationException.
			for(ReportMeasurement deletedMeas : measToRemove){
				currentReport.reportMeasurements.remove(deletedMeas);
			}
			//save current report
			CurrentReport.saveInstance(getActivity(), currentReport);
			
			int imagesSelected = currentReport.reportMeasurements.size();
			txtThermalImages.setText(getResources().getString(R.string.thermal_images) + " " + "(" 
		             + imagesSelected + " " + getResources().getString(R.string.selected) + ")");
		}
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		listenerFragmentInteraction = null;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	/**
	 * Replaces currentReport with the instance CurrentReport returns for the application. Both
	 * init and onResume call it, so a report changed elsewhere is reloaded before it is shown.
	 */
	public void initCurrentReport(){
    	currentReport = CurrentReport.getInstance(getActivity().getApplication());
    }

}
