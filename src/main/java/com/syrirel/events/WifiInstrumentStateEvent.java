/*
 * Event holding an instrument's Wi-Fi status text and, optionally, the SSID it concerns.
 */
package com.syrirel.events;

public class WifiInstrumentStateEvent {
	private String mState, mSSID;
	
	/**
	 * The SSID stays null.
	 */
	public WifiInstrumentStateEvent(String state) {
		this(state, null);
	}
	
	public WifiInstrumentStateEvent(String status, String ssid) {
		mState = status;
		mSSID = ssid;
	}
	
	public String getSSID() {
		return mSSID;
	}
	
	public String getStatus() {
		return mState;
	}
}
