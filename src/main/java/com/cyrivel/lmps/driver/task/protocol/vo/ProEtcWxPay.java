/*
 * Asks for the WeChat payment parameters of one ETC order. The constructor sends the order uuid
 * with the WeChat app id, and the nested classes mirror the reply's data as far as the wechat
 * object.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

/**
 * ETC微信支付: the WeChat payment parameters for the ETC order uuid.
 */
public class ProEtcWxPay extends BaseProtocol {
    public ProEtcWxPay(String uuid, String wechat_app_id) {
        req.params = new ProEtcWxPayReq(uuid, wechat_app_id);
        respType = ProEtcWxPayResp.class;
        path = HttpContants.PATH_ETC_WX_PAY;
    }

    private static class ProEtcWxPayReq {
        public String uuid;
        public String wechat_app_id;

        public ProEtcWxPayReq(String uuid, String wechat_app_id) {
            this.uuid = uuid;
            this.wechat_app_id = wechat_app_id;
        }
    }

    public class ProEtcWxPayResp extends BaseResponse {
        public Data data;
    }

    public class Data {
        public EtcWechat wechat;
    }

    /**
     * The signed payment parameters the reply carries, all as Strings, the timestamp included.
     */
    public class EtcWechat {
        public String partnerid;
        public String noncestr;
        public String timestamp;
        public String appid;
        public String sign;
        public String prepayid;
    }
}
