/*
 * Event that wraps one Fluke173xData object so it can be passed to listeners.
 */
package com.syrirel.events;

import com.syrirel.deviceService.Fluke173x.Fluke173xData;

public class Fluke173xHeartbeatEvent {

	private Fluke173xData mData;
	
	public Fluke173xHeartbeatEvent(final Fluke173xData data) {
		mData = data;
	}
	
	public Fluke173xData getData() {
		return mData;
	}
}
