/*
 * Downloads thermal images from a 279 device, turns each file into a measurement group, and on
 * Done saves the groups and opens the measurement detail screen. onCreate asks the device for its
 * image MD5 hashes and keeps only those not already stored for the first user. It then subscribes
 * to the download stream, which collects file paths, and to the progress stream, which drives the
 * wheel. When the image index reaches the total, a dialog offers to erase device memory. Either
 * answer builds mGroupList with uploadMeasurement and then lays it out with downloadComplete.
 * Cancel, back or home before completion deletes the downloaded files and cancels the device
 * transfer.
 */
package com.syrirel.fluketools.ui.activity;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.syrirel.application.FlukeApplication;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.device.FlukeDevice;
import com.syrirel.device.flukeDevices.Fluke279Device;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.deviceApp.fragments.ProgressDialogFragment;
import com.syrirel.deviceApp.interfaces.Downloader;
import com.syrirel.deviceService.BLEServices.Fluke279ImageDownloadService.FlukeTIDownloadService;
import com.syrirel.fluketools.database.BLETIMeasurementDetail;
import com.syrirel.fluketools.database.CompactMeasurementGroup;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.ui.display.DisplayThermal;
import com.syrirel.upload.UploadFiles;
import com.syrirel.util.DefaultDownloader;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.todddavies.components.progressbar.ProgressWheel;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.commons.io.FilenameUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class Muse279DownloaderActivity extends BroadcastReceiverActivity
	implements View.OnClickListener {
	public static final String DEVICE_INFO = "device_info";

	private ProgressWheel mProgressWheel;
	private TextView mDownloadInProgress, mTxtProgressPercentage;
	/**
	 * Paths of downloaded image files, one per item from startDownload; uploadMeasurement and
	 * deleteImages both read it.
	 */
	private ArrayList<String> mDownloadedFiles = new ArrayList<>();
	/**
	 * mIsDone turns true when progress reaches the last image, and finish aborts mDownloader only
	 * while it is false. mDownloadComplete turns true in downloadComplete, and back or home delete
	 * files only while it is false.
	 */
	private boolean mIsDone = false, mDownloadComplete = false;
	private String mDownloadProgressText;
	private TextView mBtnDone, mBtnClose;
	private Downloader mDownloader;
	private FlukeApplication mFlukeApp;
	/**
	 * Built by uploadMeasurement, one group per downloaded file; stays null until the
	 * end-of-download dialog is answered.
	 */
	private List<CompactMeasurementGroup> mGroupList;
	private Fluke279Device mDevice;
	private Button  mCancelButton;
	private Button  mDeleteButton;
	/**
	 * Hashes requested from the device, meaning device hashes not yet stored; its size is the
	 * total shown in the end dialog.
	 */
	private ArrayList<byte[]> mMD5List = new ArrayList<>();
	/**
	 * Number of files received so far, shown as the count of downloaded records in the end dialog.
	 */
	private int mDownloadCount = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		customActionbar();
		setContentView(R.layout.activity_muse_downloader);
		initFields();
		initViews();

		mFlukeApp = (FlukeApplication) getApplication();
		// The device must be passed in this extra, because it is used right below with no null
		// check.
		mDevice = getIntent().getParcelableExtra(DEVICE_INFO);
		mDownloadProgressText = getString(R.string.download_progress);

		mDevice.getMD5ByteArray().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<byte[]>>() {
			@Override
			public void call(List<byte[]> byteArray) {
				// A null or empty hash list is handled like the case where every image is already
				// stored: the popup, which closes the activity.
				if (byteArray != null && !byteArray.isEmpty()) {
					for (int counter = 0; counter < byteArray.size(); counter++) {
						// Converted to lowercase hex so it can be compared with the hash strings
						// read from the database.
						String md = convertByteToString(byteArray.get(counter));
						if (!isMd5Exist(md)) {
							mMD5List.add(byteArray.get(counter));
						}
					}
					// Every hash on the device is already stored, so there is nothing to download.
					if (mMD5List.isEmpty()) {
						showErrorPopUp();
					} else {
						// The file stream and the progress stream are separate subscriptions:
						// files are counted from the first, and the end of the download is
						// detected from the second.
						mDevice.startDownload(mMD5List).observeOn(AndroidSchedulers.mainThread())
								.subscribe(new Action1<String>() {
									public void call(String s) {
										mDownloadedFiles.add(s);
										mDownloadCount++;
									}
								}, new Action1<Throwable>() {
									public void call(Throwable throwable) {
										Muse279DownloaderActivity.this.showDownloadFailed();
									}
								});

						mDevice.getProgress().observeOn(AndroidSchedulers.mainThread())
								.subscribe(new Action1<FlukeTIDownloadService.Progress>() {
									          public void call(FlukeTIDownloadService.Progress progress) {
										          // Percent 0 to 100 is scaled to the wheel's 0 to 360
										          // range; for example, 50 becomes 180.
										          mProgressWheel.setProgress(progress.getPercent() * 3.6f);
										          mTxtProgressPercentage.setText(String.format(Locale.getDefault(), "%d%%", Math.round(
												          progress.getPercent())));
										          // Builds two lines: a bold header, then "x of y
										          // images" from the progress indexes.
										          SpannableStringBuilder currentAction = new SpannableStringBuilder(
												          mDownloadProgressText + "\n" + String.format(getString(R.string.x_of_y_images),
														          progress.getCurrentImageIndex(), progress.getTotalImagesCount()));
										          // The bold span covers only the header text, not the
										          // count line.
										          currentAction.setSpan(new StyleSpan(Typeface.BOLD), 0, mDownloadProgressText.length(),
												          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
										          mDownloadInProgress.setText(currentAction);

										          // The end is detected when the current index equals
										          // the total, for example 12 of 12, and that opens
										          // the delete-or-keep dialog.
										          if (progress.getCurrentImageIndex() == progress.getTotalImagesCount()) {
											          mIsDone = true;
											          Muse279DownloaderActivity.this.showDialog();
										          }
									          }
								          }
								, new Action1<Throwable>() {
									public void call(Throwable throwable) {
										Muse279DownloaderActivity.this.showDownloadFailed();
									}
								});
					}
				}else {
					showErrorPopUp();
				}
			}
		}, new Action1<Throwable>() {
			public void call(Throwable throwable) {
				Muse279DownloaderActivity.this.showDownloadFailed();
			}
		});
	}

	private void showErrorPopUp() {
		// The single button closes the activity, so this popup always ends the screen.
		CustomDialogFragment dialogFragment = new CustomDialogFragment(null,
				getString(R.string.images_already_downloaded_msg),
				getString(R.string.ok), CustomDialogFragment.DialogType.SINGLE_BUTTON,
				v -> finish(), null, false);
		dialogFragment.show(getSupportFragmentManager(), "error_dialog");
	}

	/**
	 * Requires mGroupList, so it must run after uploadMeasurement. For each group, one
	 * DisplayThermal repeatedly takes the headers it matches, adds and fills their views, and
	 * removes them, until none remain or nothing matches.
	 */
	private void downloadComplete() {
		mDownloadInProgress.setText(getString(R.string.download_completed));
		mDownloadComplete = true;
		final LinearLayout mainDataLayout = (LinearLayout) findViewById(R.id.measurement_data);

		for (CompactMeasurementGroup group : mGroupList) {
			final List<CompactMeasurementHeader> headerList =
					new ArrayList<>(group.measurementHeader);
			final LinearLayout groupLayout = new LinearLayout(this);

			groupLayout.setOrientation(LinearLayout.VERTICAL);

			final DisplayThermal display = new DisplayThermal(this, true);
			boolean firstGroup = true;

			while (!headerList.isEmpty()) {
				final List<CompactMeasurementHeader> matches = display.getHeaderMatches(headerList);

				if (matches.isEmpty()) {
					// Stops the loop when the remaining headers match nothing, since removing an
					// empty match would leave the list unchanged forever.
					break;
				}

				final List<View> viewList =
						display.createDetailViewHeader(this, matches);

				for (View view : viewList) {
					groupLayout.addView(view);
				}

				if (firstGroup) {
					// Receivers are registered once per display, after its first views exist and
					// before they are populated.
					display.registerReceivers(this);
				}

				display.populateDetailViewHeader(viewList, matches);

				headerList.removeAll(matches);
				firstGroup = false;
			}
			mainDataLayout.addView(groupLayout);
			// keep a reference for later that represents a CompactMeasurementGroup
			groupLayout.setTag(group);
		}
		// Done and Close appear only after the results are laid out, so Done never runs before
		// mGroupList exists.
		updateButtons();
	}

	private void updateButtons() {
		mBtnDone.setVisibility(View.VISIBLE);
		mBtnClose.setVisibility(View.VISIBLE);
	}

	@SuppressWarnings("deprecation")
	private void customActionbar() {
		final ActionBar actionBar = getActionBar();

		if (actionBar != null) {
			actionBar.setTitle(R.string.download);
			actionBar.setLogo(R.drawable.fluke_badge);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayUseLogoEnabled(true);

			ImageView logo = findViewById(android.R.id.home);

			float margin = getResources().getDimension(R.dimen.fluke_margin);

			// Uses the fluke_margin dimension as left padding on the home logo; this runs only
			// when an action bar is present.
			logo.setPadding((int) margin, 0, 0, 0);
		}
	}

	/**
	 * Reuses the end-dialog layout, hides its secondary texts, divider and cancel button, and
	 * makes OK close the dialog and the activity.
	 */
	private void showDownloadFailed() {

		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_alert_dialog_muse);
		//set dialog title
		TextView dialogTitle = (TextView) dialog.findViewById(R.id.dialog_title);
		dialogTitle.setText(R.string.download);
		//hide sub message
		View subMessage = dialog.findViewById(R.id.undonetext);
		subMessage.setVisibility(View.GONE);
		View dialogMessageMain = dialog.findViewById(R.id.dialog_message_sub);
		dialogMessageMain.setVisibility(View.GONE);
		View subMsg = dialog.findViewById(R.id.dialog_message_model_number);
		subMsg.setVisibility(View.GONE);
		dialog.findViewById(R.id.btn_divider).setVisibility(View.GONE);

		TextView dialogMessage = (TextView) dialog.findViewById(R.id.dialog_message_main);
		dialogMessage.setPadding(0,0,0, (int)getResources().getDimension(R.dimen.fluke_margin));
		dialogMessage.setText(getString(R.string.muse_download_failed,
				mDevice.getModelNumber()));
		dialog.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
		//set the positive button as "OK"
		final Button mDeleteButton = (Button) dialog.findViewById(R.id.dialog_ok);
		mDeleteButton.setText(R.string.ok);
		mDeleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				finish();
			}
		});

		// Skips showing the dialog once the activity is finishing, for example when an earlier
		// dialog already called finish.
		if (!isFinishing()) {
			dialog.show();
		}
	}


	/**
	 * Reads every stored hash for the first user and tests membership. A match needs the stored
	 * text to equal the lowercase hex form made by convertByteToString.
	 */
	private boolean isMd5Exist( String md) {
		final SQLiteDatabase db = FlukeDatabaseHelper.
				getInstance(Muse279DownloaderActivity.this).openDatabase();
		final List<String> cachedDb = BLETIMeasurementDetail.readMd5(db, mFlukeApp.getFirstUserId());
		return cachedDb.contains(md);
	}

	@Override
	public void startWaitDialog(final int message) {
		final ProgressDialogFragment dialogFragment = new ProgressDialogFragment(this, message);
		dialogFragment.show(getSupportFragmentManager(), "wait_dialog");
	}

	/**
	 * Writes each byte as two lowercase hex digits. For example, byte -1 masks to 0xFF and gives
	 * "ff", while byte 10 gives "0a" because values below 0x10 get a leading zero.
	 */
	private String convertByteToString(byte[] byteArray) {
		StringBuilder sb = new StringBuilder();

		for(byte b: byteArray){
			int value = b &0xFF;
			if(value < 0x10){
				sb.append('0');
			}
			sb.append(Integer.toHexString(value));
		}

		return sb.toString();
	}

	/**
	 * Looks up views, so it must follow setContentView. initViews then relies on mProgressWheel
	 * being set here.
	 */
	protected void initFields() {
		mTxtProgressPercentage = findViewById(R.id.txt_progress_percentage);
		TextView mTxtStatus = findViewById(R.id.txt_status);
		mTxtStatus.setVisibility(View.GONE);
		mProgressWheel = findViewById(R.id.progress_wheel);
		mDownloadInProgress = findViewById(R.id.download_in_progress);
		mDownloadInProgress.setVisibility(View.VISIBLE);
		// Used only by finish, which aborts it while the download has not reached the end.
		mDownloader = new DefaultDownloader();
		mBtnClose = findViewById(R.id.btn_cancel);
		mBtnClose.setOnClickListener(this);
		mBtnDone = findViewById(R.id.btn_done);
		mBtnDone.setOnClickListener(this);
	}

	private void initViews() {
		final int rimWidth = getResources().getDimensionPixelSize(R.dimen.progress_wheel_thickness);
		getWindow().setBackgroundDrawableResource(android.R.color.black);
		mProgressWheel.setRimWidth(rimWidth);
		mProgressWheel.setBarWidth(rimWidth);
		mProgressWheel.setBarColor(ContextCompat.getColor(this, R.color.yellow));
	}

	/**
	 * Uses the same "wait_dialog" tag as startWaitDialog, so dismissWaitDialog closes whichever
	 * one is showing.
	 */
	private void showProgressDialog() {
		final ProgressDialogFragment dialogFragment = new ProgressDialogFragment(this,
				R.string.cancelling_download);
		dialogFragment.show(getSupportFragmentManager(), "wait_dialog");
	}

	@Override
	public void dismissWaitDialog() {
		final ProgressDialogFragment dialogFragment;

		dialogFragment = ((ProgressDialogFragment) getSupportFragmentManager()
				.findFragmentByTag("wait_dialog"));

		if (dialogFragment != null && dialogFragment.isAdded()) {
			// Allows dismissal after state has been saved, as can happen from the delayed step in
			// endDownloadAndFinish.
			dialogFragment.dismissAllowingStateLoss();
		}
	}

	/**
	 * The dialog cannot be cancelled, so the user must choose between erasing device memory and
	 * keeping it. The summary reads downloaded count over requested count, for example 9/10.
	 */
	private void showDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.custom_alert_dialog_muse);
		//set dialog title
		TextView dialogTitle = (TextView) dialog.findViewById(R.id.dialog_title);
		dialogTitle.setText(getString(R.string.download));

		// Kept in fields so endDownloadAndFinish can make them unclickable while the cancel is in
		// progress.
		mDeleteButton = (Button) dialog.findViewById(R.id.dialog_ok);
		mCancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);

		TextView dialogMessageSub = dialog.findViewById(R.id.dialog_message_sub);
		dialogMessageSub.setText(getString(R.string.downloaded_records) + " " +
				mDownloadCount +"/" + mMD5List.size() );
		TextView subMsg = (TextView) dialog.findViewById(R.id.dialog_message_model_number);
		subMsg.setText(mDevice.getModelNumber().concat("?"));

		mDeleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDevice.deleteStoredMemory().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
					public void call(Boolean isDone) {
						// A successful delete shows a toast. Either way the groups are built and
						// the results shown.
						if(isDone) {
							Toast.makeText(Muse279DownloaderActivity.this, getString(R.string.deleted), Toast.LENGTH_SHORT).show();
						}
						Muse279DownloaderActivity.this.uploadMeasurement(mDownloadedFiles, mDevice.getDeviceName());
						Muse279DownloaderActivity.this.downloadComplete();
						dialog.dismiss();
					}
				}, new Action1<Throwable>() {
					public void call(Throwable throwable) {
						Muse279DownloaderActivity.this.uploadMeasurement(mDownloadedFiles, mDevice.getDeviceName());
						Muse279DownloaderActivity.this.downloadComplete();
						dialog.dismiss();
					}
				});
			}
		});

		// Keeps device memory but still builds the groups and shows them; uploadMeasurement must
		// come before downloadComplete, which iterates mGroupList.
		mCancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				uploadMeasurement(mDownloadedFiles, mDevice.getDeviceName());
				dialog.dismiss();
				downloadComplete();
			}
		});

		if (!isFinishing()) {
			dialog.show();
		}
	}


	/**
	 * For each downloaded path it builds a detail with the CP temperature applied, wraps it in a
	 * standard-capture header with fixed device identifiers, sets the image MD5, starts the image
	 * file upload, and wraps the header in a one-header group for the first organization.
	 */
	private void uploadMeasurement (ArrayList<String> fileSet, String deviceName) {
		// Replaced on every call, so the list always reflects only the current file set.
		mGroupList =  new ArrayList<>();
		for (int i=0; i < fileSet.size(); i++) {
			File mCPFile = new File(fileSet.get(i));
			 BLETIMeasurementDetail bleTiMeasurementDetail =
					new BLETIMeasurementDetail(mFlukeApp, mCPFile);
			// insert CP
			bleTiMeasurementDetail = (BLETIMeasurementDetail) CompactMeasurementHeader.
					getAndSetCPTemp(bleTiMeasurementDetail, mCPFile);
			String type = FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.
					MEASUREMENT_HEADER_CAPTURE_STANDARD.getUUID();
			// measurement as a header
			CompactMeasurementHeader measurement = new CompactMeasurementHeader(
					mFlukeApp, bleTiMeasurementDetail, type,
					"C70027DE-BC55-11E2-9678-15B654818C3B"
			);
			measurement.deviceId = "25F1A2F0-B98F-11E2-9678-15B654818C3B";
			measurement.deviceType = "279FC";
			// The MD5 is taken from the file's base name, lowercased; for example, "dir/ABCD.ext"
			// gives "abcd".
			measurement.bleTiMeasurementDetails.get(0).imageMd5 =
					FilenameUtils.getBaseName(fileSet.get(i)).toLowerCase();
			measurement.bleTiMeasurementDetails.get(0).uploadImagerFiles(
					mFlukeApp, fileSet.get(i), null,
					UploadFiles.ACTION_UPLOAD_ERROR);
			// attach measurement to model
			measurement.modelName = deviceName;
			List<CompactMeasurementHeader> measurementList = new ArrayList<>();
			measurementList.add(measurement);
			CompactMeasurementGroup compactMeasurementGroup =
					new CompactMeasurementGroup(measurementList);
			compactMeasurementGroup.organizationId = mFlukeApp.getFirstOrganizationId();
			// attach measurement to group
			mGroupList.add(compactMeasurementGroup);
		}
	}


	/**
	 * Deletes each downloaded file that still exists, logging only whether the delete worked, then
	 * ends the device transfer.
	 */
	private void deleteImages() {
		for (String path : mDownloadedFiles) {
			File file = new File(path);
			if (file.exists()) {
				final boolean status = file.delete();
				Log.i("MuseDownload", "file status - " + status);
			}
		}
		endDownloadAndFinish();
	}

	@Override
	public void onBackPressed() {
		// Before completion, back discards the downloaded files; after it, back only closes.
		if (!mDownloadComplete) {
			deleteImages();
		} else {
			finish();
		}
	}
	@Override
	public void finish() {
		// Aborts only when progress never reached the last image.
		if (!mIsDone) {
			mDownloader.abort();
		}
		super.finish();
	}

	/**
	 * Does nothing once mDevice is null, which the delayed step sets. Otherwise it cancels the
	 * device transfer, shows the cancelling dialog, and after 5000 ms clears the device, closes
	 * the dialog and finishes.
	 */
	private void endDownloadAndFinish() {
		if (mDevice != null) {
			// Disables the end-dialog buttons so a tap cannot start an erase or upload during
			// cancellation.
			if(mDeleteButton != null) {
				mDeleteButton.setClickable(false);
			}
			if(mCancelButton != null) {
				mCancelButton.setClickable(false);
			}
			mDevice.cancelDownload();
			showProgressDialog();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					mDevice = null;
					dismissWaitDialog();
					finish();
				}
			}, 5000);
		}
	}

	@Override
	public void onClick(final View v) {
		final int id = v.getId();
		if (id == R.id.btn_done) {
			// Done saves the groups in the background; it is visible only after downloadComplete,
			// so mGroupList is set by then.
			new UpdateDataBase(this, mFlukeApp, mGroupList).execute();
		} else if (id == R.id.btn_cancel) {
			// Close discards the downloaded files and leaves the screen.
			deleteImages();
			finish();
		}
	}

		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			// Home follows the same rule as onBackPressed; every menu item is reported as handled.
			switch (item.getItemId()) {
				case android.R.id.home:
					if (!this.mDownloadComplete) {
						deleteImages();
					} else {
						finish();
					}
			}
			return true;
		}

	/**
	 * Holds the activity only weakly, so the task does not keep a destroyed screen alive. It shows
	 * the wait dialog, writes each group to the database and requests a sync, then opens the
	 * detail screen and finishes the activity if it still exists.
	 */
	private static class UpdateDataBase extends AsyncTask<Void, Void, Void> {
		private FlukeApplication mApp;
		private List<CompactMeasurementGroup> mGroupList;
		private WeakReference<Muse279DownloaderActivity> mWeakReference;

		private UpdateDataBase(final Muse279DownloaderActivity context,
		                       final FlukeApplication app,
		                       final List<CompactMeasurementGroup> groupList) {
			super();
			mApp = app;
			mGroupList = groupList;
			mWeakReference = new WeakReference<Muse279DownloaderActivity>(context);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			final Muse279DownloaderActivity reference = mWeakReference.get();
			if (reference != null) {
				reference.startWaitDialog(R.string.uploading_data);
			}
		}

		@Override
		protected Void doInBackground(final Void... params) {
			final SQLiteDatabase db = FlukeDatabaseHelper.
					getInstance(mApp.getApplicationContext()).openDatabase();
			// One failing group stops the remaining inserts; the sync is still requested
			// afterwards.
			try {
				for (CompactMeasurementGroup group : mGroupList) {
					group.create(db);
				}
			} catch (Exception e) {
				e.printStackTrace();
				FirebaseCrashlyticsUtil.recordException(e);
			}

			mApp.requestSync();
			return null;
		}

		@Override
		protected void onPostExecute(final Void result) {
			super.onPostExecute(result);
			final Muse279DownloaderActivity reference = mWeakReference.get();
			if (reference != null) {
				reference.dismissWaitDialog();
				final Intent intent = new Intent(mApp.getApplicationContext(),
						MeasurementDetailActivity.class);
				final HashMap<String, Integer> groupIdList = new HashMap<>();
				for (CompactMeasurementGroup group : mGroupList) {
					// Passes group id mapped to header count; with one header per group built
					// here, each entry comes from one downloaded file.
					groupIdList.put(group.measGroupId, group.measurementHeaderCount);
				}
				intent.putExtra("groupIdList", groupIdList);
				intent.putExtra("Capture", true);
				// We are in an async task and launching non-main activity
				// so we need to specify FLAG_ACTIVITY_NEW_TASK
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mApp.getApplicationContext().startActivity(intent);
				reference.finish();
			}
		}

	}
}
