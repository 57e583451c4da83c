/*
 * Lets the user choose one of six mutually exclusive contents for the right footer of the current
 * report. The choice is written into the report held by CurrentReport and saved back through it.
 * onCreateView runs init in a fixed order: load the font, fetch the report, bind the views, attach
 * the row click listeners, then select the row matching the stored footer type. Which check image
 * is VISIBLE is the selection state: each check method returns at once if its own image is already
 * showing, and otherwise hides the other five. Text typed into the custom field is only written in
 * onPause, by persistReport.
 */
package com.syrirel.deviceApp.fragments;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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

public class FooterRightFragment extends Fragment {
	private Typeface mFontRegular;
	/**
	 * Shared report obtained from CurrentReport; every check method mutates this object directly,
	 * and any save passes the whole object to CurrentReport.saveInstance.
	 */
	private Report mReport;
	private SmartViewDatabaseHelper mDatabaseHelper;
	private ImageView mImgNone;
	private ImageView mImgCreatedBy;
	private ImageView mImgCreationDate;
	private ImageView mImgPageNumber;
	private ImageView mImgPageNumberTotalPages;
	private ImageView mImgCustomText;
	private TextView mTxtNone;
	private TextView mTxtCreatedBy;
	private TextView mTxtCreationDate;
	private TextView mTxtPageNumber;
	private TextView mTxtPageNumberTotal;
	private TextView mTxtCustomTextLabel;
	/**
	 * Editor for the custom footer text; shown and made focusable only while the custom option is
	 * selected, hidden otherwise.
	 */
	private EditText mTxtCustomText;
	private View mLayoutNone;
	private View mLayoutCreatedBy;
	private View mLayoutCreationDate;
	private View mLayoutPageNumber;
	private View mLayoutPageNumberTotalPages;
	private View mLayoutCustomText;
	/**
	 * Stays false while init runs, so selecting the stored option during initViewValues neither
	 * sets isModified nor saves; once true, every user tap that changes the selection saves the
	 * report.
	 */
	private boolean mLoadedFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View footerOptionsView = inflater.inflate(R.layout.fragment_footer_left, container, false);

		// Clearing the flag before init and setting it after separates the initial selection from
		// later user choices made through the click listeners.
		mLoadedFragment = false;
		init(footerOptionsView);
		mLoadedFragment = true;

		return footerOptionsView;
	}

	/**
	 * Order matters: initFields must run before initViews because setTypeface needs mFontRegular,
	 * initViews before initListeners because listeners attach to the bound layouts, and
	 * initCurrentReport before initViewValues because that reads mReport.
	 */
	private void init(View viewFooterOptions) {
		initFields();
		initCurrentReport();
		initViews(viewFooterOptions);
		initListeners();
		initViewValues();
	}

	private void initViewValues() {
		// equals is called on rightFootTypeId, so a null id throws NullPointerException; an id
		// matching none of the six values runs no branch and leaves the check images as the layout
		// inflated them.
		if (mReport.rightFootTypeId.equals(ReportFooterType.NoneId.getValue())) {
			checkNone();
		} else if (mReport.rightFootTypeId.equals(ReportFooterType.CreatedById.getValue())) {
			checkCreatedBy();
		} else if (mReport.rightFootTypeId.equals(ReportFooterType.CreationDateId.getValue())) {
			checkCreationDate();
		} else if (mReport.rightFootTypeId.equals(ReportFooterType.PageNumberId.getValue())) {
			checkPageNumber();
		} else if (mReport.rightFootTypeId.equals(ReportFooterType.PageNumberDetailedId.getValue())) {
			checkPageNumberTotalPages();
		} else if (mReport.rightFootTypeId.equals(ReportFooterType.CustomId.getValue())) {
			checkCustomText();
		}
	}

	/**
	 * Each row's click calls its check method; tapping the row that is already selected does
	 * nothing, because every check method only acts when its own image is GONE.
	 */
	private void initListeners() {
		mLayoutNone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				checkNone();
			}
		});

		mLayoutCreatedBy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				checkCreatedBy();
			}
		});

		mLayoutCreationDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				checkCreationDate();
			}
		});

		mLayoutPageNumber.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				checkPageNumber();
			}
		});

		mLayoutPageNumberTotalPages.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				checkPageNumberTotalPages();
			}
		});

		mLayoutCustomText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				checkCustomText();
			}
		});
	}

	private void initViews(View viewFooterOptions) {
		// Layouts
		mLayoutNone = viewFooterOptions.findViewById(R.id.layout_none);
		mLayoutCreatedBy = viewFooterOptions.findViewById(R.id.layout_created_by);
		mLayoutCreationDate = viewFooterOptions.findViewById(R.id.layout_creation_date);
		mLayoutPageNumber = viewFooterOptions.findViewById(R.id.layout_page_number);
		mLayoutPageNumberTotalPages = viewFooterOptions.findViewById(R.id.layout_page_number_total_pages);
		mLayoutCustomText = viewFooterOptions.findViewById(R.id.layout_custom_text);
		// Check Images
		mImgNone = (ImageView) viewFooterOptions.findViewById(R.id.img_none);
		mImgCreatedBy = (ImageView) viewFooterOptions.findViewById(R.id.img_created_by);
		mImgCreationDate = (ImageView) viewFooterOptions.findViewById(R.id.img_creation_date);
		mImgPageNumber = (ImageView) viewFooterOptions.findViewById(R.id.img_page_number);
		mImgPageNumberTotalPages = (ImageView) viewFooterOptions.findViewById(R.id.img_page_number_total_pages);
		mImgCustomText = (ImageView) viewFooterOptions.findViewById(R.id.img_custom_text);
		// Text Views
		mTxtNone = (TextView) viewFooterOptions.findViewById(R.id.txt_none);
		mTxtCreatedBy = (TextView) viewFooterOptions.findViewById(R.id.txt_created_by);
		mTxtCreationDate = (TextView) viewFooterOptions.findViewById(R.id.txt_creation_date);
		mTxtPageNumber = (TextView) viewFooterOptions.findViewById(R.id.txt_page_number);
		mTxtPageNumberTotal = (TextView) viewFooterOptions.findViewById(R.id.txt_page_number_total);
		mTxtCustomTextLabel = (TextView) viewFooterOptions.findViewById(R.id.txt_custom_text_label);
		// EditText
		mTxtCustomText = (EditText) viewFooterOptions.findViewById(R.id.txt_input_text);
		// Font change
		mTxtNone.setTypeface(mFontRegular);
		mTxtCreatedBy.setTypeface(mFontRegular);
		mTxtCreationDate.setTypeface(mFontRegular);
		mTxtPageNumber.setTypeface(mFontRegular);
		mTxtPageNumberTotal.setTypeface(mFontRegular);
		mTxtCustomTextLabel.setTypeface(mFontRegular);
		mTxtCustomText.setTypeface(mFontRegular);
	}

	/**
	 * Selects None; also called from persistReport when the custom field was left blank, and there
	 * mLoadedFragment is already true so the change is saved.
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
			// Turning off touch focus with the field hidden keeps it from regaining focus until
			// the custom option is chosen again.
			mTxtCustomText.setFocusableInTouchMode(false);
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			// The keyboard is hidden using the editor's window token, since the editor may have
			// opened it while custom was selected.
			imm.hideSoftInputFromWindow(mTxtCustomText.getWindowToken(), 0);
			mReport.rightFootTypeId = ReportFooterType.NoneId.getValue();
			if (mLoadedFragment) {
				mReport.isModified = true;
				CurrentReport.saveInstance(getActivity(), mReport);
			}
		}
	}

	/**
	 * The selection is saved here when a custom text is already stored; saving the typed text is
	 * deferred to persistReport() in onPause.
	 */
	private void checkCustomText() {
		if (mImgCustomText.getVisibility() == View.GONE) {
			mImgCustomText.setVisibility(View.VISIBLE);
			mImgCreatedBy.setVisibility(View.GONE);
			mImgCreationDate.setVisibility(View.GONE);
			mImgPageNumber.setVisibility(View.GONE);
			mImgNone.setVisibility(View.GONE);
			mImgPageNumberTotalPages.setVisibility(View.GONE);
			mTxtCustomText.setVisibility(View.VISIBLE);
			// Preloads the stored custom text, so reselecting the custom option shows what was
			// saved before.
			mTxtCustomText.setText(mReport.rightFootCustom);
			mTxtCustomText.setFocusableInTouchMode(true);
			mTxtCustomText.requestFocus();
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			// SHOW_IMPLICIT asks for the keyboard only as a hint, after requestFocus has moved
			// focus to the editor.
			imm.showSoftInput(mTxtCustomText, InputMethodManager.SHOW_IMPLICIT);
			mReport.rightFootTypeId = ReportFooterType.CustomId.getValue();
			// Example: stored rightFootCustom "Draft" makes a tap save at once; null or "" changes
			// rightFootTypeId only in memory, and it is saved later by persistReport if text is
			// typed, or stays unsaved if the field is left blank.
			if (mLoadedFragment && mReport.rightFootCustom != null && !mReport.rightFootCustom.equals("")) {
				mReport.isModified = true;
				CurrentReport.saveInstance(getActivity(), mReport);
			}
		}
	}

	/**
	 * Selects page number with total pages; like the other non-custom options it hides the editor
	 * and keyboard and saves immediately after loading.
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
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mTxtCustomText.getWindowToken(), 0);
			mReport.rightFootTypeId = ReportFooterType.PageNumberDetailedId.getValue();
			if (mLoadedFragment) {
				mReport.isModified = true;
				CurrentReport.saveInstance(getActivity(), mReport);
			}
		}
	}

	/**
	 * Selects the plain page number, with the same hide-editor-then-save steps as the other
	 * non-custom options.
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
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mTxtCustomText.getWindowToken(), 0);
			mReport.rightFootTypeId = ReportFooterType.PageNumberId.getValue();
			if (mLoadedFragment) {
				mReport.isModified = true;
				CurrentReport.saveInstance(getActivity(), mReport);
			}
		}
	}

	/**
	 * Selects the creation date; the stored custom text is left in the report untouched, only the
	 * type id changes.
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
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mTxtCustomText.getWindowToken(), 0);
			mReport.rightFootTypeId = ReportFooterType.CreationDateId.getValue();
			if (mLoadedFragment) {
				mReport.isModified = true;
				CurrentReport.saveInstance(getActivity(), mReport);
			}
		}
	}

	/**
	 * Selects created-by; same pattern, with CreatedById written to rightFootTypeId.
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
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mTxtCustomText.getWindowToken(), 0);
			mReport.rightFootTypeId = ReportFooterType.CreatedById.getValue();
			if (mLoadedFragment) {
				mReport.isModified = true;
				CurrentReport.saveInstance(getActivity(), mReport);
			}
		}
	}

	private void initCurrentReport() {
		// Called once per view creation, so a recreated view picks up whatever report
		// CurrentReport holds at that time.
		mReport = CurrentReport.getInstance(getActivity());
	}

	/**
	 * The typeface is built from assets on every view creation, before any view is bound.
	 */
	private void initFields() {
		mDatabaseHelper = SmartViewDatabaseHelper.getInstance(getActivity());
		// font init
		mFontRegular = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular.ttf");
	}

	@Override
	public void onPause() {
		// Saving before super.onPause captures typed custom text whenever the fragment leaves the
		// foreground.
		persistReport();
		super.onPause();
	}

	private void persistReport() {
		// Only the custom option needs work here; the other options were saved at tap time. Trace
		// with stored "Draft": field "Final" saves "Final"; field "Draft" saves nothing; blank
		// field switches to None via checkNone and saves, leaving rightFootCustom as "Draft";
		// blank field with blank stored text saves nothing.
		if (mImgCustomText.getVisibility() == View.VISIBLE) {
			// if there's text in the custom input text field
			if (mTxtCustomText.getText() != null && !mTxtCustomText.getText().toString().equals("")) {
				// if the text to save is not the same as the one already saved
				if (!mTxtCustomText.getText().toString().equals(mReport.rightFootCustom)) {
					// then save the new custom text
					mReport.rightFootCustom = mTxtCustomText.getText().toString();
					// isModified is set with every save, as in the check methods.
					mReport.isModified = true;
					CurrentReport.saveInstance(getActivity(), mReport);
				}
			} else // the text field is blank
			// if the currently saved data is not blank
			if (mReport.rightFootCustom != null && !mReport.rightFootCustom.equals("")) {
				// then the item must be set to none as the custom text field was blank
				checkNone();
			}
		}
	}
}
