/*
 * Edits the cover page of the current report: company name and info, title, subtitle, additional
 * text, a company logo and the cover footer. The report is fetched while the view is built, and
 * its values fill the fields. Text edits stay in the widgets until onPause copies all five back
 * and saves the report. The logo is picked through ImageHelperUtils, whose camera or gallery
 * result comes back to onActivityResult, where the bitmap is shown and stored at once. The footer
 * is chosen in an activity the host starts, and onResume refetches the report but refreshes only
 * the footer label.
 */
package com.syrirel.SmartView.ui.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrirel.SmartView.cmn.SmartViewDatabaseHelper;
import com.syrirel.SmartView.report.cmn.CurrentReport1;
import com.syrirel.SmartView.report.cmn.ReportPrototype1;
import com.syrirel.SmartView.ui.R;
import com.syrirel.SmartView.utils.ImageHelperUtils;
import com.dorvalia.managedobject.Report;
import com.dorvalia.managedobject.ReportFooter;
import com.dorvalia.util.FileUtil;

import java.io.File;

public class EditCoverPageFragment extends Fragment{

    /**
     * Request codes compared in onActivityResult to tell a camera result from a gallery result.
     */
    public static final int TAKE_PHOTO = 1;
    public static final int GET_FROM_GALLERY = 2;


    private EditCoverPageFragmentListener listenerFragmentInteraction;
    private EditText txtCompanyName,
            txtCompanyInfo,
            txtReportTitle,
            txtReportSubtitle,
            txtAdditionalInfo;

    private ImageView imgCompanyLogo;
    private TextView txtFooterOptions, txtCompanyLogo;
    private RelativeLayout layoutNoCompanyLogo;
    private SmartViewDatabaseHelper databaseHelper;
    private Report report, reportPrototype;


    public EditCoverPageFragment() {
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
        View v =  inflater.inflate(R.layout.fragment_edit_cover_page, container, false);

        init(v);

        return v;
    }

    /**
     * The report must be loaded before initViewValues reads from it, and databaseHelper must be
     * set before setReportCoverType looks up footers.
     */
    private void init(View v){
        initFields();
        initCurrentReport();
        initViews(v);
        initListeners();
        initViewValues();

    }

    private void initCurrentReport() {
        report = CurrentReport1.getInstance(getActivity());
    }

    private void initListeners() {
        layoutNoCompanyLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag passed to selectImage tells it whether the image view currently holds a
                // logo.
                if(imgCompanyLogo.getDrawable() != null){
                    ImageHelperUtils.selectImage(EditCoverPageFragment.this, true);
                }else{
                    ImageHelperUtils.selectImage(EditCoverPageFragment.this, false);
                }

            }
        });

        txtFooterOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listenerFragmentInteraction.startFooterOptionsActivity();
            }
        });
    }

    private void initViewValues() {
        txtCompanyName.setText(report.getCompanyName());
        txtCompanyInfo.setText(report.getCompanyInfo());
        txtReportTitle.setText(report.getCoverTitle());
        txtReportSubtitle.setText(report.getCoverSubtitle());
        txtAdditionalInfo.setText(report.getAdditionalInfo());

        Bitmap bitmap = ImageHelperUtils.getImage(report);
        // When no logo is stored, the placeholder label is shown instead of an image.
        if(bitmap != null){
            imgCompanyLogo.setImageBitmap(bitmap);
            txtCompanyLogo.setVisibility(View.GONE);
        }else{
            txtCompanyLogo.setVisibility(View.VISIBLE);
        }
        setReportCoverType();
    }

    private void setReportCoverType() {
        // A stored footer id wins over custom footer text; with neither set, the label is left
        // unchanged.
        if(report.getCoverFooterId() != null){
            ReportFooter reportFooter = databaseHelper.getFooterById(report.getCoverFooterId());
            String footerName = reportFooter.getName();
            txtFooterOptions.setText(footerName);
        }else if(report.getCustomCoverFooter() != null) {
            txtFooterOptions.setText(report.getCustomCoverFooter());
        }
    }

    @Override
    public void onPause() {
        // Copies the edits into the report before the fragment leaves the screen, so going to the
        // footer activity or closing the screen keeps the typed text.
        persistReport();
        super.onPause();
    }

    @Override
    public void onResume() {
        //Reload the current report whenever this fragment returns to view.
        initCurrentReport();

        // Only the footer label is refreshed from the refetched report. The text fields keep what
        // the user typed, and onPause later writes them into this refetched object.
        setReportCoverType();
        super.onResume();
    }

    private void initViews(View v) {
        txtCompanyName = (EditText)v.findViewById(R.id.txt_company_name);
        txtCompanyInfo = (EditText)v.findViewById(R.id.txt_company_info);
        txtReportTitle = (EditText)v.findViewById(R.id.txt_report_title);
        txtReportSubtitle= (EditText)v.findViewById(R.id.txt_report_subtitle);
        txtAdditionalInfo = (EditText)v.findViewById(R.id.txt_additional_info);
        imgCompanyLogo = (ImageView)v.findViewById(R.id.img_company_logo);
        txtFooterOptions = (TextView)v.findViewById(R.id.txt_footer_options);
        txtCompanyLogo = (TextView)v.findViewById(R.id.txt_company_logo);
        layoutNoCompanyLogo = (RelativeLayout)v.findViewById(R.id.layout_company_logo);
    }

    private void initFields() {
        databaseHelper = SmartViewDatabaseHelper.getInstance(getActivity().getApplicationContext());
        reportPrototype = ReportPrototype1.getInstance(getActivity().getApplicationContext());
    }

    @Override
    public void onAttach(Context context) {
        // The host context must implement EditCoverPageFragmentListener, or this cast throws
        // ClassCastException.
        listenerFragmentInteraction = (EditCoverPageFragmentListener)context;
        super.onAttach(context);
    }


    @Override
    public void onDetach() {
        super.onDetach();
        listenerFragmentInteraction = null;
    }

    private void persistReport(){

        // Each field is copied as plain text, so an empty field is saved as an empty string.
        report.setCompanyName(txtCompanyName.getText().toString());
        report.setCompanyInfo(txtCompanyInfo.getText().toString());
        report.setCoverTitle(txtReportTitle.getText().toString());
        report.setCoverSubtitle(txtReportSubtitle.getText().toString());
        report.setAdditionalInfo(txtAdditionalInfo.getText().toString());
        databaseHelper.updateReport(report);
    }

    public interface EditCoverPageFragmentListener{
        public void startFooterOptionsActivity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == TAKE_PHOTO) {
            if (resultCode == Activity.RESULT_OK) {
                // The camera result is read from a fixed temp.jpg file rather than from the
                // intent, and nothing happens if that file is absent.
                File file = FileUtil.getImageFile("temp.jpg");
                if (file.exists()) {
                    Bitmap fullImage = null;
                    try {
                        // The rotated image is decoded from the file by ImageHelperUtils, and any
                        // exception it throws is only logged.
                        fullImage = ImageHelperUtils.getRotatedImage(file);
                        imgCompanyLogo.setImageBitmap(fullImage);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    imgCompanyLogo.setVisibility(View.VISIBLE);
                    txtCompanyLogo.setVisibility(View.GONE);
                    // The logo is stored as soon as it is picked, apart from the text that onPause
                    // saves.
                    ImageHelperUtils.persistImage(getActivity(), report, fullImage);
                }
            }
        }else if(requestCode == GET_FROM_GALLERY) {
            if (resultCode == Activity.RESULT_OK) {
                //resize it
                Bitmap bitmap = ImageHelperUtils.decodeSampledBitmapFromUri(data.getData(), 500, 500, getActivity().getContentResolver());
                // The gallery image is decoded from the returned URI through the content resolver,
                // with a 500 by 500 target, before it is shown and stored.
                imgCompanyLogo.setImageBitmap(bitmap);
                imgCompanyLogo.setVisibility(View.VISIBLE);
                txtCompanyLogo.setVisibility(View.GONE);
                ImageHelperUtils.persistImage(getActivity(), report, bitmap);
            }
        }
    }


}
