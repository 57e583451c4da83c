/*
 * Turns the raw group 4 value of a FlukeMFTTestModeSetup into an ImpedanceResolution.
 * getImpedanceResolution reads the group from the held setup on every call, with nothing cached,
 * and hands it to getEnum. getEnum scans the constants and throws EnumNotFoundException when none
 * carries that code.
 */
package com.syrirel.deviceService.Fluke166x.TestModeSetup.Groups;

import com.syrirel.deviceService.Fluke166x.FlukeMFTTestModeSetup;
import com.syrirel.exceptions.EnumNotFoundException;

/**
 * Decodes the loop test impedance resolution from group 4 of a test mode setup.
 */
public class ImpedanceResolutionConfiguration
{
    public enum ImpedanceResolution
    {
        Ohm(FlukeMFTTestModeSetup.LOOP_TRIP_RESOLUTION_OHM),
        MilliOhm(FlukeMFTTestModeSetup.LOOP_TRIP_RESOLUTION_MILLI_OHM);

        private final int mValue;

        ImpedanceResolution(int value)
        {
            mValue = value;
        }

        /**
         * Linear scan in declaration order, so Ohm is tried before MilliOhm. An unknown code such
         * as 7 throws with the message "ImpedanceResolution 7".
         */
        static ImpedanceResolution getEnum(int value)
        {
            for (ImpedanceResolution e : values())
            {
                if (e.mValue == value)
                {
                    return e;
                }
            }
            throw new EnumNotFoundException(ImpedanceResolution.class.getSimpleName() + " " + value);
        }
    }

    private final FlukeMFTTestModeSetup mTestModeSetup;

    public ImpedanceResolutionConfiguration(FlukeMFTTestModeSetup pTestModeSetup)
    {
        mTestModeSetup = pTestModeSetup;
    }

    /**
     * @throws EnumNotFoundException when the group holds a value with no ImpedanceResolution
     */
    public ImpedanceResolution getImpedanceResolution()
    {
        return ImpedanceResolution.getEnum(mTestModeSetup.getGroup4());
    }
}
