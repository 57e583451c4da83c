package com.syrirel.fccm.ui.fc3560;

/**
 * A beacon's policy on the beacon cloud (GET /projects/{projectId}/policies/{policyId}/beacons):
 * the state of its machine-learning model and the learning duration in seconds.
 */
public class BeaconPolicy {

    private String modelStatus;

    private long duration;

    public String getModelStatus() {
        return modelStatus;
    }

    public long getDuration() {
        return duration;
    }
}
