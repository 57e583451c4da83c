/*
 * Violation holds a policy violation as received: which policy, project, beacon and BluFi device
 * it concerns, the reported value, an image URL, and the creation date. getType derives an integer
 * type code from the metricType string by a case-insensitive lookup, returning -1 when nothing
 * matches. equals and hashCode combine nearly all fields. Several string fields and the date are
 * compared without null checks, so those must be set for equality and hashing to work.
 */
package com.bratavio.sdk.cloud;

import java.util.Date;

public class Violation {

    /**
     * Codes 0 to 13 for the first group of metric types, as matched in typeForMetricType.
     */
    public static final int VIOLATION_TYPE_PRESENCE = 0;
    public static final int VIOLATION_TYPE_BATTERY = 1;
    public static final int VIOLATION_TYPE_ACCELEROMETER = 2;
    public static final int VIOLATION_TYPE_TEMPERATURE = 3;
    public static final int VIOLATION_TYPE_LIGHT = 4;
    public static final int VIOLATION_TYPE_DISPLACEMENT = 5;
    public static final int VIOLATION_TYPE_GEOFENCE = 6;
    public static final int VIOLATION_TYPE_SIGNAL = 7;
    public static final int VIOLATION_TYPE_DISTANCE = 8;
    public static final int VIOLATION_TYPE_ROGUE = 9;
    public static final int VIOLATION_TYPE_MOTION = 10;
    public static final int VIOLATION_TYPE_DWELL_TIME = 11;
    public static final int VIOLATION_TYPE_PROXIMITY_ALERT = 12;
    public static final int VIOLATION_TYPE_AMBIENT_TEMP = 13;

    /**
     * Codes 14 to 19 continue the sequence for the further metric types.
     */
    public static final int VIOLATION_TYPE_ENTER_EXIT = 14;
    public static final int VIOLATION_TYPE_LOCATION_CHANGE = 15;
    public static final int VIOLATION_TYPE_TAMPER = 16;
    public static final int VIOLATION_TYPE_PARKING = 17;
    public static final int VIOLATION_TYPE_MOTION_CONDITION = 18;
    public static final int VIOLATION_TYPE_MAG = 19;    // magnetometer

    /**
     * Returned by typeForMetricType for any metricType that matches none of the names.
     */
    public static final int VIOLATION_TYPE_UNKNOWN = -1;

    private int policyViolationId;
    private long projectId;

    private String policyName;
    private int policyId;

    private String namespace;
    private String metricType;
    private String blufiId;
    private String blufiName;
    private String beaconId;
    private String beaconName;
    private int policyEventId;

    private String value;
    private String selfieUrl;
    private Date dateCreated;

    public Violation() {

    }


    /**
     * Checks each known name in turn with equalsIgnoreCase, and the first exact match, ignoring
     * case, wins. For example, "Battery" and "BATTERY" both give 1 and "dwell_time" gives 11, but
     * "dwell time" gives -1. metricType must be non-null, since equalsIgnoreCase is called on it.
     */
    private int typeForMetricType(String metricType) {
        if (metricType.equalsIgnoreCase("presence")) {
            return VIOLATION_TYPE_PRESENCE;
        }
        if (metricType.equalsIgnoreCase("battery")) {
            return VIOLATION_TYPE_BATTERY;
        }
        if (metricType.equalsIgnoreCase("accelerometer")) {
            return VIOLATION_TYPE_ACCELEROMETER;
        }
        if (metricType.equalsIgnoreCase("temperature")) {
            return VIOLATION_TYPE_TEMPERATURE;
        }
        if (metricType.equalsIgnoreCase("light")) {
            return VIOLATION_TYPE_LIGHT;
        }
        if (metricType.equalsIgnoreCase("displacement")) {
            return VIOLATION_TYPE_DISPLACEMENT;
        }
        if (metricType.equalsIgnoreCase("geofence")) {
            return VIOLATION_TYPE_GEOFENCE;
        }
        if (metricType.equalsIgnoreCase("signal")) {
            return VIOLATION_TYPE_SIGNAL;
        }
        if (metricType.equalsIgnoreCase("distance")) {
            return VIOLATION_TYPE_DISTANCE;
        }
        if (metricType.equalsIgnoreCase("rogue")) {
            return VIOLATION_TYPE_ROGUE;
        }
        // Equality, not prefix matching: "motion" gives 10 while "motion_condition" gives 18.
        if (metricType.equalsIgnoreCase("motion")) {
            return VIOLATION_TYPE_MOTION;
        }
        if (metricType.equalsIgnoreCase("dwell_time")) {
            return VIOLATION_TYPE_DWELL_TIME;
        }
        if (metricType.equalsIgnoreCase("proximity_alert")) {
            return VIOLATION_TYPE_PROXIMITY_ALERT;
        }
        // "ambient_temperature" maps to 13, separate from plain "temperature", which maps to 3.
        if (metricType.equalsIgnoreCase("AMBIENT_TEMPERATURE")) {
            return VIOLATION_TYPE_AMBIENT_TEMP;
        }

        if (metricType.equalsIgnoreCase("ENTER_EXIT")) {
            return VIOLATION_TYPE_ENTER_EXIT;
        }
        if (metricType.equalsIgnoreCase("LOCATION_CHANGE")) {
            return VIOLATION_TYPE_LOCATION_CHANGE;
        }
        if (metricType.equalsIgnoreCase("TAMPER")) {
            return VIOLATION_TYPE_TAMPER;
        }
        if (metricType.equalsIgnoreCase("PARKING")) {
            return VIOLATION_TYPE_PARKING;
        }
        if (metricType.equalsIgnoreCase("MOTION_CONDITION")) {
            return VIOLATION_TYPE_MOTION_CONDITION;
        }
        // The full word "magnetometer" is required; it yields the code 19.
        if (metricType.equalsIgnoreCase("MAGNETOMETER")) {
            return VIOLATION_TYPE_MAG;
        }
        return VIOLATION_TYPE_UNKNOWN;
    }

    /**
     * Numeric ids are compared first as the cheapest check. policyName, namespace, beaconName,
     * metricType and dateCreated are compared by calling equals on this object's value, so those
     * must be non-null here. The remaining strings are compared null-safely, so two nulls count as
     * equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Violation)) return false;

        Violation that = (Violation) obj;

        if (this.getPolicyViolationId() != that.getPolicyViolationId()) return false;
        if (this.getProjectId() != that.getProjectId()) return false;
        if (this.getPolicyId() != that.getPolicyId()) return false;
        if (this.getPolicyEventId() != that.getPolicyEventId()) return false;
        if (!this.getPolicyName().equals(that.getPolicyName())) return false;
        if (!this.getNamespace().equals(that.getNamespace())) return false;
        if (!this.getBeaconName().equals(that.getBeaconName())) return false;
        if (!this.getMetricType().equals(that.getMetricType())) return false;
        if (this.getBlufiId() != null ? !this.getBlufiId().equals(that.getBlufiId()) : that.getBlufiId() != null)
            return false;
        if (this.getBlufiName() != null ? !this.getBlufiName().equals(that.getBlufiName()) : that.getBlufiName() != null)
            return false;
        if (this.getBeaconId() != null ? !this.getBeaconId().equals(that.getBeaconId()) : that.getBeaconId() != null)
            return false;
        if (this.getValue() != null ? !this.getValue().equals(that.getValue()) : that.getValue() != null)
            return false;
        if (this.getSelfieUrl() != null ? !this.getSelfieUrl().equals(that.getSelfieUrl()) : that.getSelfieUrl() != null)
            return false;
        // Date.equals compares the millisecond timestamps, so dates that differ by even 1 ms make
        // the violations unequal.
        return this.getDateCreated().equals(that.getDateCreated());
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

    public Date getDateCreated() {
        return dateCreated;
    }

    public String getMetricType() {
        return metricType;
    }

    public String getNamespace() {
        return namespace;
    }

    public int getPolicyEventId() {
        return policyEventId;
    }

    public int getPolicyId() {
        return policyId;
    }

    public String getPolicyName() {
        return policyName;
    }

    public int getPolicyViolationId() {
        return policyViolationId;
    }

    public long getProjectId() {
        return projectId;
    }

    public String getSelfieUrl() {
        return selfieUrl;
    }

    /**
     * Recomputed from metricType on each call rather than stored; for example, metricType "Tamper"
     * returns 16.
     */
    public int getType() {
        return typeForMetricType(this.metricType);
    }

    public String getValue() {
        return value;
    }

    /**
     * A 31-multiplier chain over the fields, in a fixed order; changing the order changes every
     * hash. policyName, namespace, metricType and dateCreated are hashed without null checks,
     * while the remaining strings contribute 0 when null.
     */
    @Override
    public int hashCode() {
        int result = getPolicyViolationId();
        // Folds the 64-bit projectId into 32 bits by XORing its high and low halves. For example,
        // projectId 5 contributes 5.
        result = 31 * result + (int) (getProjectId() ^ (getProjectId() >>> 32));
        result = 31 * result + getPolicyId();
        result = 31 * result + getPolicyName().hashCode();
        result = 31 * result + getNamespace().hashCode();
        result = 31 * result + getMetricType().hashCode();
        result = 31 * result + (getBlufiId() != null ? getBlufiId().hashCode() : 0);
        result = 31 * result + (getBlufiName() != null ? getBlufiName().hashCode() : 0);
        result = 31 * result + (getBeaconId() != null ? getBeaconId().hashCode() : 0);
        result = 31 * result + getPolicyEventId();
        result = 31 * result + (getValue() != null ? getValue().hashCode() : 0);
        result = 31 * result + (getSelfieUrl() != null ? getSelfieUrl().hashCode() : 0);
        result = 31 * result + getDateCreated().hashCode();
        // beaconName is added last and null-guarded here, contributing 0 when absent.
        result = 31 * result + (getBeaconName() != null ? getBeaconName().hashCode() : 0);
        return result;
    }
}
