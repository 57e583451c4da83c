/*
 * Presents the socket, Zmax and impedance resolution settings of a loop test through three group
 * configuration objects created from one FlukeMFTTestModeSetup. It is FunctionLoopNoTrip plus the
 * resolution helper. The setup itself is not kept, so raw group values are reachable only through
 * the helpers.
 */
package com.syrirel.deviceService.Fluke166x.TestModeSetup;

import com.syrirel.deviceService.Fluke166x.FlukeMFTTestModeSetup;
import com.syrirel.deviceService.Fluke166x.TestModeSetup.Groups.ImpedanceResolutionConfiguration;
import com.syrirel.deviceService.Fluke166x.TestModeSetup.Groups.SocketConfiguration;
import com.syrirel.deviceService.Fluke166x.TestModeSetup.Groups.ZmaxConfiguration;

public class FunctionLoopTrip implements TestModeFunction
{
    private final SocketConfiguration mSocketConfiguration;
    private final ZmaxConfiguration mZmaxConfiguration;
    private final ImpedanceResolutionConfiguration mImpedanceResolutionConfiguration;

    /**
     * Each helper is built from the same setup instance, so all three getters describe one decoded
     * setup.
     */
    public FunctionLoopTrip(FlukeMFTTestModeSetup pTestModeSetup)
    {
        mSocketConfiguration = new SocketConfiguration(pTestModeSetup);
        mZmaxConfiguration = new ZmaxConfiguration(pTestModeSetup);
        mImpedanceResolutionConfiguration = new ImpedanceResolutionConfiguration(pTestModeSetup);
    }

    public SocketConfiguration.Socket getSocketStatus()
    {
        return mSocketConfiguration.getSocketStatus();
    }

    public ZmaxConfiguration.Zmax getZmax() {
        return mZmaxConfiguration.getZmax();
    }

    public ImpedanceResolutionConfiguration.ImpedanceResolution getImpedanceResolution()
    {
        return mImpedanceResolutionConfiguration.getImpedanceResolution();
    }
}
