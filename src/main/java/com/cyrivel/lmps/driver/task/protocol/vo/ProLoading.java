/*
 * Reports a loading status for one stop. The constructor takes the stop id as a String, the status
 * and the plan id, and the reply carries one status integer.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

public class ProLoading extends BaseProtocol {

    public ProLoading(String di_sid, int load_status, int dp_sid) {
        req.params = new ProLoadingReq(di_sid, load_status, dp_sid);
        respType = ProLoadingResp.class;
        path = HttpContants.PATH_LOADING;
    }

    private class ProLoadingReq {
        public String di_sid;
        public int status;
        public int p_sid;

        /**
         * The values are renamed on the way in: load_status is stored as status, and dp_sid as
         * p_sid.
         */
        public ProLoadingReq(String di_sid, int status, int p_sid) {
            this.di_sid = di_sid;
            this.status = status;
            this.p_sid = p_sid;
        }
    }

    public class ProLoadingResp extends BaseResponse {
        public Data data;
    }

    public class Data {
        public int status;
    }
}
