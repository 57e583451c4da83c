/*
 * Shows two switches for the current report's options component and writes each change straight to
 * that component's settings, under the keys showPalette and showIRFusionVisibleImage. init loads
 * the database helper and report, finds the switches, attaches listeners, then sets the switches
 * from the stored settings.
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
import com.syrirel.reports.database.ReportComponent.ReportComponentType;

public class ImageOptionsFragment extends Fragment {

	private SmartViewDatabaseHelper databaseHelper;

	private Report currentReport;
	/**
	 * Options component of the current report; assigned in initViewsValues only when a current
	 * report exists, and used by both listeners.
	 */
	private ReportComponent cmpImageOptions;

	private Switch switchPalette, switchIRFusionVisibleImage;

	public ImageOptionsFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_image_options,
				container, false);
		init(view);
		return view;

	}

	/**
	 * Listeners are attached before stored values are applied, so each setChecked(true) in
	 * initViewsValues that changes a switch fires its listener and writes true back to the same
	 * setting.
	 */
	private void init(View view) {
		initFields();
		initViews(view);
		initListeners();
		initViewsValues();
	}

	/**
	 * A switch is only turned on here, never off; a false setting leaves the switch in the state
	 * the layout gives it.
	 */
	private void initViewsValues() {
		if (currentReport != null) {
			cmpImageOptions = databaseHelper.getReportComponent(currentReport, ReportComponentType.OptionsId.getValue());

			// Check if switch Palette is true or false
			boolean isSwitchPaletteOn = databaseHelper
					.getReportComponentSetting(cmpImageOptions,
							"showPalette");

			if (isSwitchPaletteOn) {
				switchPalette.setChecked(true);
			}

			// Check if switch IR Fusion Visible Image is true or false
			boolean isSwitchIRFusionVisibleImageOn = databaseHelper
					.getReportComponentSetting(
							cmpImageOptions,
							"showIRFusionVisibleImage");

			if (isSwitchIRFusionVisibleImageOn) {
				switchIRFusionVisibleImage.setChecked(true);
			}
		}
	}

	private void initListeners() {
		// Each change is saved at once; nothing saves these settings later on pause.
		switchPalette.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				databaseHelper.updateReportComponentSetting(
						cmpImageOptions,
						"showPalette",
						isChecked);
			}
		});

		switchIRFusionVisibleImage
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						databaseHelper
								.updateReportComponentSetting(
										cmpImageOptions,
										"showIRFusionVisibleImage",
										isChecked);
					}
				});

	}

	private void initViews(View view) {
		switchPalette = (Switch) view.findViewById(R.id.switch_palette);
		switchIRFusionVisibleImage = (Switch) view
				.findViewById(R.id.switch_ir_fusion_visible_image);
	}

	/**
	 * Both singletons are fetched with the application context rather than the activity itself.
	 */
	private void initFields() {
		databaseHelper = SmartViewDatabaseHelper
				.getInstance(getActivity().getApplicationContext());
		currentReport = CurrentReport1.getInstance(getActivity()
				.getApplicationContext());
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
