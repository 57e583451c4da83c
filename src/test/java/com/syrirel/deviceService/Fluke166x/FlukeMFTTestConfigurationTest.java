/*
 * Builds byte arrays by hand in the layouts the 166x tester uses and checks how
 * FlukeMFTTestConfiguration and FlukeMFTResultsRecordsData decode them. config packs a 9-byte test
 * configuration, record wraps one into a results record with readings from CnxMeter.record, and
 * frame joins records into one STX/ETX frame. The tests then check decoded function setups,
 * rejected values and modes, and how frames and records are counted and indexed.
 */
package com.syrirel.deviceService.Fluke166x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.syrirel.device.FlukeDevice;
import com.syrirel.deviceService.Fluke166x.TestModeSetup.FunctionInsulation;
import com.syrirel.deviceService.Fluke166x.TestModeSetup.FunctionRCDTime;
import com.syrirel.deviceService.Fluke166x.TestModeSetup.Groups.PretestConfiguration;
import com.syrirel.deviceService.Fluke166x.TestModeSetup.Groups.RCDCurrentMultiplierConfiguration;
import com.syrirel.deviceService.Fluke166x.TestModeSetup.Groups.RCDTripCurrentConfiguration;
import com.syrirel.deviceService.Fluke166x.TestModeSetup.Groups.RCDTypeConfiguration;
import com.syrirel.deviceService.Fluke166x.TestModeSetup.Groups.SocketConfiguration;
import com.syrirel.deviceService.Fluke166x.TestModeSetup.Groups.TestPolarityConfiguration;
import com.syrirel.deviceService.Fluke166x.TestModeSetup.Groups.TestVoltageConfiguration;
import com.syrirel.exceptions.EnumNotFoundException;
import com.syrirel.standin.ble.CnxMeter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.InvalidParameterException;

/**
 * The 9-byte test configuration a 166x multifunction tester sends, decoded into the function view
 * that the capture and share-live screens show; its results, framed records of readings.
 */
@RunWith(RobolectricTestRunner.class)
public class FlukeMFTTestConfigurationTest {

    /**
     * The layout is little-endian: byte 0 is the test mode, bytes 1-2 are zero, bytes 3-4 hold
     * groups1To4 and bytes 5-8 hold groups5To7. For config(65, 0x1111, 500 << 16) that gives 41 00
     * 00 11 11 00 00 F4 01, so 500 sits in the top half of the last int.
     */
    private static byte[] config(int testMode, int groups1To4, int groups5To7) {
        return ByteBuffer.allocate(9).order(ByteOrder.LITTLE_ENDIAN)
                .put((byte) testMode).putShort((short) 0).putShort((short) groups1To4).putInt(groups5To7).array();
    }

    @Test
    public void rcdTimeSetupDecodesEachGroup() {
        // 180 degrees, x1, type A, 30 mA; group 7 carries 500
        FlukeMFTTestConfiguration configuration = new FlukeMFTTestConfiguration(config(65, 0x1111, 500 << 16));

        // Mode 65 decodes to the RCD time function; the cast fails the test if another function
        // type comes back.
        FunctionRCDTime function = (FunctionRCDTime) configuration.getTestModeFunction();

        assertEquals(TestPolarityConfiguration.TestPolarity.OneHundredEighty, function.getTestPolarity());
        assertEquals(RCDCurrentMultiplierConfiguration.CurrentMultiplier.One, function.getCurrentMultiplier());
        assertEquals(RCDTypeConfiguration.RCDType.A, function.getRCDType());
        assertEquals(RCDTripCurrentConfiguration.RCDTripCurrent.ThirtyMilliamp, function.getTripCurrent());
        // The current comes from groups5To7: 500 << 16 reads back as 500, so it is taken from the
        // upper 16 bits.
        assertEquals(500, function.getCurrent());
    }

    @Test
    public void insulationSetupReadsTheSocketAsASignedNibble() {
        // line to line (0xF), pretest off, 500 V
        FunctionInsulation function = (FunctionInsulation) new FlukeMFTTestConfiguration(config(55, 0x310F, 0)).getTestModeFunction();

        // 0x310F carries 0xF in its lowest nibble, which is -1 as a signed 4-bit value; it must
        // decode to LineLine rather than fail.
        assertEquals(SocketConfiguration.Socket.LineLine, function.getSocketStatus());
        assertEquals(PretestConfiguration.Pretest.Off, function.getPretest());
        assertEquals(TestVoltageConfiguration.TestVoltage.FiveHundredVolts, function.getTestVoltage());
    }

    @Test
    public void unknownValuesAndModesAreRejected() {
        // Construction and getTestModeFunction both accept 0x0700; the unknown value fails only
        // when getRCDType decodes it, with an EnumNotFoundException that names the enum.
        FunctionRCDTime function = (FunctionRCDTime) new FlukeMFTTestConfiguration(config(65, 0x0700, 0)).getTestModeFunction();
        try {
            function.getRCDType();
            throw new AssertionError("waveform 0x0700 decoded");
        } catch (EnumNotFoundException expected) {
            assertTrue(expected.getMessage().contains("RCDType"));
        }
        // a plain DC volts reading has no setup view
        assertNull(new FlukeMFTTestConfiguration(config(12, 0, 0)).getTestModeFunction());
        // An array shorter than 9 bytes is refused in the constructor with an
        // InvalidParameterException whose message gives the length.
        try {
            new FlukeMFTTestConfiguration(new byte[8]);
            throw new AssertionError("8 bytes accepted");
        } catch (InvalidParameterException expected) {
            assertTrue(expected.getMessage().contains("8 bytes"));
        }
    }

    /** One results record: time, configuration, record location, error and additional status, counts, readings. */
    private static byte[] record(int time, int testMode, int groups1To4, int error, byte[]... readings) {
        // The header is 26 bytes: 4 for the time, 9 for the configuration, 8 zero bytes of record
        // location, 1 error byte, 2 bytes of additional status, 1 reading count and 1 zero count.
        // The allocation assumes each reading is 8 bytes, so a longer one would overflow the
        // buffer; two readings give 42 bytes.
        ByteBuffer record = ByteBuffer.allocate(26 + 8 * readings.length).order(ByteOrder.LITTLE_ENDIAN).putInt(time)
                .put(config(testMode, groups1To4, 0)).put(new byte[8]).put((byte) error).putShort((short) 0).put((byte) readings.length).put((byte) 0);
        for (byte[] reading : readings) record.put(reading);
        return record.array();
    }

    /** A frame of the results data: STX, each record after its length byte, ETX. */
    private static byte[] frame(byte[]... records) {
        java.io.ByteArrayOutputStream frame = new java.io.ByteArrayOutputStream();
        frame.write(FlukeMFTResultsRecordsData.STX);
        for (byte[] record : records) {
            // ByteArrayOutputStream.write(int) keeps only the low 8 bits, so each record must be
            // at most 255 bytes for its length byte to be right.
            frame.write(record.length);
            frame.write(record, 0, record.length);
        }
        frame.write(FlukeMFTResultsRecordsData.ETX);
        return frame.toByteArray();
    }

    @Test
    public void resultsAreFramesOfLengthPrefixedRecords() {
        // an auto test's frame holds its parts' records one after another (a no-trip loop, then an insulation test
        // on N-PE); a second frame follows with an RCD test that ended in a fault voltage
        byte[] loop = record(100, 60, 0x0001, 0, CnxMeter.record(0, 35, 2, 0, false, 11, 60, 0, 0), CnxMeter.record(0, 657, 0, 0, false, 3, 60, 0, 0));
        byte[] insulation = record(101, 55, 0x3002, 0, CnxMeter.record(0, 2995, 1, 2, false, 11, 55, 0, 0), CnxMeter.record(0, 512, 0, 0, false, 2, 55, 0, 0));
        byte[] rcd = record(102, 65, 0x1010, 0x04, CnxMeter.record(0, 24, 0, 4, false, 14, 65, 0, 0));
        // The frames are concatenated, so the parser must find the second STX right after the
        // first ETX; the records are 42, 42 and 34 bytes long.
        byte[] first = frame(loop, insulation), second = frame(rcd);
        byte[] data = java.util.Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, data, first.length, second.length);
        FlukeMFTResultsRecordsData results = new FlukeMFTResultsRecordsData(data);
        // getSize counts frames (2), while getTotalNumberOfRecords counts records across them (2 +
        // 1 = 3); get(frame).get(record) indexes both levels.
        assertEquals(2, results.getSize());
        assertEquals(3, results.getTotalNumberOfRecords());
        assertEquals("0.35 \u2126", results.get(0).get(0).getReadings().get(0).toString());
        FlukeMFTResultsRecord ins = results.get(0).get(1);
        assertEquals(101, ins.getTimeStamp());
        assertEquals(FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_INSULATION, ins.getTestConfiguration().getTestMode());
        // Group 1 of 0x3002 must equal INPUT_SELECT_NEUTRAL_POTENTIAL_EARTH, the N-PE input named
        // in the comment above.
        assertEquals(FlukeMFTTestModeSetup.INPUT_SELECT_NEUTRAL_POTENTIAL_EARTH, ins.getTestConfiguration().getTestModeSetup().getGroup1());
        assertEquals("512 V DC", ins.getReadings().get(1).toString());
        assertEquals(FlukeMFTErrorStatus.MFTErrorStatus.NONE, ins.getErrorStatus().getErrorStatus());
        // The RCD record's error byte 0x04 decodes to FAULT_VOLTAGE, while the 0 in the other
        // records decodes to NONE.
        assertEquals(FlukeMFTErrorStatus.MFTErrorStatus.FAULT_VOLTAGE, results.get(1).get(0).getErrorStatus().getErrorStatus());

        // a frame or record past the end is refused; a record cut short does not parse
        try {
            // Only indices 0 and 1 exist; index 2 is refused with InvalidParameterException rather
            // than an index error.
            results.get(2);
            throw new AssertionError("a third frame");
        } catch (InvalidParameterException expected) {
        }
        try {
            // The 20 bytes start with 42, the insulation record's length, which promises more
            // bytes than follow, so reading runs out with BufferUnderflowException.
            new FlukeMFTResultsRecords(java.util.Arrays.copyOf(new byte[]{(byte) insulation.length}, 20));
            throw new AssertionError("a record cut short parsed");
        } catch (java.nio.BufferUnderflowException expected) {
        }
    }
}
