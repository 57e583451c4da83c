package com.syrirel.standin.ble;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

/**
 * Stand-in (not part of the product): an 805FC vibration meter (firmware 3.00.00, which keeps test results and takes
 * work orders). It advertises the vibration service and holds it (control point, download data, data saved),
 * the IG debug service, the CNX service and the device information.
 * A measurement saved on the meter is kept with its stored test results and notified as "data saved"; the app then
 * asks the control point for the buffer size (0x80: the meter answers 02 80 and the size), requests the download
 * (0x82, first byte and count: 01 82, the record in 20-byte packets on the download characteristic, 02 82) and
 * clears the buffer (0x81: 02 81).
 * The IG debug service takes DC1 commands (01 01 01, 11, command, 17, 04 04 04) and answers as text (01 01 01, 02,
 * data, 03, and 04 04 04 on the last packet; the app asks for each next packet with 000B): 0001 the work order held
 * ("number,id"; FF05: none), 0007 its asset test point count, 0002 its test result count, 000D machine category,
 * 000C RPM index, 0013 the count of stored test results, 0014 FF06, after which the app sends a result's number
 * (1 up) as text and gets that record; 0006 its tool information (40 bytes: serial number (9), firmware (6, from byte 10), its clock from byte 16 (year, month, day, hour, minute, second, ms: shorts; 2026-01-02 13:45:30 here),
 * date format, time format, language, backlight timeout (ms, 4 bytes), temperature unit, emissivity and vibration
 * unit; here yyyy-MM-dd, 24 hour, German, 5 min, degrees C, 0.95, mm/s). 0010 and 0011 with an index set the RPM and
 * the machine category; the meter then offers its settings as a saved record (status 0).
 * A record is the meter's 144-byte layout: asset name (31 bytes), test point name (51), machine category, RPM
 * index, from byte 84 little-endian floats (acceleration peak and RMS in g, velocity RMS in m/s, displacement RMS in
 * m, bearing condition, HF acceleration peak and RMS, temperature, sensor sensitivity), the date at 120 (year,
 * month, day, hour, minute, second, ms: shorts), emissivity at 136, severity scale, vibration unit, temperature unit
 * and the status at 140.
 * A work order sent to the meter: DC1 0003 starts it and the meter answers FF06 (ready for a text); each text comes
 * in 20-byte packets (01 01 01 on the first, 02, text, 03, and 04 04 04 after the last), the meter asking for the
 * next packet with FF04 and for the next text with FF06. The first text is the work order (number, asset count,
 * id); the user accepts it on the meter (acceptWorkOrder), which the meter reports as a status record (01 at 140,
 * offered as "data saved"); then come the asset test points, and once it holds them all the meter reports the work
 * order created (08). 000E stops a work order being sent and drops it.
 * A result the user saves for a test point of the work order held is kept under it, and the meter reports its results
 * changed (18). Their download: 0009 with a test point's number (1 up) answers its record as text (assetId, result
 * count, container path, asset name, test point path, machine category, RPM), 000A answers FF06, then a result's number
 * (1 up) as text gets that result (54 bytes: the record's floats and date, then emissivity, severity scale, vibration
 * unit and temperature unit). 000F cancels the download (status 06); 0005 deletes the work order's results and 0015
 * the results kept without one (status 16).
 */
public class VibrationMeter extends BleInstrument {
    public static final UUID VIBRATION = UUID.fromString("B6981806-7562-11E2-B50D-00163E46F8FE");
    static final UUID CONTROL_POINT = UUID.fromString("B698291A-7562-11E2-B50D-00163E46F8FE");
    static final UUID DOWNLOAD_DATA = UUID.fromString("B698291B-7562-11E2-B50D-00163E46F8FE");
    static final UUID DATA_SAVED = UUID.fromString("B698291C-7562-11E2-B50D-00163E46F8FE");
    static final UUID IG_DEBUG = UUID.fromString("B6981803-7562-11E2-B50D-00163E46F8FE");
    static final UUID IG_DEBUG_READ = UUID.fromString("B6982909-7562-11E2-B50D-00163E46F8FE");
    static final UUID IG_DEBUG_WRITE = UUID.fromString("B698290A-7562-11E2-B50D-00163E46F8FE");
    /** The vibration unit the meter shows: velocity RMS in mm/s. */
    public static final int VELOCITY_RMS_MMPS = 10;
    private final java.util.List<byte[]> mStored = new java.util.ArrayList<>();
    private byte[] mBuffer = new byte[0];
    private byte[] mReply = new byte[0];
    private int mReplyAt;
    /** The work order the meter holds (number, asset count, id) and its asset test points, as the app sent them. */
    public String workOrder;
    public final java.util.List<String> workOrderAssets = new java.util.ArrayList<>();
    /** The work order on the meter's screen, waiting for the user to accept it. */
    public String offered;
    /** The results saved for the work order's test points (1 up), and the test point whose results are downloaded. */
    private final java.util.Map<Integer, java.util.List<byte[]>> mResults = new java.util.TreeMap<>();
    private int mTestPoint;
    private StringBuilder mText;
    private int mRpm = 1, mMachineCategory = 1;
    private final String mSerial;

    public VibrationMeter(String address, String name, String serial) {
        super(address, name, VIBRATION, "FLUKE 805 FC", serial);
        mSerial = serial;
        CnxMeter.cnxService(this);
        characteristic(DEVICE_INFO, SOFTWARE_VERSION, "3.00.00".getBytes(StandardCharsets.US_ASCII));
        characteristic(VIBRATION, CONTROL_POINT, new byte[1]);
        characteristic(VIBRATION, DOWNLOAD_DATA, new byte[20]);
        characteristic(VIBRATION, DATA_SAVED, new byte[1]);
        characteristic(IG_DEBUG, IG_DEBUG_READ, new byte[20]);
        characteristic(IG_DEBUG, IG_DEBUG_WRITE, new byte[20]);
    }

    /**
     * A test result of an asset's test point: acceleration RMS in g, velocity RMS (m/s) and displacement RMS (m) at
     * sensor sensitivity 1, the temperature, shown in the given vibration unit.
     */
    public static byte[] record(String asset, String testPoint, float accelerationRms, float velocityRms,
                                float displacementRms, float temperature, int unit) {
        ByteBuffer r = ByteBuffer.allocate(144).order(ByteOrder.LITTLE_ENDIAN);
        r.put(Arrays.copyOf(asset.getBytes(StandardCharsets.US_ASCII), 31));
        r.put(Arrays.copyOf(testPoint.getBytes(StandardCharsets.US_ASCII), 51));
        r.put((byte) 1).put((byte) 1);
        r.putFloat((float) (accelerationRms * Math.sqrt(2))).putFloat(accelerationRms).putFloat(velocityRms)
                .putFloat(displacementRms).putFloat(0).putFloat(0).putFloat(0).putFloat(temperature).putFloat(1);
        java.util.Calendar now = java.util.Calendar.getInstance();
        r.putShort((short) now.get(java.util.Calendar.YEAR)).putShort((short) (now.get(java.util.Calendar.MONTH) + 1))
                .putShort((short) now.get(java.util.Calendar.DAY_OF_MONTH)).putShort((short) now.get(java.util.Calendar.HOUR_OF_DAY))
                .putShort((short) now.get(java.util.Calendar.MINUTE)).putShort((short) now.get(java.util.Calendar.SECOND)).putShort((short) 0);
        r.putShort((short) 0).put((byte) 0).put((byte) 0).put((byte) unit).put((byte) 0);
        return r.array();
    }

    /** A test result taken earlier, kept in the meter's memory. */
    public void store(byte[] record) {
        mStored.add(record);
    }

    /** The user measures on the meter and saves: the result is stored and offered to the app. */
    public void save(byte[] record) {
        mStored.add(record);
        mBuffer = record;
        notify(VIBRATION, DATA_SAVED, new byte[]{1});
    }

    /** The user measures a test point (1 up) of the work order the meter holds and saves the result there. */
    public void save(int testPoint, byte[] record) {
        mResults.computeIfAbsent(testPoint, k -> new java.util.ArrayList<>()).add(record);
        status(0x18);
    }

    @Override
    protected void onWrite(UUID characteristic, byte[] value) {
        if (IG_DEBUG_WRITE.equals(characteristic)) {
            debug(value);
            return;
        }
        if (!CONTROL_POINT.equals(characteristic)) return;
        switch (value[0] & 0xFF) {
            case 0x80: // buffer size
                later(() -> notify(VIBRATION, CONTROL_POINT, ByteBuffer.allocate(6).order(ByteOrder.LITTLE_ENDIAN)
                        .put((byte) 2).put((byte) 0x80).putInt(mBuffer.length).array()));
                break;
            case 0x82: { // download: first byte and count
                ByteBuffer request = ByteBuffer.wrap(value).order(ByteOrder.LITTLE_ENDIAN);
                byte[] data = Arrays.copyOfRange(mBuffer, request.getInt(1), Math.min(mBuffer.length, request.getInt(1) + request.getInt(5)));
                later(() -> {
                    notify(VIBRATION, CONTROL_POINT, new byte[]{1, (byte) 0x82});
                    for (int i = 0; i < data.length; i += 20) {
                        notify(VIBRATION, DOWNLOAD_DATA, Arrays.copyOfRange(data, i, Math.min(data.length, i + 20)));
                    }
                    notify(VIBRATION, CONTROL_POINT, new byte[]{2, (byte) 0x82});
                });
                break;
            }
            case 0x81: // clear
                mBuffer = new byte[0];
                later(() -> notify(VIBRATION, CONTROL_POINT, new byte[]{2, (byte) 0x81}));
                break;
            default:
        }
    }

    /** A packet of the IG debug service: a DC1 command, or a test result's number as text. */
    private void debug(byte[] packet) {
        if (mText != null && packet[3] != 0x11) {
            receiveText(packet);
            return;
        }
        if (packet[3] == 0x02) { // 01 01 01, 02, the number in ASCII, 03
            int end = 4;
            while (packet[end] != 0x03) end++;
            int number = Integer.parseInt(new String(packet, 4, end - 4, StandardCharsets.US_ASCII));
            if (mTestPoint == 0) {
                reply(mStored.get(number - 1));
            } else {
                byte[] record = mResults.get(mTestPoint).get(number - 1);
                byte[] result = Arrays.copyOfRange(record, 84, 138);
                System.arraycopy(record, 136, result, 50, 4);
                reply(result);
            }
            return;
        }
        if (packet[3] != 0x11) return;
        switch (((packet[4] & 0xFF) << 8) | (packet[5] & 0xFF)) {
            case 0x0001: // the work order held: number and id
                String[] held = workOrder == null ? null : workOrder.split(",");
                reply(held == null ? new byte[]{(byte) 0xFF, 0x05} : (held[0] + "," + held[2]).getBytes(StandardCharsets.US_ASCII));
                break;
            case 0x0007: reply(new byte[]{(byte) workOrderAssets.size()}); break;
            case 0x0002: {
                int count = 0;
                for (java.util.List<byte[]> results : mResults.values()) count += results.size();
                reply(ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort((short) count).array());
                break;
            }
            case 0x0009: { // a test point's record: assetId, count, container, asset, test point, category, RPM
                mTestPoint = packet[6];
                String[] a = (workOrderAssets.get(mTestPoint - 1) + ",,,").split(",", -1);
                int count = mResults.containsKey(mTestPoint) ? mResults.get(mTestPoint).size() : 0;
                reply(String.join(",", a[5], String.valueOf(count), a[2], a[3], a[4], a[0], a[1]).getBytes(StandardCharsets.US_ASCII));
                break;
            }
            case 0x000F: mReply = new byte[0]; mReplyAt = 0; status(0x06); break; // download cancelled
            case 0x0005: mResults.clear(); status(0x16); break; // deleted
            case 0x0015: mStored.clear(); status(0x16); break;
            case 0x000E: // the work order being sent is stopped
                if (mText != null) {
                    workOrder = null;
                    offered = null;
                    workOrderAssets.clear();
                    mText = null;
                }
                break;
            case 0x000D: reply(new byte[]{(byte) mMachineCategory}); break;
            case 0x000C: reply(new byte[]{(byte) mRpm}); break; // RPM index
            case 0x0006: reply(toolInfo()); break;
            case 0x0010: mRpm = packet[6]; status(0); break;
            case 0x0011: mMachineCategory = packet[6]; status(0); break;
            case 0x0013: mTestPoint = 0; reply(ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort((short) mStored.size()).array()); break;
            case 0x000A:
            case 0x0014: reply(new byte[]{(byte) 0xFF, 0x06}); break;
            case 0x000B: later(this::nextPacket); break;
            case 0x0003: // a work order comes
                offered = null;
                workOrderAssets.clear();
                mResults.clear();
                mText = new StringBuilder();
                command(0x06);
                break;
            default:
        }
    }

    /** A packet of a text the app sends: its characters up to 03; 04 04 04 after it ends the text. */
    private void receiveText(byte[] packet) {
        int at = packet[0] == 1 && packet[1] == 1 && packet[2] == 1 ? 3 : 0;
        if (packet[at] == 0x02) at++;
        while (at < packet.length && packet[at] != 0x03) mText.append((char) packet[at++]);
        if (at + 3 >= packet.length || packet[at + 1] != 4 || packet[at + 2] != 4 || packet[at + 3] != 4) {
            command(0x04);
            return;
        }
        String text = mText.toString();
        mText = new StringBuilder();
        command(0x06);
        if (offered == null) {
            offered = text;
        } else {
            workOrderAssets.add(text);
            if (workOrderAssets.size() == Integer.parseInt(workOrder.split(",")[1])) {
                mText = null;
                later(() -> status(0x08));
            }
        }
    }

    /** The RPM index set on the meter (0: below 600, 1: above). */
    public int rpm() {
        return mRpm;
    }

    private byte[] toolInfo() {
        ByteBuffer info = ByteBuffer.allocate(40).order(ByteOrder.LITTLE_ENDIAN);
        info.put(Arrays.copyOf(mSerial.getBytes(StandardCharsets.US_ASCII), 10)).put("V 3.00".getBytes(StandardCharsets.US_ASCII));
        info.putShort((short) 2026).putShort((short) 1).putShort((short) 2).putShort((short) 13).putShort((short) 45).putShort((short) 30).putShort((short) 0);
        info.put((byte) 2).put((byte) 1).put((byte) 1).putInt(300000).put((byte) 1).put((byte) 0).put((byte) 2);
        return info.array();
    }

    /** The user accepts the work order offered on the meter's screen. */
    public void acceptWorkOrder() {
        workOrder = offered;
        status(0x01);
    }

    /** A status record (the meter's 144-byte layout with the status at 140), offered as data saved. */
    private void status(int code) {
        mBuffer = new byte[144];
        mBuffer[140] = (byte) code;
        notify(VIBRATION, DATA_SAVED, new byte[]{1});
    }

    /** A DC1 answer on the IG debug service: 01 01 01, 11, FF and the code, 17, 04 04 04. */
    private void command(int code) {
        later(() -> notify(IG_DEBUG, IG_DEBUG_READ, new byte[]{1, 1, 1, 0x11, (byte) 0xFF, (byte) code, 0x17, 4, 4, 4}));
    }

    private void reply(byte[] data) {
        mReply = data;
        mReplyAt = 0;
        later(this::nextPacket);
    }

    /** Sends the next packet of the reply: up to 12 bytes framed as text, the last one closed by 04 04 04. */
    private void nextPacket() {
        int n = Math.min(12, mReply.length - mReplyAt);
        boolean last = mReplyAt + n >= mReply.length;
        ByteBuffer p = ByteBuffer.allocate(3 + 1 + n + 1 + (last ? 3 : 0));
        p.put(new byte[]{1, 1, 1, 2}).put(mReply, mReplyAt, n).put((byte) 3);
        if (last) p.put(new byte[]{4, 4, 4});
        mReplyAt += n;
        notify(IG_DEBUG, IG_DEBUG_READ, p.array());
    }
}
