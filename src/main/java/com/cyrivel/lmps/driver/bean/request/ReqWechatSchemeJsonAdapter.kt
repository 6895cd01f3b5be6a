/*
 * Maps ReqWechatScheme to and from JSON with required app_name and path strings and an optional
 * nullable query. fromJson walks the object, notes in mask0 whether query appeared, and creates
 * the value through the reflected Kotlin default-arguments constructor. That constructor is cached
 * in constructorRef after the first lookup. toJson writes the three keys in declaration order.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/** ADAPTER: moshi **/
class ReqWechatSchemeJsonAdapter(moshi: Moshi) : JsonAdapter<ReqWechatScheme>() {
    private val options: JsonReader.Options = JsonReader.Options.of("app_name", "path", "query")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "appName")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "query")
    @Volatile
    private var constructorRef: Constructor<ReqWechatScheme>? = null
    override fun toString(): String = "GeneratedJsonAdapter(ReqWechatScheme)"
    override fun fromJson(reader: JsonReader): ReqWechatScheme {
        var appName: String? = null
        var path: String? = null
        var query: String? = null
        // a cleared bit marks an optional property that was present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // stringAdapter can return null for a JSON null. The elvis at each required key
                // turns that null into unexpectedNull instead of storing it.
                0 -> appName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appName", "app_name", reader)
                1 -> path = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("path", "path", reader)
                2 -> {
                    query = nullableStringAdapter.fromJson(reader)
                    // Bit 2 (value 4) stands for query, the third constructor parameter. With no
                    // query key, that bit stays set in mask0 and the constructor uses query's
                    // default null.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val localConstructor: Constructor<ReqWechatScheme> = this.constructorRef
            ?: ReqWechatScheme::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        // Required values are checked here, after endObject, so a missing app_name or path throws
        // missingProperty. The trailing null fills the DefaultConstructorMarker slot.
        return localConstructor.newInstance(
            appName ?: throw Util.missingProperty("appName", "app_name", reader),
            path ?: throw Util.missingProperty("path", "path", reader),
            query,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: ReqWechatScheme?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("app_name")
        stringAdapter.toJson(writer, value.appName)
        writer.name("path")
        stringAdapter.toJson(writer, value.path)
        writer.name("query")
        nullableStringAdapter.toJson(writer, value.query)
        writer.endObject()
    }
}
