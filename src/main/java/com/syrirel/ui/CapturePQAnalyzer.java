/*
 * Drives the capture-screen card for a power quality analyzer that is reached over Wi-Fi, building
 * on CaptureWifiDevice. createLayout inflates the card only when the service reports an SSID.
 * restore and showWifiInstrumentState then redraw the card from the instrument state the service
 * reports. A receiver added in registerReceivers stores each incoming screenshot file and starts
 * an upload for BMP files, and createMeasurementHeaders later turns the stored file into one
 * header paired with the SSID. In the ready state a download button can open a dialog that starts
 * either a download-all activity or an image chooser, and each dialog callback clears the dialog
 * reference.
 */
package com.syrirel.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.RemoteException;
import android.text.Html;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.syrirel.DeviceServiceApp;
import com.syrirel.SmartView.ui.CustomDialogBuilder;
import com.syrirel.application.FlukeApplication;
import com.syrirel.database.CompactMeasurementDetail;
import com.syrirel.database.CompactMeasurementHeader;
import com.syrirel.device.FlukeDevice;
import com.syrirel.deviceApp.ChooseDownloadableImagesActivity;
import com.syrirel.deviceApp.DownloaderActivity;
import com.syrirel.deviceApp.Fluke43xInfoActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.CaptureFragment;
import com.syrirel.deviceApp.fragments.IFlukeFragmentActivity;
import com.syrirel.deviceService.Fluke43x.PQAnalyzerDevice;
import com.syrirel.deviceService.FlukeDeviceService;
import com.syrirel.events.Fluke43xDeviceInfo;
import com.syrirel.is2reader.domain.IFileImageDevice;
import com.syrirel.is2reader.domain.IS2File;
import com.syrirel.is2reader.util.FileImageDeviceFactory;
import com.syrirel.upload.UploadFiles;
import com.syrirel.util.Constants;
import com.dorvalia.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FilenameUtils;

public class CapturePQAnalyzer extends CaptureWifiDevice {

	private static final String TAG = CapturePQAnalyzer.class.getSimpleName();

	/**
	 * Keys for the extras this class puts on intents: model name, software version and serial go
	 * to the device-info activity, and EXTRA_PQ_ANALYZER marks the image-chooser launch.
	 */
	public static final String EXTRA_DEVICE_MODEL_NAME = "DeviceModelName";
	public static final String EXTRA_DEVICE_SOFTWARE_VERSION = "DeviceSWVersion";
	public static final String EXTRA_PQ_ANALYZER = "PqAnalyzer";
	public static final String EXTRA_DEVICE_SERIAL = "DeviceSerialNumber";
	/**
	 * Static, so the value parsed in restore is shared by every instance and read by the analytics
	 * report and the info listener; it stays null until restore runs, or when the name has no
	 * bracketed part.
	 */
	private static String mSSID;

	private final Context mContext;
	/**
	 * Passed to setTextSize(float), which reads the value as scaled pixels.
	 */
	private final int STATUS_TEXT_SIZE = 16;
	private final String mName;
	/**
	 * Set in the READY branch before the download listener is attached; that listener hides it
	 * when the dialog opens, and only the dialog's cancel callback shows it again.
	 */
	private ViewGroup primaryLayout;
	private ViewGroup mLayout;
	/**
	 * Latest screenshot from the receiver; createMeasurementHeaders builds a header only while
	 * this is non-null, and close clears it.
	 */
	private IS2File mPQAnalyzerScreenshotFile;
	private TextView mTitleView;
	private TextView mStatusView;
	private ImageView mDeviceImage;
	private ImageView mDeviceInfo;
	/**
	 * Non-null only while a download dialog is open. The READY branch uses it to choose between
	 * refreshing the dialog's image count and re-evaluating the download button.
	 */
	private DownloadDialog mDownloadDialog;

	/**
	 * Passed to startActivityForResult so the results of the two download paths can be told apart.
	 */
	private static final int REQUEST_CODE_CHOOSE_IMAGES = 3;
	private static final int REQUEST_CODE_DOWNLOAD_ALL = 4;

    @Override
	public void registerReceivers() {
		super.registerReceivers();
		mFragment.addReceiverForRegistration(new ScreenshotReceiver(), FlukeDeviceService.ACTION_NEW_THERMAL_IMAGER_FILE);
	}

	public CapturePQAnalyzer(String name, Capture capture, CaptureFragment fragment, IFlukeFragmentActivity mainActivity) {
		super(capture, fragment, mainActivity);
		mName = name;
		// Taken from the fragment once here and used later for resources, preferences and the
		// Wi-Fi system service.
		mContext = fragment.getContext();
	}
	


	@Override
	public View createLayout() {
		try {
			final String ssid = mMainActivity.getService().getSSID();
			if (ssid != null) {
				mLayout = (ViewGroup) mFragment.getActivity().getLayoutInflater().inflate(R.layout.imager_placeholder_for_capture_screen, null);
				mLayout.setTag(this);
				mTitleView = (TextView) mLayout.findViewById(R.id.thermal_imager);
				mStatusView = (TextView) mLayout.findViewById(R.id.thermal_imager_status);
				
				mDeviceImage = (ImageView) mLayout.findViewById(R.id.device_image);
				mDeviceInfo = (ImageView) mLayout.findViewById(R.id.info);
				mDeviceInfo.setVisibility(View.VISIBLE);
				
				return mLayout;
			}
		} catch (RemoteException rex) {
			Crashlytics.logException(rex);
			Log.e(TAG, "failed to get the PQ Analyzer SSID from the service ", rex);
		}
		return null;
	}

	@Override
	public View getCloseButton(View deviceCaptureLayout) {
		return deviceCaptureLayout.findViewById(R.id.close);
	}

	@Override
	String getName() {
		return mName;
	}
	
	@Override
	ViewGroup getDeviceLayout() {
		return mLayout;
	}

	@Override
	public void close(boolean userDisconnect) {
		try {
			mMainActivity.getService().disconnect();
			mPQAnalyzerScreenshotFile = null;
		} catch (RemoteException rex) {
			Crashlytics.logException(rex);
		}
	}
	
	/**
	 * Every incoming file replaces the stored one, but only names ending in BMP, in any letter
	 * case, start an upload: "SCREEN.bmp" uploads, while "LOG.txt" is only stored.
	 */
	private void newPQAnalyzerScreenshot(IS2File file) {
		mPQAnalyzerScreenshotFile = file;
		if(file.getFilename().toUpperCase().endsWith("BMP")){
			mCapture.uploadMeasurement();
		}
	}

	/**
	 * Reads the file parcelable from the service broadcast and hands it to
	 * newPQAnalyzerScreenshot.
	 */
	private class ScreenshotReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			IS2File screenshotFile = (IS2File) intent.getParcelableExtra(FlukeDeviceService.EXTRA_THERMAL_IMAGER_FILE);
			newPQAnalyzerScreenshot(screenshotFile);
		}
	}
	
	@Override
	public void restore(View captureLayout) {
		try {
			final String action = mMainActivity.getService().getInstrumentState();
			final String pqAnalyzerName = mMainActivity.getService().getSSID();
			final String deviceAppInfo = mMainActivity.getService().getDeviceAppInfo();
			// Keeps the text between the first '<' and the first '>'. For example, "Fluke 43x
			// <AB1234>" gives "AB1234". If the name lacks both characters in that order, mSSID
			// becomes null.
			final int openIdx = pqAnalyzerName == null ? -1 : pqAnalyzerName.indexOf("<");
			final int closeIdx = pqAnalyzerName == null ? -1 : pqAnalyzerName.indexOf(">");
			mSSID = (openIdx >= 0 && closeIdx > openIdx) ? pqAnalyzerName.substring(openIdx + 1, closeIdx) : null;
			String errorMessage = mMainActivity.getService().getInstrumentError();
			showWifiInstrumentState(action, pqAnalyzerName, deviceAppInfo, null, null, errorMessage);
		} catch (RemoteException rex) {
			Crashlytics.logException(rex);
			Log.e(TAG, "threw a remote exception trying to get the pq analyzer state", rex);
		}
	}
	
	@Override
	protected void showWifiInstrumentState(String action, String pqAnalyzerName, String deviceAppInfo, String toolType,
			String fwVersion, String errorMessage) {
		// Nothing is drawn before createLayout has inflated the card, and action must be non-null
		// because equals is called on it.
		if (mLayout != null) {
			mStatusView.setVisibility(View.VISIBLE);
			// For any other action, the only change is that the status view is made visible.
			final boolean recognized = action.equals(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_CONNECTED)
					|| action.equals(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_DISCONNECTED)
					|| action.equals(FlukeDeviceService.ACTION_DIFFERENT_ACCESS_POINT)
					|| action.equals(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_READY)
					|| action.equals(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_ERROR);

			if (recognized) {
				String statusText = null;
				TextView tempStatusView = (TextView) mLayout.findViewById(R.id.thermal_imager_status);
                primaryLayout = (ViewGroup) mLayout.findViewById(R.id.primary_layout);
				primaryLayout.setVisibility(View.VISIBLE);
				tempStatusView.setVisibility(View.VISIBLE);

				// Download button
				View downloadButton = (View) mLayout.findViewById(R.id.download);
				// Hidden on every update; only the READY branch can show it again.
				downloadButton.setVisibility(View.GONE);

				if (action.equals(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_CONNECTED)) {
					String device = pqAnalyzerName;
					// Analytics is reported only when the service supplied app info. The status
					// and title use the raw name even when mSSID is null.
					if (deviceAppInfo != null) {
						Fluke43xDeviceInfo deviceInfo = new Fluke43xDeviceInfo(deviceAppInfo);	
						if(deviceInfo != null){
							((FlukeApplication) mFragment.getActivity().getApplication()).getAnalyticsManager()
									.reportConnectToPowerQualityAnalyzer("FLKPQAnalyzer", deviceInfo.getmModelName(), mSSID, deviceInfo.getmSwVersion());
						}
					}
					statusText = mFragment.getResources().getString(R.string.connected) +" "+ device;
					mStatusView.setText(statusText);
					mTitleView.setText(mFragment.getResources().getString(R.string.power_quality_analyzer) +" "+device);
					mDeviceImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.donar));
				} else if (action.equals(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_DISCONNECTED)) {
					// Tears down in order: status text, service disconnect through close,
					// restoring the previous Wi-Fi network, then removing the card. A failure to
					// restore Wi-Fi is logged and the card is still removed.
					mStatusView.setText(R.string.disconnected);
					close(false);
					try {
						mMainActivity.getService().restorePreviousWifiConnection();
					} catch (RemoteException rex) {
						Crashlytics.logException(rex);
						Log.e(TAG,
								"threw a remote exception trying to restore the WIFI connection after the pq analyzer was disconnected",
								rex);
					}
					removeViewLayout(mLayout);
					Log.i(TAG, "PQ Analyzer disconnected " + errorMessage);
				} else if (action.equals(FlukeDeviceService.ACTION_DIFFERENT_ACCESS_POINT)) {
					tempStatusView.setText(R.string.thermal_imager_different_ap);
				}else if (action.equals(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_READY)) {
					// The title changes only when a name is known. The status view then gets new
					// full-size layout params with margins, which setMargins takes in pixels, and
					// an HTML prompt to save on the analyzer.
					if (pqAnalyzerName != null) {
						mTitleView.setText(mFragment.getResources().getString(R.string.power_quality_analyzer) +" "+pqAnalyzerName);
					}	
					mStatusView.setText(R.string.pq_analyzer_ready);
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
					layoutParams.setMargins(16, 20, 16, 30);
					tempStatusView.setLayoutParams(layoutParams);
					
					statusText = "<b>Screen Capture</b> <br>" + mContext.getResources().getString(R.string.push_save_on_the_pq_analyzer);
					tempStatusView.setTextSize(STATUS_TEXT_SIZE);
					tempStatusView.setText(Html.fromHtml(statusText));
					
					// With no dialog open, the button becomes visible only if the current Wi-Fi
					// SSID, stripped of the quotes Android wraps it in, maps through the factory
					// to a PQAnalyzerDevice and the EnableBulkImport preference, true by default,
					// is set.
					if(mDownloadDialog == null){
						
						WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
						WifiInfo connectionInfo = wifiManager.getConnectionInfo();
						if(connectionInfo != null) {
							String ssid = connectionInfo.getSSID();
							if(ssid != null) {
								ssid = StringUtil.stripQuotes(ssid, '"' );
							}
							IFileImageDevice device = FileImageDeviceFactory.getInstance( ssid );
							if( (device != null)  && (device instanceof PQAnalyzerDevice )) {	
								SharedPreferences settings = mContext.getSharedPreferences("FlukePrefs",
										Context.MODE_PRIVATE);
								boolean enabled = settings.getBoolean("EnableBulkImport",true);
								if(enabled == true){
									downloadButton.setVisibility(View.VISIBLE);
								}
							}
						}
						
					} else {
						// While a dialog is open, it gets a fresh count of downloadable images
						// from the app's current file list.
						int imagesCount = getDownloadableFilesCount(((DeviceServiceApp) mLayout.getContext().getApplicationContext()).getCurrentFiles());
						mDownloadDialog.setDownloadableImages(imagesCount);
					}
					showData(mLayout);
					
					// The info icon gets a new click handler only when app info is present;
					// otherwise any earlier handler stays.
					if (deviceAppInfo != null) {
						Fluke43xDeviceInfo deviceInfo = new Fluke43xDeviceInfo(deviceAppInfo);	
						mDeviceInfo.setOnClickListener(new Fluke43xInfoListener(deviceInfo));
					}
					downloadButton.setOnClickListener(new Fluke43xDownloadListener());
				} else if (action.equals(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_ERROR)) {
					// Falls back to a generic error string when the service gave none.
					if (errorMessage == null) {
						errorMessage = mContext.getString(R.string.pq_analyzer_error);
					}
					mStatusView.setText(errorMessage);
				}
			}
		}
	}
	
	/**
	 * Checks the connection again at click time. When there is no SSID, including when the remote
	 * call threw, it shows a disconnected message. Otherwise it opens the dialog with the current
	 * image count and hides the main layout. Both download choices start an activity and leave
	 * that layout hidden.
	 */
	private class Fluke43xDownloadListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			final Context context = mLayout.getContext();
			DeviceServiceApp app = (DeviceServiceApp) context.getApplicationContext();
			List<IS2File> files = app.getCurrentFiles();

			String ssid = null;
			try {
				ssid = mMainActivity.getService().getSSID();
			} catch (android.os.RemoteException rex) {
				Log.e(TAG, "Could not get SSID.", rex);
				Crashlytics.logException(rex);
			}

			if (ssid == null) {
				CustomDialogBuilder builder = new CustomDialogBuilder((Activity) context);
				builder.setMessage(R.string.disconnected);
				builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.show();
			} else {
				mDownloadDialog = new DownloadDialog(mLayout, getDownloadableFilesCount(files), new DownloadDialog.DownloadDialogListener() {

					@Override
					public void onDownloadAll() {
						Intent downloadActivity = new Intent(context, DownloaderActivity.class);
						((Activity) context).startActivityForResult(downloadActivity, REQUEST_CODE_DOWNLOAD_ALL);
						mDownloadDialog = null;
					}

					@Override
					public void onDownloadSome() {
						Intent intent = new Intent(context, ChooseDownloadableImagesActivity.class);
						intent.putExtra(EXTRA_PQ_ANALYZER, true);
						((Activity) context).startActivityForResult(intent, REQUEST_CODE_CHOOSE_IMAGES);
						mDownloadDialog = null;
					}

					@Override
					public void onCancel() {
						  primaryLayout.setVisibility(View.VISIBLE);
						  mDownloadDialog = null;
					}
				}, true);
				primaryLayout.setVisibility(View.GONE);;
			}
		}
	}
	
	/**
	 * Counts files whose upper-cased extension is in the standard image set. FilenameUtils takes
	 * the text after the last dot, so "/a/img.bmp" gives "BMP", which counts only if that set
	 * holds it.
	 */
	private int getDownloadableFilesCount(List<IS2File> currentFiles) {
		int count = 0;
		for (int idx = 0; idx < currentFiles.size(); idx++) {
			String ext = FilenameUtils.getExtension(currentFiles.get(idx).getFullPath().toUpperCase());
			if (Constants.STANDARD_IMAGE_EXTENSIONS.contains(ext)) {
				count++;
			}
		}
		return count;
	}

	@Override
	public List<Pair<String, CompactMeasurementHeader>> createMeasurementHeaders(FlukeApplication flukeApp) throws Exception {
		List<Pair<String, CompactMeasurementHeader>> measAndAddresses = new ArrayList<Pair<String, CompactMeasurementHeader>>();

		if (mPQAnalyzerScreenshotFile != null) {
			CompactMeasurementDetail measurementDetail = new CompactMeasurementDetail(flukeApp, mPQAnalyzerScreenshotFile);
			String captureModeStandard = FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_STANDARD.getUUID();
			String diagnosticsUUID = "25F1A2F0-B98F-11E2-9678-15B654818C3B";
			String pqAnalyserTypeUUID= "C70027PQ-BC55-11E2-9678-15B654818C3B";
			CompactMeasurementHeader header = new CompactMeasurementHeader(flukeApp, measurementDetail, null, captureModeStandard, pqAnalyserTypeUUID, diagnosticsUUID, "PowerQualityAnalyzer");
			
			header.measurementDetail.get(0).uploadImagerData(flukeApp, mPQAnalyzerScreenshotFile, null, UploadFiles.ACTION_UPLOAD_ERROR);
			
			String deviceAddress = mMainActivity.getService().getSSID();
			measAndAddresses.add(new Pair<String, CompactMeasurementHeader>(deviceAddress, header));
		}
		return measAndAddresses;
	}
	
	
	/**
	 * Copies the model name and software version when it is built, but reads the static serial at
	 * click time, so the serial comes from the latest restore.
	 */
	private class Fluke43xInfoListener implements View.OnClickListener {
		    private String mModelName;
		    private String mSwVersion;
		    
		    Fluke43xInfoListener(Fluke43xDeviceInfo deviceInfo){
		    	mModelName = deviceInfo.getmModelName();
		    	mSwVersion = deviceInfo.getmSwVersion();
		    }
			@Override
			public void onClick(View v) {
				Intent deviceInfoIntent = new Intent(mFragment.getActivity(), Fluke43xInfoActivity.class);
				deviceInfoIntent.putExtra(EXTRA_DEVICE_MODEL_NAME, mModelName);
				deviceInfoIntent.putExtra(EXTRA_DEVICE_SOFTWARE_VERSION, mSwVersion);
				deviceInfoIntent.putExtra(EXTRA_DEVICE_SERIAL, mSSID);
				mFragment.startActivity(deviceInfoIntent);
			}
	}
	

}
