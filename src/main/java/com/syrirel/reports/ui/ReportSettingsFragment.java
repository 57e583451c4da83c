/*
 * Edits the company name, company info and logo used in reports and keeps them between visits.
 * Name and info are read from the "reportPrefs" preferences when the view is built and written
 * back when the fragment detaches. The logo is chosen by camera or gallery, shown at once and
 * stored under the "repSettingsLogo" key through ImageHelperUtils, from which it is reloaded next
 * time. A camera permission result either starts the camera preview or, when Android will no
 * longer ask, points the user to the system settings.
 */
package com.syrirel.reports.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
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

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.fluketools.database.SmartViewDatabaseHelper;
import com.syrirel.util.ImageHelperUtils;
import com.dorvalia.util.FileUtil;

import java.io.File;
import java.io.IOException;

/**
 * A simple {@link Fragment} subclass for editing the company name, info and logo used in reports.
 */
public class ReportSettingsFragment extends Fragment
{
    /**
     * Request codes compared in onActivityResult to tell a camera result from a gallery result.
     */
    public static final int TAKE_PHOTO = 1;
    public static final int GET_FROM_GALLERY = 2;

    private ImageView mImgCompanyLogoCamera;
    private ImageView mImgCompanyLogo;
    private RelativeLayout mLayoutNoCompanyLogo;
    private TextView mTxtCompanyName;
    private TextView mTxtCompanyInfo;
    private TextView mTxtCompanyLogo;

    private SharedPreferences mPreferences;

    private SmartViewDatabaseHelper mDatabaseHelper;

    private OnFragmentInteractionListener mListener;

    public ReportSettingsFragment()
    {
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_report_settings, container, false);
        init(view);
        return view;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
    }

    @Override
    public void onDetach()
    {
        // Name and info are saved only here, on detach, so text typed in is not stored before the
        // fragment leaves its activity.
        SharedPreferences.Editor edit = mPreferences.edit();
        edit.putString("repSettingsCmpName", this.mTxtCompanyName.getText().toString());
        edit.putString("repSettingsCmpInfo", this.mTxtCompanyInfo.getText().toString());

        // apply writes in the background without blocking detach.
        edit.apply();

        mListener = null;
        super.onDetach();
    }

    /**
     * Order matters: fields come first because initViewValues reads mPreferences, and views must
     * be found before listeners and values are set on them.
     */
    private void init(View view)
    {
        initFields();
        initViews(view);
        initListeners();
        initViewValues();
    }

    /**
     * Initialize the views with persisted data.
     */
    private void initViewValues()
    {
        // A missing key gives null, which leaves the text field empty.
        this.mTxtCompanyName.setText(this.mPreferences.getString(
                "repSettingsCmpName", null));
        this.mTxtCompanyInfo.setText(this.mPreferences.getString(
                "repSettingsCmpInfo", null));

        // The logo is loaded from the image stored under this key; if there is none, the "no logo"
        // text stays visible.
        Bitmap bmp = ImageHelperUtils.getPrototypeImage("repSettingsLogo");
        if (bmp != null)
        {
            this.mImgCompanyLogo.setImageBitmap(bmp);
            this.mTxtCompanyLogo.setVisibility(View.GONE);
        }
        else
        {
            this.mTxtCompanyLogo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Method for initializing the fields.
     */
    private void initFields()
    {
        this.mDatabaseHelper = SmartViewDatabaseHelper.getInstance(getActivity());
        this.mPreferences = getActivity().getSharedPreferences("reportPrefs",
                Context.MODE_PRIVATE);
    }

    /**
     * Method for initializing the views.
     *
     * @param view valid view
     */
    private void initViews(View view)
    {
        this.mImgCompanyLogoCamera = (ImageView) view.findViewById(R.id.img_company_logo_camera);
        this.mImgCompanyLogo = (ImageView) view.findViewById(R.id.img_company_logo);
        this.mLayoutNoCompanyLogo = (RelativeLayout) view.findViewById(R.id.layout_company_logo);
        this.mTxtCompanyLogo = (TextView) view.findViewById(R.id.txt_company_logo);
        this.mTxtCompanyName = (TextView) view.findViewById(R.id.txt_company_name);
        this.mTxtCompanyInfo = (TextView) view.findViewById(R.id.txt_company_info);
    }

    /**
     * Method for initializing the listeners.
     */
    private void initListeners()
    {
        this.mLayoutNoCompanyLogo.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Whether a logo is already shown is passed to the image picker; with no logo the
                // flag is false.
                if (ReportSettingsFragment.this.mImgCompanyLogo.getDrawable() != null)
                {
                    ImageHelperUtils.selectImage(ReportSettingsFragment.this, true);
                }
                else
                {
                    ImageHelperUtils.selectImage(ReportSettingsFragment.this, false);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == TAKE_PHOTO)
        {
            if (resultCode == Activity.RESULT_OK)
            {
                // The camera result is read from a fixed file rather than from the returned
                // intent, so the picture must have been written to "temp.jpg".
                File f = FileUtil.getImageFile("temp.jpg");
                if (f.exists())
                {
                    try
                    {
                        // The image is rotated before it is shown and stored; if loading or
                        // storing fails, the error is printed and the logo already displayed may
                        // stay as it was.
                        final Bitmap bmp = ImageHelperUtils.getRotatedImage(f);
                        this.mImgCompanyLogo.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        this.mImgCompanyLogo.setImageBitmap(bmp);
                        this.mTxtCompanyLogo.setVisibility(View.GONE);
                        ImageHelperUtils.persistPrototypeImage(getActivity(), "repSettingsLogo", bmp);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
        else if (requestCode == GET_FROM_GALLERY && resultCode == Activity.RESULT_OK)
        {
            // The gallery result's intent carries the image URI, which is loaded into a full
            // bitmap through the content resolver.
            Uri selectedImageUri = data.getData();
            Bitmap bitmap;
            try
            {
                bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), selectedImageUri);
                this.mImgCompanyLogo.setScaleType(ImageView.ScaleType.CENTER_CROP);
                this.mImgCompanyLogo.setImageBitmap(bitmap);
                this.mTxtCompanyLogo.setVisibility(View.GONE);
                ImageHelperUtils.persistPrototypeImage(getActivity(), "repSettingsLogo", bitmap);
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults)
    {
        switch (requestCode)
        {
            // Code 0 is the request code used for the camera permission.
            case 0:
            {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    // permission was granted
                    ImageHelperUtils.startCameraPreview(this);
                }
                else
                {
                    // permission denied
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                            Manifest.permission.CAMERA))
                    {
                        CustomDialogFragment.showAcceptPermissionDialog(getActivity(),
                                getString(R.string.permission), getString(R.string.accept_permission_from_settings,
                                        getActivity().getString(R.string.camera)), "accept_permission_dialog", true);
                    }
                }
            }
        }
    }

    public interface OnFragmentInteractionListener
    {
    }
}
