/*
 * Presents the test polarity, current multiplier, RCD type and trip current of an RCD trip time
 * test through four group configuration objects. It also reads group 7 of the stored setup
 * directly for a current value. Every helper is built from the same FlukeMFTTestModeSetup in the
 * constructor, so all getters describe one decoded setup.
 */
package com.syrirel.deviceService.Fluke166x.TestModeSetup;

import com.syrirel.deviceService.Fluke166x.FlukeMFTTestModeSetup;
import com.syrirel.deviceService.Fluke166x.TestModeSetup.Groups.RCDCurrentMultiplierConfiguration;
import com.syrirel.deviceService.Fluke166x.TestModeSetup.Groups.RCDTripCurrentConfiguration;
import com.syrirel.deviceService.Fluke166x.TestModeSetup.Groups.RCDTypeConfiguration;
import com.syrirel.deviceService.Fluke166x.TestModeSetup.Groups.TestPolarityConfiguration;

public class FunctionRCDTime implements TestModeFunction
{
    private final TestPolarityConfiguration mTestPolarityConfiguration;
    private final RCDTypeConfiguration mTypeStatus;
    private final RCDCurrentMultiplierConfiguration mCurrentMultiplierStatus;
    private final RCDTripCurrentConfiguration mCurrentStatus;

    private final FlukeMFTTestModeSetup mTestModeSetup;

    /**
     * The helpers are created in a different order from the field declarations; the order has no
     * effect because none of them takes another helper as input.
     */
    public FunctionRCDTime(FlukeMFTTestModeSetup pTestModeSetup)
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
     * Returns group 7 unconverted: the high 16 bits of the setup's second word shifted down, 0 to
     * 65535; for example, 0x001E0000 gives 30.
     */
    public int getCurrent()
    {
        return mTestModeSetup.getGroup7();
    }
}
