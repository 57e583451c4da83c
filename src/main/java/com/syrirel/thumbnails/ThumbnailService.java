/*
 * Runs queued thumbnail jobs in the background. Each job reads the measurement detail from the
 * intent, takes the file values from it as a BLE or compact detail, and starts
 * CompactMeasurementDetail.downloadThumbnail with the intent's receiver and error tags. A path
 * that this service instance has already requested is skipped.
 */
package com.syrirel.thumbnails;

import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.syrirel.application.FlukeApplication;
import com.syrirel.fluketools.database.BLETIMeasurementDetail;
import com.syrirel.fluketools.database.CompactMeasurementDetail;
import com.dorvalia.managedobject.ManagedObject;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class ThumbnailService extends JobIntentService {
    public static final String EXTRA_RECEIVER_TAG = "RECEIVERTAG";
    public static final String EXTRA_ERROR_TAG = "ERRORTAG";
    public static final String EXTRA_DETAIL = "DETAIL";

    /**
     * Holds the absolute paths already requested. Entries are never removed, so each path is
     * requested at most once for as long as this instance lives.
     */
    private Set<String> mRequestList = new HashSet<String>();

    public ThumbnailService() {
    }

    @Override
    protected void onHandleWork(Intent intent) {
        String receiverTag = intent.getStringExtra(EXTRA_RECEIVER_TAG);
        String errorTag = intent.getStringExtra(EXTRA_ERROR_TAG);
        ManagedObject extra = ManagedObject.getExtra(intent, EXTRA_DETAIL);
        if (extra == null)
            return;
        // Any detail that is not a BLETIMeasurementDetail is cast to CompactMeasurementDetail, so
        // any other type would throw ClassCastException.
        if (extra instanceof BLETIMeasurementDetail) {

            BLETIMeasurementDetail ble = (BLETIMeasurementDetail) ManagedObject.getExtra(intent
                    , EXTRA_DETAIL);
            // For the BLE detail, the measurement file is read from its field rather than through
            // a getter.
            downloadThumbnail(ble.measFile,
                    ble.getMeasFileLocation(),
                    ble.getMeasFileWithoutPrefix(),
                    receiverTag,
                    errorTag);
        } else {

            CompactMeasurementDetail cmd = (CompactMeasurementDetail) ManagedObject.getExtra(intent
                    , EXTRA_DETAIL);
            downloadThumbnail(cmd.getMeasFile(),
                    cmd.getMeasFileLocation(),
                    cmd.getMeasFileWithoutPrefix(),
                    receiverTag,
                    errorTag);
        }
    }

    private void downloadThumbnail(String measFile
            , String measFileLocation
            , String measFileName, String receiverTag, String errorTag) {
        // A null location is skipped with no download and no callback.
        if (measFileLocation != null) {
            File file = new File(measFileLocation);
            // The key is the absolute path, so a relative form and an absolute form of the same
            // location count as one request.
            if (!mRequestList.contains(file.getAbsolutePath())) {
                mRequestList.add(file.getAbsolutePath());
                CompactMeasurementDetail.downloadThumbnail((FlukeApplication) getApplication(),
                        measFile,
                        measFileLocation,
                        measFileName,
                        receiverTag,
                        errorTag);
            }
        }
    }
}
