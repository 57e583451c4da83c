/*
 * Lets the user choose which header the current report carries, from six options: none, created
 * by, creation date, page number, page number with total pages, or custom text. Each option row
 * has a check image, and the one visible image marks the selection. Tapping a row runs its check
 * method, which shows its image and hides the other five. It also writes the header type into the
 * shared report from CurrentReport and saves it. While the view is being built, mLoadedFragment is
 * false, so restoring the stored choice does not save. On pause, persistReport stores typed custom
 * text, or falls back to None when that text was cleared.
 */
package com.syrirel.deviceApp.fragments;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrirel.database.Report;
import com.syrirel.database.Report.ReportFooterType;
import com.syrirel.database.SmartViewDatabaseHelper;
import com.syrirel.deviceApp.R;
import com.syrirel.util.CurrentReport;

public class HeaderFragment extends Fragment {

	private SmartViewDatabaseHelper mDatabaseHelper;
	/**
	 * Report shared through CurrentReport; every check method and persistReport write headerTypeId
	 * or headerCustom into it and save it back with CurrentReport.saveInstance.
	 */
	private Report mReport;
	/**
	 * False while onCreateView builds the view and true afterwards, so a check method run by
	 * initViewValues selects the stored option without marking the report modified or saving it.
	 */
	private boolean mLoadedFragment;

	private View mLayoutNone, mLayoutCreatedBy, mLayoutCreationDate, mLayoutPageNumber, mLayoutPageNumberTotalPages, mLayoutCustomText;
	/**
	 * Selection markers: a check method runs its body only while its own image is GONE, so tapping
	 * the row that is already selected does nothing.
	 */
	private ImageView mImgNone, mImgCreatedBy, mImgCreationDate, mImgPageNumber, mImgPageNumberTotalPages, mImgCustomText;
	private TextView mTxtNone, mTxtCreatedBy, mTxtCreationDate, mTxtPageNumber, mTxtPageNumberTotal, mTxtCustomTextLabel;
	/**
	 * Input for the custom header text; it is shown and focusable only while the custom option is
	 * selected.
	 */
	private EditText mTxtCustomText;
	private Typeface mFontRegular;

	public HeaderFragment() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View headerView = inflater.inflate(R.layout.fragment_header, container, false);
		// Cleared before init so that restoring the stored selection is not treated as a user
		// change; set again once the listeners and values are in place.
		mLoadedFragment = false;
		init(headerView);
		mLoadedFragment = true;
		return headerView;
	}

	/**
	 * Order matters: the font must exist before initViews applies it, and the report and views
	 * must exist before listeners and initial values use them.
	 */
	private void init(View viewHeader) {
		initFields();
		initCurrentReport();
		initViews(viewHeader);
		initListeners();
		initViewValues();
	}

	/**
	 * Selects the option whose id matches the stored headerTypeId. A null or unmatched id leaves
	 * the check images as the layout defines them. Note that header ids are compared against the
	 * ReportFooterType values.
	 */
	private void initViewValues() {
		if (mReport.headerTypeId != null) {
			if ((mReport.headerTypeId).equals(ReportFooterType.NoneId.getValue())) {
				checkNone();
			} else if ((mReport.headerTypeId).equals(ReportFooterType.CreatedById.getValue())) {
				checkCreatedBy();
			} else if ((mReport.headerTypeId).equals(ReportFooterType.CreationDateId.getValue())) {
				checkCreationDate();
			} else if ((mReport.headerTypeId).equals(ReportFooterType.PageNumberId.getValue())) {
				checkPageNumber();
			} else if ((mReport.headerTypeId).equals(ReportFooterType.PageNumberDetailedId.getValue())) {
				checkPageNumberTotalPages();
			} else if ((mReport.headerTypeId).equals(ReportFooterType.CustomId.getValue())) {
				checkCustomText();
			}
		}
	}

	/**
	 * Each row forwards its tap to the matching check method; clicks only arrive after
	 * onCreateView returns, so mLoadedFragment is true and the choice is saved.
	 */
	private void initListeners() {
		mLayoutNone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				checkNone();
			}
		});

		mLayoutCreatedBy.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				checkCreatedBy();
			}
		});

		mLayoutCreationDate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				checkCreationDate();
			}
		});

		mLayoutPageNumber.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				checkPageNumber();
			}
		});

		mLayoutPageNumberTotalPages.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				checkPageNumberTotalPages();
			}
		});

		mLayoutCustomText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				checkCustomText();
			}
		});
	}

	/**
	 * Finds the six rows, the six check images, the labels and the text field, then applies the
	 * regular font, which initFields must already have loaded.
	 */
	private void initViews(View viewFooterOptions) {
		mLayoutNone = viewFooterOptions.findViewById(R.id.layout_none);
		mLayoutCreatedBy = viewFooterOptions.findViewById(R.id.layout_created_by);
		mLayoutCreationDate = viewFooterOptions.findViewById(R.id.layout_creation_date);
		mLayoutPageNumber = viewFooterOptions.findViewById(R.id.layout_page_number);
		mLayoutPageNumberTotalPages = viewFooterOptions.findViewById(R.id.layout_page_number_total_pages);
		mLayoutCustomText = viewFooterOptions.findViewById(R.id.layout_custom_text);

		mImgNone = (ImageView) viewFooterOptions.findViewById(R.id.img_none);
		mImgCreatedBy = (ImageView) viewFooterOptions.findViewById(R.id.img_created_by);
		mImgCreationDate = (ImageView) viewFooterOptions.findViewById(R.id.img_creation_date);
		mImgPageNumber = (ImageView) viewFooterOptions.findViewById(R.id.img_page_number);
		mImgPageNumberTotalPages = (ImageView) viewFooterOptions.findViewById(R.id.img_page_number_total_pages);
		mImgCustomText = (ImageView) viewFooterOptions.findViewById(R.id.img_custom_text);

		mTxtNone = (TextView) viewFooterOptions.findViewById(R.id.txt_none);
		mTxtCreatedBy = (TextView) viewFooterOptions.findViewById(R.id.txt_created_by);
		mTxtCreationDate = (TextView) viewFooterOptions.findViewById(R.id.txt_creation_date);
		mTxtPageNumber = (TextView) viewFooterOptions.findViewById(R.id.txt_page_number);
		mTxtPageNumberTotal = (TextView) viewFooterOptions.findViewById(R.id.txt_page_number_total);
		mTxtCustomTextLabel = (TextView) viewFooterOptions.findViewById(R.id.txt_custom_text_label);
		mTxtCustomText = (EditText) viewFooterOptions.findViewById(R.id.txt_input_text);

		mTxtNone.setTypeface(mFontRegular);
		mTxtCreatedBy.setTypeface(mFontRegular);
		mTxtCreationDate.setTypeface(mFontRegular);
		mTxtPageNumber.setTypeface(mFontRegular);
		mTxtPageNumberTotal.setTypeface(mFontRegular);
		mTxtCustomTextLabel.setTypeface(mFontRegular);
		mTxtCustomText.setTypeface(mFontRegular);
	}

	/**
	 * Selects None: it hides the custom text field, stops it taking touch focus and closes the
	 * keyboard through the field's window token.
	 */
	private void checkNone() {
		if (mImgNone.getVisibility() == View.GONE) {
			mImgNone.setVisibility(View.VISIBLE);
			mImgCreatedBy.setVisibility(View.GONE);
			mImgCreationDate.setVisibility(View.GONE);
			mImgPageNumber.setVisibility(View.GONE);
			mImgPageNumberTotalPages.setVisibility(View.GONE);
			mImgCustomText.setVisibility(View.GONE);
			mTxtCustomText.setVisibility(View.GONE);
			mTxtCustomText.setFocusableInTouchMode(false);
			InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(mTxtCustomText.getWindowToken(), 0);
			// The report object is updated even during init, but it is only marked modified and
			// saved once the fragment has loaded.
			mReport.headerTypeId = ReportFooterType.NoneId.getValue();
			if (mLoadedFragment) {
				mReport.isModified = true;
				CurrentReport.saveInstance(getActivity(), mReport);
			}
		}
	}

	/**
	 * Unlike the other options, this marks the report modified and saves it only when a custom
	 * text is already stored. The typed text is stored by persistReport when the fragment pauses.
	 */
	private void checkCustomText() {
		// Selects the custom option: it fills the field with the stored headerCustom, makes it
		// focusable, focuses it and asks for the soft keyboard.
		if (mImgCustomText.getVisibility() == View.GONE) {
			mImgCustomText.setVisibility(View.VISIBLE);
			mImgCreatedBy.setVisibility(View.GONE);
			mImgCreationDate.setVisibility(View.GONE);
			mImgPageNumber.setVisibility(View.GONE);
			mImgNone.setVisibility(View.GONE);
			mImgPageNumberTotalPages.setVisibility(View.GONE);
			mTxtCustomText.setVisibility(View.VISIBLE);
			mTxtCustomText.setText(mReport.headerCustom);
			mTxtCustomText.setFocusableInTouchMode(true);
			mTxtCustomText.requestFocus();
			InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.showSoftInput(mTxtCustomText, InputMethodManager.SHOW_IMPLICIT);
			mReport.headerTypeId = ReportFooterType.CustomId.getValue();
			// Choosing custom with no stored text changes headerTypeId in memory only;
			// persistReport saves it once text has been typed.
			if (mLoadedFragment && mReport.headerCustom != null && !mReport.headerCustom.equals("")) {
				mReport.isModified = true;
				CurrentReport.saveInstance(getActivity(), mReport);
			}
		}
	}

	/**
	 * Same steps as checkNone, selecting the page-number-with-total option.
	 */
	private void checkPageNumberTotalPages() {
		if (mImgPageNumberTotalPages.getVisibility() == View.GONE) {
			mImgPageNumberTotalPages.setVisibility(View.VISIBLE);
			mImgCreatedBy.setVisibility(View.GONE);
			mImgCreationDate.setVisibility(View.GONE);
			mImgPageNumber.setVisibility(View.GONE);
			mImgNone.setVisibility(View.GONE);
			mImgCustomText.setVisibility(View.GONE);
			mTxtCustomText.setVisibility(View.GONE);
			mTxtCustomText.setFocusableInTouchMode(false);
			InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(mTxtCustomText.getWindowToken(), 0);
			mReport.headerTypeId = ReportFooterType.PageNumberDetailedId.getValue();
			if (mLoadedFragment) {
				mReport.isModified = true;
				CurrentReport.saveInstance(getActivity(), mReport);
			}
		}
	}

	/**
	 * Same steps as checkNone, selecting the plain page-number option.
	 */
	private void checkPageNumber() {
		if (mImgPageNumber.getVisibility() == View.GONE) {
			mImgPageNumber.setVisibility(View.VISIBLE);
			mImgCreatedBy.setVisibility(View.GONE);
			mImgCreationDate.setVisibility(View.GONE);
			mImgPageNumberTotalPages.setVisibility(View.GONE);
			mImgNone.setVisibility(View.GONE);
			mImgCustomText.setVisibility(View.GONE);
			mTxtCustomText.setVisibility(View.GONE);
			mTxtCustomText.setFocusableInTouchMode(false);
			InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(mTxtCustomText.getWindowToken(), 0);
			mReport.headerTypeId = ReportFooterType.PageNumberId.getValue();
			if (mLoadedFragment) {
				mReport.isModified = true;
				CurrentReport.saveInstance(getActivity(), mReport);
			}
		}
	}

	/**
	 * Same steps as checkNone, selecting the creation-date option.
	 */
	private void checkCreationDate() {
		if (mImgCreationDate.getVisibility() == View.GONE) {
			mImgCreationDate.setVisibility(View.VISIBLE);
			mImgCreatedBy.setVisibility(View.GONE);
			mImgPageNumber.setVisibility(View.GONE);
			mImgPageNumberTotalPages.setVisibility(View.GONE);
			mImgNone.setVisibility(View.GONE);
			mImgCustomText.setVisibility(View.GONE);
			mTxtCustomText.setVisibility(View.GONE);
			mTxtCustomText.setFocusableInTouchMode(false);
			InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(mTxtCustomText.getWindowToken(), 0);
			mReport.headerTypeId = ReportFooterType.CreationDateId.getValue();
			if (mLoadedFragment) {
				mReport.isModified = true;
				CurrentReport.saveInstance(getActivity(), mReport);
			}
		}
	}

	/**
	 * Same steps as checkNone, selecting the created-by option.
	 */
	private void checkCreatedBy() {
		if (mImgCreatedBy.getVisibility() == View.GONE) {
			mImgCreatedBy.setVisibility(View.VISIBLE);
			mImgCreationDate.setVisibility(View.GONE);
			mImgPageNumber.setVisibility(View.GONE);
			mImgPageNumberTotalPages.setVisibility(View.GONE);
			mImgNone.setVisibility(View.GONE);
			mImgCustomText.setVisibility(View.GONE);
			mTxtCustomText.setVisibility(View.GONE);
			mTxtCustomText.setFocusableInTouchMode(false);
			InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(mTxtCustomText.getWindowToken(), 0);
			mReport.headerTypeId = ReportFooterType.CreatedById.getValue();
			if (mLoadedFragment) {
				mReport.isModified = true;
				CurrentReport.saveInstance(getActivity(), mReport);
			}
		}
	}

	private void initCurrentReport() {
		// Must run before any check method, since they all dereference mReport.
		mReport = CurrentReport.getInstance(getActivity());
	}

	private void initFields() {
		mDatabaseHelper = SmartViewDatabaseHelper.getInstance(getActivity());
		// The font is loaded from the app assets on every view creation and applied to every label
		// and the input field.
		mFontRegular = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular.ttf");
	}

	@Override
	public void onPause() {
		// Saves pending custom text before the fragment leaves the screen, because typing into the
		// field saves nothing by itself.
		persistReport();
		super.onPause();
	}

	/**
	 * Acts only while the custom option is selected. Pending text is compared with the stored
	 * headerCustom, and the report is saved only when they differ.
	 */
	private void persistReport() {
		if (mImgCustomText.getVisibility() == View.VISIBLE) {
			if (mTxtCustomText.getText() == null || mTxtCustomText.getText().toString().equals("")) {
				// A cleared field with stored text switches the header to None. Example: stored
				// "Site A" and an empty field end up saved as None. If nothing was stored either,
				// no save happens here.
				if (!(mReport.headerCustom == null) && !mReport.headerCustom.equals("")) {
					checkNone();
				}
			} else {
				// New non-empty text replaces headerCustom and is saved; unchanged text causes no
				// save.
				if (!mTxtCustomText.getText().toString().equals(mReport.headerCustom)) {
					mReport.headerCustom = mTxtCustomText.getText().toString();
					mReport.isModified = true;
					CurrentReport.saveInstance(getActivity(), mReport);
				}
			}
		}
	}
}
