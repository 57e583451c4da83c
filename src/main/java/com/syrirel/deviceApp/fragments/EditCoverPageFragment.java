/*
 * Lets the user edit a report's cover page: company name and info, title, subtitle, additional
 * info, the company logo and the footer label. On view creation it loads the shared current report
 * from CurrentReport, binds it to the inputs and attaches click handlers. Text edits are copied
 * back into the report and saved only in onPause, and only when a field differs. Logo changes
 * arrive through onActivityResult from the camera or gallery and are stored at once with
 * ImageHelperUtils. The hosting activity must implement EditCoverPageFragmentListener, which opens
 * footer options; onResume reloads the report so the footer label shows any choice made there.
 */
package com.syrirel.deviceApp.fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrirel.database.Report;
import com.syrirel.database.SmartViewDatabaseHelper;
import com.syrirel.deviceApp.R;
import com.syrirel.util.CurrentReport;
import com.syrirel.util.ImageHelperUtils;

import java.io.File;

public class EditCoverPageFragment extends Fragment {

	/**
	 * Request codes that onActivityResult compares against to tell a camera result from a gallery
	 * pick.
	 */
	public static final int TAKE_PHOTO = 1;
	public static final int GET_FROM_GALLERY = 2;

	private SmartViewDatabaseHelper mDatabaseHelper;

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

	private EditCoverPageFragmentListener listenerFragmentInteraction;

	/**
	 * Working copy of the current report; text fields are written back into it by persistReport
	 * and then saved through CurrentReport.
	 */
	private Report mReport;

	private Typeface mFontBold;
	private Typeface mFontRegular;

	private boolean loadedFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View editCoverPageFragmentView = inflater.inflate(
				R.layout.fragment_edit_cover_page, container, false);
		loadedFragment = false;
		init(editCoverPageFragmentView);
		loadedFragment = true;
		return editCoverPageFragmentView;
	}

	private void init(View editCoverPageFragmentView) {
		// The order matters: initFields creates the typefaces that initViews applies, and
		// initCurrentReport must load mReport before initViewValues reads it.
		initFields();
		initCurrentReport();
		initViews(editCoverPageFragmentView);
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
				// Passes whether a logo is already shown in the image view, so the picker can act
				// on an existing image.
				if (mImgCompanyLogo.getDrawable() != null) {
					ImageHelperUtils.selectImage(EditCoverPageFragment.this,
							true);
				} else {
					ImageHelperUtils.selectImage(EditCoverPageFragment.this,
							false);
				}
			}
		});

		mTxtFooterOptions.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is set in onAttach and cleared in onDetach, so this assumes the
				// fragment is attached when clicked.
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
		// With no stored image the image view keeps its layout content and the placeholder text
		// stays visible.
		Bitmap bitmap = ImageHelperUtils.getImage(mReport);
		if (bitmap != null) {
			mImgCompanyLogo.setImageBitmap(bitmap);
			mTxtCompanyLogo.setVisibility(View.GONE);
		} else {
			mTxtCompanyLogo.setVisibility(View.VISIBLE);
		}
		setReportCoverType();
	}

	private void setReportCoverType() {
		// A null footer type leaves the label with its layout text; a custom type shows the
		// report's own footer text, and any other type is looked up by id in the database.
		if (mReport.coverFooterTypeId != null) {
			if (mReport.coverFooterTypeId.equals(Report.ReportFooterType.CustomId
					.getValue())) {
				mTxtFooterOptions.setText(mReport.coverFooterCustom);
			} else {
				mTxtFooterOptions.setText(mDatabaseHelper
						.getFooterByName(mReport.coverFooterTypeId));
			}
		}
	}

	@Override
	public void onPause() {
		// Saves the edits before the fragment leaves the screen, for example when the footer
		// options activity opens.
		persistReport();
		super.onPause();
	}

	@Override
	public void onResume() {
		// Reloads the report because another screen may have saved a new footer choice; only the
		// footer label is refreshed, not the text fields.
		initCurrentReport();
		setReportCoverType();
		super.onResume();
	}

	private void initViews(View editCoverPageFragmentView) {
		mTxtHeaderLabel = (TextView) editCoverPageFragmentView
				.findViewById(R.id.txt_header_label);
		mTxtCompanyName = (EditText) editCoverPageFragmentView
				.findViewById(R.id.txt_company_name);
		mTxtCompanyInfo = (EditText) editCoverPageFragmentView
				.findViewById(R.id.txt_company_info);

		mTxtLogoAndTitlesLabel = (TextView) editCoverPageFragmentView
				.findViewById(R.id.txt_logo_and_titles_label);
		mTxtReportTitle = (EditText) editCoverPageFragmentView
				.findViewById(R.id.txt_report_title);
		mTxtReportSubtitle = (EditText) editCoverPageFragmentView
				.findViewById(R.id.txt_report_subtitle);
		mTxtAdditionalInfo = (EditText) editCoverPageFragmentView
				.findViewById(R.id.txt_additional_info);
		mImgCompanyLogo = (ImageView) editCoverPageFragmentView
				.findViewById(R.id.img_company_logo);
		mTxtFooterOptions = (TextView) editCoverPageFragmentView
				.findViewById(R.id.txt_footer_options);

		mTxtCoverPageLabel = (TextView) editCoverPageFragmentView
				.findViewById(R.id.txt_cover_page_footer_label);
		mTxtCompanyLogo = (TextView) editCoverPageFragmentView
				.findViewById(R.id.txt_company_logo);
		mLayoutNoCompanyLogo = (RelativeLayout) editCoverPageFragmentView
				.findViewById(R.id.layout_company_logo);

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
		// Uses the application context for the shared database helper so the fragment's activity
		// is not held by it.
		mDatabaseHelper = SmartViewDatabaseHelper.getInstance(getActivity()
				.getApplicationContext());
		mFontBold = Typeface.createFromAsset(getActivity().getAssets(),
				"Roboto-Bold.ttf");
		mFontRegular = Typeface.createFromAsset(getActivity().getAssets(),
				"Roboto-Regular.ttf");
	}

	@Override
	public void onAttach(Activity activity) {
		// The host activity must implement the listener; otherwise this cast throws
		// ClassCastException during attach.
		listenerFragmentInteraction = (EditCoverPageFragmentListener) activity;
		super.onAttach(activity);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		listenerFragmentInteraction = null;
	}

	public interface EditCoverPageFragmentListener {
		public void startFooterOptionsActivity();
	}

	private void persistReport() {
		// Each field is compared with the report and copied only when it differs. For example, if
		// only the title was edited, one assignment runs, the flag becomes true, and the report is
		// saved once.
		boolean updatedReport = false;
		if (!mTxtCompanyName.getText().toString()
				.equals(mReport.companyName)) {
			mReport.companyName = mTxtCompanyName.getText().toString();
			updatedReport = true;
		}
		if (!mTxtCompanyInfo.getText().toString()
				.equals(mReport.companyInfo)) {
			mReport.companyInfo = mTxtCompanyInfo.getText().toString();
			updatedReport = true;
		}
		if (!mTxtReportTitle.getText().toString().equals(mReport.coverTitle)) {
			mReport.coverTitle = mTxtReportTitle.getText().toString();
			updatedReport = true;
		}
		if (!mTxtReportSubtitle.getText().toString()
				.equals(mReport.coverSubtitle)) {
			mReport.coverSubtitle = mTxtReportSubtitle.getText().toString();
			updatedReport = true;
		}
		if (!mTxtAdditionalInfo.getText().toString()
				.equals(mReport.addlInfo)) {
			mReport.addlInfo = mTxtAdditionalInfo.getText().toString();
			updatedReport = true;
		}

		// Nothing is marked modified or saved when every field still matches, so pausing without
		// edits writes nothing.
		if (updatedReport) {
			mReport.isModified = true;
			CurrentReport.saveInstance(getActivity(), mReport);
		}
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == TAKE_PHOTO && resultCode == Activity.RESULT_OK) {
			// Looks for a file named temp.jpg in the external storage root; if none is found, f
			// still refers to that root directory.
			File f = new File(Environment.getExternalStorageDirectory()
					.toString());
			for (File temp : f.listFiles()) {
				if (temp.getName().equals("temp.jpg")) {
					f = temp;
					break;
				}
			}

			Bitmap bitmap = null;
			try {
				bitmap = ImageHelperUtils.getRotatedImage(f);
				mImgCompanyLogo.setImageBitmap(bitmap);
			} catch (Exception e) {
				e.printStackTrace();
			}

			mImgCompanyLogo.setVisibility(View.VISIBLE);
			mTxtCompanyLogo.setVisibility(View.GONE);

			ImageHelperUtils.persistImage(getActivity(), mReport, bitmap);
		}

		if (requestCode == GET_FROM_GALLERY && resultCode == Activity.RESULT_OK) {
			Uri selectedImage = data.getData();
			// Decodes the chosen image sampled toward a 500 by 500 target size through the content
			// resolver.
			Bitmap bitmap = ImageHelperUtils.decodeSampledBitmapFromUri(
					selectedImage, 500, 500, getActivity()
							.getContentResolver());

			mImgCompanyLogo.setImageBitmap(bitmap);
			mImgCompanyLogo.setVisibility(View.VISIBLE);
			mTxtCompanyLogo.setVisibility(View.GONE);

			ImageHelperUtils.persistImage(getActivity(), mReport, bitmap);
		}
	}
}
