package com.bratavio.sdk.cloud;

import android.os.ParcelUuid;

interface NotificationCharacteristicCallback {
    void onReadBlock(byte[] value, ParcelUuid characteristicUuid, int status);
}
