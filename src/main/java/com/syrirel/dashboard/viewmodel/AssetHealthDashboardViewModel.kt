/*
 * Serves dashboard data to the UI by handing each request to one of four factory objects and
 * returning the MutableLiveData that factory gives back, so observers get results whenever the
 * factory fills them. The factories are created once with the ViewModel and live as long as it
 * does. The only value this class fills itself is the connection status, which is refreshed from
 * the application's network check on each request for it.
 */
package com.syrirel.dashboard.viewmodel

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.syrirel.application.FlukeApplication
import com.syrirel.dashboard.model.AssetHealthRecentActivitiesFactory
import com.syrirel.dashboard.model.AssetHealthRecentActivitiesResponse
import com.syrirel.dashboard.model.AssetHealthRecentAlarmsFactory
import com.syrirel.dashboard.model.AssetHealthRecentAlarmsResponse
import com.syrirel.dashboard.model.AssetHealthStatusFactory
import com.syrirel.dashboard.model.AssetHealthStatusResponse
import com.syrirel.dashboard.model.AssetHealthTrendFactory
import com.syrirel.dashboard.model.AssetHealthTrendResponse
import com.syrirel.fccm.database.Severity
import com.syrirel.util.FirebaseCrashlyticsUtil

import java.util.ArrayList

class AssetHealthDashboardViewModel : ViewModel() {

    private val assetHealthStatusFactory = AssetHealthStatusFactory()
    private val assetHealthTrendFactory = AssetHealthTrendFactory()
    private val assetHealthRecentActivitiesFactory = AssetHealthRecentActivitiesFactory()
    private val assetHealthRecentAlarmsFactory = AssetHealthRecentAlarmsFactory()
    /**
     * One LiveData instance shared by every getMutableConnectionStatus call, so observers attached
     * after an earlier call also see later results.
     */
    private var connectionStatus = MutableLiveData<Boolean>()

    fun getMutableHealthStatus(context: Context): MutableLiveData<AssetHealthStatusResponse> {
        return assetHealthStatusFactory.getMutableHealthStatus(context)
    }

    fun getMutableHealthTrend(
        context: Context,
        startTime: String,
        endTime: String,
        granularity: String
    ): MutableLiveData<AssetHealthTrendResponse> {
        return assetHealthTrendFactory.getMutableHealthTrend(
            context,
            startTime,
            endTime,
            granularity
        )
    }

    fun getMutableRecentActivities(
        context: Context,
        startTime: Long,
        endTime: Long,
        offset: Int,
        count: Int
    ): MutableLiveData<AssetHealthRecentActivitiesResponse> {
        return assetHealthRecentActivitiesFactory.getMutableHealthRecentActivities(
            context,
            startTime,
            endTime,
            offset,
            count
        )
    }

    /**
     * Nothing is stored here; the list goes straight to the alarms factory held by this ViewModel.
     */
    fun setRecentAlarmSeverityList(severityList: ArrayList<Severity>) {
        assetHealthRecentAlarmsFactory.setSeverityList(severityList)
    }

    fun getMutableRecentAlarms(
        context: Context,
        userAccountId: String,
        ifModifiedSince: Long,
        assetDetailsRequired: Boolean,
        notifType: String,
        severityType: String,
        offset: Int,
        count: Int
    ): MutableLiveData<AssetHealthRecentAlarmsResponse> {
        return assetHealthRecentAlarmsFactory.getMutableHealthRecentAlarms(
            context,
            userAccountId,
            ifModifiedSince,
            assetDetailsRequired,
            notifType,
            severityType,
            offset,
            count
        )
    }

    fun getMutableConnectionStatus(): MutableLiveData<Boolean> {
        // Each call starts a new subscription to the network check; results are written with
        // .value, which LiveData only allows on the main thread, so the schedulers applied by
        // compose must deliver them there.
        FlukeApplication.isNetworkAvailable().compose(FlukeApplication.standardSchedulers())
            .subscribe({//next
                connectionStatus.value = it
            }, { //error
                // A failed check is reported as offline (false) rather than leaving the old value,
                // and the exception is recorded.
                connectionStatus.value = false
                FirebaseCrashlyticsUtil.recordException(it)
            })

        // Returned at once, possibly before the check has finished, so callers should observe it
        // rather than read its value.
        return connectionStatus
    }
}
