/*
 * Holds one int array for each of ten enums, covering FlukeDevice.BLE_READING_FUNC and nine 166x
 * test mode setup groups. Each array is indexed by a constant's ordinal, and its entry is the case
 * number used to branch on that constant. All arrays are filled once, during class initialization.
 * Listed constants get numbers counting up from 1 in listed order, and every constant not listed
 * keeps the default 0. Each store sits in its own try, so a constant missing from the enum at run
 * time leaves only its own entry unset.
 */
package com.syrirel.fluketools.ui.activity;

import com.syrirel.device.FlukeDevice;
import com.syrirel.deviceService.Fluke166x.TestModeSetup.Groups.ContinuityTestCurrentConfiguration;
import com.syrirel.deviceService.Fluke166x.TestModeSetup.Groups.CurrentPolarityConfiguration;
import com.syrirel.deviceService.Fluke166x.TestModeSetup.Groups.ImpedanceResolutionConfiguration;
import com.syrirel.deviceService.Fluke166x.TestModeSetup.Groups.RCDCurrentMultiplierConfiguration;
import com.syrirel.deviceService.Fluke166x.TestModeSetup.Groups.RCDTripCurrentConfiguration;
import com.syrirel.deviceService.Fluke166x.TestModeSetup.Groups.RCDTypeConfiguration;
import com.syrirel.deviceService.Fluke166x.TestModeSetup.Groups.TestPolarityConfiguration;
import com.syrirel.deviceService.Fluke166x.TestModeSetup.Groups.TestVoltageConfiguration;
import com.syrirel.deviceService.Fluke166x.TestModeSetup.Groups.ZmaxConfiguration;

/* Lookup tables mapping enum ordinals to switch case labels. */
class ShareLiveCaptureDisplaySwitchTables {
    /**
     * Sized from values() of the enum as loaded at run time, so any of its constants' ordinals is
     * a valid index. It is created in its declaration, which runs before the static block because
     * static initializers execute in textual order.
     */
    static final int[] RCD_TYPE_CASES = new int[RCDTypeConfiguration.RCDType.values().length];
    /**
     * The other arrays are blank finals assigned inside the static block, each just before its own
     * entries; a store placed ahead of its array's assignment would not compile.
     */
    static final int[] BLE_READING_FUNC_CASES;
    static final int[] RCD_TRIP_CURRENT_CASES;
    static final int[] CURRENT_MULTIPLIER_CASES;
    static final int[] TEST_POLARITY_CASES;
    static final int[] IMPEDANCE_RESOLUTION_CASES;
    static final int[] ZMAX_CASES;
    static final int[] CONTINUITY_TEST_CURRENT_CASES;
    static final int[] CURRENT_POLARITY_TYPE_CASES;
    static final int[] TEST_VOLTAGE_CASES;

    static {
        // Naming a constant such as RCDType.AC reads a static field of the enum. If the loaded
        // enum class has no such field, NoSuchFieldError is thrown and caught here, leaving that
        // entry 0 while the following stores go ahead.
        try {
            // If AC is declared first, its ordinal is 0 and RCD_TYPE_CASES[0] becomes 1. Because
            // the index comes from ordinal() at run time, looking up AC yields 1 however the enum
            // is ordered.
            RCD_TYPE_CASES[RCDTypeConfiguration.RCDType.AC.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            RCD_TYPE_CASES[RCDTypeConfiguration.RCDType.A.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            RCD_TYPE_CASES[RCDTypeConfiguration.RCDType.AC_S.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            RCD_TYPE_CASES[RCDTypeConfiguration.RCDType.A_S.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            RCD_TYPE_CASES[RCDTypeConfiguration.RCDType.B.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            RCD_TYPE_CASES[RCDTypeConfiguration.RCDType.B_S.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        // Eleven reading functions get numbers 1 to 11; any other BLE_READING_FUNC constant looks
        // up as 0, which no number here uses.
        BLE_READING_FUNC_CASES = new int[FlukeDevice.BLE_READING_FUNC.values().length];
        try {
            BLE_READING_FUNC_CASES[FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_VAC.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            BLE_READING_FUNC_CASES[FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_INSULATION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            BLE_READING_FUNC_CASES[FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_CONTINUITY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            BLE_READING_FUNC_CASES[FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_LOOP_NO_TRIP.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            BLE_READING_FUNC_CASES[FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_LOOP_TRIP.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            BLE_READING_FUNC_CASES[FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_RCD_TIME.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            BLE_READING_FUNC_CASES[FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_RCD_TIME_AUTO.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            BLE_READING_FUNC_CASES[FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_RCD_RAMP.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            BLE_READING_FUNC_CASES[FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_PHASE_ROTATION.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            BLE_READING_FUNC_CASES[FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_EARTH_RESISTANCE.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            BLE_READING_FUNC_CASES[FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_MFT_AUTO_TEST.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
        // Seven constants get numbers 1 to 7 in the order listed here, which need not match their
        // declaration order in the enum.
        RCD_TRIP_CURRENT_CASES = new int[RCDTripCurrentConfiguration.RCDTripCurrent.values().length];
        try {
            RCD_TRIP_CURRENT_CASES[RCDTripCurrentConfiguration.RCDTripCurrent.TenMilliamp.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            RCD_TRIP_CURRENT_CASES[RCDTripCurrentConfiguration.RCDTripCurrent.ThirtyMilliamp.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            RCD_TRIP_CURRENT_CASES[RCDTripCurrentConfiguration.RCDTripCurrent.OneHundredMilliamp.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            RCD_TRIP_CURRENT_CASES[RCDTripCurrentConfiguration.RCDTripCurrent.ThreeHundredMilliamp.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            RCD_TRIP_CURRENT_CASES[RCDTripCurrentConfiguration.RCDTripCurrent.FiveHundredMilliamp.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            RCD_TRIP_CURRENT_CASES[RCDTripCurrentConfiguration.RCDTripCurrent.OneThousandMilliamp.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            RCD_TRIP_CURRENT_CASES[RCDTripCurrentConfiguration.RCDTripCurrent.Variable.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        // Half, One and Five become 1, 2 and 3.
        CURRENT_MULTIPLIER_CASES = new int[RCDCurrentMultiplierConfiguration.CurrentMultiplier.values().length];
        try {
            CURRENT_MULTIPLIER_CASES[RCDCurrentMultiplierConfiguration.CurrentMultiplier.Half.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            CURRENT_MULTIPLIER_CASES[RCDCurrentMultiplierConfiguration.CurrentMultiplier.One.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            CURRENT_MULTIPLIER_CASES[RCDCurrentMultiplierConfiguration.CurrentMultiplier.Five.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        // Even two-entry tables are indexed by ordinal, so an enum with more constants gets a
        // longer array whose extra slots read 0.
        TEST_POLARITY_CASES = new int[TestPolarityConfiguration.TestPolarity.values().length];
        try {
            TEST_POLARITY_CASES[TestPolarityConfiguration.TestPolarity.Zero.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            TEST_POLARITY_CASES[TestPolarityConfiguration.TestPolarity.OneHundredEighty.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        IMPEDANCE_RESOLUTION_CASES = new int[ImpedanceResolutionConfiguration.ImpedanceResolution.values().length];
        try {
            IMPEDANCE_RESOLUTION_CASES[ImpedanceResolutionConfiguration.ImpedanceResolution.Ohm.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            IMPEDANCE_RESOLUTION_CASES[ImpedanceResolutionConfiguration.ImpedanceResolution.MilliOhm.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        // On is 1 and Off is 2 whatever their ordinals. A lookup yields 0 only for a constant that
        // is not listed, or was not present when the table was built.
        ZMAX_CASES = new int[ZmaxConfiguration.Zmax.values().length];
        try {
            ZMAX_CASES[ZmaxConfiguration.Zmax.On.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ZMAX_CASES[ZmaxConfiguration.Zmax.Off.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        CONTINUITY_TEST_CURRENT_CASES = new int[ContinuityTestCurrentConfiguration.ContinuityTestCurrent.values().length];
        try {
            CONTINUITY_TEST_CURRENT_CASES[ContinuityTestCurrentConfiguration.ContinuityTestCurrent.TenMilliamps.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            CONTINUITY_TEST_CURRENT_CASES[ContinuityTestCurrentConfiguration.ContinuityTestCurrent.TwoHundredFiftyMilliamps.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        // Positive, Negative and Average take 1, 2 and 3.
        CURRENT_POLARITY_TYPE_CASES = new int[CurrentPolarityConfiguration.CurrentPolarityType.values().length];
        try {
            CURRENT_POLARITY_TYPE_CASES[CurrentPolarityConfiguration.CurrentPolarityType.Positive.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            CURRENT_POLARITY_TYPE_CASES[CurrentPolarityConfiguration.CurrentPolarityType.Negative.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            CURRENT_POLARITY_TYPE_CASES[CurrentPolarityConfiguration.CurrentPolarityType.Average.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        // Five voltages get numbers 1 to 5 in listed order.
        TEST_VOLTAGE_CASES = new int[TestVoltageConfiguration.TestVoltage.values().length];
        try {
            TEST_VOLTAGE_CASES[TestVoltageConfiguration.TestVoltage.FiftyVolts.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            TEST_VOLTAGE_CASES[TestVoltageConfiguration.TestVoltage.OneHundredVolts.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            TEST_VOLTAGE_CASES[TestVoltageConfiguration.TestVoltage.TwoHundredFiftyVolts.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            TEST_VOLTAGE_CASES[TestVoltageConfiguration.TestVoltage.FiveHundredVolts.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            // Last store of class initialization; after it, nothing in this class writes the
            // arrays again.
            TEST_VOLTAGE_CASES[TestVoltageConfiguration.TestVoltage.OneThousandVolts.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
    }

    /**
     * Package-private no-argument constructor; the class has no instance state, so its tables are
     * reached through the class itself.
     */
    ShareLiveCaptureDisplaySwitchTables() {
    }
}
