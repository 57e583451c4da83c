/*
 * Holds the identifiers, descriptions, session times, session type and duration needed to draw one
 * sensor graph. The fields are public, and every setter except setDuration returns this, so values
 * can be set in one chained expression. Duration starts as UNKNOWN until it is set.
 */
package com.syrirel.fccm;

/**
 * Holds the data needed to draw an IoT graph.
 */
public class GraphSensorDTO {

    public String mSensorId;
    public String mSessionId;
    public String mAdminDesc;
    public String mModel;
    public String mAssetId;
    public String mAssetDesc;
    public long mSessionStartTime;
    public long mSessionEndTime;
    public String mAssetHierarchyDesc;
    public int mSessionType;
    public String mContainerHierarchyDesc;
    /**
     * UNKNOWN stays in place until setDuration is called.
     */
    public BaseIOTGraph.GraphDuration mDuration = BaseIOTGraph.GraphDuration.UNKNOWN;

    /**
     * Returns void, so it cannot be part of a setter chain and must be called on its own.
     */
    public void setDuration(BaseIOTGraph.GraphDuration duration){
        mDuration = duration;
    }

    /**
     * Returns this so setters can be chained, like the setters below.
     */
    public GraphSensorDTO setSensorId(String sensorId){
        mSensorId = sensorId;
        return this;
    }
    public GraphSensorDTO setSessionId(String sessionId){
       mSessionId = sessionId;
        return this;
    }
    public GraphSensorDTO setAdminDesc(String adminDesc){
        mAdminDesc = adminDesc;
        return this;
    }
    public GraphSensorDTO setModel(String model){
        mModel = model;
        return this;
    }
    public GraphSensorDTO setAssetId(String assetId){
        mAssetId = assetId;
        return this;
    }
    public GraphSensorDTO setAssetDesc(String assetDesc){
        mAssetDesc = assetDesc;
        return this;
    }
    public GraphSensorDTO setSessionStartTime(long startTime){
        mSessionStartTime = startTime;
        return this;
    }
    public GraphSensorDTO setSessionEndTime(long endTime){
        mSessionEndTime = endTime;
        return this;
    }
    public GraphSensorDTO setAssetHierarchyDesc(String assetHeirarchyDesc){
        mAssetHierarchyDesc = assetHeirarchyDesc;
        return this;
    }
    public GraphSensorDTO setSessionType(int sessionType){
        mSessionType = sessionType;
        return this;
    }
    public GraphSensorDTO setContainerHierarchyDesc(String containerHeirarchyDesc){
        mContainerHierarchyDesc = containerHeirarchyDesc;
        return this;
    }
}
