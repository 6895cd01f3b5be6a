/*
 * Collects a six-digit pay password twice on a custom keyboard, then hands it to the presenter.
 * Step 1 fills password and step 2 fills confirmPassword. Digit and backspace callbacks from
 * KeyboardAdapter edit the buffer of the current step and show or hide the matching dot among six
 * shared views. A mismatch opens a dialog whose confirm resets everything to step 1. Complete
 * picks one of three presenter calls by payType, and showNotice is the callback that posts an
 * event and closes the screen.
 */
package com.cyrivel.lmps.driver.activity.user

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import app.contract.MiroroInviteActionView
import app.contract.NoticeView2
import app.decoration.GridDividerDecoration
import app.dialog.PromptDialog
import app.event.AccountChangedEvent as PayPasswordSetEvent
import app.presenter.BasePresenter
import app.presenter.PayPasswordPresenter
import app.ui.adapter.KeyboardAdapter
import app.ui.base.PresenterActivity
import com.cyrivel.lmps.driver.R
import kotlinx.android.synthetic.main.activity_set_pay_password.*
import org.greenrobot.eventbus.EventBus
import java.lang.StringBuffer

class SetPayPasswordActivity : PresenterActivity(), NoticeView2, KeyboardAdapter.KeyboardListener, View.OnClickListener {

    /**
     * Dot views shared by both steps: pwdViews[i] is visible once digit i+1 is entered, so every
     * dot is hidden when the step changes.
     */
    private val pwdViews = arrayOfNulls<View>(6)
    /**
     * 1 means first entry; any other value (only 2 is set) means confirmation.
     */
    private var step: Int = 0

    /**
     * On reset these buffers are replaced with new ones rather than cleared.
     */
    private var password = StringBuffer("")
    private var confirmPassword = StringBuffer("")
    private val keyboardAdapter = KeyboardAdapter()
    /**
     * Chosen from the "type" extra (default 1); it sets the title and which presenter call
     * Complete makes.
     */
    private var payType: Int = 0
    private var oldPassword: String? = null

    override fun createPresenter(): BasePresenter {
        return PayPasswordPresenter(lmApplication, this)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_set_pay_password)

        payType = intent.getIntExtra("type", 1)
        oldPassword = intent.getStringExtra("oldPassword")
        step = 1
        imgBack.setOnClickListener(this)
        // Only type 1 gets the set title; every other type shows the reset title.
        if (payType == 1) {
            txtTitle.setText(R.string.set_pay_password)
        } else {
            txtTitle.setText(R.string.reset_pay_password)
        }

        pwdViews[0] = imgPwd1
        pwdViews[1] = imgPwd2
        pwdViews[2] = imgPwd3
        pwdViews[3] = imgPwd4
        pwdViews[4] = imgPwd5
        pwdViews[5] = imgPwd6

        recyclerView.layoutManager = GridLayoutManager(this, 3)
        recyclerView.addItemDecoration(GridDividerDecoration(this, R.drawable.divider_1w_1h_color))
        recyclerView.adapter = keyboardAdapter
        keyboardAdapter.setListener(this)
        lytContainer.setOnClickListener(this)
        lytPassword.setOnClickListener(this)
        btnComplete.setOnClickListener(this)
    }

    /**
     * Example: in step 1 with five digits, the sixth digit hides all dots instead of showing a
     * sixth one, so step 2 starts with an empty row. Digits beyond six are ignored in both steps.
     */
    override fun onDigitSelected(digit: Int) {
        if (step == 1) {
            if (password.length < 6) {
                password.append(digit)
                if (password.length == 6) {
                    for (i in pwdViews.indices) {
                        pwdViews[i]?.visibility = View.INVISIBLE
                    }
                    step = 2
                    txtTip.setText(R.string.please_input_again_to_confirm)
                    btnComplete.isEnabled = false
                    btnComplete.visibility = View.VISIBLE
                } else {
                    // The index is length - 1: after a third digit, length 3 shows pwdViews[2].
                    pwdViews[password.length - 1]?.visibility = View.VISIBLE
                }
            }
        } else {
            if (confirmPassword.length < 6) {
                confirmPassword.append(digit)

                // In step 2 the dot is shown before the length check, so all six dots stay visible
                // at completion.
                pwdViews[confirmPassword.length - 1]?.visibility = View.VISIBLE

                if (confirmPassword.length == 6) {
                    // Complete is enabled even when the entries differ; the mismatch dialog
                    // appears at once, and onClick compares again before sending.
                    btnComplete.isEnabled = true

                    if (confirmPassword.toString() != password.toString()) {
                        showDifferentPasswordDialog()
                    }
                }
            }
        }
    }

    /**
     * Removes the last digit and hides the dot at the same index; e.g. four digits deletes index 3
     * and hides pwdViews[3]. Backspace in step 2 never goes back to step 1.
     */
    override fun onBackspace() {
        if (step == 1) {
            if (password.isNotEmpty()) {
                val index = password.length - 1
                password.deleteCharAt(index)
                pwdViews[index]?.visibility = View.INVISIBLE
            }
        } else {
            if (confirmPassword.isNotEmpty()) {
                val index = confirmPassword.length - 1
                confirmPassword.deleteCharAt(index)
                pwdViews[index]?.visibility = View.INVISIBLE
                // Confirmation is now shorter than six digits, so Complete is disabled again.
                btnComplete.isEnabled = false
            }
        }
    }

    /**
     * Presenter callback: it shows a message, posts the event imported as PayPasswordSetEvent for
     * EventBus subscribers, then closes the screen.
     */
    override fun showNotice(msg: String) {
        showMessage(msg, R.string.pay_password_set_success)
        EventBus.getDefault().post(PayPasswordSetEvent())
        finish()
    }

    /**
     * 显示两次输入密码不一致的提示对话框
     */
    private fun showDifferentPasswordDialog() {
        // Looked up by tag so repeated mismatches reuse one dialog instead of stacking new ones.
        var promptDialog = supportFragmentManager.findFragmentByTag("tag_different_dialog") as? PromptDialog

        if (promptDialog == null) {
            promptDialog = PromptDialog.Factory.newInstance(getString(R.string.warm_prompt),
                    getString(R.string.the_two_password_is_different))
            // The listener is attached only when the dialog is first created here.
            promptDialog.setListener(object : PromptDialog.PromptListener {
                override fun onConfirm(dialog: DialogFragment) {
                    for (i in pwdViews.indices) {
                        pwdViews[i]?.visibility = View.INVISIBLE
                    }
                    // Restores the state onCreate starts in: step 1, new empty buffers, the first
                    // tip and a hidden Complete button.
                    step = 1
                    password = StringBuffer("")
                    confirmPassword = StringBuffer("")
                    txtTip.setText(R.string.set_six_digit_pay_password)
                    btnComplete.isEnabled = false
                    btnComplete.visibility = View.GONE
                }

                // Cancel keeps both entries; the user can backspace the confirmation and retype
                // it.
                override fun onCancel(dialog: DialogFragment) {

                }
            })
        }
        promptDialog.showSafely(supportFragmentManager, "tag_different_dialog")
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgBack -> finish()
            // Taps outside the password row hide the keyboard; the isShown checks stop the
            // animation replaying when the keyboard is already in that state.
            R.id.lytContainer -> {
                if (recyclerView.isShown) {
                    recyclerView.visibility = View.GONE
                    recyclerView.animation = AnimationUtils.loadAnimation(this, R.anim.pwd_keyboard_out)
                }
            }
            R.id.lytPassword -> {
                if (!recyclerView.isShown) {
                    recyclerView.visibility = View.VISIBLE
                    recyclerView.animation = AnimationUtils.loadAnimation(this, R.anim.pwd_keyboard_in)
                }
            }
            R.id.btnComplete -> {
                // Compared again because Complete stays enabled after the mismatch dialog if the
                // user cancels it.
                if (confirmPassword.toString() == password.toString()) {
                    when (payType) {
                        1 -> presenter<MiroroInviteActionView>().showInviteError(password.toString())
                        // Type 2 needs the old password as a second argument; when it is null,
                        // nothing is sent.
                        2 -> oldPassword?.also { presenter<MiroroInviteActionView>().sendInvitation(password.toString(), it) }
                        3 -> presenter<MiroroInviteActionView>().showInviteResult(password.toString())
                    }
                } else {
                    showDifferentPasswordDialog()
                }
            }
        }
    }

    companion object {

        /**
         * oldPassword is put only when non-null, so getStringExtra returns null in onCreate when
         * the caller passed none.
         */
        fun createIntent(context: Context, type: Int, oldPassword: String?) =
                Intent(context, SetPayPasswordActivity::class.java).also {
                    it.putExtra("type", type)
                    if (oldPassword != null) {
                        it.putExtra("oldPassword", oldPassword)
                    }
                }
    }
}
