package com.syrirel.fccm.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the session notification counts request: a status ("OK" on success) and the counts.
 */
public class FCCMDiscreteNotificationResponse {

  @SerializedName("status")
  private String mStatus;

  @SerializedName("data")
  private FCCMDiscreteNotification mFCCMDetailNotificationCount;

  public String getStatus() {
    return mStatus;
  }

  public FCCMDiscreteNotification getFCCMDetailNotificationCount() {
    return mFCCMDetailNotificationCount;
  }
}
