/*
 * Uploads locally stored asset serial numbers to the network as background work. onHandleWork
 * creates a ReceiverSupport, opens the database and calls syncNewAssetNumber. That method reads
 * the asset list, stores its count in preferences under ASSET_TO_TAG, and passes slices of at most
 * five assets to NetworkServiceHelper.createNewAsset, with ACTION_GET_ASSET_TAG and
 * ACTION_GET_ASSET_TAG_ERROR as the result actions. Requests made through makeRequest are queued
 * to NetworkService, so mReceiverSupport must be set before any request is made.
 */
package com.syrirel.wifitools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import androidx.core.app.JobIntentService;

import com.syrirel.application.FlukeApplication;
import com.syrirel.data.PrefsManager;
import com.syrirel.database.AssetSerialNumber;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.networkService.NetworkService;
import com.syrirel.networkService.NetworkServiceHelper;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.IReceiverSupport;
import com.syrirel.util.ReceiverSupport;

import java.util.ArrayList;

/**
 * Class responsible for uploading new serial numbers.
 */

public class SerialNumberUploader extends JobIntentService implements IReceiverSupport {
    private final static String TAG = "SerialNumberUploader";
    public static final int JOB_ID = 1004;

    public final static String ASSET_TO_TAG_PENDING = "asset_to_tag_pending";
    public final static String ASSET_TO_TAG = "asset_to_tag";
    public final static String ACTION_GET_ASSET_TAG = SerialNumberUploader.class.getName() + ".ACTION_GET_ASSET_TAG";
    public final static String ACTION_GET_ASSET_TAG_ERROR = SerialNumberUploader.class.getName() + ".ACTION_GET_ASSET_TAG_ERROR";

    protected ReceiverSupport mReceiverSupport;

    @Override
    protected void onHandleWork(final Intent intent) {
        // A new ReceiverSupport is created for each work item before syncing, because
        // addReceiverForRegistration and makeRequest both call through this field.
        this.mReceiverSupport = new ReceiverSupport(this);

        SQLiteDatabase database = FlukeDatabaseHelper.getInstance(getFlukeApplication()).openDatabase();

        syncNewAssetNumber(database, getFlukeApplication());
    }

    @Override
    public void addReceiverForRegistration(BroadcastReceiver receiver, IntentFilter intentFilter) {
        this.mReceiverSupport.addReceiverForRegistration(receiver, intentFilter);
    }

    @Override
    public void makeRequest(Intent intent) {
        // If a callback is defined, track the outstanding request
        if (intent.getStringExtra("receiver_tag") != null) {
            // Only intents that carry a receiver_tag extra are tracked as outstanding, but every
            // intent is still queued to NetworkService below.
            this.mReceiverSupport.addOutstandingRequest(intent);
        }

        NetworkService.enqueueWork(this.getContext(), NetworkService.class, 1001, intent);
    }

    /**
     * Method to return the Fluke application context.
     *
     * @return The fluke application context object.
     */
    @Override
    public FlukeApplication getFlukeApplication() {
        return (FlukeApplication) this.getApplicationContext();
    }

    @Override
    public Context getContext() {
        return this;
    }

    public void syncNewAssetNumber(final SQLiteDatabase database, final FlukeApplication application) {
        try {
            ArrayList assetList = AssetSerialNumber.readListFromDatabase(database, AssetSerialNumber.class, false);

            // An empty list stores no count in preferences and sends no request.
            if (!assetList.isEmpty()) {
                int serialNumbersSize = assetList.size();
                PrefsManager.getInstance(this).put(ASSET_TO_TAG, serialNumbersSize);
                NetworkServiceHelper networkServiceHelper = new NetworkServiceHelper(application);

                int startIndex = 0;
                int pieceAssetsMaxLenght = 5;

                // Upload the serial numbers in chunks of five
                do {
                    // Clamps the slice end so subList stays within bounds. For example, 12 assets
                    // give the slices [0,5) and [5,10), and then the end 15 is cut to 12, giving
                    // [10,12).
                    if (pieceAssetsMaxLenght > serialNumbersSize) {
                        pieceAssetsMaxLenght = serialNumbersSize;
                    }

                    // The slice is copied into a new ArrayList because subList returns a view
                    // backed by assetList.
                    networkServiceHelper.createNewAsset(
                            this,
                            ACTION_GET_ASSET_TAG,
                            ACTION_GET_ASSET_TAG_ERROR,
                            new ArrayList<>(assetList.subList(startIndex, pieceAssetsMaxLenght))
                    );

                    startIndex += 5;
                    pieceAssetsMaxLenght += 5;

                } while (startIndex < serialNumbersSize);
            }
        } catch (Exception e) {
            // A caught exception is recorded and logged but not rethrown, so the work item
            // finishes normally and any slices not yet sent are skipped.
            FirebaseCrashlyticsUtil.recordException(e);
            Log.e(TAG, e.getMessage());
        }
    }

}
