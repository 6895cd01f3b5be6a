/*
 * Runs the forgot-password flow: the user enters a phone number, solves an image captcha to get a
 * verify code, then sets a new password. onCreate wires all click, text and focus listeners, then
 * asks the presenter (cast to RegisterView) for the first captcha. The TripView callbacks carry
 * results back. onTripError stores the captcha token and shows the image. onTripCleared starts a
 * 60 second resend countdown on the Handler. onTripEnded closes the screen once the reset
 * succeeds. A verify code can be requested only after onTripError has supplied verifyToken, and
 * onDestroy must clear the Handler so countdown ticks stop.
 */
package com.cyrivel.lmps.driver.activity.user

import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Base64
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import app.glide.AppRequestManager
import app.contract.RegisterView
import app.contract.TripView
import app.presenter.BasePresenter
import app.presenter.ForgotPasswordPresenter
import app.ui.base.PresenterActivity
import com.bumptech.glide.Glide
import com.cyrivel.lmps.driver.R
import java.util.regex.Pattern

class ResetPasswordActivity : PresenterActivity(), TripView, View.OnClickListener {

    /**
     * Seconds left before the verify code can be requested again; onTripCleared sets it to 60 and
     * countdownTask lowers it by one per tick.
     */
    private var secondsLeft: Int = 0
    /**
     * Token of the captcha image on screen; it stays null until onTripError first runs and is
     * replaced each time the image reloads.
     */
    private var verifyToken: String? = null
    /**
     * A Handler built with no arguments posts to the looper of the thread that creates it;
     * onCreate builds a fresh one.
     */
    private var handler = Handler()
    /**
     * Starting at 60, the first tick comes one second after onTripCleared and shows 59. Each tick
     * reposts itself, until the tick that brings the count to 0 re-enables the button and shows
     * the retry text, about 60 seconds in all.
     */
    private val countdownTask = object : Runnable {
        override fun run() {
            if (--secondsLeft > 0) {
                findViewById<Button>(R.id.btnObtainCode).text = getString(R.string.x_second_retry, secondsLeft)
                handler.postDelayed(this, 1000.toLong())
            } else {
                findViewById<Button>(R.id.btnObtainCode).isEnabled = true
                findViewById<Button>(R.id.btnObtainCode).text = getString(R.string.reobtain_verify_code)
            }
        }
    }

    /**
     * Disabling the button before the countdown starts stops a second request until the count
     * reaches zero.
     */
    override fun onTripCleared() {
        showMessageRes(R.string.verify_code_sent)
        findViewById<Button>(R.id.btnObtainCode).isEnabled = false
        secondsLeft = 60
        findViewById<Button>(R.id.btnObtainCode).text = getString(R.string.x_second_retry, secondsLeft)
        handler.postDelayed(countdownTask, 1000.toLong())
    }

    /**
     * Stores the token even when the image text is unusable. The image text is split at commas and
     * the part after the first comma is Base64-decoded with default flags. The length and comma
     * checks make sure that part exists.
     */
    override fun onTripError(token: String, code: String) {
        verifyToken = token
        if (code.length > 3 && code.contains(",")) {
            val arr = code.split(",")
            val bytes = Base64.decode(arr[1], 0)
            (Glide.with(this) as AppRequestManager).load(bytes).placeholder(R.drawable.icon_loading).into(findViewById<ImageView>(R.id.imgVerifyCode))
        }
    }

    /**
     * Shown once the password reset is done; the screen then closes and returns to the previous
     * one.
     */
    override fun onTripEnded() {
        showMessageRes(R.string.have_reset_password)
        finish()
    }

    /**
     * The presenter gets this activity as its view; every request below casts it to RegisterView.
     */
    override fun createPresenter(): BasePresenter {
        return ForgotPasswordPresenter(lmApplication, this)
    }

    /**
     * One dispatcher for every view whose click listener is set in onCreate; an unknown id or a
     * null view does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgBack -> finish()

            // Emptying the field fires its TextWatcher, which then hides this clear button.
            R.id.imgPhoneClean -> findViewById<EditText>(R.id.editPhone).setText("")

            R.id.imgCodeClean -> findViewById<EditText>(R.id.editVerifyCode).setText("")

            R.id.imgPasswordClean -> findViewById<EditText>(R.id.editPassword).setText("")

            R.id.btnObtainCode -> {
                val account = findViewById<EditText>(R.id.editPhone).text.toString().trim()
                // The number must be exactly 11 digits starting with 1: "13800000000" passes,
                // while "1380000000" (10 digits) or "23800000000" fails.
                val pm = Pattern.compile("^1\\d{10}$").matcher(account)
                if (!pm.matches()) {
                    //提示错误号码
                    findViewById<EditText>(R.id.editPhone).requestFocus()
                    // An empty field and a badly formatted number get separate messages; both move
                    // focus back to the phone field.
                    if (TextUtils.isEmpty(account)) {
                        showMessageRes(R.string.phone_number_cant_be_empty)
                    } else {
                        showMessageRes(R.string.error_mobile_phone_format)
                    }
                } else {
                    val verifyImgCode = findViewById<EditText>(R.id.editVerifyImg).text.toString().trim()
                    // The captcha answer must be at least 4 characters after trimming, so "abc" is
                    // rejected before any request.
                    if (verifyImgCode.length < 4) {
                        showMessageRes(R.string.plz_input_verify_img)
                    } else {
                        // A local copy lets the mutable field be smart-cast to non-null for the
                        // request.
                        val token = verifyToken
                        if (token != null) {
                            (presenter as RegisterView).onRegisterCode(account, token, verifyImgCode)
                        } else {
                            showMessageRes(R.string.plz_reload_verify_img)
                        }
                    }
                }
            }

            // Checks run in order (phone, code, password), and the first failure focuses its
            // field. The password is not trimmed, so a password of only spaces passes the empty
            // check.
            R.id.btnReset -> {
                val txtPhone = findViewById<EditText>(R.id.editPhone).text.toString().trim()
                val txtCode = findViewById<EditText>(R.id.editVerifyCode).text.toString().trim()
                val txtPassword = findViewById<EditText>(R.id.editPassword).text.toString()
                val pm = Pattern.compile("^1\\d{10}$").matcher(txtPhone)
                if (!pm.matches()) {
                    //提示错误号码
                    findViewById<EditText>(R.id.editPhone).requestFocus()
                    if (TextUtils.isEmpty(txtPhone)) {
                        showMessageRes(R.string.phone_number_cant_be_empty)
                    } else {
                        showMessageRes(R.string.error_mobile_phone_format)
                    }
                } else if (TextUtils.isEmpty(txtCode)) {
                    findViewById<EditText>(R.id.editVerifyCode).requestFocus()
                    showMessageRes(R.string.please_input_verify_code_first)
                } else if (TextUtils.isEmpty(txtPassword)) {
                    findViewById<EditText>(R.id.editPassword).requestFocus()
                    showMessageRes(R.string.please_input_password_first)
                } else {
                    (presenter as RegisterView).onRegisterSuccess(txtPhone, txtCode, txtPassword)
                }
            }

            // Shows the loading drawable at once, then requests a new captcha; its token replaces
            // verifyToken in onTripError.
            R.id.imgVerifyCode -> {
                findViewById<ImageView>(R.id.imgVerifyCode).setImageResource(R.drawable.icon_loading)
                (presenter as RegisterView).onRegisterFailed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reset_password)
        // Recreated here so the countdown posts to the looper of the thread running onCreate.
        handler = Handler()
        val imgBack = findViewById<ImageView>(R.id.imgBack)
        val pMargin = imgBack.layoutParams as LinearLayout.LayoutParams
        // Looks up the platform's status bar height and uses it as the back button's top margin.
        // If the resource is missing, the margin is zero. The layoutParams cast requires the
        // button's parent to be a LinearLayout.
        val resourceId = resources.getIdentifier("status_bar_height",
                "dimen", "android")
        if (resourceId > 0) {
            val statusBarHeight = resources.getDimensionPixelSize(resourceId)
            pMargin.setMargins(0, statusBarHeight, 0, 0)
        } else {
            pMargin.setMargins(0, 0, 0, 0)
        }
        imgBack.setOnClickListener(this)
        // Shows the clear button while the user types, and FocusClearListener handles focus
        // changes, so the button appears only for a non-blank field.
        findViewById<EditText>(R.id.editPhone).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
            ) {
            }

            override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable) {
                val usernameStr = s.toString()
                if (usernameStr.trim { it <= ' ' }.isNotEmpty()) {
                    findViewById<ImageView>(R.id.imgPhoneClean).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.imgPhoneClean).visibility = View.GONE
                }
            }
        })
        findViewById<EditText>(R.id.editPhone).onFocusChangeListener =
                FocusClearListener(0, this)
        findViewById<ImageView>(R.id.imgPhoneClean).setOnClickListener(this)
        findViewById<EditText>(R.id.editVerifyCode).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int,
                                           after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                val usernameStr = s.toString()
                if (usernameStr.trim { it <= ' ' }.isNotEmpty()) {
                    findViewById<ImageView>(R.id.imgCodeClean).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.imgCodeClean).visibility = View.GONE
                }
            }
        })
        findViewById<EditText>(R.id.editVerifyCode).onFocusChangeListener = FocusClearListener(1, this)
        findViewById<ImageView>(R.id.imgCodeClean).setOnClickListener(this)
        findViewById<Button>(R.id.btnObtainCode).setOnClickListener(this)
        findViewById<EditText>(R.id.editPassword).addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                val usernameStr = s.toString()
                if (usernameStr.trim { it <= ' ' }.isNotEmpty()) {
                    findViewById<ImageView>(R.id.imgPasswordClean)
                            .visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.imgPasswordClean)
                            .visibility = View.GONE
                }
            }
        })
        findViewById<EditText>(R.id.editPassword).onFocusChangeListener =
                FocusClearListener(2, this)
        findViewById<ImageView>(R.id.imgPasswordClean).setOnClickListener(this)
        // Switches the password field between visible and masked text, then moves the cursor to
        // the end of the text after the input type changes.
        findViewById<CheckBox>(R.id.checkboxPassword).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    findViewById<EditText>(R.id.editPassword).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    findViewById<EditText>(R.id.editPassword)
                            .setSelection(findViewById<EditText>(R.id.editPassword).text
                                    .length)
                } else {
                    findViewById<EditText>(R.id.editPassword).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                    findViewById<EditText>(R.id.editPassword)
                            .setSelection(findViewById<EditText>(R.id.editPassword).text
                                    .length)
                }
            }
        })
        findViewById<Button>(R.id.btnReset).setOnClickListener(this)
        // Once the captcha image is made clickable to reload, the first captcha is requested, and
        // onTripError then fills in verifyToken.
        findViewById<ImageView>(R.id.imgVerifyCode).setOnClickListener(this)
        (presenter as RegisterView).onRegisterFailed()
    }

    /**
     * Removes any pending countdown tick, so none runs against this activity's views after it is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
    }

}
