/*
 * Holds the per-project device totals returned by BluzoneService.getDashboard. The class has no
 * setters or constructor, so its fields are filled only by the response converter, and any key
 * missing from the response leaves an int at 0 and type at null. No field carries a naming
 * annotation, so the converter must find the keys under these field names as written.
 */
package com.bratavio.sdk.cloud;

public class Dashboard {

    private long projectId;
    private int totalActive;
    private int totalActiveBeacons;
    private int totalActiveBlufis;
    private int totalBeacons;
    private int totalBlufis;
    private int totalDevices;
    private int totalInactive;
    private int totalInactiveBeacons;
    private int totalInactiveBlufis;
    /**
     * The singular and plural endings vary between names, e.g. totalViewInactiveBeacon beside
     * totalViewActiveBeacons, and a renamed field no longer matches its response key.
     */
    private int totalViewActive;
    private int totalViewActiveBeacons;
    private int totalViewActiveBlufi;
    private int totalViewDevices;
    private int totalViewDevicesBeacons;
    private int totalViewDevicesBlufi;
    private int totalViewInactive;
    private int totalViewInactiveBeacon;
    private int totalViewInactiveBlufi;
    private int totalViewViolations;
    private int totalViewViolationsBeacons;
    private int totalViewViolationsBlufi;
    private int totalViolatingBeacons;
    private int totalViolatingBlufis;
    private int totalViolations;
    private int totalViolationsBeacons;
    private int totalViolationsBlufi;
    /**
     * This is the only reference field, so it is null whenever the response omits it.
     */
    private String type;

    /**
     * Getters only return stored values; no total is derived here, so getTotalDevices is not
     * computed from the beacon and blufi counts.
     */
    public long getProjectId() {
        return projectId;
    }

    public int getTotalActive() {
        return totalActive;
    }

    public int getTotalActiveBeacons() {
        return totalActiveBeacons;
    }

    public int getTotalActiveBlufis() {
        return totalActiveBlufis;
    }

    public int getTotalBeacons() {
        return totalBeacons;
    }

    public int getTotalBlufis() {
        return totalBlufis;
    }

    public int getTotalDevices() {
        return totalDevices;
    }

    public int getTotalInactive() {
        return totalInactive;
    }

    public int getTotalInactiveBeacons() {
        return totalInactiveBeacons;
    }

    public int getTotalInactiveBlufis() {
        return totalInactiveBlufis;
    }

    public int getTotalViewActive() {
        return totalViewActive;
    }

    public int getTotalViewActiveBeacons() {
        return totalViewActiveBeacons;
    }

    public int getTotalViewActiveBlufi() {
        return totalViewActiveBlufi;
    }

    public int getTotalViewDevices() {
        return totalViewDevices;
    }

    public int getTotalViewDevicesBeacons() {
        return totalViewDevicesBeacons;
    }

    public int getTotalViewDevicesBlufi() {
        return totalViewDevicesBlufi;
    }

    public int getTotalViewInactive() {
        return totalViewInactive;
    }

    public int getTotalViewInactiveBeacon() {
        return totalViewInactiveBeacon;
    }

    public int getTotalViewInactiveBlufi() {
        return totalViewInactiveBlufi;
    }

    public int getTotalViewViolations() {
        return totalViewViolations;
    }

    public int getTotalViewViolationsBeacons() {
        return totalViewViolationsBeacons;
    }

    public int getTotalViewViolationsBlufi() {
        return totalViewViolationsBlufi;
    }

    public int getTotalViolatingBeacons() {
        return totalViolatingBeacons;
    }

    public int getTotalViolatingBlufis() {
        return totalViolatingBlufis;
    }

    public int getTotalViolations() {
        return totalViolations;
    }

    public int getTotalViolationsBeacons() {
        return totalViolationsBeacons;
    }

    public int getTotalViolationsBlufi() {
        return totalViolationsBlufi;
    }

    public String getType() {
        return type;
    }
}
