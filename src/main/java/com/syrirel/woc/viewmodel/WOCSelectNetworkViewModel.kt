/*
 * Backs a Wi-Fi network picker screen. It shows a saved-network list passed in through the
 * launching intent, plus a list of WPA2-PSK networks found by a Wi-Fi scan, and forwards the
 * chosen entry to WOCAddNetworkActivity. Scanning starts from init once fine-location permission
 * is held, or from onRequestPermissionsResult after the permission is granted. A broadcast
 * receiver fills detectedWifiNetworkList, which the detected-list adapter reads directly. A saved
 * network removed on the add screen comes back through onActivityResult, and onBackKeyPress then
 * hands the trimmed saved list back to the caller.
 */
package com.syrirel.woc.viewmodel

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Build
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.ActivityWocSelectNetworkBinding
import com.syrirel.deviceApp.fragments.CustomDialogFragment
import com.syrirel.deviceApp.support.mvvm.activities.ActivityViewModel
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel
import com.syrirel.util.PermissionUtils
import com.syrirel.woc.activity.WOCAddNetworkActivity
import com.syrirel.woc.activity.WOCSelectNetworkActivity
import com.syrirel.woc.adapter.WOCDetectedWifiNetworkListAdapter
import com.syrirel.woc.adapter.WOCSavedWifiNetworkListAdapter
import com.syrirel.woc.model.WOCWifiNetworkModel

class WOCSelectNetworkViewModel(activity: WOCSelectNetworkActivity) : ActivityViewModel<WOCSelectNetworkActivity>(activity),
    WOCSavedWifiNetworkListAdapter.OnSelectWifiNetworkListener,
    WOCDetectedWifiNetworkListAdapter.OnSelectDetectedWifiNetworkListener {
    /**
     * Stays null until getSavedWifiNetworkListAdapter runs, and onActivityResult dereferences it
     * with !!, so the saved list must have been bound before a result arrives.
     */
    var wocSavedWifiNetworkListAdapter: WOCSavedWifiNetworkListAdapter? = null
    /**
     * Stays null until getDetectedWifiNetworkListAdapter runs; the scan receiver uses a safe call,
     * so results that arrive earlier still land in the list and show once an adapter is built over
     * it.
     */
    var wocDetectedWifiNetworkListAdapter: WOCDetectedWifiNetworkListAdapter? = null
    /**
     * Both lists are wrapped by their adapters as the same objects, so they are edited in place
     * rather than replaced.
     */
    var wifiNetworkList = arrayListOf<WOCWifiNetworkModel>()
    var detectedWifiNetworkList = arrayListOf<WOCWifiNetworkModel>()
    var customDialogFragment: CustomDialogFragment? = null
    /**
     * Set by onActivityResult after a removal; onBackKeyPress writes the list back to the caller
     * only when it is true.
     */
    var isWOCSavedWifiNetworkListUpdated: Boolean = false
    /**
     * Holds the receiver last registered by fetchWifiNetworks so onDestroy can unregister it.
     */
    private var wifiScanReceiver: BroadcastReceiver? = null

    init {
        // Without a saved-list extra, the saved-network header, divider and list are hidden and
        // wifiNetworkList stays empty.
        if (activity.intent.hasExtra("SAVED_WIFI_NETWORK_LIST")) {
            wifiNetworkList =
                activity.intent.getParcelableArrayListExtra<WOCWifiNetworkModel>("SAVED_WIFI_NETWORK_LIST") as ArrayList<WOCWifiNetworkModel>
        } else {
            (activity.binding as ActivityWocSelectNetworkBinding).savedNetwork.visibility = View.GONE
            (activity.binding as ActivityWocSelectNetworkBinding).divider1.visibility = View.GONE
            (activity.binding as ActivityWocSelectNetworkBinding).wifiNetworkListRecyclerView.visibility =
                View.GONE
        }
        // When opened from the commissioning error popup, the add-network row is hidden and the
        // detected-list heading is relabelled.
        if (activity.intent.hasExtra("IS_FROM_COMMISSIONING_ERROR_POPUP")
            && activity.intent.getBooleanExtra("IS_FROM_COMMISSIONING_ERROR_POPUP", false)
        ) {
            (activity.binding as ActivityWocSelectNetworkBinding).rlAddNetwork.visibility = View.GONE
            (activity.binding as ActivityWocSelectNetworkBinding).detectedNetwork.text =
                getString(R.string.nw_detected_by_gw)
        }
        val permissionUtils = PermissionUtils(null, activity)
        // Runtime location permission exists only from API 23. On older releases, or when the
        // permission is already granted, scanning starts at once; otherwise the dialog asks for it
        // and scanning waits for onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !permissionUtils.isAppHasPermission(
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) {
            CustomDialogFragment.showPermissionDialog(
                activity,
                getString(R.string.location_permission_dialog_title),
                getString(R.string.location_permission_msg),
                listOf(Manifest.permission.ACCESS_FINE_LOCATION).toTypedArray(),
                "permission_dialog",
                permissionUtils
            )
        } else {
            fetchWifiNetworks()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>?,
        grantResults: IntArray?
    ) {
        // Only the first result is checked because the dialog requests a single permission; a
        // denial leaves the detected list empty.
        if (grantResults!!.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            fetchWifiNetworks()
    }

    override fun onDestroy() {
        super.onDestroy()
        wifiScanReceiver?.let { context.unregisterReceiver(it) }
    }

    fun fetchWifiNetworks() {
        val wifiManager =
            context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // Each SCAN_RESULTS_AVAILABLE_ACTION broadcast re-reads all scan results and appends only
        // networks not already present, so the list grows and is never pruned.
        val wifiScanReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                val scanResults: List<ScanResult> = wifiManager.scanResults
                for (result in scanResults) {
                    // The candidate carries only the SSID and a fixed security type, so the
                    // duplicate check below compares these against existing entries through the
                    // model's equality.
                    val wifiNetwork = WOCWifiNetworkModel(
                        null,
                        false,
                        result.SSID,
                        null,
                        "WPA2-PSK",
                        null
                    )
                    // A network is kept only when its SSID is non-empty, its capabilities mention
                    // WPA2-PSK, no equal entry exists and its SSID lacks the excluded prefix. For
                    // example, a hidden network with an empty SSID, or an open network without
                    // WPA2-PSK in its capabilities, is dropped.
                    if (!result.SSID.isNullOrEmpty() && !result.capabilities.isNullOrEmpty() && result.capabilities.contains(
                            "WPA2-PSK"
                        )
                        && !detectedWifiNetworkList.contains(wifiNetwork)
                        // networks with the "Fluke-3503-" SSID prefix are not listed
                        && !result.SSID.startsWith("Fluke-3503-")
                    ) {
                        detectedWifiNetworkList.add(wifiNetwork)
                    }
                }
                wocDetectedWifiNetworkListAdapter?.notifyDataSetChanged()
            }
        }
        val intentFilter = IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
        // API 33 and later offer an overload that takes an export flag; earlier releases use the
        // two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(wifiScanReceiver, intentFilter, Context.RECEIVER_EXPORTED)
        } else {
            context.registerReceiver(wifiScanReceiver, intentFilter)
        }
        this.wifiScanReceiver = wifiScanReceiver
        // Results arrive asynchronously through the receiver above, not from this call.
        wifiManager.startScan()
    }

    /**
     * A divider is added on every call, so this should run once per screen; the adapter shares
     * detectedWifiNetworkList with the scan receiver.
     */
    fun getDetectedWifiNetworkListAdapter(): WOCDetectedWifiNetworkListAdapter {
        (activity.binding as ActivityWocSelectNetworkBinding).detectedWifiNetworkListRecyclerView.addItemDecoration(
            getDividerItemDecorator()
        )
        wocDetectedWifiNetworkListAdapter =
            WOCDetectedWifiNetworkListAdapter(detectedWifiNetworkList, this)
        return wocDetectedWifiNetworkListAdapter as WOCDetectedWifiNetworkListAdapter
    }

    fun getSavedWifiNetworkListAdapter(): WOCSavedWifiNetworkListAdapter {
        (activity.binding as ActivityWocSelectNetworkBinding).wifiNetworkListRecyclerView.addItemDecoration(
            getDividerItemDecorator()
        )
        // The adapter holds wifiNetworkList itself, which onActivityResult edits in place before
        // notifying it.
        wocSavedWifiNetworkListAdapter = WOCSavedWifiNetworkListAdapter(wifiNetworkList, this)
        return wocSavedWifiNetworkListAdapter as WOCSavedWifiNetworkListAdapter
    }

    fun getDividerItemDecorator(): RecyclerView.ItemDecoration {
        val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        dividerItemDecoration.setDrawable(getDrawable(R.drawable.shape_monitored_assets_list_item_bg))
        return dividerItemDecoration
    }

    /**
     * The lambda handed to the toolbar model finishes the activity.
     */
    fun updateActionBar() =
        ToolBarModel(activity.getString(R.string.select_network), false, {
            activity.finish()
        }, null)


    fun onAddNetworkClick(view: View?) {
        // setClass changes and returns the activity's own intent, so the target becomes the add
        // screen and every other extra, such as the saved list, is carried over.
        val intent: Intent =
            activity.getIntent().setClass(activity, WOCAddNetworkActivity::class.java)
        // These removals act on the same object as intent, so the add screen opens without any
        // earlier selection.
        activity.getIntent().removeExtra("SELECTED_WIFI_NETWORK")
        activity.getIntent().removeExtra("SELECTED_DETECTED_WIFI_NETWORK")
        activity.getIntent().removeExtra("VIEW_WIFI_NETWORK_DETAILS")
        activity.startActivity(intent)
    }

    /**
     * Clears the other selection key so the add screen sees only the saved network, and waits for
     * a result under request code 0.
     */
    override fun onWifiNetworkClick(position: Int) {
        activity.getIntent().removeExtra("SELECTED_DETECTED_WIFI_NETWORK")
        val intent: Intent =
            activity.getIntent().setClass(activity, WOCAddNetworkActivity::class.java)
        intent.putExtra("SELECTED_WIFI_NETWORK", wifiNetworkList[position])
        activity.startActivityForResult(intent, 0)
    }

    /**
     * Clears the saved-selection key so only the detected network is passed; no result is awaited
     * on this path.
     */
    override fun onDetectedWifiNetworkClick(position: Int) {
        activity.getIntent().removeExtra("SELECTED_WIFI_NETWORK")
        val intent: Intent =
            activity.getIntent().setClass(activity, WOCAddNetworkActivity::class.java)
        intent.putExtra("SELECTED_DETECTED_WIFI_NETWORK", detectedWifiNetworkList[position])
        activity.startActivity(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 0 matches onWifiNetworkClick, and only a returned SELECTED_WIFI_NETWORK is
        // acted on.
        if (requestCode == 0 && data != null) {
            if (data.hasExtra("SELECTED_WIFI_NETWORK")) {
                val wifiNetwork: WOCWifiNetworkModel? =
                    data.getParcelableExtra("SELECTED_WIFI_NETWORK")
                // Drops every saved entry whose configId equals the returned one; for example,
                // configIds [1, 2, 3] with 2 returned leave [1, 3]. If the extra parses to null,
                // entries with a null configId are dropped.
                val list = wifiNetworkList.filterNot {
                    it.configId == wifiNetwork?.configId
                }
                // The list is cleared and refilled rather than reassigned because the saved
                // adapter holds this list object.
                wifiNetworkList.clear()
                wifiNetworkList.addAll(list)
                wocSavedWifiNetworkListAdapter!!.notifyDataSetChanged()
                isWOCSavedWifiNetworkListUpdated = true
            }
        }
    }

    override fun onBackKeyPress(): Boolean {
        // The updated list replaces the extra in the activity's own intent, which is then returned
        // with RESULT_CANCELED so the caller receives the trimmed list; the screen finishes either
        // way.
        if (isWOCSavedWifiNetworkListUpdated) {
            activity.getIntent().removeExtra("SAVED_WIFI_NETWORK_LIST")
            activity.getIntent().putParcelableArrayListExtra("SAVED_WIFI_NETWORK_LIST", wifiNetworkList)
            activity.setResult(Activity.RESULT_CANCELED, activity.getIntent())
        }
        finish()
        return true
    }
}
