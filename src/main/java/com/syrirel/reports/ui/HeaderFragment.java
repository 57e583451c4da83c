/*
 * Lets the user pick one of six headers for the current report: none, created by, creation date,
 * page number, page number with total pages, or custom text. onCreateView inflates the layout and
 * loads the shared report from CurrentReport. It then binds the rows and marks the row that
 * matches the stored headerTypeId. Each check method shows its own check mark, hides the others
 * and writes headerTypeId; after the initial load it also flags the report modified and saves it
 * through CurrentReport.saveInstance. The custom row also shows a text field and the keyboard, and
 * persistReport writes the typed text back when the fragment pauses.
 */
package com.syrirel.reports.ui;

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

import com.syrirel.deviceApp.R;
import com.syrirel.fluketools.database.SmartViewDatabaseHelper;
import com.syrirel.reports.database.Report;
import com.syrirel.util.CurrentReport;

/**
 * A simple {@link Fragment} subclass.
 */
public class HeaderFragment extends Fragment {

    /**
     * Tappable rows, one per header option; each row's click listener calls the matching check
     * method.
     */
    private View mLayoutNone;
    private View mLayoutCreatedBy;
    private View mLayoutCreationDate;
    private View mLayoutPageNumber;
    private View mLayoutPageNumberTotalPages;
    private View mLayoutCustomText;

    /**
     * Check marks; the VISIBLE one records the selected option. Each check method acts only when
     * its own mark is GONE, so tapping the row that is already selected does nothing.
     */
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
     * Input for the custom header text; it is visible only while the custom row is selected.
     */
    private EditText mTxtCustomText;

    private SmartViewDatabaseHelper mDatabaseHelper;
    private Typeface mFontRegular;
    /**
     * Report shared through CurrentReport; edited in place and saved back after each user change.
     */
    private Report mReport;
    /**
     * False while init runs, so that restoring the stored choice does not flag the report modified
     * or save it; true afterwards, so that user taps do save.
     */
    private boolean mLoadedFragment;

    public HeaderFragment() {
        // Required empty public constructor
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
        // Must be cleared before init because initViewValues calls the check methods, which save
        // whenever this flag is true.
        mLoadedFragment = false;
        init(view);
        mLoadedFragment = true;
        return view;
    }

    /**
     * Order matters: initFields loads the font that initViews applies, and initCurrentReport sets
     * mReport before the check methods in initViewValues read it.
     */
    private void init(View v) {
        initFields();
        initCurrentReport();
        initViews(v);
        initListeners();
        initViewValues();
    }

    /**
     * Compares the stored headerTypeId with each ReportFooterType value and runs the matching
     * check method. For example, a stored CreationDateId runs checkCreationDate, which shows that
     * mark and hides the rest. A null or unmatched id leaves every mark as the layout set it.
     */
    private void initViewValues() {
        if(mReport.headerTypeId != null) {
            if (mReport.headerTypeId.equals(Report.ReportFooterType.NoneId.getValue())) {
                checkNone();
            } else if (mReport.headerTypeId.equals(Report.ReportFooterType.CreatedById.getValue())) {
                checkCreatedBy();
            } else if (mReport.headerTypeId.equals(Report.ReportFooterType.CreationDateId.getValue())) {
                checkCreationDate();
            } else if (mReport.headerTypeId.equals(Report.ReportFooterType.PageNumberId.getValue())) {
                checkPageNumber();
            } else if (mReport.headerTypeId.equals(Report.ReportFooterType.PageNumberDetailedId.getValue())) {
                checkPageNumberTotalPages();
            } else if (mReport.headerTypeId.equals(Report.ReportFooterType.CustomId.getValue())) {
                checkCustomText();
            }
        }
    }

    /**
     * Every row routes to its check method, so a selection made by touch and one restored in
     * initViewValues go through the same code.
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

    /**
     * Must run after initFields, because the regular font applied at the end comes from
     * mFontRegular.
     */
    private void initViews(View v) {
        mLayoutNone = v.findViewById(R.id.layout_none);
        mLayoutCreatedBy = v.findViewById(R.id.layout_created_by);
        mLayoutCreationDate = v.findViewById(R.id.layout_creation_date);
        mLayoutPageNumber = v.findViewById(R.id.layout_page_number);
        mLayoutPageNumberTotalPages = v.findViewById(R.id.layout_page_number_total_pages);
        mLayoutCustomText = v.findViewById(R.id.layout_custom_text);

        mImgNone = (ImageView) v.findViewById(R.id.img_none);
        mImgCreatedBy = (ImageView) v.findViewById(R.id.img_created_by);
        mImgCreationDate = (ImageView) v.findViewById(R.id.img_creation_date);
        mImgPageNumber = (ImageView) v.findViewById(R.id.img_page_number);
        mImgPageNumberTotalPages = (ImageView) v.findViewById(R.id.img_page_number_total_pages);
        mImgCustomText = (ImageView) v.findViewById(R.id.img_custom_text);

        mTxtNone = (TextView) v.findViewById(R.id.txt_none);
        mTxtCreatedBy = (TextView) v.findViewById(R.id.txt_created_by);
        mTxtCreationDate = (TextView) v.findViewById(R.id.txt_creation_date);
        mTxtPageNumber = (TextView) v.findViewById(R.id.txt_page_number);
        mTxtPageNumberTotal = (TextView) v.findViewById(R.id.txt_page_number_total);
        mTxtCustomTextLabel = (TextView) v.findViewById(R.id.txt_custom_text_label);
        mTxtCustomText = (EditText) v.findViewById(R.id.txt_input_text);

        mTxtNone.setTypeface(mFontRegular);
        mTxtCreatedBy.setTypeface(mFontRegular);
        mTxtCreationDate.setTypeface(mFontRegular);
        mTxtPageNumber.setTypeface(mFontRegular);
        mTxtPageNumberTotal.setTypeface(mFontRegular);
        mTxtCustomTextLabel.setTypeface(mFontRegular);
        mTxtCustomText.setTypeface(mFontRegular);
    }

    /**
     * Selects None: shows its mark, hides the other marks and the custom input, hides the keyboard
     * and stores NoneId. headerCustom is left as stored.
     */
    private void checkNone() {
        if(mImgNone.getVisibility() == View.GONE) {
            mImgNone.setVisibility(View.VISIBLE);
            mImgCreatedBy.setVisibility(View.GONE);
            mImgCreationDate.setVisibility(View.GONE);
            mImgPageNumber.setVisibility(View.GONE);
            mImgPageNumberTotalPages.setVisibility(View.GONE);
            mImgCustomText.setVisibility(View.GONE);
            mTxtCustomText.setVisibility(View.GONE);
            // Turning off touch-mode focus keeps the hidden field from taking focus.
            mTxtCustomText.setFocusableInTouchMode(false);

            // Uses the input field's window token to close a keyboard that the custom row may have
            // opened.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mTxtCustomText.getWindowToken(), 0);
            mReport.headerTypeId = Report.ReportFooterType.NoneId.getValue();
            // Only selections made after loading are saved; during init the value came from the
            // report itself.
            if(mLoadedFragment) {
                mReport.isModified = true;
                CurrentReport.saveInstance(getActivity(), mReport);
            }
        }
    }

    /**
     * Unlike the other rows, this sets isModified and saves only when a custom text is already
     * stored. The typed text and the choice are written by persistReport when the fragment pauses.
     */
    private void checkCustomText() {
        if(mImgCustomText.getVisibility() == View.GONE) {
            mImgCustomText.setVisibility(View.VISIBLE);
            mImgCreatedBy.setVisibility(View.GONE);
            mImgCreationDate.setVisibility(View.GONE);
            mImgPageNumber.setVisibility(View.GONE);
            mImgNone.setVisibility(View.GONE);
            mImgPageNumberTotalPages.setVisibility(View.GONE);
            mTxtCustomText.setVisibility(View.VISIBLE);
            // Prefills the field with the stored custom text, so reselecting Custom shows what was
            // saved before.
            mTxtCustomText.setText(mReport.headerCustom);
            mTxtCustomText.setFocusableInTouchMode(true);
            // Focus plus SHOW_IMPLICIT asks for the soft keyboard so that the user can type at
            // once.
            mTxtCustomText.requestFocus();

            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(mTxtCustomText, InputMethodManager.SHOW_IMPLICIT);
            mReport.headerTypeId = Report.ReportFooterType.CustomId.getValue();
            if(mLoadedFragment && mReport.headerCustom != null && !mReport.headerCustom.equals("")) {
                mReport.isModified = true;
                CurrentReport.saveInstance(getActivity(), mReport);
            }
        }
    }

    /**
     * Same steps as checkNone, but selects the page-number-with-total row and stores
     * PageNumberDetailedId.
     */
    private void checkPageNumberTotalPages() {
        if(mImgPageNumberTotalPages.getVisibility() == View.GONE) {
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
            mReport.headerTypeId = Report.ReportFooterType.PageNumberDetailedId.getValue();
            if(mLoadedFragment) {
                mReport.isModified = true;
                CurrentReport.saveInstance(getActivity(), mReport);
            }
        }
    }

    /**
     * Same steps as checkNone, but selects the page-number row and stores PageNumberId.
     */
    private void checkPageNumber() {
        if(mImgPageNumber.getVisibility() == View.GONE) {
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
            mReport.headerTypeId = Report.ReportFooterType.PageNumberId.getValue();
            if(mLoadedFragment) {
                mReport.isModified = true;
                CurrentReport.saveInstance(getActivity(), mReport);
            }
        }
    }

    /**
     * Same steps as checkNone, but selects the creation-date row and stores CreationDateId.
     */
    private void checkCreationDate() {
        if(mImgCreationDate.getVisibility() == View.GONE) {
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
            mReport.headerTypeId = Report.ReportFooterType.CreationDateId.getValue();
            if(mLoadedFragment) {
                mReport.isModified = true;
                CurrentReport.saveInstance(getActivity(), mReport);
            }
        }
    }

    /**
     * Same steps as checkNone, but selects the created-by row and stores CreatedById.
     */
    private void checkCreatedBy() {
        if(mImgCreatedBy.getVisibility() == View.GONE) {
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
            mReport.headerTypeId = Report.ReportFooterType.CreatedById.getValue();
            if(mLoadedFragment) {
                mReport.isModified = true;
                CurrentReport.saveInstance(getActivity(), mReport);
            }
        }
    }

    /**
     * Must run before initViewValues and any check method, since all of them read or write
     * mReport.
     */
    private void initCurrentReport() {
        mReport = CurrentReport.getInstance(getActivity());
    }

    private void initFields() {
        mDatabaseHelper = SmartViewDatabaseHelper.getInstance(getActivity());
        // Regular font from the app assets, applied to every label and to the input in initViews.
        mFontRegular = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular.ttf");
    }

    @Override
    public void onPause() {
        // Saves the typed custom text before the fragment pauses, so that leaving the screen keeps
        // it.
        persistReport();
        super.onPause();
    }

    /**
     * Acts only while Custom is selected. Non-empty text that differs from headerCustom is copied
     * in, flagged and saved; text equal to the stored value changes nothing. For example, stored
     * "Site A" and typed "Site B" saves "Site B". If the field is empty but a custom text was
     * stored, checkNone switches the header to None and saves that. If the field is empty and
     * nothing was stored, nothing is saved.
     */
    private void persistReport() {
        if(mImgCustomText.getVisibility() == View.VISIBLE) {
            if(mTxtCustomText.getText() != null && !mTxtCustomText.getText().toString().equals("")) {
                if(!mTxtCustomText.getText().toString().equals(mReport.headerCustom)) {
                    mReport.headerCustom = mTxtCustomText.getText().toString();
                    mReport.isModified = true;
                    CurrentReport.saveInstance(getActivity(), mReport);
                }
            } else if(mReport.headerCustom != null && !mReport.headerCustom.equals("")) {
                checkNone();
            }
        }
    }
}
