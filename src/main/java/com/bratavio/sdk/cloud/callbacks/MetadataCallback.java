package com.bratavio.sdk.cloud.callbacks;

import com.bratavio.sdk.cloud.Error;
import com.google.gson.JsonObject;

public interface MetadataCallback {
    void onComplete(JsonObject metadata, Error error);
}
