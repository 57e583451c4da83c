/*
 * Splits a measurement's details into chunks of up to 1000 entries and uploads them in rounds of
 * up to 10 parallel UploadLogCallable tasks. Version 1 headers use the logging payload list, and
 * other versions use the compact detail list. Each chunk gets a 1-based sequence number, which the
 * callable also uses for its duplicate check. Each round waits for all of its tasks before the
 * next round starts.
 */
package com.syrirel.upload;

import android.database.sqlite.SQLiteDatabase;

import com.syrirel.fluketools.database.CompactMeasurementDetail;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.database.LoggingMeasurementDetail;
import com.syrirel.fluketools.database.MeasurementsLoggingData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class UploadMeasurementDetails {

    private static final int DETAIL_CHUNK_COUNT = 1000; // Determine the size of each chunk
    private static final int NUMBER_OF_THREADS = 10;       // Determine the maximum number of threads

    // Split data into chunks and upload using threads, for both normal and logging upload.
    public boolean uploadLoggingDataToServer(SQLiteDatabase mdb,
                                             List<CompactMeasurementDetail> measurementDetails,
                                             String authToken,
                                             Map<String, String> headers,
                                             CompactMeasurementHeader header,
                                             List<LoggingMeasurementDetail> loggingPayload) throws Exception {

        // Only the list that matches measVersion is read, both here and when building chunks.
        int totalDetails = header.measVersion == 1 ? loggingPayload.size() : measurementDetails.size();
        int currentIndex = 0;
        int chunkNumber = 0;
        while (currentIndex < totalDetails) {
            // A fresh pool is created for each round and shut down in finally, so a round never
            // holds more than 10 threads.
            ExecutorService service = Executors.newFixedThreadPool(NUMBER_OF_THREADS);
            List<UploadLogCallable> threads = new ArrayList<>();
            int numberOfChunks = 0;
            while (numberOfChunks < NUMBER_OF_THREADS) {
                // With 2500 details, the chunks are [0,1000), [1000,2000) and [2000,2500),
                // numbered 1 to 3, all in one round. With 12000 details, the first round takes ten
                // chunks and a second round takes the remaining two.
                int endIndex = currentIndex + DETAIL_CHUNK_COUNT;
                if (endIndex >= totalDetails) {
                    endIndex = totalDetails;
                }
                if (currentIndex < endIndex) {
                    chunkNumber++;

                    MeasurementsLoggingData dataToUpload = new MeasurementsLoggingData();
                    dataToUpload.totalDetails = totalDetails;
                    if(header.measVersion == 1) {
                        // subList returns a view backed by the caller's list, so that list must
                        // not change structurally while the uploads run.
                        dataToUpload.loggingPayload = loggingPayload.subList(currentIndex, endIndex);
                        dataToUpload.payload = null;
                    } else {
                        dataToUpload.payload = measurementDetails.subList(currentIndex, endIndex);
                        dataToUpload.loggingPayload = null;
                    }
                    dataToUpload.header = header;

                    UploadLogCallable callable = new UploadLogCallable(mdb, dataToUpload, authToken, headers, chunkNumber);
                    threads.add(callable);
                    numberOfChunks++;
                    currentIndex = endIndex;
                } else {
                    break;
                }
            }
            try {
                List<Future<Integer>> invokeAll = service.invokeAll(threads);
                for (Future<Integer> future : invokeAll) {
                    // future.get returns the callable's status code, or rethrows its failure as an
                    // ExecutionException. That exception leaves the method once the pool is shut
                    // down; otherwise the method returns true.
                    System.out.println("future.isDone = " + future.get());
                }
            } finally {
                service.shutdown();
            }
        }
        return true;
    }
}
