/*
 * Turns a millisecond timestamp into display text: dateToDayFormatted labels it "today" or
 * "yesterday" with a 12-hour time, or otherwise shows the full date and time. The format function
 * does the rendering with a new SimpleDateFormat in the default locale and time zone.
 */
package com.syrirel.inspection.util

import android.content.Context
import com.syrirel.deviceApp.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class TimeUtil {
    companion object {
        private const val HH_MM_AA_DATE_FORMAT = "hh:mm aa"
        private const val MM_DD_YYYY_HH_MM_AA_DATE_FORMAT = "MM/dd/yyyy hh:mm aa"
        const val MM_DD_YYYY_HH_MM = "MM/dd/yyyy HH:mm"

        fun dateToDayFormatted(context: Context, timeMsec: Long): String {
            val serverTimeCalendar = Calendar.getInstance().apply { timeInMillis = timeMsec }
            val todayCalendar = Calendar.getInstance()
            // Subtracting a day also rolls the year back, so on January 1 this holds December 31
            // of the prior year; that is why both year and day of year are compared.
            val yesterdayCalendar = Calendar.getInstance().apply {
                add(Calendar.DAY_OF_YEAR, -1)
            }
            // Today is tested before yesterday; future timestamps and anything older than
            // yesterday fall to the full date branch.
            return when {
                serverTimeCalendar[Calendar.YEAR] == todayCalendar[Calendar.YEAR] && serverTimeCalendar[Calendar.DAY_OF_YEAR] == todayCalendar[Calendar.DAY_OF_YEAR] -> {
                    String.format(
                        "%s %s", context.getString(R.string.today), format(
                            timeMsec, HH_MM_AA_DATE_FORMAT
                        )
                    )
                }
                serverTimeCalendar[Calendar.YEAR] == yesterdayCalendar[Calendar.YEAR] &&
                        serverTimeCalendar[Calendar.DAY_OF_YEAR] == yesterdayCalendar[Calendar.DAY_OF_YEAR] -> {
                    String.format(
                        "%s %s", context.getString(R.string.yesterday), format(
                            timeMsec, HH_MM_AA_DATE_FORMAT
                        )
                    )
                }
                else -> {
                    // Display as date
                    format(timeMsec, MM_DD_YYYY_HH_MM_AA_DATE_FORMAT)
                }
            }
        }

        fun format(timeInMillis: Long, format: String): String {
            // using LocalTimeZone

            val formatter: SimpleDateFormat = getFormatter(format)

            return formatter.format(timeInMillis)
        }

        /**
         * Creating a formatter on every call means no SimpleDateFormat instance is shared between
         * threads.
         */
        private fun getFormatter(format: String): SimpleDateFormat {
            return SimpleDateFormat(format, Locale.getDefault())
        }
    }
}
