/*
 * Binds each ETC card to a row of item_etc_card, filling in the name, card number, plate number
 * and status text. It then shows or hides the handle area and seven action buttons, using the
 * card's boolean flags. Each shown button gets a click handler that passes the row's card to the
 * adapter's listener, so the hosting screen decides what each action does. If the listener is left
 * null, clicks do nothing.
 */
package com.cyrivel.lmps.driver.adapter

import android.widget.Button
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.ETCCard

class AdapterETCCard : BaseQuickAdapter<ETCCard, BaseQuickViewHolder>(R.layout.item_etc_card) {

    @JvmField
    var listener: OnCardActionListener? = null

    /**
     * Runs on every bind, including for recycled rows, so each flag sets visibility in both
     * branches. Otherwise a row reused from another card would keep that card's buttons.
     */
    override fun convert(helper: BaseQuickViewHolder, item: ETCCard) {
        with(item) {
            helper.setText(R.id.txtCardName, name)
            helper.setText(R.id.txtCardNo, cardNumber)
            helper.setText(R.id.txtPlateNumber, plateNumber)
            helper.setText(R.id.txtStatus, statusName)
            helper.setGone(R.id.lytHandle, isCanHandle)
            if(isCanOpenCard) {
                helper.setGone(R.id.btnOpenCard, true)
                // The handler is replaced on each bind so that a recycled button reports the
                // current item. A hidden button keeps its old handler, but a gone view cannot be
                // tapped.
                helper.findViewCached<Button>(R.id.btnOpenCard).setOnClickListener { listener?.onOpenCard(item) }
            } else {
                helper.setGone(R.id.btnOpenCard, false)
            }
            if(isCanReapply) {
                helper.setGone(R.id.btnReapply, true)
                helper.findViewCached<Button>(R.id.btnReapply).setOnClickListener { listener?.onConfirmReceive(item) }
            } else {
                helper.setGone(R.id.btnReapply, false)
            }
            if(isCanConfirmReceived) {
                helper.setGone(R.id.btnConfirmReceive, true)
                helper.findViewCached<Button>(R.id.btnConfirmReceive).setOnClickListener { listener?.onReportLoss(item) }
            } else {
                helper.setGone(R.id.btnConfirmReceive, false)
            }

            if(isCanRecharge) {
                helper.setGone(R.id.btnRecharge, true)
                helper.findViewCached<Button>(R.id.btnRecharge).setOnClickListener { listener?.onReapply(item) }
            } else {
                helper.setGone(R.id.btnRecharge, false)
            }

            if (isCanReadRechargeDetail) {
                helper.setGone(R.id.btnDetail, true)
                helper.findViewCached<Button>(R.id.btnDetail).setOnClickListener { listener?.onRecharge(item) }
            } else {
                helper.setGone(R.id.btnDetail, false)
            }
            if(isCanReportLoss) {
                helper.setGone(R.id.btnReportLoss, true)
                helper.findViewCached<Button>(R.id.btnReportLoss).setOnClickListener { listener?.onReissue(item) }
            } else {
                helper.setGone(R.id.btnReportLoss, false)
            }
            if(isCanReissueCard) {
                helper.setGone(R.id.btnReissue, true)
                helper.findViewCached<Button>(R.id.btnReissue).setOnClickListener { listener?.onShowDetail(item) }
            } else {
                helper.setGone(R.id.btnReissue, false)
            }
        }

    }

    interface OnCardActionListener{
        fun onReportLoss(item: ETCCard)
        fun onReapply(item: ETCCard)
        fun onConfirmReceive(item: ETCCard)
        fun onReissue(item: ETCCard)
        fun onOpenCard(item: ETCCard)
        fun onRecharge(item: ETCCard)
        fun onShowDetail(item: ETCCard)
    }
}
