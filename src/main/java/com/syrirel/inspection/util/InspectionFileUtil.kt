/*
 * Provides static file helpers: a null-safe existence check, a download from a URL to a file with
 * a byte-count check, splitting a path into name, extension and directory, and opening a local
 * file in a viewer app. getFileExtension builds on getFileName. openFile wraps the file in a
 * FileProvider content URI, picks a MIME type from the path text and starts an ACTION_VIEW intent.
 */
package com.syrirel.inspection.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.widget.Toast

import androidx.core.content.FileProvider

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL

class InspectionFileUtil {

    companion object {
        fun isFileExisted(file: File?): Boolean {
            return file != null && file.exists()
        }

        /**
         * Returns true only when the copy finished and, if the server gave a length, the byte
         * count equals it. Any IOException returns false, including MalformedURLException from a
         * bad url. The work runs on the calling thread.
         */
        fun downloadFile(url: String, outputFile: File): Boolean {
            try {
                val fileUrl = URL(url)
                val c = fileUrl.openConnection()
                // contentLengthLong is -1 when the length is unknown, and the check below then
                // accepts any size.
                val fileLength = c.contentLengthLong
                val copied = c.getInputStream().use { inputStream ->
                    FileOutputStream(outputFile).use { fos ->
                        val count = inputStream.copyTo(fos)
                        fos.flush()
                        count
                    }
                }
                // For example, a length of 2048 with 2000 bytes copied returns false, while a
                // length of -1 with 2000 bytes returns true.
                if (fileLength >= 0 && copied != fileLength) {
                    return false
                }
            } catch (e: IOException) {
                return false
            }
            return true
        }

        /**
         * Takes the text after the last separator. "a/b/c.pdf" gives "c.pdf", a path without a
         * separator comes back whole, and "a/b/" gives an empty string.
         */
        fun getFileName(path: String): String {
            var fileName = path
            val separator = File.separator
            val slashIndex = fileName.lastIndexOf(separator)
            if (slashIndex != -1) {
                fileName = fileName.substring(slashIndex + 1)
            }
            return fileName
        }

        /**
         * Searches the file name only, so "my.dir/file" gives "file" itself. "r.tar.gz" gives
         * "gz".
         */
        fun getFileExtension(path: String): String {
            var ext = getFileName(path)
            val slashIndex = ext.lastIndexOf(".")
            if (slashIndex != -1) {
                ext = ext.substring(slashIndex + 1)
            }
            return ext
        }

        /**
         * Takes the text before the last separator, so "a/b/c.pdf" gives "a/b". Without a
         * separator the whole path is returned.
         */
        private fun getFilePrefix(path: String): String {
            var prefix = path
            val separator = File.separator
            val slashIndex = prefix.lastIndexOf(separator)
            if (slashIndex != -1) {
                prefix = prefix.substring(0, slashIndex)
            }
            return prefix
        }

        //Method to open file
        fun openFile(url: File, context: Context) {
            val intent: Intent
            try {
                // The authority must match a FileProvider declared for this app. getUriForFile
                // throws IllegalArgumentException for a file outside the provider's configured
                // paths, and only ActivityNotFoundException is caught below.
                val contentUri = FileProvider.getUriForFile(context, "com.syrirel.deviceApp.fileprovider", url)
                intent = Intent(Intent.ACTION_VIEW)
                when {
                    // Substring tests anywhere in the path, so ".docx" and ".xlsx" are tested before
                    // ".doc" and ".xls"; with no match, no type is set.
                    url.toString().contains(".docx") -> {
                        // Word document
                        intent.setDataAndType(contentUri, "application/vnd.openxmlformats-officedocument.wordprocessingml.document")
                    }
                    // Reached only by ".doc" paths without ".docx", such as "notes.doc".
                    url.toString().contains(".doc") || url.toString().contains(".docx") -> {
                        // Word document
                        intent.setDataAndType(contentUri, "application/msword")
                    }
                    // Branch order decides mixed paths: "a.pdf.csv" gets application/pdf.
                    url.toString().contains(".pdf") -> {
                        // PDF file
                        intent.setDataAndType(contentUri, "application/pdf")
                    }
                    url.toString().contains(".xlsx") -> {
                        // Excel file
                        intent.setDataAndType(contentUri, "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")
                    }
                    url.toString().contains(".xls") || url.toString().contains(".xlsx") -> {
                        // Excel file
                        intent.setDataAndType(contentUri, "application/vnd.ms-excel")
                    }
                    url.toString().contains(".csv") -> {
                        // CSV file
                        intent.setDataAndType(contentUri, "text/csv")
                    }
                }
                // NEW_TASK lets startActivity work when the context is not an Activity, and the
                // read grant lets the viewer open the content URI. If no branch matched, the
                // intent carries neither data nor type.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(context, "No application found which can open the file", Toast.LENGTH_SHORT).show()
            }

        }
    }
}
