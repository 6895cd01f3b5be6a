/*
 * Sends an account, a password and a code to PATH_FORGET_PWD inside ProUserForgetPasswordReq and
 * expects a reply whose data holds only an int status.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

public class ProUserForgetPassword extends BaseProtocol {
    public ProUserForgetPassword(String account, String password, String code) {
        super();
        req.params = new ProUserForgetPasswordReq(account, password, code);
        respType = ProUserForgetPasswordResp.class;
        path = HttpContants.PATH_FORGET_PWD;
    }

    public class ProUserForgetPasswordResp extends BaseResponse {
        public Data data;
    }

    public class Data {
        public int status;
    }

    private class ProUserForgetPasswordReq {
        public String account;
        public String password;
        public String code;

        /**
         * The password is stored as given; nothing in this class hashes or validates it.
         */
        public ProUserForgetPasswordReq(String account, String password, String code) {
            this.account = account;
            this.password = password;
            this.code = code;
        }
    }
}
