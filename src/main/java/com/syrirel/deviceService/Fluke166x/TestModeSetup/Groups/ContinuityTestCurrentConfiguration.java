/*
 * Maps the raw group 4 number of one setup to one of two enum constants by linear search, and
 * throws when the number matches neither.
 */
package com.syrirel.deviceService.Fluke166x.TestModeSetup.Groups;

import com.syrirel.deviceService.Fluke166x.FlukeMFTTestModeSetup;
import com.syrirel.exceptions.EnumNotFoundException;

/**
 * Decodes the continuity test current from group 4 of a test mode setup.
 */
public class ContinuityTestCurrentConfiguration
{
    public enum ContinuityTestCurrent
    {
        TenMilliamps(FlukeMFTTestModeSetup.CONTINUITY_TEST_CURRENT_10_MILLI_AMP),
        TwoHundredFiftyMilliamps(FlukeMFTTestModeSetup.CONTINUITY_TEST_CURRENT_250_MILLI_AMP);

        private final int mValue;

        ContinuityTestCurrent(int value)
        {
            mValue = value;
        }

        /**
         * Package-private, so outside this package the lookup is reached only through
         * getTestCurrent(); at most two comparisons run.
         */
        static ContinuityTestCurrent getEnum(int value)
        {
            for (ContinuityTestCurrent e : values())
            {
                if (e.mValue == value)
                {
                    return e;
                }
            }
            // Unchecked, since no throws clause is declared; the message is the enum name and the
            // value, e.g. "ContinuityTestCurrent 7".
            throw new EnumNotFoundException(ContinuityTestCurrent.class.getSimpleName() + " " + value);
        }
    }

    /**
     * Held by reference and read on each getTestCurrent() call; nothing is cached here.
     */
    private final FlukeMFTTestModeSetup mTestModeSetup;

    public ContinuityTestCurrentConfiguration(FlukeMFTTestModeSetup pTestModeSetup)
    {
        mTestModeSetup = pTestModeSetup;
    }

    /**
     * @throws EnumNotFoundException when the group holds a value with no ContinuityTestCurrent
     */
    public ContinuityTestCurrent getTestCurrent()
    {
        return ContinuityTestCurrent.getEnum(mTestModeSetup.getGroup4());
    }
}
