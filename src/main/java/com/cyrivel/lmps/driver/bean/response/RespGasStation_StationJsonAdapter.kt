/*
 * Maps a gas station JSON object to a RespGasStation.Station and back with Moshi. fromJson reads
 * keys in any order into per-property locals and checks required ones only after endObject, so a
 * missing key and a null value fail differently. Nested lists of employees, images, oil prices,
 * oil guns and discounts, the limit-time activity object and the suspend recovery date are all
 * handed to adapters fetched from the given Moshi when this adapter is built. toJson emits all 27
 * keys in the same order as the options table.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.Date

class RespGasStation_StationJsonAdapter(moshi: Moshi) : JsonAdapter<RespGasStation.Station>() {
    /**
     * This table has 27 keys, indexed 0 to 26 by selectName, and the when branches in fromJson
     * follow that order; some JSON names differ from property names, so "can_not_refuel_reason" at
     * index 10 fills cantRefuelReason.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("address", "area_full_name",
        "begin_business_time", "distance", "email", "employees", "end_business_time", "gas_station_uuid",
        "images", "is_allow_e_card", "can_not_refuel_reason", "can_refuel", "latitude", "longitude",
        "name", "oil_prices", "phone", "status", "status_name", "supplier_type", "supplier_type_name",
        "oil_guns", "oil_price_superpose_discount", "gas_station_limit_time_activity",
        "is_suspended", "suspend_recovery_time", "activity_tips")

    /**
     * This one adapter reads every required string property, ten in all, including latitude and
     * longitude, which are kept as strings rather than numbers.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "address")

    /**
     * This adapter handles the same String type, but its values may be absent or null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "beginBusinessTime")

    /**
     * This adapter reads a primitive int and is used only for distance, which is required.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "distance")

    /**
     * Each list adapter is built from a parameterized List type, so its elements are parsed by
     * whatever adapter the Moshi instance gives for the element class; the list itself may be
     * absent or null.
     */
    private val nullableListOfEmployeeAdapter: JsonAdapter<List<RespGasStation.Employee>?> = moshi.adapter(Types.newParameterizedType(
        List::class.java, RespGasStation.Employee::class.java), emptySet(), "employees")

    private val nullableListOfImageAdapter: JsonAdapter<List<RespGasStation.Image>?> = moshi.adapter(Types.newParameterizedType(
        List::class.java, RespGasStation.Image::class.java), emptySet(), "images")

    /**
     * The primitive adapter is used only for is_allow_e_card; can_refuel and is_suspended use the
     * object-type adapter below and so accept null.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isAllowECard")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "canRefuel")

    private val nullableListOfOilPriceAdapter: JsonAdapter<List<RespGasStation.OilPrice>?> = moshi.adapter(Types.newParameterizedType(
        List::class.java, RespGasStation.OilPrice::class.java), emptySet(), "oilPrices")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "status")

    private val nullableListOfOilGunAdapter: JsonAdapter<List<RespGasStation.OilGun>?> = moshi.adapter(Types.newParameterizedType(
        List::class.java, RespGasStation.OilGun::class.java), emptySet(), "oilGuns")

    private val nullableListOfGasStationDiscountAdapter: JsonAdapter<List<RespGasStation.GasStationDiscount>?> = moshi.adapter(Types.newParameterizedType(
        List::class.java, RespGasStation.GasStationDiscount::class.java), emptySet(), "oilPriceSuperposeDiscount")

    private val nullableGasStationLimitTimeAdapter: JsonAdapter<RespGasStation.GasStationLimitTime?> = moshi.adapter(RespGasStation.GasStationLimitTime::class.java
        , emptySet(), "gasStationLimitTimeActivity")

    /**
     * Every lookup runs in the constructor, so a Moshi that cannot supply a Date adapter fails
     * when this adapter is created, not while parsing.
     */
    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java
        , emptySet(), "suspendRecoveryTime")

    override fun toString(): String {
        return "GeneratedJsonAdapter(RespGasStation.Station)"
    }

    /**
     * Each property gets a nullable local, so for a required property a null local after the loop
     * means the key never appeared.
     */
    override fun fromJson(reader: JsonReader): RespGasStation.Station {
        var address: String? = null
        var areaFullName: String? = null
        var beginBusinessTime: String? = null
        var distance: Int? = null
        var email: String? = null
        var employees: List<RespGasStation.Employee>? = null
        var endBusinessTime: String? = null
        var gasStationUuid: String? = null
        var images: List<RespGasStation.Image>? = null
        var isAllowECard: Boolean? = null
        var cantRefuelReason: String? = null
        var canRefuel: Boolean? = null
        var latitude: String? = null
        var longitude: String? = null
        var name: String? = null
        var oilPrices: List<RespGasStation.OilPrice>? = null
        var phone: String? = null
        var status: Int? = null
        var statusName: String? = null
        var supplierType: String? = null
        var supplierTypeName: String? = null
        var oilGuns: List<RespGasStation.OilGun>? = null
        var oilPriceSuperposeDiscount: List<RespGasStation.GasStationDiscount>? = null
        var gasStationLimitTimeActivity: RespGasStation.GasStationLimitTime? = null
        var isSuspended: Boolean? = null
        var suspendRecoveryTime: Date? = null
        var activityTips: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that shows up twice keeps its last value.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys return -1 without being consumed, so both the name and its
                    // whole value, even a nested object, are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
                // A required key sent as JSON null throws at once, with both the property and JSON
                // names and the reader path, before later keys are read.
                0 -> address = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("address", "address", reader)
                1 -> areaFullName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("areaFullName", "area_full_name", reader)
                // For nullable properties an absent key and an explicit null both give null, and
                // the result does not tell them apart.
                2 -> beginBusinessTime = nullableStringAdapter.fromJson(reader)
                // For example "distance": 12 gives 12, while "distance": null throws here instead
                // of defaulting to 0.
                3 -> distance = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("distance", "distance", reader)
                4 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email", reader)
                5 -> employees = nullableListOfEmployeeAdapter.fromJson(reader)
                6 -> endBusinessTime = nullableStringAdapter.fromJson(reader)
                7 -> gasStationUuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gasStationUuid", "gas_station_uuid", reader)
                8 -> images = nullableListOfImageAdapter.fromJson(reader)
                9 -> isAllowECard = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isAllowECard", "is_allow_e_card", reader)
                10 -> cantRefuelReason = nullableStringAdapter.fromJson(reader)
                11 -> canRefuel = nullableBooleanAdapter.fromJson(reader)
                12 -> latitude = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude", "latitude", reader)
                13 -> longitude = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longitude", "longitude", reader)
                14 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                15 -> oilPrices = nullableListOfOilPriceAdapter.fromJson(reader)
                16 -> phone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phone", "phone", reader)
                17 -> status = nullableIntAdapter.fromJson(reader)
                18 -> statusName = nullableStringAdapter.fromJson(reader)
                19 -> supplierType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("supplierType", "supplier_type", reader)
                20 -> supplierTypeName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("supplierTypeName", "supplier_type_name", reader)
                21 -> oilGuns = nullableListOfOilGunAdapter.fromJson(reader)
                22 -> oilPriceSuperposeDiscount = nullableListOfGasStationDiscountAdapter.fromJson(reader)
                23 -> gasStationLimitTimeActivity = nullableGasStationLimitTimeAdapter.fromJson(reader)
                24 -> isSuspended = nullableBooleanAdapter.fromJson(reader)
                25 -> suspendRecoveryTime = nullableDateAdapter.fromJson(reader)
                26 -> activityTips = nullableStringAdapter.fromJson(reader)
                else -> {
                }
            }
        }
        // The object is closed before the Station is built, so the reader is left just past this
        // object; missingProperty errors then report the path of the enclosing object.
        reader.endObject()
        // Twelve keys are checked here: address, area_full_name, distance, email,
        // gas_station_uuid, is_allow_e_card, latitude, longitude, name, phone, supplier_type and
        // supplier_type_name. An object missing only "phone" passes the loop and throws on that
        // line, naming phone.
        return RespGasStation.Station(
            address = address ?: throw Util.missingProperty("address", "address", reader),
            areaFullName = areaFullName ?: throw Util.missingProperty("areaFullName", "area_full_name", reader),
            beginBusinessTime = beginBusinessTime,
            distance = distance ?: throw Util.missingProperty("distance", "distance", reader),
            email = email ?: throw Util.missingProperty("email", "email", reader),
            employees = employees,
            endBusinessTime = endBusinessTime,
            gasStationUuid = gasStationUuid ?: throw Util.missingProperty("gasStationUuid", "gas_station_uuid", reader),
            images = images,
            isAllowECard = isAllowECard ?: throw Util.missingProperty("isAllowECard",
                "is_allow_e_card", reader),
            cantRefuelReason = cantRefuelReason,
            canRefuel = canRefuel,
            latitude = latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
            longitude = longitude ?: throw Util.missingProperty("longitude", "longitude", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            oilPrices = oilPrices,
            phone = phone ?: throw Util.missingProperty("phone", "phone", reader),
            status = status,
            statusName = statusName,
            supplierType = supplierType ?: throw Util.missingProperty("supplierType", "supplier_type", reader),
            supplierTypeName = supplierTypeName ?: throw Util.missingProperty("supplierTypeName"
                , "supplier_type_name", reader),
            oilGuns = oilGuns,
            oilPriceSuperposeDiscount = oilPriceSuperposeDiscount,
            gasStationLimitTimeActivity = gasStationLimitTimeActivity,
            isSuspended = isSuspended,
            suspendRecoveryTime = suspendRecoveryTime,
            activityTips = activityTips
        )
    }

    /**
     * Every key is written even when its value is null, and whether nulls reach the output depends
     * on the writer's serializeNulls setting. The order matches the options table, so output read
     * back by fromJson maps each key to the same property.
     */
    override fun toJson(writer: JsonWriter, value: RespGasStation.Station?) {
        // A null Station is refused instead of written as JSON null; callers who need that wrap
        // the adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("address")
        stringAdapter.toJson(writer, value.address)
        writer.name("area_full_name")
        stringAdapter.toJson(writer, value.areaFullName)
        writer.name("begin_business_time")
        nullableStringAdapter.toJson(writer, value.beginBusinessTime)
        writer.name("distance")
        intAdapter.toJson(writer, value.distance)
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.name("employees")
        nullableListOfEmployeeAdapter.toJson(writer, value.employees)
        writer.name("end_business_time")
        nullableStringAdapter.toJson(writer, value.endBusinessTime)
        writer.name("gas_station_uuid")
        stringAdapter.toJson(writer, value.gasStationUuid)
        writer.name("images")
        nullableListOfImageAdapter.toJson(writer, value.images)
        writer.name("is_allow_e_card")
        booleanAdapter.toJson(writer, value.isAllowECard)
        // The property name differs from the key here, so both names must change together with the
        // matching options entry.
        writer.name("can_not_refuel_reason")
        nullableStringAdapter.toJson(writer, value.cantRefuelReason)
        writer.name("can_refuel")
        nullableBooleanAdapter.toJson(writer, value.canRefuel)
        writer.name("latitude")
        stringAdapter.toJson(writer, value.latitude)
        writer.name("longitude")
        stringAdapter.toJson(writer, value.longitude)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("oil_prices")
        nullableListOfOilPriceAdapter.toJson(writer, value.oilPrices)
        writer.name("phone")
        stringAdapter.toJson(writer, value.phone)
        writer.name("status")
        nullableIntAdapter.toJson(writer, value.status)
        writer.name("status_name")
        nullableStringAdapter.toJson(writer, value.statusName)
        writer.name("supplier_type")
        stringAdapter.toJson(writer, value.supplierType)
        writer.name("supplier_type_name")
        stringAdapter.toJson(writer, value.supplierTypeName)
        writer.name("oil_guns")
        nullableListOfOilGunAdapter.toJson(writer, value.oilGuns)
        writer.name("oil_price_superpose_discount")
        nullableListOfGasStationDiscountAdapter.toJson(writer, value.oilPriceSuperposeDiscount)
        writer.name("gas_station_limit_time_activity")
        nullableGasStationLimitTimeAdapter.toJson(writer, value.gasStationLimitTimeActivity)
        writer.name("is_suspended")
        nullableBooleanAdapter.toJson(writer, value.isSuspended)
        writer.name("suspend_recovery_time")
        // The date is written by the same Date adapter that fromJson reads with, so the two sides
        // use one format.
        nullableDateAdapter.toJson(writer, value.suspendRecoveryTime)
        writer.name("activity_tips")
        nullableStringAdapter.toJson(writer, value.activityTips)
        writer.endObject()
    }
}
