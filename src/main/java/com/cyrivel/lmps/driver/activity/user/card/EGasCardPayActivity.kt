/*
 * Runs the payment screen for a fuel order charged to an electronic gas card, and covers any
 * shortfall with the wallet or WeChat when the card cannot pay it all. onCreate reads the amount,
 * card number and refuel id from the intent and asks the presenter for card data. The presenter
 * then calls back the PaymentView methods here, which fill in the layout, keep the chosen pay way
 * in two checkboxes and start a wallet password dialog, a WeChat SDK request or an external
 * scheme. WeChat results arrive through EventBus, and pendingUuid links them to the order that is
 * passed on to CheckPaidActivity.
 */
package com.cyrivel.lmps.driver.activity.user.card

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.fragment.app.DialogFragment

import com.cyrivel.lmps.driver.R
import app.ui.base.PresenterActivity
import com.cyrivel.lmps.driver.activity.main.WebActivity
import com.cyrivel.lmps.driver.activity.user.CheckPaidActivity
import com.cyrivel.lmps.driver.activity.user.ForgetPayPasswordActivity
import com.cyrivel.lmps.driver.activity.user.SetPayPasswordActivity
import com.cyrivel.lmps.driver.bean.Account
import com.cyrivel.lmps.driver.bean.PayWechat
import com.cyrivel.lmps.driver.bean.PaymentType
import com.cyrivel.lmps.driver.bean.response.RespCanPayOrder
import com.cyrivel.lmps.driver.bean.response.RespCardInfo
import com.cyrivel.lmps.driver.bean.response.RespPayOrder
import com.cyrivel.lmps.driver.bean.response.RespValidateResult
import app.contract.AccountActionView
import app.contract.PaymentView
import app.event.AccountChangedEvent
import app.event.GasCardPayClosedEvent
import app.event.ShareResultHolder
import app.presenter.PaymentPresenter2
import app.dialog.NoticeDialog2
import app.dialog.PasswordDialog
import app.dialog.PromptDialog
import app.ui.card.gas.GasCardPayDialogListener
import app.ui.card.gas.PayFinishListener
import com.jakewharton.rxbinding3.view.clicks
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import io.reactivex.disposables.Disposable

import java.text.DecimalFormat
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_e_gas_card_pay.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EGasCardPayActivity : PresenterActivity(), PaymentView, View.OnClickListener {

    lateinit var wxApi: IWXAPI

    /**
     * Uuid of the order last sent to WeChat; it is read only when an ERR_OK result arrives, so it
     * must be set before the SDK replies.
     */
    @JvmField var pendingUuid: String? = null
    /**
     * Handle to the throttled btnPay click stream built in showAccount, disposed in onDestroy.
     */
    var payClickSubscription: Disposable? = null

    /**
     * Set after an external pay scheme is opened, so the next onStart asks once whether the user
     * has paid.
     */
    var needPayPrompt = false
    var isNewPayment = false
    var isMixPay = false

    lateinit var cardNo: String
    /**
     * Amount in hundredths of the currency unit, as onCreate divides it by 100 for display.
     */
    var payAmount = 0
    /**
     * Part of payAmount the card cannot cover; showAccount compares the wallet balance against it.
     */
    var remainingAmount = 0
    lateinit var refuelUuid: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_e_gas_card_pay)

        txtTitle.setText(R.string.payment_detail)

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
        payAmount = intent.getIntExtra("pay_amount", 0)
        cardNo = intent.getStringExtra("gas_no") ?: ""
        refuelUuid = intent.getStringExtra("refuel_UUID") ?: ""

        // The loading dialog stays up until a callback such as showCardPayment or showPayMessage
        // dismisses it.
        showLoadingDialog()
        presenter<AccountActionView>().showBankInfo(cardNo,refuelUuid)
        val df = DecimalFormat("0.00")
        // With payAmount 12345, "0.00" formats 123.45 as "123.45".
        txtPayAmount.text = getString(R.string.CNY_s, df.format(payAmount.toDouble() / 100))

        imgBack.setOnClickListener(this)
    }

    override fun onStart() {
        super.onStart()
        if (needPayPrompt) {
            var promptDialog = supportFragmentManager
                    .findFragmentByTag("tag_pay_prompt_dialog") as? PromptDialog
            if (promptDialog == null) {
                promptDialog = PromptDialog.Factory.newInstance(
                        getString(R.string.warm_prompt),
                        getString(R.string.pay_or_not),
                        getString(R.string.paid), getString(R.string.no), false)
                promptDialog.setListener(GasCardPayDialogListener(this))
            }
            promptDialog.showSafely(supportFragmentManager, "tag_pay_prompt_dialog")
            // Cleared after showing, so later returns to the screen do not prompt again.
            needPayPrompt = false
        }
    }

    override fun onDestroy() {
        // Posted before the click subscription is disposed, so listeners learn of the close
        // whatever state the payment is in.
        EventBus.getDefault().post(GasCardPayClosedEvent())
        payClickSubscription?.dispose()
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ShareResultHolder) {
        // Result codes other than these three are ignored.
        when (event.resp.errCode) {
            BaseResp.ErrCode.ERR_OK -> {
                // On success the order goes to CheckPaidActivity with type "gas", and this screen
                // finishes; nothing happens if no order was recorded.
                pendingUuid?.let { showPaymentError(it, "gas") }
            }
            BaseResp.ErrCode.ERR_COMM -> {
                showMessageRes(R.string.pay_failed)
            }
            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                showMessageRes(R.string.pay_canceled)
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: AccountChangedEvent) {
        presenter<AccountActionView>().clearAccount()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgBack -> finish()
            // Tapping either row checks its own box and clears the other, so the two stay
            // exclusive after any tap.
            R.id.lytWallet -> {
                checkboxWallet.isChecked = true
                checkboxWechat.isChecked = false
            }
            R.id.lytWechat -> {
                checkboxWallet.isChecked = false
                checkboxWechat.isChecked = true
            }
            R.id.lytActivate -> {
                val intent = Intent(this, SetPayPasswordActivity::class.java)
                // Type 1 is passed as it stands to SetPayPasswordActivity.
                intent.putExtra("type", 1)
                startActivity(intent)
            }
        }
    }

    override fun createPresenter() = PaymentPresenter2(lmApplication, this)

    override fun showValidateResult(result: RespValidateResult) {
        // An empty message skips the prompt and goes straight to ForgetPayPasswordActivity.
        if (TextUtils.isEmpty(result.message)) {
            startActivity(Intent(this, ForgetPayPasswordActivity::class.java))
        } else {
            val frag =
                    supportFragmentManager.findFragmentByTag("tag_prompt_dialog") as? PromptDialog
            // A dialog found by tag is reused as is, with the listener set when it was made; only
            // a new dialog gets a listener bound to this result.
            val dialog = frag ?: PromptDialog.Factory.newInstance(
                    getString(R.string.warm_prompt), result.message, result.txtBtn
            ).also { newDialog ->
                newDialog.setListener(object : PromptDialog.PromptListener {
                    override fun onConfirm(dialog: DialogFragment) {
                        if (result.isValidated)
                            startActivity(Intent(this@EGasCardPayActivity, ForgetPayPasswordActivity::class.java))
                        else {
                            // getIntent may give null, and then confirm does nothing.
                            result.getIntent(this@EGasCardPayActivity)?.let { startActivity(it) }
                        }
                    }

                    override fun onCancel(dialog: DialogFragment) {
                    }
                })
            }
            dialog.showSafely(supportFragmentManager, "tag_prompt_dialog")
        }
    }

    override fun showCardPayment(payment: PaymentType, cardInfo: RespCardInfo) {
        presenter<AccountActionView>().clearAccount()
        txtCardName.text = cardInfo.name
        iconCardType.setImageResource(cardInfo.iconRes)
        txtECardBalance.text = getString(R.string.available_balance_yuan, cardInfo.balance.availableAmountStr)
        lytEGasCard.visibility = View.VISIBLE

        isMixPay = payment.isMixPay
        if (payment.isMixPay) {
            // For example payAmount 10000 with 6000 available on the card leaves 4000 for the
            // wallet or WeChat.
            remainingAmount = payAmount - cardInfo.balance.availableAmount
            tagOtherWay.visibility = View.VISIBLE
            if (payment.isSupportWalletPay) {
                lytWallet.visibility = View.VISIBLE
                val walletInfo = payment.walletPayInfo
                txtWalletPayTitle.text = walletInfo?.name
                txtWalletPayDesc.text = payment.walletPayInfo?.desc
                lytWallet.isSelected = true
                // With no wallet info the box is checked by default, so both boxes can start
                // checked; showPayOrder then takes the wallet because it tests that box first.
                walletInfo?.let {
                    checkboxWallet.isChecked = it.isDefault
                } ?: run {
                    checkboxWallet.isChecked = true
                }
            } else {
                lytWallet.visibility = View.GONE
            }
            if (payment.isSupportWechatPay) {
                lytWechat.visibility = View.VISIBLE
                val wechatInfo = payment.wechatPayInfo
                txtWechatpayTitle.text = wechatInfo?.name
                txtWechatpayDesc.text = payment.wechatPayInfo?.desc
                wechatInfo?.let {
                    checkboxWechat.isChecked = it.isDefault
                } ?: run {
                    checkboxWechat.isChecked = true
                }
                lytWechat.setOnClickListener(this)
            } else {
                lytWechat.visibility = View.GONE
            }
        } else {
            // Without mixed pay, remainingAmount is the full amount and the other pay ways stay
            // hidden.
            remainingAmount = payAmount
            tagOtherWay.visibility = View.GONE
        }
        dismissLoadingDialog()
    }

    override fun showAccount(account: Account) {
        isNewPayment = account.isNewPayment
        if (isNewPayment) {
            txtWechatPayHelp.visibility = View.VISIBLE
            txtWechatPayHelp.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // If the config has no help URL yet, a tap reloads the app config instead, and
                    // a later tap can open the page.
                    val url = lmApplication.config?.urlSet?.multiWechatHelp
                    if (url != null) {
                        startActivity(WebActivity.Launcher.createIntent(this@EGasCardPayActivity, url))
                    } else {
                        lmApplication.loadAppConfig()
                    }
                }
            })
        } else {
            txtWechatPayHelp.visibility = View.GONE
        }

        btnPay.text = getString(R.string.confirm_pay)
        payClickSubscription = btnPay.clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe {
                if (!isMixPay) {
                    // A single-way payment sends the whole payAmount with the card and refuel ids.
                    presenter<AccountActionView>().withdrawAccount(cardNo, refuelUuid, payAmount)
                } else {
                    // A mixed payment needs a second pay way chosen before the presenter is
                    // called.
                    if (!checkboxWallet.isChecked && !checkboxWechat.isChecked) {
                        showMessageRes(R.string.please_choose_pay_way_first)
                        return@subscribe
                    }

                    presenter<AccountActionView>().editBankCard(cardNo,refuelUuid)
                }
            }

        // An account that still needs activation hides and clears the wallet box, leaving only the
        // activation row, which opens SetPayPasswordActivity.
        if (account.isNeedActive) {
            lytWallet.isSelected = true
            txtBalanceInsufficient.visibility = View.GONE
            lytActivate.visibility = View.VISIBLE
            lytActivate.setOnClickListener(this)
            checkboxWallet.visibility = View.GONE
            checkboxWallet.isChecked = false
        } else {
            txtBalance.text = getString(R.string.available_balance_s, account.moneyUseable)
            // remainingAmount is the one set by showCardPayment; if this runs first it is still 0
            // and any balance counts as enough.
            if (account.availableAmount < remainingAmount) {
                // With 3000 available and 4000 remaining, the wallet box is hidden and cleared,
                // and the insufficient-balance note shows.
                lytWallet.isSelected = true
                txtBalanceInsufficient.visibility = View.VISIBLE
                lytActivate.visibility = View.GONE
                checkboxWallet.visibility = View.GONE
                checkboxWallet.isChecked = false
            } else {
                lytWallet.isSelected = false
                lytActivate.visibility = View.GONE
                checkboxWallet.visibility = View.VISIBLE
                // Only a usable wallet gets a click listener on its row, so the hidden case cannot
                // be selected by tapping.
                lytWallet.setOnClickListener(this)
            }
        }
    }

    override fun showPayOrder(data: RespPayOrder) {
        when {
            // The wallet is tested first, so it wins when both boxes are checked.
            checkboxWallet.isChecked -> {
                var passwordDialog = supportFragmentManager
                        .findFragmentByTag("tag_password_dialog") as? PasswordDialog
                if (passwordDialog == null) {
                    passwordDialog = PasswordDialog()
                    passwordDialog.setListener(object : PasswordDialog.PasswordListener {
                        override fun onPasswordComplete(password: String) {
                            // The typed password goes to the presenter with the order uuid and
                            // type "gas".
                            presenter<AccountActionView>().transferAccount(data.order.uuid, password, "gas")
                        }
                        override fun onForgetPassword() {
                            presenter<AccountActionView>().loadAccount()
                        }
                    })
                }
                passwordDialog.showSafely(supportFragmentManager, "tag_password_dialog")
            }
            checkboxWechat.isChecked -> {
                // Stops here with a message when WeChat is not installed, before any request is
                // made.
                if (!wxApi.isWXAppInstalled) {
                    showMessageRes(R.string.please_install_wechat_first)
                    return
                }
                if (isNewPayment) {
                    lmApplication.user?.account?.let {
                        // pendingUuid is recorded only once the request is sent; with no logged-in
                        // account the user info is reloaded and nothing is paid.
                        presenter<AccountActionView>().saveBankCard(data.order.uuid, it, "exampleapp", "/pages/pay/extend-pay")
                        pendingUuid = data.order.uuid
                    } ?: run {
                        lmApplication.loadUserInfo()
                    }
                } else {
                    presenter<AccountActionView>().bindAccount(data.order.uuid, "gas")
                }
            }
        }
    }

    override fun showWechatPay(payWechat: PayWechat, uuid: String) {
        // Recorded before sending so that the ShareResultHolder event can route this order to
        // CheckPaidActivity.
        pendingUuid = uuid
        val request = PayReq().apply {
            appId = payWechat.appid
            partnerId = payWechat.partnerid
            prepayId = payWechat.prepayid
            packageValue = payWechat.packageValue
            nonceStr = payWechat.noncestr
            timeStamp = payWechat.timestamp
            sign = payWechat.sign
        }
        // The result comes back later as a ShareResultHolder event, not as a return value.
        wxApi.sendReq(request)
    }

    override fun showPaymentError(uuid: String, type: String?) {
        // Despite the name, this opens CheckPaidActivity with the order uuid, type and fuel-order
        // flag, then closes the screen.
        startActivity(Intent(this, CheckPaidActivity::class.java).apply {
            putExtra("order_uuid", uuid)
            putExtra("type", type)
            putExtra("is_fuel_order", true)
        })
        finish()
    }

    override fun showPaySuccess(scheme: String) {
        dismissLoadingDialog()
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(scheme))
            // The scheme is opened only when WeChat is installed; otherwise a message is shown.
            if (wxApi.isWXAppInstalled) {
                startActivity(intent)
            } else {
                showMessageRes(R.string.please_install_wechat_first)
            }
            // Also set when WeChat is missing, but skipped when startActivity or Uri.parse throws,
            // as the catch jumps past it.
            needPayPrompt = true
        } catch (e: Exception) {
            showMessageRes(R.string.please_install_wechat_first)
        }
    }

    override fun showPayMessage(msg: String?) {
        dismissLoadingDialog()
        showToast(msg)
        btnPay.text = getString(R.string.click_to_reload)
        // setOnClickListener replaces btnPay's single listener, including the one RxBinding set in
        // showAccount, so a tap now reloads the card data rather than paying.
        btnPay.setOnClickListener {
            showLoadingDialog()
            presenter<AccountActionView>().showBankInfo(cardNo,refuelUuid)
        }
    }

    override fun showPayFailure(msg: String) {
        dismissLoadingDialog()
        showToast(msg)
    }

    override fun showPayPending(msg: String?) {
        dismissLoadingDialog()
        showToast(msg)
    }

    /**
     * A successful payment shows a notice that cannot be cancelled; PayFinishListener handles its
     * button.
     */
    override fun showPayableOrderDetail(data: RespCanPayOrder.Order) {
        dismissLoadingDialog()

        var noticeDialog = supportFragmentManager
                .findFragmentByTag("tag_pay_success") as? NoticeDialog2
        if (noticeDialog == null) {
            noticeDialog = NoticeDialog2.newInstance(getString(R.string.pay_success),
                    getString(R.string.thank_you_for_your_support_of_lmfx),
                    getString(R.string.confirm), R.drawable.icon_success, false)
            noticeDialog.setListener(PayFinishListener(this))
            noticeDialog.isCancelable = false
        }
        noticeDialog.showSafely(supportFragmentManager, "tag_pay_success")
    }

    companion object {

        const val DEFAULT_CODE = 0
    }
}
