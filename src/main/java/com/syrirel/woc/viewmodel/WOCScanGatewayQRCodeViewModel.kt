/*
 * Runs a camera QR scanner for adding a gateway. On every resume it builds a new barcode detector
 * and camera source, and it starts and stops the camera as the preview surface is created and
 * destroyed. Only the first decoded code is used. Its payload is split on bracketed markers: the
 * installation flow returns only the serial to the caller as a result, and the other flow passes
 * serial, SSID and password to the add-gateway screen. A missing camera permission is requested on
 * start, and a denial closes the activity.
 */
package com.syrirel.woc.viewmodel

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View

import androidx.core.app.ActivityCompat
import androidx.databinding.ObservableBoolean

import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.support.mvvm.activities.ActivityViewModel
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel
import com.syrirel.woc.activity.WOCAddNewGatewayActivity
import com.syrirel.woc.activity.WOCScanGatewayQRCodeActivity
import com.syrirel.woc.camera.CameraSource
import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.barcode.Barcode
import com.google.android.gms.vision.barcode.BarcodeDetector

import java.io.IOException

class WOCScanGatewayQRCodeViewModel(activity: WOCScanGatewayQRCodeActivity) :
    ActivityViewModel<WOCScanGatewayQRCodeActivity>(activity) {

    internal lateinit var surfaceView: SurfaceView
    private val REQUEST_CAMERA_PERMISSION = 201;
    var barcodeDetector: BarcodeDetector? = null
    var cameraSource: CameraSource? = null
    /**
     * Read once from the "isInstallFlow" extra; it picks the toolbar title, the minimum number of
     * fields and where the scanned data goes.
     */
    var mIsInstallationFlow = ObservableBoolean()
    /**
     * Makes sure only the first detection is handled; it is cleared on resume and when a payload
     * has too few fields.
     */
    var isQRCodeDetected = false
    var isZoomIn = ObservableBoolean(false)
    /**
     * Kept so that the callback added on the previous resume can be removed, which stops callbacks
     * from piling up on the holder.
     */
    private var surfaceCallback: SurfaceHolder.Callback? = null

    init {
        mIsInstallationFlow.set(activity.intent.getBooleanExtra("isInstallFlow", false))
    }


    fun updateActionBar(): ToolBarModel = ToolBarModel(
        activity.getString(if (mIsInstallationFlow.get()) R.string.scan_gateway else R.string.add_new_gateway),
        false, { view -> activity.finish() },
        null
    ).apply {
        backIcon = activity.getDrawable(R.drawable.ic_cross_icon)
    }

    override fun onResume() {
        super.onResume()
        // Cleared so that scanning works again after returning from the add-gateway screen.
        isQRCodeDetected = false
        initBarcodeDetector()
        isZoomIn.set(false)
        isZoomIn.notifyChange()
    }

    override fun onPause() {
        super.onPause()
        stopCamera()
    }

    override fun onDestroy() {
        super.onDestroy()
        stopCamera()
        barcodeDetector?.release()
    }

    private fun initBarcodeDetector() {
        surfaceView = activity.findViewById(R.id.surfaceView)
        // The previous detector is released before it is replaced, because a new one is built on
        // every resume.
        barcodeDetector?.release()
        barcodeDetector = BarcodeDetector.Builder(activity).setBarcodeFormats(Barcode.ALL_FORMATS).build()
        cameraSource = CameraSource.Builder(context, barcodeDetector).setFocusMode("continuous-picture").build()

        surfaceCallback?.let { surfaceView.holder.removeCallback(it) }
        surfaceView.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceDestroyed(holder: SurfaceHolder) {
                stopCamera()
            }

            // The camera can only start once the surface exists, since start needs its holder.
            override fun surfaceCreated(holder: SurfaceHolder) {
                startCamera()
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            }
        }.also { surfaceCallback = it })

        barcodeDetector!!.setProcessor(object : Detector.Processor<Barcode> {

            override fun release() {}

            override fun receiveDetections(detections: Detector.Detections<Barcode>?) {
                val qrcode = detections!!.detectedItems
                if (!isQRCodeDetected) { //Condition is checked to handle callback if already detected
                    if (qrcode.size() == 0) return
                    isQRCodeDetected = true
                    val qrData: String = qrcode.valueAt(0).rawValue

                    // For example, "X[0]Y[1]SN[2]Z[A]NET[B]PW" splits into X, Y, SN, Z, NET, PW,
                    // giving serial SN at index 2, SSID NET at index 4 and password PW at index 5;
                    // trailing empty pieces are dropped so that a final marker adds no field.
                    val text = qrData.split("[0]", "[1]", "[2]", "[A]", "[B]", "[C]").dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                    // The installation flow needs at least 3 fields and the other flow at least 6;
                    // a shorter payload clears the flag so that a later frame can try again.
                    if (text.size <= (if (mIsInstallationFlow.get()) 2 else 5)) {
                        isQRCodeDetected = false
                        return
                    }
                    // Index 2 holds the serial number, 4 the SSID and 5 the password
                    if (mIsInstallationFlow.get()) {
                        activity.intent.putExtra("data", text[2].trim())
                        activity.setResult(Activity.RESULT_OK, activity.intent)
                        activity.finish()
                    } else {
                        // The activity's own intent is reused with a new target class, so extras
                        // it already holds, such as "isInstallFlow", go along with it.
                        val intent = activity.intent.setClass(activity, WOCAddNewGatewayActivity::class.java)
                        intent.putExtra(SERIAL_NUMBER, text[2])
                        intent.putExtra(SSID, text[4])
                        intent.putExtra(PASS, text[5])
                        activity.startActivity(intent)
                    }
                    // Released once a code has been handled, so no further frames are processed.
                    barcodeDetector!!.release()
                }
            }
        })
    }

    fun onConnectManuallyButtonClick(view: View) {
        val intent = activity.intent.setClass(activity, WOCAddNewGatewayActivity::class.java)
        // Scanned values may still sit on the reused intent from an earlier scan, so they are
        // removed before manual entry.
        intent.removeExtra(SERIAL_NUMBER)
        intent.removeExtra(SSID)
        intent.removeExtra(PASS)
        activity.startActivity(intent)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>?, grantResults: IntArray?) {
        // Only the camera permission is requested, so the first result is the only one checked.
        if (grantResults!!.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCamera()
        } else {
            activity.finish()
        }
    }

    /**
     * Switches between doZoom(2.0f) and doZoom(0.0f) according to the current flag and then flips
     * the flag; it does nothing before a camera source has been built.
     */
    fun onZoomInOutClick(view: View) {
        if (cameraSource != null) {
            if (isZoomIn.get()) {
                cameraSource?.doZoom(0.0f)
            } else {
                cameraSource?.doZoom(2.0f)
            }
            isZoomIn.set(!isZoomIn.get())
            isZoomIn.notifyChange()
        }
    }

    fun startCamera() {
        try {
            if (ActivityCompat.checkSelfPermission(
                    activity, Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // An IOException from start is only printed, and the camera then stays off.
                cameraSource!!.start(surfaceView.holder)
            } else {
                ActivityCompat.requestPermissions(
                    activity, arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA_PERMISSION
                )
            }
        } catch (e: IOException) {
            e.printStackTrace();
        }
    }

    fun stopCamera() {
        // Called on pause, on destroy and when the surface is destroyed; it relies on
        // initBarcodeDetector having built the camera source.
        cameraSource!!.stop()
    }

    companion object {
        val SERIAL_NUMBER = "SERIAL_NUMBER"
        val SSID = "SSID"
        val PASS = "PASS"
    }

}
