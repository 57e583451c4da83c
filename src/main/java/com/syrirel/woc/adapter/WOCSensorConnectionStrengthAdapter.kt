/*
 * Shows a RecyclerView list of sensors, with each row styled by its connection strength, and lets
 * the user remove weak or disconnected sensors. setData copies the given list and redraws every
 * row. onBindViewHolder passes each model to ViewHolder.bind, which sets the path area, the signal
 * icon, the warning text, the gateway label and the remove action. A remove tap changes the
 * adapter's own list, hands that same list to OnSensorRemoveListener, and then redraws. isPairFlow
 * is read at bind time to decide whether the remove label may appear.
 */
package com.syrirel.woc.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.WocSensorCommItemBinding
import com.syrirel.woc.model.WOCSensorModel
import com.syrirel.woc.utils.WOCUtils

class WOCSensorConnectionStrengthAdapter(
    private val ctx: Context,
    private var modelList: List<WOCSensorModel>,
    private val listener: OnSensorRemoveListener,
    var isPairFlow: Boolean) :
    RecyclerView.Adapter<WOCSensorConnectionStrengthAdapter.ViewHolder>() {

    /**
     * The callback receives the adapter's whole list after the removal, not the removed item, so
     * the host can replace its own copy.
     */
    interface OnSensorRemoveListener {
        fun onSensorRemove(modelList: List<WOCSensorModel>)
    }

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
        // The data is copied into a fresh ArrayList, so later structural changes to the caller's
        // list do not reach the adapter, and the remove click gets a list it can mutate.
        this.modelList = ArrayList<WOCSensorModel>().let { layouts ->
            layouts.addAll(sensorModelList);
            layouts
        }
        // No diff is computed, so every visible row is rebound.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return modelList.size
    }

    /**
     * Ids follow the row position, so a row's id shifts when a row above it is removed.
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
         * The model and its testPointPath must be non-null, because the `!!` operators throw
         * otherwise.
         */
        fun bind(model: WOCSensorModel?) {
            itemRowBinding.model = model
            itemRowBinding.serialNumber.textSize = 14F
            // An empty path hides the path layout and shows assignText in its place; a non-empty
            // path does the reverse.
            val isAssignPathVisible: Boolean = itemRowBinding.model!!.testPointPath!!.length == 0
            itemRowBinding.pathTextLayout.visibility = if(isAssignPathVisible)View.GONE else View.VISIBLE
            itemRowBinding.assignText.visibility = if(isAssignPathVisible)View.VISIBLE else View.GONE
            // A null or empty strength gets the grey alert icon; any other string is mapped to an
            // icon by WOCUtils.
            if (itemRowBinding.model!!.strengthValue.isNullOrEmpty()){
                itemRowBinding.signalStrength.setImageResource(R.drawable.ic_alert_grey)
            } else {
                itemRowBinding.signalStrength.setImageDrawable(
                    WOCUtils.getSignalStrengthIcon(ctx, itemRowBinding.model!!.strengthValue!!)
                )
            }

            itemRowBinding.editPath.visibility = View.GONE
            // Matching ignores case. A null strengthValue counts as empty here.
            val isSignalStrengthPoorOrEmpty =
                "Poor".equals(
                    itemRowBinding.model!!.strengthValue,
                    true
                ) || "Insufficient".equals(
                    itemRowBinding.model!!.strengthValue,
                    true
                ) || itemRowBinding.model!!.strengthValue.isNullOrEmpty()
            // Weak or missing strength forces assignText visible even when a path exists, and
            // turns the card red with white text. The remove label appears only outside the pair
            // flow.
            if (isSignalStrengthPoorOrEmpty) {
                itemRowBinding.assignText.visibility = View.VISIBLE
                if (!isPairFlow){
                    itemRowBinding.removeLabel.visibility = View.VISIBLE
                } else {
                    itemRowBinding.removeLabel.visibility = View.GONE
                }
                itemRowBinding.cardViewBackground.setBackgroundColor(ctx.resources.getColor(R.color.red))
                itemRowBinding.assignText.setTextColor(ctx.resources.getColor(R.color.white))
            }
            // Example: a strengthValue of "poor" shows "<connectivity_label>: poor" with a red
            // alert icon, and null or empty shows the disconnected text. Any other value hides the
            // warning and the remove label and clears the red background, which undoes styling
            // left on a recycled holder.
            if ("Poor".equals(
                    itemRowBinding.model!!.strengthValue,
                    true
                ) || "Insufficient".equals(
                    itemRowBinding.model!!.strengthValue,
                    true
                )){
                itemRowBinding.assignText.text =
                    ctx.getString(R.string.connectivity_label) + ": ${itemRowBinding.model!!.strengthValue}"
                itemRowBinding.assignText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.alert_red_icon, 0, 0, 0)
            } else if (itemRowBinding.model!!.strengthValue.isNullOrEmpty()) {
                itemRowBinding.assignText.text =
                    ctx.getString(R.string.wifi_instrument_disconnected)
            } else {
                itemRowBinding.removeLabel.visibility = View.GONE
                itemRowBinding.assignText.visibility = View.GONE
                itemRowBinding.cardViewBackground.setBackgroundColor(ctx.resources.getColor(R.color.transparent))
            }
            // The dimension in pixels is divided by the density. For example, at density 3 a 30px
            // dimen gives 10, which is then applied as 10 pixels.
            itemRowBinding.assignText.compoundDrawablePadding = ((ctx.resources.getDimension(R.dimen.dimen_10dp)
                    / ctx.resources.displayMetrics.density).toInt())

            // Any non-null gatewayInfo, even an empty one, shows the label as "<gateway_internet>
            // : <gatewayInfo>".
            if (itemRowBinding.model!!.gatewayInfo != null) {
                val gatewayString =
                    ctx.resources.getString(R.string.gateway_internet) + " : "
                itemRowBinding.gatewayInfoLabel.text =
                    gatewayString + itemRowBinding.model!!.gatewayInfo
                itemRowBinding.gatewayInfoLabel.visibility = View.VISIBLE
            } else {
                itemRowBinding.gatewayInfoLabel.visibility = View.GONE
            }


            // This removes the first element equal to the bound model. The cast works only if
            // modelList is mutable at runtime, which holds after setData because setData stores an
            // ArrayList.
            itemRowBinding.removeLabel.setOnClickListener {
                (modelList as MutableCollection<WOCSensorModel?>).remove(itemRowBinding.model)
                listener.onSensorRemove(modelList)
                notifyDataSetChanged()
            }

        }
    }

}
