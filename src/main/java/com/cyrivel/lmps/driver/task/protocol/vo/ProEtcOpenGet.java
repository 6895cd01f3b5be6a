/*
 * Fetches the stored ETC card-opening application for one ec_sid from
 * HttpContants.PATH_ETC_OPEN_GET; the reply's EcGetInfo returns the amount, collection method,
 * recipient name, phone and address, and payment status.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

/**
 * ETC卡开卡申请查询初始化信息
 */
public class ProEtcOpenGet extends BaseProtocol {
    public ProEtcOpenGet(int ec_sid) {
        req.params = new ProEtcOpenGetReq(ec_sid);
        respType = ProEtcOpenGetResp.class;
        path = HttpContants.PATH_ETC_OPEN_GET;
    }

    private static class ProEtcOpenGetReq {
        public int ec_sid;

        public ProEtcOpenGetReq(int ec_sid) {
            this.ec_sid = ec_sid;
        }
    }

    public class ProEtcOpenGetResp extends BaseResponse {
        public Data data;

    }

    public class Data {
        public EcGetInfo ec_info;
    }

    public class EcGetInfo {
        public String ec_sid;
        public String ec_o_uuid;
        public int ec_amount;
        /**
         * ec_get_way is an int, the same type as the get_way that ProEtcOpenInit and ProEtcOpenSet
         * send, while ec_pay_status arrives as a String.
         */
        public int ec_get_way;
        public String ec_receive_name;
        public String ec_receive_phone;
        public String ec_receive_address;
        public String ec_pay_status;
    }
}
