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
class ShareLiveCaptureDisplayActivity$8 {
    /**
     * This array is filled by its field initializer, which runs before the static block below. The
     * other arrays are sized and filled inside the block in the order they are declared.
     */
    static final int[] $SwitchMap$com$fluke$deviceService$Fluke166x$TestModeSetup$Groups$RCDTypeConfiguration$RCDType = new int[RCDTypeConfiguration.RCDType.values().length];
    /**
     * Each array has one slot per constant of its enum, indexed by ordinal(). A slot that is never
     * set stays 0, and no case label uses 0, so that constant falls to the switch's default
     * branch.
     */
    static final int[] $SwitchMap$com$fluke$device$FlukeDevice$BLE_READING_FUNC;
    static final int[] $SwitchMap$com$fluke$deviceService$Fluke166x$TestModeSetup$Groups$RCDTripCurrentConfiguration$RCDTripCurrent;
    static final int[] $SwitchMap$com$fluke$deviceService$Fluke166x$TestModeSetup$Groups$RCDCurrentMultiplierConfiguration$CurrentMultiplier;
    static final int[] $SwitchMap$com$fluke$deviceService$Fluke166x$TestModeSetup$Groups$TestPolarityConfiguration$TestPolarity;
    static final int[] $SwitchMap$com$fluke$deviceService$Fluke166x$TestModeSetup$Groups$ImpedanceResolutionConfiguration$ImpedanceResolution;
    static final int[] $SwitchMap$com$fluke$deviceService$Fluke166x$TestModeSetup$Groups$ZmaxConfiguration$Zmax;
    static final int[] $SwitchMap$com$fluke$deviceService$Fluke166x$TestModeSetup$Groups$ContinuityTestCurrentConfiguration$ContinuityTestCurrent;
    static final int[] $SwitchMap$com$fluke$deviceService$Fluke166x$TestModeSetup$Groups$CurrentPolarityConfiguration$CurrentPolarityType;
    static final int[] $SwitchMap$com$fluke$deviceService$Fluke166x$TestModeSetup$Groups$TestVoltageConfiguration$TestVoltage;

    static {
        // Each store is wrapped on its own so that a constant the enum no longer declares at run
        // time (NoSuchFieldError) skips only that slot. The rest of the table still fills, and
        // class loading does not fail.
        try {
            // Stored values are case keys numbered from 1 within each table, not ordinals. For
            // example, RCDType.B gets key 5 whatever its position in RCDType.
            $SwitchMap$com$fluke$deviceService$Fluke166x$TestModeSetup$Groups$RCDTypeConfiguration$RCDType[RCDTypeConfiguration.RCDType.AC.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$fluke$deviceService$Fluke166x$TestModeSetup$Groups$RCDTypeConfiguration$RCDType[RCDTypeConfiguration.RCDType.A.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$fluke$deviceService$Fluke166x$TestModeSetup$Groups$RCDTypeConfiguration$RCDType[RCDTypeConfiguration.RCDType.AC_S.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$fluke$deviceService$Fluke166x$TestModeSetup$Groups$RCDTypeConfiguration$RCDType[RCDTypeConfiguration.RCDType.A_S.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$fluke$deviceService$Fluke166x$TestModeSetup$Groups$RCDTypeConfiguration$RCDType[RCDTypeConfiguration.RCDType.B.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$fluke$deviceService$Fluke166x$TestModeSetup$Groups$RCDTypeConfiguration$RCDType[RCDTypeConfiguration.RCDType.B_S.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        // Keys 1 to 11 follow the order of the stores below, not the order of BLE_READING_FUNC.
        // Constants not listed here, such as any other reading function, keep key 0.
        $SwitchMap$com$fluke$device$FlukeDevice$BLE_READING_FUNC = new int[FlukeDevice.BLE_READING_FUNC.values().length];
        try {
            $SwitchMap$com$fluke$device$FlukeDevice$BLE_READING_FUNC[FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_VAC.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$fluke$device$FlukeDevice$BLE_READING_FUNC[FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_INSULATION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$fluke$device$FlukeDevice$BLE_READING_FUNC[FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_CONTINUITY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$fluke$device$FlukeDevice$BLE_READING_FUNC[FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_LOOP_NO_TRIP.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$fluke$device$FlukeDevice$BLE_READING_FUNC[FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_LOOP_TRIP.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$fluke$device$FlukeDevice$BLE_READING_FUNC[FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_RCD_TIME.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$fluke$device$FlukeDevice$BLE_READING_FUNC[FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_RCD_TIME_AUTO.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$fluke$device$FlukeDevice$BLE_READING_FUNC[FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_RCD_RAMP.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$fluke$device$FlukeDevice$BLE_READING_FUNC[FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_PHASE_ROTATION.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$fluke$device$FlukeDevice$BLE_READING_FUNC[FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_EARTH_RESISTANCE.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$fluke$device$FlukeDevice$BLE_READING_FUNC[FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_MFT_AUTO_TEST.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
        // Variable gets its own key, 7, separate from the fixed trip currents 1 to 6.
        $SwitchMap$com$fluke$deviceService$Fluke166x$TestModeSetup$Groups$RCDTripCurrentConfiguration$RCDTripCurrent = new int[RCDTripCurrentConfiguration.RCDTripCurrent.values().length];
        try {
            $SwitchMap$com$fluke$deviceService$Fluke166x$TestModeSetup$Groups$RCDTripCurrentConfiguration$RCDTripCurrent[RCDTripCurrentConfiguration.RCDTripCurrent.TenMilliamp.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$fluke$deviceService$Fluke166x$TestModeSetup$Groups$RCDTripCurrentConfiguration$RCDTripCurrent[RCDTripCurrentConfiguration.RCDTripCurrent.ThirtyMilliamp.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$fluke$deviceService$Fluke166x$TestModeSetup$Groups$RCDTripCurrentConfiguration$RCDTripCurrent[RCDTripCurrentConfiguration.RCDTripCurrent.OneHundredMilliamp.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$fluke$deviceService$Fluke166x$TestModeSetup$Groups$RCDTripCurrentConfiguration$RCDTripCurrent[RCDTripCurrentConfiguration.RCDTripCurrent.ThreeHundredMilliamp.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$fluke$deviceService$Fluke166x$TestModeSetup$Groups$RCDTripCurrentConfiguration$RCDTripCurrent[RCDTripCurrentConfiguration.RCDTripCurrent.FiveHundredMilliamp.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$fluke$deviceService$Fluke166x$TestModeSetup$Groups$RCDTripCurrentConfiguration$RCDTripCurrent[RCDTripCurrentConfiguration.RCDTripCurrent.OneThousandMilliamp.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$fluke$deviceService$Fluke166x$TestModeSetup$Groups$RCDTripCurrentConfiguration$RCDTripCurrent[RCDTripCurrentConfiguration.RCDTripCurrent.Variable.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        // Only Half, One and Five get keys. Any other multiplier constant maps to 0.
        $SwitchMap$com$fluke$deviceService$Fluke166x$TestModeSetup$Groups$RCDCurrentMultiplierConfiguration$CurrentMultiplier = new int[RCDCurrentMultiplierConfiguration.CurrentMultiplier.values().length];
        try {
            $SwitchMap$com$fluke$deviceService$Fluke166x$TestModeSetup$Groups$RCDCurrentMultiplierConfiguration$CurrentMultiplier[RCDCurrentMultiplierConfiguration.CurrentMultiplier.Half.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$fluke$deviceService$Fluke166x$TestModeSetup$Groups$RCDCurrentMultiplierConfiguration$CurrentMultiplier[RCDCurrentMultiplierConfiguration.CurrentMultiplier.One.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$fluke$deviceService$Fluke166x$TestModeSetup$Groups$RCDCurrentMultiplierConfiguration$CurrentMultiplier[RCDCurrentMultiplierConfiguration.CurrentMultiplier.Five.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        // Two-value tables still use keys 1 and 2, never 0, so an unset slot stays distinguishable
        // from Zero.
        $SwitchMap$com$fluke$deviceService$Fluke166x$TestModeSetup$Groups$TestPolarityConfiguration$TestPolarity = new int[TestPolarityConfiguration.TestPolarity.values().length];
        try {
            $SwitchMap$com$fluke$deviceService$Fluke166x$TestModeSetup$Groups$TestPolarityConfiguration$TestPolarity[TestPolarityConfiguration.TestPolarity.Zero.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$fluke$deviceService$Fluke166x$TestModeSetup$Groups$TestPolarityConfiguration$TestPolarity[TestPolarityConfiguration.TestPolarity.OneHundredEighty.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$fluke$deviceService$Fluke166x$TestModeSetup$Groups$ImpedanceResolutionConfiguration$ImpedanceResolution = new int[ImpedanceResolutionConfiguration.ImpedanceResolution.values().length];
        try {
            $SwitchMap$com$fluke$deviceService$Fluke166x$TestModeSetup$Groups$ImpedanceResolutionConfiguration$ImpedanceResolution[ImpedanceResolutionConfiguration.ImpedanceResolution.Ohm.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$fluke$deviceService$Fluke166x$TestModeSetup$Groups$ImpedanceResolutionConfiguration$ImpedanceResolution[ImpedanceResolutionConfiguration.ImpedanceResolution.MilliOhm.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        // On is key 1 and Off is key 2. The keys follow the store order here, not the meaning of
        // the constants.
        $SwitchMap$com$fluke$deviceService$Fluke166x$TestModeSetup$Groups$ZmaxConfiguration$Zmax = new int[ZmaxConfiguration.Zmax.values().length];
        try {
            $SwitchMap$com$fluke$deviceService$Fluke166x$TestModeSetup$Groups$ZmaxConfiguration$Zmax[ZmaxConfiguration.Zmax.On.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$fluke$deviceService$Fluke166x$TestModeSetup$Groups$ZmaxConfiguration$Zmax[ZmaxConfiguration.Zmax.Off.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$fluke$deviceService$Fluke166x$TestModeSetup$Groups$ContinuityTestCurrentConfiguration$ContinuityTestCurrent = new int[ContinuityTestCurrentConfiguration.ContinuityTestCurrent.values().length];
        try {
            $SwitchMap$com$fluke$deviceService$Fluke166x$TestModeSetup$Groups$ContinuityTestCurrentConfiguration$ContinuityTestCurrent[ContinuityTestCurrentConfiguration.ContinuityTestCurrent.TenMilliamps.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$fluke$deviceService$Fluke166x$TestModeSetup$Groups$ContinuityTestCurrentConfiguration$ContinuityTestCurrent[ContinuityTestCurrentConfiguration.ContinuityTestCurrent.TwoHundredFiftyMilliamps.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        // Average gets key 3, after Positive and Negative.
        $SwitchMap$com$fluke$deviceService$Fluke166x$TestModeSetup$Groups$CurrentPolarityConfiguration$CurrentPolarityType = new int[CurrentPolarityConfiguration.CurrentPolarityType.values().length];
        try {
            $SwitchMap$com$fluke$deviceService$Fluke166x$TestModeSetup$Groups$CurrentPolarityConfiguration$CurrentPolarityType[CurrentPolarityConfiguration.CurrentPolarityType.Positive.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$fluke$deviceService$Fluke166x$TestModeSetup$Groups$CurrentPolarityConfiguration$CurrentPolarityType[CurrentPolarityConfiguration.CurrentPolarityType.Negative.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$fluke$deviceService$Fluke166x$TestModeSetup$Groups$CurrentPolarityConfiguration$CurrentPolarityType[CurrentPolarityConfiguration.CurrentPolarityType.Average.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        // The keys rise with the voltage, from FiftyVolts = 1 to OneThousandVolts = 5, because the
        // stores are written in that order.
        $SwitchMap$com$fluke$deviceService$Fluke166x$TestModeSetup$Groups$TestVoltageConfiguration$TestVoltage = new int[TestVoltageConfiguration.TestVoltage.values().length];
        try {
            $SwitchMap$com$fluke$deviceService$Fluke166x$TestModeSetup$Groups$TestVoltageConfiguration$TestVoltage[TestVoltageConfiguration.TestVoltage.FiftyVolts.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$fluke$deviceService$Fluke166x$TestModeSetup$Groups$TestVoltageConfiguration$TestVoltage[TestVoltageConfiguration.TestVoltage.OneHundredVolts.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$fluke$deviceService$Fluke166x$TestModeSetup$Groups$TestVoltageConfiguration$TestVoltage[TestVoltageConfiguration.TestVoltage.TwoHundredFiftyVolts.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$fluke$deviceService$Fluke166x$TestModeSetup$Groups$TestVoltageConfiguration$TestVoltage[TestVoltageConfiguration.TestVoltage.FiveHundredVolts.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$fluke$deviceService$Fluke166x$TestModeSetup$Groups$TestVoltageConfiguration$TestVoltage[TestVoltageConfiguration.TestVoltage.OneThousandVolts.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
    }

    /**
     * The class holds only the static tables, and none of its code reads instance state.
     */
    ShareLiveCaptureDisplayActivity$8() {
    }
}
