/*
 * Checked exception for a device name that could not be found; it carries only a message.
 */
package com.syrirel.exceptions;

public class DeviceNameNotFoundException extends Exception{

    static final long serialVersionUID = 0;

    public DeviceNameNotFoundException(String message) {
        super(message);
    }
}
