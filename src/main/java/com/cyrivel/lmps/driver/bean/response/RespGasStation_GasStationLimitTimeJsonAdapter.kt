/*
 * Converts a RespGasStation.GasStationLimitTime to and from a JSON object with five keys, using
 * four Moshi adapters chosen by each field's type and nullability. a_title and a_is_long_term are
 * required: a null or missing value throws. a_start_time, a_end_time and gslt_activity_content may
 * be null or absent. fromJson fills locals in whatever order the keys arrive and builds the object
 * once the JSON object ends. toJson always writes the five keys in the order of options.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RespGasStation_GasStationLimitTimeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RespGasStation.GasStationLimitTime>() {

    /**
     * Positions 0 to 4 here are the numbers matched by the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "a_title",
            "a_start_time",
            "a_end_time",
            "a_is_long_term",
            "gslt_activity_content")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "a_title")

    /**
     * This asks Moshi for the same String adapter as stringAdapter; the nullable Kotlin type and
     * the missing ?: check are what let a_start_time and a_end_time stay null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "a_start_time")

    /**
     * Built from the primitive Boolean class; only JSON true or false yields a value.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
            "a_is_long_term")

    /**
     * Reads a JSON array of strings, such as ["a","b"], into a List<String>.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            String::class.java), emptySet(), "gslt_activity_content")

    override fun toString(): String = "GeneratedJsonAdapter(" +
            "RespGasStation.GasStationLimitTime" +
            ")"

    override fun fromJson(reader: JsonReader): RespGasStation.GasStationLimitTime {
        var a_title: String? = null
        // For these three optional fields, an absent key and an explicit JSON null both leave
        // null, so the constructor cannot tell the two cases apart.
        var a_start_time: String? = null
        var a_end_time: String? = null
        var a_is_long_term: Boolean? = null
        var gslt_activity_content: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> a_title = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("a_title", "a_title", reader)
                1 -> a_start_time = nullableStringAdapter.fromJson(reader)
                2 -> a_end_time = nullableStringAdapter.fromJson(reader)
                3 -> a_is_long_term = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("a_is_long_term", "a_is_long_term", reader)
                4 -> gslt_activity_content = nullableListOfStringAdapter.fromJson(reader)
                -1 -> {
                    // Unrecognised keys are consumed together with their values so the loop stays
                    // aligned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only a_title and a_is_long_term are checked here; a payload
        // {"a_title":"T","a_is_long_term":false} builds an object with three null fields.
        return RespGasStation.GasStationLimitTime(
                a_title = a_title ?: throw Util.missingProperty("a_title", "a_title", reader),
                a_start_time = a_start_time,
                a_end_time = a_end_time,
                a_is_long_term = a_is_long_term ?: throw Util.missingProperty("a_is_long_term",
                        "a_is_long_term", reader),
                gslt_activity_content = gslt_activity_content
        )
    }

    override fun toJson(writer: JsonWriter, value: RespGasStation.GasStationLimitTime?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("a_title")
        stringAdapter.toJson(writer, value.a_title)
        writer.name("a_start_time")
        // Whether a null value is written as null or its name is dropped depends on the writer's
        // serializeNulls setting.
        nullableStringAdapter.toJson(writer, value.a_start_time)
        writer.name("a_end_time")
        nullableStringAdapter.toJson(writer, value.a_end_time)
        writer.name("a_is_long_term")
        booleanAdapter.toJson(writer, value.a_is_long_term)
        writer.name("gslt_activity_content")
        nullableListOfStringAdapter.toJson(writer, value.gslt_activity_content)
        writer.endObject()
    }
}
