/*
 * Logs in with a phone number and a verification code instead of a password, sending both to
 * PATH_USER_LOGIN_CODE; like ProUserLogin it expects ProRegister.Data in the reply, so both login
 * routes yield the same payload type.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;
import com.cyrivel.lmps.driver.task.protocol.ProRegister;

public class ProUserLoginByCode extends BaseProtocol {
    public ProUserLoginByCode(String phone, String code) {
        super();
        req.params = new ProUserLoginByCodeReq(phone, code);
        respType = ProUserLoginByCodeResp.class;
        path = HttpContants.PATH_USER_LOGIN_CODE;
    }

    public class ProUserLoginByCodeResp extends BaseResponse {
        public ProRegister.Data data;
    }

    private class ProUserLoginByCodeReq {
        public String phone;
        public String code;

        public ProUserLoginByCodeReq(String phone, String code) {
            this.phone = phone;
            this.code = code;
        }
    }
}
