/*
 * Converts ReqUploadReceipt to and from JSON, mapping do_sid and dr_way to the two constructor
 * values and four optional keys to properties set after construction. fromJson reads keys in any
 * order. For each optional key it keeps both the value and a flag saying the key was present, so
 * an explicit null can be told apart from an absent key. It then builds the receipt from the
 * required pair and assigns only the optional properties whose flag is set. toJson writes all six
 * keys in one fixed order.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.cyrivel.lmps.driver.bean.DeliveryImage

/**
 * GeneratedJsonAdapter for [ReqUploadReceipt].
 */
@Suppress("unused")
public class ReqUploadReceiptJsonAdapter(moshi: Moshi) : JsonAdapter<ReqUploadReceipt>() {

    public override fun toString(): String = "GeneratedJsonAdapter(ReqUploadReceipt)"

    /**
     * Positions 0 to 5 in this table are what the when branches in fromJson match, so the order
     * here and the order of the branches must agree.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("do_sid",
            "dr_way",
            "ie_identity",
            "dr_express_img",
            "dr_express_no",
            "dr_imgs")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "orderId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "sendWay")

    /**
     * Shared by the three optional string keys; it accepts null in both directions.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "expressIdentity")

    /**
     * Reads and writes the dr_imgs array as a List of DeliveryImage. It is built as a
     * parameterized type so each element is converted by the DeliveryImage adapter Moshi supplies.
     */
    private val nullableListOfNullableDeliveryImageAdapter: JsonAdapter<List<DeliveryImage>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            DeliveryImage::class.java), emptySet(), "images")

    public override fun fromJson(reader: JsonReader): ReqUploadReceipt {
        var result0: Long? = null
        var result1: Int? = null
        var result2: String? = null
        var result3: String? = null
        var result4: String? = null
        var result5: List<DeliveryImage>? = null
        // Presence flags for the optional keys. They let a JSON null overwrite a property, while a
        // missing key leaves the property untouched.
        var set2 = false
        var set3 = false
        var set4 = false
        var set5 = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Order id and send method may not be null in the JSON; a null is rejected here
                // with both the property name and the key name.
                0 -> result0 = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderId",
                        "do_sid", reader)
                1 -> result1 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sendWay",
                        "dr_way", reader)
                2 -> {
                    // Null is a valid value here, so there is no check; the flag only records that
                    // the key was seen.
                    result2 = nullableStringAdapter.fromJson(reader)
                    set2 = true
                }
                3 -> {
                    result3 = nullableStringAdapter.fromJson(reader)
                    set3 = true
                }
                4 -> {
                    result4 = nullableStringAdapter.fromJson(reader)
                    set4 = true
                }
                5 -> {
                    result5 = nullableListOfNullableDeliveryImageAdapter.fromJson(reader)
                    set5 = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // {"do_sid":7,"dr_way":2,"dr_express_no":"SF1","dr_imgs":null} builds orderId 7 and
        // sendWay 2. It then sets expressOrderNo to SF1 and images to null because both flags are
        // set, while expressIdentity and expressImage keep their initial values. Without do_sid or
        // dr_way it throws.
        return ReqUploadReceipt(
                orderId = result0 ?: throw Util.missingProperty("orderId", "do_sid", reader),
                sendWay = result1 ?: throw Util.missingProperty("sendWay", "dr_way", reader)
        ).apply {
            this.expressIdentity = if (set2) result2 else this.expressIdentity
            this.expressImage = if (set3) result3 else this.expressImage
            this.expressOrderNo = if (set4) result4 else this.expressOrderNo
            this.images = if (set5) result5 else this.images
        }
    }

    public override fun toJson(writer: JsonWriter, value: ReqUploadReceipt?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("do_sid")
        // Required values are written first, then the optional ones. A null optional is still
        // passed to the writer, which writes or drops it according to its serializeNulls setting.
        longAdapter.toJson(writer, value.orderId)
        writer.name("dr_way")
        intAdapter.toJson(writer, value.sendWay)
        writer.name("ie_identity")
        nullableStringAdapter.toJson(writer, value.expressIdentity)
        writer.name("dr_express_img")
        nullableStringAdapter.toJson(writer, value.expressImage)
        writer.name("dr_express_no")
        nullableStringAdapter.toJson(writer, value.expressOrderNo)
        writer.name("dr_imgs")
        nullableListOfNullableDeliveryImageAdapter.toJson(writer, value.images)
        writer.endObject()
    }
}
