/*
 * OpenTok drives the capturer in order: init picks and opens a camera, startCapture configures the
 * preview and queues frame buffers, onPreviewFrame forwards each filled buffer and queues it
 * again, stopCapture halts the preview, and destroy releases the camera and texture. Every method
 * that touches the camera, the size or the started flag is synchronized on this. The frame
 * callback takes the same lock before it reads the flag, so no frame is forwarded while capture is
 * being stopped or reconfigured. Failure to capture is reported as -1 rather than thrown.
 */
package com.syrirel.openTok;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;
import android.view.Surface;
import android.view.WindowManager;

import com.opentok.android.BaseVideoCapturer;
import com.syrirel.util.FirebaseCrashlyticsUtil;

import java.io.IOException;
import java.util.List;

/**
 * Camera video for share live: preview frames of the back camera (or the front one when there is
 * no back camera) are handed to OpenTok as NV21 buffers, with the rotation that shows them upright
 * for the way the screen is held. The camera is held from init until destroy.
 */
@SuppressWarnings("deprecation")
public class CustomVideoCapturer extends BaseVideoCapturer implements Camera.PreviewCallback {

    private static final String TAG = "CustomVideoCapturer";
    private static final int PREFERRED_WIDTH = 640;
    private static final int PREFERRED_HEIGHT = 480;
    private static final int PREFERRED_FPS = 30;
    /**
     * With setPreviewCallbackWithBuffer, the camera fills only queued buffers, so three let it
     * fill one while others are still being handed on.
     */
    private static final int BUFFER_COUNT = 3;

    private final Context mContext;
    private Camera mCamera;
    /**
     * Stays -1 until init finds a camera, and stays -1 when none exists.
     */
    private int mCameraId = -1;
    private boolean mFrontFacing;
    /**
     * Starts at the preferred size until startCapture replaces it with the closest supported one;
     * getCaptureSettings reports it.
     */
    private int mWidth = PREFERRED_WIDTH;
    private int mHeight = PREFERRED_HEIGHT;
    private int mFps = PREFERRED_FPS;
    private SurfaceTexture mPreviewTexture;
    private boolean mCaptureStarted;
    /**
     * Set when onPause stopped a running capture, so that onResume starts it again.
     */
    private boolean mRestartOnResume;

    public CustomVideoCapturer(Context context) {
        mContext = context;
    }

    @Override
    public synchronized void init() {
        // The back camera comes first; the front one is used only when no back camera is listed.
        mCameraId = findCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
        if (mCameraId < 0) {
            mCameraId = findCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
        }
        if (mCameraId < 0) {
            Log.w(TAG, "no camera to capture from");
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(mCameraId, info);
        // Kept for frameRotation and for the mirror flag passed with every frame.
        mFrontFacing = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        try {
            mCamera = Camera.open(mCameraId);
        } catch (RuntimeException e) {
            // The camera may be held by another app; no video is captured then.
            FirebaseCrashlyticsUtil.recordException(e);
            mCamera = null;
        }
    }

    @Override
    public synchronized int startCapture() {
        // -1 when init found no camera or could not open it.
        if (mCamera == null) {
            return -1;
        }
        // Starting twice is harmless: a running capture reports success without reconfiguring.
        if (mCaptureStarted) {
            return 0;
        }
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            Camera.Size size = closestPreviewSize(parameters.getSupportedPreviewSizes());
            // When no size is listed, the previous width and height stay, which are 640x480 on the
            // first start.
            if (size != null) {
                mWidth = size.width;
                mHeight = size.height;
            }
            parameters.setPreviewSize(mWidth, mHeight);
            parameters.setPreviewFormat(ImageFormat.NV21);
            int[] fpsRange = closestFpsRange(parameters.getSupportedPreviewFpsRange());
            if (fpsRange != null) {
                parameters.setPreviewFpsRange(fpsRange[Camera.Parameters.PREVIEW_FPS_MIN_INDEX],
                        fpsRange[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]);
                // Ranges are in thousandths of a frame per second, so a range whose upper end is
                // 30000 gives mFps 30.
                mFps = fpsRange[Camera.Parameters.PREVIEW_FPS_MAX_INDEX] / 1000;
            }
            mCamera.setParameters(parameters);

            // NV21 uses 12 bits per pixel, so 640x480 needs 640*480*12/8 = 460800 bytes per
            // buffer.
            int bufferSize = mWidth * mHeight * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8;
            for (int i = 0; i < BUFFER_COUNT; i++) {
                mCamera.addCallbackBuffer(new byte[bufferSize]);
            }
            // The preview needs a target; the frames themselves come through onPreviewFrame.
            if (mPreviewTexture == null) {
                mPreviewTexture = new SurfaceTexture(0);
            }
            mCamera.setPreviewTexture(mPreviewTexture);
            mCamera.setPreviewCallbackWithBuffer(this);
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            FirebaseCrashlyticsUtil.recordException(e);
            // Any failure while configuring leaves mCaptureStarted false, so a later startCapture
            // tries again from the start.
            return -1;
        }
        mCaptureStarted = true;
        return 0;
    }

    @Override
    public synchronized int stopCapture() {
        if (mCamera != null && mCaptureStarted) {
            // The callback is removed before stopping, so no further frames reach this object.
            mCamera.setPreviewCallbackWithBuffer(null);
            mCamera.stopPreview();
        }
        // Reset even without a camera, so isCaptureStarted is false after any stop.
        mCaptureStarted = false;
        return 0;
    }

    @Override
    public synchronized void destroy() {
        stopCapture();
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
        if (mPreviewTexture != null) {
            mPreviewTexture.release();
            mPreviewTexture = null;
        }
    }

    @Override
    public synchronized boolean isCaptureStarted() {
        return mCaptureStarted;
    }

    @Override
    public synchronized CaptureSettings getCaptureSettings() {
        CaptureSettings settings = new CaptureSettings();
        settings.format = NV21;
        settings.width = mWidth;
        settings.height = mHeight;
        settings.fps = mFps;
        settings.expectedDelay = 0;
        return settings;
    }

    @Override
    public synchronized void onPause() {
        // Records whether capture was running before it stops, so a capturer that was idle stays
        // idle after onResume.
        mRestartOnResume = mCaptureStarted;
        stopCapture();
    }

    @Override
    public synchronized void onResume() {
        if (mRestartOnResume) {
            // Cleared before starting, so a second onResume does nothing.
            mRestartOnResume = false;
            startCapture();
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        synchronized (this) {
            if (mCaptureStarted) {
                // Frames that arrive after stopCapture go back to the camera without being sent.
                provideByteArrayFrame(data, NV21, mWidth, mHeight, frameRotation(), mFrontFacing);
            }
        }
        // The buffer goes back to the camera for the next frame.
        camera.addCallbackBuffer(data);
    }

    /**
     * The clockwise rotation, in degrees, that turns a camera frame upright for the current screen
     * rotation.
     */
    private int frameRotation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(mCameraId, info);
        int rotation = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        if (mFrontFacing) {
            // Front camera with orientation 270 and the screen at 90: (270 + 90) % 360 = 0.
            return (info.orientation + degrees) % 360;
        }
        // Back camera with orientation 90 and the screen at 270: (90 - 270 + 360) % 360 = 180; the
        // + 360 keeps the result non-negative.
        return (info.orientation - degrees + 360) % 360;
    }

    private static int findCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The supported size whose area is closest to the preferred one.
     */
    private static Camera.Size closestPreviewSize(List<Camera.Size> sizes) {
        Camera.Size closest = null;
        if (sizes != null) {
            int preferredArea = PREFERRED_WIDTH * PREFERRED_HEIGHT;
            for (Camera.Size size : sizes) {
                // A strict < keeps the first of equally close sizes. With 720x480 (345600) and
                // 320x240 (76800), 720x480 wins: it is 38400 from 307200, against 230400.
                if (closest == null || Math.abs(size.width * size.height - preferredArea)
                        < Math.abs(closest.width * closest.height - preferredArea)) {
                    closest = size;
                }
            }
        }
        // Null for a null or empty list, in which case startCapture keeps its current size.
        return closest;
    }

    /**
     * The supported range whose upper end is closest to the preferred frame rate (ranges are in
     * frames per 1000 seconds).
     */
    private static int[] closestFpsRange(List<int[]> ranges) {
        int[] closest = null;
        if (ranges != null) {
            int preferred = PREFERRED_FPS * 1000;
            for (int[] range : ranges) {
                // Only upper ends are compared, so of [15000, 30000] and [30000, 30000], both at
                // 30000, the first listed is kept.
                if (closest == null || Math.abs(range[Camera.Parameters.PREVIEW_FPS_MAX_INDEX] - preferred)
                        < Math.abs(closest[Camera.Parameters.PREVIEW_FPS_MAX_INDEX] - preferred)) {
                    closest = range;
                }
            }
        }
        return closest;
    }
}
