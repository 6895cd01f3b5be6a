/*
 * Runs a password change for the logged-in user, with no phone number to enter: the account always
 * comes from lmApplication.user, or an empty string if there is none. onCreate wires the buttons
 * and requests the first image captcha through the presenter cast to RegisterView. onTripError
 * stores the token and shows the image. btnSend uses that token and the captcha answer to request
 * a check code. onTripCleared shows which account it was sent to and starts a 60 second resend
 * countdown. btnSubmit sends the check code and new password, and onTripEnded logs the user out
 * after the change.
 */
package com.cyrivel.lmps.driver.activity.user

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.glide.AppRequestManager
import app.contract.RegisterView
import app.contract.TripView
import app.presenter.BasePresenter
import app.presenter.ForgotPasswordPresenter
import app.ui.base.PresenterActivity
import com.bumptech.glide.Glide
import com.cyrivel.lmps.driver.R

class ResetPasswordActivity2 : PresenterActivity(), TripView, View.OnClickListener {

    /**
     * Counts down from 60 set in onTripCleared; countdownTask decrements before testing, so the
     * button shows 59 down to 1 and is re-enabled at 0.
     */
    private var secondsLeft: Int = 0
    /**
     * Null until onTripError delivers the first captcha token; btnSend refuses to send without it.
     */
    private var verifyToken: String? = null
    private var handler = Handler()
    private val countdownTask = object : Runnable {
        override fun run() {
            if (--secondsLeft > 0) {
                findViewById<Button>(R.id.btnSend).text = getString(R.string.x_second_retry, secondsLeft)
                handler.postDelayed(this, 1000.toLong())
            } else {
                findViewById<Button>(R.id.btnSend).isEnabled = true
                findViewById<Button>(R.id.btnSend).text = getString(R.string.reobtain_verify_code)
            }
        }
    }

    override fun onTripCleared() {
        showMessageRes(R.string.verify_code_sent)
        findViewById<TextView>(R.id.txtCodeHint).visibility = View.VISIBLE
        // Tells the user which account the check code went to, taken from the application's
        // current user.
        findViewById<TextView>(R.id.txtCodeHint).text = getString(R.string.please_input_x_check_code, lmApplication.user?.account)
        findViewById<Button>(R.id.btnSend).isEnabled = false
        secondsLeft = 60
        findViewById<Button>(R.id.btnSend).text = getString(R.string.x_second_retry, secondsLeft)
        handler.postDelayed(countdownTask, 1000.toLong())
    }

    override fun onTripError(token: String, code: String) {
        verifyToken = token
        if (code.length > 3 && code.contains(",")) {
            val arr = code.split(",")
            val bytes = Base64.decode(arr[1], 0)
            (Glide.with(this) as AppRequestManager).load(bytes).placeholder(R.drawable.icon_loading).into(findViewById<ImageView>(R.id.imgVerifyCode))
        }
    }

    override fun onTripEnded() {
        showMessageRes(R.string.have_reset_password_and_login_again)
        // Once the password has changed, the session is ended through the application instead of
        // only closing this screen.
        lmApplication.logout()
    }

    override fun createPresenter(): BasePresenter {
        return ForgotPasswordPresenter(lmApplication, this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgBack -> finish()

            R.id.btnSend -> {
                val txtCode = findViewById<EditText>(R.id.editVerifyCode).text.toString().trim()
                // On this screen the editVerifyCode field holds the captcha answer, which must be
                // at least 4 characters after trimming.
                if (txtCode.length < 4) {
                    showMessageRes(R.string.plz_input_verify_img)
                } else {
                    // A local copy lets the mutable token be smart-cast to non-null; the account
                    // is sent as an empty string when no user is stored.
                    val token = verifyToken
                    if (token != null) {
                        (presenter as RegisterView).onRegisterCode(lmApplication.user?.account ?: "", token, txtCode)
                    } else {
                        showMessageRes(R.string.plz_reload_verify_img)
                    }
                }
            }

            // Checks run in order, with focus on the first failing field. The check code must be
            // non-blank and the new password at least 6 characters ("abc12" fails). Both password
            // entries must match exactly, untrimmed, so "abcdef" and "abcdef " differ.
            R.id.btnSubmit -> {
                val checkCode = findViewById<EditText>(R.id.editCheckCode).text.toString().trim()
                val newPassword = findViewById<EditText>(R.id.editNewPassword).text.toString()
                val newPasswordAgain = findViewById<EditText>(R.id.editNewPasswordAgain).text.toString()
                if (TextUtils.isEmpty(checkCode)) {
                    findViewById<EditText>(R.id.editCheckCode).requestFocus()
                    showMessageRes(R.string.please_input_check_code_first)
                } else if (TextUtils.isEmpty(newPassword)) {
                    findViewById<EditText>(R.id.editNewPassword).requestFocus()
                    showMessageRes(R.string.please_input_new_password_first)
                } else if (newPassword.length < 6) {
                    findViewById<EditText>(R.id.editNewPassword).requestFocus()
                    showMessageRes(R.string.password_cannot_less_than_six)
                } else if (newPassword != newPasswordAgain) {
                    findViewById<EditText>(R.id.editNewPasswordAgain).requestFocus()
                    showMessageRes(R.string.the_two_password_is_different)
                } else {
                    (presenter as RegisterView).onRegisterSuccess(lmApplication.user?.account
                            ?: "", checkCode, newPassword)
                }
            }

            // Shows the loading drawable, then requests a new captcha; the new token replaces
            // verifyToken in onTripError.
            R.id.imgVerifyCode -> {
                findViewById<ImageView>(R.id.imgVerifyCode).setImageResource(R.drawable.icon_loading)
                (presenter as RegisterView).onRegisterFailed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reset_password2)
        // Recreated so countdown ticks post to the looper of the thread running onCreate.
        handler = Handler()
        findViewById<ImageView>(R.id.imgBack).setOnClickListener(this)
        findViewById<TextView>(R.id.txtTitle).text = getString(R.string.security_check)
        findViewById<Button>(R.id.btnSend).setOnClickListener(this)
        findViewById<Button>(R.id.btnSubmit).setOnClickListener(this)
        // After the listeners are set, the first captcha is requested so verifyToken can be filled
        // in before btnSend is used.
        findViewById<ImageView>(R.id.imgVerifyCode).setOnClickListener(this)
        (presenter as RegisterView).onRegisterFailed()
    }

    /**
     * Drops pending countdown ticks so none update views after the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
    }

}
