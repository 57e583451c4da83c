/*
 * Callback that FC3540Device uses to report that every log window of a session has been written.
 */
package com.syrirel.deviceService.Fluke3540;

public interface DownloadCompleteListener {
    void onDownloadComplete(String sessionId, int lastFileCount, String topology);
}
