/*
 * Runs the screen that lists installed gateways with their paired sensors and lets the user unpair
 * a sensor. A GraphQL subscription pushes device updates, and each clean update rebuilds the
 * shared gateway list and redraws the expandable adapter. After each rendered update a second
 * subscription is restarted to track the unpaired-sensor count, which feeds the bindable field and
 * decides whether the unpaired list can be opened. Both calls are cancelled on pause, on back
 * press and before navigating away, and onResume cancels before reopening them. Unpairing goes
 * from the adapter callback through a confirmation dialog to a REST request, whose result returns
 * to onSuccess or onError.
 */
package com.syrirel.woc.viewmodel

import android.content.Intent
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.databinding.Bindable

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.ApolloSubscriptionCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.ActivityWocInstalledGwsSensorsListBinding
import com.syrirel.deviceApp.fragments.CustomDialogFragment
import com.syrirel.deviceApp.support.mvvm.activities.ActivityViewModel
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel
import com.syrirel.fccm.model.IOTRestClient
import com.syrirel.fccm.model.SensorUnpairModel
import com.syrirel.integration.wocDevices.InstalledDevicesSubscription
import com.syrirel.integration.wocDevices.UnpairedSensorsCountSubscription
import com.syrirel.woc.activity.WOCInstalledDevicesListActivity
import com.syrirel.woc.activity.WOCSensorConnectionStrengthActivity
import com.syrirel.woc.activity.WOCUnpairedSensorsListActivity
import com.syrirel.woc.adapter.WOCInstalledDevicesExpandableListAdapter
import com.syrirel.woc.model.Connection
import com.syrirel.woc.model.WOCAPIResponse
import com.syrirel.woc.model.WOCGateway
import com.syrirel.woc.model.WOCSensor
import com.syrirel.woc.model.WOCSensorModel
import com.syrirel.woc.utils.WOCConstants
import com.syrirel.woc.utils.WOCUtils
import com.google.android.gms.common.util.CollectionUtils

import java.math.BigDecimal

/**
 * Acts as both the adapter's unpair listener and the REST client's response receiver, so unpair
 * clicks and their results both come back to this object.
 */
class WOCInstalledDevicesListViewModel(activity: WOCInstalledDevicesListActivity): ActivityViewModel<WOCInstalledDevicesListActivity>(activity as BindingActivity<*, *>),WOCInstalledDevicesExpandableListAdapter.onSensorUnpairListener, IOTRestClient.WOCAPIResponseReceiver {

    private var TAG = "WOCInstalledDevicesListViewModel"
    /**
     * Held so cancelSubscription can stop the stream; it stays null until the first fetch.
     */
    private var unpairedSensorsCountSubscriptionCall : ApolloSubscriptionCall<UnpairedSensorsCountSubscription.Data>?= null
    private var installedSensorsSubscriptionCall : ApolloSubscriptionCall<InstalledDevicesSubscription.Data>?= null
    private lateinit var installedSensorsSubscription : InstalledDevicesSubscription
    private lateinit var unpairedSensorsCountSubscription : UnpairedSensorsCountSubscription
    /**
     * Sensor picked in the last unpair confirmation; onSuccess reads it with non-null assertions,
     * so onSensorUnpair must set it before the request is sent.
     */
    private var unpairedSensor: WOCSensor?=null
    /**
     * The adapter holds this same list, so it is cleared and refilled in place and never
     * reassigned; replacing it would leave the adapter showing the old list.
     */
    val gatewayList = ArrayList<WOCGateway>()
    val adapter =  WOCInstalledDevicesExpandableListAdapter(gatewayList , this as WOCInstalledDevicesExpandableListAdapter.onSensorUnpairListener)
    private var client  = IOTRestClient(WOCConstants.Endpoints.WOC_DEVICES_BASE_URL_DEV)


    /**
     * Stops both subscriptions before the activity finishes.
     */
    override fun onBackKeyPress(): Boolean {
        cancelSubscription()
        finish()
        return super.onBackKeyPress()
    }


    /**
     * Bound unpaired-sensor count; it becomes null when the server reply lacks the aggregate, and
     * onUnpairedSensorsClick treats null as 0.
     */
    @Bindable
    var unpairedSensorCount: Int? = 0


    /**
     * Builds the toolbar, and also sets the title to 17sp with wrap-content size and zero end
     * margin and attaches the adapter to the recycler view; the toolbar's back action just
     * finishes.
     */
    fun updateActionBar(): ToolBarModel {

        val actionBarTitle : TextView = (activity.binding as ActivityWocInstalledGwsSensorsListBinding).header.actionBarTitle
        actionBarTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        val layoutParams: LinearLayoutCompat.LayoutParams = LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.marginEnd = 0

        actionBarTitle.layoutParams = layoutParams;
        (activity.binding as ActivityWocInstalledGwsSensorsListBinding).recyclerViewDevices.adapter = adapter
        return ToolBarModel(getString(R.string.installed_gws_sensors), false, {
            finish()
        },null)
    }

    /**
     * Does nothing while the count is 0 or null; for example, a count of 2 opens the unpaired list
     * after both streams are stopped.
     */
    fun onUnpairedSensorsClick(view: View?) {
        if((unpairedSensorCount ?: 0) > 0) {
            cancelSubscription()
            val intent = Intent(activity, WOCUnpairedSensorsListActivity::class.java)
            activity.startActivity(intent);
        }
    }

    override fun onPause() {
        cancelSubscription()
        super.onPause()
    }


    /**
     * Cancelling before fetching keeps an earlier stream from running alongside the new one when
     * the screen returns.
     */
    override fun onResume() {
        super.onResume()
        cancelSubscription()
        fetchInstalledDevices()
    }


    /**
     * Shows a wait dialog and opens the device subscription; the dialog is closed by the count
     * subscription's first response, or here on an error response or failure.
     */
    private fun fetchInstalledDevices() {
        startWaitDialog(R.string.fetching, true)
        installedSensorsSubscription = InstalledDevicesSubscription("Fluke", "3503")
        val apolloClient: ApolloClient = WOCUtils.getApolloClientForSubscription(activity.flukeApplication.wocUserAccount.token)
        installedSensorsSubscriptionCall = apolloClient.subscribe(installedSensorsSubscription)
        installedSensorsSubscriptionCall?.execute(object: ApolloSubscriptionCall.Callback<InstalledDevicesSubscription.Data> {
            override fun onResponse(response: Response<InstalledDevicesSubscription.Data>) {
                if(!response.hasErrors()) {
                    // List and adapter changes are posted to the UI thread instead of running in
                    // the subscription callback.
                    activity.runOnUiThread {
                        // Each update replaces the whole list rather than merging into it.
                        gatewayList.clear()
                        val list = response.data?.devices()
                        list!!.forEach {
                            val gateway = WOCGateway(it.serialNo(),Connection.isConnected(it.connection()))
                            it.sensorsPaired().forEach {
                                var deviceAssetHierarchy : InstalledDevicesSubscription.DeviceAssetHierarchy?= null
                                var testPointId: String? = null
                                // Only the first asset assignment is used; with none, the
                                // hierarchy and test point stay null and the asset path is
                                // whatever getAssetFullPath returns for null.
                                if (it.sensor().deviceAssetAssignment()!=null && !it.sensor().deviceAssetAssignment().isEmpty()) {
                                    deviceAssetHierarchy = (it.sensor().deviceAssetAssignment()[0] as InstalledDevicesSubscription.DeviceAssetAssignment).deviceAssetHierarchy()
                                    testPointId = (it.sensor().deviceAssetAssignment()[0] as InstalledDevicesSubscription.DeviceAssetAssignment).deviceAssetHierarchy()?.test_point_id()?.toString()
                                }
                                val signalStatus = WOCUtils.getSignalStatus(it.sensor().connection(),true)
                                // Every sensor gets the same display-name string resource; the
                                // numeric sensor id is turned into a string for the adapter.
                                val sensor = WOCSensor(getString(R.string.fc3563_vib_sensor), WOCUtils.getAssetFullPath(deviceAssetHierarchy),signalStatus, testPointId,it.sensorId().toString(),it.sensor().serialNo())
                                gateway.sensorList.add(sensor)
                            }
                            gatewayList.add(gateway)
                        }
                        adapter.notifyDataSetChanged()
                        adapter.expandOpenedGroup()
                        // The count subscription starts only after a device list has been
                        // rendered. Because of this it is restarted on every list update.
                        unpairedSensorsCountSubscriptionCall?.cancel()
                        fetchUnpairedSensorsCount()
                    }
                } else {
                    activity.runOnUiThread {
                        dismissWaitDialog()
                    }
                }
            }

            override fun onFailure(e: ApolloException) {
                activity.runOnUiThread {
                    dismissWaitDialog()
                }
                Log.d(TAG,"Failure"+e.localizedMessage)
            }

            override fun onCompleted() {
                Log.d(TAG, "Completed to WS")
            }

            override fun onTerminated() {
                Log.d(TAG, "Terminated from WS")
            }

            override fun onConnected() {
                Log.d(TAG, "Connected to WS")
            }
        })
    }

    /**
     * Started only from the device-list handler, so the count updates only while device updates
     * arrive.
     */
    private fun fetchUnpairedSensorsCount() {
        unpairedSensorsCountSubscription = UnpairedSensorsCountSubscription("Fluke", "3563")
        val apolloClient: ApolloClient = WOCUtils.getApolloClientForSubscription(activity.flukeApplication.wocUserAccount.token)
        unpairedSensorsCountSubscriptionCall = apolloClient.subscribe(unpairedSensorsCountSubscription)
        unpairedSensorsCountSubscriptionCall?.execute(object: ApolloSubscriptionCall.Callback<UnpairedSensorsCountSubscription.Data> {
            override fun onResponse(response: Response<UnpairedSensorsCountSubscription.Data>) {
                if(!response.hasErrors()) {
                    activity.runOnUiThread {
                        val data = response.data
                        // A null anywhere in the chain leaves the count null.
                        unpairedSensorCount = data?.unpairedSensors()?.aggregate()?.count()
                        // data-binding field id of the unpaired sensor count
                        notifyPropertyChanged(140)
                    }
                }
                // Runs for error responses as well, so the wait dialog opened by
                // fetchInstalledDevices is closed in both cases.
                dismissWaitDialog()
            }

            override fun onFailure(e: ApolloException) {
                activity.runOnUiThread {
                    dismissWaitDialog()
                }
                Log.d(TAG,"Failure"+e.localizedMessage)
            }

            override fun onCompleted() {
                Log.d(TAG, "Completed to WS")
            }

            override fun onTerminated() {
                Log.d(TAG, "Terminated from WS")
            }

            override fun onConnected() {
                Log.d(TAG, "Connected to WS")
            }
        })
    }

    /**
     * Cancels whichever calls exist; the fields are not cleared, so later calls cancel the same
     * objects again.
     */
    private fun cancelSubscription() {
        if (installedSensorsSubscriptionCall != null && installedSensorsSubscriptionCall!=null) {
            installedSensorsSubscriptionCall?.cancel()
        }

        if (unpairedSensorsCountSubscriptionCall != null && unpairedSensorsCountSubscriptionCall!= null) {
            unpairedSensorsCountSubscriptionCall?.cancel()
        }
    }

    /**
     * Called by the adapter when the user asks to unpair. The sensor is stored first so onSuccess
     * can reuse its serial, id, path and test point. The REST request is sent only when the user
     * confirms, and its result is reported back to this object under a fixed tag.
     */
    override fun onSensorUnpair(sensorId: String, serialNumber: String?, gatewaySerial: String, testPointId: String?, assetPath: String) {

       // serialNumber is asserted non-null here even though the parameter is nullable.
       unpairedSensor = WOCSensor("",assetPath,"",testPointId,sensorId,serialNumber!!)
        val warningLabel = getString(R.string.unpair_sensor_label)
        val bailMessage = getString(R.string.unpair_sensor_body)
        // The body template is filled with the sensor serial first and the gateway serial second.
        val bodyMessage = String.format(bailMessage, serialNumber, gatewaySerial)
        showConfirmationDialog(warningLabel, "", bodyMessage, {
            dismissCustomDialog()
            startWaitDialog(R.string.unpairing, true)
            // The request carries a one-item list holding only this sensor id.
            var devicesList = CollectionUtils.listOf(sensorId)
            val token = activity?.flukeApplication?.wocUserAccount?.token
            client.unPairSensor("Bearer $token",SensorUnpairModel(devicesList,true),this,"WOC_DEVICE_UNPAIR_SENSOR_TAG")
        }, {
            dismissCustomDialog()
        })
    }

    /**
     * Refreshes the list right away, then offers to pair the sensor again. Confirming sends it to
     * the connection-strength screen flagged as pairing and closes this screen. Declining shows a
     * one-button dialog whose button opens the unpaired list.
     */
    override fun onSuccess(wocapiResponse: WOCAPIResponse?, requestTag: String?) {
        dismissWaitDialog()
        cancelSubscription()
        fetchInstalledDevices()

        showConfirmationDialogWithLabel(getString(R.string.pair_now_label), "", getString(R.string.unpair_successful_body), {
            cancelSubscription()
            dismissCustomDialog()
            val sensorsList = ArrayList<WOCSensorModel>()
            // Built from the sensor saved in onSensorUnpair, with zero as the decimal value and an
            // empty string and two nulls for the remaining fields.
            sensorsList.add(WOCSensorModel(unpairedSensor!!.serialNumber,"3563",BigDecimal.ZERO,unpairedSensor!!.deviceId,unpairedSensor!!.assetPath,"", unpairedSensor!!.testPointId,null, null))
            val intent = Intent(activity, WOCSensorConnectionStrengthActivity::class.java)
            intent.putParcelableArrayListExtra("data", sensorsList)
            intent.putExtra("isPair",true)
            activity.startActivity(intent)
            finish()
        }, {
            dismissCustomDialog()
            CustomDialogFragment("", getString(R.string.unpaired_section), getString(R.string.ok), CustomDialogFragment.DialogType.SINGLE_BUTTON, View.OnClickListener {
                launchUnpairedList()
            }, null).show(activity.supportFragmentManager,"unpaired_done_dialog")
        }, getString(R.string.not_now))
    }

    /**
     * Every unpair error shows the same dialog, whose only action closes it; the request is not
     * sent again from here.
     */
    override fun onError(response: retrofit.client.Response?, requestTag: String?) {
        dismissWaitDialog()
        showConfirmationDialog(getString(R.string.try_again), "", getString(R.string.unpair_failed), {
            dismissCustomDialog()
        }, null)
    }

    /**
     * Used by the post-unpair dialog; unlike onUnpairedSensorsClick it ignores the count and also
     * finishes this screen.
     */
    private fun launchUnpairedList(){
        cancelSubscription()
        val intent = Intent(activity, WOCUnpairedSensorsListActivity::class.java)
        activity.startActivity(intent);
        finish()
    }

}
