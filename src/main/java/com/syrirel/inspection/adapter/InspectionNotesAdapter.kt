/*
 * Shows a mixed list of text notes and photo notes, with every row built from one shared item
 * layout. A text row shows a tag icon chosen from its tag string and hides the photo views. A
 * photo row loads its local image file with Glide. If the file is missing, the row shows a
 * progress layout, stores its binding under the note's photoNoteId and starts a download that
 * later broadcasts a success or error action. The two inner receivers find the stored binding
 * through the broadcast's "prefix" extra, so registerReceiver must be called before downloads
 * finish and paired with unRegisterReceiver.
 */
package com.syrirel.inspection.adapter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.syrirel.database.NetworkManagedObject
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.LayoutInspectionTextNotesItemBinding
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity
import com.syrirel.inspection.database.PhotoNotes
import com.syrirel.inspection.database.TextNotes
import com.syrirel.inspection.util.TimeUtil
import com.google.common.collect.ComparisonChain
import com.dorvalia.util.FileUtil
import org.apache.commons.io.FilenameUtils
import java.io.File

class InspectionNotesAdapter(private val activity: BindingActivity<*, *>) :
    RecyclerView.Adapter<InspectionNotesAdapter.InspectionNotesHolder>() {
    /**
     * Handles the success action; it only receives broadcasts between registerReceiver and
     * unRegisterReceiver.
     */
    private val photoNoteImageSuccessReceiver = PhotoNoteImageReceiver()
    private val photoNoteImageErrorReceiver = PhotoNoteImageErrorReceiver()

    /**
     * Holds row bindings whose image is still downloading, keyed by photoNoteId. The receivers
     * look up entries by the broadcast's "prefix" extra, so a row only updates when that extra
     * equals the note's photoNoteId.
     */
    var layoutInspectionTextNotesBindingMap: HashMap<String, LayoutInspectionTextNotesItemBinding> =
        HashMap()

    /**
     * Stays null until setInspectionNotesList runs; until then getItemCount returns 0, and
     * addSelectedItem adds nothing but still notifies.
     */
    private var inspectionNotesList: ArrayList<NetworkManagedObject>? = null
    private var itemClickListener: OnItemClickListener? = null
    /**
     * Taken from the parent in onCreateViewHolder, which runs before any bind, so the date
     * formatting in onBindViewHolder can rely on it.
     */
    private var context: Context? = null

    interface OnItemClickListener {
        fun onInspectionNotesClick(view: View, item: NetworkManagedObject)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): InspectionNotesHolder {
        val layoutInspectionTextNotesItemBinding: LayoutInspectionTextNotesItemBinding =
            DataBindingUtil.inflate(
                LayoutInflater.from(viewGroup.context),
                R.layout.layout_inspection_text_notes_item,
                viewGroup,
                false
            )
        context = viewGroup.context
        val inspectionNotesHolder = InspectionNotesHolder(layoutInspectionTextNotesItemBinding)
        // A non-recyclable holder is never reused for another position, so a binding stored in the
        // map stays tied to the note it was stored for.
        inspectionNotesHolder.setIsRecyclable(false)
        return inspectionNotesHolder
    }

    override fun onBindViewHolder(inspectionHolder: InspectionNotesHolder, position: Int) {
        val notesDTO = inspectionNotesList!![position]
        inspectionHolder.layoutInspectionTextNotesBinding.itemClickListener = itemClickListener
        if (notesDTO is TextNotes) {
            inspectionHolder.layoutInspectionTextNotesBinding.textNotesDTO = notesDTO
            // Only these three exact strings set an icon; any other tag leaves the image view as
            // the layout defines it.
            when (notesDTO.noteTag) {
                "No tag" -> inspectionHolder.layoutInspectionTextNotesBinding.notesTag.setImageResource(
                    R.drawable.ic_no_tag
                )
                "Tag as failed" -> inspectionHolder.layoutInspectionTextNotesBinding.notesTag.setImageResource(
                    R.drawable.ic_tag_failed
                )
                "Tag as needs attention" -> inspectionHolder.layoutInspectionTextNotesBinding.notesTag.setImageResource(
                    R.drawable.ic_tag_attention
                )
            }

            inspectionHolder.layoutInspectionTextNotesBinding.photoNoteImage.visibility = View.GONE
            inspectionHolder.layoutInspectionTextNotesBinding.photoNoteImageProgreesbarLayout.visibility =
                View.GONE
        } else if (notesDTO is PhotoNotes) {
            inspectionHolder.layoutInspectionTextNotesBinding.photoNotesDTO = notesDTO
            inspectionHolder.layoutInspectionTextNotesBinding.notesTag.visibility = View.GONE
            // Throws if the photo note has no path.
            val imageFile = FileUtil.getImageFile(notesDTO.path!!)
            if (imageFile.exists()) {
                val photoNoteImage = inspectionHolder.layoutInspectionTextNotesBinding.photoNoteImage
                displayImage(imageFile, photoNoteImage)
            } else {
                inspectionHolder.layoutInspectionTextNotesBinding.photoNoteImageProgreesbarLayout.visibility =
                    View.VISIBLE
                // Remember the binding so the download receivers can update it later
                layoutInspectionTextNotesBindingMap.put(
                    notesDTO.photoNoteId,
                    inspectionHolder.layoutInspectionTextNotesBinding
                )
                // These action strings must match the filters in registerReceiver, or the progress
                // layout is never hidden.
                notesDTO.downloadFile(
                    activity.flukeApplication,
                    "ACTION_PHOTO_NOTE_IMAGE_SUCCESS",
                    "ACTION_PHOTO_NOTE_IMAGE_DOWNLOAD_ERROR"
                )
            }
        }
        // Runs for both note types; context is already set because onCreateViewHolder ran first.
        inspectionHolder.layoutInspectionTextNotesBinding.notesTime.text =
            TimeUtil.dateToDayFormatted(context!!, notesDTO.modifiedDate)
    }


    /**
     * Appends the note, then re-sorts the whole list by modifiedDate in descending order, since
     * note2 is compared before note1. For example, notes dated 10 and 20 end up in the order 20,
     * 10.
     */
    fun addSelectedItem(selectedNotes: NetworkManagedObject) {
        inspectionNotesList?.let {
            it.add(selectedNotes)
            // Newest notes first
            inspectionNotesList?.sortWith { note1, note2 ->
                ComparisonChain.start()
                    .compare(
                        note2.modifiedDate,
                        note1.modifiedDate
                    )
                    .result()
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Removes only the first element equal to the argument; if none matches, the list is unchanged
     * but the view still refreshes.
     */
    fun removeSelectedItem(selectedNotes: NetworkManagedObject) {
        inspectionNotesList?.remove(selectedNotes)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return inspectionNotesList?.size ?: 0
    }

    fun setInspectionNotesList(
        inspectionNotesList: ArrayList<NetworkManagedObject>,
        itemClickListener: OnItemClickListener
    ) {
        this.inspectionNotesList = inspectionNotesList
        this.itemClickListener = itemClickListener
        notifyDataSetChanged()
    }


    inner class InspectionNotesHolder(val layoutInspectionTextNotesBinding: LayoutInspectionTextNotesItemBinding) :
        RecyclerView.ViewHolder(layoutInspectionTextNotesBinding.root)

    /**
     * Loads the file through its file URI and asks Glide for a 1000 by 1000 pixel target size
     * instead of the view's own size.
     */
    private fun displayImage(imageFile: File, photoImageView: ImageView) {
        Glide.with(activity)
            .load(Uri.fromFile(imageFile))
            .apply(RequestOptions().override(1000, 1000))
            .into(photoImageView)
    }

    private inner class PhotoNoteImageReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A missing extra or an unknown key gives a null binding, and then nothing on screen
            // changes.
            val prefix = intent.getStringExtra("prefix")
            val photoNotesBinding = layoutInspectionTextNotesBindingMap[prefix]
            // Keeps only the file name from the broadcast path and resolves it with
            // FileUtil.getImageFile, the same way onBindViewHolder checks for an existing image.
            val imageFile = FileUtil.getImageFile(
                FilenameUtils.getName(
                    intent.getStringExtra(
                        "file"
                    )
                )
            )

            photoNotesBinding?.photoNoteImageProgreesbarLayout?.visibility = View.GONE
            photoNotesBinding?.let {
                displayImage(imageFile, it.photoNoteImage)
            }
        }

    }

    /**
     * On a failed download, only the progress layout is hidden, so the photo view stays empty
     * until the list is bound again.
     */
    private inner class PhotoNoteImageErrorReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val prefix = intent.getStringExtra("prefix")
            layoutInspectionTextNotesBindingMap[prefix]?.photoNoteImageProgreesbarLayout?.visibility =
                View.GONE
        }

    }

    /**
     * The id is the row position, so it changes whenever items are added, removed or re-sorted.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * From Android 13 (TIRAMISU) a receiver for non-system broadcasts must be given an export
     * flag, so both registrations branch on the SDK level.
     */
    fun registerReceiver() {
        val photoNotesSuccess = IntentFilter()
        photoNotesSuccess.addAction("ACTION_PHOTO_NOTE_IMAGE_SUCCESS")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(photoNoteImageSuccessReceiver, photoNotesSuccess, Context.RECEIVER_EXPORTED)
        } else {
            activity.registerReceiver(photoNoteImageSuccessReceiver, photoNotesSuccess)
        }

        val photoNotesError = IntentFilter()
        photoNotesError.addAction("ACTION_PHOTO_NOTE_IMAGE_DOWNLOAD_ERROR")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(photoNoteImageErrorReceiver, photoNotesError, Context.RECEIVER_EXPORTED)
        } else {
            activity.registerReceiver(photoNoteImageErrorReceiver, photoNotesError)
        }
    }

    /**
     * The platform throws IllegalArgumentException for a receiver that is not registered, so call
     * this only after registerReceiver.
     */
    fun unRegisterReceiver() {
        activity.unregisterReceiver(photoNoteImageSuccessReceiver)
        activity.unregisterReceiver(photoNoteImageErrorReceiver)
    }
}
