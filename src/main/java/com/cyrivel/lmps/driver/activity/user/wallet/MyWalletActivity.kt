/*
 * Shows the wallet's total, withdrawable and frozen balances, with entries to withdraw, recharge,
 * bills, bank cards, invoices and invite rebates. The Account arrives through showWithdrawAccount
 * from WithdrawPresenter2 and is kept in the account field. Until it arrives, withdraw and
 * recharge taps only call closeCamera. An account that needs activation gets a NoticeDialog2
 * leading to SetPayPasswordActivity; otherwise the action layout is revealed. The presenter also
 * drives the withdraw steps through showWithdrawValidate and showWithdrawInfo, and wallet events
 * call closeCamera.
 */
package com.cyrivel.lmps.driver.activity.user.wallet

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.DialogFragment
import app.contract.CameraActionView
import app.contract.WithdrawInfoView
import app.dialog.NoticeDialog2
import app.dialog.PromptDialog
import app.event.WalletActivatedEvent
import app.event.WalletUpdatedEvent
import app.presenter.MessageView
import app.presenter.WithdrawPresenter2
import app.ui.base.PresenterActivity
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.activity.user.RechargeActivity
import com.cyrivel.lmps.driver.activity.user.SetPayPasswordActivity
import com.cyrivel.lmps.driver.bean.Account
import com.cyrivel.lmps.driver.bean.response.RespValidateResult
import com.cyrivel.lmps.driver.bean.response.RespWithdrawInfo
import kotlinx.android.synthetic.main.activity_my_wallet.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyWalletActivity : PresenterActivity(), WithdrawInfoView, View.OnClickListener {

    /**
     * Null until the presenter calls showWithdrawAccount, and checked by the withdraw and recharge
     * taps.
     */
    private var account: Account? = null

    override fun createPresenter(): MessageView = WithdrawPresenter2(lmApplication, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_wallet)

        txtTitle.setText(R.string.my_wallet)

        imgBack.setOnClickListener(this)
        lytWithdraw.setOnClickListener(this)
        lytRecharge.setOnClickListener(this)
        lytDetail.setOnClickListener(this)
        lytBankCard.setOnClickListener(this)
        btnInvoice.setOnClickListener(this)
        lytInviteRebate.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from recharge, bills or password screens.
        presenter<CameraActionView>().closeCamera()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgBack -> finish()
            R.id.lytWithdraw -> {
                // With no account loaded, closeCamera is called instead, and the user must tap
                // again once the account arrives.
                account?.let {
                    if (it.isAllowWithdraw) presenter<CameraActionView>().openCamera() else showMessageRes(R.string.current_balance_cant_withdraw)
                } ?: presenter<CameraActionView>().closeCamera()
            }
            R.id.lytRecharge -> account?.let {
                if (it.isAllowRecharge)
                    startActivity(Intent(this, RechargeActivity::class.java))
                else
                    showMessageRes(R.string.current_balance_cant_recharge)
            } ?: presenter<CameraActionView>().closeCamera()
            R.id.lytDetail -> startActivity(Intent(this, BillActivity::class.java))
            // Opens the card list in non-choosing mode, with an id of 0.
            R.id.lytBankCard -> startActivity(Intent(this, BankCardListActivity::class.java)
                    .putExtra("choose_able", false)
                    .putExtra("id", 0L))

            R.id.btnInvoice -> startActivity(Intent(this, InvoiceListActivity::class.java))
            R.id.lytInviteRebate -> startActivity(Intent(this, InviteRebateActivity::class.java))
        }
    }

    override fun showWithdrawAccount(account: Account) {
        this.account = account
        txtTotalMoney.text = account.totalBalance
        txtWithdrawableMoney.text = account.moneyWithdrawAble
        txtFrozenMoney.text = account.moneyFrozen

        // When activation is needed, lytHandle and its entries are left as the layout sets them.
        // The dialog is looked up by tag first, so repeated calls reuse one instance.
        if (account.isNeedActive) {
            var dialog = supportFragmentManager.findFragmentByTag("tag_active_dialog") as? NoticeDialog2
            if (dialog == null) {
                val title = getString(R.string.set_password)
                val content = getString(R.string.set_wallet_password_hint)
                val btnText = getString(R.string.set_immediately)
                dialog = NoticeDialog2.newInstance(title, content, btnText, R.drawable.icon_lock, true)
                dialog.setListener(object : NoticeDialog2.NoticeListener {
                    override fun onNoticeConfirmed(dialog: DialogFragment) {
                        startActivity(SetPayPasswordActivity.createIntent(this@MyWalletActivity, 1, null))
                    }
                })
            }
            dialog.showSafely(supportFragmentManager, "tag_active_dialog")
        } else {
            lytHandle.visibility = View.VISIBLE
            // Withdraw, recharge and invite rebate each follow their own account flag, while
            // detail and bank card are always shown.
            lytWithdraw.visibility = if (account.isAllowWithdraw) View.VISIBLE else View.GONE
            lytRecharge.visibility = if (account.isAllowRecharge) View.VISIBLE else View.GONE
            lytInviteRebate.visibility = if (account.showInviteRebateEntrance) View.VISIBLE else View.GONE
            lytDetail.visibility = View.VISIBLE
            lytBankCard.visibility = View.VISIBLE
        }
    }

    override fun showWithdrawInfo(respWithdrawInfo: RespWithdrawInfo) {
        val intent = Intent(this@MyWalletActivity, WithdrawActivity::class.java)
        intent.putExtra("info", respWithdrawInfo)
        startActivity(intent)
    }

    override fun showWithdrawValidate(result: RespValidateResult) {
        // With an empty message, no dialog is shown and takePhoto is called at once.
        if (!TextUtils.isEmpty(result.message)) {
            var dialog = supportFragmentManager.findFragmentByTag("tag_prompt_dialog") as? PromptDialog
            if (dialog == null) {
                dialog = PromptDialog.factory.createDefault(
                        title = getString(R.string.warm_prompt),
                        hint = result.message,
                        btnText = result.txtBtn)
                dialog.listener = object : PromptDialog.PromptListener {
                    override fun onConfirm(dialog: DialogFragment) {
                        // A validated result goes on to takePhoto. Otherwise the result supplies
                        // its own intent, and nothing happens when that intent is null.
                        if (result.isValidated) presenter<CameraActionView>().takePhoto() else result.getIntent(this@MyWalletActivity)?.let { startActivity(it) }
                    }

                    override fun onCancel(dialog: DialogFragment) {
                    }
                }
            }
            dialog.showSafely(supportFragmentManager, "tag_prompt_dialog")
        } else {
            presenter<CameraActionView>().takePhoto()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: WalletActivatedEvent) {
        (supportFragmentManager.findFragmentByTag("tag_active_dialog") as? NoticeDialog2)?.dismiss()
        presenter<CameraActionView>().closeCamera()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: WalletUpdatedEvent) {
        presenter<CameraActionView>().closeCamera()
    }
}
