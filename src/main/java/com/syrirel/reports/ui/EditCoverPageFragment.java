/*
 * Lets the user edit the cover page of the report held by CurrentReport: company name and info,
 * title, subtitle, additional info, company logo and footer label. onCreateView runs init, which
 * loads the database helper and fonts, reads the report, binds the views, attaches listeners and
 * copies report fields into the views. Text edits stay in the EditTexts until onPause, when
 * persistReport writes back the changed fields and saves the report. A logo from the camera or
 * gallery arrives in onActivityResult and is stored at once through ImageHelperUtils.persistImage.
 * Camera permission answers arrive in onRequestPermissionsResult.
 */
package com.syrirel.reports.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.fluketools.database.SmartViewDatabaseHelper;
import com.syrirel.reports.database.Report;
import com.syrirel.util.CurrentReport;
import com.syrirel.util.ImageHelperUtils;
import com.dorvalia.util.FileUtil;

import java.io.File;

public class EditCoverPageFragment extends Fragment {

    private TextView mTxtHeaderLabel;
    private EditText mTxtCompanyName;
    private EditText mTxtCompanyInfo;
    private TextView mTxtLogoAndTitlesLabel;
    private EditText mTxtReportTitle;
    private EditText mTxtReportSubtitle;
    private EditText mTxtAdditionalInfo;
    private ImageView mImgCompanyLogo;
    private TextView mTxtFooterOptions;
    private TextView mTxtCoverPageLabel;
    private TextView mTxtCompanyLogo;
    private RelativeLayout mLayoutNoCompanyLogo;

    /**
     * Used only to turn a non-custom footer type id into its display name in setReportCoverType.
     */
    private SmartViewDatabaseHelper mDatabaseHelper;
    private Typeface mFontBold;
    private Typeface mFontRegular;
    /**
     * Host activity, set by both onAttach overloads, which is asked to open the footer options
     * screen.
     */
    private EditCoverPageFragmentListener listenerFragmentInteraction;
    /**
     * Read again from CurrentReport in init, onResume and persistReport. The logo handlers in
     * onActivityResult use whichever instance was read last.
     */
    private Report mReport;

    private boolean loadedFragment;

    /**
     * Request codes that onActivityResult compares against. TAKE_PHOTO reads a photo file, and
     * GET_FROM_GALLERY reads the content Uri returned in the Intent.
     */
    public static final int TAKE_PHOTO = 1;
    public static final int GET_FROM_GALLERY = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_cover_page, container, false);
        loadedFragment = false;
        init(view);
        loadedFragment = true;

        return view;
    }

    /**
     * The order matters: fonts must exist before initViews applies them, views must be bound
     * before listeners reference them, and the report must be read before initViewValues copies
     * its fields.
     */
    private void init(View v) {
        initFields();
        initCurrentReport();
        initViews(v);
        initListeners();
        initViewValues();
    }

    private void initCurrentReport() {
        mReport = CurrentReport.getInstance(getActivity());
    }

    private void initListeners() {
        mLayoutNoCompanyLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The helper is passed true when the logo view already holds a drawable and false
                // when it is empty.
                if (mImgCompanyLogo.getDrawable() != null) {
                    ImageHelperUtils.selectImage(EditCoverPageFragment.this, true);
                } else {
                    ImageHelperUtils.selectImage(EditCoverPageFragment.this, false);
                }
            }
        });

        mTxtFooterOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any footer then saved to the current report appears on return, because onResume
                // reads the report again and calls setReportCoverType.
                listenerFragmentInteraction.startFooterOptionsActivity();
            }
        });
    }

    private void initViewValues() {
        mTxtCompanyName.setText(mReport.companyName);
        mTxtCompanyInfo.setText(mReport.companyInfo);
        mTxtReportTitle.setText(mReport.coverTitle);
        mTxtReportSubtitle.setText(mReport.coverSubtitle);
        mTxtAdditionalInfo.setText(mReport.addlInfo);

        // With a null bitmap the placeholder text is made visible and the image view keeps
        // whatever it had when inflated.
        Bitmap image = ImageHelperUtils.getImage(mReport);
        if (image != null) {
            mImgCompanyLogo.setImageBitmap(image);
            mTxtCompanyLogo.setVisibility(View.GONE);
        } else {
            mTxtCompanyLogo.setVisibility(View.VISIBLE);
        }

        setReportCoverType();
    }

    private void setReportCoverType() {
        // A null type id leaves the footer text as inflated. The custom type shows the report's
        // own custom footer text. Any other id is turned into a name by the database helper.
        if (mReport.coverFooterTypeId != null) {
            if (mReport.coverFooterTypeId.equals(Report.ReportFooterType.CustomId.getValue())) {
                mTxtFooterOptions.setText(mReport.coverFooterCustom);
            } else {
                mTxtFooterOptions.setText(
                        mDatabaseHelper.getFooterNameFromType(getActivity(),
                                mReport.coverFooterTypeId));
            }
        }
    }

    @Override
    public void onPause() {
        // Saving runs before super.onPause, so typed text reaches CurrentReport whenever the
        // fragment leaves the foreground, including before the footer options screen opens.
        this.persistReport();
        super.onPause();
    }

    @Override
    public void onResume() {
        // Only the report reference and the footer label are refreshed here. The text fields keep
        // what the user typed.
        initCurrentReport();
        setReportCoverType();
        super.onResume();
    }

    private void initViews(View v) {
        mTxtHeaderLabel = (TextView) v.findViewById(R.id.txt_header_label);
        mTxtCompanyName = (EditText) v.findViewById(R.id.txt_company_name);
        mTxtCompanyInfo = (EditText) v.findViewById(R.id.txt_company_info);
        mTxtLogoAndTitlesLabel = (TextView) v.findViewById(R.id.txt_logo_and_titles_label);
        mTxtReportTitle = (EditText) v.findViewById(R.id.txt_report_title);
        mTxtReportSubtitle = (EditText) v.findViewById(R.id.txt_report_subtitle);
        mTxtAdditionalInfo = (EditText) v.findViewById(R.id.txt_additional_info);
        mImgCompanyLogo = (ImageView) v.findViewById(R.id.img_company_logo);
        mTxtFooterOptions = (TextView) v.findViewById(R.id.txt_footer_options);
        mTxtCoverPageLabel = (TextView) v.findViewById(R.id.txt_cover_page_footer_label);
        mTxtCompanyLogo = (TextView) v.findViewById(R.id.txt_company_logo);
        mLayoutNoCompanyLogo = (RelativeLayout) v.findViewById(R.id.layout_company_logo);

        // Section labels get the bold font. Editable fields, the logo placeholder and the footer
        // text get the regular one.
        mTxtHeaderLabel.setTypeface(mFontBold);
        mTxtLogoAndTitlesLabel.setTypeface(mFontBold);
        mTxtCoverPageLabel.setTypeface(mFontBold);
        mTxtCompanyName.setTypeface(mFontRegular);
        mTxtCompanyInfo.setTypeface(mFontRegular);
        mTxtCompanyLogo.setTypeface(mFontRegular);
        mTxtReportTitle.setTypeface(mFontRegular);
        mTxtReportSubtitle.setTypeface(mFontRegular);
        mTxtAdditionalInfo.setTypeface(mFontRegular);
        mTxtFooterOptions.setTypeface(mFontRegular);
    }

    private void initFields() {
        mDatabaseHelper = SmartViewDatabaseHelper.
                getInstance(getActivity().getApplicationContext());
        // Both fonts are loaded from the app's assets. Typeface.createFromAsset throws if the
        // named file cannot be loaded.
        mFontBold = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Bold.ttf");
        mFontRegular = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular.ttf");
    }

    @Override
    public void onAttach(Activity activity) {
        // Both overloads set the listener, so it is in place whichever one the platform calls. A
        // host that does not implement the interface fails here with a ClassCastException.
        listenerFragmentInteraction = (EditCoverPageFragmentListener) activity;
        super.onAttach(activity);
    }

    @Override
    public void onAttach(Context context) {
        listenerFragmentInteraction = (EditCoverPageFragmentListener) context;
        super.onAttach(context);
    }

    public interface EditCoverPageFragmentListener {
        void startFooterOptionsActivity();
    }

    private void persistReport() {
        // Only fields whose text differs from the report are copied. A null stored field never
        // equals the text, even an empty one, so it becomes "" and counts as a change. With no
        // changes, nothing is saved and isModified is untouched. The report is read again first, so
        // a logo deleted meanwhile stays deleted.
        mReport = CurrentReport.getInstance(getActivity());
        boolean modified = false;

        if (!mTxtCompanyName.getText().toString().equals(mReport.companyName)) {
            mReport.companyName = mTxtCompanyName.getText().toString();
            modified = true;
        }

        if (!mTxtCompanyInfo.getText().toString().equals(mReport.companyInfo)) {
            mReport.companyInfo = mTxtCompanyInfo.getText().toString();
            modified = true;
        }

        if (!mTxtReportTitle.getText().toString().equals(mReport.coverTitle)) {
            mReport.coverTitle = mTxtReportTitle.getText().toString();
            modified = true;
        }

        if (!mTxtReportSubtitle.getText().toString().equals(mReport.coverSubtitle)) {
            mReport.coverSubtitle = mTxtReportSubtitle.getText().toString();
            modified = true;
        }

        if (!mTxtAdditionalInfo.getText().toString().equals(mReport.addlInfo)) {
            mReport.addlInfo = mTxtAdditionalInfo.getText().toString();
            modified = true;
        }

        if (modified) {
            mReport.isModified = true;
            CurrentReport.saveInstance(getActivity(), mReport);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == TAKE_PHOTO) {
            if (resultCode == Activity.RESULT_OK) {
                // The photo is read from the fixed file name temp.jpg. If that file does not
                // exist, the result is ignored and the view is left unchanged.
                File imageFile = FileUtil.getImageFile("temp.jpg");
                if (imageFile.exists()) {
                    Bitmap bm = null;
                    try {
                        // getRotatedImage supplies the bitmap that is both displayed and stored.
                        // An exception is only printed, and the steps below still run.
                        bm = ImageHelperUtils.getRotatedImage(imageFile);
                        mImgCompanyLogo.setImageBitmap(bm);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The placeholder is hidden and the image is stored on the report right away,
                    // not through persistReport.
                    mImgCompanyLogo.setVisibility(View.VISIBLE);
                    mTxtCompanyLogo.setVisibility(View.GONE);

                    ImageHelperUtils.persistImage(getActivity(), mReport, bm);
                }
            }
        } else if (requestCode == GET_FROM_GALLERY && resultCode == Activity.RESULT_OK) {
            // The picked image is decoded from its Uri with a requested size of 500 by 500 through
            // the content resolver. It is then shown and stored the same way as a photo.
            Uri selectedImage = data.getData();
            Bitmap bitmap = ImageHelperUtils.decodeSampledBitmapFromUri(selectedImage, 500, 500,
                    getActivity().getContentResolver());
            mImgCompanyLogo.setImageBitmap(bitmap);
            mImgCompanyLogo.setVisibility(View.VISIBLE);
            mTxtCompanyLogo.setVisibility(View.GONE);

            ImageHelperUtils.persistImage(getActivity(), mReport, bitmap);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        switch (requestCode) {
            // Request code 0 is handled as the camera permission request, and the first grant
            // result decides the outcome.
            case 0: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ImageHelperUtils.startCameraPreview(this);
                } else {
                    // After a denial, a false answer here means the system will not show the
                    // request again. The dialog therefore directs the user to grant camera access
                    // from settings. When a rationale may still be shown, nothing happens.
                    boolean mayShowRationale = ActivityCompat
                            .shouldShowRequestPermissionRationale(getActivity(),
                                    Manifest.permission.CAMERA);

                    if (!mayShowRationale) {
                        CustomDialogFragment
                                .showAcceptPermissionDialog(getActivity(),
                                        getString(R.string.permission),
                                        getString(R.string.accept_permission_from_settings,
                                                getActivity().getString(R.string.camera)),
                                        "accept_permission_dialog",
                                        true);
                    }
                }

            }

        }
    }
}
