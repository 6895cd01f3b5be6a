// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, libammsdk.jar), which no registry serves:
// only what the app calls.
package com.tencent.mm.sdk.modelpay;

/**
 * A WeChat app-payment request, filled from the server's prepay data.
 */
public class PayReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
