/*
 * Turns the raw group 2 value of a FlukeMFTTestModeSetup into one of four current multipliers,
 * including Auto. The held setup is read on every getCurrentMultiplier call, and the value goes to
 * getEnum, the only place where codes are matched to constants.
 */
package com.syrirel.deviceService.Fluke166x.TestModeSetup.Groups;

import com.syrirel.deviceService.Fluke166x.FlukeMFTTestModeSetup;
import com.syrirel.exceptions.EnumNotFoundException;

/**
 * Decodes the RCD test current multiplier from group 2 of a test mode setup.
 */
public class RCDCurrentMultiplierConfiguration
{
    public enum CurrentMultiplier
    {
        Half(FlukeMFTTestModeSetup.RCD_CURRENT_MULTIPLIER_HALF),
        One(FlukeMFTTestModeSetup.RCD_CURRENT_MULTIPLIER_ONE),
        Five(FlukeMFTTestModeSetup.RCD_CURRENT_MULTIPLIER_FIVE),
        Auto(FlukeMFTTestModeSetup.RCD_CURRENT_MULTIPLIER_AUTO);

        private final int mValue;

        CurrentMultiplier(int value)
        {
            mValue = value;
        }

        /**
         * Compares value with each constant's code in the order Half, One, Five, Auto and returns
         * the first match. A code outside the four throws EnumNotFoundException naming
         * CurrentMultiplier and the value.
         */
        static CurrentMultiplier getEnum(int value)
        {
            for (CurrentMultiplier e : values())
            {
                if (e.mValue == value)
                {
                    return e;
                }
            }
            throw new EnumNotFoundException(CurrentMultiplier.class.getSimpleName() + " " + value);
        }
    }

    private final FlukeMFTTestModeSetup mTestModeSetup;

    public RCDCurrentMultiplierConfiguration(FlukeMFTTestModeSetup pTestModeSetup)
    {
        mTestModeSetup = pTestModeSetup;
    }

    /**
     * @throws EnumNotFoundException when the group holds a value with no CurrentMultiplier
     */
    public CurrentMultiplier getCurrentMultiplier()
    {
        return CurrentMultiplier.getEnum(mTestModeSetup.getGroup2());
    }
}
