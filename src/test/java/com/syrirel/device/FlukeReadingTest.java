package com.syrirel.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.syrirel.device.Fluke1587InsulationReading.InsulationReadingFunction;
import com.syrirel.device.Fluke1587InsulationReading.InsulationReadingState;
import com.syrirel.device.FlukeDevice.BLE_1555_TEST_FUNCTION;
import com.syrirel.device.FlukeDevice.BLE_READING_TEST_STATE;
import com.syrirel.standin.ble.CnxMeter;

import org.apache.commons.lang3.ArrayUtils;
import org.junit.Test;

import java.util.Locale;

/**
 * The readings of the BLE meters as the app decodes them from the instruments' 8-byte records: value, sign,
 * magnitude, unit, state and range; the 1587's insulation test from its dual record; the 155x's sorting of a dual
 * record into resistance, test voltage and derived current; a clamp meter's two readings and mode attributes.
 */
public class FlukeReadingTest {
    private static final int NORMAL = 0, OL_RANGE = 4, GREATER_THAN = 9, LESS_THAN = 12;
    private static final int NONE = 0, MEGA = 2, KILO = 3, MILLI = 4;
    private static final int VDC = 2, OHMS = 11, TERA_OHMS = 44, FARADS = 15;

    private static FlukeReading reading(int state, long counts, int decimals, int magnitude, boolean negative, int unit,
                                        int range, int decade) {
        return new FlukeReading(CnxMeter.record(state, counts, decimals, magnitude, negative, unit, 12, range, decade), 0);
    }

    @Test
    public void valueSignMagnitudeUnitAndRange() {
        Locale.setDefault(Locale.US);
        FlukeReading volts = reading(NORMAL, 123456, 3, NONE, true, VDC, 60, 0);
        assertEquals(-123.456, volts.getValue(), 1e-9);
        assertEquals("-123.456 V DC", volts.toString());
        assertEquals(60.0, volts.mRange * volts.mValueRange, 1e-9);

        // 47.5 kΩ: the value is kept in ohms, shown in the magnitude, and the range is in the magnitude's decade
        FlukeReading kilohms = reading(NORMAL, 475, 1, KILO, false, OHMS, 6, 1);
        assertEquals(47500.0, kilohms.mValue, 1e-6);
        assertEquals(47.5, kilohms.getValue(), 1e-9);
        assertEquals("k\u2126", kilohms.unitToString());
        assertEquals(10000.0, kilohms.mRange, 1e-9);

        // trailing zeros drop; grouping follows the locale
        assertEquals("1,234.5", reading(NORMAL, 123450, 2, NONE, false, VDC, 0, 0).valueToString());
        assertEquals("0.5", reading(NORMAL, 500, 3, MILLI, false, VDC, 0, 0).toString().split(" ")[0]);
    }

    @Test
    public void overloadAndBoundStatesShowTheirLabels() {
        FlukeReading overload = reading(OL_RANGE, 0, 0, MEGA, true, OHMS, 0, 0);
        assertEquals(-FlukeReading.OL_RANGE_VALUE, overload.getValue(), 0);
        assertEquals("-OL", overload.valueToString());
        assertEquals("> 2", reading(GREATER_THAN, 20, 1, NONE, false, VDC, 0, 0).valueToString());
        assertEquals("< 0.5", reading(LESS_THAN, 5, 1, NONE, false, VDC, 0, 0).valueToString());
    }

    @Test
    public void insulationTestOf1587FollowsTheSecondaryFunction() {
        byte[] resistance = CnxMeter.record(NORMAL, 5500, 1, MEGA, false, OHMS, 55, 0, 0);
        byte[] detect = CnxMeter.record(NORMAL, 0, 0, NONE, false, VDC, 75, 5, 2);   // PI, volts detect
        byte[] result = CnxMeter.record(NORMAL, 21, 1, NONE, false, 0, 77, 5, 2);    // PI, result
        byte[] spot = CnxMeter.record(NORMAL, 250, 0, NONE, false, VDC, 74, 1, 3);   // spot test at 1000 V

        Fluke1587InsulationReading pending = new Fluke1587InsulationReading(ArrayUtils.addAll(resistance, detect), 0);
        assertEquals(InsulationReadingFunction.PI, pending.getInsulationTest());
        assertEquals(InsulationReadingState.Pending, pending.getInsulationTestState());
        assertEquals("500V", pending.insulationRangeToString());
        assertEquals(InsulationReadingState.Complete,
                new Fluke1587InsulationReading(ArrayUtils.addAll(resistance, result), 0).getInsulationTestState());
        Fluke1587InsulationReading spotTest = new Fluke1587InsulationReading(ArrayUtils.addAll(resistance, spot), 0);
        assertEquals(InsulationReadingFunction.Spot, spotTest.getInsulationTest());
        assertEquals(InsulationReadingState.InProgress, spotTest.getInsulationTestState());
        assertEquals(1000, spotTest.insulationRangeInInteger());

        // a plain reading has no secondary record and no test
        Fluke1587InsulationReading plain = new Fluke1587InsulationReading(resistance, 0);
        assertNull(plain.getSecondaryReading());
        assertEquals(InsulationReadingFunction.None, plain.getInsulationTest());
    }

    @Test
    public void eeVeeReadingSortsRecordsAndDerivesTheLeakageCurrent() {
        // 2 TΩ at 500 V in a PI test: 500 / 2e12 A = 0.25 nA
        FlukeEeVeeReading pi = new FlukeEeVeeReading(ArrayUtils.addAll(
                CnxMeter.record(NORMAL, 20, 1, NONE, false, TERA_OHMS, 76, 0, 0),
                CnxMeter.record(NORMAL, 500, 0, NONE, false, VDC, 76, 0, 0)), 0);
        assertEquals(FlukeEeVeeReading.ReadingType.FIRST_16_BYTE, pi.getReadingType());
        assertEquals(2.0, pi.getEeVeePrimaryReading().getValue(), 1e-9);
        assertEquals(500.0, pi.getEeVeeSecondaryReading().getValue(), 1e-9);
        assertEquals(2.5e-10, pi.getEeVeeTertiaryReading().mValue, 1e-22);
        assertEquals(BLE_READING_TEST_STATE.BLE_READING_TEST_STATE_PROGRESS, pi.getTestState());
        assertEquals(BLE_1555_TEST_FUNCTION.BLE_1555_READING_FUNCTION_PI, pi.getTestFunction());

        // the second record pair carries the capacitance and the PI result (unit none)
        FlukeEeVeeReading second = new FlukeEeVeeReading(ArrayUtils.addAll(
                CnxMeter.record(NORMAL, 47, 1, 5, false, FARADS, 77, 0, 0),
                CnxMeter.record(NORMAL, 31, 1, NONE, false, 0, 77, 0, 0)), 0);
        assertEquals(FlukeEeVeeReading.ReadingType.SECOND_16_BYTE, second.getReadingType());
        assertEquals(3.1, second.getPiResultReading().getValue(), 1e-9);
        assertEquals(BLE_READING_TEST_STATE.BLE_READING_TEST_STATE_COMPLETE, second.getTestState());
    }

    @Test
    public void clampMeterPacketCarriesTwoReadingsAndItsModeAttributes() {
        // 400.1 V AC between L1 and L2 (phase to phase), rotation clockwise, PQ volts, ground not connected; then 12.34 A AC
        byte[] volts = CnxMeter.record(NORMAL, 4001, 1, NONE, false, 1, 2, 0, 0), amps = CnxMeter.record(NORMAL, 1234, 2, NONE, false, 3, 14, 0, 0);
        byte[] packet = ArrayUtils.addAll(ArrayUtils.addAll(volts, amps), (byte) 0x21, (byte) 0x94);
        FlukeHermesReading reading = new FlukeHermesReading(packet, 0);
        assertEquals("400.1 V AC", reading.getPrimaryReading().toString());
        assertEquals("12.34 A AC", reading.getSecondaryReading().toString());
        assertEquals(FlukeDevice.BLE_37x_MODE_ATTR1.PQ_VOLTS, reading.getModeAttr1());
        assertEquals(FlukeDevice.BLE_37x_MODE_ATTR2.CLOCKWISE, reading.getPhaseRotation());
        assertEquals(FlukeDevice.BLE_37x_MODE_ATTR3.L1_L2, reading.getPhaseMode());
        assertEquals(true, reading.isPhaseToPhase());
        assertEquals(FlukeDevice.BLE_37x_MODE_ATTR5.GROUND_NOT_CONNECTED, reading.getModeAttr5());
        assertEquals(false, reading.isFieldSense());
        // a packet of one record or less decodes nothing
        assertNull(new FlukeHermesReading(volts, 0).getPrimaryReading());
    }

    @Test
    public void clampMeterPacketSentOnAsItsBytesDecodesToTheSameReadings() {
        // share live sends a clamp meter's packet as getData() and the viewer decodes it: -12.34 V DC, then 0.29 A DC
        final int ADC = 4;
        byte[] volts = CnxMeter.record(NORMAL, 1234, 2, NONE, true, VDC, 12, 0, 0), amps = CnxMeter.record(NORMAL, 29, 2, NONE, false, ADC, 12, 0, 0);
        FlukeHermesReading reading = new FlukeHermesReading(ArrayUtils.addAll(ArrayUtils.addAll(volts, amps), (byte) 0, (byte) 0), 0);
        FlukeHermesReading sent = new FlukeHermesReading(reading.getData(), 0);
        assertEquals("-12.34 V DC", sent.getPrimaryReading().toString());
        assertEquals("0.29 A DC", sent.getSecondaryReading().toString());
    }
}
