/*
 * Shows the page layout options of the current report as rows, plus a switch that saves the
 * report's showComments flag on each change. Each row's click hands navigation to the host
 * activity through FormatPageLayoutFragmentListener. The host must implement that interface,
 * because onAttach casts the context to it and onCreateView calls setImageOptionsThumbnails on it
 * after the views are bound. The report is fetched in onResume rather than in init, and the view
 * values are refreshed there.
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
import android.widget.TextView;

import com.syrirel.SmartView.cmn.SmartViewDatabaseHelper;
import com.syrirel.SmartView.report.cmn.CurrentReport1;
import com.syrirel.SmartView.ui.R;
import com.dorvalia.managedobject.Report;
import com.dorvalia.managedobject.ReportComponent;

public class FormatPageLayoutFragment extends Fragment {

	private TextView txtHeaderFlag;
	private TextView txtBasicInfoFlag;
	private TextView txtImageInfoFlag;
	private TextView txtMarkerInfoFlag;
	private TextView txtFooterLeftOption;
	private TextView txtFooterRightOption;

	private View layoutHeader;
	private View layoutImageOptions;
	private View layoutBasicInfo;
	private View layoutImageInfo;
	private View layoutMarkerInfo;
	private View layoutFooterLeft;
	private View layoutFooterRight;

	private Switch switchCommentsAndNotes;

	private SmartViewDatabaseHelper databaseHelper;
	private Report currentReport;

	/**
	 * Set from the context in onAttach and cleared in onDetach. All row clicks and onCreateView
	 * call through it.
	 */
	private FormatPageLayoutFragmentListener listenerFragmentInteraction;

	private void init(View view) {
		initFields();
		initViews(view);
		initListeners();
		initViewValues();
	}

	/**
	 * Fetches the report again on every resume. This also covers the first display, because
	 * onCreateView runs before onResume and init does not load the report.
	 */
	@Override
	public void onResume() {
		initCurrentReport();
		initViewValues();
		super.onResume();
	}

	private void initCurrentReport() {
		currentReport = CurrentReport1.getInstance(getActivity()
				.getApplicationContext());
	}

	/**
	 * currentReport is null on the first call from init, since the report is fetched only in
	 * onResume.
	 */
	private void initViewValues() {
		if (currentReport != null) {
			ReportComponent headerComponent = null;
			if (headerComponent != null && headerComponent.enableReportComp) {
				
			}
		}
	}

	private void initListeners() {
		layoutHeader.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listenerFragmentInteraction.startHeaderActivity();
			}
		});

		layoutImageOptions.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listenerFragmentInteraction.startImageOptionsActivity();
			}
		});

		layoutBasicInfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listenerFragmentInteraction.startBasicInfoActivity();
			}
		});

		layoutImageInfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listenerFragmentInteraction.startImageInfoActivity();
			}
		});

		layoutMarkerInfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listenerFragmentInteraction.startMarkerInfoActivity();
			}
		});

		layoutFooterLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listenerFragmentInteraction.startFooterLeftActivity();
			}
		});

		layoutFooterRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listenerFragmentInteraction.startFooterRightActivity();
			}
		});

		// Sets showComments from the new switch state and writes the report at once, using the
		// report fetched in onResume.
		switchCommentsAndNotes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

		@Override

		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			currentReport.showComments = isChecked;
			databaseHelper.updateReport(currentReport);
		}
	});

}

	private void initViews(View view) {
		layoutHeader = view.findViewById(R.id.layout_header);
		layoutImageOptions = view
				.findViewById(R.id.layout_image_options);
		layoutBasicInfo = view.findViewById(R.id.layout_basic_info);
		layoutImageInfo = view.findViewById(R.id.layout_image_info);
		layoutMarkerInfo = view.findViewById(R.id.layout_marker_info);
		layoutFooterLeft = view.findViewById(R.id.layout_footer_left);
		layoutFooterRight = view.findViewById(R.id.layout_footer_right);

		txtHeaderFlag = (TextView) view.findViewById(R.id.txt_header_flag);
		txtBasicInfoFlag = (TextView) view
				.findViewById(R.id.txt_basic_info_flag);
		txtImageInfoFlag = (TextView) view
				.findViewById(R.id.txt_image_info_flag);
		txtMarkerInfoFlag = (TextView) view
				.findViewById(R.id.txt_marker_info_flag);
		txtFooterLeftOption = (TextView) view
				.findViewById(R.id.txt_footer_left_option);
		txtFooterRightOption = (TextView) view
				.findViewById(R.id.txt_footer_right_option);

		switchCommentsAndNotes = (Switch) view
				.findViewById(R.id.switch_comments_and_text_notes_flag);
	}

	private void initFields() {
		databaseHelper = SmartViewDatabaseHelper.getInstance(getActivity()
				.getApplicationContext());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_format_page_layout,
				container, false);
		init(view);
		// Relies on listenerFragmentInteraction, which onAttach has set by the time onCreateView
		// runs.
		listenerFragmentInteraction.setImageOptionsThumbnails(view);

		return view;
	}

	@Override
	public void onAttach(Context context) {
		// Throws ClassCastException if the host does not implement
		// FormatPageLayoutFragmentListener.
		listenerFragmentInteraction = (FormatPageLayoutFragmentListener) context;
		super.onAttach(context);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		listenerFragmentInteraction = null;
	}

	/**
	 * Callbacks the host implements: one per option row, called when that row is clicked, and one
	 * that receives the inflated view to fill the image options thumbnails.
	 */
	public interface FormatPageLayoutFragmentListener {
		public void startHeaderActivity();

		public void startImageOptionsActivity();

		public void startBasicInfoActivity();

		public void startImageInfoActivity();

		public void startMarkerInfoActivity();

		public void startFooterLeftActivity();

		public void startFooterRightActivity();

		public void setImageOptionsThumbnails(View view);
	}

}
