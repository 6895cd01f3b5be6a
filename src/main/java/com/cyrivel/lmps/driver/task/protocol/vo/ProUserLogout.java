/*
 * Logs the user out via PATH_USER_LOGOUT; the constructor sets no req.params of its own, and the
 * reply's data holds an int status.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

public class ProUserLogout extends BaseProtocol {
    public ProUserLogout() {
        super();
        respType = ProUserLogoutResp.class;
        path = HttpContants.PATH_USER_LOGOUT;
    }

    public class ProUserLogoutResp extends BaseResponse {
        public Data data;
    }

    public class Data {
        public int status;
    }
}
