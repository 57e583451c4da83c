/*
 * Shows live signal strength for the sensors passed in the intent's "data" extra and enables
 * Continue only when every sensor's signal is good enough. On each resume it reloads that list
 * from the intent and opens a GraphQL subscription keyed on the sensors' serial numbers. Each
 * pushed update writes strength and gateway serial onto the matching models, refreshes the adapter
 * and re-checks Continue. Outside the pair workflow a GraphQL count query first decides whether
 * Add Gateway is enabled. The subscription is cancelled on pause, back, Continue and pair start,
 * and pairing results arrive through the REST receiver callbacks, whose dialogs lead to the device
 * lists.
 */
package com.syrirel.woc.viewmodel

import android.content.Intent
import android.os.Parcelable
import android.util.Log
import androidx.databinding.ObservableBoolean
import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.ApolloSubscriptionCall
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.fragments.CustomDialogFragment
import com.syrirel.deviceApp.support.mvvm.activities.ActivityViewModel
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel
import com.syrirel.fccm.model.IOTRestClient
import com.syrirel.fccm.model.SensorPairModel
import com.syrirel.integration.wocDevices.CheckSensorConnectionSubscription
import com.syrirel.integration.wocDevices.DevicesCountQuery
import com.syrirel.networkService.FCApolloAPIClient
import com.syrirel.woc.activity.WOCGatewayInstallationActivity
import com.syrirel.woc.activity.WOCInstalledDevicesListActivity
import com.syrirel.woc.activity.WOCNotifySupportTeamActivity
import com.syrirel.woc.activity.WOCSelectToInstallGatewayActivity
import com.syrirel.woc.activity.WOCSensorConnectionStrengthActivity
import com.syrirel.woc.activity.WOCSensorPermanentinstallationActivity
import com.syrirel.woc.activity.WOCUnpairedSensorsListActivity
import com.syrirel.woc.adapter.WOCSensorConnectionStrengthAdapter
import com.syrirel.woc.model.WOCAPIResponse
import com.syrirel.woc.model.WOCSensorModel
import com.syrirel.woc.utils.WOCConstants
import com.syrirel.woc.utils.WOCUtils

/**
 * Acts as the adapter's removal listener and as the REST response receiver for pairing, so both
 * kinds of callback land here.
 */
class WOCSensorConnectionStrengthVModel(activity: WOCSensorConnectionStrengthActivity) :
        ActivityViewModel<WOCSensorConnectionStrengthActivity>(activity),
        WOCSensorConnectionStrengthAdapter.OnSensorRemoveListener, IOTRestClient.WOCAPIResponseReceiver {

    private var TAG = "WOCSensorConnectionStrengthVModel"
    /**
     * Replaced as a whole rather than edited in place; the subscription callback mutates the
     * models it holds.
     */
    private var modelList: List<WOCSensorModel> = arrayListOf()
    private var adapter: WOCSensorConnectionStrengthAdapter? = null

    /**
     * Rebuilt on every resume from the current serial numbers.
     */
    lateinit var getSensorConnectionSubscription: CheckSensorConnectionSubscription
    var getSensorConnectionSubscriptionCall: ApolloSubscriptionCall<CheckSensorConnectionSubscription.Data>? = null

    /**
     * Only its size is used, compared against the commissioned gateway count.
     */
    var gatewaySelected = ArrayList<String>()
    var showMoreClicked: ObservableBoolean = ObservableBoolean()
    var isContinueEnabled: ObservableBoolean = ObservableBoolean()
    /**
     * Becomes null when the count response has no data, which keeps Add Gateway disabled.
     */
    var gwsCommissionedCount: Int? = 0
    var isAddGatewayEnabled = ObservableBoolean()
    var isPairWorkFlow = ObservableBoolean()

    var client: IOTRestClient? = null

    /**
     * Reads the launch extras once; a missing isPair extra means the non-pair flow.
     */
    init {
        if (activity.intent.hasExtra("INTENT_EXTRA_GATEWAY_LIST"))
            gatewaySelected = activity.intent.getStringArrayListExtra("INTENT_EXTRA_GATEWAY_LIST")!!

        isPairWorkFlow.set(activity.intent.getBooleanExtra("isPair", false))
        isContinueEnabled.set(false)
        showMoreClicked.set(false)

        // Used only for the pair request in onSensorPairInitiate.
        client = IOTRestClient(WOCConstants.Endpoints.WOC_DEVICES_BASE_URL_DEV)
    }

    fun updateActionBar(): ToolBarModel {
        return ToolBarModel(activity.getString(R.string.check_sensor_label), false,
                {
                    activity.finish() }, null
        )
    }

    /**
     * Each call builds a fresh adapter over whatever modelList holds at that moment and replaces
     * the stored reference that the subscription callback updates.
     */
    fun getAdapter(): WOCSensorConnectionStrengthAdapter? {
        adapter = WOCSensorConnectionStrengthAdapter(activity, modelList, this, isPairWorkFlow.get())
        adapter!!.setHasStableIds(true)
        return adapter
    }

    override fun onResume() {
        super.onResume()
        if (!isPairWorkFlow.get()) {
            fetchGatewayCommissionedCount()
        } else {
            // In the pair workflow the gateway count is not fetched. This wait dialog stays up
            // until the first subscription response or a failure dismisses it.
            startWaitDialog(R.string.looking_for_gateway, true)
        }
        // Reloaded on every resume so removals written back by onSensorRemove persist; it must be
        // set before fetchSensorConnection because the subscription is built from these models,
        // and a missing extra throws.
        modelList = activity.intent.getParcelableArrayListExtra<WOCSensorModel>("data")!!
        fetchSensorConnection()
    }

    override fun onBackKeyPress(): Boolean {
        // Stops further updates before leaving; onResume opens a new subscription.
        this.getSensorConnectionSubscriptionCall?.cancel()
        return super.onBackKeyPress()
    }

    override fun onPause() {
        this.getSensorConnectionSubscriptionCall?.cancel()
        super.onPause()
    }

    fun onShowMoreClick(showMore: Boolean) {
        showMoreClicked.set(showMore)
    }

    override fun onSensorRemove(updatedList: List<WOCSensorModel>) {
        modelList = updatedList
        // Keeps the intent extra in step so the next onResume reloads the shortened list.
        activity.intent.putParcelableArrayListExtra("data", ArrayList(updatedList))
        checkIsSignalStrengthWeak()
    }

    /**
     * Continue is enabled only when every sensor has a non-empty strength that is neither "Poor"
     * nor "Insufficient" (case ignored). One weak sensor disables it and returns early. An empty
     * list enables it, and a null strengthValue throws.
     */
    fun checkIsSignalStrengthWeak() {
        modelList.forEach {
            if ((it.strengthValue!!.isEmpty())
                    || "Poor".equals(it.strengthValue, ignoreCase = true)
                    || "Insufficient".equals(it.strengthValue, ignoreCase = true)) {
                isContinueEnabled.set(false)
                return
            }
        }
        isContinueEnabled.set(true)
    }

    fun onContinueBtnClick() {
        this.getSensorConnectionSubscriptionCall?.cancel()
        val intent = activity.intent
        // With no sensors left and gateway installation skipped, there is nothing to install, so
        // the flow returns to home.
        if (modelList.isEmpty() && activity.intent.getBooleanExtra("INTENT_EXTRA_IS_GATEWAY_INSTALLATION_SKIPPED", false)) {
            WOCUtils.goToHomeScreen(activity)
            return
        }
        // The activity's own intent is reused, so every incoming extra is forwarded along with the
        // current list.
        intent.putParcelableArrayListExtra("data", modelList as ArrayList<out Parcelable?>)
        // Skipped gateway installation goes straight to permanent sensor installation; otherwise
        // the gateway installation step comes next.
        if (activity.intent.getBooleanExtra("INTENT_EXTRA_IS_GATEWAY_INSTALLATION_SKIPPED", false)) {
            intent.setClass(activity, WOCSensorPermanentinstallationActivity::class.java)
        } else {
            intent.setClass(activity, WOCGatewayInstallationActivity::class.java)
        }
        activity.startActivity(intent)
    }

    fun onAddGatwayBtnClick() {
        // Reuses the current intent, so the selected gateways and sensor list travel to the next
        // screen.
        activity.intent.setClass(activity, WOCSelectToInstallGatewayActivity::class.java).apply {
            activity.startActivity(this)
        }
    }

    fun onNotifyEmail() {
        activity.intent.setClass(activity, WOCNotifySupportTeamActivity::class.java).apply {
            this.putExtra("flow", "")
            activity.startActivity(this)
        }
    }

    // fetch the commissioned gateway count for the user's org
    fun fetchGatewayCommissionedCount() {
        // Both callbacks dismiss this dialog, so it closes on success, error response or failure.
        startWaitDialog(R.string.fetching, true)
        val apolloClient = FCApolloAPIClient.getApolloClient(WOCConstants.Endpoints.GRAPHQL_WOC_DEVICES_API_DEV,
                activity?.flukeApplication?.wocUserAccount?.token, true, null)
        apolloClient.query(DevicesCountQuery(activity?.flukeApplication?.wocUserAccount?.orgId.toString(),
                "Fluke", "3503",
                "Fluke", "3563")).enqueue(object : ApolloCall.Callback<DevicesCountQuery.Data>() {

            override fun onResponse(response: Response<DevicesCountQuery.Data>) {
                // A response with errors leaves isAddGatewayEnabled at its previous value.
                if (!response.hasErrors()) {
                    gwsCommissionedCount = response.data?.GWCommissioned()?.aggregate()?.count()
                    // Example: 2 selected gateways and a count of 3 enable Add Gateway; a count of
                    // 2 or a null count disables it.
                    if (gwsCommissionedCount != null && gatewaySelected.size < gwsCommissionedCount!!) {
                        isAddGatewayEnabled.set(true)
                    } else {
                        isAddGatewayEnabled.set(false)
                    }
                }
                // The dialog is dismissed on the UI thread whether or not the response had errors.
                activity.runOnUiThread { dismissWaitDialog() }
            }

            override fun onFailure(ex: ApolloException) {
                activity.runOnUiThread { dismissWaitDialog() }
            }
        })
    }

    private fun fetchSensorConnection() {
        // Collects every sensor's serial number; a null serial throws, and an empty list still
        // subscribes with an empty input.
        val idArray = arrayListOf<String>()
        modelList.forEach {
            idArray.add(it.serialNo!!)
        }
        val input: Input<List<String>> = Input.fromNullable(idArray)
        getSensorConnectionSubscription = CheckSensorConnectionSubscription(input)

        getSensorConnectionSubscriptionCall = WOCUtils.getApolloClientForSubscription(activity.flukeApplication.wocUserAccount.token).subscribe(getSensorConnectionSubscription)
        getSensorConnectionSubscriptionCall?.execute(object : ApolloSubscriptionCall.Callback<CheckSensorConnectionSubscription.Data> {
            override fun onConnected() {
                Log.i(TAG, "Connected to WS")
            }

            override fun onResponse(response: Response<CheckSensorConnectionSubscription.Data>) {
                // A push with no devices returns without dismissing the wait dialog or touching
                // the models.
                val listIterator = response.data?.devices()?.listIterator() ?: return
                // The models and the adapter are changed only on the UI thread.
                activity.runOnUiThread {
                    dismissWaitDialog()
                    // Example: a device whose sensor serial matches a model sets that model's
                    // strength from its connection value and its gatewayInfo from the gateway
                    // serial; devices with no matching serial are ignored.
                    while (listIterator.hasNext()) {
                        val responseData = listIterator.next()
                        var filteredObject = modelList.find { it.serialNo == responseData.sensorInfo()?.serialNo() }
                        filteredObject?.strengthValue = WOCUtils.getSignalStatus(responseData.sensorInfo()?.connection(), false)
                        filteredObject = modelList.find { it.serialNo == responseData.sensorInfo()?.serialNo() }
                        filteredObject?.gatewayInfo = responseData.gateway().serialNo()
                    }
                    // Requires getAdapter to have run before the first push, since the adapter is
                    // dereferenced with !!.
                    adapter!!.setData(modelList)
                    checkIsSignalStrengthWeak()
                }
            }

            // After a failure the subscription is not reopened until the next onResume.
            override fun onFailure(t: ApolloException) {
                Log.e(TAG, t.localizedMessage)
                activity.runOnUiThread {
                    dismissWaitDialog()
                    showToast(activity, R.string.failed_connection)
                }
            }

            override fun onTerminated() {
                Log.i(TAG, "Dis-connected from WS")
            }

            override fun onCompleted() {
            }
        })
    }

    /**
     * Stops live updates first so the list cannot change while pairing.
     */
    fun onSensorPairInitiate() {
        startWaitDialog(R.string.pairing, true)
        this.getSensorConnectionSubscriptionCall?.cancel()
        if (modelList.size > 0) {
            // Only the first sensor's deviceId is sent; the outcome comes back through onSuccess
            // or onError, since this view model is passed as the receiver.
            val modelId = modelList[0].deviceId!!
            //prepare input
            val inputData = listOf(modelId)
            val inputDataChangeModel = SensorPairModel(inputData)
            client!!.pairSensor("Bearer ${activity?.flukeApplication?.wocUserAccount?.token}",
                    inputDataChangeModel, this, "WOC_DEVICE_UNPAIR_SENSOR_TAG")
        }
    }

    /**
     * Pressing OK in the dialog leaves for the unpaired sensors list.
     */
    fun onCancelPair() {
        dismissWaitDialog()
        CustomDialogFragment("",
                getString(R.string.cancel_pairing),
                getString(R.string.ok),
                CustomDialogFragment.DialogType.SINGLE_BUTTON, { launchUnpairList() }, null)
                .show(activity.supportFragmentManager, "cancel_dialog")
    }

    /**
     * Any success callback shows the connected dialog, whatever the response body or tag; OK goes
     * to the installed devices list.
     */
    override fun onSuccess(response: WOCAPIResponse?, responseTag: String?) {
        dismissWaitDialog()
        CustomDialogFragment("",
                getString(R.string.success_gateway_conn),
                getString(R.string.ok),
                CustomDialogFragment.DialogType.SINGLE_BUTTON, { launchPairList() }, null)
                .show(activity.supportFragmentManager, "paired_done_dialog")
    }

    //on error try again
    override fun onError(error: retrofit.client.Response?, responseTag: String?) {
        // The dialog's action only closes it, leaving the user on this screen to start pairing
        // again.
        dismissWaitDialog()
        showConfirmationDialog(getString(R.string.try_again), "",
                activity.getString(R.string.pairing_failed_msg), { dismissCustomDialog()
        }, null)
    }


    /**
     * CLEAR_TOP clears the screens above an existing instance of the target from the back stack,
     * and this screen finishes as well.
     */
    private fun launchPairList() {
        Intent(activity, WOCInstalledDevicesListActivity::class.java).apply {
            this.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.startActivity(this)
            finish()
        }
    }

    /**
     * Mirrors launchPairList but targets the unpaired sensors list.
     */
    private fun launchUnpairList () {
        Intent(activity, WOCUnpairedSensorsListActivity::class.java).apply {
            this.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.startActivity(this)
            finish()
        }
    }
}
