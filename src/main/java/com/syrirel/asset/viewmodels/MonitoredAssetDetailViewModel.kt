/*
 * Backs an asset detail screen with bindable text fields and a list of condition-monitoring model
 * rows. On resume it reads the monitored asset from the launching intent and resolves its root
 * asset in the local database. It then publishes the path, serial and severity, flattens the
 * root's subtree into assetList and requests the root's sessions from the REST client. The session
 * callback sets the earliest start time and groups sessions by model into parallel name and color
 * lists, which it pushes into the adapter. The adapter must be created through
 * getConditionMonitoringModelsListAdapter before sessions arrive, because filterCMModels writes to
 * it.
 */
package com.syrirel.asset.viewmodels

import android.content.Intent
import android.view.View
import androidx.databinding.Bindable
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.syrirel.asset.activities.FC3561AssetDetailActivity
import com.syrirel.asset.adapters.ConditionMonitoringModelsListAdapter
import com.syrirel.asset.database.Asset
import com.syrirel.asset.ui.CircularView
import com.syrirel.asset.ui.MonitoredAssetDetailActivity
import com.syrirel.database.FlukeDatabaseHelper
import com.syrirel.deviceApp.BR
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.ActivityMonitoredAssetDetailBinding
import com.syrirel.deviceApp.fragments.CustomDialogFragment
import com.syrirel.deviceApp.support.mvvm.activities.ActivityViewModel
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel
import com.syrirel.fccm.HistorySessionsListActivity
import com.syrirel.fccm.database.AssetSessionsResponse
import com.syrirel.fccm.database.MonitoredAssets
import com.syrirel.fccm.database.Session
import com.syrirel.fccm.model.IOTRestClient
import com.syrirel.util.Constants
import com.dorvalia.util.TimeUtil
import retrofit.client.Response
import java.util.ArrayList
import java.util.HashSet

/**
 * Acts as its own sessions receiver and row click listener, so network results and row taps both
 * arrive on this instance.
 */
class MonitoredAssetDetailViewModel(activity: MonitoredAssetDetailActivity) : ActivityViewModel<MonitoredAssetDetailActivity>(activity), IOTRestClient.AssetSessionsReceiver, ConditionMonitoringModelsListAdapter.OnItemClickListener {

    @get:Bindable
    var monitoredAsset: MonitoredAssets? = null

    /**
     * "---" is shown until onResume replaces it; assetId keeps "---" when the serial number is
     * empty or the literal text "null".
     */
    @get:Bindable
    var assetPath = "---"
    @get:Bindable
    var assetStatus = "---"
    @get:Bindable
    var startTime = "---"
    @get:Bindable
    var assetId = "---"

    /**
     * Results of fetchAssetSessions come back to onAssetSessionsReceived on this instance.
     */
    var client = IOTRestClient(this, Constants.Environment.flukeIOTServiceUri)

    /**
     * modelNamesList and severityColorList are parallel: entry i of each describes row i, and both
     * are handed to the adapter.
     */
    var modelNamesList = ArrayList<String>()
    var severityColorList = ArrayList<Int>()
    /**
     * Holds the root asset and all of its descendants, used to decide which sensors belong to this
     * hierarchy and to look up their severity.
     */
    var assetList = ArrayList<Asset>()

    /**
     * Kept as fields because onItemClicked needs the session ids of these groups after filtering.
     */
    var sessions3540:List<Session> = ArrayList()
    var sessions3550:List<Session> = ArrayList()

    /**
     * modelName values are the row labels given to the adapter and the keys onItemClicked compares
     * to choose a destination.
     */
    enum class CMModelNames(val modelName: String) {
        FC3561("3561"),
        FC3540("3540"),
        FC174X("174X"),
        FC3550("3550");
    }

    override fun onResume() {
        super.onResume()
        // Without the extra, monitoredAsset keeps its previous value, which is null on first
        // resume.
        if (activity.intent.hasExtra(EXTRA_MONITORED_ASSET)) {
            monitoredAsset = activity.intent.getParcelableExtra(
                    EXTRA_MONITORED_ASSET)
        }

        notifyPropertyChanged(BR.monitoredAsset)

        val dbHelper = FlukeDatabaseHelper.getInstance(context).openDatabase()
        var selectedNode = Asset.getFromDatabase(dbHelper, monitoredAsset?.assetId)

        // A child asset is swapped for its root, so severity, serial and sessions come from the
        // top of the hierarchy.
        if (selectedNode != null && selectedNode.assetId != selectedNode.rootAssetId) {
            val dbName = FlukeDatabaseHelper.getInstance(context).openDatabase()
            selectedNode = Asset.getFromDatabase(dbName, selectedNode.rootAssetId)
        }

        if (selectedNode != null) {
            // The path text comes from the monitored asset's own hierarchy string, not from the
            // root node.
            assetPath = monitoredAsset?.assetHeirarchy!!
            notifyPropertyChanged(BR.assetPath)

            selectedNode.serialNum?.let {
                if (it.isNotEmpty() && it != "null") {
                    assetId = it
                    notifyPropertyChanged(BR.assetId)
                }
            }

            setAssetSeverityStatus(selectedNode.assetSeverity.severityId)

            // Root first, then descendants, giving the set of asset ids that sensors are matched
            // against.
            assetList.add(selectedNode)
            flattenAssets(selectedNode.subAssets, assetList)

            // The "rest_client" tag is handed back as the tag argument of the callback.
            client.fetchAssetSessions(this@MonitoredAssetDetailViewModel, "rest_client", selectedNode.assetId)

        } else {
            // With no root asset found, no sessions are fetched, so the model list stays empty.
            CustomDialogFragment(getString(R.string.error), getString(R.string.deleted_asset_msg),
                    getString(R.string.ok), null,
                    CustomDialogFragment.DialogType.ERROR_INFO, null, null,
                    false).show(activity.supportFragmentManager, "error_dialog")
        }
    }

    /**
     * Depth-first, parent before children: root A with children B (holding C) and D yields A, B,
     * C, D after the caller adds A.
     */
    private fun flattenAssets(subAssets: List<Asset>, assetList: ArrayList<Asset>) {
        subAssets.forEach {
            assetList.add(it)
            if (it.subAssets != null) {
                flattenAssets(it.subAssets, assetList)
            }
        }
    }

    /**
     * The status name and the circle color both come from the enum entry looked up by this id.
     */
    fun setAssetSeverityStatus(rootAssetSeverityId: String) {
        assetStatus = AssetSeverityEnum.getSeverityName(AssetSeverityEnum.getAssetSeverity(rootAssetSeverityId).severityId, context)
        notifyPropertyChanged(BR.assetStatus)
        // Needs the activity's layout to contain the severity_color view when onResume runs.
        val severityColor = activity.findViewById(R.id.severity_color) as CircularView
        severityColor.setCircleColor(AssetSeverityEnum.getAssetSeverity(rootAssetSeverityId).color)
    }

    /**
     * The title is the monitored asset's name, or the root's adminDesc when the asset is a child
     * and the root exists; the back action finishes the activity.
     */
    fun updateActionBar(): ToolBarModel {
        monitoredAsset = activity.intent.getParcelableExtra(EXTRA_MONITORED_ASSET)
        var title = monitoredAsset?.assetName

        if (monitoredAsset?.assetId != monitoredAsset?.rootAssetId) {
            val dbHelper = FlukeDatabaseHelper.getInstance(context).openDatabase()
            val assetDetail = Asset.getFromDatabase(dbHelper, monitoredAsset?.rootAssetId)
            assetDetail?.let { title = it.adminDesc }
        }
        return ToolBarModel(title, false, View.OnClickListener {
            activity.finish()
        }, null)
    }

    override fun onAssetSessionsReceived(response: AssetSessionsResponse?, tag: String?) {
        // Only a non-empty session list updates the start time and rows.
        if (response?.sessions?.isNotEmpty()!!)
        {
            setStartTime(response!!.sessions)
            filterCMModels(response.sessions)
        }
    }

    override fun onError(response: Response?, requestTag: String?) {
        TODO("not implemented")
    }

    /**
     * Takes the smallest sessionStartTime, with 0 meaning not yet set: starts of 500, 300 and 800
     * give 300.
     */
    private fun setStartTime(sessionList: List<Session>) {
        var startTsMs:Long = 0;
        sessionList.forEach{
            if (startTsMs == 0L || it.sessionStartTime < startTsMs)
            {
                startTsMs = it.sessionStartTime
            }
        }
        startTime = TimeUtil.getDateStringWithTime(startTsMs, activity)
        notifyPropertyChanged(BR.startTime)
    }

    // Groups sessions by model; vibration sessions keep only sensors with the given status on assets of this hierarchy
    private fun filterCMModels(sessions: List<Session>) {
        // Model names match case-insensitively; sessions with any other name appear in no row.
        val fC3561 = sessions.filter { it.modelName.equals("Vibration", true) }
        val fc174x = sessions.filter { it.modelName.equals("174x", true) }
        sessions3540 = sessions.filter { it.modelName.equals("PowerMonitor", true) }
        sessions3550 = sessions.filter { it.modelName.equals("ThermalImage", true) }

        // Replaces the sensors list on the Session objects themselves, so findSeverity later sees
        // only the kept sensors.
        fC3561.forEach {
            it.sensors = it.sensors.filter { sensor ->
                sensor.objectStatusId.equals("5BBB9C16-BC4F-11E2-9678-15B654818C3B") &&
                        assetList.any { it.assetId.equals(sensor.assetId) }
            }
        }

        // Vibration sessions left with at least one sensor; the 3561 row appears only if some
        // remain.
        val toRemove = fC3561.filter{it.sensors.isNotEmpty()}

        modelNamesList.clear()
        severityColorList.clear()

        // Rows are always added in the order 3561, 3540, 174X, 3550, each only when its group is
        // non-empty.
        if (toRemove.isNotEmpty()) {
            severityColorList.add(findSeverity(toRemove))
            modelNamesList.add(CMModelNames.FC3561.modelName)
        }

        if (sessions3540.isNotEmpty()) {
            severityColorList.add(findSeverity(sessions3540))
            modelNamesList.add(CMModelNames.FC3540.modelName)
        }

        if (fc174x.isNotEmpty()){
            severityColorList.add(findSeverity(fc174x))
            modelNamesList.add(CMModelNames.FC174X.modelName)
        }

        if (sessions3550.isNotEmpty()){
            severityColorList.add(findSeverity(sessions3550))
            modelNamesList.add(CMModelNames.FC3550.modelName)
        }

        // Fails if the adapter has not been created yet.
        modelNamesListAdapter.setData(modelNamesList, severityColorList)
    }

    /**
     * Assigned only in getConditionMonitoringModelsListAdapter.
     */
    private lateinit var modelNamesListAdapter: ConditionMonitoringModelsListAdapter

    /**
     * Returns the color of the most severe asset reached by any sensor in these sessions, starting
     * from UNASSIGNED: sensors on assets whose severities have order 1 and 3 give the order-3
     * color. A severity whose order is not above the current one never replaces it.
     */
    private fun findSeverity(sessionList: List<Session>):Int {
        var assetSeverityId = AssetSeverityEnum.UNASSIGNED
        var assetIdList = ArrayList<String>()
        sessionList.forEach{
            it.sensors.forEach{
                assetIdList.add(it.assetId)
            }
        }

        // A set, so several sensors on the same asset or on equally rated assets count once.
        var assetSeveritySet = HashSet<String>()
        assetIdList.forEach {
            // A sensor whose assetId does not appear in assetList is skipped.
            assetList.firstOrNull { asset ->
                it.equals(asset.assetId)
            }?.let { asset -> assetSeveritySet.add(asset.assetSeverity.severityId) }
        }

        // When no sensor asset is found in assetList, the set is empty and the UNASSIGNED color is
        // returned.
        assetSeveritySet.forEach{
            if (AssetSeverityEnum.getOrderBySeverityId(it) > assetSeverityId.order)
            {
                assetSeverityId = AssetSeverityEnum.getAssetSeverity(it)
            }
        }
        return AssetSeverityEnum.getAssetSeverity(assetSeverityId.severityId).color
    }

    /**
     * Adds a divider to the recycler view and builds the adapter over the same lists that
     * filterCMModels later refills.
     */
    fun getConditionMonitoringModelsListAdapter():ConditionMonitoringModelsListAdapter{
        (activity.binding as ActivityMonitoredAssetDetailBinding).conditionMonitoringDevicesRecyclerView.addItemDecoration(getDividerItemDecorator())
        modelNamesListAdapter = ConditionMonitoringModelsListAdapter(modelNamesList, severityColorList, this as ConditionMonitoringModelsListAdapter.OnItemClickListener)
        return modelNamesListAdapter
    }

    fun getDividerItemDecorator():RecyclerView.ItemDecoration{
        val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        dividerItemDecoration.setDrawable(getDrawable(R.drawable.shape_monitored_assets_list_item_bg))
        return dividerItemDecoration
    }

    /**
     * The 3561 row opens its detail screen with the monitored asset; the 3540 and 3550 rows open a
     * session history list of that group's session ids; a 174X row or any other name does nothing.
     */
    override fun onItemClicked(modelName: String, severityColor:Int) {
        if (modelName == CMModelNames.FC3561.modelName) {
            val intent = Intent(activity, FC3561AssetDetailActivity::class.java)
            intent.putExtra("extra_asset", monitoredAsset)
            intent.putExtra(EXTRA_SEVERITY_COLOR, severityColor)
            activity.startActivity(intent)
        }
        else if (modelName == CMModelNames.FC3540.modelName){
            val sessionIds = ArrayList<String>()
            sessions3540.forEach{sessionIds.add(it.sessionId)}
            val intent = Intent(context, HistorySessionsListActivity::class.java)
            intent.putExtra("extra_is_active_session_list", true)
            intent.putExtra(EXTRA_SESSIONS, sessionIds)
            intent.putExtra(EXTRA_SEVERITY_COLOR, severityColor)
            intent.putExtra(EXTRA_TITLE, CMModelNames.FC3540.modelName)
            activity.startActivity(intent)
        }
        else if (modelName == CMModelNames.FC3550.modelName){
            val sessionIds = ArrayList<String>()
            sessions3550.forEach{sessionIds.add(it.sessionId)}
            val intent = Intent(context, HistorySessionsListActivity::class.java)
            intent.putExtra("extra_is_active_session_list", true)
            intent.putExtra(EXTRA_SESSIONS, sessionIds)
            intent.putExtra(EXTRA_SEVERITY_COLOR, severityColor)
            intent.putExtra(EXTRA_TITLE, CMModelNames.FC3550.modelName)
            activity.startActivity(intent)
        }
    }

    /**
     * Intent extra keys; EXTRA_MONITORED_ASSET is read in both onResume and updateActionBar.
     */
    companion object {
        const val EXTRA_SESSIONS = "EXTRA_SESSIONS"
        const val EXTRA_MONITORED_ASSET = "EXTRA_MONITORED_ASSET"
        const val EXTRA_SEVERITY_COLOR = "EXTRA_SEVERITY_COLOR"
        const val EXTRA_TITLE ="EXTRA_TITLE"
    }
}
