/*
 * Downloads a logged-measurement file from a connected device over a bound device service, then
 * stores, shows and lets the user annotate the parsed records. Binding the service enables
 * notifications on one characteristic and writes the byte -128 to a second one. The read and write
 * broadcasts for that second characteristic are used to learn the total log size. A background
 * task then requests the log in chunks and waits while notification broadcasts fill a shared
 * buffer. The finished log is parsed into measurement groups and saved in one database
 * transaction, and the screen switches to a delete prompt and a review list where each group can
 * be assigned equipment and a test point.
 */
package com.syrirel.deviceApp;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.syrirel.adapters.TestResult155xHolder;
import com.syrirel.adapters.TestResult155xReviewAdapter;
import com.syrirel.application.FlukeApplication;
import com.syrirel.asyncTasks.ActivityAsyncTask;
import com.syrirel.fluketools.database.CompactMeasurementGroup;
import com.syrirel.database.Equipment;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.fluketools.database.TestPoint;
import com.syrirel.device.DeviceInfo;
import com.syrirel.deviceService.DeviceService;
import com.syrirel.deviceService.FlukeDeviceService;
import com.syrirel.deviceService.IFlukeDeviceCommand;
import com.dorvalia.util.FileUtils;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class LogDownload155x extends BroadcastReceiverActivity {
	/**
	 * The Debug Tag for the class.
	 */
	private static final String TAG = LogDownload155x.class.getSimpleName();
	
	protected final static String ACTION_PUT_MEASUREMENT_GROUP_LIST = LogDownload155x.class.getName() + ".ACTION_PUT_MEASUREMENT_GROUP_LIST";
    protected final static String ACTION_PUT_MEASUREMENT_GROUP_ERROR = LogDownload155x.class.getName() + ".ACTION_PUT_MEASUREMENT_GROUP_ERROR";
    
	private ProgressBar mDownloadProgress;
	private TextView mProgressPercentage;
	private LinearLayout mDownloadProgressLayout;
	private LinearLayout mLogdataDeleteLayout;
	private TextView mLogCancel;
	private TextView mLogDone;
	private DeviceServiceConnection mConnection;
	private IFlukeDeviceCommand mService;
	private DeviceInfo mDeviceInfo;
	private int mLogDataSize;
 	/**
 	 * Filled on the main thread by Download1550Receiver and polled by the download thread; it is
 	 * volatile so each poll sees the latest array, and it is reset to null before every chunk
 	 * request.
 	 */
 	private volatile byte[] mCurrentCycleDownloadData;
	private List<CompactMeasurementGroup> mGroupList;
	/**
	 * Counted in quarter seconds by the polling loop, so a chunk is given up after about 61 polls
	 * of 250 ms.
	 */
	private final int WAIT_FOR_RESPONSE_TIME = 15; //maximum waiting time for a chunk response, in seconds
	/**
	 * Number of consecutive failed chunk requests that ends the download; a successful chunk
	 * resets the count.
	 */
	private final int NO_OF_RETRY = 3;
	ListView mTestResultReviewList;
	private ActivityAsyncTask<String, String, Boolean> downloadLogTask;
	/**
	 * Bytes gathered so far across all chunks; its length is the download position and it is
	 * parsed as text once complete.
	 */
	private byte[] mLogData = null;
	/**
	 * Cleared only when saving the parsed groups fails; onPostExecute reads this flag rather than
	 * the task's return value.
	 */
	private boolean mLogDownloadIsOK = true;
	private List<Equipment> mAssignedEquipment;
    private List<TestPoint> mAssignedTestPoint;
    /**
     * Position of the tapped review row, kept across the equipment picker so the result is applied
     * to that group and the list scrolls back to it.
     */
    private int mSelectedIndex;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without a device there is no address to talk to, so the activity closes before any
		// layout or service binding is set up.
		mDeviceInfo = getIntent().getParcelableExtra("CurrentDevice");
		if(mDeviceInfo == null){
			finish();
		}
		else {
			mAssignedEquipment = new ArrayList<Equipment>();
            mAssignedTestPoint = new ArrayList<TestPoint>();
			setContentView(R.layout.log_download_155x);
			initService();
			registerReceivers();
		}
	}
	
	@Override
	public void onContentChanged() {
		// Runs when setContentView installs the layout, so the views and their listeners are bound
		// before initService starts the service connection.
		initView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unbinding here ensures the service connection does not outlive the activity.
		releaseService();
	}

	private class DeviceServiceConnection implements ServiceConnection {
		public void onServiceConnected(ComponentName className, IBinder rawBinder) {
			mService = IFlukeDeviceCommand.Stub.asInterface(rawBinder);
			try {
				mService.setCharacteristicNotification(mDeviceInfo.getDeviceAddress(), "B6981805-7562-11E2-B50D-00163E46F8FE", "B6982919-7562-11E2-B50D-00163E46F8FE", 2000L, true);
				// runControllerCommand sleeps 1.5 s on the calling thread before writing, giving
				// the notification setup time to take effect.
				runControllerCommand((byte) -128);
			} catch (RemoteException e) {
				Crashlytics.logException(e);
			}
		}

		public void onServiceDisconnected(ComponentName classname) {
			// Later calls through mService after a disconnect would fail, because the field is now
			// null.
			mService = null;
		}
	};
	
	private void registerReceivers() {
		// Both read and write results of the control characteristic are handled by the same
		// receiver, so a write completion leads straight into a read of the device reply.
		registerAndAddReceiver(this,new AdapterLoggingReadReceiver(),DeviceService.ACTION_CHARACTERISTIC_READ);
		registerAndAddReceiver(this,new AdapterLoggingReadReceiver(),DeviceService.ACTION_CHARACTERISTIC_WRITE);
		// Notifications carry the log data itself, delivered in fragments.
		registerAndAddReceiver(this,new Download1550Receiver(),DeviceService.ACTION_CHARACTERISTIC_CHANGED);
	}
	
	private void initView() {
		mDownloadProgress = (ProgressBar)findViewById(R.id.download_progress);
		mProgressPercentage = (TextView)findViewById(R.id.progress_percentage);
		mDownloadProgressLayout = (LinearLayout)findViewById(R.id.log_progress_container);
		mLogdataDeleteLayout = (LinearLayout)findViewById(R.id.logdata_delete_container);
		mLogCancel = (TextView)findViewById(R.id.log_cancel);
		mLogCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {	
				if (downloadLogTask != null) {
					// Cancelling the running task leads to onCancelled, which clears the download
					// state and closes the screen; with no task yet the screen closes directly.
					downloadLogTask.cancel(true);
				} else {
					finish();
				}
			}
		});
		mLogDone = (TextView)findViewById(R.id.log_done);
		mLogDone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				File file;
				file = FileUtils.getFileFromExternalStorage(MeasurementHistoryDetailActivity.MEASUREMENT_GROUP_FILE);
				 FlukeApplication application = (FlukeApplication)getApplication();
		           try {
					// The groups are written to a file and only the file name is handed to the
					// detail screen; if writing fails the user gets a toast and stays here.
					application.writeManagedObjectListToLockedFile(file, mGroupList);
		           } catch (Exception ex) {
		        	   Crashlytics.logException(ex);
		        	   Toast.makeText(LogDownload155x.this, getString(R.string.download_failed), Toast.LENGTH_LONG).show();
		        	   return;
		           }
				Intent detailIntent = new Intent(LogDownload155x.this,MeasurementHistoryDetailActivity.class);
				detailIntent.putExtra("measurement_group", MeasurementHistoryDetailActivity.MEASUREMENT_GROUP_FILE);
				detailIntent.putExtra("StartShare", false);
				startActivity(detailIntent);
				finish();
			}
		});
		TextView deviceName = (TextView)findViewById(R.id.device_title);
		deviceName.setText(mDeviceInfo.getModelNumber());
		TextView downloadedData = (TextView)findViewById(R.id.download_records);
		downloadedData.setText(getString(R.string.downloaded_records));
		TextView deviceReviewName = (TextView)findViewById(R.id.device_review_title);
		deviceReviewName.setText(mDeviceInfo.getModelNumber());
		TextView downloadedReviewData = (TextView)findViewById(R.id.download_review_records);
		downloadedReviewData.setText(getString(R.string.downloaded_records));
		TextView downloadDataDeleteText = (TextView)findViewById(R.id.data_delete);
		downloadDataDeleteText.setText(String.format(getString(R.string.delete_download_data), mDeviceInfo.getModelNumber()));
		Button deleteBtn = (Button)findViewById(R.id.delete_downloaded_data);
		deleteBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Sends the single command byte -127 through the same delayed write used on
				// connection.
				runControllerCommand((byte) -127);
			}
		});
		Button deleteCancelBtn = (Button)findViewById(R.id.data_delete_cancel);
		deleteCancelBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				testResultReview();
			}
		});
	}
	
	private void testResultReview() {
		mTestResultReviewList = (ListView)findViewById(R.id.test_result_data_list);
		// A new adapter is built each time so the list shows the latest assignments; selection is
		// restored to the last tapped row.
		ListAdapter resultsAdapter = new TestResult155xReviewAdapter(this, mGroupList, new TestResult155xHolder(this, 0,
				mAssignedEquipment, mAssignedTestPoint));
		mTestResultReviewList.setAdapter(resultsAdapter);
		mTestResultReviewList.setSelection(mSelectedIndex);
		mLogdataDeleteLayout.setVisibility(View.GONE);
		LinearLayout dataReviewlayout = (LinearLayout)findViewById(R.id.logdata_review_container);
		dataReviewlayout.setVisibility(View.VISIBLE);
		mTestResultReviewList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mSelectedIndex = position;
				Intent intent = new Intent(LogDownload155x.this,EquipmentListActivity.class);
				// Request code 501 ties the picker result to onActivityResult below.
				startActivityForResult(intent,501);
			}
		});
	}

	private void initService() {
		mConnection = new DeviceServiceConnection();
		Intent registerIntent = new Intent(this, FlukeDeviceService.class);
		bindService(registerIntent, mConnection, Context.BIND_AUTO_CREATE);
	}
	
	private void releaseService() {
		if(mConnection != null) {
		unbindService(mConnection);
		mConnection = null;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == 501){
			if(resultCode == RESULT_OK){
				try{
					// Both bundles must be present and readable; any failure here is only logged
					// and the list is left as it was.
					Equipment equipment = Equipment.staticReadFromBundle(data.getBundleExtra("extra_equipment"));
					TestPoint testPoint = TestPoint.staticReadFromBundle(data.getBundleExtra(ChooseTestPointActivity.EXTRA_TEST_POINT));
					mAssignedEquipment.add(equipment);
                    mAssignedTestPoint.add(testPoint);
					CompactMeasurementGroup selectedMeasurementGroup = mGroupList.get(mSelectedIndex);
	                // Only the first measurement header of the group receives the test point, and
	                // it is written back to the database immediately.
	                selectedMeasurementGroup.measurementHeader.get(0).testPointId = testPoint.testPointId;
	                SQLiteDatabase db = FlukeDatabaseHelper.getInstance(this).getWritableDatabase();
	                selectedMeasurementGroup.measurementHeader.get(0).update(db);
					// Finds the first group with the same id, compared case-insensitively, and
					// sets the test point on its first header as well.
					for (int i = 0; i < mGroupList.size(); i++) {
                        if(selectedMeasurementGroup.measGroupId.equalsIgnoreCase(mGroupList.get(i).measGroupId)){
                        	mGroupList.get(i).measurementHeader.get(0).testPointId = testPoint.testPointId;
                        	break;
                        }
                    }
					testResultReview(); 
				}
				catch(Exception ex){
					Crashlytics.logException(ex);
				}
			}
		}
	}
	
	public class AdapterLoggingReadReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String serviceUUID = intent.getStringExtra(DeviceService.EXTRA_UUID_SERVICE);
			String characteristicsUUID = intent.getStringExtra(DeviceService.EXTRA_UUID_CHARACTERISTIC);
			if (serviceUUID.equalsIgnoreCase("B6981805-7562-11E2-B50D-00163E46F8FE")) {
				if (characteristicsUUID.equalsIgnoreCase("B6982918-7562-11E2-B50D-00163E46F8FE")) {
					String deviceAddress = intent.getStringExtra(DeviceService.EXTRA_DEVICE_ADDRESS);
					byte[] result = intent.getByteArrayExtra(DeviceService.EXTRA_VALUE);	
					// An empty or missing value is ignored, so no read is triggered.
					if (result == null || result.length == 0) {
						return;
					}
					if (result[0] != 3) {
						// Any reply whose first byte is not 3, including the echo of a write,
						// triggers another read of the same characteristic.
						readBufferSize(deviceAddress);
					} else {
						// Only a reply at least six bytes long, with 3 first and -128 second,
						// carries the size; other replies starting with 3 are dropped.
						if (result.length > 5 && result[1] == -128) {
							// log size is sent little-endian in bytes 2..5
							byte[] reverseBytes = new byte[4];
							reverseBytes[0] = result[5];
							reverseBytes[1] = result[4];
							reverseBytes[2] = result[3];
							reverseBytes[3] = result[2];
							// The reversed bytes are read big-endian, the default for ByteBuffer;
							// for example bytes 2..5 of B8 0B 00 00 give 3000.
							mLogDataSize = ByteBuffer.wrap(reverseBytes).getInt();
							downloadLog();
						}
					}
				}
			}
		}
	}
	
	private void readBufferSize(String deviceAddress) {
		try {
			mService.readCharacteristic(deviceAddress, "B6981805-7562-11E2-B50D-00163E46F8FE", "B6982918-7562-11E2-B50D-00163E46F8FE");
		} catch (RemoteException rex) {
			Crashlytics.logException(rex);
		}
	}
	
	/**
	 * The 1.5 s sleep blocks whichever thread calls this, including the main thread when called
	 * from a click or the service callback.
	 */
	private void runControllerCommand(byte command) {
		try {
			delay(500*3);
			mService.writeCharacteristicByteArray(mDeviceInfo.getDeviceAddress(), "B6981805-7562-11E2-B50D-00163E46F8FE", "B6982918-7562-11E2-B50D-00163E46F8FE", new byte[]{command});
		} catch (RemoteException e) {
			Crashlytics.logException(e);
		}
	}
	
	private void delay(int msec){
		try {
			Thread.sleep(msec);
		} catch (InterruptedException e) {
			Crashlytics.logException(e);
		}
	}
	
	/**
	 * Little-endian encoding of a count or offset; for example 1280 becomes 00 05 00 00.
	 */
	private byte[] intToByteArray(int val) {
		ByteBuffer bb = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN);
		bb.putInt(val);
		return bb.array();
	}
	
	/**
	 * With a null first array the second is returned as is, not copied, which lets callers start
	 * from null; the second array must be non-null.
	 */
	private byte[] appendArrays(byte[] one, byte[] two) {
		byte[] combined;
		if (one != null) {
		 combined = new byte[one.length + two.length];
         System.arraycopy(one, 0, combined, 0, one.length);
         System.arraycopy(two, 0, combined, one.length, two.length);
		} else {
			combined = two;
		}
		return combined;
	}
	
	private void downloadLog() {
		downloadLogTask = new ActivityAsyncTask<String, String, Boolean>(this) {
			
			// For a 3000-byte log the requests are 1280 bytes at 0, 1280 at 1280 and 440 at 2560.
			private int CHUNK_SIZE = 20 * 64; //each time 1280 bytes are downloaded 
			@Override
			protected Boolean doInBackground(String... params) {
				int startByte = 0;
				int byteToDownload = CHUNK_SIZE;
				int index = 0;
				int bytesDownloaded = 0;
				while (mLogDataSize > bytesDownloaded) {
					// Clamps the first request when the whole log is smaller than one chunk.
					if (byteToDownload > mLogDataSize) {
						byteToDownload = mLogDataSize;
					}
					if (isCancelled()) {
						break;
					}
					boolean emptyReceivedArray = true;
					float waitForDownload = 0;
					mCurrentCycleDownloadData = null;
					// Request layout is nine bytes: command -126, then the start offset and the
					// byte count, each as four little-endian bytes.
					byte[] cmdString = appendArrays(new byte[]{-126}, appendArrays(intToByteArray(startByte), intToByteArray(byteToDownload)));
					try {
						mService.writeCharacteristicByteArray(mDeviceInfo.getDeviceAddress(), "B6981805-7562-11E2-B50D-00163E46F8FE", "B6982918-7562-11E2-B50D-00163E46F8FE", cmdString);
					} catch (RemoteException rex) {
						Crashlytics.logException(rex);
					}
					while (emptyReceivedArray) { //waiting for received log data
						try {
							if (mLogData != null && mLogData.length > 0) { 
								// Progress is reported only after the first chunk has arrived, for
								// example 2560 of 3000 bytes gives 85.
								int progress = (bytesDownloaded * 100) / (mLogDataSize);
								publishProgress(String.valueOf(progress));
							}
							waitForDownload = (float) (waitForDownload + 0.25);
							Thread.sleep(250); //milliseconds
							// A chunk is complete only when the accumulated notification bytes
							// exactly equal the requested count; otherwise the loop waits until
							// the timeout.
							if ((mCurrentCycleDownloadData != null && byteToDownload == mCurrentCycleDownloadData.length) || waitForDownload > WAIT_FOR_RESPONSE_TIME) {
								emptyReceivedArray = false;
							}
						} catch (InterruptedException e) {
							Crashlytics.logException(e);
							return false;
						}
					}
					// On failure the same start and count are requested again, because neither
					// value changes.
					if (mCurrentCycleDownloadData != null && byteToDownload == mCurrentCycleDownloadData.length) {
						index = 0;
						// bytesDownloaded is taken from the stored length, so the outer loop ends
						// when it reaches mLogDataSize.
						mLogData = appendArrays(mLogData, mCurrentCycleDownloadData);
						bytesDownloaded = mLogData.length;
						int remainder = mLogDataSize - mLogData.length;
						if (remainder > 0) {
							startByte = startByte + byteToDownload;
							// Shrinks only the last request, so the final chunk asks for exactly
							// what remains.
							if (remainder < byteToDownload) {
								byteToDownload = remainder;
							}
							mLogDownloadIsOK = true;
						}
					} else {
						index++;
						if(index == NO_OF_RETRY) {
							return false;	
						}
					}
					if (bytesDownloaded == mLogDataSize) {
						publishProgress("100");
						// Bytes are turned into a String with the platform default charset before
						// parsing; a null result ends the task with mGroupList null, so the
						// failure dialog appears.
						mGroupList = CompactMeasurementGroup.parse155File(((FlukeApplication)getApplication()), new String(mLogData));
						if (mGroupList == null) {
			        		return false;
			        	}
						SQLiteDatabase db = FlukeDatabaseHelper.getInstance(LogDownload155x.this).getWritableDatabase();
						// All groups are created in one transaction; an exception rolls all of
						// them back and clears mLogDownloadIsOK.
						db.beginTransaction();
						try {
							for (CompactMeasurementGroup group:mGroupList) {
								group.create(db);
							}
							db.setTransactionSuccessful();
						} catch (Exception ex) {
							Log.e(TAG, "failed to save the measurement groups", ex);
							mLogDownloadIsOK = false;
						} finally {
							db.endTransaction();
						}
					}
				}
				// The result is always false; success is judged in onPostExecute from
				// mLogDownloadIsOK and mGroupList.
				return false;
			}

			@Override
			protected void onProgressUpdate(String... values) {
				if (values != null) {
					try {
					mDownloadProgress.setProgress(Integer.parseInt(values[0]));
					mProgressPercentage.setText(Integer.parseInt(values[0])+"%");
					} catch (Exception ex) {}
				}
			}
			
			@Override
			public void onPostExecute(boolean activityExists, Boolean result) {
				// A null group list covers every early exit, such as the retry limit, an
				// interrupted wait or a parse that returned nothing.
				if (mLogDownloadIsOK && mGroupList != null) {
					mLogDone.setVisibility(View.VISIBLE);
					mLogCancel.setVisibility(View.INVISIBLE);
					mDownloadProgressLayout.setVisibility(View.GONE);
					mLogdataDeleteLayout.setVisibility(View.VISIBLE);
					// Both numbers are the group count, so the text always reads as all records
					// downloaded.
					String downloadStr = String.format("%s %d/%d", getString(R.string.downloaded_records), mGroupList.size(),mGroupList.size());
					TextView downloadedData = (TextView)findViewById(R.id.download_records);
					TextView downloadedReviewData = (TextView)findViewById(R.id.download_review_records);
					downloadedData.setText(downloadStr);
					downloadedReviewData.setText(downloadStr);
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(LogDownload155x.this);
					   builder.setMessage(getString(R.string.download_failed))
					   			.setTitle(getString(R.string.logging_download)).setCancelable(false)
					          .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
					              public void onClick(DialogInterface dialog, int id) {
					                  //Stop the activity
					            	  finish();
					              }
					          });
					    AlertDialog alert = builder.create();
					    alert.show();
				}
			}
			
			@Override
			protected void onCancelled() {
				Toast.makeText(LogDownload155x.this, getString(R.string.download_cancel_manually), Toast.LENGTH_LONG).show();
				// Clearing the buffers and resetting the flag leaves no partial state behind
				// before the activity closes.
				mCurrentCycleDownloadData = null;
				mLogData = null;
				mLogDownloadIsOK = true;
				finish();
			}
		};
		downloadLogTask.execute();
	}

	private class Download1550Receiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String serviceUuid = intent.getStringExtra(DeviceService.EXTRA_UUID_SERVICE);
			if (serviceUuid.equalsIgnoreCase("B6981805-7562-11E2-B50D-00163E46F8FE")) {
				String characteristicUuid = intent.getStringExtra(DeviceService.EXTRA_UUID_CHARACTERISTIC);
				if (characteristicUuid.equalsIgnoreCase("B6982919-7562-11E2-B50D-00163E46F8FE") && intent.getByteArrayExtra(DeviceService.EXTRA_VALUE) != null) {
					byte[] data = intent.getByteArrayExtra(DeviceService.EXTRA_VALUE);
					// Fragments for the current chunk are appended in arrival order; the download
					// thread compares the total length with the requested count.
					mCurrentCycleDownloadData = appendArrays(mCurrentCycleDownloadData, data);
				}
			}
		}
	}
}
