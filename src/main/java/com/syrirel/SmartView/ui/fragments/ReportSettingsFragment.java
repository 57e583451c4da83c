/*
 * Shows and edits the company name, company info and logo of the report returned by
 * ReportPrototype1. The text fields are written back to the database only when the fragment
 * detaches. When the view is created, init runs four steps in order: fetch the database helper and
 * report, look up the views, attach the logo click listener, then fill the views from the report.
 * Tapping the logo area hands off to ImageHelperUtils.selectImage. The captured or picked image
 * comes back through onActivityResult, where it is shown in the logo view and persisted against
 * the same report straight away.
 */
package com.syrirel.SmartView.ui.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrirel.SmartView.cmn.SmartViewDatabaseHelper;
import com.syrirel.SmartView.report.cmn.ReportPrototype1;
import com.syrirel.SmartView.ui.R;
import com.syrirel.SmartView.utils.ImageHelperUtils;
import com.dorvalia.managedobject.Report;
import com.dorvalia.util.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ReportSettingsFragment extends Fragment {

    private RelativeLayout layoutNoCompanyLogo; //wrapping layout
    private TextView txtCompanyLogo, txtCompanyName, txtCompanyInfo; //form fields
    private ImageView imgCompanyLogo, imgCompanyLogoCamera; //company logo picture

    private OnFragmentInteractionListener mListener;

    /**
     * Both are set in initFields when the view is created, and both are used again in onDetach to
     * save the edited text, so they link view setup to the final save.
     */
    private SmartViewDatabaseHelper databaseHelper;
    private Report report;

    /**
     * Request codes matched in onActivityResult: TAKE_PHOTO reads the photo from the file named
     * temp.jpg, while GET_FROM_GALLERY reads a content Uri from the result Intent.
     */
    public final static int GET_FROM_GALLERY = 2;
    public final static int TAKE_PHOTO = 1;

    public ReportSettingsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_settings, container, false);
        init(view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {

        // Copies the current text of both fields into the report before updateReport, so name and
        // info edits reach the database only at detach, unlike the logo, which is persisted as
        // soon as it is picked.
        report.setCompanyName(txtCompanyName.getText().toString());
        report.setCompanyInfo(txtCompanyInfo.getText().toString());
        databaseHelper.updateReport(report);
        mListener = null;
        super.onDetach();
    }

    /**
     * Initializes the view objects
     */
    private void init(View view) {
        // initListeners and initViewValues use the views found by initViews, and initViewValues
        // also needs the report from initFields, so it has to run last.
        initFields();
        initViews(view);
        initListeners();
        initViewValues();
    }

    /**
     * Initializes view values
     */
    private void initViewValues() {
        //set company name and info
        txtCompanyName.setText(report.getCompanyName());
        txtCompanyInfo.setText(report.getCompanyInfo());
        //get company logo and paste in imageview
        Bitmap b = ImageHelperUtils.getImage(report);
        // A null bitmap means no stored logo could be loaded for the report, so the placeholder
        // text stays visible; otherwise the image is shown and the placeholder is hidden.
        if (null != b) {
            imgCompanyLogo.setImageBitmap(b);
            txtCompanyLogo.setVisibility(View.GONE);
        } else {
            txtCompanyLogo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Initializes the database and report instance
     */
    private void initFields() {
        databaseHelper = SmartViewDatabaseHelper.getInstance(getActivity());
        report = ReportPrototype1.getInstance(getActivity().getApplicationContext());
    }

    /**
     * Utilizes find view by id to get views from layout file
     *
     * @param view
     */
    private void initViews(View view) {
        imgCompanyLogoCamera = (ImageView) view.findViewById(R.id.img_company_logo_camera);
        imgCompanyLogo = (ImageView) view.findViewById(R.id.img_company_logo);
        layoutNoCompanyLogo = (RelativeLayout) view.findViewById(R.id.layout_company_logo);
        txtCompanyLogo = (TextView) view.findViewById(R.id.txt_company_logo);
        txtCompanyName = (TextView) view.findViewById(R.id.txt_company_name);
        txtCompanyInfo = (TextView) view.findViewById(R.id.txt_company_info);
    }

    /**
     * Initializes the listeners
     */
    private void initListeners() {
        layoutNoCompanyLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag passed to selectImage tells it whether a logo is already on screen;
                // getDrawable is non-null once a bitmap has been set, either from the stored logo
                // or from an earlier pick.
                if(imgCompanyLogo.getDrawable() != null) {
                    ImageHelperUtils.selectImage(ReportSettingsFragment.this, true);
                } else {
                    ImageHelperUtils.selectImage(ReportSettingsFragment.this, false);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled in both branches, so a cancelled capture or pick
        // leaves the current logo and the stored image unchanged.
        if (requestCode == TAKE_PHOTO) {
            if (resultCode == Activity.RESULT_OK) {
                // The photo is read back from temp.jpg rather than from the Intent, so the capture
                // must have written to that same file name; if the file does not exist, nothing is
                // done.
                File imagePath = FileUtil.getImageFile("temp.jpg");
                if (imagePath.exists()) {
                    try {
                        //get image from file path, set to imageview and persist
                        Bitmap bitmap = ImageHelperUtils.getRotatedImage(imagePath);
                        // CENTER_CROP fills the logo box and crops the edges of an image whose
                        // aspect ratio differs from the box.
                        imgCompanyLogo.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        imgCompanyLogo.setImageBitmap(bitmap);
                        txtCompanyLogo.setVisibility(View.GONE);
                        ImageHelperUtils.persistImage(getActivity(), report, bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (requestCode == GET_FROM_GALLERY) {
            if (resultCode == Activity.RESULT_OK) {
                // The picked image is identified by the content Uri in the result Intent and
                // decoded through the activity's content resolver.
                Uri selectedImage = data.getData();
                try {
                    //get image from data path, set to imageview and persist
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), selectedImage);
                    imgCompanyLogo.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imgCompanyLogo.setImageBitmap(bitmap);
                    txtCompanyLogo.setVisibility(View.GONE);
                    ImageHelperUtils.persistImage(getActivity(), report, bitmap);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
