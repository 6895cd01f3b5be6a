/*
 * Converts CompanyEvaluation to and from a JSON object keyed by the server names. Reading makes
 * one pass over the object, matching each name to an index in the options table and handing each
 * value to a type adapter taken from Moshi. Results are held in nullable locals until the object
 * is closed, and only then is the instance built, so a missing key is reported after the whole
 * object has been consumed. Writing emits all six keys in a fixed order and refuses a null value.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

/**
 * JsonAdapter for [CompanyEvaluation]
 */
class CompanyEvaluationJsonAdapter(moshi: Moshi) : JsonAdapter<CompanyEvaluation>() {

    /**
     * The order matters, because selectName returns the position in this list; the when branches
     * in fromJson expect 0 for de_sid through 5 for de_create_time.
     */
    private val options = JsonReader.Options.of(
            "de_sid",
            "u_account",
            "u_name",
            "de_level",
            "de_content",
            "de_create_time")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

    /**
     * This one String adapter is shared by driverPhone, driverName and content.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "driverPhone")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "level")

    /**
     * How dates are parsed and written depends on whatever adapter the Moshi instance resolves for
     * Date; this class adds no format of its own.
     */
    private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(), "createTime")

    override fun fromJson(reader: JsonReader): CompanyEvaluation {
        reader.beginObject()

        // The locals start as null so that a key never seen can be told apart after the loop; if a
        // key repeats, the later value overwrites the earlier one.
        var id: Long? = null
        var driverPhone: String? = null
        var driverName: String? = null
        var level: Int? = null
        var content: String? = null
        var createTime: Date? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for a known key throws here at once rather than counting
                // as absent; for example, "de_level": null fails in this loop, while a missing
                // de_level fails only at construction.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "de_sid", reader)
                1 -> driverPhone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("driverPhone", "u_account", reader)
                2 -> driverName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("driverName", "u_name", reader)
                3 -> level = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("level", "de_level", reader)
                4 -> content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content", "de_content", reader)
                5 -> createTime = dateAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("createTime", "de_create_time", reader)
            }
        }

        // The object must be closed before the checks below, so that the reader is past the whole
        // object by the time any missing-property error is thrown.
        reader.endObject()

        // Each required value that was never read throws missingProperty with both the Kotlin name
        // and the JSON key; if several are missing, only the first in argument order is reported.
        return CompanyEvaluation(
                id = id ?: throw Util.missingProperty("id", "de_sid", reader),
                driverPhone = driverPhone ?: throw Util.missingProperty("driverPhone", "u_account", reader),
                driverName = driverName ?: throw Util.missingProperty("driverName", "u_name", reader),
                level = level ?: throw Util.missingProperty("level", "de_level", reader),
                content = content ?: throw Util.missingProperty("content", "de_content", reader),
                createTime = createTime ?: throw Util.missingProperty("createTime", "de_create_time", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CompanyEvaluation?) {
        value ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")

        // Output key order follows the constructor order, whatever order the keys had when read.
        writer.beginObject()
        writer.name("de_sid")
        longAdapter.toJson(writer, value.id)
        writer.name("u_account")
        stringAdapter.toJson(writer, value.driverPhone)
        writer.name("u_name")
        stringAdapter.toJson(writer, value.driverName)
        writer.name("de_level")
        intAdapter.toJson(writer, value.level)
        writer.name("de_content")
        stringAdapter.toJson(writer, value.content)
        writer.name("de_create_time")
        dateAdapter.toJson(writer, value.createTime)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CompanyEvaluation)"
}
