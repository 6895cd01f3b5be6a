/*
 * Converts BankCard to and from JSON objects keyed by the server field names declared in
 * BankCard's @Json annotations. While it scans keys in any order, fromJson collects each field
 * into a nullable local, then builds the card once the object closes. toJson writes all seven keys
 * in one fixed order. Delegate adapters are fetched from the Moshi instance once, at construction,
 * and reused for every call.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BankCardJsonAdapter(moshi: Moshi) : JsonAdapter<BankCard>() {

    /**
     * Positions in this list are the indices selectName returns, which pick the branches in
     * fromJson. Reordering it would route values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "dbc_sid",
            "dbc_identity",
            "dbc_name",
            "dbc_card_code",
            "dbc_is_default",
            "display_name",
            "icon"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(), "id")
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "identity")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "bankName")
    /**
     * With the boxed Boolean type, a JSON null maps to a null isDefault instead of failing.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isDefault")

    override fun toString() = "GeneratedJsonAdapter(BankCard)"

    override fun fromJson(reader: JsonReader): BankCard {
        reader.beginObject()
        var id: Long? = null
        var identity: String? = null
        var bankName: String? = null
        var number: String? = null
        var isDefault: Boolean? = null
        var displayName: String? = null
        var icon: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key whose value is an explicit JSON null fails at once for every non-null
                // field, while identity and isDefault accept null. A key repeated in the object
                // keeps its last value.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "dbc_sid", reader)
                1 -> identity = nullableStringAdapter.fromJson(reader)
                2 -> bankName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bankName", "dbc_name", reader)
                3 -> number = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("number", "dbc_card_code", reader)
                4 -> isDefault = nullableBooleanAdapter.fromJson(reader)
                5 -> displayName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayName", "display_name", reader)
                6 -> icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, so a missing required key fails here,
        // only after the whole object has been read. A missing dbc_identity or dbc_is_default just
        // yields null.
        return BankCard(
                id ?: throw Util.missingProperty("id", "dbc_sid", reader),
                identity,
                bankName ?: throw Util.missingProperty("bankName", "dbc_name", reader),
                number ?: throw Util.missingProperty("number", "dbc_card_code", reader),
                isDefault,
                displayName ?: throw Util.missingProperty("displayName", "display_name", reader),
                icon ?: throw Util.missingProperty("icon", "icon", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: BankCard?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the options list, although fromJson accepts them
        // in any order.
        writer.beginObject()
        writer.name("dbc_sid")
        longAdapter.toJson(writer, value.id)
        writer.name("dbc_identity")
        nullableStringAdapter.toJson(writer, value.identity)
        writer.name("dbc_name")
        stringAdapter.toJson(writer, value.bankName)
        writer.name("dbc_card_code")
        stringAdapter.toJson(writer, value.number)
        writer.name("dbc_is_default")
        nullableBooleanAdapter.toJson(writer, value.isDefault)
        writer.name("display_name")
        stringAdapter.toJson(writer, value.displayName)
        writer.name("icon")
        stringAdapter.toJson(writer, value.icon)
        writer.endObject()
    }
}
