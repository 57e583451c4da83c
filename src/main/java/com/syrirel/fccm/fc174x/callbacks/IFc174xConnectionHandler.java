/*
 * Declares a paired hook to register and later unregister a disconnect receiver.
 */
package com.syrirel.fccm.fc174x.callbacks;

public interface IFc174xConnectionHandler {
    void registerDisconnectReceiver();
    void unRegisterDisconnectReceiver();
}
