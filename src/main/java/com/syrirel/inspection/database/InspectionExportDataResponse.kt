/*
 * Holds the report id carried inside an export response and moves it through Parcel and JSON. The
 * parcel form is that one nullable string, written and read in the same slot. The JSON form is an
 * object with an optional reportId key. readFromJson walks tokens itself, tracking object and
 * array depth so that only keys at the top level of its own object are read and anything nested is
 * passed over.
 */
package com.syrirel.inspection.database

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import android.util.JsonWriter

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.dorvalia.exceptions.ManagedObjectTypeException
import com.dorvalia.managedobject.FieldName
import com.dorvalia.managedobject.ManagedObject

import java.io.IOException
import java.text.ParseException

class InspectionExportDataResponse : ManagedObject() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InspectionExportDataResponse> = object : Parcelable.Creator<InspectionExportDataResponse> {
            override fun createFromParcel(parcel: Parcel): InspectionExportDataResponse {
                // Builds an empty instance first through the no-argument constructor, then fills
                // it from the parcel.
                val response = InspectionExportDataResponse()
                response.readFromParcel(parcel)
                return response
            }

            override fun newArray(size: Int): Array<InspectionExportDataResponse?> {
                return arrayOfNulls(size)
            }
        }

        fun getExtra(intent: Intent, name: String?): InspectionExportResponse? {
            val extras = intent.getBundleExtra(name)!!.getParcelable<InspectionExportResponse>("data")
            return extras
        }
    }


    @FieldName("reportId")
    var reportId: String? = null

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(reportId)
    }

    override fun readFromParcel(parcel: Parcel) {
        reportId = parcel.readString()
    }


    @Throws(IllegalAccessException::class, IOException::class, ManagedObjectTypeException::class)
    override fun writeJson(jw: JsonWriter) {
        jw.beginObject()
        // A null id is left out, so an empty response writes {}.
        if (reportId != null) {
            jw.name("reportId").value(reportId)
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

        while (true) {
            c = jParser.nextToken()
            // A JSON null in place of the object gives false on the very first token and leaves
            // reportId untouched.
            if (fLoop && c == JsonToken.VALUE_NULL) {
                return false
            }
            if (c == JsonToken.FIELD_NAME) {
                // Example with fStarted false: for {"reportId":"a","x":{"y":1}} the opening brace
                // lifts iOb to 1 and reportId is read. The key y is skipped because the inner
                // brace has raised iOb to 2.
                if (iOb == 1 && iAr == 0) {
                    val curName = jParser.getText()
                    if (curName == "reportId") {
                        c = jParser.nextToken()
                        reportId = jParser.getText()
                    }
                }
            } else if (c == JsonToken.START_OBJECT) {
                iOb++
            } else if (c == JsonToken.END_OBJECT) {
                iOb--
            } else if (c == JsonToken.START_ARRAY) {
                iAr++
            } else if (c == JsonToken.END_ARRAY) {
                iAr--
            } else if (c == null) {
                break
            }
            // The closing token that brings both depths back to zero ends the read, so the parser
            // stops right after this object's own closing brace.
            if ((c == JsonToken.END_OBJECT || c == JsonToken.END_ARRAY) && iOb == 0 && iAr == 0) {
                break
            }

            fLoop = false
        }
        return true
    }

}
