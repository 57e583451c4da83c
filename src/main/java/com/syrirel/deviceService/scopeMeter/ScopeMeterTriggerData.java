/*
 * Holds one trigger record that Gson fills from the keys "uuid", "trigger timestamp" and "trigger
 * status"; only the timestamp and the status have getters.
 */
package com.syrirel.deviceService.scopeMeter;

import com.google.gson.annotations.SerializedName;

public class ScopeMeterTriggerData {
	@SerializedName(value = "uuid")
	private String mInstrumentId;
	@SerializedName(value = "trigger timestamp")
	private long mTimeStamp;
	@SerializedName(value = "trigger status")
	private String mStatus;
	
	
	/**
	 * @return the mTimeStamp
	 */
	public long getTriggerTimestamp() {
		return mTimeStamp;
	}
	/**
	 * @return the mStatus
	 */
	public String getStatus() {
		return mStatus;
	}
	
}
