/*
 * Binds each image entry of an activity list to a row by loading its aImageUrl into the row's
 * activityPic ImageView through Glide.
 */
package com.cyrivel.lmps.driver.adapter

import android.widget.ImageView
import app.glide.AppRequestManager
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.response.RespActivityInfo

/**
 * The cast to AppRequestManager throws ClassCastException if Glide.with returns any other type.
 */
class AdapterActivityPicture : BaseQuickAdapter<RespActivityInfo.AImage, BaseQuickViewHolder>(R.layout.item_activity_pic) {

    override fun convert(holder: BaseQuickViewHolder?, info: RespActivityInfo.AImage) {
        // The nested null checks skip binding without error when the holder, its container view or
        // that view's context is null, leaving the row's image as it was.
        if (holder != null) {
            val view = holder.containerView
            if (view != null) {
                val context = view.context
                if (context != null) {
                    (Glide.with(context) as AppRequestManager).load(info.aImageUrl)
                            .into(view.findViewById<ImageView>(R.id.activityPic))
                }
            }
        }
    }
}
