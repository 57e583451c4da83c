/*
 * Picks and builds the test function view for a reading mode. newInstance switches on the mode and
 * passes the shared setup to the functions that decode setup groups. It builds the volts, phase
 * rotation and earth resistance views without the setup, and returns null for every other mode.
 */
package com.syrirel.deviceService.Fluke166x.TestModeSetup;

import com.syrirel.device.FlukeDevice;
import com.syrirel.deviceService.Fluke166x.FlukeMFTTestModeSetup;

/**
 * Builds the function view that matches a test mode.
 */
public final class TestModeFunctionFactory
{
    /**
     * Private so the class is used only through the static newInstance.
     */
    private TestModeFunctionFactory()
    {
    }

    /**
     * @return a new function object for the mode, or null for a mode that has none
     */
    public static TestModeFunction newInstance(FlukeDevice.BLE_READING_FUNC pTestMode, FlukeMFTTestModeSetup pTestModeSetup)
    {
        // A null pTestMode throws NullPointerException here, because switching on an enum
        // dereferences it.
        switch (pTestMode)
        {
            case BLE_READING_FUNC_VAC:
                return new FunctionVolts();
            case BLE_READING_FUNC_INSULATION:
                return new FunctionInsulation(pTestModeSetup);
            case BLE_READING_FUNC_CONTINUITY:
                return new FunctionContinuity(pTestModeSetup);
            case BLE_READING_FUNC_LOOP_TRIP:
                return new FunctionLoopTrip(pTestModeSetup);
            case BLE_READING_FUNC_LOOP_NO_TRIP:
                return new FunctionLoopNoTrip(pTestModeSetup);
            case BLE_READING_FUNC_RCD_RAMP:
                return new FunctionRCDTrip(pTestModeSetup);
            case BLE_READING_FUNC_RCD_TIME:
                return new FunctionRCDTime(pTestModeSetup);
            case BLE_READING_FUNC_RCD_TIME_AUTO:
                return new FunctionRCDTimeAuto(pTestModeSetup);
            case BLE_READING_FUNC_PHASE_ROTATION:
                return new FunctionPhaseRotation();
            case BLE_READING_FUNC_EARTH_RESISTANCE:
                return new FunctionEarthResistance();
            case BLE_READING_FUNC_MFT_AUTO_TEST:
                return new FunctionAutoTest(pTestModeSetup);
            // Callers must check for null, since an unlisted mode gets no view and the setup is
            // not consulted.
            default:
                return null;
        }
    }
}
