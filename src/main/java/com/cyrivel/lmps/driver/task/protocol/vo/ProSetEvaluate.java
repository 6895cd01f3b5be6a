/*
 * Takes a request object the caller has already filled in, rather than building one from
 * arguments, and assigns it as params along with the evaluate path and the status reply type.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

/**
 * 设置评论
 */
public class ProSetEvaluate extends BaseProtocol {

    public ProSetEvaluate(ProSetEvaluateReq reEvaluateReq) {
        req.params = reEvaluateReq;
        respType = ProSetEvaluateResp.class;
        path = HttpContants.PATH_SAVE_EVALUATE;
    }

    public class ProSetEvaluateResp extends BaseResponse {
        public Data data;
    }

    public class Data {
        public int status;
    }

    /**
     * Public and static, so callers create and fill it before constructing the protocol. Any int
     * field left unset is sent as 0, and de_content stays null.
     */
    public static class ProSetEvaluateReq {
        public int dp_sid;
        public int de_level;
        public int de_attitude_star;
        public int de_punctuality_star;
        public int de_maintained_star;
        public int de_standard_star;
        public String de_content;
        public int lc_sid;
    }
}
