/*
 * Drives the capture-screen card for a Wi-Fi thermal imager. The card is inflated only when the
 * device service reports an SSID, then redrawn as connection-state actions arrive through
 * showWifiInstrumentState. When the imager is ready, a camera service is bound, its streaming
 * support is checked, and display frames are requested one after another, each success asking for
 * the next. Image files broadcast by the device service are kept in mThermalImageFile, which
 * triggers either a photo-and-upload or a plain measurement upload; createMeasurementHeaders later
 * turns that file into a header paired with the imager's SSID. A download button opens a dialog
 * that starts bulk or selective download activities, and tapping the stream opens remote control.
 */
package com.syrirel.ui;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.syrirel.DeviceServiceApp;
import com.syrirel.SmartView.camera.service.CameraInfo;
import com.syrirel.SmartView.camera.service.CameraService;
import com.syrirel.SmartView.camera.service.ServiceCallback;
import com.syrirel.SmartView.camera.service.ServiceError;
import com.syrirel.SmartView.ui.CustomDialogBuilder;
import com.syrirel.application.FlukeApplication;
import com.syrirel.database.CompactMeasurementDetail;
import com.syrirel.database.CompactMeasurementHeader;
import com.syrirel.device.FlukeDevice;
import com.syrirel.deviceApp.ChooseDownloadableImagesActivity;
import com.syrirel.deviceApp.DownloaderActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.ThermalImagerControlActivity;
import com.syrirel.deviceApp.fragments.AlertDialogFragment;
import com.syrirel.deviceApp.fragments.CaptureFragment;
import com.syrirel.deviceApp.fragments.IFlukeFragmentActivity;
import com.syrirel.deviceService.FlukeDeviceService;
import com.syrirel.deviceService.IFlukeDeviceCommand;
import com.syrirel.is2reader.domain.GeminiImagerDevice;
import com.syrirel.is2reader.domain.IFileImageDevice;
import com.syrirel.is2reader.domain.IS2File;
import com.syrirel.is2reader.domain.RomulusImagerDevice;
import com.syrirel.is2reader.util.FileImageDeviceFactory;
import com.syrirel.upload.UploadFiles;
import com.syrirel.util.Constants;
import com.dorvalia.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FilenameUtils;

/**
 * Overrides the layout, state, close and header hooks of CaptureWifiDevice; mCapture, mFragment
 * and mMainActivity come from that base class.
 */
public class CaptureTI extends CaptureWifiDevice
{
    private static final String TAG = CaptureTI.class.getSimpleName();
    /**
     * Passed in by the caller and returned unchanged by getName.
     */
    private final String mName;
    /**
     * Captured once at construction, so later calls use the context the fragment had then;
     * showRemoteControl casts it to Activity.
     */
    private final Context mContext;
    /**
     * Stays null until createLayout succeeds, and showWifiInstrumentState draws nothing while it
     * is null.
     */
    private ViewGroup mLayout;
    private TextView mTitleView;
    private TextView mStatusView;
    private ImageView mDeviceImage;
    private ImageView mStreamView;

    /**
     * Distinct request codes let results of image selection, bulk download and remote control be
     * told apart.
     */
    private final static int REQUEST_CODE_CHOOSE_IMAGES = 3;
    private final static int REQUEST_CODE_DOWNLOAD_ALL = 4;
    private final static int REQUEST_CODE_REMOTE_CONTROL = 5;

    /**
     * Non-null while the download dialog is open; every listener callback resets it to null. While
     * it is set, a READY update only refreshes its image count instead of deciding whether to show
     * the download button.
     */
    private DownloadDialog mDownloadDialog;
    /**
     * Last accepted imager file, set only for names ending in IS2 and cleared by close;
     * createMeasurementHeaders builds a header only while it is non-null.
     */
    private IS2File mThermalImageFile;

    /**
     * Set when the bound service connects and cleared by disconnectCameraService; the frame and
     * info requests check it for null before use.
     */
    private CameraService mCameraService;
    /**
     * True from the bind request until the service is unbound.
     */
    private boolean mCameraServiceBound;

    public CaptureTI(String name, Capture capture, CaptureFragment fragment, IFlukeFragmentActivity mainActivity)
    {
        super(capture, fragment, mainActivity);
        mName = name;
        mContext = mFragment.getContext();
    }

    @Override
    public void registerReceivers()
    {
        // Keeps the base class receivers and adds one that runs newThermalImagerFile for each new
        // thermal image file broadcast.
        super.registerReceivers();
        mFragment
            .addReceiverForRegistration(new ThermalImageFileReceiver(), FlukeDeviceService.ACTION_NEW_THERMAL_IMAGER_FILE);
    }

    @Override
    public View createLayout()
    {
        try
        {
            // A null SSID means no imager is connected, so no card is built and null is returned;
            // a RemoteException also ends in null.
            if (mMainActivity.getService().getSSID() != null)
            {
                mLayout =
                    (ViewGroup) mFragment.getActivity().getLayoutInflater()
                        .inflate(R.layout.imager_placeholder_for_capture_screen, null);
                // Tagging the view with this handler lets code that holds only the view get back
                // to it.
                mLayout.setTag(this);
                mDeviceImage = (ImageView) mLayout.findViewById(R.id.device_image);
                mTitleView = (TextView) mLayout.findViewById(R.id.thermal_imager);
                mStatusView = (TextView) mLayout.findViewById(R.id.thermal_imager_status);
                mStreamView = (ImageView) mLayout.findViewById(R.id.thermal_imager_stream);
                // Tapping the live stream opens the remote-control activity.
                mStreamView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        showRemoteControl();
                    }
                });
                return mLayout;
            }
        }
        catch (RemoteException rex)
        {
            Log.e(TAG, "failed to get the thermal imager SSID from the service ", rex);
        }
        return null;
    }

    @Override
    public View getCloseButton(View deviceCaptureLayout)
    {
        // The close control is looked up in the layout passed in, not in mLayout.
        return deviceCaptureLayout.findViewById(R.id.close);
    }

    @Override
    String getName()
    {
        return mName;
    }

    @Override
    ViewGroup getDeviceLayout()
    {
        return mLayout;
    }

    @Override
    public void close(boolean userDisconnect)
    {
        try
        {
            // If disconnect throws, the exception is only sent to Crashlytics and the pending file
            // is kept, because the line that clears it is skipped.
            mMainActivity.getService().disconnect();
            mThermalImageFile = null;
        }
        catch (RemoteException rex)
        {
            Crashlytics.logException(rex);
        }
    }

    private void newThermalImagerFile(IS2File file)
    {
        // The check ignores letter case, so IR0001.is2 passes and IR0001.jpg does not; a rejected
        // file shows an error dialog and leaves any earlier file in place.
        if (!file.getFilename().toUpperCase().endsWith("IS2"))
        {
            DialogFragment newFragment =
                new AlertDialogFragment(R.string.thermal_image_format, mFragment.getResources().getString(
                    R.string.thermal_image_is2_only));
            newFragment.show(mFragment.getFragmentManager(), "error_dialog");
        }
        else
        {
            mThermalImageFile = file;
            // With the camera preview showing and no video recording, a phone photo is taken
            // through takePictureAndUpload; otherwise uploadMeasurement is called directly.
            if (mCapture.isCameraPreview() && !mCapture.getCameraSurfaceView().videoIsRecording())
            {
                mCapture.getCaptureCamera().takePictureAndUpload();
            }
            else
            {
                mCapture.uploadMeasurement();
            }
        }
    }

    @Override
    public void restore(View captureLayout)
    {
        try
        {
            // Reads state, SSID and error from the service and replays them through
            // showWifiInstrumentState so a recreated card matches the current connection.
            // getNextStreamImage resumes frames only if the camera service is already connected.
            IFlukeDeviceCommand service = mMainActivity.getService();
            String action = service.getInstrumentState();
            String thermalImagerName = service.getSSID();
            String errorMessage = service.getInstrumentError();
            getNextStreamImage();
            showWifiInstrumentState(action, thermalImagerName, null, null, null, errorMessage);
        }
        catch (RemoteException rex)
        {
            Log.e(TAG, "threw a remote exception trying to get the thermal imager state", rex);
        }
    }

    @Override
    protected void showWifiInstrumentState(String action, String thermalImagerName, String wifiInstrumentInfo,
        String toolType, String fwVersion, String errorMessage)
    {
        if (mLayout != null)
        {
            mStatusView.setVisibility(View.VISIBLE);
            boolean recognizedAction = false;

            // Only these five actions change the card; any other action leaves it alone apart from
            // the status view made visible above.
            if (action.equals(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_CONNECTED)
                || action.equals(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_DISCONNECTED)
                || action.equals(FlukeDeviceService.ACTION_DIFFERENT_ACCESS_POINT)
                || action.equals(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_READY)
                || action.equals(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_ERROR))
            {
                recognizedAction = true;
            }

            if (recognizedAction)
            {
                final TextView statusText = (TextView) mLayout.findViewById(R.id.thermal_imager_status);
                final ViewGroup primaryLayout = (ViewGroup) mLayout.findViewById(R.id.primary_layout);
                primaryLayout.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.VISIBLE);

                // Hidden for every recognized action; only the READY branch can show it again, and
                // only for imagers that support bulk download.
                final View downloadButton = mLayout.findViewById(R.id.download);
                downloadButton.setVisibility(View.GONE);

                if (action.equals(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_CONNECTED))
                {
                    // The imager name serves as all three identifiers in the connect event.
                    String analyticsIdentifier = thermalImagerName;
                    ((FlukeApplication) mFragment.getActivity().getApplication()).getAnalyticsManager()
                        .reportConnectToToolEvent("FLKThermalImager", "25F1A372-B98F-11E2-9678-15B654818C3B",
                            analyticsIdentifier, analyticsIdentifier, analyticsIdentifier);
                    String msg =
                        mFragment.getResources().getString(R.string.thermal_imager_is_connected) + " "
                            + analyticsIdentifier;
                    mDeviceImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ti_icon));
                    mStatusView.setText(msg);
                    mTitleView.setText(mFragment.getResources().getString(R.string.thermal_imager) + " "
                        + analyticsIdentifier);
                }
                else if (action.equals(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_DISCONNECTED))
                {
                    mStatusView.setText(R.string.thermal_imager_disconnected);
                    // Tear-down order: the service disconnects and the file is dropped, the
                    // previous Wi-Fi connection is restored, the camera service is unbound, and
                    // the card is removed.
                    close(false);
                    try
                    {
                        mMainActivity.getService().restorePreviousWifiConnection();
                    }
                    catch (RemoteException rex)
                    {
                        Log.e(TAG,
                            "threw a remote exception trying to restore the WIFI connection after the thermal imager was disconnected",
                            rex);
                    }
                    disconnectCameraService();
                    removeViewLayout(mLayout);
                    Log.i(TAG, "Thermal imager disconnected " + errorMessage);
                }
                else if (action.equals(FlukeDeviceService.ACTION_DIFFERENT_ACCESS_POINT))
                {
                    statusText.setText(R.string.thermal_imager_different_ap);
                }
                else if (action.equals(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_READY))
                {
                    if (thermalImagerName != null)
                    {
                        mTitleView.setText(mFragment.getResources().getString(R.string.thermal_imager) + " "
                            + thermalImagerName);
                    }
                    mStatusView.setText(R.string.thermal_imager_ready);
                    // Binding here means the stream can start only once the imager reports ready.
                    connectCameraService();

                    statusText.setText(R.string.push_save_on_the_thermal_imager);

                    if (mDownloadDialog == null)
                    {
                        // The current Wi-Fi SSID, with its surrounding double quotes stripped,
                        // picks the device model through the factory; a null result shows no
                        // button.
                        WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
                        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                        if (wifiInfo != null)
                        {
                            String ssid = wifiInfo.getSSID();
                            if (ssid != null)
                            {
                                ssid = StringUtil.stripQuotes(ssid, '"');
                            }
                            // Bulk download is only offered for imager models that support it
                            IFileImageDevice imagerDevice = FileImageDeviceFactory.getInstance(ssid);
                            if (imagerDevice != null
                                && (imagerDevice instanceof RomulusImagerDevice || imagerDevice instanceof GeminiImagerDevice))
                            {
                                // Bulk import is on unless the EnableBulkImport preference in this
                                // preferences file is stored as false.
                                SharedPreferences settings = mContext.getSharedPreferences("FlukePrefs", 0);
                                boolean isRomulusDownloadEnabled =
                                    settings.getBoolean("EnableBulkImport", true);
                                if (isRomulusDownloadEnabled)
                                {
                                    downloadButton.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                    else
                    {
                        // While the dialog is open, a READY update recounts the downloadable files
                        // held by the application and passes the count to the dialog.
                        Context context = mLayout.getContext();
                        DeviceServiceApp app = (DeviceServiceApp) context.getApplicationContext();
                        int imagesCount = getDownloadableFilesCount(app.getCurrentFiles());
                        mDownloadDialog.setDownloadableImages(imagesCount);
                    }

                    showData(mLayout);
                    // The SSID is read again at tap time; a null SSID, including one left null by
                    // a remote failure, shows a disconnected message instead of the dialog.
                    downloadButton.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            final Context context = mLayout.getContext();
                            DeviceServiceApp app = (DeviceServiceApp) context.getApplicationContext();

                            final List<IS2File> files = app.getCurrentFiles();
                            String ssid = null;

                            try
                            {
                                ssid = mMainActivity.getService().getSSID();
                            }
                            catch (RemoteException e)
                            {
                                Log.e(TAG, "Could not get SSID.", e);
                            }

                            if (ssid == null)
                            {
                                CustomDialogBuilder builder = new CustomDialogBuilder((Activity) context);
                                builder.setMessage(R.string.imager_disconnected);
                                builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        dialog.dismiss();
                                    }
                                });
                                builder.show();
                            }
                            else
                            {
                                // The dialog is built over mLayout with the count of downloadable
                                // files. The primary layout is hidden while it shows and is made
                                // visible again only on cancel; choosing all or some starts the
                                // matching activity with its request code.
                                mDownloadDialog =
                                    new DownloadDialog(mLayout, getDownloadableFilesCount(files),
                                        new DownloadDialog.DownloadDialogListener()
                                        {
                                            @Override
                                            public void onDownloadAll()
                                            {
                                                Intent intent = new Intent(context, DownloaderActivity.class);
                                                ((Activity) context).startActivityForResult(intent,
                                                    REQUEST_CODE_DOWNLOAD_ALL);
                                                mDownloadDialog = null;
                                            }

                                            @Override
                                            public void onDownloadSome()
                                            {
                                                Intent intent = new Intent(context, ChooseDownloadableImagesActivity.class);
                                                ((Activity) context).startActivityForResult(intent,
                                                    REQUEST_CODE_CHOOSE_IMAGES);
                                                mDownloadDialog = null;
                                            }

                                            @Override
                                            public void onCancel()
                                            {
                                                primaryLayout.setVisibility(View.VISIBLE);
                                                mDownloadDialog = null;
                                            }
                                        }, false);
                                primaryLayout.setVisibility(View.GONE);
                            }
                        }
                    });
                }
                else if (action.equals(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_ERROR))
                {
                    // The service's error text is preferred, and the generic string is used only
                    // when it is null; the stream view is hidden so the status text shows.
                    String s = null;

                    if (errorMessage != null)
                    {
                        s = errorMessage;
                    }
                    else
                    {
                        s = mContext.getString(R.string.thermal_imager_error);
                    }

                    mStatusView.setText(s);
                    mStreamView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Started for a result with REQUEST_CODE_REMOTE_CONTROL; mContext must be an Activity for the
     * cast to succeed.
     */
    private void showRemoteControl()
    {
        Intent intent = new Intent(mContext, ThermalImagerControlActivity.class);
        ((Activity) mContext).startActivityForResult(intent, REQUEST_CODE_REMOTE_CONTROL);
    }

    /**
     * BIND_AUTO_CREATE creates the service if needed. The bound flag is set at once, before
     * onServiceConnected runs, so disconnectCameraService can unbind even if the connection has
     * not arrived yet.
     */
    private void connectCameraService()
    {
        Intent intent = new Intent((Activity) mMainActivity, CameraService.class);
        ((Activity) mMainActivity).bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        mCameraServiceBound = true;
    }

    /**
     * Unbinds only while the flag is set, so repeat calls do nothing; clearing the service
     * reference makes the frame loop stop at its next request.
     */
    private void disconnectCameraService()
    {
        if (mCameraServiceBound)
        {
            ((Activity) mMainActivity).unbindService(mConnection);
            mCameraServiceBound = false;
            mCameraService = null;
        }
    }

    /**
     * Frames are pulled one at a time. Each success hides the status text, shows the bitmap and
     * asks for the next frame, so the loop runs until the service is cleared, the fragment is not
     * resumed, streaming is unsupported, or a request fails.
     */
    private void getNextStreamImage()
    {
        if (mCameraService != null && mFragment.isResumed() && mCameraService.supportsStreaming())
        {
            Log.d(TAG, "Loading next image");
            mCameraService.getDisplayImage(new ServiceCallback<Bitmap>()
            {
                @Override
                public void success(Bitmap result)
                {
                    mStatusView.setVisibility(View.GONE);
                    mStreamView.setVisibility(View.VISIBLE);
                    mStreamView.setImageBitmap(result);
                    // request the following frame to keep the stream running
                    getNextStreamImage();
                }

                @Override
                public void failure(ServiceError error)
                {
                    Log.e(TAG, error.getMessage());
                }
            });
        }
    }

    /**
     * Fetches camera info first and starts the frame loop only if, when that succeeds, the service
     * is still set and reports streaming support.
     */
    private void checkStreaming()
    {
        if (mCameraService != null)
        {
            mCameraService.getCameraInfo(new ServiceCallback<CameraInfo>()
            {
                @Override
                public void success(CameraInfo result)
                {
                    if (mCameraService != null && mCameraService.supportsStreaming())
                    {
                        Log.d(TAG, "Streaming supported");
                        getNextStreamImage();
                    }
                }

                @Override
                public void failure(ServiceError error)
                {
                    Log.e(TAG, error.getMessage());
                }
            });
        }
    }

    /**
     * On connect, the binder is cast to CameraService's local binder type, which works only when
     * the service runs in this process, and then streaming support is checked.
     */
    private final ServiceConnection mConnection = new ServiceConnection()
    {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service)
        {
            CameraService.CameraServiceBinder binder = (CameraService.CameraServiceBinder) service;
            mCameraService = binder.getService();
            mCameraServiceBound = true;
            checkStreaming();
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0)
        {
        }

    };

    /**
     * Takes the IS2File parcel from the broadcast extra and passes it to newThermalImagerFile.
     */
    private class ThermalImageFileReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            IS2File thermalImagerFile = intent.getParcelableExtra(FlukeDeviceService.EXTRA_THERMAL_IMAGER_FILE);
            newThermalImagerFile(thermalImagerFile);
        }
    }

    /**
     * Counts files whose extension, taken from the upper-cased full path, is in the standard image
     * set. For example, /x/b.jpg becomes /X/B.JPG and JPG is looked up; an empty list gives 0.
     */
    private int getDownloadableFilesCount(List<IS2File> files)
    {
        int count = 0;
        for (int i = 0; i < files.size(); i++)
        {
            String fileName = files.get(i).getFullPath().toUpperCase();
            String extension = FilenameUtils.getExtension(fileName);
            if (Constants.STANDARD_IMAGE_EXTENSIONS.contains(extension))
            {
                count++;
            }

        }
        return count;

    }

    @Override
    public List<Pair<String, CompactMeasurementHeader>> createMeasurementHeaders(FlukeApplication mFlukeApp)
        throws Exception
    {
        // Returns an empty list when no IS2 file is pending, so this device adds nothing.
        List<Pair<String, CompactMeasurementHeader>> headerPairs = new ArrayList<Pair<String, CompactMeasurementHeader>>();
        if (mThermalImageFile != null)
        {
            // Builds one detail from the file and wraps it in a header with the standard capture
            // mode and fixed device and measurement-type identifiers, then starts the imager-data
            // upload on the header's first detail.
            CompactMeasurementDetail imagerDetail = new CompactMeasurementDetail(mFlukeApp, mThermalImageFile);

            String imagerCaptureMode =
                FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_STANDARD.getUUID();
            String imagerDeviceId = "25F1A2F0-B98F-11E2-9678-15B654818C3B";
            String imagerMeasurementTypeId = "C70027DE-BC55-11E2-9678-15B654818C3B";
            CompactMeasurementHeader imagerHeader =
                new CompactMeasurementHeader(mFlukeApp, imagerDetail, null, imagerCaptureMode, imagerMeasurementTypeId,
                    imagerDeviceId);
            imagerHeader.measurementDetail.get(0).uploadImagerData(mFlukeApp, mThermalImageFile, null,
                UploadFiles.ACTION_UPLOAD_ERROR);

            // The header is keyed by the imager SSID; a RemoteException here leaves this method,
            // which declares throws Exception.
            String deviceAddress = mMainActivity.getService().getSSID();
            headerPairs.add(new Pair<String, CompactMeasurementHeader>(deviceAddress, imagerHeader));
        }
        return headerPairs;
    }
}
