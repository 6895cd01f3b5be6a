/*
 * Activates the account with a password and reads back one status integer from
 * PATH_ACCOUNT_ACTIVE. The password is wrapped in a private request object.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

public class ProMyIncomeActive extends BaseProtocol {
    public ProMyIncomeActive(String password) {
        req.params = new ProMyIncomeActiveReq(password);
        respType = ProMyIncomeActiveResp.class;
        path = HttpContants.PATH_ACCOUNT_ACTIVE;
    }

    private class ProMyIncomeActiveReq {
        private String password;

        public ProMyIncomeActiveReq(String password) {
            this.password = password;
        }
    }

    public class ProMyIncomeActiveResp extends BaseResponse {
        public Data data;
    }

    public class Data {
        public int status;
    }
}
