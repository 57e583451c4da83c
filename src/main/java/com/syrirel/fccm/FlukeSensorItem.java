/*
 * Holds one sensor's reading, cloud beacon, asset details, alarms and list display state for the
 * sensor screens. Parcelable lets it pass between components, and the UpdateData callbacks let
 * live updates set signal strength, job status and firmware version. Only sensor data, alarms,
 * asset id, full asset path, config item and asset type are written to a parcel. The beacon,
 * signal strength, job status, retry and expand flags and the remaining strings start at their
 * defaults after unparceling. Equality and hashing use only the sensor model and the asset id.
 */
package com.syrirel.fccm;

import android.os.Parcel;
import android.os.ParcelUuid;
import android.os.Parcelable;

import com.bratavio.sdk.cloud.domain.Beacon;
import com.syrirel.alarm.database.Alarm;
import com.syrirel.deviceService.FlukeGWSensors.Sensor.FlukeSensorData;
import com.syrirel.fccm.ui.fc3560.BeaconMetaData;
import com.syrirel.fccm.ui.fc3560.FC3560SensorConfigItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * This class represents each item in the sensor list used in various activities
 * to display the sensor data.
 */
public class FlukeSensorItem implements Parcelable, UpdateData {

    /**
     * Starts as an empty list; setAlarm replaces it with whatever list it is given.
     */
    private ArrayList<Alarm> mAlarmList = new ArrayList<>();
    private FlukeSensorData mSensorData;
    private boolean mIsAlarmActive;
    private UUID mAssetId;
    private String mAssetType;
    private String mAssetPath;
    private String mAssetFullPath;
    private String mParentAssetId;
    private String mMachineCategoryId;
    private String mVibrationUnitId;
    private String mTemperatureUnitId;
    private String mContainerPath;
    private FC3560SensorConfigItem mFC3560SensorConfigItem;
    private Beacon mBeacon;
    private String mBeaconCreatedDate;
    private BeaconMetaData mBeaconMetaData;
    private int mSignalStrength;
    private String mFirmwareVersion;
    private String mDeviceJobStatus;
    private boolean mRetryProvisioningDone;
    /**
     * Starts true, so asset details stay collapsed until the user expands them.
     */
    private boolean mIsAssetDetailHidden = true;

    /**
     * The beacon and config item stay null with this constructor.
     */
    public FlukeSensorItem(FlukeSensorData sensorReading) {
        mSensorData = sensorReading;
    }

    public FlukeSensorItem(Beacon beacon, FlukeSensorData sensorReading) {
        mBeacon = beacon;
        mSensorData = sensorReading;
        // Each beacon-backed item gets its own empty config item.
        mFC3560SensorConfigItem = new FC3560SensorConfigItem();
    }

    /**
     * Used by CREATOR to rebuild an item from a parcel.
     */
    public FlukeSensorItem(Parcel readParcelable) {
        readFromParcel(readParcelable);
    }

    public FC3560SensorConfigItem getFC3560SensorConfigItem() {
        return mFC3560SensorConfigItem;
    }

    public void setFC3560SensorConfigItem(FC3560SensorConfigItem fc3560SensorConfigItem) {
        mFC3560SensorConfigItem = fc3560SensorConfigItem;
    }

    public String getBeaconCreatedDate() {
        return mBeaconCreatedDate;
    }

    public void setBeaconCreatedDate(String createdDate) {
        mBeaconCreatedDate = createdDate;
    }

    public Beacon getBeacon() {
        return mBeacon;
    }

    public void setBeacon(Beacon mBeacon) {
        this.mBeacon = mBeacon;
    }

    public void setBeaconMetaData(BeaconMetaData beaconMetaData) {
        mBeaconMetaData = beaconMetaData;
    }

    public BeaconMetaData getBeaconMetaData() {
        return mBeaconMetaData;
    }

    public FlukeSensorData getSensorData() {
        return mSensorData;
    }

    /**
     * Returns the stored list itself, so changes by the caller affect this item.
     */
    public List<Alarm> getAlarm() {
        return mAlarmList;
    }

    public UUID getAssetId() {
        return mAssetId;
    }

    public String getAssetFullPath() {
        return mAssetFullPath;
    }

    /**
     * Takes a raw ArrayList, so element types are not checked here.
     */
    public void setAlarm(ArrayList alarmList) {
        mAlarmList = alarmList;
    }

    public void setAssetId(UUID assetId) {
        mAssetId = assetId;
    }

    public void setAssetFullPath(String assetPath) {
        mAssetFullPath = assetPath;
    }

    public void setSensorReading(FlukeSensorData sensorReading) {
        mSensorData = sensorReading;
    }

    public String getMachineCategoryId()
    {
        return mMachineCategoryId;
    }

    public String getVibrationUnitId()
    {
        return mVibrationUnitId;
    }

    public String getTemperatureUnitId()
    {
        return mTemperatureUnitId;
    }

    public void setMachineCategoryId(String categoryId)
    {
        mMachineCategoryId = categoryId;
    }

    public void setVibrationUnitId(String vibrationUnitId)
    {
        mVibrationUnitId = vibrationUnitId;
    }

    public void setTemperatureUnitId(String temperatureUnitId)
    {
        mTemperatureUnitId = temperatureUnitId;
    }

    public void setAssetPath(String assetPath) { mAssetPath = assetPath; }

    public void setContainerPath(String containerPath) { mContainerPath = containerPath; }

    public String getAssetPath() {
        return mAssetPath;
    }

    public String getContainerPath() {
        return mContainerPath;
    }

    public boolean isAlarmActive() {
        return mIsAlarmActive;
    }

    public void setAlarmActive(boolean isAlarmActive) {
        mIsAlarmActive = isAlarmActive;
    }

    /**
     * A null input gives an empty list. Otherwise each reading is wrapped with the one-argument
     * constructor, so the items have no beacon or config item.
     */
    public static ArrayList<FlukeSensorItem> buildSensorData(ArrayList<FlukeSensorData> sensorReadings) {
        ArrayList<FlukeSensorItem> sensorList = new ArrayList<>();
        if (sensorReadings == null) {
            return sensorList;
        }
        for (FlukeSensorData sensorData : sensorReadings) {
            sensorList.add(new FlukeSensorItem(sensorData));
        }
        return sensorList;
    }

    /**
     * Equality compares sensor model and asset id. The argument must be a FlukeSensorItem, and
     * this item needs sensor data; two items without an asset id are equal in that part.
     */
    @Override
    public boolean equals(Object obj) {

        // An argument of another type throws ClassCastException. Two items with the same model and
        // no asset id count as equal.
        return (this.mSensorData.getSensorModel().equals(((FlukeSensorItem) obj).getSensorData().getSensorModel())
                && Objects.equals(this.mAssetId, ((FlukeSensorItem) obj).getAssetId()));
    }

    /**
     * HashCodeBuilder requires odd, non-zero seeds. It combines the asset id and the sensor model,
     * the fields equals compares.
     */
    @Override
    public int hashCode() {
        return new HashCodeBuilder(17, 37).
                append(this.mAssetId).
                append(this.mSensorData.getSensorModel()).
                toHashCode();
    }

    /**
     * Rebuilds items through the Parcel constructor when they are unparceled.
     */
    public static final Creator<FlukeSensorItem> CREATOR = new Creator<FlukeSensorItem>() {
        @Override
        public FlukeSensorItem createFromParcel(Parcel readParcelable) {
            return new FlukeSensorItem(readParcelable);
        }

        @Override
        public FlukeSensorItem[] newArray(int size) {
            return new FlukeSensorItem[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so this returns 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {

        // The write order must match readFromParcel exactly; adding a field means changing both
        // methods in the same position.
        parcel.writeParcelable(mSensorData, flags);
        parcel.writeList(mAlarmList);
        // A presence byte, 0 or 1, comes before the optional id. UUID is not Parcelable, so it is
        // wrapped in ParcelUuid.
        parcel.writeByte((byte) (mAssetId == null ? 0x00 : 0x01));
        if (mAssetId != null) {
            parcel.writeParcelable(new ParcelUuid(mAssetId), flags);
        }
        parcel.writeString(mAssetFullPath);
        parcel.writeParcelable(mFC3560SensorConfigItem, flags);
        parcel.writeString(mAssetType);
    }

    /**
     * Reads a presence byte and then a Parcelable only when the byte is 1; any other value returns
     * null without reading further. The null class loader means the default one is used.
     */
    public static <T extends Parcelable> T readParcelable(Parcel in) {
        byte isNull = in.readByte();
        if (isNull != 1)
            return null;
        return in.readParcelable(null);
    }

    private void readFromParcel(Parcel parcel) {

        // Class loaders are passed so the app's own Parcelable classes can be found when reading.
        mSensorData = parcel.readParcelable(FlukeSensorData.class.getClassLoader());
        // Pairs with writeList in writeToParcel.
        mAlarmList = parcel.readArrayList(Alarm.class.getClassLoader());
        // A byte of 1 means writeToParcel wrote a ParcelUuid next.
        boolean assetIdPresent = parcel.readByte() == 1;
        if (assetIdPresent) {
            mAssetId = ((ParcelUuid) parcel.readParcelable(ParcelUuid.class.getClassLoader())).getUuid();
        } else {
            mAssetId = null;
        }
        mAssetFullPath = parcel.readString();
        // Reads null back when a null config item was written.
        mFC3560SensorConfigItem = parcel.readParcelable(FC3560SensorConfigItem.class.getClassLoader());
        mAssetType = parcel.readString();
    }

    public void setParentAssetId(String parentAssetId) {
        mParentAssetId = parentAssetId;
    }

    public String getParentAssetId() {
        return mParentAssetId;
    }

    public void setAssetType(String assetType) {
        mAssetType = assetType;
    }

    public String getAssetType() {
        return mAssetType;
    }

    public int getSignalStrength() {
        return mSignalStrength;
    }

    public String getFirmwareVersion() {
        return mFirmwareVersion;
    }

    public String getDeviceJobStatus() {
        return mDeviceJobStatus;
    }

    public boolean isRetryProvisioningDone() {
        return mRetryProvisioningDone;
    }

    public void setRetryProvisioningDone(boolean retryProvisioningDone) {
        mRetryProvisioningDone = retryProvisioningDone;
    }

    public boolean isAssetDetailHidden() {
        return mIsAssetDetailHidden;
    }

    public void setAssetDetailHidden(boolean assetDetailHidden) {
        mIsAssetDetailHidden = assetDetailHidden;
    }

    /**
     * Called by live updates; the value is read back by the adapter for the icon and text.
     */
    @Override
    public void updateSignalStrength(int signalStrength) {
        mSignalStrength = signalStrength;
    }

    @Override
    public void updateSensorStatus(String deviceJobStatus) {
       // The adapter shows this as the status text, or blank when it is null or empty.
       mDeviceJobStatus = deviceJobStatus;
    }

    /**
     * The battery level is ignored by this item.
     */
    @Override
    public void updateBatteryLevel(double percentage) {

    }

    /**
     * The config type is ignored by this item.
     */
    @Override
    public void updateDeviceJobConfigType(String configType) {

    }

    @Override
    public void updateFirmwareVersion(String firmwareVersion) {
        mFirmwareVersion = firmwareVersion;
    }
}
