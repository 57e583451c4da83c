/*
 * Lets the user pick what the current report shows in its left footer: a footer record found by
 * its localized name, or free text kept on the report itself. Each option is a clickable row with
 * a tick image. The check methods behave like radio buttons: each shows one tick, hides the others
 * and writes the choice to the database at once. A named option stores the footer record's id on
 * the report. Custom text clears that id and keeps the text in the report's custom left footer,
 * which is saved from the edit box in onPause.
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

/**
 * This Fragment handles the left footer edit. User can choose the default options or define its own
 * text to repeat in each report page.
 */
public class FooterLeftFragment extends Fragment {

	// Factory.
	private SmartViewDatabaseHelper	databaseHelper;

	// Domain models.
	private Report					report;
	/**
	 * Footer record for the current named choice. It stays null when the report has no left footer
	 * id, and initViewValues reads that as either the custom-text case or no selection.
	 */
	private ReportFooter			reportFooter;

	// Layout.
	private View					layoutNone;
	private View					layoutCreatedBy;
	private View					layoutCreationDate;
	private View					layoutPageNumber;
	private View					layoutPageNumberTotalPages;
	private View					layoutCustomText;

	/**
	 * A tick is VISIBLE only for the selected option. Each check method tests its own tick for
	 * GONE, so choosing the option that is already selected does nothing.
	 */
	private ImageView				imgNone;
	private ImageView				imgCreatedBy;
	private ImageView				imgCreationDate;
	private ImageView				imgPageNumber;
	private ImageView				imgPageNumberTotalPages;
	private ImageView				imgCustomText;

	/**
	 * Custom footer text input. It is shown and focusable only while custom text is the selected
	 * option.
	 */
	private EditText				txtCustomText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_footer_left, container, false);
		init(view);
		return view;
	}

	private void init(View view) {
		// Order matters here. databaseHelper must exist before initCurrentReport looks up the
		// footer, and the views must be bound before initViewValues calls the check methods that
		// change them.
		initFields();
		initCurrentReport();
		initViews(view);
		initListeners();
		initViewValues();
	}

	/**
	 * Sets the views with the appropriate tick according to user's previous selection.
	 */
	private void initViewValues() {
		// A stored footer id takes priority over custom text. The loaded record's name is compared
		// with each localized option label, and a name that matches none of them leaves every tick
		// unchanged.
		if (reportFooter != null) {
			if (reportFooter.getName() != null) {
				if (reportFooter.getName().equals(getResources().getString(R.string.none))) {
					checkNone();
				} else if (reportFooter.getName().equals(getResources().getString(R.string.created_by))) {
					checkCreatedBy();
				} else if (reportFooter.getName().equals(getResources().getString(R.string.creation_date))) {
					checkCreationDate();
				} else if (reportFooter.getName().equals(getResources().getString(R.string.page_number))) {
					checkPageNumber();
				} else if (reportFooter.getName().equals(
						getResources().getString(R.string.page_number_total_pages))) {
					checkPageNumberTotalPages();
				}
			}
		} else if (report.getCustomLeftFooter() != null) {
			// Without a footer id, non-null custom text selects the custom option. Through
			// checkCustomText, this also writes a null footer id back to the database.
			checkCustomText();
		}
	}

	/**
	 * Init listeners.
	 */
	private void initListeners() {
		// Every row click only forwards to its check method. All selection logic and saving live
		// in those methods.
		layoutNone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				checkNone();
			}
		});

		layoutCreatedBy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				checkCreatedBy();
			}
		});

		layoutCreationDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				checkCreationDate();
			}
		});

		layoutPageNumber.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				checkPageNumber();
			}
		});

		layoutPageNumberTotalPages.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				checkPageNumberTotalPages();
			}
		});

		layoutCustomText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				checkCustomText();
			}
		});
	}

	/**
	 * Init Views.
	 * 
	 * @param view
	 */
	private void initViews(View view) {
		layoutNone = view.findViewById(R.id.layout_none);
		layoutCreatedBy = view.findViewById(R.id.layout_created_by);
		layoutCreationDate = view.findViewById(R.id.layout_creation_date);
		layoutPageNumber = view.findViewById(R.id.layout_page_number);
		layoutPageNumberTotalPages = view.findViewById(R.id.layout_page_number_total_pages);
		layoutCustomText = view.findViewById(R.id.layout_custom_text);

		imgNone = (ImageView) view.findViewById(R.id.img_none);
		imgCreatedBy = (ImageView) view.findViewById(R.id.img_created_by);
		imgCreationDate = (ImageView) view.findViewById(R.id.img_creation_date);
		imgPageNumber = (ImageView) view.findViewById(R.id.img_page_number);
		imgPageNumberTotalPages = (ImageView) view.findViewById(R.id.img_page_number_total_pages);
		imgCustomText = (ImageView) view.findViewById(R.id.img_custom_text);

		txtCustomText = (EditText) view.findViewById(R.id.txt_input_text);
	}

	/**
	 * Defined as a method to be called dynamically on layout setup/panel touch.
	 */
	private void checkNone() {
		// Acts only when none is not already selected. The keyboard is hidden because the custom
		// text box is collapsing. The none footer record is then looked up by its localized label,
		// and its id is saved on the report immediately.
		if (this.imgNone.getVisibility() == View.GONE) {
			this.imgNone.setVisibility(View.VISIBLE);
			this.imgCreatedBy.setVisibility(View.GONE);
			this.imgCreationDate.setVisibility(View.GONE);
			this.imgPageNumber.setVisibility(View.GONE);
			this.imgPageNumberTotalPages.setVisibility(View.GONE);
			this.imgCustomText.setVisibility(View.GONE);
			this.txtCustomText.setVisibility(View.GONE);
			this.txtCustomText.setFocusableInTouchMode(false);
			((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(txtCustomText.getWindowToken(), 0);
			reportFooter = databaseHelper.getFooterByName(getResources().getString(R.string.none));
			report.setLeftFooterId(reportFooter.getId());
			databaseHelper.updateReport(report);
		}
	}

	/**
	 * Defined as a method to be called dynamically on layout setup/panel touch.
	 */
	private void checkCustomText() {
		// Unlike the named options, here the report holds the text itself. The box is refilled
		// from the stored custom text, focused, and the soft keyboard is requested, then the
		// footer id is cleared and saved. Text typed later is stored only by persistReport during
		// onPause.
		if (this.imgCustomText.getVisibility() == View.GONE) {
			this.imgCustomText.setVisibility(View.VISIBLE);
			this.imgCreatedBy.setVisibility(View.GONE);
			this.imgCreationDate.setVisibility(View.GONE);
			this.imgPageNumber.setVisibility(View.GONE);
			this.imgNone.setVisibility(View.GONE);
			this.imgPageNumberTotalPages.setVisibility(View.GONE);
			this.txtCustomText.setVisibility(View.VISIBLE);
			this.txtCustomText.setText(report.getCustomLeftFooter());
			this.txtCustomText.setFocusableInTouchMode(true);
			this.txtCustomText.requestFocus();
			((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
					.showSoftInput(txtCustomText, InputMethodManager.SHOW_IMPLICIT);
			// Report is the one holding the custom text.
			report.setLeftFooterId(null);
			databaseHelper.updateReport(report);
		}
	}

	/**
	 * Defined as a method to be called dynamically on layout setup/panel touch.
	 */
	private void checkPageNumberTotalPages() {
		// Follows the same steps as checkNone, but for the page-number-with-total-pages footer.
		if (this.imgPageNumberTotalPages.getVisibility() == View.GONE) {
			this.imgPageNumberTotalPages.setVisibility(View.VISIBLE);
			this.imgCreatedBy.setVisibility(View.GONE);
			this.imgCreationDate.setVisibility(View.GONE);
			this.imgPageNumber.setVisibility(View.GONE);
			this.imgNone.setVisibility(View.GONE);
			this.imgCustomText.setVisibility(View.GONE);
			this.txtCustomText.setVisibility(View.GONE);
			this.txtCustomText.setFocusableInTouchMode(false);
			((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(txtCustomText.getWindowToken(), 0);
			// The record is found by the localized label text, the same string initViewValues
			// compares names against, so a stored choice is recognized again on the next load.
			reportFooter = databaseHelper.getFooterByName(getResources().getString(
					R.string.page_number_total_pages));
			report.setLeftFooterId(reportFooter.getId());
			databaseHelper.updateReport(report);
		}
	}

	/**
	 * Defined as a method to be called dynamically on layout setup/panel touch.
	 */
	private void checkPageNumber() {
		// Follows the same steps as checkNone, but for the page number footer.
		if (this.imgPageNumber.getVisibility() == View.GONE) {
			this.imgPageNumber.setVisibility(View.VISIBLE);
			this.imgCreatedBy.setVisibility(View.GONE);
			this.imgCreationDate.setVisibility(View.GONE);
			this.imgPageNumberTotalPages.setVisibility(View.GONE);
			this.imgNone.setVisibility(View.GONE);
			this.imgCustomText.setVisibility(View.GONE);
			this.txtCustomText.setVisibility(View.GONE);
			this.txtCustomText.setFocusableInTouchMode(false);
			((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(txtCustomText.getWindowToken(), 0);
			reportFooter = databaseHelper.getFooterByName(getResources().getString(R.string.page_number));
			report.setLeftFooterId(reportFooter.getId());
			databaseHelper.updateReport(report);
		}
	}

	/**
	 * Defined as a method to be called dynamically on layout setup/panel touch.
	 */
	private void checkCreationDate() {
		// Follows the same steps as checkNone, but for the creation date footer.
		if (this.imgCreationDate.getVisibility() == View.GONE) {
			this.imgCreationDate.setVisibility(View.VISIBLE);
			this.imgCreatedBy.setVisibility(View.GONE);
			this.imgPageNumber.setVisibility(View.GONE);
			this.imgPageNumberTotalPages.setVisibility(View.GONE);
			this.imgNone.setVisibility(View.GONE);
			this.imgCustomText.setVisibility(View.GONE);
			this.txtCustomText.setVisibility(View.GONE);
			this.txtCustomText.setFocusableInTouchMode(false);
			((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(txtCustomText.getWindowToken(), 0);
			reportFooter = databaseHelper.getFooterByName(getResources().getString(R.string.creation_date));
			report.setLeftFooterId(reportFooter.getId());
			databaseHelper.updateReport(report);
		}
	}

	/**
	 * Defined as a method to be called dynamically on layout setup/panel touch.
	 */
	private void checkCreatedBy() {
		// Follows the same steps as checkNone, but for the created-by footer.
		if (this.imgCreatedBy.getVisibility() == View.GONE) {
			this.imgCreatedBy.setVisibility(View.VISIBLE);
			this.imgCreationDate.setVisibility(View.GONE);
			this.imgPageNumber.setVisibility(View.GONE);
			this.imgPageNumberTotalPages.setVisibility(View.GONE);
			this.imgNone.setVisibility(View.GONE);
			this.imgCustomText.setVisibility(View.GONE);
			this.txtCustomText.setVisibility(View.GONE);
			this.txtCustomText.setFocusableInTouchMode(false);
			((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(txtCustomText.getWindowToken(), 0);
			reportFooter = databaseHelper.getFooterByName(getResources().getString(R.string.created_by));
			report.setLeftFooterId(reportFooter.getId());
			databaseHelper.updateReport(report);
		}
	}

	/**
	 * Reads the shared current report and, when the report has a left footer id, loads that footer
	 * record by id. This needs databaseHelper, so initFields must run first.
	 */
	private void initCurrentReport() {
		this.report = CurrentReport1.getInstance(getActivity());
		if (report.getLeftFooterId() != null) {
			reportFooter = databaseHelper.getFooterById(report.getLeftFooterId());
		}
	}

	private void initFields() {
		this.databaseHelper = SmartViewDatabaseHelper.getInstance(getActivity());
	}

	@Override
	public void onPause() {
		// Saving before super.onPause keeps the typed custom text when the user leaves this
		// screen.
		persistReport();
		super.onPause();
	}

	/**
	 * Persist custom text if it is the current selected option.
	 */
	private void persistReport() {
		// The custom tick's visibility is the only place the fragment records which option is
		// selected, so it decides whether the text box content is written. If any other option is
		// selected, nothing is saved here.
		if (imgCustomText.getVisibility() == View.VISIBLE) {
			report.setCustomLeftFooter(txtCustomText.getText().toString());
			databaseHelper.updateReport(report);
		}
	}
}
