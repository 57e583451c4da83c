/*
 * Lets the user choose the report's cover footer from four exclusive options and saves every
 * choice to the database straight away. The report comes from CurrentReport1. If it holds a cover
 * footer id, the matching footer row is loaded, and its name is compared with string resources to
 * tick the saved option when the view is built. A click on an option row calls its check method.
 * That method ticks only that row, shows or hides the custom-text field and keyboard, and stores a
 * footer id, or null for custom text. The custom text itself is written only in onPause, while
 * that option is ticked.
 */
package com.syrirel.SmartView.ui.fragments;

import android.app.Fragment;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.syrirel.SmartView.cmn.SmartViewDatabaseHelper;
import com.syrirel.SmartView.report.cmn.CurrentReport1;
import com.syrirel.SmartView.ui.R;
import com.dorvalia.managedobject.Report;
import com.dorvalia.managedobject.ReportFooter;

/**
 * Fragment that presents the footer options to the user.
 */
public class FooterOptionsFragment extends Fragment {

	// report components
	private Report report;
	/**
	 * Footer row that the report's cover footer id points to. It is null when the report has no
	 * id, and initViewValues reads that as custom text or as no choice. Every check method except
	 * checkCustomText replaces it.
	 */
	private ReportFooter reportFooter;
	private SmartViewDatabaseHelper databaseHelper;

	// layouts
	private View layoutNone;
	private View layoutCreatedBy;
	private View layoutCreationDate;
	private View layoutCustomText;

	// images
	private ImageView imgNone;
	private ImageView imgCreatedBy;
	private ImageView imgCreationDate;
	private ImageView imgCustomText;

	// text fields
	private EditText txtCustomText;

	private OnFragmentInteractionListener listenerFragmentInteraction;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_footer_options,
				container, false);
		init(view);
		return view;
	}

	/**
	 * The order is required. The database helper must exist before initCurrentReport looks up the
	 * footer, and views and listeners must be bound before initViewValues ticks an option.
	 */
	private void init(View view) {
		initFields();
		initCurrentReport();
		initViews(view);
		initListeners();
		initViewValues();
	}

	/**
	 * Restores the saved choice by comparing the footer name with the none, created-by and
	 * creation-date strings. A name that matches none of them leaves the ticks as the layout has
	 * them. With no footer row, a non-null custom text selects the custom option. Because the
	 * check methods also save, restoring can write the report again.
	 */
	private void initViewValues() {
		if (reportFooter != null) {
			if (reportFooter.getName() != null) {
				if (reportFooter.getName().equals(
						getResources().getString(R.string.none))) {
					checkNone();
				} else if (reportFooter.getName().equals(
						getResources().getString(R.string.created_by))) {
					checkCreatedBy();
				} else if (reportFooter.getName().equals(
						getResources().getString(R.string.creation_date))) {
					checkCreationDate();
				}
			}
		} else {
			if (report.getCustomCoverFooter() != null) {
				checkCustomText();
			}
		}
	}

	private void initListeners() {
		layoutNone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				checkNone();
			}
		});

		layoutCreatedBy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				checkCreatedBy();
			}
		});

		layoutCreationDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				checkCreationDate();
			}
		});

		layoutCustomText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				checkCustomText();
			}
		});
	}

	private void initViews(View view) {
		// layouts
		layoutNone = view.findViewById(R.id.layout_none);
		layoutCreatedBy = view.findViewById(R.id.layout_created_by);
		layoutCreationDate = view.findViewById(R.id.layout_creation_date);
		layoutCustomText = view.findViewById(R.id.layout_custom_text);

		// images
		imgNone = (ImageView) view.findViewById(R.id.img_none);
		imgCreatedBy = (ImageView) view.findViewById(R.id.img_created_by);
		imgCreationDate = (ImageView) view.findViewById(R.id.img_creation_date);
		imgCustomText = (ImageView) view.findViewById(R.id.img_custom_text);

		// text fields
		txtCustomText = (EditText) view.findViewById(R.id.txt_input_text);
	}

	/**
	 * Acts only while its tick is hidden, so tapping the row that is already selected does
	 * nothing. It ticks this row, hides the other ticks and the text field, and closes the
	 * keyboard. It then looks up the footer named by the none string and saves that footer's id on
	 * the report.
	 */
	private void checkNone() {
		if (imgNone.getVisibility() == View.GONE) {
			imgNone.setVisibility(View.VISIBLE);
			imgCreatedBy.setVisibility(View.GONE);
			imgCreationDate.setVisibility(View.GONE);
			imgCustomText.setVisibility(View.GONE);
			txtCustomText.setVisibility(View.GONE);
			// Stops the hidden field from taking focus by touch, and the keyboard is dismissed
			// with it.
			txtCustomText.setFocusableInTouchMode(false);
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(txtCustomText.getWindowToken(), 0);
			reportFooter = databaseHelper.getFooterByName(getResources()
					.getString(R.string.none));
			report.setCoverFooterId(reportFooter.getId());
			databaseHelper.updateReport(report);
		}
	}

	/**
	 * Shows the text field, fills it from the report's saved custom text and opens the keyboard on
	 * it. The cover footer id is set to null, which is how initCurrentReport and initViewValues
	 * later recognise this option. The typed text is saved by persistReport, not here.
	 */
	private void checkCustomText() {
		if (imgCustomText.getVisibility() == View.GONE) {
			imgCustomText.setVisibility(View.VISIBLE);
			imgCreatedBy.setVisibility(View.GONE);
			imgCreationDate.setVisibility(View.GONE);
			imgNone.setVisibility(View.GONE);
			txtCustomText.setVisibility(View.VISIBLE);
			txtCustomText.setText(report.getCustomCoverFooter());
			txtCustomText.setFocusableInTouchMode(true);
			txtCustomText.requestFocus();
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(txtCustomText, InputMethodManager.SHOW_IMPLICIT);
			report.setCoverFooterId(null);
			databaseHelper.updateReport(report);
		}
	}

	/**
	 * Follows the same steps as checkNone, with the footer looked up by the creation-date string.
	 */
	private void checkCreationDate() {
		if (imgCreationDate.getVisibility() == View.GONE) {
			imgCreationDate.setVisibility(View.VISIBLE);
			imgCreatedBy.setVisibility(View.GONE);
			imgNone.setVisibility(View.GONE);
			imgCustomText.setVisibility(View.GONE);
			txtCustomText.setVisibility(View.GONE);
			txtCustomText.setFocusableInTouchMode(false);
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(txtCustomText.getWindowToken(), 0);
			reportFooter = databaseHelper.getFooterByName(getResources()
					.getString(R.string.creation_date));
			report.setCoverFooterId(reportFooter.getId());
			databaseHelper.updateReport(report);
		}
	}

	/**
	 * Follows the same steps as checkNone, with the footer looked up by the created-by string.
	 */
	private void checkCreatedBy() {
		if (imgCreatedBy.getVisibility() == View.GONE) {
			imgCreatedBy.setVisibility(View.VISIBLE);
			imgCreationDate.setVisibility(View.GONE);
			imgNone.setVisibility(View.GONE);
			imgCustomText.setVisibility(View.GONE);
			txtCustomText.setVisibility(View.GONE);
			txtCustomText.setFocusableInTouchMode(false);
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(txtCustomText.getWindowToken(), 0);
			reportFooter = databaseHelper.getFooterByName(getResources()
					.getString(R.string.created_by));
			report.setCoverFooterId(reportFooter.getId());
			databaseHelper.updateReport(report);
		}
	}

	/**
	 * Looks up a footer only when the report has a cover footer id, so reportFooter stays null for
	 * custom text.
	 */
	private void initCurrentReport() {
		report = CurrentReport1.getInstance(getActivity());
		if (report.getCoverFooterId() != null) {
			reportFooter = databaseHelper.getFooterById(report
					.getCoverFooterId());
		}
	}

	private void initFields() {
		databaseHelper = SmartViewDatabaseHelper.getInstance(getActivity());
	}
	@Override
	public void onPause() {
		// Saves typed custom text when the screen is left, since edits in the field are not
		// written anywhere else.
		persistReport();
		super.onPause();
	}
	@Override
	public void onAttach(Context context) {

		super.onAttach(context);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		listenerFragmentInteraction = null;
	}

	public interface OnFragmentInteractionListener {
		public void onFragmentInteraction(Uri uri);
	}
	/**
	 * Writes the field's text as the custom cover footer only while the custom tick is visible, so
	 * text left in a hidden field is not saved.
	 */
	private void persistReport() {
		if(imgCustomText.getVisibility()==View.VISIBLE)
		{
			report.setCustomCoverFooter(txtCustomText.getText().toString());
			databaseHelper.updateReport(report);
		}
	}

}
