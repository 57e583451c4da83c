/*
 * Runs a screen that checks a gateway against a GraphQL device query and then joins the gateway's
 * Wi‑Fi hotspot with the serial number, SSID and password the user entered or the QR scan
 * supplied. A click goes through validateGateway, which leads to proceedToGwProvisioning,
 * assignDevice or an error dialog. Once the gateway is accepted, connectGateway joins the hotspot
 * by one of three routes, and displayWifiConnectionSuccessful leads, through onOkButtonClick, to
 * either a commissioning-status REST call or the push-network-details screen. REST replies return
 * through onSuccess and onError, which tell the requests apart by their tag string.
 * customDialogFragment holds the one dialog on screen, and the isGateway… flags remember how far
 * the flow has got.
 */
package com.syrirel.woc.viewmodel

import android.Manifest
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.NetworkRequest
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.net.wifi.WifiNetworkSpecifier
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.databinding.ObservableField

import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response as ApolloResponse
import com.apollographql.apollo.exception.ApolloException
import com.syrirel.application.FlukeApplication
import com.syrirel.data.PrefsManager
import com.syrirel.deviceApp.FragmentSwitcherActivity
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.ActivityWocAddNewGatewayBinding
import com.syrirel.deviceApp.fragments.CustomDialogFragment
import com.syrirel.deviceApp.fragments.CustomDialogFragment.DialogType
import com.syrirel.deviceApp.support.mvvm.activities.ActivityViewModel
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel
import com.syrirel.fccm.model.IOTRestClient
import com.syrirel.integration.wocDevices.GatewayExistsQuery
import com.syrirel.networkService.FCApolloAPIClient
import com.syrirel.util.FeatureToggleManager
import com.syrirel.util.PermissionUtils
import com.syrirel.woc.activity.WOCAddNetworkActivity
import com.syrirel.woc.activity.WOCAddNewGatewayActivity
import com.syrirel.woc.activity.WOCNotifySupportTeamActivity
import com.syrirel.woc.activity.WOCPushNetworkDetailsActivity
import com.syrirel.woc.activity.WOCSelectNetworkActivity
import com.syrirel.woc.fragment.WOCGatewayCommissioningErrorFragment
import com.syrirel.woc.model.Connection
import com.syrirel.woc.model.WOCAPIResponse
import com.syrirel.woc.model.WOCGatewayCommissioningStatus
import com.syrirel.woc.model.WOCSavedWifiNetworkResponse
import com.syrirel.woc.model.WOCTenant
import com.syrirel.woc.model.WOCWifiNetworkModel
import com.syrirel.woc.utils.WOCConstants
import com.syrirel.woc.utils.WOCUtils
import com.google.android.material.textfield.TextInputEditText

import java.util.concurrent.CountDownLatch

import retrofit.client.Response

/**
 * Gets REST callbacks as an IOTRestClient.WOCAPIResponseReceiver and button clicks from the
 * commissioning error dialog as its OnDialogButtonsClickListener.
 */
class WOCAddNewGatewayViewModel(activity: WOCAddNewGatewayActivity) :
    ActivityViewModel<WOCAddNewGatewayActivity>(activity), IOTRestClient.WOCAPIResponseReceiver,
    WOCGatewayCommissioningErrorFragment.OnDialogButtonsClickListener {


    var TAG = "WOCAddNewGatewayViewModel"
    /**
     * Bound to the connect button; only validateInfo changes it.
     */
    var connectToGwBtnEnabled = ObservableField<Boolean>(false)
    var serialNumber = ObservableField<String>()
    var ssid = ObservableField<String>()
    var pass = ObservableField<String>()
    /**
     * False until the first success dialog appears; later successes skip the dialog and call
     * onOkButtonClick directly. Each Q-or-later or legacy attempt in connectGateway resets it to
     * false.
     */
    var isGatewayConnectedPopupDisplayed = false
    /**
     * The single dialog slot; most display methods dismiss or overwrite it, so only one of these
     * dialogs is tracked at a time.
     */
    var customDialogFragment: CustomDialogFragment? = null
    val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * Kept so the Q-or-later hotspot request can be unregistered on back press or before a new
     * request replaces it.
     */
    private var gatewayNetworkCallback: ConnectivityManager.NetworkCallback? = null
    /**
     * Set in proceedToGwProvisioning after a successful query, so later clicks connect straight
     * away without querying again.
     */
    var isGatewayValidated = false
    /**
     * Used only for the commissioning-status call made in onOkButtonClick.
     */
    var iotRestClient: IOTRestClient? = null
    /**
     * Filled by the saved-network fetch, passed to the push-details screen, and updated in place
     * from that screen's result.
     */
    var savedWifiNetworkList: WOCSavedWifiNetworkResponse? = null
    /**
     * Created in init with the devices base URL for assignDevice. fetchSavedWifiNetworkList
     * replaces it, so later calls through it use the Wi‑Fi network URL.
     */
    var client: IOTRestClient? = null

    /**
     * Fills each field from a QR-scan extra when one is present and locks that field so the
     * scanned value can't be edited. It then checks location access, which reading the connected
     * SSID needs on recent platform versions.
     */
    init {
        if (activity.intent.hasExtra(WOCScanGatewayQRCodeViewModel.SERIAL_NUMBER)) {
            val serial = activity.intent.getStringExtra(WOCScanGatewayQRCodeViewModel.SERIAL_NUMBER)
            serialNumber.set(serial?.trim())
            // Forces bound views to refresh even if set saw an equal value.
            serialNumber.notifyChange()
            (activity.binding as ActivityWocAddNewGatewayBinding).tietSerialNum.isEnabled = false
        }
        if (activity.intent.hasExtra(WOCScanGatewayQRCodeViewModel.SSID)) {
            val ssidName = activity.intent.getStringExtra(WOCScanGatewayQRCodeViewModel.SSID)
            ssid.set(ssidName?.trim())
            ssid.notifyChange()
            (activity.binding as ActivityWocAddNewGatewayBinding).tietSsid.isEnabled = false
        }
        if (activity.intent.hasExtra(WOCScanGatewayQRCodeViewModel.PASS)) {
            val password = activity.intent.getStringExtra(WOCScanGatewayQRCodeViewModel.PASS)
            pass.set(password?.trim())
            pass.notifyChange()
            (activity.binding as ActivityWocAddNewGatewayBinding).tietPassword.isEnabled = false

        }
        client = IOTRestClient(WOCConstants.Endpoints.WOC_DEVICES_BASE_URL_DEV)
        val permissionUtils =
            PermissionUtils(null, activity)
        // With the permission granted, it only asks the user to turn on location services when
        // they are off. Without it, it shows the permission dialog, whose result arrives in
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            if (permissionUtils.isAppHasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                if (!PermissionUtils.isLocationServicesAvailable(context)) {
                    showLocationDialog(getString(R.string.woc_enable_location_message))
                }
            } else {
                CustomDialogFragment.showPermissionDialog(
                    activity,
                    getString(R.string.location_permission_dialog_title),
                    getString(R.string.location_permission_msg),
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    "permission_dialog",
                    permissionUtils
                )
            }
        }
    }

    /**
     * Drops the hotspot binding and the pending network request before finishing, so the app
     * doesn't keep a request or a bound network after the screen closes.
     */
    override fun onBackKeyPress(): Boolean {
        WOCUtils.unBindGatewayHotspotNetwork(context)
        releaseGatewayNetworkRequest()
        activity.finish()
        return super.onBackKeyPress()
    }

    /**
     * Title-only toolbar whose navigation action finishes the activity.
     */
    fun updateActionBar(): ToolBarModel {
        return ToolBarModel(activity.getString(R.string.add_new_gateway), false,
            { activity.finish() }, null)
    }

    /**
     * Each text watcher ignores its arguments and re-checks all three fields.
     */
    fun onSerialNumberTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        validateInfo()
    }

    fun onSsidTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        validateInfo()
    }

    fun onPasswordTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        validateInfo()
    }

    /**
     * Reads the three edit texts directly rather than the observable fields. The button turns on
     * only when serial and SSID are non-empty and the password has at least 8 characters; for
     * example, a 7-character password keeps it off and the 8th character turns it on.
     */
    fun validateInfo() {
        if (activity.findViewById<TextInputEditText>(R.id.tiet_serial_num).text?.isEmpty()!!
            || activity.findViewById<TextInputEditText>(R.id.tiet_ssid).text?.isEmpty()!!
            || activity.findViewById<TextInputEditText>(R.id.tiet_password).text?.length!! < 8
        ) {
            connectToGwBtnEnabled.set(false)
        } else {
            connectToGwBtnEnabled.set(true)
        }
    }

    /**
     * The first click runs the gateway query; once isGatewayValidated is true, clicks go straight
     * to joining the hotspot.
     */
    fun onConnectToGatewayClick(view: View?) {
        if (isGatewayValidated) {
            connectGateway()
        } else {
            validateGateway(
                activity.findViewById<TextInputEditText>(R.id.tiet_serial_num).text.toString()
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>?,
        grantResults: IntArray?
    ) {
        // Request code 0 is the location permission request. A denial that can no longer show a
        // rationale points the user to settings. A grant, or an empty result, prompts to enable
        // location services.
        if (requestCode == 0) {
            if (grantResults!!.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        activity,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                ) {
                    CustomDialogFragment.showAcceptPermissionDialog(
                        activity,
                        getString(R.string.permission), getString(R.string.accept_permission_from_settings),
                        "accept_permission_dialog", true
                    )
                }
            } else {
                showLocationDialog(getString(R.string.woc_enable_location_message))
            }
        }
    }

    /**
     * Request codes: 1 comes back from Wi‑Fi settings after a failed hotspot join, 2 from the
     * push-details screen with the edited saved-network list, and 3 from Wi‑Fi settings after a
     * no-internet failure.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1) {
            // Covers the user joining the hotspot by hand in settings: if the SSID now matches,
            // the process is bound and success is shown.
            if (isConnectedToCorrectSSID(activity.findViewById<TextInputEditText>(R.id.tiet_ssid).text.toString())) {
                WOCUtils.bindProcessToNetwork(activity)
                displayWifiConnectionSuccessful()
            }
        } else if (requestCode == 2
            && data?.hasExtra("SAVED_WIFI_NETWORK_LIST") == true
        ) {
            // The list object is kept and only its contents are replaced, so holders of the same
            // list see the update.
            savedWifiNetworkList!!.networkConfigs!!.clear()
            savedWifiNetworkList!!.networkConfigs!!.addAll(data.getParcelableArrayListExtra("SAVED_WIFI_NETWORK_LIST")!!)
        } else if (requestCode == 3) {
            // Retries the gateway query after the user returns from fixing internet access.
            validateGateway(
                activity.findViewById<TextInputEditText>(R.id.tiet_serial_num).text.toString()
            )
        }

    }

    /**
     * Used by the legacy route. It waits 4000 ms on the main looper after the network-state
     * broadcast so the connection can settle, then compares the current SSID and shows success or
     * the code-1 failure dialog.
     */
    fun checkGatewayConnection() {
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            dismissWaitDialog()
            if (isConnectedToCorrectSSID(activity.findViewById<TextInputEditText>(R.id.tiet_ssid).text.toString())) {
                displayWifiConnectionSuccessful()
            } else {
                val msg: String = context.getString(R.string.gw_connection_unsuccessful_msg)
                displayWifiConnectionUnsuccessful(msg, 1)
            }
        }, 4000L)
    }

    /**
     * Set from the queried device's connection state; true means the gateway is already online,
     * and provisioning then jumps to the home-screen dialog.
     */
    var isGatewayConnected = false

    /**
     * Three routes: reuse the current connection when it is already on the gateway SSID and not
     * unbound since validation; on Q and later, ask the system for the network through a
     * WifiNetworkSpecifier; below Q, add or enable a saved configuration and wait for a broadcast.
     */
    @SuppressLint("WifiManagerPotentialLeak")
    fun connectGateway() {
        // On Q and later, validateGateway sets isGatewayHotspotUnBinded, so right after validation
        // this branch is skipped and a fresh network request is made.
        if (isGatewayHotspotUnBinded.not()
            && isConnectedToCorrectSSID(activity.findViewById<TextInputEditText>(R.id.tiet_ssid).text.toString())
        ) {
            WOCUtils.bindProcessToNetwork(activity)
            displayWifiConnectionSuccessful()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            isGatewayConnectedPopupDisplayed = false
            val wifiManager =
                activity.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            if (wifiManager.isWifiEnabled) {
                isGatewayHotspotUnBinded = false
                val specifier = WifiNetworkSpecifier.Builder()
                    .setSsid(activity.findViewById<TextInputEditText>(R.id.tiet_ssid).text.toString())
                    .setWpa2Passphrase(activity.findViewById<TextInputEditText>(R.id.tiet_password).text.toString())
                    .build()
                // The request drops the internet capability because only the gateway's own network
                // is wanted; the specifier limits matches to the typed SSID and passphrase.
                val networkRequest = NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .setNetworkSpecifier(specifier)
                    .build()
                // Unregisters any earlier callback first so at most one hotspot request is held at
                // a time.
                releaseGatewayNetworkRequest()
                connectivityManager.requestNetwork(
                    networkRequest,
                    object : ConnectivityManager.NetworkCallback() {
                        override fun onAvailable(network: Network) {
                            super.onAvailable(network)
                            Log.i(TAG, "onAvailable")
                            customDialogFragment?.dismiss()
                            // Binding the whole process sends later app traffic, such as the
                            // commissioning-status call, over the gateway network.
                            connectivityManager.bindProcessToNetwork(network)
                            displayWifiConnectionSuccessful()
                        }

                        // Only a toast is shown; the callback stays stored until
                        // releaseGatewayNetworkRequest runs.
                        override fun onUnavailable() {
                            super.onUnavailable()
                            Log.i(TAG, "onUnavailable")
                            Toast.makeText(
                                context,
                                context.getString(R.string.gateway_unavailable),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }.also { gatewayNetworkCallback = it })
            } else {
                val msg: String = context.getString(R.string.wifi_switch_off_msg)
                displayWifiConnectionUnsuccessful(msg, 1)
            }
        } else {
            isGatewayConnectedPopupDisplayed = false
            // Below Q the join is asynchronous: the receiver is registered before the network is
            // enabled so the state-change broadcast is not missed.
            startWaitDialog(R.string.please_wait, true)
            //register State Change callback and wait for wifi network to get connected
            val filter = IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Receivers registered at runtime from Tiramisu on must state whether they are
                // exported.
                activity.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
            } else {
                activity.registerReceiver(receiver, filter)
            }

            // Once the connection is set up, a broadcast is sent to the registered receiver
            val isSuccess: Boolean = connectToPskNetwork(
                activity.findViewById<TextInputEditText>(R.id.tiet_ssid).text.toString(),
                activity.findViewById<TextInputEditText>(R.id.tiet_password).text.toString()
            )
            Log.i(TAG, "isSuccess : $isSuccess")
            // A false return means addNetwork or enableNetwork failed at once, so no success check
            // follows and the code-1 failure dialog is shown.
            if (!isSuccess) {
                dismissWaitDialog()
                val msg: String = context.getString(R.string.gw_connection_unsuccessful_msg)
                displayWifiConnectionUnsuccessful(msg, 1)
            }
        }
    }

    private fun unRegisterNetworkListener() {
        activity.unregisterReceiver(receiver)
    }

    /**
     * Setting the field to null makes a second call do nothing, so back press and a new request
     * can both call it.
     */
    private fun releaseGatewayNetworkRequest() {
        gatewayNetworkCallback?.let { connectivityManager.unregisterNetworkCallback(it) }
        gatewayNetworkCallback = null
    }

    /**
     * True after validation on Q and later; connectGateway then skips reusing the current
     * connection, and the next Q route resets it to false.
     */
    var isGatewayHotspotUnBinded: Boolean = false
    /**
     * Handles one broadcast per registration: it unregisters itself first and then starts the
     * delayed SSID check.
     */
    val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            unRegisterNetworkListener()
            checkGatewayConnection()
        }
    }

    /**
     * Both the Q callback and the settings return can report success; the flag makes sure only the
     * first shows the dialog and later ones carry on the flow directly.
     */
    fun displayWifiConnectionSuccessful() {
        if (isGatewayConnectedPopupDisplayed) {
            onOkButtonClick()
        } else {
            isGatewayConnectedPopupDisplayed = true
            customDialogFragment?.dismiss()
            customDialogFragment = CustomDialogFragment(
                context.getString(R.string.success),
                context.getString(R.string.gw_connection_successful_msg),
                context.getString(R.string.ok),
                DialogType.SINGLE_BUTTON,
                { onOkButtonClick() },
                null, false
            )
            customDialogFragment?.show(activity.supportFragmentManager, "")
        }
    }

    /**
     * requestCode picks the title (1 for cannot connect, 3 for no internet; any other code leaves
     * it empty). It is also passed to the settings launch so onActivityResult knows whether to
     * recheck the SSID or rerun validation.
     */
    fun displayWifiConnectionUnsuccessful(msg: String, requestCode: Int) {
        customDialogFragment?.dismiss()
        var title = ""
        when (requestCode) {
            1 -> {
                title = context.getString(R.string.cannot_connect_gw)
            }
            3 -> {
                title = context.getString(R.string.no_internet_connection)
            }

        }
        customDialogFragment = CustomDialogFragment(
            title,
            msg,
            context.getString(R.string.go_to_wifi_settings),
            context.getString(R.string.cancel),
            DialogType.TWO_BUTTONS,
            {
                customDialogFragment?.dismiss()
                val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
                activity.startActivityForResult(intent, requestCode)
            },
            {
                customDialogFragment?.dismiss()
            },
            false
        )
        customDialogFragment?.show(activity.supportFragmentManager, "")

    }

    /**
     * Any of the four reconnect-flow extras sends the flow to a commissioning-status request
     * answered in onSuccess under its tag; otherwise the push-details screen opens straight away.
     */
    fun onOkButtonClick() {
        customDialogFragment?.dismiss()
        if (activity.intent.getBooleanExtra("INTENT_EXTRA_WOC_RECONNECT_COMMISSIONED_GATEWAY_FLOW",
                false) ||
            activity.intent.getBooleanExtra("INTENT_EXTRA_WOC_RECONNECT_INSTALLED_GATEWAY_FLOW",
                false) ||
            activity.intent.getBooleanExtra("INTENT_EXTRA_WOC_RECONNECT_GATEWAY_FLOW", false) ||
            activity.intent.getBooleanExtra("INTENT_EXTRA_WOC_RECONNECT_GATEWAY_INSTALLATION_FLOW",
                false)
        ) {
            iotRestClient = IOTRestClient(IOTRestClient.wocGatewayBaseUrl())
            iotRestClient?.getWOCGatewayCommissioningStatus(
                this,
                "WOC_GATEWAY_COMMISSIONING_STATUS_REQUEST_TAG")
        } else {
            launchPushNetworkDetailsScreen()
        }
    }

    /**
     * setClass changes and returns the activity's own intent, so every extra it carries (serial,
     * SSID, flow flags) goes along to the next screen. Result code 2 brings the edited list back.
     */
    fun launchPushNetworkDetailsScreen() {
        val intent = activity.intent.setClass(activity, WOCPushNetworkDetailsActivity::class.java)
        if(savedWifiNetworkList != null)
        {
            intent.putParcelableArrayListExtra(
                "SAVED_WIFI_NETWORK_LIST",
                savedWifiNetworkList!!.networkConfigs
            )
        }
        activity.startActivityForResult(intent, 2)
    }


    @SuppressLint("WifiManagerPotentialLeak")
    fun enableWifi() {
        val wifiManager =
            activity.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        if (!wifiManager.isWifiEnabled) {
            wifiManager.isWifiEnabled = true
        }
    }

    @SuppressLint("MissingPermission")
    fun connectToPskNetwork(ssid: String, password: String): Boolean {
        enableWifi()
        val wifiManager =
            activity.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        var networkId = findSSIDForWifiInfo(wifiManager, ssid)
        if (networkId < 0) {
            val wifiConfig = WifiConfiguration()
            wifiConfig.preSharedKey = "\"" + password + "\""
            wifiConfig.SSID = "\"" + ssid + "\""
            networkId = wifiManager.addNetwork(wifiConfig)
        }
        Log.i(TAG, "networkId : $networkId")
        if (networkId < 0) return false
        return wifiManager.enableNetwork(networkId, true)
    }

    @SuppressLint("MissingPermission")
    fun findSSIDForWifiInfo(manager: WifiManager, ssid: String): Int {
        for (wifi in manager.configuredNetworks) {
            // Configured SSIDs are stored with surrounding quotes
            val name = wifi.SSID.substring(1, wifi.SSID.length - 1)
            if (name == ssid) {
                Log.i(TAG, "wifi: " + wifi.networkId)
                Log.i(TAG, "wifi: " + wifi.SSID)
                return wifi.networkId
            }
        }
        return -1
    }

    @SuppressLint("MissingPermission")
    fun isConnectedToCorrectSSID(wifiSSID: String): Boolean {
        var currentSSID = ""

        @Suppress("DEPRECATION") val wifiManager =
            activity.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager


        // From S onward the SSID is read through a network callback created with
        // FLAG_INCLUDE_LOCATION_INFO, because without that flag the WifiInfo carries no SSID. The
        // latch blocks the calling thread until the first capabilities callback arrives. The
        // callback unregisters itself, so it supplies exactly one reading. When no Wi-Fi network
        // exists, no request is made and the SSID stays empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val latch = CountDownLatch(1)
            val networkRequest = NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build()
            val connectivityManager =
                context.getSystemService(ConnectivityManager::class.java)
            // Only asks for a Wi‑Fi network when one already exists, so that the latch is not left
            // waiting with no network to report.
            val hasWifiNetwork = connectivityManager.allNetworks.any {
                connectivityManager.getNetworkCapabilities(it)
                    ?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
            }

            if (hasWifiNetwork) {
                connectivityManager.requestNetwork(
                    networkRequest,
                    object : ConnectivityManager.NetworkCallback(FLAG_INCLUDE_LOCATION_INFO) {
                        override fun onCapabilitiesChanged(
                            network: Network,
                            networkCapabilities: NetworkCapabilities
                        ) {
                            super.onCapabilitiesChanged(network, networkCapabilities)
                            println("onCapabilitiesChanged --- CALLED")
                            // With FLAG_INCLUDE_LOCATION_INFO the transport info of a Wi‑Fi
                            // network is a WifiInfo whose ssid is filled in.
                            val wifiInfo = networkCapabilities.transportInfo as WifiInfo
                            currentSSID = wifiInfo.ssid
                            connectivityManager.unregisterNetworkCallback(this)
                            latch.countDown()
                        }
                    })
                latch.await()
            }

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            currentSSID = wifiManager.connectionInfo.ssid

        } else {
            // Below Q the SSID counts only while the supplicant state maps to connected or
            // obtaining an address, so a stale SSID from a dropped link isn't used.
            val connectionInfo = wifiManager.connectionInfo
            if (connectionInfo != null) {
                val state = WifiInfo.getDetailedStateOf(connectionInfo.supplicantState)
                if (state == NetworkInfo.DetailedState.CONNECTED ||
                    state == NetworkInfo.DetailedState.OBTAINING_IPADDR
                ) {
                    currentSSID = connectionInfo.ssid
                }
            }
        }

        Log.i(TAG, "wifi: $currentSSID")

        return currentSSID == "\"" + wifiSSID + "\""

    }

    /**
     * Shows a wait dialog and drops the hotspot binding through WOCUtils, then checks network
     * availability before sending the device query. With no network it shows the code-3 dialog,
     * whose settings return runs this method again.
     */
    fun validateGateway(serialNumber: String) {
        startWaitDialog(R.string.please_wait, true)
        WOCUtils.unBindGatewayHotspotNetwork(context)
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        {
            isGatewayHotspotUnBinded = true
        }
        FlukeApplication.isNetworkAvailable()
            .compose(FlukeApplication.standardSchedulers())
            .subscribe({
                if (it) {
                    val client = FCApolloAPIClient.getApolloClient(
                        WOCConstants.Endpoints.GRAPHQL_WOC_DEVICES_API_DEV,
                        activity?.flukeApplication?.wocUserAccount?.token,
                        true, null
                    )
                    // Queries devices by the serial number plus two fixed query arguments; the
                    // reply is handled on the Apollo callback.
                    client.query(
                        GatewayExistsQuery(
                            serialNumber,
                            "Fluke",
                            "3503"
                        )
                    ).enqueue(object : ApolloCall.Callback<GatewayExistsQuery.Data>() {
                        override fun onResponse(response: ApolloResponse<GatewayExistsQuery.Data>) {
                            dismissWaitDialog()
                            // A response with GraphQL errors only dismisses the wait dialog.
                            if (!response.hasErrors()) {
                                Log.i(
                                    TAG,
                                    "DeviceExistsQuery response: " + response.data?.devices().toString()
                                )
                                // An empty device list means the gateway is not registered.
                                // Otherwise the first device decides: a tenant matching the user's
                                // org goes on to provisioning, another tenant gets the unavailable
                                // dialog, and no tenant leads to assignDevice.
                                if (!response.data?.devices()!!.isEmpty()) {
                                    val device = response.data?.devices()?.get(0)
                                    // Reset before reading so a device with no connection data
                                    // counts as not connected.
                                    isGatewayConnected = false
                                    device?.connection()
                                        ?.let { isGatewayConnected = Connection.isConnected(it) }
                                    if (device?.tenantId() != null) {
                                        if (device.tenantId()
                                                .toString() == activity?.flukeApplication?.wocUserAccount?.orgId
                                        ) {
                                            proceedToGwProvisioning()
                                        } else {
                                            displayDeviceAssignedToOtherTenant()
                                        }

                                    } else {
                                        // Its result comes back through onSuccess with an empty
                                        // tag, which falls through to proceedToGwProvisioning.
                                        assignDevice(device?.deviceId()!!.toString(), "")
                                    }
                                } else {
                                    displayDeviceNotFound()
                                }
                            }
                        }

                        // A transport failure only dismisses the wait dialog; the user can click
                        // again to retry.
                        override fun onFailure(e: ApolloException) {
                            Log.i(
                                TAG,
                                "DeviceExistsQuery Failed"
                            )
                            dismissWaitDialog()
                        }

                    })

                } else {
                    dismissWaitDialog()
                    val msg: String = context.getString(R.string.internet_not_available)
                    displayWifiConnectionUnsuccessful(
                        msg,
                        3
                    )
                }
            }) { }
    }

    /**
     * An already-connected gateway ends at the home-screen dialog. Otherwise the gateway is marked
     * validated, and with the feature toggle on, the saved networks are fetched first; both the
     * success and the error reply of that fetch call connectGateway.
     */
    private fun proceedToGwProvisioning() {
        if (isGatewayConnected) {
            moveToHomeScreen()
        } else {
            isGatewayValidated = true

            if (FeatureToggleManager.getInstance(context).isWOCMVPPlusEnabled) {
                fetchSavedWifiNetworkList()
            } else {
                connectGateway()
            }
        }
    }

    /**
     * The tenant sent is built from the signed-in account's orgId, and the bearer token comes from
     * the same account.
     */
    fun assignDevice(deviceId: String, tenantId: String) {
        startWaitDialog(R.string.please_wait, false)
        val flukeApplication = activity?.flukeApplication
        var token = flukeApplication?.wocUserAccount?.token
        var orgId = flukeApplication?.wocUserAccount?.orgId
        val tenant = WOCTenant(orgId.toString())
        client?.postAssignDevice(
            "Bearer $token",
            tenant,
            deviceId,
            this,
            ""
        )
    }

    /**
     * Opens the add-network screen showing the last commissioned SSID and security type read from
     * preferences.
     */
    override fun onViewWifiDetailsClick() {
        val lastNetwork = WOCWifiNetworkModel(null,false,PrefsManager.getInstance(context).getString("WOC_LAST_COMMISSIONED_SSID"), "",PrefsManager.getInstance(context).getString("WOC_LAST_COMMISSIONED_SECURITY"),null)
        val intent = activity.intent.setClass(context!!, WOCAddNetworkActivity::class.java)
        intent.putExtra("VIEW_WIFI_NETWORK_DETAILS", lastNetwork)
        activity.startActivity(intent)
    }

    /**
     * Opens network selection marked as coming from the commissioning error popup.
     */
    override fun onSelectWifiNetworkClick() {
        val intent = activity.intent.setClass(activity, WOCSelectNetworkActivity::class.java)
        intent.putExtra("extra_model", "WOC")
        intent.putExtra(
            "IS_FROM_COMMISSIONING_ERROR_POPUP", true
        )
        activity.startActivity(intent)
    }

    /**
     * Points client at the Wi‑Fi network endpoint and requests the org's saved networks; the reply
     * comes back under the saved-network tag.
     */
    private fun fetchSavedWifiNetworkList() {
        startWaitDialog(R.string.please_wait, false)
        client = IOTRestClient(WOCConstants.Endpoints.WOC_WIFI_NETWORK_URL)
        val orgId = activity?.flukeApplication?.wocUserAccount?.orgId
        client?.getSavedWifiNetworkList(
            "Bearer ${activity?.flukeApplication?.wocUserAccount?.token}",
            orgId,
            this,
            "WOC_GET_SAVED_WIFI_NETWORK_REQUEST_TAG")
    }

    /**
     * Sends each reply by tag: saved networks are stored and the hotspot join starts,
     * commissioning status goes to the error analysis, and any other tag (the device assignment
     * sends an empty one) continues provisioning.
     */
    override fun onSuccess(response: WOCAPIResponse?, requestTag: String?) {
        dismissWaitDialog()
        if (requestTag == "WOC_GET_SAVED_WIFI_NETWORK_REQUEST_TAG") {
            Log.i(TAG, "onSuccess - $requestTag -- $response")
            // The cast assumes the saved-network request always answers with a
            // WOCSavedWifiNetworkResponse.
            savedWifiNetworkList = response as WOCSavedWifiNetworkResponse
            connectGateway()
        } else if (requestTag == "WOC_GATEWAY_COMMISSIONING_STATUS_REQUEST_TAG"){
            response?.let { handleGwCommissioningError(response = it) }
        }
        else {
            proceedToGwProvisioning()
        }
    }

    /**
     * Only a failed saved-network fetch still goes on to join the hotspot; other failures just
     * clear the wait dialog.
     */
    override fun onError(response: Response?, requestTag: String?) {
        dismissWaitDialog()
        if (requestTag == "WOC_GET_SAVED_WIFI_NETWORK_REQUEST_TAG") {
            connectGateway()
        }
    }

    /**
     * For a commissioned gateway it works out an error key for the dialog. Ethernet gives URL
     * blocked. If the remembered SSID was not scanned, the key is SSID; if its scan flags lack the
     * remembered security, SECURITY_TYPE; a password error gives PASSWORD; an empty IP or no
     * internet gives URL blocked. Any other case, and a missing scan result, shows the dialog with
     * no key. A gateway that is not commissioned goes to the push-details screen.
     */
    private fun handleGwCommissioningError(response: WOCAPIResponse?) {
        Log.i(TAG, "" + response)
        response?.let {
            val wocGatewayCommissioningStatus = it as WOCGatewayCommissioningStatus
            if(wocGatewayCommissioningStatus.commissioned!!) {
                val commissionedSSID =
                    PrefsManager.getInstance(context).getString("WOC_LAST_COMMISSIONED_SSID")
                val commissionedSecurity =
                    PrefsManager.getInstance(context).getString("WOC_LAST_COMMISSIONED_SECURITY")

                val bundle = Bundle()
                if (wocGatewayCommissioningStatus.network_interface!!.equals("ethernet", true)) {
                    bundle.putString(
                        "GW_COMMISSIONING_ERROR",
                        "WOC_COMMISSIONING_ERROR_URL_BLOCKED"
                    )
                } else if (wocGatewayCommissioningStatus.scan_result != null) {
                    val scanResults = wocGatewayCommissioningStatus.scan_result
                    var isSSIDAvailable = false
                    var flags = ""
                    // Entries with an empty SSID are skipped. When the SSID appears more than
                    // once, the flags of the last match are the ones checked.
                    for ((_, value) in scanResults!!) {
                        if (value.ssid != "" && value.ssid == commissionedSSID) {
                            isSSIDAvailable = true
                            flags = value.flags!!
                        }
                    }
                    if (isSSIDAvailable) {
                        // A plain substring test: for example, a stored security of WPA2 matches
                        // the flags [WPA2-PSK-CCMP][ESS].
                        if (flags.contains(commissionedSecurity!!)) {
                            if (wocGatewayCommissioningStatus.password_error) {
                                bundle.putString(
                                    "GW_COMMISSIONING_ERROR",
                                    "WOC_COMMISSIONING_ERROR_PASSWORD"
                                )
                            } else {
                                if (wocGatewayCommissioningStatus.ip_address!! == ""
                                    || !wocGatewayCommissioningStatus.internet_connection
                                ) {
                                    bundle.putString(
                                        "GW_COMMISSIONING_ERROR",
                                        "WOC_COMMISSIONING_ERROR_URL_BLOCKED"
                                    )
                                }
                            }
                        } else {
                            bundle.putString(
                                "GW_COMMISSIONING_ERROR",
                                "WOC_COMMISSIONING_ERROR_SECURITY_TYPE"
                            )
                        }
                    } else {
                        bundle.putString(
                            "GW_COMMISSIONING_ERROR",
                            "WOC_COMMISSIONING_ERROR_SSID"
                        )
                    }
                }

                WOCGatewayCommissioningErrorFragment(this).apply { arguments = bundle }
                    .show(activity.supportFragmentManager, "")
            }else {
                launchPushNetworkDetailsScreen()
            }
        }
    }

    /**
     * Confirms commissioning; OK opens FragmentSwitcherActivity with CLEAR_TOP, which removes the
     * activities above it when it is already in the task.
     */
    private fun moveToHomeScreen() {
        customDialogFragment = CustomDialogFragment(
            context.getString(R.string.success),
            context.getString(R.string.gateway_commissioned),
            context.getString(R.string.ok),
            DialogType.SINGLE_BUTTON,
            {
                customDialogFragment?.dismiss()
                var intent = Intent()
                intent.setClass(activity, FragmentSwitcherActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                activity.startActivity(intent)
            },
            null, false
        )
        customDialogFragment?.show(activity.supportFragmentManager, "")
    }

    /**
     * Gateway owned by another tenant: contact support opens the support screen with flow
     * unavailable.
     */
    fun displayDeviceAssignedToOtherTenant() {
        customDialogFragment = CustomDialogFragment(
            context.getString(R.string.gateway_unavailable),
            context.getString(R.string.woc_gw_assigned_to_other_tenant),
            context.getString(R.string.contact_support),
            DialogType.TWO_BUTTONS,
            {
                launchSupportScreen("unavailable")
            },
            {
                customDialogFragment?.dismiss()
            },
            false
        )
        customDialogFragment?.show(activity.supportFragmentManager, "")
    }

    /**
     * Gateway not found by the query: contact support opens the support screen with flow
     * gatewayRegistered.
     */
    fun displayDeviceNotFound() {
        customDialogFragment = CustomDialogFragment(
            context.getString(R.string.gw_not_registered_label),
            context.getString(R.string.gw_not_registered),
            context.getString(R.string.contact_support),
            DialogType.TWO_BUTTONS,
            {
                launchSupportScreen("gatewayRegistered")
            },
            {
                customDialogFragment?.dismiss()
            },
            false
        )
        customDialogFragment?.show(activity.supportFragmentManager, "")
    }

    /**
     * Like launchPushNetworkDetailsScreen, it retargets the activity's own intent, so the current
     * extras reach the support screen along with the flow value.
     */
    fun launchSupportScreen(flowData: String) {
        customDialogFragment?.dismiss()
        val intent = activity.intent.setClass(activity, WOCNotifySupportTeamActivity::class.java)
        intent.putExtra("flow", flowData)
        activity.startActivity(intent)
    }

    /**
     * From the commissioning error dialog, changing the connection option reopens the push-details
     * screen.
     */
    override fun onChangeConnectionOptionClick() {
        launchPushNetworkDetailsScreen()
    }
}
