package com.syrirel.deviceApp.interfaces;

/**
 * Follows a long task such as building a report.
 */
public interface LoaderListener {
    /**
     * @param progress the percentage done since the last call
     */
    void onProgress(int progress);

    void onDone();
}
