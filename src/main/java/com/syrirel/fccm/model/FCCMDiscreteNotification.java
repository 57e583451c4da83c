/*
 * Gson-mapped tally of discrete events for one session. It counts gateway and sensor
 * disconnections and reconnections, low-battery indications, running on battery or on mains, and
 * alarms marked as read. The private fields are exposed only through plain getter and setter
 * pairs.
 */
package com.syrirel.fccm.model;

import com.google.gson.annotations.SerializedName;

public class FCCMDiscreteNotification {

  /**
   * Fields carry an m prefix, but the annotations map them to unprefixed JSON keys. Renaming a
   * field leaves the JSON unchanged, while editing an annotation string changes the key that is
   * read and written.
   */
  @SerializedName("gatewayDisconnectionCount")
  private int mGatewayDisconnectionCount;

  @SerializedName("gatewayReconnectionCount")
  private int mGatewayReconnectionCount;

  @SerializedName("sensorDisconnectionCount")
  private int mSensorDisconnectionCount;

  @SerializedName("sensorReconnectionCount")
  private int mSensorReconnectionCount;

  @SerializedName("lowBatteryIndicationCount")
  private int mLowBatteryIndicationCount;

  @SerializedName("deviceRunningOnBatteryCount")
  private int mDeviceRunningOnBatteryCount;

  @SerializedName("deviceRunningOnMainsCount")
  private int mDeviceRunningOnMainsCount;

  @SerializedName("alarmsMarkedAsReadCount")
  private int mAlarmsMarkedAsReadCount;

  /**
   * Stays null when the JSON lacks sessionId, just as any missing count key leaves its int field
   * at 0.
   */
  @SerializedName("sessionId")
  private String mSessionId;

  /**
   * The accessors only read and assign. They do no range checks, so a negative count passes
   * through. Gson sets the fields directly by reflection and does not call these methods.
   */
  public int getGatewayDisconnectionCount() {
    return mGatewayDisconnectionCount;
  }

  public void setGatewayDisconnectionCount(int count) {
    mGatewayDisconnectionCount = count;
  }

  public int getGatewayReconnectionCount() {
    return mGatewayReconnectionCount;
  }

  public void setGatewayReconnectionCount(int count) {
    mGatewayReconnectionCount = count;
  }

  public int getSensorDisconnectionCount() {
    return mSensorDisconnectionCount;
  }

  public void setSensorDisconnectionCount(int count) {
    mSensorDisconnectionCount = count;
  }

  public int getSensorReconnectionCount() {
    return mSensorReconnectionCount;
  }

  public void setSensorReconnectionCount(int count) {
    mSensorReconnectionCount = count;
  }

  public int getLowBatteryIndicationCount() {
    return mLowBatteryIndicationCount;
  }

  public void setLowBatteryIndicationCount(int count) {
    mLowBatteryIndicationCount = count;
  }

  public int getDeviceRunningOnBatteryCount() {
    return mDeviceRunningOnBatteryCount;
  }

  public void setDeviceRunningOnBatteryCount(int count) {
    mDeviceRunningOnBatteryCount = count;
  }

  public int getDeviceRunningOnMainsCount() {
    return mDeviceRunningOnMainsCount;
  }

  public void setDeviceRunningOnMainsCount(int count) {
    mDeviceRunningOnMainsCount = count;
  }

  public int getAlarmsMarkedAsReadCount() {
    return mAlarmsMarkedAsReadCount;
  }

  public void setAlarmsMarkedAsReadCount(int count) {
    mAlarmsMarkedAsReadCount = count;
  }

  public String getSessionId() {
    return mSessionId;
  }

  public void setSessionId(String sessionId) {
    mSessionId = sessionId;
  }
}
