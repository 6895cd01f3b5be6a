package com.cyrivel.lmps.driver.wxapi

import android.content.Intent
import app.event.ShareResultHolder
import com.cyrivel.lmps.driver.setting.MyPaySucActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import org.greenrobot.eventbus.EventBus

/**
 * Where WeChat answers the app's payment requests (the WeChat SDK's <package>.wxapi.WXPayEntryActivity), as
 * WXEntryActivity answers sign-ins. The answer goes on the event bus as a ShareResultHolder, for PayActivity,
 * EGasCardPayActivity and MiscPayActivity; then the screen closes. A payment of the older version's screens
 * (marked by the old WeChat SDK's PayReq) opens their result screen, which reads the flag and type they saved.
 */
class WXPayEntryActivity : WXEntryActivity() {

    override val appId = "YOUR_WECHAT_APP_ID"

    override fun onResp(resp: BaseResp) {
        if (resp is PayResp && resp.extData == com.tencent.mm.sdk.modelpay.PayReq::class.java.name) {
            startActivity(Intent(this, MyPaySucActivity::class.java).putExtra("status", if (resp.errCode == BaseResp.ErrCode.ERR_OK) 1 else 0))
        } else {
            EventBus.getDefault().post(ShareResultHolder(resp))
        }
    }
}
