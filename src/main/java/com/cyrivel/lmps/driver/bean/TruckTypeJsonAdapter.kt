package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TruckTypeJsonAdapter(moshi: Moshi) : JsonAdapter<TruckType>() {

    /**
     * The order of these names fixes the indices 0, 1 and 2 that the when branches below match on.
     */
    private val options = JsonReader.Options.of("tt_code", "tt_name", "tl_list")

    private val stringAdapter = moshi.adapter(String::class.java, emptySet(), "code")
    private val nullableListOfTruckLengthAdapter: JsonAdapter<List<TruckLength>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TruckLength::class.java), emptySet(), "truckLengths")

    override fun fromJson(reader: JsonReader): TruckType {
        var _value: String? = null
        var _name: String? = null
        var _truckLengths: List<TruckLength>? = null

        reader.beginObject()
        @Suppress("LoopToCallChain")
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped, both name and value, so extra server fields do not
                    // break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null for tt_code is rejected here. An absent key is caught after the
                // loop instead.
                0 -> _value = stringAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("code", "tt_code", reader)
                1 -> _name = stringAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("name", "tt_name", reader)
                // tl_list is optional. A null or missing list stays null in TruckType.
                2 -> _truckLengths = nullableListOfTruckLengthAdapter.fromJson(reader)
            }
        }
        reader.endObject()

        // The required keys are checked only after the whole object has been read, so key order in
        // the JSON does not matter.
        return TruckType(_value ?: throw Util.missingProperty("code", "tt_code", reader),
          _name ?: throw Util.missingProperty("name", "tt_name", reader),
          _truckLengths)
    }

    override fun toJson(writer: JsonWriter, value: TruckType?) {
        if (value == null) {
            // A null top-level value is rejected. The nullSafe() wrapper is needed to write null.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tt_code")
        stringAdapter.toJson(writer, value.code)
        writer.name("tt_name")
        stringAdapter.toJson(writer, value.name)
        writer.name("tl_list")
        nullableListOfTruckLengthAdapter.toJson(writer, value.truckLengths)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(TruckType)"
}
