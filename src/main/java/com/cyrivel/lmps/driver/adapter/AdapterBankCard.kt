/*
 * Shows bank cards in one of two modes fixed at construction. In choosing mode a check mark is
 * marked on the card whose id equals selectedCardId. In managing mode a handle bar offers setting
 * the default card and unbinding. Taps are forwarded to the optional listener and do nothing while
 * it is null.
 */
package com.cyrivel.lmps.driver.adapter

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.GlideApp
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.BankCard

class AdapterBankCard(isChooseAble: Boolean) : BaseQuickAdapter<BankCard, BaseQuickViewHolder>(R.layout.item_bank_card) {

    @JvmField
    var listener: BankCardListener? = null
    @JvmField
    val chooseAble: Boolean
    /**
     * The default 0 checks no card unless a card's id is 0. It is only read in choosing mode.
     */
    @JvmField
    var selectedCardId: Long = 0

    init {
        this.chooseAble = isChooseAble
    }

    override fun convert(holder: BaseQuickViewHolder, card: BankCard) {
        // Each listener captures the card bound at this moment, so rebinding a recycled row points
        // its taps at the new card.
        holder.containerView.findViewById<CardView>(R.id.cardView).setOnClickListener { listener?.onCardClick(card) }

        GlideApp.with(mContext)
            .load(card.iconImageUrl)
            .placeholder(R.drawable.icon_card4)
            .into(holder.containerView.findViewById<ImageView>(R.id.imgCard))

        holder.containerView.findViewById<TextView>(R.id.txtBank).text = card.bankName
        holder.containerView.findViewById<TextView>(R.id.txtCardNo).text = card.number

        if (chooseAble) {
            holder.containerView.findViewById<ImageView>(R.id.imgCheck).visibility = View.VISIBLE
            holder.containerView.findViewById<ImageView>(R.id.imgCheck).isSelected = selectedCardId == card.id
        } else {
            holder.containerView.findViewById<ImageView>(R.id.imgCheck).visibility = View.GONE
        }
        // The handle bar is shown only outside choosing mode, the opposite of the check mark.
        holder.containerView.findViewById<LinearLayout>(R.id.lytHandle).visibility = if (!this.chooseAble) View.VISIBLE else View.GONE
        // A null isDefault counts as not default. The default card's row has its listener cleared,
        // because a recycled view would otherwise keep the set-default listener of the card bound
        // before it.
        if (card.isDefault == true) {
            holder.containerView.findViewById<LinearLayout>(R.id.lytDefault).isSelected = true
            holder.containerView.findViewById<LinearLayout>(R.id.lytDefault).setOnClickListener(null)
        } else {
            holder.containerView.findViewById<LinearLayout>(R.id.lytDefault).isSelected = false
            holder.containerView.findViewById<LinearLayout>(R.id.lytDefault).setOnClickListener { listener?.onSetDefault(card) }
        }
        holder.containerView.findViewById<Button>(R.id.btnUnbind).setOnClickListener { listener?.onUnbind(card) }
    }

    interface BankCardListener {
        fun onSetDefault(card: BankCard)
        fun onUnbind(card: BankCard)
        fun onCardClick(card: BankCard)
    }
}
