package fluke.com.flukewifisdk.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Parcelable enum that goes across a Parcel as a fixed lowercase string, not as an ordinal.
 */
public enum FlukeWifiInstrumentType implements Parcelable {
    Unknown, ThermalImager, PowerLogger, PowerQualityAnalyzer, ScopeMeter;

    private static final Map<FlukeWifiInstrumentType, String> marshalState;

    // An unmodifiable map always returns an unmodifiable view on the map, i.e.
    // you can't change the map through the returned wrapper.
    // However, if you keep a reference to the map 'm' somewhere else, that
    // reference can still be used to change the map.
    static {
        // The capacity is only a hint. The HashMap grows to hold all five entries.
        Map<FlukeWifiInstrumentType, String> m = new HashMap<FlukeWifiInstrumentType, String>(4);
        m.put(Unknown, "unknown");
        m.put(ThermalImager, "thermal_imager");
        m.put(PowerLogger, "power_logger");
        m.put(PowerQualityAnalyzer, "power_quality_analyzer");
        m.put(ScopeMeter, "scope_meter");
        marshalState = Collections.unmodifiableMap(m);
    }

    private static final Map<String, FlukeWifiInstrumentType> unMarshalState;

    // An unmodifiable map always returns an unmodifiable view on the map, i.e.
    // you can't change the map through the returned wrapper.
    // However, if you keep a reference to the map 'm' somewhere else, that
    // reference can still be used to change the map.
    static {
        Map<String, FlukeWifiInstrumentType> m = new HashMap<String, FlukeWifiInstrumentType>(4);
        m.put("unknown", Unknown);
        m.put("thermal_imager", ThermalImager);
        m.put("power_logger", PowerLogger);
        m.put("power_quality_analyzer", PowerQualityAnalyzer);
        m.put("scope_meter", ScopeMeter);
        unMarshalState = Collections.unmodifiableMap(m);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Every constant has an entry in marshalState, so this always writes a non-null string.
        dest.writeString(marshalState.get(this));
    }

    /**
     * Adding a constant means adding it to both maps. Otherwise it is written as null and read
     * back as null.
     */
    public static final Parcelable.Creator<FlukeWifiInstrumentType> CREATOR = new Parcelable.Creator<FlukeWifiInstrumentType>() {
        public FlukeWifiInstrumentType createFromParcel(Parcel in) {
            // A string missing from unMarshalState, including null, yields a null instrument type.
            return unMarshalState.get(in.readString());
        }

        public FlukeWifiInstrumentType[] newArray(int size) {
            return new FlukeWifiInstrumentType[size];
        }
    };
}
