/*
 * Lets the user choose one of four footer contents for the cover footer of the report that
 * CurrentReport holds: none, created by, creation date or custom text. Choosing one shows its
 * check image, hides the others, stores the matching ReportFooterType id in
 * report.coverFooterTypeId and saves the report once the view has finished loading. onCreateView
 * replays the stored choice with saving turned off through mLoadedFragment. Custom text is copied
 * into report.coverFooterCustom in onPause.
 */
package com.syrirel.deviceApp.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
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
 * A simple {@link Fragment} subclass.
 *
 */
public class FooterOptionsFragment extends Fragment {

    /**
     * Asset font name; initFields loads it and initViews applies it to the labels and the input
     * box.
     */
    private static final  String FONT_REGULAR         = "Roboto-Regular.ttf";

    private OnFragmentInteractionListener mListenerFragmentInteraction;
    private SmartViewDatabaseHelper databaseHelper;
    private Typeface       mFontRegular;

    /**
     * Report object shared through CurrentReport; it is changed in place and then passed to
     * CurrentReport.saveInstance.
     */
    private Report report;

    private View mLayoutNone;
    private View mLayoutCreatedBy;
    private View mLayoutCreationDate;
    private View mLayoutCustomText;

    /**
     * Selection state: each check method acts only when its own image is GONE, and persistReport
     * looks at the custom image to tell whether custom text should be stored.
     */
    private ImageView mImgNone;
    private ImageView mImgCreatedBy;
    private ImageView mImgCreationDate;
    private ImageView mImgCustomText;

    private TextView mTxtNone;
    private TextView mTxtCreatedBy;
    private TextView mTxtCreationDate;
    private TextView mTxtCustomTextLabel;
    private EditText mTxtCustomText;

    /**
     * False during init and true afterwards; it keeps the replay of the stored choice from setting
     * isModified or saving.
     */
    private boolean mLoadedFragment;

    public FooterOptionsFragment() {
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
                R.layout.fragment_footer_options, container, false);

        // Reset before init so the check method that initViewValues calls does not save the
        // report.
        mLoadedFragment = false;

        init(footerOptionsView);

        // From here on, taps on the option rows mark the report modified and save it.
        mLoadedFragment = true;

        return footerOptionsView;
    }

    /**
     * initFields must come before initViews because of the font, and initCurrentReport must come
     * before initViewValues because that method reads report.
     */
    private void init(View viewFooterOptions) {

        initFields();
            initCurrentReport();
        initViews(viewFooterOptions);
        initListeners();
        initViewValues();
    }

    /**
     * Maps coverFooterTypeId to the check method for the first matching ReportFooterType value.
     * The page number ids are not tested, so a stored id outside these four selects no row.
     */
    private void initViewValues() {
        if(report.coverFooterTypeId.equals(Report.ReportFooterType.NoneId.getValue())){
            checkNone();
        } else if(report.coverFooterTypeId.equals(Report.ReportFooterType.CreatedById.getValue())) {
            checkCreatedBy();
        } else if(report.coverFooterTypeId.equals(Report.ReportFooterType.CreationDateId.getValue())) {
            checkCreationDate();
        } else if(report.coverFooterTypeId.equals(Report.ReportFooterType.CustomId.getValue())) {
            checkCustomText();
        }
    }

    /**
     * Each row routes to the same check method that initViewValues uses.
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
        mLayoutCustomText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkCustomText();
            }
        });
    }

    /**
     * Binds the four option rows, their check images and labels, and the input box, then applies
     * mFontRegular.
     */
    private void initViews(View viewFooterOptions) {
        mLayoutNone = viewFooterOptions.findViewById(R.id.layout_none);
        mLayoutCreatedBy = viewFooterOptions.findViewById(R.id.layout_created_by);
        mLayoutCreationDate = viewFooterOptions.findViewById(R.id.layout_creation_date);
        mLayoutCustomText = viewFooterOptions.findViewById(R.id.layout_custom_text);
        mImgNone = (ImageView) viewFooterOptions.findViewById(R.id.img_none);
        mImgCreatedBy = (ImageView) viewFooterOptions.findViewById(R.id.img_created_by);
        mImgCreationDate = (ImageView) viewFooterOptions.findViewById(R.id.img_creation_date);
        mImgCustomText = (ImageView) viewFooterOptions.findViewById(R.id.img_custom_text);
        mTxtNone = (TextView) viewFooterOptions.findViewById(R.id.txt_none);
        mTxtCreatedBy = (TextView) viewFooterOptions.findViewById(R.id.txt_created_by);
        mTxtCreationDate = (TextView) viewFooterOptions.findViewById(R.id.txt_creation_date);
        mTxtCustomTextLabel = (TextView) viewFooterOptions.findViewById(R.id.txt_custom_text_label);
        mTxtCustomText = (EditText) viewFooterOptions.findViewById(R.id.txt_input_text);

        mTxtNone.setTypeface(mFontRegular);
        mTxtCreatedBy.setTypeface(mFontRegular);
        mTxtCreationDate.setTypeface(mFontRegular);
        mTxtCustomTextLabel.setTypeface(mFontRegular);
        mTxtCustomText.setTypeface(mFontRegular);

    }

    /**
     * Selects "none". It does nothing if that check image is already visible; otherwise it hides
     * the other marks and the input box and closes the keyboard.
     */
    private void checkNone() {
        if (mImgNone.getVisibility()
                == View.GONE) {
            mImgNone.setVisibility(View.VISIBLE);
            mImgCreatedBy.setVisibility(View.GONE);
            mImgCreationDate.setVisibility(View.GONE);
            mImgCustomText.setVisibility(View.GONE);
            mTxtCustomText.setVisibility(View.GONE);
            // The hidden input box is made non-focusable in touch mode so it does not keep focus.
            mTxtCustomText.setFocusableInTouchMode(false);
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mTxtCustomText.getWindowToken(), 0);
            report.coverFooterTypeId = Report.ReportFooterType.NoneId.getValue();
            if(mLoadedFragment) {
                report.isModified = true;
                CurrentReport.saveInstance(getActivity(), report);
            }
        }
    }

    /**
     * Selects custom text. It shows the input box, fills it from coverFooterCustom and opens the
     * keyboard.
     */
    private void checkCustomText() {
        if (mImgCustomText.getVisibility()
                == View.GONE) {
            mImgCustomText.setVisibility(View.VISIBLE);
            mImgCreatedBy.setVisibility(View.GONE);
            mImgCreationDate.setVisibility(View.GONE);
            mImgNone.setVisibility(View.GONE);
            mTxtCustomText.setVisibility(View.VISIBLE);
            mTxtCustomText.setText(report.coverFooterCustom);
            // In touch mode, requestFocus succeeds only after the view has been made focusable in
            // touch mode, and showSoftInput needs the focused box.
            mTxtCustomText.setFocusableInTouchMode(true);
            mTxtCustomText.requestFocus();
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mTxtCustomText, InputMethodManager.SHOW_IMPLICIT);
            report.coverFooterTypeId = Report.ReportFooterType.CustomId.getValue();
            // The report is saved only if custom text is already stored. With no stored text, only
            // the type id changes here, and persistReport saves once text has been entered.
            if(mLoadedFragment && report.coverFooterCustom != null && !report.coverFooterCustom.equals("")) {
                report.isModified = true;
                CurrentReport.saveInstance(getActivity(), report);
            }
        }

    }

    /**
     * Selects the creation date option, following the same steps as checkNone with CreationDateId.
     */
    private void checkCreationDate() {
        if (mImgCreationDate.getVisibility()
                == View.GONE) {
            mImgCreationDate.setVisibility(View.VISIBLE);
            mImgCreatedBy.setVisibility(View.GONE);
            mImgNone.setVisibility(View.GONE);
            mImgCustomText.setVisibility(View.GONE);
            mTxtCustomText.setVisibility(View.GONE);
            mTxtCustomText.setFocusableInTouchMode(false);
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mTxtCustomText.getWindowToken(), 0);
            report.coverFooterTypeId = Report.ReportFooterType.CreationDateId.getValue();
            if(mLoadedFragment) {
                report.isModified = true;
                CurrentReport.saveInstance(getActivity(), report);
            }
        }
    }

    /**
     * Selects the created-by option, following the same steps as checkNone with CreatedById.
     */
    private void checkCreatedBy() {
        if (mImgCreatedBy.getVisibility()
                == View.GONE) {
            mImgCreatedBy.setVisibility(View.VISIBLE);
            mImgCreationDate.setVisibility(View.GONE);
            mImgNone.setVisibility(View.GONE);
            mImgCustomText.setVisibility(View.GONE);
            mTxtCustomText.setVisibility(View.GONE);
            mTxtCustomText.setFocusableInTouchMode(false);
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mTxtCustomText.getWindowToken(), 0);
            report.coverFooterTypeId = Report.ReportFooterType.CreatedById.getValue();
            if(mLoadedFragment) {
                report.isModified = true;
                CurrentReport.saveInstance(getActivity(), report);
            }
        }
    }

    /**
     * Must run before initViewValues and before any check method, all of which use report.
     */
    private void initCurrentReport() {
        report = CurrentReport.getInstance(getActivity());
    }

    private void initFields() {
        databaseHelper = SmartViewDatabaseHelper.getInstance(getActivity());
        mFontRegular = Typeface.createFromAsset(getActivity().getAssets(), FONT_REGULAR);
    }

    /**
     * Copies any typed custom text into the report before the superclass pause handling runs.
     */
    @Override
    public void onPause() {
        persistReport();
        super.onPause();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the listener reference once the fragment leaves its activity.
        mListenerFragmentInteraction = null;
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
                // The box was cleared while text was stored, so the selection falls back to "none"
                // and checkNone saves. For example, with "Draft" stored and an empty box, pausing
                // sets coverFooterTypeId to NoneId and keeps coverFooterCustom as "Draft".
                if(report.coverFooterCustom != null
                        && !report.coverFooterCustom.equals("")) {
                    checkNone();
                }
            } else if(!mTxtCustomText.getText().toString().equals(report.coverFooterCustom)) {
                // if custom text != current text
                // update report entity and mark as modified
                report.coverFooterCustom = mTxtCustomText.getText().toString();
                // This branch runs only when the text differs from the stored value, so unchanged
                // text is not saved again.
                report.isModified = true;
                CurrentReport.saveInstance(getActivity(), report);
            }
        }
    }

    /**
     * Callback for interaction events from this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
