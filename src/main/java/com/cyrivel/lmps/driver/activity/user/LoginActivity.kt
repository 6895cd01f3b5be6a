/*
 * Drives the login screen: password login, SMS login, WeChat login, registration and agreement
 * links. Clicks are routed through onClick, which checks the input and the agreement checkbox
 * before passing credentials or a WeChat auth code to the presenter built in createPresenter. The
 * SwitchView callbacks handle the results: onConfigLoaded after config arrives, onSwitchChanged
 * after a successful login, and onSwitchOn to move to VerifyPhoneActivity. After a password login,
 * the phone number is saved under last_login_account and restored into the phone field in the next
 * onCreate.
 */
package com.cyrivel.lmps.driver.activity.user

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.edit
import androidx.preference.PreferenceManager

import app.dialog.PromptDialog
import app.event.LoginEvent as LoginSuccessEvent
import app.event.BaseRespHolder
import app.contract.ShareView
import app.contract.SwitchView
import app.presenter.LoginPresenter3
import app.presenter.MessageView
import app.ui.action.LoginWechatAuth
import app.ui.base.PresenterActivity

import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.activity.main.WebActivity
import com.cyrivel.lmps.driver.bean.Config
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.umeng.analytics.MobclickAgent

import java.util.regex.Pattern

import kotlinx.android.synthetic.main.activity_login.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoginActivity : PresenterActivity(), SwitchView, View.OnClickListener {

    override fun onSwitchOn() {
        startActivity(Intent(this, VerifyPhoneActivity::class.java))
    }

    /**
     * Rebuilds the agreement text now that config is available. Only when the request was tagged
     * "register" by the register click does it open the registration page that could not be opened
     * earlier.
     */
    override fun onConfigLoaded(config: Config, tag: String) {
        initAgreements()

        if ("register" == tag) {
            // 启动网页
            val registerUrl = config.urlSet.registerUrl
            val intent = Intent(this, WebActivity::class.java)
            intent.putExtra("url", registerUrl)
            intent.putExtra("isNeedAuth", false)
            intent.putExtra("check_upgrade", false)
            startActivity(intent)
        }
    }

    /**
     * The presenter receives the application and this activity; the click handlers cast it to
     * ShareView to send requests.
     */
    override fun createPresenter(): MessageView = LoginPresenter3(lmApplication, this)

    /**
     * Set by initAgreements, so it is not ready until onCreate has called that.
     */
    lateinit var tvAgreement: TextView

    /**
     * Joins all agreement titles with a one-character separator and marks each title with an
     * AgreementSpan. The span offsets step over the separator: titles "AB" and "CDE" give "AB、CDE"
     * with spans 0..2 and 3..6. With no config or no agreements, the text is empty and no span is
     * set.
     */
    private fun initAgreements() {
        tvAgreement = findViewById(R.id.txtAgreement)
        val builder = StringBuilder()
        lmApplication.config?.agreements?.forEachIndexed { index, agreement ->
            if (index > 0) {
                builder.append("、")
            }
            builder.append(agreement.title)
        }
        val agreement = builder.toString()
        val ssb = SpannableString(agreement)
        var start = 0
        lmApplication.config?.agreements?.forEach {
            val end = start + it.title.length
            ssb.setSpan(AgreementSpan(it, this), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The +1 skips the separator, so the separator must stay exactly one character long.
            start = end + 1
        }
        tvAgreement.text = ssb
        // Without LinkMovementMethod the spans draw but never receive clicks; the transparent
        // highlight hides the tap background.
        tvAgreement.movementMethod = LinkMovementMethod.getInstance()
        tvAgreement.highlightColor = Color.TRANSPARENT
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.imgBack -> finish()
            // Tapping anywhere in the agreement row toggles the checkbox.
            R.id.lytAgreement -> checkbox.isChecked = !checkbox.isChecked
            R.id.imgPhoneClean -> editPhone.setText("")
            R.id.imgPasswordClean -> editPassword.setText("")
            R.id.txtForgetPassword -> startActivity(Intent(this, ResetPasswordActivity::class.java))
            R.id.btnLogin -> {
                val phone = editPhone.text.toString().trim()
                val password = editPassword.text.toString()
                // Accepts exactly 11 digits starting with 1, checked after trimming. For example,
                // "12345678901" passes, while a number starting with 2 or one with 10 digits
                // fails. Empty input gets its own message.
                if (!Pattern.compile("^1\\d{10}$").matcher(phone).matches()) {
                    editPhone.requestFocus()
                    if (TextUtils.isEmpty(phone)) showMessageRes(R.string.phone_number_cant_be_empty)
                    else showMessageRes(R.string.error_mobile_phone_format)
                    return
                }
                // The password is not trimmed, so only a truly empty value is rejected here.
                if (TextUtils.isEmpty(password)) {
                    editPassword.requestFocus()
                    showMessageRes(R.string.please_input_password_first)
                    return
                }
                // Without agreement consent, the keyboard is hidden and both fields lose focus
                // before the prompt is shown; nothing is sent.
                if (!checkbox.isChecked) {
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE)
                    if (imm is InputMethodManager) {
                        imm.hideSoftInputFromWindow(checkbox.rootView.windowToken, 0)
                    }
                    editPassword.clearFocus()
                    editPhone.clearFocus()
                    showMessageRes(R.string.please_check_agreement)
                } else {
                    // Records a "login" analytics event with label "psd" before handing the phone
                    // and password to the presenter.
                    MobclickAgent.onEvent(this, "login", "psd")
                    (presenter as ShareView).onShareResult(phone, password)
                }
            }
            R.id.txtLoginBySMS -> {
                val phone = editPhone.text.toString().trim()
                val intent = Intent(this, LoginBySMSActivity::class.java)
                intent.putExtra("phone", phone)
                startActivity(intent)
            }
            R.id.txtRegister -> {
                // With config already loaded, the registration page opens at once. Otherwise
                // config is requested with tag "register", and onConfigLoaded opens the page.
                val config = lmApplication.config
                if (config != null) {
                    // 启动网页
                    val registerUrl = config.urlSet.registerUrl
                    val intent = Intent(this, WebActivity::class.java)
                    intent.putExtra("url", registerUrl)
                    intent.putExtra("isNeedAuth", false)
                    intent.putExtra("check_upgrade", false)
                    startActivity(intent)
                } else {
                    (presenter as ShareView).loadConfig("register")
                }
            }
            R.id.btnLoginByWechat -> {
                // Same consent check as password login; WeChat auth is not started without it.
                if (!checkbox.isChecked) {
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE)
                    if (imm is InputMethodManager) {
                        imm.hideSoftInputFromWindow(checkbox.rootView.windowToken, 0)
                    }
                    editPassword.clearFocus()
                    editPhone.clearFocus()
                    showMessageRes(R.string.please_check_agreement)
                    return
                }
                // An existing dialog under tag "wechat" is reused so repeated taps do not stack
                // dialogs; only a newly created one gets the LoginWechatAuth listener.
                var dialog = supportFragmentManager.findFragmentByTag("wechat") as? PromptDialog
                if (dialog == null) {
                    dialog = PromptDialog.newInstance(
                        title = null,
                        prompt = getString(R.string.open_wechat)
                    ).apply {
                        listener = LoginWechatAuth(this@LoginActivity)
                    }
                }
                dialog.showSafely(supportFragmentManager, "wechat")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        initAgreements()

        // Pushes the back button below the status bar by the system status bar height, or by 0 if
        // that dimension is not found. The cast requires imgBack's parent to be a LinearLayout.
        val layoutParams = imgBack.layoutParams as LinearLayout.LayoutParams
        val statusBarId = resources.getIdentifier("status_bar_height", "dimen", "android")
        val statusBarHeight = if (statusBarId > 0) resources.getDimensionPixelSize(statusBarId) else 0
        layoutParams.setMargins(0, statusBarHeight, 0, 0)

        imgBack.setOnClickListener(this)

        // Shows the phone clear icon whenever the text has non-whitespace content, whether or not
        // the field is focused.
        editPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                val text = s.toString()
                if (text.trim().isNotEmpty()) {
                    imgPhoneClean.visibility = View.VISIBLE
                } else {
                    imgPhoneClean.visibility = View.GONE
                }
            }
        })
        editPhone.onFocusChangeListener = ClearButtonFocusListener(0, this)
        // Runs after the watcher is attached, so a restored account also shows the clear icon; the
        // field is empty on first use.
        editPhone.setText(PreferenceManager.getDefaultSharedPreferences(this).getString("last_login_account", ""))

        editPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                val text = s.toString()
                if (text.trim().isNotEmpty()) {
                    imgPasswordClean.visibility = View.VISIBLE
                } else {
                    imgPasswordClean.visibility = View.GONE
                }
            }
        })
        editPassword.onFocusChangeListener = ClearButtonFocusListener(1, this)
        // Switches the password field's input type with the checkbox state; resetting the
        // selection keeps the cursor at the end of the text.
        checkboxPassword.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                editPassword.inputType = 0x90
                editPassword.setSelection(editPassword.text.length)
            } else {
                editPassword.inputType = 0x81
                editPassword.setSelection(editPassword.text.length)
            }
        }
        imgPhoneClean.setOnClickListener(this)
        imgPasswordClean.setOnClickListener(this)
        txtForgetPassword.setOnClickListener(this)
        btnLogin.setOnClickListener(this)
        txtLoginBySMS.setOnClickListener(this)
        txtRegister.setOnClickListener(this)
        btnLoginByWechat.setOnClickListener(this)
        lytAgreement.setOnClickListener(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: BaseRespHolder) {
        val resp = event.resp as SendAuth.Resp
        if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            showMessageRes(R.string.bind_fail)
        } else {
            val code = resp.code
            (presenter as ShareView).onShareError(code)
        }
    }

    /**
     * Handles a successful login: broadcasts LoginSuccessEvent, stores the trimmed phone for next
     * time only when isLoginByWechat is false, and closes the screen.
     */
    override fun onSwitchChanged(msg: String, isLoginByWechat: Boolean) {
        showMessageRes(R.string.login_success)
        EventBus.getDefault().post(LoginSuccessEvent())
        //保存用户名
        if (!isLoginByWechat) {
            val telephone = this.editPhone.text.toString().trim()
            PreferenceManager.getDefaultSharedPreferences(this).edit {
                putString("last_login_account", telephone)
            }
        }
        this.finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LoginSuccessEvent) {
        finish()
    }
}
