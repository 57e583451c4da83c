package com.bratavio.sdk.cloud.callbacks;

import com.bratavio.sdk.cloud.Device;
import com.bratavio.sdk.cloud.Error;

public interface ProvisioningCallback {
    void onStatusChange(String status);
    void onDescriptionChange(String description);
    void onSuccess(Device device);
    void onError(Error error);
}
