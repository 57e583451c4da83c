/*
 * Builds a dashboard with four sections: a half-donut chart and list of asset counts by severity,
 * a stacked bar chart of weekly severity percentages over the last four weeks, a paged recent
 * activities list, and a paged recent alarms list that can be filtered by severity. Once the view
 * model reports a connection, a background database read of the severity list starts the first
 * load. If that list is empty, a local broadcast receiver waits for an asset sync and then
 * retries. Each section's LiveData observer sets its own loaded flag and calls showDashboardData,
 * which reveals the sections and closes the wait dialog only when all four flags are set. Health
 * status is fetched again every minute by a main-thread Handler that onPause stops and onResume
 * restarts.
 */
package com.syrirel.dashboard.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Canvas
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.syrirel.application.FlukeApplication
import com.syrirel.asset.viewmodels.AssetSeverityEnum
import com.syrirel.dashboard.adapter.AssetHealthRecentActivitiesAdapter
import com.syrirel.dashboard.adapter.AssetHealthRecentAlarmSortingAdapter
import com.syrirel.dashboard.adapter.AssetHealthRecentAlarmsAdapter
import com.syrirel.dashboard.adapter.AssetHealthStatusAdapter
import com.syrirel.dashboard.model.AssetHealthRecentActivitiesResponse
import com.syrirel.dashboard.model.AssetHealthRecentAlarmsResponse
import com.syrirel.dashboard.model.AssetHealthStatusResponse
import com.syrirel.dashboard.model.AssetHealthTrendResponse
import com.syrirel.dashboard.model.RecentActivityModel
import com.syrirel.dashboard.model.RecentAlarmModel
import com.syrirel.dashboard.viewmodel.AssetHealthDashboardViewModel
import com.syrirel.database.FlukeDatabaseHelper
import com.syrirel.deviceApp.BroadcastReceiverActivity
import com.syrirel.deviceApp.FragmentSwitcherActivity
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.FragmentDashboardBinding
import com.syrirel.deviceApp.fragments.CustomDialogFragment
import com.syrirel.deviceApp.fragments.IFlukeFragmentActivity
import com.syrirel.fccm.database.Severity
import com.syrirel.util.CommonUtils
import com.syrirel.util.FeatureToggleManager
import com.syrirel.util.FirebaseCrashlyticsUtil
import com.syrirel.util.ViewUtils
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.LegendEntry
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler
import com.dorvalia.util.TimeUtil

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

import java.util.Calendar
import java.util.Locale

/**
 * Implements the sort option listener so the sort menu adapter can pass the chosen severity id
 * back through recentAlarmSortOptionSelected, which starts a new filtered alarm query.
 */
class AssetHealthDashboardFragment : Fragment(), AssetHealthRecentAlarmSortingAdapter.RecentAlarmSortOptionListener{

    /**
     * Assigned in onCreateView and read by almost every other method, so none of them may run
     * before the view is created.
     */
    private lateinit var fragmentDashboardBinding : FragmentDashboardBinding
    /**
     * Uses a nullable cast, so a host activity of another type throws at once;
     * populateFakeActionBar then dereferences this with !!, so the host must implement
     * IFlukeFragmentActivity.
     */
    private var mMainActivity: IFlukeFragmentActivity? = null

    //Recent Alarm
    private var recentAlarmsMutableData = MutableLiveData<AssetHealthRecentAlarmsResponse>()
    /**
     * Starts equal to the id given to the select-all sort option, so picking select-all before any
     * other option makes no new request.
     */
    private var selectedRecentAlarmSeverityType = ""
    /**
     * Passed as the page offset with a page size of 10; this class only resets it to 0, in
     * getRecentAlarms, and leaves any advancing to code it is shared with through internal access.
     */
    internal var recentAlarmsOffset = 0
    /**
     * Set to one week before the moment getRecentAlarms runs; no end time is sent for alarms, so
     * the query window is open-ended toward the present.
     */
    private var recentAlarmsStartTime : Long = 0
    private var assetHealthRecentAlarmsListView: RecyclerView? = null
    private var assetHealthRecentAlarmsAdapter: AssetHealthRecentAlarmsAdapter? = null
    private var assetRecentAlarmSortOptionsAdapter : AssetHealthRecentAlarmSortingAdapter? = null
    /**
     * Tracks whether the alarms accordion is expanded; the alarms observer sets it true on every
     * response, even when an empty first page leaves the list hidden.
     */
    private var isRecentAlarmsOpened: Boolean = false
    /**
     * Set by getRecentAlarms for a fresh query; while true, an empty response hides and clears the
     * list and a non-empty one replaces the adapter contents instead of appending. This class
     * never sets it back to false.
     */
    internal var isRecentAlarmFirstRequest : Boolean = false
    /**
     * Stays false until the first alarm response has been handled, so an empty initial load shows
     * no dialog; every later empty first page shows the no-alarms dialog.
     */
    private var isShowNoRecentAlarmMessage: Boolean = false
    /**
     * Held in a field so the dialog's own OK callback can reach the instance and dismiss it.
     */
    private var noAlarmsOrAlertsAlert: CustomDialogFragment? = null
    private var recentAlarmsLoaded: Boolean = false
    /**
     * Cleared by the alarms observer on each response; this class never sets it to true.
     */
    internal var recentAlarmsLoading: Boolean = false
    /**
     * Set true by the first severity pick and never cleared here; while true, the alarms observer
     * stays attached after a response, so later emissions of that LiveData keep updating the list.
     */
    internal var isAlarmRequestFormFilter: Boolean = false

    //Recent Activities
    private var recentActivitiesMutableData = MutableLiveData<AssetHealthRecentActivitiesResponse>()
    private var assetHealthRecentActivitiesAdapter: AssetHealthRecentActivitiesAdapter? = null
    private var assetHealthRecentActivityListView: RecyclerView? = null
    /**
     * Together with recentActivitiesStartTime, fixes a one-week window when getRecentActivities
     * runs, so every later page asks for the same window with a growing offset.
     */
    private var recentActivitiesEndTime : Long = 0
    private var recentActivitiesStartTime : Long = 0
    /**
     * Offset for the next activities page, sent with a page size of 10; this class never changes
     * it after its initial 0.
     */
    internal var recentActivitiesOffset = 0
    private var isRecentActivitiesOpened: Boolean = false
    private var recentActivitiesLoaded :Boolean = false
    internal var recentActivitiesLoading: Boolean = false

    //Asset Health Status
    private var assetHealthStatusAdapter: AssetHealthStatusAdapter? = null
    private var assetHealthStatusSyncTime: TextView? = null
    private var assetStatusHealthChart: PieChart? = null
    private var healthStatusLoaded :Boolean = false

    //Polling
    private var pollingHealthStatusHandler: Handler? = null
    /**
     * Guards against posting the polling task twice; onResume posts only while this is false and a
     * handler exists.
     */
    private var healthStatusPollingStarted: Boolean = false

    //Health Trend
    private var assetHealthTrendChart: BarChart? = null
    private var healthTrendLoaded:Boolean = false

    //Asset ViewModel
    private var assetHealthDashboardViewModel : AssetHealthDashboardViewModel? = null

    //Receives asset sync updates when the severity list is empty
    private var assetSyncFinishedReceiver: AssetSyncUpdateReceiver? = null

    //Set when onPause unregisters the recent alarms adapter receiver
    private var recentAlarmsReceiverPaused: Boolean = false

    //Pending severity list read
    private var severityDisposable: Disposable? = null


    /**
     * If the subscription feature is off and the license check fails, only the license dialog is
     * shown: no section is set up and no data is requested. Otherwise the views are set up before
     * getConnectionStatus, because the data callbacks it triggers write into the adapters and
     * charts those setup methods create.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        fragmentDashboardBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_dashboard, container, false)
        mMainActivity = activity as IFlukeFragmentActivity?

        fragmentDashboardBinding.lifecycleOwner = viewLifecycleOwner
        // Scoping the view model to this fragment keeps it alive across configuration changes of
        // the same fragment.
        assetHealthDashboardViewModel = ViewModelProviders.of(this).get(AssetHealthDashboardViewModel::class.java)
        populateFakeActionBar()

        if(!FeatureToggleManager.getInstance(activity).isSubscriptionFeatureEnabled
                        && !FragmentSwitcherActivity.isMystiqueLicense()){
            showMystiqueLicenseDialog()
        }else{
            // Setup Layout
            setupHealthStatusGraphView()
            setupHealthStatusRecyclerView()
            setupHealthTrendGraphView()
            setupRecentActivitiesView()
            setupRecentAlarmsView()
            // Called last because its observer can start loads that fill adapters and charts
            // created by the setup calls above.
            getConnectionStatus()
        }
        return fragmentDashboardBinding.root
    }

    /**
     * Stops the pending polling callback and unregisters the alarms adapter's receiver, recording
     * that so onResume registers it again exactly once.
     */
    override fun onPause() {
        super.onPause()
        if (pollingHealthStatusHandler != null) {
            healthStatusPollingStarted = false
            pollingHealthStatusHandler!!.removeCallbacks(pollingHealthStatusTask)
        }
        assetHealthRecentAlarmsAdapter?.unRegisterReceiver()
        // Set even when the adapter is null; the null-safe call in onResume makes that harmless.
        recentAlarmsReceiverPaused = true
    }

    /**
     * Polling can resume only after startPolling has created the handler, so nothing is posted
     * here before the first severity load succeeds. post runs the task right away, so every resume
     * fetches health status immediately and then once a minute.
     */
    override fun onResume() {
        super.onResume()
        if (!healthStatusPollingStarted && pollingHealthStatusHandler != null) {
            healthStatusPollingStarted = true
            pollingHealthStatusHandler!!.post(pollingHealthStatusTask)
        }
        if (recentAlarmsReceiverPaused) {
            recentAlarmsReceiverPaused = false
            // Re-registers only after onPause unregistered, so the receiver registered in
            // setupRecentAlarmsView is not registered twice on the first resume.
            assetHealthRecentAlarmsAdapter?.registerReceiver()
        }
    }

    /**
     * Disposes the pending severity read so its callbacks cannot act on a destroyed fragment, then
     * removes the asset sync receiver if one is still waiting.
     */
    override fun onDestroy() {
        severityDisposable?.dispose()
        unregisterReceivers()
        super.onDestroy()
    }

    private fun populateFakeActionBar() {
        val fakeActionBar = mMainActivity!!.fakeActionBar
        var textView: TextView = requireActivity().findViewById(R.id.home_text)
        textView.setText(R.string.dashboard)
        // Strips every child of the shared bar except the listed ids, so views added by other
        // screens do not remain; the notification count is kept here only to be hidden below.
        ViewUtils.removeViewsExcept(fakeActionBar, intArrayOf(R.id.menu_button, R.id.fluke_small_logo, R.id.home_text, R.id.dirty_text, R.id.team_name, R.id.title_layout, R.id.notification_count))
        val notificationCount = fakeActionBar.findViewById<View>(R.id.notification_count) as TextView?
        notificationCount!!.visibility = View.GONE
    }

    /**
     * Shows an error-style dialog with a single OK button and no callbacks; the dashboard stays
     * empty behind it.
     */
    private fun showMystiqueLicenseDialog(){
        val mystiqueLicenseDialog = CustomDialogFragment(getString(R.string.fluke_connect_fccm_subscription_title),
                getString(R.string.fluke_connect_fccm_subscription_message),
                getString(R.string.ok), CustomDialogFragment.DialogType.ERROR_INFO, null, null)
        mystiqueLicenseDialog.show(requireActivity().supportFragmentManager, "mystique_license")
    }

    // Sets up HealthStatus Graph View
    private fun setupHealthStatusGraphView(){
        assetStatusHealthChart = fragmentDashboardBinding.assetHealthStatusLayout.healthStatusGraph
        assetStatusHealthChart!!.setTouchEnabled(true)
        assetStatusHealthChart!!.isRotationEnabled = false
        // A 180-degree maximum angle with a 180-degree start rotation draws a semicircle whose
        // slices begin at the left and sweep over the top; rotation is disabled so touches cannot
        // turn it.
        assetStatusHealthChart!!.maxAngle = 180f
        assetStatusHealthChart!!.rotationAngle = 180f
        assetStatusHealthChart!!.description.isEnabled = false
        assetStatusHealthChart!!.setDrawEntryLabels(false)
        assetStatusHealthChart!!.legend.isEnabled = false
        // Hole radius is a percentage of the chart radius, leaving room for the total-assets
        // center text set in loadAssetStatusGraph.
        assetStatusHealthChart!!.holeRadius = 50f
        assetStatusHealthChart!!.setCenterTextSize(14f)
        assetStatusHealthChart!!.setCenterTextColor(ContextCompat.getColor(requireActivity(), R.color.color_4D4D4D))
        // The marker view is shown when a slice is touched; touch is enabled above so selection
        // can happen.
        val marker = CustomHealthStatusMarkerView(requireActivity(), R.layout.custom_health_status_marker_view_layout)
        assetStatusHealthChart!!.marker = marker
    }

    // Sets up Asset Severity Status Recycle View
    private fun setupHealthStatusRecyclerView(){
        assetHealthStatusSyncTime = fragmentDashboardBinding.assetHealthStatusLayout.facilityAssetHealthStatusTime
        val healthStatusRecyclerView = fragmentDashboardBinding.assetHealthStatusLayout.healthStatusList
        healthStatusRecyclerView.layoutManager = LinearLayoutManager(activity)
        healthStatusRecyclerView.setHasFixedSize(true)
        val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        // The !! throws if the divider drawable cannot be resolved; the same drawable is used by
        // all three section lists.
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.asset_status_recycler_divider)!!)
        healthStatusRecyclerView.addItemDecoration(dividerItemDecoration)
        assetHealthStatusAdapter = AssetHealthStatusAdapter()
        healthStatusRecyclerView.adapter = assetHealthStatusAdapter
    }

    private fun getConnectionStatus(){
        // The fragment, not the view lifecycle, owns this observer; each true emission opens the
        // wait dialog and reruns the whole severity-driven load, and each false emission shows the
        // offline banner.
        assetHealthDashboardViewModel!!.getMutableConnectionStatus().observe(this, Observer {
            if (it){
                (activity as BroadcastReceiverActivity).startWaitDialog(R.string.loading)
                getSeverityList()
            } else {
                showOfflineMessage()
            }
        })
    }

    // Updates value healthstatus graph each minute
    private val pollingHealthStatusTask = object : Runnable {
        // Fetches first and then schedules itself 60000 ms later, so polls run once a minute;
        // onPause removes the pending callback to break the chain.
        public override fun run() {
            getHealthStatus()
            pollingHealthStatusHandler!!.postDelayed(this, 60000)
        }
    }

    /**
     * Creates a new handler on the main looper each call and runs the first poll immediately, so
     * health status loads together with the other sections.
     */
    private fun startPolling(){
        pollingHealthStatusHandler = Handler(Looper.getMainLooper())
        healthStatusPollingStarted = true
        pollingHealthStatusHandler!!.post(pollingHealthStatusTask)
    }

    private fun showOfflineMessage(){
        // Both banner lines are HTML format strings filled with a second string resource and
        // rendered through CommonUtils.fromHtml.
        fragmentDashboardBinding.offlineLayout.offlineText.text = CommonUtils.fromHtml(String.format(getString(R.string.notifications_offline_msg), getString(R.string.offline_info_text)))
        fragmentDashboardBinding.offlineLayout.connectionText.text = CommonUtils.fromHtml( String.format(getString(R.string.notifications_connection_msg), getString(R.string.internet_text)))
        fragmentDashboardBinding.offlineLayout.root.visibility = View.VISIBLE
    }

    //HealthStatus Api
    private fun getHealthStatus() {
        // Each call, including each minute's poll, attaches another observer to whatever LiveData
        // the view model returns and never removes it. Each emission refreshes the list, the chart
        // and the sync time, and marks the section loaded.
        assetHealthDashboardViewModel!!.getMutableHealthStatus(requireContext()).observe(this, Observer {
            val healthStatusList = it.values
            assetHealthStatusAdapter!!.setAssetHealthStatusList(healthStatusList)
            loadAssetStatusGraph(it)
            setAssetHealthStatusSyncTime()
            healthStatusLoaded = true
            showDashboardData()
        })
    }

    //Healthstatus Trend Api
    private fun getHealthTrend(){
        // End date is now and start date is four weeks earlier, both formatted by TimeUtil,
        // requested with a weekly interval; for example, a request made on day 29 of a period asks
        // from day 1 to day 29.
        val calendar = Calendar.getInstance()
        val endDate = TimeUtil.getDateFormatForAssetHealthTrendAPI(calendar.time)
        calendar.add(Calendar.WEEK_OF_YEAR, -4)
        val startDate = TimeUtil.getDateFormatForAssetHealthTrendAPI(calendar.time)
        assetHealthDashboardViewModel!!.getMutableHealthTrend(requireContext(), startDate, endDate,"weekly").observe(this, Observer { assetHealthTrendResponse->
            loadAssetTrendGraph(assetHealthTrendResponse)
            setAssetHealthStatusSyncTime()
            healthTrendLoaded = true
            showDashboardData()
        })
    }

    //Recent Activities Api
    private fun getRecentActivities(){
        // Sets a one-week window ending now, e.g. end = T ms and start = T minus 7 days, stored in
        // fields so later pages reuse the same bounds.
        val calendar = Calendar.getInstance()
        recentActivitiesEndTime = calendar.timeInMillis;
        calendar.add(Calendar.WEEK_OF_YEAR, -1)
        recentActivitiesStartTime = calendar.timeInMillis;

        getMoreRecentActivities()
    }

    /**
     * Replaces the stored LiveData with the one returned for this page, so loadRecentActivities
     * removes its observer from the latest request rather than an older one.
     */
    internal fun getMoreRecentActivities(){
        recentActivitiesMutableData = assetHealthDashboardViewModel!!.getMutableRecentActivities(requireContext(),
                recentActivitiesStartTime, recentActivitiesEndTime,recentActivitiesOffset, 10)
        recentActivitiesMutableData.observe(this, recentActivitiesObserver)
    }

    /**
     * Kept as a single field so the same instance can be added and later removed.
     */
    private val recentActivitiesObserver = Observer<AssetHealthRecentActivitiesResponse>{
        loadRecentActivities(it.recentActivityModels)
    }

    // Sets up Recent Activities Recycler View
    private fun setupRecentActivitiesView(){
        assetHealthRecentActivityListView = fragmentDashboardBinding.assetHealthRecentActivitiesLayout.recentActivitiesList
        val layoutManager = LinearLayoutManager(activity)
        assetHealthRecentActivityListView?.layoutManager = layoutManager
        assetHealthRecentActivityListView?.setHasFixedSize(true)
        val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.asset_status_recycler_divider)!!)
        assetHealthRecentActivityListView?.addItemDecoration(dividerItemDecoration)
        assetHealthRecentActivitiesAdapter = AssetHealthRecentActivitiesAdapter(requireContext())
        //Update recent activities
        assetHealthRecentActivityListView?.addOnScrollListener(RecentActivitiesPaginationListener(layoutManager, this))
        // Opening marks the section open even when it stays hidden; an empty adapter shows the
        // no-activities dialog instead of the list. Closing always hides the list and restores the
        // white header.
        fragmentDashboardBinding.assetHealthRecentActivitiesLayout.recentActivitiesHeaderAction.setOnClickListener {
            val imgIcon = fragmentDashboardBinding.assetHealthRecentActivitiesLayout.recentActivitiesClose
            if (! isRecentActivitiesOpened) {
                isRecentActivitiesOpened = true
                if(assetHealthRecentActivitiesAdapter!= null && assetHealthRecentActivitiesAdapter!!.itemCount == 0){
                    showAlertNoAlarmsOrAlerts(getString(R.string.no_recent_activities))
                }else assetHealthRecentActivityListView?.visibility = View.VISIBLE
                fragmentDashboardBinding.assetHealthRecentActivitiesLayout.headerBackground.setBackgroundColor(ContextCompat.getColor(requireContext(), android.R.color.transparent))
                imgIcon.background = ContextCompat.getDrawable(requireContext(), R.drawable.accordion_open)
            } else {
                isRecentActivitiesOpened = false
                assetHealthRecentActivityListView?.visibility = View.GONE
                fragmentDashboardBinding.assetHealthRecentActivitiesLayout.headerBackground.setBackgroundColor(ContextCompat.getColor(requireContext(), android.R.color.white))
                imgIcon.background = ContextCompat.getDrawable(requireContext(), R.drawable.accordion_closed)
            }
        }
        assetHealthRecentActivityListView?.adapter = assetHealthRecentActivitiesAdapter
    }

    /**
     * Removes the observer after one response, so later emissions of that LiveData are ignored.
     * The loading footer is dropped, the page is appended, and a new footer is added only for a
     * full page: 10 items adds one, 7 items does not.
     */
    private fun loadRecentActivities(recentActivityModels: ArrayList<RecentActivityModel>){
        recentActivitiesLoading = false
        recentActivitiesLoaded = true
        recentActivitiesMutableData.removeObserver(recentActivitiesObserver)
        assetHealthRecentActivitiesAdapter?.removeLoading()
        assetHealthRecentActivitiesAdapter?.addAssetHealthRecentActivitiesList(recentActivityModels)
        if(recentActivityModels.size >= 10) assetHealthRecentActivitiesAdapter?.addLoading()
        // Activities finishing last is what can reveal the dashboard and close the wait dialog.
        showDashboardData()
    }

    //Recent Alarms Api
    private fun getRecentAlarms(){
        // Starts a fresh alarms query: window from one week ago, offset 0, and the first-request
        // flag set, so the next response replaces rather than extends the list.
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.WEEK_OF_YEAR, -1)
        recentAlarmsStartTime = calendar.timeInMillis
        isRecentAlarmFirstRequest = true
        recentAlarmsOffset = 0
        getMoreRecentAlarms()
    }

    /**
     * Sends the application's first user id, the window start, true, the type "alarms", the
     * selected severity id (the select-all id for no filter), the offset and a page size of 10.
     */
    internal fun getMoreRecentAlarms() {
        val flukeApplication = activity?.applicationContext as FlukeApplication
        recentAlarmsMutableData = assetHealthDashboardViewModel!!.getMutableRecentAlarms(requireContext(), flukeApplication.firstUserId, recentAlarmsStartTime, true, "alarms", selectedRecentAlarmSeverityType, recentAlarmsOffset, 10)
        recentAlarmsMutableData.observe(this, recentAlarmsObserver)
    }

    /**
     * Shows the response's count, then either handles an empty first page by hiding and clearing
     * the list, or shows the list and loads the page.
     */
    private val recentAlarmsObserver = Observer<AssetHealthRecentAlarmsResponse>{
        fragmentDashboardBinding.assetHealthRecentAlarmsLayout.recentAlarmsCount.text = it.count.toString()
        recentAlarmsLoading = false
        recentAlarmsLoaded = true
        isRecentAlarmsOpened = true
        // Only an empty first page takes this branch; an empty later page goes to
        // loadRecentAlarms, which just drops the loading footer.
        if(isRecentAlarmFirstRequest && it.notification.isEmpty()) {
            if (assetHealthRecentAlarmsListView?.visibility == View.VISIBLE) assetHealthRecentAlarmsListView?.visibility = View.GONE
            assetHealthRecentAlarmsAdapter!!.clearRecentAlarmsList()
            //no alert for the initial load, only for later requests
            if (isShowNoRecentAlarmMessage) {
                showAlertNoAlarmsOrAlerts(getString(R.string.no_recent_alarms_available))
            }
        } else {
            assetHealthRecentAlarmsListView?.visibility = View.VISIBLE
            loadRecentAlarms(it.notification)
        }
        // Set after the check above, so the very first empty response never raises the dialog.
        isShowNoRecentAlarmMessage = true
        fragmentDashboardBinding.assetHealthRecentAlarmsLayout.downloadSpinner.visibility = View.GONE
        // Unfiltered requests detach after one response; once a filter has been used, the observer
        // stays attached.
        if (!isAlarmRequestFormFilter) removeRecentAlarmObserver()
        showDashboardData()
    }

    /**
     * Each call builds a new dialog and overwrites the field, so the OK callback dismisses the
     * most recent one.
     */
    private fun showAlertNoAlarmsOrAlerts(message: String) {
        noAlarmsOrAlertsAlert = CustomDialogFragment(message, CustomDialogFragment.DialogType.DIALOG_WITHOUT_TITLE) {
            noAlarmsOrAlertsAlert?.dismiss()
        }
        // The !! is safe against null only because the dialog was assigned on the previous line;
        // the text is null if the fragment has no activity.
        noAlarmsOrAlertsAlert!!.mOkBtnTxt = activity?.getString(R.string.ok)
        noAlarmsOrAlertsAlert?.show(requireActivity().supportFragmentManager, "no_recent_alarms_activities")
    }

    /**
     * Internal so code outside this class can detach the alarms observer from the current request.
     */
    internal fun removeRecentAlarmObserver() {
        recentAlarmsMutableData.removeObserver(recentAlarmsObserver)
    }

    // Sets up Recent Alarms Recycler View
    private fun setupRecentAlarmsView(){
        assetHealthRecentAlarmsListView = fragmentDashboardBinding.assetHealthRecentAlarmsLayout.recentAlarmsList
        // Uses the layout manager below, which logs and swallows index errors during layout.
        val layoutManager = WrapContentLinearLayoutManager(requireActivity())
        assetHealthRecentAlarmsListView?.layoutManager = layoutManager
        assetHealthRecentAlarmsListView?.setHasFixedSize(true)
        val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.asset_status_recycler_divider)!!)
        assetHealthRecentAlarmsListView?.addItemDecoration(dividerItemDecoration)
        assetHealthRecentAlarmsAdapter = AssetHealthRecentAlarmsAdapter(requireActivity() as FragmentSwitcherActivity)
        // Registered here and then paired with onPause and onResume through
        // recentAlarmsReceiverPaused.
        assetHealthRecentAlarmsAdapter!!.registerReceiver()
        //Update recent alarms
        assetHealthRecentAlarmsListView?.addOnScrollListener(RecentAlarmsPaginationListener(layoutManager, this))
        //Expand or collapse recent alarms
        fragmentDashboardBinding.assetHealthRecentAlarmsLayout.recentAlarmsHeaderAction.setOnClickListener {plusClick ->
            val imgIcon = fragmentDashboardBinding.assetHealthRecentAlarmsLayout.recentAlarmsClose
            // Collapsing hides the list; expanding goes through showRecentAlarmList with the alert
            // enabled, so an empty list shows the no-alarms dialog.
            if (isRecentAlarmsOpened) {
                assetHealthRecentAlarmsListView?.visibility = View.GONE
                isRecentAlarmsOpened = false
                fragmentDashboardBinding.assetHealthRecentAlarmsLayout.headerBackground.setBackgroundColor(ContextCompat.getColor(requireContext(), android.R.color.white))
                imgIcon.background = ContextCompat.getDrawable(requireContext(), R.drawable.accordion_closed)
            } else {
                showRecentAlarmList(true)
            }
        }

        assetHealthRecentAlarmsListView?.adapter = assetHealthRecentAlarmsAdapter

        //Recent Alarm Sort menu options
        val alarmsSortMenuList = fragmentDashboardBinding.assetHealthRecentAlarmsLayout.alarmsSortMenuList

        // The sort menu divider keeps the default drawable, unlike the section lists.
        val dividerItemDecoratorForSort = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)

        alarmsSortMenuList.layoutManager = LinearLayoutManager(activity)
        alarmsSortMenuList.setHasFixedSize(true)
        alarmsSortMenuList.addItemDecoration(dividerItemDecoratorForSort)

        // Tapping the option toggles the menu; closing it calls recentAlarmSortOptionSelected on
        // the sort adapter, while opening only shows the list.
        fragmentDashboardBinding.assetHealthRecentAlarmsLayout.alarmsSortMenuOption.setOnClickListener {
            if (alarmsSortMenuList.visibility == View.VISIBLE) {
                alarmsSortMenuList.visibility = View.GONE
                assetRecentAlarmSortOptionsAdapter?.recentAlarmSortOptionSelected()
            } else {
                alarmsSortMenuList.visibility = View.VISIBLE
            }
        }
        // The adapter receives this fragment as its listener; its list is filled later by
        // loadRecentAlarmSortMenuOptions.
        assetRecentAlarmSortOptionsAdapter = AssetHealthRecentAlarmSortingAdapter(requireActivity(), this)
        alarmsSortMenuList.adapter = assetRecentAlarmSortOptionsAdapter
    }

    /**
     * Expands the alarms section; with isShowAlert false, used when a filter is picked, an empty
     * adapter leaves the list hidden without a dialog while the spinner shows progress.
     */
    private fun showRecentAlarmList(isShowAlert:Boolean){
        isRecentAlarmsOpened = true
        if(assetHealthRecentAlarmsAdapter != null && assetHealthRecentAlarmsAdapter!!.itemCount == 0){
            if (isShowAlert) {
                showAlertNoAlarmsOrAlerts(getString(R.string.no_recent_alarms_available))
            }
        } else assetHealthRecentAlarmsListView?.visibility = View.VISIBLE
        fragmentDashboardBinding.assetHealthRecentAlarmsLayout.headerBackground.setBackgroundColor(ContextCompat.getColor(requireContext(), android.R.color.transparent))
        fragmentDashboardBinding.assetHealthRecentAlarmsLayout.recentAlarmsClose.background = ContextCompat.getDrawable(requireContext(), R.drawable.accordion_open)
    }

    /**
     * Reads the severity list on an io thread and delivers it on the main thread. An empty list
     * registers the sync receiver and leaves the wait dialog open; a non-empty list starts the
     * dashboard load. Each call overwrites severityDisposable with the new subscription.
     */
    private fun getSeverityList() {
        val severityDataTask = Single.fromCallable{
            val dbHelper = FlukeDatabaseHelper.getInstance(activity)
            val mDatabase = dbHelper.openDatabase()
            Severity.readListFromDatabase(mDatabase, "1", false)
        }
        severityDisposable = severityDataTask.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object :DisposableSingleObserver<List<Severity>>(){
                    override fun onSuccess(severityList: List<Severity>) {
                        // An empty list means there is nothing to load yet; the receiver calls
                        // this method again after a successful asset sync.
                        if (severityList.isEmpty()){
                            registerReceivers()
                        } else {
                            getDashboardData(severityList)
                        }
                    }

                    // Errors are logged and the wait dialog is closed; the dashboard sections stay hidden.
                    override fun onError(e: Throwable) {
                        FirebaseCrashlyticsUtil.recordException(e)
                        (activity as? BroadcastReceiverActivity)?.dismissWaitDialog()
                    }

                })
    }

    //Dashboard Initial Load
    private fun getDashboardData(severityList: List<Severity>){
        // Copies the list into a new ArrayList, so the view model and the sort menu share this
        // copy rather than the database result.
        val recentAlarmSeverityList = ArrayList<Severity>()
        recentAlarmSeverityList.addAll(severityList)

        assetHealthDashboardViewModel!!.setRecentAlarmSeverityList(recentAlarmSeverityList)

        // Fills the sort menu before the first alarms request.
        loadRecentAlarmSortMenuOptions(recentAlarmSeverityList)

        //Recent Alarms Api
        getRecentAlarms()

        //Recent Activities Api
        getRecentActivities()

        //Polling health status
        startPolling()

        // All four requests start together; whichever returns last reveals the dashboard.
        getHealthTrend()
    }

    /**
     * Builds the menu with a select-all entry first, so adapter position 0 is always the
     * unfiltered option and positions from 1 follow the severity list order.
     */
    private fun loadRecentAlarmSortMenuOptions(severityList : ArrayList<Severity>) {
        val sortOptionsList = ArrayList<Severity>()
        val recentAlarmSortAllOptions = Severity()
        recentAlarmSortAllOptions.adminDesc = getString(R.string.select_all)
        recentAlarmSortAllOptions.severityId = ""
        sortOptionsList.add(recentAlarmSortAllOptions)
        sortOptionsList.addAll(severityList)
        assetRecentAlarmSortOptionsAdapter!!.setRecentAlarmSortOptionsList(sortOptionsList)
    }

    /**
     * Picking the already-selected id does nothing; a new id marks the request as a filter
     * request, shows the spinner, expands the section without an alert, and restarts the query
     * from offset 0.
     */
    override fun recentAlarmSortOptionSelected(severityId: String) {
        if (selectedRecentAlarmSeverityType != severityId){ //Making a request if same severity is not selected
            selectedRecentAlarmSeverityType = severityId
            isAlarmRequestFormFilter = true
            fragmentDashboardBinding.assetHealthRecentAlarmsLayout.downloadSpinner.visibility = View.VISIBLE
            showRecentAlarmList(false)
            getRecentAlarms()
        }
    }

    /**
     * Drops the loading footer, clears the list for a first page, appends the page, and adds a
     * footer again only for a full page of 10 or more.
     */
    private fun loadRecentAlarms(recentAlarmModels: ArrayList<RecentAlarmModel>){
        assetHealthRecentAlarmsAdapter?.removeLoading()
        if (isRecentAlarmFirstRequest) assetHealthRecentAlarmsAdapter?.clearRecentAlarmsList()
        assetHealthRecentAlarmsAdapter?.addAssetHealthRecentAlarmsList(recentAlarmModels)
        if(recentAlarmModels.size >= 10) assetHealthRecentAlarmsAdapter?.addLoading()
    }

    // Load HealthStatus values
    private fun loadAssetStatusGraph(assetHealthStatusResponse: AssetHealthStatusResponse){
        // Builds one slice per severity value, storing the value object as slice data for the
        // marker, and a parallel color list so slice i takes color i.
        val entries = ArrayList<PieEntry>()
        val colors = ArrayList<Int>()
        for (entry in assetHealthStatusResponse.values) {
            entries.add(PieEntry(entry.assetCount.toFloat(),entry))
            colors.add(entry.severityColor)
        }
        val assetStatusSet = PieDataSet(entries, "Facility Health Status")
        // A text size of 0 hides the numeric value drawn on each slice.
        assetStatusSet.valueTextSize = 0f
        val assetStatusData = PieData(assetStatusSet)
        // The total count is converted with toInt, which drops any fraction, e.g. 12.9 is shown as
        // 12.
        assetStatusHealthChart!!.centerText = CommonUtils.fromHtml(String.format (Locale.getDefault(), resources.getString(R.string.total_assets), assetHealthStatusResponse.totalAssetCount.toInt().toString()))
        assetStatusHealthChart!!.data = assetStatusData
        assetStatusSet.colors = colors
        // Notifying before invalidate makes the chart recompute from the new data before it
        // redraws.
        assetStatusHealthChart!!.notifyDataSetChanged()
        assetStatusHealthChart!!.invalidate()
    }

    // Sets up HealthTrend Graph View
    private fun setupHealthTrendGraphView(){
        assetHealthTrendChart = fragmentDashboardBinding.assetHealthTrendLayout.healthTrendGraph
        assetHealthTrendChart!!.axisRight.isEnabled = false
        // An empty custom legend hides the chart's own legend; the severity legend is drawn by the
        // layout's color and name views, filled in loadAssetTrendGraph.
        assetHealthTrendChart!!.legend.setCustom(emptyArray<LegendEntry>())
        assetHealthTrendChart!!.description = null
        assetHealthTrendChart!!.setScaleEnabled(false)
        assetHealthTrendChart!!.setFitBars(true)
        val leftAxis = assetHealthTrendChart!!.axisLeft
        // The left axis starts at 0 with 10 labels and no label at the top entry.
        leftAxis.axisMinimum = 0f
        leftAxis.labelCount = 10
        leftAxis.setDrawTopYLabelEntry(false)
        leftAxis.setDrawAxisLine(false)
        leftAxis.textColor = ContextCompat.getColor(requireContext(), R.color.color_999999)
        // The custom renderer draws two-line labels; it is given the left axis transformer because
        // the right axis is disabled.
        val rAxisRenderer = CustomXAxisRenderer(assetHealthTrendChart!!.viewPortHandler, assetHealthTrendChart!!.xAxis, assetHealthTrendChart!!.getTransformer(YAxis.AxisDependency.LEFT))
        assetHealthTrendChart!!.setXAxisRenderer(rAxisRenderer)
        // A negative bottom offset reduces the bottom padding the chart reserves.
        assetHealthTrendChart!!.extraBottomOffset = -100f
        val xAxis = assetHealthTrendChart!!.xAxis
        // A granularity of 1 gives one label per bar index, matching the integer x values used in
        // loadAssetTrendGraph.
        xAxis.granularity = 1f
        xAxis.isGranularityEnabled = true
        xAxis.setDrawGridLines(false)
        xAxis.labelRotationAngle = -45f
        xAxis.textColor = ContextCompat.getColor(requireContext(), R.color.color_999999)
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        val mv = CustomHealthTrendMarkerView(requireActivity(), R.layout.custom_health_trend_marker_view_layout)
        // Set the marker to the chart
        mv.setChartView(assetHealthTrendChart!!)
        assetHealthTrendChart!!.marker = mv
    }

    /**
     * Draws axis labels that contain a line break as two lines instead of one.
     */
    class CustomXAxisRenderer(viewPortHandler: ViewPortHandler, xAxis: XAxis, trans: Transformer) : XAxisRenderer(viewPortHandler, xAxis, trans) {
        // Draws labels containing a line break as two lines
        override fun drawLabel(c: Canvas?, formattedLabel: String, x: Float, y: Float, anchor: MPPointF?, angleDegrees: Float) {
            // Only the first two lines are drawn. The second is shifted right and down by the
            // label text size, e.g. a 30 px size puts it 30 px right of and 30 px below the first,
            // which fits the -45 degree rotation.
            val line = formattedLabel.split("\n").toTypedArray()
            Utils.drawXAxisValue(c, line[0], x, y, mAxisLabelPaint, anchor, angleDegrees)
            if (line.size > 1) Utils.drawXAxisValue(c, line[1], x + mAxisLabelPaint.textSize, y + mAxisLabelPaint.textSize, mAxisLabelPaint, anchor, angleDegrees)
        }
    }

    // Loads Health Trend values
    private fun loadAssetTrendGraph(assetHealthTrend: AssetHealthTrendResponse){
        // Legend views are ordered from Four down to One, so index 0 of a week's severity list
        // fills the Four views. Each week's list is expected to hold at most four severities, one
        // per color and name pair.
        val assetSeveritySign = arrayOf(fragmentDashboardBinding.assetHealthTrendLayout.assetSeverityColorFour, fragmentDashboardBinding.assetHealthTrendLayout.assetSeverityColorThree, fragmentDashboardBinding.assetHealthTrendLayout.assetSeverityColorTwo, fragmentDashboardBinding.assetHealthTrendLayout.assetSeverityColorOne)
        val assetSeverityLabel = arrayOf(fragmentDashboardBinding.assetHealthTrendLayout.assetSeverityNameFour, fragmentDashboardBinding.assetHealthTrendLayout.assetSeverityNameThree, fragmentDashboardBinding.assetHealthTrendLayout.assetSeverityNameTwo, fragmentDashboardBinding.assetHealthTrendLayout.assetSeverityNameOne)
        val entries = ArrayList<BarEntry>()
        val colors = ArrayList<Int>()
        var assetHealthTrendXAxisLabels : Array<String> = emptyArray()
        // With no graph values, the chart gets an empty data set and the date range text is not
        // changed.
        if(assetHealthTrend.graphValues != null && assetHealthTrend.graphValues?.isNotEmpty()!!){
            // X labels come from the map's key iteration order, and bar i uses key i, so labels
            // and bars stay aligned.
            assetHealthTrendXAxisLabels = assetHealthTrend.graphValues!!.keys.toTypedArray()
            for ((i,key) in assetHealthTrendXAxisLabels.withIndex()) {
                val healthTrendSeverityList = assetHealthTrend.graphValues?.get(key)!!
                val values = ArrayList<Float>()
                for ((index, healthTrendSeverity) in healthTrendSeverityList.withIndex()) {
                    // Only the first week sets the legend and the stack colors, so every week's
                    // severities must come in the same order for colors to match.
                    if (i == 0){
                        assetSeveritySign[index].setBackgroundColor(healthTrendSeverity.severityColor)
                        assetSeverityLabel[index].text = AssetSeverityEnum.getSeverityName(healthTrendSeverity.severityId, requireContext())
                        colors.add(healthTrendSeverity.severityColor)
                    }
                    values.add(healthTrendSeverity.severityPercentage.toFloat())
                }
                // Passing an array of y values makes a stacked bar, one segment per severity
                // percentage; the week's list is kept as entry data for the marker.
                entries.add(BarEntry(i.toFloat(), values.toFloatArray(), healthTrendSeverityList))
            }
            // Takes the part of the first label before "-" and the part of the last label after
            // its line break; a label "A-B\nC" gives "A" and a last label "X-Y\nZ" gives "Z". The
            // last label must contain a line break.
            fragmentDashboardBinding.assetHealthTrendLayout.facilityAssetHealthTrendDateRange.text = String.format(getString(R.string.facility_asset_health_trend_date_range), assetHealthTrendXAxisLabels[0].split("-")[0],
                    assetHealthTrendXAxisLabels[assetHealthTrendXAxisLabels.size-1].split("\n")[1])
        }
        // The formatter captures this call's label array, so each reload replaces it with the
        // current labels.
        assetHealthTrendChart!!.xAxis.valueFormatter = IAxisValueFormatter{ value, axis, _ ->
            getXAxisLabelValue(value.toInt(), assetHealthTrendXAxisLabels)
        }
        val healthStatusTrendSet = BarDataSet(entries, "")
        healthStatusTrendSet.isHighlightEnabled = true
        val healthTrendData = BarData(healthStatusTrendSet)
        // Colors are set after the data set is wrapped; they still apply because BarData holds the
        // same set.
        healthStatusTrendSet.colors = colors
        assetHealthTrendChart!!.data = healthTrendData
        assetHealthTrendChart!!.invalidate()
    }

    /**
     * Returns the label for a bar index and an empty string outside the range, e.g. with 4 labels,
     * positions 4 and -1 both give "".
     */
    private fun getXAxisLabelValue(position: Int ,assetHealthTrendXAxisLabels: Array<String>): String {
        return if (position in 0 until assetHealthTrendXAxisLabels.size) assetHealthTrendXAxisLabels[position]
        else ""
    }

    //HealthStatus
    private fun setAssetHealthStatusSyncTime(){
        // Shows the current time when a response arrives, not a time sent by the server; both the
        // status and trend loads update it.
        assetHealthStatusSyncTime?.text = TimeUtil.getCurrentDateForAssetHealthStatus()
    }

    private fun isAllDashboardItemsLoaded():Boolean{
        return healthStatusLoaded && healthTrendLoaded && recentActivitiesLoaded && recentAlarmsLoaded
    }

    /**
     * Called after every section update, including later polls and pages, so once all four
     * sections have loaded, each call repeats the same visibility settings and wait dialog
     * dismissal.
     */
    private fun showDashboardData(){
        if(isAllDashboardItemsLoaded()){
            fragmentDashboardBinding.assetHealthRecentAlarmsLayout.root.visibility = View.VISIBLE
            fragmentDashboardBinding.assetHealthRecentActivitiesLayout.root.visibility = View.VISIBLE
            fragmentDashboardBinding.assetHealthStatusLayout.root.visibility = View.VISIBLE
            fragmentDashboardBinding.assetHealthTrendLayout.root.visibility = View.VISIBLE
            fragmentDashboardBinding.bottomEmptyLayout.visibility = View.VISIBLE
            (activity as BroadcastReceiverActivity).dismissWaitDialog()
        }
    }

    /**
     * Creates and registers a new receiver each time the severity list comes back empty; the field
     * keeps only the newest one for unregisterReceivers.
     */
    private fun registerReceivers() {
        assetSyncFinishedReceiver = AssetSyncUpdateReceiver()
        assetSyncFinishedReceiver!!.register(this)
    }

    /**
     * Unregisters through the local broadcast manager and clears the field, so a second call does
     * nothing.
     */
    private fun unregisterReceivers() {
        if(assetSyncFinishedReceiver != null) {
            val mgr = LocalBroadcastManager.getInstance(requireContext())
            mgr.unregisterReceiver(assetSyncFinishedReceiver!!)
            assetSyncFinishedReceiver = null
        }
    }

    /**
     * Waits for the asset sync broadcast while the severity list is empty, holding a reference to
     * the fragment set in register.
     */
    private class AssetSyncUpdateReceiver: BroadcastReceiver() {

        var assetHealthDashboardFragment: AssetHealthDashboardFragment? = null

        /**
         * The fragment reference must be set before registering, because onReceive calls back into
         * it.
         */
        fun register(assetHealthDashboardFragment: AssetHealthDashboardFragment) {
            this.assetHealthDashboardFragment = assetHealthDashboardFragment
            val mgr = LocalBroadcastManager.getInstance(assetHealthDashboardFragment.requireContext())
            val filter = IntentFilter("fluke.syncadapter.action.SYNC_UPDATE_ASSETS")
            mgr.registerReceiver(this, filter)
        }

        /**
         * A sync that reports an error is logged and the receiver stays registered for the next
         * sync. A sync without an error reloads the severity list and unregisters.
         */
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "fluke.syncadapter.action.SYNC_UPDATE_ASSETS" -> {
                    val exception = intent.getSerializableExtra("error")
                    if (exception != null){
                        // Casts the serialized extra to Exception, so the error extra must be an
                        // Exception.
                        FirebaseCrashlyticsUtil.recordException(exception as Exception)
                    } else {
                        assetHealthDashboardFragment?.getSeverityList()
                        assetHealthDashboardFragment?.unregisterReceivers()
                    }
                }
            }
        }

    }

    /**
     * Catches IndexOutOfBoundsException thrown while laying out children, reports it to
     * Crashlytics and abandons that layout pass instead of letting the exception propagate.
     */
    class WrapContentLinearLayoutManager(context: Context) : LinearLayoutManager(context) {
        override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
            try {
                super.onLayoutChildren(recycler, state)
            } catch (e: IndexOutOfBoundsException) {
                FirebaseCrashlyticsUtil.recordException(e)
            }
        }
    }
}
