/*
 * Describes one add-member call. The constructor wraps a single u_sid in the request params, picks
 * ProAddmemberResp as the response type and points path at HttpContants.PATH_ADD_MEMBER. The reply
 * carries one status int.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

public class ProAddmember extends BaseProtocol {


    public ProAddmember(int u_sid) {
        req.params = new ProAddmemberReq(u_sid);
        respType = ProAddmemberResp.class;
        path = HttpContants.PATH_ADD_MEMBER;
    }
    /*请求*/
    private static class ProAddmemberReq {
        private int u_sid;
        public ProAddmemberReq(int u_sid) {
            this.u_sid = u_sid;
        }
    }

    /*响应*/
        public class ProAddmemberResp extends BaseProtocol.BaseResponse{
            /**
             * Data is a non-static inner class, so each instance needs an enclosing ProAddmember.
             */
            public Data data;
        }
        public class Data {
            public int status;
        }

}
