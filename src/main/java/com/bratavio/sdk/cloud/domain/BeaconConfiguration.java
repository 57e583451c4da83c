/*
 * Holds the settings of one beacon as plain mutable fields: project id, name, description, a lock
 * flag, a datalog flag, and five broadcast groups (sBeacon, iBeacon, Eddystone UID, URL and TLM)
 * with their identifiers. Each group carries an enable flag plus power and interval values.
 * Setters store values without checks and getters return them as stored. Parcelable support writes
 * and reads all fields in one fixed sequence, so the parcel constructor and writeToParcel must
 * change together.
 */
package com.bratavio.sdk.cloud.domain;

import android.os.Parcel;
import android.os.Parcelable;

public class BeaconConfiguration implements Parcelable {
    /**
     * A new instance leaves these and every later field at 0, false or null until setters or the
     * parcel constructor fill them.
     */
    private long projectId;
    private String name;
    private String description;

    private boolean beaconLock;

    /**
     * sBeacon group: an enable flag, an int power, a double interval, and a second power and
     * interval pair named night. The iBeacon, Eddystone UID, URL and TLM groups repeat this same
     * five-field shape.
     */
    private boolean sBeacon;
    private int sBeaconPower;
    private double sBeaconInterval;

    private int sBeaconNightPower;
    private double sBeaconNightInterval;

    /**
     * iBeacon group, same shape as sBeacon; its identifiers follow below.
     */
    private boolean iBeacon;
    private int iBeaconPower;
    private double iBeaconInterval;

    private int iBeaconNightPower;
    private double iBeaconNightInterval;

    /**
     * The UUID is kept as a string, and major and minor as Java shorts, which are signed
     * (-32768..32767). A 16-bit value such as 40000 is held as -25536, and reading it back as
     * unsigned takes & 0xFFFF.
     */
    private String iBeaconUuidValue;
    private short iBeaconMajorValue;
    private short iBeaconMinorValue;

    /**
     * Eddystone UID group, same five-field shape, followed by its namespace and instance.
     */
    private boolean eddystoneUid;
    private int eddystoneUidPower;
    private double eddystoneUidInterval;

    private int eddystoneUidNightPower;
    private double eddystoneUidNightInterval;

    /**
     * Namespace and instance are kept as strings; no length or format is checked here.
     */
    private String eddystoneUidNamespace;
    private String eddystoneUidInstance;

    /**
     * Flag stored beside the instance string; nothing in this class uses it to fill or change the
     * instance.
     */
    private boolean eddystoneUidInstanceAuto;

    /**
     * Eddystone URL group, same five-field shape, followed by its URL string.
     */
    private boolean eddystoneUrl;
    private int eddystoneUrlPower;
    private double eddystoneUrlInterval;

    private int eddystoneUrlNightPower;

    private double eddystoneUrlNightInterval;

    /**
     * Stored exactly as given.
     */
    private String eddystoneUrlUrl;

    /**
     * Eddystone TLM group, same five-field shape, with no identifier fields.
     */
    private boolean eddystoneTlm;
    private int eddystoneTlmPower;
    private double eddystoneTlmInterval;

    private int eddystoneTlmNightPower;
    private double eddystoneTlmNightInterval;

    /**
     * Last field written to and read from the parcel.
     */
    private boolean datalog;

    /**
     * Lets Android rebuild an instance from a Parcel through the protected constructor.
     */
    public static final Creator<BeaconConfiguration> CREATOR = new Creator<BeaconConfiguration>() {
        @Override
        public BeaconConfiguration createFromParcel(Parcel parcel) {
            return new BeaconConfiguration(parcel);
        }

        @Override
        public BeaconConfiguration[] newArray(int i) {
            return new BeaconConfiguration[i];
        }
    };

    /**
     * 0 means no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Leaves every field at its Java default: 0, 0.0, false or null.
     */
    public BeaconConfiguration() {

    }

    /**
     * Reads all 37 fields in exactly the order writeToParcel writes them. Each read must match its
     * write (readLong for writeLong, readString for writeString and so on), otherwise every later
     * field is shifted and misread.
     */
    protected BeaconConfiguration(Parcel in) {
        this.projectId = in.readLong();
        this.name = in.readString();
        this.description = in.readString();
        // Booleans travel as one byte; any nonzero byte reads back as true, and writeToParcel only
        // writes 0 or 1.
        this.beaconLock = in.readByte() != 0;
        this.sBeacon = in.readByte() != 0;
        this.sBeaconPower = in.readInt();
        this.sBeaconInterval = in.readDouble();
        this.sBeaconNightPower = in.readInt();
        this.sBeaconNightInterval = in.readDouble();
        this.iBeacon = in.readByte() != 0;
        this.iBeaconPower = in.readInt();
        this.iBeaconInterval = in.readDouble();
        this.iBeaconNightPower = in.readInt();
        this.iBeaconNightInterval = in.readDouble();
        this.iBeaconUuidValue = in.readString();
        // The shorts were widened with writeInt, so casting back to short restores the original
        // value. For example, -25536 is written as int -25536 and returns -25536.
        this.iBeaconMajorValue = (short) in.readInt();
        this.iBeaconMinorValue = (short) in.readInt();
        this.eddystoneUid = in.readByte() != 0;
        this.eddystoneUidPower = in.readInt();
        this.eddystoneUidInterval = in.readDouble();
        this.eddystoneUidNightPower = in.readInt();
        this.eddystoneUidNightInterval = in.readDouble();
        // A null string is written and read back as null, so unset identifiers survive the round
        // trip.
        this.eddystoneUidNamespace = in.readString();
        this.eddystoneUidInstance = in.readString();
        this.eddystoneUidInstanceAuto = in.readByte() != 0;
        this.eddystoneUrl = in.readByte() != 0;
        this.eddystoneUrlPower = in.readInt();
        this.eddystoneUrlInterval = in.readDouble();
        this.eddystoneUrlNightPower = in.readInt();
        this.eddystoneUrlNightInterval = in.readDouble();
        this.eddystoneUrlUrl = in.readString();
        this.eddystoneTlm = in.readByte() != 0;
        this.eddystoneTlmPower = in.readInt();
        this.eddystoneTlmInterval = in.readDouble();
        this.eddystoneTlmNightPower = in.readInt();
        this.eddystoneTlmNightInterval = in.readDouble();
        this.datalog = in.readByte() != 0;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Getters return the stored values directly, with no copying or conversion.
     */
    public double getEddystoneTlmInterval() {
        return eddystoneTlmInterval;
    }

    public double getEddystoneTlmNightInterval() {
        return eddystoneTlmNightInterval;
    }

    public int getEddystoneTlmNightPower() {
        return eddystoneTlmNightPower;
    }

    public int getEddystoneTlmPower() {
        return eddystoneTlmPower;
    }

    public String getEddystoneUidInstance() {
        return eddystoneUidInstance;
    }

    public double getEddystoneUidInterval() {
        return eddystoneUidInterval;
    }

    public String getEddystoneUidNamespace() {
        return eddystoneUidNamespace;
    }

    public double getEddystoneUidNightInterval() {
        return eddystoneUidNightInterval;
    }

    public int getEddystoneUidNightPower() {
        return eddystoneUidNightPower;
    }

    public int getEddystoneUidPower() {
        return eddystoneUidPower;
    }

    public double getEddystoneUrlInterval() {
        return eddystoneUrlInterval;
    }

    public double getEddystoneUrlNightInterval() {
        return eddystoneUrlNightInterval;
    }

    public int getEddystoneUrlNightPower() {
        return eddystoneUrlNightPower;
    }

    public int getEddystoneUrlPower() {
        return eddystoneUrlPower;
    }

    public String getEddystoneUrlUrl() {
        return eddystoneUrlUrl;
    }

    public String getName() {
        return name;
    }

    public long getProjectId() {
        return projectId;
    }

    public double getiBeaconInterval() {
        return iBeaconInterval;
    }

    /**
     * Returns the signed short as stored, so values above 32767 come back negative.
     */
    public short getiBeaconMajor() {
        return iBeaconMajorValue;
    }

    public short getiBeaconMinor() {
        return iBeaconMinorValue;
    }

    public double getiBeaconNightInterval() {
        return iBeaconNightInterval;
    }

    public int getiBeaconNightPower() {
        return iBeaconNightPower;
    }

    public int getiBeaconPower() {
        return iBeaconPower;
    }

    public String getiBeaconUuid() {
        return iBeaconUuidValue;
    }

    public double getsBeaconInterval() {
        return sBeaconInterval;
    }

    public double getsBeaconNightInterval() {
        return sBeaconNightInterval;
    }

    public int getsBeaconNightPower() {
        return sBeaconNightPower;
    }

    public int getsBeaconPower() {
        return sBeaconPower;
    }

    public boolean isBeaconLock() {
        return beaconLock;
    }

    public boolean isDatalog() {
        return datalog;
    }

    public boolean isEddystoneTlm() {
        return eddystoneTlm;
    }

    public boolean isEddystoneUid() {
        return eddystoneUid;
    }

    public boolean isEddystoneUidInstanceAuto() {
        return eddystoneUidInstanceAuto;
    }

    public boolean isEddystoneUrl() {
        return eddystoneUrl;
    }

    public boolean isIBeacon() {
        return iBeacon;
    }

    public boolean isSBeacon() {
        return sBeacon;
    }

    /**
     * Setters assign directly with no validation, so out-of-range powers or intervals are kept
     * unchanged and parceled as is.
     */
    public void setBeaconLock(boolean beaconLock) {
        this.beaconLock = beaconLock;
    }

    public void setDatalog(boolean datalog) {
        this.datalog = datalog;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEddystoneTlm(boolean eddystoneTlm) {
        this.eddystoneTlm = eddystoneTlm;
    }

    public void setEddystoneTlmInterval(double eddystoneTlmInterval) {
        this.eddystoneTlmInterval = eddystoneTlmInterval;
    }

    public void setEddystoneTlmNightInterval(double eddystoneTlmNightInterval) {
        this.eddystoneTlmNightInterval = eddystoneTlmNightInterval;
    }

    public void setEddystoneTlmNightPower(int eddystoneTlmNightPower) {
        this.eddystoneTlmNightPower = eddystoneTlmNightPower;
    }

    public void setEddystoneTlmPower(int eddystoneTlmPower) {
        this.eddystoneTlmPower = eddystoneTlmPower;
    }

    public void setEddystoneUid(boolean eddystoneUid) {
        this.eddystoneUid = eddystoneUid;
    }

    public void setEddystoneUidInstance(String eddystoneUidInstance) {
        this.eddystoneUidInstance = eddystoneUidInstance;
    }

    public void setEddystoneUidInstanceAuto(boolean eddystoneUidInstanceAuto) {
        this.eddystoneUidInstanceAuto = eddystoneUidInstanceAuto;
    }

    public void setEddystoneUidInterval(double eddystoneUidInterval) {
        this.eddystoneUidInterval = eddystoneUidInterval;
    }

    public void setEddystoneUidNamespace(String eddystoneUidNamespace) {
        this.eddystoneUidNamespace = eddystoneUidNamespace;
    }

    public void setEddystoneUidNightInterval(double eddystoneUidNightInterval) {
        this.eddystoneUidNightInterval = eddystoneUidNightInterval;
    }

    public void setEddystoneUidNightPower(int eddystoneUidNightPower) {
        this.eddystoneUidNightPower = eddystoneUidNightPower;
    }

    public void setEddystoneUidPower(int eddystoneUidPower) {
        this.eddystoneUidPower = eddystoneUidPower;
    }

    public void setEddystoneUrl(boolean eddystoneUrl) {
        this.eddystoneUrl = eddystoneUrl;
    }

    public void setEddystoneUrlInterval(double eddystoneUrlInterval) {
        this.eddystoneUrlInterval = eddystoneUrlInterval;
    }

    public void setEddystoneUrlNightInterval(double eddystoneUrlNightInterval) {
        this.eddystoneUrlNightInterval = eddystoneUrlNightInterval;
    }

    public void setEddystoneUrlNightPower(int eddystoneUrlNightPower) {
        this.eddystoneUrlNightPower = eddystoneUrlNightPower;
    }

    public void setEddystoneUrlPower(int eddystoneUrlPower) {
        this.eddystoneUrlPower = eddystoneUrlPower;
    }

    public void setEddystoneUrlUrl(String eddystoneUrlUrl) {
        this.eddystoneUrlUrl = eddystoneUrlUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public void setiBeacon(boolean iBeacon) {
        this.iBeacon = iBeacon;
    }

    public void setiBeaconInterval(double iBeaconInterval) {
        this.iBeaconInterval = iBeaconInterval;
    }

    /**
     * Takes a short, so a caller passing an int above 32767 must cast it, which wraps: (short)
     * 40000 is -25536.
     */
    public void setiBeaconMajor(short iBeaconMajorValue) {
        this.iBeaconMajorValue = iBeaconMajorValue;
    }

    public void setiBeaconMinor(short iBeaconMinorValue) {
        this.iBeaconMinorValue = iBeaconMinorValue;
    }

    public void setiBeaconNightInterval(double iBeaconNightInterval) {
        this.iBeaconNightInterval = iBeaconNightInterval;
    }

    public void setiBeaconNightPower(int iBeaconNightPower) {
        this.iBeaconNightPower = iBeaconNightPower;
    }

    public void setiBeaconPower(int iBeaconPower) {
        this.iBeaconPower = iBeaconPower;
    }

    /**
     * Stored as given, with no UUID format check. Null is accepted and parcels as null.
     */
    public void setiBeaconUuid(String iBeaconUuidValue) {
        this.iBeaconUuidValue = iBeaconUuidValue;
    }

    public void setsBeacon(boolean sBeacon) {
        this.sBeacon = sBeacon;
    }

    public void setsBeaconInterval(double sBeaconInterval) {
        this.sBeaconInterval = sBeaconInterval;
    }

    /**
     * The int overload widens its argument to the double field exactly, so
     * setsBeaconNightInterval(3) and setsBeaconNightInterval(3.0) store the same value. An int
     * argument selects this overload.
     */
    public void setsBeaconNightInterval(int sBeaconNightInterval) {
        this.sBeaconNightInterval = sBeaconNightInterval;
    }

    public void setsBeaconNightInterval(double sBeaconNightInterval) {
        this.sBeaconNightInterval = sBeaconNightInterval;
    }

    public void setsBeaconNightPower(int sBeaconNightPower) {
        this.sBeaconNightPower = sBeaconNightPower;
    }

    public void setsBeaconPower(int sBeaconPower) {
        this.sBeaconPower = sBeaconPower;
    }

    /**
     * Writes fields in the fixed order the parcel constructor reads. Adding a field means
     * inserting a matching write here and read there at the same position. The flags argument is
     * not used by these primitive and string writes.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(this.projectId);
        parcel.writeString(this.name);
        parcel.writeString(this.description);
        parcel.writeByte((byte) (this.beaconLock ? 1 : 0));
        parcel.writeByte((byte) (this.sBeacon ? 1 : 0));
        parcel.writeInt(this.sBeaconPower);
        parcel.writeDouble(this.sBeaconInterval);
        parcel.writeInt(this.sBeaconNightPower);
        parcel.writeDouble(this.sBeaconNightInterval);
        parcel.writeByte((byte) (this.iBeacon ? 1 : 0));
        parcel.writeInt(this.iBeaconPower);
        parcel.writeDouble(this.iBeaconInterval);
        parcel.writeInt(this.iBeaconNightPower);
        parcel.writeDouble(this.iBeaconNightInterval);
        parcel.writeString(this.iBeaconUuidValue);
        // writeInt widens the signed short, so -25536 stays -25536; the constructor casts it back.
        parcel.writeInt(this.iBeaconMajorValue);
        parcel.writeInt(this.iBeaconMinorValue);
        parcel.writeByte((byte) (this.eddystoneUid ? 1 : 0));
        parcel.writeInt(this.eddystoneUidPower);
        parcel.writeDouble(this.eddystoneUidInterval);
        parcel.writeInt(this.eddystoneUidNightPower);
        parcel.writeDouble(this.eddystoneUidNightInterval);
        parcel.writeString(this.eddystoneUidNamespace);
        parcel.writeString(this.eddystoneUidInstance);
        parcel.writeByte((byte) (this.eddystoneUidInstanceAuto ? 1 : 0));
        parcel.writeByte((byte) (this.eddystoneUrl ? 1 : 0));
        parcel.writeInt(this.eddystoneUrlPower);
        parcel.writeDouble(this.eddystoneUrlInterval);
        parcel.writeInt(this.eddystoneUrlNightPower);
        parcel.writeDouble(this.eddystoneUrlNightInterval);
        parcel.writeString(this.eddystoneUrlUrl);
        parcel.writeByte((byte) (this.eddystoneTlm ? 1 : 0));
        parcel.writeInt(this.eddystoneTlmPower);
        parcel.writeDouble(this.eddystoneTlmInterval);
        parcel.writeInt(this.eddystoneTlmNightPower);
        parcel.writeDouble(this.eddystoneTlmNightInterval);
        parcel.writeByte((byte) (this.datalog ? 1 : 0));
    }
}
