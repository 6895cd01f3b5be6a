/*
 * Shows user certificates from the constructor's list as image cards. A card loads the uploaded
 * image if present and otherwise the example image, with a default drawable on load error.
 * findFirstNotUploaded and updateImage let callers locate the next missing upload and then write
 * its new URL back into that item.
 */
package com.cyrivel.lmps.driver.adapter

import android.view.View


import app.GlideApp
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.UserCertificate

import kotlinx.android.synthetic.main.item_user_certificate.*

class AdapterUserCertificate(data: List<UserCertificate>?, val imageHeight: Int)
    : BaseQuickAdapter<UserCertificate, BaseQuickViewHolder>(R.layout.item_user_certificate, data) {

    override fun convert(holder: BaseQuickViewHolder, item: UserCertificate) {
        // Every bind resets the image height to the value passed at construction.
        holder.imgCert.layoutParams.height = imageHeight
        if (item.isImageUploaded) {
            GlideApp.with(mContext)
                    .load(item.imageUrl)
                    .error(R.drawable.default_image)
                    .into(holder.imgCert)
        } else {
            GlideApp.with(mContext)
                    .load(item.exampleImgUrl)
                    .error(R.drawable.default_image)
                    .into(holder.imgCert)
        }
        holder.txtCert.text = item.name
        // The change label appears only for certificates that are uploaded and also marked
        // changeable.
        holder.txtChangeAble.visibility = if (item.isChangeAble && item.isImageUploaded) View.VISIBLE else View.GONE
    }

    fun findFirstNotUploaded(): UserCertificate? {
        // Returns on the first item whose image is not uploaded. A null list or a fully uploaded
        // list gives null.
        mData?.forEachIndexed { index, userCertificate ->
            if (!userCertificate.isImageUploaded) {
                return mData[index]
            }
        }
        return null
    }

    fun updateImage(imgUrl: String, position: Int) {
        // The new URL is written onto the item at that position, and the row is then notified so
        // convert reloads the image.
        getItem(position)?.img = imgUrl
        notifyItemChanged(position)
    }
}
