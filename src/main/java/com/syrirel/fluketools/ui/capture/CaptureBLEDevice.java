package com.syrirel.fluketools.ui.capture;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.util.Range;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrirel.device.DeviceInfo;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.BroadcastReceiverFragment;
import com.syrirel.deviceApp.fragments.IFlukeFragmentActivity;
import com.syrirel.deviceService.BLEServices.FlukeLiveUpdateService.FlukeLiveUpdateServiceContract;
import com.syrirel.deviceService.DeviceService;
import com.syrirel.fluketools.ui.activity.DeviceLoggingActivity;
import com.syrirel.fluketools.ui.views.FCHermesView;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.ViewUtils;
import com.dorvalia.util.ArrayUtils;
import com.dorvalia.util.BitUtils;
import com.dorvalia.util.TimeUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.Locale;

/**
 * Base for Bluetooth LE capture devices. The first entry of mDeviceInfoList supplies the address
 * for the POSIX time exchange and picks the title icon. Each device layout carries its
 * CaptureBLEDevice as its tag, and the receivers below rely on that tag to reach the device.
 */
public abstract class CaptureBLEDevice extends CaptureDevice
{
	public static final String TAG = CaptureBLEDevice.class.getSimpleName();
	public static final String EXTRA_CURRENT_DEVICE = "CurrentDevice";
	public static final String EXTRA_FW_UPGRADE_FLOW = "fwUpgradeFlow";

	/** The device info list associated with this Device. */
	List<DeviceInfo> mDeviceInfoList;

	/** Flag that indicates that the firmware upgrade has already started. */
	protected boolean mFWUpgradeStarted;

	protected boolean mCancelPopUp;

	/**
	 * Constructor
	 * @param parent	Capture parent.
	 * @param fragment	Parent fragment.
	 * @param mainActivity	Main activity associated with the parent fragment.
	 * @param deviceInfo	DeviceInfo for this device.
	 */
	public CaptureBLEDevice(Capture parent, BroadcastReceiverFragment fragment, IFlukeFragmentActivity mainActivity,
							List<DeviceInfo> deviceInfo) {
		super(parent, fragment, mainActivity);
		mDeviceInfoList = deviceInfo;
	}

	/**
	 * Each receiver gets every broadcast of its action, for any address. It finds the layout by
	 * the address in the intent and acts on the device in that layout's tag, which need not be
	 * this instance.
	 */
	@Override
	public void registerReceivers() {
		// Register for receiving various broadcasts related to this device.
		mFragment.registerAndAddReceiver(mFragment.getContext(), new ErrorReceiver(), DeviceService.ACTION_ERROR);
		mFragment.registerAndAddReceiver(mFragment.getContext(), new RetryFailedReceiver(), DeviceService.ACTION_RECONNECT_FAILED);
		mFragment.registerAndAddReceiver(mFragment.getContext(), new RetryReceiver(), DeviceService.ACTION_RETRY_RECONNECT);
		mFragment.registerAndAddReceiver(mFragment.getContext(), new DeviceNameChangeReceiver(), DeviceService.ACTION_CHARACTERISTIC_READ);
		mFragment.registerAndAddReceiver(mFragment.getContext(), new DevicePosixReceiver(), DeviceService.ACTION_CHARACTERISTIC_CHANGED);

		// Notifications are enabled before the write so the device's reply reaches
		// DevicePosixReceiver as ACTION_CHARACTERISTIC_CHANGED. An empty device list throws
		// IndexOutOfBoundsException here. A RemoteException is only logged and nothing is retried.
		try {
			// Register for POSIX notifications.
			mMainActivity.getService().setCharacteristicNotification(mDeviceInfoList.get(0).getDeviceAddress(),
					"B6981801-7562-11E2-B50D-00163E46F8FE",
					"B698290E-7562-11E2-B50D-00163E46F8FE", 2000, true);
			mMainActivity.getService().writeCharacteristicInt(mDeviceInfoList.get(0).getDeviceAddress(),
					"B6981801-7562-11E2-B50D-00163E46F8FE",
					"B698290E-7562-11E2-B50D-00163E46F8FE", 0, 17, 0);
		} catch(RemoteException e) {
			Log.e(TAG, e.getMessage());
		}
	}

	public List<DeviceInfo> getDeviceInfoList() {
		return mDeviceInfoList;
	}

	/**
	 * Returns null for any tag that is not a CaptureBLEDevice, including a null tag.
	 */
	public static List<DeviceInfo> getDeviceInfoListFromLayout(View layout) {
		Object obj = layout.getTag();
		if (obj instanceof CaptureBLEDevice) {
			return ((CaptureBLEDevice)obj).getDeviceInfoList();
		} else {
			return null;
		}
	}

	/**
	 * Does nothing while the fragment is detached or the list is null or empty. Only the first
	 * device decides the icon; other models keep the layout's default image.
	 */
	protected void populateTitleBar(View layout) {
		if (mFragment != null && mFragment.isAdded()) {
			if ((mDeviceInfoList != null) && !mDeviceInfoList.isEmpty()) {
				TextView tvGroupName = layout.findViewById(R.id.device_name);
				String displayInfo = getDeviceDisplayInfo(mDeviceInfoList);
				ImageView icon = layout.findViewById(R.id.device_image);
				if (mDeviceInfoList.get(0).isZulu() || mDeviceInfoList.get(0).isHermes() || mDeviceInfoList.get(0).isHercules()) {
					// The Zulu has a clamp over the icon so add a small padding to offset.
					icon.setPadding(0, 0, ViewUtils.convertToPx(mFragment.getContext(), 10), 0);
					icon.setImageResource(R.drawable.clamp);
				} else if (mDeviceInfoList.get(0) instanceof FlukeLiveUpdateServiceContract) {
					icon.setImageResource(R.drawable.hudson_icon);
				}
				// One text line per device, to match the newline-separated text from
				// getDeviceDisplayInfo.
				tvGroupName.setLines(mDeviceInfoList.size());
				tvGroupName.setText(displayInfo);
			}
		}
	}

	protected abstract void showNoDataStates(View layout);

	/**
	 * A single-device capture closes itself 3000 ms after the reconnect fails. A group of several
	 * devices stays open, showing its no-data states.
	 */
	private void retryFailed(View layout) {
		showNoDataStates(layout);
		if (mDeviceInfoList.size() == 1) {
			new Handler().postDelayed(() -> close(false), 3000);
		}
	}

	// Implementer is expected to call back and override method only if it is
	// trying to handle and inform the user of error.
	protected boolean handleError(Context context,
			View layout, int errorCode, String errorMsg, DeviceInfo deviceInfo) {
		// Returns true only when this device was closed and its layout removed. Removing the last
		// layout leaves nothing to show, so the app goes back to discovery.
		boolean action = false;
		if (errorCode != 122 && errorCode != 112 && errorCode != 109
				&& !deviceInfo.getModelNumber().contains(context.getResources().getString(R.string.device_name_805))) {
			// Close out the current device for any error other than 122, 112 and 109,
			// unless the device is an 805.
			close(false);
			ViewGroup deviceLayout = mCapture.getDeviceLayout();
			deviceLayout.removeView(layout);
			if (deviceLayout.getChildCount() == 0) {
				mMainActivity.switchToDiscoveryView();
			}
			action = true;
		} else if (deviceInfo.getModelNumber().contains(context.getResources().getString(R.string.device_name_805))
				&& errorCode == 104) {
			// In the case of the 805, if we get this error we want to close the current
			// device.
			close(false);
			ViewGroup deviceLayout = mCapture.getDeviceLayout();
			deviceLayout.removeView(layout);
			if (deviceLayout.getChildCount() == 0) {
				mMainActivity.switchToDiscoveryView();
			}
			action = true;
		}
		return action;
	}

	/**
	 * Generates a display string for the device capture view.  For the 289, 789 and 287 we use the model
	 * number without the "FLUKE " prefix, otherwise we use the device name. The device id is appended.
	 *
	 * @param deviceInfoList	The device info list.
	 * @return	A string which represents the device name.
	 */
	static public String getDeviceDisplayInfo(List<DeviceInfo> deviceInfoList) {
		// Empty list gives "". Example: "FLUKE 289" with id 3 and a second device with id 7 give
		// "289  #3\n<device name>  #7". replaceAll treats "FLUKE " as a regex, which here has no
		// special characters.
		StringBuilder deviceInfo = new StringBuilder();
		DeviceInfo device;
		for (int itr = 0; itr < deviceInfoList.size(); itr++) {
			device = deviceInfoList.get(itr);
			String title = device.getModelNumber();
			if (!title.equalsIgnoreCase("FLUKE 289") &&
				!title.equalsIgnoreCase("FLUKE 789") &&
				!title.equalsIgnoreCase("FLUKE 287")) {
				title = device.getDeviceName();
			} else {
				title = title.replaceAll("FLUKE ", "");
			}
			String deviceNameStr =
					String.format(Locale.getDefault(), "%s  #%d", title, device.getDeviceId());
			deviceInfo.append(deviceNameStr);
			if (itr < deviceInfoList.size() - 1) {
				// Deliminate multiple entries with a newline.
				deviceInfo.append("\n");
			}
		}
		return deviceInfo.toString();
	}

	/**
	 * Generates a string with model names with device ids suffixed for
	 * the devices in the device info list passed to this function.
	 *
	 * @param deviceInfoList	The device info list.
	 * @return	A string which represents a device name with suffixed device id.
	 */
	static String getDeviceModelName(List<DeviceInfo> deviceInfoList) {
		// Always uses the full model number, e.g. "FLUKE 289" with id 3 gives "FLUKE 289  #3".
		// Entries are separated by newlines, with none after the last.
		StringBuilder deviceInfo = new StringBuilder();
		DeviceInfo device;
		for (int itr = 0; itr < deviceInfoList.size(); itr++) {
			device = deviceInfoList.get(itr);
			String deviceNameStr =
					String.format(Locale.getDefault(), "%s  #%d", device.getModelNumber(), device.getDeviceId());
			deviceInfo.append(deviceNameStr);
			if (itr < deviceInfoList.size() - 1) {
				// Deliminate multiple entries with a newline.
				deviceInfo.append("\n");
			}
		}
		return deviceInfo.toString();
	}

	/**
	 * The error code falls back to 0 when the extra is absent. noData is set before handleError so
	 * the device is already marked when it decides whether to close.
	 */
	private class ErrorReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Get errors associated with this device.
			String deviceAddress = intent.getStringExtra(DeviceService.EXTRA_DEVICE_ADDRESS);
			int errorCode = intent.getIntExtra(DeviceService.EXTRA_ERROR_CODE, 0);
			String errorMsg = intent.getStringExtra(DeviceService.EXTRA_ERROR_MESSAGE);
			DeviceInfo deviceInfo = mMainActivity.getDeviceInfo(deviceAddress);
			if ((deviceInfo != null) && (mCapture != null)) {
				View layout = mCapture.getDeviceCaptureLayout(deviceInfo.getDeviceAddress());

				if (layout != null) {
					CaptureBLEDevice device = (CaptureBLEDevice)layout.getTag();
					deviceInfo.setNoData(true);
					device.handleError(context, layout, errorCode, errorMsg, deviceInfo);
				}
			}
		}
	}

	private class RetryFailedReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// The occurence of this event signals that the device has failed to reconnect.
			String deviceAddress = intent.getStringExtra(DeviceService.EXTRA_DEVICE_ADDRESS);
			DeviceInfo deviceInfo = mMainActivity.getDeviceInfo(deviceAddress);

			// Nothing to do if the device is not found.
			if ((deviceInfo == null) || (mCapture == null)) {
				return;
			}

			View layout = mCapture.getDeviceCaptureLayout(deviceAddress);

			// The device is marked as having no data even when no layout is currently shown for
			// it.
			deviceInfo.setNoData(true);
			if (layout != null) {
				CaptureBLEDevice device = (CaptureBLEDevice) layout.getTag();
				device.retryFailed(layout);
				// For a 166x view, the save-test-results button is also hidden while there is no
				// data.
				if (layout.getTag() instanceof Capture166xView){
					((Capture166xView) layout.getTag()).showSaveTestResultsButton(View.GONE);
				}
			}
		}
	}

	private class RetryReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String deviceAddress = intent.getStringExtra(DeviceService.EXTRA_DEVICE_ADDRESS);
			DeviceInfo deviceInfo = mMainActivity.getDeviceInfo(deviceAddress);
			if ((deviceInfo != null) && (mCapture != null)) {
				deviceInfo.setNoData(true);
				ViewGroup layout = mCapture.getDeviceCaptureLayout(deviceAddress);
				if (layout != null) {
					CaptureBLEDevice device = (CaptureBLEDevice) layout.getTag();
					device.showNoDataStates(layout);
					if (layout.getTag() instanceof Capture166xView){
						((Capture166xView) layout.getTag()).showSaveTestResultsButton(View.GONE);
					}
				}
			}
		}
	}

	/**
	 * ACTION_CHARACTERISTIC_READ is broadcast for every characteristic read. Only this service and
	 * characteristic pair is treated as the device name.
	 */
	private class DeviceNameChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Check and see if this is the device name characteristic. If so
			// update the device info accordingly.
			if (intent.getStringExtra(DeviceService.EXTRA_UUID_SERVICE).equalsIgnoreCase(
					"B6981801-7562-11E2-B50D-00163E46F8FE") &&
					intent.getStringExtra(DeviceService.EXTRA_UUID_CHARACTERISTIC).
					equalsIgnoreCase("B6982903-7562-11E2-B50D-00163E46F8FE")) {
				String deviceAddress = intent.getStringExtra(DeviceService.EXTRA_DEVICE_ADDRESS);

				// Get the device info associated with this address.
				DeviceInfo deviceInfo = mMainActivity.getDeviceInfo(deviceAddress);
				byte[] array = intent.getByteArrayExtra(DeviceService.EXTRA_VALUE);
				if (deviceInfo != null && array.length > 0) {
					// The bytes are decoded with the platform default charset. An empty value
					// keeps the old name.
					deviceInfo.setDeviceName(new String(array));
				}
				// Nothing to do if the device is not found.
				if ((deviceInfo != null) && (mCapture != null)) {
					ViewGroup parentView = mCapture.getDeviceCaptureLayout(deviceInfo.getDeviceAddress());
					if (parentView != null) {
						// An FCHermesView holds the title bar itself; other layouts keep it in title_layout.
						CaptureBLEDevice device = (CaptureBLEDevice) parentView.getTag();
						if (parentView instanceof FCHermesView) {
							device.populateTitleBar(parentView);
						} else {
							device.populateTitleBar(parentView.findViewById(R.id.title_layout));
						}
					}
				}
			}
		}
	}

	/**
	 * Handles the device's time reply. It reads the device time, writes the host time back, and
	 * stores both when they differ by more than the tolerance.
	 */
	public class DevicePosixReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String deviceAddress = intent.getStringExtra(DeviceService.EXTRA_DEVICE_ADDRESS);
			String serviceUUID = intent.getStringExtra(DeviceService.EXTRA_UUID_SERVICE);
			String characteristicUUID = intent.getStringExtra(DeviceService.EXTRA_UUID_CHARACTERISTIC);
			// Verify that this is the service and characteristic we care about, from this instance's device.
			if (serviceUUID.equalsIgnoreCase("B6981801-7562-11E2-B50D-00163E46F8FE") && characteristicUUID
					.equalsIgnoreCase("B698290E-7562-11E2-B50D-00163E46F8FE")
					&& mDeviceInfoList.get(0).getDeviceAddress().equalsIgnoreCase(deviceAddress)) {
				byte[] byteArray = intent.getByteArrayExtra(DeviceService.EXTRA_VALUE);
				if (byteArray != null) {
					// Reads the first 8 bytes as little-endian seconds. A value shorter than 8
					// bytes throws BufferUnderflowException.
					long deviceTimeInSeconds = ByteBuffer.wrap(byteArray).order(ByteOrder.LITTLE_ENDIAN).getLong();
					long hostTimeInSeconds;
					// Voltron devices are compared against local time with the zone offset; all
					// others against GMT.
					if (mDeviceInfoList.get(0).isVoltron()) {
						hostTimeInSeconds = TimeUtil.getTimeWithTZOffset() / 1000;
					} else {
						hostTimeInSeconds = TimeUtil.getGMTTimeInMillis() / 1000;
					}
					Log.i("TimeStamp", deviceAddress + " " + deviceTimeInSeconds + " " + hostTimeInSeconds);

					// The written value is 9 bytes: a leading flag byte of 1, then the 8-byte host
					// time from BitUtils.
					byte[] boolArray = new byte[] {(byte) 1};
					byte[] timeAsByteArray = BitUtils.longToByteArray(hostTimeInSeconds, 8);
					byteArray = ArrayUtils.appendArrays(boolArray, timeAsByteArray);
					try {
						// Notifications are turned off before the host time is written back.
						mMainActivity.getService().setCharacteristicNotification(mDeviceInfoList.get(0).getDeviceAddress(),
								"B6981801-7562-11E2-B50D-00163E46F8FE",
								"B698290E-7562-11E2-B50D-00163E46F8FE", 2000,
								false);
						mMainActivity.getService().writeCharacteristicByteArray(deviceAddress,
								"B6981801-7562-11E2-B50D-00163E46F8FE",
								"B698290E-7562-11E2-B50D-00163E46F8FE", byteArray);
					} catch (RemoteException e) {
						FirebaseCrashlyticsUtil.recordException(e);
					}

					// Posix time tolerance in seconds. Stored as long for comparison
					long posixTimeTolerance = 5;

					// Range encapsulating an acceptable time range between host device posix time and
					// device posix time
					Range<Long> posixTimeRange = new Range<>(hostTimeInSeconds - posixTimeTolerance, hostTimeInSeconds + posixTimeTolerance);

					// If the device posix time isn't within the tolerated range they do not match and
					// we need to update the stored value
					if (!posixTimeRange.contains(deviceTimeInSeconds)) {
						Log.i("TimeStamp", "Storing date for " + deviceTimeInSeconds);
						storePosixTimesInPreferences(deviceTimeInSeconds, hostTimeInSeconds, deviceAddress);
					}
				}
			}
		}
	}

	/**
	 * Keys are "OldPosixTime_<address>" and "NewPosixTime_<address>", so each device keeps one
	 * pair and a later mismatch overwrites it. apply() writes asynchronously.
	 */
	private void storePosixTimesInPreferences(long deviceTimeInSeconds, long hostTimeInSeconds, String deviceAddress) {
		SharedPreferences preferences = mFragment.getContext()
				.getSharedPreferences("authentication_token", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();

		editor.putLong(String.format("%s_%s", "OldPosixTime", deviceAddress),
				deviceTimeInSeconds);
		editor.putLong(String.format("%s_%s", "NewPosixTime", deviceAddress),
				hostTimeInSeconds);
		editor.apply();
	}

	/**
	 * Opens DeviceLoggingActivity for the one device given at construction. DeviceInfo travels as
	 * an intent extra under EXTRA_CURRENT_DEVICE.
	 */
	class LoggingInitiateListener implements View.OnClickListener {

		private DeviceInfo mDeviceInfo;

		LoggingInitiateListener(DeviceInfo deviceInfo) {
			mDeviceInfo = deviceInfo;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(mFragment.getActivity(), DeviceLoggingActivity.class);
			intent.putExtra(EXTRA_CURRENT_DEVICE, mDeviceInfo);
			mFragment.startActivity(intent);
		}
	}
}
