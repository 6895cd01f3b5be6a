/*
 * Converts between a JSON object and RespActivityInfo, mapping eleven snake_case keys to
 * constructor properties. Adapters for the two nested lists, the strings and the booleans are
 * obtained from the Moshi instance once at construction and reused on every call. fromJson
 * collects each value into a nullable local and builds the object only after the whole JSON object
 * has been read, so every key must appear with a non-null value. toJson writes all eleven keys in
 * a fixed order, whatever order they were read in.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RespActivityInfoJsonAdapter(moshi: Moshi) : JsonAdapter<RespActivityInfo>() {

    /**
     * selectName returns the position of a key in this list, and the when branches in fromJson use
     * those positions directly, so inserting, removing or reordering a name here means renumbering
     * every branch to match.
     */
    private val options = JsonReader.Options.of("a_images", "a_uuid", "activity_message",
            "is_show_message", "is_show_table", "share_desc", "share_image", "share_title",
            "share_url", "table_rows", "table_title")

    /**
     * The element adapter for AImage is looked up through moshi, so this list adapter hands each
     * element to whatever adapter is registered for that type; the last argument names the
     * property for Moshi's messages.
     */
    private val listOfAImageAdapter = moshi
            .adapter<List<RespActivityInfo.AImage>>(
                    Types.newParameterizedType(List::class.java, RespActivityInfo.AImage::class.java),
                    emptySet<Annotation>(), "aImage")

    /**
     * One non-null string adapter serves all seven string keys, so each of them goes through the
     * null checks in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet<Annotation>(), "aUuid")

    /**
     * Likewise shared by both flags, is_show_message and is_show_table.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType, emptySet<Annotation>(), "isShowMessage")

    private val listOfTableRowAdapter = moshi
            .adapter<List<RespActivityInfo.TableRow>>(
                    Types.newParameterizedType(List::class.java, RespActivityInfo.TableRow::class.java),
                    emptySet<Annotation>(), "tableRows")

    override fun toString(): String {
        return "GeneratedJsonAdapter(RespActivityInfo)"
    }

    override fun fromJson(reader: JsonReader): RespActivityInfo {
        reader.beginObject()

        // A null local means its key has not been seen yet; a key that appears twice keeps the
        // later value, because each branch simply reassigns.
        var aImage: kotlin.collections.List<RespActivityInfo.AImage>? = null
        var aUuid: kotlin.String? = null
        var activityMessage: kotlin.String? = null
        var isShowMessage: kotlin.Boolean? = null
        var isShowTable: kotlin.Boolean? = null
        var shareDesc: kotlin.String? = null
        var shareImage: kotlin.String? = null
        var shareTitle: kotlin.String? = null
        var shareUrl: kotlin.String? = null
        var tableRows: kotlin.collections.List<RespActivityInfo.TableRow>? = null
        var tableTitle: kotlin.String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName alone leaves the value pending; skipValue consumes it, including a
                    // whole nested object or array, so the loop resumes at the next key.
                    reader.skipValue()
                }
                // Each branch rejects an explicit JSON null with unexpectedNull, naming both the
                // property and the JSON key; for example {"a_images": null} fails here rather than
                // at construction.
                0 -> aImage = listOfAImageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("aImage", "a_images", reader)
                1 -> aUuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("aUuid", "a_uuid", reader)
                2 -> activityMessage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("activityMessage", "activity_message", reader)
                3 -> isShowMessage = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isShowMessage", "is_show_message", reader)
                4 -> isShowTable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isShowTable", "is_show_table", reader)
                5 -> shareDesc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shareDesc", "share_desc", reader)
                6 -> shareImage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shareImage", "share_image", reader)
                7 -> shareTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shareTitle", "share_title", reader)
                8 -> shareUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shareUrl", "share_url", reader)
                9 -> tableRows = listOfTableRowAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tableRows", "table_rows", reader)
                10 -> tableTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tableTitle", "table_title", reader)
            }
        }

        // endObject consumes the closing brace, which leaves the reader positioned after this
        // object for any enclosing adapter.
        reader.endObject()
        // Any local still null means its key was absent, so missingProperty throws; if several are
        // missing, the first in this argument order is reported, e.g. a_images before table_title.
        return RespActivityInfo(
                aImage = aImage ?: throw Util.missingProperty("aImage", "a_images", reader),
                aUuid = aUuid ?: throw Util.missingProperty("aUuid", "a_uuid", reader),
                activityMessage = activityMessage ?: throw Util.missingProperty("activityMessage", "activity_message", reader),
                isShowMessage = isShowMessage ?: throw Util.missingProperty("isShowMessage", "is_show_message", reader),
                isShowTable = isShowTable ?: throw Util.missingProperty("isShowTable", "is_show_table", reader),
                shareDesc = shareDesc ?: throw Util.missingProperty("shareDesc", "share_desc", reader),
                shareImage = shareImage ?: throw Util.missingProperty("shareImage", "share_image", reader),
                shareTitle = shareTitle ?: throw Util.missingProperty("shareTitle", "share_title", reader),
                shareUrl = shareUrl ?: throw Util.missingProperty("shareUrl", "share_url", reader),
                tableRows = tableRows ?: throw Util.missingProperty("tableRows", "table_rows", reader),
                tableTitle = tableTitle
                        ?: throw Util.missingProperty("tableTitle", "table_title", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RespActivityInfo?) {
        // A null value is rejected outright; callers that need to write null must use the nullSafe
        // wrapper named in the message.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is non-null and each key is written unconditionally, so the output always
        // holds all eleven keys in this order and passes the checks in fromJson.
        writer.beginObject()
        writer.name("a_images")
        listOfAImageAdapter.toJson(writer, value.aImage)
        writer.name("a_uuid")
        stringAdapter.toJson(writer, value.aUuid)
        writer.name("activity_message")
        stringAdapter.toJson(writer, value.activityMessage)
        writer.name("is_show_message")
        booleanAdapter.toJson(writer, value.isShowMessage)
        writer.name("is_show_table")
        booleanAdapter.toJson(writer, value.isShowTable)
        writer.name("share_desc")
        stringAdapter.toJson(writer, value.shareDesc)
        writer.name("share_image")
        stringAdapter.toJson(writer, value.shareImage)
        writer.name("share_title")
        stringAdapter.toJson(writer, value.shareTitle)
        writer.name("share_url")
        stringAdapter.toJson(writer, value.shareUrl)
        writer.name("table_rows")
        listOfTableRowAdapter.toJson(writer, value.tableRows)
        writer.name("table_title")
        stringAdapter.toJson(writer, value.tableTitle)
        writer.endObject()
    }
}
