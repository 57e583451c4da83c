/*
 * Drives a screen where a sensor is placed on one test point of an asset. On each resume it
 * queries the asset's components over GraphQL, flattens them into one ordered list of header, test
 * point and placeholder rows for the adapter, and records the row the user picks. Saving sends
 * unassign and/or assign requests through the REST client; the assign-after-unassign case is
 * chained through the isOverride flag and onSuccess. What follows a successful save depends on the
 * two flow flags read from the launching intent: close the screen, re-query the sensor and open
 * the orientation screen, or route by signal strength. getAdapter must have run before a fetch
 * completes, because the response handler writes into the adapter it created.
 */
package com.syrirel.woc.viewmodel

import android.content.Intent
import android.util.Log
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.support.mvvm.activities.ActivityViewModel
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel
import com.syrirel.fccm.model.IOTRestClient
import com.syrirel.integration.assetreg.AssetTestPointsQuery
import com.syrirel.integration.wocDevices.SensorFetchQuery
import com.syrirel.networkService.FCApolloAPIClient
import com.syrirel.woc.activity.WOCAssetTestPointActivity
import com.syrirel.woc.activity.WOCInstalledDevicesListActivity
import com.syrirel.woc.activity.WOCPairedSensorConnectionActivity
import com.syrirel.woc.activity.WOCSelectAssetOrientationActivity
import com.syrirel.woc.activity.WOCSensorConnectionStrengthActivity
import com.syrirel.woc.adapter.WOCComponentTestPointAdapter
import com.syrirel.woc.model.WOCSensorModel
import com.syrirel.woc.utils.WOCConstants
import com.syrirel.woc.utils.WOCUtils
import java.math.BigDecimal
import java.util.UUID

/**
 * WOCAssetTestPointViewModel class is responsible for handling logic of fetching test point details of an component.
 */
class WOCAssetTestPointViewModel(activity: WOCAssetTestPointActivity) : ActivityViewModel<WOCAssetTestPointActivity>(activity), WOCComponentTestPointAdapter.OnTestPointSelectionListener, IOTRestClient.AssignTestPointReceiver {
    /**
     * Built anew in each onResume, and every save and success path dereferences it, so saving
     * before the first resume would throw.
     */
    private var mIOTRestClient: IOTRestClient? = null
    /**
     * Id of the row the user picked. It stays null until onTestPointSelected runs, and
     * onSaveButtonClick and onSuccess treat an empty string as a request to unassign.
     */
    var testPointId = ObservableField<String>()
    private val assetName = ObservableField<String>()
    /**
     * View-type codes stored in each ComponentTestPointModel row: component or coupling headers,
     * test point rows (including the leading None row), and the placeholder added under a header
     * with no test points.
     */
    private val componentViewType = 1
    private val testPointViewType = 2
    private val noTestPointViewType = 3
    private var adapter: WOCComponentTestPointAdapter? = null
    /**
     * A single list instance shared with the adapter; sortComponents clears and refills it rather
     * than replacing it.
     */
    private var modelList: MutableList<ComponentTestPointModel> = ArrayList()
    /**
     * Read once in init from the intent extras; together with isPairSensorFlow it chooses the
     * screen that follows a successful save in onSuccess.
     */
    var isChangeAssetFlow = ObservableBoolean()
    private var isPairSensorFlow = false
    private lateinit var sensorModel: WOCSensorModel
    private lateinit var updatedSensorModel: WOCSensorModel
    private var assetId: String? = null
    /**
     * Set when a save must first unassign the sensor's current test point; onSuccess then sends
     * the assign request and clears it.
     */
    private var isOverride = false

    init {
        // The extras are required: the !! throws if the activity was started without any.
        assetName.set(activity.intent.extras!!.getString("assetName"))
        isChangeAssetFlow.set(activity.getIntent().getBooleanExtra("isChangeAsset", false))
        isPairSensorFlow = activity.getIntent().getBooleanExtra("isPair", false)
        // Also re-read in onResume, which replaces this value each time the screen comes back.
        sensorModel = activity.intent.extras!!.get("data") as WOCSensorModel
    }

    /**
     * Method is used to populate action bar widget
     *
     * @return toolbar object
     */
    fun updateActionBar(): ToolBarModel {
        // Both handlers passed here only finish the activity.
        val toolBarModel = ToolBarModel(assetName.get(), false, false, null, { view: View? ->
            activity.finish() },
                null, { view: View? -> activity.finish() }
                )
        toolBarModel.setBackIcon(activity.getDrawable(R.drawable.ic_cross_icon))
        return toolBarModel
    }

    public override fun onResume() {
        super.onResume()
        // Because assetId and the sensor are re-read on every resume, extras changed on the intent
        // are picked up, and the fetch below reloads the list each time the screen is shown.
        assetId = activity.intent.extras!!.getString("assetId")
        sensorModel = activity.intent.extras!!.get("data") as WOCSensorModel
        mIOTRestClient = IOTRestClient(WOCConstants.Endpoints.WOC_DEVICES_BASE_URL_DEV)
        fetchComponentsTestPointDetails(assetId)
    }

    fun getAdapter(): WOCComponentTestPointAdapter? {
        // Each call builds a new adapter over the same modelList and keeps it in the field; the
        // fetch callback and onTestPointSelected use whichever adapter was built last.
        adapter = WOCComponentTestPointAdapter(context, modelList, this)
        adapter!!.setHasStableIds(true)
        return adapter
    }

    /**
     * Method is used to fetch the test point details from graphQL API
     *
     * @param assetId
     */
    fun fetchComponentsTestPointDetails(assetId: String?) {
        startWaitDialog(R.string.fetching, true)
        // UUID.fromString throws on a null or malformed assetId, and this happens after the wait
        // dialog has been started.
        FCApolloAPIClient.getApolloClient(WOCConstants.Endpoints.GRAPHQL_WOC_ASSET_API_DEV, activity.flukeApplication.wocUserAccount.token, true, activity.flukeApplication.wocUserAccount.orgId).query(AssetTestPointsQuery(UUID.fromString(assetId))).enqueue(object : ApolloCall.Callback<AssetTestPointsQuery.Data?>() {
            override fun onResponse(response: Response<AssetTestPointsQuery.Data?>) {
                val data = response.data
                // Only the first child of the returned data is read; its components arrive as an
                // iterator that sortComponents consumes once.
                val children = data!!.children()
                // components hierarchy
                val components: ListIterator<AssetTestPointsQuery.Component> = children!![0]!!.components().listIterator()
                // The list, the adapter and the wait dialog are touched only on the UI thread.
                activity.runOnUiThread {
                    sortComponents(components)
                    dismissWaitDialog()
                    // Runs after sortComponents has refilled modelList; it throws if getAdapter
                    // has not been called yet.
                    adapter!!.setData(modelList, sensorModel!!.testPointId)
                }
            }

            override fun onFailure(e: ApolloException) {
                Log.e("Apollo", "Error", e)
                // On failure only the dialog is closed; modelList keeps its previous contents.
                activity.runOnUiThread { dismissWaitDialog() }
            }
        })
    }

    /**
     * Method is used to sort the component details and testpoint details
     *
     * @param components
     */
    fun sortComponents(components: ListIterator<AssetTestPointsQuery.Component>) {
        // Builds the rows in a fixed order, whatever the order of the response: a None row, then
        // driver, driver coupling, intermediate, intermediate coupling and driven. Each header is
        // followed by its test points or by a placeholder. With components [driven D, driver M,
        // coupling C1], the result is None, M, M's points, C1, placeholder, D, D's points.
        modelList.clear() //clears the existing test point list
        var driverModel: ComponentTestPointModel? = null
        var driverCoupling: ComponentTestPointModel? = null
        var intermediateModel: ComponentTestPointModel? = null
        var intermediateCoupling: ComponentTestPointModel? = null
        var drivenModel: ComponentTestPointModel? = null

        val driverTestPointList = ArrayList<ComponentTestPointModel>()
        val drivenTestPointList = ArrayList<ComponentTestPointModel>()
        val intermediateTestPointList = ArrayList<ComponentTestPointModel>()

        val couplingModelList = ArrayList<ComponentTestPointModel>()
        var couplingModel: ComponentTestPointModel? = null
        // Always the first row, added before any component, even when the response has no
        // components.
        modelList.add(ComponentTestPointModel(testPointViewType, "", null, getString(R.string.none), "", ""))
        while (components.hasNext()) {
            val model = components.next()
            // A later component with the same arrangement replaces the header kept here, while its
            // test points keep accumulating in the same list. So two driver components yield one
            // header (the last) above both sets of points.
            if (model.arrangement() == WOCConstants.AssetComponentType.DRIVER.value) {
                driverModel = ComponentTestPointModel(componentViewType, model.name(), model.arrangement(), "", model.id().toString(), "")
                addTestPointsList(model.test_points(), driverTestPointList)
            } else if (model.arrangement() == WOCConstants.AssetComponentType.DRIVEN.value) {
                drivenModel = ComponentTestPointModel(componentViewType, model.name(), model.arrangement(), "", model.id().toString(), "")
                addTestPointsList(model.test_points(), drivenTestPointList)
            } else if (model.arrangement() == WOCConstants.AssetComponentType.INTERMEDIATE.value) {
                intermediateModel = ComponentTestPointModel(componentViewType, model.name(), model.arrangement(), "", model.id().toString(), "")
                addTestPointsList(model.test_points(), intermediateTestPointList)
            } else if (model.arrangement() == WOCConstants.AssetComponentType.COUPLING.value) {
                // A coupling's id field holds the source id of its first connection, or an empty
                // string when it has no connections.
                val couplingId = if (model.component_connections() != null && !model.component_connections()!!.isEmpty()) {
                    val componentConnection = model.component_connections()!![0]
                    componentConnection!!.source_id().toString()
                } else {
                    null
                }
                val couplingModel1 = ComponentTestPointModel(componentViewType, "", model.arrangement(), "", couplingId ?: "", "")
                couplingModelList.add(couplingModel1)
            }
        }

        // Couplings are paired by position. The first goes after the driver if a driver exists.
        // The second goes after the intermediate only if an intermediate exists and there are at
        // least two couplings. Couplings beyond the second, or whose slot has no component, are
        // not shown.
        if (!couplingModelList.isEmpty()) {
            if (driverModel != null) {
                couplingModel = couplingModelList[0]
                driverCoupling = couplingModel
            }

            if (intermediateModel != null) {
                if (couplingModelList.size > 1) {
                    couplingModel = couplingModelList[1]
                    intermediateCoupling = couplingModel
                }
            }
        }

        if (driverModel != null) {
            modelList.add(driverModel)
            modelList.addAll(driverTestPointList)
            if (driverTestPointList.isEmpty()) {
                addNoTestPointAvailableItem()
            }
        }
        if (driverCoupling != null) {
            modelList.add(driverCoupling)
            // Coupling rows never list test points; a placeholder row always follows them.
            addNoTestPointAvailableItem()
        }
        if (intermediateModel != null) {
            modelList.add(intermediateModel)
            modelList.addAll(intermediateTestPointList)
            if (intermediateTestPointList.isEmpty()) {
                addNoTestPointAvailableItem()
            }
        }
        if (intermediateCoupling != null) {
            modelList.add(intermediateCoupling)
            addNoTestPointAvailableItem()
        }
        if (drivenModel != null) {
            modelList.add(drivenModel)
            modelList.addAll(drivenTestPointList)
            if (drivenTestPointList.isEmpty()) {
                addNoTestPointAvailableItem()
            }
        }
    }

    /**
     * Method is used to populate the noTestPointAvailable item to display it on UI
     */
    private fun addNoTestPointAvailableItem() {
        // Placeholder rows carry only the view type: every text field is empty and the arrangement
        // is null.
        modelList.add(ComponentTestPointModel(noTestPointViewType, "", null, "", "", ""))
    }

    /**
     * Method is used to fetch the test points details and convert into model format to display on the list
     *
     * @param testPointList
     * @param testPointArrayList
     */
    private fun addTestPointsList(testPointList: List<AssetTestPointsQuery.Test_point>, testPointArrayList: ArrayList<ComponentTestPointModel>) {
        // Converts each test point in order. An empty input adds nothing, which leaves the caller
        // to add a placeholder.
        if (!testPointList.isEmpty()) {
            val iterator = testPointList.listIterator()
            while (iterator.hasNext()) {
                val testPointModel = iterator.next()

                // check the device content
                val deviceId: String
                // A test point with no device gets an empty device id. The casts to String throw
                // if the query returns ids of another type.
                if (testPointModel!!.device() != null) {
                    val device = testPointModel.device()
                    deviceId = device!!.device_id() as String

                } else {
                    deviceId = ""
                }

                // Test point rows leave the name and arrangement positions empty and put the test
                // point's name, device id and own id in the last three positions.
                val testPoint = ComponentTestPointModel(testPointViewType, "", null, testPointModel.name(), deviceId, testPointModel.id() as String)
                testPointArrayList.add(testPoint)
            }
        }
    }

    override fun onTestPointSelected(testPointId: String) {
        // notifyChange is called explicitly because ObservableField.set does not notify for an
        // equal value, so bindings refresh even when the same id is picked again.
        this.testPointId.set(testPointId)
        this.testPointId.notifyChange()
        // Redraws every row after each selection; it throws if no adapter was built.
        adapter!!.notifyDataSetChanged()
    }

    /**
     * Method is used to handle SAVE button click
     */
    fun onSaveButtonClick() {
        // In the change-asset flow, saving with nothing picked skips the network and goes straight
        // to signal-strength routing. Outside that flow, a null selection reaches the !! below and
        // throws.
        if (testPointId.get() == null && isChangeAssetFlow.get()) {
            handleSignalStrengthNavigation()
        } else {
            startWaitDialog(R.string.please_wait, true)
            // An empty id unassigns the sensor from the test point it currently has.
            if (testPointId.get()!!.isEmpty()) {
                mIOTRestClient!!.unAssignDeviceTestPoint(String.format("Bearer %s", activity.flukeApplication.wocUserAccount.token), sensorModel.deviceId, sensorModel.testPointId, this, "WOC_SENSOR_UNASSIGNMENT_REQUEST_TAG")
            } else {
                //used UNASSIGN to REASSIGN an sensor because already some sensor is assigned on that test point
                if (sensorModel.testPointId != null && !sensorModel.testPointId!!.isEmpty()) {
                    isOverride = true
                    mIOTRestClient!!.unAssignDeviceTestPoint(String.format("Bearer %s", activity.flukeApplication.wocUserAccount.token), sensorModel.deviceId, sensorModel.testPointId, this, "WOC_SENSOR_UNASSIGNMENT_REQUEST_TAG")
                } else {
                    mIOTRestClient!!.assignDeviceTestPoint(String.format("Bearer %s", activity.flukeApplication.wocUserAccount.token), sensorModel.deviceId, testPointId.get(), this, "WOC_SENSOR_ASSIGNMENT_REQUEST_TAG")
                }
            }
        }
    }

    /**
     * Both request tags arrive here and are not inspected; the isOverride flag alone decides
     * whether this success ends the first half of a replace. Example: the sensor is on TP1 and the
     * user picks TP2. Save sends an unassign with isOverride true, this call sends the assign and
     * resets the flag, and the second success then follows the flow branches below.
     */
    override fun onSuccess(wocapiResponse: retrofit.client.Response?, requestTag: String?) {
        dismissWaitDialog()
        if (isOverride) {
            mIOTRestClient!!.assignDeviceTestPoint(String.format("Bearer %s", activity.flukeApplication.wocUserAccount.token), sensorModel.deviceId, testPointId.get(), this, "WOC_SENSOR_ASSIGNMENT_REQUEST_TAG")
            isOverride = false
        } else {
            // In the pair flow, unassigning asks the user what to do next, while assigning
            // re-queries the sensor so the orientation screen gets its new test point path.
            if (isPairSensorFlow) {
                if (testPointId.get()!!.isEmpty()) { //Un-Assign the sensor scenario
                    displayConfirmationDialog()
                } else {
                    getUpdatedSensorDetails(sensorModel!!.serialNo!!)  //Assigned scenario
                }
            } else if (isChangeAssetFlow.get()) {
                if (testPointId.get()!!.isEmpty()) { //Unassigned the sensor scenario
                    handleSignalStrengthNavigation()
                } else {
                    getUpdatedSensorDetails(sensorModel!!.serialNo!!) //Assigned scenario
                }
            } else {
                // With neither flow flag set, this screen simply closes.
                finish()
            }
        }
    }

    fun displayConfirmationDialog() {
        // The first callback closes the dialog and opens the connection-strength screen; the
        // second closes the dialog and this screen.
        showConfirmationDialogWithLabel(getString(R.string.yes), "", getString(R.string.no_asset_selected_msg), { view ->
            dismissCustomDialog()
            launchSensorConnectionScreen()
        }, { view ->
            dismissCustomDialog()
            finish()
        }, getString(R.string.cancel)
        )
    }

    override fun onError(response: retrofit.client.Response?, requestTag: String?) {
        dismissWaitDialog()
        // Errors only close the dialog and log, and the screen stays open.
        Log.e(requestTag, "failure" + response?.body)
    }

    /**
     * Method is used to navigate into WOCSelectAssetOrientationActivity screen
     *
     * @param sensorModel
     */
    private fun launchOrientationScreen(sensorModel: WOCSensorModel?) {
        // Reuses this activity's own intent, so every extra it was started with (assetName,
        // assetId, the flow flags) is forwarded, with only data replaced by the refreshed sensor.
        activity.intent.setClass(context, WOCSelectAssetOrientationActivity::class.java)
        activity.intent.putExtra("data", sensorModel)
        context.startActivity(activity.getIntent())
    }

    /**
     * Method is used to navigate into WOCSensorConnectionStrengthActivity screen
     */
    fun launchSensorConnectionScreen() {
        // A new model is built from the current sensor's serial, device id, test point path and
        // test point id, with zero and an empty string in the third and sixth positions. It is
        // sent as a one-element list under data, with isPair set.
        val sensorModel = WOCSensorModel(sensorModel!!.serialNo, "3563", BigDecimal(0), this.sensorModel!!.deviceId, this.sensorModel!!.testPointPath, "", this.sensorModel!!.testPointId, null, null)
        val modelArrayList = ArrayList<WOCSensorModel>()
        modelArrayList.add(sensorModel)
        val intent = Intent(activity, WOCSensorConnectionStrengthActivity::class.java)
        intent.putParcelableArrayListExtra("data", modelArrayList)
        intent.putExtra("isPair", true)
        activity.startActivity(intent)
        activity.finish()
    }

    /**
     * Method is used to handle the signal strength navigation
     */
    private fun handleSignalStrengthNavigation() {
        // A sensor counts as poorly connected when its strength label is empty or is one of Poor,
        // Insufficient or Disconnected; a null label throws here.
        val isPoorSignal = if (sensorModel!!.strengthValue!!.isEmpty() || sensorModel!!.strengthValue == "Poor" || sensorModel!!.strengthValue == "Insufficient" || sensorModel!!.strengthValue == "Disconnected") {
            true
        } else {
            false
        }

        // With a poor signal, the paired-sensor connection screen opens with a rebuilt model.
        // Otherwise the installed devices list opens, and if it is already in the task, the
        // screens above it are cleared.
        if (isPoorSignal) {
            val sensorModel = WOCSensorModel(sensorModel!!.serialNo, "3563", BigDecimal(0), this.sensorModel!!.deviceId, this.sensorModel!!.testPointPath, "", this.sensorModel!!.testPointId, null, null)

            val modelArrayList = ArrayList<WOCSensorModel>()
            modelArrayList.add(sensorModel)
            val intent = Intent(activity, WOCPairedSensorConnectionActivity::class.java)
            intent.putParcelableArrayListExtra("data", modelArrayList)
            intent.putExtra("isPair", true)
            activity.startActivity(intent)
            activity.finish()
        } else {
            val intent = Intent(activity, WOCInstalledDevicesListActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.startActivity(intent)
            activity.finish()
        }
    }

    /**
     * Method is used to fetch the sensor details from Apollo
     * @param serialNo
     */
    fun getUpdatedSensorDetails(serialNo: String) {
        startWaitDialog(R.string.please_wait, true)
        // The serial is wrapped in percent signs for the query, so the response may hold devices
        // with other serials.
        FCApolloAPIClient.getApolloClient(WOCConstants.Endpoints.GRAPHQL_WOC_DEVICES_API_DEV, activity.flukeApplication.wocUserAccount.token, true, activity.flukeApplication.wocUserAccount.orgId).query(SensorFetchQuery("%$serialNo%", "Fluke", "3563")).enqueue(object : ApolloCall.Callback<SensorFetchQuery.Data?>() {
            override fun onResponse(response: Response<SensorFetchQuery.Data?>) {
                if (!response.hasErrors() && response.data != null) {
                    if (response.data?.devices() != null) {
                        val sensorDevicesIterator = response.data?.devices()!!.listIterator()
                        // Only a device whose serial equals serialNo is passed on.
                        while (sensorDevicesIterator.hasNext()) {
                            val devices = sensorDevicesIterator.next()
                            // If several devices match exactly, the last one wins, because each
                            // overwrites updatedSensorModel.
                            if (devices?.serialNo() != serialNo) continue
                            val strength_value = WOCUtils.getSignalStatus(devices!!.connection(), false)
                            //Get the sensor data
                            var testPointPath = ""
                            var testPointId = ""
                            var assetComponentVal = ""
                            // The path and id are filled only when the first assignment has a
                            // hierarchy with locations; otherwise both stay empty strings.
                            if (devices!!.deviceAssetAssignment() != null && devices!!.deviceAssetAssignment()!!.size > 0 && devices!!.deviceAssetAssignment()!!.get(0)!!.deviceAssetHierarchy() != null) {
                                if (devices!!.deviceAssetAssignment()!!.get(0)!!.deviceAssetHierarchy()!!.locations_hierarchy() != null) {
                                    val locationsHierarchy = devices!!.deviceAssetAssignment()!!.get(0)!!.deviceAssetHierarchy()!!.locations_hierarchy() as ArrayList<LinkedHashMap<String, String>>
                                    val listIterator = locationsHierarchy.listIterator()
                                    // the location part is only used when the component hierarchy is present
                                    var locationPath = ""
                                    while (listIterator.hasNext()) {
                                        val locationsIndex = listIterator.next()
                                        locationPath += locationsIndex.get("name") + " > "
                                    }
                                    if (devices!!.deviceAssetAssignment() != null && devices!!.deviceAssetAssignment()!!.get(0)!!.deviceAssetHierarchy() != null) {
                                        if (devices!!.deviceAssetAssignment()!!.get(0)!!.deviceAssetHierarchy()!!.components_hierarchy() != null) {
                                            val componentsHierarchy = devices!!.deviceAssetAssignment()!!.get(0)!!.deviceAssetHierarchy()!!.components_hierarchy() as ArrayList<LinkedHashMap<String, String>>
                                            // Only the first entry of the component hierarchy is
                                            // used.
                                            val componentsIndex = componentsHierarchy.get(0)
                                            val arrangement = componentsIndex.get("arrangement")
                                            if (arrangement != null) {
                                                // An arrangement of DRIVER becomes Driver.
                                                assetComponentVal = arrangement.toLowerCase().capitalize()
                                            }
                                            testPointId = devices!!.deviceAssetAssignment()!!.get(0)!!.deviceAssetHierarchy()!!.test_point_id() as String
                                            testPointPath = locationPath + devices!!.deviceAssetAssignment()!!.get(0)!!.deviceAssetHierarchy()!!.asset_name() + " > " + assetComponentVal + " Component : " + componentsIndex.get("name") + " > " + devices!!.deviceAssetAssignment()!!.get(0)!!.deviceAssetHierarchy()!!.test_point_name()
                                        }
                                    }
                                }
                            }
                            // The model carries the serial in its label, the signal status derived
                            // from the device connection, and the assignment found above.
                            updatedSensorModel = WOCSensorModel(devices!!.serialNo(), "WOC Sensor (" + devices!!.serialNo() + ")", BigDecimal(0), devices!!.deviceId() as String, testPointPath, strength_value, testPointId, null, null)
                        }
                        // Runs once after the loop whenever the devices list is non-null, whether
                        // or not a device matched in this response.
                        activity.runOnUiThread {
                            dismissWaitDialog()
                            launchOrientationScreen(updatedSensorModel)
                            activity.finish()
                        }
                    }
                }
                // Queued on every response, including ones with errors or no data, so the dialog
                // is closed whichever branch ran.
                activity.runOnUiThread { dismissWaitDialog() }
            }

            override fun onFailure(e: ApolloException) {
                // Failures close the dialog without navigating, which leaves the user on this
                // screen.
                activity.runOnUiThread { dismissWaitDialog() }
            }
        })
    }
}
