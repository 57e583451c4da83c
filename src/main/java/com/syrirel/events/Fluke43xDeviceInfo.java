/*
 * Splits one device string into a model name and a software version.
 */
package com.syrirel.events;

public class Fluke43xDeviceInfo {

	String mModelName, mSwVersion;
	public Fluke43xDeviceInfo(String deviceData) {
		deviceData = deviceData.replaceAll("_", " ");
		// After underscores become spaces, the model runs through the last "I" and the version
		// follows the last space: "AB_I_2.1" gives "AB I" and "2.1".
		int mModelNameIndex = deviceData.lastIndexOf("I");
		mModelName = deviceData.substring(0, mModelNameIndex+1);
		
		int mSwVersionIndex = deviceData.lastIndexOf(" ");
		mSwVersion = deviceData.substring(mSwVersionIndex+1, deviceData.length());
			
	}
	public String getmModelName() {
		return mModelName;
	}
	public String getmSwVersion() {
		return mSwVersion;
	}
}
