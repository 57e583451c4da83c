/*
 * Backs the screen that shows a photo with its note, used both right after taking a photo and when
 * editing an existing photo note. The constructor finds the image location, copies it into a new
 * image file and decodes a rotated bitmap from that copy. Each way out returns its result through
 * the activity result: the image and note, a retake request, an updated note, or a delete request.
 */
package com.syrirel.inspection.viewmodel

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Parcelable
import android.view.View
import android.widget.EditText
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.support.mvvm.activities.ActivityViewModel
import com.syrirel.inspection.database.PhotoNotes
import com.syrirel.inspection.ui.activities.AddEditPhotoNoteActivity
import com.syrirel.inspection.ui.fragments.InspectionCustomDialogFragment
import com.syrirel.util.BitmapUtils
import com.dorvalia.util.FileUtil
import com.dorvalia.util.FileUtils
import com.dorvalia.util.FirebaseCrashlyticsUtil
import java.io.FileNotFoundException
import java.io.IOException
import org.apache.commons.io.FilenameUtils

class AddEditPhotoNoteViewModel(activity: AddEditPhotoNoteActivity) : ActivityViewModel<AddEditPhotoNoteActivity>(activity) {

    var path: String? = null
    var bitmap: Bitmap? = null
    var alertDialog: AlertDialog? = null
    var note: String? = null
    private var inspectionCustomDialogFragment: InspectionCustomDialogFragment? = null
    /**
     * Zero when the extra is absent. A positive value marks the add flow, which isAddFlow and the
     * back key rely on.
     */
    private var retakeType: Int = 0
    var photoNote : PhotoNotes? = null

    init {
        path = extras.getString("image")
        retakeType = extras.getInt("retake_type")
        // With no "image" extra, the screen edits an existing note, so the photo is looked up by
        // the file name of the note's stored path.
        if(path == null) {
            photoNote = extras.getParcelable("photo_note") as PhotoNotes?
            path = Uri.fromFile(FileUtil.getImageFile(FilenameUtils.getName(photoNote!!.path))).toString()
        }
        // Reading from the copy lets the EXIF data in that file set the bitmap's orientation. If
        // copying or decoding fails, the error is recorded and bitmap stays null.
        val outputFile = FileUtil.getImageFile()
        try {
            val inputStream = activity.contentResolver.openInputStream(Uri.parse(path))
            FileUtils.copy(inputStream!!, outputFile)
        } catch (ioException: IOException) {
            FirebaseCrashlyticsUtil.recordException(ioException)
            ioException.printStackTrace()
        }
        try {
            bitmap = BitmapUtils.rotateBitmapFromExifData(outputFile, BitmapFactory.decodeFile(outputFile.absolutePath))
        } catch (e: FileNotFoundException) {
            FirebaseCrashlyticsUtil.recordException(e)
            e.printStackTrace()
        }
    }

    fun closeActivity() {
        finish()
    }

    fun addNotes() {
        val inflater = (context as Activity).layoutInflater
        val layout = inflater.inflate(R.layout.add_inspection_note_dialog, null)
        val alertDialogBuilder: AlertDialog.Builder
        alertDialogBuilder = AlertDialog.Builder(context).setView(layout)
        alertDialog = alertDialogBuilder.create()
        val etNote = layout.findViewById<EditText>(R.id.note)
        // The dialog starts with the current note. OK replaces it with the edited text, and cancel
        // leaves it unchanged.
        if(note!=null && note!!.isNotEmpty()){
            etNote.setText(note)
        }
        layout.findViewById<View>(R.id.dialog_cancel).setOnClickListener { alertDialog!!.dismiss() }
        layout.findViewById<View>(R.id.dialog_ok).setOnClickListener{
            note = etNote.text.toString()
            alertDialog!!.dismiss()
        }
        alertDialog!!.show()
    }

    fun savePhotoNote() {
        // Returns the path found in init together with the current note text.
        val intent = Intent()
        intent.putExtra("image", path)
        intent.putExtra("note", note)
        activity.setResult(Activity.RESULT_OK, intent)
        finish()
    }

    fun retakePhoto() {
        val intent = Intent()
        // Returns only the retake type received in the extras.
        intent.putExtra("retake_type", retakeType)
        activity.setResult(Activity.RESULT_OK, intent)
        finish()
    }

    fun isAddFlow():Boolean {
        return retakeType > 0
    }

    fun onTextNoteChanged(s: CharSequence) {
        note = s.toString()
    }

    /**
     * In the add flow this returns false, so the activity handles back itself. Otherwise the note
     * edit is saved and the key press is consumed.
     */
    override fun onBackKeyPress(): Boolean {
        if(isAddFlow())
            return false
        updatePhotoNote()
        return true
    }

    private fun updatePhotoNote(){
        // An unchanged note finishes with no result set. A changed one is returned as the updated
        // "photo_note" with RESULT_OK, and the note text is stored in the note's name field.
        if(photoNote!!.name == note)
            finish()
        else {
            photoNote!!.name = note
            val intent = Intent()
            intent.putExtra("photo_note", photoNote as Parcelable?)
            activity.setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }


    fun deletePhotoNote() {
        // Only confirming in the dialog returns the note with a "delete" flag. Cancel just closes
        // the dialog, and the screen stays open.
        inspectionCustomDialogFragment = InspectionCustomDialogFragment.newInstance(getString(R.string.notes),
                getString(R.string.delete_notes_confirmation_msg), getString(R.string.delete), getString(R.string.cancel),
                InspectionCustomDialogFragment.DialogType.DELETE,
                {
                    val intent = Intent()
                    intent.putExtra("photo_note", photoNote as Parcelable?)
                    intent.putExtra("delete", true)
                    activity.setResult(Activity.RESULT_OK, intent)
                    finish()
                }, { inspectionCustomDialogFragment!!.dismiss() })
        inspectionCustomDialogFragment!!.show(activity.supportFragmentManager, "delete_photo_note")

    }
}
