/*
 * Shows a paged list of recent alarms, each row with an asset thumbnail and a severity-coloured
 * badge, plus an optional loading row at the end. Binding a row either decodes the image file
 * already on local storage or starts a download, and records the row's ImageView under the file
 * name so AssetImageReceiver can fill it in when a success or failure broadcast arrives. The
 * loading row is a placeholder RecentAlarmModel appended to the same list, so addLoading and
 * removeLoading must bracket each page load. registerReceiver has to run before downloads finish
 * for their images to reach the rows, and unRegisterReceiver ends that listening.
 */
package com.syrirel.dashboard.adapter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.syrirel.asset.database.AssetImage
import com.syrirel.dashboard.model.RecentAlarmModel
import com.syrirel.deviceApp.FragmentSwitcherActivity
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.LayoutRecentAlarmItemBinding
import com.syrirel.util.BitmapUtils
import com.syrirel.util.FirebaseCrashlyticsUtil
import com.dorvalia.util.FileUtil

import java.io.File

class AssetHealthRecentAlarmsAdapter
    (
    private val mActivity: FragmentSwitcherActivity
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // Holds the real alarms and, while a page is loading, one placeholder entry at the end.
    private var assetHealthRecentAlarms: ArrayList<RecentAlarmModel> = ArrayList<RecentAlarmModel>()

    // While true, getItemViewType reports the last list position as the loading row.
    private var isLoaderVisible = false
    // Image views keyed by the last path segment of their image file, so a finished download can find its view
    private val assetImageViewMap = HashMap<String, ImageView>()
    // A single instance is kept so unregisterReceiver removes the same object that
    // registerReceiver added.
    private val assetImageReceiver = AssetImageReceiver()
    // These actions are given to downloadFile for its result broadcast and are the only ones the
    // receiver is registered for.
    private val ASSET_IMAGE_DOWNLOADER_SUCCESS = "asset_image_downloader_success"
    private val ASSET_IMAGE_DOWNLOADER_FAILURE = "asset_image_downloader_failure"

    // View type codes returned by getItemViewType and switched on in onCreateViewHolder.
    private val LOADING = 0
    private val ITEM = 1

    // Records whether addLoading actually appended a placeholder, so removeLoading never drops a
    // real alarm.
    private var isLoaderAdded = false

    // LOADING gets the progress layout; ITEM and any other type get an alarm row binding.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(mActivity)
        val rowItem: RecyclerView.ViewHolder
        when (viewType) {
            LOADING -> {
                val progressBar = inflater.inflate(R.layout.loading_progress_layout, parent, false)
                rowItem = AssetHealthProgressHolder(progressBar)
            }

            ITEM -> {
                val layoutRecentAlarmItemBinding: LayoutRecentAlarmItemBinding =
                    DataBindingUtil.inflate<LayoutRecentAlarmItemBinding>(
                        inflater,
                        R.layout.layout_recent_alarm_item,
                        parent,
                        false
                    )
                rowItem = AssetHealthRecentAlarmHolder(layoutRecentAlarmItemBinding)
            }

            else -> {
                val layoutRecentAlarmItemBinding2: LayoutRecentAlarmItemBinding =
                    DataBindingUtil.inflate<LayoutRecentAlarmItemBinding>(
                        inflater,
                        R.layout.layout_recent_alarm_item,
                        parent,
                        false
                    )
                rowItem = AssetHealthRecentAlarmHolder(layoutRecentAlarmItemBinding2)
            }
        }
        return rowItem
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Loading rows have nothing to bind.
        if (getItemViewType(position) == ITEM) {
            val recentAlarmModel = assetHealthRecentAlarms[position]
            val assetHealthRecentAlarmHolder = holder as AssetHealthRecentAlarmHolder
            assetHealthRecentAlarmHolder.layoutRecentAlarmItemBinding.recentAlarm = recentAlarmModel
            // A recycled view may still be mapped under the previous alarm's file name; removing
            // it by identity stops a late download for that alarm from overwriting this row.
            assetImageViewMap.values.removeAll { it === assetHealthRecentAlarmHolder.layoutRecentAlarmItemBinding.assetImage }
            if (recentAlarmModel.assetImage == null) {
                assetHealthRecentAlarmHolder.layoutRecentAlarmItemBinding.assetImage.visibility =
                    View.GONE
                assetHealthRecentAlarmHolder.layoutRecentAlarmItemBinding.noImageTextView.visibility =
                    View.VISIBLE
            } else {
                assetHealthRecentAlarmHolder.layoutRecentAlarmItemBinding.assetImage.visibility =
                    View.VISIBLE
                assetHealthRecentAlarmHolder.layoutRecentAlarmItemBinding.noImageTextView.visibility =
                    View.GONE
                // The key is the text after the last "/", e.g. "assets/12/pump.jpg" gives
                // "pump.jpg". Two alarms with the same file name share one key, so the later bind
                // wins.
                val imageFileName =
                    recentAlarmModel.assetImage.imageFile.split("/")
                assetImageViewMap.put(
                    imageFileName[imageFileName.size - 1],
                    assetHealthRecentAlarmHolder.layoutRecentAlarmItemBinding.assetImage
                )
                val imageFile = FileUtil.getAssetShareFile(recentAlarmModel.assetImage.imageFile)
                // A missing file is downloaded, and its result comes back through
                // AssetImageReceiver under one of the two actions.
                if (!imageFile.exists()) {
                    recentAlarmModel.assetImage.downloadFile(
                        mActivity.flukeApplication,
                        ASSET_IMAGE_DOWNLOADER_SUCCESS,
                        ASSET_IMAGE_DOWNLOADER_FAILURE
                    )
                } else {
                    setAssetImage( imageFile, assetHealthRecentAlarmHolder.layoutRecentAlarmItemBinding.assetImage)
                }
            }
            // mutate() gives this row its own drawable state, so setting the colour does not
            // recolour every row using the same resource.
            val drawable : GradientDrawable = ContextCompat.getDrawable(mActivity , R.drawable.asset_activity_rectangle_border)?.mutate() as GradientDrawable
            drawable.setColor(ColorStateList.valueOf(recentAlarmModel.severityColor))
            assetHealthRecentAlarmHolder.layoutRecentAlarmItemBinding.alarmSeverity.background = drawable
        }
    }

    // Example: with 5 entries and the loader visible, position 4 is LOADING and 0 to 3 are ITEM.
    override fun getItemViewType(position: Int): Int {
        var returnType = ITEM
        if (isLoaderVisible) {
            returnType = if (position == assetHealthRecentAlarms.size - 1) {
                LOADING
            } else{
                ITEM
            }
        }
        return returnType
    }

    override fun getItemCount(): Int {
        // The count includes the loading placeholder while it is present.
        return assetHealthRecentAlarms.size
    }

    inner class AssetHealthRecentAlarmHolder(val layoutRecentAlarmItemBinding: LayoutRecentAlarmItemBinding) :
        RecyclerView.ViewHolder(layoutRecentAlarmItemBinding.root) {

    }

    inner class AssetHealthProgressHolder(itemView: View?) :
        RecyclerView.ViewHolder(itemView!!)


    // Looks up the ImageView by the last path segment of the "file" extra and returns silently if
    // the extra is missing or no row is mapped to that name, as after a rebind. A success action
    // decodes the file; any other action shows the default asset image.
    inner class AssetImageReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            val filePath = intent.getStringExtra("file")

            val imageFileName = filePath?.split("/")
            val imageView = imageFileName?.let { assetImageViewMap.get(it[imageFileName.size - 1]) } ?: return
            if (action == ASSET_IMAGE_DOWNLOADER_SUCCESS) {
                val imageFile = File(filePath)
                setAssetImage(imageFile, imageView)
            } else {
                imageView.setImageResource(R.drawable.asset_list_image)
            }
        }
    }

    fun getItem(position: Int): RecentAlarmModel {
        // Throws IndexOutOfBoundsException for positions outside the list.
        return assetHealthRecentAlarms[position]
    }

    fun addLoading() {
        // The flag is set before the insert so the new last position is already reported as
        // LOADING when the insert notification fires.
        isLoaderVisible = true
        // A blank model that is only ever rendered as the progress row.
        assetHealthRecentAlarms.add(RecentAlarmModel("","","","",0,0L,"","","","","","","","","","",0,"",false,0,0,"","","", false,"","", AssetImage(),""))
        notifyItemInserted(assetHealthRecentAlarms.size - 1)
        isLoaderAdded = true
    }

    fun removeLoading() {
        // Clears the flag first; a second call does nothing because isLoaderAdded is already
        // false.
        isLoaderVisible = false
        if(assetHealthRecentAlarms.isNotEmpty()) {
            if (isLoaderAdded) {
                val position: Int = assetHealthRecentAlarms.size - 1
                val item = getItem(position)
                if (item != null) {
                    assetHealthRecentAlarms.removeAt(position)
                    notifyItemRemoved(position)
                }
            }

        }
        isLoaderAdded = false
    }

    // Appends after whatever is present, so removeLoading should run first or the placeholder ends
    // up mid-list.
    fun addAssetHealthRecentAlarmsList(recentActivityModelList: ArrayList<RecentAlarmModel>) {
            assetHealthRecentAlarms.addAll(recentActivityModelList)
        notifyDataSetChanged()
    }

    // Only empties the backing list; view notification and the loader flags are left to the
    // caller.
    fun clearRecentAlarmsList() {
        assetHealthRecentAlarms.clear()
    }

    fun registerReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(ASSET_IMAGE_DOWNLOADER_SUCCESS)
        intentFilter.addAction(ASSET_IMAGE_DOWNLOADER_FAILURE)
        // RECEIVER_NOT_EXPORTED, available from API 33, limits delivery to broadcasts from this
        // app; older versions use the two-argument overload.
        if (Build.VERSION.SDK_INT >= 33) {
            mActivity.registerReceiver(
                assetImageReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            mActivity.registerReceiver(assetImageReceiver, intentFilter)
        }
    }

    fun unRegisterReceiver() {
        // Unregistering a receiver that is not registered throws; the exception is recorded
        // instead of crashing.
        try {
            mActivity.unregisterReceiver(assetImageReceiver)
        } catch (e: java.lang.Exception) {
            FirebaseCrashlyticsUtil.recordException(e)
        }
    }

    // Decodes the file scaled to the asset_image_detail_height dimension, then rotates it per its
    // EXIF data; on failure the view keeps its current content.
    private fun setAssetImage(imageFile: File, imageView: ImageView) {
        val height = mActivity.resources.getDimension(R.dimen.asset_image_detail_height).toInt()
        try {
            imageView.setImageBitmap(
                    BitmapUtils.rotateBitmapFromExifData(
                        imageFile,
                        BitmapUtils.getBitmapSizedHeight(imageFile, height)
                    )
                )
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlyticsUtil.recordException(e)
        }
    }

}
