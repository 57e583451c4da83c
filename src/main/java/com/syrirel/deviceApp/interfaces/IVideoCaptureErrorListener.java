package com.syrirel.deviceApp.interfaces;

/**
 * Told when the camera can't start recording a video.
 */
public interface IVideoCaptureErrorListener {
    void onVideoCaptureInitializationError();
}
