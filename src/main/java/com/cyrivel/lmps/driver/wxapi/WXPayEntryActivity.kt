package com.cyrivel.lmps.driver.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.event.ShareResultHolder
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus

/**
 * Where WeChat answers the app's payment requests (the WeChat SDK's <package>.wxapi.WXPayEntryActivity). The answer
 * goes on the event bus as a ShareResultHolder, for PayActivity, EGasCardPayActivity and MiscPayActivity; then the
 * screen closes.
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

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
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID").handleIntent(intent, this)
        finish()
    }

    override fun onReq(req: BaseReq) {}

    override fun onResp(resp: BaseResp) {
        EventBus.getDefault().post(ShareResultHolder(resp))
    }
}
