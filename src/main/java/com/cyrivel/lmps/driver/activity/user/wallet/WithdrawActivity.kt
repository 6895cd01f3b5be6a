/*
 * Runs a screen for withdrawing an account balance to a bank card. onCreate reads a
 * RespWithdrawInfo from the launching intent, finishing at once if it is absent, then fills the
 * tip, card and amount-hint views and wires the click listener. An amount watcher keeps at most
 * two decimals and enables both action buttons only while the amount times 100, rounded, is within
 * accountAmountWithDrawable. The code button and the next-step button re-run the same checks
 * before opening a prompt or password dialog whose listeners get this activity and the amount.
 * Results come back through the ValidateCallback methods, and a Handler countdown shares
 * countdownSeconds with showValidateError.
 */
package com.cyrivel.lmps.driver.activity.user.wallet

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.glide.AppRequestManager
import app.contract.AmountCallback
import app.contract.ValidateCallback
import app.dialog.NoticeDialog2
import app.dialog.PasswordDialog
import app.dialog.PromptDialog
import app.presenter.MessageView
import app.presenter.WithdrawPresenter
import app.ui.base.PresenterActivity
import app.wallet.action.WithdrawConfirmListener
import app.wallet.action.WithdrawPasswordListener
import com.bumptech.glide.Glide
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.activity.user.ForgetPayPasswordActivity
import com.cyrivel.lmps.driver.bean.BankCard
import com.cyrivel.lmps.driver.bean.response.RespValidateResult
import com.cyrivel.lmps.driver.bean.response.RespWithdrawInfo
import kotlin.math.roundToInt

class WithdrawActivity : PresenterActivity(), ValidateCallback, View.OnClickListener {

    /**
     * Assigned in onCreate from the "info" extra before any view is wired; being lateinit, reading
     * it earlier throws.
     */
    private lateinit var withdrawInfo: RespWithdrawInfo
    @JvmField
    var bankCard: BankCard? = null

    /**
     * An empty message skips the dialog and opens ForgetPayPasswordActivity directly. Otherwise a
     * PromptDialog already under the tag is reused, and only a newly created one gets this
     * listener: on confirm, a validated result opens ForgetPayPasswordActivity and an unvalidated
     * one starts the intent from result.getIntent, doing nothing when that is null.
     */
    override fun showValidateResult(result: RespValidateResult) {
        if (TextUtils.isEmpty(result.message)) {
            startActivity(Intent(this, ForgetPayPasswordActivity::class.java))
            return
        }
        val fragment = supportFragmentManager.findFragmentByTag("tag_prompt_dialog") as? PromptDialog
                ?: PromptDialog.Factory.createDefault(getString(R.string.warm_prompt), result.message,
                result.txtBtn).also {
            it.setListener(object : PromptDialog.PromptListener {
                override fun onConfirm(dialog: DialogFragment) {
                    if (result.isValidated) {
                        startActivity(Intent(this@WithdrawActivity, ForgetPayPasswordActivity::class.java))
                    } else {
                        result.getIntent(this@WithdrawActivity)?.let {
                            startActivity(it)
                        }
                    }
                }

                override fun onCancel(dialog: DialogFragment) {
                }
            })
        }
        // Uses the same tag as the lookup above, so a later call finds this instance instead of
        // stacking a second dialog.
        fragment.show(supportFragmentManager, "tag_prompt_dialog")
    }

    /**
     * Shows msg, then locks the amount field and the code button and starts the countdown; only
     * countdownTask re-enables the button.
     */
    override fun showValidateError(msg: String?) {
        showMessage(msg, R.string.verify_code_sent)

        val editAmount = findViewById<EditText>(R.id.editAmount)
        editAmount.isEnabled = false

        val btnGet = findViewById<Button>(R.id.btnGetVerifyCode)
        btnGet.isEnabled = false


        // The label shows 60 at once; countdownTask decrements before testing, so ticks show 59
        // down to 1 and the tick that reaches 0 re-enables the button, about 60 seconds after this
        // call.
        countdownSeconds = 60
        val btnGetVerifyCode = findViewById<Button>(R.id.btnGetVerifyCode)
        btnGetVerifyCode.text = getString(R.string.x_second_retry, countdownSeconds)

        handler.postDelayed(countdownTask, 1000L)

    }

    /**
     * An empty msg falls back to withdrawTip.timeTip, and if that is null too the body repeats the
     * withdraw_apply_success title. Only a newly created dialog gets the listener that finishes
     * the activity on confirm.
     */
    override fun showValidateMessage(msg: String?) {
        var message = msg
        if (TextUtils.isEmpty(message)) {
            message = withdrawInfo.withdrawTip?.timeTip
        }
        val dialog = supportFragmentManager.findFragmentByTag("tag_success_dialog") as? NoticeDialog2 ?: NoticeDialog2.newInstance(getString(R.string.withdraw_apply_success),
                message ?: getString(R.string.withdraw_apply_success), getString(R.string.confirm), R.drawable.icon_success, false).also {
            it.setListener(object : NoticeDialog2.NoticeListener {
                override fun onNoticeConfirmed(dialogFragment: DialogFragment) {
                    finish()
                }
            })
        }
        dialog.show(supportFragmentManager, "tag_success_dialog")
    }

    /**
     * The presenter is built with this activity as its view; presenterOf later casts it to
     * AmountCallback.
     */
    override fun createPresenter(): MessageView {
        return WithdrawPresenter(lmApplication, this)
    }

    /**
     * Only request code 50 is handled here, which both the card-list and add-card launches use;
     * other codes go to super. Result codes 80 and 47 both read the "card" extra and show its name
     * and icon, and 47 also hides the bind-card prompt. Any other result code leaves bankCard as
     * it was.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            50 -> {
                when (resultCode) {
                    80 -> {
                        bankCard = data?.getParcelableExtra("card")
                        bankCard?.let {
                            findViewById<TextView>(R.id.txtBankCard).text = it.displayName
                            (Glide.with(this@WithdrawActivity) as AppRequestManager)
                                    .load(it.iconImageUrl)
                                    .placeholder(R.drawable.icon_card3)
                                    .into(findViewById<ImageView>(R.id.imgBankCard))
                        }
                    }
                    47 -> {
                        bankCard = data?.getParcelableExtra("card")
                        bankCard?.let {
                            findViewById<TextView>(R.id.txtBindBankCard).visibility = View.GONE
                            findViewById<TextView>(R.id.txtBankCard).text = it.displayName

                            (Glide.with(this@WithdrawActivity) as AppRequestManager)
                                    .load(it.iconImageUrl)
                                    .placeholder(R.drawable.icon_card3)
                                    .into(findViewById<ImageView>(R.id.imgBankCard))
                        }
                    }
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.imgBack -> finish()
            // With a card, opens the list in choose mode with the current card id; with none,
            // opens AddBankCardActivity. Both use request code 50 so onActivityResult sees either
            // result.
            R.id.lytBankCard -> {//选择银行卡
                bankCard?.run {
                    val intent = Intent(this@WithdrawActivity, BankCardListActivity::class.java)
                    intent.putExtra("choose_able", true)
                    intent.putExtra("id", this.id)
                    startActivityForResult(intent, 50)
                } ?: startActivityForResult(Intent(this@WithdrawActivity, AddBankCardActivity::class.java), 50)
            }
            // Checks run in order: card, non-empty amount, positive number, within balance. Each
            // failure shows a message, focusing the amount field for amount failures, and returns
            // before any dialog.
            R.id.btnGetVerifyCode -> {//获取验证码
                if (bankCard == null) {
                    showMessageRes(R.string.please_choose_bank_card_first)
                    return
                }

                val amount = findViewById<EditText>(R.id.editAmount).text.toString().trim()
                if (TextUtils.isEmpty(amount)) {
                    findViewById<EditText>(R.id.editAmount).requestFocus()
                    showMessageRes(R.string.please_input_amount_of_withdraw_first)
                    return
                }

                // Text that fails to parse becomes 0.0, so it hits the zero message below just
                // like a literal zero.
                val mny: Double = try {
                    amount.toDouble()
                } catch (e: Exception) {
                    0.0
                }
                if (mny <= 0) {
                    findViewById<EditText>(R.id.editAmount).requestFocus()
                    showMessageRes(R.string.withdraw_amount_cant_be_zero)
                    return
                }

                // Treats accountAmountWithDrawable as hundredths of the typed unit: 12.34 gives
                // 1234 after rounding, which passes when the balance is 1234 and fails at 1233.
                if ((mny * 100).roundToInt() > withdrawInfo.accountAmountWithDrawable) {
                    findViewById<EditText>(R.id.editAmount).requestFocus()
                    showMessageRes(R.string.input_amount_larger_than_withdraw_able_amount)
                    return
                }

                // A dialog already under "withdrawDialog" is reused: if its prompt view exists the
                // text is replaced directly, otherwise the text is stored in pendingPromptText and
                // pendingPrompt is cleared. The listener is set on every click so it carries the
                // current mny.
                var promptDialog = supportFragmentManager.findFragmentByTag("withdrawDialog") as? PromptDialog
                // Embeds the trimmed text as typed rather than the parsed value, followed by
                // getAmountTip(mny).
                val msg = "本次提现金额¥$amount,${withdrawInfo.getAmountTip(mny)},确认获取验证码?"
                if (promptDialog == null) {
                    promptDialog = PromptDialog.Factory.createDefault(getString(R.string.warm_prompt), msg)
                } else {
                    val textPrompt = promptDialog.promptView
                    if (textPrompt != null) {
                        textPrompt.text = msg
                    } else {
                        promptDialog.pendingPrompt = null
                        promptDialog.pendingPromptText = msg
                    }
                }
                promptDialog.setListener(WithdrawConfirmListener(this@WithdrawActivity, mny))
                promptDialog.show(supportFragmentManager, "withdrawDialog")
            }
            // Parses before checking, then runs the same checks as the code button, plus a
            // non-empty verification code last.
            R.id.btnNextStep -> {//下一步
                val amount = findViewById<EditText>(R.id.editAmount).text.toString().trim()

                val mny: Double = try {
                    amount.toDouble()
                } catch (e: Exception) {
                    0.0
                }

                val verifyCode = findViewById<EditText>(R.id.editVerifyCode).text.toString().trim()

                if (bankCard == null) {
                    showMessageRes(R.string.please_choose_bank_card_first)

                    return
                }

                if (TextUtils.isEmpty(amount)) {
                    findViewById<EditText>(R.id.editAmount).requestFocus()
                    showMessageRes(R.string.please_input_amount_of_withdraw_first)
                    return
                }

                if (mny <= 0) {
                    findViewById<EditText>(R.id.editAmount).requestFocus()
                    showMessageRes(R.string.withdraw_amount_cant_be_zero)
                    return
                }

                if ((mny * 100).roundToInt() > withdrawInfo.accountAmountWithDrawable) {
                    findViewById<EditText>(R.id.editAmount).requestFocus()
                    showMessageRes(R.string.input_amount_larger_than_withdraw_able_amount)
                    return
                }

                if (TextUtils.isEmpty(verifyCode)) {
                    findViewById<EditText>(R.id.editVerifyCode).requestFocus()
                    showMessageRes(R.string.please_input_verify_code_first)
                    return
                }

                (supportFragmentManager.findFragmentByTag("tag_password_dialog") as? PasswordDialog
                        ?: PasswordDialog().apply {
                            // The listener gets this activity together with the amount and code
                            // read at this click.
                            setListener(WithdrawPasswordListener(this@WithdrawActivity, mny, verifyCode))
                        }).show(supportFragmentManager, "tag_password_dialog")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_withdraw)

        // Without the "info" extra the activity finishes and returns before wiring any view, so no
        // click can reach the unset withdrawInfo.
        withdrawInfo = intent.getParcelableExtra("info") ?: let {
            finish()
            return
        }

        findViewById<ImageView>(R.id.imgBack).setOnClickListener(this)
        findViewById<TextView>(R.id.txtTitle).setText(R.string.account_withdraw)

        // A null tip hides the whole lytTip container. timeTip is set on the next line regardless,
        // and a null there leaves txtTimeTip empty.
        if (withdrawInfo.withdrawTip?.tip == null) {
            findViewById<LinearLayout>(R.id.lytTip).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.txtTip).text = withdrawInfo.withdrawTip?.tip
        }

        findViewById<TextView>(R.id.txtTimeTip).text = withdrawInfo.withdrawTip?.timeTip

        // Without a default card, shows the "without" text and the bind prompt; with one, shows
        // its name and loads its icon with icon_card3 as placeholder.
        bankCard = withdrawInfo.defaultBankCard
        if (bankCard == null) {
            findViewById<TextView>(R.id.txtBankCard).setText(R.string.without)
            findViewById<TextView>(R.id.txtBindBankCard).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.txtBankCard).text = bankCard?.displayName
            (Glide.with(this@WithdrawActivity) as AppRequestManager)
                    .load(bankCard?.iconImageUrl)
                    .placeholder(R.drawable.icon_card3)
                    .into(findViewById<ImageView>(R.id.imgBankCard))
        }

        findViewById<EditText>(R.id.editAmount).hint = withdrawInfo.accountInfo?.amountHint

        findViewById<EditText>(R.id.editAmount).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // Each setText call here re-enters this watcher with the corrected text. For "3.456"
            // the point is at index 1 and 5-1-1=3 is over 2, so the text becomes subSequence(0,4),
            // "3.45", with the cursor at the end. A lone "." becomes "0." with the cursor after
            // the point, and a leading 0 followed by anything but "." is cut back to "0", e.g.
            // "05" becomes "0".
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                var s = s
                if (s.toString().contains(".")) {
                    if (s.length - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3)
                        findViewById<EditText>(R.id.editAmount).setText(s)
                        findViewById<EditText>(R.id.editAmount).setSelection(s.length)
                    }
                }

                if (s.toString().trim() == ".") {
                    s = "0$s"
                    findViewById<EditText>(R.id.editAmount).setText(s)
                    findViewById<EditText>(R.id.editAmount).setSelection(2)
                }

                if (s.toString().startsWith("0")) {
                    if (s.toString().trim().length > 1) {
                        if (s.toString().substring(1, 2) != ".") {
                            findViewById<EditText>(R.id.editAmount).setText(s.subSequence(0, 1))
                            findViewById<EditText>(R.id.editAmount).setSelection(1)
                        }
                    }

                }
            }

            // Returns early for text like "05", a leading 0 followed by a non-point, which
            // onTextChanged resets to "0".
            override fun afterTextChanged(s: Editable) {
                if (s.toString().startsWith("0")) {
                    if (s.toString().trim().length > 1) {
                        if (s.toString().substring(1, 2) != ".") {
                            return
                        }
                    }
                }
                // An empty field clears the charge line but leaves both buttons as they were;
                // unparseable text is shown and compared as 0.0.
                val amount = s.toString().trim()
                if (TextUtils.isEmpty(amount)) {
                    findViewById<TextView>(R.id.txtExtraCharge).setText("")
                } else {
                    val mny: Double = try {
                        amount.toDouble()
                    } catch (e: Exception) {
                        0.0
                    }

                    findViewById<TextView>(R.id.txtExtraCharge).text = withdrawInfo.getAmountTip(mny)

                    // This check uses the amount times 100, as the click handlers do.
                    findViewById<Button>(R.id.btnGetVerifyCode).isEnabled = (mny * 100).roundToInt() <= withdrawInfo.accountAmountWithDrawable
                    findViewById<Button>(R.id.btnNextStep).isEnabled = (mny * 100).roundToInt() <= withdrawInfo.accountAmountWithDrawable
                }
            }
        })
        findViewById<LinearLayout>(R.id.lytBankCard).setOnClickListener(this)
        findViewById<Button>(R.id.btnGetVerifyCode).setOnClickListener(this)
        findViewById<Button>(R.id.btnNextStep).setOnClickListener(this)
    }


    /**
     * The no-argument Handler uses the looper of the thread that builds the activity, the main
     * thread, so countdownTask updates views there.
     */
    private val handler = Handler()
    /**
     * Seconds left on the retry label; showValidateError sets it to 60 and countdownTask counts it
     * down.
     */
    private var countdownSeconds: Int = 0

    /**
     * Removing every pending callback, including a running countdown, keeps countdownTask from
     * touching this activity's views after it is destroyed.
     */
    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Reschedules itself every 1000 ms while seconds remain; at zero it stops posting and restores
     * the button to reobtain_verify_code.
     */
    private val countdownTask = object : Runnable {
        override fun run() {
            if (--countdownSeconds > 0) {
                findViewById<Button>(R.id.btnGetVerifyCode).text = getString(R.string.x_second_retry, countdownSeconds)
                handler.postDelayed(this, 1000L)
            } else {
                findViewById<Button>(R.id.btnGetVerifyCode).isEnabled = true
                findViewById<Button>(R.id.btnGetVerifyCode).setText(R.string.reobtain_verify_code)
            }
        }
    }

    companion object {

        @JvmStatic
        fun presenterOf(activity: WithdrawActivity): AmountCallback {
            return activity.getPresenter() as AmountCallback
        }

        /**
         * Reads the lateinit field directly, so calling it before onCreate has assigned it throws.
         */
        fun getWithdrawInfo(activity: WithdrawActivity): RespWithdrawInfo {
            return activity.withdrawInfo
        }
    }
}
