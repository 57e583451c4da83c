/*
 * Holds the scope meter's device reply as Gson fills it: each @SerializedName key maps a JSON
 * field onto a private field, and getters read four of the five.
 */
package com.syrirel.deviceService.scopeMeter;

import com.google.gson.annotations.SerializedName;

/**
 * The scope meter's answer to the device request.
 */
public class ScopeMeterDeviceData {
	@SerializedName(value = "uuid")
	private String mInstrumentId;
	@SerializedName(value = "type")
	private String mDeviceType;
	@SerializedName(value = "version")
	private String mFirmwareVersion;
	@SerializedName(value = "name")
	private String mName;
	/**
	 * The JSON key contains a space, so only this annotation can map it to the field.
	 */
	@SerializedName(value = "serial number")
	private String mSerialNum;

	public String getDeviceType() {
		return mDeviceType;
	}

	public String getFirmwareVersion() {
		return mFirmwareVersion;
	}

	public String getName() {
		return mName;
	}

	public String getSerialNum() {
		return mSerialNum;
	}
}
