/*
 * Loads sensor devices over GraphQL through an Apollo client and turns each one into a
 * WOCSensorModel with a signal status and an optional location, component and test point path.
 * onResume starts a full fetch and wires the search view so that every text change sends a search
 * query. The filter screen returns a queryValue, and that value picks which list query
 * fetchSensorList sends. Each request increments requestGeneration, and its callback hands results
 * to showSensors on the UI thread, which drops any response whose request is no longer the latest.
 * showSensors writes through adapter with !!, so getAdapter must have run before the first
 * response arrives.
 */
package com.syrirel.woc.viewmodel

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.databinding.ObservableField
import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.ActivityWocSensorListScreenBinding
import com.syrirel.deviceApp.support.mvvm.activities.ActivityViewModel
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel
import com.syrirel.integration.wocDevices.GetAssignedListQuery
import com.syrirel.integration.wocDevices.GetUnassignedListQuery
import com.syrirel.integration.wocDevices.SensorListCommQuery
import com.syrirel.integration.wocDevices.SensorsSearchQuery
import com.syrirel.networkService.FCApolloAPIClient
import com.syrirel.woc.activity.WOCFilterSensorActivity
import com.syrirel.woc.activity.WOCSensorListActivity
import com.syrirel.woc.adapter.WOCSensorListCommissionAdapter
import com.syrirel.woc.model.WOCSensorModel
import com.syrirel.woc.utils.WOCConstants
import com.syrirel.woc.utils.WOCUtils
import java.math.BigDecimal
import java.util.ArrayList
import java.util.LinkedHashMap

class WOCSensorListViewModel(activity: WOCSensorListActivity) :
    ActivityViewModel<WOCSensorListActivity>(activity) {

  private var adapter: WOCSensorListCommissionAdapter? = null
  /**
   * Request code passed to startActivityForResult in launchFilterScreen. onActivityResult only
   * acts on results that carry it.
   */
  private val REQUEST_CODE = 1000
  /**
   * Rows currently shown. The list is passed to the adapter in getAdapter, cleared at the start of
   * each request, and refilled only in showSensors.
   */
  private var modelList = mutableListOf<WOCSensorModel>()
  /** Incremented for each list request; only the latest request's response updates the list. */
  private var requestGeneration = 0
  /**
   * Count of sensors in the latest accepted response. onResume resets it to 0.
   */
  var mSensorCount: ObservableField<Int> = ObservableField()
  /**
   * True when the filter screen returned a non-null queryValue. Any change to the search text sets
   * it back to false.
   */
  var mFilterApplied: ObservableField<Boolean> = ObservableField()
  /**
   * Hidden while the search view is expanded and shown again when it closes.
   */
  var mSensorCountVisibility: ObservableField<Boolean> = ObservableField()
  lateinit var searchView: SearchView
  /**
   * Latest search text, which is passed to searchSensors on each change.
   */
  var mSearchSensorText: ObservableField<String> = ObservableField()
  /**
   * Filter choice that selects the list query in fetchSensorList, where null means no filter. It
   * is also sent to the filter screen as the "queryValue" extra.
   */
  var queryValue: String? = null

  init {
    // The lookup happens once, so the activity's layout must already contain R.id.searchView when
    // this view model is constructed.
    searchView = activity.findViewById(R.id.searchView)
    mFilterApplied.set(false)
  }

  companion object {

    /**
     * Intent extra to indicate that we are coming from the add sensor flow.
     * This aims to disable the backbutton only when in add sensor flow.
     */
    const val INTENT_EXTRA_ADD_SENSOR_FLOW = "INTENT_EXTRA_ADD_SENSOR_FLOW"
  }

  /** Initialisation of the toolbar. */
  fun updateActionBar(): ToolBarModel {

    /** If we open this activity via the add flow, we don't want to display the back button. */
    if (activity.intent.getBooleanExtra(INTENT_EXTRA_ADD_SENSOR_FLOW, false)) {
      (activity.binding as ActivityWocSensorListScreenBinding).toolBar.backButton.visibility =
              View.INVISIBLE
    }
    // The done action calls the view model's own finish(), while the last listener calls the
    // activity's finish() directly.
    return ToolBarModel(
        activity.getString(R.string.sensors),
        false,
        true,
        activity.getString(R.string.done).toUpperCase(),
        View.OnClickListener {
          finish()
        },
        null,
        View.OnClickListener { activity.finish() })
  }

  /**
   * If we open the WOCSensorListActivity for first time from add sensor flow, back button of the
   * device is disable.
   */
  override fun onBackKeyPress(): Boolean =
      if (activity.intent.getBooleanExtra(INTENT_EXTRA_ADD_SENSOR_FLOW, false)) {
        // The result equals the extra itself: true only when the intent carries the flag set to
        // true, and false when the flag is absent.
        true
      } else {
        false
      }

  override fun onResume() {
    super.onResume()
    // Results reach showSensors through runOnUiThread from the callback, so the count reset below
    // runs before any response can set the count.
    fetchSensorList()
    mSensorCount.set(0)
    mSensorCountVisibility.set(true)
    // All three listeners are registered again on every resume and replace the ones set before.
    searchView.setOnSearchClickListener { updateVisibilty(false) }
    searchView.setOnCloseListener {
      hideSoftKeyboard(searchView)
      updateVisibilty(true)
      // Returning false keeps SearchView's default close behaviour, which clears the text and
      // collapses the view.
      false
    }
    searchView.setOnQueryTextListener(
        object : SearchView.OnQueryTextListener {
          // Submitting does nothing extra, because the search already runs on each text change.
          override fun onQueryTextSubmit(query: String?): Boolean = false

          // Every change sends a search, including empty text, which becomes the pattern "%%".
          override fun onQueryTextChange(newText: String?): Boolean {
            mFilterApplied.set(false)
            // set only notifies when the value differs, so notifyChange forces bound views to
            // refresh even when the value was already false.
            mFilterApplied.notifyChange()
            mSearchSensorText.set(newText)
            searchSensors(mSearchSensorText.get()!!)

            return true
          }
        })
  }

  /**
   * Called with false when the search view opens and with true when it closes.
   */
  fun updateVisibilty(visibility: Boolean) {
    mSensorCountVisibility.set(visibility)
    mSensorCountVisibility.notifyChange()
  }

  fun launchFilterScreen() {
    // If the text was non-empty, clearing it fires onQueryTextChange, which sends a search and
    // resets mFilterApplied before the filter screen opens.
    searchView.setQuery("", false)
    searchView.setIconifiedByDefault(true)
    searchView.isIconified = true
    // The rows are dropped before leaving. onResume fetches again when this screen returns.
    modelList.clear()
    val intent = Intent(activity, WOCFilterSensorActivity::class.java)
    intent.putExtra("queryValue", queryValue)
    activity.startActivityForResult(intent, REQUEST_CODE)
  }

  // Stores the filter returned by the filter screen
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Android delivers the result before onResume, so the fetchSensorList call there already sees
    // the new queryValue. Canceled results leave queryValue unchanged.
    if ((requestCode == REQUEST_CODE) && (resultCode == Activity.RESULT_OK)) {
      // The result must carry a "list" bundle. A missing "queryValue" string inside it clears the
      // filter.
      val bundle = data!!.getBundleExtra("list")
      queryValue = bundle!!.getString("queryValue")
      if (queryValue == null) {
        mFilterApplied.set(false)
      } else {
        mFilterApplied.set(true)
      }
      mFilterApplied.notifyChange()
    }
  }

  /**
   * Each call builds a new adapter over modelList and replaces the held one. showSensors only
   * updates the most recently created adapter.
   */
  fun getAdapter(): WOCSensorListCommissionAdapter? {
    adapter = WOCSensorListCommissionAdapter(context, modelList, true)
    adapter!!.setHasStableIds(true)
    return adapter
  }

  /**
   * Sends a search without opening the wait dialog. A failure still calls dismissWaitDialog.
   */
  fun searchSensors(searchText: String) {
    val apolloClient =
        FCApolloAPIClient.getApolloClient(
            WOCConstants.Endpoints.GRAPHQL_WOC_DEVICES_API_DEV,
            activity.flukeApplication.wocUserAccount.token,
            true,
            activity.flukeApplication.wocUserAccount.orgId)

    modelList.clear()
    // Incrementing the counter makes showSensors drop the response of any fetch or earlier search
    // that is still in flight.
    val generation = ++requestGeneration

    // The text is wrapped in % characters, so "pump" is sent as "%pump%".
    val query = SensorsSearchQuery("%" + searchText + "%", WOCConstants.SENSOR_MAKE, "3563")

    apolloClient.query(query).enqueue(object : ApolloCall.Callback<SensorsSearchQuery.Data>() {
      override fun onResponse(response: Response<SensorsSearchQuery.Data>) {

        // A response with errors or no data never reaches showSensors, so the shown rows and count
        // stay as they were.
        if (!response.hasErrors() && response.data != null) {
          if (response.data?.devices() != null) {
            val deviceslist = response.data?.devices()!!.listIterator()
            val results = mutableListOf<WOCSensorModel>()

            while (deviceslist.hasNext()) {
              val device = deviceslist.next()
              val connection = device.connection()
              val status = WOCUtils.getSignalStatus(connection, false)
              var path = ""
              var testPointId = ""
              var componentPath = ""
              // A path is built only from the first assignment, and only when its hierarchy has
              // both a locations and a components list. Otherwise path and testPointId stay "".
              if (device.deviceAssetAssignment() != null) {
                if (device.deviceAssetAssignment()?.size!! > 0) {
                  if (device.deviceAssetAssignment()?.get(0)?.deviceAssetHierarchy() != null) {
                    if (device.deviceAssetAssignment()?.get(0)?.deviceAssetHierarchy()
                                    ?.locations_hierarchy() != null) {
                      // The hierarchy is read as a list of string maps, and the "name" of each
                      // entry becomes one location segment.
                      val locationsHierarchy = device.deviceAssetAssignment()?.get(0)?.deviceAssetHierarchy()
                              ?.locations_hierarchy() as ArrayList<LinkedHashMap<String, String>>
                      val locationhierarchy = locationsHierarchy.listIterator()
                      var locationPath = ""

                      while (locationhierarchy.hasNext()) {
                        val name = locationhierarchy.next()["name"]
                        locationPath += "$name > "
                      }
                      if (device.deviceAssetAssignment() != null) {
                        if (device.deviceAssetAssignment()?.get(
                                        0)?.deviceAssetHierarchy()?.components_hierarchy() != null) {
                          val componentsHierarchies =
                                  device.deviceAssetAssignment()?.get(
                                          0)?.deviceAssetHierarchy()
                                          ?.components_hierarchy() as ArrayList<LinkedHashMap<String, String>>
                          // Only the first component entry is used. "HORIZONTAL" becomes
                          // "horizontal" and then "Horizontal", and a missing arrangement gives
                          // "".
                          val arrangement =
                                  componentsHierarchies[0]["arrangement"]
                                          ?.toLowerCase()?.capitalize() ?: ""
                          testPointId = device.deviceAssetAssignment()?.get(
                                  0)?.deviceAssetHierarchy()?.test_point_id() as String
                          // Asset "Pump 1", arrangement "Horizontal", component "Motor" and test
                          // point "DE" give "Pump 1 > Horizontal Component : Motor > DE".
                          componentPath =
                                  device.deviceAssetAssignment()?.get(
                                          0)?.deviceAssetHierarchy()?.asset_name() + " > " + "$arrangement Component : " + componentsHierarchies[0]["name"] + " > " + device.deviceAssetAssignment()?.get(
                                          0)
                                          ?.deviceAssetHierarchy()?.test_point_name()
                          path = locationPath + componentPath
                        }
                      }
                    }
                  }
                }
              }
              // The display name embeds the serial number, so serial ABC123 gives "WOC Sensor
              // (ABC123)". The amount is always zero here.
              val model = WOCSensorModel(device.serialNo(), "WOC Sensor (${device.serialNo()})", BigDecimal(0), device.deviceId() as String, path, status, testPointId, null, null)
              results.add(model)
            }
            showSensors(generation, results)
          }
        }
      }

      // Failures only close the wait dialog. The list and count keep their previous values.
      override fun onFailure(e: ApolloException) {
        (activity as WOCSensorListActivity).runOnUiThread {
          dismissWaitDialog()
        }
      }
    })
  }

  /**
   * Shows a response's sensors on the UI thread, unless a later request has started since it was
   * sent.
   */
  private fun showSensors(generation: Int, results: List<WOCSensorModel>) {
    (activity as WOCSensorListActivity).runOnUiThread {
      // The dialog is dismissed for stale responses too. Only the data update is gated by the
      // generation check.
      dismissWaitDialog()
      // If a fetch takes generation 1 and typing then starts a search with generation 2, the
      // fetch's late response fails this check and is dropped. The counter is read and written on
      // the UI thread.
      if (generation == requestGeneration) {
        mSensorCount.set(results.size)
        mSensorCount.notifyChange()
        modelList.clear()
        // Results are copied into modelList before setData, so the adapter receives the list that
        // getAdapter gave it, now refilled.
        modelList.addAll(results)
        adapter!!.setData(modelList)
      }
    }
  }

  fun fetchSensorList() {
    // The dialog opened here is closed by whichever callback runs first, or directly in the else
    // branch.
    startWaitDialog(R.string.fetching, true)
    // Each fetch gets a new generation, so a search response that arrives afterwards is dropped,
    // and the reverse holds as well.
    val generation = ++requestGeneration
    modelList.clear()
    val apolloClient =
        FCApolloAPIClient.getApolloClient(
            WOCConstants.Endpoints.GRAPHQL_WOC_DEVICES_API_DEV,
            activity.flukeApplication.wocUserAccount.token,
            true,
            activity.flukeApplication.wocUserAccount.orgId)
    // queryValue selects the request: null lists all sensors, "Assigned" and "Unassign" list those
    // subsets. The comparison is case-sensitive, and any other value sends no request.
    when {
      queryValue == null -> {
        val sensorListCommQuery = SensorListCommQuery(WOCConstants.SENSOR_MAKE, "3563")
        apolloClient.query(sensorListCommQuery)
                .enqueue(object : ApolloCall.Callback<SensorListCommQuery.Data>() {
                  override fun onResponse(response: Response<SensorListCommQuery.Data>) {

                    // Unlike searchSensors, only errors are checked here before devices are read.
                    if (!response.hasErrors()) {
                      val deviceslist = response.data?.devices()!!.listIterator()
                      val results = mutableListOf<WOCSensorModel>()

                      while (deviceslist.hasNext()) {
                        val device = deviceslist.next()
                        val connection = device.connection()
                        val status = WOCUtils.getSignalStatus(connection, false)
                        var path = ""
                        var testPointId = ""
                        var componentPath = ""
                        // Builds the same path as searchSensors: first assignment only, locations
                        // followed by the component and test point.
                        if (device.deviceAssetAssignment() != null) {
                          if (device.deviceAssetAssignment()?.size!! > 0) {
                            if (device.deviceAssetAssignment()?.get(0)?.deviceAssetHierarchy() != null) {
                              if (device.deviceAssetAssignment()?.get(0)?.deviceAssetHierarchy()
                                              ?.locations_hierarchy() != null) {
                                val locationsHierarchy = device.deviceAssetAssignment()?.get(0)?.deviceAssetHierarchy()
                                        ?.locations_hierarchy() as ArrayList<LinkedHashMap<String, String>>
                                val locationhierarchy = locationsHierarchy.listIterator()
                                var locationPath = ""

                                while (locationhierarchy.hasNext()) {
                                  val name = locationhierarchy.next()["name"]
                                  locationPath += "$name > "
                                }
                                if (device.deviceAssetAssignment() != null) {
                                  if (device.deviceAssetAssignment()?.get(
                                                  0)?.deviceAssetHierarchy()?.components_hierarchy() != null) {
                                    val componentsHierarchies =
                                            device.deviceAssetAssignment()?.get(
                                                    0)?.deviceAssetHierarchy()
                                                    ?.components_hierarchy() as ArrayList<LinkedHashMap<String, String>>
                                    val arrangement =
                                            componentsHierarchies[0]["arrangement"]
                                                    ?.toLowerCase()?.capitalize() ?: ""

                                    testPointId = device.deviceAssetAssignment()?.get(
                                            0)?.deviceAssetHierarchy()?.test_point_id() as String

                                    componentPath =
                                            device.deviceAssetAssignment()?.get(
                                                    0)?.deviceAssetHierarchy()?.asset_name() + " > " + "$arrangement Component : " + componentsHierarchies[0]["name"] + " > " + device.deviceAssetAssignment()?.get(
                                                    0)
                                                    ?.deviceAssetHierarchy()?.test_point_name()
                                    path = locationPath + componentPath
                                  }
                                }
                              }
                            }
                          }
                        }
                        val model = WOCSensorModel(device.serialNo(), "WOC Sensor (${device.serialNo()})", BigDecimal(0), device.deviceId() as String, path, status, testPointId, null, null)
                        results.add(model)
                      }
                      // Delivers the parsed devices to showSensors, which drops them if a later
                      // request has started since this one.
                      showSensors(generation, results)
                    } else {
                      // A response with errors shows nothing, but still closes the wait dialog.
                      (activity as WOCSensorListActivity).runOnUiThread { dismissWaitDialog() }
                    }
                  }

                  override fun onFailure(e: ApolloException) {
                    (activity as WOCSensorListActivity).runOnUiThread {
                      dismissWaitDialog()
                    }
                  }
                })
      }
      // For assigned devices the path comes from getTestPointPath. testPointId is set under the
      // same conditions that let that method build a non-empty path.
      queryValue.equals("Assigned") -> {
        val getAssignedListQuery = GetAssignedListQuery(WOCConstants.SENSOR_MAKE, "3563")
        apolloClient.query(getAssignedListQuery).enqueue(object : ApolloCall.Callback<GetAssignedListQuery.Data>() {
          override fun onResponse(response: Response<GetAssignedListQuery.Data>) {

            if (!response.hasErrors()) {
              val deviceslist = response.data?.devices()!!.listIterator()
              val results = mutableListOf<WOCSensorModel>()

              while (deviceslist.hasNext()) {
                val device = deviceslist.next()
                val connection = device.connection()
                val status = WOCUtils.getSignalStatus(connection, false)
                // Empty when the first assignment lacks a hierarchy or either of its lists.
                val path = getTestPointPath(device)
                var testPointId = ""
                if (device.deviceAssetAssignment() != null) {
                  if (device.deviceAssetAssignment()!!.size > 0) {
                    if (device.deviceAssetAssignment()?.get(0)?.deviceAssetHierarchy() != null) {
                      if (device.deviceAssetAssignment()?.get(0)?.deviceAssetHierarchy()
                                      ?.locations_hierarchy() != null) {
                        if (device.deviceAssetAssignment()?.get(0)?.deviceAssetHierarchy()?.components_hierarchy() != null) {
                          testPointId = device.deviceAssetAssignment()?.get(0)?.deviceAssetHierarchy()?.test_point_id() as String
                        }
                      }
                    }
                  }
                }
                val model = WOCSensorModel(device.serialNo(), "WOC Sensor (${device.serialNo()})", BigDecimal(0), device.deviceId() as String, path, status, testPointId, null, null)
                results.add(model)
              }
              showSensors(generation, results)
            } else {
              // A response with errors shows nothing, but still closes the wait dialog.
              (activity as WOCSensorListActivity).runOnUiThread { dismissWaitDialog() }
            }
          }

          override fun onFailure(e: ApolloException) {
            // Only the assigned branch logs the failure before closing the dialog.
            Log.e("Apollo", "Error", e)
            (activity as WOCSensorListActivity).runOnUiThread {
              dismissWaitDialog()
            }
          }
        })
      }
      // Unassigned devices carry no hierarchy data here, so path and testPointId are always empty
      // strings.
      queryValue.equals("Unassign") -> {
        val getUnassignedListQuery = GetUnassignedListQuery(WOCConstants.SENSOR_MAKE, "3563")
        apolloClient.query(getUnassignedListQuery).enqueue(object : ApolloCall.Callback<GetUnassignedListQuery.Data>() {
          override fun onResponse(response: Response<GetUnassignedListQuery.Data>) {

            if (!response.hasErrors()) {
              val deviceslist = response.data?.devices()!!.listIterator()
              val results = mutableListOf<WOCSensorModel>()

              while (deviceslist.hasNext()) {
                val device = deviceslist.next()
                val connection = device.connection()
                val status = WOCUtils.getSignalStatus(connection, false)

                val model = WOCSensorModel(device.serialNo(), "WOC Sensor (${device.serialNo()})", BigDecimal(0), device.deviceId() as String, "", status, "", null, null)
                results.add(model)
              }
              showSensors(generation, results)
            } else {
              // A response with errors shows nothing, but still closes the wait dialog.
              (activity as WOCSensorListActivity).runOnUiThread { dismissWaitDialog() }
            }
          }

          override fun onFailure(e: ApolloException) {
            (activity as WOCSensorListActivity).runOnUiThread {
              dismissWaitDialog()
            }
          }
        })
      }
      // No request is sent for any other value, so the dialog is closed here.
      else -> dismissWaitDialog()
    }
  }

  /**
   * Builds the same location, component and test point path as the inline code in searchSensors,
   * but for assigned-list devices only. It returns "" when there is no assignment, when the first
   * assignment has no hierarchy, or when either hierarchy list is missing.
   */
  fun getTestPointPath(device: GetAssignedListQuery.Device): String {
    var path = ""
    if (device.deviceAssetAssignment() != null) {
      if (device.deviceAssetAssignment()!!.size > 0) {
        if (device.deviceAssetAssignment()?.get(0)?.deviceAssetHierarchy() != null) {
          if (device.deviceAssetAssignment()?.get(0)?.deviceAssetHierarchy()?.locations_hierarchy() != null) {
            val locationsHierarchy = device.deviceAssetAssignment()?.get(0)?.deviceAssetHierarchy()?.locations_hierarchy() as ArrayList<LinkedHashMap<String, String>>
            val locationhierarchy = locationsHierarchy.listIterator()
            var locationPath = ""

            while (locationhierarchy.hasNext()) {
              val name = locationhierarchy.next()["name"]
              // Each location name is followed by " > ", so a single location "Plant" gives "Plant
              // > ".
              locationPath += "$name > "
            }

            if (device.deviceAssetAssignment() != null) {
              if (device.deviceAssetAssignment()?.get(0)
                              ?.deviceAssetHierarchy() != null) {
                if (device.deviceAssetAssignment()?.get(0)?.deviceAssetHierarchy()
                                ?.components_hierarchy() != null) {
                  val componentsHierarchy =
                          device.deviceAssetAssignment()?.get(0)?.deviceAssetHierarchy()?.
                                  components_hierarchy() as ArrayList<LinkedHashMap<String, String>>
                  // Only the first component entry supplies the arrangement and component name.
                  // Its arrangement is lowercased and then capitalized.
                  val arrangement =
                          componentsHierarchy[0]["arrangement"]
                                  ?.toLowerCase()?.capitalize() ?: ""

                  val componentPath =
                          device.deviceAssetAssignment()?.get(0)?.deviceAssetHierarchy()?.asset_name() + " > " + "$arrangement Component : " + componentsHierarchy[0]["name"] + " > " + device.deviceAssetAssignment()?.get(0)
                                  ?.deviceAssetHierarchy()?.test_point_name()
                  // When the component conditions below the location check fail, path stays ""
                  // even though a location path was built.
                  path = locationPath + componentPath
                }
              }
            }
          }
        }
      }
    }
    return path
  }
}
