/*
 * Shows sensors during commissioning, each row with its path, signal icon, gateway label and a tap
 * action that opens another screen for that sensor. isCommissionListFlow picks the mode. When it
 * is false, the row shows installed or not-installed status, and a tap starts
 * WOCSelectAssetOrientationActivity for a result. When it is true, tapping the label or the edit
 * icon starts WOCAssetGroupListActivity. In both modes the model travels in the "data" extra as a
 * Parcelable. setData copies the list and redraws.
 */
package com.syrirel.woc.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.WocSensorCommItemBinding
import com.syrirel.woc.activity.WOCAssetGroupListActivity
import com.syrirel.woc.activity.WOCSelectAssetOrientationActivity
import com.syrirel.woc.model.WOCSensorModel
import com.syrirel.woc.utils.WOCUtils

class WOCSensorListCommissionAdapter(
    private val ctx: Context,
    private var modelList: List<WOCSensorModel>,
    val isCommissionListFlow: Boolean
) : RecyclerView.Adapter<WOCSensorListCommissionAdapter.ViewHolder>() {

    /**
     * The result for this code is delivered to the hosting Activity's onActivityResult; the
     * adapter itself handles no result.
     */
    private val REQUEST_CODE = 1000

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater: LayoutInflater = LayoutInflater.from(parent.context)
        val itemRowBinding: WocSensorCommItemBinding =
            DataBindingUtil.inflate(
                layoutInflater,
                R.layout.woc_sensor_comm_item, parent, false
            )
        return ViewHolder(itemRowBinding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(modelList[position])
    }

    fun setData(sensorModelList: List<WOCSensorModel>) {
        // Copying into a new ArrayList means later changes to the caller's list are not seen until
        // setData is called again.
        this.modelList = ArrayList<WOCSensorModel>().let { layouts ->
            layouts.addAll(sensorModelList);
            layouts
        }
        notifyDataSetChanged()

    }

    override fun getItemCount(): Int {
        return modelList.size
    }

    /**
     * Ids equal positions, so they do not follow a sensor if the list is reordered.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }



    /**
     * View holder class of this adapter class
     */
    inner class ViewHolder(private val itemRowBinding: WocSensorCommItemBinding) :
        RecyclerView.ViewHolder(itemRowBinding.root) {

        /**
         * The model, its testPointPath and its strengthValue must all be non-null, because each is
         * read with `!!`.
         */
        fun bind(model: WOCSensorModel?) {
            itemRowBinding.model = model
            // An empty path shows the assign label; a non-empty path shows the path layout.
            val isAssignPathVisible: Boolean = itemRowBinding.model!!.testPointPath!!.length == 0
            if (isAssignPathVisible){
                itemRowBinding.pathTextLayout.visibility = View.GONE
                itemRowBinding.assignText.visibility = View.VISIBLE
            } else {
                itemRowBinding.pathTextLayout.visibility = View.VISIBLE
                itemRowBinding.assignText.visibility = View.GONE
            }

            // The icon stays visible either way: WOCUtils picks it for a non-empty strength, and
            // an empty one gets the grey alert.
            if (itemRowBinding.model!!.strengthValue!!.length > 0){
                itemRowBinding.signalStrength.visibility = View.VISIBLE
                itemRowBinding.signalStrength.setImageDrawable(
                    WOCUtils.getSignalStrengthIcon(ctx, itemRowBinding.model!!.strengthValue!!)
                )
            }
            else {
                itemRowBinding.signalStrength.visibility = View.VISIBLE
                itemRowBinding.signalStrength.setImageResource(R.drawable.ic_alert_grey)
            }
            // Outside the commission flow, assignText is always shown, overriding the path check
            // above. A null installationStatus gives grey "not installed" text with a red dot; any
            // non-null value counts as installed. Both cases end with a blue arrow.
            if (!isCommissionListFlow){
                itemRowBinding.serialNumber.textSize = 14F
                itemRowBinding.assignText.visibility = View.VISIBLE
                itemRowBinding.editPath.visibility = View.GONE
                if (itemRowBinding.model!!.installationStatus == null) {
                    itemRowBinding.assignText.setTextColor(
                        ContextCompat.getColor(
                            ctx,
                            R.color.color_FF4F4F4F
                        )
                    )
                    itemRowBinding.assignText.text = ctx.getString(R.string.not_installed_label)
                    itemRowBinding.assignText.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.red_dot_drawable,
                        0,
                        R.drawable.right_arrow_blue,
                        0
                    )
                } else {
                    itemRowBinding.assignText.setTextColor(ContextCompat.getColor(ctx,R.color.color_999999))
                    itemRowBinding.assignText.text = ctx.getString(R.string.installed_label)
                    itemRowBinding.assignText.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_installed_status_drawable_svg,
                        0,
                        R.drawable.right_arrow_blue,
                        0
                    )
                }
                // This value is applied as 10 raw pixels, so the gap varies with screen density.
                itemRowBinding.assignText.compoundDrawablePadding = 10

                // ctx must be an Activity or the cast throws. The model must also be Parcelable at
                // runtime for the extra to be added.
                itemRowBinding.assignText.setOnClickListener {
                    val intent = Intent(ctx, WOCSelectAssetOrientationActivity::class.java)
                    intent.putExtra("data", itemRowBinding.model as Parcelable?)
                    (ctx as Activity).startActivityForResult(intent, REQUEST_CODE)
                }
            }  else{
                // In the commission flow, both taps open the same screen with the same extra,
                // using startActivity with no result expected.
                itemRowBinding.assignText.setOnClickListener {
                    val intent = Intent(ctx, WOCAssetGroupListActivity::class.java)
                    intent.putExtra("data", itemRowBinding.model as Parcelable?)
                    ctx.startActivity(intent)
                }

                itemRowBinding.editPath.setOnClickListener {
                    val intent = Intent(ctx, WOCAssetGroupListActivity::class.java)
                    intent.putExtra("data", itemRowBinding.model as Parcelable?)
                    ctx.startActivity(intent)
                }

            }



            // The gateway label appears only for non-null, non-empty gatewayInfo, in the form
            // "<gateway_internet> : <gatewayInfo>".
            if (itemRowBinding.model!!.gatewayInfo != null && itemRowBinding.model!!.gatewayInfo!!.length != 0) {
                val gatewayString =
                    ctx.resources.getString(R.string.gateway_internet) + " : "
                itemRowBinding.gatewayInfoLabel.text =
                    gatewayString + itemRowBinding.model!!.gatewayInfo
                itemRowBinding.gatewayInfoLabel.visibility = View.VISIBLE
            } else {
                itemRowBinding.gatewayInfoLabel.visibility = View.GONE
            }

        }
    }

}
