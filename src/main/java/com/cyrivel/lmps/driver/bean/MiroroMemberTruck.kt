/*
 * Holds one member's truck as read from JSON, together with its card lists, and derives display
 * values from it. Gas cards and ETC cards form one combined sequence: gas cards take the first
 * positions and ETC cards follow. This lets cardSum, getGasCard and getETCCard share a single
 * position numbering. A null list counts as empty throughout.
 */
package com.cyrivel.lmps.driver.bean

import android.text.TextUtils

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import com.cyrivel.lmps.driver.LMApplication

@JsonClass(generateAdapter = true)
data class MiroroMemberTruck(
        @Json(name = "t_sid") val id: Long,
        @Json(name = "t_front_plate") val plateNumber: String,
        @Json(name = "t_type") val type: String,
        @Json(name = "t_length_name") val length: String,
        /**
         * 车辆的加油卡
         */
        @Json(name = "gas_card") val gasCards: List<GasCard>?,
        /**
         * 车辆的过路卡
         */
        @Json(name = "etc_card") val etcCards: List<ETCCard>?
) {
    /**
     * 获取卡的总数
     */
    val cardSum: Int
        get() {
            // For example, 2 gas cards and 3 ETC cards give 5, and both lists null give 0.
            var num = 0
            if (gasCards != null) {
                num = gasCards.size
            }
            if (etcCards != null) {
                num += etcCards.size
            }
            return num
        }

    /**
     * 获取指定位置的ETC卡
     */
    fun getETCCard(position: Int): ETCCard? {
        var p = position
        // Shifts the combined position past the gas cards. With 2 gas cards, position 3 becomes
        // index 1 of etcCards, while positions 0 and 1 go negative and return null.
        p -= (gasCards?.size ?: 0)
        return if (etcCards != null && p >= 0 && p < etcCards.size) {
            etcCards[p]
        } else null
    }

    /**
     * 获取指定位置的加油卡
     */
    fun getGasCard(position: Int): GasCard? {
        // Positions beyond the gas cards return null here, since in the combined numbering they
        // belong to getETCCard.
        return if (gasCards != null && position >= 0 && position < gasCards.size) {
            gasCards[position]
        } else null
    }

    /** 获取车辆的头像地址 */
    fun getImageUrl(isOriginal: Boolean): String {
        // When isOriginal is true, "&size=0" is appended; otherwise no size parameter is sent.
        return LMApplication.apiBaseUrl + "/Misc/Image/truck?id=" + id + if (isOriginal) "&size=0" else ""
    }

    /** 获取车型尺寸字符串 */
    fun getTypeAndLength(): String {
        val info = StringBuffer("")
        // Type and length are joined by a space: type "X" with length "Y" gives "X Y", while an
        // empty length leaves "X " with a trailing space.
        if (!TextUtils.isEmpty(type)) {
            info.append(type)
            info.append(" ")
        }
        if (!TextUtils.isEmpty(length)) {
            info.append(length)
        }
        return info.toString()
    }

    /**
     * This returns true only when both strings are empty; getTypeAndLength then returns an empty
     * string.
     */
    fun isInfoEmpty(): Boolean = length.isEmpty() && type.isEmpty()
}
