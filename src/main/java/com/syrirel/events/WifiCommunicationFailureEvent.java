/*
 * Event reporting a Wi-Fi communication failure as two strings: the network's SSID and an error
 * text.
 */
package com.syrirel.events;

public class WifiCommunicationFailureEvent {
	private String mSSID, mError;
	
	public WifiCommunicationFailureEvent(String ssid, String error) {
		mSSID = ssid;
		mError = error;
	}
	
	public String getError() {
		return mError;
	}
	
	public String getSSID() {
		return mSSID;
	}
}
