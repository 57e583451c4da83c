package com.syrirel.woc.camera

import android.content.Context
import android.graphics.ImageFormat
import android.hardware.Camera
import android.view.SurfaceHolder
import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.Frame
import java.io.IOException
import java.nio.ByteBuffer
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Shows the back camera's preview on a surface and hands its frames to a detector, one at a time;
 * frames that arrive while the detector is busy are dropped. Unlike the vision library's own camera
 * source it takes a camera focus mode and can zoom.
 */
@Suppress("DEPRECATION")
class CameraSource private constructor(private val detector: Detector<*>, private val focusMode: String?) {

    private var camera: Camera? = null
    private val busy = AtomicBoolean(false)
    private var worker = Executors.newSingleThreadExecutor()

    class Builder(context: Context, private val detector: Detector<*>?) {
        private var focusMode: String? = null

        fun setFocusMode(mode: String): Builder {
            focusMode = mode
            return this
        }

        fun build() = CameraSource(requireNotNull(detector) { "No detector supplied." }, focusMode)
    }

    @Synchronized
    @Throws(IOException::class)
    fun start(holder: SurfaceHolder): CameraSource {
        if (camera != null) return this
        if (worker.isShutdown) worker = Executors.newSingleThreadExecutor()
        val cam = Camera.open() ?: throw IOException("No back camera.")
        try {
            val parameters = cam.parameters
            if (focusMode != null && parameters.supportedFocusModes?.contains(focusMode) == true) {
                parameters.focusMode = focusMode
            }
            parameters.previewFormat = ImageFormat.NV21
            cam.parameters = parameters
            cam.setPreviewDisplay(holder)
        } catch (e: IOException) {
            cam.release()
            throw e
        } catch (e: RuntimeException) {
            cam.release()
            throw IOException(e)
        }
        val size = cam.parameters.previewSize
        cam.setPreviewCallback { data, _ ->
            if (data != null && busy.compareAndSet(false, true)) {
                worker.execute {
                    try {
                        detector.receiveFrame(Frame.Builder()
                                .setImageData(ByteBuffer.wrap(data), size.width, size.height, ImageFormat.NV21)
                                .setTimestampMillis(System.currentTimeMillis())
                                .build())
                    } finally {
                        busy.set(false)
                    }
                }
            }
        }
        cam.startPreview()
        camera = cam
        return this
    }

    @Synchronized
    fun stop() {
        camera?.let {
            it.setPreviewCallback(null)
            it.stopPreview()
            it.release()
        }
        camera = null
        worker.shutdown()
    }

    /**
     * Zooms to the given scale, 1 being no zoom; 0 or less returns to no zoom. Returns the zoom
     * index set, or 0 when the camera isn't running or can't zoom.
     */
    @Synchronized
    fun doZoom(scale: Float): Int {
        val cam = camera ?: return 0
        val parameters = cam.parameters
        if (!parameters.isZoomSupported) return 0
        // zoomRatios holds the ratio of each zoom index in hundredths, from 100 at index 0.
        val ratios = parameters.zoomRatios
        var index = 0
        if (scale > 1f) {
            val wanted = (scale * 100).toInt()
            while (index < parameters.maxZoom && ratios[index + 1] <= wanted) index++
        }
        parameters.zoom = index
        cam.parameters = parameters
        return index
    }
}
