/*
 * Reads and writes ReqSceneParam objects as JSON with Moshi's streaming reader and writer. The
 * constructor builds a String adapter for scene and, from the type given for T, an adapter for
 * params, and fromJson and toJson both go through these two. A missing or null scene fails the
 * read, while params may be absent or null.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Type

/**
 * types[0] is the type bound to T, as in BaseRequestJsonAdapter.
 */
class ReqSceneParamJsonAdapter<T>(moshi: Moshi, types: Array<Type>) : JsonAdapter<ReqSceneParam<T>>() {
    /**
     * selectName returns 0 for "scene", 1 for "params" and -1 for any other key, which is what the
     * when branches below match on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("scene", "params")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "scene")
    private val nullableTAdapter: JsonAdapter<T?> = moshi.adapter(types[0], emptySet(), "params")
    override fun toString(): String = "GeneratedJsonAdapter(ReqSceneParam)"
    override fun fromJson(reader: JsonReader): ReqSceneParam<T> {
        var scene: String? = null
        var params: T? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> scene = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scene", "scene", reader)
                1 -> params = nullableTAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Keys may come in any order, and a repeated key keeps its last value.
        return ReqSceneParam(scene ?: throw Util.missingProperty("scene", "scene", reader), params)
    }

    override fun toJson(writer: JsonWriter, value: ReqSceneParam<T>?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("scene")
        stringAdapter.toJson(writer, value.scene)
        writer.name("params")
        nullableTAdapter.toJson(writer, value.params)
        writer.endObject()
    }
}
