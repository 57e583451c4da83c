package com.syrirel.inspection.ui.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.ActivityAddInspectionBinding
import com.syrirel.inspection.viewmodel.InspectionViewModel

/**
 * AddInspectionActivity class is used to add inspection and pass all the required
 * views. data post binding is performed in this activity.
 * @see InspectionViewModel
 */
class AddInspectionActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var addInspectionBinding: ActivityAddInspectionBinding
    /**
     * Nullable only by declaration; onCreate assigns it before any use, so the safe calls below
     * never skip.
     */
    private var inspectionViewModel: InspectionViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        /* Initializing Inspection View Model*/
        inspectionViewModel = InspectionViewModel(this)

        /* Getting all the data & binding it with the xml variable*/
        addInspectionBinding =
            DataBindingUtil.setContentView(this, R.layout.activity_add_inspection)
        addInspectionBinding.inspectionModel = inspectionViewModel

        // Called last, once the binding already holds the model.
        inspectionViewModel?.setInspectionToFields()
    }
}
