/*
 * Wraps an export result: an optional InspectionExportDataResponse in data plus the status string.
 * Both move through Parcel, JSON and, via readFromCursor, a database Cursor. The parcel form is a
 * presence byte, then the nested parcelable when present, then status. writeJson emits data and
 * status only when set. readFromJson reads the top-level keys and delegates the data object to the
 * nested class's own reader.
 */
package com.syrirel.inspection.database

import android.content.Intent
import android.database.Cursor
import android.os.Parcel
import android.os.Parcelable
import android.util.JsonWriter

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.syrirel.database.APIResponse
import com.dorvalia.exceptions.ManagedObjectTypeException
import com.dorvalia.managedobject.FieldName

import java.io.IOException
import java.text.ParseException

class InspectionExportResponse : APIResponse {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InspectionExportResponse> = object : Parcelable.Creator<InspectionExportResponse> {
            override fun createFromParcel(parcel: Parcel): InspectionExportResponse {
                return InspectionExportResponse(parcel)
            }

            override fun newArray(size: Int): Array<InspectionExportResponse?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Expects the intent to hold a Bundle under name, with this response stored under the key
         * data; the !! throws when that Bundle is absent.
         */
        fun getExtra(intent: Intent, name: String?): InspectionExportResponse? {
            val extras = intent.getBundleExtra(name)!!.getParcelable<InspectionExportResponse>("data")
            return extras
        }
    }

    constructor() : super()

    @Throws(ManagedObjectTypeException::class, IllegalAccessException::class)
    constructor(c: Cursor?) : super() {
        readFromCursor(c)
    }

    constructor(parcel: Parcel) : super() {
        readFromParcel(parcel)
    }

    @FieldName("data")
    var data: InspectionExportDataResponse? = null

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (data != null) {
            // The flag byte lets readFromParcel tell a missing data object from a present one
            // before reading it; the read order is flag, data, status.
            dest.writeByte(1.toByte())
            dest.writeParcelable(data, 0)
        } else {
            dest.writeByte(0.toByte())
        }

        dest.writeString(status)
    }

    override fun readFromParcel(parcel: Parcel) {
        data = if (parcel.readByte().toInt() == 1)
            // The nested class's class loader is passed so the Parcel can find its CREATOR.
            parcel.readParcelable<InspectionExportDataResponse>(InspectionExportDataResponse::class.java.classLoader) else null

        status = parcel.readString()
    }

    @Throws(IllegalAccessException::class, IOException::class, ManagedObjectTypeException::class)
    override fun writeJson(jw: JsonWriter) {
        jw.beginObject()
        if (data != null) {
            // The name is written first, and data.writeJson then supplies the object value for it.
            jw.name("data")
            data?.writeJson(jw)
        }

        if (status != null) {
            jw.name("status").value(status)
        }

        jw.endObject()
    }

    @Throws(ParseException::class, ManagedObjectTypeException::class, IOException::class)
    override fun readFromJson(jParser: JsonParser, fStarted: Boolean): Boolean {
        var c: JsonToken?
        var fLoop = true
        // an already started object counts as the first nesting level
        var iOb = if (fStarted) 1 else 0
        var iAr = 0

        infLoop@ while (true) {
            c = jParser.nextToken()
            if (fLoop && c === JsonToken.VALUE_NULL) {
                return false
            }
            if (c === JsonToken.FIELD_NAME) {
                // don't skip if we've started the object
                if (iOb == 1 && iAr == 0) {
                    val curName = jParser.getText()

                    if (curName == "data") {
                        // data is assigned before reading. The nested reader starts with fStarted
                        // false, so it consumes the object's own braces; the outer counters never
                        // see them and iOb stays 1. A JSON null value still leaves data set to an
                        // empty instance, since the nested reader returns false without touching
                        // it.
                        InspectionExportDataResponse().also { data = it }.readFromJson(jParser, false)
                    } else if (curName == "status") {
                        c = jParser.nextToken()
                        status = jParser.getText()
                    }
                }
            } else if (c === JsonToken.START_OBJECT) {
                iOb += 1
            } else if (c === JsonToken.END_OBJECT) {
                iOb -= 1
            } else if (c === JsonToken.START_ARRAY) {
                iAr += 1
            } else if (c === JsonToken.END_ARRAY) {
                iAr -= 1
            } else if (c == null) {
                break
            }
            // Example with fStarted false: {"data":{"reportId":"r"},"status":"ok"} rises to iOb 1
            // at the first brace and ends at 0 on the last one.
            if ((c === JsonToken.END_OBJECT || c === JsonToken.END_ARRAY) && iOb == 0 && iAr == 0) {
                break
            }

            fLoop = false
        }
        return true
    }

}
