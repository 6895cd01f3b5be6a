package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

public class ProUserLogout extends BaseProtocol {
    /**
     * Unlike the other calls here, this sets no req.params.
     */
    public ProUserLogout() {
        super();
        respType = ProUserLogoutResp.class;
        path = "https://api.service.example" + "/Driver/User/logout";
    }

    public class ProUserLogoutResp extends BaseResponse {
        public Data data;
    }

    public class Data {
        public int status;
    }
}
