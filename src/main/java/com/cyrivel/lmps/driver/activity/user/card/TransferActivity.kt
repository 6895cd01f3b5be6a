/*
 * Handles a balance transfer from a card to a receiver phone number. The "card_no" extra is handed
 * to the presenter at start, and the presenter reports back through CardQueryCallback with card
 * details, a validation result or a trade uuid. Tapping transfer checks the amount and phone, then
 * chains a confirm prompt into a password dialog whose listener is a TransferPasswordListener
 * bound to this activity. Each dialog is looked up by its fragment tag before it is created, so an
 * existing instance is reused. A trade uuid posts a CompanyCardChangedEvent, opens
 * TransferResultActivity and closes this screen.
 */
package com.cyrivel.lmps.driver.activity.user.card

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.DialogFragment
import app.contract.CardQueryCallback
import app.contract.ContactActionView
import app.dialog.PasswordDialog
import app.dialog.PromptDialog
import app.event.CompanyCardChangedEvent as Event1
import app.links.DecimalInputFilter
import app.presenter.GasCardPresenter5
import app.presenter.MessageView
import app.ui.base.PresenterActivity
import app.ui.card.gas.TransferPasswordListener
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.activity.user.ForgetPayPasswordActivity
import com.cyrivel.lmps.driver.bean.response.RespCardInfo
import com.cyrivel.lmps.driver.bean.response.RespValidateResult
import kotlinx.android.synthetic.main.activity_transfer.*
import org.greenrobot.eventbus.EventBus

class TransferActivity : PresenterActivity(), CardQueryCallback, View.OnClickListener {

    @JvmField var cardNo = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transfer)
        cardNo = intent.getStringExtra("card_no") ?: ""
        (getPresenter() as ContactActionView).deleteContact(cardNo)
        txtTitle.setText(R.string.amount_transfer)


        imgBack.setOnClickListener(this)
        btnTransfer.setOnClickListener(this)
        etAmount.setFilters(arrayOf(DecimalInputFilter(0, 0, 3)))
    }

    override fun createPresenter(): MessageView {
        return GasCardPresenter5(lmApplication, this)
    }

    /**
     * Fills the card type, number and available balance from the presenter's card info.
     */
    override fun showCardInfo(cardInfo: RespCardInfo) {
        cardTypeName.text = cardInfo.typeName
        txtCardNo.text = cardInfo.gcCardNo
        txtBalance.text = cardInfo.balance.availableAmountStr
    }

    @SuppressLint("StringFormatMatches")
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgBack -> finish()
            R.id.btnTransfer -> {
                if (TextUtils.isEmpty(etAmount.text.toString())) {//请填周转金额
                    showMessageRes(R.string.input_amount_plz)
                } else if (etAmount.text.toString().toDouble() <= 0) {//请填写正确的金额
                    showMessageRes(R.string.input_right_amount_plz)
                } else if (TextUtils.isEmpty(etPhone.text.toString())) {//请填写收款账号
                    showMessageRes(R.string.input_receiver_phone_plz)
                } else {
                    // When the tagged dialog already exists it is shown as is. Its content keeps
                    // the amount and phone from when it was built, not the current input.
                    val tag = "tag_confirm_prompt_dialog"
                    val fragmentManager = supportFragmentManager
                    var dialog = fragmentManager.findFragmentByTag(tag) as? PromptDialog
                    if (dialog == null) {
                        val content = getString(R.string.confirm_transfer_info_content, etAmount.text.toString(), etPhone.text.toString())
                        dialog = PromptDialog.newInstance(getString(R.string.confirm_transfer_info), content)
                        dialog.setListener(object : PromptDialog.PromptListener {
                            override fun onCancel(dialog: DialogFragment) {
                            }

                            // Confirming opens the password dialog, which reuses any tagged
                            // instance; password entry is handled by TransferPasswordListener,
                            // which receives this activity.
                            override fun onConfirm(dialog: DialogFragment) {
                                val passwordTag = "tag_password_dialog"
                                val manager = supportFragmentManager
                                var passwordDialog = manager.findFragmentByTag(passwordTag) as? PasswordDialog
                                if (passwordDialog == null) {
                                    passwordDialog = PasswordDialog()
                                    passwordDialog.setListener(TransferPasswordListener(this@TransferActivity))
                                }
                                passwordDialog.showSafely(manager, passwordTag)
                            }
                        })
                    }
                    dialog.showSafely(fragmentManager, tag)
                }
            }
        }
    }


    /**
     * Receives a trade uuid and posts the card-changed event before it opens the result screen
     * with "trade_uuid". This screen then finishes, so Back does not return to it.
     */
    override fun showError(tradeUUID: String) {
        EventBus.getDefault().post(Event1())
        val resultIntent = Intent(this, TransferResultActivity::class.java)
        resultIntent.putExtra("trade_uuid", tradeUUID)
        startActivity(resultIntent)
        finish()
    }

    /**
     * A non-empty message is shown in a prompt whose button text comes from the result; without a
     * message the user goes straight to ForgetPayPasswordActivity.
     */
    override fun showValidateResult(result: RespValidateResult) {
        if (!TextUtils.isEmpty(result.message)) {
            val tag = "tag_prompt_dialog"
            val fragmentManager = supportFragmentManager
            var dialog = fragmentManager.findFragmentByTag(tag) as? PromptDialog
            if (dialog == null) {
                dialog = PromptDialog.newInstance(getString(R.string.warm_prompt), result.message, result.txtBtn)
                dialog.setListener(object : PromptDialog.PromptListener {
                    override fun onCancel(dialog: DialogFragment) {
                    }

                    override fun onConfirm(dialog: DialogFragment) {
                        // On confirm, a validated result leads to the forgot-password screen;
                        // otherwise the intent the result builds is started, and nothing happens
                        // if it is null.
                        if (result.isValidated) {
                            //去忘记密码
                            startActivity(Intent(this@TransferActivity, ForgetPayPasswordActivity::class.java))
                        } else {
                            val intent = result.getIntent(this@TransferActivity)
                            if (intent != null) {
                                startActivity(intent)
                            }
                        }
                    }
                })
            }
            dialog.showSafely(fragmentManager, tag)
        } else {
            startActivity(Intent(this, ForgetPayPasswordActivity::class.java))
        }
    }

}
