/*
 * Lets the user choose the report's right footer from six exclusive options: none, created by,
 * creation date, page number, page number with total pages, or custom text. Every choice is saved
 * to the database at once. The report is taken from CurrentReport1, and its right footer id, if
 * present, loads a footer row. That row's name is matched against string resources to tick the
 * saved option when the view is built. Each option row's click runs a check method that ticks that
 * row alone, updates the custom-text field and keyboard, and stores the chosen footer id on the
 * report. Custom text uses a null id, and its text is saved only in onPause.
 */
package com.syrirel.SmartView.ui.fragments;

import android.app.Fragment;
import android.content.Context;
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

public class FooterRightFragment extends Fragment {

	// report components
	private Report report;
	/**
	 * Footer row for the report's right footer id, or null when the report has none.
	 * initViewValues treats null as the custom-text case. The check methods for named footers
	 * overwrite it with the row they select.
	 */
	private ReportFooter reportFooter;
	private SmartViewDatabaseHelper databaseHelper;

	// layouts
	private View layoutNone;
	private View layoutCreatedBy;
	private View layoutCreationDate;
	private View layoutPageNumber;
	private View layoutPageNumberTotalPages;
	private View layoutCustomText;

	// images
	private ImageView imgNone;
	private ImageView imgCreatedBy;
	private ImageView imgCreationDate;
	private ImageView imgPageNumber;
	private ImageView imgPageNumberTotalPages;
	private ImageView imgCustomText;
	
	// text fields
	private EditText txtCustomText;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_footer_left, container,
				false);
		init(view);
		return view;
	}

	/**
	 * The helper is needed by initCurrentReport, and all views must be bound before initListeners
	 * and initViewValues touch them, so these calls must keep this order.
	 */
	private void init(View view) {
		initFields();
		initCurrentReport();
		initViews(view);
		initListeners();
		initViewValues();
	}

	/**
	 * Restores the saved option by comparing the footer's name with five string resources in turn.
	 * A name matching none of them leaves every tick as the layout sets it. Without a footer row,
	 * the custom option is ticked only if custom right-footer text exists. Ticking goes through
	 * the check methods, so opening the screen can save the report again.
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
				} else if (reportFooter.getName().equals(
						getResources().getString(R.string.page_number))) {
					checkPageNumber();
				} else if (reportFooter.getName().equals(
						getResources().getString(R.string.page_number_total_pages)
				)) {
					checkPageNumberTotalPages();
				}
			}
		}  else {
			if (report.getCustomRightFooter() != null) {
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

	/**
	 * Binds each option to three views: a clickable row, a tick image whose visibility records the
	 * selection, and one shared text field for custom input.
	 */
	private void initViews(View view) {
		// layouts
		layoutNone = view.findViewById(R.id.layout_none);
		layoutCreatedBy = view.findViewById(R.id.layout_created_by);
		layoutCreationDate = view.findViewById(R.id.layout_creation_date);
		layoutPageNumber = view.findViewById(R.id.layout_page_number);
		layoutPageNumberTotalPages = view.findViewById(R.id.layout_page_number_total_pages);
		layoutCustomText = view.findViewById(R.id.layout_custom_text);

		// images
		imgNone = (ImageView) view.findViewById(R.id.img_none);
		imgCreatedBy = (ImageView) view.findViewById(R.id.img_created_by);
		imgCreationDate = (ImageView) view.findViewById(R.id.img_creation_date);
		imgPageNumber = (ImageView) view.findViewById(R.id.img_page_number);
		imgPageNumberTotalPages = (ImageView) view.findViewById(R.id.img_page_number_total_pages);
		imgCustomText = (ImageView) view.findViewById(R.id.img_custom_text);

		// text fields
		txtCustomText = (EditText) view.findViewById(R.id.txt_input_text);
	}

	/**
	 * Guarded on its own tick being hidden, so a repeated tap neither saves nor moves the
	 * keyboard. It hides the other five ticks and the text field, turns off touch focus on the
	 * field and closes the keyboard. Then it stores the id of the footer named by the none string
	 * as the right footer.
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
			txtCustomText.setFocusableInTouchMode(false);
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(txtCustomText.getWindowToken(), 0);
			reportFooter = databaseHelper.getFooterByName(getResources()
					.getString(R.string.none));
			report.setRightFooterId(reportFooter.getId());
			databaseHelper.updateReport(report);
		}
	}

	/**
	 * Opposite of the other check methods: it shows the field and fills it from the saved custom
	 * right-footer text. It then requests focus and asks for the keyboard with SHOW_IMPLICIT. It
	 * clears the right footer id to null, which marks custom text on the next load. The text
	 * itself is saved in persistReport.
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
			txtCustomText.setText(report.getCustomRightFooter());
			txtCustomText.setFocusableInTouchMode(true);
			txtCustomText.requestFocus();
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(txtCustomText, InputMethodManager.SHOW_IMPLICIT);
			report.setRightFooterId(null);
			databaseHelper.updateReport(report);
		}
	}

	/**
	 * Same steps as checkNone, but it stores the footer found by the page-number-with-total-pages
	 * string.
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
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(txtCustomText.getWindowToken(), 0);
			reportFooter = databaseHelper.getFooterByName(getResources()
					.getString(R.string.page_number_total_pages));
			report.setRightFooterId(reportFooter.getId());
			databaseHelper.updateReport(report);
		}
	}

	/**
	 * Same steps as checkNone, but it stores the footer found by the page-number string.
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
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(txtCustomText.getWindowToken(), 0);
			reportFooter = databaseHelper.getFooterByName(getResources()
					.getString(R.string.page_number));
			report.setRightFooterId(reportFooter.getId());
			databaseHelper.updateReport(report);
		}
	}

	/**
	 * Same steps as checkNone, but it stores the footer found by the creation-date string.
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
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(txtCustomText.getWindowToken(), 0);
			reportFooter = databaseHelper.getFooterByName(getResources()
					.getString(R.string.creation_date));
			report.setRightFooterId(reportFooter.getId());
			databaseHelper.updateReport(report);
		}
	}

	/**
	 * Same steps as checkNone, but it stores the footer found by the created-by string.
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
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(txtCustomText.getWindowToken(), 0);
			reportFooter = databaseHelper.getFooterByName(getResources()
					.getString(R.string.created_by));
			report.setRightFooterId(reportFooter.getId());
			databaseHelper.updateReport(report);
		}
	}

	/**
	 * Loads a footer row only when the report has a right footer id. A null id leaves reportFooter
	 * null, which initViewValues handles.
	 */
	private void initCurrentReport() {
		report = CurrentReport1.getInstance(getActivity());
		if (report.getRightFooterId() != null) {
			reportFooter = databaseHelper.getFooterById(report
					.getRightFooterId());
		}
	}

	private void initFields() {
		databaseHelper = SmartViewDatabaseHelper.getInstance(getActivity());
	}
	
	@Override
	public void onPause() {
		// Runs before the superclass call so any typed custom text reaches the database whenever
		// the fragment pauses.
		persistReport();
		super.onPause();
	}
	/**
	 * Copies the field text into the custom right footer only while the custom tick is visible.
	 * For example, typed text abandoned by choosing page number is dropped.
	 */
	private void persistReport() {
		if(imgCustomText.getVisibility()==View.VISIBLE)
		{
			report.setCustomRightFooter(txtCustomText.getText().toString());
			databaseHelper.updateReport(report);
		}
	}

}
