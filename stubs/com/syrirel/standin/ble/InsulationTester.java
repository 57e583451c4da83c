package com.syrirel.standin.ble;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

/**
 * Stand-in (not part of the product): a 1555/1550 insulation tester, a meter (CnxMeter) that also holds the
 * adapter logging service. The tests it kept are lines of text, one per test, 22 comma-separated fields (test
 * function, number, description, time limit, duration, test voltage, end reason, ramp, then state and value pairs);
 * the whole log starts with one more field. Its control point answers 03 and the command: 0x81 (ready), 0x86 with
 * the count of tests (2 bytes), 0x80 with the log's size (4 bytes), and 0x82 (start and count, 4 bytes each) after
 * it has sent that part of the log on the buffer characteristic. Sizes are little-endian. 0x8F answers the firmware
 * version of its IR3000 adapter, whose microcontroller is updated as a CnxMeter's; it reports a battery level of 80 %.
 * The adapter's radio (its version is the device information's firmware version) runs one of two images, A or B, and
 * takes the other over the image service: a write of 0 or 1 to the identify characteristic asks about image A or B
 * (the running one answers its header there: version, length in 4-byte words, 4-byte id, little-endian; the other
 * asks for block 0 on the block characteristic); a header written there offers an image (one with the running
 * image's id is refused with the running header); each block comes as its 2-byte index and 16 bytes, and the radio
 * asks for the next index until the image is whole, then restarts on it. A transfer can be made to fail: the radio
 * then refuses a block by answering its running header.
 * Remote control (the control point's commands 0x90 to 0x98, assumed as in Fluke155xRemoteController): it locks
 * and unlocks its front panel, answers 0x94 with its test configuration as a line of text (two leading fields, then
 * the 22 fields of a kept test: function, number, description, time limit in seconds, duration and test voltage in
 * hex, ..., and the results of the readings it last sent: state 1 and the value with its magnitude and unit letters,
 * as 2.35GW, for the volts, amps, ohms and farads pairs; 0,0 for the others) in 18-character parts, and takes a test voltage (0x96, volts), function (0x97) and time limit (0x98,
 * minutes), each answered with status 0.
 */
public class InsulationTester extends CnxMeter {
    static final UUID ADAPTER_LOGGING = UUID.fromString("B6981805-7562-11E2-B50D-00163E46F8FE");
    static final UUID CONTROL = UUID.fromString("B6982918-7562-11E2-B50D-00163E46F8FE");
    static final UUID BUFFER = UUID.fromString("B6982919-7562-11E2-B50D-00163E46F8FE");
    private final StringBuilder mLog = new StringBuilder();
    static final UUID BATTERY = UUID.fromString("0000180F-0000-1000-8000-00805F9B34FB");
    static final UUID BATTERY_LEVEL = UUID.fromString("00002A19-0000-1000-8000-00805F9B34FB");
    static final UUID RADIO_IMAGE = UUID.fromString("B6981804-7562-11E2-B50D-00163E46F8FE");
    static final UUID IMAGE_IDENTIFY = UUID.fromString("B6982913-7562-11E2-B50D-00163E46F8FE");
    static final UUID IMAGE_BLOCK = UUID.fromString("B6982914-7562-11E2-B50D-00163E46F8FE");
    private int mTests;
    private String mAdapterVersion = "1.0.0";
    private char mRunningImage = 'A';
    private boolean mLocked;
    private int mTestFunction, mTestVoltage = 500, mTimeLimitSeconds = 60;
    private final String[] mResults = java.util.Collections.nCopies(7, "0,0").toArray(new String[0]);
    private int mImageBlocks, mFailedTransfers;
    private final java.io.ByteArrayOutputStream mRadioImage = new java.io.ByteArrayOutputStream();

    public InsulationTester(String address, String name, String model, String serial) {
        super(address, name, model, serial);
        characteristic(ADAPTER_LOGGING, CONTROL, new byte[2]);
        characteristic(ADAPTER_LOGGING, BUFFER, new byte[20]);
        characteristic(BATTERY, BATTERY_LEVEL, new byte[]{80});
        characteristic(RADIO_IMAGE, IMAGE_IDENTIFY, new byte[8]);
        characteristic(RADIO_IMAGE, IMAGE_BLOCK, new byte[18]);
    }

    /** The version of the adapter's radio, which the device information's firmware version gives. */
    public void radioVersion(String version) {
        characteristic(DEVICE_INFO, FIRMWARE_VERSION, version.getBytes(StandardCharsets.US_ASCII));
    }

    /** The next transfers of a radio image fail halfway: the radio refuses a block. */
    public void failTransfers(int count) {
        mFailedTransfers = count;
    }

    /** Whether its front panel is locked by the app's remote control. */
    public boolean locked() {
        return mLocked;
    }

    /** The test set up on the tester: function, test voltage (V) and time limit (s). */
    public int[] testSetup() {
        return new int[]{mTestFunction, mTestVoltage, mTimeLimitSeconds};
    }

    /** The radio image the adapter runs (A or B). */
    public char runningImage() {
        return mRunningImage;
    }

    /** The radio image last written to the adapter: the blocks as the app sent them. */
    public byte[] radioImage() {
        return mRadioImage.toByteArray();
    }

    /** The radio's image service: which image runs, an image offered by its header, and its blocks. */
    private void radio(UUID characteristic, byte[] value) {
        byte[] running = {(byte) (mRunningImage - 'A'), 0, 0, 0x7C, (byte) mRunningImage, (byte) mRunningImage, (byte) mRunningImage, (byte) mRunningImage};
        if (IMAGE_IDENTIFY.equals(characteristic) && value.length == 1) {
            if (value[0] == mRunningImage - 'A') later(() -> notify(RADIO_IMAGE, IMAGE_IDENTIFY, running));
            else later(() -> notify(RADIO_IMAGE, IMAGE_BLOCK, new byte[]{0, 0}));
        } else if (IMAGE_IDENTIFY.equals(characteristic)) {
            boolean other = value.length == 8 && value[4] != mRunningImage;
            mImageBlocks = other ? ByteBuffer.wrap(value, 2, 2).order(ByteOrder.LITTLE_ENDIAN).getShort() / 4 : 0;
            mRadioImage.reset();
            later(() -> notify(RADIO_IMAGE, other ? IMAGE_BLOCK : IMAGE_IDENTIFY, other ? new byte[]{0, 0} : running));
        } else if (mImageBlocks > 0) {
            int index = ByteBuffer.wrap(value, 0, 2).order(ByteOrder.LITTLE_ENDIAN).getShort();
            if (index != mRadioImage.size() / 16) return;
            if (mFailedTransfers > 0 && index == mImageBlocks / 2) {
                mFailedTransfers--;
                mImageBlocks = 0;
                later(() -> notify(RADIO_IMAGE, IMAGE_IDENTIFY, running));
                return;
            }
            mRadioImage.write(value, 2, value.length - 2);
            if (index + 1 < mImageBlocks) {
                later(() -> notify(RADIO_IMAGE, IMAGE_BLOCK, new byte[]{(byte) (index + 1), (byte) ((index + 1) >> 8)}));
            } else {
                mImageBlocks = 0;
                mRunningImage = (char) ('A' + 'B' - mRunningImage);
                later(this::restart);
            }
        }
    }

    /** The firmware version of the tester's IR3000 adapter (its microcontroller), which control command 0x8F answers. */
    public void adapterVersion(String version) {
        mAdapterVersion = version;
    }

    /** Sends the readings and keeps them as the results of the test: volts, amps, ohms and farads by their unit. */
    @Override
    public void send(byte[]... records) {
        for (byte[] record : records) {
            long r = ByteBuffer.wrap(Arrays.copyOf(record, 8)).order(ByteOrder.LITTLE_ENDIAN).getLong();
            int pair = Arrays.asList(2, 4, 11, 15).indexOf((int) (r >>> 32 & 0xFF));
            if (record.length != 8 || pair < 0) continue;
            String value = new java.math.BigDecimal(java.math.BigInteger.valueOf(r & 0x1FFFFF), (int) (r >>> 25 & 7)).toPlainString();
            mResults[pair] = "1," + ((r >>> 31 & 1) != 0 ? "-" : "") + value
                    + new String[]{"", "G", "M", "K", "", "U", "N", "P"}[(int) (r >>> 28 & 7)] + "VAWF".charAt(pair);
        }
        super.send(records);
    }

    /** A test kept in the tester's log: its 22 fields as the tester writes them. */
    public void keep(String... fields) {
        mLog.append(mTests == 0 ? "0," : "").append(String.join(",", fields)).append('\n');
        mTests++;
    }

    @Override
    protected void onWrite(UUID characteristic, byte[] value) {
        if (IMAGE_IDENTIFY.equals(characteristic) || IMAGE_BLOCK.equals(characteristic)) {
            radio(characteristic, value);
            return;
        }
        if (!CONTROL.equals(characteristic)) {
            super.onWrite(characteristic, value);
            return;
        }
        byte[] log = mLog.toString().getBytes(StandardCharsets.US_ASCII);
        byte command = value[0];
        switch (command & 0xFF) {
            case 0x86:
                answer(new byte[]{3, command, (byte) mTests, (byte) (mTests >> 8)});
                break;
            case 0x80:
                answer(ByteBuffer.allocate(6).order(ByteOrder.LITTLE_ENDIAN).put((byte) 3).put(command).putInt(log.length).array());
                break;
            case 0x82: {
                ByteBuffer request = ByteBuffer.wrap(value).order(ByteOrder.LITTLE_ENDIAN);
                byte[] part = Arrays.copyOfRange(log, request.getInt(1), Math.min(log.length, request.getInt(1) + request.getInt(5)));
                later(() -> {
                    for (int i = 0; i < part.length; i += 20) {
                        notify(ADAPTER_LOGGING, BUFFER, Arrays.copyOfRange(part, i, Math.min(part.length, i + 20)));
                    }
                    notify(ADAPTER_LOGGING, CONTROL, new byte[]{3, command});
                });
                break;
            }
            case 0x90:
            case 0x91:
                mLocked = command == (byte) 0x90;
                answer(new byte[]{3, command, 0});
                break;
            case 0x94: {
                byte[] line = String.format("0,0,%d,0,,%X,0,%X,0,0,%s\n", mTestFunction, mTimeLimitSeconds, mTestVoltage,
                        String.join(",", mResults)).getBytes(StandardCharsets.US_ASCII);
                for (int i = 0; i < line.length; i += 18) {
                    byte[] part = new byte[2 + Math.min(18, line.length - i)];
                    part[0] = 3;
                    part[1] = command;
                    System.arraycopy(line, i, part, 2, part.length - 2);
                    answer(part);
                }
                break;
            }
            case 0x96:
                mTestVoltage = (value[1] & 0xFF) | (value[2] & 0xFF) << 8;
                answer(new byte[]{3, command, 0});
                break;
            case 0x97:
                mTestFunction = value[1];
                answer(new byte[]{3, command, 0});
                break;
            case 0x98:
                mTimeLimitSeconds = 60 * ((value[1] & 0xFF) | (value[2] & 0xFF) << 8);
                answer(new byte[]{3, command, 0});
                break;
            case 0x8F: { // the adapter's firmware version, then its model
                byte[] version = (mAdapterVersion + "," + name).getBytes(StandardCharsets.US_ASCII);
                byte[] reply = new byte[2 + version.length];
                reply[0] = 3;
                reply[1] = command;
                System.arraycopy(version, 0, reply, 2, version.length);
                answer(reply);
                break;
            }
            default:
                answer(new byte[]{3, command});
        }
    }

    private void answer(byte[] value) {
        later(() -> notify(ADAPTER_LOGGING, CONTROL, value));
    }
}
