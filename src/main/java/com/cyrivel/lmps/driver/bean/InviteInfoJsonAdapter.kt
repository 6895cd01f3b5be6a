/*
 * Converts InviteInfo to and from JSON objects keyed by invite_title, link, invite_code and
 * invite_string. Reading walks the object once, storing each matched string and clearing that
 * field's bit in a mask, then calls InviteInfo's default-argument constructor so that fields never
 * seen keep their empty-string defaults. That constructor is looked up by reflection on first use
 * and then cached. Writing always emits all four keys in a fixed order.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class InviteInfoJsonAdapter(moshi: Moshi) : JsonAdapter<InviteInfo>() {
    /**
     * Positions here match the when-branches in fromJson: index 0 is title, index 3 is summary.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("invite_title", "link", "invite_code", "invite_string")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet<Annotation>(), "title")

    @Volatile
    private var constructorRef: Constructor<InviteInfo>? = null

    override fun toString(): String = "GeneratedJsonAdapter(InviteInfo)"

    override fun fromJson(reader: JsonReader): InviteInfo {
        reader.beginObject()
        var title: String? = null
        var url: String? = null
        var code: String? = null
        var summary: String? = null
        // A cleared bit marks a property read from JSON; set bits take the constructor default
        var mask = -1
        while (reader.hasNext()) {
            val l: Long
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
                0 -> {
                    // Clears bit 0; e.g. reading only title and code leaves mask as binary
                    // ...11111010 (-6), so url and summary get their defaults.
                    l = 0xfffffffeL
                    // An explicit JSON null is rejected rather than replaced by the default.
                    title = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("title", "invite_title", reader)
                }
                1 -> {
                    l = 0xfffffffdL
                    url = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("url", "link", reader)
                }
                2 -> {
                    l = 0xfffffffbL
                    code = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("code", "invite_code", reader)
                }
                3 -> {
                    l = 0xfffffff7L
                    summary = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("summary", "invite_string", reader)
                }
                else -> continue
            }
            // A repeated key just overwrites the earlier value; its bit stays cleared.
            mask = mask and l.toInt()
        }
        reader.endObject()
        // Synthetic constructor taking a bit mask plus a marker; the volatile cache means
        // concurrent readers at worst repeat the lookup.
        val localConstructor = constructorRef ?: InviteInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        return localConstructor.newInstance(title, url, code, summary, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: InviteInfo?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("invite_title")
        stringAdapter.toJson(writer, value.title)
        writer.name("link")
        stringAdapter.toJson(writer, value.url)
        writer.name("invite_code")
        stringAdapter.toJson(writer, value.code)
        writer.name("invite_string")
        stringAdapter.toJson(writer, value.summary)
        writer.endObject()
    }
}
