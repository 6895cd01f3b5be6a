/*
 * Introduction screen for applying for an electronic gas card. On creation it calls onAuthFinished
 * on the presenter, cast to AuthSubmitView. The presenter answers through showAuthInfo, which
 * stores the info and enables the apply button, or through onAuthInfoEmpty, which posts
 * GasCardAppliedEvent and closes. Pressing apply either submits the stored info directly through
 * onAuthSubmitted or opens UploadApplyGasCardInfoActivity with the info and an e-card flag.
 */
package com.cyrivel.lmps.driver.activity.user.card

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.contract.AuthInfoView
import app.contract.AuthSubmitView
import app.event.GasCardAppliedEvent
import app.presenter.BasePresenter
import app.presenter.GasCardApplyPresenter
import app.ui.base.PresenterActivity
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.AuthInfo
import kotlinx.android.synthetic.main.activity_e_gascard_apply.*
import org.greenrobot.eventbus.EventBus

class EGasCardApplyActivity : PresenterActivity(), AuthInfoView, View.OnClickListener {

    private var authInfo: AuthInfo? = null

    override fun showAuthInfo(authInfo: AuthInfo) {
        this.authInfo = authInfo
        // The parameter is non-null, so the button is always enabled once info arrives.
        authInfo?.let { applyNow.isEnabled = true }
    }

    override fun createPresenter(): BasePresenter = GasCardApplyPresenter(lmApplication, this)

    override fun onClick(v: View?) {
        // A tap before showAuthInfo has run does nothing, because authInfo is still null.
        authInfo?.let {
            // Comparing with true treats a null isSkipWriteInfo as false. Null province and type
            // codes are sent as empty strings.
            if (it.isSkipWriteInfo == true) {
                // 跳过第一次填写当前司机填写页面, 直接提交
                (presenter as AuthSubmitView).let { presenter ->
                    presenter.onAuthSubmitted(
                            it.gcProvCode ?: "",
                            it.gcTypeCode ?: "",
                            it)
                }
            } else {
                Intent(this, UploadApplyGasCardInfoActivity::class.java).let { intent ->
                    intent.putExtra("info", it)
                    intent.putExtra("is_e_card", true)
                    startActivity(intent)
                    // This screen closes after starting the upload screen, so going back from
                    // there does not return here.
                    finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_e_gascard_apply)

        applyNow.setOnClickListener(this)
        txtTitle.setText(R.string.lm_card_introduction)
        imgBack.setOnClickListener { finish() }
        (presenter as AuthSubmitView).onAuthFinished()
    }

    override fun onAuthInfoEmpty() {
        EventBus.getDefault().post(GasCardAppliedEvent())
        finish()
    }
}
