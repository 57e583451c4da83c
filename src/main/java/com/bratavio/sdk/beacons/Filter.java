package com.bratavio.sdk.beacons;

import android.os.Parcel;
import android.os.ParcelUuid;
import android.os.Parcelable;

import com.bratavio.sdk.constants.Distance;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Filter model for selecting the beacons that are captured during a scan.
 */
public class Filter implements Parcelable {
    
    /**
     * Every criterion is optional: null leaves it unapplied, while a non-null empty list matches
     * no beacon. All criteria that are set must pass together. Getters return, and setters keep,
     * the caller's lists and spans as they are.
     */
    private List<BigInteger> mSBeaconIds;
    private List<ParcelUuid> mUUIDs;
    private List<byte[]> mEddystoneNamespaceIdentifiers;
    private List<byte[]> mEddystoneInstanceIdentifiers;
    private List<String> mURLs;
    private Span mRSSISpan;
    private Span mTemperatureCelsiusSpan;
    private Span mTemperatureFahrenheitSpan;
    private Span mBatteryVoltageSpan;
    private Span mBatteryPercentageSpan;
    private Distance mDistance;
    
    public Filter() {
        super();
    }
    
    // Compares identifiers by content, since byte arrays only have reference equality.
    private boolean containsIdentifier(List<byte[]> identifiers, byte[] identifier) {
        for (byte[] candidate : identifiers) {
            if (Arrays.equals(candidate, identifier)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Once instance identifiers are set, only EddystoneUIDBeacon instances can pass.
     */
    private boolean filterBeaconWithEddystoneInstance(Beacon beacon) {
        if (!(beacon instanceof EddystoneUIDBeacon)) {
            return false; // Only filter on EddystoneUID beacons.
        }
        
        try {
            EddystoneUIDBeacon EddystoneUIDBeacon = (EddystoneUIDBeacon) beacon;
            return containsIdentifier(getEddystoneInstanceIdentifiers(), EddystoneUIDBeacon.getUid().getInstance());
        } catch (Exception e) {
            // A missing UID or identifier list never matches.
        }
        
        return false;
    }
    
    /**
     * Follows the same rules as the instance check, applied to the namespace.
     */
    private boolean filterBeaconWithEddystoneNamespace(Beacon beacon) {
        if (!(beacon instanceof EddystoneUIDBeacon)) {
            return false; // Only filter on EddystoneUID beacons.
        }
        
        try {
            EddystoneUIDBeacon EddystoneUIDBeacon = (EddystoneUIDBeacon) beacon;
            return containsIdentifier(getEddystoneNamespaceIdentifiers(), EddystoneUIDBeacon.getUid().getNamespace());
        } catch (Exception e) {
            // A missing UID or identifier list never matches.
        }
        
        return false;
    }
    
    /**
     * Once a percentage span is set, only SBeacon instances can pass, and their estimated
     * percentage must fall inside the span.
     */
    private boolean filteredBeaconWithBatteryPercentage(Beacon beacon) {
        if (!(beacon instanceof SBeacon)) {
            return false;
        }
        
        SBeacon SBeacon = (SBeacon) beacon;
        double percentage = SBeacon.getBattery().getEstimatedPercentRemaining();
        if (!filteredBeaconWithSpan(percentage, getBatteryPercentageSpan())) {
            return false;
        }
        
        return true;
    }
    
    /**
     * Once a voltage span is set, only SBeacon instances can pass, and their voltage must fall
     * inside the span.
     */
    private boolean filteredBeaconWithBatteryVoltage(Beacon beacon) {
        if (!(beacon instanceof SBeacon)) {
            return false;
        }
        
        SBeacon SBeacon = (SBeacon) beacon;
        double voltage = SBeacon.getBattery().getVoltage();
        if (!filteredBeaconWithSpan(voltage, getBatteryVoltageSpan())) {
            return false;
        }
        
        return true;
    }
    
    /**
     * Distance is an enum (ordinal and values are used on it), so identity comparison is exact:
     * the beacon must report precisely the requested distance.
     */
    private boolean filteredBeaconWithDistance(Beacon beacon) {
        if (beacon.getDistance() != getDistance()) {
            return false;
        }
        
        return true;
    }
    
    /**
     * Reads the field directly; filteredBeacon calls this only after checking that the span is
     * non-null.
     */
    private boolean filteredBeaconWithRSSI(Beacon beacon) {
        if (!filteredBeaconWithSpan(beacon.getRSSI(), mRSSISpan)) {
            return false;
        }
        return true;
    }
    
    /**
     * BigInteger.equals compares numeric value, so a listed identifier with the same value
     * matches.
     */
    private boolean filteredBeaconWithSID(Beacon beacon) {
        if (!(beacon instanceof SBeacon)) {
            return false; // Only filter on SBeacons.
        }
        
        SBeacon SBeacon = (SBeacon) beacon;
        BigInteger identifier = SBeacon.getIdentifier();
        return getSBeaconIds().contains(identifier);
    }
    
    /**
     * Both bounds are inclusive: with a span of -90 to -40, -40 passes and -39 fails. NaN fails
     * both comparisons and never passes. A null span throws, so callers check for null first.
     */
    private boolean filteredBeaconWithSpan(double value, Span span) {
        boolean passesMinimum = value >= span.getMinimumValue();
        boolean passesMaximum = value <= span.getMaximumValue();
        
        if (!passesMinimum || !passesMaximum) {
            return false;
        }
        
        return true;
    }
    
    /**
     * Scale 0 selects the Celsius span; any other value selects the Fahrenheit span.
     */
    private boolean filteredBeaconWithTemperature(Beacon beacon, int scale) {
        if (!(beacon instanceof SBeacon)) {
            return false; // Only filter SBeacon types by temperature.
        }
        
        SBeacon SBeacon = (SBeacon) beacon;
        Temperature temperature = SBeacon.getTemperature();
        double value;
        Span span;
        
        if (scale == 0) {
            value = temperature.degreesCelsius();
            span = getTemperatureCelsiusSpan();
        } else {
            value = temperature.degreesFahrenheit();
            span = getTemperatureFahrenheitSpan();
        }
        
        return filteredBeaconWithSpan(value, span);
    }
    
    /**
     * Matches the exact text of URL.toString, so a listed string that differs only by a trailing
     * slash or by letter case does not match.
     */
    private boolean filteredBeaconWithURL(Beacon beacon) {
        if (!(beacon instanceof EddystoneURLBeacon)) {
            return false; // Only filter on EddystoneURL beacons.
        }
        
        try {
            EddystoneURLBeacon EddystoneURLBeacon = (EddystoneURLBeacon) beacon;
            String urlString = EddystoneURLBeacon.getUrl().toString();
            return getURLs().contains(urlString);
        } catch (Exception e) {
            // A missing URL never matches.
        }
        
        return false;
    }
    
    /**
     * ParcelUuid equality compares the wrapped UUID, so any equal UUID in the list matches.
     */
    private boolean filteredBeaconWithUUID(Beacon beacon) {
        if (!(beacon instanceof IBeacon)) { // Only filter on iBeacons.
            return false;
        }
        
        IBeacon iBeacon = (IBeacon) beacon;
        
        return getIBeaconUUIDs().contains(iBeacon.getProximityUuid());
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    /**
     * Checks whether or not a beacon matches to the filters in the current filter model.
     *
     * @param beacon The beacon under test.
     * @return Returns {@code true} if there is a match found, {@code false} otherwise.
     */
    boolean filteredBeacon(Beacon beacon) {
        
        // A null beacon never passes. Checks stop at the first failure. Type-specific criteria
        // reject every other beacon type, so combining criteria meant for different beacon types
        // passes only beacons that belong to all of those types.
        if (beacon == null) {
            return false;
        }
        
        // RSSI filter.
        if ((getRSSISpan() != null) && (!filteredBeaconWithRSSI(beacon))) {
            return false;
        }
        
        // Temperature filter for celsius / fahrenheit by property non-null check.
        if ((getTemperatureCelsiusSpan() != null) &&
                (!filteredBeaconWithTemperature(beacon, 0))) {
            return false;
        }
        
        // When both temperature spans are set, the reading must fall inside each of them.
        if (getTemperatureFahrenheitSpan() != null &&
                !filteredBeaconWithTemperature(beacon, 1)) {
            return false;
        }
        
        // Voltage filter
        if (getBatteryVoltageSpan() != null) {
            if (!filteredBeaconWithBatteryVoltage(beacon)) {
                return false;
            }
        }
        
        // Battery percentage filter
        if (getBatteryPercentageSpan() != null) {
            if (!filteredBeaconWithBatteryPercentage(beacon)) {
                return false;
            }
        }
        
        // Distance away filter
        if (getDistance() != null) {
            if (!filteredBeaconWithDistance(beacon)) {
                return false;
            }
        }
        
        // SID filter (S Beacon only).
        if (getSBeaconIds() != null && !filteredBeaconWithSID(beacon)) {
            return false;
        }
        
        // UUID filter (iBeacon only).
        if (getIBeaconUUIDs() != null && !filteredBeaconWithUUID(beacon)) {
            return false;
        }
        
        // Eddystone URL filter
        if (getURLs() != null && !filteredBeaconWithURL(beacon)) {
            return false;
        }
        
        // Eddystone Namespace filter
        if (getEddystoneNamespaceIdentifiers() != null &&
                !filterBeaconWithEddystoneNamespace(beacon)) {
            return false;
        }
        
        // Eddystone Instance filter
        if (getEddystoneInstanceIdentifiers() != null && !filterBeaconWithEddystoneInstance(beacon)) {
            return false;
        }
        
        return true;
    }
    
    /**
     * Applies the filters on the current filter model to all of the beacons in a given list.
     *
     * @param beacons A list of all of the potential matching {@link Beacon} types.
     * @return A list containing only the {@link Beacon} instances that satisfied each constraint
     * in this filter model.
     */
    List<Beacon> filteredBeacons(List<Beacon> beacons) {
        // Keeps the input order. Null entries are dropped because filteredBeacon rejects them, and
        // a null list throws.
        List<Beacon> filteredBeacons = new ArrayList<>();
        for (Beacon beacon : beacons) {
            if (filteredBeacon(beacon)) {
                filteredBeacons.add(beacon);
            }
        }
        
        return filteredBeacons;
    }
    
    /**
     * @return The set {@link Span}, if any, for the {@link Filter}.
     */
    public Span getBatteryPercentageSpan() {
        return mBatteryPercentageSpan;
    }
    
    /**
     * @return The set {@link Span}, if any, for the {@link Filter}.
     */
    public Span getBatteryVoltageSpan() {
        return mBatteryVoltageSpan;
    }
    
    /**
     * @return The distance a beacon must be at to pass this filter.
     */
    public Distance getDistance() {
        return mDistance;
    }
    
    /**
     * @return The list of acceptable Eddystone instance identifiers.
     */
    public List<byte[]> getEddystoneInstanceIdentifiers() {
        return mEddystoneInstanceIdentifiers;
    }
    
    /**
     * @return The list of acceptable Eddystone namespace identifiers.
     */
    public List<byte[]> getEddystoneNamespaceIdentifiers() {
        return mEddystoneNamespaceIdentifiers;
    }
    
    /**
     * @return The list of acceptable iBeacon UUIDs.
     */
    public List<ParcelUuid> getIBeaconUUIDs() {
        return mUUIDs;
    }
    
    /**
     * @return The set {@link Span}, if any, for the {@link Filter}.
     */
    public Span getRSSISpan() {
        return mRSSISpan;
    }
    
    /**
     * @return The list of acceptable identifiers for SBeacons.
     */
    public List<BigInteger> getSBeaconIds() {
        return mSBeaconIds;
    }
    
    /**
     * @return The set {@link Span}, if any, for the {@link Filter}.
     */
    public Span getTemperatureCelsiusSpan() {
        return mTemperatureCelsiusSpan;
    }
    
    /**
     * @return The set {@link Span}, if any, for the {@link Filter}.
     */
    public Span getTemperatureFahrenheitSpan() {
        return mTemperatureFahrenheitSpan;
    }
    
    /**
     * @return The list of acceptable URLs for the beacon.
     */
    public List<String> getURLs() {
        return mURLs;
    }
    
    /**
     * Sets the discrete range that battery percentages from SBeacons must fall in.
     *
     * @param span The range of accepted battery percentages.
     */
    public void setBatteryPercentageSpan(Span span) {
        mBatteryPercentageSpan = span;
    }
    
    /**
     * Sets the discrete range that battery voltages from SBeacons must fall in.
     *
     * @param span The range of accepted battery voltages.
     */
    public void setBatteryVoltageSpan(Span span) {
        mBatteryVoltageSpan = span;
    }
    
    /**
     * Sets the distance from the devices that a beacon must be at to satisfy this filter.
     *
     * @param distance The required distance, specified as one of the {@link Distance} values.
     */
    public void setDistance(Distance distance) {
        mDistance = distance;
    }
    
    /**
     * Sets the instance identifiers that Eddystone beacons must meet in order to enter this filter.
     *
     * @param instanceIdentifiers A list containing acceptable identifiers for Eddystone beacons.
     */
    public void setEddystoneInstanceIdentifiers(List<byte[]> instanceIdentifiers) {
        mEddystoneInstanceIdentifiers = instanceIdentifiers;
    }
    
    /**
     * Sets the accepted values for Eddystone namespace identifiers
     *
     * @param namespaceIdentifiers Collection of all accepted namespace identifiers.
     */
    public void setEddystoneNamespaceIdentifiers(List<byte[]> namespaceIdentifiers) {
        mEddystoneNamespaceIdentifiers = namespaceIdentifiers;
    }
    
    /**
     * Sets the accepted iBeacon UUIDs for the current filter model.
     *
     * @param uuids A list representing all of the acceptable UUIDs that an iBeacon
     *              can have.
     */
    public void setIBeaconUUIDs(List<ParcelUuid> uuids) {
        mUUIDs = uuids;
    }
    
    /**
     * This {@link Span} represents minimum and maximum acceptable values for Received
     * Signal Strength Indication (RSSI) values for beacons.
     *
     * @param span The span of values that the signal strength indication values must
     *             fall between in order to pass the filter.
     */
    public void setRSSISpan(Span span) {
        mRSSISpan = span;
    }
    
    /**
     * Sets the list of identifiers that S Beacons must meet in order to be accepted.
     *
     * @param beaconIds A list containing all of the accepted SIDs for the S Beacons.
     */
    public void setSBeaconIds(List<BigInteger> beaconIds) {
        mSBeaconIds = beaconIds;
    }
    
    /**
     * Sets the set of acceptable temperatures for SBeacons to belong to.
     *
     * @param span A span of temperature values that {@link Beacon} instances must satisfy.
     */
    public void setTemperatureCelsiusSpan(Span span) {
        mTemperatureCelsiusSpan = span;
    }
    
    /**
     * Sets the set of acceptable temperatures for S Beacons to belong to.
     *
     * @param span A span of temperature values that {@link Beacon} instances must satisfy.
     */
    public void setTemperatureFahrenheitSpan(Span span) {
        mTemperatureFahrenheitSpan = span;
    }
    
    /**
     * Specifies the list of acceptable URLs for Eddystone URL beacons.
     *
     * @param URLs A list of all acceptable URLs to filter for.
     */
    public void setURLs(List<String> URLs) {
        mURLs = URLs;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the exact order the Parcel constructor reads them, so any change
        // must be made to both.
        dest.writeList(this.mSBeaconIds);
        dest.writeTypedList(this.mUUIDs);
        // Lists of byte arrays go through Parcel's generic value writer, which handles byte[]
        // directly.
        dest.writeList(this.mEddystoneNamespaceIdentifiers);
        dest.writeList(this.mEddystoneInstanceIdentifiers);
        dest.writeStringList(this.mURLs);
        dest.writeParcelable(this.mRSSISpan, flags);
        dest.writeParcelable(this.mTemperatureCelsiusSpan, flags);
        dest.writeParcelable(this.mTemperatureFahrenheitSpan, flags);
        dest.writeParcelable(this.mBatteryVoltageSpan, flags);
        dest.writeParcelable(this.mBatteryPercentageSpan, flags);
        // Distance travels as its ordinal, with -1 for null, so reordering the Distance constants
        // changes what existing parcels decode to.
        dest.writeInt(this.mDistance == null ? -1 : this.mDistance.ordinal());
    }
    
    protected Filter(Parcel in) {
        this.mSBeaconIds = in.readArrayList(BigInteger.class.getClassLoader());
        this.mUUIDs = in.createTypedArrayList(ParcelUuid.CREATOR);
        this.mEddystoneNamespaceIdentifiers = in.readArrayList(byte[].class.getClassLoader());
        this.mEddystoneInstanceIdentifiers = in.readArrayList(byte[].class.getClassLoader());
        this.mURLs = in.createStringArrayList();
        this.mRSSISpan = in.readParcelable(Span.class.getClassLoader());
        this.mTemperatureCelsiusSpan = in.readParcelable(Span.class.getClassLoader());
        this.mTemperatureFahrenheitSpan = in.readParcelable(Span.class.getClassLoader());
        this.mBatteryVoltageSpan = in.readParcelable(Span.class.getClassLoader());
        this.mBatteryPercentageSpan = in.readParcelable(Span.class.getClassLoader());
        int tmpMDistance = in.readInt();
        // -1 restores a null distance; any other value indexes Distance.values().
        this.mDistance = tmpMDistance == -1 ? null : Distance.values()[tmpMDistance];
    }
    
    public static final Parcelable.Creator<Filter> CREATOR =
            new Parcelable.Creator<Filter>() {
                @Override
                public Filter createFromParcel(Parcel source) {
                    return new Filter(source);
                }
                
                @Override
                public Filter[] newArray(int size) {
                    return new Filter[size];
                }
            };
}
