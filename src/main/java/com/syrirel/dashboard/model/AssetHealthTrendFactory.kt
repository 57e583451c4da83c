/*
 * Fetches asset health trend data for a time range and granularity and groups the entries by their
 * formatted start and end dates. Each group gets per-range percentages and is published through
 * one LiveData. The Retrofit callback clears and rebuilds two shared collections: first the
 * ordered set of date keys, then a map from each key to an empty list. getSeverityList then reads
 * severities off the main thread, and updateHealthTrendLiveData fills the lists, computes
 * percentages and publishes a new response. The collections must be built in that order, since
 * entries are only added under keys already in the map.
 */
package com.syrirel.dashboard.model

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.lifecycle.MutableLiveData
import com.syrirel.dashboard.service.AssetHealthDashboardRetrofitFactory
import com.syrirel.database.FlukeDatabaseHelper
import com.syrirel.fccm.database.Severity
import com.syrirel.util.FirebaseCrashlyticsUtil
import com.dorvalia.util.TimeUtil
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AssetHealthTrendFactory {

  private val mutableAssetHealthTrendLiveData = MutableLiveData<AssetHealthTrendResponse>()
  /**
   * Date-range labels in first-seen order; the set drops repeats, so several entries with the same
   * range share one label.
   */
  private val trendDateKeySet: LinkedHashSet<String> = LinkedHashSet()
  /**
   * Maps each date label to its entries, keeping the order of trendDateKeySet; this one map is
   * cleared on each response and handed out in the published response.
   */
  private val severityValueList: LinkedHashMap<String, ArrayList<AssetHealthTrend>> = LinkedHashMap()

  fun getMutableHealthTrend(context: Context, startTime: String, endTime: String, granularity: String): MutableLiveData<AssetHealthTrendResponse> {
    AssetHealthDashboardRetrofitFactory(context)
      .getDashboardRetrofitFactory(context).getHealthTrend(startTime, endTime, granularity)
      .enqueue(object : Callback<AssetHealthTrendResponse> {
        override fun onResponse(call: Call<AssetHealthTrendResponse>, response: Response<AssetHealthTrendResponse>) {
          if (response.body() != null) {
            val assetHealthTrendResponse: AssetHealthTrendResponse = response.body()!!
            if (assetHealthTrendResponse.values == null) {
              assetHealthTrendResponse.values = ArrayList<AssetHealthTrend>()
            }
            // Cleared first so labels from an earlier response on this instance do not remain.
            trendDateKeySet.clear()
            severityValueList.clear()
            getSeverityDateKeySet(assetHealthTrendResponse) // populate trendDateKeySet
            createSeverityValueList()     // populate the map and init each list
            val database = FlukeDatabaseHelper.getInstance(context).openDatabase()
            getSeverityList(database!!, assetHealthTrendResponse)
          }
        }

        override fun onFailure(call: Call<AssetHealthTrendResponse>, t: Throwable) {
          FirebaseCrashlyticsUtil.recordException(t)
        }
      })
    return mutableAssetHealthTrendLiveData
  }

  private fun getSeverityDateKeySet(assetHealthTrendResponse: AssetHealthTrendResponse) {
    assetHealthTrendResponse.values.forEach { trend ->
      val startTime = TimeUtil.getDateForAssetHealthTrend(trend.startTime)
      val endTime = TimeUtil.getDateForAssetHealthTrend(trend.endTime)
      // Label is the start, a dash, a newline, then the end; updateHealthTrendLiveData builds the
      // same string to find the list, so both must change together.
      val formatTime: String = "$startTime-\n$endTime"
      trendDateKeySet.add(formatTime)
    }
  }

  private fun createSeverityValueList() {
    trendDateKeySet.forEach { dateKey ->
      severityValueList[dateKey] = ArrayList()
    }
  }

  private fun getSeverityList(database: SQLiteDatabase, assetHealthTrendResponse: AssetHealthTrendResponse,) {
    // The filter leaves out one fixed severityId and reads every other severity.
    Single.fromCallable { Severity.readListFromDatabase(database,"severityId <> 'F9CC6C2B-1C7A-4BB4-88D4-353FBFD049F0'", false )}
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(object : DisposableSingleObserver<List<Severity>>() {
        override fun onSuccess(works: List<Severity>) {
          updateHealthTrendLiveData(works, assetHealthTrendResponse)
        }
        override fun onError(error: Throwable) {
          FirebaseCrashlyticsUtil.recordException(error)
        }
      })
  }

  // Groups the trend values by date range in reversed severity order, then publishes them to the live data.
  private fun updateHealthTrendLiveData(severityList: List<Severity>, assetHealthTrendResponse: AssetHealthTrendResponse) {
    // Reversing the database order sets the order of entries inside each date list, since the
    // outer loop walks severities.
    val severities: ArrayList<Severity> = ArrayList(severityList.reversed())
    // Entries are grouped only when exactly four severities are read; otherwise each list stays
    // empty but a response is still published.
    if (severities.size == 4) {
      for (severity: Severity in severities) {
        for (value: AssetHealthTrend in assetHealthTrendResponse.values) {
          if(value.severityId == severity.severityId) {
            val startTime = TimeUtil.getDateForAssetHealthTrend(value.startTime)
            val endTime = TimeUtil.getDateForAssetHealthTrend(value.endTime)
            val formatTime = "$startTime-\n$endTime"
            // Uses the severity's adminDesc and color; the percentage starts at 0.0 and is set by
            // calculateSeverityPercentage.
            val assetHealthTrend : AssetHealthTrend = AssetHealthTrend(value.severityId, severity.adminDesc, severity.getSeverityColor(), value.assetCount, value.startTime, value.endTime, 0.0)
            // The add is skipped if the label is missing; the labels were built from these same
            // values with the same formatting.
            severityValueList[formatTime]?.add(assetHealthTrend)
          }
        }
      }
    }
    calculateSeverityPercentage()
    // Carries the raw values plus the shared map itself, so a later response on this instance
    // clears what was published.
    mutableAssetHealthTrendLiveData.value = AssetHealthTrendResponse(assetHealthTrendResponse.status, assetHealthTrendResponse.count, assetHealthTrendResponse.values, severityValueList)
  }

  private fun calculateSeverityPercentage() {
    val keySet: Array<String>? = severityValueList.keys.toTypedArray()
    keySet?.forEach { key ->
      val list = severityValueList[key]!!
      var total = 0
      list.forEach { severity ->
        total += severity.assetCount
      }

      // Percent of that range's own total, so counts 2 and 6 give 25.0 and 75.0; an empty list
      // sets nothing, and a range whose counts are all 0 gets NaN from 0.0/0.
      list.forEach { severity ->
        severity.severityPercentage = (severity.assetCount.toDouble() / total) * 100.0
      }

    }
  }
}
