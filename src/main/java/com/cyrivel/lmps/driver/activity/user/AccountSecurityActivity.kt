/*
 * Account settings screen with links to the login and pay password screens and a row that binds or
 * unbinds WeChat. The bind row opens one of two prompt dialogs, chosen by the cached user's
 * isBoundWechat. The status label is set from UserHolder events. A WeChat authorization reply
 * arrives as a BaseRespHolder event, and on success its code goes to the presenter through
 * ConfirmView.showMessage2. onResume asks the application to refresh the user on every return to
 * the screen.
 */
package com.cyrivel.lmps.driver.activity.user

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.contract.ConfirmView
import app.contract.StatusView
import app.dialog.PromptDialog
import app.event.BaseRespHolder
import app.event.UserHolder
import app.presenter.BasePresenter
import app.presenter.WechatBindPresenter
import app.ui.action.AccountSecurityUnbind
import app.ui.action.AccountSecurityWechatAuth
import app.ui.base.PresenterActivity
import com.cyrivel.lmps.driver.R
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AccountSecurityActivity : PresenterActivity(), StatusView, View.OnClickListener {

    companion object {
        const val initialCode = 0
    }

    override fun createPresenter(): BasePresenter {
        return WechatBindPresenter(lmApplication, this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgBack -> {
                finish()
            }
            R.id.lytResetLoginPassword -> {
                startActivity(Intent(this, ModifyPasswordActivity::class.java))
            }
            R.id.lytResetPayPassword -> {
                startActivity(Intent(this, VerifyPayPasswordActivity::class.java))
            }
            R.id.bindWechat -> {
                val user = lmApplication.user
                // The comparison with true treats a null user or a null flag as not bound, so the
                // unbind prompt appears only for an explicit true.
                if (user?.isBoundWechat == true) {
                    // An existing dialog under this tag is reused instead of adding a second one.
                    // setListener is called only on a newly created instance.
                    var promptDialog = supportFragmentManager.findFragmentByTag("unbind_wechat") as? PromptDialog
                    if (promptDialog == null) {
                        promptDialog = PromptDialog.newInstance(getString(R.string.unbind_wechat_confirm))
                        promptDialog.setListener(AccountSecurityUnbind(this))
                    }
                    promptDialog.showSafely(supportFragmentManager, "unbind_wechat")
                } else {
                    // A separate tag from the unbind dialog keeps the two prompts from being
                    // mistaken for each other in the fragment manager.
                    var promptDialog = supportFragmentManager.findFragmentByTag("wechat") as? PromptDialog
                    if (promptDialog == null) {
                        promptDialog = PromptDialog.newInstance(getString(R.string.open_wechat))
                        promptDialog.setListener(AccountSecurityWechatAuth(this))
                    }
                    promptDialog.showSafely(supportFragmentManager, "wechat")
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_security)
        findViewById<ImageView>(R.id.imgBack).setOnClickListener(this)
        findViewById<TextView>(R.id.txtTitle).setText(R.string.account_setting)

        findViewById<LinearLayout>(R.id.lytResetLoginPassword).setOnClickListener(this)

        findViewById<LinearLayout>(R.id.lytResetPayPassword).setOnClickListener(this)

        findViewById<LinearLayout>(R.id.bindWechat).setOnClickListener(this)

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: UserHolder) {
        val user = event.user
        findViewById<TextView>(R.id.txtStatusName).apply {
            // A null isBoundWechat shows go_bind, the same as false.
            setText(if (user.isBoundWechat == true) R.string.bound else R.string.go_bind)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: BaseRespHolder) {
        // Unchecked cast: a response of any other type throws ClassCastException here.
        val resp = event.resp as SendAuth.Resp
        // Any errCode other than ERR_OK, such as a cancel or a denial, only shows bind_fail. Only
        // a successful reply passes its auth code on to the presenter.
        if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            showMessageRes(R.string.bind_fail)
        } else {
            (presenter as ConfirmView).showMessage2(resp.code)
        }

    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one right after onCreate, so the user is
        // refreshed each time the screen comes back to the front.
        lmApplication.refreshUser()
    }
}
