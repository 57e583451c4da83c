/*
 * Lets the user pick an asset orientation for one sensor and submit it, then moves to the next
 * screen based on which flow opened the screen. Setup reads the sensor model and flow flags from
 * the launching intent. It loads the orientation list from resources and starts an asynchronous
 * GraphQL query that preselects the stored orientation and fills in `position`. Submitting posts
 * an asset config through `IOTRestClient`, and `onSuccess` then branches on the request tag and
 * the flow flags. In the plain install flow, a second request marks the device installed before a
 * result is returned to the caller.
 */
package com.syrirel.woc.viewmodel

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.AdapterView
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.ActivityWocSelectAssetOrientationBinding
import com.syrirel.deviceApp.fragments.CustomDialogFragment
import com.syrirel.deviceApp.support.mvvm.activities.ActivityViewModel
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel
import com.syrirel.fccm.model.IOTRestClient
import com.syrirel.integration.assetreg.TestPointDetailsQuery
import com.syrirel.networkService.FCApolloAPIClient
import com.syrirel.woc.activity.WOCInstalledDevicesListActivity
import com.syrirel.woc.activity.WOCPairedSensorConnectionActivity
import com.syrirel.woc.activity.WOCSelectAssetOrientationActivity
import com.syrirel.woc.activity.WOCSensorConnectionStrengthActivity
import com.syrirel.woc.adapter.WOCAssetOrientationListAdapter
import com.syrirel.woc.fragment.WOCAssetOrientationInfoFragment
import com.syrirel.woc.model.WOCAPIResponse
import com.syrirel.woc.model.WOCAssetConfig
import com.syrirel.woc.model.WOCDeviceInstallationType
import com.syrirel.woc.model.WOCSensorModel
import com.syrirel.woc.utils.WOCConstants
import com.syrirel.woc.utils.WOCUtils
import java.math.BigDecimal
import java.util.Arrays
import java.util.UUID

/**
 * Acts as the `IOTRestClient` response receiver, so both REST requests report back through
 * `onSuccess` or `onError` with the tag they were sent with.
 */
class WOCSelectAssetOrientationViewModel(activity:WOCSelectAssetOrientationActivity):ActivityViewModel<WOCSelectAssetOrientationActivity>(activity), IOTRestClient.WOCAPIResponseReceiver {
    /**
     * Kept in a field so the dialog's own button lambdas can dismiss it.
     */
    var customDialogFragment: CustomDialogFragment? = null

    companion object {
        const val INTENT_EXTRA_WOC_SENSOR = "INTENT_EXTRA_WOC_SENSOR"
    }

    private val INSTALLED_LABEL = "Installed"
    private var TAG = "WOCSelectAssetOrientationViewModel"
    var assetName = ObservableField<String>()
    lateinit var assetOrientation: ArrayList<String>
    lateinit var selectedOrientation: String
    var bottomButtonText = ObservableField<String>()
    /**
     * Stays an empty string until the test point query answers, and is sent unchanged if the user
     * submits before then.
     */
    var position = ""
    /**
     * When both flags are set, this flag takes precedence over `isPairSensorFlow`, both for the
     * button label and in `onSuccess`.
     */
    var isChangeAssetFlow = ObservableBoolean()
    var client: IOTRestClient? = null
    lateinit var wocSensorModel: WOCSensorModel
    private var isPairSensorFlow:Boolean = false

    /**
     * Order matters here: the list must exist before the default selection, and `wocSensorModel`
     * must be read before `assetName` and the query use it. The intent must carry extras with a
     * `WOCSensorModel` under "data", or the `!!` or the cast throws.
     */
    init {
        // The default selection is the first entry of the resource array until the query or the
        // user changes it.
        assetOrientation = ArrayList(Arrays.asList(*context.resources.getStringArray(R.array.woc_asset_orientation)))
        selectedOrientation = assetOrientation[0]
        client = IOTRestClient(WOCConstants.Endpoints.WOC_ASSET_REGISTRY_BASE_URL_DEV)
        wocSensorModel = activity.intent.extras!!.get("data") as WOCSensorModel
        isChangeAssetFlow.set(activity.intent.extras!!.getBoolean("isChangeAsset", false))
        isPairSensorFlow = activity.intent.getBooleanExtra("isPair",false)
        assetName.set(wocSensorModel.testPointPath)
        assetName.notifyChange()
        fetchTestPointOrientation()
    }

    /**
     * `strengthValue` must be non-null here, because `!!` throws otherwise.
     */
    override fun onResume() {
        super.onResume()
        (activity.binding as ActivityWocSelectAssetOrientationBinding).imgSignal.setImageDrawable(WOCUtils.getSignalStrengthIcon(context, wocSensorModel.strengthValue!!))
    }

    fun updateActionBar(): ToolBarModel {
        getBottomButtonString()

        // The title is the sensor string, a newline, then "WOC" joined directly to the serial
        // number; the navigation action just finishes the activity.
        return ToolBarModel(
                context.getString(R.string.fc3563_vib_sensor) + '\n' + "WOC" + wocSensorModel.serialNo,
                false,
                { activity.finish() },
                null
        )
    }

    /**
     * The label follows the same precedence as `onSuccess`: change-asset, then pair, then install.
     */
    fun getBottomButtonString() {
        if (isChangeAssetFlow.get())
            bottomButtonText.set(context.getString(R.string.done))
        else if(isPairSensorFlow)
            bottomButtonText.set(context.getString(R.string.continue_text))
        else
            bottomButtonText.set(context.getString(R.string.mark_sensor_installed))
        bottomButtonText.notifyChange()
    }

    fun getOrientationListAdapter(): WOCAssetOrientationListAdapter {
        return WOCAssetOrientationListAdapter(context, R.layout.network_security_type_spinner_item, assetOrientation)
    }

    /**
     * The `position` parameter shadows the field; it indexes `assetOrientation`, which is the same
     * list the adapter was built from, so indices line up.
     */
    fun onOrientationSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        selectedOrientation = assetOrientation[position]
    }

    /**
     * Callbacks arrive off the main thread, so UI work is posted with `runOnUiThread`. On failure
     * the error is logged and the first orientation stays selected.
     */
    private fun fetchTestPointOrientation() {
        FCApolloAPIClient.getApolloClient(WOCConstants.Endpoints.GRAPHQL_WOC_ASSET_API_DEV, activity?.flukeApplication?.wocUserAccount?.token, true, null)
                .query(TestPointDetailsQuery(UUID.fromString(wocSensorModel.testPointId)))
                .enqueue(object : ApolloCall.Callback<TestPointDetailsQuery.Data>() {
                    override fun onFailure(e: ApolloException) {
                        Log.e(TAG, "Error", e)
                        activity.runOnUiThread {
                            dismissWaitDialog()
                        }
                    }

                    override fun onResponse(response: Response<TestPointDetailsQuery.Data>) {
                        // A null or empty result leaves the defaults untouched; only the first
                        // test point is used.
                        if ((response.data?.test_points()?.size ?: 0) > 0) {
                            activity.runOnUiThread {
                                setDefaultOrientation(response.data?.test_points()!!.get(0))
                                // A null `position()` on the returned test point throws here.
                                position = response.data?.test_points()!!.get(0).position()!!
                            }
                        }
                    }
                })
    }

    /**
     * The match ignores case. If several entries match, the last one wins; if none match, both the
     * spinner and `selectedOrientation` stay as they were.
     */
    fun setDefaultOrientation(testPoint: TestPointDetailsQuery.Test_point?) {
        if (testPoint != null) {
            for ((index, value) in assetOrientation.withIndex()) {
                if(value.equals(testPoint.orientation(),true)) {
                    (activity.binding as ActivityWocSelectAssetOrientationBinding).spinnerIpSettings.setSelection(index)
                    selectedOrientation = assetOrientation.get(index)
                }
            }

        }
    }

    fun onMarkSensorAsInstalledClick(view: View) {
        startWaitDialog(R.string.fetching, true)
        val assetData = WOCAssetConfig(wocSensorModel.testPointPath!!.substring(wocSensorModel.testPointPath!!.lastIndexOf('>') + 1).trim(),
                selectedOrientation.toUpperCase(), position, wocSensorModel.testPointId!!, "WOC")
        // The tag is how `onSuccess` recognizes this response as the asset config step.
        client?.postAssetConfig("Bearer " + activity?.flukeApplication?.wocUserAccount?.token, assetData, this, "WOC_ASSET_CONFIG_REQUEST_TAG")
    }

    fun onIconClick(v: View) {
        val customDialog = WOCAssetOrientationInfoFragment()
        customDialog.show(activity.supportFragmentManager, "asset_orientation_info")
    }

    /**
     * Each tag selects a step: the asset config reply leads to navigation or to the install
     * request, and the install reply returns the result.
     */
    override fun onSuccess(wocapiResponse: WOCAPIResponse?, requestTag: String?) {
        if (requestTag == "WOC_ASSET_CONFIG_REQUEST_TAG") {
            if (isChangeAssetFlow.get()) {
                handleSignalStrengthNavigation()
            } else if(isPairSensorFlow){
                launchSensorConnectionScreen()
            }else {
                // The field is replaced with a client built on the devices base URL, and the
                // installation request is sent through it.
                client = IOTRestClient(WOCConstants.Endpoints.WOC_DEVICES_BASE_URL_DEV)
                client?.postInstallSensor("Bearer " + activity?.flukeApplication?.wocUserAccount?.token, wocSensorModel.deviceId, WOCDeviceInstallationType(INSTALLED_LABEL.toLowerCase()), this, "WOC_DEVICE_INSTALLATION_REQUEST_TAG")
            }
        } else if (requestTag == "WOC_DEVICE_INSTALLATION_REQUEST_TAG") {
            // The caller receives the same sensor model with its status set to "Installed" as
            // `RESULT_OK`.
            var intent = Intent()
            wocSensorModel.installationStatus = INSTALLED_LABEL
            intent.putExtra("data", wocSensorModel)
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        }else{
            dismissWaitDialog()
            finish()
        }
    }

    /**
     * Either request failing shows the same dialog. The left button opens the system Wi-Fi
     * settings and the right one only dismisses.
     */
    override fun onError(error: retrofit.client.Response?, requestTag: String?) {
        dismissWaitDialog()

        val errorMessage = context.getString(R.string.sensor_orientation_failed)
        customDialogFragment = CustomDialogFragment("", errorMessage, context.getString(R.string.go_to_wifi_settings), context.getString(R.string.cancel),
                CustomDialogFragment.DialogType.TWO_BUTTONS,
                { _ ->
                    //click left button
                    customDialogFragment?.dismiss()
                    activity.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                },
                { _ ->
                    //click right button
                    customDialogFragment?.dismiss()
                }, false)
        customDialogFragment?.show(activity.supportFragmentManager, "")
    }

    fun launchSensorConnectionScreen(){
        // A fresh model copies the serial number, device id, path and test point id, with the
        // remaining fields filled by the fixed values shown. It goes into a one-element list
        // because the next screen reads a list under "data".
        val wocSensor = WOCSensorModel(wocSensorModel.serialNo, "3563",BigDecimal(0), wocSensorModel.deviceId,wocSensorModel.testPointPath,"",
                wocSensorModel.testPointId,null,null)
        val data = ArrayList<WOCSensorModel>()
        data.add(wocSensor)

        val intent = Intent(activity, WOCSensorConnectionStrengthActivity::class.java)
        intent.putParcelableArrayListExtra("data", data)
        intent.putExtra("isPair",true)
        activity.startActivity(intent)
        activity.finish()
    }
    private fun handleSignalStrengthNavigation(){
        // Only a non-empty strength other than "Poor", "Insufficient" or "Disconnected" counts as
        // good. An empty string falls to the else branch, and a null value throws.
        if (wocSensorModel.strengthValue!!.isNotEmpty() &&
                "Poor" != wocSensorModel.strengthValue &&
                "Insufficient" != wocSensorModel.strengthValue &&
                "Disconnected" != wocSensorModel.strengthValue
                ) {
            var intent =
                    Intent(activity, WOCInstalledDevicesListActivity::class.java)
            // `CLEAR_TOP` returns to an existing list activity in the back stack, closing the
            // screens above it instead of stacking a new copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.startActivity(intent)
            activity.finish()
        } else {

            // Builds the same one-element sensor list as `launchSensorConnectionScreen`, but sends
            // it to the paired connection screen.
            val wocSensor = WOCSensorModel(wocSensorModel.serialNo, "3563",BigDecimal(0), wocSensorModel.deviceId,wocSensorModel.testPointPath,"",
                    wocSensorModel.testPointId,null,null)
            val data = ArrayList<WOCSensorModel>()
            data.add(wocSensor)

            val intent = Intent(activity, WOCPairedSensorConnectionActivity::class.java)
            intent.putParcelableArrayListExtra("data", data)
            intent.putExtra("isPair",true)
            activity.startActivity(intent)
            activity.finish()
        }
    }

}
