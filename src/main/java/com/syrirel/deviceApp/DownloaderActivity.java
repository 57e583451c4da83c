/*
 * Binds to FlukeDeviceService and, once bound, downloads the chosen items, showing progress on a
 * wheel and in text until the downloader reports completion or an error. initFields reads the
 * selection lists from the intent and decides which of two paths to take. One path filters the
 * application's current IS2File list down to the selected paths and image extensions, then passes
 * it to the Downloader. The other uploads screenshot files one by one and then starts a session
 * download. mIsDone marks whether finish should abort a running download, and the service binding
 * made in initListeners is released in onDestroy.
 */
package com.syrirel.deviceApp;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.syrirel.SmartView.BaseActivity;
import com.syrirel.SmartView.ui.CustomDialogBuilder;
import com.syrirel.application.FlukeApplication;
import com.syrirel.deviceApp.interfaces.Downloader;
import com.syrirel.deviceApp.interfaces.DownloaderListener;
import com.syrirel.deviceService.FlukeDeviceService;
import com.syrirel.deviceService.IFlukeDeviceCommand;
import com.syrirel.is2reader.domain.IS2File;
import com.syrirel.util.DefaultDownloader;
import com.todddavies.components.progressbar.ProgressWheel;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Code and logic behind the main screen which downloads new files from the device.
 * In most cases, logic is delegated to an instance of DefaultDownloader. The only
 * addition is the 'finish' button which can cancel the download at any point.
 */
public class DownloaderActivity extends BaseActivity implements DownloaderListener {

	private static final String TAG = "DownloaderActivity";

    public static final String EXTRA_SELECTED_IMAGES_FULL_PATHS = "SELECTED_IMAGES_FULL_PATHS";
    public static final String EXTRA_SELECTED_IMAGES_LOCAL_FILE_NAMES = "SELECTED_IMAGES_LOCAL_FILE_NAMES";
    public static final String EXTRA_SELECTED_SCREENSHOTS_URI = "SELECTED_SCREENSHOTS_URI";
    public static final String EXTRA_SELECTED_SESSIONS_NAME = "SELECTED_SESSIONS_NAME";
    public static final String EXTRA_SELECTED_SESSIONS_UUID = "SELECTED_SESSIONS_UUID";
    public static final String EXTRA_SELECTED_SESSIONS_DESCRIPTION = "EXTRA_SELECTED_SESSIONS_DESCRIPTION";
    public static final String EXTRA_SELECTED_DEVICE_FIRMWARE = "EXTRA_SELECTED_DEVICE_FIRMWARE";
    /**
     * Result code set when the user accepts the prompt to view measurements after a successful
     * download.
     */
    public static final int RESULT_USER_DID_REQUEST_HISTORY = 3;

    private View mBtnClose;
	/**
	 * The last percentage computed by onProgress, used to ignore updates lower than it.
	 */
	private float mLastPercentageDone;
	private TextView mTxtProgressPercentage;
	/**
	 * Set by onDone and onError; while false, finish treats leaving the screen as a cancel.
	 */
	private boolean mIsDone;
	private TextView mTxtStatus;
	private ProgressWheel mProgressWheel;
	private Downloader mDownloader;
	/**
	 * Null until onServiceConnected runs, and reset to null if the service disconnects.
	 */
	private IFlukeDeviceCommand mService;
	private DeviceServiceConnection mServiceConnection;
	private boolean mIsFluke173xDownload;
	private List<String> mListSelectedFullPaths;
	private List<String> mListSelectedScreenshotUri;
    private List<String> mListSelectedSessionsUUID;
    private List<String> mListSelectedSessionsDescriptions;
    private List<String> mListSelectedSessionsname;
    private String mDeviceTypeVersionDetails;


    /** {@inheritDoc} */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        getActionBar().hide();
        init(R.layout.activity_downloader);
	}

	/** {@inheritDoc} */
	@Override
	protected void initFields() {
		super.initFields();

        mBtnClose = findViewById(R.id.btn_close);
        mTxtProgressPercentage = (TextView) findViewById(R.id.txt_progress_percentage);
        mTxtStatus = (TextView) findViewById(R.id.txt_status);
		mProgressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);

        // The default implementation. setDownloader can replace it, but a downloader set before
        // this line runs is overwritten here.
        mDownloader = new DefaultDownloader();
        mListSelectedFullPaths = (List<String>) getIntent().getSerializableExtra(EXTRA_SELECTED_IMAGES_FULL_PATHS);
        mListSelectedSessionsUUID = (List<String>) getIntent().getSerializableExtra(EXTRA_SELECTED_SESSIONS_UUID);
        mListSelectedSessionsname = (List<String>) getIntent().getSerializableExtra(EXTRA_SELECTED_SESSIONS_NAME);
        mListSelectedScreenshotUri = (List<String>) getIntent().getSerializableExtra(EXTRA_SELECTED_SCREENSHOTS_URI);
        mListSelectedSessionsDescriptions = (List<String>) getIntent().getSerializableExtra(EXTRA_SELECTED_SESSIONS_DESCRIPTION);
        mDeviceTypeVersionDetails = getIntent().getStringExtra(EXTRA_SELECTED_DEVICE_FIRMWARE);
        // True when either screenshot URIs or session UUIDs are present. In that case the service
        // connection takes the session path and the IS2 file list is not used at all.
        mIsFluke173xDownload = (mListSelectedScreenshotUri != null && mListSelectedScreenshotUri.size() > 0) || (mListSelectedSessionsUUID != null && mListSelectedSessionsUUID.size() > 0);
	}

	/** {@inheritDoc} */
	@Override
	protected void initViews() {
		super.initViews();

		int barWidth = getResources().getDimensionPixelSize(R.dimen.progress_wheel_thickness);
		getWindow().setBackgroundDrawableResource(R.color.black);
        mProgressWheel.setRimWidth(barWidth);
        mProgressWheel.setBarWidth(barWidth);
		@SuppressWarnings("deprecation")
		int barColor = getResources().getColor(R.color.yellow);
		mProgressWheel.setBarColor(barColor);
	}

	/** {@inheritDoc} */
	@Override
	protected void initListeners() {
		super.initListeners();

		mBtnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                onBackPressed();
			}
		});

		initService();
	}

	/**
	 * {@inheritDoc}
	 * Updates the percentage and image count and ensures the values never decrease.
	 */
	@Override
	public void onProgress(int done, int total, int partialPercentage) {
		// Progress counts finished items plus the current one's fraction. For example, done 2,
		// total 4 and partial 50 give (2 + 0.5) / 4 * 100 = 62.5, a wheel angle of 225 and the
		// text "63%".
		float subProgress = ((float) partialPercentage) / 100.0F;
		float currentProgress = (done + subProgress);
		float percentage = currentProgress / total * 100.0F;
		if (percentage >= mLastPercentageDone) {
			// Capped at 100, so the wheel never goes past a full 360-degree turn.
			percentage = Math.min(percentage, 100.0F);
			mProgressWheel.setProgress(3.6F * percentage); // % to angle
			mTxtProgressPercentage.setText(String.format("%d%%", Math.round(percentage)));
			mTxtStatus.setText(String.format(getString(R.string.x_of_y_images), done, total));
		}
		mLastPercentageDone = percentage;
	}

	/** {@inheritDoc} */
	@Override
	public void onDone() {
		// Hides the "x of y" line so only the final percentage stays visible behind the dialog.
		mTxtStatus.setVisibility(View.INVISIBLE);
		final CustomDialogBuilder builder = new CustomDialogBuilder(this);
		builder.setTitle(getString(R.string.download_complete));
		builder.setMessage(getString(R.string.do_you_want_to_view_measurements));
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
                // Replaces the RESULT_OK set at the end of this method, so the caller can tell
                // that the user wants to see the measurements.
                setResult(RESULT_USER_DID_REQUEST_HISTORY);
                finish();
			}
		});
        builder.setNegativeButton(R.string.not_now, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismissing triggers the dismiss listener below, so "not now" also closes the
                // activity, with RESULT_OK.
                dialog.dismiss();
            }
        });
		builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				finish();
			}
		});
		// The dialog cannot be dismissed by tapping outside it, so the user must pick one of the
		// two buttons to leave.
		builder.setCancelableByTouchOutside(false);
		builder.show();
		// Default result if the user leaves through any way other than the positive button.
		setResult(RESULT_OK);
		// Set so that the finish calls from the dialog do not abort the download or show the
		// cancelled toast.
		mIsDone = true;
	}

	/**
	 * {@inheritDoc}
	 * In a few such events we are savvy enough to provide a little assistance to the user.
	 * For example, if we run out of disk space then we make the message a hotlink to the
	 * storage settings; allowing the user to free some disk space themselves.
     */
	@Override
	public void onError(ErrorType type) {
		// Set before the message is chosen, so closing after any error skips abort and the
		// cancelled toast. Error types other than the two below leave the status text unchanged.
		mIsDone = true;
		switch (type) {
			case CONNECTION_FAILED:
				mTxtStatus.setText(getString(R.string.connection_failed_failed_files));
				break;
			case INSUFFICIENT_LOCAL_STORAGE:
				mTxtStatus.setText(getString(R.string.not_enough_free_storage));
				// Gives the status a pressed-state background and red text so it looks tappable.
				mTxtStatus.setBackgroundResource(R.drawable.fluke_list_selector_holo_light);
				int textColor = getResources().getColor(R.color.red);
				mTxtStatus.setTextColor(textColor);
				mTxtStatus.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						try {
							startActivity(new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS));
						} catch (ActivityNotFoundException e) {
							Log.e(TAG, "Storage activity not found.", e);
							// Some devices have no storage settings screen, so the message falls
							// back to asking the user to delete files.
							mTxtStatus.setText(getString(R.string.delete_things_to_free_up_space));
						}
					}
				});
				break;
		}



	}

	public void setDownloader(Downloader downloader) {
		mDownloader = downloader;
	}

	/** Binds to the necessary service. (Currently this includes only the device service) */
	private void initService() {
		// The whole download starts from onServiceConnected, so nothing happens until the bind
		// completes.
		mServiceConnection = new DeviceServiceConnection();
		Intent i = new Intent(this, FlukeDeviceService.class);
		// Only the result is logged. If binding fails, no download starts and the screen stays at
		// its initial state.
		boolean ret = bindService(i, mServiceConnection, Context.BIND_AUTO_CREATE);
		Log.d(TAG, "initService() bound with " + ret);
	}

    /** {@inheritDoc} */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		releaseService();
	}

	/** {@inheritDoc} */
	@Override
	public void finish() {
		if (!mIsDone) {
			// Leaving before onDone or onError counts as a cancel; the downloader is told to stop
			// and the user is told it was cancelled.
			mDownloader.abort();
			Toast.makeText(this, getString(R.string.canceled), Toast.LENGTH_SHORT).show();
		}
		super.finish();
	}

	private void releaseService() {
		// Called from onDestroy, so the binding lasts for the life of the activity, not just the
		// download.
		unbindService(mServiceConnection);
		mServiceConnection = null;
		Log.d(TAG, "releaseService() unbound.");
	}

	/**
	 * Kicks off the downloading process. The method is expecting a service and
	 * application context to already exist.
	 */
	private void startDownload() {
		FlukeApplication application = (FlukeApplication) getApplicationContext();
		List<IS2File> files = application.getCurrentFiles();
		// If the application holds no file list, nothing is started and no progress or done
		// callback fires.
		if (files != null) {
            if (mListSelectedFullPaths != null) {
                // Keeps only files whose full path exactly matches a selected path, in the order
                // of the selection. A path listed twice is added twice, and a path with no match
                // is only logged.
                ArrayList<IS2File> selectedFiles = new ArrayList<IS2File>();
                for (String selectedFullPath : mListSelectedFullPaths) {
                    boolean found = false;
                    for (IS2File file : files) {
                        found = file.getFullPath().equals(selectedFullPath);
                        if (found) {
                            selectedFiles.add(file);
                            break;
                        }
                    }
                    if (!found) {
                        Log.e(TAG, "Requested file not found: " + selectedFullPath);
                    } else {
                        Log.i(TAG, "Found: " + selectedFullPath);
                    }
                }

                // From here, files is a new list, so the extension filter below removes entries
                // only from this selection.
                files = selectedFiles;
            }

            Iterator<IS2File> iterator = files.iterator();
            while (iterator.hasNext()) {
                IS2File file = iterator.next();
                // Lowercased so that extensions such as ".JPG" or ".Is2" still pass the filter.
                String name = file.getFullPath().toLowerCase();
                if (!name.endsWith(".is2") && !name.endsWith(".bmp") && !name.endsWith(".jpg")
                        && !name.endsWith(".irb")) {
                    iterator.remove();
                }
            }
			// The activity is passed both as the context and as the listener, so progress, done
			// and error all come back to the methods above.
			mDownloader.startDownload(this, mService, this, files);
		}
	}

    private void startSessionDownload() {
        if (mListSelectedScreenshotUri != null && mListSelectedScreenshotUri.size() > 0) {
            int currentDownloadedFiles = 0;
            File localFile;
            FlukeApplication application = (FlukeApplication) getApplicationContext();
            // Each screenshot is uploaded in turn inside this loop, with a progress update made
            // just before each upload.
            for (String screenShotUri : mListSelectedScreenshotUri) {
                currentDownloadedFiles++;
                onProgress(currentDownloadedFiles, mListSelectedScreenshotUri.size(), currentDownloadedFiles / mListSelectedScreenshotUri.size() * 100);
                localFile = new File(Uri.parse(screenShotUri).getPath());
                ImportActivity.uploadMeasurement(application, null, localFile, mService, mDeviceTypeVersionDetails);
            }
        }

        if (mListSelectedSessionsUUID != null && mListSelectedSessionsUUID.size() > 0) {
            // The name and description lists are passed alongside the UUIDs without checking their
            // sizes here.
            mDownloader.startSessionDownload(this, mService, this, mListSelectedSessionsUUID, mListSelectedSessionsname, mListSelectedSessionsDescriptions, mDeviceTypeVersionDetails);
        } else {
            // With only screenshots selected there is no downloader run to report completion, so
            // the done dialog is shown directly.
            onDone();
        }
    }

	private class DeviceServiceConnection implements ServiceConnection {
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			// mService must be set before either start method runs, because both hand it on to the
			// download code.
			mService = IFlukeDeviceCommand.Stub.asInterface(binder);
			Log.d(TAG, "onServiceConnected()");
			if (mIsFluke173xDownload) {
				startSessionDownload(); // 173x path
			} else {
				startDownload(); // IS2 path
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// Only the reference is cleared; a download already in progress is not told.
			mService = null;
			Log.d(TAG, "onServiceDisconnected()");
		}
	}
}
