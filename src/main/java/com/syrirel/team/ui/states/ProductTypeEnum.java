/*
 * Names the product kinds as a fixed set of enum constants.
 */
package com.syrirel.team.ui.states;

public enum ProductTypeEnum {
    Measurements, AssetsFreeTrail, Assets, Electrical, PowerMonitor,
    PowerLogger, Thermal, Vibration
}
