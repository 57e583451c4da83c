/*
 * Capture panel that shows a live camera preview and turns a saved photo or recorded video into
 * one measurement header, starting its upload. takePictureAndUpload shows a wait dialog and asks
 * the preview to save a picture. The save callback stores the path in mCameraFile and calls
 * mCapture.uploadMeasurement. createMeasurementHeaders picks the video path or mCameraFile
 * according to the flag set by setVideo. createLayout must run first, because it creates the
 * preview view that the other methods use.
 */
package com.syrirel.ui;

import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.RelativeLayout;

import com.syrirel.application.FlukeApplication;
import com.syrirel.database.CompactMeasurementDetail;
import com.syrirel.database.CompactMeasurementHeader;
import com.syrirel.device.FlukeDevice;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.CaptureFragment;
import com.syrirel.deviceApp.fragments.IFlukeFragmentActivity;
import com.syrirel.upload.UploadFiles;
import com.syrirel.util.ViewUtils;
import com.syrirel.views.CameraSurfaceView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CaptureCamera extends CaptureDevice {
    // use a class specific TAG for any logging you may need to display
    private static String TAG = CaptureCamera.class.getSimpleName();
    /**
     * Pause taken before the video file path is read in createMeasurementHeaders.
     */
    private final long VIDEO_DELAY_MSEC = 3000;
    private CameraSurfaceView mCameraSurfaceView = null;
    /**
     * Absolute path of the last saved picture. It is set by the save callback and is not cleared
     * after use.
     */
    private String mCameraFile = null;
    private boolean mIsVideo = false;
    private final String DEVICE_TYPE_CAMERA = "Camera";

    public CaptureCamera(Capture capture, CaptureFragment fragment, IFlukeFragmentActivity activity) {
        super(capture, fragment, activity);
    }

    public void registerReceivers() {
    }

    @Override
    public View createLayout() {
        RelativeLayout camerapreviewHeader = (RelativeLayout) mFragment.getActivity().getLayoutInflater().inflate(R.layout.camera_preview_header, null);
        // The view is kept in mCameraSurfaceView so that picture capture and the video path lookup
        // use this same preview.
        mCameraSurfaceView=new CameraSurfaceView(mFragment.getActivity());

        // The preview takes half the device height and sits below the header's horizontal_bar_2.
        int cameraHeight= ViewUtils.percentageDeviceHeight(mFragment.getActivity(), 50);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,cameraHeight );
        layoutParams.addRule(RelativeLayout.BELOW, R.id.horizontal_bar_2);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mCameraSurfaceView.setLayoutParams(layoutParams);
        camerapreviewHeader.setBackgroundColor(mFragment.getActivity().getResources().getColor(R.color.yellow));
        camerapreviewHeader.setPadding(0, 0, 0, 10);
        camerapreviewHeader.addView(mCameraSurfaceView);
        return camerapreviewHeader;
    }

    @Override
    public View getCloseButton(View captureLayout) {
        return captureLayout.findViewById(R.id.close);
    }

    @Override
    public void close(boolean stopCpuThread) {
        mFragment.stopAndRemoveCameraPreview(false);
        mFragment.setCameraPreviewEnabledInUI(false);
    }

    public CameraSurfaceView getCameraSurfaceView() {
        return mCameraSurfaceView;
    }
    public void setVideo(boolean isVideo) {
        mIsVideo = isVideo;
    }
    public boolean isVideo() {
        return mIsVideo;
    }

    /**
     * Returns a single pair keyed by CAMERA, for video as well as photos. With mIsVideo false and
     * no picture saved, the type id and file location stay null and a header is still built.
     */
    public List<Pair<String,CompactMeasurementHeader>> createMeasurementHeaders(FlukeApplication app) throws Exception {
        String absoluteFileLocation = null;
        String measTypeId = null;
        if (mIsVideo) {
            // Blocks the calling thread for 3000 ms before the video path is read.
            Thread.sleep(VIDEO_DELAY_MSEC);
            measTypeId = "C70027E8-BC55-11E2-9678-15B654818C3B";
            absoluteFileLocation = getCameraSurfaceView().getVideoFileAbsolutePath();
        }
        else if (mCameraFile != null) {
            measTypeId = "C70027CA-BC55-11E2-9678-15B654818C3B";
            absoluteFileLocation = mCameraFile;
        }
        CompactMeasurementDetail detail = new CompactMeasurementDetail(app, absoluteFileLocation);
        String captureModeId = FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_STANDARD.getUUID();
        String devTypeId = "25F1A2F0-B98F-11E2-9678-15B654818C3B";
        CompactMeasurementHeader header = new CompactMeasurementHeader(app, detail, null, captureModeId, measTypeId, devTypeId);
        // An IOException from the upload is logged and swallowed, so the header is still returned.
        // Other exceptions propagate to the caller.
        try {
            header.measurementDetail.get(0).uploadCameraData(app, mIsVideo, null, UploadFiles.ACTION_UPLOAD_ERROR);
        }
        catch(IOException ioex) {
            Log.d(TAG, "threw an exception trying to upload " + header.measurementDetail.get(0).getMeasFileLocation(), ioex);
        }

        header.deviceType = DEVICE_TYPE_CAMERA;
        List<Pair<String,CompactMeasurementHeader>> measurement = new ArrayList<Pair<String,CompactMeasurementHeader>>();
        measurement.add(new Pair<String, CompactMeasurementHeader>(CAMERA, header));
        // Resets the flag so that the next call takes the picture path unless setVideo(true) is
        // called again.
        mIsVideo = false;
        return measurement;
    }

    public void takePictureAndUpload() {
        // take the picture and upload it automatically to the server
        mFragment.startWaitDialog(R.string.saving_picture);
        // The picture is saved through the preview's SavePictureCallback, which hands the saved
        // File to LaunchMeasurementPictureCallback.
        getCameraSurfaceView().takePicture(getCameraSurfaceView().new SavePictureCallback(new LaunchMeasurementPictureCallback()));
    }

    private class LaunchMeasurementPictureCallback implements CameraSurfaceView.CameraImageCallback {
        public LaunchMeasurementPictureCallback() {
        }

        /**
         * Records the saved file's path before asking mCapture to upload, so the path is already
         * set when the upload starts.
         */
        public void onImageSaved(File savedFile) {
            mCameraFile = savedFile.getAbsolutePath();
            mCapture.uploadMeasurement();
        }
    }
}
