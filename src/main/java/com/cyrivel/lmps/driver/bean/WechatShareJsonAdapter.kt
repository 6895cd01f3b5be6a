/*
 * Converts WechatShare to and from a JSON object with Moshi, taking one sub-adapter per field type
 * from the Moshi instance passed to the constructor. fromJson walks the object's names once and
 * keeps each known field in a local variable. It then builds the object and throws if a required
 * field never appeared. toJson writes all six names in a fixed order and hands the nested
 * share_obj value to the ShareObj adapter that Moshi resolves.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WechatShareJsonAdapter(moshi: Moshi) : JsonAdapter<WechatShare>() {
    /**
     * The order of these names sets the when branches in fromJson: "description" is 0 and "title"
     * is 5, so reordering the names means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("description", "scene_type", "share_obj", "share_type", "thumb_image", "title")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "description")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "sceneType")
    private val shareObjAdapter: JsonAdapter<WechatShare.ShareObj> = moshi.adapter(WechatShare.ShareObj::class.java, emptySet(), "shareObj")
    override fun toString(): String = "GeneratedJsonAdapter(WechatShare)"
    override fun fromJson(reader: JsonReader): WechatShare {
        var description: String? = null
        var sceneType: String? = null
        var shareObj: WechatShare.ShareObj? = null
        var shareType: String? = null
        var thumbImage: String? = null
        var title: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Names not in options, such as an extra key, are skipped along with their
                    // value, so reading continues past them.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> description = nullableStringAdapter.fromJson(reader)
                // A JSON null for a required field throws here at once; a field that is absent is
                // only caught after the loop.
                1 -> sceneType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sceneType", "scene_type", reader)
                2 -> shareObj = shareObjAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shareObj", "share_obj", reader)
                3 -> shareType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shareType", "share_type", reader)
                4 -> thumbImage = nullableStringAdapter.fromJson(reader)
                5 -> title = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Optional fields that never appeared stay null, while a missing required field such as
        // scene_type throws here, after the whole object has been consumed.
        return WechatShare(description,
                sceneType ?: throw Util.missingProperty("sceneType", "scene_type", reader),
                shareObj ?: throw Util.missingProperty("shareObj", "share_obj", reader),
                shareType ?: throw Util.missingProperty("shareType", "share_type", reader),
                thumbImage,
                title)
    }

    override fun toJson(writer: JsonWriter, value: WechatShare?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("scene_type")
        stringAdapter.toJson(writer, value.sceneType)
        writer.name("share_obj")
        shareObjAdapter.toJson(writer, value.shareObj)
        writer.name("share_type")
        stringAdapter.toJson(writer, value.shareType)
        writer.name("thumb_image")
        nullableStringAdapter.toJson(writer, value.thumbImage)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.endObject()
    }
}
