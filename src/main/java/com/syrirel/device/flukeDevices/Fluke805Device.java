/*
 * Wraps a Bluetooth device opened with the VibrationMeter service. The constructors bind four
 * Fluke service helpers to this device, and most contract methods pass their call straight to one
 * of them, while a few methods talk to the device service directly by service and characteristic
 * UUID. Outgoing text data is cut by formatTextDataByteQueque into 20-byte packets with framing
 * bytes at each boundary. DC1 commands are wrapped and unwrapped as hex strings between a "010101"
 * header and a "040404" trailer. The extra per-device fields travel through a Parcel via
 * writeToParcel and the private Parcel constructor, which must read in exactly the order written.
 */
package com.syrirel.device.flukeDevices;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;

import com.syrirel.deviceService.BLEServices.FlukeCnxService.FlukeCnxService;
import com.syrirel.deviceService.BLEServices.FlukeCnxService.FlukeCnxServiceContract;
import com.syrirel.deviceService.BLEServices.FlukeReadingService.FlukeReadingService;
import com.syrirel.deviceService.BLEServices.FlukeReadingService.FlukeReadingServiceContract;
import com.syrirel.deviceService.BLEServices.FlukeVibrationService.FlukeVibrationIGDebugService;
import com.syrirel.deviceService.BLEServices.FlukeVibrationService.FlukeVibrationIGDebugServiceContract;
import com.syrirel.deviceService.BLEServices.FlukeVibrationService.FlukeVibrationService;
import com.syrirel.deviceService.BLEServices.FlukeVibrationService.FlukeVibrationServiceContract;
import com.syrirel.deviceService.IFlukeDeviceCommand;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;

import org.apache.commons.lang3.ArrayUtils;

public class Fluke805Device extends DeviceInfo implements FlukeVibrationServiceContract, FlukeCnxServiceContract,
        FlukeReadingServiceContract, FlukeVibrationIGDebugServiceContract {
    /**
     * Helpers obtained from each service's getInstance with this device as the contract; the
     * forwarding methods below call into them.
     */
    private final FlukeVibrationService mVibrationService;
    private final FlukeCnxService mCnxService;
    private final FlukeReadingService mReadingService;
    private final FlukeVibrationIGDebugService mIgDebugService;
    /**
     * Hex-text framing checked by extractDC1CommandFromRecievedData: a DC1 body must begin with
     * DEVICE_CONTROL1 and end with END_COMMAND.
     */
    private final String DEVICE_CONTROL1 = "11";
    private final String END_COMMAND = "17";
    private final String DEVICE_CONTROL2 = "12";
    private final String END_COMMAND2 = "19";
    /**
     * Byte length of each packet queued by formatTextDataByteQueque; writeBytesToIGDebugService
     * pads to the same size through its own literal 20.
     */
    private final int PACKET_SIZE = 20;
    private String mFirmwareversion;
    private String mWorkOrderId;
    private String mWorkOrderNumber;
    /**
     * Defaults for a newly constructed device; the Parcel constructor replaces both with the
     * parcelled values.
     */
    private int mMachineCategoryIndex = 38;
    private int mRPMIndex = 1;
    private int mAssetTestPointCount;
    private int mTestResultCount;

    /**
     * The getDeviceService() calls run after the DeviceInfo constructor has finished, so each
     * helper is bound to the base class's device service; the Parcel constructor repeats these
     * steps so an unparcelled device gets its own helpers.
     */
    public Fluke805Device(Context context, IFlukeDeviceCommand idc, BluetoothDevice device) {
        super(context, idc, device, FlukeVibrationService.Services.VibrationMeter);

        mVibrationService = FlukeVibrationService.getInstance(this.getDeviceService(), this);
        mCnxService = FlukeCnxService.getInstance(this.getDeviceService(), this);
        mReadingService = FlukeReadingService.getInstance(this.getDeviceService(), this);
        mIgDebugService = FlukeVibrationIGDebugService.getInstance(this.getDeviceService(), this);
        this.setCanCapture(false);
    }

    /**
     * Reads in the exact order writeToParcel wrote, after DeviceInfo's own state: for each string
     * a presence byte, where nonzero means a string follows, then the four ints. Reordering either
     * side shifts every later read.
     */
    private Fluke805Device(Parcel parcel) {
        super(parcel);
        if (parcel.readByte() != 0) {
            this.mFirmwareversion =  parcel.readString();
        } else {
            this.mFirmwareversion = null;
        }
        if (parcel.readByte() != 0) {
            this.mWorkOrderId =  parcel.readString();
        } else {
            this.mWorkOrderId = null;
        }
        if (parcel.readByte() != 0) {
            this.mWorkOrderNumber =  parcel.readString();
        } else {
            this.mWorkOrderNumber = null;
        }
        this.mMachineCategoryIndex = parcel.readInt();
        this.mRPMIndex = parcel.readInt();
        this.mAssetTestPointCount = parcel.readInt();
        this.mTestResultCount = parcel.readInt();

        mVibrationService = FlukeVibrationService.getInstance(this.getDeviceService(), this);
        mCnxService = FlukeCnxService.getInstance(this.getDeviceService(), this);
        mReadingService = FlukeReadingService.getInstance(this.getDeviceService(), this);
        mIgDebugService = FlukeVibrationIGDebugService.getInstance(this.getDeviceService(), this);
        this.setCanCapture(false);
    }

    /**
     * Parcelable hook that rebuilds instances through the private Parcel constructor.
     */
    public static final Parcelable.Creator<Fluke805Device> CREATOR = new Parcelable.Creator<Fluke805Device>() {
        @Override public Fluke805Device createFromParcel(Parcel in) { return new Fluke805Device(in); }
        @Override public Fluke805Device[] newArray(int size) { return new Fluke805Device[size]; }
    };

    public String getFirmwareversion805() {
        return mFirmwareversion;
    }

    public void setFirmwareversion805(String mFirmwareversion) {
        this.mFirmwareversion = mFirmwareversion;
    }

    public String getWorkOrderId() {
        return mWorkOrderId;
    }

    public void setWorkOrderId(String mWorkOrderID) {
        this.mWorkOrderId = mWorkOrderID;
    }

    public String getWorkOrderNumber() {
        return mWorkOrderNumber;
    }

    public void setWorkOrderNumber(String mWorkOrderNumber) {
        this.mWorkOrderNumber = mWorkOrderNumber;
    }

    public int getMachineCategoryIndex() {
        return mMachineCategoryIndex;
    }

    public void setMachineCategoryIndex(int mMachineCategoryIndex) {
        this.mMachineCategoryIndex = mMachineCategoryIndex;
    }

    public int getRPMIndex() {
        return mRPMIndex;
    }

    public void setRPMIndex(int rpmIndex) {
        this.mRPMIndex = rpmIndex;
    }

    public int getAssetTestPointCount() {
        return mAssetTestPointCount;
    }

    public void setAssetTestPointCount(int assetTestPointCount) {
        this.mAssetTestPointCount = assetTestPointCount;
    }

    public int getTestResultCount() {
        return mTestResultCount;
    }

    public void setTestResultCount(int testResultCount) {
        this.mTestResultCount = testResultCount;
    }

    /**
     * The presence byte before each string lets a null field come back as null; this layout must
     * stay in step with the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeByte((byte) ((mFirmwareversion != null) ? 1 : 0));
        if(mFirmwareversion != null)
            dest.writeString(mFirmwareversion);
        dest.writeByte((byte) ((mWorkOrderId != null) ? 1 : 0));
        if(mWorkOrderId != null)
            dest.writeString(mWorkOrderId);
        dest.writeByte((byte) ((mWorkOrderNumber != null) ? 1 : 0));
        if(mWorkOrderNumber != null)
            dest.writeString(mWorkOrderNumber);
        dest.writeInt(this.mMachineCategoryIndex);
        dest.writeInt(this.mRPMIndex);
        dest.writeInt(this.mAssetTestPointCount);
        dest.writeInt(this.mTestResultCount);
    }

    // FlukeVibrationServiceContract
    @Override
    public void captureDevice(int captureTime) throws RemoteException{ mVibrationService.captureDevice(captureTime); }

    @Override
    public void requestDataSavedNotification() throws RemoteException { mVibrationService.requestDataSavedNotification();}

    @Override
    public void requestControlPointNotification() throws RemoteException { mVibrationService.requestControlPointNotification();}

    @Override
    public void requestDownloadDataNotification() throws RemoteException {

        mVibrationService.requestDownloadDataNotification();
    }

    /**
     * Both overloads hand the value unchanged to the vibration service; how an int is encoded is
     * left to that service.
     */
    @Override
    public void writeVibrationMeterControlPoint(byte[] value) throws RemoteException { mVibrationService.writeVibrationMeterControlPoint(value); }

    @Override
    public void writeVibrationMeterControlPoint(int value) throws RemoteException { mVibrationService.writeVibrationMeterControlPoint(value); }

    // FlukeCnxServiceContract
    @Override public String getModelIDNumber() { return mCnxService.getModelIDNumber();}
    @Override public void readDeviceName() throws RemoteException { mCnxService.readDeviceName(); }
    @Override public void readDeviceId() throws RemoteException { mCnxService.readDeviceId(); }

    @Override
    public void requestPosixTimeNotification(long duration, boolean silently) throws RemoteException {
        mCnxService.requestPosixTimeNotification(duration, silently);
    }
    @Override public void writeDeviceId(int deviceId) throws RemoteException { mCnxService.writeDeviceId(deviceId); }
    @Override public void writeDeviceName(String deviceName) throws RemoteException { mCnxService.writeDeviceName(deviceName); }
    @Override public void writePosixTime(byte[] time) throws RemoteException { mCnxService.writePosixTime(time); }
    @Override public void writePosixTime(int time) throws RemoteException { mCnxService.writePosixTime(time); }

    // FlukeReadingServiceContract
    @Override
    public void captureFlukeReadingDevice() throws RemoteException {
        mReadingService.captureFlukeReadingDevice();
    }

    @Override
    public void clearMeasurementData() throws RemoteException {
        mReadingService.clearMeasurementData();
    }

    @Override public byte[] getLastMeasurement() throws RemoteException { return mReadingService.getLastMeasurement(); }
    @Override public String getMeasurementDataFile() throws RemoteException { return mReadingService.getMeasurementDataFile(); }

    @Override
    public void requestReadingChangeNotification(long duration, boolean silently) throws RemoteException {
        mReadingService.requestReadingChangeNotification(duration, silently);
    }

    /**
     * Unlike the forwarding methods, this enables notifications itself by calling the device
     * service with this device's address and two service/characteristic UUID pairs, passing the
     * same trailing arguments 0 and true to each.
     */
    @Override
    public void requestDataChangeNotification() throws RemoteException {
        this.getDeviceService().setCharacteristicNotification(
                this.getDeviceAddress(),
                "B6981803-7562-11E2-B50D-00163E46F8FE",
                "B6982909-7562-11E2-B50D-00163E46F8FE",
                0, true
        );
        this.getDeviceService().setCharacteristicNotification(
                this.getDeviceAddress(),
                "B6981806-7562-11E2-B50D-00163E46F8FE",
                "B698291C-7562-11E2-B50D-00163E46F8FE",
                0, true
        );
    }

    /**
     * Expects hex text framed as START_OF_HEADER, DEVICE_CONTROL1, command, END_COMMAND,
     * END_OF_TRANSMISSION, and returns the command part, or an empty string when the header or DC1
     * framing does not match. The input must contain END_OF_TRANSMISSION; otherwise indexOf gives
     * -1 and substring throws. Example: "01010111ABCD17040404" is cut to "01010111ABCD17", the
     * body is "11ABCD17", and "ABCD" is returned.
     */
    public String extractDC1CommandFromRecievedData(String rawdata){
        String command = "";
        // drop everything from END_OF_TRANSMISSION on
        rawdata = rawdata.substring(0, rawdata.indexOf(END_OF_TRANSMISSION));
        // verify START_OF_HEADER = 010101
        if(rawdata.startsWith(START_OF_HEADER)) {
            // 6 is the length of START_OF_HEADER.
            String body = rawdata.substring(6);
            // verify DEVICE_CONTROL1 = 11 and END_COMMAND = 17
            if (body.startsWith(DEVICE_CONTROL1) && body.endsWith(END_COMMAND)) {
                command = body.substring(2, body.length() - 2);
            }
        }
        return command;
    }

    /**
     * Builds the reverse of extractDC1CommandFromRecievedData using local copies of the same
     * markers, so "ABCD" becomes "01010111ABCD17040404", and extracting from that gives "ABCD"
     * again.
     */
    public String formatDC1CommandForIGDebugService(String formattedHex){
        String formattedCommand = null;
        String header = "010101";
        String startCommand = "11";
        String endCommand = "17";
        String eot = "040404";
        formattedCommand = header + startCommand + formattedHex + endCommand + eot;
        return formattedCommand;
    }

    /**
     * Copies bytes into a zero-filled 20-byte packet and writes the whole packet to one
     * characteristic, so shorter input is padded with zeros. Input longer than 20 bytes makes
     * System.arraycopy throw before anything is written.
     */
    @Override
    public void writeBytesToIGDebugService(byte[] bytes) throws RemoteException {
        byte[] packet = new byte[20];

        System.arraycopy(bytes, 0, packet, 0, bytes.length);
        this.getDeviceService().writeCharacteristicByteArray(
                this.getDeviceAddress(),
                "B6981803-7562-11E2-B50D-00163E46F8FE",
                "B698290A-7562-11E2-B50D-00163E46F8FE",
                packet //whole packet
        );
    }

    /**
     * Lays out the general instrument ID, SOH, the raw data, then a packaging header before the
     * asset test point key. At each 20-byte boundary a packaging header ends one packet and an SOH
     * starts the next. Each packet is copied into a zero-filled 20-byte array and added to bq,
     * which is returned; empty rawData adds nothing. BlockingQueue.add throws
     * IllegalStateException if a bounded queue is full.
     */
    public BlockingQueue formatTextDataByteQueque(byte[] rawData,BlockingQueue bq, byte[] m_nGeneralInstrumentID,
                                                  byte[] m_nAssetTestpointKey,byte m_nSOH, byte m_nPackagingHeader){
        int originalDataCapacity = rawData.length;
        if(originalDataCapacity > 0) {
            // Counts data packets before framing and adds two framing bytes per packet to size the
            // list. Example: 30 raw bytes with a 4-byte ID and a 4-byte key give ceil(30/20) = 2
            // and dataListSize = 30 + 4 + 4 + 4 = 42.
            int remainder = (int) Math.ceil(originalDataCapacity / (float) PACKET_SIZE);
            int dataListSize = originalDataCapacity + m_nGeneralInstrumentID.length + m_nAssetTestpointKey.length + ((2 * (remainder)));
            List<Byte> originalDataList = new ArrayList<Byte>(dataListSize); //set base capacity

            //Add raw data to List of bytes
            originalDataList.addAll(Arrays.asList(ArrayUtils.toObject(rawData)));

            //Add General Instrument ID and Packaging header
            List<Byte> tempgenInstID = Arrays.asList(ArrayUtils.toObject(m_nGeneralInstrumentID));
            // The ID goes first and the SOH right after it, so the first packet starts with ID,
            // SOH, then data.
            originalDataList.addAll(0, tempgenInstID);
            int controlPosition = tempgenInstID.size();
            originalDataList.add(controlPosition, m_nSOH);
            //Total Number of Bluetooth packets needed to be send
            remainder = (int) Math.ceil(dataListSize / (float) PACKET_SIZE);

            if (dataListSize > PACKET_SIZE) {
                for (int i = 1; i < remainder; i++) {
                    // Index 20*i - 1 is the last byte of packet i-1, so the header lands there and
                    // the SOH at 20*i opens packet i, pushing later bytes right. In the example, i
                    // = 1 inserts at 19 and 20, growing the list from 35 to 37; i = 2 gives 39,
                    // past the last index 36, so it is skipped.
                    controlPosition = (((PACKET_SIZE * i) - 1));
                    if (controlPosition < dataListSize && controlPosition <= originalDataList.size() - 1) {
                        originalDataList.add(controlPosition, m_nPackagingHeader);
                        originalDataList.add(controlPosition + 1, m_nSOH);
                    }
                }
            }
            //Add Asset Test point key to the list of bytes.
            List<Byte> tempDataList = Arrays.asList(ArrayUtils.toObject(m_nAssetTestpointKey));
            // The key is appended and a packaging header is inserted just before it; in the
            // example the header lands at 37 and the key at 38..41, for 42 bytes.
            originalDataList.addAll(originalDataList.size(), tempDataList);
            controlPosition = originalDataList.size() - tempDataList.size();
            originalDataList.add(controlPosition, m_nPackagingHeader);

            List<Byte> dataByteQueue = new ArrayList<Byte>(remainder * PACKET_SIZE);
            dataByteQueue.addAll(originalDataList);
            int j = 0;
            // Walks the list in 20-byte steps. When fewer bytes than the key length would be left
            // after this packet, the packet is cut just after the last packaging header byte and i
            // is moved so the next step starts there, keeping the key whole. Example: i = 20 gives
            // j = 40 with 2 bytes left, so j becomes 38 and k becomes 18; the packet is indices
            // 20..37, and the next step starts at 38.
            for (int i = 0; i < dataByteQueue.size(); i += PACKET_SIZE) {
                j = Math.min(i + PACKET_SIZE, dataByteQueue.size());
                int k = 0;
                if (dataByteQueue.size() - j > 0) {
                    if (dataByteQueue.size() - j < m_nAssetTestpointKey.length) {
                        j = dataByteQueue.lastIndexOf(m_nPackagingHeader) + 1;
                        k = j - PACKET_SIZE;
                    }
                }
                List<Byte> newDataByteList = dataByteQueue.subList(i, j);
                i = (k > 0) ? k : i;
                // A chunk exactly the key's length gets SOH and a packaging header in front of it.
                // subList writes through, so this inserts into dataByteQueue itself and lengthens
                // it. In the example the last chunk is the 4 key bytes, sent as SOH, header, key
                // and zero padding.
                if(newDataByteList.size() == m_nAssetTestpointKey.length){
                    newDataByteList.add(0,m_nPackagingHeader);
                    newDataByteList.add(0,m_nSOH);
                }
                byte[] ble_packet = ArrayUtils.toPrimitive(newDataByteList.toArray(new Byte[newDataByteList.size()]));
                byte[] packet = new byte[PACKET_SIZE];
                // Chunks shorter than 20 bytes are padded with zeros.
                System.arraycopy(ble_packet, 0, packet, 0, ble_packet.length);
                bq.add(packet);
            }
        }
        return bq;
    }

    /**
     * Returns the payload between framing markers, or an empty string for null or empty input. It
     * drops a leading "010101", cuts at the first "040404", then strips a leading "02", "12" or
     * "11" together with everything from the last "03", "19" or "17" respectively. Example:
     * "01010102ABCD03040404" becomes "02ABCD03" and then "ABCD". If a leading marker is present
     * but its closing one is not, lastIndexOf gives -1 and substring throws.
     */
    public String extractDataHexFromformattedHex(String formattedHex){
        String rawDataHex = "";
        if(!TextUtils.isEmpty(formattedHex)) {
            rawDataHex = formattedHex;
            //Remove SOH header
            if (rawDataHex.startsWith("010101"))
                rawDataHex = rawDataHex.substring("010101".length());
            //Cut off at end of transmission
            if (rawDataHex.contains("040404"))
                rawDataHex = rawDataHex.substring(0, rawDataHex.indexOf("040404"));
            //Start Text id = 02, End Text id = 03
            //Device Control 2 = 12, End command = 19

            if (rawDataHex.startsWith("02"))
                rawDataHex = rawDataHex.substring(2, rawDataHex.lastIndexOf("03"));
            else if (rawDataHex.startsWith("12"))
                rawDataHex = rawDataHex.substring(2, rawDataHex.lastIndexOf("19"));
            else if (rawDataHex.startsWith("11"))
                rawDataHex = rawDataHex.substring(2, rawDataHex.lastIndexOf("17"));
        }
        return rawDataHex;
    }
    /**
     * Returns 0, the flag value for a parcel with no special contents.
     */
    @Override
    public int describeContents() { return 0; }

    /**
     * Hex-text framing markers; extractDC1CommandFromRecievedData uses the first two, while the
     * other methods repeat the same values as literals.
     */
    public static final String START_OF_HEADER = "010101";
    public static final String END_OF_TRANSMISSION = "040404";
    public static final String START_OF_TEXT = "02";
    public static final String END_OF_TEXT = "03";
}
