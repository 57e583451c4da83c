package com.bratavio.sdk.cloud.callbacks;

import com.bratavio.sdk.cloud.Dashboard;
import com.bratavio.sdk.cloud.Error;

public interface DashboardCallback {
    void onComplete(Dashboard dashboard, Error error);
}
