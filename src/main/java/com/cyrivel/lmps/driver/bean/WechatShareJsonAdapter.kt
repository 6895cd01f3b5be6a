package com.cyrivel.lmps.driver.bean

import b.n.a.JsonAdapter
import b.n.a.JsonReader
import b.n.a.JsonWriter
import b.n.a.Moshi
import b.n.a.j0.Util

class WechatShareJsonAdapter(moshi: Moshi) : JsonAdapter<WechatShare>() {
    /**
     * The index of each name is the branch number used in fromJson, so reordering this list means
     * renumbering every branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("description", "scene_type", "share_obj", "share_type", "thumb_image", "title")
    /**
     * This one nullable adapter serves all four optional string fields. stringAdapter serves both
     * sceneType and shareType.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "description")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "sceneType")
    private val shareObjAdapter: JsonAdapter<WechatShare.ShareObj> = moshi.adapter(WechatShare.ShareObj::class.java, emptySet(), "shareObj")
    override fun toString(): String = "GeneratedJsonAdapter(WechatShare)"
    /**
     * If a key repeats, the later value overwrites the earlier one. Optional fields stay null when
     * absent.
     */
    override fun fromJson(reader: JsonReader): WechatShare {
        var description: String? = null
        var sceneType: String? = null
        var shareObj: WechatShare.ShareObj? = null
        var shareType: String? = null
        var thumbImage: String? = null
        var title: String? = null
        reader.b()
        while (reader.w()) {
            when (reader.S(options)) {
                -1 -> {
                    reader.U()
                    reader.V()
                }
                0 -> description = nullableStringAdapter.fromJson(reader)
                // An explicit null for a required field throws at once. An absent required field
                // is caught after the loop instead.
                1 -> sceneType = stringAdapter.fromJson(reader) ?: throw Util.n("sceneType", "scene_type", reader)
                2 -> shareObj = shareObjAdapter.fromJson(reader) ?: throw Util.n("shareObj", "share_obj", reader)
                3 -> shareType = stringAdapter.fromJson(reader) ?: throw Util.n("shareType", "share_type", reader)
                4 -> thumbImage = nullableStringAdapter.fromJson(reader)
                5 -> title = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.m()
        // Any required field still null here was never present, so building the object throws
        // rather than returning a partial one.
        return WechatShare(description,
                sceneType ?: throw Util.g("sceneType", "scene_type", reader),
                shareObj ?: throw Util.g("shareObj", "share_obj", reader),
                shareType ?: throw Util.g("shareType", "share_type", reader),
                thumbImage,
                title)
    }

    /**
     * A null value throws instead of writing anything. Every field goes out in declaration order,
     * and the nullable ones are passed on even when null.
     */
    override fun toJson(writer: JsonWriter, value: WechatShare?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        writer.y("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.y("scene_type")
        stringAdapter.toJson(writer, value.sceneType)
        writer.y("share_obj")
        shareObjAdapter.toJson(writer, value.shareObj)
        writer.y("share_type")
        stringAdapter.toJson(writer, value.shareType)
        writer.y("thumb_image")
        nullableStringAdapter.toJson(writer, value.thumbImage)
        writer.y("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.t()
    }
}
