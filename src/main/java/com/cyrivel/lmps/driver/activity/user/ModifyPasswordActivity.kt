/*
 * Lets a signed-in user change the login password. The form is checked on screen, and only a form
 * that passes is handed to the presenter as an original/new password pair. The presenter is built
 * with this activity as its RefreshCallback, and its showEmpty reply is treated as success: the
 * user is told, then logged out. The forget-password row opens a separate reset screen.
 */
package com.cyrivel.lmps.driver.activity.user

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.contract.RefreshCallback
import app.contract.PairActionCallback
import app.presenter.BasePresenter
import app.presenter.PasswordPresenter
import app.ui.base.PresenterActivity
import com.cyrivel.lmps.driver.R
import kotlinx.android.synthetic.main.activity_modify_password.*

class ModifyPasswordActivity : PresenterActivity(), RefreshCallback, View.OnClickListener {

    // Passing this activity as the callback routes the presenter's reply to showEmpty below.
    override fun createPresenter(): BasePresenter = PasswordPresenter(lmApplication, this)

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.imgBack -> finish()
            R.id.lytForgetPassword -> startActivity(Intent(this, ResetPasswordActivity2::class.java))
            R.id.btnSubmit -> {
                val original = editOriginalPassword.text.toString()
                val newPsw = editNewPassword.text.toString()
                val retype = editNewPasswordAgain.text.toString()
                // Checks run top to bottom and stop at the first failure, focusing that field. For
                // example, new "abc" with retype "xyz" reports the length rule, not the mismatch.
                // The retyped copy is only compared and never sent to the presenter.
                when {
                    TextUtils.isEmpty(original) -> {
                        editOriginalPassword.requestFocus()
                        showMessageRes(R.string.please_input_original_password_first)
                    }
                    TextUtils.isEmpty(newPsw) -> {
                        editNewPassword.requestFocus()
                        showMessageRes(R.string.please_input_new_password_first)
                    }
                    // Six characters is the minimum: "abcde" stops here, while "abcdef" moves on
                    // to the match check.
                    newPsw.length < 6 -> {
                        editNewPassword.requestFocus()
                        showMessageRes(R.string.password_cannot_less_than_six)
                    }
                    newPsw != retype -> {
                        editNewPasswordAgain.requestFocus()
                        showMessageRes(R.string.the_two_password_is_different)
                    }
                    else -> (presenter as PairActionCallback).onPairResult(original, newPsw)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_modify_password)
        imgBack.setOnClickListener(this)
        txtTitle.setText(R.string.reset_login_password)
        lytForgetPassword.setOnClickListener(this)
        btnSubmit.setOnClickListener(this)
        txtPswTips.text = getString(R.string.plz_input_code, lmApplication.user?.account)
    }

    // This reply counts as a completed change, so the message is shown and logout follows, forcing
    // a fresh sign-in.
    override fun showEmpty() {
        showMessageRes(R.string.password_modified_and_login_again)
        lmApplication.logout()
    }
}
