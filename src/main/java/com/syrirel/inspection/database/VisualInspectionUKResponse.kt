/*
 * Wraps a server reply that holds a list of VisualInspection objects, a count and a status string,
 * and moves it through a Parcel and through JSON. readFromJson and writeJson both use the key data
 * for the list. Written JSON leaves out an empty list, a zero count and a null status.
 */
package com.syrirel.inspection.database

import android.database.Cursor
import android.os.Parcel
import android.os.Parcelable
import android.util.JsonWriter
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.syrirel.database.APIResponse
import com.dorvalia.managedobject.FieldName

class VisualInspectionUKResponse : APIResponse {

    @FieldName("count")
    var count: Int = 0
    @FieldName("visualInspection")
    var visualInspection: List<VisualInspection>? = null

    /**
     * Starts with an empty list rather than null.
     */
    constructor() {
        visualInspection = ArrayList()
    }

    constructor(c: Cursor?) {
        readFromCursor(c)
    }

    constructor(parcel: Parcel){
        readFromParcel(parcel)
    }

    /**
     * The order here (list, count, status) must match readFromParcel. A null list is written with
     * writeValue(null) in the list's slot.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val inspections = visualInspection
        if (inspections != null)
            dest.writeList(inspections)
        else
            dest.writeValue(null)
        dest.writeInt(count)
        dest.writeString(status)
    }

    @Suppress("UNCHECKED_CAST")
    override fun readFromParcel(parcel: Parcel) {
        // readArrayList needs the class loader of VisualInspection to rebuild the elements; the
        // unchecked cast is suppressed above.
        visualInspection = parcel.readArrayList(VisualInspection::class.java.classLoader) as List<VisualInspection>?
        count = parcel.readInt()
        status = parcel.readString()
    }


    override fun writeJson(jw: JsonWriter) {
        jw.beginObject()
        val inspections = visualInspection
        if (inspections != null) {
            // An empty list writes no data key at all, just as a zero count and a null status are
            // skipped below.
            if (!inspections.isEmpty()) {
                jw.name("data")
                jw.beginArray()
                for (vozoneInspection in inspections)
                    vozoneInspection.writeJson(jw)
                jw.endArray()
            }
        }
        if (count != 0) {
            jw.name("count")
            jw.value(count)
        }
        if (status != null) {
            jw.name("status")
            jw.value(status)
        }
        jw.endObject()
    }

    /**
     * Uses the same depth-counting walk as VisualInspectionStatus.readFromJson. Only top-level
     * keys are read, the list under data is delegated to readArrayFromJson on a VisualInspection,
     * and the loop stops when a closing token brings depth and arrayDepth both to 0.
     */
    override fun readFromJson(jParser: JsonParser, fStarted: Boolean): Boolean {
        // object depth starts at 1 when the opening brace was already consumed
        var depth = if (fStarted) 1 else 0
        var fRoot = true
        var arrayDepth = 0
        var t: JsonToken
        loop@ while (true) {
            t = jParser.nextToken()
            if (fRoot && t == JsonToken.VALUE_NULL)
                return false
            if (t == JsonToken.FIELD_NAME && depth == 1 && arrayDepth == 0) {
                val name = jParser.text
                if (name != null) {
                    when (name) {
                        "data" -> visualInspection = VisualInspection().readArrayFromJson(jParser)
                        "status" -> {
                            t = jParser.nextToken()
                            status = jParser.text
                        }
                        "count" -> {
                            t = jParser.nextToken()
                            // count takes the integer value of the token that follows its name.
                            count = jParser.intValue
                        }
                    }
                }
            } else if (t == JsonToken.START_OBJECT)
                depth++
            else if (t == JsonToken.END_OBJECT)
                depth--
            else if (t == JsonToken.START_ARRAY)
                arrayDepth++
            else if (t == JsonToken.END_ARRAY)
                arrayDepth--
            if ((t == JsonToken.END_OBJECT || t == JsonToken.END_ARRAY) && depth == 0 && arrayDepth == 0)
                break@loop
            fRoot = false
        }
        return true
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Parcel looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<VisualInspectionUKResponse> = object : Parcelable.Creator<VisualInspectionUKResponse> {
            override fun createFromParcel(parcel: Parcel): VisualInspectionUKResponse {
                return VisualInspectionUKResponse(parcel)
            }

            override fun newArray(size: Int): Array<VisualInspectionUKResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
