package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.cyrivel.lmps.driver.bean.DeliveryProgress
import com.cyrivel.lmps.driver.bean.DeliveryProgressLog

/**
 * Maps RespDeliveryProgress to and from a JSON object with a required "process" field and an
 * optional "list" field. Two Moshi adapters are built once at construction, one for
 * DeliveryProgress and one for a list of DeliveryProgressLog. fromJson fills two locals while
 * scanning names, skipping unknown ones. It then requires only "process" to be present. toJson
 * always writes both names in a fixed order.
 */
class RespDeliveryProgressJsonAdapter(moshi: Moshi): JsonAdapter<RespDeliveryProgress>() {
  /**
   * Index 0 is "process" and index 1 is "list"; the when branches below depend on this order.
   */
  private val options =
      JsonReader.Options.of("process", "list")

  private val deliveryProgressAdapter = moshi.adapter<DeliveryProgress>(DeliveryProgress::class.java,
      emptySet(), "deliveryProgress")

  /**
   * The element type is given at runtime through a parameterized List type. The declared nullable
   * type lets the decoded list be null.
   */
  private val nullableListOfDeliveryProgressLogAdapter = moshi.adapter<List<DeliveryProgressLog>?>(
      Types.newParameterizedType(List::class.java, DeliveryProgressLog::class.java), emptySet(), "deliveryProgressLogs")

  override fun toString(): String = "GeneratedJsonAdapter(RespDeliveryProgress)"

  @Suppress("UNCHECKED_CAST")
  override fun fromJson(reader: JsonReader): RespDeliveryProgress {
    reader.beginObject()
    var deliveryProgress: DeliveryProgress? = null
    var deliveryProgressLogs: List<DeliveryProgressLog>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          deliveryProgress = deliveryProgressAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("deliveryProgress", "process", reader)
        }
        // A JSON null or an absent "list" leaves the logs null without an error, unlike "process".
        1 -> deliveryProgressLogs = nullableListOfDeliveryProgressLogAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only "process" is checked for absence; deliveryProgressLogs passes through as-is, possibly
    // null.
    return RespDeliveryProgress(
        deliveryProgress = deliveryProgress ?: throw Util.missingProperty("deliveryProgress",
            "process", reader),
        deliveryProgressLogs = deliveryProgressLogs
        )
  }

  override fun toJson(writer: JsonWriter, value: RespDeliveryProgress?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("process")
    deliveryProgressAdapter.toJson(writer, value.deliveryProgress)
    writer.name("list")
    // A null list is passed to the list adapter rather than skipped here.
    nullableListOfDeliveryProgressLogAdapter.toJson(writer, value.deliveryProgressLogs)
    writer.endObject()
  }
}
