/*
 * Displays truck certificates as image cards. Each card shows the uploaded image when there is
 * one, otherwise a sample image, and Glide falls back to a default drawable on error.
 * findFirstNotUploaded lets callers find the next certificate without an image. updateImage stores
 * a new URL on an item and rebinds that row.
 */
package com.cyrivel.lmps.driver.adapter

import android.view.View


import app.GlideApp
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.TruckCertificate

import kotlinx.android.synthetic.main.item_truck_certificate.*

class AdapterTruckCertificate(val imageHeight: Int) :
        BaseQuickAdapter<TruckCertificate, BaseQuickViewHolder>(R.layout.item_truck_certificate) {

    override fun convert(holder: BaseQuickViewHolder, item: TruckCertificate) {
        // Sets a uniform height from the constructor on every bind, regardless of the loaded
        // image's size.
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
        // The change hint is visible only when the certificate is both changeable and already
        // uploaded.
        holder.txtChangeAble.visibility = if (item.isChangeAble && item.isImageUploaded) View.VISIBLE else View.GONE
    }

    fun findFirstNotUploaded(): TruckCertificate? {
        // Walks the items in list order and returns the first one not uploaded. Returns null when
        // every item is uploaded or there is no data.
        mData?.forEachIndexed { index, truckCertificate ->
            if (!truckCertificate.isImageUploaded) {
                return mData[index]
            }
        }
        return null
    }

    fun updateImage(imgUrl: String, position: Int) {
        // When getItem returns null the write is skipped, but notifyItemChanged still rebinds the
        // row with its current data.
        getItem(position)?.img = imgUrl
        notifyItemChanged(position)
    }
}
