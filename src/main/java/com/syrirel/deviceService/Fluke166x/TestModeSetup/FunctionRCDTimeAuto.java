/*
 * Has the same four helpers, stored setup and getters as FunctionRCDTime. The helpers expose test
 * polarity, current multiplier, RCD type and trip current, and group 7 is read through the setup.
 * Each helper is built from the one FlukeMFTTestModeSetup given to the constructor, so all values
 * come from a single decoded setup.
 */
package com.syrirel.deviceService.Fluke166x.TestModeSetup;

import com.syrirel.deviceService.Fluke166x.FlukeMFTTestModeSetup;
import com.syrirel.deviceService.Fluke166x.TestModeSetup.Groups.RCDCurrentMultiplierConfiguration;
import com.syrirel.deviceService.Fluke166x.TestModeSetup.Groups.RCDTripCurrentConfiguration;
import com.syrirel.deviceService.Fluke166x.TestModeSetup.Groups.RCDTypeConfiguration;
import com.syrirel.deviceService.Fluke166x.TestModeSetup.Groups.TestPolarityConfiguration;

public class FunctionRCDTimeAuto implements TestModeFunction
{
    private final TestPolarityConfiguration mTestPolarityConfiguration;
    private final RCDTypeConfiguration mTypeStatus;
    private final RCDCurrentMultiplierConfiguration mCurrentMultiplierStatus;
    private final RCDTripCurrentConfiguration mCurrentStatus;

    private final FlukeMFTTestModeSetup mTestModeSetup;

    /**
     * Keeps the setup so getCurrent can read group 7 after construction; the four helpers take no
     * other input.
     */
    public FunctionRCDTimeAuto(FlukeMFTTestModeSetup pTestModeSetup)
    {
        mTestModeSetup = pTestModeSetup;
        mTestPolarityConfiguration = new TestPolarityConfiguration(pTestModeSetup);
        mCurrentMultiplierStatus = new RCDCurrentMultiplierConfiguration(pTestModeSetup);
        mTypeStatus = new RCDTypeConfiguration(pTestModeSetup);
        mCurrentStatus = new RCDTripCurrentConfiguration(pTestModeSetup);
    }

    public TestPolarityConfiguration.TestPolarity getTestPolarity()
    {
        return mTestPolarityConfiguration.getTestPolarity();
    }

    public RCDCurrentMultiplierConfiguration.CurrentMultiplier getCurrentMultiplier()
    {
        return mCurrentMultiplierStatus.getCurrentMultiplier();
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
     * Like FunctionRCDTime.getCurrent, this returns the raw shifted group 7, so a second word of
     * 0xFFFF0000 yields 65535 rather than a negative number.
     */
    public int getCurrent()
    {
        return mTestModeSetup.getGroup7();
    }
}
