/*
 * Pairs a channel name with an integer value through plain getters and setters. The fields start
 * as null and 0, and nothing is validated.
 */
package com.syrirel.ui;

public class Fluke173xLoggingData {

	private String mChannelName;
	private int mValue;
	
	public String getmChannelName() {
		return mChannelName;
	}
	public void setmChannelName(String mChannelName) {
		this.mChannelName = mChannelName;
	}
	public int getmValue() {
		return mValue;
	}
	public void setmValue(int mValue) {
		this.mValue = mValue;
	}
	
	
}
