package com.cyrivel.lmps.driver.bean

import b.n.a.JsonAdapter
import b.n.a.JsonReader
import b.n.a.JsonWriter
import b.n.a.Moshi
import b.n.a.j0.Util
import v.j.EmptySet

/**
 * Maps Coupon.CTag to an object with one required "name" string.
 */
class Coupon_CTagJsonAdapter(moshi: Moshi) : JsonAdapter<Coupon.CTag>() {

    private val options: JsonReader.Options = JsonReader.Options.of("name")
    private val stringAdapter: JsonAdapter<String>

    init {
        val emptySet = EmptySet
        this.stringAdapter = moshi.adapter(String::class.java, emptySet, "name")
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Coupon.CTag)"
    }

    override fun fromJson(reader: JsonReader): Coupon.CTag {
        reader.b()
        var name: String? = null

        while (reader.w()) {
            val index = reader.S(this.options)
            // Index 0 is the only entry in options, and -1 sets nothing. A repeated "name" key
            // keeps its last value.
            if (index != -1) {
                if (index == 0) {
                    name = this.stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.n("name", "name", reader)
                    }
                }
            } else {
                reader.U()
                reader.V()
            }
        }
        reader.m()
        // name still null here means the key was absent, because an explicit null already threw
        // inside the loop.
        when {
            name != null -> return Coupon.CTag(name)
            else -> throw Util.g("name", "name", reader)
        }
    }

    override fun toJson(writer: JsonWriter, value: Coupon.CTag?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        writer.y("name")
        this.stringAdapter.toJson(writer, value.name)
        writer.t()
    }
}
