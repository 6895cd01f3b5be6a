/*
 * Holds one evaluation record decoded from JSON and turns its numeric level into a drawable and a
 * localized label, using the good-evaluation resources for any level other than 10, 20 or 30. The
 * creation time is also offered as a date-only string, rebuilt on every read.
 */
package com.cyrivel.lmps.driver.bean

import android.content.Context
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.cyrivel.lmps.driver.R
import java.text.SimpleDateFormat
import java.util.Date

@JsonClass(generateAdapter = true)
class CompanyEvaluation(
        /**
         * 评价id
         */
        @Json(name = "de_sid")
        val id: Long,

        /**
         * 司机手机号
         */
        @Json(name = "u_account")
        val driverPhone: String,

        /**
         * 司机姓名
         */
        @Json(name = "u_name")
        val driverName: String,

        /**
         * 评价等级（10差评 20中评 30好评）
         */
        @Json(name = "de_level")
        val level: Int,

        /**
         * 评价详情内容
         */
        @Json(name = "de_content")
        val content: String,

        /**
         * 评价时间
         */
        @Json(name = "de_create_time")
        val createTime: Date
) {

    companion object {
        /**
         * 好评
         */
        val GOOD = 30

        /**
         * 中评
         */
        val COMMON = 20

        /**
         * 差评
         */
        val BAD = 10
    }

    /**
     * Picks the icon for the level; for example, level 25 matches none of the three constants and
     * falls to the else branch, so it shows the good icon.
     */
    val levelResId: Int
        get() = when (level) {
            GOOD -> R.drawable.icon_good
            COMMON -> R.drawable.icon_common
            BAD -> R.drawable.icon_bad
            else -> R.drawable.icon_good
        }

    /**
     * Uses the same mapping as levelResId but returns string resources resolved through the given
     * context, so an unknown level also reads as a good evaluation.
     */
    fun getLevelStr(context: Context): String = when (level) {
        GOOD -> context.getString(R.string.good_evaluation)
        COMMON -> context.getString(R.string.common_evaluation)
        BAD -> context.getString(R.string.bad_evaluation)
        else -> context.getString(R.string.good_evaluation)
    }

    val timeStr: String
        get() {
            // A new formatter is made on each access, with the default locale and time zone; the
            // pattern keeps year, month and day, zero-padded, and drops the time of day.
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            return sdf.format(createTime)
        }
}
