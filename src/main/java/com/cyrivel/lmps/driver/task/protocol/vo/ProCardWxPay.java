/*
 * Asks HttpContants.PATH_WX_PAY for payment parameters for a given uuid and app id. The reply's
 * wechat object holds the partner id, nonce, timestamp, app id, signature, prepay id and package
 * value. All seven are Strings, including timestamp.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

/**
 * 微信支付
 */
public class ProCardWxPay extends BaseProtocol {
    public ProCardWxPay(String uuid,String wechat_app_id) {
        req.params = new ProCardWxPayReq(uuid,wechat_app_id);
        respType = ProCardWxPayResp.class;
        path = HttpContants.PATH_WX_PAY;
    }

    /*请求*/
    private static class ProCardWxPayReq {
        public String uuid;
        public String wechat_app_id;

        public ProCardWxPayReq(String uuid,String wechat_app_id) {
            this.uuid = uuid;
            this.wechat_app_id = wechat_app_id;
        }
    }
    /*响应*/
    public class ProCardWxPayResp extends BaseProtocol.BaseResponse{
        public Data data;
    }

    public class Data {
        public Wechat wechat;
    }

    public class Wechat{
        public String partnerid;
        public String noncestr;
        public String timestamp;
        public String appid;
        public String sign;
        public String prepayid;
        /**
         * The field is capitalised because package is a Java keyword and cannot name a field.
         */
        public String Package;
    }
}
