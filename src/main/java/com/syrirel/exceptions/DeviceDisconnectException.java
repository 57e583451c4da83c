/*
 * Checked exception for a device disconnect; the two-argument form joins action and device name:
 * "Lost" and "X" give "Lost X".
 */
package com.syrirel.exceptions;

public class DeviceDisconnectException extends Exception {

	static final long serialVersionUID = 0;
	
	public DeviceDisconnectException(String message) {
		super(message);
	}
	
	public DeviceDisconnectException(String action, String deviceName) {
		super(String.format("%s %s", action, deviceName));
	}
}
