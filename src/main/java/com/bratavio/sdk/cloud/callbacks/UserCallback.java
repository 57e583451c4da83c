package com.bratavio.sdk.cloud.callbacks;

import com.bratavio.sdk.cloud.Error;
import com.bratavio.sdk.cloud.User;

public interface UserCallback {
    void onComplete(User user, Error error);
}
