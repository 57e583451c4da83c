/*
 * Lets an instrument-type constant cross a Parcel as a fixed lowercase string rather than by
 * ordinal or name. Two unmodifiable maps are built once in the static block: writeToParcel looks
 * up the constant's string and CREATOR looks that string up to get the constant back.
 */
package com.syrirel.deviceService;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public enum WifiInstrumentType implements Parcelable {
    Unknown,
    ThermalImager,
    PowerLogger,
    PowerQualityAnalyzer,
    ScopeMeter, 
    WifiSDKSupportedTool;


    private static final Map<WifiInstrumentType, String> marshalState;


    private static final Map<String, WifiInstrumentType> unMarshalState;

     static {
        // With six constants and a load factor of 1.0, HashMap rounds the capacity to 8 with a
        // threshold of 8, so the six puts never trigger a resize.
        final Map<WifiInstrumentType, String> marshalMap = new HashMap<>(values().length, 1.f);
        marshalMap.put(WifiInstrumentType.Unknown,                  "unknown");
        marshalMap.put(WifiInstrumentType.ThermalImager,            "thermal_imager");
        marshalMap.put(WifiInstrumentType.PowerLogger,              "power_logger");
        marshalMap.put(WifiInstrumentType.PowerQualityAnalyzer,     "power_quality_analyzer");
        marshalMap.put(WifiInstrumentType.ScopeMeter,               "scope_meter");
        marshalMap.put(WifiInstrumentType.WifiSDKSupportedTool,     "wifi_sdk_supported_tool");

        marshalState = Collections.unmodifiableMap(marshalMap);

        // Populate the "reverse" map.
        final Map<String, WifiInstrumentType> unMarshalMap = new HashMap<>(values().length, 1.f);
        // Must stay the exact inverse of marshalMap: a constant added to the enum needs an entry
        // in both maps.
        unMarshalMap.put("unknown",                     WifiInstrumentType.Unknown);
        unMarshalMap.put("thermal_imager",              WifiInstrumentType.ThermalImager);
        unMarshalMap.put("power_logger",                WifiInstrumentType.PowerLogger);
        unMarshalMap.put("power_quality_analyzer",      WifiInstrumentType.PowerQualityAnalyzer);
        unMarshalMap.put("scope_meter",                 WifiInstrumentType.ScopeMeter);
        unMarshalMap.put("wifi_sdk_supported_tool",     WifiInstrumentType.WifiSDKSupportedTool);

         unMarshalState = Collections.unmodifiableMap(unMarshalMap);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A constant missing from marshalState would be written as a null string.
        dest.writeString(marshalState.get(this));
    }

    public static final Creator<WifiInstrumentType> CREATOR = new Creator<WifiInstrumentType>() {
        @Override
        public WifiInstrumentType createFromParcel(final Parcel source) {
            // A string absent from the reverse map yields null here, not Unknown.
            return unMarshalState.get(source.readString());
        }

        @Override
        public WifiInstrumentType[] newArray(final int size) {
            return new WifiInstrumentType[size];
        }
    };
}
