/*
 * Turns the raw group 4 value of a FlukeMFTTestModeSetup into one of five insulation test
 * voltages. getTestVoltage reads the group on every call, and getEnum matches it against the
 * INSULATION_TEST_VOLTAGE constants, so a new voltage needs a constant here as well as in the
 * setup.
 */
package com.syrirel.deviceService.Fluke166x.TestModeSetup.Groups;

import com.syrirel.deviceService.Fluke166x.FlukeMFTTestModeSetup;
import com.syrirel.exceptions.EnumNotFoundException;

/**
 * Decodes the insulation test voltage from group 4 of a test mode setup.
 */
public class TestVoltageConfiguration
{
    public enum TestVoltage
    {
        FiftyVolts(FlukeMFTTestModeSetup.INSULATION_TEST_VOLTAGE_50),
        OneHundredVolts(FlukeMFTTestModeSetup.INSULATION_TEST_VOLTAGE_100),
        TwoHundredFiftyVolts(FlukeMFTTestModeSetup.INSULATION_TEST_VOLTAGE_250),
        FiveHundredVolts(FlukeMFTTestModeSetup.INSULATION_TEST_VOLTAGE_500),
        OneThousandVolts(FlukeMFTTestModeSetup.INSULATION_TEST_VOLTAGE_1000);

        private final int mValue;

        TestVoltage(int value)
        {
            mValue = value;
        }

        /**
         * Linear scan of the five constants in declaration order. An unknown code, say 9, throws
         * EnumNotFoundException with "TestVoltage 9".
         */
        static TestVoltage getEnum(int value)
        {
            for (TestVoltage e : values())
            {
                if (e.mValue == value)
                {
                    return e;
                }
            }
            throw new EnumNotFoundException(TestVoltage.class.getSimpleName() + " " + value);
        }
    }

    /**
     * Fixed at construction, so each call decodes whatever the setup's getGroup4 returns at that
     * time.
     */
    private final FlukeMFTTestModeSetup mTestModeSetup;

    public TestVoltageConfiguration(FlukeMFTTestModeSetup pTestModeSetup)
    {
        mTestModeSetup = pTestModeSetup;
    }

    /**
     * @throws EnumNotFoundException when the group holds a value with no TestVoltage
     */
    public TestVoltage getTestVoltage()
    {
        return TestVoltage.getEnum(mTestModeSetup.getGroup4());
    }
}
