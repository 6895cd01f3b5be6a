/*
 * Reads the state of a card application by gc_sid from HttpContants.PATH_GAS_OPEN_GET. The reply
 * returns the record's id, uuid, payment status, get way, origin amount and receiver details.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

/**
 * 申请加油卡状态
 */
public class ProCardOpenGet extends BaseProtocol {
    public ProCardOpenGet(int gc_sid) {
        req.params = new ProCardOpenGetReq(gc_sid);
        respType = ProCardOpenGetResp.class;
        path = HttpContants.PATH_GAS_OPEN_GET;
    }

    /*请求*/
    private static class ProCardOpenGetReq {
        public int gc_sid;

        public ProCardOpenGetReq(int gc_sid) {
            this.gc_sid = gc_sid;
        }
    }

    /*响应*/
    public class ProCardOpenGetResp extends BaseProtocol.BaseResponse{
        public Data data;
    }

    public class Data{
        public GcGetInfo gc_info;
    }

    public class GcGetInfo {
        /**
         * Here gc_sid, gc_pay_status and gc_origin_amount are Strings, whereas ProCardOpenInit and
         * ProCardOpenSet hold gc_sid and gc_origin_amount as ints.
         */
        public String gc_sid;
        public String gc_uuid;
        public String gc_pay_status;
        public int gc_get_way;
        public String gc_origin_amount;
        public String gc_receive_name;
        public String gc_receive_phone;
        public String gc_receive_address;
    }

}
