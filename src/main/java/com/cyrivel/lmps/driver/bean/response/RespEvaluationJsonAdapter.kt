/*
 * Converts RespEvaluation to and from a JSON object whose only recognised key is "evaluate",
 * handing the nested value to the Evaluation adapter from the supplied Moshi. fromJson collects
 * that value in a nullable local and builds the object only after the JSON object closes.
 */
package com.cyrivel.lmps.driver.bean.response

import com.cyrivel.lmps.driver.bean.Evaluation
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RespEvaluationJsonAdapter(moshi: Moshi) : JsonAdapter<RespEvaluation>() {
  /**
   * selectName returns 0 when the key is "evaluate" and -1 for every other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("evaluate")

  private val evaluationAdapter: JsonAdapter<Evaluation> =
      moshi.adapter(Evaluation::class.java, emptySet(), "evaluation")

  override fun toString(): String = "GeneratedJsonAdapter(RespEvaluation)"

  override fun fromJson(reader: JsonReader): RespEvaluation {
    var evaluation: Evaluation? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails at once, and a repeated key overwrites the earlier value.
        0 -> evaluation = evaluationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("evaluation",
            "evaluate", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This check runs after endObject, so a missing key fails only once the whole object has been
    // read.
    return RespEvaluation(
        evaluation = evaluation ?: throw Util.missingProperty("evaluation", "evaluate", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: RespEvaluation?) {
    // This adapter writes only non-null values, so a null RespEvaluation stops here before
    // anything is written.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("evaluate")
    evaluationAdapter.toJson(writer, value.evaluation)
    writer.endObject()
  }
}
