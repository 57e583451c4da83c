/*
 * Declares an image download service's operations as Observables: progress, memory size, MD5 byte
 * arrays, a download started from those arrays, deleting stored memory, cancelling, and fetching a
 * captured image.
 */
package com.syrirel.deviceService.BLEServices.Fluke279ImageDownloadService;

import java.util.List;

import rx.Observable;

public interface FlukeTIDownloadServiceContract {

    Observable<FlukeTIDownloadService.Progress> getProgress();

    Observable<Integer> getMemorySize();

    Observable<List<byte[]>> getMD5ByteArray();

    Observable<String> startDownload(List<byte[]> md5ByteArrays);

    Observable<Boolean> deleteStoredMemory();

    void cancelDownload();

    Observable<String> getCapturedImage();
}
