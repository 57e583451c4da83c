/*
 * Presents the socket, pretest and test voltage settings of an insulation test through three group
 * configuration objects, all built from the one FlukeMFTTestModeSetup passed to the constructor.
 * No reference to the setup is kept, so every value comes through those objects.
 */
package com.syrirel.deviceService.Fluke166x.TestModeSetup;

import com.syrirel.deviceService.Fluke166x.FlukeMFTTestModeSetup;
import com.syrirel.deviceService.Fluke166x.TestModeSetup.Groups.PretestConfiguration;
import com.syrirel.deviceService.Fluke166x.TestModeSetup.Groups.SocketConfiguration;
import com.syrirel.deviceService.Fluke166x.TestModeSetup.Groups.TestVoltageConfiguration;

public class FunctionInsulation implements TestModeFunction
{
    private final SocketConfiguration mSocketConfiguration;
    private final PretestConfiguration mPretestConfiguration;
    private final TestVoltageConfiguration mVoltageStatus;

    /**
     * The constructor only builds the three helpers, and each getter returns its helper's result
     * unchanged.
     */
    public FunctionInsulation(FlukeMFTTestModeSetup pTestModeSetup)
    {
        mSocketConfiguration = new SocketConfiguration(pTestModeSetup);
        mPretestConfiguration = new PretestConfiguration(pTestModeSetup);
        mVoltageStatus = new TestVoltageConfiguration(pTestModeSetup);
    }

    public SocketConfiguration.Socket getSocketStatus()
    {
        return mSocketConfiguration.getSocketStatus();
    }

    public PretestConfiguration.Pretest getPretest() {
        return mPretestConfiguration.getPretest();
    }

    public TestVoltageConfiguration.TestVoltage getTestVoltage()
    {
        return mVoltageStatus.getTestVoltage();
    }
}
