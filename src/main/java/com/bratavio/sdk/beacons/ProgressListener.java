package com.bratavio.sdk.beacons;

/**
 * Progress of a long beacon operation (data log read, firmware update), from 0 to 1.
 */
public interface ProgressListener {
    void onProgress(double progress);
}
