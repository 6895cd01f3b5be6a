/*
 * Converts MiroroMemberDetail to and from a JSON object keyed "evaluate" and "list", handing each
 * value to an adapter taken from the Moshi instance passed to the constructor. Reading scans the
 * object's names once, matching each against the options table, and builds the result only after
 * the object closes. Writing emits both keys in a fixed order. The evaluation may be absent or
 * null, while the truck list must be present and non-null, or reading throws.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class MiroroMemberDetailJsonAdapter(moshi: Moshi) : JsonAdapter<MiroroMemberDetail>() {

    /**
     * The position of each name is what selectName returns in fromJson: 0 for "evaluate", 1 for
     * "list", and -1 for anything else, so reordering these requires renumbering the when
     * branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("evaluate", "list")

    private val nullableDriverEvaluationAdapter: JsonAdapter<DriverEvaluation?> =
        moshi.adapter(DriverEvaluation::class.java, emptySet(), "evaluation")

    private val listOfMiroroMemberTruckAdapter: JsonAdapter<List<MiroroMemberTruck>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, MiroroMemberTruck::class.java),
            emptySet(), "truckList")

    override fun toString(): String = "GeneratedJsonAdapter(MiroroMemberDetail)"
    override fun fromJson(reader: JsonReader): MiroroMemberDetail {
        var _reader: JsonReader = reader
        _reader.beginObject()
        var evaluation: DriverEvaluation? = null
        var truckList: List<MiroroMemberTruck>? = null
        while (_reader.hasNext()) {
            when (_reader.selectName(options)) {
                0 -> {
                    evaluation = nullableDriverEvaluationAdapter.fromJson(_reader)
                }
                1 -> {
                    // A JSON null under "list" fails at once, whereas a null under "evaluate" is
                    // accepted as a null evaluation.
                    truckList = listOfMiroroMemberTruckAdapter.fromJson(_reader)
                            ?: throw unexpectedNull("truckList", "list", _reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    _reader.skipName()
                    // Both the name and its value must be skipped so the loop resumes at the next
                    // name.
                    _reader.skipValue()
                }
            }
        }
        _reader.endObject()
        // A truckList still null here means "list" never appeared, which is reported as a missing
        // property. If a key repeats, the last value read wins.
        return MiroroMemberDetail(
            evaluation = evaluation,
            truckList = truckList ?: throw missingProperty("truckList", "list", _reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: MiroroMemberDetail?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("evaluate")
        // The "evaluate" key is written even when evaluation is null, because the nullable adapter
        // writes the value in that case.
        nullableDriverEvaluationAdapter.toJson(writer, value.evaluation)
        writer.name("list")
        listOfMiroroMemberTruckAdapter.toJson(writer, value.truckList)
        writer.endObject()
    }
}
