/*
 * Converts ReqListProductUUID to and from JSON with Moshi, using the snake_case keys listed in
 * options. fromJson runs in two phases. First it collects each recognized value into a local and
 * records in a bit mask which optional constructor values arrived. Then it builds the object
 * through the class's default-argument constructor, found by reflection once and cached, and
 * assigns limit afterwards because limit is not a constructor argument. toJson writes all seven
 * keys in a fixed order.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ReqListProductUUIDJsonAdapter(moshi: Moshi) : JsonAdapter<ReqListProductUUID>() {
    /**
     * selectName returns the index of the key in this list, so the when branches in fromJson
     * depend on this order and each key needs a matching branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("page", "product_uuid", "longitude", "latitude",
            "view_privilege", "allow_e_card", "limit")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "page")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "uuid")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "longitude")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "allowECard")

    @Volatile
    private var constructorRef: Constructor<ReqListProductUUID>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "ReqListProductUUID)"
    }

    override fun fromJson(reader: JsonReader): ReqListProductUUID {
        var page: Int?
        var uuid: String? = null
        var longitude: String? = null
        var latitude: String?
        var viewPrivilege: Int = 0
        var allowECard: Boolean
        var limit: Int? = null
        // A cleared bit marks a constructor parameter that was read; set bits keep their defaults.
        var mask0 = -1
        page = null
        latitude = null
        allowECard = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their values, nested ones included, are skipped rather than
                    // rejected.
                    reader.skipName()
                    reader.skipValue()
                }
                // page and uuid have no mask bit because they are required: a JSON null throws
                // here, and an absent key throws when the constructor arguments are built.
                0 -> page = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("page", "page", reader)
                1 -> uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "product_uuid", reader)
                2 -> {
                    longitude = nullableStringAdapter.fromJson(reader)
                    // Bit 2 matches the third constructor parameter, longitude; clearing it makes
                    // the constructor use the value read, even when that value is null.
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    latitude = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    viewPrivilege = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("viewPrivilege", "view_privilege", reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    allowECard = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("allowECard", "allow_e_card", reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> limit = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("limit", "limit", reader)
            }
        }
        reader.endObject()
        val localConstructor: Constructor<ReqListProductUUID>? = constructorRef
        return if (localConstructor == null) {
            // The parameter list is the six constructor values, then the Int mask and the marker
            // type Kotlin adds to a constructor with default arguments. For input with only page,
            // product_uuid and latitude, mask0 is -1 and not 8, which is -9. Bits 2, 4 and 5 stay
            // set, so longitude, viewPrivilege and allowECard take their declared defaults.
            val constructor = ReqListProductUUID::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = constructor
            constructor.newInstance(page ?: throw Util.missingProperty("page", "page", reader), uuid ?:
                    throw Util.missingProperty("uuid", "product_uuid", reader), longitude, latitude, viewPrivilege,
                    allowECard, mask0, null).apply {
                // An explicit limit replaces the value the instance was built with; an absent one
                // keeps it, and a JSON null for limit has already thrown above.
                this.limit = limit ?: this.limit
            }
        } else {
            localConstructor.newInstance(page ?: throw Util.missingProperty("page", "page", reader), uuid ?:
                    throw Util.missingProperty("uuid", "product_uuid", reader), longitude, latitude, viewPrivilege,
                    allowECard, mask0, null).apply {
                this.limit = limit ?: this.limit
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: ReqListProductUUID?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("page")
        intAdapter.toJson(writer, value.page)
        writer.name("product_uuid")
        stringAdapter.toJson(writer, value.uuid)
        writer.name("longitude")
        nullableStringAdapter.toJson(writer, value.longitude)
        writer.name("latitude")
        nullableStringAdapter.toJson(writer, value.latitude)
        writer.name("view_privilege")
        intAdapter.toJson(writer, value.viewPrivilege)
        writer.name("allow_e_card")
        booleanAdapter.toJson(writer, value.allowECard)
        writer.name("limit")
        intAdapter.toJson(writer, value.limit)
        writer.endObject()
    }
}
