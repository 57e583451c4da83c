package com.syrirel.deviceService.Fluke166x.TestModeSetup;

import com.syrirel.deviceService.Fluke166x.FlukeMFTTestModeSetup;
import com.syrirel.deviceService.Fluke166x.TestModeSetup.Groups.RCDTripCurrentConfiguration;
import com.syrirel.deviceService.Fluke166x.TestModeSetup.Groups.RCDTypeConfiguration;
import com.syrirel.deviceService.Fluke166x.TestModeSetup.Groups.TestPolarityConfiguration;

/**
 * RCD ramp (tripping current) test view over one setup. It decodes the test polarity, the RCD type
 * and the trip current, and exposes raw group 7 as the variable current.
 */
public class FunctionRCDTrip implements TestModeFunction
{
    private final TestPolarityConfiguration mTestPolarityConfiguration;
    private final RCDTypeConfiguration mTypeStatus;
    private final RCDTripCurrentConfiguration mCurrentStatus;

    private final FlukeMFTTestModeSetup mTestModeSetup;

    public FunctionRCDTrip(FlukeMFTTestModeSetup pTestModeSetup)
    {
        mTestModeSetup = pTestModeSetup;
        mTestPolarityConfiguration = new TestPolarityConfiguration(pTestModeSetup);
        mTypeStatus = new RCDTypeConfiguration(pTestModeSetup);
        mCurrentStatus = new RCDTripCurrentConfiguration(pTestModeSetup);
    }

    public TestPolarityConfiguration.TestPolarity getTestPolarity()
    {
        return mTestPolarityConfiguration.getTestPolarity();
    }

    public RCDTypeConfiguration.RCDType getRCDType()
    {
        return mTypeStatus.getRCDType();
    }

    public RCDTripCurrentConfiguration.RCDTripCurrent getTripCurrent()
    {
        return mCurrentStatus.getTripCurrent();
    }

    /**
     * Returns group 7 unchanged, from 0 to 65535: the current in mA when the trip current is
     * Variable.
     */
    public int getCurrent()
    {
        return mTestModeSetup.getGroup7();
    }
}
