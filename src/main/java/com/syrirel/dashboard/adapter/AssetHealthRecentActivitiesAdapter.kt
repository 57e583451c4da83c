/*
 * Shows a paged list of recent activities in a RecyclerView, with an optional loading row at the
 * end. addLoading appends a placeholder model and sets isLoaderVisible, so getItemViewType reports
 * the last position as the loading type. onCreateViewHolder then inflates the progress layout for
 * that row, and onBindViewHolder leaves it unbound. removeLoading drops that placeholder, and
 * addAssetHealthRecentActivitiesList appends real items. Data rows take their circle border colour
 * and activity background tint from each model's operationColor.
 */
package com.syrirel.dashboard.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.syrirel.dashboard.model.RecentActivityModel
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.LayoutRecentActivitiesItemBinding

class AssetHealthRecentActivitiesAdapter(private val mContext: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * While true, the last list position is drawn as the loading row instead of as data; only
     * addLoading sets it and only removeLoading clears it.
     */
    private var isLoaderVisible = false
    private var assetHealthRecentActivities = ArrayList<RecentActivityModel>()
    /**
     * Records that a placeholder was appended, so removeLoading removes the last element only when
     * it is that placeholder and never drops a real activity.
     */
    private var isLoaderAdded = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        val inflater = LayoutInflater.from(mContext)
        when (viewType) {
            VIEW_TYPE_LOADING -> {
                val progressView = inflater.inflate(R.layout.loading_progress_layout, parent, false)
                holder = AssetHealthProgressHolder(progressView)
            }
            VIEW_TYPE_DATA -> {
                val staffAssetsListItemBinding: LayoutRecentActivitiesItemBinding =
                    DataBindingUtil.inflate(
                        inflater,
                        R.layout.layout_recent_activities_item,
                        parent,
                        false
                    )
                holder = AssetHealthRecentActivityHolder(staffAssetsListItemBinding)
            }
            else -> {
                val staffAssetsListItemBinding: LayoutRecentActivitiesItemBinding =
                    DataBindingUtil.inflate(
                        inflater,
                        R.layout.layout_recent_activities_item,
                        parent,
                        false
                    )
                holder = AssetHealthRecentActivityHolder(staffAssetsListItemBinding)
            }
        }
        return holder
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Only data rows are bound; the loading row's placeholder model is never read.
        when (getItemViewType(position)) {
            VIEW_TYPE_DATA -> {
                val recentActivity: RecentActivityModel = assetHealthRecentActivities[position]
                val assetHealthRecentActivityHolder = viewHolder as AssetHealthRecentActivityHolder
                assetHealthRecentActivityHolder.layoutRecentActivitiesItemBinding.recentActivity =
                    recentActivity
                // mutate() gives this row its own drawable state, so setting a 2 px stroke in the
                // operation colour does not recolour other views that loaded the same resource.
                val shape: GradientDrawable =
                    ContextCompat.getDrawable(mContext, R.drawable.asset_activity_circle_border)?.mutate() as GradientDrawable
                shape.setStroke(2, recentActivity.operationColor)
                assetHealthRecentActivityHolder.layoutRecentActivitiesItemBinding.userShortName.background =
                    shape

                // The item background is mutated for the same reason before it is tinted with the
                // operation colour.
                val getBackground: Drawable =
                    assetHealthRecentActivityHolder.layoutRecentActivitiesItemBinding.userActivity.background.mutate()
                (getBackground as GradientDrawable).setColor(
                    ColorStateList.valueOf(
                        recentActivity.operationColor
                    )
                )
                assetHealthRecentActivityHolder.layoutRecentActivitiesItemBinding.userActivity.background =
                    getBackground

                // The label is shown only for rows that carry an asset name; its text is the
                // asset_name string with a colon appended.
                if (recentActivity.assetName.isNotEmpty()) {
                    assetHealthRecentActivityHolder.layoutRecentActivitiesItemBinding.assetNameTitle.visibility =
                        View.VISIBLE
                    assetHealthRecentActivityHolder.layoutRecentActivitiesItemBinding.assetNameTitle.text =
                        String.format("%s:", mContext.getString(R.string.asset_name))
                } else {
                    assetHealthRecentActivityHolder.layoutRecentActivitiesItemBinding.assetNameTitle.visibility =
                        View.GONE

                }

            }

            else -> return
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (isLoaderVisible) {
            // Example: with 5 activities, addLoading makes the size 6, so position 5 is the
            // loading row and positions 0 to 4 are data.
            if (position == assetHealthRecentActivities.size - 1) {
                VIEW_TYPE_LOADING
            } else {
                VIEW_TYPE_DATA
            }
        } else {
            VIEW_TYPE_DATA
        }
    }

    override fun getItemCount(): Int {
        return assetHealthRecentActivities.size
    }

    fun getItem(position: Int): RecentActivityModel {
        return assetHealthRecentActivities[position]
    }

    fun addLoading() {
        isLoaderVisible = true
        // The placeholder's fields are empty and its colour is 0; it only reserves the last slot
        // for the loader.
        assetHealthRecentActivities.add(RecentActivityModel("", "", "", "", "", "", 0, ""))
        notifyItemInserted(assetHealthRecentActivities.size - 1)
        isLoaderAdded = true
    }

    fun removeLoading() {
        isLoaderVisible = false
        // With nothing in the list, or no placeholder added, only the flags are reset.
        if (assetHealthRecentActivities.isNotEmpty() && isLoaderAdded) {
            val position: Int = assetHealthRecentActivities.size - 1
            val item: RecentActivityModel? = getItem(position)
            if (item != null) {
                assetHealthRecentActivities.removeAt(position)
                notifyItemRemoved(position)
            }
        }
        isLoaderAdded = false
    }

    /**
     * Items are appended after the current last element. removeLoading must run first, or the
     * placeholder stays in the middle and the loader type moves to the new last item.
     */
    fun addAssetHealthRecentActivitiesList(recentActivityModelList: ArrayList<RecentActivityModel>) {
        assetHealthRecentActivities.addAll(recentActivityModelList)
        notifyDataSetChanged()
    }

    inner class AssetHealthRecentActivityHolder(val layoutRecentActivitiesItemBinding: LayoutRecentActivitiesItemBinding) :
        RecyclerView.ViewHolder(layoutRecentActivitiesItemBinding.root)

    inner class AssetHealthProgressHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView)

    companion object {
        /**
         * These values are what getItemViewType returns and onCreateViewHolder and
         * onBindViewHolder switch on.
         */
        private const val VIEW_TYPE_DATA = 1
        private const val VIEW_TYPE_LOADING = 0
    }
}
