// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, libammsdk.jar), which no registry serves:
// only what the app calls, handed on to the WeChat SDK that the app builds with (com.tencent.mm.opensdk).
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.sdk.modelpay.PayReq;

public final class WXAPIFactory {

    private WXAPIFactory() {
    }

    /**
     * The app's channel to WeChat, through the served SDK. A payment request goes as the served SDK's
     * PayReq, marked (extData, which WeChat hands back in its answer) as one of the old screens'.
     */
    public static IWXAPI createWXAPI(Context context, String appId) {
        final com.tencent.mm.opensdk.openapi.IWXAPI api =
                com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(context, appId);
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return api.registerApp(id);
            }

            @Override
            public boolean isWXAppInstalled() {
                return api.isWXAppInstalled();
            }

            /** WeChat takes payments from this API level on. */
            @Override
            public boolean isWXAppSupportAPI() {
                return api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
            }

            @Override
            public boolean sendReq(PayReq req) {
                com.tencent.mm.opensdk.modelpay.PayReq pay = new com.tencent.mm.opensdk.modelpay.PayReq();
                pay.appId = req.appId;
                pay.partnerId = req.partnerId;
                pay.prepayId = req.prepayId;
                pay.packageValue = req.packageValue;
                pay.nonceStr = req.nonceStr;
                pay.timeStamp = req.timeStamp;
                pay.sign = req.sign;
                pay.extData = PayReq.class.getName();
                return api.sendReq(pay);
            }
        };
    }
}
