/*
 * Broadcast receiver that hands every intent it receives, unchanged, to the AssetImagesCallback
 * given at construction by calling updateImageList.
 */
package com.syrirel.asset.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syrirel.asset.callback.AssetImagesCallback;

public class ThumbnailDownloadReceiver extends BroadcastReceiver {

    private AssetImagesCallback callback;

    public ThumbnailDownloadReceiver(AssetImagesCallback callback){
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The callback is not checked, so a receiver built with a null callback throws on its
        // first broadcast.
        callback.updateImageList(intent);
    }
}
