package com.bratavio.sdk.cloud;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A device that can send locations to the AirFinder Cloud.
 */
public class Blufi extends Device {

  /**
   * Parcelable creator for Blufi
   */
  public static final Parcelable.Creator<Blufi> CREATOR = new Parcelable.Creator<Blufi>() {
    @Override
    public Blufi createFromParcel(Parcel in) {
      // The Parcelable framework looks up this public static CREATOR field by name.
      // createFromParcel hands the whole parcel to the protected constructor, which reads the
      // Device part and then the Blufi fields.
      return new Blufi(in);
    }
    @Override
    public Blufi[] newArray(int size) {
      // This only allocates the array, and its entries stay null until they are filled.
      return new Blufi[size];
    }
  };

  /**
   * This forwards to Device.getBlufi. Because both methods are static, this one hides rather than
   * overrides the Device version, and a call through either name reaches the same lookup. refresh
   * relies on it to receive the fetched record through a callback typed to Blufi.
   */
  public static void getBlufi(String deviceId, BlufiCallback completion) {
    Device.getBlufi(deviceId, completion);
  }

  /**
   * The most recent altitude from this Blufi's asset tracking mode.
   */
  private Float assetTrackAltitude = null;

  /**
   * The most recent latitude from this Blufi's asset tracking mode.
   */
  private Double assetTrackLatitude = null;

  /**
   * The most recent longitude from this Blufi's asset tracking mode.
   */
  private Double assetTrackLongitude = null;

  /**
   * Offset applied to asset tracking calculations.
   */
  private Double assetTrackRssiOffset = null;

  /**
   * The name of the automatically-created location that corresponds to this device.
   */
  private String autoLocationName = null;

  /**
   * If true, this device will operate on neither wifi nor cellular without battery provided.
   */
  private Boolean batteryBlufi = null;

  /**
   * This Blufi's current battery-operated model's antenna.
   */
  private String batteryBlufiAntenna = null;

  /**
   * The MAC address this Blufi or virtual device uses for BLE wake packets.
   */
  private String bleMac = null;

  /**
   * The Blufi template ID associated with this device.
   */
  private Long blufiTemplateId = null;

  /**
   * The Blufi template name associated with this device.
   */
  private String blufiTemplateName = null;

  /**
   * The Cloud-calculated offset (in dBm) between this Blufi's 5GHz radio and the AirFinder Box's 2.4GHz radio.
   */
  private Double boxCalibrationOffset = null;

  /**
   * If this blufi has been reset, this is the previous box calibration offset.
   */
  private Double boxCalibrationOffsetOriginal = null;

  /**
   * The Cloud-calculated scale value between this Blufi's 5GHz radio and the AirFinder Box's 2.4GHz radio.
   */
  private Double boxCalibrationScale = null;

  /**
   * If this blufi has been reset, this is the previous box calibration scale.
   */
  private Double boxCalibrationScaleOriginal = null;

  /**
   * The Cloud-calculated variance between this Blufi's 5GHz radio and the AirFinder Box's 2.4GHz radio.
   */
  private Double boxCalibrationVariance = null;

  /**
   * If this blufi has been reset, this is the previous box calibration variance.
   */
  private Double boxCalibrationVarianceOriginal = null;

  /**
   * 15-character max hostname for Blufi to connect to AirFinder Cloud.
   */
  private String cloudAddress = null;

  /**
   * A hex string representing certain configuration data for the Blufi firmware.
   */
  private String configData = null;

  /**
   * The Blufi's current configuration data version number.
   */
  private Integer configVersion = null;

  /**
   * The calibration offset for the Blufi fleet.
   */
  private Double defaultOffset = null;

  /**
   * The calibration scale for the Blufi fleet.
   */
  private Double defaultScale = null;

  /**
   * The calibration variance for the Blufi fleet.
   */
  private Double defaultVariance = null;

  /**
   * If enabled, this device is not currently equipped to perform sequential frequency sweeps on the AirFinder Cloud.
   */
  private Boolean deviceJobsEnabled = null;

  /**
   * 15-character max DNS address.
   */
  private String dnsAddress = null;

  /**
   * This virtual device's ID, in case it was created with a vDevice.
   */
  private Long edgeDeviceId = null;

  /**
   * 15-character max GW address.
   */
  private String gwAddress = null;

  /**
   * The manually-calculated offset (in dBm) between this Blufi's 5GHz radio and the AirFinder Box's 2.4GHz radio.
   */
  private Double humanCalibrationOffset = null;

  /**
   * If this blufi has been reset, this is the previous human calibration offset.
   */
  private Double humanCalibrationOffsetOriginal = null;

  /**
   * The manually-calculated scale value between this Blufi's 5GHz radio and the AirFinder Box's 2.4GHz radio.
   */
  private Double humanCalibrationScale = null;

  /**
   * If this blufi has been reset, this is the previous human calibration scale.
   */
  private Double humanCalibrationScaleOriginal = null;

  /**
   * The manually-calculated variance between this Blufi's 5GHz radio and the AirFinder Box's 2.4GHz radio.
   */
  private Double humanCalibrationVariance = null;

  /**
   * If this blufi has been reset, this is the previous human calibration variance.
   */
  private Double humanCalibrationVarianceOriginal = null;

  /**
   * 15-character max ipAddress for Blufi to use on Wifi network.
   */
  private String ipAddress = null;

  /**
   * The scan mode information for the "spectrum" type for this Blufi's job scanning.
   */
  private SystemScanMode jobScanMode = null;

  /**
   * The most recent location records for each Location this Blufi has visited.
   */
  private List<Location> locations = new ArrayList<>();

  /**
   * The Cloud-calculated offset (in dBm) between this Blufi's 5GHz radio and the AirFinder Box's 2.4GHz radio.
   */
  private Double metalCalibrationOffset = null;

  /**
   * If this blufi has been reset, this is the previous metal calibration offset.
   */
  private Double metalCalibrationOffsetOriginal = null;

  /**
   * The Cloud-calculated scale value between this Blufi's 5GHz radio and the AirFinder Box's 2.4GHz radio.
   */
  private Double metalCalibrationScale = null;

  /**
   * If this blufi has been reset, this is the previous metal calibration scale.
   */
  private Double metalCalibrationScaleOriginal = null;

  /**
   * The Cloud-calculated variance between this Blufi's 5GHz radio and the AirFinder Box's 2.4GHz radio.
   */
  private Double metalCalibrationVariance = null;

  /**
   * If this blufi has been reset, this is the previous metal calibration variance.
   */
  private Double metalCalibrationVarianceOriginal = null;

  /**
   * Enables/disables hardware RX gain.
   */
  private Boolean rxGainEnabled = null;

  /**
   * Most recent Blufi ScanData
   */
  private com.bratavio.sdk.cloud.domain.ScanData scanData = null;

  /**
   * The Blufi's most recent complete ScanData map.
   */
  private BlufiScanData scanDataMap = null;

  /**
   * The scan mode information for customizing this Blufi's publishing.
   */
  private SystemScanMode scanMode = null;

  /**
   * The Blufi's most recently known 128-bit Signed Identification string.
   */
  private String sid128 = null;

  /**
   * The Blufi's most recently known 64-bit Signed Identification string.
   */
  private String sid64 = null;

  /**
   * The sleep cycle for this Blufi configured in the AirFinder Cloud.
   */
  private BlufiSleepCycle sleepCycle = null;

  /**
   * The sleep schedule for this Blufi configured in the AirFinder Cloud.
   */
  private BlufiSleepSchedule sleepSchedule = null;

  /**
   * Most recent Blufi telemetry.
   */
  private Blufi.BlufiStat stat = null;

  /**
   * If enabled, this device needs to stream data over WebSockets to the AirFinder Cloud.
   */
  private Boolean streamProduceEnabled = null;

  /**
   * Reference to the associated AirFinder Cloud Virtual Device.
   */
  private Long virtualDeviceId = null;

  /**
   * The hostname of the current AirFinder Cloud WebSocket instance for this Blufi's updates.
   */
  private String websocketSessionHostname = null;

  /**
   * The current AirFinder Cloud WebSocket session ID for this Blufi's updates.
   */
  private String websocketSessionId = null;

  /**
   * The Blufi's current wifi firmware rev number.
   */
  private Integer wifiFirmwareRev = null;

  /**
   * This Blufi's Wifi SSID.
   */
  private String wifiSsid = null;

  /**
   * The Wifi template securityType associated with this device.
   */
  private String wifiTemplateSecurityType = null;

  /**
   * The Wifi Template SSID associated with this device.
   */
  private String wifiTemplateSsid = null;

  /**
   * The AirFinder Cloud WebSockets endpoint for this device.
   */
  private String wsEndpoint = null;

  /**
   * The default constructor
   */
  public Blufi() {
    // The no-arg constructor leaves every field null except locations, which starts as an empty
    // list.
    super();
  }

  /**
   * Constructor for parcelable creation
   *
   * @param in Parcel in bundle to read Blufi from
   */
  protected Blufi(Parcel in) {
    // super(in) must stay first because writeToParcel writes the Device part before any Blufi
    // field. If the Device part is read anywhere else, every later read lands on the wrong bytes.
    super(in);
    // Each read below pairs with the write at the same position in writeToParcel, and both lists
    // run in alphabetical field order. A new field must go in at the matching spot in both
    // methods. readValue returns the type that writeValue tagged, so swapping a Float field with a
    // Double field throws ClassCastException, while swapping two Double fields silently exchanges
    // their values.
    assetTrackAltitude = (Float) in.readValue(Float.class.getClassLoader());
    assetTrackLatitude = (Double) in.readValue(Double.class.getClassLoader());
    assetTrackLongitude = (Double) in.readValue(Double.class.getClassLoader());
    assetTrackRssiOffset = (Double) in.readValue(Double.class.getClassLoader());
    // readString pairs with writeString and returns null when null was written, so string fields
    // keep their null state across the parcel.
    autoLocationName = in.readString();
    batteryBlufi = (Boolean) in.readValue(Boolean.class.getClassLoader());
    batteryBlufiAntenna = in.readString();
    bleMac = in.readString();
    blufiTemplateId = (Long) in.readValue(Long.class.getClassLoader());
    blufiTemplateName = in.readString();
    boxCalibrationOffset = (Double) in.readValue(Double.class.getClassLoader());
    boxCalibrationOffsetOriginal = (Double) in.readValue(Double.class.getClassLoader());
    boxCalibrationScale = (Double) in.readValue(Double.class.getClassLoader());
    boxCalibrationScaleOriginal = (Double) in.readValue(Double.class.getClassLoader());
    boxCalibrationVariance = (Double) in.readValue(Double.class.getClassLoader());
    boxCalibrationVarianceOriginal = (Double) in.readValue(Double.class.getClassLoader());
    cloudAddress = in.readString();
    configData = in.readString();
    configVersion = (Integer) in.readValue(Integer.class.getClassLoader());
    defaultOffset = (Double) in.readValue(Double.class.getClassLoader());
    defaultScale = (Double) in.readValue(Double.class.getClassLoader());
    defaultVariance = (Double) in.readValue(Double.class.getClassLoader());
    deviceJobsEnabled = (Boolean) in.readValue(Boolean.class.getClassLoader());
    dnsAddress = in.readString();
    edgeDeviceId = (Long) in.readValue(Long.class.getClassLoader());
    gwAddress = in.readString();
    humanCalibrationOffset = (Double) in.readValue(Double.class.getClassLoader());
    humanCalibrationOffsetOriginal = (Double) in.readValue(Double.class.getClassLoader());
    humanCalibrationScale = (Double) in.readValue(Double.class.getClassLoader());
    humanCalibrationScaleOriginal = (Double) in.readValue(Double.class.getClassLoader());
    humanCalibrationVariance = (Double) in.readValue(Double.class.getClassLoader());
    humanCalibrationVarianceOriginal = (Double) in.readValue(Double.class.getClassLoader());
    ipAddress = in.readString();
    // readParcelable pairs with writeParcelable, which records the concrete class name first. The
    // class loader is needed to resolve that name, and a field written as null reads back as null.
    jobScanMode = in.readParcelable(SystemScanMode.class.getClassLoader());
    // This replaces the empty list from the field initializer, which runs after super(in) and
    // before this line. createTypedArrayList pairs with writeTypedList, so a list that was null
    // when written reads back as null, not empty. Code holding an unparceled Blufi cannot assume
    // locations is non-null.
    locations = in.createTypedArrayList(Location.CREATOR);
    metalCalibrationOffset = (Double) in.readValue(Double.class.getClassLoader());
    metalCalibrationOffsetOriginal = (Double) in.readValue(Double.class.getClassLoader());
    metalCalibrationScale = (Double) in.readValue(Double.class.getClassLoader());
    metalCalibrationScaleOriginal = (Double) in.readValue(Double.class.getClassLoader());
    metalCalibrationVariance = (Double) in.readValue(Double.class.getClassLoader());
    metalCalibrationVarianceOriginal = (Double) in.readValue(Double.class.getClassLoader());
    rxGainEnabled = (Boolean) in.readValue(Boolean.class.getClassLoader());
    // The fully qualified name selects the ScanData class in the domain package, which is a
    // different type from the nested BlufiScanData read on the next line.
    scanData = in.readParcelable(com.bratavio.sdk.cloud.domain.ScanData.class.getClassLoader());
    scanDataMap = in.readParcelable(BlufiScanData.class.getClassLoader());
    scanMode = in.readParcelable(SystemScanMode.class.getClassLoader());
    sid128 = in.readString();
    sid64 = in.readString();
    sleepCycle = in.readParcelable(BlufiSleepCycle.class.getClassLoader());
    sleepSchedule = in.readParcelable(BlufiSleepSchedule.class.getClassLoader());
    // stat is the nested BlufiStat. Its own Parcel constructor reads its fields in the order its
    // writeToParcel wrote them.
    stat = in.readParcelable(BlufiStat.class.getClassLoader());
    streamProduceEnabled = (Boolean) in.readValue(Boolean.class.getClassLoader());
    virtualDeviceId = (Long) in.readValue(Long.class.getClassLoader());
    websocketSessionHostname = in.readString();
    websocketSessionId = in.readString();
    wifiFirmwareRev = (Integer) in.readValue(Integer.class.getClassLoader());
    wifiSsid = in.readString();
    wifiTemplateSecurityType = in.readString();
    wifiTemplateSsid = in.readString();
    wsEndpoint = in.readString();
  }

  @Override
  public int describeContents() {
    // Returning 0 means this parcel is not marked as carrying file descriptors.
    return 0;
  }

  /**
   * The most recent altitude from this Blufi's asset tracking mode.
   *
   * @return assetTrackAltitude
   */
  public Float getAssetTrackAltitude() {
    return assetTrackAltitude;
  }

  /**
   * The most recent latitude from this Blufi's asset tracking mode.
   *
   * @return assetTrackLatitude
   */
  public Double getAssetTrackLatitude() {
    return assetTrackLatitude;
  }

  /**
   * The most recent longitude from this Blufi's asset tracking mode.
   *
   * @return assetTrackLongitude
   */
  public Double getAssetTrackLongitude() {
    return assetTrackLongitude;
  }

  /**
   * Offset applied to asset tracking calculations.
   *
   * @return assetTrackRssiOffset
   */
  public Double getAssetTrackRssiOffset() {
    return assetTrackRssiOffset;
  }

  /**
   * The name of the automatically-created location that corresponds to this device.
   *
   * @return autoLocationName
   */
  public String getAutoLocationName() {
    return autoLocationName;
  }

  /**
   * If true, this device will operate on neither wifi nor cellular without battery provided.
   *
   * @return batteryBlufi
   */
  public Boolean getBatteryBlufi() {
    return batteryBlufi;
  }

  /**
   * This Blufi's current battery-operated model's antenna.
   *
   * @return batteryBlufiAntenna
   */
  public String getBatteryBlufiAntenna() {
    return batteryBlufiAntenna;
  }

  /**
   * The MAC address this Blufi or virtual device uses for BLE wake packets.
   *
   * @return bleMac
   */
  public String getBleMac() {
    return bleMac;
  }

  /**
   * The Blufi template ID associated with this device.
   *
   * @return blufiTemplateId
   */
  public Long getBlufiTemplateId() {
    return blufiTemplateId;
  }

  /**
   * The Blufi template name associated with this device.
   *
   * @return blufiTemplateName
   */
  public String getBlufiTemplateName() {
    return blufiTemplateName;
  }

  /**
   * The Cloud-calculated offset (in dBm) between this Blufi's 5GHz radio and the AirFinder Box's
   * 2.4GHz radio.
   *
   * @return boxCalibrationOffset
   */
  public Double getBoxCalibrationOffset() {
    return boxCalibrationOffset;
  }

  /**
   * If this blufi has been reset, this is the previous box calibration offset.
   *
   * @return boxCalibrationOffsetOriginal
   */
  public Double getBoxCalibrationOffsetOriginal() {
    return boxCalibrationOffsetOriginal;
  }

  /**
   * The Cloud-calculated scale value between this Blufi's 5GHz radio and the AirFinder Box's 2.4GHz
   * radio.
   *
   * @return boxCalibrationScale
   */
  public Double getBoxCalibrationScale() {
    return boxCalibrationScale;
  }

  /**
   * If this blufi has been reset, this is the previous box calibration scale.
   *
   * @return boxCalibrationScaleOriginal
   */
  public Double getBoxCalibrationScaleOriginal() {
    return boxCalibrationScaleOriginal;
  }

  /**
   * The Cloud-calculated variance between this Blufi's 5GHz radio and the AirFinder Box's 2.4GHz
   * radio.
   *
   * @return boxCalibrationVariance
   */
  public Double getBoxCalibrationVariance() {
    return boxCalibrationVariance;
  }

  /**
   * If this blufi has been reset, this is the previous box calibration variance.
   *
   * @return boxCalibrationVarianceOriginal
   */
  public Double getBoxCalibrationVarianceOriginal() {
    return boxCalibrationVarianceOriginal;
  }

  /**
   * 15-character max hostname for Blufi to connect to AirFinder Cloud.
   *
   * @return cloudAddress
   */
  public String getCloudAddress() {
    return cloudAddress;
  }

  /**
   * A hex string representing certain configuration data for the Blufi firmware.
   *
   * @return configData
   */
  public String getConfigData() {
    return configData;
  }

  /**
   * The Blufi's current configuration data version number.
   *
   * @return configVersion
   */
  public Integer getConfigVersion() {
    return configVersion;
  }

  /**
   * The calibration offset for the Blufi fleet.
   *
   * @return defaultOffset
   */
  public Double getDefaultOffset() {
    return defaultOffset;
  }

  /**
   * The calibration scale for the Blufi fleet.
   *
   * @return defaultScale
   */
  public Double getDefaultScale() {
    return defaultScale;
  }

  /**
   * The calibration variance for the Blufi fleet.
   *
   * @return defaultVariance
   */
  public Double getDefaultVariance() {
    return defaultVariance;
  }

  /**
   * If enabled, this device is not currently equipped to perform sequential frequency sweeps on the
   * AirFinder Cloud.
   *
   * @return deviceJobsEnabled
   */
  public Boolean getDeviceJobsEnabled() {
    return deviceJobsEnabled;
  }

  /**
   * 15-character max DNS address.
   *
   * @return dnsAddress
   */
  public String getDnsAddress() {
    return dnsAddress;
  }

  /**
   * This virtual device's ID, in case it was created with a vDevice.
   *
   * @return edgeDeviceId
   */
  public Long getEdgeDeviceId() {
    return edgeDeviceId;
  }

  /**
   * 15-character max GW address.
   *
   * @return gwAddress
   */
  public String getGwAddress() {
    return gwAddress;
  }

  /**
   * The manually-calculated offset (in dBm) between this Blufi's 5GHz radio and the AirFinder
   * Box's 2.4GHz radio.
   *
   * @return humanCalibrationOffset
   */
  public Double getHumanCalibrationOffset() {
    return humanCalibrationOffset;
  }

  /**
   * If this blufi has been reset, this is the previous human calibration offset.
   *
   * @return humanCalibrationOffsetOriginal
   */
  public Double getHumanCalibrationOffsetOriginal() {
    return humanCalibrationOffsetOriginal;
  }

  /**
   * The manually-calculated scale value between this Blufi's 5GHz radio and the AirFinder Box's
   * 2.4GHz radio.
   *
   * @return humanCalibrationScale
   */
  public Double getHumanCalibrationScale() {
    return humanCalibrationScale;
  }

  /**
   * If this blufi has been reset, this is the previous human calibration scale.
   *
   * @return humanCalibrationScaleOriginal
   */
  public Double getHumanCalibrationScaleOriginal() {
    return humanCalibrationScaleOriginal;
  }

  /**
   * The manually-calculated variance between this Blufi's 5GHz radio and the AirFinder Box's 2.4GHz
   * radio.
   *
   * @return humanCalibrationVariance
   */
  public Double getHumanCalibrationVariance() {
    return humanCalibrationVariance;
  }

  /**
   * If this blufi has been reset, this is the previous human calibration variance.
   *
   * @return humanCalibrationVarianceOriginal
   */
  public Double getHumanCalibrationVarianceOriginal() {
    return humanCalibrationVarianceOriginal;
  }

  /**
   * 15-character max ipAddress for Blufi to use on Wifi network.
   *
   * @return ipAddress
   */
  public String getIpAddress() {
    return ipAddress;
  }

  /**
   * The scan mode information for the "spectrum" type for this Blufi's job scanning.
   *
   * @return jobScanMode
   */
  public SystemScanMode getJobScanMode() {
    return jobScanMode;
  }

  /**
   * The most recent location records for each Location this Blufi has visited.
   *
   * @return locations
   */
  public List<Location> getLocations() {
    // This returns the live list, not a copy. A caller's changes show up in this object and in the
    // next writeToParcel. After unparceling the list may be null.
    return locations;
  }

  /**
   * The Cloud-calculated offset (in dBm) between this Blufi's 5GHz radio and the AirFinder Box's
   * 2.4GHz radio.
   *
   * @return metalCalibrationOffset
   */
  public Double getMetalCalibrationOffset() {
    return metalCalibrationOffset;
  }

  /**
   * If this blufi has been reset, this is the previous metal calibration offset.
   *
   * @return metalCalibrationOffsetOriginal
   */
  public Double getMetalCalibrationOffsetOriginal() {
    return metalCalibrationOffsetOriginal;
  }

  /**
   * The Cloud-calculated scale value between this Blufi's 5GHz radio and the AirFinder Box's 2.4GHz
   * radio.
   *
   * @return metalCalibrationScale
   */
  public Double getMetalCalibrationScale() {
    return metalCalibrationScale;
  }

  /**
   * If this blufi has been reset, this is the previous metal calibration scale.
   *
   * @return metalCalibrationScaleOriginal
   */
  public Double getMetalCalibrationScaleOriginal() {
    return metalCalibrationScaleOriginal;
  }

  /**
   * The Cloud-calculated variance between this Blufi's 5GHz radio and the AirFinder Box's 2.4GHz
   * radio.
   *
   * @return metalCalibrationVariance
   */
  public Double getMetalCalibrationVariance() {
    return metalCalibrationVariance;
  }

  /**
   * If this blufi has been reset, this is the previous metal calibration variance.
   *
   * @return metalCalibrationVarianceOriginal
   */
  public Double getMetalCalibrationVarianceOriginal() {
    return metalCalibrationVarianceOriginal;
  }

  /**
   * Enables/disables hardware RX gain.
   *
   * @return rxGainEnabled
   */
  public Boolean getRxGainEnabled() {
    return rxGainEnabled;
  }

  /**
   * Most recent Blufi ScanData
   *
   * @return scanData
   */
  public com.bratavio.sdk.cloud.domain.ScanData getScanData() {
    return scanData;
  }

  /**
   * The Blufi's most recent complete ScanData map.
   *
   * @return scanDataMap
   */
  public BlufiScanData getScanDataMap() {
    return scanDataMap;
  }

  /**
   * The scan mode information for customizing this Blufi's publishing.
   *
   * @return scanMode
   */
  public SystemScanMode getScanMode() {
    return scanMode;
  }

  /**
   * The Blufi's most recently known 128-bit Signed Identification string.
   *
   * @return sid128
   */
  public String getSid128() {
    return sid128;
  }

  /**
   * The Blufi's most recently known 64-bit Signed Identification string.
   *
   * @return sid64
   */
  public String getSid64() {
    return sid64;
  }

  /**
   * The sleep cycle for this Blufi configured in the AirFinder Cloud.
   *
   * @return sleepCycle
   */
  public BlufiSleepCycle getSleepCycle() {
    return sleepCycle;
  }

  /**
   * The sleep schedule for this Blufi configured in the AirFinder Cloud.
   *
   * @return sleepSchedule
   */
  public BlufiSleepSchedule getSleepSchedule() {
    return sleepSchedule;
  }

  /**
   * Most recent Blufi telemetry.
   *
   * @return stat
   */
  public Blufi.BlufiStat getStat() {
    return stat;
  }

  /**
   * If enabled, this device needs to stream data over WebSockets to the AirFinder Cloud.
   *
   * @return streamProduceEnabled
   */
  public Boolean getStreamProduceEnabled() {
    return streamProduceEnabled;
  }

  /**
   * Reference to the associated AirFinder Cloud Virtual Device.
   *
   * @return virtualDeviceId
   */
  public Long getVirtualDeviceId() {
    return virtualDeviceId;
  }

  /**
   * The hostname of the current AirFinder Cloud WebSocket instance for this Blufi's updates.
   *
   * @return websocketSessionHostname
   */
  public String getWebsocketSessionHostname() {
    return websocketSessionHostname;
  }

  /**
   * The current AirFinder Cloud WebSocket session ID for this Blufi's updates.
   *
   * @return websocketSessionId
   */
  public String getWebsocketSessionId() {
    return websocketSessionId;
  }

  /**
   * The Blufi's current wifi firmware rev number.
   *
   * @return wifiFirmwareRev
   */
  public Integer getWifiFirmwareRev() {
    return wifiFirmwareRev;
  }

  /**
   * This Blufi's Wifi SSID.
   *
   * @return wifiSsid
   */
  public String getWifiSsid() {
    return wifiSsid;
  }

  /**
   * The Wifi template securityType associated with this device.
   *
   * @return wifiTemplateSecurityType
   */
  public String getWifiTemplateSecurityType() {
    return wifiTemplateSecurityType;
  }

  /**
   * The Wifi Template SSID associated with this device.
   *
   * @return wifiTemplateSsid
   */
  public String getWifiTemplateSsid() {
    return wifiTemplateSsid;
  }

  /**
   * The AirFinder Cloud WebSockets endpoint for this device.
   *
   * @return wsEndpoint
   */
  public String getWsEndpoint() {
    return wsEndpoint;
  }

  /**
   * Refresh Blufi's information
   *
   * @param completion listener for completing task
   */
  @Override
  public void refresh(final DeviceCompletion completion) {
    // This fetches a fresh record by this device's ID. On success only the fields that
    // updateProperties copies are merged into this instance, and completion receives this same
    // instance, not the fetched one. On error completion receives null with the error, and the
    // current fields stay as they were. completion is called without a null check, so it must not
    // be null.
    getBlufi(getDeviceId(), new BlufiCallback() {
      @Override
      public void onComplete(Blufi blufi, Error error) {
        if (error == null) {
          // The merge has to happen before completion runs, so the caller already sees the updated
          // values on the object it gets back.
          updateProperties(blufi);
          // Blufi.this is the outer device; a plain this here would be the anonymous callback.
          completion.onComplete(Blufi.this, null);
        }
        else {
          // A null device together with a non-null error is how failure reaches the caller.
          completion.onComplete(null, error);
        }
      }
    });
  }

  /**
   * Save any changes to Blufi
   *
   * @param completion listener for completing task
   */
  @Override
  public void save(final DeviceCompletion completion) {
    // This sends the device through saveBlufi and merges the reply into this instance the same way
    // refresh does. On error nothing is merged, so local edits stay in place, and completion
    // receives null with the error. completion must not be null.
    saveBlufi(new BlufiCallback() {
      @Override
      public void onComplete(Blufi blufi, Error error) {
        if (error == null) {
          // Only the fields handled by updateProperties take the server's values. Every other
          // field keeps what was set locally.
          updateProperties(blufi);
          completion.onComplete(Blufi.this, null);
        }
        else {
          completion.onComplete(null, error);
        }
      }
    });
  }

  /**
   * This Blufi's IP address.
   *
   * @param ipAddress Ip address to set
   */
  public void setIpAddress(String ipAddress) {
    // The value is stored as given, and this method does not enforce the 15-character limit stated
    // on the field.
    this.ipAddress = ipAddress;
  }

  /**
   * This Blufi's Wifi SSID.
   *
   * @param ssid SSID to set
   */
  public void setWifiSsid(String ssid) {
    // updateProperties also uses this setter to take the SSID from a fetched Blufi, so a null from
    // the Cloud replaces the local value.
    this.wifiSsid = ssid;
  }

  /**
   * The Wifi template securityType associated with this device.
   *
   * @param securityType Wifi security
   */
  public void setWifiTemplateSecurityType(String securityType) {
    // updateProperties also uses this setter to take the security type from a fetched Blufi, so a
    // null from the Cloud replaces the local value.
    this.wifiTemplateSecurityType = securityType;
  }

  @Override
  public String toString() {
    // Values wrapped in single quotes are string fields, and a null one prints as 'null' inside
    // the quotes. Nested objects and the locations list print through their own toString.
    return "Blufi{" + "assetTrackAltitude=" + assetTrackAltitude
        + ", assetTrackLatitude=" + assetTrackLatitude
        + ", assetTrackLongitude=" + assetTrackLongitude
        + ", assetTrackRssiOffset=" + assetTrackRssiOffset
        + ", autoLocationName='" + autoLocationName + '\'' + ", batteryBlufi=" + batteryBlufi
        + ", batteryBlufiAntenna=" + batteryBlufiAntenna + ", bleMac='" + bleMac + '\''
        + ", blufiTemplateId=" + blufiTemplateId + ", blufiTemplateName='" + blufiTemplateName
        + '\'' + ", boxCalibrationOffset=" + boxCalibrationOffset + ", "
        + "boxCalibrationOffsetOriginal=" + boxCalibrationOffsetOriginal + ", "
        + "boxCalibrationScale=" + boxCalibrationScale + ", "
        + "boxCalibrationScaleOriginal=" + boxCalibrationScaleOriginal + ", "
        + "boxCalibrationVariance=" + boxCalibrationVariance + ", "
        + "boxCalibrationVarianceOriginal=" + boxCalibrationVarianceOriginal + ", "
        + "cloudAddress='" + cloudAddress + '\'' + ", configData='" + configData
        + '\'' + ", configVersion=" + configVersion + ", defaultOffset=" + defaultOffset
        + ", defaultScale=" + defaultScale + ", defaultVariance=" + defaultVariance
        + ", deviceJobsEnabled=" + deviceJobsEnabled + ", dnsAddress='" + dnsAddress
        + '\'' + ", edgeDeviceId=" + edgeDeviceId + ", gwAddress='" + gwAddress
        + '\'' + ", humanCalibrationOffset=" + humanCalibrationOffset
        + ", humanCalibrationOffsetOriginal=" + humanCalibrationOffsetOriginal
        + ", humanCalibrationScale=" + humanCalibrationScale
        + ", humanCalibrationScaleOriginal=" + humanCalibrationScaleOriginal
        + ", humanCalibrationVariance=" + humanCalibrationVariance
        + ", humanCalibrationVarianceOriginal=" + humanCalibrationVarianceOriginal
        + ", ipAddress='" + ipAddress + '\'' + ", jobScanMode=" + jobScanMode
        + ", locations=" + locations + ", metalCalibrationOffset=" + metalCalibrationOffset
        + ", metalCalibrationOffsetOriginal=" + metalCalibrationOffsetOriginal
        + ", metalCalibrationScale=" + metalCalibrationScale
        + ", metalCalibrationScaleOriginal=" + metalCalibrationScaleOriginal
        + ", metalCalibrationVariance=" + metalCalibrationVariance
        + ", metalCalibrationVarianceOriginal=" + metalCalibrationVarianceOriginal
        + ", rxGainEnabled=" + rxGainEnabled + ", scanData=" + scanData
        + ", scanDataMap=" + scanDataMap + ", scanMode=" + scanMode
        + ", sid128='" + sid128 + '\'' + ", sid64='" + sid64 + '\'' + ", sleepCycle="
        + sleepCycle + ", sleepSchedule=" + sleepSchedule + ", stat=" + stat
        + ", streamProduceEnabled=" + streamProduceEnabled + ", virtualDeviceId="
        + virtualDeviceId + ", websocketSessionHostname='" + websocketSessionHostname
        + '\'' + ", websocketSessionId='" + websocketSessionId + '\''
        + ", wifiFirmwareRev=" + wifiFirmwareRev + ", wifiSsid='" + wifiSsid + '\''
        + ", wifiTemplateSecurityType='" + wifiTemplateSecurityType + '\''
        + ", wifiTemplateSsid='" + wifiTemplateSsid + '\'' + ", wsEndpoint='" + wsEndpoint
        + '\'' + '}';
  }

  @Override
  protected void updateProperties(Device device) {
    // The Device-level fields are merged before the two Blufi-specific ones below.
    super.updateProperties(device);

    // The cast requires device to be a Blufi, and any other Device subtype throws
    // ClassCastException. refresh and save only pass the Blufi delivered to a BlufiCallback.
    Blufi blufi = (Blufi) device;

    // Only the SSID and the Wifi template security type are taken from the other Blufi. Every
    // other Blufi field, such as the calibration values, stat, scanMode or locations, keeps its
    // previous value on this object. A null in the source overwrites a non-null value here.
    setWifiSsid(blufi.getWifiSsid());
    setWifiTemplateSecurityType(blufi.getWifiTemplateSecurityType());
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The Device part goes first so that super(in) in the Parcel constructor consumes it before
    // the Blufi fields.
    super.writeToParcel(dest, flags);
    // The order below is the read order of the Parcel constructor. writeValue is used for boxed
    // fields because it tags the type and keeps null, which a primitive writeDouble or writeFloat
    // could not carry.
    dest.writeValue(assetTrackAltitude);
    dest.writeValue(assetTrackLatitude);
    dest.writeValue(assetTrackLongitude);
    dest.writeValue(assetTrackRssiOffset);
    dest.writeString(autoLocationName);
    dest.writeValue(batteryBlufi);
    dest.writeString(batteryBlufiAntenna);
    dest.writeString(bleMac);
    dest.writeValue(blufiTemplateId);
    dest.writeString(blufiTemplateName);
    dest.writeValue(boxCalibrationOffset);
    dest.writeValue(boxCalibrationOffsetOriginal);
    dest.writeValue(boxCalibrationScale);
    dest.writeValue(boxCalibrationScaleOriginal);
    dest.writeValue(boxCalibrationVariance);
    dest.writeValue(boxCalibrationVarianceOriginal);
    dest.writeString(cloudAddress);
    dest.writeString(configData);
    dest.writeValue(configVersion);
    dest.writeValue(defaultOffset);
    dest.writeValue(defaultScale);
    dest.writeValue(defaultVariance);
    dest.writeValue(deviceJobsEnabled);
    dest.writeString(dnsAddress);
    dest.writeValue(edgeDeviceId);
    dest.writeString(gwAddress);
    dest.writeValue(humanCalibrationOffset);
    dest.writeValue(humanCalibrationOffsetOriginal);
    dest.writeValue(humanCalibrationScale);
    dest.writeValue(humanCalibrationScaleOriginal);
    dest.writeValue(humanCalibrationVariance);
    dest.writeValue(humanCalibrationVarianceOriginal);
    dest.writeString(ipAddress);
    // writeParcelable writes the class name and then the object, and passes flags down unchanged
    // to the nested object.
    dest.writeParcelable(jobScanMode, flags);
    // writeTypedList writes a count and then each element without a class name. That is why the
    // reader supplies Location.CREATOR directly rather than a class loader.
    dest.writeTypedList(locations);
    dest.writeValue(metalCalibrationOffset);
    dest.writeValue(metalCalibrationOffsetOriginal);
    dest.writeValue(metalCalibrationScale);
    dest.writeValue(metalCalibrationScaleOriginal);
    dest.writeValue(metalCalibrationVariance);
    dest.writeValue(metalCalibrationVarianceOriginal);
    dest.writeValue(rxGainEnabled);
    dest.writeParcelable(scanData, flags);
    dest.writeParcelable(scanDataMap, flags);
    dest.writeParcelable(scanMode, flags);
    dest.writeString(sid128);
    dest.writeString(sid64);
    dest.writeParcelable(sleepCycle, flags);
    dest.writeParcelable(sleepSchedule, flags);
    dest.writeParcelable(stat, flags);
    dest.writeValue(streamProduceEnabled);
    dest.writeValue(virtualDeviceId);
    dest.writeString(websocketSessionHostname);
    dest.writeString(websocketSessionId);
    dest.writeValue(wifiFirmwareRev);
    dest.writeString(wifiSsid);
    dest.writeString(wifiTemplateSecurityType);
    dest.writeString(wifiTemplateSsid);
    dest.writeString(wsEndpoint);
  }

  /**
   * Interface for completing Blufi task
   */
  public interface BlufiCallback {

    /**
     * refresh and save treat a null error as success. On failure they ignore blufi and pass null
     * for the device.
     */
    void onComplete(Blufi blufi, Error error);
  }

  /**
   * The most recent telemetry published to Cloud for the reported Blufi.
   */
  public static class BlufiStat implements Parcelable {

    /**
     * Average data/control packet RSSI from this Blufi in dBm.
     */
    private Integer avgDataCtrlRssi = null;

    /**
     * Average management packet RSSI from this Blufi in dBm.
     */
    private Integer avgMgmtRssi = null;

    /**
     * True if the Blufi is being charged.
     */
    private Boolean batteryCharging = null;

    /**
     * Current battery voltage for the Blufi.
     */
    private Float batteryVoltage = null;

    /**
     * Cumulative count of binary, non-protobuf message bytes sent from this Blufi.
     */
    private Long binaryMessageBytes = null;

    /**
     * The most recent connection failure count from this Blufi.
     */
    private Long conFail = null;

    /**
     * The most recent connection success count from this Blufi.
     */
    private Long conSuccess = null;

    /**
     * Current connection RTT for the Blufi (in ms).
     */
    private Long connectionRTT = null;

    /**
     * Cumulative count of packets received by the Blufi wifi radio with failed Frame Control
     * Sequence (FCS) integrity checks.
     */
    private Integer fcsErrorPackets = null;

    /**
     * The most recent calculated "light levels" between 0 and 255, where values above 40 are
     * considered "light" and below 40 are "dark".
     */
    private List<Float> lightLevels = new ArrayList<>();

    /**
     * The Blufi's most recently received packetReceived value.
     */
    private Integer packetReceived = null;

    /**
     * The Blufi's most recently reported packetsDropped value.
     */
    private Integer packetsDropped = null;

    /**
     * Last observed packetLost value from the Blufi, used for computing real-time aggregate "Packet
     * Error Rate"
     */
    private Integer packetsLost = null;

    /**
     * Cumulative count of packets received by the Blufi wifi radio with failed Physical Layer
     * Convergence Protocol (PLCP) integrity checks.
     */
    private Integer plcpErrorPackets = null;

    /**
     * The cumulative number of bytes received by the Blufi wifi radio. Metric is re-synchronized
     * when Blufi wifi driver reports total bytes received so far in non-incremental format (so,
     * ESP8266 wifi drivers).
     */
    private Long recvBytes = null;

    /**
     * The cumulative number of packets received by the Blufi wifi radio. Metric is re-synchronized
     * when Blufi wifi driver reports total bytes received so far in non-incremental format (so,
     * ESP8266 wifi drivers).
     */
    private Long recvPackets = null;

    /**
     * The cumulative number of bytes transmitted by the Blufi wifi radio. Metric is re-synchronized
     * when Blufi wifi driver reports total bytes sent so far in non-incremental format (so, ESP8266
     * wifi drivers).
     */
    private Long sendBytes = null;

    /**
     * The cumulative number of packets transmitted by the Blufi wifi radio. Metric is re-synchronized
     * when Blufi wifi driver reports total packets sent so far in non-incremental format (so,
     * ESP8266 wifi drivers).
     */
    private Long sendPackets = null;

    /**
     * Most recent ambient temperature observed by the reported Blufi.
     */
    private Float temperature = null;

    /**
     * The primary type of telemetry reported by this BlufiStat.
     */
    private String type = null;

    /**
     * Cumulative count of packets received by the Blufi wifi radio that passed integrity validation
     * (and therefore were received).
     */
    private Integer validPackets = null;

    /**
     * The default constructor
     */
    public BlufiStat() {
      // All fields start null except lightLevels, which starts as an empty list.
      super();
    }

    /**
     * Constructor for parcelable creation
     *
     * @param in Parcel in bundle to read stat from
     */
    protected BlufiStat(Parcel in) {
      // The same pairing rule as in Blufi applies here. Each read matches the write at the same
      // position in writeToParcel, in alphabetical field order, with type as the only String and
      // lightLevels as the only list.
      avgDataCtrlRssi = (Integer) in.readValue(Integer.class.getClassLoader());
      avgMgmtRssi = (Integer) in.readValue(Integer.class.getClassLoader());
      batteryCharging = (Boolean) in.readValue(Boolean.class.getClassLoader());
      batteryVoltage = (Float) in.readValue(Float.class.getClassLoader());
      binaryMessageBytes = (Long) in.readValue(Long.class.getClassLoader());
      conFail = (Long) in.readValue(Long.class.getClassLoader());
      conSuccess = (Long) in.readValue(Long.class.getClassLoader());
      connectionRTT = (Long) in.readValue(Long.class.getClassLoader());
      fcsErrorPackets = (Integer) in.readValue(Integer.class.getClassLoader());
      // A fresh list is created because readList appends into an existing list rather than
      // returning one. A lightLevels that was null when written reads back as an empty list, so
      // null does not survive the round trip for this field.
      lightLevels = new ArrayList<>();
      // readList reads each element through readValue, so the elements come back as whatever boxed
      // type was written. With a list of Floats they come back as Floats.
      in.readList(lightLevels, Float.class.getClassLoader());
      packetReceived = (Integer) in.readValue(Integer.class.getClassLoader());
      packetsDropped = (Integer) in.readValue(Integer.class.getClassLoader());
      packetsLost = (Integer) in.readValue(Integer.class.getClassLoader());
      plcpErrorPackets = (Integer) in.readValue(Integer.class.getClassLoader());
      recvBytes = (Long) in.readValue(Long.class.getClassLoader());
      recvPackets = (Long) in.readValue(Long.class.getClassLoader());
      sendBytes = (Long) in.readValue(Long.class.getClassLoader());
      sendPackets = (Long) in.readValue(Long.class.getClassLoader());
      temperature = (Float) in.readValue(Float.class.getClassLoader());
      type = in.readString();
      validPackets = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override public int describeContents() {
      return 0;
    }

    /**
     * Average data/control packet RSSI from this Blufi in dBm.
     */
    public Integer getAvgDataCtrlRssi() {
      return avgDataCtrlRssi;
    }

    /**
     * Average management packet RSSI from this Blufi in dBm.
     */
    public Integer getAvgMgmtRssi() {
      return avgMgmtRssi;
    }

    /**
     * True if the Blufi is being charged.
     */
    public Boolean getBatteryCharging() {
      return batteryCharging;
    }

    /**
     * Current battery voltage for the Blufi.
     */
    public Float getBatteryVoltage() {
      return batteryVoltage;
    }

    /**
     * Cumulative count of binary, non-protobuf message bytes sent from this Blufi.
     */
    public Long getBinaryMessageBytes() {
      return binaryMessageBytes;
    }

    /**
     * The most recent connection failure count from this Blufi.
     */
    public Long getConFail() {
      return conFail;
    }

    /**
     * The most recent connection success count from this Blufi.
     */
    public Long getConSuccess() {
      return conSuccess;
    }

    /**
     * Current connection RTT for the Blufi (in ms).
     */
    public Long getConnectionRTT() {
      return connectionRTT;
    }

    /**
     * Cumulative count of packets received by the Blufi wifi radio with failed Frame Control
     * Sequence (FCS) integrity checks.
     */
    public Integer getFcsErrorPackets() {
      return fcsErrorPackets;
    }

    /**
     * The most recent calculated "light levels" between 0 and 255, where values above 40 are
     * considered "light" and below 40 are "dark".
     */
    public List<Float> getLightLevels() {
      // This returns the live list, not a copy, so changes made through it are written by the next
      // writeToParcel.
      return lightLevels;
    }

    /**
     * The Blufi's most recently received packetReceived value.
     */
    public Integer getPacketReceived() {
      return packetReceived;
    }

    /**
     * The Blufi's most recently reported packetsDropped value.
     */
    public Integer getPacketsDropped() {
      return packetsDropped;
    }

    /**
     * Last observed packetLost value from the Blufi, used for computing real-time aggregate "Packet
     * Error Rate"
     */
    public Integer getPacketsLost() {
      return packetsLost;
    }

    /**
     * Cumulative count of packets received by the Blufi wifi radio with failed Physical Layer
     * Convergence Protocol (PLCP) integrity checks.
     */
    public Integer getPlcpErrorPackets() {
      return plcpErrorPackets;
    }

    /**
     * The cumulative number of bytes received by the Blufi wifi radio. Metric is re-synchronized
     * when Blufi wifi driver reports total bytes received so far in non-incremental format (so,
     * ESP8266 wifi drivers).
     */
    public Long getRecvBytes() {
      return recvBytes;
    }

    /**
     * The cumulative number of packets received by the Blufi wifi radio. Metric is re-synchronized
     * when Blufi wifi driver reports total bytes received so far in non-incremental format (so,
     * ESP8266 wifi drivers).
     */
    public Long getRecvPackets() {
      return recvPackets;
    }

    /**
     * The cumulative number of bytes transmitted by the Blufi wifi radio. Metric is re-synchronized
     * when Blufi wifi driver reports total bytes sent so far in non-incremental format (so, ESP8266
     * wifi drivers).
     */
    public Long getSendBytes() {
      return sendBytes;
    }

    /**
     * The cumulative number of packets transmitted by the Blufi wifi radio. Metric is re-synchronized
     * when Blufi wifi driver reports total packets sent so far in non-incremental format (so,
     * ESP8266 wifi drivers).
     */
    public Long getSendPackets() {
      return sendPackets;
    }

    /**
     * Most recent ambient temperature observed by the reported Blufi.
     */
    public Float getTemperature() {
      return temperature;
    }

    /**
     * The primary type of telemetry reported by this BlufiStat.
     */
    public String getType() {
      return type;
    }

    /**
     * Cumulative count of packets received by the Blufi wifi radio that passed integrity validation
     * (and therefore were received).
     */
    public Integer getValidPackets() {
      return validPackets;
    }

    @Override public String toString() {
      // Every field is listed, and lightLevels prints through the list's own toString.
      return "BlufiStat{" + "avgDataCtrlRssi=" + avgDataCtrlRssi + ", avgMgmtRssi=" + avgMgmtRssi
          + ", batteryCharging=" + batteryCharging + ", batteryVoltage=" + batteryVoltage
          + ", binaryMessageBytes=" + binaryMessageBytes + ", conFail=" + conFail + ", "
          + "conSuccess=" + conSuccess + ", connectionRTT=" + connectionRTT + ", "
          + "fcsErrorPackets=" + fcsErrorPackets + ", lightLevels=" + lightLevels + ", "
          + "packetReceived=" + packetReceived + ", packetsDropped=" + packetsDropped + ", "
          + "packetsLost=" + packetsLost + ", plcpErrorPackets=" + plcpErrorPackets + ", "
          + "recvBytes=" + recvBytes + ", recvPackets=" + recvPackets + ", sendBytes=" + sendBytes
          + ", sendPackets=" + sendPackets + ", temperature=" + temperature + ", type='" + type
          + '\'' + ", validPackets=" + validPackets + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      // This order must mirror the BlufiStat Parcel constructor exactly. Adding a field means
      // inserting it at the same position in both methods.
      dest.writeValue(avgDataCtrlRssi);
      dest.writeValue(avgMgmtRssi);
      dest.writeValue(batteryCharging);
      dest.writeValue(batteryVoltage);
      dest.writeValue(binaryMessageBytes);
      dest.writeValue(conFail);
      dest.writeValue(conSuccess);
      dest.writeValue(connectionRTT);
      dest.writeValue(fcsErrorPackets);
      // writeList writes the size and then each element through writeValue, so every Float carries
      // its own type tag.
      dest.writeList(lightLevels);
      dest.writeValue(packetReceived);
      dest.writeValue(packetsDropped);
      dest.writeValue(packetsLost);
      dest.writeValue(plcpErrorPackets);
      dest.writeValue(recvBytes);
      dest.writeValue(recvPackets);
      dest.writeValue(sendBytes);
      dest.writeValue(sendPackets);
      dest.writeValue(temperature);
      dest.writeString(type);
      dest.writeValue(validPackets);
    }

    /**
     * Parcelable creator for Blufi stat
     */
    public static final Parcelable.Creator<BlufiStat> CREATOR  = new Parcelable.Creator<BlufiStat>() {
      // readParcelable in the Blufi Parcel constructor finds this CREATOR through the class name
      // that writeParcelable recorded.
      @Override
      public BlufiStat createFromParcel(Parcel in) {
        return new BlufiStat(in);
      }
      @Override
      public BlufiStat[] newArray(int size) {
        return new BlufiStat[size];
      }
    };
  }

  /**
   * The sleep schedule for this Blufi configured in the AirFinder Cloud.
   */
  public static class BlufiSleepSchedule implements Parcelable {

    /**
     * The ID for this sleep schedule.
     */
    private Long blufiSleepScheduleId = null;

    /**
     * The epoch timestamp this sleep schedule was created.
     */
    private Long dateCreated = null;

    /**
     * The epoch timestamp this sleep schedule was most recently updated.
     */
    private Long dateUpdated = null;

    /**
     * The user-defined name for the sleep schedule.
     */
    private String name = null;

    /**
     * The Cloud Project ID this sleep schedule belongs to.
     */
    private Long projectId = null;

    /**
     * A list of sleep "timeframes" for this schedule, defining start times for sleep cycles and
     * which days it is available.
     */
    private List<BlufiSleepSchedule.BlufiSleepTimeframe> timeFrames = new ArrayList<>();

    /**
     * The timezone to use when calculating timeframes.
     */
    private String timezone = null;

    /**
     * The default constructor
     */
    public BlufiSleepSchedule() {
      super();
    }

    /**
     * Constructor for parcelable creation
     *
     * @param in Parcel in bundle to read schedule from
     */
    protected BlufiSleepSchedule(Parcel in) {
      // Each read matches the write at the same position in writeToParcel. name and timezone are
      // the only Strings, and timeFrames the only list.
      blufiSleepScheduleId = (Long) in.readValue(Long.class.getClassLoader());
      dateCreated = (Long) in.readValue(Long.class.getClassLoader());
      dateUpdated = (Long) in.readValue(Long.class.getClassLoader());
      name = in.readString();
      projectId = (Long) in.readValue(Long.class.getClassLoader());
      // timeFrames is written with writeTypedList, so the nested CREATOR is passed directly. A
      // list that was null when written reads back as null, not empty.
      timeFrames = in.createTypedArrayList(
          BlufiSleepSchedule.BlufiSleepTimeframe.CREATOR);
      timezone = in.readString();
    }

    @Override public int describeContents() {
      return 0;
    }

    /**
     * The ID for this sleep schedule.
     */
    public Long getBlufiSleepScheduleId() {
      return blufiSleepScheduleId;
    }

    /**
     * The epoch timestamp this sleep schedule was created.
     */
    public Long getDateCreated() {
      return dateCreated;
    }

    /**
     * The epoch timestamp this sleep schedule was most recently updated.
     */
    public Long getDateUpdated() {
      return dateUpdated;
    }

    /**
     * The user-defined name for the sleep schedule.
     */
    public String getName() {
      return name;
    }

    /**
     * The Cloud Project ID this sleep schedule belongs to.
     */
    public Long getProjectId() {
      return projectId;
    }

    /**
     * A list of sleep "timeframes" for this schedule, defining start times for sleep cycles and
     * which days it is available.
     */
    public List<BlufiSleepSchedule.BlufiSleepTimeframe> getTimeFrames() {
      // This returns the live list, not a copy. After unparceling it may be null.
      return timeFrames;
    }

    /**
     * The timezone to use when calculating timeframes.
     */
    public String getTimezone() {
      return timezone;
    }

    @Override public String toString() {
      return "BlufiSleepSchedule{" + "blufiSleepScheduleId=" + blufiSleepScheduleId
          + ", dateCreated=" + dateCreated + ", dateUpdated=" + dateUpdated
          + ", name='" + name + '\'' + ", projectId=" + projectId
          + ", timeFrames=" + timeFrames + ", timezone='" + timezone + '\'' + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      // This order must mirror the BlufiSleepSchedule Parcel constructor exactly.
      dest.writeValue(blufiSleepScheduleId);
      dest.writeValue(dateCreated);
      dest.writeValue(dateUpdated);
      dest.writeString(name);
      dest.writeValue(projectId);
      // writeTypedList calls each timeframe's writeToParcel in turn without writing class names.
      // This matches createTypedArrayList in the Parcel constructor.
      dest.writeTypedList(timeFrames);
      dest.writeString(timezone);
    }

    /**
     * The creator for Blufi sleep schedule
     */
    public static final Parcelable.Creator<BlufiSleepSchedule> CREATOR = new Parcelable.Creator<BlufiSleepSchedule>() {
      @Override
      public BlufiSleepSchedule createFromParcel(Parcel in) {
        return new BlufiSleepSchedule(in);
      }
      @Override
      public BlufiSleepSchedule[] newArray(int size) {
        return new BlufiSleepSchedule[size];
      }
    };

    /**
     * A sleep "timeframe" for a schedule, defining the start time for sleep cycles and
     * which days it is available.
     */
    public static class BlufiSleepTimeframe implements Parcelable {

      /**
       * The ID for this timeframe.
       */
      private Long blufiSleepTimeFrameId = null;

      /**
       * The epoch timestamp this timeframe was created.
       */
      private Long dateCreated = null;

      /**
       * The epoch timestamp this timeframe was most recently updated.
       */
      private Long dateUpdated = null;

      /**
       * A comma-separated list of days on which this timeframe will apply, using "short" names like
       * SUN,MON,TUE,WED,THU,FRI,SAT
       */
      private String days = null;

      /**
       * The start hour for this sleep timeframe.
       */
      private Integer hourOfDay = null;

      /**
       * The duration between awake cycles for this timeframe.
       */
      private Integer intervalMinutes = null;

      /**
       * The start minute for this sleep timeframe.
       */
      private Integer minuteOfHour = null;

      /**
       * The Cloud Project ID this timeframe belongs to.
       */
      private Long projectId = null;

      /**
       * The default constructor
       */
      public BlufiSleepTimeframe() {
        super();
      }

      /**
       * Constructor for parcelable creation
       *
       * @param in Parcel in bundle to read timeframe from
       */
      protected BlufiSleepTimeframe(Parcel in) {
        // Each read matches the write at the same position in writeToParcel, with days as the only
        // String.
        blufiSleepTimeFrameId = (Long) in.readValue(Long.class.getClassLoader());
        dateCreated = (Long) in.readValue(Long.class.getClassLoader());
        dateUpdated = (Long) in.readValue(Long.class.getClassLoader());
        days = in.readString();
        hourOfDay = (Integer) in.readValue(Integer.class.getClassLoader());
        intervalMinutes = (Integer) in.readValue(Integer.class.getClassLoader());
        minuteOfHour = (Integer) in.readValue(Integer.class.getClassLoader());
        projectId = (Long) in.readValue(Long.class.getClassLoader());
      }

      @Override public int describeContents() {
        return 0;
      }

      /**
       * The ID for this timeframe.
       */
      public Long getBlufiSleepTimeFrameId() {
        return blufiSleepTimeFrameId;
      }

      /**
       * The epoch timestamp this timeframe was created.
       */
      public Long getDateCreated() {
        return dateCreated;
      }

      /**
       * The epoch timestamp this timeframe was most recently updated.
       */
      public Long getDateUpdated() {
        return dateUpdated;
      }

      /**
       * A comma-separated list of days on which this timeframe will apply, using "short" names like
       * SUN,MON,TUE,WED,THU,FRI,SAT
       */
      public String getDays() {
        return days;
      }

      /**
       * The start hour for this sleep timeframe.
       */
      public Integer getHourOfDay() {
        return hourOfDay;
      }

      /**
       * The duration between awake cycles for this timeframe.
       */
      public Integer getIntervalMinutes() {
        return intervalMinutes;
      }

      /**
       * The start minute for this sleep timeframe.
       */
      public Integer getMinuteOfHour() {
        return minuteOfHour;
      }

      /**
       * The Cloud Project ID this timeframe belongs to.
       */
      public Long getProjectId() {
        return projectId;
      }

      @Override public String toString() {
        return "BlufiSleepTimeframe{" + "blufiSleepTimeFrameId=" + blufiSleepTimeFrameId
            + ", dateCreated=" + dateCreated + ", dateUpdated=" + dateUpdated
            + ", days='" + days + '\'' + ", hourOfDay=" + hourOfDay
            + ", intervalMinutes=" + intervalMinutes + ", minuteOfHour=" + minuteOfHour
            + ", projectId=" + projectId + '}';
      }

      @Override
      public void writeToParcel(Parcel dest, int flags) {
        // This order must mirror the BlufiSleepTimeframe Parcel constructor exactly.
        dest.writeValue(blufiSleepTimeFrameId);
        dest.writeValue(dateCreated);
        dest.writeValue(dateUpdated);
        dest.writeString(days);
        dest.writeValue(hourOfDay);
        dest.writeValue(intervalMinutes);
        dest.writeValue(minuteOfHour);
        dest.writeValue(projectId);
      }

      /**
       * Parcelable creator for Blufi sleep timeframe
       */
      public static final Parcelable.Creator<BlufiSleepTimeframe> CREATOR = new Parcelable.Creator<BlufiSleepTimeframe>() {
        // createTypedArrayList in the BlufiSleepSchedule Parcel constructor calls this once for
        // each element of timeFrames.
        @Override
        public BlufiSleepTimeframe createFromParcel(Parcel in) {
          return new BlufiSleepTimeframe(in);
        }
        @Override
        public BlufiSleepTimeframe[] newArray(int size) {
          return new BlufiSleepTimeframe[size];
        }
      };
    }
  }

  /**
   * The sleep cycle for this Blufi configured in the AirFinder Cloud.
   */
  public static class BlufiSleepCycle implements Parcelable {

    /**
     * The ID for this sleep cycle.
     */
    private Long blufiSleepCycleId = null;

    /**
     * The epoch timestamp this sleep cycle was created.
     */
    private Long dateCreated = null;

    /**
     * The epoch timestamp this sleep cycle was most recently updated.
     */
    private Long dateUpdated = null;

    /**
     * The user-defined name for the sleep cycle.
     */
    private String name = null;

    /**
     * The Cloud Project ID this sleep cycle belongs to.
     */
    private Long projectId = null;

    /**
     * The number of seconds to spend sleeping (not able to receive inbound packets).
     */
    private Integer sleepTimeSeconds = null;

    /**
     * The number of seconds to spend awake (active and able to receive inbound packets).
     */
    private Integer wakeTimeSeconds = null;

    /**
     * The default constructor
     */
    public BlufiSleepCycle() {
      super();
    }

    /**
     * Constructor for parcelable creation
     *
     * @param in Parcel in bundle to read cycle from
     */
    protected BlufiSleepCycle(Parcel in) {
      // Each read matches the write at the same position in writeToParcel, with name as the only
      // String.
      blufiSleepCycleId = (Long) in.readValue(Long.class.getClassLoader());
      dateCreated = (Long) in.readValue(Long.class.getClassLoader());
      dateUpdated = (Long) in.readValue(Long.class.getClassLoader());
      name = in.readString();
      projectId = (Long) in.readValue(Long.class.getClassLoader());
      sleepTimeSeconds = (Integer) in.readValue(Integer.class.getClassLoader());
      wakeTimeSeconds = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public int describeContents() {
      return 0;
    }

    /**
     * The ID for this sleep cycle.
     */
    public Long getBlufiSleepCycleId() {
      return blufiSleepCycleId;
    }

    /**
     * The epoch timestamp this sleep cycle was created.
     */
    public Long getDateCreated() {
      return dateCreated;
    }

    /**
     * The epoch timestamp this sleep cycle was most recently updated.
     */
    public Long getDateUpdated() {
      return dateUpdated;
    }

    /**
     * The user-defined name for the sleep cycle.
     */
    public String getName() {
      return name;
    }

    /**
     * The Cloud Project ID this sleep cycle belongs to.
     */
    public Long getProjectId() {
      return projectId;
    }

    /**
     * The number of seconds to spend sleeping (not able to receive inbound packets).
     */
    public Integer getSleepTimeSeconds() {
      return sleepTimeSeconds;
    }

    /**
     * The number of seconds to spend awake (active and able to receive inbound packets).
     */
    public Integer getWakeTimeSeconds() {
      return wakeTimeSeconds;
    }

    @Override public String toString() {
      return "BlufiSleepCycle{" + "blufiSleepCycleId=" + blufiSleepCycleId + ", "
          + "dateCreated=" + dateCreated + ", dateUpdated=" + dateUpdated + ", "
          + "name='" + name + '\'' + ", projectId=" + projectId + ", "
          + "sleepTimeSeconds=" + sleepTimeSeconds + ", wakeTimeSeconds=" + wakeTimeSeconds + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      // This order must mirror the BlufiSleepCycle Parcel constructor exactly.
      dest.writeValue(blufiSleepCycleId);
      dest.writeValue(dateCreated);
      dest.writeValue(dateUpdated);
      dest.writeString(name);
      dest.writeValue(projectId);
      dest.writeValue(sleepTimeSeconds);
      dest.writeValue(wakeTimeSeconds);
    }

    /**
     * Final creator for Blufi sleep cycle
     */
    public static final Parcelable.Creator<BlufiSleepCycle> CREATOR  = new Parcelable.Creator<BlufiSleepCycle>() {
      @Override
      public BlufiSleepCycle createFromParcel(Parcel in) {
        return new BlufiSleepCycle(in);
      }
      @Override
      public BlufiSleepCycle[] newArray(int size) {
        return new BlufiSleepCycle[size];
      }
    };
  }

  /**
   * The Blufi's most recent complete ScanData map.
   */
  public static class BlufiScanData implements Parcelable {

    /**
     * The data.
     */
    private Map<String, com.bratavio.sdk.cloud.domain.ScanData> data = new HashMap<>();

    /**
     * The ID of the reporting device.
     */
    private Long deviceId = null;

    /**
     * The default constructor
     */
    public BlufiScanData() {
      super();
    }

    /**
     * Constructor for parcelable creation
     *
     * @param in Parcel in bundle to read scan data from
     */
    protected BlufiScanData(Parcel in) {
      // The map is stored as a count followed by key and value pairs, then deviceId. For example,
      // a map with two entries is stored as 2, key1, value1, key2, value2, deviceId. The HashMap
      // is presized to the count. A negative count makes the HashMap constructor throw
      // IllegalArgumentException, and a count of 0 yields an empty map.
      int size = in.readInt();
      data = new HashMap<>(size);
      for (int i = 0; i < size; i++) {
        // Each key is read before its value, matching the write loop. A null key that was written
        // reads back as null, and HashMap accepts one null key.
        String key = in.readString();
        com.bratavio.sdk.cloud.domain.ScanData value =
            in.readParcelable(com.bratavio.sdk.cloud.domain.ScanData.class.getClassLoader());
        // The keys came from a map, so none repeats. If a parcel did repeat one, the later value
        // would replace the earlier one.
        data.put(key, value);
      }
      // deviceId is read only after the loop because writeToParcel writes it after the last pair.
      deviceId = (Long) in.readValue(Long.class.getClassLoader());
    }

    @Override public int describeContents() {
      return 0;
    }

    /**
     * The data.
     */
    public Map<String, com.bratavio.sdk.cloud.domain.ScanData> getData() {
      // This returns the live map, not a copy. Entries added through it are written by the next
      // writeToParcel.
      return data;
    }

    /**
     * The ID of the reporting device.
     */
    public Long getDeviceId() {
      return deviceId;
    }

    @Override public String toString() {
      // data prints through the map's toString, so entry order follows HashMap iteration and can
      // differ between equal maps.
      return "BlufiScanData{" + "data=" + data + ", deviceId=" + deviceId + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      // The count written first tells the reader how many pairs follow. It must equal the number
      // of pairs the loop writes, or every field after the loop is misread.
      dest.writeInt(data.size());
      // HashMap iteration order is unspecified, so two equal maps can produce parcels with pairs
      // in different orders. The reader rebuilds by key and does not depend on that order.
      for (Map.Entry<String, com.bratavio.sdk.cloud.domain.ScanData> entry : data.entrySet()) {
        dest.writeString(entry.getKey());
        // writeParcelable records the value's class name so readParcelable can resolve it, and a
        // null value round-trips as null.
        dest.writeParcelable(entry.getValue(), flags);
      }
      // deviceId is written last and must stay after the loop to match the read order.
      dest.writeValue(deviceId);
    }

    /**
     * Final creator for Blufi scan data
     */
    public static final Parcelable.Creator<BlufiScanData> CREATOR  = new Parcelable.Creator<BlufiScanData>() {
      // readParcelable in the Blufi Parcel constructor finds this CREATOR through the class name
      // that writeParcelable recorded for scanDataMap.
      @Override
      public BlufiScanData createFromParcel(Parcel in) {
        return new BlufiScanData(in);
      }
      @Override
      public BlufiScanData[] newArray(int size) {
        return new BlufiScanData[size];
      }
    };
  }

  /**
   * The scan mode information for customizing this Blufi's publishing.
   */
  public static class SystemScanMode implements Parcelable {

    /**
     * If true, this Scan Mode will be used for multi-channel location detecting.
     */
    private Boolean assetTrackingMode = null;

    /**
     * The number of channels for this mode.
     */
    private Integer channelCount = null;

    /**
     * For symmetrical sweep, this is the comma separated list of channels to be scanned.
     */
    private String channelCycles = null;

    /**
     * For asymmetrical sweep, this is the comma separated list of channels to be scanned, with "n"
     * next to the 2.4GHz channels.
     */
    private String channels = null;

    /**
     * The timestamp (in ms) this system scan mode was created.
     */
    private Long dateCreated = null;

    /**
     * The timestamp (in ms) this system scan mode was last updated.
     */
    private Long dateUpdated = null;

    /**
     * If true, this is the default scan mode for new devices.
     */
    private Boolean defaultMode = null;

    /**
     * The description for this scan mode.
     */
    private String description = null;

    /**
     * If true, this Scan Mode will be used for job detecting.
     */
    private Boolean deviceJobMode = null;

    /**
     * The number cycles the current channel will be monitored before changing.
     */
    private Integer dwellTime = null;

    /**
     * The step size in MHz to scan between each channel.
     */
    private Integer frequencyStep = null;

    /**
     * The idle cycle limit before changing the dwell time to idle.
     */
    private Integer idleCycles = null;

    /**
     * The maximum noise.
     */
    private Integer maxNoise = null;

    /**
     * The maximum SNR.
     */
    private Integer maxSnr = null;

    /**
     * The minimum SNR.
     */
    private Integer minSnr = null;

    /**
     * The scan mode name.
     */
    private String name = null;

    /**
     * The SDR scan delay (in ms).
     */
    private Integer scanDelayTime = null;

    /**
     * The scan interval (in ms).
     */
    private Integer scanInterval = null;

    /**
     * The scan mode.
     */
    private Integer scanMode = null;

    /**
     * The scan mode ID.
     */
    private Long scanModeId = null;

    /**
     * The scan window (in ms).
     */
    private Integer scanWindow = null;

    /**
     * The beginning frequency in MHz.
     */
    private Integer startFrequency = null;

    /**
     * The number of channels to be included in a sweep.
     */
    private Integer sweepChannelCount = null;

    /**
     * 0 = symmetric mode. 1 = asymmetric mode, channels array must be set.
     */
    private Integer sweepMode = null;

    /**
     * Channels used when not in default mode, and therefore a user made new mode. Will null out
     * based on channelCycles if in symmetrical mode, channels if asymmetrical, and ignored if in
     * asset tracking mode.
     */
    private String trackingChannels = null;

    /**
     * Indicates a wifi probe is used.
     */
    private Boolean wifiProbe = null;

    /**
     * Indicates the wifi probe channel.
     */
    private Integer wifiProbeChannel = null;

    /**
     * Indicates the wifi probe interval.
     */
    private Integer wifiProbeInterval = null;

    /**
     * Indicates the wifi probe channel dwell time.
     */
    private Integer wifiProbeWindow = null;

    /**
     * The default constructor
     */
    public SystemScanMode() {
      super();
    }

    /**
     * Constructor for parcelable creation
     *
     * @param in Parcel in bundle to read scan mode from
     */
    protected SystemScanMode(Parcel in) {
      // Each read matches the write at the same position in writeToParcel. channelCycles,
      // channels, description, name and trackingChannels are read as Strings, and every other
      // field as a tagged boxed value.
      assetTrackingMode = (Boolean) in.readValue(Boolean.class.getClassLoader());
      channelCount = (Integer) in.readValue(Integer.class.getClassLoader());
      channelCycles = in.readString();
      channels = in.readString();
      dateCreated = (Long) in.readValue(Long.class.getClassLoader());
      dateUpdated = (Long) in.readValue(Long.class.getClassLoader());
      defaultMode = (Boolean) in.readValue(Boolean.class.getClassLoader());
      description = in.readString();
      deviceJobMode = (Boolean) in.readValue(Boolean.class.getClassLoader());
      dwellTime = (Integer) in.readValue(Integer.class.getClassLoader());
      frequencyStep = (Integer) in.readValue(Integer.class.getClassLoader());
      idleCycles = (Integer) in.readValue(Integer.class.getClassLoader());
      maxNoise = (Integer) in.readValue(Integer.class.getClassLoader());
      maxSnr = (Integer) in.readValue(Integer.class.getClassLoader());
      minSnr = (Integer) in.readValue(Integer.class.getClassLoader());
      name = in.readString();
      scanDelayTime = (Integer) in.readValue(Integer.class.getClassLoader());
      scanInterval = (Integer) in.readValue(Integer.class.getClassLoader());
      scanMode = (Integer) in.readValue(Integer.class.getClassLoader());
      scanModeId = (Long) in.readValue(Long.class.getClassLoader());
      scanWindow = (Integer) in.readValue(Integer.class.getClassLoader());
      startFrequency = (Integer) in.readValue(Integer.class.getClassLoader());
      sweepChannelCount = (Integer) in.readValue(Integer.class.getClassLoader());
      sweepMode = (Integer) in.readValue(Integer.class.getClassLoader());
      trackingChannels = in.readString();
      wifiProbe = (Boolean) in.readValue(Boolean.class.getClassLoader());
      wifiProbeChannel = (Integer) in.readValue(Integer.class.getClassLoader());
      wifiProbeInterval = (Integer) in.readValue(Integer.class.getClassLoader());
      wifiProbeWindow = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public int describeContents() {
      return 0;
    }

    /**
     * If true, this Scan Mode will be used for multi-channel location detecting.
     */
    public Boolean getAssetTrackingMode() {
      return assetTrackingMode;
    }

    /**
     * The number of channels for this mode.
     */
    public Integer getChannelCount() {
      return channelCount;
    }

    /**
     * For symmetrical sweep, this is the comma separated list of channels to be scanned.
     */
    public String getChannelCycles() {
      return channelCycles;
    }

    /**
     * For asymmetrical sweep, this is the comma separated list of channels to be scanned, with "n"
     * next to the 2.4GHz channels.
     */
    public String getChannels() {
      return channels;
    }

    /**
     * The timestamp (in ms) this system scan mode was created.
     */
    public Long getDateCreated() {
      return dateCreated;
    }

    /**
     * The timestamp (in ms) this system scan mode was last updated.
     */
    public Long getDateUpdated() {
      return dateUpdated;
    }

    /**
     * If true, this is the default scan mode for new devices.
     */
    public Boolean getDefaultMode() {
      return defaultMode;
    }

    /**
     * The description for this scan mode.
     */
    public String getDescription() {
      return description;
    }

    /**
     * If true, this Scan Mode will be used for job detecting.
     */
    public Boolean getDeviceJobMode() {
      return deviceJobMode;
    }

    /**
     * The number cycles the current channel will be monitored before changing.
     */
    public Integer getDwellTime() {
      return dwellTime;
    }

    /**
     * The step size in MHz to scan between each channel.
     */
    public Integer getFrequencyStep() {
      return frequencyStep;
    }

    /**
     * The idle cycle limit before changing the dwell time to idle.
     */
    public Integer getIdleCycles() {
      return idleCycles;
    }

    /**
     * The maximum noise.
     */
    public Integer getMaxNoise() {
      return maxNoise;
    }

    /**
     * The maximum SNR.
     */
    public Integer getMaxSnr() {
      return maxSnr;
    }

    /**
     * The minimum SNR.
     */
    public Integer getMinSnr() {
      return minSnr;
    }

    /**
     * The scan mode name.
     */
    public String getName() {
      return name;
    }

    /**
     * The SDR scan delay (in ms).
     */
    public Integer getScanDelayTime() {
      return scanDelayTime;
    }

    /**
     * The scan interval (in ms).
     */
    public Integer getScanInterval() {
      return scanInterval;
    }

    /**
     * The scan mode.
     */
    public Integer getScanMode() {
      return scanMode;
    }

    /**
     * The scan mode ID.
     */
    public Long getScanModeId() {
      return scanModeId;
    }

    /**
     * The scan window (in ms).
     */
    public Integer getScanWindow() {
      return scanWindow;
    }

    /**
     * The beginning frequency in MHz.
     */
    public Integer getStartFrequency() {
      return startFrequency;
    }

    /**
     * The number of channels to be included in a sweep.
     */
    public Integer getSweepChannelCount() {
      return sweepChannelCount;
    }

    /**
     * 0 = symmetric mode. 1 = asymmetric mode, channels array must be set.
     */
    public Integer getSweepMode() {
      return sweepMode;
    }

    /**
     * Channels used when not in default mode, and therefore a user made new mode. Will null out
     * based on channelCycles if in symmetrical mode, channels if asymmetrical, and ignored if in
     * asset tracking mode.
     */
    public String getTrackingChannels() {
      return trackingChannels;
    }

    /**
     * Indicates a wifi probe is used.
     */
    public Boolean getWifiProbe() {
      return wifiProbe;
    }

    /**
     * Indicates the wifi probe channel.
     */
    public Integer getWifiProbeChannel() {
      return wifiProbeChannel;
    }

    /**
     * Indicates the wifi probe interval.
     */
    public Integer getWifiProbeInterval() {
      return wifiProbeInterval;
    }

    /**
     * Indicates the wifi probe channel dwell time.
     */
    public Integer getWifiProbeWindow() {
      return wifiProbeWindow;
    }

    @Override public String toString() {
      return "SystemScanMode{" + "assetTrackingMode=" + assetTrackingMode + ", "
          + "channelCount=" + channelCount + ", channelCycles='" + channelCycles + '\'' + ", "
          + "channels='" + channels + '\'' + ", dateCreated=" + dateCreated + ", "
          + "dateUpdated=" + dateUpdated + ", defaultMode=" + defaultMode + ", "
          + "description='" + description + '\'' + ", deviceJobMode=" + deviceJobMode + ", "
          + "dwellTime=" + dwellTime + ", frequencyStep=" + frequencyStep + ", "
          + "idleCycles=" + idleCycles + ", maxNoise=" + maxNoise + ", maxSnr=" + maxSnr + ", "
          + "minSnr=" + minSnr + ", name='" + name + '\'' + ", scanDelayTime=" + scanDelayTime
          + ", scanInterval=" + scanInterval + ", scanMode=" + scanMode + ", "
          + "scanModeId=" + scanModeId + ", scanWindow=" + scanWindow + ", "
          + "startFrequency=" + startFrequency + ", sweepChannelCount=" + sweepChannelCount + ", "
          + "sweepMode=" + sweepMode + ", trackingChannels='" + trackingChannels + '\'' + ", "
          + "wifiProbe=" + wifiProbe + ", wifiProbeChannel=" + wifiProbeChannel + ", "
          + "wifiProbeInterval=" + wifiProbeInterval + ", wifiProbeWindow=" + wifiProbeWindow
          + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      // This order must mirror the SystemScanMode Parcel constructor exactly. The same class is
      // written for both scanMode and jobScanMode on Blufi, so a change here affects both.
      dest.writeValue(assetTrackingMode);
      dest.writeValue(channelCount);
      dest.writeString(channelCycles);
      dest.writeString(channels);
      dest.writeValue(dateCreated);
      dest.writeValue(dateUpdated);
      dest.writeValue(defaultMode);
      dest.writeString(description);
      dest.writeValue(deviceJobMode);
      dest.writeValue(dwellTime);
      dest.writeValue(frequencyStep);
      dest.writeValue(idleCycles);
      dest.writeValue(maxNoise);
      dest.writeValue(maxSnr);
      dest.writeValue(minSnr);
      dest.writeString(name);
      dest.writeValue(scanDelayTime);
      dest.writeValue(scanInterval);
      dest.writeValue(scanMode);
      dest.writeValue(scanModeId);
      dest.writeValue(scanWindow);
      dest.writeValue(startFrequency);
      dest.writeValue(sweepChannelCount);
      dest.writeValue(sweepMode);
      dest.writeString(trackingChannels);
      dest.writeValue(wifiProbe);
      dest.writeValue(wifiProbeChannel);
      dest.writeValue(wifiProbeInterval);
      dest.writeValue(wifiProbeWindow);
    }

    /**
     * Final creator for system scan mode
     */
    public static final Parcelable.Creator<SystemScanMode> CREATOR  = new Parcelable.Creator<SystemScanMode>() {
      // This CREATOR serves both scanMode and jobScanMode, which are read through readParcelable.
      @Override
      public SystemScanMode createFromParcel(Parcel in) {
        return new SystemScanMode(in);
      }
      @Override
      public SystemScanMode[] newArray(int size) {
        return new SystemScanMode[size];
      }
    };
  }
}
