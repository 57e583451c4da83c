/*
 * Turns the raw group 4 value of a FlukeMFTTestModeSetup into one of six fixed RCD current ratings
 * or Variable. Group 4 is also read by ImpedanceResolutionConfiguration and
 * TestVoltageConfiguration, so the same raw number means something different depending on which
 * decoder reads it. getTripCurrent reads the group on each call, and getEnum does the matching.
 */
package com.syrirel.deviceService.Fluke166x.TestModeSetup.Groups;

import com.syrirel.deviceService.Fluke166x.FlukeMFTTestModeSetup;
import com.syrirel.exceptions.EnumNotFoundException;

/**
 * Decodes the RCD rated trip current from group 4 of a test mode setup.
 */
public class RCDTripCurrentConfiguration
{
    public enum RCDTripCurrent
    {
        TenMilliamp(FlukeMFTTestModeSetup.RCD_CURRENT_RATING_10_MILLI_AMP),
        ThirtyMilliamp(FlukeMFTTestModeSetup.RCD_CURRENT_RATING_30_MILLI_AMP),
        OneHundredMilliamp(FlukeMFTTestModeSetup.RCD_CURRENT_RATING_100_MILLI_AMP),
        ThreeHundredMilliamp(FlukeMFTTestModeSetup.RCD_CURRENT_RATING_300_MILLI_AMP),
        FiveHundredMilliamp(FlukeMFTTestModeSetup.RCD_CURRENT_RATING_500_MILLI_AMP),
        OneThousandMilliamp(FlukeMFTTestModeSetup.RCD_CURRENT_RATING_1000_MILLI_AMP),
        Variable(FlukeMFTTestModeSetup.RCD_CURRENT_RATING_VAR_MILLI_AMP);

        private final int mValue;

        RCDTripCurrent(int value)
        {
            mValue = value;
        }

        /**
         * Linear scan over the seven constants. Any code not among the setup's RCD_CURRENT_RATING
         * values throws EnumNotFoundException instead of returning null.
         */
        static RCDTripCurrent getEnum(int value)
        {
            for (RCDTripCurrent e : values())
            {
                if (e.mValue == value)
                {
                    return e;
                }
            }
            throw new EnumNotFoundException(RCDTripCurrent.class.getSimpleName() + " " + value);
        }
    }

    private final FlukeMFTTestModeSetup mTestModeSetup;

    public RCDTripCurrentConfiguration(FlukeMFTTestModeSetup pTestModeSetup)
    {
        mTestModeSetup = pTestModeSetup;
    }

    /**
     * @throws EnumNotFoundException when the group holds a value with no RCDTripCurrent
     */
    public RCDTripCurrent getTripCurrent()
    {
        return RCDTripCurrent.getEnum(mTestModeSetup.getGroup4());
    }
}
