/*
 * Converts LogisticsCompanyInfo to and from a JSON object by handing each of its three properties
 * to an adapter obtained from the Moshi instance. fromJson matches keys against a fixed options
 * list and skips unknown keys. It builds the object only after the closing brace, so every key
 * must appear with a non-null value. toJson writes the three keys in a fixed order and refuses a
 * null value.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LogisticsCompanyInfoJsonAdapter(moshi: Moshi) : JsonAdapter<LogisticsCompanyInfo>() {

    /**
     * selectName returns an index into this list, so its order must match the when branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("logistics", "often_contact", "evaluate")

    private val logisticsCompanyAdapter: JsonAdapter<LogisticsCompany> =
        moshi.adapter(LogisticsCompany::class.java, emptySet(), "logisticsCompany")

    private val collectionInfoAdapter: JsonAdapter<CollectionInfo> =
        moshi.adapter(CollectionInfo::class.java, emptySet(), "collectionInfo")

    private val logisticsEvaluationAdapter: JsonAdapter<LogisticsEvaluation> =
        moshi.adapter(LogisticsEvaluation::class.java, emptySet(), "logisticsEvaluation")

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("LogisticsCompanyInfo").append(')')
    }

    /**
     * Example: {"logistics":{...},"evaluate":{...}} reads two parts and then fails with
     * missingProperty for often_contact. An explicit null for any key fails earlier, with
     * unexpectedNull.
     */
    override fun fromJson(reader: JsonReader): LogisticsCompanyInfo {
        var logisticsCompany: LogisticsCompany? = null
        var collectionInfo: CollectionInfo? = null
        var logisticsEvaluation: LogisticsEvaluation? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> logisticsCompany = logisticsCompanyAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("logisticsCompany", "logistics", reader)
                1 -> collectionInfo = collectionInfoAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("collectionInfo", "often_contact", reader)
                2 -> logisticsEvaluation = logisticsEvaluationAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("logisticsEvaluation", "evaluate", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LogisticsCompanyInfo(
            logisticsCompany = logisticsCompany ?: throw Util.missingProperty("logisticsCompany", "logistics", reader),
            collectionInfo = collectionInfo ?: throw Util.missingProperty("collectionInfo", "often_contact", reader),
            logisticsEvaluation = logisticsEvaluation ?: throw Util.missingProperty("logisticsEvaluation", "evaluate",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: LogisticsCompanyInfo?) {
        // Nullable values are expected to go through nullSafe(), which handles null before this
        // adapter is reached.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("logistics")
        logisticsCompanyAdapter.toJson(writer, value.logisticsCompany)
        writer.name("often_contact")
        collectionInfoAdapter.toJson(writer, value.collectionInfo)
        writer.name("evaluate")
        logisticsEvaluationAdapter.toJson(writer, value.logisticsEvaluation)
        writer.endObject()
    }
}
