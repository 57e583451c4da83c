/*
 * Turns the raw group 3 value of a FlukeMFTTestModeSetup into Pretest.On or Pretest.Off.
 * getPretest reads the group afresh on each call and passes it to getEnum, whose linear scan
 * throws EnumNotFoundException for any code other than the two setup constants.
 */
package com.syrirel.deviceService.Fluke166x.TestModeSetup.Groups;

import com.syrirel.deviceService.Fluke166x.FlukeMFTTestModeSetup;
import com.syrirel.exceptions.EnumNotFoundException;

/**
 * Decodes the insulation pretest setting from group 3 of a test mode setup.
 */
public class PretestConfiguration
{
    public enum Pretest
    {
        On(FlukeMFTTestModeSetup.INSULATION_PRETEST_ON),
        Off(FlukeMFTTestModeSetup.INSULATION_PRETEST_OFF);

        private final int mValue;

        Pretest(int value)
        {
            mValue = value;
        }

        static Pretest getEnum(int value)
        {
            for (Pretest e : values())
            {
                if (e.mValue == value)
                {
                    return e;
                }
            }
            throw new EnumNotFoundException(Pretest.class.getSimpleName() + " " + value);
        }
    }

    /**
     * Set once by the constructor with no null check, so a null setup only fails, with a
     * NullPointerException, when getPretest runs.
     */
    private final FlukeMFTTestModeSetup mTestModeSetup;

    public PretestConfiguration(FlukeMFTTestModeSetup pTestModeSetup)
    {
        mTestModeSetup = pTestModeSetup;
    }

    /**
     * @throws EnumNotFoundException when the group holds a value with no Pretest
     */
    public Pretest getPretest()
    {
        return Pretest.getEnum(mTestModeSetup.getGroup3());
    }
}
