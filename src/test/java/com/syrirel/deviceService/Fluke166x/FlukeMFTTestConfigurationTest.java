package com.syrirel.deviceService.Fluke166x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.InvalidParameterException;

/**
 * The 9-byte test configuration a 166x multifunction tester sends, decoded into the function view
 * that the capture and share-live screens show.
 */
@RunWith(RobolectricTestRunner.class)
public class FlukeMFTTestConfigurationTest {

    private static byte[] config(int testMode, int groups1To4, int groups5To7) {
        return ByteBuffer.allocate(9).order(ByteOrder.LITTLE_ENDIAN)
                .put((byte) testMode).putShort((short) 0).putShort((short) groups1To4).putInt(groups5To7).array();
    }

    @Test
    public void rcdTimeSetupDecodesEachGroup() {
        // 180 degrees, x1, type A, 30 mA; group 7 carries 500
        FlukeMFTTestConfiguration configuration = new FlukeMFTTestConfiguration(config(65, 0x1111, 500 << 16));

        FunctionRCDTime function = (FunctionRCDTime) configuration.getTestModeFunction();

        assertEquals(TestPolarityConfiguration.TestPolarity.OneHundredEighty, function.getTestPolarity());
        assertEquals(RCDCurrentMultiplierConfiguration.CurrentMultiplier.One, function.getCurrentMultiplier());
        assertEquals(RCDTypeConfiguration.RCDType.A, function.getRCDType());
        assertEquals(RCDTripCurrentConfiguration.RCDTripCurrent.ThirtyMilliamp, function.getTripCurrent());
        assertEquals(500, function.getCurrent());
    }

    @Test
    public void insulationSetupReadsTheSocketAsASignedNibble() {
        // line to line (0xF), pretest off, 500 V
        FunctionInsulation function = (FunctionInsulation) new FlukeMFTTestConfiguration(config(55, 0x310F, 0)).getTestModeFunction();

        assertEquals(SocketConfiguration.Socket.LineLine, function.getSocketStatus());
        assertEquals(PretestConfiguration.Pretest.Off, function.getPretest());
        assertEquals(TestVoltageConfiguration.TestVoltage.FiveHundredVolts, function.getTestVoltage());
    }

    @Test
    public void unknownValuesAndModesAreRejected() {
        FunctionRCDTime function = (FunctionRCDTime) new FlukeMFTTestConfiguration(config(65, 0x0700, 0)).getTestModeFunction();
        try {
            function.getRCDType();
            throw new AssertionError("waveform 0x0700 decoded");
        } catch (EnumNotFoundException expected) {
            assertTrue(expected.getMessage().contains("RCDType"));
        }
        // a plain DC volts reading has no setup view
        assertNull(new FlukeMFTTestConfiguration(config(12, 0, 0)).getTestModeFunction());
        try {
            new FlukeMFTTestConfiguration(new byte[8]);
            throw new AssertionError("8 bytes accepted");
        } catch (InvalidParameterException expected) {
            assertTrue(expected.getMessage().contains("8 bytes"));
        }
    }
}
