/*
 * Asks for an ETC card to be opened again: the single card id goes to
 * HttpContants.PATH_ETC_OPEN_AGAIN, and the reply's AgainInfo returns an ec_sid, an order uuid and
 * an int amount.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

/**
 * ETC卡重新开卡
 */
public class ProEtcOpenAgain extends BaseProtocol {
    public ProEtcOpenAgain(int gcl_sid) {
        req.params = new ProEtcOpenAgainReq(gcl_sid);
        respType = ProEtcOpenAgainResp.class;
        path = HttpContants.PATH_ETC_OPEN_AGAIN;
    }

    private static class ProEtcOpenAgainReq {
        public int ec_sid;

        public ProEtcOpenAgainReq(int gcl_sid) {
            // gcl_sid is held under the name ec_sid.
            this.ec_sid = gcl_sid;
        }
    }

    public class ProEtcOpenAgainResp extends BaseResponse {
        public Data data;

    }

    public class Data {
        public AgainInfo ec_info;
    }

    public class AgainInfo {
        public String ec_sid;
        public String ec_o_uuid;
        public int ec_amount;
    }

}
