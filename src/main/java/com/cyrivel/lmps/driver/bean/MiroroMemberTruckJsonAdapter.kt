/*
 * Converts MiroroMemberTruck to and from a JSON object with the six keys listed in options.
 * fromJson reads names in any order into nullable locals, then constructs the truck once the
 * object closes. The four scalar fields (id, plateNumber, type, length) are required: each throws
 * unexpectedNull on a JSON null and missingProperty if its key never appeared. The two card lists
 * may be absent or null. toJson writes all six keys in a fixed order, and a single string adapter
 * is shared by the three string fields.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class MiroroMemberTruckJsonAdapter(moshi: Moshi) : JsonAdapter<MiroroMemberTruck>() {

    /**
     * Positions 0 to 5 here are the branch numbers in fromJson, so the order must stay in step
     * with the when branches.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("t_sid", "t_front_plate", "t_type", "t_length_name", "gas_card",
                    "etc_card")

    private val longAdapter: JsonAdapter<Long> =
            moshi.adapter(Long::class.java, emptySet(), "id")

    /**
     * This adapter is reused for plateNumber, type and length, since all three are non-null
     * strings.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "plateNumber")

    private val nullableListOfGasCardAdapter: JsonAdapter<List<GasCard>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, GasCard::class.java), emptySet(),
                    "gasCards")

    private val nullableListOfETCCardAdapter: JsonAdapter<List<ETCCard>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ETCCard::class.java), emptySet(),
                    "etcCards")

    override fun toString(): String = "GeneratedJsonAdapter(MiroroMemberTruck)"

    override fun fromJson(reader: JsonReader): MiroroMemberTruck {
        var _reader: JsonReader = reader
        _reader.beginObject()
        // A boxed Long? lets null mean "not yet read", which a primitive default of 0 could not
        // distinguish from a real id of 0.
        var id: Long? = null
        var plateNumber: String? = null
        var type: String? = null
        var length: String? = null
        var gasCards: List<GasCard>? = null
        var etcCards: List<ETCCard>? = null
        while (_reader.hasNext()) {
            when (_reader.selectName(options)) {
                0 -> {
                    id = longAdapter.fromJson(_reader) ?: throw unexpectedNull("id", "t_sid",
                            _reader)
                }
                1 -> {
                    plateNumber = stringAdapter.fromJson(_reader) ?: throw unexpectedNull(
                            "plateNumber", "t_front_plate", _reader)
                }
                2 -> {
                    type = stringAdapter.fromJson(_reader) ?: throw unexpectedNull("type",
                            "t_type", _reader)
                }
                3 -> {
                    length = stringAdapter.fromJson(_reader) ?: throw unexpectedNull("length",
                            "t_length_name", _reader)
                }
                4 -> {
                    // gasCards and etcCards stay null both when the key is missing and when it
                    // holds JSON null, so the constructed truck cannot tell these two cases apart.
                    gasCards = nullableListOfGasCardAdapter.fromJson(_reader)
                }
                5 -> {
                    etcCards = nullableListOfETCCardAdapter.fromJson(_reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    _reader.skipName()
                    // Unrecognised keys are skipped as whole pairs, so they never reach the
                    // constructor.
                    _reader.skipValue()
                }
            }
        }
        _reader.endObject()
        // Missing-key checks run in argument order, so if both "t_sid" and "t_type" are absent,
        // the error names id.
        return MiroroMemberTruck(
                id = id ?: throw missingProperty("id", "t_sid", _reader),
                plateNumber = plateNumber ?: throw missingProperty("plateNumber", "t_front_plate",
                        _reader),
                type = type ?: throw missingProperty("type", "t_type", _reader),
                length = length ?: throw missingProperty("length", "t_length_name", _reader),
                gasCards = gasCards,
                etcCards = etcCards
        )
    }

    override fun toJson(writer: JsonWriter, value: MiroroMemberTruck?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("t_sid")
        longAdapter.toJson(writer, value.id)
        writer.name("t_front_plate")
        stringAdapter.toJson(writer, value.plateNumber)
        writer.name("t_type")
        stringAdapter.toJson(writer, value.type)
        writer.name("t_length_name")
        stringAdapter.toJson(writer, value.length)
        writer.name("gas_card")
        // Null card lists are still handed to the nullable adapters, so "gas_card" and "etc_card"
        // are always written.
        nullableListOfGasCardAdapter.toJson(writer, value.gasCards)
        writer.name("etc_card")
        nullableListOfETCCardAdapter.toJson(writer, value.etcCards)
        writer.endObject()
    }
}
