/*
 * Shows one downloaded 155x measurement group as three swipeable tabs: test results, test
 * conditions and calculated results. onCreate reads the group and its id from the launching intent
 * into static fields. The static nested fragment reads those fields when it builds each tab, so
 * they must be set before any tab view is created. The pager adapter creates one fragment per
 * position and passes the tab index in the fragment's arguments. Each fragment inflates a shared
 * layout, hides every section but the one for its index, and fills that section from headers
 * looked up by aggregation type.
 */
package com.syrirel.deviceApp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrirel.fluketools.database.CompactMeasurementGroup;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.database.MeasurementTest;
import com.syrirel.device.FlukeDevice;
import com.syrirel.util.TimeConversion;
import com.syrirel.util.ViewUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TestDetail155x extends FragmentActivity {

	/**
	 * Keys for the extras onCreate reads; the class-name prefix keeps them distinct from extras
	 * defined by other classes.
	 */
	public static final String EXTRA_MEASUREMENT_GROUP = TestDetail155x.class.getName() + ".155x_MEASUREMENT_GROUP";
	public static final String EXTRA_MEASUREMENT_GROUP_ID = TestDetail155x.class.getName() + ".155x_MEASUREMENT_GROUP_ID";

	/**
	 * Static so the static TabContentFragment can read them without a reference to the activity;
	 * every onCreate overwrites both, so all fragments show the most recently opened group.
	 */
	private static CompactMeasurementGroup mGroup;
	/**
	 * Falls back to 0 when the extra is missing, and the fragments hide the test-number label for
	 * any value that is not positive.
	 */
	private static int mId;

	/**
	 * The {@link android.support.v4.view.PagerAdapter} that will provide
	 * fragments for each of the sections. We use a
	 * {@link android.support.v4.app.FragmentPagerAdapter} derivative, which
	 * will keep every loaded fragment in memory.
	 */
	TabsPagerAdapter mSectionsPagerAdapter;
	/**
	 * The {@link ViewPager} that will host the section contents.
	 */
	ViewPager mViewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The group has to be stored before setAdapter below, because the fragments the pager
		// creates read mGroup while building their views.
		mGroup = getIntent().getParcelableExtra(EXTRA_MEASUREMENT_GROUP);
		mId = getIntent().getIntExtra(EXTRA_MEASUREMENT_GROUP_ID, 0);

		setContentView(R.layout.test_detail_155x);
		
		// Called after setContentView because it looks up views in the inflated layout.
		populateFakeActionBar(this.getLayoutInflater());

		// Create the adapter that will return a fragment for each of the three
		// primary sections of the app.
		mSectionsPagerAdapter = new TabsPagerAdapter(getSupportFragmentManager());

		// Set up the ViewPager with the sections adapter.
		mViewPager = (ViewPager) findViewById(R.id.pager);
		mViewPager.setAdapter(mSectionsPagerAdapter);

		// The strip draws the titles returned by getPageTitle, with a full-width underline and a
		// yellow indicator under the selected tab.
		PagerTabStrip pagerTabStrip = (PagerTabStrip) findViewById(R.id.pager_title_strip);
		pagerTabStrip.setDrawFullUnderline(true);
		pagerTabStrip.setTabIndicatorColor(getResources().getColor(R.color.yellow));
	}
	
	public void populateFakeActionBar(LayoutInflater inflater) {
		
		RelativeLayout fakeActionBar = (RelativeLayout) findViewById(R.id.fake_action_bar);
		
		// Remove any views that do not need to be displayed in order to gain action bar space.
		ViewUtils.removeViewsExcept(fakeActionBar, new int[] {R.id.back_button, R.id.fluke_small_logo} );
		
		// The back button closes this activity.
		LinearLayout backBtn = (LinearLayout) fakeActionBar.findViewById(R.id.back_button);

		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ends this activity, returning to whatever screen launched it.
				finish();
			}
		});
	}

	/**
	 * A {@link android.support.v4.app.FragmentPagerAdapter} that returns a fragment corresponding to
	 * one of the sections/tabs/pages.
	 */
	public class TabsPagerAdapter extends FragmentPagerAdapter {

		public TabsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * FragmentPagerAdapter calls this only when it has no fragment for the position. The index
		 * goes into the arguments rather than a field so it is still there when the system
		 * recreates the fragment through its no-argument constructor.
		 */
		@Override
		public Fragment getItem(int position) {
			// Getting item at a given position a new fragment represents the
			// tab at that position.
			Fragment fragment = new TabContentFragment();
			Bundle args = new Bundle();
			args.putInt(TabContentFragment.ARG_TAB_NUMBER, position);
			fragment.setArguments(args);
			return fragment;
		}

		/**
		 * Must match the three titles in getPageTitle and the three branches in onCreateView.
		 */
		@Override
		public int getCount() {
			// Show 3 total pages.
			return 3;
		}

		@Override
		public CharSequence getPageTitle(int position) {

			// Positions outside 0 to 2 match no case and return null.
			String title = null;

			switch (position) {

			case 0:
				title = getString(R.string.test_results);
				break;
			case 1:
				title = getString(R.string.test_conditions);
				break;
			case 2:
				title = getString(R.string.calculated_results);
				break;
			}

			return title;
		}
	}

	public static class TabContentFragment extends Fragment {

		/**
		 * The framework recreates fragments through this constructor, so all per-tab state has to
		 * come from the arguments.
		 */
		public TabContentFragment() {
			// Empty constructor required for fragment subclasses.
		}

		public static final String ARG_TAB_NUMBER = "tab_number";

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

			// Set by TabsPagerAdapter.getItem, for example 1 for the test-conditions tab.
			int currentTab = getArguments().getInt(ARG_TAB_NUMBER);

			View rootView = inflater.inflate(R.layout.test_detail_155x_tab, container, false);

			LinearLayout testResultsLayout = (LinearLayout) rootView.findViewById(R.id.test_results);
			LinearLayout testConditionsLayout = (LinearLayout) rootView.findViewById(R.id.test_conditions);
			LinearLayout calResultsLayout = (LinearLayout) rootView.findViewById(R.id.test_calculated_results);

			((TextView) rootView.findViewById(R.id.device_title)).setText(getString(R.string.device_name_155x));

			// The pattern comes from a string resource, and createdDate is passed to Date as
			// milliseconds since the epoch.
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					getString(R.string.date_year_month_day_hour_minute_seconds), Locale.getDefault());
			((TextView) rootView.findViewById(R.id.downloaded_date)).setText(dateFormat.format(new Date(
					mGroup.createdDate)));

			// For example, mId 7 produces the test string followed by " 7".
			if (mId > 0) {
				((TextView) rootView.findViewById(R.id.test_number)).setText(String
						.format("%s %d", getString(R.string.test), mId));
			} else {
				((TextView) rootView.findViewById(R.id.test_number)).setVisibility(View.GONE);
			}

			// Each branch shows its own section and hides the other two. An index outside 0 to 2
			// fills nothing and leaves the layout's default visibility.
			if (currentTab == 0) {
				testConditionsLayout.setVisibility(View.GONE);
				calResultsLayout.setVisibility(View.GONE);
				testResultsLayout.setVisibility(View.VISIBLE);
				populateTestResults(testResultsLayout);
			} else if (currentTab == 1) {
				calResultsLayout.setVisibility(View.GONE);
				testResultsLayout.setVisibility(View.GONE);
				testConditionsLayout.setVisibility(View.VISIBLE);
				populateTestConditions(testConditionsLayout);
			} else if (currentTab == 2) {
				testConditionsLayout.setVisibility(View.GONE);
				testResultsLayout.setVisibility(View.GONE);
				calResultsLayout.setVisibility(View.VISIBLE);
				populateCalculatedResults(calResultsLayout);
			}

			return rootView;
		}

		/**
		 * For each header that is found, shows its first measurement detail formatted with the
		 * header's measurement type and capture mode. A header that is not found leaves that view
		 * with whatever text the layout gives it.
		 */
		private void populateTestResults(LinearLayout layout) {
			// Test duration:
			MeasurementTest mt = mGroup.measurementTests.get(0);
			if (mt != null) {
				((TextView) layout.findViewById(R.id.test_duration)).setText(TimeConversion.formatSeconds(mt.testDuration));
			}
			
			// Voltage:
			CompactMeasurementHeader voltageHeader = CompactMeasurementGroup.findHeaderByAggregationTypeId(mGroup,
					FlukeDevice.MEASUREMENT_DETAIL_AGGREGRATION_TYPE.MEASUREMENT_DETAIL_AGGREGRATION_MEASURED_VOLTAGE);
			if (voltageHeader != null) {
				((TextView) layout.findViewById(R.id.test_voltage)).setText(voltageHeader.measurementDetail.get(0)
						.toString(getActivity(), voltageHeader.measTypeId, voltageHeader.captureModeId));
			}

			// Current:
			CompactMeasurementHeader currentHeader = CompactMeasurementGroup.findHeaderByAggregationTypeId(mGroup,
					FlukeDevice.MEASUREMENT_DETAIL_AGGREGRATION_TYPE.MEASUREMENT_DETAIL_AGGREGRATION_CURRENT);
			if (currentHeader != null) {
				((TextView) layout.findViewById(R.id.test_current)).setText(currentHeader.measurementDetail.get(0)
						.toString(getActivity(), currentHeader.measTypeId, currentHeader.captureModeId));
			}

			// Resistance:
			CompactMeasurementHeader resistanceHeader = CompactMeasurementGroup.findHeaderByAggregationTypeId(mGroup,
					FlukeDevice.MEASUREMENT_DETAIL_AGGREGRATION_TYPE.MEASUREMENT_DETAIL_AGGREGRATION_RESISTANCE);
			if (resistanceHeader != null) {
				((TextView) layout.findViewById(R.id.resistance)).setText(resistanceHeader.measurementDetail.get(0)
						.toString(getActivity(), resistanceHeader.measTypeId, resistanceHeader.captureModeId));
			}

		}

		/**
		 * Reads the test-voltage header and the first test without null checks, so the group is
		 * expected to contain both. Ramp is shown as on or off, while the time limit and end
		 * reason are shown as raw numbers.
		 */
		private void populateTestConditions(LinearLayout layout) {

			CompactMeasurementHeader testVoltageHeader = CompactMeasurementGroup.findHeaderByAggregationTypeId(mGroup,
					FlukeDevice.MEASUREMENT_DETAIL_AGGREGRATION_TYPE.MEASUREMENT_DETAIL_AGGREGRATION_TEST_VOLTAGE);

			MeasurementTest mt = mGroup.measurementTests.get(0);

			((TextView) layout.findViewById(R.id.test_condition_voltage)).setText(testVoltageHeader.measurementDetail
					.get(0).toString(getActivity(), testVoltageHeader.measTypeId, testVoltageHeader.captureModeId));
			((TextView) layout.findViewById(R.id.test_condition_ramp)).setText(mt.ramp ? getString(R.string.on)
					: getString(R.string.off));
			((TextView) layout.findViewById(R.id.test_condition_timelimit)).setText(String.valueOf(mt.timeLimit));
			((TextView) layout.findViewById(R.id.test_condition_testended)).setText(String.valueOf(mt.testEndReason));
		}

		/**
		 * Capacitance is always shown formatted. PI and DAR pass through the positive-value check
		 * below first.
		 */
		private void populateCalculatedResults(LinearLayout layout) {
			CompactMeasurementHeader capacitanceHeader = CompactMeasurementGroup.findHeaderByAggregationTypeId(mGroup,
					FlukeDevice.MEASUREMENT_DETAIL_AGGREGRATION_TYPE.MEASUREMENT_DETAIL_AGGREGRATION_CAPACITANCE);
			CompactMeasurementHeader piHeader = CompactMeasurementGroup.findHeaderByAggregationTypeId(mGroup,
					FlukeDevice.MEASUREMENT_DETAIL_AGGREGRATION_TYPE.MEASUREMENT_DETAIL_AGGREGRATION_PI);
			CompactMeasurementHeader darHeader = CompactMeasurementGroup.findHeaderByAggregationTypeId(mGroup,
					FlukeDevice.MEASUREMENT_DETAIL_AGGREGRATION_TYPE.MEASUREMENT_DETAIL_AGGREGRATION_DAR);
			
			// PI and DAR are shown as not available unless their value is positive.
			String piValueText = getString(R.string.not_available);
			// For example, a PI value of 0 or any negative value shows the not-available text,
			// while 2.5 is formatted through the header's type and capture mode.
			if (piHeader.measurementDetail.get(0).getValue() > 0) {
				 piValueText = piHeader.measurementDetail.get(0).toString(getActivity(), piHeader.measTypeId, piHeader.captureModeId);
			}
			
			String darValueText = getString(R.string.not_available);
			if (darHeader.measurementDetail.get(0).getValue() > 0) {
				darValueText = darHeader.measurementDetail.get(0).toString(getActivity(), darHeader.measTypeId, darHeader.captureModeId);
			}

			((TextView) layout.findViewById(R.id.test_cal_results_capacitance))
					.setText(capacitanceHeader.measurementDetail.get(0).toString(getActivity(), capacitanceHeader.measTypeId, capacitanceHeader.captureModeId));
			((TextView) layout.findViewById(R.id.test_cal_results_pi)).setText(piValueText);
			((TextView) layout.findViewById(R.id.test_cal_results_dar)).setText(darValueText);
		}
	}

}
