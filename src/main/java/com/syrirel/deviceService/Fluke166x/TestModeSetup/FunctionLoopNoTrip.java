/*
 * Presents the socket and Zmax settings of a loop test by delegating to two group configuration
 * objects built from one FlukeMFTTestModeSetup in the constructor. It holds the same helpers as
 * FunctionLoopTrip without the impedance resolution one.
 */
package com.syrirel.deviceService.Fluke166x.TestModeSetup;

import com.syrirel.deviceService.Fluke166x.FlukeMFTTestModeSetup;
import com.syrirel.deviceService.Fluke166x.TestModeSetup.Groups.SocketConfiguration;
import com.syrirel.deviceService.Fluke166x.TestModeSetup.Groups.ZmaxConfiguration;

public class FunctionLoopNoTrip implements TestModeFunction
{
    private final SocketConfiguration mSocketConfiguration;
    private final ZmaxConfiguration mZmaxConfiguration;

    public FunctionLoopNoTrip(FlukeMFTTestModeSetup pTestModeSetup)
    {
        mSocketConfiguration = new SocketConfiguration(pTestModeSetup);
        mZmaxConfiguration = new ZmaxConfiguration(pTestModeSetup);
    }

    public SocketConfiguration.Socket getSocketStatus()
    {
        return mSocketConfiguration.getSocketStatus();
    }

    public ZmaxConfiguration.Zmax getZmax() {
        return mZmaxConfiguration.getZmax();
    }
}
