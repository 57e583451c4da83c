/*
 * Monitor reply for a session: Gson fills the queue size and the per-sensor list from queue_size
 * and sensor_list, while mSession has no JSON key annotation and can be set with setSession.
 */
package com.syrirel.deviceService.FlukeGWSensors;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FlukeGWSessionData {

    private FlukeGWSession mSession;
    @SerializedName("queue_size")
    private long mSessionQueueSize;
    @SerializedName("sensor_list")
    private ArrayList<SessionSensorData> mSessionSensorList;


    public FlukeGWSession getSession() {
        return mSession;
    }

    public void setSession(FlukeGWSession session) {
        mSession = session;
    }

    public ArrayList<SessionSensorData> getSessionSensorList() {
        return mSessionSensorList;
    }

    /**
     * Boxes the primitive long, so the result is never null and is 0 when queue_size was absent.
     */
    public Long getSessionQueueSize() {
        return mSessionQueueSize;
    }
}
