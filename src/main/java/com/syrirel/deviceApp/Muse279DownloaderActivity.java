/*
 * Downloads thermal images from the Fluke279Device passed in the launching intent and shows its
 * progress. onCreate asks the device for its image digests and keeps only those not yet stored
 * locally for the application's first user. If none are left, it shows an "already downloaded"
 * dialog. Otherwise it starts the download and, in parallel, follows a progress stream that drives
 * the wheel and text and opens a completion dialog at the last image. From that dialog the user
 * can erase the device memory or skip it; either way the downloaded files are uploaded, while any
 * stream error opens a failure dialog that ends the activity.
 */
package com.syrirel.deviceApp;

import android.app.ActionBar;
import android.app.Dialog;
import android.app.DialogFragment;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syrirel.SmartView.BaseActivity;
import com.syrirel.application.FlukeApplication;
import com.syrirel.database.BLETIMeasurementDetail;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.device.flukeDevices.Fluke279Device;
import com.syrirel.deviceApp.fragments.ProgressDialogFragment;
import com.syrirel.deviceApp.interfaces.Downloader;
import com.syrirel.deviceService.BLEServices.Fluke279ImageDownloadService.FlukeTIDownloadService;
import com.syrirel.util.DefaultDownloader;
import com.todddavies.components.progressbar.ProgressWheel;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class Muse279DownloaderActivity extends BaseActivity {
	/**
	 * Intent extra key; onCreate reads the device from it and calls it straight away, so the
	 * caller must put a Fluke279Device under this key.
	 */
	public static final String DEVICE_INFO = "deviceinfo";
	private static final String TAG = "DownloaderActivity";
	private View mBtnClose;
	private TextView mTxtProgressPercentage;
	private Fluke279Device mDevice;
	private ProgressWheel mProgressWheel;
	/**
	 * File names emitted by startDownload, in arrival order; passed to
	 * ImportActivity.uploadMeasurement when the completion dialog is answered.
	 */
	private ArrayList<String> mDownloadedFiles = new ArrayList<String>();
	private String mDownloadProgressText;
	private TextView mDownloadInProgress;
	private Downloader mDownloader;
	/**
	 * Set only when progress reports the last image; finish() skips the downloader abort once this
	 * is true.
	 */
	private boolean mIsDone = false;
	/**
	 * Only the digests not found in the local database; this is what startDownload requests, and
	 * its size is the total shown in the completion dialog.
	 */
	private ArrayList<byte[]> mMD5List = new ArrayList<byte[]>();
	/**
	 * Selects which of the two layouts showDialog builds.
	 */
	private boolean mShowAlreadyDownloadDialog = false;
	/**
	 * Counts names emitted by startDownload, shown as the done part of "done/total".
	 */
	private int mDownloadCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		customActionbar();
		init(R.layout.activity_downloader);
		mDevice = getIntent().getParcelableExtra(DEVICE_INFO);
		mDownloadProgressText = getString(R.string.download_progress);
		// Every stream is observed on the main thread because its callbacks update views and show
		// dialogs.
		mDevice.getMD5ByteArray().observeOn(AndroidSchedulers.mainThread())
	        .subscribe(new Action1<List<byte[]>>() {

				@Override
				public void call(List<byte[]> md5list) {
					// A null digest list ends the activity without showing any dialog.
					if (md5list == null) {
						finish();
					} else {
						for (int i = 0; i < md5list.size(); i++) {
                          // Digests are compared as hex strings because the database lookup
                          // returns strings.
                          String md5String = convertBytetoString(md5list.get(i));
							// Each call reads the full stored digest list again, so cost grows
							// with list size times the number of device digests.
							if (!isMd5Exist(md5String)) {
								mMD5List.add(md5list.get(i));
							}
						}
						// Empty here means every digest on the device is already stored locally.
						if (mMD5List.isEmpty()) {
							mShowAlreadyDownloadDialog = true;
							showDialog();
						} else {
							// Download results and progress come from two separate subscriptions;
							// completion is decided by the progress stream, not by this one.
							mDevice.startDownload(mMD5List).observeOn(AndroidSchedulers.mainThread())
									.subscribe(new Action1<String>() {

										@Override
										public void call(String s) {
											mDownloadedFiles.add(s);
											mDownloadCount++;
										}
									}, new Action1<Throwable>() {
										@Override
										public void call(Throwable throwable) {
											showDownloadFailed();
										}
									});
							mDevice.getProgress().observeOn(AndroidSchedulers.mainThread())
									.subscribe(new Action1<FlukeTIDownloadService.Progress>() {
										@Override
										public void call(FlukeTIDownloadService.Progress progress) {

											// The wheel takes degrees, so the percent is scaled by
											// 3.6; 50% gives 180.
											mProgressWheel.setProgress(progress.getPercent()*3.6f);
											// Rounded to a whole number for display, e.g. 37.6
											// shows "38%".
											mTxtProgressPercentage
													.setText(String.format("%d%%", Math.round(progress.getPercent())));
											SpannableStringBuilder progressText = new SpannableStringBuilder(
													(mDownloadProgressText + "\n" + String.format(
															getString(R.string.x_of_y_images ),
															progress.getCurrentImageIndex(),
															progress.getTotalImagesCount())));
											// Only the heading, the first
											// mDownloadProgressText.length() characters, is bold;
											// the "x of y" line after the newline stays plain.
											progressText.setSpan(new StyleSpan(Typeface.BOLD), 0,
													mDownloadProgressText.length(),
													Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											mDownloadInProgress.setText(progressText);
											// Completion is detected when the current index
											// reaches the total, e.g. image 3 of 3.
											if (progress.getCurrentImageIndex() == progress.getTotalImagesCount()) {
												mIsDone = true;
												showDialog();
												// Analytics are reported only when both the
												// application and its analytics manager are present.
												FlukeApplication flukeapp = (FlukeApplication)getApplication();
												if(flukeapp != null && flukeapp.getAnalyticsManager()!=null){
													flukeapp.getAnalyticsManager().museThermalImageTransferred();
												}
											}
										}
									}, new Action1<Throwable>() {
										@Override
										public void call(Throwable throwable) {
											Log.d(Muse279DownloaderActivity.TAG, "Retry Failed");
											showDownloadFailed();
										}
									});
						}
					}
				}
			}, new Action1<Throwable>() {
				@Override
				public void call(Throwable throwable) {
					showDownloadFailed();
				}
			});
	}

	private void customActionbar(){
		ActionBar actionBar = getActionBar();
		actionBar.setTitle(R.string.download);
		actionBar.setLogo(R.drawable.fluke_badge);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayUseLogoEnabled(true);
		// Indents the home logo by the standard margin.
		ImageView view = (ImageView)findViewById(android.R.id.home);
		view.setPadding((int)getResources().getDimension(R.dimen.fluke_margin), 0, 0, 0);
	}

	/**
	 * Reuses the shared dialog layout, hides everything but the title, the main message and OK;
	 * pressing OK dismisses it and finishes the activity.
	 */
	private void showDownloadFailed(){
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_alert_dialog_muse);
		((TextView) dialog.findViewById(R.id.dialog_title)).setText(R.string.download);
		dialog.findViewById(R.id.undonetext).setVisibility(View.GONE);
		dialog.findViewById(R.id.dialog_message_sub).setVisibility(View.GONE);
		dialog.findViewById(R.id.dialog_message_model_number).setVisibility(View.GONE);
		dialog.findViewById(R.id.btn_divider).setVisibility(View.GONE);
		final TextView messageText = (TextView) dialog.findViewById(R.id.dialog_message_main);
		messageText.setPadding(0,0,0, (int)getResources().getDimension(R.dimen.fluke_margin));		messageText.setText(String.format(getString(R.string.muse_download_failed), mDevice.getModelNumber()));
		dialog.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
		final Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
		okButton.setText(R.string.ok);
		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				finish();
			}
		});
		// The dialog is not shown once the activity is finishing, since its window is going away.
		if (!isFinishing()) {
			dialog.show();
		}
	}

	/**
	 * True when the hex digest is among those stored for the application's first user id.
	 */
	private boolean isMd5Exist(String md5value) {
		SQLiteDatabase db = FlukeDatabaseHelper.getInstance(this).getReadableDatabase();
		ArrayList<String> md5List = BLETIMeasurementDetail.readMd5(db, ((FlukeApplication) this.getApplication()).getFirstUserId());
		return md5List.contains(md5value);
	}

	public void startWaitDialog(int downloadID) {
		DialogFragment newFragment = new ProgressDialogFragment(this, downloadID);
		newFragment.show(getFragmentManager(), "wait_dialog");
	}

	/**
	 * Builds lowercase hex, two characters per byte; e.g. 0x0A gives "0a" and -1 gives "ff", so
	 * the result is twice as long as the array.
	 */
	private String convertBytetoString(byte[] messageDigest) {
		StringBuffer sb = new StringBuffer();
		// Convert each byte to two hex digits
		for (int i = 0; i < messageDigest.length; ++i) {
			// Integer.toHexString drops the leading zero for values below 16, so it is added here.
			if ((messageDigest[i] & 0xff) < 0x10)
                sb.append("0");
            sb.append(Integer.toHexString(messageDigest[i] & 0xff));
        }

		String md5 = sb.toString();
		return md5;
	}

	@Override
	protected void initFields() {
		super.initFields();
		mBtnClose = findViewById(R.id.btn_close);
		mBtnClose.setVisibility(View.GONE);
		mTxtProgressPercentage = (TextView) findViewById(R.id.txt_progress_percentage);
		TextView textStatus = (TextView) findViewById(R.id.txt_status);
		textStatus.setVisibility(View.GONE);
		mProgressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);
		mDownloadInProgress = (TextView) findViewById(R.id.download_in_progress);
		mDownloadInProgress.setVisibility(View.VISIBLE);
		// finish() calls abort on this, so a downloader must exist before finish runs;
		// setDownloader can replace it.
		mDownloader = new DefaultDownloader();
	}

	@Override
	protected void initViews() {
		super.initViews();
		// The same pixel thickness is used for both rim and bar.
		int progressWheelThickness = getResources()
				.getDimensionPixelSize(R.dimen.progress_wheel_thickness);
		getWindow().setBackgroundDrawableResource(R.color.black);
		mProgressWheel.setRimWidth(progressWheelThickness);
		mProgressWheel.setBarWidth(progressWheelThickness);
		mProgressWheel.setBarColor(getResources().getColor(R.color.yellow));
	}

	// Show cancelling downloading dialog
	private void showProgressDialog() {
		DialogFragment newFragment = new ProgressDialogFragment(this, R.string.cancelling_download);
		newFragment.show(getFragmentManager(), "wait_dialog");
	}

	/**
	 * Finds the dialog by the "wait_dialog" tag shared with startWaitDialog and
	 * showProgressDialog; the state-loss variant is used because this runs from a delayed callback
	 * that may fire after state is saved.
	 */
	private void dismissWaitDialog() {
		ProgressDialogFragment waitDialog = (ProgressDialogFragment) getFragmentManager()
				.findFragmentByTag("wait_dialog");
		if (waitDialog != null && waitDialog.isAdded()) {
			waitDialog.dismissAllowingStateLoss();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void showDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_alert_dialog_muse);
		((TextView) dialog.findViewById(R.id.dialog_title)).setText(getString(R.string.download));
		final Button deleteBtn = (Button) dialog.findViewById(R.id.dialog_ok);
		final Button cancelBtn = (Button) dialog.findViewById(R.id.dialog_cancel);
		// Already-downloaded mode: only the sub message and a single OK button remain, and back
		// cannot dismiss it.
		if (mShowAlreadyDownloadDialog) {
			TextView message = ((TextView) dialog.findViewById(R.id.dialog_message_sub));
			message.setPadding(0,0,0, (int)getResources().getDimension(R.dimen.fluke_margin));
			message.setText(getString(R.string.file_already_downloaded));
			dialog.findViewById(R.id.dialog_message_main).setVisibility(View.GONE);
			dialog.findViewById(R.id.dialog_message_model_number).setVisibility(View.GONE);
			dialog.findViewById(R.id.undonetext).setVisibility(View.GONE);
			dialog.findViewById(R.id.btn_divider).setVisibility(View.GONE);
			deleteBtn.setText(getString(R.string.ok));
			dialog.setCancelable(false);
			cancelBtn.setVisibility(View.GONE);
			deleteBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Clearing the device also stops the home button from starting a cancel
					// afterwards.
					mDevice = null;
					dialog.dismiss();
					finish();
				}
			});
			if (!this.isFinishing()) {
				dialog.show();
			}
		} else {
			((TextView) dialog.findViewById(R.id.dialog_message_sub)).setText(getString(R.string.downloaded_records) + " " + mDownloadCount + "/" + mMD5List.size());
			final TextView modelNumberT = (TextView) dialog.findViewById(R.id.dialog_message_model_number);
			modelNumberT.setText(mDevice.getModelNumber() + "?");
			deleteBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Asks the device to erase its stored memory; only a true result uploads the
					// files, closes the dialog and finishes.
					mDevice.deleteStoredMemory().observeOn(AndroidSchedulers.mainThread())
							.subscribe(new Action1<Boolean>() {

								@Override
								public void call(Boolean cleared) {
									// A false result does nothing, leaving the dialog open just as
									// an error does.
									if (cleared) {
										Toast.makeText(Muse279DownloaderActivity.this, getString(R.string.deleted), Toast.LENGTH_SHORT).show();
										ImportActivity.uploadMeasurement((FlukeApplication) getApplication(), mDownloadedFiles, mDevice.getDeviceAddress());
										mBtnClose.performClick();
										dialog.dismiss();
										mDevice = null;
										finish();
									}
								}
							}, new Action1<Throwable>() {

								@Override
								public void call(Throwable throwable) {
									// As when the memory is not cleared, the dialog stays open.
									Log.d(Muse279DownloaderActivity.TAG, "Delete failed");
								}
							});
				}
			});
			// Skipping the erase still uploads the downloaded files before closing the dialog.
			cancelBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mShowAlreadyDownloadDialog) {
						dialog.dismiss();
						mBtnClose.performClick();
					} else {
						ImportActivity.uploadMeasurement((FlukeApplication) getApplication(), mDownloadedFiles, mDevice.getDeviceAddress());
						mBtnClose.performClick();
						dialog.dismiss();
					}
				}
			});
			if (!this.isFinishing()) {
				dialog.show();
			}

		}
	}

	/**
	 * Replaces the downloader created in initFields; finish() aborts whichever one is set.
	 */
	public void setDownloader( Downloader s) {
		mDownloader = s;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void finish() {
		// An unfinished download is aborted whenever the activity finishes, including from the
		// failure and already-downloaded dialogs.
		if (!mIsDone) {
			mDownloader.abort();
		}
		super.finish();
	}

	/**
	 * When the home button is clicked, cancels the download, shows a cancelling
	 * dialog and finishes the activity after a delay.
	 *
	 * @param featureId
	 *            : The panel the item is in
	 * @param item
	 *            : The clicked item
	 * @return true
	 */
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {

		if (item.getItemId() == android.R.id.home) {
			// Because mDevice is cleared below, only the first home tap starts a cancel; later
			// taps, or taps after the device was cleared elsewhere, do nothing.
			if (mDevice != null) {
				mDevice.cancelDownload();
				showProgressDialog();
				mDevice = null;
				// Waits 5000 ms after the cancel request before removing the cancelling dialog and
				// finishing.
				new android.os.Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						dismissWaitDialog();
						finish();
					}
				}, 5000);
			}
		}

		// Every menu item is reported as handled, not only home.
		return true;
	}
}
