/*
 * Converts ReqGetGasStationList objects to and from a JSON object with Moshi, and maps snake_case
 * keys such as oil_type and gc_sid to the class's properties. fromJson reads keys in any order
 * into local variables. It tracks in a bit mask which parameters with defaults appeared, then
 * builds the object through a constructor found by reflection that fills in the rest. limit is
 * assigned afterwards because it is not a constructor parameter. toJson writes every key in a
 * fixed order, and both directions share the adapters obtained from Moshi at construction.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReqGetGasStationListJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ReqGetGasStationList>() {
    /**
     * The position of each name here is the index selectName returns, so the when branches in
     * fromJson must keep this order; a name not listed yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("page", "longitude",
        "latitude", "oil_type", "supplier_type", "range_type", "allow_e_card", "sort_type",
        "gc_sid", "name", "area_code", "limit")
    /**
     * Shared by page and limit, the only non-null Int fields; a JSON null for either ends parsing
     * with an exception.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "page")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "longitude")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "oilType")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "allowECard")
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "gcSid")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    @Volatile
    private var constructorRef: Constructor<ReqGetGasStationList>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ReqGetGasStationList)"

    override fun fromJson(reader: JsonReader): ReqGetGasStationList {
        var page: Int? = null
        var longitude: String? = null
        var latitude: String? = null
        var oilType: Int? = null
        var supplierType: Int? = null
        var rangeType: Int? = null
        var allowECard: Boolean? = null
        var sortType: Int? = null
        var gcSid: Long? = null
        var name: String? = null
        var areaCode: String? = null
        var limit: Int? = null
        // A cleared bit marks a constructor parameter read from JSON instead of its default value
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> page = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("page", "page", reader)
                1 -> longitude = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("longitude", "longitude", reader)
                2 -> latitude = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("latitude", "latitude", reader)
                3 -> oilType = nullableIntAdapter.fromJson(reader)
                4 -> supplierType = nullableIntAdapter.fromJson(reader)
                5 -> rangeType = nullableIntAdapter.fromJson(reader)
                6 -> {
                    allowECard = nullableBooleanAdapter.fromJson(reader)
                    // Example: 0xffffffbf clears only bit 6, and allowECard is the seventh
                    // constructor parameter (index 6). The bit is cleared even when the JSON value
                    // is null, so an explicit null replaces the default.
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    sortType = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    gcSid = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    areaCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> limit = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("limit", "limit", reader)
                -1 -> {
                    // Unknown keys are dropped: the name and its whole value, nested or not, are
                    // skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Looks up the constructor Kotlin provides for default arguments: the eleven parameter
        // types, then the int mask and a DefaultConstructorMarker.
        val localConstructor: Constructor<ReqGetGasStationList> = this.constructorRef
            ?: ReqGetGasStationList::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                String::class.java, String::class.java, Int::class.javaObjectType,
                Int::class.javaObjectType, Int::class.javaObjectType, Boolean::class.javaObjectType,
                Int::class.javaObjectType, Long::class.javaObjectType, String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        // The three required values are checked only here, after the whole object is read, so a
        // missing page, longitude or latitude fails with an error naming it; the final null fills
        // the marker slot.
        val result = localConstructor.newInstance(
            page ?: throw Util.missingProperty("page", "page", reader),
            longitude ?: throw Util.missingProperty("longitude", "longitude", reader),
            latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
            oilType,
            supplierType,
            rangeType,
            allowECard,
            sortType,
            gcSid,
            name,
            areaCode,
            mask0,
            null
        )
        // Without a limit key the new object keeps the limit it already holds.
        result.limit = limit ?: result.limit
        return result
    }

    /**
     * Writes all twelve keys in a fixed order. Null fields go through nullValue, which a Moshi
     * JsonWriter drops together with the name unless serializeNulls is enabled.
     */
    override fun toJson(writer: JsonWriter, value: ReqGetGasStationList?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("page")
        intAdapter.toJson(writer, value.page)
        writer.name("longitude")
        stringAdapter.toJson(writer, value.longitude)
        writer.name("latitude")
        stringAdapter.toJson(writer, value.latitude)
        writer.name("oil_type")
        nullableIntAdapter.toJson(writer, value.oilType)
        writer.name("supplier_type")
        nullableIntAdapter.toJson(writer, value.supplierType)
        writer.name("range_type")
        // range_type is written from distanceRangeType, while fromJson passes the same key's value
        // as the sixth constructor argument.
        nullableIntAdapter.toJson(writer, value.distanceRangeType)
        writer.name("allow_e_card")
        nullableBooleanAdapter.toJson(writer, value.allowECard)
        writer.name("sort_type")
        nullableIntAdapter.toJson(writer, value.sortType)
        writer.name("gc_sid")
        nullableLongAdapter.toJson(writer, value.gcSid)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("area_code")
        nullableStringAdapter.toJson(writer, value.areaCode)
        writer.name("limit")
        intAdapter.toJson(writer, value.limit)
        writer.endObject()
    }
}
