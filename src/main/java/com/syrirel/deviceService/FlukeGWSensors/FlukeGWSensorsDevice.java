/*
 * Exposes one gateway through a single facade. The constructor builds a config client, two session
 * clients and a sensor client from the same Context. Every public method except
 * isGatewayWiFiConnectedOrUpgradeAvailable forwards to one of these clients and returns its RxJava
 * source unchanged. The nested enums hold the strings exchanged with the gateway: @SerializedName
 * covers Gson, and pairs of lookup maps write and read each constant as a string in an Android
 * Parcel. isGatewayWiFiConnectedOrUpgradeAvailable zips the connection check with the gateway info
 * into a Connected pair and turns connection failures into a negative result.
 */
package com.syrirel.deviceService.FlukeGWSensors;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import androidx.core.util.Pair;

import com.syrirel.deviceService.FlukeGWSensors.Configuration.FlukeGWCaptivePortalStatus;
import com.syrirel.deviceService.FlukeGWSensors.Configuration.FlukeGWCloudStatus;
import com.syrirel.deviceService.FlukeGWSensors.Configuration.FlukeGWEthernetConfig;
import com.syrirel.deviceService.FlukeGWSensors.Configuration.FlukeGWInfoData;
import com.syrirel.deviceService.FlukeGWSensors.Configuration.FlukeGWSSIDList;
import com.syrirel.deviceService.FlukeGWSensors.Configuration.FlukeGWWiFiStationConfig;
import com.syrirel.deviceService.FlukeGWSensors.Sensor.AssetSensors;
import com.syrirel.deviceService.FlukeGWSensors.Sensor.FlukeSensorData;
import com.syrirel.deviceService.FlukeGWSensors.Sensor.FlukeSensorReadingData;
import com.syrirel.deviceService.FlukeGWSensors.Sensor.FlukeSensors;
import com.syrirel.deviceService.FlukeGWSensors.Session.FlukeGWSession;
import com.syrirel.deviceService.FlukeGWSensors.Session.FlukeGWSessionConfig;
import com.syrirel.deviceService.FlukeGWSensors.Session.FlukeGWSessionData;
import com.syrirel.deviceService.FlukeGWSensors.Session.FlukeGWSessions;
import com.google.gson.annotations.SerializedName;
import com.dorvalia.interfaces.INamedEnum;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FlukeGWSensorsDevice {
    private static final String TAG = FlukeGWSensorsDevice.class.getSimpleName();

    public final static int MAXIMUM_RETRIES = 3;

    private static final String STATE_CONNECTED = "connected";
    private static final String STATE_DISCONNECTED = "disconnected";
    private static final String STATE_CONNECTING = "connecting";

    private static final String FAST_BLINK = "fast_blink";
    private static final String SLOW_BLINK = "slow_blink";
    private static final String OFF = "off";

    /**
     * Each client is created once in the constructor and kept for the life of this object; calls
     * are routed by area: configuration, sessions, V3 sessions and sensors.
     */
    private final FlukeGWConfigClient mConfigClient;
    private final FlukeGWSessionClient mSessionClient;
    private final FlukeGWSessionClientV3 mSessionClientV3;
    private final FlukeGWSensorClient mSensorsClient;

    /**
     * toString() supplies the request value instead of name(), so the wire strings stay lowercase
     * with underscores rather than FASTBLINK and so on.
     */
    public enum SensorIndicator {
        @SerializedName(FAST_BLINK)
        FASTBLINK,
        @SerializedName(SLOW_BLINK)
        SLOWBLINK,
        @SerializedName(OFF)
        INDICATOR_OFF;

        @Override
        public String toString() {

            switch (this) {
                case FASTBLINK:
                    return FAST_BLINK;
                case SLOWBLINK:
                    return SLOW_BLINK;
                case INDICATOR_OFF:
                    return OFF;
                // Not reached by the three current constants; a constant added without a case here
                // would throw IllegalArgumentException when sent.
                default:
                    throw new IllegalArgumentException();
            }
        }
    }

    /**
     * Written to a Parcel as its wire string, not its ordinal, so the parcel form matches the JSON
     * form.
     */
    public enum SensorConnectionState implements Parcelable {
        @SerializedName(STATE_CONNECTED)
        CONNECTED, @SerializedName(STATE_DISCONNECTED)
        DISCONNECTED, @SerializedName(STATE_CONNECTING)
        CONNECTING;

        /**
         * Enum-to-string table for writeToParcel, wrapped unmodifiable so it cannot change after
         * class initialisation.
         */
        private static final Map<SensorConnectionState, String> marshalState;

        static {
            final Map<SensorConnectionState, String> m = new HashMap<>(4);
            m.put(CONNECTED, STATE_CONNECTED);
            m.put(DISCONNECTED, STATE_DISCONNECTED);
            m.put(CONNECTING, STATE_CONNECTING);
            marshalState = Collections.unmodifiableMap(m);
        }

        /**
         * Inverse of marshalState, used by CREATOR; both maps must list the same pairs or a parcel
         * round trip loses the state.
         */
        private static final Map<String, SensorConnectionState> unMarshalState;

        static {
            final Map<String, SensorConnectionState> m = new HashMap<>(4);
            m.put(STATE_CONNECTED, CONNECTED);
            m.put(STATE_DISCONNECTED, DISCONNECTED);
            m.put(STATE_CONNECTING, CONNECTING);
            unMarshalState = Collections.unmodifiableMap(m);
        }

        public static final Creator<SensorConnectionState> CREATOR = new Creator<SensorConnectionState>() {
            @Override
            public SensorConnectionState createFromParcel(final Parcel source) {
                // An unknown or null string reads back as null instead of throwing, because
                // Map.get returns null for a missing key.
                return unMarshalState.get(source.readString());
            }

            @Override
            public SensorConnectionState[] newArray(int size) {
                return new SensorConnectionState[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(final Parcel dest,
                                  final int flags) {

            dest.writeString(marshalState.get(this));
        }
    }

    /**
     * The label, the JSON name and the parcel string are the same text for each constant; for
     * example, OL_RANGE is "OL" in all three.
     */
    public enum ReadingState implements Parcelable {
        @SerializedName("normal")
        NORMAL("normal"),
        @SerializedName("blank")
        BLANK("blank"),
        @SerializedName("inactive")
        INACTIVE("inactive"),
        @SerializedName("----")
        INVALID("----"),
        @SerializedName("OL")
        OL_RANGE("OL"),
        @SerializedName("Open")
        OPEN("Open"),
        @SerializedName("Discharge")
        DISCHARGE("Discharge"),
        @SerializedName("Leads")
        LEADS("Leads"),
        @SerializedName("greater than")
        GREATER_THAN("greater than"),
        @SerializedName("missing phase")
        MISSING_PHASE("missing phase"),
        @SerializedName("error")
        ERROR("error"),
        @SerializedName("less than")
        LESS_THAN("less than");

        private final String mLabel;

        /**
         * Holds the same text as mLabel for each constant; writeToParcel reads from this map, not
         * from getLabel().
         */
        private static final Map<ReadingState, String> marshalState;

        static {
            final Map<ReadingState, String> m = new HashMap<>(4);
            m.put(NORMAL, "normal");
            m.put(BLANK, "blank");
            m.put(INACTIVE, "inactive");
            m.put(INVALID, "----");
            m.put(OL_RANGE, "OL");
            m.put(OPEN, "Open");
            m.put(DISCHARGE, "Discharge");
            m.put(LEADS, "Leads");
            m.put(GREATER_THAN, "greater than");
            m.put(MISSING_PHASE, "missing phase");
            m.put(ERROR, "error");
            m.put(LESS_THAN, "less than");

            marshalState = Collections.unmodifiableMap(m);
        }

        /**
         * Keys are case-sensitive: "open" would not match OPEN's "Open" and would read back as
         * null.
         */
        private static final Map<String, ReadingState> unMarshalState;

        static {
            final Map<String, FlukeGWSensorsDevice.ReadingState> m = new HashMap<>(4);
            m.put("normal", NORMAL);
            m.put("blank", BLANK);
            m.put("inactive", INACTIVE);
            m.put("----", INVALID);
            m.put("OL", OL_RANGE);
            m.put("Open", OPEN);
            m.put("Discharge", DISCHARGE);
            m.put("Leads", LEADS);
            m.put("greater than", GREATER_THAN);
            m.put("missing phase", MISSING_PHASE);
            m.put("error", ERROR);
            m.put("less than", LESS_THAN);

            unMarshalState = Collections.unmodifiableMap(m);
        }

        public static final Creator<FlukeGWSensorsDevice.ReadingState> CREATOR = new Creator<FlukeGWSensorsDevice.ReadingState>() {
            @Override
            public FlukeGWSensorsDevice.ReadingState createFromParcel(final Parcel source) {
                return unMarshalState.get(source.readString());
            }

            @Override
            public FlukeGWSensorsDevice.ReadingState[] newArray(int size) {
                return new FlukeGWSensorsDevice.ReadingState[size];
            }
        };

        ReadingState(final String label) {
            mLabel = label;
        }

        public String getLabel() {
            return mLabel;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(final Parcel dest,
                                  final int flags) {

            dest.writeString(marshalState.get(this));
        }
    }

    /**
     * Enumeration of the valid magnitude for raw values.
     */
    public enum ReadingMagnitude implements INamedEnum, Parcelable {
        /**
         * Exponent 0: normalizeValue divides by 10^0 = 1 and leaves the value unchanged.
         */
        @SerializedName("")
        NORMAL(0, ""),
        @SerializedName("E")
        EXA(18, "E"),
        @SerializedName("A")
        ATTO(-18, "A"),
        @SerializedName("F")
        FEMTO(-15, "F"),
        @SerializedName("P")
        PETA(15, "P"),
        @SerializedName("T")
        TERA(12, "T"),
        @SerializedName("G")
        GIGA(9, "G"),
        @SerializedName("M")
        MEGA(6, "M"),
        @SerializedName("k")
        KILO(3, "k"),
        @SerializedName("m")
        MILLI(-3, "m"),
        /**
         * The JSON name and label use the escaped character, but both parcel maps use "u" for
         * MICRO. For this constant only, the parcel string differs from getLabel(), yet a parcel
         * round trip still restores MICRO.
         */
        @SerializedName("\u00b5")
        MICRO(-6, "\u00b5"),
        @SerializedName("n")
        NANO(-9, "n"),
        @SerializedName("p")
        PICO(-12, "p");

        private final String mLabel;

        /**
         * Power-of-ten exponent of the prefix, e.g. 3 for KILO and -6 for MICRO, read by
         * normalizeValue and getValue.
         */
        private final int mValue;

        private static final Map<ReadingMagnitude, String> marshalState;

        static {
            final Map<ReadingMagnitude, String> m = new HashMap<>(4);
            m.put(NORMAL, "");
            m.put(EXA, "E");
            m.put(ATTO, "A");
            m.put(FEMTO, "F");
            m.put(PETA, "P");
            m.put(TERA, "T");
            m.put(GIGA, "G");
            m.put(MEGA, "M");
            m.put(KILO, "k");
            m.put(MILLI, "m");
            m.put(MICRO, "u");
            m.put(NANO, "n");
            m.put(PICO, "p");

            marshalState = Collections.unmodifiableMap(m);
        }

        private static final Map<String, ReadingMagnitude> unMarshalState;

        static {
            final Map<String, FlukeGWSensorsDevice.ReadingMagnitude> m = new HashMap<>(4);
            m.put("", NORMAL);
            m.put("E", EXA);
            m.put("A", ATTO);
            m.put("F", FEMTO);
            m.put("P", PETA);
            m.put("T", TERA);
            m.put("G", GIGA);
            m.put("M", MEGA);
            m.put("k", KILO);
            m.put("m", MILLI);
            m.put("u", MICRO);
            m.put("n", NANO);
            m.put("p", PICO);

            unMarshalState = Collections.unmodifiableMap(m);
        }

        public static final Creator<FlukeGWSensorsDevice.ReadingMagnitude> CREATOR = new Creator<FlukeGWSensorsDevice.ReadingMagnitude>() {
            @Override
            public FlukeGWSensorsDevice.ReadingMagnitude createFromParcel(final Parcel source) {
                return unMarshalState.get(source.readString());
            }

            @Override
            public FlukeGWSensorsDevice.ReadingMagnitude[] newArray(int size) {
                return new FlukeGWSensorsDevice.ReadingMagnitude[size];
            }
        };

        ReadingMagnitude(final int value,
                         final String label) {
            mValue = value;
            mLabel = label;
        }

        @Override
        public int getValue() {
            return mValue;
        }

        @Override
        public String getLabel() {
            return mLabel;
        }

        /**
         * Divides by 10 raised to mValue, computed in double and cast to float. Examples: KILO
         * turns 2500 into 2500 / 1000 = 2.5, and MILLI turns 0.5 into 0.5 / 0.001 = 500.
         */
        public float normalizeValue(final float value) {
            return (value / (float) Math.pow(10, mValue));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(final Parcel dest,
                                  final int flags) {

            dest.writeString(marshalState.get(this));
        }
    }

    /**
     * Builds all four clients eagerly from the same Context; FlukeGWSensorClient only stores the
     * Context and builds its REST client on the first request.
     */
    public FlukeGWSensorsDevice(final Context context) {
        this.mConfigClient = new FlukeGWConfigClient(context);
        this.mSessionClient = new FlukeGWSessionClient(context);
        this.mSessionClientV3 = new FlukeGWSessionClientV3(context);
        this.mSensorsClient = new FlukeGWSensorClient(context);
    }

    /**
     * The sensor methods forward to FlukeGWSensorClient, so an empty or null sensorId throws
     * InvalidParameterException here at call time, not through the returned source.
     */
    public Maybe<FlukeSensorData.BatteryLevel> getSensorBattery(final String sensorId) {
        return mSensorsClient.getSensorBattery(sensorId);
    }

    public Single<FlukeSensorReadingData> getSensorReading(final String sensorId) {
        return mSensorsClient.getSensorReading(sensorId);
    }

    public Single<FlukeSensors> getSensorList() {
        return mSensorsClient.getSensorList();
    }

    public Completable renameSensor(final String sensorId, final String name) {
        return mSensorsClient.renameSensor(sensorId, name);
    }

    public Completable connectSensor(final String sensorId) {
        return mSensorsClient.connectSensor(sensorId);
    }

    public Completable disconnectSensor(final String sensorId) {
        return mSensorsClient.disconnectSensor(sensorId);
    }

    public Completable updateSensorIndicator(final String sensorId, final SensorIndicator sensorIndicator) {
        return mSensorsClient.updateSensorIndicator(sensorId, sensorIndicator);
    }

    /**
     * Listing, monitoring and configuration of sessions go to the V3 client.
     */
    public Single<FlukeGWSessions> getSessions() {
        return mSessionClientV3.getSessions();
    }

    public Single<FlukeGWSessionData> monitorSession(final FlukeGWSession session) {
        return mSessionClientV3.monitorSession(session);
    }

    public Single<FlukeGWSessionConfig> getSessionConfig(final UUID guid) {
        return mSessionClientV3.getSessionConfig(guid);
    }

    /**
     * Without a guid, the V3 client starts the session and yields its UUID; the overload below
     * takes a caller-supplied guid and goes to the non-V3 client instead.
     */
    public Single<UUID> startSession(final FlukeGWSession.SessionType sessionType,
                                     final Long timePeriod,
                                     final AssetSensors assetSensors) {

        return mSessionClientV3.startSession(sessionType, timePeriod, assetSensors);
    }

    public Single<UUID> startSession(final UUID guid,
                                     final FlukeGWSession.SessionType sessionType,
                                     final Long timePeriod,
                                     final AssetSensors assetSensors) {

        return mSessionClient.startSession(guid, sessionType, timePeriod, assetSensors);
    }

    /**
     * endSessionV3 goes to the V3 client and endSession to the non-V3 client; both yield a Long.
     */
    public Single<Long> endSessionV3(final UUID sessionId) {
        return mSessionClientV3.endSession(sessionId);
    }

    public Single<Long> endSession(final UUID sessionId) {
        return mSessionClient.endSession(sessionId);
    }

    /**
     * The configuration reads and updates below all forward to FlukeGWConfigClient unchanged.
     */
    public Single<FlukeGWInfoData> getGatewayInfo() {

        return mConfigClient.getGatewayInfo();
    }

    public Single<Boolean> isConnected() {

        return mConfigClient.isConnected();
    }

    public Completable renameGateway(final String name) {

        return mConfigClient.renameGateway(name);
    }

    public Single<FlukeGWEthernetConfig> getEthernetConnection(final FlukeGWEthernetConfig.EthernetType mode) {

        return mConfigClient.getEthernetConnection(mode);
    }

    public Single<String> getGatewayName() {

        return mConfigClient.getGatewayName();
    }

    public Single<FlukeGWSSIDList> getSSIDList() {

        return mConfigClient.getSSIDList();
    }

    public Single<FlukeGWWiFiStationConfig> getWiFiStationClientConfiguration() {

        return mConfigClient.getWiFiStationClientConfiguration();
    }

    public Completable updateEthernetConfiguration(final FlukeGWEthernetConfig.EthernetType mode,
                                                   final FlukeGWEthernetConfig config) {

        return mConfigClient.updateEthernetConfiguration(mode, config);
    }

    public Completable updateWiFiStationConfig(final FlukeGWWiFiStationConfig config) {

        return mConfigClient.updateWiFiStationConfig(config);
    }

    public Single<FlukeGWCloudStatus> getCloudStatus() {
        return mConfigClient.getCloudStatus();
    }

    public Single<FlukeGWCaptivePortalStatus> getCaptivePortalStatus() {
        return mConfigClient.getCaptivePortalStatus();
    }

    public Single<Boolean> getCaptivePortalAllowLogin() {
        return mConfigClient.getCaptivePortalAllowLogin();
    }

    public Completable updateCaptivePortalAllowLogin(final boolean allowLogin) {
        return mConfigClient.updateCaptivePortalAllowLogin(allowLogin);
    }

    /**
     * Both sources are subscribed and their results combined; if either fails, the zip fails and
     * onErrorReturn below sees that error. Example: connected true with a null firmware version
     * gives Connected(true, true), connected true with a version gives (true, false), and
     * connected false gives (false, false) whatever the version.
     */
    public Single<Connected> isGatewayWiFiConnectedOrUpgradeAvailable() {

        return isConnected().zipWith(getGatewayInfo(), new BiFunction<Boolean, FlukeGWInfoData, Connected>() {
            @Override
            public Connected apply(final Boolean gwConnected,
                                   final FlukeGWInfoData gatewayInfo) throws Exception {
                // This is true if we can connect and the firmware version is null
                boolean upgradeAvailable = gwConnected && (gatewayInfo.getFirmwareVersion() == null);

                return new Connected(gwConnected, upgradeAvailable);
            }
        }).onErrorReturn(new Function<Throwable, Connected>() {
            @Override
            public Connected apply(final Throwable throwable) throws Exception {

                // A timeout or refused connection becomes "not connected, no upgrade" instead of
                // an error, so callers checking an unreachable gateway still get a value.
                if (throwable instanceof SocketTimeoutException || throwable instanceof ConnectException) {

                    return new Connected(false, false);
                }

                // Other failures are logged and rethrown wrapped in a new Exception, so the Single
                // still errors and the original failure is its cause.
                Log.e(TAG, "Error connecting to gateway.", throwable);

                throw new Exception(throwable);
            }
        });
    }

    /**
     * Pair of (connected, upgradeAvailable). It is a non-static inner class, so each instance
     * holds a reference to a FlukeGWSensorsDevice and needs one to be created.
     */
    public class Connected extends Pair<Boolean, Boolean> {

        /**
         * Takes primitives, so first and second are never null and unboxing in the getters cannot
         * throw.
         */
        public Connected(final boolean connected,
                         final boolean upgradeAvailable) {
            super(connected, upgradeAvailable);
        }

        public boolean getConnected() {
            return first;
        }

        public boolean getUpgrade() {
            return second;
        }
    }
}
