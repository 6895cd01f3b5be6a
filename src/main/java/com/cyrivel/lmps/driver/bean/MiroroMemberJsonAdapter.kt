/*
 * Reads and writes MiroroMember as a JSON object whose keys "user", "truck" and "gas_card" map to
 * driver, trucks and gasCards. Each value goes through a Moshi adapter created once in the
 * constructor and reused on every call. fromJson collects values into nullable locals while
 * scanning names in any order, then constructs the member after endObject. Only driver is
 * required, so a missing or null "user" throws, while both lists may be absent or null. toJson
 * writes all three keys in the same order.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class MiroroMemberJsonAdapter(moshi: Moshi) : JsonAdapter<MiroroMember>() {

    /**
     * The keys "truck" and "gas_card" each carry a list despite the singular names. Their
     * positions 0, 1 and 2 must match the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("user", "truck", "gas_card")

    private val userAdapter: JsonAdapter<User> =
        moshi.adapter(User::class.java, emptySet(), "driver")

    private val nullableListOfTruckAdapter: JsonAdapter<List<Truck>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Truck::class.java), emptySet(),
            "trucks")

    private val nullableListOfGasCardAdapter: JsonAdapter<List<GasCard>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, GasCard::class.java), emptySet(),
            "gasCards")

    override fun toString(): String = "GeneratedJsonAdapter(MiroroMember)"

    override fun fromJson(reader: JsonReader): MiroroMember {
        var _reader: JsonReader = reader
        _reader.beginObject()
        // Locals start null, so after the loop a null driver means "user" never appeared. For the
        // lists, a null cannot distinguish a missing key from an explicit JSON null.
        var driver: User? = null
        var trucks: List<Truck>? = null
        var gasCards: List<GasCard>? = null
        while (_reader.hasNext()) {
            when (_reader.selectName(options)) {
                0 -> {
                    // A JSON null for "user" throws here rather than being deferred to the
                    // missing-property check.
                    driver = userAdapter.fromJson(_reader)
                            ?: throw unexpectedNull("driver", "user", _reader)
                }
                1 -> {
                    trucks = nullableListOfTruckAdapter.fromJson(_reader)
                }
                2 -> {
                    gasCards = nullableListOfGasCardAdapter.fromJson(_reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    _reader.skipName()
                    // Unrecognised keys are discarded as whole name/value pairs, so extra server
                    // fields do not break parsing.
                    _reader.skipValue()
                }
            }
        }
        _reader.endObject()
        // For example, {"user":{...}} alone yields trucks and gasCards both null, while
        // {"truck":[]} without "user" throws missingProperty for driver.
        return MiroroMember(
            driver = driver ?: throw missingProperty("driver", "user", _reader),
            trucks = trucks,
            gasCards = gasCards
        )
    }

    override fun toJson(writer: JsonWriter, value: MiroroMember?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user")
        userAdapter.toJson(writer, value.driver)
        writer.name("truck")
        // Null lists are passed to the nullable adapter rather than omitted, so the key is present
        // in the output either way.
        nullableListOfTruckAdapter.toJson(writer, value.trucks)
        writer.name("gas_card")
        nullableListOfGasCardAdapter.toJson(writer, value.gasCards)
        writer.endObject()
    }
}
