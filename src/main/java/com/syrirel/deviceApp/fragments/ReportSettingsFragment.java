/*
 * Edits the report branding kept in the "reportPrefs" preferences: a company name, company
 * information and a logo image. onCreateView fills the text fields from preferences and the logo
 * from ImageHelperUtils under the key "repSettingsLogo". Tapping the logo area asks
 * ImageHelperUtils to start an image pick, and onActivityResult takes the camera or gallery
 * result, shows it and persists it under the same key. The two texts are written back to
 * preferences only in onDetach.
 */
package com.syrirel.deviceApp.fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrirel.database.SmartViewDatabaseHelper;
import com.syrirel.deviceApp.R;
import com.syrirel.util.ImageHelperUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ReportSettingsFragment extends Fragment {
    private OnFragmentInteractionListener mListener;
    private SmartViewDatabaseHelper mDatabaseHelper;
    private SharedPreferences mPreferences;
    private RelativeLayout mLayoutNoCompanyLogo;
    private ImageView mImgCompanyLogo;
    private ImageView mImgCompanyLogoCamera;
    private TextView mTxtCompanyName;
    private TextView mTxtCompanyInfo;
    private TextView mTxtCompanyLogo;
    private String mCmpLogoPath;
    /**
     * Request codes checked in onActivityResult to tell a camera capture from a gallery pick.
     */
    public static final int TAKE_PHOTO = 1;
    public static final int GET_FROM_GALLERY = 2;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View viewCreateReport = inflater.inflate(
                R.layout.fragment_report_settings, container, false);
        init(viewCreateReport);
        return viewCreateReport;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        // The name and info are saved here, on detach, not while they are edited, so the stored
        // values are whatever the fields hold when the fragment leaves its activity; commit writes
        // them synchronously.
        SharedPreferences.Editor prefsEditor = mPreferences.edit();
        prefsEditor.putString("repSettingsCmpName", mTxtCompanyName.getText()
                .toString());
        prefsEditor.putString("repSettingsCmpInfo", mTxtCompanyInfo.getText()
                .toString());
        prefsEditor.commit();
        mListener = null;
        super.onDetach();
    }

    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }

    /**
     * Fields come first because initViewValues reads mPreferences; the views must be bound before
     * the listeners and values use them.
     */
    private void init(View view) {
        initFields();
        initViews(view);
        initListeners();
        initViewValues();
    }

    /**
     * The stored strings default to null when they were never saved. A logo bitmap found under
     * "repSettingsLogo" replaces the placeholder and hides the logo hint text; otherwise the hint
     * stays visible.
     */
    private void initViewValues() {
        mTxtCompanyName.setText(mPreferences
                .getString("repSettingsCmpName", null));
        mTxtCompanyInfo.setText(mPreferences
                .getString("repSettingsCmpInfo", null));
        Bitmap bitmap = ImageHelperUtils.getPrototypeImage("repSettingsLogo");
        if (bitmap != null) {
            mImgCompanyLogo.setImageBitmap(bitmap);
            mTxtCompanyLogo.setVisibility(View.GONE);
        } else {
            mTxtCompanyLogo.setVisibility(View.VISIBLE);
        }
    }

    private void initFields() {
        mDatabaseHelper = SmartViewDatabaseHelper.getInstance(getActivity());
        mPreferences = getActivity().getSharedPreferences("reportPrefs",
                Context.MODE_PRIVATE);
    }

    private void initViews(View view) {
        mImgCompanyLogoCamera = (ImageView) view
                .findViewById(R.id.img_company_logo_camera);
        mImgCompanyLogo = (ImageView) view.findViewById(R.id.img_company_logo);
        mLayoutNoCompanyLogo = (RelativeLayout) view
                .findViewById(R.id.layout_company_logo);
        mTxtCompanyLogo = (TextView) view.findViewById(R.id.txt_company_logo);
        mTxtCompanyName = (TextView) view.findViewById(R.id.txt_company_name);
        mTxtCompanyInfo = (TextView) view.findViewById(R.id.txt_company_info);
    }

    private void initListeners() {
        // The whole logo layout is the tap target, not just the image.
        mLayoutNoCompanyLogo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // the flag tells whether a logo is already shown
                if (mImgCompanyLogo.getDrawable() != null) {
                    ImageHelperUtils.selectImage(ReportSettingsFragment.this, true);
                } else {
                    ImageHelperUtils.selectImage(ReportSettingsFragment.this, false);
                }
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A camera result is found by name: the external storage root is listed and the entry
        // called "temp.jpg" is used. If no such entry is listed, f stays the storage directory
        // itself.
        if (requestCode == TAKE_PHOTO && resultCode == Activity.RESULT_OK) {
            File f = new File(Environment.getExternalStorageDirectory()
                    .toString());
            File[] files = f.listFiles();
            if (files != null) {
                for (File temp : files) {
                    if (temp.getName().equals("temp.jpg")) {
                        f = temp;
                        break;
                    }
                }
            }

            try {

                // getRotatedImage loads the file as a bitmap. Any exception while loading, showing
                // or persisting it is caught and printed, and the previously shown logo stays in
                // place.
                Bitmap bitmap = ImageHelperUtils.getRotatedImage(f);

                // CENTER_CROP fills the logo view and trims the overflow instead of letterboxing.
                mImgCompanyLogo.setScaleType(ImageView.ScaleType.CENTER_CROP);

                mImgCompanyLogo.setImageBitmap(bitmap);
                mTxtCompanyLogo.setVisibility(View.GONE);
                // Persisting under "repSettingsLogo" is what lets initViewValues reload this logo
                // the next time the screen opens.
                ImageHelperUtils.persistPrototypeImage(getActivity(),
                        "repSettingsLogo", bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A gallery result carries the picked image's content Uri. MediaStore decodes it into a
        // bitmap through the content resolver, and the image is then shown and stored like a
        // camera image.
        if (requestCode == GET_FROM_GALLERY && resultCode == Activity.RESULT_OK) {

            Uri selectedImage = data.getData();
            Bitmap bitmap = null;
            try {

                bitmap = MediaStore.Images.Media.getBitmap(getActivity()
                        .getContentResolver(), selectedImage);
                mImgCompanyLogo.setScaleType(ImageView.ScaleType.CENTER_CROP);

                mImgCompanyLogo.setImageBitmap(bitmap);
                mTxtCompanyLogo.setVisibility(View.GONE);
                ImageHelperUtils.persistPrototypeImage(getActivity(),
                        "repSettingsLogo", bitmap);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

    }


}
