/*
 * Sends a code and a password together to the password-change path and reads back an int status.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

public class ProPwdReset extends BaseProtocol {

    public ProPwdReset(String code, String password) {
        req.params = new ProPwdResetReq(code, password);
        respType = ProPwdResetResp.class;
        path = HttpContants.PATH_ACCOUNT_PWD_CHANGE;
    }

    public class ProPwdResetResp extends BaseResponse {
        public Data data;
    }

    public class Data {
        public int status;
    }

    private class ProPwdResetReq {

        /**
         * Both strings are stored as given, with no check for null or empty values; since both are
         * strings, swapping the arguments still compiles.
         */
        public ProPwdResetReq(String code, String password) {
            this.code = code;
            this.password = password;
        }

        public String code;
        public String password;
    }
}
