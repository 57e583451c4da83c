package com.syrirel.fccm.fc174x.callbacks;

import fluke.com.flukewifisdk.interfaces.DeviceCallback;

/**
 * This interface is to handle callbacks
 * */
public interface IFc174xDataHandler extends DeviceCallback<Object> {
}
