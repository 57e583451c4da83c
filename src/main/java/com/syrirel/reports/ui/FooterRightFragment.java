/*
 * Lets the user pick one of six right-footer types for the current report and writes the choice
 * into the report object obtained from CurrentReport. onCreateView runs init, which loads the font
 * and report, binds the views, attaches click listeners and then selects the stored type. During
 * that first selection the mLoadedFragment flag is false, so restoring the view neither marks the
 * report modified nor saves it. Each check method makes its own tick image the only visible one,
 * shows or hides the custom-text field and keyboard, and saves the report. Text typed into the
 * custom field is stored by persistReport when the fragment pauses.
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
 *  Fragment includes the option selection on the Right Footer Type (None, Created By, Creation Date, Page Number, Page Number of Total Pages, and Custom) in its layout.
 */
public class FooterRightFragment extends Fragment {
    // Views
    private View mLayoutNone;
    /**
     * Clickable rows, one per footer type; each row's listener calls the matching check method.
     */
    private View mLayoutCreatedBy;
    private View mLayoutCreationDate;
    private View mLayoutPageNumber;
    private View mLayoutPageNumberTotalPages;
    private View mLayoutCustomText;
    /**
     * Tick images. Each check method leaves only its own image visible, and that visibility is the
     * selection state read by the check methods and by persistReport.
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
     * Editable custom footer text; visible only while the custom type is selected, and its
     * contents reach the report only in persistReport.
     */
    private EditText mTxtCustomText;

    // Fonts
    private Typeface mFontRegular;

    private SmartViewDatabaseHelper mDatabaseHelper;
    /**
     * Report from CurrentReport; the check methods change its right footer type and save the whole
     * object back.
     */
    private Report mReport;
    /**
     * False while init applies the stored selection, so the check methods skip setting isModified
     * and saving; true once onCreateView's setup has finished.
     */
    private boolean mLoadedFragment;

    @SuppressWarnings("EmptyMethod")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_footer_left, container, false);

        mLoadedFragment = false;
        // init must run between the two flag writes: initViewValues inside it calls a check
        // method, which would otherwise save an unchanged report as modified.
        init(view);
        mLoadedFragment = true;

        return view;
    }

    /**
     * Order matters: the font must be loaded before initViews applies it, the report before
     * initViewValues reads its type, and the views before listeners are attached to them.
     */
    private void init(View view) {
        initFields();
        initCurrentReport();
        initViews(view);
        initListeners();
        initViewValues();
    }

    /**
     * Selects the row matching the stored rightFootTypeId; for example the CustomId value calls
     * checkCustomText, which shows the field filled with rightFootCustom. A value matching none of
     * the six leaves the tick images as the layout defines them. equals is called on
     * rightFootTypeId, so it must not be null.
     */
    private void initViewValues() {
        if (mReport.rightFootTypeId.equals(Report.ReportFooterType.NoneId.getValue()))
            checkNone();
        else if (mReport.rightFootTypeId.equals(Report.ReportFooterType.CreatedById.getValue()))
            checkCreatedBy();
        else if (mReport.rightFootTypeId.equals(Report.ReportFooterType.CreationDateId.getValue()))
            checkCreationDate();
        else if (mReport.rightFootTypeId.equals(Report.ReportFooterType.PageNumberId.getValue()))
            checkPageNumber();
        else if (mReport.rightFootTypeId.equals(Report.ReportFooterType.PageNumberDetailedId.getValue()))
            checkPageNumberTotalPages();
        else if (mReport.rightFootTypeId.equals(Report.ReportFooterType.CustomId.getValue()))
            checkCustomText();
    }

    /**
     * Clicking the row that is already selected does nothing, because each check method acts only
     * when its own image is GONE.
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
     * The casts assume these ids name widgets of these types; an id absent from the layout gives
     * null and the typeface calls below would throw.
     */
    private void initViews(View view) {
        mLayoutNone = view.findViewById(R.id.layout_none);
        mLayoutCreatedBy = view.findViewById(R.id.layout_created_by);
        mLayoutCreationDate = view.findViewById(R.id.layout_creation_date);
        mLayoutPageNumber = view.findViewById(R.id.layout_page_number);
        mLayoutPageNumberTotalPages = view.findViewById(R.id.layout_page_number_total_pages);
        mLayoutCustomText = view.findViewById(R.id.layout_custom_text);
        mImgNone = (ImageView) view.findViewById(R.id.img_none);
        mImgCreatedBy = (ImageView) view.findViewById(R.id.img_created_by);
        mImgCreationDate = (ImageView) view.findViewById(R.id.img_creation_date);
        mImgPageNumber = (ImageView) view.findViewById(R.id.img_page_number);
        mImgPageNumberTotalPages = (ImageView) view.findViewById(R.id.img_page_number_total_pages);
        mImgCustomText = (ImageView) view.findViewById(R.id.img_custom_text);
        mTxtNone = (TextView) view.findViewById(R.id.txt_none);
        mTxtCreatedBy = (TextView) view.findViewById(R.id.txt_created_by);
        mTxtCreationDate = (TextView) view.findViewById(R.id.txt_creation_date);
        mTxtPageNumber = (TextView) view.findViewById(R.id.txt_page_number);
        mTxtPageNumberTotal = (TextView) view.findViewById(R.id.txt_page_number_total);
        mTxtCustomTextLabel = (TextView) view.findViewById(R.id.txt_custom_text_label);
        mTxtCustomText = (EditText) view.findViewById(R.id.txt_input_text);

        // Setting Fonts
        mTxtNone.setTypeface(mFontRegular);
        mTxtCreatedBy.setTypeface(mFontRegular);
        mTxtCreationDate.setTypeface(mFontRegular);
        mTxtPageNumber.setTypeface(mFontRegular);
        mTxtPageNumberTotal.setTypeface(mFontRegular);
        mTxtCustomTextLabel.setTypeface(mFontRegular);
        mTxtCustomText.setTypeface(mFontRegular);
    }

    /**
     * Acts only when None is not already selected, so repeated clicks don't save again. Hides the
     * custom field, drops its touch focusability and closes the keyboard before recording NoneId.
     * persistReport also calls this to clear the footer when a stored custom text is erased.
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

            mReport.rightFootTypeId = Report.ReportFooterType.NoneId.getValue();

            if (mLoadedFragment) {
                mReport.isModified = true;
                CurrentReport.saveInstance(getActivity(), mReport);
            }
        }
    }

    /**
     * Shows the field prefilled with the stored custom text and makes it focusable in touch mode
     * before requesting focus, since a non-focusable field would not take it; the keyboard is then
     * requested with SHOW_IMPLICIT.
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
            mTxtCustomText.setText(mReport.rightFootCustom);
            mTxtCustomText.setFocusableInTouchMode(true);
            mTxtCustomText.requestFocus();

            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(mTxtCustomText, InputMethodManager.SHOW_IMPLICIT);

            // Unlike the other options, this one saves here only when a custom text is already
            // stored. Otherwise the type and the text are stored together by persistReport when
            // the fragment pauses.
            mReport.rightFootTypeId = Report.ReportFooterType.CustomId.getValue();
            if (mLoadedFragment && mReport.rightFootCustom != null && !mReport.rightFootCustom.equals("")) {
                mReport.isModified = true;
                CurrentReport.saveInstance(getActivity(), mReport);
            }
        }
    }

    /**
     * Same steps as checkNone, recording PageNumberDetailedId for the page-number-with-total row.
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

            mReport.rightFootTypeId = Report.ReportFooterType.PageNumberDetailedId.getValue();

            if (mLoadedFragment) {
                mReport.isModified = true;
                CurrentReport.saveInstance(getActivity(), mReport);
            }
        }
    }

    /**
     * Same steps as checkNone, recording PageNumberId.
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

            mReport.rightFootTypeId = Report.ReportFooterType.PageNumberId.getValue();

            if (mLoadedFragment) {
                mReport.isModified = true;
                CurrentReport.saveInstance(getActivity(), mReport);
            }
        }
    }

    /**
     * Same steps as checkNone, recording CreationDateId.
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

            mReport.rightFootTypeId = Report.ReportFooterType.CreationDateId.getValue();

            if (mLoadedFragment) {
                mReport.isModified = true;
                CurrentReport.saveInstance(getActivity(), mReport);
            }
        }
    }

    /**
     * Same steps as checkNone, recording CreatedById.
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

            mReport.rightFootTypeId = Report.ReportFooterType.CreatedById.getValue();

            if (mLoadedFragment) {
                mReport.isModified = true;
                CurrentReport.saveInstance(getActivity(), mReport);
            }
        }
    }

    /**
     * getActivity() must be non-null; this runs from onCreateView, where the fragment is attached.
     */
    private void initCurrentReport() {
        mReport = CurrentReport.getInstance(getActivity());
    }

    /**
     * The typeface is loaded from the app's assets on every view creation; createFromAsset throws
     * if the font file is absent.
     */
    private void initFields() {
        mDatabaseHelper = SmartViewDatabaseHelper.getInstance(getActivity());

        mFontRegular = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular.ttf");
    }

    @Override
    public void onPause() {
        // Persisting before super.onPause saves typed text whenever the fragment leaves the
        // screen, since edits to the field have no listener of their own.
        persistReport();
        super.onPause();
    }

    /**
     * Acts only while Custom is selected. Non-empty text that differs from the stored value is
     * copied into the report and saved; identical text saves nothing. Empty text falls back to
     * None only if a custom text had been stored; otherwise CustomId stays in memory unsaved.
     * Example: stored "Lab A", field cleared, so checkNone runs, sets NoneId and saves, leaving
     * rightFootCustom as "Lab A".
     */
    private void persistReport() {
        if(mImgCustomText.getVisibility() == View.VISIBLE) {
            if (mTxtCustomText.getText() != null && !mTxtCustomText.getText().toString().equals("")) {
                if (!mTxtCustomText.getText().toString().equals(mReport.rightFootCustom)) {
                    mReport.rightFootCustom = mTxtCustomText.getText().toString();

                    // Save current report
                    mReport.isModified = true;
                    CurrentReport.saveInstance(getActivity(), mReport);
                }
            } else if (mReport.rightFootCustom != null && !mReport.rightFootCustom.equals(""))
                checkNone();
        }
    }
}
