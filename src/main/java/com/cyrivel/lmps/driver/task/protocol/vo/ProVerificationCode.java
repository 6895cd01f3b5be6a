/*
 * Asks PATH_SEND_CODE for a verification code for a phone number; type is an int passed through
 * unchanged, and the reply's data holds an int status.
 */
package com.cyrivel.lmps.driver.task.protocol.vo;

import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;

public class ProVerificationCode extends BaseProtocol {

    /**
     * No range check is done on type, so any int reaches the request.
     */
    public ProVerificationCode(String phone, int type) {
        super();
        req.params = new ProVerificationCodeReq(phone, type);
        respType = ProVerificationCodeResp.class;
        path = HttpContants.PATH_SEND_CODE;
    }

    public class ProVerificationCodeResp extends BaseResponse {
        public Data data;
    }

    public class Data {
        public int status;
    }

    private class ProVerificationCodeReq {
        public String phone;
        public int type;

        public ProVerificationCodeReq(String phone, int type) {
            this.phone = phone;
            this.type = type;
        }
    }
}
