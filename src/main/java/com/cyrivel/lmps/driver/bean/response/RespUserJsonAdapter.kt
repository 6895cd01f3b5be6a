/*
 * Moshi adapter that converts RespUser to and from a JSON object with the keys token, user and
 * truck, where truck holds a list of Truck. Each value is passed to a sub-adapter that is fetched
 * once from Moshi when this adapter is built. Every field is optional: reading leaves any absent
 * key as null, and writing always emits the three names in a fixed order.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.cyrivel.lmps.driver.bean.Truck
import com.cyrivel.lmps.driver.bean.User

class RespUserJsonAdapter(moshi: Moshi) : JsonAdapter<RespUser>() {
    /**
     * Positions here must match the when branches in fromJson: 0 is token, 1 is user and 2 is
     * truck, so reordering this list without changing those branches would put values in the wrong
     * fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("token", "user", "truck")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "token")
    private val nullableUserAdapter: JsonAdapter<User?> =
        moshi.adapter(User::class.java, emptySet(), "user")
    /**
     * Built as a parameterized List<Truck> type so that Moshi supplies a collection adapter that
     * passes each element through the Truck adapter.
     */
    private val nullableListOfTruckAdapter: JsonAdapter<List<Truck>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Truck::class.java
            ), emptySet(), "truck"
        )

    override fun toString(): String = "GeneratedJsonAdapter(RespUser)"


    override fun fromJson(reader: JsonReader): RespUser {
        var token: String? = null
        var user: User? = null
        var truck: List<Truck>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice overwrites the earlier value, so the last one wins.
            when (reader.selectName(options)) {
                0 -> token = nullableStringAdapter.fromJson(reader)
                1 -> user = nullableUserAdapter.fromJson(reader)
                2 -> truck = nullableListOfTruckAdapter.fromJson(reader)
                // Name not among the options
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RespUser(
            token = token,
            user = user,
            truck = truck
        )
    }

    override fun toJson(writer: JsonWriter, value: RespUser?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        nullableStringAdapter.toJson(writer, value.token)
        writer.name("user")
        nullableUserAdapter.toJson(writer, value.user)
        writer.name("truck")
        nullableListOfTruckAdapter.toJson(writer, value.truck)
        writer.endObject()
    }
}
