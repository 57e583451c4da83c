package com.syrirel.deviceService.Fluke166x.TestModeSetup.Groups;

import com.syrirel.deviceService.Fluke166x.FlukeMFTTestModeSetup;
import com.syrirel.exceptions.EnumNotFoundException;

/**
 * Decodes the input (socket) selection from group 1 of a test mode setup.
 */
public class SocketConfiguration
{
    public enum Socket
    {
        LineLine(FlukeMFTTestModeSetup.INPUT_SELECT_LINE_LINE),
        LineNeutral(FlukeMFTTestModeSetup.INPUT_SELECT_LINE_NEUTRAL),
        LinePotentialEarth(FlukeMFTTestModeSetup.INPUT_SELECT_LINE_POTENTIAL_EARTH),
        NeutralPotentialEarth(FlukeMFTTestModeSetup.INPUT_SELECT_NEUTRAL_POTENTIAL_EARTH);

        private final int mValue;

        Socket(int value)
        {
            mValue = value;
        }

        static Socket getEnum(int value)
        {
            for (Socket e : values())
            {
                if (e.mValue == value)
                {
                    return e;
                }
            }
            throw new EnumNotFoundException(Socket.class.getSimpleName() + " " + value);
        }
    }

    private final FlukeMFTTestModeSetup mTestModeSetup;

    public SocketConfiguration(FlukeMFTTestModeSetup pTestModeSetup)
    {
        mTestModeSetup = pTestModeSetup;
    }

    /**
     * @throws EnumNotFoundException when the group holds a value with no Socket
     */
    public Socket getSocketStatus()
    {
        // The selection is a signed nibble: 0xF, like -1 set through setGroup1, is line to line.
        return Socket.getEnum((mTestModeSetup.getGroup1() << 28) >> 28);
    }
}
