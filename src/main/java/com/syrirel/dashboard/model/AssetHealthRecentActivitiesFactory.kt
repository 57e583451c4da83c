/*
 * Fetches a page of recent asset activities from the dashboard service and turns each feed entry
 * into a display-ready RecentActivityModel. getMutableHealthRecentActivities stores the context,
 * enqueues the Retrofit call and at once returns a LiveData that gets a value only if a response
 * with a body arrives. The response handler resolves each creator in the local SQLite database and
 * builds names, initials, operation and event labels, a description, a colour and a relative time.
 * It then attaches the list to the response and sets it on the LiveData. The helpers read the
 * lateinit context, so they only work after the public method has run.
 */
package com.syrirel.dashboard.model

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData

import com.syrirel.dashboard.service.AssetHealthDashboardRetrofitFactory
import com.syrirel.database.FlukeDatabaseHelper
import com.syrirel.deviceApp.R
import com.syrirel.fluketools.database.MeasurementUnit
import com.syrirel.team.database.UserAccount
import com.syrirel.util.FirebaseCrashlyticsUtil
import com.dorvalia.util.TimeUtil

import java.util.Calendar
import java.util.Locale

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AssetHealthRecentActivitiesFactory {

    /**
     * LiveData of the latest request; each call replaces it, which is why the callback points it
     * back at its own request before publishing.
     */
    private var mutableRecentActivitiesLiveData: MutableLiveData<AssetHealthRecentActivitiesResponse> =
        MutableLiveData()

    /**
     * Overwritten on every request; used for the database, colour lookups and time formatting.
     */
    private lateinit var context: Context
    /**
     * Taken once at construction and used for every case conversion below.
     */
    private val locale = Locale.getDefault()

    /**
     * The four arguments go straight to the service call. The returned LiveData is empty until the
     * asynchronous response is handled, and stays empty on failure or on a response without a
     * body.
     */
    fun getMutableHealthRecentActivities(
        context: Context,
        startTime: Long,
        endTime: Long,
        offset: Int,
        count: Int
    ): MutableLiveData<AssetHealthRecentActivitiesResponse> {
        this.context = context
        val requestLiveData = MutableLiveData<AssetHealthRecentActivitiesResponse>()
        mutableRecentActivitiesLiveData = requestLiveData
        val service = AssetHealthDashboardRetrofitFactory(context).getDashboardRetrofitFactory(context)
        val call = service.getRecentActivities(startTime, endTime, offset, count)
        call.enqueue(object : Callback<AssetHealthRecentActivitiesResponse> {
            override fun onResponse(
                call: Call<AssetHealthRecentActivitiesResponse>,
                response: Response<AssetHealthRecentActivitiesResponse>
            ) {
                // Retrofit gives a null body for non-success status codes, so error responses
                // publish nothing.
                val responseBody = response.body()
                responseBody?.let {
                    // A newer request may have replaced the field meanwhile; this makes the result
                    // land in the LiveData returned for this call.
                    mutableRecentActivitiesLiveData = requestLiveData
                    getRecentActivityList(it)
                }
            }

            override fun onFailure(call: Call<AssetHealthRecentActivitiesResponse>, t: Throwable) {
                // Failures are only recorded, so observers never receive a value for this request.
                FirebaseCrashlyticsUtil.recordException(t)
            }
        })
        return mutableRecentActivitiesLiveData
    }

    /**
     * Builds one model per feed entry, in response order, using the shared database for user and
     * unit lookups.
     */
    private fun getRecentActivityList(recentActivitiesResponse: AssetHealthRecentActivitiesResponse) {

        val recentActivityModels = ArrayList<RecentActivityModel>()

        val db: SQLiteDatabase = FlukeDatabaseHelper.getInstance(context).openDatabase()

        // A null feed list still publishes the response, with an empty model list.
        recentActivitiesResponse.assetFeeds?.let {
            for (assetFeed in it) {

                // Every creator id must match a local account; if none is found, the !! throws and
                // nothing is published for this response.
                val user = UserAccount.getUserAccountById(db, assetFeed.eventCreatedBy)!!

                val userName = getUserName(user, assetFeed.eventCreatedBy)
                val userShortName = getUserShortName(user, assetFeed.eventCreatedBy)

                val operationType = getOperationTypeValue(assetFeed.operationType)
                val eventType = getEventType(assetFeed.eventType)
                val description = getDescription(assetFeed, db)

                // A missing asset description is shown as an empty name.
                val assetName = if (assetFeed.assetDesc != null)
                    assetFeed.assetDesc else ""
                val operationColor = getOperationColor(assetFeed.operationType)
                val operationTime = getDashboardRecentItemDisplayTime(assetFeed.eventCreatedDate)

                recentActivityModels.add(
                    RecentActivityModel(
                        userShortName, userName, operationType, eventType,
                        description, assetName, operationColor, operationTime
                    )
                )
            }
        }


        // The built list is stored on the response itself, so observers get both the raw fields
        // and the display models.
        recentActivitiesResponse.recentActivityModels = recentActivityModels

        mutableRecentActivitiesLiveData.value = recentActivitiesResponse

    }

    /**
     * Prefers the full name, then the email address; with neither, the one fixed creator id maps
     * to "System" and any other id to "Unknown".
     */
    private fun getUserName(user: UserAccount, eventCreatedBy: String?): String {
        val userName = when {
            user.fullName != null -> user.fullName
            user.emailAddr != null -> user.emailAddr
            else -> {
                if (eventCreatedBy == "44fb2716-102e-11e3-b0f2-001eecc02ec5")
                    "System"
                else
                    "Unknown"
            }
        }
        return userName
    }

    /**
     * Takes the first letter of the full name plus the first letter of its second space-separated
     * word, e.g. "jane doe" gives "JD" and "Cher" gives "C". A double space makes the second word
     * empty, so "jane  doe" gives only "J". With no full name it uses the first character of the
     * email, otherwise "S" or "U" as in getUserName.
     */
    private fun getUserShortName(user: UserAccount, eventCreatedBy: String?): String {

        var userShortName = ""

        when {
            user.fullName != null -> {
                userShortName += user.fullName[0]

                val index = user.fullName.indexOf(" ")
                if (index != -1) {
                    val name: List<String> = user.fullName.split(" ")
                    if (name[1].isNotEmpty()) {
                        userShortName += name[1][0]
                    }
                }
            }
            user.emailAddr != null -> userShortName += user.emailAddr[0]
            else -> {
                userShortName = if (eventCreatedBy == "44fb2716-102e-11e3-b0f2-001eecc02ec5")
                    "S"
                else
                    "U"
            }
        }

        userShortName = userShortName.toUpperCase(locale)

        return userShortName
    }

    /**
     * Matching ignores case, but the label is built from the upper-cased input. "add" gives
     * "ADDED", "set default" stays "SET DEFAULT", "set_default" becomes "SET DEFAULT", and
     * anything else gets a "D" appended, so "update" gives "UPDATED" and "move" gives "MOVED".
     */
    private fun getOperationTypeValue(operationPerformed: String): String {

        val operation = operationPerformed.toLowerCase(locale)

        return when (operation) {
            OperationType.ADD.operationType -> {
                val operationType = operationPerformed.toUpperCase(locale)
                "${operationType}ED"
            }
            OperationType.SET_DEFAULT.operationType -> {
                val operationType = operationPerformed.toUpperCase(locale)
                operationType
            }
            OperationType.SET_DEFAULT_UNDERSCORE.operationType -> {
                val operationType = operationPerformed.toUpperCase(locale).replace("_"," ")
                operationType
            }
            else -> {
                val operationType = operationPerformed.toUpperCase(locale)

                operationType + "D"
            }
        }
    }

    /**
     * Substring checks on the lower-cased type run in order, so a type containing both "testpoint"
     * and "measurement" maps to "a Test Point". MOVED_ASSET needs an exact, case-sensitive match.
     * Any other type is split on underscores and the first letter of each part is upper-cased,
     * with a trailing space: "asset_name" gives "Asset Name ".
     */
    private fun getEventType(eventType: String): String {
        val eventPerformed = eventType.toLowerCase(locale)

        return when {
            (eventPerformed.indexOf(EventType.TEST_POINT.eventType) != -1) ->
                EventType.TEST_POINT.eventValue
            (eventPerformed.indexOf(EventType.MEASUREMENT.eventType) != -1) ->
                EventType.MEASUREMENT.eventValue
            (eventPerformed.indexOf(EventType.IMAGE.eventType) != -1) ->
                EventType.IMAGE.eventValue
            (eventPerformed.indexOf(EventType.ALARM.eventType) != -1) ->
                EventType.ALARM.eventValue
            (eventPerformed.indexOf(EventType.GROUP.eventType) != -1) ->
                EventType.GROUP.eventValue
            (eventType == EventType.MOVED_ASSET.eventType) ->
                EventType.MOVED_ASSET.eventValue
            else -> {
                val eventTypeSplit = eventType.split('_')
                var eventTypeValue = ""
                for (i in eventTypeSplit) {
                    val eventTypeValue1 =
                        Character.toUpperCase(i[0]) + i.slice(1..(i.length - 1))
                    eventTypeValue += eventTypeValue1 + " "
                }
                eventTypeValue
            }
        }
    }

    /**
     * Turns the operation label into sentence case with a trailing space, e.g. "update" to
     * "UPDATED" to "Updated ", so descriptions can append text directly.
     */
    private fun getOperationPerformedFormat(operationPerformed: String): String {
        val operation = getOperationTypeValue(operationPerformed)
        val operationFormat = operation.toLowerCase(locale)

        val operationTypeFormat =
            Character.toUpperCase(operationFormat[0]) + operationFormat.slice(1..(operationFormat.length - 1))
        return "$operationTypeFormat "
    }

    /**
     * Works on the feed's first modified-details entry, or on a blank default when there is none,
     * and sets on it the flags and text that getDescription reads.
     */
    private fun getFormattedDescription(assetFeed: AssetFeed, db: SQLiteDatabase): AssetModifiedDetails {

        var assetModifiedDetails = AssetModifiedDetails("", "", "", "", 0, 0f, 0f, "", "", "", "",
            false, false, false, false, false, "", "", "")

        if (assetFeed.assetModifiedDetails.isNotEmpty())
            assetModifiedDetails = assetFeed.assetModifiedDetails[0]

        val operationType = assetFeed.operationType
        val eventType = assetFeed.eventType

        val eventPerformed = eventType.toLowerCase(locale)

        // For alarm events, the unit text comes from the measurement unit whose id matches
        // measUnitId; a failed or empty lookup leaves it empty and the text is built without a
        // unit.
        if (eventPerformed.indexOf(EventType.ALARM.eventType) != -1) {

            var unitDescription = ""

            try {
                val database = MeasurementUnit.readListFromDatabase(
                    db,
                    "unitId = ?", false,
                    arrayOf(assetModifiedDetails.measUnitId)
                )

                unitDescription = if (database.isNotEmpty()) database[0].adminDesc else ""

            } catch (exception: Exception) {
                FirebaseCrashlyticsUtil.recordException(exception)
            }

            assetModifiedDetails.alarmFlag = true

            // The numeric alarm type is compared as a string against codes "1" to "4"; type 3, for
            // example, gives "Above X Alarm" and "X > high" plus the unit, where X is alarmDesc.
            // Code "5" gets no text here because getDescription writes it separately.
            assetModifiedDetails.alarmTypeValue =
                assetModifiedDetails.alarmType.toString()

            if (assetModifiedDetails.alarmTypeValue == AlarmType.ONE.alarmType) {
                assetModifiedDetails.alarmTypeDesc =
                    "Below ${assetModifiedDetails.alarmDesc} Alarm"
                assetModifiedDetails.alarmValuesString =
                    "${assetModifiedDetails.alarmDesc} < ${assetModifiedDetails.low}$unitDescription"
            } else if (assetModifiedDetails.alarmTypeValue == AlarmType.TWO.alarmType) {
                assetModifiedDetails.alarmTypeDesc =
                    "Within-Range ${assetModifiedDetails.alarmDesc} Alarm"
                assetModifiedDetails.alarmValuesString =
                    "${assetModifiedDetails.low}$unitDescription < ${assetModifiedDetails.alarmDesc} < ${assetModifiedDetails.high}$unitDescription"
            } else if (assetModifiedDetails.alarmTypeValue == AlarmType.THREE.alarmType) {
                assetModifiedDetails.alarmTypeDesc =
                    "Above ${assetModifiedDetails.alarmDesc} Alarm"
                assetModifiedDetails.alarmValuesString =
                    "${assetModifiedDetails.alarmDesc} > ${assetModifiedDetails.high}$unitDescription"
            } else if (assetModifiedDetails.alarmTypeValue == AlarmType.FOUR.alarmType) {
                assetModifiedDetails.alarmTypeDesc =
                    "Out of Range ${assetModifiedDetails.alarmDesc} Alarm"
                assetModifiedDetails.alarmValuesString =
                    "${assetModifiedDetails.low}$unitDescription < ${assetModifiedDetails.alarmDesc} > ${assetModifiedDetails.high}$unitDescription"
            }
        }

        // Move and update operations both take the update path in getDescription.
        when (operationType.toLowerCase(locale)) {
            OperationType.MOVE.operationType -> assetModifiedDetails.updateFlag = true
            OperationType.UPDATE.operationType -> assetModifiedDetails.updateFlag = true
        }

        // Only moves also set movedFlag, which inserts " from ". After this, measurement and image
        // events have newValue cleared, so no raw value is shown for them.
        if (operationType.toLowerCase(locale) == OperationType.MOVE.operationType) {
            assetModifiedDetails.movedFlag = true
        }

        when {
            (eventPerformed.indexOf(EventType.MEASUREMENT.eventType) != -1) ->
                assetModifiedDetails.newValue = ""
            (eventPerformed.indexOf(EventType.IMAGE.eventType) != -1) ->
                assetModifiedDetails.newValue = ""
        }

        // These checks use the upper-case name against the unchanged type, so they are
        // case-sensitive. A lower-case "image" type clears newValue above but does not set
        // imageFlag.
        if (eventType.indexOf(EventType.IMAGE.eventType.toUpperCase(locale)) != -1) {
            assetModifiedDetails.imageFlag = true
        }
        if (eventType.indexOf(EventType.MEASUREMENT.eventType.toUpperCase(locale)) != -1) {
            assetModifiedDetails.measurementFlag = true
        }

        // Replaces the feed's operation type with the sentence-case label that starts every
        // description.
        assetModifiedDetails.operationType = getOperationPerformedFormat(operationType)

        return assetModifiedDetails
    }

    /**
     * Alarm text wins over update text, which wins over the plain form. Examples: "Updated A to
     * B"; a move gives "Moved  from A to B" with a double space; alarm code 5 gives "Added  FOVS
     * Alarm"; an image add gives "Added Image".
     */
    private fun getDescription(assetFeed: AssetFeed, db: SQLiteDatabase): String {

        val assetModifiedDetails = getFormattedDescription(assetFeed, db)

        return if (assetModifiedDetails != null) {
            var description = assetModifiedDetails.operationType

            when {
                assetModifiedDetails.alarmFlag -> {
                    description = when {
                        (assetModifiedDetails.alarmTypeValue == AlarmType.FIVE.alarmType) ->
                            "$description FOVS Alarm"
                        else ->
                            "$description${assetModifiedDetails.alarmTypeDesc} if ${assetModifiedDetails.alarmValuesString}"
                    }
                }
                assetModifiedDetails.updateFlag -> {
                    if (assetModifiedDetails.movedFlag) {
                        description += " from "
                    }
                    // Empty or null old and new values are shown as "Unknown" so the sentence
                    // never ends in a bare "to".
                    if (assetModifiedDetails.oldValue == null || assetModifiedDetails.oldValue == "") {
                        assetModifiedDetails.oldValue = "Unknown"
                    }
                    if (assetModifiedDetails.newValue == null || assetModifiedDetails.newValue == "") {
                        assetModifiedDetails.newValue = "Unknown"
                    }

                    if (assetModifiedDetails.eventType == "ASSET_NAME") {
                        assetModifiedDetails.oldValue = "${assetModifiedDetails.oldValue}"
                        assetModifiedDetails.newValue = "${assetModifiedDetails.newValue}"
                    }

                    description += "${assetModifiedDetails.oldValue} to ${assetModifiedDetails.newValue}"
                }
                else -> {
                    description =
                        if (assetModifiedDetails.imageFlag) "${description}Image"
                        else if (assetModifiedDetails.measurementFlag) "${description}Measurement"
                        else "$description${assetModifiedDetails.newValue}"
                }
            }

            description
        } else ""
    }

    /**
     * Add is green, delete and either spelling of set default are red, and every other operation
     * is yellow.
     */
    private fun getOperationColor(operationType: String): Int {
        val operation = operationType.toLowerCase(locale)
        return when (operation) {
            (OperationType.ADD.operationType) ->
                ContextCompat.getColor(context, R.color.green_bar)
            (OperationType.DELETE.operationType) ->
                ContextCompat.getColor(context, R.color.red)
            (OperationType.SET_DEFAULT.operationType) ->
                ContextCompat.getColor(context, R.color.red)
            (OperationType.SET_DEFAULT_UNDERSCORE.operationType) ->
                ContextCompat.getColor(context, R.color.red)
            else ->
                ContextCompat.getColor(context, R.color.yellow)
        }
    }

    /**
     * Passes the creation time and the current time in milliseconds to TimeUtil, which produces
     * the displayed relative time.
     */
    private fun getDashboardRecentItemDisplayTime(eventCreatedDate: Long): String {
        val timeDifference = TimeUtil.getTimeDifference(
            context, eventCreatedDate, Calendar.getInstance().timeInMillis
        )
        return timeDifference
    }

    /**
     * Keys are lower case because they are matched against lower-cased server values; both
     * spellings of set default are listed so either form is recognised.
     */
    enum class OperationType(val operationType: String) {
        ADD("add"), DELETE("delete"), MOVE("move"), UPDATE("update"),
        SET_DEFAULT("set default"), SET_DEFAULT_UNDERSCORE("set_default")
    }

    /**
     * eventType is the key searched for inside the server's type, and eventValue is the phrase
     * shown. The MOVED_ASSET key is upper case because getEventType compares it exactly, without
     * lower-casing.
     */
    enum class EventType(val eventType: String, val eventValue: String) {
        TEST_POINT("testpoint", "a Test Point"), MEASUREMENT("measurement", "a Measurement"),
        IMAGE("image", "an Image"), ALARM("alarm", "an Alarm"),
        GROUP("group", "this Asset to another Asset Group"),
        MOVED_ASSET("MOVED_ASSET", "a Test Point")
    }

    /**
     * Codes are held as strings to match alarmTypeValue, which is built with toString.
     */
    enum class AlarmType(val alarmType: String) {
        ONE("1"), TWO("2"), THREE("3"), FOUR("4"), FIVE("5")
    }
}
