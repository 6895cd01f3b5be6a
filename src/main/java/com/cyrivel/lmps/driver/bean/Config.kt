/*
 * Holds the app configuration payload decoded from JSON: link set, login agreements, vehicle,
 * bank, express and gas-station option lists, loading time slots and the area data update time.
 * Only banks is declared nullable. One helper builds a display list of loading time slots with an
 * all-day choice in front.
 */
package com.cyrivel.lmps.driver.bean

import android.content.Context
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.cyrivel.lmps.driver.R
import java.util.Date

@JsonClass(generateAdapter = true)
data class Config(
        @Json(name = "links")
        val urlSet: UrlSet,

        @Json(name = "agreements_login")
        val agreements: List<Agreements>,

        @Json(name = "truck_type_list")
        val truckTypes: List<TruckType>,

        @Json(name = "truck_color_list")
        val truckColors: List<TruckColor>,

        @Json(name = "bank_list")
        val banks: List<Bank>?,

        @Json(name = "express_list")
        val expressCompanies: List<ExpressCompany>,

        @Json(name = "slot_list")
        val loadsTimeSlots: List<LoadsTimeSlot>,

        @Json(name = "area_last_update_time")
        val areaDataUpdatedTime: Date,

        @Json(name = "supplier_types")
        val gasStationSupplierTypes: List<Type>,

        @Json(name = "gas_station_oil_types")
        val gasStationOilTypes: List<Type>,

        @Json(name = "gas_station_sort_types")
        val gasStationSortTypes: List<Type>,

        @Json(name = "gas_station_range_types")
        val gasStationRanges: List<Type>
) {

    /**
     * Builds a fresh list on each call, so the stored loadsTimeSlots stays unchanged; the all-day
     * entry always comes first, so slots [A, B] give [all-day, A, B], and an empty list gives only
     * the all-day entry.
     */
    fun getAllLoadsTimeSlot(context: Context): List<LoadsTimeSlot> {
        return mutableListOf<LoadsTimeSlot>().apply {
            add(LoadsTimeSlot(LoadsTimeSlot.ALL_DAY, context.getString(R.string.all_day)))
            addAll(loadsTimeSlots)
        }
    }
}
