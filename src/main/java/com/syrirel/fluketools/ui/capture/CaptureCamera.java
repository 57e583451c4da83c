/*
 * Runs the phone camera as a capture device. createLayout builds a header with a CameraSurfaceView
 * that fills half the screen height. takePictureAndUpload shows a wait dialog and takes a picture.
 * Its callback stores the saved file path in mCameraFile and then asks the parent Capture to
 * upload. createMeasurementHeaders turns either that stored picture path or the surface view's
 * video file into a single header keyed by CAMERA, and it reads mIsVideo, which setVideo must set
 * beforehand.
 */
package com.syrirel.fluketools.ui.capture;

import android.annotation.SuppressLint;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.syrirel.application.FlukeApplication;
import com.syrirel.device.FlukeDevice;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.IFlukeFragmentActivity;
import com.syrirel.fluketools.database.CompactMeasurementDetail;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.ui.fragment.CaptureFragment;
import com.syrirel.upload.UploadFiles;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.ViewUtils;
import com.syrirel.views.CameraSurfaceView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CaptureCamera extends CaptureDevice {

	private static String TAG = CaptureCamera.class.getSimpleName();
	/**
	 * createMeasurementHeaders sleeps this many milliseconds on the calling thread before reading
	 * the video file path.
	 */
	private final long VIDEO_DELAY_MSEC = 3000;
    private CameraSurfaceView   mCameraSurfaceView = null;
    private String mCameraFile = null;
    private boolean mIsVideo = false;
    private final String DEVICE_TYPE_CAMERA = "Camera";

    /**
     * Because the fragment is a CaptureFragment, the base constructor fills mCaptureFragment, and
     * close depends on that.
     */
    CaptureCamera(Capture parent, CaptureFragment fragment, IFlukeFragmentActivity mainActivity){
    	super(parent, fragment, mainActivity);
    }
	/**
	 * clearMeasurement is ignored; closing only stops the preview and turns the preview off in the
	 * UI.
	 */
	@Override
	public void close(boolean clearMeasurement) {
		mCaptureFragment.stopAndRemoveCameraPreview(false);
        mCaptureFragment.setCameraPreviewEnabledInUI(false);
	}

	@Override
	public View getCloseButton(View layout) {
        return (layout.findViewById(R.id.close));
	}

	@SuppressLint("InflateParams")
	@Override
	public View createLayout(){
		// Inflated with no parent, so the root's XML layout parameters are not applied until the
		// caller adds it to a container.
		RelativeLayout footerLayout = (RelativeLayout) mFragment.getActivity().getLayoutInflater()
		        .inflate(R.layout.camera_preview_header, null);
		// Get the new view for the camera.
		mCameraSurfaceView = new CameraSurfaceView(mFragment.getActivity());
		// The camera view takes half of the device height.
		int cameraViewHeight = ViewUtils.percentageDeviceHeight(mFragment.getActivity(), 50);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
		            RelativeLayout.LayoutParams.MATCH_PARENT,
		            cameraViewHeight);
		// The rule places the preview under the view with id horizontal_bar_2, which it looks for
		// among the header's children.
		params.addRule(RelativeLayout.BELOW, R.id.horizontal_bar_2);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mCameraSurfaceView.setLayoutParams(params);
        footerLayout.setBackgroundColor(ContextCompat.getColor(mFragment.getActivity(), R.color.yellow));
        footerLayout.setPadding(0, 0, 0, 10);
		footerLayout.addView(mCameraSurfaceView);
		return footerLayout;
	}

    /**
     * Returns null until createLayout has run; taking a picture and reading the video path both go
     * through this view.
     */
    CameraSurfaceView getCameraSurfaceView() {
        return mCameraSurfaceView;
    }

    /**
     * Define if capture is 'image' or video
     * @param isVideo true if 'video'
     */
    public void setVideo(boolean isVideo){
    	mIsVideo = isVideo;
    }

    /**
     * Indicate if capture is 'image' or video
     * @return true if 'video', false otherwise
     */
    public boolean isVideo() { return mIsVideo; }

	@Override
	public List<Pair<String,CompactMeasurementHeader>> createMeasurementHeaders(FlukeApplication flukeApplication) throws Exception{

        List<Pair<String,CompactMeasurementHeader>> measHeaderList;
        String fileAbsolutePath = null;
        String uuidForDevice = null;
        // The video branch blocks the calling thread for VIDEO_DELAY_MSEC so the recording has
        // some length before its path is read.
        if (mIsVideo) {
        	// Let the video capture a bit so we end up with
            // decent video file.
            Thread.sleep(VIDEO_DELAY_MSEC);
            fileAbsolutePath = getCameraSurfaceView().getVideoFileAbsolutePath();
            uuidForDevice = "C70027E8-BC55-11E2-9678-15B654818C3B";
        } else {
            // If no picture has been saved yet, the path and device UUID stay null and are still
            // passed into the detail and header.
            if (mCameraFile != null) {
                fileAbsolutePath = mCameraFile;
                uuidForDevice = "C70027CA-BC55-11E2-9678-15B654818C3B";
            }
        }
        CompactMeasurementDetail measurementDetail = new	CompactMeasurementDetail(
                flukeApplication,
                fileAbsolutePath);
        // Use the standard capture mode.
        String mode = FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_STANDARD.getUUID();
        CompactMeasurementHeader compactMeasurementHeader = new
                CompactMeasurementHeader(
                    flukeApplication,
                    measurementDetail,
                    null,
                    mode,
                    uuidForDevice,
                    "25F1A2F0-B98F-11E2-9678-15B654818C3B");
        // An IOException during upload is only logged; the header is still built and returned.
        try {
            compactMeasurementHeader.measurementDetail.get(0).uploadCameraData(flukeApplication, mIsVideo, null, UploadFiles.ACTION_UPLOAD_ERROR);
		} catch (IOException e) {
			Log.d(TAG, "threw an exception trying to upload " + compactMeasurementHeader.measurementDetail.get(0).getMeasFileLocation(), e);
		}
        compactMeasurementHeader.deviceType = DEVICE_TYPE_CAMERA;

		measHeaderList = new ArrayList<>();
		Pair<String,CompactMeasurementHeader> pairCameraMeasurements = new Pair<>(
				CAMERA,
				compactMeasurementHeader);
		measHeaderList.add(pairCameraMeasurements);

        // mIsVideo is cleared so the next capture is treated as a picture unless setVideo(true) is
        // called again.
        mIsVideo = false;
        return measHeaderList;
    }

    /**
     * Take a picture
     */
    public void takePictureAndUpload() {
        mFragment.startWaitDialog(R.string.saving_picture);
        getCameraSurfaceView().takePicture(
                getCameraSurfaceView().new SavePictureCallback(
            		new LaunchMeasurementPictureCallback()));
    }


    /**
     * CameraImageCallback implementation for CameraMeter.
     */
    private class LaunchMeasurementPictureCallback implements
        CameraSurfaceView.CameraImageCallback {
    	@Override
        public void onImageSaved( File file) {
        	// The canonical path is preferred; if resolving it throws, the exception is recorded
        	// and the absolute path is used instead.
        	try {
				mCameraFile = file.getCanonicalPath();
			} catch (IOException e) {
                FirebaseCrashlyticsUtil.recordException(e);
				// Just use the absolute path.
				mCameraFile = file.getAbsolutePath();
			}
	        // The upload starts only after mCameraFile is set, so the picture branch of
	        // createMeasurementHeaders sees the new file.
	        mCapture.uploadMeasurement();
        }
    }
    /**
     * The camera listens for no broadcasts, so nothing is registered here.
     */
    @Override
    public void registerReceivers(){

    }
}
