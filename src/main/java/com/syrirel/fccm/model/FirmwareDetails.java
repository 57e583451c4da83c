/*
 * Holds the model name, version and update type of a firmware release, all as strings.
 */
package com.syrirel.fccm.model;

public class FirmwareDetails {

    public FirmwareDetails() {
    }

    public String modelName;
    public String version;
    public String firmwareUpdateType;
}
