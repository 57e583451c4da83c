/*
 * Single-method callback through which an implementer receives an Intent to refresh its image
 * list.
 */
package com.syrirel.asset.callback;

import android.content.Intent;

public interface AssetImagesCallback {
    public void updateImageList(Intent i);
}
