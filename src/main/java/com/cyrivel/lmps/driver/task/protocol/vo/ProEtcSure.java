/*
 * Submits an ETC review with ec_sid, ec_no and p_sid to HttpContants.PATH_ETC_SURE; the reply
 * carries only an int status.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

/**
 * 审核ETC
 */
public class ProEtcSure extends BaseProtocol {
    public ProEtcSure(int ec_sid, String ec_no, int p_sid) {
        req.params = new ProEtcSureReq(ec_sid, ec_no, p_sid);
        respType = ProEtcSureResp.class;
        path = HttpContants.PATH_ETC_SURE;
    }

    private class ProEtcSureReq {
        public int ec_sid;
        public String ec_no;
        /**
         * p_sid is an int here, while ProEtcSureInfo returns p_sid as a String inside its push
         * info.
         */
        public int p_sid;

        public ProEtcSureReq(int ec_sid, String ec_no, int p_sid) {
            this.ec_sid = ec_sid;
            this.ec_no = ec_no;
            this.p_sid = p_sid;
        }
    }

    public class ProEtcSureResp extends BaseResponse {
        public Data data;
    }

    public class Data {
        public int status;
    }
}
