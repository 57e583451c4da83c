/*
 * Maps the raw group 3 number of one setup to Positive, Negative or Average by linear search, and
 * throws when the number matches none of them.
 */
package com.syrirel.deviceService.Fluke166x.TestModeSetup.Groups;

import com.syrirel.deviceService.Fluke166x.FlukeMFTTestModeSetup;
import com.syrirel.exceptions.EnumNotFoundException;

/**
 * Decodes the continuity test current polarity from group 3 of a test mode setup.
 */
public class CurrentPolarityConfiguration
{
    public enum CurrentPolarityType
    {
        Positive(FlukeMFTTestModeSetup.CONTINUITY_CURRENT_POLARITY_PLUS),
        Negative(FlukeMFTTestModeSetup.CONTINUITY_CURRENT_POLARITY_MINUS),
        Average(FlukeMFTTestModeSetup.CONTINUITY_CURRENT_POLARITY_AVERAGE);

        private final int mValue;

        CurrentPolarityType(int value)
        {
            mValue = value;
        }

        /**
         * Package-private; returns the first constant in declaration order whose mValue equals the
         * argument, after at most three comparisons.
         */
        static CurrentPolarityType getEnum(int value)
        {
            for (CurrentPolarityType e : values())
            {
                if (e.mValue == value)
                {
                    return e;
                }
            }
            // Unchecked, since no throws clause is declared; for a group holding 9, the message
            // reads "CurrentPolarityType 9".
            throw new EnumNotFoundException(CurrentPolarityType.class.getSimpleName() + " " + value);
        }
    }

    /**
     * Held by reference; group 3 is read again on each call, with no caching.
     */
    private final FlukeMFTTestModeSetup mTestModeSetup;

    public CurrentPolarityConfiguration(FlukeMFTTestModeSetup pTestModeSetup)
    {
        mTestModeSetup = pTestModeSetup;
    }

    /**
     * @throws EnumNotFoundException when the group holds a value with no CurrentPolarityType
     */
    public CurrentPolarityType getCurrentPolarity()
    {
        return CurrentPolarityType.getEnum(mTestModeSetup.getGroup3());
    }
}
