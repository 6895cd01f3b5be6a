/*
 * Verifies a phone number with an image code and an SMS code, then signs in. On creation, and on
 * each tap of the code image, it calls the presenter's share(); replyMessage stores the token and
 * shows the decoded image. Requesting an SMS needs an 11-character phone, at least four image-code
 * characters and a stored token. Once a code is sent, clearMessages runs a 60-second resend
 * countdown on the handler. Confirming a six-character SMS code calls shareLink, after which
 * readMessage completes the sign-in or sendMessage moves on to the area screen.
 */
package com.cyrivel.lmps.driver.activity.user

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Base64
import android.view.View
import app.glide.AppRequestManager
import app.contract.MessageActionView
import app.contract.ShareActionView
import app.event.LoginEvent as LoginSuccessEvent
import app.presenter.MessageView
import app.presenter.LoginPresenter4
import app.ui.base.PresenterActivity
import com.bumptech.glide.Glide
import com.cyrivel.lmps.driver.R
import kotlinx.android.synthetic.main.activity_verify_phone.*
import org.greenrobot.eventbus.ThreadMode
import androidx.preference.PreferenceManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class VerifyPhoneActivity : PresenterActivity(), MessageActionView, View.OnClickListener {

    /**
     * Runs the resend countdown on the main thread; onDestroy clears it so no tick touches views
     * after the activity is gone.
     */
    private var handler = Handler()
    private val countdownTask = ResendCountdown()

    private var countdownSeconds = 0
    /**
     * Token paired with the current image code; it stays null until the first replyMessage, and
     * while null the SMS request is refused.
     */
    private var token: String? = null

    override fun createPresenter(): MessageView {
        return LoginPresenter4(lmApplication, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_verify_phone)
        txtTitle.setText(R.string.verify_phone)

        // On API 23 and later, content is laid out behind the status bar and the status bar icons
        // are drawn dark.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val window = window
            val decorView = window.decorView
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        imgBack.setOnClickListener(this)
        btnGetVerifyCode.setOnClickListener(this)
        btnConfirm.setOnClickListener(this)
        imgVerifyCode.setOnClickListener(this)

        (presenter as ShareActionView).share()
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Closes this screen when a login event is delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LoginSuccessEvent) {
        finish()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgBack -> finish()
            R.id.btnGetVerifyCode -> {
                val phone = editPhone.text.toString().trim()
                val len = phone.length
                // Only the length is checked, so a trimmed input of 10 or 12 characters is
                // rejected with a prompt.
                if (len != 11) {
                    showMessageRes(R.string.plz_input_ill_phone)
                } else {
                    val imgCode = editVerifyImg.text.toString().trim()
                    if (imgCode.length < 4) {
                        showMessageRes(R.string.plz_input_verify_img)
                    } else {
                        if (token != null) {
                            (presenter as ShareActionView).shareWithImage(phone, token!!, imgCode)
                        } else {
                            showMessageRes(R.string.plz_reload_verify_img)
                        }
                    }
                }
            }
            R.id.btnConfirm -> {
                val code = editVerifyCode.text.toString().trim()
                if (code.length != 6) {
                    showMessageRes(R.string.plz_input_ill_code)
                } else {
                    (presenter as ShareActionView).shareLink(editPhone.getText().toString().trim(), code)
                }
            }
            // Shows the loading picture and calls share() on the presenter again.
            R.id.imgVerifyCode -> {
                imgVerifyCode.setImageResource(R.drawable.icon_loading)
                (presenter as ShareActionView).share()
            }
        }
    }

    /**
     * Saves the phone in default shared preferences as the last account; apply writes in the
     * background, so finish does not wait for it.
     */
    override fun readMessage(txtPhone: String) {
        showMessageRes(R.string.login_success)
        //通知上个页面结束
        EventBus.getDefault().post(LoginSuccessEvent())

        val editor = PreferenceManager.getDefaultSharedPreferences(this).edit()
        editor.putString("last_login_account", txtPhone)
        editor.apply()

        finish()
    }

    /**
     * Passes the phone and SMS code to the area screen, and this screen stays open underneath.
     */
    override fun sendMessage(phone: String, smsCode: String) {
        val intent = Intent(this, OpenAreaActivity::class.java)
        intent.putExtra("phone", phone)
        intent.putExtra("code", smsCode)
        startActivity(intent)
    }

    /**
     * The token is stored even when the image string is too short or has no comma, in which case
     * the shown image is left unchanged.
     */
    override fun replyMessage(token: String, img: String) {
        this.token = token
        // The image comes as a data URI; the Base64 payload follows the comma.
        if (img.length > 3 && img.contains(",")) {
            // With more than one comma, only the second segment is decoded.
            val arr = img.split(",")
            val bytes = Base64.decode(arr[1], Base64.DEFAULT)
            (Glide.with(this) as AppRequestManager)
                .load(bytes)
                .placeholder(R.drawable.icon_loading)
                .into(imgVerifyCode)
        }
    }

    /**
     * Runs once a code has been sent: the button stays disabled and shows 60 until the first tick
     * one second later.
     */
    override fun clearMessages() {
        showMessageRes(R.string.verify_code_sent)
        btnGetVerifyCode.isEnabled = false
        countdownSeconds = 60
        btnGetVerifyCode.text = getString(R.string.x_second_retry, countdownSeconds)
        handler.postDelayed(countdownTask, 1000)
    }

    internal inner class ResendCountdown : Runnable {

        /**
         * Pre-decrement means the first tick shows 59. The run that reaches 0 re-enables the
         * button with the reobtain label, about 60 seconds after clearMessages.
         */
        override fun run() {
            if (--countdownSeconds > 0) {
                btnGetVerifyCode.text = getString(R.string.x_second_retry,
                    countdownSeconds)
                handler.postDelayed(this, 1000)
            } else {
                btnGetVerifyCode.isEnabled = true
                btnGetVerifyCode.setText(R.string.reobtain_verify_code)
            }
        }
    }
}
