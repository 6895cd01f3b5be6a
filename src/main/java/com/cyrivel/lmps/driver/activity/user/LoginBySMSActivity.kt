/*
 * Runs an SMS-code login screen: the user enters a phone number, types the text of an image
 * captcha, requests an SMS code and logs in once the agreement checkbox is ticked. Taps all go
 * through onClick, which checks the input and calls the presenter. Results come back through the
 * StationView callbacks: onStationError stores the captcha token and shows its image,
 * onStationsEmpty starts a 60-second resend countdown, and showStationName ends the login. A code
 * can only be requested after a captcha token has arrived, and the handler that drives the
 * countdown is cleared in onDestroy.
 */
package com.cyrivel.lmps.driver.activity.user

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Base64
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import app.glide.AppRequestManager
import app.contract.LoginView as SmsLoginPresenter
import app.contract.StationView
import app.event.LoginEvent as LoginSuccessEvent
import app.presenter.BasePresenter
import app.presenter.LoginPresenter2
import app.ui.base.PresenterActivity
import com.bumptech.glide.Glide
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.activity.main.WebActivity
import com.cyrivel.lmps.driver.bean.Agreements
import com.cyrivel.lmps.driver.bean.Config
import com.umeng.analytics.MobclickAgent
import java.util.regex.Pattern
import kotlinx.android.synthetic.main.activity_login_by_sms.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoginBySMSActivity : PresenterActivity(), StationView, View.OnClickListener {
    var handler: Handler = Handler()
    /**
     * Seconds left before the code button is enabled again; set to 60 by onStationsEmpty and
     * counted down by CountdownRunnable.
     */
    var countdown: Int = 0
    /**
     * Captcha token from onStationError; stays null until the first one arrives, and while it is
     * null the code button only asks the user to reload the image.
     */
    var verifyToken: String? = null
    lateinit var tvAgreement: TextView

    /**
     * One shared instance, so removeCallbacksAndMessages in onDestroy also removes any pending
     * countdown tick.
     */
    val countdownRunnable = CountdownRunnable()

    override fun createPresenter(): BasePresenter {
        return LoginPresenter2(lmApplication, this)
    }

    /**
     * Reports that the code was sent, disables the button and schedules the first tick one second
     * later. With countdown at 60, the button reads 60, then 59 after a second, and so on; it is
     * enabled again on the tick that brings countdown to 0, 60 seconds after this call.
     */
    override fun onStationsEmpty() {
        showMessageRes(R.string.verify_code_sent)
        btnObtainCode.isEnabled = false
        countdown = 60
        btnObtainCode.text = getString(R.string.x_second_retry, countdown)
        handler.postDelayed(countdownRunnable, 1000)
    }

    /**
     * Rebuilds the agreement links, because config may have been null when onCreate built them.
     * The register page opens only when the request came from the register link, which passes the
     * tag "register" to loadConfig.
     */
    override fun onConfigLoaded(appData: Config, from: String) {
        initAgreements()
        if ("register" == from) {
            val registerUrl = appData.urlSet.registerUrl
            val intent = Intent(this, WebActivity::class.java)
            intent.putExtra("url", registerUrl)
            intent.putExtra("isNeedAuth", false)
            intent.putExtra("check_upgrade", false)
            startActivity(intent)
        }
    }

    /**
     * The token is stored before the image is checked, so a malformed image still leaves a usable
     * token.
     */
    override fun onStationError(token: String, image: String) {
        verifyToken = token
        // Rejects images of three characters or fewer and images without a comma; split[1] below
        // needs at least one comma.
        if (image.length <= 3 || !image.contains(",")) return
        val split = image.split(",")
        // Only the second comma-separated piece is decoded as Base64; the text before the first
        // comma is dropped.
        val encodeString = split[1]
        val bytes = Base64.decode(encodeString, Base64.DEFAULT)
        (Glide.with(this) as AppRequestManager)
                .load(bytes)
                .placeholder(R.drawable.icon_loading)
                .into(imgVerifyCode)
    }

    /**
     * Shows the agreement titles joined by "、", with each title a clickable link. If config or its
     * agreement list is null, the text is empty.
     */
    fun initAgreements() {
        tvAgreement = findViewById(R.id.txtAgreement)
        val builder = StringBuilder()
        val appData = lmApplication.config
        if (appData != null) {
            val agreements = appData.agreements
            if (agreements != null) {
                for ((i, agree) in agreements.withIndex()) {
                    if (i > 0) builder.append("、")
                    builder.append(agree.title)
                }
            }
        }
        // The second loop walks the same list to place the spans, so its offsets must match the
        // way the text was joined above.
        val spannableString = SpannableString(builder.toString())
        var spanStart = 0
        val appDataLocal = lmApplication.config
        if (appDataLocal != null) {
            val agreements = appDataLocal.agreements
            if (agreements != null) {
                for (agree in agreements) {
                    // Each span covers one title; adding 1 skips the one-character separator.
                    // Titles "AB" and "CDE" give the text "AB、CDE" and the spans [0,2) and [3,6).
                    val spanEnd = spanStart + agree.title.length
                    spannableString.setSpan(AgreementSpan(agree, this),
                            spanStart, spanEnd,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spanStart = spanEnd + 1
                }
            }
        }
        tvAgreement.text = spannableString
        // Without LinkMovementMethod the ClickableSpans would receive no taps; a transparent
        // highlight hides the press colour.
        tvAgreement.movementMethod = LinkMovementMethod.getInstance()
        tvAgreement.highlightColor = Color.TRANSPARENT
    }

    /**
     * Opens one agreement's URL in WebActivity with the same extras the register page uses.
     */
    class AgreementSpan(private val agreement: Agreements,
                        private val activity: LoginBySMSActivity) : ClickableSpan() {

        override fun onClick(widget: View) {
            val target = agreement.url
            val intent = Intent(activity, WebActivity::class.java)
            intent.putExtra("url", target)
            intent.putExtra("isNeedAuth", false)
            intent.putExtra("check_upgrade", false)
            activity.startActivity(intent)
        }

        /**
         * Draws the link in the secondary colour with no underline.
         */
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = ContextCompat.getColor(activity, R.color.secondary_color)
            ds.isUnderlineText = false
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgBack,R.id.txtLoginByPassword -> finish()
            R.id.imgPhoneClean -> editPhone.setText("")
            R.id.imgCodeClean -> editVerifyCode.setText("")
            // Tapping anywhere on the agreement row toggles the checkbox.
            R.id.lytAgreement -> checkbox.isChecked = !checkbox.isChecked
            R.id.btnObtainCode -> {   //获取验证码
                val phone = editPhone.text.toString()
                val trim = phone.trim()

                // Accepts a 1 followed by exactly ten digits, 11 digits in all; 12 digits or a
                // leading 2 fail. The check runs on the trimmed text, so outer spaces are allowed.
                if (!Pattern.compile("^1\\d{10}$").matcher(trim).matches()) {
                    editPhone.requestFocus()
                    if (TextUtils.isEmpty(trim))
                        showMessageRes(R.string.phone_number_cant_be_empty)
                    else
                        showMessageRes(R.string.error_mobile_phone_format)

                    return
                }

                // Needs at least four characters of captcha text before the request is sent.
                val code = this.editVerifyImg.text.toString().trim()
                if (code.length < 4) {
                    showMessageRes(R.string.plz_input_verify_img)
                    return
                }

                // Copying into a local lets the compiler treat the token as non-null for the call
                // below.
                val token = verifyToken
                if (null == token) {
                    showMessageRes(R.string.plz_reload_verify_img)
                    return
                }
                (presenter as SmsLoginPresenter).onLoginCode(trim, token, code)
            }
            R.id.btnLogin -> {
                val phoneStr = this.editPhone.text.toString().trim()
                val verifyCodeStr = this.editVerifyCode.text.toString().trim()

                if (!Pattern.compile("^1\\d{10}$").matcher(phoneStr).matches()) {
                    this.editPhone.requestFocus()
                    if (TextUtils.isEmpty(phoneStr))
                        showMessageRes(R.string.phone_number_cant_be_empty)
                    else
                        showMessageRes(R.string.error_mobile_phone_format)
                    return
                }

                // Only emptiness is checked here; the SMS code's length and format are not.
                if (TextUtils.isEmpty(verifyCodeStr)) {
                    this.editVerifyCode.requestFocus()
                    showMessageRes(R.string.please_input_verify_code_first)
                    return
                }
                // When the agreement is not ticked, it hides the soft keyboard and clears focus
                // from both fields before showing the prompt.
                if (!checkbox.isChecked) {
                    val imm = getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager

                    imm?.hideSoftInputFromWindow(checkbox.rootView.windowToken, 0)

                    this.editVerifyCode.clearFocus()
                    this.editPhone.clearFocus()
                    showMessageRes(R.string.please_check_agreement)
                    return
                }

                // The analytics event is logged before the presenter call, so it counts attempts
                // and not only successful logins.
                MobclickAgent.onEvent(this, "login", "sms")
                (presenter as SmsLoginPresenter).onLoginSuccess(phoneStr, verifyCodeStr)
            }
            // With config loaded, the register page opens at once. Otherwise config is requested
            // with the tag "register", and onConfigLoaded opens the page when it arrives.
            R.id.txtRegister -> {
                val appData = lmApplication.config
                if (null != appData) {
                    val registerUrl = appData.urlSet.registerUrl

                    val intent = Intent(this, WebActivity::class.java)
                    intent.putExtra("url", registerUrl)
                    intent.putExtra("isNeedAuth", false)
                    intent.putExtra("check_upgrade", false)
                    startActivity(intent)
                } else {
                    (presenter as SmsLoginPresenter).loadConfig("register")
                }
            }
            // Shows the loading drawable, then makes the same presenter call that onCreate makes
            // at startup; the captcha token and image reach onStationError.
            R.id.imgVerifyCode -> {
                imgVerifyCode.setImageResource(R.drawable.icon_loading)
                (presenter as SmsLoginPresenter).onLoginFailed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_by_sms)
        initAgreements()

        handler = Handler()

        // Sets the back button's top margin to the system status_bar_height, or 0 if that resource
        // is not found. The cast throws if the button's parent is not a LinearLayout.
        val layoutParams = imgBack.layoutParams
        val backParams = layoutParams as LinearLayout.LayoutParams
        val resId = resources.getIdentifier("status_bar_height", "dimen", "android")
        val statusHeight = if (resId > 0) resources.getDimensionPixelSize(resId) else 0
        backParams.setMargins(0, statusHeight, 0, 0)
        imgBack.setOnClickListener(this)

        // The clear icon is shown only while the trimmed text is non-empty, so a field holding
        // only spaces shows no icon.
        editPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                val userId = s.toString()
                if (userId.trim().isNotEmpty()) {
                    imgPhoneClean.visibility = View.VISIBLE
                } else {
                    imgPhoneClean.visibility = View.GONE
                }
            }
        })
        // Index 0 ties the listener to the phone field and its clear icon; index 1 below does the
        // same for the code field.
        editPhone.onFocusChangeListener = FocusChangeListener(0, this)
        // A phone number passed in the intent fills the field; this also fires the watcher above,
        // so the clear icon updates.
        val phone = intent.getStringExtra("phone")
        if (!TextUtils.isEmpty(phone)) {
            editPhone.setText(phone)
        }

        editVerifyCode.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                val userId = s.toString()
                if (userId.trim().isNotEmpty()) {
                    imgCodeClean.visibility = View.VISIBLE
                } else {
                    imgCodeClean.visibility = View.GONE
                }
            }
        })
        editVerifyCode.onFocusChangeListener = FocusChangeListener(1, this)

        // 切换到密码登录
        txtLoginByPassword.setOnClickListener(this)
        //移除手机号
        imgPhoneClean.setOnClickListener(this)
        //移除验证码
        imgCodeClean.setOnClickListener(this)
        //获取验证码
        btnObtainCode.setOnClickListener(this)
        //登录
        btnLogin.setOnClickListener(this)
        //注册
        txtRegister.setOnClickListener(this)
        //切换验证码
        imgVerifyCode.setOnClickListener(this)

        (presenter as SmsLoginPresenter).onLoginFailed()
    }

    /**
     * Removes the pending countdown tick, so it cannot update the button after the screen is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 移除所有消息
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Hides a field's clear icon when the field loses focus and, on gaining focus, shows it again
     * if the field has text. Any index other than 0 or 1 throws, and target must be a
     * LoginBySMSActivity or the cast fails.
     */
    class FocusChangeListener(private val index: Int, private val target: Any) : View.OnFocusChangeListener {

        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            when (index) {
                0 -> {
                    val activity = target as LoginBySMSActivity
                    if (hasFocus) {
                        val value = activity.editPhone.text.toString().trim()
                        if (value.isNotEmpty()) {
                            activity.imgPhoneClean.visibility = View.VISIBLE
                        } else {
                            activity.imgPhoneClean.visibility = View.GONE
                        }
                    } else {
                        activity.imgPhoneClean.visibility = View.GONE
                    }
                }
                1 -> {
                    val activity = target as LoginBySMSActivity
                    if (hasFocus) {
                        val value = activity.editVerifyCode.text.toString().trim()
                        if (value.isNotEmpty()) {
                            activity.imgCodeClean.visibility = View.VISIBLE
                        } else {
                            activity.imgCodeClean.visibility = View.GONE
                        }
                    } else {
                        activity.imgCodeClean.visibility = View.GONE
                    }
                }
                else -> throw NullPointerException()
            }

        }
    }

    /**
     * Closes this screen when a LoginSuccessEvent is delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LoginSuccessEvent) {
        finish()
    }

    /**
     * Each run moves the countdown down by one second and posts itself again until the count
     * reaches 0.
     */
    inner class CountdownRunnable : Runnable {
        override fun run() {
            // The count is decremented before it is checked, so the run that reaches 0 restores
            // the button instead of showing "0".
            countdown--
            if (countdown > 0) {
                btnObtainCode.text = getString(R.string.x_second_retry, countdown)
                handler.postDelayed(this, 1000)
            } else {
                btnObtainCode.isEnabled = true
                btnObtainCode.setText(R.string.reobtain_verify_code)
            }
        }
    }

    /**
     * msg is not used. It shows the success message, posts LoginSuccessEvent, stores the trimmed
     * phone number and then closes the screen.
     */
    override fun showStationName(msg: String?) {
        showMessageRes(R.string.login_success)
        EventBus.getDefault().post(LoginSuccessEvent())

        val phone = editPhone.text.toString().trim()
        // 保存用户登录信息
        val mPref = PreferenceManager.getDefaultSharedPreferences(this@LoginBySMSActivity)
        // The KTX edit block applies the change asynchronously by default; the number is kept
        // under the key "last_login_account".
        mPref.edit {
            putString("last_login_account", phone)
        }
        finish()
    }
}
