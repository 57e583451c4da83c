/*
 * Reactive API on a device's stored and transient results, where every operation returns an rx
 * Observable that the caller subscribes to.
 */
package com.syrirel.deviceService.BLEServices.FlukeBulkDownloadService;

import android.net.Uri;

import rx.Observable;

public interface FlukeBulkDownloadServiceContract {

	Observable<FlukeBulkDownloadService.BulkDownloadResults> getStoredResultsData();

	Observable<Boolean> areStoredResultsAvailable();

	Observable<Boolean> cancelDownload();

	Observable<Uri> getTransientResultsData();

	Observable<Boolean> deleteStoredMemory();

}
