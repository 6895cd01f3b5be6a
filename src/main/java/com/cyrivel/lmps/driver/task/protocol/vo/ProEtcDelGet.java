/*
 * A BaseProtocol request: the constructor puts the card id into req.params, names ProEtcDelGetResp
 * as the type to read the reply into, and sets the request path.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

/**
 * ETC卡挂失信息: the loss record of ETC card ec_sid, with how the new card is received.
 */
public class ProEtcDelGet extends BaseProtocol {
    public ProEtcDelGet(int ec_sid) {
        req.params = new ProEtcDelGetReq(ec_sid);
        respType = ProEtcDelGetResp.class;
        path = HttpContants.PATH_ETC_DEL_GET;
    }

    private static class ProEtcDelGetReq {
        public int ec_sid;

        public ProEtcDelGetReq(int ec_sid) {
            this.ec_sid = ec_sid;
        }
    }

    public class ProEtcDelGetResp extends BaseResponse {
        public Data data;
    }

    /**
     * The reply's data object, which holds the loss record under ecl_info.
     */
    public class Data {
        public EclGetInfo ecl_info;
    }

    public class EclGetInfo {
        public int ecl_sid;
        public int ecl_fee;
        public int ecl_get_way;
        public String ecl_receive_address;
    }
}
