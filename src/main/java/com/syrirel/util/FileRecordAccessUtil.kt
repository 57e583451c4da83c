package com.syrirel.util

import android.database.sqlite.SQLiteDatabase
import com.syrirel.application.FlukeApplication
import com.syrirel.deviceApp.R
import com.syrirel.fluketools.database.FileAccessRecord
import com.dorvalia.util.FileUtil
import com.dorvalia.util.TimeUtil
import android.content.Intent
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Utility class use to add content/update to file access record
 *
 * To perform an action, instantiate this class and call doFileAccessAction
 * with the given action
 *
 * @param db: instance of database used to access file record
 * @param filepath: path to file being accessed
 * @param isFileDownloadedFromS3: whether the file is being downloaded from S3
 * @param fileFormat: format of the file being accessed
 * @param fileSize: size of the file being accessed
 */
class FileRecordAccessUtil(var mDB: SQLiteDatabase) {
    /**
     * Only the five-argument constructor sets mFileFormat; ADD needs it, or reading it throws and
     * addFileAccessToDB returns null.
     */
    lateinit var mFilepath: String
    lateinit var mFileFormat: String
    private var mIsFileDownloadedFromS3: Boolean = false
    var mFileSize: Int = 0

    constructor(db: SQLiteDatabase, filepath: String, isFileDownloadedFromS3: Boolean,
                fileFormat: String, fileSize: Int) : this(db) {
        mFilepath = filepath
        mIsFileDownloadedFromS3 = isFileDownloadedFromS3
        mFileFormat = fileFormat
        mFileSize = fileSize
    }

    constructor(db: SQLiteDatabase, filepath: String, isFileDownloadedFromS3: Boolean) : this(db) {
        mFilepath = filepath
        mIsFileDownloadedFromS3 = isFileDownloadedFromS3
    }

    enum class FileAccessAction {
        ADD, UPDATE, UPLOAD, DELETE
    }

    companion object {
        const val MAX_SIZE_IN_MB: Int = 200

        /**
         * Uploads the given file to S3
         * @param flukeApp Base App to get associated classes
         * @param fileName Name of the logging file to be uploaded
         * @param receiverTag Filter to get details on broadcast
         * @param errorReceiverTag Filter to get details on broadcast exception
         * @return File that is uploaded to S3
         */
        fun uploadFile(
            flukeApp: FlukeApplication,
            fileName: String,
            receiverTag: String?,
            errorReceiverTag: String
        ): File {
            val s3Client = flukeApp.s3Client
            val userId = flukeApp.firstUserId
            val fileToUpload = FileUtil.getLoggingFile(fileName)
            s3Client.uploadFile(
                flukeApp,
                userId,
                fileToUpload,
                receiverTag,
                errorReceiverTag
            )
            // This throws if getLoggingFile returned null, but only after the upload has already
            // been requested.
            return fileToUpload!!
        }

        /**
         * Downloads the given file from S3
         * @param flukeApp Base App to get associated classes
         * @param fileName Name of the logging file to download from S3
         * @param measurementHeaderId Measurement header id passed on to the S3 download
         * @param receiverTag Filter to get details on broadcast on successful download
         * @param errorReceiverTag Filter to get details on broadcast on error during download
         */
        fun downloadFile(
            flukeApp: FlukeApplication,
            fileName: String?,
            measurementHeaderId: String?,
            receiverTag: String?,
            errorReceiverTag: String?
        ) {
            val userId = flukeApp.firstUserId
            val downloadFile = FileUtil.getLoggingFile(fileName)
            // The network check runs on the standard schedulers, so the broadcasts below are sent
            // asynchronously after this returns.
            FlukeApplication.isNetworkAvailable()
                .compose<Boolean>(FlukeApplication.standardSchedulers())
                .subscribe({ networkAvailable ->
                    if (networkAvailable) {
                        // 0L stands for "no local copy" when the file is missing.
                        val fileLastModified =
                            if (downloadFile.exists()) downloadFile.lastModified() else 0L
                        flukeApp.s3Client
                            .downloadFile(
                                flukeApp.applicationContext,
                                fileLastModified,
                                null,
                                downloadFile,
                                fileName,
                                receiverTag,
                                errorReceiverTag,
                                measurementHeaderId
                            )
                    } else {
                        // Case: In case download file exists
                        if (downloadFile.exists()) {
                            val downloadErrorIntent = Intent(receiverTag)
                            downloadErrorIntent.putExtra("file", downloadFile)
                            downloadErrorIntent.putExtra("prefix", userId)
                            downloadErrorIntent.putExtra("tag", fileName)
                            flukeApp.applicationContext.sendBroadcast(downloadErrorIntent)
                        } else {
                            // Case: In case download file do not exists
                            val downloadSuccessIntent = Intent(errorReceiverTag)
                            val errorMessage = flukeApp.applicationContext.resources
                                .getString(R.string.download_error)
                            downloadSuccessIntent.putExtra("error_message", errorMessage)
                            downloadSuccessIntent.putExtra("file", downloadFile)
                            downloadSuccessIntent.putExtra("prefix", userId)
                            downloadSuccessIntent.putExtra("tag", fileName)
                            flukeApp.applicationContext.sendBroadcast(downloadSuccessIntent)
                        }
                    }

                }) { e: Throwable? -> FirebaseCrashlyticsUtil.recordException(e!!) }
        }

        /**
         * Utility function to delete files with specified suffix in
         * the given folder path
         * @param folderPath File object that specifies the path where
         * the file needs to be deleted
         * @param suffix Suffix of files to be deleted
         */
        @JvmStatic
        fun clearTempFiles(folderPath: File, suffix: String) {
            // Deletion runs on the IO dispatcher and this returns at once; the delete results are
            // ignored.
            CoroutineScope(Dispatchers.IO).launch {
                // listFiles returns null when folderPath is not a readable directory, and then
                // nothing is deleted.
                val tempFileList = folderPath.listFiles()
                if (tempFileList != null) {
                    for (f in tempFileList) {
                        val name = f.name
                        if (name.endsWith(suffix)) {
                            f.delete()
                        }
                    }
                }
            }
        }
    }

    /**
     * Perform the given action
     * @param fileAccessAction: FileAccessAction to be performed
     */
    fun doFileAccessAction(fileAccessAction: FileAccessAction) {
        // Fire-and-forget: the work runs on the IO dispatcher in a fresh scope and the caller
        // cannot wait for it.
        CoroutineScope(Dispatchers.IO).launch {
            when (fileAccessAction) {
                FileAccessAction.ADD -> addFileAccessToDB()
                FileAccessAction.UPDATE -> updateFileLastAccess()
                FileAccessAction.UPLOAD -> fileUploadedSuccessfully()
                FileAccessAction.DELETE -> checkAndDeleteFiles()
            }
        }
    }

    /**
     * Add file access record to DB, returns null if it could not be added
     */
    internal fun addFileAccessToDB(): FileAccessRecord? {
        var fileAccessRecord: FileAccessRecord? = null
        try {
            val fileLastAccess = TimeUtil.getCurrentDateForFileAccess()
            fileAccessRecord = FileAccessRecord()
            fileAccessRecord.fileLastAccess = fileLastAccess
            fileAccessRecord.fileFormat = mFileFormat
            fileAccessRecord.filePath = mFilepath
            fileAccessRecord.fileSize = mFileSize
            fileAccessRecord.create(mDB)
        } catch (e: Exception) {
            FirebaseCrashlyticsUtil.recordException(e)
            fileAccessRecord = null
        }
        return fileAccessRecord
    }

    /**
     * update file last access record in DB.
     * If record do not exist, then add it to DB
     */
    internal fun updateFileLastAccess() {
        val fileAccessRecord = FileAccessRecord()
        val condition = "filePath = ?"
        val condArgs = arrayOf(mFilepath)
        val records = fileAccessRecord.readListFromDatabase(
            mDB, condition, condArgs, false
        )
        // rec stays null if the record was missing and the insert failed, so the S3 flag below is
        // then skipped.
        var rec: FileAccessRecord?
        if (records.isNotEmpty()) {
            rec = records[0]
            rec.fileLastAccess = TimeUtil.getCurrentDateForFileAccess()
            rec.update(mDB)
        } else {
            rec = addFileAccessToDB()
        }

        // A file that came from S3 already has a copy there, so it is marked uploaded and becomes
        // eligible for cleanup.
        if (mIsFileDownloadedFromS3) {
            rec?.fileUploadedToS3 = true
            rec?.update(mDB)
        }
    }

    /**
     * update DB if file is uploaded to S3 successfully
     */
    internal fun fileUploadedSuccessfully() {
        val fileAccessRecord = FileAccessRecord()
        val condition = "filePath = ?"
        val condArgs = arrayOf(mFilepath)
        val records = fileAccessRecord.readListFromDatabase(
            mDB, condition, condArgs, false
        )
        // With no record for mFilepath nothing is written; the upload is not recorded as a new
        // row.
        if (records.isNotEmpty()) {
            records[0].fileUploadedToS3 = true
            records[0].update(mDB)
        }
    }

    /**
     * when the total size of files exceeds MAX_SIZE_IN_MB, delete all the files
     * which are uploaded to S3 AND were last accessed more than 30 days ago
     */
    internal fun checkAndDeleteFiles() {
        val fileAccessRecord = FileAccessRecord()
        // The total is cut down to whole MiB, e.g. 210,000,000 bytes gives 200, which does not
        // pass the check below; cleanup needs at least 201 MiB.
        val size = fileAccessRecord.getTotalFileSize(mDB) / 1024 / 1024
        if (size > MAX_SIZE_IN_MB) {
            try {
                val timeOneDayBackFromCurrent = TimeUtil.get30DaysBeforeDate()
                val condArgs = arrayOf(timeOneDayBackFromCurrent)
                // date() compares whole calendar days, and fileUploadedToS3 must be non-zero, so
                // files not yet in S3 are never deleted.
                val condition = "date(fileLastAccess)<date(?) AND fileUploadedToS3"
                val filesToBeDeleted = fileAccessRecord.readListFromDatabase(
                    mDB, condition, condArgs, false
                )
                if (filesToBeDeleted.isNotEmpty()) {
                    for (rec in filesToBeDeleted) {
                        val path = rec.filePath
                        // Records without a path, or whose file is already gone, are skipped.
                        val fileToBeDeleted = if (path != null) File(path) else null
                        if (fileToBeDeleted != null && fileToBeDeleted.exists()) {
                            fileToBeDeleted.delete()
                        }
                    }
                }
            } catch (e: Exception) {
                FirebaseCrashlyticsUtil.recordException(e)
            }
        }
    }
}
