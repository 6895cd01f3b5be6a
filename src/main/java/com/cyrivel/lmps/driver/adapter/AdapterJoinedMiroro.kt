/*
 * Lists joined fleets, each row showing the captain's portrait loaded with Glide, the fleet name
 * and the captain's phone. Pressing the quit button reports the row's position to listener, and a
 * null listener ignores the press.
 */
package com.cyrivel.lmps.driver.adapter

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.Miroro
import kotlinx.android.synthetic.main.item_joined_miroro.*

class AdapterJoinedMiroro : BaseQuickAdapter<Miroro, BaseQuickViewHolder>(R.layout.item_joined_miroro) {

    /**
     * 车队列表监听器
     */
    interface MiroroListener {
        /**
         * 退出车队按钮点击时回调
         *
         * @param position 点击item位置
         */
        fun onQuitClick(position: Int)
    }

    /**
     * 车队列表监听器实例
     */
    @JvmField
    var listener: MiroroListener? = null

    override fun convert(holder: BaseQuickViewHolder, item: Miroro) {
        // The placeholder stays in view until the portrait loads.
        Glide.with(mContext)
                .load(item.getCaptainPortrait(false))
                .placeholder(R.drawable.icon_default)
                .into(holder.imgCaptain)
        holder.txtMiroroName.text = item.name
        holder.txtCaptainPhone.text = item.captainPhone
        // adapterPosition is read when the click happens, not when the row is bound, so it follows
        // moved rows. It can be -1 (RecyclerView.NO_POSITION) if the row is being removed.
        holder.btnQuit.setOnClickListener { listener?.onQuitClick(holder.adapterPosition) }
    }
}
