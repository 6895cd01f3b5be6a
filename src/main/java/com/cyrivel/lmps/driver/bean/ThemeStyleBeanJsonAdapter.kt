/*
 * Converts a ThemeStyleBean to and from a JSON object holding four string members with snake_case
 * keys. Reading puts each recognized member into a nullable local and skips anything else. It
 * builds the bean only after the whole object is consumed, so a member given as null fails at
 * once, while a member never given fails at the end. Writing emits all four names in a fixed order
 * from the bean's properties.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ThemeStyleBeanJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ThemeStyleBean>() {
    /**
     * The position of each name here is the index that selectName returns, so the when branches
     * below must follow this exact order. Reordering one without the other would store values in
     * the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("product_icon_white_small",
            "product_icon_gray_large", "color_primary", "color_action")

    /**
     * One String adapter serves all four members. The last argument only names the field in errors
     * raised while Moshi looks up the adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "productIconWhiteSmall")

    override fun toString(): String = "GeneratedJsonAdapter(ThemeStyleBean)"

    override fun fromJson(reader: JsonReader): ThemeStyleBean {
        var productIconWhiteSmall: String? = null
        var productIconGrayLarge: String? = null
        var colorPrimary: String? = null
        var colorAction: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice overwrites the earlier value, because each branch assigns
            // without checking what is already held.
            when (reader.selectName(options)) {
                0 -> productIconWhiteSmall = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("productIconWhiteSmall",
                                "product_icon_white_small", reader)
                1 -> productIconGrayLarge = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("productIconGrayLarge", "product_icon_gray_large",
                                reader)
                2 -> colorPrimary = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("colorPrimary", "color_primary", reader)
                3 -> colorAction = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("colorAction", "color_action", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the name alone would leave the reader on that member's value, and
                    // the next hasNext and selectName calls would be out of step.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A null here means the key was absent. The error names both the Kotlin property and the
        // JSON key, e.g. a missing color_action reports colorAction and color_action.
        return ThemeStyleBean(
                productIconWhiteSmall ?: throw Util.missingProperty("productIconWhiteSmall",
                        "product_icon_white_small", reader),
                productIconGrayLarge ?: throw Util.missingProperty("productIconGrayLarge",
                        "product_icon_gray_large", reader),
                colorPrimary ?: throw Util.missingProperty("colorPrimary", "color_primary",
                        reader),
                colorAction ?: throw Util.missingProperty("colorAction", "color_action", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ThemeStyleBean?) {
        if (value == null) {
            // A top-level null is refused rather than written as JSON null. Callers who need null
            // written must wrap this adapter with nullSafe().
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("product_icon_white_small")
        stringAdapter.toJson(writer, value.productIconWhiteSmall)
        writer.name("product_icon_gray_large")
        stringAdapter.toJson(writer, value.productIconGrayLarge)
        writer.name("color_primary")
        stringAdapter.toJson(writer, value.colorPrimary)
        writer.name("color_action")
        stringAdapter.toJson(writer, value.colorAction)
        writer.endObject()
    }
}
