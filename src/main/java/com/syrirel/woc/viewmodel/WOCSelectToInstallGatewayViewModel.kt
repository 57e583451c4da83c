/*
 * Drives the screen where the user picks gateways to install. Each resume queries the device list
 * over GraphQL, refills the full and filtered lists on the UI thread, and hands the result to the
 * list adapter, whose selectedGateways map holds the picks keyed by row position. Search typing,
 * the search close button and a QR scan result all lead to fetchDevices, while afterTextChanged
 * filters the loaded list locally. The select-all checkbox, onCheckBoxClick and
 * disconnectedGwsCount work together so only connected rows get selected and the checkbox stays in
 * step with the selection. Continue sends the selected device ids onward, and Skip forwards the
 * incoming intent with a skipped flag.
 */
package com.syrirel.woc.viewmodel

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.text.Editable
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.SearchView
import androidx.databinding.Bindable
import androidx.databinding.ObservableBoolean
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.ActivityWocSelectToInstallGwBinding
import com.syrirel.deviceApp.support.mvvm.activities.ActivityViewModel
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel
import com.syrirel.integration.wocDevices.GatewayListQuery
import com.syrirel.networkService.FCApolloAPIClient
import com.syrirel.woc.activity.WOCCheckGwInternetConnectionActivity
import com.syrirel.woc.activity.WOCGatewayInstallationInstructionsActivity
import com.syrirel.woc.activity.WOCScanGatewayQRCodeActivity
import com.syrirel.woc.activity.WOCSelectToInstallGatewayActivity
import com.syrirel.woc.activity.WOCSensorInstallationListActivity
import com.syrirel.woc.adapter.WOCSelectGatewayToInstallListAdapter
import com.syrirel.woc.model.Connection
import com.syrirel.woc.utils.WOCConstants

class WOCSelectToInstallGatewayViewModel(activity: WOCSelectToInstallGatewayActivity) :
    ActivityViewModel<WOCSelectToInstallGatewayActivity>(activity), WOCSelectGatewayToInstallListAdapter.OnGatewaySelectListener {
    private var TAG: String = "WOCSelectToInstallGatewayViewModel"
    /**
     * Request code that onActivityResult matches to recognise the QR scanner's reply.
     */
    private val REQUEST_CODE_QR = 1001
    /**
     * Full result of the last successful query; the adapter is built around this same list
     * instance, and afterTextChanged filters from it.
     */
    var gatewayList: ArrayList<GatewayListQuery.Device> = ArrayList()
    /**
     * Looked up at construction, so the activity's layout must already be set; a null lookup fails
     * the cast and throws.
     */
    var searchView: SearchView = activity.findViewById<View>(R.id.searchView) as SearchView
    /**
     * Last query text, kept so onResume reruns the same search; a QR scan result overwrites it.
     */
    var searchKey: String? = ""
    @get:Bindable
    var filteredGatewayList: ArrayList<GatewayListQuery.Device> = ArrayList()
    /**
     * Disconnected rows counted during a select-all pass; onCheckBoxClick reads it and then resets
     * it to zero.
     */
    var disconnectedGwsCount = 0
    /**
     * Set to true only after a successful query returns no devices.
     */
    var isEmptyGatewayList: ObservableBoolean

    @get:Bindable
    var gatewaysCount: Int = 0
    /**
     * Receives gatewayList at construction and calls back into this view model for checkbox and
     * connect clicks.
     */
    private var gatewayListAdapter: WOCSelectGatewayToInstallListAdapter = WOCSelectGatewayToInstallListAdapter(gatewayList,
        this)

    init {
        isEmptyGatewayList = ObservableBoolean(false)
    }

    /**
     * Intent extra keys shared with other screens; the sensor instruction screen reads the
     * skipped-gateway flag.
     */
    companion object {
        const val INTENT_EXTRA_INSTALLED_GATEWAYS_COUNT: String = "INTENT_EXTRA_INSTALLED_GATEWAYS_COUNT"
        const val INTENT_EXTRA_IS_GATEWAY_INSTALLATION_SKIPPED: String =  "INTENT_EXTRA_IS_GATEWAY_INSTALLATION_SKIPPED"
        const val INTENT_EXTRA_IS_SENSOR_INSTALLATION_SKIPPED: String = "INTENT_EXTRA_IS_SENSOR_INSTALLATION_SKIPPED"

    }

    override fun onResume() {
        super.onResume()
        // Reset before fetching so no stale empty state shows while the wait dialog runs.
        isEmptyGatewayList.set(false)
        startWaitDialog(R.string.fetching, true)
        // Uses the stored key, so returning from another screen keeps the current search.
        fetchDevices(searchKey)
        // Listeners are set on every resume, each time replacing the previous ones.
        this.activity.binding.checkBoxSelectGateway.setOnClickListener {
            if (this.activity.binding.checkBoxSelectGateway.isChecked) {
                // Select-all marks only connected rows and counts the rest. Example: 5 rows with 2
                // disconnected gives 3 selections and a count of 2.
                for (i in 0 until filteredGatewayList.size) {
                    if (Connection.isConnected(filteredGatewayList[i].connection())) {
                        gatewayListAdapter.selectedGateways.put(i, true)
                    } else {
                        disconnectedGwsCount++
                    }
                }
                onCheckBoxClick()
            } else {
                gatewayListAdapter.selectedGateways.clear()
                onCheckBoxClick()
            }
            // Redraws all rows so their checkboxes reflect the changed map.
            gatewayListAdapter.notifyDataSetChanged()
        }
        // Closing the search clears the text and reloads the unfiltered list.
        searchView.setOnCloseListener {
            hideSoftKeyboard(searchView)
            searchView.setQuery("", false)
            fetchDevices("")
            true
        }
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String?): Boolean {
                // Every text change starts a new network query with the current text.
                searchKey = newText
                fetchDevices(searchKey)
                return true
            }

            override fun onQueryTextSubmit(query: String?): Boolean {
                // Returning false leaves submit to the SearchView's default handling; typing has
                // already run the query.
                return false
            }

        })
    }

    fun updateActionBar(): ToolBarModel {
        val editText: EditText = searchView.findViewById<View>(R.id.search_src_text) as EditText
        // The theme-aware getColor overload needs API 23; older devices use the single-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            editText.setTextColor(context.resources.getColor(R.color.color_999999, activity.theme))
        } else {
            editText.setTextColor(context.resources.getColor(R.color.color_999999))
        }
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        activity.binding.header.actionBarTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        val actionBarTitleLAyoutParams = LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        actionBarTitleLAyoutParams.marginEnd = 0
        activity.binding.header.actionBarTitle.layoutParams = actionBarTitleLAyoutParams
        // Skip is enabled only when the caller reports at least one installed gateway; a missing
        // extra counts as zero.
        activity.binding.tvSkip.isEnabled =
            activity.intent.getIntExtra(INTENT_EXTRA_INSTALLED_GATEWAYS_COUNT, 0) > 0
        return ToolBarModel(activity.getString(R.string.select_to_install_gw), false, View.OnClickListener { activity.finish() }, null
        )
    }

    /**
     * Each call adds another divider decoration, so repeated calls stack dividers.
     */
    fun getGatewayListAdapter(): WOCSelectGatewayToInstallListAdapter {
        activity.binding.gatewayListRecyclerView.addItemDecoration(getDividerItemDecorator())
        return gatewayListAdapter
    }

    fun getDividerItemDecorator(): RecyclerView.ItemDecoration {
        val itemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        itemDecoration.setDrawable(getDrawable(R.drawable.shape_monitored_assets_list_item_bg))
        return itemDecoration
    }

    /**
     * Filters gatewayList locally with a case-insensitive match on name or serial number; empty
     * text restores every device.
     */
    fun afterTextChanged(text: Editable) {
        if (filteredGatewayList.isNotEmpty())
            filteredGatewayList.clear()
        if (text.isNotEmpty()) {
            for (device: GatewayListQuery.Device in gatewayList) {
                if (device.name()!!.contains(text, true) || device.serialNo().contains(text, true))
                    filteredGatewayList.add(device)
            }
        } else {
            filteredGatewayList.addAll(gatewayList)
        }
        gatewayListAdapter.setData(filteredGatewayList)
    }

    /**
     * The client is rebuilt on every call with the signed-in account's token, and the key is
     * wrapped in % wildcards.
     */
    fun fetchDevices(searchKey: String?) {
        val apolloClient: ApolloClient = FCApolloAPIClient.getApolloClient(WOCConstants.Endpoints.GRAPHQL_WOC_DEVICES_API_DEV,
            activity?.flukeApplication?.wocUserAccount?.token, true, null);

        apolloClient.query(GatewayListQuery(activity?.flukeApplication?.wocUserAccount?.orgId.toString(), "Fluke", "3503",
            "%" + searchKey + "%")).enqueue(object : ApolloCall.Callback<GatewayListQuery.Data>() {
            // Apollo calls back off the main thread, so list and view updates are posted with
            // runOnUiThread.
            override fun onResponse(response: Response<GatewayListQuery.Data>) {
                if (!response.hasErrors()) {
                    activity.runOnUiThread {
                        // Both lists are refilled from the same response, so local filtering
                        // starts over from the server result.
                        filteredGatewayList.clear()
                        gatewayList.clear()
                        response.data?.devices()?.let { filteredGatewayList.addAll(it) }
                        response.data?.devices()?.let { gatewayList.addAll(it) }
                        gatewaysCount = response.data?.devices()?.size!!
                        // data-binding id of gatewaysCount
                        notifyPropertyChanged(45)
                        response.data?.devices()?.let { gatewayListAdapter.setData(it) }
                        if (response.data?.devices()!!.isNotEmpty())
                            isEmptyGatewayList.set(false)
                        else
                            isEmptyGatewayList.set(true)
                    }
                    Log.e(TAG, "response" + response.data?.devices().toString())
                    // The wait dialog is dismissed on every outcome: success, GraphQL errors and
                    // transport failure.
                    dismissWaitDialog()
                } else {
                    activity.runOnUiThread {
                        Toast.makeText(getContext(), getContext().getString(R.string.failed_connection), Toast.LENGTH_SHORT).show();
                    }
                    dismissWaitDialog()
                }
            }

            override fun onFailure(e: ApolloException) {
                activity.runOnUiThread {
                    Toast.makeText(getContext(), getContext().getString(R.string.failed_connection), Toast.LENGTH_SHORT).show();
                }
                dismissWaitDialog()
            }
        })
    }

    /**
     * Continue is enabled while any row is selected. The checkbox is checked only when the
     * selections equal the connected rows: with 5 rows and 2 disconnected, 3 selections check it,
     * and if every row is disconnected it stays unchecked.
     */
    override fun onCheckBoxClick() {
        activity.binding.tvContinue.isEnabled = (gatewayListAdapter.selectedGateways.size() > 0)
        if (filteredGatewayList.size == disconnectedGwsCount)
            activity.binding.checkBoxSelectGateway.isChecked = false
        else
            activity.binding.checkBoxSelectGateway.isChecked =
                (gatewayListAdapter.selectedGateways.size() == (filteredGatewayList.size - disconnectedGwsCount))
        // Reset so the next select-all pass counts from zero.
        disconnectedGwsCount = 0
    }

    /**
     * The position indexes filteredGatewayList, matching the rows the adapter shows.
     */
    override fun onConnectBtnClick(position: Int) {
        val intent = Intent(activity, WOCCheckGwInternetConnectionActivity::class.java)
        intent.putExtra("INTENT_EXTRA_WOC_GATEWAY_NAME", filteredGatewayList[position].serialNo())
        activity.startActivity(intent)
    }

    fun onContinueBtnClick(view: View) {
        if (activity.binding.tvContinue.isEnabled) {
            val intent = Intent(activity, WOCGatewayInstallationInstructionsActivity::class.java)
            val gatewaysList = ArrayList<String>()
            // Walks the shown positions and keeps the device ids of rows the map marks as
            // selected.
            for (i in 0 until filteredGatewayList.size) {
                if (gatewayListAdapter.selectedGateways.get(i))
                    gatewaysList.add(filteredGatewayList[i].deviceId().toString())
            }
            intent.putStringArrayListExtra("INTENT_EXTRA_GATEWAY_LIST", gatewaysList)
            activity.startActivity(intent)
        }
    }

    fun onSkipBtnClick(view: View) {
        // setClass reuses the incoming intent, so its extras, such as the installed count, travel
        // on to the sensor list.
        val intent = activity.intent.setClass(activity, WOCSensorInstallationListActivity::class.java)
        intent.putExtra(INTENT_EXTRA_IS_GATEWAY_INSTALLATION_SKIPPED, true)
        activity.startActivity(intent)
    }

    /**
     * Launches the scanner in install mode; its reply comes back through onActivityResult.
     */
    public fun onScanQR() {
        val intent = Intent(activity, WOCScanGatewayQRCodeActivity::class.java)
        intent.putExtra("isInstallFlow", true)
        activity.startActivityForResult(intent, REQUEST_CODE_QR)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_QR && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The scanned text becomes the search key; setQuery changes the field's text,
                // which fires onQueryTextChange and so runs fetchDevices.
                val code = data.getStringExtra("data")!!;
                searchKey = code;
                searchView.setQuery(searchKey, false)
            }
        }
    }


}
