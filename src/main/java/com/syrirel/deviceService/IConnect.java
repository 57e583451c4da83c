package com.syrirel.deviceService;

/**
 * This interface describes methods that the Device Manager expects from the caller
 */
public interface IConnect
{

	/**
	 * Called by the Device Manager, which receives the returned flag.
	 */
	boolean onDisconnected();

	void onInitializeConnection(String szUserStrings );


}
