/*
 * Looks up a card-loss record by gc_sid at HttpContants.PATH_GAS_DEL_GET. The reply's gcl_info
 * returns the record id and uuid, the fee and fee status, the chosen get way, and the receiver's
 * name, phone and address.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

public class ProCardDelGet extends BaseProtocol {
    public ProCardDelGet(int gc_sid) {
        req.params = new ProCardDelGetReq(gc_sid);
        respType = ProCardDelGetResp.class;
        path = HttpContants.PATH_GAS_DEL_GET;
    }

    /*请求*/
    private static class ProCardDelGetReq {
        /**
         * The argument is sent under the key gc_sid, while the returned record identifies itself
         * by gcl_sid.
         */
        public int gc_sid;

        public ProCardDelGetReq(int gc_sid) {
            this.gc_sid = gc_sid;
        }
    }

    /*响应*/
    public class ProCardDelGetResp extends BaseProtocol.BaseResponse{
        public Data data;
    }

    public class Data{
        public GclGetInfo gcl_info;
    }

    public class GclGetInfo{
        public int gcl_sid;
        public String gcl_uuid;
        public String gcl_fee;
        public String gcl_fee_status;
        public int gcl_get_way;
        public String gcl_receive_name;
        public String gcl_receive_phone;
        public String gcl_receive_address;
    }
}
