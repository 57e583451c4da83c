/*
 * Checked exception for bad measurement data; its message is the action and the detail text joined
 * by one space.
 */
package com.syrirel.exceptions;

public class MeasurementDataException extends Exception {

	static final long serialVersionUID = 0;
	
	public MeasurementDataException(String action, String message) {
		super(String.format("%s %s", action, message));
	}
}
