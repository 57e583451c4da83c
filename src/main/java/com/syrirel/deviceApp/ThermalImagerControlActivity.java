/*
 * Runs a thermal camera remote-control screen through a bound CameraService. On resume it binds
 * the service; once connected it re-enables remote mode if it was on, loads the fusion setting
 * into the spinner, and starts a loop in which each displayed frame requests the next. Buttons
 * send camera key presses: the laser key to focus, and the trigger key followed by F1 to save or
 * F3 to abort a capture. A broadcast carrying a new IS2 file starts UploadMeasurementAsyncTask,
 * which stores a measurement group, requests a sync and opens the detail screen. On pause the
 * screen turns remote mode off and unbinds.
 */
package com.syrirel.deviceApp;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;

import com.syrirel.SmartView.camera.service.CameraButton;
import com.syrirel.SmartView.camera.service.CameraService;
import com.syrirel.SmartView.camera.service.CameraService.CameraServiceBinder;
import com.syrirel.SmartView.camera.service.ServiceCallback;
import com.syrirel.SmartView.camera.service.ServiceError;
import com.syrirel.application.FlukeApplication;
import com.syrirel.database.CompactMeasurementDetail;
import com.syrirel.database.CompactMeasurementGroup;
import com.syrirel.database.CompactMeasurementHeader;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.device.FlukeDevice;
import com.syrirel.deviceApp.fragments.AlertDialogFragment;
import com.syrirel.deviceApp.fragments.ProgressDialogFragment;
import com.syrirel.deviceApp.helper.DownloadHelper;
import com.syrirel.deviceService.FlukeDeviceService;
import com.syrirel.is2reader.domain.IS2File;
import com.syrirel.ui.DownloadDialog;
import com.syrirel.ui.DownloadDialog.DownloadDialogListener;
import com.syrirel.upload.UploadFiles;
import com.syrirel.util.Constants;
import com.dorvalia.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FilenameUtils;

public class ThermalImagerControlActivity extends BroadcastReceiverActivity {
	private static final String TAG = ThermalImagerControlActivity.class.getSimpleName();
	/**
	 * Request codes for the two download screens, matched in onActivityResult.
	 */
	public static final int REQUEST_CODE_CHOOSE_IMAGES = 3;
	public static final int REQUEST_CODE_DOWNLOAD_ALL = 4;

	/**
	 * Set only in toggleRemoteControl's success callback, and read on reconnect so remote mode is
	 * switched back on after the screen resumes.
	 */
	private boolean mRemoteOn = false;

	private ImageView mScreenView;
	private View mMainOptions;
	private View mRemote;
	private View mRemoteOptions;
	private ImageButton mRemoteExpandButton;

	private Spinner mFusionSpinner;

	protected CameraService mCameraService;
	private DownloadHelper mDownloadHelper;

	/**
	 * Runs on the main thread once bindService in connectCameraService succeeds. getFusionMode has
	 * no null check, so it must stay after the field assignment.
	 */
	private ServiceConnection mCameraServiceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			CameraServiceBinder binder = (CameraServiceBinder) service;
			mCameraService = binder.getService();

			if (mRemoteOn){
				mCameraService.setRemote(true, null);
			}

			getFusionMode();
			getNextStreamImage();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			Log.d(TAG, "Camera Service Disconnected");
			// unbindService does not trigger this callback, so disconnectCameraService calls it
			// directly to clear the field. The null field is what stops the frame loop and the
			// button handlers.
			mCameraService = null;
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_thermal_imager_control);

		mScreenView = (ImageView) findViewById(R.id.thermal_screen);

		View backButton = findViewById(R.id.back_button);
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		mMainOptions = findViewById(R.id.thermal_main_options);

		View remoteButton = findViewById(R.id.thermal_show_remote_button);
		remoteButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				toggleRemoteControl();
			}
		});

		mRemote = findViewById(R.id.thermal_remote);
		mRemoteOptions = findViewById(R.id.thermal_remote_options);

		mRemoteExpandButton = (ImageButton) findViewById(R.id.thermal_remote_expand_button);
		mRemoteExpandButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				toggleRemoteOptions();
			}
		});

		View remoteCloseButton = findViewById(R.id.thermal_remote_close_button);
		remoteCloseButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				toggleRemoteControl();
			}
		});

		View downloadButton = findViewById(R.id.thermal_download_button);
		downloadButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Only files whose extension is in the standard image set are counted for the
				// dialog. The list itself is not filtered here.
				List<IS2File> downloadableFiles = getFlukeApplication().getCurrentFiles();

				int downloadableFilesCount = getDownloadableFilesCount(downloadableFiles);

				new DownloadDialog(ThermalImagerControlActivity.this, downloadableFilesCount, new DownloadDialogListener() {

					@Override
					public void onDownloadSome() {


						Intent choseDownloadIntent = new Intent(ThermalImagerControlActivity.this, ChooseDownloadableImagesActivity.class);
						startActivityForResult(choseDownloadIntent, REQUEST_CODE_CHOOSE_IMAGES);

					}

					@Override
					public void onDownloadAll() {
						Intent intent = new Intent(ThermalImagerControlActivity.this, DownloaderActivity.class);
						startActivityForResult(intent, REQUEST_CODE_DOWNLOAD_ALL);

					}

					@Override
					public void onCancel() {
					}
				});
			}
		});
		// The download button follows the "EnableBulkImport" preference, which defaults to true
		// when the key has never been written.
		SharedPreferences prefs = getSharedPreferences("FlukePrefs", MODE_PRIVATE);
		boolean enableBulkImport = prefs.getBoolean("EnableBulkImport", true);
		downloadButton.setEnabled(enableBulkImport);

		View autoFocusButton = findViewById(R.id.thermal_auto_focus_button);
		autoFocusButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				autoFocus();
			}
		});

		View captureButton = findViewById(R.id.thermal_capture_button);
		captureButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				capture();
			}
		});

		// Fusion setting spinner
		mFusionSpinner = (Spinner) findViewById(R.id.thermal_fusion_spinner);
		// A spinner position is sent unchanged as the fusion mode, and getFusionMode selects the
		// spinner by the camera's integer. The order of R.array.thermal_fusion_settings must
		// therefore match the camera's numbering.
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.thermal_fusion_settings, R.layout.spinner_thermal_fusion_setting);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mFusionSpinner.setAdapter(adapter);
		mFusionSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				setFusionMode(position);
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		mDownloadHelper = new DownloadHelper(this);

		// The base class registers the receiver for new thermal imager file broadcasts.
		addReceiverForRegistration(mThermalFileReceiver, FlukeDeviceService.ACTION_NEW_THERMAL_IMAGER_FILE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The helper is pointed at this activity again on every resume, before the service is
		// bound.
		mDownloadHelper.setActivity(this);
		// Binding happens on each resume and is paired with the unbind in onPause, so the
		// connection lives only while the screen is in front.
		connectCameraService();
	}

	@Override
	protected void onPause() {
		disconnectCameraService();
		super.onPause();
	}

	/**
	 * The target state is the opposite of the remote panel's current visibility. The views and
	 * mRemoteOn change only when the service reports success, so a failed call leaves the screen
	 * as it was.
	 */
	private void toggleRemoteControl(){
		if (mCameraService == null) return;
		//switch visibility of main views and remote control based on current state
		final boolean show = mRemote.getVisibility() != View.VISIBLE;
		mCameraService.setRemote(show, new ServiceCallback<Object>() {
			@Override
			public void success(Object result) {
				//call was successful, so update visibility
				mMainOptions.setVisibility(show ? View.GONE : View.VISIBLE);
				mRemote.setVisibility(show ? View.VISIBLE : View.GONE);
				mRemoteOn = show;
			}

			@Override
			public void failure(ServiceError error) {
			}
		});
	}

	/**
	 * Only changes local layout and sends nothing to the camera. It swaps the plus and minus icons
	 * to match the options panel.
	 */
	private void toggleRemoteOptions(){
		boolean show = mRemoteOptions.getVisibility() != View.VISIBLE;
		mRemoteOptions.setVisibility(show ? View.VISIBLE : View.GONE);
		mRemoteExpandButton.setImageResource(show ? R.drawable.thermal_remote_minus : R.drawable.thermal_remote_plus);
	}

	private void autoFocus(){
		if (mCameraService == null) return;
		// Focusing is done by a press and release of the camera's laser key.
		mCameraService.sendPressAndRelease(CameraButton.Laser);
	}

	/**
	 * Send a capture command to the camera, then ask the user whether to save the capture
	 * (F1 key) or abort it (F3 key).
	 */
	private void capture(){
		if (mCameraService == null) return;
		// The save/abort dialog appears only after the trigger press succeeds. A failure is only
		// logged.
		mCameraService.sendPressAndRelease(CameraButton.Trigger, new ServiceCallback<Object>() {
			@Override
			public void success(Object result) {

				final AlertDialog alert = new AlertDialog.Builder(ThermalImagerControlActivity.this)
				.setMessage(R.string.thermal_remote_verify_save)
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					/**
					 * Sends the F3 key down/up which tells the camera the capture is aborted.
					 */
					public void onClick(DialogInterface dialog, int which) {
						mCameraService.sendPressAndRelease(CameraButton.F3);
					}
				})
				.setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
					/**
					 * Sends the F1 key down/up which tells the camera the capture is accepted and should be saved.
					 */
					public void onClick(DialogInterface dialog, int which) {
						mCameraService.sendPressAndRelease(CameraButton.F1);
					}
				})
				.create();
				alert.show();




			}

			@Override
			public void failure(ServiceError error) {
				Log.e(TAG, error.getMessage());
			}
		});
	}

	/**
	 * Returns silently before the service is connected. The spinner can report a selection during
	 * layout, before binding has finished.
	 */
	private void setFusionMode(int fusionMode){
		if (mCameraService == null) return;
		mCameraService.setFusionSetting(fusionMode, new ServiceCallback<Object>() {
			@Override
			public void success(Object result) {
				Log.d(TAG, "Send Fusion Setting Success");
			}
			@Override
			public void failure(ServiceError error) {
				Log.d(TAG, "Send Fusion Setting Failure");
			}
		});
	}

	private void connectCameraService(){
		Intent intent = new Intent(this, CameraService.class);
		this.bindService(intent, mCameraServiceConnection, Context.BIND_AUTO_CREATE);
	}

	/**
	 * If remote mode is on, the camera is told to leave it and the main options are restored on
	 * success. The unbind runs whether or not the service is connected.
	 */
	private void disconnectCameraService(){
		if (mCameraService != null) {
			if (mRemoteOn){
				//turn off remote when leaving screen
				mCameraService.setRemote(false, new ServiceCallback<Object>() {
					@Override
					public void success(Object result) {
						//call was successful, so update visibility
						mMainOptions.setVisibility(View.VISIBLE);
						mRemote.setVisibility(View.GONE);
					}

					@Override
					public void failure(ServiceError error) {
						Log.e(TAG, error.toString());
					}
				});
			}
		}
		this.unbindService(mCameraServiceConnection);
		mCameraServiceConnection.onServiceDisconnected(null);
	}

	/**
	 * Called only from onServiceConnected, after mCameraService is set. The returned integer is
	 * used directly as a spinner position.
	 */
	private void getFusionMode(){
		mCameraService.getFusionSetting(new ServiceCallback<Integer>() {
			@Override
			public void success(Integer result) {
				Log.d(TAG, "Fusion Setting: " + result.toString());
				mFusionSpinner.setSelection(result.intValue());
			}
			@Override
			public void failure(ServiceError error) {
				Log.d(TAG, "Fusion Setting Failure");
			}
		});
	}

	/**
	 * Each successful frame shows the bitmap and immediately requests the next one, so frames
	 * stream one request at a time. The loop ends at the first failure, or when mCameraService has
	 * been cleared by a disconnect.
	 */
	private void getNextStreamImage(){
		if (mCameraService != null){
			mCameraService.getDisplayImage(new ServiceCallback<Bitmap>() {
				@Override
				public void success(Bitmap result) {
					mScreenView.setImageBitmap(result);
					getNextStreamImage();
				}

				@Override
				public void failure(ServiceError error) {
					Log.e(TAG, error.getMessage());
				}
			});
		}
	}


	/**
	 * receiving file
	 */
	private BroadcastReceiver mThermalFileReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The name check is case-insensitive because of toUpperCase, so "scan.is2" and
			// "SCAN.IS2" both pass. It tests only the last three characters, so a name ending in
			// IS2 without a dot also passes. Any other name shows a format error, and no upload
			// starts.
			final IS2File thermalFile = (IS2File) intent.getParcelableExtra(FlukeDeviceService.EXTRA_THERMAL_IMAGER_FILE);

			String filename = thermalFile.getFilename();
			final boolean isIS2 = filename.toUpperCase().endsWith("IS2");

			if (!isIS2){
				DialogFragment newFragment = new AlertDialogFragment(R.string.thermal_image_format, getString(R.string.thermal_image_is2_only));
				newFragment.show(getFragmentManager(), "error_dialog");
				return;
			}

			UploadMeasurementAsyncTask uploadMeasurementAsyncTask = new UploadMeasurementAsyncTask(thermalFile);
			uploadMeasurementAsyncTask.execute();
		}
	};

	/**
	 * Does the database and upload work off the main thread. It returns any exception instead of
	 * throwing it, so onPostExecute can report the error on the UI thread.
	 */
	private class UploadMeasurementAsyncTask extends AsyncTask<Void, Void, Exception> {
		private IS2File mFile;
		private FlukeApplication mApp;
		private CompactMeasurementGroup mMeasurementGroup;
		private DialogFragment mWaitDialog;

		public UploadMeasurementAsyncTask(IS2File file) {
			super();
			mFile = file;
			mApp = (FlukeApplication) getApplication();
			// The progress dialog is built here, shown in onPreExecute and dismissed in
			// onPostExecute.
			mWaitDialog = new ProgressDialogFragment(ThermalImagerControlActivity.this, R.string.uploading_data);
		}

		@Override
		protected void onPreExecute() {
			// show wait message while uploading
			mWaitDialog.show(getFragmentManager(), "wait_dialog");
		}

		/**
		 * this takes the file, creates a compact header and detail,
		 * and uploads the file as well.
		 */
		@Override
		protected Exception doInBackground(Void... params) {
			Exception ex = null;
			try {
				// upload the file we get from app
				List<CompactMeasurementHeader> headerList = new ArrayList<CompactMeasurementHeader>();

				// One detail is built from the received file and wrapped in one header. The header
				// uses the standard capture mode and fixed device and measurement type id strings.
				CompactMeasurementDetail detail = new CompactMeasurementDetail(mApp, mFile);
				String captureModeId = FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_STANDARD.getUUID();
				String deviceId = "25F1A2F0-B98F-11E2-9678-15B654818C3B";
				String measTypeId = "C70027DE-BC55-11E2-9678-15B654818C3B";
				CompactMeasurementHeader header = new CompactMeasurementHeader(mApp, detail, null, captureModeId, measTypeId, deviceId);
				headerList.add(header);

				// The file data is uploaded before the group is built. If a later step throws,
				// this upload has already run.
				detail.uploadImagerData(mApp, mFile, null, UploadFiles.ACTION_UPLOAD_ERROR);

				// The group holds the single header and is assigned to the application's first
				// organization.
				mMeasurementGroup = new CompactMeasurementGroup(headerList);
				mMeasurementGroup.organizationId = mApp.getFirstOrganizationId();

				//make sure the new objects are reflected in the 'dirty' entity list
				SQLiteDatabase db = FlukeDatabaseHelper.getInstance(mApp.getApplicationContext()).getWritableDatabase();
				// The group is written before requestSync is called, so the requested sync can see
				// the new rows.
				mMeasurementGroup.create(db);

				//request a sync
				mApp.requestSync();

			} catch (Exception e) {
				// The first exception from any step ends the work. It is logged here and shown as
				// an error dialog after the task finishes.
				ex = e;
				Log.e(TAG, "threw an exception attempting to upload the capture data", ex);
			}
			return ex;
		}

		/**
		 * when done uploading, hide wait message, and launch the
		 * measurementDetailActivity with the measurement just created.
		 */
		@Override
		protected void onPostExecute(Exception ex) {
			// The wait dialog is dismissed first, on both the success and error paths.
			mWaitDialog.dismiss();

			if (ex != null) {
				DialogFragment newFragment = new AlertDialogFragment(R.string.data_upload_error, ex.getMessage());
				Log.d(TAG, "In onPostExecute, error: " + ex.getMessage());
				newFragment.show(getFragmentManager(), "error_dialog");
			} else {
				//Launch the measurement detail screen with the new measurement group
				Intent intent = new Intent(ThermalImagerControlActivity.this, MeasurementDetailActivity.class);
				List<CompactMeasurementGroup> groupList = new ArrayList<CompactMeasurementGroup>();
				groupList.add(mMeasurementGroup);
				try {
					// The detail screen receives a file name, not the objects, so the group list
					// goes through this file. A write failure shows an error, and the detail
					// screen is not started.
					File file = FileUtils.getFileFromExternalStorage(MeasurementDetailActivity.FILE_MEASUREMENT_GROUP);
					mApp.writeManagedObjectListToLockedFile(file, groupList);
				} catch (Exception e) {
					Log.e(TAG, "threw an exception trying to write the measurement group list to a file", e);
					DialogFragment newFragment = new AlertDialogFragment(R.string.data_upload_error, e.getMessage());
					newFragment.show(getFragmentManager(), "error_dialog");
					return;
				}

				// The "measurement_group" extra carries only the file name constant. The group
				// list itself is read back from the file written above.
				intent.putExtra("measurement_group",
						MeasurementDetailActivity.FILE_MEASUREMENT_GROUP);
				intent.putExtra("is_not_from_downloadlogs", true);
				intent.putExtra("extra_screen_capture",
						"measurement_screen_capture");
				intent.putExtra("Capture", true);
				startActivity(intent);
			}
		}
	}

	/**
	 * Upper-cases the full path before taking the text after its last dot, so "/img/ir_01.is2"
	 * gives "IS2". The file counts only if that extension is in
	 * Constants.STANDARD_IMAGE_EXTENSIONS. A path with no dot gives an empty extension, and an
	 * empty list gives 0.
	 */
	private int getDownloadableFilesCount(List<IS2File> downloadableFiles) {
		int downloadableFilesCount = 0;
		for(int i=0;i<downloadableFiles.size();i++) {
			IS2File file = downloadableFiles.get(i);
			String extension = FilenameUtils.getExtension(file.getFullPath().toUpperCase());
			if(Constants.STANDARD_IMAGE_EXTENSIONS.contains(extension)) {
				downloadableFilesCount++;
			}
		}
		return downloadableFilesCount;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A successful download-all also closes this screen. A result code of 3 from either child
		// screen is passed up unchanged to this activity's caller before finishing.
		if (requestCode == REQUEST_CODE_DOWNLOAD_ALL && resultCode == RESULT_OK){
			finish();
		}else if( (requestCode == REQUEST_CODE_CHOOSE_IMAGES || requestCode == REQUEST_CODE_DOWNLOAD_ALL) && resultCode == 3 ){

			setResult(3);
			finish();
		}
	}

}
