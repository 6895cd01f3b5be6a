/*
 * Converts AuthStatus to and from a JSON object with the keys name, driver and truck_fleet, and
 * all three must be present, non-null booleans when reading. fromJson fills nullable locals while
 * it scans the keys, then checks them when it builds the object. toJson writes the three keys back
 * in a fixed order.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AuthStatusJsonAdapter(moshi: Moshi) : JsonAdapter<AuthStatus>() {

    /**
     * The position of each name in this list is its branch number in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "driver", "truck_fleet")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, emptySet(), "isRealNameAuth")

    override fun fromJson(reader: JsonReader): AuthStatus? {
        var isRealNameAuth: Boolean? = null
        var isDriverAuth: Boolean? = null
        var isMiroroAuth: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are skipped, and a repeated key keeps its last value. For example,
            // {"name":true,"driver":false} fails with missingProperty for truck_fleet, while
            // "driver":null fails at once with unexpectedNull.
            when (reader.selectName(options)) {
                0 -> isRealNameAuth = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isRealNameAuth", "name", reader)
                1 -> isDriverAuth = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isDriverAuth", "driver", reader)
                2 -> isMiroroAuth = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isMiroroAuth",
                        "truck_fleet", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AuthStatus(
                isRealNameAuth ?: throw Util.missingProperty("isRealNameAuth", "name", reader),
                isDriverAuth ?: throw Util.missingProperty("isDriverAuth", "driver", reader),
                isMiroroAuth ?: throw Util.missingProperty("isMiroroAuth", "truck_fleet", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: AuthStatus?) {
        // Null input throws instead of being written as JSON null; wrap the adapter with
        // nullSafe() to allow it.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        booleanAdapter.toJson(writer, value.isRealNameAuth)
        writer.name("driver")
        booleanAdapter.toJson(writer, value.isDriverAuth)
        writer.name("truck_fleet")
        booleanAdapter.toJson(writer, value.isMiroroAuth)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AuthStatus)"
}
