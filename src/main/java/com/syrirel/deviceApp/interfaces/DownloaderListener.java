package com.syrirel.deviceApp.interfaces;

/**
 * Follows a Downloader's progress.
 */
public interface DownloaderListener {

    enum ErrorType {
        CONNECTION_FAILED,
        INSUFFICIENT_LOCAL_STORAGE
    }

    /**
     * @param currentCount         files downloaded so far
     * @param totalFilesCount      files requested
     * @param currentCountProgress percentage of the file being downloaded
     */
    void onProgress(int currentCount, int totalFilesCount, int currentCountProgress);

    void notifyRemainingTime(String value);

    void onError(ErrorType error);

    /**
     * @param count files downloaded
     */
    void onDone(int count);
}
