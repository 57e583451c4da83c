/*
 * Reads a sensor label through the camera and either returns its serial number to the caller or
 * checks it against the devices service. Each resume rebuilds the barcode detector and camera
 * source, attaches a processor that extracts the serial, and ties the camera to the preview
 * surface's lifecycle and to the camera permission. Outside the installation flow, the serial goes
 * to a GraphQL query. Its callback then chooses, on the UI thread, between offering the support
 * screen, returning a new sensor model list as the activity result, and reporting the sensor as
 * already commissioned.
 */
package com.syrirel.woc.viewmodel

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.util.SparseArray
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.databinding.ObservableBoolean
import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.support.mvvm.activities.ActivityViewModel
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel
import com.syrirel.integration.wocDevices.SensorExistsQuery
import com.syrirel.networkService.FCApolloAPIClient
import com.syrirel.woc.activity.WOCAddManualSensorActivity
import com.syrirel.woc.activity.WOCNotifySupportTeamActivity
import com.syrirel.woc.activity.WOCSensorQRScanActivity
import com.syrirel.woc.model.WOCSensorModel
import com.syrirel.woc.utils.WOCConstants
import com.google.android.gms.vision.CameraSource
import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.barcode.Barcode
import com.google.android.gms.vision.barcode.BarcodeDetector
import java.io.IOException
import java.math.BigDecimal

class WOCSensorQRScanViewModel(activity: WOCSensorQRScanActivity) :
    ActivityViewModel<WOCSensorQRScanActivity>(activity as BindingActivity<*, *>) {

    internal lateinit var surfaceView: SurfaceView
    private var barcodeDetector: BarcodeDetector? = null
    private var cameraSource: CameraSource? = null
    private var imageView: ImageView? = null
    private var textView: TextView? = null
    private val REQUEST_CAMERA_PERMISSION = 101
    /**
     * Collects the model built for an unassigned sensor, and the whole list is returned as the
     * "data" result.
     */
    private val modelList = mutableListOf<WOCSensorModel>()
    /**
     * True when the screen was opened with "isInstallFlow"; in that case a scanned serial is
     * handed straight back instead of being looked up.
     */
    var mIsInstallationFlow = ObservableBoolean()


    override fun onResume() {
        super.onResume()
        mIsInstallationFlow.set(activity.intent.getBooleanExtra("isInstallFlow",false))
        imageView = activity.findViewById<View>(R.id.focus) as ImageView?
        textView = activity.findViewById<View>(R.id.unable) as TextView?
        initBarcodeDetector()
    }

    /**
     * Runs on every onResume, so each resume builds a new detector and camera source and releases
     * the earlier one.
     */
    private fun initBarcodeDetector() {
        // Frees the camera source from the previous resume before it is replaced; on the first
        // resume it is null and nothing happens.
        cameraSource?.release()
        surfaceView = (activity as WOCSensorQRScanActivity).findViewById<View>(R.id.cameraPreview) as SurfaceView
        barcodeDetector = BarcodeDetector.Builder(activity)
            .setBarcodeFormats(Barcode.ALL_FORMATS).build()
        cameraSource = CameraSource.Builder(activity, barcodeDetector)
            .setAutoFocusEnabled(true)
            .build()
        barcodeDetector!!.setProcessor(object : Detector.Processor<Barcode> {
            override fun release() {}
            // Called by the detector with each batch of detections, and only the first detected
            // item of a batch is examined.
            override fun receiveDetections(detections: Detector.Detections<Barcode>) {
                val barcodes: SparseArray<Barcode> = detections.detectedItems
                if (barcodes.size() != 0) {
                    // The serial number sits between the "[1]" and "[2]" markers
                    val barcodeData = barcodes.valueAt(0).displayValue
                    // indexOf returns -1 when "[1]" is missing, which makes startIdx 2, so the
                    // check below rejects it. For "x[1] ABC [2]y", startIdx is 4, endIdx is 9 and
                    // the substring is " ABC ", which trims to "ABC".
                    val startIdx = barcodeData.indexOf("[1]") + 3
                    val endIdx = barcodeData.indexOf("[2]", startIdx)
                    if (startIdx < 3 || endIdx < 0) return
                    val serialNo = barcodeData.substring(startIdx, endIdx)
                    // Drops leading and trailing spaces and control characters, meaning every char
                    // up to ' '.
                    val serialNumber = serialNo.trim { it <= ' ' }
                    if(!mIsInstallationFlow.get()){
                        checkIfSensorExists(serialNumber)
                    }
                    else{
                        // In the installation flow, the plain serial string is returned under
                        // "data" rather than a sensor model.
                        val intent = Intent()
                        intent.putExtra("data",serialNumber)
                        activity.setResult(Activity.RESULT_OK,intent)
                        activity.finish()
                    }

                    // Reached only after a code with both markers has been handled; codes that
                    // fail the marker check return early and leave the detector running.
                    barcodeDetector!!.release()
                }
            }
        })
        surfaceView.getHolder().addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                try {
                    // Without camera permission, the permission is requested and the camera stays
                    // off until onRequestPermissionsResult reports a grant.
                    if (ActivityCompat.checkSelfPermission(
                            activity,
                            Manifest.permission.CAMERA
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        ActivityCompat.requestPermissions(
                            activity as Activity,
                            arrayOf(Manifest.permission.CAMERA),
                            REQUEST_CAMERA_PERMISSION
                        )
                        return
                    }
                    cameraSource!!.start(surfaceView.getHolder())
                } catch (ie: IOException) {
                    ie.printStackTrace()
                }
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}
            override fun surfaceDestroyed(holder: SurfaceHolder) {
                // Stops the preview when the surface goes away, while the source itself is
                // released on the next resume or in onDestroy.
                cameraSource!!.stop()
            }
        })
        // A surface kept through a short pause (a permission prompt) gets no new surfaceCreated,
        // so the new camera source starts here.
        if (surfaceView.getHolder().surface.isValid && ActivityCompat.checkSelfPermission(
                activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            try {
                cameraSource!!.start(surfaceView.getHolder())
            } catch (ie: IOException) {
                ie.printStackTrace()
            }
        }
    }

    fun updateActionBar(): ToolBarModel {
        val toolBarModel = ToolBarModel(activity.getString(R.string.scan_sensor),false, {
            activity.finish()
        }, null)
        toolBarModel.setBackIcon(activity.getDrawable(R.drawable.ic_cross_icon))
        return toolBarModel
    }

    fun onManualClick(view: View) {
        val i = Intent(activity, WOCAddManualSensorActivity::class.java)
        // The manual-entry screen's result goes directly to whichever activity started this
        // scanner, so this screen can finish right away.
        i.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
        activity.startActivity(i)
        finish()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first grant result is checked, since the request above asks for the camera
        // permission alone.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            try {
                cameraSource!!.start(surfaceView.getHolder())
            } catch (ie: IOException) {
                ie.printStackTrace()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Assumes onResume has run at least once, because that is where cameraSource is created.
        cameraSource!!.release()
    }

    fun checkIfSensorExists(serialNo: String) {
        // The lookup is asynchronous: the call returns at once, and the callbacks below run later,
        // each posting its UI work through runOnUiThread.
        FCApolloAPIClient.getApolloClient(
            WOCConstants.Endpoints.GRAPHQL_WOC_DEVICES_API_DEV,
            activity.getFlukeApplication().getWOCUserAccount().token, true,null
        ).query(SensorExistsQuery(serialNo,"Fluke","3563"))
            .enqueue(object : ApolloCall.Callback<SensorExistsQuery.Data>() {
                override fun onResponse(response: Response<SensorExistsQuery.Data>) {
                    // A response that carries GraphQL errors leads to no action in this callback.
                    if(!response.hasErrors()) {
                        (activity as WOCSensorQRScanActivity).runOnUiThread(Runnable {
                            // An empty device list means the serial is unknown, and the dialog
                            // offers the support screen. A device whose tenantId is null is
                            // treated as free to commission and becomes a new model, and any other
                            // match is reported as already commissioned.
                            dismissWaitDialog()
                            if(response.data?.devices()?.isEmpty()!!){
                                showConfirmationDialogWithLabel(activity.getString(R.string.contact_support),
                                    activity.getString(R.string.invalid_serial_number)
                                    , activity.getString(R.string.serial_does_not_exist_sensor), {launchSupportScreen()}, null,
                                    activity.getString(R.string.cancel_caps))
                            } else if (response.data?.devices()!![0].tenantId() == null){
                                // Send it back to install activity with sensor model
                                val model = WOCSensorModel(serialNo,activity.getString
                                    (R.string.fc3563_vib_sensor), BigDecimal(0),
                                    response.data?.devices()!![0].deviceId() as String,"","","",null,null)
                                // The model combines the scanned serial and the returned deviceId
                                // with a zero BigDecimal, while the remaining fields are empty
                                // strings and nulls.
                                modelList.add(model)
                                val intent = Intent()
                                intent.putParcelableArrayListExtra("data",modelList as ArrayList)
                                activity.setResult(Activity.RESULT_OK,intent)
                                activity.finish()
                            } else{
                                // Sensor is already commissioned
                                showErrorDialogListener(activity.getString(R.string.issue_label), activity.getString(R.string.sensor_already_commissioned),
                                    {finish()})
                            }
                        })
                    }

                }

                // A transport failure only dismisses the wait dialog, and the scanner stays on
                // screen although its detector has already been released.
                override fun onFailure(e: ApolloException) {
                    (activity as WOCSensorQRScanActivity).runOnUiThread(Runnable {
                        dismissWaitDialog()
                    })
                }
            })
    }


    private fun launchSupportScreen() {
        dismissCustomDialog()
        // setClass changes this activity's own intent and returns it, so the support screen
        // receives the extras this scanner was started with plus the "flow" value.
        val supportScreenIntent: Intent = activity.intent.setClass(activity, WOCNotifySupportTeamActivity::class.java)
        supportScreenIntent.putExtra("flow", "sensorRegistered")
        activity.startActivity(supportScreenIntent)
    }

}
