/*
 * Drives a screen where the user gathers sensors by manual entry, QR scan or a live auto-detect
 * subscription, selects some of them, and assigns them to the account's organization. Every source
 * merges into modelList, deduplicated through a LinkedHashSet that keeps first-seen order, and the
 * result is pushed to the adapter. The adapter reports the selected device IDs back through
 * onSensorSelected, which stores them in devicesList for assignDevices. Auto-detected additions
 * are also kept in detectedList so switching detection off can remove just those. getAdapter must
 * run before anything that uses adapter!!, and onResume before assignDevices, since onResume
 * creates the REST client.
 */
package com.syrirel.woc.viewmodel

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.Switch

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

import com.apollographql.apollo.ApolloSubscriptionCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.support.mvvm.activities.ActivityViewModel
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel
import com.syrirel.fccm.model.AssignDevicesToTenant
import com.syrirel.fccm.model.IOTRestClient
import com.syrirel.integration.wocDevices.FetchSensorsSubscription
import com.syrirel.woc.activity.WOCAddManualSensorActivity
import com.syrirel.woc.activity.WOCAddSensorsScreenActivity
import com.syrirel.woc.activity.WOCSensorListActivity
import com.syrirel.woc.activity.WOCSensorQRScanActivity
import com.syrirel.woc.adapter.WOCAddedSensorListAdapter
import com.syrirel.woc.model.WOCSensorModel
import com.syrirel.woc.utils.WOCConstants
import com.syrirel.woc.utils.WOCUtils

import java.math.BigDecimal

class WOCAddSensorsScreenViewModel(activity: WOCAddSensorsScreenActivity) :
    ActivityViewModel<WOCAddSensorsScreenActivity>(activity), WOCAddedSensorListAdapter.OnSensorSelectionListener, IOTRestClient.CommissionAPIReceiver {
    /**
     * Both request codes are handled the same way in onActivityResult; they only tell the two
     * launch paths apart.
     */
    private val REQUEST_CODE_MANUAL = 1000
    private val REQUEST_CODE_QR = 1001
    private var adapter: WOCAddedSensorListAdapter? = null
    private var modelList: MutableList<WOCSensorModel> = ArrayList()
    private var detectedList: MutableList<WOCSensorModel> = ArrayList()
    private var devicesList: ArrayList<String> = ArrayList()
    private var mIOTRestClient: IOTRestClient? = null
    /**
     * Set when the user cancels turning auto-detect off, so re-checking the switch does not start
     * a second subscription; clearAutoDetect resets it.
     */
    private var retainState = false
    /**
     * Bound selection count, reset to 0 on every resume.
     */
    var mCountSensorsSelected: ObservableField<Int> = ObservableField()
    var mSelectAll: ObservableBoolean = ObservableBoolean(false)

    /**
     * The back action cancels the detection subscription before finishing so no further results
     * arrive for this screen.
     */
    fun updateActionBar(): ToolBarModel {
        return ToolBarModel(
            activity.getString(R.string.add_sensor_text), false,
            View.OnClickListener { view: View? ->
                cancelSubscription()
                activity.finish()
            }, null
        )
    }

    override fun onResume() {
        super.onResume()
        mCountSensorsSelected.set(0)
        // A fresh client is built on each resume and replaces the previous one.
        mIOTRestClient = IOTRestClient(WOCConstants.Endpoints.WOC_DEVICES_BASE_URL_DEV)
        val s =
            if (activity != null) activity.findViewById<View?>(R.id.switch_1) as Switch else null
        s!!.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    // retainState is true only when the switch is being re-checked after a
                    // cancelled turn-off; the subscription is still running then.
                    if (!retainState) autoDetectSensors()
                } else {
                    // Turning auto-detect off while sensors are selected needs confirmation
                    if (!devicesList.isEmpty()) {
                        // Confirming removes the detected sensors and clears every selection;
                        // cancelling puts the switch back on.
                        showConfirmationDialog(
                            getString(R.string.confirm),
                            "", activity!!.getString(R.string.auto_detect_off_msg),
                            { view: View? ->
                                dismissCustomDialog()
                                clearAutoDetect()
                                devicesList.clear()
                                mSelectAll.set(false)
                                adapter!!.setChecked(isChecked)
                                mCountSensorsSelected.set(0)
                            }
                        ) { view: View? ->
                            dismissCustomDialog()
                            retainState = true
                            // This re-fires the listener with isChecked true, which the
                            // retainState flag above turns into a no-op.
                            buttonView!!.isChecked = true
                        }
                    } else {
                        clearAutoDetect()
                    }
                }
            }
        })
    }

    private fun clearAutoDetect() {
        // Removes only entries that detection added, so manually entered or scanned sensors stay
        // listed.
        modelList.removeAll(detectedList)
        detectedList.clear()
        adapter!!.setData(modelList)
        cancelSubscription()
        retainState = false
    }

    fun launchManualAdd() {
        (activity.findViewById<View?>(R.id.sensorListCheckbox) as CheckBox).isChecked = false
        adapter!!.setChecked((activity.findViewById<View?>(R.id.sensorListCheckbox) as CheckBox).isChecked)
        devicesList.clear()
        val intent = Intent(activity, WOCAddManualSensorActivity::class.java)
        activity!!.startActivityForResult(intent, REQUEST_CODE_MANUAL)
    }

    fun launchQRScan() {
        (activity.findViewById<View?>(R.id.sensorListCheckbox) as CheckBox).isChecked = false
        adapter!!.setChecked((activity.findViewById<View?>(R.id.sensorListCheckbox) as CheckBox).isChecked)
        devicesList.clear()
        val intent = Intent(activity, WOCSensorQRScanActivity::class.java)
        intent.putExtra("isInstallFlow", false)
        activity!!.startActivityForResult(intent, REQUEST_CODE_QR)
    }

    fun getAdapter(): WOCAddedSensorListAdapter? {
        // Builds a new adapter on every call around the current modelList and replaces the stored
        // reference.
        adapter =
            WOCAddedSensorListAdapter(context, modelList, this@WOCAddSensorsScreenViewModel)
        adapter!!.setHasStableIds(true)
        return adapter
    }

    /**
     * With isNotify and a pressed button, the tap came from the user, so it is pushed to the
     * adapter without touching mSelectAll; otherwise only the bound flag is updated, as
     * onSensorSelected does with isNotify false.
     */
    fun selectAllSensors(button: CompoundButton?, isChecked: Boolean, isNotify: Boolean) {
        if (isNotify) {
            if (button!!.isPressed) {
                adapter!!.setChecked(isChecked)
                return
            }
        }
        mSelectAll.set(isChecked)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Merges returned sensors after the existing ones: with modelList [A, B] and results [B,
        // C] the list becomes [A, B, C], keeping B where it was.
        if ((requestCode == REQUEST_CODE_MANUAL || requestCode == REQUEST_CODE_QR) && resultCode == Activity.RESULT_OK) {
            val databundleList = data!!.getParcelableArrayListExtra<WOCSensorModel>("data")
            val set: MutableSet<WOCSensorModel> = LinkedHashSet()
            set.addAll(modelList)
            set.addAll(databundleList!!)
            modelList = ArrayList(set)
            adapter!!.setData(modelList)
        }
    }

    lateinit var autoDetectSubQuery: FetchSensorsSubscription
    var autoDetectSubscription: ApolloSubscriptionCall<FetchSensorsSubscription.Data>? = null
    fun autoDetectSensors() {
        startWaitDialog(R.string.fetching, true)
        // The subscription is scoped to the account's organization and authenticated with its
        // token.
        autoDetectSubQuery = FetchSensorsSubscription(activity.flukeApplication.wocUserAccount.orgId)
        val token: String = activity.flukeApplication.wocUserAccount.token
        autoDetectSubscription =
            WOCUtils.getApolloClientForSubscription(token).subscribe(autoDetectSubQuery)
        autoDetectSubscription?.execute(object :
            ApolloSubscriptionCall.Callback<FetchSensorsSubscription.Data> {
            override fun onResponse(response: Response<FetchSensorsSubscription.Data>) {
                // Responses carrying no detected sensors are ignored.
                val detected =
                    response.data?.sensorsDetected() ?: return
                val found: MutableList<WOCSensorModel> = ArrayList()
                for (sensor in detected.listIterator()) {
                    val sensorModel = WOCSensorModel(
                        sensor.sensor()!!.serialNo(),
                        activity.getString(R.string.fc3563_vib_sensor),
                        sensor.signalStrength() as BigDecimal,
                        sensor.sensor()!!.deviceId() as String, "", "", "", null, null
                    )
                    found.add(sensorModel)
                }
                // Subscription callbacks are not assumed to be on the main thread, so list and
                // adapter changes are posted to it.
                activity.runOnUiThread {
                    dismissWaitDialog()
                    // detectedList gets only the sensors that detection adds, not those listed
                    // already. clearAutoDetect later removes these entries from modelList.
                    detectedList.addAll(found.filterNot { modelList.contains(it) })
                    // Appended, then deduplicated below: with modelList [A] and found [A, C],
                    // detectedList gains only C and the list becomes [A, C].
                    modelList.addAll(found)
                    val set: MutableSet<WOCSensorModel> = LinkedHashSet()
                    set.addAll(modelList)
                    modelList = ArrayList(set)
                    adapter!!.setData(modelList)
                }
            }

            override fun onFailure(e: ApolloException) {
                // A failure only closes the wait dialog; the switch stays on and any listed
                // sensors remain.
                Log.d("Failed", e.localizedMessage ?: e.toString())
                activity.runOnUiThread { dismissWaitDialog() }
            }

            override fun onCompleted() {}
            override fun onTerminated() {
                Log.d("onTerminated", "Dis-connected from WS")
            }

            override fun onConnected() {
                Log.d("onConnected", "Connected to WS")
            }
        })
    }

    fun assignDevices() {
        startWaitDialog(R.string.commissioning_sensors, false)
        // Only the selected IDs in devicesList are sent, not every listed sensor.
        val deviceToTenant =
            AssignDevicesToTenant(activity.flukeApplication.wocUserAccount.orgId, devicesList)
        // The outcome comes back through onSuccess or onError on this view model.
        mIOTRestClient!!.assignDevicesTenant(
            String.format(
                "Bearer %s",
                activity.flukeApplication.wocUserAccount.token
            ), deviceToTenant, this
        )
    }

    override fun onSensorSelected(selectionMap: ArrayList<String>) {
        // Select-all is derived from counts: 3 listed and 3 selected sets it, 2 of 3 clears it.
        if (selectionMap.size == modelList.size) {
            selectAllSensors(null, true, false)
        } else {
            selectAllSensors(null, false, false)
        }
        // Adopts the adapter's list, so later clears empty that same list.
        devicesList = selectionMap
        mCountSensorsSelected.set(selectionMap.size)
        mCountSensorsSelected.notifyChange()
    }

    override fun onSuccess(wocapiResponse: retrofit.client.Response?, requestTag: String?) {
        dismissWaitDialog()
        // On success the screen is emptied, the sensor list screen opens, and this screen closes.
        modelList.clear()
        adapter!!.setData(modelList)
        devicesList.clear()
        launchSensorlistScreen()
        finish()
    }

    /**
     * Only the dialog is closed on error; selections stay, so the user can try again.
     */
    override fun onError(response: retrofit.client.Response?, requestTag: String?) {
        dismissWaitDialog()
    }

    fun launchSensorlistScreen() {
        cancelSubscription()
        val intent = Intent(activity, WOCSensorListActivity::class.java)
        // Tells the sensor list screen it was opened from the add-sensor flow.
        intent.putExtra("INTENT_EXTRA_ADD_SENSOR_FLOW", true)
        activity!!.startActivity(intent)
    }

    private fun cancelSubscription() {
        // The reference is never cleared, so later calls cancel the same call again; nothing
        // happens if detection never started.
        if (null != autoDetectSubscription) autoDetectSubscription!!.cancel()
    }

    override fun onBackKeyPress(): Boolean {
        // Stops detection before closing, as the toolbar back action does.
        cancelSubscription()
        finish()
        return super.onBackKeyPress()
    }
}
