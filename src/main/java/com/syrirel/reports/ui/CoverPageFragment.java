/*
 * Edits the cover page of the report held by the application: title, subtitle, additional info,
 * company logo and footer option. onCreate must run first, because it fetches the shared Report
 * and the fonts that initViews uses to fill and style the views. Footer option clicks write
 * coverFooterTypeId at once, while the four text fields are copied back only in onPause. A new
 * logo comes back through onActivityResult from the camera or gallery and is persisted with
 * ImageHelperUtils. When the report names a logo file that is not yet on disk, a download is
 * started, and CompanyLogoReceiver reloads the image when the success broadcast arrives.
 */
package com.syrirel.reports.ui;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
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
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.syrirel.application.FlukeApplication;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.BroadcastReceiverFragment;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.reports.database.Report;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.ImageHelperUtils;
import com.dorvalia.util.FileUtil;

import java.io.File;

public class CoverPageFragment extends BroadcastReceiverFragment {

    /**
     * Request codes that onActivityResult compares against to tell a gallery pick (2) from a
     * camera capture (1).
     */
    public static final int GET_FROM_GALLERY = 2;
    public static final int TAKE_PHOTO = 1;
    /**
     * Broadcast action names, prefixed with this class name so they stay distinct; both are
     * registered in onCreateView and passed to the logo download as its success and failure
     * actions.
     */
    public static final String COMPANY_LOGO_DOWNLOAD_FOR_PDF = CoverPageFragment.class.getName() + "company_logo_download_for_pdf";
    public static final String COMPANY_LOGO_DOWNLOAD_ERROR_RECEIVER_FOR_PDF = CoverPageFragment.class.getName() + "company_logo_download_error_receiver_for_pdf";

    private EditText mTxtReportTitle;
    private EditText mTxtReportSubtitle;
    private EditText mTxtAdditionalInfo;
    private RelativeLayout mLayoutNoCompanyLogo;
    private ImageView mImgCompanyLogo;
    private View mContentHeaderLayout, mFooterLabelLayout;
    private View mContentDetailsLayout, mFooterOptionsLayout;
    private ImageView mContentArrow, mFooterArrow;
    private Typeface mFontBold;
    private Typeface mFontRegular;
    private RelativeLayout mNoneLayout;
    private RelativeLayout mCreatedByLayout;
    private RelativeLayout mCreationDateLayout;
    private RadioButton mNoneRadioButton;
    private RadioButton mCreatedbyRadioButton;
    private RadioButton mCreationDateRadioButton;
    private LinearLayout customTextLayout;
    private EditText mCustomTextEditText;
    /**
     * The Report shared through the application, edited in place, so every change made here is
     * visible to other users of the same object.
     */
    private Report mReport;
    private RelativeLayout mCustomLayout;
    private RadioButton mCustomRadioButton;
    private FlukeApplication mFlukeApp;

    public CoverPageFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Casts the host to ReportPageSettingsActivity, so this fragment can only be hosted by
        // that activity.
        mFlukeApp = ((ReportPageSettingsActivity)getActivity()).getFlukeApplication();
        mReport = mFlukeApp.getReport();
        // Marks the cover as shown whenever this fragment is created, even before the user edits
        // anything.
        mReport.showCover = true;
        mFontBold = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Bold.ttf");
        mFontRegular = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular.ttf");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Views are bound and their listeners attached before the receiver is queued and the
        // download started, so a fast success broadcast finds mImgCompanyLogo already set.
        View cover_page_layout = inflater.inflate(R.layout.layout_edit_cover_page, container, false);

        initViews(cover_page_layout);
        initListeners();

        File outputFile = ImageHelperUtils.getImageFile(mReport);

        CompanyLogoReceiver companyLogoReceiver = new CompanyLogoReceiver();
        // Hands the receiver to the base class for registration, covering both the success and the
        // failure action.
        addReceiverForRegistration(companyLogoReceiver, new String[]{COMPANY_LOGO_DOWNLOAD_FOR_PDF, COMPANY_LOGO_DOWNLOAD_ERROR_RECEIVER_FOR_PDF});

        // Downloads only when the report names a logo file and no local copy exists; an existing
        // file is shown directly by initViews.
        if (mReport.companyLogoFile != null && !outputFile.exists())
            downloadCompanyLogo(mReport, outputFile, COMPANY_LOGO_DOWNLOAD_FOR_PDF, COMPANY_LOGO_DOWNLOAD_ERROR_RECEIVER_FOR_PDF);

        return cover_page_layout;
    }

    @Override
    public void onPause() {
        // The text fields are saved here, before super, because unlike the footer option they are
        // not written to the report as the user types.
        setReportFields();

        super.onPause();
    }

    private void setReportFields() {
        mReport.coverTitle = mTxtReportTitle.getText().toString();
        mReport.coverSubtitle = mTxtReportSubtitle.getText().toString();
        mReport.addlInfo = mTxtAdditionalInfo.getText().toString();
        mReport.coverFooterCustom = mCustomTextEditText.getText().toString();
    }

    private void initViews(View layout) {
        ((TextView) layout.findViewById(R.id.content_header)).setTypeface(mFontBold);
        ((TextView) layout.findViewById(R.id.cover_page_footer)).setTypeface(mFontBold);
        mContentHeaderLayout = (View) layout.findViewById(R.id.layout_content_header);
        mFooterLabelLayout = (View) layout.findViewById(R.id.layout_footer_label);
        mContentDetailsLayout = (View) layout.findViewById(R.id.cover_page_details_layout);
        mFooterOptionsLayout = (View) layout.findViewById(R.id.footer_options_layout);
        mContentArrow = (ImageView) layout.findViewById(R.id.arrow1);
        mFooterArrow = (ImageView) layout.findViewById(R.id.arrow2);
        mTxtReportTitle = ((EditText) layout.findViewById(R.id.report_title_text));
        mTxtReportTitle.setText(mReport.coverTitle);
        mTxtReportSubtitle = ((EditText) layout.findViewById(R.id.report_sub_title_text));
        mTxtReportSubtitle.setText(mReport.coverSubtitle);
        mTxtAdditionalInfo = ((EditText) layout.findViewById(R.id.report_additional_info_text));
        mTxtAdditionalInfo.setText(mReport.addlInfo);

        mLayoutNoCompanyLogo = (RelativeLayout) layout.findViewById(R.id.layout_company_logo);

        mTxtReportTitle.setTypeface(mFontRegular);
        mTxtReportSubtitle.setTypeface(mFontRegular);
        mTxtAdditionalInfo.setTypeface(mFontRegular);

        mImgCompanyLogo = ((ImageView) layout.findViewById(R.id.img_company_logo));
        // A null bitmap leaves the ImageView with whatever the layout gives it, which the logo
        // click handler later reads as "no logo".
        Bitmap coverPageImageBitmap = ImageHelperUtils.getImage(mReport);
        if(coverPageImageBitmap != null){
            mImgCompanyLogo.setImageBitmap(coverPageImageBitmap);
        }

        mNoneLayout = (RelativeLayout) layout.findViewById(R.id.layout_none);
        mCreatedByLayout = (RelativeLayout) layout.findViewById(R.id.layout_created_by);
        mCreationDateLayout = (RelativeLayout) layout.findViewById(R.id.layout_creation_date);
        mCustomLayout = (RelativeLayout) layout.findViewById(R.id.layout_custom_text);

        mNoneRadioButton = (RadioButton) layout.findViewById(R.id.none_radio_button);
        mCreatedbyRadioButton = (RadioButton) layout.findViewById(R.id.created_by_radio_button);
        mCreationDateRadioButton = (RadioButton) layout.findViewById(R.id.creation_date_radio_button);
        mCustomRadioButton = (RadioButton) layout.findViewById(R.id.custom_text_radio_button);
        customTextLayout = (LinearLayout)layout.findViewById(R.id.custom_text_layout);
        mCustomTextEditText = (EditText) layout.findViewById(R.id.custom_text);
        mCustomTextEditText.setText(mReport.coverFooterCustom);

        // Must run after the radio buttons and customTextLayout are bound above, since it checks
        // one of them.
        setFooterOptionChecked();
    }

    private void setFooterOptionChecked() {
        // Compares the stored id with each footer type in turn; an id matching none leaves all
        // four buttons unchecked and the custom text field at its layout default.
        String currentFooterOption = mReport.coverFooterTypeId;
        if (currentFooterOption.equals(Report.ReportFooterType.NoneId.getValue()))
            mNoneRadioButton.setChecked(true);
        else if (currentFooterOption.equals(Report.ReportFooterType.CreatedById.getValue()))
            mCreatedbyRadioButton.setChecked(true);
        else if (currentFooterOption.equals(Report.ReportFooterType.CreationDateId.getValue()))
            mCreationDateRadioButton.setChecked(true);
        else if (currentFooterOption.equals(Report.ReportFooterType.CustomId.getValue())){
            // The custom text field is shown only when the custom footer type is current.
            mCustomRadioButton.setChecked(true);
            customTextLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initListeners() {

        mLayoutNoCompanyLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes whether a logo is currently displayed (a non-null drawable), so
                // selectImage can tell a replacement from a first choice.
                if (mImgCompanyLogo.getDrawable() != null) {
                    ImageHelperUtils.selectImage(CoverPageFragment.this, true);
                } else {
                    ImageHelperUtils.selectImage(CoverPageFragment.this, false);
                }
            }
        });

        mContentHeaderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the content details section; the arrow turns to 90 degrees when expanded
                // and to 360, which looks the same as 0, when collapsed.
                if (mContentDetailsLayout.getVisibility() == View.GONE) {
                    mContentDetailsLayout.setVisibility(View.VISIBLE);
                    rotate(mContentArrow, 90);
                } else {
                    mContentDetailsLayout.setVisibility(View.GONE);
                    rotate(mContentArrow, 360);
                }
            }
        });

        mFooterLabelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFooterOptionsLayout.getVisibility() == View.GONE) {
                    mFooterOptionsLayout.setVisibility(View.VISIBLE);
                    rotate(mFooterArrow, 90);
                } else {
                    mFooterOptionsLayout.setVisibility(View.GONE);
                    rotate(mFooterArrow, 360);
                }
            }
        });

        // The four footer rows set the checked state of every button by hand, so exactly one stays
        // checked and the four act as one group; only the custom row shows the custom text field.
        mNoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mReport.coverFooterTypeId = Report.ReportFooterType.NoneId.getValue();

                mNoneRadioButton.setChecked(true);
                mCreatedbyRadioButton.setChecked(false);
                mCreationDateRadioButton.setChecked(false);
                mCustomRadioButton.setChecked(false);
                customTextLayout.setVisibility(View.GONE);
            }
        });

        mCreatedByLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mReport.coverFooterTypeId = Report.ReportFooterType.CreatedById.getValue();

                mNoneRadioButton.setChecked(false);
                mCreatedbyRadioButton.setChecked(true);
                mCreationDateRadioButton.setChecked(false);
                mCustomRadioButton.setChecked(false);
                customTextLayout.setVisibility(View.GONE);
            }
        });

        mCreationDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mReport.coverFooterTypeId = Report.ReportFooterType.CreationDateId.getValue();

                mNoneRadioButton.setChecked(false);
                mCreatedbyRadioButton.setChecked(false);
                mCreationDateRadioButton.setChecked(true);
                mCustomRadioButton.setChecked(false);
                customTextLayout.setVisibility(View.GONE);
            }
        });

        mCustomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mReport.coverFooterTypeId = Report.ReportFooterType.CustomId.getValue();

                mNoneRadioButton.setChecked(false);
                mCreatedbyRadioButton.setChecked(false);
                mCreationDateRadioButton.setChecked(false);
                mCustomRadioButton.setChecked(true);
                customTextLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    private void rotate(ImageView imageView, float degrees) {
        // Each call starts from 0 degrees and pivots on the view's centre (0.5, 0.5 of its own
        // size), so the given angle is absolute rather than added to the last one.
        RotateAnimation anim = new RotateAnimation(0.0f, degrees,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        // Zero duration with fillAfter makes the arrow jump to the final angle and keep it after
        // the animation ends.
        anim.setDuration(0);
        anim.setFillAfter(true);
        imageView.startAnimation(anim);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == TAKE_PHOTO) {
            if (resultCode == Activity.RESULT_OK) {
                // The camera result is read from the fixed file temp.jpg, not from the Intent.
                File cameraFile = FileUtil.getImageFile("temp.jpg");
                if (cameraFile.exists()) {
                    Bitmap bitmap = null;
                    try {
                        bitmap = ImageHelperUtils.getRotatedImage(cameraFile);
                        int originalWidth = bitmap.getWidth();
                        int originalHeight = bitmap.getHeight();
                        // The preview keeps the aspect ratio at 20% width: a 4000x3000 photo gives
                        // destWidth 800, heightRatio 0.75 * 800 = 600, so it is shown at 800x600.
                        int destWidth = (int) (originalWidth * 0.2);
                        double heightRatio = (double) originalHeight / (double) originalWidth;
                        heightRatio *= destWidth;
                        int destHeight = (int) heightRatio;
                        // Only the preview is scaled down; the full image is persisted below
                        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, destWidth, destHeight, false);
                        mImgCompanyLogo.setImageBitmap(scaledBitmap);
                    } catch (Exception e) {
                        // A failure here is recorded and logged, and the code still goes on to
                        // make the view visible and persist whatever bitmap was produced.
                        FirebaseCrashlyticsUtil.recordException(e);
                        e.printStackTrace();
                    }
                    mImgCompanyLogo.setVisibility(View.VISIBLE);
                    ImageHelperUtils.persistImage(getActivity(), mReport, bitmap);
                }
            }
        } else if (requestCode == GET_FROM_GALLERY) {
            if (resultCode == Activity.RESULT_OK) {
                Uri selectedImage = data.getData();
                // The gallery image is decoded with a 500x500 request for sampling, and that same
                // bitmap is both shown and persisted.
                Bitmap imageBitmap = ImageHelperUtils.decodeSampledBitmapFromUri(selectedImage, 500, 500, getActivity().getContentResolver());
                mImgCompanyLogo.setImageBitmap(imageBitmap);
                mImgCompanyLogo.setVisibility(View.VISIBLE);
                ImageHelperUtils.persistImage(getActivity(), mReport, imageBitmap);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Request code 0 is handled here as the camera permission request; a grant starts the
        // camera straight away.
        if (requestCode == 0) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ImageHelperUtils.startCameraPreview(CoverPageFragment.this);
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.CAMERA)) {
                CustomDialogFragment.showAcceptPermissionDialog(getActivity(),
                        getString(R.string.permission), getString(
                                R.string.accept_permission_from_settings,
                                getActivity().getString(R.string.camera)),
                        "accept_permission_dialog", true);
            }
        }
    }

    /**
     * Downloads through the application's S3 client into outputFile, using the file's own name as
     * the remote name and the first user id; the result arrives later as one of the two
     * broadcasts.
     */
    private void downloadCompanyLogo(Report report, File outputFile, String successReceiver, String failureReceiver) {
        ReportPageSettingsActivity activity = (ReportPageSettingsActivity) getActivity();
        FlukeApplication app = activity.getFlukeApplication();
        app.getS3Client().downloadFile(activity, true, mFlukeApp.getFirstUserId(), outputFile, outputFile.getName(), successReceiver, failureReceiver);
    }

    private class CompanyLogoReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the success action updates the view; the failure action is registered but has
            // no effect in this receiver.
            if (intent.getAction().equals(COMPANY_LOGO_DOWNLOAD_FOR_PDF)) {
                // Reloads the logo from the report after the download, the same way initViews
                // does.
                Bitmap coverPageImageBitmap = ImageHelperUtils.getImage(mReport);
                mImgCompanyLogo.setImageBitmap(coverPageImageBitmap);
            }
        }
    }

}
