/*
 * Shows a full-screen dialog of tools the user can connect to. Devices are pushed in through
 * internalAddDeviceButton, which ignores any address already listed and adds only
 * FlukeLiveUpdateServiceContract devices to the adapter. The fragment is the adapter's click
 * listener and passes each tapped device to the host TestModeLiveActivity's view model. The back
 * button dismisses the dialog and empties the list.
 */
package com.syrirel.inspection.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.syrirel.device.DeviceInfo
import com.syrirel.deviceApp.R
import com.syrirel.deviceService.BLEServices.FlukeLiveUpdateService.FlukeLiveUpdateServiceContract
import com.syrirel.inspection.adapter.ToolListAdapter
import com.syrirel.inspection.ui.activities.TestModeLiveActivity

class SelectToolFragment: DialogFragment(), ToolListAdapter.OnItemClickListener {

    /**
     * The adapter belongs to the fragment rather than its view, so devices can be added before
     * onCreateView and stay listed until clearToolList runs.
     */
    val toolListAdapter = ToolListAdapter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.INSPECTION_TOOL_SELECTION_DIALOG)
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists by onStart, so it is sized here to fill the screen. The !!
        // requires the fragment to be shown as a dialog.
        dialog!!.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val rootView = inflater.inflate(R.layout.fragment_inspection_connect_tool, container, false)

        val toolListRecyclerView = rootView.findViewById<RecyclerView>(R.id.tool_list)
        toolListRecyclerView.adapter = toolListAdapter

        rootView.findViewById<ImageView>(R.id.back_button).setOnClickListener {
            // go back to previous screen here
            dismiss()
            // The list is emptied after dismissal, so the next opening starts with no tools.
            clearToolList()
        }


        return rootView
    }

    private fun clearToolList(){
        toolListAdapter.clearDeviceInfoList()
    }

    fun internalAddDeviceButton( deviceInfo: DeviceInfo ) {
        // Duplicates are detected only by deviceAddress. A second DeviceInfo with an address
        // already in the list is ignored even if its other fields differ.
        var checkObject = toolListAdapter.getDeviceInfoList().find { it.deviceAddress ==  deviceInfo.deviceAddress}

        if(checkObject != null){
            // do nothing
        }
        else{
            // add the incoming object as new object to the list
            addDeviceButton( deviceInfo )
        }
    }

    /**
     * Any DeviceInfo that is not a FlukeLiveUpdateServiceContract is dropped without notice.
     */
    private fun addDeviceButton(deviceInfo: DeviceInfo) {

        // only handle FlukeLiveUpdateServiceContract for now
        if ( deviceInfo is FlukeLiveUpdateServiceContract) {

            // add item to the adapter
            toolListAdapter.addDeviceInfoItem(deviceInfo)
        }
    }

    override fun onToolConnectItemClick(view: View, deviceInfo: DeviceInfo){
        // The host must be a TestModeLiveActivity, or this cast throws ClassCastException.
        val testModeLiveActivity = activity as TestModeLiveActivity
        testModeLiveActivity.viewModel.onToolConnectItemClick(deviceInfo)
    }
}
