/*
 * Renders a view to a bitmap on a WorkManager background thread and saves it as PNG, optionally
 * also as a recorded and uploaded thumbnail. start stores every input in companion fields and
 * enqueues a one-time request, and doWork later reads those same fields, so a run uses whatever
 * start stored last. When sIs1587FC is false, the thumbnail is written, the header's measFile is
 * filled in if empty, and the thumbnail is uploaded with the application's S3 client.
 */
package com.syrirel.util

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.aws.cognito.AWSS3Client
import com.syrirel.application.FlukeApplication
import com.syrirel.database.FlukeDatabaseHelper
import com.syrirel.fluketools.database.CompactMeasurementHeader
import com.syrirel.upload.UploadFiles
import java.io.File
import java.io.FileOutputStream
import java.lang.ref.WeakReference
import org.apache.commons.io.FilenameUtils

class CaptureScreenTaskWorker(context: Context, workerParams: WorkerParameters)
    : Worker(context, workerParams) {
    /**
     * Any exception from the capture is reported to Crashlytics and turned into a failure result.
     */
    override fun doWork(): Result {
        try {
            captureScreenProcess()
            // Cleared after success here and after failure below, so the next run renders the
            // view again.
            sBitmap = null /// free bitmap
            return Result.success()
        } catch (ex: Exception) {
            sBitmap = null
            FirebaseCrashlyticsUtil.recordException(ex)
        }
        return Result.failure()
    }

    private fun captureScreenProcess() {
        // Client and prefix are refreshed only on the non-sIs1587FC path, the only path that uses
        // them.
        if (!sIs1587FC) {
            sClient = sFlukeApp?.s3Client
            sPrefix = sFlukeApp?.firstUserId
        }

        // If the view has already been collected and nothing is cached, no file is written and
        // the thumbnail upload below is skipped.
        if (sBitmap == null && sView?.get() != null) sBitmap = ViewUtils.getBitmapFromGraphView(
            sView
                ?.get()
        )

        // A thumbnail failure is held rather than thrown, so the full PNG is still attempted
        // before the work fails.
        var thumbError: Exception? = null
        if (sBitmap != null) {
            if (!sIs1587FC) {
                try {
                    FileOutputStream(sThumbFile).use { out ->
                        sBitmap?.compress(Bitmap.CompressFormat.PNG, 100, out)

                        // measFile is set only once; with prefix "u1" and thumbnail "abc.png" on a
                        // "/" separator it becomes "u1/abc".
                        if (sHeader?.measFile == null) {
                            val database =
                                FlukeDatabaseHelper.getInstance(sFlukeApp).openDatabase()
                            val name = sThumbFile!!.name
                            val file =
                                if (!sPrefix.isNullOrEmpty()) sPrefix + File.separator + name
                                else name
                            sHeader!!.measFile = FilenameUtils.removeExtension(file)
                            // Persists the new measFile through the database opened just above.
                            sHeader!!.update(database)
                        }
                    }
                } catch (ex: Exception) {
                    FirebaseCrashlyticsUtil.recordException(ex)
                    thumbError = ex
                }
            }

            // A failure here is only reported and never fails the work by itself.
            try {
                FileOutputStream(sPngFile).use { out ->
                    sBitmap?.compress(Bitmap.CompressFormat.PNG, 100, out)
                }
            } catch (ex: Exception) {
                FirebaseCrashlyticsUtil.recordException(ex)
            }
        }
        // Rethrowing makes doWork return failure and skips the upload below.
        thumbError?.let { throw it }

        if (sThumbFile != null && sBitmap != null && !sIs1587FC) {
            sClient?.uploadFile(
                sFlukeApp?.applicationContext, sPrefix, sThumbFile,
                null, UploadFiles.ACTION_UPLOAD_ERROR
            )
        }
    }

    /**
     * These fields are the only channel from start to doWork; a later start call replaces the
     * values a pending run will read.
     */
    companion object {
        private var sFlukeApp: FlukeApplication? = null
        /**
         * Held weakly so the queued work does not keep the view alive.
         */
        private var sView: WeakReference<View?>? = null
        private var sThumbFile: File? = null
        private var sPngFile: File? = null
        private var sClient: AWSS3Client? = null
        private var sPrefix: String? = null
        private var sHeader: CompactMeasurementHeader? = null
        private var sIs1587FC = false
        /**
         * Filled by doWork when the view is still reachable and cleared after each run.
         */
        private var sBitmap: Bitmap? = null

        @JvmStatic
        fun start(
            application: FlukeApplication,
            view: View,
            thumbFile: File,
            pngFile: File,
            header: CompactMeasurementHeader,
            is1587FC: Boolean
        ) {
            sFlukeApp = application
            sView = WeakReference(view)
            sThumbFile = thumbFile
            sHeader = header
            sPngFile = pngFile
            sIs1587FC = is1587FC
            // starts the worker through WorkManager
            val workRequest =
                OneTimeWorkRequest.Builder(CaptureScreenTaskWorker::class.java).build()
            WorkManager.getInstance(application.applicationContext).enqueue(workRequest)
        }
    }
}
