/*
 * Fetches a page of recent alarm notifications from the dashboard service and adds local data to
 * each alarm before publishing it. getMutableHealthRecentAlarms enqueues the request and returns a
 * LiveData at once. When a non-null body arrives, setRecentAlarmDetails fills in the time-ago
 * text, the first stored asset image, the asset type name, and the severity name and color. Only
 * then does the LiveData receive the response. Severity data comes from the list passed to
 * setSeverityList, so that list should be set before responses arrive.
 */
package com.syrirel.dashboard.model

import android.content.Context
import android.database.DatabaseUtils
import androidx.lifecycle.MutableLiveData
import com.syrirel.asset.database.AssetImage
import com.syrirel.asset.database.AssetType
import com.syrirel.asset.viewmodels.AssetSeverityEnum
import com.syrirel.dashboard.service.AssetHealthDashboardRetrofitFactory
import com.syrirel.database.FlukeDatabaseHelper
import com.syrirel.fccm.database.Severity
import com.syrirel.util.FirebaseCrashlyticsUtil
import com.dorvalia.util.TimeUtil
import java.util.Calendar
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AssetHealthRecentAlarmsFactory {

    /**
     * Points at the LiveData handed out by the latest fetch; each call replaces it with a new
     * instance.
     */
    private var mutableAssetHealthRecentAlarmLiveData = MutableLiveData<AssetHealthRecentAlarmsResponse>()
    private var severityList = ArrayList<Severity>()

       /**
        * Keeps the caller's list reference rather than a copy, so later changes to that list
        * affect alarms enriched afterwards.
        */
       fun setSeverityList (severityList: ArrayList<Severity>) {
           this.severityList = severityList
    }

    /**
     * Returns at once with an empty LiveData, which gets a value only on a successful response
     * with a body. Failures are only recorded to Crashlytics and a null body is ignored, so
     * observers then see no value.
     */
    fun getMutableHealthRecentAlarms (
        context: Context,
        userAccountId: String,
        ifModifiedSince: Long,
        assetDetailsRequired: Boolean,
        notifType: String,
        severityType : String,
        offset: Int,
        count: Int
    ) : MutableLiveData<AssetHealthRecentAlarmsResponse>{
        // The callback captures this local instance, so an older request still posts to its own
        // LiveData after a newer call has replaced the field.
        val liveData = MutableLiveData<AssetHealthRecentAlarmsResponse>()
        mutableAssetHealthRecentAlarmLiveData = liveData

        //Get Recent Alarms
        AssetHealthDashboardRetrofitFactory(context)
            .getDashboardIOTRetrofitFactory(context).getRecentAlarms(userAccountId , ifModifiedSince , assetDetailsRequired , notifType , severityType , offset , count).enqueue(object: Callback<AssetHealthRecentAlarmsResponse>{
                override fun onResponse (
                    call: Call<AssetHealthRecentAlarmsResponse>,
                    response: Response<AssetHealthRecentAlarmsResponse>
                ){
                    val responseBody = response.body()
                    if(responseBody != null){
                       // Enrichment runs before the value is set, so observers receive alarms with
                       // their display fields already filled.
                       setRecentAlarmDetails(context,responseBody)
                        liveData.value =responseBody

                    }
                }

                override fun onFailure(call: Call<AssetHealthRecentAlarmsResponse>, t: Throwable) {
                    FirebaseCrashlyticsUtil.recordException(t)
                }
            })
        // return live asset health data
        return mutableAssetHealthRecentAlarmLiveData
    }

    fun setRecentAlarmDetails (
        context: Context,
        assetHealthRecentAlarmsResponse: AssetHealthRecentAlarmsResponse
    ){
        val database = FlukeDatabaseHelper.getInstance(context).openDatabase()

        for (recentAlarmModel in assetHealthRecentAlarmsResponse.notification){

            //Set time-ago display time of the alarm
            val displayTime = TimeUtil.getTimeDifference(context,recentAlarmModel.triggeredDate,Calendar.getInstance().timeInMillis)
            recentAlarmModel.triggeredDisplayTime = displayTime


            //Set Asset Image
            val assetImage = AssetImage.readListFromDatabase(database," assetId = ${DatabaseUtils.sqlEscapeString(recentAlarmModel.assetId.toString())}",false)

            if (assetImage != null && assetImage.isNotEmpty()){
                recentAlarmModel.assetImage = assetImage[0]
            }

            //get Asset Type name
            if (recentAlarmModel.assetTypeId != null){
                val assetType = AssetType.getFromDatabase(database,recentAlarmModel.assetTypeId)
                if (assetType!=null){
                    recentAlarmModel.assetTypeName = assetType.adminDesc
                }else{
                    recentAlarmModel.assetTypeName = ""
                }
            }else{
                recentAlarmModel.assetTypeName = ""
            }
            // set Severity name
            for (severity in severityList){
                if (recentAlarmModel.severityId == severity.severityId){
                    recentAlarmModel.severityName = AssetSeverityEnum.getSeverityName(severity.severityId,context)
                    recentAlarmModel.severityColor = severity.getSeverityColor()
                    break
                }
            }
        }
    }
}
