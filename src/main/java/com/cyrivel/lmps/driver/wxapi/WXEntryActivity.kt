package com.cyrivel.lmps.driver.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.event.BaseRespHolder
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus

/**
 * Where WeChat answers the app's sign-in and share requests (the WeChat SDK's <package>.wxapi.WXEntryActivity).
 * A sign-in answer goes on the event bus as a BaseRespHolder, for LoginActivity and AccountSecurityActivity; then
 * the screen closes. WXPayEntryActivity answers payments the same way.
 */
open class WXEntryActivity : Activity(), IWXAPIEventHandler {

    /** The app id the answered requests were made with. */
    protected open val appId = "WECHAT_APP_ID"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handle(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handle(intent)
    }

    private fun handle(intent: Intent) {
        WXAPIFactory.createWXAPI(this, appId).handleIntent(intent, this)
        finish()
    }

    override fun onReq(req: BaseReq) {}

    override fun onResp(resp: BaseResp) {
        if (resp is SendAuth.Resp) EventBus.getDefault().post(BaseRespHolder(resp))
    }
}
