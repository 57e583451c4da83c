/*
 * Lets the user choose between a basic report and a thermal-image report. onAttach keeps the host
 * activity as a ReportTemplateChooserFragmentListener. Each option's click handler stamps the
 * shared CurrentReport with the chosen type id and a localized description, initializes its
 * components, saves it, then asks the host to open the matching report screen.
 */
package com.syrirel.deviceApp.fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrirel.database.Report;
import com.syrirel.database.SmartViewDatabaseHelper;
import com.syrirel.deviceApp.R;
import com.syrirel.util.CurrentReport;

public class ReportTemplateChooserFragment extends Fragment {

	/**
	 * Set in onAttach and cleared in onDetach, so the click handlers reach the host only while the
	 * fragment is attached.
	 */
	private ReportTemplateChooserFragmentListener mListenerFragmentInteraction;
	private SmartViewDatabaseHelper mDbHelper;
	private String TAG_THERMAL_IMAGE_REPORT_FRAGMENT = "thermalImageReport";
	private String TAG_BASIC_REPORT = "basicReport";

	private TextView mTxtBasicReport;
	private TextView mTxtThermalImageReport;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View templateChooserView = inflater.inflate(
				R.layout.fragment_template_chooser, container, false);
		init(templateChooserView);
		return templateChooserView;
	}

	private void init(View templateChooserView) {
		initFields();
		initViews(templateChooserView);
		initListeners();
	}

	private void initFields() {
		mDbHelper = SmartViewDatabaseHelper.getInstance(getActivity()
				.getApplicationContext());

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement ReportTemplateChooserFragmentListener; otherwise this
		// cast throws ClassCastException when the fragment is attached.
		mListenerFragmentInteraction = (ReportTemplateChooserFragmentListener) activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mListenerFragmentInteraction = null;
	}

	/**
	 * Implemented by the host to start the report screen for the chosen template.
	 */
	public interface ReportTemplateChooserFragmentListener {
		void startThermalImageReportActivity();
		void startBasicReportActivity();
	}

	protected void initViews(View templateChooserView) {
		mTxtBasicReport = (TextView) templateChooserView
				.findViewById(R.id.txt_basic_report);
		mTxtThermalImageReport = (TextView) templateChooserView
				.findViewById(R.id.txt_thermal_image_report);

	}

	protected void initListeners() {
		mTxtThermalImageReport.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The type and description are set first, and the report is saved before the host
				// is called, so the stored report already carries the chosen template when the
				// next screen starts.
				Report report = CurrentReport
						.getInstance(ReportTemplateChooserFragment.this
								.getActivity());
				report.reportTypeId = Report.ReportType.ThermalId
						.getValue();
				report.adminDesc = ReportTemplateChooserFragment.this
						.getActivity().getResources()
						.getString(R.string.report_thermal_image);

				CurrentReport.initReportComponents(ReportTemplateChooserFragment.this.getActivity()
						.getApplicationContext(), report);

				CurrentReport.saveInstance(
						ReportTemplateChooserFragment.this.getActivity(),
						report);

				mListenerFragmentInteraction.startThermalImageReportActivity();

			}
		});

		mTxtBasicReport.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Report report = CurrentReport
						.getInstance(ReportTemplateChooserFragment.this
								.getActivity());
				// Same sequence as the thermal option, with the basic type id and the basic-report
				// description.
				report.reportTypeId = Report.ReportType.BasicId.getValue();
				report.adminDesc = ReportTemplateChooserFragment.this.getActivity()
						.getResources().getString(R.string.report_basic);

				CurrentReport.initReportComponents(ReportTemplateChooserFragment.this.getActivity()
						.getApplicationContext(), report);

				CurrentReport.saveInstance(
						ReportTemplateChooserFragment.this.getActivity(),
						report);

				mListenerFragmentInteraction.startBasicReportActivity();

			}

		});
	}

	/**
	 * Replaces whatever is in reports_fragment_container and adds the change to the back stack
	 * under the tag, so Back returns to the previous fragment.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public void changeFragment(Fragment fragment, String tag) {
		FragmentTransaction transaction = getActivity().getFragmentManager()
				.beginTransaction();

		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.replace(R.id.reports_fragment_container, fragment)
				.addToBackStack(tag).commit();
	}

}
