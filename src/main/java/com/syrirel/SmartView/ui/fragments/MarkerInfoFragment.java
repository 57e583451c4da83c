/*
 * Edits the marker info component of the current report: a master switch turns the component on or
 * off, and six detail switches each store one display setting of it. init loads the database
 * helper and report, finds the switches, attaches listeners, then applies stored values, so
 * loading also passes through the listeners. The master listener saves the component's enabled
 * flag and enables or greys out the detail switches; each detail listener saves its own setting
 * key at once.
 */
package com.syrirel.SmartView.ui.fragments;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.syrirel.SmartView.cmn.SmartViewDatabaseHelper;
import com.syrirel.SmartView.report.cmn.CurrentReport1;
import com.syrirel.SmartView.ui.R;
import com.dorvalia.managedobject.Report;
import com.dorvalia.managedobject.ReportComponent;

public class MarkerInfoFragment extends Fragment {

	private SmartViewDatabaseHelper databaseHelper;

	private Report currentReport;
	/**
	 * Marker info component, fetched by its type id in initViewsValues only when a current report
	 * exists; every listener writes to it.
	 */
	private ReportComponent cmpMarkerInfo;
	private Switch switchMarkerInfo, switchEmissivity,
			switchBackgroundTemperature, switchMinimumTemperature,
			switchAverageTemperature, switchMaximumTemperature,
			switchStandardDeviation;

	public MarkerInfoFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_marker_info, container,
				false);

		init(view);
		return view;
	}

	/**
	 * initViews must precede initListeners, and initListeners runs before initViewsValues, so
	 * stored values applied there are written back through the listeners whenever a switch
	 * actually changes state.
	 */
	private void init(View view) {
		initFields();
		initViews(view);
		initListeners();
		initViewsValues();

	}

	/**
	 * Both singletons come from the application context; when currentReport is null,
	 * initViewsValues sets nothing and cmpMarkerInfo stays null.
	 */
	private void initFields() {
		databaseHelper = SmartViewDatabaseHelper
				.getInstance(getActivity().getApplicationContext());
		currentReport = CurrentReport1.getInstance(getActivity()
				.getApplicationContext());
	}

	private void initViews(View view) {
		switchMarkerInfo = (Switch) view.findViewById(R.id.switch_marker_info);
		switchEmissivity = (Switch) view.findViewById(R.id.switch_emissivity);
		switchBackgroundTemperature = (Switch) view
				.findViewById(R.id.switch_background_temperature);
		switchMinimumTemperature = (Switch) view
				.findViewById(R.id.switch_minimum_temperature);
		switchAverageTemperature = (Switch) view
				.findViewById(R.id.switch_average_temperature);
		switchMaximumTemperature = (Switch) view
				.findViewById(R.id.switch_maximum_temperature);
		switchStandardDeviation = (Switch) view
				.findViewById(R.id.switch_standard_deviation);

	}

	private void initListeners() {
		// The master switch saves the component's own enabled flag through updateReportComponent,
		// unlike the detail switches, which save named settings.
		switchMarkerInfo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				databaseHelper.updateReportComponent(cmpMarkerInfo, isChecked);

				// Disabling only greys out the detail switches; their checked states and saved
				// settings stay as they are, so turning the master back on brings them back
				// unchanged.
				if (isChecked) {
					enableMarkerInfoSwitches(true);
				} else {
					enableMarkerInfoSwitches(false);
				}
			}
		});
		// Setting keys here must match those read in initViewsValues, one per detail switch.
		switchEmissivity.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				databaseHelper
						.updateReportComponentSetting(
								cmpMarkerInfo,
								"showMarkerEmissivity",
								isChecked);
			}
		});

		switchBackgroundTemperature
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						databaseHelper
								.updateReportComponentSetting(
										cmpMarkerInfo,
										"showMarkerBackgroundTemp",
										isChecked);
					}
				});

		switchMinimumTemperature
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						databaseHelper
								.updateReportComponentSetting(
										cmpMarkerInfo,
										"showMarkerMinTemp",
										isChecked);
					}
				});

		switchAverageTemperature
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						databaseHelper
								.updateReportComponentSetting(
										cmpMarkerInfo,
										"showMarkerAverageTemp",
										isChecked);
					}
				});

		switchMaximumTemperature
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						databaseHelper
								.updateReportComponentSetting(
										cmpMarkerInfo,
										"showMarkerMaxTemp",
										isChecked);
					}
				});

		switchStandardDeviation
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						databaseHelper
								.updateReportComponentSetting(
										cmpMarkerInfo,
										"showMarkerStandardDeviation",
										isChecked);
					}
				});

	}

	/**
	 * Applies one enabled state to all six detail switches; the master switch is not touched.
	 */
	private void enableMarkerInfoSwitches(boolean enabled) {
		switchEmissivity.setEnabled(enabled);
		switchBackgroundTemperature.setEnabled(enabled);
		switchMinimumTemperature.setEnabled(enabled);
		switchAverageTemperature.setEnabled(enabled);
		switchMaximumTemperature.setEnabled(enabled);
		switchStandardDeviation.setEnabled(enabled);
	}

	private void initViewsValues() {
		if (currentReport != null) {
			cmpMarkerInfo = databaseHelper.getReportComponent(currentReport,
					com.syrirel.reports.database.ReportComponent.ReportComponentType.MarkerInfoId.getValue());

			// Marker Info
			if (cmpMarkerInfo.enableReportComp) {
				switchMarkerInfo.setChecked(true);
				enableMarkerInfoSwitches(true);
			} else {
				switchMarkerInfo.setChecked(false);
				enableMarkerInfoSwitches(false);
			}

			// Emissivity
			boolean isSwitchEmissivityOn = databaseHelper
					.getReportComponentSetting(
							cmpMarkerInfo,
							"showMarkerEmissivity");
			// Detail switches are only turned on here; a false setting leaves the switch as the
			// layout sets it. Turning one on fires its listener, which saves the same true value
			// again.
			if (isSwitchEmissivityOn) {
				switchEmissivity.setChecked(true);
			}

			// Background Temperature
			boolean isSwitchBackgroundTemperatureOn = databaseHelper
					.getReportComponentSetting(
							cmpMarkerInfo,
							"showMarkerBackgroundTemp");
			if (isSwitchBackgroundTemperatureOn) {
				switchBackgroundTemperature.setChecked(true);
			}

			// Minimum Temperature
			boolean isSwitchMinTempOn = databaseHelper
					.getReportComponentSetting(
							cmpMarkerInfo,
							"showMarkerMinTemp");
			if (isSwitchMinTempOn) {
				switchMinimumTemperature.setChecked(true);
			}

			// Average Temperature
			boolean isSwitchAverageTempOn = databaseHelper
					.getReportComponentSetting(
							cmpMarkerInfo,
							"showMarkerAverageTemp");
			if (isSwitchAverageTempOn) {
				switchAverageTemperature.setChecked(true);
			}

			// Maximum Temperature
			boolean isSwitchMaxTempOn = databaseHelper
					.getReportComponentSetting(
							cmpMarkerInfo,
							"showMarkerMaxTemp");
			if (isSwitchMaxTempOn) {
				switchMaximumTemperature.setChecked(true);
			}

			// Standard Deviation
			boolean isSwitchStandardDeviationOn = databaseHelper
					.getReportComponentSetting(
							cmpMarkerInfo,
							"showMarkerStandardDeviation");

			if (isSwitchStandardDeviationOn) {
				switchStandardDeviation.setChecked(true);
			}
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

}
