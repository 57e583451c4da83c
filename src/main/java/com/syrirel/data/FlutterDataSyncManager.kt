/*
 * Turns measurement data handed over as maps into a CompactMeasurementGroup stored in SQLite,
 * copying attached files and starting their upload along the way. saveDataToCoreData fills the
 * shared compactMeasurementGroup field; uploadMeasurement handles the image case by building a
 * thumbnail and sending both files through the app's S3 client. startMeasurementDetailActivity
 * then opens a detail screen for whatever group that field last held. userAccountId and
 * organizationId are copied into each saved record, so they need setting before a save.
 */
package com.syrirel.data

import android.app.Activity
import android.content.Intent
import android.database.sqlite.SQLiteDatabase

import com.fasterxml.jackson.core.JsonFactory
import com.fasterxml.jackson.databind.ObjectMapper
import com.syrirel.application.FlukeApplication
import com.syrirel.database.NetworkManagedObject
import com.syrirel.fluketools.database.CompactMeasurementDetail
import com.syrirel.fluketools.database.CompactMeasurementGroup
import com.syrirel.fluketools.database.CompactMeasurementHeader
import com.syrirel.fluketools.ui.activity.ImportActivity
import com.syrirel.fluketools.ui.activity.MeasurementDetailActivity
import com.syrirel.upload.UploadFiles
import com.syrirel.util.BitmapUtils
import com.syrirel.util.FirebaseCrashlyticsUtil

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.Serializable
import java.nio.channels.FileChannel
import java.util.UUID

/**
 * This class handles the upload of flutter measurement capture data.
 */
class FlutterDataSyncManager {

    lateinit var flukeConnectDb: SQLiteDatabase

    var userAccountId = ""

    var organizationId = ""

    /**
     * Replaced for each item parsed in saveDataToCoreData and read by
     * startMeasurementDetailActivity, so that call only makes sense after a save.
     */
    var compactMeasurementGroup = CompactMeasurementGroup()

    /**
     * Save the data in core data table
     */
    fun saveDataToCoreData(
        activity: Activity,
        data: List<Map<String, Any>>?,
        db: SQLiteDatabase
    ): String? {
        flukeConnectDb = db
        // Null data gives null; the return inside the loop means only the first map is processed
        // and stored, and an empty list falls through to the null after the loop.
        data?.let { it ->
            for (item in it) {
                //json parsing
                var jFactory = JsonFactory()
                // The map is serialized to a JSON string and parsed back because readFromJson
                // reads from a Jackson JsonParser, not from a map.
                val json = ObjectMapper().writeValueAsString(item)
                val jsonParser = jFactory.createJsonParser(json)
                compactMeasurementGroup = CompactMeasurementGroup()
                compactMeasurementGroup.readFromJson(jsonParser, false)

                compactMeasurementGroup.isStoredDataGroup = false
                // The group is marked as not dirty while each header below is marked Created.
                compactMeasurementGroup.dirtyFlag = NetworkManagedObject.DirtyFlag.None.ordinal
                compactMeasurementGroup.organizationId = organizationId

                compactMeasurementGroup.measurementHeader.forEach { measHeader ->

                    measHeader.dirtyFlag = NetworkManagedObject.DirtyFlag.Created.ordinal
                    measHeader.userAccountId = userAccountId
                    measHeader.measGroupId = compactMeasurementGroup.measGroupId

                    //if measTypeId == photo call from uploadMeasurement()
                    val fileLocation = (activity.application as FlukeApplication)
                    //photo measType
                    if (measHeader.measTypeId == "C70027CA-BC55-11E2-9678-15B654818C3B") {
                        //copy file
                        val fileDestination =
                            File(measHeader.measurementDetail[0].measFileLocation)

                        // copyFile returns null when the source is missing or the copy fails, and
                        // the save then gives null without creating the group.
                        val copiedFile = copyFile(
                            File(measHeader.measurementDetail[0].measFile),
                            fileDestination
                        ) ?: return null
                        //upload image
                        uploadMeasurement(
                            measHeader, copiedFile, activity, fileLocation
                        )

                    } else if (measHeader.measTypeId == "C70027DE-BC55-11E2-9678-15B654818C3B") {

                        //article type
                        //copy file
                        val fileDestination =
                            File(measHeader.measurementDetail[0].measFileLocation)

                        val copiedFile = copyFile(
                            File(measHeader.measurementDetail[0].measFile),
                            fileDestination
                        ) ?: return null

                        // For this type the method returns the import result directly, so later
                        // headers are not visited and the group is never created in the database.
                        return ImportActivity.uploadMeasurement(fileLocation, copiedFile)

                    }

                }

                //save to data base
                compactMeasurementGroup.create(flukeConnectDb)

                // Reached only when no header took an early return above, after the group has been
                // created in the database.
                return compactMeasurementGroup.measGroupId
            }
            return null
        }

        return null
    }

    /**
     *  upload measurement
     */
    fun uploadMeasurement(
        measHeader: CompactMeasurementHeader,
        imageFile: File,
        activity: Activity,
        flukeApp: FlukeApplication
    ) {
        //upload
        val s3Client = flukeApp.getS3Client()

        // The thumbnail sits beside the copied file with .thumb appended, e.g. /x/a.jpg gives
        // /x/a.jpg.thumb; measurementDetail must hold at least one entry, read here before it is
        // replaced below.
        val imageThumbnailFile = File("${measHeader.measurementDetail[0].measFileLocation}.thumb")
        //create thumbnail, createImageThumbnailFile method needs a path
        try {
            BitmapUtils.createImageThumbnailFile(
                measHeader.measurementDetail[0].measFileLocation,
                imageThumbnailFile, 128
            )
        } catch (ex: IOException) {
            // A thumbnail failure is only recorded; the detail update and both uploads still go
            // ahead.
            FirebaseCrashlyticsUtil.recordException(ex)
        }

        //add measurementDetail
        val measDetail = CompactMeasurementDetail(
            flukeApp,
            measHeader.measurementDetail[0].measFileLocation
        )
        // UUID.fromString throws IllegalArgumentException if the header id is not in UUID form.
        measDetail.measHeaderId = UUID.fromString(measHeader.measHeaderId)
        val measDetailArray = arrayListOf<CompactMeasurementDetail>()
        measDetailArray.add(measDetail)
        // The header's detail list is replaced by a single new entry built from the same file
        // location.
        measHeader.measurementDetail = measDetailArray

        /*
         *  start upload of the image and its thumbnail
         */
        s3Client.uploadFile(
            flukeApp,
            flukeApp.firstUserId,
            imageFile,
            UploadFiles.ACTION_UPLOAD_FILE,
            UploadFiles.ACTION_UPLOAD_ERROR
        )

        s3Client.uploadFile(
            activity.application as FlukeApplication,
            flukeApp.firstUserId,
            imageThumbnailFile,
            UploadFiles.ACTION_UPLOAD_FILE,
            UploadFiles.ACTION_UPLOAD_ERROR
        )
    }

    /**
     * measurement detail activity
     */
    fun startMeasurementDetailActivity(activity: Activity) {
        // Maps the current group's id to its header count; HashMap is Serializable, which lets it
        // travel as an Intent extra.
        val groupIdList = hashMapOf<String, Any?>()
        groupIdList[this.compactMeasurementGroup.measGroupId] =
            this.compactMeasurementGroup.measurementHeaderCount

        val intent = Intent(activity, MeasurementDetailActivity::class.java)
        intent.putExtra("Capture", true)
        intent.putExtra("groupIdList", groupIdList as Serializable)
        // REORDER_TO_FRONT brings an existing MeasurementDetailActivity in the task to the front
        // instead of starting another one.
        intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        activity.startActivity(intent)
    }

    /**
     * Gets the file name from the file path
     */
    fun getFileName(filePath: String): String {
        // Takes the text after the last slash, e.g. "a/b/c.jpg" gives "c.jpg"; a path with no
        // slash comes back whole and one ending in a slash gives an empty string.
        val part = filePath.split("/")
        val fileName = part[part.size - 1]
        return fileName
    }

    /**
     * Copy the file from one source path to another destination path
     */
    private fun copyFile(sourceFile: File, destinationFile: File): File? {
        var openSource: FileChannel? = null
        var openDestination: FileChannel? = null
        try {
            // A missing source gives null before the destination is opened, so no destination file
            // is created or truncated.
            if (!sourceFile.exists()) {
                return null
            }
            val source = FileInputStream(sourceFile).channel
            openSource = source
            val destination = FileOutputStream(destinationFile).channel
            openDestination = destination
            destination?.let {
                source?.let {
                    // Copies the source's full size into the destination starting at position 0.
                    destination.transferFrom(source, 0, source.size())
                }
            }
            source.close()
            destination.close()
            return destinationFile
        } catch (e: Exception) {
            e.printStackTrace()
            // Closing is wrapped in runCatching so a close failure cannot replace the null result;
            // the nullable holders exist because the local vals are out of scope in this block.
            runCatching { openSource?.close() }
            runCatching { openDestination?.close() }
            return null
        }
    }
}
