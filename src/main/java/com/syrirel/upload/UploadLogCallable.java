/*
 * Uploads one chunk of measurement data with a PUT to the measurement-details batch endpoint, then
 * records the success in a local mapping table keyed by header id and chunk number. call checks
 * that table first, so a chunk already sent returns 409 without making a request. After a
 * successful PUT, it inserts the mapping and returns 200.
 */
package com.syrirel.upload;

import android.database.sqlite.SQLiteDatabase;

import com.syrirel.database.APIResponse;
import com.syrirel.fluketools.database.LogUploadMapping;
import com.syrirel.fluketools.database.MeasurementsLoggingData;
import com.syrirel.util.Constants;
import com.syrirel.util.NetworkUtil;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

class UploadLogCallable implements Callable<Integer> {

    private static final int MAX_RETRIES = 3;
    private final int mChunkNumber;
    private final MeasurementsLoggingData mDataToUpload;
    private final String mAuthToken;
    private final Map<String, String> mRequestHeaders;
    private final SQLiteDatabase mDb;

    /**
     * Grows by one on each recursive retry and is never reset, so one instance makes at most four
     * PUTs in total.
     */
    private int mNumberOfRetries;

    UploadLogCallable(SQLiteDatabase db,
                      MeasurementsLoggingData dataToPost,
                      String authToken,
                      Map<String, String> requestHeaders,
                      int chunkNumber) {
        mDataToUpload = dataToPost;
        mAuthToken = authToken;
        mRequestHeaders = requestHeaders;
        mChunkNumber = chunkNumber;
        mDb = db;
    }

    @Override
    public Integer call() throws Exception {
        APIResponse response = new APIResponse();

        // A row for this header and batch number means the chunk was already uploaded.
        List<LogUploadMapping> lumList = LogUploadMapping.readListFromDatabase(mDb,
                "measurementHeader = '" + mDataToUpload.header.measHeaderId + "' AND " +
                        "batchNumber = '" + mChunkNumber + "'", false);
        if(!lumList.isEmpty()) {
            return 409;
        }

        String uri = Constants.Environment.getFlukeMicroServiceUri() + "/batch/cnx/measurementdetails";
        NetworkUtil.networkPut(mDataToUpload, uri, mAuthToken, mRequestHeaders, response);
        if(response.status != null && response.status.equals("OK")) {
            new LogUploadMapping(mDataToUpload.header.measHeaderId, mChunkNumber).insertIntoDatabase(mDb);
            return 200;
        } else if(mNumberOfRetries < MAX_RETRIES) {
            ++mNumberOfRetries;
            return call();
        } else if(mNumberOfRetries == MAX_RETRIES) {
            throw new Exception("Maximum retries exceeded");
        }
        return 409;
    }
}
