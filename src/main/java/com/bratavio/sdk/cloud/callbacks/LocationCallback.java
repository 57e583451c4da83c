package com.bratavio.sdk.cloud.callbacks;

import com.bratavio.sdk.cloud.Error;
import com.bratavio.sdk.cloud.Location;

public interface LocationCallback {
    void onComplete(Location location, Error error);
}
