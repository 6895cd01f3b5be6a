/*
 * Converts between Evaluation and a JSON object with snake_case keys, using Moshi. fromJson reads
 * keys in any order and records in a bit mask which of the first eleven properties appeared. It
 * then builds the object through Evaluation's Kotlin default-arguments constructor, which is
 * looked up by reflection once and cached, so absent keys fall back to the class's own defaults.
 * deliveryId is assigned after construction, and toJson writes all twelve keys in a fixed order.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

class EvaluationJsonAdapter(moshi: Moshi) : JsonAdapter<Evaluation>() {

    /**
     * Key order matters: selectName returns the index of the matched key, and the branches 0 to 11
     * in fromJson depend on it. Indices 0 to 10 also equal the constructor parameter positions and
     * their mask bits, so inserting or reordering a key breaks all three.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "de_sid",
        "de_level",
        "lc_name",
        "de_content",
        "de_create_time",
        "de_punctuality_star",
        "de_attitude_star",
        "de_maintained_star",
        "de_standard_star",
        "is_evaluate_from_driver",
        "lc_sid",
        "do_sid"
    )

    /**
     * There is one adapter per value type, shared by every property of that type; for example,
     * intAdapter serves level and the four star grades. Each one is fetched from moshi once, when
     * this adapter is built.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet<Annotation>(), "id")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet<Annotation>(), "level")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet<Annotation>(), "logisticsCompany")
    private val dateAdapter: JsonAdapter<Date> =
        moshi.adapter(Date::class.java, emptySet<Annotation>(), "time")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isEvaluateByDriver")
    /**
     * Looked up with the boxed Long type, so its result is nullable; do_sid is the only key read
     * with it, and it has no null check.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet<Annotation>(), "deliveryId")

    @Volatile
    private var constructorRef: Constructor<Evaluation>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(Evaluation)"
    }

    override fun fromJson(reader: JsonReader): Evaluation {
        // Placeholders: when a key is absent, the value left here is still passed to the
        // constructor but is not used, because that parameter's mask bit stays set.
        var id = 0L
        var level = 0
        var logisticsCompany: String? = null
        var content: String? = null
        var time: Date? = null
        var speedGrade = 0
        var attitudeGrade = 0
        var stateGrade = 0
        var standardGrade = 0
        var isEvaluateByDriver = false
        var companyId = 0L
        var deliveryId: Long? = null
        // deliveryId is outside the mask and may legitimately be null, so this flag tells a
        // present do_sid: null apart from a missing key.
        var deliveryId_set = false
        // A set bit i means constructor parameter i keeps its default value
        var mask = -1
        reader.beginObject()
        // A key repeated in the object overwrites the earlier value, and its mask bit is simply
        // cleared again.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws through Util.unexpectedNull, naming both the
                    // property and the key; the same holds for every key except do_sid.
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id", "de_sid",
                        reader
                    )
                    // Each branch clears the bit equal to its index. For example, reading only
                    // de_sid and de_level leaves the mask at 0xfffffffc, so parameters 2 to 10
                    // take their defaults.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    level = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "level", "de_level",
                        reader
                    )
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    logisticsCompany = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "logisticsCompany", "lc_name",
                        reader
                    )
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "content", "de_content",
                        reader
                    )
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    time = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "time", "de_create_time",
                        reader
                    )
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    speedGrade = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "speedGrade", "de_punctuality_star",
                        reader
                    )
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    attitudeGrade = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "attitudeGrade", "de_attitude_star",
                        reader
                    )
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    stateGrade = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "stateGrade", "de_maintained_star",
                        reader
                    )
                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> {
                    standardGrade = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "standardGrade", "de_standard_star",
                        reader
                    )
                    mask = mask and 0xfffffeff.toInt()
                }
                9 -> {
                    isEvaluateByDriver = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isEvaluateByDriver", "is_evaluate_from_driver", reader
                    )
                    mask = mask and 0xfffffdff.toInt()
                }
                10 -> {
                    companyId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "companyId", "lc_sid",
                        reader
                    )
                    mask = mask and 0xfffffbff.toInt()
                }
                11 -> {
                    deliveryId = nullableLongAdapter.fromJson(reader)
                    deliveryId_set = true
                }
            }
        }
        reader.endObject()

        // This list must match Evaluation's primary constructor in order and type, followed by the
        // Int mask and the DefaultConstructorMarker slot that Kotlin adds for default arguments.
        // If that constructor changes without a matching change here, getDeclaredConstructor
        // throws NoSuchMethodException.
        val localConstructor: Constructor<Evaluation> = this.constructorRef
            ?: Evaluation::class.java.getDeclaredConstructor(
                Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Date::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }

        // The marker argument is passed as null. The constructor uses each argument whose mask bit
        // is clear and computes the default for each bit left set.
        val evaluation = localConstructor.newInstance(
            id,
            level,
            logisticsCompany,
            content,
            time,
            speedGrade,
            attitudeGrade,
            stateGrade,
            standardGrade,
            isEvaluateByDriver,
            companyId,
            mask,
            null
        )
        // deliveryId is a mutable property outside the constructor, so it is set here. When do_sid
        // was present, even as null, its value overwrites the instance's own; when it was absent,
        // the existing value is written back unchanged.
        evaluation.deliveryId = if (deliveryId_set) deliveryId else evaluation.deliveryId

        return evaluation
    }

    override fun toJson(writer: JsonWriter, value: Evaluation?) {
        // Rejects a null Evaluation; callers that need null to pass through must wrap this adapter
        // with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every key is written on each call, in the same order as options.
        writer.name("de_sid")
        longAdapter.toJson(writer, value.id)
        writer.name("de_level")
        intAdapter.toJson(writer, value.level)
        writer.name("lc_name")
        stringAdapter.toJson(writer, value.logisticsCompany)
        writer.name("de_content")
        stringAdapter.toJson(writer, value.content)
        writer.name("de_create_time")
        dateAdapter.toJson(writer, value.time)
        writer.name("de_punctuality_star")
        intAdapter.toJson(writer, value.speedGrade)
        writer.name("de_attitude_star")
        intAdapter.toJson(writer, value.attitudeGrade)
        writer.name("de_maintained_star")
        intAdapter.toJson(writer, value.stateGrade)
        writer.name("de_standard_star")
        intAdapter.toJson(writer, value.standardGrade)
        writer.name("is_evaluate_from_driver")
        booleanAdapter.toJson(writer, value.isEvaluateByDriver)
        writer.name("lc_sid")
        longAdapter.toJson(writer, value.companyId)
        writer.name("do_sid")
        nullableLongAdapter.toJson(writer, value.deliveryId)
        writer.endObject()
    }
}
