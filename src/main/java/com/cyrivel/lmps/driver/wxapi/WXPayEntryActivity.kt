package com.cyrivel.lmps.driver.wxapi

import app.event.ShareResultHolder
import com.tencent.mm.opensdk.modelbase.BaseResp
import org.greenrobot.eventbus.EventBus

/**
 * Where WeChat answers the app's payment requests (the WeChat SDK's <package>.wxapi.WXPayEntryActivity), as
 * WXEntryActivity answers sign-ins. The answer goes on the event bus as a ShareResultHolder, for PayActivity,
 * EGasCardPayActivity and MiscPayActivity; then the screen closes.
 */
class WXPayEntryActivity : WXEntryActivity() {

    override val appId = "YOUR_WECHAT_APP_ID"

    override fun onResp(resp: BaseResp) {
        EventBus.getDefault().post(ShareResultHolder(resp))
    }
}
