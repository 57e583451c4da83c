package com.syrirel.deviceService.Fluke166x.TestModeSetup.Groups;

import com.syrirel.deviceService.Fluke166x.FlukeMFTTestModeSetup;
import com.syrirel.exceptions.EnumNotFoundException;

/**
 * Decodes the loop test Zmax setting from group 3 of a test mode setup.
 */
public class ZmaxConfiguration
{
    public enum Zmax
    {
        Off(FlukeMFTTestModeSetup.LOOP_ZMAX_OFF),
        On(FlukeMFTTestModeSetup.LOOP_ZMAX_ON);

        private final int mValue;

        Zmax(int value)
        {
            mValue = value;
        }

        static Zmax getEnum(int value)
        {
            for (Zmax e : values())
            {
                if (e.mValue == value)
                {
                    return e;
                }
            }
            throw new EnumNotFoundException(Zmax.class.getSimpleName() + " " + value);
        }
    }

    private final FlukeMFTTestModeSetup mTestModeSetup;

    public ZmaxConfiguration(FlukeMFTTestModeSetup pTestModeSetup)
    {
        mTestModeSetup = pTestModeSetup;
    }

    /**
     * @throws EnumNotFoundException when the group holds a value with no Zmax
     */
    public Zmax getZmax()
    {
        return Zmax.getEnum(mTestModeSetup.getGroup3());
    }
}
