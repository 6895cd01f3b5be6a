/*
 * Looks up one driver by account. The constructor wraps the account in a private request object
 * and records ProGetDriverResp and PATH_GET_DRIVER in the inherited fields. The reply nests the
 * driver record as data.driver_info.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

public class ProGetDriver extends BaseProtocol {

    public ProGetDriver(String account) {
        req.params = new ProGetDriverReq(account);
        respType = ProGetDriverResp.class;
        path = HttpContants.PATH_GET_DRIVER;
    }

    /**
     * This class is private, so only this class can build it. The account is the only value it
     * carries.
     */
    private class ProGetDriverReq {
        private String u_account;

        public ProGetDriverReq(String account) {
            this.u_account = account;
        }
    }

    public class ProGetDriverResp extends BaseResponse {
        public Data data;
    }

    public class Data {
        public DriverInfo driver_info;
    }

    public class DriverInfo {
        public int u_sid;
        public String u_account;
        public String u_name;
        public String du_isauth;
        public String du_isauth_name;
    }
}
