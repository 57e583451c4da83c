/*
 * Lets the user pick one header option for the current report from six rows: none, created by,
 * creation date, page number, page number with total pages, and custom text. onCreateView runs
 * init, which loads the shared database helper and the current report, wires the rows, then ticks
 * the row that matches the stored header. Each row's check method shows its own tick, hides the
 * other five, toggles the custom text box and soft keyboard, and sets report.headerTypeId. For a
 * named type that value is the id of a ReportFooter record looked up by display name; for custom
 * text it is null. Typed custom text is saved only in onPause.
 */
package com.syrirel.SmartView.ui.fragments;

import android.app.Activity;
import android.app.Fragment;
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

public class HeaderFragment extends Fragment {

	private SmartViewDatabaseHelper databaseHelper;

	private View layoutNone, layoutCreatedBy, layoutCreationDate,
			layoutPageNumber, layoutPageNumberTotalPages, layoutCustomText;
	private ImageView imgNone, imgCreatedBy, imgCreationDate, imgPageNumber,
			imgPageNumberTotalPages, imgCustomText;
	private EditText txtCustomText;

	/**
	 * Shared current-report instance from CurrentReport1; every check method edits its
	 * headerTypeId and writes the whole report back.
	 */
	private Report report;
	/**
	 * Header type record for the current selection, loaded through the helper's footer lookups;
	 * stays null when the report has no headerTypeId, and checkCustomText does not clear it.
	 */
	private ReportFooter reportHeader;

	public HeaderFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_header, container, false);

		init(view);

		return view;
	}

	/**
	 * Order matters: initCurrentReport needs databaseHelper from initFields, and listeners and
	 * restored values need the views from initViews. initViewValues runs last because the check
	 * methods it calls touch both views and the report.
	 */
	private void init(View view) {
		initFields();
		initCurrentReport();
		initViews(view);
		initListeners();
		initViewValues();
	}

	/**
	 * Restores the tick by comparing the stored record name with the five string resources for the
	 * current locale; the text must match exactly, and a name that matches none leaves every tick
	 * hidden. The chosen check method also runs its database update.
	 */
	private void initViewValues() {
		if (reportHeader != null) {
			if (reportHeader.getName() != null) {
				if (reportHeader.getName().equals(
						getResources().getString(R.string.none))) {
					checkNone();
				} else if (reportHeader.getName().equals(
						getResources().getString(R.string.created_by))) {
					checkCreatedBy();
				} else if (reportHeader.getName().equals(
						getResources().getString(R.string.creation_date))) {
					checkCreationDate();
				} else if (reportHeader.getName().equals(
						getResources().getString(R.string.page_number))) {
					checkPageNumber();
				} else if (reportHeader.getName().equals(
						getResources()
								.getString(R.string.page_number_total_pages))) {
					checkPageNumberTotalPages();
				}
			}
		} else if (report.headerCustom != null) {
			checkCustomText();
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

		layoutPageNumber.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkPageNumber();
			}
		});

		layoutPageNumberTotalPages.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkPageNumberTotalPages();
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
		layoutNone = view.findViewById(R.id.layout_none);
		layoutCreatedBy = view.findViewById(R.id.layout_created_by);
		layoutCreationDate = view.findViewById(R.id.layout_creation_date);
		layoutPageNumber = view.findViewById(R.id.layout_page_number);
		layoutPageNumberTotalPages = view
				.findViewById(R.id.layout_page_number_total_pages);
		layoutCustomText = view.findViewById(R.id.layout_custom_text);

		imgNone = (ImageView) view.findViewById(R.id.img_none);
		imgCreatedBy = (ImageView) view.findViewById(R.id.img_created_by);
		imgCreationDate = (ImageView) view.findViewById(R.id.img_creation_date);
		imgPageNumber = (ImageView) view.findViewById(R.id.img_page_number);
		imgPageNumberTotalPages = (ImageView) view
				.findViewById(R.id.img_page_number_total_pages);
		imgCustomText = (ImageView) view.findViewById(R.id.img_custom_text);

		txtCustomText = (EditText) view.findViewById(R.id.txt_input_text);

	}

	/**
	 * Each check method acts only while its own tick is hidden, so tapping the selected row again
	 * does nothing. It shows its tick, hides the others and the custom text box, closes the
	 * keyboard, then stores the id of the record whose name equals the matching string resource.
	 */
	private void checkNone() {
		if (imgNone.getVisibility() == View.GONE) {
			imgNone.setVisibility(View.VISIBLE);
			imgCreatedBy.setVisibility(View.GONE);
			imgCreationDate.setVisibility(View.GONE);
			imgPageNumber.setVisibility(View.GONE);
			imgPageNumberTotalPages.setVisibility(View.GONE);
			imgCustomText.setVisibility(View.GONE);
			txtCustomText.setVisibility(View.GONE);
			// Turning off touch focus keeps the hidden box from taking focus again, and the
			// keyboard is closed through the box's window token.
			txtCustomText.setFocusableInTouchMode(false);

			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(txtCustomText.getWindowToken(), 0);

			reportHeader = databaseHelper.getFooterByName(getResources()
					.getString(R.string.none));
			// A named header type is recorded by id only; headerCustom keeps whatever text it
			// held.
			report.headerTypeId = reportHeader.getId();
			databaseHelper.updateReport(report);
		}
	}

	/**
	 * Selecting custom text stores no record id: headerTypeId becomes null, which
	 * initCurrentReport later reads as custom. The box is refilled from report.headerCustom, but
	 * new typed text is saved only by persistReport.
	 */
	private void checkCustomText() {
		if (imgCustomText.getVisibility() == View.GONE) {
			imgCustomText.setVisibility(View.VISIBLE);
			imgCreatedBy.setVisibility(View.GONE);
			imgCreationDate.setVisibility(View.GONE);
			imgPageNumber.setVisibility(View.GONE);
			imgNone.setVisibility(View.GONE);
			imgPageNumberTotalPages.setVisibility(View.GONE);
			txtCustomText.setVisibility(View.VISIBLE);
			txtCustomText.setText(report.headerCustom);

			// The box is made focusable by touch and focused before the keyboard is requested for
			// it.
			txtCustomText.setFocusableInTouchMode(true);
			txtCustomText.requestFocus();

			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.showSoftInput(txtCustomText, InputMethodManager.SHOW_IMPLICIT);

			// if type was custom, id should be null
			report.headerTypeId = null;
			databaseHelper.updateReport(report);
		}
	}

	/**
	 * Same steps as checkNone, selecting the page number with total pages record.
	 */
	private void checkPageNumberTotalPages() {
		if (imgPageNumberTotalPages.getVisibility() == View.GONE) {
			imgPageNumberTotalPages.setVisibility(View.VISIBLE);
			imgCreatedBy.setVisibility(View.GONE);
			imgCreationDate.setVisibility(View.GONE);
			imgPageNumber.setVisibility(View.GONE);
			imgNone.setVisibility(View.GONE);
			imgCustomText.setVisibility(View.GONE);
			txtCustomText.setVisibility(View.GONE);
			txtCustomText.setFocusableInTouchMode(false);

			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(txtCustomText.getWindowToken(), 0);

			reportHeader = databaseHelper.getFooterByName(getResources()
					.getString(R.string.page_number_total_pages));
			report.headerTypeId = reportHeader.getId();
			databaseHelper.updateReport(report);
		}
	}

	/**
	 * Same steps as checkNone, selecting the page number record.
	 */
	private void checkPageNumber() {
		if (imgPageNumber.getVisibility() == View.GONE) {
			imgPageNumber.setVisibility(View.VISIBLE);
			imgCreatedBy.setVisibility(View.GONE);
			imgCreationDate.setVisibility(View.GONE);
			imgPageNumberTotalPages.setVisibility(View.GONE);
			imgNone.setVisibility(View.GONE);
			imgCustomText.setVisibility(View.GONE);
			txtCustomText.setVisibility(View.GONE);
			txtCustomText.setFocusableInTouchMode(false);

			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(txtCustomText.getWindowToken(), 0);

			reportHeader = databaseHelper.getFooterByName(getResources()
					.getString(R.string.page_number));
			report.headerTypeId = reportHeader.getId();
			databaseHelper.updateReport(report);
		}
	}

	/**
	 * Same steps as checkNone, selecting the creation date record.
	 */
	private void checkCreationDate() {
		if (imgCreationDate.getVisibility() == View.GONE) {
			imgCreationDate.setVisibility(View.VISIBLE);
			imgCreatedBy.setVisibility(View.GONE);
			imgPageNumber.setVisibility(View.GONE);
			imgPageNumberTotalPages.setVisibility(View.GONE);
			imgNone.setVisibility(View.GONE);
			imgCustomText.setVisibility(View.GONE);
			txtCustomText.setVisibility(View.GONE);
			txtCustomText.setFocusableInTouchMode(false);

			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(txtCustomText.getWindowToken(), 0);

			reportHeader = databaseHelper.getFooterByName(getResources()
					.getString(R.string.creation_date));
			report.headerTypeId = reportHeader.getId();
			databaseHelper.updateReport(report);
		}
	}

	/**
	 * Same steps as checkNone, selecting the created by record.
	 */
	private void checkCreatedBy() {
		if (imgCreatedBy.getVisibility() == View.GONE) {
			imgCreatedBy.setVisibility(View.VISIBLE);
			imgCreationDate.setVisibility(View.GONE);
			imgPageNumber.setVisibility(View.GONE);
			imgPageNumberTotalPages.setVisibility(View.GONE);
			imgNone.setVisibility(View.GONE);
			imgCustomText.setVisibility(View.GONE);
			txtCustomText.setVisibility(View.GONE);
			txtCustomText.setFocusableInTouchMode(false);

			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(txtCustomText.getWindowToken(), 0);

			reportHeader = databaseHelper.getFooterByName(getResources()
					.getString(R.string.created_by));
			report.headerTypeId = reportHeader.getId();
			databaseHelper.updateReport(report);
		}
	}

	/**
	 * Uses databaseHelper, so initFields must run first. A null headerTypeId leaves reportHeader
	 * null, which initViewValues treats as a possible custom header.
	 */
	private void initCurrentReport() {
		report = CurrentReport1.getInstance(getActivity());

		if (report.headerTypeId != null) {
			reportHeader = databaseHelper.getFooterById(report.headerTypeId);
		}

	}

	private void initFields() {
		databaseHelper = SmartViewDatabaseHelper.getInstance(getActivity());
	}

	/**
	 * Saves typed custom text before the fragment pauses, since nothing saves it while typing.
	 */
	@Override
	public void onPause() {
		persistReport();
		super.onPause();
	}

	/**
	 * Custom text is written only while the custom row is ticked; for any other selection
	 * headerCustom keeps its last saved value.
	 */
	private void persistReport() {
		if (imgCustomText.getVisibility() == View.VISIBLE) {
			report.headerCustom = txtCustomText.getText().toString();
			databaseHelper.updateReport(report);
		}
	}

}
