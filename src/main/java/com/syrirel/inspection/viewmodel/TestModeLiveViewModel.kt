/*
 * Runs a screen that connects to one Bluetooth tool through a bound device service and shows its
 * live test-mode view. On creation it asks the application for the service, places the live
 * fragment and runs one permission check chosen by API level. Scan results flow from
 * DeviceDiscoveredReceiver through DeviceFactory to mDeviceCallback, which adds buttons to the
 * select-tool dialog. Tapping one runs onToolConnectItemClick, which leads to connectDevice.
 * Connection-state and characteristic-read broadcasts then fill in selectedDeviceInfo and add the
 * capture layout. mService, selectedDeviceInfo, mDeviceList and mCurrentFragment are shared by all
 * of these, and the main receivers only listen between onResume and onPause.
 */
package com.syrirel.inspection.viewmodel

import android.Manifest
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.RemoteException
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.syrirel.application.FlukeApplication
import com.syrirel.device.DeviceInfo
import com.syrirel.device.flukeDevices.DeviceFactory
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.fragments.AlertDialogFragment
import com.syrirel.deviceApp.fragments.CustomDialogFragment
import com.syrirel.deviceApp.support.mvvm.activities.ActivityViewModel
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity
import com.syrirel.deviceService.BLEServices.DeviceInfoService.DeviceInfoService
import com.syrirel.deviceService.BLEServices.FlukeLiveUpdateService.FlukeLiveUpdateService
import com.syrirel.deviceService.DeviceService
import com.syrirel.deviceService.IFlukeDeviceCommand
import com.syrirel.inspection.ui.fragments.SelectToolFragment
import com.syrirel.inspection.ui.fragments.TestModeLiveFragment
import com.syrirel.util.Constants
import com.syrirel.util.FirebaseCrashlyticsUtil
import com.syrirel.util.PermissionUtils

import java.util.ArrayList
import java.util.UUID

/**
 * Hosts both fragments and every broadcast receiver, and passes itself to getFlukeDeviceService as
 * the connection callback, so the service handle reaches this class through onServiceConnected.
 */
class TestModeLiveViewModel(activity: BindingActivity<*, *>) :
    ActivityViewModel<BindingActivity<*, *>>(activity),
    FlukeApplication.FlukeDeviceServiceConnection {
    /**
     * In the code here this list is only rebuilt by startDeviceCapture and onServiceConnected,
     * each time with selectedDeviceInfo as its only entry; it is the list handed to
     * add166xCaptureLayout.
     */
    var mDeviceList: ArrayList<DeviceInfo> = arrayListOf()
    /**
     * One-shot flag: onToolConnectItemClick and onServiceConnected set it, and viewCreated passes
     * it to the fragment view model and then clears it.
     */
    private var isShowProgressDialog = false
    /**
     * Null until onServiceConnected runs; scanDevices dereferences it with !! and catches only
     * RemoteException, so it must only be called once the service is connected.
     */
    var mService: IFlukeDeviceCommand? = null
    /**
     * Holds either "test_mode_live" or "connect_tool"; mDeviceCallback adds scan results only
     * while it is "connect_tool", and onBackKeyPress uses it to decide whether back closes the
     * select dialog.
     */
    var mCurrentFragment: String = "test_mode_live"
    /**
     * The tool being connected or restored; ConnectionStateReceiver and
     * DeviceCharacteristicsReadReceiver return at once while it is null.
     */
    var selectedDeviceInfo: DeviceInfo? = null

    // listeners
    private val deviceDiscoveredReceiver = DeviceDiscoveredReceiver()
    private val connectionStateReceiver = ConnectionStateReceiver()
    private val deviceCharacteristicsReadReceiver = DeviceCharacteristicsReadReceiver()
    var isHudsonToolConnected: Boolean = false
    private val errorReceiver = ErrorReceiver()
    /**
     * Null whenever it is not registered; every path that unregisters it also sets it back to
     * null, so a later releaseRetryFailedReceiver call does not unregister it twice.
     */
    private var retryFailedReceiver: RetryFailedReceiver? = null

    // fragments
    private val selectToolFragment = SelectToolFragment()
    /**
     * Created once per view model and reused, so switchToTestLiveView, viewCreated and the
     * receivers always work on the same fragment instances.
     */
    private val testModeLiveFragment = TestModeLiveFragment()

    //Hudson permissions
    private var LOCATION_PERMISSION_REQUEST = 0
    private val BLUETOOTH_SCAN_PERMISSION_REQUEST = 1
    /**
     * Records which permission check ran last; onRequestPermissionsResult branches on this value,
     * not on requestCode.
     */
    private var mCurrentPermissionRequest = BLUETOOTH_SCAN_PERMISSION_REQUEST
    var isLocationPermissionGranted = false
    /**
     * Only read through isBluetoothPermissionAccepted on Android S and later; set by
     * checkBluetoothScanPermission and by a granted Bluetooth result.
     */
    var isBluetoothPermissionGranted = false

    //dialog
    var customDialogFragment: CustomDialogFragment? = null
    /**
     * Set when showLocationDialog shows the enable-location prompt, after which
     * checkLocationPermission does not prompt again; onRequestPermissionsResult calls
     * showLocationDialog without looking at it.
     */
    var mIsLocationDialogShown = false

    /**
     * The service request comes first, then the live fragment is placed, then at most one
     * permission check runs: location on API 23 to 30 and Bluetooth scan on API 31 and later. For
     * example, API 30 checks location, API 31 checks Bluetooth scan, and below API 23 neither
     * check runs.
     */
    init {
        activity.flukeApplication.getFlukeDeviceService(this)
        // mService may still be null here; the stopScanning call inside switchToTestLiveView
        // handles that by checking for null.
        switchToTestLiveView()

        // Android version below 31
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            checkLocationPermission()
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            checkBluetoothScanPermission()
        }
    }

    /**
     * Called by DeviceFactory.newInstance for each discovered device; results that arrive while
     * the live view is current are dropped, so buttons only go to an open select-tool dialog.
     */
    private val mDeviceCallback: DeviceFactory.IDeviceCallback =
        DeviceFactory.IDeviceCallback { device ->
            if (mCurrentFragment == "connect_tool") {
                selectToolFragment.internalAddDeviceButton(device)
            }
        }

    /**
     * Makes the live view current, swaps it into frame_layout and stops any running scan, since
     * scan results are only shown in the select dialog.
     */
    fun switchToTestLiveView() {
        mCurrentFragment = "test_mode_live"
        doReplaceFragment(testModeLiveFragment, "test_mode_live")
        stopScanning()
    }

    /**
     * Shows the select-tool dialog on top instead of replacing frame_layout, so the live fragment
     * stays in place underneath; no scan is started here.
     */
    fun switchToConnectToolView() {
        mCurrentFragment = "connect_tool"
        val fragmentTransaction = activity.supportFragmentManager.beginTransaction()
        selectToolFragment.show(fragmentTransaction, "select_tool_fragment")
    }

    /**
     * Below Android S this returns true without checking, because the Bluetooth scan check only
     * runs on S and later. On API 30 it gives true even when isBluetoothPermissionGranted is
     * false.
     */
    fun isBluetoothPermissionAccepted(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            isBluetoothPermissionGranted
        } else {
            true
        }
    }

    /**
     * Skips the transaction when the activity is finishing or destroyed, or when a fragment with
     * this tag is already visible, so repeated calls do not replace it again.
     * commitAllowingStateLoss lets the commit run after state was saved, and the change is lost if
     * that state is restored.
     */
    private fun doReplaceFragment(frag: Fragment, tag: String) {
        val manager: FragmentManager = activity.supportFragmentManager
        val fragment = manager.findFragmentByTag(tag)
        if (!activity.isFinishing && !activity.isDestroyed && (fragment == null || !fragment.isVisible)) {
            val ft: FragmentTransaction = manager.beginTransaction()
            ft.replace(R.id.frame_layout, frag, tag)
            ft.commitAllowingStateLoss()
        }
    }

    /**
     * Each receiver gets its own single-action filter; the set registered here must match the set
     * in unRegisterReceivers.
     */
    private fun registerReceivers() {
        addReceiverForRegistration(
            deviceDiscoveredReceiver,
            DeviceService.ACTION_DEVICE_DISCOVERED
        )
        addReceiverForRegistration(
            connectionStateReceiver,
            DeviceService.ACTION_CONNECTION_STATE
        )
        addReceiverForRegistration(
            deviceCharacteristicsReadReceiver,
            DeviceService.ACTION_CHARACTERISTIC_READ
        )
        addReceiverForRegistration(errorReceiver, DeviceService.ACTION_ERROR)
    }

    /**
     * On Android 13 and later the receiver is registered as not exported, so broadcasts from other
     * apps are not delivered to it; older versions take no flag.
     */
    private fun addReceiverForRegistration(receiver: BroadcastReceiver, action: String) {
        val filter = IntentFilter()
        filter.addAction(action)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            activity.registerReceiver(receiver, filter)
        }
    }

    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException, so any
     * receiver added in registerReceivers must be added here too.
     */
    private fun unRegisterReceivers() {
        activity.unregisterReceiver(deviceDiscoveredReceiver)
        activity.unregisterReceiver(connectionStateReceiver)
        activity.unregisterReceiver(deviceCharacteristicsReadReceiver)
        activity.unregisterReceiver(errorReceiver)
    }

    /**
     * Registers the receivers, then stops any scan the service is still running, so a scan only
     * runs after an explicit scanDevices call.
     */
    override fun onResume() {
        super.onResume()
        registerReceivers()
        try {
            if (mService != null) {
                if (mService!!.isScanning) {
                    mService!!.stopDeviceScan()
                }
            }
        } catch (e: RemoteException) {
            FirebaseCrashlyticsUtil.recordException(e)
        }
    }

    override fun onPause() {
        super.onPause()
        // With the receivers removed here, device broadcasts sent while the screen is paused are
        // not handled; the retry receiver is not part of this set.
        unRegisterReceivers()
    }

    override fun onDestroy() {
        // The retry receiver lives outside the resume/pause pair, so it is released here, before
        // the base class is torn down.
        releaseRetryFailedReceiver()
        super.onDestroy()
    }

    /**
     * Calling this a second time does nothing, because the first call sets the field back to null.
     */
    private fun releaseRetryFailedReceiver() {
        if (retryFailedReceiver != null) {
            activity.unregisterReceiver(retryFailedReceiver)
            retryFailedReceiver = null
        }
    }

    /**
     * <p>  Scan Device </p>.
     */
    fun scanDevices() {
        try {
            // Limits the scan to devices that advertise the LiveUpdate service.
            val servicesToInclude = arrayOf<String>(FlukeLiveUpdateService.Services.LiveUpdate.toString())
            mService!!.scanDevices(servicesToInclude, 20000)
        } catch (e: RemoteException) {
            FirebaseCrashlyticsUtil.recordException(e)
        }
    }

    /**
     * <p>  Stop Scan Device </p>.
     */
    fun stopScanning() {
        if (mService != null) {
            try {
                mService!!.stopDeviceScan()
            } catch (e: RemoteException) {
                FirebaseCrashlyticsUtil.recordException(e)
            }
        }
    }

    fun onToolConnectItemClick(deviceInfo: DeviceInfo) {
        try {
            // Bluetooth being off only shows a toast; the dialog is still dismissed and the
            // connection still attempted. Because this block catches any Exception, a null
            // mService just skips the toast.
            if (!mService!!.isAdapterEnabled) {
                Toast.makeText(
                    activity,
                    getString(R.string.bluetooth_off_rescan),
                    Toast.LENGTH_LONG
                ).show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlyticsUtil.recordException(e)
        }

        try {
            // Set before viewCreated, so that call requests the progress dialog and hides
            // connectToolLayout, and then clears the flag.
            isShowProgressDialog = true
            selectToolFragment.dismiss()
            mCurrentFragment = "test_mode_live"
            viewCreated()
            startDeviceCapture(deviceInfo)
        } catch (e: RemoteException) {
            FirebaseCrashlyticsUtil.recordException(e)
        }
    }

    /**
     * Does nothing until the service is connected. Otherwise it stops scanning, takes the tapped
     * device with id 1 as the only list entry and asks the service to connect with 20000L. Results
     * return through ConnectionStateReceiver.
     */
    @Throws(RemoteException::class)
    private fun startDeviceCapture(deviceInfo: DeviceInfo?) {
        if (mService != null) {
            if (mService!!.isScanning) {
                mService?.stopDeviceScan()
            }
            selectedDeviceInfo = deviceInfo
            selectedDeviceInfo?.setDeviceId(1)
            mDeviceList.clear()
            mDeviceList = arrayListOf()
            mDeviceList.add(selectedDeviceInfo!!)
            mService?.connectDevice(selectedDeviceInfo?.getDeviceAddress(), 20000L)
        }
    }

    /**
     * Consumes the one-shot flag. After onToolConnectItemClick the flag is true, so the dialog is
     * requested and connectToolLayout is hidden; the flag then resets, so the next call requests
     * no dialog.
     */
    fun viewCreated() {
        testModeLiveFragment.getViewModel().setShowConnectToolProgressDialog(isShowProgressDialog)
        if (isShowProgressDialog) {
            testModeLiveFragment.getBinding().connectToolLayout.visibility = View.GONE
        }
        isShowProgressDialog = false
    }

    /**
     * Also called by RetryFailedReceiver when a reconnect attempt fails.
     */
    fun onClose1664xView() {
        testModeLiveFragment.getViewModel().onClose1664xView()
    }

    /**
     * Consumes back only while the select dialog is current; returning false leaves back handling
     * to the caller.
     */
    override fun onBackKeyPress(): Boolean {
        if (mCurrentFragment == "connect_tool") {
            selectToolFragment.dismiss()
            mCurrentFragment = "test_mode_live"
            return true
        }
        return false
    }

    /*Location permission for below Android S*/
    private fun checkLocationPermission() {
        // PermissionUtils is built around the fragment currently in frame_layout. Without fine
        // location the request dialog is shown; with it, the enable-location prompt appears only
        // if location services are off and that prompt has not been shown yet.
        mCurrentPermissionRequest = LOCATION_PERMISSION_REQUEST
        val permissionUtils =
            PermissionUtils(activity.supportFragmentManager.findFragmentById(R.id.frame_layout), activity)
        isLocationPermissionGranted =
            permissionUtils.isAppHasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
        if (!isLocationPermissionGranted) {
            CustomDialogFragment.showPermissionDialog(
                activity, getString(R.string.location_permission_dialog_title),
                getString(R.string.location_permission_msg), arrayOf<String>(
                    Manifest.permission.ACCESS_FINE_LOCATION
                ), "permission_dialog", permissionUtils
            )
        } else if (!mIsLocationDialogShown && !PermissionUtils.isLocationServicesAvailable(activity)) {
            showLocationDialog()
        }
    }

    /*Bluetooth scan permission for Android S onwards*/
    fun checkBluetoothScanPermission() {
        // Requests both BLUETOOTH_SCAN and BLUETOOTH_CONNECT, but decides whether to ask by
        // testing BLUETOOTH_SCAN alone.
        mCurrentPermissionRequest = BLUETOOTH_SCAN_PERMISSION_REQUEST
        val permissionUtils =
            PermissionUtils(activity.supportFragmentManager.findFragmentById(R.id.frame_layout), activity)
        isBluetoothPermissionGranted =
            permissionUtils.isAppHasPermission(Manifest.permission.BLUETOOTH_SCAN)
        if (!isBluetoothPermissionGranted) {
            CustomDialogFragment.showPermissionDialog(
                activity, getString(R.string.bluetooth_permission_dialog_title),
                getString(R.string.bluetooth_permission_msg), arrayOf<String>(
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT
                ), "bluetooth_scan_dialog", permissionUtils
            )
        }
    }

    /**
     * Returns early while an earlier prompt is still added, so at most one prompt is on screen;
     * nothing is shown unless location permission is granted. OK opens the system location
     * settings and Cancel only dismisses.
     */
    private fun showLocationDialog() {
        if (customDialogFragment != null && customDialogFragment!!.isAdded) {
            return
        }
        if (isLocationPermissionGranted) {
            mIsLocationDialogShown = true
            customDialogFragment = CustomDialogFragment(
                getString(R.string.enable_location_title),
                getString(R.string.enable_location_message),
                getString(R.string.ok),
                getString(R.string.cancel),
                CustomDialogFragment.DialogType.TWO_BUTTONS,
                {
                    if (customDialogFragment != null && customDialogFragment != null) {
                        customDialogFragment!!.dismiss()
                    }
                    val intent =
                        Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    // Settings open only while the live fragment is attached; otherwise the tap
                    // just closes the dialog.
                    if (testModeLiveFragment.isAdded) {
                        activity.startActivityForResult(intent, Constants.RequestCodes.LOCATION_ACCESS)
                    }
                },
                {
                    if (customDialogFragment != null && customDialogFragment != null) {
                        customDialogFragment!!.dismiss()
                    }
                },
                false
            )
            customDialogFragment!!.show(activity.supportFragmentManager, "LOCATION_DIALOG")
        }
    }

    /*
     * on the accept permissions
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only the first result is read, and it matches the first permission requested (fine
        // location or BLUETOOTH_SCAN). A granted location result may lead to the enable-location
        // prompt. A denial with no rationale to show, which usually means the user chose not to be
        // asked again, leads to a dialog pointing to settings. An empty grantResults matches no
        // branch.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED && mCurrentPermissionRequest == LOCATION_PERMISSION_REQUEST) {
            isLocationPermissionGranted = true
            if (!PermissionUtils.isLocationServicesAvailable(activity)) {
                showLocationDialog()
            }
        } else if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_DENIED &&
            mCurrentPermissionRequest == LOCATION_PERMISSION_REQUEST &&
            !ActivityCompat.shouldShowRequestPermissionRationale(
                activity,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) {
            CustomDialogFragment.showAcceptPermissionDialog(
                activity,
                getString(R.string.permission),
                getString(
                    R.string.accept_permission_from_settings,
                    getString(R.string.equipment_location)
                ),
                "accept_permission_dialog",
                true
            )
        } else if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED && mCurrentPermissionRequest == BLUETOOTH_SCAN_PERMISSION_REQUEST) {
            isBluetoothPermissionGranted = true
        } else if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_DENIED &&
            mCurrentPermissionRequest == BLUETOOTH_SCAN_PERMISSION_REQUEST &&
            !ActivityCompat.shouldShowRequestPermissionRationale(
                activity,
                Manifest.permission.BLUETOOTH_SCAN
            )
        ) {
            CustomDialogFragment.showAcceptPermissionDialog(
                activity,
                getString(R.string.permission),
                getString(
                    R.string.accept_permission_from_settings,
                    getString(R.string.nearby_devices)
                ),
                "accept_permission_dialog",
                true
            )
        }
    }

    /**
     * Stores the handle. If the application already reports a connected tool, that tool is
     * restored as the only selected device with id 1, service discovery is requested again and the
     * retry receiver is armed.
     */
    override fun onServiceConnected(service: IFlukeDeviceCommand?) {
        this.mService = service
        if(activity.flukeApplication.isQueegToolConected()) {
            selectedDeviceInfo = activity.flukeApplication.getQueegToolDeviceInfo()
            selectedDeviceInfo?.setDeviceId(1)
            mDeviceList.clear()
            mDeviceList = arrayListOf()
            mDeviceList.add(selectedDeviceInfo!!)
            try {
                if (mService != null) {
                    mService?.discoverServices(selectedDeviceInfo?.getDeviceAddress())
                }
                // This receiver is registered outside the onResume/onPause pair, so it stays
                // registered across pauses until it fires, the model number arrives or the screen
                // is destroyed.
                releaseRetryFailedReceiver()
                // Any earlier instance was released just above, so repeated onServiceConnected
                // calls never leave two retry receivers registered.
                retryFailedReceiver = RetryFailedReceiver()
                addReceiverForRegistration(
                    retryFailedReceiver!!,
                    DeviceService.ACTION_RETRY_RECONNECT
                )
            } catch (e: RemoteException) {
                FirebaseCrashlyticsUtil.recordException(e)
            }
            // Set outside the try, so the next viewCreated requests the progress dialog even when
            // discovery throws RemoteException.
            isShowProgressDialog = true
        }

    }

    // RECEIVERS
    private inner class DeviceDiscoveredReceiver : BroadcastReceiver() {
        /**
         * Broadcasts without a service UUID are ignored; otherwise DeviceFactory builds a device
         * for that service and reports it through mDeviceCallback. UUID.fromString throws
         * IllegalArgumentException on a badly formed string.
         */
        override fun onReceive(context: Context, intent: Intent) {
            val device = intent.getParcelableExtra<BluetoothDevice>(DeviceService.EXTRA_DEVICE)
            val serviceId = intent.getStringExtra(DeviceService.EXTRA_DEVICE_SERVICE_UUID)
            if (serviceId != null) {
                val factory =
                    DeviceFactory(context, mService, device, UUID.fromString(serviceId))
                factory.newInstance(mDeviceCallback)
            }
        }
    }

    private inner class ConnectionStateReceiver : BroadcastReceiver() {
        /**
         * A missing EXTRA_STATE reads as 0, which equals STATE_DISCONNECTED, so it is handled as a
         * disconnect. A disconnect removes the tool from capture. Any other state requests
         * discovery and records the tool in the application, which onServiceConnected later reads
         * to restore it.
         */
        override fun onReceive(context: Context, intent: Intent) {
            val state = intent.getIntExtra(DeviceService.EXTRA_STATE, 0)
            if (selectedDeviceInfo == null) return
            if (state == BluetoothProfile.STATE_DISCONNECTED) {
                try {
                    if (mService != null) {
                        mService?.removeCaptureDevice(selectedDeviceInfo?.getDeviceAddress())
                    }
                } catch (ex: RemoteException) {
                    FirebaseCrashlyticsUtil.recordException(ex)
                }
            } else {
                try {
                    if (mService != null) {
                        mService!!.discoverServices(selectedDeviceInfo?.getDeviceAddress())
                    }
                    activity.flukeApplication.setQueegToolConected(true)
                    activity.flukeApplication.setQueegToolDeviceInfo(selectedDeviceInfo)
                } catch (ex: RemoteException) {
                    FirebaseCrashlyticsUtil.recordException(ex)
                }
            }
        }
    }

    private inner class DeviceCharacteristicsReadReceiver : BroadcastReceiver() {
        /**
         * Only device-information reads are used. A serial number is stored when its payload is
         * non-empty, and a model number is always stored before it drives the detached-adapter
         * alert and the capture layout.
         */
        override fun onReceive(context: Context, intent: Intent) {
            val service = intent.getStringExtra(DeviceService.EXTRA_UUID_SERVICE)
            val characteristic = intent.getStringExtra(DeviceService.EXTRA_UUID_CHARACTERISTIC)
            val value = intent.getByteArrayExtra(DeviceService.EXTRA_VALUE)
            if (selectedDeviceInfo == null) return
            if (DeviceInfoService.Services.DeviceInfo == UUID.fromString(service)) {
                if (DeviceInfoService.Characteristics.SerialNumber == UUID.fromString(characteristic)) {
                    val serialNumber = String(value!!).trim()
                    // The check is on the raw bytes, not the trimmed text, so a payload of only
                    // spaces still stores an empty serial number.
                    if (value.isNotEmpty()) {
                        selectedDeviceInfo?.setSerialNumber(serialNumber)
                    }
                } else if (DeviceInfoService.Characteristics.ModelNumber == UUID.fromString(characteristic)) {
                    val modelNumber = String(value!!).trim()
                    selectedDeviceInfo?.setModelNumber(modelNumber)
                    // The alert does not stop the flow; the capture layout is still added below.
                    if (selectedDeviceInfo!!.isDetachedAdapter()) {
                        val errorMsg =
                            activity.resources.getString(R.string.adapter_is_detached)
                        AlertDialogFragment(R.string.detached_adapter, errorMsg).show(
                            activity.supportFragmentManager,
                            "error_dialog"
                        )
                    }
                    try {
                        // Runs only while the fragment view model reports no 1664x view. Once the
                        // model number has arrived, the retry receiver is dropped before the
                        // layout is added with capture turned off.
                        if (!(testModeLiveFragment.getViewModel() as FragmentTestModeLiveViewModel).is1664xToolViewAdded) {
                            if (retryFailedReceiver != null) {
                                activity.unregisterReceiver(retryFailedReceiver)
                                retryFailedReceiver = null
                            }
                            selectedDeviceInfo?.setCanCapture(false)
                            (testModeLiveFragment.getViewModel() as FragmentTestModeLiveViewModel).add166xCaptureLayout(
                                activity.findViewById<View>(R.id.device_capture_layout) as ViewGroup,
                                mDeviceList
                            )
                        }
                    } catch (e: RemoteException) {
                        e.printStackTrace()
                    }
                }
                if (!TextUtils.isEmpty(selectedDeviceInfo?.getModelNumber()) && !TextUtils.isEmpty(
                        selectedDeviceInfo?.getSerialNumber()
                    ) && !TextUtils.isEmpty(selectedDeviceInfo?.getDeviceName()) && selectedDeviceInfo?.getDevice()?.uuids != null
                ) {

                }
            }
        }
    }

    private inner class ErrorReceiver : BroadcastReceiver() {
        /**
         * Errors without a device address are ignored. Otherwise, like the model-number path, it
         * adds the capture layout with capture turned off, but it leaves the retry receiver
         * registered.
         */
        override fun onReceive(context: Context, intent: Intent) {
            val deviceAddress = intent.getStringExtra(DeviceService.EXTRA_DEVICE_ADDRESS)
            if (deviceAddress == null) return
            if (!(testModeLiveFragment.getViewModel() as FragmentTestModeLiveViewModel).is1664xToolViewAdded) {
                selectedDeviceInfo?.setCanCapture(false)
                (testModeLiveFragment.getViewModel() as FragmentTestModeLiveViewModel).add166xCaptureLayout(
                    testModeLiveFragment.getBinding().deviceCaptureLayout,
                    mDeviceList
                )
            }
        }
    }

    private inner class RetryFailedReceiver : BroadcastReceiver() {
        /**
         * Hides the connect progress, closes the 1664x view and unregisters itself, so each
         * registration handles at most one retry-failed broadcast.
         */
        override fun onReceive(context: Context, intent: Intent) {
            testModeLiveFragment.getViewModel().setShowConnectToolProgressDialog(false)
            onClose1664xView()
            activity.unregisterReceiver(retryFailedReceiver)
            retryFailedReceiver = null
        }
    }
}
