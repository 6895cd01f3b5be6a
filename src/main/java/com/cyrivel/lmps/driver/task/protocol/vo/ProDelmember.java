/*
 * Builds the request that removes a fleet member: the constructor wraps u_sid and tf_sid in a
 * request holder, sets respType to ProDelmemberResp and path to HttpContants.PATH_DEL_MEMBER, and
 * the reply carries one int status.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

/**
 * 移除车队成员
 */
public class ProDelmember extends BaseProtocol {
    public ProDelmember(int u_sid, int tf_sid) {
        req.params = new ProDelmemberReq(u_sid, tf_sid);
        respType = ProDelmemberResp.class;
        path = HttpContants.PATH_DEL_MEMBER;
    }

    private static class ProDelmemberReq {
        private int u_sid;
        private int tf_sid;

        public ProDelmemberReq(int u_sid, int tf_sid) {
            this.u_sid = u_sid;
            this.tf_sid = tf_sid;
        }
    }

    public class ProDelmemberResp extends BaseResponse {
        public Data data;
    }

    public class Data {
        public int status;
    }
}
