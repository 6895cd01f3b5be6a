/*
 * Reads and writes SiteRecord JSON for Moshi. fromJson matches each key against options by index,
 * reads its value with a shared nullable String or Int adapter, and clears that field's bit in
 * mask. Once the object ends, it calls SiteRecord's default-argument constructor through
 * reflection, passing the values plus mask, so fields whose bit is still set take their defaults.
 * toJson writes all eleven keys in a fixed order.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GoodsDeliverySite_Companion_SiteRecordJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GoodsDeliverySite.Companion.SiteRecord>() {

    /**
     * The index of each name here is the when branch below that handles it; reordering names
     * without the branches would assign values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("mgg_area_code_start_baidu_lng",
        "mgg_area_code_start_baidu_lat", "mgg_area_code_end_baidu_lng",
        "mgg_area_code_end_baidu_lat", "dog_area_code_start_baidu_lng",
        "dog_area_code_start_baidu_lat", "dog_area_code_end_baidu_lng",
        "dog_area_code_end_baidu_lat", "mgg_distance", "dog_distance", "navigation")

    /**
     * One adapter serves all eight coordinate fields and navigation, so a JSON null reads as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "mgg_area_code_start_baidu_lng")

    /**
     * Shared by both distance fields; the boxed Int type lets a JSON null read as null instead of
     * failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "mgg_distance")

    /**
     * Caches the reflective constructor lookup; volatile so a value stored by one thread is seen
     * by others, and a race between threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<GoodsDeliverySite.Companion.SiteRecord>? = null

    override fun toString(): String {
        return StringBuilder(60).run { append("GeneratedJsonAdapter(").append("GoodsDeliverySite.Companion.SiteRecord").append(')') }.toString()
    }

    override fun fromJson(reader: JsonReader): GoodsDeliverySite.Companion.SiteRecord {
        // All 32 bits set means every parameter uses its default; each key read clears its own
        // bit, e.g. reading only mgg_distance (bit 8) and navigation (bit 10) leaves 0xfffffaff.
        var mask: Int = -1.toInt()
        var mggAreaCodeStartBaiduLng: String? = null
        var mggAreaCodeStartBaiduLat: String? = null
        var mggAreaCodeEndBaiduLng: String? = null
        var mggAreaCodeEndBaiduLat: String? = null
        var dogAreaCodeStartBaiduLng: String? = null
        var dogAreaCodeStartBaiduLat: String? = null
        var dogAreaCodeEndBaiduLng: String? = null
        var dogAreaCodeEndBaiduLat: String? = null
        var mggDistance: Int? = null
        var dogDistance: Int? = null
        var navigation: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the name's index in options, or -1 for an unknown key, whose name
            // and value are then skipped. A key that appears twice overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    mggAreaCodeStartBaiduLng = nullableStringAdapter.fromJson(reader)
                    // Clears bit 0; a JSON null also clears it, which yields the same null as the
                    // default would.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    mggAreaCodeStartBaiduLat = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    mggAreaCodeEndBaiduLng = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    mggAreaCodeEndBaiduLat = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    dogAreaCodeStartBaiduLng = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    dogAreaCodeStartBaiduLat = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    dogAreaCodeEndBaiduLng = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    dogAreaCodeEndBaiduLat = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> {
                    mggDistance = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xfffffeff.toInt()
                }
                9 -> {
                    dogDistance = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xfffffdff.toInt()
                }
                10 -> {
                    navigation = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffbff.toInt()
                }
            }
        }
        reader.endObject()
        // The volatile field is copied once so the null check and the use see the same value.
        val localConstructor: Constructor<GoodsDeliverySite.Companion.SiteRecord>? = constructorRef
        if (localConstructor == null) {
            // Parameter list is the eleven fields, an int for mask and the marker type, matching
            // the constructor Kotlin provides for default arguments.
            val constructor = GoodsDeliverySite.Companion
                .SiteRecord::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType, String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).apply {
                constructorRef = this
            }
            // The trailing null fills the marker parameter. Every default in SiteRecord is null,
            // so a missing key and an explicit JSON null produce the same record.
            return constructor.newInstance(mggAreaCodeStartBaiduLng, mggAreaCodeStartBaiduLat,
                mggAreaCodeEndBaiduLng, mggAreaCodeEndBaiduLat, dogAreaCodeStartBaiduLng,
                dogAreaCodeStartBaiduLat, dogAreaCodeEndBaiduLng, dogAreaCodeEndBaiduLat,
                mggDistance, dogDistance, navigation, mask, null)
        } else {
            return localConstructor.newInstance(mggAreaCodeStartBaiduLng, mggAreaCodeStartBaiduLat,
                mggAreaCodeEndBaiduLng, mggAreaCodeEndBaiduLat, dogAreaCodeStartBaiduLng,
                dogAreaCodeStartBaiduLat, dogAreaCodeEndBaiduLng, dogAreaCodeEndBaiduLat,
                mggDistance, dogDistance, navigation, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: GoodsDeliverySite.Companion.SiteRecord?) {
        // A null record is rejected here; wrapping the adapter with nullSafe() handles null before
        // this method is reached.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its value is null; whether such nulls appear in the
        // output follows the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("mgg_area_code_start_baidu_lng")
        nullableStringAdapter.toJson(writer, value.mgg_area_code_start_baidu_lng)
        writer.name("mgg_area_code_start_baidu_lat")
        nullableStringAdapter.toJson(writer, value.mgg_area_code_start_baidu_lat)
        writer.name("mgg_area_code_end_baidu_lng")
        nullableStringAdapter.toJson(writer, value.mgg_area_code_end_baidu_lng)
        writer.name("mgg_area_code_end_baidu_lat")
        nullableStringAdapter.toJson(writer, value.mgg_area_code_end_baidu_lat)
        writer.name("dog_area_code_start_baidu_lng")
        nullableStringAdapter.toJson(writer, value.dog_area_code_start_baidu_lng)
        writer.name("dog_area_code_start_baidu_lat")
        nullableStringAdapter.toJson(writer, value.dog_area_code_start_baidu_lat)
        writer.name("dog_area_code_end_baidu_lng")
        nullableStringAdapter.toJson(writer, value.dog_area_code_end_baidu_lng)
        writer.name("dog_area_code_end_baidu_lat")
        nullableStringAdapter.toJson(writer, value.dog_area_code_end_baidu_lat)
        writer.name("mgg_distance")
        nullableIntAdapter.toJson(writer, value.mgg_distance)
        writer.name("dog_distance")
        nullableIntAdapter.toJson(writer, value.dog_distance)
        writer.name("navigation")
        nullableStringAdapter.toJson(writer, value.navigation)
        writer.endObject()
    }
}
