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
 */
public class InsulationTester extends CnxMeter {
    static final UUID ADAPTER_LOGGING = UUID.fromString("B6981805-7562-11E2-B50D-00163E46F8FE");
    static final UUID CONTROL = UUID.fromString("B6982918-7562-11E2-B50D-00163E46F8FE");
    static final UUID BUFFER = UUID.fromString("B6982919-7562-11E2-B50D-00163E46F8FE");
    private final StringBuilder mLog = new StringBuilder();
    static final UUID BATTERY = UUID.fromString("0000180F-0000-1000-8000-00805F9B34FB");
    static final UUID BATTERY_LEVEL = UUID.fromString("00002A19-0000-1000-8000-00805F9B34FB");
    private int mTests;
    private String mAdapterVersion = "1.0.0";

    public InsulationTester(String address, String name, String model, String serial) {
        super(address, name, model, serial);
        characteristic(ADAPTER_LOGGING, CONTROL, new byte[2]);
        characteristic(ADAPTER_LOGGING, BUFFER, new byte[20]);
        characteristic(BATTERY, BATTERY_LEVEL, new byte[]{80});
    }

    /** The firmware version of the tester's IR3000 adapter (its microcontroller), which control command 0x8F answers. */
    public void adapterVersion(String version) {
        mAdapterVersion = version;
    }

    /** A test kept in the tester's log: its 22 fields as the tester writes them. */
    public void keep(String... fields) {
        mLog.append(mTests == 0 ? "0," : "").append(String.join(",", fields)).append('\n');
        mTests++;
    }

    @Override
    protected void onWrite(UUID characteristic, byte[] value) {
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
