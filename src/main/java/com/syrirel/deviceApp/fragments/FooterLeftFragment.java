/*
 * Lets the user choose one of six footer contents for the left footer of the report that
 * CurrentReport holds, and records that choice in the report. onCreateView loads the report, binds
 * the views, attaches click listeners and then replays the stored choice. Each choice goes through
 * a check method, which shows that row's check image, hides the others, writes the matching
 * ReportFooterType id into report.leftFootTypeId and hands the report to
 * CurrentReport.saveInstance. Text typed for the custom option is written into
 * report.leftFootCustom only when the fragment pauses.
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
import com.syrirel.database.SmartViewDatabaseHelper;
import com.syrirel.deviceApp.R;
import com.syrirel.util.CurrentReport;

/**
 * Template footer options tab content
 *
 */
public class FooterLeftFragment extends Fragment {

    /**
     * Asset file name passed to Typeface.createFromAsset in initFields; the resulting font is
     * applied to every label and to the custom text box in initViews.
     */
    private static final  String FONT_REGULAR         = "Roboto-Regular.ttf";

    private SmartViewDatabaseHelper databaseHelper;
    private Typeface       mFontRegular;

    /**
     * Report object obtained from CurrentReport.getInstance; the check methods and persistReport
     * change its fields in place before passing it back to CurrentReport.saveInstance.
     */
    private Report report;

    /**
     * Tappable option rows; initListeners gives each one a click handler that calls the matching
     * check method.
     */
    private View mLayoutNone;
    private View mLayoutCreatedBy;
    private View mLayoutCreationDate;
    private View mLayoutPageNumber;
    private View mLayoutPageNumberTotalPages;
    private View mLayoutCustomText;

    /**
     * Check marks for the options, and also the selection state: a check method acts only when its
     * own image is GONE, and persistReport treats a VISIBLE custom image as "custom is selected".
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
     * Input box for the custom footer text; it is visible and focusable in touch mode only while
     * the custom option is selected.
     */
    private EditText mTxtCustomText;

    /**
     * False while init replays the stored choice and true afterwards; the check methods mark and
     * save the report only when it is true, so opening the tab does not count as an edit.
     */
    private boolean mLoadedFragment;

    public FooterLeftFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View footerOptionsView = inflater.inflate(
                R.layout.fragment_footer_left, container, false);

        // Cleared before init so the check method that initViewValues calls sets up the UI without
        // setting isModified or saving.
        mLoadedFragment = false;

        init(footerOptionsView);

        // Set only after setup, so any later tap on an option saves the report.
        mLoadedFragment = true;

        return footerOptionsView;
    }

    /**
     * The order of these calls matters. initFields builds mFontRegular, which initViews applies.
     * initCurrentReport must run before initViewValues, because that method and every check method
     * dereference report. The views must be bound before listeners are attached or values are
     * applied.
     */
    private void init(View viewFooterOptions) {

        initFields();
        initCurrentReport();
        initViews(viewFooterOptions);
        initListeners();
        initViewValues();
    }

    /**
     * Compares the stored id with each ReportFooterType value using equals and calls the check
     * method for the first match. For example, a stored PageNumberId leads to checkPageNumber. If
     * no value matches, no check method runs and this code marks no row.
     */
    private void initViewValues() {
        if(report.leftFootTypeId.equals(Report.ReportFooterType.NoneId.getValue())){
            checkNone();
        } else if(report.leftFootTypeId.equals(Report.ReportFooterType.CreatedById.getValue())) {
            checkCreatedBy();
        } else if(report.leftFootTypeId.equals(Report.ReportFooterType.CreationDateId.getValue())) {
            checkCreationDate();
        } else if(report.leftFootTypeId.equals(Report.ReportFooterType.PageNumberId.getValue())) {
            checkPageNumber();
        } else if(report.leftFootTypeId.equals(Report.ReportFooterType.PageNumberDetailedId.getValue())) {
            checkPageNumberTotalPages();
        } else if(report.leftFootTypeId.equals(Report.ReportFooterType.CustomId.getValue())) {
            checkCustomText();
        }
    }

    /**
     * User taps and initViewValues go through the same check methods, so a tap changes the same
     * visibility, focus and report state as a restore, plus a save.
     */
    private void initListeners() {
        mLayoutNone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkNone();
            }
        });
        mLayoutCreatedBy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkCreatedBy();
            }
        });
        mLayoutCreationDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkCreationDate();
            }
        });
        mLayoutPageNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkPageNumber();
            }
        });
        mLayoutPageNumberTotalPages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkPageNumberTotalPages();
            }
        });
        mLayoutCustomText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkCustomText();
            }
        });
    }

    /**
     * Binds the views from the inflated layout. It needs mFontRegular to be assigned already,
     * because it ends by applying that font.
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
     * Selects "none". The guard makes the method do nothing when this option is already shown as
     * selected, so repeated taps neither change the report nor save it again.
     */
    private void checkNone() {
        if (mImgNone.getVisibility()
                == View.GONE) {
            mImgNone.setVisibility(View.VISIBLE);
            mImgCreatedBy.setVisibility(View.GONE);
            mImgCreationDate.setVisibility(View.GONE);
            mImgPageNumber.setVisibility(View.GONE);
            mImgPageNumberTotalPages.setVisibility(View.GONE);
            mImgCustomText.setVisibility(View.GONE);
            mTxtCustomText.setVisibility(View.GONE);
            // Turning off touch-mode focusability takes the box out of the focus path while it is
            // hidden.
            mTxtCustomText.setFocusableInTouchMode(false);
            // Closes the soft keyboard that checkCustomText may have opened. It uses the input
            // box's window token.
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mTxtCustomText.getWindowToken(), 0);
            // The type id is always updated. The save below runs only after loading has finished.
            report.leftFootTypeId = Report.ReportFooterType.NoneId.getValue();
            if(mLoadedFragment) {
                report.isModified = true;
                CurrentReport.saveInstance(getActivity(), report);
            }
        }
    }

    /**
     * Selects the custom option. Unlike the other check methods, it shows the input box, fills it
     * from report.leftFootCustom and opens the keyboard.
     */
    private void checkCustomText() {
        if (mImgCustomText.getVisibility()
                == View.GONE) {
            mImgCustomText.setVisibility(View.VISIBLE);
            mImgCreatedBy.setVisibility(View.GONE);
            mImgCreationDate.setVisibility(View.GONE);
            mImgPageNumber.setVisibility(View.GONE);
            mImgNone.setVisibility(View.GONE);
            mImgPageNumberTotalPages.setVisibility(View.GONE);
            mTxtCustomText.setVisibility(View.VISIBLE);
            // The box is filled from the value last written by persistReport, not from whatever
            // was typed before switching away.
            mTxtCustomText.setText(report.leftFootCustom);
            // In touch mode a view takes focus from requestFocus only if it is focusable in touch
            // mode. The order is therefore: make it focusable, request focus, then ask for the
            // implicit keyboard.
            mTxtCustomText.setFocusableInTouchMode(true);
            mTxtCustomText.requestFocus();
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mTxtCustomText, InputMethodManager.SHOW_IMPLICIT);
            report.leftFootTypeId = Report.ReportFooterType.CustomId.getValue();
            // The report is saved here only if some custom text is already stored. For example, if
            // leftFootCustom is null, tapping custom changes leftFootTypeId without a save call,
            // and the first save comes from persistReport once text has been typed.
            if(mLoadedFragment && report.leftFootCustom != null && !report.leftFootCustom.equals("")) {
                report.isModified = true;
                CurrentReport.saveInstance(getActivity(), report);
            }
        }
    }

    /**
     * Selects "page number with total pages", using the same steps as checkNone with the id
     * PageNumberDetailedId.
     */
    private void checkPageNumberTotalPages() {
        if (mImgPageNumberTotalPages.getVisibility()
                == View.GONE) {
            mImgPageNumberTotalPages.setVisibility(View.VISIBLE);
            mImgCreatedBy.setVisibility(View.GONE);
            mImgCreationDate.setVisibility(View.GONE);
            mImgPageNumber.setVisibility(View.GONE);
            mImgNone.setVisibility(View.GONE);
            mImgCustomText.setVisibility(View.GONE);
            mTxtCustomText.setVisibility(View.GONE);
            mTxtCustomText.setFocusableInTouchMode(false);
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mTxtCustomText.getWindowToken(), 0);
            report.leftFootTypeId = Report.ReportFooterType.PageNumberDetailedId.getValue();
            if(mLoadedFragment) {
                report.isModified = true;
                CurrentReport.saveInstance(getActivity(), report);
            }
        }
    }

    /**
     * Selects the plain page number option; it follows the same pattern as checkNone with
     * PageNumberId.
     */
    private void checkPageNumber() {
        if (mImgPageNumber.getVisibility()
                == View.GONE) {
            mImgPageNumber.setVisibility(View.VISIBLE);
            mImgCreatedBy.setVisibility(View.GONE);
            mImgCreationDate.setVisibility(View.GONE);
            mImgPageNumberTotalPages.setVisibility(View.GONE);
            mImgNone.setVisibility(View.GONE);
            mImgCustomText.setVisibility(View.GONE);
            mTxtCustomText.setVisibility(View.GONE);
            mTxtCustomText.setFocusableInTouchMode(false);
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mTxtCustomText.getWindowToken(), 0);
            report.leftFootTypeId = Report.ReportFooterType.PageNumberId.getValue();
            if(mLoadedFragment) {
                report.isModified = true;
                CurrentReport.saveInstance(getActivity(), report);
            }
        }
    }

    /**
     * Selects the creation date option; it follows the same pattern as checkNone with
     * CreationDateId.
     */
    private void checkCreationDate() {
        if (mImgCreationDate.getVisibility()
                == View.GONE) {
            mImgCreationDate.setVisibility(View.VISIBLE);
            mImgCreatedBy.setVisibility(View.GONE);
            mImgPageNumber.setVisibility(View.GONE);
            mImgPageNumberTotalPages.setVisibility(View.GONE);
            mImgNone.setVisibility(View.GONE);
            mImgCustomText.setVisibility(View.GONE);
            mTxtCustomText.setVisibility(View.GONE);
            mTxtCustomText.setFocusableInTouchMode(false);
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mTxtCustomText.getWindowToken(), 0);
            report.leftFootTypeId = Report.ReportFooterType.CreationDateId.getValue();
            if(mLoadedFragment) {
                report.isModified = true;
                CurrentReport.saveInstance(getActivity(), report);
            }
        }
    }

    /**
     * Selects the created-by option; it follows the same pattern as checkNone with CreatedById.
     */
    private void checkCreatedBy() {
        if (mImgCreatedBy.getVisibility()
                == View.GONE) {
            mImgCreatedBy.setVisibility(View.VISIBLE);
            mImgCreationDate.setVisibility(View.GONE);
            mImgPageNumber.setVisibility(View.GONE);
            mImgPageNumberTotalPages.setVisibility(View.GONE);
            mImgNone.setVisibility(View.GONE);
            mImgCustomText.setVisibility(View.GONE);
            mTxtCustomText.setVisibility(View.GONE);
            mTxtCustomText.setFocusableInTouchMode(false);
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mTxtCustomText.getWindowToken(), 0);
            report.leftFootTypeId = Report.ReportFooterType.CreatedById.getValue();
            if(mLoadedFragment) {
                report.isModified = true;
                CurrentReport.saveInstance(getActivity(), report);
            }
        }
    }

    /**
     * Loads the report that this tab edits through CurrentReport, using the hosting activity.
     */
    private void initCurrentReport() {
        report = CurrentReport.getInstance(getActivity());
    }

    /**
     * Needs an attached activity for getActivity, which holds during onCreateView where init calls
     * it.
     */
    private void initFields() {
        databaseHelper = SmartViewDatabaseHelper.getInstance(getActivity());
        mFontRegular = Typeface.createFromAsset(getActivity().getAssets(), FONT_REGULAR);
    }

    /**
     * Typed custom text reaches the report only here, so it is written before the superclass pause
     * handling runs.
     */
    @Override
    public void onPause() {
        persistReport();
        super.onPause();
    }

    /**
     * Stores the custom footer text in the current report
     */
    private void persistReport() {
        // if custom footer
        if(mImgCustomText.getVisibility() == View.VISIBLE) {
            // check if text is empty
            if(mTxtCustomText.getText() == null
                    || mTxtCustomText.getText().toString().equals("")) {
                // The box is empty but earlier text was stored, so the selection falls back to
                // "none", and that call saves the report because loading has finished. For
                // example, with "Draft" stored and the box cleared, pausing sets leftFootTypeId to
                // NoneId and leaves leftFootCustom as "Draft". If nothing was stored either,
                // nothing changes.
                if(report.leftFootCustom != null
                        && !report.leftFootCustom.equals("")) {
                    checkNone();
                }
            } else if(!mTxtCustomText.getText().toString().equals(report.leftFootCustom)) {
                // if custom text != current text
                // update report entity and mark as modified
                report.leftFootCustom = mTxtCustomText.getText().toString();
                // This runs only when the text differs from the stored value, so pausing with
                // unchanged text does not mark the report modified.
                report.isModified = true;
                CurrentReport.saveInstance(getActivity(), report);
            }
        }
    }
}
