/*
 * Shows a one-off payment screen for an order and runs it through WeChat. onCreate reads the order
 * id, pay type and an integer amount from the intent and shows that amount divided by 100. The
 * presenter reports back through the PayWechatView callbacks, and showPaymentAccount sets
 * isNewPayment, which decides which presenter call the pay button makes. A WeChat SDK result
 * arrives later as a ShareResultHolder event, and ERR_OK moves on to CheckPaidActivity. When
 * showPaymentSuccess opens an external scheme, showPayPrompt makes the next onStart ask whether
 * the user has paid.
 */
package com.cyrivel.lmps.driver.activity.user.wallet

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import app.contract.MessageSendActionView
import app.contract.PayWechatView
import app.dialog.PromptDialog
import app.event.ShareResultHolder
import app.presenter.MessageView
import app.presenter.WechatPayPresenter
import app.ui.base.PresenterActivity
import app.wallet.action.MiscPayConfirmListener
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.activity.main.WebActivity
import com.cyrivel.lmps.driver.activity.user.CheckPaidActivity
import com.cyrivel.lmps.driver.bean.Account
import com.cyrivel.lmps.driver.bean.PayWechat
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.android.synthetic.main.activity_misc_pay.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.DecimalFormat

class MiscPayActivity : PresenterActivity(), PayWechatView, View.OnClickListener {

    /**
     * Falls back to an empty string when the extra is absent, and is passed unchanged to both
     * presenter send calls and to CheckPaidActivity.
     */
    lateinit var orderUuid: String
    @JvmField
    var payType: String? = null
    /**
     * Raw integer from the intent, 0 when missing, and only ever shown divided by 100.
     */
    private var amount: Int = 0
    /**
     * Stays false until showPaymentAccount runs, so a tap on pay before then takes the
     * sendMessageSimple path.
     */
    private var isNewPayment: Boolean = false

    private lateinit var wxApi: IWXAPI

    /**
     * Set after an external app is launched and cleared in onStart, so the paid-or-not prompt
     * appears once for each launch.
     */
    private var showPayPrompt: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_misc_pay)
        orderUuid = intent.getStringExtra(EXTRA_UUID) ?: ""
        payType = intent.getStringExtra(EXTRA_PAY_TYPE)
        amount = intent.getIntExtra(EXTRA_AMOUNT, DEFAULT_INT)

        // The same instance both checks whether WeChat is installed and sends the PayReq built in
        // showWechatPayment.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")

        imgBack.setOnClickListener(this)
        btnPay.setOnClickListener(this)
        lytWechat.setOnClickListener(this)

        imgPayment.setImageResource(R.drawable.icon_misc)
        presenter<MessageSendActionView>().cancelSend()
        txtTitle.setText(R.string.payment_detail)
        txtPayDesc.text = getString(R.string.invoice_express)
        // For example, an amount of 1234 is shown as 12.34, and 5 is shown as 0.05.
        txtPayAmount.text = getString(R.string.CNY_s, DecimalFormat("0.00").format(amount / 100.0))
        btnPay.text = getString(R.string.confirm_pay_float_yuan, amount / 100.0)
    }

    override fun createPresenter(): MessageView = WechatPayPresenter(lmApplication, this)

    override fun showPaymentAccount(account: Account) {
        isNewPayment = account.isNewPayment
        if (isNewPayment) {
            txtWechatPayHelp.visibility = View.VISIBLE
            txtWechatPayHelp.setOnClickListener {
                // If the config or its URL set is not loaded yet, the tap only triggers
                // loadConfig, and the user must tap again to open the help page.
                val multiWechatHelp = lmApplication.config?.urlSet?.multiWechatHelp
                if (multiWechatHelp != null) {
                    startActivity(WebActivity.Launcher.createIntent(this, multiWechatHelp))
                } else {
                    lmApplication.loadConfig()
                }
            }
        } else {
            txtWechatPayHelp.visibility = View.GONE
        }
    }

    override fun showWechatPayment(payWechat: PayWechat) {
        dismissLoadingDialog()
        // Each PayReq field is copied from the server's PayWechat. The outcome does not return
        // here but through onMessageEvent.
        val req = PayReq().apply {
            appId = payWechat.appid
            partnerId = payWechat.partnerid
            prepayId = payWechat.prepayid
            packageValue = payWechat.packageValue
            nonceStr = payWechat.noncestr
            timeStamp = payWechat.timestamp
            sign = payWechat.sign
        }
        wxApi.sendReq(req)
    }

    override fun showPaymentFailure(msg: String) {
        dismissLoadingDialog()
        showToast(msg)
    }

    override fun showPaymentPending(msg: String) {
        dismissLoadingDialog()
        showToast(msg)
    }

    override fun showPaymentSuccess(scheme: String) {
        dismissLoadingDialog()
        // Covers both a scheme that fails to parse and an activity that fails to start, and both
        // show the same install-WeChat message.
        try {
            val uri = Uri.parse(scheme)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            if (wxApi.isWXAppInstalled) {
                startActivity(intent)
                // Set after startActivity, so returning to this screen runs onStart with the flag
                // on.
                showPayPrompt = true
            } else {
                showMessageRes(R.string.please_install_wechat_first)
            }
        } catch (e: Exception) {
            showMessageRes(R.string.please_install_wechat_first)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgBack -> finish()
            R.id.lytWechat -> {
                checkboxWechat.isChecked = true
                checkboxAlipay.isChecked = false
            }
            R.id.lytAlipay -> {
                checkboxWechat.isChecked = false
                checkboxAlipay.isChecked = true
            }
            R.id.btnPay -> {
                when {
                    checkboxWechat.isChecked -> {
                        if (wxApi.isWXAppInstalled) {
                            if (isNewPayment) {
                                // When the user account is not loaded, only loadUserInfo runs and
                                // nothing is sent, so the pay tap has to be repeated.
                                lmApplication.user?.account?.let {
                                    presenter<MessageSendActionView>().sendMessageForm(orderUuid, it, "lmfx", "/pages/pay/extend-pay")
                                } ?: run {
                                    lmApplication.loadUserInfo()
                                }
                            } else {
                                presenter<MessageSendActionView>().sendMessageSimple(orderUuid, payType)
                            }
                        } else {
                            showMessageRes(R.string.please_install_wechat_first)
                        }
                    }
                    checkboxAlipay.isChecked -> {
                    }
                    else -> showMessageRes(R.string.please_choose_pay_way_first)
                }
            }
        }
    }

    /**
     * Runs on the main thread. ERR_OK, ERR_COMM and ERR_USER_CANCEL are handled, and any other
     * error code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ShareResultHolder) = when (event.resp.errCode) {
        BaseResp.ErrCode.ERR_OK -> openCheckPaid(orderUuid, payType)
        BaseResp.ErrCode.ERR_COMM -> {
            showMessageRes(R.string.pay_failed)
        }
        BaseResp.ErrCode.ERR_USER_CANCEL -> showMessageRes(R.string.pay_canceled)
        else -> {
        }
    }

    override fun onStart() {
        super.onStart()
        if (showPayPrompt) {
            // Reuses a dialog already attached under the tag so that a second copy is not added. A
            // new dialog is not cancelable, so the user must pick one of its buttons.
            var dialog = supportFragmentManager.findFragmentByTag("tag_pay_prompt_dialog") as? PromptDialog
            if (dialog == null) {
                dialog = PromptDialog.factory.createDefault(getString(R.string.warm_prompt), getString(R.string.pay_or_not), getString(R.string.paid), getString(R.string.no), cancelable = false)
                dialog.listener = MiscPayConfirmListener(this)
            }
            dialog.showSafely(supportFragmentManager, "tag_pay_prompt_dialog")
            showPayPrompt = false
        }
    }

    /**
     * Finishes this screen after starting CheckPaidActivity, so pressing back from there skips
     * this payment page.
     */
    fun openCheckPaid(uuid: String, type: String?) {
        val intent = Intent(this, CheckPaidActivity::class.java)
                .putExtra("order_uuid", uuid)
                .putExtra("type", type)
                .putExtra("is_fuel_order", false)
        startActivity(intent)
        finish()
    }

    companion object {

        /**
         * Intent keys read in onCreate; a missing amount falls back to DEFAULT_INT.
         */
        private const val EXTRA_UUID: String = "uuid"
        private const val EXTRA_PAY_TYPE: String = "pay_type"
        private const val EXTRA_AMOUNT: String = "amount"
        private const val DEFAULT_INT: Int = 0
    }
}
