/*
 * Holds a share request read from JSON: optional text fields, a scene name, a share type and a
 * nested ShareObj with the target data. The scene property turns the scene name into a number. The
 * companion constants give the share type and scene strings the code compares against. Moshi reads
 * and writes the class through the two adapter classes that follow.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WechatShare(
        @Json(name = "description")
        val description: String?,
        @Json(name = "scene_type")
        val sceneType: String,
        @Json(name = "share_obj")
        val shareObj: ShareObj,
        @Json(name = "share_type")
        val shareType: String,
        @Json(name = "thumb_image")
        val thumbImage: String?,
        @Json(name = "title")
        val title: String?) {

    /**
     * Computed on each read and not written by the adapter's toJson; for example sceneType
     * "WXSceneTimeline" gives 1, and any string not among the three constants gives -1.
     */
    val scene: Int
        get() {
            return when (sceneType) {
                SCENE_TYPE_SESSION -> 0
                SCENE_TYPE_TIMELINE -> 1
                SCENE_TYPE_FAVORITE -> 2
                else -> -1
            }
        }

    @JsonClass(generateAdapter = true)
    data class ShareObj(
            @Json(name = "image")
            val image: String?,
            @Json(name = "path")
            val path: String?,
            @Json(name = "user_name")
            val userName: String?,
            @Json(name = "webpageurl")
            val webpageurl: String?,
            @Json(name = "withShareTicket")
            val withShareTicket: Boolean?
    )

    companion object {
        const val TYPE_TEXT = "text"
        const val TYPE_IMAGE = "image"
        const val TYPE_WEBPAGE = "webpage"
        const val TYPE_MINIPROGRAM = "miniprogram"

        const val SCENE_TYPE_SESSION = "WXSceneSession"
        const val SCENE_TYPE_FAVORITE = "WXSceneFavorite"
        const val SCENE_TYPE_TIMELINE = "WXSceneTimeline"
    }
}
