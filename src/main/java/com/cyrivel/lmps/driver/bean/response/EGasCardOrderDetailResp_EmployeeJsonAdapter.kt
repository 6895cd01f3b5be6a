/*
 * Converts the employee entry of an e-gas-card order detail between JSON and an
 * EGasCardOrderDetailResp.Employee using Moshi. Both fields, employee_uuid and name, go through
 * one shared String adapter. fromJson matches each key by its index in the options table and skips
 * unknown keys. It builds the object only after endObject, and fails if either field is absent or
 * null. toJson writes the two fields in a fixed order and refuses a null value.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused", "DEPRECATION", "UNUSED_ANONYMOUS_PARAMETER")
class EGasCardOrderDetailResp_EmployeeJsonAdapter(moshi: Moshi) : JsonAdapter<EGasCardOrderDetailResp.Employee>() {
    /**
     * Index order here drives the branches in fromJson: 0 is employee_uuid and 1 is name, so
     * reordering these strings means reordering the when cases.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("employee_uuid", "name")

    /**
     * One adapter serves both String properties; the last argument only names the property in
     * Moshi's error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "employeeUUID")

    override fun toString(): String {
        val sb = StringBuilder(54)
        sb.append("GeneratedJsonAdapter(").append("EGasCardOrderDetailResp.Employee").append(')')
        return sb.toString()
    }

    override fun toJson(writer: JsonWriter, value_: EGasCardOrderDetailResp.Employee?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("employee_uuid")
        stringAdapter.toJson(writer, value_.employeeUUID)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): EGasCardOrderDetailResp.Employee {
        var employeeUUID: String? = null
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matched name's index in options, or -1 for any key not listed
            // there.
            when (reader.selectName(options)) {
                0 -> {
                    // A key present with an explicit JSON null fails here at once, separately from
                    // a key that is missing entirely, which is caught after the loop.
                    employeeUUID = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "employeeUUID", "employee_uuid", reader)}
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                            "name", reader)}
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value is skipped too, so the reader lands on the next key or on the
                    // object end.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key leaves its local null, so missingProperty throws here; for example
        // {"name":"A"} fails on employee_uuid. If a key repeats, the later value wins.
        return EGasCardOrderDetailResp.Employee(
                employeeUUID = employeeUUID ?: throw Util.missingProperty("employeeUUID",
                        "employee_uuid", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader)
        )
    }
}
