/*
 * Fetches the asset health status over the network and adds, for each severity read from the local
 * database, its display name, color, asset count and percent of the total. The result is published
 * through one LiveData. getMutableHealthStatus returns that LiveData at once. Its Retrofit
 * callback sums the counts into totalAssetCount and then calls getSeverityList, which reads
 * severities on the io scheduler and publishes on the main thread. A failure at either step is
 * only recorded to Crashlytics and leaves the LiveData unchanged.
 */
package com.syrirel.dashboard.model

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.lifecycle.MutableLiveData
import com.syrirel.asset.viewmodels.AssetSeverityEnum
import com.syrirel.dashboard.service.AssetHealthDashboardRetrofitFactory
import com.syrirel.database.FlukeDatabaseHelper
import com.syrirel.fccm.database.Severity
import com.syrirel.util.FirebaseCrashlyticsUtil
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AssetHealthStatusFactory {

  /**
   * Every call on this instance returns this same LiveData, so repeated calls publish into it.
   */
  private val mutableAssetHealthStatusLiveData : MutableLiveData<AssetHealthStatusResponse> = MutableLiveData()
  /**
   * Sum of assetCount over the response values; the severity callback later divides by it, so the
   * network callback must set it first.
   */
  private var totalAssetCount:Int = 0

  /**
   * Returns before the request completes; the value is set later by getSeverityList.
   */
  fun getMutableHealthStatus(context: Context): MutableLiveData<AssetHealthStatusResponse> {
    AssetHealthDashboardRetrofitFactory(context)
      .getDashboardRetrofitFactory(context).getHealthStatus().enqueue(object : Callback<AssetHealthStatusResponse> {
        override fun onResponse(call: Call<AssetHealthStatusResponse>, response: Response<AssetHealthStatusResponse>) {
          if (response.body() != null) {
            val assetHealthStatusResponse: AssetHealthStatusResponse = response.body()!!
            val database = FlukeDatabaseHelper.getInstance(context).openDatabase()
            // A null values list is replaced with an empty one so the summing and lookup loops can
            // run; the total then stays 0.
            if(assetHealthStatusResponse.values == null){
              assetHealthStatusResponse.values = ArrayList()
            }
            // Reset before summing because the field keeps its value across calls on this
            // instance.
            totalAssetCount = 0
            assetHealthStatusResponse.values.forEach { status ->
              totalAssetCount += status.assetCount
            }
            getSeverityList(context, database!!, assetHealthStatusResponse)
          }
        }

        override fun onFailure(call: Call<AssetHealthStatusResponse>, t: Throwable) {
          FirebaseCrashlyticsUtil.recordException(t)
        }
      })
    return mutableAssetHealthStatusLiveData
  }

  private fun getSeverityList(context: Context, database: SQLiteDatabase, assetHealthStatusResponse: AssetHealthStatusResponse) {
    Single.fromCallable { Severity.readListFromDatabase(database, "", false) }
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(object : DisposableSingleObserver<List<Severity>>() {
        override fun onSuccess(works: List<Severity>) {
          val severityList: ArrayList<Severity> = ArrayList(works)
          val assetHealthStatusList : ArrayList<AssetHealthStatus> = ArrayList()
          // The output has one entry per database severity, in database order; a response entry
          // whose severityId matches no database severity is dropped.
          severityList.forEach { severity ->
            val id: String = severity.severityId
            val name: String = AssetSeverityEnum.getSeverityName(id, context)
            val color: Int = severity.getSeverityColor()
            var count = 0
            var percentage = 0.0
            // Uses the first response entry with the same severityId, and without a match count
            // and percentage stay 0; counts 3 and 1 give a total of 4, so 75.0 and 25.0, while a
            // match with a total of 0 gives 0.0/0, which is NaN.
            loop@for( assetHealthStatus in assetHealthStatusResponse.values){
              if(assetHealthStatus.severityId == severity.severityId){
                count = assetHealthStatus.assetCount
                percentage = (assetHealthStatus.assetCount.toDouble() / totalAssetCount) * 100
                break@loop
              }
            }
            val assetHealthStatus = AssetHealthStatus(id,count, name, color, percentage)
            assetHealthStatusList.add(assetHealthStatus)
          }
          //update the object with calculated values
          assetHealthStatusResponse.totalAssetCount  = totalAssetCount.toDouble()
          assetHealthStatusResponse.values = assetHealthStatusList
          //update mutableLiveData
          mutableAssetHealthStatusLiveData.value = assetHealthStatusResponse
        }
        override fun onError(error: Throwable)
        {
          FirebaseCrashlyticsUtil.recordException(error)
        }
      })

  }
}
