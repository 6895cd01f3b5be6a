/*
 * Collects a six-digit pay password on an on-screen keypad, hands it to the presenter, and then
 * opens the reset or change-password screen depending on the reply. The keypad adapter calls
 * onDigitSelected and onBackspace. These keep the password buffer and the six dot views in step by
 * showing or hiding the dot at the buffer's last position. The next-step button is enabled only
 * once the sixth digit is added, and it is disabled again on any backspace. Replies arrive through
 * showAuthResult and showAuthError, and either of them may finish this screen.
 */
package com.cyrivel.lmps.driver.activity.user

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.GridLayoutManager
import app.contract.AuthView
import app.contract.SignActionView
import app.decoration.GridDividerDecoration
import app.dialog.PromptDialog
import app.presenter.MessageView
import app.presenter.PasswordPresenter2
import app.ui.adapter.KeyboardAdapter
import app.ui.base.PresenterActivity
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.response.RespValidateResult
import kotlinx.android.synthetic.main.activity_verify_pay_password.*
import androidx.fragment.app.DialogFragment

class VerifyPayPasswordActivity : PresenterActivity(), AuthView, View.OnClickListener,
    KeyboardAdapter.KeyboardListener {

    /**
     * One slot per password character, filled with the six dot views in order in onCreate before
     * any keypad callback can index it.
     */
    private val pwdImageViews = arrayOfNulls<View>(6)
    private val adapter = KeyboardAdapter()
    /**
     * Entered digits, at most six; its length is the index of the next dot to show.
     */
    private val password = StringBuffer("")


    override fun createPresenter(): MessageView {
        return PasswordPresenter2(lmApplication, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_verify_pay_password)

        imgBack.setOnClickListener(this)
        txtTitle.setText(R.string.identity_verify)

        pwdImageViews[0] = imgPwd1
        pwdImageViews[1] = imgPwd2
        pwdImageViews[2] = imgPwd3
        pwdImageViews[3] = imgPwd4
        pwdImageViews[4] = imgPwd5
        pwdImageViews[5] = imgPwd6

        recyclerView.layoutManager = GridLayoutManager(this, 3)
        recyclerView.addItemDecoration(GridDividerDecoration(this, R.drawable.divider_1w_1h_color))
        recyclerView.adapter = adapter
        // Registers this activity to receive onDigitSelected and onBackspace from the keypad.
        adapter.setListener(this)


        lytContainer.setOnClickListener(this)
        lytPassword.setOnClickListener(this)
        btnNextStep.setOnClickListener(this)
        lytForgetPassword.setOnClickListener(this)
    }

    /**
     * Removes the last character and hides its dot: length 6 drops to 5 and pwdImageViews[5] goes
     * invisible. The button is disabled because fewer than six digits remain, and an empty buffer
     * is left untouched.
     */
    override fun onBackspace() {
        val size = password.length
        if (size > 0) {
            password.deleteCharAt(size - 1)
            pwdImageViews[size - 1]?.visibility = View.INVISIBLE
            btnNextStep.isEnabled = false
        }
    }

    /**
     * size is the length before appending: at size 5 the sixth digit lands, dot index 5 shows and
     * the button turns on; at size 6 further digits are ignored.
     */
    override fun onDigitSelected(digit: Int) {
        val size = password.length
        if (size < 6) {
            password.append(digit)
            pwdImageViews[password.length - 1]?.visibility = View.VISIBLE
            if (size == 5) {
                btnNextStep.isEnabled = true
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgBack -> finish()
            // Tapping the outer container hides the keypad and tapping the password row shows it;
            // the isShown guards stop the animation replaying when the keypad is already in that
            // state.
            R.id.lytContainer -> {
                if (recyclerView.isShown) {
                    recyclerView.visibility = View.GONE
                    recyclerView.setAnimation(
                        AnimationUtils.loadAnimation(this, R.anim.pwd_keyboard_out))
                }
            }
            R.id.lytPassword -> {
                if (!recyclerView.isShown) {
                    recyclerView.visibility = View.VISIBLE
                    recyclerView.setAnimation(
                        AnimationUtils.loadAnimation(this, R.anim.pwd_keyboard_in))
                }
            }
            // Sends the buffer to the presenter; since the button is enabled only at six digits,
            // six characters are sent.
            R.id.btnNextStep -> (presenter as SignActionView).showSignError(password.toString())
            R.id.lytForgetPassword -> (presenter as SignActionView).signIn()
        }
    }


    /**
     * An empty message goes straight to the reset screen; otherwise a prompt shows the message and
     * its confirm button decides the next screen.
     */
    override fun showAuthResult(result: RespValidateResult) {
        if (TextUtils.isEmpty(result.message)) {
            startActivity(Intent(this, ForgetPayPasswordActivity::class.java))
            finish()
        } else {
            val fm = supportFragmentManager
            val tag = "tag_prompt_dialog"
            // A prompt already held under this tag is shown again without a new listener being
            // set.
            var dialog = fm.findFragmentByTag(tag) as? PromptDialog
            if (dialog == null) {
                dialog = PromptDialog.factory.createDefault(getString(R.string.warm_prompt),
                    result.message,
                    result.txtBtn)
                dialog.setListener(object : PromptDialog.PromptListener {
                    override fun onConfirm(dialog: DialogFragment) {
                        if (result.isValidated) {
                            startActivity(Intent(this@VerifyPayPasswordActivity, ForgetPayPasswordActivity::class.java))
                            finish()
                        } else {
                            // When the result is not validated it may supply its own destination;
                            // a null intent starts nothing.
                            val intent = result.getIntent(this@VerifyPayPasswordActivity)
                            if (intent != null) {
                                startActivity(intent)
                            }
                        }
                    }

                    override fun onCancel(dialog: DialogFragment) {

                    }
                })
            }
            dialog.showSafely(fm, tag)
        }
    }

    /**
     * Opens the set-password screen with type 2 and the entered password as oldPassword, then
     * closes this one.
     */
    override fun showAuthError(oldPassword: String) {
        val intent = Intent(this, SetPayPasswordActivity::class.java)
        intent.putExtra("type", 2)
        intent.putExtra("oldPassword", oldPassword)
        startActivity(intent)
        finish()
    }
}
