/*
 * Builds a settings screen of switches that decide which image details a report's image-info
 * component shows, and writes each user toggle back into the current report. onCreateView inflates
 * the layout and calls init, which looks up the current report and its image-info component, finds
 * the switches, copies the stored flags onto them and only then attaches listeners. One master
 * switch enables or disables the thirteen detail switches and sets the component's enable flag,
 * while each detail switch stores one named boolean setting. Every write marks the report modified
 * and saves it through CurrentReport, and mLoadedFragment keeps writes off until a report is
 * loaded.
 */
package com.syrirel.deviceApp.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.syrirel.database.Report;
import com.syrirel.database.ReportComponent;
import com.syrirel.database.SmartViewDatabaseHelper;
import com.syrirel.deviceApp.R;
import com.syrirel.util.CurrentReport;

/**
 * Keeps one reference per switch so that enableImageInfoSwitches and the listeners can reach them
 * after initViews; these references are only usable once onCreateView has run.
 */
public class ImageInfoFragment extends Fragment {
	private SmartViewDatabaseHelper mDatabaseHelper;
	/**
	 * Guards every listener's write to the report: false while the view is being built, true once
	 * init() returns with a current report. Only user toggles made after that point change and save
	 * the report.
	 */
	private boolean mLoadedFragment;
	/**
	 * Report returned by CurrentReport.getInstance. It may be null, in which case initViewsValues
	 * leaves the switches as inflated and mLoadedFragment stays false.
	 */
	private Report mCurrentReport;
	/**
	 * Component of the current report found by the image-info type value. Its enableReportComp
	 * flag and its named settings are what every switch reads and writes, and the listeners save
	 * mCurrentReport right after changing it.
	 */
	private ReportComponent mCmpImageInfo;
	/**
	 * Master switch: its checked state decides whether the thirteen detail switches below accept
	 * input.
	 */
	private Switch mSwitchImageInfo;
	private Switch mSwitchEmissivity;
	private Switch mSwitchBackgroundTemperature;
	private Switch mSwitchTransmission;
	private Switch mSwitchAverageTemperature;
	private Switch mSwitchImageRange;
	private Switch mSwitchImageTime;
	private Switch mSwitchCameraModel;
	private Switch mSwitchCameraSerialNumber;
	private Switch mSwitchManufacturer;
	private Switch mSwitchCalibrationRange;
	private Switch mSwitchLensDescription;
	private Switch mSwitchLensSerialNumber;
	private Switch mSwitchCompass;
	
	/**
	 * Only delegates to the base class; all setup waits for onCreateView because it needs the
	 * inflated view.
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_image_info,
                container, false);
        // Reset before init so that nothing fired while the switches are being set up is written
        // back. This matters when the view is recreated and the flag still holds true from the
        // previous view.
        mLoadedFragment = false;
        init(view);
        // Writes are allowed only when a report is present. With a null report the flag stays
        // false, so no listener touches the null report or its component.
        mLoadedFragment = mCurrentReport != null;
        return view;
    }
	
	/**
	 * This hook and onDetach add nothing to the base class behaviour.
	 */
	@Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);	        
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
    
    /**
     * Order matters: fields first because the values come from the report, and values before
     * listeners so that the setChecked calls in initViewsValues reach no listener and therefore
     * save nothing.
     */
    private void init(View view){
    	initFields();
    	initViews(view);
    	initViewsValues();
    	initListeners();
    }
    
    private void initFields(){
    	mDatabaseHelper = SmartViewDatabaseHelper.getInstance(getActivity().getApplicationContext());
    	mCurrentReport = CurrentReport.getInstance(getActivity().getApplicationContext());
    	// Looked up by the ImageInfoId type value. Every read and write in this class goes through
    	// this one component, so its settings keys must match the ones used elsewhere in this
    	// class.
    	mCmpImageInfo = CurrentReport.getReportComponent(
    			mCurrentReport, ReportComponent.ReportComponentType.ImageInfoId.getValue());
    }
    
    /**
     * findViewById returns null if an id is missing from fragment_image_info; that would only
     * surface later, at the first setEnabled, setChecked or setOnCheckedChangeListener call.
     */
    private void initViews(View view){
    	mSwitchImageInfo = (Switch)view.findViewById(R.id.switch_image_info);
    	mSwitchEmissivity = (Switch)view.findViewById(R.id.switch_emissivity);
    	mSwitchBackgroundTemperature = (Switch)view.findViewById(R.id.switch_background_temperature);
    	mSwitchTransmission = (Switch)view.findViewById(R.id.switch_transmission);
    	mSwitchAverageTemperature = (Switch)view.findViewById(R.id.switch_average_temperature);
    	mSwitchImageRange = (Switch)view.findViewById(R.id.switch_image_range);
    	mSwitchImageTime = (Switch)view.findViewById(R.id.switch_image_time);
    	mSwitchCameraModel = (Switch)view.findViewById(R.id.switch_camera_model);
    	mSwitchCameraSerialNumber = (Switch)view.findViewById(R.id.switch_camera_serial_number);
    	mSwitchManufacturer = (Switch)view.findViewById(R.id.switch_manufacturer);
    	mSwitchCalibrationRange = (Switch)view.findViewById(R.id.switch_calibration_range);
    	mSwitchLensDescription = (Switch)view.findViewById(R.id.switch_lens_description);
    	mSwitchLensSerialNumber = (Switch)view.findViewById(R.id.switch_lens_serial_number);
    	mSwitchCompass = (Switch)view.findViewById(R.id.switch_compass);
    }
    
    private void initListeners(){
    	// The master listener always updates which detail switches are usable, even before loading
    	// finishes, but records enableReportComp and saves only once the fragment is loaded.
    	mSwitchImageInfo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					// Enabling only changes whether the detail switches accept input. Their
					// checked states and stored settings are left alone, so turning the master
					// back on brings back the earlier choices.
					enableImageInfoSwitches(true);
					if (mLoadedFragment){
						// The flag is set before isModified and the save, so the saved report
						// already holds the new value.
						mCmpImageInfo.enableReportComp = true;
						mCurrentReport.isModified = true;
			        	// getActivity is read at click time, so the save uses whichever activity
			        	// currently hosts the fragment.
			        	CurrentReport.saveInstance(getActivity(), mCurrentReport);
					}
				}
				else{
					// Turning the master off greys out the detail switches without clearing them;
					// their settings stay stored as they were.
					enableImageInfoSwitches(false);
					if (mLoadedFragment){
						mCmpImageInfo.enableReportComp = false;
						mCurrentReport.isModified = true;
			        	CurrentReport.saveInstance(getActivity(), mCurrentReport);
					}
				}
			}
		});
    	
    	// Every detail listener follows one pattern: write one boolean setting under a key that
    	// must match the key read in initViewsValues, mark the report modified, then save. For
    	// example, turning this switch off with a loaded report stores showEmissivity as false and
    	// saves the report.
    	mSwitchEmissivity.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					// When mLoadedFragment is false the toggle changes only the switch on screen
					// and nothing is stored.
					if (mLoadedFragment){
						CurrentReport.updateReportComponentSetting(mCmpImageInfo, "showEmissivity", true);
						mCurrentReport.isModified = true;
			        	CurrentReport.saveInstance(getActivity(), mCurrentReport);
					}					
				}
				else{
					if (mLoadedFragment){
						CurrentReport.updateReportComponentSetting(mCmpImageInfo, "showEmissivity", false);
						mCurrentReport.isModified = true;
			        	CurrentReport.saveInstance(getActivity(), mCurrentReport);
					}
				}
			}
		});
    	
    	// Same pattern, with the key showBackgroundTemperature.
    	mSwitchBackgroundTemperature.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					if (mLoadedFragment){
						CurrentReport.updateReportComponentSetting(mCmpImageInfo, "showBackgroundTemperature", true);
						mCurrentReport.isModified = true;
			        	CurrentReport.saveInstance(getActivity(), mCurrentReport);
					}					
				}
				else{
					if (mLoadedFragment){
						CurrentReport.updateReportComponentSetting(mCmpImageInfo, "showBackgroundTemperature", false);
						mCurrentReport.isModified = true;
			        	CurrentReport.saveInstance(getActivity(), mCurrentReport);
					}
				}
			}
		});
    	
    	// Same pattern, with the key showTransmission.
    	mSwitchTransmission.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					if (mLoadedFragment){
						CurrentReport.updateReportComponentSetting(mCmpImageInfo, "showTransmission", true);
						mCurrentReport.isModified = true;
			        	CurrentReport.saveInstance(getActivity(), mCurrentReport);
					}					
				}
				else{
					if (mLoadedFragment){
						CurrentReport.updateReportComponentSetting(mCmpImageInfo, "showTransmission", false);
						mCurrentReport.isModified = true;
			        	CurrentReport.saveInstance(getActivity(), mCurrentReport);
					}
				}
			}
		});
    	
    	// Same pattern, with the key showAverageTemperature.
    	mSwitchAverageTemperature.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					if (mLoadedFragment){
						CurrentReport.updateReportComponentSetting(mCmpImageInfo, "showAverageTemperature", true);
						mCurrentReport.isModified = true;
			        	CurrentReport.saveInstance(getActivity(), mCurrentReport);
					}					
				}
				else{
					if (mLoadedFragment){
						CurrentReport.updateReportComponentSetting(mCmpImageInfo, "showAverageTemperature", false);
						mCurrentReport.isModified = true;
			        	CurrentReport.saveInstance(getActivity(), mCurrentReport);
					}
				}
			}
		});
    	
    	// Same pattern, with the key showImageRange.
    	mSwitchImageRange.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					if (mLoadedFragment){
						CurrentReport.updateReportComponentSetting(mCmpImageInfo, "showImageRange", true);
						mCurrentReport.isModified = true;
			        	CurrentReport.saveInstance(getActivity(), mCurrentReport);
					}					
				}
				else{
					if (mLoadedFragment){
						CurrentReport.updateReportComponentSetting(mCmpImageInfo, "showImageRange", false);
						mCurrentReport.isModified = true;
			        	CurrentReport.saveInstance(getActivity(), mCurrentReport);
					}
				}
			}
		});
    	
    	// Same pattern, with the key showImageTime.
    	mSwitchImageTime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					if (mLoadedFragment){
						CurrentReport.updateReportComponentSetting(mCmpImageInfo, "showImageTime", true);
						mCurrentReport.isModified = true;
			        	CurrentReport.saveInstance(getActivity(), mCurrentReport);
					}					
				}
				else{
					if (mLoadedFragment){
						CurrentReport.updateReportComponentSetting(mCmpImageInfo, "showImageTime", false);
						mCurrentReport.isModified = true;
			        	CurrentReport.saveInstance(getActivity(), mCurrentReport);
					}
				}
			}
		});
    	
    	// Same pattern, with the key showCameraModel.
    	mSwitchCameraModel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					if (mLoadedFragment){
						CurrentReport.updateReportComponentSetting(mCmpImageInfo, "showCameraModel", true);
						mCurrentReport.isModified = true;
			        	CurrentReport.saveInstance(getActivity(), mCurrentReport);
					}					
				}
				else{
					if (mLoadedFragment){
						CurrentReport.updateReportComponentSetting(mCmpImageInfo, "showCameraModel", false);
						mCurrentReport.isModified = true;
			        	CurrentReport.saveInstance(getActivity(), mCurrentReport);
					}
				}
			}
		});
    	
    	// Same pattern, with the key showCameraSerialNumber.
    	mSwitchCameraSerialNumber.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					if (mLoadedFragment){
						CurrentReport.updateReportComponentSetting(mCmpImageInfo, "showCameraSerialNumber", true);
						mCurrentReport.isModified = true;
			        	CurrentReport.saveInstance(getActivity(), mCurrentReport);
					}					
				}
				else{
					if (mLoadedFragment){
						CurrentReport.updateReportComponentSetting(mCmpImageInfo, "showCameraSerialNumber", false);
						mCurrentReport.isModified = true;
			        	CurrentReport.saveInstance(getActivity(), mCurrentReport);
					}
				}
			}
		});
    	
    	// The key here is showCameraManufacturer, which does not follow the switch field's name.
    	// initViewsValues reads the same key, so the two places must change together.
    	mSwitchManufacturer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					if (mLoadedFragment){
						CurrentReport.updateReportComponentSetting(mCmpImageInfo, "showCameraManufacturer", true);
						mCurrentReport.isModified = true;
			        	CurrentReport.saveInstance(getActivity(), mCurrentReport);
					}					
				}
				else{
					if (mLoadedFragment){
						CurrentReport.updateReportComponentSetting(mCmpImageInfo, "showCameraManufacturer", false);
						mCurrentReport.isModified = true;
			        	CurrentReport.saveInstance(getActivity(), mCurrentReport);
					}
				}
			}
		});
    	
    	// Same pattern, with the key showCalibrationRange.
    	mSwitchCalibrationRange.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					if (mLoadedFragment){
						CurrentReport.updateReportComponentSetting(mCmpImageInfo, "showCalibrationRange", true);
						mCurrentReport.isModified = true;
			        	CurrentReport.saveInstance(getActivity(), mCurrentReport);
					}					
				}
				else{
					if (mLoadedFragment){
						CurrentReport.updateReportComponentSetting(mCmpImageInfo, "showCalibrationRange", false);
						mCurrentReport.isModified = true;
			        	CurrentReport.saveInstance(getActivity(), mCurrentReport);
					}
				}
			}
		});
    	
    	// Same pattern, with the key showLensDescription.
    	mSwitchLensDescription.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					if (mLoadedFragment){
						CurrentReport.updateReportComponentSetting(mCmpImageInfo, "showLensDescription", true);
						mCurrentReport.isModified = true;
			        	CurrentReport.saveInstance(getActivity(), mCurrentReport);
					}					
				}
				else{
					if (mLoadedFragment){
						CurrentReport.updateReportComponentSetting(mCmpImageInfo, "showLensDescription", false);
						mCurrentReport.isModified = true;
			        	CurrentReport.saveInstance(getActivity(), mCurrentReport);
					}
				}
			}
		});
    	
    	// Same pattern, with the key showLensSerialNumber.
    	mSwitchLensSerialNumber.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					if (mLoadedFragment){
						CurrentReport.updateReportComponentSetting(mCmpImageInfo, "showLensSerialNumber", true);
						mCurrentReport.isModified = true;
			        	CurrentReport.saveInstance(getActivity(), mCurrentReport);
					}					
				}
				else{
					if (mLoadedFragment){
						CurrentReport.updateReportComponentSetting(mCmpImageInfo, "showLensSerialNumber", false);
						mCurrentReport.isModified = true;
			        	CurrentReport.saveInstance(getActivity(), mCurrentReport);
					}
				}
			}
		});
    	
    	// Last detail switch; like the others, it writes nothing while mLoadedFragment is false.
    	mSwitchCompass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					if (mLoadedFragment){
						CurrentReport.updateReportComponentSetting(mCmpImageInfo, "showCompass", true);
						mCurrentReport.isModified = true;
			        	CurrentReport.saveInstance(getActivity(), mCurrentReport);
					}					
				}
				else{
					if (mLoadedFragment){
						CurrentReport.updateReportComponentSetting(mCmpImageInfo, "showCompass", false);
						mCurrentReport.isModified = true;
			        	CurrentReport.saveInstance(getActivity(), mCurrentReport);
					}
				}
			}
		});    	
    }
    
    /**
     * Enables or disables the thirteen detail switches together. The master switch itself is not
     * included, so it stays usable to turn them back on.
     */
    private void enableImageInfoSwitches(boolean enable){
    	mSwitchEmissivity.setEnabled(enable);
    	mSwitchBackgroundTemperature.setEnabled(enable);
    	mSwitchTransmission.setEnabled(enable);
    	mSwitchAverageTemperature.setEnabled(enable);
    	mSwitchImageRange.setEnabled(enable);
    	mSwitchImageTime.setEnabled(enable);
    	mSwitchCameraModel.setEnabled(enable);
    	mSwitchCameraSerialNumber.setEnabled(enable);
    	mSwitchManufacturer.setEnabled(enable);
    	mSwitchCalibrationRange.setEnabled(enable);
    	mSwitchLensDescription.setEnabled(enable);
    	mSwitchLensSerialNumber.setEnabled(enable);
    	mSwitchCompass.setEnabled(enable);
    }
    
    /**
     * Copies the stored state onto the switches and does nothing without a report, leaving the
     * inflated defaults in place.
     */
    private void initViewsValues(){
		if(mCurrentReport != null){
			// The detail switches are enabled or disabled here directly because the master
			// listener is not attached yet and does not react to these setChecked calls.
			if (mCmpImageInfo.enableReportComp){
				mSwitchImageInfo.setChecked(true);
				enableImageInfoSwitches(true);
			}
			else {
				mSwitchImageInfo.setChecked(false);
				enableImageInfoSwitches(false);
			}
			
			// Only true settings are applied: a setting that is false leaves its switch in the
			// state it was inflated with.
			if(CurrentReport.getReportComponentSetting(mCmpImageInfo, "showEmissivity")){
		    	mSwitchEmissivity.setChecked(true);
		    }
		    
		    if(CurrentReport.getReportComponentSetting(mCmpImageInfo, "showBackgroundTemperature")){
		    	mSwitchBackgroundTemperature.setChecked(true);
		    }
		    
		    if(CurrentReport.getReportComponentSetting(mCmpImageInfo, "showTransmission")){
		    	mSwitchTransmission.setChecked(true);
		    }
		    
		    if(CurrentReport.getReportComponentSetting(mCmpImageInfo, "showAverageTemperature")){
		    	mSwitchAverageTemperature.setChecked(true);
		    }
		    
		    if(CurrentReport.getReportComponentSetting(mCmpImageInfo, "showImageRange")){
		    	mSwitchImageRange.setChecked(true);
		    }
		    
		    if(CurrentReport.getReportComponentSetting(mCmpImageInfo, "showImageTime")){
		    	mSwitchImageTime.setChecked(true);
		    }
		    
		    if(CurrentReport.getReportComponentSetting(mCmpImageInfo, "showCameraModel")){
		    	mSwitchCameraModel.setChecked(true);
		    }
		    
		    if(CurrentReport.getReportComponentSetting(mCmpImageInfo, "showCameraSerialNumber")){
		    	mSwitchCameraSerialNumber.setChecked(true);
		    }
		    
		    // Reads the showCameraManufacturer key that the manufacturer switch's listener writes.
		    if(CurrentReport.getReportComponentSetting(mCmpImageInfo, "showCameraManufacturer")){
		    	mSwitchManufacturer.setChecked(true);
		    }
		    
		    if(CurrentReport.getReportComponentSetting(mCmpImageInfo, "showCalibrationRange")){
		    	mSwitchCalibrationRange.setChecked(true);
		    }
		    
		    if(CurrentReport.getReportComponentSetting(mCmpImageInfo, "showLensDescription")){
		    	mSwitchLensDescription.setChecked(true);
		    }
		    
		    if(CurrentReport.getReportComponentSetting(mCmpImageInfo, "showLensSerialNumber")){
		    	mSwitchLensSerialNumber.setChecked(true);
		    }
		    
		    // Compass is the last of the thirteen per-field settings copied from the component.
		    // The detail switches still get their checked state even while disabled, so it shows
		    // once the master is turned on.
		    if(CurrentReport.getReportComponentSetting(mCmpImageInfo, "showCompass")){
		    	mSwitchCompass.setChecked(true);
		    }		    
		}
	}
}
