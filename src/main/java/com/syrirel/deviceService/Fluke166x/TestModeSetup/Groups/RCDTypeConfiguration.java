/*
 * Turns the raw group 3 value of a FlukeMFTTestModeSetup into an RCD waveform type. The same group
 * is read by PretestConfiguration, so the value has this meaning only when this decoder reads it.
 * getRCDType reads the group on each call, and getEnum maps it, throwing EnumNotFoundException for
 * an unmatched code.
 */
package com.syrirel.deviceService.Fluke166x.TestModeSetup.Groups;

import com.syrirel.deviceService.Fluke166x.FlukeMFTTestModeSetup;
import com.syrirel.exceptions.EnumNotFoundException;

/**
 * Decodes the RCD waveform type from group 3 of a test mode setup.
 */
public class RCDTypeConfiguration
{
    public enum RCDType
    {
        AC(FlukeMFTTestModeSetup.RCD_WAVEFORM_TYPE_AC),
        A(FlukeMFTTestModeSetup.RCD_WAVEFORM_TYPE_A),
        AC_S(FlukeMFTTestModeSetup.RCD_WAVEFORM_TYPE_AC_S),
        A_S(FlukeMFTTestModeSetup.RCD_WAVEFORM_TYPE_A_S),
        B(FlukeMFTTestModeSetup.RCD_WAVEFORM_TYPE_B),
        B_S(FlukeMFTTestModeSetup.RCD_WAVEFORM_TYPE_B_S);

        private final int mValue;

        RCDType(int value)
        {
            mValue = value;
        }

        /**
         * Returns the first constant in declaration order whose code equals value. With no match,
         * the message reads "RCDType " followed by the value.
         */
        static RCDType getEnum(int value)
        {
            for (RCDType e : values())
            {
                if (e.mValue == value)
                {
                    return e;
                }
            }
            throw new EnumNotFoundException(RCDType.class.getSimpleName() + " " + value);
        }
    }

    private final FlukeMFTTestModeSetup mTestModeSetup;

    public RCDTypeConfiguration(FlukeMFTTestModeSetup pTestModeSetup)
    {
        mTestModeSetup = pTestModeSetup;
    }

    /**
     * @throws EnumNotFoundException when the group holds a value with no RCDType
     */
    public RCDType getRCDType()
    {
        return RCDType.getEnum(mTestModeSetup.getGroup3());
    }
}
