/*
 * Drives the screen that shows signal strength and gateway for the sensors handed over by the
 * previous screen, and lets the user unpair. onResume reloads the sensor list from the launching
 * intent's "data" extra. fetchSensorConnection then queries the GraphQL service with those serials
 * and writes each device's signal status and gateway serial into the matching models before
 * passing the list to the adapter. Unpairing goes through the REST client, which calls back
 * onSuccess or onError here; success opens the connection-strength screen for the first sensor.
 */
package com.syrirel.woc.viewmodel

import android.content.Intent
import android.os.Parcelable
import android.view.View
import androidx.databinding.ObservableBoolean
import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.support.mvvm.activities.ActivityViewModel
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel
import com.syrirel.fccm.model.IOTRestClient
import com.syrirel.fccm.model.SensorUnpairModel
import com.syrirel.integration.wocDevices.CheckPairingConnectionQuery
import com.syrirel.networkService.FCApolloAPIClient
import com.syrirel.woc.activity.WOCNotifySupportTeamActivity
import com.syrirel.woc.activity.WOCPairedSensorConnectionActivity
import com.syrirel.woc.activity.WOCSensorConnectionStrengthActivity
import com.syrirel.woc.adapter.WOCSensorConnectionStrengthAdapter
import com.syrirel.woc.model.WOCAPIResponse
import com.syrirel.woc.model.WOCSensorModel
import com.syrirel.woc.utils.WOCConstants
import com.syrirel.woc.utils.WOCUtils
import java.math.BigDecimal

/**
 * This is ViewModel class for the paired sensor connection screen.
 *
 */
class WOCPairedSensorConnectionViewModel(activityArg: WOCPairedSensorConnectionActivity) : ActivityViewModel<WOCPairedSensorConnectionActivity>(activityArg), WOCSensorConnectionStrengthAdapter.OnSensorRemoveListener, IOTRestClient.WOCAPIResponseReceiver {

    /**
     * Built by getAdapter and refreshed in fetchSensorConnection, so getAdapter must have run
     * before a successful query response arrives or the non-null assertion there throws.
     */
    private var adapter: WOCSensorConnectionStrengthAdapter? = null
    private var TAG = WOCPairedSensorConnectionViewModel::class.java.simpleName
    /**
     * Replaced wholesale in onResume; setData in fetchSensorConnection is what hands the adapter
     * the current list.
     */
    private var modelList: MutableList<WOCSensorModel> = mutableListOf()
    private var isPairWorkFlow: ObservableBoolean = ObservableBoolean()
    private var showMoreClicked: ObservableBoolean = ObservableBoolean()
    private var client: IOTRestClient?

    init {
        isPairWorkFlow.set(activityArg.intent.getBooleanExtra("isPair",false))
        showMoreClicked.set(false)
        client = IOTRestClient(WOCConstants.Endpoints.WOC_DEVICES_BASE_URL_DEV)
    }

    /**
     * whenever we are coming from pairing workflow.
     */
    fun isPairWorkFlow(): ObservableBoolean {
        return isPairWorkFlow
    }

    fun setPairWorkFlow(isPairWorkFlow: ObservableBoolean) {
        this.isPairWorkFlow = isPairWorkFlow
    }

    fun getShowMoreClicked(): ObservableBoolean {
        return showMoreClicked
    }

    fun setShowMoreClicked(showMoreClicked: ObservableBoolean) {
        this.showMoreClicked = showMoreClicked
    }

    fun getClient(): IOTRestClient? {
        return client
    }

    fun setClient(client: IOTRestClient?) {
        this.client = client
    }

    /**
     * adding back arrow on header.
     */
    fun updateActionBar(): ToolBarModel {
        return ToolBarModel(activity.getString(R.string.sensor_connection_label), false,
                View.OnClickListener {
                    activity.finish()
                },null)
    }

    /**
     * get the adapter for list
     */
    fun getAdapter(): WOCSensorConnectionStrengthAdapter? {
        // Each call builds a new adapter from the flag's value at that moment, so later changes to
        // isPairWorkFlow do not reach an existing adapter.
        adapter = WOCSensorConnectionStrengthAdapter(activity,modelList,this,isPairWorkFlow.get())
        adapter?.setHasStableIds(true)
        return adapter
    }

    /**
     * fetching the data from previous activity
     */
    override fun onResume() {
        super.onResume()
        startWaitDialog(R.string.fetching, true)
        // A missing "data" extra throws here. The wait dialog shown above is closed only by the
        // query callbacks in fetchSensorConnection.
        modelList = activity.intent.getParcelableArrayListExtra<WOCSensorModel>("data")!!
        fetchSensorConnection()
    }

    /**
     * function to show all connection status
     */
    fun onShowMoreClick(visibility: Boolean) {
        showMoreClicked.set(visibility)
    }

    fun onNotifyEmail() {
        // setClass retargets the activity's own intent rather than a copy, so the support screen
        // receives the same extras this screen was started with.
        val intent = activity.intent.setClass(activity, WOCNotifySupportTeamActivity::class.java)
        activity.startActivity(intent)
    }

    fun fetchSensorConnection() {
        val list: MutableList<String> = mutableListOf()
        for (model in modelList) {
            // Every model must have a serial number; all serials go out in a single query.
            list.add(model.serialNo!!)
        }
        val deviceId = Input.fromNullable(list)
        FCApolloAPIClient.getApolloClient(WOCConstants.Endpoints.GRAPHQL_WOC_DEVICES_API_DEV, activity?.flukeApplication?.getWOCUserAccount()?.token, true, null).query(CheckPairingConnectionQuery(deviceId))
                .enqueue(object : ApolloCall.Callback<CheckPairingConnectionQuery.Data>() {
                    override fun onFailure(e: ApolloException) {
                        activity.runOnUiThread {
                            dismissWaitDialog()
                        }
                    }

                    override fun onResponse(response: Response<CheckPairingConnectionQuery.Data>) {
                        if (!response.hasErrors()) {
                            // The iterator is taken on the callback thread, while the model
                            // updates and the adapter refresh run on the UI thread.
                            val iterator = response.data?.devices()!!.listIterator()
                            activity.runOnUiThread {
                                dismissWaitDialog()
                                while(iterator.hasNext()){
                                    val device = iterator.next()
                                    // Matching is by serial, and find returns the first hit. With
                                    // models [A, B] and devices [B], only B is updated and A keeps
                                    // its earlier values. Devices with no matching model are
                                    // skipped, and duplicate serials update only the first model.
                                    val strengthModel = modelList.find { it.serialNo == device.sensorInfo()?.serialNo()}
                                    strengthModel?.strengthValue = WOCUtils.getSignalStatus(device.sensorInfo()?.connection(), false)
                                    val gatewayModel = modelList.find { it.serialNo == device.sensorInfo()?.serialNo()}
                                    gatewayModel?.gatewayInfo = device.gateway().serialNo()
                                }
                                adapter!!.setData(modelList)
                            }
                        } else {
                            // Response errors are not shown; the dialog is closed and the list
                            // stays as it was.
                            activity.runOnUiThread {
                                dismissWaitDialog()
                            }
                        }
                    }
                })

    }

    fun onSensorUnPairInitiate() {
        showConfirmationDialog(getString(R.string.ok),"",activity.getString(R.string.find_other_gateway_body),{view->
            dismissCustomDialog()
            startWaitDialog(R.string.unpairing, true)
            // Only the first sensor's deviceId is sent, even when several sensors are listed.
            if (modelList.size > 0) {
                val serialList : MutableList<String> = mutableListOf()
                serialList.add(modelList[0].deviceId!!)
                client!!.unPairSensor("Bearer ${activity?.flukeApplication?.getWOCUserAccount()?.token}",SensorUnpairModel(serialList,true),this@WOCPairedSensorConnectionViewModel,"WOC_DEVICE_UNPAIR_SENSOR_TAG")
            }
        },{view->
            dismissCustomDialog()
        })
    }

    fun onCancelPair() {
        dismissWaitDialog()
        finish()
    }

    /**
     * while unpairing
     */
    override fun onSuccess(wocapiResponse: WOCAPIResponse?, requestTag: String?) {
        // requestTag is not checked, so any successful call from the client leads to the
        // connection-strength screen.
        dismissWaitDialog()
        launchConnectionStrength()
    }

    override fun onError(response: retrofit.client.Response?, requestTag: String?) {
        dismissWaitDialog()
        // The dialog's only button just closes it; no request is repeated.
        showConfirmationDialog(getString(R.string.try_again),"",activity.getString(R.string.pairing_failed_msg),{view->
            dismissCustomDialog()
        },null)
    }

    private fun launchConnectionStrength() {
        var list : MutableList<WOCSensorModel> = mutableListOf()
        // The next screen gets a single model built from the first sensor's serial, deviceId, test
        // point path and id. Its remaining fields are literal values rather than copies.
        val sensorModel = WOCSensorModel(modelList[0].serialNo!!,"3563", BigDecimal(0),modelList[0].deviceId,modelList[0].testPointPath,"",modelList[0].testPointId,null,null)
        list.add(sensorModel)
        val intent = Intent(activity, WOCSensorConnectionStrengthActivity::class.java)
        intent.putParcelableArrayListExtra("data",list as ArrayList<out Parcelable>)
        // Marks the next screen as part of the pairing workflow, whatever this screen's own flag
        // is.
        intent.putExtra("isPair",true)
        activity.startActivity(intent)
    }

    override fun onSensorRemove(modelList: List<WOCSensorModel>) {
    }
}
