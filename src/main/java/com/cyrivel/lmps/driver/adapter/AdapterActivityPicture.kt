package com.cyrivel.lmps.driver.adapter

import android.widget.ImageView
import app.glide.e
import b.h.a.c
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.response.RespActivityInfo

/**
 * The cast to e throws ClassCastException if c.e returns any other type.
 */
class AdapterActivityPicture : BaseQuickAdapter<RespActivityInfo.AImage, BaseQuickViewHolder>(R.layout.item_activity_pic) {

    /**
     * Binding is skipped when the holder, its container view or that view's context is null.
     */
    override fun convert(holder: BaseQuickViewHolder?, info: RespActivityInfo.AImage) {
        if (holder != null) {
            val view = holder.containerView
            if (view != null) {
                val context = view.context
                if (context != null) {
                    (c.e(context) as e).v(info.aImageUrl)
                            .E(view.findViewById<ImageView>(R.id.activityPic))
                }
            }
        }
    }
}
