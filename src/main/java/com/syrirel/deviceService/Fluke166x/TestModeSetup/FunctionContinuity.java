/*
 * Presents the socket, current polarity and test current of a continuity test. Each value is read
 * through its own group configuration object, and the constructor builds all three from the same
 * FlukeMFTTestModeSetup. Unlike the RCD and auto test functions, it keeps no reference to the
 * setup itself, so it offers no direct access to raw group values.
 */
package com.syrirel.deviceService.Fluke166x.TestModeSetup;

import com.syrirel.deviceService.Fluke166x.FlukeMFTTestModeSetup;
import com.syrirel.deviceService.Fluke166x.TestModeSetup.Groups.ContinuityTestCurrentConfiguration;
import com.syrirel.deviceService.Fluke166x.TestModeSetup.Groups.CurrentPolarityConfiguration;
import com.syrirel.deviceService.Fluke166x.TestModeSetup.Groups.SocketConfiguration;

public class FunctionContinuity implements TestModeFunction
{
    private final SocketConfiguration mSocketConfiguration;
    private final CurrentPolarityConfiguration mCurrentPolarityConfiguration;
    private final ContinuityTestCurrentConfiguration mTestCurrentStatus;

    /**
     * The three helpers are created once here; the getters only return what those helpers report.
     */
    public FunctionContinuity(FlukeMFTTestModeSetup pTestModeSetup)
    {
        mSocketConfiguration = new SocketConfiguration(pTestModeSetup);
        mCurrentPolarityConfiguration = new CurrentPolarityConfiguration(pTestModeSetup);
        mTestCurrentStatus = new ContinuityTestCurrentConfiguration(pTestModeSetup);
    }

    public SocketConfiguration.Socket getSocketStatus()
    {
        return mSocketConfiguration.getSocketStatus();
    }

    public CurrentPolarityConfiguration.CurrentPolarityType getCurrentPolarity() {
        return mCurrentPolarityConfiguration.getCurrentPolarity();
    }

    public ContinuityTestCurrentConfiguration.ContinuityTestCurrent getTestCurrent()
    {
        return mTestCurrentStatus.getTestCurrent();
    }
}
