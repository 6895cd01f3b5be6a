/*
 * Turns JSON objects into InvitedDriver values and back, using the keys user, evaluate and
 * gas_card_recharge. Each key goes to its own child adapter taken from the Moshi instance in the
 * constructor. Reading gathers the three values into locals and builds the object only after the
 * whole JSON object is consumed, while writing emits the keys in a fixed order.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** GeneratedJsonAdapter for [InvitedDriver] */
class InvitedDriverJsonAdapter(
  moshi: Moshi
) : JsonAdapter<InvitedDriver>() {
  /**
   * selectName returns a key's position in this list, so this order must match the when branches
   * in fromJson.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("user",
      "evaluate",
      "gas_card_recharge")

  private val userAdapter: JsonAdapter<User> = moshi.adapter(User::class.java, emptySet(),
      "user")

  private val nullableDriverEvaluationAdapter: JsonAdapter<DriverEvaluation?> =
      moshi.adapter(DriverEvaluation::class.java, emptySet(), "evaluation")

  private val nullableInvitedDriverGasRechargeInfoAdapter:
      JsonAdapter<InvitedDriverGasRechargeInfo?> = moshi.adapter(InvitedDriverGasRechargeInfo::class.java,
      emptySet(), "rechargeGasCardInfo")

  override fun toString(): String = "GeneratedJsonAdapter(InvitedDriver)"

  override fun fromJson(reader: JsonReader): InvitedDriver {
    var user: User? = null
    var evaluation: DriverEvaluation? = null
    var rechargeGasCardInfo: InvitedDriverGasRechargeInfo? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // user is required: an explicit JSON null fails here, while a missing key fails later at
        // construction.
        0 -> user = userAdapter.fromJson(reader) ?: throw Util.unexpectedNull("user", "user",
            reader)
        // evaluation and rechargeGasCardInfo stay null when their keys are absent or null, and a
        // repeated key keeps its last value.
        1 -> evaluation = nullableDriverEvaluationAdapter.fromJson(reader)
        2 -> rechargeGasCardInfo = nullableInvitedDriverGasRechargeInfoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return InvitedDriver(
        user = user ?: throw Util.missingProperty("user", "user", reader),
        evaluation = evaluation,
        rechargeGasCardInfo = rechargeGasCardInfo
    )
  }

  override fun toJson(writer: JsonWriter, value: InvitedDriver?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("user")
    userAdapter.toJson(writer, value.user)
    writer.name("evaluate")
    nullableDriverEvaluationAdapter.toJson(writer, value.evaluation)
    writer.name("gas_card_recharge")
    nullableInvitedDriverGasRechargeInfoAdapter.toJson(writer, value.rechargeGasCardInfo)
    writer.endObject()
  }
}
