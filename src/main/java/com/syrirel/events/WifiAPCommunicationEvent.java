/*
 * Event carrying a Wi-Fi network's SSID and the gateway address; the constructor takes the address
 * first.
 */
package com.syrirel.events;

import java.net.InetAddress;

public class WifiAPCommunicationEvent {
	private String mSSID;
	private InetAddress mGateway;
	
	public WifiAPCommunicationEvent(InetAddress inetAddress, String ssid) {
		mGateway = inetAddress;
		mSSID = ssid;
	}
	
	public String getSSID() {
		return mSSID;
	}
	
	public InetAddress getGateway() {
		return mGateway;
	}
}
