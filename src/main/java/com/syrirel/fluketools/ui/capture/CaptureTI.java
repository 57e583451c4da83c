/*
 * Shows a Wi-Fi thermal imager as one entry on the capture screen, keeps that entry in step with
 * the imager's state, and turns each image file the imager saves into a measurement header for
 * upload. State strings from the device service reach showWifiInstrumentState(), which on a ready
 * state binds CameraService; once bound, checkStreaming() starts two self-repeating loops that
 * pull live and overlay frames. A broadcast receiver passes each new image file to
 * newThermalImagerFile(), which stores it and starts the upload, and createMeasurementHeaders()
 * later reads that stored file. The stored file, the layout views, the download dialog and the
 * camera service reference are fields shared by these paths.
 */
package com.syrirel.fluketools.ui.capture;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syrirel.DeviceServiceApp;
import com.syrirel.SmartView.camera.service.CameraButton;
import com.syrirel.SmartView.camera.service.CameraInfo;
import com.syrirel.SmartView.camera.service.CameraService;
import com.syrirel.SmartView.camera.service.ServiceCallback;
import com.syrirel.SmartView.camera.service.ServiceError;
import com.syrirel.SmartView.ui.CustomDialogBuilder;
import com.syrirel.application.FlukeApplication;
import com.syrirel.data.PrefsManager;
import com.syrirel.device.FlukeDevice;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.AlertDialogFragment;
import com.syrirel.deviceApp.fragments.IFlukeFragmentActivity;
import com.syrirel.deviceService.FlukeDeviceService;
import com.syrirel.deviceService.IFlukeDeviceCommand;
import com.syrirel.fluketools.database.CompactMeasurementDetail;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.ui.activity.ChooseDownloadableImagesActivity;
import com.syrirel.fluketools.ui.activity.DownloaderActivity;
import com.syrirel.fluketools.ui.activity.ThermalImagerControlActivity;
import com.syrirel.fluketools.ui.fragment.CaptureFragment;
import com.syrirel.is2reader.domain.GeminiImagerDevice;
import com.syrirel.is2reader.domain.IFileImageDevice;
import com.syrirel.is2reader.domain.IS2File;
import com.syrirel.is2reader.domain.RomulusImagerDevice;
import com.syrirel.is2reader.util.FileImageDeviceFactory;
import com.syrirel.openaccess.IRImage;
import com.syrirel.ui.DownloadDialog;
import com.syrirel.upload.UploadFiles;
import com.syrirel.util.AnalyticsUtils;
import com.syrirel.util.Constants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * A capture class used for representing a ThermalImager connection.
 */
public class CaptureTI extends CaptureWifiDevice {

    /**
     * Log tag used by every Log call in this class.
     */
    private static final String TAG = "CaptureTI";

    /**
     * Request code passed to startActivityForResult() when the user chooses which images to
     * download.
     */
    public final static int REQUEST_CODE_CHOOSE_IMAGES = 3;
    /**
     * Request code passed to startActivityForResult() when the user downloads every image.
     */
    public final static int REQUEST_CODE_DOWNLOAD_ALL = 4;

    /**
     * Set only by newThermalImagerFile() once the name passes the IS2 check, and cleared by
     * close(); createMeasurementHeaders() returns an empty list while it is null.
     */
    private IS2File mThermalImageFile; // the most recently downloaded measurement

    /**
     * Set when the binding connects and cleared by disconnectCameraService(); most callers check
     * it for null first because it stays null until onServiceConnected() runs.
     */
    private CameraService mCameraService;
    /**
     * Becomes true as soon as the bind is requested, before the connection exists, so that
     * disconnectCameraService() unbinds even a binding that has not connected yet.
     */
    private boolean mCameraServiceBound;

    private final ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder binder) {
            // The cast assumes CameraService hands back its own binder class, which holds for a
            // service in the same process.
            CameraService.CameraServiceBinder b = (CameraService.CameraServiceBinder) binder;
            mCameraService = b.getService();
            mCameraServiceBound = true;
            // Once the service is known, streaming can start; checkStreaming() asks for camera
            // info and starts the frame loops only if the camera supports streaming.
            checkStreaming();
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // The binding stays in place and mCameraService keeps its reference. The flag alone
            // decides whether disconnectCameraService() unbinds.
        }
    };

    private TextView mTitleView;
    private TextView mStatusView;
    private ImageView mStreamView;
    private ImageView mOverlayImage;
    private ImageView mDeviceImage;
    /**
     * The last SSID seen in a connected or ready state; used to spot that a different imager has
     * joined and as the fallback model name for uploaded headers.
     */
    private String mThermalImagerName;

    /**
     * Non-null while the download dialog is showing; the ready state uses it to choose between
     * showing the download button and updating the dialog's image count.
     */
    private DownloadDialog mDownloadDialog;

    /**
     * Null until createLayout() succeeds, and showWifiInstrumentState() does nothing while it is
     * null.
     */
    private ViewGroup mLayout;

    private final Context mContext;
    private final String mName;

    /**
     * Shared preferences wrapper; each path that starts a save or download writes the same
     * onboarding value through it.
     */
    private PrefsManager mPrefsManager;

    /**
     * Constructor.  Creates a new CaptureTI using the provided views and information.
     *
     * @param name          The friendly name of this device.
     * @param captureParent The parent Capture object of this CaptureTI.  Used for performing basic
     *                      Capture class functions.
     * @param parentFragment The Fragment containing the parent Capture object of this CaptureTI.
     * @param parentActivity The Activity containing the parent Fragment of this CaptureTI.
     */
    CaptureTI(String name, Capture captureParent, CaptureFragment parentFragment,
              IFlukeFragmentActivity parentActivity) {

        super(captureParent, parentFragment, parentActivity);

        mName = name;

        // The context comes from the fragment, so the fragment has to be attached when this object
        // is built, or later inflation and system-service lookups have no context.
        mContext = mFragment.getContext();

        mPrefsManager = PrefsManager.getInstance(mContext);
    }

    /**
     * Used for registering the necessary BroadcastReceivers.
     */
    @Override
    public void registerReceivers() {
        // The superclass registers its own receivers first; this adds only the receiver that
        // handles new image files from the imager.
        super.registerReceivers();

        // register the thermal imager file receiver
        mFragment.addReceiverForRegistration(new ThermalImageFileReceiver(),
                FlukeDeviceService.ACTION_NEW_THERMAL_IMAGER_FILE);
    }

    /**
     * Creates the layout for this capture session.
     *
     * @return Returns a valid View for this capture session.
     */
    @Override
    public View createLayout() {

        // The layout is built only while the device service reports an SSID; with no SSID, or if
        // the remote call fails, the method returns null and no views are set up.
        try {
            if (mMainActivity.getService().getSSID() != null) {
                LayoutInflater inflater = ((Activity) mFragment.getActivity()).getLayoutInflater();

                mLayout = (ViewGroup) inflater.inflate(R.layout
                        .imager_placeholder_for_capture_screen, null);
                // The tag lets code that holds only the view find this capture object again.
                mLayout.setTag(this);

                mDeviceImage = (ImageView) mLayout.findViewById(R.id.device_image);
                mTitleView = (TextView) mLayout.findViewById(R.id.thermal_imager);
                mStatusView = (TextView) mLayout.findViewById(R.id.thermal_imager_status);
                mStreamView = (ImageView) mLayout.findViewById(R.id.thermal_imager_stream);
                mOverlayImage = (ImageView) mLayout.findViewById(R.id.thermal_imager_overlay);

                // Tapping the live stream or the overlay opens the remote control screen, but only
                // when the camera service says remote control is supported.
                mStreamView.setOnClickListener(v -> {
                    if (mCameraService.supportsRemoteControlling()) {
                        showRemoteControl();
                    }
                });

                mOverlayImage.setOnClickListener(v -> {
                    if (mCameraService.supportsRemoteControlling()) {
                        showRemoteControl();
                    }
                });

                return mLayout;
            }
        } catch (RemoteException e) {
            Log.e(TAG, "failed to get the thermal imager SSID from the service ", e);
        }

        // Reached when the SSID is null or the service call threw.
        return null;
    }

    /**
     * Allows us to find any close button that may be available for a capture session.
     *
     * @param layout Layout to search for the close button.
     *
     * @return Returns the close button if it was found.
     */
    @Override
    public View getCloseButton(View layout) {
        // The close button is found by its id in whatever layout is passed in, not only in
        // mLayout.
        return layout.findViewById(R.id.close);
    }

    @Override
    public String getName() {
        return mName;
    }

    /**
     * Returns the ViewGroup for the layout of this device.
     *
     * @return Returns a ViewGroup object representing the layout of this device.
     */
    @Override
    ViewGroup getDeviceLayout() {
        return mLayout;
    }

    /**
     * Closes the device capture session for this thermal imager.
     *
     * @param animate True there should be an animation when the view closes; false otherwise.
     */
    @Override
    public void close(boolean animate) {
        // Only the pending image file is dropped, so a later createMeasurementHeaders() builds
        // nothing for it; the animate flag is not used and the views are left as they are.
        mThermalImageFile = null;
    }

    /**
     * Clean up that is performed for a new image file that might be downloadable from the thermal
     * imager.
     *
     * @param imageFile an IS2File of downloadable image.
     */
    private void newThermalImagerFile(IS2File imageFile) {
        mPrefsManager.put("ON_BOARDING_SAVE", 3);
        // This is the file createMeasurementHeaders() uploads. It is stored only after the
        // extension check passes.

        // Only files ending in IS2 are accepted; anything else shows an error dialog.

        String filename = imageFile.getFilename().toUpperCase();

        // The name is uppercased first, so "IR_0001.is2" becomes "IR_0001.IS2" and passes; a name
        // with another ending opens an error dialog and leaves the pending file as it was.
        if (!filename.endsWith("IS2")) {
            AlertDialogFragment alertDialogFragment =
                    new AlertDialogFragment(R.string.thermal_image_format,
                            mFragment.getResources().getString(R.string.thermal_image_is2_only));
            alertDialogFragment.show(mFragment.getFragmentManager(), "error_dialog");
        } else {
            mThermalImageFile = imageFile;
            // With the camera preview open and no video recording, a photo is taken and the upload
            // follows it; otherwise the measurement is uploaded right away.
            if (mCapture.isCameraPreview() &&
                    !mCapture.getCameraSurfaceView().videoIsRecording()) {

                // take the photo; the upload will take place after the photo is taken
                mCapture.getCaptureCamera().takePictureAndUpload();
            } else {
                // upload the measurement
                mCapture.uploadMeasurement();
            }
        }
    }

    /**
     * Performs the necessary operations to restore the state this device as it is represented
     * through the provided view.
     *
     * @param view View responsible for representing the state of this device.
     */
    @Override
    public void restore(View view) {
        // Used when the entry is shown again: it restarts both frame loops, which stop while the
        // fragment is not resumed, and then draws the state that the service reports now.
        try {
            IFlukeDeviceCommand service = mMainActivity.getService();

            String state = service.getInstrumentState();
            String ssid = service.getSSID();
            String message = service.getInstrumentError();

            getNextStreamImage();
            getOverlayImage();

            // The three extra values are null because the imager path does not use them.
            showWifiInstrumentState(state, ssid, null, null, null, message);
        } catch (RemoteException e) {
            Log.e(TAG, "threw a remote exception trying to get the thermal imager state", e);
        }
    }

    /**
     * Updates the look of a DevicePlaceholder View based on the current state of the device.
     *
     * @param state    The current status of the device.
     * @param ssid     The SSID associated with this device (if WiFi).
     * @param object1  A generic object representing some state of the device.
     * @param object2  A generic object representing another state of the device.
     * @param object3  A generic object representing yet another state of the device.
     * @param message  A message containing information about the device's state for the current
     *                 device session.
     */
    @Override
    protected void showWifiInstrumentState(String state, String ssid, String object1,
                                           String object2, String object3, String message) {

        // State changes can arrive before createLayout() has run; without this check the view
        // lookups below would fail.
        if (mLayout == null) {
            return;  // the placeholder doesn't exist yet
        }

        // The status line is made visible before the state is filtered, so it is shown even for
        // states this class then ignores.
        mStatusView.setVisibility(View.VISIBLE);

        boolean isThermalImagerRelatedMessage = false;
        // only concerned with TI status changes
        if (state.equals(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_CONNECTED)
                || state.equals(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_DISCONNECTED)
                || state.equals(FlukeDeviceService.ACTION_DIFFERENT_ACCESS_POINT)
                || state.equals(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_READY)
                || state.equals(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_ERROR)) {

            isThermalImagerRelatedMessage = true;
        }

        if (!isThermalImagerRelatedMessage) {
            return;
        }

        // This looks up the same id as mStatusView, so status and mStatusView are the same view;
        // primary_layout is the part hidden while the download dialog is open.
        TextView status = ((TextView) mLayout.findViewById(R.id.thermal_imager_status));
        ViewGroup layout = ((ViewGroup) mLayout.findViewById(R.id.primary_layout));

        status.setVisibility(View.VISIBLE);

        // The download button starts hidden for every handled state, and only the ready branch can
        // show it again.
        View downloadButton = mLayout.findViewById(R.id.download);
        downloadButton.setVisibility(View.GONE);

        if (state.equals(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_CONNECTED)) {
            mThermalImagerName = ssid;

            String statusText = mFragment.getResources().getString(R.string
                    .thermal_imager_is_connected) + ssid;

            mDeviceImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ti_icon));

            mStatusView.setText(statusText);
            // An SSID that contains "unknown" gives just the imager label; an SSID such as "ABC-7"
            // gives the label, a space, then "ABC-7".
            String deviceName =
                    mFragment.getResources().getString(R.string.thermal_imager)
                            + (ssid.contains("unknown")
                            ? ""
                            : " " + ssid);
            mTitleView.setText(deviceName);
        } else if (state.equals(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_DISCONNECTED)) {
            // Disconnection clears the pending file, hands Wi-Fi back to the previous network,
            // unbinds the camera service and removes this entry from the screen, in that order.
            mStatusView.setText(R.string.thermal_imager_disconnected);

            // Clean-up the previous thermal imager state that belongs to this entry.
            close(false);

            // restore the WIFI connection
            try {
                mMainActivity.getService().restorePreviousWifiConnection();
            } catch (RemoteException e) {
                Log.e(TAG, "threw a remote exception trying to restore the WIFI"
                        + " connection after the thermal imager was disconnected", e);
            }

            // disconnect the camera service and remove the entry from the UI
            disconnectCameraService();

            // After this the entry is gone from the UI, but mLayout still refers to it.
            removeViewLayout(mLayout);
        } else if (state.equals(FlukeDeviceService.ACTION_DIFFERENT_ACCESS_POINT)) {
            status.setText(R.string.thermal_imager_different_ap);
        } else if (state.equals(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_READY)) {
            // With the download dialog open, the main layout stays hidden so the dialog keeps its
            // place.
            if (mDownloadDialog == null) {
                layout.setVisibility(View.VISIBLE);
            }

            if (ssid != null) {
                String deviceName =
                        mFragment.getResources().getString(R.string.thermal_imager)
                                + (ssid.contains("unknown")
                                ? ""
                                : " " + ssid);
                mTitleView.setText(deviceName);
            }

            // Verify we didn't previously have a different flavor of Thermal Imager connected.
            if (ssid != null && mThermalImagerName != null
                    && !mThermalImagerName.equals(ssid)) {

                mMainActivity.switchToDiscoveryView();
            }

            // New Thermal Imager connection.
            mThermalImagerName = ssid;
            mStatusView.setText(R.string.thermal_imager_ready);

            // Binding here means every ready state sends a bind request, and the frame loops start
            // only after the binding connects.
            connectCameraService();

            status.setText(R.string.push_save_on_the_thermal_imager);

            // With no dialog open, the download button is shown only when Wi-Fi connection info is
            // available and the device from the factory is one of the two imager types checked
            // here; with the dialog open, only its count of downloadable images is refreshed.
            if (mDownloadDialog == null) {
                WifiManager wm = (WifiManager) mContext.getApplicationContext()
                        .getSystemService(Context.WIFI_SERVICE);
                if (wm != null && wm.getConnectionInfo() != null) {
                    IFileImageDevice device = FileImageDeviceFactory.getInstance();

                    if (device instanceof RomulusImagerDevice ||
                            device instanceof GeminiImagerDevice) {
                        downloadButton.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                List<IS2File> iS2Files =
                        ((DeviceServiceApp) mLayout.getContext()
                                .getApplicationContext()).getCurrentFiles();

                int downloadableImages = getDownloadableFilesCount(iS2Files);

                mDownloadDialog.setDownloadableImages(downloadableImages);
            }

            showData(mLayout);

            // The listener is set each time the ready state arrives and replaces any earlier one,
            // so it always uses the latest layout and context.
            downloadButton.setOnClickListener(v -> {
                Context context = mLayout.getContext();

                List<IS2File> files = ((DeviceServiceApp) context.getApplicationContext())
                        .getCurrentFiles();

                String thermalImagerSSID = null;
                try {
                    // The SSID is read again on click because the imager may have gone away since
                    // the ready state; a failed call leaves it null and is handled as a
                    // disconnect.
                    thermalImagerSSID = mMainActivity.getService().getSSID();
                } catch (RemoteException e) {
                    Log.e(TAG, "Could not get SSID.", e);
                }

                // With no SSID, a message says the imager is disconnected and no dialog is
                // created.
                if (thermalImagerSSID == null) {
                    CustomDialogBuilder dialogBuilder = new CustomDialogBuilder((Activity) context);
                    dialogBuilder.setMessage(R.string.imager_disconnected);
                    dialogBuilder.setPositiveButton(R.string.ok,
                            (builder, id) -> builder.dismiss());
                    dialogBuilder.show();
                    return;
                }

                // The dialog's image count comes from the files the application currently holds,
                // counted by getDownloadableFilesCount().
                mDownloadDialog = new DownloadDialog(mLayout, getDownloadableFilesCount(files),
                        new DownloadDialog.DownloadDialogListener() {
                            @Override
                            public void onDownloadAll() {
                                downloadAll(context);
                            }

                            @Override
                            public void onDownloadSome() {
                                downloadSome(context);
                            }

                            @Override
                            public void onCancel() {
                                // Cancelling brings back the hidden layout and clears the field,
                                // so the next ready state shows the download button again.
                                layout.setVisibility(View.VISIBLE);
                                mDownloadDialog = null;
                            }
                        }, false);

                // The main layout is hidden while the dialog is open; onCancel() or the next ready
                // state with no dialog shows it again.
                layout.setVisibility(View.GONE);
            });
        } else if (state.equals(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_ERROR)) {
            // A null error message is replaced by the generic imager error text, and the live
            // stream view is hidden.
            String statusString = message;
            if (message == null) {
                statusString = mContext.getString(R.string.thermal_imager_error);
            }
            mStatusView.setText(statusString);
            mStreamView.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the screen for choosing images and clears the dialog field; the extra passed as false
     * is read by that screen.
     */
    private void downloadSome(Context context) {
        mPrefsManager.put("ON_BOARDING_SAVE", 3);
        Intent intent = new Intent(context, ChooseDownloadableImagesActivity.class);
        intent.putExtra("wifitool", false);
        ((Activity)context).startActivityForResult(intent, REQUEST_CODE_CHOOSE_IMAGES);
        mDownloadDialog = null;
    }

    /**
     * Starts the activity that downloads every image and clears the dialog field, so a later ready
     * state shows the download button again.
     */
    private void downloadAll(Context context) {
        mPrefsManager.put("ON_BOARDING_SAVE", 3);
        Intent intent = new Intent(context, DownloaderActivity.class);
        ((Activity)context).startActivityForResult(intent, REQUEST_CODE_DOWNLOAD_ALL);
        mDownloadDialog = null;
    }

    private void showRemoteControl() {
        // Started with the fixed request code 5.
        Intent intent = new Intent(mContext, ThermalImagerControlActivity.class);

        ((Activity) mContext).startActivityForResult(intent, 5);
    }

    /**
     * The service is bound with BIND_AUTO_CREATE, so it is created if it is not already running;
     * the bound service reaches this object through mConnection.
     */
    private void connectCameraService() {
        Intent intent = new Intent((Activity) mMainActivity, CameraService.class);
        ((Activity) mMainActivity).bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        mCameraServiceBound = true;
    }

    /**
     * Does nothing unless a bind was requested; afterwards the service reference is null, so both
     * frame loops stop at their next check.
     */
    private void disconnectCameraService() {
        if (mCameraServiceBound) {
            ((Activity) mMainActivity).unbindService(mConnection);
            mCameraServiceBound = false;
            mCameraService = null;
        }
    }

    /**
     * Each successful frame asks for the next one, so frames keep coming until the service is
     * null, the fragment is not resumed or streaming is unsupported; a failure is logged and ends
     * the loop until checkStreaming() or restore() starts it again.
     */
    private void getNextStreamImage() {
        if (mCameraService == null || !mFragment.isResumed()
                || !mCameraService.supportsStreaming()) {
            return;
        }

        mCameraService.getDisplayImage(new ServiceCallback<Bitmap>() {
            @Override
            public void success(Bitmap result) {
                // The first frame replaces the status text with the stream image.
                mStatusView.setVisibility(View.GONE);
                mStreamView.setVisibility(View.VISIBLE);
                mStreamView.setImageBitmap(result);
                getNextStreamImage();
            }

            @Override
            public void failure(ServiceError error) {
                Log.e(TAG, error.getMessage());
            }
        });
    }

    /**
     * Works like getNextStreamImage(), but for overlay graphics drawn over the stream; each
     * success requests the next overlay, and a failure ends the loop.
     */
    private void getOverlayImage() {
        if (mCameraService == null || !mFragment.isResumed()
                || !mCameraService.supportsStreaming()) {
            return;
        }
        mCameraService.getOverlayImageGraphics(new ServiceCallback<Bitmap>() {
            @Override
            public void success(Bitmap result) {
                mStatusView.setVisibility(View.GONE);
                mOverlayImage.setVisibility(View.VISIBLE);
                mOverlayImage.setImageBitmap(result);
                getOverlayImage();
            }

            @Override
            public void failure(ServiceError error) {
                Log.e(TAG, error.getMessage());
            }
        });
    }

    /**
     * Called when the binding connects; the camera info request has to finish before streaming is
     * checked, and the service may be unbound by the time its reply arrives.
     */
    private void checkStreaming() {
        if (mCameraService == null) {
            return;
        }
        mCameraService.getCameraInfo(new ServiceCallback<CameraInfo>() {
            @Override
            public void success(CameraInfo result) {
                if (mCameraService == null) {
                    return;
                }
                // The analytics model is the part of the serial number before the first dash, so
                // "ABC-123" sends "ABC"; a serial with no dash is sent whole.
                AnalyticsUtils.sendConnectEvent(mFragment.getActivity(), StringUtils.substringBefore(
                        mCameraService.getLastConnectionSerialNumber(), "-"));
                if (mCameraService.supportsStreaming()) {
                    Log.d(TAG, "Streaming supported");
                    getNextStreamImage();
                    getOverlayImage();
                }
            }

            @Override
            public void failure(ServiceError error) {
                Log.e(TAG, error.getMessage());
            }
        });
    }

    /**
     * The extension is taken after the last dot of the uppercased path, so "/dcim/ir_0001.is2"
     * gives "IS2"; a file counts only if that extension is in the standard image list, and an
     * empty list gives zero.
     */
    private int getDownloadableFilesCount(List<IS2File> iS2Files) {
        int downloadableFilesCount = 0;
        for (int i = 0; i < iS2Files.size(); i++) {
            String extension = FilenameUtils.getExtension(iS2Files.get(i).getFullPath().toUpperCase());
            if (Constants.STANDARD_IMAGE_EXTENSIONS.contains(extension)) {
                downloadableFilesCount++;
            }
        }
        return downloadableFilesCount;
    }

    @Override
    public List<Pair<String, CompactMeasurementHeader>> createMeasurementHeaders(
            FlukeApplication application) throws Exception {
        // Holds at most one pair, and is empty when no image file is waiting.
        List<Pair<String, CompactMeasurementHeader>> result = new ArrayList<>();

        if (mThermalImageFile != null) {
            CompactMeasurementDetail measurementDetail =
                    new CompactMeasurementDetail(application, mThermalImageFile);
            // The detail is passed through getAndSetCPTemp() together with the same file, and the
            // result is cast back to CompactMeasurementDetail.
            measurementDetail =
                    (CompactMeasurementDetail) CompactMeasurementHeader.getAndSetCPTemp(
                            measurementDetail, mThermalImageFile);

            // wrap the detail in a header
            String captureMode = FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE
                    .MEASUREMENT_HEADER_CAPTURE_STANDARD.getUUID();

            // The header is built with no extra data, the standard capture mode and the two fixed
            // identifier strings shown.
            CompactMeasurementHeader thermalImagerHeader =
                    new CompactMeasurementHeader(application, measurementDetail, null,
                            captureMode, "C70027DE-BC55-11E2-9678-15B654818C3B",
                            "25F1A2F0-B98F-11E2-9678-15B654818C3B");

            // The model name is the serial number up to its first dash while the service has a
            // non-empty serial, otherwise the last SSID recorded for the imager.
            thermalImagerHeader.modelName = (mCameraService != null
                    && !TextUtils.isEmpty(mCameraService.getLastConnectionSerialNumber()))
                    ? StringUtils.substringBefore(mCameraService.getLastConnectionSerialNumber(), "-")
                    : mThermalImagerName;
            thermalImagerHeader.deviceType = "Thermal Imager";
            thermalImagerHeader.measFileName = mThermalImageFile.getFilename();

            // The image data is uploaded through the first detail of the header.
            thermalImagerHeader.measurementDetail.get(0).uploadImagerData(
                    application, mThermalImageFile, null, UploadFiles.ACTION_UPLOAD_ERROR);

            // A RemoteException from this call leaves the method through its throws clause, and no
            // pair is added.
            String ssid = mMainActivity.getService().getSSID();

            result.add(new Pair<>(ssid, thermalImagerHeader));
        }

        return result;
    }

    /**
     * Returns false while the camera service is not bound.
     */
    boolean supportsRemoteControlling() {
        if (mCameraService != null) {
            return mCameraService.supportsRemoteControlling();
        }
        return false;
    }

    /**
     * Starts a remote capture: remote mode is switched on, and its success callback presses the
     * trigger and then turns remote mode off again; with no service bound nothing happens.
     */
    void captureTIImage() {
        toggleRemoteControl(true);
    }

    private class ThermalImageFileReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // The file comes as a parcelable extra; the code assumes the extra is present.
            IS2File imageFile = intent.getParcelableExtra(
                    FlukeDeviceService.EXTRA_THERMAL_IMAGER_FILE);

            // For an IS2 file, checked by its uppercased extension, low-level data is saved from
            // the local copy before the file goes on to newThermalImagerFile(); files of every
            // type go on to that method.
            String ext = FilenameUtils.getExtension(imageFile.getFullPath().toUpperCase());
            if ("IS2".equals(ext)) {
                IRImage irimage = new IRImage(new File(imageFile.getLocalFileName()));
                irimage.saveLowLevel();
            }

            newThermalImagerFile(imageFile);
        }
    }

    /**
     * Called only after remote mode has been switched on; the trigger is pressed and released,
     * then F1 is pressed and remote mode is switched off.
     */
    private void capture() {
        mCameraService.sendPressAndRelease(CameraButton.Trigger, new ServiceCallback<Object>() {
            @Override
            public void success(Object result) {
                // This overload takes no callback, so remote mode is switched off without waiting
                // for the F1 press to finish.
                mCameraService.sendPressAndRelease(CameraButton.F1);
                toggleRemoteControl(false);
            }

            @Override
            public void failure(ServiceError error) {
                Log.e(TAG, error.getMessage());
            }
        });
    }

    /**
     * Only a successful switch to remote mode leads to a capture; a successful switch off only
     * ends the sequence, so capture() and this method do not loop.
     */
    private void toggleRemoteControl(final boolean isEnable) {
        if (mCameraService != null) {
            mCameraService.setRemote(isEnable, new ServiceCallback<Object>() {
                @Override
                public void success(Object result) {
                    if (isEnable) {
                        capture();
                    }
                }

                @Override
                public void failure(ServiceError error) {
                    Log.e(TAG, error.getMessage());
                }
            });
        }
    }
}
