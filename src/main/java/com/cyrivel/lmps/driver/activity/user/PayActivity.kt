/*
 * Shows a payment screen for one order, whose uuid, amount in cents, description and icon come in
 * as intent extras built by createIntent, and lets the user pay from a wallet balance or through
 * WeChat. onCreate hands the uuid to the presenter, and results come back through the
 * PaymentResultView callbacks. Those callbacks fill the payment-method rows, set the wallet's
 * balance state, send WeChat pay requests or open the paid-check screen. The three checkboxes act
 * as one selection that row clicks switch, and btnPay branches on which one is checked.
 * pendingPayPrompt carries state from showResultSuccess to onStart, so a "did you pay" prompt
 * appears when the user comes back.
 */
package com.cyrivel.lmps.driver.activity.user

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.GlideApp
import app.contract.DialogActionView
import app.contract.PaymentResultView
import app.dialog.PasswordDialog
import app.dialog.PromptDialog
import app.event.PaymentRefreshEvent
import app.event.PersonalConfigHolder
import app.event.ShareResultHolder
import app.presenter.MessageView
import app.presenter.PayPresenter
import app.ui.base.PresenterActivity
import app.ui.action.PayConfirm
import com.cyrivel.lmps.driver.LMApplication
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.activity.main.WebActivity
import com.cyrivel.lmps.driver.bean.Account
import com.cyrivel.lmps.driver.bean.PayWechat
import com.cyrivel.lmps.driver.bean.PaymentType
import com.cyrivel.lmps.driver.bean.response.RespValidateResult
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.analytics.MobclickAgent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.DecimalFormat

class PayActivity : PresenterActivity(), PaymentResultView, View.OnClickListener {

    /**
     * Order uuid, or an empty string if the extra is missing. It is passed to every presenter call
     * and to CheckPaidActivity.
     */
    lateinit var payUuid: String
    /**
     * Amount in cents, read from the intent; 1999 is shown as 19.99.
     */
    private var amount: Int = 0
    /**
     * Sent as the "type" parameter of the "pay" analytics event.
     */
    private var eventId: String? = null
    /**
     * Set in showResultSuccess after an external app is launched and cleared in onStart, so the
     * confirmation prompt shows once the activity becomes visible again.
     */
    private var pendingPayPrompt: Boolean = false
    /**
     * Last account from showResultAccount. While it is null, `currentAccount?.isNewPayment ==
     * true` is false, so a WeChat payment takes the showTwoFieldDialog path.
     */
    private var currentAccount: Account? = null
    /**
     * Defaults to true when the extra is absent. When false, showPaymentType hides the wallet row
     * whatever the server sent.
     */
    private var walletEnabled: Boolean = false
    /**
     * Created in onCreate and used for isWXAppInstalled and sendReq; it is lateinit, so it must
     * not be read before onCreate.
     */
    private lateinit var wxApi: IWXAPI
    /**
     * Exposed as a plain field for Java callers. It may be null and is passed on unchanged to the
     * presenter and to CheckPaidActivity.
     */
    @JvmField
    var payType: String? = null

    /**
     * Every later presenter call casts it to DialogActionView, so PayPresenter must implement that
     * interface or those casts throw.
     */
    override fun createPresenter(): MessageView = PayPresenter(lmApplication, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay)

        payUuid = intent.getStringExtra("uuid") ?: ""
        amount = intent.getIntExtra("amount", 0)
        wxApi = WXAPIFactory.createWXAPI(this, LMApplication.WEIXIN_APPID)
        payType = intent.getStringExtra("pay_type")
        eventId = intent.getStringExtra("event_id")

        findViewById<ImageView>(R.id.imgBack).setOnClickListener(this)
        findViewById<TextView>(R.id.txtTitle).setText(R.string.payment_detail)

        // A network image link takes precedence. Without one, the drawable id from "res_id" is
        // used, or 0 if that extra is missing too.
        val imageLink = intent.getStringExtra("image_link")
        if (imageLink == null) {
            findViewById<ImageView>(R.id.imgOpt).setImageResource(intent.getIntExtra("res_id", 0))
        } else {
            GlideApp.with(this).load(imageLink).placeholder(R.drawable.icon_card3).into(findViewById<ImageView>(R.id.imgOpt))
        }

        // amount is in cents
        findViewById<TextView>(R.id.txtPayAmount).text = getString(R.string.CNY_s, DecimalFormat("0.00").format(amount / 100.0))
        findViewById<TextView>(R.id.txtPayDesc).text = intent.getStringExtra("desc")
        findViewById<LinearLayout>(R.id.lytActivate).setOnClickListener(this)
        // The button label gets the yuan value as a Double, so the decimals shown depend on the
        // string resource's format spec.
        findViewById<Button>(R.id.btnPay).text = getString(R.string.confirm_pay_float_yuan, amount / 100.0)
        findViewById<Button>(R.id.btnPay).setOnClickListener(this)

        // Read before the presenter request that follows, so showPaymentType sees the caller's
        // wallet flag.
        walletEnabled = intent.getBooleanExtra("wallet_enable", true)
        (presenter as DialogActionView).showDialog(payUuid)
    }

    /**
     * Fills the method rows from the server's PaymentType. A WeChat or Alipay row is hidden when
     * its info is null or disabled, and made clickable only when enabled. Each isDefault flag sets
     * its checkbox directly, so more than one can end up checked; btnPay then prefers the wallet,
     * then WeChat.
     */
    override fun showPaymentType(paymentType: PaymentType) {
        findViewById<LinearLayout>(R.id.lytPayment).visibility = View.VISIBLE

        val walletPayInfo = paymentType.walletPayInfo
        val wechatPayInfo = paymentType.wechatPayInfo
        val aliPayInfo = paymentType.aliPayInfo
        wechatPayInfo?.let {
            findViewById<TextView>(R.id.txtWechatpayTitle).text = it.name
            findViewById<TextView>(R.id.txtWechatpayDesc).text = it.desc
            findViewById<CheckBox>(R.id.checkboxWechat).isChecked = it.isDefault
            if (it.enable) {
                findViewById<LinearLayout>(R.id.lytWechat).setOnClickListener(this)
            } else {
                findViewById<LinearLayout>(R.id.lytWechat).visibility = View.GONE
            }
        } ?: run {
            findViewById<LinearLayout>(R.id.lytWechat).visibility = View.GONE
        }

        aliPayInfo?.let {
            findViewById<TextView>(R.id.txtAlipayTitle).text = it.name
            findViewById<TextView>(R.id.txtAlipayDesc).text = it.desc
            findViewById<CheckBox>(R.id.checkboxAlipay).isChecked = it.isDefault
            if (it.enable) {
                findViewById<LinearLayout>(R.id.lytAlipay).setOnClickListener(this)
            } else {
                findViewById<LinearLayout>(R.id.lytAlipay).visibility = View.GONE
            }
        } ?: run {
            findViewById<LinearLayout>(R.id.lytAlipay).visibility = View.GONE
        }

        // No click listener is set on the wallet row here; showResultAccount adds it only when the
        // balance covers the amount.
        walletPayInfo?.let {
            findViewById<TextView>(R.id.txtWalletPayTitle).text = it.name
            findViewById<TextView>(R.id.txtWalletPayDesc).text = it.desc
            findViewById<CheckBox>(R.id.checkboxWallet).isChecked = it.isDefault
        }

        (presenter as DialogActionView).dismissDialog()

        // The wallet row is hidden if the caller disabled it, the server sent no wallet info, or
        // that info is not enabled.
        if (!walletEnabled || walletPayInfo == null || !walletPayInfo.enable) {
            findViewById<LinearLayout>(R.id.lytWallet).visibility = View.GONE
        }
    }

    /**
     * With a non-empty message, shows a prompt. On confirm it opens ForgetPayPasswordActivity if
     * isValidated is true, otherwise the result's own intent, and does nothing if that intent is
     * null. With an empty message it goes straight to ForgetPayPasswordActivity.
     */
    override fun showResultValidate(respValidateResult: RespValidateResult) {
        if (!TextUtils.isEmpty(respValidateResult.message)) {
            // Reuses a prompt already attached under this tag, so a second call does not stack
            // another dialog; only a newly created one gets this call's message and listener.
            val dialog = supportFragmentManager.findFragmentByTag("tag_prompt_dialog") as? PromptDialog
                    ?: PromptDialog.newInstance(getString(R.string.warm_prompt), respValidateResult.message, respValidateResult.txtBtn).apply {
                        setListener(object : PromptDialog.PromptListener {
                            override fun onConfirm(dialogFragment: DialogFragment) {
                                if (respValidateResult.isValidated) {
                                    this@PayActivity.startActivity(Intent(this@PayActivity, ForgetPayPasswordActivity::class.java))
                                } else {
                                    respValidateResult.getIntent(this@PayActivity)?.let { this@PayActivity.startActivity(it) }
                                }
                            }

                            override fun onCancel(dialogFragment: DialogFragment) {
                            }
                        })
                    }
            dialog.showSafely(supportFragmentManager, "tag_prompt_dialog")
        } else {
            startActivity(Intent(this, ForgetPayPasswordActivity::class.java))
        }
    }

    /**
     * Copies the server-signed fields one to one into a WeChat PayReq and sends it. The outcome is
     * read later as BaseResp error codes in the ShareResultHolder handler.
     */
    override fun showWechatResult(payWechat: PayWechat) {
        val request = PayReq()
        request.appId = payWechat.appid
        request.partnerId = payWechat.partnerid
        request.prepayId = payWechat.prepayid
        request.packageValue = payWechat.packageValue
        request.nonceStr = payWechat.noncestr
        request.timeStamp = payWechat.timestamp
        request.sign = payWechat.sign
        wxApi.sendReq(request)
    }

    /**
     * Stores the account for btnPay, then sets the WeChat help link and one of three wallet
     * states.
     */
    override fun showResultAccount(account: Account) {
        currentAccount = account
        if (account.isNewPayment) {
            findViewById<TextView>(R.id.txtWechatPayHelp).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txtWechatPayHelp).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Opens the configured help URL. If the config or URL is missing, it starts
                    // loadAppConfig instead, so a later tap may succeed.
                    lmApplication.config?.urlSet?.multiWechatHelp?.let {
                        startActivity(WebActivity.createIntent(this@PayActivity, it))
                    } ?: lmApplication.loadAppConfig()
                }
            })
        } else {
            findViewById<TextView>(R.id.txtWechatPayHelp).visibility = View.GONE
        }

        // Wallet states: needs activation shows the activation row and hides the checkbox. A
        // balance below the amount shows the insufficient note, unchecks and hides the checkbox.
        // Otherwise the checkbox is shown and the row becomes selectable.
        if (account.isNeedActive) {
            findViewById<LinearLayout>(R.id.lytWallet).isSelected = true
            findViewById<TextView>(R.id.txtBalanceInsufficient).visibility = View.GONE
            findViewById<LinearLayout>(R.id.lytActivate).visibility = View.VISIBLE
            findViewById<CheckBox>(R.id.checkboxWallet).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.txtBalance).text = getString(R.string.available_balance_s, account.moneyUseable)
            // availableAmount is compared directly with the cents amount, so both must use one
            // unit; with 500 against 1999, the insufficient branch runs.
            if (account.availableAmount < amount) {
                findViewById<LinearLayout>(R.id.lytWallet).isSelected = true
                findViewById<TextView>(R.id.txtBalanceInsufficient).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.lytActivate).visibility = View.GONE
                // Unchecking matters because showPaymentType may have checked the wallet as
                // default, and btnPay tests the wallet checkbox first.
                findViewById<CheckBox>(R.id.checkboxWallet).isChecked = false
                findViewById<CheckBox>(R.id.checkboxWallet).visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.lytWallet).isSelected = false
                findViewById<LinearLayout>(R.id.lytActivate).visibility = View.GONE
                findViewById<CheckBox>(R.id.checkboxWallet).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.lytWallet).setOnClickListener(this)
            }
        }
    }

    /**
     * Opens paySign as a URI with ACTION_VIEW, but only when WeChat is installed. The prompt flag
     * is set in both branches. A parse or launch exception shows pay_failed and leaves the flag
     * unset.
     */
    override fun showResultSuccess(paySign: String) {
        dismissLoadingDialog()
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(paySign))
            if (wxApi.isWXAppInstalled) {
                startActivity(intent)
            } else {
                showMessageRes(R.string.please_install_wechat_first)
            }
            // ask on return whether the payment went through
            pendingPayPrompt = true
        } catch (e: Exception) {
            showMessageRes(R.string.pay_failed)
        }
    }

    override fun showResultFailure(message: String) {
        dismissLoadingDialog()
        showToast(message)
    }

    override fun showResultPending(message: String) {
        dismissLoadingDialog()
        showToast(message)
    }

    /**
     * Hands the order to CheckPaidActivity with is_fuel_order false, then finishes, so Back does
     * not return here. The WeChat ERR_OK event also routes here.
     */
    override fun showResultError(uuid: String, payType: String?) {
        val intent = Intent(this, CheckPaidActivity::class.java).apply {
            putExtra("order_uuid", uuid)
            putExtra("type", payType)
            putExtra("is_fuel_order", false)
        }
        startActivity(intent)
        finish()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.imgBack -> {
                finish()
            }

            R.id.lytActivate -> {
                startActivity(Intent(this, SetPayPasswordActivity::class.java).apply { putExtra("type", 1) })
            }

            // Checks the wallet first, then WeChat. The analytics value uses integer division, so
            // 1999 cents is logged as 19.
            R.id.btnPay -> {
                val eventParams = mutableMapOf<String, String?>()
                val userInfo = lmApplication.user
                eventParams["user_area"] = userInfo?.areaName
                eventParams["type"] = eventId
                if (findViewById<CheckBox>(R.id.checkboxWallet).isChecked) {
                    // Reuses an attached password dialog by tag. Otherwise a new one sends a
                    // completed password to showThreeFieldDialog, and "forgot" to showConfirm.
                    val dialog = supportFragmentManager.findFragmentByTag("tag_password_dialog") as? PasswordDialog
                            ?: PasswordDialog().apply {
                                this.setListener(object : PasswordDialog.PasswordListener {
                                    override fun onPasswordComplete(password: String) {
                                        (this@PayActivity.presenter as DialogActionView).showThreeFieldDialog(payUuid, password, payType)
                                    }

                                    override fun onForgetPassword() {
                                        (this@PayActivity.presenter as DialogActionView).showConfirm()
                                    }
                                })
                            }
                    dialog.showSafely(supportFragmentManager, "tag_password_dialog")

                    eventParams["pay_type"] = "wallet"
                    MobclickAgent.onEventValue(this@PayActivity, "pay", eventParams, amount / 100)
                } else if (findViewById<CheckBox>(R.id.checkboxWechat).isChecked) {
                    // The analytics event is logged before branching, even if the user-info path
                    // below sends no payment request.
                    if (wxApi.isWXAppInstalled) {
                        eventParams["pay_type"] = "wechat"
                        MobclickAgent.onEventValue(this@PayActivity, "pay", eventParams, amount / 100)
                        // For accounts flagged isNewPayment, showFormDialog needs the user's
                        // account. If it is missing, loadUserInfo runs and the user has to tap Pay
                        // again.
                        if (currentAccount?.isNewPayment == true) {
                            val user = lmApplication.user
                            val account = user?.account
                            if (account == null) {
                                lmApplication.loadUserInfo()
                            } else {
                                (presenter as DialogActionView).showFormDialog(payUuid, account, "lmfx", "/pages/pay/extend-pay")
                            }
                        } else {
                            (presenter as DialogActionView).showTwoFieldDialog(payUuid, payType)
                        }
                    } else {
                        showMessageRes(R.string.please_install_wechat_first)
                    }
                } else if (!findViewById<CheckBox>(R.id.checkboxAlipay).isChecked) {
                    // When no wallet, WeChat or Alipay checkbox is checked, the user is asked to
                    // pick a method.
                    showMessageRes(R.string.please_choose_pay_way_first)
                }
            }

            // Each row click checks its own box and clears the other two, keeping at most one
            // selected.
            R.id.lytWallet -> {
                findViewById<CheckBox>(R.id.checkboxWallet).isChecked = true
                findViewById<CheckBox>(R.id.checkboxWechat).isChecked = false
                findViewById<CheckBox>(R.id.checkboxAlipay).isChecked = false
            }

            R.id.lytWechat -> {
                findViewById<CheckBox>(R.id.checkboxWallet).isChecked = false
                findViewById<CheckBox>(R.id.checkboxWechat).isChecked = true
                findViewById<CheckBox>(R.id.checkboxAlipay).isChecked = false
            }

            R.id.lytAlipay -> {
                findViewById<CheckBox>(R.id.checkboxWallet).isChecked = false
                findViewById<CheckBox>(R.id.checkboxWechat).isChecked = false
                findViewById<CheckBox>(R.id.checkboxAlipay).isChecked = true
            }
        }
    }

    /**
     * Handles the WeChat SDK response. ERR_OK hands off to the paid-check screen, user cancel and
     * ERR_COMM show messages, and other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(shareResultHolder: ShareResultHolder) {
        when (shareResultHolder.resp.errCode) {
            BaseResp.ErrCode.ERR_OK -> {
                showResultError(payUuid, payType)
            }
            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                showMessageRes(R.string.pay_canceled)
            }
            BaseResp.ErrCode.ERR_COMM -> {
                showMessageRes(R.string.pay_failed)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(personalConfigHolder: PersonalConfigHolder) {
    }

    /**
     * A payment refresh event only closes the presenter's dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PaymentRefreshEvent) {
        (presenter as DialogActionView).dismissDialog()
    }

    /**
     * Runs when the activity is visible again after the external payment app. It reuses or creates
     * the "did you pay" prompt with PayConfirm as listener, then clears the flag, so each launch
     * prompts once.
     */
    override fun onStart() {
        super.onStart()
        if (pendingPayPrompt) {
            (supportFragmentManager.findFragmentByTag("tag_pay_prompt_dialog") as? PromptDialog
                    ?: PromptDialog.newInstance(getString(R.string.warm_prompt), getString(R.string.pay_or_not), getString(R.string.paid), getString(R.string.no), false).apply {
                        setListener(PayConfirm(this@PayActivity))
                    }).showSafely(supportFragmentManager, "tag_pay_prompt_dialog")
            pendingPayPrompt = false
        }
    }

    companion object {

        /**
         * Extra keys must match those read in onCreate. amount is in cents, and a null imageLink
         * makes the screen fall back to resId for the icon.
         */
        fun createIntent(context: Context, payType: String?, uuid: String, amount: Int, payDesc: String, resId: Int, walletEnable: Boolean, eventType: String, imageLink: String? = null) =
                Intent(context, PayActivity::class.java).also {
                    it.putExtra("pay_type", payType)
                    it.putExtra("uuid", uuid)
                    it.putExtra("amount", amount)
                    it.putExtra("desc", payDesc)
                    it.putExtra("res_id", resId)
                    it.putExtra("wallet_enable", walletEnable)
                    it.putExtra("event_id", eventType)
                    it.putExtra("image_link", imageLink)
                }
    }
}
