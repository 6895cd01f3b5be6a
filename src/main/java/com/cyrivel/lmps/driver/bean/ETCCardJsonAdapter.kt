/*
 * Converts ETCCard to and from a JSON object with thirteen snake_case keys. fromJson matches each
 * key to an index in options, reads its value with one of five delegate adapters, and clears that
 * property's bit in an Int mask. It then builds the card through the constructor Kotlin provides
 * for default arguments, which takes the extra mask and a marker. That constructor is found by
 * reflection once and cached in constructorRef, so keys absent from the JSON take whatever
 * defaults ETCCard declares. toJson writes every property back under the same keys and in the same
 * order.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ETCCardJsonAdapter(
        moshi: Moshi
) : JsonAdapter<ETCCard>() {
    /**
     * The position of each key is the index selectName returns, and index n pairs with mask bit 1
     * shl n. Adding or reordering keys means updating the when branches, the bits and toJson
     * together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ec_sid",
            "ec_name", "ec_no", "t_sid", "t_front_plate", "ec_status_name",
            "show_apply", "show_apply_again", "show_confirm", "show_recharge",
            "show_recharge_details", "show_loss", "show_attach")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java,
            emptySet<Annotation>(), "id")

    /**
     * One adapter serves name, number and plateNumber. The last argument only labels the property
     * in Moshi's error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet<Annotation>(), "name")

    /**
     * javaObjectType asks Moshi for boxed Long, whose adapter accepts JSON null, so truckId can be
     * read as null; longAdapter uses primitive long and does not accept null.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType,
            emptySet<Annotation>(), "truckId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet<Annotation>(), "statusName")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
            emptySet<Annotation>(), "isCanOpenCard")

    @Volatile
    private var constructorRef: Constructor<ETCCard>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ETCCard)"

    /**
     * A key missing from the JSON leaves its local at the placeholder and its mask bit set, so the
     * constructor replaces that argument with the declared default. Example: an object holding
     * only ec_sid and ec_status_name clears bits 0 and 5, so mask0 = -1 - 1 - 32 = -34.
     */
    override fun fromJson(reader: JsonReader): ETCCard {
        var id: Long = 0L
        var name: String? = null
        var number: String? = null
        var truckId: Long? = null
        var plateNumber: String? = null
        var statusName: String? = null
        var isCanOpenCard: Boolean = false
        var isCanReapply: Boolean = false
        var isCanConfirmReceived: Boolean = false
        var isCanRecharge: Boolean = false
        var isCanReadRechargeDetail: Boolean = false
        var isCanReportLoss: Boolean = false
        var isCanReissueCard: Boolean = false
        // A cleared bit marks a property read from JSON; set bits let the constructor apply its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a non-nullable property throws a JsonDataException that
                    // names both the property and its key. The nullable properties (name, number,
                    // truckId, plateNumber) accept null and still clear their bit, so an explicit
                    // null overrides any default.
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "ec_sid", reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    number = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (4.inv())
                }
                3 -> {
                    truckId = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and (8.inv())
                }
                4 -> {
                    plateNumber = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (16.inv())
                }
                5 -> {
                    statusName = stringAdapter.fromJson(reader) ?:
							throw Util.unexpectedNull("statusName", "ec_status_name", reader)
                    mask0 = mask0 and (32.inv())
                }
                6 -> {
                    isCanOpenCard = booleanAdapter.fromJson(reader) ?:
							throw Util.unexpectedNull("isCanOpenCard", "show_apply", reader)
                    mask0 = mask0 and (64.inv())
                }
                7 -> {
                    isCanReapply = booleanAdapter.fromJson(reader) ?:
							throw Util.unexpectedNull("isCanReapply", "show_apply_again", reader)
                    mask0 = mask0 and (128.inv())
                }
                8 -> {
                    isCanConfirmReceived = booleanAdapter.fromJson(reader) ?:
							throw Util.unexpectedNull("isCanConfirmReceived", "show_confirm", reader)
                    mask0 = mask0 and (256.inv())
                }
                9 -> {
                    isCanRecharge = booleanAdapter.fromJson(reader) ?:
							throw Util.unexpectedNull("isCanRecharge", "show_recharge", reader)
                    mask0 = mask0 and (512.inv())
                }
                10 -> {
                    isCanReadRechargeDetail = booleanAdapter.fromJson(reader) ?:
							throw Util.unexpectedNull("isCanReadRechargeDetail", "show_recharge_details", reader)
                    mask0 = mask0 and (1024.inv())
                }
                11 -> {
                    isCanReportLoss = booleanAdapter.fromJson(reader) ?:
							throw Util.unexpectedNull("isCanReportLoss", "show_loss", reader)
                    mask0 = mask0 and (2048.inv())
                }
                12 -> {
                    isCanReissueCard = booleanAdapter.fromJson(reader) ?:
							throw Util.unexpectedNull("isCanReissueCard", "show_attach", reader)
                    mask0 = mask0 and (4096.inv())
                }
            }
        }
        reader.endObject()
        // The parameter types must match ETCCard's primary constructor in order, followed by the
        // Int mask and the marker. Any mismatch makes getDeclaredConstructor throw
        // NoSuchMethodException on the first parse.
        @Suppress("UNCHECKED_CAST")
        val localConstructor = this.constructorRef ?: ETCCard::class.java.getDeclaredConstructor(Long::class.java,
                String::class.java, String::class.java,
                Long::class.javaObjectType, String::class.java,
                String::class.java, Boolean::class.java,
                Boolean::class.java, Boolean::class.java, Boolean::class.java,
                Boolean::class.java, Boolean::class.java, Boolean::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
        // The trailing null fills the marker parameter; mask0 tells the constructor which
        // arguments to replace with defaults.
        return localConstructor.newInstance(id,
                name,
                number,
                truckId,
                plateNumber,
                statusName,
                isCanOpenCard,
                isCanReapply,
                isCanConfirmReceived,
                isCanRecharge,
                isCanReadRechargeDetail,
                isCanReportLoss,
                isCanReissueCard, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: ETCCard?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null values of nullable properties go through the nullable adapters. They are written as
        // JSON null or dropped, depending on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("ec_sid")
        longAdapter.toJson(writer, value.id)
        writer.name("ec_name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("ec_no")
        nullableStringAdapter.toJson(writer, value.number)
        writer.name("t_sid")
        nullableLongAdapter.toJson(writer, value.truckId)
        writer.name("t_front_plate")
        nullableStringAdapter.toJson(writer, value.plateNumber)
        writer.name("ec_status_name")
        stringAdapter.toJson(writer, value.statusName)
        writer.name("show_apply")
        booleanAdapter.toJson(writer, value.isCanOpenCard)
        writer.name("show_apply_again")
        booleanAdapter.toJson(writer, value.isCanReapply)
        writer.name("show_confirm")
        booleanAdapter.toJson(writer, value.isCanConfirmReceived)
        writer.name("show_recharge")
        booleanAdapter.toJson(writer, value.isCanRecharge)
        writer.name("show_recharge_details")
        booleanAdapter.toJson(writer, value.isCanReadRechargeDetail)
        writer.name("show_loss")
        booleanAdapter.toJson(writer, value.isCanReportLoss)
        writer.name("show_attach")
        booleanAdapter.toJson(writer, value.isCanReissueCard)
        writer.endObject()
    }
}
