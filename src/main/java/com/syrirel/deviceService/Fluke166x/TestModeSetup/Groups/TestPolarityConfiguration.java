/*
 * Turns the raw group 1 value of a FlukeMFTTestModeSetup into a test polarity: 0 degrees, 180
 * degrees or Auto. SocketConfiguration sign-extends the low four bits of group 1 first, but
 * getTestPolarity passes the group value to getEnum as it is, so codes must match the setup
 * constants exactly.
 */
package com.syrirel.deviceService.Fluke166x.TestModeSetup.Groups;

import com.syrirel.deviceService.Fluke166x.FlukeMFTTestModeSetup;
import com.syrirel.exceptions.EnumNotFoundException;

/**
 * Decodes the RCD test polarity from group 1 of a test mode setup.
 */
public class TestPolarityConfiguration
{
    public enum TestPolarity
    {
        Zero(FlukeMFTTestModeSetup.RCD_TEST_POLARITY_0_DEGREE),
        OneHundredEighty(FlukeMFTTestModeSetup.RCD_TEST_POLARITY_180_DEGREE),
        Auto(FlukeMFTTestModeSetup.RCD_TEST_POLARITY_AUTO);

        private final int mValue;

        TestPolarity(int value)
        {
            mValue = value;
        }

        /**
         * Scans the three constants in order. Any other code throws EnumNotFoundException rather
         * than returning null.
         */
        static TestPolarity getEnum(int value)
        {
            for (TestPolarity e : values())
            {
                if (e.mValue == value)
                {
                    return e;
                }
            }
            throw new EnumNotFoundException(TestPolarity.class.getSimpleName() + " " + value);
        }
    }

    private final FlukeMFTTestModeSetup mTestModeSetup;

    public TestPolarityConfiguration(FlukeMFTTestModeSetup pTestModeSetup)
    {
        mTestModeSetup = pTestModeSetup;
    }

    /**
     * @throws EnumNotFoundException when the group holds a value with no TestPolarity
     */
    public TestPolarity getTestPolarity()
    {
        return TestPolarity.getEnum(mTestModeSetup.getGroup1());
    }
}
