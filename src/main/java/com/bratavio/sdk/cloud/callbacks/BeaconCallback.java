package com.bratavio.sdk.cloud.callbacks;

import com.bratavio.sdk.cloud.Error;
import com.bratavio.sdk.cloud.domain.Beacon;

public interface BeaconCallback {
    void onComplete(Beacon beacon, Error error);
}
