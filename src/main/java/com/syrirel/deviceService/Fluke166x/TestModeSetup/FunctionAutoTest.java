/*
 * Exposes the RCD type, trip current and current multiplier of an auto test by delegating to three
 * group configuration objects. The constructor builds each of them from the same
 * FlukeMFTTestModeSetup. The setup itself is kept as well, so the voltage getter can read group 7
 * directly.
 */
package com.syrirel.deviceService.Fluke166x.TestModeSetup;

import com.syrirel.deviceService.Fluke166x.FlukeMFTTestModeSetup;
import com.syrirel.deviceService.Fluke166x.TestModeSetup.Groups.RCDCurrentMultiplierConfiguration;
import com.syrirel.deviceService.Fluke166x.TestModeSetup.Groups.RCDTripCurrentConfiguration;
import com.syrirel.deviceService.Fluke166x.TestModeSetup.Groups.RCDTypeConfiguration;

public class FunctionAutoTest implements TestModeFunction
{
    private final RCDTypeConfiguration mTypeStatus;
    private final RCDTripCurrentConfiguration mCurrentStatus;
    private final RCDCurrentMultiplierConfiguration mCurrentMultiplierStatus;

    private final FlukeMFTTestModeSetup mTestModeSetup;

    /**
     * All three helpers receive the same setup instance, and the constructor does nothing else, so
     * a null setup is passed straight on to them.
     */
    public FunctionAutoTest(FlukeMFTTestModeSetup pTestModeSetup)
    {
        mTestModeSetup = pTestModeSetup;
        mTypeStatus = new RCDTypeConfiguration(pTestModeSetup);
        mCurrentStatus = new RCDTripCurrentConfiguration(pTestModeSetup);
        mCurrentMultiplierStatus = new RCDCurrentMultiplierConfiguration(pTestModeSetup);
    }

    public RCDTypeConfiguration.RCDType getRCDType()
    {
        return mTypeStatus.getRCDType();
    }

    public RCDTripCurrentConfiguration.RCDTripCurrent getTripCurrent()
    {
        return mCurrentStatus.getTripCurrent();
    }

    public RCDCurrentMultiplierConfiguration.CurrentMultiplier getCurrentMultiplier()
    {
        return mCurrentMultiplierStatus.getCurrentMultiplier();
    }

    /**
     * Returns the raw group 7 value: the top 16 bits of the setup's second word, already shifted
     * down, so 0 to 65535 with no conversion to a unit.
     */
    public int getInsulationTestVoltage()
    {
        return mTestModeSetup.getGroup7();
    }
}
