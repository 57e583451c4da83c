/*
 * Shows a set of thermal images side by side: the selected one uses the layout's stationary view,
 * and each other image gets an inflated view appended to a container. Each view is tagged with the
 * file name of its image path, and one S3 download is started per image. Completion and failure
 * arrive as broadcasts with the two actions defined here. Their receivers look up the view by that
 * tag, then either decode the downloaded file or show error text. The three intent lists are
 * parallel by index.
 */
package com.syrirel.deviceApp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aws.cognito.AWSS3Client;
import com.crashlytics.android.Crashlytics;
import com.syrirel.analytics.AnalyticsManager;
import com.syrirel.application.FlukeApplication;
import com.syrirel.is2reader.domain.IS2File;

import java.io.File;
import java.util.List;

public class TISideBySideActivity extends BroadcastReceiverActivity {
	/**
	 * Action names are prefixed with the class name; the same strings are registered for the
	 * receivers and passed to `downloadFile` as its success and error actions.
	 */
	public static final String ACTION_THERMAL_IMAGE = TISideBySideActivity.class
			.getName() + ".ACTION_THERMAL_IMAGE";
	public static final String ACTION_THERMAL_S3_DOWNLOAD_ERROR = TISideBySideActivity.class
			.getName() + ".ACTION_THERMAL_S3_DOWNLOAD_ERROR";
	/**
	 * The image, file and date lists must be the same length, with each index describing one
	 * image; `setupUI` reads all three at every index of the image list.
	 */
	public static final String TI_IMAGE_FILE_LIST = "ti_image_file_list";
	public static final String TI_IMAGE_DATE_LIST = "ti_image_date_list";
	public static final String TI_IMAGE_LIST = "ti_image_list";
	public static final String SELECTED_TI_IMAGE = "selected_ti_image";

	private List<String> mTIImageList;
	private List<String> mTIImageFileList;
	private List<String> mTIImageDateList;
	/**
	 * `onCreate` overwrites this with the extra, which defaults to 0, so the first image takes the
	 * stationary slot when no selection is given.
	 */
	private int mSelectedImageIndex = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		mTIImageList = intent.getStringArrayListExtra(TI_IMAGE_LIST);
		mTIImageFileList = intent.getStringArrayListExtra(TI_IMAGE_FILE_LIST);
		mTIImageDateList = intent.getStringArrayListExtra(TI_IMAGE_DATE_LIST);
		mSelectedImageIndex = intent.getIntExtra(SELECTED_TI_IMAGE, 0);

		// The lists are read before `setContentView`, because `setContentView` calls
		// `onContentChanged`, which runs `setupUI` and reads them immediately.
		registerReceivers();
		setContentView(R.layout.activity_ti_side_by_side);
	}

	@Override
	public void onContentChanged() {
		setupUI();
	}

	public void registerReceivers() {
		addReceiverForRegistration(new ImageReceiver(), ACTION_THERMAL_IMAGE);
		addReceiverForRegistration(new ImageErrorReceiver(),
				ACTION_THERMAL_S3_DOWNLOAD_ERROR);
	}

	@Override
	public void onPause() {
		super.onPause();
		FlukeApplication flukeApp = (FlukeApplication) getApplication();
		AnalyticsManager analyticsManager = flukeApp.getAnalyticsManager();
		analyticsManager.stopCapturingAndUploadData();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.tiside_by_side_activity, menu);
		return true;
	}

	private void setupUI() {
		LinearLayout image_container = (LinearLayout) findViewById(R.id.image_container);

		AnalyticsManager analyticsManager = ((FlukeApplication)getApplication()).getAnalyticsManager();
		analyticsManager.reportViewThermalImageViewerUI();

		for (int i = 0; i < mTIImageList.size(); i++) {
			View tiImageLayout;
			// An index outside the list range leaves the stationary view unused, and every image
			// is inflated into the container instead.
			if (i != mSelectedImageIndex) {
				// Add a non-selected image to the container
				LinearLayout.LayoutParams lp;
				lp = new LinearLayout.LayoutParams(
						(int) getResources().getDimension(
								R.dimen.ti_image_view_width),
						(int) getResources().getDimension(
								R.dimen.ti_image_view_height));
				tiImageLayout = getLayoutInflater().inflate(
						R.layout.thermal_image_view, null);
				image_container.addView(tiImageLayout, lp);
				analyticsManager.reportThermalImagerViewedDualModeEvent();
			} else {
				tiImageLayout = findViewById(R.id.stationary_image);
				analyticsManager.reportThermalImagerViewedSingleModeEvent();
			}

			// Name this imageView to be the filename so that I can match the
			// image download to it later.
			File fileTag = new File(mTIImageList.get(i));
			tiImageLayout.setTag(fileTag.getName());
			TextView dateText = (TextView) tiImageLayout
					.findViewById(R.id.date_text);
			dateText.setText(mTIImageDateList.get(i));
			View downloadSpinner = tiImageLayout
					.findViewById(R.id.download_spinner);
			// The spinner stays visible until a success or error broadcast for this file name
			// hides it.
			downloadSpinner.setVisibility(View.VISIBLE);
			AWSS3Client awsClient = getFlukeApplication().getS3Client();
			// The local target comes from the file list and the remote key from the image list at
			// the same index.
			awsClient.downloadFile(this, false, getFlukeApplication()
							.getFirstUserId(), new File(mTIImageFileList.get(i)),
					mTIImageList.get(i), ACTION_THERMAL_IMAGE, ACTION_THERMAL_S3_DOWNLOAD_ERROR);
		}
	}

	/**
	 * Decoding runs off the UI thread, and only the view updates are posted back to it. A decode
	 * failure is logged and shows the error text in place of the spinner.
	 */
	protected class ImageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, final Intent intent) {
			final String filepath = intent.getStringExtra("file");
			final File file = new File(filepath);
			View mainview = findViewById(R.id.main_view);
			final View tiImageLayout = mainview
					.findViewWithTag(file.getName());
			final View downloadSpinner = tiImageLayout
					.findViewById(R.id.download_spinner);
			final ImageView imageView = (ImageView) tiImageLayout
					.findViewById(R.id.thermal_image);
			// A new thread is started per broadcast, so several images can decode concurrently.
			Thread decodeThread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						final Bitmap bmp = IS2File.decodeFromFile(
								getResources(), filepath);
						TISideBySideActivity.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								downloadSpinner.setVisibility(View.INVISIBLE);
								imageView.setImageBitmap(bmp);
							}
						});
					} catch (Exception e) {
						// Any decode exception is reported to Crashlytics before the error text
						// replaces the spinner.
						Crashlytics.logException(e);
						TISideBySideActivity.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								downloadSpinner.setVisibility(View.INVISIBLE);
								tiImageLayout.findViewById(R.id.error_text).setVisibility(View.VISIBLE);
							}
						});
					}
				}
			});
			decodeThread.start();
		}
	}

	/**
	 * Handles the download error action with view updates only, done directly in `onReceive` with
	 * no worker thread.
	 */
	protected class ImageErrorReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, final Intent intent) {
			String filepath = intent.getStringExtra("file");
			final File file = new File(filepath);
			View mainview = findViewById(R.id.main_view);
			final View tiImageLayout = mainview
					.findViewWithTag(file.getName());
			final View downloadSpinner = tiImageLayout
					.findViewById(R.id.download_spinner);
			downloadSpinner.setVisibility(View.INVISIBLE);
			final TextView errorText = (TextView) tiImageLayout.findViewById(R.id.error_text);
			// The error text uses the same view id that `ImageReceiver` shows on a decode failure.
			errorText.setVisibility(View.VISIBLE);
		}
	}
}
