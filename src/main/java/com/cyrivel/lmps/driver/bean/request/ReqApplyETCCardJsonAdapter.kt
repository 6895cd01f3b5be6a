/*
 * Converts ReqApplyETCCard to and from a JSON object with Moshi. fromJson reads keys in any order
 * and gathers their values into locals. Only after the closing brace does it build the object from
 * get_way, then copy over the optional fields whose keys actually appeared. toJson writes all
 * seven keys in one fixed order. The value adapters are taken once from the Moshi instance and
 * shared by both directions.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * GeneratedJsonAdapter for [ReqApplyETCCard]
 */
public class ReqApplyETCCardJsonAdapter(moshi: Moshi) : JsonAdapter<ReqApplyETCCard>() {
    /**
     * selectName returns a key's position in this list, so the when branches in fromJson depend on
     * this exact order; any key not listed gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("get_way", "receive_address",
            "ec_amount", "ec_sid", "receive_phone", "receive_name", "t_sid")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "getWay")


    /**
     * Shared by receive_address, receive_phone and receive_name, just as nullableLongAdapter
     * serves both ec_sid and t_sid.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "address")


    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
            emptySet(), "amount")


    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType,
            emptySet(), "id")


    public override fun toString(): String = "GeneratedJsonAdapter(ReqApplyETCCard)"

    public override fun fromJson(reader: JsonReader): ReqApplyETCCard {

        reader.beginObject()
        var getWay: Int? = null
        var address: String? = null
        var amount: Int? = null
        var id: Long? = null
        var phone: String? = null
        var recipient: String? = null
        var truckId: Long? = null
        // Each flag records that its key was present, even with a JSON null, so an explicit null
        // can be told apart from an absent key; getWay needs no flag because it is required.
        var address_set = false
        var amount_set = false
        var id_set = false
        var phone_set = false
        var recipient_set = false
        var truckId_set = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {

                    // Unknown keys are skipped together with their whole value, however deeply
                    // nested, so extra fields do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A present but null get_way fails here with unexpectedNull; a repeated key
                    // simply overwrites the earlier value.
                    getWay = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("getWay",
                            "get_way", reader)
                }
                1 -> {
                    address = nullableStringAdapter.fromJson(reader)
                    address_set = true
                }
                2 -> {
                    amount = nullableIntAdapter.fromJson(reader)
                    amount_set = true
                }
                3 -> {
                    id = nullableLongAdapter.fromJson(reader)
                    id_set = true
                }
                4 -> {
                    phone = nullableStringAdapter.fromJson(reader)
                    phone_set = true
                }
                5 -> {
                    recipient = nullableStringAdapter.fromJson(reader)
                    recipient_set = true
                }
                6 -> {
                    truckId = nullableLongAdapter.fromJson(reader)
                    truckId_set = true
                }
            }
        }
        reader.endObject()
        // get_way is the only constructor argument; if its key never appeared, missingProperty
        // throws.
        val result = ReqApplyETCCard(
                getWay = getWay ?: throw Util.missingProperty("getWay", "get_way", reader)
        )
        // Example: {"get_way":1,"receive_address":null} sets address to null even if the
        // constructor gave it a value, while the absent ec_amount leaves amount as the constructor
        // left it.
        result.address = if (address_set) {
            address
        } else {
            result.address
        }
        result.amount = if (amount_set) {
            amount
        } else {
            result.amount
        }
        result.id = if (id_set) {
            id
        } else {
            result.id
        }
        result.phone = if (phone_set) {
            phone
        } else {
            result.phone
        }
        result.recipient = if (recipient_set) {
            recipient
        } else {
            result.recipient
        }
        result.truckId = if (truckId_set) {
            truckId
        } else {
            result.truckId
        }
        return result
    }

    public override fun toJson(writer: JsonWriter, value: ReqApplyETCCard?) {
        // Null input is rejected; callers who need null written must use the nullSafe() wrapper.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("get_way")
        intAdapter.toJson(writer, value.getWay)

        writer.name("receive_address")
        // Whether a null value is written as the key with null or dropped entirely depends on the
        // writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value.address)

        writer.name("ec_amount")
        nullableIntAdapter.toJson(writer, value.amount)

        writer.name("ec_sid")
        nullableLongAdapter.toJson(writer, value.id)

        writer.name("receive_phone")
        nullableStringAdapter.toJson(writer, value.phone)

        writer.name("receive_name")
        nullableStringAdapter.toJson(writer, value.recipient)

        writer.name("t_sid")
        nullableLongAdapter.toJson(writer, value.truckId)

        writer.endObject()
    }
}
