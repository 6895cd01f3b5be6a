/*
 * Binds one fuel card row per GasCard: theme colours and icons, the card number or description, a
 * card-kind section chosen by the when below, and a set of optional action buttons, each wired to
 * a GasCardActionListener callback. Expanded function bars are tracked by adapter index in
 * selectedPositions. The more button toggles that list and then asks the adapter to rebind the
 * row. Every optional view is set to visible on one path and gone on another, because recycled
 * holders keep whatever the previous card left on them. listener is lateinit and is read only
 * inside click lambdas, so it must be assigned before any bound view is tapped.
 */
package com.cyrivel.lmps.driver.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.GlideApp
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.GasCard

class AdapterGasCard :
    BaseQuickAdapter<GasCard, BaseQuickViewHolder>(R.layout.item_gas_card) {

    /**
     * Callbacks raised only from click handlers on the row's buttons or on the row itself,
     * carrying the bound GasCard, its id or a string taken from it.
     */
    interface GasCardActionListener {
        fun onTimeSelected(time: Long)
        fun onWithdraw(card: GasCard)
        fun onRecharge(card: GasCard)
        fun onApplyNow()
        fun onReportLoss(card: GasCard)
        fun onDelete(card: GasCard)
        fun onReapply(card: GasCard)
        fun onCopyNumber(number: String)
        fun onClaim()
        fun onViewCards()
        fun onGasStationList(card: GasCard)
        fun onOrderDetail(card: GasCard)
        fun onReissue(card: GasCard)
        fun onConfirmReceive(card: GasCard)
        fun onShowQrCode(card: GasCard)
        fun onGasStationsClick(card: GasCard)
    }

    // Adapter positions whose function bar is expanded
    @JvmField
    val selectedPositions = ArrayList<Int>()

    /**
     * Must be assigned before the first click on a bound view; reading an unassigned lateinit
     * throws UninitializedPropertyAccessException.
     */
    lateinit var listener: GasCardActionListener

    /**
     * Runs on every bind of a holder, including the rebinds that notifyItemChanged triggers from
     * the click handlers below, so each view's visibility and listener must be set on every path.
     */
    override fun convert(helper: BaseQuickViewHolder, item: GasCard) {
        helper.getView<View>(R.id.divider).visibility =
            if (item.showDivider) View.VISIBLE else View.GONE
        helper.getView<ConstraintLayout>(R.id.lytCard).setBackgroundColor(
            Color.parseColor(item.themeStyle?.colorPrimary)
        )
        helper.getView<ConstraintLayout>(R.id.lytFunc).setBackgroundColor(
            Color.parseColor(item.themeStyle?.colorAction)
        )
        helper.getView<ImageView>(R.id.cardTypeIcon)
            .setImageResource(item.cardIcon)
        helper.getView<ImageView>(R.id.cardTypeLogo)
            .setImageResource(item.cardImg)
        GlideApp.with(mContext).loadPath(item.themeStyle?.productIconWhiteSmall).placeholder(R.drawable.icon_default)
            .into(helper.getView<ImageView>(R.id.cardTypeIcon))
        GlideApp.with(mContext).loadPath(item.themeStyle?.productIconGrayLarge).placeholder(R.drawable.icon_default)
            .into(helper.getView<ImageView>(R.id.cardTypeLogo))
        helper.getView<TextView>(R.id.cardTypeName).text = item.typeName
        helper.getView<TextView>(R.id.txtPlateNumber).text = item.plateNumber
        // Only an empty, non-null number falls back to the description: number "" shows
        // description, and any other number value is shown as it is.
        helper.getView<TextView>(R.id.cardDescOrCardNo).text =
            if (item.number?.isEmpty() == true) item.description else item.number
        // The function bar follows whether this holder's current adapter position is in
        // selectedPositions, and the more button's selected state mirrors it.
        helper.getView<ConstraintLayout>(R.id.lytFuncBar).visibility =
            if (selectedPositions.contains(helper.adapterPosition)) View.VISIBLE else View.GONE
        helper.getView<TextView>(R.id.btnMoreFunc).visibility =
            if (item.showFuncBarBtn) View.VISIBLE else View.GONE
        helper.getView<TextView>(R.id.btnMoreFunc).isSelected =
            selectedPositions.contains(helper.adapterPosition)
        // adapterPosition is read at click time, not at bind time, so a row that has moved since
        // binding toggles its current index.
        helper.getView<TextView>(R.id.btnMoreFunc).setOnClickListener {
            val p = helper.adapterPosition
            if (selectedPositions.contains(p)) {
                // On an ArrayList<Int>, remove with an Int argument removes that value, not the
                // element at that index.
                selectedPositions.remove(p)
            } else {
                selectedPositions.add(p)
            }
            // Drops indices outside the current data. With 3 items and a stored [1, 4], tapping
            // row 0 gives [1, 4, 0], which is pruned to [1, 0].
            selectedPositions.removeAll {
                it !in 0 until data.size
            }
            // Only the tapped row is rebound; the pruned entries pointed at positions that no
            // longer exist.
            notifyItemChanged(p)
        }

        // A null or empty tip hides the banner. The close button empties the tip on the item
        // itself, so the rebind from notifyItemChanged lands in this hidden branch.
        if (item.nextRebateRangeTip.isNullOrEmpty()) {
            helper.getView<ConstraintLayout>(R.id.lytRechargeTips).visibility = View.GONE
        } else {
            helper.getView<ConstraintLayout>(R.id.lytRechargeTips).visibility = View.VISIBLE
            helper.getView<TextView>(R.id.txtRechargeTips).text = item.nextRebateRangeTip
            helper.getView<ImageView>(R.id.imgClose).setOnClickListener {
                item.nextRebateRangeTip = ""
                notifyItemChanged(helper.adapterPosition)
                // The card's id is reported only after the banner has been hidden locally.
                listener.onTimeSelected(item.id)
            }
        }

        when {
            // 加油卡
            item.isECard -> {
                // isECard is tested before isCompanyCard, so a card with both flags takes this
                // branch. E-cards never show the balance text.
                helper.getView<TextView>(R.id.txtBalance).visibility = View.GONE
                // Without a number, the status name takes the place of the QR button; with one,
                // the status is hidden and the button is shown.
                if (item.number.isNullOrEmpty()) {
                    helper.getView<TextView>(R.id.txtStatus).visibility = View.VISIBLE
                    helper.getView<TextView>(R.id.txtStatus).text = item.statusName
                    helper.getView<TextView>(R.id.btnQrCode).visibility = View.GONE
                } else {
                    helper.getView<TextView>(R.id.txtStatus).visibility = View.GONE
                    helper.getView<TextView>(R.id.btnQrCode).visibility = View.VISIBLE
                    helper.getView<TextView>(R.id.btnQrCode).setOnClickListener {
                        listener.onWithdraw(item)
                    }
                }

                helper.getView<TextView>(R.id.gasStationList).visibility = View.VISIBLE

                helper.getView<TextView>(R.id.gasStationList)
                    .setOnClickListener {
                        listener.onReissue(item)
                    }
                // The order-detail label depends on the card kind, while the button's visibility
                // is decided later by isCanReadDetail.
                helper.getView<TextView>(R.id.btnOrderDetail).text = helper.containerView.context.getString(R.string.pay_detail)
                // E-cards show no plate: the plate text and province are gone, while the plate
                // icon is INVISIBLE rather than GONE, so it still takes its layout space.
                helper.getView<TextView>(R.id.txtPlateNumber).visibility = View.GONE
                helper.getView<TextView>(R.id.txtProvince).visibility = View.GONE
                helper.getView<ImageView>(R.id.iconPlateNumber).visibility = View.INVISIBLE
                helper.getView<ImageView>(R.id.iconHelp).visibility = View.VISIBLE
                helper.getView<ImageView>(R.id.iconHelp).setOnClickListener {
                    item.tipsUrl?.let { listener.onCopyNumber(it) }
                }
                helper.getView<TextView>(R.id.btnPhysicalGasStation).visibility = View.GONE
            }
            // 企业加油卡
            item.isCompanyCard -> {
                // Company cards put a fixed total-balance label in txtStatus and the formatted
                // eCardBalanceStr in txtBalance, and hide the plate, province and station views.
                helper.getView<TextView>(R.id.txtStatus).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.txtStatus).text = helper.containerView.context.getString(R.string.total_balance)
                helper.getView<TextView>(R.id.btnQrCode).visibility = View.GONE
                helper.getView<TextView>(R.id.gasStationList).visibility = View.GONE
                helper.getView<TextView>(R.id.txtProvince).visibility = View.GONE
                helper.getView<TextView>(R.id.txtBalance).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.txtBalance).text = item.eCardBalanceStr
                helper.getView<TextView>(R.id.txtPlateNumber).visibility = View.GONE
                helper.getView<ImageView>(R.id.iconPlateNumber).visibility = View.INVISIBLE
                helper.getView<ImageView>(R.id.iconHelp).visibility = View.VISIBLE
                helper.getView<ImageView>(R.id.iconHelp).setOnClickListener {
                    item.tipsUrl?.let { listener.onCopyNumber(it) }
                }
                helper.getView<TextView>(R.id.btnPhysicalGasStation).visibility = View.GONE
            }
            else -> {
                // 实体油卡
                helper.getView<TextView>(R.id.btnOrderDetail).text = helper.containerView.context.getString(R.string.card_recharge_detail)
                helper.getView<TextView>(R.id.btnQrCode).visibility = View.GONE
                // Province is wrapped in parentheses, so a province X renders as (X).
                helper.getView<TextView>(R.id.txtProvince).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.txtProvince).text = "(${item.province})"
                helper.getView<TextView>(R.id.txtStatus).visibility = View.VISIBLE
                // Physical cards show statusStr, while e-cards use statusName.
                helper.getView<TextView>(R.id.txtStatus).text = item.statusStr
                helper.getView<TextView>(R.id.txtBalance).visibility = View.GONE
                helper.getView<TextView>(R.id.gasStationList).visibility = View.GONE
                helper.getView<TextView>(R.id.txtPlateNumber).visibility = View.VISIBLE
                helper.getView<ImageView>(R.id.iconPlateNumber).visibility = View.VISIBLE
                helper.getView<ImageView>(R.id.iconHelp).visibility = View.GONE
                // The station button is shown only when showGasStations is set. Otherwise it is
                // forced gone, so a recycled holder does not keep another card's button.
                if (item.showGasStations) {
                    helper.getView<TextView>(R.id.btnPhysicalGasStation).visibility = View.VISIBLE
                    helper.getView<TextView>(R.id.btnPhysicalGasStation).setOnClickListener {
                        listener.onConfirmReceive(item)
                    }
                } else {
                    helper.getView<TextView>(R.id.btnPhysicalGasStation).visibility = View.GONE
                }
            }
        }

        // The flag blocks from here on do not depend on card kind; each one either shows and wires
        // its button or hides it. The claim label formats tradeCount into the wait_for_claim_count
        // string.
        if (item.showReceive) {
            helper.getView<TextView>(R.id.btnClaim).visibility = View.VISIBLE
            helper.getView<TextView>(R.id.btnClaim).text = helper.containerView.context.getString(R.string.wait_for_claim_count, item.tradeCount)
            helper.getView<TextView>(R.id.btnClaim).setOnClickListener {
                listener.onApplyNow()
            }
        } else {
            helper.getView<TextView>(R.id.btnClaim).visibility = View.GONE
        }
        if (item.showView) {
            helper.getView<TextView>(R.id.btnViewCards).visibility = View.VISIBLE
            helper.getView<TextView>(R.id.btnViewCards).text = helper.containerView.context.getString(R.string.view_cards_with_count, item.companyCardCount)
            helper.getView<TextView>(R.id.btnViewCards).setOnClickListener {
                listener.onClaim()
            }
            helper.containerView.setOnClickListener {
                listener.onClaim()
            }
        } else {
            helper.getView<TextView>(R.id.btnViewCards).visibility = View.GONE
        }

        if (item.showApply) {
            helper.getView<TextView>(R.id.btnApplyNow).visibility = View.VISIBLE
            helper.getView<TextView>(R.id.btnApplyNow).setOnClickListener {
                listener.onViewCards()
            }
        } else {
            helper.getView<TextView>(R.id.btnApplyNow).visibility = View.GONE
        }
        if (item.showWithdraw) {
            helper.getView<TextView>(R.id.btnWithdraw).visibility = View.VISIBLE
            helper.getView<TextView>(R.id.btnWithdraw).setOnClickListener {
                listener.onOrderDetail(item)
            }
        } else {
            helper.getView<TextView>(R.id.btnWithdraw).visibility = View.GONE
        }
        if (item.showDelete) {
            helper.getView<TextView>(R.id.btnDelete).visibility = View.VISIBLE
            helper.getView<TextView>(R.id.btnDelete).setOnClickListener {
                listener.onDelete(item)
            }
        } else {
            helper.getView<TextView>(R.id.btnDelete).visibility = View.GONE
        }

        if (item.isCanReapply) {
            helper.getView<TextView>(R.id.btnReapply).visibility = View.VISIBLE
            helper.getView<TextView>(R.id.btnReapply).setOnClickListener {
                listener.onRecharge(item)
            }
        } else {
            helper.getView<TextView>(R.id.btnReapply).visibility = View.GONE
        }

        if (item.isCanConfirmReceived) {
            helper.getView<TextView>(R.id.btnConfirmReceive).visibility = View.VISIBLE
            helper.getView<TextView>(R.id.btnConfirmReceive).setOnClickListener {
                listener.onReportLoss(item)
            }
        } else {
            helper.getView<TextView>(R.id.btnConfirmReceive).visibility = View.GONE
        }

        // E-cards use btnRecharge and other cards use cardRecharge; both report onGasStationList.
        if (item.isShowRecharge) {
            if (item.isECard) {
                helper.getView<TextView>(R.id.cardRecharge).visibility = View.GONE
                helper.getView<TextView>(R.id.btnRecharge).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.btnRecharge).setOnClickListener {
                    listener.onGasStationList(item)
                }
            } else {
                helper.getView<TextView>(R.id.btnRecharge).visibility = View.GONE
                helper.getView<TextView>(R.id.cardRecharge).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.cardRecharge).setOnClickListener {
                    listener.onGasStationList(item)
                }

            }
        } else {
            helper.getView<TextView>(R.id.cardRecharge).visibility = View.GONE
            helper.getView<TextView>(R.id.btnRecharge).visibility = View.GONE
        }

        // This block runs after the showView block, so whatever it sets here, a listener or null,
        // is what the whole row keeps for clicks.
        if (item.isCanReadDetail) {
            helper.getView<TextView>(R.id.btnOrderDetail).visibility = View.VISIBLE
            helper.getView<TextView>(R.id.btnOrderDetail).setOnClickListener {
                listener.onGasStationsClick(item)
            }
            helper.containerView.setOnClickListener {
                listener.onGasStationsClick(item)
            }
        } else {
            helper.getView<TextView>(R.id.btnOrderDetail).visibility = View.GONE
            // Clearing the row listener stops a recycled holder from keeping the previous card's
            // row click.
            helper.containerView.setOnClickListener(null)
        }

        if (item.isCanReportLoss) {
            helper.getView<TextView>(R.id.btnReportLoss).visibility = View.VISIBLE
            helper.getView<TextView>(R.id.btnReportLoss).setOnClickListener {
                listener.onShowQrCode(item)
            }
        } else {
            helper.getView<TextView>(R.id.btnReportLoss).visibility = View.GONE
        }

        // This is the last per-flag button, and like the others it is hidden when its flag is
        // false.
        if (item.isCanReissueCard) {
            helper.getView<TextView>(R.id.btnReissue).visibility = View.VISIBLE
            helper.getView<TextView>(R.id.btnReissue).setOnClickListener {
                listener.onReapply(item)
            }
        } else {
            helper.getView<TextView>(R.id.btnReissue).visibility = View.GONE
        }

    }

}
