/*
 * Backs an inspection screen that keeps text and photo notes for one object (set through
 * updateObjectIdAndType) and shows a tree of the test results linked to that object. While
 * mIsParentEntryAdded is false, notes live only in mTextNotesList and mPhotoNotesList, and
 * saveAllNotesOnDB writes them once the parent id exists. After that, each add, edit or delete
 * goes straight to the database, and getNotesList re-reads and re-sorts the list off the main
 * thread. Remote sync runs one GraphQL query for text notes and one for photo notes, and the list
 * reloads only after both have finished, whether they succeeded or failed. Test results are
 * grouped by test function and then by a sub-label, and each measurement has a popup to edit its
 * status or delete it.
 */
package com.syrirel.inspection.viewmodel

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.InputType
import android.text.TextUtils
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.PopupMenu
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.widget.NestedScrollView
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.apollographql.apollo.fetcher.ApolloResponseFetchers
import com.fasterxml.jackson.core.JsonFactory
import com.syrirel.analytics.trackNotesEvent
import com.syrirel.application.FlukeApplication
import com.syrirel.database.FlukeDatabaseHelper
import com.syrirel.database.NetworkManagedObject
import com.syrirel.database.TestConfiguration
import com.syrirel.device.FlukeDevice
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.support.mvvm.activities.ActivityViewModel
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity
import com.syrirel.fluketools.database.CompactMeasurementGroup
import com.syrirel.inspection.adapter.InspectionNotesAdapter
import com.syrirel.inspection.database.Inspection
import com.syrirel.inspection.database.InspectionAssociateMeasurement
import com.syrirel.inspection.database.PhotoNotes
import com.syrirel.inspection.database.TextNotes
import com.syrirel.inspection.itemholders.TestFunctionItemHolder
import com.syrirel.inspection.model.TestResultsMeasurement
import com.syrirel.inspection.ui.activities.AddEditPhotoNoteActivity
import com.syrirel.inspection.ui.activities.InspectionsParentActivity
import com.syrirel.inspection.ui.activities.ManualPassFailActivity
import com.syrirel.inspection.ui.fragments.InspectionCustomDialogFragment
import com.syrirel.inspection.util.UIConstants
import com.syrirel.integration.inspections.GetPhotoNotesQuery
import com.syrirel.integration.inspections.GetTextNotesQuery
import com.syrirel.networkService.FCApolloAPIClient
import com.syrirel.networkService.SyncAdapter
import com.syrirel.upload.UploadFiles
import com.syrirel.util.Constants
import com.syrirel.util.DBUtils
import com.syrirel.util.FirebaseCrashlyticsUtil
import com.syrirel.views.treeview.AndroidTreeView
import com.syrirel.views.treeview.TreeNode
import com.google.gson.Gson
import com.dorvalia.managedobject.ManagedObject
import com.dorvalia.util.FileUtil
import com.dorvalia.util.FileUtils
import com.dorvalia.util.TimeUtil
import java.io.ByteArrayOutputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.time.LocalDateTime
import java.util.UUID
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Abstract base for the inspection activities' view models. The host activity's extras must hold a
 * Parcelable Inspection under "inspection", and its layout must contain note_tag_selection,
 * photo_note_icon, notes, voice_and_text_notes, inspection_notes_layout and test_result. The
 * camera and library actions cast the activity to InspectionsParentActivity, so only that activity
 * type supports photo notes.
 */
abstract class InspectionParentViewModel(activity: BindingActivity<*, *>) :
    ActivityViewModel<BindingActivity<*, *>>(activity), InspectionNotesAdapter.OnItemClickListener,
    TestFunctionItemHolder.ItemClickListener {

    val REQUEST_IMAGE_CAPTURE = 1

    /**
     * Bound visibility of the save/cancel buttons, which onTextNoteChanged keeps true exactly
     * while the typed text is non-empty.
     */
    val mIsShowTextNoteButtons = ObservableBoolean(false)
    val mIsShowProgress = ObservableBoolean(false)
    /**
     * True only while an existing text note is loaded for editing: onInspectionNotesClick sets it
     * and clearViews resets it.
     */
    val mIsShowTextNoteDeleteButton = ObservableBoolean(false)
    /**
     * Follows whether the last list handed to updateNotesAdapter had any entries.
     */
    val mIsShowNotesList = ObservableBoolean(false)
    /**
     * True while the test result tab is shown; onResume rebuilds the tree only while it is set.
     */
    val mIsTestResultView = ObservableBoolean(false)
    /**
     * Set to false by getTestResults when the object has no mapped results, and back to true by
     * onDetailClick or a non-empty result.
     */
    val mIsNotesVisible = ObservableBoolean(true)
    /**
     * Two-way text of the note editor; it is filled when a note is picked for editing and emptied
     * by clearViews.
     */
    val noteTextFiled = ObservableField<String>("")
    var mInspectionNotesAdapter: InspectionNotesAdapter = InspectionNotesAdapter(activity)
    /**
     * Last text reported by onTextNoteChanged. Add and update read the note text from here, not
     * from noteTextFiled.
     */
    private var textNotes: String? = null
    /**
     * Notes added before the parent entry exists. They reach the database only through
     * saveAllNotesOnDB.
     */
    protected val mTextNotesList = ArrayList<TextNotes>()
    protected val mPhotoNotesList = ArrayList<PhotoNotes>()
    /**
     * Measurement group ids linked to this object. Notes attached to these ids are merged into the
     * list by sortedNotes. Entries are only added, in mapTestResults.
     */
    protected val measurmentGroups = HashSet<String>()

    /**
     * Note currently being edited; a fresh empty TextNotes stands for "none", and
     * onInspectionNotesClick checks noteText != null to tell them apart.
     */
    private var updateTextNotes: TextNotes = TextNotes()
    /**
     * Chooses between update and create in onNoteSaveClicked and decides whether cancel returns
     * the note to the adapter.
     */
    private var isUpdateTextNotes = false
    var noteTagIcon: ObservableInt = ObservableInt(R.drawable.ic_no_tag)
    /**
     * Holds one of the literals "No tag", "Tag as needs attention" or "Tag as failed". The init
     * block sets it to "No tag", and it is copied into each note as it is saved.
     */
    private var notesTag: String? = null
    /**
     * Switch between the in-memory path and the database path for every note operation; subclasses
     * set it once the parent record is stored.
     */
    protected var mIsParentEntryAdded = false
    protected var objectId: String? = null
    protected var objectType: String? = null
    /**
     * Read during construction, so a missing or wrongly typed "inspection" extra fails here with
     * an exception.
     */
    val inspection: Inspection = extras!!["inspection"] as Inspection
    /**
     * Shared by the note-delete and measurement-delete dialogs; each dialog's callbacks dismiss
     * whichever instance was assigned last.
     */
    lateinit var inspectionCustomDialogFragment: InspectionCustomDialogFragment
    val notesInputType = ObservableInt(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE)
    /**
     * Together with selectedNode and selectedMeasurementId, remembers which measurement was opened
     * for status editing so the rebuilt tree can reopen that branch.
     */
    var selectedTreeView: AndroidTreeView? = null
    var selectedNode: TreeNode? = null
    var selectedMeasurementId: String? = null
    val isEditTestResultStatus: Boolean = activity.intent.getBooleanExtra("edit_test_result_status", false)
    var isInspectionCompleted = false

    /**
     * Keeps the raw text and shows the action buttons for any non-empty input; an empty string
     * hides them.
     */
    fun onTextNoteChanged(s: CharSequence) {
        val text: String = s.toString()
        textNotes = text
        mIsShowTextNoteButtons.set(text.isNotEmpty())
    }

    /**
     * Tag popup anchored to the tag icon. PopupMenu keeps its icons hidden unless the inner
     * popup's setForceShowIcon is called, so it is reached by reflection.
     */
    private fun showPopMenu(view: View) {
        val popupMenu = PopupMenu(context, view, Gravity.END)
        popupMenu.setOnMenuItemClickListener(MenuItemClickListener())
        popupMenu.inflate(R.menu.menu_inspection_notes_tag)

        // Force the popup to show the item icons
        try {
            val popup = PopupMenu::class.java.getDeclaredField("mPopup")
            popup.isAccessible = true
            val menu = popup.get(popupMenu)
            menu.javaClass
                .getDeclaredMethod("setForceShowIcon", *arrayOf<Class<*>?>(Boolean::class.java))
                .invoke(menu, true)
        } catch (e: Exception) {
            // If the reflective call fails, the error is reported and the menu still opens, only
            // without icons.
            FirebaseCrashlyticsUtil.recordException(e)
        }
        popupMenu.show()
    }

    /**
     * Either path ends in clearViews, so the editor always leaves edit mode and returns to "No
     * tag" after a save.
     */
    fun onNoteSaveClicked() {
        if (isUpdateTextNotes) {
            updateTextNotes()
        } else {
            addTextNotes()
        }
        clearViews()
    }

    fun onNoteCancelClicked() {
        // The note was removed from the adapter's selection when it was opened for editing, so
        // cancelling puts it back.
        if (isUpdateTextNotes)
            mInspectionNotesAdapter.addSelectedItem(updateTextNotes)
        clearViews()
    }

    /**
     * Asks for confirmation first; the positive callback deletes the row through a fresh database
     * handle and drops the same object from the in-memory list before resetting the editor.
     */
    fun onNoteDeleteClicked() {
        inspectionCustomDialogFragment = InspectionCustomDialogFragment.newInstance(
            getString(R.string.notes),
            getString(R.string.delete_notes_confirmation_msg),
            getString(R.string.delete),
            getString(R.string.cancel),
            InspectionCustomDialogFragment.DialogType.DELETE,
            {
                updateTextNotes.delete(FlukeDatabaseHelper.getInstance(context).openDatabase())
                mTextNotesList.remove(updateTextNotes)

                inspectionCustomDialogFragment.dismiss()
                clearViews()
            },
            {
                inspectionCustomDialogFragment.dismiss()
            })
        inspectionCustomDialogFragment.show(activity!!.supportFragmentManager, "delete_notes")
    }

    private fun updateTextNotes() {
        // Nothing changed: the note is only returned to the adapter, with no database write and no
        // change to modifiedDate.
        if (textNotes == updateTextNotes.noteText && notesTag == updateTextNotes.noteTag) {
            mInspectionNotesAdapter.addSelectedItem(updateTextNotes)
            mInspectionNotesAdapter.notifyDataSetChanged()
        } else {
            updateTextNotes.noteText = textNotes
            updateTextNotes.noteTag = notesTag
            // A new modifiedDate moves the note to the top, because mergeList sorts newest first.
            updateTextNotes.modifiedDate = TimeUtil.getGMTTimeInMillis()
            // Saved parent: write, then reload everything from the database. Unsaved parent: the
            // edited object is only handed back to the adapter.
            if (mIsParentEntryAdded) {
                updateTextNotes.update(FlukeDatabaseHelper.getInstance(context).openDatabase())
                getNotesList()
            } else {
                mInspectionNotesAdapter.addSelectedItem(updateTextNotes)
                mInspectionNotesAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Resets the whole editor state; the next save after this creates a new note instead of
     * updating one.
     */
    private fun clearViews() {
        isUpdateTextNotes = false
        notesTag = "No tag"
        noteTextFiled.set("")
        noteTextFiled.notifyChange()
        noteTagIcon.set(R.drawable.ic_no_tag)
        mIsShowTextNoteDeleteButton.set(false)
        // Replacing the object, rather than clearing its fields, leaves the note that was just
        // edited untouched.
        updateTextNotes = TextNotes()
        hideSoftKeyboard(activity!!.findViewById(R.id.notes))
    }

    /**
     * Builds a note owned by the application's first user and organization and bound to the
     * current objectId/objectType. On the database path, objectId must already be set, or the !!
     * in trackNotesEvent throws.
     */
    fun addTextNotes() {
        val note = TextNotes(
            activity!!.flukeApplication.firstUserId,
            activity!!.flukeApplication.firstOrganizationId
        )
        note.noteText = textNotes
        note.objectId = objectId
        note.objectType = objectType
        note.noteTag = notesTag
        // Sets the tag icon to match the note's tag; onNoteSaveClicked then calls clearViews,
        // which sets it back to the no-tag icon.
        if (note.noteTag != null) {
            when (note.noteTag) {
                "Tag as needs attention" -> noteTagIcon.set(R.drawable.ic_tag_attention)
                "Tag as failed" -> noteTagIcon.set(R.drawable.ic_tag_failed)
                "No tag" -> noteTagIcon.set(R.drawable.ic_no_tag)
            }
        }


        // Saved parent: create the row, record an analytics event marked as a text note (false),
        // and reload. Otherwise keep the note in memory and redraw from both in-memory lists.
        if (mIsParentEntryAdded) {
            note.create(FlukeDatabaseHelper.getInstance(context).openDatabase())
            trackNotesEvent(
                false, objectId!!, inspection.inspectionTypeId, objectType
            )
            getNotesList()
        } else {
            mTextNotesList.add(note)
            updateNotesAdapter(
                mergeList(
                    mTextNotesList,
                    mPhotoNotesList
                )
            )
        }
    }

    /**
     * Copies the picked image from its content Uri into a new image file. A failed copy is
     * logged, and no note is created.
     */
    fun addPhotoNotes(path: String, note: String?) {
        val photoNote = PhotoNotes(
            activity!!.flukeApplication.firstUserId,
            activity!!.flukeApplication.firstOrganizationId
        )

        // The content Uri may be temporary, so its bytes are copied into an app-owned image file
        // before the note is built.
        val photoNoteFile = FileUtil.getImageFile()
        try {
            val iStream = activity!!.contentResolver.openInputStream(
                Uri.parse(path)
            )

            FileUtils.copy(iStream!!, photoNoteFile)
        } catch (e: IOException) {
            e.printStackTrace()
            return
        }

        // The path is first set to the copied file's path and only then replaced with what
        // getPhotoNoteFileName returns, so these two assignments must stay in this order.
        photoNote.path = photoNoteFile.path

        photoNote.path = photoNote.getPhotoNoteFileName()
        photoNote.objectId = objectId
        photoNote.objectType = objectType
        photoNote.name = note

        // Saved parent: create, record an analytics event marked as a photo note (true), reload
        // the list, then start the file upload. Unsaved parent: the upload waits until
        // saveAllNotesOnDB.
        if (mIsParentEntryAdded) {
            photoNote.create(FlukeDatabaseHelper.getInstance(context).openDatabase())

            trackNotesEvent(
                true, objectId!!, inspection.inspectionTypeId, objectType)
            getNotesList()
            photoNote.uploadFile(
                activity!!.flukeApplication,
                null,
                UploadFiles.ACTION_UPLOAD_ERROR
            )
        } else {
            mPhotoNotesList.add(photoNote)
            updateNotesAdapter(
                mergeList(
                    mTextNotesList,
                    mPhotoNotesList
                )
            )
        }
    }

    /**
     * defer makes sortedNotes run on a new thread at subscription time, and the result is
     * delivered on the main thread, where the adapter is updated. An error dismisses the wait
     * dialog and is logged.
     */
    protected fun getNotesList() {
        Observable.defer { Observable.just(sortedNotes) }.observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.newThread()).subscribe(
                { notesArrayList: ArrayList<NetworkManagedObject?>? ->
                    mIsShowProgress.set(false)
                    updateNotesAdapter(notesArrayList!!)
                },
                { error ->
                    dismissWaitDialog()
                    Log.e("Error", error.message!!)
                })
    }

    /**
     * Reads the notes for objectId and, when measurement groups are known, also the notes for
     * every group id, then merges both sets newest first.
     */
    private val sortedNotes: ArrayList<NetworkManagedObject?>
        get() {
            var groupNotes = arrayListOf<NetworkManagedObject?>()
            if (measurmentGroups.isNotEmpty()) {
                var i = 0
                var textNoteFilter = ""
                var photoNoteFilter = ""
                val iterator: Iterator<String?> = measurmentGroups.iterator()

                // Builds one OR clause per group id, each value escaped by sqlEscapeString. For
                // ids a and b the text filter becomes TextNotes.objectId = 'a' OR
                // TextNotes.objectId = 'b'.
                while (iterator.hasNext() && i < measurmentGroups.size) {
                    val id = iterator.next()
                    textNoteFilter += "TextNotes.objectId = " + DatabaseUtils.sqlEscapeString("$id")
                    photoNoteFilter += "PhotoNotes.objectId = " + DatabaseUtils.sqlEscapeString("$id")
                    // The separator is skipped after the last id, so the filter never ends with a
                    // dangling OR.
                    if (i != measurmentGroups.size - 1) {
                        textNoteFilter += " OR "
                        photoNoteFilter += " OR "
                    }
                    i++
                }
                val notes = TextNotes().readListFromDatabase(
                    FlukeDatabaseHelper.getInstance(context).openDatabase(), textNoteFilter, false
                )
                val photoNotes = PhotoNotes().readListFromDatabase(FlukeDatabaseHelper.getInstance(context).openDatabase(),
                    photoNoteFilter,
                    false
                )
                groupNotes = mergeList(notes, photoNotes)
            }
            // The object's own notes are always read; objectId is escaped through a string
            // template, so a null objectId becomes the text null.
            val notes = TextNotes().readListFromDatabase(
                FlukeDatabaseHelper.getInstance(context).openDatabase(),
                "TextNotes.objectId = " + DatabaseUtils.sqlEscapeString("$objectId"), false
            )
            val photoNotes = PhotoNotes().readListFromDatabase(
                FlukeDatabaseHelper.getInstance(context)
                    .openDatabase(), "PhotoNotes.objectId = " + DatabaseUtils.sqlEscapeString("$objectId"), false
            )
            val notesList: ArrayList<NetworkManagedObject?> = mergeList(notes, photoNotes)
            // With no groups, only the object's own notes are returned; otherwise the two merged
            // lists are merged again, which keeps the newest-first order.
            return if (measurmentGroups.isNotEmpty()) mergeList(notesList, groupNotes) else notesList
        }

    private fun updateNotesAdapter(notesArrayList: ArrayList<NetworkManagedObject?>) {
        // The nullable list is cast to a non-null element type without checking; mergeList does
        // not add nulls of its own.
        mInspectionNotesAdapter.setInspectionNotesList(notesArrayList as ArrayList<NetworkManagedObject>, this)
        mIsShowNotesList.set(notesArrayList.isNotEmpty())
    }

    /**
     * Concatenates the two lists into a new ArrayList and sorts it by modifiedDate, newest first.
     * compareValues ranks null below any value, and the arguments are swapped, so undated entries
     * go last: dates 5, null, 9 sort to 9, 5, null.
     */
    private fun mergeList(
        textNotes: List<NetworkManagedObject?>,
        photoNotes: List<NetworkManagedObject?>
    ): ArrayList<NetworkManagedObject?> {
        val list = ArrayList<NetworkManagedObject?>(textNotes + photoNotes)
        list.sortWith { first, second -> compareValues(second?.modifiedDate, first?.modifiedDate) }
        return list
    }

    val adapter: InspectionNotesAdapter
        get() = mInspectionNotesAdapter

    /**
     * Ignored once the inspection is completed. A text note is loaded into the editor, and a photo
     * note opens the photo editor.
     */
    override fun onInspectionNotesClick(view: View, item: NetworkManagedObject) {
        if (!isInspectionCompleted) {
            if (item is TextNotes) {
                // If another note was already being edited, it goes back into the adapter's
                // selection before the new one replaces it.
                if (updateTextNotes.noteText != null) {
                    mInspectionNotesAdapter.addSelectedItem(updateTextNotes)
                }
                updateTextNotes = item
                noteTextFiled.set(updateTextNotes.noteText)
                noteTextFiled.notifyChange()
                // A loaded note must carry a non-null tag, or this !! throws.
                notesTag = updateTextNotes.noteTag!!
                // Compares against the same English literals that MenuItemClickListener and
                // clearViews store.
                when (notesTag) {
                    "No tag" -> noteTagIcon.set(R.drawable.ic_no_tag)
                    "Tag as needs attention" -> noteTagIcon.set(R.drawable.ic_tag_attention)
                    "Tag as failed" -> noteTagIcon.set(R.drawable.ic_tag_failed)
                }
                // While it is being edited, the note is taken out of the adapter's selection; save
                // or cancel puts it back.
                mInspectionNotesAdapter.removeSelectedItem(item)
                isUpdateTextNotes = true
                mIsShowTextNoteDeleteButton.set(true)
                scrollToNotes()
            } else {
                // Any item that is not a TextNotes is cast to PhotoNotes.
                val note = item as PhotoNotes
                val intent = Intent(activity, AddEditPhotoNoteActivity::class.java)
                intent.putExtra("photo_note", note as Parcelable)
                // The result comes back under request code REQ_EDIT_PHOTO_NOTE in onActivityResult.
                activity!!.startActivityForResult(intent, UIConstants.REQ_EDIT_PHOTO_NOTE)
            }
        }
    }

    /**
     * Walks up the parents of voice_and_text_notes to the first NestedScrollView and scrolls it.
     * If there is none, nothing happens.
     */
    private fun scrollToNotes() {
        val notes =
            activity!!.findViewById<AppCompatTextView>(R.id.voice_and_text_notes)
        val notesLayout = activity!!.findViewById<LinearLayoutCompat>(R.id.inspection_notes_layout)
        var parent = notes.parent
        while (parent != null && parent !is NestedScrollView) {
            parent = parent.parent
        }
        if (parent != null && parent is NestedScrollView) {
            if (objectType == "circuit") {
                // For circuits the scroll is posted to the main looper, so it runs after the
                // current message and reads inspection_notes_layout's bottom at that time.
                Handler(Looper.getMainLooper()).post { parent.scrollTo(0, notesLayout.bottom) }
            } else {
                // Other object types scroll to the notes view's own scrollY value.
                parent.scrollTo(0, notes.scrollY)
            }
        }
    }

    /**
     * Persists the in-memory notes under the new parent id. Each note gets a fresh random id and
     * dirtyFlag None before create, and an analytics event is recorded for each one. Photo files
     * are uploaded right after each row is created. The lists are not cleared here.
     */
    protected fun saveAllNotesOnDB(db: SQLiteDatabase, objectId: String) {
        for (notes in mTextNotesList) {
            notes.textNoteId = UUID.randomUUID().toString()
            notes.objectId = objectId
            notes.dirtyFlag = NetworkManagedObject.DirtyFlag.None.ordinal
            notes.create(db)
            trackNotesEvent(
                false, objectId, inspection.inspectionTypeId, objectType)
        }
        for (notes in mPhotoNotesList) {
            notes.photoNoteId = UUID.randomUUID().toString()
            notes.objectId = objectId
            notes.dirtyFlag = NetworkManagedObject.DirtyFlag.None.ordinal
            notes.create(db)
            notes.uploadFile(
                activity!!.flukeApplication,
                null,
                UploadFiles.ACTION_UPLOAD_ERROR
            )
            trackNotesEvent(
                true, objectId, inspection.inspectionTypeId, objectType)
        }
    }

    /**
     * Both launchers cast the activity to InspectionsParentActivity; with any other host activity
     * the cast or the !! throws.
     */
    private fun launchTakePicture() {
        (activity as InspectionsParentActivity?)!!.launchCamera()
    }

    private fun launchSelectPicture() {
        (activity as InspectionsParentActivity?)!!.launchPhotoLibrary()
    }

    /**
     * Photo-note source menu anchored to photo_note_icon. The asset menu is reused with its
     * "select from asset image" item hidden, so only camera and library remain. The listener
     * returns false for every item.
     */
    private fun showPopupMenu() {
        val contextThemeWrapper: Context = ContextThemeWrapper(
            activity,
            R.style.AssetPopupMenuStyle3
        )
        val popup = PopupMenu(contextThemeWrapper, activity!!.findViewById(R.id.photo_note_icon))

        val inflater = popup.menuInflater
        inflater.inflate(R.menu.menu_asset_add_component, popup.menu)
        val selectFromImageLibrary = popup.menu.findItem(R.id.select_from_asset_image)
        selectFromImageLibrary.isVisible = false
        popup.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.take_photo) {
                launchTakePicture()
            } else if (item.itemId == R.id.from_photo_library) {
                launchSelectPicture()
            }
            false
        }
        popup.show()
    }

    /**
     * REQ_ADD_PHOTO_NOTE is the photo editor's result: retake_type 1 reopens the camera, 2 reopens the library,
     * and anything else saves the image and note. REQ_CAMERA carries no data, so the image Uri is taken
     * from the activity. REQ_EDIT_PHOTO_NOTE edits or deletes an existing photo note.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == UIConstants.REQ_ADD_PHOTO_NOTE && resultCode == Activity.RESULT_OK) {
            // data and its extras must be present on a RESULT_OK reply; a missing bundle throws.
            val extras = data!!.extras
            when (extras!!.getInt("retake_type")) {
                1 -> launchTakePicture()
                2 -> launchSelectPicture()
                else -> {
                    val path = extras.getString("image")
                    val message = extras.getString("note")
                    // The editor must return an "image" Uri string. The note text may be null.
                    addPhotoNotes(path!!, message)
                }
            }
        } else if (requestCode == UIConstants.REQ_CAMERA && resultCode == Activity.RESULT_OK) {
            val inspectionsActivity = activity as InspectionsParentActivity?
            val intent = Intent(activity, AddEditPhotoNoteActivity::class.java)
            // The camera result carries no data, so the Uri comes from the activity; it must be
            // non-null at this point.
            val photoUri: Uri =
                inspectionsActivity?.cameraFilePathName!!
            intent.putExtra(
                "image",
                photoUri.toString()
            )
            // retake_type 1 is sent so that a retake from the editor comes back through the REQ_ADD_PHOTO_NOTE
            // branch to the camera.
            intent.putExtra("retake_type", 1)
            // The editor's reply comes back as REQ_ADD_PHOTO_NOTE, which closes the camera,
            // editor, save loop.
            activity!!.startActivityForResult(intent, UIConstants.REQ_ADD_PHOTO_NOTE)
        } else if (requestCode == UIConstants.REQ_EDIT_PHOTO_NOTE && resultCode == Activity.RESULT_OK) {
            val extras = data!!.extras
            val photoNote =
                extras!!.getParcelable<Parcelable>("photo_note")!! as PhotoNotes
            if (extras.getBoolean("delete")) {
                deletePhotoNote(photoNote)
            } else {
                savePhotoNote(photoNote)
            }
        }
        // Results that match none of the branches, including cancellations, are only passed on to
        // the superclass.
        super.onActivityResult(requestCode, resultCode, data)
    }

    @Throws(FileNotFoundException::class, IOException::class)
    fun getBitmap(cr: ContentResolver, url: Uri): Bitmap {
        val input = cr.openInputStream(url)
        val bitmap = BitmapFactory.decodeStream(input)
        input!!.close()
        return bitmap!!
    }

    fun convertBitmapToByteArray(bitmap: Bitmap): ByteArray {
        val byteArrayOutputStream = ByteArrayOutputStream()
        // PNG is lossless, so Bitmap.compress ignores the quality value of 100.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
        return byteArrayOutputStream.toByteArray()
    }

    /**
     * Saved parent: the update runs on the calling thread under a wait dialog, then an empty
     * Observable hops to the main thread to dismiss the dialog and reload.
     */
    private fun savePhotoNote(photoNote: PhotoNotes) {
        if (mIsParentEntryAdded) {
            startWaitDialog(R.string.please_wait, true)
            photoNote.update(FlukeDatabaseHelper.getInstance(context).openDatabase())

            Observable.just(Unit).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(
                    { unit ->
                        dismissWaitDialog()
                        getNotesList()
                    },
                    { error ->
                        dismissWaitDialog()
                        Log.e("Error", error.message!!)
                    })
        } else {
            // Unsaved parent: the copy returned by the editor replaces the entry with the same
            // photoNoteId and gets a new modifiedDate, so it sorts to the top.
            mPhotoNotesList.removeIf { it.photoNoteId == photoNote.photoNoteId }
            photoNote.modifiedDate = TimeUtil.getGMTTimeInMillis()
            mPhotoNotesList.add(photoNote)
            updateNotesAdapter(
                mergeList(
                    mTextNotesList,
                    mPhotoNotesList
                )
            )
        }
    }

    /**
     * Same two paths as savePhotoNote. Here the reload is started before the wait dialog is
     * dismissed, and the in-memory path removes every entry with the matching photoNoteId.
     */
    private fun deletePhotoNote(photoNote: PhotoNotes) {
        if (mIsParentEntryAdded) {
            startWaitDialog(R.string.please_wait, true)
            photoNote.delete(FlukeDatabaseHelper.getInstance(context).openDatabase())

            Observable.just(Unit).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(
                    { unit ->
                        getNotesList()
                        dismissWaitDialog()
                    },
                    { error ->
                        dismissWaitDialog()
                        Log.e("Error", error.message!!)
                    })
        } else {
            mPhotoNotesList.removeIf { it.photoNoteId == photoNote.photoNoteId }
            updateNotesAdapter(
                mergeList(
                    mTextNotesList,
                    mPhotoNotesList
                )
            )
        }
    }

    /**
     * Turns the server's text notes into database rows. The Apollo objects are serialized to JSON
     * with Gson, and readArrayFromJson parses that JSON with Jackson for the given organization.
     * The parsed list is passed to removeLocallyUpdated and then written by updateListInDatabase.
     */
    private fun updateTextNotesListOnDB(
        response: Response<GetTextNotesQuery.Data?>,
        orgId: String
    ) {
        val jfactory = JsonFactory()

        // data must be non-null; a response without data throws here.
        val textNotes: List<GetTextNotesQuery.TextNotesByObject> =
            response.data!!.textNotesByObject()

        val parser = jfactory.createParser(
            Gson().toJson(
                textNotes
            )
        )
        val notes = TextNotes()
        val db = FlukeDatabaseHelper.getInstance(context).openDatabase()
        val textNoteList = notes.readArrayFromJson(parser, orgId)
        notes.removeLocallyUpdated(db!!, textNoteList.toMutableList())
        ManagedObject.updateListInDatabase(db, textNoteList, true, true)
    }

    /**
     * Photo-note version of updateTextNotesListOnDB. Here the list inside the response must also
     * be non-null.
     */
    private fun updatePhotoNotesListOnDB(
        response: Response<GetPhotoNotesQuery.Data?>,
        orgId: String
    ) {
        val jfactory = JsonFactory()
        val photoNotes: List<GetPhotoNotesQuery.PhotoNotesByObject> =
            response.data!!.photoNotesByObject()!!


        val parser = jfactory.createParser(
            Gson().toJson(
                photoNotes
            )
        )
        val notes = PhotoNotes()
        val db = FlukeDatabaseHelper.getInstance(context).openDatabase()
        val photoNoteList = notes.readArrayFromJson(parser!!, orgId)
        notes.removeLocallyUpdated(db!!, photoNoteList.toMutableList())
        ManagedObject.updateListInDatabase(db, photoNoteList, true, true)
    }

    /**
     * Join flags for the two sync queries. Whichever handler finishes second, on success, error or
     * network failure, triggers the reload, so the list is re-read once both have finished.
     * Neither flag is set back to false.
     */
    private var isTextNotesLoaded = false
    private var isPhotoNotesLoaded = false
    /**
     * The database write runs on the thread that calls this. The flag update is delivered on the
     * main thread, so both queries' flags are changed on the same thread.
     */
    private fun handleTextNotesResponse(response: Response<GetTextNotesQuery.Data?>, orgId: String) {
        updateTextNotesListOnDB(response, orgId)
        Observable.just(Unit).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io()).subscribe(
                { res: Unit? ->
                    isTextNotesLoaded = true
                    if (isPhotoNotesLoaded) {
                        getNotesList()
                    }
                },
                { error ->
                    isTextNotesLoaded = true
                    if (isPhotoNotesLoaded) {
                        getNotesList()
                    }
                    Log.e("Error", error.message!!)
                })
    }

    private fun handlePhotoNotesResponse(response: Response<GetPhotoNotesQuery.Data?>, orgId: String) {
        updatePhotoNotesListOnDB(response, orgId)
        Observable.just(Unit).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io()).subscribe(
                { res: Unit? ->
                    isPhotoNotesLoaded = true
                    if (isTextNotesLoaded) {
                        getNotesList()
                    }
                },
                { error ->
                    isPhotoNotesLoaded = true
                    if (isTextNotesLoaded) {
                        getNotesList()
                    }
                    Log.e("Error", error.message!!)
                })
    }

    /**
     * Fetches text notes changed since syncTime for one object. NETWORK_ONLY bypasses Apollo's
     * cache. requestTime is taken just before the query is sent, so changes made while the request
     * is in flight are fetched again next time.
     */
    private fun getTextNotesByObjectId(
        objectId: String, syncTime: LocalDateTime, orgId: String, token: String, type: String
    ) {
        val apolloClient = FCApolloAPIClient.getApolloClient(
            Constants.Environment.getInspectionsUrl(), token, false, null
        )
        val inspectionNotesQuery = GetTextNotesQuery(objectId, type, syncTime)
        val requestTime = System.currentTimeMillis()
        apolloClient.query(inspectionNotesQuery).responseFetcher(
            ApolloResponseFetchers.NETWORK_ONLY
        ).enqueue(object : ApolloCall.Callback<GetTextNotesQuery.Data?>() {
            // The sync time is stored after the response is processed, as the moment the request
            // was sent, so the next request asks only for changes after that moment. On failure it
            // is not advanced.
            override fun onResponse(response: Response<GetTextNotesQuery.Data?>) {
                handleTextNotesResponse(response, orgId)

                // The key is per object, for example lastTextNotesSync_<objectId>, and
                // updateObjectIdAndType reads it back.
                val preferences = context.getSharedPreferences(
                    SyncAdapter.SYNC_PREFERENCES_STORE, Context.MODE_PRIVATE)
                preferences.edit().putLong(
                    String.format("lastTextNotesSync_%s", objectId),
                    requestTime
                ).apply()
            }

            // A network failure still counts as "loaded" for the join, so the other query's
            // results are shown; the error is reported to the crash reporter.
            override fun onFailure(e: ApolloException) {
                FirebaseCrashlyticsUtil.recordException(e)
                Handler(Looper.getMainLooper()).post {
                    isTextNotesLoaded = true
                    if (isPhotoNotesLoaded) {
                        getNotesList()
                    }
                }
            }
        })
    }

    /**
     * Photo-note version of getTextNotesByObjectId; its sync time is stored under
     * lastPhotoNotesSync_<objectId>.
     */
    private fun getPhotoNotesByObjectId(
        objectId: String, syncTime: LocalDateTime, orgId: String, token: String,
        type: String
    ) {
        val apolloClient = FCApolloAPIClient.getApolloClient(
            Constants.Environment.getInspectionsUrl(), token, false,
            null
        )
        val inspectionNotesQuery = GetPhotoNotesQuery(objectId, type, syncTime)
        val requestTime = System.currentTimeMillis()
        apolloClient.query(inspectionNotesQuery).responseFetcher(
            ApolloResponseFetchers.NETWORK_ONLY
        ).enqueue(object : ApolloCall.Callback<GetPhotoNotesQuery.Data?>() {
            override fun onResponse(response: Response<GetPhotoNotesQuery.Data?>) {
                handlePhotoNotesResponse(response, orgId)

                val preferences = context.getSharedPreferences(
                    SyncAdapter.SYNC_PREFERENCES_STORE, Context.MODE_PRIVATE)
                preferences.edit().putLong(
                    String.format("lastPhotoNotesSync_%s", objectId),
                    requestTime
                ).apply()
            }

            override fun onFailure(e: ApolloException) {
                FirebaseCrashlyticsUtil.recordException(e)
                Handler(Looper.getMainLooper()).post {
                    isPhotoNotesLoaded = true
                    if (isTextNotesLoaded) {
                        getNotesList()
                    }
                }
            }
        })
    }

    /**
     * Sets the object the notes belong to and, unless objectId equals the fixed literal below,
     * starts both sync queries with the last stored sync times.
     */
    fun updateObjectIdAndType(objectId: String, objectType: String) {
        this.objectId = objectId
        this.objectType = objectType
        val application = (activity!!.application as FlukeApplication)
        if (objectId != "abcdefgh-ijkl-mnop-qrst-uvwxyz123456") {
            val sharedPreferences = context.getSharedPreferences(
                SyncAdapter.SYNC_PREFERENCES_STORE, Context.MODE_PRIVATE)

            // With no stored time for this object, the fixed default value is used, and
            // TimeUtil.toISO converts it before it is sent.
            val lastTextNoteTime = sharedPreferences.getLong(
                String.format("lastTextNotesSync_%s", objectId),
                31429800000L
            )
            val lastPhotoNotesTime = sharedPreferences.getLong(
                String.format("lastPhotoNotesSync_%s", objectId),
                31429800000L
            )
            // Both queries use the application's first organization id and login token, and each
            // is sent right after the other without waiting.
            getTextNotesByObjectId(
                objectId, TimeUtil.toISO(lastTextNoteTime), application.firstOrganizationId,
                application.loginAPIResponse.token, objectType
            )
            getPhotoNotesByObjectId(
                objectId, TimeUtil.toISO(lastPhotoNotesTime), application.firstOrganizationId,
                application.loginAPIResponse.token, objectType
            )
        }
    }

    /**
     * Switches to the test result tab and rebuilds the tree each time it is selected.
     */
    fun onTestResultsClick() {
        mIsTestResultView.set(true)
        getTestResults()
    }

    fun onDetailClick() {
        mIsNotesVisible.set(true)
        mIsTestResultView.set(false)
    }

    /**
     * Rebuilds the test result tree inside test_result under a loading dialog. mapTestResults is
     * evaluated when just() is built, on the calling thread; the schedulers only affect delivery,
     * which happens on the main thread.
     */
    private fun getTestResults() {
        startWaitDialog(R.string.loading, true)
        val observable = Observable.just(
            mapTestResults()
        )
        observable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(
            { map ->
                val frame = activity!!.findViewById<FrameLayout>(R.id.test_result)
                frame.removeAllViewsInLayout()
                // With no linked measurements, the notes area is hidden and the frame is left
                // empty.
                if (map == null || map.isEmpty()) {
                    mIsNotesVisible.set(false)
                } else {
                    mIsNotesVisible.set(true)
                    // One top-level node per test function, each filled by createTestFunction with
                    // its sub-labels and measurements.
                    val rootTree: TreeNode = TreeNode.root()
                    for (key in map.keys) {
                        createTestFunction(key, map, rootTree)
                    }
                    val treeView = AndroidTreeView(context, rootTree)
                    treeView.setDefaultAnimation(false)
                    treeView.setDefaultContainerStyle(R.style.TreeNodeStyleDivided)
                    treeView.setDefaultViewHolder(TestFunctionItemHolder::class.java)
                    frame.addView(treeView.view)
                    // After a status edit, the stored branch is reopened: selectedNode is the
                    // sub-label node, so both it and its parent test function are expanded. The
                    // parent's view must be a TextView for its arrow to be changed.
                    if (selectedNode != null) {
                        treeView.expandNode(selectedNode)
                        treeView.expandNode(selectedNode?.parent)
                        (selectedNode?.parent?.viewHolder?.view as TextView).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_drop_down_black_24dp, 0, 0, 0)
                        // Wakes any thread waiting on the tree view's monitor. notifyAll requires
                        // holding that monitor, so the call sits inside synchronized.
                        synchronized(treeView) {
                            (treeView as java.lang.Object).notifyAll()
                        }
                        // The selection is cleared so later rebuilds do not reopen the branch
                        // again.
                        selectedNode = null
                        selectedMeasurementId = null
                    }
                }
                dismissWaitDialog()
            }, { error ->
                dismissWaitDialog()
                Log.e("Error", error.message!!)
            })
    }

    /**
     * Adds a test-function node under the root. createSubMenu returns the node it was given, so
     * every sub-label is attached to this one function node. Returns the root, or null for a null
     * key.
     */
    private fun createTestFunction(key: String?,
        map: Map<String, Map<String, List<TestResultsMeasurement>>>,
        node: TreeNode?): TreeNode? {
        if (key == null) {
            return null
        }

        val testFunctional = TreeNode(TestFunctionItemHolder.ItemLoc(
            activity,
            false,
            objectId,
            key,
            null,
            null,
            null
        ), null)
        node!!.addChild(testFunctional)
        testFunctional.setExpanded(true)
        var subNode: TreeNode? = testFunctional
        val subMenuMap: Map<String, List<TestResultsMeasurement>> = map[key]!!
        for (subMenuKey in subMenuMap.keys) {
            subNode = createSubMenu(subMenuKey, subMenuMap, subNode)
        }
        return node
    }

    /**
     * Adds one sub-label node, whose ItemLoc flag is true, and places all its measurements under
     * it. createMeasurements returns its node argument, so the measurements become siblings in
     * list order.
     */
    private fun createSubMenu(key: String?, map: Map<String, List<TestResultsMeasurement>>,
                              node: TreeNode?): TreeNode? {
        if (key == null) {
            return null
        }
        val iTestResult = TreeNode(TestFunctionItemHolder.ItemLoc(
            activity,
            true,
            objectId,
            key,
            null,
            null,
            null
        ), null)
        node!!.addChild(iTestResult)
        var measurement: TreeNode? = iTestResult
        val measurements: List<TestResultsMeasurement?> = map[key]!!
        for (testResultsMeasurement in measurements) {
            measurement = createMeasurements(testResultsMeasurement, measurement)
        }
        return node
    }

    /**
     * Adds a leaf for one measurement whose ItemLoc carries this view model as the click listener,
     * so the leaf's menu reaches onMeasurementMenuClick.
     */
    private fun createMeasurements(measurement: TestResultsMeasurement?, node: TreeNode?): TreeNode? {
        if (measurement == null) {
            return null
        }
        val itemLoc = TestFunctionItemHolder.ItemLoc(
            activity,
            false,
            objectId,
            null,
            measurement.compactMeasurementGroup,
            measurement.associateMeasurement,
            this as TestFunctionItemHolder.ItemClickListener
        )
        val measurementNode = TreeNode(itemLoc, null)
        node!!.addChild(measurementNode)
        // When this leaf is the measurement being edited, its parent sub-label node is recorded as
        // selectedNode so getTestResults can expand it.
        if (selectedMeasurementId != null
            && measurement.compactMeasurementGroup.measGroupId.equals(selectedMeasurementId)) {
            selectedNode = node
        }
        return node
    }

    /**
     * Reads every associate-measurement row for objectId, then loads those measurement groups.
     * Their ids are added to measurmentGroups and the notes list is reloaded so group notes
     * appear. Returns null when nothing is linked.
     */
    private fun mapTestResults(): Map<String, Map<String, List<TestResultsMeasurement>>>? {
        val db = FlukeDatabaseHelper.getInstance(context).openDatabase()
        val inspectionMeasurements = InspectionAssociateMeasurement().readListFromDatabase(
            db!!,
            "AssociateMeasurement.inspectionAssetId=" + DatabaseUtils.sqlEscapeString("$objectId"),
            false
        )

        if (inspectionMeasurements.isNotEmpty()) {
            val associateMeasurementMap =
                measurementIdConfigurationMap(inspectionMeasurements)
            val measurements = DBUtils.readMeasurementGroups(
                associateMeasurementMap.keys.toTypedArray(),
                activity
            )
            for (measurement in measurements) {
                measurmentGroups.add(measurement.measGroupId)
            }
            getNotesList()

            val finalMeasurementMap = getFinalMeasurementMap(associateMeasurementMap, measurements!!)
            return finalMeasurementMap
        }
        return null
    }

    /**
     * Indexes the associations by measurementId. Rows without an id are skipped, and a later row
     * with the same id replaces the earlier one.
     */
    private fun measurementIdConfigurationMap(associateMeasurements: List<InspectionAssociateMeasurement>)
        : Map<String, InspectionAssociateMeasurement> {
        var map: MutableMap<String, InspectionAssociateMeasurement> = HashMap()
        for (associateMeasurement in associateMeasurements) {
            if (associateMeasurement.measurementId != null) {
                map[associateMeasurement.measurementId!!] = associateMeasurement
            }
        }
        return map
    }

    /**
     * Groups the measurements into heading, then sub-label, then list. Only the first header, its
     * first detail and that detail's first test result are read, and groups without an association
     * are skipped. LinkedHashMap keeps headings and labels in the order they first appear.
     */
    private fun getFinalMeasurementMap(associateMeasMap: Map<String, InspectionAssociateMeasurement>,
                                       measurements: List<CompactMeasurementGroup>): Map<String, Map<String, List<TestResultsMeasurement>>> {
        val finalMap: LinkedHashMap<String, LinkedHashMap<String, MutableList<TestResultsMeasurement>>> =
            LinkedHashMap()
        for (measurement in measurements) {
            if (measurement.measurementHeader.isNotEmpty() && measurement.measurementHeader[0].hudsonMeasurementDetail.isNotEmpty()) {
                val hudsonMeasurementDetail = measurement.measurementHeader[0].hudsonMeasurementDetail[0]
                val testResultRecord = hudsonMeasurementDetail.testResult[0]
                val inspectionAssociateMeasurement: InspectionAssociateMeasurement? = if (associateMeasMap.containsKey(measurement.measGroupId)) associateMeasMap[measurement.measGroupId] else null
                if (inspectionAssociateMeasurement != null) {
                    // The detail's test mode chooses the mapping; modes not listed add nothing to
                    // the map.
                    when(FlukeDevice.BLE_READING_FUNC.getEnum(hudsonMeasurementDetail.testMode)) {
                        FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_INSULATION -> insulationMapping(activity as Context, finalMap, measurement, testResultRecord.testConfiguration, inspectionAssociateMeasurement)
                        FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_CONTINUITY -> continuityMapping(activity as Context, finalMap, measurement, inspectionAssociateMeasurement)
                        FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_LOOP_TRIP, FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_LOOP_NO_TRIP -> loopTest(activity as Context, finalMap, measurement, testResultRecord.testConfiguration, inspectionAssociateMeasurement)
                        FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_RCD_TIME, FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_RCD_TIME_AUTO -> rcdTrippingTime(activity as Context, finalMap, measurement, testResultRecord.testConfiguration, inspectionAssociateMeasurement)
                        FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_RCD_RAMP -> rcdTrippingCurrent(activity as Context, finalMap, measurement, testResultRecord.testConfiguration, inspectionAssociateMeasurement)
                        FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_PHASE_ROTATION, FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_EARTH_RESISTANCE, FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_MFT_AUTO_TEST, FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_VAC -> additionalTestsMapping(activity as Context, finalMap, measurement, hudsonMeasurementDetail.testMode, inspectionAssociateMeasurement)
                        else -> {}
                    }
                }
            }
        }
        return finalMap
    }

    /**
     * Insulation results go under a label chosen by group1 (-1, 0, 1 or 2). Any other value adds
     * no entry, but the heading is still stored, possibly with no labels.
     */
    private fun insulationMapping(context: Context,
                                  finalMap: LinkedHashMap<String, LinkedHashMap<String, MutableList<TestResultsMeasurement>>>,
                                  measurement: CompactMeasurementGroup,
                                  testConfiguration: TestConfiguration,
                                  inspectionAssociateMeasurement: InspectionAssociateMeasurement) {
        val child: LinkedHashMap<String, MutableList<TestResultsMeasurement>>
        child = if (finalMap.containsKey(context.getString(R.string.insulation_resistance))) finalMap.get(context.getString(R.string.insulation_resistance))!! else LinkedHashMap()
        when (testConfiguration.testModeSetup.group1) {
            -1 -> addMeasurementToMap(child, "Live/Live", measurement, inspectionAssociateMeasurement)
            0 -> addMeasurementToMap(child, "Live/Neutral", measurement, inspectionAssociateMeasurement)
            1 -> addMeasurementToMap(child, "Live/Earth", measurement, inspectionAssociateMeasurement)
            2 -> addMeasurementToMap(child, "Neutral/Earth", measurement, inspectionAssociateMeasurement)
        }
        finalMap[context.getString(R.string.insulation_resistance)] = child
    }

    private fun continuityMapping(context: Context, finalMap: LinkedHashMap<String, LinkedHashMap<String, MutableList<TestResultsMeasurement>>>, measurement: CompactMeasurementGroup, inspectionAssociateMeasurement: InspectionAssociateMeasurement) {
        val child: LinkedHashMap<String, MutableList<TestResultsMeasurement>> = if (finalMap.containsKey(context.getString(R.string.continuty))) finalMap[context.getString(R.string.continuty)]!! else LinkedHashMap()
        val configuration = inspectionAssociateMeasurement.configuration
        if (TextUtils.isEmpty(configuration)) {
            addMeasurementToMap(child, "(\u2126)", measurement, inspectionAssociateMeasurement)
        } else {
            addMeasurementToMap(child, configuration!!, measurement, inspectionAssociateMeasurement)
        }
        finalMap[context.getString(R.string.continuty)] = child
    }

    /**
     * group3 0 gives Ze for distribution boards and Zs otherwise, and 256 gives Zmax. Other values
     * leave the heading with no new entry.
     */
    private fun loopTest(context: Context, finalMap: LinkedHashMap<String, LinkedHashMap<String, MutableList<TestResultsMeasurement>>>, measurement: CompactMeasurementGroup, testConfiguration: TestConfiguration, inspectionAssociateMeasurement: InspectionAssociateMeasurement) {
        val child: LinkedHashMap<String, MutableList<TestResultsMeasurement>>
        child = if (finalMap.containsKey(context.getString(R.string.loop_test))) finalMap.get(context.getString(R.string.loop_test))!! else LinkedHashMap()
        when (testConfiguration.testModeSetup.group3) {
            0 -> if (objectType == "distribution_board") {
                addMeasurementToMap(child, "Ze", measurement, inspectionAssociateMeasurement)
            } else {
                addMeasurementToMap(child, "Zs", measurement, inspectionAssociateMeasurement)
            }
            256 -> addMeasurementToMap(child, "Zmax", measurement, inspectionAssociateMeasurement)
        }
        finalMap[context.getString(R.string.loop_test)] = child
    }

    private fun rcdTrippingTime(context: Context,
                                finalMap: LinkedHashMap<String, LinkedHashMap<String, MutableList<TestResultsMeasurement>>>,
                                measurement: CompactMeasurementGroup,
                                testConfiguration: TestConfiguration,
                                inspectionAssociateMeasurement: InspectionAssociateMeasurement) {
        val child: LinkedHashMap<String, MutableList<TestResultsMeasurement>> = if (finalMap.containsKey(context.getString(R.string.rcd_tripping_time))) finalMap[context.getString(R.string.rcd_tripping_time)]!! else LinkedHashMap()
        addMeasurementToMap(child, "\u2206T", measurement, inspectionAssociateMeasurement)
        finalMap[context.getString(R.string.rcd_tripping_time)] = child
    }

    private fun rcdTrippingCurrent(context: Context, finalMap: LinkedHashMap<String, LinkedHashMap<String, MutableList<TestResultsMeasurement>>>, measurement: CompactMeasurementGroup, testConfiguration: TestConfiguration, inspectionAssociateMeasurement: InspectionAssociateMeasurement) {
        val child: LinkedHashMap<String, MutableList<TestResultsMeasurement>> = if (finalMap.containsKey(context.getString(R.string.rcd_tripping_level))) finalMap[context.getString(R.string.rcd_tripping_level)]!! else LinkedHashMap()
        val group2 = testConfiguration.testModeSetup.group2
        // group2 equal to 32 selects the "5 x" label; every other value uses the plain label.
        if (group2 == 32) {
            addMeasurementToMap(child, "5 x I\u2206N", measurement, inspectionAssociateMeasurement)
        } else {
            addMeasurementToMap(child, "I\u2206N", measurement, inspectionAssociateMeasurement)
        }
        finalMap[context.getString(R.string.rcd_tripping_level)] = child
    }

    /**
     * Collects the remaining test modes under one heading, each with its own fixed label.
     */
    private fun additionalTestsMapping(context: Context, finalMap: LinkedHashMap<String, LinkedHashMap<String, MutableList<TestResultsMeasurement>>>, measurement: CompactMeasurementGroup, testMode: Int, inspectionAssociateMeasurement: InspectionAssociateMeasurement) {
        var child: LinkedHashMap<String, MutableList<TestResultsMeasurement>> = if (finalMap.containsKey(context.getString(R.string.additional_test_results))) finalMap[context.getString(R.string.additional_test_results)]!! else LinkedHashMap()

        when (FlukeDevice.BLE_READING_FUNC.getEnum(testMode)) {
            FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_PHASE_ROTATION -> addMeasurementToMap(child, "Phase rotation", measurement, inspectionAssociateMeasurement)
            FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_EARTH_RESISTANCE -> addMeasurementToMap(child, "Earth resistance (RE)", measurement, inspectionAssociateMeasurement)
            FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_MFT_AUTO_TEST -> addMeasurementToMap(child, "Auto Test", measurement, inspectionAssociateMeasurement)
            FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_VAC -> addMeasurementToMap(child, "Voltage", measurement, inspectionAssociateMeasurement)
            else -> {}
        }
        finalMap[context.getString(R.string.additional_test_results)] = child
    }

    /**
     * Appends to the list for key, creating it on first use, so measurements keep their original
     * order within a label.
     */
    private fun addMeasurementToMap(child: LinkedHashMap<String, MutableList<TestResultsMeasurement>>, key: String, measurement: CompactMeasurementGroup, inspectionAssociateMeasurement: InspectionAssociateMeasurement) {
        val measurements: MutableList<TestResultsMeasurement> = if (child.containsKey(key)) child[key]!! else ArrayList()
        measurements.add(
            TestResultsMeasurement(
                inspectionAssociateMeasurement,
                measurement
            )
        )
        child[key] = measurements
    }

    /**
     * Popup for one result leaf: edit status opens the manual pass/fail screen, and delete asks
     * for confirmation and then removes the node. The listener returns false for both.
     */
    override fun onMeasurementMenuClick(view: View, treeView: AndroidTreeView, objectId: String?, node: TreeNode, measurement: CompactMeasurementGroup, inspectionAssociateMeasurement: InspectionAssociateMeasurement?) {
        val contextThemeWrapper: Context = ContextThemeWrapper(view.context, R.style.AssetPopupMenuStyle3)
        val popup = PopupMenu(contextThemeWrapper, view)
        val inflater = popup.menuInflater
        inflater.inflate(R.menu.menu_test_results_measurements, popup.menu)
        popup.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.edit_status) {
                launchManualPassFailActivity(
                    objectId, measurement, treeView, node, inspectionAssociateMeasurement)
            } else if (item.itemId == R.id.delete) {
                deleteMeasurement(objectId, measurement, treeView, node)
            }
            false
        }
        popup.show()
    }

    private fun launchManualPassFailActivity(objectId: String?, measurement: CompactMeasurementGroup, treeView: AndroidTreeView, node: TreeNode, inspectionAssociateMeasurement: InspectionAssociateMeasurement?) {
        // Remembered so that the onResume rebuild, when the screen returns, expands the edited
        // branch.
        selectedMeasurementId = measurement.measGroupId
        val intent = Intent()
        intent.putExtra("inspection", inspection as Parcelable)
        intent.putExtra("edit_test_result_status", true)
        intent.putExtra(
            "inspection_associate_measurement", inspectionAssociateMeasurement as Parcelable)
        intent.setClass((activity)!!, ManualPassFailActivity::class.java)
        // Started with startActivity, not for a result; the change shows up through onResume,
        // which rebuilds the tree while the test result tab is visible.
        activity?.startActivity(intent)
    }

    private fun deleteMeasurement(objectId: String?, measurement: CompactMeasurementGroup, treeView: AndroidTreeView, node: TreeNode) {
        inspectionCustomDialogFragment = InspectionCustomDialogFragment.newInstance(
            context.getString(R.string.delete_measurement),
            context.getString(R.string.delete_measurement_msg),
            context.getString(R.string.delete),
            context.getString(R.string.cancel),
            InspectionCustomDialogFragment.DialogType.DELETE,
            {
                // The database delete runs on the thread that handles the click. The Observable
                // only moves the dismissal and node removal to the main thread.
                deleteMeasurementInDB(objectId, measurement)
                val observable = Observable.just(Unit)
                observable.observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                        { res: Unit? ->
                            inspectionCustomDialogFragment.dismiss()
                            treeView.removeNode(node)
                        }, { error ->
                            inspectionCustomDialogFragment.dismiss()
                            Log.e("Error", error.message!!)
                        })
            },
            {
                inspectionCustomDialogFragment.dismiss()
            })
        inspectionCustomDialogFragment.show(activity!!.supportFragmentManager, "delete_measurement")
    }

    /**
     * Deletes the measurement group, then only the first associate row that matches both this
     * object and the group's id. Any other matching rows stay.
     */
    private fun deleteMeasurementInDB(objectId: String?, measurement: CompactMeasurementGroup) {
        val db = FlukeDatabaseHelper.getInstance(context).openDatabase()
        measurement.delete(db)
        val measurements = InspectionAssociateMeasurement().readListFromDatabase(db!!,
            "AssociateMeasurement.inspectionAssetId=" + DatabaseUtils.sqlEscapeString("$objectId") +
                " AND AssociateMeasurement.measurementId=" + DatabaseUtils.sqlEscapeString("${measurement.measGroupId}"),
            false)
        if (measurements.isNotEmpty()) {
            measurements[0].delete(db)
        }
    }

    /**
     * Tag menu handler. The literals it stores must match those compared in addTextNotes and
     * onInspectionNotesClick, or the icon will not follow the tag.
     */
    inner class MenuItemClickListener : PopupMenu.OnMenuItemClickListener {
        override fun onMenuItemClick(item: MenuItem): Boolean {
            when (item.itemId) {
                R.id.no_tag -> {
                    notesTag = "No tag"
                    noteTagIcon.set(R.drawable.ic_no_tag)
                }
                R.id.tag_needs_attention -> {
                    notesTag = "Tag as needs attention"
                    noteTagIcon.set(R.drawable.ic_tag_attention)
                }
                R.id.tag_failed -> {
                    notesTag = "Tag as failed"
                    noteTagIcon.set(R.drawable.ic_tag_failed)
                }
            }
            // Returning false leaves the event for other handlers; the tag is already stored.
            return false
        }
    }

    override fun onResume() {
        super.onResume()
        // The adapter's receiver is registered here and unregistered in onPause, so the two calls
        // stay paired across the activity lifecycle.
        mInspectionNotesAdapter.registerReceiver()
        // Rebuilds the tree when returning from the pass/fail editor so that status changes and
        // the remembered selection are applied.
        if (mIsTestResultView.get()) {
            getTestResults()
        }
    }

    override fun onPause() {
        super.onPause()
        mInspectionNotesAdapter.unRegisterReceiver()
    }

    /**
     * Runs after all property initializers above, so inspection and the intent flags are already
     * read. When the workflow status equals the fixed id, the notes become read-only: typing is
     * disabled and note clicks are ignored.
     */
    init {
        if (inspection.workflowStatusId == "f99848fc-cef8-4473-a4ce-3e589da85338") {
            isInspectionCompleted = true
            notesInputType.set(InputType.TYPE_NULL)
        }
        // An "is_saved_test_result" extra, when present, opens the screen on the test result tab.
        if (extras.containsKey("is_saved_test_result")) {
            mIsTestResultView.set(extras.getBoolean("is_saved_test_result"))
        }
        notesTag = "No tag"
        // Both icon listeners are attached when the object is built, so the layout must already be
        // inflated at that point.
        activity.findViewById<AppCompatImageView>(R.id.note_tag_selection).setOnClickListener { view -> showPopMenu(view) }
        (activity.findViewById<AppCompatImageView>(R.id.photo_note_icon)).setOnClickListener { view -> showPopupMenu() }
    }
}
