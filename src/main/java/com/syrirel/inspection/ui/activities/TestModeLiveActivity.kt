/*
 * Live test screen that also serves as the host for device fragments, answering their queries from
 * TestModeLiveViewModel. The view model supplies the device list, the command service and the
 * selected device, and it closes the 1664x view when the fragments ask to switch to discovery.
 */
package com.syrirel.inspection.ui.activities

import android.widget.RelativeLayout
import com.syrirel.device.DeviceInfo
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.ActivityTestLiveScreenLayoutBinding
import com.syrirel.deviceApp.fragments.IFlukeFragmentActivity
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity
import com.syrirel.deviceService.IFlukeDeviceCommand
import com.syrirel.inspection.viewmodel.TestModeLiveViewModel

class TestModeLiveActivity : BindingActivity<ActivityTestLiveScreenLayoutBinding, TestModeLiveViewModel>(), IFlukeFragmentActivity {


    override fun initModel(): TestModeLiveViewModel {
        return TestModeLiveViewModel(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_test_live_screen_layout
    }

    override fun getVariable(): Int {
    return 147
    }

    override fun getFakeActionBar(): RelativeLayout {
        TODO("Not yet implemented")
    }

    override fun getDeviceList(): ArrayList<DeviceInfo> {
        return viewModel.mDeviceList
    }

    override fun getCapturedDeviceList(): List<DeviceInfo> {
        TODO("Not yet implemented")
    }

    override fun isRetrying(): Boolean {
        TODO("Not yet implemented")
    }

    override fun getService(): IFlukeDeviceCommand {
        // The !! throws NullPointerException while the view model has no service, so callers may
        // use this only once mService is set.
        return viewModel.mService!!
    }

    override fun switchToDiscoveryView() {
        // A request to switch to discovery closes the 1664x view through the view model instead.
        viewModel.onClose1664xView()
    }

    override fun switchToCaptureView() {
        TODO("Not yet implemented")
    }

    override fun switchToTeamView() {
        TODO("Not yet implemented")
    }

    override fun getDeviceInfo(deviceAddress: String): DeviceInfo {
        // deviceAddress is ignored: every address yields the view model's selectedDeviceInfo, and
        // the !! throws when no device is selected.
        return viewModel.selectedDeviceInfo!!
    }


    override fun scanDevices() {
        TODO("Not yet implemented")
    }

    override fun setCaptureGraphMode(graphInfoCaptureMode: Boolean) {
        TODO("Not yet implemented")
    }

    override fun setCameraPreview(cameraPreviewEnabled: Boolean) {
        TODO("Not yet implemented")
    }

    override fun getCameraPreview(): Boolean {
    TODO("Not yet implemented")
    }

    override fun setManualMeasurement(manualMeasurementEnabled: Boolean) {
        TODO("Not yet implemented")
    }

    override fun setThreePhasePower(threePhasePower: Boolean) {
        TODO("Not yet implemented")
    }

}
