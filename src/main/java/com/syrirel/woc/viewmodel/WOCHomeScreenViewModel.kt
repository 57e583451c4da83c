/*
 * Backs a data-bound home screen. It reads the signed-in account from the application object,
 * fills the greeting and account-switch header in the activity's views, and exposes click handlers
 * that open other activities only when the device counts allow it. fetchDevicesCount checks
 * connectivity, sends any queued Wi-Fi network deletions, then runs a GraphQL count query. The
 * query callback writes the four bindable count fields and, on the UI thread, builds the
 * offline-devices banner. When there is no connection it registers a listener that retries the
 * fetch once the network returns, and the queued deletion set in preferences is cleared only when
 * onSuccess reports the matching request tag.
 */
package com.syrirel.woc.viewmodel

import android.content.Intent
import android.os.Parcelable
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.GravityCompat
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.drawerlayout.widget.DrawerLayout
import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response as ApolloResponse
import com.apollographql.apollo.exception.ApolloException
import com.syrirel.application.FlukeApplication
import com.syrirel.data.PrefsManager
import com.syrirel.deviceApp.FragmentSwitcherActivity
import com.syrirel.deviceApp.R
import com.syrirel.fccm.model.IOTRestClient
import com.syrirel.fccm.model.IOTRestClientRetro2
import com.syrirel.integration.wocDevices.DevicesCountQuery
import com.syrirel.networkService.FCApolloAPIClient
import com.syrirel.woc.activity.WOCAddGatewayInstructionsActivity
import com.syrirel.woc.activity.WOCAddSensorInstructionsActivity
import com.syrirel.woc.activity.WOCCommissionedGatewayListActivity
import com.syrirel.woc.activity.WOCContactUsActivity
import com.syrirel.woc.activity.WOCInstalledDevicesListActivity
import com.syrirel.woc.activity.WOCSelectAccountActivity
import com.syrirel.woc.activity.WOCSelectToInstallGatewayActivity
import com.syrirel.woc.activity.WOCSensorListActivity
import com.syrirel.woc.model.WOCAPIResponse
import com.syrirel.woc.model.WOCWifiNetworks
import com.syrirel.woc.utils.WOCConstants
import com.syrirel.woc.utils.WOCUtils
import java.io.Serializable
import java.util.Locale
import retrofit.client.Response

/**
 * Implements the REST response receiver because deleteWifiNetworks passes this object as the
 * callback for its delete request.
 */
class WOCHomeScreenViewModel(activity: FragmentSwitcherActivity) : BaseObservable(), IOTRestClient.WOCAPIResponseReceiver {
    /**
     * Set once in init from the constructor argument; every handler reaches views, preferences and
     * the application object through it.
     */
    var mActivity: FragmentSwitcherActivity? = null
    private var TAG = "WOCHomeScreenViewModel"

    @get:Bindable
    var username: String? = null

    @get:Bindable
    var installedGwsCount: Int? = 0

    @get:Bindable
    var installedSensorsCount: Int? = 0

    @get:Bindable
    var commissionedGwsCount: Int? = 0

    @get:Bindable
    var commissionedSensorsCount: Int? = 0

    init {
        mActivity = activity
        // A login response takes priority, and the first user's full name is shown; otherwise the
        // account's email address becomes the username.
        username = if (activity.flukeApplication.loginAPIResponse != null) {
            activity.flukeApplication.loginAPIResponse.user[0].fullName
        } else {
            activity.flukeApplication.wocUserAccount.emailAddr
        }
        notifyPropertyChanged(144)

        // The header is rewritten only when a multi-tenant list exists and the account has a user
        // name; the literal placeholder text in the string resource is replaced by that name.
        if (mActivity!!.flukeApplication.adpMultiTenantList != null && activity.flukeApplication.wocUserAccount != null
                && activity.flukeApplication.wocUserAccount.userName != null) {
            val textView = mActivity!!.findViewById<TextView>(R.id.tv_woc)
            val text = mActivity!!.getString(R.string.you_are_in_avss)
            val branchName = activity.flukeApplication.wocUserAccount.userName
            textView.text = text.replace("AVSS", branchName)
        }
        // show change button only if there is a login response or a multi-tenant list.
        if (mActivity!!.flukeApplication.loginAPIResponse != null || mActivity!!.flukeApplication.adpMultiTenantList != null) {
            mActivity!!.findViewById<RelativeLayout>(R.id.rl_woc_change).visibility = View.VISIBLE
        }

    }


    public fun onInstalledGwsAndSensorsClick(view: View?) {
        // Opens the installed list only when at least one gateway is installed; installed sensors
        // alone don't enable this tap.
        if (installedGwsCount!! > 0) {
            val intent: Intent = Intent(mActivity, WOCInstalledDevicesListActivity::class.java)
            mActivity!!.startActivity(intent);
        }
    }

    public fun onPhysicalInstallationClick(view: View?) {
        // Either commissioned gateways or commissioned sensors enable this. The installed gateway
        // count travels as a Serializable extra, so 2 installed gateways arrive as the boxed
        // Integer 2.
        if (commissionedGwsCount!! > 0 || commissionedSensorsCount!! >0) {
            val intent: Intent = Intent(mActivity, WOCSelectToInstallGatewayActivity::class.java)
            intent.putExtra("INTENT_EXTRA_INSTALLED_GATEWAYS_COUNT", installedGwsCount as Serializable?)
            mActivity!!.startActivity(intent);
        }
    }


    public fun onGatewayCommissionedClick(view: View?) {
        // Tapping does nothing until at least one gateway is commissioned.
        if (commissionedGwsCount!! > 0) {
            val intent: Intent = Intent(mActivity, WOCCommissionedGatewayListActivity::class.java)
            mActivity!!.startActivity(intent);
        }
    }

    public fun onMenuClick(view: View?) {
        // The same drawer is looked up on each tap: it opens from the start edge here, and the
        // home and contact handlers close it.
        val drawerLayout = mActivity?.findViewById<DrawerLayout>(R.id.drawer_layout)
        drawerLayout!!.openDrawer(GravityCompat.START)
    }

    public fun onHomeClick(view: View?) {
        val drawerLayout = mActivity?.findViewById<DrawerLayout>(R.id.drawer_layout)
        drawerLayout!!.closeDrawer(GravityCompat.START)
    }

    public fun onContactUsClick(view: View?) {
        val drawerLayout = mActivity?.findViewById<DrawerLayout>(R.id.drawer_layout)
        drawerLayout!!.closeDrawer(GravityCompat.START)
        val intent: Intent = Intent(mActivity, WOCContactUsActivity::class.java)
        mActivity!!.startActivity(intent);
    }

    public fun onGatewayButtonClick(view: View?) {
        val intent: Intent = Intent(mActivity, WOCAddGatewayInstructionsActivity::class.java)
        mActivity!!.startActivity(intent);
    }

    public fun onSignOutButtonClick(view: View?) {
        mActivity?.onWOCSignOutClick()
    }

    public fun onChangeButtonClick(view: View?) {
        // The tenant list is passed as a Parcelable extra and may be null.
        var multiTenantList = mActivity?.getFlukeApplication()?.adpMultiTenantList
        val switchIntent = Intent(mActivity, WOCSelectAccountActivity::class.java)
        switchIntent.putExtra("USER_ID", mActivity?.getFlukeApplication()?.wocUserAccount?.userId)
        switchIntent.putExtra("EMAIL", mActivity?.getFlukeApplication()?.wocUserAccount?.emailAddr)
        switchIntent.putExtra("TENANT_LIST", multiTenantList as Parcelable?)
        // IS_ONLY_ADP is added only when a tenant list exists and there is no login response; the
        // two flags after it are always added.
        if (multiTenantList != null && mActivity?.flukeApplication?.loginAPIResponse == null) {
            switchIntent.putExtra("IS_ONLY_ADP", true)
        }
        switchIntent.putExtra("IS_FROM_CHANGE_ACCOUNT_FLOW", true)
        switchIntent.putExtra("IS_FROM_ADP", true)
        mActivity?.startActivity(switchIntent)
        // The activity finishes, so the account selection screen replaces this one instead of
        // stacking above it.
        mActivity?.finish()
    }
    public fun fetchDevicesCount() {

        FlukeApplication.isNetworkAvailable().compose(FlukeApplication.standardSchedulers<Any>()).subscribe({ isConnected ->
            if (isConnected as Boolean) {
                // Queued Wi-Fi deletions are sent first, on the same connectivity check as the
                // count query.
                deleteWifiNetworks()
                // A new client is built on each fetch, carrying the account token.
                val apiClient = FCApolloAPIClient.getApolloClient(WOCConstants.Endpoints.GRAPHQL_WOC_DEVICES_API_DEV, mActivity?.getFlukeApplication()?.wocUserAccount?.token, true, null)
                apiClient.query(DevicesCountQuery(mActivity?.getFlukeApplication()?.wocUserAccount?.orgId.toString(), "Fluke", "3503", "Fluke", "3563"))
                        .enqueue(object : ApolloCall.Callback<DevicesCountQuery.Data>() {
                            override fun onResponse(response: ApolloResponse<DevicesCountQuery.Data>) {
                                // A response with GraphQL errors changes nothing, so the counts
                                // and banner keep their earlier values.
                                if (!response.hasErrors()) {
                                    // The four counts are written from the callback, and a
                                    // property change is then sent for each id so bound views
                                    // refresh.
                                    commissionedGwsCount = response?.data?.GWCommissioned()?.aggregate()?.count()
                                    installedGwsCount = response?.data?.GatewaysInstalled()?.aggregate()?.count()
                                    commissionedSensorsCount = response?.data?.SensorsCommissioned()?.aggregate()?.count()
                                    installedSensorsCount = response?.data?.SensorsInstalled()?.aggregate()?.count()
                                    notifyPropertyChanged(22)
                                    notifyPropertyChanged(53)
                                    notifyPropertyChanged(23)
                                    notifyPropertyChanged(54)

                                    // Building the banner touches views, so it is posted to the UI
                                    // thread along with the two disconnected counts.
                                    mActivity?.runOnUiThread {
                                        var offlineGws = response?.data?.GatewaysDisconnected()?.aggregate()?.count()
                                        var offlineSensors = response?.data?.SensorsDisconnected()?.aggregate()?.count()
                                        displayOfflineDevicesCount(offlineGws, offlineSensors)
                                    }
                                }
                            }

                            override fun onFailure(e: ApolloException) {
                                // A network or parse failure shows a short toast on the UI thread
                                // and leaves the counts unchanged.
                                mActivity?.runOnUiThread {
                                    Toast.makeText(mActivity!!,mActivity?.getString(R.string.failed_connection), Toast.LENGTH_SHORT).show()
                                }
                            }
                        })
            } else {
                // Without a connection, a listener waits for one, then fetches again and
                // unregisters itself, so it fires once for this wait.
                WOCUtils.registerInternetConnectivityListener(mActivity!!, object : WOCUtils.Companion.InternetConnectivityListener {
                    override fun onInternetConnected() {
                        fetchDevicesCount()
                        deleteWifiNetworks()
                        WOCUtils.unRegisterInternetConnectivityListener()
                    }
                });
            }
        }) { }
    }

    /**
     * Deletes the wifi networks stored in preferences as pending deletion.
     */
    public fun deleteWifiNetworks() {
        // Reads the ids queued under this preference key; a null or empty set means no request is
        // made.
        val wifiNetworkIds: Set<String>? = PrefsManager.getInstance(mActivity).getStringSet("WOC_WIFI_NETWORK_TO_DELETE")
        if (wifiNetworkIds != null && wifiNetworkIds.isNotEmpty()) {
            val restClient = IOTRestClientRetro2(WOCConstants.Endpoints.WOC_WIFI_NETWORK_URL)
            // The set is copied into a list for the request body, so its order follows the set's
            // iteration.
            val requestModel = WOCWifiNetworks(ArrayList<String>(wifiNetworkIds))
            // The result comes back through onSuccess or onError, keyed by the tag string passed
            // here.
            restClient.deleteWifiNetwork("Bearer " + mActivity?.getFlukeApplication()?.wocUserAccount?.token, mActivity?.getFlukeApplication()?.wocUserAccount?.orgId.toString(), requestModel, this, "WOC_DELETE_WIFI_NETWORK_REQUEST_TAG")
        }
    }

    /**
     * Check devices count & Launch Addsensor Flow
     */

    public fun launchAddSensorFlow(view: View?) {
        // The add-sensor flow needs a gateway, installed or commissioned; with both counts at 0
        // the tap does nothing.
        if (!(installedGwsCount == 0 && commissionedGwsCount == 0)) {
            val intent: Intent = Intent(mActivity, WOCAddSensorInstructionsActivity::class.java)
            mActivity!!.startActivity(intent)
        }
    }

    /**
     * Check devices count & Launch Sensor Commissioning list Screen
     */

    public fun launchSensorCommListScreen(view: View?) {
        // Needs at least one commissioned sensor plus at least one gateway of either kind, so 3
        // commissioned sensors with 0 gateways does nothing.
        if (commissionedSensorsCount!! > 0 && (installedGwsCount!! > 0 || commissionedGwsCount!! > 0)) {
            val intent: Intent = Intent(mActivity, WOCSensorListActivity::class.java)
            mActivity!!.startActivity(intent)
        }

    }

    /**
     * Display Offline Devices Count
     */

    public fun displayOfflineDevicesCount(offlineGws: Int?, offlineSensors: Int?) {
        // Builds one sentence from two counts, picking singular or plural nouns and lowercasing
        // them in the default locale. For 2 gateways and 1 sensor it joins the gateways phrase,
        // the lowercased and word, the sensor phrase and the are-offline text. For 1 gateway and 0
        // sensors it gives the gateway phrase plus the is-offline text.
        var offlineText = ""
        var gateway = ""
        var sensor = ""
        // Counts at 0 leave their phrase empty.
        if (offlineGws!! > 1) {
            gateway = "${offlineGws} ${mActivity!!.getString(R.string.gateways).lowercase(Locale.getDefault())}"
        } else if (offlineGws > 0) {
            gateway = "${offlineGws} ${mActivity!!.getString(R.string.gateway).lowercase(Locale.getDefault())}"

        }
        if (offlineSensors!! > 1) {
            sensor = "${offlineSensors} ${mActivity!!.getString(R.string.sensors).lowercase(Locale.getDefault())}"
        } else if (offlineSensors > 0) {
            sensor = "${offlineSensors} ${mActivity!!.getString(R.string.sensor).lowercase(Locale.getDefault())}"
        }


        // When both counts are above 0 the plural verb is always used, since together they name
        // more than one device.
        if (offlineGws > 0 && offlineSensors > 0) {
            offlineText = gateway + " " + mActivity!!.getString(R.string.and).lowercase(Locale.getDefault()) + " " + sensor + " " + mActivity!!.getString(R.string.are_offline)
        } else if (offlineGws > 0 && offlineSensors == 0) {
            offlineText = if(offlineGws > 1) {
                gateway + " " + mActivity!!.getString(R.string.are_offline)
            } else {
                gateway + " " + mActivity!!.getString(R.string.is_offline)
            }
        } else if (offlineGws == 0 && offlineSensors > 0) {
            offlineText = if(offlineSensors > 1) {
                sensor + " " + mActivity!!.getString(R.string.are_offline)
            } else {
                sensor + " " + mActivity!!.getString(R.string.is_offline)
            }
        }

        // With both counts at 0 the text stays empty and the banner is hidden, so a banner from an
        // earlier fetch disappears once devices reconnect.
        if (offlineText.isNotEmpty()) {
            var tvOfflineDevicesCount = mActivity?.findViewById<TextView>(R.id.tv_offline_devices_count)
            tvOfflineDevicesCount?.text = offlineText
            var rlDevices = mActivity?.findViewById<LinearLayout>(R.id.ll_offline_devices)
            rlDevices?.visibility = View.VISIBLE
        } else {
            var rlDevices = mActivity?.findViewById<LinearLayout>(R.id.ll_offline_devices)
            rlDevices?.visibility = View.GONE
        }

    }

    override fun onSuccess(wocapiResponse: WOCAPIResponse?, requestTag: String?) {
        // Only the Wi-Fi delete tag clears the queue; until then the ids stay in preferences and
        // are sent again on the next fetch.
        if (requestTag == "WOC_DELETE_WIFI_NETWORK_REQUEST_TAG") {
            PrefsManager.getInstance(mActivity).remove("WOC_WIFI_NETWORK_TO_DELETE")
        }
    }

    /**
     * Leaves the queued ids in preferences, so the next fetch repeats the delete request.
     */
    override fun onError(response: Response?, requestTag: String?) {
    }


}
