/*
 * Holds inspection helpers in a companion object: id lookup tables, two voltage-drop formulas, a
 * loader that fills three Guava tables from a bundled JSON asset, and a generator for the next
 * reference string. The loader reads the asset through getJsonDataFromAsset, parses it with Gson
 * into AutoFillData, and writes into tables the caller passes in, so those tables are mutated in
 * place. The other functions depend only on their arguments.
 */
package com.syrirel.inspection.util

import android.content.Context
import android.text.TextUtils
import com.syrirel.inspection.enumarations.BritishStandardEnum
import com.syrirel.inspection.enumarations.MaxDisconnectionTimeEnum
import com.syrirel.util.StringUtil
import com.google.common.collect.Table
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.IOException

class InspectionUtil {
    companion object {
        const val CHARACTER = "-"
        /**
         * Standards without a type code map to CHARACTER, so a lookup gives "-" for them and null
         * only for ids not listed here.
         */
        val TYPE_MAP =
            mapOf(
                BritishStandardEnum.BS_5419.britishStandardId to CHARACTER,
                BritishStandardEnum.BS_1361.britishStandardId to CHARACTER,
                BritishStandardEnum.BS_3036.britishStandardId to CHARACTER,
                BritishStandardEnum.BS_3871_1.britishStandardId to "1",
                BritishStandardEnum.BS_3871_2.britishStandardId to "2",
                BritishStandardEnum.BS_3871_3.britishStandardId to "3",
                BritishStandardEnum.BS_EN_B.britishStandardId to "B",
                BritishStandardEnum.BS_EN_C.britishStandardId to "C",
                BritishStandardEnum.BS_EN_D.britishStandardId to "D",
                BritishStandardEnum.BS88.britishStandardId to CHARACTER,
                BritishStandardEnum.EN60947_ACB.britishStandardId to "2",
                BritishStandardEnum.EN60947_ISOL.britishStandardId to "3",
                BritishStandardEnum.EN60947_MCCB.britishStandardId to "2"
            )
        val NON_D_TYPE_DISCONNECTION = arrayOf(
            MaxDisconnectionTimeEnum.MAX_DISCONNECTION_POINT4.maxDisconnectionId,
            MaxDisconnectionTimeEnum.MAX_DISCONNECTION_POINT8.maxDisconnectionId,
            MaxDisconnectionTimeEnum.MAX_DISCONNECTION_5.maxDisconnectionId,
        )

        /**
         * Multiplying by rating first widens it to Double, so there is no integer division;
         * resistance 0.5 with rating 32 gives 0.5 * 32 / 230 ≈ 0.0696.
         */
        fun getUpdateVoltageDropValue(resistance: Double, rating: Int): Double {
            return resistance * rating / 230
        }

        /**
         * For example, 4.6 gives 460 / 230, formatted as "2.00"; String.format uses the default
         * locale, so the decimal separator may be a comma.
         */
        fun getUpdateVoltageDropValuePercentage(voltageDrop: Double): String {
            return String.format("%.2f", (voltageDrop * 100) / 230)
        }

        /**
         * The use block closes the reader; an IOException is printed and becomes null instead of
         * propagating.
         */
        private fun getJsonDataFromAsset(context: Context, fileName: String): String? = try {
            context.assets.open(fileName).bufferedReader().use { it.readText() }
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }

        fun addDataToTypeRatingMaps(
            context: Context,
            tableTypeRatingMapNonD: Table<String, String, Float>,
            tableTypeRatingMapD5: Table<String, String, Float>,
            tableTypeRatingMapPoint4: Table<String, String, Float>
        ) {
            val data: String? = getJsonDataFromAsset(context, "inspection_autofill.json")
            val autoFillData: AutoFillData = Gson().fromJson(data, object : TypeToken<AutoFillData>() {}.type)
            // The type is the row key and the rating is the column key, and Table.put replaces any
            // value already under the same pair; standardD_point4 feeds the Point4 table and
            // standardD_5 the D5 table, whatever the parameter order.
            for (dataStandardFill in autoFillData.standardNonD) {
                tableTypeRatingMapNonD.put(dataStandardFill.type, dataStandardFill.rating, dataStandardFill.value)
            }
            for (dataStandardFill in autoFillData.standardD_point4) {
                tableTypeRatingMapPoint4.put(dataStandardFill.type, dataStandardFill.rating, dataStandardFill.value)
            }
            for (dataStandardFill in autoFillData.standardD_5) {
                tableTypeRatingMapD5.put(dataStandardFill.type, dataStandardFill.rating, dataStandardFill.value)
            }
        }

        fun isUKCategoryInspection(inspectionTypeId: String): Boolean {
            return "57db16f8-9c50-45db-b97b-e66d52a61d15" == inspectionTypeId ||
                    "5cd31131-20a8-4f3c-b3fd-e59b158bca6c" == inspectionTypeId
        }

        /**
         * Null or empty gives "001"; a numeric ref is incremented and keeps a leading "00", so
         * "001" becomes "002" and "42" becomes "43".
         */
        fun getNextNumber(ref: String?): String {
            return if (TextUtils.isEmpty(ref)) {
                "001"
            } else {
                if (StringUtil.isNumber(ref)) {
                    if (ref!!.startsWith("00")) {
                        "00" + (ref.toInt() + 1)
                    } else {
                        (ref.toInt() + 1).toString()
                    }
                } else {
                    // When ref ends with num's digits they are replaced by num + 1; otherwise num
                    // + 1 is appended to the whole ref.
                    val num = StringUtil.lastLongValue(ref)
                    val str = if (ref!!.endsWith(num.toString())) {
                        ref.removeSuffix(num.toString())
                    } else {
                        ref
                    }
                    str + (num + 1)
                }
            }
        }
    }
}
