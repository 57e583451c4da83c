/*
 * Shows one step, numbered 1 to 5, of an RCD auto test, reading its data from either a parceled
 * HudsonMeasurementDetail or a FlukeMFTResultsRecordsData passed in the launching intent. onCreate
 * picks the data source and wires the controls, then initView fills the screen for the current
 * step. The arrow buttons change mAutoTestNumber and call initView again on the same views. Step 2
 * shows six sub-items, each opening Fluke166xAutoTestDetailActivity, while steps 1, 3, 4 and 5
 * show configuration and result values from one record of the first result group.
 */
package com.syrirel.deviceApp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrirel.database.HudsonMeasurementDetail;
import com.syrirel.database.RecordLocationIdentifier;
import com.syrirel.database.TestConfiguration;
import com.syrirel.database.TestResultRecord;
import com.syrirel.device.FlukeReading;
import com.syrirel.deviceService.Fluke166x.FlukeMFTErrorStatus;
import com.syrirel.deviceService.Fluke166x.FlukeMFTResultsRecord;
import com.syrirel.deviceService.Fluke166x.FlukeMFTResultsRecordsData;
import com.syrirel.deviceService.Fluke166x.FlukeMFTTestConfiguration;

import java.util.ArrayList;

/**
 * Handles its own back, arrow and view-more clicks in onClick; the six step-2 sub-items use the
 * inner listener instead.
 */
public class Fluke166xRCDAutoTestDetailActivity extends Activity implements OnClickListener {

	/**
	 * Current step, kept by the arrow handlers in the range 1 to 5; each data lookup derives a
	 * record index from it, and a missing intent extra leaves it at 0.
	 */
	private int mAutoTestNumber;
	private TextView mTestNumberTextView;
	/**
	 * Despite its name this is a TextView; setResultViews shows it only for step 1 when that
	 * record has more than two readings.
	 */
	private TextView mViewMoreTextLayout;
	/**
	 * Holds the test name shown for steps 1, 3, 4 and 5; its text is also forwarded as test_name
	 * by the view-more click.
	 */
	private TextView mVoltageText;
	/**
	 * Set only when the intent carries EXTRA_HUDSON_DETAIL; while non-null, the top section with
	 * location and swap status is filled in.
	 */
	private HudsonMeasurementDetail mHudsonDetail;
	/**
	 * Set only when the intent lacks EXTRA_HUDSON_DETAIL; only this source supplies an error
	 * status for the error rows.
	 */
	private FlukeMFTResultsRecordsData mLatestTransientResult;
	
	public static final String EXTRA_AUTO_TEST_NUMBER = "auto_test_number";
	public static final String EXTRA_HUDSON_DETAIL = "hudson_detail";
	public static final String EXTRA_TRANSIENT_RESULT = "transient_result";
	/**
	 * Step numbers for mAutoTestNumber; RCD_AUTO_TIME_AUTO_TEST is the one step shown as six
	 * sub-items instead of values.
	 */
	public static final int NO_TRIP_LOOP_AUTO_TEST = 1;
	public static final int RCD_AUTO_TIME_AUTO_TEST = 2;
	public static final int INSULATION_LN_AUTO_TEST = 3;
	public static final int INSULATION_LPE_AUTO_TEST = 4;
	public static final int INSULATION_NPE_AUTO_TEST = 5;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Hudson extra takes precedence, and the transient result is read only when it is
		// absent, so onCreate sets at most one of the two data fields.
		if(getIntent().hasExtra(EXTRA_HUDSON_DETAIL)){
			mHudsonDetail = getIntent().getParcelableExtra(EXTRA_HUDSON_DETAIL);
		}else{
			mLatestTransientResult = getIntent().getParcelableExtra(EXTRA_TRANSIENT_RESULT);
		}
		// Defaults to 0 when the extra is missing, in which case neither arrow is hidden below.
		mAutoTestNumber = getIntent().getIntExtra(EXTRA_AUTO_TEST_NUMBER, 0);
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hudson_auto_test_detail_layout);
		mVoltageText = (TextView)findViewById(R.id.test_name_text_view);
		
		// Hide the arrow that would move past either end of the 1 to 5 range.
		if (mAutoTestNumber == 1) {
			findViewById(R.id.left_arrow_view).setVisibility(View.INVISIBLE);
		} else if (mAutoTestNumber == 5) {
			findViewById(R.id.right_arrow_view).setVisibility(View.INVISIBLE);
		}
		((TextView) findViewById(R.id.test_name_header)).setText(getString(R.string.auto_test));
		findViewById(R.id.back_button).setOnClickListener(this);
		findViewById(R.id.left_arrow_view).setOnClickListener(this);
		findViewById(R.id.right_arrow_view).setOnClickListener(this);
		mTestNumberTextView = (TextView) findViewById(R.id.auto_test_number_text);
		mTestNumberTextView.setText(String.format(getString(R.string.rcd_auto_test_number_text_value), mAutoTestNumber));
		mViewMoreTextLayout = (TextView) findViewById(R.id.view_more_text_layout);
		mViewMoreTextLayout.setOnClickListener(this);
		
		View rcdTestIcon = findViewById(R.id.rcd_test_icon);
		rcdTestIcon.setVisibility(View.GONE);
		
		View loadingText = findViewById(R.id.loading);
		loadingText.setVisibility(View.GONE);	
		// Each sub-item passes its own number, 1 to 6, to the next screen; these items sit in
		// rcd_auto_test_layout, which initView shows only for step 2.
		findViewById(R.id.half_x_0_degree_item).setOnClickListener(new Fluke166xAutoTestDetailListener(1));
		findViewById(R.id.half_x_180_degree_item).setOnClickListener(new Fluke166xAutoTestDetailListener(2));
		findViewById(R.id.one_x_0_degree_item).setOnClickListener(new Fluke166xAutoTestDetailListener(3));
		findViewById(R.id.one_x_180_degree_item).setOnClickListener(new Fluke166xAutoTestDetailListener(4));
		findViewById(R.id.five_x_0_degree_item).setOnClickListener(new Fluke166xAutoTestDetailListener(5));
		findViewById(R.id.five_x_180_degree_item).setOnClickListener(new Fluke166xAutoTestDetailListener(6));
		initView();
	}

	/**
	 * Initialize the views
	 */
	private void initView() {
		// Runs again after each arrow move on the same views, so each branch sets the visibility
		// of the layouts it relies on instead of trusting what the previous step left.
		if(mAutoTestNumber == RCD_AUTO_TIME_AUTO_TEST ){
			findViewById(R.id.auto_test_detail_layout).setVisibility(View.GONE);
			findViewById(R.id.rcd_auto_test_layout).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.auto_test_detail_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.rcd_auto_test_layout).setVisibility(View.GONE);
			findViewById(R.id.device_primary_value).setVisibility(View.VISIBLE);
			findViewById(R.id.device_secondary_value).setVisibility(View.VISIBLE);
			// Order matters: setResultViews hides the view-more row and then shows it again only
			// for step 1.
			setTestNameTextView();
			setConfigurationViews();
			setResultViews();
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.back_button:
			this.finish();
			break;
		case R.id.view_more_text_layout:
			// Uses the record at index mAutoTestNumber - 1 of the first group; setResultViews
			// shows this row only on step 1, where that index is 0.
			if(mLatestTransientResult != null){
				intent = new Intent(this, Fluke166xViewMoreActivity.class);
				intent.putExtra("test_function", mLatestTransientResult.get(0).get(mAutoTestNumber - 1).getTestConfiguration().getTestMode().getValue());
				intent.putExtra("result_record", mLatestTransientResult.get(0).get(mAutoTestNumber - 1));
				intent.putExtra("test_name", mVoltageText.getText());
				startActivity(intent);
			}else if(mHudsonDetail != null){
				intent = new Intent(this, Fluke166xViewMoreActivity.class);
				intent.putExtra("test_function", mHudsonDetail.testResult.get(mAutoTestNumber - 1).testConfiguration.testMode);
				intent.putExtra("group1_value", mHudsonDetail.testResult.get(mAutoTestNumber - 1).testConfiguration.testModeSetup.group1);
				// Raw cast so the readings list can be put as a parcelable array list extra.
				intent.putParcelableArrayListExtra("hudson_readings", (ArrayList)mHudsonDetail.testResult.get(mAutoTestNumber - 1).readings);
				intent.putExtra("test_name", mVoltageText.getText());
				startActivity(intent);
			}
			break;
		case R.id.left_arrow_view:
			// Guarded so a tap at step 1 does nothing; moving left always makes the right arrow
			// visible again, and reaching 1 hides the left one.
			if (mAutoTestNumber > 1) {
				mAutoTestNumber--;
				findViewById(R.id.right_arrow_view).setVisibility(View.VISIBLE);
				if (mAutoTestNumber == 1) {
					findViewById(R.id.left_arrow_view).setVisibility(View.INVISIBLE);
				}
				mTestNumberTextView.setText(String.format(getString(R.string.rcd_auto_test_number_text_value),mAutoTestNumber));
				initView();
			}
			break;
		case R.id.right_arrow_view:
			// Mirror of the left arrow: capped at 5, re-shows the left arrow, and hides the right
			// arrow on reaching 5.
			if (mAutoTestNumber < 5) {
				mAutoTestNumber++;
				findViewById(R.id.left_arrow_view).setVisibility(View.VISIBLE);
				if (mAutoTestNumber == 5) {
					findViewById(R.id.right_arrow_view).setVisibility(View.INVISIBLE);
				}
				mTestNumberTextView.setText(String.format(getString(R.string.rcd_auto_test_number_text_value),mAutoTestNumber));
				initView();
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Set up the TextView for the test mode
	 */
	private void setTestNameTextView() {
		// Step 1 gets the no-trip loop name; the other steps that reach here (3, 4 and 5) share
		// the insulation name.
		if (mAutoTestNumber == NO_TRIP_LOOP_AUTO_TEST) {
			mVoltageText.setText(getString(R.string.no_trip_loop_test));
		} else {
			mVoltageText.setText(getString(R.string.insulation_test));
		}
	}
	
	/**
	 * Opens the detail screen for one of the six step-2 sub-items, forwarding the whole data set
	 * and the sub-item number rather than a single record.
	 */
	private class Fluke166xAutoTestDetailListener implements OnClickListener{
		
		int testNumber;
		
		private Fluke166xAutoTestDetailListener(int testNumber){
			this.testNumber = testNumber;
		}

		@Override
		public void onClick(View v) {
			// Nothing is launched when neither data source is present.
			if(mLatestTransientResult != null  || mHudsonDetail != null){
				Intent intent = new Intent(Fluke166xRCDAutoTestDetailActivity.this, Fluke166xAutoTestDetailActivity.class);
				intent.putExtra(Fluke166xRCDAutoTestDetailActivity.EXTRA_AUTO_TEST_NUMBER, testNumber);	
				if(mLatestTransientResult != null){
					intent.putExtra(Fluke166xRCDAutoTestDetailActivity.EXTRA_TRANSIENT_RESULT, mLatestTransientResult);
				}else{
					intent.putExtra(Fluke166xRCDAutoTestDetailActivity.EXTRA_HUDSON_DETAIL, mHudsonDetail);
				}	
				intent.putExtra("test_name", getString(R.string.rcd_tripping_time_test_auto));
				// Marks the launch as coming from this RCD auto screen, alongside a fixed
				// tripping-time test name.
				intent.putExtra("is_from_rcd_auto", true);
				startActivity(intent);
			}
		}
	}
	
	/**
	 * Find the ui components and set the data to it
	 */
	private void setConfigurationViews() {
		// Only one of these ends up non-null, matching whichever data field is set; the setup
		// helpers below take both and use the one that is not null.
		FlukeMFTTestConfiguration flukeMFTTestConfiguration = null;
		TestConfiguration hudsonTestConfiguration = null;
		if(mLatestTransientResult != null){
			if (mAutoTestNumber == NO_TRIP_LOOP_AUTO_TEST) {
				flukeMFTTestConfiguration = mLatestTransientResult.get(0).get(0).getTestConfiguration();
			}else{
				// Steps 3, 4 and 5 map to indices 7, 8 and 9 of the first group (for example 3 + 4
				// = 7), while step 1 uses index 0.
				flukeMFTTestConfiguration = mLatestTransientResult.get(0).get(mAutoTestNumber + 4).getTestConfiguration();	
			}
		}else{
			if (mAutoTestNumber == NO_TRIP_LOOP_AUTO_TEST) {
				hudsonTestConfiguration = mHudsonDetail.testResult.get(0).testConfiguration;
			}else{
				hudsonTestConfiguration = mHudsonDetail.testResult.get(mAutoTestNumber + 4).testConfiguration;	
			}
		}
		TextView mulTextView = (TextView) findViewById(R.id.ul_voltage_view);
		// A UL voltage setting of 0 from either source shows 25 V; any other setting shows 50 V.
		if((flukeMFTTestConfiguration != null && flukeMFTTestConfiguration.getGlobalSetup().getULVoltageSetting() == 0) || (hudsonTestConfiguration != null && hudsonTestConfiguration.ulv == 0)){
			mulTextView.setText(Html.fromHtml("U<sub><small>L</small></sub>  = 25 V"));
		}else{
			mulTextView.setText(Html.fromHtml("U<sub><small>L</small></sub>  = 50 V"));
		}

		TextView mNPELTextView = (TextView) findViewById(R.id.l_n_text_view);
		if(flukeMFTTestConfiguration != null){
			setLNTextView(flukeMFTTestConfiguration.getTestModeSetup()
					.getGroup1(), mNPELTextView);
		}else{
			setLNTextView(hudsonTestConfiguration.testModeSetup.group1, mNPELTextView);
		}
		// Step 2 never reaches this method through initView, so only steps 1, 3, 4 and 5 are
		// handled here.
		switch (mAutoTestNumber) {

		case NO_TRIP_LOOP_AUTO_TEST:
			mNPELTextView.setVisibility(View.VISIBLE);
			mulTextView.setVisibility(View.VISIBLE);
			loopNoTripTestSetup(flukeMFTTestConfiguration, hudsonTestConfiguration);
			break;
		case INSULATION_LN_AUTO_TEST:
		case INSULATION_LPE_AUTO_TEST:
		case INSULATION_NPE_AUTO_TEST:
			mNPELTextView.setVisibility(View.VISIBLE);
			// The UL limit is shown only for the loop step; insulation steps hide it.
			mulTextView.setVisibility(View.GONE);
			insulationTestSetup(flukeMFTTestConfiguration, hudsonTestConfiguration);
			break;
		}
	}

	/**
	 * Find the ui components and set the data to it
	 */
	private void setResultViews() {
		FlukeMFTResultsRecord flukeMFTResultsRecord = null;
		TestResultRecord hudsonTestResultRecord = null;
		if(mLatestTransientResult != null){
			if (mAutoTestNumber == NO_TRIP_LOOP_AUTO_TEST) {
				// Any status other than NONE shows one error row with its message; NONE hides all
				// error rows.
				if(mLatestTransientResult.get(0).get(0).getErrorStatus().getErrorStatus() != FlukeMFTErrorStatus.MFTErrorStatus.NONE){
					updateErrorStatusViews(mLatestTransientResult.get(0).get(0).getErrorStatus().getErrorStatus());
				}else{
					setErrorStatusLayoutsVisibility(false, 0);
				}
			}else{
				if(mLatestTransientResult.get(0).get(mAutoTestNumber + 4).getErrorStatus().getErrorStatus() != FlukeMFTErrorStatus.MFTErrorStatus.NONE){
					updateErrorStatusViews(mLatestTransientResult.get(0).get(mAutoTestNumber + 4).getErrorStatus().getErrorStatus());
				}else{
					setErrorStatusLayoutsVisibility(false, 0);
				}
			}
		}else{
			// The Hudson source has no error status here, so the error rows are always hidden for
			// it.
			setErrorStatusLayoutsVisibility(false, 0);
		}
		LinearLayout mDevicePrimaryValueLayout = (LinearLayout) findViewById(R.id.device_primary_value);
		ImageView mDevicePrimaryValueIcon = (ImageView) findViewById(R.id.primary_value_icon);
		TextView mDevicePrimaryValueText = (TextView) findViewById(R.id.primary_value);
		TextView mDevicePrimaryUnitText = (TextView) findViewById(R.id.primary_value_unit);

		LinearLayout mDeviceSecondaryValueLayout = (LinearLayout) findViewById(R.id.device_secondary_value);
		ImageView mDeviceSecondaryValueIcon = (ImageView) findViewById(R.id.secondary_value_icon);
		TextView mDeviceSecondaryValueText = (TextView) findViewById(R.id.secondary_value);
		TextView mDeviceSecondaryUnitText = (TextView) findViewById(R.id.secondary_value_unit);
		
		mDevicePrimaryValueLayout.setVisibility(View.VISIBLE);
		mDeviceSecondaryValueLayout.setVisibility(View.VISIBLE);
		mDevicePrimaryValueIcon.setVisibility(View.VISIBLE);
		mDeviceSecondaryValueIcon.setVisibility(View.VISIBLE);
		
		// Used only on step 1 to decide whether the view-more row appears.
		int possibleNumberOfReadings = 0;
		
		if(mLatestTransientResult != null){
			if (mAutoTestNumber == NO_TRIP_LOOP_AUTO_TEST) {
				flukeMFTResultsRecord = mLatestTransientResult.get(0).get(0);
			}else{
				flukeMFTResultsRecord = mLatestTransientResult.get(0).get(mAutoTestNumber + 4);	
			}
			possibleNumberOfReadings = flukeMFTResultsRecord.getReadings().size();
			// The record must hold at least two readings: index 0 feeds the primary value and
			// index 1 the secondary value.
			FlukeReading reading = (FlukeReading) flukeMFTResultsRecord.getReadings().get(0);
			mDevicePrimaryValueText.setText(reading.valueToString());
			mDevicePrimaryUnitText.setText(reading.unitToString());
			reading = (FlukeReading) flukeMFTResultsRecord.getReadings().get(1);
			mDeviceSecondaryValueText.setText(reading.valueToString());
			mDeviceSecondaryUnitText.setText(reading.unitToString());
		}else{
			if (mAutoTestNumber == NO_TRIP_LOOP_AUTO_TEST) {
				hudsonTestResultRecord = mHudsonDetail.testResult.get(0);
			}else{
				hudsonTestResultRecord	= mHudsonDetail.testResult.get(mAutoTestNumber + 4);	
			}
			possibleNumberOfReadings = hudsonTestResultRecord.readings.size();
			// Hudson readings are formatted through the static helper of Fluke166xViewMoreActivity
			// instead of FlukeReading methods.
			Fluke166xViewMoreActivity.setViewsFromReading(hudsonTestResultRecord.readings.get(0), mDevicePrimaryValueText, mDevicePrimaryUnitText);
			Fluke166xViewMoreActivity.setViewsFromReading(hudsonTestResultRecord.readings.get(1), mDeviceSecondaryValueText, mDeviceSecondaryUnitText);
		}
		// Hidden first so steps 3 to 5 never keep the row from step 1; step 1 decides again below.
		setViewMoreLayoutVisibility(false);
		switch (mAutoTestNumber) {

		case NO_TRIP_LOOP_AUTO_TEST:
			mDevicePrimaryUnitText.setVisibility(View.VISIBLE);
			// A group1 value of 1, which setLNTextView labels L-PE, selects the hudson_zl and
			// hudson_pefc icons; any other value selects hudson_zi and hudson_psc.
			if((flukeMFTResultsRecord != null && flukeMFTResultsRecord.getTestConfiguration().getTestModeSetup()
					.getGroup1() == 1) || (hudsonTestResultRecord != null && hudsonTestResultRecord.testConfiguration.testModeSetup.group1 == 1)){
				mDevicePrimaryValueIcon.setImageResource(R.drawable.hudson_zl);
				mDeviceSecondaryValueIcon.setImageResource(R.drawable.hudson_pefc);			
			}else{
				mDevicePrimaryValueIcon.setImageResource(R.drawable.hudson_zi);
				mDeviceSecondaryValueIcon.setImageResource(R.drawable.hudson_psc);
			}
			// Two readings are already on screen, so for example three readings show the row and
			// two hide it.
			if (possibleNumberOfReadings > 2) {
				setViewMoreLayoutVisibility(true);
				mViewMoreTextLayout.setText(getString(R.string.view_all_no_trip_loop_test_results));				
			}else{
				setViewMoreLayoutVisibility(false);
			}
			break;

		case INSULATION_LN_AUTO_TEST:
		case INSULATION_LPE_AUTO_TEST:
		case INSULATION_NPE_AUTO_TEST:
			mDevicePrimaryValueIcon.setImageResource(R.drawable.hudson_riso);
			mDeviceSecondaryValueIcon.setImageResource(R.drawable.hudson_un);
			break;
		}
		// The top section with location and swap status is filled only for Hudson data; transient
		// results always hide it.
		if (mHudsonDetail!=null) {
			boolean isTopSectionLayoutVisible = false;
			findViewById(R.id.top_section_divider).setVisibility(View.VISIBLE);
			findViewById(R.id.top_right_section).setVisibility(View.VISIBLE);
			findViewById(R.id.l_n_swapped_text_view).setVisibility(View.GONE);
			// Saved results show three location parts, each zero-padded to four digits, so 7
			// becomes 0007, and that alone keeps the top section visible.
			if(mHudsonDetail.isSavedResult) {
				findViewById(R.id.location_layout).setVisibility(View.VISIBLE);
				isTopSectionLayoutVisible = true;
				RecordLocationIdentifier id = hudsonTestResultRecord.recordLocationIdentifier;
				((TextView) findViewById(R.id.location_a)).setText(String.format("%04d", id.locationA));
				((TextView) findViewById(R.id.location_b)).setText(String.format("%04d", id.locationB));
				((TextView) findViewById(R.id.location_c)).setText(String.format("%04d", id.locationC));
			}else{
				findViewById(R.id.location_layout).setVisibility(View.GONE);
			}
			// An L-N swap takes precedence over an L-PE swap; the top-right section collapses only
			// when neither is set and no location is shown.
			if(hudsonTestResultRecord.additionalStatus.areLineNeutralSwapped) {
				findViewById(R.id.l_n_swapped_text_view).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.l_n_swapped_text_view)).setText(getString(R.string.l_n_swapped));
			} else if(hudsonTestResultRecord.additionalStatus.areLinePeSwapped) {
				findViewById(R.id.l_n_swapped_text_view).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.l_n_swapped_text_view)).setText(getString(R.string.l_pe_swapped));
			}else if(!isTopSectionLayoutVisible){
				findViewById(R.id.top_section_divider).setVisibility(View.GONE);
				findViewById(R.id.top_right_section).setVisibility(View.GONE);
			}
		}else{
			findViewById(R.id.top_section_divider).setVisibility(View.GONE);
			findViewById(R.id.top_right_section).setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * The divider always follows the visibility of the view-more text.
	 */
	private void setViewMoreLayoutVisibility(boolean isVisible){
		if(mViewMoreTextLayout != null){
			if(isVisible){
				findViewById(R.id.view_more_layout_divider).setVisibility(View.VISIBLE);
				mViewMoreTextLayout.setVisibility(View.VISIBLE);
			}else{
				findViewById(R.id.view_more_layout_divider).setVisibility(View.GONE);
				mViewMoreTextLayout.setVisibility(View.GONE);
			}
		}
	}


	/**
	 * Setup the configuration views according to the selected test mode for
	 * insulation test
	 */
	private void insulationTestSetup(FlukeMFTTestConfiguration flukeMFTTestConfiguration, TestConfiguration hudsonTestConfiguration) {

		// These views are shared by all steps, so the RCD and loop controls are hidden explicitly
		// here.
		findViewById(R.id.z_max_on_off_view).setVisibility(View.GONE);
		findViewById(R.id.x_multiplier_view).setVisibility(View.GONE);
		
		findViewById(R.id.degree_layout).setVisibility(View.GONE);
		findViewById(R.id.wave_signal_view).setVisibility(View.GONE);
	
		findViewById(R.id.m_amp_view).setVisibility(View.GONE);
		
		TextView pretestTextView = (TextView) findViewById(R.id.pretest_off_text_view);
		TextView voltageConfigTextView = (TextView) findViewById(R.id.voltage_value_text_view);
		pretestTextView.setVisibility(View.VISIBLE);
		voltageConfigTextView.setVisibility(View.VISIBLE);
		int groupValue3;
		int groupValue4;
		if(flukeMFTTestConfiguration != null){
			groupValue3 = flukeMFTTestConfiguration.getTestModeSetup().getGroup3();
			groupValue4 = flukeMFTTestConfiguration.getTestModeSetup().getGroup4();
		}else{
			groupValue3 = hudsonTestConfiguration.testModeSetup.group3;
			groupValue4 = hudsonTestConfiguration.testModeSetup.group4;
		}
		// A group3 value of 256 means pretest off; every other value, including 0, shows pretest
		// on.
		if (groupValue3 == 256) {
			pretestTextView.setText(getString(R.string.pretest_off));
		} else {
			pretestTextView.setText(getString(R.string.pretest_on));
		}
		// Voltage codes step by 4096: 0 is 50 V, 4096 is 100 V, up to 16384 for 1000 V; an
		// unlisted value leaves the previous text in place.
		switch (groupValue4) {

		case 0:
			voltageConfigTextView.setText("50 V");
			break;
		case 4096:
			voltageConfigTextView.setText("100 V");
			break;
		case 8192:
			voltageConfigTextView.setText("250 V");
			break;
		case 12288:
			voltageConfigTextView.setText("500 V");
			break;
		case 16384:
			voltageConfigTextView.setText("1000 V");
			break;
		}
	}

	/**
	 * Setup the configuration views according to the selected test mode for
	 * loop /no trip test
	 */
	private void loopNoTripTestSetup(
			FlukeMFTTestConfiguration flukeMFTTestConfiguration, TestConfiguration hudsonTestConfiguration) {
		// Loop step shows only the Zmax state; the pretest and voltage views used by insulation
		// steps are hidden below.
		TextView zmaxOnOffView = (TextView) findViewById(R.id.z_max_on_off_view);
		zmaxOnOffView.setVisibility(View.VISIBLE);
		
		findViewById(R.id.x_multiplier_view).setVisibility(View.GONE);
		
		findViewById(R.id.degree_layout).setVisibility(View.GONE);
		findViewById(R.id.wave_signal_view).setVisibility(View.GONE);
		
		findViewById(R.id.m_amp_view).setVisibility(View.GONE);
		
		findViewById(R.id.pretest_off_text_view).setVisibility(View.GONE);
		findViewById(R.id.voltage_value_text_view).setVisibility(View.GONE);
		int groupValue3;
		if(flukeMFTTestConfiguration != null){
			groupValue3 = flukeMFTTestConfiguration.getTestModeSetup().getGroup3();
		}else{
			groupValue3 = hudsonTestConfiguration.testModeSetup.group3;
		}
		// Only 0 and 256 are mapped; any other value keeps whatever text the view already had,
		// which may come from an earlier step.
		switch (groupValue3) {
		case 0:
			zmaxOnOffView.setText(getString(R.string.zmax_off));

			break;
		case 256:
			zmaxOnOffView.setText(getString(R.string.zmax_on));
			break;
		}
	}

	/**
	 * This method will update the error status according to the error status
	 * from the tester
	 */

	private void updateErrorStatusViews(final FlukeMFTErrorStatus.MFTErrorStatus error) {
		
		// Shows the first error row and its divider; the messages set below fill that row.
		setErrorStatusLayoutsVisibility(true, 1);
		TextView errorSubText = (TextView) findViewById(R.id.error1_sub_text);
		errorSubText.setText(getString(R.string.refer_manual_for_more_info));
		
		TextView errorMainText = (TextView) findViewById(R.id.error1_main_text);

		// Statuses not listed here keep the previous main text while the sub text is still reset.
		switch (error) {
		case SELF_TEST_FAILED:
			errorMainText
					.setText(getString(R.string.error1_self_test_failed));
			break;
		case OVER_TEMPERATURE:
			errorMainText.setText(getString(R.string.error2_over_temp));
			break;
		case FAULT_VOLTAGE:
			errorMainText.setText(getString(R.string.error4_fault_voltage));
			break;
		case EXCESSIVE_NOISE:
			errorMainText.setText(getString(R.string.error5_excessive_noise));
			break;
		case EXCESSIVE_PROBE_RESISTANCE:
			errorMainText
					.setText(getString(R.string.error6_probe_resistance));
			break;
		case DATA_MEMORY_ERROR:
			errorMainText.setText(getString(R.string.error9_data_memory));
			break;
		}
	}
	
	/**
	 * Set the visibility of the error view layout according to the number of
	 * errors from the tester.
	 */
	private void setErrorStatusLayoutsVisibility(boolean isLayoutVisible,
			int errorsCount) {
		if (isLayoutVisible) {
			// Case 2 falls through into case 1, so a count of 2 shows both rows; a count outside 1
			// and 2 changes nothing.
			switch (errorsCount) {
			case 2:
				findViewById(R.id.error2_row).setVisibility(View.VISIBLE);
				findViewById(R.id.top_line_two_divider).setVisibility(
						View.VISIBLE);
			case 1:
				findViewById(R.id.error1_row).setVisibility(View.VISIBLE);
				findViewById(R.id.top_line_one_divider).setVisibility(
						View.VISIBLE);
				break;
			}
		} else {

			// Hiding clears both rows and both dividers whatever count is passed.
			findViewById(R.id.error1_row).setVisibility(View.GONE);
			findViewById(R.id.error2_row).setVisibility(View.GONE);
			findViewById(R.id.top_line_one_divider).setVisibility(View.GONE);
			findViewById(R.id.top_line_two_divider).setVisibility(View.GONE);
		}
	}
	
	/**
	 * show the test mode for N-PE,L-N and L-PE
	 */
	private void setLNTextView(int group1, TextView mNPELTextView) {
		// 0 is L-N, 1 is L-PE and 2 is N-PE; other values leave the text unchanged.
		switch (group1) {
		case 0:
			mNPELTextView.setText(getString(R.string.l_n));
			break;

		case 1:
			mNPELTextView.setText(getString(R.string.l_pe));
			break;

		case 2:
			mNPELTextView.setText(getString(R.string.n_pe));
			break;
		}
	}
	
}
