/*
 * Converts between a JSON object with the keys employee_uuid, identity, name and phone and a
 * RespGasStation.Employee, using Moshi's JsonReader and JsonWriter. fromJson reads each matched
 * key into a local variable and skips any key it does not know. It builds the object only after
 * the whole JSON object has been consumed. toJson writes the same four keys back in a fixed order.
 * One shared String adapter serves all four fields, and every field must be present and non-null.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RespGasStation_EmployeeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RespGasStation.Employee>() {

    /**
     * selectName below returns the position of a key in this list, so 0 is employee_uuid and 3 is
     * phone; reordering these names means renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "employee_uuid",
            "identity",
            "name",
            "phone")

    /**
     * Moshi's String adapter turns JSON null into Kotlin null, which each ?: check then rejects;
     * the last argument only labels lookup errors.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "employeeUuid")

    override fun toString(): String = "GeneratedJsonAdapter(" +
            "RespGasStation.Employee" +
            ")"

    override fun fromJson(reader: JsonReader): RespGasStation.Employee {
        // Each local stays null until its key is seen, and a repeated key just overwrites the
        // earlier value.
        var employeeUuid: String? = null
        var identity: String? = null
        var name: String? = null
        var phone: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> employeeUuid = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("employeeUuid",
                        "employee_uuid", reader)
                1 -> identity = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("identity", "identity",
                        reader)
                2 -> name = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("name", "name", reader)
                3 -> phone = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("phone", "phone", reader)
                -1 -> {
                    // An unknown key such as "email" gives -1 and is consumed together with its
                    // value, so extra fields do not fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absence is checked only after endObject, so {"name":"A","phone":"1"} fails on
        // employee_uuid, the first missing property in argument order.
        return RespGasStation.Employee(
                employeeUuid = employeeUuid ?: throw Util.missingProperty("employeeUuid",
                        "employee_uuid", reader),
                identity = identity ?: throw Util.missingProperty("identity", "identity", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                phone = phone ?: throw Util.missingProperty("phone", "phone", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RespGasStation.Employee?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("employee_uuid")
        stringAdapter.toJson(writer, value.employeeUuid)
        writer.name("identity")
        stringAdapter.toJson(writer, value.identity)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("phone")
        stringAdapter.toJson(writer, value.phone)
        writer.endObject()
    }
}
