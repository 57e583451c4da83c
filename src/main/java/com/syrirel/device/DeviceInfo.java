/*
 * Holds what the service knows about one Bluetooth device: the BluetoothDevice itself, a small id
 * for the UI, serial and model numbers, the service UUID it was found with, capture and logging
 * flags and the latest reading. It crosses process boundaries as a Parcelable, so writeToParcel
 * and the Parcel constructor must write and read the same fields in the same order. Most model
 * checks match substrings of the model number or device name. Others ask an IFlukeDeviceCommand
 * whether a service UUID is available at the device address, recording any exception and answering
 * false. Static helpers assign ids, count connected devices, sort by id and turn connection states
 * into strings.
 */
package com.syrirel.device;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.syrirel.deviceService.BTDeviceInfo;
import com.syrirel.deviceService.IFlukeDeviceCommand;
import com.syrirel.flukeDeviceService.R;
import com.syrirel.util.DeviceServiceFirebaseCrashlyticsUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class DeviceInfo implements Parcelable {

    /**
     * Runtime flag set through setIsDeviceLogging; unlike mSupportsLogging it is not written to
     * the parcel, so it reads false after unparceling.
     */
    private boolean isLogging;

    /**
     * Substrings that the model checks below search for with contains. Where a check uppercases
     * only the model number, a constant with lower-case letters can never match, which is why
     * isDetachedAdapter uppercases FLUKE_PC3000 as well. The constants without public are visible
     * only inside this package.
     */
    public class DeviceNames {
        public static final String FC_377 = "377FC";
        public static final String FC_378 = "378FC";
        public static final String FLUKE = "fluke";
        public static final String FLUKE_PC3000 = "fluke pc3000";
        public static final String FLUKE_GEMINI = "FLUKE";
        public static final String FLUKE_ROMULUS = "fluke_";

        public static final String FLUKE_43x = "Fluke 43";
        public static final String FLUKE_43x_INFO = "Fluke_43";
        public static final String FLUKE_3540 = "3540FC<";
        public static final String FLUKE_3501 = "3501<";
        public static final String FLUKE_1587FC = "FLUKE 1587";
        public static final String FLUKE_289 = "FLUKE 289";
        public static final String FLUKE_287 = "FLUKE 287";
        public static final String FLUKE_789 = "FLUKE 789";
        public static final String FLUKE_279FC = "FLUKE 279";
        public static final String FLUKE_IR300FC = "IR 3000 FC";
        public static final String FLUKE_MDA_5X = "MDA-5";
        public static final String FC_283 = "283FC";
        public static final String FC_393 = "393FC";

        public static final String FLUKE_123B = "123B";
        public static final String FLUKE_124B = "124B";
        public static final String FLUKE_125B = "125B";
        public static final String FLUKE_1736_DIRECT = "FLUKE1736<";
        public static final String FLUKE_1736_AP = "FLUKE1736 -";
        public static final String FLUKE_1738_DIRECT = "FLUKE1738<";
        public static final String FLUKE_1738_AP = "FLUKE1738 -";

        public static final String FLUKE_805FC = "FLUKE 805FC";

        public static final String FLUKE_190 = "190-";
        public static final String FLUKE_190M = "190M-";
        static final String E_1550 = "1550";
        static final String E_1555 = "1555";
        static final String FLUKE_F377FC = "FLUKE F377FC";
        static final String FLUKE_F378FC = "FLUKE F378FC";
        public static final String FLUKE_374 = "FLUKE 374FC";
        public static final String FLUKE_375 = "FLUKE 375FC";
        public static final String FLUKE_376 = "FLUKE 376FC";
        public static final String FLUKE_368 = "FLUKE 368FC";
        public static final String FLUKE_902 = "FLUKE 902FC";
        static final String FLUKE_1550 = "FLUKE 1550";
        static final String FLUKE_1555 = "FLUKE 1555";
        static final String FLUKE_155 = "FLUKE 155";
        public static final String FLUKE_369 = "FLUKE 369FC";
        static final String FLUKE_393FC = "FLUKE F393FC";
    }

    /**
     * Never reassigned; equals, hashCode and getDeviceAddress all go through its address, and the
     * constructor reads its name, so a null device fails at construction.
     */
    private final BluetoothDevice mDevice;

    private int mDeviceId; // Unique identifier for this device for use by the UI only
    private String mSerialNumber = "";
    private String mModelNumber = "";
    private String mDeviceName = "";

    /**
     * Chooses which connection state isDeviceReady waits for: capture started when true, services
     * discovered when false.
     */
    private boolean mfCanCapture;

    private int mPhaseNumber;
    private FlukeReading mFlukeReading;
    /**
     * Starts true and is carried through the parcel, so a copy in another process keeps the
     * no-data state.
     */
    private boolean mfHasNoData;
    private boolean mSupportsLogging;

    /**
     * Fixed at construction; isMuseTool and is805FC compare it against fixed UUID strings without
     * any remote call for that part.
     */
    private final String mServiceUUID;

    /**
     * Starts with id 0, which nextAvailableDeviceId treats as unassigned, with capture allowed and
     * no data yet; the name is read from the BluetoothDevice once, here.
     */
    public DeviceInfo(BluetoothDevice device, final String serviceUUID)
    {
        mDevice = device;
        mDeviceId = 0; // 0 means not yet assigned

        mfCanCapture = true;
        mfHasNoData = true; // until we first update with data

        mPhaseNumber = 0;
        mServiceUUID = serviceUUID;
        this.mDeviceName = device.getName();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; each nullable string is
     * preceded by a presence byte, so a 0 byte restores null rather than an empty string. The
     * device name, the reading and isLogging are not in the parcel and keep their field defaults
     * ("", null and false).
     */
    public DeviceInfo(Parcel in)
    {
        mDevice = BluetoothDevice.CREATOR.createFromParcel(in);
        mDeviceId = in.readInt();

        if (in.readByte() != 0) {
            mSerialNumber = in.readString();
        }
        else{
            mSerialNumber = null;
        }

        if (in.readByte() != 0) {
            mModelNumber = in.readString();
        }else{
            mModelNumber = null;
        }

        mfCanCapture = in.readByte() != 0;
        mfHasNoData = in.readByte() != 0;
        mPhaseNumber = in.readInt();
        if (in.readByte() != 0) {
            mServiceUUID = in.readString();
        }else{
            mServiceUUID = null;
        }
        mSupportsLogging = in.readByte() != 0;
    }

    /**
     * Lets Android rebuild a DeviceInfo from a Parcel through the Parcel constructor.
     */
    public static final Creator<DeviceInfo> CREATOR = new Creator<DeviceInfo>()
    {

        @Override
        public DeviceInfo createFromParcel(Parcel in)
        {
            return new DeviceInfo(in);
        }

        @Override
        public DeviceInfo[] newArray(int size)
        {
            return new DeviceInfo[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The BluetoothDevice goes first, matching BluetoothDevice.CREATOR at the start of the
        // Parcel constructor.
        mDevice.writeToParcel(dest, flags);
        dest.writeInt(mDeviceId);
        // A 1 or 0 byte before each nullable string tells the reader whether a string follows.
        dest.writeByte((byte) (mSerialNumber != null ? 1 : 0));
        if (mSerialNumber != null) {
            dest.writeString(mSerialNumber);
        }
        dest.writeByte((byte) (mModelNumber != null ? 1 : 0));
        if (mModelNumber != null) {
            dest.writeString(mModelNumber);
        }
        dest.writeByte((byte) (mfCanCapture ? 1 : 0));
        dest.writeByte((byte) (mfHasNoData ? 1 : 0));
        dest.writeInt(mPhaseNumber);
        dest.writeByte((byte) (mServiceUUID == null? 0 : 1));
        if (mServiceUUID != null) {
            dest.writeString(mServiceUUID);
        }

        dest.writeByte((byte) (mSupportsLogging ? 1 : 0));
    }

    // Get the device
    public BluetoothDevice getDevice()
    {
        return mDevice;
    }

    // Get the device's address.
    public String getDeviceAddress()
    {
        return mDevice.getAddress();
    }

    /**
     * Returns the stored name and falls back to the BluetoothDevice's current name only when the
     * stored one is null; an empty stored name is returned as is.
     */
    public String getDeviceName()
    {
        if(mDeviceName != null) {
            return mDeviceName;
        }else{
            return mDevice.getName();
        }
    }
    public void setDeviceName(String deviceName){
        mDeviceName = deviceName;
    }

    // Get the device's serial number
    public String getSerialNumber()
    {
        return mSerialNumber;
    }

    // Get the device's model number
    public String getModelNumber()
    {
        return mModelNumber;
    }

    // Get this device's unique id
    public int getDeviceId()
    {
        return mDeviceId;
    }

    // Set the device's serial number retrieved from the device
    public void setSerialNumber(String serialNumber)
    {
        mSerialNumber = serialNumber;
    }

    // Set the device's model number
    public void setModelNumber(String modelNumber)
    {
        mModelNumber = modelNumber;
    }

    // Set the device's phase number
    public void setPhaseNumber(int phaseNumber)
    {
        mPhaseNumber = phaseNumber;
    }

    // Get the device's service UUID
    public String getServiceUUID()
    {
        return mServiceUUID;
    }

    // Get the device's phase number
    public int getPhaseNumber()
    {
        return mPhaseNumber;
    }

    /**
     * Order matters: any model containing "FLUKE 1550" or "FLUKE 1555" also contains "FLUKE 155",
     * so the early isEeVeeDeviceType return leaves the service lookup only for other "FLUKE 155"
     * models. isEeVeeDeviceType matches case-sensitively, while the later checks uppercase the
     * model first. A RemoteException from the lookup is recorded and gives false.
     */
    public boolean isLoggingOnlyAdapter(IFlukeDeviceCommand iFlukeDeviceCommand){
        try {
            // E-VE devices are never logging-only adapters; the 155x and 805FC models are
            // when their logging service is available
            if(mModelNumber != null) {
                if (isEeVeeDeviceType(mModelNumber)){
                    return false;
                }
                if (mModelNumber.toUpperCase().contains("FLUKE 155")) {
                    return iFlukeDeviceCommand.isServiceAvailable(mDevice.getAddress(), "B6981805-7562-11E2-B50D-00163E46F8FE");
                }else if(mModelNumber.toUpperCase().contains("FLUKE 805FC")) {
                    return iFlukeDeviceCommand.isServiceAvailable(mDevice.getAddress(), "B6981806-7562-11E2-B50D-00163E46F8FE");
                }
            }
            return false;
        } catch(RemoteException e) {
            DeviceServiceFirebaseCrashlyticsUtil.recordException(e);
            return false;
        }

    }

    /**
     * True when the device at this address reports the fixed service UUID checked here; any
     * exception is recorded and yields false.
     */
    public boolean isCNX(IFlukeDeviceCommand iFlukeDeviceCommand) {
        try {
            return iFlukeDeviceCommand.isServiceAvailable(mDevice.getAddress(), "B6981800-7562-11E2-B50D-00163E46F8FE");
        } catch (Exception e) {
            DeviceServiceFirebaseCrashlyticsUtil.recordException(e);
            return false;
        }
    }
    /**
     * Calls isCNX first and only then searches the uppercased model number for "FLUKE 1555" or
     * "FLUKE 1550". A null model number throws inside the try, which is recorded and yields false.
     */
    public boolean is1555FC(IFlukeDeviceCommand iFlukeDeviceCommand){
        try {
            return isCNX(iFlukeDeviceCommand) ? (mModelNumber.toUpperCase().contains(DeviceNames.FLUKE_1555) || mModelNumber.toUpperCase().contains(DeviceNames.FLUKE_1550)) : false;
        } catch (Exception e) {
            DeviceServiceFirebaseCrashlyticsUtil.recordException(e);
            return false;
        }
    }
    /**
     * Case-sensitive search for "167", first in the name, then in the model number; either match
     * is enough, and a null field is skipped.
     */
    public boolean isQueeg() {
        if (mDeviceName != null && mDeviceName.contains("167")) {
            return true;
        }
        if (mModelNumber != null && mModelNumber.contains("167")) {
            return true;
        } else {
            return false;
        }
    }
    /**
     Query this device if it is a 1587 or similar with insulation
     */
    public boolean is1587FC(IFlukeDeviceCommand iFlukeDeviceCommand){
        try {
                // Models containing 1587, 289 or 789 qualify outright with no remote call, while a
                // 287 qualifies only if isCNX confirms the service. Example: "Fluke 287"
                // uppercases to "FLUKE 287", misses the first three constants and triggers the
                // isCNX lookup.
                if (mModelNumber.toUpperCase().contains(DeviceNames.FLUKE_1587FC) || mModelNumber.toUpperCase().contains(DeviceNames.FLUKE_289) || mModelNumber.toUpperCase().contains(DeviceNames.FLUKE_789)) {
                    return true;
                }else if (mModelNumber.toUpperCase().contains(DeviceNames.FLUKE_287)) {
                    return isCNX(iFlukeDeviceCommand) ? true : false;
                }
            return false;
        } catch (Exception e) {
            DeviceServiceFirebaseCrashlyticsUtil.recordException(e);
            return false;
        }
    }
    /*
        Query this device if it is a Muse Tool or similar
         */
    public boolean isMuseTool() {
        // Decided only by the UUID given at construction; a null mServiceUUID throws inside the
        // try, which is recorded and returns false.
        try {
            return mServiceUUID.equalsIgnoreCase("B698180A-7562-11E2-B50D-00163E46F8FE") ? true : false;
        } catch (Exception e) {
            DeviceServiceFirebaseCrashlyticsUtil.recordException(e);
            return false;
        }
    }

    /**
     * Static and case-sensitive: any string containing "1550" or "1555" matches, which already
     * covers the longer "FLUKE 1550" and "FLUKE 1555" constants; null gives false.
     */
    public static boolean isEeVeeDeviceType(String deviceType){
        return deviceType != null ? ((deviceType.contains(DeviceNames.FLUKE_1550)) || (deviceType.contains(DeviceNames.FLUKE_1555)) ||
                deviceType.contains(DeviceNames.E_1550)||
                deviceType.contains(DeviceNames.E_1555))
                : false;
    }

    /**
     * Both conditions must hold: the stored UUID equals the fixed UUID ignoring case, and the
     * device currently reports that same service. Calling equalsIgnoreCase on the literal means a
     * null mServiceUUID gives false before the remote call is reached.
     */
    public boolean is805FC(IFlukeDeviceCommand iFlukeDeviceCommand){
        try {
          return "B6981806-7562-11E2-B50D-00163E46F8FE".equalsIgnoreCase(mServiceUUID) &&
                  iFlukeDeviceCommand.isServiceAvailable(mDevice.getAddress(), "B6981806-7562-11E2-B50D-00163E46F8FE");
        } catch(Exception e) {
            DeviceServiceFirebaseCrashlyticsUtil.recordException(e);
            return false;
        }

    }

    /**
     * Uppercases the model number and looks for any of the listed clamp model constants; a null
     * model number gives false.
     */
    public boolean isClampMeterWithLogging() {
        return mModelNumber != null ? (mModelNumber.toUpperCase().contains(DeviceNames.FLUKE_375) || mModelNumber.toUpperCase().contains(DeviceNames.FLUKE_376) || mModelNumber.toUpperCase().contains(DeviceNames.FLUKE_368)
                || mModelNumber.toUpperCase().contains(DeviceNames.FLUKE_369) || mModelNumber.toUpperCase().contains(DeviceNames.FLUKE_F377FC)
                || mModelNumber.toUpperCase().contains(DeviceNames.FLUKE_F378FC) || mModelNumber.toUpperCase().contains(DeviceNames.FC_283))
                || mModelNumber.toUpperCase().contains(DeviceNames.FLUKE_393FC)
                : false;
    }

    /**
     * Unlike the neighbouring checks it has no null guard, so callers must have set the model
     * number first.
     */
    public boolean isZuluDeviceWithoutLoggingCapability() {
        return mModelNumber.toUpperCase().contains(DeviceNames.FLUKE_374) || mModelNumber.toUpperCase().contains(DeviceNames.FLUKE_902);
    }
    /**
     * Both sides are uppercased, so "fluke pc3000" matches a model number written in any case.
     */
    public boolean isDetachedAdapter(){
        return mModelNumber != null ? mModelNumber.toUpperCase().contains(DeviceNames.FLUKE_PC3000.toUpperCase()) : false;
    }

    /**
     * Sets whether this device supports logging.
     */
    public void setDoesSupportLogging(boolean isSupported) {
        mSupportsLogging = isSupported;
    }

    public boolean doesSupportLogging() {
        return mSupportsLogging;
    }

    // Set the device's unique id
    public void setDeviceId(int id) { mDeviceId = id; }

    public boolean getCanCapture()
    {
        return mfCanCapture;
    }
    public void setCanCapture(boolean fCanCapture)
    {
        mfCanCapture = fCanCapture;
    }

    /**
     * Two DeviceInfo objects are equal when their Bluetooth addresses match, whatever their ids,
     * names or readings; hashCode uses the same address, so the two stay consistent in hash-based
     * collections.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (obj instanceof DeviceInfo)
        {
            DeviceInfo di = (DeviceInfo)obj;

            return getDeviceAddress().equals(di.getDeviceAddress());
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        return getDeviceAddress().hashCode();
    }

    /**
     * Returns the existing non-zero id of a listed device with this address; otherwise it returns
     * the smallest id from 1 to the list size that no entry uses. Example: ids {1, 3} give 2. If
     * ids 1..n are all taken, as with {1, 2}, no free id is found and n + 1, here 3, is returned.
     * A listed entry with this address but id 0 gets a new id like any other device.
     */
    public static int nextAvailableDeviceId(String address, List<DeviceInfo> mDevices)
    {
        // if this is an existing device, then keep the existing deviceId
        // otherwise, assign a new deviceId

        // check if this is an existing device
        for (DeviceInfo deviceInfo : mDevices)
        {
            if (deviceInfo.getDeviceAddress().equals(address))
            {
                if (deviceInfo.getDeviceId() != 0)
                {
                    return deviceInfo.getDeviceId();
                }
            }
        }

        // This is a new device so assign a new deviceId
        // Look for a deviceId assignment that isn't already in use
        for (int i = 1; i <= mDevices.size(); ++i)
        {
            boolean fFound = false;

            for (DeviceInfo deviceInfo : mDevices)
            {
                if (deviceInfo.getDeviceId() == i)
                {
                    fFound = true;
                    break;
                }
            }

            if (!fFound)
            {
                // Found a valid deviceId assignment
                return i;
            }
        }

        // This will only happen if there is an internal error
        // so just pick a valid next available value
        return mDevices.size() + 1;
    }


    /**
     * Asks the service for the connection state at this address on each call; a RemoteException is
     * passed to the caller.
     */
    public boolean isDeviceReady(IFlukeDeviceCommand cmd) throws RemoteException
    {
        int connectionState;

        if (getCanCapture())
        {
            // Return true if capture has started
            connectionState = cmd.getConnectionState(getDeviceAddress());
            return connectionState == BTDeviceInfo.CAPTURE_STARTED;
        }
        else
        {
            // Return true if the services have been discovered
            connectionState = cmd.getConnectionState(getDeviceAddress());
            return connectionState == BTDeviceInfo.SERVICES_DISCOVERED;
        }

    }

    /**
     * Any state other than STATE_DISCONNECTED, including connecting or retrying, counts as a
     * target.
     */
    public boolean isTargetDevice(IFlukeDeviceCommand cmd) throws RemoteException
    {
        int connectionState = cmd.getConnectionState(getDeviceAddress());

        // 0 is the disconnected state
        return (connectionState != BTDeviceInfo.STATE_DISCONNECTED);
    }

    /**
     * Makes one remote call per device; a RemoteException from any device aborts the count and
     * reaches the caller.
     */
    public static int numTargetDevices(IFlukeDeviceCommand cmd, List<DeviceInfo> devices) throws RemoteException
    {
        int numTargets = 0;

        for (DeviceInfo deviceInfo : devices)
        {
            if (deviceInfo.isTargetDevice(cmd))
            {
                ++numTargets;
            }
        }
        return numTargets;
    }


    // Return a string representing the connection state
    public static String connectionStateToString(Context context, int connectionState)
    {
        Resources r = context.getResources();
        switch (connectionState)
        {
            case BTDeviceInfo.STATE_DISCONNECTED:
                return r.getString(R.string.disconnected);
            case BTDeviceInfo.STATE_CONNECTING:
                return r.getString(R.string.connecting);
            case BTDeviceInfo.STATE_CONNECTED:
                return r.getString(R.string.connected);
            case BTDeviceInfo.STATE_DISCONNECTING:
                return r.getString(R.string.disconnecting);
            case BTDeviceInfo.CONNECTION_REQUESTED:
                return r.getString(R.string.conn_requested);
            case BTDeviceInfo.SERVICES_DISCOVERED:
                return r.getString(R.string.services_discovered);
            case BTDeviceInfo.RETRYING_CONNECTION:
                return r.getString(R.string.retrying);
            case BTDeviceInfo.CAPTURE_STARTED:
                return r.getString(R.string.capture_started);
            case BTDeviceInfo.READ_TIMEOUT:
                return r.getString(R.string.read_timeout);
            default:
                return r.getString(R.string.device_error);
        }
    }

    // Store the latest FlukeReading
    public void setFlukeReading(FlukeReading flukeReading)
    {
        mFlukeReading = flukeReading;
    }

    // Get the latest FlukeReading
    public FlukeReading getFlukeReading()
    {
        return mFlukeReading;
    }

    // Get a flag indicating if this device has received no data or not
    public boolean hasNoData()
    {
        return mfHasNoData;
    }

    // Set a flag indicating if this device has received no data or not
    public void setNoData(boolean fHasNoData)
    {
        mfHasNoData = fHasNoData;
    }

    public static void sortByDeviceId(List<DeviceInfo> deviceInfoList)
    {
        // Sorts the given list in place by ascending id, so unassigned devices (id 0) come first.
        Collections.sort(deviceInfoList, (o1, o2) -> o1.mDeviceId - o2.mDeviceId);
    }

    public void setIsDeviceLogging(boolean logging) {
        isLogging = logging;
    }

    public boolean isDeviceLogging(){
        return isLogging;
    }

    //region Zulu

    public static List<String> getZuluDeviceNames(){
        // Builds a new list on each call, so a caller that changes it does not affect later
        // checks.
        List<String> deviceNames = new ArrayList<>();
        deviceNames.add("374FC");
        deviceNames.add("375FC");
        deviceNames.add("376FC");
        deviceNames.add("902FC");
        deviceNames.add("368FC");
        deviceNames.add("369FC");
        return deviceNames;
    }

    /**
     * True if either the model number or the device name contains one of the listed names,
     * ignoring case; StringUtils.containsIgnoreCase returns false for a null string, so a missing
     * model or name is skipped.
     */
    public boolean isZulu(){
        return isZuluTool(mModelNumber) || isZuluTool(mDeviceName);
    }
    private boolean isZuluTool(String tool){
        for (String name : getZuluDeviceNames()) {
            if(StringUtils.containsIgnoreCase(tool, name)){
                return true;
            }
        }
        return false;
    }
    //endregion

    //region Hermes
    private List<String> getHermesDeviceNames() {
        List<String> deviceNames = new ArrayList<>();
        deviceNames.add("377FC");
        deviceNames.add("378FC");
        return deviceNames;
    }

    /**
     * Same pattern as isZulu, using the two names from getHermesDeviceNames.
     */
    public boolean isHermes(){
        return isHermesTool(mModelNumber) || isHermesTool(mDeviceName);
    }

    /**
     * Case-insensitive match on "393FC" in the model number or the name; null fields give false.
     */
    public boolean isHercules(){
        return StringUtils.containsIgnoreCase(mModelNumber, "393FC") || StringUtils.containsIgnoreCase(mDeviceName, "393FC");
    }

    /**
     * Case-insensitive match on "283FC" in the name or the model number; null fields give false.
     */
    public boolean isVoltron(){
        return StringUtils.containsIgnoreCase(mDeviceName, "283FC") || StringUtils.containsIgnoreCase(mModelNumber, "283FC");
    }



    private boolean isHermesTool(String tool){
        for (String name : getHermesDeviceNames()) {
            if(StringUtils.containsIgnoreCase(tool, name)){
                return true;
            }
        }
        return false;
    }
    //endregion
}
