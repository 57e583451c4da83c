package com.syrirel.exceptions;

/**
 * Thrown by the BTLE device manager and its commands when a Bluetooth operation can't be started.
 */
public class DeviceManagerException extends Exception {

	static final long serialVersionUID = 0;

	public DeviceManagerException(String message) {
		super(message);
	}
}
