/*
 * Converts between a JSON object with snake_case keys and a Coupon, reading and writing fifteen
 * fields through a few value adapters obtained once from Moshi in the constructor. Reading walks
 * the object key by key, matches each name against a fixed options list and dispatches by its
 * index, then checks the required fields after the object closes. Required fields fail on an
 * explicit JSON null or when absent, while c_tags and c_available may be null or absent. Writing
 * emits every key in one fixed order, and the options list, the when branches and the written key
 * names must stay in step.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

class CouponJsonAdapter(moshi: Moshi) : JsonAdapter<Coupon>() {

    /**
     * selectName returns a matched key's position in this list, so the when branches in fromJson
     * depend on this exact order; for example c_title is index 8 and c_uuid is index 12, and
     * inserting a key shifts every later index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("c_background_color",
            "c_can_overlay_use", "c_description", "c_discount_name", "c_full_amount_name",
            "c_receive_time", "c_status_name", "c_tags", "c_title", "c_to_expire_time",
            "c_used_gas_station_type", "c_used_gas_station_count", "c_uuid", "c_available",
            "c_unavailable_reason")
    /**
     * One String adapter serves all eight string fields; the name passed at lookup only labels
     * that lookup.
     */
    private val stringAdapter: JsonAdapter<String>
    /**
     * Looked up for the primitive boolean type and used for c_can_overlay_use, which must hold a
     * real true or false.
     */
    private val booleanAdapter: JsonAdapter<Boolean>
    /**
     * Moshi ships no adapter for Date, so the Moshi passed in needs one registered for this lookup
     * to succeed; it backs both c_receive_time and c_to_expire_time.
     */
    private val dateAdapter: JsonAdapter<Date>
    /**
     * Built with Types.newParameterizedType because a class literal cannot carry the element type;
     * its result may be null and is stored as is.
     */
    private val nullableListOfCTagAdapter: JsonAdapter<List<Coupon.CTag>?>
    /**
     * Primitive int adapter shared by c_used_gas_station_type and c_used_gas_station_count.
     */
    private val intAdapter: JsonAdapter<Int>
    /**
     * Looked up for the boxed Boolean type, whose built-in Moshi adapter accepts JSON null, which
     * is what lets c_available be null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?>

    /**
     * All lookups happen once here, so a failing lookup surfaces when the adapter is built rather
     * than on the first read.
     */
    init {
        val emptySet = emptySet<Annotation>()
        this.stringAdapter = moshi.adapter(String::class.java, emptySet, "cBackgroundColor")
        this.booleanAdapter = moshi.adapter(Boolean::class.java, emptySet, "cCanOverlayUse")
        this.dateAdapter = moshi.adapter(Date::class.java, emptySet, "cReceiveTime")
        this.nullableListOfCTagAdapter = moshi.adapter(Types.newParameterizedType(List::class.java, Coupon.CTag::class.java), emptySet, "cTags")
        this.intAdapter = moshi.adapter(Integer.TYPE, emptySet, "cUsedGasStationType")
        this.nullableBooleanAdapter = moshi.adapter(Boolean::class.javaObjectType, emptySet, "cAvailable")
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Coupon)"
    }

    override fun fromJson(reader: JsonReader): Coupon {
        reader.beginObject()
        // Every field starts null, so after the loop null means the key never appeared or, for
        // c_tags and c_available, that the JSON held null.
        var cBackgroundColor: String? = null
        var cTags: List<Coupon.CTag>? = null
        var cCanOverlayUse: Boolean? = null
        var cTitle: String? = null
        var cUsedGasStationCount: Int? = null
        var cDescription: String? = null
        var cUuid: String? = null
        var cDiscount: String? = null
        var cAvailable: Boolean? = null
        var cFullAmountName: String? = null
        var cUnavailableReason: String? = null
        var cReceiveTime: Date? = null
        var cToExpireTime: Date? = null
        var cStatusName: String? = null
        var cUsedGasStationType: Int? = null

        // Keys may arrive in any order; if a key repeats, the later value overwrites the earlier
        // one.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // An unknown key is skipped together with its whole value, nested objects and
                    // arrays included, so extra fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    cBackgroundColor = this.stringAdapter.fromJson(reader)
                    // Checking right after the read reports an explicit JSON null with both the
                    // field and key names, distinct from the missing-key error raised after the
                    // loop.
                    if (cBackgroundColor == null) {
                        throw Util.unexpectedNull("cBackgroundColor",
                                "c_background_color", reader)
                    }
                }
                1 -> {
                    cCanOverlayUse = this.booleanAdapter.fromJson(reader)
                    if (cCanOverlayUse == null) {
                        throw Util.unexpectedNull("cCanOverlayUse", "c_can_overlay_use", reader)
                    }
                }
                2 -> {
                    cDescription = this.stringAdapter.fromJson(reader)
                    if (cDescription == null) {
                        throw Util.unexpectedNull("cDescription", "c_description", reader)
                    }
                }
                3 -> {
                    // The field cDiscount is filled from the key c_discount_name, and both names
                    // appear in its error messages.
                    cDiscount = this.stringAdapter.fromJson(reader)
                    if (cDiscount == null) {
                        throw Util.unexpectedNull("cDiscount", "c_discount_name", reader)
                    }
                }
                4 -> {
                    cFullAmountName = this.stringAdapter.fromJson(reader)
                    if (cFullAmountName == null) {
                        throw Util.unexpectedNull("cFullAmountName",
                                "c_full_amount_name", reader)
                    }
                }
                5 -> {
                    cReceiveTime = this.dateAdapter.fromJson(reader)
                    if (cReceiveTime == null) {
                        throw Util.unexpectedNull("cReceiveTime", "c_receive_time", reader)
                    }
                }
                6 -> {
                    cStatusName = this.stringAdapter.fromJson(reader)
                    if (cStatusName == null) {
                        throw Util.unexpectedNull("cStatusName", "c_status_name", reader)
                    }
                }
                // c_tags has no null check: a JSON null or an absent key both leave cTags null,
                // and the Coupon is built with that null.
                7 -> cTags = this.nullableListOfCTagAdapter.fromJson(reader)
                8 -> {
                    cTitle = this.stringAdapter.fromJson(reader)
                    if (cTitle == null) {
                        throw Util.unexpectedNull("cTitle", "c_title", reader)
                    }
                }
                9 -> {
                    cToExpireTime = this.dateAdapter.fromJson(reader)
                    if (cToExpireTime == null) {
                        throw Util.unexpectedNull("cToExpireTime", "c_to_expire_time", reader)
                    }
                }
                10 -> {
                    cUsedGasStationType = this.intAdapter.fromJson(reader)
                    if (cUsedGasStationType == null) {
                        throw Util.unexpectedNull("cUsedGasStationType",
                                "c_used_gas_station_type", reader)
                    }
                }
                11 -> {
                    cUsedGasStationCount = this.intAdapter.fromJson(reader)
                    if (cUsedGasStationCount == null) {
                        throw Util.unexpectedNull("cUsedGasStationCount",
                                "c_used_gas_station_count", reader)
                    }
                }
                12 -> {
                    cUuid = this.stringAdapter.fromJson(reader)
                    if (cUuid == null) {
                        throw Util.unexpectedNull("cUuid", "c_uuid", reader)
                    }
                }
                // Like c_tags, c_available is optional; cAvailable stays null when the key is
                // absent or null.
                13 -> cAvailable = this.nullableBooleanAdapter.fromJson(reader)
                14 -> {
                    cUnavailableReason = this.stringAdapter.fromJson(reader)
                    if (cUnavailableReason == null) {
                        throw Util.unexpectedNull("cUnavailableReason",
                                "c_unavailable_reason", reader)
                    }
                }
            }
        }
        // endObject consumes the closing brace, so the reader can carry on with whatever follows
        // this object.
        reader.endObject()
        // Required fields are checked in this fixed order and only the first missing one is
        // reported; an object lacking both c_title and c_uuid fails on cTitle, and an empty object
        // fails on cBackgroundColor. When none is missing, the values go to the Coupon constructor
        // by position, so this argument list must follow that constructor's parameter order.
        when {
            cBackgroundColor == null -> {
                throw Util.missingProperty("cBackgroundColor",
                        "c_background_color", reader)
            }
            cCanOverlayUse == null -> {
                throw Util.missingProperty("cCanOverlayUse",
                        "c_can_overlay_use", reader)
            }
            cDescription == null -> {
                throw Util.missingProperty("cDescription", "c_description", reader)
            }
            cDiscount == null -> {
                throw Util.missingProperty("cDiscount", "c_discount_name", reader)
            }
            cFullAmountName == null -> {
                throw Util.missingProperty("cFullAmountName",
                        "c_full_amount_name", reader)
            }
            cReceiveTime == null -> {
                throw Util.missingProperty("cReceiveTime", "c_receive_time", reader)
            }
            cStatusName == null -> {
                throw Util.missingProperty("cStatusName", "c_status_name", reader)
            }
            cTitle == null -> {
                throw Util.missingProperty("cTitle", "c_title", reader)
            }
            cToExpireTime == null -> {
                throw Util.missingProperty("cToExpireTime",
                        "c_to_expire_time", reader)
            }
            cUsedGasStationType == null -> {
                throw Util.missingProperty("cUsedGasStationType",
                        "c_used_gas_station_type", reader)
            }
            cUsedGasStationCount == null -> {
                throw Util.missingProperty("cUsedGasStationCount",
                        "c_used_gas_station_count", reader)
            }
            cUuid == null -> {
                throw Util.missingProperty("cUuid", "c_uuid", reader)
            }
            cUnavailableReason == null -> {
                throw Util.missingProperty("cUnavailableReason", "c_unavailable_reason", reader)
            }
            else -> return Coupon(cBackgroundColor,
                    cCanOverlayUse, cDescription, cDiscount, cFullAmountName, cReceiveTime,
                    cStatusName, cTags, cTitle, cToExpireTime,
                    cUsedGasStationType,
                    cUsedGasStationCount,
                    cUuid, cAvailable, cUnavailableReason)
        }
    }

    /**
     * Writing a null Coupon throws; callers needing null support wrap this adapter with
     * nullSafe(). Keys use the same names fromJson accepts, so the output reads back through this
     * adapter.
     */
    override fun toJson(writer: JsonWriter, value: Coupon?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("c_background_color")
        this.stringAdapter.toJson(writer, value.cBackgroundColor)
        writer.name("c_can_overlay_use")
        this.booleanAdapter.toJson(writer, value.cCanOverlayUse)
        writer.name("c_description")
        this.stringAdapter.toJson(writer, value.cDescription)
        writer.name("c_discount_name")
        this.stringAdapter.toJson(writer, value.cDiscount)
        writer.name("c_full_amount_name")
        this.stringAdapter.toJson(writer, value.cFullAmountName)
        writer.name("c_receive_time")
        this.dateAdapter.toJson(writer, value.cReceiveTime)
        writer.name("c_status_name")
        this.stringAdapter.toJson(writer, value.cStatusName)
        // cTags and cAvailable may be null here; whether such a key is written with a JSON null or
        // dropped follows the writer's serializeNulls setting.
        writer.name("c_tags")
        this.nullableListOfCTagAdapter.toJson(writer, value.cTags)
        writer.name("c_title")
        this.stringAdapter.toJson(writer, value.cTitle)
        writer.name("c_to_expire_time")
        this.dateAdapter.toJson(writer, value.cToExpireTime)
        writer.name("c_used_gas_station_type")
        this.intAdapter.toJson(writer, value.cUsedGasStationType)
        writer.name("c_used_gas_station_count")
        this.intAdapter.toJson(writer, value.cUsedGasStationCount)
        writer.name("c_uuid")
        this.stringAdapter.toJson(writer, value.cUuid)
        writer.name("c_available")
        this.nullableBooleanAdapter.toJson(writer, value.cAvailable)
        writer.name("c_unavailable_reason")
        this.stringAdapter.toJson(writer, value.cUnavailableReason)
        writer.endObject()
    }
}
