/*
 * Converts RemindData to and from a JSON object that has a single remind key, handing the nested
 * object to the adapter Moshi supplies for RemindData.Remind. Unknown keys are skipped, and
 * nothing here is required: {} yields RemindData(null).
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemindDataJsonAdapter(moshi: Moshi) : JsonAdapter<RemindData>() {

    private val options: JsonReader.Options = JsonReader.Options.of("remind")

    /**
     * Looked up once per adapter instance, so checking the nested reminder's own fields is the job
     * of this delegate, not of this class.
     */
    private val nullableRemindAdapter: JsonAdapter<RemindData.Remind?> =
        moshi.adapter(RemindData.Remind::class.java, emptySet(), "remind")

    override fun toString(): String = "GeneratedJsonAdapter(RemindData)"

    override fun fromJson(reader: JsonReader): RemindData {
        var remind: RemindData.Remind? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If remind appears more than once, only the last value read is kept.
                0 -> remind = nullableRemindAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // When the key is missing, remind stays at its initial null.
        return RemindData(remind)
    }

    override fun toJson(writer: JsonWriter, value: RemindData?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("remind")
        nullableRemindAdapter.toJson(writer, value.remind)
        writer.endObject()
    }
}
