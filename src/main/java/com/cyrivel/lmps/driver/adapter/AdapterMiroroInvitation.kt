/*
 * Binds invitation rows, each with the captain portrait (using a default placeholder), name and
 * phone, rating and order count. Flags on the item decide whether the refuse and accept buttons
 * appear. A button tap passes the row's item to listener, which the hosting screen sets; while
 * listener is null, taps do nothing.
 */
package com.cyrivel.lmps.driver.adapter

import android.view.View
import app.GlideApp
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.MiroroInvitation
import kotlinx.android.synthetic.main.item_miroro_invitation.*

class AdapterMiroroInvitation : BaseQuickAdapter<MiroroInvitation, BaseQuickViewHolder>(R.layout.item_miroro_invitation) {

    var listener: OnInvitationActionListener? = null

    override fun convert(holder: BaseQuickViewHolder, item: MiroroInvitation) {
        GlideApp.with(mContext)
                .load(item.getCaptainPortrait(false))
                .placeholder(R.drawable.icon_default)
                .into(holder.imgCaptain)
        holder.txtCaptainInfo.text = item.nameAndPhone
        // The button container is shown only for items that can be handled, and inside it each
        // button is shown or hidden by its own flag below.
        holder.lytBtn.visibility = if (item.isCanHandle) View.VISIBLE else View.GONE
        holder.ratingBar.rating = item.evaluation.scoreVal
        holder.txtRating.text = item.evaluation.scoreStr
        holder.txtOrderTotal.text = mContext.getString(R.string.int_sheet, item.evaluation.orderTotal)
        holder.txtStatus.text = item.status
        if (item.isCanRefuse) {
            holder.btnRefuse.visibility = View.VISIBLE
            holder.btnRefuse.setOnClickListener {
                listener?.onRefuse(item)
            }
        } else {
            holder.btnRefuse.visibility = View.GONE
        }
        if (item.isCanAccept) {
            holder.btnAccept.visibility = View.VISIBLE
            holder.btnAccept.setOnClickListener {
                listener?.onAccept(item)
            }
        } else {
            holder.btnAccept.visibility = View.GONE
        }
    }

    // Receives the item whose refuse or accept button was tapped.
    interface OnInvitationActionListener {

        fun onRefuse(item: MiroroInvitation)

        fun onAccept(item: MiroroInvitation)

    }

}
