/*
 * Live test streams of a device, namely status, test configuration, result availability and
 * readings, each returned as an rx Observable for callers to subscribe to.
 */
package com.syrirel.deviceService.BLEServices.FlukeLiveUpdateService;

import com.syrirel.deviceService.Fluke166x.FlukeMFTReading;
import com.syrirel.deviceService.Fluke166x.FlukeMFTResultAvailabilityStatus;
import com.syrirel.deviceService.Fluke166x.FlukeMFTStatus;
import com.syrirel.deviceService.Fluke166x.FlukeMFTTestConfiguration;

import rx.Observable;

public interface FlukeLiveUpdateServiceContract {

	Observable<FlukeMFTStatus> getTestStatus();
	Observable<FlukeMFTTestConfiguration> getTestConfiguration();
	Observable<FlukeMFTResultAvailabilityStatus> getResultAvailabilityStatus();
	Observable<FlukeMFTReading> getReading();
}
