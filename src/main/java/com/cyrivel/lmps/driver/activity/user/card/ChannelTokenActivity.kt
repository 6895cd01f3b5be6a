/*
 * Shows a refuel QR code for a gas-card order and polls the order until the code should no longer
 * be shown. onCreate reads "gas_no" and "order_uuid" and makes one presenter call with them.
 * onResume and the poll Runnable make another call with the same pair. showOrderError and
 * showOrderDetail re-post poll after 2 seconds only while paused is false, so polling stops in the
 * background and restarts from onResume. When canShowChannelToken is false, a success panel
 * appears, and 2 seconds later RefuelSuccessEvent is posted and the screen closes.
 */
package com.cyrivel.lmps.driver.activity.user.card

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import app.contract.OrderDetailView as ChannelTokenView
import app.contract.ContactView
import app.event.RefreshAdPopEvent as RefuelSuccessEvent
import app.presenter.GasCardRefuelPresenter
import app.presenter.MessageView
import app.ui.base.PresenterActivity
import com.bumptech.glide.Glide
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.ChannelToken
import com.cyrivel.lmps.driver.bean.response.EGasCardOrderDetailResp
import kotlinx.android.synthetic.main.activity_channel_token.*
import org.greenrobot.eventbus.EventBus

class ChannelTokenActivity : PresenterActivity(), ChannelTokenView, View.OnClickListener {
    /**
     * The main-looper handler runs poll and the delayed close on the UI thread, and onDestroy
     * clears both.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Repeats the same presenter call that onResume makes.
     */
    private val poll = Runnable { (presenter as ContactView).onContactSaved(cardNo, orderUUID) }
    /**
     * True between onPause and onResume, and checked before every re-post.
     */
    private var paused = false
    private var orderDetail: EGasCardOrderDetailResp? = null
    /**
     * Assigned in onCreate, before any poll can run. A missing extra becomes an empty string.
     */
    private lateinit var cardNo: String
    private lateinit var orderUUID: String

    override fun createPresenter(): MessageView {
        return GasCardRefuelPresenter(lmApplication, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_channel_token)
        imgBack.setOnClickListener(this)
        refundTips.setOnClickListener(this)
        txtTitle.setText(R.string.refuel_code)
        cardNo = intent.getStringExtra("gas_no") ?: ""
        orderUUID = intent.getStringExtra("order_uuid") ?: ""
        val presenter = presenter as ContactView
        presenter.onContactChanged(cardNo, orderUUID)
    }

    override fun showChannelToken(channelToken: ChannelToken) {
        Glide.with(this)
            .load(channelToken.channelTokenBase64Image)
            .into(payQrCode)
    }

    // Retry loading the order detail after a short delay while visible.
    override fun showOrderError(message: String?) {
        if (!paused) {
            handler.postDelayed(poll, 2000L)
        }
    }

    override fun showOrderDetail(detail: EGasCardOrderDetailResp) {
        orderDetail = detail
        txtStationName.text = detail.order?.gasStation?.name
        txtDesc.text = detail.order?.description
        txtAmount.text = getString(R.string.s_yuan, detail.order?.amountStr ?: "")
        refundTips.visibility = if (detail.order?.canRefund == true) View.VISIBLE else View.GONE
        // Comparing with == false sends a null order or a null flag to the else branch, which
        // keeps polling.
        if (detail.order?.canShowChannelToken == false) {
            // Token no longer shown: report success and close.
            lytSuccess.visibility = View.VISIBLE
            handler.postDelayed({
                EventBus.getDefault().post(RefuelSuccessEvent())
                finish()
            }, 2000L)
        } else {
            // Keep polling the order status while visible.
            if (!paused) {
                handler.postDelayed(poll, 2000L)
            }
        }
    }

    override fun onDestroy() {
        // Drops the pending poll and any queued close, so neither fires after destroy.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        paused = false
        // Removes a poll queued before the pause, so resuming does not start a second polling
        // chain beside it.
        handler.removeCallbacks(poll)
        (presenter as ContactView).onContactSaved(cardNo, orderUUID)
    }

    override fun onPause() {
        paused = true
        super.onPause()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgBack -> finish()
            R.id.refundTips -> {
                finish()
                val detail = orderDetail
                val intent = Intent(this, ApplyRefundActivity::class.java)
                // ApplyRefundActivity reads the "order" extra. It is null if no detail has loaded
                // yet.
                intent.putExtra("order", detail?.order)
                intent.putExtra("card_no", cardNo)
                this.startActivity(intent)
            }
        }
    }
}
