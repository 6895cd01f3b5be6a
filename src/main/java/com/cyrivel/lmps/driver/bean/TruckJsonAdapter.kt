/*
 * Converts Truck to and from a JSON object with eight scalar keys plus an optional certificate
 * list, delegating Long, String and List<TruckCertificate> values to adapters obtained from the
 * Moshi instance. fromJson records in a bit mask which keys it has seen, then builds Truck
 * reflectively, so any key the JSON omits falls back to the value Truck itself defines instead of
 * failing. The constructor used for that is looked up on first use and cached in constructorRef
 * for later reads.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * GENERATED CODE - DO NOT MODIFY BY HAND
 */
class TruckJsonAdapter(moshi: Moshi) : JsonAdapter<Truck>() {
    private val options: JsonReader.Options = JsonReader.Options.of("t_sid",
        "t_front_plate", "t_type_code", "t_type", "t_length_code", "t_length_name",
        "t_color_code", "t_color_name", "certificate")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
        emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "plateNumber")

    /**
     * Nullable adapter: a JSON null for certificate yields null rather than an error, unlike every
     * scalar field.
     */
    private val nullableListOfTruckCertificateAdapter: JsonAdapter<List<TruckCertificate>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TruckCertificate::class.java),
        emptySet(), "truckCertificates")

    override fun toString(): String =
        buildString(25) {
            append("GeneratedJsonAdapter(").append("Truck").append(')')
        }

    override fun fromJson(reader: JsonReader): Truck = reader.run {
        var plateNumber: String? = null
        var typeCode: String? = null
        var type: String? = null
        var lengthCode: String? = null
        var length: String? = null
        var colorCode: String? = null
        var color: String? = null
        var truckCertificates: List<TruckCertificate>? = null
        // Starts with all bits set, and each recognised key clears its own bit: bit 0 for t_sid,
        // up to bit 8 for certificate, following options order.
        var mask0 = -1
        // Placeholder only. When t_sid is absent its bit stays set, and the 0 passed to the
        // constructor is replaced by Truck's default.
        var id = 0L
        beginObject()
        while (hasNext()) {
            // Each branch reads a non-null value or throws, then clears its bit. Unknown keys are
            // skipped, and a repeated key overwrites the earlier value and clears the same bit
            // again.
            when (selectName(options)) {
                0 -> {
                    id = longAdapter.fromJson(this) ?: throw Util.unexpectedNull("id",
                        "t_sid", this)
                    mask0 = mask0 and 0xfffffffeL.toInt()
                }
                1 -> {
                    plateNumber = stringAdapter.fromJson(this) ?:
                        throw Util.unexpectedNull("plateNumber", "t_front_plate", this)
                    mask0 = mask0 and 0xfffffffdL.toInt()
                }
                2 -> {
                    typeCode = stringAdapter.fromJson(this) ?:
                        throw Util.unexpectedNull("typeCode", "t_type_code", this)
                    mask0 = mask0 and 0xfffffffbL.toInt()
                }
                3 -> {
                    type = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("type",
                        "t_type", this)
                    mask0 = mask0 and 0xfffffff7L.toInt()
                }
                4 -> {
                    lengthCode = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("lengthCode",
                        "t_length_code", this)
                    mask0 = mask0 and 0xffffffefL.toInt()
                }
                5 -> {
                    length = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("length",
                        "t_length_name", this)
                    mask0 = mask0 and 0xffffffdfL.toInt()
                }
                6 -> {
                    colorCode = stringAdapter.fromJson(this) ?:
                        throw Util.unexpectedNull("colorCode", "t_color_code", this)
                    mask0 = mask0 and 0xffffffbfL.toInt()
                }
                7 -> {
                    color = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("color",
                        "t_color_name", this)
                    mask0 = mask0 and 0xffffff7fL.toInt()
                }
                8 -> {
                    // An explicit null still clears bit 8, so null is passed to Truck instead of
                    // its default for this property.
                    truckCertificates = nullableListOfTruckCertificateAdapter.fromJson(this)
                    mask0 = mask0 and 0xfffffeffL.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        // Properties whose bit is still set in mask0 take Truck's default values
        // through its synthetic defaults constructor.
        val localConstructor: Constructor<Truck> = constructorRef
            ?: Truck::class.java.getDeclaredConstructor(
                java.lang.Long.TYPE,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                List::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        // Example: JSON with only t_sid and t_front_plate leaves mask0 = -1 & ~1 & ~2 = -4
        // (0xfffffffc), so bits 2 to 8 ask Truck for defaults for the other seven properties. The
        // trailing null fills the marker parameter that distinguishes this constructor's
        // signature.
        localConstructor.newInstance(
            id,
            plateNumber,
            typeCode,
            type,
            lengthCode,
            length,
            colorCode,
            color,
            truckCertificates,
            mask0,
            null
        )
    }

    @Volatile
    private var constructorRef: Constructor<Truck>? = null

    /**
     * Writes the nine keys in options order, taking every value straight from Truck, so no default
     * is applied on output.
     */
    override open fun toJson(writer: JsonWriter, value: Truck?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            name("t_sid")
            longAdapter.toJson(this, value.id)
            name("t_front_plate")
            stringAdapter.toJson(this, value.plateNumber)
            name("t_type_code")
            stringAdapter.toJson(this, value.typeCode)
            name("t_type")
            stringAdapter.toJson(this, value.type)
            name("t_length_code")
            stringAdapter.toJson(this, value.lengthCode)
            name("t_length_name")
            stringAdapter.toJson(this, value.length)
            name("t_color_code")
            stringAdapter.toJson(this, value.colorCode)
            name("t_color_name")
            stringAdapter.toJson(this, value.color)
            name("certificate")
            nullableListOfTruckCertificateAdapter.toJson(this, value.truckCertificates)
            endObject()
        }
    }
}
