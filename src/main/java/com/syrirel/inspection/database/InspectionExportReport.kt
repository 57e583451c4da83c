/*
 * Represents one export report record and converts it between Parcel, JSON and its fields. Every
 * new instance gets a random UUID as reportId. The two-argument constructor also stamps creation
 * and modification times, a fixed status id, the creator and the organization. writeToParcel and
 * readFromParcel share one field order. The JSON readers walk tokens by hand: readArrayFromJson
 * hands each object in an array to readFromJson, which reads top-level keys and passes string
 * lists to readListFromJson.
 */
package com.syrirel.inspection.database

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.syrirel.database.APIResponse
import com.dorvalia.exceptions.ManagedObjectTypeException
import com.dorvalia.managedobject.FieldName
import com.dorvalia.managedobject.PrimaryKey
import com.dorvalia.util.TimeUtil

import java.io.IOException
import java.text.ParseException
import java.util.ArrayList
import java.util.UUID

class InspectionExportReport : APIResponse {
    /**
     * Non-null: the init block fills it before any secondary constructor body runs, and parcel or
     * JSON reads overwrite it.
     */
    @JvmField @FieldName("reportId") @PrimaryKey var reportId: String
    @JvmField @FieldName("reportType") var reportType: String? = null
    @JvmField @FieldName("reportFormats") var reportFormats: ArrayList<String>? = null
    @JvmField @FieldName("timeZone") var timeZone: String? = null
    @JvmField @FieldName("inspectionId") var inspectionId: String? = null
    @JvmField @FieldName("reportLinks") var reportLinks: ArrayList<String>? = null
    @JvmField @FieldName("organizationId") var organizationId: String? = null
    @JvmField @FieldName("createdDate") var createdDate: Long? = null
    @JvmField @FieldName("createdBy") var createdBy: String? = null
    @JvmField @FieldName("objectStatusId") var objectStatusId: String? = null
    @JvmField @FieldName("emailIds") var emailIds: ArrayList<String>? = null
    @JvmField @FieldName("reportStatus") var reportStatus: String? = null

    constructor() : super()

    constructor(parcel: Parcel) : super() {
        readFromParcel(parcel)
    }


    companion object CREATOR : Parcelable.Creator<InspectionExportReport> {
        override fun createFromParcel(parcel: Parcel): InspectionExportReport {
            return InspectionExportReport(parcel)
        }

        override fun newArray(size: Int): Array<InspectionExportReport?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Runs for every constructor, so even an instance about to be filled from a parcel or JSON
     * starts with a fresh random id.
     */
    init {
        reportId = UUID.randomUUID().toString()
    }

    constructor(orgId: String, createdBy: String) : this() {
        reportId = UUID.randomUUID().toString()
        // Creation and modification time start equal, both taken from the current GMT time in
        // milliseconds.
        this.createdDate = TimeUtil.getGMTTimeInMillis()
        this.objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B"
        setModifiedDate(createdDate as Long)
        this.createdBy = createdBy
        this.organizationId = orgId

    }

    override fun readFromParcel(parcel: Parcel) {
        // The order must match writeToParcel exactly, so a field added or moved in one method must
        // be changed in the other. The !! holds because writeToParcel writes the non-null
        // reportId.
        reportId = parcel.readString()!!
        reportType = parcel.readString()
        // Each list is replaced with a fresh one before reading, so earlier entries are not kept.
        reportFormats = arrayListOf()
        parcel.readStringList(reportFormats!!)
        emailIds = arrayListOf()
        parcel.readStringList(emailIds!!)
        timeZone = parcel.readString()
        inspectionId = parcel.readString()
        reportLinks = arrayListOf()
        parcel.readStringList(reportLinks!!)
        organizationId = parcel.readString()
        // A createdDate that was null when written comes back as 0, not null.
        createdDate = parcel.readLong()
        setModifiedDate(parcel.readLong())
        createdBy = parcel.readString()
        objectStatusId = parcel.readString()
        reportStatus = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(reportId)
        parcel.writeString(reportType)
        parcel.writeStringList(reportFormats)
        parcel.writeStringList(emailIds)
        parcel.writeString(timeZone)
        parcel.writeString(inspectionId)
        parcel.writeStringList(reportLinks)
        parcel.writeString(organizationId)
        // readFromParcel always expects a long here
        parcel.writeLong(createdDate ?: 0L)
        parcel.writeLong(getModifiedDate())
        parcel.writeString(createdBy)
        parcel.writeString(objectStatusId)
        parcel.writeString(reportStatus)
    }

    /**
     * Builds one report per START_OBJECT until the list's END_ARRAY or a JSON null; null gives an
     * empty list. Each item is read with fStarted true, so its reader starts at depth 1 and stops
     * at that object's own closing brace. Arrays inside an item are consumed there and cannot end
     * this loop. The receiver instance itself is not changed.
     */
    @Throws(ManagedObjectTypeException::class, IOException::class, ParseException::class)
    fun readArrayFromJson(jParser: JsonParser): List<InspectionExportReport> {
        val arList = ArrayList<InspectionExportReport>()
        var c: JsonToken
        do {
            c = jParser.nextToken()
            if (c == JsonToken.START_OBJECT) {
                val item = InspectionExportReport()
                item.readFromJson(jParser, true)
                arList.add(item)
            }
        } while (c != JsonToken.VALUE_NULL && c != JsonToken.END_ARRAY)

        return arList
    }



    @Throws(ParseException::class, ManagedObjectTypeException::class, IOException::class)
    override fun readFromJson(jParser: JsonParser, fStarted: Boolean): Boolean {
        var c: JsonToken
        var fLoop = true
        // an already started object counts as the first nesting level
        var iOb = if (fStarted) 1 else 0
        var iAr = 0

        infLoop@ while (true) {
            c = jParser.nextToken()
            // A JSON null where the object should start returns false and leaves every field as it
            // was.
            if (fLoop && c == JsonToken.VALUE_NULL) {
                return false
            }
            if ((c == JsonToken.FIELD_NAME)) {
                // don't skip if we've started the object
                if (iOb == 1 && iAr == 0) {
                    // Keys are taken only at depth 1 outside arrays. Keys of nested objects fall
                    // through to the depth counters below, and unknown top-level keys are ignored.
                    when (jParser.getText()) {
                        "reportId" -> {
                            c = jParser.nextToken()
                            reportId = jParser.getText()
                        }
                        "reportType" -> {
                            c = jParser.nextToken()
                            reportType = jParser.getText()
                        }
                        "reportFormats" -> {
                            // readListFromJson consumes the whole array including its END_ARRAY,
                            // so iAr never sees it and stays 0.
                            reportFormats = arrayListOf()
                            readListFromJson(reportFormats!!, jParser)
                        }
                        "emailIds" -> {
                            emailIds = arrayListOf()
                            readListFromJson(emailIds!!, jParser)
                        }
                       "inspectionId" -> {
                            c = jParser.nextToken()
                            inspectionId = jParser.getText()
                        }
                        "timeZone" -> {
                            c = jParser.nextToken()
                            timeZone = jParser.getText()
                        }
                        "reportLinks" -> {
                            reportLinks = arrayListOf()
                            readListFromJson(reportLinks!!, jParser)
                        }
                        "organizationId" -> {
                            c = jParser.nextToken()
                            organizationId = jParser.getText()
                        }
                        "modifiedDate" -> {
                            c = jParser.nextToken()
                            // Dates arrive as text and are converted by TimeUtil.fromISO;
                            // createdDate below is handled the same way.
                            setModifiedDate(TimeUtil.fromISO(jParser.getText()))
                        }
                        "createdDate" -> {

                            c = jParser.nextToken()
                            createdDate = TimeUtil.fromISO(jParser.getText())
                        }
                        "createdBy" -> {
                            c = jParser.nextToken()
                            createdBy = jParser.getText()
                        }
                         "objectStatusId" -> {
                            jParser.nextToken()
                            objectStatusId = jParser.getText()
                        }
                        "reportStatus" -> {
                            c = jParser.nextToken()
                            reportStatus = jParser.getText()
                        }
                    }
                }
            } else if (c == JsonToken.START_OBJECT) {
                iOb += 1
            } else if (c == JsonToken.END_OBJECT) {
                iOb -= 1
            } else if (c == JsonToken.START_ARRAY) {
                iAr += 1
            } else if (c == JsonToken.END_ARRAY) {
                iAr -= 1
            }

            // Example with fStarted true: in {"meta":{"k":1}} the meta object raises iOb to 2 and
            // back to 1, and the final closing brace drops it to 0, ending the loop.
            if ((c == JsonToken.END_OBJECT || c == JsonToken.END_ARRAY) && iOb == 0 && iAr == 0) {
                break
            }

            fLoop = false
        }
        return true
    }

    /**
     * Collects string values until END_ARRAY, or returns at once when the field itself is a JSON
     * null. Other value types are skipped, so a null field gives an empty list.
     */
    @Throws(ManagedObjectTypeException::class, IOException::class, ParseException::class)
    private fun readListFromJson(list: ArrayList<String>, jParser: JsonParser) {
        // This first token is the field's value, START_ARRAY for a list, so the loop below begins
        // at the first element.
        var c: JsonToken = jParser.nextToken()
        if (c == JsonToken.VALUE_NULL) return
        do {
            c = jParser.nextToken()
            // Non-string elements such as numbers are dropped. Nested arrays are not tracked, so
            // the first END_ARRAY seen ends the read.
            if (c == JsonToken.VALUE_STRING) {
                list.add(jParser.getText())
            }
        } while (c != JsonToken.END_ARRAY)
    }
}
