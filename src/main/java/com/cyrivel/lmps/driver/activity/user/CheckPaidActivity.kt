/*
 * Shows the outcome of checking an order's payment. On start it shows a loading image and asks
 * PayCheckPresenter to query the order, and the presenter reports back through the MenuView
 * callbacks. onMenuOpened draws the paid state, onMenuClosed the failed state, onMenuRefresh
 * closes the screen, and onMenuError either queries again or switches to a timeout view.
 * lastQueryTime, uuid and payType are public so PayStatusClickListener can restart a query from
 * the re-check button, and retryCount decides which timeout view appears. Every destroy posts a
 * PayCheckFinishEvent.
 */
package com.cyrivel.lmps.driver.activity.user

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.glide.AppRequestManager
import app.contract.MenuView
import app.presenter.PayCheckPresenter
import app.event.PaymentRefreshEvent as PayCheckFinishEvent
import app.presenter.BasePresenter
import app.ui.action.CheckPaidCallSpan
import app.ui.action.CheckPaidDialSpan
import app.ui.base.PresenterActivity
import app.ui.payerror.ErrorPayDialog
import com.bumptech.glide.Glide
import com.cyrivel.lmps.driver.R

class CheckPaidActivity : PresenterActivity(), MenuView {

    private lateinit var errorDialog: ErrorPayDialog
    /**
     * Time the current round of queries started. Only onCreate and the re-check button set it, not
     * each new query, so the five-second window in onMenuError counts from the start of a round.
     */
    var lastQueryTime: Long = 0
    /**
     * Order id from the order_uuid extra. A missing extra becomes empty and closes the screen in
     * onCreate.
     */
    lateinit var uuid: String
    var payType: String? = null
    /**
     * Counts the timeout views shown. Nothing resets it, so only the first timeout offers re-check
     * and every later one shows the final view.
     */
    private var retryCount: Int = 0

    override fun createPresenter(): BasePresenter {
        return PayCheckPresenter(lmApplication, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        errorDialog = ErrorPayDialog(this)
        setContentView(R.layout.activity_check_paid)
        // The "not queried" text opens the error dialog. Its close callback is assigned again on
        // each click and only dismisses the dialog.
        findViewById<TextView>(R.id.txtQueryNot).setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View) {
                errorDialog.callback = object : ErrorPayDialog.CloseCallback {
                    override fun onClose() {
                        errorDialog.dismiss()
                    }
                }
                errorDialog.show()
                // The window attributes are changed after show() and written back, so the dialog
                // fills the screen with bottom gravity. A null window leaves everything unchanged.
                val dialogWindow = errorDialog.window
                val lp = dialogWindow?.attributes
                lp?.gravity = Gravity.BOTTOM
                lp?.height = WindowManager.LayoutParams.MATCH_PARENT
                lp?.width = WindowManager.LayoutParams.MATCH_PARENT
                errorDialog.window?.attributes = lp
            }

        })
        findViewById<TextView>(R.id.txtTitle).setText(R.string.payment_detail)
        findViewById<ImageView>(R.id.imgBack).setOnClickListener(PayStatusClickListener(PayStatusClickListener.TYPE_BACK, this))
        findViewById<Button>(R.id.btnCheckOrder).setOnClickListener(PayStatusClickListener(PayStatusClickListener.TYPE_CHECK_ORDER, this))
        findViewById<Button>(R.id.btnReCheck).setOnClickListener(PayStatusClickListener(PayStatusClickListener.TYPE_RE_CHECK, this))
        findViewById<Button>(R.id.btnNotPay).setOnClickListener(PayStatusClickListener(PayStatusClickListener.TYPE_DO_NOT_PAY, this))
        findViewById<Button>(R.id.btnClose).setOnClickListener(PayStatusClickListener(PayStatusClickListener.TYPE_CLOSE, this))
       // orEmpty turns a missing extra into an empty string, and the check below treats that as no
       // order.
       uuid= intent.getStringExtra("order_uuid").orEmpty()
        payType = intent.getStringExtra("type")
        // Non-fuel orders keep the check-order button but relabel it with click_back.
        if (!intent.getBooleanExtra("is_fuel_order", false)) {
            findViewById<Button>(R.id.btnCheckOrder).text = getString(R.string.click_back)
        }
        // Finishing here skips the query and the customer service listener. onDestroy still runs
        // and posts the finish event.
        if (uuid.isEmpty()) {
            finish()
            return
        }
        // Marks the start of the first query round. onMenuError keeps querying until five seconds
        // after this.
        lastQueryTime = System.currentTimeMillis()
        (Glide.with(this) as AppRequestManager).load(R.drawable.check_loading).into(findViewById<ImageView>(R.id.imgPayStatus))
        (presenter as PayCheckPresenter).onPasswordChanged(uuid, payType)
        findViewById<TextView>(R.id.tvClickCustomerService).setOnClickListener(PayStatusClickListener(PayStatusClickListener.TYPE_CLICK_DIAL, this))
    }


    override fun onDestroy() {
        // Posted before super.onDestroy on every exit, including the early finish when uuid is
        // empty.
        org.greenrobot.eventbus.EventBus.getDefault().post(PayCheckFinishEvent())
        super.onDestroy()
    }

    /**
     * Paid state. Only the check-order button stays visible, and the customer service link is
     * hidden.
     */
    override fun onMenuOpened() {
        (Glide.with(this) as AppRequestManager).load(R.drawable.check_success).into(findViewById<ImageView>(R.id.imgPayStatus))
        findViewById<TextView>(R.id.txtPayStatusName).text = getString(R.string.pay_success)
        findViewById<TextView>(R.id.txtPayStatusTips).text = getString(R.string.thank_you_for_your_support_of_lmfx)
        findViewById<TextView>(R.id.tvClickCustomerService).visibility = View.GONE
        findViewById<Button>(R.id.btnCheckOrder).visibility = View.VISIBLE
        findViewById<Button>(R.id.btnClose).visibility = View.GONE
        findViewById<Button>(R.id.btnReCheck).visibility = View.GONE
        findViewById<Button>(R.id.btnNotPay).visibility = View.GONE
    }

    /**
     * Failed state. It shows the same buttons as the paid state, but the customer service link is
     * visible.
     */
    override fun onMenuClosed() {
        (Glide.with(this) as AppRequestManager).load(R.drawable.check_fail).into(findViewById<ImageView>(R.id.imgPayStatus))
        findViewById<TextView>(R.id.txtPayStatusName).text = getString(R.string.pay_failed)
        findViewById<TextView>(R.id.txtPayStatusTips).text = getString(R.string.paid_fail_tips)
        findViewById<TextView>(R.id.tvClickCustomerService).visibility = View.VISIBLE
        findViewById<Button>(R.id.btnCheckOrder).visibility = View.VISIBLE
        findViewById<Button>(R.id.btnReCheck).visibility = View.GONE
        findViewById<Button>(R.id.btnClose).visibility = View.GONE
        findViewById<Button>(R.id.btnNotPay).visibility = View.GONE
    }

    override fun onMenuRefresh() {
        finish()
    }

    /**
     * An error inside the window queries again right away with the same uuid and payType. Example:
     * a round starts at t=0; an error at t=1200 ms gives 0 > 1200-5000, so it queries again; an
     * error at t=5300 gives 0 > 300, which is false, so a timeout view is shown.
     */
    override fun onMenuError() {
        // keep querying while less than 5 seconds have passed since the last query
        if (lastQueryTime > System.currentTimeMillis() - 5000) {
            (presenter as PayCheckPresenter).onPasswordChanged(uuid, payType)
        } else {
            // The first timeout (retryCount 0) offers re-check. Any later timeout shows the final
            // view with the close and do-not-pay buttons.
            when (retryCount) {
                0 -> {
                    (Glide.with(this) as AppRequestManager).load(R.drawable.check_time_out).into(findViewById<ImageView>(R.id.imgPayStatus))
                    findViewById<TextView>(R.id.txtPayStatusName).text = getString(R.string.order_not_found)
                    // the last six characters of the tips become a clickable, colored link
                    val spanStr1 = SpannableString(getString(R.string.time_out_tips))
                    // The span range starts at length - 6, so the tips string must have at least
                    // six characters or setSpan throws. The same holds for time_out_tips_text
                    // below.
                    spanStr1.setSpan(CheckPaidCallSpan(this), getString(R.string.time_out_tips).length - 6, getString(R.string.time_out_tips).length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spanStr1.setSpan(ForegroundColorSpan(Color.parseColor("#1EC7B2")), getString(R.string.time_out_tips).length - 6, getString(R.string.time_out_tips).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)  //颜色
                    findViewById<TextView>(R.id.txtPayStatusTips).text = spanStr1
                    // LinkMovementMethod routes taps on the text to its clickable spans.
                    findViewById<TextView>(R.id.txtPayStatusTips).movementMethod = LinkMovementMethod.getInstance()
                    findViewById<TextView>(R.id.tvClickCustomerService).visibility = View.VISIBLE
                    findViewById<Button>(R.id.btnReCheck).visibility = View.VISIBLE
                    findViewById<Button>(R.id.btnClose).visibility = View.GONE
                    findViewById<Button>(R.id.btnNotPay).visibility = View.GONE
                    findViewById<Button>(R.id.btnCheckOrder).visibility = View.GONE
                    // Incrementing sends the next timeout to the final branch.
                    retryCount++
                }
                else -> {
                    (Glide.with(this) as AppRequestManager).load(R.drawable.check_time_out_error).into(findViewById<ImageView>(R.id.imgPayStatus))
                    findViewById<TextView>(R.id.txtPayStatusName).text = getString(R.string.solution_pay)
                    findViewById<TextView>(R.id.tvClickCustomerService).visibility = View.VISIBLE
                    findViewById<Button>(R.id.btnReCheck).visibility = View.GONE
                    findViewById<Button>(R.id.btnClose).visibility = View.VISIBLE
                    findViewById<Button>(R.id.btnNotPay).visibility = View.VISIBLE
                    findViewById<Button>(R.id.btnCheckOrder).visibility = View.GONE

                    // Same last-six-characters link as above, here with CheckPaidDialSpan instead
                    // of CheckPaidCallSpan.
                    val spanStr = SpannableString(getString(R.string.time_out_tips_text))
                    spanStr.setSpan(CheckPaidDialSpan(this), getString(R.string.time_out_tips_text).length - 6, getString(R.string.time_out_tips_text).length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spanStr.setSpan(ForegroundColorSpan(Color.parseColor("#1EC7B2")), getString(R.string.time_out_tips_text).length - 6, getString(R.string.time_out_tips_text).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)//颜色
                    findViewById<TextView>(R.id.txtPayStatusTips).text = spanStr
                    findViewById<TextView>(R.id.txtPayStatusTips).movementMethod = LinkMovementMethod.getInstance()
                }

            }
        }
    }

    companion object
}
