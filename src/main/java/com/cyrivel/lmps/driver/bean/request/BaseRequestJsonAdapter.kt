/*
 * Serializes BaseRequest envelopes and delegates the params payload to an adapter for the concrete
 * type argument. fromJson creates the object with its no-argument constructor, then copies in only
 * the keys that appeared in the input, so absent keys keep whatever BaseRequest initializes.
 * toJson writes all four keys in a fixed order.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.cyrivel.lmps.driver.bean.UserAgent
import java.lang.reflect.Type

/**
 * types must hold at least one element; the first element is the actual type of T and decides how
 * params is encoded.
 */
class BaseRequestJsonAdapter<T>(moshi: Moshi, types: Array<Type>) : JsonAdapter<BaseRequest<T>>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "params", "token", "user_agent"
    )
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(
        Int::class.javaObjectType, setOf(), "id"
    )
    private val paramsAdapter: JsonAdapter<T> = moshi.adapter<T>(types[0], setOf(), "params")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java, setOf(), "token"
    )
    private val nullableUserAgentAdapter: JsonAdapter<UserAgent?> = moshi.adapter<UserAgent?>(
        UserAgent::class.java, setOf(), "userAgent"
    )
    override fun toString(): String = "GeneratedJsonAdapter(BaseRequest)"


    override fun fromJson(reader: JsonReader): BaseRequest<T> {
        var id: Int? = null
        var params: T? = null
        var token: String? = null
        var userAgent: UserAgent? = null
        // Each flag records whether its key appeared, which separates an absent key from one sent
        // as explicit null; for the input {"id":5}, only idSet becomes true, and the other three
        // fields keep their initial values.
        var idSet = false
        var paramsSet = false
        var tokenSet = false
        var userAgentSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            // Branch numbers follow the order of the options list: id, params, token, user_agent.
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    idSet = true
                }
                1 -> {
                    params = paramsAdapter.fromJson(reader)
                    paramsSet = true
                }
                2 -> {
                    token = nullableStringAdapter.fromJson(reader)
                    tokenSet = true
                }
                3 -> {
                    userAgent = nullableUserAgentAdapter.fromJson(reader)
                    userAgentSet = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = BaseRequest<T>()
        // Assigns the parsed value only when the key was present; otherwise it reassigns the
        // object's own current value, which leaves it unchanged.
        result.id = if (idSet) id else result.id
        result.params = if (paramsSet) params else result.params
        result.token = if (tokenSet) token else result.token
        result.userAgent = if (userAgentSet) userAgent else result.userAgent
        return result
    }

    /**
     * Throws on a null envelope rather than writing a JSON null.
     */
    override fun toJson(writer: JsonWriter, value: BaseRequest<T>?) {
        if (value == null) {
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value.id)
        writer.name("params")
        paramsAdapter.toJson(writer, value.params)
        writer.name("token")
        nullableStringAdapter.toJson(writer, value.token)
        writer.name("user_agent")
        nullableUserAgentAdapter.toJson(writer, value.userAgent)
        writer.endObject()
    }
}
