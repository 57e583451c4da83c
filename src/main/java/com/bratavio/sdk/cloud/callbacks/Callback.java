package com.bratavio.sdk.cloud.callbacks;

import com.bratavio.sdk.cloud.Error;

public interface Callback {
    void onComplete(boolean success, Error error);
}
