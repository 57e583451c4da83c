/*
 * Streams live test data from one device as RxJava observables, one instance per device address.
 * On a connected state it asks for service discovery and creates four PublishSubjects. Once
 * services are discovered it enables notifications on the status, test configuration, result
 * availability and reading characteristics, and onCharacteristicChanged decodes each value and
 * publishes it on the matching subject. A disconnect completes and clears the subjects, after
 * which the getters return error or empty observables. A SensorReadingWatchdog is reset on each
 * reading, and when it times out an empty reading is published in its place.
 */
package com.syrirel.deviceService.BLEServices.FlukeLiveUpdateService;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Log;

import com.syrirel.device.flukeDevices.DeviceInfo;
import com.syrirel.deviceService.BLEServices.FlukeBleService;
import com.syrirel.deviceService.Fluke166x.FlukeMFTReading;
import com.syrirel.deviceService.Fluke166x.FlukeMFTResultAvailabilityStatus;
import com.syrirel.deviceService.Fluke166x.FlukeMFTStatus;
import com.syrirel.deviceService.Fluke166x.FlukeMFTTestConfiguration;
import com.syrirel.deviceService.FlukeGWSensors.SensorReadingWatchdog;
import com.syrirel.deviceService.IFlukeDeviceCommand;
import com.syrirel.util.DeviceServiceFirebaseCrashlyticsUtil;
import com.dorvalia.util.TimeUtil;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import rx.Observable;
import rx.observables.ConnectableObservable;
import rx.subjects.PublishSubject;

public class FlukeLiveUpdateService extends FlukeBleService implements FlukeLiveUpdateServiceContract, SensorReadingWatchdog.WatchdogObserver {
	/*--------------------------------------------------------------------------------------------*/
	/* interfaces */
	/*--------------------------------------------------------------------------------------------*/

	// B698 1807 7562 11E2 B50D 00163E46F8FE

	public interface Services {
		UUID LiveUpdate = UUID.fromString("B6981807-7562-11E2-B50D-00163E46F8FE");
	}

	/**
	 * The four characteristics of the live update service; all are subscribed to on discovery, and
	 * result availability is also read on request.
	 */
	public interface Characteristics {
		UUID TestConfiguration = UUID.fromString("B698291D-7562-11E2-B50D-00163E46F8FE");
		UUID Reading = UUID.fromString("B698291E-7562-11E2-B50D-00163E46F8FE");
		UUID Status = UUID.fromString("B698291F-7562-11E2-B50D-00163E46F8FE");
		UUID ResultAvailabilityStatus = UUID.fromString("B6982920-7562-11E2-B50D-00163E46F8FE");
	}

	/*--------------------------------------------------------------------------------------------*/
	/* static members */
	/*--------------------------------------------------------------------------------------------*/
	private static final String TAG = FlukeLiveUpdateService.class.getSimpleName();

	/**
	 * Keyed by device address; getInstance adds entries and nothing here removes them.
	 */
	private static final ConcurrentMap<String, FlukeLiveUpdateService> mInstances = new ConcurrentHashMap<>();

	/**
	 * putIfAbsent makes concurrent first calls for one address agree on a single instance, and
	 * later calls ignore their deviceService argument.
	 */
	public static FlukeLiveUpdateService getInstance(IFlukeDeviceCommand deviceService, DeviceInfo deviceInfo) {

		String deviceAddress = deviceInfo.getDeviceAddress();

		FlukeLiveUpdateService liveUpdateService = mInstances.get(deviceAddress);

		if (null == liveUpdateService) {
			liveUpdateService = new FlukeLiveUpdateService(deviceService, deviceInfo);
			FlukeLiveUpdateService existingInstance = mInstances.putIfAbsent(deviceAddress, liveUpdateService);

			if (null != existingInstance) {
				liveUpdateService = existingInstance;
			}
		}
		return liveUpdateService;
	}

	/*--------------------------------------------------------------------------------------------*/
	/* member variables */
	/*--------------------------------------------------------------------------------------------*/

	private PublishSubject<FlukeMFTStatus> mMFTStatusPublishSubject;
	/**
	 * These subjects, together with the status subject above, are non-null only between a
	 * connected and a disconnected state change; a PublishSubject passes a value only to observers
	 * already subscribed when it arrives.
	 */
	private PublishSubject<FlukeMFTTestConfiguration> mMFTTestConfigurationPublishSubject;
	private PublishSubject<FlukeMFTResultAvailabilityStatus> mMFTResultAvailabilityStatusPublishSubject;
	private PublishSubject<FlukeMFTReading> mMFTReadingPublishSubject;
	private SensorReadingWatchdog mSensorReadingWatchdog; // watchdog for live update readings

	/*--------------------------------------------------------------------------------------------*/
	/* FlukeBleService abstract/override methods */
	/*--------------------------------------------------------------------------------------------*/

	@Override
	protected void onServicesDiscovered(final String macAddress, final BluetoothGatt bluetoothGatt) {
		try {
			// A timeout of 6000 and the flag true are passed for each characteristic; the requests
			// run in this order, and if one throws, the ones after it are not issued.
			getDeviceService().setCharacteristicNotification(getDeviceAddress(), Services.LiveUpdate.toString(), Characteristics.Status.toString(), 6000, true);
			getDeviceService().setCharacteristicNotification(getDeviceAddress(), Services.LiveUpdate.toString(), Characteristics.TestConfiguration.toString(), 6000, true);
			getDeviceService().setCharacteristicNotification(getDeviceAddress(), Services.LiveUpdate.toString(), Characteristics.ResultAvailabilityStatus.toString(), 6000, true);
			getDeviceService().setCharacteristicNotification(getDeviceAddress(), Services.LiveUpdate.toString(), Characteristics.Reading.toString(), 6000, true);
		} catch (RemoteException e) {
			DeviceServiceFirebaseCrashlyticsUtil.recordException(e);
			Log.e(TAG, "threw an exception trying to set the characteristic notification for " + macAddress, e);
		}
	}

	@Override
	protected void onCharacteristicChanged(String macAddress, UUID serviceUUID, UUID characteristicUUID, byte[] value) {

		// Each value is decoded only if its subject exists, so values arriving before a connected
		// state change or after a disconnect are dropped.
		if (Characteristics.Status.equals(characteristicUUID)) {
			if (null != mMFTStatusPublishSubject) {
				mMFTStatusPublishSubject.onNext(new FlukeMFTStatus(value));
			}
		} else if (Characteristics.TestConfiguration.equals(characteristicUUID)) {
			if (null != mMFTTestConfigurationPublishSubject) {
				mMFTTestConfigurationPublishSubject.onNext(new FlukeMFTTestConfiguration(value));
			}
		} else if (Characteristics.ResultAvailabilityStatus.equals(characteristicUUID)) {
			if (null != mMFTResultAvailabilityStatusPublishSubject) {
				// Only the first byte is decoded, so an empty value would throw
				// ArrayIndexOutOfBoundsException here.
				FlukeMFTResultAvailabilityStatus availabilityStatus = new FlukeMFTResultAvailabilityStatus(value[0]);
				Log.d(TAG, "Result Availability Status: " + availabilityStatus);
				mMFTResultAvailabilityStatusPublishSubject.onNext(availabilityStatus);
			}
		} else if (Characteristics.Reading.equals(characteristicUUID)) {
			if (null != mMFTReadingPublishSubject) {
				// The watchdog is reset before publishing, so each delivered reading pushes back
				// its timeout; each reading is stamped with the GMT time at which it arrived.
				mSensorReadingWatchdog.reset();
				mMFTReadingPublishSubject.onNext(new FlukeMFTReading(value, TimeUtil.getGMTTimeInMillis()));
			}
		}
	}

	@Override
	protected void onConnectionStateChanged(String macAddress, BluetoothGatt bluetoothGatt, int state) {

		try {

			// Discovery is requested first and the subjects are created afterwards, so a
			// RemoteException from discovery skips creating them and leaves the getters returning
			// errors.
			if (BluetoothProfile.STATE_CONNECTED == state) {
				getDeviceService().discoverServices(getDeviceAddress());
				mMFTStatusPublishSubject = PublishSubject.create();
				mMFTTestConfigurationPublishSubject = PublishSubject.create();
				mMFTResultAvailabilityStatusPublishSubject = PublishSubject.create();
				mMFTReadingPublishSubject = PublishSubject.create();
			} else if (BluetoothProfile.STATE_DISCONNECTED == state) {
				if (null != mMFTStatusPublishSubject) {
					mMFTStatusPublishSubject.onCompleted();
					mMFTStatusPublishSubject = null;
				}
				if (null != mMFTTestConfigurationPublishSubject) {
					mMFTTestConfigurationPublishSubject.onCompleted();
					mMFTTestConfigurationPublishSubject = null;
				}
				if (null != mMFTResultAvailabilityStatusPublishSubject) {
					mMFTResultAvailabilityStatusPublishSubject.onCompleted();
					mMFTResultAvailabilityStatusPublishSubject = null;
				}
				if (null != mMFTReadingPublishSubject) {
					mMFTReadingPublishSubject.onCompleted();
					mMFTReadingPublishSubject = null;
				}
			}
		} catch (RemoteException e) {
			DeviceServiceFirebaseCrashlyticsUtil.recordException(e);
			Log.e(TAG, "threw an exception trying to set the characteristic notification for " + macAddress, e);
		}
	}
	/*--------------------------------------------------------------------------------------------*/
	/* FlukeLiveUpdateServiceContract methods */
	/*--------------------------------------------------------------------------------------------*/

	@Override
	public Observable<FlukeMFTStatus> getTestStatus() {
		// Without a live connection the caller gets an error observable rather than null.
		if (null != mMFTStatusPublishSubject) {
			return mMFTStatusPublishSubject.asObservable();
		}
		return Observable.error(new NullPointerException("mMFTStatusPublishSubject was null."));
	}

	@Override
	public Observable<FlukeMFTTestConfiguration> getTestConfiguration() {
		if (null != mMFTTestConfigurationPublishSubject) {
			return mMFTTestConfigurationPublishSubject.asObservable();
		}
		return Observable.error(new NullPointerException("mMFTTestConfigurationPublishSubject was null."));
	}

	@Override
	public Observable<FlukeMFTResultAvailabilityStatus> getResultAvailabilityStatus() {
		// replay(1) is connected at once so that the subject's next value is cached even before
		// anyone subscribes; each call makes a new connection that stays subscribed to the subject
		// until the subject completes.
		ConnectableObservable<FlukeMFTResultAvailabilityStatus> replayedStatus = null;
		if (null != mMFTResultAvailabilityStatusPublishSubject) {
			replayedStatus = mMFTResultAvailabilityStatusPublishSubject.replay(1);
			replayedStatus.connect();
		}
		try {
			Log.d(TAG, "Requesting Result Availability Status");
			// The read is requested before the stream is returned. The stream replays the latest
			// value, so a subscriber that subscribes after the reply arrives still sees it.
			getDeviceService().readCharacteristic(getDeviceAddress(), Services.LiveUpdate.toString(), Characteristics.ResultAvailabilityStatus.toString());
		} catch (RemoteException e) {
			DeviceServiceFirebaseCrashlyticsUtil.recordException(e);
			Log.e(TAG, "threw an exception trying to read the characteristic for " + getDeviceAddress(), e);
		}

		// Unlike the other getters, a missing subject yields an empty observable, yet the read
		// request above is still sent.
		if (null != replayedStatus) {
			return replayedStatus;
		}
		Log.w(TAG, "getResultAvailabilityStatus: mMFTResultAvailabilityStatusPublishSubject was null.");
		return Observable.empty();
	}

	@Override
	public Observable<FlukeMFTReading> getReading() {
		if (null != mMFTReadingPublishSubject) {
			return mMFTReadingPublishSubject.asObservable();
		}
		return Observable.error(new NullPointerException("mMFTReadingPublishSubject was null."));
	}

	/*--------------------------------------------------------------------------------------------*/
	/* SensorReadingWatchdog.WatchdogObserver methods */
	/*--------------------------------------------------------------------------------------------*/

	@Override
	public void watchdogTimeout(String sensorName, long timeout) {
		Log.d(TAG, "Sensor (" + sensorName + ") reading timed out after " + timeout + " milliseconds");

		// on timeout, publish an empty reading instead of an error
		if (null != mMFTReadingPublishSubject) {
			// A reading built with no arguments takes the place of the missing one; nothing is
			// published after a disconnect, because the subject is then null.
			FlukeMFTReading dnfReading = new FlukeMFTReading();
			mMFTReadingPublishSubject.onNext(dnfReading);
		}
	}

	/*--------------------------------------------------------------------------------------------*/
	/* Parcelable implementation */
	/*--------------------------------------------------------------------------------------------*/

	private FlukeLiveUpdateService(IFlukeDeviceCommand deviceService, DeviceInfo deviceInfo) {
		super(deviceService, deviceInfo, Services.LiveUpdate);
		// Both constructors build the watchdog from this object and the device address, so a
		// parceled copy gets its own watchdog.
		mSensorReadingWatchdog = new SensorReadingWatchdog(this, getDeviceAddress());
	}


	private FlukeLiveUpdateService(Parcel in) {
		super(in);
		mSensorReadingWatchdog = new SensorReadingWatchdog(this, getDeviceAddress());
	}


	public static final Parcelable.Creator<FlukeLiveUpdateService> CREATOR = new Parcelable.Creator<FlukeLiveUpdateService>() {
		@Override
		public FlukeLiveUpdateService createFromParcel(Parcel source) {
			// An unparceled object starts with no subjects until a connected state change reaches
			// it, and it is not added to the per-address cache.
			return new FlukeLiveUpdateService(source);
		}

		@Override
		public FlukeLiveUpdateService[] newArray(int size) {
			return new FlukeLiveUpdateService[size];
		}
	};
}
