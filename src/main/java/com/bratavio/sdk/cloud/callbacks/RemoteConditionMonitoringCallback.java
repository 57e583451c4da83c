package com.bratavio.sdk.cloud.callbacks;

import com.bratavio.sdk.cloud.Error;

public interface RemoteConditionMonitoringCallback {
    void onProgress(int state, double progress);
    void onComplete(Error error);
}
