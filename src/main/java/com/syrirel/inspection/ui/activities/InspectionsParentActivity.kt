/*
 * Abstract base for the add-entry screens, offering launchCamera and launchPhotoLibrary. Each one
 * walks a chain of permission requests whose callbacks re-enter the chain. For the camera it asks
 * for CAMERA, then WRITE_EXTERNAL_STORAGE when PermissionUtils.needStorageAccess() is true, and
 * ends in showCameraPermissionDialog, which opens the capture intent or a settings dialog. The
 * library path asks for READ_EXTERNAL_STORAGE when needed, then opens the picker, and the picked
 * image goes on to AddEditPhotoNoteActivity. All launchers are property initializers, so they are
 * registered before the activity starts.
 */
package com.syrirel.inspection.ui.activities

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.StrictMode
import android.provider.MediaStore
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.ViewDataBinding
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.fragments.CustomDialogFragment
import com.syrirel.deviceApp.support.mvvm.activities.ActivityViewModel
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity
import com.syrirel.inspection.util.UIConstants
import com.syrirel.util.PermissionUtils
import com.syrirel.views.CameraSurfaceView
import com.dorvalia.util.FileUtil

/**
 * Inspection parent activity to show the add category to show add circuit, distribution board,
 * Test point and Visual inspection data entry
 */
abstract class InspectionsParentActivity :
    BindingActivity<ViewDataBinding, ActivityViewModel<*>>() {

    /**
     * Registered at construction, as registerForActivityResult must run before the activity
     * starts. A pick opens AddEditPhotoNoteActivity with the URI string and retake_type 2, result
     * under REQ_ADD_PHOTO_NOTE.
     */
    private val selectPicture: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            // Nothing to do when the picker was cancelled
            if (uri != null) {
                startActivityForResult(Intent(this, AddEditPhotoNoteActivity::class.java).apply {
                    putExtra("image", uri.toString())
                    putExtra("retake_type", 2)
                }, UIConstants.REQ_ADD_PHOTO_NOTE)
            }
        }

    /**
     * Capture URI from the latest showCamera call. It is null until the camera has been opened
     * once and is overwritten on each later capture.
     */
    var cameraFilePathName: Uri ?=null
    /**
     * The grant result is ignored: verifyWritePermission runs either way, and
     * showCameraPermissionDialog re-checks CAMERA at the end, so a denial ends in the settings
     * dialog.
     */
    private val permissionCamera: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission(),
            ActivityResultCallback { result: Boolean? -> verifyWritePermission() })

    /**
     * Moves on to showCameraPermissionDialog whatever the outcome, so a refused write permission
     * does not block the camera step.
     */
    private val permissionWrite: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            showCameraPermissionDialog()
        }
    /**
     * A refusal does nothing; the picker opens only after a grant.
     */
    private val permissionStorageRead: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), ActivityResultCallback { isGranted ->
            if (isGranted) {
                selectPhoto()
            }
        })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The policy is built before detectFileUriExposure is called on the builder, so the
        // installed policy is the builder's default and replaces any earlier process-wide
        // VmPolicy.
        val builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())
        builder.detectFileUriExposure()
    }

    /**
     * Middle step of the camera chain. When needStorageAccess is false it goes straight to the
     * final camera check.
     */
    private fun verifyWritePermission() {
        if (PermissionUtils.needStorageAccess()) {
            // -1 is PackageManager.PERMISSION_DENIED, so together with the granted branch the else
            // case is never reached.
            when (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                -1 -> {
                    permissionWrite.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }
                PackageManager.PERMISSION_GRANTED -> showCameraPermissionDialog()
                else -> {}
            }
        } else {
            showCameraPermissionDialog()
        }
    }

    /**
     * Verifies the needed permissions and launches the camera for add photo/notes
     */
    fun launchCamera() {
        // Without needStorageAccess, only CAMERA is requested here; showCameraPermissionDialog
        // shows the settings dialog if it is still missing.
        if (PermissionUtils.needStorageAccess()) {
            // Example with storage access needed and both permissions granted: CAMERA granted
            // calls verifyWritePermission, WRITE granted calls showCameraPermissionDialog, and
            // that calls showCamera. With CAMERA denied, the request callback resumes the same
            // chain.
            when (checkSelfPermission(Manifest.permission.CAMERA)) {
                -1 -> {
                    permissionCamera.launch(Manifest.permission.CAMERA)
                }
                PackageManager.PERMISSION_GRANTED -> verifyWritePermission()
                else -> {}
            }
        } else {
            if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                showCameraPermissionDialog()
            } else {
                permissionCamera.launch(Manifest.permission.CAMERA)
            }
        }
    }

    /*checks for camera permission & gives dialog accordingly*/
    private fun  showCameraPermissionDialog() {
        // Final gate for every camera path. Only a denied CAMERA shows the settings dialog, tagged
        // accept_permission_dialog, and only a grant reaches showCamera.
        when (checkSelfPermission(Manifest.permission.CAMERA)) {
            -1 -> {
                val message = this.getString(
                    R.string.accept_permission_from_settings,
                    this.getString(R.string.camera)
                )
                CustomDialogFragment.showAcceptPermissionDialog(
                    this,
                    this.getString(R.string.permission),
                    message,
                    "accept_permission_dialog",
                    true
                )
            }
            PackageManager.PERMISSION_GRANTED -> showCamera()
            else -> {}
        }
    }
    /**
     * READ_EXTERNAL_STORAGE is checked only when needStorageAccess is true; otherwise the picker
     * opens at once.
     */
    fun launchPhotoLibrary(){
        if (PermissionUtils.needStorageAccess()) {
            when (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                -1 -> {
                    permissionStorageRead.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
                }
                PackageManager.PERMISSION_GRANTED -> selectPhoto()
                else -> {}
            }
        } else {
            selectPhoto()
        }
    }

    private fun showCamera() {
        val intent = Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE)
        // The capture lands at this URI; cameraFilePathName keeps it for the REQ_CAMERA result.
        val fileUri = FileUtil.getFileUri(CameraSurfaceView.createCameraFilePath())
        cameraFilePathName = fileUri
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri)
        // The capture result returns under UIConstants.REQ_CAMERA through onActivityResult, not
        // through a registered launcher.
        startActivityForResult(intent, UIConstants.REQ_CAMERA)

    }

    private fun selectPhoto() {
        selectPicture.launch("image/*")
    }

}
