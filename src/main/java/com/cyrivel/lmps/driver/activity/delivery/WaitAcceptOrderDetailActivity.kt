/*
 * Shows one waiting order, identified by the order_id extra, and lets the driver delete, reject or
 * accept it, open its route on a map or read the freight explanation. The presenter is asked with
 * setFirstDeadline(orderId) on every resume and after each hideWaitOrder or refreshWaitOrder
 * callback. It answers with showWaitOrder, which fills the views and button visibility, or with
 * showWaitOrderEmpty, which closes the screen. Each action button opens a tagged PromptDialog, and
 * only confirm calls the matching presenter method with the id. Config requests carry a string
 * tag, and onPersonalConfigLoaded acts only on the tag it recognises.
 */
package com.cyrivel.lmps.driver.activity.delivery

import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import app.contract.DeadlineActionView as IWaitAcceptOrderDetailPresenter
import app.contract.WaitOrderActionView
import app.dialog.PromptDialog
import app.event.RefreshDeliveryEvent as RefreshEvent
import app.presenter.MessageView
import app.presenter.WaitAcceptOrderPresenter2
import app.ui.base.PresenterActivity
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.PersonalConfig
import com.cyrivel.lmps.driver.bean.WaitAcceptOrder
import kotlinx.android.synthetic.main.activity_wait_accept_order_detail.*
import org.greenrobot.eventbus.EventBus

class WaitAcceptOrderDetailActivity : PresenterActivity(), WaitOrderActionView, View.OnClickListener {

    /**
     * Stays 0 when the activity is started without order_id, and that 0 is then passed to every
     * presenter call unchanged.
     */
    private var orderId: Long = DEFAULT_VALUE.toLong()
    /**
     * Null until the first showWaitOrder, so the map and freight-help clicks do nothing before
     * data arrives.
     */
    var order: WaitAcceptOrder? = null

    override fun showWaitOrderEmpty() {
        finish()
    }

    override fun hideWaitOrder() {
        (presenter as IWaitAcceptOrderDetailPresenter).setFirstDeadline(orderId)
    }

    /**
     * Other EventBus subscribers are notified before this screen reloads its own order.
     */
    override fun refreshWaitOrder() {
        EventBus.getDefault().post(RefreshEvent())
        (presenter as IWaitAcceptOrderDetailPresenter).setFirstDeadline(orderId)
    }

    override fun showWaitOrder(waitAcceptOrder: WaitAcceptOrder) {
        order = waitAcceptOrder

        txtCompanyName.text = waitAcceptOrder.companyName
        txtStatus.text = waitAcceptOrder.status
        txtDepartureArea.text = waitAcceptOrder.departureArea
        txtConsignor.text = waitAcceptOrder.consignor
        txtConsignorPhone.text = waitAcceptOrder.consignorPhone
        txtDestination.text = waitAcceptOrder.destination
        txtConsignee.text = waitAcceptOrder.consignee
        txtConsigneePhone.text = waitAcceptOrder.consigneePhone
        txtReceiptDesc.text = waitAcceptOrder.getReceiptDesc(this)
        txtAgencyFund.text = waitAcceptOrder.agencyFundStr
        txtMileage.text = waitAcceptOrder.distance
        txtFreight.text = waitAcceptOrder.getFreightDesc(this)
        txtTime.text = waitAcceptOrder.loadGoodsTimeStr
        txtCargo.text = waitAcceptOrder.goodsDesc2

        // When memo is null the supplement view is left as it was. Otherwise memo is tinted and
        // customMemo follows after a space; memo "Fragile" with customMemo "x" gives "Fragile x"
        // with its first 7 characters coloured.
        if (waitAcceptOrder.memo != null) {
            val sb = SpannableStringBuilder(waitAcceptOrder.memo + " " + waitAcceptOrder.customMemo)
            sb.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorPrimary)), 0, waitAcceptOrder.memo!!.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            txtSupplement.text = sb
        }

        // lytBtn is driven by isCanHandle alone, independently of the three per-button flags
        // below.
        lytBtn.visibility = if (waitAcceptOrder.isCanHandle) View.VISIBLE else View.GONE
        btnDelete.visibility = if (waitAcceptOrder.isCanDelete) View.VISIBLE else View.GONE
        btnReject.visibility = if (waitAcceptOrder.isCanReject) View.VISIBLE else View.GONE
        btnAccept.visibility = if (waitAcceptOrder.isCanAccept) View.VISIBLE else View.GONE
    }

    override fun createPresenter(): MessageView {
        return WaitAcceptOrderPresenter2(lmApplication, this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgBack -> finish()
            R.id.txtReadMap -> {
                // Returns silently until an order has loaded, or when it has no deliverySite.
                val order = order ?: return
                val deliverySite = order.deliverySite ?: return
                val departure = order.departureArea
                val destination = order.destination

                // DeliveryMapActivity gets the two area strings and the delivery site under these
                // extra keys.
                val intent = Intent(this, DeliveryMapActivity::class.java)
                intent.putExtra("departure", departure)
                intent.putExtra("destination", destination)
                intent.putExtra("delivery_site", deliverySite)
                startActivity(intent)
            }
            R.id.imgDoubt -> {
                val order = order ?: return

                // Without a loaded config, request it first; the explanation is shown once it arrives
                lmApplication.personalConfig?.let {
                    showPromptDialog(order.payWay, it.getFreightExplainStr(order.payWay))
                } ?: (presenter as IWaitAcceptOrderDetailPresenter).showError("tag_freight_explain")
            }
            R.id.btnDelete -> {
                // Removing an earlier dialog under the same tag keeps repeated taps from stacking
                // two confirmations.
                supportFragmentManager.findFragmentByTag("deleteDialog")?.let {
                    val ft = supportFragmentManager.beginTransaction()
                    ft.remove(it)
                    ft.commit()
                }

                val dialogFragment = PromptDialog.Factory.newInstance(
                        getString(R.string.delete_order),
                        getString(R.string.are_you_sure_delete_this_order)
                )
                dialogFragment.setListener(object : PromptDialog.PromptListener {
                    // Uses orderId from the intent, not order.id, so it works even before
                    // showWaitOrder has run.
                    override fun onConfirm(dialog: DialogFragment) {
                        (presenter as IWaitAcceptOrderDetailPresenter).setFinalDeadline(orderId)
                    }

                    override fun onCancel(dialog: DialogFragment) {
                    }
                })
                dialogFragment.showSafely(supportFragmentManager, "deleteDialog")
            }
            R.id.btnReject -> {
                supportFragmentManager.findFragmentByTag("rejectDialog")?.let {
                    val ft = supportFragmentManager.beginTransaction()
                    ft.remove(it)
                    ft.commit()
                }

                val dialogFragment = PromptDialog.Factory.newInstance(
                        getString(R.string.reject_order),
                        getString(R.string.are_you_sure_reject_this_order)
                )
                dialogFragment.setListener(object : PromptDialog.PromptListener {
                    // Reject confirm goes to setSecondDeadline with the intent's id; cancel does
                    // nothing.
                    override fun onConfirm(dialog: DialogFragment) {
                        (presenter as IWaitAcceptOrderDetailPresenter).setSecondDeadline(orderId)
                    }

                    override fun onCancel(dialog: DialogFragment) {
                    }
                })
                dialogFragment.showSafely(supportFragmentManager, "rejectDialog")
            }
            R.id.btnAccept -> {
                supportFragmentManager.findFragmentByTag("acceptDialog")?.let {
                    val ft = supportFragmentManager.beginTransaction()
                    ft.remove(it)
                    ft.commit()
                }

                val dialogFragment = PromptDialog.Factory.newInstance(
                        getString(R.string.accept_order),
                        getString(R.string.are_you_sure_accept_this_order)
                )
                dialogFragment.setListener(object : PromptDialog.PromptListener {
                    // Accept confirm goes to setThirdDeadline with the intent's id; cancel does
                    // nothing.
                    override fun onConfirm(dialog: DialogFragment) {
                        (presenter as IWaitAcceptOrderDetailPresenter).setThirdDeadline(orderId)
                    }

                    override fun onCancel(dialog: DialogFragment) {
                    }
                })
                dialogFragment.showSafely(supportFragmentManager, "acceptDialog")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wait_accept_order_detail)

        // Must be read here, before onResume runs, because onResume sends orderId straight to the
        // presenter.
        orderId = intent.getLongExtra("order_id", DEFAULT_VALUE.toLong())

        imgBack.setOnClickListener(this)
        txtTitle.setText(R.string.order_detail)
        txtReadMap.setOnClickListener(this)
        imgDoubt.setOnClickListener(this)
        btnDelete.setOnClickListener(this)
        btnReject.setOnClickListener(this)
        btnAccept.setOnClickListener(this)
    }

    /**
     * Runs after onCreate too, so this is also the first load of the order.
     */
    override fun onResume() {
        super.onResume()
        (presenter as IWaitAcceptOrderDetailPresenter).setFirstDeadline(orderId)
    }

    /**
     * Any tag other than tag_freight_explain is ignored; if no order has been shown, order?.payWay
     * passes null for both the title and the lookup.
     */
    override fun onPersonalConfigLoaded(personalConfig: PersonalConfig, tag: String) {
        when (tag) {
            "tag_freight_explain" -> {
                showPromptDialog(order?.payWay, personalConfig.getFreightExplainStr(order?.payWay))
            }
        }
    }

    companion object {
        /**
         * Fallback id used when the intent carries no order_id.
         */
        const val DEFAULT_VALUE = 0
    }
}
