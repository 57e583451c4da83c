/*
 * Reply to the latest-firmware query: a status string plus firmware details.
 */
package com.syrirel.fccm.model;

public class FC3560LatestFirmwareResponse {

    public FC3560LatestFirmwareResponse() {
    }

    public String status;
    public FirmwareDetails firmwareDetails;
}
