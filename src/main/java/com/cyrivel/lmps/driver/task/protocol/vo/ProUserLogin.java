/*
 * Logs in with phone and password: ProUserLoginReq carries both to PATH_USER_LOGIN, and the reply
 * reuses ProRegister.Data as its payload type, so login and register replies share one shape.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;
import com.cyrivel.lmps.driver.task.protocol.ProRegister;

public class ProUserLogin extends BaseProtocol {
    /**
     * pwd is passed through as given; no hashing happens in this class.
     */
    public ProUserLogin(String phone, String pwd) {
        super();
        req.params = new ProUserLoginReq(phone, pwd);
        respType = ProUserLoginResp.class;
        path = HttpContants.PATH_USER_LOGIN;
    }

    public class ProUserLoginResp extends BaseResponse {
        public ProRegister.Data data;
    }

    private class ProUserLoginReq {
        public String phone;
        public String pwd;

        public ProUserLoginReq(String phone, String pwd) {
            this.phone = phone;
            this.pwd = pwd;
        }
    }
}
