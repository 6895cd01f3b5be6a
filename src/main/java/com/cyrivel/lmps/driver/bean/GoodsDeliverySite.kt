/*
 * Holds a freight trip's load and unload coordinates as strings, the distance in metres and a
 * navigation mode, and carries it through Android Parcels and Moshi JSON. JSON passes through
 * SiteRecord: SITE_ADAPTER writes both the mgg_ and dog_ key sets and, on reading, prefers the
 * mgg_ value over the dog_ one. The ...D getters parse the coordinates and turn bad text into 0.0.
 * The validity checks and the distance method build on those getters, so 0 means a missing point.
 */
package com.cyrivel.lmps.driver.bean

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.ToJson
import java.text.DecimalFormat

/**
 * 货运的发车地和目的地
 */
data class GoodsDeliverySite(
        /*出发和终点经纬度可能是无效值0*/
        val loadSiteLongitude: String,
        val loadSiteLatitude: String,
        val unloadSiteLongitude: String,
        val unloadSiteLatitude: String,
        val distance: Int,
        val navigation: String?
) : Parcelable {

    /**
     * Values matched against navigation; null, empty or any other text makes
     * isNavigateDepartureArea and isNavigateDestination false.
     */
    companion object {
        val NONE = "none"
        val START = "start"
        val END = "end"

        @JvmField
        val CREATOR: Parcelable.Creator<GoodsDeliverySite> = object : Parcelable.Creator<GoodsDeliverySite> {
            // Reads in the same order writeToParcel writes; the four coordinates use !!, so a null
            // string in the Parcel throws NullPointerException.
            override fun createFromParcel(source: Parcel): GoodsDeliverySite = GoodsDeliverySite(
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readInt(),
                    source.readString()
            )
            override fun newArray(size: Int): Array<GoodsDeliverySite?> = arrayOfNulls(size)
        }


        /**
         * Meant to be added to a Moshi builder so GoodsDeliverySite is read and written through
         * the SiteRecord JSON shape.
         */
        val SITE_ADAPTER = object {

            @ToJson
            private fun toJson(bean: GoodsDeliverySite): SiteRecord {
                with(bean) {
                    // Both key sets receive the same values.
                    return SiteRecord(
                            mgg_area_code_start_baidu_lng = loadSiteLongitude, mgg_area_code_start_baidu_lat = loadSiteLatitude, mgg_area_code_end_baidu_lng = unloadSiteLongitude, mgg_area_code_end_baidu_lat = unloadSiteLatitude,
                            dog_area_code_start_baidu_lng = loadSiteLongitude, dog_area_code_start_baidu_lat = loadSiteLatitude, dog_area_code_end_baidu_lng = unloadSiteLongitude, dog_area_code_end_baidu_lat = unloadSiteLatitude,
                            mgg_distance = distance, dog_distance = distance,
                            navigation = navigation
                    )
                }
            }

            @FromJson
            private fun fromJson(record: SiteRecord): GoodsDeliverySite {
                with(record) {
                    // Each field takes the mgg_ value, else the dog_ value, else throws
                    // JsonDataException; e.g. mgg_distance null and dog_distance 1200 gives
                    // distance 1200. navigation is copied as is and may stay null.
                    return GoodsDeliverySite(
                            loadSiteLongitude = mgg_area_code_start_baidu_lng ?: dog_area_code_start_baidu_lng
                            ?: throw JsonDataException("site area_code_start_baidu_lng is null"),
                            loadSiteLatitude = mgg_area_code_start_baidu_lat ?: dog_area_code_start_baidu_lat
                            ?: throw JsonDataException("site area_code_start_baidu_lat is null"),
                            unloadSiteLongitude = mgg_area_code_end_baidu_lng ?: dog_area_code_end_baidu_lng
                            ?: throw JsonDataException("site area_code_end_baidu_lng is null"),
                            unloadSiteLatitude = mgg_area_code_end_baidu_lat ?: dog_area_code_end_baidu_lat
                            ?: throw JsonDataException("site area_code_end_baidu_lat is null"),
                            distance = mgg_distance ?: dog_distance ?: throw JsonDataException("site distance is null"),
                            navigation = navigation
                    )
                }
            }

        }


        /**
         * Every key is optional with a null default, so a payload carrying only one of the two key
         * sets still reads; the null checks happen in fromJson above.
         */
        @JsonClass(generateAdapter = true)
        class SiteRecord(
                val mgg_area_code_start_baidu_lng: String? = null,
                val mgg_area_code_start_baidu_lat: String? = null,
                val mgg_area_code_end_baidu_lng: String? = null,
                val mgg_area_code_end_baidu_lat: String? = null,
                val dog_area_code_start_baidu_lng: String? = null,
                val dog_area_code_start_baidu_lat: String? = null,
                val dog_area_code_end_baidu_lng: String? = null,
                val dog_area_code_end_baidu_lat: String? = null,
                val mgg_distance: Int? = null,
                val dog_distance: Int? = null,
                var navigation: String? = null
        )

    }

    /**
     * All coordinates are "0", so both validity checks are false; distance is 0 and there is no
     * navigation.
     */
    constructor() : this("0", "0", "0", "0", 0, null)


    /**
     * Great-circle distance in metres from the given point to the load site, by the spherical law
     * of cosines. Example: latitude 1.0 against a load site at latitude 0.0 and the same longitude
     * gives acos(cos 0.01745) = 0.01745 rad, times the radius about 111,190 m. An invalid load
     * site is measured as the point 0.0, 0.0.
     */
    fun getAwayLoadSiteDistance(latitude: Double, longitude: Double): Double {
        val endUnloadSiteLongitude = loadSiteLongitudeD
        val endUnloadSiteLatitude = loadSiteLatitudeD
        // 角度转弧度（π/180）
        val radLat1 = latitude * 0.01745329252
        val radLat2 = endUnloadSiteLatitude * 0.01745329252
        // 球面余弦定理，结果限制在 [-1, 1] 以防 acos 越界
        var cosDistance = Math.cos(longitude * 0.01745329252 - endUnloadSiteLongitude * 0.01745329252) *
                (Math.cos(radLat2) * Math.cos(radLat1)) + Math.sin(radLat2) * Math.sin(radLat1)
        // Rounding can push the value just past 1 for near-identical points, where Math.acos would
        // return NaN instead of 0.
        if (cosDistance > 1.0) {
            cosDistance = 1.0
        } else if (cosDistance < -1.0) {
            cosDistance = -1.0
        }
        // 乘以地球半径（米）
        return Math.acos(cosDistance) * 6.3706935E06
    }

    /**
     * 距离字符串
     */
    val distanceStr: String
        get() {
            // Below 100 shows whole metres (85 gives "85米"); otherwise kilometres with up to two
            // decimals and trailing zeros dropped (150 gives "0.15公里", 1500 gives "1.5公里"), using
            // the default locale's decimal separator.
            return if (distance < 100) {
                "$distance" + "米"
            } else {
                DecimalFormat("0.##").format(distance.toDouble() / 1000) + "公里"
            }
        }

    /**
     * Text that is not a number, such as "abc", yields 0.0 instead of throwing; the next three
     * getters follow the same rule for the other coordinates.
     */
    val loadSiteLongitudeD: Double
        get() {
            var result = 0.0
            try {
                result = loadSiteLongitude.toDouble()
            } catch (e: Exception) {
            }

            return result
        }

    val loadSiteLatitudeD: Double
        get() {
            var result = 0.0

            try {
                result = loadSiteLatitude.toDouble()
            } catch (e: Exception) {
            }

            return result
        }

    val unloadSiteLongitudeD: Double
        get() {
            var result = 0.0

            try {
                result = unloadSiteLongitude.toDouble()
            } catch (e: Exception) {
            }

            return result
        }

    val unloadSiteLatitudeD: Double
        get() {
            var result = 0.0

            try {
                result = unloadSiteLatitude.toDouble()
            } catch (e: Exception) {
            }

            return result
        }

    /**
     * Valid only if both parsed values are nonzero, so a missing or unparsable coordinate
     * invalidates the site; Double.compare tells -0.0 from 0.0, so "-0" counts as nonzero.
     */
    val isLoadSiteValid: Boolean get() {
        return java.lang.Double.compare(loadSiteLatitudeD, 0.0) != 0 && java.lang.Double
                .compare(loadSiteLongitudeD, 0.0) != 0
    }

    val isUnLoadSiteValid: Boolean get() {
        return java.lang.Double.compare(unloadSiteLatitudeD, 0.0) != 0 && java.lang.Double
                .compare(unloadSiteLongitudeD, 0.0) != 0
    }

    /**
     * 是否是去往出发地
     */
    val isNavigateDepartureArea: Boolean get() = START == navigation

    /**
     * 是否是去往目的地
     */
    fun isNavigateDestination(): Boolean = END == navigation

    /**
     * 是否不导航
     */
    val isNoNavigation: Boolean get() = TextUtils.isEmpty(navigation) || NONE == navigation


    override fun describeContents(): Int = 0

    /**
     * Order must match createFromParcel; changing one side only shifts every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.loadSiteLongitude)
        parcel.writeString(this.loadSiteLatitude)
        parcel.writeString(this.unloadSiteLongitude)
        parcel.writeString(this.unloadSiteLatitude)
        parcel.writeInt(this.distance)
        parcel.writeString(this.navigation)
    }
}
