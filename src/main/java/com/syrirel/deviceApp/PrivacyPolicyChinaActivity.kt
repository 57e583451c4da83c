package com.syrirel.deviceApp

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrirel.data.PrefsManager
import com.syrirel.deviceApp.databinding.ActivityPrivacyPolicyChinaBinding
import com.syrirel.listeners.LegalDocClickableSpan
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Locale

/**
 * Shows the China privacy policy PDF and asks the user to accept it before proceeding.
 */
class PrivacyPolicyChinaActivity : BroadcastReceiverActivity() {

    private lateinit var binding: ActivityPrivacyPolicyChinaBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPrivacyPolicyChinaBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Proceed starts disabled and dimmed; only checking the agreement box enables it.
        enableProceedButton(false)
        buildAgreementMessage()


        // Initialize PDF adapter
        binding.pdfView.run {
            layoutManager = LinearLayoutManager(this@PrivacyPolicyChinaActivity, LinearLayoutManager.VERTICAL, false)
            adapter = PdfPageAdapter(this@PrivacyPolicyChinaActivity, "privacy_policy_china.pdf")
        }


        binding.acceptTNC.setOnCheckedChangeListener { _, isChecked ->
            enableProceedButton(isChecked)

        }
        // Finishing without setResult leaves the caller with RESULT_CANCELED.
        binding.cancel.setOnClickListener {
            finish()
        }
        binding.proceed.setOnClickListener {
            // Remember that the policy was accepted.
            PrefsManager.getInstance(context).put("is china privacy policy accepted", true)
            // RESULT_OK tells the caller the policy was accepted.
            setResult(RESULT_OK)
            finish()
        }

    }

    override fun onDestroy() {
        // Detaching the adapter releases the PDF renderer.
        binding.pdfView.adapter = null
        super.onDestroy()
    }

    /**
     * to update the ui of the proceed button
     * after accepting the tnc.
     *
     * @param enable to indicate that tnc is accepted.
     */
    private fun enableProceedButton(enable: Boolean) {
        binding.proceed.run {
            isEnabled = enable
            alpha = if (enable) 1.0f else 0.5f
        }
    }

    /**
     * Builds the agreement message from string resources,
     * with clickable spans that open the relevant pdf on click.
     */
    private fun buildAgreementMessage() {
        val agree: String = getString(R.string.i_agree_to_the)
        val eua: String = getString(R.string.end_user_license_agreement_new)
        val pp: String = getString(R.string.privacy_policy_new)
        // Lowercased with the device locale so it reads mid-sentence.
        val and = getString(R.string.and).lowercase(Locale.getDefault())
        val sla = getString(R.string.premium_service_agreement_new)
        val fullText = "$agree $pp, $eua $and $sla."

        // Each span covers the first occurrence of its phrase; every phrase must appear in
        // fullText, otherwise indexOf gives -1 and setSpan fails.
        val spannableString = SpannableString(fullText).apply {
            setSpan(LegalDocClickableSpan(this@PrivacyPolicyChinaActivity, "FC_EULA.pdf"), fullText.indexOf(eua), fullText.indexOf(eua) + eua.length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(LegalDocClickableSpan(this@PrivacyPolicyChinaActivity, "FC_SLA.pdf"), fullText.indexOf(sla), fullText.indexOf(sla) + sla.length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(LegalDocClickableSpan(this@PrivacyPolicyChinaActivity,"privacy_policy_china.pdf"),fullText.indexOf(pp),fullText.indexOf(pp)+ pp.length,SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        binding.termsOfService.apply {
            text = spannableString
            // Without LinkMovementMethod the clickable spans would not receive taps.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /* Inner class to handle PDF pages */
    inner class PdfPageAdapter(
        private val activity: PrivacyPolicyChinaActivity,
        pdfFileName: String
    ) : RecyclerView.Adapter<PdfPageAdapter.PdfPageViewHolder>() {


        private var pdfRenderer: PdfRenderer? = null

        init {
            // On IOException pdfRenderer stays null, and getItemCount reports 0, so the list shows
            // no pages.
            try {
                // Open the PDF renderer when the adapter is created
                openRenderer(pdfFileName)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PdfPageViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.pdf_page_item, parent, false)
            return PdfPageViewHolder(view)
        }

        override fun onBindViewHolder(holder: PdfPageViewHolder, position: Int) {
            // Render the PDF page into a bitmap and set it to the ImageView
            pdfRenderer?.let { renderer ->
                val page = renderer.openPage(position)
                val pageHeight = page.height

                // Bitmap is 1.5x the page width and 1.5x its height; a 612x792 page gives 918x1188.
                val targetWidth = (page.width * 1.5).toInt()
                val bitmap = Bitmap.createBitmap(targetWidth, (pageHeight * 1.5).toInt(), Bitmap.Config.ARGB_8888)

                // Render the page into the bitmap
                page.render(bitmap,  null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                holder.pdfPageImageView.setImageBitmap(bitmap)
                // PdfRenderer allows only one open page at a time, so it is closed after
                // rendering.
                page.close()
            }
        }

        override fun getItemCount(): Int {
            return pdfRenderer?.pageCount ?: 0 // Return the total number of pages
        }

        override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
            super.onDetachedFromRecyclerView(recyclerView)
            // Closing the renderer also closes its file descriptor.
            pdfRenderer?.close()
            pdfRenderer = null
        }

        /**
         * Open the PDF renderer with a descriptor.
         * This method also handles copying the PDF to a cache directory
         * for processing.
         */
        private fun openRenderer(fileName: String) {
            // PdfRenderer needs a seekable file descriptor, which an asset stream cannot provide,
            // so the asset is copied into the cache directory first.
            val cacheFile = File(activity.cacheDir, fileName)

            // Copy the file from assets to the cache directory
            if (!cacheFile.exists()) {
                val inputStream: InputStream = activity.assets.open(fileName)
                val outputStream = FileOutputStream(cacheFile)
                val buffer = ByteArray(1024)
                var length: Int
                while (inputStream.read(buffer).also { length = it } != -1) {
                    outputStream.write(buffer, 0, length)
                }
                inputStream.close()
                outputStream.close()
            }

            val fileDescriptor = ParcelFileDescriptor.open(cacheFile, ParcelFileDescriptor.MODE_READ_ONLY)
            pdfRenderer = PdfRenderer(fileDescriptor) // Initialize the PDF renderer
        }

        /* ViewHolder class to hold the PDF page image views
         */
        inner class PdfPageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val pdfPageImageView: AppCompatImageView = itemView.findViewById(R.id.pdf_page)
            /**
             * scaleFactor keeps the running total across gestures within this holder.
             */
            private var scaleFactor = 1.0f
            private val scaleGestureDetector = ScaleGestureDetector(activity, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
                override fun onScale(detector: ScaleGestureDetector): Boolean {
                    scaleFactor *= detector.scaleFactor
                    // Clamped to 0.1..5.0; for example 4.0 times a 1.5 pinch gives 6.0, stored as
                    // 5.0.
                    scaleFactor = 0.1f.coerceAtLeast(scaleFactor.coerceAtMost(5.0f)) // Limit zoom

                    // Create a new matrix to apply scaling based on the focus point of the gesture
                    val matrix = Matrix()
                    // A fresh matrix each time, so the accumulated scaleFactor is applied once,
                    // around the gesture focus rather than the view origin.
                    matrix.postScale(scaleFactor, scaleFactor, detector.focusX, detector.focusY)

                    pdfPageImageView.imageMatrix = matrix // Apply the matrix to the ImageView
                    return true
                }
            })

            init {
                pdfPageImageView.setOnTouchListener { _, event ->
                    scaleGestureDetector.onTouchEvent(event) // Handle touch events for pinch-to-zoom
                    // Returning true consumes ACTION_DOWN, which the view needs to keep receiving
                    // the rest of the gesture.
                    true
                }
            }
        }
    }


}
