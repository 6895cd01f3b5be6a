/*
 * Lets the user enter an exchange code. Both clicks go through ExchangeCouponClickListener, which
 * checks the code and hands it to the presenter, and the presenter reports success through
 * showCompleted, which asks whether to exchange another code.
 */
package com.cyrivel.lmps.driver.activity.user

import android.os.Bundle
import app.dialog.PromptDialog
import app.contract.SimpleCallback
import app.presenter.CouponPresenter2
import app.presenter.MessageView
import app.ui.base.PresenterActivity
import com.cyrivel.lmps.driver.R
import kotlinx.android.synthetic.main.activity_exchange_coupon.*
import androidx.fragment.app.DialogFragment

class ExchangeCouponActivity : PresenterActivity(), SimpleCallback {
    override fun createPresenter(): MessageView = CouponPresenter2(lmApplication, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exchange_coupon)
        imgBack.setOnClickListener(ExchangeCouponClickListener(ExchangeCouponClickListener.KIND_BACK, this))
        txtTitle.setText(R.string.exchange_code)
        txtTips.text = getString(R.string.exchange_tips3, lmApplication.personalConfig?.configConstant?.eGasCardCustomerHotline)
        btnExchange.setOnClickListener(ExchangeCouponClickListener(ExchangeCouponClickListener.KIND_EXCHANGE, this))
    }

    override fun showCompleted() {
        // A dialog already registered under the same tag is reused, so repeated successes show one
        // dialog; a reused dialog keeps the listener it was given when first created.
        var dialog = supportFragmentManager.findFragmentByTag("ex_success_tag") as? PromptDialog
        if (dialog == null) {
            dialog = PromptDialog.createDefault(getString(R.string.exchange_success), getString(R.string.need_continue_exchange),
                    getString(R.string.continue_exchange))
            dialog.setListener(object : PromptDialog.PromptListener {
                override fun onConfirm(dialog: DialogFragment) {
                    // Clearing the field leaves the screen ready for the next code.
                    editCode.setText("")
                }

                override fun onCancel(dialog: DialogFragment) {
                    // Declining another exchange closes the screen.
                    finish()
                }
            })
        }
        dialog.showSafely(supportFragmentManager, "ex_success_tag")
    }
}
