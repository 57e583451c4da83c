/*
 * Lists gateways for permanent installation. onResume takes gateway IDs from an intent extra,
 * queries the GraphQL devices API, and keeps only returned devices whose IDs are in that list.
 * Ticking a gateway posts an "installed" request through IOTRestClient, and this class receives
 * the outcome in onSuccess or onError. Both callbacks rely on the checkBox and selectedPosition
 * saved at click time. The Done button is enabled once every listed gateway is confirmed, or when
 * none match. Continue either goes on to sensor permanent installation with the same intent or
 * shows a completion dialog that leads home, depending on the skip flag and the "data" extra.
 */
package com.syrirel.woc.viewmodel

import android.content.Intent
import android.os.Parcelable
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.CheckBox
import android.widget.Toast

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.ActivityWocGatewayInstallationBinding
import com.syrirel.deviceApp.fragments.CustomDialogFragment
import com.syrirel.deviceApp.support.mvvm.activities.ActivityViewModel
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel
import com.syrirel.fccm.model.IOTRestClient
import com.syrirel.integration.wocDevices.GatewayListQuery
import com.syrirel.networkService.FCApolloAPIClient
import com.syrirel.woc.activity.WOCCheckGwInternetConnectionActivity
import com.syrirel.woc.activity.WOCGatewayInstallationActivity
import com.syrirel.woc.activity.WOCSensorPermanentinstallationActivity
import com.syrirel.woc.adapter.WOCInstallGatewayListAdapter
import com.syrirel.woc.model.WOCAPIResponse
import com.syrirel.woc.model.WOCDeviceInstallationType
import com.syrirel.woc.utils.WOCConstants
import com.syrirel.woc.utils.WOCUtils

class WOCGatewayInstallationViewModel(activity: WOCGatewayInstallationActivity)
    : ActivityViewModel<WOCGatewayInstallationActivity>(activity as BindingActivity<*, *>?), WOCInstallGatewayListAdapter.OnGatewaySelectListener, IOTRestClient.WOCAPIResponseReceiver {
    private var TAG = "WOCGatewayInstallationViewModel"
    var gatewayList: ArrayList<GatewayListQuery.Device> = ArrayList<GatewayListQuery.Device>()
    var customDialogFragment: CustomDialogFragment? = null
    /**
     * Written by onCheckBoxClick and read by onSuccess. It holds only the most recent click, so a
     * second click before a reply replaces the first.
     */
    var selectedPosition = 0
    var client: IOTRestClient? = IOTRestClient(WOCConstants.Endpoints.WOC_DEVICES_BASE_URL_DEV)
    /**
     * The checkbox from the latest click. onSuccess makes it unclickable, and onError unchecks it.
     */
    var checkBox: CheckBox? = null

    override fun onResume() {
        super.onResume()
        // The fetch only happens when the gateway ID extra is present. It repeats on every resume,
        // for example after returning from the connection check screen.
        if (activity.intent.hasExtra(INTENT_EXTRA_GATEWAY_LIST)) {
            val queries =
                activity.intent.getStringArrayListExtra(INTENT_EXTRA_GATEWAY_LIST)
            for(item: String in queries.orEmpty()){
                Log.e(TAG,""+item)
            }

            queries?.let { fetchDevices(it) }
        }
    }

    fun updateActionBar(): ToolBarModel {
        // The label becomes "done" when sensor installation was skipped or the "data" list is
        // empty; otherwise the title text is left unchanged.
        if (activity.intent.getBooleanExtra("INTENT_EXTRA_IS_SENSOR_INSTALLATION_SKIPPED", false)
        ) {
            (activity.binding as ActivityWocGatewayInstallationBinding).tvDone.text = activity.getString(R.string.done)
        } else {
            if (activity.intent.hasExtra("data")) {
                val list = activity.intent.getParcelableArrayListExtra<Parcelable>("data")
                // This throws if the "data" extra exists but cannot be read as a parcelable list.
                if (list!!.isEmpty()) {
                    (activity.binding as ActivityWocGatewayInstallationBinding).tvDone.text = activity.getString(R.string.done)
                }
            }
        }
        (activity.binding as ActivityWocGatewayInstallationBinding).header.actionBarTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        // These new wrap-content params with zero end margin replace whatever layout params the
        // title had.
        val params = LinearLayoutCompat.LayoutParams(
            LinearLayoutCompat.LayoutParams.WRAP_CONTENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT
        )
        params.marginEnd = 0
        (activity.binding as ActivityWocGatewayInstallationBinding).header.actionBarTitle.layoutParams = params

        return ToolBarModel(activity.getString(R.string.woc_gw_permanent_installation), false, { v -> activity.finish() }, null)
    }

    /**
     * Property initialisers run in declaration order, so gatewayList is already built when the
     * adapter captures it here.
     */
    private val mGatewayListAdapter = WOCInstallGatewayListAdapter(gatewayList, this)

    /**
     * Each read adds another divider to the RecyclerView, because dividerItemDecorator builds a
     * new decoration on every access.
     */
    val gatewayListAdapter: WOCInstallGatewayListAdapter
        get() {
            (activity.binding as ActivityWocGatewayInstallationBinding).gatewayListRecyclerView.addItemDecoration(dividerItemDecorator)
            return mGatewayListAdapter
        }

    //create decorator for recyclerview
    val dividerItemDecorator: RecyclerView.ItemDecoration
        get() {
            val itemDecorator = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            itemDecorator.setDrawable(getDrawable(R.drawable.shape_monitored_assets_list_item_bg)!!)
            return itemDecorator
        }

    /**
     * The checkbox and position are saved before the request because the result arrives later
     * through onSuccess or onError on this object.
     */
    override fun onCheckBoxClick(position: Int, checkBox: CheckBox) {
        startWaitDialog(R.string.please_wait, false)
        this.checkBox = checkBox
        this.selectedPosition = position
        val type = WOCDeviceInstallationType("installed")
        client?.let { it.postInstallSensor("Bearer "+activity?.flukeApplication?.wocUserAccount?.token, gatewayList[position].deviceId().toString(), type, this, "WOC_DEVICE_INSTALLATION_REQUEST_TAG") }
    }

    /**
     * The query uses fixed arguments plus the account's org ID. Results are then filtered against
     * gatewayDeviceIds. For example, IDs [A, C] and returned devices [A, B, C] leave [A, C] in the
     * list.
     */
    private fun fetchDevices(gatewayDeviceIds: ArrayList<String>) {
        startWaitDialog(R.string.fetching, true)
        val apolloClient = FCApolloAPIClient.getApolloClient(
            WOCConstants.Endpoints.GRAPHQL_WOC_DEVICES_API_DEV,
            activity?.flukeApplication?.wocUserAccount?.token, true, null
        )
        apolloClient.query(
            GatewayListQuery(
                activity?.flukeApplication?.wocUserAccount?.orgId.toString(),
                "Fluke", "3503", "%%"
            )
        )
            .enqueue(object : ApolloCall.Callback<GatewayListQuery.Data>() {
                override fun onResponse(response: Response<GatewayListQuery.Data>) {
                    if (!response.hasErrors()) {
                        // The list clearing, the adapter update and the Done change are posted to
                        // the main thread because they touch views.
                        activity.runOnUiThread {
                            gatewayList.clear()
                            // When there are no errors, the response data is assumed to be
                            // present, and this throws if it is not.
                            for (device in response.data!!.devices()) {
                                if (gatewayDeviceIds.contains(device.deviceId())) {
                                    gatewayList.add(device)
                                }
                            }
                            if (response.data != null && response.data!!.devices() != null) {
                                mGatewayListAdapter.setData(gatewayList)
                            }
                            // With no matching gateways nothing needs confirming, so Done is
                            // enabled right away.
                            if (gatewayList.isEmpty()) {
                                    (activity.binding as ActivityWocGatewayInstallationBinding).tvDone.isEnabled = true
                            }
                        }
                        Log.e(TAG, "response" + response.data?.devices())
                        // The wait dialog is dismissed right after posting, so this may run before
                        // the posted list update.
                        dismissWaitDialog()
                    } else {
                        activity.runOnUiThread {
                            Toast.makeText(
                                context,
                                context.getString(R.string.failed_connection),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        dismissWaitDialog()
                    }
                }

                // A transport or parse failure gets the same toast as a response with GraphQL
                // errors.
                override fun onFailure(e: ApolloException) {
                    activity.runOnUiThread {
                        Toast.makeText(
                            context,
                            context.getString(R.string.failed_connection),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    dismissWaitDialog()
                }
            })
    }

    override fun onConnectBtnClick(position: Int) {
        val intent = Intent(activity, WOCCheckGwInternetConnectionActivity::class.java)
        // The gateway name and a reconnect flag tell the connection-check screen which gateway and
        // which flow it is in.
        val gatewayName = gatewayList[position].name()
        intent.putExtra("INTENT_EXTRA_WOC_GATEWAY_NAME", gatewayName)
        intent.putExtra("INTENT_EXTRA_WOC_RECONNECT_GATEWAY_INSTALLATION_FLOW", true)
        activity.startActivity(intent)
    }

    /**
     * When skipped is true, the completion dialog shows. When it is false and there is no "data"
     * extra, sensor installation opens; a non-empty "data" list also opens it, and an empty one
     * shows the dialog.
     */
    fun onContinueBtnClick(view: View) {
        if (!activity.intent.getBooleanExtra("INTENT_EXTRA_IS_SENSOR_INSTALLATION_SKIPPED", false)) {
            if (!activity.intent.hasExtra("data")) {
                activity.startActivity(activity.getIntent().setClass( activity,
                    WOCSensorPermanentinstallationActivity::class.java))
            } else {
                val list = activity.intent.getParcelableArrayListExtra<Parcelable>("data")
                if (!list!!.isEmpty()) {
                    activity.startActivity(activity.getIntent().setClass( activity,
                        WOCSensorPermanentinstallationActivity::class.java))
                }else {
                    displayInstallationComplete()
                }
            }
        } else {
            displayInstallationComplete()
        }
    }

    fun displayInstallationComplete() {
         // The dialog has a single OK button that closes it and then returns to the home screen
         // via WOCUtils.
         customDialogFragment = CustomDialogFragment(
             "",
            context.getString(R.string.woc_gw_installation_success),
            context.getString(R.string.ok),
            CustomDialogFragment.DialogType.SINGLE_BUTTON,
            { view: View ->
                if(customDialogFragment!=null)
                    customDialogFragment!!.dismiss()
                WOCUtils.Companion.goToHomeScreen(activity)
            }, null, false
        )

        customDialogFragment!!.show(activity.getSupportFragmentManager(), "");

    }

    /**
     * Recording the position in the adapter's selectedGateways and blocking further clicks marks
     * this gateway as confirmed. For example, with 3 gateways, Done stays disabled after 2
     * successes and turns on after the third.
     */
    override fun onSuccess(wocapiResponse: WOCAPIResponse?, inLabel: String?) {
        dismissWaitDialog()
        checkBox?.isClickable = false
        mGatewayListAdapter.selectedGateways.put(selectedPosition, true)
        (activity.binding as ActivityWocGatewayInstallationBinding).tvDone.isEnabled =
            mGatewayListAdapter.selectedGateways.size() == gatewayList.size
    }

    /**
     * Unchecking the box undoes the user's tick, so the gateway shows as unconfirmed and can be
     * tried again.
     */
    override fun onError(response: retrofit.client.Response?, requestTag: String?) {
        dismissWaitDialog()
        checkBox?.isChecked = false
        Toast.makeText(context, context.getString(R.string.failed_connection), Toast.LENGTH_SHORT)
            .show()
    }

    companion object {
        /**
         * The intent key under which the calling screen passes the gateway device IDs as a string
         * list.
         */
        const val INTENT_EXTRA_GATEWAY_LIST = "INTENT_EXTRA_GATEWAY_LIST"
    }

}
