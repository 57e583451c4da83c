package com.bratavio.sdk.cloud;

import android.os.ParcelUuid;

import java.util.List;

interface DiscoverCharacteristicCallback {
    void onCharacteristicDiscovery(List<ParcelUuid> characteristics);
}
