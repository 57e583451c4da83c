/*
 * Shows a live preview from the device's legacy camera in a TextureView, and captures still JPEGs
 * and MP4 videos from it. The surface-texture callbacks drive the lifecycle. When the texture
 * becomes available, the camera is opened (back-facing first, else front-facing) and the preview
 * starts. When the texture is destroyed, the camera and any recorder are released. A picture
 * requested before the camera is open is stored and replayed once the preview starts, and
 * mfSafeToTakePicture blocks a second capture until SavePictureCallback has written the file.
 * Recording hands the camera to a MediaRecorder; ending it stops the recorder, locks the camera
 * again and reconnects.
 */
package com.syrirel.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.util.Log;
import android.view.TextureView;

import com.syrirel.deviceApp.interfaces.IVideoCaptureErrorListener;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.OrientationUtilities;
import com.dorvalia.util.FileUtil;
import com.dorvalia.util.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CameraSurfaceView extends TextureView implements TextureView.SurfaceTextureListener {

    /**
     * JPEG quality on the 0-100 scale, passed to Bitmap.compress in SavePictureCallback.
     */
    private static final int COMPRESS_JPEG_QUALITY = 90; // Jpeg compression type
    /**
     * Four-digit year, then month, day, hour, minute and second with no separators, so names sort
     * by capture time; two requests within the same second produce the same name.
     */
    private static final String DATE_FORMAT = "yyyyMMddHHmmss";
    private static final String TAG = "CameraSurfaceView";
    /**
     * Upper bounds for the preview: getBestPreviewSize picks the first supported size no wider
     * than 800 and no taller than 480.
     */
    private static final int FULLSCREEN_PREVIEW_WIDTH = 800;
    private static final int FULLSCREEN_PREVIEW_HEIGHT = 480;

    /**
     * Open camera, or null before initCamera and after stopCameraPreview; the methods here check
     * it before use.
     */
    private Camera mCamera;
    private SurfaceTexture mSurfaceTexture = null;

    private MediaRecorder mMediaRecorder;
    private boolean mRecordingVideo;
    private String mVideoAbsolutePath;
    /**
     * Set when takePicture is called before the camera is open; startCameraPreview clears it and
     * replays the stored callback.
     */
    private boolean mTakePictureWhenReady = false;
    private Camera.PictureCallback mCameraImageCallback = null;
    /**
     * True while a capture may start: startPreview and SavePictureCallback set it, and takePicture
     * clears it once a capture has begun.
     */
    private boolean mfSafeToTakePicture;
    /**
     * Index passed to Camera.open, -1 until initCamera finds a camera; also used for orientation
     * and CameraInfo lookups.
     */
    private int mCameraId = -1;
    private IVideoCaptureErrorListener mReportVideoCaptureErrorListener;


    /**
     * Registers itself as the texture listener, so the camera opens only once the view's surface
     * exists.
     */
    public CameraSurfaceView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Stored first because startCameraPreview does nothing while the texture is null.
        this.mSurfaceTexture = surface;
        startCameraPreview();
        // startCameraPreview already replays a pending picture and clears the flag, so this branch
        // runs only when that did not happen, for instance when initCamera threw before the flag
        // was cleared.
        if (mTakePictureWhenReady && mCameraImageCallback != null) {
            takePicture(mCameraImageCallback);
        }
    }

    /**
     * Opens the camera, binds it to the stored texture and starts the preview; any failure,
     * including having no camera on the device, is only logged.
     */
    public void startCameraPreview() {
        if (mSurfaceTexture != null) {
            try {
                initCamera();
                if (mCamera != null) {
                    mCamera.setPreviewTexture(mSurfaceTexture);
                    startPreview();
                }
                // The flag is cleared before the call, so if takePicture finds the camera still
                // null and stores the request again, that new request is kept.
                if (mTakePictureWhenReady) {
                    mTakePictureWhenReady = false;
                    takePicture(mCameraImageCallback);
                }

            } catch (Exception e) {
                Log.e(TAG, "threw an exception starting the camera preview", e);
            }
        }
    }

    /**
     * With no camera open this does nothing; after it, startCameraPreview must run again before
     * any capture.
     */
    public void stopCameraPreview() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    public void setSafeToTakePicture(boolean fSafeToTakePicture) {
        mfSafeToTakePicture = fSafeToTakePicture;
    }

    public boolean getSafeToTakePicture() {
        return mfSafeToTakePicture;
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The camera is released and nulled first, so releaseMediaRecorder finds mCamera null and
        // does not try to lock it; returning true lets the TextureView release the texture.
        stopCameraPreview();
        releaseMediaRecorder();
        mRecordingVideo = false;
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        // Reapplies orientation and preview size; does nothing while the camera is closed.
        startPreview();
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * Prefers the back-facing camera and falls back to the front one; the IllegalStateException
     * thrown when neither exists is caught in startCameraPreview.
     */
    private void initCamera() {
        mCameraId = findBackFacingCamera();
        if (mCameraId < 0) {
            mCameraId = findFrontFacingCamera();
        }
        if (mCameraId < 0) {
            throw new IllegalStateException("No Camera found on device!");
        }

        // Camera.open throws a RuntimeException when the camera cannot be opened, which also
        // reaches startCameraPreview's catch.
        mCamera = Camera.open(mCameraId);
    }

    /**
     * Create new image file using the current date and time as the name of the file to be saved.
     */
    public static File createCameraFilePath() {
        return getMediaLocalPath(".jpeg");
    }

    public static File createCameraVideoFilePath() {
        return getMediaLocalPath(".mp4");
    }

    /**
     * Builds the name from the current local time plus the suffix, so a video gets fourteen digits
     * followed by .mp4; the File itself comes from FileUtil.getImageFile for both pictures and
     * videos.
     */
    private static File getMediaLocalPath(String suffix) {

        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
        String timeStamp = dateFormat.format(new Date());
        return FileUtil.getImageFile(timeStamp + suffix);

    }

    /**
     * With no camera open, the callback is stored and the capture deferred until
     * startCameraPreview. Otherwise a capture starts only if the safe flag is set, so a request
     * made during a capture is dropped, not queued.
     */
    public void takePicture(Camera.PictureCallback callback) {
        if (mCamera == null) {
            mCameraImageCallback = callback;
            mTakePictureWhenReady = true;
        } else {
            try {
                // A reconnect failure is recorded but does not stop the capture attempt below.
                mCamera.reconnect(); // will throw IOException if the camera is not available
            } catch (Exception ex) {
                FirebaseCrashlyticsUtil.recordException(ex);
            }
            if (getSafeToTakePicture()) {
                try {
                    mCamera.takePicture(null, null, callback);
                    // Cleared after the call returns, so further requests are ignored until
                    // SavePictureCallback sets it back.
                    setSafeToTakePicture(false);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    FirebaseCrashlyticsUtil.recordException(ex);
                }
            }
        }
    }

    /**
     * Returns false if configuring, preparing or starting fails; the caller then tears down
     * through endRecordingVideo. If a recording is already flagged, it returns true and leaves
     * the running recorder in place.
     */
    private boolean setupAndRecordVideo() {
        if (mRecordingVideo) {
            return true;
        }
        // A new recorder is created on each call; the early return above keeps a running one from
        // being replaced.
        mMediaRecorder = new MediaRecorder();
        try {
            if (mCamera != null) {
                // Unlocking hands the camera to MediaRecorder; releaseMediaRecorder locks it again
                // afterwards.
                mCamera.setDisplayOrientation(OrientationUtilities.getCameraDisplayOrientation(getContext(), mCameraId));
                // Step 1: Unlock and set camera to MediaRecorder
                mCamera.unlock();
                mMediaRecorder.setCamera(mCamera);
            }

            // Step 2: Set sources
            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

            // MediaRecorder requires this order: source, output format, encoder; then output file
            // and orientation hint, then prepare and start.
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);

        } catch (Exception ex) {
            FirebaseCrashlyticsUtil.recordException(ex);
            releaseMediaRecorder();
            return false;
        }

        // Prepare configured MediaRecorder
        if (mMediaRecorder != null) {
            if (!mRecordingVideo) {
                // The canonical path is saved only after start succeeds, so if prepare or start
                // fails, getVideoFileAbsolutePath keeps its previous value.
                File destinationFile = createCameraVideoFilePath();
                mMediaRecorder.setOutputFile(destinationFile.getAbsolutePath());
                int orient = OrientationUtilities.getCameraDisplayOrientation(getContext(), mCameraId);
                mMediaRecorder.setOrientationHint(orient);

                try {
                    // Set before prepare so that, if prepare or start throws, endRecordingVideo
                    // (run by the task on a false result) still sees a recording and stops and
                    // releases the recorder.
                    mRecordingVideo = true;
                    mMediaRecorder.prepare();
                    mMediaRecorder.start();
                    mVideoAbsolutePath = destinationFile.getCanonicalPath();
                } catch (IllegalStateException ex) {
                    FirebaseCrashlyticsUtil.recordException(ex);
                    return false;

                } catch (IOException ex) {
                    FirebaseCrashlyticsUtil.recordException(ex);
                    return false;

                }
            }
            return true;
        }

        return false;
    }

    /**
     * execute runs onPreExecute on the calling thread before returning, so setup happens
     * synchronously here; the listener hears only about setup failures.
     */
    public void beginRecordingVideo(IVideoCaptureErrorListener reportVideoCaptureErrorListener) {
        mReportVideoCaptureErrorListener = reportVideoCaptureErrorListener;
        new VideoSetupAndRecordTask().execute(null, null, null);
    }

    /**
     * Returns false when there is no recorder, and true without doing anything when a recorder
     * exists but is not recording. Otherwise it returns true only if stop, release and reconnect
     * all succeed; each step still runs after an earlier one fails.
     */
    public boolean endRecordingVideo() {
        boolean success = false;
        if (mMediaRecorder != null) {
            success = true;
            if (mRecordingVideo) {
                mRecordingVideo = false;
                try {
                    // MediaRecorder.stop throws when no valid data was recorded, such as stopping
                    // right after start; the recorder is still released below.
                    mMediaRecorder.stop();
                } catch (Exception ex) {
                    FirebaseCrashlyticsUtil.recordException(ex);
                    success = false;
                }

                try {
                    releaseMediaRecorder();
                } catch (Exception ex) {
                    FirebaseCrashlyticsUtil.recordException(ex);
                    success = false;
                }

                if (mCamera != null) {
                    try {
                        // take camera access back from MediaRecorder
                        mCamera.reconnect();
                    } catch (IOException ex) {
                        FirebaseCrashlyticsUtil.recordException(ex);
                        success = false;
                    }
                }

            }
        }
        return success;
    }

    /**
     * reset then release frees the recorder, and locking takes the camera back after the unlock in
     * setupAndRecordVideo; the field is nulled, so a second call does nothing.
     */
    public void releaseMediaRecorder() {
        if (mMediaRecorder != null) {
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
            if (mCamera != null) {
                mCamera.lock();
            }
        }
    }

    public String getVideoFileAbsolutePath() {
        return mVideoAbsolutePath;
    }

    /**
     * Applies orientation and preview size, then starts the preview. It re-arms picture capture,
     * since the camera needs a running preview before takePicture. getVideoFileAbsolutePath
     * returns an empty string until the next recording starts. Failures are only recorded.
     */
    public void startPreview() {
        try {
            if (mCamera != null) {
                setCameraDisplayOrientation();

                Camera.Parameters cameraParams = mCamera.getParameters();

                // The returned size is passed straight to setPreviewSize.
                Camera.Size bestPreviewSize = getBestPreviewSize(FULLSCREEN_PREVIEW_WIDTH, FULLSCREEN_PREVIEW_HEIGHT);
                cameraParams.setPreviewSize(bestPreviewSize.width, bestPreviewSize.height);
                mCamera.setParameters(cameraParams);
                // Implement requestLayout to be notified of the size change
                // This will trigger onMeasure to get called so you can properly update
                // the measured size of this view.
                requestLayout();
                mCamera.startPreview();
                setSafeToTakePicture(true);
                mVideoAbsolutePath = "";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            FirebaseCrashlyticsUtil.recordException(ex);
        }
    }


    /**
     * Picks the first supported preview size that fits within the given bounds
     *
     * @param width  maximum width of the preview
     * @param height maximum height of the preview
     * @return the first fitting supported preview size, or null if none fits
     */
    private Camera.Size getBestPreviewSize(int width, int height) {
        Camera.Size result = null;
        Camera.Parameters param = mCamera.getParameters();
        // Stops at the first match in the camera's own list order, not the largest fit: for a list
        // of 1280x720, 640x480, 800x480 and bounds 800x480, 640x480 is chosen.
        for (Camera.Size size : param.getSupportedPreviewSizes()) {

            if (size.width <= width && size.height <= height) {
                result = size;
            }
            if (result != null) {
                break;
            }
        }
        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mCamera == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        try {
            final Camera.Size size = mCamera.getParameters().getPreviewSize();
            Camera.CameraInfo info =
                    new Camera.CameraInfo();
            Camera.getCameraInfo(mCameraId, info);

            // Resize the preview frame with correct aspect ratio.
            float aspectRatio = (float) size.height / size.width;

            int measureWidth = MeasureSpec.getMode(widthMeasureSpec);
            boolean isWidthExact = (measureWidth == MeasureSpec.EXACTLY);
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int measureHeight = MeasureSpec.getMode(heightMeasureSpec);
            boolean isHeightExact = (measureHeight == MeasureSpec.EXACTLY);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);

            // Check to see if the surface can fill the measured area.
            if (isWidthExact && isHeightExact) {
                float heightToWidthRatio = (float) heightSize / widthSize;
                // A sensor mounted at 90 or 270 degrees delivers rotated frames, so the ratio is
                // inverted before comparing with the view's height over width.
                if (info.orientation == 90 || info.orientation == 270) {
                    // Adjust for portrait orientation
                    aspectRatio = 1.0f / aspectRatio;
                }

                // For an exact 1000x800 spec and ratio 0.6, 0.8 > 0.6, so the width stays 1000 and
                // the height becomes 600; for an exact 1000x500 spec the else branch keeps 500 and
                // sets the width to 833.
                if (heightToWidthRatio > aspectRatio) {
                    final int scaledChildHeight = (int) (aspectRatio *
                            MeasureSpec.getSize(widthMeasureSpec));

                    setMeasuredDimension(widthSize, scaledChildHeight);
                } else {
                    final int scaledChildWidth = (int) (heightSize
                            / aspectRatio);

                    setMeasuredDimension(scaledChildWidth, heightSize);
                }
            } else {
                // One of the two specs is not exact and thus
                // we can expand to fill that area.
                if (isWidthExact) { //Stretch only in horizontal direction
                    // This branch uses the raw preview size with no orientation swap: an exact
                    // width of 1000 with an 800x480 preview gives height 480*1000/800 = 600.
                    int calcWidth = MeasureSpec.getSize(widthMeasureSpec);
                    setMeasuredDimension(calcWidth, size.height * calcWidth / size.width);
                } else {
                    // Height 600 with an 800x480 preview gives width 800*600/480 = 1000.
                    int calcHeight = MeasureSpec.getSize(heightMeasureSpec);
                    setMeasuredDimension(size.width * calcHeight / size.height, calcHeight);
                }
            }
        } catch (RuntimeException ex) {
            // Camera might be released
            Log.e("Camera Error", "Camera might be released");
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * -1 until initCamera has run.
     */
    public int getCameraId() {
        return mCameraId;
    }


    /**
     * Lowest index of a front-facing camera, or -1 if there is none.
     */
    private int findFrontFacingCamera() {
        int cameraId = -1;
        // Search for the front facing camera
        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
                break;
            }
        }
        return cameraId;
    }

    /**
     * Lowest index of a back-facing camera, or -1 if there is none.
     */
    private int findBackFacingCamera() {
        int cameraId = -1;
        // Search for the back facing camera
        // get the number of cameras
        int numberOfCameras = Camera.getNumberOfCameras();
        // for every camera check
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraId = i;
                break;
            }
        }
        return cameraId;
    }

    private void setCameraDisplayOrientation() {
        if (mCamera != null) {
            mCamera.setDisplayOrientation(OrientationUtilities.getCameraDisplayOrientation(getContext(), mCameraId));
        }
    }

    /**
     * True from just before prepare until endRecordingVideo or surface destruction clears it.
     */
    public boolean videoIsRecording() {
        return mRecordingVideo;
    }

    /**
     * Called by SavePictureCallback with the file it wrote.
     */
    public interface CameraImageCallback {
        void onImageSaved(File file);
    }

    /**
     * All the work runs in onPreExecute, on the thread that called execute; doInBackground only
     * returns true, and the result is not used.
     */
    private class VideoSetupAndRecordTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            if (!setupAndRecordVideo()) {
                // Tears down a recorder left over from a failed prepare or start before the
                // listener is told.
                endRecordingVideo();
                if (mReportVideoCaptureErrorListener != null) {
                    mReportVideoCaptureErrorListener.onVideoCaptureInitializationError();
                }
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return true;
        }

    }

    /**
     * Rotates the captured JPEG to the display orientation, re-encodes it, writes it to a new
     * time-named file, then notifies the CameraImageCallback and re-enables capture.
     */
    public class SavePictureCallback implements Camera.PictureCallback {

        CameraImageCallback mCameraImageCallback;

        public SavePictureCallback(CameraImageCallback callback) {
            mCameraImageCallback = callback;
        }

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(getCameraId(), cameraInfo);
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

            // rotate the image to match the camera display orientation
            Matrix matrix = new Matrix();
            // The same angle the preview uses, so the saved picture matches what was shown.
            matrix.postRotate(OrientationUtilities.getCameraDisplayOrientation(getContext(), mCameraId));
            Bitmap modifiedBitmap = Bitmap.createBitmap(
                    bitmap,
                    0, 0,
                    bitmap.getWidth(),
                    bitmap.getHeight(),
                    matrix, true
            );

            // compress to JPEG and write to the image file
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            modifiedBitmap.compress(Bitmap.CompressFormat.JPEG, COMPRESS_JPEG_QUALITY, baos);
            // Recycled once compressed, since only the encoded bytes are needed from here on.
            modifiedBitmap.recycle();
            byte[] executedDrawableForJpg = baos.toByteArray();
            // Only the name from FileUtils.currentDateFilename, with a lowercase jpg extension, is
            // kept; FileUtil.getImageFile builds the File that is written.
            File pictureFile = FileUtil.getImageFile(FileUtils.currentDateFilename("JPG".toLowerCase()).getName());

            FileOutputStream fos = null;
            // A write failure is recorded, but onImageSaved below still receives the file.
            try {
                fos = new FileOutputStream(pictureFile);
                fos.write(executedDrawableForJpg);

            } catch (IOException ex) {
                ex.printStackTrace();
                FirebaseCrashlyticsUtil.recordException(ex);

            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        FirebaseCrashlyticsUtil.recordException(ex);
                    }
                }
            }
            mCameraImageCallback.onImageSaved(pictureFile);

            // Re-arming here, after the file is written, is what lets the next takePicture call
            // start a capture.
            setSafeToTakePicture(true);
        }
    }

}
