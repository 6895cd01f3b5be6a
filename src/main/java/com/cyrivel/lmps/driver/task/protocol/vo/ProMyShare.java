/*
 * Issues a request with no parameters to the share path and reads back one data object holding the
 * invite code plus qr, invite and share strings.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

public class ProMyShare extends BaseProtocol {

    public ProMyShare() {
        req.params = new ProMyShareReq();
        respType = ProMyShareResp.class;
        path = HttpContants.PATH_MY_SHARE;
    }

    /**
     * Static and fieldless, so the request carries no parameters and holds no reference to the
     * enclosing protocol.
     */
    private static class ProMyShareReq {
    }

    public class ProMyShareResp extends BaseResponse {
        public Data data;
    }

    public class Data {
        public String invite_code;
        public String qr_string;
        public String invite_string;
        public String share_string;
    }
}
