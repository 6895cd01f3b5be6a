/*
 * Converts between JSON objects and Config values for Moshi, reading twelve snake_case keys and
 * writing the same twelve back. fromJson matches each key against the options table and hands its
 * value to a child adapter built once in the constructor. Results are held in local nullable
 * variables, and once the object closes it checks that every key except bank_list was present.
 * toJson writes the keys in a fixed order through the same child adapters. The order of names in
 * the options table and the numbered when branches must stay in step, because selectName returns
 * positions, not names.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.Types
import java.util.Date

class ConfigJsonAdapter(moshi: Moshi) : JsonAdapter<Config>() {
    /**
     * A name's position in this list is the number selectName returns, so index 0 is links and 11
     * is gas_station_range_types; inserting a name here shifts every later branch in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("links", "agreements_login", "truck_type_list",
            "truck_color_list", "bank_list", "express_list", "slot_list", "area_last_update_time",
            "supplier_types", "gas_station_oil_types", "gas_station_sort_types", "gas_station_range_types")

    /**
     * Child adapters are looked up on the shared Moshi instance once, at construction, so a type
     * with no adapter available makes building this adapter fail rather than the first parse.
     */
    private val urlSetAdapter: JsonAdapter<UrlSet> = moshi.adapter(UrlSet::class.java, emptySet(),
            "urlSet")

    private val listOfAgreementsAdapter: JsonAdapter<List<Agreements>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Agreements::class.java), emptySet(), "agreements")

    private val listOfTruckTypeAdapter: JsonAdapter<List<TruckType>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, TruckType::class.java), emptySet(), "truckTypes")

    private val listOfTruckColorAdapter: JsonAdapter<List<TruckColor>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, TruckColor::class.java), emptySet(), "truckColors")

    /**
     * Only this list is typed nullable: its value is stored without a null check and it is left
     * out of the presence checks, so bank_list may be absent or JSON null.
     */
    private val nullableListOfBankAdapter: JsonAdapter<List<Bank>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Bank::class.java), emptySet(), "banks")

    private val listOfExpressCompanyAdapter: JsonAdapter<List<ExpressCompany>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ExpressCompany::class.java), emptySet(),
                    "expressCompanies")

    private val listOfLoadsTimeSlotAdapter: JsonAdapter<List<LoadsTimeSlot>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, LoadsTimeSlot::class.java), emptySet(), "loadsTimeSlots")

    /**
     * How area_last_update_time is decoded depends entirely on the Date adapter the Moshi instance
     * provides; this class adds no date format of its own.
     */
    private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
            "areaDataUpdatedTime")

    /**
     * One adapter serves all four gas-station lists (option indexes 8 to 11), since they share the
     * element type Type.
     */
    private val listOfTypeAdapter: JsonAdapter<List<Type>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Type::class.java), emptySet(), "gasStationSupplierTypes")


    override fun toString(): String {
        return "GeneratedJsonAdapter(Config)"
    }

    /**
     * Keys may arrive in any order, and a key given twice keeps its last value. A required key
     * present with JSON null throws JsonDataException at once via unexpectedNull, while a required
     * key that never appears throws via missingProperty after endObject, so the two errors tell
     * null apart from absent.
     */
    override fun fromJson(reader: JsonReader): Config {
        reader.beginObject()
        var urlSet: UrlSet? = null
        var agreements: List<Agreements>? = null
        var truckTypes: List<TruckType>? = null
        var truckColors: List<TruckColor>? = null
        var banks: List<Bank>? = null
        var expressCompanies: List<ExpressCompany>? = null
        var loadsTimeSlots: List<LoadsTimeSlot>? = null
        var areaDataUpdatedTime: Date? = null
        var gasStationSupplierTypes: List<Type>? = null
        var gasStationOilTypes: List<Type>? = null
        var gasStationSortTypes: List<Type>? = null
        var gasStationRanges: List<Type>? = null
        // Example: for {"links":{...},"extra":1}, selectName returns 0 for links and branch 0
        // parses the object, then returns -1 for extra, whose name and value are both skipped.
        while (reader.hasNext()) {
            // selectName consumes the name only when it matches; on -1 the name is left in place,
            // which is why the unknown branch must call skipName before skipValue.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name: skip it together with its value
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    urlSet = urlSetAdapter.fromJson(reader)
                    if (urlSet == null) {
                        throw Util.unexpectedNull("urlSet", "links", reader)
                    }
                }
                1 -> {
                    agreements = listOfAgreementsAdapter.fromJson(reader)
                    if (agreements == null) {
                        throw Util.unexpectedNull("agreements", "agreements_login", reader)
                    }
                }
                2 -> {
                    truckTypes = listOfTruckTypeAdapter.fromJson(reader)
                    if (truckTypes == null) {
                        throw Util.unexpectedNull("truckTypes", "truck_type_list", reader)
                    }
                }
                3 -> {
                    truckColors = listOfTruckColorAdapter.fromJson(reader)
                    if (truckColors == null) {
                        throw Util.unexpectedNull("truckColors", "truck_color_list", reader)
                    }
                }
                // With no null check here, an explicit null for bank_list leaves banks null, the
                // same result as a missing key.
                4 -> banks = nullableListOfBankAdapter.fromJson(reader)
                5 -> {
                    expressCompanies = listOfExpressCompanyAdapter.fromJson(reader)
                    if (expressCompanies == null) {
                        throw Util.unexpectedNull("expressCompanies", "express_list", reader)
                    }
                }
                6 -> {
                    loadsTimeSlots = listOfLoadsTimeSlotAdapter.fromJson(reader)
                    if (loadsTimeSlots == null) {
                        throw Util.unexpectedNull("loadsTimeSlots",
                                "slot_list", reader)
                    }
                }
                7 -> {
                    areaDataUpdatedTime = dateAdapter.fromJson(reader)
                    if (areaDataUpdatedTime == null) {
                        throw Util.unexpectedNull("areaDataUpdatedTime", "area_last_update_time", reader)
                    }
                }
                8 -> {
                    gasStationSupplierTypes = listOfTypeAdapter.fromJson(reader)
                    if (gasStationSupplierTypes == null) {
                        throw Util.unexpectedNull("gasStationSupplierTypes", "supplier_types", reader)
                    }

                }
                9 -> {
                    gasStationOilTypes = listOfTypeAdapter.fromJson(reader)
                    if (gasStationOilTypes == null) {
                        throw Util.unexpectedNull("gasStationOilTypes", "gas_station_oil_types", reader)
                    }
                }
                10 -> {
                    gasStationSortTypes = listOfTypeAdapter.fromJson(reader)
                    if (gasStationSortTypes == null) {
                        throw Util.unexpectedNull("gasStationSortTypes",
                                "gas_station_sort_types", reader)
                    }
                }
                11 -> {
                    gasStationRanges = listOfTypeAdapter.fromJson(reader)
                    if (gasStationRanges == null) {
                        throw Util.unexpectedNull("gasStationRanges",
                                "gas_station_range_types", reader)
                    }
                }
            }
        }
        reader.endObject()
        // A required local that is still null at this point means its key never appeared in the
        // object; banks is deliberately not among these checks.
        if (urlSet == null) {
            throw Util.missingProperty("urlSet", "links", reader)
        }
        if (agreements == null) {
            throw Util.missingProperty("agreements", "agreements_login", reader)
        }
        if (truckTypes == null) {
            throw Util.missingProperty("truckTypes", "truck_type_list", reader)
        }
        if (truckColors == null) {
            throw Util.missingProperty("truckColors", "truck_color_list", reader)
        }
        if (expressCompanies == null) {
            throw Util.missingProperty("expressCompanies", "express_list", reader)
        }
        if (loadsTimeSlots == null) {
            throw Util.missingProperty("loadsTimeSlots", "slot_list", reader)
        }
        if (areaDataUpdatedTime == null) {
            throw Util.missingProperty("areaDataUpdatedTime", "area_last_update_time", reader)
        }
        if (gasStationSupplierTypes == null) {
            throw Util.missingProperty("gasStationSupplierTypes", "supplier_types", reader)
        }
        if (gasStationOilTypes == null) {
            throw Util.missingProperty("gasStationOilTypes", "gas_station_oil_types", reader)
        }
        if (gasStationSortTypes == null) {
            throw Util.missingProperty("gasStationSortTypes", "gas_station_sort_types", reader)
        }
        if (gasStationRanges == null) {
            throw Util.missingProperty("gasStationRanges", "gas_station_range_types", reader)
        }
        // Arguments are passed by position, so their order must match Config's constructor
        // parameters; the null checks above smart-cast the required locals to non-null types.
        return Config(urlSet, agreements, truckTypes, truckColors, banks, expressCompanies,
                loadsTimeSlots, areaDataUpdatedTime, gasStationSupplierTypes, gasStationOilTypes,
                gasStationSortTypes, gasStationRanges)
    }

    /**
     * Every call writes all twelve keys in the same order, including bank_list. A null Config
     * throws NullPointerException here; wrapping the adapter with nullSafe() makes Moshi write a
     * JSON null instead.
     */
    override fun toJson(writer: JsonWriter, value: Config?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("links")
        urlSetAdapter.toJson(writer, value.urlSet)
        writer.name("agreements_login")
        listOfAgreementsAdapter.toJson(writer, value.agreements)
        writer.name("truck_type_list")
        listOfTruckTypeAdapter.toJson(writer, value.truckTypes)
        writer.name("truck_color_list")
        listOfTruckColorAdapter.toJson(writer, value.truckColors)
        writer.name("bank_list")
        nullableListOfBankAdapter.toJson(writer, value.banks)
        writer.name("express_list")
        listOfExpressCompanyAdapter.toJson(writer, value.expressCompanies)
        writer.name("slot_list")
        listOfLoadsTimeSlotAdapter.toJson(writer, value.loadsTimeSlots)
        writer.name("area_last_update_time")
        dateAdapter.toJson(writer, value.areaDataUpdatedTime)
        writer.name("supplier_types")
        // The shared list adapter writes all four gas-station fields, mirroring how fromJson reads
        // them.
        listOfTypeAdapter.toJson(writer, value.gasStationSupplierTypes)
        writer.name("gas_station_oil_types")
        listOfTypeAdapter.toJson(writer, value.gasStationOilTypes)
        writer.name("gas_station_sort_types")
        listOfTypeAdapter.toJson(writer, value.gasStationSortTypes)
        writer.name("gas_station_range_types")
        listOfTypeAdapter.toJson(writer, value.gasStationRanges)
        writer.endObject()
    }
}
