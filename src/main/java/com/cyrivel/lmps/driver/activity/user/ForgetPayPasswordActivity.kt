/*
 * Runs the security check before a new pay password is set for the signed-in user. onCreate and a
 * tap on the picture call the presenter's onFormClosed, onUploadFailed delivers the token and the
 * picture shown in imgVerifyCode, and btnSend sends that token with the typed picture code.
 * onUploadCancelled starts a 60-second resend countdown, btnNextStep sends the ID card number and
 * check code, and onUploadStarted opens SetPayPasswordActivity with type 3 and closes this screen.
 * The countdown posts through handler, which onDestroy clears.
 */
package com.cyrivel.lmps.driver.activity.user

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Base64
import android.view.View
import app.contract.FormCallback
import app.contract.UploadView
import app.glide.AppRequestManager
import app.presenter.MessageView
import app.presenter.ResetPayPwdPresenter
import app.ui.base.PresenterActivity
import com.bumptech.glide.Glide
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.User
import kotlinx.android.synthetic.main.activity_forget_pay_password.*

class ForgetPayPasswordActivity : PresenterActivity(), UploadView, View.OnClickListener {
    private lateinit var mUser: User
    private var handler = Handler()

    private var countdownSeconds: Int = 0
    // Runs once a second: starting from 60 it shows 59, 58 and so on down to 1, and on the
    // sixtieth run the counter reaches 0, so it re-enables btnSend and shows the reobtain label
    // instead of rescheduling.
    private val countdownTask = object : Runnable {
        override fun run() {
            if (--countdownSeconds > 0) {
                btnSend.text = getString(R.string.x_second_retry, countdownSeconds)
                // Reads the handler field at each run, so it posts to the Handler made in
                // onCreate, the one onDestroy clears.
                handler.postDelayed(this, 1000L)
            } else {
                btnSend.isEnabled = true
                btnSend.setText(R.string.reobtain_verify_code)
            }
        }
    }

    override fun onUploadStarted() {
        val intent = Intent(this, SetPayPasswordActivity::class.java)
        intent.putExtra("type", 3)
        startActivity(intent)
        finish()
    }

    override fun onUploadCancelled() {
        showMessageRes(R.string.verify_code_sent)
        txtCodeHint.visibility = View.VISIBLE
        txtCodeHint.text = getString(R.string.please_input_x_check_code, mUser.account)
        // btnSend stays disabled until countdownTask re-enables it, which blocks a second request
        // during the countdown.
        btnSend.isEnabled = false
        countdownSeconds = 60
        btnSend.text = getString(R.string.x_second_retry, countdownSeconds)
        handler.postDelayed(countdownTask, 1000L)
    }

    // Stays null until onUploadFailed first runs, and btnSend refuses to send without it.
    private var verifyToken: String? = null
    override fun onUploadFailed(token: String, code: String) {
        verifyToken = token
        // Only text longer than 3 characters that holds a comma is treated as a picture, and only
        // the part between the first and second comma is decoded; otherwise the old picture stays
        // while the token is still replaced.
        if (code.length > 3 && code.contains(",")) {
            // the Base64 image data follows the comma
            val bytes = Base64.decode(code.split(",")[1], Base64.DEFAULT)
            (Glide.with(this) as AppRequestManager).load(bytes).placeholder(R.drawable.icon_loading)
                    .into(imgVerifyCode)
        }
    }

    override fun createPresenter(): MessageView = ResetPayPwdPresenter(lmApplication, this)

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.imgBack -> finish()
            R.id.btnSend -> {
                val code = editVerifyCode.text.toString().trim()
                // The code is trimmed first, so fewer than 4 characters after trimming are refused
                // before the token is checked.
                if (code.length < 4) {
                    showMessageRes(R.string.plz_input_verify_img)
                } else if (verifyToken != null) {
                    (presenter as FormCallback).onFormSaved(mUser.account, verifyToken!!, code)
                } else {
                    showMessageRes(R.string.plz_reload_verify_img)
                }
            }
            R.id.btnNextStep -> {
                val idCardNo = editIDCardNo.text.toString().trim()
                val checkCode = editCheckCode.text.toString().trim()
                // Fields are checked in order, and focus moves to the first empty one.
                if (TextUtils.isEmpty(idCardNo)) {
                    editIDCardNo.requestFocus()
                    showMessageRes(R.string.ID_card_no_cant_be_empty)
                } else if (TextUtils.isEmpty(checkCode)) {
                    editCheckCode.requestFocus()
                    showMessageRes(R.string.please_input_check_code_first)
                } else {
                    (presenter as FormCallback).onFormFilled(idCardNo, checkCode)
                }
            }

            R.id.imgVerifyCode -> {
                // The loading icon replaces the old picture until onUploadFailed loads another.
                imgVerifyCode.setImageResource(R.drawable.icon_loading)
                (presenter as FormCallback).onFormClosed()
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forget_pay_password)
        handler = Handler()
        // Without a signed-in user the screen closes before any listener is set or the presenter
        // is called.
        mUser = lmApplication.user ?: run {
            finish()
            return
        }
        imgBack.setOnClickListener(this)
        txtTitle.setText(R.string.security_check)
        txtName.text = mUser.name
        btnSend.setOnClickListener(this)
        btnNextStep.setOnClickListener(this)
        imgVerifyCode.setOnClickListener(this)
        (presenter as FormCallback).onFormClosed()
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
    }

}
