/*
 * Holds one scan reading: beacon and blufi ids and names, rssi, temperature, battery, timestamp,
 * latitude, longitude, status and channel, exposed only through getters.
 */
package com.bratavio.sdk.cloud;

import java.util.Date;

public class ScanData {

    /**
     * The fields are package-private with no setters, so only code in this package or reflection
     * can fill them; all are boxed or reference types and may be null.
     */
    String beaconId;

    String blufiId;

    Integer rssi;

    Double temp;

    Double battery;

    Date timestamp;

    Double latitude;

    Double longitude;

    String status;

    String beaconName;

    String blufiName;

    Integer channel;

    public ScanData() {
    }

    public Double getBattery() {
        return battery;
    }

    public String getBeaconId() {
        return beaconId;
    }

    public String getBeaconName() {
        return beaconName;
    }

    public String getBlufiId() {
        return blufiId;
    }

    public String getBlufiName() {
        return blufiName;
    }

    public Integer getChannel() {
        return channel;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Integer getRssi() {
        return rssi;
    }

    public String getStatus() {
        return status;
    }

    public Double getTemp() {
        return temp;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    /**
     * Null fields print as null; text fields are quoted and numbers are not.
     */
    @Override
    public String toString() {
        return "ScanData{" +
                "beaconId='" + beaconId + '\'' +
                ", blufiId='" + blufiId + '\'' +
                ", rssi=" + rssi +
                ", temp=" + temp +
                ", battery=" + battery +
                ", timestamp=" + timestamp +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", status='" + status + '\'' +
                ", beaconName='" + beaconName + '\'' +
                ", blufiName='" + blufiName + '\'' +
                ", channel=" + channel +
                '}';
    }

}
