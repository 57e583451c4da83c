package com.syrirel.inspection.ui.activities

import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.ActivityAddEditPhotoNoteBinding
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity
import com.syrirel.inspection.viewmodel.AddEditPhotoNoteViewModel

/**
 * Opened by InspectionsParentActivity after a gallery pick, with request code REQ_ADD_PHOTO_NOTE and the picked
 * URI in the "image" extra.
 */
class AddEditPhotoNoteActivity :
    BindingActivity<ActivityAddEditPhotoNoteBinding, AddEditPhotoNoteViewModel>() {
    override fun initModel(): AddEditPhotoNoteViewModel {
        return AddEditPhotoNoteViewModel(this)
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_add_edit_photo_note
    }

    override fun getVariable(): Int {
        return 147
    }
}
