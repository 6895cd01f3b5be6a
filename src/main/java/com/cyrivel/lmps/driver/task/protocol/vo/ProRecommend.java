/*
 * Sends two ints, mr_sid and mr_status, to the recommend path and reads back a data object with a
 * single int status.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

/**
 * 订单推荐回应
 */
public class ProRecommend extends BaseProtocol {

    public ProRecommend(int mr_sid, int mr_status) {
        req.params = new ProRecommendReq(mr_sid, mr_status);
        respType = ProRecommendResp.class;
        path = HttpContants.PATH_RECOMMEND;
    }

    public class ProRecommendResp extends BaseResponse {
        public Data data;
    }

    public class Data {
        public int status;
    }

    /**
     * Public, unlike most request classes here, but still non-static, so creating one outside
     * needs an enclosing ProRecommend instance.
     */
    public class ProRecommendReq {

        public ProRecommendReq(int mr_sid, int mr_status) {
            this.mr_sid = mr_sid;
            this.mr_status = mr_status;
        }

        public int mr_sid;
        public int mr_status;
    }
}
