/*
 * Drives the capture-screen card for a power quality analyzer reached over Wi-Fi. The card is
 * inflated only while the device service reports an SSID, and `showWifiInstrumentState` redraws it
 * for each instrument state, either from `restore` or from the parent's state handling. Screenshot
 * files arrive through a broadcast receiver and are held until `createMeasurementHeaders` turns
 * them into an upload header. A bitmap screenshot triggers that upload at once. `mDownloadDialog`
 * is shared between the state display and the download click listener, and it decides whether a
 * ready state offers the download header or refreshes an open dialog.
 */
package com.syrirel.fluketools.ui.capture;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.RemoteException;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syrirel.DeviceServiceApp;
import com.syrirel.SmartView.ui.CustomDialogBuilder;
import com.syrirel.application.FlukeApplication;
import com.syrirel.device.FlukeDevice;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.IFlukeFragmentActivity;
import com.syrirel.deviceService.Fluke43x.PQAnalyzerDevice;
import com.syrirel.deviceService.FlukeDeviceService;
import com.syrirel.events.Fluke43xDeviceInfo;
import com.syrirel.fluketools.database.CompactMeasurementDetail;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.ui.activity.ChooseDownloadableImagesActivity;
import com.syrirel.fluketools.ui.activity.DownloaderActivity;
import com.syrirel.fluketools.ui.activity.Fluke43xInfoActivity;
import com.syrirel.fluketools.ui.fragment.CaptureFragment;
import com.syrirel.is2reader.domain.IFileImageDevice;
import com.syrirel.is2reader.domain.IS2File;
import com.syrirel.is2reader.util.FileImageDeviceFactory;
import com.syrirel.ui.DownloadDialog;
import com.syrirel.upload.UploadFiles;
import com.syrirel.util.Constants;
import com.syrirel.util.FirebaseCrashlyticsUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FilenameUtils;

public class CapturePQAnalyzer extends CaptureWifiDevice {
    public static final String EXTRA_DEVICE_SERIAL = "DeviceSerialNumber";
    public static final String EXTRA_DEVICE_MODEL_NAME = "DeviceModelName";
    public static final String EXTRA_DEVICE_SOFTWARE_VERSION = "DeviceSWVersion";
    private static final String TAG = CapturePQAnalyzer.class.getSimpleName();
    private static final String EXTRA_PQ_ANALYZER = "PqAnalyzer";
    private static final int STATUS_TEXT_SIZE = 16;
    private final String mName;
    private final Context mContext;
    private ViewGroup mLayout;
    private IS2File mPQAnalyzerScreenshotFile;
    private static final int REQUEST_CODE_CHOOSE_IMAGES = 3;
    private static final int REQUEST_CODE_DOWNLOAD_ALL = 4;
    /**
     * Static, so every instance shares it. `restore` writes the serial text parsed from the SSID,
     * and the info listener reads it when the icon is clicked.
     */
    private static String mSSID;
    /**
     * Non-null only while a download dialog opened by the download listener is showing. Each
     * dialog callback sets it back to null.
     */
    private DownloadDialog mDownloadDialog;
    private ViewGroup primaryLayout;
    private ImageView mDeviceInfo;
    private ImageView mDeviceImage;
    private TextView mTitleView;
    private TextView mStatusView;

    /**
     * `mContext` is taken from the fragment at construction, so the fragment must already be
     * attached when this card is built.
     */
    CapturePQAnalyzer(String name, Capture parent, CaptureFragment parentFragment, IFlukeFragmentActivity mainActivity) {
        super(parent, parentFragment, mainActivity);
        mName = name;
        mContext = parentFragment.getContext();

    }

    public void registerReceivers() {

        // The parent's receivers are registered first. The screenshot receiver is then queued on
        // the fragment for the new-file broadcast action.
        super.registerReceivers();

        mFragment.addReceiverForRegistration(new ScreenshotReceiver(), FlukeDeviceService.ACTION_NEW_THERMAL_IMAGER_FILE);
    }

    public View createLayout() {

        try {

            // A null SSID means no analyzer connection, so no layout is inflated and the method
            // returns null. It also returns null when the service call throws.
            String ssid = mMainActivity.getService().getSSID();
            if (ssid != null) {
                LayoutInflater inflater = mFragment.getActivity().getLayoutInflater();
                mLayout = (ViewGroup) inflater.inflate(R.layout.imager_placeholder_for_capture_screen, null);
                // Tagging the view with this object lets code holding only the view find the
                // capture object that owns it.
                mLayout.setTag(this);
                mTitleView = mLayout.findViewById(R.id.thermal_imager);
                mStatusView = mLayout.findViewById(R.id.thermal_imager_status);
                mDeviceImage = mLayout.findViewById(R.id.device_image);
                mDeviceInfo = mLayout.findViewById(R.id.info);
                // The info icon is shown as soon as the card exists, but it gets a click listener
                // only once a ready state brings device info.
                mDeviceInfo.setVisibility(View.VISIBLE);
                return mLayout;
            }
        } catch (RemoteException ex) {
            FirebaseCrashlyticsUtil.recordException(ex);
            Log.e(TAG, "failed to get the PQ Analyzer SSID from the service ", ex);
        }

        return null;
    }


    public View getCloseButton(View layout) {

        return layout.findViewById(R.id.close);
    }

    public String getName() {

        return mName;
    }

    ViewGroup getDeviceLayout() {
        return mLayout;
    }

    public void close(boolean finishScan) {
        // Clears the pending screenshot, so `createMeasurementHeaders` returns an empty list until
        // another file is received.
        mPQAnalyzerScreenshotFile = null;
    }

    private void newPQAnalyzerScreenshot(IS2File pqAnalyzerScreenshotFile) {

        // Every received file is kept, whatever its type. Only names ending in BMP (checked after
        // upper-casing) upload right away. For example, "SCREEN01.bmp" uploads, while any other
        // file waits in the field until an upload is started elsewhere.
        mPQAnalyzerScreenshotFile = pqAnalyzerScreenshotFile;

        // Upload right away when the file is a bitmap screenshot
        if (mPQAnalyzerScreenshotFile.getFilename().toUpperCase().endsWith("BMP")) {
            mCapture.uploadMeasurement();
        }
    }

    public void restore(View view) {

        try {
            String instrumentState = mMainActivity.getService().getInstrumentState() ;
            String ssid = mMainActivity.getService().getSSID();
            String deviceAppInfo = mMainActivity.getService().getDeviceAppInfo();
            // The serial is taken as the text between the first "<" and the first ">". For
            // example, "Analyzer<A1234>" gives "A1234". An SSID without both characters gives an
            // empty serial.
            if (ssid != null && ssid.length() > 0 && ssid.contains("<") && ssid.contains(">")) {
                mSSID = ssid.substring(ssid.indexOf("<") + 1, ssid.indexOf(">"));
            } else {
                mSSID = "";
            }
            String instrumentStatus = mMainActivity.getService().getInstrumentError() ;
            // The card is redrawn from a fresh read of the service state, without a broadcast, and
            // with a null access point and MAC.
            showWifiInstrumentState(instrumentState, ssid, deviceAppInfo, null, null, instrumentStatus);
        } catch (RemoteException ex) {
            FirebaseCrashlyticsUtil.recordException(ex);
            Log.e(TAG, "threw a remote exception trying to get the pq analyzer state", ex);
        }
    }

    @Override
    protected void showWifiInstrumentState(String instrumentState, String ssid, String deviceAppInfo, final String accessPoint, final String mac, String instrumentStatus) {

        // A card whose layout was never inflated (`createLayout` returned null) ignores all state
        // updates.
        if (mLayout == null) {
            return;
        }

        mStatusView.setVisibility(View.VISIBLE);

        // Only these five states change the card. Any other state returns below, after the status
        // view has already been made visible.
        boolean show = instrumentState.equals(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_CONNECTED) || instrumentState.equals(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_DISCONNECTED)
                || instrumentState.equals(FlukeDeviceService.ACTION_DIFFERENT_ACCESS_POINT) || instrumentState.equals(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_READY) || instrumentState.equals(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_ERROR);

        if (!show) {
            return;
        }

        TextView status = mLayout.findViewById(R.id.thermal_imager_status);
        primaryLayout = mLayout.findViewById(R.id.primary_layout);
        primaryLayout.setVisibility(View.VISIBLE);
        status.setVisibility(View.VISIBLE);
        View downloadImagesOptionsHeader = mLayout.findViewById(R.id.download);
        // The download header is hidden on every handled state, so it becomes visible again only
        // through the ready branch below.
        downloadImagesOptionsHeader.setVisibility(View.GONE);


        if (instrumentState.equals(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_CONNECTED)) {
            String connected = mFragment.getResources().getString(R.string.connected) + " " + ssid;
            mStatusView.setText(connected);
            String title = mFragment.getResources().getString(R.string.power_quality_analyzer) + " " + ssid;
            mTitleView.setText(title);
            mDeviceImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.donar));
        } else if (instrumentState.equals(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_DISCONNECTED)) {
            mStatusView.setText(R.string.disconnected);
            // Disconnecting drops any pending screenshot and asks the service to reconnect to the
            // saved Wi-Fi. It then removes the card, even if the reconnect call throws.
            close(false);
            // Try to restore any device WIFI connection saved.
            try {
                mMainActivity.getService().restorePreviousWifiConnection();
            } catch (RemoteException ex) {
                FirebaseCrashlyticsUtil.recordException(ex);
                Log.e(TAG, "threw a remote exception trying to restore the WIFI connection after the pq analyzer was disconnected", ex);
            }
            removeViewLayout(mLayout);
        } else if (instrumentState.equals(FlukeDeviceService.ACTION_DIFFERENT_ACCESS_POINT)) {
            status.setText(R.string.thermal_imager_different_ap);

        } else if (instrumentState.equals(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_READY)) {
            if (ssid != null) {
                String title = mFragment.getResources().getString(R.string.power_quality_analyzer) + " " + ssid;
                mTitleView.setText(title);
            }
            mStatusView.setText(R.string.pq_analyzer_ready);

            // A full-size layout with pixel margins replaces the status view's parameters, so it
            // can hold the multi-line screen-capture instructions.
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            p.setMargins(16, 20, 16, 30);
            status.setLayoutParams(p);

            String statusText = "<b>Screen Capture</b> <br>" + mContext.getResources().getString(R.string.push_save_on_the_pq_analyzer);
            status.setTextSize(16);
            // The HTML string gives a bold heading, then a line break, then the localized
            // instructions to press save on the analyzer.
            status.setText(Html.fromHtml(statusText));
            //If no download dialog is showing
            if (mDownloadDialog == null) {
                WifiManager wifiMgr = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiMgr.getConnectionInfo();

                if (wifiInfo != null) {
                    // show the download images option only if the device is a fluke pq analyzer
                    IFileImageDevice imageDevice = FileImageDeviceFactory.getInstance();
                    if (imageDevice != null) {
                        if (imageDevice instanceof PQAnalyzerDevice) {
                            downloadImagesOptionsHeader.setVisibility(View.VISIBLE);

                        }
                    }
                }
            } else {
                int downloadableFilesCount = 0;
                // With a dialog already open, the header stays hidden and the dialog gets the
                // current image count instead.
                List<IS2File> existingFiles = ((DeviceServiceApp) mLayout.getContext().getApplicationContext()).getCurrentFiles();
                downloadableFilesCount = getDownloadableFilesCount(existingFiles);
                mDownloadDialog.setDownloadableImages(downloadableFilesCount);
            }
            // The listeners are attached after `showData`, and again on every ready state. The
            // info listener is replaced only when device info text is present.
            showData(mLayout);

            if (deviceAppInfo != null) {
                Fluke43xDeviceInfo info = new Fluke43xDeviceInfo(deviceAppInfo);
                mDeviceInfo.setOnClickListener(new Fluke43xInfoListener(info));
            }
            downloadImagesOptionsHeader.setOnClickListener(new Fluke43xDownloadListener());

        } else if (instrumentState.equals(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_ERROR)) {
            String statusText = null;

            // A null error text from the service falls back to the generic analyzer error string.
            if (instrumentStatus == null) {
                statusText = mContext.getString(R.string.pq_analyzer_error);
            } else {
                statusText = instrumentStatus;
            }
            mStatusView.setText(statusText);

        }

    }

    /**
     * Counts the current files whose upper-cased extension is in
     * `Constants.STANDARD_IMAGE_EXTENSIONS`. For example, if that set holds "BMP", then ["a.bmp",
     * "b.csv"] gives 1. The one-element array only holds the running count.
     */
    private int getDownloadableFilesCount(List<IS2File> existingFiles) {
        int []imageCount = new int[1];
        imageCount[0] = 0;
        int downloadableFilesCount = 0;
        for (int i = 0; i < existingFiles.size(); i++) {
            String fileExtension = FilenameUtils.getExtension
                    (existingFiles.get(i).getFullPath().toUpperCase());
            if (Constants.STANDARD_IMAGE_EXTENSIONS.contains(fileExtension)) {
                imageCount[0]++;
            }
        }
        downloadableFilesCount = imageCount[0];
        return downloadableFilesCount;
    }

    @Override
    public List<Pair<String, CompactMeasurementHeader>> createMeasurementHeaders(FlukeApplication application) throws Exception {

        List<Pair<String, CompactMeasurementHeader>> hdrs = new ArrayList<Pair<String, CompactMeasurementHeader>>();

        // Without a pending screenshot, the list comes back empty. Otherwise it holds exactly one
        // pair, keyed by the SSID read at the end.
        if (mPQAnalyzerScreenshotFile != null) {
            CompactMeasurementDetail dtl = new CompactMeasurementDetail(application, mPQAnalyzerScreenshotFile);

            // PQ needs to be standard
            String captureMode = FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_STANDARD.getUUID();
            String modelName = "PowerQualityAnalyzer";
            // The model name given to the header constructor comes from the device info when that
            // text is non-empty. Otherwise it is the fixed name above.
            String deviceAppInfo = mMainActivity.getService().getDeviceAppInfo();
            if (!TextUtils.isEmpty(deviceAppInfo)) {
                Fluke43xDeviceInfo info = new Fluke43xDeviceInfo(deviceAppInfo);
                modelName = info.getmModelName();
            }

            CompactMeasurementHeader hdr = new CompactMeasurementHeader(application, dtl, null, captureMode,
                    "C70027PQ-BC55-11E2-9678-15B654818C3B",
                    "25F1A2F0-B98F-11E2-9678-15B654818C3B",
                    modelName);
            // The screenshot is handed to the first measurement detail for upload before the
            // header is returned.
            hdr.measurementDetail.get(0).uploadImagerData(application, mPQAnalyzerScreenshotFile, null, UploadFiles.ACTION_UPLOAD_ERROR);

            // After construction, the header's `modelName` field is set to the fixed name,
            // whatever name was passed to the constructor.
            hdr.modelName = "PowerQualityAnalyzer";
            String ssid = mMainActivity.getService().getSSID();
            hdrs.add(new Pair<String, CompactMeasurementHeader>(ssid, hdr));
        }
        return hdrs;
    }

    private class ScreenshotReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {

            // The file comes from the same extra that the service uses for thermal imager files,
            // and it is passed straight on for storing and the BMP check.
            final IS2File pqAnalyzerScreenshotFile = intent.getParcelableExtra(FlukeDeviceService.EXTRA_THERMAL_IMAGER_FILE);
            newPQAnalyzerScreenshot(pqAnalyzerScreenshotFile);
        }
    }

    private class Fluke43xDownloadListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // This context is cast to `Activity` below for the dialog and the activity launches,
            // so the card must be inflated in an activity context.
            final Context context = mLayout.getContext();

            int downloadableFilesCount;
            List<IS2File> existingFiles = ((DeviceServiceApp) mLayout.getContext().getApplicationContext()).getCurrentFiles();
            String ssid = null;
            try {
                ssid = mMainActivity.getService().getSSID();
            } catch (RemoteException ex) {
                Log.e(TAG, "Could not get SSID.", ex);
                FirebaseCrashlyticsUtil.recordException(ex);
            }
            // With no SSID, the analyzer is treated as disconnected. A dismiss-only message is
            // shown and no download dialog is opened.
            if (ssid == null) {
                CustomDialogBuilder dialog = new CustomDialogBuilder((Activity) context);
                dialog.setMessage(R.string.disconnected);
                dialog
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                    });
                dialog.show();
                return;
            }
            downloadableFilesCount = getDownloadableFilesCount(existingFiles);

            // The new dialog is placed on the card's layout and starts with the current image
            // count. Later ready states keep that count up to date while the field stays non-null.
            mDownloadDialog = new DownloadDialog(mLayout, downloadableFilesCount, new DownloadDialog.DownloadDialogListener() {
                @Override
                public void onDownloadAll() {

                    Intent intent = new Intent(context, DownloaderActivity.class);

                    ((Activity) context).startActivityForResult(intent, REQUEST_CODE_DOWNLOAD_ALL);
                    mDownloadDialog = null;
                }

                @Override
                public void onDownloadSome() {

                    Intent intent = new Intent(context, ChooseDownloadableImagesActivity.class);
                    // Marks the chooser as opened for a PQ analyzer rather than the Wi-Fi tool.
                    // Request code 3 marks its result.
                    intent.putExtra(EXTRA_PQ_ANALYZER, true);
                    intent.putExtra("wifitool", false);
                    ((Activity) context).startActivityForResult(intent, REQUEST_CODE_CHOOSE_IMAGES);
                    mDownloadDialog = null;
                }

                @Override
                public void onCancel() {

                    // Cancelling restores the device card that was hidden when the dialog opened.
                    primaryLayout.setVisibility(View.VISIBLE);
                    mDownloadDialog = null;
                }
            }, true);

            // The device card is hidden while the dialog is up. Only the cancel callback makes it
            // visible again. The download callbacks leave that to the next state redraw.
            primaryLayout.setVisibility(View.GONE);
        }
    }

    private class Fluke43xInfoListener implements View.OnClickListener {
        private String mModelName;
        private String mSwVersion;

        /**
         * Model name and software version are copied when the listener is built on a ready state.
         * The serial is instead read from the static `mSSID` at click time.
         */
        Fluke43xInfoListener(Fluke43xDeviceInfo info) {
            mModelName = info.getmModelName();
            mSwVersion = info.getmSwVersion();
        }

        @Override
        public void onClick(View v) {
            Intent viewInfoIntent = new Intent(mFragment.getActivity(), Fluke43xInfoActivity.class);
            viewInfoIntent.putExtra(EXTRA_DEVICE_MODEL_NAME, mModelName);
            viewInfoIntent.putExtra(EXTRA_DEVICE_SOFTWARE_VERSION, mSwVersion);
            viewInfoIntent.putExtra(EXTRA_DEVICE_SERIAL, mSSID);

            // The info screen gets the model name, software version and serial as string extras
            // under the public keys declared at the top of the class.
            mFragment.startActivity(viewInfoIntent);
        }
    }
}
