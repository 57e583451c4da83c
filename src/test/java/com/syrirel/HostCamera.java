package com.syrirel;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

/**
 * The device's camera: Robolectric's camera hands the app's picture callback an empty picture, where a phone's hands
 * it the JPEG that its sensor took, on the looper of the thread that opened the camera. This one hands it the picture
 * that the test puts before the lens. Set by the tests that take pictures (@Config shadows).
 */
@Implements(Camera.class)
public class HostCamera extends ShadowCamera {
    /** The JPEG that the camera takes. */
    public static byte[] view;

    @RealObject
    private Camera mCamera;

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        byte[] picture = view;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (shutter != null) shutter.onShutter();
            if (jpeg != null) jpeg.onPictureTaken(picture, mCamera);
        });
    }
}
